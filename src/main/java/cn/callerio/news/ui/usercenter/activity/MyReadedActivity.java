package cn.callerio.news.ui.usercenter.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.component.common.utils.RunUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ArticleRecord;
import cn.callerio.news.service.db.MyTable;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.TitleBar;

/**
 * Reading history by day: the articles opened on the chosen day (the local read records of the
 * article_record table, newest first, with the articles from the feed cache). The arrows move a
 * day back or forward, the handle opens the strip of the last 30 days, a row opens the article.
 */
public class MyReadedActivity extends MyActivity {

    private static final int DAYS = 30;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    @BindView(R.id.titlebar_container)
    public TitleBar mTitleBar;
    @BindView(R.id.fv_frame)
    public FrameView mFrameView;
    @BindView(com.xzkj.sharewifimanage.R.id.axv)
    public ViewPager mPager;
    @BindView(R.id.lv_list)
    public ListView mListView;
    @BindView(R.id.rl_container)
    public View mContainer;
    @BindView(R.id.tv_calendar_info)
    public TextView mCalendarInfo;
    @BindView(R.id.tv_last_page)
    public View mLastPage;
    @BindView(R.id.tv_next_page)
    public View mNextPage;
    @BindView(R.id.iv_drag)
    public ImageView mDrag;

    private Unbinder mUnbinder;
    /** Days back from today: 0 today ... DAYS - 1. */
    private int mDayOffset;
    private final List<Article> mArticles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_readed);
        mUnbinder = ButterKnife.bind(this);
        mTitleBar.setTitle("阅读历史");
        mTitleBar.setBackListener(v -> finish());
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < mArticles.size()) {
                ContentCommonActivity.newInstanceForArticle(this, mArticles.get(position));
            }
        });
        mPager.setAdapter(new DayPagerAdapter());
        mPager.setVisibility(View.GONE);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the oldest day, the last page today.
                showDay(DAYS - 1 - position);
            }
        });
        mFrameView.setEmptyListener(v -> showDay(mDayOffset));
        showDay(0);
    }

    private static Date dayStart(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTime();
    }

    private void showDay(int offset) {
        mDayOffset = Math.max(0, Math.min(DAYS - 1, offset));
        final long start = dayStart(mDayOffset).getTime();
        final long end = start + DAY_MILLIS;
        mCalendarInfo.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(start)));
        mLastPage.setEnabled(mDayOffset < DAYS - 1);
        mNextPage.setEnabled(mDayOffset > 0);
        if (mPager.getCurrentItem() != DAYS - 1 - mDayOffset) {
            mPager.setCurrentItem(DAYS - 1 - mDayOffset, false);
        }
        mFrameView.setProgressShown(true);
        RunUtils.runByDbThread(() -> {
            final List<Article> articles = loadArticles(start, end);
            RunUtils.runByMainThread(() -> showArticles(articles));
        });
    }

    /** The articles read between start and end (ms), newest first. Runs on the db thread. */
    private List<Article> loadArticles(long start, long end) {
        List<Article> articles = new ArrayList<>();
        ArrayList<ArticleRecord> records = new ArticleRecord().getLists("time>=? AND time<?",
                new String[]{String.valueOf(start), String.valueOf(end)}, "time DESC");
        if (records == null) {
            return articles;
        }
        Gson gson = new Gson();
        for (ArticleRecord record : records) {
            try (Cursor c = getContentResolver().query(MyTable.HOTSPOT_URI, new String[]{"json"},
                    "id=?", new String[]{record.article_id}, null)) {
                if (c != null && c.moveToFirst()) {
                    Article article = gson.fromJson(c.getString(0), Article.class);
                    if (article != null) {
                        articles.add(article);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return articles;
    }

    private void showArticles(List<Article> articles) {
        if (isFinishing()) {
            return;
        }
        mArticles.clear();
        mArticles.addAll(articles);
        mAdapter.clear();
        for (Article article : articles) {
            mAdapter.add(article.title);
        }
        mAdapter.notifyDataSetChanged();
        if (mArticles.isEmpty()) {
            mFrameView.setEmptyShown(true);
        } else {
            mFrameView.setContainerShown(true);
        }
    }

    @OnClick({R.id.tv_last_page, R.id.tv_next_page, R.id.iv_drag})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_last_page) {
            showDay(mDayOffset + 1);
        } else if (id == R.id.tv_next_page) {
            showDay(mDayOffset - 1);
        } else if (id == R.id.iv_drag) {
            boolean open = mPager.getVisibility() != View.VISIBLE;
            mPager.setVisibility(open ? View.VISIBLE : View.GONE);
            mDrag.setSelected(open);
        }
    }

    /** One page per day of the last 30 days, showing its date. */
    private class DayPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return DAYS;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView textView = new TextView(container.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(dayStart(DAYS - 1 - position)));
            container.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
