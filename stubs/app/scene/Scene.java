// Engine stand-in: an engine scene, as a scene host gives it.
package app.scene;

public class Scene {
}
