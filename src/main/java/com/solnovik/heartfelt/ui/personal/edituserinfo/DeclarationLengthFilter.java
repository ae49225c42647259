package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.solnovik.heartfelt.utils.ImageUtils3;

/**
 * Counts declaration length in holder.score and shows it as " n/100". The counters live in the
 * holder and persist across calls.
 */
public class DeclarationLengthFilter implements InputFilter {
    final EditUserInfoAdapter.friendDeclarationHolder holder;

    DeclarationLengthFilter(EditUserInfoAdapter.friendDeclarationHolder holder) {
        this.holder = holder;
    }

    // Chinese characters count as one unit, two other characters count as one unit; at most 100 units
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String filteredStr = "";
        String sourceText = ImageUtils3.filterText(source.toString());
        // dstart == dend means a pure insertion. Any other range is handled as removal of dest
        // text followed by insertion of source.
        if (dstart == dend) {
            if (!TextUtils.isEmpty(sourceText)) {
                char[] chars = sourceText.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char ch = chars[i];
                    // Once the score reaches 100, the remaining characters are dropped. E.g.
                    // pasting 5 Chinese characters at score 98 keeps only the first 2.
                    if (holder.score >= 100) {
                        break;
                    }
                    if (ImageUtils3.isChineseChar(ch)) {
                        holder.score++;
                    } else {
                        holder.halfCount++;
                        if (holder.halfCount == 2) {
                            holder.score++;
                            holder.halfCount = 0;
                        }
                    }
                    if (holder.score < 0) {
                        holder.score = 0;
                    }
                    filteredStr += ch;
                    holder.textNum.setText(" " + holder.score + "/100");
                }
            }
        } else {
            if (!TextUtils.isEmpty(dest.toString())) {
                // Uncounts the dest characters from dstart to dend. Source is inserted
                // afterwards as a pure insertion.
                char[] chars = dest.toString().substring(dstart, dend).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char ch = chars[i];
                    if (ImageUtils3.isChineseChar(ch)) {
                        holder.score--;
                    } else {
                        // Removals undo non-Chinese characters with the same halfCount used on
                        // insert.
                        if (holder.halfCount > 0) {
                            holder.halfCount--;
                        } else {
                            holder.score--;
                            holder.halfCount = 1;
                        }
                    }
                    if (holder.score < 0) {
                        holder.score = 0;
                    }
                    holder.textNum.setText(" " + holder.score + "/100");
                }
            }
            filteredStr = filter(source, start, end, dest, dend, dend).toString();
        }

        return filteredStr;
    }
}
