/*
 * Feeds a list view with news rows, each showing an image, a heading and a snippet. It keeps its
 * own list: setNews replaces the contents and notifies the view, and getItem and getView index
 * that list by position. Rows are inflated once and then recycled, with their child views cached
 * in a tag so the lookups happen only at inflation.
 */
package ch.belsara.chesswc2014.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ch.belsara.chesswc2014.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<News> mNews;

    public NewsListAdapter(Context context) {
        mContext = context;
        mNews = new ArrayList<News>();
    }

    public void setNews(ArrayList<News> news) {
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not reach the view until setNews is called again.
        mNews.clear();
        mNews.addAll(news);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public News getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, parent, false);
            if (convertView != null) {
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.news_list_item_image);
                viewHolder.heading = (TextView) convertView.findViewById(R.id.news_list_item_title);
                viewHolder.snippet = (TextView) convertView.findViewById(R.id.news_list_item_snippet);
                convertView.setTag(viewHolder);
            }
        }

        News news = mNews.get(position);

        if (news == null || convertView == null) {
            convertView = null;
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder != null) {
                // The shared ImageLoader instance fills the image view from the URL; a recycled
                // row gets the new item's image requested for that same view.
                ImageLoader.getInstance().displayImage(news.getImageUrl(), viewHolder.image);
                viewHolder.heading.setText(news.getHeading());
                viewHolder.snippet.setText(news.getSnippet());
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        ImageView image;
        TextView heading;
        TextView snippet;
    }
}
