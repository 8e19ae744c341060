/*
 * A Kotlin property reference with no bound receiver, except through the five-argument
 * constructor. All three constructors hand the owner class, name, signature and flags to
 * PropertyReference0.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;

public class PropertyReference2 extends PropertyReference0 {
   @SinceKotlin(
      version = "1.4"
   )
   public PropertyReference2(Class ownerClass, String name, String signature, int flags) {
      super(NO_RECEIVER, ownerClass, name, signature, flags);
   }

   public PropertyReference2(KDeclarationContainer owner, String name, String signature) {
      // The owner must be a ClassBasedDeclarationContainer, or the cast throws ClassCastException.
      // flags becomes 0 when the owner is a KClass and 1 otherwise.
      super(NO_RECEIVER, ((ClassBasedDeclarationContainer)owner).getJClass(), name, signature, !(owner instanceof KClass) ? 1 : 0);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public PropertyReference2(Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(receiver, ownerClass, name, signature, flags);
   }

   public Object get() {
      this.getGetter();
      throw null;
   }
}
