/*
 * Subclasses the server Entity for a given world, overriding a, h and b with empty bodies.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.Entity
import net.minecraft.server.v1_8_R3.NBTTagCompound
import net.minecraft.server.v1_8_R3.WorldServer

class StubEntityNms(
    world: WorldServer
): Entity(world) {
    override fun a(p0: NBTTagCompound?) {
    }

    override fun h() {
    }

    override fun b(p0: NBTTagCompound?) {
    }
}
