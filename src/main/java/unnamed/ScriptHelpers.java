package unnamed;

public class ScriptHelpers {
}
