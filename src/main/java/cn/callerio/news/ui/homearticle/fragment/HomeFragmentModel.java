/*
 * Holds static state for the home feed: a listener slot and the subscription of the last
 * read-reward request. getReadTimeData fetches the reward data when the user is logged in and
 * reports it through the listener passed in. onDestroy clears both statics and disposes the
 * subscription.
 */
package cn.callerio.news.ui.homearticle.fragment;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;

import cn.callerio.news.MyApp;
import cn.callerio.news.model.HomeTask;
import cn.callerio.news.network.api.ApiService;

public class HomeFragmentModel {
    /**
     * Static, so it outlives any single fragment until onDestroy or setListener replaces it.
     */
    public static ArticleFeedFragmentListener mListener;
    public static Disposable mDisposable;

    public static void onDestroy(){
        mListener = null;
        if(mDisposable != null){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public static void setListener(ArticleFeedFragmentListener listener) {
        mListener = listener;
    }

    public static void getReadTimeData(final HomeModelRequestListener<HomeTask> listener) {
        // Logged-out callers get no callback at all, neither success nor error.
        if (!MyApp.isLogin()) {
            return;
        }
        // The callbacks run on whatever thread readReward() delivers on, because no scheduler is
        // set here.
        mDisposable = ApiService.Companion.getInstance().readReward().subscribe(HomeTaskBaseResponseModel -> {
            HomeTask data = HomeTaskBaseResponseModel.items;
            if(data != null){
                if(listener != null){
                    listener.onSuccess(data);
                }
            }else {
                if(listener != null){
                    listener.onErr(new Throwable("无数据"));
                }
            }
        }, throwable -> {
            if(listener != null){
                listener.onErr(throwable);
            }
        });
    }

    public interface ArticleFeedFragmentListener {
        void getStatus(boolean flag);

        void onScrollStateChanged(int state);

        void onScrolled(int yDistance);
    }

    public interface HomeModelRequestListener<T> {
        public void onSuccess(@NonNull  T t);
        public void onErr(@NonNull Throwable e);
    }

}
