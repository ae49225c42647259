/*
 * Compound view for a room's exclusive box that inflates its layout, binds its children through
 * ButterKnife and loads an SVGA animation from assets. setData keeps the latest VipRoomBoxNotify
 * and turns its countdown into label text and animation state. onClick reads that same stored
 * notify to decide whether to ask XiangQinRoomManager to open the box. A countdown of zero means
 * the box can be opened: the label switches to a smaller text and the animation runs.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import guagua.RedtoneRoomLogin_pb;

import java.text.DecimalFormat;
import com.solnovik.ktv.R;

public class ExcBoxView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.svga_box)
    SVGAImageView svga_box;

    @BindView(R.id.exc_time_box)
    TextView exc_time_box;

    @BindView(R.id.relative_layout)
    RelativeLayout relative_layout;

    RedtoneRoomLogin_pb.VipRoomBoxNotify boxNotify;


    public ExcBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: ButterKnife.bind can only find the children after the layout is inflated, and
     * relative_layout is null until binding is done.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.exc_box_view_layout, this, true);
        ButterKnife.bind(this);
        loadSvga();
        relative_layout.setOnClickListener(this);
    }

    private void loadSvga() {
        SVGAParser parser = new SVGAParser(getContext());
        // SVGAParser reports through ExcBoxParseListener, so the animation may not be ready when
        // init returns.
        parser.decodeFromAssets("svga/exc_box.svga", new ExcBoxParseListener(ExcBoxView.this));

    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void resetSvga(){
        svga_box.stopAnimation();
        svga_box.stepToFrame(0, false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_layout) {
            // Rapid repeat taps, as judged by ClickThrottle for this id, are dropped before any
            // request is sent.
            if (ClickThrottle.isRapidClick(R.id.relative_layout)) {
                return;
            }
            // Only the local male guest with a received notify may open the box; a null notify
            // shows the same refusal toast as a guest who is not male.
            if (boxNotify != null && XiangQinRoomManager.getInstance().isMaleGuestSelf()) {
                if (boxNotify.getCountDownTime() == 0) {
                    XiangQinRoomManager.getInstance().sendVipRoomBox(boxNotify.getLuckBoxIndex());
                } else {
                    Toast.makeText(getContext(), "宝箱倒计时中，请稍等", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "专属宝箱仅限男嘉宾开启", Toast.LENGTH_LONG).show();
            }
        }
    }


    public void setData(RedtoneRoomLogin_pb.VipRoomBoxNotify boxNotify) {
        this.boxNotify = boxNotify;
        if (boxNotify == null) {
            exc_time_box.setTextSize(13);
            exc_time_box.setText("00:00");
        } else {
            if (boxNotify.getCountDownTime() == 0) {
                exc_time_box.setTextSize(10);
                exc_time_box.setText("免费开启");
            } else {
                // Example: a countdown of 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05.
                // DecimalFormat pads to two digits but does not cap, so 6000 shows 100:00.
                String s = new DecimalFormat("00").format(boxNotify.getCountDownTime() / 60);//分钟
                String so = new DecimalFormat("00").format(boxNotify.getCountDownTime() % 60);//秒
                exc_time_box.setTextSize(13);
                exc_time_box.setText(s + ":" + so);
            }
        }
        // The animation follows the countdown only for a non-null notify; null leaves it as it
        // was.
        if (boxNotify != null) {
            if (boxNotify.getCountDownTime() == 0) {
                if (!svga_box.isAnimating()) {
                    svga_box.startAnimation();
                }
            } else {
                if (svga_box.isAnimating()) {
                    // A running animation is stopped and rewound to frame 0 while the countdown
                    // runs.
                    resetSvga();
                }
            }

        }

    }


}
