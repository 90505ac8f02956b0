/*
 * Replaces a body's Base64 text with the bodies parsed from the decoded XML message, skipping
 * bodies that already have children; a parse error is printed and leaves the body unchanged.
 */
package com.allevan.client.protocol;

import java.io.ByteArrayInputStream;

import org.xml.sax.SAXException;

public class TransitUtil {
	
	public static void convertTransitInfoToMessage(Body body) {
		
		if (body.getChildren() != null && body.getChildren().size() > 0) {
			return;
		}
		
		String text = body.getText();
		try {
			Message message = ProtocolXmlTool.parseToMessage(new ByteArrayInputStream(Base64Util.decode(text)));
			body.setChildren(message.getBodies());
			body.setText(null);
		}catch (SAXException e) {
			e.printStackTrace();
		}
		
	}

}
