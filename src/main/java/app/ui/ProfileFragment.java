/*
 * Displays the current user's profile fields and an edit action. For a logged-in user,
 * onCreateView calls loadProfile, which sends a "user_profile" request with the user's id through
 * ProfileTask; ProfileLoadCallback shows progressDialog meanwhile and calls showProfile on a good
 * reply. showProfile reads every value from AppState.currentUser, and onResume redraws when
 * AppState.profileChanged is set.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prirerel.btsworldsarmy.MainActivity;
import com.prirerel.btsworldsarmy.ProfileEditActivity;
import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import app.task.ProfileTask;

/**
 * Shows the user stored in AppState.currentUser. An empty id there means nobody is logged in.
 */
public class ProfileFragment extends Fragment {
    private TextView nameText;
    private TextView mobileText;
    private TextView addressText;
    private TextView cityText;
    private TextView emailText;
    private TextView notLoggedText;
    /**
     * Package-visible so ProfileLoadCallback can show it when the request starts and dismiss it on
     * the reply; not cancelable, so it stays until then.
     */
    ProgressDialog progressDialog;

    /**
     * showProfile only sets these rows and dividers to VISIBLE and never hides them, so a row
     * shown once stays shown.
     */
    private LinearLayout phoneLayout;
    private LinearLayout cityLayout;
    private LinearLayout addressLayout;
    private View phoneDivider;
    private View cityDivider;
    private View addressDivider;

    private AppHelper api;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items the host activity already put in the menu, so only the
        // profile menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        api = new AppHelper(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        nameText = rootView.findViewById(R.id.textView_prof_fname);
        emailText = rootView.findViewById(R.id.textView_prof_email);
        mobileText = rootView.findViewById(R.id.textView_prof_mobile);
        notLoggedText = rootView.findViewById(R.id.textView_notlog);
        cityText = rootView.findViewById(R.id.textView_prof_city);
        addressText = rootView.findViewById(R.id.textView_prof_address);

        phoneLayout = rootView.findViewById(R.id.ll_prof_phone);
        cityLayout = rootView.findViewById(R.id.ll_prof_city);
        addressLayout = rootView.findViewById(R.id.ll_prof_address);
        phoneDivider = rootView.findViewById(R.id.view_prof_phone);
        cityDivider = rootView.findViewById(R.id.view_prof_city);
        addressDivider = rootView.findViewById(R.id.view_prof_address);

        if (!AppState.currentUser.getId().equals("")) {
            loadProfile();
        } else {
            // Logged out: no request is sent; only the not-logged-in text and the title are set,
            // and getContext is cast to MainActivity, so this branch needs that host.
            notLoggedText.setVisibility(View.VISIBLE);
            ((MainActivity) getContext()).getSupportActionBar().setTitle(getResources().getString(R.string.profile));
        }

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The edit screen opens only for a logged-in user; either way the call falls through to
        // the superclass, whose result is returned.
        if (item.getItemId() == R.id.item_profile_edit) {
            if (!AppState.currentUser.getId().equals("")) {
                startActivity(new Intent(getActivity(), ProfileEditActivity.class));
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.not_log), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Cleared before redrawing so one change gives one redraw; showProfile then reads the
        // updated AppState.currentUser.
        if (AppState.profileChanged) {
            AppState.profileChanged = false;
            showProfile();
        }
        super.onResume();
    }

    /**
     * With no network only a toast appears; the profile views keep their layout values and
     * progressDialog never shows.
     */
    private void loadProfile() {
        if (api.isNetworkAvailable()) {
            ProfileTask profileTask = new ProfileTask(new ProfileLoadCallback(this), api.buildApiRequest("user_profile", 0, "", "", "", "", "", "", "", "", "", "", "", "", AppState.currentUser.getId(), "", "", "", "", null, null));
            profileTask.execute();
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_net_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Package-visible for ProfileLoadCallback; it reads the views bound in onCreateView, so it
     * must not run before that.
     */
    final void showProfile() {
        nameText.setText(AppState.currentUser.getName());
        mobileText.setText(AppState.currentUser.getPhone());
        emailText.setText(AppState.currentUser.getEmail());
        cityText.setText(AppState.currentUser.getCity());
        addressText.setText(AppState.currentUser.getAddress());

        // trim makes a value of only spaces count as blank, so "  " leaves the phone row as it
        // was.
        if (!AppState.currentUser.getPhone().trim().isEmpty()) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneDivider.setVisibility(View.VISIBLE);
        }
        if (!AppState.currentUser.getCity().trim().isEmpty()) {
            cityLayout.setVisibility(View.VISIBLE);
            cityDivider.setVisibility(View.VISIBLE);
        }
        if (!AppState.currentUser.getAddress().trim().isEmpty()) {
            addressLayout.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
        }

        notLoggedText.setVisibility(View.GONE);
    }
}
