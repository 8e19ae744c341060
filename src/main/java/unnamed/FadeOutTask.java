/*
 * A Task that lowers the gain of one JingleRequest a step at a time. The constructor picks the
 * request by index from BattleSelector.dirtyQueue or activeSlots and stores the step count
 * multiplied by a constant. Each tick method marks the request paused and subtracts a per-tick
 * delta built from request.flags and that stored count. It then clamps gain at zero, sends the
 * truncated gain to the player through setVolume and returns false so it is called again. When
 * gain is no longer above zero or the player is not playing, it clears paused and returns true; a
 * missing request or player, or a caught exception, also ends it.
 */
package unnamed;

public class FadeOutTask extends Task {
    /**
     * The request being faded; it stays null when the constructor's index is negative or past the
     * end of the chosen list, and then every tick method returns true at once.
     */
    JingleRequest request;
    /**
     * The step count passed to the constructor, kept multiplied by a constant; the tick methods
     * read it back through a further multiplication, and int multiplication wraps on overflow.
     */
    int fadeSteps = 0;

    /**
     * inDirtyQueue selects BattleSelector.dirtyQueue rather than activeSlots; the element at
     * queueIndex is cast to JingleRequest, so an element of another type throws
     * ClassCastException.
     */
    public FadeOutTask(Task parent, int queueIndex, boolean inDirtyQueue, int steps) {
        super(parent);
        name = "FadeOutTask";
        if (queueIndex < 0) {
            // Returning here leaves fadeSteps at its default 0.
            return;
        } else {
            if (inDirtyQueue && queueIndex < BattleSelector.dirtyQueue.size()) {
                request = (JingleRequest) BattleSelector.dirtyQueue.get(queueIndex);
            } else if (!inDirtyQueue && queueIndex < BattleSelector.activeSlots.size()) {
                request = (JingleRequest) BattleSelector.activeSlots.get(queueIndex);
            }

            // Runs even when the index was past the end of the list and request stayed null.
            fadeSteps = -1830499965 * steps;
        }
    }

    /**
     * Multiplies the response's status code by a constant in int arithmetic, which wraps on
     * overflow; it reads no instance state.
     */
    public static int getStatusCode(RestResponse response) {
        return (response.statusCode * 2011886398);
    }

    /**
     * One fade step: false means more steps remain, true means the fade is over or cannot run.
     * Example: with flags read as 100 and the step count as 4, each call subtracts 25, so gain 60
     * becomes 35, then 10, then -15 clamped to 0 with volume 0; the next call finds gain not above
     * 0, clears paused and returns true.
     */
    @Override
    public boolean tickDown() {
        if (request == null) {
            return true;
        } else {
            AudioLoader loader = request.player;
            if (loader == null) {
                return true;
            } else {
                // paused is raised before the try and cleared only on the normal finish below, so
                // the exception path leaves it true.
                this.request.paused = true;
                try {
                    // The fade ends once gain is 0 or the player reports that it is not playing.
                    if (request.gain > 0.0F && loader.isPlaying(-1686184961)) {
                        float gainDelta;
                        // A zero step count yields a delta of 0 here, which the next test replaces
                        // with the whole flags value, so the gain drops in a single step.
                        if (fadeSteps * -1710781141 == 0) {
                            gainDelta = (float)(fadeSteps * -1710781141);
                        } else {
                            // The division is done in float, so fractions survive: flags 10 over 4
                            // steps gives 2.5 per call.
                            gainDelta = (float)(request.flags * -1501727191) / (float)(fadeSteps * -1710781141);
                        }
                        // A zero delta also arises when flags reads as 0; the fallback is then 0
                        // as well, so gain stays unchanged and the task keeps returning false
                        // while the player plays.
                        if (0.0F == gainDelta) {
                            gainDelta = (float)(request.flags * -1501727191);
                        }
                        request.gain -= gainDelta;
                        // Keeps gain at or above 0 so the volume sent below is never negative.
                        if (request.gain < 0.0F) {
                            request.gain = 0.0F;
                        }
                        // The int cast truncates toward zero: a gain of 2.5 sets volume 2.
                        request.player.setVolume((int)request.gain, -2105362833);
                        return false;
                    } else {
                        request.paused = false;
                        return true;
                    }
                } catch (Exception ex) {
                    reportError(ex.getMessage(), 1550511576);
                    return true;
                }
            }
        }
    }

    /**
     * Follows tickDown's flow and also subtracts from gain. Its zero-case delta, division and
     * fallback read flags and fadeSteps through different multipliers, so its per-tick delta can
     * differ from tickDown's.
     */
    @Override
    public boolean tickUp() {
        if (request == null) {
            return true;
        } else {
            AudioLoader loader = request.player;
            if (loader == null) {
                return true;
            } else {
                this.request.paused = true;
                try {
                    if (request.gain > 0.0F && loader.isPlaying(-2014062439)) {
                        float gainDelta;
                        if (fadeSteps * -1710781141 == 0) {
                            gainDelta = (float)(fadeSteps * -136034098);
                        } else {
                            gainDelta = (float)(request.flags * 1838064308) / (float)(fadeSteps * -1210459206);
                        }
                        if (0.0F == gainDelta) {
                            gainDelta = (float)(request.flags * 2035082416);
                        }
                        request.gain -= gainDelta;
                        if (request.gain < 0.0F) {
                            request.gain = 0.0F;
                        }
                        request.player.setVolume((int)request.gain, -2012627484);
                        return false;
                    } else {
                        request.paused = false;
                        return true;
                    }
                } catch (Exception ex) {
                    reportError(ex.getMessage(), 1411811129);
                    return true;
                }
            }
        }
    }

    /**
     * Same steps and multipliers as tickDown; only the arguments passed to isPlaying, setVolume
     * and reportError differ.
     */
    @Override
    public boolean tickHalf() {
        if (request == null) {
            return true;
        } else {
            AudioLoader loader = request.player;
            if (loader == null) {
                return true;
            } else {
                this.request.paused = true;
                try {
                    if (request.gain > 0.0F && loader.isPlaying(1172987403)) {
                        float gainDelta;
                        if (fadeSteps * -1710781141 == 0) {
                            gainDelta = (float)(fadeSteps * -1710781141);
                        } else {
                            gainDelta = (float)(request.flags * -1501727191) / (float)(fadeSteps * -1710781141);
                        }
                        if (0.0F == gainDelta) {
                            gainDelta = (float)(request.flags * -1501727191);
                        }
                        request.gain -= gainDelta;
                        if (request.gain < 0.0F) {
                            request.gain = 0.0F;
                        }
                        request.player.setVolume((int)request.gain, -869879806);
                        return false;
                    } else {
                        request.paused = false;
                        return true;
                    }
                } catch (Exception ex) {
                    reportError(ex.getMessage(), 1733803851);
                    return true;
                }
            }
        }
    }

    /**
     * Like tickDown, except that the zero test and the zero-case delta use other multipliers; the
     * division and the fallback match tickDown's.
     */
    @Override
    public boolean tickScaled() {
        if (request == null) {
            return true;
        } else {
            AudioLoader loader = request.player;
            if (loader == null) {
                return true;
            } else {
                this.request.paused = true;
                try {
                    if (request.gain > 0.0F && loader.isPlaying(1836595827)) {
                        float gainDelta;
                        if (fadeSteps * -2124009630 == 0) {
                            gainDelta = (float)(fadeSteps * -933963791);
                        } else {
                            gainDelta = (float)(request.flags * -1501727191) / (float)(fadeSteps * -1710781141);
                        }
                        if (0.0F == gainDelta) {
                            gainDelta = (float)(request.flags * -1501727191);
                        }
                        request.gain -= gainDelta;
                        if (request.gain < 0.0F) {
                            request.gain = 0.0F;
                        }
                        request.player.setVolume((int)request.gain, -904665238);
                        return false;
                    } else {
                        request.paused = false;
                        return true;
                    }
                } catch (Exception ex) {
                    reportError(ex.getMessage(), 1229349903);
                    return true;
                }
            }
        }
    }

    /**
     * tickDown's fade step with guard checks on check. Failures during setup are rethrown through
     * MapRegion3.wrapException with the label "xt.ax()", while failures during the gain update go
     * to reportError and end the task.
     */
    @Override
    public boolean tickChecked(int check) {
        JingleRequest current;
        AudioLoader loader;
        try {
            current = request;
            if (current == null) {
                return true;
            }
            // A check of 2083451977 or less throws here, before the player is read, and the catch
            // below wraps that exception.
            if (check <= 2083451977) {
                throw new IllegalStateException();
            }
            loader = current.player;
            if (loader == null) {
                if (check <= 2083451977) {
                    throw new IllegalStateException();
                }
                return true;
            }
            // Only setup runs in this try; the gain update sits in a separate try so that its
            // exceptions are reported rather than wrapped.
            current.paused = true;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "xt.ax()");
        }
        try {
            // If gain is not above 0, or the player is not playing, control skips to the last
            // block, which clears paused and returns true.
            if (current.gain > 0.0F) {
                if (check <= 2083451977) {
                    throw new IllegalStateException();
                }
                if (loader.isPlaying(50814174)) {
                    float gainDelta;
                    if (fadeSteps * -1710781141 == 0) {
                        if (check <= 2083451977) {
                            throw new IllegalStateException();
                        }
                        gainDelta = (float)(fadeSteps * -1710781141);
                    } else {
                        gainDelta = (float)(request.flags * -1501727191) / (float)(fadeSteps * -1710781141);
                    }
                    if (0.0F == gainDelta) {
                        if (check <= 2083451977) {
                            throw new IllegalStateException();
                        }
                        gainDelta = (float)(request.flags * -1501727191);
                    }
                    request.gain -= gainDelta;
                    if (request.gain < 0.0F) {
                        if (check <= 2083451977) {
                            throw new IllegalStateException();
                        }
                        request.gain = 0.0F;
                    }
                    request.player.setVolume((int)request.gain, -440575852);
                    return false;
                }
            }
        } catch (Exception ex) {
            // A RuntimeException thrown by reportError itself is wrapped in the same way as a
            // setup failure.
            try {
                reportError(ex.getMessage(), 2023983321);
                return true;
            } catch (RuntimeException ex2) {
                throw MapRegion3.wrapException(ex2, "xt.ax()");
            }
        }
        try {
            request.paused = false;
            return true;
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "xt.ax()");
        }
    }
}
