// Stand-in for the Paper server's API.
package org.bukkit.potion;

/**
 * Holds only one type, unlike Paper's full set.
 */
public enum PotionEffectType { NIGHT_VISION }
