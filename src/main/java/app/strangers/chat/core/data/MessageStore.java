/*
 * Opens the chat database as soon as it is constructed. readMessages queries one partner's table
 * ("user" + uuid, quoted by tableName) ordered by its id column and turns each row into a
 * ChatMessage. The table must already exist. close should be called once reading is done.
 */
package app.strangers.chat.core.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.support.MiscHelpers;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads all messages of one partner's table in the order they were stored. close() releases the
 * cursor, the database and the helper.
 */
public class MessageStore {
    public final String uuid;
    public ChatDatabaseHelper dbHelper;
    public SQLiteDatabase db;
    public Cursor cursor;

    public MessageStore(Context context, String uuid) {
        this.uuid = uuid;
        this.dbHelper = new ChatDatabaseHelper(context);
        this.db = dbHelper.getWritableDatabase();
    }

    public List<ChatMessage> readMessages() {
        List<ChatMessage> messages = new ArrayList<>();
        // The cursor is kept in a field so close() can release it.
        cursor = db.query(MiscHelpers.tableName("user", uuid), null, null, null, null, null, "id");
        // The column indexes are looked up once, before the row loop.
        int typeColumnId = cursor.getColumnIndex("type");
        int messageColumnId = cursor.getColumnIndex("message");
        int timeColumnId = cursor.getColumnIndex("time");
        while (cursor.moveToNext()) {
            messages.add(new ChatMessage(cursor.getString(typeColumnId), cursor.getString(messageColumnId), cursor.getString(timeColumnId)));
        }
        return messages;
    }

    public void close() {
        if (cursor != null)
            cursor.close();
        db.close();
        dbHelper.close();
    }
}
