package unnamed;

import kotlin.SinceKotlin;

public abstract class fs3 extends ah4 implements sw2 {
   @SinceKotlin(
      version = "1.4"
   )
   public fs3(Object receiver, Class owner, String name, String signature, int flags) {
      // Passes every argument unchanged to the ah4 constructor.
      super(receiver, owner, name, signature, flags);
   }
}
