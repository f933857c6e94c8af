package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class TransactionTask implements wl.a {

    public final xk provider;


    public final mj request;


    public TransactionTask(xk provider, mj request) {
        this.provider = provider;
        this.request = request;
    }


    /**
     * ol.b runs inside one transaction. If it throws, endTransaction() runs without the success
     * flag, so the work is rolled back and the exception propagates.
     */
    @Override
    public Object execute() {
        xk provider = this.provider;
        mj request = this.request;
        ol store = (ol) provider.c;
        SQLiteDatabase database = store.a();
        database.beginTransaction();
        List list;
        try {
            list = ol.b(store, request, database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return list;
    }
}
