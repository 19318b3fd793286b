/*
 * Base for HTTP GET actions that answer in JSON: onGetRequest wraps the request URI in a
 * RequestParameter, asks the subclass for a result, serializes it with the Gson set by initGson (a
 * plain Gson until then) and writes a 200 response. Exceptions from the subclass are not caught
 * here and propagate to the caller.
 */
package com.garlanix.http.server.action;

import com.google.gson.Gson;
import com.garlanix.common.log.Logger;
import com.garlanix.http.server.RequestParameter;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.CharsetUtil;

import java.util.Map;

/**
 * An action that answers with the JSON of the object onGetJSONRequest returns, written with the
 * Gson that HttpActionFactory hands over through initGson.
 */
public abstract class JsonHttpAction<T> implements HttpAction {
    private Logger logger = Logger.getLogger("HttpService");
    private Gson mGson = new Gson();

    public void initGson(Gson gson) {
        mGson = gson;
    }

    @Override
    public void onGetRequest(ChannelHandlerContext ctx, HttpRequest httpRequest, Map<String, String> pathSegments) throws Exception {
        T result = onGetJSONRequest(new RequestParameter(httpRequest.uri()), pathSegments);
        // A null result serializes to the text null.
        String json = mGson.toJson(result);
        logger.i("HttpService", "response：" + httpRequest.uri() + "\n" + json);
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                Unpooled.copiedBuffer(json, CharsetUtil.UTF_8));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=UTF-8");
        // The length counts the UTF-8 bytes of the body, not its characters, so multi-byte text
        // gets the right header value.
        HttpUtil.setContentLength(response, response.content().readableBytes());
        // On keep-alive the channel stays open for the next request; otherwise it is closed once
        // the write completes.
        if (HttpUtil.isKeepAlive(httpRequest)) {
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
            ctx.writeAndFlush(response);
        } else {
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /**
     * params receives the pathSegments map unchanged.
     */
    protected abstract T onGetJSONRequest(RequestParameter requestParameter, Map<String, String> params) throws Exception;
}
