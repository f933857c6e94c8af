/*
 * Reads battery readings from a battery-status intent into boxed fields, writes them to
 * ContentValues under the BatteryField constant names, and classifies the battery as low or okay.
 * readBatteryIntent must run first; before that every field is null, so fillValues writes nulls
 * and getResult reports okay. fillValues walks the enum constants in declaration order and pairs
 * each with its field through a switch, so adding a constant needs both a field and a case.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfo implements Measurement2 {

    /**
     * Each constant gives CellFieldKey a column name (its enum name), a version and a value type;
     * all nine share version 3000000.
     */
    public enum BatteryField implements CellFieldKey {

        BT_LEVEL(3000000, Integer.class),
        BT_SCALE(3000000, Integer.class),
        BT_HEALTH(3000000, Integer.class),
        BT_PLUGGED(3000000, Integer.class),
        BT_STATUS(3000000, Integer.class),
        BT_TECH(3000000, String.class),
        BT_TEMP(3000000, Integer.class),
        BT_VOLT(3000000, Integer.class),
        BT_PRESENT(3000000, Boolean.class);

        public final int version;
        public final Class type;

        BatteryField(int version, Class type) {
            this.type = type;
            this.version = version;
        }
        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    public Integer level, scale, health, plugged, status, temperature, voltage;
    public String technology;
    public Boolean present;

    /**
     * A null source returns early and leaves every field at its previous value. getIntent is
     * called again for each field, so if a call returns null only that field becomes null. A
     * present intent without an int extra yields -1, and a missing present extra yields true.
     */
    public void readBatteryIntent(final IntentSource batteryStatus) {
        if (batteryStatus == null) {
            return;
        }
        final Intent batteryIntent = batteryStatus.getIntent();
        level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : null;
        final Intent batteryIntent1 = batteryStatus.getIntent();
        scale = batteryIntent1 != null ? batteryIntent1.getIntExtra(BatteryManager.EXTRA_SCALE, -1): null;
        final Intent batteryIntent2 = batteryStatus.getIntent();
        health = batteryIntent2 != null ? batteryIntent2.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) : null;
        final Intent batteryIntent3 = batteryStatus.getIntent();
        plugged = batteryIntent3 != null ? batteryIntent3.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : null;
        final Intent batteryIntent4 = batteryStatus.getIntent();
        status = batteryIntent4 != null ? batteryIntent4.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : null;
        final Intent batteryIntent5 = batteryStatus.getIntent();
        technology = batteryIntent5 != null ? batteryIntent5.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) : null;
        final Intent batteryIntent6 = batteryStatus.getIntent();
        temperature = batteryIntent6 != null ? batteryIntent6.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) : null;
        final Intent batteryIntent7 = batteryStatus.getIntent();
        voltage = batteryIntent7 != null ? batteryIntent7.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) : null;
        final Intent batteryIntent8 = batteryStatus.getIntent();
        present = batteryIntent8 != null ? batteryIntent8.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true) : null;
    }

    @Override
    public ContentValues fillValues(final ContentValues values) {
        // Every constant has a case, so val is null only when the matching field is itself null.
        for (BatteryField bt : BatteryField.values()) {
            final String columnName = bt.getName();
            Object val = null;
            switch (bt) {
                case BT_LEVEL:
                    val = level;
                    break;
                case BT_PRESENT:
                    val = present;
                    break;
                case BT_HEALTH:
                    val = health;
                    break;
                case BT_PLUGGED:
                    val = plugged;
                    break;
                case BT_SCALE:
                    val = scale;
                    break;
                case BT_STATUS:
                    val = status;
                    break;
                case BT_TECH:
                    val = technology;
                    break;
                case BT_TEMP:
                    val = temperature;
                    break;
                case BT_VOLT:
                    val = voltage;
                    break;
            }
            AppContext.putValue(values, columnName, val);
        }
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        // Stays okay when level, status or plugged is null, so an unread intent never reports low.
        EmptyFlags result = EmptyFlags.BATTERY_OKAY;
        // Level is compared as a raw value, not divided by scale. For example, level 12 with a
        // discharging status passes this test, while level 12 with a charging or full status does
        // not.
        if (level != null && status != null && plugged != null
                && level <= 15 && !(status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL)) {
            final boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            final boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
            final boolean wirelessCharge = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            // Any plugged value other than USB, AC or wireless counts as not charging. This
            // includes 0 and the -1 used for a missing extra, so level 12, discharging and plugged
            // 0 gives BATTERY_LOW.
            if (!(usbCharge || acCharge || wirelessCharge)) {
               result = EmptyFlags.BATTERY_LOW;
            }
        }
        return result;
    }

}
