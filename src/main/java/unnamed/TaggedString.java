/*
 * Pairs a possibly tagged string with a comparison key, built by stripping tags with
 * Text.removeTags and passing the result to Slugifier.slugify. Equality, hashing and ordering
 * depend only on the key, so two texts that differ only in tags or in ways slugify removes are
 * equal. toString and the raw getters return the original text. Ordering puts non-null keys in
 * String order and null keys last. Most members are aliases of these few rules.
 */
package unnamed;

import net.runelite.client.util.Text;

public class TaggedString implements Comparable {

   /**
    * The text exactly as given, tags included.
    */
   String rawText;
   /**
    * May be null; every comparison, hash and presence check treats null as a case of its own.
    */
   String key;

   /**
    * The key is built from the tag-stripped text with the given Kind.
    */
   public TaggedString(String rawText, Kind kind) {
      this.rawText = rawText;
      this.key = Slugifier.slugify(Text.removeTags(rawText), kind, (byte) 29);
   }

   /**
    * Same as the two-argument constructor with Kind.KIND_ZERO.
    */
   public TaggedString(String rawText) {
      this.rawText = rawText;
      this.key = Slugifier.slugify(Text.removeTags(rawText), Kind.KIND_ZERO, (byte) 39);
   }

   /**
    * Static form of equals with the same rules: a null key equals only another null key, and
    * differing hash codes reject a pair before the full string comparison.
    */
   public static boolean sameText(TaggedString first, Object other) {
      if (first == null) {
         first.keyHashCode();
      }
      if (!(other instanceof TaggedString)) {
         return false;
      } else {
         TaggedString second = (TaggedString) other;
         String key = first.key;
         String otherKey = second.key;
         if (key == null) {
            return otherKey == null;
         } else if (otherKey == null) {
            return false;
         } else if (first.hashCode() != second.hashCode()) {
            return false;
         } else {
            return first.key.equals(second.key);
         }
      }
   }

   /**
    * Same ordering as compareKey but without the seed check: two null keys give 0, and a null key
    * sorts after a non-null one.
    */
   public int compareText(TaggedString other) {
      String key = this.key;
      if (key == null) {
         return other.key == null ? 0 : 1;
      } else {
         String otherKey = other.key;
         if (otherKey == null) {
            return -1;
         } else {
            return key.compareTo(otherKey);
         }
      }
   }

   /**
    * The seed passed is below the threshold in compareKey, so two null keys compare as 0; a
    * non-TaggedString argument fails the cast.
    */
   public int compareOther(Object other) {
      return this.compareKey((TaggedString) other, -1639109376);
   }

   /**
    * Matches hashCode: 0 for a null key, otherwise the key's String hash.
    */
   public int keyHash() {
      if (this.key == null) {
         return 0;
      }
      return this.key.hashCode();
   }

   /**
    * Same as keyHash.
    */
   public int keyHashCode() {
      if (this.key == null) {
         return 0;
      }
      return this.key.hashCode();
   }

   /**
    * Returns rawText through getRawText; getText is the getter that returns key.
    */
   public String getKey() {
      return this.getRawText(-18622375);
   }

   public String getText() {
      return this.key;
   }

   /**
    * The seed matters only when both keys are null. A seed of -262343353 or more throws an
    * IllegalStateException, which the catch passes to MapRegion3.wrapException and rethrows.
    * compareTo passes -949819606, which is below the threshold and yields 0.
    */
   public int compareKey(TaggedString other, int seed) {
      try {
         String key = this.key;
         if (key == null) {
            if (other.key == null) {
               if (seed >= -262343353) {
                  throw new IllegalStateException();
               }
               return 0;
            }
            return 1;
         } else {
            String otherKey = other.key;
            if (otherKey == null) {
               return -1;
            } else {
               return key.compareTo(otherKey);
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.ag()");
      }
   }

   /**
    * Same as keyHash.
    */
   public int keyHashValue() {
      if (this.key == null) {
         return 0;
      }
      return this.key.hashCode();
   }

   /**
    * Same as keyHash.
    */
   public int keyHashOf() {
      if (this.key == null) {
         return 0;
      }
      return this.key.hashCode();
   }

   /**
    * A null key gives false whatever the seed. A non-null key gives true only when seed is below
    * -1406365963, and otherwise throws a wrapped IllegalStateException.
    */
   public boolean hasText(int seed) {
      try {
         if (this.key != null) {
            if (seed >= -1406365963) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.ai()");
      }
   }

   public int compareKeys(TaggedString other) {
      String key = this.key;
      if (key == null) {
         return other.key == null ? 0 : 1;
      } else {
         String otherKey = other.key;
         if (otherKey == null) {
            return -1;
         } else {
            return key.compareTo(otherKey);
         }
      }
   }

   /**
    * True when slugify produced a key.
    */
   public boolean hasKey() {
      return this.key != null;
   }

   public String getKeyValue(int salt) {
      try {
         return this.key;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.ao()");
      }
   }

   public boolean hasKeyValue(int guard) {
      return this.key != null;
   }

   public String getRawText(int salt) {
      try {
         return this.rawText;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.ax()");
      }
   }

   /**
    * Tests key, not rawText.
    */
   public boolean hasRawKey() {
      return this.key != null;
   }

   /**
    * Raw Comparable, so an argument that is not a TaggedString fails at the cast; the seed keeps
    * two null keys at 0.
    */
   @Override
   public int compareTo(Object o) {
      try {
         return this.compareKey((TaggedString) o, -949819606);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.compareTo()");
      }
   }

   /**
    * Consistent with hashCode, since both depend only on key.
    */
   @Override
   public boolean equals(Object o) {
      try {
         if (!(o instanceof TaggedString)) {
            return false;
         } else {
            TaggedString other = (TaggedString) o;
            String key = this.key;
            String otherKey = other.key;
            if (key == null) {
               return otherKey == null;
            } else if (otherKey == null) {
               return false;
            } else if (this.hashCode() != other.hashCode()) {
               return false;
            } else {
               return this.key.equals(other.key);
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.equals()");
      }
   }

   public String getRaw() {
      return this.rawText;
   }

   @Override
   public int hashCode() {
      try {
         if (this.key == null) {
            return 0;
         } else {
            return this.key.hashCode();
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.hashCode()");
      }
   }

   public String getRawTextCopy() {
      return this.getRawText(-1171449619);
   }

   /**
    * Gives the raw tagged text, not the key.
    */
   @Override
   public String toString() {
      try {
         return this.getRawText(-1646538906);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "abc.toString()");
      }
   }
}
