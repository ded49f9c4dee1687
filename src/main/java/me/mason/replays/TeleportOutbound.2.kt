package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport

class TeleportOutbound(override val delay: Duration, source: Packet, type: Byte) : Outbound {

    /**
     * Created through the no-argument constructor; every field is then filled from source below.
     */
    override val packet: Packet = PacketPlayOutEntityTeleport::class.java.getDeclaredConstructor().newInstance()

    override val toEntity: Boolean
    override val toPlayer: Boolean

    init {
        // Copy every non-static field of the source packet into the fresh teleport packet
        val copyPacket = TeleportCopyReflected1(packet)
        val accessor: Reflected = TeleportCopyReflected2(source)
        // Static fields are skipped; only per-instance state is copied.
        PacketPlayOutEntityTeleport::class.java.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) }
            .map { it.name }
            .forEach { name ->
                val value = accessor.get<Any>(name) ?: return@forEach
                copyPacket.set(name, value)
            }
        // Bit 0 sets toEntity, bit 1 toPlayer; type 3 sets both.
        toEntity = (type.toInt() and 0x1) == 1
        toPlayer = (type.toInt() and 0x2) == 2
    }


}
