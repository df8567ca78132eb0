/*
 * Shows a two-column grid of wallpapers from the server, latest or popular depending on the "pos"
 * argument. onCreateView reads the argument, binds the views and calls loadWalls, which posts a
 * request through WallpaperListTask with WallLoadListener taking the reply, or shows the empty
 * view when offline. bindAdapter and updateEmptyState then switch between the grid and an empty
 * message.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LatestWallpapersAdapter;
import app.model.WallItem;
import app.task.WallpaperListTask;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;

import okhttp3.RequestBody;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class LatestWallFragment extends Fragment {
    /**
     * 0 requests the latest wallpapers, any other value the popular ones; see loadWalls.
     */
    private int position = 0;
    /**
     * Text that updateEmptyState puts in the empty view; loadWalls sets it to the no-network
     * message when offline.
     */
    String errorMessage = "";
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    private TextView emptyText;
    private AppCompatButton retryButton;
    RecyclerView wallList;
    ArrayList<WallItem> walls;
    AppHelper api;
    private LatestWallpapersAdapter adapter;

    private SearchView.OnQueryTextListener queryListener = new WallSearchListener(this);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_latest_wall, container, false);
        api = new AppHelper(getActivity());
        // getArguments must be non-null here, so the fragment needs a "pos" argument as set by
        // newInstance; a missing key reads as 0, the latest list.
        position = this.getArguments().getInt("pos");
        walls = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        retryButton = rootView.findViewById(R.id.btn_empty_try);
        retryButton.setOnClickListener(new WallRetryListener(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        wallList = rootView.findViewById(R.id.rv_latest_wall);
        wallList.setHasFixedSize(true);
        wallList.setLayoutManager(gridLayoutManager);
        // loadWalls comes after walls and the views are set because its offline path calls
        // updateEmptyState at once, which reads them.
        loadWalls();

        setHasOptionsMenu(true);

        return rootView;
    }

    final void bindAdapter() {
        adapter = new LatestWallpapersAdapter(getActivity(), walls);
        wallList.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Example: after an offline start walls is empty and errorMessage holds the no-network text,
     * so the empty view shows that text and the grid is hidden.
     */
    final void updateEmptyState() {
        if (walls.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            wallList.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(errorMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            wallList.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new fragment whose "pos" argument is num; that instance's onCreateView reads it
     * back into its own position.
     */
    public LatestWallFragment newInstance(int num) {
        LatestWallFragment fragment = new LatestWallFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("pos", num);
        fragment.setArguments(args);
        this.position = num;

        return fragment;
    }

    final void loadWalls() {
        if (api.isNetworkAvailable()) {
            RequestBody apiRequest;
            // Only the action name differs between the two requests: "get_wall_latest" for
            // position 0, "get_wall_popular" otherwise.
            if (position == 0) {
                apiRequest = api.buildApiRequest("get_wall_latest", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null);
            } else {
                apiRequest = api.buildApiRequest("get_wall_popular", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null);
            }
            WallpaperListTask wallpaperListTask = new WallpaperListTask(new WallLoadListener(this), apiRequest);
            wallpaperListTask.execute();
        } else {
            errorMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }
}
