/*
 * Full-screen photo browser: onCreate reads a URL list, a starting index and a face URL from the
 * launching intent, clamps the index and shows one fragment per URL in a pager with a dot
 * indicator. The right title button opens a delete menu; deleteCurrentPhoto records deleteIndex
 * and sends a request whose result comes back as a UniversalBean event on the EventBus. That event
 * removes the entry and posts a message to MyHandler, which shows a toast and either finishes when
 * the list is empty or rebuilds the pager. currentIndex is shared by paging, deletion and refresh.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.UniversalBean;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.viewpagerindicator.CirclePageIndicator;

import app.event.EventBusHelper;
import app.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoBrowerActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        ViewPager.OnPageChangeListener {
    /**
     * Page treated as current: set from the intent, overwritten in onPageScrolled and
     * refreshPhotoList, and read as the deletion target.
     */
    private int currentIndex;
    private ArrayList<String> photoList;
    private String faceUrl;

    @BindView(R.id.vp_noscroll)
    ViewPager mViewPager;

    @BindView(R.id.cpi_imgs)
    CirclePageIndicator mIndicator;

    private int pageType;
    private MyHandler mHandler;
    private boolean photoDeleted;
    /**
     * Position of the photo whose delete request is pending, or -1 when none is pending.
     */
    private int deleteIndex = -1;

    SingRequest singRequest;

    private Toast toast;

    class MyAlbumAdapter extends FragmentStatePagerAdapter {

        public MyAlbumAdapter(FragmentManager fm) {
            super(fm);

        }
        /**
         * A null list yields zero pages instead of throwing.
         */
        public int getCount() {
            return photoList == null ? 0 : photoList.size();
        }

        public Fragment getItem(int position) {
            Logger.log("PhotoBrowerActivity", "getItem" +  position);
            // Every page gets the fixed pageType and the list size at the moment it is built.
            return FragmentAlbumItem.newInstance(photoList.get(position), pageType, photoList.size());
        }

        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    float touchDownX = 0;
    float touchOffsetX = 0;

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                Logger.log("PhotoBrowerActivity", "onTouch ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log("PhotoBrowerActivity", "onTouch ACTION_MOVE x = " + event.getX());
                break;
            default:
                break;
        }
        // The returned value decides whether the pager still handles the event: true would consume
        // it before the ViewPager's own touch handling runs.
        return super.onTouchEvent(event);
    }



    private class MyHandler extends Handler {

        /**
         * Runs on the main thread, because onCreate constructs the handler there. 2111 follows a
         * successful delete, 2113 a failed one, and 2112 shows a message refusing to delete
         * another user's photo.
         */
        public void handleMessage(Message message) {
            switch (message.what) {
                default:
                    break;

                case 2113:
                    showToast("删除照片失败~");
                    break;

                case 2111:
                    ToastUtils.showLongToast(getApplicationContext(), "删除成功");
                    // The event handler has already removed the entry, so an empty list means the
                    // last photo is gone and the screen closes.
                    if (photoList == null || photoList.size() == 0) {
                        finish();
                    } else {
                        refreshPhotoList();
                    }
                    break;

                case 2112:
                    showToast("不能删除他人的照片");
                    break;
            }
        }

    }

    final void deleteCurrentPhoto() {
        // Returns without a request when the index is negative or the list is absent or empty.
        if (currentIndex < 0 || photoList == null || photoList.size() == 0) {
            return;
        }
        Logger.log("PhotoBrowerActivity", "deletePhoto");
        // The index is captured now because currentIndex changes with paging while the request is
        // in flight, and the result must remove the photo that was actually requested.
        deleteIndex = currentIndex;
        String url = photoList.get(deleteIndex);
        singRequest.reqDeleteImage(url, "2");
    }

    private void refreshPhotoList() {
        // A new adapter makes the pager rebuild its pages from the shortened list. The index then
        // steps back one page: deleting index 2 of four photos leaves currentIndex at 1, while
        // deleting index 0 keeps it at 0.
        mViewPager.setAdapter(new MyAlbumAdapter(getSupportFragmentManager()));
        if (currentIndex - 1 >= 0) {
            currentIndex = currentIndex - 1;
        } else {
            currentIndex = 0;
        }
        mViewPager.setCurrentItem(currentIndex);
        onPageSelected(currentIndex);
        mIndicator.onPageSelected(currentIndex);
    }

    public PopupMenuDialog createDeleteDialog() {
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);
        builder.addItem("删除", new PhotoBrowserMenuListener(this));
        return builder.show4();
    }

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_main);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Paired with unregister in onDestroy; the delete result reaches onEventMainThread through
        // this registration.
        EventBusHelper.getInstance().register(this);

        mViewPager = (ViewPager) findViewById(R.id.vp_noscroll);
        mIndicator = (CirclePageIndicator)findViewById(R.id.cpi_imgs);
        mHandler = new MyHandler();
        singRequest = new SingRequest();
        Intent it = getIntent();
        // Fixed page type handed to every FragmentAlbumItem.
        pageType = 2;
        if (it != null) {
            currentIndex = it.getIntExtra("index", 0);
            photoList = it.getStringArrayListExtra("list");
            faceUrl = it.getStringExtra("faceUrl");
            Logger.log("PhotoBrowerActivity", "mPhotoList ufaceUrl is " + faceUrl);
            Logger.log("PhotoBrowerActivity", "mPhotoList size is " + photoList.size() + ", index " + currentIndex);
            for (String url : photoList) {
                Logger.log("PhotoBrowerActivity", "mPhotoList url is " + url);
            }
        }
        if (photoList != null && photoList.size() > 0) {
            // Clamps into range: an index of 7 with three photos becomes 2, and -1 becomes 0.
            currentIndex = Math.min(Math.max(currentIndex, 0), photoList.size() -1);
        }
        Logger.log("PhotoBrowerActivity", "mIndex is " + currentIndex);

        MyAlbumAdapter adapter = new MyAlbumAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(this);

        mViewPager.setOnTouchListener(this);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSnap(true);
        mIndicator.setCurrentItem(currentIndex);
        mIndicator.onPageSelected(currentIndex);
        onPageSelected(currentIndex);


        findViewById(R.id.title_btn_left).setOnClickListener(new PhotoBrowserLeftClickListener(this));

        findViewById(R.id.title_btn_right).setOnClickListener(new PhotoBrowserRightClickListener(this));
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UniversalBean universalBean) {
        // Any UniversalBean posted while no delete is pending is ignored.
        if (deleteIndex < 0) {
            return;
        }
        if (universalBean.isSuccess()) {
            Logger.log("PhotoBrowerActivity", "onEventMainThread  success!");
            photoDeleted = true;
            if (photoList != null && photoList.size() != 0) {
                // Removes by position, using the index captured when the request was sent.
                photoList.remove(deleteIndex);
            }
            deleteIndex = -1;

            // The toast and refresh are posted through MyHandler, so they run as a separate
            // message after this event handler returns.
            mHandler.sendEmptyMessage(2111);
        } else {
            Logger.log("PhotoBrowerActivity", "onEventMainThread fail!");
            deleteIndex = -1;
            mHandler.sendEmptyMessage(2113);
        }

    }

    public void onLeftBtnClick(View view) {
        finish();
    }

    public void onPageScrollStateChanged(int scrollState) {
        Logger.log("PhotoBrowerActivity", "onPageScrollStateChanged" + scrollState);
    }

    public void onPageScrolled(int position, float pageOffset, int offsetPixels) {
        // position is the first visible page, so during a swipe toward the next page it still
        // names the left-hand page, and currentIndex follows it. Because faceUrl is passed as the
        // argument to equals, a null faceUrl gives false and the button stays visible.
        currentIndex = position;
        // the right title button is hidden while the face photo is shown
        findViewById(R.id.title_btn_right).setVisibility(photoList.get(position).equals(faceUrl) ? View.GONE : View.VISIBLE);
        Logger.log("PhotoBrowerActivity", "onPageScrolled" + position);
    }

    public void onPageSelected(int position) {

        Logger.log("PhotoBrowerActivity", "onPageSelected" + position);
    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus drops its reference to this activity.
        EventBusHelper.getInstance().unregister(this);
    }

    public void onRightBtnClick(View view) {
        Logger.log("PhotoBrowerActivity", "onRightBtnClick");
        createDeleteDialog();
    }

    private void showToast(String info) {
        // Cancelling the previous toast keeps rapid messages from queuing behind each other.
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        ((TextView) ((ViewGroup) this.toast.getView()).getChildAt(0)).setTextSize(22);
        toast.setGravity(Gravity.CENTER, 0, 0);
        this.toast.show();
    }

    @Override
    public void onClick(View v) {
    }
}
