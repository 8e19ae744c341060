/*
 * Keeps a map of request header names to values and a separate map of media types to weights, and
 * copies the header map onto an HttpsURLConnection as request properties. Weights are clamped into
 * 0..1, and after each weight is put the Accept header is rebuilt from them by sorting the entries
 * with FloatEntryComparator and joining them with commas, adding a ;q= weight only below 1.
 * Authorization is written as the AuthScheme.schemeNameOf result, one space, then the credentials,
 * and Content-Type as MediaType.mediaTypeOf. Many instance methods and static methods taking the
 * target repeat the same steps, so both maps are state that any of them may change.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {

	/**
	 * Header name to value, both Strings, with names matched exactly since HashMap keys are
	 * case-sensitive. Every apply method copies this map onto the connection, and the getters
	 * return this same map rather than a copy.
	 */
	final Map headers = new HashMap();
	/**
	 * MediaType to Float weight, stored after clamping into 0..1. The Accept entry in headers is
	 * derived from this map, so it only changes when one of the put methods calls
	 * refreshAcceptHeader.
	 */
	final Map acceptQualities = new HashMap();
	/**
	 * Built with the root locale's symbols, so q values always take a point as their decimal
	 * separator.
	 */
	final DecimalFormat qualityFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
	static final String HEADER_AUTHORIZATION = "Authorization";
	static final String HEADER_ACCEPT = "Accept";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	
	public RequestHeaders() {
		// Overrides the three fraction digits of the pattern with two, so a weight of 0.8333 is
		// written as 0.83, while 0.5 stays 0.5 because the pattern's trailing fraction digits are
		// optional.
		qualityFormat.setMaximumFractionDigits(2);
	}

	public static int hashKey(Actor3 actor) {
		return actor.state.extraX * 228669945;
	}

	public static void putAcceptQuality(RequestHeaders target, MediaType type, float quality) {
		// Clamps first, so 1.5 is stored as 1 and -0.2 as 0; a NaN weight passes both Math calls
		// unchanged. Putting a type again replaces its earlier weight because the map is keyed by
		// type.
		target.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
		refreshAcceptHeader(target, 1664013772);
	}

	public static void setAuthorizationStatic(RequestHeaders target, AuthScheme scheme, String credentials, int check) {
		if (target == null) {
			target.setAuthorizationForScheme(scheme, credentials, check);
		} else {
			try {
				// Gives the scheme name, a space and the credentials exactly as passed, with no
				// encoding here; String.format writes a null credentials argument as the text
				// null. Runtime failures are rethrown through MapRegion3.wrapException with a
				// label.
				target.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 55), credentials}), 318107863);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.al()");
			}
		}
	}

	/**
	 * Same clamp-then-rebuild as putAcceptQuality, with failures wrapped; putAcceptType and
	 * putAcceptTypeChecked come here with weight 1, which is written without a q suffix.
	 */
	public static void putAcceptQualityChecked(RequestHeaders target, MediaType type, float quality, int check) {
		if (target == null) {
			target.putAcceptQualityInstance(type, quality, check);
		} else {
			try {
				target.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
				refreshAcceptHeader(target, 1630158781);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.ay()");
			}
		}
	}

	public static void applyHeadersChecked(RequestHeaders target, HttpsURLConnection connection, int check) {
		if (target == null) {
			target.applyAcceptHeaders(connection, check);
		} else {
			try {
				Iterator iterator = target.headers.entrySet().iterator();

				while (iterator.hasNext()) {
					if (check >= -1899293231) {
						throw new IllegalStateException();
					}
					Map.Entry entry = (Map.Entry) iterator.next();
					// setRequestProperty replaces any value the connection already holds for that
					// name.
					connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.ax()");
			}

		}
	}

	/**
	 * Must run before the connection is opened, since setRequestProperty throws
	 * IllegalStateException once connected. HashMap iteration order is unspecified, so headers are
	 * set in no fixed order.
	 */
	public static void applyAllHeaders(RequestHeaders target, HttpsURLConnection connection) {
		if (target == null) {
			target.applyRequestHeaders(connection);
		} else {
			Iterator iterator = target.headers.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}

		}
	}

	/**
	 * Same Authorization format as setAuthorizationStatic, without its wrapping of runtime
	 * failures.
	 */
	public static void setAuthorizationFor(RequestHeaders target, AuthScheme scheme, String credentials) {
		if (target == null) {
			target.setAuthorizationWithScheme(scheme, credentials);
		} else {
			target.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 79), credentials}), 318107863);
		}
	}

	public static void setTokenAuthorization(RequestHeaders target, String credentials) {
		if (target == null) {
			target.setTokenAuth(credentials);
		} else {
			// Passes AuthScheme.BEARER, so only the scheme name differs from the BASIC setters.
			setAuthorizationStatic(target, AuthScheme.BEARER, credentials, -2085085139);
		}
	}

	public static void refreshAcceptHeader(RequestHeaders target, int check) {
		if (target == null) {
			target.updateAcceptHeader(check);
		} else {
			try {
				// Removing first means an empty weight map leaves no Accept header at all rather
				// than an empty value; otherwise the value is rebuilt from scratch, replacing any
				// Accept set by hand through putHeader.
				target.headers.remove("Accept");
				if (!target.acceptQualities.isEmpty()) {
					if (check <= 1427118521) {
						throw new IllegalStateException();
					}
					target.headers.put("Accept", buildAcceptValue(target, -2122785059));
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.aj()");
			}

		}
	}

	public static void setContentType(RequestHeaders target, MediaType type, byte check) {
		if (target == null) {
			target.setContentTypeValue(type, check);
		} else {
			try {
				// Writes straight into headers, bypassing putHeader's name and value rules; a null
				// type throws inside the try and is rethrown wrapped.
				target.headers.put("Content-Type", type.mediaTypeOf((byte) -37));
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.ad()");
			}
		}
	}

	/**
	 * Builds an Accept header value from the weighted media types, appending a
	 * ";q=" weight for every type below 1.
	 */
	public static String buildAcceptValue(RequestHeaders target, int check) {
		if (target == null) {
			return target.buildAcceptHeader(check);
		} else {
			try {
				// The entries are copied into a list because a HashMap entry set cannot be sorted
				// in place; FloatEntryComparator sets the order in which types appear.
				ArrayList entries = new ArrayList(target.acceptQualities.entrySet());
				Collections.sort(entries, new FloatEntryComparator(target));
				StringBuilder builder = new StringBuilder();
				Iterator iterator = entries.iterator();

				while (iterator.hasNext()) {
					if (check >= -2071690240) {
						throw new IllegalStateException();
					}
					Map.Entry entry = (Map.Entry) iterator.next();
					// The comma goes before every entry but the first, so three types A, B and C
					// give A,B,C with no trailing comma, and an empty map gives an empty string.
					if (builder.length() > 0) {
						if (check >= -2071690240) {
							throw new IllegalStateException();
						}
						builder.append(",");
					}

					builder.append(((MediaType) entry.getKey()).mediaTypeOf((byte) -90));
					float quality = (Float) entry.getValue();
					// Weight 1 is left implicit; a type at 0.25 is written with ;q=0.25, and one
					// clamped to 0 with ;q=0, since the pattern's 0 before the point is required.
					if (quality < 1.0F) {
						if (check >= -2071690240) {
							throw new IllegalStateException();
						}
						String formatted = target.qualityFormat.format((double) quality);
						builder.append(";q=");
						builder.append(formatted);
					}
				}

				return builder.toString();
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.aa()");
			}
		}
	}

	public static void setBasicAuthorization(RequestHeaders target, String credentials) {
		if (target == null) {
			target.getHeaderMap();
		} else {
			// Passes AuthScheme.BASIC; the credentials are inserted as given, with no encoding in
			// this class.
			setAuthorizationStatic(target, AuthScheme.BASIC, credentials, -2085085139);
		}
	}

	public static void putAcceptType(RequestHeaders target, MediaType type) {
		if (target == null) {
			target.buildAcceptString();
		} else {
			// Weight 1 is written as the bare type with no q parameter.
			putAcceptQualityChecked(target, type, 1.0F, -1606417370);
		}
	}

	/**
	 * Instance form of buildAcceptValue with the same sorting, separators and q formatting.
	 */
	String buildAcceptHeader(int check) {
		try {
			ArrayList entries = new ArrayList(this.acceptQualities.entrySet());
			Collections.sort(entries, new FloatEntryComparator(this));
			StringBuilder builder = new StringBuilder();
			Iterator iterator = entries.iterator();

			while (iterator.hasNext()) {
				if (check >= -2071690240) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				if (builder.length() > 0) {
					if (check >= -2071690240) {
						throw new IllegalStateException();
					}
					builder.append(",");
				}

				builder.append(((MediaType) entry.getKey()).mediaTypeOf((byte) -90));
				float quality = (Float) entry.getValue();
				if (quality < 1.0F) {
					if (check >= -2071690240) {
						throw new IllegalStateException();
					}
					String formatted = this.qualityFormat.format((double) quality);
					builder.append(";q=");
					builder.append(formatted);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.aa()");
		}
	}

	/**
	 * Same scheme, space, credentials format as setAuthorizationStatic; only the byte passed to
	 * schemeNameOf differs.
	 */
	void setAuthorizationHeader(AuthScheme scheme, String credentials) {
		this.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 33), credentials}), 318107863);
	}

	public void setContentTypeValue(MediaType type, byte check) {
		try {
			this.headers.put("Content-Type", type.mediaTypeOf((byte) -37));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.ad()");
		}
	}

	void setCredentials(AuthScheme scheme, String credentials) {
		this.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 121), credentials}), 318107863);
	}

	/**
	 * Same copy as applyAllHeaders, with the same need to run before the connection opens.
	 */
	public void applyRequestHeaders(HttpsURLConnection connection) {
		Iterator iterator = this.headers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

	}

	public void removeHeader(String name, int check) {
		try {
			// Null or empty names are ignored. Removing Accept here leaves acceptQualities intact,
			// so the next weight put brings Accept back.
			if (name != null && !name.isEmpty()) {
				if (check <= 1509968863) {
					throw new IllegalStateException();
				}
				this.headers.remove(name);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.ag()");
		}

	}

	public void removeHeaderIfPresent(String name) {
		if (name != null && !name.isEmpty()) {
			this.headers.remove(name);
		}

	}

	public void putHeader(String name, String value, int check) {
		// Null or empty names are ignored and a null value is stored as an empty string, so values
		// put through here are never null; callers pass 318107863 as check, and any other value
		// ends in a wrapped IllegalStateException.
		if (name != null) {
			try {
				if (check != 318107863) {
					throw new IllegalStateException();
				}
				if (!name.isEmpty() && check == 318107863) {
					this.headers.put(name, value != null ? value : "");
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rn.ai()");
			}
		}
	}

	void updateAcceptHeader(int check) {
		try {
			this.acceptQualities.remove("Accept");
			if (!this.acceptQualities.isEmpty()) {
				if (check <= 1427118521) {
					throw new IllegalStateException();
				}
				this.headers.put("Accept", buildAcceptValue(this, -2122785059));
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.aj()");
		}

	}

	/**
	 * Same rules as putHeader without the check argument.
	 */
	public void putHeaderValue(String name, String value) {
		if (name != null && !name.isEmpty()) {
			this.headers.put(name, value != null ? value : "");
		}
	}

	/**
	 * Instance form of setAuthorizationStatic with the same format and failure wrapping.
	 */
	void setAuthorizationForScheme(AuthScheme scheme, String credentials, int check) {
		try {
			this.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 55), credentials}), 318107863);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.al()");
		}
	}

	public void removeContentType(int check) {
		try {
			this.headers.remove("Content-Type");
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.am()");
		}
	}

	public void applyHeadersTo(HttpsURLConnection connection) {
		Iterator iterator = this.headers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

	}

	/**
	 * Returns the live map, so entries put through it skip the empty-name and null-value rules of
	 * putHeader.
	 */
	public Map getHeadersChecked(int check) {
		return this.headers;
	}

	public Map getHeaderMap() {
		return this.headers;
	}

	public void setHeaderValue(String name, String value) {
		if (name != null && !name.isEmpty()) {
			this.headers.put(name, value != null ? value : "");
		}
	}

	public void setBasicAuth(String credentials, short check) {
		try {
			// Passes AuthScheme.BASIC, so the header is the basic scheme name, a space and the
			// credentials as given.
			setAuthorizationStatic(this, AuthScheme.BASIC, credentials, -2085085139);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.as()");
		}
	}

	public void setTokenAuth(String credentials) {
		setAuthorizationStatic(this, AuthScheme.BEARER, credentials, -2085085139);
	}

	public void setBearerAuth(String credentials, int check) {
		try {
			setAuthorizationStatic(this, AuthScheme.BEARER, credentials, -2085085139);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.au()");
		}
	}

	public void putAcceptTypeChecked(MediaType type, int check) {
		try {
			putAcceptQualityChecked(this, type, 1.0F, -1863215060);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.av()");
		}
	}

	/**
	 * Copies every entry of headers, not only Accept, onto the connection.
	 */
	public void applyAcceptHeaders(HttpsURLConnection connection, int check) {
		try {
			Iterator iterator = this.headers.entrySet().iterator();

			while (iterator.hasNext()) {
				if (check >= -1899293231) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.ax()");
		}

	}

	/**
	 * Same clamp-then-rebuild as putAcceptQuality, with failures wrapped.
	 */
	void putAcceptQualityInstance(MediaType type, float quality, int check) {
		try {
			this.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
			refreshAcceptHeader(this, 1630158781);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rn.ay()");
		}
	}

	void setAuthorizationWithScheme(AuthScheme scheme, String credentials) {
		this.putHeader("Authorization", java.lang.String.format("%s %s", new Object[] {AuthScheme.schemeNameOf(scheme, (byte) 79), credentials}), 318107863);
	}

	public void setContentTypeFromMedia(MediaType type) {
		// Unlike setContentType, a null type throws NullPointerException without wrapping.
		this.headers.put("Content-Type", type.mediaTypeOf((byte) -53));
	}

	public void setBasicAuthValue(String credentials) {
		setAuthorizationStatic(this, AuthScheme.BASIC, credentials, -2085085139);
	}

	public void setBasicAuthAlt(String credentials) {
		setAuthorizationStatic(this, AuthScheme.BASIC, credentials, -2085085139);
	}

	/**
	 * Same output as buildAcceptHeader; an empty weight map gives an empty string.
	 */
	String buildAcceptString() {
		ArrayList entries = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(entries, new FloatEntryComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).mediaTypeOf((byte) -24));
			float quality = (Float) entry.getValue();
			if (quality < 1.0F) {
				String formatted = this.qualityFormat.format((double) quality);
				builder.append(";q=");
				builder.append(formatted);
			}
		}

		return builder.toString();
	}

	/**
	 * Same clamp-then-rebuild as putAcceptQuality; only the check passed to refreshAcceptHeader
	 * differs.
	 */
	void putAcceptQualityLate(MediaType type, float quality) {
		this.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
		refreshAcceptHeader(this, 1763904875);
	}

	void putAcceptQualityMid(MediaType type, float quality) {
		this.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
		refreshAcceptHeader(this, 1539184980);
	}

	public void setContentTypeAlt(MediaType type) {
		this.headers.put("Content-Type", type.mediaTypeOf((byte) -49));
	}

	void putAcceptQualityOther(MediaType type, float quality) {
		this.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
		refreshAcceptHeader(this, 1458188605);
	}

	void resetAcceptHeader() {
		// Same steps as refreshAcceptHeader: with no weights, no Accept header remains.
		this.headers.remove("Accept");
		if (!this.acceptQualities.isEmpty()) {
			this.headers.put("Accept", buildAcceptValue(this, -2118566985));
		}

	}

	String buildAcceptStringAlt() {
		ArrayList entries = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(entries, new FloatEntryComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).mediaTypeOf((byte) -60));
			float quality = (Float) entry.getValue();
			if (quality < 1.0F) {
				String formatted = this.qualityFormat.format((double) quality);
				builder.append(";q=");
				builder.append(formatted);
			}
		}

		return builder.toString();
	}

	public void setContentTypeLate(MediaType type) {
		this.headers.put("Content-Type", type.mediaTypeOf((byte) -112));
	}

	void putAcceptQualityFinal(MediaType type, float quality) {
		this.acceptQualities.put(type, Math.max(0.0F, Math.min(1.0F, quality)));
		refreshAcceptHeader(this, 2135235104);
	}

	public void setBearerAuthValue(String credentials) {
		setAuthorizationStatic(this, AuthScheme.BEARER, credentials, -2085085139);
	}

	String buildAcceptStringLast() {
		ArrayList entries = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(entries, new FloatEntryComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = entries.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).mediaTypeOf((byte) -20));
			float quality = (Float) entry.getValue();
			if (quality < 1.0F) {
				String formatted = this.qualityFormat.format((double) quality);
				builder.append(";q=");
				builder.append(formatted);
			}
		}

		return builder.toString();
	}
	
	/**
	 * Static, so one value is shared by all instances.
	 */
	static int sequence = 0; 
	static final int SMALL_LIMIT = 25;
	static final int LARGE_LIMIT = 150;

}
