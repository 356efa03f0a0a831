/*
 * Lists category entries in a RecyclerView. Each row shows the entry's Name and an icon chosen by
 * whether the entry has a path. Taps and long presses are caught by the view holder and forwarded
 * to the two listeners passed to the adapter's constructor, each carrying the row's binding
 * adapter position. The caller owns the entry list and must notify the adapter after changing it.
 */
package com.lorbelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririro.book.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    ArrayList<InstructionsActivity.CategoriesClass> entries;
    Context context;
    private final OnNoteListener mOnNoteListener;
    private final OnLongNoteListener mOnLongNoteListener;


    public CustomAdapter(ArrayList<InstructionsActivity.CategoriesClass> entries, Context context, OnNoteListener onNoteListener, OnLongNoteListener onLongNoteListener) {
        this.entries = entries;
        this.context = context;
        this.mOnNoteListener = onNoteListener;
        this.mOnLongNoteListener = onLongNoteListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entity_instructions, parent, false);
        return new MyViewHolder(view, mOnNoteListener, mOnLongNoteListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TextView tv_countrty = holder.tv_countrty;
        ImageView img_thumb = holder.img_thumb;
        // A non-null path shows the PDF icon. Other rows get the layout's icon back, as the view
        // may have shown a PDF row before.
        if (entries.get(position).getPath() != null) {
            img_thumb.setImageResource(R.drawable.ic_baseline_picture_as_pdf_24);
        } else {
            img_thumb.setImageResource(android.R.drawable.ic_menu_agenda);
        }
        tv_countrty.setText(entries.get(position).Name);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Being static, the holder cannot reach the adapter's fields, so the listeners are handed to
     * it on creation and kept per holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_countrty;
        ImageView img_thumb;
        OnNoteListener onNoteListener;
        OnLongNoteListener onLongNoteListener;

        MyViewHolder(View itemView, OnNoteListener onNoteListener, OnLongNoteListener onLongNoteListener) {
            super(itemView);
            tv_countrty = itemView.findViewById(R.id.tv_countrty);
            img_thumb = itemView.findViewById(R.id.img_thumb);

            this.onNoteListener = onNoteListener;
            this.onLongNoteListener = onLongNoteListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the holder when the tap happens and may be
            // RecyclerView.NO_POSITION (-1) if the row is being removed; the listener receives it
            // unchecked.
            onNoteListener.onNoteClick(getBindingAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            onLongNoteListener.onLongNoteClick(getBindingAdapterPosition());
            // Returning true consumes the long press, so the tap listener is not also called for
            // the same touch.
            return true;
        }
    }

    public interface OnNoteListener {
        void onNoteClick(int position);
    }

    public interface OnLongNoteListener {
        void onLongNoteClick(int position);
    }
}
