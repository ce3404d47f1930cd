// Stand-in for Discord's local IPC server (the Discord desktop client), used only to run the mod here.
package gsv.stubs.discord;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain server on discord-ipc-0: answers the handshake with READY and each SET_ACTIVITY with its
 * reply, and records every received frame as a readable line (printed to stdout as well).
 */
public class DiscordIpcServer implements AutoCloseable {

    private static final int OP_HANDSHAKE = 0;
    private static final int OP_FRAME = 1;
    private static final int OP_CLOSE = 2;
    private static final int OP_PING = 3;
    private static final int OP_PONG = 4;
    private static final int MAX_PAYLOAD = 1 << 20;

    private final Path socket;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final Set<SocketChannel> clients = ConcurrentHashMap.newKeySet();
    private volatile ServerSocketChannel server;
    private Thread acceptThread;

    /** A server whose socket will be dir/discord-ipc-0. */
    public DiscordIpcServer(Path directory) {
        this.socket = directory.resolve("discord-ipc-0");
    }

    /** Runs the server on the directory Discord would use, until the process is stopped. */
    public static void main(String[] args) throws Exception {
        DiscordIpcServer server = new DiscordIpcServer(socketDirectory());
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        System.out.println("discord-ipc: listening on " + server.socketPath());
        server.acceptThread.join();
    }

    /** Binds the socket (replacing a stale socket file) and accepts connections on a daemon thread. */
    public synchronized void start() throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        Files.createDirectories(socket.getParent());
        Files.deleteIfExists(socket);
        ServerSocketChannel ssc = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        ssc.bind(UnixDomainSocketAddress.of(socket));
        server = ssc;
        acceptThread = new Thread(() -> acceptLoop(ssc), "discord-ipc-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** The socket file this server binds. */
    public Path socketPath() {
        return socket;
    }

    /** Lines for the frames received so far, in arrival order; safe to read from any thread. */
    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    /** Stops accepting, drops all connections and removes the socket file. */
    @Override
    public synchronized void close() {
        ServerSocketChannel ssc = server;
        server = null;
        if (ssc == null) return;
        closeQuietly(ssc);
        for (SocketChannel ch : clients) closeQuietly(ch);
        clients.clear();
        try {
            Files.deleteIfExists(socket);
        } catch (IOException ignored) { }
    }

    private void acceptLoop(ServerSocketChannel ssc) {
        try {
            while (true) {
                SocketChannel ch = ssc.accept();
                clients.add(ch);
                Thread t = new Thread(() -> serve(ch), "discord-ipc-client");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            // The server socket was closed: stop accepting.
        }
    }

    /** Reads frames of one connection until the client closes it or sends op 2. */
    private void serve(SocketChannel ch) {
        try (ch) {
            while (true) {
                ByteBuffer header = readFully(ch, 8, true);
                if (header == null) return; // client hung up between frames
                int op = header.getInt();
                int length = header.getInt();
                if (length < 0 || length > MAX_PAYLOAD) {
                    record("discord-ipc: bad frame length " + length);
                    return;
                }
                String json = StandardCharsets.UTF_8.decode(readFully(ch, length, false)).toString();
                switch (op) {
                    case OP_HANDSHAKE:
                        handshake(ch, JsonParser.parseString(json).getAsJsonObject());
                        break;
                    case OP_FRAME:
                        command(ch, JsonParser.parseString(json).getAsJsonObject());
                        break;
                    case OP_CLOSE:
                        record("discord-ipc: CLOSE");
                        return;
                    case OP_PING:
                        writeFrame(ch, OP_PONG, json);
                        break;
                    default:
                        record("discord-ipc: op " + op + " " + json);
                }
            }
        } catch (IOException e) {
            // Connection gone (or the server was closed).
        } catch (RuntimeException e) {
            // Unparsable JSON: Discord drops such a client as well.
            record("discord-ipc: bad frame: " + e.getMessage());
        } finally {
            clients.remove(ch);
        }
    }

    private void handshake(SocketChannel ch, JsonObject hello) throws IOException {
        record("discord-ipc: HANDSHAKE client_id=" + str(hello, "client_id") + " v=" + str(hello, "v"));

        JsonObject config = new JsonObject();
        config.addProperty("cdn_host", "cdn.discordapp.com");
        config.addProperty("api_endpoint", "//discord.com/api");
        config.addProperty("environment", "production");
        JsonObject user = new JsonObject();
        user.addProperty("id", "0");
        user.addProperty("username", "stand-in");
        user.addProperty("discriminator", "0");
        user.add("avatar", JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.addProperty("v", 1);
        data.add("config", config);
        data.add("user", user);

        JsonObject ready = new JsonObject();
        ready.addProperty("cmd", "DISPATCH");
        ready.add("data", data);
        ready.addProperty("evt", "READY");
        ready.add("nonce", JsonNull.INSTANCE);
        writeFrame(ch, OP_FRAME, ready.toString());
    }

    private void command(SocketChannel ch, JsonObject request) throws IOException {
        String cmd = str(request, "cmd");
        JsonElement nonce = request.has("nonce") ? request.get("nonce") : JsonNull.INSTANCE;
        JsonObject args = request.has("args") && request.get("args").isJsonObject()
                ? request.getAsJsonObject("args") : new JsonObject();

        JsonObject reply = new JsonObject();
        reply.addProperty("cmd", cmd);
        if ("SET_ACTIVITY".equals(cmd)) {
            JsonElement activity = args.has("activity") ? args.get("activity") : JsonNull.INSTANCE;
            if (activity.isJsonObject()) {
                JsonObject a = activity.getAsJsonObject();
                JsonObject ts = a.has("timestamps") ? a.getAsJsonObject("timestamps") : new JsonObject();
                JsonObject assets = a.has("assets") ? a.getAsJsonObject("assets") : new JsonObject();
                record("discord-ipc: SET_ACTIVITY details=" + str(a, "details")
                        + " state=" + str(a, "state")
                        + " start=" + str(ts, "start")
                        + " large_image=" + str(assets, "large_image")
                        + " large_text=" + str(assets, "large_text"));
            } else {
                record("discord-ipc: SET_ACTIVITY cleared");
            }
            reply.add("data", activity);
            reply.add("evt", JsonNull.INSTANCE);
        } else {
            // Only SET_ACTIVITY is played; anything else gets Discord's error shape.
            record("discord-ipc: " + cmd + " " + args);
            JsonObject error = new JsonObject();
            error.addProperty("code", 4000);
            error.addProperty("message", "Unsupported command " + cmd);
            reply.add("data", error);
            reply.addProperty("evt", "ERROR");
        }
        reply.add("nonce", nonce);
        writeFrame(ch, OP_FRAME, reply.toString());
    }

    private void record(String line) {
        received.add(line);
        System.out.println(line);
    }

    private static void writeFrame(SocketChannel ch, int op, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(op).putInt(body.length).put(body).flip();
        while (frame.hasRemaining()) ch.write(frame);
    }

    /** Reads n bytes; returns null on end of stream before the first byte if eofAllowed. */
    private static ByteBuffer readFully(SocketChannel ch, int n, boolean eofAllowed) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            if (ch.read(buf) < 0) {
                if (eofAllowed && buf.position() == 0) return null;
                throw new IOException("connection closed mid-frame");
            }
        }
        return buf.flip();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "null" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) { }
    }

    /** Same lookup as the client: the first of these variables that is set, else /tmp. */
    private static Path socketDirectory() {
        for (String var : new String[] { "XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP" }) {
            String value = System.getenv(var);
            if (value != null && !value.isEmpty()) return Path.of(value);
        }
        return Path.of("/tmp");
    }
}
