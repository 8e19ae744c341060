/*
 * Orders Position3 values by baseX, read times a constant, leaving ties to compareChecked, and
 * carries static helpers. renderGameFrame draws one frame of the 3D view: it lays out and clips
 * the viewport, sets the camera, applies random camera shakes to shared counters and offsets,
 * builds the pointer pick list, draws the scene, then sorts and deduplicates the picked entries,
 * draws overlays and finally restores every shaken value. formatNumber builds a coloured amount
 * string, lookupEntry finds a Tier2 by id with a default, and applyState writes a signed value in
 * zigzag form.
 */
package unnamed;

import java.util.Iterator;

public class StateComparator extends ComparatorChain {

   static final int sortDepth = 4;
   static SocketStream sharedCache;

   /**
    * Read times a constant and passed as the second camera argument in renderGameFrame.
    */
   static int cameraOffset;
   /**
    * True gives first minus second in compareWithFallback, so smaller baseX readings sort first;
    * false reverses that.
    */
   final boolean descending;

   public int compareObjects(Object first, Object second) {
      return this.compareWithFallback((Position3) first, (Position3) second, -52665203);
   }

   public StateComparator(boolean descending) {
      this.descending = descending;
   }

   static Tier2 lookupEntry(int id, int check) {
      try {
         // A missing id yields Tier2.LEVEL0 rather than null as long as check is below 168329981;
         // otherwise the miss throws IllegalStateException.
         Tier2 entry = (Tier2) Link.get(BoundedArea.createTypes(1996482463), id, (byte) 32);
         if (entry == null) {
            if (check >= 168329981) {
               throw new IllegalStateException();
            } else {
               return Tier2.LEVEL0;
            }
         } else {
            return entry;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eo.ai(" + ')');
      }
   }

   // Formats an amount with thousands separators inside a colour tag, abbreviating large values.
   static String formatNumber(int amount, byte check) {
      try {
         String text = Integer.toString(amount);

         // Separators go in from the right every three characters; starting at length minus 3 and
         // stopping above 0 keeps one from being put in front. Example: 1234567 becomes the groups
         // 1, 234 and 567 joined by LogoState.comma.
         for (int i = text.length() - 3; i > 0; i -= 3) {
            text = text.substring(0, i) + LogoState.comma + text.substring(i);
         }

         // Lengths here include the separators. With a one-character separator, 10,000,000 (10
         // characters) takes this branch and keeps all but the last 8, giving 10 plus
         // BILLION_SUFFIX, while 1,234,567 (9 characters) takes the next branch and keeps all but
         // the last 4, giving 1,234 plus MILLION_SUFFIX; both append the full grouped number in
         // parentheses, and each branch uses its own colour.
         if (text.length() > 9) {
            if (check == 1) {
               return " " + Element2.colorTag(65408, -1269142514) + text.substring(0, text.length() - 8) + Config2.BILLION_SUFFIX + " " + LogoState.openParen + text + LogoState.closeParen + LogoState.closeColorTag;
            } else {
               throw new IllegalStateException();
            }
         } else if (text.length() > 6) {
            if (check == 1) {
               return " " + Element2.colorTag(16777215, -699406078) + text.substring(0, text.length() - 4) + Config2.MILLION_SUFFIX + " " + LogoState.openParen + text + LogoState.closeParen + LogoState.closeColorTag;
            } else {
               throw new IllegalStateException();
            }
         } else {
            return " " + Element2.colorTag(16776960, -110814901) + text + LogoState.closeColorTag;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eo.am(" + ')');
      }
   }

   static final void renderGameFrame(int x, int y, int width, int height, int guard) {
      try {
         SceneUtil.layoutViewport(x, y, width, height, true, 519868460);
         int viewX = client.viewX * 1365200257;
         int viewY = client.viewY * 1528383115;
         int viewWidth = client.viewWidth * 600094779;
         int viewHeight = client.viewHeight * -1252124501;
         int viewRight = viewX + viewWidth;
         int viewBottom = viewY + viewHeight;
         // Drawing is clipped to the viewport rectangle, and the depth buffer is cleared before
         // any scene is drawn.
         Rasterizer3.setClip(viewX, viewY, viewRight, viewBottom);
         Rasterizer2.initViewport();
         Rasterizer3.clearDepth();
         int pitch = PackedValue.readRaw(client.pitchRaw, -1366502305);
         // The pitch is kept at or above the scrollLimit reading divided by 256; an active shake
         // on channel 4 raises the floor to its strength plus 1024.
         if (602590759 * client.scrollLimit / 256 > pitch) {
            if (guard != 2108505646) {
               return;
            }

            pitch = 602590759 * client.scrollLimit / 256;
         }

         if (client.shakeActive[4]) {
            if (guard != 2108505646) {
               throw new IllegalStateException();
            }

            int pitchShake = client.shakeStrength[4];
            if (pitchShake + 1024 > pitch) {
               pitch = pitchShake + 1024;
            }
         }

         int yaw = PackedValue.readRaw(client.yawRaw, -702450075);
         // The camera distance grows with pitch: 600 plus three times tileToChunk(pitch).
         NamedAction.setCamera(759432601 * ScriptOp.counter, cameraOffset * -521613979, ShortTextRecord.sequence * -177132105, pitch, yaw, 600 + 3 * ObjectLoader.tileToChunk(pitch, -310160631), viewHeight, (byte) 38);
         int level;
         // The render level comes from findPathStep in the normal view and from getPlaneLevel in
         // the special view.
         if (!client.isSpecialView) {
            if (guard != 2108505646) {
               throw new IllegalStateException();
            }

            level = TileMath.findPathStep(1328092375);
         } else {
            level = Mode.getPlaneLevel(-2033612349);
         }

         // These five values are changed by the shakes below and written back near the end of the
         // method, so shakes never accumulate from one frame to the next.
         int savedSceneCounter = PositionEntry.sceneCounter;
         int savedResourceCounter = ResourceEntry.counter;
         int savedEntryCounter = EntryCache.counter;
         int savedOffsetX = PackedValue.readRaw(client.cameraOffsetX, -1777529798);
         int savedOffsetY = PackedValue.readRaw(client.cameraOffsetY, -382122067);

         // Apply the active camera shakes for this frame; the values are restored at the end.
         for (int channel = 0; channel < 5; ++channel) {
            if (guard != 2108505646) {
               throw new IllegalStateException();
            }

            if (client.shakeActive[channel]) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               double random = Math.random();
               int range = client.shakeRange[channel];
               double frequency = client.shakeFrequency[channel] / 100.0D;
               double wave = Math.sin(frequency * client.shakePhase[channel]);
               // Random jitter in [-range, range + 1) plus strength times a sine of phase scaled
               // by frequency/100, truncated toward zero. Example: range 2 and strength 0 give a
               // value in [-2, 3) before truncation, so a shake of -2 to 2.
               int shake = (int) (random * (double) (range * 2 + 1) - (double) range + (double) client.shakeStrength[channel] * wave);
               // Channels 0 to 2 nudge the three shared counters, channel 3 the Y camera offset,
               // and channel 4 the X offset, which is then clamped with clampToRange.
               switch (channel) {
                  case 0:
                     PositionEntry.sceneCounter += shake * 6574701;
                     break;
                  case 1:
                     ResourceEntry.counter += shake * 983945105;
                     break;
                  case 2:
                     EntryCache.counter += shake * 1231979961;
                     break;
                  case 3:
                     client.cameraOffsetY.addMasked(shake, (short) -11958);
                     break;
                  case 4:
                     client.cameraOffsetX.addMasked(shake, (short) 24867);
                     PackedValue offsetX = client.cameraOffsetX;
                     offsetX.setMasked(ScriptOp.clampToRange(PackedValue.readRaw(offsetX, -685771723), 528519658), (byte) -16);
               }
            }
         }

         int mouseX = MouseInputHandler.lastEventSequence * 522692469;
         int mouseY = MouseInputHandler.lastModifiers * -136891291;
         // The menu is made anew each frame.
         SinCosTable.resetClientState((byte) 0);
         // Only a pointer inside the viewport rectangle, right and bottom edges excluded, starts a
         // pick; otherwise Scene is switched off with an empty stack.
         if (mouseX >= viewX && mouseX < viewRight && mouseY >= viewY && mouseY < viewBottom) {
            if (guard != 2108505646) {
               throw new IllegalStateException();
            }

            int localX = mouseX - viewX;
            int localY = mouseY - viewY;
            // The viewport's entry where the pointer is: the walk (action 23), with no text (the
            // code shows none).
            ActorUpdater.submitMessage("", "", 23, 0, localX, localY, -1, 0);
            // Scene is primed for picking at viewport-local coordinates: slot 0 gets key -1 and
            // the largest int value, so no entry sorts above it, and its key matches the cleared
            // marker used below.
            Scene.cameraX = -41364573 * localX;
            Scene.cameraY = 271703233 * localY;
            Scene.active = true;
            Scene.stackIndex = 0;
            Scene.keys[0] = -1L;
            Scene.values[0] = Integer.MAX_VALUE;
            Scene.frozen = false;
            Iterator iterator = client.worldViews.iterator();

            while (iterator.hasNext()) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               WorldView2 view = (WorldView2) iterator.next();
               // Each world view tests the pointer against its own plane.
               view.renderer.updatePick(view.plane * -1817284065, localX, localY);
            }
         } else {
            Scene.active = false;
            Scene.stackIndex = 0;
         }

         FaceRasterizer.flushFrame();
         client.drawScene(viewX, viewY, viewWidth, viewHeight, 0);
         FaceRasterizer.flushFrame();
         // The render target's layer is swapped for the client's render layer during the 3D pass
         // and put back before labels are drawn.
         int previousLayer = Rasterizer2.renderTarget.layer;
         Rasterizer2.setTextureTarget(RenderOptions.current.targetTextureId);
         Rasterizer2.renderTarget.layer = client.renderLayer * 1266905879;
         DrawOptions drawOptions;
         if (client.renderMode * -1948359803 == 0) {
            if (guard != 2108505646) {
               throw new IllegalStateException();
            }

            drawOptions = DrawOptions.DEFAULT;
         } else {
            drawOptions = DrawOptions.ALT;
         }

         Camera.apply(IntSetting.instance.renderer, drawOptions);
         // The three counters and two offsets passed here include this frame's shakes.
         IntSetting.instance.renderer.renderView(PositionEntry.sceneCounter * -1136359579, ResourceEntry.counter * 2142949745, EntryCache.counter * 954593417, PackedValue.readRaw(client.cameraOffsetX, 0), PackedValue.readRaw(client.cameraOffsetY, 0), level, client.drawWidth * -67857007, client.drawHeight * -91508829, client.isSpecialView);

         // Sort the picked entries by value, highest first.
         boolean sorted;
         do {
            sorted = true;

            // The bound is the stackIndex reading and the loop looks at i + 1, so entries 0
            // through stackIndex are ordered; each swap moves a key with its value, and passes
            // repeat until one makes no swap. Example: values {5, 9} swap to {9, 5}.
            for (int i = 0; i < Scene.stackIndex * 1017035227; ++i) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               if (Scene.values[i] < Scene.values[i + 1]) {
                  if (guard != 2108505646) {
                     return;
                  }

                  long key = Scene.keys[i];
                  Scene.keys[i] = Scene.keys[i + 1];
                  Scene.keys[i + 1] = key;
                  int value = Scene.values[i];
                  Scene.values[i] = Scene.values[i + 1];
                  Scene.values[i + 1] = value;
                  sorted = false;
               }
            }
         } while (!sorted);

         if (guard == 2108505646) {
            // Clear a key when the same key appears again further on.
            for (int index = 0; index < Scene.stackIndex * 1017035227; ++index) {
               // other runs up to stackIndex inclusive, matching the sort. Since the list is
               // highest first, the earlier, higher-or-equal copy becomes -1 and the last copy
               // keeps the key.
               for (int other = index + 1; other <= Scene.stackIndex * 1017035227; ++other) {
                  if (guard != 2108505646) {
                     return;
                  }

                  if (Scene.keys[index] == Scene.keys[other]) {
                     if (guard != 2108505646) {
                        throw new IllegalStateException();
                     }

                     Scene.keys[index] = -1L;
                     break;
                  }
               }
            }

            Rasterizer2.setTextured(false);
            if (client.debugPick) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               Rasterizer3.shadeDepthBuffer();
            }

            Rasterizer2.renderTarget.layer = previousLayer;
            FaceRasterizer.flushFrame();
            WorldMapArea.drawLabels(IntSetting.instance, viewX, viewY, viewWidth, viewHeight, client.planeLevel * 918470751, -1915905552);
            EntityDef hoverEntity = client.hoverEntity;
            NodeComparator2.processWalkClick(hoverEntity, client.worldViews, viewX, viewY, client.planeLevel * 918470751, (byte) -60);
            WorldView2 localView = IntSetting.instance;
            int planeLevel = client.planeLevel * 918470751;
            // An icon is drawn over the hovered actor only when the entity's scaled mode is 4 and
            // its extra value finds an actor in the local view's map.
            if (hoverEntity.getModeScaled(524288) != 4) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }
            } else {
               Actor4 actor = (Actor4) localView.actorMap.get(hoverEntity.getExtraScaled(1506417512));
               if (actor == null) {
                  if (guard != 2108505646) {
                     throw new IllegalStateException();
                  }
               } else {
                  WorldView2 actorView = actor.view;
                  OverlayRenderer.projectToScreen(actorView, actorView.sizeX * -1997303616, actorView.sizeY * 1066230336, 2 * EntityDef.getFlags(hoverEntity, 996535268), 0);
                  int overlayX = OverlayRenderer.renderX;
                  // projectToScreen leaves its result in OverlayRenderer.renderX and renderY; only
                  // a renderX reading above -1 lets the icon be drawn.
                  if (overlayX * -315369465 > -1) {
                     if (guard != 2108505646) {
                        throw new IllegalStateException();
                     }

                     // The icon shows while the planeLevel reading mod 20 is below 10, so readings
                     // 0 to 9 and 20 to 29 draw it and 10 to 19 do not; it is placed 12 left of
                     // and 28 above the projected point.
                     if (planeLevel % 20 < 10) {
                        ClanMember2.channelMembers[0].draw(overlayX * -315369465 + viewX - 12, OverlayRenderer.renderY * 130166481 + viewY - 28);
                     }
                  }
               }
            }

            TextureStore.releaseAll((TextureStore) Rasterizer2.renderTarget.textures, client.textureGeneration * -390213345, 844667469);
            client.interactionState = 0;
            Actor3 target = WidgetRegistry.getLink(1837827358);
            if (target != null) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               WorldView2 worldView = IntSetting.instance;
               // The target's tile is the view base plus its fine coordinate shifted right by 7,
               // that is divided by 128 rounding down. Example: a baseX reading of 3000 and an x
               // reading of 6400 give 3050.
               int worldX = worldView.baseX * 1765402079 + (target.x * -645472107 >> 7);
               int worldY = worldView.baseY * -520787235 + (target.y * -1037253057 >> 7);
               // interactionState is set when the tile lies in either of two boxes, x 3053..3156
               // with y 3056..3136, or x 3072..3118 with y 9492..9535, all bounds inclusive.
               if (worldX >= 3053) {
                  if (guard != 2108505646) {
                     throw new IllegalStateException();
                  }

                  if (worldX <= 3156 && worldY >= 3056) {
                     if (guard != 2108505646) {
                        throw new IllegalStateException();
                     }

                     if (worldY <= 3136) {
                        if (guard != 2108505646) {
                           throw new IllegalStateException();
                        }

                        client.interactionState = 2106975549;
                     }
                  }
               }

               if (worldX >= 3072) {
                  if (guard != 2108505646) {
                     throw new IllegalStateException();
                  }

                  if (worldX <= 3118) {
                     if (guard != 2108505646) {
                        throw new IllegalStateException();
                     }

                     if (worldY >= 9492) {
                        if (guard != 2108505646) {
                           throw new IllegalStateException();
                        }

                        if (worldY <= 9535) {
                           if (guard != 2108505646) {
                              throw new IllegalStateException();
                           }

                           client.interactionState = 2106975549;
                        }
                     }
                  }
               }

               // A tile in x 3139..3199, y 3008..3062 clears the state again, but only when the
               // state read back equals 1.
               if (1 == client.interactionState * -304342507 && worldX >= 3139) {
                  if (guard != 2108505646) {
                     throw new IllegalStateException();
                  }

                  if (worldX <= 3199) {
                     if (guard != 2108505646) {
                        throw new IllegalStateException();
                     }

                     if (worldY >= 3008) {
                        if (guard != 2108505646) {
                           throw new IllegalStateException();
                        }

                        if (worldY <= 3062) {
                           if (guard != 2108505646) {
                              throw new IllegalStateException();
                           }

                           client.interactionState = 0;
                        }
                     }
                  }
               }
            }

            // Writes back the values saved before the shakes.
            PositionEntry.sceneCounter = savedSceneCounter;
            ResourceEntry.counter = savedResourceCounter;
            EntryCache.counter = savedEntryCounter;
            client.cameraOffsetX.setMasked(savedOffsetX, (byte) 110);
            client.cameraOffsetY.setMasked(savedOffsetY, (byte) 2);
            // pendingReset stays set while mapIndex still reports pending work; in that case the
            // scene is drawn again and HOVER_LABEL is shown as a tooltip over it.
            if (client.pendingReset) {
               if (guard != 2108505646) {
                  throw new IllegalStateException();
               }

               if (SceneBuilder.mapIndex.countPendingChecked(true, false, 1470373249) == 0) {
                  if (guard != 2108505646) {
                     throw new IllegalStateException();
                  }

                  client.pendingReset = false;
               }
            }

            if (client.pendingReset) {
               client.drawScene(viewX, viewY, viewWidth, viewHeight, 0);
               ReversibleComparator.drawTooltip(Config2.HOVER_LABEL, false, -1615658016);
            }

         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eo.cj(" + ')');
      }
   }

   public static void applyState(PacketBuffer4 buffer, int value) {
      if (buffer == null) {
         buffer.readVarIntAlt4();
      }

      // Zigzag encoding: (value >> 31) ^ (value << 1) maps 0, -1, 1, -2 to 0, 1, 2, 3, so small
      // magnitudes of either sign give small unsigned values.
      PacketBuffer4.writeMediumMixedAlt(buffer, value >> 31 ^ value << 1, -782750084);
   }

   public int compareEntries(Object first, Object second) {
      return this.compareWithFallback((Position3) first, (Position3) second, -52665203);
   }

   int compareAs(Position3 first, Position3 second) {
      if (first.baseX * -1804128357 != second.baseX * -1804128357) {
         return this.descending ? -1138057968 * first.baseX - second.baseX * -1903271347 : second.baseX * -1804128357 - first.baseX * -469831956;
      } else {
         return this.compareChecked(first, second, -1751891903);
      }
   }

   int compareAsAlt(Position3 first, Position3 second) {
      if (-1804128357 * first.baseX != -150610073 * second.baseX) {
         return this.descending ? 701219262 * first.baseX - second.baseX * 2131090611 : second.baseX * -1804128357 - first.baseX * -1804128357;
      } else {
         return this.compareChecked(first, second, -535221910);
      }
   }

   /**
    * compare, compareObjects and compareEntries all land here. Example: baseX readings 4 and 9
    * with descending true give -5, so first sorts before second; equal readings defer to
    * compareChecked.
    */
   int compareWithFallback(Position3 first, Position3 second, int check) {
      try {
         if (first.baseX * -1804128357 != second.baseX * -1804128357) {
            if (this.descending) {
               if (check != -52665203) {
                  throw new IllegalStateException();
               }

               return first.baseX * -1804128357 - second.baseX * -1804128357;
            }

            return second.baseX * -1804128357 - first.baseX * -1804128357;
         } else {
            return this.compareChecked(first, second, -531184098);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eo.ax(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWithFallback((Position3) first, (Position3) second, -52665203);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "eo.compare(" + ')');
      }
   }
}
