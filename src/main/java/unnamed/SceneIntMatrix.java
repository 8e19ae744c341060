package unnamed;

import java.util.BitSet;

/**
 * Entry of MidiSequence.noteMap for one program (bank and patch): the time of its first sounding
 * note and the set of note keys (0-127) the sequence plays with it.
 */
public class SceneIntMatrix extends LinkedNode3 {

    final int time;
    final BitSet keys = new BitSet(128);

    SceneIntMatrix(int time) {
        this.time = time;
    }
}
