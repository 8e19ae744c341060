package unnamed;

import kotlin.SinceKotlin;

public class PropertyReference2 extends MutablePropertyReference {
   @SinceKotlin(
      version = "1.4"
   )
   public PropertyReference2(Class ownerClass, String name, String signature, int flags) {
      super(NO_RECEIVER, ownerClass, name, signature, flags);
   }

   /**
    * The flags are 1 for an owner that is not an ExtensionProperty and 0 for one that is. The
    * receiver is always NO_RECEIVER.
    */
   public PropertyReference2(ReflectedProperty owner, String name, String signature) {
      super(NO_RECEIVER, ((ReflectedOwner)owner).getOwnerClass(), name, signature, !(owner instanceof ExtensionProperty) ? 1 : 0);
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
