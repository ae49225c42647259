/*
 * Turns a user's coded profile values into display text. Enumerated fields map "1", "2" and so on
 * to fixed labels, falling back to the placeholder 请选择 for a null bean, an empty value or an
 * unknown code. Region, vocation and area codes need lookups in stored lists. The load* methods
 * therefore run a UserInfoTask in the background, which searches those lists and then sets the
 * TextView and notifies the callback on the main thread.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.widget.wheel.ActionEnum;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoUtils {


    /**
     * Receives the resolved text on the main thread from UserInfoTask.onPostExecute.
     */
    public interface AsyncResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Type 1 lookup: codes "1" and "2" have fixed labels, and others are matched against province
     * and city zipcodes; textView and callback may each be null.
     */
    public static void loadRegionName(Context context, String region, final TextView textView, AsyncResultCallback<String> asyncResultCallback) {
        // A new task per call, since an AsyncTask instance can run only once.
        UserInfoTask userInfoTask = new UserInfoTask(1, context, textView, asyncResultCallback);
        userInfoTask.execute(region);
    }


    /**
     * Type 2 lookup through the two-level vocation list.
     */
    public static void loadVocationName(Context context, String vocation, final TextView textView, AsyncResultCallback<String> asyncResultCallback) {
        UserInfoTask userInfoTask = new UserInfoTask(2, context, textView, asyncResultCallback);
        userInfoTask.execute(vocation);
    }

    /**
     * Type 3 lookup matching province, city or district zipcodes.
     */
    public static void loadAreaName(Context context, String sourcePlace, final TextView textView, AsyncResultCallback<String> asyncResultCallback) {
        UserInfoTask userInfoTask = new UserInfoTask(3, context, textView, asyncResultCallback);
        userInfoTask.execute(sourcePlace);
    }

    /**
     * Each get*Text helper has the same shape: start from the placeholder, return it for a null
     * bean or empty field, then compare the string code in an if-else chain.
     */
    public static String getEducationText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.education)) return text;
        if (userInfoBean.education.equals("1")) text = "高中及以下";
        else if (userInfoBean.education.equals("2")) text = "大专";
        else if (userInfoBean.education.equals("3")) text = "本科";
        else if (userInfoBean.education.equals("4")) text = "本科以上";
        return text;
    }

    public static String getMarriageText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.marriage)) return text;
        if (userInfoBean.marriage.equals("1")) text = "未婚";
        else if (userInfoBean.marriage.equals("2")) text = "离异";
        else if (userInfoBean.marriage.equals("3")) text = "其他";
        return text;
    }

    public static String getCohabitText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.cohabit)) return text;
        if (userInfoBean.cohabit.equals("1")) text = "能";
        else if (userInfoBean.cohabit.equals("2")) text = "看情况";
        else if (userInfoBean.cohabit.equals("3")) text = "不能";
        return text;
    }

    public static String getIncomeText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.income)) return text;
        // Codes 1 to 7 map to income bands in ascending order; any other code keeps the
        // placeholder.
        if (userInfoBean.income.equals("1")) text = "2000以下";
        else if (userInfoBean.income.equals("2")) text = "2000-4000";
        else if (userInfoBean.income.equals("3")) text = "4000-6000";
        else if (userInfoBean.income.equals("4")) text = "6000-8000";
        else if (userInfoBean.income.equals("5")) text = " 8000-10000";
        else if (userInfoBean.income.equals("6")) text = "10000-20000";
        else if (userInfoBean.income.equals("7")) text = "20000以上";
        return text;
    }

    public static String getHouseText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.house)) return text;
        if (userInfoBean.house.equals("1")) text = "已购房";
        else if (userInfoBean.house.equals("2")) text = "与父母同住";
        else if (userInfoBean.house.equals("3")) text = "租房";
        else if (userInfoBean.house.equals("4")) text = "其他";
        return text;
    }

    public static String getHouseCarText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.houseCar)) return text;
        if (userInfoBean.houseCar.equals("1")) text = "有房有车";
        else if (userInfoBean.houseCar.equals("2")) text = "有房无车";
        else if (userInfoBean.houseCar.equals("3")) text = "无房有车";
        else if (userInfoBean.houseCar.equals("4")) text = "无房无车";
        return text;
    }

    /**
     * Returns the same labels as getHouseCarText for the same codes.
     */
    public static String getHouseCarDesc(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.houseCar)) return text;
        if (userInfoBean.houseCar.equals("1")) text = "有房有车";
        else if (userInfoBean.houseCar.equals("2")) text = "有房无车";
        else if (userInfoBean.houseCar.equals("3")) text = "无房有车";
        else if (userInfoBean.houseCar.equals("4")) text = "无房无车";
        return text;
    }

    public static String getLiveText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.live)) return text;
        if (userInfoBean.live.equals("1")) text = "愿意";
        else if (userInfoBean.live.equals("2")) text = "看情况";
        else if (userInfoBean.live.equals("3")) text = "不愿意";
        return text;
    }

    public static String getCarText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.car)) return text;
        if (userInfoBean.car.equals("1")) text = "私家车";
        else if (userInfoBean.car.equals("2")) text = "摩托车";
        else if (userInfoBean.car.equals("3")) text = "无车";
        else if (userInfoBean.car.equals("4")) text = "其他";
        return text;
    }

    public static String getEmotionText(UserInfoBean userInfoBean) {
        String text = "请选择";
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.emotion)) return text;
        if (userInfoBean.emotion.equals("1")) text = "刚分手";
        else if (userInfoBean.emotion.equals("2")) text = "单身1-3个月";
        else if (userInfoBean.emotion.equals("3")) text = "单身3-6个月";
        else if (userInfoBean.emotion.equals("4")) text = "单身6-12个月";
        else if (userInfoBean.emotion.equals("5")) text = "单身一年以上";
        return text;
    }

    /**
     * Parses an 8-digit yyyyMMdd string and hands the date to ActionEnum.getAge; a null or
     * unparseable string is caught and leaves the placeholder, while the default lenient parsing
     * rolls an out-of-range day into the next month.
     */
    public static String getAge(String dateTime) {
        String text = "请选择";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(dateTime);
            text = String.valueOf(ActionEnum.getAge(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }





    /**
     * Resolves one code to text in doInBackground and delivers it in onPostExecute; type selects
     * which stored list is searched.
     */
    public static class UserInfoTask extends AsyncTask<String, Integer, String> {
        private int type;

        /**
         * Weak references let the Context and TextView be collected while the task runs; callback
         * is held strongly.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<TextView> viewRef;
        private AsyncResultCallback<String> callback;


        /**
         * @param type    1:地区  2：行业  3:生源地
         */
        public UserInfoTask(int type, Context context, TextView view, AsyncResultCallback<String> callback) {
            this.type = type;
            this.contextRef = new WeakReference<Context>(context);
            this.viewRef = new WeakReference<TextView>(view);
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... params) {
            String text = "请选择";
            String value = "";
            // Only the last vararg is kept; the load* methods pass exactly one.
            for (String param : params) {
                value = param;
            }
            // A null or empty code short-circuits to the placeholder before any list is read.
            if (TextUtils.isEmpty(value)) {
                return text;
            }
            switch (type) {
                case 1:
                    // "1" and "2" have fixed labels, 海外 and 不限, and never reach the province list.
                    if (value.equals("1")) {
                        text = "海外";
                    } else if (value.equals("2")) {
                        text = "不限";
                    } else {
                        List<ProvinceModel> provinceModels = FileUtils2.readObjectList(contextRef.get(), "hongyinprovince");
                        for (ProvinceModel provinceModel : provinceModels) {
                            // Each province's own zipcode is tested before its cities, and a
                            // province match ends the search with just its name.
                            if (provinceModel.getZipcode().equals(value)) {
                                text = provinceModel.getName();
                                break;
                            }
                            List<CityModel> cityModels = provinceModel.getCityList();
                            for (CityModel cityModel : cityModels) {
                                if (cityModel.getZipcode().equals(value)) {
                                    // A city match yields "province-city", so a city 苏州 under
                                    // province 江苏 gives 江苏-苏州.
                                    text = provinceModel.getName() + "-" + cityModel.getName();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Vocations are searched on two levels, each top-level code and then the codes
                    // in its list; the first match returns its name directly, and no match falls
                    // through to the placeholder.
                    List<TwoJsonBean> vocationlist = FileUtils2.readObjectList(contextRef.get(), "vocationname");
                    for (TwoJsonBean twoJsonBean : vocationlist) {
                        // String.valueOf lets the code be compared with the string value whatever
                        // its declared type.
                        if (String.valueOf(twoJsonBean.code).equals(value)) {
                            return twoJsonBean.name;
                        }
                        for (TwoJsonBean twoJsonBean2 : twoJsonBean.list) {
                            if (String.valueOf(twoJsonBean2.code).equals(value)) {
                                return twoJsonBean2.name;
                            }
                        }
                    }
                    break;
                case 3:
                    // The area lookup reads a separate stored province list and goes one level
                    // deeper, to districts.
                    List<ProvinceModel> provinceModels = FileUtils2.readObjectList(contextRef.get(), "newhongyinprovince");
                    for (ProvinceModel provinceModel : provinceModels) {
                        if (provinceModel.getZipcode().equals(value)) {
                            text = provinceModel.getName();
                            break;
                        }
                        List<CityModel> cityModels = provinceModel.getCityList();
                        for (CityModel cityModel : cityModels) {
                            if (cityModel.getZipcode().equals(value)) {
                                text = provinceModel.getName() + "-" + cityModel.getName();
                                break;
                            }
                            ArrayList<DistrictModel> districtModels = cityModel.getDistrictList();
                            for (DistrictModel districtModel : districtModels) {
                                if (districtModel.getZipcode().equals(value)) {
                                    // A district match joins all three names with "-", as
                                    // province-city-district.
                                    text = provinceModel.getName() + "-" + cityModel.getName()
                                            + "-" + districtModel.getName();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return text;
        }

        @Override
        protected void onPostExecute(String text) {
            // onPostExecute runs on the main thread, so the TextView can be updated here; a view
            // that has been collected is skipped.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().setText(text);
            }

            // The callback is notified whether or not the view still existed.
            if (callback != null) {
                callback.onResult(text);
            }
        }
    }
}
