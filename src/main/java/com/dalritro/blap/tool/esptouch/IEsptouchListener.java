package com.dalritro.blap.tool.esptouch;

/**
 * Callback handed each IEsptouchResult as an EspTouch task generates it.
 */
public interface IEsptouchListener {

	void onEsptouchResultAdded(IEsptouchResult result);
}
