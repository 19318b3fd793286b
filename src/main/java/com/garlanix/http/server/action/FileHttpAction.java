/*
 * Serves a file for an HTTP GET through Netty, with support for a single byte range. A subclass
 * picks the file in onGetFileRequest. onGetRequest then parses any Range header and chooses a 200,
 * 206 or 416 response. It sets length, range and type headers and streams the chosen bytes in
 * 8192-byte chunks. Unless the request is keep-alive, it closes the connection after the last
 * content is written.
 */
package com.garlanix.http.server.action;

import com.garlanix.common.log.Logger;
import com.garlanix.http.server.RequestParameter;
import com.garlanix.http.server.exception.HttpNotFoundException;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelProgressiveFuture;
import io.netty.channel.ChannelProgressiveFutureListener;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.HttpChunkedInput;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.HttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.LastHttpContent;
import io.netty.handler.stream.ChunkedFile;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;

public abstract class FileHttpAction implements HttpAction {
    private Logger logger = Logger.getLogger("HttpService");


    @Override
    public void onGetRequest(ChannelHandlerContext ctx, HttpRequest httpRequest, Map<String, String> pathSegments) throws Exception {
        // The subclass picks the file from the parsed URI and the segments captured by route
        // matching. A null or missing file ends in HttpNotFoundException before anything is opened
        // or written.
        final File file = onGetFileRequest(new RequestParameter(httpRequest.uri()), pathSegments);
        logger.i("HttpService", "response：" + httpRequest.uri() + "\n" + ((file == null) ? "文件不存在" : file.getAbsolutePath()));
        if (file == null || !file.exists()) {
            throw new HttpNotFoundException();
        }
        final HttpHeaders requestHeaders = httpRequest.headers();
        // The 416 branch closes this itself, because it returns before the file is handed to
        // ChunkedFile.
        final RandomAccessFile raf = new RandomAccessFile(file, "r");
        long fileLength = raf.length();
        long offset = 0;
        // Without a usable Range header the whole file is sent: offset 0 and size equal to the
        // file length.
        long size = raf.length();
        boolean isRange = false;
        if (requestHeaders.contains(HttpHeaderNames.RANGE)) {
            final String rangeStr = requestHeaders.get(HttpHeaderNames.RANGE);
            logger.i("HttpService", "response：" + httpRequest.uri() + "\n" + "range-->" + rangeStr);
            // Only the text after the first '=' is parsed, so the unit name before it is not
            // checked.
            int index = rangeStr.indexOf("=");
            if (index != -1) {
                String rangeValue = rangeStr.substring(index + 1);
                String[] strs = rangeValue.split("-");
                // "bytes=100-" gives "100-", and split drops the trailing empty string, leaving
                // ["100"]: offset 100, size length-100. Any other part count, such as "0-1,5-9"
                // giving three parts, leaves isRange false, so the whole file is sent with 200.
                if (strs.length == 1) {
                    isRange = true;
                    offset = Long.valueOf(strs[0]);
                    size -= offset;

                } else if (strs.length == 2) {
                    isRange = true;
                    offset = Long.valueOf(strs[0]);
                    // The end is inclusive, so "bytes=100-199" gives offset 100 and size 199-100+1
                    // = 100.
                    size = Long.valueOf(strs[1]) - offset + 1;
                }
            }
        }
        final HttpResponse response;
        if (isRange) {
            // The range must be non-empty and end inside the file. For a 1000-byte file,
            // "bytes=900-1099" gives size 200 and 900+200 > 1000, so the answer is 416.
            if (size > 0 && offset + size <= fileLength) {
                response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.PARTIAL_CONTENT);
                // The last byte is inclusive: offset 100 and size 100 in a 1000-byte file give
                // "bytes 100-199/1000".
                response.headers().set(HttpHeaderNames.CONTENT_RANGE, HttpHeaderValues.BYTES + " " + offset + "-" + (offset + size - 1) + "/" + fileLength);

            } else {
                response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.REQUESTED_RANGE_NOT_SATISFIABLE);
                // The 416 response has no body, so the connection is closed as soon as it is
                // flushed.
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
                raf.close();
                return;
            }
        } else {
            response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);

        }
        // This is the number of bytes actually streamed, which is the range size for a 206.
        HttpUtil.setContentLength(response, size);
        response.headers().set(HttpHeaderNames.ACCEPT_RANGES, HttpHeaderValues.BYTES);

        // The type is looked up from the file name's extension, not from its contents.
        setContentTypeHeader(response, file);

        if (HttpUtil.isKeepAlive(httpRequest)) {
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
        }

        // The header is only queued here; it goes out with the first flush, ahead of the file
        // chunks.
        ctx.write(response);

        // This sends size bytes from offset in 8192-byte chunks and needs a ChunkedWriteHandler in
        // the pipeline to be consumed. The progressive promise feeds the progress listener below.
        ChannelFuture sendFileFuture = ctx.write(new HttpChunkedInput(new ChunkedFile(raf, offset, size, 8192)), ctx.newProgressivePromise());
        // HttpChunkedInput will write the end marker (LastHttpContent) for us.
        ChannelFuture lastContentFuture = ctx.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT);

        sendFileFuture.addListener(new ChannelProgressiveFutureListener() {
            @Override
            public void operationProgressed(ChannelProgressiveFuture future, long progress, long total) {
                // Netty reports a negative total when the length of the transfer is unknown.
                if (total < 0) { // total unknown

                    logger.i("HttpService", future.channel() + " Transfer progress: " + progress);
                } else {
                    logger.i("HttpService", future.channel() + " Transfer progress: " + progress + " / " + total);
                }
            }

            @Override
            public void operationComplete(ChannelProgressiveFuture future) {
                logger.i("HttpService", future.channel() + " Transfer complete.");
            }
        });

        // Closing is tied to the final write, so it happens only after every queued chunk has gone
        // out. Keep-alive connections stay open for the next request.
        if (!HttpUtil.isKeepAlive(httpRequest)) {
            // Close the connection when the whole content is written out.
            lastContentFuture.addListener(ChannelFutureListener.CLOSE);
        }
    }

    /**
     * Returns the file to send, or null when there is none. It runs before any response is
     * written, so an exception it throws leaves onGetRequest with nothing sent.
     */
    public abstract File onGetFileRequest(RequestParameter requestParameter, Map<String, String> pathSegments) throws Exception;

    /**
     * A new MimetypesFileTypeMap is built on every call and used only for this lookup.
     */
    private static void setContentTypeHeader(HttpResponse response, File file) {
        MimetypesFileTypeMap mimeTypesMap = new MimetypesFileTypeMap();
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, mimeTypesMap.getContentType(file.getPath()));
    }
}
