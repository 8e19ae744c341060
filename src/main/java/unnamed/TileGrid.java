/*
 * Holds per-tile map data in arrays indexed by plane or layer, then tile and region, and fills
 * them from a PacketBuffer4 one tile at a time. A flags byte picks either a short form (an
 * underlay and an optional plane-0 overlay) or a full form (an underlay, per-plane overlays with
 * shape bytes, and per-layer model lists). Subclasses supply decodeBuffer. The decode and load
 * paths set loaded and ready only after it returns, while clear and reset null the arrays so the
 * readiness checks report false. Static helpers repeat the instance methods for a given target,
 * next to a monotonic clock and a handler for script opcodes 5100-5108 that exchanges values
 * through ScriptStack.
 */
package unnamed;

import java.util.LinkedList;

public abstract class TileGrid {
   static int instanceCount;
   public static final int FLAG_MASK = 63;
   static final int TILE_LIMIT = 75;
   static final int SCENE_SIZE = 49;
   static final int SEED_BASE = 1076101504;
   /**
    * Low two bits of each overlay shape byte, stored by [plane][tile][region] alongside
    * shapeTypes.
    */
   byte[][][] extraBits;
   int count;
   /**
    * Model lists indexed [layer][tile][region]; the layer runs 0 to 3, as bits 3-4 of the tile
    * flags allow, and an entry is replaced only when that layer's model count is non-zero.
    */
   WorldTile[][][][] modelData;
   /**
    * Overlay ids by [plane][tile][region]; the plane index comes from a count read off the stream,
    * so the first dimension must cover it or an ArrayIndexOutOfBoundsException follows.
    */
   short[][][] overlayIds;
   /**
    * Underlay ids; every reader here writes only plane 0.
    */
   short[][][] underlayIds;
   int cachedSize;
   /**
    * Upper bits of each overlay shape byte, that is the shape value shifted right by two.
    */
   byte[][][] shapeTypes;
   int regionX;
   int regionY;
   int offsetX;
   int offsetY;
   /**
    * loaded and ready are set together by the decode paths, and every readiness check needs both
    * to be true.
    */
   boolean loaded = false;
   boolean ready = false;

   /**
    * Returns count times a fixed multiplier; the guard argument is not read.
    */
   int countValue(byte guard) {
      int value;
      try {
         value = this.count;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.bw()");
      }
      return value * -1406365963;
   }

   /**
    * Reads the full tile form without guard checks: bits 3-4 of load give one to four model
    * layers, bit 1 turns on overlays and bit 2 turns on model lists. It has the same layout as
    * parseTileData and loadTileData.
    */
   void readTileData(int tile, int offset, PacketBuffer4 buffer,
                     int load) {
      // Example: load 30 gives (30 & 24) >> 3 = 3, so four layers, and bits 1 and 2 are both set.
      int layerCount = ((load & 24) >> 3) + 1;
      boolean hasSecondary = (load & 2) != 0;
      boolean hasTertiary = (load & 4) != 0;

      // The underlay short always comes first and always goes to plane 0, whatever the flags.
      this.underlayIds[0][tile][offset] = (short) buffer
            .readUnsignedShort(-284563019);
      if (hasSecondary) {
         int planeCount = buffer.readUnsignedByte(1799058249);

         for (int plane = 0; plane < planeCount; ++plane) {
            int overlay = buffer.readUnsignedShort(-284563019);
            // A zero overlay id has no shape byte after it, so skipping that read keeps the stream
            // aligned; that plane keeps its earlier values.
            if (overlay != 0) {
               this.overlayIds[plane][tile][offset] = (short) overlay;
               int shape = buffer.readUnsignedByte(1854925924);
               // Example: shape 13 (binary 1101) gives shape type 3 and extra bits 1.
               this.shapeTypes[plane][tile][offset] = (byte) (shape >> 2);
               this.extraBits[plane][tile][offset] = (byte) (shape & 3);
            }
         }
      }

      if (hasTertiary) {
         for (int layer = 0; layer < layerCount; ++layer) {
            int modelCount = buffer.readUnsignedByte(1588968362);
            // A zero count reads nothing more for this layer and leaves the existing entry
            // untouched.
            if (modelCount != 0) {
               WorldTile[] refs = this.modelData[layer][tile][offset] = new WorldTile[modelCount];

               for (int j = 0; j < modelCount; ++j) {
                  int modelId = PacketBuffer4.readModelId(buffer,
                        -1562805725);
                  // metadata is split like the shape byte, with the upper bits and the low two
                  // bits passed separately to WorldTile.
                  int metadata = buffer.readUnsignedByte(1941503693);
                  refs[j] = new WorldTile(modelId, metadata >> 2,
                        metadata & 3);
               }
            }
         }
      }

   }

   TileGrid() {
      new LinkedList<>();
   }

   // Returns the current time, adjusted so that it never goes backwards.
   public static final synchronized long monotonicTime(int guard) {
      long now;
      long offset;
      try {
         now = System.currentTimeMillis();
         long last = MonotonicClock.lastTimestamp;
         // When the wall clock reads earlier than the last stored timestamp, the gap is added to
         // accumulatedOffset; both fields are converted through the constants shown on every read
         // and write.
         if (now < last * 7697326784495794327L) {
            // A guard at or below -280042975 throws here, and the catch wraps it through
            // MapRegion3.wrapException.
            if (guard <= -280042975) {
               throw new IllegalStateException();
            }
            MonotonicClock.accumulatedOffset += (last * 7697326784495794327L - now)
                  * -5018270334159983927L;
         }

         MonotonicClock.lastTimestamp = 8855912689015605031L * now;
         offset = MonotonicClock.accumulatedOffset;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.ax()");
      }
      // The result is now plus the accumulated offset, so after a backward step of the clock the
      // value carries on from where it had reached instead of dropping.
      return offset * 7009752404274630521L + now;
   }

   /**
    * Reads one tile entry for target: a zero flags byte uses up only that byte, bit 0 picks the
    * short form, and otherwise the full form is read.
    */
   public static void readTileFor(TileGrid target, int tile, int offset,
                                  PacketBuffer4 buffer) {
      if (target == null) {
         target.readBaseTileEntry(tile, tile, buffer);
         return;
      }
      int mask = buffer.readUnsignedByte(1579343378);
      if (mask == 0) {
         return;
      }
      if ((mask & 1) != 0) {
         target.readBaseTile(tile, offset, buffer, mask, -1660399558);
         return;
      }
      target.readFullTile(tile, offset, buffer, mask, -275065154);
   }

   // Handles script opcodes 5100-5108; returns 2 when the opcode is not handled here.
   static int runScriptOpcode(int event, ClientScript script, boolean flag, int guard) {
      // Each handled opcode returns 1; most branches throw when guard is at or above 1290861182,
      // and the catch rewraps any RuntimeException.
      try {
         if (5100 == event) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            // Opcode 5100 only asks the registry to refresh and pushes nothing.
            WidgetState.clientRef.getRegistry(309190060).refresh(-374440411);
            return 1;
         }
         // active stays 0 unless the record or config reports true; opcodes 5101 and 5103 both use
         // it.
         int active = 0;
         if (5101 == event) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            ControlRecord record = WidgetState.clientRef.getRegistry(309190060).getControlRecord(966036092);
            int index = record.getIndex(-653146785);
            int modifiers = record.getType(-28434038);
            String label = record.getName(-1512524900);
            boolean isActive = record.getActiveAm(1764959122);
            int status = record.getLimit((byte) 0);
            long expire = record.setMaxLong(2138071110);
            // Current time in whole seconds, taken from the monotonic clock, so a backward
            // wall-clock step cannot make the remaining time grow.
            long base = monotonicTime(684673853) / 1000L;
            // The remaining time is -1 when setMaxLong reports -1; otherwise it is that value
            // minus the current seconds, cast to int. Example: 1060 against a base of 1000 gives
            // 60.
            int start = expire == -1L ? -1 : (int) (record.setMaxLong(1414639884) - base);
            // Each statement moves the shared stack pointer and then writes, so this order (index,
            // type, label, active, limit, remaining) is the order the script receives.
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = index;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = modifiers;
            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = label;
            int[] intStack = ScriptStack.intStack;
            // The slot is reserved before the flag is known, so the active value lands in the
            // third int position whatever its value.
            int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
            if (isActive) {
               if (guard >= 1290861182) {
                  throw new IllegalStateException();
               }
               active = 1;
            }
            intStack[slot] = active;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = status;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = start;
            return 1;
         }
         if (5102 == event) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            // Opcode 5102 pops one string, moving stringSp the opposite way from the pushes, and
            // passes it to setLabel.
            String label = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            WidgetState.clientRef.getRegistry(309190060).setLabel(label, 2109441268);
            return 1;
         }
         if (5103 == event) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            // Opcode 5103 pushes six ints and one string, in the order written.
            LogConfig config = WidgetState.clientRef.getRegistry(309190060).getLogConfig((byte) -68);
            int index = config.getIndex(-653146785);
            int threshold = config.getType(-28434038);
            String path = config.getName(-1512524900);
            int count = config.getOffset(46);
            boolean enabled = config.isEnabled(-2059926410);
            int level = config.getLevel(1260839415);
            int status = config.getLimit((byte) 0);
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = index;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = threshold;
            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = path;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = count;
            int[] intStack = ScriptStack.intStack;
            int slot = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
            if (enabled) {
               if (guard >= 1290861182) {
                  throw new IllegalStateException();
               }
               active = 1;
            }
            intStack[slot] = active;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = level;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = status;
            return 1;
         }
         if (event == 5104) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            // Opcode 5104 works like 5102 but passes the popped string to setQuery.
            String query = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            WidgetState.clientRef.getRegistry(309190060).setQuery(query, -1379730610);
            return 1;
         }
         if (event == 5105) {
            if (guard >= 1290861182) {
               throw new IllegalStateException();
            }
            // Opcode 5105 pushes three ints and one string.
            RequestBuilder builder = WidgetState.clientRef.getRegistry(309190060).getRequestBuilder(677097293);
            int index = builder.getIndex(-653146785);
            int type = builder.getType(-28434038);
            String pending = builder.getName(-1512524900);
            int priority = builder.getPriority(-1410046672);
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = index;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = type;
            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = pending;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = priority;
            return 1;
         }
         if (5106 == event) {
            // Opcodes 5106 and 5107 run with no guard check.
            SessionState.resetAll(WidgetState.clientRef.getRegistry(309190060));
            return 1;
         }
         if (5107 == event) {
            // Opcode 5107 pushes two ints followed by one string.
            ObjectSlots slots = WidgetState.clientRef.getRegistry(309190060).getObjectSlots((byte) -40);
            int index = slots.getIndex(-653146785);
            int type = slots.getType(-28434038);
            String name = slots.getName(-1512524900);
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = index;
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = type;
            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = name;
            return 1;
         }
         if (5108 == event) {
            // Opcode 5108 builds a display-name page address. Environment values 1 and 2 choose
            // other host prefixes, and any other value keeps the default. Then the domain, the
            // path and a label from MathUtils3 are appended, and AudioMixer.openUrl opens the
            // result.
            String host = "https://secure";
            int environment = client.environment;
            if (environment * 156410469 == 1) {
               if (guard >= 1290861182) {
                  throw new IllegalStateException();
               }
               host = "https://secure-wtrc";
            } else if (environment * 156410469 == 2) {
               if (guard >= 1290861182) {
                  throw new IllegalStateException();
               }
               host = "https://secure-wtqa";
            }

            host = host + ".runescape.com";
            host = host + "/m=displaynames";
            host = host + "/s=" + MathUtils3.getLabel((byte) -60);
            host = host + "/name";
            AudioMixer.openUrl(host, -1139438014);
            return 1;
         }
         // A return of 2 tells the caller the opcode is outside this handler's range.
         return 2;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.bx()");
      }
   }

   /**
    * Static form of decode: a null buffer does nothing, and guard must be -1 or an
    * IllegalStateException is thrown before any decoding.
    */
   public static void decodeFrom(TileGrid target, PacketBuffer4 buffer,
                                 byte guard) {
      if (target == null) {
         target.decode(buffer, guard);
         return;
      }
      if (buffer != null) {
         try {
            if (guard != -1) {
               throw new IllegalStateException();
            }
            target.decodeBuffer(buffer, (byte) -107);
            // Both flags are set only if decodeBuffer returned without throwing.
            target.loaded = true;
            target.ready = true;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hg.az()");
         }
      }
   }

   /**
    * Nulls all five arrays and clears both flags, exactly like reset.
    */
   public static void clearOf(TileGrid target, byte guard) {
      if (target == null) {
         target.clear(guard);
         return;
      }
      try {
         target.underlayIds = null;
         target.overlayIds = null;
         target.shapeTypes = null;
         target.extraBits = null;
         target.modelData = null;
         target.loaded = false;
         target.ready = false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.ae()");
      }
   }

   /**
    * Returns true only when both flags are set; guard 197379 throws instead of returning true.
    */
   public static boolean isLoadedOf(TileGrid target, int guard) {
      if (target == null) {
         target.isLoaded(guard);
      }
      try {
         if (target.loaded && target.ready) {
            if (guard == 197379) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.ac()");
      }
   }

   /**
    * Returns the same value as countValue.
    */
   public static int getCount(TileGrid target) {
      return target.count * -1406365963;
   }

   /**
    * Same dispatch as readTileFor: a zero flags byte returns, bit 0 picks the short form, and
    * otherwise the full form is read.
    */
   public static void readTileWith(TileGrid target, int tile, int region,
                                   PacketBuffer4 stream) {
      if (target == null) {
         target.getSizeChecked(tile);
      }

      int mask = stream.readUnsignedByte(1861273827);
      if (mask == 0) {
         return;
      }
      if ((mask & 1) != 0) {
         target.readBaseTile(tile, region, stream, mask, 1022112645);
         return;
      }
      target.readFullTile(tile, region, stream, mask, 1572334655);
   }

   public static boolean isReadyOf(TileGrid target) {
      return target.loaded && target.ready;
   }

   public static void resetOf(TileGrid target) {
      if (target == null) {
         target.sizeValue();
      }

      target.underlayIds = null;
      target.overlayIds = null;
      target.shapeTypes = null;
      target.extraBits = null;
      target.modelData = null;
      target.loaded = false;
      target.ready = false;
   }

   /**
    * Like decodeFrom, but with no guard check and no exception wrapping.
    */
   public static void decodeWith(TileGrid target, PacketBuffer4 buffer) {
      if (target == null) {
         target.sizeValue();
      }

      if (buffer != null) {
         target.decodeBuffer(buffer, (byte) -77);
         target.loaded = true;
         target.ready = true;
      }
   }

   public static PriorityLevel priorityOf(Actor3 target) {
      return target.state.style;
   }

   /**
    * Instance form of isLoadedOf, with the same guard rule.
    */
   boolean isLoaded(int guard) {
      try {
         if (this.loaded && this.ready) {
            if (guard == 197379) {
               throw new IllegalStateException();
            }
            return true;
         }
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.ac()");
      }
   }

   abstract void applyBuffer(PacketBuffer4 buffer);

   /**
    * Nulls the overlay, underlay, extra-bit and model arrays and clears loaded, leaving shapeTypes
    * and ready as they were. isReady, isComplete and hasData then return false, because each needs
    * both flags.
    */
   void clear(byte guard) {
      try {
         this.overlayIds = null;
         this.underlayIds = null;
         this.extraBits = null;
         this.modelData = null;
         this.loaded = false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.ae()");
      }
   }

   /**
    * Subclass decoder, called by decode, load and the static decode helpers before they set the
    * flags; each caller passes its own guard byte.
    */
   abstract void decodeBuffer(PacketBuffer4 buffer, byte guard);

   abstract void parseBuffer(PacketBuffer4 buffer);

   /**
    * Same dispatch as readTile, but on the zero-flags and short-form paths guard must equal
    * -1482349791, or an IllegalStateException is raised and wrapped.
    */
   void readTileChecked(int tile, int region, PacketBuffer4 buffer, int guard) {
      try {
         int flags = buffer.readUnsignedByte(1599809002);
         if (flags == 0) {
            if (guard != -1482349791) {
               throw new IllegalStateException();
            }
            return;
         }
         if ((flags & 1) != 0) {
            if (guard != -1482349791) {
               throw new IllegalStateException();
            }
            this.readBaseTile(tile, region, buffer, flags, 1710354927);
            return;
         }
         this.readFullTile(tile, region, buffer, flags, 225254776);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.at()");
      }
   }

   /**
    * Sets both loaded and ready, only after decodeBuffer returns normally.
    */
   void decode(PacketBuffer4 buffer, byte guard) {
      // A null buffer does nothing, and the flags keep their previous values.
      if (buffer != null) {
         try {
            if (guard != -1) {
               throw new IllegalStateException();
            }

            this.decodeBuffer(buffer, (byte) -107);
            this.loaded = true;
            this.ready = true;
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "hg.az()");
         }
      }
   }

   /**
    * Returns cachedSize times 1609146007, the same value as sizeValue, getCachedSize and
    * getSizeChecked.
    */
   int getSize() {
      return this.cachedSize * 1609146007;
   }

   /**
    * Guarded full tile form: guard -346465427 throws at the first check it reaches. With neither
    * bit 1 nor bit 2 set, no check is reached and only the underlay is read.
    */
   void readFullTile(int tile, int region, PacketBuffer4 buffer, int flags,
                     int guard) {
      boolean hasTertiary = true;
      int layerCount = ((flags & 24) >> 3) + 1;
      int secondaryBit = flags & 2;
      try {
         boolean hasSecondary;
         if (secondaryBit != 0) {
            if (guard == -346465427) {
               throw new IllegalStateException();
            }
            hasSecondary = true;
         } else {
            hasSecondary = false;
         }
         if ((flags & 4) != 0) {
            if (guard == -346465427) {
               throw new IllegalStateException();
            }
         } else {
            hasTertiary = false;
         }
         // As in the unguarded copies, the underlay short is read first and goes to plane 0.
         this.underlayIds[0][tile][region] = (short) buffer
               .readUnsignedShort(-284563019);
         if (hasSecondary) {
            int planeCount = buffer.readUnsignedByte(1753259483);

            for (int plane = 0; plane < planeCount; ++plane) {
               if (guard == -346465427) {
                  throw new IllegalStateException();
               }
               int overlay = buffer.readUnsignedShort(-284563019);
               // A zero overlay id has no shape byte after it, so this plane is skipped without
               // reading further.
               if (overlay != 0) {
                  if (guard == -346465427) {
                     throw new IllegalStateException();
                  }
                  this.overlayIds[plane][tile][region] = (short) overlay;
                  int shape = buffer.readUnsignedByte(1477366904);
                  this.shapeTypes[plane][tile][region] = (byte) (shape >> 2);
                  this.extraBits[plane][tile][region] = (byte) (shape & 3);
               }
            }
         }

         // Model lists are read only when bit 2 is set, and layerCount comes from bits 3-4.
         if (hasTertiary && guard != -346465427) {
            for (int layer = 0; layer < layerCount; ++layer) {
               int modelCount = buffer.readUnsignedByte(2037531253);
               // A zero count leaves the layer's existing entry in place and reads nothing more
               // for it.
               if (modelCount == 0) {
                  if (guard == -346465427) {
                     throw new IllegalStateException();
                  }
               } else {
                  WorldTile[] refs = this.modelData[layer][tile][region] = new WorldTile[modelCount];

                  for (int j = 0; j < modelCount; ++j) {
                     if (guard == -346465427) {
                        throw new IllegalStateException();
                     }
                     int modelId = PacketBuffer4.readModelId(buffer,
                           -256818700);
                     int metadata = buffer.readUnsignedByte(1612787366);
                     refs[j] = new WorldTile(modelId, metadata >> 2,
                           metadata & 3);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.bd()");
      }
   }

   /**
    * Uses a different multiplier from getSize, so its result is not interchangeable with
    * getSize's.
    */
   int getScaledSize() {
      return this.cachedSize * -118004361;
   }

   /**
    * Short tile form: when bit 1 is set, the plane-0 overlay short is read before the underlay
    * short, which is the reverse of the full form's order. No shape bytes or model lists are read.
    */
   void readBaseTile(int tile, int region, PacketBuffer4 buffer, int flags,
                     int guard) {
      int secondaryBit = flags & 2;
      try {
         if (secondaryBit != 0) {
            if (guard == Integer.MAX_VALUE) {
               throw new IllegalStateException();
            }
            this.overlayIds[0][tile][region] = (short) buffer.readUnsignedShort(-284563019);
         }

         this.underlayIds[0][tile][region] = (short) buffer.readUnsignedShort(-284563019);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.bf()");
      }
   }

   /**
    * Same layout as readTileData, with no guard checks and no exception wrapping.
    */
   void parseTileData(int tile, int region, PacketBuffer4 buffer, int flags) {
      int layerCount = ((flags & 24) >> 3) + 1;
      boolean hasSecondary = (flags & 2) != 0;
      boolean hasTertiary = (flags & 4) != 0;

      this.underlayIds[0][tile][region] = (short) buffer
            .readUnsignedShort(-284563019);
      if (hasSecondary) {
         int planeCount = buffer.readUnsignedByte(1819153711);

         for (int plane = 0; plane < planeCount; ++plane) {
            int overlay = buffer.readUnsignedShort(-284563019);
            if (overlay != 0) {
               this.overlayIds[plane][tile][region] = (short) overlay;
               int shape = buffer.readUnsignedByte(1414482994);
               this.shapeTypes[plane][tile][region] = (byte) (shape >> 2);
               this.extraBits[plane][tile][region] = (byte) (shape & 3);
            }
         }
      }

      if (hasTertiary) {
         for (int layer = 0; layer < layerCount; ++layer) {
            int modelCount = buffer.readUnsignedByte(1848096293);
            if (modelCount != 0) {
               WorldTile[] refs = this.modelData[layer][tile][region] = new WorldTile[modelCount];

               for (int j = 0; j < modelCount; ++j) {
                  int modelId = PacketBuffer4.readModelId(buffer,
                        -217221489);
                  int metadata = buffer.readUnsignedByte(1507855899);
                  refs[j] = new WorldTile(modelId, metadata >> 2,
                        metadata & 3);
               }
            }
         }
      }

   }

   /**
    * Nulls all five arrays and clears both flags, whereas clear leaves shapeTypes and ready alone.
    */
   void reset() {
      this.underlayIds = null;
      this.overlayIds = null;
      this.shapeTypes = null;
      this.extraBits = null;
      this.modelData = null;
      this.loaded = false;
      this.ready = false;
   }

   /**
    * guard is not read, and the result equals sizeValue.
    */
   int getSizeChecked(int guard) {
      int size;
      try {
         size = this.cachedSize;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "hg.bj()");
      }
      return size * 1609146007;
   }

   int sizeValue() {
      return this.cachedSize * 1609146007;
   }

   boolean isReady() {
      return this.loaded && this.ready;
   }

   boolean isComplete() {
      return this.loaded && this.ready;
   }

   /**
    * Reads its flags with readMaskByte; bit 0 takes the short form, otherwise the full form. Neither
    * guard value triggers the called method's check.
    */
   void readBaseTileEntry(int tile, int region, PacketBuffer4 buffer) {
      int flags = buffer.readMaskByte(1735230530);
      if (flags == 0) {
         return;
      }
      if ((flags & 1) != 0) {
         this.readBaseTile(tile, region, buffer, flags, -805230441);
      } else {
         this.readFullTile(tile, region, buffer, flags, -1403781956);
      }
   }

   /**
    * Unlike decode, it takes no guard and wraps no exceptions; the flags are set only after
    * decodeBuffer returns.
    */
   void load(PacketBuffer4 buffer) {
      if (buffer != null) {
         this.decodeBuffer(buffer, (byte) 18);
         this.loaded = true;
         this.ready = true;
      }

   }

   int getCachedSize() {
      return this.cachedSize * 1609146007;
   }

   boolean hasData() {
      return this.loaded && this.ready;
   }

   /**
    * Same dispatch as readBaseTileEntry, but the flags byte is read with readUnsignedByte instead
    * of readMaskByte.
    */
   void readTile(int tile, int region, PacketBuffer4 buffer) {
      int flags = buffer.readUnsignedByte(1735230530);
      if (flags == 0) {
         return;
      }
      if ((flags & 1) != 0) {
         this.readBaseTile(tile, region, buffer, flags, -805230441);
         return;
      }
      this.readFullTile(tile, region, buffer, flags, -1403781956);
   }

   /**
    * A further copy of the full tile layout, with the same effect as parseTileData and
    * readTileData.
    */
   void loadTileData(int tile, int region, PacketBuffer4 buffer, int flags) {
      int layerCount = ((flags & 24) >> 3) + 1;
      boolean hasSecondary = (flags & 2) != 0;
      boolean hasTertiary = (flags & 4) != 0;

      this.underlayIds[0][tile][region] = (short) buffer
            .readUnsignedShort(-284563019);
      if (hasSecondary) {
         int planeCount = buffer.readUnsignedByte(1500982585);

         for (int plane = 0; plane < planeCount; ++plane) {
            int overlay = buffer.readUnsignedShort(-284563019);
            if (overlay != 0) {
               this.overlayIds[plane][tile][region] = (short) overlay;
               int shape = buffer.readUnsignedByte(1423949430);
               this.shapeTypes[plane][tile][region] = (byte) (shape >> 2);
               this.extraBits[plane][tile][region] = (byte) (shape & 3);
            }
         }
      }

      if (hasTertiary) {
         for (int layer = 0; layer < layerCount; ++layer) {
            // A zero count reads nothing more for this layer and keeps the earlier entry.
            int modelCount = buffer.readUnsignedByte(1540162846);
            if (modelCount != 0) {
               WorldTile[] refs = this.modelData[layer][tile][region] = new WorldTile[modelCount];

               for (int j = 0; j < modelCount; ++j) {
                  int modelId = PacketBuffer4.readModelId(buffer,
                        -1069375974);
                  int metadata = buffer.readUnsignedByte(1560487929);
                  refs[j] = new WorldTile(modelId, metadata >> 2,
                        metadata & 3);
               }
            }
         }
      }

   }
}
