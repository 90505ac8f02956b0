/*
 * Stands in for com.google.firebase.messaging.RemoteMessage (push service): a message read from
 * the extras of the intent that delivered it: "from" is the sender, "gcm.notification.body" the
 * body of a notification part, every other extra a data entry.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        notification = extras.containsKey(BODY) ? new Notification(extras.getString(BODY)) : null;
        for (String key : extras.keySet()) {
            if (!"from".equals(key) && !BODY.equals(key)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
