/*
 * Callback that PiRenderTexture runs after each frame it sends to the encoder.
 */
package com.pi.RenderTextureToEncoder;

public interface TextureListener {

	void onDrawframe();
}
