/*
 * First intro slide: inflates the shared custom-slide layout and fills it with the wallpaper
 * image, loaded by Picasso, and the wallpaper title and description strings.
 */
package com.prirerel.btsworldsarmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

public class WallIntroSlide extends Fragment {
    ImageView imageView;
    TextView titleView;
    TextView descView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_slide, container, false);
        titleView = view.findViewById(R.id.tv_intro_title);
        descView = view.findViewById(R.id.tv_intro_desc);
        imageView = view.findViewById(R.id.iv_intro);
        Picasso.get().load(R.drawable.intro_wall).into(imageView);
        // getActivity is non-null here because onCreateView runs while the fragment is attached.
        titleView.setText(getActivity().getResources().getString(R.string.amazing_wall));
        descView.setText(getActivity().getResources().getString(R.string.get_amazing_wall));
        return view;
    }
}
