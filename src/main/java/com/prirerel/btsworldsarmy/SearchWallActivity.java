/*
 * Shows wallpaper search results for the query in AppState.searchQuery in a two-column grid.
 * onCreate wires the views and calls loadResults. When online, loadResults starts a
 * WallpaperListTask whose results go to SearchWallResultListener; when offline, it sets
 * errorMessage and shows the empty layout. showResults creates the adapter once and afterwards
 * only notifies it. updateVisibility switches between the grid and the empty layout depending on
 * whether items has entries.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LatestWallpapersAdapter;
import app.task.WallpaperListTask;
import app.model.WallItem;

import com.prirerel.utils.AppHelper;
import com.prirerel.utils.AppState;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class SearchWallActivity extends AppCompatActivity
{

    Toolbar toolbar;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    ArrayList<WallItem> items;
    LatestWallpapersAdapter adapter;
    LinearLayout emptyLayout;
    TextView emptyText;
    AppCompatButton retryButton;
    CircularProgressBar progressBar;
    /**
     * Text that updateVisibility puts into the empty layout whenever items is empty. loadResults
     * sets it when there is no network.
     */
    String errorMessage="";
    SearchView.OnQueryTextListener queryListener;
    AppHelper helper;

    /**
     * The query listener is built once per activity, so every call to onCreateOptionsMenu attaches
     * the same instance to the new search view.
     */
    public SearchWallActivity() {
        queryListener = new SearchWallQueryListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_cat_wall);

        helper=new AppHelper(this);
        toolbar=findViewById(R.id.toolbar_wall_bycat);
        helper.applyToolbarStyle(getWindow(), toolbar);
        helper.setRtlLayoutDirection(getWindow());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title shows the query as typed, before loadResults replaces its spaces.
        getSupportActionBar().setTitle(AppState.searchQuery);

        // items must exist before loadResults runs, because the offline path reads its size in
        // updateVisibility.
        items=new ArrayList<>();
        progressBar=findViewById(R.id.pb);
        emptyLayout=findViewById(R.id.ll_empty);
        emptyText=findViewById(R.id.tv_empty);
        retryButton=findViewById(R.id.btn_empty_try);
        retryButton.setOnClickListener(new SearchWallClickListener(this));
        layoutManager = new GridLayoutManager(this,2);
        recyclerView=findViewById(R.id.rv_cat_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        loadResults();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem=menu.findItem(R.id.menu_search);
        // The search view collapses back into its menu icon when closed, and it sits in the
        // toolbar only if there is room.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView=(SearchView)searchItem.getActionView();

        searchView.setOnQueryTextListener(queryListener);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // There is no break or return here. After going back, control still falls through
                // to the superclass handler, and its result is returned.
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    final void loadResults()
    {
        if(helper.isNetworkAvailable())
        {
            // Only spaces are encoded, as %20, so "bts army" becomes "bts%20army". All other
            // characters pass through unchanged.
            String query= AppState.searchQuery.replace(" ", "%20");
            // The encoded query is the sixth argument of buildApiRequest under the
            // "get_Search_wall" action. Every other argument is 0, an empty string or null.
            new WallpaperListTask(new SearchWallResultListener(this),
                    helper.buildApiRequest("get_Search_wall", 0, "", "", "", query, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute();
        }
        else
        {
            errorMessage=getString(R.string.error_net_not_conn);
            updateVisibility();
        }
    }

    final void showResults()
    {
        // The first call attaches a new adapter built on items. Later calls only tell the existing
        // adapter that its data changed.
        if(adapter==null)
        {
            adapter=new LatestWallpapersAdapter(this, items);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }

        updateVisibility();
    }

    final void updateVisibility()
    {
        // A non-empty list shows the grid. An empty list, whether from no network or no matches,
        // shows the empty layout with the current errorMessage.
        if(items.size()>0)
        {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyText.setText(errorMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
