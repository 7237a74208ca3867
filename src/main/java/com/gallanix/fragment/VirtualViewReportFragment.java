/*
 * Sets up the WebView before choosing where the page comes from. The choice depends only on
 * whether the arguments carry "data". The Student branch loads at once, while the other branch
 * waits for the server's answer before loading.
 */
package com.gallanix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallanix.model.Student;
import com.gallanix.progressreport103.R;

/**
 * The progress report page: the report_url of the Student passed as "data", else the logged-in
 * student's report as getReport names it.
 */
public class VirtualViewReportFragment extends BaseFragment {

    private WebView webView;

    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new VirtualViewReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(inflater, container, R.layout.fragment_report, "PROGRESS REPORT");
        webView = (WebView) view.findViewById(R.id.webview);
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().containsKey("data")) {
            // The "data" argument must hold a Student; any other Serializable stored there throws
            // ClassCastException.
            webView.loadUrl(((Student) getArguments().getSerializable("data")).getReport_url());
        } else {
            send(dataAPI.getReport(request("uid", userShared.getUid())),
                    body -> webView.loadUrl(body.getAsJsonObject("data").get("report_url").getAsString()));
        }
        return view;
    }
}
