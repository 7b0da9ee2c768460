/*
 * Shows the full article for one news item by loading its source URL in a web view. The item comes
 * from the "news" extra; without that extra the screen closes. The page title is the item's
 * heading.
 */
package ch.belsara.chesswc2014.news;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;

public class NewsActivity extends ChessBaseActivity {
    private News mNews;

    @Override
    protected String getPageTitle() {
        return mNews.getHeading();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mNews = (News) getIntent().getSerializableExtra("news");

        if (mNews != null) {
            WebView view = (WebView) findViewById(R.id.news_view);
            if (view != null) {
                view.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Replaces the default agent with a fixed string that identifies as a mobile
                // browser, so the loaded site sees a phone browser rather than this view's own
                // agent.
                view.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) " +
                        "AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
                view.getSettings().setJavaScriptEnabled(true);
                view.getSettings().setSupportZoom(true);
                view.getSettings().setBuiltInZoomControls(true);
                view.loadUrl(mNews.getSourceUrl());
            }
        } else
            finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.news;
    }
}
