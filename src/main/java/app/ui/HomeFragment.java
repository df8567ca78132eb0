/*
 * Builds the home screen's three horizontal sections, wallpapers, ringtones and videos, from a
 * single request. onCreateView finds the views and attaches the click listeners. When the network
 * is up, it starts a HomeTask whose HomeLoadListener shows the progress dialog, fills the item
 * lists, creates the adapters and hides empty sections. Fields are package-private so those
 * listener classes in this package can read and set them. The adapters stay null until a
 * successful load, which is why onResume checks them. Taps on ringtone rows and video pages are
 * passed to netHelper.showAdThenCallback with the position and a kind string.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirerel.btsworldsarmy.R;
import com.prirerel.utils.AppHelper;
import com.prirerel.utils.ClickableViewPager;
import com.prirerel.utils.RecyclerTouchListener;

import app.adapter.HomeVideoPagerAdapter;
import app.adapter.RingtonesAdapter;
import app.adapter.WallpapersAdapter;
import app.task.HomeTask;
import app.model.RingtoneItem;
import app.model.VideoItem;
import app.model.WallItem;
import okhttp3.RequestBody;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Section containers; HomeLoadListener hides one when its list comes back empty.
     */
    LinearLayout wallLayout, ringtoneLayout, videoLayout;
    RecyclerView wallRecycler, ringtoneRecycler;
    ClickableViewPager videoPager;
    private AppCompatButton moreWallButton, moreRingtoneButton, moreVideoButton;
    /**
     * Shown by HomeLoadListener.onStart and dismissed in onHomeLoaded. It is made non-cancelable
     * below, so the back button does not close it while the request runs.
     */
    ProgressDialog progressDialog;
    WallpapersAdapter wallAdapter;
    RingtonesAdapter ringtoneAdapter;
    HomeVideoPagerAdapter videoAdapter;
    /**
     * Lists wrapped by the adapters; HomeLoadListener appends results to them with addAll rather
     * than replacing them.
     */
    ArrayList<WallItem> wallItems;
    ArrayList<VideoItem> videoItems;
    ArrayList<RingtoneItem> ringtoneItems;
    AppHelper netHelper;

    public HomeFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu means this fragment shows no menu items when it is built here or in
        // onPrepareOptionsMenu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container,
                false);

        // The second argument hands netHelper a listener built from this fragment; both item-click
        // listeners below route through netHelper.
        netHelper = new AppHelper(getActivity(), new ItemOpenListener(this));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        wallItems = new ArrayList<>();
        ringtoneItems = new ArrayList<>();
        videoItems = new ArrayList<>();

        wallLayout = rootView.findViewById(R.id.ll_wallpaper);
        ringtoneLayout = rootView.findViewById(R.id.ll_ringtone);
        videoLayout = rootView.findViewById(R.id.ll_video);

        moreWallButton = rootView.findViewById(R.id.button_more_wall);
        moreRingtoneButton = rootView.findViewById(R.id.button_more_ring);
        moreVideoButton = rootView.findViewById(R.id.button_more_video);

        wallRecycler = rootView.findViewById(R.id.rv_home_wallpaper);
        ringtoneRecycler = rootView.findViewById(R.id.rv_home_ringtone);
        videoPager = rootView.findViewById(R.id.vp_home_video);

        // Padding and page margin are in pixels. With clipping turned off, neighbouring pages are
        // drawn inside the 20-pixel side padding instead of being cut off.
        videoPager.setPadding(20, 0, 20, 0); // horizontal spacing
        videoPager.setClipToPadding(false);         // prevent clipping on the edges
        videoPager.setPageMargin(20);               // space between pages
        videoPager.setClipChildren(false);          // allow true peeking


        // Each recycler needs its own layout manager, because RecyclerView rejects a manager that
        // is already attached to another view.
        LinearLayoutManager wallLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        LinearLayoutManager ringtoneLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        wallRecycler.setLayoutManager(wallLayoutManager);
        ringtoneRecycler.setLayoutManager(ringtoneLayoutManager);

        // Tells each RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout of itself.
        wallRecycler.setHasFixedSize(true);
        ringtoneRecycler.setHasFixedSize(true);


        // Offline, only a toast appears. No request is sent, and the lists stay empty until the
        // view is created again.
        if (netHelper.isNetworkAvailable()) {
            loadHomeData();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.error_net_not_conn),
                    Toast.LENGTH_SHORT).show();
        }

        moreWallButton.setOnClickListener(new OpenWallpaperListener(this));

        moreRingtoneButton.setOnClickListener(new OpenRingtonesListener(this));

        moreVideoButton.setOnClickListener(new OpenVideosListener(this));

        // Ringtone rows are caught by a touch listener on the recycler, while video pages use the
        // pager's own item-click callback.
        ringtoneRecycler.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RingtoneClickListener(this)));

        videoPager.setOnItemClickListener(new VideoPageClickListener(this));

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Both adapters are null until the first successful load. Once they exist, their rows are
        // redrawn each time the fragment resumes.
        if (wallAdapter != null) {
            wallAdapter.notifyDataSetChanged();
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }

    private void loadHomeData() {
        // Only the action name "get_home" and the 0 carry values; every other argument is blank or
        // null.
        RequestBody request = netHelper.buildApiRequest("get_home", 0, "", "", "", "",
                "", "", "", "", "", "",
                "", "", "", "", "", "",
                "", null, null);

        // HomeLoadListener's onStart shows the progress dialog, and its onHomeLoaded fills the
        // three sections.
        HomeTask homeTask = new HomeTask(new HomeLoadListener(this), request);
        homeTask.execute();
    }
}
