/*
 * Binds each address to a swipeable row with name, phone and address text, and turns taps into
 * calls on a caller-supplied AddressCallback: tapping the row body chooses the address, and
 * tapping the revealed delete button deletes it. The callback sits in one field set through
 * setmAddressCallback, so it should be set before rows can be tapped. The adapter itself never
 * changes its list; removal is left to the callback's owner.
 */
package com.taldetec.dgt.adapter.setting;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldetec.dgt.R;
import com.taldetec.dgt.model.http.address.AddressBean;
import com.taldetec.dgt.widgets.SwipeMenuLayout;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private AddressCallback mAddressCallback;

    public AddressAdapter(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    public AddressAdapter(List<AddressBean> data) {
        super(data);
    }

    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Swipe settings are reapplied on every bind, so every row, recycled or new, swipes left
        // to reveal its menu.
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.rl_contact);
        swipeMenuLayout.setIos(false);
        swipeMenuLayout.setLeftSwipe(true);
        swipeMenuLayout.setSwipeEnable(true);
        RelativeLayout rlAddressContain = helper.getView(R.id.rl_address_contain);
        rlAddressContain.setOnClickListener(v -> {
            mAddressCallback.chooseAddress(item);
        });
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        Button btnDelete = helper.getView(R.id.btn_delete);
        // The item travels as the button's tag and is read back at click time, so the delete
        // reaches the address this row shows at that moment.
        btnDelete.setTag(item);
        btnDelete.setOnClickListener((v) -> {
            if (EmptyUtils.isNotEmpty(mAddressCallback)) {
                AddressBean tag = (AddressBean) v.getTag();
                mAddressCallback.deleteAddress(tag);
            }
        });

        // Null or empty fields are written as "" rather than skipped, so a recycled row never
        // keeps the previous address's text.
        if (EmptyUtils.isNotEmpty(item.getUserName())) {
            tvName.setText(item.getUserName());
        } else {
            tvName.setText("");
        }
        if (EmptyUtils.isNotEmpty(item.getPhone())) {
            tvPhone.setText(item.getPhone());
        } else {
            tvPhone.setText("");
        }
        if (EmptyUtils.isNotEmpty(item.getAddress())) {
            tvAddress.setText(item.getAddress());
        } else {
            tvAddress.setText("");
        }
    }


    public interface AddressCallback {

        public void deleteAddress(AddressBean item);

        public void chooseAddress(AddressBean item);
    }

    public void setmAddressCallback(AddressCallback mAddressCallback) {
        this.mAddressCallback = mAddressCallback;
    }
}
