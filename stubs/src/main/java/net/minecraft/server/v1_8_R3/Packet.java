// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

public interface Packet<T extends PacketListener> {
  void a(T listener);

  // The simple class name and every instance field, as the packets' toString prints them.
  static String describe(Object packet) {
    List<String> fields = new ArrayList<>();
    for (Class<?> c = packet.getClass(); c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers())) continue;
        field.setAccessible(true);
        try {
          Object value = field.get(packet);
          fields.add(field.getName() + "=" + (value instanceof int[] ? Arrays.toString((int[]) value) : value));
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
    }
    return packet.getClass().getSimpleName() + "{" + String.join(", ", fields) + "}";
  }
}
