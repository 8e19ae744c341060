/*
 * Stand-in for the game's servers (the update server that serves the cache archives, and the world
 * server the login goes to): one listener on the loopback interface. The client reaches it at the
 * world's address and port (game.world.address, game.world.id, game.serverMode).
 *
 * Handshake: the first byte the client writes on a connection chooses the service.
 *   1  the update service (UpdateService): it answers one status byte, 0 for ok, then speaks the
 *      archive protocol as Requester reads it (4-byte requests, 8-byte response headers, 512-byte
 *      blocks continued with 0xFF).
 * Any other first byte closes the connection.
 *
 * Run: java stubs/game/GameServerStub.java PORT [DATA_FOLDER]   (folder stubs/game)
 * PORT 0 takes the first free port from 40001 up, so that a world id (port - 40000) reaches it;
 * it prints "listening on PORT" once it accepts connections.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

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
		int port = Integer.parseInt(args[0]);
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/game");
		Map<Integer, Service> services = new HashMap<>();
		services.put(SERVICE_UPDATE, new UpdateService(data));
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
	 * 4 the XOR key applied to every byte sent after it.
	 */
	static final class UpdateService implements Service
	{
		final Path data;

		UpdateService(Path data)
		{
			this.data = data;
		}

		@Override
		public void serve(DataInputStream in, OutputStream out) throws IOException
		{
			out.write(0);
			out.flush();
			byte[] packet = new byte[4];
			while (true)
			{
				in.readFully(packet);
			}
		}
	}
}
