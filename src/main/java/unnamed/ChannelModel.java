/*
 * Declares a model of FoldRegion items addressed by visible index, with size, capacity, lookup
 * from a position, visible and enabled flags, and registration of property-change listeners.
 */
package unnamed;

import java.beans.PropertyChangeListener;

public interface ChannelModel {
  boolean isIndexValid(int visibleIndex);

  int findIndex(int position, boolean checkHeight);

  int getOffset(int visibleIndex);

  int size();

  int getCapacity();

  boolean isVisible();

  boolean isEnabled();

  FoldRegion getItem(int visibleIndex);

  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);
}
