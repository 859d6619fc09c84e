package com.ixsario.lcgk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsario.lcgk.base.action.ResourcesAction;

/**
 * desc   : RecyclerView 适配器基类
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder>
        implements ResourcesAction {

    private final Context mContext;
    /**
     * The list this adapter is attached to; item layouts are inflated against it so their layout
     * params fit the list.
     */
    private RecyclerView mRecyclerView;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All binding lives in the holder.
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Lists that get no layout manager in code or XML become vertical lists; one set by the
        // caller (e.g. a GridLayoutManager) is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * Inner class, so a holder reaches the adapter's getContext() and getItem().
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int layoutId) {
            // Inflated here, so itemView exists before the subclass's field initialisers run.
            super(LayoutInflater.from(getContext()).inflate(layoutId, mRecyclerView, false));
        }

        public abstract void onBindView(int position);

        /**
         * Looks the view up inside this item; the result is cast to whatever the caller assigns
         * it to.
         */
        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }
}
