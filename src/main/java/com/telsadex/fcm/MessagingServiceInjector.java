/*
 * Contract, implemented by the BaseReceiver component, that the base service calls to inject a
 * MyFirebaseMessagingService.
 */
package com.telsadex.fcm;

public interface MessagingServiceInjector {
    void inject(MyFirebaseMessagingService myFirebaseMessagingService);
}
