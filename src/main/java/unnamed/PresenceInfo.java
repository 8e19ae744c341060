/*
 * JNA structure holding six native callback pointers for presence events: ready, disconnected,
 * errored, join, spectate and join request. JNA lays the fields out in memory in the order that
 * getFieldOrder returns. That list must name every public field exactly and follow the native
 * struct's member order, or the pointers will land in the wrong slots. equals and hashCode compare
 * the six callback references, so two instances match only when they hold the same callbacks.
 */
package unnamed;

import com.sun.jna.Callback;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PresenceInfo extends Structure {
    /**
     * Built once and wrapped as unmodifiable, so getFieldOrder can return the same list every
     * time.
     */
    private static final List<String> fieldOrder = Collections.unmodifiableList(Arrays.asList("ready", "disconnected", "errored", "joinGame", "spectateGame", "joinRequest"));
    public ReadyCallback ready;

    public interface ReadyCallback extends Callback {}

    public StateCallback disconnected;

    public interface StateCallback extends Callback {}

    
    public StateCallback errored;

    public GameCallback joinGame;

    public interface GameCallback extends Callback {}

    public GameCallback spectateGame;

    
    public JoinRequestCallback joinRequest;

    public interface JoinRequestCallback extends Callback {}
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PresenceInfo)) return false;
        PresenceInfo other = (PresenceInfo) obj;
        return Objects.equals(ready, other.ready) &&
               Objects.equals(disconnected, other.disconnected) &&
               Objects.equals(errored, other.errored) &&
               Objects.equals(joinGame, other.joinGame) &&
               Objects.equals(spectateGame, other.spectateGame) &&
               Objects.equals(joinRequest, other.joinRequest);
    }

    @Override
    protected List<String> getFieldOrder() {
        return fieldOrder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ready, disconnected, errored, joinGame, spectateGame, joinRequest);
    }
}
