package com.valvivia.app.misc.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import da.b_2;
import da.f_2;
import da.g_2;

import java.net.URL;

import z7.d_2;
import z7.e_2;
import z7.j_2;

/**
 * Builds a share link and opens the system share sheet with it.
 */
public class DynamicLinkHelper {

    public static void createDynamicLink(final Context context, Uri deepLink, final String title, String description, Uri imageUrl) {
        f_2.b().a()
                .e(deepLink)
                .c("https://discogs.page.link")
                .b(new b_2.a_2().a())
                .d(new da.d_2.a_2("com.valvivia.app").a())
                .f(new da.e_2.a_2()
                        .d(title)
                        .b(description)
                        .c(imageUrl)
                        .a())
                .a()
                .d(new e_2<g_2>() {
                    @Override
                    public void onComplete(j_2<g_2> task) {
                        try {
                            // The URL constructor throws on a malformed link, which skips the
                            // share.
                            URL url = new URL(task.m().z().toString());
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, title);
                            intent.putExtra(Intent.EXTRA_TEXT, url.toString());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .b(new d_2() {
                    @Override
                    public void onCanceled() {

                    }
                });
    }
}
