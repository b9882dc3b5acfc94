/*
 * The three states a snapshot task can take: failed, active or succeeded.
 */
package com.zalsara.npm.agent.resource.data;

public enum SnapshotTaskStatus
{
    FAILED, ACTIVE, SUCCESS
}
