/*
 * Activity helpers: a null-safe check for an activity that can no longer be used, and a reflection
 * lookup of the first unpaused activity in the framework's ActivityThread activity map.
 */
package com.dalritro.blap.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Activity 工具
 */
public class ActivityUtils {

    /**
     * activity 为 null、正在结束或已销毁
     */
    public static boolean isActivityDestroy(Activity activity) {
        // The null test comes first so a null activity returns true before any method is called on
        // it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 当前在前台（没有暂停）的 Activity，取自 ActivityThread 的记录；没有时为 null
     */
    public static Activity getTopActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            // The map's iteration order decides the result when more than one record is unpaused;
            // the first one found is returned.
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
