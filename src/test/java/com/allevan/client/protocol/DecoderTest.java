/*
 * Checks the message decoders on packets built by MessageEncoder. One datagram becomes one message
 * with its escaped text restored, an intercepted datagram passes through raw, and bad XML throws.
 * A TCP stream split mid-message is reassembled across calls, and a Base64 transit body unpacks
 * into nested bodies.
 */
package com.allevan.client.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.sf.cindy.Packet;
import org.junit.Test;
import org.xml.sax.SAXException;

public class DecoderTest {

    private static Packet packet(byte[] data) throws Exception {
        // MessageEncoder also takes raw bytes, which lets tests feed arbitrary or broken data; no
        // session is needed.
        return new MessageEncoder().encode(null, data);
    }

    private static Message sample(String type, String seq) {
        Message message = new Message();
        message.getHead().setMsgType(type);
        message.getHead().setMsgSeq(seq);
        Body result = new Body();
        result.setName("RESULT");
        // Characters that XML must escape in attributes and text, so the round trip shows they
        // come back unchanged.
        result.setAttribute("Value", "a<b & \"c\"");
        Body child = new Body();
        child.setName("ITEM");
        child.setText("x > y");
        result.setChildren(Arrays.asList(child));
        message.getBodies().add(result);
        return message;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void udpDecoderMakesOneMessageOfEachDatagram() throws Exception {
        Packet datagram = new MessageEncoder().encode(null, sample("MAP_RSP", "7"));
        List<Message> msgs = (List<Message>) new UDPMessageDecoder().decode(null, datagram);

        assertEquals(1, msgs.size());
        Message m = msgs.get(0);
        assertEquals("MAP_RSP", m.getHead().getMsgType());
        assertEquals("7", m.getHead().getMsgSeq());
        Body result = m.getBodies().get(0);
        assertEquals("RESULT", result.name);
        assertEquals("a<b & \"c\"", result.attributes.get("Value"));
        // A body with children has no text of its own after decoding.
        assertNull(result.getText());
        assertEquals("ITEM", result.getChildren().get(0).name);
        assertEquals("x > y", result.getChildren().get(0).getText());
    }

    @Test
    public void interceptedDatagramIsReturnedRaw() throws Exception {
        UDPMessageDecoder decoder = new UDPMessageDecoder();
        // Any datagram whose first byte is 'R' skips XML parsing.
        decoder.setDataDecodeInterceptor(data -> data[0] == 'R');
        Packet raw = packet("RAW".getBytes(StandardCharsets.UTF_8));
        // The very same packet object comes back, not a copy or a message.
        assertSame(raw, decoder.decode(null, raw));
    }

    @Test(expected = SAXException.class)
    public void malformedDatagramIsRejected() throws Exception {
        // The XML stops after an open Head tag, so the parser fails and its SAXException reaches
        // the caller.
        new UDPMessageDecoder().decode(null, packet("<Message><Head>".getBytes(StandardCharsets.UTF_8)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void tcpDecoderCutsTheStreamAtMessageEnds() throws Exception {
        byte[] one = ProtocolXmlTool.toBytes(sample("A_REQ", "1"));
        byte[] two = ProtocolXmlTool.toBytes(sample("B_REQ", "2"));
        byte[] stream = new byte[one.length + two.length];
        System.arraycopy(one, 0, stream, 0, one.length);
        System.arraycopy(two, 0, stream, one.length, two.length);
        // Cuts halfway into the second message: for lengths 100 and 80 the cut is at 140, so the
        // first call holds one whole message and 40 bytes of the next.
        int cut = one.length + two.length / 2;

        // One decoder for both calls, since the unfinished bytes must be kept from the first call
        // to the second.
        TCPMessageDecoder decoder = new TCPMessageDecoder();
        List<Message> first = (List<Message>) decoder.decode(null, packet(Arrays.copyOfRange(stream, 0, cut)));
        List<Message> second = (List<Message>) decoder.decode(null, packet(Arrays.copyOfRange(stream, cut, stream.length)));

        assertEquals(1, first.size());
        assertEquals("A_REQ", first.get(0).getHead().getMsgType());
        assertEquals(1, second.size());
        assertEquals("B_REQ", second.get(0).getHead().getMsgType());
    }

    @Test
    public void transitBodyBecomesTheNestedMessagesBodies() {
        Body transit = new Body();
        // MIME Base64 of a serialized message, used as the transit body's text.
        transit.setText(Base64.getMimeEncoder().encodeToString(ProtocolXmlTool.toBytes(sample("INNER_REQ", "3"))));

        TransitUtil.convertTransitInfoToMessage(transit);

        assertNull(transit.getText());
        assertEquals("RESULT", transit.getChildren().get(0).name);
        assertEquals("ITEM", transit.getChildren().get(0).getChildren().get(0).name);
    }
}
