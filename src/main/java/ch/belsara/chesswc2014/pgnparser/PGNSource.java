/*
 * Single-pass scanner over the PGN text. Whitespace, comments, variations, tag pairs and NAGs are
 * stepped over, and every other run of characters up to whitespace or a delimiter is a token. A
 * result token closes the current game. Any other token, stripped of its move number and !? marks,
 * is played on the current PGNGame, and a MalformedMoveException from it stops the whole read.
 */
package ch.belsara.chesswc2014.pgnparser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the games of a PGN text. Tag pairs, move numbers, comments, variations, NAGs and
 * annotation marks are skipped; each move is resolved against the position of its game.
 */
public class PGNSource
{
	/**
	 * A token ends at whitespace or at any of these, so 12.e4{ yields 12.e4 and the comment is
	 * handled next.
	 */
	private static final String DELIMITERS = "{}();[$";

	private String pgn;

	public PGNSource(String pgn)
	{
		this.pgn = pgn;
	}

	/**
	 * The games in the order they stand in the text; a text without any move or result raises
	 * PGNParseException.
	 */
	public List<PGNGame> listGames() throws PGNParseException, MalformedMoveException
	{
		List<PGNGame> games = new ArrayList<PGNGame>();
		PGNGame game = new PGNGame();
		int i = 0;
		while (i < pgn.length())
		{
			char c = pgn.charAt(i);
			if (Character.isWhitespace(c))
			{
				i++;
			}
			else if (c == '{')
			{
				// An unclosed comment, line comment or tag runs to the end of the text.
				i = skipPast(i, '}');
			}
			else if (c == ';')
			{
				i = skipPast(i, '\n');
			}
			else if (c == '(')
			{
				i = skipVariation(i);
			}
			else if (c == '[')
			{
				// Tag pairs open a game, so a game without a result ends at the next one.
				if (!game.getMoves().isEmpty())
				{
					games.add(game);
					game = new PGNGame();
				}
				i = skipPast(i, ']');
			}
			else if (c == '$' || c == ')' || c == '}')
			{
				i++;
				// A NAG such as $14 is skipped together with its digits; a stray ) or } is skipped
				// as a single char.
				while (c == '$' && i < pgn.length() && Character.isDigit(pgn.charAt(i)))
				{
					i++;
				}
			}
			else
			{
				int start = i;
				while (i < pgn.length() && !Character.isWhitespace(pgn.charAt(i)) && DELIMITERS.indexOf(pgn.charAt(i)) < 0)
				{
					i++;
				}
				String token = pgn.substring(start, i);
				if (token.equals("1-0") || token.equals("0-1") || token.equals("1/2-1/2") || token.equals("*"))
				{
					game.end(token);
					games.add(game);
					game = new PGNGame();
				}
				else
				{
					// Strips a leading move number with its dots, so 12.e4 and 12...e5 become e4
					// and e5, and removes marks as in Nf3!?.
					token = token.replaceFirst("^[0-9]+\\.+", "").replaceAll("[!?]", "");
					// A bare number such as 12. leaves an empty token, which is ignored, as is
					// e.p.
					if (token.length() > 0 && !token.equals("e.p."))
					{
						game.addMove(token);
					}
				}
			}
		}
		// A game at the end of the text without a result token is still kept if it has moves.
		if (!game.getMoves().isEmpty())
		{
			games.add(game);
		}
		if (games.isEmpty())
		{
			throw new PGNParseException("no game in the PGN text");
		}
		return games;
	}

	private int skipPast(int i, char end)
	{
		int found = pgn.indexOf(end, i + 1);
		// Returns the index just past the end char, searched after i; without one, the rest of the
		// text is skipped.
		return found < 0 ? pgn.length() : found + 1;
	}

	/**
	 * Skips a variation with those nested in it; a comment inside may hold parentheses.
	 */
	private int skipVariation(int i)
	{
		// Depth counts from the opening paren, so (1.e4 (1.d4) e5) returns just after the last
		// closing paren.
		int depth = 0;
		while (i < pgn.length())
		{
			char c = pgn.charAt(i);
			if (c == '{')
			{
				i = skipPast(i, '}');
				continue;
			}
			if (c == '(')
			{
				depth++;
			}
			else if (c == ')' && --depth == 0)
			{
				return i + 1;
			}
			i++;
		}
		// An unclosed variation runs to the end of the text.
		return i;
	}
}
