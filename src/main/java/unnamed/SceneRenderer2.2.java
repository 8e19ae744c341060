/*
 * Processes one range of a node array for a single plane and layer on each pass. Each node is
 * filtered, gets a screen rectangle from the origin and clip box, and is then matched against
 * cursor, drag target, held keys and event counters; the results drive the overlay renderer, the
 * world's selection and action queues, and the scene registry. renderLocs calls itself for
 * container nodes (kind 0), passing the container's clipped rectangle as the new clip box and its
 * entityId and slot as the plane and layer to match. Per-node fields (timers, hidden, pressed, the
 * prev counters) carry state from one pass to the next.
 */
package unnamed;

public class SceneRenderer2 {

   /**
    * Source of cursor position, drag target position, pending-move and button state codes, and the
    * current selection value; every hit test below reads it at the moment of the test, not once
    * per pass.
    */
   final RenderNode2 viewport = new RenderNode2();
   /**
    * Supplies the key state, two IntStack instances, the slot count, the canvas and the
    * EventBuffer; each is fetched from here when needed rather than cached on the node.
    */
   final ResourceSet context;
   /**
    * Gate queried through containsValue, isHidden and acceptsShort; a true containsValue result
    * makes hover, drag and queue handling stand down for the pass.
    */
   final LayoutItem input;
   /**
    * Overlay target for hide, showAt, showText, clearTexts, drawPanel, drawSprite and flushOverlay
    * calls; only the renderLocs code touches it here.
    */
   final Overlay renderer;

   // guard must always be 173905500; any other value aborts the pass
   public static void renderLocs(SceneRenderer2 scene, ByteStream[] nodes, int startIndex, int endIndex, int plane, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX,
                                 int originY, WorldController world, int currentTime, SceneRegistry registry, int guard) {
      if(scene == null) {
         scene.drawEntities(nodes, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, startIndex, world, startIndex, registry, startIndex);
      }

      // Runs once per call, recursive calls included, before the blocked flag and key state are
      // read and before any node in the range is processed; it receives the same range, clip box
      // and origin as the loop.
      scene.shiftWidgetGroup(nodes, startIndex, endIndex, plane, layer, clipLeft, clipTop, clipRight, clipBottom, originX, originY, world, currentTime, registry);

      try {
         // Read once for the whole pass and reused; while it is true, hide, showAt, the hover
         // sprite and the hover state update are all suppressed.
         boolean blocked = scene.input.containsValue(2124267125);
         // Key state is sampled once so every action row, modifier test and key-down or key-up
         // entry in this pass sees the same snapshot.
         KeyState keyState = scene.context.getInput(-1007423437);

         // endIndex is inclusive, so the child recursion passes children.length - 1; an endIndex
         // past the array end raises an index exception that the catch below wraps, and endIndex
         // below startIndex processes nothing.
         for(int index = startIndex; index <= endIndex; ++index) {
            if(guard != 173905500) {
               throw new IllegalStateException();
            }

            // A node is processed only if it is non-null, its plane and layer (each read through
            // its multiplier) equal the arguments, and world.canReachTile accepts it; every other
            // node is passed over silently.
            ByteStream node = nodes[index];
            if(node == null) {
               if(guard != 173905500) {
                  throw new IllegalStateException();
               }
            } else if(node.plane * 61604081 == plane) {
               if(layer != node.layer * -2060351355) {
                  if(guard != 173905500) {
                     throw new IllegalStateException();
                  }
               } else if(world.canReachTile(node, (byte)-113)) {
                  // A dynamic node is skipped for the whole pass when world.isTileOpen reports
                  // true, before any layout or input handling is done for it.
                  if(node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(world.isTileOpen(node, (byte)78)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                        continue;
                     }
                  } else if(node.kind * 31744659 == 0) {
                     if(guard != 173905500) {
                        return;
                     }

                     if(!world.getActionQueue((byte)-85).containsTile(node, -1770109259)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(world.isTileOpen(node, (byte)27)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                  }

                  // Kinds 11 and 12 get extra per-pass work before layout; every other kind falls
                  // straight through to the rectangle computation.
                  int kind = node.kind;
                  if(11 == kind * 31744659) {
                     if(guard != 173905500) {
                        return;
                     }

                     // The slot count from the context is passed to canMoveTo; only when it
                     // succeeds does the node get its layout applied or its model entry added.
                     if(node.canMoveTo(world, scene.context.getSlotCount(791225013), 898779493)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(node.isInteractive((byte)51)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           // Layout of the children runs first, then the slot model's tile is set
                           // from the same model's region, so the tile reflects the layout just
                           // applied.
                           ApplyLayoutHolder.applyLayout(node.children, node, true, world, registry, (byte)-126);
                           node.getSlotModel(-1157267355).withSize(-1203513497).setTile(3, node.getSlotModel(-1219975890).getRegion((byte)-91), -1584949759);
                        }

                        // The model entry is added whether or not the node is interactive, as long
                        // as canMoveTo succeeded and a model is present.
                        if(node.model != null) {
                           registry.addEntity(IntStack.create(node, 1600339812).withModel(node.model, (byte)2).build(-153551400), 2000481282);
                        }
                     }
                  } else if(kind * 31744659 == 12) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     // Kind 12 nodes are updated against the world every pass; no other kind takes
                     // this path.
                     ByteStream.updateEntity(node, world, 1430569068);
                  }

                  // x and y are the node's unclipped screen position: origin plus offset, each
                  // offset read through its multiplier; later relative coordinates are measured
                  // from them.
                  int x = originX + node.offsetX * 158146177;
                  int y = originY + node.offsetY * -2027800529;
                  int right;
                  int bottom;
                  int left;
                  int top;
                  // Kind 9 builds its box from two corners, (x, y) and (x + width, y + height),
                  // with width and height possibly negative. The two corners are sorted so that
                  // left <= right and top <= bottom. Example: x = 100, width = -20 gives left = 80
                  // and right = 100, while width = 20 gives left = 100 and right = 120.
                  if(9 == node.kind * 31744659) {
                     if(guard != 173905500) {
                        return;
                     }

                     left = node.width * -496094781 + x;
                     top = node.height * -1048431289 + y;
                     if(left < x) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        right = x;
                     } else {
                        right = left;
                        left = x;
                     }

                     if(top < y) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        bottom = y;
                     } else {
                        bottom = top;
                        top = y;
                     }

                     // Both ends are made exclusive by adding one, so the span covers both corner
                     // pixels; in the width = -20 example right becomes 101, a span of 21 columns.
                     ++right;
                     ++bottom;
                     // The sorted box is then intersected with the clip box: left and top are
                     // raised to clipLeft and clipTop, and right and bottom are lowered to
                     // clipRight and clipBottom.
                     if(left > clipLeft) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        left = clipLeft;
                     }

                     if(top > clipTop) {
                        if(guard != 173905500) {
                           return;
                        }
                     } else {
                        top = clipTop;
                     }

                     if(right >= clipRight) {
                        right = clipRight;
                     }

                     if(bottom >= clipBottom) {
                        bottom = clipBottom;
                     }
                  } else {
                     // All other kinds use a half-open box from (x, y) of size width by height,
                     // intersected with the clip box. Example: x = 50, width = 100, clipLeft = 0,
                     // clipRight = 120 gives left = 50 and right = 120. A box lying wholly outside
                     // the clip ends up with left >= right or top >= bottom.
                     right = node.width * -496094781 + x;
                     bottom = node.height * -1048431289 + y;
                     if(x > clipLeft) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        left = x;
                     } else {
                        left = clipLeft;
                     }

                     if(y > clipTop) {
                        if(guard != 173905500) {
                           return;
                        }

                        top = y;
                     } else {
                        top = clipTop;
                     }

                     if(right < clipRight) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        right = clipRight;
                     }

                     if(bottom < clipBottom) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }
                     } else {
                        bottom = clipBottom;
                     }
                  }

                  // The selection state is told about every node that passes the filters, clipped
                  // or not, using the unclipped x and y.
                  world.getSelectionState(1562438040).markTile(node, x, y, -830235302);
                  int highlighted;
                  // highlighted is 1 for a flagged node when the world's flagMode is 0, or when
                  // mode 2 or 3 matches seedValue against entityId. Any other mode, and every
                  // unflagged node, gives 0.
                  if(node.flagged) {
                     int mode = world.flagMode * 1640683299;
                     if(mode != 0) {
                        if(mode != 2) {
                           if(mode != 3 || world.seedValue * 934880579 != node.entityId * 1907556135) {
                              highlighted = 0;
                           } else {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              highlighted = 1;
                           }
                        } else if(node.entityId * 1907556135 >>> 16 != world.seedValue * 934880579) {
                           highlighted = 0;
                        } else {
                           if(guard != 173905500) {
                              return;
                           }

                           highlighted = 1;
                        }
                     } else {
                        highlighted = 1;
                     }
                  } else {
                     highlighted = 0;
                  }

                  // A dynamic node with no highlight is dropped once its clipped box is empty. A
                  // highlighted node goes on, so its actions keep running even when fully clipped.
                  if(highlighted == 0 && node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(left >= right) {
                        continue;
                     }

                     if(guard != 173905500) {
                        return;
                     }

                     if(top >= bottom) {
                        if(guard != 173905500) {
                           return;
                        }
                        continue;
                     }
                  }

                  // For dynamic nodes a cursor inside the clipped box has a side effect before any
                  // drawing. For solid nodes it disposes registry entities and clears the
                  // selection; for opaque nodes that are not solid it purges the registry.
                  if(node.dynamic) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(node.isSolid) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left && scene.viewport.getCursorY(-1849222132) >= top) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1717812769) < bottom) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 // Disposal comes before the selection is cleared, and the
                                 // renderer is hidden only when the pass is not blocked.
                                 SceneRegistry.disposeEntities(registry, -235897174);
                                 world.getSelectionState(1760658038).clearSelection(1995790663);
                                 if(!blocked) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    scene.renderer.hide((byte)0);
                                 }
                              }
                           }
                        }
                     } else if(node.isOpaque) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(scene.viewport.getCursorY(-1870782522) >= top) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right && scene.viewport.getCursorY(-1634706536) < bottom) {
                                 // The purge runs for every opaque node under the cursor, with no
                                 // check on blocked.
                                 registry.purgeEntities(757123443);
                              }
                           }
                        }
                     }
                  }

                  // The pick point defaults to the cursor, but when the viewport reports any
                  // nonzero pending-move state the drag target is used for the hovered test and
                  // for the later showAt and drawWidget calls.
                  int mouseX = RenderNode2.getCursorX(scene.viewport, (byte)6);
                  int mouseY = scene.viewport.getCursorY(-1996965288);
                  if(scene.viewport.hasPendingMove(797552692) != 0) {
                     if(guard != 173905500) {
                        return;
                     }

                     mouseX = scene.viewport.getTargetX(1542728210);
                     mouseY = scene.viewport.getTargetY((byte)110);
                  }

                  boolean hovered;
                  // hovered uses the same half-open test as the box: left and top inclusive, right
                  // and bottom exclusive. With left = 50 and right = 120, x = 119 hits and x = 120
                  // misses.
                  if(mouseX >= left) {
                     if(guard != 173905500) {
                        throw new IllegalStateException();
                     }

                     if(mouseY >= top) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(mouseX < right) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(mouseY < bottom) {
                              if(guard != 173905500) {
                                 return;
                              }

                              hovered = true;
                           } else {
                              hovered = false;
                           }
                        } else {
                           hovered = false;
                        }
                     } else {
                        hovered = false;
                     }
                  } else {
                     hovered = false;
                  }

                  // Widget type 1337 and type 1338 are handled entirely in their own branches.
                  // Neither reaches the action table, the dynamic input handling or the container
                  // recursion in the final else.
                  int widgetType = node.widgetType;
                  if(1337 == widgetType * 878290621) {
                     if(guard != 173905500) {
                        return;
                     }

                     // The type 1337 overlay appears only when acceptsShort rejects its argument,
                     // the pass is not blocked and the pick point is over the node; showAt
                     // receives the pick point and the clipped top-left corner.
                     if(!scene.input.acceptsShort((short)218)) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(!blocked) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(hovered) {
                              if(guard != 173905500) {
                                 return;
                              }

                              scene.renderer.showAt(mouseX, mouseY, left, top, (short)8103);
                           }
                        }
                     }
                  } else if(1338 == widgetType * 878290621) {
                     // Type 1338 hands the node and its unclipped position to handleMinimapClick
                     // and does nothing else this pass.
                     StartSongTask.handleMinimapClick(node, x, y, -473436933);
                  } else {
                     if(1400 == widgetType * 878290621) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // Type 1400 is drawn every pass with the pick point, hovered flag and
                        // unclipped size; the hover and cursor calls below add to this for the
                        // same type.
                        scene.context.getCanvas(605990288).drawWidget(mouseX, mouseY, hovered, x, y, node.width * -496094781, node.height * -1048431289, 1342919028);
                     }

                     // Hover feedback: type 1400 nodes update the canvas hover state with their
                     // geometry and the pick point, and all other types draw their sprite. Both
                     // need the pass to be unblocked and the node to be hovered.
                     if(!blocked) {
                        if(guard != 173905500) {
                           return;
                        }

                        if(hovered) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(1400 == node.widgetType * 878290621) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              MouseState.setHoverState(scene.context.getCanvas(-1923610672), x, y, node.width * -496094781, node.height * -1048431289, mouseX, mouseY, (byte)12);
                           } else {
                              scene.renderer.drawSprite(node, 205824554);
                           }
                        }
                     }

                     // Key-bound actions run only for highlighted nodes. Each row of actionTable
                     // is one action; its keys are scanned in order, and flagsTable, durations,
                     // timers and baseTimers are indexed in parallel by the same actionIndex.
                     if(highlighted != 0) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        int actionIndex = 0;
                        while(true) {
                           byte[][] actionTable = node.actionTable;
                           if(actionIndex >= actionTable.length) {
                              break;
                           }

                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(guard != 173905500) {
                              return;
                           }

                           // active: the action stays armed; fire: every key condition of the action holds
                           int active;
                           int fire;
                           // The labelled block lets the first qualifying key leave with fire = 1
                           // at once; a null row and a row with no qualifying key both fall out
                           // with fire = 0.
                           scan: {
                              if(actionTable[actionIndex] != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int keyIndex = 0;
                                 active = 0;
                                 while(true) {
                                    byte[] keys = node.actionTable[actionIndex];
                                    if(keyIndex >= keys.length) {
                                       break;
                                    }

                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    // keyHeld consults the key state only once timers exist.
                                    // Before the first firing allocates them, only a key present
                                    // in the context IntStack can start an action.
                                    boolean keyHeld = node.timers != null ? keyState.isKeyDown(keys[keyIndex], (byte)-12) : false;
                                    IntStack intStack = scene.context.getIntStack((short)32019);
                                    byte key = node.actionTable[actionIndex][keyIndex];
                                    checkKey: {
                                       // A key counts only if it is in the context IntStack or
                                       // currently held; otherwise checkKey is left and the next
                                       // key in the row is tried with active unchanged.
                                       if(!intStack.containsValueChecked(key, 1350047481)) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          if(!keyHeld) {
                                             break checkKey;
                                          }

                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }
                                       }

                                       int[] timers = node.timers;
                                       // A pending timer later than currentTime marks the action
                                       // active and, through the unlabelled break, ends the whole
                                       // key scan with fire = 0. The test is strict, so at
                                       // currentTime equal to the timer the action can fire again.
                                       if(timers != null && timers[actionIndex] > currentTime) {
                                          active = 1;
                                          break;
                                       }

                                       // A nonzero flags byte adds modifier conditions to the key.
                                       // Each failed condition sets active = 1 and moves on to the
                                       // next key, so the action stays armed without firing. A
                                       // zero byte fires immediately.
                                       byte flags = node.flagsTable[actionIndex][keyIndex];
                                       if(flags != 0) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          // Bit 8 rejects the key when any of keys 86, 82 or 81 is
                                          // down.
                                          if((flags & 8) != 0) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(keyState.isKeyDown(86, (byte)-70) || keyState.isKeyDown(82, (byte)-44)) {
                                                active = 1;
                                                break checkKey;
                                             }

                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(keyState.isKeyDown(81, (byte)102)) {
                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          // Bits 2, 1 and 4 each require key 86, 82 or 81
                                          // respectively to be down. A set bit whose key is up
                                          // rejects the key, so for example flags 3 needs both 86
                                          // and 82 held.
                                          if((flags & 2) != 0) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(!keyState.isKeyDown(86, (byte)-48)) {
                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          if((flags & 1) != 0) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             if(!keyState.isKeyDown(82, (byte)75)) {
                                                if(guard != 173905500) {
                                                   return;
                                                }

                                                active = 1;
                                                break checkKey;
                                             }
                                          }

                                          if((flags & 4) != 0 && !keyState.isKeyDown(81, (byte)-126)) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             active = 1;
                                             break checkKey;
                                          }
                                       }

                                       // Every condition held for this key, so the action fires
                                       // and stays armed; the scan block is left at once and later
                                       // keys are not examined.
                                       fire = 1;
                                       active = 1;
                                       break scan;
                                    }

                                    ++keyIndex;
                                 }

                                 // All keys were examined without firing; active keeps whatever
                                 // the loop set, 1 if any key was blocked by its timer or its
                                 // modifiers.
                                 fire = 0;
                              } else {
                                 fire = 0;
                                 active = 0;
                              }
                           }

                           if(fire != 0) {
                              if(guard != 173905500) {
                                 return;
                              }

                              // Rows 0 to 9 show text numbered from 1, so row 0 shows 1. Row 10
                              // clears texts and draws a panel instead. Rows above 10 display
                              // nothing but still update their timers below.
                              if(actionIndex < 10) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 scene.renderer.showText(actionIndex + 1, node.entityId * 1907556135, node.slot * 2057272963, node.zoneX * 2135834159, "", (byte)1);
                              } else if(actionIndex == 10) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 scene.renderer.clearTexts(304864956);
                                 String name = world.getTileName(node, (byte)30);
                                 if(name == null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    // The tile name is optional; null falls back to
                                    // Config2.DEFAULT_NAME so drawPanel always gets a non-null
                                    // name.
                                    name = Config2.DEFAULT_NAME;
                                 }

                                 // The label is node.name followed by the toHexColor result for
                                 // 16777215; the panel's group index comes from the tile flags
                                 // through ResourceCache.groupIndex.
                                 String label = node.name + Element2.toHexColor(16777215, 236073507);
                                 int tileFlags = world.getTileFlags(node, -1823875265);
                                 scene.renderer.drawPanel(node.entityId * 1907556135, node.slot * 2057272963, ResourceCache.groupIndex(tileFlags, 1339014285), node.zoneX * 2135834159, name, label, 1900313364);
                              }

                              // durations is read before the timer arrays exist; it must have an
                              // entry for every row that can fire.
                              int duration = node.durations[actionIndex];
                              if(node.timers == null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 // Both timer arrays are created lazily on the first firing, sized
                                 // to actionTable.length so any row index is valid; baseTimers
                                 // starts as all zeros and nothing here writes to it.
                                 node.timers = new int[node.actionTable.length];
                              }

                              if(node.baseTimers == null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.baseTimers = new int[node.actionTable.length];
                              }

                              // The first repeat adds the base delay. Example: currentTime 1000,
                              // duration 30, baseTimers 20 and a zero timer give 1050. At 1050 the
                              // timer is nonzero, so the next firing sets 1080.
                              if(duration != 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int[] timers = node.timers;
                                 if(timers[actionIndex] == 0) {
                                    if(guard != 173905500) {
                                       return;
                                    }

                                    timers[actionIndex] = node.baseTimers[actionIndex] + (duration + currentTime);
                                 } else {
                                    timers[actionIndex] = duration + currentTime;
                                 }
                              } else {
                                 // A zero duration stores Integer.MAX_VALUE, which is never below
                                 // currentTime, so the action fires once and then stays blocked
                                 // until its keys are released and the timer is reset below.
                                 node.timers[actionIndex] = Integer.MAX_VALUE;
                              }
                           }

                           // An action left inactive for a pass has its timer reset to 0, so the
                           // next press fires at once and the following repeat adds the base delay
                           // again.
                           if(active == 0) {
                              if(guard != 173905500) {
                                 return;
                              }

                              int[] timers = node.timers;
                              if(timers != null) {
                                 timers[actionIndex] = 0;
                              }
                           }

                           ++actionIndex;
                        }
                     }

                     // Dynamic nodes next get mouse handling: the cursor, held-button and
                     // drag-target tests, registry entries for state changes, and event-driven
                     // models.
                     if(node.dynamic) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // cursorInside repeats the hovered test with the live cursor rather than
                        // the pick point, so a pending drag does not move it.
                        boolean cursorInside;
                        if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(scene.viewport.getCursorY(-1882523602) >= top) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(scene.viewport.getCursorY(-1932880598) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    cursorInside = true;
                                 } else {
                                    cursorInside = false;
                                 }
                              } else {
                                 cursorInside = false;
                              }
                           } else {
                              cursorInside = false;
                           }
                        } else {
                           cursorInside = false;
                        }

                        // heldInside requires cursorInside and a viewport state of 1, or of 4
                        // while input is not hidden; any other state code leaves it false even
                        // over the node.
                        boolean heldInside;
                        held: {
                           if(scene.viewport.getState(-671732692) != 1) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.isHidden((byte)26)) {
                                 heldInside = false;
                                 break held;
                              }

                              if(guard != 173905500) {
                                 return;
                              }

                              if(scene.viewport.getState(1204297025) != 4) {
                                 heldInside = false;
                                 break held;
                              }
                           }

                           if(cursorInside) {
                              heldInside = true;
                           } else {
                              heldInside = false;
                           }
                        }

                        RenderNode2 viewport = scene.viewport;
                        // targetInside applies the same rule to the pending-move code, 1 or 4
                        // while input is not hidden, and then tests the drag target against the
                        // clipped box.
                        boolean targetInside;
                        target: {
                           if(viewport.hasPendingMove(-926545173) != 1) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.isHidden((byte)40)) {
                                 targetInside = false;
                                 break target;
                              }

                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.hasPendingMove(451836587) != 4) {
                                 targetInside = false;
                                 break target;
                              }

                              if(guard != 173905500) {
                                 return;
                              }
                           }

                           if(scene.viewport.getTargetX(1937339119) >= left && scene.viewport.getTargetY((byte)75) >= top) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(scene.viewport.getTargetX(1970696779) < right) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(scene.viewport.getTargetY((byte)97) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    targetInside = true;
                                 } else {
                                    targetInside = false;
                                 }
                              } else {
                                 targetInside = false;
                              }
                           } else {
                              targetInside = false;
                           }
                        }

                        // A drag landing on the node goes to handleDrag with the target relative
                        // to the unclipped corner. Example: target 130 and x = 100 pass 30. The
                        // overlay is flushed only when handleDrag returns true.
                        if(targetInside) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(!scene.input.containsValue(2097639697)) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(WorldController.handleDrag(world, node, scene.viewport.getTargetX(1408116902) - x, scene.viewport.getTargetY((byte)123) - y, 22686957)) {
                                 scene.renderer.flushOverlay(4187953);
                              }
                           }
                        }

                        // Nodes with a trail post packets with coordinates relative to x and y:
                        // code 0 for a drag target inside the box and code 1 for a held button
                        // inside it. Both can be posted in the same pass.
                        if(node.hasTrail(1717656327)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(targetInside) {
                              if(guard != 173905500) {
                                 return;
                              }

                              SceneRegistry.removeEffectStatic(registry, new ActionPacket(0, EventMouse.lastEventSequence * 522692469 - x, EventMouse.lastModifiers * -136891291 - y, node), (short)128);
                           }

                           if(heldInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              SceneRegistry.removeEffectStatic(registry, new ActionPacket(1, EventMouse.lastEventSequence * 522692469 - x, EventMouse.lastModifiers * -136891291 - y, node), (short)128);
                           }
                        }

                        // Type 1400 draws its cursor with two combined flags; heldInside and
                        // targetInside are each ANDed with cursorInside first.
                        if(node.widgetType * 878290621 == 1400) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           scene.context.getCanvas(-1787613547).drawCursor(mouseX, mouseY, cursorInside & heldInside, cursorInside & targetInside, 1875875464);
                        }

                        // When the world state is empty and another node holds the hover, the
                        // selection drops this node if the cursor is inside and its tile flags
                        // pass checkFlags. This happens before the node is added back below.
                        if(world.isStateEmpty(200589264)) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(world.getHoverTile((short)26488) != node) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(cursorInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(ListEntry.checkFlags(world.getTileFlags(node, -1823875265), 1316833099)) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    world.getSelectionState(947789184).removeTile(node, -625753369);
                                 }
                              }
                           }
                        }

                        // addTile runs every pass for each dynamic node, so the removal above only
                        // changes the order of entries, not whether the node is present.
                        world.getSelectionState(1516437166).addTile(node, x, y, -946637428);
                        // Nodes in the scene turn state changes into registry entries. The hidden
                        // and pressed fields record the previous pass's state so that enter, exit,
                        // down and leave entries fire once per transition.
                        if(node.inScene) {
                           if(guard != 173905500) {
                              return;
                           }

                           if(cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              // Hover entries need a nonzero viewport selection, which is also
                              // written as the entry's y value.
                              if(scene.viewport.getSelection((byte)1) != 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(node.hoverModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 18901758).withFlag(true, 1163511177).withModel(node.hoverModel, (byte)2).withY(scene.viewport.getSelection((byte)1), -1942403802).build(-153551400), 2130328297);
                                 }
                              }
                           }

                           // All three input flags are cleared when the world state is empty, and
                           // also when input contains its value; they survive only when the state
                           // is not empty and input reports false.
                           if(!world.isStateEmpty(1908927192)) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.input.containsValue(1803863220)) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 cursorInside = false;
                                 targetInside = false;
                                 heldInside = false;
                              }
                           } else {
                              cursorInside = false;
                              targetInside = false;
                              heldInside = false;
                           }

                           // A drag target over a visible node marks it hidden and adds the select
                           // entry at the click position relative to x and y. Without heldInside,
                           // the exit check below unhides it again in the same pass.
                           if(!node.hidden) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(targetInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.hidden = true;
                                 if(node.selectModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 785975163).withFlag(true, 1163511177).withModel(node.selectModel, (byte)2).withX(EventMouse.clickX * -98652433 - x, (byte)37).withY(EventMouse.clickY * -1702000847 - y, -1942403802).build(-153551400), 2106734667);
                                 }
                              }
                           }

                           if(node.hidden) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(heldInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(node.focusModel != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    registry.addEntity(IntStack.create(node, 1626013653).withFlag(true, 1163511177).withModel(node.focusModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)36).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 2121213231);
                                 }
                              }
                           }

                           // Leaving the held state clears hidden and removes the exit entry; the
                           // entry is rebuilt here with its own settings rather than taken from an
                           // earlier pass.
                           if(node.hidden && !heldInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              node.hidden = false;
                              if(node.exitModel != null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 SceneRegistry.removeEntityStatic(registry, IntStack.create(node, 1470990211).withFlag(true, 1163511177).withModel(node.exitModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)89).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), (byte)-30);
                              }
                           }

                           if(heldInside && node.enterModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              registry.addEntity(IntStack.create(node, 1972719468).withFlag(true, 1163511177).withModel(node.enterModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)99).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 1835071596);
                           }

                           // The first pass with the cursor inside sets pressed and adds the down
                           // entry. The up check that follows then also sees pressed and
                           // cursorInside, so that pass adds both entries.
                           if(!node.pressed && cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              node.pressed = true;
                              if(node.downModel != null) {
                                 registry.addEntity(IntStack.create(node, 1241501780).withFlag(true, 1163511177).withModel(node.downModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)89).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 2114458153);
                              }
                           }

                           if(node.pressed && cursorInside) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.upModel != null) {
                                 registry.addEntity(IntStack.create(node, 632743442).withFlag(true, 1163511177).withModel(node.upModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)54).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), 1853842568);
                              }
                           }

                           // pressed is cleared on the first pass with the cursor outside, and the
                           // leave entry is removed at the same time.
                           if(node.pressed) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(!cursorInside) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 node.pressed = false;
                                 if(node.leaveModel != null) {
                                    SceneRegistry.removeEntityStatic(registry, IntStack.create(node, 678404468).withFlag(true, 1163511177).withModel(node.leaveModel, (byte)2).withX(EventMouse.lastEventSequence * 522692469 - x, (byte)113).withY(EventMouse.lastModifiers * -136891291 - y, -1942403802).build(-153551400), (byte)-106);
                                 }
                              }
                           }

                           // The idle entry is queued on every pass for in-scene nodes, whatever
                           // the input state.
                           if(node.idleModel != null) {
                              registry.queueEntity(IntStack.create(node, 1971056102).withModel(node.idleModel, (byte)2).build(-153551400), (byte)8);
                           }

                           EventBuffer events = scene.context.getEvents(-415939540);
                           if(node.clickModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              // Click entries track a counter. When it has advanced past
                              // prevClickId, event values between the two are scanned for any id
                              // in seenIds, and the first match adds one entry. Example: prev 10,
                              // counter 15 scans indices 10 to 14; with no match nothing is added.
                              if(events.getCounter(-1672200816) > node.prevClickId * -250185037) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(node.seenIds != null) {
                                    int counter = events.getCounter(-1389239809);
                                    int prevClickId = node.prevClickId;
                                    // A gap of more than 32 skips the scan and adds the entry
                                    // unconditionally, as does a null seenIds. Example: prev 10
                                    // and counter 50 add it directly.
                                    if(counter - prevClickId * -250185037 <= 32) {
                                       int eventIndex = prevClickId * -250185037;
                                       clickIds: while(eventIndex < events.getCounter(-1868517168)) {
                                          int value = events.getValueAt(eventIndex, (byte)-46);
                                          int seenIndex = 0;
                                          while(true) {
                                             int[] seenIds = node.seenIds;
                                             if(seenIndex >= seenIds.length) {
                                                ++eventIndex;
                                                break;
                                             }

                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(seenIds[seenIndex] == value) {
                                                if(guard != 173905500) {
                                                   return;
                                                }

                                                registry.addEntity(IntStack.create(node, 2068034763).withModel(node.clickModel, (byte)2).build(-153551400), 2055759114);
                                                break clickIds;
                                             }

                                             ++seenIndex;
                                          }
                                       }
                                    } else {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       registry.addEntity(IntStack.create(node, 2064273695).withModel(node.clickModel, (byte)2).build(-153551400), 2020273197);
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2064273695).withModel(node.clickModel, (byte)2).build(-153551400), 2020273197);
                                 }

                                 // prevClickId advances to the current counter even when the scan
                                 // found no match, so those events are never examined again. It is
                                 // written through a constant factor, and the read above uses a
                                 // different one, so keep the two together when editing.
                                 node.prevClickId = events.getCounter(-1334063629) * -474561413;
                              }
                           }

                           // Menu entries follow the click pattern with the marker counter, slot
                           // values and seenKeys, the same 32-event window and their own
                           // prevHoverId.
                           if(node.menuModel != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(events.getMarker((byte)0) > node.prevHoverId * -843992189) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(node.seenKeys != null) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    int marker = events.getMarker((byte)0);
                                    int prevHoverId = node.prevHoverId;
                                    if(marker - prevHoverId * -843992189 <= 32) {
                                       int eventIndex = prevHoverId * -843992189;
                                       hoverIds: while(eventIndex < events.getMarker((byte)0)) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          int slot = events.getSlotAt(eventIndex, 566053487);
                                          int seenIndex = 0;
                                          while(true) {
                                             int[] seenKeys = node.seenKeys;
                                             if(seenIndex >= seenKeys.length) {
                                                ++eventIndex;
                                                break;
                                             }

                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             if(seenKeys[seenIndex] == slot) {
                                                registry.addEntity(IntStack.create(node, 847299182).withModel(node.menuModel, (byte)2).build(-153551400), 2129209601);
                                                break hoverIds;
                                             }

                                             ++seenIndex;
                                          }
                                       }
                                    } else {
                                       registry.addEntity(IntStack.create(node, 2001948760).withModel(node.menuModel, (byte)2).build(-153551400), 1894509411);
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2001948760).withModel(node.menuModel, (byte)2).build(-153551400), 1894509411);
                                 }

                                 node.prevHoverId = events.getMarker((byte)0) * -1543408853;
                              }
                           }

                           // Extra entries repeat the pattern with the total counter, quantities
                           // and seenLinks, tracked in prevMenuId.
                           if(node.extraModel != null && events.getTotal(-1303757700) > node.prevMenuId * -999711841) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.seenLinks != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 int total = events.getTotal(-1303757700);
                                 int prevMenuId = node.prevMenuId;
                                 if(total - prevMenuId * -999711841 <= 32) {
                                    int eventIndex = prevMenuId * -999711841;
                                    menuIds: while(eventIndex < events.getTotal(-1303757700)) {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       int quantity = events.getQuantity(eventIndex, 1252285378);
                                       int seenIndex = 0;
                                       while(true) {
                                          int[] seenLinks = node.seenLinks;
                                          if(seenIndex >= seenLinks.length) {
                                             ++eventIndex;
                                             break;
                                          }

                                          if(seenLinks[seenIndex] == quantity) {
                                             if(guard != 173905500) {
                                                return;
                                             }

                                             registry.addEntity(IntStack.create(node, 1251321581).withModel(node.extraModel, (byte)2).build(-153551400), 1981249166);
                                             break menuIds;
                                          }

                                          ++seenIndex;
                                       }
                                    }
                                 } else {
                                    registry.addEntity(IntStack.create(node, 2023060552).withModel(node.extraModel, (byte)2).build(-153551400), 1863333297);
                                 }
                              } else {
                                 registry.addEntity(IntStack.create(node, 2023060552).withModel(node.extraModel, (byte)2).build(-153551400), 1863333297);
                              }

                              node.prevMenuId = events.getTotal(-1303757700) * 552124511;
                           }

                           // Eight counters are each compared against the one shared prevLootId,
                           // with no id filter. Each that has moved past it adds its model's
                           // entry, so one pass can add several.
                           if(events.getBitCount(-865872867) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(node.trailModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 346610201).withModel(node.trailModel, (byte)2).build(-153551400), 1777778531);
                              }
                           }

                           if(events.getLevel(-985489760) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.aimModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 407301738).withModel(node.aimModel, (byte)2).build(-153551400), 1909023165);
                              }
                           }

                           if(EventBuffer.Metrics(events, (short)-31714) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.castModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 346684850).withModel(node.castModel, (byte)2).build(-153551400), 1925984037);
                              }
                           }

                           if(events.getPeak(-1350164354) > node.prevLootId * -526595891 && node.lootModel != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              registry.addEntity(IntStack.create(node, 640899007).withModel(node.lootModel, (byte)2).build(-153551400), 2128528521);
                           }

                           if(events.getBase(210432467) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.buffModel != null) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 registry.addEntity(IntStack.create(node, 223237309).withModel(node.buffModel, (byte)2).build(-153551400), 1934278858);
                              }
                           }

                           if(EventBuffer.countNodes(events, 1610121290) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.debuffModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 2069374822).withModel(node.debuffModel, (byte)2).build(-153551400), 2053111890);
                              }
                           }

                           if(EventBuffer.countLinks(events, -642412578) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.bumpModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 991299731).withModel(node.bumpModel, (byte)2).build(-153551400), 1873944187);
                              }
                           }

                           if(EventBuffer.countBits(events, 2076152002) > node.prevLootId * -526595891) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(node.wallModel != null) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 936653286).withModel(node.wallModel, (byte)2).build(-153551400), 1921989691);
                              }
                           }

                           // prevLootId becomes the stamp only after all eight comparisons, so
                           // every counter is measured against the value stored by the previous
                           // pass.
                           node.prevLootId = events.getStamp((short)17914) * -662674427;
                           // One action entry is added for each slot of a second IntStack from the
                           // context, carrying that slot's value and second value.
                           if(node.actionModel != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              IntStack intStack = scene.context.getIntStack((short)31474);

                              for(int slot = 0; slot < intStack.getSize(1164344358); ++slot) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 1218655296).withModel(node.actionModel, (byte)2).withIndex(intStack.getValueChecked(slot, 2101096164), (byte)-1).withCount(intStack.getSecondAt(slot, Integer.MAX_VALUE), (byte)-46).build(-153551400), 2050585184);
                              }
                           }

                           // One entry per key currently down is added with fontData, and one per
                           // key released with fontsB, both from the key state snapshot taken at
                           // the start of the pass.
                           if(node.fontData != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              int[] keysDown = keyState.getKeysDown(1265985457);

                              for(int keyIndex = 0; keyIndex < keysDown.length; ++keyIndex) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 1979297900).withModel(node.fontData, (byte)2).withIndex(keysDown[keyIndex], (byte)-1).build(-153551400), 1867285825);
                              }
                           }

                           if(node.fontsB != null) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              int[] keysUp = keyState.getKeysUp(713050835);

                              for(int keyIndex = 0; keyIndex < keysUp.length; ++keyIndex) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 registry.addEntity(IntStack.create(node, 2001325040).withModel(node.fontsB, (byte)2).withIndex(keysUp[keyIndex], (byte)-1).build(-153551400), 1801965560);
                              }
                           }
                        }
                     }

                     // Non-dynamic nodes queue actions instead of registry entries. The continue
                     // statements here also skip the container recursion below, so such a node's
                     // children are visited only when the world state is not empty and input
                     // reports false.
                     if(!node.dynamic) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(world.isStateEmpty(-305571126)) {
                           continue;
                        }

                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        if(scene.input.containsValue(2077361679)) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }

                        // Nothing is queued when targetIndex is negative and moveCount is zero;
                        // otherwise a cursor inside the box queues a tile.
                        queueAction: {
                           if(node.targetIndex * -871885357 < 0) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(node.moveCount * 1058998229 == 0) {
                                 break queueAction;
                              }
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1796290404) >= top) {
                                 if(guard != 173905500) {
                                    return;
                                 }

                                 if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    if(scene.viewport.getCursorY(-1719504983) < bottom) {
                                       if(guard != 173905500) {
                                          throw new IllegalStateException();
                                       }

                                       if(node.targetIndex * -871885357 >= 0) {
                                          if(guard != 173905500) {
                                             throw new IllegalStateException();
                                          }

                                          // targetIndex indexes the same nodes array as this pass,
                                          // so the queued tile can be a different node from the
                                          // one hovered.
                                          world.getActionQueue((byte)-28).enqueueTile(nodes[node.targetIndex * -871885357], -1547575805);
                                       } else {
                                          world.getActionQueue((byte)47).enqueueTile(node, -2090010776);
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        // Kind 8 nodes under the cursor also queue a move, separate from the tile
                        // queued above.
                        if(8 == node.kind * 31744659) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           if(RenderNode2.getCursorX(scene.viewport, (byte)6) >= left) {
                              if(guard != 173905500) {
                                 throw new IllegalStateException();
                              }

                              if(scene.viewport.getCursorY(-1690503185) >= top) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 if(RenderNode2.getCursorX(scene.viewport, (byte)6) < right && scene.viewport.getCursorY(-1976337661) < bottom) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    world.getActionQueue((byte)-56).enqueueMove(node, 65280);
                                 }
                              }
                           }
                        }

                        // When minHeight exceeds height, clampScroll gets the right edge, top,
                        // both heights and the live cursor. Example: height 100 and minHeight 250
                        // call it; 100 and 80 do not.
                        int minHeight = node.minHeight;
                        int height = node.height;
                        if(minHeight * -676250851 > height * -1048431289) {
                           if(guard != 173905500) {
                              throw new IllegalStateException();
                           }

                           scene.clampScroll(node, node.width * -496094781 + x, y, height * -1048431289, minHeight * -676250851, RenderNode2.getCursorX(scene.viewport, (byte)6), scene.viewport.getCursorY(-1921639644), world, (byte)56);
                        }
                     }

                     // Containers recurse twice, once into a range of the same array and once into
                     // their children array. Each recursion is clipped to the container's
                     // rectangle and starts from its origin minus the anchor.
                     if(node.kind * 31744659 == 0) {
                        if(guard != 173905500) {
                           throw new IllegalStateException();
                        }

                        // The sourceX to sourceY range is re-walked with plane set to entityId and
                        // layer set to slot. Example: entityId 7, slot 2 and range 4 to 9 keep
                        // only nodes 4 to 9 whose plane is 7 and layer 2.
                        renderLocs(scene, nodes, -533887235 * node.sourceX, 1589411981 * node.sourceY, node.entityId * 1907556135, node.slot * 2057272963, left, top, right, bottom, x - node.anchorX * -1362387301, y - node.anchorY * -541859865, world, currentTime, registry, 173905500);
                        ByteStream[] children = node.children;
                        if(children != null) {
                           if(guard != 173905500) {
                              return;
                           }

                           // Children are matched with layer -1, so a child whose layer is
                           // anything else is skipped even though it sits in the container's own
                           // array.
                           renderLocs(scene, children, 0, children.length - 1, node.entityId * 1907556135, -1, left, top, right, bottom, x - node.anchorX * -1362387301, y - node.anchorY * -541859865, world, currentTime, registry, 173905500);
                        }

                        // A slot of -1 makes the container look up a pending entity by entityId;
                        // with none found, nothing more happens for this node.
                        if(-1 == node.slot * 2057272963) {
                           Entity entity = (Entity)NodeHashTable2.findNode(world.pendingQueue, node.entityId * 1907556135);
                           if(entity != null) {
                              if(guard != 173905500) {
                                 return;
                              }

                              if(entity.flags * 1606439453 == 0) {
                                 if(guard != 173905500) {
                                    throw new IllegalStateException();
                                 }

                                 // The test uses the last event position, not the cursor. With
                                 // entity flags 0 and input reporting false, a hit clears registry
                                 // entries and the selection, and hides the renderer when the pass
                                 // is not blocked.
                                 if(EventMouse.lastEventSequence * 522692469 >= left) {
                                    if(guard != 173905500) {
                                       throw new IllegalStateException();
                                    }

                                    if(EventMouse.lastModifiers * -136891291 >= top) {
                                       if(guard != 173905500) {
                                          return;
                                       }

                                       if(EventMouse.lastEventSequence * 522692469 < right) {
                                          if(guard != 173905500) {
                                             return;
                                          }

                                          if(EventMouse.lastModifiers * -136891291 < bottom && !scene.input.containsValue(1985252351)) {
                                             if(guard != 173905500) {
                                                throw new IllegalStateException();
                                             }

                                             SceneRegistry.disposeEntities(registry, 1131451010);
                                             world.getSelectionState(426211721).clearSelection(1853441343);
                                             if(!blocked) {
                                                scene.renderer.hide((byte)-127);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }

                              // processLayer runs for every entity found, inside the box or not,
                              // with the entity's rotation and the container's rectangle and
                              // origin.
                              scene.processLayer(entity.rotation * -1626020885, left, top, right, bottom, x, y, world, currentTime, registry, 367185025);
                           }
                        }
                     }
                  }
               }
            }
         }

         // Normal completion; guard mismatches leave earlier through their own return or
         // IllegalStateException.
         return;
      } catch (RuntimeException exception) {
         // Any RuntimeException from the pass, including those from nested recursion or a guard
         // mismatch, is rethrown as whatever wrapException builds from it and the fixed tag.
         throw MapRegion3.wrapException(exception, "px.ad()");
      }
   }

}
