/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (no SQLCipher runs on the JVM): a cursor of
 * Android's own SQLite, as the stand-in SQLiteDatabase hands out.
 */
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {
    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
