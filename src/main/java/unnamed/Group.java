package unnamed;

import java.util.PriorityQueue;

/**
 * Work shared by the QueueDrainTask callables of one run: the queue of PacketBuffer2 requests they
 * drain.
 */
public class Group {

    final PriorityQueue queue = new PriorityQueue();

    /**
     * Target ids above 0 name an actor of the world view's list as index + 1; the others hold the
     * index as -index - 1, which this undoes.
     */
    static int toIndex(int targetId, byte guard) {
        return -targetId - 1;
    }
}
