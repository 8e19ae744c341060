/*
 * Computes CAM16 viewing conditions once, in create, from a white point, an adapting luminance, a
 * background L*, a surround intensity and whether the illuminant is discounted, and keeps the
 * results as final fields read through getters. create maps the white point to cone responses with
 * ColorMath.ADAPTATION_MATRIX, then derives the surround factors, the degree of adaptation and the
 * luminance-adaptation factor. From these it works out the background induction factors and the
 * white's adapted responses. DEFAULT_APPEARANCE is built through create when the class is
 * initialised.
 */
package unnamed;

/**
 * Viewing-condition parameters derived from a white point, the adapting luminance, the background
 * lightness and the surround.
 */
final class ColorAppearanceModel {

  /** Default conditions: background L* of 50, surround 2.0, illuminant not discounted. */
  static final ColorAppearanceModel DEFAULT_APPEARANCE =
      create(
          ColorMath.WHITE_POINT,
          (float) (ColorMath.yFromLstar(50.0f) * 63.66197723675813 / 100.0),
          50,
          2.0f,
          false);

  /**
   * Only create calls this private constructor; every value is stored as given, and the discounted
   * array is kept by reference.
   */
  private ColorAppearanceModel(float adaptingLuminance, float brightness, float nbb, float ncb, float impact, float surround, float[] discounted, float flFactor, float flRoot, float zFactor) {
    this.adaptingLuminance = adaptingLuminance;
    this.brightness = brightness;
    this.nbb = nbb;
    this.ncb = ncb;
    this.impact = impact;
    this.surround = surround;
    this.discountedRgb = discounted;
    this.flFactor = flFactor;
    this.flRoot = flRoot;
    this.zFactor = zFactor;
  }

  static ColorAppearanceModel create(
      float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surroundIntensity, boolean discountingIlluminant) {
    // Each white cone response is one row of the adaptation matrix multiplied by the white point's
    // X, Y and Z.
    float rW =
        whitePoint[0] * ColorMath.ADAPTATION_MATRIX[0][0]
            + whitePoint[1] * ColorMath.ADAPTATION_MATRIX[0][1]
            + whitePoint[2] * ColorMath.ADAPTATION_MATRIX[0][2];
    float gW =
        whitePoint[0] * ColorMath.ADAPTATION_MATRIX[1][0]
            + whitePoint[1] * ColorMath.ADAPTATION_MATRIX[1][1]
            + whitePoint[2] * ColorMath.ADAPTATION_MATRIX[1][2];
    float bW =
        whitePoint[0] * ColorMath.ADAPTATION_MATRIX[2][0]
            + whitePoint[1] * ColorMath.ADAPTATION_MATRIX[2][1]
            + whitePoint[2] * ColorMath.ADAPTATION_MATRIX[2][2];
    // A surround intensity of 2.0 gives f = 1.0 and c = lerp(0.59, 0.69, 1.0) = 0.69; intensity
    // 1.0 gives f = 0.9 and c = 0.59; intensity 0 gives f = 0.8 and c = 0.525.
    float f = 0.8f + surroundIntensity / 10.0f;
    float c =
        f >= 0.9
            ? ColorMath.lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f)
            : ColorMath.lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
    float d = discountingIlluminant
        ? 1.0f
        : f * (1.0f - 0.2777778f * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
    // The clamp keeps d between 0 and 1; under the default conditions, f = 1.0 and a luminance of
    // about 11.73 give d of about 0.845, which is already inside that range.
    d = (double) d > 1.0 ? 1.0f : d < 0.0 ? 0.0f : d;
    // With d = 1 each factor is 100 divided by the white's response, which normalises it fully;
    // with d = 0 each factor is 1 and the response is left unchanged.
    float rgbD0 = d * (100.0f / rW) + 1.0f - d;
    float rgbD1 = d * (100.0f / gW) + 1.0f - d;
    float rgbD2 = d * (100.0f / bW) + 1.0f - d;
    float[] rgbD = {rgbD0, rgbD1, rgbD2};
    // k falls from 1 toward 0 as luminance rises; at zero luminance fl is 0, which makes every
    // rgbA entry and the value a zero as well.
    float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    float k4 = k * k * k * k;
    float k4F = 1.0f - k4;
    float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0);

    // For a background L* of 50 the luminance is about 18.42, so with a white Y of 100, n is about
    // 0.184, z about 1.91 and nbb about 1.02; ncb is set equal to nbb.
    float n = ColorMath.yFromLstar(backgroundLstar) / whitePoint[1];
    float z = 1.48f + (float) Math.sqrt(n);
    float nbb = 0.725f / (float) Math.pow(n, 0.2);
    float ncb = nbb;
    float[] rgbAFactors = {
        (float) Math.pow((fl * rgbD[0] * rW) / 100.0, 0.42),
        (float) Math.pow((fl * rgbD[1] * gW) / 100.0, 0.42),
        (float) Math.pow((fl * rgbD[2] * bW) / 100.0, 0.42)
    };
    // Each adapted response is a saturating curve of its power-law factor: it is 0 when the factor
    // is 0 and approaches 400 as the factor grows.
    float[] rgbA = {
        (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
        (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
        (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)
    };
    float a = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
    // Arguments are matched by position: n goes to adaptingLuminance, a to brightness, c to impact
    // and f to surround, so those getters return these values.
    return new ColorAppearanceModel(n, a, nbb, ncb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
  }

  float getBrightness() {
    return brightness;
  }

  float getImpact() {
    return impact;
  }

  float getFlFactor() {
    return flFactor;
  }

  float getFlRoot() {
    return flRoot;
  }

  float getAdaptingLuminance() {
    return adaptingLuminance;
  }

  float getNbb() {
    return nbb;
  }

  float getSurround() {
    return surround;
  }

  float getNcb() {
    return ncb;
  }

  float[] getDiscountedRgb() {
    return discountedRgb;
  }

  float getZFactor() {
    return zFactor;
  }

  private final float adaptingLuminance;
  private final float brightness;
  private final float nbb;
  private final float ncb;
  private final float impact;
  private final float surround;
  /**
   * getDiscountedRgb returns this same array, so a caller that writes into it changes the model's
   * stored factors.
   */
  private final float[] discountedRgb;
  private final float flFactor;
  private final float flRoot;
  private final float zFactor;
}
