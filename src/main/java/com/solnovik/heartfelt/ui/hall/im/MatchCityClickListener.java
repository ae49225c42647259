/*
 * Handles the action button of a match-city view in the message list by asking the adapter's city
 * helper to load city data for the bound message's target id.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.ktv.widget.ImMatchCityView;

import io.rong.imkit.model.UIMessage;

public class MatchCityClickListener implements ImMatchCityView.OnMyClickListener {
    final ImConversationFragment.MyMessageListAdapter adapter;
    final UIMessage message;

    MatchCityClickListener(ImConversationFragment.MyMessageListAdapter myMessageListAdapter, UIMessage uIMessage) {
        this.adapter = myMessageListAdapter;
        this.message = uIMessage;
    }

    @Override
    public void onActionClick() {
        this.adapter.cityHelper.loadCityData(this.message.getTargetId());
    }
}
