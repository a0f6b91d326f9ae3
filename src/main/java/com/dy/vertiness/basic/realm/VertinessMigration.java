/*
 * Configures the local Realm database file and upgrades its schema step by step. configuration()
 * builds a config that names the file, declares schema version 6 and attaches this migration. When
 * Realm opens a file stored at an older version, it calls migrate. Each version block in migrate
 * changes the schema and raises oldVersion, so the next block runs too. A file at version 1
 * therefore passes through every step in order, ending at 6.
 */
package com.dy.vertiness.basic.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 *
 * 本地realm数据库的迁移
 *
 */
public class VertinessMigration implements RealmMigration {

    /**
     * File name given to the Realm builder, so all code that opens Realm through configuration()
     * shares one database file.
     */
    private static final String REALM_NAME = "vertiness.realm";

    // 每次数据库结构改变后，版本号加一，并在migrate方法加上对应的数据库更新
    private static final int LATEST_VERSION = 6;

    // 静态方法，比较简洁
    public static RealmConfiguration configuration() {
        // A new builder and a new migration instance are created on every call; the config has no
        // state of its own beyond these values.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(LATEST_VERSION)
                .migration(new VertinessMigration())
                .build();
        return config;
    }

    // 迁移方法。逐个版本地从oldVersion升级
    // 注意：需要对每一个版本增加Migration , 否则会出现crash
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The dynamic schema is edited by class-name strings, so these names must match the model
        // classes exactly.
        RealmSchema schema = realm.getSchema();

        // Version 1 to 2 adds the same four ownership fields to the tonggao and wangye draft
        // models; a model missing from the old schema is skipped by the null check.
        if (oldVersion == 1) {
            RealmObjectSchema tonggaoDraftModelSchema = schema.get("TonggaoDraftModel");
            if (tonggaoDraftModelSchema != null) {
                tonggaoDraftModelSchema.addField("mainGuid", String.class);
                tonggaoDraftModelSchema.addField("mainCreateUserId", String.class);
                tonggaoDraftModelSchema.addField("mainCreateUserName", String.class);
                tonggaoDraftModelSchema.addField("mainStatus", int.class);
            }
            RealmObjectSchema wangyeDraftModelSchema = schema.get("WangyeDraftModel");
            if (wangyeDraftModelSchema != null) {
                wangyeDraftModelSchema.addField("mainGuid", String.class);
                wangyeDraftModelSchema.addField("mainCreateUserId", String.class);
                wangyeDraftModelSchema.addField("mainCreateUserName", String.class);
                wangyeDraftModelSchema.addField("mainStatus", int.class);
            }
            // Raising oldVersion here lets the version 2 block run in the same call, which is what
            // chains the steps together.
            oldVersion ++;
        }
        // Version 2 to 3 gives the weixin draft model the same four ownership fields.
        if (oldVersion == 2) {
            RealmObjectSchema weixinDraftModelSchema = schema.get("WeixinDraftModel");
            if (weixinDraftModelSchema != null) {
                weixinDraftModelSchema.addField("mainGuid", String.class);
                weixinDraftModelSchema.addField("mainCreateUserId", String.class);
                weixinDraftModelSchema.addField("mainCreateUserName", String.class);
                weixinDraftModelSchema.addField("mainStatus", int.class);
            }
            oldVersion ++;
        }
        // Version 3 to 4 creates a new class instead of changing one, so there is no null check
        // here.
        if (oldVersion == 3) {
            //新增采编独占的草稿model

            RealmObjectSchema moreManuscriptDraftModelSchema = schema.create("MoreManuscriptDraftModel");
            // The String primary key means each draft is stored and looked up by a unique id.
            moreManuscriptDraftModelSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);// 主键id
            moreManuscriptDraftModelSchema.addField("userId", String.class);// 用户id
            moreManuscriptDraftModelSchema.addField("releaseSubtitle", String.class);// 副标题
            moreManuscriptDraftModelSchema.addField("mainSummary", String.class);               // 摘要
            moreManuscriptDraftModelSchema.addField("mainHeader", String.class);
            moreManuscriptDraftModelSchema.addField("mainColumnId", String.class);
            moreManuscriptDraftModelSchema.addField("mainColumnName", String.class);
            moreManuscriptDraftModelSchema.addField("mainAuthor", String.class);
            moreManuscriptDraftModelSchema.addField("mainSources", String.class);
            moreManuscriptDraftModelSchema.addField("mainFolderName", String.class);
            moreManuscriptDraftModelSchema.addField("mainFolderId", String.class);
            moreManuscriptDraftModelSchema.addField("releaseEyebrowHead", String.class);
            moreManuscriptDraftModelSchema.addField("releaseH5Content", String.class);
            moreManuscriptDraftModelSchema.addField("mainKeyWords", String.class);
            moreManuscriptDraftModelSchema.addField("releaseSourceUrl", String.class);
            moreManuscriptDraftModelSchema.addField("releaseLowImage", String.class);
            moreManuscriptDraftModelSchema.addField("lastModifTime", long.class);

            // Beyond the shared draft fields, this model also gets the ownership fields plus
            // releaseBaseInformation and mainIsOriginal.
            moreManuscriptDraftModelSchema.addField("mainGuid", String.class);
            moreManuscriptDraftModelSchema.addField("mainCreateUserName", String.class);
            moreManuscriptDraftModelSchema.addField("mainCreateUserId", String.class);
            moreManuscriptDraftModelSchema.addField("mainStatus", int.class);
            moreManuscriptDraftModelSchema.addField("releaseBaseInformation", String.class);
            moreManuscriptDraftModelSchema.addField("mainIsOriginal", String.class);

            oldVersion ++;
        }
        // Version 4 to 5 creates the newspaper draft model. The variable name is reused, but it
        // holds the NewspaperDraftModel schema.
        if (oldVersion == 4) {
            //新增报纸独占的草稿model

            RealmObjectSchema moreManuscriptDraftModelSchema = schema.create("NewspaperDraftModel");
            moreManuscriptDraftModelSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);// 主键id
            moreManuscriptDraftModelSchema.addField("userId", String.class);// 用户id
            moreManuscriptDraftModelSchema.addField("releaseSubtitle", String.class);// 副标题
            moreManuscriptDraftModelSchema.addField("mainSummary", String.class);               // 摘要
            moreManuscriptDraftModelSchema.addField("mainHeader", String.class);
            moreManuscriptDraftModelSchema.addField("mainColumnId", String.class);
            moreManuscriptDraftModelSchema.addField("mainColumnName", String.class);
            moreManuscriptDraftModelSchema.addField("mainAuthor", String.class);
            moreManuscriptDraftModelSchema.addField("mainSources", String.class);
            moreManuscriptDraftModelSchema.addField("mainFolderName", String.class);
            moreManuscriptDraftModelSchema.addField("mainFolderId", String.class);
            moreManuscriptDraftModelSchema.addField("releaseEyebrowHead", String.class);
            moreManuscriptDraftModelSchema.addField("releaseH5Content", String.class);
            moreManuscriptDraftModelSchema.addField("mainKeyWords", String.class);
            moreManuscriptDraftModelSchema.addField("releaseSourceUrl", String.class);
            moreManuscriptDraftModelSchema.addField("releaseLowImage", String.class);
            moreManuscriptDraftModelSchema.addField("lastModifTime", long.class);

            // NewspaperDraftModel gets the four ownership fields but not releaseBaseInformation or
            // mainIsOriginal.
            moreManuscriptDraftModelSchema.addField("mainGuid", String.class);
            moreManuscriptDraftModelSchema.addField("mainCreateUserName", String.class);
            moreManuscriptDraftModelSchema.addField("mainCreateUserId", String.class);
            moreManuscriptDraftModelSchema.addField("mainStatus", int.class);

            oldVersion ++;
        }

        // Version 5 to 6 adds mainImgSign to the multi-manuscript draft model. For example, a file
        // at version 3 runs the blocks for 3, 4 and 5 and ends with all three changes.
        if (oldVersion == 5) {
            //采编独占的草稿model--版本5--增加素材标志
            RealmObjectSchema schema1 = schema.get("MoreManuscriptDraftModel");
            // Skipped if the class is absent. As the last step, this block leaves oldVersion
            // unchanged.
            if (schema1 != null) {
                schema1.addField("mainImgSign", String.class);
            }
        }

    }

}
