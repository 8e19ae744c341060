package unnamed;

/**
 * One piece of a code template: literal text, a placeholder the user fills in, or a variable
 * that repeats the value of the placeholder of the same name.
 */
abstract class TemplateSegment {
    private final String text;

    TemplateSegment(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }

    static final class Literal extends TemplateSegment {
        Literal(String text) {
            super(text);
        }
    }

    static final class Placeholder extends TemplateSegment {
        Placeholder(String name) {
            super(name);
        }
    }

    static final class Variable extends TemplateSegment {
        Variable(String name) {
            super(name);
        }
    }
}
