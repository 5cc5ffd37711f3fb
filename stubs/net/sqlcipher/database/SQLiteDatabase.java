/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (no SQLCipher runs on the JVM).
 * It hands every call on to android.database.sqlite.SQLiteDatabase: it takes the key and does NOT
 * apply it, so it opens only plain (unencrypted) SQLite files.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    /** SQLCipher's cursor factory type; the stand-in ignores it. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the file; the password is not applied. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(db.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void close() {
        db.close();
    }
}
