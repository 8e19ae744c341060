package unnamed;

/**
 * The outcome of a display-name change as the scripts read it: the request state, error code and
 * message and the waiting-room seeds (ObjectSlots), plus the result code and the accepted name.
 */
public class RequestBuilder extends ObjectSlots {

    int resultCode;

    String displayName = "";

    public void setResultCode(int value, int flag) {
        this.resultCode = value;
    }

    public void setDisplayName(String value, int flag) {
        this.displayName = value;
    }

    public int getPriority(int flag) {
        return this.resultCode;
    }
}
