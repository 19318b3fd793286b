/*
 * Last stage of each connection's Netty pipeline. It takes a fully aggregated HTTP request,
 * accepts only GET, asks HttpActionFactory for the action matching the URI path and hands the
 * request to that action. An exception thrown while handling the request, including the ones
 * raised here, lands in exceptionCaught. That method turns the exception's type into a status
 * code, writes a short plain-text error and closes the connection.
 */
package com.garlanix.http.server;

import com.garlanix.common.log.Logger;
import com.garlanix.http.server.action.HttpAction;
import com.garlanix.http.server.action.HttpActionFactory;
import com.garlanix.http.server.exception.HttpNotFoundException;
import com.garlanix.http.server.exception.ParameterException;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.CharsetUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * http服务处理类
 */
public class HttpServerHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
    //日志类
    private Logger logger = Logger.getLogger("HttpService");
    //请求处理工厂
    private HttpActionFactory mHttpActionFactory;

    public HttpServerHandler(HttpActionFactory httpActionFactory) {
        mHttpActionFactory = httpActionFactory;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) throws Exception {
        HttpMethod method = msg.method();
        logger.i("HttpService",method + "---->" + msg.uri());
        //只支持get方式
        if(!method.equals(HttpMethod.GET)){
            // The thrown exception goes to exceptionCaught, so a POST or PUT gets 404 Not Found.
            throw new HttpNotFoundException();
        }
        //获取路径
        URI uri = URI.create(msg.uri());
        // getPath drops the query string, so /status?id=3 is looked up as /status. A malformed URI
        // makes URI.create throw IllegalArgumentException, which becomes a 500.
        String path = uri.getPath();
        Map<String,String> pathSegments = new HashMap<>();
        // The same map goes to the factory and then to the action, so whatever getHttpAction
        // stores in it reaches onGetRequest.
        HttpAction httpAction = mHttpActionFactory.getHttpAction(path,pathSegments);
        // SimpleChannelInboundHandler releases msg when channelRead0 returns, so an action that
        // uses the request later must retain it first.
        httpAction.onGetRequest(ctx,msg,pathSegments);

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        logger.e("HttpService",cause.getMessage(),cause);
        HttpResponseStatus status;
        // ParameterException maps to 400 and HttpNotFoundException to 404. Any other throwable,
        // such as an IllegalArgumentException, maps to 500.
        if(cause instanceof ParameterException){
            status = HttpResponseStatus.BAD_REQUEST;
        }else if(cause instanceof HttpNotFoundException){
            status = HttpResponseStatus.NOT_FOUND;
        }else{
            status = HttpResponseStatus.INTERNAL_SERVER_ERROR;
        }
        // The body is the status text, for example 404 Not Found.
        String errorMessage = status.toString();

        FullHttpResponse full = new DefaultFullHttpResponse(
                HttpVersion.HTTP_1_1, status, Unpooled.copiedBuffer(errorMessage, CharsetUtil.UTF_8));
        full.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8");
        // The CLOSE listener shuts the connection once the error response is written, so no
        // further request follows an error on that connection.
        ctx.writeAndFlush(full).addListener(ChannelFutureListener.CLOSE);
    }
}
