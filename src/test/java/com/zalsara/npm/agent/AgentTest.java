/*
 * Starts one agent on a free port for the whole class and drives it through a JAX-RS client,
 * checking the version and agent-info endpoints and the snapshot-task life cycle in JSON and XML.
 * All tests share the server and its single snapshot-task store, so tasks made by one test stay
 * visible to the others, and assertions look for their own ids rather than counting tasks.
 */
package com.zalsara.npm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zalsara.npm.agent.resource.data.SnapshotTask;
import com.zalsara.npm.agent.resource.data.SnapshotTaskStatus;

import java.net.InetAddress;
import java.net.URI;
import java.util.List;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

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
        // Port 0 lets the system choose a free port, which is read back from the bound address on
        // the next line.
        server = Agent.start(URI.create("http://localhost:0/"));
        agent = ClientBuilder.newClient().target("http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopAgent()
    {
        // A zero delay stops the server at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void versionIsThePomVersion()
    {
        // Expects the build to pass the project version in the agent.version system property.
        assertEquals(System.getProperty("agent.version"), agent.path("version").request().get(String.class));
    }

    @Test
    public void agentInfoNamesThisHost() throws Exception
    {
        String info = agent.path("agent").request().get(String.class);
        assertTrue(info, info.contains("\"hostName\":\"" + InetAddress.getLocalHost().getHostName() + "\""));
    }

    private static SnapshotTask call(String path, Object body)
    {
        // Posts the body as JSON and reads the answer back as a SnapshotTask; a non-2xx status
        // makes the call throw.
        return agent.path("snapshotTask").path(path).request(MediaType.APPLICATION_JSON)
                .post(Entity.json(body), SnapshotTask.class);
    }

    @Test
    public void preWithoutIdThenPostSucceedsAndIsListed()
    {
        // The raw JSON string carries an extra field, so this also checks that unknown properties
        // are accepted, and it has no id, so the agent must generate one.
        SnapshotTask pre = call("preSnapshotTask", "{\"volCollName\":\"vc1\",\"unknownField\":1}");
        assertNotNull(pre.getId());
        assertEquals(SnapshotTaskStatus.ACTIVE, pre.getStatus());
        assertEquals(SnapshotTaskStatus.SUCCESS, call("postSnapshotTask", new SnapshotTask().withId(pre.getId())).getStatus());
        List<SnapshotTask> tasks = agent.path("snapshotTask").request(MediaType.APPLICATION_JSON)
                .get(new GenericType<List<SnapshotTask>>() {});
        // Uses anyMatch instead of a size check because tasks created by other tests appear in the
        // same list.
        assertTrue(tasks.stream().anyMatch(task -> pre.getId().equals(task.getId())
                && task.getStatus() == SnapshotTaskStatus.SUCCESS && "vc1".equals(task.getVolCollName())));
    }

    @Test
    public void postAfterTimeoutFails() throws InterruptedException
    {
        // A 1 s timeout and a 1.5 s sleep leave half a second of margin, so the post must then see
        // the task FAILED.
        SnapshotTask pre = call("preSnapshotTask", new SnapshotTask().withTimeout(1));
        Thread.sleep(1500);
        SnapshotTask post = call("postSnapshotTask", pre);
        assertEquals(SnapshotTaskStatus.FAILED, post.getStatus());
        assertTrue(post.getMessage(), post.getMessage().contains("timed out"));
    }

    @Test
    public void unknownOrDeletedIdIsNotFound()
    {
        WebTarget tasks = agent.path("snapshotTask");
        // A GET for an unknown id and a post for an id that was never registered both answer 404.
        assertEquals(404, tasks.path("unknown").request().get().getStatus());
        assertEquals(404, tasks.path("postSnapshotTask").request()
                .post(Entity.json(new SnapshotTask().withId("unknown"))).getStatus());
        String id = call("preSnapshotTask", new SnapshotTask()).getId();
        assertEquals(204, tasks.path(id).request().delete().getStatus());
        assertEquals(404, tasks.path(id).request().get().getStatus());
        // The second delete finds nothing left, so it answers 404 rather than 204.
        assertEquals(404, tasks.path(id).request().delete().getStatus());
    }

    @Test
    public void xmlTaskComesBackAsXml()
    {
        WebTarget tasks = agent.path("snapshotTask");
        // The agent keeps an explicit id, and the nested metadata elements bind to key/value pairs
        // and come back in the same form.
        String pre = tasks.path("preSnapshotTask").request(MediaType.APPLICATION_XML).post(Entity.xml(
                "<snapshotTask><id>xml-1</id><volCollName>vc2</volCollName><volumes><name>v1</name>"
                + "<metadata><key>k1</key><value>x</value></metadata></volumes></snapshotTask>"), String.class);
        assertTrue(pre, pre.contains("<id>xml-1</id>") && pre.contains("<status>ACTIVE</status>")
                && pre.contains("<metadata><key>k1</key><value>x</value></metadata>"));
        String list = tasks.request(MediaType.APPLICATION_XML).get(String.class);
        assertTrue(list, list.contains("<volCollName>vc2</volCollName>"));
    }
}
