package com.sytenex.app.ui.dyim.contactlist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;

/**
 * My friends in the IM service, grouped by the first letter of their names; a tap opens the
 * friend's profile.
 */
public class MyFriendsActivity extends AppBaseActivity {

    private ContactDataAdapter adapter;
    private RelativeLayout rl_empty;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.wodehaoyou);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        ListView lv_friends = (ListView) findViewById(R.id.lv_friends);
        adapter = new ContactDataAdapter(this, new ContactGroupStrategy(), new ContactDataProvider(1));
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(1, ContactHolder.class);
        lv_friends.setAdapter(adapter);
        lv_friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AbsContactItem item = (AbsContactItem) adapter.getItem(position);
                if (item instanceof ContactItem) {
                    IMUserInfoActivity.gotoActivity(MyFriendsActivity.this, ((ContactItem) item).getContact().getContactId(), true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Friends removed on the profile screen are gone when coming back.
        adapter.load(true);
        rl_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
