/*
 * Stand-in for the account API and the update file (BlstAccount.API, property blst.api): a small HTTP
 * server on the loopback interface that keeps its own accounts and sessions.
 *   POST /api/account/login   {"username","password"} -> 200 {"session","characterId","displayName"},
 *                             401 {"error"} for an unknown name or a wrong password
 *   GET  /api/account/me      (Authorization: Bearer SESSION) -> 200 {"characterId","displayName"}, 401 {"error"}
 *   POST /api/account/logout  (Authorization: Bearer SESSION) -> 204, the session ends
 *   GET  /launcher/android.json -> the version file of the data folder, read on each request
 * Accounts live in accounts.tsv of the data folder: name, password, character id, display name, tab separated.
 * Sessions it issues live in memory until logout or exit.
 *
 * Run: java stubs/account/AccountStub.java PORT [DATA_FOLDER]   (PORT 0 takes a free port; folder stubs/account)
 * It prints "listening on PORT" once it accepts connections; point a run at it with blst.api=http://127.0.0.1:PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountStub
{
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, String[]> SESSIONS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/account");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/account/login", exchange -> login(exchange, data));
		server.createContext("/api/account/me", AccountStub::me);
		server.createContext("/api/account/logout", AccountStub::logout);
		server.createContext("/launcher/android.json", exchange ->
			answer(exchange, 200, Files.readString(data.resolve("android.json"), StandardCharsets.UTF_8)));
		server.start();
		System.out.println("listening on " + server.getAddress().getPort());
		System.out.flush();
	}

	private static void login(HttpExchange exchange, Path data) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String name = field(body, "username");
		String password = field(body, "password");
		for (String line : Files.readAllLines(data.resolve("accounts.tsv"), StandardCharsets.UTF_8))
		{
			String[] account = line.split("\t");
			if (account.length == 4 && name != null && account[0].equalsIgnoreCase(name.trim()) && account[1].equals(password))
			{
				byte[] secret = new byte[24];
				RANDOM.nextBytes(secret);
				String session = HexFormat.of().formatHex(secret);
				SESSIONS.put(session, account);
				answer(exchange, 200, "{\"session\":\"" + session + "\",\"characterId\":" + account[2]
					+ ",\"displayName\":\"" + account[3] + "\"}");
				return;
			}
		}
		answer(exchange, 401, "{\"error\":\"Wrong name or password\"}");
	}

	private static void me(HttpExchange exchange) throws IOException
	{
		String[] account = SESSIONS.get(bearer(exchange));
		if (account == null)
		{
			answer(exchange, 401, "{\"error\":\"Session expired\"}");
			return;
		}
		answer(exchange, 200, "{\"characterId\":" + account[2] + ",\"displayName\":\"" + account[3] + "\"}");
	}

	private static void logout(HttpExchange exchange) throws IOException
	{
		SESSIONS.remove(bearer(exchange));
		exchange.sendResponseHeaders(204, -1);
		exchange.close();
	}

	private static String bearer(HttpExchange exchange)
	{
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
	}

	/** The string value of a top-level field of a flat JSON object, with \" and \\ unescaped. */
	private static String field(String json, String name)
	{
		Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
	}

	private static void answer(HttpExchange exchange, int status, String json) throws IOException
	{
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
