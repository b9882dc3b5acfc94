/*
 * A JAXB-bound bean holding one string key and one string value, which the XML and JSON providers
 * read and write through its getters and setters.
 */
package com.zalsara.npm.agent.resource.data;

import com.google.common.base.MoreObjects;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Binding creates instances through the no-argument constructor and fills them with the setters;
 * either field may stay null.
 */
@XmlRootElement
public class KeyValue
{
    private String key;
    private String value;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this)
                .add("key", getKey())
                .add("value", getValue())
                .toString();
    }
}
