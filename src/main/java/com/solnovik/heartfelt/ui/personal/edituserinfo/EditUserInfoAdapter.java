/*
 * Drives a recycler list for editing a profile, where each Model's viewType picks one of seven row
 * holders: tip header, declaration editor, basic data, photos, details, friend conditions and city
 * lists. Holders show values from the Model's MineUserInfoBean or FriendFractorBean. On a tap they
 * hand the view's context and a callback to an ActionEnum picker, and CitysHolder also writes
 * cleared city lists to UserInfoSettings. BaseDataHolder and PhotoHolder share the adapter-level
 * mode and ItemClickListener, setting mode before calling onModeChanged. The photo row fills a
 * GridView through PhotoAdapter, built with the context from setContext.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.FriendFractorBean;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ImageUtils3;
import com.solnovik.heartfelt.utils.UserInfoUtils;
import com.solnovik.heartfelt.widget.wheel.ActionEnum;
import com.solnovik.ktv.util.CityUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class EditUserInfoAdapter extends BaseRecyclerAdapter<EditUserInfoAdapter.Model, BaseViewHolder> {
    /**
     * Log tag for the PhotoHolder and PhotoAdapter messages.
     */
    private static String TAG = "EditUserInfoAdapter";
    /**
     * Shared with the listener: it starts at 1, becomes 1 after an avatar tap and 2 after a
     * photo-grid tap. It is public, so code holding the adapter can read it when onModeChanged
     * fires.
     */
    public int mode = 1;
    /**
     * This is null when the no-argument constructor is used. Every use checks for null, so avatar,
     * nickname and photo taps then do nothing.
     */
    private ItemClickListener listener;
    /**
     * Only PhotoHolder reads this, to build each PhotoAdapter. It is set by setContext, not by
     * either constructor.
     */
    private Context context;

    /**
     * Maps viewType codes 1001 to 1007 to holders and their row layouts. The branches do not
     * follow code order: 1006 is photos and 1004 is details. Any other code returns null, so a
     * Model with an unknown viewType gets no holder.
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return new HeadHolder(inflateItemView(parent, R.layout.item_editinfo_tip));
        } else if (viewType == 1002) {
            return new friendDeclarationHolder(inflateItemView(parent, R.layout.item_editinfo_fdeclaration));
        } else if (viewType == 1003) {
            return new BaseDataHolder(inflateItemView(parent, R.layout.item_editinfo_basedata));
        } else if (viewType == 1006) {
            return new PhotoHolder(inflateItemView(parent, R.layout.item_editinfo_photo));
        } else if (viewType == 1004) {
            return new DetailHolder(inflateItemView(parent, R.layout.item_editinfo_detail));
        } else if (viewType == 1005) {
            return new FriendConditionHolder(inflateItemView(parent, R.layout.item_editinfo_friendcondition));
        } else if (viewType == 1007) {
            return new CitysHolder(inflateItemView(parent, R.layout.item_editinfo_citys));
        }
        return null;
    }

    /**
     * The row type comes straight from the Model at that position, so a Model's viewType decides
     * both its layout and which bindData runs.
     */
    @Override
    public int getItemType(int position) {
        Model model = getItem2(position);
        return model.viewType;
    }

    /**
     * One list entry. viewType selects the holder, and tipType is read only by HeadHolder: 0 gives
     * the profile tip, 1 the friend-condition tip, and the default -1 sets no text. userInfo feeds
     * every other holder except FriendConditionHolder, which reads friendInfo instead.
     */
    public static class Model {
        public int viewType;
        public int tipType = -1;
        public MineUserInfoBean userInfo;//个人信息
        //交友条件
        public FriendFractorBean friendInfo;
    }

    /**
     * Leaves listener null. Use the ItemClickListener constructor if the avatar, nickname and
     * photo taps should act.
     */
    public EditUserInfoAdapter() {

    }

    /**
     * Call this before any photo row binds, since PhotoAdapter takes its LayoutInflater from this
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Shows nickname, age, height, education, income and avatar, and opens a picker for each
     * editable item.
     */
    public class BaseDataHolder extends BaseViewHolder<Model> {
        @BindView(R.id.placeHold_img)
        AppCompatImageView placeHoldImg;
        @BindView(R.id.nickName_text)
        TextView nickNameText;
        @BindView(R.id.age_text)
        TextView ageText;
        @BindView(R.id.height_text)
        TextView heightText;
        @BindView(R.id.qualification_text)
        TextView qualificationText;
        @BindView(R.id.money_text)
        TextView moneyText;

        public BaseDataHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(final Model model, int pos) {
            UserInfoBean userInfo = model.userInfo;
            if (model == null || userInfo == null) return;
            nickNameText.setText(TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
            // Age is derived from birthday by UserInfoUtils.getAge. With no birthday, the 请选择
            // prompt is shown instead.
            ageText.setText(TextUtils.isEmpty(userInfo.birthday) ? "请选择" : UserInfoUtils.getAge(userInfo.birthday));
            // A stature of "0" counts as unset, like an empty one, so both show the prompt. Any
            // other string is shown as stored.
            if (TextUtils.isEmpty(userInfo.stature) || "0".equals(userInfo.stature)) {
                heightText.setText("请选择");
            } else {
                heightText.setText(userInfo.stature);
            }
            // UserInfoUtils turns education and income into display text from the whole bean.
            qualificationText.setText(UserInfoUtils.getEducationText(userInfo));
            moneyText.setText(UserInfoUtils.getIncomeText(userInfo));
            // The avatar uses the small head image, loaded as a circle into placeHoldImg.
            ImageUtils.loadCircleImage(placeHoldImg.getContext(), userInfo.getHeadImgSmall(), placeHoldImg);
        }

        /**
         * The binder forwards all seven of these taps here. Any ID listed must also be wired in
         * the binder, or its case never runs.
         */
        @OnClick({R.id.placeHold_img, R.id.place_placeHold_img, R.id.nickName_tap, R.id.ageTap, R.id.heightTap, R.id.qualificationtap, R.id.income_tap})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.placeHold_img://头像预览
                case R.id.place_placeHold_img:
                    // Both avatar views set mode to 1 before onModeChanged, so the listener sees
                    // the new value. Without a listener, mode stays unchanged.
                    if (listener != null) {
                        mode = 1;
                        listener.onModeChanged();
                    }
                    break;
                case R.id.nickName_tap://昵称
                    if (listener != null) {
                        listener.onNicknameClick();
                    }
                    break;
                case R.id.ageTap://年纪
                    // Each picker gets the tap's context, a callback wrapping this holder, and a
                    // data file name. Age and height pass an empty name.
                    ActionEnum.valueOf(ActionEnum.CHANGE_AGE.toString()).carryOut(view.getContext(), new AgeSelectCallback(this), "");
                    break;
                case R.id.heightTap: //身高
                    ActionEnum.valueOf(ActionEnum.CHANGE_HEIGTH.toString()).carryOut(view.getContext(), new HeightSelectCallback(this), "");
                    break;
                case R.id.qualificationtap://学历
                    // Education and income read their choices from edu.json and income.json.
                    // FriendConditionHolder opens the same two actions with its own callbacks.
                    ActionEnum.valueOf(ActionEnum.CHANGE_QUALIFICATION.toString()).carryOut(view.getContext(), new EducationSelectCallback(this), "edu.json");
                    break;
                case R.id.income_tap://月收入
                    ActionEnum.valueOf(ActionEnum.CHANGE_IN_COME.toString()).carryOut(view.getContext(), new IncomeSelectCallback(EditUserInfoAdapter.BaseDataHolder.this), "income.json");
                    break;
                default:
            }
        }
    }

    /**
     * Shows one of two fixed tips chosen by the Model's tipType.
     */
    public class HeadHolder extends BaseViewHolder<Model> {
        @BindView(R.id.tip_text)
        TextView tipText;

        public HeadHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Model model, int pos) {
            // Only tipType 0 and 1 set text. Any other value, such as the default -1, leaves the
            // view's current text, including text from a row it showed before.
            int tipType = model.tipType;
            if (tipType == 0) {
                tipText.setText("个人资料越完善，系统越容易把你推荐给有缘异性哦");
            } else if (tipType == 1) {
                tipText.setText("交友条件越完善，系统越容易把你推荐给有缘异性哦");
            }
        }
    }

    /**
     * Shows eight detail items, each turned into text by a UserInfoUtils helper, and opens one
     * picker per item.
     */
    public class DetailHolder extends BaseViewHolder<Model> {
        @BindView(R.id.vocation_text)
        TextView vocationText;
        @BindView(R.id.feel_text)
        TextView feelText;
        @BindView(R.id.hmarriage_text)
        TextView hmarriageText;
        @BindView(R.id.houseCar_text)
        TextView houseCarText;//购房购车
        @BindView(R.id.housing_text)
        TextView housingText;
        @BindView(R.id.car_text)
        TextView carText;
        @BindView(R.id.stay_text)
        TextView stayText;
        @BindView(R.id.live_text)
        TextView liveText;

        public DetailHolder(View view) {
            super(view);

        }

        @Override
        public void bindData(Model model, int pos) {
            if (model == null || model.userInfo == null) return;
            UserInfoBean userInfo = model.userInfo;
            // loadVocationName writes the career text directly into vocationText rather than
            // returning it, unlike the other items.
            UserInfoUtils.loadVocationName(vocationText.getContext(), userInfo.career, vocationText, null);
            feelText.setText(UserInfoUtils.getEmotionText(userInfo));
            hmarriageText.setText(UserInfoUtils.getMarriageText(userInfo));
            housingText.setText(UserInfoUtils.getHouseText(userInfo));
            carText.setText(UserInfoUtils.getCarText(userInfo));
            // stayText shows getLiveText and liveText shows getCohabitText. The picker files below
            // pair the same way: live.json goes with stay_tap and cohabit.json with live_tap.
            stayText.setText(UserInfoUtils.getLiveText(userInfo));
            liveText.setText(UserInfoUtils.getCohabitText(userInfo));
            houseCarText.setText(UserInfoUtils.getHouseCarText(userInfo));
        }

        @OnClick({R.id.vocation_tap, R.id.feel_tap, R.id.marriage_tap, R.id.housing_tap, R.id.car_tap, R.id.stay_tap, R.id.live_tap, R.id.houseCar_tap})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.vocation_tap://职业
                    // Each tap passes the picker a callback built on this holder, plus the JSON
                    // file its choices come from.
                    ActionEnum.valueOf(ActionEnum.CHANGE_VOCATION.toString()).carryOut(view.getContext(), new VocationPickCallback(this), "career.json");
                    break;
                case R.id.feel_tap://情感
                    ActionEnum.valueOf(ActionEnum.CHANGE_FEEL.toString()).carryOut(view.getContext(), new EmotionPickCallback(this), "emotion.json");
                    break;
                case R.id.marriage_tap://婚姻
                    ActionEnum.valueOf(ActionEnum.CHANGE_MARRIAGE.toString()).carryOut(view.getContext(), new MarriagePickCallback(DetailHolder.this), "marriage.json");
                    break;
                case R.id.housing_tap://购房
                    ActionEnum.valueOf(ActionEnum.CHANGE_HOUSING.toString()).carryOut(view.getContext(), new HousingPickCallback(DetailHolder.this), "house.json");
                    break;
                case R.id.car_tap://购车
                    ActionEnum.valueOf(ActionEnum.CHANGE_CAR.toString()).carryOut(view.getContext(), new CarPickerCallback(this), "car.json");
                    break;
                case R.id.stay_tap://留宿
                    ActionEnum.valueOf(ActionEnum.CHANGE_STAY.toString()).carryOut(view.getContext(), new StayPickerCallback(DetailHolder.this), "live.json");
                    break;
                case R.id.live_tap://同居
                    ActionEnum.valueOf(ActionEnum.CHANGE_LIVE.toString()).carryOut(view.getContext(), new LivePickerCallback(DetailHolder.this), "cohabit.json");
                    break;
                case R.id.houseCar_tap://购房购车
                    ActionEnum.valueOf(ActionEnum.CHANGE_HOUSECAR.toString()).carryOut(view.getContext(), new HouseCarPickerCallback(this), "houseCar.json");
                    break;
                default:
            }
        }
    }

    /**
     * Shows the current location, the home area and four comma-coded city lists. It opens pickers
     * for them and can clear a list in place.
     */
    public class CitysHolder extends BaseViewHolder<Model> {
        /**
         * Kept from the last bindData, so the clear branches blank the same bean the row shows. It
         * is null until the first bind with user info.
         */
        MineUserInfoBean userInfo;

        @BindView(R.id.current_position_text)
        TextView current_position_text;
        @BindView(R.id.home_text)
        TextView home_text;
        @BindView(R.id.cities_visited_text)
        TextView cities_visited_text;
        @BindView(R.id.like_city_text)
        TextView like_city_text;
        @BindView(R.id.residence_city_text)
        TextView residence_city_text;
        @BindView(R.id.tourist_city_text)
        TextView tourist_city_text;
        @BindView(R.id.clear_visited)
        ImageView clear_visited;
        @BindView(R.id.clear_like)
        ImageView clear_like;
        @BindView(R.id.clear_residence)
        ImageView clear_residence;
        @BindView(R.id.clear_tourist)
        ImageView clear_tourist;

        public CitysHolder(View view) {
            super(view);


        }

        @Override
        public void bindData(Model model, int pos) {
            if (model == null || model.userInfo == null) return;
            userInfo = model.userInfo;
            // The current location comes from UserManager's user, not from the Model.
            current_position_text.setText(UserManager.getUserInfo().location);
            UserInfoUtils.loadAreaName(home_text.getContext(), userInfo.homeArea, home_text, null);
            // Each list is shown from its comma-separated code string. Its clear icon is visible
            // only when that string is non-empty.
            showCityText(cities_visited_text, clear_visited, userInfo.getVisitedCitiesCode());
            showCityText(like_city_text, clear_like, userInfo.getFavoritCitisCode());
            showCityText(residence_city_text, clear_residence, userInfo.getResidenceCitisCode());
            showCityText(tourist_city_text, clear_tourist, userInfo.getTouristCitisCode());
        }

        /**
         * An empty code shows the 可多选 prompt and hides the clear icon. Otherwise the code is split
         * on commas, so "a,b" becomes a two-element array for CityUtils.joinCityNames, and the
         * icon is shown.
         */
        public void showCityText(TextView cityText, ImageView image, String code) {
            if (TextUtils.isEmpty(code)) {
                cityText.setText("可多选");
                image.setVisibility(View.GONE);
            } else {
                cityText.setText(CityUtils.joinCityNames(code.split(",")));
                image.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.location_tap, R.id.visited_tap, R.id.like_tap, R.id.residence_tap, R.id.tourist_tap, R.id.clear_visited, R.id.clear_like, R.id.clear_residence, R.id.clear_tourist})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.location_tap://位置
                    ActionEnum.valueOf(ActionEnum.CHANGE_LOCATION.toString()).carryOut(view.getContext(), new HomeAreaChangeListener(this), "");
                    break;
                case R.id.visited_tap://去过的城市
                    CharSequence visitedCityText = cities_visited_text.getText();
                    // The picker opens only while fewer than five cities are shown. Empty text
                    // passes, and the prompt has no 、 so it splits into one part and passes too.
                    // Otherwise the shown text is split on 、 and counted: four names give 4 and
                    // open the picker, five give 5 and show the toast instead.
                    if (TextUtils.isEmpty(visitedCityText) || visitedCityText.equals("可多选") || visitedCityText.toString().split("、").length < 5) {
                        // The listener is given this holder along with the text shown now.
                        ActionEnum.valueOf(ActionEnum.CHANGE_VISITED_CITIE.toString()).carryOut(view.getContext(), new VisitedCitiesChangeListener(this, visitedCityText), "");
                    } else {
                        Toast.makeText(cities_visited_text.getContext(), "最多只能选择5个城市", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.like_tap://喜欢的城市
                    // The same five-city limit applies here. Liked, residence and tourist cities
                    // all open the CHANGE_VISITED_CITIE action and differ only in the callback
                    // they pass.
                    CharSequence likeText = like_city_text.getText();
                    if (TextUtils.isEmpty(likeText) || likeText.equals("可多选") || likeText.toString().split("、").length < 5) {
                        ActionEnum.valueOf(ActionEnum.CHANGE_VISITED_CITIE.toString()).carryOut(view.getContext(), new FavoriteCitiesChangeListener(this, likeText), "");
                    } else {
                        Toast.makeText(like_city_text.getContext(), "最多只能选择5个城市", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.residence_tap://居住的城市
                    CharSequence residenceCity = residence_city_text.getText();
                    if (TextUtils.isEmpty(residenceCity) || residenceCity.equals("可多选") || residenceCity.toString().split("、").length < 5) {
                        ActionEnum.valueOf(ActionEnum.CHANGE_VISITED_CITIE.toString()).carryOut(view.getContext(), new ResidenceCityChangeListener(this, residenceCity), "");
                    } else {
                        Toast.makeText(residence_city_text.getContext(), "最多只能选择5个城市", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.tourist_tap://旅游的城市
                    CharSequence touristCity = tourist_city_text.getText();
                    if (TextUtils.isEmpty(touristCity) || touristCity.equals("可多选") || touristCity.toString().split("、").length < 5) {
                        ActionEnum.valueOf(ActionEnum.CHANGE_VISITED_CITIE.toString()).carryOut(view.getContext(), new CityPickCallback(this, touristCity), "");
                    } else {
                        Toast.makeText(tourist_city_text.getContext(), "最多只能选择5个城市", Toast.LENGTH_LONG).show();
                    }

                    break;
                case R.id.clear_visited:
                    // Clearing first marks the list as changed in UserInfoSettings and stores an
                    // empty code there and in the bound bean. It then resets the row to the prompt
                    // with its icon hidden. The other three clear branches follow the same order.
                    UserInfoSettings.getInstance().setVisitedCitisChanged(true);
                    UserInfoSettings.getInstance().setVisitedCitiesCode("");
                    userInfo.setVisitedCitiesCode("");
                    cities_visited_text.setText("可多选");
                    clear_visited.setVisibility(View.GONE);
                    break;
                case R.id.clear_like:
                    UserInfoSettings.getInstance().setFavoritCitisChanged(true);
                    UserInfoSettings.getInstance().setFavoritCitisCode("");
                    userInfo.setFavoritCitisCode("");
                    like_city_text.setText("可多选");
                    clear_like.setVisibility(View.GONE);
                    break;
                case R.id.clear_residence:
                    UserInfoSettings.getInstance().setResidenceCitisChanged(true);
                    UserInfoSettings.getInstance().setResidenceCitisCode("");
                    userInfo.setResidenceCitisCode("");
                    residence_city_text.setText("可多选");
                    clear_residence.setVisibility(View.GONE);
                    break;
                case R.id.clear_tourist:
                    UserInfoSettings.getInstance().setTouristCitisChanged(true);
                    UserInfoSettings.getInstance().setTouristCitisCode("");
                    userInfo.setTouristCitisCode("");
                    tourist_city_text.setText("可多选");
                    clear_tourist.setVisibility(View.GONE);
                    break;
                default:
            }
        }
    }

    /**
     * Shows the friend-condition age, height, region, education and income from friendInfo, and
     * opens a picker for each.
     */
    public class FriendConditionHolder extends BaseViewHolder<Model> {
        @BindView(2131296874)
        TextView age;
        @BindView(2131296878)
        TextView height;
        @BindView(R.id.position_text)
        TextView positionText;
        @BindView(2131296890)
        TextView qualification;
        @BindView(2131296882)
        TextView money;

        public FriendConditionHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Model model, int position) {
            // Returns early without touching the views, so a null model or friendInfo leaves the
            // previous row's values in place.
            if (model == null) return;
            FriendFractorBean friendInfo = model.friendInfo;
            if (friendInfo == null) return;
            // An empty age or stature shows the 请选择 prompt; otherwise the stored text is shown.
            age.setText(TextUtils.isEmpty(friendInfo.age) ? "请选择" : friendInfo.age + "");
            height.setText(TextUtils.isEmpty(friendInfo.stature) ? "请选择" : friendInfo.stature);
            // loadRegionName writes the region text into positionText, based on the province
            // value.
            UserInfoUtils.loadRegionName(positionText.getContext(), friendInfo.province, positionText, null);
            // A throwaway UserInfoBean carries only education and income. This lets the same
            // UserInfoUtils text helpers used for the user's own data format the friend
            // conditions.
            UserInfoBean user = new UserInfoBean();
            user.education = friendInfo.education;
            user.income = friendInfo.income;
            qualification.setText(UserInfoUtils.getEducationText(user));
            money.setText(UserInfoUtils.getIncomeText(user));
        }

        /**
         * One ID here is a literal number. It must match both the binder's lookup and the income
         * case below.
         */
        @OnClick({R.id.age_tap, R.id.height_tap, R.id.position_tap, R.id.qualification_tap, 2131296880})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.age_tap://年龄
                    ActionEnum.valueOf(ActionEnum.CHANGE_FRIEND_AGE.toString()).carryOut(view.getContext(), new FriendAgeCallback(this), "");
                    break;
                case R.id.height_tap://身高
                    ActionEnum.valueOf(ActionEnum.CHANGE_FRIEND_HEIGHT.toString()).carryOut(view.getContext(), new HeightPickerCallback(FriendConditionHolder.this), "");
                    break;
                case R.id.position_tap://城市
                    ActionEnum.valueOf(ActionEnum.CHANGE_FRIEND_FAXTOR_LOCATION.toString()).carryOut(view.getContext(), new PositionPickerCallback(FriendConditionHolder.this), "");
                    break;
                case R.id.qualification_tap://学历
                    // Reuses the user's own education and income actions and JSON files, with
                    // friend-specific callbacks.
                    ActionEnum.valueOf(ActionEnum.CHANGE_QUALIFICATION.toString()).carryOut(view.getContext(), new QualificationPickerCallback(FriendConditionHolder.this), "edu.json");
                    break;
                case 2131296880://月收入
                    ActionEnum.valueOf(ActionEnum.CHANGE_IN_COME.toString()).carryOut(view.getContext(), new FriendIncomeSelectCallback(FriendConditionHolder.this), "income.json");
                    break;
                default:
            }
        }
    }

    /**
     * Edits the declaration text with a live counter; a length filter and a text watcher are
     * reattached on each bind.
     */
    public class friendDeclarationHolder extends BaseViewHolder<Model> {
        @BindView(R.id.editText)
        EditText editText;
        @BindView(R.id.text_num)
        TextView textNum;
        /**
         * score and halfCount hold the last buildCountText result and its leftover single
         * character.
         */
        int score = 0;
        int halfCount = 0;
        int wordCount = 0;
        /**
         * Remembered so the next bind can remove the old watcher before adding one for the new
         * model. Otherwise, watchers from earlier binds would pile up on the recycled EditText.
         */
        TextWatcher declarationWatcher;
        /**
         * Built once per holder and reused on every bind.
         */
        public InputFilter lengthFilter = new DeclarationLengthFilter(EditUserInfoAdapter.friendDeclarationHolder.this);

        public friendDeclarationHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Model model, int pos) {
            if (model == null || model.userInfo == null) return;
            // The old watcher comes off before setText, so loading text for a new model does not
            // fire the previous model's watcher.
            if (declarationWatcher != null) {
                editText.removeTextChangedListener(declarationWatcher);
            }
            // An empty declaration sets the hint instead of any text.
            if (!TextUtils.isEmpty(model.userInfo.declar)) {
                editText.setText(model.userInfo.declar);
            } else {
                editText.setHint("写下你的交友宣言，让别人一下子记住你！");
            }
            // The new watcher is added after the text is set, so it sees only later edits.
            declarationWatcher = new DeclarationTextWatcher(this, model);
            editText.addTextChangedListener(declarationWatcher);
            // setFilters replaces any existing filters with just lengthFilter.
            editText.setFilters(new InputFilter[]{lengthFilter});
            // The counter starts from the text now in the field, using the count rules below.
            textNum.setText(buildCountText(editText.getText().toString()));
        }

        /**
         * Each Chinese character counts 1, and every two other characters together count 1. On a
         * new holder, "你好abc" gives 2 + 1 = 3, with the last "c" left waiting in halfCount. Empty
         * text returns " 0/100" with the counts reset.
         */
        public String buildCountText(String str) {
            // Both counters reset on every call, so the result depends only on str and not on
            // earlier calls.
            score = 0;
            halfCount = 0;
            if (TextUtils.isEmpty(str)) return " 0/100";
            char[] chars = str.toCharArray();
            for (char c : chars) {
                if (ImageUtils3.isChineseChar(c)) {
                    score += 1;
                } else {
                    halfCount += 1;
                    // halfCount carries over an odd non-Chinese character. For "abc", "ab" adds 1
                    // and resets the count, and "c" leaves halfCount at 1 with score 1.
                    if (halfCount == 2) {
                        score += 1;
                        halfCount = 0;
                    }
                }
            }
            if (score < 0) score = 0;
            return " " + score + "/100";
        }
    }

    /**
     * Shows a title, a hint, and a grid of the user's face photos led by an add cell.
     */
    public class PhotoHolder extends BaseViewHolder<Model> {

        @BindView(R.id.gridview)
        GridView mGridview;
        @BindView(R.id.text)
        TextView mText;
        @BindView(R.id.title)
        TextView mTitle;

        public PhotoHolder(View view) {
            super(view);
            Logger.log(TAG, "PhotoHolder");
        }

        @Override
        public void bindData(Model model, int pos) {
            Logger.log(TAG, "bindData is  " + pos);
            if (model == null || model.userInfo == null) return;
            // Title and hint are set on each bind; the hint is HTML, so part of it shows in red.
            mTitle.setText("头像");
            mText.setText(Html.fromHtml(" 上传<font color='#FF0000'>真人正面</font>美照/帅照，让缘分从第一眼开"));
            List<String> faceList = model.userInfo.faceList;
            // A new PhotoAdapter is made on every bind from the adapter-level context and this
            // model's faceList, which may be null.
            mGridview.setAdapter(new PhotoAdapter(context, faceList));
        }

        /**
         * Any cell, whether the add cell or a photo, sets mode to 2 and notifies the listener. The
         * position is only logged.
         */
        @OnItemClick(R.id.gridview)
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Logger.log(TAG, "onItemClick  position is  " + position);
            if (listener != null) {
                mode = 2;
                listener.onModeChanged();
            }
            view.getId();
        }


    }

    /**
     * Lists an add-photo cell at position 0, followed by one cell per photo path.
     */
    private class PhotoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The constructor replaces this list with the given one, which can be null; getCount and
         * getView both handle that.
         */
        private List<String> photos = new ArrayList<>();

        public PhotoAdapter(Context context, List<String> list) {
            Logger.log(TAG, "PhotoAdapter is  " + (list != null ? list.size() : 0));
            inflater = LayoutInflater.from(context);
            this.photos = list;
        }

        @Override
        public int getCount() {
            // One more than the photo count, for the add cell: three paths give 4, and a null list
            // gives 1.
            return photos != null ? photos.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a path.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and inflates the cell only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_advanced_photo, parent, false);
            }
            AppCompatImageView imageView = convertView.findViewById(R.id.add_img);
            // Position 0 is always the add image. Position n shows photos[n-1], so with paths [a,
            // b], position 2 loads b.
            if (position == 0) {
                imageView.setImageResource(R.drawable.add_photo);
            } else {
                String path = photos.get(position - 1);
                ImageUtils.loadCircleImage(imageView.getContext(), path, imageView);
            }
            return convertView;
        }

    }

    /**
     * Callbacks to the code holding the adapter: onModeChanged after mode is set to 1 or 2, and
     * onNicknameClick from the nickname tap.
     */
    public interface ItemClickListener {
        void onModeChanged();

        void onNicknameClick();

    }

    /**
     * Use this constructor when the avatar, nickname and photo taps should act.
     */
    public EditUserInfoAdapter(ItemClickListener listener) {
        this.listener = listener;
    }
}
