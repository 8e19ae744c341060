/*
 * Asks a web service over HTTP whether a display name is available, and keeps the parsed reply in
 * fields that can be copied into a reusable LogConfig. A check method (checkName, checkNameAlt,
 * checkNameOrThrow or the static startCheck) first waits until WaitingRoom.isWaitOverFor allows
 * it. It then sends a JSON GET with the waiting-room release cookie through pendingCall, resets
 * the result fields and sets phase, so later calls return early while phase keeps that value. Once
 * a reply is in, one of the applyResult methods reads the result label, availability, names and
 * attempt counts from waitingRoomJson; error replies go through the error handlers, and getParams
 * or buildParams export the fields. sortRange is a separate multi-key quicksort over WorldEntry
 * arrays.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on WaitingRoom, whose state, errorCode, errorMessage, seedA, seedB, phase, pendingCall,
 * pendingResponse and waitingRoomJson members this class reads and writes throughout.
 */
public class DisplayNameCheck extends WaitingRoom {

    static final int sentinelCode = 89;
    static final String normalisedDisplayNameKey = "normalisedDisplayName";
    static final String displayNameKey = "displayName";
    static final String availableKey = "available";
    static final String resultKey = "result";
    /**
     * Availability flag from the last applied reply; it is false after a reset and when the reply
     * lacks the key, because optBoolean defaults to false.
     */
    boolean available;
    String displayName;
    /**
     * Holds the matched Availability weight multiplied by two constants. Reset stores -787177873,
     * the same value an unmatched result label (weight -1) produces, so this field alone cannot
     * tell a reset from an unknown label.
     */
    int resultIndex;
    /**
     * Normalised form of the name as returned in the reply; it is empty after a reset or when the
     * key is missing.
     */
    String normalisedDisplayName;
    /**
     * A single LogConfig instance that getParams and buildParams refill and return on every call,
     * so a caller holding an earlier result sees it change on the next export.
     */
    final LogConfig params = new LogConfig();

    /**
     * Returns every result field to its pre-reply value; z is not read. The values match what the
     * apply methods would store for an unmatched label and for attempts with current and max of
     * -1. For example, -1613881763 * -1 = 1613881763 for seedA, and 1394807525 * -1 = -1394807525
     * for seedB.
     */
    void reset(int z) {
        try {
            state = -2116577809;
            errorCode = 1880176677;
            errorMessage = "";
            resultIndex = -787177873;
            available = false;
            displayName = "";
            normalisedDisplayName = "";
            seedA = 1613881763;
            seedB = -1394807525;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ai(" + ')');
        }
    }

    /**
     * Creates the ServiceHost that every check method submits its request through.
     */
    public DisplayNameCheck() {
        pendingCall = new ServiceHost("Display Name Check Name", 1, 1);
    }

    /**
     * Static form of checkName for the given instance; it takes the same steps and sets the same
     * final state.
     */
    public static void startCheck(DisplayNameCheck check, String host, String sessionId, String displayName) {
        if (check == null) {
            check.checkNameAlt(host, host, host);
            return;
        }
        // Nothing is sent unless WaitingRoom.isWaitOverFor reports true for this instance.
        if (!WaitingRoom.isWaitOverFor(check, -28572299)) 
            return;
        // phase is set to STATE_CANCELLED right after a request is submitted below, so this
        // returns early for as long as phase still holds that value.
        if (GaussianKernels.STATE_CANCELLED == check.phase) 
            return;
        // Only the display name is URL-encoded; host and sessionId are inserted into the path
        // exactly as given.
        String url = host + "/s=" + sessionId + "/api/v1/names?displayName=" + SceneInputHandler.urlEncode(displayName, (byte) 95);
        URL validUrl;
        try {
            validUrl = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL is handed to ThrowableWrapper.wrap, and the method returns without
            // submitting or resetting, so phase and state keep their old values.
            ThrowableWrapper.wrap(e);
            return;
        }
        RequestHeaders headers = new RequestHeaders();
        headers.putAcceptTypeChecked(MediaType.JSON, 1325170559);
        // The cookie value comes from the shared static WaitingRoom.releaseCookie, so each check
        // sends whatever value is stored there at call time.
        headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
        Canvas2 query;
        try {
            query = new Canvas2(validUrl, HttpMethod.HTTP_GET, headers, SessionState.secureMode);
        } catch (IOException e) {
            // An IOException while building the request also returns before anything is submitted
            // or reset.
            ThrowableWrapper.wrap(e);
            return;
        }
        // Submitting comes before the reset, and phase and state are written last. This way the
        // fields hold reset values while the reply is pending, and the phase guard above blocks a
        // second request.
        check.pendingResponse = check.pendingCall.submit(query, 511031666);
        check.reset(-439943106);
        check.phase = GaussianKernels.STATE_CANCELLED;
        check.state = 2116577809;
    }

    // Quicksort of entries[low..high]; keys[k] picks the field compared in turn, orders[k] its direction.
    static void sortRange(WorldEntry[] entries, int low, int high, int[] keys, int[] orders, byte guard) {
        if (low >= high) 
            return;
        // A nonzero guard returns at once; the recursive calls always pass 0.
        if (guard != 0) 
            return;
        // This is Hoare partitioning: i and j start one step outside the range and each advances
        // at least once per round before its entry is compared.
        int i = low - 1;
        int j = high + 1;
        try {
            // The middle element is the pivot and is moved to low. For example, low 0 and high 5
            // give mid 2, so entries[2] and entries[0] swap.
            int mid = (high + low) / 2;
            WorldEntry pivot = entries[mid];
            entries[mid] = entries[low];
            entries[low] = pivot;
            while (i < j) {
                if (guard != 0) 
                    throw new IllegalStateException();
                boolean loopHigh = true;
                // Moves j left past every entry that belongs after the pivot. Keys are compared in
                // turn, and an equal value falls through to the next key. A differing value keeps
                // j moving when order is 1 and left is greater, or order is 0 and left is smaller;
                // otherwise the scan stops.
                do {
                    j--;
                    int cmpKey = 0;
                    while (cmpKey < 4) {
                        int left;
                        int right;
                        int key = keys[cmpKey];
                        // Key 2 compares the products of the index fields, not the raw fields.
                        if (key == 2) {
                            if (guard != 0) 
                                throw new IllegalStateException();
                            left = entries[j].index * 1801836371;
                            right = pivot.index * 1801836371;
                        } else if (key == 1) {
                            if (guard != 0) 
                                throw new IllegalStateException();
                            left = entries[j].playerCount * 372529755;
                            right = pivot.playerCount * 372529755;
                            // With ascending order 1, a product of -1 becomes 2001 so such entries
                            // sort after counts under 2001. With descending order 0 it stays -1,
                            // so those entries also end up last.
                            if (left == -1) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (1 == orders[cmpKey]) {
                                    if (guard != 0) 
                                        return;
                                    left = 2001;
                                }
                            }
                            if (-1 == right) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (1 == orders[cmpKey]) {
                                    if (guard != 0) 
                                        throw new IllegalStateException();
                                    right = 2001;
                                }
                            }
                        } else if (3 == key) {
                            if (guard != 0) 
                                throw new IllegalStateException();
                            // Key 3 compares the members flag.
                            int flagLeft = entries[j].isMembers() ? 1 : 0;
                            if (guard != 0) 
                                throw new IllegalStateException();
                            int flagRight = pivot.isMembers() ? 1 : 0;
                            if (guard != 0) 
                                throw new IllegalStateException();
                            left = flagLeft;
                            right = flagRight;
                        } else {
                            left = entries[j].id * -1946425117;
                            right = pivot.id * -1946425117;
                        }
                        if (left != right) {
                            int order = orders[cmpKey];
                            if (order == 1) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (left > right) {
                                    if (guard != 0) 
                                        throw new IllegalStateException();
                                    break;
                                }
                            }
                            if (order == 0) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (left < right) {
                                    if (guard != 0) 
                                        throw new IllegalStateException();
                                    break;
                                }
                            }
                            // Any order value other than 0 or 1 stops the scan at the first
                            // differing key.
                            loopHigh = false;
                            break;
                        }
                        if (guard != 0) 
                            throw new IllegalStateException();
                        // When all four keys tie, the scan stops on this entry. That lets j stop
                        // on entries equal to the pivot, including the pivot itself at low, so j
                        // does not run below low.
                        if (cmpKey == 3) {
                            if (guard != 0) 
                                throw new IllegalStateException();
                            loopHigh = false;
                        }
                        cmpKey++;
                    }
                } while (loopHigh);
                if (guard != 0) 
                    throw new IllegalStateException();
                boolean loopLow = true;
                // This is the mirror scan, moving i right past entries that belong before the
                // pivot: with order 1 it keeps moving while left is smaller, and with order 0
                // while left is larger.
                do {
                    i++;
                    int cmpKey = 0;
                    while (cmpKey < 4) {
                        int left;
                        int right;
                        if (guard != 0) 
                            return;
                        int key = keys[cmpKey];
                        if (2 == key) {
                            if (guard != 0) 
                                throw new IllegalStateException();
                            left = entries[i].index * 1801836371;
                            right = pivot.index * 1801836371;
                        } else if (key == 1) {
                            left = entries[i].playerCount * 372529755;
                            right = pivot.playerCount * 372529755;
                            if (-1 == left) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (1 == orders[cmpKey]) {
                                    left = 2001;
                                }
                            }
                            if (-1 == right) {
                                if (guard != 0) 
                                    return;
                                if (orders[cmpKey] == 1) {
                                    if (guard != 0) 
                                        throw new IllegalStateException();
                                    right = 2001;
                                }
                            }
                        } else if (3 == key) {
                            if (guard != 0) 
                                return;
                            int flagLeft = entries[i].isMembers() ? 1 : 0;
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }
                            int flagRight = pivot.isMembers() ? 1 : 0;
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }
                            left = flagLeft;
                            right = flagRight;
                        } else {
                            left = entries[i].id * -1946425117;
                            right = pivot.id * -1946425117;
                        }
                        if (right != left) {
                            int order = orders[cmpKey];
                            // As in the j scan, an order other than 0 or 1 stops i at the first
                            // differing key.
                            if (order != 1) {
                                if (order != 0) {
                                    loopLow = false;
                                    break;
                                }
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                if (left > right) {
                                    break;
                                }
                                loopLow = false;
                                break;
                            }
                            if (guard != 0) 
                                throw new IllegalStateException();
                            if (left < right) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                break;
                            }
                            loopLow = false;
                            break;
                        } else {
                            if (guard != 0) 
                                return;
                            // A full four-key tie stops i as well, so i stops at the pivot's equal
                            // entries and cannot run past high.
                            if (3 == cmpKey) {
                                if (guard != 0) 
                                    throw new IllegalStateException();
                                loopLow = false;
                            }
                            cmpKey++;
                        }
                    }
                } while (loopLow);
                // Entries swap only while the scans have not crossed; once i >= j the outer loop
                // ends and j becomes the split point.
                if (i < j) {
                    WorldEntry temp = entries[i];
                    entries[i] = entries[j];
                    entries[j] = temp;
                }
            }
            // Recursion on [low, j] and [j + 1, high]; the recursive calls pass guard 0, so they
            // never take the early exits.
            sortRange(entries, low, j, keys, orders, (byte) 0);
            sortRange(entries, j + 1, high, keys, orders, (byte) 0);
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ai(" + ')');
        }
    }

    /**
     * Static form of getParams: it copies the result fields into the shared params object and
     * returns that same object.
     */
    public static LogConfig buildParams(DisplayNameCheck check, int z) {
        if (check == null) {
            return check.getParams(z);
        }
        try {
            check.params.setState(check.state * 138135281, 907127867);
            check.params.setErrorCode(check.errorCode * 68148307, (short) 12742);
            check.params.setErrorMessage(check.errorMessage, -287622198);
            // resultIndex goes to setSeedA and seedA goes to setCurrentAttempts, so the LogConfig
            // setter names do not follow these field names; each value is multiplied by a constant
            // on the way out.
            check.params.setSeedA(check.resultIndex * 1610841969, 301166536);
            LogConfig.setAvailable(check.params, check.available, -2067636955);
            LogConfig.setDisplayName(check.params, check.displayName, 503091287);
            LogConfig.setNormalisedDisplayName(check.params, check.normalisedDisplayName, (byte) 4);
            check.params.setCurrentAttempts(check.seedA * -1910004235, -906450570);
            check.params.setSeedB(check.seedB * 1462196973, (byte) -16);
            return check.params;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ag(" + ')');
        }
    }

    /**
     * Calls the superclass handleErrorResponse directly, so this class's override with its z check
     * is skipped. getInt throws JSONException when current or max is missing. If only max is
     * missing, seedA is already written while seedB keeps its old value.
     */
    @Override
    void parseError(JsonContentBuilder data) throws JSONException {
        super.handleErrorResponse(data, -313798267);
        JSONObject attempts = data.getJsonView(-891319219).optJSONObject("attempts");
        if (attempts == null) 
            return;
        seedA = -1613881763 * attempts.getInt("current");
        seedB = 1394807525 * attempts.getInt("max");
    }

    /**
     * Applies a successful reply. It returns with every field untouched when
     * processResponse((byte) 1) reports false.
     */
    public void applyResultUnchecked() {
        if (!processResponse((byte) 1)) 
            return;
        String label = waitingRoomJson.optString("result");
        int resultWeight = -1;
        Availability[] options = Availability.allValues();
        int length = options.length;
        // The label lookup is case-insensitive and takes the first match in allValues order; with
        // no match the weight stays -1.
        for (int i = 0; i < length; i++) {
            Availability a = options[i];
            if (!a.label.equalsIgnoreCase(label)) 
                continue;
            resultWeight = a.weight * 1338107311;
            break;
        }
        resultIndex = resultWeight * 787177873;
        // org.json opt getters default missing keys to false or empty text, so even a partial
        // reply overwrites all three fields.
        available = waitingRoomJson.optBoolean("available");
        displayName = waitingRoomJson.optString("displayName");
        normalisedDisplayName = waitingRoomJson.optString("normalisedDisplayName");
        JSONObject attempts = waitingRoomJson.optJSONObject("attempts");
        // Without an attempts object, seedA and seedB keep their previous values; with one, a
        // missing count reads as 0 through optInt.
        if (attempts == null) 
            return;
        seedA = -1613881763 * attempts.optInt("current");
        seedB = 1394807525 * attempts.optInt("max");
    }

    /**
     * Same as applyResultUnchecked, except that a z other than 2049936866 throws, wrapped with a
     * tag. The check only runs inside the label loop or once attempts exist. With an empty
     * Availability list and no attempts, a wrong z still completes.
     */
    public void applyResultChecked(int z) {
        try {
            if (!processResponse((byte) 1)) 
                return;
            String label = waitingRoomJson.optString("result");
            int resultWeight = -1;
            Availability[] options = Availability.allValues();
            int length = options.length;
            for (int i = 0; i < length; i++) {
                if (z != 2049936866) 
                    throw new IllegalStateException();
                Availability a = options[i];
                if (!a.label.equalsIgnoreCase(label)) 
                    continue;
                if (z != 2049936866) 
                    throw new IllegalStateException();
                resultWeight = a.weight * 1338107311;
                break;
            }
            resultIndex = 787177873 * resultWeight;
            available = waitingRoomJson.optBoolean("available");
            displayName = waitingRoomJson.optString("displayName");
            normalisedDisplayName = waitingRoomJson.optString("normalisedDisplayName");
            JSONObject attempts = waitingRoomJson.optJSONObject("attempts");
            if (attempts == null) 
                return;
            // A wrong z fails here only after resultIndex, available and both names have already
            // been overwritten.
            if (z != 2049936866) 
                throw new IllegalStateException();
            seedA = -1613881763 * attempts.optInt("current");
            seedB = 1394807525 * attempts.optInt("max");
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ao(" + ')');
        }
    }

    /**
     * Same as parseError, but failures are wrapped, and z at or above 1802108485 throws once
     * attempts is present. The superclass call always receives its own fixed argument, not z.
     */
    @Override
    void handleErrorResponse(JsonContentBuilder content, int z) throws JSONException {
        try {
            super.handleErrorResponse(content, 430540979);
            JSONObject attempts = content.getJsonView(211495349).optJSONObject("attempts");
            if (attempts == null) 
                return;
            if (z >= 1802108485) 
                throw new IllegalStateException();
            seedA = -1613881763 * attempts.getInt("current");
            seedB = 1394807525 * attempts.getInt("max");
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.af(" + ')');
        }
    }

    /**
     * Instance form of buildParams; it refills and returns the shared params on every call.
     */
    public LogConfig getParams(int z) {
        try {
            params.setState(state * 138135281, 907127867);
            params.setErrorCode(errorCode * 68148307, (short) 12742);
            params.setErrorMessage(errorMessage, -287622198);
            params.setSeedA(resultIndex * 1610841969, 301166536);
            LogConfig.setAvailable(params, available, -2067636955);
            LogConfig.setDisplayName(params, displayName, 503091287);
            LogConfig.setNormalisedDisplayName(params, normalisedDisplayName, (byte) 4);
            params.setCurrentAttempts(seedA * -1910004235, -906450570);
            params.setSeedB(seedB * 1462196973, (byte) -16);
            return params;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ag(" + ')');
        }
    }

    /**
     * Makes the same assignments as reset, without the wrapping try block.
     */
    void resetFields() {
        state = -2116577809;
        errorCode = 1880176677;
        errorMessage = "";
        resultIndex = -787177873;
        available = false;
        displayName = "";
        normalisedDisplayName = "";
        seedA = 1613881763;
        seedB = -1394807525;
    }

    /**
     * A further copy of the successful-reply handling, step for step the same as
     * applyResultUnchecked.
     */
    public void applyResultAlternate() {
        if (!processResponse((byte) 1)) 
            return;
        String label = waitingRoomJson.optString("result");
        int resultWeight = -1;
        Availability[] options = Availability.allValues();
        int length = options.length;
        for (int i = 0; i < length; i++) {
            Availability a = options[i];
            if (!a.label.equalsIgnoreCase(label)) 
                continue;
            resultWeight = a.weight * 1338107311;
            break;
        }
        // This uses the same multipliers as applyResultFallback, so its resultIndex and seed
        // values match what applyResultFallback stores for the same response.
        resultIndex = resultWeight * 787177873;
        available = waitingRoomJson.optBoolean("available");
        displayName = waitingRoomJson.optString("displayName");
        normalisedDisplayName = waitingRoomJson.optString("normalisedDisplayName");
        JSONObject attempts = waitingRoomJson.optJSONObject("attempts");
        if (attempts == null) 
            return;
        seedA = -1613881763 * attempts.optInt("current");
        seedB = 1394807525 * attempts.optInt("max");
    }

    /**
     * Instance form of the request path in startCheck, ending with state set to 2116577809.
     */
    public void checkName(String host, String sessionId, String displayName) {
        if (!WaitingRoom.isWaitOverFor(this, -385262934)) 
            return;
        if (GaussianKernels.STATE_CANCELLED == phase) 
            return;
        String url = host + "/s=" + sessionId + "/api/v1/names?displayName=" + SceneInputHandler.urlEncode(displayName, (byte) 3);
        URL validUrl;
        try {
            validUrl = new URL(url);
        } catch (MalformedURLException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        RequestHeaders headers = new RequestHeaders();
        headers.putAcceptTypeChecked(MediaType.JSON, 884311582);
        headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
        Canvas2 query;
        try {
            query = new Canvas2(validUrl, HttpMethod.HTTP_GET, headers, SessionState.secureMode);
        } catch (IOException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        pendingResponse = pendingCall.submit(query, 490007258);
        reset(-1345039578);
        phase = GaussianKernels.STATE_CANCELLED;
        state = 2116577809;
    }

    /**
     * Sends the same request as checkName, but leaves state at -394687525 instead of 2116577809,
     * so state after this call differs from the other entry points.
     */
    public void checkNameAlt(String host, String sessionId, String displayName) {
        if (!WaitingRoom.isWaitOverFor(this, 196388218)) 
            return;
        if (GaussianKernels.STATE_CANCELLED == phase) 
            return;
        String url = host + "/s=" + sessionId + "/api/v1/names?displayName=" + SceneInputHandler.urlEncode(displayName, (byte) 76);
        URL validUrl;
        try {
            validUrl = new URL(url);
        } catch (MalformedURLException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        RequestHeaders headers = new RequestHeaders();
        headers.putAcceptTypeChecked(MediaType.JSON, -1706110997);
        headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
        Canvas2 query;
        try {
            query = new Canvas2(validUrl, HttpMethod.HTTP_GET, headers, SessionState.secureMode);
        } catch (IOException e) {
            ThrowableWrapper.wrap(e);
            return;
        }
        pendingResponse = pendingCall.submit(query, 2106146035);
        reset(-1769779414);
        phase = GaussianKernels.STATE_CANCELLED;
        state = -394687525;
    }

    /**
     * Behaves as applyResultUnchecked: no change when processResponse fails, first
     * case-insensitive label match, and defaults for missing keys.
     */
    public void applyResultFallback() {
        if (!processResponse((byte) 1)) {
            return;
        }
        String label = waitingRoomJson.optString("result");
        int resultWeight = -1;
        Availability[] options = Availability.allValues();
        int length = options.length;
        for (int i = 0; i < length; i++) {
            Availability a = options[i];
            if (!a.label.equalsIgnoreCase(label)) 
                continue;
            resultWeight = a.weight * 1338107311;
            break;
        }
        resultIndex = resultWeight * 787177873;
        available = waitingRoomJson.optBoolean("available");
        displayName = waitingRoomJson.optString("displayName");
        normalisedDisplayName = waitingRoomJson.optString("normalisedDisplayName");
        JSONObject attempts = waitingRoomJson.optJSONObject("attempts");
        if (attempts == null) 
            return;
        seedA = -1613881763 * attempts.optInt("current");
        seedB = 1394807525 * attempts.optInt("max");
    }

    /**
     * Same as parseError except for the argument passed to the superclass call; a missing current
     * or max still throws JSONException.
     */
    @Override
    void parseErrorBody(JsonContentBuilder data) throws JSONException {
        super.handleErrorResponse(data, -1461863474);
        JSONObject attempts = data.getJsonView(-1645458334).optJSONObject("attempts");
        if (attempts == null) 
            return;
        seedA = -1613881763 * attempts.getInt("current");
        seedB = 1394807525 * attempts.getInt("max");
    }

    /**
     * Variant of checkName. z equal to 247212302 turns both early returns into
     * IllegalStateException, and every runtime failure leaves through MapRegion3.wrapException.
     */
    public void checkNameOrThrow(String host, String sessionId, String displayName, int z) {
        try {
            if (!WaitingRoom.isWaitOverFor(this, 1876045547)) {
                if (z == 247212302) 
                    throw new IllegalStateException();
                return;
            }
            if (GaussianKernels.STATE_CANCELLED == phase) {
                if (z == 247212302) 
                    throw new IllegalStateException();
                return;
            }
            String url = host + "/s=" + sessionId + "/api/v1/names?displayName=" + SceneInputHandler.urlEncode(displayName, (byte) 23);
            URL validUrl;
            try {
                validUrl = new URL(url);
            } catch (MalformedURLException e) {
                // Unlike checkName, a bad URL or IOException is rethrown rather than passed to
                // ThrowableWrapper, so the caller sees the failure; nothing is submitted or reset.
                throw new RuntimeException(e);
            }
            RequestHeaders headers = new RequestHeaders();
            headers.putAcceptTypeChecked(MediaType.JSON, 199143616);
            headers.putHeader("Cookie", "__cfwaitingroom_name_release=" + WaitingRoom.releaseCookie, 318107863);
            Canvas2 query;
            try {
                query = new Canvas2(validUrl, HttpMethod.HTTP_GET, headers, SessionState.secureMode);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            pendingResponse = pendingCall.submit(query, 1548784754);
            reset(-1168547394);
            phase = GaussianKernels.STATE_CANCELLED;
            state = 2116577809;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "te.ax(" + ')');
        }
    }

    /**
     * A third copy of the reset assignments, with the same values as reset and resetFields.
     */
    void resetState() {
        state = -2116577809;
        errorCode = 1880176677;
        errorMessage = "";
        resultIndex = -787177873;
        available = false;
        displayName = "";
        normalisedDisplayName = "";
        seedA = 1613881763;
        seedB = -1394807525;
    }

}
