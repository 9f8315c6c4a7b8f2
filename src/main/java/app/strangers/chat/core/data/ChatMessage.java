package app.strangers.chat.core.data;

/**
 * One row of a partner's message table. type "1" is sent, any other type received; time is
 * epoch milliseconds as text.
 */
public class ChatMessage {
    public String type;
    public String text;
    public String time;

    public ChatMessage(String type, String text, String time) {
        this.type = type;
        this.text = text;
        this.time = time;
    }
}
