package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nim.uikit.support.glide.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A round avatar of an IM user: the user's picture, or the user's name on a coloured disc when the
 * user has none.
 */
public class HeadImageView extends CircleImageView {

    private static final int TEXT_SIZE = 100;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            GlideUtils.setGlideImage(getContext(), user.getAvatar(), R.drawable.nim_avatar_default, this);
            return;
        }
        String name = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
        if (TextUtils.isEmpty(name)) {
            setImageResource(R.drawable.nim_avatar_default);
            return;
        }
        Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), TEXT_SIZE, TEXT_SIZE);
        setImageBitmap(bitmap);
    }
}
