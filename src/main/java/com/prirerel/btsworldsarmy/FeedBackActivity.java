/*
 * Feedback form with name, email and address fields and a toolbar back arrow. onCreate wires the
 * submit button to FeedBackSubmitListener; validateFields and sendFeedback are package-visible and
 * not called within this class. validateFields marks the first empty field and records it in
 * errorView, and sendFeedback passes the three field values to FeedbackTask in a get_feedback
 * request reporting to FeedBackCallback, or shows a toast when there is no network.
 */
package com.prirerel.btsworldsarmy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import app.task.FeedbackTask;

import com.prirerel.utils.AppHelper;

public class FeedBackActivity extends AppCompatActivity {
    /**
     * Built in onCreate as non-cancelable, so back cannot dismiss it while it shows.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;
    AppCompatButton submitButton;
    AppCompatEditText nameField;
    AppCompatEditText addressField;
    AppCompatEditText emailField;
    /**
     * Set by validateFields to the first field that failed; left unchanged when every field
     * passes.
     */
    View errorView;
    AppHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        helper = new AppHelper(this);
        helper.setRtlLayoutDirection(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar_feedback);
        helper.applyToolbarStyle(getWindow(), toolbar);
        toolbar.setTitle(getString(R.string.feedback));
        setSupportActionBar(toolbar);
        // Non-null because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitButton = findViewById(R.id.button_fb_submit);
        addressField = findViewById(R.id.et_fb_address);
        emailField = findViewById(R.id.et_fb_email);
        nameField = findViewById(R.id.et_fb_name);
        submitButton.setOnClickListener(new FeedBackSubmitListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            // Returning true marks the home click as handled, so it does not reach super.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
    VALIDATE INPUT FIELDS BEFORE PROCEEDING
     */
    final Boolean validateFields() {
        // Values are trimmed, so input made only of spaces counts as empty.
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String address = addressField.getText().toString().trim();
        // Checks run in name, email, address order and stop at the first empty one, so one call
        // marks at most one field; e.g. an empty name and empty address mark only the name.
        if (name.isEmpty()) {
            nameField.setError(getString(R.string.cannot_empty));
            errorView = nameField;
            return false;
        } else if (email.isEmpty()) {
            emailField.setError(getString(R.string.cannot_empty));
            errorView = emailField;
            return false;
        } else if (address.isEmpty()) {
            addressField.setError(getString(R.string.cannot_empty));
            errorView = addressField;
            return false;
        }
        return true;
    }

    /*
    SEND FEEDBACK HERE
     */
    final void sendFeedback() {
        // With no connection no task is built and nothing is sent.
        if (helper.isNetworkAvailable()) {
            // Only the email, name and address slots of the request are filled, and the values go
            // in untrimmed, unlike in validateFields.
            FeedbackTask feedbackTask = new FeedbackTask(new FeedBackCallback(this),
                    helper.buildApiRequest("get_feedback", 0, "", "", "", "", "", "", emailField.getText().toString(), "", nameField.getText().toString(),
                            "", "", "", "", addressField.getText().toString(), "", "", "", null, null));
            feedbackTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
