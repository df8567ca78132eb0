/*
 * Intro slide that reuses the fragment_custom_slide layout and fills it with the intro video
 * picture and its title and description strings. The view lookups must match ids in that layout.
 * Picasso loads the image from a drawable resource id. getActivity is safe to dereference here
 * because onCreateView runs only while the fragment is attached.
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

public class IntroVideoFragment extends Fragment {

    TextView titleView;
    TextView descView;
    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_custom_slide, container, false);
        titleView = v.findViewById(R.id.tv_intro_title);
        descView = v.findViewById(R.id.tv_intro_desc);
        imageView = v.findViewById(R.id.iv_intro);

        Picasso.get().load(R.drawable.intro_video).into(imageView);
        titleView.setText(getActivity().getResources().getString(R.string.amazing_videos));
        descView.setText(getActivity().getResources().getString(R.string.get_amazing_video));
        return v;
    }
}
