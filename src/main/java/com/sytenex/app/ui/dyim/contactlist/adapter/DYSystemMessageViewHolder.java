/*
 * Renders one friend-verification system message: the sender's avatar and name, the notification
 * text, and either an accept button or a status label. refresh uses MessageHelper and the message
 * status to pick which of the two shows. setListener wires the button, which switches the row to a
 * sending label before it reports the message. The button reports whichever message refresh bound
 * last, so a recycled holder reports its current row.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.view.View;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.helper.MessageHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class DYSystemMessageViewHolder extends TViewHolder {
    HeadImageView headImageView;
    TextView tv_name, tv_msg, tv_receive, tv_hasadd;
    private SystemMessage message;

    @Override
    protected int getResId() {
        return R.layout.item_newfriend;
    }

    @Override
    protected void inflate() {
        headImageView = (HeadImageView) view.findViewById(R.id.img_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_receive = (TextView) view.findViewById(R.id.tv_receive);
        tv_hasadd = (TextView) view.findViewById(R.id.tv_hasadd);
    }

    @Override
    protected void refresh(Object item) {
        this.message = (SystemMessage) item;
        headImageView.loadBuddyAvatar(this.message.getFromAccount());
        tv_name.setText(UserInfoHelper.getUserDisplayName(this.message.getFromAccount()));
        tv_msg.setText(MessageHelper.getVerifyNotificationText(this.message));
        // A message that needs no handling shows the accepted label. One that needs handling but
        // is past the init status shows its deal result instead of the button.
        if (!MessageHelper.isVerifyMessageNeedDeal(this.message)) {
            tv_receive.setVisibility(View.GONE);
            tv_hasadd.setVisibility(View.VISIBLE);
            tv_hasadd.setText(R.string.msg_has_accepted);
        } else {
            if (this.message.getStatus() == SystemMessageStatus.init) {
                tv_hasadd.setVisibility(View.GONE);
                tv_receive.setVisibility(View.VISIBLE);
            } else {
                tv_hasadd.setVisibility(View.VISIBLE);
                tv_receive.setVisibility(View.GONE);
                tv_hasadd.setText(MessageHelper.getVerifyNotificationDealResult(this.message));
            }
        }
    }

    /**
     * Null is ignored, so the row is redrawn only for an actual message.
     */
    public void refreshDirectly(SystemMessage systemMessage) {
        if (systemMessage != null) {
            refresh(systemMessage);
        }
    }

    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        // A null listener leaves any earlier listener and click handler in place.
        if (listener == null) {
            return;
        }
        this.listener = listener;
        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and the sending label shown before onAgree runs, so the row
                // cannot be tapped again until the next refresh.
                setReplySending();
                DYSystemMessageViewHolder.this.listener.onAgree(message);
            }
        });
    }

    public interface SystemMessageListener {

        void onAgree(SystemMessage data);

    }

    private void setReplySending() {
        tv_receive.setVisibility(View.GONE);
        tv_hasadd.setVisibility(View.VISIBLE);
        tv_hasadd.setText(R.string.msg_sending);
    }
}
