/*
 * Adapts a non-blocking DatagramChannel to the common channel interface. Reads go through read()
 * when the channel is connected and through receive() otherwise, and each read records the sender
 * in remoteAddress for getRemoteAddress. Writes and scattering reads pass straight to the channel,
 * and registration defaults to OP_READ.
 */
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
class DatagramChannelWrapper extends ChannelWrapper
{
   DatagramChannel   datagramChannel;
   /**
    * Null after a connected read or when no datagram was waiting; otherwise the sender of the most
    * recent datagram.
    */
   InetSocketAddress remoteAddress;

   @Override
   public int getLocalPort()
   {
      return datagramChannel.socket().getLocalPort();
   }

   // sender of the last datagram received while not connected
   public InetSocketAddress getRemoteAddress()
   {
      return remoteAddress;
   }

   // disconnects the datagram channel
   public void disconnect() throws IOException
   {
      datagramChannel.disconnect();
   }

   DatagramChannelWrapper( DatagramChannel channel ) throws IOException
   {
      super( channel );
      datagramChannel = channel;
   }

   @Override
   public boolean isDatagram()
   {
      return true;
   }

   @Override
   public int read( ByteBuffer dst ) throws IOException
   {
      if ( isConnected() )
      {
         remoteAddress = null;
         return datagramChannel.read( dst );
      }
      else
      {
         // The count is the position change: starting at position 10, a 32-byte datagram leaves
         // position 42 and returns 32. A datagram larger than the space remaining in dst is cut to
         // fit and the rest is discarded.
         int where = dst.position();
         remoteAddress = (InetSocketAddress)datagramChannel.receive( dst );
         // The channel is non-blocking, so receive returns null when no datagram is waiting, and
         // that case is reported as -1 rather than 0.
         if ( remoteAddress == null )
            return -1;
      return dst.position() - where;
      }
   }

   @Override
   public boolean isConnected()
   {
      return datagramChannel.isConnected();
   }

   /**
    * Datagram sockets have no half-close, so both shutdown methods do nothing.
    */
   @Override
   public void shutdownOutput()
   {
   }

   @Override
   public void shutdownInput()
   {
   }

   /**
    * DatagramChannel.write only works on a connected channel and sends the buffer's remaining
    * bytes as one datagram.
    */
   @Override
   public int write( ByteBuffer src ) throws IOException
   {
      return datagramChannel.write( src );
   }

   @Override
   public int write( ByteBuffer[] srcs ) throws IOException
   {
      return (int) datagramChannel.write( srcs );
   }

   @Override
   public SelectionKey register( Selector selector, int op )
      throws ClosedChannelException
   {
      return datagramChannel.register( selector, op );
   }

   @Override
   public SelectionKey register( Selector selector )
      throws ClosedChannelException
   {
      // Datagrams never connect or accept, so the default interest is read readiness.
      return register( selector, SelectionKey.OP_READ );
   }

   @Override
   public long read( ByteBuffer[] dsts ) throws IOException
   {
      return datagramChannel.read( dsts );
   }

   @Override
   public long read( ByteBuffer[] dsts, int offset, int length )
      throws IOException
   {
      return datagramChannel.read( dsts, offset, length );
   }

   @Override
   public Object getSocket()
   {
      return datagramChannel.socket();
   }
}
