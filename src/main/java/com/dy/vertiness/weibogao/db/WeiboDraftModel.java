/*
 * Holds one locally stored microblog draft as a Realm record, keyed by a string id and tagged with
 * a user id and a last-modified long. Every public getter and setter forwards to a matching
 * realmGet$ or realmSet$ method instead of touching the field directly. On a plain instance those
 * methods read and write the private fields, while a Realm-managed proxy subclass overrides them
 * to use the database row. The constructor hooks a managed instance into its Realm context before
 * any accessor runs, and managed instances stay bound to the Realm and thread they came from.
 */
package com.dy.vertiness.weibogao.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dy_vertiness_weibogao_db_WeiboDraftModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm stores each persisted field below as a column, so renaming or retyping a field changes the
 * stored schema and needs a matching schema version and migration.
 */
public class WeiboDraftModel  extends RealmObject
        implements com_dy_vertiness_weibogao_db_WeiboDraftModelRealmProxyInterface {

    /**
     * Realm keeps this id unique: copyToRealm with an id that is already stored throws, while
     * copyToRealmOrUpdate overwrites that draft, so the id the caller picks decides whether a save
     * creates a draft or replaces one.
     */
    @PrimaryKey
    private String id;                  //主键

    private String userId;              //用户账号

    /**
     * This is a primitive long, so an unset draft reads 0 rather than null; nothing here converts
     * or checks the unit callers store.
     */
    private long lastModifTime;         //最后一次修改时间

    private String mainHeader;

    private String mainColumnId;

    private String mainColumnName;

    private String mainFolderName;

    private String mainFolderId;

    private String mbH5Content;

    private String mainSummary;

    private String mbType;

    private String mbIntroduction;

    private String mbLowImage;

    //文本微博
    private String mainTextContent;

    /**
     * Realm creates managed objects through this no-argument constructor, so it has to stay public
     * and take no arguments.
     */
    public WeiboDraftModel() {
        // The check is false for a plain new WeiboDraftModel(), so unmanaged drafts skip it. For a
        // proxy subclass it injects the object context before the first realmGet$ or realmSet$
        // call, because those calls need it to find their row.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Going through realmGet$id lets a managed proxy return the stored value; reading the field
     * directly on a managed object would see the unpopulated Java field instead.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * On a managed draft this must run inside a Realm write transaction, or Realm throws. A
     * managed object's primary key also cannot be changed after it is created. Unmanaged drafts
     * accept the call anywhere.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public long getLastModifTime() {
        return realmGet$lastModifTime();
    }

    public void setLastModifTime(long lastModifTime) {
        realmSet$lastModifTime(lastModifTime);
    }

    public String getMainHeader() {
        return realmGet$mainHeader();
    }

    public void setMainHeader(String mainHeader) {
        realmSet$mainHeader(mainHeader);
    }

    public String getMainColumnId() {
        return realmGet$mainColumnId();
    }

    public void setMainColumnId(String mainColumnId) {
        realmSet$mainColumnId(mainColumnId);
    }

    public String getMainColumnName() {
        return realmGet$mainColumnName();
    }

    public void setMainColumnName(String mainColumnName) {
        realmSet$mainColumnName(mainColumnName);
    }

    public String getMainFolderName() {
        return realmGet$mainFolderName();
    }

    public void setMainFolderName(String mainFolderName) {
        realmSet$mainFolderName(mainFolderName);
    }

    public String getMainFolderId() {
        return realmGet$mainFolderId();
    }

    public void setMainFolderId(String mainFolderId) {
        realmSet$mainFolderId(mainFolderId);
    }

    public String getMbH5Content() {
        return realmGet$mbH5Content();
    }

    public void setMbH5Content(String mbH5Content) {
        realmSet$mbH5Content(mbH5Content);
    }

    public String getMainSummary() {
        return realmGet$mainSummary();
    }

    public void setMainSummary(String mainSummary) {
        realmSet$mainSummary(mainSummary);
    }

    public String getMbType() {
        return realmGet$mbType();
    }

    public void setMbType(String mbType) {
        realmSet$mbType(mbType);
    }

    public String getMbIntroduction() {
        return realmGet$mbIntroduction();
    }

    public void setMbIntroduction(String mbIntroduction) {
        realmSet$mbIntroduction(mbIntroduction);
    }

    public String getMbLowImage() {
        return realmGet$mbLowImage();
    }

    public void setMbLowImage(String mbLowImage) {
        realmSet$mbLowImage(mbLowImage);
    }

    public String getMainTextContent() {
        return realmGet$mainTextContent();
    }

    public void setMainTextContent(String mainTextContent) {
        realmSet$mainTextContent(mainTextContent);
    }

    /**
     * These are the base accessors that unmanaged instances use, and the same pattern repeats for
     * each field below: each get/set pair touches only its own field with no validation, so null
     * or empty strings are stored exactly as given.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public long realmGet$lastModifTime() {
        return lastModifTime;
    }

    @Override
    public void realmSet$lastModifTime(long lastModifTime) {
        this.lastModifTime = lastModifTime;
    }

    @Override
    public String realmGet$mainHeader() {
        return mainHeader;
    }

    @Override
    public void realmSet$mainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    @Override
    public String realmGet$mainColumnId() {
        return mainColumnId;
    }

    @Override
    public void realmSet$mainColumnId(String mainColumnId) {
        this.mainColumnId = mainColumnId;
    }

    @Override
    public String realmGet$mainColumnName() {
        return mainColumnName;
    }

    @Override
    public void realmSet$mainColumnName(String mainColumnName) {
        this.mainColumnName = mainColumnName;
    }

    @Override
    public String realmGet$mainFolderName() {
        return mainFolderName;
    }

    @Override
    public void realmSet$mainFolderName(String mainFolderName) {
        this.mainFolderName = mainFolderName;
    }

    @Override
    public String realmGet$mainFolderId() {
        return mainFolderId;
    }

    @Override
    public void realmSet$mainFolderId(String mainFolderId) {
        this.mainFolderId = mainFolderId;
    }

    @Override
    public String realmGet$mbH5Content() {
        return mbH5Content;
    }

    @Override
    public void realmSet$mbH5Content(String mbH5Content) {
        this.mbH5Content = mbH5Content;
    }

    @Override
    public String realmGet$mainSummary() {
        return mainSummary;
    }

    @Override
    public void realmSet$mainSummary(String mainSummary) {
        this.mainSummary = mainSummary;
    }

    @Override
    public String realmGet$mbType() {
        return mbType;
    }

    @Override
    public void realmSet$mbType(String mbType) {
        this.mbType = mbType;
    }

    @Override
    public String realmGet$mbIntroduction() {
        return mbIntroduction;
    }

    @Override
    public void realmSet$mbIntroduction(String mbIntroduction) {
        this.mbIntroduction = mbIntroduction;
    }

    @Override
    public String realmGet$mbLowImage() {
        return mbLowImage;
    }

    @Override
    public void realmSet$mbLowImage(String mbLowImage) {
        this.mbLowImage = mbLowImage;
    }

    @Override
    public String realmGet$mainTextContent() {
        return mainTextContent;
    }

    /**
     * This is the last accessor pair; like the rest, it accepts any string, including null, and
     * leaves content checks to the callers.
     */
    @Override
    public void realmSet$mainTextContent(String mainTextContent) {
        this.mainTextContent = mainTextContent;
    }
}
