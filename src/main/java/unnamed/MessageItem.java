/*
 * Plain holder for one message's id, text and time; the constructor sets the message to "Hello"
 * and the time, subject and note to empty strings.
 */
package unnamed;

public class MessageItem {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    private String subject;
    private String message;
    private String note;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time ;

    /**
     * With these defaults, a new item shows "Hello", and formatDate, unable to parse the time,
     * returns it unchanged.
     */
    public MessageItem() {
        this.subject = "";
        this.message = "Hello";
        this.note = "";
        this.time = "";
    }

}
