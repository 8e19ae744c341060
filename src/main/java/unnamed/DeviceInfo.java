package unnamed;

/**
 * The device identity the link components put into their links: the kind of id in use (idType,
 * stored times 785771945, read times -1747253607) and its value.
 */
public class DeviceInfo {

    static DeviceInfo instance;
    int idType;
    /** Empty while no id is known (nothing in the tree sets it). */
    String deviceId = "";

    static DeviceInfo getInstance(int guard) {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    /** The device id when it is of the asked kind, else empty. */
    String getDeviceId(int type, int guard) {
        return type == idType * -1747253607 ? deviceId : "";
    }
}
