package com.sytenex.app.manager.IM.WY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.custommsg.CustomAttachParser;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.CaptureAction;
import com.netease.nim.uikit.business.session.actions.ChooseMediaAction;
import com.netease.nim.uikit.business.session.actions.FileAction;
import com.netease.nim.uikit.business.session.actions.MissionAction;
import com.netease.nim.uikit.business.session.actions.ReportAction;
import com.netease.nim.uikit.business.session.actions.RichengAction;
import com.netease.nim.uikit.business.session.actions.TopicAction;
import com.netease.nim.uikit.business.session.activity.dy.DYP2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.dy.DYTeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.sytenex.app.R;
import com.sytenex.app.manager.IM.MsgViewHolderDyCustom;
import com.sytenex.app.ui.dyim.contactlist.activity.TeamMemberListActivity;
import com.sytenex.app.ui.dyim.contactsettings.PersonalContactSettingActivity;
import com.sytenex.app.ui.nim.activity.SpecificIMMessageListActivity;

import java.util.ArrayList;

/**
 * The IM setup of the app and the way into its chats: the cards (missions, events, reports,
 * topics, ...) are custom messages shown by MsgViewHolderDyCustom; one-to-one and team chats get
 * the input-panel actions for pictures, the camera, files and those cards, and the one-to-one chat
 * a settings button, the team chat one button per kind of card for the works shared into the team
 * and one to the list of its members.
 */
public class SessionHelper {

    private static boolean initialized;

    /**
     * Registers the card messages with the IM service and the chat list, and the team chat's
     * options with the UI kit for the team chats it opens (once).
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        MsgViewHolderFactory.register(DefaultCustomAttachment.class, MsgViewHolderDyCustom.class);
        NimUIKit.setCommonTeamSessionCustomization(teamCustomization());
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /** Opens the chat with the account, at the given message when there is one. */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        init();
        DYP2PMessageActivity.start(context, account, p2pCustomization(), anchor);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        init();
        DYTeamMessageActivity.start(context, teamId, teamCustomization(), anchor);
    }

    private static ArrayList<BaseAction> commonActions() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ChooseMediaAction());
        actions.add(new CaptureAction());
        actions.add(new FileAction());
        actions.add(new MissionAction());
        actions.add(new RichengAction());
        actions.add(new ReportAction());
        actions.add(new TopicAction());
        return actions;
    }

    private static SessionCustomization p2pCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = commonActions();
        SessionCustomization.OptionsButton settings = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                Intent intent = new Intent(context, PersonalContactSettingActivity.class);
                intent.putExtra("EXT_ACCOUNT", sessionId);
                context.startActivity(intent);
            }
        };
        settings.iconId = R.drawable.nim_ic_message_actionbar_p2p_add;
        customization.buttons = new ArrayList<>();
        customization.buttons.add(settings);
        return customization;
    }

    /** Below the codes of the input-panel actions (theirs are 256 and up), so MessageFragment keeps it. */
    public static final int REQUEST_SHARED_ITEMS = 9;

    private static SessionCustomization teamCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = commonActions();
        customization.buttons = new ArrayList<>();
        customization.buttons.add(sharedItems(40, R.drawable.ic_renwu_icon));
        customization.buttons.add(sharedItems(50, R.drawable.tools_im_calendar_icon));
        customization.buttons.add(sharedItems(1, R.drawable.ic_baoti_icon));
        customization.buttons.add(sharedItems(2, R.drawable.ic_xuanti_icon));
        SessionCustomization.OptionsButton members = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                ArrayList<String> accounts = new ArrayList<>();
                for (TeamMember member : NimUIKit.getTeamProvider().getTeamMemberList(sessionId)) {
                    accounts.add(member.getAccount());
                }
                Intent intent = new Intent(context, TeamMemberListActivity.class);
                intent.putStringArrayListExtra("memberAccounts", accounts);
                context.startActivity(intent);
            }
        };
        members.iconId = R.drawable.control_members;
        customization.buttons.add(members);
        return customization;
    }

    /** Opens the team's shared works of one card type (40 mission, 50 event, 1 report, 2 topic). */
    private static SessionCustomization.OptionsButton sharedItems(final int type, int iconId) {
        SessionCustomization.OptionsButton button = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                Intent intent = new Intent(context, SpecificIMMessageListActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("sessionType", SessionTypeEnum.Team.getValue());
                intent.putExtra("type", type);
                ((Activity) context).startActivityForResult(intent, REQUEST_SHARED_ITEMS);
            }
        };
        button.iconId = iconId;
        return button;
    }
}
