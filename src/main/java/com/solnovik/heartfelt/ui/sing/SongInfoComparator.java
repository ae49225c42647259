/*
 * Orders SongInfo by position descending, then by lastPlayed descending; e.g. positions 5 and 3
 * sort 5 first, and equal positions with lastPlayed 200 and 100 sort 200 first, while equal values
 * in both return 0.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.entity.SongInfo;

import java.util.Comparator;

public class SongInfoComparator implements Comparator<SongInfo> {
  final WorksPlayActivity activity;
  SongInfoComparator(WorksPlayActivity activity){

    this.activity = activity;
  }

  @Override
  public int compare(SongInfo songInfo, SongInfo t1) {

    if(songInfo.getPosition() > t1.getPosition())
      return -1;
    if(songInfo.getPosition() < t1.getPosition()) {
      return 1;
    }

    if(songInfo.getLastPlayed() >  t1.getLastPlayed())
      return -1;

    if(songInfo.getLastPlayed() ==  t1.getLastPlayed())
      return 0;

    return 1;

  }
}
