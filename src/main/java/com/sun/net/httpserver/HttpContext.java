package com.sun.net.httpserver;

import java.util.Map;

/**
 * A path of an {@link HttpServer} and the handler that serves it.
 */
public abstract class HttpContext
{
	protected HttpContext()
	{
	}

	public abstract HttpHandler getHandler();

	public abstract void setHandler(HttpHandler handler);

	public abstract String getPath();

	public abstract HttpServer getServer();

	public abstract Map<String, Object> getAttributes();
}
