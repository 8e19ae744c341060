/*
 * Tracks a display-name status check against a waiting-room service. Once
 * WaitingRoom.isWaitOverFor allows it, the refresh and request methods build a GET to base + "/s="
 * + segment + "/api/v1/status" with a JSON Accept header and the release cookie. They submit it to
 * this instance's ServiceHost, reset the fields and set phase to STATE_CANCELLED, which later
 * calls check before sending again. The readAttemptLimit methods then copy the "max" value under
 * "checkNameAttempts" from the processed response into seedB. buildRequest and prepareRequest copy
 * the fields into one shared ControlRecord. Numeric fields are stored multiplied by constants and
 * multiplied by other constants whenever they are read.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NameCheckStatus extends WaitingRoom
{
    static final String checkNameAttemptsKey;
    static final int retryLimit;
    static final int maxRetries;
    public static final int statusOk;
    /**
     * Reused by buildRequest and prepareRequest, so every caller receives the same object, and
     * each call overwrites it.
     */
    final ControlRecord request;
    
    /**
     * Clears the bits from..to inclusive. The mask OauthPayload.lookupLong returns for width
     * to-from+1 is shifted left by from, inverted, and ANDed in; from 4 and to 7, for example,
     * request width 4 shifted by 4. The unused parameter is not read.
     */
    public static long clearBitRange(final long value, final int from, final int to, final int unused) {
        long mask;
        try {
            mask = OauthPayload.lookupLong(to - from + 1, (byte)2);
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "tu.al()");
        }
        return value & ~(mask << from);
    }
    
    /**
     * Static form of refreshStatus. It passes SessionState.secureMode and sets phase to
     * STATE_CANCELLED. The extra argument is never read.
     */
    public static void refreshStatusFor(final NameCheckStatus nameCheckStatus, final String base, final String segment, final String extra, final int guard) {
        if (nameCheckStatus == null) {
            nameCheckStatus.refreshStatus(base, base, base, guard);
            return;
        }
        try {
            // Nothing is sent until the waiting room reports the wait as over; at that point, a
            // guard at or below -473090132 throws instead of returning.
            if (!WaitingRoom.isWaitOverFor(nameCheckStatus, 1799475224)) {
                if (guard <= -473090132) {
                    throw new IllegalStateException();
                }
                return;
            }
            else {
                // phase acts as a sent marker: once it is set to STATE_CANCELLED below, later
                // calls build no new request.
                if (nameCheckStatus.phase != GaussianKernels.STATE_CANCELLED) {
                    // For example, base "B" and segment "S" give "B/s=S/api/v1/status".
                    final String spec = base + "/s=" + segment + "/api/v1/status";
                    URL url;
                    try {
                        url = new URL(spec);
                    }
                    catch (MalformedURLException ex) {
                        // URL and connection errors are rethrown unchecked so the outer catch
                        // wraps them with the tag "tu.ax()".
                        throw new RuntimeException(ex);
                    }
                    final RequestHeaders requestHeaders = new RequestHeaders();
                    requestHeaders.putAcceptTypeChecked(MediaType.JSON, 1725035852);
                    // The cookie value comes from the static WaitingRoom.releaseCookie, so every
                    // instance sends the same value.
                    requestHeaders.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
                    Canvas2 request;
                    try {
                        request = new Canvas2(url, HttpMethod.HTTP_GET, requestHeaders, SessionState.secureMode);
                    }
                    catch (IOException ex2) {
                        throw new RuntimeException(ex2);
                    }
                    // The fields are reset only after a successful submit, so a failure above
                    // leaves them unchanged; pendingResponse keeps the submit result.
                    nameCheckStatus.pendingResponse = nameCheckStatus.pendingCall.submit(request, 1559814741);
                    nameCheckStatus.resetFields(851195508);
                    nameCheckStatus.phase = GaussianKernels.STATE_CANCELLED;
                    // state is assigned after resetFields and replaces the value that resetFields
                    // stored.
                    nameCheckStatus.state = 2116577809;
                }
                return;
            }
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "tu.ax()");
        }
    }
    
    public NameCheckStatus() {
        this.request = new ControlRecord();
        // Each instance gets its own ServiceHost, created with a fixed label.
        this.pendingCall = new ServiceHost("Display Name Status", 1, 1);
    }
    
    public ControlRecord buildRequest() {
        // Each field is multiplied by its read constant before being copied into the shared
        // request.
        this.request.setState(this.state * 138135281, 907127867);
        this.request.setErrorCode(this.errorCode * 68148307, (short)13077);
        this.request.setErrorMessage(this.errorMessage, 181683987);
        this.request.setSeedA(this.seedA * -1910004235, 850287718);
        this.request.setSeedB(this.seedB * 1462196973, (byte)-64);
        // The flag passed to ControlRecord.his is whether the read state equals 2.
        ControlRecord.his(this.request, 2 == this.state * 138135281, (short)2240);
        // The mask comes from the static releaseCookieExpiry, not from this instance.
        this.request.setMask(WaitingRoom.releaseCookieExpiry * 3672809389644817951L);
        return this.request;
    }
    
    public void readAttemptLimit() {
        // Runs only when processResponse returns true. A missing checkNameAttempts object leaves
        // seedB unchanged, while a missing or non-integer "max" throws JSONException, which
        // records UNKNOWN_ERROR with its message.
        if (this.processResponse((byte)1)) {
            try {
                final JSONObject optJSONObject = this.waitingRoomJson.optJSONObject(NameCheckStatus.checkNameAttemptsKey);
                if (optJSONObject != null) {
                    // seedB is stored as max times 1394807525, and the request builders read it
                    // back by multiplying by 1462196973.
                    this.seedB = optJSONObject.getInt("max") * 1394807525;
                }
            }
            catch (JSONException ex) {
                this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-77), ex.getMessage(), (byte)1);
            }
        }
    }
    
    void resetFields(final int i) {
        try {
            // Stores fixed values in all five fields; the parameter i is not read. clearCounters
            // and resetAll assign the same values.
            this.state = -2116577809;
            this.errorCode = 1880176677;
            this.errorMessage = "";
            this.seedA = 1613881763;
            this.seedB = -1394807525;
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "tu.ai()");
        }
    }
    
    void resetCounters() {
        // Differs from resetFields only in the values stored for state and seedA.
        this.state = -427931003;
        this.errorCode = 1737420522;
        this.errorMessage = "";
        this.seedA = 1086949663;
        this.seedB = -1394807525;
    }
    
    public ControlRecord prepareRequest(final int guard) {
        try {
            this.request.setState(this.state * 138135281, 907127867);
            this.request.setErrorCode(this.errorCode * 68148307, (short)-1799);
            this.request.setErrorMessage(this.errorMessage, -732620141);
            this.request.setSeedA(this.seedA * -1910004235, -1789259214);
            this.request.setSeedB(this.seedB * 1462196973, (byte)-55);
            final ControlRecord request = this.request;
            boolean b;
            // Same copying as buildRequest, except that when the read state equals 2, any guard
            // other than 816842047 throws, and the catch below wraps the exception.
            if (2 == this.state * 138135281) {
                if (guard != 816842047) {
                    throw new IllegalStateException();
                }
                b = true;
            }
            else {
                b = false;
            }
            ControlRecord.his(request, b, (short)18120);
            this.request.setMask(WaitingRoom.releaseCookieExpiry * 3672809389644817951L);
            return this.request;
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "tu.ag()");
        }
    }
    
    /**
     * Non-throwing variant. URL or connection failures go to ThrowableWrapper.wrap, and the method
     * returns with nothing submitted and no field changed.
     */
    public void requestStatus(final String base, final String segment, final String extra) {
        // Unlike refreshStatus, this method simply returns whenever the wait is not over, whatever
        // the arguments.
        if (WaitingRoom.isWaitOverFor(this, 1813029988)) {
            if (this.phase != GaussianKernels.STATE_CANCELLED) {
                final String spec = base + "/s=" + segment + "/api/v1/status";
                URL url;
                try {
                    url = new URL(spec);
                }
                catch (MalformedURLException ex) {
                    ThrowableWrapper.wrap(ex);
                    return;
                }
                final RequestHeaders requestHeaders = new RequestHeaders();
                requestHeaders.putAcceptTypeChecked(MediaType.JSON, 1308188405);
                requestHeaders.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
                Canvas2 request;
                try {
                    // Passes SessionState.secureMode, as refreshStatusFor does.
                    request = new Canvas2(url, HttpMethod.HTTP_GET, requestHeaders, SessionState.secureMode);
                }
                catch (IOException ex2) {
                    ThrowableWrapper.wrap(ex2);
                    return;
                }
                this.pendingResponse = this.pendingCall.submit(request, 491647159);
                this.resetFields(-2008922184);
                this.phase = GaussianKernels.STATE_CANCELLED;
                this.state = 2116577809;
            }
        }
    }
    
    void clearCounters() {
        // Same values as resetFields.
        this.state = -2116577809;
        this.errorCode = 1880176677;
        this.errorMessage = "";
        this.seedA = 1613881763;
        this.seedB = -1394807525;
    }
    
    public void readAttemptLimitChecked(final int guard) {
        try {
            // Checked form of readAttemptLimit. A guard of -927042761 throws when processResponse
            // fails, and also just before seedB would be written. Runtime errors are wrapped with
            // the tag "tu.ao()".
            if (!this.processResponse((byte)1)) {
                if (guard == -927042761) {
                    throw new IllegalStateException();
                }
            }
            else {
                try {
                    final JSONObject optJSONObject = this.waitingRoomJson.optJSONObject(NameCheckStatus.checkNameAttemptsKey);
                    if (optJSONObject != null) {
                        if (guard == -927042761) {
                            throw new IllegalStateException();
                        }
                        this.seedB = optJSONObject.getInt("max") * 1394807525;
                        return;
                    }
                }
                catch (JSONException ex2) {
                    this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-59), ex2.getMessage(), (byte)1);
                }
            }
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "tu.ao()");
        }
    }
    
    public void readAttemptLimitAlt() {
        // Same body as readAttemptLimit.
        if (this.processResponse((byte)1)) {
            try {
                final JSONObject optJSONObject = this.waitingRoomJson.optJSONObject(NameCheckStatus.checkNameAttemptsKey);
                if (optJSONObject != null) {
                    this.seedB = optJSONObject.getInt("max") * 1394807525;
                }
            }
            catch (JSONException ex) {
                this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-46), ex.getMessage(), (byte)1);
            }
        }
    }
    
    public void readAttemptLimitQuiet() {
        // Same body as readAttemptLimit.
        if (this.processResponse((byte)1)) {
            try {
                final JSONObject optJSONObject = this.waitingRoomJson.optJSONObject(NameCheckStatus.checkNameAttemptsKey);
                if (optJSONObject != null) {
                    this.seedB = optJSONObject.getInt("max") * 1394807525;
                }
            }
            catch (JSONException ex) {
                this.setError(WaitingRoomError.UNKNOWN_ERROR.getOrdinalChecked((byte)-70), ex.getMessage(), (byte)1);
            }
        }
    }
    
    void initDefaults() {
        // Stores a different state and seedA from resetFields; errorCode, errorMessage and seedB
        // match it.
        this.state = 1241428362;
        this.errorCode = 1880176677;
        this.errorMessage = "";
        this.seedA = 536018587;
        this.seedB = -1394807525;
    }
    
    public void refreshStatus(final String base, final String segment, final String extra, final int guard) {
        try {
            // Instance form of refreshStatusFor. It differs by building the request with
            // SessionState.connected instead of secureMode. The extra parameter is not read.
            if (!WaitingRoom.isWaitOverFor(this, 1799475224)) {
                if (guard <= -473090132) {
                    throw new IllegalStateException();
                }
                return;
            }
            else {
                if (this.phase != GaussianKernels.STATE_CANCELLED) {
                    final String spec = base + "/s=" + segment + "/api/v1/status";
                    URL url;
                    try {
                        url = new URL(spec);
                    }
                    catch (MalformedURLException ex) {
                        throw new RuntimeException(ex);
                    }
                    final RequestHeaders requestHeaders = new RequestHeaders();
                    requestHeaders.putAcceptTypeChecked(MediaType.JSON, 1725035852);
                    requestHeaders.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
                    Canvas2 request;
                    try {
                        request = new Canvas2(url, HttpMethod.HTTP_GET, requestHeaders, SessionState.connected);
                    }
                    catch (IOException ex2) {
                        throw new RuntimeException(ex2);
                    }
                    this.pendingResponse = this.pendingCall.submit(request, 1559814741);
                    this.resetFields(851195508);
                    this.phase = GaussianKernels.STATE_CANCELLED;
                    this.state = 2116577809;
                }
                return;
            }
        }
        catch (RuntimeException ex3) {
            throw MapRegion3.wrapException(ex3, "tu.ax()");
        }
    }
    
    void resetAll() {
        // Same values as resetFields and clearCounters.
        this.state = -2116577809;
        this.errorCode = 1880176677;
        this.errorMessage = "";
        this.seedA = 1613881763;
        this.seedB = -1394807525;
    }
    
    static {
        // Key of the response object whose "max" entry the readAttemptLimit methods store in
        // seedB.
        checkNameAttemptsKey = "checkNameAttempts";
        retryLimit = 22;
        maxRetries = 3;
        statusOk = 2;
    }
}
