/*
 * Builds a Jersey application from the version, agent and snapshot-task resources and serves it on
 * the JDK's built-in HTTP server; main starts it and then blocks so the process keeps serving.
 */
package com.zalsara.npm.agent;

import com.sun.net.httpserver.HttpServer;
import com.zalsara.npm.agent.resource.impl.AgentResourceImpl;
import com.zalsara.npm.agent.resource.impl.SnapshotTaskResourceImpl;
import com.zalsara.npm.agent.resource.impl.VersionResourceImpl;

import java.net.URI;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts the agent's HTTP server at the base URI given as the first argument.
 */
public class Agent
{

    /**
     * Returns the running server so callers such as tests can read the port it bound and stop it.
     */
    public static HttpServer start(URI baseUri)
    {
        ResourceConfig config = new ResourceConfig(VersionResourceImpl.class, AgentResourceImpl.class,
                SnapshotTaskResourceImpl.class);
        return JdkHttpServerFactory.createHttpServer(baseUri, config);
    }

    public static void main(String[] args) throws InterruptedException
    {
        // Falls back to port 8080 on localhost when no argument is given.
        URI baseUri = URI.create(args.length > 0 ? args[0] : "http://localhost:8080/");
        start(baseUri);
        System.out.println("Agent serving at " + baseUri);
        // Joining the current thread waits on itself and never returns, which keeps main alive
        // while the server threads handle requests.
        Thread.currentThread().join();
    }
}
