// Stand-in for the Bukkit API: only the translation of alternate colour codes.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * No constants, unlike Bukkit's.
 */
public enum ChatColor {
    ;

    // The alternate character becomes the section sign where a colour or format code follows it
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORXa-fk-orx])", "\u00a7");
    }
}
