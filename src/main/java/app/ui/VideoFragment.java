/*
 * Reads videos synchronously from the local DatabaseHelper while the view is being created, so the
 * progress bar and retry button of the shared layout are hidden at once. loadItems puts the
 * helper's list into items and into a new LatestVideosAdapter, and VideoFilterListener filters
 * that adapter as the query changes. onResume and setUserVisibleHint redraw the rows whenever the
 * page comes back or becomes visible, but only when there are rows to show.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.DatabaseHelper;

import app.adapter.LatestVideosAdapter;
import app.model.VideoItem;

import java.util.ArrayList;

/**
 * Lists videos from DatabaseHelper.getVideos, with search.
 */
public class VideoFragment extends Fragment {
    /**
     * Package-visible so that VideoFilterListener can call its filter.
     */
    LatestVideosAdapter adapter;
    private ArrayList<VideoItem> items;
    private DatabaseHelper dataLoader;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Built with the fragment and attached to the search view when the menu is created.
     */
    private SearchView.OnQueryTextListener searchListener = new VideoFilterListener(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The search field collapses to its icon when closed and shows in the toolbar when there
        // is space.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(searchListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the latest-wallpaper layout; only its list, empty-state and progress ids are
        // used.
        View rootView = inflater.inflate(R.layout.fragment_latest_wall, container, false);
        dataLoader = new DatabaseHelper(getActivity());
        items = new ArrayList<>();
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        ProgressBar progressBar = rootView.findViewById(R.id.pb);
        // With a synchronous local read there is nothing to retry or wait for, so both controls
        // are hidden.
        rootView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = rootView.findViewById(R.id.rv_latest_wall);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        loadItems();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {
        // Testing adapter first matters: it is assigned after items, so a non-null adapter means
        // items is set. Empty lists are not refreshed.
        if (adapter != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May arrive from a pager before the view exists, while adapter is still null.
        if (isVisibleToUser && adapter != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadItems() {
        // Overwrites the placeholder list from onCreateView; the adapter gets this same reference.
        items = dataLoader.getVideos();
        adapter = new LatestVideosAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // Shows the list when it has entries; otherwise the empty layout shows the no-videos text.
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setText(getString(R.string.error_no_video_found));
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
