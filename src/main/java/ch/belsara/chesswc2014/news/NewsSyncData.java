/*
 * Read-only holder with no setters, so news stays null unless the code reading the answer fills
 * it.
 */
package ch.belsara.chesswc2014.news;

import java.util.ArrayList;

/**
 * One answer of the sync server: the newest data version and the news changed since the version
 * that was sent.
 */
public class NewsSyncData {
    private long version;
    private ArrayList<News> news;

    public long getVersion() {
        return version;
    }

    public ArrayList<News> getNews() {
        return news;
    }
}
