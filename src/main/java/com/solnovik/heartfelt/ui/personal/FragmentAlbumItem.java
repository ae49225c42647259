/*
 * Fragment that shows one album image loaded from a URL. newInstance puts the url and flag into
 * the arguments bundle, and onCreate reads them back. onCreateView inflates the layout and hands
 * the URL to ImageUtils, using the application context saved in onAttach.
 */
package com.solnovik.heartfelt.ui.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.Logger;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ImageUtils;

@SuppressLint("HandlerLeak")
public class FragmentAlbumItem extends Fragment {
    private Context appContext;
    private String pendingToast;
    private String url;

    private ImageView imageView;

    private int type;

    /**
     * Values passed through setArguments can be read again in onCreate when the system recreates
     * the fragment.
     */
    public static FragmentAlbumItem newInstance(String url, int flag, int id) {
        FragmentAlbumItem item = new FragmentAlbumItem();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", flag);
        item.setArguments(args);
        return item;
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("FragmentOtherAlbum", "onAttach");
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        // A non-empty pendingToast is shown once with the application context and then reset to an
        // empty string, so a later attach does not show it again.
        if (appContext != null && !TextUtils.isEmpty(pendingToast)) {
            Toast.makeText(appContext, pendingToast, Toast.LENGTH_LONG).show();
            pendingToast = "";
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url is null and type is 0; a null or empty url skips the image load
        // in onCreateView.
        url = getArguments() != null ? getArguments().getString("url") : null;
        type = getArguments() != null ? getArguments().getInt("type") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_item, container, false);
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        Logger.debug("FragmentOtherAlbum", "onCreateView " + url);
        if (!TextUtils.isEmpty(url)) {
            // appContext comes from onAttach, which runs before onCreateView.
            ImageUtils.loadImage(appContext, url, imageView);
        }
        return view;
    }
}
