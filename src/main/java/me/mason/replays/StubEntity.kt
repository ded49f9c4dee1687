package me.mason.replays

import net.minecraft.server.v1_8_R3.DataWatcher

/**
 * A recorded entity under its own id, with its watcher copied and its last known pose.
 */
interface StubEntity {
    val id: Int
    val dataWatcher: DataWatcher
    var x: Double
    var y: Double
    var z: Double
    var yaw: Float
    var pitch: Float
    var position: Boolean
    var look: Boolean
}
