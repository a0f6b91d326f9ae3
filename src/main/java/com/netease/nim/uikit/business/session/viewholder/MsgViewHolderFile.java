package com.netease.nim.uikit.business.session.viewholder;

import android.text.format.Formatter;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * A file (or video) message: the file's name and size.
 */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private TextView fileName;
    private TextView fileSize;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        fileName = findViewById(R.id.message_item_file_name_label);
        fileSize = findViewById(R.id.message_item_file_detail_label);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        fileName.setText(attachment.getDisplayName());
        fileSize.setText(Formatter.formatFileSize(context, attachment.getSize()));
    }
}
