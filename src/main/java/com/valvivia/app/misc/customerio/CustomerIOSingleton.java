/*
 * Holds one static Customer.io client that is shared app-wide. initiate builds it once with in-app
 * and push messaging modules, clearInstance tears it down, and authenticate identifies the user on
 * it. Every call other than initiate does nothing while no client exists, so the consent receiver
 * can turn tracking on and off by calling initiate and clearInstance.
 */
package com.valvivia.app.misc.customerio;

import android.app.Application;

import io.customer.sdk.CustomerIO;

import io.customer.messaginginapp.MessagingInAppModuleConfig;
import io.customer.messaginginapp.ModuleMessagingInApp;

import org.json.JSONObject;

import io.customer.messagingpush.ModuleMessagingPushFCM;

public class CustomerIOSingleton {

    private static CustomerIO customerIO;

    public static CustomerIO getInstance() {
        return customerIO;
    }

    public static void initiate(Application application) {

        // Repeat calls do nothing, which keeps a single client and its modules.
        if (customerIO != null) {
            return;
        }

        // The client is set up for the US region with debug logging and automatic screen tracking.
        // It also gets an in-app module that reports to MyInAppEventListener and a push module
        // that uses MyCustomerIOPushNotificationCallback.
        customerIO = new io.customer.sdk.CustomerIOBuilder(application, "CUSTOMERIO_CDP_API_KEY")
            .region(io.customer.sdk.data.model.Region.US.INSTANCE)
            .logLevel(io.customer.sdk.core.util.CioLogLevel.DEBUG)
            .autoTrackActivityScreens(true)
            .migrationSiteId("CUSTOMERIO_SITE_ID")

            // Add in-app messaging module
            .addCustomerIOModule(new io.customer.messaginginapp.ModuleMessagingInApp(new MessagingInAppModuleConfig.Builder("CUSTOMERIO_SITE_ID", io.customer.sdk.data.model.Region.US.INSTANCE).setEventListener(new MyInAppEventListener()).build()))

            // Add push module
            .addCustomerIOModule(new ModuleMessagingPushFCM(new io.customer.messagingpush.MessagingPushModuleConfig.Builder()
                .setNotificationCallback(new MyCustomerIOPushNotificationCallback())
                .setPushClickBehavior(io.customer.messagingpush.config.PushClickBehavior.ACTIVITY_NO_FLAGS)
                .build()))
            .build();
    }

    /**
     * Clears the identified user and flushes queued events before dropping the reference, so the
     * next initiate builds a new client.
     */
    public static void clearInstance() {
        if (customerIO != null) {
            customerIO.clearIdentify();
            customerIO.flush();
            customerIO = null;
        }
    }

    public static void authenticate(String identifier, Integer userId) {
        // Does nothing without a client or a user id, so calls made before consent are lost.
        if (customerIO == null || userId == null) {
            return;
        }

        // Identify the current user
        customerIO.identify(identifier, java.util.Collections.singletonMap("id", userId));

        // Send app build info
        try {
            // JSONObject.put declares a checked JSONException, hence the try.
            JSONObject appInfo = new JSONObject();
            appInfo.put("buildVersion", "2.39.8");
            appInfo.put("appVersion", 739853);
            customerIO.setDeviceAttributes(java.util.Collections.singletonMap("appInfo", appInfo));
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

}
