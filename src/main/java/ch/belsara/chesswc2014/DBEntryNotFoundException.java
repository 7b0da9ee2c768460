/*
 * Checked exception with a message; callers catch it from update() and insert the record instead.
 */
package ch.belsara.chesswc2014;

public class DBEntryNotFoundException extends Exception {
	public DBEntryNotFoundException(String string) {
		super(string);
	}
}
