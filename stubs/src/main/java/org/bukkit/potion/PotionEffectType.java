// Stand-in.
package org.bukkit.potion;

/**
 * Only five types.
 */
public enum PotionEffectType { SPEED, FAST_DIGGING, CONFUSION, BLINDNESS, HEALTH_BOOST }
