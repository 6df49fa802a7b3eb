// Stand-in for the Paper server API: a colour of dust particles.
package org.bukkit;

public enum Color {
    AQUA
}
