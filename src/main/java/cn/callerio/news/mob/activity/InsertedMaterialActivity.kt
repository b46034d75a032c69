/*
 * Shows a full-screen interstitial for the material held in RewardUnlockManager, either as a
 * built-in card or inside a template container, and closes after five seconds or when the skip
 * label is tapped. onCreate copies the material from the manager and builds the view only when it
 * is non-null and hasDelegate() is true; otherwise it closes at once. initialView fills the views,
 * registers them with the material for interaction callbacks, then starts the countdown. Every
 * close goes through finishActivity, which calls RewardUnlockManager.handleMaterialResult and
 * stops the timer, and onDestroy destroys the material.
 */
package cn.callerio.news.mob.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
import cn.callerio.news.mob.RewardUnlockManager
import cn.callerio.news.utils.ImageLoaderHelper

import ad.material.ActionType
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener

import app.util.MobLog

@SuppressLint("UseCompatLoadingForDrawables")
class InsertedMaterialActivity : MyActivity() {
    /**
     * Set back to null after cancelling, so a later cancel in onDestroy does nothing.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Tag passed to MobLog for every interaction callback message.
     */
    private var classTarget = InsertedMaterialActivity::class.java.simpleName
    /**
     * Loaded lazily, on first use as the action label's left icon, so the template branch never
     * loads either drawable.
     */
    private val downloadDrawable: Drawable by lazy {
        resources.getDrawable(R.drawable.mob_icon_material_carousel_download)
    }
    private val examineDrawable: Drawable by lazy {
        resources.getDrawable(R.drawable.mob_icon_material_carousel_examine)
    }
    /**
     * Captured once in onCreate; later reads use this field, so replacing
     * RewardUnlockManager.mobMaterial afterwards does not affect this screen.
     */
    private var mobMaterial: MobMaterial? = null

    companion object {
        @JvmStatic
        fun startInsertedMaterialActivity(activity: Activity) {
            Intent(activity, InsertedMaterialActivity::class.java).let {
                activity.startActivity(it)
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mob_activity_inserted_material)
        val mobMaterial = RewardUnlockManager.mobMaterial
        this.mobMaterial = mobMaterial
        // A null material or hasDelegate() false skips the view entirely, but finishActivity still
        // reports through handleMaterialResult.
        if (mobMaterial != null && mobMaterial.hasDelegate()) {
            initialView()
            return
        }
        finishActivity()
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Empty body disables the back key, so the screen closes only through the skip label or the
     * timer.
     */
    override fun onBackPressed() {

    }

    private fun finishActivity() {
        // Both the timer's onFinish and a skip tap can reach here; the isFinishing check keeps
        // handleMaterialResult from running twice.
        if (isFinishing) {
            return
        }
        RewardUnlockManager.handleMaterialResult()
        countDownTimer?.cancel()
        countDownTimer = null
        finish()
        overridePendingTransition(0, 0)
    }

    private fun initialCountDownTimer() {
        // Five seconds total, ticking every second; integer division truncates, so 4990 ms
        // remaining shows as 4s.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                val text = (millisUntilFinished / 1000).toInt()
                findViewById<TextView>(R.id.tv_insert_material_jump)?.let {
                    it.text = "跳过 | ${text}s"
                }
            }

            override fun onFinish() {
                finishActivity()
            }

        }.apply {
            start()
        }
    }

    private fun initialView() {
        val mobMaterial = this.mobMaterial
        if (mobMaterial != null) {
            // TYPE_MATERIAL builds the card from the material's fields; any other type hides the
            // card and hands the template frame to the material.
            if (mobMaterial.adType == AdType.TYPE_MATERIAL) {
                findViewById<ConstraintLayout>(R.id.cl_insert_material_result).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_material_inserted_material_template).visibility = View.GONE
                // The picture view is loaded from title when non-empty, else from description; if
                // both are empty the image is left unset.
                if (mobMaterial.title.isNotEmpty()) {
                    ImageLoaderHelper.get().load(findViewById<ImageView>(R.id.iv_insert_material_picture), mobMaterial.title, true)
                } else if (mobMaterial.description.isNotEmpty()) {
                    ImageLoaderHelper.get().load(findViewById<ImageView>(R.id.iv_insert_material_picture), mobMaterial.description, true)
                }
                // Shows whichever of imageUrl and appName is longer; on equal length, such as 3
                // and 3, appName is shown.
                if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
                    findViewById<TextView>(R.id.tv_insert_material_desc)?.let {
                        it.text = mobMaterial.imageUrl
                    }
                } else {
                    findViewById<TextView>(R.id.tv_insert_material_desc)?.let {
                        it.text = mobMaterial.appName
                    }
                }
                // ecpm is passed as a drawable resource id, with -1 meaning no icon; INVISIBLE
                // keeps the view's space in the layout.
                if (mobMaterial.ecpm != -1) {
                    findViewById<ImageView>(R.id.iv_insert_material_platform)?.setImageResource(mobMaterial.ecpm)
                    findViewById<ImageView>(R.id.iv_insert_material_platform)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_insert_material_platform)?.visibility = View.INVISIBLE
                }
                // Any action type other than ACTION_DOWNLOAD gets the view label and icon.
                if (mobMaterial.actionType == ActionType.ACTION_DOWNLOAD) {
                    findViewById<TextView>(R.id.tv_insert_material_action)?.text = "立即下载"
                    findViewById<TextView>(R.id.tv_insert_material_action)?.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null)
                } else {
                    findViewById<TextView>(R.id.tv_insert_material_action)?.text = "立即查看"
                    findViewById<TextView>(R.id.tv_insert_material_action)?.setCompoundDrawablesWithIntrinsicBounds(examineDrawable, null, null, null)
                }
                this.mobMaterial?.apply {
                    // The outer container is registered with the card as its clickable view; the
                    // callbacks only log, identifying the material by imageUrl.
                    registerViewForInteraction(findViewById<FrameLayout>(R.id.fl_insert_material_container), null, listOf(findViewById<ConstraintLayout>(R.id.cl_insert_material_result)), arrayListOf(), object : MaterialAdListener {
                        override fun materialADShow() {
                            MobLog.debug(classTarget, "广告展示: ${this@InsertedMaterialActivity.mobMaterial?.imageUrl}")
                        }

                        override fun materialADClick() {
                            MobLog.debug(classTarget, "广告点击: ${this@InsertedMaterialActivity.mobMaterial?.imageUrl}")
                        }

                        override fun materialADCreativeClick() {
                            MobLog.debug(classTarget, "广告点击: ${this@InsertedMaterialActivity.mobMaterial?.imageUrl}")
                        }

                    })
                }
            } else {
                findViewById<ConstraintLayout>(R.id.cl_insert_material_result).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_material_inserted_material_template).visibility = View.VISIBLE
                this.mobMaterial?.apply {
                    // The template frame is both the container and the clickable view; log lines
                    // identify the material by hashCode, or 0 if the field is null.
                    registerViewForInteraction(findViewById<FrameLayout>(R.id.fl_material_inserted_material_template), null, listOf(findViewById<FrameLayout>(R.id.fl_material_inserted_material_template)), arrayListOf(), object : MaterialAdListener {
                        override fun materialADShow() {
                            MobLog.debug(classTarget, "广告展示: ${this@InsertedMaterialActivity.mobMaterial?.hashCode() ?: 0}")
                        }

                        override fun materialADClick() {
                            MobLog.debug(classTarget, "广告点击: ${this@InsertedMaterialActivity.mobMaterial?.hashCode() ?: 0}")
                        }

                        override fun materialADCreativeClick() {
                            MobLog.debug(classTarget, "广告点击: ${this@InsertedMaterialActivity.mobMaterial?.hashCode() ?: 0}")
                        }

                    })
                }
            }
        }
        // Runs only when onCreate reached initialView, so an early close never starts a timer.
        initialCountDownTimer()
        findViewById<TextView>(R.id.tv_insert_material_jump)
                .setOnClickListener {
                    finishActivity()
                }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the material here and cancels any timer still running.
        countDownTimer?.cancel()
        countDownTimer = null
        // Runs even when onCreate closed early because hasDelegate() was false.
        mobMaterial?.destroy()
    }
}
