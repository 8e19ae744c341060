package unnamed;

public class ElementDispatcher {
}
