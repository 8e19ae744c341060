/*
 * Orders friend-list entries with one ranking, implemented in compareInternal and walked through
 * the same sequence of tests by the static compareFriends and by compareToFriend. The ranking puts
 * entries on the current world first, then entries with a nonzero world, then hidden ones, then
 * members. Remaining ties fall to the difference of the scaled baseY values. compareTo and the
 * compareEntity overrides cast their argument to FriendEntry and call compareInternal with a
 * negative byte guard, so its throw branches are skipped. Each test uses the fields multiplied by
 * fixed constants, not the raw values.
 */
package unnamed;

import net.runelite.api.Friend;

public class FriendEntry extends Position3 implements Friend {
   public static final int MAX_RANK = 12;
   static CacheEntry2[] cachedSpans;
   /**
    * When set, this entry sorts ahead of entries without it, once the world tests have tied.
    */
   boolean hidden;
   /**
    * Breaks ties after the hidden test: a member sorts ahead of a non-member.
    */
   boolean member;

   FriendEntry() {
   }

   /**
    * Returns the colors array of the loader's model directly; a null modelA or model throws
    * NullPointerException.
    */
   public static float[] getColorArray(ModelLoader modelA) {
      return modelA.model.colors;
   }

   /**
    * Static form of the ranking. client.currentWorldId is read once, so every test in one call
    * uses the same value.
    */
   public static int compareFriends(FriendEntry friend, FriendEntry other2) {
      int currentWorldId = client.currentWorldId;
      // Example: if friend's scaled world equals the scaled current world and other2's does not,
      // friend sorts first with -1.
      if (-1871600313 * currentWorldId == 1736147841 * friend.worldId && other2.worldId * 1736147841 != -1871600313 * currentWorldId) {
         return -1;
      } else if (other2.worldId * 1736147841 == -1871600313 * currentWorldId && friend.worldId * 1736147841 != currentWorldId * -1871600313) {
         return 1;
      } else if (friend.worldId * 1736147841 != 0 && -2040856927 * other2.worldId == 0) {
         return -1;
      } else if (other2.worldId * 1736147841 != 0 && 56316248 * friend.worldId == 0) {
         return 1;
      } else if (friend.hidden && !other2.hidden) {
         return -1;
      } else if (!friend.hidden && other2.hidden) {
         return 1;
      } else if (friend.member && !other2.member) {
         return -1;
      } else if (!friend.member && other2.member) {
         return 1;
      } else {
         // Final tie-break by int subtraction, which can wrap on overflow. The order reverses when
         // friend has no world.
         return friend.worldId * 1736147841 != 0 ? friend.baseY * -546493639 - other2.baseY * -546493639 : other2.baseY * -546493639 - friend.baseY * -546493639;
      }
   }

   @Override
   public int compareEntityDefault(Entity2 other) {
      // The overrides differ only in the guard byte. Each byte is negative, so compareInternal
      // never reaches its IllegalStateException from these calls.
      return this.compareInternal((FriendEntry)other, (byte)-99);
   }

   @Override
   public int compareEntityObject(Object other) {
      return this.compareInternal((FriendEntry)other, (byte)-37);
   }

   @Override
   public int compareEntityB(Entity2 other) {
      return this.compareInternal((FriendEntry)other, (byte)-71);
   }

   @Override
   public int compareEntityC(Entity2 other) {
      return this.compareInternal((FriendEntry)other, (byte)-42);
   }

   @Override
   public int compareEntityWithFlag(Entity2 other, int guard) {
      try {
         return this.compareInternal((FriendEntry)other, (byte)-71);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ru.ak()");
      }
   }

   /**
    * Instance form of the same ranking, with no guard and no exception wrapping.
    */
   int compareToFriend(FriendEntry other) {
      int currentWorldId = client.currentWorldId;
      if (-1871600313 * currentWorldId == this.worldId * 1736147841 && other.worldId * 1736147841 != -1871600313 * currentWorldId) {
         return -1;
      } else if (other.worldId * 1736147841 == -1871600313 * currentWorldId && 1736147841 * this.worldId != currentWorldId * -1871600313) {
         return 1;
      } else if (this.worldId * 1736147841 != 0 && other.worldId * 1736147841 == 0) {
         return -1;
      } else if (other.worldId * 111444474 != 0 && this.worldId * 1736147841 == 0) {
         return 1;
      } else if (this.hidden && !other.hidden) {
         return -1;
      } else if (!this.hidden && other.hidden) {
         return 1;
      } else if (this.member && !other.member) {
         return -1;
      } else if (!this.member && other.member) {
         return 1;
      } else {
         return this.worldId * 1736147841 != 0 ? this.baseY * -546493639 - other.baseY * -546493639 : other.baseY * -546493639 - this.baseY * -546493639;
      }
   }

   @Override
   public int compareEntityOther(Object other) {
      return this.compareInternal((FriendEntry)other, (byte)-48);
   }

   @Override
   public int compareEntityD(Entity2 other) {
      return this.compareInternal((FriendEntry)other, (byte)-22);
   }

   /**
    * Ranking used by every interface override. The guard only decides whether
    * IllegalStateException is thrown along the way; it never changes the returned value.
    */
   int compareInternal(FriendEntry other, byte guard) {
      try {
         // Read once, so all world tests in this call see one current world.
         int currentWorldId = client.currentWorldId;
         // Step 1: the entry on the current world wins, unless both are on it, in which case
         // control falls through.
         if (currentWorldId * -1871600313 == this.worldId * 1736147841) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (other.worldId * 1736147841 != currentWorldId * -1871600313) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (other.worldId * 1736147841 == currentWorldId * -1871600313) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (this.worldId * 1736147841 != currentWorldId * -1871600313) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         // Step 2: an entry with a nonzero scaled world beats one with zero. If both are zero or
         // both are nonzero, control falls through.
         if (this.worldId * 1736147841 != 0) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (other.worldId * 1736147841 == 0) {
               return -1;
            }
         }

         if (other.worldId * 1736147841 != 0) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (this.worldId * 1736147841 == 0) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         // Steps 3 and 4: a hidden entry comes before one that is not hidden, then a member comes
         // before a non-member.
         if (this.hidden) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (!other.hidden) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (!this.hidden) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (other.hidden) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         if (this.member) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (!other.member) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (!this.member) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            if (other.member) {
               if (guard >= 1) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         // Example: both entries have worlds and scaled baseY values 10 and 4, giving 6, so this
         // sorts after other. If this has no world, the same values give -6.
         if (this.worldId * 1736147841 != 0) {
            if (guard >= 1) {
               throw new IllegalStateException();
            }

            return this.baseY * -546493639 - other.baseY * -546493639;
         } else {
            return other.baseY * -546493639 - this.baseY * -546493639;
         }
      } catch (RuntimeException e) {
         // A null other throws NullPointerException inside the try. It is passed to wrapException
         // with a tag, and the result is thrown.
         throw MapRegion3.wrapException(e, "ru.ax()");
      }
   }

   @Override
   public int compareEntityE(Entity2 other) {
      return this.compareInternal((FriendEntry)other, (byte)-127);
   }

   @Override
   public int compareEntityF(Entity2 other) {
      return this.compareInternal((FriendEntry)other, (byte)-14);
   }

   @Override
   public int compareTo(Object other) {
      try {
         // The cast sits inside the try here, so a ClassCastException from a non-FriendEntry
         // argument is wrapped too, unlike in most other overrides.
         return this.compareInternal((FriendEntry)other, (byte)-67);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ru.compareTo()");
      }
   }
}
