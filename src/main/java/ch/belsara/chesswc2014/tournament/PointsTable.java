/*
 * Wraps the list of point entries for one tournament so it can travel inside a serialized
 * Tournament and be stored as one JSON column.
 */
package ch.belsara.chesswc2014.tournament;

import java.io.Serializable;
import java.util.List;

public class PointsTable implements Serializable
{
    private List<PointEntry> point_entries;

    public PointsTable(List<PointEntry> point_entries) {
        this.point_entries = point_entries;
    }

    public List<PointEntry> getPointEntries() {
        return point_entries;
    }

    public void setPointEntries( List<PointEntry> point_entries ) {
        this.point_entries = point_entries;
    }
}
