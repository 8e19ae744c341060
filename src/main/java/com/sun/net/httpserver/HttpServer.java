/*
 * Runs a small HTTP/1.1 server that listens only on a loopback address, reads each request head
 * byte by byte, routes it to the context whose path is the longest prefix of the request path, and
 * buffers the handler's response until the exchange is closed. The expected call order is create,
 * bind if no address was given, createContext, optionally setExecutor, then start and finally
 * stop. The context map is shared between caller threads and serving threads under the server's
 * monitor. A volatile running flag tells the accept thread when to exit.
 */
package com.sun.net.httpserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.IoErrors2;
import unnamed.Logger2;

/**
 * Minimal HttpServer implementation that only serves GET requests on a loopback address
 * and rejects non-loopback bind addresses.
 */
public abstract class HttpServer
{
	/**
	 * Creates an unbound server.
	 */
	public static HttpServer create() throws IOException
	{
		// Returns an unbound server; bind must be called before start, or start throws.
		return create(null, 0);
	}

	protected HttpServer()
	{
	}

	/**
	 * Creates a server and optionally binds it to a loopback address.
	 */
	public static HttpServer create(InetSocketAddress address, int backlog) throws IOException
	{
		LocalServer server = new LocalServer();
		if (address != null)
		{
			server.bind(address, backlog);
		}
		return server;
	}

	/**
	 * Binds the server to a socket address and backlog.
	 */
	public abstract void bind(InetSocketAddress address, int backlog) throws IOException;

	/**
	 * Creates a context without a handler; a handler can be attached later.
	 */
	public abstract HttpContext createContext(String path);

	/**
	 * Creates an active context for the given path.
	 */
	public abstract HttpContext createContext(String path, HttpHandler handler);

	/**
	 * Returns the local address the server is bound to, or null if not bound.
	 */
	public abstract InetSocketAddress getAddress();

	/**
	 * Returns the executor used to handle accepted requests.
	 */
	public abstract Executor getExecutor();

	/**
	 * Removes a previously created context.
	 */
	public abstract void removeContext(HttpContext context);

	/**
	 * Removes the context registered for a path.
	 */
	public abstract void removeContext(String path);

	/**
	 * Sets the executor used to handle accepted requests.
	 */
	public abstract void setExecutor(Executor executor);

	/**
	 * Starts accepting connections in a daemon thread.
	 */
	public abstract void start();

	/**
	 * Stops this server. In-flight requests are not waited on.
	 */
	public abstract void stop(int delaySeconds);

	/**
	 * The concrete server behind both create methods; create(address, backlog) returns one
	 * directly.
	 */
	private static final class LocalServer extends HttpServer
	{
		private final Map<String, LocalContext> contexts = new HashMap<>();

		private ServerSocket listener;

		private Executor executor;

		/**
		 * Never reset by stop, so a stopped server cannot be started again.
		 */
		private boolean started;

		/**
		 * Volatile because the accept thread reads it without taking the server lock.
		 */
		private volatile boolean running;

		@Override
		public synchronized void bind(InetSocketAddress address, int backlog) throws IOException
		{
			if (listener != null)
			{
				throw new IOException("Already bound");
			}

			if (address == null || address.getAddress() == null || !address.getAddress().isLoopbackAddress())
			{
				throw new IOException("Only loopback callbacks are supported");
			}

			ServerSocket socket = new ServerSocket();
			try
			{
				// A backlog of zero or below becomes 1.
				socket.bind(address, Math.max(1, backlog));
				this.listener = socket;
			}
			catch (IOException ex)
			{
				// Closing here leaves listener null, so the socket does not leak and bind can be
				// tried again.
				socket.close();
				throw ex;
			}
		}

		@Override
		public synchronized HttpContext createContext(String path, HttpHandler handler)
		{
			if (path == null || !path.startsWith("/"))
			{
				throw new IllegalArgumentException("Invalid context path");
			}

			if (contexts.containsKey(path))
			{
				throw new IllegalArgumentException("Duplicate context");
			}

			LocalContext context = new LocalContext(this, path, handler);
			contexts.put(path, context);
			return context;
		}

		@Override
		public HttpContext createContext(String path)
		{
			return createContext(path, null);
		}

		@Override
		public synchronized InetSocketAddress getAddress()
		{
			return listener == null ? null : (InetSocketAddress) listener.getLocalSocketAddress();
		}

		@Override
		public Executor getExecutor()
		{
			return executor;
		}

		@Override
		public synchronized void removeContext(HttpContext context)
		{
			// Compares by identity, so a different context object that has the same path is
			// reported as unknown.
			if (contexts.get(context.getPath()) != context)
			{
				throw new IllegalArgumentException("Unknown context");
			}
			contexts.remove(context.getPath());
		}

		@Override
		public synchronized void removeContext(String path)
		{
			if (contexts.remove(path) == null)
			{
				throw new IllegalArgumentException("Unknown context");
			}
		}

		@Override
		public synchronized void setExecutor(Executor executor)
		{
			if (started)
			{
				throw new IllegalStateException("Already started");
			}
			this.executor = executor;
		}

		@Override
		public synchronized void start()
		{
			if (listener == null || listener.isClosed() || started)
			{
				throw new IllegalStateException("Not bound or already started");
			}

			started = true;
			running = true;
			// Daemon, so a server that is never stopped does not keep the JVM alive.
			Thread thread = new Thread(this::accept, "RuneLite-loopback-login");
			thread.setDaemon(true);
			thread.start();
		}

		@Override
		public synchronized void stop(int delaySeconds)
		{
			if (delaySeconds < 0)
			{
				throw new IllegalArgumentException("Negative delay");
			}

			// Closing the listener makes a blocked accept() throw, which ends the accept loop;
			// delaySeconds is only validated.
			running = false;
			if (listener != null)
			{
				try
				{
					listener.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}

		private void accept()
		{
			while (running)
			{
				try
				{
					Socket socket = listener.accept();
					// A five-second read timeout means a silent client ends serve with an
					// IOException instead of holding its thread.
					socket.setSoTimeout(5000);
					Runnable task = () -> serve(socket);
					try
					{
						// Read once into a local. With no executor, requests run on the accept
						// thread, so the next connection waits until this one is served.
						Executor executor = this.executor;
						if (executor == null)
						{
							task.run();
						}
						else
						{
							executor.execute(task);
						}
					}
					catch (RuntimeException ex)
					{
						// If the executor rejects the task with a runtime exception, only this
						// connection is closed and the loop keeps accepting.
						socket.close();
					}
				}
				catch (IOException ex)
				{
					// Once stop has closed the listener, accept errors end the loop; any other
					// accept error just retries.
					if (listener.isClosed())
					{
						break;
					}
				}
			}
		}

		private void serve(Socket socket)
		{
			try (Socket client = socket)
			{
				InputStream input = client.getInputStream();
				ByteArrayOutputStream headers = new ByteArrayOutputStream();
				int read;
				int marker = 0;
				// Read until the blank line ("\r\n\r\n") that ends the request headers
				while (headers.size() < 16 * 1024 && (read = input.read()) >= 0)
				{
					headers.write(read);
					marker = (marker << 8) | read;
					if (marker == 0x0D0A0D0A)
					{
						break;
					}
				}

				// The head was cut off at 16 KiB or the stream ended early. The socket is closed
				// with no response.
				if (marker != 0x0D0A0D0A)
				{
					return;
				}

				// split drops trailing empty strings, so the blank line that ends the head
				// produces no entry and lines holds only the request line and header lines.
				String[] lines = new String(headers.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n");
				// Expects exactly three space-separated parts, for example "GET /cb?code=1
				// HTTP/1.1", with a target starting with "/".
				String[] requestLine = lines[0].split(" ");
				if (requestLine.length != 3 || !requestLine[1].startsWith("/"))
				{
					return;
				}

				// A malformed target makes URI.create throw IllegalArgumentException, which the
				// outer catch swallows, closing the socket silently.
				URI uri = URI.create(requestLine[1]);
				LocalContext context = match(uri.getPath());
				Exchange exchange = new Exchange(client, uri, requestLine[0], requestLine[2], context);
				for (int i = 1; i < lines.length; i++)
				{
					int separator = lines[i].indexOf(':');
					// A header line with no colon, or with a colon at index 0, aborts the request
					// before any response is written.
					if (separator <= 0)
					{
						return;
					}
					exchange.requestHeaders.add(lines[i].substring(0, separator), lines[i].substring(separator + 1).trim());
				}

				try
				{
					// The method is checked first, so a POST to an unknown path gets 405, not 404.
					// Request bodies are never read.
					if (!"GET".equals(requestLine[0]))
					{
						exchange.sendResponseHeaders(405, -1);
					}
					else if (context == null || context.handler == null)
					{
						exchange.sendResponseHeaders(404, -1);
					}
					else
					{
						context.handler.handle(exchange);
					}
				}
				catch (Exception ex)
				{
					// A handler that already set a code keeps it even if it throws afterwards.
					// Whatever body it buffered is still sent by close.
					if (exchange.code == -1)
					{
						exchange.sendResponseHeaders(500, -1);
					}
				}
				finally
				{
					// close is what actually writes the status line, headers and body to the
					// socket.
					exchange.close();
				}
			}
			catch (IOException | IllegalArgumentException ignored)
			{
			}
		}

		/**
		 * Plain string prefix matching, so "/cb" also matches "/cbx". With contexts "/" and "/cb",
		 * the path "/cb/done" picks "/cb" because 3 > 1. Returns null when nothing matches.
		 * Synchronized because contexts can change on other threads.
		 */
		private synchronized LocalContext match(String path)
		{
			LocalContext best = null;
			for (LocalContext context : contexts.values())
			{
				if (path.startsWith(context.path) && (best == null || context.path.length() > best.path.length()))
				{
					best = context;
				}
			}
			return best;
		}
	}

	private static final class LocalContext extends HttpContext
	{
		/**
		 * Seen by every exchange on this context through Exchange.getAttribute's fallback.
		 */
		final Map<String, Object> attributes = new HashMap<>();

		final LocalServer server;

		final String path;

		/**
		 * Volatile because it may be set on a caller thread while serving threads read it.
		 */
		volatile HttpHandler handler;

		LocalContext(LocalServer server, String path, HttpHandler handler)
		{
			this.server = server;
			this.path = path;
			this.handler = handler;
		}

		@Override
		public Map<String, Object> getAttributes()
		{
			return attributes;
		}

		@Override
		public HttpHandler getHandler()
		{
			return handler;
		}

		@Override
		public String getPath()
		{
			return path;
		}

		@Override
		public HttpServer getServer()
		{
			return server;
		}

		@Override
		public void setHandler(HttpHandler handler)
		{
			// A handler can be set only once. A null handler or a second attempt is logged and
			// ignored, not thrown.
			if (handler == null || this.handler != null)
			{
				Logger2.log("Handler already set or null");
				return;
			}

			this.handler = handler;
		}
	}

	/**
	 * Collects the status code, headers and body in memory; nothing reaches the socket until
	 * close.
	 */
	private static final class Exchange extends HttpExchange
	{
		final Socket socket;

		final URI uri;

		final String method;

		final String protocol;

		final LocalContext context;

		final Headers requestHeaders = new Headers();

		final Headers responseHeaders = new Headers();

		final ByteArrayOutputStream body = new ByteArrayOutputStream();

		final Map<String, Object> attributes = new HashMap<>();

		/**
		 * Holds -1 until sendResponseHeaders records a code.
		 */
		int code = -1;

		boolean closed;

		Exchange(Socket socket, URI uri, String method, String protocol, LocalContext context)
		{
			this.socket = socket;
			this.uri = uri;
			this.method = method;
			this.protocol = protocol;
			this.context = context;
		}

		@Override
		public void close()
		{
			if (closed)
			{
				return;
			}

			closed = true;
			try
			{
				StringBuilder response = new StringBuilder();
				// An unset code is sent as 500. Every status uses the same fixed reason phrase.
				response.append("HTTP/1.1 ").append(code == -1 ? 500 : code).append(" Response\r\n");
				for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet())
				{
					String name = entry.getKey();
					// The exchange writes the framing headers itself; callers cannot set them.
					if (name.equalsIgnoreCase("Content-Length")
						|| name.equalsIgnoreCase("Connection")
						|| name.equalsIgnoreCase("Transfer-Encoding"))
					{
						continue;
					}

					// An invalid name, or a value containing CR or LF, throws before anything is
					// written. The catch below then closes the socket with no response.
					if (!name.matches("[A-Za-z0-9-]+"))
					{
						throw new IOException("Invalid header");
					}
					for (String value : entry.getValue())
					{
						if (value.contains("\r") || value.contains("\n"))
						{
							throw new IOException("Invalid header");
						}
						response.append(name).append(": ").append(value).append("\r\n");
					}
				}
				// The length comes from the buffered body, not from the responseLength argument.
				// For example, sendResponseHeaders(405, -1) still yields "Content-Length: 0".
				response
					.append("Content-Length: ").append(body.size()).append("\r\n")
					.append("Connection: close\r\n")
					.append("\r\n");
				OutputStream output = socket.getOutputStream();
				output.write(response.toString().getBytes(StandardCharsets.ISO_8859_1));
				body.writeTo(output);
				output.flush();
			}
			catch (IOException ignored)
			{
			}
			finally
			{
				try
				{
					socket.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}

		@Override
		public Object getAttribute(String name)
		{
			// Exchange attributes take precedence over the context's. A key set to null here still
			// shadows the context's value, because containsKey is checked rather than the value.
			return (attributes.containsKey(name) ? attributes : context.getAttributes()).get(name);
		}

		@Override
		public HttpContext getHttpContext()
		{
			return context;
		}

		@Override
		public InetSocketAddress getLocalAddress()
		{
			return (InetSocketAddress) socket.getLocalSocketAddress();
		}

		@Override
		public String getProtocol()
		{
			return protocol;
		}

		@Override
		public InetSocketAddress getRemoteAddress()
		{
			return (InetSocketAddress) socket.getRemoteSocketAddress();
		}

		@Override
		public InputStream getRequestBody()
		{
			// Always empty, because the request head is the only part ever read from the socket.
			return new ByteArrayInputStream(new byte[0]);
		}

		@Override
		public Headers getRequestHeaders()
		{
			return requestHeaders;
		}

		@Override
		public String getRequestMethod()
		{
			return method;
		}

		@Override
		public URI getRequestURI()
		{
			return uri;
		}

		@Override
		public OutputStream getResponseBody()
		{
			// Writes made after close stay in memory and are never sent.
			return body;
		}

		@Override
		public int getResponseCode()
		{
			return code;
		}

		@Override
		public Headers getResponseHeaders()
		{
			return responseHeaders;
		}

		@Override
		public void sendResponseHeaders(int responseCode, long responseLength) throws IOException
		{
			// Only the first call records a code. Any later call goes to IoErrors2.fail instead of
			// changing it.
			if (code == -1)
			{
				// Content-Length is finalized in close().
				code = responseCode;
				return;
			}
			IoErrors2.fail("Headers already sent");
		}

		@Override
		public void setAttribute(String name, Object value)
		{
			attributes.put(name, value);
		}

		@Override
		public void setStreams(InputStream input, OutputStream output)
		{
			throw new UnsupportedOperationException("Stream replacement");
		}
	}
}
