/*
 * Holds one chess player's profile, including names, ranking, three ratings, photo URL,
 * nationality, title and birth date, as a mutable bean. It is Serializable so that activities can
 * pass it whole as an Intent extra. PlayerDB reads and writes every field, and the nested
 * comparators order player lists by name or rank.
 */
package ch.belsara.chesswc2014.player;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class Player implements Serializable
{
	/**
	 * Row id of the database table. PlayerDB does not write it on insert, so it only has meaning
	 * for players read back from the database.
	 */
	private long id;
	private String first_name;
	private String last_name;
	/**
	 * Text key of the player, separate from the numeric id; database lookups, updates and
	 * recent-game queries all match on this value.
	 */
	private String player_id;
	private int rank;
	private float rating_normal;
	private float rating_speed;
	private float rating_blitz;
	private String image_url;
	private String nationality;
	private String title;
	/**
	 * Birth date in seconds since the Unix epoch, not milliseconds; getDob converts it.
	 */
	private long dob;
	
	public Player(long id, String first_name, String last_name,
			String player_id, int rank, float rating_normal, float rating_speed,
			float rating_blitz, String image_url, String nationality, String title,
			long dob)
	{
		this.id = id;
		this.first_name = first_name;
		this.last_name = last_name;
		this.player_id = player_id;
		this.rank = rank;
		this.rating_normal = rating_normal;
		this.rating_speed = rating_speed;
		this.rating_blitz = rating_blitz;
		this.image_url = image_url;
		this.nationality = nationality;
		this.title = title;
		this.dob = dob;
	}
	
	/**
	 * Joined with a single space, so a null first name yields "null Smith". NAME_SORT sorts by
	 * this string, so the order is by first name and then last name.
	 */
	public String getName()
	{
		return this.first_name + " " + this.last_name;
	}
	
	public long getId()
	{
		return id;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	public String getFirstName()
	{
		return first_name;
	}
	public void setFirstName(String first_name)
	{
		this.first_name = first_name;
	}
	public String getLastName()
	{
		return last_name;
	}
	public void setLastName(String last_name)
	{
		this.last_name = last_name;
	}
	public String getPlayerId()
	{
		return player_id;
	}
	public void setPlayerId(String player_id)
	{
		this.player_id = player_id;
	}
	public float getRatingNormal()
	{
		return rating_normal;
	}
	
	public int getRank()
	{
		return rank;
	}
	
	public void setRank(int rank)
	{
		this.rank = rank;
	}
	public void setRatingNormal(float rating_normal)
	{
		this.rating_normal = rating_normal;
	}
	public float getRatingSpeed()
	{
		return rating_speed;
	}
	public void setRatingSpeed(float rating_speed)
	{
		this.rating_speed = rating_speed;
	}
	public float getRatingBlitz()
	{
		return rating_blitz;
	}
	public void setRatingBlitz(float rating_blitz)
	{
		this.rating_blitz = rating_blitz;
	}
	public String getImageUrl()
	{
		return image_url;
	}
	public void setImageUrl(String image_url)
	{
		this.image_url = image_url;
	}
	public String getNationality()
	{
		return nationality;
	}
	public void setNationality(String nationality)
	{
		this.nationality = nationality;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	/**
	 * Multiplies by 1000 in long arithmetic to get milliseconds: a stored 86400 becomes 86,400,000
	 * ms, one day after the epoch.
	 */
	public Date getDob()
	{
		return new Date(dob * 1000L);
	}
	public long getDobInSec()
	{
		return dob;
	}
	public void setDob(long dob)
	{
		this.dob = dob;
	}
	
	/**
	 * Enum singletons serve as reusable comparators for Collections.sort.
	 */
	public static enum PlayerComparator implements Comparator<Player> {
	    NAME_SORT {
			@Override
			public int compare(Player p1, Player p2) {
				// Case-sensitive String order, so uppercase initials sort before lowercase ones.
				return p1.getName().compareTo(p2.getName());
			}	        
	    },
	    
	    RANK_SORT {
			@Override
			public int compare(Player p1, Player p2) {
				// Ascending rank, so rank 1 comes first: comparing rank 1 with rank 3 gives -2,
				// which puts rank 1 ahead.
				return p1.getRank() - p2.getRank();
			}    	
	    };
	}
	
}
