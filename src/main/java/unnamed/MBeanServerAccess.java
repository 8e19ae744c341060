/*
 * Declares three MBean server operations keyed by ObjectName: invoking an operation, checking
 * registration and unregistering a bean.
 */
package unnamed;

import javax.management.ObjectName;

public interface MBeanServerAccess {
    Object invokeOperation(ObjectName objectName, String str, Object[] objArr, String[] strArr) throws Exception;

    boolean isRegistered(ObjectName objectName);

    void unregisterBean(ObjectName objectName) throws Exception;
}
