package com.zalsara.npm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.URI;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AgentTest
{
    private static HttpServer server;
    private static WebTarget agent;

    @BeforeClass
    public static void startAgent()
    {
        server = Agent.start(URI.create("http://localhost:0/"));
        agent = ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopAgent()
    {
        server.stop(0);
    }

    @Test
    public void versionIsThePomVersion()
    {
        assertEquals(System.getProperty("agent.version"), agent.path("version").request().get(String.class));
    }

    @Test
    public void agentInfoNamesThisHost() throws Exception
    {
        String info = agent.path("agent").request().get(String.class);
        assertTrue(info, info.contains("\"hostName\":\"" + InetAddress.getLocalHost().getHostName() + "\""));
    }
}
