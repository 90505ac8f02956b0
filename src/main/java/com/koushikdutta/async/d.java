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
class d extends a
{
   SocketChannel a;

   @Override
   public int e()
   {
      return a.socket().getLocalPort();
   }

   d( SocketChannel channel ) throws IOException
   {
      super( channel );
      a = channel;
   }

   @Override
   public int read( ByteBuffer dst ) throws IOException
   {
      return a.read( dst );
   }

   @Override
   public boolean c()
   {
      return a.isConnected();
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
   public SelectionKey a( Selector selector )
      throws ClosedChannelException
   {
      // Defaults to OP_CONNECT, so the first readiness event is a finished connect.
      return a( selector, SelectionKey.OP_CONNECT );
   }

   @Override
   public void b()
   {
      // Errors are ignored, so shutting down a closed socket does nothing.
      try
      {
         a.socket().shutdownOutput();
      }
      catch ( Exception x )
      {
         // I guess it's closed
      }
   }

   @Override
   public void a()
   {
      try
      {
         a.socket().shutdownInput();
      }
      catch ( Exception x )
      {
         // I guess it's closed
      }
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
