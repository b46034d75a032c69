package cn.callerio.news.view.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import cn.callerio.news.R;
import cn.callerio.news.utils.ToastUtils;

/**
 * The debug list of an article's fields: each row shows "key=value"; tapping a row copies its
 * value.
 */
public class ArticleInfoAdapter extends MyBaseAdapter<String> {
    private final List<String> values;

    public ArticleInfoAdapter(Context context, ArrayList<String> keys, ArrayList<String> values) {
        super(context, keys);
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public View newView(int type, int position, View convertView, ViewGroup parent) {
        return initConvertView(parent, R.layout.item_article_info, new ViewHolder());
    }

    @Override
    public void initView(int type, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.textView.setText(getItem(position));
        final String value = position < values.size() ? values.get(position) : null;
        convertView.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText("value", value == null ? "" : value));
                ToastUtils.toast("已复制");
            }
        });
    }

    public static class ViewHolder {
        @BindView(R.id.tv_article_info)
        public TextView textView;
    }
}
