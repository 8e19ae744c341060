package unnamed;

public class ModularInt {
}
