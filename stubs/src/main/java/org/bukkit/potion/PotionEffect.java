// Stand-in for the Paper server's API.
package org.bukkit.potion;

/**
 * Has no null-type check, unlike Paper's constructor, which throws.
 */
public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier) { }
