/*
 * Manages a waiting-room ticket: it posts a revoke command to the queue's cancel endpoint, reads
 * the server's result string once a response is processed, and copies the ticket's state, error
 * and seed fields into one shared encoder. The cancel methods build the URL and headers, submit
 * the POST through pendingCall, keep the returned handle in pendingResponse, then clear the fields
 * and move phase to a GaussianKernels marker so a repeat call returns early. Parse methods read
 * RESULT_KEY from waitingRoomJson and set SessionState.connected. Unrelated statics load archive
 * definitions and hit-test a point against camera entries.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WaitingRoomTicket extends WaitingRoom {
	static Bitmap2 current;
	/**
	 * JSON key that all four parse methods read from waitingRoomJson.
	 */
	final static String RESULT_KEY = "result";
	final static int PRIORITY_LEVEL = 109;
	static int counter;
	String result;
	/**
	 * One encoder per ticket; every encode method overwrites its values and returns this same
	 * object, so a caller keeping an earlier return sees later writes.
	 */
	final LayoutUtil encoder = new LayoutUtil();

	void clearState() {
		this.state = -2116577809;
		this.errorCode = 1880176677;
		this.errorMessage = "";
		this.result = "";
		this.seedA = 1613881763;
		this.seedB = -1394807525;
	}

	public WaitingRoomTicket() {
		this.pendingCall = new ServiceHost("Display Name Cancel", 1, 1);
	}

	public static boolean loadBytes(Archive archive, int fileId, byte flag) {
		try {
			// A null result means the archive has no data for fileId; otherwise the bytes go
			// straight to EntityDef.loadDefinitions and true is returned.
			byte[] data = Archive.getFile(archive, fileId, -1290426942);
			if (data == null) {
				// A flag at or below zero turns a missing file into an IllegalStateException,
				// which the catch below wraps with the tl.ay() tag; a positive flag returns false.
				if (flag <= 0) throw new IllegalStateException();
				return false;
			}
			EntityDef.loadDefinitions(data, -1274551190);
			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ay()");
		}
	}

	public static void parseResult(WaitingRoomTicket instance) {
		if (instance == null) instance.encodeState();
		// processResponse must succeed first; on false the result and the connected flag are left
		// unchanged.
		if (!instance.processResponse((byte) 1)) return;
		instance.result = instance.waitingRoomJson.optString(RESULT_KEY);
		SessionState.connected = true;
	}

	// Sends a revoke command for the current waiting room ticket.
	public static void cancelRequest(WaitingRoomTicket instance, String baseUrl, String sessionId, String extra, byte flag) {
		if (instance == null) instance.cancelStrict(baseUrl, baseUrl, baseUrl, flag);
		try {
			GaussianKernels currentPhase = instance.phase;
			GaussianKernels cancelledState = GaussianKernels.STATE_CANCELLED;
			if (currentPhase == cancelledState) {
				// For an already-cancelled ticket, flag 1 or more throws and the outer catch wraps
				// it with the tl.ax() tag; otherwise the call does nothing.
				if (flag >= 1) throw new IllegalStateException();
				return;
			}
			// With baseUrl "B" and sessionId "42" the request goes to B/s=42/api/v1/queue/cancel.
			String cancelUrl = baseUrl + "/s=" + sessionId + "/api/v1/queue/cancel";
			URL url;
			try {
				url = new URL(cancelUrl);
			} catch (MalformedURLException e) {
				// A malformed URL or a failure building the request surfaces as a
				// RuntimeException, so nothing is submitted and the fields and phase stay as they
				// were.
				throw new RuntimeException(e);
			}
			RequestHeaders headers = new RequestHeaders();
			headers.putAcceptTypeChecked(MediaType.JSON, 1478268735);
			headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
			// This header names the revoke command the server should apply.
			headers.putHeader("Cf-Waiting-Room-Command", "revoke", 318107863);
			Canvas2 query;
			try {
				query = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			instance.pendingResponse = instance.pendingCall.submit(query, 1664160593);
			// Reset runs before state is assigned, because resetFields also writes state and would
			// otherwise overwrite the cancelled value set next.
			resetFields(instance, -404183432);
			instance.phase = cancelledState;
			instance.state = 2116577809;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ax()");
		}
	}

	public static void resetFields(WaitingRoomTicket instance, int salt) {
		if (instance == null) {
			instance.resetPartial(salt);
			return;
		}
		try {
			// Writes the fixed starting values shared with clearState; errorMessage and result
			// become empty strings.
			instance.state = -2116577809;
			instance.errorCode = 1880176677;
			instance.errorMessage = "";
			instance.result = "";
			instance.seedA = 1613881763;
			instance.seedB = -1394807525;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ai()");
		}
	}

	public static void parseResultNow(WaitingRoomTicket instance) {
		if (instance == null) instance.parseResultInstance();
		// Same steps as parseResult: nothing changes unless processResponse succeeds.
		if (!instance.processResponse((byte) 1)) return;
		instance.result = instance.waitingRoomJson.optString(RESULT_KEY);
		SessionState.connected = true;
	}

	// Checks whether the point lies within the projected bounds of any of the camera's entries.
	public static boolean hitTest(Camera camera, int x, int y, int z) {
		if (camera == null) camera.moveTo(x, x, x);
		// Entries are scanned in order up to entryCount, and the first one whose bounds contain
		// the point returns true; no entries or no match gives false.
		for (int index = 0; index < camera.entryCount; ++index) {
			ObjectStats entry = camera.entries[index];
			int mode = entry.type;
			// Modes 1 and 2 measure distance along x from the entry's minX, on opposite sides;
			// modes 3 and 4 do the same along z, mode 5 along y on one side only, and other modes
			// are skipped.
			if (mode * 1895489671 == 1) {
				int distance = entry.minX * 876312635 - x;
				// Distance must be strictly positive, so a point exactly on the entry's plane
				// never matches.
				if (distance > 0) {
					// Each bound starts at the entry's edge and moves by slope times distance in
					// 1/256 steps: an edge of 100, a slope product of 128 and a distance of 4 give
					// 100 + (512 >> 8) = 102.
					int lo1 = entry.minZ * -1942456673 + (entry.minZSlope * 131193215 * distance >> 8);
					int hi1 = entry.maxZ * 1612559233 + (entry.maxZSlope * -1246242979 * distance >> 8);
					int lo2 = entry.minY * -281144365 + (entry.minYSlope * 1457435387 * distance >> 8);
					int hi2 = entry.maxY * -1253362151 + (entry.maxYSlope * 996308911 * distance >> 8);
					if (z >= lo1 && z <= hi1 && y >= lo2 && y <= hi2) return true;
				}
			} else if (mode * 1895489671 == 2) {
				int distance = x - entry.minX * 876312635;
				if (distance > 0) {
					int lo1 = entry.minZ * -1942456673 + (entry.minZSlope * 131193215 * distance >> 8);
					int hi1 = entry.maxZ * 1612559233 + (entry.maxZSlope * -1246242979 * distance >> 8);
					int lo2 = entry.minY * -281144365 + (entry.minYSlope * 1457435387 * distance >> 8);
					int hi2 = entry.maxY * -1253362151 + (entry.maxYSlope * 996308911 * distance >> 8);
					if (z >= lo1 && z <= hi1 && y >= lo2 && y <= hi2) return true;
				}
			} else if (mode * 1895489671 == 3) {
				int distance = entry.minZ * -1942456673 - z;
				if (distance > 0) {
					int lo1 = entry.minX * 876312635 + (entry.minXSlope * -193189169 * distance >> 8);
					int hi1 = entry.maxX * -1498596695 + (entry.maxXSlope * -1191156807 * distance >> 8);
					int lo2 = entry.minY * -281144365 + (entry.minYSlope * 1457435387 * distance >> 8);
					int hi2 = entry.maxY * -1253362151 + (entry.maxYSlope * 996308911 * distance >> 8);
					if (x >= lo1 && x <= hi1 && y >= lo2 && y <= hi2) return true;
				}
			} else if (mode * 1895489671 == 4) {
				int distance = z - entry.minZ * -1942456673;
				if (distance > 0) {
					int lo1 = entry.minX * 876312635 + (entry.minXSlope * -193189169 * distance >> 8);
					int hi1 = entry.maxX * -1498596695 + (entry.maxXSlope * -1191156807 * distance >> 8);
					int lo2 = entry.minY * -281144365 + (entry.minYSlope * 1457435387 * distance >> 8);
					int hi2 = entry.maxY * -1253362151 + (entry.maxYSlope * 996308911 * distance >> 8);
					if (x >= lo1 && x <= hi1 && y >= lo2 && y <= hi2) return true;
				}
			} else if (mode * 1895489671 == 5) {
				int distance = y - entry.minY * -281144365;
				if (distance > 0) {
					int lo1 = entry.minX * 876312635 + (entry.minXSlope * -193189169 * distance >> 8);
					int hi1 = entry.maxX * -1498596695 + (entry.maxXSlope * -1191156807 * distance >> 8);
					int lo2 = entry.minZ * -1942456673 + (entry.minZSlope * 131193215 * distance >> 8);
					int hi2 = entry.maxZ * 1612559233 + (entry.maxZSlope * -1246242979 * distance >> 8);
					if (x >= lo1 && x <= hi1 && z >= lo2 && z <= hi2) return true;
				}
			}
		}
		return false;
	}

	public LayoutUtil encodeState() {
		// Fields are copied in a fixed order (state, error code, message, both seeds, result),
		// each integer multiplied by a constant first.
		encoder.setState(this.state * 138135281, 907127867);
		encoder.setErrorCode(this.errorCode * 68148307, (short) 3809);
		encoder.setErrorMessage(this.errorMessage, -374550378);
		encoder.setSeedA(this.seedA * -1910004235, -759183619);
		encoder.setSeedB(this.seedB * 1462196973, (byte) 71);
		encoder.setResult(this.result, 778614281);
		return encoder;
	}

	public LayoutUtil encodeChecked(int salt) {
		try {
			// Same copy as encodeState, but any runtime failure is rethrown wrapped with the
			// tl.ag() tag.
			encoder.setState(this.state * 138135281, 907127867);
			encoder.setErrorCode(this.errorCode * 68148307, (short) -24247);
			encoder.setErrorMessage(this.errorMessage, 1116451485);
			encoder.setSeedA(this.seedA * -1910004235, -1715277702);
			encoder.setSeedB(this.seedB * 1462196973, (byte) -94);
			encoder.setResult(this.result, 1861779865);
			return encoder;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ag()");
		}
	}

	void resetPartial(int salt) {
		try {
			// Clears state, errorMessage and result like resetFields, but writes to seedA and
			// errorCode and leaves seedB untouched.
			this.state = -2116577809;
			this.seedA = 1880176677;
			this.errorMessage = "";
			this.result = "";
			this.errorCode = -1394807525;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ai()");
		}
	}

	public LayoutUtil encodeAlt() {
		encoder.setState(this.state * 138135281, 907127867);
		encoder.setErrorCode(this.errorCode * -2085859493, (short) -10339);
		encoder.setErrorMessage(this.errorMessage, 1822235713);
		encoder.setSeedA(this.seedA * -392421909, -1521785001);
		encoder.setSeedB(this.seedB * 1898543991, (byte) -37);
		encoder.setResult(this.result, 530388761);
		return encoder;
	}

	public void cancel(String baseUrl, String sessionId, String extra) {
		// Same revoke flow as cancelRequest, run on this ticket without a flag: an
		// already-cancelled ticket just returns.
		GaussianKernels currentPhase = this.phase;
		GaussianKernels cancelledState = GaussianKernels.STATE_CANCELLED;
		if (currentPhase == cancelledState) return;
		String cancelUrl = baseUrl + "/s=" + sessionId + "/api/v1/queue/cancel";
		URL url;
		try {
			url = new URL(cancelUrl);
		} catch (MalformedURLException e) {
			// On a bad URL the exception goes to ThrowableWrapper.wrap and no request is sent,
			// leaving phase and fields unchanged.
			ThrowableWrapper.wrap(e);
			return;
		}
		RequestHeaders headers = new RequestHeaders();
		headers.putAcceptTypeChecked(MediaType.JSON, 751342286);
		headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
		headers.putHeader("Cf-Waiting-Room-Command", "revoke", 318107863);
		Canvas2 query;
		try {
			query = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
		} catch (IOException e) {
			ThrowableWrapper.wrap(e);
			return;
		}
		this.pendingResponse = this.pendingCall.submit(query, 1360480896);
		// As in cancelRequest, fields are cleared before state is set to the cancelled value.
		resetFields(this, -404183432);
		this.phase = cancelledState;
		this.state = 2116577809;
	}

	public void parseResultInstance() {
		if (!processResponse((byte) 1)) return;
		this.result = this.waitingRoomJson.optString(RESULT_KEY);
		SessionState.connected = true;
	}

	public LayoutUtil encodeNext() {
		encoder.setState(this.state * 138135281, 907127867);
		encoder.setErrorCode(this.errorCode * 68148307, (short) 10265);
		encoder.setErrorMessage(this.errorMessage, -180609308);
		encoder.setSeedA(this.seedA * -1910004235, -489807253);
		encoder.setSeedB(this.seedB * 1462196973, (byte) -43);
		encoder.setResult(this.result, 694635014);
		return encoder;
	}

	public void parseResultChecked(byte flag) {
		try {
			if (!processResponse((byte) 1)) {
				// When processResponse fails, flag 1 throws and the catch wraps it with the
				// tl.ao() tag; any other flag returns quietly.
				if (flag == 1) throw new IllegalStateException();
				return;
			}
			this.result = this.waitingRoomJson.optString(RESULT_KEY);
			SessionState.connected = true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ao()");
		}
	}

	public void cancelSecondary(String baseUrl, String sessionId, String extra) {
		// Identical steps to cancel, differing only in the integers passed with the Accept type
		// and to submit.
		GaussianKernels currentPhase = this.phase;
		GaussianKernels cancelledState = GaussianKernels.STATE_CANCELLED;
		if (currentPhase == cancelledState) return;
		String cancelUrl = baseUrl + "/s=" + sessionId + "/api/v1/queue/cancel";
		URL url;
		try {
			url = new URL(cancelUrl);
		} catch (MalformedURLException e) {
			ThrowableWrapper.wrap(e);
			return;
		}
		RequestHeaders headers = new RequestHeaders();
		headers.putAcceptTypeChecked(MediaType.JSON, 145149902);
		headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
		headers.putHeader("Cf-Waiting-Room-Command", "revoke", 318107863);
		Canvas2 query;
		try {
			query = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
		} catch (IOException e) {
			ThrowableWrapper.wrap(e);
			return;
		}
		this.pendingResponse = this.pendingCall.submit(query, 1026846834);
		resetFields(this, -404183432);
		this.phase = cancelledState;
		this.state = 2116577809;
	}

	public void cancelTertiary(String baseUrl, String sessionId, String extra) {
		GaussianKernels currentPhase = this.phase;
		GaussianKernels cancelledState = GaussianKernels.STATE_CANCELLED;
		if (currentPhase == cancelledState) return;
		String cancelUrl = baseUrl + "/s=" + sessionId + "/api/v1/queue/cancel";
		URL url;
		try {
			url = new URL(cancelUrl);
		} catch (MalformedURLException e) {
			ThrowableWrapper.wrap(e);
			return;
		}
		RequestHeaders headers = new RequestHeaders();
		headers.putAcceptTypeChecked(MediaType.JSON, 1998344880);
		headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
		headers.putHeader("Cf-Waiting-Room-Command", "revoke", 318107863);
		Canvas2 query;
		try {
			query = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
		} catch (IOException e) {
			ThrowableWrapper.wrap(e);
			return;
		}
		this.pendingResponse = this.pendingCall.submit(query, 1930104832);
		resetFields(this, -404183432);
		this.phase = cancelledState;
		this.state = 2116577809;
	}

	public void cancelStrict(String baseUrl, String sessionId, String extra, byte flag) {
		try {
			// Unlike the other cancel paths, this one stops early when phase is the STATE_QUEUED
			// marker and sets phase to that marker afterwards, so a second call returns early.
			GaussianKernels currentPhase = this.phase;
			GaussianKernels queuedState = GaussianKernels.STATE_QUEUED;
			if (currentPhase == queuedState) {
				if (flag >= 1) throw new IllegalStateException();
				return;
			}
			String cancelUrl = baseUrl + "/s=" + sessionId + "/api/v1/queue/cancel";
			URL url;
			try {
				url = new URL(cancelUrl);
			} catch (MalformedURLException e) {
				throw new RuntimeException(e);
			}
			RequestHeaders headers = new RequestHeaders();
			headers.putAcceptTypeChecked(MediaType.JSON, 1478268735);
			headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
			headers.putHeader("Cf-Waiting-Room-Command", "revoke", 318107863);
			Canvas2 query;
			try {
				// The request is built with SessionState.connected where the other cancel paths
				// pass SessionState.secureMode.
				query = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.connected);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			this.pendingResponse = this.pendingCall.submit(query, 1664160593);
			resetFields(this, -404183432);
			this.phase = queuedState;
			// After resetFields, seedA rather than state receives the final assignment.
			this.seedA = 2116577809;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tl.ax()");
		}
	}

}
