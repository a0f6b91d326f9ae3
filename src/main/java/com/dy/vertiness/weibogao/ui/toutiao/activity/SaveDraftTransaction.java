/*
 * Saves the editor's content as a local Realm draft. Inside the transaction it looks up the
 * current user's draft by the host's draftId, or creates a new one keyed by a random UUID. It then
 * copies the title, column, folder, image, summary, introduction and the given HTML body from the
 * host's fragments into it.
 */
package com.dy.vertiness.weibogao.ui.toutiao.activity;

import android.text.TextUtils;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.weibogao.db.WeiboDraftModel;

import io.realm.Realm;

import java.util.UUID;

class SaveDraftTransaction implements Realm.Transaction {
    final ToutiaoModifyActivity$12$1 parent;
    /**
     * HTML body of the article, written as the draft's H5 content.
     */
    final String html;

    SaveDraftTransaction(ToutiaoModifyActivity$12$1 parent, String html) {
        this.parent = parent;
        this.html = html;
    }

    @Override
    public void execute(Realm realm) {
        WeiboDraftModel draftModel = null;
        // The match needs both the id and the user id, so a draft id belonging to another user
        // finds nothing and a new draft is created.
        if (!TextUtils.isEmpty(parent.outer.host.draftId)) {
            draftModel = realm.where(WeiboDraftModel.class)
                    .equalTo("id", parent.outer.host.draftId)
                    .equalTo("userId", BizInfos.getUserId()).findFirst();
        }
        if (draftModel == null) {
            // An empty draftId or no match gives a fresh draft with a random UUID primary key.
            draftModel = realm.createObject(WeiboDraftModel.class, UUID.randomUUID().toString());
        }
        draftModel.setUserId(BizInfos.getUserId());
        // Stamped with the current time in milliseconds since the epoch.
        draftModel.setLastModifTime(System.currentTimeMillis());
        draftModel.setMainHeader(parent.outer.host.matterFragment.biaoti.getText().toString().trim());
        // Null fragment values are stored as empty strings.
        draftModel.setMainColumnId(parent.outer.host.infoFragment.mainColumnId == null ? "" : parent.outer.host.infoFragment.mainColumnId);
        draftModel.setMainColumnName(parent.outer.host.infoFragment.mainColumnName == null ? "" : parent.outer.host.infoFragment.mainColumnName);
        draftModel.setMainFolderId(parent.outer.host.infoFragment.mainFolderId == null ? "" : parent.outer.host.infoFragment.mainFolderId);
        draftModel.setMainFolderName(parent.outer.host.infoFragment.mainFolderName == null ? "" : parent.outer.host.infoFragment.mainFolderName);
        draftModel.setMbLowImage(parent.outer.host.infoFragment.mbLowImage == null ? "" : parent.outer.host.infoFragment.mbLowImage);
        draftModel.setMainSummary(parent.outer.host.infoFragment.zhaiyao.getText().toString().trim());
        draftModel.setMbIntroduction(parent.outer.host.infoFragment.daoyu.getText().toString().trim());
        // The draft type is always written as "1" here.
        draftModel.setMbType("1");
        draftModel.setMbH5Content(html);
    }
}
