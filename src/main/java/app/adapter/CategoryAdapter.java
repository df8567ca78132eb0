/*
 * Binds a list of categories to RecyclerView cells and loads each image through Picasso with a
 * small placeholder. At first, two fields point at the constructor's list. originalCategories
 * stays fixed as the source for filtering, while categories is what the grid counts, binds and
 * returns from getItem. The filter builds its matches on a worker thread. It then points
 * categories at the new list on the UI thread and redraws the whole grid, so getItem positions
 * follow the latest published result.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.model.CategoryItem;

/**
 * The category grid: each cell shows the category image and name. Taps are handled by the
 * fragment's RecyclerTouchListener, which reads the tapped category with getItem. getFilter() can
 * narrow the grid by name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Context context;
    /**
     * This is the same list object as originalCategories until a filter result is published. After
     * that it is either a new list of matches or originalCategories again.
     */
    ArrayList<CategoryItem> categories;
    private CategoryFilter filter;
    /**
     * The list passed to the constructor; it keeps the full set while categories points at filter
     * results.
     */
    private ArrayList<CategoryItem> originalCategories;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
        this.originalCategories = categories;
    }

    /**
     * The category at this position of the grid as shown, which may be filtered.
     */
    public CategoryItem getItem(int position) {
        return categories.get(position);
    }

    public Filter getFilter() {
        // The filter is created on first use and then reused, so every filter call goes through
        // the same Filter instance.
        if (filter == null) {
            filter = new CategoryFilter();
        }
        return filter;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameView.setText(categories.get(position).getName());
        // Each bind starts a new Picasso request into the holder's ImageView. Picasso replaces any
        // earlier request for that view, so a recycled cell does not end up showing another
        // category's image.
        RequestCreator requestCreator = Picasso.get().load(categories.get(position).getImage());
        requestCreator.placeholder(R.drawable.placeholder_small);
        requestCreator.into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever a filter drops items ahead of
        // it.
        return position;
    }

    private class CategoryFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // The constraint is lowercased once here, and the loop compares it with each
            // lowercased name; for example, "Art" matches "Street art".
            constraint = constraint.toString().toLowerCase();
            Filter.FilterResults result = new Filter.FilterResults();
            // An empty constraint publishes the full original list instead of looping to match
            // every name.
            if (constraint.toString().length() > 0) {
                final ArrayList<CategoryItem> filteredItems = new ArrayList<>();
                for (int i = 0; i < originalCategories.size(); i++) {
                    // Case-insensitive substring match on the name.
                    if (originalCategories.get(i).getName().toLowerCase().contains(constraint)) {
                        filteredItems.add(originalCategories.get(i));
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                result.values = originalCategories;
                result.count = originalCategories.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filteredItems) {
            // This runs on the UI thread. values is whatever performFiltering set, either the new
            // match list or originalCategories itself.
            categories = (ArrayList<CategoryItem>) filteredItems.values;
            // The whole data set is announced as changed, because the new list may differ at any
            // position.
            CategoryAdapter.this.notifyDataSetChanged();
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_category);
            nameView = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
