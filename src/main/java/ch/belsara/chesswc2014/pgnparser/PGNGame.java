/*
 * Replays a game one SAN move at a time on a 64-char board so each move's squares can be found.
 * addMove parses the move, checks it against the target cell, then scans for the single piece of
 * the named kind that passes the file and rank filters, reaches the target and keeps its king out
 * of check. It then applies the move, updates the en passant cell and flips toMove. board, toMove
 * and enpassantCell carry state from move to move, so moves must be added in game order.
 */
package ch.belsara.chesswc2014.pgnparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The moves of one game. The position is kept while reading, because SAN names only the target
 * square: the moving piece is the one of the named kind that can reach it, and that is not pinned
 * to its own king. Cells count from a8 (0) to h1 (63); upper case letters are white pieces.
 */
public class PGNGame
{
	/**
	 * Groups are: 1 piece letter (absent for a pawn), 2 and 3 optional source file and rank, 4
	 * capture mark, 5 target square, 7 promotion letter. For example, Nbd7 gives N, b, none, none,
	 * d7.
	 */
	private static final Pattern SAN = Pattern.compile("([NBRQK])?([a-h])?([1-8])?(x)?([a-h][1-8])(=?([NBRQ]))?[+#]?");
	private static final int[][] KNIGHT_STEPS = {{1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2}};

	private List<PGNMove> moves = new ArrayList<PGNMove>();
	/**
	 * Black pieces on cells 0 to 15, 32 empty cells, and white pieces on cells 48 to 63, for 64
	 * chars in all.
	 */
	private char[] board = "rnbqkbnrpppppppp".concat(repeat('.', 32)).concat("PPPPPPPPRNBQKBNR").toCharArray();
	private Color toMove = Color.white;
	/**
	 * Cell a pawn passed over on the last move, or -1; e2-e4 sets 44 (e3), and every other move
	 * resets it.
	 */
	private int enpassantCell = -1;

	public Iterator<PGNMove> getMovesIterator()
	{
		return moves.iterator();
	}

	List<PGNMove> getMoves()
	{
		return moves;
	}

	/**
	 * Adds an entry holding the result token and no squares; the board and the side to move stay
	 * as they were.
	 */
	void end(String result)
	{
		moves.add(new PGNMove(toMove, result, null, null, false, false, null, false, false, true));
	}

	void addMove(String san) throws MalformedMoveException
	{
		boolean white = toMove == Color.white;
		String move = san.replaceAll("[+#]", "");
		if (move.equals("O-O") || move.equals("0-0") || move.equals("O-O-O") || move.equals("0-0-0"))
		{
			boolean kingSide = move.length() == 3;
			// The king stands on e1 (60) or e8 (4). The king-side rook is at king+3 and the
			// queen-side rook at king-4, so white O-O moves the king 60 to 62 and the rook 63 to
			// 61.
			int king = white ? 60 : 4;
			int rook = kingSide ? king + 3 : king - 4;
			if (board[king] != piece('K') || board[rook] != piece('R'))
			{
				throw new MalformedMoveException("can't castle: " + san);
			}
			apply(king, kingSide ? king + 2 : king - 2, -1, null);
			apply(rook, kingSide ? king + 1 : king - 1, -1, null);
			moves.add(new PGNMove(toMove, san, null, null, false, false, null, kingSide, !kingSide, false));
			toMove = white ? Color.black : Color.white;
			enpassantCell = -1;
			return;
		}

		Matcher m = SAN.matcher(san);
		if (!m.matches())
		{
			throw new MalformedMoveException("can't read move: " + san);
		}
		char kind = m.group(1) == null ? 'P' : m.group(1).charAt(0);
		int to = cell(m.group(5));
		boolean capture = m.group(4) != null;
		String promotion = m.group(7);
		int fileFilter = m.group(2) == null ? -1 : m.group(2).charAt(0) - 'a';
		int rowFilter = m.group(3) == null ? -1 : '8' - m.group(3).charAt(0);
		// En passant applies only when a pawn captures onto the cell that the opponent's last
		// double step passed over.
		boolean enpassant = kind == 'P' && capture && to == enpassantCell;
		// The cell of the pawn taken en passant: one rank behind the target, seen from the mover.
		int taken = enpassant ? to + (white ? 8 : -8) : -1;
		// Rejects three cases: a target holding one of the mover's own pieces, a capture mark that
		// doesn't match an occupied target or en passant, and a promotion missing on the last rank
		// or given anywhere else.
		if (board[to] != '.' && isWhite(board[to]) == white || capture != (board[to] != '.' || enpassant)
				|| (promotion != null) != (kind == 'P' && (to < 8 || to > 55)))
		{
			throw new MalformedMoveException("impossible move: " + san);
		}

		int from = -1;
		// Every cell is tried so that ambiguity is caught: exactly one piece may pass the filters,
		// reach the target and keep its king safe.
		for (int cell = 0; cell < 64; cell++)
		{
			if (board[cell] == piece(kind) && (fileFilter < 0 || cell % 8 == fileFilter)
					&& (rowFilter < 0 || cell / 8 == rowFilter) && reaches(cell, to, kind, capture)
					&& !leavesKingInCheck(cell, to, taken))
			{
				if (from >= 0)
				{
					throw new MalformedMoveException("ambiguous move: " + san);
				}
				from = cell;
			}
		}
		if (from < 0)
		{
			throw new MalformedMoveException("no piece can make the move: " + san);
		}

		// piece() gives the promotion letter the mover's case, so white e8=Q writes Q and black
		// e1=Q writes q.
		apply(from, to, taken, promotion == null ? null : piece(promotion.charAt(0)));
		// A two-row pawn step stores the passed cell: from 52 (e2) to 36 (e4) gives (52+36)/2 =
		// 44.
		enpassantCell = kind == 'P' && Math.abs(to - from) == 16 ? (from + to) / 2 : -1;
		moves.add(new PGNMove(toMove, san, name(from), name(to), capture, enpassant, promotion, false, false, false));
		toMove = white ? Color.black : Color.white;
	}

	/**
	 * Whether a piece of that kind on from moves to to on the current board, path clear.
	 */
	private boolean reaches(int from, int to, char kind, boolean capture)
	{
		// Rows grow toward rank 1, so a white pawn moves with dr = -1.
		int df = to % 8 - from % 8;
		int dr = to / 8 - from / 8;
		switch (kind)
		{
			case 'P':
				int forward = isWhite(board[from]) ? -1 : 1;
				if (capture)
				{
					return dr == forward && Math.abs(df) == 1;
				}
				int start = forward < 0 ? 6 : 1;
				// A single step needs an empty target, which addMove checks. A double step also
				// needs the start row (6 for white, 1 for black) and an empty middle cell.
				return df == 0 && (dr == forward || dr == 2 * forward && from / 8 == start && board[from + 8 * forward] == '.');
			case 'N':
				// Only (1,2) and (2,1) in any signs give a product of 2, and a knight jumps, so no
				// path is checked.
				return Math.abs(df * dr) == 2;
			case 'K':
				return Math.max(Math.abs(df), Math.abs(dr)) == 1;
			case 'R':
				return (df == 0 || dr == 0) && clear(from, to);
			case 'B':
				return Math.abs(df) == Math.abs(dr) && clear(from, to);
			default:
				return (df == 0 || dr == 0 || Math.abs(df) == Math.abs(dr)) && clear(from, to);
		}
	}

	private boolean clear(int from, int to)
	{
		// Unit step along the line, 8 per row plus 1 per file, each by its sign: from a1 (56) to
		// h8 (7) it is -8 + 1 = -7.
		int step = Integer.signum(to / 8 - from / 8) * 8 + Integer.signum(to % 8 - from % 8);
		for (int cell = from + step; cell != to; cell += step)
		{
			if (board[cell] != '.')
			{
				return false;
			}
		}
		// For the same cell the step is 0, the loop does not run, and the move is rejected here.
		return from != to;
	}

	private boolean leavesKingInCheck(int from, int to, int taken)
	{
		// The move is tried on the live board, then undone by restoring this copy.
		char[] before = board.clone();
		boolean white = isWhite(board[from]);
		apply(from, to, taken, null);
		// Searched after the move, so a king that moves is found on its new cell; with no king
		// there is no check.
		int king = new String(board).indexOf(white ? 'K' : 'k');
		boolean check = false;
		for (int cell = 0; king >= 0 && cell < 64 && !check; cell++)
		{
			char attacker = board[cell];
			// Each enemy piece is asked whether it reaches the king as a capture, so pawns count
			// by their diagonal.
			check = attacker != '.' && isWhite(attacker) != white
					&& reaches(cell, king, Character.toUpperCase(attacker), true);
		}
		board = before;
		return check;
	}

	private void apply(int from, int to, int taken, Character promotion)
	{
		// A promotion replaces the arriving piece; taken is the en passant pawn's cell, which
		// differs from the target.
		board[to] = promotion == null ? board[from] : promotion;
		board[from] = '.';
		if (taken >= 0)
		{
			board[taken] = '.';
		}
	}

	private char piece(char kind)
	{
		// Depends on toMove, so it names the mover's pieces only until toMove flips.
		return toMove == Color.white ? kind : Character.toLowerCase(kind);
	}

	private static boolean isWhite(char piece)
	{
		return Character.isUpperCase(piece);
	}

	private static int cell(String square)
	{
		// Rank 8 gives row 0, so e4 is 4*8 + 4 = 36.
		return ('8' - square.charAt(1)) * 8 + square.charAt(0) - 'a';
	}

	private static String name(int cell)
	{
		return "" + (char) ('a' + cell % 8) + (char) ('8' - cell / 8);
	}

	private static String repeat(char c, int count)
	{
		return new String(new char[count]).replace('\0', c);
	}
}
