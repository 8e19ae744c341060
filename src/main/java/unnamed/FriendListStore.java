/*
 * Keeps a capped list of FriendEntry nodes keyed by TaggedString and rebuilds it from packet
 * records. Each reader loops until the buffer position, read through its multiplier, reaches
 * limit. For each record it parses the fields, finds or merges the entry for the name, creates one
 * if there is room, and updates status, stamp, rank and flags; the list is sorted once at the end.
 * A status change on an existing entry also adjusts the pendingLogins queue, which
 * getPendingLogins exposes. The query methods report whether a name is listed and, optionally,
 * whether its stored status is nonzero, and the factory overrides make the base list hold
 * FriendEntry nodes, which the readers' casts rely on.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

public class FriendListStore extends NamedNodeList implements FriendContainer {
   static boolean cacheEnabled;
   /**
    * Queue of Entity3 records built from a name and a status when an existing entry's status
    * changes; a matching opposite record is unlinked instead of a new one being added.
    */
   public NodeDeque2 pendingLogins;
   /**
    * Stamp source: each recorded status change adds 2048467579 to it in wrapping int arithmetic
    * before baseY is derived from it; it also starts at that step.
    */
   int counter;
   /**
    * Kind given to every TaggedString built from packet names, so lookups compare names built the
    * same way.
    */
   final Kind source;
   public static final int MAX_ENTRIES = 200;
   /**
    * Readers drop records for unknown names once countWith reports this many entries; the
    * constructor passes the same 400 to the base list.
    */
   static final int MAX_SIZE = 400;

   public FriendListStore(Kind source) {
      super(400);
      this.pendingLogins = new NodeDeque2();
      this.counter = 2048467579;
      this.source = source;
   }

   public static boolean hasEntry(FriendListStore list, TaggedString key, boolean onlineOnly) {
      if (list == null) {
         list.newNode();
      }

      // A missing name gives false. With onlineOnly set, a found entry counts only when its
      // worldId, read through the 1736147841 multiplier, is nonzero; without it, presence alone
      // gives true.
      Position3 entry = (FriendEntry)NamedNodeList.lookup(list, key, (byte)0);
      if (entry == null) {
         return false;
      } else {
         return !onlineOnly || entry.worldId * 1736147841 != 0;
      }
   }

   /**
    * Parses records into list until the buffer position reaches limit. guard must equal
    * -1459350220: a mismatch inside the loop throws IllegalStateException, which the catch wraps
    * like every other RuntimeException. If the buffer already sits at or past limit, no record is
    * read, guard is never checked, and the list is only re-sorted.
    */
   public static void readEntriesStatic(FriendListStore list, PacketBuffer4 buffer, int limit, int guard) {
      if (list == null) {
         list.readEntries(buffer, limit, limit);
      }

      try {
         while(buffer.position * -2108739579 < limit) {
            if (guard != -1459350220) {
               throw new IllegalStateException();
            }

            // Record layout, in order: a flag byte (1 asks to merge the entry under the second
            // name), the name, the second name, a status short, a rank byte and a flags byte. When
            // status > 0, a string, a byte and a big-endian int follow and are read and dropped.
            // One more string closes the record and is dropped.
            boolean isUnlink;
            if (buffer.readUnsignedByteRaw(1840366913) == 1) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               isUnlink = true;
            } else {
               isUnlink = false;
            }

            // key identifies the entry; otherKey is passed to reassign and createNode and is
            // looked up when a merge is requested.
            TaggedString key = new TaggedString(buffer.readCStringRaw((byte)0), list.source);
            TaggedString otherKey = new TaggedString(buffer.readCStringRaw((byte)0), list.source);
            int status = buffer.readUnsignedShortRaw(-284563019);
            int rankValue = buffer.readUnsignedByteRaw(1875833018);
            int typeFlags = buffer.readUnsignedByteRaw(1317505313);
            boolean hidden;
            // Bit 1 of typeFlags sets hidden and bit 0 sets member; e.g. 3 gives both, 2 hidden
            // only, 1 member only.
            if ((typeFlags & 2) != 0) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               hidden = true;
            } else {
               hidden = false;
            }

            boolean member;
            if ((typeFlags & 1) != 0) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               member = true;
            } else {
               member = false;
            }

            // These fields exist only for a positive status, but they must still be consumed so
            // the next record starts at the right byte.
            if (status > 0) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               buffer.readCStringRaw((byte)0);
               buffer.readUnsignedByteRaw(1695091713);
               PacketBuffer4.readIntBE(buffer, -1035379471);
            }

            // The closing string is consumed for every record.
            buffer.readCStringRaw((byte)0);
            if (guard != -1459350220) {
               return;
            }

            // Every field is read before this check, so an empty name throws (wrapped) with the
            // buffer already past the record and the list never sorted in this call.
            if (!key.hasText(-1543796899)) {
               throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry)list.getNodeByKey(key, 103978630);
            // With the flag byte at 1, an entry under otherKey is folded in. If key has its own,
            // different entry, the otherKey entry is removed; if key has none, the otherKey entry
            // is taken over. Nothing changes when both names give the same entry or otherKey has
            // none.
            if (isUnlink) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               FriendEntry other = (FriendEntry)list.getNodeByKey(otherKey, 103978630);
               if (other != null) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  if (other != entry) {
                     if (guard != -1459350220) {
                        return;
                     }

                     if (entry != null) {
                        NamedNodeList.removeNode(list, other, 1094954970);
                     } else {
                        entry = other;
                     }
                  }
               }
            }

            // An entry found by key, or taken over through otherKey, goes through reassign with
            // both names and the pending-queue check; an unknown name falls to the else branch.
            if (entry != null) {
               NamedNodeList.reassign(list, entry, key, otherKey, -52665203);
               // On a status change, the loop unlinks each visited queued record for this name
               // whose kind is 0 when the new status is nonzero, or whose kind is nonzero when the
               // new status is 0. Only if none was unlinked is a new Entity3(key, status) queued.
               // E.g. stored 0, new 5, and a queued kind-0 record for the name: it is unlinked and
               // nothing is added.
               if (status != entry.worldId * 1736147841) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  Entity3 node = (Entity3)list.pendingLogins.previousNode();
                  boolean addedToPending = true;

                  for(; node != null; node = (Entity3)NodeDeque2.pollFirst(list.pendingLogins)) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     if (node.name.equals(key)) {
                        if (guard != -1459350220) {
                           throw new IllegalStateException();
                        }

                        if (status != 0) {
                           if (node.kind != 0) {
                              continue;
                           }

                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }
                        } else {
                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }

                           if (node.kind == 0) {
                              continue;
                           }

                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }
                        }

                        LinkedNode2.unlinkNode(node);
                        addedToPending = false;
                     }
                  }

                  if (addedToPending) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     list.pendingLogins.linkLast(new Entity3(key, status));
                  }
               }
            } else {
               // Once countWith() reaches MAX_SIZE (400), a record for an unknown name is dropped;
               // its bytes are already consumed. Otherwise a new node is made from both names.
               if (list.countWith(-1910004235) >= MAX_SIZE) {
                  continue;
               }

               entry = (FriendEntry)list.createNode(key, otherKey, (byte)1);
            }

            // oldStatus is captured before worldId is overwritten, so the -1 test below sees the
            // previous value.
            int oldStatus = entry.worldId;
            if (status != oldStatus * 1736147841) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               // Any status change restamps baseY from the advanced counter. When the previous
               // status read as -1 and the new one is 0, the stamp is stored negated.
               int assigned = entry.baseY = ((list.counter += 2048467579) * 139685043 - 1) * 324424457;
               if (-1 == oldStatus * 1736147841) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  if (status == 0) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     entry.baseY = -assigned;
                  }
               }

               // Throughout this class, worldId is written multiplied by 2117123201 and read
               // multiplied by 1736147841.
               entry.worldId = status * 2117123201;
            }

            // Rank and both flags are rewritten for every kept record, even when status is
            // unchanged; baseX holds rank times 241868435.
            entry.baseX = rankValue * 241868435;
            entry.hidden = hidden;
            entry.member = member;
         }

         // Sorting once after the loop lets the order reflect every update in the batch; an early
         // return or a thrown exception skips it.
         list.sortNodes(1841263213);
      } catch (RuntimeException e) {
         // Every RuntimeException from the body, guard failures included, leaves wrapped with this
         // tag.
         throw MapRegion3.wrapException(e, "rg.am(" + ')');
      }
   }

   /**
    * Uses the same record format and the same merge, pending and stamp rules as readEntriesStatic,
    * applied to this list, but takes no guard and wraps no exceptions.
    */
   public void readCompactEntries(PacketBuffer4 buffer, int limit) {
      while(buffer.position * -2108739579 < limit) {
         boolean isUnlink = buffer.readUnsignedByteRaw(1751423831) == 1;
         TaggedString key = new TaggedString(buffer.readCStringRaw((byte)0), this.source);
         TaggedString otherKey = new TaggedString(buffer.readCStringRaw((byte)0), this.source);
         int status = buffer.readUnsignedShortRaw(-284563019);
         int rankValue = buffer.readUnsignedByteRaw(1199112382);
         int typeFlags = buffer.readUnsignedByteRaw(2113511012);
         boolean hidden = (typeFlags & 2) != 0;
         boolean member = (typeFlags & 1) != 0;
         if (status > 0) {
            buffer.readCStringRaw((byte)0);
            buffer.readUnsignedByteRaw(1712043948);
            PacketBuffer4.readIntBE(buffer, -1590484803);
         }

         buffer.readCStringRaw((byte)0);
         // An empty name calls Unreachable.fail() and ends the read at once, so later records stay
         // unread and sortNodes is not called.
         if (!key.hasText(-1734025969)) {
            Unreachable.fail();
            return;
         }

         FriendEntry entry = (FriendEntry)this.getNodeByKey(key, 103978630);
         if (isUnlink) {
            FriendEntry other = (FriendEntry)this.getNodeByKey(otherKey, 103978630);
            if (other != null && other != entry) {
               if (entry != null) {
                  NamedNodeList.removeNode(this, other, 1094954970);
               } else {
                  entry = other;
               }
            }
         }

         if (entry != null) {
            NamedNodeList.reassign(this, entry, key, otherKey, -52665203);
            if (status != entry.worldId * 1736147841) {
               Entity3 node = (Entity3)this.pendingLogins.previousNode();
               boolean addedToPending = true;

               for(; node != null; node = (Entity3)NodeDeque2.pollFirst(this.pendingLogins)) {
                  // One condition holds the status/kind pairing spelled out in readEntriesStatic:
                  // a nonzero status cancels kind 0, a zero status cancels a nonzero kind.
                  if (node.name.equals(key) && (status != 0 && node.kind == 0 || status == 0 && node.kind != 0)) {
                     LinkedNode2.unlinkNode(node);
                     addedToPending = false;
                  }
               }

               if (addedToPending) {
                  this.pendingLogins.linkLast(new Entity3(key, status));
               }
            }
         } else {
            if (this.countWith(-1910004235) >= MAX_SIZE) {
               continue;
            }

            entry = (FriendEntry)this.createNode(key, otherKey, (byte)1);
         }

         int oldStatus = entry.worldId;
         if (status != 1736147841 * oldStatus) {
            entry.baseY = ((this.counter += 2048467579) * 139685043 - 1) * 324424457;
            if (-1 == oldStatus * 1736147841 && status == 0) {
               entry.baseY = -entry.baseY;
            }

            entry.worldId = status * 2117123201;
         }

         entry.baseX = rankValue * 241868435;
         entry.hidden = hidden;
         entry.member = member;
      }

      this.sortNodes(2118880706);
   }

   /**
    * This and the other array and node factories return FriendEntry types, so nodes fetched from
    * the base list can be cast to FriendEntry.
    */
   @Override
   Entity2[] newArray(int size) {
      return new FriendEntry[size];
   }

   @Override
   Entity2 newNode() {
      return new FriendEntry();
   }

   /**
    * guard must be below -1735398141. Otherwise a missing name, or any found entry with onlineOnly
    * set, throws IllegalStateException, which the catch wraps. A found entry with onlineOnly false
    * returns true without checking guard.
    */
   public boolean containsEntry(TaggedString key, boolean onlineOnly, int guard) {
      try {
         Position3 entry = (FriendEntry)NamedNodeList.lookup(this, key, (byte)0);
         if (entry == null) {
            if (guard >= -1735398141) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if (onlineOnly) {
            if (guard >= -1735398141) {
               throw new IllegalStateException();
            } else if (entry.worldId * 1736147841 == 0) {
               if (guard >= -1735398141) {
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               return true;
            }
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rg.ai(" + ')');
      }
   }

   /**
    * Same result as hasEntry, for this list.
    */
   public boolean hasEntryOnline(TaggedString key, boolean onlineOnly) {
      Position3 entry = (FriendEntry)NamedNodeList.lookup(this, key, (byte)0);
      if (entry == null) {
         return false;
      } else {
         return !onlineOnly || entry.worldId * 1736147841 != 0;
      }
   }

   @Override
   Entity2 newNodeAlt() {
      return new FriendEntry();
   }

   /**
    * Reads the same records as readEntriesStatic. A new pending record goes in through
    * insertBefore.
    */
   public void readEntries(PacketBuffer4 buffer, int limit, int guard) {
      // guard must equal -1459350220, as in readEntriesStatic; failures and other
      // RuntimeExceptions are wrapped with the same tag.
      try {
         while(buffer.position * -2108739579 < limit) {
            if (guard != -1459350220) {
               throw new IllegalStateException();
            }

            boolean isUnlink;
            if (buffer.readUnsignedByteRaw(1840366913) == 1) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               isUnlink = true;
            } else {
               isUnlink = false;
            }

            // Unlike the other readers, this one reads the first name with readCStringChecked.
            TaggedString key = new TaggedString(buffer.readCStringChecked((byte)0), this.source);
            TaggedString otherKey = new TaggedString(buffer.readCStringRaw((byte)0), this.source);
            int status = buffer.readUnsignedShortRaw(-284563019);
            int rankValue = buffer.readUnsignedByteRaw(1875833018);
            int typeFlags = buffer.readUnsignedByteRaw(1317505313);
            if ((typeFlags & 2) != 0 && guard != -1459350220) {
               throw new IllegalStateException();
            }

            boolean hidden;
            if ((typeFlags & 2) != 0) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               hidden = true;
            } else {
               hidden = false;
            }

            boolean member = (typeFlags & 1) != 0;

            if (status > 0) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               buffer.readCStringRaw((byte)0);
               buffer.readUnsignedByteRaw(1695091713);
               PacketBuffer4.readIntBE(buffer, -1035379471);
            }

            buffer.readCStringRaw((byte)0);
            if (guard != -1459350220) {
               return;
            }

            if (!key.hasText(-1543796899)) {
               throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry)this.getNodeByKey(key, 103978630);
            if (isUnlink) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               FriendEntry other = (FriendEntry)this.getNodeByKey(otherKey, 103978630);
               if (other != null) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  if (other != entry) {
                     if (guard != -1459350220) {
                        return;
                     }

                     if (entry != null) {
                        NamedNodeList.removeNode(this, other, 1094954970);
                     } else {
                        entry = other;
                     }
                  }
               }
            }

            if (entry != null) {
               NamedNodeList.reassign(this, entry, key, otherKey, -52665203);
               if (status != entry.worldId * 1736147841) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  Entity3 node = (Entity3)this.pendingLogins.previousNode();
                  boolean addedToPending = true;

                  for(; node != null; node = (Entity3)NodeDeque2.pollFirst(this.pendingLogins)) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     if (node.name.equals(key)) {
                        if (guard != -1459350220) {
                           throw new IllegalStateException();
                        }

                        if (status != 0) {
                           if (node.kind != 0) {
                              continue;
                           }

                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }
                        } else {
                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }

                           if (node.kind == 0) {
                              continue;
                           }

                           if (guard != -1459350220) {
                              throw new IllegalStateException();
                           }
                        }

                        LinkedNode2.unlinkNode(node);
                        addedToPending = false;
                     }
                  }

                  if (addedToPending) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     this.pendingLogins.insertBefore(new Entity3(key, status));
                  }
               }
            } else {
               if (this.countWith(-1910004235) >= MAX_SIZE) {
                  continue;
               }

               entry = (FriendEntry)this.createNode(key, otherKey, (byte)1);
            }

            if (status != entry.worldId * 1736147841) {
               if (guard != -1459350220) {
                  throw new IllegalStateException();
               }

               entry.baseY = ((this.counter += 2048467579) * 139685043 - 1) * 324424457;
               if (-1 == entry.worldId * 1736147841) {
                  if (guard != -1459350220) {
                     throw new IllegalStateException();
                  }

                  if (status == 0) {
                     if (guard != -1459350220) {
                        throw new IllegalStateException();
                     }

                     entry.baseY = -entry.baseY;
                  }
               }

               entry.worldId = status * 2117123201;
            }

            entry.baseX = rankValue * 241868435;
            entry.hidden = hidden;
            entry.member = member;
         }

         this.sortNodes(1841263213);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rg.am(" + ')');
      }
   }

   /**
    * Follows the same steps as readCompactEntries, including the early stop on an empty name.
    */
   public void readCompactEntriesAlt(PacketBuffer4 buffer, int limit) {
      while(buffer.position * -2108739579 < limit) {
         boolean isUnlink = buffer.readUnsignedByteRaw(1385463392) == 1;
         TaggedString key = new TaggedString(buffer.readCStringRaw((byte)0), this.source);
         TaggedString otherKey = new TaggedString(buffer.readCStringRaw((byte)0), this.source);
         int status = buffer.readUnsignedShortRaw(-284563019);
         int rankValue = buffer.readUnsignedByteRaw(1218514970);
         int typeFlags = buffer.readUnsignedByteRaw(1725943634);
         boolean hidden = (typeFlags & 2) != 0;
         boolean member = (typeFlags & 1) != 0;
         if (status > 0) {
            buffer.readCStringRaw((byte)0);
            buffer.readUnsignedByteRaw(1676920265);
            PacketBuffer4.readIntBE(buffer, -670702164);
         }

         buffer.readCStringRaw((byte)0);
         if (!key.hasText(-1659048696)) {
            Unreachable.fail();
            return;
         }

         FriendEntry entry = (FriendEntry)this.getNodeByKey(key, 103978630);
         if (isUnlink) {
            FriendEntry other = (FriendEntry)this.getNodeByKey(otherKey, 103978630);
            if (other != null && other != entry) {
               if (entry != null) {
                  NamedNodeList.removeNode(this, other, 1094954970);
               } else {
                  entry = other;
               }
            }
         }

         if (entry != null) {
            NamedNodeList.reassign(this, entry, key, otherKey, -52665203);
            if (status != entry.worldId * 1736147841) {
               Entity3 node = (Entity3)this.pendingLogins.previousNode();
               boolean addedToPending = true;

               for(; node != null; node = (Entity3)NodeDeque2.pollFirst(this.pendingLogins)) {
                  if (node.name.equals(key) && (status != 0 && node.kind == 0 || status == 0 && node.kind != 0)) {
                     LinkedNode2.unlinkNode(node);
                     addedToPending = false;
                  }
               }

               if (addedToPending) {
                  this.pendingLogins.linkLast(new Entity3(key, status));
               }
            }
         } else {
            if (this.countWith(-1910004235) >= MAX_SIZE) {
               continue;
            }

            entry = (FriendEntry)this.createNode(key, otherKey, (byte)1);
         }

         int oldStatus = entry.worldId;
         if (status != 1736147841 * oldStatus) {
            int assigned = entry.baseY = ((this.counter += 2048467579) * 139685043 - 1) * 324424457;
            if (-1 == oldStatus * 1736147841 && status == 0) {
               entry.baseY = -assigned;
            }

            entry.worldId = status * 2117123201;
         }

         entry.baseX = rankValue * 241868435;
         entry.hidden = hidden;
         entry.member = member;
      }

      this.sortNodes(1883498873);
   }

   /**
    * Returns a FriendEntry array of the given size; a RuntimeException, such as
    * NegativeArraySizeException for a negative size, is wrapped with this tag.
    */
   @Override
   Entity2[] newArrayOfSize(int size, byte guard) {
      try {
         return new FriendEntry[size];
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rg.ao(" + ')');
      }
   }

   @Override
   Entity2[] newArrayAlt(int size) {
      return new FriendEntry[size];
   }

   @Override
   Entity2[] newArrayOrdered(int size) {
      return new FriendEntry[size];
   }

   @Override
   Entity2 createEntry(int guard) {
      try {
         return new FriendEntry();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "rg.ax(" + ')');
      }
   }

   /**
    * Same presence and status test as hasEntry.
    */
   public boolean hasEntryCheck(TaggedString key, boolean onlineOnly) {
      Position3 entry = (FriendEntry)NamedNodeList.lookup(this, key, (byte)0);
      if (entry == null) {
         return false;
      } else {
         return !onlineOnly || entry.worldId * 1736147841 != 0;
      }
   }

   /**
    * Returns the field's own queue object, so callers see later changes made by the readers.
    */
   @Override
   public Deque getPendingLogins() {
      return this.pendingLogins;
   }
}
