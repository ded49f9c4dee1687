package me.mason.replays

import java.lang.reflect.Modifier
import kotlin.time.Duration
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketPlayInSpectate

class SpectateInbound(override val delay: Duration, packet: Packet) : Inbound {

    // Fresh packet instance with every non-null instance field copied over from the recorded one
    override val packet: Packet = run {
        // Throws if the class has no no-arg constructor.
        val target = PacketPlayInSpectate::class.java.getDeclaredConstructor().newInstance() as Packet
        val targetReflected = SpectateTarget(target)
        // Only fields declared on this class are copied; inherited fields are not.
        PacketPlayInSpectate::class.java.declaredFields.filter {
            !Modifier.isStatic(it.modifiers)
        }.map {
            it.name
        }.forEach {
            // On null, the target keeps its constructor default.
            val value = SpectateSource(packet).get<Any>(it) ?: return@forEach
            targetReflected.set(it, value)
        }
        target
    }

}
