/*
 * Subclasses JNA Structure without adding any fields or methods of its own.
 */
package unnamed;

import com.sun.jna.Structure;

public class NativeStructure extends Structure {
}
