package unnamed;

import java.util.EventObject;

/**
 * PopupEvent class represents events occurring in PopupConfig.
 * 
 * @see PopupConfig
 */
public class PopupEvent extends EventObject {

  /**
   * The two states a popup event can report.
   */
  public enum PopupState {
    POPUP_SHOWN, POPUP_HIDDEN;
  }

  /**
   * Stored as passed in, with no null check.
   */
  private PopupState state;

  /**
   * Creates event with given config object and state.
   * 
   * @param popupConfig
   *        PopupConfig that event relates to.
   * @param state
   *        State of the popup.
   */
  public PopupEvent(PopupConfig popupConfig, PopupState state) {
    super(popupConfig);
    this.state = state;
  }

}
