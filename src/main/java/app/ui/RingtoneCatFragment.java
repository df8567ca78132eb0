/*
 * Shows ringtone categories in a two-column grid, with a search item in the options menu and an
 * empty panel that has a retry button. onCreateView binds the views, wires the grid and retry
 * listeners, and starts loadCategories. loadCategories sends the request "ringtone_cat_list"
 * through a CategoryListTask whose callback is a CategoryListCallback bound to this fragment.
 * setupAdapter and updateEmptyState switch between the grid and the empty panel depending on
 * whether categories has any items. The panel text is read from emptyMessage, so that field has to
 * be set before updateEmptyState runs.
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
 * Package-private fields and methods let the listener and callback classes in app.ui reach into
 * this fragment directly.
 */
public class RingtoneCatFragment extends Fragment {

    AppHelper apiClient;
    CircularProgressBar progressBar;
    /**
     * Stays null until setupAdapter runs, so it is null while offline or before the first
     * successful response.
     */
    CategoryAdapter adapter;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    ArrayList<CategoryItem> categories;
    private AppCompatButton retryButton;
    private TextView emptyText;
    /**
     * Starts empty, so the panel shows no text until a load outcome sets a message.
     */
    String emptyMessage = "";


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so after inflation the menu holds only what
        // menu_search defines.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The search item sits in the action bar when there is room, and its SearchView stays
        // collapsed to an icon until the user expands it.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Built when the fragment is constructed, so it already exists when onCreateOptionsMenu
     * attaches it.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_cat, container, false);
        apiClient = new AppHelper(getActivity(), new CategoryClickListener(this));

        // A fresh list on every view creation, so a recreated view does not keep the items of an
        // earlier one.
        categories = new ArrayList<>();

        progressBar = mView.findViewById(R.id.pb);

        emptyLayout = mView.findViewById(R.id.ll_empty);

        emptyText = mView.findViewById(R.id.tv_empty);

        retryButton = mView.findViewById(R.id.btn_empty_try);

        retryButton.setOnClickListener(new RetryClickListener(this));

        // Two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView = mView.findViewById(R.id.rv_cat);

        // Tells the RecyclerView that its own size does not change with the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                new ItemClickListener(this)));


        loadCategories();

        // Without this call, onCreateOptionsMenu is not invoked and the search item never appears.
        setHasOptionsMenu(true);

        return mView;
    }

    final void setupAdapter() {
        // A new adapter is built over the same categories list each time it is called.
        adapter = new CategoryAdapter(getActivity(), categories);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    final void updateEmptyState() {
        // Any item shows the grid. An empty list shows the panel with the current emptyMessage and
        // hides the grid.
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
        // The network check runs first, so offline no task is created.
        if (apiClient.isNetworkAvailable()) {
            // Only the request name differs from the video category requests; the other arguments
            // are the same blanks and two nulls.
            CategoryListTask task = new CategoryListTask(new CategoryListCallback(this),
                    apiClient.buildApiRequest("ringtone_cat_list", 0, "", "",
                    "", "", "", "", "", "",
                    "", "", "", "", "", "",
                    "", "", "", null, null));
            task.execute();
        } else {
            // The offline branch does not touch the progress bar or the list; it only swaps in the
            // panel with the no-connection text.
            emptyMessage = getString(R.string.error_net_not_conn);
            updateEmptyState();
        }
    }
}
