/*
 * Decodes two big-endian ints and two unsigned bytes from a PacketBuffer4 into the ticks fields
 * and passes them to ArrayUtil.setRange. It also holds static scene helpers: one sets the loading
 * stage, one renders a model with rotation, one attaches a StringConstants decoration to an
 * existing scene object, and two read sizes. Each decoding variant reads the fields in the order
 * D, A, C, B, and setRange receives them in that same order.
 */
package unnamed;

public class ScenePlacement extends NameCodec {
   static final String ACCESS_TOKEN_KEY = ("JX_" + "ACCESS_TOKEN");
   static final int DEFAULT_CODE = 13;
   int ticksB;
   int ticksA;
   int ticksC;
   int ticksD;
   final PacketRouter packetRouter;

   ScenePlacement(PacketRouter router) {
      this.packetRouter = router;
   }

   /**
    * Assigns helper to client.stage only when it differs from the current stage. When the two are
    * the same and guard equals 224855584 it throws, so a repeated call must use another guard
    * value.
    */
   static void setLoadingStage(ParseHelper helper, int guard) {
      try {
         if (client.stage == helper) {
            if (guard == 224855584) {
               throw new IllegalStateException();
            }
         } else {
            client.stage = helper;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("il.aj(" + ')'));
      }
   }

   /**
    * Forwards every argument except the last to renderWithRotation with the DEFAULT renderer.
    */
   public static Model2 createOverlay(Model model, Model2 target, AnimationSequence primarySequence, int primaryFrame,
                                      AnimationSequence secondarySequence, int secondaryFrame, int rotX, int rotY,
                                      int rotZ, int offsetX, int offsetY, int offsetZ, int unused) {
      return AnimationSequence.renderWithRotation(SceneRenderer3.DEFAULT, model, target, primarySequence, primaryFrame,
            secondarySequence, secondaryFrame, rotX, rotY, rotZ, offsetX, offsetY, offsetZ);
   }

   /**
    * Calls Scene.begin, then chooses a target at (plane, x, y) by comparing kind with Orientation
    * ordinals (each times a constant). NONE targets the wall object, HORIZONTAL the wall
    * decoration, VERTICAL the pool, and BOTH the world object. A new StringConstants is chained in
    * front of the target's current field. It returns true after calling Scene.end when a target
    * exists, and false after Scene.end when none exists or the kind matches no case. Every guard
    * check throws unless guard is below -4597742.
    */
   static boolean applyDecoration(int plane, int x, int y, int type, int rotation, int kind, int layer, int guard) {
      Scene.begin(plane, x, y, type, rotation, kind, layer);

      try {
         Camera graph = IntSetting.instance.camera;
         // For the wall object a SHORT type adds two links with type 2: primary with rotation+4
         // and secondary with (rotation+1)&3. Rotation 3, for example, gives 7 and 0. Any other
         // type adds one primary link with the type and rotation unchanged.
         if (kind == Orientation.NONE.ordinal * 1032993633) {
            WallObject codec = TileQuery.lookup(graph, plane, x, y);
            if (codec != null) {
               if (guard >= -4597742) {
                  throw new IllegalStateException();
               }

               // The object key times a long constant is packed into the int id that each new
               // StringConstants receives.
               int packedId = BitUtil.pack(codec.key * -2146212596847058663L);
               if (type == ValueKind.SHORT.code * -850266367) {
                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }

                  codec.primary =
                        new StringConstants(IntSetting.instance, packedId, 2, rotation + 4, plane, x, y, layer, false, codec.primary);
                  codec.secondary =
                        new StringConstants(IntSetting.instance, packedId, 2, rotation + 1 & 3, plane, x, y, layer, false, codec.secondary);
               } else {
                  codec.primary =
                        new StringConstants(IntSetting.instance, packedId, type, rotation, plane, x, y, layer, false, codec.primary);
               }

               Scene.end(plane, x, y, type, rotation, kind, layer);
               return true;
            }
         } else if (kind != Orientation.HORIZONTAL.ordinal * 1032993633) {
            if (kind == Orientation.VERTICAL.ordinal * 1032993633) {
               if (guard >= -4597742) {
                  throw new IllegalStateException();
               }

               PoolState pool = graph.getPool(plane, x, y);
               // A ZONE type is replaced by LOCALE before the link is built, and Scene.end then
               // receives the replaced type, not the one passed to Scene.begin.
               if (ValueKind.ZONE.code * -850266367 == type) {
                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }

                  type = ValueKind.LOCALE.code * -850266367;
               }

               if (pool != null) {
                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }

                  pool.secondary = new StringConstants(IntSetting.instance, BitUtil.pack(pool.key * 6160484667272310131L), type,
                        rotation, plane, x, y, layer, false, pool.secondary);
                  Scene.end(plane, x, y, type, rotation, kind, layer);
                  return true;
               }
            } else if (kind == Orientation.BOTH.ordinal * 1032993633) {
               if (guard >= -4597742) {
                  throw new IllegalStateException();
               }

               WorldObject worldObject = graph.getWorldObject(plane, x, y);
               if (worldObject != null) {
                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }

                  // The type is fixed at 22 whatever type was passed in.
                  worldObject.renderable = new StringConstants(IntSetting.instance, BitUtil.pack(worldObject.hash * -2793411216979195263L), 22,
                        rotation, plane, x, y, layer, false, worldObject.renderable);
                  Scene.end(plane, x, y, type, rotation, kind, layer);
                  return true;
               }
            }
         } else {
            if (guard >= -4597742) {
               throw new IllegalStateException();
            }

            // Wall decorations always use type 4. FLOAT and DOUBLE fall through to a single
            // primary link with the plain rotation. CHAR uses rotation+4, BOOL uses
            // ((rotation+2)&3)+4, and OBJECT sets both forms. Example with rotation 3: CHAR gives
            // 7 and BOOL gives (5&3)+4 = 5. Any other type changes nothing but still returns true.
            Shading shading = Camera.getWallDecoration(graph, plane, x, y);
            if (shading != null) {
               if (guard >= -4597742) {
                  throw new IllegalStateException();
               }

               int shadingId = BitUtil.pack(shading.key * -5112224929726078819L);
               if (type != ValueKind.FLOAT.code * -850266367) {
                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }

                  if (type != ValueKind.DOUBLE.code * -850266367) {
                     if (ValueKind.CHAR.code * -850266367 == type) {
                        if (guard >= -4597742) {
                           throw new IllegalStateException();
                        }

                        shading.primary =
                              new StringConstants(IntSetting.instance, shadingId, 4, rotation + 4, plane, x, y, layer, false, shading.primary);
                     } else if (ValueKind.BOOL.code * -850266367 == type) {
                        if (guard >= -4597742) {
                           throw new IllegalStateException();
                        }

                        shading.primary =
                              new StringConstants(IntSetting.instance, shadingId, 4, (rotation + 2 & 3) + 4, plane, x, y, layer, false, shading.primary);
                     } else if (type == ValueKind.OBJECT.code * -850266367) {
                        shading.primary =
                              new StringConstants(IntSetting.instance, shadingId, 4, rotation + 4, plane, x, y, layer, false, shading.primary);
                        shading.secondary = new StringConstants(IntSetting.instance, shadingId, 4, (rotation + 2 & 3) + 4, plane, x,
                              y, layer, false, shading.secondary);
                     }

                     Scene.end(plane, x, y, type, rotation, kind, layer);
                     return true;
                  }

                  if (guard >= -4597742) {
                     throw new IllegalStateException();
                  }
               }

               shading.primary = new StringConstants(IntSetting.instance, shadingId, 4, rotation, plane, x, y, layer, false, shading.primary);
               Scene.end(plane, x, y, type, rotation, kind, layer);
               return true;
            }
         }

         Scene.end(plane, x, y, type, rotation, kind, layer);
         return false;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("il.dy(" + ')'));
      }
   }

   /**
    * Returns 0 when the inserter has no array, so callers need no null check.
    */
   public static int getArrayLength(BitFieldInserter inserter) {
      int[] array = inserter.array;
      return array != null ? array.length : 0;
   }

   public static int getSize(EntityDef entity) {
      // Returns the entity's secondary field times a constant.
      return entity.secondary * 1405378885;
   }

   @Override
   void readFlags(PacketBuffer4 buffer) {
      // The two four-byte ints are read before the two single bytes; each field keeps the read
      // value times its own constant.
      this.ticksD = PacketBuffer4.readIntBE(buffer, -289973707) * -776421785;
      this.ticksA = PacketBuffer4.readIntBE(buffer, -189988841) * -332108401;
      this.ticksC = buffer.readUnsignedByteRaw(1913632406) * -918038283;
      this.ticksB = buffer.readUnsignedByteRaw(2062427359) * -1829761539;
   }

   @Override
   void readValues(PacketBuffer4 buffer) {
      this.ticksD = PacketBuffer4.readIntBE(buffer, -2000645990) * -776421785;
      this.ticksA = PacketBuffer4.readIntBE(buffer, -36920940) * -332108401;
      this.ticksC = buffer.readUnsignedByteRaw(1562486320) * -918038283;
      this.ticksB = buffer.readUnsignedByteRaw(1197861371) * -1829761539;
   }

   @Override
   void readHeader(PacketBuffer4 buffer) {
      this.ticksD = PacketBuffer4.readIntBE(buffer, -437100915) * -776421785;
      this.ticksA = PacketBuffer4.readIntBE(buffer, -1546337685) * -332108401;
      this.ticksC = buffer.readUnsignedByteRaw(1551545163) * -918038283;
      this.ticksB = buffer.readUnsignedByteRaw(1819507712) * -1829761539;
   }

   @Override
   void applyTo(ArrayUtil array, byte mode) {
      try {
         array.setRange(this.ticksD * 191462743, this.ticksA * 589435247, this.ticksC * -316927139,
               this.ticksB * 496121685, (byte)57);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("il.ao(" + ')'));
      }
   }

   @Override
   void resetTo(ArrayUtil array) {
      array.setRange(this.ticksD * 191462743, this.ticksA * 589435247, this.ticksC * -316927139,
            this.ticksB * 496121685, (byte)-15);
   }

   @Override
   void readState(PacketBuffer4 buffer, byte mode) {
      try {
         this.ticksD = PacketBuffer4.readIntBE(buffer, -359488272) * -776421785;
         this.ticksA = PacketBuffer4.readIntBE(buffer, -1393741300) * -332108401;
         this.ticksC = buffer.readUnsignedByteRaw(1299359595) * -918038283;
         this.ticksB = buffer.readUnsignedByteRaw(1371047397) * -1829761539;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, ("il.ax(" + ')'));
      }
   }
}
