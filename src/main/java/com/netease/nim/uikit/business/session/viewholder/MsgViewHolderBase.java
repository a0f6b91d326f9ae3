package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: the sender's avatar (left for received, right for sent messages), name and
 * time around the content, whose layout and filling each kind of message gives.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    private LinearLayout body;
    private HeadImageView avatarLeft;
    private HeadImageView avatarRight;
    private TextView nameText;
    private TextView timeText;
    private TextView statusText;
    protected FrameLayout contentContainer;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** Builds the row view for the parent list. */
    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        body = (LinearLayout) view.findViewById(R.id.message_item_body);
        avatarLeft = (HeadImageView) view.findViewById(R.id.message_item_portrait_left);
        avatarRight = (HeadImageView) view.findViewById(R.id.message_item_portrait_right);
        nameText = (TextView) view.findViewById(R.id.message_item_nickname);
        timeText = (TextView) view.findViewById(R.id.message_item_time);
        statusText = (TextView) view.findViewById(R.id.message_item_status);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        view.setTag(this);
        return view;
    }

    /** Shows the given message in the row. */
    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        (received ? avatarLeft : avatarRight).loadBuddyAvatar(message.getFromAccount());
        nameText.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        nameText.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        body.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        timeText.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        statusText.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }
}
