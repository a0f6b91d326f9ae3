package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which row class shows a message: by kind, and for custom messages by the attachment's class as
 * registered by the app.
 */
public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> custom = new HashMap<>();
    private static final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        custom.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        if (type == MsgTypeEnum.file || type == MsgTypeEnum.video) {
            return MsgViewHolderFile.class;
        }
        if (type == MsgTypeEnum.custom && message.getAttachment() != null) {
            Class<? extends MsgViewHolderBase> holder = custom.get(message.getAttachment().getClass());
            if (holder != null) {
                return holder;
            }
        }
        return MsgViewHolderText.class;
    }

    /** A number for each row class, the list's view type. */
    public static synchronized int viewTypeOf(Class<? extends MsgViewHolderBase> holder) {
        int index = types.indexOf(holder);
        if (index < 0) {
            types.add(holder);
            index = types.size() - 1;
        }
        return index;
    }

    public static synchronized Class<? extends MsgViewHolderBase> holderOf(int viewType) {
        return types.get(viewType);
    }

    public static MsgViewHolderBase create(int viewType, BaseMultiItemFetchLoadAdapter adapter) {
        try {
            return holderOf(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
