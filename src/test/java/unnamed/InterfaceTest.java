/*
 * Drives the client's interface code in-process under Robolectric by setting its static state
 * directly and calling it. The areas covered are size and position script ops on a registered
 * two-component group, text field editing, clipboard copy and paste through Android's
 * ClipboardManager, enter in a single-line field, glyph layout and wrapping in a font built from a
 * metrics array, a click resolved by the renderer's component walk, and a menu click sent to its
 * entry's handler. The registry, scratch component, script stack and mouse fields are shared
 * statics. Int fields are written through enc so that the client's multiplied reads give back the
 * intended values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.client.RuneLite;
import net.runelite.mp.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The interface: components laid out by script, a click routed to the component under it by the
 * interface walk the client starts, a menu option chosen, a text field edited, and text laid out
 * in a font built from metrics the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfaceTest {
    /** The stored form of value for a field read back as field * decode (the client's int fields). */
    private static int enc(int value, int decode) {
        // 2^32, the modulus that Java int multiplication wraps at.
        BigInteger m = BigInteger.ONE.shiftLeft(32);
        // Multiplies value by the inverse of decode mod 2^32, so stored * decode wraps back to
        // value. For decode 3 the inverse is 0xAAAAAAAB, because 3 * 0xAAAAAAAB = 0x200000001,
        // which wraps to 1. An even decode has no inverse, and modInverse throws
        // ArithmeticException for it.
        return value * BigInteger.valueOf(decode).mod(m).modInverse(m).intValue();
    }

    /** Runs a component script op on the scratch component with the given ints on the stack. */
    private static void runOp(int opcode, int... args) {
        // The args go to the bottom of intStack in order, so the first arg sits at index 0.
        System.arraycopy(args, 0, ScriptStack.intStack, 0, args.length);
        // The stack pointer is set to the arg count, in stored form, so the op sees exactly these
        // values on the stack.
        ScriptStack.intSp = enc(args.length, 1802108485);
        assertEquals(1, ActiveEntityState.executeOp(opcode, null, true, (byte) 24));
    }

    private static Font2 font() {
        // Bytes 0 to 255 are per-character advances: 6 for every character except the space, which
        // gets 3.
        byte[] metrics = new byte[257];
        Arrays.fill(metrics, (byte) 6);
        metrics[' '] = 3;
        // The extra byte at 256 is 10, which textLaidOutInFont bears out as the y where a second
        // line starts.
        metrics[256] = 10;
        return new Font2(metrics);
    }

    @Test
    public void componentTreeLaidOutByScript() {
        // The layer is group 5, child 0 (id 5 << 16). Its group id is -1, and its last child index
        // is 1, which lets the child below be laid out inside it.
        ByteStream layer = new ByteStream();
        layer.id = enc(5 << 16, 1907556135);
        layer.groupId = enc(-1, 61604081);
        layer.childIndex = enc(-1, 2057272963);
        layer.lastChildIndex = enc(1, 1589411981);
        ByteStream child = new ByteStream();
        // The child's group id equals the layer's id, so it is sized and placed against the
        // layer's box rather than the canvas.
        child.groupId = enc(5 << 16, 61604081);
        child.uid = enc(-1, -2060351355);
        child.type = enc(3, 31744659);
        // 10 narrower than the layer, half its height, centred across, 4 down from its top.
        child.widthMode = enc(1, -326102445);
        child.rawWidth = enc(10, 2065728885);
        child.heightMode = enc(2, -1624172273);
        // In height mode 2, 8192 is read as a share of the parent, and the assertion shows 50
        // giving 25.
        child.rawHeight = enc(8192, -1552224533);
        child.xMode = enc(1, 304362895);
        child.rawY = enc(4, 975600255);
        // Only row 5 of the registry is filled, so both components are found by group 5 and child
        // index 0 or 1.
        EntityLookup registry = new EntityLookup(null, null, null, null, null);
        registry.entries = new ByteStream[6][];
        registry.entries[5] = new ByteStream[] {layer, child};
        ConfigEntry.sharedRegistry = registry;
        // Each op that runOp runs changes the scratch component, so the layer is the one the two
        // ops size and place.
        ActiveEntityState.scratch = layer;
        // The top-level layer is measured against a 200 by 100 area: 200 - 20 = 180 wide, and,
        // once placed, 100 - 50 - 5 = 45 down.
        SettingsIds.canvasWidth = enc(200, -804048179);
        PositionEntry.lastSequence = enc(100, 187651697);

        // The layer: 20 less than the canvas across, 50 high, centred, 5 up from the bottom.
        runOp(1001, 20, 50, 1, 0);
        // Mode 1 centres x: (200 - 180) / 2 = 10. Mode 2 measures y up from the bottom: 100 - 50 -
        // 5 = 45.
        runOp(1000, 0, 5, 1, 2);

        assertEquals(180, layer.getWidth());
        assertEquals(50, layer.getHeight());
        assertEquals(10, layer.getRelativeX());
        assertEquals(45, layer.getRelativeY());
        // The child's values follow from the layer's box: 180 - 10 = 170 wide, (180 - 170) / 2 = 5
        // across, and 4 down as set.
        assertEquals(170, child.getWidth());
        assertEquals(25, child.getHeight());
        assertEquals(5, child.getRelativeX());
        assertEquals(4, child.getRelativeY());
    }

    @Test
    public void textFieldEdited() {
        Config3 field = new Config3();
        Config3.setFontOf(field, font());
        field.setTextValue("abc", (byte) 1);
        // X goes in at index 0, ahead of the existing text.
        field.insertChar('X', 0);
        assertEquals("Xabc", TextBuffer.textOf(field.getText()));

        // Two backspaces remove only the inserted X. The second finds nothing more to delete, so
        // the text stays "abc".
        field.backspace(-600000000);
        field.backspace(-600000000);
        assertEquals("abc", TextBuffer.textOf(field.getText()));
    }

    @Test
    public void textCopiedInAFieldIsOnAndroidsClipboardAndPastedBack() {
        // Setting up a real activity makes the ClipboardManager service available. The try block
        // closes the controller at the end.
        try (ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup()) {
            new client();
            SceneInputHandler keys = new SceneInputHandler();
            keys.ctrlDown = true;
            keys.current = editableField("hello");
            // With ctrl held: 48 selects all, 66 copies, 67 pastes.
            SceneInputHandler.handleKeyAction(keys, 48);
            // The copy puts the whole field into the primary clip as its first item.
            SceneInputHandler.handleKeyAction(keys, 66);
            ClipboardManager clipboard = app.get().getSystemService(ClipboardManager.class);
            assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // The clip is replaced from the Android side, so the paste below must read the system
            // clipboard, not a copy kept by the client.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, "from android"));
            keys.current = editableField("");
            SceneInputHandler.handleKeyAction(keys, 67);
            assertEquals("from android", TextBuffer.textOf(keys.current.getConfig((byte) 0).getText()));
        }
    }

    @Test
    public void enterInASingleLineFieldSubmitsAndLeavesIt() {
        SceneInputHandler keys = new SceneInputHandler();
        keys.current = editableField("hello");
        // Key 84 (enter) without shift submits the field and unbinds it.
        assertTrue(SceneInputHandler.handleKeyAction(keys, 84));
        assertNull(keys.current);
    }

    /**
     * Wraps an editable text field holding the given text in a bare component, the form that
     * keys.current takes.
     */
    private static ByteStream editableField(String text) {
        Config3 field = new Config3();
        Config3.setFontOf(field, font());
        field.setTextValue(text, (byte) 1);
        field.editable = true;
        ByteStream component = new ByteStream();
        component.typeData = field;
        return component;
    }

    @Test
    public void textLaidOutInFont() {
        Config3 field = new Config3();
        Config3.setFontOf(field, font());
        // Wrap width 30: "aa bb" measures 6 + 6 + 3 + 6 + 6 = 27 and fits, while adding " cc"
        // would reach 42, so the text breaks there.
        Config3.setWrapWidthOf(field, 30);
        field.setTextValue("aa bb cc dd", (byte) 1);
        TextBuffer text = field.getText();

        assertEquals(2, TextBuffer.lineCount(text, 0));
        Glyph b = TextBuffer.cellAt(text, 3, 0);
        // Cell 10 is the last 'd', on the second line. Its x of 24 = 3 + 6 + 6 + 3 + 6 shows that
        // the space before "cc" starts that line. Its y is the line height of 10.
        Glyph d = TextBuffer.cellAt(text, 10, 0);
        assertEquals('b', b.character);
        assertEquals(15, b.xOffset * 1181148927);
        assertEquals(0, b.yOffset * -1449462589);
        assertEquals(24, d.xOffset * 1181148927);
        assertEquals(10, d.yOffset * -1449462589);
    }

    @Test
    public void charWithNoWidthMeasuresAsASpace() {
        byte[] metrics = new byte[257];
        Arrays.fill(metrics, (byte) 6);
        metrics[' '] = 3;
        // A zero advance for '~' makes it fall back to the space's width, 3, as the second
        // assertion shows.
        metrics['~'] = 0;
        Config3 field = new Config3();
        Config3.setFontOf(field, new Font2(metrics));
        field.setTextValue("a~", (byte) 1);
        TextBuffer text = field.getText();

        assertEquals(6, ClientState2.getCharWidth(text, TextBuffer.cellAt(text, 0, 0), true));
        assertEquals(3, ClientState2.getCharWidth(text, TextBuffer.cellAt(text, 1, 0), true));
    }

    @Test
    public void markupTakesNoRoomAndBreakTagsSplitLines() {
        Font2 font = font();
        // Tags take no room: "ab cd" and "e" give five letters at 6 plus one space at 3, for 33.
        assertEquals(6 * 5 + 3, font.measureWidth("<col=ff0000>ab cd</col>e"));

        String[] lines = new String[4];
        // "aa bb" fills the 30-wide line, the wrap puts "cc" on the next, and <br> forces "dd"
        // onto a third. The return is the line count, and the fourth slot stays null.
        assertEquals(3, Font2.wrapLines(font, "aa bb cc<br>dd", new int[] {30}, lines));
        assertArrayEquals(new String[] {"aa bb", "cc", "dd", null}, lines);
    }

    /**
     * A top-level scripted component at x, y, 40 by 20, with a click script and flags (which let
     * the walk take it).
     */
    private static ByteStream button(int x, int y) {
        ByteStream button = new ByteStream();
        button.groupId = enc(-1, 61604081);
        button.uid = enc(-1, -2060351355);
        button.objectId = enc(1, 1358105079);
        button.dynamic = true;
        button.inScene = true;
        button.selectModel = new Object[] {0};
        button.x = enc(x, 158146177);
        button.y = enc(y, -2027800529);
        button.width = enc(40, -496094781);
        button.height = enc(20, -1048431289);
        return button;
    }

    @Test
    public void clickReachesTheComponentUnderIt() {
        new client().start();
        ByteStream left = button(10, 10);
        ByteStream right = button(60, 10);
        EntityLookup registry = new EntityLookup(null, null, null, null, null);
        registry.entries = new ByteStream[6][];
        // The loaded flags go with the entries: only group 5 is marked as loaded.
        registry.loaded = new boolean[6];
        registry.entries[5] = new ByteStream[] {left, right};
        registry.loaded[5] = true;
        // resetKey holds 5, the same group index the buttons are stored under.
        registry.resetKey = enc(5, -1661773967);
        // The left button clicked at 70, 15 and held at 64, 15 (stored forms, as the mouse handler
        // keeps them; the walk reads x of the held point times 99138720 = 32 * 3098085).
        MouseInputHandler.eventCount = enc(1, -1852300261);
        MouseInputHandler.mouseX = enc(2, 3098085);
        MouseInputHandler.mouseY = enc(15, -1474475131);
        MouseInputHandler.lastPressCount = enc(1, -1175957895);
        // The click x of 70 lies in the right button (60 to 100), not the left (10 to 50). The y
        // of 15 lies in both (10 to 30).
        MouseInputHandler.lastReleaseCount = enc(70, -98652433);
        MouseInputHandler.lastPressType = enc(15, 709683303);

        // The walk covers a 765 by 503 area. It marks what it hits and queues scripts into
        // client.layoutState.
        SceneBuilder.renderer.render(registry, 765, 503, 0, 0, client.layoutState);

        // Only the component under the click is marked pressed and has its click script queued.
        assertTrue(right.hidden);
        assertFalse(left.hidden);
        // The single queued entry is the right button's click script.
        assertEquals(1, client.layoutState.entities.size());
    }

    @Test
    public void menuOptionChosenRunsItsEntry() throws Exception {
        client game = new client();
        // RuneLite is started over a fresh temporary directory before the client starts, so the
        // menu call has a running core.
        RuneLite.start(Files.createTempDirectory("menu").toFile(), game);
        game.start();
        MenuEntries menu = client.menu;
        menu.options[0] = "Talk-to";
        menu.targets[0] = "Guide";
        menu.types[0] = 9;
        menu.identifiers[0] = 3;
        menu.sceneIds[0] = -1;
        // The count is stored form 1, so only slot 0 is a live entry.
        menu.count = enc(1, -1418998637);
        MenuEntryImpl entry = menu.items[0] = new MenuEntryImpl(menu, 0);
        List<Object> chosen = new ArrayList<>();
        // The handler records whatever it is given, so the assertion shows both that the click
        // reached entry 0 and what it was passed.
        entry.clickHandler = chosen::add;

        // The arguments repeat slot 0's type 9, identifier 3, scene id -1, option and target, so
        // the click matches that entry.
        ClientScript.handleMenuClick(0, 0, 9, 3, 0, -1, "Talk-to", "Guide", 100, 100, (byte) 0);

        assertEquals(List.of(entry), chosen);
    }
}
