package unnamed;

public class DrawTargets {
}
