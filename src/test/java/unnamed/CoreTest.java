package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import net.runelite.client.RuneLite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The client core: the main loop, input, camera and friends list, through the client's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * A client started as the launcher starts it: the core first (it injects the callbacks), then
     * start(). UpdateServerTest and GameWorldTest start theirs here too.
     */
    static client startClient() throws IOException {
        client.shutdownRequested = false;
        client.gameState = 0;
        client.stage = ParseHelper.OPEN_BASE_ARCHIVES;
        client game = new client();
        RuneLite.start(Files.createTempDirectory("core").toFile(), game);
        game.start();
        return game;
    }

    @Test
    public void mainLoopTicksTheLoadingStateOnToItsArchives() throws Exception {
        client game = startClient();
        Thread loop = new Thread(game::run, "game client");
        loop.start();
        for (long end = System.currentTimeMillis() + 20000; client.stage == ParseHelper.OPEN_BASE_ARCHIVES
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // Still running: no tick or frame failed (a failure ends the loop).
        assertTrue(loop.isAlive());
        client.shutdownRequested = true;
        loop.join(5000);
        assertFalse(loop.isAlive());

        // Game state 0: the first loading stage opened the base archives and moved on; the bar shows 20%.
        assertSame(ParseHelper.LOAD_BASE_ARCHIVES, client.stage);
        assertNotNull(client.spriteArchive);
        assertEquals(60, ScriptParams.barWidth * -567759153);
        assertEquals(0, client.gameState * 318300915);
    }

    @Test
    public void keyAndMouseClickOnTheCanvasReachTheInputState() throws Exception {
        startClient();
        java.awt.Canvas canvas = ActionState.current.canvas;
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, 'A', 'a'));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 120, 45, 1, false,
                MouseEvent.BUTTON1));

        // The tick's input step: queued key events go to the Input in slot 0.
        Input.resetQueues(client.keyboard);
        KeyboardHandler.dispatchPending(client.keyboardHandler);

        // A is key 48 (the A row starts at 48).
        assertTrue(client.keyboard.isKeyDown(48, (byte) 0));
        assertTrue(client.keyboard.isTapped(48, (byte) 0));
        assertEquals(48, Input.copyPressed(client.keyboard)[0]);
        // The press: left button pending, at the click position as the layout walk decodes it.
        assertEquals(1, -1318563323 * MouseInputHandler.buttonMask);
        assertTrue(MouseInputHandler.pendingState != 0);
        assertEquals(120, MouseInputHandler.pressX * -98652433);
        assertEquals(45, MouseInputHandler.pressY * -1702000847);
    }

    @Test
    public void wheelOnTheCanvasIsTheRotationTheTickHandsTheGame() throws Exception {
        client game = startClient();
        java.awt.Canvas canvas = ActionState.current.canvas;
        canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
        // One step of the main loop: its frame timer counts one tick and asks the loop to end after it.
        ParamReader.cacheMap = new ThrottleTimer() {
            @Override
            public int computeValue(int stepMillis, int minSleepMillis, int ignored) {
                client.shutdownRequested = true;
                return 1;
            }
        };
        game.run();

        // Two notches, as the minimap's wheel zoom decodes the rotation.
        assertEquals(2, client.mouseWheelRotation * -423880575);
    }

    @Test
    public void focusLossReleasesHeldKeysAndMouseReleaseEndsThePress() throws Exception {
        startClient();
        java.awt.Canvas canvas = ActionState.current.canvas;
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, 'Q', 'q'));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
        Input.resetQueues(client.keyboard);
        KeyboardHandler.dispatchPending(client.keyboardHandler);
        assertTrue(client.keyboard.isKeyDown(32, (byte) 0));

        canvas.dispatchEvent(new java.awt.event.FocusEvent(canvas, java.awt.event.FocusEvent.FOCUS_LOST));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
        Input.resetQueues(client.keyboard);
        KeyboardHandler.dispatchPending(client.keyboardHandler);

        // No key stays down once the canvas lost focus, and the release ends the pending press.
        assertFalse(client.keyboard.isKeyDown(32, (byte) 0));
        assertEquals(0, MouseInputHandler.pendingState);
    }

    @Test
    public void heldCameraKeysTurnAndTiltTheCamera() throws Exception {
        startClient();
        client.camera = new Camera(true, 1, 1, 1, 0, DrawOptions.DEFAULT, new int[1][1][1]);
        client.cameraTilt = new PackedValue(0);
        client.cameraYaw = new PackedValue(200);
        client.pitchSpeed = 0;
        client.yawSpeed = 0;
        client.needsRedraw = false;
        // Camera mode 2: turned by keys 96 to 99. Right (AWT 39) is key 97; Up (AWT 38), pressed a
        // tick later, is key 98. Each tick takes the canvas's key events first, as the main loop does.
        Phase.setStoredValue(2, (short) 0);
        java.awt.Canvas canvas = ActionState.current.canvas;
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, 39, '\uffff'));
        Input.resetQueues(client.keyboard);
        KeyboardHandler.dispatchPending(client.keyboardHandler);
        PathFinder.processTick(1126411857);
        canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, 38, '\uffff'));
        Input.resetQueues(client.keyboard);
        KeyboardHandler.dispatchPending(client.keyboardHandler);
        PathFinder.processTick(1126411857);

        // Speeds build up by half the gap to their step each tick (12 then 18; 0 then 6); half of each is applied.
        assertEquals(6 + 9, PackedValue.readRaw(client.cameraTilt, 0));
        assertEquals(200 + 0 + 3, PackedValue.readRaw(client.cameraYaw, 0));
        assertTrue(client.needsRedraw);
    }

    @Test
    public void friendsListUpdateAddsTheFriendsWithWorldRankAndFlags() throws IOException {
        CameraHelper friends = new CameraHelper(Kind.SECOND);
        client.needsRedraw = false;

        update(friends, record(0, "Alice", "", 301, 2, 1), record(0, "Bob", "", 0, 0, 2));

        FriendListStore list = friends.nameList;
        assertEquals(2, list.count());
        FriendEntry alice = friend(list, "Alice");
        assertEquals(301, alice.getWorld());
        assertEquals(2, alice.getBaseX());
        assertTrue(alice.member);
        FriendEntry bob = friend(list, "Bob");
        assertEquals(0, bob.getWorld());
        assertTrue(bob.hidden);
        assertTrue(client.needsRedraw);
    }

    @Test
    public void laterUpdatesChangeTheExistingFriendOnLoginAndRename() throws IOException {
        CameraHelper friends = new CameraHelper(Kind.SECOND);
        FriendListStore list = friends.nameList;
        update(friends, record(0, "Alice", "", 0, 0, 0));

        // Alice logs in to world 5: her entry changes and a login notice is queued.
        update(friends, record(0, "Alice", "", 5, 0, 0));
        assertEquals(1, list.count());
        assertEquals(5, friend(list, "Alice").getWorld());
        Entity3 notice = (Entity3) list.pendingLogins.previousNode();
        assertEquals("alice", notice.name.getText());
        assertEquals(5, notice.kind);

        // Renamed (unlink flag 1): the same entry now goes by "Alicia", formerly "Alice".
        update(friends, record(1, "Alicia", "Alice", 5, 0, 0));
        assertEquals(1, list.count());
        assertEquals("alice", friend(list, "Alicia").previousName.getText());
    }

    @Test
    public void channelDecodedWithNoMembersTakesAnAddedMember() {
        // Flags 0 (no version byte), channel and owner hash, name, an int, kick and talk rank, 0 members.
        PacketBuffer4 packet = new PacketBuffer4(64);
        packet.writeByte(0, 0);
        PacketBuffer4.writeLongBE(packet, 1L);
        PacketBuffer4.writeLongBE(packet, 2L);
        packet.writeString("Chat", 0);
        packet.writeInt(0, 0);
        packet.writeByte(0, 0);
        packet.writeByte(0, 0);
        packet.writeShortBE(0, 0);
        packet.setPosition(0);
        ClanChannelImpl channel = new ClanChannelImpl(packet);

        assertEquals("Chat", channel.getName());
        assertEquals(0, channel.size());
        ClanMember2 member = new ClanMember2();
        member.nameHolder = new TaggedString("Alice");
        ClanChannelImpl.addMember(channel, member);
        assertEquals(1, channel.size());
        assertEquals(0, channel.findIndexByName("alice"));
    }

    @Test
    public void chatMemberAndChatLineSenderAreMatchedToTheFriendAndIgnoreLists() {
        CameraHelper lists = new CameraHelper(Kind.SECOND);
        NamedNodeList.addNodeTo(lists.nameList, new TaggedString("Alice", Kind.SECOND), null);
        NamedNodeList.addNodeTo(lists.friendList, new TaggedString("Bob", Kind.SECOND), null);
        CameraHelper saved = ChatLineStore.sharedFactory;
        ChatLineStore.sharedFactory = lists;
        try {
            // Alice is a friend; Bob is only on the ignore list.
            FriendsChatMemberEntry alice = new FriendsChatMemberEntry();
            alice.name = new TaggedString("Alice", Kind.SECOND);
            assertTrue(alice.isAvailable());
            assertFalse(alice.isPendingAvailable());
            FriendsChatMemberEntry bob = new FriendsChatMemberEntry();
            bob.name = new TaggedString("Bob", Kind.SECOND);
            assertFalse(bob.isAvailable());
            assertTrue(bob.isPendingAvailable());
            // A chat line from Alice is from a friend; one from Bob is from an ignored player.
            assertTrue(new BitConfig(2, "Alice", null, "hi").isPrimary((byte) 0));
            BitConfig fromBob = new BitConfig(2, "Bob", null, "hi");
            assertFalse(fromBob.isPrimary((byte) 0));
            assertTrue(fromBob.isSecondary((byte) 0));
        } finally {
            ChatLineStore.sharedFactory = saved;
        }
    }

    private static FriendEntry friend(FriendListStore list, String name) {
        return (FriendEntry) NamedNodeList.lookup(list, new TaggedString(name, Kind.SECOND), (byte) 0);
    }

    private static void update(CameraHelper friends, byte[]... records) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] record : records) {
            bytes.write(record);
        }
        friends.readFriends(new PacketBuffer4(bytes.toByteArray()), bytes.size(), 0);
    }

    /** One record: unlink flag, name, previous name, world, rank, flags, (online: a string, a byte, an int), a string. */
    private static byte[] record(int unlink, String name, String previous, int world, int rank, int flags) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(unlink);
        out.writeBytes(name + "\0" + previous + "\0");
        out.writeShort(world);
        out.writeByte(rank);
        out.writeByte(flags);
        if (world > 0) {
            out.writeBytes("\0\0");
            out.writeInt(0);
        }
        out.writeBytes("\0");
        return bytes.toByteArray();
    }
}
