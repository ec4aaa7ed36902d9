/*
 * Manages the status bar notification for an incoming call. showNotification(true) builds the
 * notification on first use, with a tap intent that reopens AVChatActivity and the caller name in
 * its text, and posts it under id 111. showNotification(false) cancels that id.
 * notificationManager and callerName are not set in this class, and while the manager is null both
 * actions do nothing. On Android O and later, buildNotification also registers the "chat" channel
 * and sends the user to its settings if it is blocked.
 */
package cn.elrevia.show.linkus.avchat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.avchat.activity.AVChatActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

/**
 * 音视频聊天 状态栏通知管理
 */
public class AVChatNotification {
    public Context context;
    // 状态栏通知
    public NotificationManager notificationManager;
    /**
     * Built once and then reused, so a callerName change after the first build does not reach the
     * posted text.
     */
    public Notification notification;
    public Notification pendingNotification;
    public String account;
    public String callerName;
    /**
     * The builder and the created channel both use this id, so they must stay equal for the
     * notification to land in that channel.
     */
    public String channelId = "chat";

    public AVChatNotification(Context context) {
        this.context = context;
    }


    public void showNotification(boolean incoming) {
        if (notificationManager != null) {
            if (incoming) {
                if (notification == null) {
                    // 点击通知后启动音视频界面
                    Intent intent = new Intent();
                    intent.setClass(context, AVChatActivity.class);
                    // SINGLE_TOP reuses an AVChatActivity already on top instead of stacking a
                    // second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_UPDATE_CURRENT makes a repeated request with code 111 replace the
                    // earlier intent's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    final String contentText = String.format(context.getString(R.string.avchat_notification), callerName);
                    // ring and vibrate are false, so only DEFAULT_LIGHTS ends up in the defaults.
                    notification = buildNotification(
                            pendingIntent,
                            context.getString(R.string.avchat_call),
                            contentText,
                            contentText,
                            R.mipmap.logo,
                            false,
                            false);
                }
                // Notifying again with id 111 replaces the shown notification instead of adding
                // one.
                notificationManager.notify(111, notification);
            } else {
                notificationManager.cancel(111);
            }
        }
    }

    public final Notification buildNotification(PendingIntent intent, String title,
                                           String subText, String ticker, int iResId, boolean ring, boolean vibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,"Internet phone",NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setShowBadge(true);
                // Creating a channel whose id already exists does not override the importance the
                // user chose, so running this on every build is harmless.
                notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // IMPORTANCE_NONE means the user blocked the channel; building continues afterwards
            // regardless.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intents = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intents.putExtra(Settings.EXTRA_APP_PACKAGE, NimApplication.appContext.getPackageName());
                intents.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // NEW_TASK is required because the settings screen is started from the application
                // context, not from an activity.
                intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NimApplication.appContext.startActivity(intents);
                JUtils.Toast("The live broadcast notification has been closed");
            }
        }

        builder.setContentTitle(title);
        builder.setContentText(subText);
        // Tapping the notification removes it as well as opening the call screen.
        builder.setAutoCancel(true);
        builder.setContentIntent(intent);
        builder.setTicker(ticker);
        builder.setSmallIcon(iResId);
        // Flags are ORed together: ring true and vibrate false gives DEFAULT_LIGHTS |
        // DEFAULT_SOUND.
        int defaults = 0;

        defaults |= Notification.DEFAULT_LIGHTS;
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);
        return builder.build();
    }
}
