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

import com.prirerel.btsworldsarmy.DetailRingtone;
import com.prirerel.btsworldsarmy.DetailVideos;
import com.prirerel.btsworldsarmy.R;
import com.prirerel.btsworldsarmy.SplashActivity;
import com.onesignal.F;
import com.onesignal.T;
import com.onesignal.U;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationExtenderExample extends F {

    String title, message, imageUrl, externalLink;

    private void showNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        Intent intent;
        if (!AppState.ringtoneId.equals("0")) {
            intent = new Intent(getApplicationContext(), DetailRingtone.class);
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notipush",
                    "Push Notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        androidx.core.app.m.d_2 builder = new androidx.core.app.m.d_2(getApplicationContext());
        builder.a(true);
        builder.a(defaultSound);
        builder.a(true);
        builder.a("notipush");
        builder.a(Color.RED, 800, 800);
        builder.b(message);
        builder.f(resolveSmallIcon(builder));
        builder.c(title);
        builder.d(message);

        if (imageUrl != null) {
            // attach the pushed image as a big picture
            androidx.core.app.m.b_2 style = new androidx.core.app.m.b_2();
            style.b(downloadBitmap(imageUrl));
            style.a(message);
            builder.a(style);
        } else {
            builder.b(message);
        }
        builder.a(pendingIntent);
        notificationManager.notify(128, builder.a());
    }

    @Override
    protected boolean a(U result) {

        T notification = result.c;
        title = notification.d;
        message = notification.e;
        imageUrl = notification.i;

        try {
            AppState.videoId = notification.f.getString("video_id");
            AppState.ringtoneId = result.c.f.getString("ringtone_id");
            externalLink = result.c.f.getString("external_link");

        } catch (Exception e) {
            e.printStackTrace();
        }

        showNotification();
        return true;
    }

    private int resolveSmallIcon(androidx.core.app.m.d_2 builder) {
        if (Build.VERSION.SDK_INT >= 21) {
            builder.a(getNotificationColor());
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
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }
}
