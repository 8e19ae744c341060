/*
 * Holds a chat member with two cached three-state checks, status and previousStatus, both starting
 * UNKNOWN. The boolean getters compute a state on first use and then reuse it: status records
 * whether the member's name is in ChatLineStore.sharedFactory.nameList, and previousStatus whether
 * it is in that factory's friendList, as YES or NO. The reset and clear methods set a state back
 * to UNKNOWN so that the next getter call recomputes it. Unrelated static helpers sit alongside,
 * among them a hash-table insert and a char match.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

public class FriendsChatMemberEntry extends Position3 implements FriendsChatMember {
   static EngineState sharedRef;
   FriendsChatState status;
   /**
    * The chained assignment also sets status, so both fields start UNKNOWN.
    */
   FriendsChatState previousStatus = status = FriendsChatState.UNKNOWN;

   FriendsChatMemberEntry() {
   }

   public static CacheFile buildRequest(VarCache state, boolean flag) {
      if (state == null) {
         state.hasPendingChanges();
      }

      return IntRange2.openPreferences("2", ShapeMath.sharedCache.store, flag, 562474578);
   }

   public static void linkNode(NodeHashTable2 table, LinkedNode3 node, long hash) {
      if (table == null) {
         table.nextItem();
      }

      // A node that is still linked is detached first, so it never sits in two rings.
      if (node.previous != null) {
         node.remove();
      }

      // The bucket is hash & (bucketCount - 1), which reaches every bucket only when the count is
      // a power of two; e.g. 16 buckets and hash 37 give bucket 5.
      LinkedNode3 bucketHead = table.buckets[(int)(table.bucketCount - 1 & hash)];
      // Splices the node in just before the bucket head, making it the last element of that
      // circular ring, then records its hash.
      LinkedNode3 prior = node.previous = bucketHead.previous;
      node.next = bucketHead;
      prior.next = node;
      node.next.previous = node;
      node.hash = hash;
   }

   /**
    * Exact, case-sensitive char comparison.
    */
   public static boolean matchesChar(Token token, char ch) {
      return token.character == ch;
   }

   public static void clearStatus(FriendsChatMemberEntry member, int value) {
      if (member == null) {
         member.resetStatusInternal(value);
      }

      try {
         member.status = FriendsChatState.UNKNOWN;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.ax(" + ')');
      }
   }

   /**
    * The result is value times -495569069 in wrapping int arithmetic.
    */
   public static int getScaledIndex(PackedValue packed) {
      return packed.value * -495569069;
   }

   public static void clearPreviousStatus(FriendsChatMemberEntry member) {
      if (member == null) {
         member.updateStatusFromWorld();
      }

      member.previousStatus = FriendsChatState.UNKNOWN;
   }

   /**
    * Computes status from nameList on the first call, then returns the cached answer until a reset
    * sets it back to UNKNOWN.
    */
   public final boolean isAvailable() {
      if (FriendsChatState.UNKNOWN == this.status) {
         this.updateStatus(1212633541);
      }

      return this.status == FriendsChatState.YES;
   }

   /**
    * Same lazy pattern for previousStatus, filled from friendList.
    */
   public final boolean isPendingAvailable() {
      if (this.previousStatus == FriendsChatState.UNKNOWN) {
         this.updatePreviousStatus(1868546197);
      }

      return FriendsChatState.YES == this.previousStatus;
   }

   void resetPreviousStatus() {
      this.previousStatus = FriendsChatState.UNKNOWN;
   }

   void setPreviousStatus(int guard) {
      try {
         this.previousStatus = FriendsChatState.UNKNOWN;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.ag(" + ')');
      }
   }

   void updateStatus(int guard) {
      try {
         this.status = NamedNodeList.hasName(ChatLineStore.sharedFactory.nameList, this.name, (byte)-45) ? FriendsChatState.YES : FriendsChatState.NO;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.ai(" + ')');
      }
   }

   public final boolean isPendingStatus() {
      if (this.previousStatus == FriendsChatState.UNKNOWN) {
         this.updatePreviousStatus(1868546197);
      }

      return FriendsChatState.YES == this.previousStatus;
   }

   /**
    * guard must exceed 822766256. Otherwise an unknown previousStatus, or a YES result, throws
    * IllegalStateException, which the catch wraps. A known NO returns false without the check.
    */
   public final boolean checkStatusOrThrow(int guard) {
      try {
         if (this.previousStatus == FriendsChatState.UNKNOWN) {
            if (guard <= 822766256) {
               throw new IllegalStateException();
            }

            this.updatePreviousStatus(1868546197);
         }

         if (FriendsChatState.YES == this.previousStatus) {
            if (guard <= 822766256) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.al(" + ')');
      }
   }

   /**
    * Sets status to NO when the name is in friendList and to UNKNOWN otherwise, so a later status
    * getter recomputes it from nameList.
    */
   void updateStatusFromWorld() {
      this.status = NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.name, (byte)39) ? FriendsChatState.NO : FriendsChatState.UNKNOWN;
   }

   /**
    * A guard of exactly 128 throws whenever status still has to be computed.
    */
   public final boolean isSameStatus(short guard) {
      try {
         if (FriendsChatState.UNKNOWN == this.status) {
            if (guard == 128) {
               throw new IllegalStateException();
            }

            this.updateStatus(2110480303);
         }

         return this.status == FriendsChatState.YES;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.ao(" + ')');
      }
   }

   void updateStatusFromPrevious() {
      this.previousStatus = NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.name, (byte)-68) ? FriendsChatState.YES : FriendsChatState.NO;
   }

   void updateStatusFromPreviousAlt() {
      this.previousStatus = NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.name, (byte)39) ? FriendsChatState.YES : FriendsChatState.NO;
   }

   void updateStatusFromPreviousAlt2() {
      this.previousStatus = NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.name, (byte)-52) ? FriendsChatState.YES : FriendsChatState.NO;
   }

   void updatePreviousStatus(int guard) {
      try {
         this.previousStatus = NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.name, (byte)-81) ? FriendsChatState.YES : FriendsChatState.NO;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.au(" + ')');
      }
   }

   void resetStatus() {
      this.status = FriendsChatState.UNKNOWN;
   }

   /**
    * Same lazy status check as isAvailable.
    */
   public final boolean isStatusReady() {
      if (FriendsChatState.UNKNOWN == this.status) {
         this.updateStatus(1740796058);
      }

      return this.status == FriendsChatState.YES;
   }

   void resetStatusInternal(int guard) {
      try {
         this.status = FriendsChatState.UNKNOWN;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rf.ax(" + ')');
      }
   }

   /**
    * Same lazy status check as isAvailable.
    */
   public final boolean isStatusOnline() {
      if (FriendsChatState.UNKNOWN == this.status) {
         this.updateStatus(-810319483);
      }

      return this.status == FriendsChatState.YES;
   }

   /**
    * The rank is baseX, mapped through FriendsChatRank.valueOf.
    */
   @Override
   public FriendsChatRank getRank() {
      return FriendsChatRank.valueOf(this.getBaseX());
   }
}
