package unnamed;

public class MenuHandler2 {
}
