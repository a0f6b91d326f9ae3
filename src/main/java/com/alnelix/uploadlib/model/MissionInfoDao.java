/*
 * Maps MissionInfo objects to rows of the MISSION_INFO SQLite table for the greenDAO AbstractDao
 * base class, which calls these overrides when it inserts, updates and loads entities. Each of the
 * thirty fields has one position that must agree everywhere: Properties ordinal n is column n of
 * createTable, bind index n+1 in both bindValues overloads, and cursor index offset+n in both
 * readEntity methods. The _id column holds the nullable Long key, primitive fields map to NOT NULL
 * columns and strings to nullable TEXT. An insert without an id gets the SQLite row id, which
 * updateKeyAfterInsert copies back into the entity.
 */
package com.alnelix.uploadlib.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MISSION_INFO". */
public class MissionInfoDao extends AbstractDao<MissionInfo, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of reading the
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "MISSION_INFO";

    /**
     * Properties of entity MissionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged true as primary key; because createTable
         * declares "_id" as INTEGER PRIMARY KEY, it is also the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Length = new Property(1, int.class, "length", false, "LENGTH");
        public final static Property Progress = new Property(2, int.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Priority = new Property(4, int.class, "priority", false, "PRIORITY");
        /**
         * Stored as INTEGER NOT NULL holding 1 or 0, since SQLite has no boolean type; bindValues
         * writes 1L for true and readEntity treats any nonzero value as true.
         */
        public final static Property IsRename = new Property(5, boolean.class, "isRename", false, "IS_RENAME");
        public final static Property SessionId = new Property(6, String.class, "sessionId", false, "SESSION_ID");
        public final static Property TenantId = new Property(7, String.class, "tenantId", false, "TENANT_ID");
        public final static Property FileStatusNotifyURL = new Property(8, String.class, "fileStatusNotifyURL", false, "FILE_STATUS_NOTIFY_URL");
        public final static Property CustomParam = new Property(9, String.class, "customParam", false, "CUSTOM_PARAM");
        public final static Property FilePath = new Property(10, String.class, "filePath", false, "FILE_PATH");
        public final static Property TaskId = new Property(11, String.class, "taskId", false, "TASK_ID");
        public final static Property StorageURL = new Property(12, String.class, "storageURL", false, "STORAGE_URL");
        public final static Property FileSessionId = new Property(13, String.class, "fileSessionId", false, "FILE_SESSION_ID");
        public final static Property IndexNO = new Property(14, String.class, "indexNO", false, "INDEX_NO");
        public final static Property UploadTrunkInfoURL = new Property(15, String.class, "uploadTrunkInfoURL", false, "UPLOAD_TRUNK_INFO_URL");
        public final static Property RemoteRootPath = new Property(16, String.class, "remoteRootPath", false, "REMOTE_ROOT_PATH");
        public final static Property MissionType = new Property(17, String.class, "missionType", false, "MISSION_TYPE");
        public final static Property FromApp = new Property(18, String.class, "fromApp", false, "FROM_APP");
        public final static Property CloudFileBaseUrl = new Property(19, String.class, "cloudFileBaseUrl", false, "CLOUD_FILE_BASE_URL");
        public final static Property CloudFileBaseJson = new Property(20, String.class, "cloudFileBaseJson", false, "CLOUD_FILE_BASE_JSON");
        public final static Property Manuscriptid = new Property(21, String.class, "manuscriptid", false, "MANUSCRIPTID");
        public final static Property SmallIcon = new Property(22, String.class, "smallIcon", false, "SMALL_ICON");
        public final static Property Chunk = new Property(23, int.class, "chunk", false, "CHUNK");
        public final static Property UpLoadType = new Property(24, int.class, "upLoadType", false, "UP_LOAD_TYPE");
        /**
         * The only floating-point field, stored in a REAL column and bound with bindDouble, so its
         * fraction survives a save and load.
         */
        public final static Property Speed = new Property(25, double.class, "speed", false, "SPEED");
        public final static Property CloudFIleBaseDownFileType = new Property(26, int.class, "cloudFIleBaseDownFileType", false, "CLOUD_FILE_BASE_DOWN_FILE_TYPE");
        /**
         * fileLength is a long, unlike the int length at ordinal 1, so values above 2147483647
         * round-trip intact; it is read back with getLong.
         */
        public final static Property FileLength = new Property(27, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property FileName = new Property(28, String.class, "fileName", false, "FILE_NAME");
        /**
         * Last ordinal, 29; a new field would need ordinal 30, column 30 of createTable, bind
         * index 31 and cursor index offset+30.
         */
        public final static Property JsonData = new Property(29, String.class, "jsonData", false, "JSON_DATA");
    }


    public MissionInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao with the config; the one-argument constructor leaves
     * the session out.
     */
    public MissionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MISSION_INFO"
        // (...), which does nothing on an existing table; it never alters one, so a column added
        // here reaches installed databases only through a separate migration.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals noted in the trailing comments, because
        // bindValues and readEntity address columns by position rather than name; each identifier
        // is double-quoted so SQLite accepts it even where it collides with a keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"MISSION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LENGTH\" INTEGER NOT NULL ," + // 1: length
                "\"PROGRESS\" INTEGER NOT NULL ," + // 2: progress
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"PRIORITY\" INTEGER NOT NULL ," + // 4: priority
                "\"IS_RENAME\" INTEGER NOT NULL ," + // 5: isRename
                "\"SESSION_ID\" TEXT," + // 6: sessionId
                "\"TENANT_ID\" TEXT," + // 7: tenantId
                "\"FILE_STATUS_NOTIFY_URL\" TEXT," + // 8: fileStatusNotifyURL
                "\"CUSTOM_PARAM\" TEXT," + // 9: customParam
                "\"FILE_PATH\" TEXT," + // 10: filePath
                "\"TASK_ID\" TEXT," + // 11: taskId
                "\"STORAGE_URL\" TEXT," + // 12: storageURL
                "\"FILE_SESSION_ID\" TEXT," + // 13: fileSessionId
                "\"INDEX_NO\" TEXT," + // 14: indexNO
                "\"UPLOAD_TRUNK_INFO_URL\" TEXT," + // 15: uploadTrunkInfoURL
                "\"REMOTE_ROOT_PATH\" TEXT," + // 16: remoteRootPath
                "\"MISSION_TYPE\" TEXT," + // 17: missionType
                "\"FROM_APP\" TEXT," + // 18: fromApp
                "\"CLOUD_FILE_BASE_URL\" TEXT," + // 19: cloudFileBaseUrl
                "\"CLOUD_FILE_BASE_JSON\" TEXT," + // 20: cloudFileBaseJson
                "\"MANUSCRIPTID\" TEXT," + // 21: manuscriptid
                "\"SMALL_ICON\" TEXT," + // 22: smallIcon
                "\"CHUNK\" INTEGER NOT NULL ," + // 23: chunk
                "\"UP_LOAD_TYPE\" INTEGER NOT NULL ," + // 24: upLoadType
                "\"SPEED\" REAL NOT NULL ," + // 25: speed
                "\"CLOUD_FILE_BASE_DOWN_FILE_TYPE\" INTEGER NOT NULL ," + // 26: cloudFIleBaseDownFileType
                "\"FILE_LENGTH\" INTEGER NOT NULL ," + // 27: fileLength
                "\"FILE_NAME\" TEXT," + // 28: fileName
                "\"JSON_DATA\" TEXT);"); // 29: jsonData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL report an SQLite error; true
        // gives DROP TABLE IF EXISTS "MISSION_INFO", which is silent in that case. All rows are
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MISSION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MissionInfo entity) {
        // Clearing first matters because a statement object can be reused for several entities:
        // null fields below are skipped rather than bound, so without this a null sessionId would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based and one above the ordinal: id (ordinal 0) goes to index 1,
        // length (ordinal 1) to index 2, up to jsonData (ordinal 29) at index 30.
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so on insert SQLite assigns the next rowid to the INTEGER
        // PRIMARY KEY column and updateKeyAfterInsert writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are widened to long and always bound, matching their NOT NULL
        // columns; a default 0 is stored as 0, not NULL.
        stmt.bindLong(2, entity.getLength());
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getPriority());
        // Example: isRename true is bound as 1, false as 0.
        stmt.bindLong(6, entity.getIsRename() ? 1L: 0L);
 
        // Each String field follows the same pattern: bound at ordinal+1 when non-null, otherwise
        // left NULL by the clearBindings call above.
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(7, sessionId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(8, tenantId);
        }
 
        String fileStatusNotifyURL = entity.getFileStatusNotifyURL();
        if (fileStatusNotifyURL != null) {
            stmt.bindString(9, fileStatusNotifyURL);
        }
 
        String customParam = entity.getCustomParam();
        if (customParam != null) {
            stmt.bindString(10, customParam);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(11, filePath);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(12, taskId);
        }
 
        String storageURL = entity.getStorageURL();
        if (storageURL != null) {
            stmt.bindString(13, storageURL);
        }
 
        String fileSessionId = entity.getFileSessionId();
        if (fileSessionId != null) {
            stmt.bindString(14, fileSessionId);
        }
 
        String indexNO = entity.getIndexNO();
        if (indexNO != null) {
            stmt.bindString(15, indexNO);
        }
 
        String uploadTrunkInfoURL = entity.getUploadTrunkInfoURL();
        if (uploadTrunkInfoURL != null) {
            stmt.bindString(16, uploadTrunkInfoURL);
        }
 
        String remoteRootPath = entity.getRemoteRootPath();
        if (remoteRootPath != null) {
            stmt.bindString(17, remoteRootPath);
        }
 
        String missionType = entity.getMissionType();
        if (missionType != null) {
            stmt.bindString(18, missionType);
        }
 
        String fromApp = entity.getFromApp();
        if (fromApp != null) {
            stmt.bindString(19, fromApp);
        }
 
        String cloudFileBaseUrl = entity.getCloudFileBaseUrl();
        if (cloudFileBaseUrl != null) {
            stmt.bindString(20, cloudFileBaseUrl);
        }
 
        String cloudFileBaseJson = entity.getCloudFileBaseJson();
        if (cloudFileBaseJson != null) {
            stmt.bindString(21, cloudFileBaseJson);
        }
 
        String manuscriptid = entity.getManuscriptid();
        if (manuscriptid != null) {
            stmt.bindString(22, manuscriptid);
        }
 
        String smallIcon = entity.getSmallIcon();
        if (smallIcon != null) {
            stmt.bindString(23, smallIcon);
        }
        // Binding resumes for the primitive fields chunk, upLoadType, speed,
        // cloudFIleBaseDownFileType and fileLength at indexes 24 to 28; speed uses bindDouble for
        // its REAL column.
        stmt.bindLong(24, entity.getChunk());
        stmt.bindLong(25, entity.getUpLoadType());
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindLong(27, entity.getCloudFIleBaseDownFileType());
        // fileLength is bound as a full long with no narrowing.
        stmt.bindLong(28, entity.getFileLength());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(29, fileName);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            // jsonData at index 30 is the last bind; a field added after it would bind at 31.
            stmt.bindString(30, jsonData);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, written against Android's
     * SQLiteStatement; a change to one overload must be mirrored in the other, or the two
     * statement paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MissionInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLength());
        stmt.bindLong(3, entity.getProgress());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getPriority());
        // Same 1/0 encoding of isRename as the other overload.
        stmt.bindLong(6, entity.getIsRename() ? 1L: 0L);
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(7, sessionId);
        }
 
        String tenantId = entity.getTenantId();
        if (tenantId != null) {
            stmt.bindString(8, tenantId);
        }
 
        String fileStatusNotifyURL = entity.getFileStatusNotifyURL();
        if (fileStatusNotifyURL != null) {
            stmt.bindString(9, fileStatusNotifyURL);
        }
 
        String customParam = entity.getCustomParam();
        if (customParam != null) {
            stmt.bindString(10, customParam);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(11, filePath);
        }
 
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(12, taskId);
        }
 
        String storageURL = entity.getStorageURL();
        if (storageURL != null) {
            stmt.bindString(13, storageURL);
        }
 
        String fileSessionId = entity.getFileSessionId();
        if (fileSessionId != null) {
            stmt.bindString(14, fileSessionId);
        }
 
        String indexNO = entity.getIndexNO();
        if (indexNO != null) {
            stmt.bindString(15, indexNO);
        }
 
        String uploadTrunkInfoURL = entity.getUploadTrunkInfoURL();
        if (uploadTrunkInfoURL != null) {
            stmt.bindString(16, uploadTrunkInfoURL);
        }
 
        String remoteRootPath = entity.getRemoteRootPath();
        if (remoteRootPath != null) {
            stmt.bindString(17, remoteRootPath);
        }
 
        String missionType = entity.getMissionType();
        if (missionType != null) {
            stmt.bindString(18, missionType);
        }
 
        String fromApp = entity.getFromApp();
        if (fromApp != null) {
            stmt.bindString(19, fromApp);
        }
 
        String cloudFileBaseUrl = entity.getCloudFileBaseUrl();
        if (cloudFileBaseUrl != null) {
            stmt.bindString(20, cloudFileBaseUrl);
        }
 
        String cloudFileBaseJson = entity.getCloudFileBaseJson();
        if (cloudFileBaseJson != null) {
            stmt.bindString(21, cloudFileBaseJson);
        }
 
        String manuscriptid = entity.getManuscriptid();
        if (manuscriptid != null) {
            stmt.bindString(22, manuscriptid);
        }
 
        String smallIcon = entity.getSmallIcon();
        if (smallIcon != null) {
            stmt.bindString(23, smallIcon);
        }
        stmt.bindLong(24, entity.getChunk());
        stmt.bindLong(25, entity.getUpLoadType());
        stmt.bindDouble(26, entity.getSpeed());
        stmt.bindLong(27, entity.getCloudFIleBaseDownFileType());
        stmt.bindLong(28, entity.getFileLength());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(29, fileName);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            // Last bind, index 30, as in the DatabaseStatement overload.
            stmt.bindString(30, jsonData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; checking isNull first keeps a NULL _id as
        // null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MissionInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, passing values in ordinal order
        // at cursor index offset plus ordinal; with offset 5, id comes from column 5 and jsonData
        // from column 34. String columns check isNull so NULL becomes null, while primitive
        // columns are read directly because their NOT NULL constraint excludes NULL.
        MissionInfo entity = new MissionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // length
            cursor.getInt(offset + 2), // progress
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // priority
            cursor.getShort(offset + 5) != 0, // isRename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sessionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tenantId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileStatusNotifyURL
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customParam
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // filePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // taskId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // storageURL
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileSessionId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // indexNO
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uploadTrunkInfoURL
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remoteRootPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // missionType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fromApp
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cloudFileBaseUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cloudFileBaseJson
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // manuscriptid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // smallIcon
            cursor.getInt(offset + 23), // chunk
            cursor.getInt(offset + 24), // upLoadType
            cursor.getDouble(offset + 25), // speed
            cursor.getInt(offset + 26), // cloudFIleBaseDownFileType
            cursor.getLong(offset + 27), // fileLength
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // fileName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // jsonData
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of creating a new one; its
     * column mapping must stay identical to the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MissionInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLength(cursor.getInt(offset + 1));
        entity.setProgress(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setPriority(cursor.getInt(offset + 4));
        // getShort(...) != 0 decodes isRename: a stored 1 gives true and 0 gives false.
        entity.setIsRename(cursor.getShort(offset + 5) != 0);
        entity.setSessionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTenantId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileStatusNotifyURL(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomParam(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTaskId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStorageURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSessionId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIndexNO(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUploadTrunkInfoURL(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemoteRootPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMissionType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFromApp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCloudFileBaseUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCloudFileBaseJson(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setManuscriptid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSmallIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChunk(cursor.getInt(offset + 23));
        entity.setUpLoadType(cursor.getInt(offset + 24));
        entity.setSpeed(cursor.getDouble(offset + 25));
        entity.setCloudFIleBaseDownFileType(cursor.getInt(offset + 26));
        // getLong rather than getInt, so a fileLength such as 5000000000 is not truncated.
        entity.setFileLength(cursor.getLong(offset + 27));
        entity.setFileName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setJsonData(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MissionInfo entity, long rowId) {
        // Receives the SQLite row id of the insert; since _id is INTEGER PRIMARY KEY it is the
        // rowid itself, so rowId is the entity's key. Example: inserting with a null id when the
        // largest _id is 7 normally yields rowId 8, which is stored on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MissionInfo entity) {
        // A null entity yields null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MissionInfo entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert;
        // null means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares MissionInfo objects mutable, which updateKeyAfterInsert and the in-place
        // readEntity overload depend on, since both write into an existing entity.
        return true;
    }
    
}
