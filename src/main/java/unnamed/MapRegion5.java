/*
 * Decodes a byte array into 128-slot tables (heights, flags, types, light, shared HealthKeys
 * components and shadows), then attaches LockedLazy models to the flagged slots. The constructor
 * reads run-length lists first and fills the per-slot tables from them. It then shapes tileShadows
 * and tileLight with optional curves and reads the per-component curve and rate settings. The
 * resolve methods walk a BitSet of slots, fetch one model per new flag value through ArchiveCache,
 * store it in modelArray and zero that slot's flag, so the flag table must still be present when
 * they run. handleInteraction is independent of the region data: it picks an Actor3's target
 * orientation from several sources.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Every table is indexed by slot, 0 to 127, and the same index means the same slot across all of
 * them.
 */
public class MapRegion5 extends LinkedNode3 {
   static final int DEFAULT_CAPACITY = 8;
   /**
    * Models appended by the resolve methods in fetch order, one for each new flag value whose
    * model is not detached.
    */
   ArrayList pendingModels = new ArrayList(8);
   /**
    * A non-null entry is what isTileLoaded reports as loaded.
    */
   LockedLazy[] modelArray = new LockedLazy[128];
   /**
    * Each entry is built in three passes: a delta-coded low part, a second delta sequence shifted
    * left 8, then a bit taken from the slot's flag value and shifted left 14.
    */
   short[] tileHeights = new short[128];
   byte[] tileShadows = new byte[128];
   byte[] tileLight = new byte[128];
   HealthKeys[] tileComponents = new HealthKeys[128];
   byte[] tileTypes = new byte[128];
   /**
    * Zero means the slot has nothing to resolve. A nonzero value minus one is the id the resolve
    * methods fetch, and it is cleared to zero once a model is attached.
    */
   int[] tileFlags = new int[128];
   int baseLevel;
   static WidgetConfig cache;

   /**
    * Sections must be read in this exact order, because each one starts where the previous one
    * ends. The order is three zero-terminated run lists, component references, curve point counts,
    * a fourth run list, the per-slot passes, then curve values and per-component parameters.
    */
   MapRegion5(byte[] data) {
      PacketBuffer4 packet = new PacketBuffer4(data);

      int typeRunCount;
      // Counts the bytes in front of the next zero byte without moving the read position; that
      // count is the number of runs in the list.
      for(typeRunCount = 0; packet.data[packet.position * -2108739579 + typeRunCount] != 0; ++typeRunCount) {
      }

      byte[] typeRuns = new byte[typeRunCount];

      for(int i = 0; i < typeRunCount; ++i) {
         // Each byte is the length of one run of flagged slots that share a type value.
         typeRuns[i] = packet.readByte(870760363);
      }

      // The type values follow the terminator and are read in place further down.
      int typeOffset = packet.position + 1172184269;
      // Records where the type values start, one per run plus one, so the type pass can index
      // packet.data directly.
      int typeIndex = typeOffset * -2108739579;
      // Moves the read position past the terminator and all typeRunCount + 1 type values, so the
      // light run list is read next.
      packet.position = typeOffset + (typeRunCount + 1) * 1172184269;

      int lightRunCount;
      for(lightRunCount = 0; packet.data[packet.position * -2108739579 + lightRunCount] != 0; ++lightRunCount) {
      }

      byte[] lightRuns = new byte[lightRunCount];

      for(int i = 0; i < lightRunCount; ++i) {
         lightRuns[i] = packet.readByte(-1849785215);
      }

      // The light values follow the terminator and are read in place further down.
      int lightOffset = packet.position + 1172184269;
      int lightIndex = lightOffset * -2108739579;
      // As with the types, this skips the terminator and the lightRunCount + 1 light values.
      packet.position = lightOffset + (lightRunCount + 1) * 1172184269;

      int componentRunCount;
      for(componentRunCount = 0; packet.data[packet.position * -2108739579 + componentRunCount] != 0; ++componentRunCount) {
      }

      byte[] componentRuns = new byte[componentRunCount];

      for(int i = 0; i < componentRunCount; ++i) {
         componentRuns[i] = packet.readByte(-1801558224);
      }

      // Steps over the zero that ends the component run list.
      packet.position += 1172184269;
      // N runs split the slots into N + 1 groups, so one component index is needed per group.
      int componentCount = componentRunCount + 1;
      byte[] componentIndices = new byte[componentCount];
      // Group 0 always maps to component 0 (the array default) and group 1 to component 1; only
      // groups from 2 on are read from the buffer.
      if(componentCount > 1) {
         componentIndices[1] = 1;
         int nextComponent = 2;
         int currentComponent = 1;

         // Zero starts a new component, any other value refers back to an earlier one.
         for(int i = 2; i < componentCount; ++i) {
            int value = packet.readVarInt(1797998405);
            if(value == 0) {
               currentComponent = nextComponent++;
            } else {
               // A reference at or below the current component is taken one lower, so the current
               // component itself can't be named. With current 3, value 2 selects component 1,
               // value 3 selects 2 and value 4 selects 4.
               if(value <= currentComponent) {
                  --value;
               }

               currentComponent = value;
            }

            componentIndices[i] = (byte)currentComponent;
         }

         // The real component count is the number of distinct components created, which can be
         // smaller than the group count. With no runs it stays 1.
         componentCount = nextComponent;
      }

      HealthKeys[] components = new HealthKeys[componentCount];

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = new HealthKeys();
         components[i] = component;
         // Curves hold pairs: even indices are slot positions and odd indices are levels. Only the
         // sizes are known here; values and positions are read much later.
         int primaryPoints = packet.readVarInt(1237286687);
         if(primaryPoints > 0) {
            component.primaryCurve = new byte[primaryPoints * 2];
         }

         int secondaryPoints = packet.readVarInt(1428640294);
         if(secondaryPoints > 0) {
            // The secondary curve gets one extra pair. Its first pair is fixed at position 0 and
            // level 64, and the level of its last pair stays zero because the level loop stops two
            // short of the end.
            component.secondaryCurve = new byte[secondaryPoints * 2 + 2];
            component.secondaryCurve[1] = 64;
         }
      }

      byte[] shadowCurve;
      int shadowPoints = packet.readVarInt(1230536145);
      if(shadowPoints > 0) {
         shadowCurve = new byte[shadowPoints * 2];
      } else {
         shadowCurve = null;
      }

      byte[] lightCurve;
      int lightPoints = packet.readVarInt(1398251279);
      if(lightPoints > 0) {
         lightCurve = new byte[lightPoints * 2];
      } else {
         lightCurve = null;
      }

      int flagRunCount;
      // A fourth run list; it drives both the flag pass and the shadow pass.
      for(flagRunCount = 0; packet.data[packet.position * -2108739579 + flagRunCount] != 0; ++flagRunCount) {
      }

      byte[] flagRuns = new byte[flagRunCount];

      for(int i = 0; i < flagRunCount; ++i) {
         flagRuns[i] = packet.readByte(911571187);
      }

      // Steps over the zero that ends the flag run list.
      packet.position += 1172184269;

      int height = 0;
      // Heights are delta-coded as a running total, so varints 5, 2, -1 give 5, 7, 6.
      for(int slot = 0; slot < 128; ++slot) {
         height += packet.readVarInt(1298081831);
         this.tileHeights[slot] = (short)height;
      }

      int heightHigh = 0;
      // The second running total lands in the same entries, shifted left 8.
      for(int slot = 0; slot < 128; ++slot) {
         heightHigh += packet.readVarInt(1517691763);
         this.tileHeights[slot] = (short)(this.tileHeights[slot] + (heightHigh << 8));
      }

      int flagRun = 0;
      int flagRunIndex = 0;
      int flagValue = 0;

      // A new value is read whenever the run count reaches zero. Past the last listed run the
      // count is set to -1, which never decrements back to zero within 128 slots, so the last
      // value holds to the end. With runs 3 and 2, slots 0-2 share the first value, 3-4 the
      // second, and 5 onward the third.
      for(int slot = 0; slot < 128; ++slot) {
         if(flagRun == 0) {
            if(flagRunIndex < flagRunCount) {
               flagRun = flagRuns[flagRunIndex++];
            } else {
               flagRun = -1;
            }

            flagValue = packet.readFlagValue((byte)-122);
         }

         // Precedence makes this ((flagValue - 1) & 2) << 14, which adds 32768 when bit 1 is set;
         // in a short that sets the sign bit.
         this.tileHeights[slot] = (short)(this.tileHeights[slot] + ((flagValue - 1 & 2) << 14));
         this.tileFlags[slot] = flagValue;
         --flagRun;
      }

      int typeValue = 0;
      int typeRun = 0;
      int typeRunIndex = 0;

      for(int slot = 0; slot < 128; ++slot) {
         // Only flagged slots consume type runs. Unflagged slots keep type 0 and don't advance the
         // run.
         if(this.tileFlags[slot] != 0) {
            if(typeRun == 0) {
               if(typeRunIndex < typeRunCount) {
                  typeRun = typeRuns[typeRunIndex++];
               } else {
                  typeRun = -1;
               }

               // Read from the saved offset rather than through the buffer position, then lowered
               // by one.
               typeValue = packet.data[typeIndex++] - 1;
            }

            this.tileTypes[slot] = (byte)typeValue;
            --typeRun;
         }
      }

      int lightRun = 0;
      int lightValue = 0;
      int lightRunIndex = 0;

      for(int slot = 0; slot < 128; ++slot) {
         if(this.tileFlags[slot] != 0) {
            if(lightRun == 0) {
               if(lightRunIndex < lightRunCount) {
                  lightRun = lightRuns[lightRunIndex++];
               } else {
                  lightRun = -1;
               }

               // Precedence makes this (value + 16) << 2, so a stored 0 gives 64 and a stored -16
               // gives 0.
               lightValue = packet.data[lightIndex++] + 16 << 2;
            }

            this.tileLight[slot] = (byte)lightValue;
            --lightRun;
         }
      }

      int componentRun = 0;
      int componentRunIndex = 0;
      HealthKeys currentComponent = null;

      for(int slot = 0; slot < 128; ++slot) {
         if(this.tileFlags[slot] != 0) {
            if(componentRun == 0) {
               // The component is chosen before the run index advances, so group k uses
               // componentIndices[k]. Once the runs are exhausted, the index rests at
               // componentRunCount, which is the last group.
               currentComponent = components[componentIndices[componentRunIndex]];
               if(componentRunIndex < componentRunCount) {
                  componentRun = componentRuns[componentRunIndex++];
               } else {
                  componentRun = -1;
               }
            }

            this.tileComponents[slot] = currentComponent;
            --componentRun;
         }
      }

      int shadowRun = 0;
      int shadowRunIndex = 0;
      int shadowValue = 0;

      // This pass reuses flagRuns, so its run boundaries match the flag pass. A new value (varint
      // plus one) is read only when a run starts on a slot with a positive flag; otherwise the
      // previous value carries over, including onto unflagged slots.
      for(int slot = 0; slot < 128; ++slot) {
         if(shadowRun == 0) {
            if(shadowRunIndex < flagRunCount) {
               shadowRun = flagRuns[shadowRunIndex++];
            } else {
               shadowRun = -1;
            }

            if(this.tileFlags[slot] > 0) {
               shadowValue = packet.readVarInt(1570033940) + 1;
            }
         }

         this.tileShadows[slot] = (byte)shadowValue;
         --shadowRun;
      }

      this.baseLevel = (packet.readVarInt(1835074649) + 1) * 1789780307;

      // All curve levels are read first: primary, then secondary for every component, then the
      // shadow and light curves. Positions follow in the order secondary, primary, shadow, light.
      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.primaryCurve != null) {
            for(int j = 1; j < component.primaryCurve.length; j += 2) {
               component.primaryCurve[j] = packet.readByte(1679743917);
            }
         }

         if(component.secondaryCurve != null) {
            for(int j = 3; j < component.secondaryCurve.length - 2; j += 2) {
               component.secondaryCurve[j] = packet.readByte(-1543697975);
            }
         }
      }

      if(shadowCurve != null) {
         for(int i = 1; i < shadowCurve.length; i += 2) {
            shadowCurve[i] = packet.readByte(396967931);
         }
      }

      if(lightCurve != null) {
         for(int i = 1; i < lightCurve.length; i += 2) {
            lightCurve[i] = packet.readByte(1779896035);
         }
      }

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.secondaryCurve != null) {
            int position = 0;

            // Positions are delta-coded with an implied step of one, so deltas 0 and 2 give
            // positions 1 and 4.
            for(int j = 2; j < component.secondaryCurve.length; j += 2) {
               ++position;
               position += packet.readVarInt(1719888774);
               component.secondaryCurve[j] = (byte)position;
            }
         }
      }

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.primaryCurve != null) {
            int position = 0;

            for(int j = 2; j < component.primaryCurve.length; j += 2) {
               ++position;
               position += packet.readVarInt(2144959050);
               component.primaryCurve[j] = (byte)position;
            }
         }
      }

      if(shadowCurve != null) {
         // Unlike the component curves, the first position is read explicitly here instead of
         // being fixed at zero.
         int point = packet.readVarInt(1841463593);
         shadowCurve[0] = (byte)point;

         for(int i = 2; i < shadowCurve.length; i += 2) {
            ++point;
            point += packet.readVarInt(1552441754);
            shadowCurve[i] = (byte)point;
         }

         // Slots before the first point are scaled by the first level. value * level + 32 >> 6
         // rounds value * level / 64, so level 64 leaves a value unchanged and level 32 halves it.
         int slot = shadowCurve[0];
         byte level = shadowCurve[1];

         for(int i = 0; i < slot; ++i) {
            this.tileShadows[i] = (byte)(this.tileShadows[i] * level + 32 >> 6);
         }

         // Interpolates the scale linearly between neighbouring curve points.
         for(int i = 2; i < shadowCurve.length; i += 2) {
            byte nextSlot = shadowCurve[i];
            byte nextLevel = shadowCurve[i + 1];
            // The accumulator starts at level * span + span / 2, so dividing by span gives the
            // level rounded. Adding nextLevel - level per slot moves it linearly toward the next
            // level: from 64 to 0 over span 4 the scales are 64, 48, 32, 16.
            int span = nextSlot - slot;
            int accumulator = level * span + span / 2;

            for(; slot < nextSlot; ++slot) {
               // sign is 1 for a negative accumulator. Adding it before the division and
               // subtracting it after makes the division floor instead of truncating toward zero,
               // so negative levels round the same way as positive ones.
               int sign = accumulator >>> 31;
               int scaled = (accumulator + sign) / span - sign;
               this.tileShadows[slot] = (byte)(scaled * this.tileShadows[slot] + 32 >> 6);
               accumulator += nextLevel - level;
            }

            slot = nextSlot;
            level = nextLevel;
         }

         // Slots after the last point keep the last level.
         for(; slot < 128; ++slot) {
            this.tileShadows[slot] = (byte)(this.tileShadows[slot] * level + 32 >> 6);
         }
      }

      if(lightCurve != null) {
         int point = packet.readVarInt(2124548265);
         lightCurve[0] = (byte)point;

         for(int i = 2; i < lightCurve.length; i += 2) {
            ++point;
            point += packet.readVarInt(1687098115);
            lightCurve[i] = (byte)point;
         }

         int slot = lightCurve[0];
         // Light levels are doubled into an additive offset, not used as a scale.
         int offset = lightCurve[1] << 1;

         for(int i = 0; i < slot; ++i) {
            // Light is treated as unsigned, and the sum is clamped to 0..128.
            int value = (this.tileLight[i] & 255) + offset;
            if(value < 0) {
               value = 0;
            }

            if(value > 128) {
               value = 128;
            }

            this.tileLight[i] = (byte)value;
         }

         // Interpolates the offset linearly between neighbouring curve points.
         for(int i = 2; i < lightCurve.length; i += 2) {
            byte nextSlot = lightCurve[i];
            int nextOffset = lightCurve[i + 1] << 1;
            int span = nextSlot - slot;
            // This uses the same rounded linear stepping as the shadow curve, applied to the
            // offset. From offset 0 to 20 over span 5, the deltas are 0, 4, 8, 12, 16.
            int accumulator = span * offset + span / 2;

            for(; slot < nextSlot; ++slot) {
               int sign = accumulator >>> 31;
               int delta = (sign + accumulator) / span - sign;
               int value = (this.tileLight[slot] & 255) + delta;
               if(value < 0) {
                  value = 0;
               }

               if(value > 128) {
                  value = 128;
               }

               this.tileLight[slot] = (byte)value;
               accumulator += nextOffset - offset;
            }

            slot = nextSlot;
            offset = nextOffset;
         }

         for(; slot < 128; ++slot) {
            int value = (this.tileLight[slot] & 255) + offset;
            if(value < 0) {
               value = 0;
            }

            if(value > 128) {
               value = 128;
            }

            this.tileLight[slot] = (byte)value;
         }
      }

      for(int i = 0; i < componentCount; ++i) {
         // Depths are read for all components before any rates, because the next loop tests each
         // depth to decide whether a modulation rate follows.
         components[i].modulationDepth = packet.readVarInt(1379951815) * -475308639;
      }

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.primaryCurve != null) {
            // A rate is present only for a curve that was allocated, so a component with no curves
            // consumes no bytes for it.
            component.primaryCurveRate = packet.readVarInt(1747447331) * -1016071093;
         }

         if(component.secondaryCurve != null) {
            component.secondaryCurveRate = packet.readVarInt(1743520731) * -1411938731;
         }

         if(component.modulationDepth * -95959455 > 0) {
            component.modulationRate = packet.readVarInt(1282560410) * 1839718171;
         }
      }

      for(int i = 0; i < componentCount; ++i) {
         // decayLevel gates decayRate, and decayRate gates decayDelay. Each gate is a separate
         // pass over all components, which fixes the order of the reads.
         components[i].decayLevel = packet.readVarInt(1524387698) * -1959560015;
      }

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.decayLevel * -553563055 > 0) {
            component.decayRate = packet.readVarInt(1776771202) * -1576700627;
         }
      }

      for(int i = 0; i < componentCount; ++i) {
         HealthKeys component = components[i];
         if(component.decayRate * 1456054949 > 0) {
            component.decayDelay = packet.readVarInt(1717117392) * 1858041961;
         }
      }

   }

   /**
    * Returns null when the archive gives no bytes; otherwise it decodes a new region from them.
    */
   static MapRegion5 loadFromArchive(Archive archive, int fileId) {
      byte[] data = Archive.loadFile(archive, fileId, -1290426942);
      return data == null?null:new MapRegion5(data);
   }

   /**
    * Loads and decodes exactly as loadFromArchive does.
    */
   static MapRegion5 loadFromCache(Archive archive, int fileId) {
      byte[] data = Archive.loadFile(archive, fileId, -1290426942);
      return data == null?null:new MapRegion5(data);
   }

   /**
    * Loads and decodes exactly as loadFromArchive does.
    */
   static MapRegion5 loadFromStore(Archive archive, int fileId) {
      byte[] data = Archive.loadFile(archive, fileId, -1290426942);
      return data == null?null:new MapRegion5(data);
   }

   // Any check value other than 1543160836 aborts the update.
   static final void handleInteraction(WorldView2 view, Actor3 actor, int check) {
      try {
         int angle;
         boolean snap;
         // Only the first two sources break out with their own snap value. Every path that falls
         // through ends with snap false.
         resolve: {
            if(actor.hasPendingOrientation(2127182440)) {
               if(check != 1543160836) {
                  throw new IllegalStateException();
               }

               if(Actor3.isOrientationReady(actor, 180685778)) {
                  if(check != 1543160836) {
                     return;
                  }

                  angle = Actor3.getPendingOrientation(actor, 1374084772);
                  snap = actor.shouldSnapOrientation(1762564631);
                  actor.clearPendingOrientation((byte)-90);
                  break resolve;
               }
            }

            if(actor.hasFacingTile(1252318892)) {
               if(check != 1543160836) {
                  throw new IllegalStateException();
               }

               if(Actor3.isFacingTileReady(actor, (byte)24)) {
                  if(check != 1543160836) {
                     throw new IllegalStateException();
                  }

                  // Start and end are the actor's first and last covered tiles, relative to the
                  // view base. Averaging them aims at the centre of a footprint larger than one
                  // tile.
                  int startX = Location.shiftLeft7Plus64(actor.getTileX((byte)-73) - view.baseX * 1765402079, -1367325544);
                  int startY = Location.shiftLeft7Plus64(Actor3.getTileY(actor, -742577118) - view.baseY * -520787235, -1620468771);
                  int endX = Location.shiftLeft7Plus64(actor.getTileX((byte)-18) + (actor.getSizeX((byte)59) - 1) - view.baseX * 1765402079, -1694306322);
                  int endY = Location.shiftLeft7Plus64(Actor3.getTileY(actor, -879588053) + (actor.getSizeY(866916461) - 1) - view.baseY * -520787235, -1708171990);
                  angle = MapRegion3.computeAngle(actor, view, view, (endX + startX) / 2, (endY + startY) / 2, (byte)93);
                  // computeAngle gives -1 when it has no angle, and the current target orientation
                  // is used instead.
                  if(angle == -1) {
                     if(check != 1543160836) {
                        throw new IllegalStateException();
                     }

                     angle = actor.targetOrientation * -1557992215;
                  }

                  snap = actor.shouldSnapOrientation(1517779402);
                  actor.setFacingTileActive(false, 1895058763);
                  break resolve;
               }
            }

            if(actor.hasInteractionTarget(1802108485)) {
               if(check != 1543160836) {
                  return;
               }

               WorldView2 targetView;
               ChannelSource target;
               // The lookup depends on the target type. MEDIUM and HIGH search client.worldViews
               // by index, CRITICAL looks in IntSetting.instance's local entities, and any other
               // type leaves no target.
               if(actor.getTargetType((byte)-9) == PriorityLevel.MEDIUM) {
                  if(check != 1543160836) {
                     return;
                  }

                  targetView = NamedRecord.findMatch(Actor3.getTargetIndex(actor, (byte)-16), client.worldViews, 136204726);
                  target = (ChannelSource)targetView.primaryEntities.get(Actor3.getTargetIndex(actor, (byte)-2));
               } else if(actor.getTargetType((byte)-84) == PriorityLevel.HIGH) {
                  if(check != 1543160836) {
                     throw new IllegalStateException();
                  }

                  int index = Actor3.getTargetIndex(actor, (byte)-28);
                  targetView = LevelSetting.findFirstMatch(index, client.worldViews, 507186997);
                  LinkedNode3 node = targetView.secondaryEntities.get(index);
                  target = (ChannelSource)node;
               } else if(actor.getTargetType((byte)-59) != PriorityLevel.CRITICAL) {
                  target = null;
                  targetView = null;
               } else {
                  if(check != 1543160836) {
                     throw new IllegalStateException();
                  }

                  int index = Actor3.getTargetIndex(actor, (byte)-118);
                  targetView = IntSetting.instance;
                  LinkedNode3 node = targetView.localEntities.lookup(index);
                  target = (ChannelSource)node;
               }

               if(target != null) {
                  if(check != 1543160836) {
                     throw new IllegalStateException();
                  }

                  angle = MapRegion3.computeAngle(actor, view, targetView, target.getSceneX(-1969401209), target.getSceneY(1990262469), (byte)87);
                  if(angle == -1) {
                     angle = actor.targetOrientation * -1557992215;
                  }
               } else if(actor.getFallbackOrientation(2065806710) != -1) {
                  if(check != 1543160836) {
                     throw new IllegalStateException();
                  }

                  angle = actor.getFallbackOrientation(2065806710);
               } else {
                  if(actor.awaitingReset) {
                     if(check != 1543160836) {
                        throw new IllegalStateException();
                     }

                     actor.resetInteraction(1538832171);
                     actor.awaitingReset = false;
                  }

                  angle = -1;
               }
            } else {
               angle = -1;
            }

            snap = false;
         }

         // A queued step supplies the angle only when no earlier source did and hasQueuedStep is
         // true.
         if(angle == -1) {
            if(check != 1543160836) {
               throw new IllegalStateException();
            }

            if(actor.queuedSteps * -1658870893 > 0) {
               if(check != 1543160836) {
                  throw new IllegalStateException();
               }

               if(Actor3.hasQueuedStep(actor, 902217546)) {
                  if(check != 1543160836) {
                     return;
                  }

                  angle = actor.getQueuedStepOrientation((byte)82);
               }
            }
         }

         if(-1 != angle) {
            if(check != 1543160836) {
               throw new IllegalStateException();
            }
         } else {
            // No source produced an angle, so the current target orientation is written back.
            angle = actor.targetOrientation * -1557992215;
         }

         actor.targetOrientation = 1044163417 * angle;
         // Snapping copies the new angle straight into currentOrientation as well.
         if(snap) {
            if(check != 1543160836) {
               throw new IllegalStateException();
            }

            actor.currentOrientation = angle * -907261949;
         }

      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mb.bh()");
      }
   }

   /**
    * The resolve methods index tileFlags, so they must not run after this or any of the other
    * methods that null it.
    */
   void clearFlags() {
      tileFlags = null;
   }

   /**
    * Delegates to GameOption.getLongArg on the holder's options, passing defaultValue through.
    */
   public static long computeHash(OptionHolder holder, int index, long defaultValue) {
      return GameOption.getLongArg(holder.options, index, defaultValue);
   }

   /**
    * Nulls the flag table as clearFlags does, and wraps any RuntimeException through
    * MapRegion3.wrapException.
    */
   void resetFlags(int check) {
      try {
         tileFlags = null;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mb.ai()");
      }
   }

   /**
    * Visits each contiguous run of set bits. For each flagged slot, it reuses the previous model
    * when the flag repeats, so consecutive slots sharing a flag cost one fetch. Returns false if
    * any fetched model is detached. Those slots keep their flag so a later call retries them.
    */
   public static boolean resolveModels(MapRegion5 region, ArchiveCache archiveCache, BitSet set) {
      // A missing region fails here with a NullPointerException.
      if(region == null) {
         region.clearFlags();
      }

      // This placeholder is never used for a slot: the first nonzero flag always differs from
      // lastFlag 0 and replaces it.
      LockedLazy model = new LockedLazy();
      int start = set.nextSetBit(0);
      boolean complete = true;

      int end;
      int lastFlag;
      // nextClearBit gives the end of the current run and nextSetBit(end) gives the start of the
      // next one. lastFlag carries across runs.
      for(lastFlag = 0; start != -1; start = set.nextSetBit(end)) {
         end = set.nextClearBit(start);

         for(int slot = start; slot < end; ++slot) {
            if(set.get(slot)) {
               int flag = region.tileFlags[slot];
               if(flag != 0) {
                  if(flag != lastFlag) {
                     int id = flag - 1;
                     // Bit 0 of the id picks the route: even ids wrap fetchArchive, odd ids use
                     // loadEntryFallback, and both pass id >> 2. Flag 9 gives id 8 and
                     // fetchArchive entry 2; flag 10 gives id 9 and loadEntryFallback entry 2.
                     if((id & 1) == 0) {
                        model = new LockedLazy(ArchiveCache.fetchArchive(archiveCache, id >> 2, 1905580294));
                     } else {
                        model = ArchiveCache.loadEntryFallback(archiveCache, id >> 2, -481363180);
                     }

                     if(LockedLazy.isDetached(model, (short)1616)) {
                        complete = false;
                     } else {
                        region.pendingModels.add(region.pendingModels.size(), model);
                     }

                     lastFlag = flag;
                  }

                  // Zeroing the flag marks the slot done, so repeated calls skip it and
                  // isTileLoaded reports it through modelArray.
                  if(!LockedLazy.isDetached(model, (short)28697)) {
                     region.modelArray[slot] = model;
                     region.tileFlags[slot] = 0;
                  }
               }
            }
         }
      }

      return complete;
   }

   /**
    * Performs the same walk as resolveModels on this region. Once the loop runs, a check of
    * 412337085 or less throws IllegalStateException, which is wrapped like any other runtime
    * failure.
    */
   boolean resolveModelsChecked(ArchiveCache archiveCache, BitSet set, int check) {
      try {
         LockedLazy model = new LockedLazy();
         int start = set.nextSetBit(0);
         boolean complete = true;
         int lastFlag = 0;

         int end;
         while(start != -1) {
            if(check <= 412337085) {
               throw new IllegalStateException();
            }

            end = set.nextClearBit(start);

            for(int slot = start; slot < end; ++slot) {
               if(check <= 412337085) {
                  throw new IllegalStateException();
               }

               if(set.get(slot)) {
                  int flag = this.tileFlags[slot];
                  if(flag != 0) {
                     if(flag != lastFlag) {
                        if(check <= 412337085) {
                           throw new IllegalStateException();
                        }

                        int id = flag - 1;
                        if((id & 1) == 0) {
                           if(check <= 412337085) {
                              throw new IllegalStateException();
                           }

                           model = new LockedLazy(ArchiveCache.fetchArchive(archiveCache, id >> 2, 727053213));
                        } else {
                           model = ArchiveCache.loadEntryFallback(archiveCache, id >> 2, -656736805);
                        }

                        if(LockedLazy.isDetached(model, (short)23413)) {
                           if(check <= 412337085) {
                              throw new IllegalStateException();
                           }

                           complete = false;
                        } else {
                           this.pendingModels.add(this.pendingModels.size(), model);
                        }

                        lastFlag = flag;
                     }

                     if(!LockedLazy.isDetached(model, (short)14908)) {
                        if(check <= 412337085) {
                           throw new IllegalStateException();
                        }

                        this.modelArray[slot] = model;
                        this.tileFlags[slot] = 0;
                     }
                  }
               }
            }

            start = set.nextSetBit(end);
         }

         return complete;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "mb.ao()");
      }
   }

   /**
    * Performs the same walk as resolveModels on this region, with no check value and no exception
    * wrapping.
    */
   boolean resolveModelsInto(ArchiveCache archiveCache, BitSet set) {
      LockedLazy model = new LockedLazy();
      int start = set.nextSetBit(0);
      boolean complete = true;

      int end;
      int lastFlag;
      for(lastFlag = 0; start != -1; start = set.nextSetBit(end)) {
         end = set.nextClearBit(start);

         for(int slot = start; slot < end; ++slot) {
            if(set.get(slot)) {
               int flag = this.tileFlags[slot];
               if(flag != 0) {
                  if(flag != lastFlag) {
                     int id = flag - 1;
                     if((id & 1) == 0) {
                        model = new LockedLazy(ArchiveCache.fetchArchive(archiveCache, id >> 2, 114301638));
                     } else {
                        model = ArchiveCache.loadEntryFallback(archiveCache, id >> 2, -1070799162);
                     }

                     if(LockedLazy.isDetached(model, (short)968)) {
                        complete = false;
                     } else {
                        this.pendingModels.add(this.pendingModels.size(), model);
                     }

                     lastFlag = flag;
                  }

                  if(!LockedLazy.isDetached(model, (short)21267)) {
                     this.modelArray[slot] = model;
                     this.tileFlags[slot] = 0;
                  }
               }
            }
         }
      }

      return complete;
   }

   /**
    * Whether the sample of note slot has been resolved.
    */
   boolean isTileLoaded(int slot, byte guard) {
      return this.modelArray[slot] != null;
   }

   /**
    * Samples are resolved through resolveModels with the archive cache; this entry point, reached
    * only through a null patch, has nothing more to do.
    */
   void loadTile(int first, int last) {
   }

   /**
    * Nulls the flag table, with the same effect as clearFlags.
    */
   void releaseFlags() {
      tileFlags = null;
   }

   /**
    * Nulls the flag table, with the same effect as clearFlags.
    */
   void discardFlags() {
      tileFlags = null;
   }

   /**
    * Nulls the flag table, with the same effect as clearFlags.
    */
   void dropFlags() {
      tileFlags = null;
   }
}
