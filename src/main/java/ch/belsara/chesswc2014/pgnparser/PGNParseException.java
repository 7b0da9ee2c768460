/*
 * Checked exception for parse failures in the PGN parser package; each of its four constructors
 * passes the message and cause straight through to Exception.
 */
package ch.belsara.chesswc2014.pgnparser;

public class PGNParseException extends Exception
{
	private static final long serialVersionUID = -2253519940443925317L;

	public PGNParseException()
	{
		super();
	}

	public PGNParseException(String message)
	{
		super(message);
	}

	public PGNParseException(Throwable cause)
	{
		super(cause);
	}

	public PGNParseException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
