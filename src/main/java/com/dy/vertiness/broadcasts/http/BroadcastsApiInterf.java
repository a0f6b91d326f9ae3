/*
 * Declares the Retrofit endpoints for a server that manages manuscripts, bills and their items,
 * recycle bins, censor tasks, user and system settings, and login. Each method only describes one
 * POST request. A Retrofit instance built elsewhere generates the implementation, resolves each
 * relative path against its base URL and returns a Call that the caller runs with execute or
 * enqueue. FormUrlEncoded methods send their Field values as a form body, while Body methods pass
 * one request object to that instance's converter. The interface holds no state and enforces no
 * call order.
 */
package com.dy.vertiness.broadcasts.http;

import com.dy.vertiness.basic.info.BaseResultInfo;
import com.dy.vertiness.broadcasts.main.info.BroadcastsAllFrequencyInfo;
import com.dy.vertiness.broadcasts.main.info.BroadcastsLoginCasInfo;
import com.dy.vertiness.broadcasts.main.info.BroadcastsSysConfigListInfo;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListInfo;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsBillListReq;
import com.dy.vertiness.broadcasts.ui.bill.info.BroadcastsCensorBillReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsAdjustBillItemReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillAddItemReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillCensorStrategyInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillColumnIdInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDeleteItemReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillDetailInfo;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsBillItemUpdataReq;
import com.dy.vertiness.broadcasts.ui.billdetail.info.BroadcastsQueryBillItemInfo;
import com.dy.vertiness.broadcasts.ui.censorperson.info.BroadcastsUserListInfo;
import com.dy.vertiness.broadcasts.ui.creuser.info.BroadcastsCreUserListInfo;
import com.dy.vertiness.broadcasts.ui.folder.info.BroadcastsFolderInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsCensorManuscriptReq;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsNewsInBillInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsNewsInBillReq;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsCensorStrategyInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptAttachmentAndDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptDetailInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsManuscriptSaveReq;
import com.dy.vertiness.broadcasts.ui.modify.info.BroadcastsNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsManuscriptNewsTargetInfo;
import com.dy.vertiness.broadcasts.ui.modify.info.GetBroadcastsTodayManuscriptInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsSysConfigInfo;
import com.dy.vertiness.broadcasts.ui.userconfig.info.BroadcastsUserConfigInfo;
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
 * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. That only works as intended when the base URL ends in a slash.
 */
public interface BroadcastsApiInterf {
    /**
     * Each map entry becomes one form field, with its value sent as text via toString. Retrofit
     * throws when a FieldMap holds a null key or value, whereas a null single Field is simply left
     * out of the form.
     */
    @FormUrlEncoded
    @POST("UserInfoController/getCreFolder")
    Call<BroadcastsFolderInfo> getCreFolder(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST("UserInfoController/getCreUserListByPage")
    Call<BroadcastsCreUserListInfo> getCreUserListByPage(@FieldMap Map<String, Object> params);
    /**
     * A null mainGuid is omitted from the form rather than sent, because Retrofit skips null Field
     * values.
     */
    @FormUrlEncoded
    @POST("NewsController/getNewsManuscriptByGuid")
    Call<BroadcastsManuscriptDetailInfo> getNewsManuscriptByGuid(@Field("mainGuid") String mainGuid);
    @FormUrlEncoded
    @POST("NewsController/submitManuscript")
    Call<BaseResultInfo> submitManuscript(@FieldMap Map<String, Object> params);
    /**
     * mbtStatus is a primitive int, so it is always sent as decimal text and can never be left out
     * of the form.
     */
    @FormUrlEncoded
    @POST("NewTargetController/getManuscriptNewTargetByPage")
    Call<GetBroadcastsManuscriptNewsTargetInfo> getManuscriptNewTargetByPage(@Field("mainGuid") String mainGuid, @Field("mbtStatus") int mbtStatus);
    @FormUrlEncoded
    @POST("NewsController/getNewsTargetSystem")
    Call<BroadcastsNewsTargetInfo> getNewsTargetSystem(@Field("mainGuid") String mainGuid, @Field("mainColumnId") String mainColumnId);
    @FormUrlEncoded
    @POST("AttachmentController/getManuscriptAttachmentAndDetail")
    Call<BroadcastsManuscriptAttachmentAndDetailInfo> getManuscriptAttachmentAndDetail(@Field("mainGuid") String mainGuid);
    /**
     * Only mainHeader is sent, so any date or user scope for "today" has to be applied by the
     * server.
     */
    @FormUrlEncoded
    @POST("NewsController/getTodayManuscript")
    Call<GetBroadcastsTodayManuscriptInfo> getTodayManuscript(@Field("mainHeader") String mainHeader);
    @FormUrlEncoded
    @POST("ManuscriptMainController/isRevokeManuscript")
    Call<BaseResultInfo> isRevokeManuscript(@Field("mainGuid") String mainGuid);
    @FormUrlEncoded
    @POST("NewsController/copyManuscriptBatch")
    Call<BaseResultInfo> copyManuscriptBatch(@Field("mainGuid") String mainGuid, @Field("targetMainType") String targetMainType);
    @FormUrlEncoded
    @POST("ManuscriptMainController/deleteManuscript")
    Call<BaseResultInfo> deleteManuscript(@Field("mainGuid") String mainGuid);
    /**
     * Boolean fields are written as the text true or false.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid, @Field("lockOrUnlock") boolean lockOrUnlock);
    /**
     * Posts to the same path as the overload above but adds a privilegeIds flag. Java picks this
     * overload only when three arguments are passed, so existing two-argument callers keep sending
     * just mainGuid and lockOrUnlock.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/lockOrUnlockManuscript")
    Call<BaseResultInfo> lockOrUnlockManuscript(@Field("mainGuid") String mainGuid,
                                                @Field("privilegeIds") boolean privilegeIds,
                                                @Field("lockOrUnlock") boolean lockOrUnlock);
    @FormUrlEncoded
    @POST("ManuscriptMainController/unlockAndGrap")
    Call<BaseResultInfo> unlockAndGrap(@Field("mainGuid") String mainGuid, @Field("sessionId") String sessionId, @Field("sendTo") String sendTo);
    /**
     * The whole request object is serialised by the instance's converter. Retrofit does not allow
     * Body together with FormUrlEncoded, so methods like this carry no form annotation.
     */
    @POST("NewsController/saveNewsManuscript")
    Call<BroadcastsManuscriptSaveInfo> saveNewsManuscript(@Body BroadcastsManuscriptSaveReq broadcastsManuscriptSaveReq);
    /**
     * sysConfigType is an int and is sent even when it is zero.
     */
    @FormUrlEncoded
    @POST("SysConfigController/getSysConfigInfo")
    Call<BroadcastsSysConfigInfo> getSysConfigInfo(@Field("sysConfigType") int sysConfigType);
    @FormUrlEncoded
    @POST("TvUserRightController/getUserList")
    Call<BroadcastsUserListInfo> getUserList(@Field("privilegeCode") String privilegeCode, @Field("columnId") String columnId, @Field("billGuid") String billGuid);
    @FormUrlEncoded
    @POST("billColumnController/getBillColumnByGuid")
    Call<BroadcastsBillColumnIdInfo> getBillColumnByGuid(@Field("bcolGuid") String bcolGuid);
    /**
     * targetIds and mainGuids are each a single string that nothing here splits or joins. Several
     * ids must already be combined by the caller in whatever form the server expects.
     */
    @FormUrlEncoded
    @POST("TvNewTargetController/batchDistribute")
    Call<BaseResultInfo> batchDistribute(@Field("targetIds") String targetIds, @Field("mainGuids") String mainGuids);
    @FormUrlEncoded
    @POST("bill/queryBillDetailById")
    Call<BroadcastsBillDetailInfo> queryBillDetailById(@Field("billGuid") String billGuid);
    @FormUrlEncoded
    @POST("billItem/getBillItemListByBillId")
    Call<BroadcastsQueryBillItemInfo> queryBillItemList(@Field("billGuid") String billGuid);
    @POST("bill/addOrUpdateBill")
    Call<BaseResultInfo> addOrUpdateBill(@Body BroadcastsBillItemUpdataReq broadcastsBillItemUpdataReq);
    /**
     * Takes one billGuids string, like batchDistribute. The logical, physical and restore variants
     * below differ only in path and send the same single field.
     */
    @FormUrlEncoded
    @POST("bill/deleteBillLogical")
    Call<BaseResultInfo> deleteBillLogical(@Field("billGuids") String billGuids);
    @FormUrlEncoded
    @POST("bill/deleteBillPhyscial")
    Call<BaseResultInfo> deleteBillPhyscial(@Field("billGuids") String billGuids);
    @FormUrlEncoded
    @POST("RecycleController/deleteManuscriptReal")
    Call<BaseResultInfo> deleteManuscriptReal(@Field("mainGuids") String mainGuids);
    @FormUrlEncoded
    @POST("bill/restoreBill")
    Call<BaseResultInfo> restoreBill(@Field("billGuids") String billGuids);
    @FormUrlEncoded
    @POST("ManuscriptMainController/restoreManuscript")
    Call<BaseResultInfo> restoreManuscript(@Field("mainGuids") String mainGuids);
    @FormUrlEncoded
    @POST("bill/lockOrUnlockBill")
    Call<BaseResultInfo> lockOrUnlockBill(@Field("billGuid") String billGuid, @Field("lockOrUnlock") boolean lockOrUnlock);
    /**
     * Both the auditor id and the auditor text are sent. Either one is dropped from the form if it
     * is null.
     */
    @FormUrlEncoded
    @POST("bill/commitBill")
    Call<BaseResultInfo> commitBill(@Field("billGuid") String billGuid, @Field("censorAuditorId") String censorAuditorId, @Field("censorAuditor") String censorAuditor);
    @FormUrlEncoded
    @POST("UserConfigController/getUserConfigInfo")
    Call<BroadcastsUserConfigInfo> getUserConfigInfo(@Field("userConfigType") int userConfigType);
    /**
     * userId and sysConfigType are sent together, so each list request is scoped to one user and
     * one type.
     */
    @FormUrlEncoded
    @POST("SysConfigController/getSysConfigList")
    Call<BroadcastsSysConfigListInfo> getSysConfigList(@Field("userId") String userId, @Field("sysConfigType") int sysConfigType);
    /**
     * The response is parsed as BaseResultInfo parameterised with a List of String, while the
     * other BaseResultInfo calls use the raw type and leave the payload untyped.
     */
    @POST("bill/addBillItem")
    Call<BaseResultInfo<List<String>>> addBillItem(@Body BroadcastsBillAddItemReq addBillItemInfo);
    @POST("bill/deleteBillItemBatch")
    Call<BaseResultInfo> deleteBillItemBatch(@Body BroadcastsBillDeleteItemReq deleteBillItemReq);
    @POST("bill/adjustBillItem")
    Call<BaseResultInfo> adjustBillItem(@Body BroadcastsAdjustBillItemReq adjustBillItemReq);
    @POST("bill/getBillCensorTaskByPage")
    Call<BroadcastsBillListInfo> getBillCensorTaskByPage(@Body BroadcastsCensorBillReq broadcastsCensorBillReq);
    /**
     * Shares its last path segment with billCensorStrategyExist below, but sits under a different
     * controller and sends only mainGuid.
     */
    @FormUrlEncoded
    @POST("ManuscriptMainController/censorStrategyExist")
    Call<BroadcastsCensorStrategyInfo> censorStrategyExist(@Field("mainGuid") String mainGuid);
    /**
     * Sends columnId alongside billGuid and parses a bill-specific result type rather than
     * BroadcastsCensorStrategyInfo.
     */
    @FormUrlEncoded
    @POST("bill/censorStrategyExist")
    Call<BroadcastsBillCensorStrategyInfo> billCensorStrategyExist(@Field("billGuid") String billGuid, @Field("columnId") String columnId);
    @FormUrlEncoded
    @POST("CensorController/getCensorDetailOpition")
    Call<CensorDetailOpitionInfo> getCensorDetailOpition(@Field("taskGuid") String taskGuid);

    /**
     * Like submitManuscript, sends every map entry as a form field, and the map must contain no
     * null keys or values.
     */
    @FormUrlEncoded
    @POST("NewsController/auditManuscript")
    Call<BaseResultInfo> auditManuscript(@FieldMap Map<String, Object> params);
    @POST("bill/billPage")
    Call<BroadcastsBillListInfo> queryBillPage(@Body BroadcastsBillListReq broadcastsBillListReq);
    /**
     * censorResultType is an int and is always sent. The opinion and nominator strings are omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("bill/censorBill")
    Call<BaseResultInfo> censorBill(@Field("billGuid") String billGuid, @Field("censorResultType") int censorResultType, @Field("censorOpinion") String censorOpinion, @Field("nominatorId") String nominatorId, @Field("nominator") String nominator);
    /**
     * isCanAuditTask and isCanAuditBill post to the same path with the same single taskGuid field.
     * A bill check therefore passes a task guid, and the two methods differ only in name.
     */
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditTask(@Field("taskGuid") String taskGuid);
    @FormUrlEncoded
    @POST("CensorController/isCanAuditTask")
    Call<BaseResultInfo> isCanAuditBill(@Field("taskGuid") String taskGuid);
    /**
     * Both paged manuscript queries below return BroadcastsManuscriptListInfo but take different
     * request bodies and hit different paths.
     */
    @POST("NewsController/getNewsCensorTaskManuscriptByPage")
    Call<BroadcastsManuscriptListInfo> getNewsCensorTaskManuscriptByPage(@Body BroadcastsCensorManuscriptReq broadcastsCensorManuscriptReq);
    @POST("NewsController/getNewsManuscriptByPage")
    Call<BroadcastsManuscriptListInfo> getNewsManuscriptByPage(@Body BroadcastsManuscriptListReq broadcastsManuscriptListReq);
    @FormUrlEncoded
    @POST("NewsController/revokeManuscriptMain")
    Call<BaseResultInfo> revokeManuscriptMain(@Field("mainGuid") String mainGuid);
    /**
     * mainType is a primitive int, so a type is always sent and selects which recycle bin is
     * cleared.
     */
    @FormUrlEncoded
    @POST("RecycleController/clearManuscriptRecycle")
    Call<BaseResultInfo> clearManuscriptRecycle(@Field("mainType") int mainType);
    @POST("NewsController/getNewsInGiven")
    Call<BroadcastsNewsInBillInfo> getNewsInGiven(@Body BroadcastsNewsInBillReq broadcastsNewsInBillReq);
    /**
     * cloudType is sent as true or false together with key, and the response is parsed as
     * BroadcastsLoginCasInfo.
     */
    @FormUrlEncoded
    @POST("TvUserInfoController/loginBycas")
    Call<BroadcastsLoginCasInfo> loginBycas(@Field("cloudType") boolean cloudType, @Field("key") String key);
    /**
     * Has neither fields nor a body, so it cannot be FormUrlEncoded: Retrofit requires at least
     * one Field in a form-encoded method and fails when it parses the method. The POST goes out
     * with an empty body.
     */
    @POST("BroadcastFrequencyController/getAllFrequency")
    Call<BroadcastsAllFrequencyInfo> getAllFrequency();
    /**
     * A bodiless POST like getAllFrequency. Unlike clearManuscriptRecycle, nothing in this request
     * selects what gets cleared.
     */
    @POST("bill/clearBillRecycle")
    Call<BaseResultInfo> clearBillRecycle();
}
