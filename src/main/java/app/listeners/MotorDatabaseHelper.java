/*
 * Creates the schedemotori table, one row per motor record, with an autoincrement _id key and
 * integer, text and real columns. The table is rebuilt whenever the version changes.
 */
package app.listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MotorDatabaseHelper extends SQLiteOpenHelper {
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table schedemotori(_id integer primary key autoincrement,esterno integer,interno integer,lunghezza integer,ditta text,tipo text,nfasi text,npoli text,volt text,ampere text,hertz text,kw text,ncave integer,dati text,schema text,ore text,rame real);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Drops the table whatever oldVersion and newVersion are, so every stored row is lost
        // before the same schema is created again.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS schedemotori");
        sQLiteDatabase.execSQL("create table schedemotori(_id integer primary key autoincrement,esterno integer,interno integer,lunghezza integer,ditta text,tipo text,nfasi text,npoli text,volt text,ampere text,hertz text,kw text,ncave integer,dati text,schema text,ore text,rame real);");
    }

    /**
     * Passes every argument straight to SQLiteOpenHelper, which opens the database only when it is
     * first requested.
     */
    public MotorDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }
}
