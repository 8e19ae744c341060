package unnamed;

import java.util.EventListener;

/**
 * Single callback receiving each Event; EventListener adds no methods.
 */
public interface SelectionListener extends EventListener {
    void onEvent(Event event);
}
