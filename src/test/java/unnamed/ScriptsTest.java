/*
 * Assembles client scripts as bytes in the layout Archive.readScript decodes, runs them through
 * PositionEntry.runScript, and checks the static ScriptStack. op appends an opcode and its
 * operand. script appends the header, switch tables and trailer length, decodes the result, and
 * starts a new buffer, so one test can build several scripts in turn. The covered areas are
 * arithmetic, a component event reaching its listener script, switch, calls, strings, longs,
 * arrays, component ops and the reporting of errors through a proxy Callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.hooks.Callbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Client scripts: the client-script interpreter runs scripts assembled here, decoded by the game's own
 * script decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {
    private ByteArrayOutputStream bytes;
    private DataOutputStream code;
    private int ops;

    @Before
    public void setUp() throws IOException {
        new client();
        begin();
    }

    /**
     * Resets the buffer and op count. It runs before each test and after each decoded script.
     */
    private void begin() throws IOException {
        bytes = new ByteArrayOutputStream();
        code = new DataOutputStream(bytes);
        code.writeByte(0); // no name
        ops = 0;
    }

    /** Opcode with its operand: a string (3), a long (61), one byte (21 and 100 up) or four bytes. */
    private ScriptsTest op(int opcode, Object operand) throws IOException {
        code.writeShort(opcode);
        if (opcode == 3) {
            // writeBytes keeps only the low 8 bits of each char. The zero byte ends the string.
            code.writeBytes(operand + "\0");
        } else if (opcode == 61) {
            // The long is written as eight bytes, high byte first.
            code.writeLong((Long) operand);
        } else if (opcode >= 100 || opcode == 21) {
            code.writeByte((Integer) operand);
        } else {
            code.writeInt((Integer) operand);
        }
        // Counts ops for the header that script writes.
        ops++;
        return this;
    }

    /** Ends the code: header (op count, int/object/long locals, int/object/long args) and switch tables {key, jump, ...}. */
    private ClientScript script(int intLocals, int objectLocals, int intArgs, int[]... switches) throws IOException {
        code.writeInt(ops);
        // The fields are written in this order: int locals, object locals, long locals, int args,
        // object args, long args. Long locals and the object and long args are always 0 here.
        for (int count : new int[] {intLocals, objectLocals, 0, intArgs, 0, 0}) {
            code.writeShort(count);
        }
        // Marks where the switch section starts, so its length can be written after it.
        int trailer = bytes.size();
        code.writeByte(switches.length);
        for (int[] table : switches) {
            // Each table holds key and jump pairs, so the entry count is half its length.
            code.writeShort(table.length / 2);
            for (int value : table) {
                code.writeInt(value);
            }
        }
        // The last short holds the switch section's byte length. For one table {3, 2} that is 1 +
        // 2 + 4 + 4 = 11.
        code.writeShort(bytes.size() - trailer);
        ClientScript script = Archive.readScript(bytes.toByteArray(), 0);
        begin();
        return script;
    }

    private static void run(ClientScript script, Object... args) {
        Element2 event = new Element2();
        // Every run here passes 0 first and the script's int args after it. In the first test, op
        // 33 with 0 therefore reads 4.
        event.arguments = args;
        // 500000 is the limit passed here. The overrun test passes 100 to a script that never
        // ends.
        PositionEntry.runScript(event, script, 500000, 0, 0);
    }

    private static int top() {
        // intSp is read in stored form and points one past the top value.
        return ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1];
    }

    @Test
    public void assembledScriptRunsToItsResult() throws IOException {
        // (arg + 5) * 3
        ClientScript script = op(33, 0).op(0, 5).op(4000, 0).op(0, 3).op(4002, 0).op(21, 0).script(1, 0, 1);

        // Arg 4 gives (4 + 5) * 3 = 27.
        run(script, 0, 4);

        assertEquals(1, ScriptStack.intSp * 1802108485);
        assertEquals(27, top());
    }

    @Test
    public void componentEventRunsItsListenerScript() throws IOException {
        // pushes the source component's id and the event's mouse x
        ClientScript script = op(33, 0).op(33, 1).op(21, 0).script(2, 0, 2);
        // Cached under 77 << 16, the key the listener's 77 finds it by.
        CacheUtil.cache(ClientScript.scriptCache, script, 77 << 16);
        ByteStream component = new ByteStream();
        component.id = 0x00050003 * -127369065;
        // After the script id come the values handed to the script as its two args. The assertions
        // show they arrive as the component's id and 40.
        component.listeners = new Object[] {77, -2147483645, -2147483647};

        // Builds the event for this component with x 40 and runs it through Rect.applyLimits.
        Rect.applyLimits(IntStack.create(component, 0).setArgs(component.listeners, (byte) 2).setX(40, (byte) 0).build(0), 0);

        assertEquals(2, ScriptStack.intSp * 1802108485);
        assertEquals(0x00050003, ScriptStack.intStack[0]);
        assertEquals(40, ScriptStack.intStack[1]);
    }

    @Test
    public void switchJumpsToItsCaseOrFallsThrough() throws IOException {
        // switch (arg) { case 3: push 30 } else push -1
        ClientScript script = op(33, 0).op(60, 0).op(0, -1).op(21, 0).op(0, 30).op(21, 0).script(1, 0, 1, new int[] {3, 2});

        // The jump counts from the op after the switch: op 1 jumps 2 to op 4, which pushes 30. Key
        // 5 misses the table and falls through to push -1.
        run(script, 0, 3);
        assertEquals(30, top());
        run(script, 0, 5);
        assertEquals(-1, top());
    }

    @Test
    public void callMovesArgumentsAndReturnsToCaller() throws IOException {
        // callee 78: a - b; caller: 78(10, 4) + 1
        CacheUtil.cache(ClientScript.scriptCache, op(33, 0).op(33, 1).op(4001, 0).op(21, 0).script(2, 0, 2), 78 << 16);
        // 10 and 4 move into the callee's two args, which returns 10 - 4 = 6. The caller then adds
        // 1 for 7.
        ClientScript caller = op(0, 10).op(0, 4).op(40, 78).op(0, 1).op(4000, 0).op(21, 0).script(0, 0, 0);

        run(caller, 0);

        assertEquals(1, ScriptStack.intSp * 1802108485);
        assertEquals(7, top());
        // The call frame has been popped, so the frame stack is back to 0.
        assertEquals(0, ScriptStack.frameSp * 1686733309);
    }

    @Test
    public void stringsPushedAndJoined() throws IOException {
        // Op 37 with 3 joins the top three strings in push order. The empty one adds nothing.
        ClientScript script = op(3, "ab").op(3, "").op(3, "cd").op(37, 3).op(21, 0).script(0, 0, 0);

        run(script, 0);

        assertEquals(1, ScriptStack.stringSp * 1120609249);
        assertEquals("abcd", ScriptStack.stringStack[0]);
    }

    @Test
    public void longsCompareOnAllEightBytes() throws IOException {
        // 5 << 40 < 6 << 40 ? 1 : 0
        ClientScript script = op(61, 5L << 40).op(61, 6L << 40).op(70, 2).op(0, 0).op(21, 0).op(0, 1).op(21, 0).script(0, 0, 0);

        run(script, 0);

        assertEquals(1, top());
    }

    @Test
    public void arrayStoresAndLoadsByIndexAndRejectsOutOfRange() throws Exception {
        List<String> errors = reportErrors();
        // int a[3]; a[1] = 42; push a[1]; push a[index arg]
        ClientScript script = op(0, 3).op(44, 105).op(0, 1).op(0, 42).op(46, 0).op(0, 1).op(45, 0)
                .op(33, 0).op(45, 0).op(21, 0).script(1, 1, 1);

        // Arg 2 loads a[2], which was never stored, so the top is 0. The stored 42 sits just below
        // it.
        run(script, 0, 2);
        assertEquals(0, top());
        assertEquals(42, ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 2]);
        // Index 3 is past the end of a 3-long array: the run reports one error rather than
        // throwing.
        run(script, 0, 3);
        assertEquals(1, errors.size());
    }

    /** Registers a fresh component as 5:0, the id a script finds it by with opcode 201. */
    private static ByteStream component() {
        ByteStream component = new ByteStream();
        EntityLookup registry = new EntityLookup(null, null, null, null, null);
        registry.entries = new ByteStream[6][];
        registry.entries[5] = new ByteStream[] {component};
        // Replaces the shared registry, so only this component is found in group 5.
        ConfigEntry.sharedRegistry = registry;
        return component;
    }

    @Test
    public void selectionSetBySlotAndResetByMinusOne() throws IOException {
        ByteStream component = component();
        // find 5:0, then set its selection to the slot arg
        ClientScript script = op(0, 5 << 16).op(201, 1).op(33, 0).op(1312, 1).op(21, 0).script(1, 0, 1);

        run(script, 0, 3);
        assertEquals(2, component.selectedIndex * 223393289);
        run(script, 0, -1);
        assertEquals(4, component.selectedIndex * 223393289);
    }

    @Test
    public void componentArrayQueryRunsOnToTheScriptsEnd() throws Exception {
        List<String> errors = reportErrors();
        component();
        // find 5:0, push its array's z (none: 0), then push 7
        ClientScript script = op(0, 5 << 16).op(201, 1).op(1617, 1).op(0, 7).op(21, 0).script(0, 0, 0);

        run(script, 0);

        assertEquals(errors.toString(), 0, errors.size());
        // Exactly two values on the stack show that the script ran to its end.
        assertEquals(2, ScriptStack.intSp * 1802108485);
        assertEquals(0, ScriptStack.intStack[0]);
        assertEquals(7, top());
    }

    /** The core injects the client's callbacks; here they record the script errors reported. */
    private static List<String> reportErrors() throws Exception {
        List<String> errors = new ArrayList<>();
        // Every Callbacks method call comes to this handler. Only error is recorded, as its first
        // two arguments joined by a space, and everything else returns null.
        Callbacks callbacks = (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[] {Callbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("error")) {
                        errors.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
        Field field = client.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        // The field belongs to client, so it is set on WidgetState.clientRef, the instance the
        // interpreter reports through.
        field.set(WidgetState.clientRef, callbacks);
        return errors;
    }

    @Test
    public void overrunningScriptIsReportedNotThrown() throws Exception {
        List<String> errors = reportErrors();
        // jumps to itself for ever
        ClientScript script = op(6, -1).op(21, 0).script(0, 0, 0);

        Element2 event = new Element2();
        event.arguments = new Object[] {0};
        // The limit of 100 ops ends the loop.
        PositionEntry.runScript(event, script, 100, 0, 0);

        assertEquals(1, errors.size());
        // The error carries 0 and then the opcode 6 with the RuntimeException that ended the run.
        assertTrue(errors.get(0), errors.get(0).startsWith("0 6 java.lang.RuntimeException"));
    }
}
