// Stand-in for the Paper server's API.
package org.bukkit;

public enum Material {
    BEACON, EMERALD, MAP, STONE;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
