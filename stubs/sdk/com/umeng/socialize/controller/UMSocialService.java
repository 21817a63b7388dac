/*
 * Stand-in for the Umeng social sharing SDK (not served by Maven Central): the app only declares a field of
 * this type, so it is an empty interface.
 */
package com.umeng.socialize.controller;

public interface UMSocialService {
}
