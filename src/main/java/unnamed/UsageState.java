package unnamed;

/**
 * The usage meter's last reading and its time, stored times a multiplier; the start values
 * decode to -1 (no reading yet).
 */
public class UsageState {

    static long lastTime = -8913913616840729413L;
    static long lastValue = -7373290464820209631L;

    UsageState() {
    }
}
