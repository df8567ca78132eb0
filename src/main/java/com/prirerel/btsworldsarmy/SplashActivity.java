/*
 * Start-up screen that decides where the app goes next. onCreate may start fetching a remote JSON
 * config with Volley, then branches on stored preferences. A pending sync runs syncData, and a
 * logged-out user moves on after a 2-second SplashRunnable. A logged-in user is logged in again
 * through LoginTask when online, or taken straight to MainActivity when offline. Failures appear
 * through showErrorDialog, whose Try again button can rerun syncData.
 */
package com.prirerel.btsworldsarmy;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.task.LoginTask;
import app.task.SyncDataTask;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.prirerel.utils.AppConfig;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.DatabaseHelper;
import com.prirerel.utils.PreferenceHelper;

public class SplashActivity extends AppCompatActivity {


    /**
     * Used only to decide whether to call fetchConfig; the other steps use
     * AppHelper.isNetworkAvailable. Returns true only when an active network exists and is both
     * connected and available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    DatabaseHelper dbHelper;
    PreferenceHelper prefs;
    AppHelper helper;

    private void loginUser() {
        // Logs in with the email and password stored in prefs, and the results go to
        // SplashLoginListener. When offline, only a toast is shown and the splash screen stays
        // where it is.
        if (helper.isNetworkAvailable()) {
            new LoginTask(new SplashLoginListener(this),
                    helper.buildApiRequest("user_login", 0, "", "", "", "", "", "", prefs.getEmail(), prefs.getPassword(), "", "", "", "", "", "", "", "", "", null, null)).execute();


        } else {
            Toast.makeText(SplashActivity.this, getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Results are handled in SplashAdResponseListener and SplashErrorListener.
     */
    private void fetchConfig() {
        // A new request queue is created on every call.
        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.jsonUrl, new SplashAdResponseListener(this), new SplashErrorListener(this));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The config request runs alongside the branching below rather than before it, and nothing
        // here waits for its response. It is sent only when AppConfig.serverStatus is "1" and a
        // network is up.
        if (AppConfig.serverStatus.equals("1") && isNetworkAvailable()) {
            fetchConfig();
        }
        helper=new AppHelper(this);
        helper.applyToolbarStyle(getWindow(), null);
        hideSystemUi();
        dbHelper = new DatabaseHelper(this);
        prefs = new PreferenceHelper(this);

            // A pending sync takes priority over the login state.
            if (prefs.isSyncPending()) {
                syncData();
            } else if (prefs.isSyncPending()) {
                openLogin();
            } else if (!prefs.isLoggedIn()) {
                // The 2000 ms delay keeps the splash on screen before SplashRunnable runs.
                new Handler().postDelayed(new SplashRunnable(this), 2000);
            } else {
                // A stored login is renewed when online; when offline, the app opens MainActivity
                // without logging in again.
                if (helper.isNetworkAvailable()) {
                    loginUser();
                } else {
                    openMain();
                }
            }



    }


    /**
     * Public so RetryDialogClickListener can call it again. When offline, it shows the
     * no-connection dialog, and that title gives the dialog a Try again button.
     */
    public void syncData() {
        if (helper.isNetworkAvailable()) {
            new SyncDataTask(this, new SplashSyncCallback(this)).execute();
        } else {

            showErrorDialog(getString(R.string.error_net_not_conn), getString(R.string.error_connect_net_tryagain));
        }
    }

    final void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so the user must pick one of the buttons.
        builder.setCancelable(false);
        // The Try again button appears only for these two titles, matched by their text. An
        // unauthorized-access title gets only the exit button.
        if (title.equals(getString(R.string.error_net_not_conn))
                || title.equals(getString(R.string.server_error))) {
            builder.setNegativeButton(getString(R.string.try_again), new RetryDialogClickListener(this));
        }
        builder.setPositiveButton(getString(R.string.exit), new SplashExitListener(this)
        );

        builder.show();
    }


    void hideSystemUi() {
        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    final void openLogin() {
        // Clears the logged-in flag, then opens LoginActivity with an empty "from" extra.
        // CLEAR_TOP removes activities above an existing LoginActivity in the task, and the splash
        // is finished so Back does not return to it.
        prefs.setLoggedIn(false);
        Intent login = new Intent(SplashActivity.this, LoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login.putExtra("from", "");
        startActivity(login);
        finish();
    }

    final void openMain() {
        // CLEAR_TOP removes activities above an existing MainActivity, and finishing keeps the
        // splash out of the back stack.
        Intent main = new Intent(SplashActivity.this, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
        finish();
    }

}
