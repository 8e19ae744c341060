/*
 * Maps an input in 0..1 onto a piecewise-linear curve through evenly spaced sample values, and
 * clamps inputs outside that range to 0 or 1.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class ArrayInterpolator implements Interpolator {
  private final float STEP;
  private final float[] VALUES;

  protected ArrayInterpolator(float[] values) {
    this.VALUES = values;
    this.STEP = 1f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1f) {
      return 1f;
    }
    if (input <= 0f) {
      return 0f;
    }

    // With five values STEP is 0.25, so input 0.6 gives position 2 and weight 0.4, which lands 40%
    // of the way from VALUES[2] to VALUES[3].
    int position = Math.min((int) (input * (VALUES.length - 1)), VALUES.length-2);
    float quantized = position * STEP;
    float diff = input - quantized;
    float weight = diff / STEP;
    return VALUES[position] + weight * (VALUES[position + 1] - VALUES[position]);
  }
}
