/*
 * Gets the system notification service from the given context and cancels every notification this
 * app has posted.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
