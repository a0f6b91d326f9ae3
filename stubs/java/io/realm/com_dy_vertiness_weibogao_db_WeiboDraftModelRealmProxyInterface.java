// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

/** The accessor pairs Realm generates for WeiboDraftModel; the model implements them itself. */
public interface com_dy_vertiness_weibogao_db_WeiboDraftModelRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String id);
    public String realmGet$userId();
    public void realmSet$userId(String userId);
    public long realmGet$lastModifTime();
    public void realmSet$lastModifTime(long lastModifTime);
    public String realmGet$mainHeader();
    public void realmSet$mainHeader(String mainHeader);
    public String realmGet$mainColumnId();
    public void realmSet$mainColumnId(String mainColumnId);
    public String realmGet$mainColumnName();
    public void realmSet$mainColumnName(String mainColumnName);
    public String realmGet$mainFolderName();
    public void realmSet$mainFolderName(String mainFolderName);
    public String realmGet$mainFolderId();
    public void realmSet$mainFolderId(String mainFolderId);
    public String realmGet$mbH5Content();
    public void realmSet$mbH5Content(String mbH5Content);
    public String realmGet$mainSummary();
    public void realmSet$mainSummary(String mainSummary);
    public String realmGet$mbType();
    public void realmSet$mbType(String mbType);
    public String realmGet$mbIntroduction();
    public void realmSet$mbIntroduction(String mbIntroduction);
    public String realmGet$mbLowImage();
    public void realmSet$mbLowImage(String mbLowImage);
    public String realmGet$mainTextContent();
    public void realmSet$mainTextContent(String mainTextContent);
}
