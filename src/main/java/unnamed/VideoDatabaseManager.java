/*
 * Provides one shared, writable SQLite database named video, holding a single video table.
 * getInstance creates the manager, whose constructor builds the helper, and then opens the
 * writable database once, both under a class lock. openDatabase just returns that shared handle,
 * so it is set only after getInstance has run. The helper builds the table from several column
 * sets and applies column changes on upgrade. It drops and recreates the table when the version
 * goes down or an upgrade statement fails.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoDatabaseManager implements DatabaseProvider {
  public static VideoDatabaseManager instance;
  public static VideoDatabaseHelper helper;
  public static SQLiteDatabase database;
  
  public VideoDatabaseManager() {
    helper = new VideoDatabaseHelper(AppContext.context);
  }
  
  public static VideoDatabaseManager getInstance() {
    // The outer check skips locking once both fields are set. The inner checks repeat the test
    // under the lock, so concurrent first calls create one manager and open the database once. The
    // database is checked on its own, so a null handle is reopened through the existing helper.
    if (instance == null || database == null) {
      synchronized (VideoDatabaseManager.class) {
        if (instance == null) {
          instance = new VideoDatabaseManager();
        }
        
        if (database == null) {
          database = helper.getWritableDatabase();
        }
      }
    }
    return instance;
  }
  
  @Override
  public SQLiteDatabase openDatabase() {
    return database;
  }
  
  public static class VideoDatabaseHelper extends SQLiteOpenHelper {
    
    public VideoDatabaseHelper(Context context) {
      // SQLiteOpenHelper compares version 3052000 with the stored version to choose between
      // onCreate, onUpgrade and onDowngrade.
      super(context, "video", null, 3052000);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
      // Builds one CREATE TABLE statement: _id first, then the VideoColumn, common, VideoMetrics
      // and VideoSession column definitions, with a comma between groups.
      List<String> ddls = new ArrayList<>();
      
      StringBuilder id = new StringBuilder();
      id.append("create table video (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
      id.append(AppContext.getColumnDefinitions(VideoColumn.values()));
      id.append(",");
      id.append(
          new StringBuilder().append(AppContext.getCommonColumnDefinitions()).append(",")
              .append(AppContext.getColumnDefinitions(VideoMetrics.Column.values())).append(",")
              .append(AppContext.getColumnDefinitions(VideoSession.Column.values()))
      );
      id.append(" )");
      ddls.add(id.toString());
      
      for (String ddl : ddls) {
        AppContext.execSql(db, ddl);
      }
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Any downgrade drops the table with all its rows and recreates it in the current layout.
      AppContext.execSql(db, "drop table video");
      onCreate(db);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      try {
        // Statements run in the order gathered: table-level ones first, then the added columns for
        // VideoMetrics, VideoSession and VideoColumn. The list returned here must support addAll.
        List<String> ddls = AppContext.getTableUpgradeStatements(newVersion, oldVersion,
            "video");
        
        ddls.addAll(
            AppContext.getUpgradeColumns(newVersion, oldVersion,
                "video", VideoMetrics.Column.values()
            ));
        
        ddls.addAll(
            AppContext.getUpgradeColumns(newVersion, oldVersion,
                "video", VideoSession.Column.values()
            ));
        
        ddls.addAll(
            AppContext.getUpgradeColumns(newVersion, oldVersion,
                "video", VideoColumn.values()
            ));
        
        for (String ddl : ddls) {
          db.execSQL(ddl);
        }
      } catch (SQLException e) {
        AppContext.execSql(db, "drop table video");
        onCreate(db);
      }
    }
  }
}
