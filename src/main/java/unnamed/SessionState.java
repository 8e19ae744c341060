/*
 * Keeps four clients that are created on first use, a base URL shared by all of them, and static
 * flags shared across instances. Start methods create their client if needed and pass it the base
 * URL and a label from MathUtils3.getLabel. Getters return the client's result, or a fresh empty
 * object when that client does not exist. Reset methods first call one method on each existing
 * client. Then, only while the static connected flag is true, they close and drop every client,
 * clear the WaitingRoom cookie and wait time, and clear connected. Base-URL setters clear the same
 * WaitingRoom state.
 */
package unnamed;

/**
 * Holds the display-name service clients and the base URL they use.
 */
public class SessionState
{
    /**
     * Static, so one instance's reset clears it for all; it decides whether reset methods close
     * clients at all.
     */
    public static boolean connected;
    /**
     * Static and overwritten by every base-URL setter, so the last call decides it for every
     * instance.
     */
    public static boolean secureMode;
    static final int RETRY_LIMIT = 7;
    /**
     * Start methods pass this as is, so a start before any setter sends the empty string.
     */
    String baseUrl = "";
    /**
     * Like the other three clients, null until its start method first runs, and null again after a
     * reset while connected.
     */
    NameCheckStatus scriptClient;
    DisplayNameCheck profileClient;
    WaitingRoomTicket loginClient;
    DisplayNameChange nameClient;

    /**
     * Static twin of resetClients and resetAllAlt. The first pass runs on every existing client
     * before any is closed. When connected is false the clients stay open and keep their objects.
     */
    public static void resetAll(SessionState state)
    {
        if (state.scriptClient != null)
        {
            state.scriptClient.readAttemptLimitChecked(1369613389);
        }

        if (state.profileClient != null)
        {
            state.profileClient.applyResultChecked(2049936866);
        }

        if (state.nameClient != null)
        {
            state.nameClient.parseResultChecked(-829926911);
        }

        if (state.loginClient != null)
        {
            state.loginClient.parseResultChecked((byte) -98);
        }

        if (connected)
        {
            if (state.scriptClient != null)
            {
                state.scriptClient.close(1297588948);
                state.scriptClient = null;
            }

            if (state.profileClient != null)
            {
                state.profileClient.close(1905816709);
                state.profileClient = null;
            }

            if (state.nameClient != null)
            {
                state.nameClient.close(1686504236);
                state.nameClient = null;
            }

            if (state.loginClient != null)
            {
                state.loginClient.close(1556439135);
                state.loginClient = null;
            }

            // Closing the clients also clears the release cookie and WaitingRoom.waitUntil, so no wait
            // carries over to new clients.
            WaitingRoom.clearCookieState();
            WaitingRoom.waitUntil = 0L;
            connected = false;
        }
    }

    public static void configureBaseUrl(SessionState state, String url, int category, boolean secureMode)
    {
        if (state == null)
        {
            state.getLoginResult();
        }

        // When category matches Category2.PRIMARY.getCode, the fixed URL replaces the url
        // argument.
        String resolvedUrl = category == Category2.PRIMARY.getCode((byte) 2)
                ? "https://names.example/m=displaynames"
                : url;

        // Existing clients are kept; only the URL, secureMode and the WaitingRoom state change.
        state.baseUrl = resolvedUrl;
        SessionState.secureMode = secureMode;
        WaitingRoom.clearCookieState();
        WaitingRoom.waitUntil = 0L;
    }

    /**
     * Reuses an existing login client and creates one only on first use.
     */
    public static void startLogin(SessionState state)
    {
        if (state.loginClient == null)
        {
            state.loginClient = new WaitingRoomTicket();
        }

        String label = MathUtils3.getLabel((byte) -89);
        WaitingRoomTicket.cancelRequest(state.loginClient, state.baseUrl, label, "", (byte) -12);
    }

    public void startScript()
    {
        if (this.scriptClient == null)
        {
            this.scriptClient = new NameCheckStatus();
        }

        String label = MathUtils3.getLabel((byte) 46);
        NameCheckStatus.refreshStatusFor(this.scriptClient, this.baseUrl, label, "", 1097465284);
    }

    /**
     * Never returns null from this class: a missing profile client yields a new LogConfig. The
     * profile getters differ only in the constant passed to buildParams.
     */
    public LogConfig getProfile()
    {
        if (this.profileClient == null)
        {
            return new LogConfig();
        }
        return DisplayNameCheck.buildParams(this.profileClient, -620108566);
    }

    /**
     * With no name client, mode must exceed -83298834 to get an empty RequestBuilder; a smaller
     * mode throws IllegalStateException, wrapped with this method's tag.
     */
    public RequestBuilder getRequestBuilder(int mode)
    {
        try
        {
            if (this.nameClient == null)
            {
                if (mode > -83298834)
                {
                    return new RequestBuilder();
                }
                throw new IllegalStateException();
            }
            return this.nameClient.buildRequest(1927230572);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.ad()");
        }
    }

    public LogConfig getProfileAlt()
    {
        if (this.profileClient == null)
        {
            return new LogConfig();
        }
        return DisplayNameCheck.buildParams(this.profileClient, 124950988);
    }

    /**
     * Same result as getScriptResultDefault, but a runtime failure is rewrapped with this method's
     * tag.
     */
    public ControlRecord getControlRecord(int mode)
    {
        try
        {
            if (this.scriptClient == null)
            {
                return new ControlRecord();
            }
            return this.scriptClient.prepareRequest(816842047);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.ag()");
        }
    }

    public ControlRecord getScriptResultDefault()
    {
        if (this.scriptClient == null)
        {
            return new ControlRecord();
        }
        return this.scriptClient.prepareRequest(816842047);
    }

    /**
     * mode matters only when the script client is missing: above -1197183482 the client is
     * created, otherwise IllegalStateException is thrown before any request is made.
     */
    public void refresh(int mode)
    {
        try
        {
            if (this.scriptClient == null)
            {
                if (mode > -1197183482)
                {
                    this.scriptClient = new NameCheckStatus();
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            String label = MathUtils3.getLabel((byte) -14);
            NameCheckStatus.refreshStatusFor(this.scriptClient, this.baseUrl, label, "", 1562582360);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.ai()");
        }
    }

    /**
     * Instance form of configureBaseUrl, with the same substitution and WaitingRoom clearing.
     */
    public void setBaseUrlLegacy(String url, int category, boolean secureMode)
    {
        String resolvedUrl = category == Category2.PRIMARY.getCode((byte) -24)
                ? "https://names.example/m=displaynames"
                : url;

        this.baseUrl = resolvedUrl;
        SessionState.secureMode = secureMode;
        WaitingRoom.clearCookieState();
        WaitingRoom.waitUntil = 0L;
    }

    public ControlRecord getScriptResultAlt()
    {
        if (this.scriptClient == null)
        {
            return new ControlRecord();
        }
        return this.scriptClient.prepareRequest(816842047);
    }

    /**
     * The name argument goes to checkNameOrThrow. Example: mode 0 with no profile client throws,
     * since creation needs mode above 2020338552.
     */
    public void setLabel(String name, int mode)
    {
        try
        {
            if (this.profileClient == null)
            {
                if (mode > 2020338552)
                {
                    this.profileClient = new DisplayNameCheck();
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            String label = MathUtils3.getLabel((byte) 19);
            this.profileClient.checkNameOrThrow(this.baseUrl, label, name, 463933651);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.al()");
        }
    }

    /**
     * Unlike startLogin, a missing client is created only when mode is 3; any other mode returns
     * without contacting the service.
     */
    public void startLoginChecked(byte mode)
    {
        try
        {
            if (this.loginClient == null)
            {
                if (mode == 3)
                {
                    this.loginClient = new WaitingRoomTicket();
                }
                else
                {
                    return;
                }
            }

            String label = MathUtils3.getLabel((byte) -17);
            WaitingRoomTicket.cancelRequest(this.loginClient, this.baseUrl, label, "", (byte) -59);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.am()");
        }
    }

    /**
     * Same order as resetAll: the first pass on every client, then closing only while connected.
     */
    public void resetClients()
    {
        if (this.scriptClient != null)
        {
            this.scriptClient.readAttemptLimitChecked(-1222210681);
        }

        if (this.profileClient != null)
        {
            this.profileClient.applyResultChecked(2049936866);
        }

        if (this.nameClient != null)
        {
            this.nameClient.parseResultChecked(-829926911);
        }

        if (this.loginClient != null)
        {
            this.loginClient.parseResultChecked((byte) 13);
        }

        if (connected)
        {
            if (this.scriptClient != null)
            {
                this.scriptClient.close(1807437783);
                this.scriptClient = null;
            }

            if (this.profileClient != null)
            {
                this.profileClient.close(1921517789);
                this.profileClient = null;
            }

            if (this.nameClient != null)
            {
                this.nameClient.close(1407601558);
                this.nameClient = null;
            }

            if (this.loginClient != null)
            {
                this.loginClient.close(1780711819);
                this.loginClient = null;
            }

            WaitingRoom.clearCookieState();
            WaitingRoom.waitUntil = 0L;
            connected = false;
        }
    }

    /**
     * Every step requires mode > 979794270. With a smaller mode, an existing script or profile
     * client throws before anything is closed, while an existing name or login client makes the
     * method return early. Example: mode 0 with only a name client returns silently; mode 0 with
     * no clients and connected true throws at the connected check.
     */
    public void resetChecked(int mode)
    {
        try
        {
            if (this.scriptClient != null)
            {
                if (mode > 979794270)
                {
                    this.scriptClient.readAttemptLimitChecked(1959721269);
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            if (this.profileClient != null)
            {
                if (mode > 979794270)
                {
                    this.profileClient.applyResultChecked(2049936866);
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            if (this.nameClient != null)
            {
                if (mode > 979794270)
                {
                    this.nameClient.parseResultChecked(-829926911);
                }
                else
                {
                    return;
                }
            }

            if (this.loginClient != null)
            {
                if (mode > 979794270)
                {
                    this.loginClient.parseResultChecked((byte) 44);
                }
                else
                {
                    return;
                }
            }

            if (connected)
            {
                if (mode > 979794270)
                {
                    if (this.scriptClient != null)
                    {
                        this.scriptClient.close(1363396503);
                        this.scriptClient = null;
                    }

                    if (this.profileClient != null)
                    {
                        if (mode > 979794270)
                        {
                            this.profileClient.close(1646614274);
                            this.profileClient = null;
                        }
                        else
                        {
                            throw new IllegalStateException();
                        }
                    }

                    if (this.nameClient != null)
                    {
                        if (mode > 979794270)
                        {
                            this.nameClient.close(1426761577);
                            this.nameClient = null;
                        }
                        else
                        {
                            throw new IllegalStateException();
                        }
                    }

                    if (this.loginClient != null)
                    {
                        if (mode > 979794270)
                        {
                            this.loginClient.close(1414927305);
                            this.loginClient = null;
                        }
                        else
                        {
                            return;
                        }
                    }

                    WaitingRoom.clearCookieState();
                    WaitingRoom.waitUntil = 0L;
                    connected = false;
                }
                else
                {
                    throw new IllegalStateException();
                }
            }
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.ao()");
        }
    }

    public ControlRecord getScriptResultThird()
    {
        if (this.scriptClient == null)
        {
            return new ControlRecord();
        }
        return this.scriptClient.prepareRequest(816842047);
    }

    public void startScriptAlt()
    {
        if (this.scriptClient == null)
        {
            this.scriptClient = new NameCheckStatus();
        }

        String label = MathUtils3.getLabel((byte) -21);
        NameCheckStatus.refreshStatusFor(this.scriptClient, this.baseUrl, label, "", -400848016);
    }

    public ControlRecord getScriptResultFourth()
    {
        if (this.scriptClient == null)
        {
            return new ControlRecord();
        }
        return this.scriptClient.prepareRequest(816842047);
    }

    /**
     * A missing name client is created only when mode is below -407228678; otherwise the method
     * returns and sends nothing. An existing client ignores mode.
     */
    public void setQuery(String name, int mode)
    {
        try
        {
            if (this.nameClient == null)
            {
                if (mode < -407228678)
                {
                    this.nameClient = new DisplayNameChange();
                }
                else
                {
                    return;
                }
            }

            String label = MathUtils3.getLabel((byte) 30);
            this.nameClient.submitNameChangeStrict(this.baseUrl, label, name, -2031189289);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.as()");
        }
    }

    public LogConfig getProfileThird()
    {
        if (this.profileClient == null)
        {
            return new LogConfig();
        }
        return DisplayNameCheck.buildParams(this.profileClient, -1700317335);
    }

    /**
     * Throws only when there is no profile client and mode is 52; otherwise it behaves like
     * getProfile.
     */
    public LogConfig getLogConfig(byte mode)
    {
        try
        {
            if (this.profileClient == null)
            {
                if (mode != 52)
                {
                    return new LogConfig();
                }
                throw new IllegalStateException();
            }
            return DisplayNameCheck.buildParams(this.profileClient, -1999823680);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.au()");
        }
    }

    /**
     * Throws only when there is no login client and mode is 100; otherwise it returns the login
     * client's encoded result or an empty LayoutUtil.
     */
    public LayoutUtil getObjectSlots(byte mode)
    {
        try
        {
            if (this.loginClient == null)
            {
                if (mode != 100)
                {
                    return new LayoutUtil();
                }
                throw new IllegalStateException();
            }
            return this.loginClient.encodeChecked(1455863257);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.av()");
        }
    }

    public void resetAllAlt()
    {
        if (this.scriptClient != null)
        {
            this.scriptClient.readAttemptLimitChecked(-1147993555);
        }

        if (this.profileClient != null)
        {
            this.profileClient.applyResultChecked(2049936866);
        }

        if (this.nameClient != null)
        {
            this.nameClient.parseResultChecked(-829926911);
        }

        if (this.loginClient != null)
        {
            this.loginClient.parseResultChecked((byte) -108);
        }

        if (connected)
        {
            if (this.scriptClient != null)
            {
                this.scriptClient.close(1294837906);
                this.scriptClient = null;
            }

            if (this.profileClient != null)
            {
                this.profileClient.close(1527838482);
                this.profileClient = null;
            }

            if (this.nameClient != null)
            {
                this.nameClient.close(1395750297);
                this.nameClient = null;
            }

            if (this.loginClient != null)
            {
                this.loginClient.close(1382821665);
                this.loginClient = null;
            }

            WaitingRoom.clearCookieState();
            WaitingRoom.waitUntil = 0L;
            connected = false;
        }
    }

    /**
     * A matching category needs mode above 427330849 or it throws before any state changes. A
     * non-matching category stores url whatever the mode.
     */
    public void configureBaseUrlChecked(String url, int category, boolean secureMode, int mode)
    {
        try
        {
            if (category == Category2.PRIMARY.getCode((byte) -110))
            {
                if (mode > 427330849)
                {
                    url = "https://names.example/m=displaynames";
                }
                else
                {
                    throw new IllegalStateException();
                }
            }

            this.baseUrl = url;
            SessionState.secureMode = secureMode;
            WaitingRoom.clearCookieState();
            WaitingRoom.waitUntil = 0L;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abt.ax()");
        }
    }

    public void setBaseUrl(String url, int category, boolean secureMode)
    {
        String resolvedUrl = category == Category2.PRIMARY.getCode((byte) -47)
                ? "https://names.example/m=displaynames"
                : url;

        this.baseUrl = resolvedUrl;
        SessionState.secureMode = secureMode;
        WaitingRoom.clearCookieState();
        WaitingRoom.waitUntil = 0L;
    }

    public LogConfig getProfileFourth()
    {
        if (this.profileClient == null)
        {
            return new LogConfig();
        }
        return DisplayNameCheck.buildParams(this.profileClient, -1557082401);
    }

    /**
     * getLoginResultAlt and getLoginResultThird do the same.
     */
    public LayoutUtil getLoginResult()
    {
        if (this.loginClient == null)
        {
            return new LayoutUtil();
        }
        return this.loginClient.encodeChecked(1455863257);
    }

    /**
     * Forwards name to submitNameChangeStrict with the base URL; startNameLookupAlt and
     * startNameAlt differ only in the label byte and the final constant.
     */
    public void startNameLookup(String name)
    {
        if (this.nameClient == null)
        {
            this.nameClient = new DisplayNameChange();
        }

        String label = MathUtils3.getLabel((byte) -17);
        this.nameClient.submitNameChangeStrict(this.baseUrl, label, name, -2111493770);
    }

    public LogConfig getProfileFifth()
    {
        if (this.profileClient == null)
        {
            return new LogConfig();
        }
        return DisplayNameCheck.buildParams(this.profileClient, 1768537573);
    }

    public void startNameLookupAlt(String name)
    {
        if (this.nameClient == null)
        {
            this.nameClient = new DisplayNameChange();
        }

        String label = MathUtils3.getLabel((byte) -19);
        this.nameClient.submitNameChangeStrict(this.baseUrl, label, name, -2090438747);
    }

    public RequestBuilder getNameResultAlt()
    {
        if (this.nameClient == null)
        {
            return new RequestBuilder();
        }
        return this.nameClient.buildRequest(1053720508);
    }

    public LayoutUtil getLoginResultAlt()
    {
        if (this.loginClient == null)
        {
            return new LayoutUtil();
        }
        return this.loginClient.encodeChecked(1455863257);
    }

    public LayoutUtil getLoginResultThird()
    {
        if (this.loginClient == null)
        {
            return new LayoutUtil();
        }
        return this.loginClient.encodeChecked(1455863257);
    }

    /**
     * Same as startLogin apart from the label byte and the constant passed to cancelRequest.
     */
    public void startLoginAlt()
    {
        if (this.loginClient == null)
        {
            this.loginClient = new WaitingRoomTicket();
        }

        String label = MathUtils3.getLabel((byte) 61);
        WaitingRoomTicket.cancelRequest(this.loginClient, this.baseUrl, label, "", (byte) -55);
    }

    public void startNameAlt(String name)
    {
        if (this.nameClient == null)
        {
            this.nameClient = new DisplayNameChange();
        }

        String label = MathUtils3.getLabel((byte) -8);
        this.nameClient.submitNameChangeStrict(this.baseUrl, label, name, -2129382774);
    }
}
