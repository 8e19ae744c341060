package unnamed;

public class StringLookup {
}
