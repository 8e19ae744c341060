package unnamed;

public class DrawDispatcher {
}
