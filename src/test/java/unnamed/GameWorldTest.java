package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import net.runelite.mp.GameStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void aLostConnectionInGameShowsTheLoginScreenWithTheLoopRunning() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        server.close();
        waitFor(() -> client.gameState * 318300915 == 10);
        Thread.sleep(200);
        assertTrue(loop.isAlive());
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

    @Test
    public void aTapOnATileWalksThePlayerThereOneStepATick() throws Exception {
        logIn("tester", "letmein");
        waitFor(() -> client.gameState * 318300915 == 30);
        int baseX = IntSetting.instance.baseX * 1765402079;
        int baseY = IntSetting.instance.baseY * -520787235;
        client.clickMinimap(3225 - baseX, 3220 - baseY, 0, 0);
        waitFor(() -> localPlayer().position.x * -1474767161 != 3222);
        assertEquals(3223, localPlayer().position.x * -1474767161);
        assertEquals(3221, localPlayer().position.y * -130746461);
        waitFor(() -> localPlayer().position.x * -1474767161 == 3225);
        assertEquals(3220, localPlayer().position.y * -130746461);
        // The drawn actor (the fine position the scene and the camera read) walks after him: seen
        // between tiles, it ends in the middle of his tile.
        Link drawn = (Link) IntSetting.instance.players.get(client.localPlayerIndex * -1018167837);
        boolean[] between = {false};
        waitFor(() -> (between[0] |= (drawn.x * -645472107 & 127) != 64)
                && drawn.x * -645472107 == (3225 - baseX) * 128 + 64 && drawn.y * -1037253057 == (3220 - baseY) * 128 + 64);
    }
}
