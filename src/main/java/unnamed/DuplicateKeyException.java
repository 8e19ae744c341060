package unnamed;

import java.util.Collections;

class DuplicateKeyException extends ArgsTemplate {

   /**
    * Wraps exactly one source, and toArgs hands back only that one element.
    */
   DuplicateKeyException(ListSource<?> source) {
      super(Collections.singleton(source));
   }

   @Override
   Object[] toArgs() {
      return new Object[]{this.getValue()};
   }
}
