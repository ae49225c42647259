/*
 * Describes one storage location by its path, a state string and a removable flag. Only the path
 * is set on construction, so isMounted returns false until setState is given exactly the string
 * mounted.
 */
package com.solnovik.heartfelt.entity;

public class StorageInfo
{
    private String path;

    private String state;

    private boolean removable;

    public StorageInfo(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isMounted()
    {
        return "mounted".equals(state);
    }

    public boolean isRemovable()
    {
        return removable;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setRemovable(boolean removable)
    {
        this.removable = removable;
    }
}
