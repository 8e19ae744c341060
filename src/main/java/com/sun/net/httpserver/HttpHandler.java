package com.sun.net.httpserver;

import java.io.IOException;

/**
 * Handles the requests of an {@link HttpContext}.
 */
public interface HttpHandler
{
	void handle(HttpExchange exchange) throws IOException;
}
