/*
 * Carries one immutable adjustment: the kind of change, the resulting value and whether the value
 * is still in motion. The event source is handed back as the adjustable.
 */
package java.awt.event;

import java.awt.AWTEvent;

public class AdjustmentEvent extends AWTEvent
{
  /**
   * The first, last and value-changed ids are all 601, so the adjustment id range holds exactly
   * one id.
   */
  public final static int ADJUSTMENT_FIRST           = 601;
  public final static int ADJUSTMENT_LAST            = 601;
  public final static int ADJUSTMENT_VALUE_CHANGED   = 601;
  /**
   * Adjustment types are their own code space, apart from ids; the constructor stores whatever
   * type it is given without checking it against these five.
   */
  public final static int BLOCK_DECREMENT            = 3;
  public final static int BLOCK_INCREMENT            = 4;
  public final static int TRACK                      = 5;
  public final static int UNIT_DECREMENT             = 2;
  public final static int UNIT_INCREMENT             = 1;

  private final static long serialVersionUID = 5700290645205279921L;

  private final boolean isAdjusting;
  private final int adjustmentType, value;

  public AdjustmentEvent( Object source, int id, int adjustmentType, int value, boolean isAdjusting )
  {
    super( source, id );
    this.adjustmentType = adjustmentType;
    this.value = value;
    this.isAdjusting = isAdjusting;
  }

  public AdjustmentEvent( Object source, int id, int adjustmentType, int value )
  {
    // Shorthand that records the value as settled, not still adjusting.
    this( source, id, adjustmentType, value, false );
  }
  
  public Object getAdjustable()
  {
    return source;
  }

  public int getAdjustmentType()
  {
    return adjustmentType;
  }

  public int getValue()
  {
    return value;
  }

  public boolean getValueIsAdjusting()
  {
    return isAdjusting;
  }
}
