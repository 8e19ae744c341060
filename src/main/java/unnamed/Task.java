package unnamed;

/**
 * A step of a sequence run once per cycle until it reports done. A task may carry a follow-on task
 * that replaces it when it completes, and may end the sequence it runs in with a result.
 *
 * Each kind of task implements its step under its own name; the other names lead to it: every
 * no-argument step runs the guarded step, and each guarded step not overridden passes on to the
 * next one, down to a task with nothing to do, which is done at once.
 */
public class Task {
    static final int STEP_GUARD = 2143982308;

    /**
     * The task that takes this one's place once it completes, or null.
     */
    Task next;
    String name;
    Object result;
    boolean finished;
    /**
     * Set by a task whose own work is complete.
     */
    boolean done;
    String error;

    Task(Task next) {
        this.next = next;
    }

    Task takeNext(byte guard) {
        return this.next;
    }

    Object takeResult(int guard) {
        return this.result;
    }

    /**
     * Ends the whole sequence with this result.
     */
    void finishWith(Object result, int guard) {
        this.result = result;
        this.finished = true;
    }

    boolean isFinished(byte guard) {
        return this.finished;
    }

    /**
     * A step that failed ends the sequence without a result.
     */
    void reportError(String message, int guard) {
        this.error = message;
        client.logger.warn("{} failed: {}", this.name, message);
        finishWith(null, guard);
    }

    void fail(String message, int guard) {
        reportError(message, guard);
    }

    public boolean runTasksChecked(int guard) {
        return execute(guard);
    }

    public boolean execute(int guard) {
        return flushPendingChecked(guard);
    }

    public boolean flushPendingChecked(int guard) {
        return checkExpired(guard);
    }

    public boolean checkExpired(int guard) {
        return tickWithDelay(guard);
    }

    public boolean tickWithDelay(int guard) {
        return tickChecked(guard);
    }

    public boolean tickChecked(int guard) {
        return true;
    }

    public boolean runTasks() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean runTasksFast() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean runTasksSafe() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean runTasksQuiet() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean isReady() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean isDone() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean hasElapsed() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean isExpired() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean perform() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean process() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean advance() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean step() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean update() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tick() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickFast() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickSlow() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickNormal() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickDown() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickUp() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickHalf() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean tickScaled() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean flushPending() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean drainPending() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean transferPending() {
        return runTasksChecked(STEP_GUARD);
    }

    public boolean moveToActive() {
        return runTasksChecked(STEP_GUARD);
    }
}
