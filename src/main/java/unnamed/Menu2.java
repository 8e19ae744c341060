package unnamed;

public class Menu2 {
}
