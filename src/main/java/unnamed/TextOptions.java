/*
 * Declares a completion item that exposes an indexed, counted list of options and can build a
 * SearchResult view for a text component. The nested Option holds a value, a label and an enabled
 * flag and renders them as text.
 */
package unnamed;

import javax.swing.text.JTextComponent;

public interface TextOptions extends CompletionItem {

  Option getOption(int i);

  boolean isActive();

  SearchResult createView(JTextComponent editor, boolean includeItemDescription);

  int getCount();

  public static class Option {

      private String title;
      private String label;
      private Object value;
      private boolean enabled;

      /**
       * The two-argument form leaves the option disabled.
       */
      public Option(final Object value, final String label) {
          this(value, label, false);
      }

      public Option(final Object value, final String label, final boolean enabled) {
          this.label = label;
          this.value = value;
          this.enabled = enabled;
      }

      public String getTitle() {
          return title;
      }

      public String getLabel() {
          return label;
      }

      public String getValueString() {
          // The value is converted on every call; a null value yields null rather than the text
          // null.
          return value == null ? null : value.toString();
      }

      public boolean isEnabled() {
          return enabled;
      }

      @Override
      public String toString() {
          // Value text and label are joined by one space only when both are present: value 5 with
          // label Five gives 5 Five, label alone gives Five, and both null give an empty string.
          StringBuilder sb = new StringBuilder();
          if (getValueString() != null) {
              sb.append(getValueString());
          }
          if (getLabel() != null) {
              if (getValueString() != null) {
                  sb.append(' ');
              }
              sb.append(getLabel());
          }
          return sb.toString();
      }
  }
}
