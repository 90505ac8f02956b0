package com.koushikdutta.async;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.AbstractSelectableChannel;

/**
 * Common base for the java.nio channel adapters (sockets, server sockets
 * and datagrams).
 */
abstract class ChannelWrapper implements ReadableByteChannel, ScatteringByteChannel
{
   private AbstractSelectableChannel channel;

   ChannelWrapper( AbstractSelectableChannel channel ) throws IOException
   {
      // Selector registration requires non-blocking mode, so every adapter switches its channel
      // here before storing it.
      channel.configureBlocking( false );
      this.channel = channel;
   }

   // registers the channel with the given interest set
   public SelectionKey register( Selector selector, int interest )
      throws ClosedChannelException
   {
      // Registers with exactly the interest set given; the one-argument register(Selector) in each
      // subclass picks a per-type default instead.
      return channel.register( selector, interest );
   }

   // whether this adapter wraps a datagram channel
   public boolean isDatagram()
   {
      return false;
   }

   @Override
   public boolean isOpen()
   {
      return channel.isOpen();
   }

   @Override
   public void close() throws IOException
   {
      channel.close();
   }

   // local port of the underlying socket
   public abstract int getLocalPort();
   // the underlying socket object
   public abstract Object getSocket();

   // whether the channel is connected
   public abstract boolean isConnected();
   // writes the buffer to the channel
   public abstract int write( ByteBuffer src ) throws IOException;
   // shuts down the input side
   public abstract void shutdownInput();
   // shuts down the output side
   public abstract void shutdownOutput();
   // registers with the default interest set of the channel type
   public abstract SelectionKey register( Selector selector ) 
      throws ClosedChannelException;
   // gathering write
   public abstract int write( ByteBuffer[] srcs ) throws IOException;
}
