/*
 * Passes a tap on a blacklist row's action button to the BlackUserAdapter's UnclosureListener,
 * together with the record and the position captured when the row was bound. While no listener is
 * set, the tap does nothing.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import guagua.RedtoneBlackUserInfoListRS_pb;

public class ItemClickListener implements View.OnClickListener {
    final BlackUserAdapter adapter;
    final RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo info;
    final int position;


    ItemClickListener(BlackUserAdapter blackUserAdapter, RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo info, int position) {
        this.adapter = blackUserAdapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.unclosureListener!=null){
            adapter.unclosureListener.onUserClick(info,position);
        }
    }
}
