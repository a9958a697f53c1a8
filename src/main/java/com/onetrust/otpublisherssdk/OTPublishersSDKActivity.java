/*
 * Hosts a WebView that runs a consent banner or preference-center script and turns the script's
 * answers into stored preferences and an activity result. onCreate reads the launch extras and
 * shrinks or fills the window. It then loads an HTML template, either built from the online script
 * URL or from the cached offline copy through loadOfflineTemplate. The page's client reports back
 * through the BannerCallback methods: onBannerEvaluated decides whether the hidden window is
 * restored or the activity finishes, and onFetchJsDetails handles a consent change or an outbound
 * link. JavaScript evaluators are run through evaluateScript, or through javascript: URLs and the
 * evalObj bridge below API 19, and their answers come back through onJsValueReceived, which tracks
 * which results have arrived in shared fields.
 */
package com.onetrust.otpublisherssdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import sdk.core.internal.BannerWebViewClient;
import sdk.core.internal.DownloadStatusManager;
import sdk.core.internal.MobileUrlCallback;
import sdk.core.internal.ScriptResultCallback;
import sdk.core.internal.SdkIdConsentStore;
import sdk.core.internal.TemplateLoader;
import sdk.core.internal.common.BannerCallback;
import sdk.core.internal.common.JavascriptBridge;
import sdk.core.internal.common.SdkUtils;
import sdk.core.internal.evaluators.BannerShowEvaluator;
import sdk.core.internal.evaluators.ConsentProfileStore;
import sdk.core.internal.evaluators.DomainDataEvaluator;
import sdk.core.internal.evaluators.Iab1Evaluator;
import sdk.core.internal.evaluators.Iab2Evaluator;
import sdk.core.internal.evaluators.IabVersionEvaluator;
import sdk.core.internal.evaluators.JsEvaluator;
import sdk.core.internal.network.NetworkChecker;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.io.File;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own BannerCallback, so the web client created in onCreate calls back into
 * the banner, error and link methods below on this same instance.
 */
public class OTPublishersSDKActivity extends AppCompatActivity implements BannerCallback {

    public WebView webView;
    public String javascriptUrl;
    public TemplateLoader templateLoader;
    private static final String TAG = "OTPublishersSDKActivity";

    /**
     * Boxed flags that onCreate sets to false before any callback can read them; bannerShown later
     * decides whether the back key is blocked.
     */
    public Boolean bannerShown;
    public Boolean consentChanged;
    /**
     * The window size as first read in onCreate, kept so that onBannerEvaluated can undo the
     * zero-size window once the banner is to be shown.
     */
    public int originalHeight, originalWidth;
    /**
     * 1 by default; the code below treats 2 as a prefetch that only evaluates and then finishes,
     * and 3 as a load that also records whether the app should show the banner.
     */
    public int bannerLoadType;
    public boolean forceLoadBanner;
    /**
     * Result of the network checker's offline-cache test; true selects the online template path in
     * onCreate and enables the mobile URL query in onBannerEvaluated.
     */
    public boolean offlineCacheReady;

    /**
     * Both flags must be true before the SDK consent is saved; onFetchJsDetails resets them and
     * onJsValueReceived sets them as each result arrives.
     */
    public boolean iabDataReceived = false, domainDataReceived = false;
    public String iabVersion = "";

    public SharedPreferences preferences = null;
    /**
     * True only while the online template is loading; loadOfflineTemplate clears it, so only an
     * online load triggers the mobile URL query after evaluation.
     */
    public boolean webViewLoading = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        OTLogger.debug(TAG, "config changed");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of these log calls only writes diagnostics; the guarded blocks below keep a failure
        // in device or signal logging from stopping the activity.
        OTLogger.info(TAG, "OneTrust SDK version : 6.13.0");
        OTLogger.info(TAG, "started loading webview");

        try {
            OTLogger.verbose("***********************************", "DEVICE LOGS -***********************************");
            OTLogger.verbose("MODEL", Build.MODEL);
            OTLogger.verbose("Manufacture", Build.MANUFACTURER);
            OTLogger.verbose("SDK", Build.VERSION.SDK);
            OTLogger.verbose("BRAND", Build.BRAND);
            OTLogger.verbose("Version Code", Build.VERSION.RELEASE);
            OTLogger.verbose("***********************************", "SDK LOGS -***********************************");
        } catch (Exception e) {
            OTLogger.debug(TAG, "error while getting device logs");
        }

        try {
            new NetworkChecker().logSignalStrength(this);
        } catch (Exception e) {
            OTLogger.debug(TAG, "error while getting signal strength");
        }

        bannerShown = false;
        consentChanged = false;
        forceLoadBanner = false;
        String applicationId = null;

        // A load type of 2 marks a load with an application id and 1 a load with only a script
        // URL; for example a non-empty ApplicationIdToLoad extra gives 2, while a missing or empty
        // one keeps 1.
        int loadType = 1;
        Intent intent = getIntent();
        if (intent != null) {
            javascriptUrl = intent.getStringExtra("JSURLToLoad");
            applicationId = intent.getStringExtra("ApplicationIdToLoad");

            loadType = SdkUtils.isNullOrEmpty(applicationId)
                     ? 1 : 2;

            forceLoadBanner = intent.getBooleanExtra("force_load_banner", false);
            bannerLoadType = intent.getIntExtra("OTBannerLoadType", 1);
        }

        // An empty script URL reports RESULT_OK and asks the activity to finish, yet no return
        // follows, so the rest of onCreate still runs in that case.
        if (TextUtils.isEmpty(javascriptUrl)) {//error scenario if url empty
            setResult(RESULT_OK);
            finish();
        }

        // The same private preferences file is read again in loadOfflineTemplate, onWebViewError
        // and onBannerEvaluated to get the download status.
        preferences = this.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);

        // Ignore touches until the banner is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The window attributes are captured before either branch below changes them, so
        // originalHeight and originalWidth hold the size the activity started with.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        originalHeight = params.height;
        originalWidth = params.width;

        // Full screen window when the banner or preference center is to be shown.
        if (preferences.getInt("OT_BANNER_RENDER_TYPE", 1) == 2
                && ((bannerLoadType == 3 && (preferences.getInt("APP_SHOULD_SHOW_BANNER", -1) == 1)) || (forceLoadBanner && bannerLoadType != 2))) {

            OTLogger.info(TAG, "Rendering full screen window.");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // By default set the window dimensions to zero.
            // Once evaluation result is true, window will be set to its original dimensions.
            OTLogger.info(TAG, "Setting window height and width to zero.");
            params.width = 0;
            params.height = 0;
            this.getWindow().setAttributes(params);
        }

        setContentView(R.layout.publisher_webview);

        OTLogger.info(TAG, "Javascript to load = " + javascriptUrl);
        OTLogger.info(TAG, "ApplicationId to load = " + applicationId);
        OTLogger.info(TAG, "Banner load type = " + bannerLoadType);

        if (forceLoadBanner) {
            OTLogger.info(TAG, "Loading  =  preference center.");
        } else {
            OTLogger.info(TAG, "Loading  =  banner.");
        }

        // The web view must be found and attached to the template loader before the template is
        // loaded and built further down.
        webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.otColorBackground));
        templateLoader = new TemplateLoader(this);
        templateLoader.attachWebView(webView);

        if (preferences.getBoolean("OT_IS_ZOOM_ENABLED", false)) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        // Below API 19 evaluateJavascript is unavailable, so scripts report back through this
        // bridge, which the javascript: URLs in the evaluator methods call as evalObj.
        if (Build.VERSION.SDK_INT < 19) {
            webView.addJavascriptInterface(new JavascriptBridge(this, null, this, forceLoadBanner), "evalObj");
        }

        // The client receives the load type and the forced flag, and is the source of the
        // onFetchJsDetails, onBannerEvaluated and onWebViewError calls.
        webView.setWebViewClient(new BannerWebViewClient(this, loadType, forceLoadBanner));

        offlineCacheReady = new NetworkChecker().checkOfflineCache(this);

        String jsUrl = null;
        try {
            // A malformed script URL only logs; jsUrl stays null, and loadOfflineTemplate then
            // treats it as an empty path and finishes.
            jsUrl = SdkUtils.getJsPathUrl(javascriptUrl);
        } catch (MalformedURLException e) {
            OTLogger.error(TAG, "getJSPathUrl exception = " + e.getMessage());
        }

        String data = templateLoader.loadTemplate("publisher_web_view_template.html");

        // A missing template ends the activity with result -2, which is distinct from the
        // RESULT_OK used when there is merely nothing to display.
        if (TextUtils.isEmpty(data)) {//error scenario if template load failed.
            setResult(-2);
            finish();
            return;
        }

        OTLogger.debug(TAG, "started loading webview from html");

        // Banner load
        if (!forceLoadBanner) {

            if (bannerLoadType != 3) {

                // The online path is taken only when the offline cache check passes; otherwise a
                // banner load goes straight to the cached offline template.
                if (!offlineCacheReady) {  // Offline template load.

                    loadOfflineTemplate(applicationId, loadType, jsUrl, data, false);

                } else { // Online template load, also caching an offline template.
                    webViewLoading = true;

                    // Script caching happens only for a URL-only load with a live connection, so a
                    // load with an application id never reaches this call.
                    if (loadType == 1 && SdkUtils.isConnected(this)) {
                        SdkUtils.cacheJavascript(this, javascriptUrl, jsUrl);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        OTLogger.debug(TAG, "loading data with base url");
                        webView.loadDataWithBaseURL("ot://ignored", templateLoader.buildTemplate(data, javascriptUrl, applicationId, false, loadType, forceLoadBanner), "text/html", "utf-8", "");
                        OTLogger.trace(TAG, "loading data with base url called");
                    } else {
                        // Below API 19 the built page is written to app storage and loaded from a
                        // file URL instead of being passed inline; if the write leaves no file,
                        // the activity finishes.
                        String filePath = "publisher_web_view_template.html";
                        data = templateLoader.buildTemplate(data, javascriptUrl, applicationId, false, loadType, forceLoadBanner);
                        new SdkUtils().writeFile(this, filePath, data);

                        File file = new File(getFilesDir(), filePath);
                        if (file.exists()) {
                            OTLogger.debug(TAG, "loading from file below API 19");
                            webView.loadUrl("file://" + file.getAbsolutePath());
                        } else {
                            OTLogger.info(TAG, "offline mode loading failed.");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    // The offline template is written only once while absent, with its placeholder
                    // pointing at the relative script path. On API 19 and above data is still the
                    // raw template here, while below API 19 it is the already built page, because
                    // that branch reassigns data.
                    String filePath = "offline_publisher_web_view_template.html";
                    File f = new File(getFilesDir(), filePath);
                    if (!f.exists()) {
                        data = data.replace("OT_JS_CONTENT_TO_REPLACE", "./" + jsUrl);
                        new SdkUtils().writeFile(this, filePath, data);
                    }
                }

            } else { // Offline banner load.
                OTLogger.debug(TAG, "Loading offline Banner.");
                loadOfflineTemplate(applicationId, loadType, jsUrl, data, false);
            }

        } else { // Force load banner - preference center.
            OTLogger.debug(TAG, "Loading offline preference center.");
            // Each forced load, whether or not the cache check passed, uses the offline template,
            // so a preference center depends on an earlier cached download.
            loadOfflineTemplate(applicationId, loadType, jsUrl, data, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        OTLogger.info(TAG, " key press key = " + keyCode + " key action = " + event.getAction());
        webView.setBackgroundColor(getResources().getColor(R.color.otColorBackground));

        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If banner is shown to user and is loaded as a normal banner,
        // Do not allow to user to close the banner without saving changes.
        if (bannerShown && !forceLoadBanner) {
            Toast.makeText(this, "Please save or update your settings before navigating away.", Toast.LENGTH_SHORT).show();
            return;
        }

        super.onBackPressed();
    }

    @Keep
    @Deprecated
    public Intent getInstance(Context context, String url) {
        Intent intent = new Intent(context, OTPublishersSDKActivity.class);
        intent.putExtra("JSURLToLoad", url);
        return intent;
    }

    /**
     * Needs three things to display anything: a non-empty script path, an existing offline
     * template file and a download status above zero; if any is missing the activity reports
     * RESULT_OK and finishes. The file is overwritten with the newly built page on each successful
     * call, then loaded from its absolute path.
     */
    public final void loadOfflineTemplate(String applicationId, int loadType, String jsUrl, String data, boolean showOfflineBanner) {
        String filePath;
        File file;
        // Cleared so onBannerEvaluated does not run the online-only mobile URL query for an
        // offline load.
        webViewLoading = false;

        if (!TextUtils.isEmpty(jsUrl)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
            long downloadStatus = sharedPreferences.getLong("OT_FILE_DOWNLOADED_STATUS", -1);
            OTLogger.debug(TAG, "File download status = " + downloadStatus);
            filePath = "offline_publisher_web_view_template.html";
            file = new File(getFilesDir(), filePath);

            // If offline template exists and offline cached data exists, proceed with offline mode.
            if (file.exists() && downloadStatus > 0) {

                // A load type of 1 points the page at the script relative to the template file,
                // while 2 points at an absolute file URL under scripttemplates in the app files
                // directory; any other value leaves data as the unbuilt template.
                if (loadType == 1) {
                    data = templateLoader.buildTemplate(data, "./" + jsUrl, applicationId, showOfflineBanner, loadType, forceLoadBanner);
                } else if (loadType == 2) {
                    String offlineJsFileUrl;
                    offlineJsFileUrl = "file://" + getFilesDir() + "/scripttemplates/" + jsUrl;
                    OTLogger.debug(TAG, "offline file path :" + offlineJsFileUrl);
                    data = templateLoader.buildTemplate(data, offlineJsFileUrl, applicationId, showOfflineBanner, loadType, forceLoadBanner);
                }

                new SdkUtils().writeFile(this, filePath, data);
                // Load file from absolute path.
                OTLogger.debug(TAG, "loading url from file");
                webView.loadUrl("file://" + file.getAbsolutePath());

            } else { // no offline template created or no data to display.
                OTLogger.info(TAG, "offline mode loading failed.");
                setResult(RESULT_OK);
                finish(); // Nothing to display

            }
        } else { // pathURL is not existed.
            OTLogger.info(TAG, "offline mode loading failed, pathURL does not exist.");
            setResult(RESULT_OK);
            finish(); // Nothing to display
        }
    }

    @Override
    public void onWebViewError() {
        // Only a prefetch load reports a download status on error, with code 5 and value 1 when a
        // cached download exists or -1 when none does; every load type still finishes.
        if (bannerLoadType == 2) {
            //check cached exist case, in Error at Form load time.
            SharedPreferences sharedPreferences = this.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
            long downloadStatus = sharedPreferences.getLong("OT_FILE_DOWNLOADED_STATUS", -1);

            OTLogger.debug(TAG, "File download status = " + downloadStatus);

            if (downloadStatus > 0) {
                OTLogger.info(TAG, "Download Status: Web View Load Failed. Cache Exists.");
                sendDownloadStatus(new DownloadCompleteStatus(1, "Download Status: Web View Load Failed. Cache Exists."), 5);

            } else {
                OTLogger.error(TAG, "Download Status: No network. No Cached Data found.");
                sendDownloadStatus(new DownloadCompleteStatus(-1, "Download Status: Web View Load Failed. Cache doesn't Exist."), 5);
            }
        }

        // Dismiss activity if any error on webview load
        OTLogger.info(TAG, "onReceivedError on webview loading time, finishing activity.");
        finish();
    }

    @Override
    public void onFetchJsDetails(WebView webView, final String url) {
        // A prefetch load ignores each link or consent URL the page produces, since it exists only
        // to evaluate and finish.
        if (bannerLoadType == 2) {
            OTLogger.info(TAG, "fetchJSDetails called for PREFETCH_BANNER_LOAD. No need to evaluate. url- " + url);
            return;
        }

        OTLogger.info(TAG, "fetchJSDetails of URL = " + url);

        // Both received flags are reset before any evaluation starts, so the SDK consent save in
        // onJsValueReceived waits for a fresh domain and IAB version result.
        iabDataReceived = false;
        domainDataReceived = false;

        // The consent signal is matched in two URL spellings, with and without the colon, ignoring
        // case.
        boolean isConsentChanged = !SdkUtils.isNullOrEmpty(url) && (url.equalsIgnoreCase("http://otsdk://consentChanged") || url.equalsIgnoreCase("http://otsdk//consentChanged"));
        if (isConsentChanged) {
            // The prompt is cleared only for a normal banner, so a consent change made in a forced
            // preference center leaves APP_SHOULD_SHOW_BANNER as it was.
            if (!forceLoadBanner) {
                OTLogger.info(TAG, "User interacted with the banner, setting App should show banner to false.");
                preferences.edit().putInt("APP_SHOULD_SHOW_BANNER", 0).apply();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // Four evaluations are queued here: IAB data, domain data, IAB version and the
                // consent profile. The results arrive later through their callbacks, while finish
                // is called right after they are queued.
                evaluateScript(webView, selectEvaluator(this));

            } else {
                JsEvaluator evaluator = selectEvaluator(this);
                OTLogger.info("EvaluateBelow19", "below19" + evaluator.getUrl());
                webView.loadUrl(evaluator.getUrl());
            }
            evaluateDomainData(webView, url, this);
            evaluateSdkData(webView, url, this);


            JsEvaluator profileEvaluator = new ConsentProfileStore(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateScript(webView, profileEvaluator);
            } else {
                OTLogger.info("EvaluateBelow19", "below19" + profileEvaluator.getUrl());
                webView.loadUrl(profileEvaluator.getUrl());
            }

            // Set before finishing so that the SDK consent store later saves with the changed flag
            // set.
            consentChanged = true;

            finish(); // Consent changed, dismiss activity
            return;
        }
        // Any other non-empty URL except the blank page and the template's own base URL is opened
        // outside the web view.
        boolean isEvalData = !SdkUtils.isNullOrEmpty(url) && !url.equalsIgnoreCase("about:blank") && !url.equalsIgnoreCase("ot://ignored");
        if (isEvalData) {
            OTLogger.info(TAG, "external url : " + url);

            // Check if the Custom Tabs library is available
            boolean externalBrowserClassExists = false;
            // The class named in the string is looked up by reflection first; when the lookup
            // fails only the error log below runs and the URL is not opened.
            try {
                Class.forName("e.c.b.d$a");
                externalBrowserClassExists = true;
            } catch (ClassNotFoundException e) {
                OTLogger.info("Utils", e.getMessage());
            }
            if (externalBrowserClassExists) {
                try {
                    Uri uri = Uri.parse(url);
                    new e.c.b.d.a().a().a(this, uri);
                } catch (Exception e) {
                    OTLogger.error("Utils", "Could not find class androidx.browser.customtabs.CustomTabsIntent$Builder, add implementation 'androidx.browser:browser:1.0.0' to gradle file");
                }
            } else {
                OTLogger.error(TAG, "Could not find class androidx.browser.customtabs.CustomTabsIntent$Builder, add implementation 'androidx.browser:browser:1.0.0' to gradle file");
            }
        }
    }

    /**
     * Runs the domain data evaluator, with evaluateScript on API 19 and above or a javascript: URL
     * through the bridge below that; its result marks domainDataReceived.
     */
    public final void evaluateDomainData(WebView webView, String url, Context context) {
        JsEvaluator domainDataEvaluator =
                new DomainDataEvaluator(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            evaluateScript(webView, domainDataEvaluator);
        } else {
            OTLogger.info("EvaluateBelow19", "below19" + domainDataEvaluator.getUrl());
            webView.loadUrl(domainDataEvaluator.getUrl());
        }
    }

    /**
     * Records the status on the shared status manager and also stores it in the manager's field,
     * then passes the completion status on to the registered download listener.
     */
    public final void sendDownloadStatus(DownloadCompleteStatus downloadCompleteStatus, int status) {
        DownloadStatusManager statusManager = DownloadStatusManager.getInstance();
        DownloadStatus downloadStatus = new DownloadStatus(downloadCompleteStatus, status);
        statusManager.setStatus("setDownloadStatus :  ", downloadStatus);
        statusManager.downloadStatus = downloadStatus;
        OneTrustDataDownloadListenerSetter.getInstance().sendCallback(downloadCompleteStatus);
    }

    @Override
    public void onBannerEvaluated(boolean shouldShowBanner, boolean isTimeout) {

        // Save domain data
        evaluateDomainData(webView, "", this);
        // Save sdk data
        evaluateSdkData(webView, "", this);

        // Evaluate banner shown status.
        JsEvaluator jsEvaluator = new BannerShowEvaluator(this);
        // The banner-shown evaluator has no API 18 path, so on those versions only the javascript:
        // URL calls in this method reach the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateScript(this.webView, jsEvaluator);
        }

        ConsentProfileStore jsProfile = new ConsentProfileStore(this);
        // The consent logging payload is evaluated only while no logging URL is stored; the flag
        // marks this evaluation as the logging one for the profile store.
        if (SdkUtils.isNullOrEmpty(jsProfile.getLoggingUrl())) {
            jsProfile.isEvalForLogging = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateScript(this.webView, jsProfile);
            } else {
                OTLogger.info("EvaluateBelow19", "below19" + "javascript:evalObj.evaluateConsentLoggingPayload(JSON.stringify(OneTrust.GetDomainData().ConsentIntegrationData));");
                this.webView.loadUrl("javascript:evalObj.evaluateConsentLoggingPayload(JSON.stringify(OneTrust.GetDomainData().ConsentIntegrationData));");
            }
        }

        // Only an online load with a ready cache clears the download timestamp and asks the page
        // for its mobile online URL.
        if (offlineCacheReady && webViewLoading) {
            if (shouldShowBanner && !forceLoadBanner) {
                preferences.edit().putLong("LAST_DOWNLOADED_TIMESTAMP", 0).apply(); // Clearing the last downloaded timestamp once banner shown to user.
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("OneTrust.mobileOnlineURL", new MobileUrlCallback(this));
            } else {
                OTLogger.info(TAG, "new flow offline not supported below API 19");
            }
        }

        switch (bannerLoadType) {
            case 2: {

                // A prefetch stores whether the banner should later be shown, unless the load is
                // forced, in which case SHOULD_SHOW_BANNER is left untouched.
                if (shouldShowBanner && !forceLoadBanner) {
                    OTLogger.info(TAG, "Prefetch evaluate banner returned show banner true. Will set App needs to show banner once download complete.");
                    preferences.edit().putBoolean("SHOULD_SHOW_BANNER", true).apply();

                } else if (!shouldShowBanner && !forceLoadBanner) {
                    OTLogger.info(TAG, "Prefetch evaluate banner returned show banner false.");
                    preferences.edit().putBoolean("SHOULD_SHOW_BANNER", false).apply();
                }

                // On timeout a prefetch reports code 5 with value 1 when cached data exists or -1
                // otherwise; for example a stored download status of 3 yields value 1.
                if (isTimeout) {
                    SharedPreferences sharedPreferences = getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
                    long downloadStatus = sharedPreferences.getLong("OT_FILE_DOWNLOADED_STATUS", -1);
                    OTLogger.debug(TAG, "File download status = " + downloadStatus);
                    if (downloadStatus > 0) {
                        OTLogger.info(TAG, "Download Status: Timeout Encountered. Cache Exists.");
                        sendDownloadStatus(new DownloadCompleteStatus(1, "Download Status: Timeout Encountered. Cache Exists."), 5);
                    } else {
                        OTLogger.info(TAG, "Download Status: Timeout Encountered. Cache doesn't Exist");
                        sendDownloadStatus(new DownloadCompleteStatus(-1, "Download Status: Timeout Encountered. Cache doesn't Exist"), 5);
                    }
                }

                // Dismiss activity for prefetch banner load.
                finish();
                return; // Prevent fall into the normal banner block.
            }
            // A load type of 3 records the decision as an int flag, which the full screen check in
            // onCreate reads on a later launch, then falls through to the shared show logic.
            case 3: {

                if (shouldShowBanner && !forceLoadBanner) {
                    OTLogger.info(TAG, "Evaluate banner returned show banner true. Set App needs to show banner true.");
                    preferences.edit().putInt("APP_SHOULD_SHOW_BANNER", 1).apply();

                } else if (!shouldShowBanner && !forceLoadBanner) {
                    OTLogger.info(TAG, "Evaluate banner returned show banner false.");
                    preferences.edit().putInt("APP_SHOULD_SHOW_BANNER", 0).apply();
                }

                // No break here, Carry on for normal banner shown logic.
            }
            default:
                // Showing restores the original window size and makes the window touchable,
                // undoing both changes made in onCreate; the OT_BANNER_SHOWN_TO_USER flag is set
                // to 1.
                if (shouldShowBanner) {
                    preferences.edit().putInt("OT_BANNER_SHOWN_TO_USER", 1).apply();
                    bannerShown = true;
                    WindowManager.LayoutParams params = this.getWindow().getAttributes();
                    params.height = originalHeight;
                    params.width = originalWidth;

                    getWindow().setAttributes(params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    OTLogger.info(TAG, "banner view loaded w = " + originalWidth + " h = " + originalHeight);
                } else {
                    // Set the value as 0 if it does not exist yet.
                    if (preferences.getInt("OT_BANNER_SHOWN_TO_USER", -1) == -1) {
                        preferences.edit().putInt("OT_BANNER_SHOWN_TO_USER", 0).apply();
                    }
                    OTLogger.info(TAG, "No need to show banner, finishing banner view.");
                    finish();
                }
        }
    }

    /**
     * Runs the IAB version evaluator; its result in onJsValueReceived stores the IAB type that
     * selectEvaluator reads on the next consent change.
     */
    public final void evaluateSdkData(WebView webView, String url, Context context) {
        JsEvaluator iabVersionEvaluator = new IabVersionEvaluator(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateScript(webView, iabVersionEvaluator);
        } else {
            OTLogger.info("EvaluateBelow19", "below19" + iabVersionEvaluator.getUrl());
            webView.loadUrl(iabVersionEvaluator.getUrl());
        }
    }

    /**
     * Chooses the consent evaluator from the stored IAB type: IAB2 selects the version 2 evaluator
     * and IAB the version 1 evaluator. Any other value, including the empty default, also uses
     * version 1, initializes version 2 data and removes the five IAB 1.0 keys from the default
     * preferences when the CMP-present key exists.
     */
    public final JsEvaluator selectEvaluator(Context context) {
        String method = preferences.getString("OT_IAB_VERSION", "");

        JsEvaluator jsEvaluator;
        if (method.equals("IAB2")) {
            OTLogger.debug(TAG, "evaluating IAB 2.0 data");
            jsEvaluator = new Iab2Evaluator(context);
        } else if (method.equals("IAB")) {
            OTLogger.debug(TAG, "evaluating IAB 1.0 data");
            jsEvaluator = new Iab1Evaluator(context);
        } else {
            //legacy flow support where IAB type is null
            jsEvaluator = new Iab1Evaluator(context);


            new Iab2Evaluator(this).init();

            // delete all IAB preferences from shared preferences
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.contains("IABConsent_CMPPresent")) {
                // delete all previous saved values of IAB1.0
                editor.remove("IABConsent_CMPPresent");
                editor.remove("IABConsent_SubjectToGDPR");
                editor.remove("IABConsent_ConsentString");
                editor.remove("IABConsent_ParsedPurposeConsents");
                editor.remove("IABConsent_ParsedVendorConsents");
            }
            // The editor is applied even when nothing was removed, which leaves the default
            // preferences unchanged.
            editor.apply();
            OTLogger.debug("IAB1.0SPV", "IAB 1.0 preferences deprecated and deleted");

        }
        return jsEvaluator;
    }

    /**
     * Below API 19 this only logs; callers that need a result there use the javascript: URL route
     * instead.
     */
    public void evaluateScript(WebView webView, JsEvaluator jsEvaluator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The callback is given this activity and the evaluator, so the script's returned
            // value can be matched to the evaluator that produced it.
            webView.evaluateJavascript(jsEvaluator.getScript(), new ScriptResultCallback(this, jsEvaluator));
        } else {
            OTLogger.info(TAG, "evaluateJavascript call require api level 19 (KitKat)+");
        }
    }

    /**
     * A null or empty result means consent logging is off and nothing is stored; a JSON error
     * while saving is only logged.
     */
    public void saveConsentResult(Context context, String result) {
        OTLogger.info(TAG, "evaluated consent result =" + result);
        if (SdkUtils.isNullOrEmpty(result)) {
            OTLogger.info(TAG, "consent logging disabled " + result);
            return;
        }
        try {
            new ConsentProfileStore(context).saveProfile(context, "", result, 5);
        } catch (JSONException e) {
            OTLogger.error(TAG, "error in updating consent : " + e.getMessage());
        }
    }

    public void onJsValueReceived(String onReceiveValue, JsEvaluator jsEvaluator, Context context) {
        OTLogger.debug(TAG, "method = " + jsEvaluator.getName() + " onReceiveValue = " + onReceiveValue);
        // The evaluator processes its own value first; the checks below then use the evaluator's
        // type to decide which shared state to update.
        jsEvaluator.onResult(onReceiveValue);

        if (jsEvaluator instanceof DomainDataEvaluator) {
            domainDataReceived = true;
        }

        if (jsEvaluator instanceof IabVersionEvaluator) {
            iabDataReceived = true;

            String iabType = "";
            try {
                // The IAB type is read from the IabType key; a missing key gives an empty string,
                // and invalid JSON leaves the empty default, both of which selectEvaluator treats
                // as the version 1 fallback.
                JSONObject object = new JSONObject(onReceiveValue);
                iabType = object.optString("IabType");
            } catch (JSONException e) {
                OTLogger.error("DomainDataParser", "cannot find iab version, JSONException = " + e.getMessage());
            }

            OTLogger.debug("DomainDataParser", "iab version = " + iabType);

            iabVersion = iabType;

            // Store the IAB type if it is new or has changed.
            if (preferences.contains("OT_IAB_VERSION")) {
                if (!preferences.getString("OT_IAB_VERSION", "").equals(iabVersion)) {
                    preferences.edit().putString("OT_IAB_VERSION", iabVersion).apply();
                }
            } else {
                preferences.edit().putString("OT_IAB_VERSION", iabVersion).apply();
            }

            new ConsentProfileStore(this).saveProfile();
        }

        // The SDK consent is saved each time a result arrives while both flags are set, with the
        // consentChanged value current at that moment.
        if (iabDataReceived && domainDataReceived) {
            OTLogger.info(TAG, "Create event status");

            SdkIdConsentStore sdkConsentStore = new SdkIdConsentStore(context);
            sdkConsentStore.init();
            sdkConsentStore.saveConsent(consentChanged);

        }
        // A version 1 result sets RESULT_FIRST_USER; no other evaluator changes the result here.
        if (jsEvaluator instanceof Iab1Evaluator) {
            OTLogger.info(TAG, "closing webview");
            setResult(RESULT_FIRST_USER);
        }
    }

    /**
     * Static access to the activity's preferences field, which stays null until onCreate assigns
     * it.
     */
    public static SharedPreferences getSharedPrefs(OTPublishersSDKActivity oTPublishersSDKActivity) {
        return oTPublishersSDKActivity.preferences;
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }
}
