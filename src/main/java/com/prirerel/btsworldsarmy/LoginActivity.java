/*
 * Runs the login screen. It connects the email and password fields, buttons and links to listener
 * objects that each receive this activity, and validates the form. It sends login or
 * forgot-password requests as background tasks built by AppHelper, and callback objects receive
 * the results. Saved credentials fill the fields when the remember-me preference is set, and
 * openMainActivity replaces this screen with the main one.
 */
package com.prirerel.btsworldsarmy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import app.task.ForgotPasswordTask;
import app.task.LoginTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.PreferenceHelper;

public class LoginActivity extends AppCompatActivity {

    /**
     * The dialog is set to not cancelable, so the back key cannot dismiss it.
     */
    ProgressDialog progressDialog;
    Button loginButton, skipButton;
    AppCompatEditText emailField, passwordField;
    AppHelper helper;
    PreferenceHelper prefs;
    /**
     * Holds the "from" intent extra; getStringExtra returns null when that extra is absent, which
     * replaces the empty default.
     */
    String from = "";
    TextView forgotPassView;
    /**
     * A new dialog is built on each showForgotPasswordDialog call, so this field holds the most
     * recent one.
     */
    Dialog forgotPassDialog;
    AppCompatCheckBox rememberCheckBox;
    TextView signUpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        prefs = new PreferenceHelper(this);
        from = getIntent().getStringExtra("from");
        helper = new AppHelper(this);
        helper.setRtlLayoutDirection(this.getWindow());
        helper.applyToolbarStyle(getWindow(), null);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        // fetching views
        loginButton = findViewById(R.id.button_login);
        skipButton = findViewById(R.id.button_skip);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        rememberCheckBox = findViewById(R.id.checkBox);
        forgotPassView = findViewById(R.id.tv_forgotpass);
        signUpView = findViewById(R.id.tv_signup);

        signUpView.setOnClickListener(new OpenRegisterClickListener(this));
        // Editor actions on the password field, such as the keyboard's done key, go to a listener
        // that holds this activity.
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        skipButton.setOnClickListener(new LoginSkipClickListener(this));
        forgotPassView.setOnClickListener(new LoginForgotClickListener(this));


        // When remember-me is on, the stored email and password are put back into the fields.
        if (prefs.isRememberMe()) {
            emailField.setText(prefs.getEmail());
            passwordField.setText(prefs.getPassword());
        }
    }

    /**
     * Sends the login only when a network is available; otherwise it shows a short toast and makes
     * no request. The request names the "user_login" action and carries the typed email and
     * password in their slots, with every other slot empty or null. LoginResultCallback receives
     * the outcome.
     */
    private void attemptLogin() {
        if (helper.isNetworkAvailable()) {

            new LoginTask(
                    new LoginResultCallback(this), // callback for LoginTask
                    helper.buildApiRequest(
                            "user_login",
                            0,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            emailField.getText().toString(),
                            passwordField.getText().toString(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            null,
                            null)).execute();
        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a dialog with no title from the forgot-password layout; its submit button gets a
     * listener that holds both this activity and the dialog's email field.
     */
    final void showForgotPasswordDialog() {

        forgotPassDialog = new Dialog(this);
        forgotPassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPassDialog.setContentView(R.layout.layout_forgetpass);

        AppCompatEditText forgetPassInput = forgotPassDialog.findViewById(R.id.editText_forgetpass);
        Button forgetButton = forgotPassDialog.findViewById(R.id.button_forgetpass);
        forgetButton.setOnClickListener(new EmailSubmitListener(this, forgetPassInput));

        forgotPassDialog.show();
        // MATCH_PARENT stretches the dialog window to the full width, and WRAP_CONTENT fits its
        // height to the content.
        forgotPassDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final void openMainActivity() {
        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task,
        // and finish() removes this screen so back does not return to login.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Clears old errors, checks both fields, and calls attemptLogin only when nothing failed. The
     * email check runs after the password check, so when both fail, focusView ends up as the email
     * field and that field gets focus.
     */
    final void validateForm() {
        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            passwordField.setError(getString(R.string.error_password_sort));
            focusView = passwordField;
            cancel = true;
        }

        // An empty email gets the cannot_empty error string; a non-empty one without "@" gets the
        // invalid-email string.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            attemptLogin();
        }
    }

    /**
     * Tests only for an "@" character, so "a@" passes and "name.example.com" fails.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * True for any string of one or more characters.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 0;
    }

    /**
     * Sends the "user_forgot_pass" request with the given email in the email slot, and
     * ForgotPasswordCallback receives the result. Unlike attemptLogin, it does not check network
     * availability first.
     */
    final void requestPasswordReset(String email) {

        new ForgotPasswordTask(
                new ForgotPasswordCallback(this),
                helper.buildApiRequest(
                        "user_forgot_pass",
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        email,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        null,
                        null)).execute();
    }

}
