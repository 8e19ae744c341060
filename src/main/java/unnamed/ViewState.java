package unnamed;

/**
 * A view rectangle; the fields are stored multiplied (see TextureMaskSet.createViewState).
 */
public class ViewState {
    int minX;
    int minY;
    int maxX;
    int maxY;

    ViewState() {
    }
}
