package com.solnovik.heartfelt.ui.hall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide registry. Each listener receives every (int, Object) update, in the order it
 * registered.
 */
public class UpdateListenerRegistry
{
  private static UpdateListenerRegistry instance;
  private List<UpdateListener> listeners = new ArrayList<>();
  
  private UpdateListenerRegistry() {}
  
  public static UpdateListenerRegistry getInstance()
  {
    // Locking on the class ensures only one instance is created, even when first calls race.
    synchronized (UpdateListenerRegistry.class)
    {
      if (instance == null) {
        instance = new UpdateListenerRegistry();
      }
      return instance;
    }
  }
  
  public void addListener(UpdateListener paramUpdateListener)
  {
    // Duplicates are kept, and each registration is notified. Each remove drops one registration.
    this.listeners.add(paramUpdateListener);
  }
  
  public void notifyListeners(int paramInt, Object paramObject)
  {
    Iterator<UpdateListener> localIterator = this.listeners.iterator();
    // Listeners must not add or remove registrations while being notified; the ArrayList iterator
    // would throw ConcurrentModificationException.
    while (localIterator.hasNext()) {
      localIterator.next().onUpdate(paramInt, paramObject);
    }
  }
  
  public void removeListener(UpdateListener paramUpdateListener)
  {
    this.listeners.remove(paramUpdateListener);
  }
  
  public static abstract interface UpdateListener
  {
    public abstract void onUpdate(int paramInt, Object paramObject);
  }
}
