// Stand-in for the Paper server API: the type of a persistent data value.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>() {
    };
}
