/*
 * Presents an object that owns a list as that list: element reads, writes, inserts and removals
 * all forward to getList(). AbstractList builds iteration, addAll and equality on top of these.
 */
package com.sybelix.entity;

import java.util.AbstractList;
import java.util.List;

public abstract class ResourceList<T> extends AbstractList<T> {

    protected abstract List<T> getList();

    @Override
    public T get(int index) {
        return getList().get(index);
    }

    @Override
    public int size() {
        return getList().size();
    }

    @Override
    public T set(int index, T element) {
        return getList().set(index, element);
    }

    @Override
    public void add(int index, T element) {
        getList().add(index, element);
    }

    @Override
    public T remove(int index) {
        return getList().remove(index);
    }
}
