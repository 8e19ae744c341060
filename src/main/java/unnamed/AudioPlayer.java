/*
 * Declares a listener's callbacks plus default methods that only forward. Each default passes its
 * arguments, in the same order and unchanged, to the one abstract callback with a matching
 * parameter list, so an implementation writes that callback once and every alias reaches it. The
 * trailing guard of a default lands in the callback's last parameter (check or dummy) with its
 * type kept: a byte guard goes to a byte slot, an int guard to an int slot, a short guard to a
 * short slot. No default keeps state or needs a call order; what a call does rests wholly on the
 * implementation.
 */
package unnamed;

/**
 * Callbacks a scene renderer sends while it dispatches input to components: drag and drop, menu
 * options, target selection, script events and focus. Implementations take each under several
 * names; the default methods are the names the renderer calls, each passing on to the callback
 * of the same shape and purpose.
 */
public interface AudioPlayer {
    /**
     * Receives every component drop, the dragged one as subject; check holds the byte guard of the
     * forwarding default.
     */
    void onPlayerInteract(ByteStream subject, ByteStream target, byte check);

    void onConnectionLost();

    void onItemUse(ByteStream stream);

    /**
     * Receives the offsets from pressAt, dragTo and submitOffset as x and y, with their byte guard
     * as dummy.
     */
    void onWidgetClose(int x, int y, byte dummy);

    void onSoundPlay(int x, int y, int width, int height, String text);

    void onLogout();

    /**
     * Receives component ops in order: addKeyOption(3, 10, 0, -1, "Use", g) arrives as
     * onSoundStop(3, 10, 0, -1, "Use", g), so x holds the op and y the component id.
     */
    void onSoundStop(int x, int y, int width, int height, String text, byte dummy);

    void onItemDrop(ByteStream stream);

    /**
     * The defaults that add a hovered component's menu options land here, with their int guard as
     * dummy.
     */
    void onNpcUpdate(ByteStream stream, int dummy);

    /**
     * Focus changes land here; a null component given to setFocus reaches this callback unchanged.
     */
    void onObjectUpdate(ByteStream stream, int dummy);

    void onPlayerUpdate(ByteStream stream);

    /**
     * Target-selection starts land here: flags and itemId fill width and height, and name and
     * label arrive as text and extra.
     */
    void onMessageSend(int x, int y, int width, int height, String text, String extra, int dummy);

    /**
     * Script events to run at once arrive here; the byte dummy keeps this overload apart from
     * onTileUpdate, which takes an int.
     */
    void onMapLoad(Element2 element, byte dummy);

    /**
     * The offsets from clickAt, moveTo and submitAt arrive as dx and dy.
     */
    void onCameraMove(int dx, int dy, int dummy);

    /**
     * Mouse and box positions arrive in the order mouseX, mouseY, left, top, so the width and
     * height parameters hold left and top.
     */
    void onRegionLoad(int x, int y, int width, int height, short dummy);

    void onViewportSet(int x, int y, int width, int height);

    void onGameReset();

    void onItemTake(ByteStream stream);

    /**
     * Accepted clicks and drags arrive here, carrying only the int guard.
     */
    void onSkillUpdate(int dummy);

    void onTextShow(int x, int y, int width, int height, String text);

    /**
     * The defaults that end a pending target selection arrive here.
     */
    void onStatusUpdate(int dummy);

    /**
     * Script events with the large op budget arrive here with an int dummy.
     */
    void onTileUpdate(Element2 element, int dummy);

    void onShutdown();

    /**
     * The menu-clearing defaults arrive here with their byte guard.
     */
    void onIdle(byte dummy);

    /**
     * Clicks on type 11 components arrive here, the component first and the int guard as check.
     */
    void onActionCheck(ByteStream stream, int check);

    void onTextHide(int x, int y, int width, int height, String text);

    void onMenuOpen(ByteStream stream);

    void onMenuClose();

    void onObjectUse(ByteStream stream);

    void onDialogShow(int x, int y, int width, int height, String text, String extra);

    void onSpellCast(ByteStream stream);

    void onHintShow(int x, int y, int width, int height, String text);

    void onGroundItemUse(ByteStream stream);

    void onChunkLoad(Element2 element);

    void onScrollSet(int x, int y);

    void onDialogHide(int x, int y, int width, int height, String text, String extra);

    void onTradeUse(ByteStream stream);

    void onDialogUpdate(int x, int y, int width, int height, String text, String extra);

    void onSizeSet(int x, int y);

    void onDialogOpen(int x, int y, int width, int height, String text, String extra);

    void onOffsetSet(int x, int y);

    void onMapUnload(Element2 element);

    void onPositionSet(int x, int y);

    void onRefresh();

    void onEntityRemove(ByteStream stream);

    void onMapPrepare(Element2 element);

    void onSync();

    void onRotationSet(int x, int y);

    void onPanelOpen(int x, int y, int width, int height, String text, String extra);

    void onEntityAdd(ByteStream stream);

    void onRegionUnload(Element2 element);

    void onItemEquip(ByteStream stream);

    void onEntityDestroy(ByteStream stream);

    void onTargetAttack(ByteStream subject, ByteStream target);

    void onTargetFollow(ByteStream subject, ByteStream target);

    void onTargetTrade(ByteStream subject, ByteStream target);

    void onTargetTalk(ByteStream subject, ByteStream target);

    void onCameraReset(int dx, int dy);

    void onTargetInspect(ByteStream subject, ByteStream target);

    /** A component dragged onto another one. */
    default void dropWidget(ByteStream dragged, ByteStream target, byte guard) {
        // The byte guard becomes check, so the implementation cannot tell which of the drop names
        // was called.
        onPlayerInteract(dragged, target, guard);
    }

    default void onDrop(ByteStream dragged, ByteStream target, byte guard) {
        onPlayerInteract(dragged, target, guard);
    }

    default void submitWidget(ByteStream dragged, ByteStream target, byte guard) {
        onPlayerInteract(dragged, target, guard);
    }

    /** Offsets of a drag or press point. */
    default void clickAt(int x, int y, int guard) {
        // x and y pass straight on as dx and dy; no scaling or sign change.
        onCameraMove(x, y, guard);
    }

    default void moveTo(int x, int y, int guard) {
        onCameraMove(x, y, guard);
    }

    default void submitAt(int x, int y, int guard) {
        onCameraMove(x, y, guard);
    }

    default void pressAt(int x, int y, byte guard) {
        // A byte guard, unlike clickAt's int guard, selects onWidgetClose rather than
        // onCameraMove.
        onWidgetClose(x, y, guard);
    }

    default void dragTo(int x, int y, byte guard) {
        onWidgetClose(x, y, guard);
    }

    default void submitOffset(int x, int y, byte guard) {
        onWidgetClose(x, y, guard);
    }

    /** An op (1 to 10) on a component: op number, component id, child index, item id, text. */
    default void addKeyOption(int op, int id, int childIndex, int itemId, String text, byte guard) {
        // Op 5 on component 42, child 0, item 7 arrives as x = 5, y = 42, width = 0, height = 7.
        onSoundStop(op, id, childIndex, itemId, text, guard);
    }

    default void invokeOption(int op, int id, int childIndex, int itemId, String text, byte guard) {
        onSoundStop(op, id, childIndex, itemId, text, guard);
    }

    default void playLabel(int op, int id, int childIndex, int itemId, String text, byte guard) {
        onSoundStop(op, id, childIndex, itemId, text, guard);
    }

    default void showText(int op, int id, int childIndex, int itemId, String text, byte guard) {
        onSoundStop(op, id, childIndex, itemId, text, guard);
    }

    /** Starts a target selection from a component: id, child index, flags, item id, name, label. */
    default void addTargetOption(int id, int childIndex, int flags, int itemId, String name, String label, int guard) {
        // Worked through: selectTarget(42, 1, 8, 995, "Coins", "Use", g) arrives as x = 42, y = 1,
        // width = 8, height = 995, text "Coins", extra "Use".
        onMessageSend(id, childIndex, flags, itemId, name, label, guard);
    }

    default void selectTarget(int id, int childIndex, int flags, int itemId, String name, String label, int guard) {
        onMessageSend(id, childIndex, flags, itemId, name, label, guard);
    }

    default void playMessage(int id, int childIndex, int flags, int itemId, String name, String label, int guard) {
        onMessageSend(id, childIndex, flags, itemId, name, label, guard);
    }

    default void drawPanel(int id, int childIndex, int flags, int itemId, String name, String label, int guard) {
        onMessageSend(id, childIndex, flags, itemId, name, label, guard);
    }

    /** Mouse position against a box origin. */
    default void playTone(int mouseX, int mouseY, int left, int top, short guard) {
        // The short guard keeps its type and becomes the short dummy of onRegionLoad.
        onRegionLoad(mouseX, mouseY, left, top, guard);
    }

    default void processViewport(int mouseX, int mouseY, int left, int top, short guard) {
        onRegionLoad(mouseX, mouseY, left, top, guard);
    }

    default void setViewportMouse(int mouseX, int mouseY, int left, int top, short guard) {
        onRegionLoad(mouseX, mouseY, left, top, guard);
    }

    default void showAt(int mouseX, int mouseY, int left, int top, short guard) {
        onRegionLoad(mouseX, mouseY, left, top, guard);
    }

    /** Runs a script event at once. */
    default void submitEntry(Element2 event, byte guard) {
        // The event reaches onMapLoad as the same object the caller passed.
        onMapLoad(event, guard);
    }

    default void dispatchEvent(Element2 event, byte guard) {
        onMapLoad(event, guard);
    }

    default void submitWithFlag(Element2 event, byte guard) {
        onMapLoad(event, guard);
    }

    /** Runs a script event with the large op budget. */
    default void postEvent(Element2 event, int guard) {
        // An int guard routes the event to onTileUpdate rather than onMapLoad.
        onTileUpdate(event, guard);
    }

    default void runScript(Element2 event, int guard) {
        onTileUpdate(event, guard);
    }

    default void submit(Element2 event, int guard) {
        onTileUpdate(event, guard);
    }

    default void submitElement(Element2 event, int guard) {
        onTileUpdate(event, guard);
    }

    default void hide(byte guard) {
        // Only the byte guard is passed; the callback gets no menu or component.
        onIdle(guard);
    }

    default void clear(byte guard) {
        onIdle(guard);
    }

    default void clearMenuOptions(byte guard) {
        onIdle(guard);
    }

    default void resetMenu(byte guard) {
        onIdle(guard);
    }

    /** Ends a pending target selection (op 10). */
    default void clearTexts(int guard) {
        // The int guard alone is forwarded, as dummy.
        onStatusUpdate(guard);
    }

    default void flush(int guard) {
        onStatusUpdate(guard);
    }

    default void resetTargetOption(int guard) {
        onStatusUpdate(guard);
    }

    default void clearSelection(int guard) {
        onStatusUpdate(guard);
    }

    /** A click or drag on a component was accepted. */
    default void flushOverlay(int guard) {
        // Each accepted click or drag forwards just the guard.
        onSkillUpdate(guard);
    }

    default void playDrag(int guard) {
        onSkillUpdate(guard);
    }

    default void markClicked(int guard) {
        onSkillUpdate(guard);
    }

    default void confirmTileAction(int guard) {
        onSkillUpdate(guard);
    }

    /** A click on a type 11 component. */
    default void clickWidget(ByteStream component, int guard) {
        // The component goes to onActionCheck with the guard as check.
        onActionCheck(component, guard);
    }

    default void submitAction(ByteStream component, int guard) {
        onActionCheck(component, guard);
    }

    default void sendAction(ByteStream component, int guard) {
        onActionCheck(component, guard);
    }

    /** Adds the menu options of the hovered component. */
    default void addComponentOptions(ByteStream component, int guard) {
        // The component and guard pass to onNpcUpdate in the same order.
        onNpcUpdate(component, guard);
    }

    default void addLayerOptions(ByteStream component, int guard) {
        onNpcUpdate(component, guard);
    }

    default void drawSprite(ByteStream component, int guard) {
        onNpcUpdate(component, guard);
    }

    default void playWidget(ByteStream component, int guard) {
        onNpcUpdate(component, guard);
    }

    /** Moves the input focus to a component (null: none). */
    default void setFocus(ByteStream component, int guard) {
        // Passes the component, which may be null, and the guard to onObjectUpdate.
        onObjectUpdate(component, guard);
    }

    default void sendItem(ByteStream component, int guard) {
        onObjectUpdate(component, guard);
    }

    default void select(ByteStream component, int guard) {
        onObjectUpdate(component, guard);
    }

    default void submitItem(ByteStream component, int guard) {
        onObjectUpdate(component, guard);
    }
}
