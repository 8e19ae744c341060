package unnamed;

/**
 * A scene entity that is a model with bounds: the shadow under a location is sized from them.
 */
public interface SceneModel {

    /** Works out the model's bounding cylinder (radius and heights). */
    void calculateBoundsCylinder();

    /** Length of the model's largest vertex vector, after calculateBoundsCylinder. */
    int getXYZMag();
}
