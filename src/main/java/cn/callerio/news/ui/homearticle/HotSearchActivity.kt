/*
 * Runs the hot-search screen: it lists saved search history, switches between two ranking list
 * fragments, and sends typed or tapped queries to a separate search screen. onCreate reads the
 * intent extras and then calls initData, which sets the search hint, loads history from the
 * database and attaches the fragments, before initListener wires the clicks. History is held in
 * mHistoryList together with mHistoryType: the collapsed mode shows two rows, the expanded mode
 * shows up to twenty, and a second press clears everything. The fragments report refresh times
 * back through updateTime, and an UpdateSearchHistoryEvent resets the screen and reloads the
 * history.
 */
package cn.callerio.news.ui.homearticle

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyActivity
import cn.callerio.news.model.SearchHistory
import cn.callerio.news.model.event.UpdateSearchHistoryEvent
import cn.callerio.news.network.rxhttp.Action1
import cn.callerio.news.service.db.DbHelper
import cn.callerio.news.service.db.MyTable
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.ui.homearticle.fragment.NewSearchFragment
import cn.callerio.news.ui.homearticle.fragment.SearchListFragment
import cn.callerio.news.ui.homearticle.listener.OnUpdateListener
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.SearchView

import com.component.common.utils.ActivityManager
import com.component.common.utils.DeviceScreenUtils

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 热点搜索页
 */
class HotSearchActivity : MyActivity(), OnUpdateListener {
    /**
     * Read from the "fromType" extra; only the value "3" changes what closeActivity does.
     */
    var fromType: String? = null

    /**
     * 热点榜单与分享榜单
     */
    var mHotListFragment: SearchListFragment? = null
    var mShareListFragment: SearchListFragment? = null

    var mHistoryType = 1 // 1最近两条，2全部
    /**
     * Ordered newest first by the "ut DESC" query, so list indexes match the order in which
     * addHistoryView appends rows.
     */
    val mHistoryList = ArrayList<SearchHistory>()
    /**
     * Read from the "hot_text" extra; it becomes the search hint, and so the query when the user
     * submits an empty box.
     */
    var mHotText: String? = null

    /**
     * Appends the row for the entry at position and ignores positions past the end. Its clear
     * button removes the row and the entry. In collapsed mode, when one of the first two is
     * removed, the entry now at index 1 is appended so two rows stay visible. Example: list
     * [a,b,c]; clearing a leaves [b,c], b's row stays, and addHistoryView(1) appends c.
     */
    private fun addHistoryView(position: Int) {
        if (position >= mHistoryList.size) return
        val searchHistory = mHistoryList[position]
        val historyView = LayoutInflater.from(this)
            .inflate(R.layout.search_history_view, ll_history_record, false)
        ll_history_record.addView(historyView)
        historyView.tv_history_content.text = searchHistory.word
        historyView.tv_history_content.setOnClickListener {
            toSearchFragment(searchHistory.word, true)
        }
        historyView.iv_history_clear.setOnClickListener {
            ll_history_record.removeView(historyView)
            mHistoryList.remove(searchHistory)
            if (mHistoryType == 1 && position < 2) {
                addHistoryView(1)
            }
            checkHistoryView()
            // Also deletes every stored row whose word equals this entry's word.
            DbHelper.delete(SearchHistory(), "word=?", searchHistory.word)
        }
    }

    /**
     * The expand/clear button appears only when more than two entries exist, since two or fewer
     * already fit in collapsed mode.
     */
    private fun checkHistoryView() {
        if (mHistoryList.size > 2) {
            tv_search_all.visibility = View.VISIBLE
        } else {
            tv_search_all.visibility = View.GONE
        }
    }

    private fun initData() {
        initTitle()
        initHistory()

        initFragment()
    }

    private fun initFragment() {
        // After recreation the FragmentManager has already restored both fragments under these
        // tags. Reusing them avoids stacking duplicates in the container. Both must be found, or
        // fresh ones are built.
        val restoredHot = supportFragmentManager.findFragmentByTag("hot_list") as? SearchListFragment
        val restoredShare = supportFragmentManager.findFragmentByTag("share_list") as? SearchListFragment
        if (restoredHot != null && restoredShare != null) {
            mHotListFragment = restoredHot
            mShareListFragment = restoredShare
            restoredHot.setUpdateListener(this)
            restoredShare.setUpdateListener(this)
            selectHotList()
            return
        }
        mHotListFragment = SearchListFragment()
        val hotBundle = Bundle()
        // The "type" argument tells the fragment which list it is; updateTime uses the same 1 and
        // other values to pick a label.
        hotBundle.putInt("type", 1)
        mHotListFragment?.arguments = hotBundle
        mHotListFragment?.setUpdateListener(this)


        mShareListFragment = SearchListFragment()
        val shareBundle = Bundle()
        shareBundle.putInt("type", 2)
        mShareListFragment?.arguments = shareBundle
        mShareListFragment?.setUpdateListener(this)

        val fragmentManger = supportFragmentManager
        // Both fragments share one container, and selectHotList then hides the share list so only
        // one is visible.
        fragmentManger.beginTransaction().apply {
            add(R.id.fragment_container, mHotListFragment!!, "hot_list")
            add(R.id.fragment_container, mShareListFragment!!, "share_list")
        }.commitAllowingStateLoss()


        selectHotList()


    }

    private fun initHistory() {
        // Loads every history row, newest first. The callback always rebuilds only the first two
        // rows, so callers must put mHistoryType back to 1 for the button text to match.
        DbHelper.queryItems(
            SearchHistory(),
            null,
            null,
            "ut DESC",
            object : Action1<ArrayList<SearchHistory>> {
                override fun call(history: ArrayList<SearchHistory>) {
                    mHistoryList.clear()
                    mHistoryList.addAll(history)
                    val historySize = mHistoryList.size
                    ll_history_record.removeAllViews()
                    if (historySize > 0) {
                        addHistoryView(0)
                        if (historySize > 1) {
                            addHistoryView(1)
                        }
                    }
                    checkHistoryView()
                }

            })

    }

    private fun initListener() {

        iv_back.setOnClickListener {
            closeActivity()
        }

        sv_search_view.setOnSearchListener(object : SearchView.OnSearchListener {
            override fun onQuery(query: CharSequence?) {}
            override fun onSubmit(query: CharSequence?) {
                var queryStr = query.toString().trim()
                // A blank trimmed query falls back to the hint text. If that is blank too, a toast
                // is shown and nothing is searched.
                if (TextUtils.isEmpty(queryStr)) {
                    queryStr = sv_search_view.hintText
                    if (TextUtils.isEmpty(queryStr)) {
                        ToastUtils.showToast("请输入搜索内容")
                        return
                    }
                }
                // false marks a typed query; tapping a history row passes true instead.
                toSearchFragment(queryStr, false)
            }

        })

        ll_hot_list_btn.setOnClickListener {
            selectHotList()
        }

        ll_share_list_btn.setOnClickListener {
            selectShareList()
        }

        // A two-state button: the first press expands to the full history, and the next press
        // clears the history and collapses again.
        tv_search_all.setOnClickListener {
            if (mHistoryType == 1) {
                mHistoryType = 2
                tv_search_all.text = "清空全部搜索记录"
                showAllHistoryData()
            } else {
                mHistoryType = 1
                tv_search_all.text = "全部搜索记录"
                ll_history_record.removeAllViews()
                mHistoryList.clear()
                tv_search_all.visibility = View.GONE
                // Removes the stored history through the content resolver after the in-memory list
                // and rows are already cleared.
                DeviceScreenUtils.getAppResolver()
                    .delete(MyTable.SEARCH_HISTORY_URI, "name=? ", arrayOf(0.toString()))
            }
        }
    }

    private fun initTitle() {
        sv_search_view.hintText =
            if (TextUtils.isEmpty(mHotText)) DeviceScreenUtils.getStr(R.string.search_like) else mHotText


    }

    /**
     * Tab highlight and update-time visibility change before the null guard, so the header
     * switches even if the fragments are not yet set.
     */
    private fun selectHotList() {
        ll_hot_list_btn.isSelected = true
        tv_hot_list.isSelected = true
        tv_hot_update_time.visibility = View.VISIBLE
        ll_share_list_btn.isSelected = false
        tv_share_list.isSelected = false
        tv_share_update_time.visibility = View.GONE

        if (mShareListFragment == null || mHotListFragment == null) return

        supportFragmentManager.beginTransaction()
            .hide(mShareListFragment!!)
            .show(mHotListFragment!!)
            .commitAllowingStateLoss()

    }

    private fun selectShareList() {
        ll_hot_list_btn.isSelected = false
        tv_hot_list.isSelected = false
        tv_hot_update_time.visibility = View.GONE
        ll_share_list_btn.isSelected = true
        tv_share_list.isSelected = true
        tv_share_update_time.visibility = View.VISIBLE

        if (mShareListFragment == null || mHotListFragment == null) return

        supportFragmentManager.beginTransaction()
            .hide(mHotListFragment!!)
            .show(mShareListFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * Rows 0 and 1 already exist, so appending starts at index 2 and stops after index 19, a cap
     * of twenty rows. Example: with 25 entries, indexes 2 through 19 are added.
     */
    private fun showAllHistoryData() {
        if (mHistoryList.size > 2) {
            val historySize = mHistoryList.size
            if (2 <= historySize) {
                for (index in 2 until mHistoryList.size) {
                    if (index > 19) return
                    addHistoryView(index)
                    if (index == historySize - 1) return
                }
            }
        }
    }

    /**
     * When opened with fromType "3" and no HomeActivity is alive, it navigates to the weather tab
     * before finishing.
     */
    fun closeActivity() {
        if ("3" == fromType) {
            if (!ActivityManager.isActivityExist(HomeActivity::class.java)) {
                NavHelper.gotoWeatherTab(this)
            }
        }
        finish()
    }

    /**
     * Routes the system back key through closeActivity so it behaves like the on-screen back icon.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    /**
     * The extras must be read before initData, because initTitle uses mHotText.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_search)
        fromType = intent.getStringExtra("fromType")
        mHotText = intent.getStringExtra("hot_text")
        initData()
        initListener()
    }

    /**
     * Clears the input, returns to collapsed mode with matching button text, and reloads the
     * history from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSearchHistoryEvent(event: UpdateSearchHistoryEvent) {
        sv_search_view.setEditText("")
        mHistoryType = 1
        tv_search_all.text = "全部搜索记录"
        initHistory()
    }

    /**
     * A null search text is sent as an empty string; the query opens NewSearchFragment hosted in
     * MoreActivity.
     */
    fun toSearchFragment(searchText: String?, isLocal: Boolean) {
        val bundle = Bundle()
        bundle.putString("search_text", searchText ?: "")
        bundle.putBoolean("is_local", isLocal)
        MoreActivity.toActivity(this, NewSearchFragment::class.java, bundle)
    }

    /**
     * Called by the list fragments; type 1 fills the hot list's time, and any other value fills
     * the share list's.
     */
    override fun updateTime(time: String, type: Int) {
        if (type == 1) {
            tv_hot_update_time.text = time
        } else {
            tv_share_update_time.text = time
        }
    }

    /**
     * Fixed page name and title reported for this screen.
     */
    override fun getSensorsPageName(): String? {
        return "home_search_page"
    }

    override fun getSensorsPageTitle(): String? {
        return "搜索热榜"
    }

}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val HotSearchActivity.iv_back get() = findViewById<android.widget.ImageView>(R.id.iv_back)
/**
 * Each getter calls findViewById on every access; nothing is cached.
 */
private val HotSearchActivity.sv_search_view get() = findViewById<cn.callerio.news.view.SearchView>(R.id.sv_search_view)
private val HotSearchActivity.ll_history_record get() = findViewById<android.widget.LinearLayout>(R.id.ll_history_record)
private val HotSearchActivity.tv_search_all get() = findViewById<android.widget.TextView>(R.id.tv_search_all)
private val HotSearchActivity.ll_hot_list_btn get() = findViewById<android.widget.LinearLayout>(R.id.ll_hot_list_btn)
private val HotSearchActivity.tv_hot_list get() = findViewById<android.widget.TextView>(R.id.tv_hot_list)
private val HotSearchActivity.tv_hot_update_time get() = findViewById<android.widget.TextView>(R.id.tv_hot_update_time)
private val HotSearchActivity.ll_share_list_btn get() = findViewById<android.widget.LinearLayout>(R.id.ll_share_list_btn)
private val HotSearchActivity.tv_share_list get() = findViewById<android.widget.TextView>(R.id.tv_share_list)
private val HotSearchActivity.tv_share_update_time get() = findViewById<android.widget.TextView>(R.id.tv_share_update_time)
/**
 * These two look inside a given history row view, so each inflated row finds its own text and
 * clear button.
 */
private val android.view.View.tv_history_content get() = findViewById<android.widget.TextView>(R.id.tv_history_content)
private val android.view.View.iv_history_clear get() = findViewById<android.widget.ImageView>(R.id.iv_history_clear)
