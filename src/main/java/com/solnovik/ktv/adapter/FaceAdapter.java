/*
 * Shows emoticon entries as cells, each entry string turned into styled text through FaceNames.
 * One fixed entry shows a separate layout instead of text. The adapter itself is the click handler
 * for both views of every cell: the entry string is stored as the view tag at bind time and read
 * back on click, then passed to the OnFaceClickListener. setList only swaps the entries, so the
 * caller must refresh the RecyclerView afterwards.
 */
package com.solnovik.ktv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.bean.FaceNames;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;

    private EditText inputEditText;

    private List<String> faces = new ArrayList<>();

    private OnFaceClickListener faceClickListener;

    public FaceAdapter(Context context, EditText inputEditText){
        this.inputEditText = inputEditText;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String face = faces.get(position);
        // The entry "20080" hides the text and shows faceLayout, and every other entry shows its
        // converted text. Both views are set on every bind because holders are reused for
        // different entries.
        if(face.equals("20080")){
            holder.faceText.setVisibility(View.GONE);
            holder.faceLayout.setVisibility(View.VISIBLE);
        }else{
            holder.faceText.setVisibility(View.VISIBLE);
            holder.faceLayout.setVisibility(View.GONE);
            holder.faceText.setText(FaceNames.replaceEmotionStrToImg(this.context, face));
        }
        // Both views get the tag, so whichever one is visible hands its entry to onClick.
        holder.faceText.setTag(face);
        holder.faceLayout.setTag(face);
    }


    @Override
    public void onClick(View v) {
        // Views without a String tag are ignored. An entry is forwarded only when an input field
        // was given and a listener is set.
        Object obj = v.getTag();
        if(obj instanceof  String){
            if(inputEditText!=null && faceClickListener!=null){
                faceClickListener.onFaceClick((String)obj);
            }
        }
    }

    public void setList(List<String> faces){
        this.faces.clear();
        this.faces.addAll(faces);
    }

    public void setOnFaceClickListener(OnFaceClickListener faceClickListener){
        this.faceClickListener = faceClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_entry, parent, false);
        ViewHolder bindViewHolder =  new ViewHolder(view);
        // Listeners are attached once per holder rather than per bind, because the tag carries the
        // current entry.
        bindViewHolder.faceLayout.setOnClickListener(this);
        bindViewHolder.faceText.setOnClickListener(this);
        return bindViewHolder;
    }


    @Override
    public int getItemCount() {
        return faces.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView faceText;
        RelativeLayout faceLayout;

        public ViewHolder(View view){
            super(view);
            faceText = (TextView) view.findViewById(R.id.item_face_entry_text);
            faceLayout = (RelativeLayout) view.findViewById(R.id.item_face_entry_layout);
        }
    }


    public interface OnFaceClickListener{
        void onFaceClick(String face);
    }


}
