// Stand-in for the JPush SDK's JPushLocalNotification: a local notification's fields.
package cn.jpush.android.data;

public class JPushLocalNotification {
    public long builderId;
    public long notificationId;
    public long broadcastTime;
    public String title;
    public String content;
    public String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
