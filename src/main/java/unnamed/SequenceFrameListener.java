package unnamed;

/**
 * Told about the frames an animation sequence plays (WeightedSpawner plays the frame's sounds).
 */
public interface SequenceFrameListener {

    void onFrameStart(AnimationSequence animationSequence, int frame);

    void onFrameUpdate(AnimationSequence animationSequence, int frame);

    void onFrameEnd(AnimationSequence animationSequence, int frame);

    void onFrame(AnimationSequence animationSequence, int frame);

    void handleFrame(AnimationSequence animationSequence, int frame, int packedMips);
}
