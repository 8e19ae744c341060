package unnamed;

/**
 * Static home of the progress of a timed motion. An instance holds one sampled value.
 */
public class Interpolation2 {
    double sampleValue;

    // How far the motion has run, 0 at its start cycle to 1 once its duration has passed.
    static double fraction(ScriptOpcodes3 motion, int guard) {
        if (motion.duration <= 0) {
            return 1.0D;
        }
        double t = (double) (client.cycle - motion.startCycle) / (double) motion.duration;
        return t < 0.0D ? 0.0D : (t > 1.0D ? 1.0D : t);
    }

    static double interpolate(ScriptOpcodes3 motion, int guard) {
        return fraction(motion, guard);
    }

    /**
     * An actor's step after turning (AngleTable.updateScene): its movement sequence becomes the one
     * its movement state asks for (walk while steps are queued, else idle); the model poses with it
     * while no action sequence plays.
     */
    static void blend(WorldView2 view, Actor3 actor, int guard) {
        PathState.setRoute(actor.movementSequence, actor.getMovementState(guard), guard);
    }
}
