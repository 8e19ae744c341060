package unnamed;

/**
 * What a location (scene object) becomes in the scene graph: a model built once from its
 * definition, or an animated location (StringConstants) that builds its model per frame.
 */
public abstract class SceneEntity extends Renderable {

    protected SceneEntity() {
    }
}
