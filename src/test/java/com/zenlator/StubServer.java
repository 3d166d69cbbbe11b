/*
 * Runs a Python script as a child process on a given port and waits until the port accepts
 * connections. close stops the process, so try-with-resources ties the server's life to a block.
 */
package com.zenlator;

import java.io.File;
import java.net.Socket;

/**
 * Starts one of the stand-in servers of stubs/servers (python3 NAME.py PORT) for a test and stops it.
 */
public class StubServer implements AutoCloseable {
    public final int port;
    private final Process process;

    public StubServer(String name, int port, String... args) throws Exception {
        this.port = port;
        // Example: name sims, port 8091 and no args give python3 stubs/servers/sims.py 8091.
        String[] command = new String[3 + args.length];
        command[0] = "python3";
        command[1] = "stubs/servers/" + name + ".py";
        command[2] = Integer.toString(port);
        System.arraycopy(args, 0, command, 3, args.length);
        process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/" + name + "-server.log")).start();
        // Up to 100 connect attempts 100 ms apart, about 10 seconds, before giving up.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException(name + " stand-in did not start");
    }

    public String url(String path) {
        return "http://localhost:" + port + path;
    }

    @Override
    public void close() {
        process.destroy();
        try {
            // Waits for the process to end, so the port is released before the next test starts a
            // server.
            process.waitFor();
        } catch (InterruptedException ignored) {
        }
    }
}
