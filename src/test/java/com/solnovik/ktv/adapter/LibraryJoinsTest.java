/*
 * Checks that ReportListAdapter and GridSpacingDecoration behave correctly when a real
 * RecyclerView drives them inside a Robolectric activity. Each test builds a list, gives it a
 * layout manager and the adapter, and puts it in a 720 by 1280 FrameLayout. It then measures and
 * lays the list out by hand, so the rows exist before any assertion reads them.
 */
package com.solnovik.ktv.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.ui.fragment.GridSpacingDecoration;
import com.solnovik.ktv.bean.ReportListBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's adapters and item decorations are called by the real RecyclerView under the library's own names. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJoinsTest {

    /**
     * Measures with EXACTLY specs at 720 by 1280 and then calls layout directly. The layout
     * manager then creates and binds rows at once, so callers can read getChildCount and
     * getChildAt straight after.
     */
    private static RecyclerView laidOut(Activity activity, RecyclerView.LayoutManager manager, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(720, 1280));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Builds a report row that has only its name and type set; every other field keeps its
     * default.
     */
    private static ReportListBean.DataBean report(String name, int type) {
        ReportListBean.DataBean bean = new ReportListBean.DataBean();
        bean.reportName = name;
        bean.reportType = type;
        return bean;
    }

    @Test
    public void recyclerViewCreatesAndBindsTheAdaptersRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportListAdapter adapter = new ReportListAdapter();
        adapter.setData(Arrays.asList(report("小鹿斑比", 2), report("交心歌房", 1)));
        RecyclerView list = laidOut(activity, new LinearLayoutManager(activity), adapter);
        assertEquals(2, list.getChildCount());
        // Reads the name view of the second row and expects the second bean's name. This shows the
        // adapter bound position 1 to the second item and not to the first.
        TextView name = list.getChildAt(1).findViewById(2131297659);
        assertEquals("交心歌房", name.getText().toString());
    }

    @Test
    public void gridSpacingOffsetsTheCellsOfALaidOutGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportListAdapter adapter = new ReportListAdapter();
        adapter.setData(Arrays.asList(report("a", 2), report("b", 2), report("c", 2), report("d", 2)));
        RecyclerView list = new RecyclerView(activity);
        // The decoration uses a spacing of 30 and a red colour. The assertions below check its
        // offsets through the cells' final positions, not through getItemOffsets.
        list.addItemDecoration(new GridSpacingDecoration(activity, 30, Color.RED));
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(720, 1280));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View first = list.getChildAt(0);
        // column 0 starts after the edge spacing; the first row gets a top inset
        assertEquals(30, first.getLeft());
        assertTrue(first.getTop() > 0);
        // With two columns, index 2 starts the second row. Its top lying strictly below the first
        // cell's bottom shows that the decoration added a gap between the rows.
        assertTrue(list.getChildAt(2).getTop() > first.getBottom());
    }
}
