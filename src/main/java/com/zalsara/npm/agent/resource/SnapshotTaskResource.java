/*
 * JAX-RS contract for snapshot tasks. Two POST sub-paths take a SnapshotTask body, one before and
 * one after a snapshot. A GET without a path segment answers for the resource as a whole, while
 * GET and DELETE on a task id act on one task.
 */
package com.zalsara.npm.agent.resource;

import com.zalsara.npm.agent.resource.data.SnapshotTask;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

public interface SnapshotTaskResource
{
    @Path("preSnapshotTask")
    @POST
    Response preSnapshotTask(SnapshotTask snapshotTask);

    @Path("postSnapshotTask")
    @POST
    Response postSnapshotTask(SnapshotTask snapshotTask);

    @GET
    Response getStatus();

    @Path("{snapshotTaskId}")
    @GET
    Response getStatus(@PathParam("snapshotTaskId") String snapshotTaskId);

    @Path("{snapshotTaskId}")
    @DELETE
    Response deleteSnapshotTask(@PathParam("snapshotTaskId") String snapshotTaskId);

}
