package com.netease.nim.uikit.business.contact.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked contacts in the order they were picked (shown as avatars).
 */
public class ContactSelectAvatarAdapter extends BaseAdapter {

    private final Context context;
    private final List<IContact> selected = new ArrayList<>();

    public ContactSelectAvatarAdapter(Context context) {
        this.context = context;
    }

    public void addContact(IContact contact) {
        selected.add(contact);
        notifyDataSetChanged();
    }

    public void removeContact(IContact contact) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getContactId().equals(contact.getContactId())) {
                selected.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public List<IContact> getSelectedContacts() {
        return new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return selected.size();
    }

    @Override
    public Object getItem(int position) {
        return selected.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadImageView view = convertView instanceof HeadImageView ? (HeadImageView) convertView : new HeadImageView(context);
        view.loadBuddyAvatar(selected.get(position).getContactId());
        return view;
    }
}
