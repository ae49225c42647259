/*
 * One row in the reward result, showing an icon, a name and a count. The constructor inflates the
 * row layout, and bind fills it from either a local diamond image or a remote image URL.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;

public class RewardResuleItemView extends RelativeLayout {


    SimpleDraweeView iconView;
    TextView nameView;
    TextView countView;

    public RewardResuleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(2131493446, this, true);
        this.iconView = findViewById(R.id.item_icon);
        this.nameView = findViewById(R.id.item_name);
        this.countView = findViewById(R.id.item_count);
    }

    public void bind(String url, String name, int count, boolean isDiamond)
    {
        // For diamonds a bundled drawable is used and the url argument is ignored. Otherwise the
        // icon is loaded from the URL through Fresco's SimpleDraweeView.
        if(isDiamond){
            this.iconView.setImageResource(2131232271);
        }else{
            this.iconView.setImageURI(url);
        }

        this.nameView.setText(name);
        // The count is prefixed with "x", so a count of 3 shows as "x3".
        this.countView.setText("x" + count);
    }
}
