package unnamed;

public class SpotAnimDefinition {
}
