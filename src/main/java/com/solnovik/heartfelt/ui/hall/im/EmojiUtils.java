/*
 * Loads the emoji code list and the matching drawable ids from app resources once, and builds text
 * spans that draw an emoji as an image over its bracketed code. init must run before getEmojiSpan,
 * and getEmojiCount reports 0 until it has.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.solnovik.heartfelt.R;

public class EmojiUtils {
    public static int[] emojiCodes;//表情code 数组
    private static int[] emojiResIds;//表情资源id数组

    public static void init(Context context) {
        if (emojiCodes != null) {
            return;
        }
        // Emoji文本
        emojiCodes = context.getResources().getIntArray(context.getResources().getIdentifier("rc_emoji_code", "array", context.getPackageName()));
        // Emoji图片
        final TypedArray resIds = context.getResources().obtainTypedArray(context.getResources().getIdentifier("rc_emoji_res", "array", context.getPackageName()));

        // On a length mismatch emojiResIds stays unset while emojiCodes is kept, so later init
        // calls return early at the null check.
        if (resIds.length() != emojiCodes.length) {
            resIds.recycle();
            return;
        }

        emojiResIds = new int[resIds.length()];
        for (int i = 0; i < resIds.length(); i++) {
            // Entries that are not resources yield -1.
            emojiResIds[i] = resIds.getResourceId(i, -1);
        }
        resIds.recycle();
    }

    /**
     * 获取表情的数量
     */
    public static int getEmojiCount() {
        return emojiCodes != null ? emojiCodes.length : 0;
    }

    /**
     * 根据表情的下标获取对应的表情文本字符串
     */
    public static SpannableString getEmojiSpan(Context context, int indext) {
        // The index must lie in 0 to getEmojiCount() - 1; a code of 128 gives the text "[128]".
        String code = "[" + emojiCodes[indext] + "]";
        SpannableString spannableString = new SpannableString(code);

        Drawable drawable = context.getResources().getDrawable(emojiResIds[indext]);
        int emojiEdge = (int) context.getResources().getDimension(R.dimen.rc_emoji_height);
        // The bounds form a square with side rc_emoji_height, shifted 5 pixels down.
        drawable.setBounds(0, 5, emojiEdge, emojiEdge + 5);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
