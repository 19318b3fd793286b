/*
 * Contract for a route handler: answer a GET request, given the path segments the router captured.
 */
package com.garlanix.http.server.action;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.HttpRequest;

import java.util.Map;

public interface HttpAction {
    void onGetRequest(ChannelHandlerContext ctx, HttpRequest httpRequest, Map<String,String> pathSegments) throws Exception;
}
