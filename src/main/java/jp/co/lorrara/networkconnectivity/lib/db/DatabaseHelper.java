/*
 * Opens the library's single SQLite database, which every DAO here reaches through getInstance.
 * Constructing the helper first deletes two older database files if they exist. The first time the
 * database is opened, onCreate builds all tables in one transaction: tables whose SQL comes from
 * ActionLogSchema, JsonRawDataTable, LastKnownLocationTable and DbTableSchema, plus the
 * SpeedParameter and SpeedDetailParameter tables defined inline. onUpgrade dispatches upgrade
 * steps by the old and new version pair.
 */
package jp.co.lorrara.networkconnectivity.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLogSchema;
import jp.co.lorrara.networkconnectivity.lib.db.dto.DbTableSchema;
import jp.co.lorrara.networkconnectivity.lib.db.dto.JsonRawDataTable;
import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocationTable;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper instance;

    /**
     * Kept for the DebugLog calls in the constructor and lifecycle methods.
     */
    public Context context;

    private static final String DATABASE_NAME = "ConnLib20190607.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * The context from the first call is stored in the instance; contexts passed on later calls
     * are ignored.
     */
    public static synchronized DatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(final Context context) {
        // The super constructor only records name and version; the file is opened lazily by
        // getReadableDatabase or getWritableDatabase, which then run onCreate or onUpgrade as
        // needed.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        try{

            /////////////////////////////////
            // OLD Db を削除
            /////////////////////////////////
            final String OLD_DB = "ConnLibNEW.db";
            File oldDb = context.getDatabasePath(OLD_DB);
            // Each old file is deleted only if it is present; a failure is logged and does not
            // stop construction, and the current database file is never touched here.
            if(oldDb.exists()){
                DebugLog.log(context, "DatabaseHelper", "OLD_DB_DELETED");
                oldDb.delete();
            }
            final String OLD1_DATABASE_NAME = "ConnLib.db";
            File oldDB1 = context.getDatabasePath(OLD1_DATABASE_NAME);
            if(oldDB1.exists()){
                DebugLog.log(context, "DatabaseHelper", "OLD1_DATABASE_NAME");
                oldDB1.delete();
            }

        } catch (Exception ex) {
            DebugLog.logException(this.context, "DatabaseHelper", "DatabaseHelper", ex);
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            DebugLog.log(this.context, "DatabaseHelper", "DB onCreate");

            // If any statement below throws, setTransactionSuccessful is skipped, so
            // endTransaction in finally rolls back every table created here; the exception is
            // logged and not rethrown.
            db.beginTransaction();

            // アクションログ
            db.execSQL(ActionLogSchema.createActionLogTable());

            // Raw データ
            db.execSQL(JsonRawDataTable.getCreateSql());

            // 前回記録位置テーブル
            db.execSQL(LastKnownLocationTable.getCreateSql());

            // stayアクションログ
            db.execSQL(ActionLogSchema.createStayActionLogTable());

            db.execSQL(DbTableSchema.getCreateSql());

            //.. ALPHSパラメータテーブル生成
            // 既存テーブルを消す
            db.execSQL("DROP TABLE IF EXISTS SpeedParameter");

            // countryCode is the primary key, so there is at most one speed row per country;
            // SpeedParameterDao relies on this when it takes the first result.
            String spdParam = "create table SpeedParameter(" +
                    "countryCode text,destNECAddress text," +
                    "destNDSAddress text,downParameterType integer,upParameterType integer," +
                    "speedCnt integer,foregroundSpeedCnt integer,interval integer," +
                    "morningSpeedCnt integer,middleSpeedHour integer,afternoonSpeedCnt integer," +
                    " primary key(countryCode))";
            db.execSQL(spdParam);

            // 既存テーブルを消す
            db.execSQL("DROP TABLE IF EXISTS SpeedDetailParameter");

            // The composite key (measureKey, countryCode) allows one row per measure key within a
            // country; SpeedDetailParameterDao reads them per country, ordered by measureKey.
            String spdDetailParam = "create table SpeedDetailParameter(" +
                    "measureKey integer,countryCode text," +
                    "networkType text,retryType integer," +
                    "mode integer,upperLimitSpeed real," +
                    "lowerLimitSpeed real,packetSendInterval integer," +
                    "initPacketSize integer,packetSize integer," +
                    "packetAddSize integer,trainInterval integer," +
                    "estimateTime integer,estimateInterval integer," +
                    "estimateCnt integer,tcpPort integer," +
                    "udpPort integer,downloadUrl text," +
                    "upperLimitRetryRate real,lowerLimitRetryRate real," +
                    "pageEstimateCnt integer,pageUpperLimitRetryRate real," +
                    "pageLowerLimitRetryRate real,minAveElapsedTime real," +
                    "maxAveElapsedTime real,bottomElapsedTime real," +
                    "tcpOverHead real,thresholdRetioMin real," +
                    "thresholdRetioMax real,pctNextRetio real," +
                    "packetLossPctRetio real," +
                    " primary key(measureKey,countryCode))";
            db.execSQL(spdDetailParam);

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            DebugLog.logException(this.context, "DatabaseHelper", "onCreate", ex);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        DebugLog.log(this.context, "DatabaseHelper", "onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);

        // Only the move from version 1 to version 2 has a handler; any other pair is just logged.
        if (oldVersion == 1 && newVersion == 2) {
            onUpgrade1To2(sqLiteDatabase);
        }
    }

    private void onUpgrade1To2(final SQLiteDatabase db) {
        DebugLog.log(this.context, "DatabaseHelper", "onUpgrade1To2");

        try {
            db.beginTransaction();

            db.setTransactionSuccessful();
        } catch (Exception ex) {
            DebugLog.logException(this.context, "DatabaseHelper", "onUpgrade1To2", ex);
        } finally {
            db.endTransaction();
        }
    }

}
