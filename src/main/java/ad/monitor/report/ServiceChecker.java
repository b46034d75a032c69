/*
 * Reports whether a service with the given fully qualified class name appears among at most max
 * running services returned by ActivityManager.
 */
package ad.monitor.report;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceChecker {
    public static boolean isServiceRunning(Context context, String serviceName, int max) {
        boolean isWork = false;
        //获取系统服务的管理类ActivityManager
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取最多max个正在运行的服务
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(max);
        if (runningService.size() <= 0) {
            return false;
        }
        //遍历服务列表
        for (int i = 0; i < runningService.size(); i++) {
            //用我们需要检查的服务类名匹配
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                // Set on an exact, case-sensitive match of the component's class name, and the
                // first match ends the loop.
                isWork = true;
                break;

            }
        }
        return isWork;
    }

}
