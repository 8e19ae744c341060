/*
 * Describes one change in a component hierarchy. It records the component that changed, that
 * component's parent, and a bit mask of what changed. Event ids run from 1400 to 1402, while the
 * change flags are separate bit values meant to be combined.
 */
package java.awt.event;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;

public class HierarchyEvent extends AWTEvent
{
  public final static int ANCESTOR_MOVED         = 1401;
  public final static int ANCESTOR_RESIZED       = 1402;
  /**
   * Flags are single bits (1, 2, 4) that can be OR-ed into changeFlags, so PARENT_CHANGED |
   * SHOWING_CHANGED gives 5.
   */
  public final static int DISPLAYABILITY_CHANGED = 2;
  public final static int HIERARCHY_CHANGED      = 1400;
  public final static int HIERARCHY_FIRST        = 1400;
  public final static int HIERARCHY_LAST         = 1402;
  public final static int PARENT_CHANGED         = 1;
  public final static int SHOWING_CHANGED        = 4;

  private final static long serialVersionUID = -5337576970038043502L;
  
  private final Component changed;
  private final Container changedParent;
  private final long changeFlags;

  public HierarchyEvent( Component component, int id, Component changed, Container changedParent, long changeFlags )
  {
    super( component, id );
    this.changed = changed;
    this.changedParent = changedParent;
    this.changeFlags = changeFlags;
  }

  public HierarchyEvent( Component component, int id, Component changed, Container changedParent )
  {
    // Passes 0 so that no change flag is set.
    this( component, id, changed, changedParent, 0 );
  }

  public long getChangeFlags()
  {
    return changeFlags;
  }

  public Component getChanged()
  {
    return changed;
  }

  public Container getChangedParent()
  { 
    return changedParent;
  }
  
  public Component getComponent()
  {
    // Gives null instead of failing a cast when the source is not a Component.
    return source instanceof Component ? (Component)source : null;
  }
}
