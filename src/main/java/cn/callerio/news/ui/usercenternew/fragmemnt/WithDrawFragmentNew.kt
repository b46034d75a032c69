/*
 * Shows the withdrawal screen: a header holder with the withdrawal options, followed by a paged
 * list of the user's withdrawal records. On resume it refreshes the user's score, then calls
 * loadData, which fetches the payment methods, fills the header and caches them, and always ends
 * by loading record page 1 through loadWithdrawRecord. A trailing WithDrawRecord(1) entry in the
 * list loads the next page when clicked, while currentRecordPage and the adapter's footer status
 * decide whether paging may go on. The header callback switches the record type between "wechat"
 * and "alipay" and restarts paging from page 1.
 */
package cn.callerio.news.ui.usercenternew.fragmemnt

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.TitleBarFragment
import cn.callerio.news.databinding.FragmentWithdrawalHeaderBinding
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.Money
import cn.callerio.news.model.MoneyItem
import cn.callerio.news.model.WithDrawRecord
import cn.callerio.news.model.event.InitUserDataEvent
import cn.callerio.news.model.mytab.UserCenterDataInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.share.config.ShareConstants
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.usercenternew.adapter.WithdrawHeaderViewHolder
import cn.callerio.news.ui.usercenternew.adapter.WithdrawRecordAdapter
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.utils.PackageUtils
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.old.NetworkUtil
import cn.callerio.news.view.MultipleStatusView
import cn.callerio.news.view.adapter.WrapContentLinearLayoutManager
import cn.callerio.news.view.dialog.CustomDialog
import cn.callerio.news.view.recyclerview.DividerItemDecoration

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.component.common.utils.ActivityManager
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.blankj.utilcode.util.SizeUtils

class WithDrawFragmentNew : TitleBarFragment() {
 
    /**
     * Set by the header's onChangeType callback; its notice is shown by the rule menu, and a
     * non-null value makes that menu visible.
     */
    private var currentMoneyItem: MoneyItem? = null

    private val pageTitle = "提现兑换页"

    override fun getSensorsPageTitle(): String {
        return pageTitle
    }

    private val pageName = "my_withdraw_page"

    override fun getSensorsPageName(): String {
        return pageName
    }


    /**
     * 1-based page index sent to getOrderList. It is reset to 1 by loadData and onChangeType,
     * raised by a footer click, and lowered again when a later page fails.
     */
    private var currentRecordPage = 1
    /**
     * Either "wechat" or "alipay", chosen in onChangeType from the header's currentWithdrawType;
     * sent to getOrderList.
     */
    private var recordType = "wechat"


    /**
     * Created lazily on first access, which is the setCallBack call in onActivityCreated. It
     * shares mCompositeDisposable, so its requests are kept in the same container as this
     * fragment's.
     */
    private val headerViewHolder by lazy {
        WithdrawHeaderViewHolder(mAct, FragmentWithdrawalHeaderBinding.inflate(LayoutInflater.from(mAct)), mCompositeDisposable)
    }

    private val withdrawRecordAdapter by lazy {
        WithdrawRecordAdapter()
    }


    private fun back() {
        // Only when fromType is "3" and no HomeActivity exists does it open the task center before
        // closing; in every other case it just closes.
        if ("3" == fromType) {
            //当前没有首页时，跳转到任务中心
            if (!ActivityManager.isActivityExist(HomeActivity::class.java)) {
                NavHelper.gotoTaskCenter(activity)
            }
        }
        closeActivity()
    }


    private fun httpGetUserInfo(runnable: Runnable) {
        // When logged out, this returns without running the runnable, so onResume does not reach
        // loadData on this path.
        if (!MyApp.isLogin()) {
            return
        }
        // doFinally runs the runnable after success, error (including the 2-second timeout) or
        // disposal, so loadData still follows a slow or failed score request.
        val disposable = ApiService.instance.getMyTabData()
                .timeout(2, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .doFinally { runnable.run() }
                .subscribe({ model: BaseResponseModel<UserCenterDataInfo> ->
                    if (MyApp.getUser() != null) {
                        val items = model.items
                        // The stored score is only replaced by a non-empty value, so a response
                        // with no score keeps the old one.
                        if (items != null && !TextUtils.isEmpty(items.score)) {
                            MyApp.getUser().score = items.score
                        }
                    }
                }) { error: Throwable -> error.printStackTrace() }
        mCompositeDisposable.add(disposable)
            
    }


    private fun initView() {
        //设置divider
        val inset = SizeUtils.dp2px(15f)
        val decoration = DividerItemDecoration(
            mAct, 1, HashSet(), false
        )
        decoration.setDrawable(
            InsetDrawable(
                DeviceScreenUtils.getDrawable(R.drawable.divider), inset, 0, inset, 0
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(decoration)
        val manager = WrapContentLinearLayoutManager(mAct)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = withdrawRecordAdapter
        // The header goes in before any data rows, so it stays above every record.
        withdrawRecordAdapter.addHeaderView(headerViewHolder.binding.root)
        // Until records arrive, the list holds this single WithDrawRecord(2) entry, the same one
        // loadWithdrawRecord's runnable sets back.
        withdrawRecordAdapter.addData(WithDrawRecord(2))
        withdrawRecordAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.loadReason) {
                val item = adapter.getItem(position) as WithDrawRecord
                // Only records with status "2" open a dialog showing their description; taps on
                // other statuses do nothing.
                if (item.status == "2") {
                    val dialog = CustomDialog.getInstance(activity).showCommonDialog("", item.description, "知道了")
                    dialog.setOnDismissListener { dialog1: DialogInterface? -> dialog.dismiss() }
                    dialog.show()
                }
            }
            Unit
        }
        withdrawRecordAdapter.setOnItemClickListener { adapter, view, position ->
            val record = adapter!!.getItem(position) as WithDrawRecord
            // Only the trailing type-1 entry added by loadWithdrawRecord pages, and only while
            // footer status is 0. Status 1 (set on a type change) and status 2 (set after an empty
            // later page) both block further paging.
            if (record.itemType == 1) {
                if (withdrawRecordAdapter.footerStatus == 0) {
                    currentRecordPage++
                    loadWithdrawRecord()
                }
            }
        }
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnErrorClickListener { loadData() }
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnEmptyClickListener { loadData() }
        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
            .setOnNoNetworkClickListener { loadData() }
    }



    private fun loadData() {
        // Without a network connection it shows the no-network state and loads neither the payment
        // methods nor the records.
        if (!NetworkUtils.isAvailable(mAct)) {
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                .showNoNetwork()
            return
        }
        // The status view's loading screen is used only when content is not showing yet; otherwise
        // showLoading keeps the current content visible. hideLoading is called later in
        // loadWithdrawRecord's doFinally.
        if (!requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                .isContentStatus()
        ) {
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                .showLoading()
        } else {
            showLoading()
        }
        // Builds the JSON list of configured package names that are not installed on this device
        // and sends it with the request. A null or empty config list sends an empty array.
        val pkgList: ArrayList<String> = AppConfigHelper.getConfig().down_package_name_list

        val unInstalledAppList = ArrayList<String>()
        if (!ListUtils.isEmpty(pkgList)) {
            for (i in pkgList.indices) {
                if (!PackageUtils.appIsInstall(pkgList[i])) {
                    unInstalledAppList.add(pkgList[i])
                }
            }
        }
        // Reset before the request, so the loadWithdrawRecord in doFinally always reloads from
        // page 1.
        currentRecordPage = 1
        val disposable = ApiService.instance.payMethodList(ShareConstants.getWxId(), JsonUtils.toJson(unInstalledAppList))
                .compose(RxSchedulers.io_main())
                .doFinally { loadWithdrawRecord() }
                .subscribe({ model: BaseResponseModel<Money> ->
                    requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                        .showContent()
                    val data: Money = model.items
                    // The cache under "ew_json2" holds the payment data only after a successful
                    // response. A failed flag or an error stores an empty string instead, but the
                    // header is still given data in the success branch.
                    if (model.success) {
                        SP2Util.putString("ew_json2", JsonUtils.toJson(data))
                    } else {
                        SP2Util.putString("ew_json2", "")
                    }
                    headerViewHolder.setData(data)
                }) { e: Throwable ->
                    if (NetworkUtil.isAvailable(mAct)) {
                        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                            .showError()
                    } else {
                        requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView)
                            .showNoNetwork()
                    }
                    SP2Util.putString("ew_json2", "")
                }
        mCompositeDisposable.add(disposable)
    }


    private fun loadWithdrawRecord() {
        // Resets the list to the single WithDrawRecord(2) entry. Used when page 1 comes back empty
        // or page 1 fails.
        val runnable = Runnable {
            val list = ArrayList<WithDrawRecord>()
            list.add(
                WithDrawRecord(2)
            )
            withdrawRecordAdapter.setList(list)
        }
        val disposable = ApiService.instance.getOrderList(recordType, currentRecordPage)
                .compose(RxSchedulers.io_main())
                .doFinally { hideLoading() }
                .subscribe({ model: BaseResponseModel<ArrayList<WithDrawRecord>>? ->
                    model?.let {
                        val list = it.items
                        if (!ListUtils.isEmpty(list)) {
                            // On page 1 the response replaces the whole list, with a type-1 entry
                            // appended and footer status 0, which enables paging.
                            if (currentRecordPage == 1) {
                                list.add(WithDrawRecord(1))
                                withdrawRecordAdapter.notifyFooterStatus(0)
                                withdrawRecordAdapter.setList(list)
                            } else {
                                // On later pages the old trailing type-1 entry is removed before
                                // appending. For example, 10 records plus the entry (size 11) lose
                                // index 10, then 10 new records plus a fresh entry are added,
                                // giving 21.
                                val size = withdrawRecordAdapter.data.size - 1
                                if ((withdrawRecordAdapter.getItem(size)).itemType== 1) {
                                    withdrawRecordAdapter.removeAt(size)
                                }
                                list.add(WithDrawRecord(1))
                                withdrawRecordAdapter.addData(list)
                            }
                        } else {
                            // itemCount includes the header view, so a value above 1 means rows
                            // are already shown. An empty later page then sets footer status 2 and
                            // stops paging, while an empty first load falls back to the
                            // placeholder.
                            when (withdrawRecordAdapter.itemCount > 1) {
                                true -> {
                                    withdrawRecordAdapter.notifyFooterStatus(2)
                                }
                                else -> {
                                    withdrawRecordAdapter.setList(list)
                                    runnable.run()

                                }
                            }
                        }
                    }

                }) { throwable: Throwable? -> if (currentRecordPage > 1) currentRecordPage-- else runnable.run() }

        mCompositeDisposable.add(disposable)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle("兑换提现")
        titleBar.setBackListener { view: View? -> back() }
        // The rule menu starts hidden and is shown by onChangeType once a non-null item is chosen.
        // Its dialog reads currentMoneyItem at click time.
        val addTextMenu: TextView =titleBar.addTextMenu(R.id.menu_rule, R.string.rule, R.color.color_666666) { view: View? ->
                CustomDialog.getInstance(mAct).showDownAppRule(currentMoneyItem?.notice)
            }
         addTextMenu.visibility = View.GONE
        headerViewHolder.setCallBack(object : WithdrawHeaderViewHolder.WithdrawHeaderCallBack {
            override fun onChangeType(item: MoneyItem?) {
                // A currentWithdrawType of 2 maps to "wechat", and every other value maps to
                // "alipay".
                recordType = if (headerViewHolder.currentWithdrawType == 2) {
                    "wechat"
                } else {
                    "alipay"
                }
                currentMoneyItem = item

                if (currentMoneyItem != null) {
                    addTextMenu.visibility = View.VISIBLE
                }

                currentRecordPage = 1
                // Clears the list and sets footer status 1 before reloading page 1 of the new
                // type, so the footer click cannot page while the reload runs.
                withdrawRecordAdapter.notifyFooterStatus(1)
                withdrawRecordAdapter.setList(null)
                loadWithdrawRecord()
            }

            override fun refreshData() {
                loadData()
            }
        })
        // Runs after setCallBack, so the lazy header holder already exists when initView adds its
        // root as the adapter header.
        initView()
    }

    override fun onCreateView(
        context: Context?,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_withdrawal_new, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the header holder together with the view, because the holder was created with
        // this fragment's activity and disposables.
        headerViewHolder.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitUserDataEventEvent(event: InitUserDataEvent?) {
        Logcat.t("WithDrawFragment").i("onInitUserDataEventEvent bindPhoneFormWithdraw -->  %s ", headerViewHolder.bindPhoneFormWithdraw)
        // Returns only when the activity is both finishing and destroyed.
        if (mAct.isFinishing && mAct.isDestroyed) {
            return
        }
        // Retries the withdrawal only when it was paused for phone binding and the user's
        // phone_status is now 1; the retry is posted to the main thread with a delay of 1.
        if (headerViewHolder.bindPhoneFormWithdraw && MyApp.getUser().phone_status == 1) {
            RunUtils.runByMainThreadDelayed(1) { headerViewHolder.sureWithdrawal(true) }
        }
    }

    override fun onPause() {
        super.onPause()
        headerViewHolder.stopAutoItem()
    }

    override fun onResume() {
        super.onResume()
        // Sets isInitNotAutoPop before the data reload and startAutoItem, and every resume then
        // reloads the user's score, the payment methods and the records.
        headerViewHolder.isInitNotAutoPop = true
        httpGetUserInfo {
            loadData()
        }
        SP2Util.putBoolean("with_draw_first_enter", true)
        headerViewHolder.startAutoItem()
    }
}
