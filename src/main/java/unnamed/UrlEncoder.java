/*
 * Encodes text in the form-urlencoded style. ASCII letters, digits and the marks . - * _ pass
 * through unchanged, and a space becomes '+'. Any other character becomes '%' followed by two
 * upper-case hex digits of the byte that Renderable.encodeChar returns for it. The two encode
 * methods behave the same. The class also carries two small helpers for other types.
 */
package unnamed;

public class UrlEncoder {

   public static final int ENCODE_MODE = 2;
   static final int FLAG_MASK = 4;
   static final int SEED_VALUE = 1076101432;

   /**
    * Throws on construction, so the class is used only through its static members.
    */
   UrlEncoder() throws Throwable {
      throw new Error();
   }

   public static String encodeUrl(CharSequence sequence) {
      int length = sequence.length();
      StringBuilder builder = new StringBuilder(length);
      for (int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '.' && ch != '-' && '*' != ch && ch != '_') {
            if (' ' == ch) {
               ch = '+';
            } else {
               // percent-encode as two upper-case hex digits
               byte b = Renderable.encodeChar(ch, (byte) -1);
               builder.append('%');
               // Masking with 0xf after the shift keeps the high digit correct for bytes of 0x80
               // and above, which are negative as Java bytes. Values 0 to 9 add 48 to reach '0' to
               // '9', and 10 to 15 add 55 to reach 'A' to 'F'. For example, byte 0x3A gives '3'
               // and 'A', producing "%3A".
               int hi = b >> 4 & 0xf;
               if (hi >= 10) {
                  hi += 55;
               } else {
                  hi += 48;
               }
               builder.append((char) hi);
               int lo = b & 0xf;
               if (lo >= 10) {
                  lo += 55;
               } else {
                  lo += 48;
               }
               // The low digit is left in ch for the shared append below, so each escaped
               // character adds exactly three chars.
               ch = (char) lo;
            }
         }
         builder.append(ch);
      }
      return builder.toString();
   }

   /**
    * Same behavior as encodeUrl.
    */
   public static String encodeUrlCopy(CharSequence sequence) {
      int length = sequence.length();
      StringBuilder builder = new StringBuilder(length);
      for (int i = 0; i < length; ++i) {
         char ch = sequence.charAt(i);
         if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '.' && ch != '-' && '*' != ch && ch != '_') {
            if (' ' == ch) {
               ch = '+';
            } else {
               // percent-encode as two upper-case hex digits
               byte b = Renderable.encodeChar(ch, (byte) -1);
               builder.append('%');
               int hi = b >> 4 & 0xf;
               if (hi >= 10) {
                  hi += 55;
               } else {
                  hi += 48;
               }
               builder.append((char) hi);
               int lo = b & 0xf;
               if (lo >= 10) {
                  lo += 55;
               } else {
                  lo += 48;
               }
               ch = (char) lo;
            }
         }
         builder.append(ch);
      }
      return builder.toString();
   }

   /**
    * Multiplies slots.pages by the constant in int arithmetic, so the product wraps on overflow.
    */
   public static int packetSize(ObjectSlots slots) {
      return slots.pages * 1049093139;
   }

   /**
    * For a non-null position, stores value times the constant into localY.
    */
   public static void setWidgetValue(Position2 position, int value) {
      if (position == null) {
         position.setPlaneMask(value);
      } else {
         position.localY = value * -643228853;
      }
   }
}
