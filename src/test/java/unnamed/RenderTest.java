/*
 * Exercises the software rasterizer on a 64 by 64 pixel and depth surface that is rebuilt before
 * each test. The drawing covers rectangle fills and sprite blits with and without a clip, lit
 * single-triangle models with depth testing and facing, a one-tile scene under both face backends,
 * and textured faces at the clip bottom and over transparent texels. Two further groups check the
 * Matrix4 pool and CircularArc's extents and midpoint. Rasterizer2 and Rasterizer3 keep static
 * state, so surface() resets the target, backend, clipping, viewport and palette. Tests that swap
 * the texture source put it back in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rendering: the software renderer draws sprites, fills, lit models with depth and a small scene
 * into a pixel array the test reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTest {
    private static final int SIZE = 64;
    private int[] pixels;
    private float[] depth;

    @Before
    public void surface() {
        pixels = new int[SIZE * SIZE];
        depth = new float[SIZE * SIZE];
        // Binds both arrays as the render target. Every later draw writes into these fields, so
        // assertions read the same arrays.
        Rasterizer2.drawPixels(pixels, SIZE, SIZE, depth);
        // setTextured picks between the two face backends. Each test starts from false and
        // switches to true when it needs the depth-tested one.
        Rasterizer2.setTextured(false);
        Rasterizer2.renderTarget.clipping = false;
        Rasterizer2.initViewport();
        // Fills hslPalette, which lit faces index by their colour values. Assertions compare
        // pixels against its entries.
        Rasterizer2.buildPalette(0.8);
    }

    @Test
    public void spriteAndFilledShapeDrawnIntoPixelBuffer() {
        // The fill covers x 1 to 3 and y 2 to 3, so (3, 3) is inside and (4, 3) is just past the
        // right edge. Fills write with full alpha, 0xff00ff00, while the sprite below copies its
        // values as they are.
        Rasterizer3.fillRect(1, 2, 3, 2, 0x00ff00);
        // A 2 by 2 sprite at (10, 10). The pixel under its zero texel, (11, 10), reads 0.
        new Bitmap2(new int[] {0xff0000, 0, 0, 0x0000ff}, 2, 2).draw(10, 10);

        assertEquals(0xff00ff00, pixels[1 + 2 * SIZE]);
        assertEquals(0xff00ff00, pixels[3 + 3 * SIZE]);
        assertEquals(0, pixels[4 + 3 * SIZE]);
        assertEquals(0xff0000, pixels[10 + 10 * SIZE]);
        assertEquals(0x0000ff, pixels[11 + 11 * SIZE]);
        assertEquals(0, pixels[11 + 10 * SIZE]);
    }

    @Test
    public void drawsHonourTheClip() {
        // The clip spans 2 to 6 on both axes, with 6 itself outside: (6, 5) and (5, 6) stay empty
        // while (5, 5) is drawn.
        Rasterizer3.setClip(2, 2, 6, 6);
        Rasterizer3.fillRect(0, 0, 10, 10, 0x123456);
        new Bitmap2(new int[] {7, 7, 7, 7}, 2, 2).draw(5, 5);

        assertEquals(0, pixels[1 + 1 * SIZE]);
        assertEquals(0xff123456, pixels[2 + 2 * SIZE]);
        assertEquals(0, pixels[6 + 5 * SIZE]);
        assertEquals(7, pixels[5 + 5 * SIZE]);
        assertEquals(0, pixels[5 + 6 * SIZE]);
    }

    @Test
    public void modelDrawnWithDepth() {
        // The depth-tested face backend (the "zbuf" setting) draws while a depth buffer is attached.
        Rasterizer2.setTextured(true);
        // The two colours differ only in their top field (4 against 40), so near and far light to
        // different palette entries.
        Model2 near = triangle(4 << 10 | 7 << 7 | 100);
        Model2 far = triangle(40 << 10 | 7 << 7 | 100);
        int centre = SIZE / 2 + SIZE / 2 * SIZE;
        draw(far, 2000);
        // Drawn alone, the far triangle covers the centre.
        assertEquals(Rasterizer2.hslPalette[far.faceColors1[0]], pixels[centre]);
        draw(near, 1000);
        // Redrawn at z 2000 after the near one at 1000, the far triangle fails the depth test at
        // the centre.
        draw(far, 2000);

        assertEquals(Rasterizer2.hslPalette[near.faceColors1[0]], pixels[centre]);
        assertNotEquals(pixels[centre], Rasterizer2.hslPalette[far.faceColors1[0]]);
        // The depth buffer holds 1 / z of the nearest face, here 1 / 1000 = 0.001, and a larger
        // value wins.
        assertEquals(0.001f, depth[centre], 0.0001f);
        // (2, 2) lies outside the triangle's projected area.
        assertEquals(0, pixels[2 + 2 * SIZE]);
    }

    @Test
    public void facesTurnedAwayAreNotDrawn() {
        Model2 model = triangle(4 << 10 | 7 << 7 | 100);
        // Swapping the last two indices reverses the winding, so the face is turned away and
        // culled.
        model.indices2 = new int[] {2};
        model.indices3 = new int[] {1};
        draw(model, 1000);

        assertEquals(0, pixels[SIZE / 2 + SIZE / 2 * SIZE]);
    }

    @Test
    public void sceneBuiltAndDrawnByEitherFaceBackend() {
        for (boolean zbuf : new boolean[] {false, true}) {
            // surface() is rerun on each pass because the first pass leaves pixels and depth
            // already drawn.
            surface();
            Rasterizer2.setTextured(zbuf);
            Camera scene = new Camera(true, 1, 4, 4, 0, DrawOptions.DEFAULT, new int[1][5][5]);
            int floor = 20 << 10 | 7 << 7 | 80;
            scene.addTile(0, 1, 1, 0, 0, -1, 0, 0, 0, 0, floor, floor, floor, floor, 0, 0, 0, 0, 0x336633, 0);
            Model2 object = triangle(4 << 10 | 7 << 7 | 100);
            // Places the triangle as an object on tile (1, 1). The call reports whether it was
            // added.
            assertTrue(scene.addObject(0, 1, 1, 0, 1, 1, object, 0, 1L, 10));
            // The floor reaches past both sides of the view.
            scene.renderView(192, -20, -300, 0, 0, 0, SIZE, SIZE, false);

            assertEquals(Rasterizer2.hslPalette[floor], pixels[3 + 55 * SIZE]);
            assertEquals(Rasterizer2.hslPalette[object.faceColors1[0]], pixels[32 + 40 * SIZE]);
            // Row 60 lies below the floor's projected edge, so it stays empty.
            assertEquals(0, pixels[3 + 60 * SIZE]);
        }
    }

    @Test
    public void smoothTexturedFaceStopsAtTheClipBottom() {
        // The clip is wider than it is high, and the face reaches row 60.
        Rasterizer3.setClip(0, 0, SIZE, SIZE / 2);
        // Rerun after setClip, as surface() does after binding the target, so the viewport is set
        // up from the new half-height clip.
        Rasterizer2.initViewport();
        int[] texels = new int[128 * 128];
        Arrays.fill(texels, 0xffffff);
        // The texture source is static, so it is saved here and restored in finally even if the
        // draw throws.
        FileIndex saved = Rasterizer2.renderTarget.textures;
        Rasterizer2.renderTarget.textures = textures(texels, true);
        try {
            Rasterizer2.textureBackend.drawFaceSmooth(10, 60, 60, 32, 8, 56, 1, 1, 1, 100, 100, 100,
                    0, 100, 0, 0, 0, 100, 100, 100, 100, 0);
        } finally {
            Rasterizer2.renderTarget.textures = saved;
        }

        // Row 31 is the last row inside the clip, and the face reaches it.
        assertNotEquals(0, pixels[32 + 31 * SIZE]);
        // Every pixel from row 32 on stays 0, although the face runs down to row 60.
        for (int i = SIZE / 2 * SIZE; i < pixels.length; i++) {
            assertEquals(0, pixels[i]);
        }
    }

    @Test
    public void perspectiveTexturedFaceSkipsTransparentTexels() {
        // A texture that is not opaque: its zero texels are holes that keep the pixel behind.
        Rasterizer2.setTextured(true);
        int[] texels = new int[128 * 128];
        // Odd texels are white and even ones are zero, so the holes are spread over the whole
        // texture.
        for (int i = 1; i < texels.length; i += 2) {
            texels[i] = 0xffffff;
        }
        // A non-zero background, so pixels left untouched by holes are told apart from pixels
        // written with 0.
        Arrays.fill(pixels, 0x123456);
        FileIndex saved = Rasterizer2.renderTarget.textures;
        // A non-opaque source, so zero texels are skipped rather than drawn as black.
        Rasterizer2.renderTarget.textures = textures(texels, false);
        try {
            Rasterizer2.drawQuad(10, 60, 60, 32, 8, 56, 1, 1, 1, 100, 100, 100,
                    0, 100, 0, 0, 0, 100, 100, 100, 100, 0);
        } finally {
            Rasterizer2.renderTarget.textures = saved;
        }

        int drawn = 0;
        for (int pixel : pixels) {
            // No pixel may be 0: a hole keeps 0x123456, and a drawn texel is white.
            assertNotEquals(0, pixel);
            drawn += pixel != 0x123456 ? 1 : 0;
        }
        assertTrue(drawn > 0);
    }

    @Test
    public void pooledMatricesComeBackAsIdentity() {
        // The pool is static and may hold matrices from earlier tests, so it is drained to 0
        // first. poolCount is read in stored form.
        while (Matrix4.poolCount * 492200229 > 0) {
            Matrix4.acquire();
        }
        Matrix4 a = new Matrix4();
        Matrix4 b = new Matrix4();
        Matrix4 c = new Matrix4();
        // Each matrix is changed away from identity before it goes back, so the checks below show
        // that the pool resets them.
        a.m30 = 5f;
        b.m00 = 5f;
        c.m12 = 5f;
        c.dispose();
        // dispose, free and releaseToPool all return a matrix to the pool, giving 3 in it.
        b.free();
        Matrix4.releaseToPool(a);
        assertEquals(3, Matrix4.poolCount * 492200229);

        // Matrices come back last in, first out: a went in last and comes out first, then b, then
        // c.
        assertSame(a, Matrix4.takeIdentity());
        assertSame(b, Matrix4.obtainIdentity());
        assertSame(c, Matrix4.takeIdentity());
        assertEquals(0, Matrix4.poolCount * 492200229);
        assertEquals(0f, a.m30, 0f);
        assertEquals(1f, b.m00, 0f);
        assertEquals(0f, c.m12, 0f);
        // The pool holds 16; a matrix disposed into a full pool is dropped.
        for (int i = 0; i <= 16; i++) {
            new Matrix4().dispose();
        }
        assertEquals(16, Matrix4.poolCount * 492200229);
    }

    @Test
    public void circularArcExtentsFollowItsBaseValues() {
        // No duration: the arc is at its end, so each extent is the second base value.
        CircularArc arc = new CircularArc(0, 0, 10, 0, 0, 30, 0, 0, 0, 0);

        assertEquals(30, arc.getOffset());
        assertEquals(30, arc.getHeight());
        assertEquals(30, arc.getLength());
    }

    @Test
    public void circularArcThroughAHorizontalChordKeepsToItsCircle() {
        // Centre (10, 20), radius 5: the first arc's first chord is horizontal, the second arc
        // runs the other way, so there the second chord is. Both pass (14, 23) halfway.
        int[][] arcs = {{7, 24, 13, 24, 13, 16}, {13, 16, 13, 24, 7, 24}};
        for (int[] p : arcs) {
            // With no duration the arc is already at its end, the point passed fourth and fifth.
            CircularArc end = new CircularArc(p[0], p[1], 0, p[4], p[5], 0, p[2], p[3], 0, 0);
            // It starts one cycle back over 2 cycles, so at the current cycle it is halfway.
            CircularArc half = new CircularArc(p[0], p[1], 0, p[4], p[5], 0, p[2], p[3], client.cycle - 1, 2);

            assertEquals(p[4], end.getCount());
            assertEquals(p[5], end.getCapacity());
            assertEquals(14, half.getValueAt(0));
            assertEquals(23, half.getLimit(0));
        }
    }

    /** A texture source holding one texture; an opaque one draws its zero texels as black. */
    private static FileIndex textures(int[] texels, boolean opaque) {
        return new FileIndex() {
            // Only contains varies with opaque. Every index and sub-index returns the same texels,
            // so any texture id the face uses resolves to this array.
            public boolean contains(int index, int subIndex) { return opaque; }
            public int[] getEntries(int index) { return texels; }
            public int[] getEntries(int index, int subIndex) { return texels; }
            public boolean isValid(int index) { return true; }
            public boolean isLoaded(int index) { return true; }
            public int getDefaultOffset(int index) { return 0; }
            public int getOffset(int index, int subIndex) { return 0; }
        };
    }

    /** One flat triangle facing the camera, lit from the front. */
    private static Model2 triangle(int hsl) {
        Model model = new Model();
        model.vertexCount = 3;
        // The vertices are (-50, -50), (0, 50) and (50, -50), all at z 0. The order 0, 1, 2 faces
        // the camera, and swapping the last two turns the face away.
        model.verticesX = new int[] {-50, 0, 50};
        model.verticesY = new int[] {-50, 50, -50};
        model.verticesZ = new int[3];
        model.faceCount = 1;
        model.indices1 = new int[] {0};
        model.indices2 = new int[] {1};
        model.indices3 = new int[] {2};
        model.faceColors = new short[] {(short) hsl};
        model.faceRenderTypes = new byte[] {1};
        // light turns the raw Model into the drawable Model2 whose faceColors1 hold palette
        // indices.
        return model.light(64, 768, 0, 0, -50);
    }

    private static void draw(Model2 model, int z) {
        Matrix4 camera = new Matrix4();
        // An identity camera, so the model is drawn straight ahead at depth z. The triangle's
        // centre falls on the middle of the surface.
        camera.loadIdentity();
        model.draw(0, camera, 0, 0, z);
    }
}
