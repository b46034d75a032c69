/*
 * Shows a feedback conversation as message rows, with admin messages on one layout and all others
 * on another. getItemViewType picks the layout from is_admin, newView inflates it with a fresh
 * ViewHolder, and initView fills in the name, avatar, date and either an image thumbnail or text.
 * Text is either split around a <span> pair into a plain part and a tappable part, or rendered
 * from HTML with web links turned into CustomUrlSpan. Image taps and text long presses go out
 * through the listener given to setOnFeedItemClickListener.
 */
package cn.callerio.news.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.callerio.news.R;
import cn.callerio.news.model.FeedBackMessage;
import cn.callerio.news.model.SpanBean;
import cn.callerio.news.utils.ImageLoaderHelper;
import cn.callerio.news.utils.ObjectUtils;
import cn.callerio.news.utils.StringUtils;
import cn.callerio.news.utils.TextFontUtils;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.view.CustomUrlSpan;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import com.blankj.utilcode.util.ScreenUtils;

public class FeedBackAdapter extends MyBaseAdapter<FeedBackMessage> {


    public static final int LEFT_MESSAGE_ITEM = 0;
    public static final int RIGHT_MESSAGE_ITEM = 1;
    /**
     * getViewTypeCount returns this value, so every type getItemViewType returns must stay below
     * it.
     */
    public static final int ITEM_COUNT = 2;

    /**
     * Receives image taps and text long presses; it is null until setOnFeedItemClickListener is
     * called.
     */
    public FeedBackAdapter.OnFeedItemClickListener mListener;

    public FeedBackAdapter(Context mContext, ArrayList<FeedBackMessage> items) {
        super(mContext, items);
    }

    /**
     * Linkify first marks matches of CustomUrlSpan.WEB_URL with URLSpans. The text is then copied,
     * all spans are cleared from the copy, and each non-empty URL range gets a CustomUrlSpan, so
     * taps reach CustomUrlSpan rather than the default URLSpan. Nothing changes when the text is
     * not Spannable.
     */
    private void interceptHyperLink(TextView view) {
        Linkify.addLinks(view, CustomUrlSpan.WEB_URL, null);
        if (view.getText() instanceof Spannable) {
            int end = view.getText().length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(
                    sp);
            // clearSpans also drops any styling left by the HTML source, so only the link spans
            // are set on the copy.
            style.clearSpans();
            for (URLSpan url : urls) {
                String urlStr = url.getURL();
                CustomUrlSpan myURLSpan = new CustomUrlSpan(mContext, urlStr);
                if (urlStr != null && urlStr.length() > 0) {
                    int start = sp.getSpanStart(url);
                    int spanEnd = sp.getSpanEnd(url);
                    try {
                        style.setSpan(myURLSpan, start, spanEnd,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            view.setLinkTextColor(ColorStateList.valueOf(0xFF0000FF));
            view.setHighlightColor(Color.parseColor("#AAAAAA"));
            view.setText(style);
        }
    }

    /**
     * Shows either the text or the thumbnail, and hides the other with GONE so it takes no space.
     */
    private void setImageStatus(ViewHolder holder, boolean isImage) {
        holder.mContent.setVisibility(isImage ? View.GONE : View.VISIBLE);
        holder.mThumb.setVisibility(isImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getViewTypeCount() {
        return FeedBackAdapter.ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return 1 == items.get(position).is_admin ? LEFT_MESSAGE_ITEM : RIGHT_MESSAGE_ITEM;
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        FeedBackMessage message = items.get(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Only the first row shows the date header, and its text is the current time formatted as
        // month and day.
        if (position == 0) {
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }
        holder.mUserName.setText(message.nickname);
        holder.mDate.setText(DateUtils.getFromat("MM月dd日", System.currentTimeMillis()));
        // The avatar loads only for a non-empty image; otherwise the avatar is cleared so a
        // recycled row does not keep its previous one.
        if (!TextUtils.isEmpty(message.image)) { // 显示用户头像
            ImageLoaderHelper.get().load(holder.mUserCover, message.image);
        } else {
            holder.mUserCover.setImageDrawable(null);
        }
        final String content = message.content;
        if (1 == message.is_image) {
            setImageStatus(holder, true);
            ViewGroup.LayoutParams lp = holder.mThumb.getLayoutParams();
            // Thumbnails wider than half the screen are scaled down to that width, keeping their
            // aspect ratio; the half is integer-divided. For example, on a 1080-pixel screen
            // expectedWidth is 540, so a 1200 x 800 image gets rate 0.45 and a 540 x 360 frame.
            // Smaller images with both sides positive keep their own size; otherwise the layout
            // size stays as it was.
            float expectedWidth = ScreenUtils.getScreenWidth() / 2;
            if (message.width > expectedWidth) {
                float rate = expectedWidth / message.width;
                lp.width = (int) ((message.width) * rate);
                lp.height = (int) ((message.height) * rate);
            } else if (message.width > 0 && message.height > 0) {
                lp.width = message.width;
                lp.height = message.height;
            }
            holder.mThumb.setLayoutParams(lp);
            ImageLoaderHelper.get().load(holder.mThumb, content);
            // On tap, collects every image message's URL in list order and finds this one's index
            // among them; when URLs are equal, the last match wins. For example, messages text,
            // imgA, text, imgB give [imgA, imgB], and tapping imgB passes position 1.
            holder.mThumb.setOnClickListener(v -> {
                int pos = 0;
                int allImagePos = 0;
                int size = items.size();
                ArrayList<String> images = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    FeedBackMessage msg = items.get(j);
                    if (1 == msg.is_image) {
                        if (content.equals(msg.content)) {
                            pos = allImagePos;
                        }
                        images.add(msg.content);
                        allImagePos++;
                    }
                }
                if (mListener != null) {
                    mListener.onImageClick(images.toArray(new String[images.size()]), pos);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            setImageStatus(holder, false);
            // Text rows drop any image click listener left over from a recycled image row.
            holder.mThumb.setOnClickListener(null);
            if (content.contains("span")) {
                // start is the index just past "<span>", which is six characters long. For "Reply
                // <span>here</span>", start is 12 and end is 16, which gives click "here" and the
                // prefix "Reply ". When end is not past start, the content is rendered as HTML
                // instead.
                int start = content.indexOf("<span>") + 6;
                int end = content.indexOf("</span>");
                if (end > start) {
                    String click = content.substring(start, end);
                    // LinkMovementMethod lets the clickable second part receive taps; a tap passes
                    // its text to onTextLongClick.
                    holder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    TextFontUtils.setSpan(holder.mContent,
                            SpanBean.create(content.substring(0, start - 6)).setColor(
                                    R.color.text_content_color),
                            SpanBean.create(click).setColor(R.color.blue2).setRunnable(
                                    () -> mListener.onTextLongClick(click))
                    );

                } else {
                    holder.mContent.setText(StringUtils.fromHtml(ObjectUtils.nullStrToEmpty(content)));
                }
            } else {
                holder.mContent.setText(StringUtils.fromHtml(ObjectUtils.nullStrToEmpty(content)));
                // Only text without "span" has its web links converted by interceptHyperLink.
                interceptHyperLink(holder.mContent);
            }

            // A long press hands the raw content, tags included, to the listener and consumes the
            // event.
            holder.mContent.setOnLongClickListener(v -> {
                if (mListener != null) {
                    mListener.onTextLongClick(content);
                }
                return true;
            });
        }
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        // Any other type returns convertView unchanged; getItemViewType yields only these two.
        switch (type) {
            case LEFT_MESSAGE_ITEM:
                convertView = super.initConvertView(parent, R.layout.left_message_item, new ViewHolder());
                break;
            case RIGHT_MESSAGE_ITEM:
                convertView = super.initConvertView(parent, R.layout.right_message_item, new ViewHolder());
                break;
        }
        return convertView;
    }

    public void setOnFeedItemClickListener(FeedBackAdapter.OnFeedItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnFeedItemClickListener {

        void onImageClick(String[] image_urls, int position);

        void onURLClick(String url);

        void onTextLongClick(String content);
    }

    public static class ViewHolder {

        @BindView(R.id.iv_message_thumb)
        public ImageView mThumb;
        @BindView(R.id.tv_message_date)
        public TextView mDate;
        @BindView(R.id.iv_user_cover)
        public ImageView mUserCover;
        @BindView(R.id.tv_message_content)
        public TextView mContent;
        @BindView(com.xzkj.sharewifimanage.R.id.ave)
        public TextView mUserName;
    }

}
