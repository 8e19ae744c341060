/*
 * Decodes a request record from a PacketBuffer4 into two strings, two ids and an InventorySlot,
 * and runs an appeal submission from the login screen. submitAppeal posts a fixed body to the
 * services host and reads a long handle from the reply. It passes that handle with the trimmed
 * LoginScreen.appealInput to CurveLoadRange.requestAppealLogin, then shows the three message lines
 * for the resulting status through OpTree.setScriptParams. runOp serves three script opcodes that
 * query client.keyboard through the shared ScriptStack. The remaining methods return single
 * fields.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class AccountAppealRequest {
	/**
	 * Fields are read in wire order: two zero-terminated strings, an unsigned short, a long, then
	 * the price and a quantity int. Moving a read shifts every later one.
	 */
	AccountAppealRequest(PacketBuffer4 buffer, byte side, int itemId, int version) {
		username = buffer.readCStringRaw((byte)0);
		token = buffer.readCStringRaw((byte)0);
		worldId = buffer.readUnsignedShortRaw(-284563019) * 21020893;
		sessionId = PacketBuffer4.readLongUnsigned(buffer, -127822561) * -3698023581657032139L;
		// The caller's version decides the price width: version 1 or lower reads it as an int,
		// later versions read it as a long, so the two cases consume different byte counts.
		long price = version <= 1 ? PacketBuffer4.readIntBE(buffer, -692464186) : PacketBuffer4.readLongUnsigned(buffer, 717272064);
		int quantity = PacketBuffer4.readIntBE(buffer, -1182066424);
		// The slot is built with state code 2, nothing sold and nothing spent. Side and itemId
		// come from the caller, not from the buffer.
		slot = new InventorySlot(itemId, side, 2, price, quantity, 0,  0L);
	}

	static void submitAppeal(int i) {
		try {
			// The trimmed text is written back, so later reads of appealInput see no surrounding
			// whitespace, and input made only of whitespace takes the empty branch below.
			LoginScreen.appealInput = LoginScreen.appealInput.trim();
			client.refreshLoginScreen(-1);
			if (LoginScreen.appealInput.isEmpty()) {
				if (i >= -836671749)
					throw new IllegalStateException();
				OpTree.setScriptParams(Config2.appealEmptyLine1, Config2.appealEmptyLine2, Config2.appealEmptyLine3, -1083034984);
				return;
			}
			long handle;
			try {
				// Any exception from here until the reply is read is caught below and turned into
				// handle 0. This includes a bad URL, a connect timeout or an I/O error.
				URL url = new URL(ServerConfig.resolveUrl("services", false, 1564214133) + "m=accountappeal/login.ws");
				URLConnection connection = url.openConnection();
				connection.setRequestProperty("connection", "close");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				// Only connecting is bounded to 5000 ms; no read timeout is set here.
				connection.setConnectTimeout(5000);
				// The body is written and the writer closed before the response stream is opened.
				try (OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream())) {
					writer.write("data1=req");
					writer.flush();
				}
				try (InputStream in = connection.getInputStream()) {
					// The reply is collected into a fixed 1000-byte buffer, with position as the
					// fill count.
					PacketBuffer4 response = new PacketBuffer4(new byte[1000]);
					while (true) {
						// Each read fills from the current fill count up to the end of the array.
						// The loop exits on end of stream (-1) or once the buffer is full.
						int l = in.read(response.data, response.position * -2108739579, 1000 - response.position * -2108739579);
						if (-1 == l) {
							if (i >= -836671749) {
								throw new IllegalStateException();
							}
							// Rewinding to 0 makes the handle the first long of the bytes
							// received.
							response.position = 0;
							handle = PacketBuffer4.readLongUnsigned(response, -552127707);
							break;
						}
						response.position += l * 1172184269;
						// a full buffer without end of stream yields no handle
						if (response.position * -2108739579 >= 1000) {
							if (i >= -836671749) {
								throw new IllegalStateException();
							}
							handle = 0L;
							break;
						}
					}
				}
			} catch (Exception exception) {
				handle = 0L;
			}

			int status;
			// Handle 0 covers any caught failure and a reply that filled the buffer. It is
			// reported as status 5 without calling requestAppealLogin.
			if (0L == handle) {
				if (i >= -836671749) {
					throw new IllegalStateException();
				}
				status = 5;
			} else {
				status = CurveLoadRange.requestAppealLogin(handle, LoginScreen.appealInput, 1991574403);
			}

			// Only status 2 also calls TileComparator.setCycle with 6. Statuses outside 2 to 7
			// show nothing.
			switch (status) {
				case 2 -> {
					OpTree.setScriptParams(Config2.appealStatus2Line1, Config2.appealStatus2Line2, Config2.appealStatus2Line3, -2031185746);
					TileComparator.setCycle(6, (byte)0);
				}
				case 3 -> OpTree.setScriptParams(Config2.appealStatus3Line1, Config2.appealStatus3Line2, Config2.appealStatus3Line3, -1800942373);
				case 4 -> OpTree.setScriptParams(Config2.appealStatus4Line1, Config2.appealStatus4Line2, Config2.appealStatus4Line3, -1799808385);
				case 5 -> OpTree.setScriptParams(Config2.appealStatus5Line1, Config2.appealStatus5Line2, Config2.appealStatus5Line3, -1115894997);
				case 6 -> OpTree.setScriptParams(Config2.appealStatus6Line1, Config2.appealStatus6Line2, Config2.appealStatus6Line3, -1104927200);
				case 7 -> OpTree.setScriptParams(Config2.appealStatus7Line1, Config2.appealStatus7Line2, Config2.appealStatus7Line3, -2014950214);
			}
		} catch (RuntimeException exception) {
			// Runtime failures are rethrown through MapRegion3.wrapException with a fixed label.
			throw MapRegion3.wrapException(exception, "nb.ah()");
		}
	}

	/**
	 * Opcodes 3500 to 3502 pop a key code and push 1 or 0 for its pressed, held or released flag. Returns 1 when the
	 * opcode was handled and 2 when it was not.
	 */
	static int runOp(int opcode, ClientScript script, boolean flag, int i) {
		try {
			if (opcode == 3500) {
				if (i == -1063193150) {
					throw new IllegalStateException();
				}
				int slotId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.keyboard.isPressed(slotId, (byte)23) ? 1 : 0;
				return 1;
			} else if (opcode == 3501) {
				if (i == -1063193150) {
					throw new IllegalStateException();
				}
				int slotId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.keyboard.isHeld(slotId, (short)-22164) ? 1 : 0;
				return 1;
			} else if (opcode == 3502) {
				if (i == -1063193150) {
					throw new IllegalStateException();
				}
				int slotId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485];
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.keyboard.isReleasedAt(slotId, -742195014) ? 1 : 0;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nb.bm()");
		}
	}

	public static String tokenOf(AccountAppealRequest request, int i) {
		if (request == null) {
			return request.getUsernameChecked(i);
		}
		try {
			return request.token;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nb.ao()");
		}
	}

	public static void touchNode(NodeEntry node, int i, int i1, int i2) {
		if (node == null) {
			node.update();
		}
	}

	public static String usernameOf(AccountAppealRequest request, int i) {
		if (request == null) {
			return request.getUsernameCheckedAlt(i);
		}
		try {
			return request.username;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nb.ax()");
		}
	}

	public static ByteStream streamOf(StreamHolder holder) {
		return holder.stream;
	}

	public static int lengthOf(ValueArray array) {
		return array.values.length;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getTokenAlt() {
		return token;
	}

	public String getUsernameChecked(int i) {
		try {
			return username;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nb.ao()");
		}
	}

	public String tokenValue() {
		return token;
	}

	public String tokenPlain() {
		return token;
	}

	public String getUsernameCheckedAlt(int i) {
		try {
			return username;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nb.ax()");
		}
	}

	/**
	 * username and token are set only by the constructor but, unlike the three fields below, are
	 * not final.
	 */
	String username;
	String token;
	public final int worldId;
	public final long sessionId;
	public final InventorySlot slot;

	static int retries;

	static final int FLAG_ONE = 1;
}
