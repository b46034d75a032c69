package app.task.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppTask implements Serializable {
    public String appId;
    public String appName;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    public String bannerUrl;
    public double price;
    public String rewardText;
    public String startTime;
    public String endTime;
    public int limit;
    public int progress;
    public String steps;
    public String state = "0";
    public String extra;
    public String remark;
    public String summary;
    public String category;
    public int sortOrder;
    public String redirectUrl;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public double getPrice() {
        return price;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setViewCount(int viewCount) {
    }

    public void setRatio(double ratio) {
    }

    public void setPriceValue(double price) {
        this.price = price;
    }

    public void setSubtitle(String text) {
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRewardText() {
        return rewardText;
    }

    public int getLimit() {
        return limit;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getState() {
        return state;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSummary() {
        return summary;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setBannerUrl(String url) {
        this.bannerUrl = url;
    }

    public void setRedirectUrl(String url) {
        this.redirectUrl = url;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setTag(String tag) {
    }

    public void setRate(double rate) {
    }

    public void setRewardTextValue(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setNote(String text) {
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setHint(String hint) {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLevel(int level) {
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory() {
        return category;
    }

    public void setWeight(double weight) {
    }

    public String getLastStep() {
        String step = "";
        if (!TextUtils.isEmpty(steps)) {
            String[] stepArr = steps.split(",");
            if (stepArr != null && stepArr.length > 0) {
                step = stepArr[stepArr.length - 1];
            }
        }
        if (TextUtils.isEmpty(step)) {
            step = steps;
        }
        return step;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtra() {
        return extra;
    }

    public int getProgressValue() {
        return progress;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDownloadUrlValue() {
        return downloadUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
