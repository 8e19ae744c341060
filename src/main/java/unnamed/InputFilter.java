package unnamed;

public class InputFilter {
}
