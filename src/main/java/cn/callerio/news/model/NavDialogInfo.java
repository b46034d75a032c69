/*
 * Describes a reward dialog: texts, a score, a button action and the style to use, with an
 * optional nested new_user dialog of the same shape. The TASKCENTER constants name the values type
 * may take.
 */
package cn.callerio.news.model;

import cn.callerio.news.model.taskcenter.TaskCenterItemInfo;

public class NavDialogInfo {
    public static final int TASKCENTER_0 = 0; //flike首页收藏文章
    public static final int TASKCENTER_1 = 1; //任务中心收藏栏
    public static final int TASKCENTER_2 = 2; // 每日文章任务
    public static final int TASKCENTER_3 = 3; //  文章收藏页去看看
    public static final int TASKCENTER_4 = 4; // 文章收藏页
    public static final int TASKCENTER_5 = 5; // 新手任务，观看激励视频获得金币

    public String title;
    public String prompt;
    public String score;
    public String desc;
    public String btnTitle;
    public int type;//0 是flike首页收藏文章弹窗，1是任务中心收藏栏进入弹窗,2是每日任务弹窗，3文章收藏页去看看 4 文章收藏页,5新手任务，观看激励视频
    public TaskCenterItemInfo button;
    public int dialog_style_type;//0是flike首页收藏文章弹窗，1是任务中心收藏栏进入弹窗

    /**
     * Same type as the enclosing class, so dialogs nest; toString prints it recursively and stops
     * only where a new_user is null.
     */
    public NavDialogInfo new_user;

    @Override
    public String toString() {
        // Prints the style, texts, button and nested dialog, but not type.
        return "NavDialogInfo{" +
                "dialog_style_type=" + dialog_style_type +
                ", title='" + title + '\'' +
                ", prompt='" + prompt + '\'' +
                ", score='" + score + '\'' +
                ", desc='" + desc + '\'' +
                ", btnTitle='" + btnTitle + '\'' +
                ", button=" + button +
                ", new_user=" + new_user +
                '}';
    }
}
