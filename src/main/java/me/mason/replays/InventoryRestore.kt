/*
 * Replaces a server player's inventory items and armor with server-side copies of stored Bukkit
 * stacks each time it is invoked as a no-argument callback.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.EntityPlayer
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack
import org.bukkit.inventory.ItemStack

private class InventoryRestore(
    private val entity: EntityPlayer,
    private val contents: Array<out ItemStack?>,
    private val armor: Array<out ItemStack?>
) : () -> Unit {
    override fun invoke() {
        // Null slots stay null, and each non-null stack is converted on its own.
        entity.inventory.items = contents.map { bukkit -> bukkit?.let { CraftItemStack.asNMSCopy(it) } }.toTypedArray()
        entity.inventory.armor = armor.map { bukkit -> bukkit?.let { CraftItemStack.asNMSCopy(it) } }.toTypedArray()
    }
}
