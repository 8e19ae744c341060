/*
 * Kotlin property-reference base typed as KProperty0, a property read with no arguments; it adds
 * no members beyond a constructor that forwards to PropertyReference.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KProperty0;

public abstract class AbstractPropertyReference0 extends PropertyReference implements KProperty0 {
   @SinceKotlin(
      version = "1.4"
   )
   public AbstractPropertyReference0(Object receiver, Class owner, String name, String signature, int flags) {
      // Passes every argument unchanged to the PropertyReference constructor.
      super(receiver, owner, name, signature, flags);
   }
}
