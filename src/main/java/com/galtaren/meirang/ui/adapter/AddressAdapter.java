/*
 * Draws each address with name, phone, address text and a default marker. Taps are routed from one
 * shared listener by the id of the tapped view. The default, edit and delete buttons pass the row
 * position to the myClickListener set through setMyClickListener. A tap on the row itself does
 * something only in choose mode, where it posts the address on the event bus and finishes the
 * hosting activity.
 */
package com.galtaren.meirang.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.address.AddressBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Address rows with default, edit and delete actions passed to the listener by position. In
 * choose mode a tap on a row posts that address to the order screen and closes the list.
 */
public class AddressAdapter extends SimpleBaseAdapter<AddressBean> {
    /**
     * Set once, at construction.
     */
    private boolean choose;
    /**
     * Must be set before any of the three buttons is tapped, because the click handler calls it
     * without a check.
     */
    private myClickListener listener;

    public AddressAdapter(List<AddressBean> list, Context context, boolean choose) {
        super(list, context);
        this.choose = choose;
    }

    public void setMyClickListener(myClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address, parent, false);
        }
        final AddressBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName() + "  " + bean.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.getAddress());
        // Status "1" marks the default address; any other value, including null, draws the
        // unchecked icon with the 设为默认 text.
        boolean isDefault = "1".equals(bean.getStatus());
        TextView tvDefault = (TextView) convertView.findViewById(R.id.tv_default);
        tvDefault.setText(isDefault ? "默认地址" : "设为默认");
        tvDefault.setCompoundDrawablesWithIntrinsicBounds(isDefault ? R.drawable.cb_cart_check : R.drawable.cb_cart_uncheck, 0, 0, 0);
        // One listener serves all four views, and the view id decides the action.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_default:
                        listener.defaultAddress(position);
                        break;
                    case R.id.tv_edit:
                        listener.editAddress(position);
                        break;
                    case R.id.tv_delete:
                        listener.deleteAddress(position);
                        break;
                    // Reached only by the row itself, the one clicked view that has none of the
                    // three ids.
                    default:
                        if (choose) {
                            // The AddressBean itself is the event payload; the finish that follows
                            // needs the adapter's context to be an Activity.
                            EventBus.getDefault().post(bean);
                            ((Activity) context).finish();
                        }
                }
            }
        };
        tvDefault.setOnClickListener(click);
        convertView.findViewById(R.id.tv_edit).setOnClickListener(click);
        convertView.findViewById(R.id.tv_delete).setOnClickListener(click);
        convertView.setOnClickListener(click);
        return convertView;
    }

    public interface myClickListener {
        void defaultAddress(int position);

        void editAddress(int position);

        void deleteAddress(int position);
    }
}
