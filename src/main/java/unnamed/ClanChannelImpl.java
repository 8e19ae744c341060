/*
 * Holds one clan channel decoded from a PacketBuffer4 and exposes it through RuneLite's
 * ClanChannel interface. The constructor reads the channel header and its member list in a single
 * pass. Members stay in a list in arrival order. sortedIndices is a lazily built, name-ordered
 * index into that list. Every sorted-index getter shares it, and every add or remove method sets
 * it to null so that the next getter rebuilds it. findMember binary-searches through that index,
 * and the notify variants of add and remove post ClanMemberJoined and ClanMemberLeft events
 * through the client callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

public class ClanChannelImpl extends LinkedNode3 implements ClanChannel {

   /**
    * Channel name read as a C string by readMembers; it is null until then, and getName returns
    * it.
    */
   public String name = null;

   /**
    * Stored as a byte, so the rank ranges from -128 to 127.
    */
   public byte kickRank;

   public byte talkRank;

   /**
    * Filled from the second long of the header, which is read right after the channel hash.
    */
   public long ownerHash;

   static {
      new BitSet(65536);
   }

   /**
    * Raw list of ClanMember2 in wire or insertion order; sortedIndices and the index-based remove
    * methods refer to positions in this list.
    */
   public List members;

   /**
    * Starts true; when false, the name-search methods fail instead of returning an index, and
    * readMembers stores no member names.
    */
   boolean useDisplayNames = true;

   /**
    * Set by flag bit 1; when true, each member record begins with a long that readMembers reads
    * past.
    */
   boolean hasMemberHashes;

   /**
    * Cache of member indices in name order; null means stale, and whichever sorted getter runs
    * next rebuilds it.
    */
   int[] sortedIndices;

   /**
    * Clears Camera.enabled and client.chatEnabled; the int argument is not read.
    */
   static final void resetChatState(int unused) {
      try {
         Camera.enabled = false;
         client.chatEnabled = false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ai(" + ')');
      }
   }

   /**
    * The guard passed is below the 1745836709 threshold in computeSortedIndices, so this call
    * never trips the guard and returns the shared cache.
    */
   public int[] getSortedMemberIndices() {
      return this.computeSortedIndices(-732948200);
   }

   /**
    * Builds a new three-element array on each call, so a caller that changes it does not affect
    * later calls.
    */
   public static ModeOption[] getRanks(int unused) {
      try {
         return new ModeOption[]{ModeOption.MODE_0, ModeOption.MODE_1, ModeOption.MODE_2};
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ax(" + ')');
      }
   }

   /**
    * Looks up the container by id in ItemContainerImpl.containers and unlinks it with remove(). A
    * missing id is a no-op unless guard differs from 1752774224, in which case an
    * IllegalStateException is thrown and wrapped.
    */
   static void refreshChild(int id, int guard) {
      try {
         LinkedNode3 container = (ItemContainerImpl)NodeHashTable2.findNode(ItemContainerImpl.containers, id);
         if (container == null) {
            if (guard != 1752774224) {
               throw new IllegalStateException();
            }
         } else {
            container.remove();
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.au(" + ')');
      }
   }

   /**
    * Decodes the whole channel at once and passes the only guard value that readMembers accepts,
    * so any failure here comes from the buffer contents.
    */
   public ClanChannelImpl(PacketBuffer4 buffer) {
      this.readMembers(buffer,-1277995997);
   }

   /**
    * Resetting sortedIndices is required; otherwise sorted lookups would use an index array that
    * does not cover the new member.
    */
   public static void addMember(ClanChannelImpl channel, ClanMember2 member) {
      channel.members.add(member);
      channel.sortedIndices = null;
   }

   /**
    * Same lazy build as the instance getters but on an explicit channel; the cached array is
    * returned itself, so changing it corrupts later lookups.
    */
   public static int[] sortedIndicesOf(ClanChannelImpl channel) {
      if(channel.sortedIndices == null) {
         String[] names = new String[channel.members.size()];
         channel.sortedIndices = new int[channel.members.size()];

         // Indices start as the identity permutation, for example [0,1,2] for three members, and
         // sortStrings then reorders them together with names.
         for(int i = 0; i < channel.members.size(); ++i) {
            names[i] = ((ClanMember2)channel.members.get(i)).nameHolder.getKeyValue( -1684842324);
            channel.sortedIndices[i] = i;
         }

         NpcDefinition.sortStrings(names, channel.sortedIndices,-1588569102);
      }

      return channel.sortedIndices;
   }

   /**
    * Swaps the backing array. It releases the current data, takes an array from
    * ObjectCoords.acquireBuffer for length and reuse, and resets position to 0 so the next read
    * starts at the front of the new array.
    */
   public static void initBuffer(PacketBuffer4 buffer, int length, boolean reuse) {
      if(buffer == null) {
         buffer.readShortLEAlt3();
      }

      buffer.releaseDataChecked(-1429340754);
      buffer.data = ObjectCoords.acquireBuffer(length, reuse, -1437547444);
      buffer.position = 0;
   }

   /**
    * Removal shifts later members down one slot, so any cached index past this point would name
    * the wrong member; that is why sortedIndices is dropped.
    */
   void removeMemberAt(int index) {
      this.members.remove(index);
      this.sortedIndices = null;
   }

   /**
    * Linear, case-insensitive match on getRawText that returns the first matching index or -1. For
    * example, the query "Bob" matches a member whose raw text is "bob".
    */
   public int findIndexByName(String s) {
      if(this.useDisplayNames) {
         for(int i = 0; i < this.members.size(); ++i) {
            ClanMember2 member = (ClanMember2)this.members.get(i);
            if(member.nameHolder.getRawText(-1282392074).equalsIgnoreCase(s)) {
               return i;
            }
         }

         return -1;
      } else {

         Errors.fail("Displaynames not available");
         return 0;
      }
   }

   /**
    * Shares the cache with the other sorted getters: whichever runs first builds it, and later
    * calls return the same array until an add or remove clears it.
    */
   public int[] getNameSortedIndices() {
      if(this.sortedIndices == null) {
         String[] names = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int i = 0; i < this.members.size(); ++i) {
            names[i] = ((ClanMember2)this.members.get(i)).nameHolder.getKeyValue( 1151829507);
            this.sortedIndices[i] = i;
         }

         NpcDefinition.sortStrings(names, this.sortedIndices, 334482894);
      }

      return this.sortedIndices;
   }

   void addMemberEntry(ClanMember2 member) {
      this.members.add(member);
      this.sortedIndices = null;
   }

   /**
    * The int argument is ignored; the result equals size() and getCount().
    */
   public int getMemberCount(int unused) {
      try {
         return this.members.size();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ag(" + ')');
      }
   }

   public int findIndexOf(String s) {
      if(this.useDisplayNames) {
         for(int i = 0; i < this.members.size(); ++i) {
            ClanMember2 member = (ClanMember2)this.members.get(i);
            if(member.nameHolder.getRawText( -2104363336).equalsIgnoreCase(s)) {
               return i;
            }
         }

         return -1;
      } else {

         Errors.fail("Displaynames not available");
         return 0;
      }
   }

   /**
    * The event is posted before removal because notifyLeft reads the member by index; in the
    * reverse order it would report the next member, or throw on the last index.
    */
   void removeMemberNotify(int i, int unused) {
      this.notifyLeft(i);

      try {
         this.members.remove(i);
         this.sortedIndices = null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ai(" + ')');
      }
   }

   void appendMember(ClanMember2 member) {
      this.members.add(member);
      this.sortedIndices = null;
   }

   public int size() {
      return this.members.size();
   }

   /**
    * Case-insensitive linear search that needs guard -153156899. Any other value throws
    * IllegalStateException on a match or when display names are off, and every RuntimeException
    * leaves through wrapException.
    */
   public int indexOfName(String target, int guard) {
      try {
         if(!this.useDisplayNames) {
            if(guard != -153156899) {
               throw new IllegalStateException();
            } else {
               throw new RuntimeException("Displaynames not available");
            }
         } else {
            for(int i = 0; i < this.members.size(); ++i) {
               ClanMember2 member = (ClanMember2)this.members.get(i);
               if(member.nameHolder.getRawText( -1546629191).equalsIgnoreCase(target)) {
                  if(guard != -153156899) {
                     throw new IllegalStateException();
                  }

                  return i;
               }
            }

            return -1;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.al(" + ')');
      }
   }

   public int[] getDisplaySortedIndices() {
      if(this.sortedIndices == null) {
         String[] names = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int i = 0; i < this.members.size(); ++i) {
            names[i] = ((ClanMember2)this.members.get(i)).nameHolder.getKeyValue( -1262904503);
            this.sortedIndices[i] = i;
         }

         NpcDefinition.sortStrings(names, this.sortedIndices, 658656474);
      }

      return this.sortedIndices;
   }

   void insertMember(ClanMember2 member) {
      this.members.add(member);
      this.sortedIndices = null;
   }

   /**
    * Adds first and then posts ClanMemberJoined, so listeners already find the member in
    * getMembers.
    */
   void addMemberAndNotify(ClanMember2 member, int unused) {
      try {
         this.members.add(member);
         this.sortedIndices = null;
         this.notifyJoined(member);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ao(" + ')');
      }
   }

   public int getCount() {
      return this.members.size();
   }

   void removeAt(int index) {
      this.members.remove(index);
      this.sortedIndices = null;
   }

   public int[] getSortedNameIndices() {
      if(this.sortedIndices == null) {
         String[] names = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int i = 0; i < this.members.size(); ++i) {
            names[i] = ((ClanMember2)this.members.get(i)).nameHolder.getKeyValue( -1057317529);
            this.sortedIndices[i] = i;
         }

         NpcDefinition.sortStrings(names, this.sortedIndices, -1721424530);
      }

      return this.sortedIndices;
   }

   /**
    * Reads, in order: a flags byte, an optional version byte, the channel hash, ownerHash, the
    * name, one skipped int, kickRank, talkRank, an unsigned short count, and then count member
    * records.
    */
   void readMembers(PacketBuffer4 buffer, int guard) {
      try {
         // Flag bits are 1 for per-member hashes, 2 for names, and 4 for an explicit version byte.
         // For example, flags 6 enables names and reads a version byte next.
         int flags = buffer.readUnsignedByteRaw(2002673129);
         if((flags & 1) != 0) {
            if(guard != -1277995997) {
               throw new IllegalStateException();
            }
            this.hasMemberHashes = true;
         }

         if((flags & 2) != 0) {
            if(guard != -1277995997) {
               throw new IllegalStateException();
            }
            this.useDisplayNames = true;
         }

         // bit 4 marks an explicit format version; otherwise version 2 is assumed
         int version = 2;
         if((flags & 4) != 0) {
            if(guard != -1277995997) {
               throw new IllegalStateException();
            }
            version = buffer.readUnsignedByteRaw(1678482766);
         }

         // Fills the hash field inherited from LinkedNode3 with the first long after the flags and
         // version.
         this.hash = PacketBuffer4.readLongUnsigned(buffer, -1129024034);
         this.ownerHash = PacketBuffer4.readLongUnsigned(buffer, -1337274728) * 678123722179360545L;
         this.name = buffer.readCStringRaw((byte)0);
         // This int is read only to move past it, and its value is not kept.
         PacketBuffer4.readInt(buffer, 1988109956);
         this.kickRank = buffer.readByteRaw(-1490795546);
         this.talkRank = buffer.readByteRaw(-1221226213);
         // The count is unsigned 16-bit, so it ranges from 0 to 65535; a count of 0 leaves an
         // empty list and skips the loop.
         int count = buffer.readUnsignedShortRaw(-284563019);
         this.members = new ArrayList(count);
         if(count > 0) {
            if(guard != -1277995997) {
               throw new IllegalStateException();
            }

            for(int i = 0; i < count; ++i) {
               if(guard != -1277995997) {
                  throw new IllegalStateException();
               }

               ClanMember2 member = new ClanMember2();
               if(this.hasMemberHashes) {
                  if(guard != -1277995997) {
                     throw new IllegalStateException();
                  }
                  // The member hash is read only so that the position lines up with the next
                  // field.
                  PacketBuffer4.readLongUnsigned(buffer, -1099571051);
               }

               if(this.useDisplayNames) {
                  if(guard != -1277995997) {
                     throw new IllegalStateException();
                  }
                  member.nameHolder = new TaggedString(buffer.readCStringRaw((byte)0));
               }

               member.rankId = buffer.readByteRaw(-116151284);
               member.worldId = buffer.readUnsignedShortRaw(-284563019) * 1697367581;
               // Version 3 and later add an int to each member record, which is skipped here.
               // Under the default version 2 that int is absent, so a wrong version shifts every
               // later member.
               if(version >= 3) {
                  if(guard != -1277995997) {
                     throw new IllegalStateException();
                  }
                  PacketBuffer4.readInt(buffer,1988109956);
               }

               // Here i always equals the current list size, so this appends members in wire
               // order.
               this.members.add(i, member);
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.au(" + ')');
      }
   }

   public int[] getOrderedIndices() {
      if(this.sortedIndices == null) {
         String[] names = new String[this.members.size()];
         this.sortedIndices = new int[this.members.size()];

         for(int i = 0; i < this.members.size(); ++i) {
            names[i] = ((ClanMember2)this.members.get(i)).nameHolder.getKeyValue( 617671893);
            this.sortedIndices[i] = i;
         }

         NpcDefinition.sortStrings(names, this.sortedIndices, -226887623);
      }

      return this.sortedIndices;
   }

   void removeMemberIndex(int index) {
      this.members.remove(index);
      this.sortedIndices = null;
   }

   /**
    * Rebuilds only when the cache is null, and the guard must be below 1745836709 or the rebuild
    * throws; a cached array is returned whatever the guard.
    */
   public int[] computeSortedIndices(int guard) {
      try {
         if(this.sortedIndices == null) {
            if(guard >= 1745836709) {
               throw new IllegalStateException();
            }

            String[] names = new String[this.members.size()];
            this.sortedIndices = new int[this.members.size()];

            for(int i = 0; i < this.members.size(); ++i) {
               if(guard >= 1745836709) {
                  throw new IllegalStateException();
               }

               names[i] = ((ClanMember2)this.members.get(i)).nameHolder.getKeyValue( 1654948177);
               this.sortedIndices[i] = i;
            }

            NpcDefinition.sortStrings(names, this.sortedIndices, 942720358);
         }

         return this.sortedIndices;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ix.ax(" + ')');
      }
   }

   // Binary search over the members in name order.
   @Override
   public ClanChannelMember findMember(String memberName) {
      // Normalizes the query through TaggedString with StartSongTask.cache. A null text yields no
      // usable key, so null is returned without searching.
      String key = (new TaggedString(memberName, StartSongTask.cache)).getText();
      if(key == null) {
         return null;
      } else {
         List memberList = this.getMembers();
         // The search assumes these indices order members consistently with String.compareTo on
         // getText keys; if the sort key differs, existing members can be missed.
         int[] indices = this.getSortedMemberIndices();
         int low = 0;
         int high = indices.length - 1;

         // For example, with keys [ann, bob, cat] and the query cat, mid 1 gives bob < cat so low
         // becomes 2, and then mid 2 matches. An empty list gives high = -1, so null is returned
         // at once.
         while(high >= low) {
            // Because + binds before >>>, this computes (low + high) >>> 1, and the unsigned shift
            // keeps mid non-negative even if the sum overflows.
            int mid = low + high >>> 1;
            ClanMember2 member = (ClanMember2)memberList.get(indices[mid]);
            String memberKey = member.getNameHolder().getText();
            int cmp = memberKey.compareTo(key);
            if(cmp < 0) {
               low = mid + 1;
            } else {
               if(cmp <= 0) {
                  return member;
               }

               high = mid - 1;
            }
         }

         return null;
      }
   }

   public void notifyJoined(ClanMember2 member) {
      WidgetState.clientRef.getCallbacks().post(new ClanMemberJoined(this, member));
   }

   @Override
   public List getMembers() {
      return this.members;
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Must run while the member is still at index; an index out of range throws from List.get.
    */
   public void notifyLeft(int index) {
      ClanMember2 member = (ClanMember2)this.getMembers().get(index);
      WidgetState.clientRef.getCallbacks().post(new ClanMemberLeft(this, member));
   }

}
