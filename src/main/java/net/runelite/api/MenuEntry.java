/*
 * One entry of a Menu: option and target text, a MenuAction type, an identifier, two params, a
 * world view id, and forced left click and deprioritised flags. Each setter returns a MenuEntry,
 * allowing chained calls. onClick sets or reads a Consumer callback; the entry also reports its
 * item, widget, NPC, player or actor, and can create, get or delete a sub-menu.
 */
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	int getIdentifier();

	MenuEntry setIdentifier(int identifier);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

	int getParam0();

	MenuEntry setParam0(int param0);

	int getParam1();

	MenuEntry setParam1(int param1);

	boolean isForceLeftClick();

	MenuEntry setForceLeftClick(boolean forceLeftClick);

	int getWorldViewId();

	MenuEntry setWorldViewId(int worldViewId);

	boolean isDeprioritized();

	MenuEntry setDeprioritized(boolean deprioritized);

	MenuEntry onClick(Consumer<MenuEntry> callback);

	Consumer<MenuEntry> onClick();

	boolean isItemOp();

	int getItemOp();

	int getItemId();

	MenuEntry setItemId(int itemId);

	Widget getWidget();

	NPC getNpc();

	Player getPlayer();

	Actor getActor();

	Menu getSubMenu();

	Menu createSubMenu();

	void deleteSubMenu();
}
