package d.app.base.core.messaging;

/**
 * One row of the users table plus the count of its unread messages.
 */
public class ChatUser {
    public String uuid;
    public String name;
    public String gender;
    public String country;
    public String time;
    public String message;
    public int unreadCount;

    public ChatUser(String uuid, String name, String gender, String country, String time, String message) {
        this.uuid = uuid;
        this.name = name;
        this.gender = gender;
        this.country = country;
        this.time = time;
        this.message = message;
    }
}
