/*
 * Walks a tree of interface components once per frame. It clips each component to its parent's
 * visible rectangle, routes mouse and key input to it, fills menu options and queues script events
 * into a SceneRegistry. render takes one mouse snapshot into viewport and then descends from the
 * world's root layer. processComponents handles one slice of a component array and recurses into
 * child ranges through renderLocs and into nested layers through renderLayer. Components keep
 * state across frames, such as pressed, hovered, key repeat cycles and last-seen event counts, and
 * the code below reads and updates that state on every pass.
 */
package unnamed;

public class SceneRenderer2 {

   /**
    * Holds one mouse snapshot per frame, filled by render through capture. Every hit test in a
    * frame reads this snapshot, so all components agree on the pointer position even if the live
    * mouse moves mid-walk.
    */
   final RenderNode2 viewport = new RenderNode2();
   /**
    * Supplies assets, key state, the keyboard buffer, the event buffer and the world map to the
    * walk.
    */
   final ResourceSet context;
   /**
    * Answers the menu-open, viewport-locked and middle-button-ignored questions that gate input
    * handling.
    */
   final LayoutItem input;
   /**
    * Receives menu options and click marks, and runs layer event scripts immediately instead of
    * queuing them.
    */
   final Overlay renderer;

   /**
    * Visits slots start through end inclusive, so start greater than end does nothing. The clip
    * arguments are the parent's visible rectangle, and the offsets are the parent's origin after
    * scrolling. Each matching component goes through filtering, type-specific preparation, bounds
    * clipping, key focus, mouse and key handling, and then its own children, in that order.
    */
   void processComponents(ByteStream[] components, int start, int end, int parentId, int parentChildIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, WorldController world, int cycle, SceneRegistry registry) {
      // Sampled once before the loop, so every component in this call sees the same value, while
      // several later checks ask input again.
      final boolean menuOpen = this.input.isMenuOpen(1929256699);
      final KeyState keyState = this.context.getKeyState(-1007423437);

      for(int slot = start; slot <= end; ++slot) {
         final ByteStream component = components[slot];
         // Skips empty slots, components that belong to another parent or parent child slot, and
         // those the world reports inactive.
         if (component == null || component.parentId * 61604081 != parentId || parentChildIndex != component.parentChildIndex * -2060351355 || !world.isActive(component, (byte)23)) {
            continue;
         }

         // Scripted components are dropped whenever hidden. A non-scripted one is dropped only if
         // it also has the container type and is not being dragged, so a hidden component that is
         // being dragged still takes part.
         if (component.scripted) {
            if (world.isHidden(component, (byte)24)) {
               continue;
            }
         } else if (component.type * 291351441 == 0 && !world.getDragController((byte)-5).isDragging(component, -1770109259) && world.isHidden(component, (byte)114)) {
            continue;
         }

         int type = component.type;
         // For the type matched here the component must prepare its assets first. When pollChanged
         // reports a change, the children are laid out again and the display tracker is marked
         // with the current revision. The load script is queued on every frame that prepare
         // succeeds.
         if (11 == 178199004 * type) {
            if (component.prepare(world, this.context.getAssets(-958881274), 930680324)) {
               if (component.pollChanged((byte)12)) {
                  InputSampler.applyLayout(component.children, component, true, world, registry, (byte)-48);
                  component.getDisplay(-1463567437).getTracker(-2029821916).mark(3, component.getDisplay(-1556960876).getRevision((byte)-107), -1219648167);
               }

               if (component.onLoadScript != null) {
                  registry.add(AttributeSet.forComponent(component, 969835115).withScript(component.onLoadScript, (byte)2).build(-153551400), 2006477531);
               }
            }
         } else if (type * 1156716856 == 12) {
            ByteStream.updateSpecialComponent(component, world, 925855881);
         }

         // Absolute screen origin: the parent's offset plus the component's own position.
         int x = offsetX + component.x * -291195380;
         int y = offsetY + component.y * -2027800529;
         int shape = component.type * 31744659;
         int width = component.width;
         int left;
         int top;
         int right;
         int bottom;
         if (9 == shape) {
            // a line may run in any direction, so its end points are ordered first
            left = width * -1378700430 + x;
            bottom = component.height * -1738370924 + y;
            // Worked example: with x = 100 and left computed as 60, left is below x, so right
            // becomes 100 and left stays 60. The end points are now ordered whichever way the line
            // runs.
            if (left < x) {
               right = x;
            } else {
               right = left;
               left = x;
            }

            if (bottom < y) {
               top = bottom;
               bottom = y;
            } else {
               top = y;
            }

            // The line's end points are inclusive, so right and bottom grow by one to form the
            // half-open rectangle the hit tests use. Then each edge is clamped into the clip; for
            // example left 60 with clipLeft 80 becomes 80.
            ++right;
            ++bottom;
            if (left <= clipLeft) {
               left = clipLeft;
            }

            if (top <= clipTop) {
               top = clipTop;
            }

            if (right >= clipRight) {
               right = clipRight;
            }

            if (bottom >= clipBottom) {
               bottom = clipBottom;
            }
         } else {
            // Other shapes take the box from x and y by width and height and intersect it with the
            // clip. For example x 10, width 50 and clipRight 40 give right 40. A component
            // entirely outside the clip ends with left >= right or top >= bottom.
            right = width * -1367653931 + x;
            bottom = component.height * -1048431289 + y;
            left = x > clipLeft ? x : clipLeft;
            top = y > clipTop ? y : clipTop;
            if (right >= clipRight) {
               right = clipRight;
            }

            if (bottom >= clipBottom) {
               bottom = clipBottom;
            }
         }

         // Paired with endComponent further down, which is reached only for scripted components
         // that pass the visibility test and the content-type branches.
         world.getHoverTracker(833371759).beginComponent(component, x, y, -1481542493);
         boolean keyFocused = false;
         // Focus mode 0 gives focus to every key-enabled component. Mode 2 compares the focus id
         // with the high 16 bits of the component's id value, and mode 3 requires an exact id
         // match.
         if (component.keyInputEnabled) {
            int focusMode = world.keyFocusMode * -1306764492;
            if (focusMode == 0) {
               keyFocused = true;
            } else if (focusMode == 2) {
               if (component.id * 1907556135 >>> 16 == world.keyFocusId * -2056135845) {
                  keyFocused = true;
               }
            } else if (focusMode == 3 && world.keyFocusId * 934880579 == component.id * 1164476402) {
               keyFocused = true;
            }
         }

         // Work continues for a key-focused component, for any non-scripted one, or when the
         // clipped rectangle is non-empty. A scripted component scrolled out of view therefore
         // gets no input unless it holds key focus.
         if (keyFocused || !component.scripted || left < right && top < bottom) {
            if (component.scripted) {
               // A click-blocking component under the pointer drops the clicks and hover already
               // collected from components handled before it. Menu options are dropped too, unless
               // the menu is open.
               if (component.blocksClicks) {
                  if (RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1900466612) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-1792345834) < bottom) {
                     SceneRegistry.clearClicks(registry, 1834242078);
                     world.getHoverTracker(2029513956).clear(1922149290);
                     if (!menuOpen) {
                        this.renderer.clearMenuOptions((byte)-122);
                     }
                  }
               } else if (component.blocksScroll && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1844632045) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2091546534) < bottom) {
                  registry.consumeScroll(757123443);
               }
            }

            // a pending click is tested at the point where it happened
            int pointerX = RenderNode2.getMouseX(this.viewport, (byte)6);
            int pointerY = this.viewport.getMouseY(-1936985507);
            // Example: with the mouse at (300, 40) and a pending click at (120, 80), the tests
            // below use (120, 80).
            if (this.viewport.getClickButton(-1439278821) != 0) {
               pointerX = this.viewport.getClickX(1961403387);
               pointerY = this.viewport.getClickY((byte)123);
            }

            // Same half-open test as the bounds: the left and top edges count as inside, the right
            // and bottom edges do not.
            boolean pointerInside = false;
            if (pointerX >= left && pointerY >= top && pointerX < right && pointerY < bottom) {
               pointerInside = true;
            }

            int contentType = component.contentType;
            // The first content type passes the pointer to renderer only when the viewport is not
            // locked, the menu is closed and the pointer is inside. The second updates the minimap
            // at the component origin. All others take the general path below.
            if (1337 == contentType * 682390314) {
               if (!this.input.isViewportLocked((short)218) && !menuOpen && pointerInside) {
                  this.renderer.setViewportMouse(pointerX, pointerY, left, top, (short)16227);
               }
            } else if (1338 == -2092659677 * contentType) {
               StartSongTask.updateMinimap(component, x, y, -1608508369);
            } else {
               // This content type passes the pointer to the world map even when it is outside,
               // along with the inside flag and the component's box.
               if (-85571803 == contentType * 878290621) {
                  this.context.getWorldMap(-2113596139).handleMouse(pointerX, pointerY, pointerInside, x, y, component.width * -496094781, component.height * -1048431289, 1433622060);
               }

               // Menu options are only added while the menu is closed and the pointer is inside.
               // One content type routes the input to the world map instead of adding component
               // options.
               if (!menuOpen && pointerInside) {
                  if (-1327908848 == component.contentType * 878290621) {
                     MouseState.handleWorldMapInput(this.context.getWorldMap(1186682510), x, y, component.width * -496094781, component.height * -1391272654, pointerX, pointerY, (byte)94);
                  } else {
                     this.renderer.addComponentOptions(component, -473988479);
                  }
               }

               // keyTriggers holds one row of alternative keys per slot. keyModifiers and
               // keyRepeatDelays are indexed in parallel with it, so they must have matching
               // sizes. A slot fires at most once per call.
               if (keyFocused) {
                  for(int index = 0; index < component.keyTriggers.length; ++index) {
                     boolean triggered = false;
                     boolean held = false;
                     if (component.keyTriggers[index] != null) {
                        for(int k = 0; k < component.keyTriggers[index].length; ++k) {
                           // The key-state press test only counts once keyNextCycles exists,
                           // meaning after this component has triggered at least once. Before
                           // that, only the keyboard's key-down test applies.
                           boolean repeating = component.keyNextCycles != null ? keyState.isPressed(component.keyTriggers[index][k], (byte)-82) : false;
                           if (!this.context.getKeyboard((short)31914).isKeyDown(component.keyTriggers[index][k], 1209053112) && !repeating) {
                              continue;
                           }

                           held = true;
                           int[] nextCycles = component.keyNextCycles;
                           // Still inside the repeat delay: the loop stops with held true but
                           // triggered false, so the timer is kept rather than reset to zero
                           // below.
                           if (nextCycles != null && nextCycles[index] > cycle) {
                              break;
                           }

                           // modifier bits: 8 needs none of the modifier keys down, 2, 1 and 4 each need their key down
                           byte modifiers = component.keyModifiers[index][k];
                           // Zero places no modifier requirement. Example: modifiers 3 needs both
                           // the bit-2 and bit-1 keys down, and any bit not set is not checked.
                           if (modifiers == 0 || ((modifiers & 8) == 0 || !keyState.isPressed(86, (byte)39) && !keyState.isPressed(82, (byte)-32) && !keyState.isPressed(1107489720, (byte)51)) && ((modifiers & 2) == 0 || keyState.isPressed(86, (byte)34)) && ((modifiers & 1) == 0 || keyState.isPressed(82, (byte)98)) && ((modifiers & 4) == 0 || keyState.isPressed(1305097922, (byte)-59))) {
                              triggered = true;
                              break;
                           }
                        }
                     }

                     if (triggered) {
                        // Slots 0 to 9 add key options numbered 1 to 10. Slot 10 replaces the
                        // target option, using the world's action name or
                        // Config2.defaultActionName when that is null. Higher slots only update
                        // the repeat timer.
                        if (index < 10) {
                           this.renderer.addKeyOption(index + 1, component.id * 828055222, component.childIndex * 872129045, component.itemId * 2135834159, "", (byte)1);
                        } else if (index == 10) {
                           this.renderer.resetTargetOption(-1040966997);
                           String actionName = world.getActionName(component, (byte)31);
                           if (actionName == null) {
                              actionName = Config2.defaultActionName;
                           }

                           String targetName = component.targetName + Element2.getNameSuffix(-1998732346, -1139923300);
                           int flags = world.getFlags(component, -1823875265);
                           this.renderer.addTargetOption(component.id * -1990608362, component.childIndex * 2057272963, ResourceCache.getTargetMask(flags, 1339014285), component.itemId * 2135834159, actionName, targetName, 1941589398);
                        }

                        // The timing arrays are created on first use, sized to the trigger count.
                        // The first trigger waits the initial delay plus the repeat delay, and
                        // later triggers wait only the repeat delay. Example: cycle 100, delay 5,
                        // initial 20 schedules 125, and at 125 the next is 130. A delay of 0
                        // stores MAX_VALUE, so the slot fires once until its keys are released.
                        int delay = component.keyRepeatDelays[index];
                        if (component.keyNextCycles == null) {
                           component.keyNextCycles = new int[component.keyTriggers.length];
                        }

                        if (component.keyInitialDelays == null) {
                           component.keyInitialDelays = new int[component.keyTriggers.length];
                        }

                        int[] nextCycles = component.keyNextCycles;
                        if (delay != 0) {
                           if (nextCycles[index] == 0) {
                              nextCycles[index] = component.keyInitialDelays[index] + (delay + cycle);
                           } else {
                              nextCycles[index] = delay + cycle;
                           }
                        } else {
                           nextCycles[index] = Integer.MAX_VALUE;
                        }
                     }

                     // Once no key of the slot is down the timer returns to 0, so the next press
                     // counts as a first press and takes the initial delay again.
                     if (!held) {
                        int[] nextCycles = component.keyNextCycles;
                        if (nextCycles != null) {
                           nextCycles[index] = 0;
                        }
                     }
                  }
               }

               if (component.scripted) {
                  boolean mouseOver;
                  // Unlike pointerInside, this uses the live mouse position rather than a pending
                  // click point.
                  if (RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1703228043) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-1917633121) < bottom) {
                     mouseOver = true;
                  } else {
                     mouseOver = false;
                  }

                  boolean mouseHeld;
                  // Held means button 1, or button 4 when the middle button is not ignored, and
                  // only while the mouse is over the box.
                  if ((this.viewport.getHeldButton(1974123614) == 1 || !this.input.isMiddleButtonIgnored((byte)100) && this.viewport.getHeldButton(1374899013) == 4) && mouseOver) {
                     mouseHeld = true;
                  } else {
                     mouseHeld = false;
                  }

                  boolean clicked = false;
                  // A click counts only with button 1, or button 4 when allowed, and only with the
                  // click point inside the clipped box.
                  if ((this.viewport.getClickButton(432051891) == 1 || !this.input.isMiddleButtonIgnored((byte)10) && this.viewport.getClickButton(-1767274826) == 4) && this.viewport.getClickX(1752757687) >= left && this.viewport.getClickY((byte)6) >= top && this.viewport.getClickX(1295752475) < right && this.viewport.getClickY((byte)105) < bottom) {
                     clicked = true;
                  }

                  // The click is marked only when the menu is closed and the world accepts the
                  // click point relative to the component origin.
                  if (clicked && (!this.input.isMenuOpen(2108819415) && WorldController.containsPoint(world, component, this.viewport.getClickX(1568220699) - x, this.viewport.getClickY((byte)25) - y, 314447730))) {
                     this.renderer.markClicked(1030562084);
                  }

                  // Mouse listeners get action 0 for a click and action 1 while held, with
                  // coordinates relative to the component origin.
                  if (component.hasMouseListener(70454573)) {
                     if (clicked) {
                        SceneRegistry.addAction(registry, new ActionPacket(0, MouseInputHandler.mouseX * 1451862663 - x, MouseInputHandler.mouseY * 520389889 - y, component), (short)128);
                     }

                     if (mouseHeld) {
                        SceneRegistry.addAction(registry, new ActionPacket(1, MouseInputHandler.mouseX * -463152713 - x, MouseInputHandler.mouseY * -136891291 - y, component), (short)128);
                     }
                  }

                  // This content type receives over-and-held and over-and-clicked as combined
                  // flags.
                  if (component.contentType * -1791155651 == 1400) {
                     this.context.getWorldMap(-1039705323).handleButtons(pointerX, pointerY, mouseOver & mouseHeld, mouseOver & clicked, 1359810126);
                  }

                  // While targeting, a hovered component other than the target source whose flags
                  // are targetable becomes the hover target.
                  if (world.isTargeting(-806669942) && world.getTargetSource((short)4821) != component && mouseOver && ListEntry.isTargetable(world.getFlags(component, -1823875265), 516211436)) {
                     world.getHoverTracker(734576576).setTarget(component, -1844152696);
                  }

                  world.getHoverTracker(2044485955).endComponent(component, x, y, -439272843);
                  if (component.hasScripts) {
                     // The wheel script is checked before the suppression below, so it is still
                     // queued while the menu is open or a target is being chosen.
                     if (mouseOver && this.viewport.getWheelRotation((byte)1) != 0 && component.onScrollScript != null) {
                        registry.add(AttributeSet.forComponent(component, 340512403).withMouse(true, 1163511177).withScript(component.onScrollScript, (byte)2).withMouseY(this.viewport.getWheelRotation((byte)1), -1942403802).build(-153551400), 1852387791);
                     }

                     // Forcing all three states false means the steps below fire the release and
                     // leave scripts for a pressed or hovered component, and fire no click, hold
                     // or over scripts.
                     if (world.isTargeting(-335553531) || this.input.isMenuOpen(1864574964)) {
                        mouseOver = false;
                        mouseHeld = false;
                        clicked = false;
                     }

                     // pressed and hovered carry edge state across frames. Click and mouse-over
                     // scripts fire once on entry, the repeat scripts fire every frame, and
                     // release and leave fire once on exit. The click script takes the click
                     // point, while the others take the current mouse position.
                     if (!component.pressed && clicked) {
                        component.pressed = true;
                        if (component.onClickScript != null) {
                           registry.add(AttributeSet.forComponent(component, 1853661378).withMouse(true, 1163511177).withScript(component.onClickScript, (byte)2).withMouseX(MouseInputHandler.clickX * -98652433 - x, (byte)92).withMouseY(MouseInputHandler.clickY * -1702000847 - y, -1942403802).build(-153551400), 2089562834);
                        }
                     }

                     if (component.pressed && mouseHeld && component.onClickRepeatScript != null) {
                        registry.add(AttributeSet.forComponent(component, 2080834097).withMouse(true, 1163511177).withScript(component.onClickRepeatScript, (byte)2).withMouseX(MouseInputHandler.mouseX * -2000800243 - x, (byte)78).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 2007618316);
                     }

                     if (component.pressed && !mouseHeld) {
                        component.pressed = false;
                        if (component.onReleaseScript != null) {
                           // Queued through addFirst rather than add, unlike the other mouse
                           // scripts.
                           SceneRegistry.addFirst(registry, AttributeSet.forComponent(component, 1141716459).withMouse(true, 1163511177).withScript(component.onReleaseScript, (byte)2).withMouseX(MouseInputHandler.mouseX * -423491152 - x, (byte)122).withMouseY(MouseInputHandler.mouseY * -2115310762 - y, -1942403802).build(-153551400), (byte)-116);
                        }
                     }

                     if (mouseHeld && component.onHoldScript != null) {
                        registry.add(AttributeSet.forComponent(component, 280600278).withMouse(true, 1163511177).withScript(component.onHoldScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)67).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 1857419726);
                     }

                     if (!component.hovered && mouseOver) {
                        component.hovered = true;
                        if (component.onMouseOverScript != null) {
                           registry.add(AttributeSet.forComponent(component, 911425687).withMouse(true, 1163511177).withScript(component.onMouseOverScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)55).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 2004359444);
                        }
                     }

                     if (component.hovered && mouseOver && component.onMouseRepeatScript != null) {
                        registry.add(AttributeSet.forComponent(component, 481084119).withMouse(true, 1163511177).withScript(component.onMouseRepeatScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 522692469 - x, (byte)102).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), 1767560290);
                     }

                     if (component.hovered && !mouseOver) {
                        component.hovered = false;
                        if (component.onMouseLeaveScript != null) {
                           SceneRegistry.addFirst(registry, AttributeSet.forComponent(component, 1942714424).withMouse(true, 1163511177).withScript(component.onMouseLeaveScript, (byte)2).withMouseX(MouseInputHandler.mouseX * 2024323736 - x, (byte)88).withMouseY(MouseInputHandler.mouseY * -136891291 - y, -1942403802).build(-153551400), (byte)-23);
                        }
                     }

                     // The timer script is handed to addTimer on every pass while it is set.
                     if (component.onTimerScript != null) {
                        registry.addTimer(AttributeSet.forComponent(component, 1824065978).withScript(component.onTimerScript, (byte)2).build(-153551400), (byte)52);
                     }

                     EventBuffer events = this.context.getEvents(-2046925164);
                     // with a short backlog only listed triggers run the script, otherwise it always runs
                     if (component.onVarTransmitScript != null && events.getVarCount(-1748210672) > component.lastVarCount * -250185037) {
                        boolean fire = true;
                        if (component.varTriggers != null) {
                           int count = events.getVarCount(-1525466950);
                           int last = component.lastVarCount;
                           if (count - -213007229 * last <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * 133711822; entry < events.getVarCount(-1726366300); ++entry) {
                                 int changed = events.getVarAt(entry, (byte)-84);

                                 for(int t = 0; t < component.varTriggers.length; ++t) {
                                    if (component.varTriggers[t] == changed) {
                                       registry.add(AttributeSet.forComponent(component, 398410648).withScript(component.onVarTransmitScript, (byte)2).build(-153551400), 1863066320);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.add(AttributeSet.forComponent(component, 608634687).withScript(component.onVarTransmitScript, (byte)2).build(-153551400), 1890677577);
                        }

                        // Storing the current count means the next pass only looks at entries
                        // added after this one.
                        component.lastVarCount = events.getVarCount(-1352749276) * -474561413;
                     }

                     // Inventory changes follow the same pattern as variables: scan up to 32 new
                     // entries against invTriggers, else fire unconditionally, then remember the
                     // count.
                     if (component.onInvTransmitScript != null && events.getInventoryCount((byte)0) > component.lastInvCount * -843992189) {
                        boolean fire = true;
                        if (component.invTriggers != null) {
                           int count = events.getInventoryCount((byte)0);
                           int last = component.lastInvCount;
                           if (count - -313164353 * last <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * 1002553928; entry < events.getInventoryCount((byte)0); ++entry) {
                                 int changed = events.getInventoryAt(entry, -1462638629);

                                 for(int t = 0; t < component.invTriggers.length; ++t) {
                                    if (component.invTriggers[t] == changed) {
                                       registry.add(AttributeSet.forComponent(component, 1583938817).withScript(component.onInvTransmitScript, (byte)2).build(-153551400), 2011285043);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.add(AttributeSet.forComponent(component, 323549153).withScript(component.onInvTransmitScript, (byte)2).build(-153551400), 2120770902);
                        }

                        component.lastInvCount = events.getInventoryCount((byte)0) * 148290506;
                     }

                     // Stat changes use the same count, scan and remember pattern, checked against
                     // statTriggers.
                     if (component.onStatTransmitScript != null && events.getStatCount(-1303757700) > component.lastStatCount * -999711841) {
                        boolean fire = true;
                        if (component.statTriggers != null) {
                           int count = events.getStatCount(-1303757700);
                           int last = component.lastStatCount;
                           if (count - last * -999711841 <= 32) {
                              fire = false;

                              scan:
                              for(int entry = last * -999711841; entry < events.getStatCount(-1303757700); ++entry) {
                                 int changed = events.getStatAt(entry, -745082481);

                                 for(int t = 0; t < component.statTriggers.length; ++t) {
                                    if (component.statTriggers[t] == changed) {
                                       registry.add(AttributeSet.forComponent(component, 43516525).withScript(component.onStatTransmitScript, (byte)2).build(-153551400), 2053517153);
                                       break scan;
                                    }
                                 }
                              }
                           }
                        }

                        if (fire) {
                           registry.add(AttributeSet.forComponent(component, 2108182136).withScript(component.onStatTransmitScript, (byte)2).build(-153551400), 2136646187);
                        }

                        component.lastStatCount = events.getStatCount(-1303757700) * 552124511;
                     }

                     // These transmit scripts compare an event cycle with the component's single
                     // stored transmit cycle. That cycle is only updated after all eight checks,
                     // so each check sees the previous pass's value.
                     if (events.getChatCycle(-330070210) > component.lastTransmitCycle * -526595891 && component.onChatTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1335087051).withScript(component.onChatTransmitScript, (byte)2).build(-153551400), 1773110036);
                     }

                     if (events.getFriendCycle(989021534) > component.lastTransmitCycle * -526595891 && component.onFriendTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1951589604).withScript(component.onFriendTransmitScript, (byte)2).build(-153551400), 1796027539);
                     }

                     if (EventBuffer.getClanCycle(events, (short)-15663) > component.lastTransmitCycle * -406935281 && component.onClanTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1421287831).withScript(component.onClanTransmitScript, (byte)2).build(-153551400), 2123116538);
                     }

                     if (events.getStockCycle(-639896886) > component.lastTransmitCycle * 1503823743 && component.onStockTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1206330267).withScript(component.onStockTransmitScript, (byte)2).build(-153551400), 1824177183);
                     }

                     if (events.getMiscCycle(210432467) > component.lastTransmitCycle * -526595891 && component.onMiscTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1875699554).withScript(component.onMiscTransmitScript, (byte)2).build(-153551400), 2057339495);
                     }

                     if (EventBuffer.getPlayerCycle(events, 1610121290) > component.lastTransmitCycle * -526595891 && component.onPlayerTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 1030182149).withScript(component.onPlayerTransmitScript, (byte)2).build(-153551400), 1823712354);
                     }

                     if (EventBuffer.getClanSettingsCycle(events, -1290150852) > component.lastTransmitCycle * -526595891 && component.onClanSettingsTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 452729116).withScript(component.onClanSettingsTransmitScript, (byte)2).build(-153551400), 1926087828);
                     }

                     if (EventBuffer.getClanChannelCycle(events, 2017851942) > component.lastTransmitCycle * -526595891 && component.onClanChannelTransmitScript != null) {
                        registry.add(AttributeSet.forComponent(component, 689967744).withScript(component.onClanChannelTransmitScript, (byte)2).build(-153551400), 1962183798);
                     }

                     component.lastTransmitCycle = events.getCycle((short)25218) * 1831609356;
                     if (component.onKeyScript != null) {
                        // One key script is queued per entry in the keyboard buffer, carrying both
                        // the key code and the typed character.
                        AttributeSet keyboard = this.context.getKeyboard((short)20164);

                        for(int k = 0; k < keyboard.getCount(999186579); ++k) {
                           registry.add(AttributeSet.forComponent(component, 1094659093).withScript(component.onKeyScript, (byte)2).withKeyCode(keyboard.getKeyCode(k, 1142401905), (byte)-1).withKeyChar(keyboard.getKeyChar(k, Integer.MAX_VALUE), (byte)50).build(-153551400), 2078942526);
                        }
                     }

                     if (component.onKeyDownScript != null) {
                        // Key-down and key-up scripts are queued once per key that keyState
                        // reports pressed or released, with only the key code.
                        int[] keys = keyState.getPressedKeys(1159421721);

                        for(int k = 0; k < keys.length; ++k) {
                           registry.add(AttributeSet.forComponent(component, 1993979645).withScript(component.onKeyDownScript, (byte)2).withKeyCode(keys[k], (byte)-1).build(-153551400), 2028004302);
                        }
                     }

                     if (component.onKeyUpScript != null) {
                        int[] keys = keyState.getReleasedKeys(-1626106141);

                        for(int k = 0; k < keys.length; ++k) {
                           registry.add(AttributeSet.forComponent(component, 1678379365).withScript(component.onKeyUpScript, (byte)2).withKeyCode(keys[k], (byte)-1).build(-153551400), 1892629971);
                        }
                     }
                  }
               }

               if (!component.scripted) {
                  // For non-scripted components, targeting or an open menu skips everything below,
                  // including their children and nested layer.
                  if (world.isTargeting(-599928289) || this.input.isMenuOpen(1982431592)) {
                     continue;
                  }

                  // A drag starts when the pointer is over a component with a drag parent index or
                  // a drag zone. With an index, the referenced component of the same array is
                  // dragged instead of this one.
                  if ((component.dragParentIndex * 676686570 >= 0 || component.dragZone * 365123943 != 0) && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1769956733) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2066823607) < bottom) {
                     if (component.dragParentIndex * -871885357 >= 0) {
                        world.getDragController((byte)39).beginDrag(components[component.dragParentIndex * 595213480], -1110277591);
                     } else {
                        world.getDragController((byte)20).beginDrag(component, -1763642675);
                     }
                  }

                  // The shape matched here becomes a drop target while the pointer is over it.
                  if (8 == component.type * 31744659 && RenderNode2.getMouseX(this.viewport, (byte)6) >= left && this.viewport.getMouseY(-1913460580) >= top && RenderNode2.getMouseX(this.viewport, (byte)6) < right && this.viewport.getMouseY(-2114002998) < bottom) {
                     world.getDragController((byte)-91).setDropTarget(component, 65280);
                  }

                  int scrollHeight = component.scrollHeight;
                  int height = component.height;
                  // Scrolling is handled only when the content is taller than the visible height;
                  // clampScroll gets the right edge, the top and both heights.
                  if (scrollHeight * -676250851 > height * -1048431289) {
                     clampScroll(component, component.width * -496094781 + x, y, height * -1048431289, -676250851 * scrollHeight, RenderNode2.getMouseX(this.viewport, (byte)6), this.viewport.getMouseY(-1806338524), world, (byte)-2);
                  }
               }

               if (component.type * -81379601 == 0) {
                  // Static children are the firstChild to lastChild range of the same array with
                  // this component as parent. Dynamic children come next with parent child index
                  // -1. Both are clipped to this component's clipped box and shifted by its
                  // scroll.
                  renderLocs(this, components, component.firstChild * 558368041, 1589411981 * component.lastChild, component.id * 1907556135, component.childIndex * 2057272963, left, top, right, bottom, x - component.scrollX * -163649730, y - component.scrollY * -541859865, world, cycle, registry, 173905500);
                  ByteStream[] children = component.children;
                  if (children != null) {
                     renderLocs(this, children, 0, children.length - 1, component.id * 1907556135, -1, left, top, right, bottom, x - component.scrollX * -92163202, y - component.scrollY * -541859865, world, cycle, registry, 173905500);
                  }

                  // Only a component with child index -1 can host a nested layer, which is looked
                  // up in the open layers by the component's id.
                  if (-1 == component.childIndex * 971557766) {
                     Entity subLayer = (Entity)NodeHashTable2.findNode(world.openLayers, component.id * 1907556135);
                     if (subLayer != null) {
                        // A mode 0 layer under the raw mouse position swallows the clicks and
                        // hover collected so far. This check reads MouseInputHandler directly
                        // instead of the viewport snapshot.
                        if (subLayer.mode * 1606439453 == 0 && MouseInputHandler.mouseX * -1974094714 >= left && MouseInputHandler.mouseY * -136891291 >= top && MouseInputHandler.mouseX * -310509683 < right && MouseInputHandler.mouseY * 623199140 < bottom && !this.input.isMenuOpen(2075168439)) {
                           SceneRegistry.clearClicks(registry, 517866878);
                           world.getHoverTracker(1061489773).clear(2137274430);
                           if (!menuOpen) {
                              this.renderer.clearMenuOptions((byte)-85);
                           }
                        }

                        // The nested layer uses this component's clipped box and its unscrolled
                        // origin.
                        renderLayer(subLayer.layerId * -1507740285, left, top, right, bottom, x, y, world, cycle, registry, -137785733);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Does nothing for an unloaded layer. Otherwise it walks the whole array as top-level
    * components, with parent id and parent child index both -1; an empty array gives end -1 and no
    * work.
    */
   void processLayer(int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, WorldController world, int cycle, SceneRegistry registry) {
      if (!world.isLayerLoaded(layer, 793370710)) {
         return;
      }

      ByteStream[] components = world.layers[layer];
      renderLocs(this, components, 0, components.length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, world, cycle, registry, 173905500);
   }

   /**
    * A layer of -1 means none. Every component's layer event script runs at once through renderer
    * instead of being queued. Unlike processComponents, this loop does not skip null slots, so
    * every slot must be filled.
    */
   void processEffects(int layer, WorldController world) {
      if (-1 != layer && world.isLayerLoaded(layer, -803149302)) {
         ByteStream[] components = world.layers[layer];

         for(int index = 0; index < components.length; ++index) {
            ByteStream component = components[index];
            if (component.onLayerEventScript != null) {
               Element2 event = AttributeSet.forComponent(component, 1694661629).withScript(component.onLayerEventScript, (byte)2).build(-153551400);
               this.renderer.runScript(event, 1289888198);
            }
         }
      }
   }

   /**
    * Drag and hover state are reset before the root check, so they are cleared even on frames with
    * no root layer. One mouse snapshot with the timestamp is captured, and the root layer is then
    * walked with the full width by height as clip and origin (0, 0).
    */
   public void render(WorldController world, int width, int height, int cycle, int timestamp, SceneRegistry registry) {
      ListCursor.adjustDepthStatic(world.getDragController((byte)-81), 65281);
      HighlightState.resetState(world.getHoverTracker(1429388907), (byte)58);
      if (world.rootLayer * -1661773967 == -1) {
         return;
      }

      this.viewport.capture(MouseInputHandler.heldButton * -1852300261, MouseInputHandler.mouseX * 99138720, MouseInputHandler.mouseY * -1474475131, MouseInputHandler.clickButton * -1175957895, MouseInputHandler.clickX * -98652433, MouseInputHandler.clickY * 709683303, timestamp, (byte)-122);
      renderLayer(-1661773967 * world.rootLayer, 0, 0, width, height, 0, 0, world, cycle, registry, -1072356844);
   }
}
