/*
 * Static helpers: an int-to-float inverse interpolation, a script helper that pops typed values
 * off ScriptStack, and a setter and builder for Model2 objects. EMPTY and DEFAULT are two separate
 * instances, and the constructor ignores its argument.
 */
package unnamed;

public class Utils {
   static final String CANCEL_QUEUE_PATH = "queue/cancel";
   static final int CONST_SIX = 6;
   static final int CONST_SEVENTY_SEVEN = 77;
   public static final int CONST_1011 = 1011;
   static String currentName;
   static final Utils EMPTY = new Utils(25287);
   static final Utils DEFAULT = new Utils(25287);

   Utils(int unused) {
   }

   static float inverseLerp(int value, int start, int end, int unused) {
      // Divides in float: value 5 between 0 and 10 gives 0.5, and 15 gives 1.5, since nothing
      // clamps the result. When start equals end the result is infinity, or NaN if value also
      // equals start.
      return (float)(value - start) / (end - start);
   }

   static Object[] loadObjectArray(int check) {
      try {
         // Pops a type signature, then one value per character, last one first ('i' taken from the int stack)
         String signature = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
         Object[] values = new Object[signature.length()];

         // Filling from the last index keeps push order: for signature "si" the int goes to index
         // 1, then the string to index 0. Any character other than 'i' takes a string, and an
         // empty signature yields an empty array.
         for(int index = signature.length() - 1; index >= 0; --index) {
            if (check <= -1310255091) {
               throw new IllegalStateException();
            }

            if (signature.charAt(index) == 'i') {
               if (check <= -1310255091) {
                  throw new IllegalStateException();
               }

               values[index] = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
            } else {
               values[index] = ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            }
         }

         return values;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "js.bf()");
      }
   }

   public static void setListener(Model2 model, Mode2 listener) {
      if (model == null) {
         model.invalidate();
      }

      model.listener = listener;
   }

   public static Model2 createSprite(Caches caches, AnimationSequence first, int firstFrame, AnimationSequence second, int secondFrame) {
      if (caches == null) {
         caches.preload(firstFrame);
      }

      return caches.build(first, firstFrame, second, secondFrame, (byte)79);
   }
}
