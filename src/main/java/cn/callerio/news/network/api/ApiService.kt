/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds the one shared
 * implementation that callers reach through ApiService.instance. Each method describes a single
 * request: the path comes from its annotation, or from an @Url argument when there is one.
 * Parameters become form fields, query values or multipart parts. The response is either parsed
 * into the declared model type by the Gson-based converter or handed back as a raw ResponseBody
 * for the caller to read. The client, converter and call adapters are assembled lazily on first
 * access, and config and device checks read at that moment decide whether a shared connection pool
 * and executors are used.
 */
package cn.callerio.news.network.api

import cn.callerio.news.model.AdRewardConfig
import cn.callerio.news.model.AliveDialogData
import cn.callerio.news.model.AliveLockInfo
import cn.callerio.news.model.AppDownTaskModel
import cn.callerio.news.model.Article
import cn.callerio.news.model.ArticleComment
import cn.callerio.news.model.ArticleDetailHttpInfo
import cn.callerio.news.model.ArticleDetailsBean
import cn.callerio.news.model.ArticleTipsConfig
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.BindInviteCodeBean
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.model.CommentResponse
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.DialogInfo
import cn.callerio.news.model.DialogInfoConvert
import cn.callerio.news.model.DialogTextBean
import cn.callerio.news.model.ExchangeMallInfo
import cn.callerio.news.model.ExchangeRecords
import cn.callerio.news.model.Feed
import cn.callerio.news.model.FeedBackMessage
import cn.callerio.news.model.FeedRedPackageResult
import cn.callerio.news.model.FeedRelate
import cn.callerio.news.model.HomeDailyTaskModel
import cn.callerio.news.model.HomeNewUserShareInfo
import cn.callerio.news.model.HomePopup
import cn.callerio.news.model.HomeTask
import cn.callerio.news.model.HomeTitleV212Bean
import cn.callerio.news.model.HomeWifiTaskData
import cn.callerio.news.model.HotArticleInfo
import cn.callerio.news.model.ListResponseModel
import cn.callerio.news.model.LittleVideo
import cn.callerio.news.model.LoadAd
import cn.callerio.news.model.LunarLiveData
import cn.callerio.news.model.LunarResponse
import cn.callerio.news.model.Money
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.model.NewPackage
import cn.callerio.news.model.NewUserRedPacketBean
import cn.callerio.news.model.RESTResult
import cn.callerio.news.model.ReadSchedule
import cn.callerio.news.model.Record
import cn.callerio.news.model.RecordDes
import cn.callerio.news.model.RedPacketGroupListData
import cn.callerio.news.model.RedPacketModel
import cn.callerio.news.model.RedPacketPopularityListData
import cn.callerio.news.model.RedPacketReceiveRewardData
import cn.callerio.news.model.RedPacketTaskData
import cn.callerio.news.model.ReplyMessage
import cn.callerio.news.model.ResidentNotifyData
import cn.callerio.news.model.ResponseInfo
import cn.callerio.news.model.RewardBean
import cn.callerio.news.model.SevenRewardData
import cn.callerio.news.model.ShareC
import cn.callerio.news.model.SystemInitModel
import cn.callerio.news.model.SystemNotice
import cn.callerio.news.model.TodayInHistory
import cn.callerio.news.model.UserInfo
import cn.callerio.news.model.UserLevel
import cn.callerio.news.model.V18ResponseModel
import cn.callerio.news.model.Version
import cn.callerio.news.model.VideoDetailAd
import cn.callerio.news.model.WeatherAirQuality
import cn.callerio.news.model.WithDrawExchangeMallCoinsInfo
import cn.callerio.news.model.WithDrawRecord
import cn.callerio.news.model.WithDrawResult
import cn.callerio.news.model.config.AppAdConfig
import cn.callerio.news.model.config.AppVersionConfig
import cn.callerio.news.model.config.HomeContentConfig
import cn.callerio.news.model.config.HomeStyleConfig
import cn.callerio.news.model.home.HotFeedBean
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.model.http.HttpRewardInfo
import cn.callerio.news.model.mytab.UserCenterDataInfo
import cn.callerio.news.model.mytab.UserCenterItemInfo
import cn.callerio.news.model.mytab.UserCenterTaskInfo
import cn.callerio.news.model.taskcenter.TaskCenterBubbleInfo
import cn.callerio.news.model.taskcenter.TaskCenterTaskInfo
import cn.callerio.news.network.ZQNetUtils
import cn.callerio.news.service.share.WxAuthInfo
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleDetailThumbsUpInfo

import cn.callerio.news.network.ApiErrorGsonConverterFactory
import cn.callerio.news.network.CustomInterceptor
import cn.callerio.news.network.LogInterceptor
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ThreadPoolExecutorInstance

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

import app.common.base.utils.EmuiUtils
import app.common.base.utils.ThreadExecutors

interface ApiService {

    @FormUrlEncoded
    @POST("v3/user/sms_send.json")
    fun sendSms(@Field("mobile") mobile: String?, @Field("action") action: String?, @Field("sms_type") smsType: String?, @Field("recode") recode: String?): Observable<BaseResponseModel<Map<String, String>>>

    @FormUrlEncoded
    @POST("v3/user/auth/login.json")
    fun thirdLogin(@Field("action") action: String?, @Field("platform") platform: String?, @Field("code") code: String?): Observable<BaseResponseModel<UserInfo>>

    /**
     * Password and code are both declared; any argument left null is omitted from the form body,
     * so a caller can send only the fields it has.
     */
    @FormUrlEncoded
    @POST("v3/user/mobile/login.json")
    fun loginByPhone(@Field("mobile") mobile: String?, @Field("password") password: String?, @Field("code") code: String?,
                     @Field("inviteCode") inviteCode: String?, @Field("validate") validate: String?): Observable<BaseResponseModel<UserInfo>>

    @FormUrlEncoded
    @POST("v3/user/logout/put.json")
    fun logout(@Field("platform") platform: String?): Observable<BaseResponseModel<Unit>>


    @GET("v3/user/userinfo.json")
    fun getUserInfo(): Observable<BaseResponseModel<UserInfo>>

    /**
     * The capital V is sent exactly as written; URL paths are case-sensitive, so this is a
     * different path string from the lowercase v17 ones.
     */
    @POST("V17/user/getUpgradeRedPacket.json")
    fun getUpgradeRedPacket(): Observable<BaseResponseModel<Any>>

    @FormUrlEncoded
    @POST("v3/user/update/put.json")
    fun updateUserInfo(@Field("nickname") nickname: String?, @Field("sex") sex: Int?): Observable<BaseResponseModel<UserInfo>>


    @Multipart
    @POST("v3/user/upload/photo.json")
    fun uploadAvatar(@Part img: MultipartBody.Part): Observable<BaseResponseModel<UserInfo>>


    @GET("v14/user/center.json")
    fun userCenterEntrance(): Observable<BaseResponseModel<ArrayList<UserCenterItemInfo>>>

    @GET("v15/user/userdata.json")
    fun getMyTabData(): Observable<BaseResponseModel<UserCenterDataInfo>>

    @GET("v17/my/getPage.json")
    fun getUserCenterInfo(): Observable<BaseResponseModel<UserCenterTaskInfo>>

    /**
     * The declared type is ResponseBody, so Retrofit's built-in converter hands back the body
     * untouched and the Gson converter is skipped; the caller does the parsing.
     */
    @GET("v15/config/system.json")
    fun getSystemConfig(): Observable<ResponseBody>


    @GET("v6/popup/get2.json")
    fun popup(): Observable<BaseResponseModel<List<HomePopup>>>

    @FormUrlEncoded
    @POST("v6/popup/popupBannerCount.json")
    fun popupBannerCount(@Field("type") type: Int, @Field("id") id: String?, @Field("show") show: Int,
                         @Field("onClick") onClick: Int, @Field("close") close: Int): Observable<Void>

    @FormUrlEncoded
    @POST("v6/system/init.json")
    fun init(@Field("androidid") androidid: String): Observable<BaseResponseModel<SystemInitModel>>

    /**
     * The response is decoded straight into a string map, without the BaseResponseModel wrapper
     * that most endpoints here use.
     */
    @FormUrlEncoded
    @POST("v3/user/log/config.json")
    fun registerUser(@Field("clientudid") clientudid: String?, @Field("mc") mc: String?, @Field("resolution") resolution: String?, @Field("device_brand") device_brand: String?, @Field("szlm_ddid") szlm_ddid: String?, @Field("androidid") androidid: String): Observable<Map<String, String>>

    @GET("v3/user/getvideocate.json")
    fun getVideoChannel(): Observable<BaseResponseModel<ArrayList<ChannelItem>>>

    @GET("v3/user/getinfo.json")
    fun getChannel(): Observable<BaseResponseModel<ArrayList<ChannelItem>>>

    @GET
    @JvmSuppressWildcards
    fun getArticleList(@Url url: String?, @Query("catid") catid: String?, @Query("op") op: Int?, @Query("behot_time") behot_time: Long?, @Query("oid") oid: String?, @Query("video_catid") video_catid: String?): Observable<BaseResponseModel<ArrayList<Article>>>


    /**
     * The result is parsed directly into ArticleDetailConfigInfo rather than into a
     * BaseResponseModel wrapper.
     */
    @GET("v5/article/detail.json")
    fun getArticleDetail(@Query("id") id: String?, @Query("catid") catid: String?, @Query("is_push") is_push: String?, @Query("is_reward") is_reward: String?): Observable<ArticleDetailConfigInfo>


    /**
     * Adds scene_id to the detail query and sends the request to info.json, but parses the same
     * ArticleDetailConfigInfo type as getArticleDetail.
     */
    @GET("v5/article/info.json")
    fun getNewArticleDetail(@Query("id") id: String?, @Query("catid") catid: String?,
                            @Query("scene_id") scene_id: String?, @Query("is_push") is_push: String?, @Query("is_reward") is_reward: String?): Observable<ArticleDetailConfigInfo>

    @GET("v5/article/info.json")
    fun appDownTask(@Query("uninstalls") uninstalls: String?): Observable<BaseResponseModel<AppDownTaskModel>>

    @GET("v17/RedGroup/getRedGroupList.json")
    fun getRedGroupList(): Observable<BaseResponseModel<RedPacketGroupListData>>

    @POST("v6/article/top2.json")
    fun articleTop(): Observable<BaseResponseModel<List<Article>>>


    @GET("v15/config/info.json")
    fun getAppConfig(): Observable<BaseResponseModel<AppVersionConfig>>

    @GET("v15/config/adconfig.json")
    fun getAppAdConfig(): Observable<BaseResponseModel<AppAdConfig>>

    /**
     * 获取7日天气礼包收益
     *
     * @return Observable<BaseResponseModel<SevenRewardData>>
     */
    @GET("/v17/Weather/getSevenReward.json")
    fun getSevenReward(): Observable<BaseResponseModel<SevenRewardData>>

    @GET("v15/config/content.json")
    fun getHomeContentConfig(): Observable<BaseResponseModel<HomeContentConfig>>

    @GET("v15/config/style.json")
    fun getHomeStyleConfig(): Observable<BaseResponseModel<HomeStyleConfig>>

    /**
     * Both parameters are non-null Strings, so appid and uninstalls are sent on every call.
     */
    @GET("v6/withdraw/payMethodList.json")
    fun payMethodList(@Query("appid") appid: String, @Query("uninstalls") uninstalls: String): Observable<BaseResponseModel<Money>>


    /**
     * A path with a leading slash resolves from the host root, so any path segment in the base URL
     * is dropped for this request. A relative path, like most of those here, is appended after the
     * base URL's trailing slash instead.
     */
    @POST("/V5/Wifi/receiveRedEnvelope.json")
    fun getBubbleRewardRedPacket(): Observable<BaseResponseModel<HttpDialogRewardInfo>>

    @GET("v2/comment/complete/get.json")
    fun getReplyComment(@Query("article_id") id: String?, @Query("commentid") commentid: String?): Observable<BaseResponseModel<ArrayList<ArticleComment>>>

    /**
     * Hits the same endpoint as getReplyComment; only the element type the converter builds
     * differs, ReplyMessage instead of ArticleComment.
     */
    @GET("v2/comment/complete/get.json")
    fun getReplyComment2(@Query("article_id") id: String?, @Query("commentid") commentid: String?): Observable<BaseResponseModel<ArrayList<ReplyMessage>>>

    /**
     * The defaults apply only to Kotlin callers. Omitting page and page_size sends page=1 and
     * page_size=2147483647 (Integer.MAX_VALUE), which requests the first page with no practical
     * size cap. Java callers must pass all three values.
     */
    @FormUrlEncoded
    @POST("v17/Ad/getReadDetailList.json")
    fun getReadDetailList(@Field("type") type: Int, @Field("page") page: Int? = 1, @Field("page_size") page_size: Int? = Integer.MAX_VALUE): Observable<BaseResponseModel<Record>>


    @GET("v3/account/article.json")
    fun getAccountArticleList(@Query("id") id: String?, @Query("page") page: Int?): Observable<BaseResponseModel<ArrayList<Article>>>

    /**
     * Wrapped in ListResponseModel, not BaseResponseModel, so the envelope fields the caller reads
     * differ from those of most other list calls.
     */
    @GET("v3/user/collect/get.json")
    fun getMyCollection(@Query("page") page: Int?, @Query("type") type: Int?): Observable<ListResponseModel<ArrayList<Article>>>

    /**
     * Both fields are non-null and therefore always sent, even when the caller's value is empty.
     */
    @FormUrlEncoded
    @POST("V17/Article/getUserAgent.json")
    fun getUA(@Field("model") model: String, @Field("ua") ua: String): Observable<BaseResponseModel<Map<String, String>>>


    @POST("v5/alipay/withdraw.json")
    @FormUrlEncoded
    fun alipay_withdraw(@Field("type") type: Int?, @Field("username") username: String?, @Field("account") account: String?, @Field("money") money: String?, @Field("extra") extra: String?): Observable<ResponseBody>


    @POST("v6/withdraw/aliBindClickStat.json")
    fun aliBindClickStat(): Observable<BaseResponseModel<Void?>>

    /**
     * Declaring the data as a nullable map lets a response whose data is null or absent still
     * reach the subscriber as a typed wrapper.
     */
    @POST("v5/alipay/bind.json")
    @FormUrlEncoded
    fun bindAlipay(@Field("type") type: Int?, @Field("username") username: String?, @Field("idcard") idcard: String?, @Field("mobile") mobile: String?, @Field("code") code: String?): Observable<BaseResponseModel<Map<String, String>?>>

    @FormUrlEncoded
    @POST("v5/wechat/binding5.json")
    fun bindWx(@Field("type") type: Int?, @Field("appid") appid: String?, @Field("code") code: String?): Observable<BaseResponseModel<Map<String, String>>>

    @POST("v5/wechat/withdraw2.json")
    @FormUrlEncoded
    fun wechat_withdraw(@Field("type") type: Int?, @Field("username") username: String?, @Field("money") money: String?, @Field("extra") extra: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("v5/withdraw/mobileFee.json")
    fun mobileFee(@Field("mobile") type: String?, @Field("money") money: String?, @Field("extra") extra: String?): Observable<ResponseBody>

    /**
     * Same endpoint and fields as mobileFee, but decoded into WithDrawResult instead of being
     * returned raw.
     */
    @FormUrlEncoded
    @POST("v5/withdraw/mobileFee.json")
    fun mobileFee3(@Field("mobile") type: String?, @Field("money") money: String?, @Field("extra") extra: String?): Observable<BaseResponseModel<WithDrawResult>>


    @GET("v6/withdraw/getOrderList.json")
    fun getOrderList(@Query("type") type: String, @Query("page") page: Int): Observable<BaseResponseModel<ArrayList<WithDrawRecord>>>

    @POST("v17/User/newUserRedText.json")
    fun newUserRedText(): Observable<BaseResponseModel<DialogTextBean>>

    @GET("v17/RedGroup/messageConfig.json")
    fun getRedPacketChatData(): Observable<BaseResponseModel<RedPacketTaskData>>

    /**
     * page and request_time are non-null, so both are always sent; the same pair drives
     * systemNoticeList below.
     */
    @GET("v6/message/notice.json")
    fun userMessage(@Query("page") page: Int, @Query("request_time") request_time: Long): Observable<ListResponseModel<List<SystemNotice>>>

    @GET("v6/message/system.json")
    fun systemNoticeList(@Query("page") page: Int, @Query("request_time") request_time: Long): Observable<ListResponseModel<List<SystemNotice>>>


    /**
     * A null word or page is left out of the query string rather than sent empty.
     */
    @GET("v3/search/article.json")
    fun search(@Query("word") word: String?, @Query("page") page: Int?): Observable<BaseResponseModel<ArrayList<Article>>>

    @GET("v3/search/suggest.json")
    fun searchSuggest(): Observable<ResponseBody>

    @GET("v15/Article/searchList.json")
    fun searchList(@Query("type") type: Int): Observable<BaseResponseModel<ArrayList<HotFeedBean>>>

    /**
     * Posts task_id to adlickstart; searchEnd below posts the same field to adlickend under the
     * same Sousuo prefix and returns a raw body as well.
     */
    @FormUrlEncoded
    @POST("v5/Sousuo/adlickstart.json")
    fun searchStart(@Field("task_id") id: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("v5/Sousuo/adlickend.json")
    fun searchEnd(@Field("task_id") id: String?): Observable<ResponseBody>


    @GET
    fun rank(@Url url: String, @Query("catid") catid: Int?, @Query("type") type: Int?, @Query("page") page: Int?, @Query("ad") ad: Int?): Observable<ResponseBody>

    /**
     * Same path as sendArticleDetailDigg, but sent as a form-encoded POST and parsed as
     * ArticleDetailConfigInfo rather than as a GET with query values.
     */
    @FormUrlEncoded
    @POST("v5/article/digg/put.json")
    fun diggPut(@Field("article_id") article_id: String?, @Field("thumbs_up") thumbs_up: Int?): Observable<ArticleDetailConfigInfo>

    @GET("v5/article/digg/put.json")
    fun sendArticleDetailDigg(@Query("article_id") article_id: String?, @Query("thumbs_up") thumbs_up: Int?): Observable<ArticleDetailThumbsUpInfo>

    @GET("v17/NewTask/setShareInvite.json")
    fun setShareInvite(): Observable<BaseResponseModel<Void?>>


    /**
     * Uses the capitalised V17 prefix, which is a distinct path string from the lowercase v17 used
     * nearby.
     */
    @GET("V17/NewTask/recordNum.json")
    fun sendRecordNum(): Observable<BaseResponseModel<Void?>>

    @GET("v17/Menu/clickTaskMenu.json")
    fun clickTaskMenu(): Observable<Unit>

    /**
     * since_id and max_id are each omitted when null, so a caller passes only the bound it needs.
     */
    @GET("v2/comment/lists/get.json")
    fun getComment(@Query("article_id") article_id: String?, @Query("since_id") since_id: String?, @Query("max_id") max_id: String?,
                   @Query("isnew") isnew: Int?): Observable<CommentResponse<ArrayList<Void>>>

    @FormUrlEncoded
    @POST("v2/comment/submit/put.json")
    fun postComment(@Field("article_id") article_id: String?, @Field("commentid") commentid: String?, @Field("content") content: String?, @Field("isnew") isnew: Int?): Observable<BaseResponseModel<ArticleComment>>

    @FormUrlEncoded
    @POST("v3/comment/report/put.json")
    fun commentReport(@Field("article_id") article_id: String?, @Field("commentid") commentid: String?): Observable<BaseResponseModel<Unit>>

    @FormUrlEncoded
    @POST("v5/comment/like/put.json")
    fun commentPrise(@Field("article_id") article_id: String?, @Field("commentid") commentid: String?): Observable<ResponseBody>

    @GET("v6/clear/history.json")
    fun clearHistory(): Observable<BaseResponseModel<Void?>>

    @GET("v3/Article/integral.json")
    fun like(@Query("action") action: Int?, @Query("article_id") article_id: String?): Observable<BaseResponseModel<Unit>>


    @GET("v2/user/exchange/lists.json")
    fun getExchangeRecords(@Query("type") type: Int?, @Query("page") page: Int?): Observable<BaseResponseModel<ArrayList<ExchangeRecords>>>


    /**
     * Both id and rid are non-null and are always posted.
     */
    @POST("v6/article/push/end.json")
    @FormUrlEncoded
    fun article_push_end(@Field("id") id: String, @Field("rid") rid: String): Observable<BaseResponseModel<Unit>>

    /**
     * Shares its path with adShow below; the two differ only in how the response is read, a Unit
     * wrapper here and a raw body there.
     */
    @POST("v5/ads/shows.json")
    @FormUrlEncoded
    fun ads_shows(@Field("ids") ids: String?): Observable<BaseResponseModel<Unit>>

    @POST("v5/ads/shows.json")
    @FormUrlEncoded
    fun adShow(@Field("ids") ids: String?): Observable<ResponseBody>


    /**
     * The Kotlin parameter is named ids, but the value is posted under the field name aid.
     */
    @POST("v5/ads/read.json")
    @FormUrlEncoded
    fun ads_read(@Field("aid") ids: String?): Observable<BaseResponseModel<Unit>>

    /**
     * All data travels in one form field, so the caller decides how it is serialised into the
     * string.
     */
    @FormUrlEncoded
    @POST("v6/ad/census.json")
    fun adCensus(@Field("data") data: String): Observable<ListResponseModel<List<Void>>>


    @POST("v3/article/shows.json")
    @FormUrlEncoded
    fun articleShow(@Field("ids") ids: String?, @Field("catid") catid: String?, @Field("from") from: String?): Observable<BaseResponseModel<Unit>>


    @POST("v6/user/apprentice_red.json")
    fun apprenticeRed(): Observable<BaseResponseModel<RedPacketModel>>


    @POST("v6/article/share/put.json")
    @FormUrlEncoded
    fun articleShare(@Field("article_id") article_id: String, @Field("stype") stype: String, @Field("from") from: Int): Observable<BaseResponseModel<NavDialogInfo>>


    @POST
    fun articleShareReloadCache(@Url url: String): Observable<ResponseBody>

    @POST
    fun articleShareReload(@Url url: String): Observable<BaseResponseModel<FeedRelate>>

    /**
     * The caller supplies the URL and the form carries only id; a null id leaves a form body with
     * no fields.
     */
    @FormUrlEncoded
    @POST
    fun articleComment(@Url url: String, @Field("id") id: String?): Observable<BaseResponseModel<ArrayList<ArticleComment>>>

    /**
     * Kotlin callers that omit paging get page=1 and page_size=8.
     */
    @FormUrlEncoded
    @POST
    fun articleRelated(@Url url: String, @Field("id") id: String?, @Field("page") page: Int? = 1,
                       @Field("page_size") page_size: Int? = 8): Observable<BaseResponseModel<ArrayList<Feed>>>

    @GET("v2/account/share/put.json")
    fun shareAccountCallback(@Query("account_id") account_id: String?, @Query("stype") stype: String?): Observable<BaseResponseModel<Unit>>


    @FormUrlEncoded
    @POST("v5/count/start/put.json")
    fun collect_start(@Field("phone_version") phone_version: String?, @Field("phone_network") phone_network: String?, @Field("client_version") client_version: String?): Observable<BaseResponseModel<Unit>>


    @POST("v6/count/active.json")
    fun countActive(): Observable<BaseResponseModel<Void?>>

    /**
     * All five fields are non-null and always sent, so a caller lacking a value must still pass a
     * string for it.
     */
    @FormUrlEncoded
    @POST("v6/count/start.json")
    fun countStart(
            @Field("device_id") device_id: String,
            @Field("uid") uid: String,
            @Field("szlm_ddid") szlm_ddid: String,
            @Field("androidid") androidid: String,
            @Field("imei") imei: String): Observable<BaseResponseModel<SystemInitModel>>

    /**
     * Duration is sent as a Long second count alongside an Int type; either is omitted when null.
     */
    @FormUrlEncoded
    @POST("v5/user/stay.json")
    fun readTime( @Field("second") second: Long?,  @Field("type") type: Int?): Observable<BaseResponseModel<Unit>>


    @FormUrlEncoded
    @POST("v5/article/favorite/put.json")
    fun favorite(@Field("article_id") article_id: String?): Observable<BaseResponseModel<Void?>>

    /**
     * A null file part is skipped by Retrofit, so feedback can be sent without an attachment. type
     * and content are RequestBody parts named by their annotations.
     */
    @Multipart
    @POST("v1/index/feedback/put.json")
    fun feedback(
            @Part file: MultipartBody.Part?, @Part("type") type: RequestBody?, @Part("content") content: RequestBody?): Observable<BaseResponseModel<ArrayList<FeedBackMessage>>>

    @GET("v1/index/feedback/get.json")
    fun getFeedback(@Query("page") page: Int?): Observable<BaseResponseModel<ArrayList<FeedBackMessage>>>

    @FormUrlEncoded
    @POST("v5/article/complete.json")
    fun reward(
            @Field("id") id: String?,
            @Field("read_type") read_type: String?): Observable<BaseResponseModel<RewardBean>>

    @FormUrlEncoded
    @POST("V5/Article/kyComplete.json")
    fun getKsReward(@Field("id") id: String?): Observable<BaseResponseModel<RewardBean>>

    @FormUrlEncoded
    @POST("v15/article/beginRead.json")
    fun beginRead(@Field("article_id") article_id: String): Observable<BaseResponseModel<ArticleTipsConfig>>

    /*   验证码验证登录    */
    @FormUrlEncoded
    @POST("v6/user/mobile/register/new.json")
    fun bindMobile(@Field("mobile") mobile: String, @Field("code") code: String): Observable<BaseResponseModel<UserInfo>>

    /**
     * Overloads bindMobile by parameter list: this version posts a single login_token to a
     * different endpoint but returns the same UserInfo wrapper.
     */
    @FormUrlEncoded
    @POST("v5/Withdraw/mobileAuth.json")
    fun bindMobile(@Field("login_token") loginToken: String): Observable<BaseResponseModel<UserInfo>>


    /**
     * Parsed into ResponseInfo, which is used here in place of the BaseResponseModel envelope.
     */
    @GET("v17/Callback/incentiveVideoReport.json")
    fun incentiveVideoReport(@Query("extra") extra: String): Observable<ResponseInfo>

    /*  更新客户端    */
    @POST("V17/Menu/appUpdate.json")
    fun update(): Observable<BaseResponseModel<Version>>

    @POST("v1/user/praise_address.json")
    fun getRateAppAddress(): Observable<BaseResponseModel<Unit>>


    /**
     * The leading slash resolves from the host root, like the other /v17/KeepAlive paths nearby;
     * both query values are always sent.
     */
    @GET("/v17/KeepAlive/index840.json")
    fun getLockScreenInfo(@Query("is_login") is_login: String, @Query("template") template: String): Observable<BaseResponseModel<AliveLockInfo>>

    @GET("/v17/KeepAlive/permanentNotice.json")
    fun permanentNotice(@Query("source") source: String): Observable<BaseResponseModel<ResidentNotifyData>>


    @GET("/v17/KeepAlive/index831.json")
    fun getKeepLiveDialogData(@Query("is_login") is_login: String, @Query("event") event: String, @Query("event_name") event_name: String): Observable<BaseResponseModel<ArrayList<AliveDialogData>>>


    @GET("v17/KeepAlive/reportShowNum.json")
    fun reportShowNum(): Observable<ResponseInfo>


    /**
     * 绑定推送id
     */

    @FormUrlEncoded
    @POST("v17/MaoboPush/registerIdBind.json")
    fun bindRegisterId(@Field("uid") uid: String?="", @Field("register_id") registerId: String?=""): Observable<Unit>


    /**
     *   设置各开关的状态
     */
    @FormUrlEncoded
    @POST("/v17/KeepAlive/keepAliveSwitchReport.json")
    fun keepAliveSwitchReport(@Field("top_popup") top_popup: Int?,
                              @Field("unplug_popup") unplug_popup: Int?,
                              @Field("morning_evening_popup") morning_evening_popup: Int?,
                              @Field("article_push") article_push: Int?,
                              @Field("link_wifi") link_wifi: Int?,
                              @Field("permanent_notice") permanent_notice: Int?): Observable<ArticleDetailConfigInfo>


    /**
     * Wrapped in RESTResult, a third envelope type alongside BaseResponseModel and
     * ListResponseModel, which the caller unpacks differently.
     */
    @FormUrlEncoded
    @POST("v6/user/notice/read.json")
    fun markSystemRead(@Field("id") id: String, @Field("request_time") requestTime: Long): Observable<RESTResult<Unit>>


    @FormUrlEncoded
    @POST("v6/user/notification/read.json")
    fun markUserRead(@Field("id") id: String, @Field("request_time") requestTime: Long): Observable<RESTResult<Unit>>


    /**
     * The Kotlin name is createTime, but the value is sent as request_time, the same field the two
     * read calls above post.
     */
    @FormUrlEncoded
    @POST("v6/user/notification/clear.json")
    fun clearMessage(@Field("action") action: String, @Field("request_time") createTime: Long): Observable<RESTResult<Unit>>


    @GET("v6/clear/newuser.json")
    fun newUser(): Observable<RESTResult<Unit>>

    @FormUrlEncoded
    @POST("v6/user/message/read.json")
    fun usermessageRead(@Field("action") action: String): Observable<BaseResponseModel<Void?>>


    /**
     * A POST with no parameters sends an empty body; toAdRewardCallback below follows the same
     * shape.
     */
    @POST("v15/Ads/getAdRewardConfig.json")
    fun getAdRewardConfig(): Observable<BaseResponseModel<AdRewardConfig>>

    @POST("v15/Ads/toAdRewardCallback.json")
    fun toAdRewardCallback(): Observable<BaseResponseModel<AdRewardConfig>>


    /**
     * index and video_id are non-null and default to the string "0", so they are always posted.
     * For example, toGetReward("x") sends action=x, index=0 and video_id=0. toGetReward2 uses the
     * same path with a different set of fields.
     */
    @FormUrlEncoded
    @POST("v5/CommonReward/toGetReward.json")
    fun toGetReward(@Field("action") action: String,
                    @Field("index") index: String = "0",
                    @Field("video_id") video_id: String = "0"): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    /**
     * Unlike toGetReward, these fields are nullable. Omitting an argument sends the default "0",
     * while passing null explicitly removes that field from the body.
     */
    @FormUrlEncoded
    @POST("/v5/CommonReward/toDouble.json")
    fun toGetRewardSecond(@Field("action") action: String?,
                          @Field("index") index: String? = "0",
                          @Field("video_id") videoId: String? = "0"): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    @FormUrlEncoded
    @POST("v17/Ad/getReward.json")
    fun getReward(@Field("reward_type") reward_type: Int): Observable<BaseResponseModel<DialogInfo>>


    /**
     * Same endpoint as toGetReward, but it posts param and extra instead of index and video_id.
     */
    @FormUrlEncoded
    @POST("v5/CommonReward/toGetReward.json")
    fun toGetReward2(@Field("action") action: String?, @Field("param") param: String?, @Field("extra") extra: String? = ""): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    @FormUrlEncoded
    @POST("v17/Rvideo/getAds.json")
    fun getRewardVideoAd(@Field("action") action: String?,
                         @Field("extra") extra: String?): Observable<BaseResponseModel<ArrayList<CommonAdModel>>>


    @FormUrlEncoded
    @POST("v17/Rvideo/videoCallback.json")
    fun videoCloseReward(@Field("action") action: String?,
                         @Field("extra") extra: String?): Observable<BaseResponseModel<HttpRewardInfo>>


    /**
     * Paired with adlickstart and bannerstatus further down, which post the same task_id field.
     * Only this end call is decoded into a map; the other two return raw bodies.
     */
    @FormUrlEncoded
    @POST("v5/nameless/adlickend.json")
    fun adlickend(@Field("task_id") id: String?): Observable<BaseResponseModel<Map<String, String>>>


    @POST("v17/Rvideo/preload.json")
    fun videoPreload(): Observable<BaseResponseModel<ArrayList<LoadAd>>>


    @FormUrlEncoded
    @POST("v6/ad/install.json")
    fun appInstall(@Field("ad_id") adId: Int): Observable<BaseResponseModel<Void?>>


    @FormUrlEncoded
    @POST("v5/nameless/adlickstart.json")
    fun adlickstart(@Field("task_id") id: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("v5/nameless/bannerstatus.json")
    fun bannerstatus(@Field("task_id") id: String?): Observable<ResponseBody>

    /**
     * The newAd* trio mirrors the nameless adlick* calls, with the same task_id field, but targets
     * the Sousuo play paths.
     */
    @FormUrlEncoded
    @POST("v5/Sousuo/playEnd.json")
    fun newAdlickend(@Field("task_id") id: String?): Observable<BaseResponseModel<Map<String, String>>>

    @FormUrlEncoded
    @POST("v5/Sousuo/playStart.json")
    fun newAdlickstart(@Field("task_id") id: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("v5/Sousuo/playStatus.json")
    fun newBannerstatus(@Field("task_id") id: String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("v5/task/browse_start.json")
    fun browseStart(@Field("id") id: String?): Observable<ResponseBody>

    /**
     * Adds reward_type to the id that browseStart posts; a null for either one is omitted.
     */
    @FormUrlEncoded
    @POST("v5/task/browse_end.json")
    fun browseEnd(@Field("id") id: String?, @Field("reward_type") reward_type: String?): Observable<ResponseBody>


    @GET("v14/user/newPackage.json")
    fun newPackage(): Observable<BaseResponseModel<NewPackage>>


    @POST("v3/user/check/user/mobile.json")
    fun checkPasswordByUid(): Observable<BaseResponseModel<Map<String, String>>>

    @FormUrlEncoded
    @POST("v3/user/check/mobile.json")
    fun checkPassword(@Field("mobile") mobile: String?): Observable<BaseResponseModel<Map<String, String>>>


    @GET("v17/Article/readReward.json")
    fun readReward(): Observable<BaseResponseModel<HomeTask>>


    @GET("v15/article/getconfig.json")
    fun getDayMorningAndNightTask(): Observable<BaseResponseModel<HomeDailyTaskModel>>


    @FormUrlEncoded
    @POST("v3/user/transfer.json")
    fun migrate(@Field("uid") uid: String?): Observable<BaseResponseModel<UserInfo>>


    @POST("v5/mission/msgRed.json")
    fun msgRed(): Observable<BaseResponseModel<NavDialogInfo>>

    @POST("v5/mission/snatch_red.json")
    fun snatch_red(): Observable<ResponseBody>

    @POST("v5/article/red_packet_188.json")
    fun red_packet_188(): Observable<BaseResponseModel<FeedRedPackageResult>>


    /**
     * LiuLan and liuLan differ only in the case of their first letter, which Kotlin treats as two
     * separate names. This one takes no arguments; the lowercase one posts task_id.
     */
    @POST("v5/LiuLan/ts.json")
    fun LiuLan(): Observable<BaseResponseModel<ShareC>>

    @FormUrlEncoded
    @POST("v5/LiuLan/callback.json")
    fun liuLan(@Field("task_id") task_id: String): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    /**
     * date is a required string and the format is up to the caller.
     */
    @GET("v17/huangli/index.json")
    fun getLunarAndLiveIndex(@Query("date") date: String): Observable<BaseResponseModel<LunarLiveData>>


    @GET("v6/user/level.json")
    fun userLevel(): Observable<BaseResponseModel<UserLevel>>


    @GET("v6/User/bind_score.json")
    fun bindInviteCodeText(): Observable<BaseResponseModel<BindInviteCodeBean>>


    @GET("v6/User/bind_official.json")
    fun bindOfficialInviteCode(): Observable<BaseResponseModel<BindInviteCodeBean>>


    @FormUrlEncoded
    @POST("v6/user/invite_put.json")
    fun userInvitePut(@Field("code") code: String): Observable<BaseResponseModel<BindInviteCodeBean>>


    @GET("v5/Weather/getRedGroupTimeLimit.json")
    fun receiveTimeReward(): Observable<BaseResponseModel<RedPacketReceiveRewardData>>


    @GET("v5/Weather/getRedPacketGroupAward.json")
    fun receiveRedGroupListReward(): Observable<BaseResponseModel<RedPacketReceiveRewardData>>

    /**
     *    领取wifi金币
     */
    @FormUrlEncoded
    @POST("V5/Wifi/receiveGoldCoin.json")
    fun receiveHomeWifiCoin(@Field("gold_coin") gold_coin: String): Observable<BaseResponseModel<HttpDialogRewardInfo>>

    @GET("v17/Wifi/index.json")
    fun getWifiData(): Observable<BaseResponseModel<HomeWifiTaskData>>

    @FormUrlEncoded
    @POST("v5/wifi/receiveDetailRed.json")
    fun receiveArticleRedBoxReward(@Field("incentive_video") incentive_video: Int): Observable<BaseResponseModel<HttpDialogRewardInfo>>

    /**
     * All three fields are non-null and sent on every call.
     */
    @FormUrlEncoded
    @POST("v5/wifi/receiveHotArticleBox.json")
    fun receiveExpoSureReward(@Field("type") type: Int, @Field("share_type") share_type: Int,
                              @Field("article_id") article_id: String): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    /**
     * 微信登录
     */

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    fun getWxAccessToken(
            @Query("grant_type") grantType: String,
            @Query("appid") appid: String,
            @Query("secret") secret: String,
            @Query("code") code: String
    ): Observable<WxAuthInfo>


    /**
     * An absolute URL in the annotation replaces the base URL entirely. The request goes to that
     * external host but still passes through the same OkHttpClient and its interceptors.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    fun getWxUserInfo(@Query("access_token") accessToken: String, @Query("openid") openid: String): Observable<WxAuthInfo>


    @GET("v17/RedGroup/PopularityList.json")
    fun getPopularityList(): Observable<BaseResponseModel<RedPacketPopularityListData>>


    /**
     * Unlike its neighbours, this path has no .json suffix, and the data decodes as a plain
     * String.
     */
    @GET("v17/RedGroup/reportAppDownload")
    fun reportAppDownload(): Observable<BaseResponseModel<String>>

    @POST("v5/user/newUserRed2.json")
    fun getNewUserRedPacket(): Observable<BaseResponseModel<NewUserRedPacketBean>>

    @POST("v6/user/novice_red.json")
    fun userNoticeRed(): Observable<BaseResponseModel<RedPacketModel>>

    /**
     * Same endpoint as userNoticeRed, returned raw instead of as RedPacketModel.
     */
    @POST("v6/user/novice_red.json")
    fun userNoticeRed2(): Observable<ResponseBody>


    @FormUrlEncoded
    @POST("v15/article/newUserData.json")
    fun getLoginRewardShare(@Field("type") type: Int): Observable<BaseResponseModel<HomeNewUserShareInfo>>

    @FormUrlEncoded
    @POST("v5/user/newUserRed.json")
    fun getLoginRewardReceive(@Field("type") type: Int): Observable<BaseResponseModel<HttpDialogRewardInfo>>

    @FormUrlEncoded
    @POST("v17/NewTask/getLoginRewardFrame.json")
    fun getNewUserAddRewardInfo(@Field("type") type: String): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    @POST("v17/Article/getRightCorner.json")
    fun getV212HomeTitleRightData(): Observable<BaseResponseModel<HomeTitleV212Bean>>


    @GET("v17/NewTask/getReceiveGoldCoin.json")
    fun getTaskCenterBubble(): Observable<BaseResponseModel<TaskCenterBubbleInfo>>


    /**
     * The Kotlin name isDouble maps to the form field double; each nullable field is dropped when
     * null.
     */
    @FormUrlEncoded
    @POST("v5/Weather/giveReceiveGoldCoin.json")
    fun receiveTaskCenterBubbleCoin(
            @Field("position") position: String?,
            @Field("number") number: String?,
            @Field("double") isDouble: Int?): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    @GET("v17/NewTask/getTaskListByWeather.json")
    fun getTaskCenterTaskInfo(): Observable<BaseResponseModel<TaskCenterTaskInfo>>

    @FormUrlEncoded
    @POST("v5/weather/giveTimeInterval.json")
    fun giveTimeInterval(
            @Field("double") isDouble: Int?,
            @Field("index") index: String?): Observable<BaseResponseModel<HttpDialogRewardInfo>>


    @GET
    fun todayInHistory(@Url url:String= ZQNetUtils.getServerV18Url()+ "/v18/huangli/todayInHistory"
                       ,@Query("date") date: String): Observable<V18ResponseModel<TodayInHistory>>

    @GET
    fun lunar(@Url url:String?= ZQNetUtils.getServerV18Url()+ "/v18/huangli/lunar"
                       ,@Query("date") date: String): Observable<V18ResponseModel<LunarResponse>>


    /**
     * Leading slash, so the request resolves from the host root.
     */
    @GET("/v17/weather/air.json")
    fun getWeatherQualityInfo(@Query("c_code") c_code: String): Observable<BaseResponseModel<WeatherAirQuality>>


    @FormUrlEncoded
    @POST("v17/Menu/appUpdateActive.json")
    fun appUpdateActive(@Field("id") id: String): Observable<BaseResponseModel<Unit>>


    @GET("v17/callback/appDownloadReport.json")
    fun appDownloadReport(@Query("package_name") packageName: String, @Query("status") status: Int): Observable<ResponseInfo>

    @FormUrlEncoded
    @POST("v17/Callback/kankanzuanReport.json")
    fun kankanzuanReport(@Field("banner_ids") banner_ids: String?): Observable<BaseResponseModel<UserInfo>>


    /**
     * Both ids are non-null and always posted.
     */
    @FormUrlEncoded
    @POST("v15/Article/relatedClick.json")
    fun relatedClick(@Field("source_id") source_id: String, @Field("target_id") target_id: String): Observable<Unit>


    /**
     * Fetches any URL the caller gives and returns the raw bytes, with no envelope or parsing.
     */
    @GET
    fun getJS(@Url url: String): Observable<ResponseBody>

    @GET("v17/article/userReport.json")
    fun report(@Query("article_id") article_id: String?, @Query("type") type: Int?, @Query("sub_type") sub_type: Int?): Observable<BaseResponseModel<Void?>>

    @GET("v15/User/newUserVideoReward.json")
    fun videoReward(): Observable<ResponseBody>

    /**
     * The leading slash resolves from the host root. The data decodes as DialogInfoConvert, as
     * does toTurnDouble below.
     */
    @FormUrlEncoded
    @POST("/v5/Article/getVideoReward.json")
    fun getVideoReward(@Field("action") action: String): Observable<BaseResponseModel<DialogInfoConvert>>

    @POST("v5/Game/GameVideoReward.json")
    fun gameVideoReward(): Observable<BaseResponseModel<DialogInfo>>

    @POST("v5/RotaryTable/toTurnDouble.json")
    fun toTurnDouble(): Observable<BaseResponseModel<DialogInfoConvert>>

    @GET("v14/JlVideo/getDialogInfo.json")
    fun getDialogInfo(@Query("source") source: String?): Observable<BaseResponseModel<DialogInfo>>


    /**
     * page and shop_token are both non-null and always sent as query values.
     */
    @GET("v17/goods/getList.json")
    fun getWithDrawExchangeMallList(@Query("page") page: Int, @Query("shop_token") shop_token: String): Observable<BaseResponseModel<ExchangeMallInfo>>

    @GET("v17/goods/getGoodsLockBean.json")
    fun getWithDrawExchangeMallLockInfo(): Observable<BaseResponseModel<WithDrawExchangeMallCoinsInfo>>


    /**
     * The default URL comes last, so a caller passes id and signature positionally and gets the
     * V16 content endpoint. A non-null signature is posted; a null one is omitted.
     */
    @FormUrlEncoded
    @POST
    fun getArticleContent(
            @Field("id") id: String,
            @Field("signature") signature: String?,
            @Url url: String? = ZQNetUtils.getServerV16Url() + "/v16/api/content/article/content"): Observable<BaseResponseModel<ArticleDetailHttpInfo>>

    @GET("v17/Article/getAddtionalData.json")
    fun getAddtionalData(): Observable<BaseResponseModel<ArticleDetailsBean>>

    @POST
    fun getVideoTopAd(@Url url: String? = ZQNetUtils.getServerV16Url() + "/v16/api/content/video/detail/ad"):
            Observable<BaseResponseModel<VideoDetailAd>>

    /**
     * Kotlin callers that omit paging send page=1 and page_size=20 to the V16 collect URL.
     */
    @FormUrlEncoded
    @POST
    fun getCollectLittleVideo(@Field("id") id: String?,
                              @Field("page") page: Int? = 1,
                              @Field("page_size") page_size: Int? = 20,
                              @Url url: String? = ZQNetUtils.getServerV16Url() + "/v16/api/content/short_video/collect"): Observable<BaseResponseModel<List<LittleVideo>>>

    /**
     * count=10 and type=3 are non-null defaults and are always sent. tag_id and is_time default to
     * null, so they are dropped unless the caller provides them.
     */
    @FormUrlEncoded
    @POST
    fun getLittleVideo(@Field("op") op: Int?,
                       @Field("count") count: Int = 10,
                       @Field("behot_time") behot_time: Long?,
                       @Field("tag_id") tag_id: String? = null,
                       @Field("is_time") is_time: String? = null,
                       @Field("type") type: Int = 3,
                       @Url url: String? = ZQNetUtils.getServerV16Url() + "/v16/api/content/short_video/recommend"): Observable<BaseResponseModel<List<LittleVideo>>>

    /**
     * With every argument omitted, the request posts page=1, type=1 and size=10.
     */
    @FormUrlEncoded
    @POST("v15/Article/hourHot.json")
    fun getHotArticle(@Field("page") page: Int = 1, @Field("type") type: Int = 1, @Field("size") size: Int = 10): Observable<BaseResponseModel<HotArticleInfo>>


    @POST("v17/Ad/getAdCopyWrite.json")
    fun getAdCopyWrite(): Observable<BaseResponseModel<RecordDes>>


    @POST("v17/Ad/getReadToday.json")
    fun getReadToday(): Observable<BaseResponseModel<ReadSchedule>>


    /**
     * Holds the shared client pieces and the lazily built service; nothing here runs until
     * instance or connectionPool is first read.
     */
    companion object {
        // Keeps up to 5 idle connections, each for up to 5 minutes. It is created when the
        // companion is initialised, but only the flagged branch below attaches it to the client.
        val connectionPool = ConnectionPool(5, 5L, TimeUnit.MINUTES)

        // Kotlin's lazy is synchronized by default, so concurrent first readers get the same
        // single instance. Config values read during construction are fixed for the life of the
        // process.
        val instance: ApiService by lazy {
            // Each log message is passed to the shared executor as a LogMessageRunnable rather
            // than written inline on the calling thread.
            val logging = LogInterceptor { message ->
                ThreadPoolExecutorInstance.getInstance().executor.execute(LogMessageRunnable(message))
            }
            logging.setLevel(LogInterceptor.Level.BODY)
            // Application interceptors run in the order they are added, so the logger sees the
            // request as CustomInterceptor passes it on. Timeouts are 10 s to connect and 15 s for
            // each read and write.
            val builder = OkHttpClient.Builder()
                    .addInterceptor(CustomInterceptor())
                    .addInterceptor(logging)
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
            // 华为设备且配置开启时使用共享连接池与线程池
            if (EmuiUtils.isEmui() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
                // With the RxJava2 adapter created by createWithScheduler, Observables execute
                // calls synchronously on their scheduler thread. This Dispatcher executor
                // therefore serves only calls that are enqueued asynchronously.
                builder.connectionPool(connectionPool).dispatcher(Dispatcher(ThreadExecutors.getExecutor()))
            }
            val client = builder.build()
            val retrofitBuilder = Retrofit.Builder()
            // Retrofit requires the base URL's path to end in a slash and throws otherwise; the
            // appended slash also lets relative endpoint paths append after the host.
            retrofitBuilder.baseUrl(ZQNetUtils.getServerUrl() + "/")
            retrofitBuilder.client(client)
            // A new Gson instance is used for every typed body. ResponseBody results skip it
            // because Retrofit's built-in converters are checked first.
            retrofitBuilder.addConverterFactory(ApiErrorGsonConverterFactory.create(Gson()))
            // Retrofit tries call adapter factories in the order they are added, so this one is
            // consulted for each return type before the RxJava2 factory registered below.
            retrofitBuilder.addCallAdapterFactory(RxErrorHandlingCallAdapterFactory())
            // Re-checks the same condition as the builder branch above, so the scheduler choice
            // always matches the connection-pool choice made in the same build.
            if (EmuiUtils.isEmui() && AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
                // Sets the executor Retrofit uses to deliver callbacks for calls that are
                // enqueued.
                retrofitBuilder.callbackExecutor(ThreadPoolExecutorInstance.getInstance().executor)
                // Observables subscribe on a scheduler backed by the shared pool, so requests run
                // on its threads instead of RxJava's io pool.
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(ThreadPoolExecutorInstance.getInstance().executor)))
            } else {
                // Default path: each subscription runs its blocking call on Schedulers.io().
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            }
            // Produces a dynamic proxy that turns each annotated method into a request when it is
            // called.
            retrofitBuilder.build().create(ApiService::class.java)
        }
    }
}
