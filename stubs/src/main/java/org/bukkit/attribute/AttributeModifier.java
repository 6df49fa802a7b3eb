// Stand-in for the Paper server API: an item's attribute modifier.
package org.bukkit.attribute;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;

public record AttributeModifier(NamespacedKey key, double amount, Operation operation, EquipmentSlotGroup slot) {

    public enum Operation {
        ADD_NUMBER
    }
}
