/*
 * Declares the Retrofit endpoints for the manuscript, bill, user and config services; each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates the proxy.
 * Methods marked @FormUrlEncoded send their @Field or @FieldMap arguments as form fields, while
 * @Body methods give a request object to the configured converter to serialize. Each response is
 * decoded into the declared result type, often the shared BaseResultInfo.
 */
package com.dy.vertiness.dianshigao.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.dianshigao.mian.info.TelevisionLoginCasInfo;
import com.dy.vertiness.dianshigao.mian.info.TelevisionSysConfigListInfo;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListInfo;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionBillListReq;
import com.dy.vertiness.dianshigao.ui.bill.info.TelevisionCensorBillReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionAdjustBillItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillAddItemReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillColumnIdInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillDetailInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionBillItemUpdataReq;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisionQueryBillItemInfo;
import com.dy.vertiness.dianshigao.ui.billdetail.info.TelevisonBillDeleteItemReq;
import com.dy.vertiness.dianshigao.ui.censorperson.info.TelevisionUserListInfo;
import com.dy.vertiness.dianshigao.ui.creuser.info.TelevisionCreUserListInfo;
import com.dy.vertiness.dianshigao.ui.folder.info.TelevisionFolderInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionCensorManuscriptReq;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionManuscriptListReq;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionNewsInBillInfo;
import com.dy.vertiness.dianshigao.ui.manuscript.info.TelevisionNewsInBillReq;
import com.dy.vertiness.dianshigao.ui.modify.info.GetTelevisionManuscriptNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.GetTodayManuscriptInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionCensorStrategyInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptDetailInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveInfo;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisionManuscriptSaveReq;
import com.dy.vertiness.dianshigao.ui.modify.info.TelevisonNewsTargetInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionSysConfigInfo;
import com.dy.vertiness.dianshigao.ui.userconfig.info.TelevisionUserConfigInfo;
import com.dy.vertiness.tonggao.ui.modify.info.CensorDetailOpitionInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 稿件API
 *
 */

public interface TelevisionApiInterf {
    /**
     * Both values are sent as form fields, and the boolean cloudType goes out as its text form,
     * true or false.
     */
    @FormUrlEncoded
    @POST("TvUserInfoController/loginBycas")
    Call<TelevisionLoginCasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key );

    /** 文稿 **/
    @FormUrlEncoded
    @POST("NewsController/getNewsManuscriptByGuid")
    Call<TelevisionManuscriptDetailInfo> getNewsManuscriptByGuid(@Field("mainGuid") String mainGuid);

    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);

    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);

    // 锁稿接口
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid,
                                                @Field("lockOrUnlock") boolean lockOrUnlock);

    /**
     * Sends userId along with the config type and decodes TelevisionSysConfigListInfo, whereas
     * getSysConfigInfo below posts only the type and decodes TelevisionSysConfigInfo.
     */
    @FormUrlEncoded
    @POST("SysConfigController/getSysConfigList")
    Call<TelevisionSysConfigListInfo> getSysConfigList( @Field("userId") String userId,
                                                        @Field("sysConfigType") int sysConfigType);

    @FormUrlEncoded
    @POST("UserConfigController/getUserConfigInfo")
    Call<TelevisionUserConfigInfo> getUserConfigInfo(@Field("userConfigType") int userConfigType);

    @FormUrlEncoded
    @POST("SysConfigController/getSysConfigInfo")
    Call<TelevisionSysConfigInfo> getSysConfigInfo(@Field("sysConfigType") int sysConfigType);

    /**
     * mbtStatus is an int and reaches the server as its decimal text; for example, 2 is posted as
     * "2".
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<GetTelevisionManuscriptNewsTargetInfo> getManuscriptNewTargetByPage(
            @Field("mainGuid") String mainGuid,
            @Field("mbtStatus") int mbtStatus);

    @POST("NewsController/getNewsInGiven")
    Call<TelevisionNewsInBillInfo> getNewsInGiven(@Body TelevisionNewsInBillReq televisionNewsInBillReq);

    /**
     * The whole save request goes to the configured converter as the body, so its fields decide
     * what the server receives and no form encoding applies.
     */
    @POST("NewsController/saveNewsManuscript")
    Call<TelevisionManuscriptSaveInfo> saveNewsManuscript(
            @Body TelevisionManuscriptSaveReq televisionManuscriptSaveReq);

    /**
     * Each map entry becomes one form field with its value turned into text; no names are fixed
     * here, so the caller must supply the keys the server reads, and Retrofit rejects a null map,
     * key or value.
     */
    @FormUrlEncoded
    @POST("NewsController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(
            @FieldMap Map<String, Object> params);

    /**
     * Takes the same free-form map as auditManuscript, so the same rules on keys and nulls apply.
     */
    @FormUrlEncoded
    @POST("NewsController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> params);

    /**
     * Looks up by taskGuid rather than mainGuid and decodes into a type from the tonggao package.
     */
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo>  getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * Manuscript form of the check; billCensorStrategyExist below does the same for a bill and
     * also needs a columnId.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<TelevisionCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);

    /**
     * Posts to the same path as the two-argument lockOrUnlockManuscript above but adds the
     * privilegeIds boolean field; the overload the caller picks decides whether that field is sent
     * at all.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid,
                                                @Field("privilegeIds") boolean privilegeIds,
                                                @Field("lockOrUnlock") boolean lockOrUnlock);

    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid,
                                       @Field("sessionId") String sessionId,
                                       @Field("sendTo") String sendTo);

    /**
     * targetMainType is a String here, while clearManuscriptRecycle takes an int mainType; both
     * reach the server as form text.
     */
    @FormUrlEncoded
    @POST("NewsController/copyManuscriptBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid,
                                             @Field("targetMainType") String targetMainType);

    /**
     * mainGuids is a single string, so the caller must join several ids into whatever form the
     * server parses; restoreManuscript and the billGuids methods take their ids the same way.
     */
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);

    /**
     * The Boolean type argument tells the converter how to type the result's payload, unlike the
     * raw BaseResultInfo that many methods here return.
     */
    @FormUrlEncoded
    @POST("CensorController/checkManuscriptCanWrite")
    Call<BaseResultInfo<Boolean>> checkManuscriptCanWrite(@Field("mainGuid") String mainGuid);

    @FormUrlEncoded
    @POST("NewsController/getNewsTargetSystem")
    Call<TelevisonNewsTargetInfo> getNewsTargetSystem(@Field("mainGuid") String mainGuid,
                                                      @Field("mainColumnId") String mainColumnId);

    @FormUrlEncoded
    @POST("AttachmentController/getManuscriptAttachmentAndDetail")
    Call<TelevisionManuscriptAttachmentAndDetailInfo> getManuscriptAttachmentAndDetail(
            @Field("mainGuid") String mainGuid);

    /**
     * Posts the same path and taskGuid field as isCanAuditBill below, so at the HTTP level the two
     * differ only in name.
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);

    @FormUrlEncoded
    @POST("CensorController/backCensorTask")
    Call<BaseResultInfo> backCensorTask(@Field("mainGuid") String mainGuid,
                                        @Field("mainType") String mainType);

    /**
     * targetIds and mainGuids are both single strings, so one call can carry several of each only
     * if the caller joins them.
     */
    @FormUrlEncoded
    @POST("TvNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@Field("targetIds") String targetIds,
                                         @Field("mainGuids") String mainGuids);

    /**
     * Posts to NewsController, while isRevokeManuscript above posts to ManuscriptMainController
     * with the same mainGuid field.
     */
    @FormUrlEncoded
    @POST("NewsController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);

    @FormUrlEncoded
    @POST("ManuscriptMainController/restoreManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);

    /**
     * mainType is an int form field here, while clearBillRecycle below takes no argument at all.
     */
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType);

    /**
     * Like getCreUserListByPage below, takes a free-form map whose entries become form fields, so
     * the caller names every parameter.
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<TelevisionFolderInfo> getCreFolder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage")
    Call<TelevisionCreUserListInfo> getCreUserListByPage(@FieldMap Map<String, Object> params);

    /** 清单 **/
    @POST("bill/queryBillPage")
    Call<TelevisionBillListInfo> queryBillPage(@Body TelevisionBillListReq televisionBillListReq);

    @POST("bill/addOrUpdateBill")
    Call<BaseResultInfo> addOrUpdateBill(@Body TelevisionBillItemUpdataReq televisionBillItemUpdataReq);

    /**
     * This method and queryBillItemList below both take only billGuid but decode into different
     * result types.
     */
    @FormUrlEncoded
    @POST("bill/queryBillDetailById")
    Call<TelevisionBillDetailInfo> queryBillDetailById(@Field("billGuid") String billGuid);

    @FormUrlEncoded
    @POST("bill/queryBillItemList")
    Call<TelevisionQueryBillItemInfo> queryBillItemList(@Field("billGuid") String billGuid);

    /**
     * deleteBillLogical and deleteBillPhyscial below post the same billGuids field to different
     * paths, so the path alone decides which deletion the server performs.
     */
    @FormUrlEncoded
    @POST("bill/deleteBillLogical")
    Call<BaseResultInfo> deleteBillLogical(@Field("billGuids") String billGuids);

    @FormUrlEncoded
    @POST("bill/deleteBillPhyscial")
    Call<BaseResultInfo> deleteBillPhyscial(@Field("billGuids") String billGuids);

    @FormUrlEncoded
    @POST("bill/lockOrUnlockBill")
    Call<BaseResultInfo> lockOrUnlockBill(@Field("billGuid") String billGuid,
                                          @Field("lockOrUnlock") boolean lockOrUnlock);

    @FormUrlEncoded
    @POST("bill/commitBill")
    Call<BaseResultInfo> commitBill(@Field("billGuid") String billGuid,
                                    @Field("censorAuditorId") String censorAuditorId,
                                    @Field("censorAuditor") String censorAuditor);

    /**
     * censorResultType is an int form field and the other four are strings, with nominatorId and
     * nominator posted side by side.
     */
    @FormUrlEncoded
    @POST("bill/censorBill")
    Call<BaseResultInfo> censorBill(@Field("billGuid") String billGuid,
                                    @Field("censorResultType") int censorResultType,
                                    @Field("censorOpinion") String censorOpinion,
                                    @Field("nominatorId") String nominatorId,
                                    @Field("nominator") String nominator);

    @POST("bill/adjustBillItem")
    Call<BaseResultInfo> adjustBillItem(@Body TelevisionAdjustBillItemReq televisionAdjustBillItemReq);

    @FormUrlEncoded
    @POST("bill/censorStrategyExist")
    Call<TelevisionBillCensorStrategyInfo> billCensorStrategyExist(@Field("billGuid") String billGuid,
                                                                    @Field("columnId") String columnId);

    /**
     * The List<String> type argument tells the converter to read the result's payload as a list of
     * strings.
     */
    @POST("bill/addBillItem")
    Call<BaseResultInfo<List<String>>> addBillItem(@Body TelevisionBillAddItemReq televisionBillAddItemReq);

    /**
     * Decodes into the same TelevisionBillListInfo as queryBillPage, so one list handler can parse
     * both responses.
     */
    @POST("bill/getBillCensorTaskByPage")
    Call<TelevisionBillListInfo> getBillCensorTaskByPage(@Body TelevisionCensorBillReq televisionCensorBillReq);

    @FormUrlEncoded
    @POST("bill/restoreBill")
    Call<BaseResultInfo> restoreBill(@Field("billGuids") String billGuids);

    @POST("bill/clearBillRecycle")
    Call<BaseResultInfo> clearBillRecycle();

    /**
     * privilegeCode, columnId and billGuid are all posted as plain string form fields.
     */
    @FormUrlEncoded
    @POST("TvUserRightController/getUserList")
    Call<TelevisionUserListInfo> getUserList(@Field("privilegeCode") String privilegeCode,
                                             @Field("columnId") String columnId,
                                             @Field("billGuid") String billGuid);

    @FormUrlEncoded
    @POST("billColumnController/getBillColumnByGuid")
    Call<TelevisionBillColumnIdInfo> getBillColumnByGuid(@Field("bcolGuid") String bcolGuid);

    /**
     * Sends exactly the same request as isCanAuditTask; only the method name marks it as the bill
     * case.
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditBill(@Field("taskGuid") String taskGuid);

    /**
     * Returns the same TelevisionManuscriptListInfo as getNewsCensorTaskManuscriptByPage, though
     * each method takes its own type of request body.
     */
    @POST("NewsController/getNewsManuscriptByPage")
    Call<TelevisionManuscriptListInfo> getNewsManuscriptByPage(@Body TelevisionManuscriptListReq televisionManuscriptListReq);

    /**
     * Unlike deleteBillLogical, the item ids here travel inside a serialized request body rather
     * than in a single form string.
     */
    @POST("bill/deleteBillItemBatch")
    Call<BaseResultInfo> deleteBillItemBatch(@Body TelevisonBillDeleteItemReq televisonBillDeleteItemReq);

    @POST("NewsController/getNewsCensorTaskManuscriptByPage")
    Call<TelevisionManuscriptListInfo> getNewsCensorTaskManuscriptByPage(@Body TelevisionCensorManuscriptReq televisionCensorManuscriptReq);

    @FormUrlEncoded
    @POST("NewsController/getTodayManuscript")
    Call<GetTodayManuscriptInfo> getTodayManuscript(@Field("mainHeader") String mainHeader);
}
