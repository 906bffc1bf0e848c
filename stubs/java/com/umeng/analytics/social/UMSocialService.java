package com.umeng.analytics.social;

/**
 * Stand-in for the old Umeng social service type: the app only declares a field of it and never
 * assigns or calls it.
 */
public interface UMSocialService {
}
