package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.runelite.mp.GameStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The update server: the client connects to the stand-in at the world's address, loads the archives
 * through its loading stages and shows the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateServerTest {
    /** Starts the client as the launcher does and runs its main loop until the test ends it. */
    private static Thread startClient() throws Exception {
        ShadowLog.stream = System.out;
        client game = CoreTest.startClient();
        Thread loop = new Thread(game::run, "game client");
        loop.start();
        return loop;
    }

    private static void stop(Thread loop) throws InterruptedException {
        client.shutdownRequested = true;
        loop.join(5000);
    }

    @Test
    public void aResponseWhoseCrcDoesNotMatchIsAskedForAgain() throws Exception {
        try (GameStandIn server = new GameStandIn()) {
            Thread loop = startClient();
            // The huffman group with a crc it does not have: its answer fails the check.
            SceneBuilder.mapIndex.storeRequest(null, 10, 1, 12345, (byte) 0, true, (short) 0);
            for (long end = System.currentTimeMillis() + 30000; server.output.stream()
                    .filter(line -> line.startsWith("update: 10/1 ")).count() < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            stop(loop);
            // Asked for again on a new connection, which first sent the key the answers are XORed with.
            String log = String.join("\n", server.output);
            assertTrue(log, log.matches("(?s).*update: 10/1 .*update: key \\d+.*update: 10/1 .*"));
            assertTrue(SceneBuilder.mapIndex.crcErrorCount != 0);
        }
    }

    @Test
    public void loadingAgainstTheStandInReachesTheLoginScreen() throws Exception {
        try (GameStandIn server = new GameStandIn()) {
            Thread loop = startClient();
            for (long end = System.currentTimeMillis() + 90000; client.gameState * 318300915 != 10
                    && loop.isAlive() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            // A few frames of the login screen.
            Thread.sleep(500);
            assertTrue("the main loop failed", loop.isAlive());
            stop(loop);
            assertEquals(10, client.gameState * 318300915);
            assertTrue(FieldType2.ready);
            // The fonts came from the stand-in's glyph sets and the title image from its JPEG.
            assertNotNull(FileCache.cacheIndex);
            assertEquals(383, ScriptOpcodes.cache.width);
        }
    }
}
