package com.prirerel.btsworldsarmy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import app.task.UpdateProfileTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;
import com.prirerel.utils.PreferenceHelper;

/**
 * Edits the signed-in user's profile held in AppState.currentUser. The form is filled from it on
 * open, and written back to it only through saveProfileLocally.
 */
public class ProfileEditActivity extends AppCompatActivity {

    PreferenceHelper sessionManager;
    AppHelper activityHelper;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    LinearLayout adContainer;

    private AppCompatButton updateButton;
    EditText emailEdit;
    private EditText nameEdit, phoneEdit, passwordEdit, confirmPasswordEdit, cityEdit, addressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        sessionManager = new PreferenceHelper(this);
        activityHelper = new AppHelper(this);

        activityHelper.setRtlLayoutDirection(getWindow());

        // progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // toolbar setup
        toolbar = findViewById(R.id.toolbar_proedit);
        toolbar.setTitle(getResources().getString(R.string.profile_edit));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activityHelper.applyToolbarStyle(getWindow(), toolbar);

        //Initializing the Advert container
        adContainer = findViewById(R.id.ll_adView);

        //Initializing the Advert to run when activity starts
        activityHelper.loadBanner(adContainer);

        updateButton = findViewById(R.id.button_prof_update);

        nameEdit = findViewById(R.id.editText_profedit_name);
        emailEdit = findViewById(R.id.editText_profedit_email);
        phoneEdit = findViewById(R.id.editText_profedit_phone);
        passwordEdit = findViewById(R.id.editText_profedit_password);
        confirmPasswordEdit = findViewById(R.id.editText_profedit_cpassword);
        cityEdit = findViewById(R.id.editText_profedit_city);
        addressEdit = findViewById(R.id.editText_profedit_address);

        // Runs after every EditText is bound, since populateFields writes into them; the password
        // fields stay blank.
        populateFields();
        updateButton.setOnClickListener(new ProfileSaveClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends every form field plus the current user's id from AppState.currentUser; blank password
     * fields are sent as blank text. With no network only a toast is shown and nothing is sent.
     */
    final void updateProfile() {
        if (activityHelper.isNetworkAvailable()) {
            new UpdateProfileTask(new ProfileEditCallback(this), activityHelper.buildApiRequest("user_profile_update", 0, "",
                    "", "", "", "", "", emailEdit.getText().toString(),
                    passwordEdit.getText().toString(), nameEdit.getText().toString(),
                    phoneEdit.getText().toString(), cityEdit.getText().toString(),
                    addressEdit.getText().toString(), AppState.currentUser.getId(), "", "", "", "", null, null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the edited values into the shared AppState.currentUser so the in-memory user matches
     * the form. The password is never stored here.
     */
    final void saveProfileLocally() {
        AppState.currentUser.setName(nameEdit.getText().toString());
        AppState.currentUser.setEmail(emailEdit.getText().toString());
        AppState.currentUser.setPhone(phoneEdit.getText().toString());
        AppState.currentUser.setCity(cityEdit.getText().toString());
        AppState.currentUser.setAddress(addressEdit.getText().toString());

        // Any typed password, even one made only of spaces, turns remember-me off, since the saved
        // login no longer matches.
        if (!passwordEdit.getText().toString().equals("")) {
            sessionManager.setRememberMe(false);
        }
    }

    /**
     * Clears earlier errors first so only the first failing field shows one, checked in the order
     * name, email, password match. Two blank password fields match, so the password can be left
     * unchanged. The match compares the text as typed, as updateProfile sends it.
     */
    final Boolean validateFields() {
        nameEdit.setError(null);
        emailEdit.setError(null);
        confirmPasswordEdit.setError(null);

        if (nameEdit.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.cannot_empty), Toast.LENGTH_SHORT).show();
            nameEdit.setError(getString(R.string.cannot_empty));
            nameEdit.requestFocus();
            return false;
        } else if (emailEdit.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
            emailEdit.setError(getString(R.string.cannot_empty));
            emailEdit.requestFocus();
            return false;
        } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.pass_nomatch), Toast.LENGTH_SHORT).show();
            confirmPasswordEdit.setError(getString(R.string.pass_nomatch));
            confirmPasswordEdit.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the fields that AppState.currentUser holds are filled.
     */
    public void populateFields() {
        nameEdit.setText(AppState.currentUser.getName());
        phoneEdit.setText(AppState.currentUser.getPhone());
        emailEdit.setText(AppState.currentUser.getEmail());
        cityEdit.setText(AppState.currentUser.getCity());
        addressEdit.setText(AppState.currentUser.getAddress());
    }
}
