/*
 * Stand-in for the hiscore server (HiscoreEndpoint, property blst.hiscores): a small HTTP server
 * on the loopback interface that answers GET <any path>?player=NAME with the JSON kept for that
 * player in its data file, or 404 when the file has no such player. The mode parameter is not
 * looked at. The data file has one player a line: name, a tab, and the JSON answer.
 *
 * Run: java stubs/hiscores/HiscoreStub.java PORT [DATA_FILE]   (PORT 0 takes a free port)
 * It prints "listening on PORT" once it accepts connections; point the client at it with
 * blst.hiscores=http://127.0.0.1:PORT/index_lite.json
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HiscoreStub
{
	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		String dataFile = args.length > 1 ? args[1] : "stubs/hiscores/players.tsv";
		Map<String, String> players = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
		{
			int tab = line.indexOf('\t');
			if (tab > 0)
			{
				players.put(line.substring(0, tab).toLowerCase(Locale.ROOT), line.substring(tab + 1));
			}
		}

		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on " + server.getLocalPort());
		System.out.flush();
		while (true)
		{
			try (Socket socket = server.accept())
			{
				answer(socket, players);
			}
			catch (IOException e)
			{
				System.err.println("request failed: " + e);
			}
		}
	}

	private static void answer(Socket socket, Map<String, String> players) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		// The headers are read and dropped; a GET has no body.
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine())
		{
		}
		String player = null;
		String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
		if (parts.length >= 2 && parts[0].equals("GET"))
		{
			int query = parts[1].indexOf('?');
			if (query >= 0)
			{
				for (String pair : parts[1].substring(query + 1).split("&"))
				{
					int eq = pair.indexOf('=');
					if (eq > 0 && pair.substring(0, eq).equals("player"))
					{
						player = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
					}
				}
			}
		}
		String json = player == null ? null : players.get(player.toLowerCase(Locale.ROOT));
		int status = json == null ? 404 : 200;
		byte[] body = (json == null ? "{\"error\":\"player not found\"}" : json).getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
			+ "Content-Type: application/json\r\n"
			+ "Content-Length: " + body.length + "\r\n"
			+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
