/*
 * Stand-in for the game's servers (the update server that serves the cache archives, and the world
 * server the login goes to): one listener on the loopback interface. The client reaches it at the
 * world's address and port (game.world.address, game.world.id, game.serverMode).
 *
 * Handshake: the first byte the client writes on a connection chooses the service.
 *   1  the update service (UpdateService): it answers one status byte, 0 for ok, then speaks the
 *      archive protocol as Requester reads it (4-byte requests, 8-byte response headers, 512-byte
 *      blocks continued with 0xFF).
 *  14  the login and world service (WorldService): logs in the accounts of players.tsv (name, password,
 *      start tile x and y, the account's character id), or a session of such an account that the
 *      account API (-Dblst.api) vouches for, refuses a wrong password with reply code 3, then keeps
 *      the player's world; it prints each login ("login: NAME logged in" or "refused") and the end of
 *      a logged-in connection ("logout: NAME").
 * Any other first byte closes the connection.
 * What the game code does not show (this handshake, the login block beyond its CRC list, the cipher
 * seeds, the server's packet codes, the region packet's and the appearance block's layout) the client
 * and this stand-in share in its plainest form; README.md ("The game connection") gives it.
 *
 * The cache it serves is built at start (Cache) from cache.tsv and the files beside it: the
 * master index, the reference tables and the groups, each file encoded from what the line holds.
 * It prints each request it answers ("update: 8/12 (crc ...)").
 *
 * Run: java stubs/game/GameServerStub.java PORT [DATA_FOLDER]   (folder stubs/game)
 * PORT 0 takes the first free port from 40001 up, so that a world id (port - 40000) reaches it;
 * it prints "listening on PORT" once it accepts connections.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

public class GameServerStub
{
	/** First byte of a connection that asks for the update service. */
	static final int SERVICE_UPDATE = 1;

	/** One service of the listener: it serves a connection after its first byte was read. */
	interface Service
	{
		void serve(DataInputStream in, OutputStream out) throws IOException;
	}

	public static void main(String[] args) throws IOException
	{
		System.setProperty("java.awt.headless", "true");
		int port = Integer.parseInt(args[0]);
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/game");
		Map<Integer, Service> services = new HashMap<>();
		services.put(SERVICE_UPDATE, new UpdateService(new Cache(data)));
		services.put(WorldService.HANDSHAKE, new WorldService(data));
		ServerSocket server = listen(port);
		System.out.println("listening on " + server.getLocalPort());
		System.out.flush();
		while (true)
		{
			Socket socket = server.accept();
			new Thread(() -> dispatch(socket, services)).start();
		}
	}

	private static ServerSocket listen(int port) throws IOException
	{
		if (port != 0)
		{
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}
		for (int free = 40001; ; free++)
		{
			try
			{
				return new ServerSocket(free, 50, InetAddress.getLoopbackAddress());
			}
			catch (IOException taken)
			{
				if (free == 65535)
				{
					throw taken;
				}
			}
		}
	}

	/** Reads the handshake byte and hands the connection to the service it names. */
	private static void dispatch(Socket socket, Map<Integer, Service> services)
	{
		try (socket)
		{
			socket.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			Service service = services.get(in.read());
			if (service != null)
			{
				service.serve(in, socket.getOutputStream());
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	/**
	 * The update service: answers status 0, then reads 4-byte packets (opcode, then 3 bytes): 0 a
	 * prefetch and 1 an urgent request for (archive << 16) + group, 2 or 3 the logged-in state,
	 * 4 the XOR key applied to every byte sent after it. A response is the 8-byte header (archive,
	 * group as a short, the container's compression byte and length) and the rest of the
	 * container, cut in blocks of 512 bytes, each block after the first led by 0xFF.
	 */
	static final class UpdateService implements Service
	{
		final Cache cache;

		UpdateService(Cache cache)
		{
			this.cache = cache;
		}

		@Override
		public void serve(DataInputStream in, OutputStream out) throws IOException
		{
			out.write(0);
			out.flush();
			byte[] packet = new byte[4];
			int key = 0;
			while (true)
			{
				in.readFully(packet);
				int opcode = packet[0] & 0xff;
				int archive = packet[1] & 0xff;
				int group = (packet[2] & 0xff) << 8 | packet[3] & 0xff;
				if (opcode == 4)
				{
					key = packet[1] & 0xff;
					System.out.println("update: key " + key);
				}
				else if (opcode == 0 || opcode == 1)
				{
					byte[] container = cache.container(archive, group);
					if (container == null)
					{
						System.out.println("update: " + archive + "/" + group + " not in the cache");
						continue;
					}
					System.out.println("update: " + archive + "/" + group + " (crc " + crc(container, container.length) + ")");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					stream.write(archive);
					stream.write(group >> 8);
					stream.write(group);
					stream.write(container, 0, container.length);
					byte[] body = stream.toByteArray();
					stream.reset();
					for (int i = 0, block = 0; i < body.length; i++, block++)
					{
						if (block == 512)
						{
							stream.write(0xff);
							block = 1;
						}
						stream.write(body[i]);
					}
					byte[] response = stream.toByteArray();
					for (int i = 0; i < response.length; i++)
					{
						response[i] ^= key;
					}
					out.write(response);
					out.flush();
				}
			}
		}
	}

	/** The cipher the packet codes are keyed with, on both sides (ISAAC, as the client's SeededRandom). */
	static final class Isaac
	{
		private final int[] memory = new int[256];
		private final int[] results = new int[256];
		private int count;
		private int a;
		private int b;
		private int c;

		Isaac(int[] seed)
		{
			System.arraycopy(seed, 0, results, 0, seed.length);
			int[] s = new int[8];
			java.util.Arrays.fill(s, 0x9e3779b9);
			for (int round = 0; round < 4; round++)
			{
				mix(s);
			}
			for (int pass = 0; pass < 2; pass++)
			{
				for (int i = 0; i < 256; i += 8)
				{
					for (int j = 0; j < 8; j++)
					{
						s[j] += pass == 0 ? results[i + j] : memory[i + j];
					}
					mix(s);
					System.arraycopy(s, 0, memory, i, 8);
				}
			}
			generate();
			count = 256;
		}

		int next()
		{
			if (count-- == 0)
			{
				generate();
				count = 255;
			}
			return results[count];
		}

		private void generate()
		{
			b += ++c;
			for (int i = 0; i < 256; i++)
			{
				int x = memory[i];
				switch (i & 3)
				{
					case 0: a ^= a << 13; break;
					case 1: a ^= a >>> 6; break;
					case 2: a ^= a << 2; break;
					default: a ^= a >>> 16;
				}
				a += memory[i + 128 & 255];
				int y = memory[i] = memory[x >> 2 & 255] + a + b;
				results[i] = b = memory[y >> 10 & 255] + x;
			}
		}

		private static void mix(int[] s)
		{
			s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
			s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
			s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
			s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
			s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
			s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
			s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
			s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
		}
	}

	/**
	 * The login and world service. It answers status 0; the client sends its login block (a short
	 * length; four int cipher seeds; name and password, each ended by a 0 byte; the archive CRC
	 * list its code writes). An unknown name or a wrong password gets reply code 3; a right one gets
	 * 2 and the player's index (a short), and the player's session begins.
	 */
	static final class WorldService implements Service
	{
		static final int HANDSHAKE = 14;
		static final int REPLY_LOGGED_IN = 2;
		static final int REPLY_INVALID_CREDENTIALS = 3;
		/** Size of each client packet code (the client's EnumCode table): -1 a byte length, -2 a short length. */
		static final int[] CLIENT_SIZES = {3, -2, 0, 8, -1, 7, 0, 4, 3, -1, 4, 10, 2, 3, -2, 11, -2, 11, 11, 16, 11, 2, 3, -1, 4,
			16, -1, 8, 9, -2, 16, 4, 8, -1, 4, 0, 6, 15, 3, -1, 1, 2, -1, 6, 4, -1, 9, -1, -1, 3, 8, -1, 4, 3, -1, -1, 26, -1, -1,
			3, -1, 9, 3, 15, 8, 2, 1, -1, 8, 3, 4, 9, 3, 3, 2, 22, 8, 7, -1, 5, -1, 4, 3, 0, 4, 1, 1, 8, 2, -1, 1, 15, 9, 4, 10,
			3, -1, 8, 8, 6, 11, 8, -1, 0, 3, 9, 11, 9, 16, 15};

		/** name (lower case) -> password, x and y of the player's start tile */
		private final Map<String, String[]> accounts = new HashMap<>();
		/** the account's character id at the account API -> the same entry */
		private final Map<String, String[]> characters = new HashMap<>();
		private int nextIndex = 1;

		WorldService(Path data) throws IOException
		{
			for (String line : Files.readAllLines(data.resolve("players.tsv"), StandardCharsets.UTF_8))
			{
				String[] fields = line.split("\t");
				if (fields.length >= 4)
				{
					String[] account = {fields[1], fields[2], fields[3]};
					accounts.put(fields[0].toLowerCase(Locale.ROOT), account);
					if (fields.length >= 5)
					{
						characters.put(fields[4], account);
					}
				}
			}
		}

		/**
		 * A session login (the launcher's session in the client's session mode): the name is the
		 * character id, the password the session id. The account API (property blst.api) tells
		 * whose the session is: GET /api/account/me with the session answers its character id.
		 */
		static boolean sessionOf(String characterId, String session)
		{
			String api = System.getProperty("blst.api");
			if (api == null || session.isEmpty())
			{
				return false;
			}
			try
			{
				java.net.HttpURLConnection me = (java.net.HttpURLConnection) new java.net.URL(api + "/api/account/me").openConnection();
				me.setRequestProperty("Authorization", "Bearer " + session);
				if (me.getResponseCode() != 200)
				{
					return false;
				}
				String json = new String(me.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				return json.contains("\"characterId\":" + characterId + ",") || json.contains("\"characterId\":" + characterId + "}");
			}
			catch (IOException unreachable)
			{
				return false;
			}
		}

		@Override
		public void serve(DataInputStream in, OutputStream out) throws IOException
		{
			DataOutputStream reply = new DataOutputStream(out);
			reply.write(0);
			reply.flush();
			byte[] block = new byte[in.readUnsignedShort()];
			in.readFully(block);
			DataInputStream login = new DataInputStream(new ByteArrayInputStream(block));
			int[] seeds = new int[4];
			for (int i = 0; i < 4; i++)
			{
				seeds[i] = login.readInt();
			}
			String name = readString(login);
			String password = readString(login);
			String[] account = accounts.get(name.toLowerCase(Locale.ROOT));
			if (account == null || !account[0].equals(password))
			{
				account = characters.containsKey(name) && sessionOf(name, password) ? characters.get(name) : null;
			}
			System.out.println("login: " + name + (account == null ? " refused" : " logged in"));
			if (account == null)
			{
				reply.write(REPLY_INVALID_CREDENTIALS);
				reply.flush();
				return;
			}
			int index;
			synchronized (this)
			{
				index = nextIndex++;
			}
			reply.write(REPLY_LOGGED_IN);
			reply.writeShort(index);
			reply.flush();
			Isaac fromClient = new Isaac(seeds);
			for (int i = 0; i < 4; i++)
			{
				seeds[i] += 50;
			}
			try
			{
				new Session(in, reply, fromClient, new Isaac(seeds), index, Integer.parseInt(account[1]), Integer.parseInt(account[2])).run();
			}
			finally
			{
				// the client closed the connection (logged out) or went away
				System.out.println("logout: " + name);
			}
		}

		static String readString(DataInputStream in) throws IOException
		{
			StringBuilder text = new StringBuilder();
			for (int b = in.readUnsignedByte(); b != 0; b = in.readUnsignedByte())
			{
				text.append((char) b);
			}
			return text.toString();
		}

		/**
		 * One logged-in player. It sends the players' start positions (packet 5), the region around
		 * the player (packet 0) and, every tick (600 ms), the player update (packet 3) in the form the
		 * client's PlayerList reads it and the npc update (packet 7, EntityUpdateDecoder); it takes
		 * the walk request (client code 4: the path's turning points, short x and short y each) and
		 * moves the player one tile a tick along it.
		 */
		static final class Session
		{
			static final int TICK_MILLIS = 600;
			static final int REGION = 0;
			static final int PLAYER_UPDATE = 3;
			static final int PLAYER_START = 5;
			static final int NPC_UPDATE = 7;
			static final int WALK = 4;
			/** The kit every player wears (cache.tsv: config group 3). */
			static final int BODY_KIT = 0;

			final DataInputStream in;
			final DataOutputStream out;
			final Isaac fromClient;
			final Isaac toClient;
			final int index;
			int x;
			int y;
			/** Turning points still to reach, in order. */
			final ArrayDeque<int[]> path = new ArrayDeque<>();
			/** Whether the local player, and the other 2046 players, were skipped in the last update (their pass). */
			boolean localSkipped;
			boolean othersSkipped;
			/** Whether the player's appearance went out (with the first update). */
			boolean appearanceSent;

			Session(DataInputStream in, DataOutputStream out, Isaac fromClient, Isaac toClient, int index, int x, int y)
			{
				this.in = in;
				this.out = out;
				this.fromClient = fromClient;
				this.toClient = toClient;
				this.index = index;
				this.x = x;
				this.y = y;
			}

			void run() throws IOException
			{
				Bits start = new Bits();
				start.put(30, x << 14 | y);
				for (int other = 1; other < 2048; other++)
				{
					if (other != index)
					{
						start.put(18, 0);
					}
				}
				send(PLAYER_START, start.bytes());
				send(REGION, new byte[] {(byte) (x >> 11), (byte) (x >> 3), (byte) (y >> 11), (byte) (y >> 3)});
				Thread ticks = new Thread(this::tick, "world tick");
				ticks.setDaemon(true);
				ticks.start();
				try
				{
					while (true)
					{
						int opcode = in.readUnsignedByte() - fromClient.next() & 255;
						int size = CLIENT_SIZES[opcode];
						if (size == -1)
						{
							size = in.readUnsignedByte();
						}
						else if (size == -2)
						{
							size = in.readUnsignedShort();
						}
						byte[] body = new byte[size];
						in.readFully(body);
						if (opcode == WALK)
						{
							synchronized (this)
							{
								path.clear();
								for (int i = 0; i + 3 < size; i += 4)
								{
									path.add(new int[] {(body[i] & 255) << 8 | body[i + 1] & 255, (body[i + 2] & 255) << 8 | body[i + 3] & 255});
								}
							}
						}
					}
				}
				finally
				{
					ticks.interrupt();
				}
			}

			private void tick()
			{
				try
				{
					while (!Thread.currentThread().isInterrupted())
					{
						Thread.sleep(TICK_MILLIS);
						send(PLAYER_UPDATE, update());
						// No npcs in this world: a count of 0 tracked npcs and none added.
						send(NPC_UPDATE, new byte[] {0});
					}
				}
				catch (InterruptedException | IOException ended)
				{
					// the player left
				}
			}

			/** One tick: a step towards the next turning point, then the update the client reads. */
			private synchronized byte[] update()
			{
				int direction = -1;
				int[] target = path.peek();
				if (target != null)
				{
					int dx = Integer.signum(target[0] - x);
					int dy = Integer.signum(target[1] - y);
					x += dx;
					y += dy;
					// the 8 directions as the client's step codes: 0 south-west ... 7 north-east
					direction = dy == -1 ? dx + 1 : dy == 0 ? (dx == -1 ? 3 : 4) : dx + 6;
					if (x == target[0] && y == target[1])
					{
						path.poll();
					}
				}
				Bits bits = new Bits();
				boolean masks = !appearanceSent;
				// Local players: the pass of players not skipped last time, then the pass of those
				// skipped; a record is a 1 bit, whether a mask block follows, type 1 and the direction
				// (type 0 when he stays), or a 0 bit with a skip count of 0.
				for (int pass = 0; pass < 2; pass++)
				{
					if ((pass == 1) == localSkipped)
					{
						if (direction >= 0 || masks)
						{
							bits.put(1, 1);
							bits.put(1, masks ? 1 : 0);
							bits.put(2, direction >= 0 ? 1 : 0);
							if (direction >= 0)
							{
								bits.put(3, direction);
							}
						}
						else
						{
							bits.put(1, 0);
							bits.put(2, 0);
						}
					}
					bits.align();
				}
				localSkipped = direction < 0 && !masks;
				// The other 2046 players are outside: one skip over all of them, in their pass.
				for (int pass = 0; pass < 2; pass++)
				{
					if ((pass == 0) == othersSkipped)
					{
						bits.put(1, 0);
						bits.put(2, 3);
						bits.put(11, 2045);
					}
					bits.align();
				}
				othersSkipped = true;
				if (masks)
				{
					// The mask block: mask 0x40, the appearance (a short length, then its bytes) in the
					// plainest form of what the client's appearance holds (README, "The game
					// connection"): kind 0, the twelve slots (slot 0 wears kit 0 as 256 + its id, the
					// others nothing), the five colours 0.
					appearanceSent = true;
					bits.put(8, 0x40);
					bits.put(16, 1 + 12 * 2 + 5);
					bits.put(8, 0);
					for (int slot = 0; slot < 12; slot++)
					{
						bits.put(16, slot == 0 ? 256 + BODY_KIT : 0);
					}
					for (int part = 0; part < 5; part++)
					{
						bits.put(8, 0);
					}
				}
				return bits.bytes();
			}

			/** A packet: its code keyed with the cipher, a short size, the body. */
			synchronized void send(int opcode, byte[] body) throws IOException
			{
				out.write(opcode + toClient.next());
				out.writeShort(body.length);
				out.write(body);
				out.flush();
			}
		}

		/** Writes bit fields, most significant bit first. */
		static final class Bits
		{
			private final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			private int current;
			private int used;

			void put(int count, int value)
			{
				for (int bit = count - 1; bit >= 0; bit--)
				{
					current = current << 1 | value >> bit & 1;
					if (++used == 8)
					{
						align();
					}
				}
			}

			void align()
			{
				if (used > 0)
				{
					bytes.write(current << 8 - used);
					current = 0;
					used = 0;
				}
			}

			byte[] bytes()
			{
				align();
				return bytes.toByteArray();
			}
		}
	}

	static int crc(byte[] data, int length)
	{
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		return (int) crc.getValue();
	}

	/** The name hash the client's archives look groups and files up by. */
	static int nameHash(String name)
	{
		int hash = 0;
		for (char c : name.toLowerCase().toCharArray())
		{
			hash = hash * 31 + (c & 255);
		}
		return hash;
	}

	/**
	 * The cache, built from cache.tsv: one line a file, tab separated: archive, group id, group
	 * name (- for none), file id, file name (- for none), container type of the group (raw or gzip),
	 * then what the file holds and its arguments:
	 *   empty                           no bytes
	 *   end                             a definition without fields: the 0 that ends its records
	 *   sprite W H RRGGBB,... rect|oval one frame a colour, the shape filled in it
	 *   jpeg W H RRGGBB                 a JPEG image of one colour
	 *   glyphs FONT SIZE plain|bold     characters 0-255 of a font file beside it, rasterized
	 *                                   into a sprite set (one frame a character)
	 *   metrics FONT SIZE plain|bold    that font's advance of each character, then its ascent
	 *   short N                         an unsigned short
	 *   huffman TEXT                    the code length of each byte value, from the byte counts
	 *                                   of a text file beside it
	 *   settings N...                   record 2 of the settings the loader reads: eleven sprite
	 *                                   group ids as smarts, then 0
	 *   kit MODEL                       a body kit of that one model
	 *   box W H D RRGGBB                a model: a box of one colour (see box)
	 * Every archive from 0 to the highest listed gets a reference table (empty when no line names
	 * it); the master index lists each table's crc and version.
	 */
	static final class Cache
	{
		final Map<Integer, byte[]> containers = new HashMap<>();

		Cache(Path data) throws IOException
		{
			// archive -> group -> file -> bytes, with group names, file names and container types
			TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, byte[]>>> archives = new TreeMap<>();
			Map<Long, String> groupNames = new HashMap<>();
			Map<Long, String> fileNames = new HashMap<>();
			Map<Long, String> types = new HashMap<>();
			for (String line : Files.readAllLines(data.resolve("cache.tsv"), StandardCharsets.UTF_8))
			{
				if (line.isBlank() || line.startsWith("#"))
				{
					continue;
				}
				String[] f = line.split("\t");
				int archive = Integer.parseInt(f[0]);
				int group = Integer.parseInt(f[1]);
				int file = Integer.parseInt(f[3]);
				long groupKey = (long) archive << 16 | group;
				if (!f[2].equals("-"))
				{
					groupNames.put(groupKey, f[2]);
				}
				if (!f[4].equals("-"))
				{
					fileNames.put(groupKey << 16 | file, f[4]);
				}
				types.put(groupKey, f[5]);
				String[] arguments = f[6].split(" ");
				archives.computeIfAbsent(archive, a -> new TreeMap<>()).computeIfAbsent(group, g -> new TreeMap<>())
					.put(file, encode(data, arguments));
			}
			ByteArrayOutputStream master = new ByteArrayOutputStream();
			DataOutputStream index = new DataOutputStream(master);
			for (int archive = 0; archive <= archives.lastKey(); archive++)
			{
				TreeMap<Integer, TreeMap<Integer, byte[]>> groups = archives.getOrDefault(archive, new TreeMap<>());
				for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : groups.entrySet())
				{
					long groupKey = (long) archive << 16 | group.getKey();
					containers.put((int) groupKey, container(types.get(groupKey), pack(group.getValue())));
				}
				byte[] table = container("gzip", referenceTable(archive, groups, groupNames, fileNames));
				containers.put(255 << 16 | archive, table);
				index.writeInt(crc(table, table.length));
				index.writeInt(1);
			}
			containers.put(255 << 16 | 255, container("raw", master.toByteArray()));
		}

		byte[] container(int archive, int group)
		{
			return containers.get(archive << 16 | group);
		}

		/** A group's files as its packed data: one file as it is; more files one after another, then each file's size (one chunk), then the chunk count. */
		static byte[] pack(TreeMap<Integer, byte[]> files) throws IOException
		{
			if (files.size() == 1)
			{
				return files.firstEntry().getValue();
			}
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(packed);
			for (byte[] file : files.values())
			{
				out.write(file);
			}
			int previous = 0;
			for (byte[] file : files.values())
			{
				out.writeInt(file.length - previous);
				previous = file.length;
			}
			out.write(1);
			return packed.toByteArray();
		}

		/** A container: compression type, length; raw data, or gzip with the data's length first. */
		static byte[] container(String type, byte[] data) throws IOException
		{
			ByteArrayOutputStream container = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(container);
			if (type.equals("gzip"))
			{
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped))
				{
					gzip.write(data);
				}
				out.write(2);
				out.writeInt(zipped.size());
				out.writeInt(data.length);
				zipped.writeTo(out);
			}
			else
			{
				out.write(0);
				out.writeInt(data.length);
				out.write(data);
			}
			return container.toByteArray();
		}

		/**
		 * A reference table, protocol 6: revision, flags (1: named), group count, group id deltas,
		 * name hashes, crcs, versions, file counts, file id deltas, file name hashes.
		 */
		byte[] referenceTable(int archive, TreeMap<Integer, TreeMap<Integer, byte[]>> groups, Map<Long, String> groupNames,
			Map<Long, String> fileNames) throws IOException
		{
			boolean named = groups.keySet().stream().anyMatch(g -> groupNames.containsKey((long) archive << 16 | g));
			ByteArrayOutputStream table = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(table);
			out.write(6);
			out.writeInt(1);
			out.write(named ? 1 : 0);
			out.writeShort(groups.size());
			int previous = 0;
			for (int group : groups.keySet())
			{
				out.writeShort(group - previous);
				previous = group;
			}
			if (named)
			{
				for (int group : groups.keySet())
				{
					out.writeInt(nameHash(groupNames.getOrDefault((long) archive << 16 | group, "")));
				}
			}
			for (int group : groups.keySet())
			{
				byte[] container = containers.get(archive << 16 | group);
				out.writeInt(crc(container, container.length));
			}
			for (int group : groups.keySet())
			{
				out.writeInt(1);
			}
			for (TreeMap<Integer, byte[]> files : groups.values())
			{
				out.writeShort(files.size());
			}
			for (TreeMap<Integer, byte[]> files : groups.values())
			{
				previous = 0;
				for (int file : files.keySet())
				{
					out.writeShort(file - previous);
					previous = file;
				}
			}
			if (named)
			{
				for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : groups.entrySet())
				{
					for (int file : group.getValue().keySet())
					{
						long fileKey = ((long) archive << 16 | group.getKey()) << 16 | file;
						out.writeInt(nameHash(fileNames.getOrDefault(fileKey, "")));
					}
				}
			}
			return table.toByteArray();
		}

		static byte[] encode(Path data, String[] a) throws IOException
		{
			switch (a[0])
			{
				case "empty":
					return new byte[0];
				case "end":
					return new byte[] {0};
				case "short":
					int value = Integer.parseInt(a[1]);
					return new byte[] {(byte) (value >> 8), (byte) value};
				case "sprite":
				{
					int width = Integer.parseInt(a[1]);
					int height = Integer.parseInt(a[2]);
					String[] colours = a[3].split(",");
					int[] palette = new int[colours.length];
					List<Frame> frames = new ArrayList<>();
					for (int frame = 0; frame < colours.length; frame++)
					{
						palette[frame] = Integer.parseInt(colours[frame], 16);
						byte[] pixels = new byte[width * height];
						for (int y = 0; y < height; y++)
						{
							for (int x = 0; x < width; x++)
							{
								double dx = (x + 0.5) / width - 0.5;
								double dy = (y + 0.5) / height - 0.5;
								pixels[y * width + x] = (byte) (a[4].equals("oval") && dx * dx + dy * dy > 0.25 ? 0 : frame + 1);
							}
						}
						frames.add(new Frame(0, 0, width, height, pixels));
					}
					return sprites(width, height, palette, frames);
				}
				case "jpeg":
				{
					BufferedImage image = new BufferedImage(Integer.parseInt(a[1]), Integer.parseInt(a[2]), BufferedImage.TYPE_INT_RGB);
					Graphics2D g = image.createGraphics();
					g.setColor(new Color(Integer.parseInt(a[3], 16)));
					g.fillRect(0, 0, image.getWidth(), image.getHeight());
					g.dispose();
					ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
					ImageIO.write(image, "jpeg", jpeg);
					return jpeg.toByteArray();
				}
				case "floor":
				{
					// A floor definition as TileMap decodes it: opcode 1 with the colour as 24-bit RGB, then 0.
					int rgb = Integer.parseInt(a[1], 16);
					return new byte[] {1, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0};
				}
				case "landscape":
				{
					// A flat region as MapRegionLoader.decodeTile reads it, 64 by 64 tiles on each of the
					// four planes: on plane 0 each tile has the floor (opcode 81 + floor id + 1) and height
					// 0 (opcode 1, one byte); the upper planes have nothing (opcode 0).
					ByteArrayOutputStream landscape = new ByteArrayOutputStream();
					DataOutputStream tiles = new DataOutputStream(landscape);
					for (int plane = 0; plane < 4; plane++)
					{
						for (int tile = 0; tile < 64 * 64; tile++)
						{
							if (plane == 0)
							{
								tiles.writeShort(82 + Integer.parseInt(a[1]));
								tiles.writeShort(1);
								tiles.writeByte(0);
							}
							else
							{
								tiles.writeShort(0);
							}
						}
					}
					return landscape.toByteArray();
				}
				case "locations":
					// No objects: the list's first id delta is 0.
					return new byte[] {0, 0};
				case "kit":
					// A body kit as ObjectDefinition2 decodes it: opcode 5 with one model id (a short), then 0.
					return new byte[] {5, 1, (byte) (Integer.parseInt(a[1]) >> 8), (byte) Integer.parseInt(a[1]), 0};
				case "box":
					return box(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4], 16));
				case "glyphs":
				case "metrics":
					return font(data, a);
				case "huffman":
					return huffman(Files.readAllBytes(data.resolve(a[1])));
				case "settings":
				{
					ByteArrayOutputStream settings = new ByteArrayOutputStream();
					settings.write(2);
					for (int i = 1; i < a.length; i++)
					{
						int id = Integer.parseInt(a[i]);
						if (id < 128)
						{
							settings.write(id);
						}
						else
						{
							settings.write(id + 32768 >> 8);
							settings.write(id + 32768);
						}
					}
					settings.write(0);
					return settings.toByteArray();
				}
				default:
					throw new IOException("unknown kind " + a[0]);
			}
		}

		/**
		 * A model as Model.load reads it (the form the tree's code decodes): a box standing on the
		 * ground, width by height by depth (128 a tile, up is -y), each face in the one colour: the
		 * vertex and face counts, flags 0, the vertices as signed smart deltas, the twelve faces
		 * (outward, counter-clockwise as seen) as vertex indices, then each face's colour as packed HSL.
		 */
		static byte[] box(int width, int height, int depth, int rgb) throws IOException
		{
			ByteArrayOutputStream model = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(model);
			int[][] corners = new int[8][];
			for (int v = 0; v < 8; v++)
			{
				corners[v] = new int[] {(v & 1) == 0 ? -width / 2 : width / 2, (v & 2) == 0 ? 0 : -height, (v & 4) == 0 ? -depth / 2 : depth / 2};
			}
			int[][] faces = {{0, 2, 3}, {0, 3, 1}, {4, 5, 7}, {4, 7, 6}, {0, 4, 6}, {0, 6, 2}, {1, 3, 7}, {1, 7, 5}, {2, 6, 7},
				{2, 7, 3}, {0, 1, 5}, {0, 5, 4}};
			out.writeShort(corners.length);
			out.writeShort(faces.length);
			out.write(0);
			int[] previous = new int[3];
			for (int[] corner : corners)
			{
				for (int axis = 0; axis < 3; axis++)
				{
					int delta = corner[axis] - previous[axis];
					if (delta >= -64 && delta < 64)
					{
						out.write(delta + 64);
					}
					else
					{
						out.writeShort(delta + 49152);
					}
					previous[axis] = corner[axis];
				}
			}
			for (int[] face : faces)
			{
				for (int vertex : face)
				{
					out.writeShort(vertex);
				}
			}
			for (int face = 0; face < faces.length; face++)
			{
				out.writeShort(hsl(rgb));
			}
			return model.toByteArray();
		}

		/** An RGB colour as the client's packed HSL: hue (6 bits), saturation (3 bits), lightness (7 bits). */
		static int hsl(int rgb)
		{
			double r = (rgb >> 16 & 255) / 256.0;
			double g = (rgb >> 8 & 255) / 256.0;
			double b = (rgb & 255) / 256.0;
			double max = Math.max(r, Math.max(g, b));
			double min = Math.min(r, Math.min(g, b));
			double lightness = (max + min) / 2;
			double saturation = max == min ? 0 : lightness < 0.5 ? (max - min) / (max + min) : (max - min) / (2 - max - min);
			double hue = max == min ? 0 : max == r ? (g - b) / (max - min) : max == g ? 2 + (b - r) / (max - min) : 4 + (r - g) / (max - min);
			hue = (hue / 6 + 1) % 1;
			return (int) (hue * 64) << 10 | (int) (saturation * 8) << 7 | (int) (lightness * 128);
		}

		record Frame(int x, int y, int width, int height, byte[] pixels)
		{
		}

		/**
		 * A sprite set: each frame's palette indices (encoding byte 0: row by row), the palette
		 * (colour 1 up, 3 bytes each), the set's width and height, the palette size, then per frame
		 * x offsets, y offsets, widths and heights, and the frame count.
		 */
		static byte[] sprites(int width, int height, int[] palette, List<Frame> frames) throws IOException
		{
			ByteArrayOutputStream set = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(set);
			for (Frame frame : frames)
			{
				out.write(0);
				out.write(frame.pixels());
			}
			for (int colour : palette)
			{
				out.write(colour >> 16);
				out.write(colour >> 8);
				out.write(colour);
			}
			out.writeShort(width);
			out.writeShort(height);
			out.write(palette.length);
			for (Frame frame : frames)
			{
				out.writeShort(frame.x());
			}
			for (Frame frame : frames)
			{
				out.writeShort(frame.y());
			}
			for (Frame frame : frames)
			{
				out.writeShort(frame.width());
			}
			for (Frame frame : frames)
			{
				out.writeShort(frame.height());
			}
			out.writeShort(frames.size());
			return set.toByteArray();
		}

		/**
		 * A font file rasterized at a size: glyphs gives one frame a character (0 to 255, empty
		 * where the font has none), cut to the character's pixels and placed from the top of the
		 * line; metrics gives the 256 advances and the ascent.
		 */
		static byte[] font(Path data, String[] a) throws IOException
		{
			Font font;
			try
			{
				font = Font.createFont(Font.TRUETYPE_FONT, data.resolve(a[1]).toFile())
					.deriveFont(a[3].equals("bold") ? Font.BOLD : Font.PLAIN, Float.parseFloat(a[2]));
			}
			catch (java.awt.FontFormatException e)
			{
				throw new IOException(e);
			}
			FontRenderContext context = new FontRenderContext(null, false, false);
			int ascent = Math.round(font.getLineMetrics("A", context).getAscent());
			int descent = Math.round(font.getLineMetrics("A", context).getDescent());
			byte[] metrics = new byte[257];
			List<Frame> frames = new ArrayList<>();
			for (int c = 0; c < 256; c++)
			{
				boolean shown = c >= 32 && c != 127 && c != 160 && font.canDisplay((char) c) && !Character.isISOControl(c);
				GlyphVector glyph = font.createGlyphVector(context, String.valueOf((char) c));
				metrics[c] = (byte) (shown ? Math.round(glyph.getGlyphMetrics(0).getAdvance()) : 0);
				Rectangle bounds = glyph.getPixelBounds(context, 0, ascent).intersection(new Rectangle(0, 0, 255, ascent + descent));
				if (!shown || bounds.isEmpty())
				{
					frames.add(new Frame(0, 0, 0, 0, new byte[0]));
					continue;
				}
				BufferedImage image = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.drawGlyphVector(glyph, -bounds.x, ascent - bounds.y);
				g.dispose();
				byte[] pixels = new byte[bounds.width * bounds.height];
				for (int i = 0; i < pixels.length; i++)
				{
					pixels[i] = (byte) ((image.getRGB(i % bounds.width, i / bounds.width) >>> 24) >= 128 ? 1 : 0);
				}
				frames.add(new Frame(bounds.x, bounds.y, bounds.width, bounds.height, pixels));
			}
			metrics[256] = (byte) ascent;
			return a[0].equals("metrics") ? metrics : sprites(0, ascent + descent, new int[] {0xffffff}, frames);
		}

		/** The Huffman code length of each byte value, from its count in the text (each value counted once more, so every one has a code). */
		static byte[] huffman(byte[] text)
		{
			long[] counts = new long[256];
			for (byte b : text)
			{
				counts[b & 0xff]++;
			}
			int[] parent = new int[511];
			PriorityQueue<long[]> queue = new PriorityQueue<>((x, y) -> Long.compare(x[0], y[0]));
			for (int i = 0; i < 256; i++)
			{
				queue.add(new long[] {counts[i] + 1, i});
			}
			for (int node = 256; queue.size() > 1; node++)
			{
				long[] first = queue.poll();
				long[] second = queue.poll();
				parent[(int) first[1]] = node;
				parent[(int) second[1]] = node;
				queue.add(new long[] {first[0] + second[0], node});
			}
			int root = (int) queue.poll()[1];
			byte[] lengths = new byte[256];
			for (int i = 0; i < 256; i++)
			{
				for (int node = i; node != root; node = parent[node])
				{
					lengths[i]++;
				}
			}
			return lengths;
		}
	}
}
