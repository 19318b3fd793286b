/*
 * Runs a Netty HTTP server and remembers the port it bound to. start picks a port, builds the
 * pipeline that decodes, aggregates and dispatches requests to HttpServerHandler, and binds
 * asynchronously. The bind listener saves the real port in SharedPreferences and reports success
 * or failure to the delegate on the main thread. stop shuts down both event loop groups and clears
 * the bootstrap so start can build a new server. start and stop are synchronized on the instance,
 * and a non-null bootstrap marks that a server exists.
 */
package com.garlanix.http.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garlanix.common.log.Logger;
import com.garlanix.http.server.action.HttpActionFactory;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.bootstrap.ServerBootstrapConfig;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.stream.ChunkedWriteHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * http服务类
 */
public class LocalHttpServer{

    //日志类
    private Logger logger = Logger.getLogger("HttpService");
    //netty服务启动器
    private ServerBootstrap mServerBootstrap;
    //共享参数，用于保存端口号
    private SharedPreferences mSharedPreferences;
    //http配置列表
    private HttpActionFactory mHttpActionFactory;
    //运行状态
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    //观察者
    private LocalHttpServerDelegate mDelegate;
    private Handler mMainHandler;
    public LocalHttpServer(Context mContext,HttpActionConfig httpActionConfig) {
        // Private preferences file whose port key holds the last bound port, with 0 meaning none.
        mSharedPreferences = mContext.getSharedPreferences("http_server", Context.MODE_PRIVATE);
        mHttpActionFactory = new HttpActionFactory(httpActionConfig);
        // Handler on the main Looper, used to move delegate callbacks off Netty's event loop
        // threads.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public enum Statues{
        Success,
        Failed,
        Running
    }

    /**
     * 端口是否被占用
     * @param port 端口
     * @return true:占用,false:未占用
     */
    private boolean isPortUsed(int port){
        boolean isUsed = false;
        ServerSocket serverSocket = null;
        try{
            // Probes the port by opening and then closing a ServerSocket on it. Any exception, not
            // only port already in use, counts as used.
            serverSocket = new ServerSocket(port);
            isUsed = false;
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            isUsed = true;
        }finally{
            if(serverSocket != null){
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return isUsed;
    }

    /**
     * 获取当前可以用的端口，如果已经被占用,将自动申请端口
     * @return 端口
     */
    private int getAvailablePort(){
        //检查端口是否被占用
        int port = mSharedPreferences.getInt("port", 0);
        // Port 0 tells bind to let the system choose a free port. Example: a saved 8080 that is
        // free is reused. A saved 8080 that is taken, or nothing saved, gives 0, and the system
        // picks a port that the bind listener then saves. The probe socket is closed before
        // binding, so the port can still be taken in between, and that case ends in a failed bind.
        if(port != 0 && isPortUsed(port)){
            port = 0;
        }
        return port;
    }

    /**
     * 保存可用端口
     * @param port 端口
     */
    private void savePort(int port){
        // apply writes to disk in the background, but later getInt calls see the new value at
        // once.
        mSharedPreferences.edit().putInt("port", port).apply();
    }

    /**
     * 开始服务
     */
    public synchronized  void start(){
        // Only the first call builds and binds a server. Later calls do nothing until stop clears
        // mServerBootstrap.
        if(mServerBootstrap == null){
            //新建server
            EventLoopGroup bossGroup = new NioEventLoopGroup();
            // The boss group accepts connections and the worker group runs each accepted channel's
            // pipeline.
            EventLoopGroup workerGroup = new NioEventLoopGroup();
            mServerBootstrap = new ServerBootstrap();
            mServerBootstrap
                    .group(bossGroup, workerGroup)
                    //网络类
                    .channel(NioServerSocketChannel.class)
                    .handler(new LoggingHandler(LogLevel.INFO));

            //命令行处理器
            mServerBootstrap.childHandler(new ChannelInitializer<SocketChannel>() {
                // Runs once per accepted connection, and the handler order matters.
                // HttpServerCodec turns bytes into HTTP objects. HttpObjectAggregator merges them
                // into one FullHttpRequest of at most 65536 content bytes, the only message type
                // HttpServerHandler accepts. ChunkedWriteHandler lets responses be written as
                // chunked streams.
                @Override
                protected void initChannel(SocketChannel ch) throws Exception {
                    //转换器
                    ChannelPipeline pipeline = ch.pipeline();
                    //http请求解码
                    pipeline.addLast(new HttpServerCodec());
                    //http数据组装
                    pipeline.addLast(new HttpObjectAggregator(65536));
                    //http数据块传输
                    pipeline.addLast(new ChunkedWriteHandler());
                    //命令行处理器
                    pipeline.addLast(new HttpServerHandler(mHttpActionFactory));
                }
            });

            // Read before binding, because 0 means any free port. The actual port is taken from
            // the bound channel in the listener.
            int port = getAvailablePort();
            //绑定端口
            mServerBootstrap.bind(port).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // The listener runs on a Netty event loop thread after bind completes, not on
                    // the thread that called start.
                    final boolean isBindSuccess = future.isSuccess();
                    //获取端口
                    int port = 0;
                    SocketAddress socketAddress = future.channel().localAddress();
                    if(socketAddress instanceof InetSocketAddress) {
                        // Reading the port from the bound channel gives the real number when
                        // bind(0) let the system choose.
                        port = ((InetSocketAddress) socketAddress).getPort();
                    }
                    logger.i("HttpService","绑定端口："+port + " "+ isBindSuccess);
                    if(isBindSuccess){
                        //保存端口
                        savePort(port);
                        //调用观察者
                        final LocalHttpServerDelegate delegate = mDelegate;
                        // mDelegate is copied to a final local, so the posted Runnable calls the
                        // delegate that was set when the bind completed, even if it is replaced
                        // before the Runnable runs.
                        if(delegate != null){
                            final int finalPort = port;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.onHttpBindSuccess(finalPort);
                                }
                            });
                        }
                    }else{
                        //保存端口
                        savePort(0);
                        //调用观察者
                        final LocalHttpServerDelegate delegate = mDelegate;
                        // The savePort(0) above makes the next start ask the system for any free
                        // port instead of the old saved one. The failure is reported on the main
                        // thread.
                        if(delegate != null){
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.onHttpBindFailed();
                                }
                            });
                        }
                    }
                }
            });
            //设置服务运行标志
            isRunning.set(true);
        }
    }

    /**
     * http服务是否正在运行
     * @return 是否运行
     */
    public boolean isRunning(){
        // Becomes true as soon as start issues the bind, before its outcome is known, and false
        // after stop. A failed bind does not reset it.
        return isRunning.get();
    }

    /**
     * 设置观察者
     * @param delegate 观察者
     */
    public void setLocalHttpServerDelegate(LocalHttpServerDelegate delegate){
        // Plain field write. The bind listener reads whatever delegate is set when the bind
        // completes, so set it before start to receive the result.
        mDelegate = delegate;
    }

    /**
     * 停止服务
     */
    public synchronized void stop(){
        if(mServerBootstrap != null){
           //关闭线程
            ServerBootstrapConfig config = mServerBootstrap.config();
            // shutdownGracefully returns at once and finishes in the background. Shutting down the
            // groups also closes the server channel and the client channels registered on them.
            config.group().shutdownGracefully();
            config.childGroup().shutdownGracefully();
            //关闭服务
            mServerBootstrap = null;
            // Clearing the bootstrap lets a later start build a new server with fresh event loop
            // groups.
            isRunning.set(false);
        }
    }
}
