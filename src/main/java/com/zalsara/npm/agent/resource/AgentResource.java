/*
 * JAX-RS contract whose one GET method returns agent information.
 */
package com.zalsara.npm.agent.resource;

import javax.ws.rs.GET;
import javax.ws.rs.core.Response;

public interface AgentResource
{

    @GET
    Response getAgentInfo();

}
