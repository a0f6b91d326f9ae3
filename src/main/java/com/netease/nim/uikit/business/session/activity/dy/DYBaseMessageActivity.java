/*
 * Base class for chat screens whose subclasses supply the layout id, the toolbar setup and the
 * MessageFragment to show. onCreate sets the layout and runs initToolBar before parseIntent, and
 * parseIntent adds the intent's option buttons to the toolbar returned by getToolBar. The fragment
 * is then installed through switchContent. Back presses go to the fragment first. Activity results
 * go to the fragment and then to the session customization.
 */
package com.netease.nim.uikit.business.session.activity.dy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

public abstract class DYBaseMessageActivity extends DYBaseActivity {

    /**
     * 聊天对象帐号
     */
    protected String sessionId;


    /**
     * Set in onCreate from the fragment returned by switchContent and used for back and result
     * forwarding; null checks guard its use.
     */
    private MessageFragment messageFragment;

    /**
     * Null when the launching intent carries no "customization" extra; then no toolbar buttons are
     * added and results are not forwarded to it.
     */
    private SessionCustomization customization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        parseIntent();
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    @Override
    public void onBackPressed() {
        // The activity handles back itself only when there is no fragment or the fragment returns
        // false, meaning it did not consume the press.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Results also reach the customization, so both it and the fragment can react to the same
        // request code.
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void parseIntent() {
        // Stays null when the intent has no "account" extra; button clicks then receive null as
        // the session id.
        sessionId = getIntent().getStringExtra("account");

        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }
    }

    /**
     * Puts one ImageView per option button into an inflated horizontal layout and attaches it to
     * the toolbar's right side. Each view forwards clicks to its button with the current
     * sessionId.
     */
    private void addRightCustomViewOnActionBar(final DYBaseActivity activity, List<SessionCustomization.OptionsButton> buttons) {

        // A null or empty list adds nothing, so the toolbar is left unchanged.
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        Toolbar toolbar = getToolBar();
        if (toolbar == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.nim_action_bar_custom_view, null);
        // One LayoutParams instance is shared by every image view; each loop pass writes the same
        // values again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView imageView = new ImageView(activity);
            params.height = ScreenUtil.dip2px(24);
            params.weight = ScreenUtil.dip2px(16);
            imageView.setImageResource(button.iconId);
            // Horizontal padding is 8dp converted to pixels, while vertical padding is a raw 5
            // pixels.
            imageView.setPadding(ScreenUtil.dip2px(8), 5, ScreenUtil.dip2px(8), 5);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sessionId is read from the field when the click happens, not when the
                    // listener is created.
                    button.onClick(DYBaseMessageActivity.this, v, sessionId);
                }
            });

            layout.addView(imageView, params);
        }

        Toolbar.LayoutParams customParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Right gravity places the whole group of buttons at the toolbar's end edge, vertically
        // centered.
        customParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // First of the bar's views, so the Toolbar measures it before the title, which takes what is left.
        toolbar.addView(layout, 0, customParams);
    }

}
