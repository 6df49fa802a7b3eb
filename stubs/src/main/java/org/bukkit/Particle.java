// Stand-in for the Paper server API: particles, recorded by the World, never drawn.
package org.bukkit;

public enum Particle {
    DUST, ELECTRIC_SPARK, EXPLOSION, CRIT, CLOUD, FLASH;

    public static class DustOptions {

        public DustOptions(Color color, float size) {
        }
    }
}
