/*
 * Tests Messages, which translates keys, returns unknown keys unchanged, formats arguments for the
 * active locale and switches locale. The locale is shared static state, so every test is reset to
 * English afterwards.
 */
package dev.brivezo.plugin.core.quick.viewer.jvm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MessagesTest {

    @AfterEach
    void restoreLocale() {
        Messages.use(Locale.ENGLISH);
    }

    @Test
    void translatesKeyAndReturnsMissingKeyAsItself() {
        assertEquals("Open preview", Messages.tr("viewer.open"));
        assertEquals("viewer.missing", Messages.tr("viewer.missing"));
    }

    @Test
    void formatsArgumentsInActiveLocale() {
        assertEquals("Can't show more than 1,500 lines.", Messages.tr("viewer.limit", 1500));
        // With no arguments the raw pattern comes back, doubled quote and placeholder kept.
        assertEquals("Can''t show more than {0} lines.", Messages.tr("viewer.limit", new Object[0]));
        // An unknown key that looks like a broken pattern is returned as is, even with arguments.
        assertEquals("{0", Messages.tr("{0", 1));
        Messages.use(Locale.GERMAN);
        assertEquals("Über 1.500 Zeilen geht's nicht.", Messages.tr("viewer.limit", 1500));
    }

    @Test
    void switchesLocaleWithoutSystemFallback() {
        Messages.use(null);
        assertEquals(Locale.ENGLISH, Messages.locale());
        Messages.use(Locale.of("de", "CH"));
        assertEquals("Vorschau öffnen", Messages.tr("viewer.open"));
        Locale system = Locale.getDefault();
        try {
            // Even with German as the JVM default, French yields English text.
            Locale.setDefault(Locale.GERMAN);
            Messages.use(Locale.FRENCH);
            assertEquals("Open preview", Messages.tr("viewer.open"));
        } finally {
            Locale.setDefault(system);
        }
    }
}
