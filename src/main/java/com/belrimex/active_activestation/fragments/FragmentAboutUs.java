/*
 * Shows an about page read from an HTML file in the app's assets in a WebView, and keeps the
 * device screen on while this view exists. onCreateView inflates the layout and hands it to
 * loadID, which looks up the activity's frame_container, sets the window flag and starts the page
 * load; onDestroyView clears the flag. setFragment swaps another fragment into that container, so
 * it needs onCreateView to have run first.
 */
package com.belrimex.active_activestation.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrimex.active_activestation.R;

@SuppressLint("ValidFragment")
@SuppressWarnings("deprecation")
public class FragmentAboutUs extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    int position = 10;
    private View rootView;
    private WebView webAbout;
    private TextView  tvAbout;
    private Activity context;
    private android.support.v4.app.FragmentTransaction ftTransaction;
    private FrameLayout mContainer;
    private String navText;

    public FragmentAboutUs() {
    }

    /**
     * position and navText are kept only in fields, not in an arguments Bundle, so an instance the
     * system rebuilds through the empty constructor has navText null and position 10.
     */
    public FragmentAboutUs(int position, String navText) {
        this.position = position;
        this.navText = navText;
    }

    public FragmentAboutUs(String navText) {
        this.navText = navText;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_about_us, null);
        context = getActivity();
        loadID(rootView);
        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadID(View rootView) {
        mContainer = (FrameLayout) getActivity().findViewById(
                R.id.frame_container);
        // The keep-screen-on flag is set on the activity's window; onDestroyView clears it again.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        webAbout = (WebView) rootView.findViewById(R.id.web_about);
        tvAbout= (TextView) rootView.findViewById(R.id.txt);

        webAbout.loadUrl("file:///android_asset/about_us.html");


    }





    /**
     * Replaces whatever the activity's frame_container holds with the given fragment; mContainer
     * is only set in loadID, so this depends on onCreateView having run.
     */
    protected void setFragment(Fragment fragment) {
        ftTransaction = getFragmentManager().beginTransaction();
        ftTransaction.replace(mContainer.getId(), fragment);
        ftTransaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onDestroyView() {
        // screen-on was asked for this screen: the window keeps it no longer than the screen
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroyView();
    }
}
