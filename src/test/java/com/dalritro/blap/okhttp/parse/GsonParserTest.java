/*
 * Tells OkHttp's parse path to reject a 200 JSON reply that carries no signature. It loads one
 * language string under the current language and builds the reply by hand. It then parses the
 * reply as ResultCall and checks that the result and message are the parser's own error, not the
 * body's.
 */
package com.dalritro.blap.okhttp.parse;

import static org.junit.Assert.assertEquals;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.tool.LanguageParserTool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reply whose signature does not check out is turned into the localised "server data error". */
@RunWith(RobolectricTestRunner.class)
public class GsonParserTest {

    @Test
    public void unsignedReplyBecomesTheLocalisedError() {
        String text = "Server data error, please try again later";
        // The message is looked up through LanguageParserTool, so the key must be set for the
        // language the preferences report now. Under another language the msg would not be this
        // text.
        LanguageParserTool.getInstance().setLanguageDate(YouRenPreferences.getCurrentLanguage(),
                Collections.singletonMap("COM_ServerDataHasErrorPleaseTryAgainLater", text));
        Response unsigned = new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1:8082/common/initSoft.do").build())
                .protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"result\":\"0\",\"msg\":\"ok\"}"))
                .build();

        ResultCall<?> result = new GsonParser<ResultCall>(ResultCall.class).parse(unsigned);

        // The body says result "0" and msg "ok", yet "-1" and the localised text come back, so the
        // unsigned body is replaced, not read.
        assertEquals("-1", result.getResult());
        assertEquals(text, result.getMsg());
    }
}
