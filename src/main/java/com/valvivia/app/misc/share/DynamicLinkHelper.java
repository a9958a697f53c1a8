/*
 * Builds a short Firebase Dynamic Link that points at a deep link and carries a social preview
 * title, description and image. When Firebase returns the link, a plain-text ACTION_SEND intent
 * starts with the short link as its text and the title as its subject. Failures in building or
 * sending show a toast instead.
 */
package com.valvivia.app.misc.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.firebase.dynamiclinks.DynamicLink.AndroidParameters;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.net.URL;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class DynamicLinkHelper {

    public static void createDynamicLink(final Context context, Uri deepLink, final String title, String description, Uri imageUrl) {
        // The Android parameters builder without a package name uses the calling app's package;
        // the link's domain prefix and iOS bundle id are fixed.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix("https://discogs.page.link")
                .setAndroidParameters(new AndroidParameters.Builder().build())
                .setIosParameters(new com.google.firebase.dynamiclinks.DynamicLink.IosParameters.Builder("com.valvivia.app").build())
                .setSocialMetaTagParameters(new com.google.firebase.dynamiclinks.DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(title)
                        .setDescription(description)
                        .setImageUrl(imageUrl)
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        try {
                            // getResult throws when link creation failed, so a failed task also
                            // ends in the catch and its toast.
                            URL url = new URL(task.getResult().getShortLink().toString());
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, title);
                            intent.putExtra(Intent.EXTRA_TEXT, url.toString());
                            // context must be able to start an activity; startActivity from a
                            // non-activity context without FLAG_ACTIVITY_NEW_TASK throws and ends
                            // in the same toast.
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not create share link", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                    }
                });
    }
}
