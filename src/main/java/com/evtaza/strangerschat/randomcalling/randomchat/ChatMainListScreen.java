/*
 * Activity that lists the user's saved chat partners from the local SQLite database, newest first.
 * Each row shows an unread count, a relative time, a gender icon and a country flag. loadChatList
 * rebuilds the list on every onStart and whenever a "CONNECTION_CHAT_REFRESH" broadcast arrives.
 * The receiver is registered in onCreate and removed in onDestroy. The start button opens matching
 * only when the name, country and gender profile prefs are all set; otherwise it offers to open
 * the profile screen. Tapping a row opens ChattingActivity. A long press confirms, then deletes
 * the partner's row and drops their message table. onResume reconnects the MQTT chat connection
 * when needed.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.core.common.connection.ChatConnectionManager;
import app.dialog.InfoDialog;
import app.strangers.chat.core.data.ChatDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppHelpers;
import com.ironsource.mediationsdk.IronSource;
import com.evtaza.strangerschat.randomcalling.R;

import d.app.base.core.messaging.ChatUser;
import d.m.a.a_2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;

public class ChatMainListScreen extends AppCompatActivity {

    /**
     * Shown in place of listView whenever loadChatList finds no chat partners.
     */
    public RelativeLayout emptyLayout;
    public ImageView profileImage;
    public ListView listView;
    public ChatListAdapter chatAdapter;
    public Button startChatButton;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public ChatRefreshReceiver refreshReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmainlist);

        this.listView = (ListView) findViewById(R.id.chatListview);
        this.profileImage = (ImageView) findViewById(R.id.profile);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.relativelayout);

        this.startChatButton = (Button) findViewById(R.id.startnewchat);

        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing pref returns null, which TextUtils.isEmpty treats like an empty
                // string, so any one absent field blocks matching.
                String nm = AppHelpers.readProfilePref(ChatMainListScreen.this, "nm", null);
                String ctr = AppHelpers.readProfilePref(ChatMainListScreen.this, "ctr", null);
                String gndr = AppHelpers.readProfilePref(ChatMainListScreen.this, "gndr", null);
                if (!TextUtils.isEmpty(nm) && !TextUtils.isEmpty(gndr) && !TextUtils.isEmpty(ctr)) {
					Intent intent = new Intent(ChatMainListScreen.this, FindMatchforMessage.class);
                    startActivity(intent);
                } else {
                    final InfoDialog materialDialog = new InfoDialog(ChatMainListScreen.this);
                    materialDialog.setTitle("Create Your Profile");
                    materialDialog.setMessage("You have not created your Profile, First you need to create your profile");
                    materialDialog.autoDismiss=true;
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so both sizes are in scaled pixels.
                    materialDialog.titleView.setTextSize(2, 20);
                    materialDialog.messageView.setTextSize(2, 18);
                    materialDialog.dialog.setCancelable(true);
                    materialDialog.iconView.setVisibility(View.VISIBLE);
                    materialDialog.iconView.setImageResource(2131231190);
                    materialDialog.setButton("Create Now", new InfoDialog.ButtonListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ChatMainListScreen.this, ChatUserProfile.class);
                            startActivity(intent);
                        }
                    });
                    materialDialog.theme = -1;
                    materialDialog.show();
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChatMainListScreen.this, ChatUserProfile.class));
            }
        });
        this.refreshReceiver = new ChatRefreshReceiver();
        // Registered in onCreate rather than onStart, so broadcasts also refresh the list while
        // the activity is stopped but not yet destroyed.
        registerReceiver(refreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registerReceiver call in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with IronSource.onResume below, keeping the ad SDK in step with this activity's
        // lifecycle.
        IronSource.onPause(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        IronSource.onResume(this);
        if (AppHelpers.isNetworkAvailable(this)) {
            // The static client field is null until the messaging service creates it. A null or
            // disconnected client triggers a reconnect through the shared connection, and failures
            // are only printed so resuming continues.
            MqttAndroidClient mqttClient = MQTT_Messages_Service.client;
            if (mqttClient == null || !mqttClient.isConnected()) {
                try {
                    ChatConnectionManager.connection.connect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }


    /**
     * Reloading here picks up unread counts and ordering changed while another screen, such as
     * ChattingActivity, was in front.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadChatList();
    }

    /**
     * Works in two passes. The first reads every row of the users table, newest time first. The
     * second opens a fresh connection and counts unread messages in each partner's own table. It
     * then hands the list to the adapter and switches between the list and the empty layout.
     */
    public void loadChatList() {
        List<ChatUser> chatUserList = new ArrayList<>();
        ChatDatabaseHelper chatDatabaseHelper = new ChatDatabaseHelper(this);
        SQLiteDatabase sqLiteDatabase = chatDatabaseHelper.getWritableDatabase();
        String selectQuery = "Select * from users ORDER BY time DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{});

        ArrayList<ChatUser> u = new ArrayList<>();

        // An empty users table leaves the list empty, which later shows emptyLayout.
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop, and reused for every row.
            int uuidColumnId = cursor.getColumnIndex("fuuid");
            int nameColumnId = cursor.getColumnIndex("fname");
            int genderColumnId = cursor.getColumnIndex("fgender");
            int countryColumnId = cursor.getColumnIndex("fcountry");
            int timeColumnId = cursor.getColumnIndex("time");
            int mssgColumnId = cursor.getColumnIndex("message");
            do {
                String uuid = cursor.getString(uuidColumnId);
                String name = cursor.getString(nameColumnId);
                String gender = cursor.getString(genderColumnId);
                String countryCode = cursor.getString(countryColumnId);
                String time = cursor.getString(timeColumnId);
                String mssg = cursor.getString(mssgColumnId);

                u.add(new ChatUser(uuid, name, gender, countryCode, time, mssg));
            } while (cursor.moveToNext());

        }
        cursor.close();
        sqLiteDatabase.close();
        chatDatabaseHelper.close();
        // Both names now refer to the same list, so the ArrayList created at the top is discarded.
        chatUserList = u;

        String uuid;
        chatDatabaseHelper = new ChatDatabaseHelper(this);
        sqLiteDatabase = chatDatabaseHelper.getWritableDatabase();
        for (ChatUser fchatUser : u) {
            // Each chat partner has its own message table named "user" + uuid
            uuid = "user" + fchatUser.uuid;
            // Stays 0 when the count fails, for example when the partner's table does not exist,
            // so such a partner shows no unread badge.
            long quaryLength = 0;
            try {
                // Counts rows whose isread column equals "0". For a partner with uuid abc, this
                // queries the table "userabc".
                quaryLength = DatabaseUtils.queryNumEntries(sqLiteDatabase, quoteIdentifier(uuid), "isread = ?", new String[]{"0"});
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            fchatUser.unreadCount = (int) quaryLength;
        }
        sqLiteDatabase.close();
        chatDatabaseHelper.close();

        // The adapter is created on the first load only. Later loads swap in the new list and
        // notify it, so the ListView keeps the same adapter.
        if (this.chatAdapter == null) {
            this.chatAdapter = new ChatListAdapter(this, chatUserList);
            this.listView.setAdapter(this.chatAdapter);
        } else {
            this.chatAdapter.items = chatUserList;
            this.chatAdapter.notifyDataSetChanged();
        }

        try {
            if (chatUserList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, so a"b becomes "a""b". This
     * lets SQL treat the whole "user" + uuid string as one table name.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * onReceive runs on the main thread for receivers registered this way, so loadChatList can
     * update the views directly.
     */
    public class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {
                loadChatList();
            }
        }
    }

    /**
     * Binds ChatUser entries to rows. items is replaced wholesale by loadChatList, and context is
     * used both to inflate rows and to start activities.
     */
    public class ChatListAdapter extends BaseAdapter {

        public Context context;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ChatListViewHolder holder;
            View vi = convertView;
            // A new row gets its view holder stored as the view's tag. A recycled row reads the
            // holder back instead of calling findViewById again.
            if (convertView == null) {
                holder = new ChatListViewHolder();
                LayoutInflater li = LayoutInflater.from(this.context);
                vi = li.inflate(R.layout.chatmainlist_dg, null);
                holder.title = (TextView) vi.findViewById(R.id.title);
                holder.description = (TextView) vi.findViewById(R.id.description);
                holder.time = (TextView) vi.findViewById(R.id.time);
                holder.unreadCount = (TextView) vi.findViewById(R.id.unread);
                holder.avatar = (ImageView) vi.findViewById(R.id.dp);
                holder.countryImage = (ImageView) vi.findViewById(R.id.countryIMG);
                vi.setTag(holder);
            } else {
                holder = (ChatListViewHolder) vi.getTag();

            }
            final ChatUser chatUser = this.items.get(position);
            holder.title.setText(chatUser.name);
            holder.description.setText(chatUser.message);
            TextView textView = holder.time;
            String str = chatUser.time;
            try {

                // The elapsed time is the current time minus the stored time, in milliseconds. If
                // the stored time is null or not a number, parsing throws and the catch below
                // leaves the label empty.
                Long timestamp = System.currentTimeMillis() - Long.parseLong(str);
                // A negative elapsed time (a stored time in the future) or anything under 24 hours
                // reads "Today", and under 48 hours "Yesterday". Longer spans use whole days: 10
                // days gives "10 days ago", 45 gives "1 month ago", 70 gives "2 months ago" and
                // 360 gives "12 months ago". Then 400 gives "1 year ago" and 800 gives "2 years
                // ago".
                if (timestamp < 0L ||
                        timestamp < 86400000L) {
                    str = "Today";
                } else if (timestamp < 172800000L) {
                    str = "Yesterday";
                } else {
                    Long days = timestamp / 86400000L;
                    if (days < 30L)
                        str = timestamp / 86400000L + " days ago";
                    else if (days < 365L)
                        if (days / 30L == 1L) {
                            str = days / 30L + " month ago";
                        } else {
                            str = days / 30L + " months ago";
                        }
                    else if (days / 365L == 1L)
                        str = days / 365L + " year ago";
                    else {
                        str = days / 365L + " years ago";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                str = "";
            }

            textView.setText(str);

            // Only a gender value of "1" selects the male icon. An empty, null or any other value
            // selects the female icon.
            int res = 0;
            if (!TextUtils.isEmpty(chatUser.gender) && chatUser.gender.equalsIgnoreCase("1"))
                res = R.drawable.gender_m_svgpadding;
            else {
                res = R.drawable.gender_f_svgpadding;
            }
            holder.avatar.setImageResource(res);
            // Passes the partner under the same keys used for profile prefs: uuid, nm, ctr and
            // gndr.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatListAdapter.this.context, ChattingActivity.class);
                    intent.putExtra("uuid", chatUser.uuid);
                    intent.putExtra("nm", chatUser.name);
                    intent.putExtra("ctr", chatUser.country);
                    intent.putExtra("gndr", chatUser.gender);
                    ChatListAdapter.this.context.startActivity(intent);
                }
            });

            // A new listener is attached on every bind, so a recycled row always deletes the
            // partner it currently shows.
            vi.setOnLongClickListener(new ChatItemLongClickListener(this,chatUser));
            try {
                // INVISIBLE rather than GONE keeps the badge's space, so row layouts do not shift
                // between read and unread partners.
                if (chatUser.unreadCount > 0) {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                    holder.unreadCount.setText("" + chatUser.unreadCount);
                } else {
                    holder.unreadCount.setVisibility(View.INVISIBLE);
                }

                // Country codes are compared case-insensitively against every entry in
                // a_2.getAllCountries(). A recycled row drops its old flag first, so no match shows none.
                holder.countryImage.setImageDrawable(null);
                if (!TextUtils.isEmpty(chatUser.country))
                    for (a_2 countryInfo : a_2.getAllCountries()) {
                        if (chatUser.country.equalsIgnoreCase(countryInfo.code)) {
                            holder.countryImage.setImageResource(countryInfo.flag);
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return vi;
        }

        /**
         * Captures the adapter and the ChatUser at bind time. Returning true consumes the long
         * press, so the row's click listener does not also fire.
         */
        public class ChatItemLongClickListener implements View.OnLongClickListener{
            public final ChatUser user;
            public final ChatListAdapter adapter;

            public ChatItemLongClickListener(ChatListAdapter adapter,ChatUser user) {
                this.adapter = adapter;
                this.user= user;
            }

            @Override
            public boolean onLongClick(View v) {
                    // The adapter's context is this activity, which AlertDialog needs to show its
                    // window.
                    new AlertDialog.Builder(this.adapter.context)
                            .setMessage("Do you Want to delete Chat with "+ user.name + " ?")
                            .setPositiveButton("OK", new ChatDeleteClickListener(this))
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {

                                }
                            }).show();
                return true;
            }

            /**
             * Runs on "OK". It removes the partner from the users table, then drops their message
             * table, then reloads the list from the database so the row disappears.
             */
            public class ChatDeleteClickListener implements DialogInterface.OnClickListener {
                public final ChatItemLongClickListener itemListener;

                public ChatDeleteClickListener(ChatItemLongClickListener listener) {
                    this.itemListener = listener;
                }

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Context context = itemListener.adapter.context;
                    ChatDatabaseHelper dbHelper = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Removes every users row with this partner's uuid. No matching row simply
                    // deletes nothing.
                    db.delete("users", "fuuid = ?",
                            new String[]{itemListener.user.uuid});
                    db.close();
                    dbHelper.close();
                    context = itemListener.adapter.context;
                    final String uuidFchat = "user" + itemListener.user.uuid;
                    dbHelper = new ChatDatabaseHelper(context);
                    final SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    // IF EXISTS lets a partner whose message table was never created be deleted
                    // without an SQL error. The same quoting as the unread count is used.
                    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(uuidFchat));
                    sqLiteDatabase.close();
                    dbHelper.close();

                    // This calls the enclosing activity's loadChatList, which rebuilds the
                    // adapter's items rather than removing one entry.
                    loadChatList();
                }

            }
        }


        /**
         * Replaced by the constructor's list, and later by each loadChatList.
         */
        public List<ChatUser> items = new ArrayList<ChatUser>();

        public ChatListAdapter(Context context, List<ChatUser> items) {
            this.context = context;
            this.items = items;
        }


    }

    /**
     * Holds one row's views so that getView can rebind a recycled row without looking them up
     * again.
     */
    public class ChatListViewHolder {
        public ImageView avatar;
        public TextView description;
        public ImageView countryImage;

        public TextView time;
        public TextView title;
        public TextView unreadCount;
    }
}
