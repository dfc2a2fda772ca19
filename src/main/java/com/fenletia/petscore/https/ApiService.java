/*
 * Retrofit declaration of the points endpoints. Each method is a POST to a fixed path and returns
 * an RxJava Observable of FFResponse wrapping the payload type. Methods without @Body send no
 * request entity. The list, detail and sign-list calls pass their request objects as the body
 * through the configured converter. Retrofit's RxJava observables are cold, so nothing is sent
 * until subscription, and each subscription sends a new request. RetrofitUtils supplies the
 * transformers that set threads.
 */
package com.fenletia.petscore.https;

import com.fenletia.common.http.FFResponse;
import com.fenletia.petscore.bean.req.AuditDetailEntity;
import com.fenletia.petscore.bean.req.ScoreDetailEntity;
import com.fenletia.petscore.bean.req.ScoreDetailListEntity;
import com.fenletia.petscore.bean.req.SignDayEntity;
import com.fenletia.petscore.bean.resp.AuditDetailBean;
import com.fenletia.petscore.bean.resp.DoSignBean;
import com.fenletia.petscore.bean.resp.ScoreDetailBean;
import com.fenletia.petscore.bean.resp.ScoreDetailListBean;
import com.fenletia.petscore.bean.resp.ScoreInfoBean;
import com.fenletia.petscore.bean.resp.SignDayBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment in that base URL.
 */
public interface ApiService {


    //获取积分情况
    @POST("/user/api/integral/v1/integralInfo")
    Observable<FFResponse<ScoreInfoBean>> getScoreInfo();

    //开启双倍积分
    @POST("/user/api/integral/v1/integralRuleDouble")
    Observable<FFResponse<String>> doubleScore();


    //签到7天奖励
    @POST("/user/api/integral/v1/signIntegral")
    Observable<FFResponse<List<SignDayBean>>> getSignList(@Body SignDayEntity entity);


    //保存完善资料积分活动
    @POST("/user/api/integral/v1/saveDataIntegral")
    Observable<FFResponse<String>> getFinishInfoScore();

    //签到
    @POST("/user/api/integral/v1/doSign")
    Observable<FFResponse<DoSignBean>> doSign();

    //积分明细列表
    @POST("/user/api/integral/v1/integralLog")
    Observable<FFResponse<List<ScoreDetailListBean>>> scoreDetailList(@Body ScoreDetailListEntity entity);

    //积分明细头部
    @POST("/user/api/integral/v1/integralDetail")
    Observable<FFResponse<ScoreDetailBean>> scoreDetailHead(@Body ScoreDetailEntity entity);

    //作品审核详情列表
    @POST("/user/api/integral/v1/auditInfo")
    Observable<FFResponse<List<AuditDetailBean>>> auditDetailList(@Body AuditDetailEntity entity);


    //任务说明
    @POST("/user/api/integral/v1/missionStatement")
    Observable<FFResponse<String>> taskDes();

    //积分说明
    @POST("/user/api/integral/v1/integralExplain")
    Observable<FFResponse<String>> scoreDes();

    //签到规则
    @POST("/user/api/integral/v1/integralRule")
    Observable<FFResponse<String>> signRule();


}
