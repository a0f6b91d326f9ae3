package com.netease.nim.avchatkit.teamavchat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The ongoing notification shown while the user is in a voice room.
 */
public class TeamAVChatNotification {

    private static final int NOTIFICATION_ID = 0x7701;
    private static final String CHANNEL = "team_avchat";

    private final Context context;
    private final NotificationManager manager;
    private String roomName;

    public TeamAVChatNotification(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void init(String roomId, String roomName) {
        this.roomName = roomName;
    }

    public void activeCallingNotification(boolean active) {
        if (manager == null) {
            return;
        }
        if (!active) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "语音房间", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(roomName == null ? "语音房间" : roomName)
                .setContentText("正在通话中")
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
