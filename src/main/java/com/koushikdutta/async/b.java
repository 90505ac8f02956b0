package com.koushikdutta.async;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * DatagramChannel adapter
 */
class b extends a
{
   DatagramChannel   a;
   InetSocketAddress b;

   @Override
   public int e()
   {
      return a.socket().getLocalPort();
   }

   // sender of the last datagram received while not connected
   public InetSocketAddress g()
   {
      return b;
   }

   // disconnects the datagram channel
   public void h() throws IOException
   {
      a.disconnect();
   }

   b( DatagramChannel channel ) throws IOException
   {
      super( channel );
      a = channel;
   }

   @Override
   public boolean d()
   {
      return true;
   }

   @Override
   public int read( ByteBuffer dst ) throws IOException
   {
      if ( c() )
      {
         // A connected channel has a single fixed peer, so no per-datagram sender is recorded.
         b = null;
         return a.read( dst );
      }
      else
      {
         // Saved so the datagram's length can be computed after receive advances the position.
         int where = dst.position();
         // On a non-blocking channel, receive returns null when no datagram is waiting. If dst has
         // too little room, the rest of the datagram is discarded.
         b = (InetSocketAddress)a.receive( dst );
         if ( b == null )
            return -1;
      // Example: position 10 before and 74 after means a 64-byte datagram.
      return dst.position() - where;
      }
   }

   @Override
   public boolean c()
   {
      return a.isConnected();
   }

   /**
    * Datagrams have no stream halves, so both shutdown calls do nothing.
    */
   @Override
   public void b()
   {
   }

   @Override
   public void a()
   {
   }

   @Override
   public int a( ByteBuffer src ) throws IOException
   {
      return a.write( src );
   }

   @Override
   public int a( ByteBuffer[] srcs ) throws IOException
   {
      // The long byte count is narrowed to int for the adapter's signature.
      return (int) a.write( srcs );
   }

   @Override
   public SelectionKey a( Selector selector, int op )
      throws ClosedChannelException
   {
      return a.register( selector, op );
   }

   @Override
   public SelectionKey a( Selector selector )
      throws ClosedChannelException
   {
      // Datagram channels need no connect step, so they wait for incoming data.
      return a( selector, SelectionKey.OP_READ );
   }

   @Override
   public long read( ByteBuffer[] dsts ) throws IOException
   {
      return a.read( dsts );
   }

   @Override
   public long read( ByteBuffer[] dsts, int offset, int length )
      throws IOException
   {
      return a.read( dsts, offset, length );
   }

   @Override
   public Object f()
   {
      return a.socket();
   }
}
