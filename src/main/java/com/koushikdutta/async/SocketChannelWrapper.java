/*
 * Adapts a non-blocking SocketChannel to the common channel interface, passing reads, writes and
 * connection state straight to the channel. Registration defaults to OP_CONNECT. Half-closing
 * either direction goes through the underlying java.net.Socket, and any failure is swallowed.
 */
package com.koushikdutta.async;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * SocketChannel adapter
 */
class SocketChannelWrapper extends ChannelWrapper
{
   SocketChannel socketChannel;

   @Override
   public int getLocalPort()
   {
      return socketChannel.socket().getLocalPort();
   }

   SocketChannelWrapper( SocketChannel channel ) throws IOException
   {
      super( channel );
      socketChannel = channel;
   }

   /**
    * Non-blocking: returns 0 when no data is ready and -1 once the peer has closed its output.
    */
   @Override
   public int read( ByteBuffer dst ) throws IOException
   {
      return socketChannel.read( dst );
   }

   @Override
   public boolean isConnected()
   {
      return socketChannel.isConnected();
   }

   /**
    * May write fewer bytes than remain in src, even 0, when the send buffer is full; the count
    * tells the caller how much is left to retry.
    */
   @Override
   public int write( ByteBuffer src ) throws IOException
   {
      return socketChannel.write( src );
   }

   @Override
   public int write( ByteBuffer[] srcs ) throws IOException
   {
      return (int) socketChannel.write( srcs );
   }

   @Override
   public SelectionKey register( Selector selector )
      throws ClosedChannelException
   {
      // OP_CONNECT makes the selector report when a pending non-blocking connect can be finished;
      // interest in reads or writes is set separately on the returned key.
      return register( selector, SelectionKey.OP_CONNECT );
   }

   @Override
   public void shutdownOutput()
   {
      // Any exception, such as the socket not being connected, is caught, so shutdown never throws
      // to its caller.
      try
      {
         socketChannel.socket().shutdownOutput();
      }
      catch ( Exception x )
      {
         // I guess it's closed
      }
   }

   @Override
   public void shutdownInput()
   {
      try
      {
         socketChannel.socket().shutdownInput();
      }
      catch ( Exception x )
      {
         // I guess it's closed
      }
   }

   @Override
   public long read( ByteBuffer[] dsts ) throws IOException
   {
      return socketChannel.read( dsts );
   }

   @Override
   public long read( ByteBuffer[] dsts, int offset, int length )
      throws IOException
   {
      return socketChannel.read( dsts, offset, length );
   }

   @Override
   public Object getSocket()
   {
      return socketChannel.socket();
   }
}
