/*
 * Mutable description of one volume: name, serial number, href and key-value metadata, mapped by
 * JAXB. The three-argument constructor starts metadata as an empty list. The four-argument
 * constructor, setMetadata and withMetadata all keep it non-null, so metadata is null only after
 * the no-argument constructor.
 */
package com.zalsara.npm.agent.resource.data;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Volume
{
    private String name;
    private String serialNumber;
    private String href;
    private List<KeyValue> metadata;

    /**
     * Leaves every field null, metadata included, until setters run; JAXB needs this constructor.
     */
    public Volume()
    {

    }

    /**
     * Runs the three-argument constructor first, so a null metadata argument keeps the empty list
     * rather than overwriting it with null.
     */
    public Volume(String name, String serialNumber, String href, List<KeyValue> metadata)
    {
        this(name, serialNumber, href);
        if (metadata != null) {
            this.metadata = metadata;
        }
    }

    public Volume(String name, String serialNumber, String href)
    {
        this.name = name;
        this.serialNumber = serialNumber;
        this.href = href;
        this.metadata = Lists.newArrayList();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public String getHref()
    {
        return href;
    }

    public void setHref(String href)
    {
        this.href = href;
    }

    public List<KeyValue> getMetadata()
    {
        return metadata;
    }

    public void setMetadata(List<KeyValue> metadata)
    {
        // Null is replaced by a new empty list, and a non-null list is kept by reference.
        if (metadata == null)
        {
            metadata = Lists.newArrayList();
        }

        this.metadata = metadata;
    }

    /**
     * Chainable form that calls the setter and returns this same instance, as the other with*
     * methods do.
     */
    public Volume withMetadata(List<KeyValue> metadata)
    {
        setMetadata(metadata);
        return this;
    }

    public Volume withHref(String href)
    {
        setHref(href);
        return this;
    }

    public Volume withName(String name)
    {
        setName(name);
        return this;
    }

    public Volume withSerialNumber(String serialNumber)
    {
        setSerialNumber(serialNumber);
        return this;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
                .add("name", getName())
                .add("serialNumber", getSerialNumber())
                .add("href", getHref())
                .add("metadata", getMetadata())
                .toString();
    }
}
