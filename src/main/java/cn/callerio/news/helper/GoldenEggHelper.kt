/*
 * Makes the given egg container visible through one lazily created, synchronized shared instance;
 * the egg bean argument is not read.
 */
package cn.callerio.news.helper

import android.view.View
import android.widget.FrameLayout

import cn.callerio.news.model.GoldenEggBean

class GoldenEggHelper {

    companion object {
        val instance: GoldenEggHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GoldenEggHelper()
        }
    }


    fun initEgg(eddView: FrameLayout, eggBean: GoldenEggBean) {
        eddView.visibility = View.VISIBLE
    }

}
