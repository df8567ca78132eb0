/*
 * Intro slide fragment that only inflates the fragment_custom_slide layout and returns it
 * unattached, because the fragment manager adds the returned view to the container itself.
 */
package com.prirerel.btsworldsarmy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CustomSlideFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_custom_slide, container, false);
    }
}
