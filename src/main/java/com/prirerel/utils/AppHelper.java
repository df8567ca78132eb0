/*
 * Shared helpers for activities, built around one Context and the private "login" preferences
 * file: ads, login and logout, string encryption, image sharing, content-URI path lookup and
 * multipart API bodies. Global state lives in AppState: login flags, the current user, ad switches
 * and IDs, and the click counter that decides when an interstitial shows. showAdThenCallback needs
 * the two-argument constructor, which sets the callback and loads the first ad. buildApiRequest
 * fills a JSON object per method name and sends it Base64-encoded as the "data" form part, adding
 * file parts for uploads.
 */
package com.prirerel.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.callback.AdCallback;
import core.base.items.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.prirerel.btsworldsarmy.LoginActivity;
import com.prirerel.btsworldsarmy.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppHelper {

    private Context context;
    private InterstitialAd interstitialAd;
    /**
     * Both constructors open the same "login" file and keep one editor for the object's lifetime,
     * so puts from logout and saveRememberMe pile up on it until apply or commit writes them.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set only by the two-argument constructor; with the other constructor it stays null, and
     * showAdThenCallback dereferences it.
     */
    AdCallback callback;
    /**
     * Leaves the interstitial unloaded and the callback unset, so this form suits banners, toasts,
     * dialogs and request building but not showAdThenCallback.
     */
    public AppHelper(Context con) {
        this.context = con;
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public int getScreenWidth(){
        Display display = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size.x;
    }

    /**
     * Checks only the mobile and Wi-Fi types, so a device online solely through another type
     * reports false; "connecting" counts, so true can come back before data flows. getNetworkInfo
     * returns null for a type the device lacks, hence each null check.
     */
    public boolean isNetworkAvailable() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            haveConnectedMobile = true;
        }

        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnectedOrConnecting()) {
            haveConnectedWifi = true;
        }

        return haveConnectedWifi || haveConnectedMobile;
    }
    /**
     * Creates a fresh InterstitialAd on every call, even when interstitials are disabled, so
     * showAdThenCallback then finds nothing loaded and goes straight to the callback. Only
     * PERSONALIZED consent gets a plain request; UNKNOWN and NON_PERSONALIZED both get the
     * "npa"="1" extra, which asks AdMob for non-personalized ads.
     */
    public  void loadAd() {
        interstitialAd = new InterstitialAd(context);
        if (AppState.interstitialAdEnabled) {
            AdRequest adRequest;
            if(ConsentInformation.getInstance(context).getConsentStatus()== ConsentStatus.PERSONALIZED) {
                adRequest = new AdRequest.Builder().build();
            }else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest.Builder b = new AdRequest.Builder();
                b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = b.build();
            }
            interstitialAd.setAdUnitId(AppState.interstitialAdId);
            interstitialAd.loadAd(adRequest);
        }
    }
    private static void openLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", "app");
        context.startActivity(intent);
    }

    /**
     * Loads the first interstitial at once so it has time to be ready when showAdThenCallback
     * first reaches a click interval.
     */
    public AppHelper(Context con, AdCallback adCallback) {
        this.context = con;
        this.callback = adCallback;
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadAd();
    }

    /**
     * Clears login state in three places: remember-me (committed synchronously), the AppState user
     * and flag, and the stored uid, user, pass and fbtoken values (applied asynchronously); then
     * it restarts LoginActivity in a cleared task and finishes the given activity.
     */
    private void logout(Activity activity) {
        saveRememberMe(false);
        AppState.currentUser = new UserInfo("", "", "", "", "", "");
        prefsEditor.putString("uid", "");
        prefsEditor.putString("user", "");
        prefsEditor.putString("pass", "");
        prefsEditor.putString("fbtoken", "");
        prefsEditor.apply();
        AppState.loggedIn = false;
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("from", "");
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair removes the existing back
        // stack so Back cannot return to screens opened while logged in.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        activity.finish();
    }

    /**
     * Does nothing while AppState.bannerEnabled is false. The view is added before loading, and
     * each call appends another banner rather than replacing one.
     */
    private void addPersonalizedBanner(LinearLayout bannerContainer){
        if(AppState.bannerEnabled) {
            AdView banner = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            banner.setAdUnitId(AppState.bannerAdId);
            banner.setAdSize(AdSize.BANNER);
            bannerContainer.addView(banner);
            banner.loadAd(adRequest);
        }
    }
    public static void setFavoriteIcon(Boolean value, ImageView target){
        if(value){
            target.setImageResource(R.drawable.fav_rect_hover);
        }else {
            target.setImageResource(R.drawable.fav_rect);
        }
    }

    /**
     * Same as addPersonalizedBanner except that the request carries the "npa"="1" extra for the
     * AdMob adapter.
     */
    private void addNonPersonalizedBanner(LinearLayout bannerContainer){
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if(AppState.bannerEnabled) {
            AdView banner = new AdView(context);
            AdRequest.Builder b = new AdRequest.Builder();
            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = b.build();
            banner.setAdUnitId(AppState.bannerAdId);
            banner.setAdSize(AdSize.BANNER);
            bannerContainer.addView(banner);
            banner.loadAd(adRequest);
        }
    }

    public void showToast(String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    /**
     * context must be an Activity, since the logout path casts it. A logged-in user is logged out
     * and shown a short toast; otherwise the login screen opens tagged "from"="app".
     */
    public void onLogoutClick(){
        if(AppState.loggedIn){
            logout((Activity) context);
            ((Activity) context).finish();
            Toast.makeText(context, context.getResources().getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        }else{
            openLoginActivity(context);
        }
    }
    /**
     * Blowfish in CBC mode with PKCS5 padding, keyed from the literal below, with the eight-byte
     * IV "btsworld" matching Blowfish's eight-byte block; decrypt uses the same key and IV, so
     * decrypt(encrypt(s)) gives s. Padding adds one to eight bytes: "abc" (3 bytes) fills one
     * 8-byte block, an 8-byte input grows to 16. Listed crypto exceptions are printed and ""
     * returned.
     */
    public static String encrypt(String clean) {

        SecretKeySpec blowFishKey;
        blowFishKey = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes(), "Blowfish");

        try {
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, blowFishKey, new IvParameterSpec("btsworld".getBytes()));
            // Base64.DEFAULT wraps long output and ends it with a newline, so the result is not
            // one bare line; decrypt decodes with the same flag.
            return Base64.encodeToString(cipher.doFinal(clean.getBytes()), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";

    }
    /**
     * Acts only on API 21 and later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
     * setStatusBarColor to take effect; a null toolbar just skips the elevation, which
     * setElevation takes in pixels.
     */
    public void applyToolbarStyle(Window dialog, Toolbar toolbar){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.setStatusBarColor(context.getResources().getColor(R.color.status_bar));
            if (toolbar != null) {
                toolbar.setElevation(10);
            }
        }
    }
    /**
     * commit writes synchronously and also flushes any other edits pending on the shared editor.
     */
    public void saveRememberMe(Boolean val){
        prefsEditor.putBoolean("rem", val);
        prefsEditor.commit();
    }
    /**
     * Only the exact resource string "true" switches the decor view to right-to-left; any other
     * value leaves the direction untouched.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setRtlLayoutDirection(Window window){
        String isRtl = context.getResources().getString(R.string.isRTL);
        if(isRtl.equals("true") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            (window.getDecorView()).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
    /**
     * Passes params in the order doInBackground reads them: url, id, title, subtitle; the id
     * round-trips through a string and parses back because it came from an int.
     */
    public void downloadAndShare(int id, String url, String title, String subtitle) {
        new VideoShareTask(context).execute(url, String.valueOf(id), title, subtitle);
    }
    public static void setHeartIcon(Boolean value, ImageView target){
        if(value){
            target.setImageResource(R.mipmap.heart_red_round_hover);
        }else{
            target.setImageResource(R.mipmap.heart_red_round);
        }
    }
    /**
     * On API 19 and later the URI is treated as a document and its media id looked up in the
     * external images table, giving "" when no row matches; a document id "image:42" queries
     * "_id=?" with "42". Older versions, and any exception here (a non-document URI, an id without
     * a colon, a null cursor), query the URI's own DATA column instead, or return its path when no
     * cursor comes back.
     */
    public String getRealPathFromUri(Uri contentUri) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Document ids look like "type:id"; the media id is the part after the colon
                String id = DocumentsContract.getDocumentId(contentUri).split(":")[1];
                String[] column = { MediaStore.Images.Media.DATA };
                String sel = MediaStore.Images.Media._ID + "=?";

                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);

                String filePath = "";

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }

                cursor.close();
                return filePath;
            }else if (contentUri == null) {
                return null;
            } else {
                String[] projection = {MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    return path;
                } else
                    return contentUri.getPath();
            }
        }catch (Exception e){
            e.printStackTrace();
            if (contentUri == null) {
                return null;
            } else {
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                if (cursor != null) {

                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    return path;
                } else
                    return contentUri.getPath();
            }
        }
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground on a worker
     * thread; the fields written in the background are read in onPostExecute, which AsyncTask
     * orders after doInBackground. As an inner class it reaches the outer showToast.
     */
    private class VideoShareTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        Bitmap bitmap = null;
        URL url;
        File savedFile;
        int videoId;
        String title, extraText;
        private Context context;

        private VideoShareTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it on either
            // outcome.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            videoId = Integer.parseInt(params[1]);
            title = params[2];
            extraText = params[3];
            try {
                // A malformed URL throws MalformedURLException, an IOException, leaving url null;
                // the next block then fails on url.getPath and ends with savedFile null. A failed
                // download or an undecodable body leaves bitmap null, and compress fails the same
                // way.
                url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Save the downloaded image into the app cache so it can be shared
                String filename = url.getPath();
                // Keeps the last path segment as the file name: a path "/media/clip.jpg" gives
                // "clip.jpg", so a later download with the same name overwrites it. A path ending
                // in "/" gives an empty name, savedFile becomes the directory itself, and opening
                // it for writing fails into the catch.
                filename = filename.substring(filename.lastIndexOf('/') + 1);
                File targetDir = context.getExternalCacheDir();
                File dir = null;
                if(targetDir != null){
                    dir = new File(targetDir.getAbsolutePath() + "/FunDrive/Videos");
                }
                dir.mkdirs();
                savedFile = new File(dir, filename);
                FileOutputStream out = new FileOutputStream(savedFile);
                // Re-encodes as JPEG at quality 100, the top of the 0 to 100 scale, whatever the
                // source format, matching the image/jpeg type set when sharing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }catch (Exception e) {
                e.printStackTrace();
                // No image to share: onPostExecute reports it instead.
                savedFile = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            // savedFile is null only when the save block failed.
            if (savedFile == null) {
                progressDialog.dismiss();
                showToast(context.getString(R.string.error_downloading_file));
                return;
            }
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // Share text is the title, a separator, a localized line, a blank line, then the app
            // name followed directly by a store listing address built from the package name.
            intent.putExtra(Intent.EXTRA_TEXT, title + " - " + context.getResources().getString(R.string.watch_video_download_app) + "\n\n" +
                    context.getString(R.string.app_name) +
                    "http://play.google.com/store/apps/details?id=" + context.getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+savedFile.getAbsolutePath()));
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_video)));
            progressDialog.dismiss();
        }
    }
    // Builds the multipart body for an API call; uploads add their files as extra parts
    public RequestBody buildApiRequest(String method, int id, String device_id, String post_id, String cat_id, String search_text, String tags, String rate, String user_email, String user_pass, String user_name, String user_phone, String user_city, String user_address, String user_id, String feed_msg, String ringtone_type, String ringtone_title, String ringtone_duration, File selectedFile, File selectedImage){
        // Starts from whatever fields Gson serializes out of a new RequestSigner and adds the
        // method and package names. For "user_login" the JSON holds those plus email and password,
        // and the body is one "data" part with that JSON Base64-encoded.
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSigner());
        json.addProperty("method_name", method);
        json.addProperty("package_name", context.getPackageName());
        // Names match exactly, case included, so "get_Search_wall" needs its capital S; an unknown
        // name adds nothing and gets the data-only body. Parameters a case does not read are
        // ignored.
        switch (method) {
            case "user_login":
                json.addProperty("email", user_email);
                json.addProperty("password", user_pass);
                break;
            case "user_register":
                json.addProperty("name", user_name);
                json.addProperty("email", user_email);
                json.addProperty("password", user_pass);
                json.addProperty("phone", user_phone);
                break;
            case "user_forgot_pass":
                json.addProperty("email", user_email);
                break;
            case "user_profile":
                json.addProperty("id", user_id);
                break;
            case "user_profile_update":
                json.addProperty("user_id", user_id);
                json.addProperty("name", user_name);
                json.addProperty("email", user_email);
                json.addProperty("password", user_pass);
                json.addProperty("phone", user_phone);
                json.addProperty("city", user_city);
                json.addProperty("address", user_address);
                break;
            case "upload_wallpaper":
                json.addProperty("cat_id", cat_id);
                json.addProperty("user_id", user_id);
                json.addProperty("user_name", user_name);
                json.addProperty("tags", tags);
                break;
            case "upload_ringtone":
                json.addProperty("cat_id", cat_id);
                json.addProperty("user_id", user_id);
                json.addProperty("user_name", user_name);
                json.addProperty("ringtone_type", ringtone_type);
                json.addProperty("ringtone_title", ringtone_title);
                json.addProperty("ringtone_duration", ringtone_duration);
                // Uploads reuse parameters under other keys: user_address carries the media URL,
                // and for videos the ringtone_* values carry type, title and duration; for ratings
                // tags carries the post type.
                json.addProperty("ringtone_url", user_address);
                json.addProperty("tags", tags);
                break;
            case "upload_video":
                json.addProperty("cat_id", cat_id);
                json.addProperty("user_id", user_id);
                json.addProperty("user_name", user_name);
                json.addProperty("video_type", ringtone_type);
                json.addProperty("video_title", ringtone_title);
                json.addProperty("video_duration", ringtone_duration);
                json.addProperty("video_url", user_address);
                json.addProperty("tags", tags);
                break;
            case "get_wall_by_cat_id":
                json.addProperty("wall_cat_id", cat_id);
                break;
            case "get_ringtone_cat_id":
                json.addProperty("ringtone_cat_id", cat_id);
                break;
            case "get_video_cat_id":
                json.addProperty("video_cat_id", cat_id);
                break;
            case "get_Search_wall":
                json.addProperty("wall_search", search_text);
                break;
            case "get_search_ringtone":
                json.addProperty("ringtone_search", search_text);
                break;
            case "get_search_video":
                json.addProperty("video_search", search_text);
                break;
            case "get_single_wall":
                json.addProperty("wall_id", post_id);
                break;
            case "get_single_ringtone":
                json.addProperty("ringtone_id", post_id);
                break;
            case "get_single_video":
                json.addProperty("video_id", post_id);
                break;
            case "get_feedback":
                json.addProperty("feed_name", user_name);
                json.addProperty("feed_email", user_email);
                json.addProperty("feed_msg", feed_msg);
                break;
            case "get_rating":
                json.addProperty("device_id", device_id);
                json.addProperty("post_id", post_id);
                json.addProperty("post_type", tags);
                json.addProperty("rate", rate);
                break;
            case "get_download_wall":
                json.addProperty("wall_download_id", post_id);
                break;
            case "get_ringtone_download_id":
                json.addProperty("ringtone_download_id", post_id);
                break;
            default:
                break;
        }
        // Each branch returns, so nothing falls through. All three uploads need selectedImage; the
        // media file is attached only when ringtone_type is "local", otherwise the URL travels in
        // the JSON alone. ringtone_type must be non-null for the two media uploads.
        switch (method){
            case "upload_video":
                MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
                MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/*");
                if(ringtone_type.equals("local")){
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("video_thumbnail", selectedImage.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, selectedImage)).addFormDataPart("video_local", selectedFile.getName(), RequestBody.create(MEDIA_TYPE_VIDEO, selectedFile)).addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                    return builder.build();
                }else{
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("video_thumbnail", selectedImage.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, selectedImage)).addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                    return builder.build();
                }
            case "upload_ringtone":
                MediaType MEDIA_TYPE_THUMBNAIL = MediaType.parse("image/*");
                MediaType MEDIA_TYPE_MP3 = MediaType.parse("audio/*");
                if(ringtone_type.equals("local")){
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("ringtone_thumbnail", selectedImage.getName(), RequestBody.create(MEDIA_TYPE_THUMBNAIL, selectedImage)).addFormDataPart("mp3_local", selectedFile.getName(), RequestBody.create(MEDIA_TYPE_MP3, selectedFile)).addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                    return builder.build();
                }else{
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("ringtone_thumbnail", selectedImage.getName(), RequestBody.create(MEDIA_TYPE_THUMBNAIL, selectedImage)).addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                    return builder.build();
                }
            case "upload_wallpaper":
                MediaType MEDIA_TYPE_WALLPAPER = MediaType.parse("image/*");
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("wallpaper_image", selectedImage.getName(), RequestBody.create(MEDIA_TYPE_WALLPAPER, selectedImage)).addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                return builder.build();
            default:
                MultipartBody.Builder defaultBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                defaultBuilder.addFormDataPart("data", RequestSigner.base64Encode(json.toString()));
                return defaultBuilder.build();
        }
    }

    /**
     * Adds nothing while offline. Only NON_PERSONALIZED consent gets the non-personalized banner;
     * PERSONALIZED and UNKNOWN both get the plain request, unlike loadAd, which treats UNKNOWN as
     * non-personalized.
     */
    public void loadBanner(LinearLayout ll) {
        if(isNetworkAvailable()) {
            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                addNonPersonalizedBanner(ll);
            } else {
                addPersonalizedBanner(ll);
            }
        }
    }
    // Shows an interstitial on every interstitialClickInterval-th call, otherwise continues right away
    public void showAdThenCallback(int position, String title){
        // The counter is static, so clicks from every screen count toward one interval. With an
        // interval of 3, calls 1 and 2 go straight to the callback and call 3 takes the ad path;
        // an interval of 0 throws ArithmeticException.
        AppState.itemClickCount++;
        if (AppState.itemClickCount % AppState.interstitialClickInterval == 0) {
            // Hands position and title to the listener on the current instance before show, so the
            // click can be carried out from the ad's events.
            interstitialAd.setAdListener(new PendingAdAction(this, position, title));
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // No ad ready: continue at once so the click is not lost.
                callback.onItemClick(position, title);
            }
            // Replaces interstitialAd with a new loading instance for the next interval; the
            // listener set above stays on the instance just shown.
            loadAd();
        } else {
            callback.onItemClick(position, title);
        }
    }
    /**
     * Reverses encrypt. Input made with another key or altered usually fails with
     * BadPaddingException, and a decoded length not a multiple of 8 raises
     * IllegalBlockSizeException; these and the other listed exceptions print the trace and return
     * "".
     */
    public static String decrypt(String input) {
        SecretKeySpec blowFishKey;
        try {
            byte[] encrypted = Base64.decode(input, Base64.DEFAULT);
            blowFishKey = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes(), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, blowFishKey, new IvParameterSpec("btsworld".getBytes()));
            return new String(cipher.doFinal(encrypted));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Not cancelable, so Back and outside touches do not close it; only the OK button, handled by
     * OkClickListener with this helper, ends it.
     */
    public void showAlertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ThemeDialog);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new OkClickListener(this));
        builder.show();
    }
}
