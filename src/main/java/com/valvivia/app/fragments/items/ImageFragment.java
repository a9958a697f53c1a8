/*
 * Shows a single image URL in a zoomable WebView and, on a long press, offers a dialog that either
 * downloads the image through the system DownloadManager under a name the user picks or opens the
 * URL in another app. The URL is read from the "url" argument in onCreate and shared by the page
 * load, the download request and the open intent. A private WebViewClient hides the progress bar
 * as soon as loading begins. It also answers any request whose path ends in ".ico" with an empty
 * response, so the WebView does not fetch it.
 */
package com.valvivia.app.fragments.items;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ImageFragment extends Fragment {

    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private TypefaceService typefaceService;

    public ImageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained, so after a configuration change a new instance rebuilds the WebView and
        // loads the URL again.
        setRetainInstance(false);
        setHasOptionsMenu(true);
        url = getArguments().getString("url");
        typefaceService = (((MainActivity) getActivity()).typefaceService);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) ((MainActivity) getActivity()).generateDrawer();
        ((MainActivity) getActivity()).setTitles("Image");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_image_progress);
        webView = (WebView) rootView.findViewById(R.id.fragment_image_webview);
        webView.setWebViewClient(new MyWebViewClient());

        // A 1 percent initial scale, together with overview mode and a wide viewport, starts the
        // image fully zoomed out to fit the screen. Pinch zoom stays enabled while the on-screen
        // zoom buttons are hidden.
        webView.setInitialScale(1);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Scrollbars are drawn over the content and stay visible instead of fading.
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.loadUrl(url);

        // Always returns true, which consumes the long press even when url is null and no dialog
        // appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (url != null) {
                    try {
                        //trying to set a file name...
                        final Uri uri = Uri.parse(url);

                        View imageCard = inflater.inflate(R.layout.card_image_long, null, false);

                        TextView card_image_long_title = (TextView) imageCard.findViewById(R.id.card_image_long_title);
                        try {
                            card_image_long_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception ex) {
                        }

                        // The title is the URL's last path segment, for example "R-123.jpg" from
                        // ".../images/R-123.jpg". A URL with no path segments makes get(-1) throw,
                        // the outer catch swallows it and no dialog is shown.
                        card_image_long_title.setText(uri.getPathSegments().get(uri.getPathSegments().size() - 1));

                        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .customView(imageCard, false)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();

                        // This card option is hidden here, leaving only download and open.
                        View card_image_long_view = imageCard.findViewById(R.id.card_image_long_view);
                        card_image_long_view.setVisibility(View.GONE);

                        TextView card_image_long_download_text = (TextView) imageCard.findViewById(R.id.card_image_long_download_text);
                        try {
                            card_image_long_download_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception ex) {
                        }

                        imageCard.findViewById(R.id.card_image_long_download).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The option dialog is closed before the name prompt opens, so
                                // only one dialog is on screen.
                                dialog.dismiss();
                                try {
                                    View newMessageCardInflate = inflater.inflate(R.layout.card_new_message, null, false);

                                    TextView card_new_message_text = (TextView) newMessageCardInflate.findViewById(R.id.card_new_message_text);
                                    try {
                                        card_new_message_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    } catch (Exception ex) {
                                    }
                                    card_new_message_text.setText("Enter a name to save the file as");

                                    final EditText card_new_message_edittext = (EditText) newMessageCardInflate.findViewById(R.id.card_new_message_edittext);
                                    // Prefills the trimmed last path segment as the default file
                                    // name.
                                    card_new_message_edittext.append(uri.getPathSegments().get(uri.getPathSegments().size() - 1).trim());

                                    card_new_message_edittext.setLines(1);
                                    card_new_message_edittext.setMaxLines(1);
                                    new MaterialDialog.Builder(getActivity())
                                            .customView(newMessageCardInflate, false)
                                            .theme(Theme.LIGHT)
                                            .positiveText("Save")
                                            .positiveColor(getResources().getColor(R.color.myAction))
                                            .negativeText("Cancel")
                                            .negativeColor(getResources().getColor(R.color.myAction))
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    try {
                                                        // The trimmed text is used both as the notification
                                                        // title and as the file name in the public Downloads
                                                        // directory. The media scanner and completion
                                                        // notification settings are applied only from
                                                        // Honeycomb on.
                                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                                        request.setTitle(card_new_message_edittext.getText().toString().trim());
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                            request.allowScanningByMediaScanner();
                                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                                        }
                                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, card_new_message_edittext.getText().toString().trim());
                                                        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                                                        manager.enqueue(request);
                                                    } catch (Exception ex) {
                                                        try {
                                                            Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show();
                                                        } catch (Exception e) {
                                                        }
                                                        return;
                                                    }
                                                    try {
                                                        Snackbar.make(rootView, "Downloading image", Snackbar.LENGTH_SHORT).show();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }).show();
                                } catch (Exception ex) {
                                    try {
                                        Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });

                        TextView card_image_long_open_text = (TextView) imageCard.findViewById(R.id.card_image_long_open_text);
                        try {
                            card_image_long_open_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception ex) {
                        }

                        imageCard.findViewById(R.id.card_image_long_open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                try {
                                    // Does nothing when no app can handle the URL, and also when
                                    // the handler that resolves is this app itself, so the link
                                    // never opens back inside it.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                        if (browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName())) {
                                            return;
                                        } else startActivity(browserIntent);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        });

                    } catch (Exception ex) {
                    }
                }
                return true;
            }

        });
        return rootView;
    }

    /**
     * Hides the progress bar when the page starts and again on every resource load, so it
     * disappears as soon as loading begins rather than when it finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                //answer favicon requests with an empty response
                String path = Uri.parse(url).getPath();
                if (path != null && path.toLowerCase().endsWith(".ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }

        /**
         * Newer platforms call this overload with a WebResourceRequest. Like the String
         * overload, it matches a path ending in ".ico", ignoring case.
         */
        @Override
        @SuppressLint("NewApi")
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            try {
                String path = request.getUrl().getPath();
                if (path != null && path.toLowerCase().endsWith(".ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }

    }
}
