/*
 * Forwards each onDrawframe call to the listener last passed to any wrapper's constructor.
 */
package com.pi.RenderTextureToEncoder;

public class TextureListenerWrapper implements TextureListener{
	private static TextureListener listener;
	
	TextureListenerWrapper(TextureListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onDrawframe() {
		listener.onDrawframe();
	}

}
