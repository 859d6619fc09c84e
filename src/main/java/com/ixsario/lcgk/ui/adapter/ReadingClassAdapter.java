/*
 * Draws a three-level classification tree from ClassifyBean items, with one list row for each
 * top-level node. Binding a row styles it from isSelect, then calls addOneChild, which inflates
 * the second level into the row's llChild container; addTwoChild nests the third level inside each
 * second-level view in the same way. Every level reuses the item_reading_calss layout. A click on
 * a name reports the path of indexes to the listener passed to the constructor, with -1 for each
 * level below the clicked one.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.ClassifyBean;

import java.util.List;

public class ReadingClassAdapter extends MyAdapter<ClassifyBean> {

        /**
         * Receives every click from all three levels. It is dereferenced on click, so it must be
         * non-null.
         */
        private OnCliclReadingClassListener listener;

        /**
         * Example: tapping the third child of the first top-level node calls classClick(0, 2, -1).
         */
        public  interface OnCliclReadingClassListener{
            void classClick(int one,int two,int three);
        }

        public ReadingClassAdapter(Context context, OnCliclReadingClassListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        /**
         * Each holder is one top-level node, and its llChild holds that node's second level.
         */
        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private LinearLayout llChild;
            private View tag;
            private TextView tvName;

            private ViewHolder() {
                super(R.layout.item_reading_calss);
                llChild = findViewById(R.id.llChild);
                tag  = findViewById(R.id.tag);
                tvName = findViewById(R.id.tvName);
            }

            @Override
            public void onBindView(final int position) {
                // Any exception while binding, such as a null item, is caught and ignored, so the
                // row may stay partly bound.
                try {

                    final ClassifyBean item = getItem(position);
                    tvName.setText(item.sName);
                    // A selected node shows its child container and its tag marker, with bold
                    // black text. Otherwise the children are GONE and take no space, while the tag
                    // is INVISIBLE and keeps its space. 0xa6000000 is black with partial alpha.
                    if (item.isSelect){
                        llChild.setVisibility(View.VISIBLE);
                        tag.setVisibility(View.VISIBLE);
                        tvName.setTextColor(Color.BLACK);
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else {
                        llChild.setVisibility(View.GONE);
                        tag.setVisibility(View.INVISIBLE);
                        tvName.setTextColor(0xa6000000);
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    //添加二级分类
                    addOneChild(llChild,item.Items,position);

                    // position is captured as final, so the click reports this row's index with
                    // both lower levels set to -1.
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.classClick(position,-1,-1);
                        }
                    });
                }catch (Exception e){

                }
            }
        }

        /**
         * Builds the second level into the given container. one is the top-level index and is
         * passed down to every click. A null or empty list leaves the container empty.
         */
        private void addOneChild(LinearLayout linearLayout , List<ClassifyBean> data,final int one){
            try {
                // Rows are recycled, so old children are removed first. Without this, each bind
                // would add the same children again, or keep another node's children.
                linearLayout.removeAllViews();
                if (data == null || data.size() == 0){
                    return;
                }
                // Each child inflates the same layout as a top-level row and reuses its llChild,
                // tag and tvName for the next level down.
                for (int i = 0; i < data.size(); i++) {
                    final ClassifyBean bean = data.get(i);
                    // i is copied into a final local so each listener keeps its own index rather
                    // than the loop variable.
                    final int item = i;
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_reading_calss, null, false);
                    LinearLayout llChild = inflate.findViewById(R.id.llChild);
                    View tag = inflate.findViewById(R.id.tag);
                    TextView tvName = inflate.findViewById(R.id.tvName);

                    // Text size is set to 13dp for nested names.
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                    tvName.setText(bean.sName);
                    if (bean.isSelect){
                        llChild.setVisibility(View.VISIBLE);
                        tag.setVisibility(View.VISIBLE);
                        tvName.setTextColor(Color.BLACK);
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else {
                        llChild.setVisibility(View.GONE);
                        tag.setVisibility(View.INVISIBLE);
                        tvName.setTextColor(0xa6000000);
                        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    // Only a non-empty third-level list is built. Otherwise the child's llChild
                    // stays empty.
                    if (bean.Items != null&&bean.Items.size()>0){
                        addTwoChild(llChild,bean.Items,one,item);
                    }
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // one comes from the enclosing row, so the click carries both the
                            // top-level and second-level indexes.
                            listener.classClick(one,item,-1);
                        }
                    });
                    linearLayout.addView(inflate);
                }
            }catch (Exception e){

            }

        }

    /**
     * Fills one second-level view with third-level names. It is only called with a non-empty list
     * on a freshly inflated container.
     */
    private void addTwoChild(LinearLayout linearLayout , List<ClassifyBean> data,final int one,final int two){
        try {
            if (data == null || data.size() == 0){
                return;
            }
            linearLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final ClassifyBean bean = data.get(i);
                final int item = i;
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_reading_calss, null, false);
                LinearLayout llChild = inflate.findViewById(R.id.llChild);
                View tag = inflate.findViewById(R.id.tag);
                TextView tvName = inflate.findViewById(R.id.tvName);

                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                tvName.setText(bean.sName);
                if (bean.isSelect){
                    llChild.setVisibility(View.VISIBLE);
                    tag.setVisibility(View.VISIBLE);
                    tvName.setTextColor(Color.BLACK);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else {
                    llChild.setVisibility(View.GONE);
                    tag.setVisibility(View.INVISIBLE);
                    tvName.setTextColor(0xa6000000);
                    tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // A third-level click reports the full path, for example classClick(1, 0, 3).
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.classClick(one,two,item);
                    }
                });
                linearLayout.addView(inflate);
            }
        }catch (Exception e){

        }

    }

}
