package com.valvivia.app.misc.customerio;

import android.app.Application;

import io.customer.sdk.CustomerIO;

import io.customer.messaginginapp.MessagingInAppModuleConfig;
import io.customer.messaginginapp.ModuleMessagingInApp;

import org.json.JSONObject;

import io.customer.messagingpush.ModuleMessagingPushFCM;

import y4.b_2;

/**
 * Keeps one process-wide Customer IO instance. Null means tracking is off.
 */
public class CustomerIOSingleton {

    private static CustomerIO customerIO;

    public static CustomerIO getInstance() {
        return customerIO;
    }

    /**
     * Returns early when an instance already exists, so changes to this configuration only take
     * effect after clearInstance.
     */
    public static void initiate(Application application) {

        if (customerIO != null) {
            return;
        }

        customerIO = new io.customer.sdk.CustomerIOBuilder(application, "CUSTOMERIO_CDP_API_KEY")
            .f(io.customer.sdk.data.model.Region.US.INSTANCE)
            .d(io.customer.sdk.core.util.CioLogLevel.DEBUG)
            .b(true)
            .e("CUSTOMERIO_SITE_ID")

            // Add in-app messaging module
            .a(new io.customer.messaginginapp.ModuleMessagingInApp(new MessagingInAppModuleConfig.Builder("CUSTOMERIO_SITE_ID", io.customer.sdk.data.model.Region.US.INSTANCE).setEventListener(new MyInAppEventListener()).build_2()))

            // Add push module
            .a(new ModuleMessagingPushFCM(new io.customer.messagingpush.MessagingPushModuleConfig.Builder()
                .b(new MyCustomerIOPushNotificationCallback())
                .c(io.customer.messagingpush.config.PushClickBehavior.ACTIVITY_NO_FLAGS)
                .a()))
            .c();
    }

    /**
     * Setting the field to null lets the next initiate build a fresh instance.
     */
    public static void clearInstance() {
        if (customerIO != null) {
            customerIO.m();
            customerIO.n();
            customerIO = null;
        }
    }

    /**
     * Does nothing before initiate or without a userId. The identifier itself is not checked.
     */
    public static void authenticate(String identifier, Integer userId) {
        if (customerIO == null || userId == null) {
            return;
        }

        // Identify the current user
        customerIO.b(identifier, y4.a_2.a("id", userId));

        // Send app build info
        try {
            JSONObject appInfo = new JSONObject();
            appInfo.put("buildVersion", "2.39.8");
            appInfo.put("appVersion", 739853);
            customerIO.v(b_2.a("appInfo", appInfo));
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

}
