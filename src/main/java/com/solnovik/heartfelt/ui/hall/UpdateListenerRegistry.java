/*
 * Process-wide registry that sends each event and data pair to every registered UpdateListener, in
 * the order the listeners were added.
 */
package com.solnovik.heartfelt.ui.hall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateListenerRegistry
{
  private static UpdateListenerRegistry instance;
  private List<UpdateListener> listeners = new ArrayList<>();
  
  private UpdateListenerRegistry() {}
  
  public static UpdateListenerRegistry getInstance()
  {
    // Creation is guarded by the class lock, so concurrent first calls share one instance; the
    // listener list itself has no lock.
    synchronized (UpdateListenerRegistry.class)
    {
      if (instance == null) {
        instance = new UpdateListenerRegistry();
      }
      return instance;
    }
  }
  
  public void addListener(UpdateListener listener)
  {
    // Duplicates are kept, so a listener added twice is called twice per event, and removeListener
    // drops only one occurrence.
    this.listeners.add(listener);
  }
  
  public void notifyListeners(int event, Object data)
  {
    // Listeners must not add or remove listeners inside onUpdate, because the ArrayList iterator
    // would then throw ConcurrentModificationException.
    Iterator<UpdateListener> localIterator = this.listeners.iterator();
    while (localIterator.hasNext()) {
      localIterator.next().onUpdate(event, data);
    }
  }
  
  public void removeListener(UpdateListener listener)
  {
    this.listeners.remove(listener);
  }
  
  public static abstract interface UpdateListener
  {
    public abstract void onUpdate(int event, Object data);
  }
}
