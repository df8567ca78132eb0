/*
 * Lists ringtones matching AppState.searchQuery, with an empty layout for no results or errors.
 * onCreate uses the query as the title and calls loadRingtones, which sends a get_search_ringtone
 * request whose result goes to SearchRingtoneListCallback. setupAdapter binds the shared ringtones
 * list, and updateEmptyState picks the list or the empty layout by its size. The retry button and
 * toolbar search view are wired to this activity's own listener classes.
 */
package com.prirerel.btsworldsarmy;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LatestRingtonesAdapter;
import app.model.RingtoneItem;
import app.task.RingtoneListTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class SearchRingtoneActivity extends AppCompatActivity {
    AppHelper activityHelper;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LatestRingtonesAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The same list object is handed to the adapter, so changes made to it appear after
     * notifyDataSetChanged.
     */
    ArrayList<RingtoneItem> ringtones;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    /**
     * Starts as an empty string, so an empty list with no recorded error shows blank text.
     */
    String errorMessage = "";

    TextView emptyText;
    AppCompatButton retryButton;

    /**
     * Created with this activity at field initialisation and attached to the search view in
     * onCreateOptionsMenu.
     */
    SearchView.OnQueryTextListener queryListener = new SearchRingtoneQueryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_cat_ring);

        activityHelper = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar_ring_bycat);
        activityHelper.applyToolbarStyle(getWindow(), toolbar);
        activityHelper.setRtlLayoutDirection(getWindow());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the query text itself.
        getSupportActionBar().setTitle(AppState.searchQuery);

        ringtones = new ArrayList<>();
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        retryButton.setOnClickListener(new SearchRingtoneClickListener(this));

        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.rv_cat_ring);
        // Tells RecyclerView that content changes don't change its own size, letting it skip some
        // relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        loadRingtones();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        // Shows the search action when there is room and lets it collapse back to its icon.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    final void loadRingtones() {
        if (activityHelper.isNetworkAvailable()) {
            // Only spaces are encoded before the query is put into the request: "love song" is
            // sent as "love%20song", and other characters go as typed.
            new RingtoneListTask(new SearchRingtoneListCallback(this), activityHelper.buildApiRequest("get_search_ringtone", 0,
                    "","", "", AppState.searchQuery.replace(" ", "%20"), "", "",
                    "", "","", "", "", "", "", "", "",
                    "", "", null, null)).execute();
        } else {
            // Offline, the list is left as it is and the message goes through updateEmptyState; on
            // the first load the list is empty, so the empty layout shows it.
            errorMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }

    /**
     * The adapter is created and attached on the first call only; later calls keep it and call
     * notifyDataSetChanged() on it. The empty layout is refreshed either way.
     */
    final void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new LatestRingtonesAdapter(this, this.ringtones);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    final void updateEmptyState() {
        // A single item is enough to hide the empty layout, whatever errorMessage holds.
        if (ringtones.size() > 0) {
            this.emptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            return;
        }

        this.emptyText.setText(errorMessage);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }
}
