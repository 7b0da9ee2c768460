/*
 * Carries one tournament's details between the database, the list adapter and the tabbed screens.
 * It is Serializable, along with its points table and entries, so a whole instance can travel as
 * an intent extra or fragment argument. Start and end times are kept as seconds and turned into
 * Dates on request, while paid status is a plain flag.
 */
package ch.belsara.chesswc2014.tournament;

import java.io.Serializable;
import java.util.Date;

public class Tournament implements Serializable
{
  /**
   * id is the database row key, while tournament_id is the string used for lookups and push tags;
   * start_time and end_time are in seconds.
   */
  private long id, start_time, end_time;
  private boolean paid_tournament;
  private String name, description;
  private String banner_url, tournament_kind, location;
  private String tournament_id, tournament_type;
  private PointsTable points_table;

  public Tournament(long id, String name, String tournament_id, String tournament_type, long start_time,
                    long end_time, String banner_url, String description, String tournament_kind,
                    String location, boolean paid_tournament, PointsTable points_table) {
    this.id                   = id;
    this.name                 = name;
    this.tournament_id        = tournament_id;
    this.tournament_type      = tournament_type;
    this.start_time           = start_time;
    this.end_time             = end_time;
    this.banner_url           = banner_url;
    this.location             = location;
    this.tournament_kind      = tournament_kind;
    this.description          = description;
    this.points_table         = points_table;
    this.paid_tournament      = paid_tournament;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTournamentId() {
    return tournament_id;
  }

  public void setTournamentId(String tournament_id) {
    this.tournament_id = tournament_id;
  }

  public String getTournamentType() {
    return tournament_type;
  }

  public void setTournamentType(String tournament_type) {
    this.tournament_type = tournament_type;
  }

  /**
   * Multiplies seconds by 1000 as long arithmetic, since start_time is a long: 60 seconds gives a
   * Date 60000 milliseconds past the epoch.
   */
  public Date getStartTime() {
    return new Date(1000 * start_time);
  }

  /**
   * Returns the raw seconds, which is what TournamentDB stores; setStartTime also expects seconds.
   */
  public long getStartTimeInSec() {
    return this.start_time;
  }

  public void setStartTime(long start_time) {
    this.start_time = start_time;
  }

  /**
   * Same seconds-to-milliseconds conversion as getStartTime.
   */
  public Date getEndTime() {
    return new Date(1000 * end_time);
  }

  public long getEndTimeInSec() {
    return this.end_time;
  }

  public void setEndTime(long end_time) {
    this.end_time = end_time;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTournamentKind() {
    return tournament_kind;
  }

  public void setTournamentKind(String tournament_kind) {
    this.tournament_kind = tournament_kind;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getBannerUrl() {
    return banner_url;
  }

  public void setBannerUrl(String banner_url) {
    this.banner_url = banner_url;
  }

  /**
   * May hold a table whose entry list is null when the stored JSON could not be parsed.
   */
  public PointsTable getPointsTable() {
    return points_table;
  }

  public void setPointsTable(PointsTable points_table) {
    this.points_table = points_table;
  }

  public boolean isPaidTournament() {
    return paid_tournament;
  }

  public void setPaidTournament(boolean paid_tournament) {
    this.paid_tournament = paid_tournament;
  }
}
