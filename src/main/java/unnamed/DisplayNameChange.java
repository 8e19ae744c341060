/*
 * Posts a display-name change as JSON to a session-scoped names endpoint and reads the reply back
 * into this object's fields. Each submit method checks the inherited wait and phase state, builds
 * the URL, headers and body, starts the call through pendingCall, then resets the fields and sets
 * phase and state. The parse methods take the result, display name and a session flag from
 * waitingRoomJson once processResponse accepts the reply. The build methods copy the inherited and
 * own fields into the single RequestBuilder the instance holds.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayNameChange extends WaitingRoom {

    public static final int DISPLAY_NAME_TYPE = 12;

    static final String DISPLAY_NAME_KEY = "displayName";
    static final String RESULT_KEY = "result";

    /**
     * Kept in scaled form: the parse methods store the matched value times a constant, and the
     * build methods multiply by another constant before passing it on.
     */
    int resultCode;
    String displayName;
    /**
     * Created once in the constructor, and every build method fills and returns this same
     * instance, so a later build overwrites what an earlier caller received.
     */
    final RequestBuilder request;

    public DisplayNameChange() {
        super();
        this.request = new RequestBuilder();
        // Each submit method starts its request through this host and keeps the returned value in
        // pendingResponse.
        pendingCall = new ServiceHost("Display Name Change Name", 1, 1);
    }

    /**
     * Static form of submitNameChange acting on target, with the same checks, request and state
     * changes; URL, connection and JSON failures go to ThrowableWrapper.wrap and the method
     * returns early.
     */
    public static void sendNameChange(DisplayNameChange target, String host, String session, String name) {
        if (target == null) {
            target.buildRequestParams();
        }
        // Nothing is sent unless the inherited wait check passes for target.
        if (!WaitingRoom.isWaitOverFor(target, 922911577)) return;
        GaussianKernels canceled = GaussianKernels.STATE_CANCELLED;
        // The submit methods set phase to STATE_CANCELLED after starting a request, so while phase
        // stays there a repeat call sends nothing.
        if (canceled == target.phase) return;
        // For host H and session S the endpoint is H/s=S/api/v1/names; host and session are joined
        // as given, with no encoding.
        String urlStr = host + "/s=" + session + "/api/v1/names";
        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            // A malformed URL is handed to ThrowableWrapper.wrap and the method returns before any
            // field changes.
            ThrowableWrapper.wrap(e);
            return;
        }
        RequestHeaders headers = new RequestHeaders();
        headers.putAcceptTypeChecked(MediaType.JSON, -1472327015);
        // Sends the stored waiting-room release value as a cookie alongside the JSON Accept type.
        headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
        Canvas2 canvas;
        try {
            canvas = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
        } catch (IOException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        try {
            // The body is an object with one key, so name x1 gives {"displayName":"x1"}.
            final JSONObject body = new JSONObject();
            body.put(DISPLAY_NAME_KEY, name);
            canvas.send(new JsonContentBuilder(body), (byte) 20);
        } catch (JSONException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        // The call starts before reset runs, and reset has to run before the state assignment
        // below, because reset writes its own state value that would otherwise replace it.
        target.pendingResponse = target.pendingCall.start(canvas, 841147024);
        target.reset(-1567924502);
        // Sets up the phase check above so that further calls return early.
        target.phase = canceled;
        target.state = 2116577809;
    }

    /**
     * Does nothing unless processResponse accepts the reply; otherwise it overwrites resultCode,
     * displayName and SessionState.connected from waitingRoomJson.
     */
    public void parseResult() {
        if (!processResponse((byte) 1)) return;
        String code = waitingRoomJson.optString(RESULT_KEY);
        StatusCode[] values = new StatusCode[] {StatusCode.SUCCESS};
        StatusCode result = values[0];
        // Only SUCCESS is compared, ignoring case; a match stores its flags scaled, and any other
        // or missing result stores -1 before the second scaling below.
        int value = result.name.equalsIgnoreCase(code) ? result.flags * -1792810951 : -1;
        resultCode = value * -1251336323;
        displayName = waitingRoomJson.optString(DISPLAY_NAME_KEY);
        // optBoolean yields false when the key is absent, so a reply without it sets the flag to
        // false.
        SessionState.connected = waitingRoomJson.optBoolean("waitingRoomSessionRevoked");
    }

    /**
     * Copies each field into the shared request with its own scale factor; any RuntimeException is
     * rethrown through MapRegion3.wrapException with tag th.ag().
     */
    public RequestBuilder buildRequest(int i) {
        try {
            request.setState(state * 138135281, 907127867);
            request.setErrorCode(errorCode * 68148307, (short) 14311);
            request.setErrorMessage(errorMessage, 1152263376);
            request.setSeedA(seedA * -1910004235, -1257765138);
            request.setSeedB(seedB * 1462196973, (byte) -35);
            request.setResultCode(resultCode * -793341483, 1856144260);
            request.setDisplayName(displayName, 57538908);
            return request;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "th.ag()");
        }
    }

    /**
     * Puts every field the build methods read back to fixed starting values; clearState writes the
     * same values without the exception wrapping.
     */
    void reset(int i) {
        try {
            state = -2116577809;
            errorCode = 1880176677;
            errorMessage = "";
            resultCode = 1251336323;
            displayName = "";
            seedA = 1613881763;
            seedB = -1394807525;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "th.ai()");
        }
    }

    /**
     * Instance form of the submit flow: a URL, connection or JSON failure goes to
     * ThrowableWrapper.wrap and the method returns, leaving pendingResponse and the fields
     * untouched.
     */
    public void submitNameChange(String host, String session, String name) {
        if (!WaitingRoom.isWaitOverFor(this, 119112501)) return;
        GaussianKernels canceled = GaussianKernels.STATE_CANCELLED;
        if (canceled == phase) return;
        String urlStr = host + "/s=" + session + "/api/v1/names";
        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        RequestHeaders headers = new RequestHeaders();
        headers.putAcceptTypeChecked(MediaType.JSON, 496410441);
        headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
        Canvas2 canvas;
        try {
            canvas = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
        } catch (IOException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        try {
            final JSONObject body = new JSONObject();
            body.put(DISPLAY_NAME_KEY, name);
            canvas.send(new JsonContentBuilder(body), (byte) -56);
        } catch (JSONException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        pendingResponse = pendingCall.start(canvas, 2012840926);
        // As in the static form, reset has to come before the state write two lines down, or its
        // own state value would replace it.
        reset(359178465);
        phase = canceled;
        state = 2116577809;
    }

    void clearState() {
        state = -2116577809;
        errorCode = 1880176677;
        errorMessage = "";
        resultCode = 1251336323;
        displayName = "";
        seedA = 1613881763;
        seedB = -1394807525;
    }

    /**
     * Same parsing as parseResult, but i must equal -829926911: the one-element loop always runs
     * its body, so any other i throws IllegalStateException after processResponse has already run,
     * wrapped with tag th.ao().
     */
    public void parseResultChecked(int i) {
        try {
            if (!processResponse((byte) 1)) return;
            String code = waitingRoomJson.optString(RESULT_KEY);
            StatusCode[] values = new StatusCode[] {StatusCode.SUCCESS};
            // Stays -1 when no status name matches the result text.
            int value = -1;
            for (int idx = 0; idx < values.length; ++idx) {
                if (i != -829926911) throw new IllegalStateException();
                StatusCode r = values[idx];
                if (r.name.equalsIgnoreCase(code)) {
                    if (i != -829926911) throw new IllegalStateException();
                    value = r.flags * -1792810951;
                    break;
                }
            }
            resultCode = value * -1251336323;
            displayName = waitingRoomJson.optString(DISPLAY_NAME_KEY);
            SessionState.connected = waitingRoomJson.optBoolean("waitingRoomSessionRevoked");
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "th.ao()");
        }
    }

    /**
     * Same flow as parseResult, with the same scale applied to the matched flags.
     */
    public void parseResultAlt() {
        if (!processResponse((byte) 1)) return;
        String code = waitingRoomJson.optString(RESULT_KEY);
        StatusCode[] values = new StatusCode[] {StatusCode.SUCCESS};
        StatusCode result = values[0];
        int value = result.name.equalsIgnoreCase(code) ? result.flags * -1792810951 : -1;
        resultCode = value * -1251336323;
        displayName = waitingRoomJson.optString(DISPLAY_NAME_KEY);
        SessionState.connected = waitingRoomJson.optBoolean("waitingRoomSessionRevoked");
    }

    /**
     * Same copying as buildRequest into the same shared object, without wrapping exceptions.
     */
    public RequestBuilder buildRequestParams() {
        request.setState(state * 138135281, 907127867);
        request.setErrorCode(errorCode * 68148307, (short) -7921);
        request.setErrorMessage(errorMessage, 1759225258);
        request.setSeedA(seedA * -1910004235, -1614519263);
        request.setSeedB(seedB * 1462196973, (byte) 114);
        request.setResultCode(resultCode * -793341483, 656499628);
        request.setDisplayName(displayName, -1422789022);
        return request;
    }

    /**
     * Same request flow as submitNameChange, but URL, connection and JSON failures become
     * RuntimeException and, like any other runtime failure, leave through MapRegion3.wrapException
     * with tag th.ax() instead of returning quietly.
     */
    public void submitNameChangeStrict(String host, String session, String name, int i) {
        try {
            if (!WaitingRoom.isWaitOverFor(this, 1893114184)) return;
            GaussianKernels canceled = GaussianKernels.STATE_CANCELLED;
            if (canceled == phase) return;
            String urlStr = host + "/s=" + session + "/api/v1/names";
            URL url = null;
            try {
                url = new URL(urlStr);
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
            RequestHeaders headers = new RequestHeaders();
            headers.putAcceptTypeChecked(MediaType.JSON, -1990263641);
            headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
            Canvas2 canvas = null;
            try {
                canvas = new Canvas2(url, HttpMethod.HTTP_POST, headers, SessionState.secureMode);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            try {
                final JSONObject body = new JSONObject();
                body.put(DISPLAY_NAME_KEY, name);
                canvas.send(new JsonContentBuilder(body), (byte) 45);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            pendingResponse = pendingCall.start(canvas, 258481969);
            reset(-861709392);
            phase = canceled;
            state = 2116577809;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "th.ax()");
        }
    }

    /**
     * Another copy of buildRequestParams that writes the same shared request.
     */
    public RequestBuilder buildRequestQuery() {
        request.setState(state * 138135281, 907127867);
        request.setErrorCode(errorCode * 68148307, (short) -6686);
        request.setErrorMessage(errorMessage, 36813802);
        request.setSeedA(seedA * -1910004235, 999207786);
        request.setSeedB(seedB * 1462196973, (byte) -9);
        request.setResultCode(resultCode * -793341483, 1150245928);
        request.setDisplayName(displayName, -585804219);
        return request;
    }
}
