package unnamed;

import javax.management.ObjectName;

/**
 * The MBean server of a platform that has none: no bean is registered, so every call on a named
 * bean fails.
 */
final class DefaultMBeanServerAccess implements MBeanServerAccess {
    static final DefaultMBeanServerAccess INSTANCE = new DefaultMBeanServerAccess();

    @Override
    public Object invokeOperation(ObjectName objectName, String operation, Object[] params, String[] signature)
            throws Exception {
        throw new Exception("No MBean registered: " + objectName);
    }

    @Override
    public boolean isRegistered(ObjectName objectName) {
        return false;
    }

    @Override
    public void unregisterBean(ObjectName objectName) throws Exception {
        throw new Exception("No MBean registered: " + objectName);
    }
}
