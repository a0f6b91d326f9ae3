/*
 * Keeps one locally saved manuscript draft as a Realm record, holding the manuscript's title
 * lines, summary, keywords, author, column and folder placement, body content, attached image and
 * last edit time. Each draft is keyed by its own id, which is separate from mainGuid, the value
 * that ties the draft to a manuscript on the server. All state sits in private fields that are
 * reached through getter and setter pairs. For a stored (managed) instance, Realm's generated
 * proxy overrides these accessors, so every setter call on such an instance has to run inside a
 * write transaction.
 */
package com.dy.vertiness.newspaper.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 稿件草稿箱 基本信息
 */

public class NewspaperDraftModel extends RealmObject{

    /**
     * The mainCreateUser pair records who created the manuscript and is stored separately from
     * userId below; nothing in this class keeps the two in step.
     */
    private String mainCreateUserName;         //创建人名称
    private String mainCreateUserId;           //创建人id
    /**
     * This field is neither indexed nor unique, so several drafts may hold the same mainGuid; it
     * stays null until set.
     */
    private String mainGuid;                //稿件id
    /**
     * It reads as 0 until set, because that is the int default, so a stored 0 cannot be told apart
     * from a status that was never assigned.
     */
    private int mainStatus;                 //稿件状态
    /**
     * As the Realm primary key, at most one stored draft can have a given id: copyToRealmOrUpdate
     * replaces the draft with the same id, while copyToRealm of a second object with that id
     * throws.
     */
    @PrimaryKey
    private String id;                      //草稿id
    private String userId;                      //草稿创建人id
    private String releaseSubtitle;         //副标题
    private String mainSummary;             //摘要
    private String mainHeader;              //标题
    private String mainColumnId;            //稿件编目  id
    private String mainColumnName;          //稿件自定义编目
    private String mainAuthor;              //作者
    private String mainSources;             //作者单位
    private String mainFolderName;          //文件夹名称
    private String mainFolderId;            //文件夹id
    private String releaseEyebrowHead;      //引题（眉题）
    private String releaseH5Content;        //稿件内容
    private String mainKeyWords;            //关键字
    private String releaseSourceUrl;        //原文链接地址
    private String releaseLowImage;         //附图
    /**
     * It reads as 0 until set, and the class assigns no unit and never updates it by itself, so
     * callers must set it on each edit for it to reflect the latest change.
     */
    private long lastModifTime;            //最后编辑时间

    /**
     * Realm needs a public no-argument constructor to create instances when it loads query
     * results, so this one must remain even if other constructors are added.
     */
    public NewspaperDraftModel() {
    }

    public String getMainCreateUserName() {
        return mainCreateUserName;
    }

    public void setMainCreateUserName(String mainCreateUserName) {
        this.mainCreateUserName = mainCreateUserName;
    }

    public String getMainCreateUserId() {
        return mainCreateUserId;
    }

    public void setMainCreateUserId(String mainCreateUserId) {
        this.mainCreateUserId = mainCreateUserId;
    }

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * Realm refuses to change the primary key of an object that is already stored, so set id on an
     * unmanaged instance before it is first copied into Realm.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReleaseSubtitle() {
        return releaseSubtitle;
    }

    public void setReleaseSubtitle(String releaseSubtitle) {
        this.releaseSubtitle = releaseSubtitle;
    }

    public String getMainSummary() {
        return mainSummary;
    }

    public void setMainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainColumnId() {
        return mainColumnId;
    }

    public void setMainColumnId(String mainColumnId) {
        this.mainColumnId = mainColumnId;
    }

    public String getMainColumnName() {
        return mainColumnName;
    }

    public void setMainColumnName(String mainColumnName) {
        this.mainColumnName = mainColumnName;
    }

    public String getMainAuthor() {
        return mainAuthor;
    }

    public void setMainAuthor(String mainAuthor) {
        this.mainAuthor = mainAuthor;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getMainFolderName() {
        return mainFolderName;
    }

    public void setMainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    public String getMainFolderId() {
        return mainFolderId;
    }

    public void setMainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    public String getReleaseEyebrowHead() {
        return releaseEyebrowHead;
    }

    public void setReleaseEyebrowHead(String releaseEyebrowHead) {
        this.releaseEyebrowHead = releaseEyebrowHead;
    }

    public String getReleaseH5Content() {
        return releaseH5Content;
    }

    public void setReleaseH5Content(String releaseH5Content) {
        this.releaseH5Content = releaseH5Content;
    }

    public String getMainKeyWords() {
        return mainKeyWords;
    }

    public void setMainKeyWords(String mainKeyWords) {
        this.mainKeyWords = mainKeyWords;
    }

    public String getReleaseSourceUrl() {
        return releaseSourceUrl;
    }

    public void setReleaseSourceUrl(String releaseSourceUrl) {
        this.releaseSourceUrl = releaseSourceUrl;
    }

    public String getReleaseLowImage() {
        return releaseLowImage;
    }

    public void setReleaseLowImage(String releaseLowImage) {
        this.releaseLowImage = releaseLowImage;
    }

    public long getLastModifTime() {
        return lastModifTime;
    }

    public void setLastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
    }
}
