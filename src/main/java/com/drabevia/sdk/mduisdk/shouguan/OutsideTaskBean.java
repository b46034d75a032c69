package com.drabevia.sdk.mduisdk.shouguan;

/**
 * One outside (CPS) reading task of the task list the server sends.
 */
public class OutsideTaskBean {

    private int duration;
    private String guide;
    private String name;
    private String icon;
    private String label;
    private String price;
    private String put_time_end;
    private int readtimes;
    private String sence_code;
    private int slideing_event;
    private int status;
    private int task_type;
    private String url;
    private int url_monitor;
    private int taskId;
    private int dialog_switch;
    private String dialog_msg;
    private int bottom_tip_switch;
    private String bottom_tip_msg;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPut_time_end(String put_time_end) {
        this.put_time_end = put_time_end;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public void setSence_code(String sence_code) {
        this.sence_code = sence_code;
    }

    public int getSlideing_event() {
        return slideing_event;
    }

    public void setSlideing_event(int slideing_event) {
        this.slideing_event = slideing_event;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrl_monitor() {
        return url_monitor;
    }

    public void setUrl_monitor(int url_monitor) {
        this.url_monitor = url_monitor;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getDialog_switch() {
        return dialog_switch;
    }

    public void setDialog_switch(int dialog_switch) {
        this.dialog_switch = dialog_switch;
    }

    public String getDialog_msg() {
        return dialog_msg;
    }

    public void setDialog_msg(String dialog_msg) {
        this.dialog_msg = dialog_msg;
    }

    public int getBottom_tip_switch() {
        return bottom_tip_switch;
    }

    public void setBottom_tip_switch(int bottom_tip_switch) {
        this.bottom_tip_switch = bottom_tip_switch;
    }

    public String getBottom_tip_msg() {
        return bottom_tip_msg;
    }

    public void setBottom_tip_msg(String bottom_tip_msg) {
        this.bottom_tip_msg = bottom_tip_msg;
    }

    @Override
    public String toString() {
        return "OutsideTaskBean{" + "duration=" + duration + ", " +
                "guide=" + guide + ", " +
                "name=" + name + ", " +
                "icon=" + icon + ", " +
                "label=" + label + ", " +
                "price=" + price + ", " +
                "put_time_end=" + put_time_end + ", " +
                "readtimes=" + readtimes + ", " +
                "sence_code=" + sence_code + ", " +
                "slideing_event=" + slideing_event + ", " +
                "status=" + status + ", " +
                "task_type=" + task_type + ", " +
                "url=" + url + ", " +
                "url_monitor=" + url_monitor + ", " +
                "taskId=" + taskId + ", " +
                "dialog_switch=" + dialog_switch + ", " +
                "dialog_msg=" + dialog_msg + ", " +
                "bottom_tip_switch=" + bottom_tip_switch + ", " +
                "bottom_tip_msg=" + bottom_tip_msg + "}";
    }
}
