/*
 * Wraps WebView so that one built-in client always stays installed and sends page events both to a
 * Listener and to any client the caller sets. Non-web links go to the Listener instead of being
 * loaded, and main-frame errors and downloads are reported to it. Each loadUrl(String) call sends
 * the stored extra headers. The remaining setters pass settings straight to WebSettings or the
 * process-wide CookieManager.
 */
package com.galmeno.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that reports its page events to a Listener and sends extra HTTP headers with every page it loads.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private final Map<String, String> httpHeaders = new HashMap<>();
    private Listener listener;
    /**
     * The caller's client, stored by the overridden setWebViewClient; it receives page start, page
     * finish and web-link decisions, but not errors.
     */
    private WebViewClient customClient;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // super is called because the overridden setWebViewClient only stores a client, which
        // would leave this forwarding client uninstalled.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
                if (customClient != null) customClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
                if (customClient != null) customClient.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // tel:, mailto: and other non-web links leave the page to the listener
                String scheme = request.getUrl().getScheme();
                // Only http and https load here, and only if the caller's client does not claim
                // them; any other scheme, null included, is reported, and returning true stops the
                // WebView loading it.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return customClient != null && customClient.shouldOverrideUrlLoading(view, request);
                }
                if (listener != null) listener.onExternalPageRequest(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures such as an image are ignored; only a failed main page is
                // reported.
                if (listener != null && request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        setDownloadListener((url, userAgent, disposition, mimeType, length) -> {
            if (listener != null) {
                // The suggested file name is guessed from the URL, Content-Disposition and MIME
                // type.
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, disposition, mimeType), mimeType, length, disposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is a single process-wide instance, so this applies to every WebView in the
        // app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void addHttpHeader(String name, String value) {
        // A later value for the same header name replaces the earlier one.
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // Only this overload adds the stored headers; calls to loadUrl with an explicit header map
        // bypass it.
        super.loadUrl(url, httpHeaders);
    }

    public void onDestroy() {
        // After this the view cannot be used again.
        destroy();
    }

    /** File chooser results; this view opens no chooser, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
