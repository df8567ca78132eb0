/*
 * Registration screen. onCreate looks up the five form fields and hands the activity to click
 * listeners for the login link and the register button. validateInputs checks the fields in a
 * fixed order, and registerUser sends them as a user_register request through RegisterTask, whose
 * result goes to a RegisterCallback bound to this activity.
 */
package com.prirerel.btsworldsarmy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import app.task.RegisterTask;
import com.prirerel.utils.AppHelper;

public class RegisterActivity extends AppCompatActivity {

    /**
     * Built in onCreate with a loading message and made non-cancelable, so once shown the back key
     * can't dismiss it.
     */
    ProgressDialog progressDialog;
    AppHelper activityHelper;

    Button registerButton;
    TextView loginLink;

    /**
     * validateInputs reads all five fields; registerUser sends every field except
     * confirmPasswordEdit.
     */
    AppCompatEditText nameEdit, emailEdit, passwordEdit, confirmPasswordEdit, phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        activityHelper = new AppHelper(this);

        // Passes null for the toolbar because this layout has none set up here.
        activityHelper.applyToolbarStyle(getWindow(), null);
        activityHelper.setRtlLayoutDirection(getWindow());

        // progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        nameEdit = findViewById(R.id.et_regis_name);
        emailEdit = findViewById(R.id.et_regis_email);
        passwordEdit = findViewById(R.id.et_regis_password);
        confirmPasswordEdit = findViewById(R.id.et_regis_cpassword);
        phoneEdit = findViewById(R.id.et_regis_phone);

        registerButton = findViewById(R.id.button_register);
        loginLink = findViewById(R.id.tv_login_regis);

        loginLink.setOnClickListener(new RegisterCancelClickListener(this));
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
    }

    /**
     * Accepts any string containing an '@' anywhere: "a@" passes and "ab" fails. No other format
     * check is made.
     */
    private boolean isValidEmail(String email) {
        return email.contains("@");
    }

    /**
     * Stops at the first failing field in the order name, email blank, email format, password,
     * confirm password, match, phone. It sets an error on that field, focuses it and returns
     * false, and returns true only when every check passes. Blank checks trim, but the match
     * compares the raw text, so "abc " and "abc" fail.
     */
    final Boolean validateInputs() {
        if (nameEdit.getText().toString().trim().isEmpty()) {
            nameEdit.setError(getResources().getString(R.string.enter_name));
            nameEdit.requestFocus();
            return false;
        } else if (emailEdit.getText().toString().trim().isEmpty()) {
            emailEdit.setError(getResources().getString(R.string.enter_email));
            emailEdit.requestFocus();
            return false;
        } else if (!isValidEmail(emailEdit.getText().toString().trim())) {
            emailEdit.setError(getString(R.string.error_invalid_email));
            emailEdit.requestFocus();
            return false;
        } else if (passwordEdit.getText().toString().trim().isEmpty()) {
            passwordEdit.setError(getResources().getString(R.string.enter_password));
            passwordEdit.requestFocus();
            return false;
        } else if (confirmPasswordEdit.getText().toString().trim().isEmpty()) {
            confirmPasswordEdit.setError(getResources().getString(R.string.enter_cpassword));
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            confirmPasswordEdit.setError(getResources().getString(R.string.pass_nomatch));
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (phoneEdit.getText().toString().trim().isEmpty()) {
            phoneEdit.setError(getResources().getString(R.string.enter_phone));
            phoneEdit.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * With a network, it starts one user_register request carrying email, password, name and phone
     * exactly as typed; all other slots are blank or null. Without a network, only a toast appears
     * and nothing is sent.
     */
    final void registerUser() {
        if (activityHelper.isNetworkAvailable()) {
            new RegisterTask(new RegisterCallback(this), activityHelper.buildApiRequest("user_register", 0, "", "", "",
                    "", "", "", emailEdit.getText().toString(), passwordEdit.getText().toString(),
                    nameEdit.getText().toString(), phoneEdit.getText().toString(), "", "", "", "",
                    "", "", "", null, null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
