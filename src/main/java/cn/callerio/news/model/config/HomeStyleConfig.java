package cn.callerio.news.model.config;

import cn.callerio.news.service.nav.NavInfo;

import java.io.Serializable;

/**
 * The look of the home screen the server sends.
 */
public class HomeStyleConfig implements Serializable {

    public int task_tab_daily_task_fold_count;
    public NotificationDialogBean notice_switch;
    public int read_phone_permission_time;
    public Special special;
    public Menu menu;

    public HomeStyleConfig() {
    }

    public int getTask_tab_daily_task_fold_count() {
        return task_tab_daily_task_fold_count;
    }

    public void setTask_tab_daily_task_fold_count(int task_tab_daily_task_fold_count) {
        this.task_tab_daily_task_fold_count = task_tab_daily_task_fold_count;
    }

    public NotificationDialogBean getNotice_switch() {
        return notice_switch;
    }

    public void setNotice_switch(NotificationDialogBean notice_switch) {
        this.notice_switch = notice_switch;
    }

    public int getRead_phone_permission_time() {
        return read_phone_permission_time;
    }

    public void setRead_phone_permission_time(int read_phone_permission_time) {
        this.read_phone_permission_time = read_phone_permission_time;
    }

    public Special getSpecial() {
        return special;
    }

    public void setSpecial(Special special) {
        this.special = special;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public static class Special extends NavInfo implements Serializable {
        public NavInfo ks_top_tips_action;
    }

    public static class Menu implements Serializable {
        public String icon;
        public String title;
        public String url;
    }
}
