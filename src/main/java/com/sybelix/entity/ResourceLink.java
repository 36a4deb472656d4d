/*
 * Anything that can be identified by a numeric id.
 */
package com.sybelix.entity;

public interface ResourceLink<T> {
    long getId();
}
