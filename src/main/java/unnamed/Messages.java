package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Messages {

    /**
     * Looks up the key as the full class name plus "." plus key. ResourceBundle.getString throws
     * MissingResourceException when the entry is absent.
     */
    public static String formatMessage(Locale locale, String baseName, Class<?> type, String key, Object... args) {

        ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);

        MessageFormat format = new MessageFormat(bundle.getString(type.getName() + "." + key), locale);
        // The pattern is parsed with the locale so numbers and dates in the arguments are formatted for it.
        format.setLocale(locale);
        return format.format(args);
    }
}
