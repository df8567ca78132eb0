/*
 * Shows video categories in a two-column grid, with a search item in the options menu and an empty
 * panel that has a retry button. onCreateView binds the views, wires the grid, retry and search
 * listeners, and calls loadCategories, which sends "video_cat_list" with VideoCatResponseHandler
 * as its callback. That handler appends the results and calls setupAdapter, or sets emptyMessage
 * and calls updateEmptyState on failure. A grid tap goes through VideoCatTouchListener to
 * apiClient.showAdThenCallback, and apiClient was built with VideoCatItemListener. Retry goes
 * through VideoCatRetryListener back to loadCategories.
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

import com.prirerel.btsworldsarmy.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.model.CategoryItem;
import app.task.CategoryListTask;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.RecyclerTouchListener;

/**
 * Package-private fields and methods let the listener and callback classes in app.ui read and
 * update this fragment.
 */
public class VideoCatFragment extends Fragment {

    CircularProgressBar progressBar;
    AppHelper apiClient;
    /**
     * VideoCatResponseHandler appends to this list and never clears it.
     */
    ArrayList<CategoryItem> categories;
    RecyclerView recyclerView;
    /**
     * Null until the first successful response; VideoCatQueryListener checks for null before
     * filtering.
     */
    CategoryAdapter adapter;
    LinearLayout emptyLayout;
    private TextView emptyText;
    private AppCompatButton retryButton;
    /**
     * Starts empty; each load outcome sets it before the panel is shown.
     */
    String emptyMessage = "";


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so after inflation it holds only what
        // menu_search defines.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The search item sits in the action bar when there is room, and its SearchView stays
        // collapsed until expanded.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Built when the fragment is constructed, so it exists before the menu is created.
     */
    private SearchView.OnQueryTextListener queryListener = new VideoCatQueryListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_cat, container, false);
        // VideoCatItemListener is handed to AppHelper here. It is the object whose onItemClick
        // opens the chosen category.
        apiClient = new AppHelper(getActivity(), new VideoCatItemListener(this));

        // A fresh list on every view creation, so a recreated view starts with no items.
        categories = new ArrayList<>();

        progressBar = mView.findViewById(R.id.pb);

        emptyLayout = mView.findViewById(R.id.ll_empty);

        emptyText = mView.findViewById(R.id.tv_empty);

        retryButton = mView.findViewById(R.id.btn_empty_try);

        retryButton.setOnClickListener(new VideoCatRetryListener(this));

        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView = mView.findViewById(R.id.rv_cat);

        // Tells the RecyclerView that its own size does not change with the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        // Grid taps reach VideoCatTouchListener, which forwards the position to apiClient.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                new VideoCatTouchListener(this)));

        loadCategories();

        // Without this call, onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        return mView;
    }

    final void setupAdapter() {
        // A new adapter is built over the same list each time; filtering works on whichever
        // adapter is current.
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    final void updateEmptyState() {
        // Any item shows the grid. An empty list shows the panel with the current emptyMessage;
        // for example an empty successful response shows the no-categories text.
        if (categories.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(emptyMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    final void loadCategories() {
        if (apiClient.isNetworkAvailable()) {
            // The request arguments are the same as the ringtone list's except for the request
            // name.
            CategoryListTask task = new CategoryListTask(new VideoCatResponseHandler(this),
                    apiClient.buildApiRequest("video_cat_list", 0, "", "",
                    "", "", "", "", "", "",
                    "", "", "", "", "", "",
                    "", "", "", null, null));
            task.execute();
        } else {
            // The offline branch creates no task and leaves the progress bar alone; it only shows
            // the panel with the no-connection text.
            emptyMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }

}
