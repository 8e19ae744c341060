/*
 * Lists the waiting-room error kinds, each with a numeric code, its name text and a position
 * ordinal stored in scaled form. The accessor arrays give the instances in an order that follows
 * neither code nor ordinal, and every getOrdinal variant reads the same scaled ordinal. A static
 * helper maps radians to a 14-bit angle.
 */
package unnamed;

public class WaitingRoomError {

	static final int KIND_ID = 2;
	static final int MAGIC_KEY = 103;
	static byte[][] TABLE;

	static final WaitingRoomError AUTH_REQUIRED;
	static final WaitingRoomError SESSION_EXPIRED;
	static final WaitingRoomError SESSION_CHARACTER_MISMATCH;
	static final WaitingRoomError NOT_MEMBER;
	static final WaitingRoomError INSUFFICIENT_SKILL;
	static final WaitingRoomError BANNED;
	static final WaitingRoomError ADMIN;
	static final WaitingRoomError COOLDOWN;
	static final WaitingRoomError BAD_NAME_COOLDOWN;
	static final WaitingRoomError INVALID_NAME;
	static final WaitingRoomError FILTERED_NAME;
	static final WaitingRoomError NAME_UNAVAILABLE;
	static final WaitingRoomError EVENT_CLOSED;
	static final WaitingRoomError RATE_LIMITED;
	static final WaitingRoomError WAITING_ROOM_COOKIE_REQUIRED;
	static final WaitingRoomError SERVICE_UNAVAILABLE;
	static final WaitingRoomError UNKNOWN_ERROR;

	/**
	 * code and ordinal are stored multiplied by constants, not as passed.
	 */
	final int code;
	final String name;
	final int ordinal;

	static {
		// Codes 0 to 16 each appear once, and ordinals run from 0 to 16 in declaration order.
		AUTH_REQUIRED = new WaitingRoomError(12, "AUTH_REQUIRED", 0);
		SESSION_EXPIRED = new WaitingRoomError(16, "SESSION_EXPIRED", 1);
		SESSION_CHARACTER_MISMATCH = new WaitingRoomError(13, "SESSION_CHARACTER_MISMATCH", 2);
		NOT_MEMBER = new WaitingRoomError(7, "NOT_MEMBER", 3);
		INSUFFICIENT_SKILL = new WaitingRoomError(14, "INSUFFICIENT_SKILL", 4);
		BANNED = new WaitingRoomError(3, "BANNED", 5);
		ADMIN = new WaitingRoomError(11, "ADMIN", 6);
		COOLDOWN = new WaitingRoomError(9, "COOLDOWN", 7);
		BAD_NAME_COOLDOWN = new WaitingRoomError(0, "BAD_NAME_COOLDOWN", 8);
		INVALID_NAME = new WaitingRoomError(15, "INVALID_NAME", 9);
		FILTERED_NAME = new WaitingRoomError(1, "FILTERED_NAME", 10);
		NAME_UNAVAILABLE = new WaitingRoomError(2, "NAME_UNAVAILABLE", 11);
		EVENT_CLOSED = new WaitingRoomError(10, "EVENT_CLOSED", 12);
		RATE_LIMITED = new WaitingRoomError(8, "RATE_LIMITED", 13);
		WAITING_ROOM_COOKIE_REQUIRED = new WaitingRoomError(4, "WAITING_ROOM_COOKIE_REQUIRED", 14);
		SERVICE_UNAVAILABLE = new WaitingRoomError(6, "SERVICE_UNAVAILABLE", 15);
		UNKNOWN_ERROR = new WaitingRoomError(5, "UNKNOWN_ERROR", 16);
	}

	// Converts radians to a 14-bit angle (16384 units per full turn).
	public static int radiansToAngle(double d) {
		// The cast truncates toward zero before masking, so negative input wraps: -1.0 gives
		// -2607, masked to 13777, and more than one full turn also wraps into 0..16383.
		return (int) (d * 2607.5945876176133) & 0x3fff;
	}

	WaitingRoomError(int code, String name, int ordinal) {
		this.code = code * -1673227347;
		this.name = name;
		this.ordinal = ordinal * 446536415;
	}

	/**
	 * Returns a new array on each call; its order differs from the ordinals, for example BANNED
	 * comes first though its ordinal is 5.
	 */
	static WaitingRoomError[] values() {
		return new WaitingRoomError[] {
			BANNED, INVALID_NAME, EVENT_CLOSED, UNKNOWN_ERROR,
			FILTERED_NAME, SERVICE_UNAVAILABLE, WAITING_ROOM_COOKIE_REQUIRED,
			INSUFFICIENT_SKILL, NOT_MEMBER, ADMIN, BAD_NAME_COOLDOWN,
			COOLDOWN, SESSION_EXPIRED, NAME_UNAVAILABLE, RATE_LIMITED,
			SESSION_CHARACTER_MISMATCH, AUTH_REQUIRED
		};
	}

	/**
	 * Same contents and order as values, also as a new array.
	 */
	static WaitingRoomError[] allValues() {
		return new WaitingRoomError[] {
			BANNED, INVALID_NAME, EVENT_CLOSED, UNKNOWN_ERROR,
			FILTERED_NAME, SERVICE_UNAVAILABLE, WAITING_ROOM_COOKIE_REQUIRED,
			INSUFFICIENT_SKILL, NOT_MEMBER, ADMIN, BAD_NAME_COOLDOWN,
			COOLDOWN, SESSION_EXPIRED, NAME_UNAVAILABLE, RATE_LIMITED,
			SESSION_CHARACTER_MISMATCH, AUTH_REQUIRED
		};
	}

	/**
	 * Every getOrdinal variant returns ordinal times the same factor; getOrdinalChecked also wraps
	 * runtime failures with tag tg.ao().
	 */
	int getOrdinal() {
		return ordinal * 1811718431;
	}

	int getOrdinalAlt() {
		return ordinal * 1811718431;
	}

	int getOrdinalChecked(byte guard) {
		try {
			return ordinal * 1811718431;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "tg.ao()");
		}
	}

	int getOrdinalWide() {
		return ordinal * 1811718431;
	}

	int getOrdinalShort() {
		return ordinal * 1811718431;
	}
}
