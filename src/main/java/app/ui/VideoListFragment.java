/*
 * Shows a vertical list of videos, latest or popular depending on the "pos" argument, with a
 * search action and an empty-state view. onCreateView wires the views and calls loadVideos, which
 * starts a VideoListTask. That task's onPreExecute calls VideoLoadListener.onStart, and its
 * onPostExecute calls onVideosLoaded, which fills items and calls setupAdapter or
 * updateEmptyState. The retry and search listeners reach the package-private members directly.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;

import app.adapter.LatestVideosAdapter;
import app.task.VideoListTask;
import app.model.VideoItem;
import okhttp3.RequestBody;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class VideoListFragment extends Fragment {
    RecyclerView recycler;
    private LatestVideosAdapter adapter;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    ArrayList<VideoItem> items;
    private TextView emptyText;
    private AppCompatButton retryButton;
    AppHelper netHelper;
    /**
     * 0 requests the latest videos; any other value requests the popular ones.
     */
    private int position = 0;
    /**
     * Shown by updateEmptyState whenever items is empty, so each outcome sets it first.
     */
    String errorMessage = "";

    /**
     * Built with the fragment and attached to every SearchView that onCreateOptionsMenu creates.
     */
    private SearchView.OnQueryTextListener queryTextListener = new VideoSearchListener(this);

    public VideoListFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Puts the search icon in the bar when space allows, and expands it into a search field on
        // tap.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // Throws ClassCastException unless the menu's action view is the androidx SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryTextListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_wall, container,
                false);

        netHelper = new AppHelper(getActivity());

        // Needs arguments with "pos", for example from newInstance; if no arguments were set,
        // getArguments() returns null and this throws.
        position = getArguments().getInt("pos");

        items = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        retryButton = rootView.findViewById(R.id.btn_empty_try);
        // The retry button calls loadVideos again with the same position.
        retryButton.setOnClickListener(new VideoRetryListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler = rootView.findViewById(R.id.rv_latest_wall);

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);


        // Starts loading as soon as the view exists; items was reset just above, so the list
        // starts empty.
        loadVideos();


        // Required for onCreateOptionsMenu to be called, and with it the search action.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Wraps the fragment's items list, which VideoLoadListener filled just before calling this.
     */
    final void setupAdapter() {
        adapter = new LatestVideosAdapter(getActivity(), items);
        recycler.setAdapter(adapter);

        updateEmptyState();

    }

    /**
     * With at least one item the list shows; with 0 items the empty view shows errorMessage, such
     * as the no-videos text after a valid but empty reply.
     */
    final void updateEmptyState() {
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(errorMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new fragment whose arguments hold pos for its onCreateView.
     */
    public VideoListFragment newInstance(int pos) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragment.setArguments(args);
        position = pos;
        return fragment;
    }

    final void loadVideos() {
        // Offline, no request is sent; the no-connection text appears in the empty view straight
        // away.
        if (netHelper.isNetworkAvailable()) {
            RequestBody request;
            // Both branches build the same request apart from the action name.
            if (position == 0) {
                request = netHelper.buildApiRequest("get_video_latest", 0, "", "", "", "",
                        "", "", "", "", "", "",
                        "", "", "", "", "", "",
                        "", null, null);
            } else {
                request = netHelper.buildApiRequest("get_video_popular", 0, "", "", "", "",
                        "", "", "", "", "", "",
                        "", "", "", "", "", "",
                        "", null, null);
            }

            VideoListTask videoListTask = new VideoListTask(new VideoLoadListener(this), request);
            videoListTask.execute();
        } else {
            errorMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }
}
