/*
 * Presents one slot of a column-oriented menu store as a MenuEntry object. Every getter and setter
 * reads or writes position index of the parallel arrays held by the shared MenuEntries, so
 * wrappers over one store see each other's changes, and the object itself keeps only its click
 * handler. The stored type integer carries both the action id and a deprioritized flag, added as
 * an offset of 2000, which getType, setType, isDeprioritized and setDeprioritized encode and
 * decode together. Actor and widget lookups derive their target from the type, identifier and
 * params, resolving through the world view for the stored id or through the client's widget table.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.runelite.mp.util.IndyConcat;

public class MenuEntryImpl implements MenuEntry {
   /**
    * Slot in the entries arrays that this wrapper reads and writes; it is not final, so changing
    * it makes the same object view a different row.
    */
   public int index;
   /**
    * Owner of the parallel arrays; all entry data except the click handler lives there, indexed by
    * index.
    */
   public final MenuEntries entries;
   /**
    * Kept on the wrapper rather than in the shared arrays, so a new wrapper over the same slot
    * starts without a handler.
    */
   public Consumer clickHandler;

   @Override
   public Consumer onClick() {
      return this.clickHandler;
   }

   public MenuEntryImpl(MenuEntries menuEntries, int index) {
      this.entries = menuEntries;
      this.index = index;
   }

   // Types of deprioritized entries are stored offset by 2000
   @Override
   public MenuEntryImpl setType(MenuAction action) {
      // Keeps whatever deprioritized offset the slot already has; e.g. a stored 2009 set to action
      // id 20 becomes 2020, while a stored 9 becomes 20.
      int offset = this.entries.types[this.index] < 2000 ? 0 : 2000;
      this.entries.types[this.index] = offset + action.getId();
      return this;
   }

   @Override
   public MenuEntryImpl setWorldViewId(int worldViewId) {
      this.entries.sceneIds[this.index] = worldViewId;
      return this;
   }

   @Override
   public MenuEntries getSubMenu() {
      return this.entries.subMenus[this.index];
   }

   @Override
   public Menu createSubMenu() {
      // Replaces any existing submenu for this slot with a fresh store and returns that new store.
      this.entries.subMenus[this.index] = new MenuEntries(false);
      return this.entries.subMenus[this.index];
   }

   @Override
   public void deleteSubMenu() {
      this.entries.subMenus[this.index] = null;
   }

   @Override
   public MenuEntryImpl setItemId(int itemId) {
      this.entries.itemTypes[this.index] = itemId;
      return this;
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof MenuEntryImpl)) {
         return false;
      } else {
         MenuEntryImpl other = (MenuEntryImpl)o;
         // canEqual lets a subclass refuse equality with this class, keeping equals symmetric.
         if (!other.canEqual(this)) {
            return false;
         } else if (this.getIdentifier() != other.getIdentifier()) {
            return false;
         } else if (this.getParam0() != other.getParam0()) {
            return false;
         } else if (this.getParam1() != other.getParam1()) {
            return false;
         } else if (this.getItemId() != other.getItemId()) {
            return false;
         } else if (this.isForceLeftClick() != other.isForceLeftClick()) {
            return false;
         } else if (this.getWorldViewId() != other.getWorldViewId()) {
            return false;
         } else if (this.isDeprioritized() != other.isDeprioritized()) {
            return false;
         } else {
            Object thisValue = this.getOption();
            Object otherValue = other.getOption();
            if (thisValue == null) {
               if (otherValue != null) {
                  return false;
               }
            } else if (!thisValue.equals(otherValue)) {
               return false;
            }

            thisValue = this.getTarget();
            otherValue = other.getTarget();
            if (thisValue == null) {
               if (otherValue != null) {
                  return false;
               }
            } else if (!thisValue.equals(otherValue)) {
               return false;
            }

            // getType has already stripped the 2000 offset, which is why the flag is compared
            // separately through isDeprioritized above.
            thisValue = this.getType();
            otherValue = other.getType();
            if (thisValue == null) {
               if (otherValue != null) {
                  return false;
               }
            } else if (!thisValue.equals(otherValue)) {
               return false;
            }

            return true;
         }
      }
   }

   @Nullable
   @Override
   public Actor getActor() {
      // NPC types are tried first; the player lookup runs only when getNpc returns null for this
      // entry.
      Actor npc = this.getNpc();
      return npc != null ? npc : this.getPlayer();
   }

   @Override
   public int getIdentifier() {
      return this.entries.identifiers[this.index];
   }

   @Override
   public int getItemId() {
      return this.entries.itemTypes[this.index];
   }

   @Override
   public int getItemOp() {
      MenuAction type = this.getType();
      // Only widget-op entry types can be item ops; every other type reports -1.
      if (type != MenuAction.CC_OP && type != MenuAction.CC_OP_LOW_PRIORITY && type != MenuAction.RUNELITE_WIDGET) {
         return -1;
      } else {
         int identifier = this.entries.identifiers[this.index];
         int param1 = this.entries.param1s[this.index];
         int param0 = this.entries.param0s[this.index];
         // Op numbers are derived only when param1 equals this one widget id; the identifier then
         // picks the op, mapping 2 to 1, 3 to 2, 4 to 3, 6 to 4 and 7 to 5.
         if (param1 == 9764864) {
            switch(identifier) {
               case 1:
                  // Identifier 1 takes its op from the item in the child widget at param0, as the
                  // item definition's shift-click action index plus one, so index 0 gives op 1. A
                  // missing widget, child or item, or a negative index, gives -1.
                  Widget widget = WidgetState.clientRef.getWidget(param1);
                  if (widget != null && param0 != -1) {
                     Widget child = widget.getChild(param0);
                     if (child != null && child.getItemId() > -1) {
                        Container2 itemDefinition = WidgetState.clientRef.getItemDefinition(child.getItemId());
                        if (itemDefinition.getShiftClickActionIndex() >= 0) {
                           return itemDefinition.getShiftClickActionIndex() + 1;
                        }
                     }
                  }

                  return -1;
               case 2:
                  return 1;
               case 3:
                  return 2;
               case 4:
                  return 3;
               case 5:
               case 8:
               default:
                  return -1;
               case 6:
                  return 4;
               case 7:
                  return 5;
            }
         } else {
            return -1;
         }
      }
   }

   @Nullable
   @Override
   public NPC getNpc() {
      switch(this.getType()) {
         case ITEM_USE_ON_NPC:
         case WIDGET_TARGET_ON_NPC:
         case NPC_FIRST_OPTION:
         case NPC_SECOND_OPTION:
         case NPC_THIRD_OPTION:
         case NPC_FOURTH_OPTION:
         case NPC_FIFTH_OPTION:
         case EXAMINE_NPC:
            WorldView2 worldView = this.getWorldView();
            int identifier = this.getIdentifier();
            // The identifier is masked to its low 24 bits before indexing the NPC table of the
            // world view named by getWorldViewId.
            return (NPC)worldView.npcs.get(identifier & 16777215);
         default:
            return null;
      }
   }

   @Override
   public String getOption() {
      return this.entries.options[this.index];
   }

   @Override
   public int getParam0() {
      return this.entries.param0s[this.index];
   }

   @Override
   public int getParam1() {
      return this.entries.param1s[this.index];
   }

   @Nullable
   @Override
   public Player getPlayer() {
      int identifier = this.getIdentifier();
      switch(this.getType()) {
         case WALK:
            // WALK entries store the player index one higher, so it is decremented and execution
            // falls through into the shared player lookup below.
            --identifier;
         case ITEM_USE_ON_PLAYER:
         case WIDGET_TARGET_ON_PLAYER:
         case PLAYER_FIRST_OPTION:
         case PLAYER_SECOND_OPTION:
         case PLAYER_THIRD_OPTION:
         case PLAYER_FOURTH_OPTION:
         case PLAYER_FIFTH_OPTION:
         case PLAYER_SIXTH_OPTION:
         case PLAYER_SEVENTH_OPTION:
         case PLAYER_EIGHTH_OPTION:
         case RUNELITE_PLAYER:
            WorldView2 worldView = this.getWorldView();
            // A world view id with no matching world view yields null instead of a lookup.
            if (worldView == null) {
               return null;
            }

            return (Player)worldView.players.get(identifier & 16777215);
         default:
            return null;
      }
   }

   @Override
   public String getTarget() {
      return this.entries.targets[this.index];
   }

   @Override
   public MenuAction getType() {
      int type = this.entries.types[this.index];
      // Deprioritized types are stored 2000 higher, so a stored 2009 and a stored 9 both decode to
      // MenuAction.of(9).
      if (type >= 2000) {
         type -= 2000;
      }

      return MenuAction.of(type);
   }

   @Override
   public Widget getWidget() {
      switch(this.getType()) {
         case WIDGET_TARGET:
         case WIDGET_TARGET_ON_WIDGET:
         case WIDGET_CONTINUE:
         case CC_OP:
         case CC_OP_LOW_PRIORITY:
         case RUNELITE_WIDGET:
            int param1 = this.getParam1();
            int param0 = this.getParam0();
            Widget widget = WidgetState.clientRef.getWidget(param1);
            // A param0 above -1 selects that child of the widget named by param1; otherwise, or
            // when the widget is missing, the parent or null is returned.
            return widget != null && param0 > -1 ? widget.getChild(param0) : widget;
         default:
            return null;
      }
   }

   @Override
   public int getWorldViewId() {
      return this.entries.sceneIds[this.index];
   }

   @Override
   public int hashCode() {
      int result = 1;
      result = result * 59 + this.getIdentifier();
      result = result * 59 + this.getParam0();
      result = result * 59 + this.getParam1();
      result = result * 59 + this.getItemId();
      // Booleans contribute 79 for true and 97 for false, and null strings or types contribute 43.
      result = result * 59 + (this.isForceLeftClick() ? 79 : 97);
      result = result * 59 + this.getWorldViewId();
      result = result * 59 + (this.isDeprioritized() ? 79 : 97);
      String option = this.getOption();
      result = result * 59 + (option == null ? 43 : option.hashCode());
      String target = this.getTarget();
      result = result * 59 + (target == null ? 43 : target.hashCode());
      MenuAction type = this.getType();
      return result * 59 + (type == null ? 43 : type.hashCode());
   }

   @Override
   public boolean isDeprioritized() {
      return this.entries.types[this.index] >= 2000;
   }

   @Override
   public boolean isForceLeftClick() {
      return this.entries.flags[this.index];
   }

   @Override
   public boolean isItemOp() {
      MenuAction type = this.getType();
      if (type != MenuAction.CC_OP && type != MenuAction.CC_OP_LOW_PRIORITY && type != MenuAction.RUNELITE_WIDGET) {
         return false;
      } else {
         int identifier = this.entries.identifiers[this.index];
         int param1 = this.entries.param1s[this.index];
         // Returns true for the same identifiers that getItemOp maps, including 1 even when
         // getItemOp finds no shift-click op and returns -1.
         if (param1 == 9764864) {
            switch(identifier) {
               case 1:
               case 2:
               case 3:
               case 4:
               case 6:
               case 7:
                  return true;
               case 5:
               default:
                  return false;
            }
         } else {
            return false;
         }
      }
   }

   @Override
   public MenuEntryImpl setParam1(int param1) {
      this.entries.param1s[this.index] = param1;
      return this;
   }

   @Override
   public MenuEntryImpl setIdentifier(int identifier) {
      this.entries.identifiers[this.index] = identifier;
      return this;
   }

   public boolean canEqual(Object o) {
      return o instanceof MenuEntryImpl;
   }

   @Override
   public MenuEntryImpl setTarget(String target) {
      this.entries.targets[this.index] = target;
      return this;
   }

   @Override
   public MenuEntryImpl setParam0(int param0) {
      this.entries.param0s[this.index] = param0;
      return this;
   }

   @Override
   public MenuEntry setDeprioritized(boolean deprioritized) {
      // The 2000 offset is added or removed only when the flag actually changes, so repeated calls
      // never apply it twice; e.g. 9 becomes 2009 once and then stays 2009.
      if (deprioritized && this.entries.types[this.index] < 2000) {
         this.entries.types[this.index] = this.entries.types[this.index] + 2000;
      } else if (!deprioritized && this.entries.types[this.index] >= 2000) {
         this.entries.types[this.index] = this.entries.types[this.index] - 2000;
      }

      return this;
   }

   @Override
   public String toString() {
      Object[] values = new Object[10];
      values[0] = this.getOption();
      values[1] = this.getTarget();
      values[2] = this.getIdentifier();
      values[3] = String.valueOf(this.getType());
      values[4] = this.getParam0();
      values[5] = this.getParam1();
      values[6] = this.getItemId();
      values[7] = this.isForceLeftClick();
      values[8] = this.getWorldViewId();
      values[9] = this.isDeprioritized();
      // The ten values are passed to the concatenation helper in this order.
      return IndyConcat.concat("", values, new Object[0]);
   }

   public WorldView2 getWorldView() {
      // Resolves the id held in sceneIds to a WorldView2; getNpc and getPlayer both depend on this
      // lookup.
      return WorldView2.getById(this.getWorldViewId());
   }

   @Override
   public MenuEntryImpl onClick(Consumer clickHandler) {
      this.clickHandler = clickHandler;
      return this;
   }

   @Override
   public MenuEntryImpl setOption(String option) {
      this.entries.options[this.index] = option;
      return this;
   }

   @Override
   public MenuEntryImpl setForceLeftClick(boolean forceLeftClick) {
      this.entries.flags[this.index] = forceLeftClick;
      return this;
   }
}
