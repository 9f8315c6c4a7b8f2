package app.strangers.chat.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one chat database. It creates the users table (one row per chat partner with the latest
 * message and time); the per-partner message tables "user" + uuid are created by the matching
 * screen.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    public ChatDatabaseHelper(Context context) {
        super(context, "chats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS users (fuuid TEXT, fname TEXT, fgender TEXT, fcountry TEXT, time TEXT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
