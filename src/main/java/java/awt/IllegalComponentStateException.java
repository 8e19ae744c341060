package java.awt;

public class IllegalComponentStateException extends IllegalStateException {
    private static final long serialVersionUID = -1889339587208144238L;

    public IllegalComponentStateException(String s) {
        super(s);
    }
}
