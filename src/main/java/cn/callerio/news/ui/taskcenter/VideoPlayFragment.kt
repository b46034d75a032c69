/*
 * Plays one video whose URL comes from the fragment's "data" argument and, when that argument asks
 * for it, calls the video reward API once a delay has passed. onCreateView inflates and binds the
 * layout. onActivityCreated then parses the arguments, schedules the reward timer and calls
 * initVideo, which sets up the player view and hands off to videoPlay to build the options and
 * start playback. Pause, resume and destroy are passed on to the global GSYVideoManager. If the
 * arguments cannot be parsed, the hosting activity is finished without playing.
 */
package cn.callerio.news.ui.taskcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.network.RxSubscriber
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.video.GSYVideoManager
import cn.callerio.news.video.builder.GSYVideoOptionBuilder
import cn.callerio.news.video.listener.GSYSampleCallBack
import cn.callerio.news.video.player.Exo2PlayerManager
import cn.callerio.news.video.player.PlayerFactory
import com.component.common.utils.Logcat
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class VideoPlayFragment : MyFragment() {
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    /**
     * The invite URL from the app config is only the starting value; onActivityCreated replaces it
     * when the arguments parse.
     */
    var video_play_url: String = AppConfigHelper.getConfig().h5_url.invite
    var need_reward: Int? = null
    /**
     * Delay in seconds before the reward request is sent.
     */
    var reward_time: Long = 30

    private fun initVideo() {
        // The player manager is chosen before any options are built, so the later build and start
        // use the Exo2 player.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        // View setup failures are printed and swallowed, so videoPlay still runs afterwards.
        try {
            videoPlayer.isNeedLockFull = true
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.isAutoFullWithSize = false
            videoPlayer.backButton.setImageResource(R.drawable.arrow_left_white)
            videoPlayer.startButton.visibility = View.GONE
            videoPlayer.shareImageView.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoPlay()
    }

    private fun toPlay() {
        try {
            // Playback starts only while an activity is attached, and any exception from the
            // player or the view lookup is printed.
            if (videoPlayer != null && activity != null) {

                videoPlayer.startPlayLogic()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun videoPlay() {
        // The builder and its callback are created only on the first call; later calls reuse them
        // and only reset the URL.
        if (gsyVideoOptionBuilder == null) {
            gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            gsyVideoOptionBuilder?.setIsTouchWiget(false)?.setCacheWithPlay(false)
                ?.setIsTouchWigetFull(false)
                ?.setLooping(false)
                ?.setThumbPlay(true)
                ?.setRotateViewAuto(false)
                ?.setAutoFullWithSize(true)
                ?.setShowFullAnimation(false)
                ?.setVideoAllCallBack(object : GSYSampleCallBack() {
                    // These callbacks only log, and the reward timing does not depend on them.
                    override fun onClickResume(url: String, vararg objects: Any) {
                        super.onClickResume(url, *objects)
                        Logcat.t("MyFragment").d("onClickResume")
                    }


                    override fun onPlayError(url: String, vararg objects: Any) {
                        super.onPlayError(url, *objects)
                        Logcat.t("MyFragment").d("onPlayError")

                    }

                    override fun onPrepared(url: String, vararg objects: Any) {
                        super.onPrepared(url, *objects)
                        Logcat.t("MyFragment").d("onPrepared")

                    }


                    override fun onQuitFullscreen(url: String, vararg objects: Any) {
                        super.onQuitFullscreen(url, *objects)
                        Logcat.t("MyFragment").d("onQuitFullscreen")
                    }

                })
        }


        // The URL must be set before build applies the options to the view, and build must come
        // before toPlay.
        gsyVideoOptionBuilder?.setUrl(video_play_url)
        gsyVideoOptionBuilder?.build(videoPlayer)
        toPlay()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val map: Map<String, String?>? =
            JsonUtils.getResponseParams(arguments?.getString("data"))
        if (map != null) {
            // If the url key is absent, the value becomes the text "null" instead of keeping the
            // default.
            video_play_url = map["url"].toString()
            // An absent need_reward gives 0, so no reward is scheduled, and an absent reward_time
            // gives 30 seconds.
            need_reward = map["need_reward"]?.toInt() ?: 0
            reward_time = map["reward_time"]?.toLong() ?: 30
            iv_back_white.setOnClickListener { activity?.finish() }
            need_reward?.let {
                // Only the value 1 schedules a reward. For example, with reward_time "15" the
                // timer fires once after 15 seconds and subscribes to videoReward a single time.
                if (need_reward == 1) {
                    Logcat.t("MyFragment").d("reward_time: %s", reward_time)

                    // Requests the video reward once the watch time has elapsed
                    val disposable =
                        Observable.timer(reward_time, TimeUnit.SECONDS)
                            .subscribe(
                                {
                                    ApiService.instance.videoReward()
                                        .subscribe(RxSubscriber())
                                }, {
                                    it.printStackTrace()
                                }
                            )
                    // The timer goes into the inherited composite so it can be disposed along with
                    // the fragment's other subscriptions.
                    mCompositeDisposable.add(disposable)
                }
            }
            initVideo()
        } else {
            activity?.finish()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_play, container, false)
        ButterKnife.bind(this, view)
        return view
    }


    override fun onDestroy() {

        try {
            // Errors during pause or release are printed so that super.onDestroy is still reached.
            GSYVideoManager.onPause()
            GSYVideoManager.releaseAllVideos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the global manager stops playback while the fragment is not in the foreground.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val VideoPlayFragment.videoPlayer get() = requireView().findViewById<cn.callerio.news.ui.shortvideo.ShortVideoPlayer>(R.id.videoPlayer)
/**
 * Each access looks the view up again through requireView, so these views are usable only while
 * the fragment has a view.
 */
private val VideoPlayFragment.iv_back_white get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_back_white)
