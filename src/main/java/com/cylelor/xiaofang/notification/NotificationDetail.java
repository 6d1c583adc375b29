/*
 * Has no members, and the private constructor blocks any instance.
 */
package com.cylelor.xiaofang.notification;

/**
 * 消息的细节描述
 */
public final class NotificationDetail {
    private NotificationDetail() {
    }
}
