/*
 * Decodes a record made of a label, a 16-bit count and a kind byte from a PacketBuffer4, and
 * applies it to a ClanChannelImpl as a new ClanMember2. All five read variants run the same steps:
 * an optional long guarded by a 255 marker byte, the three fields, then a trailing long that is
 * read and dropped. All three write variants build the member the same way. The file also holds
 * static helpers: one positions a component inside a container, one queues a JingleRequest list
 * and flags a redraw, one resets the loading screen, and one copies a buffer's written bytes into
 * another.
 */
package unnamed;

import java.util.ArrayList;

public class ConfigEntry extends StreamCodec {
   static EntityLookup sharedRegistry;
   byte kind;
   /**
    * Holds the unsigned short read from the buffer times a fixed constant; the write methods
    * multiply it by a second constant before storing it as the member's worldId.
    */
   int count;
   final EntryChain entryChain;
   /**
    * Stays null until one of the read methods runs; the write methods wrap whatever it holds in a
    * TaggedString.
    */
   String label = null;

   @Override
   void readWithMode(PacketBuffer4 buffer, byte mode) {
      try {
         // A first byte other than 255 steps the position back and reads a long, which is then
         // discarded; a 255 byte means no leading long is read at all.
         if ((buffer.readUnsignedByteRaw(1597906728)) != 255) {
            buffer.position -= 1172184269;
            PacketBuffer4.readLongUnsigned((buffer), 896513535);
         }

         this.label = buffer.readStringNullable(412608865);
         this.count = buffer.readUnsignedShortRaw(-284563019) * 540599581;
         this.kind = buffer.readByteRaw(-1892521873);
         // The trailing long's value is ignored; it is read only so the buffer moves past it
         // before the next record.
         PacketBuffer4.readLongUnsigned((buffer), -611556328);
      } catch (RuntimeException e) {
         // Rethrows any runtime failure wrapped together with a tag naming this method, so a
         // decoding error reports where it happened.
         throw MapRegion3.wrapException(e, ("ij.ax(" + ')'));
      }
   }

   ConfigEntry(EntryChain chain) {
      this.entryChain = chain;
   }

   /**
    * Sets component.x and component.y from the mode fields, each taken as the field times its
    * constant. Mode 0 uses the raw offset. Mode 1 centres and adds the offset, mode 2 aligns to
    * the far edge minus the offset, and mode 3 scales the offset as a fraction of 16384 of the
    * container size. Mode 4 combines centring with that scaled offset, and any other mode aligns
    * to the far edge minus the scaled offset. Example for x with width 100, component width 20 and
    * rawX 5: mode 0 gives 5, mode 1 gives 45, mode 2 gives 75. With rawX 8192, mode 3 gives
    * 8192*100>>14 = 50.
    */
   static void computeLayout(ByteStream component, int width, int height, int guard) {
      try {
         if (component.xMode * 304362895 == 0) {
            component.x = component.rawX * 2090854129;
         } else if (1 == component.xMode * 304362895) {
            // With a guard of 15693351, x modes 1, 3 and 4 return and mode 2 throws before x is
            // assigned, so neither updateLayoutX nor any y step runs.
            if (guard == 15693351) {
               return;
            }

            component.x = ((width - component.width * -496094781) / 2 + component.rawX * 1463852401) * 1855267201;
         } else if (component.xMode * 304362895 == 2) {
            if (guard == 15693351) {
               throw new IllegalStateException();
            }

            component.x = (width - component.width * -496094781 - component.rawX * 1463852401) * 1855267201;
         } else if (3 == component.xMode * 304362895) {
            if (guard == 15693351) {
               return;
            }

            component.x = (component.rawX * 1463852401 * width >> 14) * 1855267201;
         } else if (4 == component.xMode * 304362895) {
            if (guard == 15693351) {
               return;
            }

            component.x = ((component.rawX * 1463852401 * width >> 14) + (width - component.width * -496094781) / 2) * 1855267201;
         } else {
            component.x = (width - component.width * -496094781 - (component.rawX * 1463852401 * width >> 14)) * 1855267201;
         }

         // Runs after x is final and before y is computed, so anything it derives sees the new x
         // but the old y.
         component.updateLayoutX(-1);
         if (component.yMode * 779944665 == 0) {
            component.y = component.rawY * -445514063;
         } else if (component.yMode * 779944665 == 1) {
            // Guard 15693351 makes y modes 1, 2 and 4 throw and mode 3 return, so updateLayoutY is
            // skipped.
            if (guard == 15693351) {
               throw new IllegalStateException();
            }

            component.y = ((height - component.height * -1048431289) / 2 + component.rawY * 975600255) * -1252127025;
         } else if (2 == component.yMode * 779944665) {
            if (guard == 15693351) {
               throw new IllegalStateException();
            }

            component.y = (height - component.height * -1048431289 - component.rawY * 975600255) * -1252127025;
         } else if (component.yMode * 779944665 == 3) {
            if (guard == 15693351) {
               return;
            }

            component.y = (component.rawY * 975600255 * height >> 14) * -1252127025;
         } else if (4 == component.yMode * 779944665) {
            if (guard == 15693351) {
               throw new IllegalStateException();
            }

            component.y = ((component.rawY * 975600255 * height >> 14) + (height - component.height * -1048431289) / 2) * -1252127025;
         } else {
            component.y = (height - component.height * -1048431289 - (component.rawY * 975600255 * height >> 14)) * -1252127025;
         }

         component.updateLayoutY(-1);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ij.ax(" + ')'));
      }
   }

   /**
    * Does nothing while Job.getValue(-1643710396) is zero or id is -1. Otherwise guard must be 16
    * or it throws. It then hands a one-element list holding a JingleRequest for id to Cache.store
    * and sets client.needsRedraw so the change is drawn.
    */
   static void openNotice(int id, int unused, byte guard) {
      try {
         if (Job.getValue(-1643710396) != 0) {
            if (guard != 16) {
               throw new IllegalStateException();
            } else if (id != -1) {
               if (guard != 16) {
                  throw new IllegalStateException();
               } else {
                  ArrayList requests = new ArrayList();
                  requests.add(new JingleRequest(Link.handler, id, 0, Job.getValue(-1551256079), false));
                  Cache.store(requests, 0, 0, 0, 0, true, -1476085212);
                  client.needsRedraw = true;
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ij.bf(" + ')'));
      }
   }

   /**
    * Despite the name, it only resets client.loadingScreen and then marks SpriteLoader2.loaded as
    * true; the argument is ignored.
    */
   static final void requestRedraw(int unused) {
      try {
         client.loadingScreen.reset(1971843321);
         SpriteLoader2.loaded = true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ij.gj(" + ')'));
      }
   }

   public static void copyBuffer(PacketBuffer4 dest, PacketBuffer4 src) {
      // A null destination fails here on purpose.
      if (dest == null) {
         dest.readNegUnsignedByteAlt5();
      }

      // Copies src.data from offset 0 with a length derived from src.position times a constant, so
      // only the part of src written so far is copied into dest.
      dest.writeBytes(src.data, 0, src.position * 670148070, (byte) 55);
   }

   @Override
   void writeTo(ClanChannelImpl channel) {
      ClanMember2 member = new ClanMember2();
      member.nameHolder = new TaggedString(this.label);
      member.worldId = this.count * 799905025;
      member.rankId = this.kind;
      channel.addMemberAndNotify(member, -302048948);
   }

   @Override
   void read(PacketBuffer4 buffer) {
      if (buffer.readUnsignedByteRaw(1682350985) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), 384799227);
      }

      this.label = buffer.readStringNullable(716668392);
      this.count = buffer.readUnsignedShortRaw(-284563019) * 540599581;
      this.kind = buffer.readByteRaw(-258800340);
      PacketBuffer4.readLongUnsigned((buffer), -871270739);
   }

   @Override
   void readAlt(PacketBuffer4 buffer) {
      if (buffer.readUnsignedByteRaw(1928053809) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), -359215681);
      }

      this.label = buffer.readStringNullable(-1632930535);
      this.count = buffer.readUnsignedShortRaw(-284563019) * 540599581;
      this.kind = buffer.readByteRaw(-1733086513);
      PacketBuffer4.readLongUnsigned((buffer), -989566686);
   }

   @Override
   void readLegacy(PacketBuffer4 buffer) {
      if (buffer.readUnsignedByteRaw(1777805628) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), -669025123);
      }

      this.label = buffer.readStringNullable(59258234);
      this.count = buffer.readUnsignedShortRaw(-284563019) * 540599581;
      this.kind = buffer.readByteRaw(-712328563);
      PacketBuffer4.readLongUnsigned((buffer), 826214585);
   }

   @Override
   void writeWithFlag(ClanChannelImpl channel, int flag) {
      try {
         ClanMember2 member = new ClanMember2();
         member.nameHolder = new TaggedString(this.label);
         member.worldId = this.count * 799905025;
         member.rankId = this.kind;
         channel.addMemberAndNotify(member, -157843614);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("ij.ao(" + ')'));
      }
   }

   @Override
   void writeDefault(ClanChannelImpl channel) {
      ClanMember2 member = new ClanMember2();
      member.nameHolder = new TaggedString(this.label);
      member.worldId = this.count * 799905025;
      member.rankId = this.kind;
      channel.addMemberAndNotify(member, -145328905);
   }

   @Override
   void readDefault(PacketBuffer4 buffer) {
      if (buffer.readUnsignedByteRaw(1373082347) != 255) {
         buffer.position -= 1172184269;
         PacketBuffer4.readLongUnsigned((buffer), -1535205906);
      }

      this.label = buffer.readStringNullable(-778080042);
      this.count = buffer.readUnsignedShortRaw(-284563019) * 540599581;
      this.kind = buffer.readByteRaw(2126327360);
      PacketBuffer4.readLongUnsigned((buffer), 1656271868);
   }
}
