/*
 * Enumerates the four settings sections: common, animations, backgrounds and effects.
 */
package com.soltarel.snowdropslivewallpaper;

enum SettingsCategory {
    COMMON,
    ANIMATIONS,
    BACKGROUNDS,
    EFFECTS
}
