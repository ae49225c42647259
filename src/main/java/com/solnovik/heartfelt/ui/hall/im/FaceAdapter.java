/*
 * Shows integer ids as emoji cells, except the sentinel Integer.MAX_VALUE, which shows a delete
 * control instead. Each bound cell stores its id as a tag on both of its views, and the adapter is
 * their shared click listener, so a tap on either view sends that id to the registered
 * OnFaceClickListener.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.ViewHolder> implements View.OnClickListener {
    private EditText inputEditText;
    private Context context;

    private List<Integer> faces = new ArrayList<>();
    private OnFaceClickListener faceClickListener;

    public FaceAdapter(Context context, EditText inputEditText) {
        this.inputEditText = inputEditText;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list may hold the sentinel id alongside real emoji indexes, so the id is checked
        // before it is used as an index.
        int labelId = faces.get(position);
        // Integer.MAX_VALUE marks the delete button
        if (labelId == Integer.MAX_VALUE) {
            holder.textView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            // The id indexes EmojiUtils.emojiCodes; Character.toChars gives one char for that code
            // point, or a surrogate pair above U+FFFF.
            holder.textView.setText(new String(Character.toChars(EmojiUtils.emojiCodes[labelId])));
        }

        // Both views carry the id, so onClick works whichever one is visible.
        holder.textView.setTag(labelId);
        holder.container.setTag(labelId);

    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }

        // Clicks are dropped unless an edit text was passed in and a listener set, though the edit
        // text itself is not read here.
        if (inputEditText == null || faceClickListener == null) {
            return;
        }
        faceClickListener.onFaceClick((Integer) tag);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list do not
     * change it.
     */
    public void setList(List<Integer> list) {
        faces.clear();
        faces.addAll(list);
    }

    public void setOnFaceClickListener(OnFaceClickListener faceClickListener) {
        this.faceClickListener = faceClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One adapter instance listens for clicks on every holder's views.
        holder.container.setOnClickListener(this);
        holder.textView.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.label_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.face_delete);
        }
    }

    public interface OnFaceClickListener {
        void onFaceClick(int labelId);
    }

}
