/*
 * Lists up to twenty stored news items, newest first, and opens the full article when one is
 * tapped. initialize wires the adapter to the list and then loads from the database on the calling
 * thread.
 */
package ch.belsara.chesswc2014.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.framework.ChessBaseActivity;

import java.util.ArrayList;

public class NewsListActivity extends ChessBaseActivity
{
    private NewsListAdapter mNewsListAdapter;

    private AdapterView.OnItemClickListener onNewsClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            // The clicked position indexes the adapter's own list directly, and the item goes to
            // NewsActivity as its "news" extra.
            News news = mNewsListAdapter.getItem(position);
            Intent intent = new Intent(mContext, NewsActivity.class);
            intent.putExtra("news", news);
            startActivity(intent);
        }
    };

    @Override
    protected String getPageTitle() {
        return "News List";
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        ListView newsList = (ListView) findViewById(R.id.news_list_view);
        // The adapter is created even when the list view is missing, so fetchFromDB can always
        // hand it data.
        mNewsListAdapter = new NewsListAdapter(mContext);

        if (newsList != null) {
            newsList.setAdapter(mNewsListAdapter);
            newsList.setOnItemClickListener(onNewsClicked);
        }

        fetchFromDB();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.news_list;
    }

    private void fetchFromDB() {
        NewsDB db = new NewsDB(this);
        // getAll returns newest first, so clearing from index 20 keeps the newest twenty: with 35
        // items, indexes 20 to 34 are removed.
        ArrayList<News> news = db.getAll();

        // Limit to 20
        if (news.size() > 20)
            news.subList(20, news.size()).clear();

        mNewsListAdapter.setNews(news);
    }
}
