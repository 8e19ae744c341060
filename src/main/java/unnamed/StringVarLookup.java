package unnamed;

public class StringVarLookup {
}
