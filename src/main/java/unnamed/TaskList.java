/*
 * Runs a list of child tasks side by side, giving each one a run per call and removing it once it
 * reports completion. If a completing child also answers isFinished with true, the list takes that
 * child's result through finishWith and stops at once. Otherwise any follow-up task from takeNext
 * is queued and the child's result is copied. The list reports completion when no children remain.
 * A static quicksort for paired key and value arrays lives here too.
 */
package unnamed;

import java.util.ArrayList;

public class TaskList extends Task {
    public static final int DEFAULT_PRIORITY = 25;

    /**
     * The caller's list is stored by reference, so the removals and additions below change that
     * same list.
     */
    ArrayList children;

    public TaskList(Task parent, ArrayList children) {
        super(parent);
        this.children = children;
        name = "ConcurrentMidiTask";
    }

    // quicksort of keys, moving the paired values along
    static void sortByKey(float[] keys, int[] values, int lo, int hi, int guard) {
        // lo and hi are inclusive indexes and the order is ascending; a range of zero or one
        // element returns at once. guard must stay below 894001075, and both recursive calls
        // respect that.
        if (lo < hi) {
            try {
                if (guard >= 894001075) {
                    throw new IllegalStateException();
                }
                // The middle key is swapped to hi and used as pivot. Only keys strictly smaller
                // move to the front, so keys equal to the pivot end up on its right. Example: keys
                // [3, 1, 2] with values [30, 10, 20] pick pivot 1 and none is smaller, so the
                // pivot lands at 0. A second pass then sorts positions 1 to 2, giving [1, 2, 3]
                // and [10, 20, 30].
                int mid = (lo + hi) / 2;
                float pivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = pivot;
                int tmpValue = values[mid];
                values[mid] = values[hi];
                values[hi] = tmpValue;
                int store = lo;
                for (int j = lo; j < hi; ++j) {
                    if (guard >= 894001075) {
                        throw new IllegalStateException();
                    }
                    float cur = keys[j];
                    if (cur < pivot) {
                        if (guard >= 894001075) {
                            throw new IllegalStateException();
                        }
                        keys[j] = keys[store];
                        keys[store] = cur;
                        int tmp = values[j];
                        values[j] = values[store];
                        values[store] = tmp;
                        ++store;
                    }
                }
                // Puts the pivot and its value at store, its final place; every key before store
                // is smaller.
                keys[hi] = keys[store];
                keys[store] = pivot;
                values[hi] = values[store];
                values[store] = tmpValue;
                sortByKey(keys, values, lo, store - 1, 610780019);
                sortByKey(keys, values, store + 1, hi, 185871857);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "wz.ay()");
            }
        }
    }

    @Override
    public boolean runTasks() {
        // Each call gives every child one run through runTasksChecked. A null entry or a completed
        // child is removed, and i steps back so the entry shifted into that slot is not skipped. A
        // follow-up task is added at the end and, because the loop rereads size, runs in this same
        // pass. Children not yet done stay for the next call, and an empty list returns true at
        // once.
        for (int i = 0; i < children.size(); i++) {
            Task task = (Task) children.get(i);
            if (task == null) {
                children.remove(i);
                i--;
            } else if (task.runTasksChecked(2088610257)) {
                // A finished child ends the whole list: its result goes to finishWith, the
                // remaining children are dropped unrun and true is returned.
                if (task.isFinished((byte) -120)) {
                    finishWith(task.takeResult(1808939106), 2039400560);
                    children.clear();
                    return true;
                }
                // takeNext is called twice, once to test and once to add, so the added task is
                // whatever the second call returns.
                if (task.takeNext((byte) 8) != null) {
                    children.add(task.takeNext((byte) 18));
                }
                // Each completing child overwrites this, so afterwards it holds the result of the
                // last child that completed.
                result = task.result;
                children.remove(i);
                i--;
            }
        }
        return children.isEmpty();
    }

    @Override
    public boolean runTasksFast() {
        // Same loop as runTasks; only the constant arguments of the child calls differ.
        for (int i = 0; i < children.size(); i++) {
            Task task = (Task) children.get(i);
            if (task == null) {
                children.remove(i);
                i--;
            } else if (task.runTasksChecked(2089104845)) {
                if (task.isFinished((byte) 9)) {
                    finishWith(task.takeResult(1564792131), 1708829284);
                    children.clear();
                    return true;
                }
                if (task.takeNext((byte) 19) != null) {
                    children.add(task.takeNext((byte) -52));
                }
                result = task.result;
                children.remove(i);
                i--;
            }
        }
        return children.isEmpty();
    }

    @Override
    public boolean runTasksSafe() {
        // Same loop as runTasks; only the constant arguments of the child calls differ.
        for (int i = 0; i < children.size(); i++) {
            Task task = (Task) children.get(i);
            if (task == null) {
                children.remove(i);
                i--;
            } else if (task.runTasksChecked(2142349302)) {
                if (task.isFinished((byte) -77)) {
                    finishWith(task.takeResult(1851168995), 1789070203);
                    children.clear();
                    return true;
                }
                if (task.takeNext((byte) -26) != null) {
                    children.add(task.takeNext((byte) 24));
                }
                result = task.result;
                children.remove(i);
                i--;
            }
        }
        return children.isEmpty();
    }

    @Override
    public boolean runTasksQuiet() {
        // Same loop as runTasks; only the constant arguments of the child calls differ.
        for (int i = 0; i < children.size(); i++) {
            Task task = (Task) children.get(i);
            if (task == null) {
                children.remove(i);
                i--;
            } else if (task.runTasksChecked(2106704017)) {
                if (task.isFinished((byte) -74)) {
                    finishWith(task.takeResult(1952879525), 1980816569);
                    children.clear();
                    return true;
                }
                if (task.takeNext((byte) 22) != null) {
                    children.add(task.takeNext((byte) -13));
                }
                result = task.result;
                children.remove(i);
                i--;
            }
        }
        return children.isEmpty();
    }

    @Override
    public boolean runTasksChecked(int guard) {
        // Same loop as runTasks, but guard must exceed 2083451977 to remove a null entry, queue a
        // follow-up task or report an empty list. Otherwise an IllegalStateException is thrown,
        // and any RuntimeException leaves through MapRegion3.wrapException. Every call shown in
        // this class passes a value above that threshold, so nested lists run through the normal
        // path.
        try {
            for (int i = 0; i < children.size(); i++) {
                Task task = (Task) children.get(i);
                if (task == null) {
                    if (guard > 2083451977) {
                        children.remove(i);
                        i--;
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (task.runTasksChecked(2143982308)) {
                    if (task.isFinished((byte) 29)) {
                        finishWith(task.takeResult(1476583843), 1866460288);
                        children.clear();
                        return true;
                    }
                    if (task.takeNext((byte) -35) != null) {
                        if (guard > 2083451977) {
                            children.add(task.takeNext((byte) 60));
                        } else {
                            throw new IllegalStateException();
                        }
                    }
                    result = task.result;
                    children.remove(i);
                    i--;
                }
            }
            if (children.isEmpty()) {
                if (guard > 2083451977) {
                    return true;
                }
                throw new IllegalStateException();
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "wz.ax()");
        }
    }
}
