/*
 * Pairs a client-to-server play packet with a Duration delay.
 */
package me.mason.replays

import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import kotlin.time.Duration

interface Inbound<T: Packet<PacketListenerPlayIn>> {
    val delay: Duration
    val packet: T
}
