/*
 * Handles interface widgets each frame: closing a widget entity, scroll-bar input, drag-and-drop
 * of one widget onto another, submitting layer graphics, shifting widget groups, menu actions and
 * close events. The WorldController passed to each method supplies the loaded widget groups, the
 * pending entity queue, the drag selection state and the scroll "paused" flag. Graphics are built
 * with the IntStack builder chain (create, withGraphic, optional offsets and node, build) and sent
 * to the shared Overlay renderer or to ElementDispatcher. The three drag methods each read and
 * update one HighlightState across calls; clearNodes ends a drag.
 */
package unnamed;

import net.runelite.api.events.WidgetClosed;

/**
 * Holds no per-call state of its own apart from the four collaborators below, so every method's
 * behaviour depends on the world argument and on these fields.
 */
public class SceneRenderer2
{

   /**
    * Queried for its mode to decide whether the scroll arrows and thumb respond, and for the drag
    * delta that is added to scrollY.
    */
   final RenderNode2 viewport = new RenderNode2();

   /**
    * Supplies the two state values passed to Config3.updateSelection when a menu action of type 12
    * with op 0 runs.
    */
   final ResourceSet context;

   /**
    * isHidden gates the scroll controls in mode 4; getIndex() > 0 gates the offset submission when
    * a drag ends without a match.
    */
   final LayoutItem input;

   /**
    * Receives every element, widget, action and position produced here; the method chosen
    * (submitElement, submitWithFlag, submitWidget, submitAt, submitOffset, submitAction,
    * submitItem) depends on the case.
    */
   final Overlay renderer;

   public void hideWidget(Entity entity, boolean recursive, WorldController world)
   {
      // The id is read before entity.reset() so the calls below use the value the entity held
      // before it was reset.
      int widgetId = entity.id * -1626020885;
      entity.reset();
      if (recursive)
      {
         // Only a recursive hide releases the widget; the node removal and the EMPTY-layer pass
         // below run in both cases.
         world.releaseWidget(widgetId, -866562255);
      }

      world.removeNodesOfKind(widgetId, 1537009091);
      renderLayer(Sentinel.EMPTY, world, (byte) -33);
   }

   void updateScrollDrag(ByteStream widget, int left, int top, int height, int contentHeight, int mouseX, int mouseY, WorldController world)
   {
      int shift;
      // A drag that was in progress on the previous call widens the thumb's hit zone by 32 pixels
      // on each side, so the pointer can drift off the bar and keep dragging. The flag is cleared
      // here and set again only when the thumb branch runs.
      if (world.paused)
      {
         shift = 32;
      }
      else
      {
         shift = 0;
      }

      world.paused = false;
      check:
      {
         // The arrows and thumb respond only in viewport mode 1, or in mode 4 while input is not
         // hidden; otherwise only the drag-delta step at the end can change scrollY.
         if (viewport.getMode(494966407) == 1 || !input.isHidden((byte) -5) && viewport.getMode(1982650178) == 4)
         {
            int delta;
            // arrow button at the top of the bar
            if (mouseX >= left && mouseX < 16 + left && mouseY >= top && mouseY < top + 16)
            {
               // The top 16x16 square moves scrollY by a fixed step one way; break check skips the
               // bottom-arrow and thumb tests so one call applies at most one of the three
               // actions.
               delta = widget.scrollY - -247787684;
               widget.scrollY = delta;
               break check;
            }

            // arrow button at the bottom of the bar
            if (mouseX >= left && mouseX < 16 + left)
            {
               // The bottom arrow is the last 16 pixels of the bar, from top + height - 16 up to
               // but not including top + height; its step is the opposite of the top arrow's.
               int trackBottom = top + height;
               if (mouseY >= trackBottom - 16 && mouseY < trackBottom)
               {
                  delta = widget.scrollY - 247787684;
                  widget.scrollY = delta;
                  break check;
               }
            }

            // dragging the thumb along the track
            if (mouseX >= left - shift && mouseX < 16 + left + shift && mouseY >= 16 + top && mouseY < -16 + top + height)
            {
               int trackHeight = height - 32;
               // The thumb length is the visible share of the content applied to the track;
               // contentHeight is the divisor, so it must be non-zero here. Example: height 100,
               // contentHeight 400 gives trackHeight 68 and thumbHeight 100*68/400 = 17; a result
               // below 8 is raised to 8.
               int thumbHeight = height * trackHeight / contentHeight;
               if (thumbHeight < 8)
               {
                  thumbHeight = 8;
               }

               // The pointer, measured from the top of the track and centred on the thumb, is
               // mapped over the free track length onto the scroll range. With the numbers above,
               // mouseY = top + 24 gives 0 and mouseY = top + 75 gives 300*51/51 = 300 before the
               // constant factor. The unscaled product is not clamped here.
               widget.scrollY = 2085536727 * ((contentHeight - height) * (mouseY - top - 16 - thumbHeight / 2) / (trackHeight - thumbHeight));
               // Marks a thumb drag as active so the next call uses the wider hit zone.
               world.paused = true;
            }
         }
      }

      // Runs after the arrow and thumb handling, so a non-zero drag delta can add to a change
      // already made in this call. It applies only while the pointer is inside the bar's vertical
      // span, between the left bound derived from widget.posX and left + 16.
      if (viewport.getDragDelta((byte) 1) != 0 &&
              mouseX >= left - -496094781 * widget.posX &&
              mouseY >= top &&
              mouseX < left + 16 &&
              mouseY <= top + height)
      {
         widget.scrollY += -640127797 * viewport.getDragDelta((byte) 1);
      }

   }

   void sendWidgetUpdates(int group, WorldController world)
   {
      // -1 means no group; the array lookup happens only after ensureGroupLoaded reports the group
      // as loaded.
      if (-1 != group && world.ensureGroupLoaded(group, -1506327936))
      {
         ByteStream[] widgets = world.widgetGroups[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            // Only widgets that carry a widgetGraphic produce an element; each produces exactly
            // one, submitted in array order.
            if (widget.widgetGraphic != null)
            {
               Element2 element = IntStack
                       .create(widget, 337244486)
                       .withGraphic(widget.widgetGraphic, (byte) 2)
                       .build(-153551400);
               renderer.submitElement(element, 1289888198);
            }
         }

      }
   }

   public void handleWidgetDrag(WorldController world)
   {
      // A drag exists only while the selection state has a start node; without one the method does
      // nothing and touches no state.
      HighlightState state = world.getSelectionState(1629884991);
      if (state.hasStartNode(1011808434))
      {
         // The count is decremented on every call that sees a start node, before any early return
         // below.
         state.decrementRefCount((byte) -113);
         int baseX = state.getStartOffset((byte) 120);
         int baseY = state.getEndOffset(-2143789056);
         int next;
         if (state.isHit((byte) -56) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-543234107);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2128108147);
            int offY = state.getHitEnd(1101339787);
            int mouseX = MouseInputHandler.lastEventSequence * 522692469;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            // x and y are the pointer position relative to the drag's base offsets, then clamped
            // so the dragged widget stays within the target area.
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            // Upper bound: the dragged widget's scaled posX plus x may not pass the target's
            // scaled posX plus minX. Example: minX 10, target 200, dragged 50 gives x at most 160;
            // a pointer at x = 180 is pulled back to 160. The y clamp below works the same way
            // with posY.
            if (-496094781 * draggedX + x > targetX * -496094781 + minX)
            {
               x = targetX * -496094781 + minX - -496094781 * draggedX;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-1048431289 * draggedY + y > minY + targetY * -1048431289)
            {
               y = targetY * -1048431289 + minY - draggedY * -1048431289;
            }

            // dx and dy are how far the pointer has moved from the point first hit.
            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            // Movement is only judged after the count passes the widget's scaled drag delay.
            // Leaving the square from -threshold to threshold on either axis marks the drag done.
            // Example with threshold 5: dx 6 or dy -7 marks it done; dx 3, dy 2 does not.
            if (refCount > 26071379 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -55);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -55);
               }
            }

            // The position inside the target includes the target's scroll offset, so a dragged
            // widget lands correctly in scrolled content.
            int relX = target.scrollX * -1362387301 + (x - minX);
            int relY = target.scrollY * -541859865 + (y - minY);
            // The drag graphic is dispatched on each call only once the drag is marked done, that
            // is after the pointer has moved past the threshold.
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 105))
            {
               ElementDispatcher.dispatch(IntStack
                       .create(dragged, 420832078)
                       .withGraphic(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 104)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // While the event count is non-zero the method returns here, before clearNodes, so the
            // state and its nodes carry over to the next call; the drop logic runs only when the
            // count is zero.
            if (-1852300261 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            // On release a completed drag submits the drop graphic with the current node and then
            // the dragged widget; a drag that never passed the threshold is submitted as a plain
            // position at the original hit point, offX + baseX, offY + baseY.
            if (HighlightState.checkDone(state, (byte) 34))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 67740362)
                          .withGraphic(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 82)
                          .withOffsetY(relY, -1942403802)
                          .withNode(state.getCurrentNode(346080272), -1841252512)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 75);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(428951059), (byte) 35);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -2143777707);
            }

            next = 536718406;
         }
         else
         {
            // With no hit or no match, the state is kept while its count is 1 or less: the method
            // returns without clearing the nodes.
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            // Submits the hit position only if the drag was never marked done and input reports a
            // positive index.
            if (!HighlightState.checkDone(state, (byte) 41) && input.getIndex(-455574731) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2139757907), baseY + state.getHitEnd(1194711394), (byte) 78);
            }

            next = -459598104;
         }

         // Reached from both branches that did not return; the argument is the value chosen in
         // that branch.
         state.clearNodes(next);
      }

   }

   /**
    * Repeats handleWidgetDrag step for step — start-node check, count decrement, clamping,
    * threshold test, drag graphic, release handling and clearNodes — differing only in the
    * constant arguments it passes.
    */
   public void handleWidgetDragAlt(WorldController world)
   {
      HighlightState state = world.getSelectionState(1917309703);
      if (state.hasStartNode(1458133797))
      {
         state.decrementRefCount((byte) -55);
         int baseX = state.getStartOffset((byte) 71);
         int baseY = state.getEndOffset(-1487264037);
         int next;
         if (state.isHit((byte) -79) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-424624063);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2140097245);
            int offY = state.getHitEnd(1906815270);
            int mouseX = MouseInputHandler.lastEventSequence * 522692469;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            if (-496094781 * draggedX + x > targetX * -496094781 + minX)
            {
               x = targetX * -496094781 + minX - -496094781 * draggedX;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-1048431289 * draggedY + y > minY + targetY * -1048431289)
            {
               y = targetY * -1048431289 + minY - draggedY * -1048431289;
            }

            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            // Same square test as in handleWidgetDrag: movement past threshold on either axis,
            // once the count exceeds the scaled delay, marks the drag done.
            if (refCount > 26071379 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -75);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -75);
               }
            }

            int relX = target.scrollX * -1362387301 + (x - minX);
            int relY = target.scrollY * -541859865 + (y - minY);
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 14))
            {
               ElementDispatcher.dispatch(IntStack
                       .create(dragged, 1462096501)
                       .withGraphic(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 113)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // As above, a non-zero event count returns early and leaves the drag state in place
            // for the next call.
            if (-1852300261 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            if (HighlightState.checkDone(state, (byte) 83))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 1402907278)
                          .withGraphic(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 41)
                          .withOffsetY(relY, -1942403802)
                          .withNode(state.getCurrentNode(-1753402210), -1189763375)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 49);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(-318117707), (byte) 26);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -1988036991);
            }

            next = 133751953;
         }
         else
         {
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            if (!HighlightState.checkDone(state, (byte) 109) && input.getIndex(-1587207609) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2127692354), baseY + state.getHitEnd(1161387291), (byte) 71);
            }

            next = 195802225;
         }

         state.clearNodes(next);
      }

   }

   void drawLayerChildren(ByteStream[] widgets, Sentinel layer, WorldController world)
   {
      // Nested widgets are handled before this widget's own graphics, so their submissions come
      // first.
      for (int index = 0; index < widgets.length; ++index)
      {
         ByteStream widget = widgets[index];
         if (widget != null)
         {
            // For widgets whose scaled posX is zero, children are processed recursively and, when
            // scaled posY is -1, the entity queued under targetId has its own layer drawn.
            if (widget.posX * 31744659 == 0)
            {
               ByteStream[] children = widget.children;
               if (children != null)
               {
                  dispatchNestedWidgetEvents(children, layer, world, (byte) -105);
               }

               if (widget.posY * 724516573 == -1)
               {
                  Entity entity = (Entity) NodeHashTable2.findNode(world.pendingQueue, widget.targetId * 1907556135);
                  if (entity != null)
                  {
                     drawLayer(entity.id * -1626020885, layer, world, (byte) 73);
                  }
               }
            }

            // On the DEFAULT layer the element is built only when hoverGraphicRef is set, and it
            // carries hoverGraphicData.
            if (layer == Sentinel.DEFAULT && widget.hoverGraphicRef != null)
            {
               Element2 element = IntStack
                       .create(widget, 513098743)
                       .withGraphic(widget.hoverGraphicData, (byte) 2)
                       .build(-153551400);
               renderer.submitWithFlag(element, (byte) 28);
            }

            if (Sentinel.EMPTY == layer && widget.targetGraphic != null)
            {
               // A widget with a parent slot is drawn on the EMPTY layer only if its parent can be
               // fetched and still lists it in its children; otherwise the widget is skipped and
               // the loop moves on.
               if (widget.parentSlot * 2057272963 >= 0)
               {
                  ByteStream parent = ResourceCache.getEntryChecked(world, widget.parentId * 1907556135, 952056111);
                  if (parent == null)
                  {
                     continue;
                  }

                  ByteStream[] children = parent.children;
                  if (children == null || widget.childIndex * 2057272963 >= children.length || children[widget.childSlot * 2057272963] != widget)
                  {
                     continue;
                  }
               }

               Element2 element = IntStack
                       .create(widget, 1704550260)
                       .withGraphic(widget.targetGraphic, (byte) 2)
                       .build(-153551400);
               renderer.submitWithFlag(element, (byte) 4);
            }
         }
      }

   }

   /**
    * Resets both drag offsets of every non-null widget in the group; if the group cannot be loaded
    * nothing changes. Unlike sendWidgetUpdates there is no -1 check before the load.
    */
   void clearGroupScroll(int group, WorldController world)
   {
      if (world.ensureGroupLoaded(group, -583623985))
      {
         ByteStream[] widgets = world.widgetGroups[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

   public void shiftWidgetGroup(ByteStream[] widgets, int from, int to, int baseX, int baseY, int spare0, int spare1, int spare2, int spare3, int dx, int dy, WorldController world, int flags, WidgetRegistry registry)
   {
      // from and to are both inclusive, so to must be a valid index into widgets; from is advanced
      // in place as the loop counter.
      for (; from <= to; from++) {
         ByteStream widget = widgets[from];
         // A widget moves only if its scaled groupId equals baseX, its scaled slotId equals baseY
         // and it is not hidden itself.
         if (widget != null && widget.groupId * 61604081 == baseX && widget.slotId * -2060351355 == baseY && !widget.isSelfHidden()) {
            if (baseX != -1) {
               widget.setGroup(baseX);
            }

            // The shift is relative: dx and dy are added to the current relative position, so
            // calling twice moves the widget twice.
            int newX = widget.getRelativeX() + dx;
            int newY = widget.getRelativeY() + dy;
            widget.setRelativeX(newX);
            widget.setRelativeY(newY);
            // For a type-0 widget with index -1, the entity queued under its id links a further
            // group; any widget in that group whose scaled groupId is -1 is given this widget's id
            // as its group.
            if (widget.getType() == 0 && widget.getIndex() == -1) {
               Entity entity = (Entity) world.pendingQueue.get(widget.getId());
               if (entity != null) {
                  int widgetId = widget.getId();
                  int entityId = entity.getId();

                  for (ByteStream child : ConfigEntry.sharedRegistry.widgetGroups[entityId]) {
                     if (child.groupId * 61604081 == -1) {
                        child.setGroup(widgetId);
                     }
                  }
               }
            }
         }
      }

   }

   void handleMenuAction(ActionPacket item, WorldController world)
   {
      if (item != null)
      {
         ByteStream target = item.buffer;
         if (target != null)
         {
            // A node with a parent index must still sit at that index in its group's children; if
            // the group is missing, empty or lists another node there, the action is dropped.
            if (target.parentIndex * 2057272963 >= 0)
            {
               ByteStream group = ResourceCache.getEntryChecked(world, target.groupId * -92812991, 911488767);
               if (group == null)
               {
                  return;
               }

               ByteStream[] children = group.children;
               if (children == null || children.length == 0)
               {
                  return;
               }

               ByteStream node = item.buffer;
               int parentIndex = node.parentIndex;
               if (267190964 * parentIndex >= children.length || children[parentIndex * 2057272963] != node)
               {
                  return;
               }
            }

            ByteStream node = item.buffer;
            int actionType = node.actionType;
            // Type 11 with op 0 submits the action only when the node contains the encoded point;
            // any other op for type 11 does nothing.
            if (31744659 * actionType == 11 && item.encodedX * -1593403005 == 0)
            {
               if (node.containsAt(item.encodedY * -1904061271, item.encodedPlane * -1698591449, 0, 0, -1103890589))
               {
                  renderer.submitAction(item.buffer, 375816147);
               }
            }
            else if (12 == actionType * -1234403269)
            {
               // Type 12 acts only on an active config: op 1 selects at the encoded point, op 0
               // submits the item and updates the selection with two values from the context
               // state; other ops are ignored.
               Config3 config = node.getConfig((byte) 32);
               if (config != null && config.isActive(1577370696))
               {
                  int op = item.encodedX * -1593403005;
                  if (op != 0)
                  {
                     if (op == 1)
                     {
                        Config3.selectAt(config, item.encodedY * -650152728, item.encodedPlane * -538395955, 719521989);
                     }
                  }
                  else
                  {
                     renderer.submitItem(item.buffer, -737371153);
                     config.updateSelection(item.encodedY * 2143311377, item.encodedPlane * -179362255, context.getState(-1007423437).getValue(82, (byte) -5), context
                             .getState(-1007423437)
                             .getValue(-1451716550, (byte) -45), -1922947385);
                  }
               }
            }

         }
      }
   }

   public void fireWidgetClosed(Entity entity, boolean recursive, WorldController world)
   {
      // The WidgetClosed event is posted before any child cleanup, with the entity's id, modal
      // mode and the recursive flag.
      WidgetState.clientRef.getCallbacks().post(new WidgetClosed(entity.getId(), entity.getModalMode(), recursive));
      if (recursive)
      {
         // A recursive close runs closeInterfaceChildren for the widget against each of the three
         // close-script lists in turn.
         int widgetId = entity.getId();
         closeInterfaceChildren(widgetId, client.closeScripts.primary);
         closeInterfaceChildren(widgetId, client.closeScripts.secondary);
         closeInterfaceChildren(widgetId, client.closeScripts.tertiary);
      }

   }

   /**
    * Same reset as clearGroupScroll: both drag offsets of every non-null widget in a loadable
    * group go to zero.
    */
   void clearGroupScrollAlt(int group, WorldController world)
   {
      if (world.ensureGroupLoaded(group, -1018007007))
      {
         ByteStream[] widgets = world.widgetGroups[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

   /**
    * Follows the same sequence as handleWidgetDrag: start-node check, decrement, clamp, threshold
    * test, drag graphic, early return while events are pending, drop or click submission, then
    * clearNodes.
    */
   public void handleDragTargetAlt(WorldController world)
   {
      HighlightState state = world.getSelectionState(1574010449);
      if (state.hasStartNode(-1664366369))
      {
         state.decrementRefCount((byte) -116);
         int baseX = state.getStartOffset((byte) 43);
         int baseY = state.getEndOffset(-1872120006);
         int next;
         if (state.isHit((byte) -6) && state.hasMatched(-1201003717))
         {
            ByteStream dragged = state.getStartNode(1769123955);
            ByteStream target = state.getEndNode(-2058770938);
            int minX = state.getMatchStart(-197046025);
            int minY = state.getMatchEnd(-315369465);
            int offX = state.getHitStart(-2128670336);
            int offY = state.getHitEnd(1505560446);
            int mouseX = MouseInputHandler.lastEventSequence * -59558114;
            int mouseY = MouseInputHandler.lastModifiers * -136891291;
            int x = mouseX - baseX;
            int y = mouseY - baseY;
            if (x < minX)
            {
               x = minX;
            }

            int draggedX = dragged.posX;
            int targetX = target.posX;
            if (-1512830493 * draggedX + x > -1263516333 * targetX + minX)
            {
               x = targetX * -496094781 + minX - draggedX * 145576040;
            }

            if (y < minY)
            {
               y = minY;
            }

            int draggedY = dragged.posY;
            int targetY = target.posY;
            if (-645845966 * draggedY + y > -532416195 * targetY + minY)
            {
               y = targetY * -1048431289 + minY - draggedY * 1031765050;
            }

            int dx = x - offX;
            int dy = y - offY;
            int threshold = 1699505821 * dragged.dragThreshold;
            int refCount = state.getRefCount((byte) 3);
            if (refCount > 1047139550 * dragged.dragDelay)
            {
               if (dx <= threshold)
               {
                  int negThreshold = -threshold;
                  if (dx < negThreshold || dy > threshold || dy < negThreshold)
                  {
                     HighlightState.markDone(state, (byte) -9);
                  }
               }
               else
               {
                  HighlightState.markDone(state, (byte) -9);
               }
            }

            int relX = target.scrollX * 1433065311 + (x - minX);
            int relY = target.scrollY * 1224678828 + (y - minY);
            if (dragged.dragGraphic != null && HighlightState.checkDone(state, (byte) 124))
            {
               ElementDispatcher.dispatch(IntStack
                       .create(dragged, 820917228)
                       .withGraphic(dragged.dragGraphic, (byte) 2)
                       .withOffsetX(relX, (byte) 96)
                       .withOffsetY(relY, -1942403802)
                       .build(-153551400), -1376769388);
            }

            // Leaves the drag state untouched while events are pending, so the next call continues
            // the same drag.
            if (290561699 * MouseInputHandler.eventCount != 0)
            {
               return;
            }

            if (HighlightState.checkDone(state, (byte) 64))
            {
               if (dragged.dropGraphic != null)
               {
                  Element2 element = IntStack
                          .create(dragged, 2021338879)
                          .withGraphic(dragged.dropGraphic, (byte) 2)
                          .withOffsetX(relX, (byte) 69)
                          .withOffsetY(relY, -1942403802)
                          .withNode(state.getCurrentNode(-215410947), -2093677860)
                          .build(-153551400);
                  renderer.submitWithFlag(element, (byte) 28);
               }

               renderer.submitWidget(dragged, state.getCurrentNode(-1446048142), (byte) 5);
            }
            else
            {
               renderer.submitAt(offX + baseX, offY + baseY, -1985013547);
            }

            next = -823927646;
         }
         else
         {
            // As in the other drag methods, a count of 1 or less keeps the nodes and returns
            // without submitting anything.
            if (state.getRefCount((byte) 3) <= 1)
            {
               return;
            }

            if (!HighlightState.checkDone(state, (byte) 109) && input.getIndex(-475306296) > 0)
            {
               renderer.submitOffset(baseX + state.getHitStart(-2131652298), baseY + state.getHitEnd(1958600305), (byte) 48);
            }

            next = -76780161;
         }

         state.clearNodes(next);
      }

   }

   /**
    * Third copy of the drag-offset reset; a group that fails to load leaves every widget
    * unchanged.
    */
   void clearGroupScrollExtra(int group, WorldController world)
   {
      if (world.ensureGroupLoaded(group, -613111197))
      {
         ByteStream[] widgets = world.widgetGroups[group];

         for (int idx = 0; idx < widgets.length; ++idx)
         {
            ByteStream widget = widgets[idx];
            if (widget != null)
            {
               widget.dragOffsetX = 0;
               widget.dragOffsetY = 0;
            }
         }

      }
   }

}
