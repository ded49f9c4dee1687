package me.mason.replays

import kotlin.time.TimeSource

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy

private class RecordDestroyAction(
    private val outbounds: ArrayList<Outbound<out Packet<PacketListenerPlayOut>>>,
    private val previous: HashMap<Int, StubEntity>,
    private val start: TimeSource.Monotonic.ValueTimeMark
) : () -> Unit {
    /**
     * Adds one destroy outbound per entity in previous, each timed from start. TO_PLAYER sets
     * toPlayer but not toEntity.
     */
    override fun invoke() {
        outbounds.addAll(
            previous.values
                .map { entity: StubEntity ->
                    EntityDestroyOutbound(start.elapsedNow(), PacketPlayOutEntityDestroy(entity.id), TO_PLAYER)
                }
        )
    }
}
