/*
 * The remote camera's HTTP server. startup() fills a ServerContext through the five generated
 * registers (the config register first, so the multipart adapter sees each request first), binds
 * the configured host and port and answers each connection on its own thread: the request's
 * arguments are resolved, the first adapter that gives a handler wins, the interceptors may stop
 * it, and the handler's result goes through the context's converter. A request without a handler
 * gets 404 and a failing handler 500. running tells whether it runs.
 */
package server;

import adapter.Adapter;

import com.jalvotra.usbcamerapro.andserver.processor.generator.AdapterRegister;
import com.jalvotra.usbcamerapro.andserver.processor.generator.ConfigRegister;
import com.jalvotra.usbcamerapro.andserver.processor.generator.ConverterRegister;
import com.jalvotra.usbcamerapro.andserver.processor.generator.InterceptorRegister;
import com.jalvotra.usbcamerapro.andserver.processor.generator.ResolverRegister;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import pipeline.Interceptor;

import register.Registrar;

public final class HttpServer {
    public volatile boolean running;
    private final ServerSettings config;
    private ServerContext context;
    private ServerSocket serverSocket;

    public HttpServer(ServerSettings config) {
        this.config = config;
    }

    public synchronized void startup() {
        if (running) {
            return;
        }
        try {
            context = new ServerContext();
            for (Registrar registrar : new Registrar[] {new ConfigRegister(), new AdapterRegister(),
                    new ConverterRegister(), new InterceptorRegister(), new ResolverRegister()}) {
                registrar.onRegister(config.context, config.serverId, context);
            }
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName(config.host), config.port));
            running = true;
            Thread acceptThread = new Thread(this::acceptLoop, "remote-camera-http");
            acceptThread.setDaemon(true);
            acceptThread.start();
            config.listener.onStarted("http://" + config.host + ":" + serverSocket.getLocalPort() + "/");
        } catch (Exception e) {
            running = false;
            config.listener.onException(e);
        }
    }

    public synchronized void shutdown() {
        if (!running) {
            return;
        }
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // the accept loop ends either way
        }
        config.listener.onStopped();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                socket.setSoTimeout(config.timeout);
                Thread worker = new Thread(() -> answer(socket), "remote-camera-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                if (running) {
                    config.listener.onException(e);
                }
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket client = socket) {
            Request request = Request.read(client.getInputStream());
            if (request == null) {
                return;
            }
            request.server = context;
            Response response;
            try {
                response = handle(request);
            } catch (Exception e) {
                response = context.converter.convert(500, error(String.valueOf(e.getMessage())));
            }
            response.write(client.getOutputStream());
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    private Response handle(Request request) throws IOException {
        context.resolver.resolve(request);
        Adapter.Handler handler = null;
        for (Object adapter : context.adapters) {
            handler = ((Adapter) adapter).getHandler(request);
            if (handler != null) {
                break;
            }
        }
        if (handler == null) {
            return context.converter.convert(404, error("no route for " + request.method + " " + request.path));
        }
        for (Object interceptor : context.interceptors) {
            Response stop = ((Interceptor) interceptor).intercept(request, handler);
            if (stop != null) {
                return stop;
            }
        }
        return context.converter.convert(200, handler.handle(request));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", 1);
        result.put("msg", message);
        return result;
    }
}
