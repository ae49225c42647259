/*
 * Static helpers maintain download entries in AUDIO_INFO through the DBHelper singleton, matching
 * rows by a Type column of "1" and a Hash column equal to audioKey. addDownloadAudio inserts a new
 * entry with the current time. addDownloadedAudio later rewrites its time and sets Status 0
 * through updateDownloadAudio. isDownloadAudioExists and deleteDownloadAudio share one filter that
 * accepts Status 1 or 0. Optional AudioActionSender calls send action 27 on add and delete and 24
 * on completion, and failures are printed and returned as false.
 */
package com.solnovik.heartfelt.db.util;

import android.content.Context;
import android.database.Cursor;

import com.solnovik.heartfelt.db.DBHelper;
import com.solnovik.heartfelt.db.dao.AudioInfoDao;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;

public class SongInfoDB {
    /**
     * The passed SongInfo is changed before the insert (source type 1, create time formatted from
     * now), so the caller's object holds these values afterward. Action 27 is sent only when the
     * insert succeeds, because an exception jumps past it.
     */
    public static boolean addDownloadAudio(Context context, SongInfo audioInfo, boolean sendAction) {
        try {
            audioInfo.setSourceType(1);
            audioInfo.setCreateTime(TimeUtils.formatDate(new Date()));
            DBHelper.getInstance(context).getDaoSession().getAudioInfoDao().insert(audioInfo);
            if (sendAction) {
                AudioActionSender.sendAction(27);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stamps the current time and Status 0 onto the existing entry. Action 24 is sent whether or
     * not the update succeeded, and the update's result is returned.
     */
    public static boolean addDownloadedAudio(Context context, String audioKey, boolean sendAction) {
        boolean updated = updateDownloadAudio(context, audioKey, TimeUtils.formatDate(new Date()), 0);
        if (sendAction) {
            AudioActionSender.sendAction(24);
        }
        return updated;
    }

    /**
     * Bindings follow the placeholders: Type "1", Hash audioKey, then Status "1" or "0", so rows
     * with any other Status stay. The filter equals the one in isDownloadAudioExists, so any row
     * found there is removed here.
     */
    public static boolean deleteDownloadAudio(Context context, String audioKey, boolean sendAction) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM ").append("AUDIO_INFO");
            sb.append(" where ").append(AudioInfoDao.Properties.Type.columnName).append("=?");
            sb.append(" and ").append(AudioInfoDao.Properties.Hash.columnName).append("=?");
            sb.append(" and (").append(AudioInfoDao.Properties.Status.columnName).append(" =?");
            sb.append(" or ").append(AudioInfoDao.Properties.Status.columnName).append(" =?)");
            DBHelper.getInstance(context).getWritableDatabase().execSQL(sb.toString(), new String[]{"1", audioKey, "1", "0"});
            if (sendAction) {
                AudioActionSender.sendAction(27);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same filter as deleteDownloadAudio. A query error is printed and gives false, and
     * the finally block always closes the cursor.
     */
    public static boolean isDownloadAudioExists(Context context, String audioKey) {
        boolean result = false;
        Cursor cursor=null;
        try {
            String[] strArr = new String[]{"1", audioKey, "1", "0"};
            StringBuilder sb = new StringBuilder();
            sb.append("select * from ").append("AUDIO_INFO").append(" where ");
            sb.append(AudioInfoDao.Properties.Type.columnName).append("=?");
            sb.append(" and ").append(AudioInfoDao.Properties.Hash.columnName).append("=?");
            sb.append(" and (").append(AudioInfoDao.Properties.Status.columnName).append(" =?");
            sb.append(" or ").append(AudioInfoDao.Properties.Status.columnName).append(" =?)");
            cursor = DBHelper.getInstance(context).getWritableDatabase().rawQuery(sb.toString(), strArr);
            if (cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Matches on Hash and Type "1" only, with no Status filter, so it rewrites entries in any
     * status. It binds {createTime, downloadType, audioKey, "1"}, e.g. downloadType 0 becomes "0".
     * A true result means the statement ran, not that a row changed.
     */
    public static boolean updateDownloadAudio(Context context, String audioKey, String createTime, int downloadType) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE ").append("AUDIO_INFO");
            sb.append(" SET ").append(AudioInfoDao.Properties.CreateTime.columnName).append(" =?,");
            sb.append(AudioInfoDao.Properties.Status.columnName).append(" =?");
            sb.append(" where ").append(AudioInfoDao.Properties.Hash.columnName).append("=?");
            sb.append(" and ").append(AudioInfoDao.Properties.Type.columnName).append("=?");
            DBHelper.getInstance(context).getWritableDatabase().execSQL(sb.toString(), new String[]{createTime, downloadType + "", audioKey, "1"});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
