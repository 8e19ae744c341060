package unnamed;

public class CompareOptions {
}
