// Stand-in for the Minecraft 1.8.8 server, written from the replays plug-in's calls.
package net.minecraft.server.v1_8_R3;

import io.netty.channel.*;

/**
 * Drops the packet when no channel is attached, while the real server's network manager queues it
 * until the channel is open.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NetworkManager extends SimpleChannelInboundHandler<Packet> {
  public Channel channel;
  private PacketListener listener;

  public NetworkManager(EnumProtocolDirection direction) {}
  public void handlerAdded(ChannelHandlerContext ctx) { channel = ctx.channel(); }
  public void a(PacketListener listener) { this.listener = listener; }
  protected void channelRead0(ChannelHandlerContext ctx, Packet packet) { packet.a(listener); }

  public void handle(Packet packet) {
    if (channel == null) return;
    channel.writeAndFlush(packet).addListener((ChannelFutureListener) future -> {
      if (!future.isSuccess()) future.cause().printStackTrace(System.out);
    });
  }
}
