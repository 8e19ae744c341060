package unnamed;

/**
 * Handles the menu of a component; components are built with one.
 */
public class MenuHandler2 {
}
