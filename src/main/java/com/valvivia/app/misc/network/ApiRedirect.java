package com.valvivia.app.misc.network;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRedirect {

    /**
     * System property holding the base URL (e.g. http://127.0.0.1:8082/) that takes the requests
     * for the app's hosts. Unset, every URL is left as written.
     */
    public static final String PROPERTY = "valvivia.api";

    private static final String[] HOSTS = {
            "valvivia.com", "records-app.example", "recordmap.example", "vinylhub.com",
            "api.music.apple.com", "spotify.com", "zendesk.com", "audioscrobbler.com"
    };

    private static HttpUrl base;
    private static boolean read = false;

    /**
     * The property is read on the first call only, later changes are not seen.
     */
    private static synchronized HttpUrl base() {
        if (!read) {
            read = true;
            String value = System.getProperty(PROPERTY);
            if (value != null && !value.isEmpty()) {
                base = HttpUrl.parse(value);
            }
        }
        return base;
    }

    private static boolean isAppHost(String host) {
        for (String appHost : HOSTS) {
            if (host.equals(appHost) || host.endsWith("." + appHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scheme, host and port of an app host are replaced by those of the base URL; path and query
     * are kept. Any other URL is returned as it is.
     */
    public static HttpUrl map(HttpUrl url) {
        HttpUrl to = base();
        if (to == null || url == null || !isAppHost(url.host())) {
            return url;
        }
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    /**
     * Same as map(HttpUrl) for the URL strings given to Jsoup, HttpsURLConnection and AppAuth.
     * Strings that are no http(s) URL are returned unchanged.
     */
    public static String map(String url) {
        if (base() == null || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : map(parsed).toString();
    }

    /**
     * AppAuth's default builder opens https only; with the setting on, the token requests go to
     * the mapped URL over plain http too.
     */
    public static ConnectionBuilder connectionBuilder() {
        if (base() == null) {
            return DefaultConnectionBuilder.INSTANCE;
        }
        return new ConnectionBuilder() {
            @Override
            public HttpURLConnection openConnection(Uri uri) throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(map(uri.toString())).openConnection();
                connection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(15));
                connection.setReadTimeout((int) TimeUnit.SECONDS.toMillis(10));
                connection.setInstanceFollowRedirects(false);
                return connection;
            }
        };
    }

    /**
     * AppAuth's default configuration, with connectionBuilder().
     */
    public static AppAuthConfiguration appAuthConfiguration() {
        return new AppAuthConfiguration.Builder()
                .setConnectionBuilder(connectionBuilder())
                .build();
    }

    /**
     * Added to the clients of OkHttpSingleton: sends the request to map(url).
     */
    public static class Interceptor implements okhttp3.Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = map(request.url());
            return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
        }

    }

}
