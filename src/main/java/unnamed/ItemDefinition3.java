package unnamed;

public class ItemDefinition3 {
}
