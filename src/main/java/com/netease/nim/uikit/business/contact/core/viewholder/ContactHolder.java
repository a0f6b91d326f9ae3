package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

/**
 * The row of a friend or a team: avatar and name.
 */
public class ContactHolder extends AbsContactViewHolder<ContactItem> {

    private static final int AVATAR_SIZE = 100;

    protected HeadImageView head;
    protected TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_item, null);
        head = (HeadImageView) view.findViewById(R.id.contacts_item_head);
        name = (TextView) view.findViewById(R.id.contacts_item_name);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() == IContact.TYPE_TEAM) {
            head.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(String.valueOf(contact.getDisplayName())),
                    AVATAR_SIZE, AVATAR_SIZE));
        } else {
            head.loadBuddyAvatar(contact.getContactId());
        }
        name.setText(contact.getDisplayName());
    }
}
