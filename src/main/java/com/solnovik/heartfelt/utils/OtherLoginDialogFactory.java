/*
 * Builds a c_2 dialog configuration on each call. It makes a horizontally centered grey text view
 * reading "其他方式登录" placed 280 dp down and loads five drawables by resource id. It then passes
 * these to c_2.Builder along with a chain of colors, sizes, strings and two labeled links, and
 * attaches the text view together with a new LoginDialogCallback. Nothing is cached, so every call
 * creates fresh views and drawables tied to the given context.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import d.e.a.d.c_2;

public class OtherLoginDialogFactory {

    public static c_2 createOtherLoginDialog(Context context) {
        TextView moreLoginView = new TextView(context);
        moreLoginView.setText("其他方式登录");
        moreLoginView.setTextColor(0xFF8B8E95);
        moreLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        RelativeLayout.LayoutParams moreLoginParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is in pixels, so the dp value goes through DensityUtils.dp2px for this
        // context's density.
        moreLoginParams.setMargins(0, DensityUtils.dp2px(context, 280.0F), 0, 0);
        moreLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        moreLoginView.setLayoutParams(moreLoginParams);

        // Resources.getDrawable throws Resources.NotFoundException if any of these ids does not
        // resolve in the given context.
        Drawable bg = context.getResources().getDrawable(2131623940);
        Drawable qqDrawable =  context.getResources().getDrawable(2131231624);
        Drawable wxDrawable = context.getResources().getDrawable(2131232599);
        Drawable weiboDrawable = context.getResources().getDrawable(2131232598);
        Drawable closeDrawable =  context.getResources().getDrawable(2131232597);

        c_2.Builder builder = new c_2.Builder();
        // Colors are ARGB ints, where a 0xFF prefix means fully opaque; what each single-letter
        // setter controls is defined in c_2.Builder, so check it there before changing a value.
        builder.i(Color.parseColor("#ffffff"))
                .b("")
                .l(0xFF080808)
                .d(closeDrawable)
                .k(35)
                .j(35)
                .c(bg)
                .h(70)
                .f(70)
                .g(60)
                .a(false)
                .n(0xFF333333)
                .m(150)
                .o(18)
                .a("本机号码一键登录")
                .c(0xFFFFFFFF)
                .b(qqDrawable)
                .b(220)
                .d(15)
                .a(45)
                .e(250)
                .a("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .b("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .a(0xFF666666, 0xFF0085D0)
                .p(20)
                .e(wxDrawable)
                .a(weiboDrawable)
                .b(true)
                .q(24)
                .s(0xFF999999)
                .r(190)
                .a(moreLoginView, false, false, new LoginDialogCallback());
        return builder.a();
    }
}
