package unnamed;

/**
 * The outcome of a display-name change as the scripts read it: the request state, the server's
 * error code and message, the two waiting-room seeds, the result code and the accepted name.
 */
public class RequestBuilder {

    int state;

    int errorCode;

    String errorMessage = "";

    int seedA;

    int seedB;

    int resultCode;

    String displayName = "";

    public void setState(int value, int flag) {
        this.state = value;
    }

    public void setErrorCode(int value, short flag) {
        this.errorCode = value;
    }

    public void setErrorMessage(String value, int flag) {
        this.errorMessage = value;
    }

    public void setSeedA(int value, int flag) {
        this.seedA = value;
    }

    public void setSeedB(int value, byte flag) {
        this.seedB = value;
    }

    public void setResultCode(int value, int flag) {
        this.resultCode = value;
    }

    public void setDisplayName(String value, int flag) {
        this.displayName = value;
    }

    public int getIndex(int flag) {
        return this.state;
    }

    public int getType(int flag) {
        return this.errorCode;
    }

    public String getName(int flag) {
        return this.displayName;
    }

    public int getPriority(int flag) {
        return this.resultCode;
    }
}
