/*
 * Callback taking an operation code, one of the constants declared here, plus a Bundle.
 */
package cn.callerio.news.listener;

import android.os.Bundle;

public interface OperatListener {
    int NET_WORK_CHANGE = 1;
    int APP_FROM_FOREGROUND = 2;
    int HOME_LIST_REFRESH_FROM_TAB = 3;
    int SENSOR_SHOW = 4;
    int BACK_PRESS = 5;

    void onOperate(int what, Bundle bundle);
}
