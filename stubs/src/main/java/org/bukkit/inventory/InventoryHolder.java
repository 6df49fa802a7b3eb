// Stand-in for the Paper server API: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
