/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteStatement (no SQLCipher runs on the JVM):
 * hands on to a statement of Android's own SQLite.
 */
package net.sqlcipher.database;

public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement stmt;

    SQLiteStatement(android.database.sqlite.SQLiteStatement stmt) {
        this.stmt = stmt;
    }

    public void bindLong(int index, long value) {
        stmt.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        stmt.bindString(index, value);
    }

    public long executeInsert() {
        return stmt.executeInsert();
    }

    public void close() {
        stmt.close();
    }
}
