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
abstract class a implements ReadableByteChannel, ScatteringByteChannel
{
   private AbstractSelectableChannel a;

   a( AbstractSelectableChannel channel ) throws IOException
   {
      // Selector registration requires non-blocking mode, so every adapter switches its channel
      // here before storing it.
      channel.configureBlocking( false );
      a = channel;
   }

   // registers the channel with the given interest set
   public SelectionKey a( Selector selector, int interest )
      throws ClosedChannelException
   {
      // Registers with exactly the interest set given; the one-argument a(Selector) in each
      // subclass picks a per-type default instead.
      return a.register( selector, interest );
   }

   // whether this adapter wraps a datagram channel
   public boolean d()
   {
      return false;
   }

   @Override
   public boolean isOpen()
   {
      return a.isOpen();
   }

   @Override
   public void close() throws IOException
   {
      a.close();
   }

   // local port of the underlying socket
   public abstract int e();
   // the underlying socket object
   public abstract Object f();

   // whether the channel is connected
   public abstract boolean c();
   // writes the buffer to the channel
   public abstract int a( ByteBuffer src ) throws IOException;
   // shuts down the input side
   public abstract void a();
   // shuts down the output side
   public abstract void b();
   // registers with the default interest set of the channel type
   public abstract SelectionKey a( Selector selector ) 
      throws ClosedChannelException;
   // gathering write
   public abstract int a( ByteBuffer[] srcs ) throws IOException;
}
