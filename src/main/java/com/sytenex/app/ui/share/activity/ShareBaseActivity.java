package com.sytenex.app.ui.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sytenex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Share screen opened by the detail screens (directly or through the action
 * "multi.activity.ShareBaseActivity.action"). It takes either a custom message payload in the
 * "attachment" extra or plain text in the "text" extra, and sends it to a chat picked from the
 * recent contacts, or hands it to another app. The result is RESULT_OK once it has been sent.
 */
public class ShareBaseActivity extends AppCompatActivity {

    public static final String ACTION = "multi.activity.ShareBaseActivity.action";

    private DefaultCustomAttachment attachment;
    private String text;
    private final List<RecentContact> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_base);
        attachment = (DefaultCustomAttachment) getIntent().getSerializableExtra("attachment");
        text = getIntent().getStringExtra("text");

        TextView tvContent = findViewById(R.id.tv_share_content);
        tvContent.setText(shareText());

        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_share_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, shareText());
                startActivity(Intent.createChooser(send, getString(R.string.share_base_title)));
                setResult(RESULT_OK);
                finish();
            }
        });

        ListView lvContacts = findViewById(R.id.lv_share_contacts);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendTo(contacts.get(position));
            }
        });
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                contacts.clear();
                adapter.clear();
                if (param != null) {
                    for (RecentContact contact : param) {
                        contacts.add(contact);
                        adapter.add(TextUtils.isEmpty(contact.getFromNick()) ? contact.getContactId() : contact.getFromNick());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(ShareBaseActivity.this, "获取最近联系人失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(ShareBaseActivity.this, "获取最近联系人失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Text form of what is shared: the plain text, else the payload's title, content and link. */
    private String shareText() {
        if (attachment == null) {
            return text == null ? "" : text;
        }
        StringBuilder sb = new StringBuilder();
        appendLine(sb, attachment.getTitle());
        appendLine(sb, attachment.getContent());
        appendLine(sb, TextUtils.isEmpty(attachment.getCompleteUrl()) ? attachment.getUrl() : attachment.getCompleteUrl());
        return sb.toString();
    }

    private static void appendLine(StringBuilder sb, String s) {
        if (!TextUtils.isEmpty(s)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(s);
        }
    }

    private void sendTo(RecentContact contact) {
        IMMessage message;
        if (attachment != null) {
            message = MessageBuilder.createCustomMessage(contact.getContactId(), contact.getSessionType(), "自定义消息", attachment);
        } else {
            message = MessageBuilder.createTextMessage(contact.getContactId(), contact.getSessionType(), shareText());
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(ShareBaseActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(ShareBaseActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
