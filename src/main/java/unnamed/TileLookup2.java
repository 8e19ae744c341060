package unnamed;

public class TileLookup2 {
}
