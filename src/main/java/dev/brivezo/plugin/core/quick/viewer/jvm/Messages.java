package dev.brivezo.plugin.core.quick.viewer.jvm;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import lombok.extern.slf4j.Slf4j;

/**
 * Resources bundle loader for UI localization.
 *
 * <p>Callers pass the resolved {@link Locale} to {@link #use(Locale)}; until then
 * {@link Locale#ENGLISH} is used.
 *
 * <p>The bundle is loaded with a no-fallback control, so a request for {@code de_CH} falls back to
 * {@code de} then to the root bundle without consulting the system default locale.
 */
@Slf4j
public final class Messages {

    static final String BUNDLE = "dev.brivezo.plugin.core.quick.viewer.jvm.messages";

    private static final ResourceBundle.Control NO_SYSTEM_FALLBACK = ResourceBundle.Control
        .getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private static volatile Locale locale = Locale.ENGLISH;
    /**
     * If the English bundle cannot be found, class initialisation fails.
     */
    private static volatile ResourceBundle bundle = load(Locale.ENGLISH);

    private Messages() {
    }

    /** Switch the active locale. {@code null} falls back to {@link Locale#ENGLISH}. */
    public static void use(Locale language) {
        Locale target = language == null ? Locale.ENGLISH : language;
        // Load before assigning anything, so a failed load leaves both the bundle and the locale
        // as they were.
        bundle = load(target);
        locale = target;
    }

    /** Currently active locale. */
    public static Locale locale() {
        return locale;
    }

    /** Translate {@code key}. Returns the key itself when the key is missing. */
    public static String tr(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException _) {
            log.warn("Missing message: {}", key);
            return key;
        }
    }

    /** Translate {@code key} and substitute {@code args} into the pattern via {@link MessageFormat}. */
    public static String tr(String key, Object... args) {
        String pattern = tr(key);
        // Without arguments the pattern is returned unformatted, so MessageFormat quoting such as
        // doubled apostrophes is not collapsed here.
        if (args == null || args.length == 0) {
            return pattern;
        }
        try {
            return new MessageFormat(pattern, locale).format(args);
        } catch (IllegalArgumentException e) {
            log.warn("Malformed message {}: {}", key, e.getMessage());
            return pattern;
        }
    }

    static ResourceBundle load(Locale language) {
        // Uses this class's own loader, so the bundle resolves from the plugin's classpath.
        return ResourceBundle.getBundle(BUNDLE, language, Messages.class.getClassLoader(), NO_SYSTEM_FALLBACK);
    }
}
