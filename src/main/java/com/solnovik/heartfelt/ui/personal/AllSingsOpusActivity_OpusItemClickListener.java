/*
 * Maps a tapped history opus from the KtvHallAdapter2 list into a SongInfo and starts
 * WorksPlayActivity with it. The mapping lives in the public static toSongInfo, which needs no
 * activity, while onItemClick only wraps its result in an Intent.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;

import com.solnovik.heartfelt.adapter.recommend.KtvHallAdapter2;
import com.solnovik.heartfelt.bean.HistoryOpusBean;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.ui.sing.WorksPlayActivity;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;

public class AllSingsOpusActivity_OpusItemClickListener implements KtvHallAdapter2.OnItemClickListener {
  final AllSingsOpusActivity activity;

  AllSingsOpusActivity_OpusItemClickListener(AllSingsOpusActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(HistoryOpusBean.HistoryOpus item) {
    SongInfo info = toSongInfo(item);
    Intent intent = new Intent(activity, WorksPlayActivity.class);
    // Passing SongInfo as an Intent extra compiles only because SongInfo is Serializable or
    // Parcelable.
    intent.putExtra("song_info", info);
    intent.putExtra("suer_id", info);
    activity.startActivity(intent);
  }

  /** 作品转成播放用的 SongInfo(以作品 id 作 hash，录音为 m4a) */
  public static SongInfo toSongInfo(HistoryOpusBean.HistoryOpus item) {
    SongInfo info = new SongInfo();
    // opusId and careatTime are boxed values unboxed with longValue(), so a null in either throws
    // NullPointerException here or further down.
    info.setOpusId(item.opusId.longValue());
    info.setSongId(item.songID);
    info.setHash("" + item.opusId);
    info.setOpusType(2);
    info.setSourceType(2);
    info.setDuration(item.m4aFileduration);
    info.setFileSize(0L);
    info.setFileExt("m4a");
    info.setSingerName(item.starName);
    info.setSongName(item.songName);
    info.setDownloadUrl(item.uploadpath);
    info.setLyrDownloadUrl(item.m4aKrcUrl);
    info.setMalDownloadUrl(item.rtFileId);
    // careatTime is read as epoch milliseconds, as java.util.Date expects; the same raw value is
    // also kept through setCreateTimestamp.
    info.setCreateTime(TimeUtils.formatDate(new Date(item.careatTime.longValue())));
    info.setImageUrl(item.songPictUrl);
    info.setScore(item.score);
    info.setCreateTimestamp(item.careatTime.longValue());
    return info;
  }
}
