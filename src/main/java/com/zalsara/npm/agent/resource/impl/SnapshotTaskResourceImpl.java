/*
 * Tracks snapshot tasks by id through a pre call that registers a task as ACTIVE, a post call that
 * marks it SUCCESS, and status and delete calls, keeping them in two maps keyed by task id. One
 * shared instance holds this state across requests, and every public method is synchronized on it
 * because the maps are not thread-safe. A task whose timeout runs out before its post call becomes
 * FAILED at its next lookup, because every read goes through find.
 */
package com.zalsara.npm.agent.resource.impl;

import com.google.common.collect.Lists;
import com.zalsara.npm.agent.resource.SnapshotTaskResource;
import com.zalsara.npm.agent.resource.data.SnapshotTask;
import com.zalsara.npm.agent.resource.data.SnapshotTaskStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Keeps the snapshot tasks in memory by id, for as long as the agent runs. Answers JSON unless
 * the caller accepts only XML.
 */
@Singleton
@Path("snapshotTask")
@Produces({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
public class SnapshotTaskResourceImpl implements SnapshotTaskResource
{
    // Insertion-ordered, so the list from getStatus follows the order of first pre calls; a
    // repeated id keeps its original place.
    private final Map<String, SnapshotTask> tasks = new LinkedHashMap<>();
    // Holds the System.nanoTime of each pre call under the same ids as tasks; pre and delete
    // change both maps together, so find can rely on a start time being present.
    private final Map<String, Long> startTimes = new LinkedHashMap<>();

    @Override
    public synchronized Response preSnapshotTask(SnapshotTask snapshotTask)
    {
        // A caller-supplied id is kept, and reusing one replaces the stored task and restarts its
        // clock.
        if (snapshotTask.getId() == null)
        {
            snapshotTask.setId(UUID.randomUUID().toString());
        }
        tasks.put(snapshotTask.getId(), snapshotTask.withStatus(SnapshotTaskStatus.ACTIVE));
        startTimes.put(snapshotTask.getId(), System.nanoTime());
        return Response.ok(snapshotTask).build();
    }

    @Override
    public synchronized Response postSnapshotTask(SnapshotTask snapshotTask)
    {
        // Only the id of the body is used, and going through find first means an expired task
        // turns FAILED here rather than being marked SUCCESS.
        SnapshotTask task = find(snapshotTask.getId());
        if (task == null)
        {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        // A task already SUCCESS or FAILED is returned unchanged, so a repeated post gives the
        // same result.
        if (task.getStatus() == SnapshotTaskStatus.ACTIVE)
        {
            task.setStatus(SnapshotTaskStatus.SUCCESS);
        }
        return Response.ok(task).build();
    }

    @Override
    public synchronized Response getStatus()
    {
        List<SnapshotTask> list = Lists.newArrayList();
        for (String id : tasks.keySet())
        {
            list.add(find(id));
        }
        return Response.ok(new GenericEntity<List<SnapshotTask>>(list) {}).build();
    }

    @Override
    public synchronized Response getStatus(String snapshotTaskId)
    {
        SnapshotTask task = find(snapshotTaskId);
        return task == null ? Response.status(Response.Status.NOT_FOUND).build() : Response.ok(task).build();
    }

    @Override
    public synchronized Response deleteSnapshotTask(String snapshotTaskId)
    {
        startTimes.remove(snapshotTaskId);
        return tasks.remove(snapshotTaskId) == null
                ? Response.status(Response.Status.NOT_FOUND).build()
                : Response.noContent().build();
    }

    /**
     * The kept task, marked FAILED first if it is still ACTIVE and its timeout (in seconds, 0 for
     * none) has run out since its pre call.
     */
    private SnapshotTask find(String snapshotTaskId)
    {
        SnapshotTask task = tasks.get(snapshotTaskId);
        // Example: with timeout 1 and a lookup 1.5 s after pre, 1.5e9 ns have elapsed against a
        // 1e9 ns limit, so the task becomes FAILED.
        if (task != null && task.getStatus() == SnapshotTaskStatus.ACTIVE && task.getTimeout() > 0
                && System.nanoTime() - startTimes.get(snapshotTaskId) > TimeUnit.SECONDS.toNanos(task.getTimeout()))
        {
            task.withStatus(SnapshotTaskStatus.FAILED)
                    .setMessage("timed out after " + task.getTimeout() + " seconds");
        }
        return task;
    }
}
