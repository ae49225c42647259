/*
 * Static helpers shared by the app's screens. They build loading and alert dialogs, launch the
 * web-view and singing screens with intent extras, show and hide the soft keyboard, and measure
 * the status and navigation bars. They also load images through Fresco, build clickable agreement
 * text and map levels and ranks to drawables. The only shared state is the static payDialog field,
 * which the pay-dialog methods create once and then reuse and reconfigure on every call until
 * clearDialogCache drops it. Several measurements chain lookups: hasNavigationBar consults
 * getSystemProperty, and getNavigationBarHeight depends on hasSoftKeys.
 */
package com.solnovik.heartfelt.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.dialog.LoadingDialog;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.ui.common.GameWebViewActivity;
import com.solnovik.heartfelt.ui.common.UserPrivacyWebViewActivity;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.fragment.PayDialogFragment;
import com.solnovik.heartfelt.ui.sing.SingActivity;

import app.util.Logger;
import app.util.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 公共辅助类
 */
public class CommonUtils {

    /**
     * Neither the back key nor a touch outside can dismiss this dialog, so the caller must dismiss
     * it.
     */
    public static Dialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setBackCancelable(false);
        dialog.setOutsideCancelable(false);
        dialog.setDimBackground(true);
        return dialog;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
     * screen; startGameWebView puts the same four extra keys.
     */
    public static void startWebView(Context context, String url, boolean showTitle, boolean cache, boolean req) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("show_title",showTitle);
        intent.putExtra("need_cache",cache);
        intent.putExtra("need_req_suipei",req);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // An id of 0 means the framework resource is missing on this build, so the result falls
        // back to whether a hardware menu key exists.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNavigationBar = rs.getBoolean(id);
            String navBarOverride = getSystemProperty();
            // The system property overrides the resource: "1" forces no bar, "0" forces a bar, and
            // null or any other value keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
            return hasNavigationBar;
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();

    }

    /**
     * Returns the already-shown dialog so the caller can dismiss it later.
     */
    public static Dialog showDialog(Context context) {
        Dialog dialog = CommonUtils.createDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * 显示或隐藏软键盘
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown; HIDE_NOT_ALWAYS leaves a
        // keyboard that was shown with SHOW_FORCED open.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void startSingActivity(Context context, SongInfo songInfo, String from) {
        // A song id of 0 is treated as bad server data, and nothing is launched.
        if (songInfo.getSongId() == 0) {
            ToastUtils.showLongToast(context, "服务器错误，请稍后再试");
            return;
        }
        // Offline, the screen opens only when both the audio and the lyrics are already stored
        // locally, and this path does not put the "from" extra.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (SongPlaybackManager.getInstance(context).isSongDownloaded(songInfo)
                    && LyricsManager.getInstance(context).isLyricDownloaded(songInfo)) {
                Intent intent = new Intent(context, SingActivity.class);
                intent.putExtra("song_info", songInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.showLongToast(context, "没有连接网络哦！");
            }
            return;
        }
        // The online path always launches and also records where the request came from.
        Intent intent = new Intent(context, SingActivity.class);
        intent.putExtra("song_info", songInfo);
        intent.putExtra("from", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //收起键盘
    public static void hideKeyboard(EditText edit_text, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED; hideKeyboardForView
        // passes 0 and hides it anyway.
        imm.hideSoftInputFromWindow(edit_text.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取sysmte属性
     */
    private static String getSystemProperty() {
        // Returns null below API 19 or when the SystemProperties class or its get method can't be
        // reached; any Throwable is swallowed, so callers only need a null check.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                @SuppressLint("PrivateApi")
                Class props = Class.forName("android.os.SystemProperties");
                Method m = props.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                return (String) m.invoke(null, "qemu.hw.mainkeys");
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 判断某个activity是否在前台运行
     */
    public static boolean isActivityTop(Context context, String computeName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the top task is requested, and the test is a substring match on its top activity's
        // class name, so a short computeName can match several classes.
        List<ActivityManager.RunningTaskInfo> paramsList = am.getRunningTasks(1);

        String currentPackageName = paramsList.get(0).topActivity.getClassName();

        if (currentPackageName.contains(computeName) == true) {

            return true;
        }

        return false;
    }

    /**
     * 判断是否有虚拟键钮处理方法
     */
    public static boolean hasSoftKeys(Activity activity) {
        // On API 17+ the physical height is compared with the usable height, e.g. 1920 real vs
        // 1794 usable gives true; equal heights give false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = activity.getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            int realHeight = realDisplaySize.y;
            int displayHeight = displaySize.y;
            return realHeight != displayHeight;
        } else {
            // On older versions, soft keys are assumed only when the device has neither a hardware
            // menu key nor a back key.
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(hasMenuKey || hasBackKey);

        }
    }

    public static void showAlertDialog(Context context, String title) {
        // Passes an empty but non-null prefix, so setPrefix still runs; it also passes the fixed
        // text as the message, an empty positive text, a DialogDismissListener as click listener,
        // no dismiss callback and auto-dismiss off.
        buildDialog(context, "", title, "知道了", "", new DialogDismissListener(), null, false);
    }

    /**
     * Every setter runs even with null arguments, except setPrefix, which is skipped for null. Any
     * exception is logged and turned into a null return, so callers must null-check. A touch
     * outside never cancels the dialog.
     */
    public static DialogDismissCallBacks buildDialog(Context context, CharSequence prefix, CharSequence title,
                                                     CharSequence message, CharSequence positiveText,
                                                     android.content.DialogInterface.OnClickListener clickListener,
                                                     DialogDismissCallBacks.OnDialogDismissCallBack dismiss, boolean isDismiss) {
        try {
            DialogDismissCallBacks.Builder builder = new DialogDismissCallBacks.Builder(context);
            if (prefix != null) {
                builder.setPrefix(prefix);
            }

            builder.setTitle(title);

            builder.setMessage(message);

            builder.setPositiveText(positiveText);

            builder.setOnClickListener(clickListener);

            builder.setOnDialogDismissCallBack(dismiss);

            builder.setAutoDismiss(isDismiss);

            builder.setCancelableOutside(false);
            return builder.create();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * 获取系统状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // sbar starts at -1, and that is what comes back when both lookups fail.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = -1;
        try {
            // Reads the internal R$dimen field by reflection to get the resource id. If anything
            // throws, the catch retries with getIdentifier, and a resId of 0 leaves sbar at -1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                sbar = context.getResources().getDimensionPixelSize(resId);
            }
        }
        return sbar;
    }

    /**
     * Same flow and null-on-failure rule as buildDialog, plus an icon id and whether to show that
     * icon.
     */
    public static DialogDismissCallBacks buildDialogWithIcon(Context context, CharSequence prefix, CharSequence title,
                                                             CharSequence message, CharSequence positiveText,
                                                             android.content.DialogInterface.OnClickListener clickListener,
                                                             DialogDismissCallBacks.OnDialogDismissCallBack dismiss,
                                                             boolean isDismiss, int iconId, boolean isSetIcon ){
        try {
            DialogDismissCallBacks.Builder builder = new DialogDismissCallBacks.Builder(context);
            if (prefix != null) {
                builder.setPrefix(prefix);
            }

            builder.setTitle(title);

            builder.setMessage(message);


            builder.setIcon(iconId);
            builder.setShowIcon(isSetIcon);

            builder.setPositiveText(positiveText);

            builder.setOnClickListener(clickListener);

            builder.setOnDialogDismissCallBack(dismiss);

            builder.setAutoDismiss(isDismiss);

            builder.setCancelableOutside(false);
            return builder.create();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * The one pay dialog shared by the show methods below; because it is reused, each call
     * overwrites its callback and refresh flag.
     */
    private static PayDialogFragment payDialog;

    /**
     * Only drops the reference: a fragment already added stays in its FragmentManager, and the
     * next show call creates a new instance.
     */
    public static void clearDialogCache(){
        if(payDialog != null){
            payDialog = null;
        }
    }

    /**
     * Unlike the other two builders, this one does not call setCancelableOutside, so touch-outside
     * behaviour is the builder's default.
     */
    public static DialogDismissCallBacks buildDialogWithSubtitle(Context context, CharSequence prefix, CharSequence title,
                                                                 CharSequence subtitle, CharSequence message, CharSequence positiveText,
                                                                 DialogInterface.OnClickListener clickListener,DialogDismissCallBacks.OnDialogDismissCallBack dismiss, boolean isDismiss) {
        try {
            DialogDismissCallBacks.Builder builder = new DialogDismissCallBacks.Builder(context);
            if (prefix != null) {
                builder.setPrefix(prefix);
            }
            builder.setTitle(title);
            builder.setSubtitle(subtitle);

            builder.setMessage(message);

            builder.setPositiveText(positiveText);

            builder.setOnClickListener(clickListener);
            builder.setOnDialogDismissCallBack(dismiss);
            builder.setAutoDismiss(isDismiss);

            return builder.create();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }


    public static void startWebViewWithCache(Context context, String url, boolean showTitle, boolean cacheInPhone) {
        // Always passes true for the request flag, and cacheInPhone becomes the need_cache extra.
        startWebView(context,url,showTitle,cacheInPhone,true);
    }

    /**
     * Same extras and flag as startWebView, but the target is the game web-view activity.
     */
    public static void startGameWebView(Context context, String url, boolean showTitle, boolean cache, boolean req) {
        Intent intent = new Intent(context, GameWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("show_title",showTitle);
        intent.putExtra("need_cache",cache);
        intent.putExtra("need_req_suipei",req);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts only the url and the title flag; the cache and request extras are absent.
     */
    public static void startPrivacyWebView(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, UserPrivacyWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("show_title",showTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //收起键盘
    public static void hideKeyboardFromBinder(IBinder token, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //收起键盘
    public static void hideKeyboardForView(EditText edit_text, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(edit_text.getWindowToken(), 0);
    }

    //获取底部虚拟栏高度
    public static int getNavigationBarHeight(Activity activity) {
        //（1）判断是否有navigation bar
        if (!hasSoftKeys(activity)) {
            // When no soft keys are detected, there is no bar height to report.
            return 0;
        }
        //（2）获取NavigationBar的高度
        Resources resources = activity.getResources();
        //获取NavigationBar的高度
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns the framework's configured bar height; it is reached only when hasSoftKeys
        // returned true.
        return resources.getDimensionPixelSize(resourceId);
    }


    public static void loadImage(Context mContext,SimpleDraweeView frameLayout, String url) {
        // Crops to fill the view. The request is resized to a 270dp square (810 px at density 3)
        // before decoding and kept in the small-image cache. setOldController lets Fresco reuse
        // the view's current controller.
        frameLayout.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        ImageDecodeOptionsBuilder builder = new ImageDecodeOptionsBuilder();
        builder.setDecodePreviewFrame(true);
        ImageDecodeOptions options = builder.build();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url));
        requestBuilder.setResizeOptions(new ResizeOptions(ScreenUtils.dpToPx(mContext, 270), ScreenUtils
                .dpToPx(mContext, 270)));
        requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        requestBuilder.setImageDecodeOptions(options);
        ImageRequest request = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setOldController(frameLayout.getController());
        controllerBuilder.setImageRequest(request);
        frameLayout.setController(controllerBuilder.build());
    }

    /**
     * 判断点击位置是否在view范围内（上下各扩展状态栏高度），在范围内返回 true
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        // A null view counts as not touched.
        if (view == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        // 获取view在屏幕中的位置
        view.getLocationOnScreen(leftTop);

        int left = leftTop[0];
        int top = leftTop[1];
        // The bounds are widened vertically by the status bar height: with top 100, height 50 and
        // a 24 px bar, y from 76 to 174 returns true. Horizontally the bounds are left..right with
        // the edges included, and a -1 bar height narrows the vertical range by 1 px at each end.
        int status_height = getStatusBarHeight(view.getContext());

        int bottom = top + view.getHeight() + status_height;
        int right = left + view.getWidth();

        // 点击坐标是否在范围外
        if (event.getX() < left ||
                event.getX() > right
                || event.getY() < top - status_height
                || event.getY() > bottom) {
            return false;
        }
        return true;
    }

    // 传入dp，返回px
    public static int dp2px(float dpValue) {
        // Uses application resources, so no Context is needed; adding 0.5 rounds positive values
        // half-up, so 10dp at density 2.75 gives 27.5 + 0.5 and then 28.
        final float scale = SingApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clip);
        // The success toast is shown right after setPrimaryClip returns.
        ToastUtils.showToast(context, "复制成功");
    }

    public static String formatCount(int count) {
        // 99 gives "99" and 100 gives "99+"; zero and negative counts are returned as plain
        // numbers.
        return count <= 99 ? String.valueOf(count) : "99+";
    }

    /**
     * 拼接两段文本，为《》部分设置点击链接
     */
    public static SpannableStringBuilder buildLinkText(Context context, int id_1, int id_2) {
        String string_1 = context.getString(id_1);
        String string_2 = context.getString(id_2);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString_1 = new SpannableString(string_1);
        SpannableString spannableString_2 = new SpannableString(string_2);

        Object clickableSpan_1 = new ServiceAgreementSpan(context);
        Object clickableSpan_2 = new PrivacyPolicySpan(context);

        // string_1 must contain 《, because indexOf would return -1 and setSpan would throw, and
        // its span runs to the end of that string. string_2 must contain both 《 and 》, and the +1
        // includes the 》 in its span.
        spannableString_1.setSpan(clickableSpan_1,
                string_1.indexOf("《"), string_1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_2.setSpan(clickableSpan_2,
                string_2.indexOf("《"), string_2.indexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannableString_1);
        builder.append(spannableString_2);

        return builder;
    }

    /**
     * Creates the shared fragment on first use, then on every call replaces the callback and
     * resets the refresh flag to true. An already-added fragment is shown, otherwise it is added
     * with the tag "PayDialogFragment". commitAllowingStateLoss lets this run after the activity
     * saved its state.
     */
    public static void showPayDialog(FragmentManager fragmentManager, PayDialogFragment.InvestResultCallback investResultCallback) {
        if(payDialog == null) {
            payDialog = PayDialogFragment.newInstance(investResultCallback);
        }
        payDialog.setInvestResultCallback(investResultCallback);
        payDialog.setRefreshRichesAfterPay(true);
        if(payDialog.isAdded()) {
            fragmentManager.beginTransaction().show(payDialog).commitAllowingStateLoss();
        }else {
            fragmentManager.beginTransaction().add(payDialog,"PayDialogFragment").commitAllowingStateLoss();
        }
    }

    public static void showPayDialogWithFlag(FragmentManager fragmentManager, PayDialogFragment.InvestResultCallback investResultCallback,boolean flag) {
        showPayDialog(fragmentManager,investResultCallback);
        // Runs after showPayDialog has set the flag to true, so the caller's value wins.
        payDialog.setRefreshRichesAfterPay(flag);
    }

    /**
     * Same flow as showPayDialog, but it clears any callback left from an earlier call.
     */
    public static void showPayDialogNoCallback(FragmentManager mFragmentManager) {
        if(payDialog == null) {
            payDialog = PayDialogFragment.newInstance(null);
        }
        payDialog.setInvestResultCallback(null);
        payDialog.setRefreshRichesAfterPay(true);
        if(payDialog.isAdded()) {
            mFragmentManager.beginTransaction().show(payDialog).commitAllowingStateLoss();
        }else {
            mFragmentManager.beginTransaction().add(payDialog,"PayDialogFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Null before the first show call and after clearDialogCache.
     */
    public static PayDialogFragment getPayDialog(){
        return payDialog;
    }

    // 移除 fragmentManager 里的全部 fragment
    public static void clearFragments(FragmentManager fragmentManager) {
        // A null manager or a null fragment list makes this a no-op.
        if (fragmentManager == null || fragmentManager.getFragments() == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Null entries in the list are skipped, and all removals are committed in one transaction.
        for (android.support.v4.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public static void openLevelPage(Context context,String from,long userId) {
        String url = "https://level.example/userSystem/level.html?guagua_id=guagua_id&did=deviceId&type=from&oemid=80";
        // String.replace swaps every occurrence of each marker. Matching the whole
        // "guagua_id=guagua_id" pair keeps the parameter name and replaces only its value with the
        // id encrypted by DesUtils.
        url = url.replace("guagua_id=guagua_id", "guagua_id=" + DesUtils.encrypt("DES_KEY_PLACEHOLDER",userId+""));
        url = url.replace("deviceId", DeviceUtils.getDeviceId(context));
        url = url.replace("from", from);
        // Opens with no title bar, need_cache false and, through startWebViewWithCache, the
        // request flag true.
        startWebViewWithCache(context,url,false,false);
    }

    /**
     * Returns 0, meaning no icon, when level is 0 or less or type is neither 1 nor 2. Levels 3 and
     * up share the third icon, so level 5 with type 2 gives owner_user_level_3.
     */
    public static int getLevelIcon(int level,int type) {
        if(level <= 0) {
            return 0;
        }
        if(type == 1) {
            if(level == 1) {
                return R.drawable.gg_user_level_1;
            }else if(level == 2) {
                return R.drawable.gg_user_level_2;
            }
            return R.drawable.gg_user_level_3;
        }else if(type == 2) {
            if(level == 1) {
                return R.drawable.owner_user_level_1;
            }else if(level == 2) {
                return R.drawable.owner_user_level_2;
            }
            return R.drawable.owner_user_level_3;
        }
        return 0;
    }

    /**
     * Bands are 20 wide: rank 1–19 gives the rank1 badge, 45 gives rank3, and every rank from 80
     * up shares rank5. A rank of 0 or less returns 0, meaning no drawable.
     */
    public static int getRankBadge(int rank) {
        if(rank <= 0) {
            return 0;
        }else if(rank < 20) {
            return R.drawable.gg_image_settlement_rankingbadge_rank1;
        }else if(rank < 40) {
            return R.drawable.gg_image_settlement_rankingbadge_rank2;
        }else if(rank < 60) {
            return R.drawable.gg_image_settlement_rankingbadge_rank3;
        }else if(rank < 80) {
            return R.drawable.gg_image_settlement_rankingbadge_rank4;
        }else if(rank < 100) {
            return R.drawable.gg_image_settlement_rankingbadge_rank5;
        }
        return R.drawable.gg_image_settlement_rankingbadge_rank5;
    }

    /**
     * Same bands as getRankBadge, but a rank of 0 or less still gets a drawable (ribbon_rank6)
     * instead of 0, and ranks from 80 up share ribbon_rank2.
     */
    public static int getRankRibbon(int rank) {
        if(rank <= 0) {
            return R.drawable.gg_image_settlement_ribbon_rank6;
        }else if(rank < 20) {
            return R.drawable.gg_image_settlement_ribbon_rank8;
        }else if(rank < 40) {
            return R.drawable.gg_image_settlement_ribbon_rank10;
        }else if(rank < 60) {
            return R.drawable.gg_image_settlement_ribbon_rank13;
        }else if(rank < 80) {
            return R.drawable.gg_image_settlement_ribbon_rank4;
        }else if(rank < 100) {
            return R.drawable.gg_image_settlement_ribbon_rank2;
        }

        return R.drawable.gg_image_settlement_ribbon_rank2;
    }

    /**
     * Adds a band below 10: ranks 1–9 give medal_rank9 and 10–19 give medal_rank12. A rank of 0 or
     * less gives medal_rank7, and ranks from 80 up share medal_rank3.
     */
    public static int getRankMedal(int rank) {
        if(rank <= 0) {
            return R.drawable.gg_image_settlement_medal_rank7;
        }else if(rank < 10) {
            return R.drawable.gg_image_settlement_medal_rank9;
        }else if(rank < 20) {
            return R.drawable.gg_image_settlement_medal_rank12;
        }else if(rank < 40) {
            return R.drawable.gg_image_settlement_medal_rank11;
        }else if(rank < 60) {
            return R.drawable.gg_image_settlement_medal_rank14;
        }else if(rank < 80) {
            return R.drawable.gg_image_settlement_medal_rank5;
        }else if(rank < 100) {
            return R.drawable.gg_image_settlement_medal_rank3;
        }
        return R.drawable.gg_image_settlement_medal_rank3;
    }

    // 点列表里的用户（网页命令也传用户 id）：打开其主页
    public static void reportEvent(Context context, long mCurUid, String roomId, String action, int from) {
        // All arguments are passed unchanged to UserUtils.openUserInfo; nothing else happens here.
        UserUtils.openUserInfo(context, mCurUid, roomId, action, from);
    }
}
