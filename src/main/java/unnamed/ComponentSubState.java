package unnamed;

/**
 * The type-specific part of a type 11 component: a revision that goes up each time the component's
 * type data becomes ready (prepare), and per stage the revision that stage last handled. Stage 3
 * is the child layout: after the children are laid out the current revision is recorded there.
 * Callers reach the same object under several names. A click on the component either opens the
 * link text (mode 0) or sends the three values (mode 1).
 */
public class ComponentSubState {
    int revision;
    final int[] stageRevisions = new int[4];
    int mode;
    int[] values;
    int offset;
    String text;

    void advance() {
        ++this.revision;
    }

    // The stage records (this object).
    ComponentSubState withSize(int guard) {
        return this;
    }

    ComponentSubState getOrigin(int guard) {
        return this;
    }

    ComponentSubState getTracker(int guard) {
        return this;
    }

    ComponentSubState getAnimation(int guard) {
        return this;
    }

    ComponentSubState getSlot(int guard) {
        return this;
    }

    // The current revision.
    int getRegion(byte guard) {
        return this.revision;
    }

    int getExtent(byte guard) {
        return this.revision;
    }

    int getRevision(byte guard) {
        return this.revision;
    }

    int getFrame(byte guard) {
        return this.revision;
    }

    int getValue(byte guard) {
        return this.revision;
    }

    // Records the revision a stage has handled.
    void setTile(int stage, int value, int guard) {
        this.stageRevisions[stage] = value;
    }

    void withPos(int stage, int value, int guard) {
        this.stageRevisions[stage] = value;
    }

    void mark(int stage, int value, int guard) {
        this.stageRevisions[stage] = value;
    }

    void setValue(int stage, int value, int guard) {
        this.stageRevisions[stage] = value;
    }

    void setState(int stage, int value, int guard) {
        this.stageRevisions[stage] = value;
    }
}
