/*
 * Builds the request and report URLs the ad SDK sends to its servers. Most methods pick a host by
 * AdManager.hasInitialized and pass it through server(); a few start from a URL stored in
 * PreferenceStore instead. Every build method starts from buildCommonParams' stored ids and device
 * identifiers, adds endpoint-specific fields and hands the map to appendParams. appendParams joins
 * the map into a query string and, when MdAdModel.adsEnabled is false, replaces the whole query
 * with a single m parameter from Codec.encode. The methods share no mutable state and only read
 * static flags of other classes, so they can be called in any order.
 */
package ad.sdk.lib.core.url;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ad.sdk.model.AdConstants;
import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.MdAdModel;
import app.ads.newstask.outside.NewsTaskAdController;
import ad.monitor.report.AppUtils;
import ad.monitor.report.Codec;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.monitor.report.ToastUtil;

/**
 * ad接口管理类
 */

public class AdUrlBuilder {
	public static boolean adTestMode = false;

	/** Scheme and host of every ad server: the setting callerio.adsdk.url when set, else https:// and the given host. */
	static String server(String host) {
		return System.getProperty("callerio.adsdk.url", "https://" + host);
	}

	/**
	 * Plain getters like this return only scheme, host and path, with no query. AdConstants.adHost
	 * is used once AdManager.hasInitialized is true and the fixed api host before that, so a call
	 * made before initialization still gets a full address.
	 */
	public static String getAddRecordUrl() {
		String url;
        if (AdManager.hasInitialized) {
            url = server(AdConstants.adHost) + "/api/ads/addrecord";
        } else {
            url = server("api.adplatform.example") + "/api/ads/addrecord";
        }
        return url;
	}
	
	/**
	 * 广告监控
	 */
	public static String getMonitorUrl(){
		if (AdManager.hasInitialized) {
            return server(AdConstants.adHost) + "/api/ads/monitor";
        } else {
            return server("api.adplatform.example") + "/api/ads/monitor";
        }
	}
	
	/**
	 * CPA广告监控
	 */
	public static String getCpaMonitorUrl(){
		// Unlike getMonitorUrl, the initialized branch here uses the fixed test host rather than
		// AdConstants.adHost, and the trailing slash is part of the returned path.
		if (AdManager.hasInitialized) {
      return server("test.adplatform.example") + "/api/cpa/monitor/";
        } else {
        	return server("api.adplatform.example") + "/api/cpa/monitor/";
        }
	}
	
	/**
	 * 新闻插屏广告监控上报路径
	 */
	public static String buildXwzvReportUrl(Context context,
			String reportType, String vendor, String adid, String pos_id) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server("test.adplatform.example") + "/api/xwzv/monitor?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/xwzv/monitor?";
		}
		// buildCommonParams returns a new HashMap on each call, so the fields added below stay
		// with this request only. A put with a key already in the common map replaces the common
		// value.
		Map<String, String> data = buildCommonParams(context);
		data.put("ad_type", "2");
		data.put("report_type", reportType);
		data.put("vendor", vendor);
		data.put("adid", adid);
		data.put("pos_id", pos_id);
		// The one-argument URLEncoder.encode uses the platform default charset. The value is
		// encoded here because appendParams writes values exactly as given.
		data.put("adname", URLEncoder.encode("新闻插屏"));
		return appendParams(apiurl, data);
	}
	
	/**
	 * tb618 完成上报接口
	 */
	public static String getTb618OrderOkUrl() {
		String url;
		if (AdManager.hasInitialized) {
			url = server("test.adplatform.example") + "/api/tb618/orderok/";
		} else {
			url = server("api.adplatform.example") + "/api/tb618/orderok/";
		}
		return url;
	}

	/**
	 * 外部CPS广告领取上报
	 */
	public static String getCpsOutsideTaskOkUrl(Context context) {
		String url = null;
		if(AdManager.hasInitialized)
			url = server(AdConstants.adHost) + "/api/cps/outsidetaskok";
		else
			url = server("api.adplatform.example") + "/api/cps/outsidetaskok";
		return url;
	}
	/**
	 * ymore广告 播报
	 */
	public static String buildYmoreMonitorUrl(Context context,String reportType,
			 String ad_from,  String pos_id, String err_code, String err_msg) {
		String yunmaol_apiurl;
		if (AdManager.hasInitialized) {
			yunmaol_apiurl = server("test.adplatform.example") + "/api/ymore/monitor?";
		} else {
			yunmaol_apiurl = server("api.adplatform.example") + "/api/ymore/monitor?";
		}
		Map<String, String> yunmao_data = buildCommonParams(context);
		yunmao_data.put("report_type", reportType);
		yunmao_data.put("ad_from", ad_from);
		yunmao_data.put("pos_id", pos_id);
		yunmao_data.put("ad_type", "1");
		yunmao_data.put("err_code", err_code);
		// A null err_msg stays null instead of reaching URLEncoder.encode, which throws on null;
		// appendParams then writes it as the text null.
		yunmao_data.put("err_msg", err_msg == null ? null : URLEncoder.encode(err_msg));
		return appendParams(yunmaol_apiurl, yunmao_data);
	}
	
	/**
	 * 上报APP安装列表接口
	 */
	public static String getAppInstallListUrl() {
		String url;
		if (AdManager.hasInitialized) {
			url = server(AdConstants.adHost) + "/api/ads/appinstalllist";
		} else {
			url = server("api.adplatform.example") + "/api/ads/appinstalllist";
		}
		return url;
	}
	
	/**
	 *  构造通用参数，用于广告参与上报和拉取广告请求
	 */
	public static Map<String, String> buildCommonParams(Context context) {
		// cid and cuid are read from PreferenceStore's secure strings and put unencoded, as are
		// the device identifiers below, so any query-special character in them reaches
		// appendParams as is.
		String cid = PreferenceStore.getInstance(context).getSecureString(
				ConfigKeys.cid);

		String cuid = PreferenceStore.getInstance(context).getSecureString(
				ConfigKeys.userId);
		Map<String, String> data = new HashMap<>();
		data.put("cid", cid);
		data.put("cuid", cuid);
		// The field name for the IMEI comes from AppUtils.getImeiKey() rather than being fixed
		// here, so the query key follows whatever that method returns.
		data.put(AppUtils.getImeiKey(),
				DeviceInfo.getImei(context));
		data.put("oaid", DeviceInfo.getOaid(context));
		data.put("sdkversion", AdManager.SDK_VERSION);
		// isX5Success is 1 when AdManager.x5ViewInited is true, otherwise 0.
		data.put("isX5Success",
				String.valueOf(AdManager.x5ViewInited ? 1 : 0));
		return data;
	}
	
	/**
	 * app crash 上报接口
	 */
	public static String getCrashUrl(){
		String crashurl = null;
		if(AdManager.hasInitialized)
			crashurl = server("test.adplatform.example") + "/api/dd/crash/";
		else
			crashurl = server("api.adplatform.example") + "/api/dd/crash/";
		return crashurl;
	}

	/**
	 * WebView打开URL发生错误上报路径
	 */
	public static String buildWebViewErrorUrl(Context context, String enter_url, String activity, String url, String errcode, String errmsg){
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server(AdConstants.adHost) + "/api/dd/index?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/dd/index?";
		}
		Map<String, String> data = buildCommonParams(context);
		data.put("product", "xwz");
		data.put("type", "webviewerror");
		data.put("tablename", "dd_sdk_webviewerror");
		data.put("pos_id", AdManager.openMode + "");
		// enter_url, activity, url and errmsg must be non-null, since URLEncoder.encode throws
		// NullPointerException on null. err_code, vendor and android_version are put unencoded,
		// and pos_id is the string form of AdManager.openMode.
		data.put("enter_url", URLEncoder.encode(enter_url));
		data.put("vendor", DeviceInfo.getVendor());
		data.put("model", URLEncoder.encode(Build.MODEL));
		data.put("android_version", Build.VERSION.RELEASE);
		data.put("activity", URLEncoder.encode(activity));
		data.put("url", URLEncoder.encode(url));
		data.put("err_code", errcode);
		data.put("err_msg", URLEncoder.encode(errmsg));
		return appendParams(apiurl, data);
	}

	/**
	 * 分享上报路径
	 */
	public static String getShareUrl() {
		String url;
		if (AdManager.hasInitialized) {
			url = server(AdConstants.adHost) + "/api/wxs/share";
		} else {
			url = server("api.adplatform.example") + "/api/wxs/share";
		}
		return url;
	}

	/**
	 * 广告包列表拉取路径
	 */
	public static String buildAdPackagesUrl(Context context) {
		String apiurl;
		if(AdManager.hasInitialized) {
			apiurl = server(AdConstants.adHost) + "/api/ads/ad_packages?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/ads/ad_packages?";
		}
		// Only the common parameters are sent to this endpoint.
		Map<String, String> data = buildCommonParams(context);
		return appendParams(apiurl, data);
	}

	/**
	 * CPS外部广告任务列表
	 */
	public static String buildCpsOutsideTasksUrl(Context context) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server(AdConstants.adHost) + "/api/cps/outsidetasks?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/cps/outsidetasks?";
		}
		Map<String, String> data = buildCommonParams(context);
		data.put("pos_code", "xwz");
		data.put("pos_id", AdManager.openMode + "");
		return appendParams(apiurl, data);
	}
	
	/**
	 * Joins params into key=value pairs separated by &, in HashMap iteration order, which is not
	 * fixed. Values are written as given, so callers must encode them, and a null value becomes
	 * the text null. With params null the URL is returned untouched. With params present,
	 * urlNoParams must be non-null because contains is called on it.
	 */
	public static String appendParams(String urlNoParams,
			Map<String, String> params) {
		StringBuilder urlParams = new StringBuilder();

		if (params != null) {
			for (String key : params.keySet()) {
				// Each pair gets a leading &, and the single leading & is stripped afterward; for
				// example {cid=5, cuid=7} gives &cid=5&cuid=7, then cid=5&cuid=7.
				urlParams.append("&" + key + "=");
				urlParams.append(params.get(key));
			}
			String finalParams = urlParams.toString();
			if (!TextUtils.isEmpty(finalParams) && finalParams.startsWith("&")) {
				finalParams = finalParams.substring(1);
			}

			// 参数整体编码后以 m 传递
			if (!MdAdModel.adsEnabled) {
				// This applies only when MdAdModel.adsEnabled is false; the server then receives m
				// alone, and the separate fields no longer appear in the URL.
				finalParams = "m=" + Codec.encode(finalParams);
			}

			// 处理当前url是否有？号的问题，以便拼接
			if (!urlNoParams.contains("?")) {
				urlNoParams += "?";
			}
			urlNoParams = urlNoParams.endsWith("?") ? urlNoParams
					+ finalParams : urlNoParams + '&' + finalParams;
		}

		return urlNoParams;
	}
	
	/**
	 * 媒体h5 URL地址
	 */
	public static String buildConfiguredUrl(Context context) {
		// The base is a configured value from PreferenceStore, not a server() address, so the
		// result points wherever that setting does.
		String configUrl = PreferenceStore.getInstance(context).getSecureString(
				ConfigKeys.cpah5Url);
		configUrl = appendParams(configUrl, buildCommonParams(context));
		return configUrl;
	}
	
	/**
	 * 阅读新闻文章上报路径
	 */
	public static String buildReadReportUrl(Context ctx, String reporttype, String adid, String taskurl, String newsurl,
			long time, int posx, int posy, int newsokcount) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server(AdConstants.adHost) + "/api/dd/index?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/dd/index?";
		}
		Map<String, String> data = buildCommonParams(ctx);
		data.put("product", "xwz");
		data.put("type", "read");
		data.put("tablename", "dd_xwz_read");
		data.put("pos_code", "xwz");
		data.put("report_type", reporttype);
		data.put("adid", adid);
		// taskurl and newsurl are encoded and so must be non-null. time, posx, posy and
		// newsokcount are turned into decimal strings.
		data.put("task_url", URLEncoder.encode(taskurl));
		data.put("news_url", URLEncoder.encode(newsurl));
		data.put("time", time + "");
		data.put("pos_x", posx + "");
		data.put("pos_y", posy + "");
		data.put("newsok_count", newsokcount + "");
		// from_pos_code is put unconditionally, so a null MdJavaScriptInterface.from_pos_code
		// reaches the query as the text null. buildXwzvOrderOkUrl adds it only when it is
		// non-empty.
		data.put("from_pos_code", MdJavaScriptInterface.from_pos_code);
		return appendParams(apiurl, data);
	}
	
	public static String buildIndexedConfigUrl(Context context,int configId) {
		// 按序号取配置的入口地址
		String url = PreferenceStore.getInstance(context).getSecureString(
				ConfigKeys.spEnterTask +configId);
		return appendParams(url, buildCommonParams(context));
	}

	/**
	 * 拉取广告SDK的配置的路径
	 */
	public static String getAppInitUrl() {
		String url;
		if (AdManager.hasInitialized) {
			url = server(AdConstants.adHost) + "/api/ads/appinit";
		} else {
			url = server("api.adplatform.example") + "/api/ads/appinit";
		}
		return url;
	}

	/**
	 * accesspos 接口地址
	 */
	public static String getAccessPosUrl(Context context) {
		String url;

		if (AdManager.hasInitialized) {
			url = server(AdConstants.adHost) + "/api/yyz/accesspos";
		} else {
			url = server("api.adplatform.example") + "/api/yyz/accesspos";
		}
		return url;
	}

	/**
	 * 直接启动CPS外部广告
	 */
	public static String getCpsOutsideTaskUrl(Context context) {
		String url = null;
		if(AdManager.hasInitialized)
			url = server(AdConstants.adHost) + "/api/cps/outsidetask";
		else
			url = server("api.adplatform.example") + "/api/cps/outsidetask";
		return url;
	}

	/**
	 * 获取新闻插屏广告的接口
	 */
	public static String buildGetAdsUrl(Context context) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server("test.adplatform.example") + "/api/xwzv/getads?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/xwzv/getads?";
		}
		Map<String, String> data = buildCommonParams(context);
		data.put("pos_code", "xwz");
		data.put("pos_id", AdManager.openMode + "");
		return appendParams(apiurl, data);
	}

	/**
	 * 新闻插屏广告完成上报路径
	 */
	public static String buildXwzvOrderOkUrl(Context context, int type, int adtype) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server("test.adplatform.example") + "/api/xwzv/orderok?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/xwzv/orderok?";
		}
		Map<String, String> data = buildCommonParams(context);
		// The int type parameter is sent under the adid key, and adtype under adtype.
		data.put("adid", type + "");
		data.put("adtype", adtype + "");
		data.put("pos_code", "xwz");
		data.put("pos_id", AdManager.openMode + "");
		if(!TextUtils.isEmpty(MdJavaScriptInterface.from_pos_code)){
			data.put("from_pos_code", MdJavaScriptInterface.from_pos_code);
		}
		return appendParams(apiurl, data);
	}
	
	/**
	 * ymore广告 播报判断接口地址
	 */
	public static String buildYmoreJudgeUrl(Context context,String content,String ad_from) {
		String yunmaol_apiurl;
		if (AdManager.hasInitialized) {
			yunmaol_apiurl = server("test.adplatform.example") + "/api/ymore/judge?";
		} else {
			yunmaol_apiurl = server("api.adplatform.example") + "/api/ymore/judge?";
		}
		Map<String, String> yunmao_data = buildCommonParams(context);
		// content is encoded here, as buildYmoreMonitorUrlFull also does.
		yunmao_data.put("content", URLEncoder.encode(content));
		yunmao_data.put("ad_from", ad_from);
		return appendParams(yunmaol_apiurl, yunmao_data);
	}
	
	/**
	 * 新闻界面H5地址接口
	 */
	public static String buildNewsUrl(Context context) {
		String urlNews = PreferenceStore.getInstance(context).getSecureString(
				ConfigKeys.newsh5Url);
        Logger.info("UrlConstant", "urlNews:"+urlNews);
		// An empty or missing setting only shows a toast; the method still goes on to append the
		// common parameters to whatever value was stored.
		if (TextUtils.isEmpty(urlNews)) {
			ToastUtil.show(context, "看看赚任务未配置");
		}
		return appendParams(urlNews, buildCommonParams(context));
	}

	/**
	 * 新闻插屏广告上报路径
	 * @param adName 未使用
	 */
	public static String buildXwzvMonitorUrl(Context context,
											 String reportType, String vendor, String adId, String posId, String adName) {
		String apiurl;
		if (AdManager.hasInitialized) {
			apiurl = server("test.adplatform.example") + "/api/xwzv/monitor?";
		} else {
			apiurl = server("api.adplatform.example") + "/api/xwzv/monitor?";
		}
		Map<String, String> data = buildCommonParams(context);
		data.put("ad_type", "1");
		data.put("report_type", reportType);
		data.put("vendor", vendor);
		data.put("adid", adId);
		data.put("pos_id", posId);
		// adname comes from NewsTaskAdController.interstitialType and is put unencoded.
		// buildXwzvReportUrl instead sends a fixed encoded name with ad_type 2 rather than 1.
		data.put("adname", NewsTaskAdController.interstitialType);
		return appendParams(apiurl, data);
	}

	/**
	 * ymore广告 播报
	 */
	public static String buildYmoreMonitorUrlFull(Context context,String reportType, String ad_from,  String pos_id, String err_code, String err_msg,String content,String video_type) {
		String yunmaol_apiurl;
		if (AdManager.hasInitialized) {
			yunmaol_apiurl = server("test.adplatform.example") + "/api/ymore/monitor?";
		} else {
			yunmaol_apiurl = server("api.adplatform.example") + "/api/ymore/monitor?";
		}
		Map<String, String> yunmao_data = buildCommonParams(context);
		yunmao_data.put("report_type", reportType);
		yunmao_data.put("ad_from", ad_from);
		yunmao_data.put("pos_id", pos_id);
		yunmao_data.put("ad_type", "1");
		yunmao_data.put("err_code", err_code);
		yunmao_data.put("err_msg", err_msg == null ? null : URLEncoder.encode(err_msg));
		// content gets the same null guard as err_msg, so null passes through as the text null
		// rather than throwing. video_type is put unencoded.
		yunmao_data.put("content", content == null ? null : URLEncoder.encode(content));
		yunmao_data.put("video_type", video_type);
		return appendParams(yunmaol_apiurl, yunmao_data);
	}
}
