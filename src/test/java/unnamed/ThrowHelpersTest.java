package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The throw helpers game code, the GL facade and the look-and-feel call under joined names.
 */
@RunWith(RobolectricTestRunner.class)
public class ThrowHelpersTest {
    @Test
    public void argCheckerJoinsBothParts() {
        try {
            ArgChecker.fail("Unsupported buffer ", Integer.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unsupported buffer class java.lang.Integer", e.getMessage());
        }
    }

    @Test
    public void badRadixNamesTheValue() {
        try {
            IllegalArgThrower.throwIllegalArgument("", 37);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("37", e.getMessage());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void animatorRejectsZeroDuration() {
        new Animator(0, null, null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void animatorRejectsZeroResolution() {
        new Animator(100, null, null).setResolution(0);
    }

    @Test(expected = NullPointerException.class)
    public void bezierRejectsControlPointOutsideUnitSquare() {
        new CubicBezierInterpolator(1.5f, 0f, 0.5f, 1f);
    }
}
