package ad.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The CPA task in progress: which app to try, for how long, and how far the user has come.
 * An empty TaskInfo (no package name) means no task is running.
 */
public class TaskInfo {

    private String packageName = "";
    private String taskId = "";
    private String name = "";
    private String type = "";
    private String from = "";
    private String guideImg = "";
    private String buttonName = "";
    private String desc = "";
    private String rawDesc = "";
    private String price = "";
    private String uPrice = "";
    private String exdw = "";
    private String priceAll = "";
    private boolean firstOpen;
    /** seconds the app must stay in the foreground */
    private int duration;
    /** seconds the app has been in the foreground so far */
    private int topPkgTime;
    private int signTask;
    private ArrayList<String> activities = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName == null ? "" : packageName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId == null ? "" : taskId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRawDesc(String rawDesc) {
        this.rawDesc = rawDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUPrice(String uPrice) {
        this.uPrice = uPrice;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public void setPriceAll(String priceAll) {
        this.priceAll = priceAll;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTopPkgTime() {
        return topPkgTime;
    }

    public void setTopPkgTime(int topPkgTime) {
        this.topPkgTime = topPkgTime;
    }

    public int getSignTask() {
        return signTask;
    }

    public void setSignTask(int signTask) {
        this.signTask = signTask;
    }

    public ArrayList<String> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<String> activities) {
        this.activities = activities == null ? new ArrayList<String>() : activities;
    }

    /** The task is done once the app has been used for the whole duration. */
    public boolean isSuccess() {
        return packageName.length() > 0 && duration > 0 && topPkgTime >= duration;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("packageName", packageName);
            object.put("taskId", taskId);
            object.put("name", name);
            object.put("type", type);
            object.put("from", from);
            object.put("guideImg", guideImg);
            object.put("buttonName", buttonName);
            object.put("desc", desc);
            object.put("rawDesc", rawDesc);
            object.put("price", price);
            object.put("uPrice", uPrice);
            object.put("exdw", exdw);
            object.put("priceAll", priceAll);
            object.put("firstOpen", firstOpen);
            object.put("duration", duration);
            object.put("topPkgTime", topPkgTime);
            object.put("signTask", signTask);
            object.put("success", isSuccess());
            object.put("activities", new JSONArray(activities));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static TaskInfo fromJson(String json) {
        TaskInfo info = new TaskInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.setPackageName(object.optString("packageName"));
            info.setTaskId(object.optString("taskId"));
            info.name = object.optString("name");
            info.type = object.optString("type");
            info.from = object.optString("from");
            info.guideImg = object.optString("guideImg");
            info.buttonName = object.optString("buttonName");
            info.desc = object.optString("desc");
            info.rawDesc = object.optString("rawDesc");
            info.price = object.optString("price");
            info.uPrice = object.optString("uPrice");
            info.exdw = object.optString("exdw");
            info.priceAll = object.optString("priceAll");
            info.firstOpen = object.optBoolean("firstOpen");
            info.duration = object.optInt("duration");
            info.topPkgTime = object.optInt("topPkgTime");
            info.signTask = object.optInt("signTask");
            JSONArray array = object.optJSONArray("activities");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    info.activities.add(array.optString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
