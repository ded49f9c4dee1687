/*
 * Records a player's session as timed packets and rebuilds it as a replay. record() snapshots
 * inventory, position and look, then registers a per-tick task and several packet listeners: the
 * player's own actions and movement become Inbound events, and server updates about surrounding
 * entities are rewritten onto stub entities with fresh ids and kept as Outbound events. All the
 * listeners share the start mark, the stub map and the outbound list, so every delay is measured
 * from the same moment. The function that record returns runs disable first and then hands the
 * collected lists to replay, which sorts them by delay and pairs them with a fake server player.
 */
package me.mason.replays

import com.mojang.authlib.GameProfile
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.experimental.and
import kotlin.experimental.or
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.TimeSource
import me.mason.replays.packet.PacketEmitter
import me.mason.replays.packet.connection
import me.mason.replays.packet.copy
import me.mason.replays.packet.getPitch
import me.mason.replays.packet.getX
import me.mason.replays.packet.getY
import me.mason.replays.packet.getYaw
import me.mason.replays.packet.getZ
import me.mason.replays.packet.hasLook
import me.mason.replays.packet.hasPos
import me.mason.replays.packet.pitch
import me.mason.replays.packet.rotation
import me.mason.replays.packet.setId
import me.mason.replays.packet.setPitch
import me.mason.replays.packet.setX
import me.mason.replays.packet.setY
import me.mason.replays.packet.setYaw
import me.mason.replays.packet.setZ
import me.mason.replays.packet.x
import me.mason.replays.packet.y
import me.mason.replays.packet.yaw
import me.mason.replays.packet.z
import net.minecraft.server.v1_8_R3.DataWatcher
import net.minecraft.server.v1_8_R3.Entity
import net.minecraft.server.v1_8_R3.EntityPlayer
import net.minecraft.server.v1_8_R3.EnumProtocolDirection
import net.minecraft.server.v1_8_R3.NBTTagCompound
import net.minecraft.server.v1_8_R3.NetworkManager
import net.minecraft.server.v1_8_R3.Packet
import net.minecraft.server.v1_8_R3.PacketListenerPlayIn
import net.minecraft.server.v1_8_R3.PacketListenerPlayOut
import net.minecraft.server.v1_8_R3.PacketPlayInAbilities
import net.minecraft.server.v1_8_R3.PacketPlayInArmAnimation
import net.minecraft.server.v1_8_R3.PacketPlayInBlockDig
import net.minecraft.server.v1_8_R3.PacketPlayInBlockPlace
import net.minecraft.server.v1_8_R3.PacketPlayInEntityAction
import net.minecraft.server.v1_8_R3.PacketPlayInFlying
import net.minecraft.server.v1_8_R3.PacketPlayInHeldItemSlot
import net.minecraft.server.v1_8_R3.PacketPlayInSetCreativeSlot
import net.minecraft.server.v1_8_R3.PacketPlayInSettings
import net.minecraft.server.v1_8_R3.PacketPlayInSpectate
import net.minecraft.server.v1_8_R3.PacketPlayInSteerVehicle
import net.minecraft.server.v1_8_R3.PacketPlayOutEntity
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityHeadRotation
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport
import net.minecraft.server.v1_8_R3.PlayerConnection
import net.minecraft.server.v1_8_R3.PlayerInteractManager
import org.bukkit.Bukkit
import org.bukkit.World
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

interface Replay {
    fun enable()
    fun disable()
}

/**
 * Bit flags for outbound delivery; BROADCAST is 1 or 2 = 3, which sets both targets.
 */
const val TO_ENTITY: Byte = 1
const val TO_PLAYER: Byte = 2
val BROADCAST = (TO_ENTITY or TO_PLAYER)

/**
 * Stores packet.copy() rather than the instance passed in, because the live connection keeps using
 * that instance.
 */
inline fun <reified T : Packet<PacketListenerPlayIn>> inbound(
    delay: Duration,
    packet: T
) = object : Inbound<T> {
    override val delay = delay
    override val packet: T = packet.copy()
}

inline fun <reified T : Packet<PacketListenerPlayOut>> outbound(
    type: Byte,
    delay: Duration,
    packet: T
) = object : Outbound<T> {
    override val delay = delay
    override val packet: T = packet.copy()
    // Each flag is tested on its own bit: type 3 gives both flags true, and type 2 gives only
    // toPlayer.
    override val toEntity = (type and TO_ENTITY) == TO_ENTITY
    override val toPlayer = (type and TO_PLAYER) == TO_PLAYER
}

/**
 * Replays the packet as if the entity had sent it, by passing it to the PlayerConnection method
 * named a through reflect.
 */
operator fun <T : Packet<PacketListenerPlayIn>> Inbound<T>.invoke(entity: EntityPlayer) {
    entity.connection.reflect<PlayerConnection, Unit> { call("a", packet) }
}

/**
 * Sends only when the toPlayer bit was set. Both branches yield Unit, so the expression has one
 * type.
 */
operator fun <T : Packet<PacketListenerPlayOut>> Outbound<T>.invoke(player: Player) =
    if (toPlayer) {
        player.connection.sendPacket(packet)
        Unit
    } else {
        Unit
    }

/**
 * Same as the player overload, but gated on toEntity and sent over the replay entity's own
 * connection.
 */
operator fun <T : Packet<PacketListenerPlayOut>> Outbound<T>.invoke(entity: EntityPlayer) =
    if (toEntity) {
        entity.connection.sendPacket(packet)
        Unit
    } else {
        Unit
    }

/**
 * Builds a bare NMS entity in the given world with empty overrides. It exists only to own the
 * DataWatchers made by copy.
 */
fun stubEntityNMS(world: World): Entity =
    object : Entity((world as CraftWorld).handle) {
        override fun h() {}
        override fun a(tag: NBTTagCompound) {}
        override fun b(tag: NBTTagCompound) {}
    }

/**
 * Creates a new watcher owned by a stub in the first loaded world, so at least one world must be
 * loaded. It then copies each non-static declared field from the source watcher, skipping fields
 * whose value reads as null.
 */
fun DataWatcher.copy() =
    DataWatcher(stubEntityNMS(Bukkit.getWorlds()[0])).apply {
        reflected {
            DataWatcher::class.java.declaredFields
                .filter { field -> !Modifier.isStatic(field.modifiers) }
                .map { field -> field.name }
                .forEach { name ->
                    set(name, this@copy.reflected { get<Any>(name) } ?: return@forEach)
                }
        }
    }

/**
 * Reserves an id from the static entityCount counter of the NMS Entity class. For example, a
 * counter at 41 is set to 42 and 42 is returned, so later entities spawned by the server do not
 * reuse it.
 */
fun nextEntityId() =
    with(Entity::class.java.getDeclaredField("entityCount")) {
        isAccessible = true
        (get(null) as Int + 1)
            .let { id ->
                set(null, id)
                id
            }
    }

/**
 * Snapshots an entity's position, look and watcher data under a freshly reserved id, so the
 * replayed copy never shares an id with the live entity.
 */
fun stubEntity(
    byBukkit: org.bukkit.entity.Entity? = null,
    byNMS: Entity? = null
): StubEntity? {
    // The Bukkit entity takes precedence over byNMS. When neither is given, no stub is made.
    val by = byBukkit?.let { entity -> (entity as CraftEntity).handle } ?: byNMS ?: return null
    return object : StubEntity {
        override val id = nextEntityId()
        override val dataWatcher: DataWatcher = by.dataWatcher.copy()
        override var x: Double = by.locX
        override var y: Double = by.locY
        override var z: Double = by.locZ
        override var yaw: Float = by.yaw
        override var pitch: Float = by.pitch
        /**
         * Both flags start false, so relative-move packets produce no output until a move or look
         * has been seen for this stub.
         */
        override var position: Boolean = false
        override var look: Boolean = false
    }
}

/**
 * Starts recording this player and returns the function that ends the recording.
 */
fun Player.record(): () -> Replay {
    val disable = disabler()
    val inbounds = mutableListOf<Inbound<out Packet<PacketListenerPlayIn>>>()
    // The packet listeners use these on network threads while RecordTick runs on the main one.
    val outbounds = Collections.synchronizedList(arrayListOf<Outbound<out Packet<PacketListenerPlayOut>>>())
    // Stand-ins for the surrounding entities, keyed by their original entity id
    val locations = ConcurrentHashMap<Int, StubEntity>()
    val start = TimeSource.Monotonic.markNow()
    // The inventory and armor are cloned at the start, so the replay begins with the items the
    // player held when recording began.
    val contents = this.inventory.contents.clone()
    val armor = this.inventory.armorContents.clone()
    // These hold the last known absolute position and look. The flying-packet handler updates them
    // and uses them to fill in the fields a packet leaves out.
    var (x, y, z) = location.let { arrayOf(it.x, it.y, it.z) }
    var (yaw, pitch) = location.let { it.yaw to it.pitch }
    disable += setOf<() -> Unit>(
        {
            // When disable runs this, it appends a destroy packet for every stub, timed at that
            // moment, so the replayed entities disappear at the end of the recording.
            outbounds += locations.values.map { stub ->
                outbound(TO_PLAYER, start.elapsedNow(), PacketPlayOutEntityDestroy(stub.id))
            }
        },
        every(1.ticks, 0.ticks, block = RecordTick(this, locations, outbounds, start)),
        PacketEmitter(this) id@{ _, packet ->
            if (packet is PacketPlayOutEntity) {
                // The entity id read from field a is the key into locations. Packets for entities
                // without a stub are ignored.
                val id = packet.reflected { get<Int>("a")!! }
                val stub = locations[id] ?: return@id
                // The flags are sticky: after the first move or look, every later relative packet
                // for this stub emits output.
                stub.position = stub.position || packet.hasPos
                stub.look = stub.look || packet.hasLook
                // Relative deltas are added to the stub's absolute coordinates, so each replayed
                // update can be a full teleport. For example, x 10.0 plus a delta of 0.5 gives
                // 10.5.
                stub.x = stub.x + packet.getX()
                stub.y = stub.y + packet.getY()
                stub.z = stub.z + packet.getZ()
                if (packet.hasLook) {
                    stub.pitch = packet.getPitch()
                    stub.yaw = packet.getYaw()
                }
                if (stub.position || stub.look) {
                    // A teleport and a head rotation are both addressed to stub.id rather than the
                    // live entity id, because the body and the head turn are sent in separate
                    // packets.
                    outbounds += setOf(
                        outbound(TO_PLAYER, start.elapsedNow(), PacketPlayOutEntityTeleport().apply {
                            setId(stub.id)
                            setX(stub.x)
                            setY(stub.y)
                            setZ(stub.z)
                            setYaw(stub.yaw)
                            setPitch(stub.pitch)
                        }),
                        outbound(TO_PLAYER, start.elapsedNow(), PacketPlayOutEntityHeadRotation().apply {
                            // Field a holds the entity id and field b holds the rotation byte
                            // produced from the stub's yaw.
                            reflected {
                                set("a", stub.id)
                                set("b", rotation(stub.yaw))
                            }
                        })
                    )
                }
            }
        },
        PacketEmitter(this) id@{ _, packet ->
            if (packet is PacketPlayOutEntityTeleport) {
                // Teleports carry absolute values, so they replace the stub's coordinates instead
                // of being added to them.
                val id = packet.reflected { get<Int>("a")!! }
                val stub = locations[id] ?: return@id
                stub.x = packet.getX()
                stub.y = packet.getY()
                stub.z = packet.getZ()
                stub.pitch = packet.getPitch()
                outbounds.add(
                    outbound(
                        TO_PLAYER,
                        start.elapsedNow(),
                        packet.copy().apply {
                            // The id is rewritten on packet.copy() rather than on packet itself,
                            // because the original is still on its way to the live client.
                            reflect<PacketPlayOutEntityTeleport, Unit> { set("a", locations[id]!!.id) }
                        }
                    )
                )
            }
        },
        PacketEmitter(this) id@{ _, packet ->
            if (packet is PacketPlayOutEntityHeadRotation) {
                val id = packet.reflected { get<Int>("a")!! }
                val stub = locations[id] ?: return@id
                // The rotation byte is converted back to a yaw. Setting look means later relative
                // moves for this stub will emit teleports.
                stub.yaw = packet.reflected { rotation(get<Byte>("b")!!) }
                stub.look = true
                outbounds.add(
                    outbound(
                        TO_PLAYER,
                        start.elapsedNow(),
                        packet.copy().apply {
                            reflect<PacketPlayOutEntityHeadRotation, Unit> { set("a", locations[id]!!.id) }
                        }
                    )
                )
            }
        },
        PacketEmitter(this) { _, packet ->
            val elapsed = start.elapsedNow()
            // Movement is stored as absolute position and look, completed with the last known values
            when (packet) {
                is PacketPlayInAbilities -> inbound(elapsed, packet)
                is PacketPlayInArmAnimation -> inbound(elapsed, packet)
                is PacketPlayInBlockDig -> inbound(elapsed, packet)
                is PacketPlayInBlockPlace -> inbound(elapsed, packet)
                is PacketPlayInEntityAction -> inbound(elapsed, packet)
                is PacketPlayInFlying -> when {
                    // Every stored flying packet has both hasPos and hasLook set. The branches
                    // below fill in whatever the incoming packet lacks from the tracked values.
                    // For example, after a move to (5, 64, 5), a look-only packet with yaw 90 and
                    // pitch 10 is stored as (5, 64, 5, 90, 10).
                    packet.hasPos && packet.hasLook -> {
                        x = packet.x
                        y = packet.y
                        z = packet.z
                        yaw = packet.yaw
                        pitch = packet.pitch
                        inbound(
                            start.elapsedNow(),
                            PacketPlayInFlying().apply {
                                hasLook = true
                                hasPos = true
                                this.x = packet.x
                                this.y = packet.y
                                this.z = packet.z
                                this.yaw = packet.yaw
                                this.pitch = packet.pitch
                            }
                        )
                    }
                    // Only position arrived, so the stored packet reuses the last known yaw and
                    // pitch.
                    packet.hasPos -> {
                        x = packet.x
                        y = packet.y
                        z = packet.z
                        inbound(
                            start.elapsedNow(),
                            PacketPlayInFlying().apply {
                                hasLook = true
                                hasPos = true
                                this.x = packet.x
                                this.y = packet.y
                                this.z = packet.z
                                this.yaw = yaw
                                this.pitch = pitch
                            }
                        )
                    }
                    // Only look arrived, so the stored packet reuses the last known x, y and z.
                    packet.hasLook -> {
                        yaw = packet.yaw
                        pitch = packet.pitch
                        inbound(
                            start.elapsedNow(),
                            PacketPlayInFlying().apply {
                                hasLook = true
                                hasPos = true
                                this.x = x
                                this.y = y
                                this.z = z
                                this.yaw = packet.yaw
                                this.pitch = packet.pitch
                            }
                        )
                    }
                    else -> null
                }
                is PacketPlayInHeldItemSlot -> inbound(elapsed, packet)
                is PacketPlayInSetCreativeSlot -> inbound(elapsed, packet)
                is PacketPlayInSettings -> inbound(elapsed, packet)
                is PacketPlayInSpectate -> inbound(elapsed, packet)
                is PacketPlayInSteerVehicle -> inbound(elapsed, packet)
                else -> null
            }?.let { event -> inbounds += event }
        }
    )
    // Calling disable first stops the listeners and appends the destroy packets. This must happen
    // before replay sorts outbounds into new lists, because anything added afterwards would be
    // left out.
    return {
        disable()
        // The world is read when this function is called, not when recording began.
        val world = player.world
        replay(world, contents, armor, inbounds, outbounds)
    }
}

/**
 * The default arrays give 36 empty inventory slots and 4 empty armor slots.
 */
fun replay(
    world: World,
    contents: Array<ItemStack?> = arrayOfNulls(36),
    armor: Array<ItemStack?> = arrayOfNulls(4),
    inbounds: List<Inbound<out Packet<PacketListenerPlayIn>>>,
    outbounds: List<Outbound<out Packet<PacketListenerPlayOut>>>
): Replay {
    val disable = disabler()
    val handle = (world as CraftWorld).handle
    // The PlayerConnection is not kept here; the entity is passed to its constructor, and that is
    // the only link between them in this code.
    val entity = EntityPlayer(
        handle.minecraftServer,
        handle,
        GameProfile(UUID.randomUUID(), "nerd"),
        PlayerInteractManager(handle)
    ).also { PlayerConnection(handle.minecraftServer, NetworkManager(EnumProtocolDirection.SERVERBOUND), it) }
    // sortedBy is stable, so events with equal delays keep the order in which they were recorded.
    val inboundTimeline = inbounds.sortedBy { it.delay }
    val outboundTimeline = outbounds.sortedBy { it.delay }
    return ReplayImpl(Ref.ObjectRef(), inboundTimeline, Ref.ObjectRef(), outboundTimeline, entity, contents, armor, disable, handle)
}
