/*
 * Decides, under one shared lock, whether a network speed measurement should run now. Once per
 * calendar day, or whenever no schedule key is stored, it resolves a country code, refreshes speed
 * parameters, and stores today's randomly drawn background slots and a foreground count in
 * preferences. Each call then consumes either a matching background slot or one foreground unit.
 * Only if one was consumed does it ask RetryScheduler, and that answer is the result.
 */
package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.lorrara.networkconnectivity.lib.db.SpeedParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocation;
import jp.co.lorrara.networkconnectivity.lib.db.dto.SpeedConfig;
import jp.co.lorrara.networkconnectivity.lib.schedule.country.CountryCodeTask;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.Constants;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;

public final class MeasureScheduler {
    /**
     * Static, so every instance synchronizes updateSchedule on the same monitor; otherwise the
     * read-modify-write of the stored schedules and counters could interleave between callers.
     */
    public static Object LOCK = new Object();

    public Listener listener = null;
    public Context context = null;
    /**
     * Selects what updateSchedule consumes: true uses the stored background time slots, false the
     * stored foreground count.
     */
    public boolean background = false;
    public LastKnownLocation location = null;

    public interface Listener {
    }

    /**
     * The location may be null; updateSchedule then falls back to the JVM region or the default
     * Locale for the country code.
     */
    public MeasureScheduler(Context context, LastKnownLocation lastKnownLocation, boolean background) {
        this.context = context;
        this.listener = null;
        this.location = lastKnownLocation;
        this.background = background;
    }

    /**
     * Unboxes in list order into an array sized by size(), so a null element throws
     * NullPointerException.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        Iterator<Integer> iterator = list.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }
        return ret;
    }

    /*
     * (not Javadoc)
     *
     * @param baseHour
     * 開始時間
     * @param targetTimes
     * 計測回数
     * @param exceptionHours
     * 除外する時間
     * @return 計測時間配列([0]:hour, [1]:minutes)
     */
    public static int[][] generateSchedule(int baseHour, int targetTimes, List<Integer> exceptionHours) {
        int[][] results;
        // Candidates run from baseHour through 23 minus the excluded hours, so a baseHour above 23
        // yields two empty rows. Example: baseHour 20, targetTimes 2, exclusions [22] gives
        // [20,21,23]; one random entry is dropped, say [20,23], and minutes such as [14,47] are
        // drawn, so results[0][i] and results[1][i] form slot i.
        List<Integer> hours = new ArrayList<Integer>();
        for (int hour = baseHour; hour <= 23; hour++) {
            if (exceptionHours.indexOf(hour) < 0) {
                hours.add(hour);
            }
        }
        //計測回数を超える時間帯をランダムに除外
        Random random = new Random(System.currentTimeMillis());
        // Removal keeps the remaining hours in ascending order. targetTimes must be zero or more:
        // a negative value empties the list and nextInt(0) then throws IllegalArgumentException.
        while (hours.size() > targetTimes) {
            hours.remove(random.nextInt(hours.size()));
        }
        List<Integer> minutes = new ArrayList<Integer>();
        if (hours.size() > 0) {
            // One minute in 0..59 is drawn per kept hour, so both rows have equal length.
            for (int size = hours.size(); size > 0; size--) {
                minutes.add(random.nextInt(60));
            }
        }
        results = new int[][] {
            toIntArray(hours),
                  toIntArray(minutes),
        };
        return results;
    }

    /**
     * スケジュール情報の更新と計測可否の判定<br>
     * 当日未取得の場合は国別の速度パラメータとスケジュールを初期化する<br>
     *
     * @return 計測可否
     */
    public final boolean updateSchedule() {
        synchronized (LOCK) {
            //Calendarの計算要素を取得
            Calendar currentDate = Calendar.getInstance();
            final int hour = currentDate.get(Calendar.HOUR_OF_DAY);
            // hour is where today's generated schedule starts, so earlier hours of the day are
            // never scheduled; currentDateLong is the stamp stored and compared by day.
            long currentDateLong = currentDate.getTimeInMillis();
            boolean isForegroundSchedule = false;
            boolean isBackgroundSchedule = false;
            boolean isRetrySchedule = false;

            //前回の速度パラメータ取得日時を取得
            Context context = this.context;
            long prevSpeedUpdateLong = new PreferenceStore(context).getLong("pref_config_speed_long_time");

            //スケジュールKEYが設定されているか確認
            boolean isBackScheduleRetention = CountryCodeResolver.hasScheduleKey(context);
            // A stored time of 0 means no fetch yet; that, a different yyyyMMdd day in the default
            // time zone, or a missing schedule key triggers the reinitialization below.
            if (prevSpeedUpdateLong == 0 ||
                !new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(prevSpeedUpdateLong)).equals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(currentDateLong))) ||
                !isBackScheduleRetention) {
                //指定日で取得していない場合
                //国別のスケジュール情報を取得
                new PreferenceStore(context).putLong("pref_config_speed_long_time", currentDateLong);
                // The fetch time was stored before any network work, so a failed download is not
                // retried the same day, unless the schedule key is still missing, which reopens
                // this branch on every call.
                CountryCodeTask countryCodeTask = new CountryCodeTask(context);
                String countryCode = null;
                // 速度パラメータのDL要否判定 start
                if (location !=null && (location.latitude != 0 || location.longitude != 0)) {
                    // A location of exactly 0/0 counts as unknown and is skipped.
                    DebugLog.log(countryCodeTask.context, "COUNTRYCODETASK", "Lat/Lon:" + location.latitude + "/" + location.longitude);
                    countryCode = countryCodeTask.resolveCountryCode(location);
                }

                // ロケーション情報から取得できなかった場合、端末の地域設定でマッピング
                if (TextUtils.isEmpty(countryCode)) {
                    // Fallback is the JVM user.region property, then the default Locale country
                    // only when that property is an empty string; a null property leaves
                    // countryCode null, which skips the download and looks up the config with
                    // null.
                    countryCode = System.getProperties().getProperty("user.region");
                    if ("".equals(countryCode)) {
                        // 値が空の場合はlocaleから取得する
                        countryCode = Locale.getDefault().getCountry();
                    }
                }

                // マッピング処理
                if (countryCode != null) {
                    if(countryCode.equals(Locale.US.getCountry())){
                        countryCode = "US";
                    }else if((countryCode.equals(Locale.JAPAN.getCountry()))){
                        countryCode = "JP";
                    }

                }

                DebugLog.log(context, "INTENT_SCHEDGULE_SPEED", "INITCountry:" + countryCode);

                boolean isUpdatePara = false;
                if (countryCode != null) {
                    // The download result only decides the flag below; scheduling continues either
                    // way with whatever config the DAO returns for the country.
                    SpeedParameterRequest speedParameterRequest = new SpeedParameterRequest(context, countryCode);
                    isUpdatePara = speedParameterRequest.updateSpeedParameters();
                }

                // 取得できた場合は更新済みフラグを保存
                if (isUpdatePara) {
                    // The flag is written only on success and never cleared here.
                    new PreferenceStore(context).putBoolean("pref_is_update_speed_param_new20180827", isUpdatePara);
                }
                // 速度パラメータのDL要否判定 end

                if (CountryCodeResolver.hasScheduleKey(context)) {
                    // 速度計測回数を取得
                    SpeedParameterDao mDao =SpeedParameterDao.getInstance();
                    SpeedConfig config = mDao.findByCountryCode(context, countryCode);

                    // With no config for the country nothing is saved, so slots and the foreground
                    // count from an earlier day stay in use below.
                    if (config != null) {
                        // 速度計測回数を取得
                        int speedCount = config.speedCnt;

                        //スケジュール配列を取得
                        int[][] schedule;
                        // A count of 0 stores a single -1 slot, which checkBackgroundSchedule
                        // skips, so no background measurement happens today.
                        if (speedCount != 0) {
                            schedule = generateSchedule(hour, speedCount, Arrays.asList(Constants.Schedule.FORBID_HOURS));
                        } else {
                            schedule = new int[][] { {
                                -1,
                            }, {
                                     -1,
                                 }
                            };
                        }
                        // checkBackgroundSchedule reads these back from comma-separated preference
                        // strings and needs both rows to hold one entry per slot.
                        CountryCodeResolver.saveBackgroundHours(context, schedule[0]);
                        CountryCodeResolver.saveBackgroundMinutes(context, schedule[1]);
                        DebugLog.log(context, "INTENT_SCHEDGULE_SPEED", "INITBackScheduleHour:" + CommonUtils.join(schedule[0], ","));
                        DebugLog.log(context, "INTENT_SCHEDGULE_SPEED", "INITBackScheduleMinute:" + CommonUtils.join(schedule[1], ","));

                        // フォアグランドの速度計測回数を取得
                        int foregroundSpeedCount = config.foregroundSpeedCnt;
                        // The foreground branch below reads a stored count and decrements it once
                        // per granted measurement.
                        CountryCodeResolver.saveForegroundCount(context, foregroundSpeedCount);
                        DebugLog.log(context, "INTENT_SCHEDGULE_SPEED", "INITForeSchedule:" + foregroundSpeedCount);
                    }
                } else {
                    // With no schedule key even after the refresh, no measurement is allowed and
                    // nothing is consumed.
                    return false;
                }
            }

            if (background) {
                isBackgroundSchedule = checkBackgroundSchedule(context);

            } else {
                // A positive count loses one unit per foreground call even when the retry check
                // below then returns false.
                int foregroundScheduleCount = new PreferenceStore(context).getInt("pref_key_foreground_logging_hours", 0);
                // フォアグラウンドの残り計測回数があれば1減らして保存する
                if (foregroundScheduleCount > 0) {
                    CountryCodeResolver.saveForegroundCount(context, --foregroundScheduleCount);
                    DebugLog.log(context, "NeMeasureJudge", "UpdateForegroundSchedule:" + foregroundScheduleCount);
                    isForegroundSchedule = true;
                } else {
                    DebugLog.log(context, "NeMeasureJudge", "UpdateForegroundSchedule:" + foregroundScheduleCount);
                }
            }

            // The retry check runs only after a slot or unit was consumed, so a consumed slot can
            // still yield false.
            if (isBackgroundSchedule || isForegroundSchedule) {
                // リトライ計測の処理
                RetryScheduler retryScheduler = new RetryScheduler(context);
                if (retryScheduler.check()) {
                    isRetrySchedule = true;
                }
            }

            return isRetrySchedule;
        }
    }

    /**
     * 現在時刻がバックグラウンドスケジュールに該当するか判定する<br>
     * 該当したスケジュールは消化済み(-1)として保存する<br>
     *
     * @return 該当した場合true
     */
    public final static boolean checkBackgroundSchedule(Context context) {

        //Calendarの計算要素を取得
        Calendar dateCalendar = Calendar.getInstance();
        // The current instant is captured once here; the same Calendar is reused below to build
        // each slot window.
        long currentDateLong = dateCalendar.getTimeInMillis();
        DebugLog.log(context, "NeMeasureJudge", "nowCalendarDate:" + CommonUtils.formatDate(dateCalendar.getTime()));
        int currentYear = dateCalendar.get(Calendar.YEAR);
        int currentMonth = dateCalendar.get(Calendar.MONTH);
        int currentDay = dateCalendar.get(Calendar.DAY_OF_MONTH);

        //バックグラウンドのスケジュール設定を取得する
        final int[] scheduleHours = CommonUtils.splitToIntArray(new PreferenceStore(context).getString("pref_key_background_logging_hours", null), ",");
        int[] scheduleMinutes = CommonUtils.splitToIntArray(new PreferenceStore(context).getString("pref_key_background_logging_minutes", null), ",");
        final int scheduleHoursLength = scheduleHours.length;
        int scheduleMinutesLength = scheduleMinutes.length;

        //分スケジュールが存在しない場合は0分で補完する
        boolean isBackgroundFlg = false;
        // Without stored minutes, slots start on the hour. Otherwise both strings must have the
        // same count, since slot i reads scheduleMinutes[i].
        if (scheduleMinutesLength == 0) {
            scheduleMinutes = new int[scheduleHoursLength];
            for (int i = 0; i < scheduleHoursLength; i++) {
                scheduleMinutes[i] = 0;
            }
        }

        for (int i = 0; i < scheduleHoursLength; i++) {
            int hour = scheduleHours[i];
            int minu = scheduleMinutes[i];
            // -1 marks a consumed slot or a zero-count day.
            if (hour != -1) {
                // Every date field is reset per slot so the previous slot's add of 60 minutes does
                // not carry over.
                dateCalendar.set(Calendar.YEAR, currentYear);
                dateCalendar.set(Calendar.MONTH, currentMonth);
                dateCalendar.set(Calendar.DAY_OF_MONTH, currentDay);
                dateCalendar.set(Calendar.HOUR_OF_DAY, hour);
                dateCalendar.set(Calendar.MINUTE, minu);
                DebugLog.log(context, "NeMeasureJudge", "fromCalendarDate:" + CommonUtils.formatDate(dateCalendar.getTime()));
                long scheduleStartDateLong = dateCalendar.getTimeInMillis();

                // The window is 60 minutes and inclusive at both ends: slot 14:30 matches from
                // 14:30 through 15:30; a 23:xx slot ends on the next day because add rolls the
                // date.
                dateCalendar.add(Calendar.MINUTE, 60);
                DebugLog.log(context, "NeMeasureJudge", "toCalendarDate:" + CommonUtils.formatDate(dateCalendar.getTime()));
                long scheduleEndDateLong = dateCalendar.getTimeInMillis();
                //現在の時刻がスタート～エンドの範囲内かチェック
                boolean isFlg = (currentDateLong >= scheduleStartDateLong) && (currentDateLong <= scheduleEndDateLong);
                // Only the first matching slot is consumed, so overlapping slots need separate
                // calls.
                if (isFlg) {
                    scheduleHours[i] = -1;
                    scheduleMinutes[i] = -1;
                    isBackgroundFlg = true;

                    break;
                }
            }
        }

        //該当したスケジュールを消化済みとして保存
        if (isBackgroundFlg) {
            // Saved only on a match; when minutes were zero-filled above, that filled array is
            // what gets stored.
            CountryCodeResolver.saveBackgroundHours(context, scheduleHours);
            CountryCodeResolver.saveBackgroundMinutes(context, scheduleMinutes);
            DebugLog.log(context, "NeMeasureJudge", "UpdateBackgroundScheduleHour:" + CommonUtils.join(scheduleHours, ","));
            DebugLog.log(context, "NeMeasureJudge", "UpdateBackgroundScheduleMinutes:" + CommonUtils.join(scheduleMinutes, ","));
        }

        return isBackgroundFlg;
    }


}
