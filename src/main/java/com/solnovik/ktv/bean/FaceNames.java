/*
 * Maps chat face ids to images and turns [emid:id] tags in text into inline image spans.
 * getFaceIndex converts an id to a position in faceImagesId. replaceEmotion finds each tag with
 * EMID_PATTERN and asks getFaceDrawable for its image, which comes from the drawable table for ids
 * 20000 to 20079 or from assets for ids of 23000 and up. The text itself is never altered, only
 * decorated.
 */
package com.solnovik.ktv.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.solnovik.ktv.R;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 房间聊天表情：20000-20079 共 80 个，按编号顺序对应 faceImagesId。聊天文字里一个表情写作
 * [emid:编号]（12 个字节），消息列表按同样的写法画出图标；23000 及以上的编号在 assets/emoji/ 下。
 */
public class FaceNames {

    /**
     * Subtracted from an id to get its table position: 20005 minus 20000 is 5.
     */
    public static final int FIRST_FACE_ID = 20000;

    /**
     * The order is the mapping: entry n must be the image for id 20000 + n, so inserting one entry
     * shifts every later face.
     */
    public static final int[] faceImagesId = new int[]{
            R.drawable.face_20000, R.drawable.face_20001, R.drawable.face_20002, R.drawable.face_20003, R.drawable.face_20004, R.drawable.face_20005, R.drawable.face_20006, R.drawable.face_20007,
            R.drawable.face_20008, R.drawable.face_20009, R.drawable.face_20010, R.drawable.face_20011, R.drawable.face_20012, R.drawable.face_20013, R.drawable.face_20014, R.drawable.face_20015,
            R.drawable.face_20016, R.drawable.face_20017, R.drawable.face_20018, R.drawable.face_20019, R.drawable.face_20020, R.drawable.face_20021, R.drawable.face_20022, R.drawable.face_20023,
            R.drawable.face_20024, R.drawable.face_20025, R.drawable.face_20026, R.drawable.face_20027, R.drawable.face_20028, R.drawable.face_20029, R.drawable.face_20030, R.drawable.face_20031,
            R.drawable.face_20032, R.drawable.face_20033, R.drawable.face_20034, R.drawable.face_20035, R.drawable.face_20036, R.drawable.face_20037, R.drawable.face_20038, R.drawable.face_20039,
            R.drawable.face_20040, R.drawable.face_20041, R.drawable.face_20042, R.drawable.face_20043, R.drawable.face_20044, R.drawable.face_20045, R.drawable.face_20046, R.drawable.face_20047,
            R.drawable.face_20048, R.drawable.face_20049, R.drawable.face_20050, R.drawable.face_20051, R.drawable.face_20052, R.drawable.face_20053, R.drawable.face_20054, R.drawable.face_20055,
            R.drawable.face_20056, R.drawable.face_20057, R.drawable.face_20058, R.drawable.face_20059, R.drawable.face_20060, R.drawable.face_20061, R.drawable.face_20062, R.drawable.face_20063,
            R.drawable.face_20064, R.drawable.face_20065, R.drawable.face_20066, R.drawable.face_20067, R.drawable.face_20068, R.drawable.face_20069, R.drawable.face_20070, R.drawable.face_20071,
            R.drawable.face_20072, R.drawable.face_20073, R.drawable.face_20074, R.drawable.face_20075, R.drawable.face_20076, R.drawable.face_20077, R.drawable.face_20078, R.drawable.face_20079
    };

    /**
     * Exactly five digits must sit between the brackets: [emid:20005] matches with group 1
     * "20005", while [emid:200051] or [emid:abc] stay as text.
     */
    private static final Pattern EMID_PATTERN = Pattern.compile("\\[emid:(\\d{5})\\]");

    /**
     * "20005" 对应下标 5。不在表里的编号（或不是数字）给 0，调用方直接拿下标取 faceImagesId。
     */
    public static int getFaceIndex(String emid) {
        // "20079" gives 79. "20080" is past the 80 entries and "abc" fails to parse, so both give
        // 0. A null emid throws inside the try and also gives 0.
        try {
            int index = Integer.parseInt(emid.trim()) - FIRST_FACE_ID;
            if (index >= 0 && index < faceImagesId.length) {
                return index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 表情面板里的大图（28dp）。
     */
    public static SpannableString replaceEmotionStrToImg(Context context, String text) {
        return replaceEmotion(context, text, 28);
    }

    /**
     * 插入输入框里的表情，和文字一样高（20dp）。
     */
    public static SpannableString replaceEmotionStrToImg2(Context context, String text) {
        return replaceEmotion(context, text, 20);
    }

    /**
     * 单个编号（如 "20005"）先写成 [emid:20005]；文字里每个 [emid:编号] 都换成表情图，文字本身不变，
     * 所以发出去的还是 [emid:编号]。找不到图的编号保留原文字。
     */
    private static SpannableString replaceEmotion(Context context, String text, int sizeDp) {
        if (text == null) {
            text = "";
        }
        // This applies only when the whole text is five digits: "20005" is wrapped, "hi 20005" is
        // not.
        if (text.matches("\\d{5}")) {
            text = "[emid:" + text + "]";
        }
        SpannableString spannable = new SpannableString(text);
        // The dp size becomes pixels for this screen: 20 dp at density 2 is 40 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
        Matcher matcher = EMID_PATTERN.matcher(text);
        // Each tag is handled on its own, so text with two tags gets two spans.
        while (matcher.find()) {
            Drawable drawable = getFaceDrawable(context, matcher.group(1));
            // A tag with no image keeps its letters visible.
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole tag, so the image takes the place of all its characters on
            // screen.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static Drawable getFaceDrawable(Context context, String emid) {
        // Cannot fail here, since the pattern only passes five digits.
        int id = Integer.parseInt(emid);
        // 23000 及以上的表情从 assets 加载
        if (id >= 23000) {
            InputStream in = null;
            try {
                in = context.getAssets().open("emoji/" + emid + ".png");
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // An undecodable file gives null here and a missing one lands in the catch; either
                // way the tag stays as text.
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } catch (Exception e) {
                return null;
            } finally {
                // The stream is closed on every path, including after a decode failure.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        int index = id - FIRST_FACE_ID;
        // Ids between the table's end and 23000, and five-digit ids below 20000, have no image.
        if (index < 0 || index >= faceImagesId.length) {
            return null;
        }
        return context.getResources().getDrawable(faceImagesId[index]);
    }
}
