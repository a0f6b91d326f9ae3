package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

/**
 * The row of a found message: who it was with, its text and time.
 */
public class MsgHolder extends AbsContactViewHolder<MsgItem> {

    private HeadImageView head;
    private TextView name;
    private TextView desc;
    private TextView time;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_msg_item, null);
        head = (HeadImageView) view.findViewById(R.id.contacts_item_head);
        name = (TextView) view.findViewById(R.id.contacts_item_name);
        desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        time = (TextView) view.findViewById(R.id.contacts_item_time);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, MsgItem item) {
        IContact contact = item.getContact();
        if (contact.getContactType() == IContact.TYPE_TEAM) {
            head.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(String.valueOf(contact.getDisplayName())), 100, 100));
        } else {
            head.loadBuddyAvatar(contact.getContactId());
        }
        name.setText(contact.getDisplayName());
        desc.setText(item.getRecord().getText());
        time.setText(TimeUtil.getTimeShowString(item.getRecord().getTime(), false));
    }
}
