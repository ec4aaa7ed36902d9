/*
 * Posts a high-priority notification that opens MainActivity when tapped, carrying one string
 * extra inside a bundle. On API 26 and above it first creates or reuses the named channel, then
 * reads the channel back; if the user has set it to no importance it opens that channel's system
 * settings page and shows a toast. The notification is built and posted in every case, under
 * notificationId, so a later call with the same id replaces the earlier one.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import cn.elrevia.show.linkus.NimApplication;
import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.MainActivity;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

/**
 * 通知栏工具类
 */
@SuppressLint("NewApi")
public class NotifyUtil {

    /**
     * 构建通知栏并显示弹窗
     *
     * @param channelId      通知通道ID
     * @param channelName    通知通道名称
     * @param extraValue     跳转时传递的值
     * @param extraKey       跳转时传递的Key
     * @param notificationId 通知ID
     */
    public static void showNotification(String channelId, String channelName, String extraValue, String detail, String content, String extraKey, int notificationId) {

        // All system calls here go through the application context, so this can be called with no
        // activity at hand.
        NotificationManager notifManager = (NotificationManager) NimApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Used only for a newly made channel; a channel that already exists keeps the importance
        // it has.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, importance);
            notificationChannel.setShowBadge(true); //显示logo
            notifManager.createNotificationChannel(notificationChannel);
            // Read back after creation so the check sees the importance the user chose, not the
            // one requested.
            NotificationChannel supportChannel = notifManager.getNotificationChannel(channelId);
            //用户手动操作关闭了相应通道,未弹窗
            if (supportChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                //跳转到应用通知设置页面
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, NimApplication.appContext.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, supportChannel.getId());
                // NEW_TASK is required to start an activity from the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NimApplication.appContext.startActivity(intent);
                JUtils.Toast(R.string.has_been_closed);
            }
        }

        //消息通知顶部显示内容
        String messageContentThr = NimApplication.appContext.getString(R.string.you_have_a_new_message);

        /**
         * 调出通知
         */
        //创建通知实例
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NimApplication.appContext, channelId);
        //创建意图，用于跳转
        Intent intent = new Intent(NimApplication.appContext, MainActivity.class);
        // SINGLE_TOP lets an existing MainActivity on top receive the tap instead of a new copy
        // being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);   //用于标识是否接上次活动一次跳转

        Bundle bundle = new Bundle();
        // The value travels nested: the receiver must read the "bundle" extra first and then
        // extraKey inside it.
        bundle.putString(extraKey, extraValue);
        // 传递消息
        intent.putExtra("bundle", bundle);

        // The notification is removed once it is tapped.
        builder.setAutoCancel(true);

        builder.setWhen(System.currentTimeMillis())// 通知产生的时间
                .setSmallIcon(R.drawable.link_logo);// 设置小图标
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The ticker always shows the fixed new-message string, whatever detail and content hold.
        builder.setTicker(messageContentThr);
        builder.setContentText(content);
        builder.setContentTitle(detail);
        builder.setContentIntent(PendingIntent.getActivity(NimApplication.appContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));//执行的动作

        // 发起通知
        notifManager.notify(notificationId, builder.build());
    }

}
