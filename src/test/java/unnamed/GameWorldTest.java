package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import android.view.InputDevice;
import android.view.MotionEvent;
import net.runelite.mp.GameStandIn;
import net.runelite.mp.InputHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The game connection against the game server stand-in, through the client's main loop: the login,
 * the region and the player it sends, and walking.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {
    private Thread loop;
    private GameStandIn server;

    /** The client started as the launcher starts it, on the stand-in's world, run until its login screen. */
    @Before
    public void startAtTheLoginScreen() throws Exception {
        server = new GameStandIn();
        // No game connection and no region yet, as in a fresh client (an earlier test leaves its own).
        client.connection = null;
        Node2.sequenceCounter = 0;
        CurveUtil.counter = 0;
        client game = CoreTest.startClient();
        loop = new Thread(game::run, "game client");
        loop.start();
        waitFor(() -> client.gameState * 318300915 == 10);
    }

    @After
    public void stop() throws InterruptedException {
        client.shutdownRequested = true;
        loop.join(5000);
        server.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** What the login button does with the name and password typed. */
    private static void logIn(String name, String password) throws InterruptedException {
        ScriptParams.username = name;
        ScriptParams.setText(password);
        FileCache.attemptLogin(0);
        waitFor(() -> client.gameState * 318300915 != 20);
    }

    private static ActorGroup localPlayer() {
        return client.playerList.players[client.localPlayerIndex * -1018167837];
    }

    @Test
    public void wrongPasswordShowsTheLoginScreenPageOfItsReplyCode() throws Exception {
        logIn("tester", "wrong");
        // Reply code 3: back on the login screen, at the page dispatchPacket gives it.
        assertEquals(10, client.gameState * 318300915);
        assertEquals(3, client.lastParam0);
        assertEquals(3, ScriptParams.menuState * -505219877);
        assertNull(client.connection);
    }

    @Test
    public void loginLoadsTheRegionAndPlacesThePlayer() throws Exception {
        logIn("tester", "letmein");
        assertTrue(client.loggedIn);
        assertNotNull(client.connection.getCurrentWriter(0));
        // The map of the region around the start tile (3222, 3222) is loaded and applied: in game.
        waitFor(() -> client.gameState * 318300915 == 30);
        assertEquals((3222 / 8 - 6) * 8, IntSetting.instance.baseX * 1765402079);
        assertEquals((3222 / 8 - 6) * 8, IntSetting.instance.baseY * -520787235);
        assertNotNull(client.camera);
        assertEquals(3222, localPlayer().position.x * -1474767161);
        assertEquals(3222, localPlayer().position.y * -130746461);
    }

    @Test
    public void aLostConnectionInGameShowsTheLoginScreenWithTheLoopRunningAndTheWorldComesBack() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        server.close();
        // The drop handler's state 40 logs in again; the server away, the login screen shows.
        waitFor(() -> client.gameState * 318300915 == 10);
        Thread.sleep(200);
        assertTrue(loop.isAlive());
        // The server back on its port: a login loads the map again over a new update connection.
        server = new GameStandIn(server.port);
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        assertTrue(server.output.stream().anyMatch(line -> line.startsWith("update: ")));
    }

    @Test
    public void inGameTheFrameShowsTheGroundInItsFloorColour() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        // The stand-in's floor is green (4c8c3c): below the horizon the frame shows it, lit.
        RasterProvider frame = (RasterProvider) client.bufferProvider;
        BooleanSupplier ground = () -> {
            int pixel = frame.getPixels()[frame.getWidth() / 2 + frame.getHeight() * 3 / 4 * frame.getWidth()];
            return (pixel >> 8 & 255) > (pixel >> 16 & 255) && (pixel >> 8 & 255) > (pixel & 255);
        };
        waitFor(ground);
        // As the host copies the buffer (under its lock, every 16 ms), each copy is a whole frame: ground, never black.
        for (int copy = 0; copy < 20; copy++, Thread.sleep(16)) {
            synchronized (frame) {
                assertTrue(ground.getAsBoolean());
            }
        }
    }

    @Test
    public void inGameTheFrameShowsThePlayerWhereTheCameraFollowsHim() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        // The stand-in's player wears a red box (kit 0, model 0). In a frame of the world (the ground
        // green below the middle) he stands in the middle, so above its centre the frame shows red
        // (seen once: the next frame is drawn into the same pixels).
        RasterProvider frame = (RasterProvider) client.bufferProvider;
        boolean[] seen = {false};
        waitFor(() -> {
            int[] pixels = frame.getPixels();
            int ground = pixels[frame.getWidth() / 2 + frame.getHeight() * 3 / 4 * frame.getWidth()];
            boolean red = false;
            for (int y = frame.getHeight() / 5; y < frame.getHeight() / 2; y++) {
                for (int x = frame.getWidth() * 2 / 5; x < frame.getWidth() * 3 / 5; x++) {
                    int pixel = pixels[x + y * frame.getWidth()];
                    red |= (pixel >> 16 & 255) > 2 * (pixel >> 8 & 255) && (pixel >> 16 & 255) > 2 * (pixel & 255);
                }
            }
            return seen[0] |= red && (ground >> 8 & 255) > (ground >> 16 & 255);
        });
    }

    /**
     * A finger's tap on the app's window where the 765 by 503 game frame shows the point (x, y): down,
     * held a moment (the frames see the pointer there), up.
     */
    private static void tap(InputHost host, int x, int y) throws InterruptedException {
        float[][] at = {{x * host.getWidth() / 765f, y * host.getHeight() / 503f}};
        host.send(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, at, 0, 0, -1, 0);
        Thread.sleep(100);
        host.send(MotionEvent.ACTION_UP, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, at, 0, 0, -1, 0);
    }

    /**
     * Waits until the player stands on the tile, his walk's destination, and his drawn actor (the fine
     * position the scene and the camera read), seen between tiles, ends in its middle.
     */
    private static void walkedTo(int x, int y) throws InterruptedException {
        int baseX = IntSetting.instance.baseX * 1765402079;
        int baseY = IntSetting.instance.baseY * -520787235;
        waitFor(() -> localPlayer().position.x * -1474767161 == x && localPlayer().position.y * -130746461 == y);
        assertEquals(x - baseX, client.destinationX * 1388387417);
        assertEquals(y - baseY, client.destinationY * 329144091);
        Link drawn = (Link) IntSetting.instance.players.get(client.localPlayerIndex * -1018167837);
        boolean[] between = {false};
        waitFor(() -> (between[0] |= (drawn.x * -645472107 & 127) != 64 || (drawn.y * -1037253057 & 127) != 64)
                && drawn.x * -645472107 == (x - baseX) * 128 + 64 && drawn.y * -1037253057 == (y - baseY) * 128 + 64);
    }

    @Test
    public void aTapOnTheGroundWalksThePlayerToThatTileOneStepATick() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        try (InputHost host = new InputHost(new java.awt.Container())) {
            // The camera looks north from behind the player, who stands in the frame's middle. Above
            // the ground is the sky, no tile: a tap there walks nowhere.
            int destination = client.destinationX;
            tap(host, 100, 20);
            Thread.sleep(1000);
            assertEquals(destination, client.destinationX);
            assertEquals(3222, localPlayer().position.x * -1474767161);
            assertEquals(3222, localPlayer().position.y * -130746461);
            // Straight below him: two tiles south, walked one step a tick.
            tap(host, 382, 420);
            waitFor(() -> localPlayer().position.y * -130746461 != 3222);
            assertEquals(3222, localPlayer().position.x * -1474767161);
            assertEquals(3221, localPlayer().position.y * -130746461);
            walkedTo(3222, 3220);
            // To his right and a little below: the tile south-east of him.
            tap(host, 570, 330);
            walkedTo(3223, 3219);
        }
    }

    @Test
    public void inGameTheSoundLineKeepsReceivingBytes() throws Exception {
        AtomicInteger audio = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> audio.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            logIn("tester", "letmein");
            waitFor(() -> client.gameState * 318300915 == 30);
            // The audio stage's mixer, pumped every 10 ms, goes on playing through the sound line to an
            // AudioTrack: every second brings more bytes.
            for (int second = 0; second < 4; second++) {
                int before = audio.get();
                Thread.sleep(1000);
                assertTrue("no sound bytes in second " + second, audio.get() > before);
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}
