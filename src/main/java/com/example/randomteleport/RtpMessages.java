package com.example.randomteleport;

import net.minecraft.network.chat.Component;

/**
 * Turns the chat messages of the config file into chat components.
 *
 * As the file's own comment promises: {@code &} followed by a colour or format
 * code becomes Minecraft's section-sign code, {@code &&} is a literal {@code &},
 * {@code {name}} placeholders are filled in, and a blank message is off.
 */
public final class RtpMessages {

    /** Codes that may follow {@code &}: colours 0-9 and a-f, formats k-o, and r to reset. */
    private static final String CODES = "0123456789abcdefklmnor";

    private RtpMessages() {}

    /** @return {@code true} if the message is turned off (null, empty or only spaces). */
    public static boolean isBlank(String raw) {
        return raw == null || raw.isBlank();
    }

    /**
     * Translates the colour codes, then fills the placeholders.
     *
     * @param raw          the message as written in the config
     * @param replacements placeholder name and value pairs, e.g. {@code "seconds", "42"}
     * @return the finished chat line
     */
    public static Component format(String raw, String... replacements) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            // A space stands for "no next character", so a trailing & is kept as it is: "a &"
            // stays "a &".
            char next = i + 1 < raw.length() ? raw.charAt(i + 1) : ' ';
            if (c == '&' && (next == '&' || CODES.indexOf(next) >= 0)) {
                // "&&" keeps one '&'; "&a" becomes the section-sign code.
                text.append(next == '&' ? "&" : "\u00a7" + next);
                // Skips the character after the &, so "&&a" gives the literal "&a" and not a
                // colour code.
                i++;
            } else {
                text.append(c);
            }
        }
        // Placeholders last, so their values are never read as colour codes.
        String result = text.toString();
        // Names and values are read in pairs; an odd last name with no value is ignored.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            result = result.replace("{" + replacements[i] + "}", replacements[i + 1]);
        }
        return Component.literal(result);
    }
}
