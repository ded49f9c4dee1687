/*
 * A recorded outgoing packet with its delay from the start of recording and flags for delivering
 * it to the viewer, the replay entity, or both.
 */
package me.mason.replays

import kotlin.time.Duration

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut

interface Outbound<T : Packet<PacketListenerPlayOut>> {
    val packet: T
    val toPlayer: Boolean
    val toEntity: Boolean
    val delay: Duration
}
