/*
 * Serves the agent version as plain text on GET version, reading it from a version.txt resource
 * beside this class; version() is also used by the agent-info resource.
 */
package com.zalsara.npm.agent.resource.impl;

import com.google.common.io.Resources;
import com.zalsara.npm.agent.resource.VersionResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("version")
public class VersionResourceImpl implements VersionResource
{

    @Override
    public Response getVersion()
    {
        return Response.ok(version(), MediaType.TEXT_PLAIN_TYPE).build();
    }

    /**
     * The version is the pom's, filtered into version.txt by Maven.
     */
    static String version()
    {
        try
        {
            // The resource is read again on every call, and trim drops a trailing newline.
            // Resources.getResource throws IllegalArgumentException when the file is absent.
            return Resources.toString(Resources.getResource(VersionResourceImpl.class, "version.txt"),
                    StandardCharsets.UTF_8).trim();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
