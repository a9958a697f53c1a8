/*
 * Downloads a list of remote files in the background under WorkManager, copies each one into a
 * folder under the app's files directory that mirrors its URL path, then records the outcome and
 * announces it. doWork reads a base URL and a JSON array of URLs from the work input. It sends
 * each URL to an image or non-image download according to isImageURL, gathering results in a map.
 * It then copies every entry through getDownloadFile and copyFile. A failed download, a thrown
 * exception or a bad copy marks the run interrupted, and the result is written to the SDK's
 * private shared preferences and passed to reportDownloadStatus.
 */
package com.onetrust.otpublisherssdk.Connection;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import internal.sdk.core.DownloadStatusManager;
import internal.sdk.core.network.ApiService;
import internal.sdk.core.network.ConsentLogger;
import internal.sdk.core.util.SdkUtils;

import com.onetrust.otpublisherssdk.DownloadCompleteStatus;
import com.onetrust.otpublisherssdk.DownloadStatus;
import com.onetrust.otpublisherssdk.Logger.OTLogger;
import com.onetrust.otpublisherssdk.OneTrustDataDownloadListenerSetter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class FileDownloadWorker extends Worker {
    /**
     * Kept from the constructor and used for shared preferences, the files directory and the
     * ConsentLogger.
     */
    public Context context;

    public FileDownloadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Always ends with Result.success(), so WorkManager never retries. Success or failure reaches
     * callers only through preferences and reportDownloadStatus.
     */
    @Override
    public Result doWork() {
        OTLogger.e("FDWorker", "do file download work");
        boolean isSdkSuccessful = false;
        String baseUrl = getInputData().getString("ot_work_manager_base_url");
        // Must be a JSON array of URL strings. A value that does not parse throws inside the try
        // below and is handled as a failed download.
        String fileUrls = getInputData().getString("ot_work_manager_file_end_point");
        ConsentLogger consentLogger = new ConsentLogger(this.context);
        Map<String, String> locationPathMap = new HashMap<>();

        ApiService apiService = consentLogger.getRetrofit(baseUrl).a(ApiService.class);


        try {
            JSONArray fileUrlArray = new JSONArray(fileUrls);
            for (int i = 0; i < fileUrlArray.length(); i++) {
                String url = fileUrlArray.get(i).toString();
                OTLogger.a("NetworkCall", "DownloadURl = " + url);

                // A null or empty entry skips the extension check and goes to the non-image
                // download.
                boolean isWorkingURLImage = false;
                if (url != null && !SdkUtils.isNullOrEmpty(url)) {
                    isWorkingURLImage = isImageURL(url);
                }

                if (isWorkingURLImage) {
                    OTLogger.a("NetworkCall", "Download image, Url = " + url);
                    // A true result stops the loop at once, and later URLs in the array are not
                    // attempted.
                    if (consentLogger.downloadImageFailed(locationPathMap, apiService, url)) {
                        locationPathMap = null;
                        break;
                    }
                } else {
                    OTLogger.a("NetworkCall", "Download non image file, Url = " + url);
                    if (consentLogger.downloadFileFailed(locationPathMap, apiService, url)) {
                        locationPathMap = null;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, from parsing, from reading an element or from a download call,
            // is treated like a failed download.
            OTLogger.c("NetworkCall", "error while evaluating URLArray" + e.getMessage());
            locationPathMap = null;
        }


        if (locationPathMap != null) {
            OTLogger.e("FDWorker", "Download fiels success, file copies started.");
            isSdkSuccessful = true;
            // HashMap iteration has no set order. The first bad entry ends the loop, and files
            // already copied stay on disk.
            for (Map.Entry<String, String> stringStringEntry : locationPathMap.entrySet()) {
                OTLogger.a("FDWorker", "Copy file - " + stringStringEntry.getKey());
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
                // Keys are the download URLs and values the paths the download wrote to. A missing
                // source, an unresolvable destination or an incomplete copy stops copying and
                // fails the run.
                File srcFile = new File(stringStringEntry.getValue());

                File dstFile = getDownloadFile(stringStringEntry.getKey());
                if (dstFile != null && srcFile.exists()) {
                    copyFile(srcFile, dstFile);
                    // copyFile only logs its errors, so the result is checked afterward. For
                    // example, a 10240-byte source with a 4096-byte destination fails the whole
                    // run.
                    if (!dstFile.exists() || dstFile.length() != srcFile.length()) {
                        isSdkSuccessful = false;
                        break;
                    }
                } else {
                    isSdkSuccessful = false;
                    break;
                }
            }


            SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (isSdkSuccessful) {
                long downloadedTime = System.currentTimeMillis();
                OTLogger.e("FDWorker", "Resetting last downloaded timestamp. timestamp = " + downloadedTime);
                editor.putLong("LAST_DOWNLOADED_TIMESTAMP", downloadedTime).apply();
                editor.putLong("OT_FILE_DOWNLOADED_STATUS", 1).apply();
            }
        }


        SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
        if (isSdkSuccessful) {
            //SDK success
            boolean showBanner = sharedPreferences.getBoolean("SHOULD_SHOW_BANNER", false);
            OTLogger.e("FDWorker", "Evaluated show banner value - " + showBanner);
            if (showBanner) {
                OTLogger.e("FDWorker", "Set App should show banner true.");
                sharedPreferences.edit().putInt("APP_SHOULD_SHOW_BANNER", 1).apply();
            } else {
                OTLogger.e("FDWorker", "Set App should show banner false.");
                sharedPreferences.edit().putInt("APP_SHOULD_SHOW_BANNER", 0).apply();

                // A value of -1 means the key is absent. Only then is it set to 0, and a value
                // that already exists is left unchanged.
                int isBannerShownFlag = sharedPreferences.getInt("OT_BANNER_SHOWN_TO_USER", -1);
                if (isBannerShownFlag == -1) {
                    OTLogger.e("FDWorker", "Set is banner shown to false.");
                    sharedPreferences.edit().putInt("OT_BANNER_SHOWN_TO_USER", 0).apply();
                }
            }
            OTLogger.e("FDWorker", "Download Status: Download Successful.");
            // A successful run is reported with completion code 1 and status 4.
            reportDownloadStatus(new DownloadCompleteStatus(1, "Download Status: Download Successful."), 4);
        } else {
            // The flag written by an earlier successful run sets the report. A value of 1 gives
            // code 1 and the cache message, while -1 (never succeeded) gives code -1.
            long downloadedStatus = sharedPreferences.getLong("OT_FILE_DOWNLOADED_STATUS", -1);
            OTLogger.a("FDWorker", "File download status = " + downloadedStatus);
            if (downloadedStatus > 0) {
                OTLogger.e("FDWorker", "Download Status: Download Interrupted. Cache Exists.");
                reportDownloadStatus(new DownloadCompleteStatus(1, "Download Status: Download Interrupted. Cache Exists."), 3);
            } else {
                OTLogger.e("FDWorker", "Download Status: Download Interrupted. Cache doesn't Exist");
                reportDownloadStatus(new DownloadCompleteStatus(-1, "Download Status: Download Interrupted. Cache doesn't Exist"), 3);
            }
        }
        return Result.success();
    }

    /**
     * Stores the status on the DownloadStatusManager singleton before notifying listeners, so
     * anyone who queries the manager after a callback sees this result.
     */
    public final void reportDownloadStatus(DownloadCompleteStatus downloadCompleteStatus, int status) {
        DownloadStatusManager downloadStatusManager = DownloadStatusManager.getInstance();
        DownloadStatus downloadStatus = new DownloadStatus(downloadCompleteStatus, status);
        downloadStatusManager.log("setDownloadStatus :  ", downloadStatus);
        downloadStatusManager.downloadStatus = downloadStatus;
        OneTrustDataDownloadListenerSetter.getInstance()
                .sendCallback(downloadCompleteStatus);
    }

    /**
     * Compares the lowercased URL suffix. "…/Logo.PNG" counts as an image, but "…/logo.png?v=2"
     * does not because the query string follows the extension.
     */
    private boolean isImageURL(String url) {
        boolean isImage = false;
        String str = url.toLowerCase();
        if (str.endsWith(".png") || str.endsWith(".jpeg") || str.endsWith(".jpg") || str.endsWith(".gif")) {
            isImage = true;
        }

        return isImage;
    }

    /**
     * Copies src to dst; errors are only logged.
     */
    private void copyFile(File src, File dst) {
        OTLogger.a("offlineDPath", "Copy file to- " + dst);

        FileInputStream inFile = null;
        FileChannel inChannel = null;
        FileOutputStream outFile = null;
        FileChannel fcout = null;

        try {

            // FileOutputStream creates the destination or truncates an existing file before any
            // bytes are transferred.
            inFile = new FileInputStream(src);
            inChannel = inFile.getChannel();
            outFile = new FileOutputStream(dst);
            fcout = outFile.getChannel();

            if (fcout != null && inChannel != null) {
                // Asks for the whole source size starting at position 0. transferFrom can move
                // fewer bytes, which the length check in doWork catches.
                fcout.transferFrom(inChannel, 0, inChannel.size());
            }

        } catch (Exception e) {
            OTLogger.c("offlineDPath", "Error on copy files. url - " + src);
        } finally {
            // Each stream and channel is closed in its own try, so a failure to close one still
            // lets the others close.
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    OTLogger.c("offlineDPath", "Error on closing FileOutputStream message = " + e.getMessage());
                }
            }
            if (inFile != null) {
                try {
                    inFile.close();
                } catch (IOException e) {
                    OTLogger.c("offlineDPath", "Error on closing FileInputStream message = " + e.getMessage());
                }
            }
            if (fcout != null) {
                try {
                    fcout.close();
                } catch (IOException e) {
                    OTLogger.c("offlineDPath", "Error on closing FileOutputStream message = " + e.getMessage());
                }
            }
            if (outFile != null) {
                try {
                    outFile.close();
                } catch (IOException e) {
                    OTLogger.c("offlineDPath", "Error on closing FileInputStream message = " + e.getMessage());
                }
            }
        }

    }

    /**
     * Get the destination file after modifying the url
     * returns null if failed.
     */
    private File getDownloadFile(String fileUrl) {
        File destFile = null;
        try {
            // getPath drops the scheme, host and query. For a path "/consent/abc/en.json" the name
            // is "en.json", nameIndex is 12, and the directory is "/consent/abc".
            String filePath = new URI(fileUrl).getPath();
            File tempFile = new File(filePath);
            String fileName = tempFile.getName();
            int nameIndex = filePath.lastIndexOf("/" + fileName);
            // If the name is not found after a slash, the whole path becomes the directory. The
            // example directory turns into "//consent//abc" and is appended to the files
            // directory.
            String destFileDir = (nameIndex >= 0 ? filePath.substring(0, nameIndex) : filePath).replace("/", "//");
            destFile = new File(context.getFilesDir() + destFileDir);
            // Directories are created here, before copyFile opens the file. The boolean result is
            // not checked.
            destFile.mkdirs();

            // JSON files are saved with a ".js" name, so the example ends up as
            // "…//consent//abc//en.js".
            if (fileName.endsWith(".json")) {
                fileName = fileName.replace(".json", ".js");
            }

            // A name ending in "location" gets ".js" appended, so a "location" file with no
            // extension is saved with one.
            if (fileName.endsWith("location")) {
                fileName = fileName + ".js";
                OTLogger.a("offlineDPath", "location url: " + fileUrl);
            }

            destFile = new File(destFile + "//" + fileName);
        } catch (URISyntaxException e) {
            destFile = null;
            OTLogger.c("offlineDPath", "Getting dest file pathe failed = " + e.getMessage());
        }

        return destFile;
    }
}
