/*
 * Shows a list of categories as clickable breadcrumb items in a RecyclerView. Each item's text is
 * the Name of the entry at its position. A tap goes from the view holder to the listener given to
 * the constructor, carrying the item's current adapter position. The adapter keeps the caller's
 * list, so changes to it appear only after the caller notifies the adapter.
 */
package com.lorbelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririro.book.R;

import java.util.List;

public class BreadcrumbAdapter extends
        RecyclerView.Adapter<BreadcrumbAdapter.MyView> {
    private List<InstructionsActivity.CategoriesClass> list;
    private OnBreadCrumbListener mOnBreadCrumbListener;

    public interface OnBreadCrumbListener {
        void onBreadCrumbClick(int position);
    }

    public class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        OnBreadCrumbListener onBreadCrumbListener;

        public MyView(View view, OnBreadCrumbListener onBreadCrumbListener) {
            super(view);
            this.onBreadCrumbListener = onBreadCrumbListener;
            view.setOnClickListener(this);
            textView = view.findViewById(R.id.breadcrumbTextview);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than stored at bind time, so it stays
            // right after items move; it can be RecyclerView.NO_POSITION (-1) while the item is
            // being removed, and it is passed on unchecked.
            onBreadCrumbListener.onBreadCrumbClick(getBindingAdapterPosition());
        }
    }

    public BreadcrumbAdapter(List<InstructionsActivity.CategoriesClass> horizontalList, OnBreadCrumbListener onBreadCrumbListener) {
        this.list = horizontalList;
        this.mOnBreadCrumbListener = onBreadCrumbListener;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.breadcrumb_item, parent, false);

        return new MyView(itemView, mOnBreadCrumbListener);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        holder.textView.setText(list.get(position).Name);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no breadcrumbs.
        return list.size();
    }
}
