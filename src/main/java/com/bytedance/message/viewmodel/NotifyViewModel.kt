package com.bytedance.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bytedance.message.entity.req.REQAttentionEntity
import com.bytedance.message.entity.req.REQNotifyEntity
import com.bytedance.message.entity.req.REQOfficialNotifyDetailEntity
import com.bytedance.message.entity.resp.RESPAttentionResultEntity
import com.bytedance.message.entity.resp.RESPCommentAtEntity
import com.bytedance.message.entity.resp.RESPFansNotifyEntity
import com.bytedance.message.entity.resp.RESPOfficialNotifyEntity
import com.bytedance.message.entity.resp.RESPOrderNotifyEntity
import com.bytedance.message.entity.resp.RESPSystemNotifyEntity
import com.bytedance.message.entity.resp.RESPThumbUpNotifyEntity
import com.bytedance.message.entity.resp.RESPTotalNumberNotifyEntity
import com.bytedance.message.service.NotifyService
import com.fenletia.apsara.configlib.app.BaseApplication
import com.fenletia.common.http.FFResponse
import com.fenletia.common.http.RequestHeaderUtil
import com.fenletia.common.http.RequestRetrofit
import com.fenletia.common.http.exception.NetworkError
import com.fenletia.common.utils.TokenUtil

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds one LiveData per notification query. Each getter creates its LiveData on first use. Each
 * load method writes its reply into that same field, on the main thread.
 */
class NotifyViewModel : ViewModel() {

    private val TAG = NotifyViewModel::class.java.simpleName

    //官方通知列表
    private var officialListResult: MutableLiveData<FFResponse<List<RESPOfficialNotifyEntity>>>? = null
    /**
     * 获取官方通知列表
     */
    fun getOfficialNotifyList(): MutableLiveData<FFResponse<List<RESPOfficialNotifyEntity>>> {
        // The first call creates the LiveData. Later calls return that same instance, so observers
        // and load methods share one object for the life of this ViewModel.
        if (officialListResult == null) {
            officialListResult = MutableLiveData()
        }
        return officialListResult!!
    }

    //官方通知详情
    private var officialDetailResult: MutableLiveData<FFResponse<RESPOfficialNotifyEntity>>? = null
    /**
     * 获取官方通知详情
     */
    fun getOfficialNotifyDetail(): MutableLiveData<FFResponse<RESPOfficialNotifyEntity>> {
        if (officialDetailResult == null) {
            officialDetailResult = MutableLiveData()
        }
        return officialDetailResult!!
    }

    //系统通知列表
    private var systemNotifyList: MutableLiveData<FFResponse<List<RESPSystemNotifyEntity>>>? = null
    /**
     * 获取系统通知列表
     */
    fun getSystemNotifyList(): MutableLiveData<FFResponse<List<RESPSystemNotifyEntity>>> {
        if (systemNotifyList == null) {
            systemNotifyList = MutableLiveData()
        }
        return systemNotifyList!!
    }
    //订单通知列表
    private var orderNotifyList: MutableLiveData<FFResponse<List<RESPOrderNotifyEntity>>>? = null
    /**
     * 获取订单通知列表
     */
    fun getOrderNotifyList(): MutableLiveData<FFResponse<List<RESPOrderNotifyEntity>>> {
        if (orderNotifyList == null) {
            orderNotifyList = MutableLiveData()
        }
        return orderNotifyList!!
    }

    //新增粉丝通知列表
    private var fansNotifyList: MutableLiveData<FFResponse<List<RESPFansNotifyEntity>>>? = null
    /**
     * 获取新增粉丝通知列表
     */
    fun getFansNotifyList(): MutableLiveData<FFResponse<List<RESPFansNotifyEntity>>> {
        if (fansNotifyList == null) {
            fansNotifyList = MutableLiveData()
        }
        return fansNotifyList!!
    }

    //点赞通知列表
    private var thumbsUpNotifyList: MutableLiveData<FFResponse<List<RESPThumbUpNotifyEntity>>>? = null
    /**
     * 获取点赞通知列表
     */
    fun getThumbsUpNotifyList(): MutableLiveData<FFResponse<List<RESPThumbUpNotifyEntity>>> {
        if (thumbsUpNotifyList == null) {
            thumbsUpNotifyList = MutableLiveData()
        }
        return thumbsUpNotifyList!!
    }
    //@或评论通知列表
    private var commentAtNotifyList: MutableLiveData<FFResponse<List<RESPCommentAtEntity>>>? = null
    /**
     * 获取@或评论通知列表
     */
    fun getCommentAtNotifyList(): MutableLiveData<FFResponse<List<RESPCommentAtEntity>>> {
        if (commentAtNotifyList == null) {
            commentAtNotifyList = MutableLiveData()
        }
        return commentAtNotifyList!!
    }
    //汇总未读通知消息数
    private var totalNotifyNumber: MutableLiveData<FFResponse<RESPTotalNumberNotifyEntity>>? = null
    /**
     * 汇总未读通知消息数
     */
    fun getTotalNotifyNumber(): MutableLiveData<FFResponse<RESPTotalNumberNotifyEntity>> {
        if (totalNotifyNumber == null) {
            totalNotifyNumber = MutableLiveData()
        }
        return totalNotifyNumber!!
    }
    //关注结果
    private var attentionResult: MutableLiveData<FFResponse<RESPAttentionResultEntity>>? = null
    /**
     * 关注结果
     */
    fun getAttentionResult(): MutableLiveData<FFResponse<RESPAttentionResultEntity>> {
        if (attentionResult == null) {
            attentionResult = MutableLiveData()
        }
        return attentionResult!!
    }
    /**
     *加载系统通知列表
     */
    fun loadSystemNotifyList(data:REQNotifyEntity) {
        // The token and header are read fresh on every call. Each request carries the token
        // current at that moment and a header built for it, including its sign and timestamp.
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        // Every step after the call is a safe call, so if the service returns null no request is
        // subscribed and nothing is posted. The request runs on the io scheduler, and the reply is
        // switched to the main thread because assigning LiveData.value is only allowed there.
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getSystemNotifyList(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPSystemNotifyEntity>>> {
                override fun onNext(response: FFResponse<List<RESPSystemNotifyEntity>>) {
                    // This safe call drops the response unless getSystemNotifyList() ran before
                    // the load. Observers must get the LiveData first, or the reply is lost.
                    systemNotifyList?.value = response
                }

                override fun onError(e: Throwable) {
                    // On failure the error goes only to NetworkError. systemNotifyList keeps its
                    // previous value, and observers get no new emission.
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     *加载订单通知列表
     */
    fun loadOrderNotifyList(data:REQNotifyEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getOrderNotifyList(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPOrderNotifyEntity>>> {
                override fun onNext(response: FFResponse<List<RESPOrderNotifyEntity>>) {
                    // Only orderNotifyList, read through getOrderNotifyList(), receives this
                    // reply. Nothing is written to systemNotifyList. The reply is dropped if
                    // getOrderNotifyList() has not run yet.
                    orderNotifyList?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     *加载新增粉丝通知列表
     */
    fun loadFansNotifyList(data:REQNotifyEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getFansNotifyList(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPFansNotifyEntity>>> {
                override fun onNext(response: FFResponse<List<RESPFansNotifyEntity>>) {
                    // The reply is dropped if getFansNotifyList() has not been called yet.
                    fansNotifyList?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     *加载点赞通知列表
     */
    fun loadThumbsUpNotifyList(data:REQNotifyEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getThumbsUpNotifyList(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPThumbUpNotifyEntity>>> {
                override fun onNext(response: FFResponse<List<RESPThumbUpNotifyEntity>>) {
                    // The reply is dropped if getThumbsUpNotifyList() has not been called yet.
                    thumbsUpNotifyList?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     *加载@或评论通知列表
     */
    fun loadCommentAtNotifyList(data:REQNotifyEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getCommentAtNotifyList(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPCommentAtEntity>>> {
                override fun onNext(response: FFResponse<List<RESPCommentAtEntity>>) {
                    // The reply is dropped if getCommentAtNotifyList() has not been called yet.
                    commentAtNotifyList?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     *汇总未读通知消息数
     */
    fun loadTotalNumberNotify() {
        // Unlike the other loads, this request sends no body, only the header fields and the
        // token. The reply is kept only if getTotalNotifyNumber() has already created
        // totalNotifyNumber.
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .getNotifyNumber(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<RESPTotalNumberNotifyEntity>> {
                override fun onNext(response: FFResponse<RESPTotalNumberNotifyEntity>) {
                    // Each reply replaces the last one. If two loads overlap, observers end up
                    // with whichever reply arrives last.
                    totalNotifyNumber?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 关注
     */
    fun attention(data:REQAttentionEntity) {
        // Following uses the same header and token as the notify queries. Its reply reaches
        // attentionResult only after getAttentionResult() has been called.
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        RequestRetrofit.getInstance(NotifyService::class.java)
            .attention(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<RESPAttentionResultEntity>> {
                override fun onNext(response: FFResponse<RESPAttentionResultEntity>) {
                    // The reply is stored as it arrives. An FFResponse that reports a server-side
                    // failure is still posted here for the observer to inspect.
                    attentionResult?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }
    /**
     * 官方通知列表
     */
    fun officialNotify(data:REQNotifyEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        // The call is named officiaNotify, and its list feeds officialListResult, which
        // getOfficialNotifyList() exposes.
        RequestRetrofit.getInstance(NotifyService::class.java)
            .officiaNotify(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<List<RESPOfficialNotifyEntity>>> {
                override fun onNext(response: FFResponse<List<RESPOfficialNotifyEntity>>) {
                    // The list is dropped if getOfficialNotifyList() has not run yet.
                    officialListResult?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }  /**
     * 官方通知详情
     */
    fun officialNotifyDetail(data:REQOfficialNotifyDetailEntity) {
        val token= TokenUtil.getToken(BaseApplication.getApplication())
        val header = RequestHeaderUtil.get()
        // The detail reply goes to officialDetailResult and is dropped if
        // getOfficialNotifyDetail() has not run yet. A later detail load overwrites an earlier
        // one.
        RequestRetrofit.getInstance(NotifyService::class.java)
            .officiaNotifyInfo(
                header.sign,
                header.timestamp,
                header.language,
                header.apiVersionCode,
                header.devicePlatform,
                header.deviceBrand,
                header.deviceType,
                header.deviceVersion,
                header.deviceId,
                token,
                data
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FFResponse<RESPOfficialNotifyEntity>> {
                override fun onNext(response: FFResponse<RESPOfficialNotifyEntity>) {
                    officialDetailResult?.value = response
                }

                override fun onError(e: Throwable) {
                    NetworkError.error(e)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }

            })
    }

}
