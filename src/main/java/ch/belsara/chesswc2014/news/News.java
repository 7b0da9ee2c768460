/*
 * Holds one news item and is the unit passed between the database, the list adapter and the
 * article screen; being Serializable lets it travel as an Intent extra. Its time is kept in whole
 * seconds, and its natural ordering puts newer items first.
 */
package ch.belsara.chesswc2014.news;

import java.io.Serializable;
import java.util.Date;

public class News implements Comparable<News>, Serializable {

    private long id;
    private String heading;
    private String snippet;
    private String image_url;
    private String source_url;
    private String tournament_tags;
    /**
     * Seconds since the Unix epoch, as stored in the table's time column.
     */
    private long time;

    public News(long id, String heading, String snippet, String imageUrl,
                String sourceUrl, String tournamentTags, long time) {
        this.id = id;
        this.heading = heading;
        this.snippet = snippet;
        this.image_url = imageUrl;
        this.source_url = sourceUrl;
        this.tournament_tags = tournamentTags;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public String getSourceUrl() {
        return source_url;
    }

    public void setSourceUrl(String sourceUrl) {
        this.source_url = sourceUrl;
    }

    public String getTournamentTags() {
        return tournament_tags;
    }

    public void setTournamentTags(String tournamentTags) {
        this.tournament_tags = tournamentTags;
    }

    public Date getTime() {
        // Date expects milliseconds, so the seconds are scaled by 1000 in long arithmetic:
        // 1400000000 becomes 1400000000000.
        return new Date(time*1000);
    }

    public long getTimeInSec() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    // Descending Order (newest first)
    @Override
    public int compareTo(News another) {
        // A positive result sorts this item after the other: with this at 100 and another at 200,
        // 200 - 100 = 100, so the newer item comes first.
        return (int) (another.time - time);
    }
}
