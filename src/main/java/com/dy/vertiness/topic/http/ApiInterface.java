/*
 * Declares the Retrofit endpoints for mission operations, all as POST requests under the relative
 * path ducp_dco: publishing, listing, detail, completion, accept or reject, update, deletion, log
 * and info. Each method returns an unexecuted Retrofit Call, so nothing is sent until the caller
 * runs execute or enqueue on it. Request objects go as the HTTP body, serialized by whichever
 * converter the Retrofit instance was built with. Because the paths are relative, they resolve
 * against that instance's base URL.
 */
package com.dy.vertiness.topic.http;

import com.alnelix.bizbase.base.BaseModel;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionCompleteResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionConfirmResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionDeleteReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionLogResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.SendMissionResp;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionReq;
import com.dy.vertiness.topic.ui.detail.mission.model.UpdateMissionResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * 发布任务
     * @param build
     * @return
     */
    @POST("ducp_dco/sendMission")
    Call<SendMissionResp> sendMission(@Body SendMissionReq build);

    /**
     * 获取任务列表
     * @param build
     * @return
     */
    @POST("ducp_dco/getMission")
    Call<MissionResp> getMission(@Body MissionReq build);

    /**
     * 获取详情
     * @param build
     * @return
     */
    @POST("ducp_dco/getMissionBaseInfo")
    Call<MissionBaseInfoResp> getMissionBaseInfo(@Body MissionBaseInfoReq build);


    /**
     * 任务完成
     * @param build
     * @return
     */
    @POST("ducp_dco/missionComplete")
    Call<MissionCompleteResp> missionComplete(@Body MissionCompleteReq build);

    /**
     * 任务接受，驳回
     * @param build
     * @return
     */
    @POST("ducp_dco/missionConfirm")
    Call<MissionConfirmResp> missionConfirm(@Body MissionConfirmReq build);

    /**
     * Sends the edited mission as the body and parses the reply into its own response type, like
     * the other mission calls.
     */
    @POST("ducp_dco/updateMission")
    Call<UpdateMissionResp> updateMission(@Body UpdateMissionReq build);

    /**
     * The only call here that combines a body with a URL query parameter. The type value is
     * appended as ?type=…, and the reply is parsed only as the shared BaseModel rather than a
     * mission-specific response.
     */
    @POST("ducp_dco/deleteMission")
    Call<BaseModel> deleteMission(@Body MissionDeleteReq build,@Query("type") String type);

    /**
     * Fetches the mission's log entries for the request described by the body.
     */
    @POST("ducp_dco/missionLog")
    Call<MissionLogResp> missionLog(@Body MissionLogReq build);

    /**
     * Returns a GetMissionInfoResp for the mission identified in the body, separate from the
     * getMissionBaseInfo detail call above.
     */
    @POST("ducp_dco/missionInfo")
    Call<GetMissionInfoResp> getMissionInfo(@Body GetMissionInfoReq build);
}
