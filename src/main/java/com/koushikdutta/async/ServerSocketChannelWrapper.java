/*
 * Adapts a non-blocking ServerSocketChannel, which only accepts connections, to the common channel
 * interface. The local port, the socket and closing are handed to the channel. Registration
 * defaults to OP_ACCEPT, and every read and write overload throws IOException.
 */
package com.koushikdutta.async;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

/**
 * ServerSocketChannel adapter
 */
class ServerSocketChannelWrapper extends ChannelWrapper
{
   ServerSocketChannel serverSocketChannel;

   @Override
   public int getLocalPort()
   {
      return serverSocketChannel.socket().getLocalPort();
   }

   ServerSocketChannelWrapper( ServerSocketChannel channel ) throws IOException
   {
      super( channel );
      serverSocketChannel = channel;
   }

   /**
    * With assertions enabled, the assert fails first and an AssertionError is thrown instead of
    * the IOException; the same holds for each read and write overload here.
    */
   @Override
   public int read( ByteBuffer dst ) throws IOException
   {
      assert false;
      throw new IOException( "Can't read ServerSocketChannel" );
   }

   /**
    * A listening socket has no peer, so this reports false, or throws AssertionError when
    * assertions are enabled.
    */
   @Override
   public boolean isConnected()
   {
      assert false;
      return false;
   }

   @Override
   public SelectionKey register( Selector selector )
      throws ClosedChannelException
   {
      // a server channel only accepts, so it always registers for OP_ACCEPT
      return serverSocketChannel.register( selector, SelectionKey.OP_ACCEPT );
   }

   @Override
   public int write( ByteBuffer x ) throws IOException
   {
      assert false;
      throw new IOException( "Can't write ServerSocketChannel" );
   }

   @Override
   public int write( ByteBuffer[] x ) throws IOException
   {
      assert false;
      throw new IOException( "Can't write ServerSocketChannel" );
   }

   @Override
   public long read( ByteBuffer[] x ) throws IOException
   {
      assert false;
      throw new IOException( "Can't read ServerSocketChannel" );
   }

   @Override
   public long read( ByteBuffer[] x, int offset, int length ) 
      throws IOException
   {
      assert false;
      throw new IOException( "Can't read ServerSocketChannel" );
   }

   @Override
   public Object getSocket()
   {
      // Returns the java.net.ServerSocket behind the channel.
      return serverSocketChannel.socket();
   }

   /**
    * A listening socket has no streams to half-close, so both shutdown methods are empty.
    */
   @Override
   public void shutdownOutput()
   {
   }

   @Override
   public void shutdownInput()
   {
   }
}
