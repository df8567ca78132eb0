/*
 * Shows videos matching AppState.searchQuery in a RecyclerView, or an empty layout with a message.
 * onCreate titles the toolbar with the query and calls loadVideos, which sends a get_search_video
 * request whose result goes to SearchVideoListener. setupAdapter attaches or refreshes the adapter
 * over the shared videos list, and updateEmptyState chooses which view is visible. The retry
 * button and the toolbar search view get this activity's own listener classes.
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

import app.adapter.LatestVideosAdapter;
import app.model.VideoItem;
import app.task.VideoListTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class SearchVideoActivity extends AppCompatActivity {

    AppHelper activityHelper;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LatestVideosAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Passed by reference to LatestVideosAdapter, so filling it and calling notifyDataSetChanged
     * updates the list.
     */
    ArrayList<VideoItem> videos;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    /**
     * Text for the empty layout; it stays blank until loadVideos records the offline message.
     */
    String errorMessage = "";

    TextView emptyText;
    AppCompatButton retryButton;
    /**
     * Built at field initialisation with this activity and attached to the search view in
     * onCreateOptionsMenu.
     */
    SearchView.OnQueryTextListener queryListener = new SearchVideoQueryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_cat_video);

        activityHelper = new AppHelper(this);
        toolbar = findViewById(R.id.toolbar_videos_bycat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The raw search query becomes the screen title.
        getSupportActionBar().setTitle(AppState.searchQuery);
        activityHelper.applyToolbarStyle(getWindow(), toolbar);
        activityHelper.setRtlLayoutDirection(getWindow());

        videos = new ArrayList<>();
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyText = findViewById(R.id.tv_empty);
        retryButton = findViewById(R.id.btn_empty_try);
        retryButton.setOnClickListener(new SearchVideoClickListener(this));

        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.rv_cat_videos);
        // Lets RecyclerView skip relayout of itself when only its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        loadVideos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        // Visible when space allows and collapsible back into the icon.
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

    final void loadVideos() {
        if (activityHelper.isNetworkAvailable()) {
            // Spaces in the query are replaced with %20, so "bts dance" is sent as "bts%20dance";
            // no other characters are encoded.
            new VideoListTask(new SearchVideoListener(this), activityHelper.buildApiRequest("get_search_video", 0, "",
                    "", "", AppState.searchQuery.replace(" ", "%20"), "", "",
                    "", "", "", "", "", "", "", "", "",
                    "", "", null, null)).execute();
        } else {
            // No request is made offline; the message shows only if the list is still empty, as it
            // is on first load.
            errorMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }

    /**
     * The first call creates and attaches the adapter; later calls reuse it through
     * notifyDataSetChanged(). Either way the empty state is refreshed afterwards.
     */
    final void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new LatestVideosAdapter(this, this.videos);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    final void updateEmptyState() {
        // Any item hides the empty layout and shows the list, whatever errorMessage says.
        if (videos.size() > 0) {
            this.emptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            return;
        }

        this.emptyText.setText(errorMessage);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }
}
