/*
 * Realm transaction body that writes the current editor state into one WeixinDraftModel row. That
 * row is either an existing draft found for this user or a newly created one. Every value is read
 * at execute time from parent.outer.owner and its matterFragment and infoFragment, so those views
 * must still hold the user's input when the transaction runs. Along the way it rebuilds
 * infoFragment.wcLowImage from the image list, leaving the comma-joined string on the fragment as
 * well as on the model.
 */
package com.dy.vertiness.weixingao.ui.modify.activity;

import android.text.TextUtils;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.weixingao.db.WeixinDraftModel;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinInfoFragment;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.UUID;

class DraftSaveTransaction implements Realm.Transaction {
    final WeixinModifyActivity$14$1 parent;
    final String html;

    DraftSaveTransaction(WeixinModifyActivity$14$1 weixinModifyActivity$14$1, String str) {
        this.parent = weixinModifyActivity$14$1;
        this.html = str;
    }

    @Override // io.realm.Realm.Transaction
    public void execute(Realm realm) {
        WeixinDraftModel model = null;
        // A lookup runs only if a draft id or a mainGuid is known; with both empty the save always
        // creates a new row.
        if (!TextUtils.isEmpty(this.parent.outer.owner.draftId) || !TextUtils.isEmpty(this.parent.outer.owner.mainGuid)) {
            RealmQuery<WeixinDraftModel> query = realm.where(WeixinDraftModel.class).equalTo("id", this.parent.outer.owner.draftId).equalTo("userId", BizInfos.getUserId());
            if (!TextUtils.isEmpty(this.parent.outer.owner.mainGuid)) {
                // When mainGuid is set, an or() branch is appended that matches rows with that
                // mainGuid for the same user, so a row can be found by mainGuid when the id does
                // not match.
                query.or().equalTo("mainGuid", this.parent.outer.owner.mainGuid).equalTo("userId", BizInfos.getUserId());
            }
            model = query.findFirst();
        }
        if (model == null) {
            // No match: a new row keyed by a random UUID string is created inside this
            // transaction.
            model = realm.createObject(WeixinDraftModel.class, UUID.randomUUID().toString());
        }
        model.setUserId(BizInfos.getUserId());
        // Without a recorded creator the current user becomes the creator; otherwise the owner's
        // creator id and name are kept.
        if (TextUtils.isEmpty(this.parent.outer.owner.mainCreateUserId)) {
            model.setMainCreateUserId(BizInfos.getUserId());
            model.setMainCreateUserName(BizInfos.getUserName());
        } else {
            model.setMainCreateUserId(this.parent.outer.owner.mainCreateUserId);
            model.setMainCreateUserName(this.parent.outer.owner.mainCreateUserName);
        }
        model.setMainGuid(this.parent.outer.owner.mainGuid);
        model.setMainStatus(this.parent.outer.owner.mainStatu);
        model.setLastModifTime(System.currentTimeMillis());
        // These four column and folder fields fall back to empty strings when the fragment holds
        // null, so the model never receives null for them.
        model.setMainColumnId(this.parent.outer.owner.infoFragment.mainColumnId == null ? "" : this.parent.outer.owner.infoFragment.mainColumnId);
        model.setMainColumnName(this.parent.outer.owner.infoFragment.mainColumnName == null ? "" : this.parent.outer.owner.infoFragment.mainColumnName);
        model.setMainFolderId(this.parent.outer.owner.infoFragment.mainFolderId == null ? "" : this.parent.outer.owner.infoFragment.mainFolderId);
        model.setMainFolderName(this.parent.outer.owner.infoFragment.mainFolderName == null ? "" : this.parent.outer.owner.infoFragment.mainFolderName);
        model.setMainHeader(this.parent.outer.owner.matterFragment.biaoti.getText().toString().trim());
        model.setMainSources(this.parent.outer.owner.infoFragment.laiyuan.getText().toString().trim());
        model.setMainSummary(this.parent.outer.owner.infoFragment.zhaiyao.getText().toString().trim());
        // The same HTML is stored twice: stripped to plain text here, and unchanged as the H5
        // content on the next line.
        model.setMainTextContent(Html2TextUtil.StripHT(this.html));
        model.setWcH5Content(this.html);
        if (this.parent.outer.owner.infoFragment.images == null || this.parent.outer.owner.infoFragment.images.size() == 0) {
            this.parent.outer.owner.infoFragment.wcLowImage = "";
        } else {
            // The string is reset first, so images from an earlier save are not appended again.
            this.parent.outer.owner.infoFragment.wcLowImage = "";
            Iterator<String> it = this.parent.outer.owner.infoFragment.images.iterator();
            while (it.hasNext()) {
                String string = it.next();
                if (!TextUtils.isEmpty(string)) {
                    WeixinInfoFragment weixinInfoFragment = this.parent.outer.owner.infoFragment;
                    weixinInfoFragment.wcLowImage = weixinInfoFragment.wcLowImage + string + " ";
                }
            }
            // Non-empty entries are joined with spaces, then trimmed, and the spaces become
            // commas; for example ["a.jpg", "", "b.jpg"] gives "a.jpg b.jpg " and then
            // "a.jpg,b.jpg".
            this.parent.outer.owner.infoFragment.wcLowImage = this.parent.outer.owner.infoFragment.wcLowImage.trim().replace(" ", ",");
        }
        model.setWcLowImage(this.parent.outer.owner.infoFragment.wcLowImage);
        // The fabuzhengwen switch state is stored as an int flag: 1 when opened, 0 otherwise.
        model.setWcLowImageH5(this.parent.outer.owner.infoFragment.fabuzhengwen.isOpened() ? 1 : 0);
        model.setUserColumnIds(WeixinDataUtil.getColumnJson());
        model.setWcNickname(this.parent.outer.owner.infoFragment.nicheng.getText().toString().trim());
        model.setWcSourceUrl(this.parent.outer.owner.infoFragment.lianjie.getText().toString());
    }
}
