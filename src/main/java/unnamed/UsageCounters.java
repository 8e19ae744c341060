package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The CPU-time counters the usage meter may read.
 */
public class UsageCounters {

    UsageCounters() {
    }

    static List<UsageCounter> available() {
        return Collections.singletonList(new UsageCounter());
    }
}
