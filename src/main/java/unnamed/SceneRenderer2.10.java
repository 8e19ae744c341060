/*
 * Drains pending widget work from a SceneRegistry against a WorldController and posts client
 * events. The two apply methods walk three widget-event queues in a fixed order. They drop any
 * event whose widget names a parent slot that the parent, fetched through ResourceCache, no longer
 * holds, and hand the remaining events to Rect.applyLimits. They then feed every ActionPacket to
 * processItem and may clear the renderer's selection. dispatchWidgetDrag clamps the pointer inside
 * a bounding node and posts WidgetDrag once movement passes a threshold; fireWidgetLoaded posts
 * WidgetLoaded for a present group; the other public methods forward to this class's own helpers.
 */
package unnamed;
import net.runelite.api.events.WidgetDrag;
import net.runelite.api.events.WidgetLoaded;

public class SceneRenderer2 {

   final RenderNode2 viewport = new RenderNode2();
   /**
    * Receives select(null, ...) when a pass ends with no opcode-12 packet.
    */
   final Overlay renderer;

   /**
    * isUpdate stays false unless some packet's decoded opcodeA equals 12; for example, a batch
    * with no such packet while the press count reads 1 ends with the renderer's selection cleared.
    */
   public void applyPendingUpdates(SceneRegistry registry, WorldController world) {
      boolean isUpdate = false;
      WidgetEvent nextEvent;
      // The successor is read into nextEvent before the body runs, so a continue still advances
      // and the loop stops when the registry returns null.
      for(WidgetEvent event = registry.nextPendingEntity(2033294040); event != null; event = nextEvent) {
         nextEvent = registry.nextEntity(2001473661);
         ByteStream widget = event.getNode(-1994502106);
         ByteStream parent = null;
         // skip a child widget that is no longer held by its parent
         if(widget.slotId * 2057272963 >= 0) {
            // A negative decoded slot skips the parent lookup entirely and sends the event
            // straight to applyLimits.
            parent = ResourceCache.getEntryChecked(world, widget.groupKey * 61604081, 732619597);
            // A missing parent drops just this event; the loop moves on to nextEvent.
            if(parent == null) {
               continue;
            }

            // Each clause guards the next: a null children array or an out-of-range index would
            // throw before the identity compare, and != means only the very same instance keeps
            // the event.
            if(parent.children == null || widget.index * 2057272963 >= parent.children.length || parent.children[widget.childIndex * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // The same filter runs over the queued list, reading the B-suffixed slot fields.
      for(WidgetEvent event = registry.nextQueuedEntity((short)-2593); event != null; event = nextEvent) {
         nextEvent = registry.nextQueuedEntity((short)-20100);
         ByteStream widget = event.getNodeAt(-1994502106);
         ByteStream parent = null;
         if(widget.slotIdB * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupKey * 61604081, 1243046640);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.indexB * 2057272963 >= parent.children.length || parent.children[widget.childIndexB * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // A third pass runs over the plain entity list with the C-suffixed fields.
      for(WidgetEvent event = registry.nextEntity(829366234); event != null; event = nextEvent) {
         nextEvent = registry.nextEntity(829366234);
         ByteStream widget = event.getNodeAt(-1994502106);
         ByteStream parent = null;
         if(widget.slotIdC * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupKeyC * 61604081, 1009680468);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.indexC * 2057272963 >= parent.children.length || parent.children[widget.childIdC * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      // Every packet is processed whatever its opcode; opcode 12 only sets the flag.
      for(ActionPacket packet = registry.nextEffect(2075257057); packet != null; packet = registry.nextEffect(1469387685)) {
         if(12 == 31744659 * packet.buffer.opcodeA) {
            isUpdate = true;
         }

         this.processItem(packet, world, -235566990);
      }

      // The selection is cleared only when no opcode-12 packet was seen and the decoded press
      // count is exactly 1; a count of 0 or 2 leaves it untouched.
      if(!isUpdate && Hint.lastPressCount * -1175957895 == 1) {
         this.renderer.select(null, 1188084986);
      }

   }

   /**
    * Mirrors applyPendingUpdates, but every check reads the D-suffixed fields, the decoded slot
    * also serves as the index into the parent's children, and the flag tests opcodeB.
    */
   public void applyPendingSlots(SceneRegistry registry, WorldController world) {
      boolean isSlot = false;
      WidgetEvent nextEvent;
      for(WidgetEvent event = registry.nextPendingEntity(2127023717); event != null; event = nextEvent) {
         nextEvent = registry.nextPendingEntity(1937271492);
         ByteStream widget = event.getNode(-1994502106);
         ByteStream parent = null;
         // skip a child widget that is no longer held by its parent
         if(widget.slotIdD * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupKeyD * 61604081, 1036612952);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.slotIdD * 2057272963 >= parent.children.length || parent.children[widget.slotIdD * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(WidgetEvent event = registry.nextQueuedEntity((short)-16158); event != null; event = nextEvent) {
         nextEvent = registry.nextQueuedEntity((short)-27507);
         ByteStream widget = event.getNode(-1994502106);
         ByteStream parent = null;
         if(widget.slotIdD * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupKeyD * 61604081, 1277291670);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.slotIdD * 2057272963 >= parent.children.length || parent.children[widget.slotIdD * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(WidgetEvent event = registry.nextEntity(829366234); event != null; event = nextEvent) {
         nextEvent = registry.nextEntity(829366234);
         ByteStream widget = event.getNode(-1994502106);
         ByteStream parent = null;
         if(widget.slotIdD * 2057272963 >= 0) {
            parent = ResourceCache.getEntryChecked(world, widget.groupKeyD * 61604081, 1727019886);
            if(parent == null) {
               continue;
            }

            if(parent.children == null || widget.slotIdD * 2057272963 >= parent.children.length || parent.children[widget.slotIdD * 2057272963] != widget) {
               continue;
            }
         }

         Rect.applyLimits(event, -1376769388);
      }

      for(ActionPacket packet = registry.nextEffect(1843843888); packet != null; packet = registry.nextEffect(1831162908)) {
         if(12 == 31744659 * packet.buffer.opcodeB) {
            isSlot = true;
         }

         this.processItem(packet, world, -1398186232);
      }

      // The same rule as in applyPendingUpdates, keyed on isSlot.
      if(!isSlot && Hint.lastPressCount * -1175957895 == 1) {
         this.renderer.select(null, 1427993677);
      }

   }

   /**
    * Acts only while a start node exists and the selection is both hit and matched.
    */
   public void dispatchWidgetDrag(WorldController world) {
      if(world.selectionState.startNode != null && world.selectionState.hit && world.selectionState.matched) {
         // Subtracting the grab offsets from the pointer gives the candidate position of the
         // dragged node.
         int newX = 522692469 * Hint.lastEventSequence;
         int newY = Hint.lastModifiers * -136891291;
         newX -= 1970460037 * world.selectionState.startOffset;
         newY -= world.selectionState.endOffset * 993923057;
         if(newX < world.selectionState.matchStart * 1905929281) {
            newX = world.selectionState.matchStart * 1905929281;
         }

         // X is clamped to the range from matchStart to matchStart plus endNode's decoded slotIdC
         // minus startNode's; with matchStart 10, endNode 100 and startNode 30, a candidate of 95
         // becomes 80 and a candidate of -5 becomes 10.
         if(newX + world.selectionState.startNode.slotIdC * -496094781 > world.selectionState.endNode.slotIdC * -496094781 + world.selectionState.matchStart * 1905929281) {
            newX = world.selectionState.endNode.slotIdC * -496094781 + world.selectionState.matchStart * 1905929281 - world.selectionState.startNode.slotIdC * -496094781;
         }

         // Y is clamped the same way, using matchEnd and the decoded slotId values.
         if(newY < world.selectionState.matchEnd * -934566283) {
            newY = world.selectionState.matchEnd * -934566283;
         }

         if(newY + world.selectionState.startNode.slotId * -1048431289 > world.selectionState.endNode.slotId * -1048431289 + world.selectionState.matchEnd * -934566283) {
            newY = world.selectionState.endNode.slotId * -1048431289 + world.selectionState.matchEnd * -934566283 - world.selectionState.startNode.slotId * -1048431289;
         }

         // Movement is measured from the recorded hit point, so a drag pinned against a clamp edge
         // can still exceed the threshold.
         int deltaX = newX - world.selectionState.hitStart * 1544925957;
         int deltaY = newY - world.selectionState.hitEnd * -1154405403;
         // The comparisons are strict: with a threshold of 5, a delta of (5, -5) posts nothing
         // while (6, 0) posts.
         int threshold = world.selectionState.startNode.halfWidth * 1699505821;
         // a drag is only reported once the pointer leaves the threshold square
         if(world.selectionState.refCount * 1789731805 + 1 > world.selectionState.startNode.maxCount * 26071379 && (deltaX > threshold || deltaX < -threshold || deltaY > threshold || deltaY < -threshold)) {
            // The decoded refCount plus one must also exceed startNode's decoded maxCount; the
            // event is posted with no fields set.
            WidgetDrag widgetDragEvent = new WidgetDrag();
            WidgetState.clientRef.getCallbacks().post(widgetDragEvent);
         }

      }
   }

   /**
    * This method and the next two forward their arguments unchanged, adding a fixed final
    * argument.
    */
   public void processEntry(Entity entity, boolean hidden, WorldController world) {
      this.removeEntity(entity, hidden, world, 1941499315);
   }

   public void processGroup(int id, WorldController world) {
      this.notifyLayer(id, world, (byte)105);
   }

   public void applyLayout(ByteStream[] widgets, Sentinel searched, WorldController world) {
      this.dispatchNestedWidgetEvents(widgets, searched, world, (byte)-23);
   }

   public void fireWidgetLoaded(int groupId, WorldController world) {
      // The null checks guard only the array and its slot; a groupId outside the bounds of groups
      // still throws.
      if(world.groups != null && world.groups[groupId] != null) {
         WidgetLoaded event = new WidgetLoaded();
         event.setGroupId(groupId);
         WidgetState.clientRef.getCallbacks().post(event);
      }
   }
}
