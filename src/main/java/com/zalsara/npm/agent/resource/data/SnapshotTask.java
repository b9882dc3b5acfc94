/*
 * Mutable data holder for a snapshot task, sent as the request body of the snapshot task endpoints
 * and mapped by JAXB and Jackson. It can be built through the constructors, plain setters, or
 * chainable with* methods. Each with* method delegates to its setter, so the null-to-empty-list
 * rule for the lists holds whichever path a caller uses. Besides the request fields, the same
 * object carries a status and message.
 */
package com.zalsara.npm.agent.resource.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jackson skips unknown JSON properties instead of failing deserialization, so a sender can
 * include fields this class does not declare.
 */
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
public class SnapshotTask
{

    private String id;
    private String token;
    private String volCollName;
    private String scheduleName;
    private String type;
    /**
     * Null after any constructor until setVolumes or withVolumes runs; that setter turns null into
     * an empty list.
     */
    private List<Volume> volumes;
    /**
     * Same null rule as volumes, but only setSnapCollMetadata assigns it, and toString does not
     * include it.
     */
    private List<KeyValue> snapCollMetadata;
    private String snapshotName;
    private SnapshotTaskStatus status;
    private String message;
    /**
     * Stays 0 unless set; this class does not fix a unit for it.
     */
    private int timeout;

    /**
     * No-argument constructor that JAXB and Jackson use to create the object before filling it
     * through setters.
     */
    public SnapshotTask()
    {
    }

    /**
     * Leaves id, type, both lists, status and message null, and timeout 0.
     */
    public SnapshotTask(String token, String volcoll, String snapshotName, String scheduleName)
    {
        this.token = token;
        this.volCollName = volcoll;
        this.snapshotName = snapshotName;
        this.scheduleName = scheduleName;
    }

    /**
     * Runs the four-argument constructor first and then sets id, which is the only field it adds.
     */
    public SnapshotTask(String id, String token, String volcoll, String snapshotName, String scheduleName)
    {
        this(token, volcoll, snapshotName, scheduleName);
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public List<Volume> getVolumes()
    {
        return volumes;
    }

    public void setVolumes(List<Volume> volumes)
    {
        // Null becomes a fresh empty list, so getVolumes returns non-null after this call. A
        // non-null list is stored by reference, so later changes by the caller show through.
        if (volumes == null)
        {
            volumes = Lists.newArrayList();
        }
        this.volumes = volumes;
    }

    public String getSnapshotName()
    {
        return snapshotName;
    }

    public void setSnapshotName(String snapshotName)
    {
        this.snapshotName = snapshotName;
    }

    public List<KeyValue> getSnapCollMetadata()
    {
        return snapCollMetadata;
    }

    public void setSnapCollMetadata(List<KeyValue> snapCollMetadata)
    {
        if (snapCollMetadata == null)
        {
            snapCollMetadata = Lists.newArrayList();
        }
        this.snapCollMetadata = snapCollMetadata;
    }

    public String getScheduleName()
    {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName)
    {
        this.scheduleName = scheduleName;
    }

    public String getVolCollName()
    {
        return volCollName;
    }

    public void setVolCollName(String volumeCollName)
    {
        this.volCollName = volumeCollName;
    }

    public SnapshotTaskStatus getStatus()
    {
        return status;
    }

    public void setStatus(SnapshotTaskStatus status)
    {
        this.status = status;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Each with* method calls the matching setter and returns this. For example, new
     * SnapshotTask().withId("a").withVolumes(null) gives id "a" and an empty volumes list.
     */
    public SnapshotTask withId(String id)
    {
        setId(id);
        return this;
    }

    public SnapshotTask withToken(String token)
    {
        setToken(token);
        return this;
    }

    public SnapshotTask withVolcoll(String volcoll)
    {
        setVolCollName(volcoll);
        return this;
    }

    public SnapshotTask withScheduleName(String scheduleName)
    {
        setScheduleName(scheduleName);
        return this;
    }

    public SnapshotTask withSnapshotName(String snapshotName)
    {
        setSnapshotName(snapshotName);
        return this;
    }

    public SnapshotTask withType(String type)
    {
        setType(type);
        return this;
    }

    public SnapshotTask withVolumes(List<Volume> volumes)
    {
        setVolumes(volumes);
        return this;
    }

    public SnapshotTask withStatus(SnapshotTaskStatus status)
    {
        setStatus(status);
        return this;
    }

    public SnapshotTask withMessage(String message)
    {
        setMessage(message);
        return this;
    }

    public SnapshotTask withTimeout(int timeout)
    {
        setTimeout(timeout);
        return this;
    }

    /**
     * Uses Guava's toStringHelper. Volumes print through Volume.toString, and snapCollMetadata is
     * left out.
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
                .add("id", getId())
                .add("token", getToken())
                .add("volcoll", getVolCollName())
                .add("scheduleName", getScheduleName())
                .add("snapshotName", getSnapshotName())
                .add("type", getType())
                .add("volumes", getVolumes())
                .add("status", getStatus())
                .add("message", getMessage())
                .add("timeout", getTimeout())
                .toString();
    }
}
