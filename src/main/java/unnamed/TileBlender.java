/*
 * Chooses which of a tile's stacked nodes to show and hands them, with a surface normal, to the
 * view's camera. paintTile first walks the tile's NodeDeque to find the node of highest value. It
 * then walks the deque again to pick up to two nodes of other types, derives a normal from the
 * tile's four corner heights, sets it on the chosen nodes and passes them to
 * Camera.setTileEntries. Any RuntimeException is rethrown through MapRegion3.wrapException. The
 * class also holds two BigInteger constants and a 4x4 matrix copy helper, and no instance can be
 * built.
 */
package unnamed;

import java.math.BigInteger;

public class TileBlender {
   static final int MAX_DEPTH = 11;
   public static final int VERSION_CODE = 105;
   static final BigInteger PUBLIC_EXPONENT;
   static final BigInteger MODULUS;

   /**
    * Always throws, so no instance can be created through this constructor.
    */
   TileBlender() throws Throwable {
      throw new Error();
   }

   static final void paintTile(WorldView2 view, int plane, int x, int y, byte check) {
      try {
         NodeDeque tileDeque = view.tileNodes[plane][x][y];
         SpriteMask best = null;
         // A tile with no deque is cleared from the camera and is still passed to
         // client.updateTile.
         if (tileDeque == null) {
            view.camera.clearTile(plane, x, y);
            client.updateTile(view, plane, x, y);
         } else {
            SpriteMask current = (SpriteMask)NodeDeque.popPreviousStatic(tileDeque);

            // Find the highest-valued node on the tile; stackable ones are weighted by quantity.
            SpriteMask second;
            // Ties keep the earlier node because the comparison is strictly greater; best stays
            // null only if no node's value exceeds the starting bound.
            for(long bestValue = -99999999L; current != null; current = (SpriteMask)NodeDeque.advanceCursorStatic(tileDeque)) {
               Container2 definition = WorldMapArea.loadMapRegion(current.typeId * -1602264927, (byte)-15);
               long value = definition.value * -101393315;
               if (1 == definition.stackable * 1299865271) {
                  if(check >= 28) {
                     throw new IllegalStateException();
                  }

                  // For stackable types the value is scaled by quantity plus one, or by the
                  // quantity itself when it equals Integer.MAX_VALUE, so the int addition cannot
                  // overflow. For example, a value of 100 with quantity 4 becomes 500.
                  value *= current.quantity * -686941827 < 2147483647 ? (long)(current.quantity * -686941827 + 1) : (long)(current.quantity * -686941827);
               }

               if (value > bestValue) {
                  if(check >= 28) {
                     throw new IllegalStateException();
                  }

                  best = current;
                  bestValue = value;
               }
            }

            // A null best means no node beat the starting value, and the tile is cleared as in the
            // empty-deque case.
            if (best != null) {
               tileDeque.pushNodeBack(best);
               SpriteMask node = (SpriteMask)NodeDeque.popPreviousStatic(tileDeque);
               SpriteMask third = null;

               // Pick up to two further nodes whose type differs from the best one and from each other.
               for(second = null; node != null; node = (SpriteMask)NodeDeque.advanceCursorStatic(tileDeque)) {
                  if(check >= 28) {
                     throw new IllegalStateException();
                  }

                  if (best.typeId * -1602264927 != node.typeId * -1602264927) {
                     if(check >= 28) {
                        throw new IllegalStateException();
                     }

                     if (second == null) {
                        if(check >= 28) {
                           throw new IllegalStateException();
                        }

                        second = node;
                     }

                     if (node.typeId * -1602264927 != second.typeId * -1602264927 && third == null) {
                        if(check >= 28) {
                           throw new IllegalStateException();
                        }

                        third = node;
                     }
                  }
               }

               // Only a tile whose flags are 0 gets a computed normal; any other flag value keeps
               // NEG_Y.
               int tileFlags = view.camera.getTileFlags(plane, x, y);
               Vector3 normal = Vector3.NEG_Y;
               computeNormal: {
                  if (tileFlags == 0) {
                     if(check >= 28) {
                        client.updateTile(view, plane, x, y);
                        return;
                     }

                     // Corners sit 128 units apart, and heights are read at x + 1 and y + 1, so
                     // tileHeights must extend one entry past the tile on both axes.
                     int localX = x * 128;
                     int localY = y * 128;
                     int level = plane;
                     // When Collision.usesUpperLevel holds, heights come from the plane above,
                     // while the camera entries still use plane.
                     if (Collision.usesUpperLevel(view, plane, x, y, -1990886772)) {
                        if(check >= 28) {
                           client.updateTile(view, plane, x, y);
                           return;
                        }

                        ++level;
                     }

                     Vector3 corner0 = TileComparator.obtainPoint((float)localX, view.tileHeights[level][x][y], (float)localY, -716562030);
                     Vector3 corner1 = TileComparator.obtainPoint((float)(localX + 128), view.tileHeights[level][x + 1][y], (float)localY, -1047133104);
                     Vector3 corner2 = TileComparator.obtainPoint((float)(localX + 128), view.tileHeights[level][x + 1][y + 1], (float)(localY + 128), 319696475);
                     Vector3 corner3 = TileComparator.obtainPoint((float)localX, view.tileHeights[level][x][y + 1], (float)(localY + 128), 1749608397);
                     float height = corner0.y;
                     if (height == corner1.y) {
                        if(check >= 28) {
                           client.updateTile(view, plane, x, y);
                           return;
                        }

                        // A flat tile keeps the default normal.
                        if (corner2.y == height && corner3.y == height) {
                           if(check >= 28) {
                              throw new IllegalStateException();
                           }

                           corner0.release(445649966);
                           corner1.release(-1420089218);
                           corner2.release(-669158430);
                           corner3.release(-153455580);
                           break computeNormal;
                        }
                     }

                     // On a sloped tile, the edges from corner0 toward corners 1 and 3, and the
                     // edges from corner2 toward corners 1 and 3, are each combined by
                     // SlotTable.merge. The two results are combined by ConfigHolder.merge and
                     // then normalized. Every vector obtained here has release called after its
                     // last use, except the normalized result, which is handed on.
                     Vector3 edgeA = TextCodec.obtainPooled(corner1, -1026454457);
                     edgeA.subtract(corner0, (short)24617);
                     Vector3 edgeB = TextCodec.obtainPooled(corner3, -544161588);
                     edgeB.subtract(corner0, (short)9419);
                     Vector3 firstNormal = SlotTable.merge(edgeA, edgeB, -1023856016);
                     edgeA.release(-76017435);
                     edgeB.release(957709783);
                     Vector3 edgeC = TextCodec.obtainPooled(corner1, -700759539);
                     edgeC.subtract(corner2, (short)5685);
                     Vector3 edgeD = TextCodec.obtainPooled(corner3, -296028633);
                     edgeD.subtract(corner2, (short)24970);
                     Vector3 secondNormal = SlotTable.merge(edgeD, edgeC, -2084201097);
                     edgeC.release(-2072070602);
                     edgeD.release(-396891824);
                     corner0.release(-870834613);
                     corner1.release(-995857897);
                     corner2.release(-1671476415);
                     corner3.release(674934693);
                     Vector3 combined = ConfigHolder.merge(firstNormal, secondNormal, 1883827202);
                     firstNormal.release(500709419);
                     secondNormal.release(1391558387);
                     normal = LockedLazy.normalize(combined, -1748736802);
                     combined.release(-657620126);
                  }
               }

               // The same normal object is set on up to three nodes.
               best.setNormal(normal, 1031484843);
               if (second != null) {
                  second.setNormal(normal, 1200988796);
               }

               if (third != null) {
                  if(check >= 28) {
                     throw new IllegalStateException();
                  }

                  third.setNormal(normal, 101912875);
               }

               long key = ConfigHolder.packKey(plane, x, y, 3, false, 0, view.id * 210542743, -889402095);
               // The camera receives the region looked up for the tile, the chosen nodes (second
               // and third may still be null), the packed key and the tile flags.
               Camera.setTileEntries(view.camera, plane, x, y, HttpFetcher.lookupRegion(view, Location.shiftLeft7Plus64(x, -1732936276), Location.shiftLeft7Plus64(y, -2053571606), plane, -1629523956), best, key, second, third, tileFlags);
               client.updateTile(view, plane, x, y);
            } else {
               if(check >= 28) {
                  throw new IllegalStateException();
               }

               view.camera.clearTile(plane, x, y);
               client.updateTile(view, plane, x, y);
            }
         }
      } catch (RuntimeException exception) {
         // The tag string passed along identifies this method in the wrapped exception.
         throw MapRegion3.wrapException(exception, "ar.en()");
      }
   }

   /**
    * Copies the first 16 elements of src into dest; both arrays need at least 16 entries, or
    * System.arraycopy throws IndexOutOfBoundsException.
    */
   public static void copyMatrix(Matrix4 dest, Matrix4 src) {
      System.arraycopy(src.elements, 0, dest.elements, 0, 16);
   }

   static {
      // Both constants are parsed from base-16 strings when the class is initialized.
      PUBLIC_EXPONENT = new BigInteger("10001", 16);
      MODULUS = new BigInteger("981d7e7e92f6676be104d3f7ff1b11e8f654534512f4d7b94ba6c5b7cfeffabf0eb2798e9b5437da5a50b73413491a8b47d5d3a091709d7aafba2caf0ba66760a54f654801ed2e3fcafaafb25db7cce7b96f30cc213555689026b523b1d1a27aa6d5ab4cbe1b1e7fe5c3b7b93006060c334db3c8aa2c5a85f83f3dd50b6a2ff9", 16);
   }
}
