/*
 * Handles each push message delivered by the Umeng message service. The JSON body is parsed into a
 * UMessage. If the title contains a fixed keyword, the text is read aloud. A notification is then
 * posted whose tap target depends on login state: a saved user bean with a non-empty session id
 * opens a web view for the message's msg_id, and anyone else gets the main activity. Notification
 * ids come from a counter kept in shared preferences, so each message gets its own notification.
 * Any exception is only logged, so a bad message stops processing at that point.
 */
package com.ellato.zhoushanPublicTrafic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.qzs.voiceannouncementlibrary.VoiceUtils;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {

    private String TAG = "MyPushIntentService";

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            // A missing or malformed "body" extra throws here, and the catch skips both speech and
            // the notification.
            UMessage msg = new UMessage(new JSONObject(message));
            // Speech starts before the login check and the notification, so it still plays if a
            // later step throws.
            if (msg.title.contains("消费")) {
                Play(msg.text);//播放音频
            }

            LogUtils.e(TAG,"text="+msg.text);
            UserBean userBean = SharePerfUtils.getUserBean(context);
            boolean isLogin = (userBean != null && !TextUtils.isEmpty(userBean.getSes_id()));
            Intent intent1;
            if(isLogin){
                // The custom field is parsed only on the logged-in path. If it is not JSON or has
                // no msg_id, no notification is posted and no click is tracked.
                JSONObject json = new JSONObject(msg.custom);
                intent1 = new Intent(context,CommonWebViewActivity.class);
                intent1.putExtra("url",AppVariable.XXXQ+json.getString("msg_id"));
            }else{
                intent1 = new Intent(context, MainActivity.class);
            }
            showNotification(context,intent1,msg);
            // The click is recorded as soon as the notification is posted, not when the user taps
            // it.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            LogUtils.e(TAG,e.getMessage());
        }
    }

    private void showNotification(Context context,Intent intent1,UMessage msg){
        // The same counter value serves as the PendingIntent request code and the notification id.
        int notifyId = SharePerfUtils.getInt(context,"notifyId");
        // FLAG_CANCEL_CURRENT cancels any pending intent with the same request code, so this
        // intent's extras are the ones delivered.
        PendingIntent pi = PendingIntent.getActivity(context,notifyId,intent1,PendingIntent.FLAG_CANCEL_CURRENT);
        Drawable drawableLogo = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        Bitmap bmLogo = ((BitmapDrawable) drawableLogo).getBitmap();
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        //适配Android8.0
        if (Build.VERSION.SDK_INT >= 26) {
            String android_id = "android_id_zhoushansmk";
            String android_name = "android_zhoushansmk";
            // From API 26 each notification must name a channel. Registering the same id on every
            // message keeps a single channel.
            NotificationChannel notificationChannel = new NotificationChannel(android_id,android_name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(android_id);
        } else {
            // The ongoing flag is set only below API 26, where the compat builder does not use the
            // channel id.
            builder.setOngoing(true)
                    .setChannelId("android_id_zhoushansmk");
        }
        Notification notification = builder.setTicker("您有新的消息")
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setContentIntent(pi)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bmLogo)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .build();
        // Set after build, this enables default sound, vibration and lights on the built
        // notification.
        notification.defaults = Notification.DEFAULT_ALL;
        notificationManager.notify(notifyId,notification);
        // For example, counter 5 posts notification 5 and then stores 6.
        SharePerfUtils.putInt(context,"notifyId", notifyId+1);
    }

    /*
     * 播放语音，正在播放时稍后重试
     * */
    private synchronized void Play(final String text) {
        // While the player is busy, a new thread sleeps 100 ms and calls Play again. This repeats
        // until the player is free, and each retry re-enters this synchronized method on the same
        // service.
        boolean isPlayer = VoiceUtils.with(this).GetIsPlay();
        if (isPlayer) {
            System.out.println("正在播放语音 ");
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(100);
                        Play(text);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } else {
            VoiceUtils.with(this).Play(text, true);
        }
    }

}
