/*
 * Builds and posts the app's own notification for each OneSignal push. onNotificationProcessing
 * copies the payload's title, body and big-picture URL into fields, and its extra data into
 * AppState's video and ringtone ids and the external link. It then calls showNotification, which
 * reads those values to pick the screen a tap opens and to build the notification. Processing must
 * fill the fields before showing reads them. Returning true keeps OneSignal from also showing its
 * default notification.
 */
package com.prirerel.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.prirerel.btsworldsarmy.DetailRingtone;
import com.prirerel.btsworldsarmy.DetailVideos;
import com.prirerel.btsworldsarmy.R;
import com.prirerel.btsworldsarmy.SplashActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushNotificationService extends NotificationExtenderService {

    /**
     * Filled by onNotificationProcessing for the current push and read by showNotification; each
     * push overwrites them.
     */
    String title, message, imageUrl, externalLink;

    private void showNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        // The tap target goes by priority: a ringtone id other than "0" wins over a video id, then
        // a usable external link, else the splash. For example, video_id "12" with ringtone_id "0"
        // opens DetailVideos.
        Intent intent;
        if (!AppState.ringtoneId.equals("0")) {
            intent = new Intent(getApplicationContext(), DetailRingtone.class);
            // Both detail screens get position 0 and a push flag of true.
            intent.putExtra("pos", 0);
            intent.putExtra("push", true);

        } else if (!AppState.videoId.equals("0")) {
            intent = new Intent(getApplicationContext(), DetailVideos.class);
            intent.putExtra("pos", 0);
            intent.putExtra("push", true);
        } else if (externalLink != null && !externalLink.equals("false") && !externalLink.trim().isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(externalLink));
        } else {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        // Channels exist only from Android O. Creating a channel id that already exists changes
        // nothing, so this can run on every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notipush",
                    "Push Notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens the target of the latest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setAutoCancel(true);
        builder.setSound(defaultSound);
        builder.setAutoCancel(true);
        builder.setChannelId("notipush");
        builder.setLights(Color.RED, 800, 800);
        builder.setContentText(message);
        // On Lollipop and later this call also sets the notification colour on the builder, so it
        // must run before build.
        builder.setSmallIcon(resolveSmallIcon(builder));
        builder.setContentTitle(title);
        builder.setTicker(message);

        // The picture is fetched here and this method blocks until it arrives; a failed download
        // passes null as the bitmap.
        if (imageUrl != null) {
            // attach the pushed image as a big picture
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(downloadBitmap(imageUrl));
            style.setSummaryText(message);
            builder.setStyle(style);
        } else {
            builder.setContentText(message);
        }
        builder.setContentIntent(pendingIntent);
        // The fixed id 128 makes each new push replace the one still shown instead of adding
        // another.
        notificationManager.notify(128, builder.build());
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult result) {

        OSNotificationPayload notification = result.payload;
        title = notification.title;
        message = notification.body;
        imageUrl = notification.bigPicture;
        // A key this push lacks stops the reading below; nothing is kept from an earlier push.
        AppState.videoId = "0";
        AppState.ringtoneId = "0";
        externalLink = null;

        // Absent extra data also lands in the catch, because getString is then called on null.
        try {
            AppState.videoId = notification.additionalData.getString("video_id");
            AppState.ringtoneId = result.payload.additionalData.getString("ringtone_id");
            externalLink = result.payload.additionalData.getString("external_link");

        } catch (Exception e) {
            e.printStackTrace();
        }

        showNotification();
        return true;
    }

    /**
     * Lollipop and later get the notification icon plus a colour set on the builder; older
     * versions get the launcher icon.
     */
    private int resolveSmallIcon(NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getNotificationColor());
            return R.drawable.icon_noti;
        } else {
            return R.mipmap.app_icon;
        }
    }

    private int getNotificationColor() {
        int color = 0x3F51B5;
        return color;
    }

    // download image from url
    public static Bitmap downloadBitmap(String url) {
        // Blocks on the network and returns null on any IOException; BitmapFactory also returns
        // null for data it cannot decode.
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            urlConnection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
