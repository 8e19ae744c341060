/*
 * Abstract audio channel linked through LinkedNode3 that leaves rendering, mixing, navigation and
 * volume to subclasses. The final render methods check enabled on every call: when it is set they
 * write samples into the caller's buffer, and when it is cleared they call skip with the same
 * count, so the channel's position keeps moving without producing output. A static helper clears
 * the unmarked faces of a model.
 */
package unnamed;

public abstract class Channel extends LinkedNode3 {

    /**
     * Volatile, so a change made on another thread is seen by the next render call.
     */
    volatile boolean enabled = true;
    int priority;
    Channel next3;
    NodeState source;

    protected Channel() {

    }

    /**
     * Clears every face whose index is not marked in the shared Model2.faceFlags table. That table
     * must hold at least faceCount elements.
     */
    public static void clearFlags(Model2 model) {
        if (model == null) {
            model.rotateY270Ccw();
        }

        for (int i = 0; i < model.faceCount; ++i) {
            if (!Model2.faceFlags[i]) {
                model.clearEntry(i);
            }
        }

    }

    int getMaxVolume() {
        return 255;
    }

    int getMinVolume() {
        return 255;
    }

    int getDefault() {
        return 660480469;
    }

    /**
     * renderRight and renderMono below behave identically; each passes offset and count straight
     * to writeSamples.
     */
    final void renderLeft(int[] samples, int offset, int count) {
        if (this.enabled) {
            this.writeSamples(samples, offset, count);
        } else {
            this.skip(count);
        }

    }

    final void renderRight(int[] samples, int offset, int count) {
        if (this.enabled) {
            this.writeSamples(samples, offset, count);
        } else {
            this.skip(count);
        }

    }

    final void renderMono(int[] samples, int offset, int count) {
        if (this.enabled) {
            this.writeSamples(samples, offset, count);
        } else {
            this.skip(count);
        }

    }

    protected abstract int getLength();

    protected abstract void writeSamples(int[] samples, int offset, int count);

    protected abstract Channel getSplit();

    protected abstract Channel getHead();

    protected abstract void skip(int count);

    protected abstract int getCount();

    protected abstract void mixSamples(int[] samples, int offset, int count);

    protected abstract Channel getNext3();

    protected abstract Channel copy();

    protected abstract void mixSamplesAt(int[] samples, int offset, int count);

    protected abstract Channel getPrevious2();

    protected abstract void readSamples(int[] samples, int offset, int count);

    protected abstract void setVolume(int volume);

    protected abstract void setPan(int pan);

    protected abstract int getVolume();

    protected abstract Channel getTail();

    protected abstract void setPosition(int position);

    protected abstract Channel getMirror();

}
