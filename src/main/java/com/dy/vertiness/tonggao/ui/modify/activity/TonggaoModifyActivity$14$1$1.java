/*
 * Realm write transaction that saves the activity's current edit as a local draft for the
 * logged-in user. It reuses an existing draft found by draft id or mainGuid, or else creates one.
 * It then copies the creator, the info fragment's fields, the title, the given HTML body, the
 * status, the cover images and the save time into it.
 */
package com.dy.vertiness.tonggao.ui.modify.activity;

import android.text.TextUtils;

import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.tonggao.db.TonggaoDraftModel;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.UUID;

class TonggaoModifyActivity$14$1$1 implements Realm.Transaction {
    final TonggaoModifyActivity$14$1 wrapper;
    /**
     * HTML body stored as the draft content.
     */
    final String html;

    TonggaoModifyActivity$14$1$1(TonggaoModifyActivity$14$1 wrapper, String html){
        this.wrapper = wrapper;
        this.html = html;
    }

    @Override
    public void execute(Realm realm) {
        TonggaoDraftModel draftModel = null;
        // When neither id is set, no lookup is made and a new draft is always created.
        if(!TextUtils.isEmpty(wrapper.parent.owner.draftId) || !TextUtils.isEmpty(wrapper.parent.owner.mainGuid)) {
            // Matches the draft id for the current user. When mainGuid is set, a draft with that
            // mainGuid for the same user also qualifies, and the first hit is used.
            RealmQuery<TonggaoDraftModel> query = realm.where(TonggaoDraftModel.class).equalTo("id", wrapper.parent.owner.draftId).equalTo("userId", BizInfos.getUserId());
            if(!TextUtils.isEmpty(wrapper.parent.owner.mainGuid)) {
                query.or().equalTo("mainGuid", wrapper.parent.owner.mainGuid).equalTo("userId", BizInfos.getUserId());
            }
            draftModel = query.findFirst();
        }
        if (draftModel == null) {
            // A fresh random UUID is the primary key of a new draft.
            draftModel = realm.createObject(TonggaoDraftModel.class, UUID.randomUUID().toString());
        }
        draftModel.setUserId(BizInfos.getUserId());
        // An empty creator id makes the current user the recorded creator.
        if(TextUtils.isEmpty(wrapper.parent.owner.mainCreateUserId)){
            draftModel.setMainCreateUserId(BizInfos.getUserId());
            draftModel.setMainCreateUserName(BizInfos.getUserName());
        }else{
            draftModel.setMainCreateUserId(wrapper.parent.owner.mainCreateUserId);
            draftModel.setMainCreateUserName(wrapper.parent.owner.mainCreateUserName);
        }
        draftModel.setMainAuthor(wrapper.parent.owner.infoFragment.mainAuthor);
        draftModel.setMainColumnId(wrapper.parent.owner.infoFragment.mainColumnId);
        draftModel.setMainColumnName(wrapper.parent.owner.infoFragment.mainColumnName);
        draftModel.setMainFolderId(wrapper.parent.owner.infoFragment.mainFolderId);
        draftModel.setMainFolderName(wrapper.parent.owner.infoFragment.mainFolderName);
        draftModel.setMainHeader(wrapper.parent.owner.matterFragment.biaoti.getText().toString().trim());
        draftModel.setMainKeyWords(wrapper.parent.owner.infoFragment.guanjianci.getText().toString().trim());
        draftModel.setMainSources(wrapper.parent.owner.infoFragment.laiyuan.getText().toString().trim());
        draftModel.setReleaseH5Content(html);
        draftModel.setMainGuid(wrapper.parent.owner.mainGuid);
        draftModel.setMainStatus(wrapper.parent.owner.mainStatu);

        // Rebuilds releaseLowImage on the fragment itself as well as on the draft. Non-empty URLs
        // are joined by commas, e.g. [a, "", b] gives "a,b", and a null or empty list gives "".
        if(wrapper.parent.owner.infoFragment.images != null && wrapper.parent.owner.infoFragment.images.size() != 0) {
            wrapper.parent.owner.infoFragment.releaseLowImage = "";
            for (String url : wrapper.parent.owner.infoFragment.images) {
                if(!TextUtils.isEmpty(url)) {
                    wrapper.parent.owner.infoFragment.releaseLowImage = wrapper.parent.owner.infoFragment.releaseLowImage + url + " ";
                }
            }
            wrapper.parent.owner.infoFragment.releaseLowImage = wrapper.parent.owner.infoFragment.releaseLowImage.trim().replace(" ", ",");
        }else{
            wrapper.parent.owner.infoFragment.releaseLowImage = "";
        }
        draftModel.setReleaseLowImage(wrapper.parent.owner.infoFragment.releaseLowImage);
        draftModel.setReleaseSourceUrl(wrapper.parent.owner.infoFragment.lianjie.getText().toString().trim());
        // The summary is the only text field here stored without trimming.
        draftModel.setMainSummary(wrapper.parent.owner.infoFragment.zhaiyao.getText().toString());
        draftModel.setReleaseEyebrowHead(wrapper.parent.owner.infoFragment.yinti.getText().toString().trim());
        draftModel.setReleaseSubtitle(wrapper.parent.owner.infoFragment.fubiaoti.getText().toString().trim());

        // Modification time in epoch milliseconds, set last.
        draftModel.setLastModifTime(System.currentTimeMillis());
    }
}
