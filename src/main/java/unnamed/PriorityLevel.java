/*
 * Defines four shared priority constants built from ids 0 to 3, with string and number helpers
 * alongside. Each ordering getter returns a fresh array in the same order: CRITICAL, HIGH, LOW,
 * MEDIUM. toSentenceCase rewrites letter case with a three-state scan. parseLong reads a signed
 * decimal long and rejects overflow. The level field holds the id multiplied by a constant, and
 * each accessor multiplies it by another constant.
 */
package unnamed;

public class PriorityLevel implements Flagged {
   static final int DEFAULT_GAP = 24;
   public static final int LEVEL_ZERO = 0;
   static final int MAX_SIZE = 512;
   static final int MIN_STEP = 2;
   static final int LIMIT = 70;
   public static final PriorityLevel LOW = new PriorityLevel(0);
   public static final PriorityLevel MEDIUM = new PriorityLevel(1);
   public static final PriorityLevel HIGH = new PriorityLevel(2);
   public static final PriorityLevel CRITICAL = new PriorityLevel(3);
   /**
    * Holds id * 1109335477 with int wraparound, not the raw id.
    */
   final int level;

   @Override
   public int getValueAlt() {
      // Same computation as getCode.
      return this.level * 1832691869;
   }

   PriorityLevel(int id) {
      this.level = id * 1109335477;
   }

   public static PriorityLevel[] getOrderedLevels() {
      // A new array is built on each call, so callers may change it without affecting other
      // callers.
      return new PriorityLevel[]{CRITICAL, HIGH, LOW, MEDIUM};
   }

   public static PriorityLevel[] getReversedLevels() {
      return new PriorityLevel[]{CRITICAL, HIGH, LOW, MEDIUM};
   }

   public static PriorityLevel[] getAscendingLevels() {
      return new PriorityLevel[]{CRITICAL, HIGH, LOW, MEDIUM};
   }

   public static PriorityLevel[] getDescendingLevels() {
      return new PriorityLevel[]{CRITICAL, HIGH, LOW, MEDIUM};
   }

   // state: 0 = inside a word, 1 = after another character, 2 = start of a sentence
   public static String toSentenceCase(String text, int guard) {
      // The state starts at 2, so the first character is passed to toTitleChar. Any guard equal to
      // -782295154 throws IllegalStateException on the first character; an empty string returns an
      // empty string.
      try {
         int length = text.length();
         char[] chars = new char[length];
         int state = 2;

         for(int index = 0; index < length; ++index) {
            if(guard == -782295154) {
               throw new IllegalStateException();
            }

            char c = text.charAt(index);
            if(state == 0) {
               if(guard == -782295154) {
                  throw new IllegalStateException();
               }

               // Inside a word, every character is lowercased, including the non-letter that ends
               // the word.
               c = Character.toLowerCase(c);
            } else if(2 != state) {
               if(guard == -782295154) {
                  throw new IllegalStateException();
               }

               // After a non-letter that is not sentence punctuation, only uppercase characters
               // are changed; lowercase ones are kept.
               if(Character.isUpperCase(c)) {
                  if(guard == -782295154) {
                     throw new IllegalStateException();
                  }

                  c = ScriptOpcodes2.toTitleChar(c, -1027568584);
               }
            } else {
               // At the start of a sentence, the character goes through toTitleChar whether or not
               // it is a letter.
               c = ScriptOpcodes2.toTitleChar(c, -1027568584);
            }

            if(Character.isLetter(c)) {
               if(guard == -782295154) {
                  throw new IllegalStateException();
               }

               state = 0;
            } else if('.' != c) {
               if(guard == -782295154) {
                  throw new IllegalStateException();
               }

               if('?' != c) {
                  if(guard == -782295154) {
                     throw new IllegalStateException();
                  }

                  // '.', '?' and '!' (33) start a new sentence; spaces keep state 2. For example,
                  // in "ab. c" the '.' sets state 2, the space leaves it at 2, and 'c' is
                  // title-cased.
                  if(c == 33) {
                     if(guard == -782295154) {
                        throw new IllegalStateException();
                     }

                     state = 2;
                  } else if(!Character.isSpaceChar(c) || state != 2) {
                     // Any other non-letter, or a space outside state 2, moves to state 1.
                     state = 1;
                  }
               } else {
                  state = 2;
               }
            } else {
               state = 2;
            }

            chars[index] = c;
         }

         return new String(chars);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lf.an()");
      }
   }

   public static long parseLong(CharSequence text, int guard) {
      try {
         // A leading '-' or '+' is accepted only at index 0. An empty string or a lone sign ends
         // in NumberFormatException. Any guard of 1741426143 or more throws IllegalStateException.
         int length = text.length();
         long result = 0L;
         boolean negative = false;
         boolean hasDigits = false;

         for(int index = 0; index < length; ++index) {
            if(guard >= 1741426143) {
               throw new IllegalStateException();
            }

            int digit = text.charAt(index);
            if(index == 0) {
               if(45 == digit) {
                  negative = true;
                  continue;
               }

               if(digit == 43) {
                  if(guard >= 1741426143) {
                     throw new IllegalStateException();
                  }

                  continue;
               }
            }

            // Letters map to 10 to 35, but the check below rejects any value of 10 or more, so
            // only '0' to '9' are accepted.
            if(digit >= 48 && digit <= 57) {
               digit -= 48;
            } else if(digit >= 65 && digit <= 90) {
               if(guard >= 1741426143) {
                  throw new IllegalStateException();
               }

               digit -= 55;
            } else {
               if(digit < 97 || digit > 122) {
                  throw new NumberFormatException();
               }

               digit -= 87;
            }

            if(digit >= 10) {
               throw new NumberFormatException();
            }

            if(negative) {
               if(guard >= 1741426143) {
                  throw new IllegalStateException();
               }

               // Negative numbers are built with negative digits, which lets Long.MIN_VALUE be
               // reached. For example, "-12" gives -1 and then -1 * 10 - 2 = -12.
               digit = -digit;
            }

            long next = result * 10L + (long)digit;
            // If multiplying by 10 and adding the digit wrapped past the long range, dividing back
            // by 10 no longer gives the old result.
            if(next / 10L != result) {
               if(guard >= 1741426143) {
                  throw new IllegalStateException();
               }

               throw new NumberFormatException();
            }

            result = next;
            hasDigits = true;
         }

         if(!hasDigits) {
            if(guard >= 1741426143) {
               throw new IllegalStateException();
            }

            throw new NumberFormatException();
         }

         return result;
      } catch (RuntimeException e) {
         // NumberFormatException is a RuntimeException too, so it reaches wrapException here as
         // well.
         throw MapRegion3.wrapException(e, "lf.as()");
      }
   }

   public static void setAdIndex(ClientState state, int index) {
      if(state == null) {
         state.isPrivate();
      }

      // The index is stored multiplied by -376197541, not as given.
      state.adIndex = index * -376197541;
   }

   @Override
   public int getCode(byte guard) {
      try {
         return this.level * 1832691869;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lf.ao()");
      }
   }

   @Override
   public int getIntValue() {
      // Uses a different multiplier from getCode and getValueAlt.
      return this.level * -541111484;
   }
}
