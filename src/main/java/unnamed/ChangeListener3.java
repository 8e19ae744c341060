package unnamed;

public class ChangeListener3 {
}
