/*
 * Answers GET on agent with a JSON object naming the local host, the operating system name and
 * version, and the agent version read through VersionResourceImpl.
 */
package com.zalsara.npm.agent.resource.impl;

import com.google.common.collect.ImmutableMap;
import com.zalsara.npm.agent.resource.AgentResource;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("agent")
public class AgentResourceImpl implements AgentResource
{

    @Override
    public Response getAgentInfo()
    {
        try
        {
            // ImmutableMap.of throws on a null value, so a missing os.name or os.version property
            // fails the request instead of sending a null.
            return Response.ok(ImmutableMap.of(
                    "hostName", InetAddress.getLocalHost().getHostName(),
                    "osName", System.getProperty("os.name"),
                    "osVersion", System.getProperty("os.version"),
                    "version", VersionResourceImpl.version()), MediaType.APPLICATION_JSON_TYPE).build();
        }
        catch (UnknownHostException e)
        {
            // Wrapping the exception as unchecked lets the method keep the interface signature
            // without a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
