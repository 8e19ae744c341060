package unnamed;

/**
 * Limits of a component's text input: longest text, most lines and the input mode. Values are
 * kept times a multiplier (maxLength -31083425, maxLines 83426287, inputMode -902355773).
 */
public class InputConstraints {

    int maxLength;

    int maxLines;

    int inputMode;

    InputConstraints() {
    }
}
