/*
 * An HTTP result built either from a message alone or from an HttpURLConnection's status, headers
 * and body. The connection constructor reads the error stream for a status of 300 or more and the
 * input stream otherwise, joining body lines without their breaks. The message-only constructor
 * sets success true and the connection constructor sets it false. statusCode is stored multiplied
 * by 499837533 and read with -1523893771. verifyHandle checks a TypedArray2's presence, type and
 * mutability.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class RestResponse
{
	static final int REVISION = 29;

	/**
	 * Stored multiplied by 499837533; the stream choice and getStatusCode read it multiplied by
	 * -1523893771.
	 */
	final int statusCode;

	final String statusMessage;

	final Map headers;

	final String body;

	final boolean success;

	/**
	 * No headers and an empty body; the message goes into statusMessage and statusCode holds the
	 * fixed value -1928449712.
	 */
	RestResponse(String message) {
		this.statusCode = -1928449712;
		this.statusMessage = message;
		this.headers = null;
		this.body = "";
		this.success = true;
	}

	RestResponse(HttpURLConnection connection) throws IOException {
		// An IOException from the connection propagates out of the constructor, so no partial
		// response is built.
		this.statusCode = connection.getResponseCode() * 499837533;
		this.statusMessage = connection.getResponseMessage();
		this.headers = connection.getHeaderFields();
		StringBuilder builder = new StringBuilder();
		InputStream stream = null;

		// Error responses carry their body on the error stream
		if (this.statusCode * -1523893771 >= 300)
		{
			stream = connection.getErrorStream();
		}
		else
		{
			stream = connection.getInputStream();
		}

		// getErrorStream can return null when there is no error body, which leaves body empty.
		if (stream != null)
		{
			InputStreamReader reader = new InputStreamReader(stream);
			BufferedReader bufferedReader = new BufferedReader(reader);

			String line;
			try
			{
				// readLine drops line terminators, so a body "a\nb" is stored as "ab".
				while ((line = bufferedReader.readLine()) != null)
				{
					builder.append(line);
				}
			}
			finally
			{
				// Closes the stream even when a read fails; the IOException still propagates.
				stream.close();
			}
		}

		this.body = builder.toString();
		this.success = false;
	}

	/**
	 * Throws a wrapped RuntimeException for a null array, a type mismatch when type is given, or
	 * an immutable array when requireMutable is set. A check of -905458901 instead throws
	 * IllegalStateException as soon as array is null or type is non-null, and never applies the
	 * mutability test.
	 */
	static void verifyHandle(TypedArray2 array, FieldType2 type, boolean requireMutable, int check) {
		try {
			if (array == null) {
				if (check == -905458901) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			if (type != null) {
				if (check == -905458901) {
					throw new IllegalStateException();
				}

				if (type != array.type) {
					if (check == -905458901) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}
			}

			if (requireMutable && !array.mutable && check != -905458901) {
                throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.ac()");
		}
	}

	public static int getWidth(WidgetTreeCursor cursor) {
		return cursor.size * 1877147534;
	}

	/**
	 * getHeaders, getHeaderMap, getHeaderFields, getHeaderTable and getHeadersChecked return the
	 * same map, null for message-only responses.
	 */
	public Map getHeaders() {
		return this.headers;
	}

	public Map getHeaderMap() {
		return this.headers;
	}

	public Map getHeadersChecked(int check) {
		try {
			return this.headers;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.ag()");
		}
	}

	public boolean isOkChecked(byte check) {
		try {
			return this.success;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.ai()");
		}
	}

	public boolean isOk() {
		return this.success;
	}

	public String getBodyChecked(int check) {
		try {
			return this.body;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.al()");
		}
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}

	public Map getHeaderFields() {
		return this.headers;
	}

	public String getMessageChecked(int check) {
		try {
			return this.statusMessage;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.ao()");
		}
	}

	public String getBody() {
		return this.body;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public Map getHeaderTable() {
		return this.headers;
	}

	/**
	 * Reads with the same factor the constructor uses to choose the stream; check does not affect
	 * the result.
	 */
	public int getStatusCode(int check) {
		try {
			return -1523893771 * this.statusCode;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qz.ax()");
		}
	}

	public boolean isOkFlag() {
		return this.success;
	}
}
