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

    /**
     * Widens layer's child range to take in slot, for a child linked under layer that a script
     * creates or copies there (LogoState, opcodes 105 to 107): the range bounds the slots that
     * AngleTable.clearChildren scans for the layer's linked children, as ResourceCache widens a
     * parent's range for the children it loads.
     */
    static void queueRequest(ByteStream layer, int slot, short guard) {
        if (slot > layer.lastChildIndex * 1589411981) {
            layer.lastChildIndex = 864109125 * slot;
        }
        if (slot < layer.firstChildIndex * -533887235) {
            layer.firstChildIndex = 162350677 * slot;
        }
    }
}
