/*
 * A pull-to-refresh header view that inflates its layout, starts an asynchronous SVGA parse from
 * assets, and switches between the animation and a status line. The pull-to-refresh library drives
 * it through pullToRefresh and reset, while owning code pushes numeric states through
 * setRefreshState. The label setters and the refreshing and release hooks do nothing, so all text
 * comes from the string fields filled in the constructor.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.solnovik.heartfelt.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

/**
 * Pull-to-refresh header with an SVGA animation and a status line. Once complete is set,
 * pullToRefresh() shows the complete text and setRefreshState changes nothing.
 */
public class RefreshLoadingLayout extends LoadingLayoutBase implements RefreshHeader {

    private ViewGroup container;
    private SVGAImageView svgaImageView;
    private TextView textView;
    private CharSequence idleText;
    private CharSequence completeText;
    private boolean complete;
    SVGADrawable svgaDrawable;
    private String svgaPath="svga/refresh_loading.svga";

    public RefreshLoadingLayout(Context context) {
        super(context);
        // errorText and refreshingText are read from resources before inflation, so they are ready
        // as soon as setRefreshState can reach textView.
        errorText=context.getString(R.string.default_error_refresh_text);
        refreshingText=context.getString(R.string.default_refreshing_text);
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_loading, this);
        container = findViewById(R.id.container);
        svgaImageView = container.findViewById(R.id.layout_refresh_loading_iv);
        textView = container.findViewById(io.rong.imkit.R.id.tv_content);
        loadSvga();
        idleText=context.getString(R.string.xq_refresh_idle_text);
        completeText=context.getString(R.string.xq_refresh_complete_text);
        // reset stops the animation right after setup, so nothing plays until pullToRefresh starts
        // it.
        reset();
    }

    private void loadSvga() {
        SVGAParser svgaParser = new SVGAParser(getContext());
        try {
            // Exceptions from starting the parse are dropped. svgaDrawable is not set here, so
            // pullToRefresh() may show a null drawable before a result arrives.
            svgaParser.decodeFromAssets(svgaPath, new SvgaLoadCallback(this));
        }catch (Exception e){

        }

    }

    @Override
    public void pullToRefresh() {
         if(complete){
             svgaImageView.setVisibility(GONE);
             textView.setText(completeText);
         }else {
             svgaImageView.setVisibility(VISIBLE);
             textView.setText(idleText);
             // The drawable is applied again on every pull, so a drawable that arrived after an
             // earlier pull is picked up here.
             svgaImageView.setImageDrawable(svgaDrawable);
             svgaImageView.startAnimation();
         }
    }

    @Override
    public void refreshing() {

    }

    @Override
    public void releaseToRefresh() {

    }

    public String errorText;
    public String refreshingText;

    /**
     * Codes 1, 2, 4 and 16 each hide the animation and show their own text. Any other value shows
     * the idle text and makes the animation visible without restarting it. Before textView is
     * found, the call does nothing.
     */
    public void setRefreshState(int refreshState) {
        if(textView==null){
            return;
        }
        if(complete){
            return;
        }
        switch (refreshState){
            case 1:
                svgaImageView.setVisibility(GONE);
                textView.setText("加载完成");
                break;
            case 2:
                svgaImageView.setVisibility(GONE);
                textView.setText(errorText);
                break;
            case 4:
                svgaImageView.setVisibility(GONE);
                textView.setText(refreshingText);
                break;
            case 16:
                svgaImageView.setVisibility(GONE);
                textView.setText("到底了，没有更多内容");
                break;
            default:
                textView.setText(idleText);
                svgaImageView.setVisibility(VISIBLE);
                break;
        }

    }

    @Override
    public void onPull(float v) {

    }

    @Override
    public void setPullLabel(CharSequence charSequence) {
    }

    @Override
    public void setRefreshingLabel(CharSequence charSequence) {
    }

    @Override
    public void setReleaseLabel(CharSequence charSequence) {
    }

    @Override
    public void reset() {
        // Called from the constructor and by the library; it only stops the animation and leaves
        // the text and visibility as they were.
        svgaImageView.stopAnimation();
    }

    @Override
    public int getContentSize() {
        // Returns the container height, which is 0 until the view has been laid out.
        return container.getHeight();
    }

    public void setComplete(boolean complete) {
        // Setting this has no visible effect by itself; it applies from the next pullToRefresh or
        // setRefreshState call.
        this.complete = complete;
    }
}
