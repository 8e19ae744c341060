package unnamed;

/**
 * How a spot animation entity draws its model: the animation length in frames, whether the model
 * is flagged, the orientation (adjustment) and scale (setting) applied to it and its vertical offset.
 */
public final class SpotAnimStyle {
    final int animationLength;
    final int modelFlag;
    final int adjustment;
    final int setting;
    final int verticalOffset;

    SpotAnimStyle(int animationLength, int modelFlag, int adjustment, int setting, int verticalOffset) {
        this.animationLength = animationLength;
        this.modelFlag = modelFlag;
        this.adjustment = adjustment;
        this.setting = setting;
        this.verticalOffset = verticalOffset;
    }

    int getAnimationLength(int guard) {
        return this.animationLength;
    }

    /** 1 when the built model is to be flagged. */
    int getModelFlag(int guard) {
        return this.modelFlag;
    }

    int getAdjustment(int guard) {
        return this.adjustment;
    }

    int getSetting(int guard) {
        return this.setting;
    }

    int getVerticalOffset(byte guard) {
        return this.verticalOffset;
    }
}
