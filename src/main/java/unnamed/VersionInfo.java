package unnamed;

/**
 * Java runtime version parts as QueueDrainTask.parseVersion stores them (each multiplied by its
 * constant).
 */
public class VersionInfo {

    int major;
    int minor;
    int patch;

    void setVersionString(String version) {
        QueueDrainTask.parseVersion(this, version);
    }
}
