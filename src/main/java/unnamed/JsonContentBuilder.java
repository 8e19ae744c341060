/*
 * Holds one JSONObject as a request body, built from a JSONObject, a String or UTF-8 bytes, and
 * serializes it back to UTF-8 bytes. Parsing depends on the first character: '{' makes the object
 * itself, '[' makes a new object holding the array under ARRAY_KEY, and anything else raises
 * UnsupportedEncodingException. That exception also carries the message of any JSONException. The
 * byte paths decode UTF-8 and then call parseInto with flag 1. Every MediaType getter returns
 * MediaType.JSON.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContentBuilder implements RequestBody {
    /**
     * A top-level array is stored under this key. Parsing [1,2] sets json to
     * {"arrayValues":[1,2]}, and serializing then yields that wrapping object, not the bare array.
     */
    static final String ARRAY_KEY="arrayValues";
    static final int FLAG_CODE=77;
    static final int FORMAT_VERSION=2;
    /**
     * May be null if the JSONObject constructor received null, in which case getBytes2 and
     * getBodyBytes return an empty array.
     */
    JSONObject json;

    public JsonContentBuilder(JSONObject jSONObject) {
        this.json=jSONObject;
    }

    /**
     * Stores easing as the holder's tertiaryKind.
     */
    public static void bindState(SlotHolder slotHolder, Easing easing) {
        if(slotHolder==null) {
            slotHolder.setTertiaryKind(easing);
        }
        slotHolder.tertiaryKind=easing;
    }

    public JsonContentBuilder(String str) throws UnsupportedEncodingException {
        parseInto(this, str, (byte) 1);
    }

    /**
     * guard must be 1 whenever the text starts with '{' or '['. Otherwise an IllegalStateException
     * is raised and then passed to wrapException with tag wd.av().
     */
    public static void parseInto(JsonContentBuilder jsonContentBuilder, String str, byte guard) throws UnsupportedEncodingException {
        if (jsonContentBuilder == null) {
            jsonContentBuilder.parseJsonString(str, guard);
            return;
        }
        try {
            // Only the very first character is checked, so " {}" with a leading space is rejected
            // as invalid.
            if (str.charAt(0) == '{') {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                jsonContentBuilder.json = new JSONObject(str);
            } else if (str.charAt(0) != '[') {
                // This checked exception matches neither catch below, so it reaches the caller as
                // is.
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                JSONArray jSONArray = new JSONArray(str);
                jsonContentBuilder.json = new JSONObject();
                jsonContentBuilder.json.put(ARRAY_KEY, jSONArray);
            }
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "wd.av()");
        }
    }

    public JsonContentBuilder(byte[] bytes) throws UnsupportedEncodingException {
        parseBytesChecked(bytes, (byte) -69);
    }

    /**
     * Always parses with flag 1, whatever guard is. Runtime failures are tagged wd.am().
     */
    void parseBytesChecked(byte[] bytes, byte guard) throws UnsupportedEncodingException {
        try {
            parseInto(this, new String(bytes, "UTF-8"), (byte) 1);
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException(runtimeException, "wd.am()");
        }
    }

    /**
     * Uses the same first-character dispatch as parseInto, but takes no flag and does no runtime
     * wrapping, so an empty string throws StringIndexOutOfBoundsException directly.
     */
    public static void parseJsonInto(JsonContentBuilder jsonContentBuilder, String str) throws UnsupportedEncodingException {
        if (jsonContentBuilder == null) {
            jsonContentBuilder.parseString(str);
        }
        try {
            if (str.charAt(0) == '{') {
                jsonContentBuilder.json = new JSONObject(str);
            } else if (str.charAt(0) != '[') {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                JSONArray jSONArray = new JSONArray(str);
                jsonContentBuilder.json = new JSONObject();
                jsonContentBuilder.json.put(ARRAY_KEY, jSONArray);
            }
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    void setFromBytes(byte[] bytes) throws UnsupportedEncodingException {
        parseInto(this, new String(bytes, "UTF-8"), (byte) 1);
    }

    /**
     * Has the same body as parseJsonInto.
     */
    public static void loadJson(JsonContentBuilder jsonContentBuilder, String str) throws UnsupportedEncodingException {
        if (jsonContentBuilder == null) {
            jsonContentBuilder.getHeaders();
        }
        try {
            if (str.charAt(0) == '{') {
                jsonContentBuilder.json = new JSONObject(str);
            } else if (str.charAt(0) != '[') {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                JSONArray jSONArray = new JSONArray(str);
                jsonContentBuilder.json = new JSONObject();
                jsonContentBuilder.json.put(ARRAY_KEY, jSONArray);
            }
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    /**
     * Instance form of the unflagged dispatch used by parseJsonInto.
     */
    void parseString(String str) throws UnsupportedEncodingException {
        try {
            if (str.charAt(0) == '{') {
                this.json = new JSONObject(str);
            } else if (str.charAt(0) != '[') {
                throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            } else {
                JSONArray jSONArray = new JSONArray(str);
                this.json = new JSONObject();
                this.json.put(ARRAY_KEY, jSONArray);
            }
        } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }

    void parseBytes(byte[] bytes) throws UnsupportedEncodingException {
        parseInto(this, new String(bytes, "UTF-8"), (byte) 1);
    }

    @Override
    public MediaType getHeaders() {
        return MediaType.JSON;
    }

    @Override
    public MediaType getStream() {
        return MediaType.JSON;
    }

    @Override
    public MediaType getEncoding() {
        return MediaType.JSON;
    }

    @Override
    public MediaType getContentType() {
        return MediaType.JSON;
    }

    @Override
    public MediaType getPart(byte guard) {
        try {
            return MediaType.JSON;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "wd.ax()");
        }
    }

    @Override
    public byte[] getBytes2() throws UnsupportedEncodingException {
        // Reads the field once so that the null check and toString act on the same reference.
        JSONObject json = this.json;
        if (json == null) {
            return new byte[0];
        }
        // Naming the charset as a string makes getBytes declare UnsupportedEncodingException,
        // which is why the throws clause is present, although every Java platform supports UTF-8.
        return json.toString().getBytes("UTF-8");
    }

    @Override
    public byte[] getBytesChunk(int i) throws UnsupportedEncodingException {
        try {
            JSONObject json = this.json;
            if (json == null) {
                if (i != -1614216918) {
                    throw new IllegalStateException();
                }
                return new byte[0];
            }
            return json.toString().getBytes("UTF-8");
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "wd.ao()");
        }
    }

    @Override
    public byte[] getBodyBytes() throws UnsupportedEncodingException {
        JSONObject json = this.json;
        if (json == null) {
            return new byte[0];
        }
        return json.toString().getBytes("UTF-8");
    }

    /**
     * This method and the two getters below return the field itself, so edits made through the
     * result change what the byte getters serialize.
     */
    public JSONObject getJsonView(int i) {
        try {
            return this.json;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "wd.ay()");
        }
    }

    public JSONObject getJsonObject() {
        return this.json;
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Uses the same flagged dispatch as parseInto but declares no checked exception. The outer
     * catch passes every Throwable, including UnsupportedEncodingException, to rethrow, which
     * throws it unchanged.
     */
    void parseJsonString(String str, byte guard) {
        try {
            try {
                if (str.charAt(0) == '{') {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    this.json = new JSONObject(str);
                    return;
                } else if (str.charAt(0) != '[') {
                    throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
                } else {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }
                    JSONArray jSONArray = new JSONArray(str);
                    this.json = new JSONObject();
                    this.json.put(ARRAY_KEY, jSONArray);
                }
            } catch (JSONException e) {
                throw new UnsupportedEncodingException(e.getMessage());
            } catch (RuntimeException runtimeException) {
                throw MapRegion3.wrapException(runtimeException, "wd.av()");
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception checks.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
