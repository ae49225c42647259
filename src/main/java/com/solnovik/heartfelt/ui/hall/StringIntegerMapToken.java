/*
 * Gson TypeToken subclass that captures LinkedHashMap<String, Integer> as a generic type, so Gson
 * can rebuild such a map; it also holds an ImConversationBaseFragment.
 */
package com.solnovik.heartfelt.ui.hall;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public class StringIntegerMapToken
        extends TypeToken<LinkedHashMap<String, Integer>>
{
  final ImConversationBaseFragment fragment;

  StringIntegerMapToken(final ImConversationBaseFragment paramImConversationBaseFragment)
  {
    this.fragment = paramImConversationBaseFragment;
  }
}
