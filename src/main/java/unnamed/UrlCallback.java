package unnamed;

import java.net.URL;

interface UrlCallback {

	void onUrlReceived(URL url);

	/**
	 * The path is passed alongside the URL being requested.
	 */
	void onUrlRequest(URL url, String path);
}
