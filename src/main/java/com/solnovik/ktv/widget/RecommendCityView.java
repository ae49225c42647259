/*
 * Compound view that shows a city name with a short tag label. The constructor inflates a fixed
 * layout into this view, and bindCity fills the two text views.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

public class RecommendCityView extends RelativeLayout
{
    TextView cityNameView;
    TextView tagView;

    public RecommendCityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initViews();
    }

    private void initViews(){
        // The layout is attached to this view as its root, so the findViewById calls below look up
        // children inside the inflated layout.
        LayoutInflater.from(getContext()).inflate(2131493434, this, true);
        this.cityNameView = findViewById(R.id.city_name_view);
        this.tagView = findViewById(R.id.tag_view);
    }

    public void bindCity(String cityName, int tag){
        this.cityNameView.setText(cityName);
        // Only tags 1 to 5 set a label. Any other value, for example 0, leaves tagView with
        // whatever text it already had, which can be a label from an earlier bind.
        switch (tag){
            case 1:
                this.tagView.setText("家乡");
                break;
            case 2:
                this.tagView.setText("去过");
                break;
            case 3:
                this.tagView.setText("喜欢");
                break;
            case 4:
                this.tagView.setText("想住");
                break;
            case 5:
                this.tagView.setText("旅游");
                break;
        }
    }
}
