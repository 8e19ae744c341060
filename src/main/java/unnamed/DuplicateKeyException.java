package unnamed;

import java.util.Collections;

class DuplicateKeyException extends ArgsTemplate {

   /**
    * Wraps exactly one source, and toArray hands back only that one element.
    */
   DuplicateKeyException(ListSource<?> source) {
      super(Collections.singleton(source));
   }

   @Override
   Object[] toArray() {
      return new Object[]{this.first()};
   }
}
