package com.sytenex.app.ui.dyim.searchmsg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.manager.IM.WY.SessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat that hold the searched text (opened from the global search when a chat
 * has several); a tap opens the chat at that message.
 */
public class SearchDetailActivity extends AppBaseActivity {

    private static final String EXTRA_RECORD = "EXTRA_RECORD";

    private final List<MsgIndexRecord> records = new ArrayList<>();

    public static void start(Context context, MsgIndexRecord record) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(EXTRA_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MsgIndexRecord record = (MsgIndexRecord) getIntent().getSerializableExtra(EXTRA_RECORD);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.search_detail_title, record.getCount(), record.getQuery()));
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        records.addAll(NIMClient.getService(MsgService.class).searchSessionBlock(record.getQuery(), record.getSessionType(),
                record.getSessionId()));
        List<String> rows = new ArrayList<>();
        for (MsgIndexRecord r : records) {
            rows.add(UserInfoHelper.getUserDisplayName(r.getMessage().getFromAccount()) + "  "
                    + TimeUtil.getTimeShowString(r.getTime(), false) + "\n" + r.getText());
        }
        ListView listView = (ListView) findViewById(R.id.searchResultList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MsgIndexRecord r = records.get(position);
                if (r.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(SearchDetailActivity.this, r.getSessionId(), r.getMessage());
                } else {
                    SessionHelper.startP2PSession(SearchDetailActivity.this, r.getSessionId(), r.getMessage());
                }
            }
        });
    }
}
