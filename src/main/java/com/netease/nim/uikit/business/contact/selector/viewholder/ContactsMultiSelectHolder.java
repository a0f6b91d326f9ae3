package com.netease.nim.uikit.business.contact.selector.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.contact.selector.adapter.ContactSelectAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * A contact row of a multi-pick list: avatar, name and a check mark (grey when it cannot be
 * picked).
 */
public class ContactsMultiSelectHolder extends AbsContactViewHolder<ContactItem> {

    private HeadImageView head;
    private TextView name;
    private ImageView select;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_select_item, null);
        head = (HeadImageView) view.findViewById(R.id.img_head);
        name = (TextView) view.findViewById(R.id.tv_nickname);
        select = (ImageView) view.findViewById(R.id.imgSelect);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        head.loadBuddyAvatar(item.getContact().getContactId());
        name.setText(item.getContact().getDisplayName());
        if (!adapter.isEnabled(position)) {
            select.setImageResource(R.drawable.nim_contact_checkbox_checked_grey);
        } else if (adapter instanceof ContactSelectAdapter && ((ContactSelectAdapter) adapter).isSelected(position)) {
            select.setImageResource(R.drawable.nim_contact_checkbox_checked);
        } else {
            select.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }
    }
}
