/*
 * Shows the server's category list as a two-column grid, with a search box in the toolbar.
 * onCreateView wires the views and the network helper, then loadCategories does one of two things:
 * it starts a CategoryListTask whose CategoryLoadCallback fills items and calls bindAdapter, or,
 * when offline, it sets an error text and shows the empty layout. The fields are package-visible
 * because the callback, search, touch and retry listeners in this package read and write them
 * directly. emptyMessage is set on every path before updateEmptyState runs, so the empty layout
 * shows the reason for the latest outcome.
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
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.RecyclerTouchListener;

import app.adapter.CategoryAdapter;
import app.task.CategoryListTask;
import app.model.CategoryItem;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    /**
     * Null until a load succeeds and bindAdapter runs; CategorySearchListener checks for that
     * before filtering.
     */
    CategoryAdapter adapter;
    String emptyMessage = "";
    /**
     * Filled by CategoryLoadCallback and then handed to the adapter in bindAdapter.
     */
    ArrayList<CategoryItem> items;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    private AppCompatButton tryButton;
    private SearchView.OnQueryTextListener searchListener = new CategorySearchListener(this);
    AppHelper netHelper;
    private TextView emptyText;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the whole menu first, so entries left from an earlier build do not stay next to
        // the search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // Shown when space allows, expanding into the search field.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(searchListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat, container, false);
        netHelper = new AppHelper(getActivity(), new WallCatItemListener(this));
        items = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        tryButton = rootView.findViewById(R.id.btn_empty_try);
        tryButton.setOnClickListener(new WallCatRetryListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView = rootView.findViewById(R.id.rv_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new WallCatTouchListener(this)));
        // The fetch runs asynchronously, so the grid stays empty until the callback binds the
        // adapter.
        loadCategories();
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Builds a new adapter over the current items on each call and then syncs visibility;
     * CategoryLoadCallback calls it after a successful response.
     */
    final void bindAdapter() {
        adapter = new CategoryAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    /**
     * Shows the grid when items has at least one entry. Otherwise it shows the empty layout with
     * emptyMessage; for example, a successful but empty response shows the no-categories text.
     */
    final void updateEmptyState() {
        if (items.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        emptyText.setText(emptyMessage);
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    final void loadCategories() {
        if (netHelper.isNetworkAvailable()) {
            // AppHelper builds the request from the action name and fixed arguments; the task
            // reports to CategoryLoadCallback, whose onStart shows the progress bar.
            new CategoryListTask(new CategoryLoadCallback(this), netHelper.buildApiRequest("wall_cat_list", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null)).execute(new String[0]);
            return;
        }
        // When offline, no task starts, so only the empty layout and its text change.
        emptyMessage = getString(R.string.error_net_not_conn);
        updateEmptyState();
    }
}
