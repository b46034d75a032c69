/*
 * Sends text, web-page links and images to WeChat chats or the timeline through the WeChat open
 * SDK, and opens mini programs. Each share method creates and registers an IWXAPI for the given
 * appId, builds a media message, tags the request with a time-based transaction id and sends it.
 * Thumbnails come from fetchThumbnail or from a cropped app icon. toSquareJpeg or toPngBytes turns
 * them into bytes, and both can recycle the bitmaps they are given.
 */
package ad.monitor.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

/**
 * wx分享
 * */
public class WeChatShare {
    //生成一个唯一ID,方便微信回调辨识.
    public static String makeUniqueId(String base) {
        // With base "text" and a clock reading of 1234 ms this returns "text1234". A null base
        // gives just the millisecond count.
        if(base == null){
            return String.valueOf(System.currentTimeMillis());
        }else {
            return base + System.currentTimeMillis();
        }
    }

    public static byte[] toSquareJpeg(Bitmap bitmap, boolean recycle) {
        byte[] bytes = null;
        int w = 0;
        // Uses the shorter side, then copies the top-left w-by-w region without scaling, so a
        // 300x200 bitmap keeps its left 200x200 pixels. RGB_565 drops any alpha.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            w = bitmap.getWidth();
        } else {
            w = bitmap.getHeight();
        }

        Bitmap bmp = Bitmap.createBitmap(w, w, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap,
                new Rect(0, 0, w, w),
                new Rect(0, 0, w, w),
                null);

        // The source is recycled only after it has been drawn, so callers passing true must not
        // use it afterwards.
        if(recycle){
            bitmap.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);  // bmp is your Bitmap instance
        bmp.recycle();
        bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            w = bitmap.getHeight();
        }
        return bytes;
    }

    public static boolean shareWebpage(Context context, String appId, String imageUrl, String type, String title, String url, String description) {
        boolean flag = false;
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
            wxapi.registerApp(appId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            byte[] imgBuffer = fetchThumbnail(imageUrl);
            msg.thumbData = imgBuffer;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeUniqueId("webpage");
            req.message = msg;
            // Only type "timegroup" goes to a chat session. Every other value, including null,
            // posts to the timeline.
            if("timegroup".equals(type)){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // flag records only this first attempt.
            flag = wxapi.sendReq(req);
            if(!flag){
                // When the first send fails, the thumbnail is replaced by the app icon from
                // BitmapHelper, made square, and the same request is sent once more. The result of
                // this second send is not returned.
                msg.thumbData = toSquareJpeg(BitmapHelper.compressJpegUnder10Kb(BitmapHelper.getAppIconBitmap(context)),true);
                wxapi.sendReq(req);
            }
        }catch (IOException e){
            // fetchThumbnail lets an IOException out only when closing its stream fails, and in
            // that case false is returned.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Downloads the image on the caller's thread, scales it to 150x150 and encodes it with
     * toSquareJpeg. Any failure while loading, such as undecodable data, yields an empty array.
     */
    public static byte[] fetchThumbnail(String fullFilePath) throws IOException {
        InputStream imgStream = null;
        try {
            byte[] bytes = null;
            // TextUtils.isEmpty treats null and "" alike, and both give an empty thumbnail without
            // opening a connection.
            if (TextUtils.isEmpty(fullFilePath)) {
                return new byte[0];
            }
            URLConnection ucon = new URL(fullFilePath).openConnection();
            imgStream = ucon.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(imgStream);
            Bitmap out = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // createScaledBitmap may return the same object, which must stay alive for
            // toSquareJpeg.
            if (out != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bytes = toSquareJpeg(out,true);
            Log.i("TAG", "压缩的图片后大小 : " +bytes.length);

            return bytes;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (imgStream != null) {
                imgStream.close();
            }
        }
        return new byte[0];
    }

    public static void shareText(Context context,String appId,String text,boolean isST) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
        wxapi.registerApp(appId);
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.title = "分享文字标题";
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction用于识别分享的回执
        req.transaction = makeUniqueId("text");
        req.message = msg;
        // isST true posts to the timeline, and false sends to a chat session.
        if(isST){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxapi.sendReq(req);
    }

    /**
     * Same flow as shareWebpage, including the app-icon retry, but the scene comes from isST
     * instead of a type string.
     */
    public static boolean shareLink(Context context,String appId,String imgUrl,String title,String url,String des,boolean isST) {
        boolean flag = false;
        try{
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
            wxapi.registerApp(appId);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = des;
            byte[] imgBuffer = fetchThumbnail(imgUrl);
            msg.thumbData = imgBuffer;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeUniqueId("webpage");
            req.message = msg;
            if(isST){
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            flag = wxapi.sendReq(req);
            if(!flag){
                msg.thumbData = toSquareJpeg(BitmapHelper.compressJpegUnder10Kb(BitmapHelper.getAppIconBitmap(context)),true);
                wxapi.sendReq(req);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return flag;
    }

    public static void shareImageFromUrl(final Context context,final String appId,final String imageUrl,final boolean isST){
        // Download and share run on a new thread because Android disallows network access on the
        // main thread. A failed download shares nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp=downloadBitmap(imageUrl);
                if(bmp != null){
                    shareImage(context, appId, bmp, isST);
                }
            }
        }).start();
    }
    
    /**
     * The full image is wrapped in WXImageObject first. bmp is then recycled whenever the 100x100
     * thumbnail is a new object, so callers must not reuse it.
     */
    public static void shareImage(Context context,String appId,Bitmap bmp,boolean isST) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, false);
        wxapi.registerApp(appId);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        // toPngBytes recycles the thumbnail after encoding it.
        msg.thumbData = toPngBytes(thumbBmp,true);
        // transaction用于识别分享的回执
        req.transaction = makeUniqueId("imgshareappdata");
        req.message = msg;
        if(isST){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxapi.sendReq(req);
    }

    public static void openMiniProgramUrl(String dataUrl,Context context){
        String userName ="",appId = "",path = "";
        int miniProgramType = 0;
        // When the WeChat package is not installed, nothing is sent and a short toast is shown.
        boolean isInstall = AppUtils.isAppInstalled(context,"com.tencent.mm");
        if(!isInstall){
            Toast.makeText(context,"微信未安装",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each '&'-separated piece is read by the first key it contains. A non-numeric jumpType
        // throws NumberFormatException.
        String[] appIdSplits = dataUrl.split("&");
        if(appIdSplits != null && appIdSplits.length>0){
            for(String ps:appIdSplits){
                if(ps.contains("appId=")){
                    appId = ps.replace("appId=","");
                }else if(ps.contains("miniProgramId=")){
                    userName = ps.replace("miniProgramId=","");
                }else if(ps.contains("jumpurl=")){
                    path = ps.replace("jumpurl=","");
                }else if(ps.contains("jumpType=")){
                    miniProgramType = Integer.parseInt(ps.replace("jumpType=",""));
                }
            }
        }
        // When the marker "type=openMiniProgram" occurs once, path becomes everything after it,
        // which keeps any '&' inside the jump URL, and the known parameters are then stripped back
        // out. For example,
        // "x?type=openMiniProgram&appId=a&miniProgramId=b&jumpType=0&jumpurl=pages%2Findex" leaves
        // "pages%2Findex", which is decoded below to "pages/index".
        String[] jumpUrlSplits = dataUrl.split("type=openMiniProgram");
        if(jumpUrlSplits != null && jumpUrlSplits.length == 2){
            path = jumpUrlSplits[1];
        }
        path = path.replace("&appId="+appId,"");
        path = path.replace("&miniProgramId="+userName,"");
        path = path.replace("&jumpType="+miniProgramType,"");
        path = path.replace("&jumpurl=","");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // The single-argument decode uses the platform default charset and turns '+' into a space.
        req.path = URLDecoder.decode(path);                 //拉起小程序页面的可带参路径
        req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Opens the given mini program without any parsing, and miniProgramType is passed through
     * unchanged.
     */
    public static void launchMiniProgram(String appId,String userName, String path,int miniProgramType,Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径
        req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality argument has no effect. The bitmap is recycled after
     * compression when recycle is true.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);  // bmp is your Bitmap instance
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * A blocking download meant for use off the main thread, as in shareImageFromUrl. It returns
     * null on any exception or undecodable data and closes the stream quietly either way.
     */
    public static Bitmap downloadBitmap(String url) {//下载图片
        Bitmap bmp=null;
        InputStream in=null;
        try{
            URL aryURI=new URL(url);
            in=aryURI.openStream();
            bmp=BitmapFactory.decodeStream(in);// 下载图片
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            CloseUtils.closeIOQuietly(in);
        }
        return bmp;
    }
    
}
