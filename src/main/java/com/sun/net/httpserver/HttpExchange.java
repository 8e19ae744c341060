/*
 * Declares, without implementing, what a handler can use of one request and its reply: the
 * request's headers, URI, method and body stream, the response's headers, status code and body
 * stream, the addresses of both ends, and named attributes. An HttpHandler receives one of these
 * in handle. Because it is AutoCloseable, a handler can close it with try-with-resources.
 */
package com.sun.net.httpserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;

/**
 * One request received by an {@link HttpServer} and the response a handler gives to it.
 */
public abstract class HttpExchange implements AutoCloseable
{
	protected HttpExchange()
	{
	}

	public abstract Headers getRequestHeaders();

	public abstract Headers getResponseHeaders();

	public abstract URI getRequestURI();

	public abstract String getRequestMethod();

	public abstract HttpContext getHttpContext();

	@Override
	public abstract void close();

	public abstract InputStream getRequestBody();

	public abstract OutputStream getResponseBody();

	public abstract void sendResponseHeaders(int responseCode, long responseLength) throws IOException;

	public abstract InetSocketAddress getRemoteAddress();

	public abstract int getResponseCode();

	public abstract InetSocketAddress getLocalAddress();

	public abstract String getProtocol();

	public abstract Object getAttribute(String name);

	public abstract void setAttribute(String name, Object value);

	public abstract void setStreams(InputStream input, OutputStream output);
}
