/*
 * Binds DownCaseBean items to list rows that show a title and a member name, and passes row
 * gestures to a DownCaseListener given by the owner. getItem supplies each row's bean. Each bind
 * attaches new tap and long-press handlers to the llAction area, carrying that bind's position and
 * bean. What opening or deleting means is decided entirely by the listener.
 */
package com.ixsario.lcgk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseAdapter;
import com.ixsario.lcgk.bean.DownCaseBean;

public class DownCaseAdapter extends MyAdapter<DownCaseBean> {
    /**
     * Receives both row gestures; it is set once in the constructor and used by every bound row.
     */
    private DownCaseListener listener;

    public DownCaseAdapter(Context context, DownCaseListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Both callbacks get the position and bean captured at bind time, so the owner can act on the
     * item without looking it up again.
     */
    public interface DownCaseListener {
        void lookDoc(int position, DownCaseBean downCaseBean);
        void deleteClick(int position, DownCaseBean downCaseBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder type built on item_down_case, whatever the parent or
        // viewType.
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout llAction;
        private TextView tvName;
        private TextView tvUserName;
        private ImageView ivIcon;

        private ViewHolder() {
            super(R.layout.item_down_case);
            llAction = findViewById(R.id.llAction);
            tvName = findViewById(R.id.tvName);
            tvUserName = findViewById(R.id.tvUserName);
            ivIcon = findViewById(R.id.ivIcon);
        }

        @Override
        public void onBindView(int position) {
            try {
                final DownCaseBean bean = getItem(position);
                this.tvName.setText(bean.sTitle);
                this.tvUserName.setText(bean.sMemberName);
                // Holders are reused, so the handlers are replaced on every bind; otherwise a
                // recycled row would still report the bean it showed before.
                llAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.lookDoc(position, bean);
                    }
                });
                llAction.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.deleteClick(position, bean);
                        // Returning true consumes the long press, so the plain click handler does
                        // not also fire after it.
                        return true;
                    }
                });
            } catch (Exception e) {

            }
        }
    }
}
