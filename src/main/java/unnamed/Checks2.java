package unnamed;

public class Checks2 {
}
