/*
 * Shows a bottom-anchored dialog with up to three wheel columns and a confirm and a cancel button,
 * reporting the picked items through a callback. The wheels exist only after the first show(),
 * because onCreate builds them, so setTitle, the button setters and setupWheels must come after
 * show() or they throw IllegalStateException. setupWheelsWithOffset chooses by ActionEnum what
 * each wheel holds: generated age, height or gender lists, a JSON asset list, or province, city
 * and district data parsed from an XML asset, and wheels that get no items are hidden. Selection
 * listeners then refill or adjust dependent wheels, keeping items1 to items3 equal to what each
 * wheel shows, since both buttons turn the selected indices into items by indexing those arrays.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.utils.AreaXmlParser;
import com.solnovik.heartfelt.utils.AreaXmlParser;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.FileUtils2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * T0, T1 and T2 are the item types of the first, second and third wheel; the arrays stored in
 * items1 to items3 are cast unchecked, so callers must choose types that match the ActionEnum they
 * set up, e.g. TwoJsonBean for age or ProvinceModel for the first wheel in location mode.
 */
public class WheelPickerDialog<T0 extends WheelItem2,T1 extends WheelItem2,T2 extends WheelItem2> extends Dialog {
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Created and added to the layout in initViews, so they are null until the dialog has been
     * shown once.
     */
    WheelItemView firstWheel;
    WheelItemView secondWheel;
    WheelItemView thirdWheel;
    /**
     * Toast text shown when a button is tapped while a visible wheel is scrolling; an empty value
     * shows nothing.
     */
    CharSequence scrollingTips = "Scrolling, wait a minute.";
    /**
     * A null callback makes the matching button simply dismiss the dialog.
     */
    WheelPickerDialog.OnClickCallBack<T0,T1,T2> positiveCallback = null;
    WheelPickerDialog.OnClickCallBack<T0,T1,T2> negativeCallback = null;
    /**
     * Set by initViews; checkInitialized throws while it is false.
     */
    private boolean initialized = false;

    /**
     * Must hold exactly what each wheel currently shows, because the button handlers index them
     * directly with each wheel's selected index.
     */
    T0[] items1;
    T1[] items2;
    T2[] items3;

    private float textSize;
    /** 字体之间的垂直间距 */
    private int itemVerticalSpace;

    /**
     * Stored by setupWheelsWithOffset and read by the wheel listeners and resetWheelPositions to
     * decide how wheels depend on each other.
     */
    ActionEnum actionType;

    /**
     * Filled by loadCityData or loadNewCityData; the maps are keyed by province or city name and
     * never cleared, so a repeated name keeps only the last entry and a later load adds to or
     * overwrites earlier ones.
     */
    protected ProvinceModel[] provinces;
    protected Map<String, CityModel[]> citiesByProvince = new HashMap();
    protected Map<String, DistrictModel[]> districtsByCity = new HashMap();
    protected Map<String, Map<String, String>> districtZipcodesByCity = new HashMap();
    protected Map<String, String> provinceZipcodes = new HashMap();
    protected Map<String, String> cityZipcodes = new HashMap();
    /**
     * Holds the cities of the province currently shown; refreshDistricts indexes it by the second
     * wheel's position.
     */
    protected CityModel[] cities;
    protected DistrictModel[] districts;
    /**
     * Names and zipcodes of the first province, city and district found by the last XML load.
     */
    protected String provinceName;
    protected String districtName = "";
    protected String cityName;
    protected String provinceZipcode = "";
    protected String cityZipcode = "";
    protected String districtZipcode = "";

    /**
     * JSON entries for vocation mode; each entry's list supplies the second wheel when that entry
     * is picked.
     */
    private TwoJsonBean[] cachedOptions;

    /**
     * Delegates to the private constructor with the light alert dialog theme.
     */
    public WheelPickerDialog(Context context) {
        this(context, R.style.Theme_Light_Dialog_Alert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, otherwise Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_wheelview);
        // initViews looks up views from the inflated layout, so it has to run after
        // setContentView.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start: transparent background so the layout's own background shows,
        // full width, 268dp height, anchored to the bottom with the popwindow animation style.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtils.dipToPx(getContext(), 268.0F);
        params.windowAnimations = R.style.popwindow_anim_style;
        window.setAttributes(params);
    }

    public void setClickTipsWhenIsScrolling(CharSequence tips) {
        this.scrollingTips = tips;
    }

    @Override
    public void setTitle(CharSequence text) {
        // Throws IllegalStateException if called before the first show().
        checkInitialized();
        titleView.setText(text);
    }

    @Override
    public void show() {
        super.show();
    }

    private WheelPickerDialog(Context context, int resId) {
        super(context, resId);
    }


    /**
     * 设置各轮子距离左右的 偏移量
     *
     * @param anEachSideOffsetX 以像素为单位
     */
    private void applyOffsets(int anEachSideOffsetX) {

        // isShown() is false for wheels set to GONE, so only visible wheels are considered.
        List<WheelItemView> validWheels = new ArrayList();
        collectVisibleWheels(validWheels, this.firstWheel);
        collectVisibleWheels(validWheels, this.secondWheel);
        collectVisibleWheels(validWheels, this.thirdWheel);

        // Resetting first removes offsets left over from an earlier setup.
        for (int s = 0; s < validWheels.size(); s++) {
            validWheels.get(s).setTotalOffsetX(0);
        }

        // Only with three visible wheels are the outer ones shifted: the first by +x, the last by
        // -x, the middle stays at 0; with one or two wheels every offset stays zero.
        if (validWheels.size() > 2) {
            validWheels.get(0).setTotalOffsetX(anEachSideOffsetX);
            validWheels.get(validWheels.size() - 1).setTotalOffsetX(-anEachSideOffsetX);
        }
    }

    /**
     * Returns 61 entries with codes 140 to 200 in ascending order, each named by its decimal text.
     */
    private TwoJsonBean[] buildHeightList() {
        List<TwoJsonBean> heights = new ArrayList();

        for (int i = 140; i < 201; ++i) {
            TwoJsonBean item = new TwoJsonBean();
            item.code = i;
            item.name = i + "";
            heights.add(item);
        }

        return heights.toArray(new TwoJsonBean[heights.size()]);
    }

    /**
     * Gives the same 61 entries as buildHeightList, placed at i % 140, so 140 lands at index 0 and
     * 200 at index 60.
     */
    private TwoJsonBean[] buildHeightArray() {
        TwoJsonBean[] heights = new TwoJsonBean[61];

        for (int i = 140; i <= 200; ++i) {
            int idx = i % 140;
            TwoJsonBean item = new TwoJsonBean();
            item.code = i;
            item.name = i + "";
            heights[idx] = item;
        }

        return heights;
    }

    /**
     * Two entries with codes 1 and 2, in that order.
     */
    private TwoJsonBean[] buildGenderOptions() {
        TwoJsonBean[] genders = new TwoJsonBean[2];
        TwoJsonBean male = new TwoJsonBean();
        male.code = 1;
        male.name = "男";
        genders[0] = male;
        TwoJsonBean female = new TwoJsonBean();
        female.code = 2;
        female.name = "女";
        genders[1] = female;
        return genders;
    }

    private void bindWheelListeners() {
        // In location mode picking a province reloads the cities and, through refreshCities, the
        // districts; in vocation mode it reloads the nested list. In age mode a second wheel below
        // the new index is raised to it.
        this.firstWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                if (actionType.equals(ActionEnum.CHANGE_LOCATION) || actionType.equals(ActionEnum.CHANGE_VISITED_CITIE)) {
                    refreshCities(index);
                } else if (actionType.equals(ActionEnum.CHANGE_VOCATION)) {
                    refreshCityOptions(index);
                } else if (actionType.equals(ActionEnum.CHANGE_FRIEND_AGE)) {
                    if (secondWheel.getSelectedIndex() < index) {
                        secondWheel.setSelectedIndex(index);
                    }
                }
            }
        });
        // Moving the second wheel below the first pulls the first down to it, so in age and height
        // modes the first index never ends above the second; e.g. with ages, first at index 12
        // (age 30) and second moved to index 5 (age 23) sets the first to 5.
        this.secondWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                if (actionType.equals(ActionEnum.CHANGE_LOCATION)) {
                    // Only location mode has a third wheel that follows the chosen city.
                    refreshDistricts(index);
                } else if (actionType.equals(ActionEnum.CHANGE_FRIEND_AGE)) {
                    if (index < firstWheel.getSelectedIndex()) {
                        firstWheel.setSelectedIndex(index);
                    }
                } else if (actionType.equals(ActionEnum.CHANGE_FRIEND_HEIGHT)) {
                    if (index < firstWheel.getSelectedIndex()) {
                        firstWheel.setSelectedIndex(index);
                    }
                }
            }
        });
    }

    /**
     * Runs once from onCreate: marks the dialog initialized, builds and styles the three wheels,
     * wires both buttons and binds the wheel listeners last, once the wheels exist.
     */
    private void initViews() {
        this.initialized = true;
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.wheel_container);
        this.firstWheel = new WheelItemView(layout.getContext());
        // Width 0 with weight 1 splits the row into three equal columns; -2 is WRAP_CONTENT
        // height.
        layout.addView(this.firstWheel, new LinearLayout.LayoutParams(0, -2, 1.0F));
        this.secondWheel = new WheelItemView(layout.getContext());
        layout.addView(this.secondWheel, new LinearLayout.LayoutParams(0, -2, 1.0F));
        this.thirdWheel = new WheelItemView(layout.getContext());
        layout.addView(this.thirdWheel, new LinearLayout.LayoutParams(0, -2, 1.0F));

        // 18dp text and 12dp spacing between items, converted to pixels for the current screen.
        textSize = DensityUtils.dipToPx(getContext(), 18.0f);
        itemVerticalSpace = DensityUtils.dipToPx(getContext(), 12.0f);

        // Sizes are applied only when positive, leaving the wheel defaults otherwise.
        if (textSize > 0) {
            this.firstWheel.setTextSize(textSize);
            this.secondWheel.setTextSize(textSize);
            this.thirdWheel.setTextSize(textSize);
        }

        if (itemVerticalSpace > 0) {
            this.firstWheel.setItemVerticalSpace(itemVerticalSpace);
            this.secondWheel.setItemVerticalSpace(itemVerticalSpace);
            this.thirdWheel.setItemVerticalSpace(itemVerticalSpace);
        }

        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.confirmView = (TextView) this.findViewById(R.id.bt_confirm);
        this.cancelView = (TextView) this.findViewById(R.id.bt_cancel);
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: no callback dismisses, a scrolling visible wheel blocks the
                // click with a toast, otherwise the selected items are collected and passed on.
                if (positiveCallback == null) {
                    dismiss();
                } else if (hasScrollingWheel()) {
                    // clicks are ignored while a wheel is still scrolling
                    if (!TextUtils.isEmpty(scrollingTips)) {
                        Toast.makeText(v.getContext(), scrollingTips, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    T0 item1 = null;
                    T1 item2 = null;
                    T2 item3 = null;
                    // An index of -1 means nothing is selected, so the item stays null.
                    if (firstWheel.getSelectedIndex() != -1) {
                        item1 = items1[firstWheel.getSelectedIndex()];
                    }

                    // Hidden wheels pass null even when items2 or items3 still hold data from
                    // another mode.
                    if (secondWheel.isShown() && secondWheel.getSelectedIndex() != -1) {
                        item2 = items2[secondWheel.getSelectedIndex()];
                    }

                    if (thirdWheel.isShown() && thirdWheel.getSelectedIndex() != -1) {
                        item3 = items3[thirdWheel.getSelectedIndex()];
                    }

                    // Returning true from the callback keeps the dialog open.
                    if (!positiveCallback.onConfirm(v, item1, item2, item3)) {
                        dismiss();
                    }
                }
            }
        });
        // Same flow as the confirm button but with negativeCallback, so cancel also reports the
        // current selection.
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeCallback == null) {
                    dismiss();
                } else if (hasScrollingWheel()) {
                    // clicks are ignored while a wheel is still scrolling
                    if (!TextUtils.isEmpty(scrollingTips)) {
                        Toast.makeText(v.getContext(), scrollingTips, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    T0 item1 = null;
                    T1 item2 = null;
                    T2 item3 = null;
                    if (firstWheel.getSelectedIndex() != -1) {
                        item1 = items1[firstWheel.getSelectedIndex()];
                    }

                    if (secondWheel.isShown() && secondWheel.getSelectedIndex() != -1) {
                        item2 = items2[secondWheel.getSelectedIndex()];
                    }

                    if (thirdWheel.isShown() && thirdWheel.getSelectedIndex() != -1) {
                        item3 = items3[thirdWheel.getSelectedIndex()];
                    }

                    if (!negativeCallback.onConfirm(v, item1, item2, item3)) {
                        dismiss();
                    }
                }
            }
        });
        this.bindWheelListeners();
    }

    final boolean hasScrollingWheel() {
        // Hidden wheels are ignored even if they report scrolling.
        return this.isWheelScrolling(this.firstWheel) || this.isWheelScrolling(this.secondWheel) || this.isWheelScrolling(this.thirdWheel);
    }

    /**
     * Called when the first wheel changes in location or visited-city mode; shows the picked
     * province's cities, or hides the second wheel when none are stored for that name.
     */
    private void refreshCities(int provinceIndex) {
        this.setWheelItems(this.secondWheel, this.citiesByProvince.get(this.provinces[provinceIndex].getName()));
        // items2 gets the same array so the confirm handler indexes what the wheel shows.
        this.items2 = (T1[]) this.citiesByProvince.get(this.provinces[provinceIndex].getName());
        // cities and the district wheel follow the province only in location mode;
        // refreshDistricts(0) matches the second wheel, which setWheelItems has just reset to
        // index 0.
        if (this.actionType.equals(ActionEnum.CHANGE_LOCATION)) {
            this.cities = this.citiesByProvince.get(this.provinces[provinceIndex].getName());
            this.refreshDistricts(0);
        }

    }

    /**
     * Looks up districts by the name at cities[cityIndex], so cities must belong to the province
     * shown; a city with no stored districts hides the third wheel and its null items3 is then not
     * read.
     */
    final void refreshDistricts(int cityIndex) {
        this.setWheelItems(this.thirdWheel, this.districtsByCity.get(this.cities[cityIndex].getName()));
        this.items3 = (T2[]) this.districtsByCity.get(this.cities[cityIndex].getName());
    }

    /**
     * Shows the nested list of the picked JSON entry in the second wheel; the wheel and items2 get
     * separate arrays holding the same elements.
     */
    final void refreshCityOptions(int index) {
        this.setWheelItems(this.secondWheel, this.cachedOptions[index].list.toArray(new TwoJsonBean[this.cachedOptions[index].list.size()]));
        this.items2 = (T1[]) this.cachedOptions[index].list.toArray(new TwoJsonBean[this.cachedOptions[index].list.size()]);
    }

    private void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("View wasn\'t initialized, call show() first.");
        }
    }

    /**
     * Sets the cancel label and callback; requires a prior show().
     */
    public void setNegativeButton(CharSequence text, WheelPickerDialog.OnClickCallBack<T0, T1, T2> callback) {
        this.checkInitialized();
        this.cancelView.setText(text);
        this.negativeCallback = callback;
    }

    /**
     * Sets the confirm label and callback; requires a prior show().
     */
    public void setPositiveButton(CharSequence text, WheelPickerDialog.OnClickCallBack<T0, T1, T2> callback) {
        this.checkInitialized();
        this.confirmView.setText(text);
        this.positiveCallback = callback;
    }

    /**
     * Moves the first wheel back to index 0 and, in vocation, age and height modes, the second as
     * well; hidden wheels are skipped, and in location mode this method does not move the city and
     * district wheels.
     */
    public void resetWheelPositions() {
        this.setWheelSelection(this.firstWheel, 0);
        if (!this.actionType.equals(ActionEnum.CHANGE_LOCATION)) {
            if (this.actionType.equals(ActionEnum.CHANGE_VOCATION) || this.actionType.equals(ActionEnum.CHANGE_FRIEND_AGE) || this.actionType.equals(ActionEnum.CHANGE_FRIEND_HEIGHT)) {
                this.setWheelSelection(this.secondWheel, 0);
            }
        }

    }

    /**
     * 53 entries with codes 18 to 70, so an age sits at index age - 18, e.g. 30 at index 12.
     */
    private TwoJsonBean[] buildAgeOptions() {
        List<TwoJsonBean> ages = new ArrayList();

        for (int i = 18; i < 71; ++i) {
            TwoJsonBean item = new TwoJsonBean();
            item.code = i;
            item.name = i + "";
            ages.add(item);
        }

        return ages.toArray(new TwoJsonBean[ages.size()]);
    }

    /**
     * Uses the default offset taken from the dialog_wheel_offset dimension.
     */
    public void setupWheels(ActionEnum type, String jsonFileName) {
        this.setupWheelsWithOffset(type, -1, jsonFileName);
    }

    /**
     * Call after show(). Each branch sets wheel visibility, fills the wheels and points items1 to
     * items3 at the same arrays the wheels show; offsets are applied last.
     */
    public void setupWheelsWithOffset(ActionEnum type, int offsetY, String jsonFileName) {
        this.actionType = type;
        this.checkInitialized();
        TwoJsonBean[] options;
        // -1 selects the dimension resource in pixels, so -1 itself cannot be passed as an offset.
        if (offsetY == -1) {
            offsetY = this.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_wheel_offset);
        }

        // Province list only: the other two wheels are hidden, and for this type loadCityData
        // inserts two extra entries at the front.
        if (type.equals(ActionEnum.CHANGE_FRIEND_FAXTOR_LOCATION)) {
            this.secondWheel.setVisibility(View.GONE);
            this.thirdWheel.setVisibility(View.GONE);
            this.loadCityData(type);
            this.setWheelItems(this.firstWheel, this.provinces);
            this.cities = this.citiesByProvince.get(this.provinces[0].getName());
            this.items1 = (T0[]) this.provinces;
            this.items2 = (T1[]) this.cities;
            this.items3 = (T2[]) this.districts;
        } else if (type.equals(ActionEnum.CHANGE_LOCATION)) {
            this.secondWheel.setVisibility(View.VISIBLE);
            this.thirdWheel.setVisibility(View.VISIBLE);
            // Reads new_citys_data.xml through AreaXmlParser instead of loadCityData.
            this.loadNewCityData();
            // Every wheel starts at index 0 with consistent data: province 0, its cities, and the
            // districts of its first city. An empty or failed load makes provinces[0] or cities[0]
            // throw here.
            this.setWheelItems(this.firstWheel, this.provinces);
            this.setWheelItems(this.secondWheel, this.citiesByProvince.get(this.provinces[0].getName()));
            this.cities = this.citiesByProvince.get(this.provinces[0].getName());
            this.setWheelItems(this.thirdWheel, this.districtsByCity.get(this.cities[0].getName()));
            this.districts = this.districtsByCity.get(this.cities[0].getName());
            this.items1 = (T0[]) this.provinces;
            this.items2 = (T1[]) this.cities;
            this.items3 = (T2[]) this.districts;
        } else if (type.equals(ActionEnum.CHANGE_VISITED_CITIE)) {
            // The third wheel is shown or hidden by setWheelItems, depending on whether the first
            // city read from simple_citys_data.xml has districts.
            this.secondWheel.setVisibility(View.VISIBLE);
            this.loadCityData(type);
            this.setWheelItems(this.firstWheel, this.provinces);
            this.setWheelItems(this.secondWheel, this.citiesByProvince.get(this.provinces[0].getName()));
            this.cities = this.citiesByProvince.get(this.provinces[0].getName());
            this.setWheelItems(this.thirdWheel, this.districtsByCity.get(this.cities[0].getName()));
            this.districts = this.districtsByCity.get(this.cities[0].getName());
            this.items1 = (T0[]) this.provinces;
            this.items2 = (T1[]) this.cities;
            this.items3 = (T2[]) this.districts;
        } else if (type.equals(ActionEnum.CHANGE_VOCATION)) {
            // Two-level JSON list: top entries in the first wheel, entry 0's list in the second;
            // the file must contain at least one entry.
            this.secondWheel.setVisibility(View.VISIBLE);
            this.thirdWheel.setVisibility(View.GONE);
            this.cachedOptions = this.loadOptionsFromJson(jsonFileName);
            this.setWheelItems(this.firstWheel, this.cachedOptions);
            this.setWheelItems(this.secondWheel, this.cachedOptions[0].list.toArray(new TwoJsonBean[this.cachedOptions[0].list.size()]));
            this.items1 = (T0[]) this.cachedOptions;
            this.items2 = (T1[]) this.cachedOptions[0].list.toArray(new TwoJsonBean[this.cachedOptions[0].list.size()]);
        } else if (type.equals(ActionEnum.CHANGE_HEIGTH)) {
            this.secondWheel.setVisibility(View.GONE);
            this.thirdWheel.setVisibility(View.GONE);
            // Single wheel with heights 140 to 200.
            options = this.buildHeightArray();
            this.setWheelItems(this.firstWheel, options);
            this.items1 = (T0[]) options;
        } else if (type.equals(ActionEnum.CHANGE_SEX)) {
            this.secondWheel.setVisibility(View.GONE);
            this.thirdWheel.setVisibility(View.GONE);
            // Single wheel with the two gender entries.
            options = this.buildGenderOptions();
            this.setWheelItems(this.firstWheel, options);
            this.items1 = (T0[]) options;
        } else if (type.equals(ActionEnum.CHANGE_FRIEND_AGE)) {
            // Both wheels show the same 18-to-70 list as a lower and upper age; the wheel
            // listeners keep the first no higher than the second.
            this.secondWheel.setVisibility(View.VISIBLE);
            this.thirdWheel.setVisibility(View.GONE);
            options = this.buildAgeOptions();
            this.setWheelItems(this.firstWheel, options);
            this.setWheelItems(this.secondWheel, options);
            this.items1 = (T0[]) options;
            this.items2 = (T1[]) options;
        } else if (type.equals(ActionEnum.CHANGE_FRIEND_HEIGHT)) {
            // Both wheels show the 140-to-200 list as a lower and upper height.
            this.secondWheel.setVisibility(View.VISIBLE);
            this.thirdWheel.setVisibility(View.GONE);
            options = this.buildHeightList();
            this.setWheelItems(this.firstWheel, options);
            this.setWheelItems(this.secondWheel, options);
            this.items1 = (T0[]) options;
            this.items2 = (T1[]) options;
        } else {
            // Any other type shows one wheel with a flat list read from the JSON asset.
            this.secondWheel.setVisibility(View.GONE);
            this.thirdWheel.setVisibility(View.GONE);
            options = this.loadOptionsFromJson(jsonFileName);
            this.setWheelItems(this.firstWheel, options);
            this.items1 = (T0[]) options;
        }
        // Runs last because it counts the wheels left visible by the branches above.
        this.applyOffsets(offsetY);
    }

    /**
     * Null or empty items hide the wheel and leave its old items in place; otherwise the items are
     * replaced and index 0 is selected.
     */
    private void setWheelItems(WheelItemView wheel, WheelItem2[] items) {
        boolean isHides = items == null || items.length == 0;
        wheel.setVisibility(isHides ? View.GONE : View.VISIBLE);
        if (!isHides) {
            wheel.setItems(items);
            wheel.setSelectedIndex(0);
        }

    }

    /**
     * Does nothing for hidden wheels.
     */
    private void setWheelSelection(WheelItemView wheel, int selectionIndex) {
        if (wheel.isShown()) {
            wheel.setSelectedIndex(selectionIndex);
        }

    }

    private void collectVisibleWheels(List<WheelItemView> result, WheelItemView wheel) {
        if (wheel.isShown()) {
            result.add(wheel);
        }

    }

    private boolean isWheelScrolling(WheelItemView wheel) {
        return wheel.isShown() && wheel.isScrolling();
    }

    private TwoJsonBean[] loadOptionsFromJson(String filename) {
        // Reads the named asset through FileUtils2 and copies the returned list into an array.
        List options = FileUtils2.readTwoJsonFromAssets(this.getContext(), filename);
        return (TwoJsonBean[]) options.toArray(new TwoJsonBean[options.size()]);
    }

    /**
     * Parses a province, city and district XML asset with SAX into the province array and the
     * name-keyed maps, and records the first province, city and district as defaults. Any
     * Throwable is printed and swallowed, leaving the fields filled only as far as the load got.
     */
    public void loadCityData(ActionEnum type) {
        AssetManager asset = this.getContext().getAssets();
        try {
            InputStream input = asset.open("citys_data.xml");
            // Visited-city mode reads simple_citys_data.xml instead; the first stream is closed
            // before reopening.
            if (type.equals(ActionEnum.CHANGE_VISITED_CITIE)) {
                input.close();
                input = asset.open("simple_citys_data.xml");
            }

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlParser xmlParser = new AreaXmlParser();
            parser.parse(input, xmlParser);
            input.close();
            List<ProvinceModel> models = xmlParser.getProvinces();
            if (models != null && !models.isEmpty()) {
                // Two extra entries built with "2" and "1" as their third argument; which of them
                // are added depends on the type.
                ProvinceModel mailModel = new ProvinceModel("不限", null, String.valueOf(2));
                ProvinceModel seaModel = new ProvinceModel("海外", null, String.valueOf(1));
                // The location type appends one entry at the end with a single city of the same
                // name and zipcode "1"; the friend-factor type inserts both entries at positions 0
                // and 1.
                if (type.equals(ActionEnum.CHANGE_LOCATION)) {
                    CityModel seaCity = new CityModel();
                    seaCity.setName("海外");
                    seaCity.setZipcode("1");
                    List<CityModel> seaCities = new ArrayList<>();
                    seaCities.add(seaCity);
                    seaModel.setCityList(seaCities);
                    models.add(seaModel);
                } else if (type.equals(ActionEnum.CHANGE_FRIEND_FAXTOR_LOCATION)) {
                    models.add(0, mailModel);
                    models.add(1, seaModel);
                }

                // Defaults are read after the insertions, so in friend-factor mode they come from
                // the first inserted entry; a city without districts uses its own name and zipcode
                // as the district.
                this.provinceName = models.get(0).getName();
                this.provinceZipcode = models.get(0).getZipcode();
                List<CityModel> cities = models.get(0).getCityList();
                if (cities != null && !cities.isEmpty()) {
                    this.cityName = cities.get(0).getName();
                    this.cityZipcode = cities.get(0).getZipcode();
                    List<DistrictModel> districtList = cities.get(0).getDistrictList();
                    if (districtList == null || districtList.isEmpty()) {
                        this.districtName = this.cityName;
                        this.districtZipcode = this.cityZipcode;
                    } else {
                        this.districtName = districtList.get(0).getName();
                        this.districtZipcode = districtList.get(0).getZipcode();
                    }
                }
            }

            // A null province list throws here and ends the load through the catch below.
            this.provinces = new ProvinceModel[models.size()];

            for (int i = 0; i < models.size(); ++i) {
                this.provinces[i] = models.get(i);
                this.provinceZipcodes.put(models.get(i).getName(), models.get(i).getZipcode());
                CityModel[] cityModel = null;
                // Cities and districts are stored only for the location and visited-city types;
                // other types get provinces and provinceZipcodes only.
                if (type.equals(ActionEnum.CHANGE_LOCATION) || type.equals(ActionEnum.CHANGE_VISITED_CITIE)) {
                    List<CityModel> cityDistricts = models.get(i).getCityList();
                    cityModel = new CityModel[cityDistricts.size()];

                    for (int j = 0; j < cityDistricts.size(); ++j) {
                        cityModel[j] = cityDistricts.get(j);
                        List<DistrictModel> districtModels = cityDistricts.get(j).getDistrictList();
                        // Cities with a null district list get no entry in districtsByCity or
                        // cityZipcodes, so refreshDistricts hides the third wheel for them.
                        if (districtModels != null) {
                            DistrictModel[] districtArray = new DistrictModel[districtModels.size()];
                            DistrictModel[] districtA = new DistrictModel[districtModels.size()];
                            this.cityZipcodes.put(cityDistricts.get(j).getName(), cityDistricts.get(j).getZipcode());
                            Map<String, String> zipcodeMap = new HashMap();

                            for (int k = 0; k < districtModels.size(); ++k) {
                                // Each district is copied into a new DistrictModel carrying only
                                // its name and zipcode.
                                DistrictModel districtModel = new DistrictModel(districtModels.get(k).getName(), districtModels.get(k).getZipcode());
                                zipcodeMap.put(districtModels.get(k).getName(), districtModels.get(k).getZipcode());
                                districtA[k] = districtModel;
                                districtArray[k] = districtModel;
                            }

                            // Keyed by city name, so the same city name in another province
                            // replaces the earlier districts.
                            this.districtZipcodesByCity.put(cityDistricts.get(j).getName(), zipcodeMap);
                            this.districtsByCity.put(cityModel[j].getName(), districtArray);
                        }
                    }
                }

                if (type.equals(ActionEnum.CHANGE_LOCATION) || type.equals(ActionEnum.CHANGE_VISITED_CITIE)) {
                    this.citiesByProvince.put(models.get(i).getName(), cityModel);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same parsing as loadCityData but for new_citys_data.xml, adding no extra entries and storing
     * cities and districts for every province.
     */
    public void loadNewCityData() {
        AssetManager asset = this.getContext().getAssets();

        try {
            InputStream input = asset.open("new_citys_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlParser xmlParser = new AreaXmlParser();
            parser.parse(input, xmlParser);
            input.close();
            List<ProvinceModel> models = xmlParser.getProvinces();
            int i;
            if (models != null && !models.isEmpty()) {
                this.provinceName = models.get(0).getName();
                this.provinceZipcode = models.get(0).getZipcode();
                List<CityModel> cities = models.get(0).getCityList();
                if (cities != null && !cities.isEmpty()) {
                    this.cityName = cities.get(0).getName();
                    this.cityZipcode = cities.get(0).getZipcode();
                    List<DistrictModel> districtList = cities.get(0).getDistrictList();
                    if (districtList == null || districtList.isEmpty()) {
                        this.districtName = this.cityName;
                        this.districtZipcode = this.cityZipcode;
                    } else {
                        this.districtName = districtList.get(0).getName();
                        this.districtZipcode = districtList.get(0).getZipcode();
                    }
                }
            }

            this.provinces = new ProvinceModel[models.size()];

            for (i = 0; i < models.size(); ++i) {
                this.provinces[i] = models.get(i);
                this.provinceZipcodes.put(models.get(i).getName(), models.get(i).getZipcode());
                List<CityModel> cityDistricts = models.get(i).getCityList();
                // getCityList must not be null here; otherwise the exception stops the loop and is
                // printed by the catch.
                CityModel[] cityModel = new CityModel[cityDistricts.size()];

                for (int j = 0; j < cityDistricts.size(); ++j) {
                    cityModel[j] = cityDistricts.get(j);
                    List<DistrictModel> districtModels = cityDistricts.get(j).getDistrictList();
                    if (districtModels != null) {
                        DistrictModel[] districtArray = new DistrictModel[districtModels.size()];
                        DistrictModel[] districtA = new DistrictModel[districtModels.size()];
                        this.cityZipcodes.put(cityDistricts.get(j).getName(), cityDistricts.get(j).getZipcode());
                        Map<String, String> zipcodeMap = new HashMap();

                        for (int k = 0; k < districtModels.size(); ++k) {
                            DistrictModel districtModel = new DistrictModel(districtModels.get(k).getName(), districtModels.get(k).getZipcode());
                            zipcodeMap.put(districtModels.get(k).getName(), districtModels.get(k).getZipcode());
                            districtA[k] = districtModel;
                            districtArray[k] = districtModel;
                        }

                        this.districtZipcodesByCity.put(cityDistricts.get(j).getName(), zipcodeMap);
                        this.districtsByCity.put(cityModel[j].getName(), districtArray);
                    }
                }

                this.citiesByProvince.put(models.get(i).getName(), cityModel);
                // Reassigned on every pass; after the loop it holds the cities of the first
                // province.
                this.cities = this.citiesByProvince.get(this.provinces[0].getName());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by both buttons; hidden wheels and wheels with no selection pass null for their item.
     */
    public interface OnClickCallBack<D0, D1, D2> {
        /**
         * @param view      the clicked view
         * @param selected1 the first selected item
         * @param selected2 the second selected item
         * @param selected3 the third selected item
         * @return false to dismiss the dialog, true to keep it open
         */
        boolean onConfirm(View view, D0 selected1, D1 selected2, D2 selected3);
    }
}
