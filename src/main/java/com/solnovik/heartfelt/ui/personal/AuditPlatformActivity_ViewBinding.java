/*
 * Wires the views of an AuditPlatformActivity layout into the activity's fields and sends clicks
 * from five of them to its single onViewClicked handler. The constructor looks up each id in the
 * source view, casts it to the field's type, and fails if a view is missing or has the wrong type.
 * Each clickable view is also kept in a field of this binding. That lets unbind, which may run
 * only once, clear the activity's fields and detach those listeners.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class AuditPlatformActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private AuditPlatformActivity target;
    /**
     * These clickable views are kept only so that unbind can remove their listeners, since nulling
     * the activity's fields would not do that.
     */
    private View goRecordView;
    private View priviceView;
    private View commitAuditView;
    private View uploadCardBackView;
    private View uploadCardView;

    public AuditPlatformActivity_ViewBinding(final AuditPlatformActivity target, View source) {
        this.target = target;

        View view;
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Clickable views use findRequiredView and then castView instead of
        // findRequiredViewAsType, because the untyped view is also needed for the listener and the
        // unbind field. The description string names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.ib_go_record, "field 'ibGoRecord' and method 'onViewClicked'");
        target.ibGoRecord = Utils.castView(view, R.id.ib_go_record, "field 'ibGoRecord'", ImageButton.class);
        goRecordView = view;
        // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has re-enabled it after the previous click. onViewClicked receives the clicked
        // view for every one of the five sources, so it has to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llUploadView, llUploadCardBack, llUploadCard and checkBg stay plain View, so no cast is
        // checked for them.
        target.llUploadView = Utils.findRequiredView(source, R.id.ll_upload_view, "field 'llUploadView'");
        target.ivAuditIcon = Utils.findRequiredViewAsType(source, R.id.iv_audit_icon, "field 'ivAuditIcon'", ImageView.class);
        target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_tip_message, "field 'tvTipMessage'", TextView.class);
        target.tvTipFail = Utils.findRequiredViewAsType(source, R.id.tv_tip_fail, "field 'tvTipFail'", TextView.class);
        target.tvTipConnect = Utils.findRequiredViewAsType(source, R.id.tv_tip_connect, "field 'tvTipConnect'", TextView.class);
        target.cbChoice = Utils.findRequiredViewAsType(source, R.id.cb_choice, "field 'cbChoice'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_privice, "field 'tvPrivice' and method 'onViewClicked'");
        target.tvPrivice = Utils.castView(view, R.id.tv_privice, "field 'tvPrivice'", TextView.class);
        priviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit_audit, "field 'tvCommitAudit' and method 'onViewClicked'");
        target.tvCommitAudit = Utils.castView(view, R.id.tv_commit_audit, "field 'tvCommitAudit'", TextView.class);
        commitAuditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_upload_card_back, "field 'ibUploadCardBack' and method 'onViewClicked'");
        target.ibUploadCardBack = Utils.castView(view, R.id.ib_upload_card_back, "field 'ibUploadCardBack'", ImageButton.class);
        uploadCardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llUploadCardBack = Utils.findRequiredView(source, R.id.ll_upload_card_back, "field 'llUploadCardBack'");
        view = Utils.findRequiredView(source, R.id.ib_upload_card, "field 'ibUploadCard' and method 'onViewClicked'");
        target.ibUploadCard = Utils.castView(view, R.id.ib_upload_card, "field 'ibUploadCard'", ImageButton.class);
        uploadCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llUploadCard = Utils.findRequiredView(source, R.id.ll_upload_card, "field 'llUploadCard'");
        // A ConstraintLayout Group controls the visibility of the views it references as one unit.
        target.groupCheck = Utils.findRequiredViewAsType(source, R.id.group_check, "field 'groupCheck'", Group.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.tvUploadVideo = Utils.findRequiredViewAsType(source, R.id.tv_upload_video, "field 'tvUploadVideo'", TextView.class);
        target.tvUploadVideoTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_video_tip, "field 'tvUploadVideoTip'", TextView.class);
        target.tvUploadCardBack = Utils.findRequiredViewAsType(source, R.id.tv_upload_card_back, "field 'tvUploadCardBack'", TextView.class);
        target.ivUploadCardBack = Utils.findRequiredViewAsType(source, R.id.iv_upload_card_back, "field 'ivUploadCardBack'", ImageView.class);
        target.tvUploadCardBackTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_card_back_tip, "field 'tvUploadCardBackTip'", TextView.class);
        target.tvUploadCard = Utils.findRequiredViewAsType(source, R.id.tv_upload_card, "field 'tvUploadCard'", TextView.class);
        target.ivUploadCard = Utils.findRequiredViewAsType(source, R.id.iv_upload_card, "field 'ivUploadCard'", ImageView.class);
        target.tvUploadCardTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_card_tip, "field 'tvUploadCardTip'", TextView.class);
        target.checkBg = Utils.findRequiredView(source, R.id.check_bg, "field 'checkBg'");
    }

    @Override
    public void unbind() {
        AuditPlatformActivity target = this.target;
        // A second call throws here before it reaches the listener views below, which the first
        // call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is nulled, so the activity keeps no views after
        // unbinding.
        target.tvTip = null;
        target.ibGoRecord = null;
        target.llUploadView = null;
        target.ivAuditIcon = null;
        target.tvTipMessage = null;
        target.tvTipFail = null;
        target.tvTipConnect = null;
        target.cbChoice = null;
        target.tvPrivice = null;
        target.tvCommitAudit = null;
        target.ibUploadCardBack = null;
        target.llUploadCardBack = null;
        target.ibUploadCard = null;
        target.llUploadCard = null;
        target.groupCheck = null;
        target.nestedScroll = null;
        target.tvUploadVideo = null;
        target.tvUploadVideoTip = null;
        target.tvUploadCardBack = null;
        target.ivUploadCardBack = null;
        target.tvUploadCardBackTip = null;
        target.tvUploadCard = null;
        target.ivUploadCard = null;
        target.tvUploadCardTip = null;
        target.checkBg = null;

        // Listeners are removed before each reference is dropped, so the anonymous listeners,
        // which capture target, stop tying the activity to the views.
        goRecordView.setOnClickListener(null);
        goRecordView = null;
        priviceView.setOnClickListener(null);
        priviceView = null;
        commitAuditView.setOnClickListener(null);
        commitAuditView = null;
        uploadCardBackView.setOnClickListener(null);
        uploadCardBackView = null;
        uploadCardView.setOnClickListener(null);
        uploadCardView = null;
    }
}
