package com.solnovik.heartfelt.ui.hall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.IMShowGiftView;
import com.solnovik.heartfelt.bean.IMUserInfo;
import com.solnovik.heartfelt.bean.IntimateLevelBean;
import com.solnovik.heartfelt.bean.ReIntimateLevel;
import com.solnovik.heartfelt.bean.im.IMShowUnlockView;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsAddToBlackList;
import com.solnovik.heartfelt.http.rs.RsBlackStatus;
import com.solnovik.heartfelt.http.rs.RsGetBlackList;
import com.solnovik.heartfelt.http.rs.RsImOnlineStatus;
import com.solnovik.heartfelt.http.rs.RsRemoveFromBlackList;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.hall.im.ImConversationFragment;
import com.solnovik.heartfelt.ui.hall.im.ImOperationPopupWindow;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.IntimateLevelView;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.NumberUtils;

import guagua.RedtoneLoginHallPresentGoodsRS;
import guagua.RedtoneLoginHall_pb;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ImConversationBaseFragment extends Fragment implements Handler.Callback {
	private static final String TAG = ImConversationActivity.class.getSimpleName();
	@BindView(R.id.sdv_header_view)
	SimpleDraweeView sdvHeaderView;

	@BindView(R.id.tv_title_view)
	TextView mTvTitleView;

	@BindView(R.id.tv_online_status)
	TextView mTvOnlineStatus;

	@BindView(R.id.tv_contact_customer_service)
	TextView mTvContactCustomerService;

	@BindView(R.id.title_line)
	View mTitleLine;

	private String title;

	private int userLevel;

	@BindView(R.id.right_btn)
	View mBtnRight;

	@BindView(R.id.tv_user_tag)
	TextView mTvUserTag;

	@BindView(R.id.guard_tag)
	ImageView guard_tag;

	private boolean isGuard;

	@BindView(R.id.gif_show)
	GiftShowContainer mGiftShowContainer;
	@BindView(R.id.roomGiftLayoutView)
	RoomGiftLayoutView roomGiftLayoutView;
	@BindView(R.id.svgaViewer)
	SVGAViewer svgaViewer;
	private UserInfo userInfo;

	private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

	String targetId;

	private DialogDismissCallBacks progressDialog;

	@BindView(R.id.rv_unlock_message_tip)
	RelativeLayout rvUnlockMessageTip;
	@BindView(R.id.tvUnlockContentTip)
	TextView tvUnlockContentTip;
	@BindView(R.id.tvUnreadCount)
	TextView tvUnreadCount;
	@BindView(R.id.intimateLevelView)
	IntimateLevelView intimateLevelView;
	SingRequest singRequest;
	private ImConversationFragment conversationFragment;
	/**
	 * 0聊天页面，非0时嵌入其他页面
	 */
	private int  hostType;

	Handler handler;
	private HashSet<String> blackList;//黑名单

	public ImConversationBaseFragment(int hostType){
		this.hostType = hostType;
	}


	/**
	 * 非聊天页面时的返回回调
	 */
	protected BackPressClickListener backPressClickListener;

	@OnClick(R.id.right_btn)
	void onClickRightButton() {
		moreMenu.showAsDropDown(mBtnRight);
	}
	@OnClick({R.id.left_btn, R.id.tvUnreadCount})
	void onClickLeftButton() {
        if (hostType==0){
            getActivity().finish();
        }else {
            if (backPressClickListener != null) {
                backPressClickListener.onBackClicked();
            }
        }

	}

	@OnClick(R.id.tv_contact_customer_service)
	void onClickContactService() {
		SingRequest singRequest = new SingRequest();
		singRequest.reqContactCustomerService();
	}


	private ImOperationPopupWindow.OperationLister operationListener = new ConversationOperationListener(this);
	private ImOperationPopupWindow moreMenu;
	private boolean isBlack = false;

	private boolean isPaused;


	final void addToBlackList() {
		Logger.info(TAG, "AddToBlackList " + targetId);
		singRequest.reqAddToBlackList(targetId);
	}

	final void removeFromBlackList() {
		Logger.info(TAG, "RemoveFromBlackList " + targetId);
		singRequest.reqRemoveFromBlackList(targetId);
	}

	private void checkBlackStatus() {
		Logger.info(TAG, "checkBlackStatus " + targetId);
		singRequest.reqBlackStatus(targetId);
	}


	private void requestOnlineStatus() {
		singRequest.reqImOnlineStatus(targetId);
	}

	private void setupConversation() {
		Uri uri = Uri.parse("rong://" +
				getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(conversationType.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.build();
		conversationFragment.setUri(uri);
		conversationFragment.setImConversationType(conversationType);
        FragmentTransaction transaction = null;
        if (hostType==0) {
            transaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
        }else {
            transaction = getChildFragmentManager().beginTransaction();
        }
		transaction.replace(R.id.conversation_container, conversationFragment);
		transaction.commit();
	}


	private void requestBlackList() {
		Logger.info(TAG, "getBlackList " + UserManager.getUid2());
		singRequest.reqGetBlackList(Long.toString(UserManager.getUid2()));
	}

	private void updateUserTag() {
		if (isGuard) {
			guard_tag.setVisibility(View.VISIBLE);
			mTvUserTag.setVisibility(View.GONE);
		} else {
			guard_tag.setVisibility(View.GONE);
			if (userLevel <= 0 || userLevel >= 100) {
				mTvUserTag.setVisibility(View.GONE);
			} else {
				mTvUserTag.setVisibility(View.VISIBLE);
				mTvUserTag.setBackgroundResource(
						CommonUtils.getLevelIcon(userLevel, IMUserInfoProvider.isMale(userInfo) ? 1 : 2));
			}
		}
	}


	public void showGiftDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = CommonUtils.buildDialog(getActivity(), "送礼提示", msg, "充红钻", "取消",
				new ImConversationOkListener(this), null, true);
	}

	private IUnReadMessageObserver unReadMessageObserver = count -> {
		Log.d(TAG, "onCountChanged(),count:"+count);
		if (tvUnreadCount==null){return;}
		if (count>0){
			tvUnreadCount.setVisibility(View.VISIBLE);
			tvUnreadCount.setText(CommonUtils.formatCount(count));
		}else {
			tvUnreadCount.setVisibility(View.GONE);
		}
	};



	/**
	 * 刷新会话页面
	 */
	public void reloadConversation(){
		if (conversationFragment!=null) {
			conversationFragment.refreshConversation();
		}
	}
    protected void initData() {
        if (hostType==0) {
            if (!Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                getActivity().finish();
                return;
            }

            final Uri uri = getActivity().getIntent().getData();
            Logger.debug(TAG, "scheme uri = " + uri);


            if (uri != null) {
                String type = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(type)) {
                    conversationType = Conversation.ConversationType.valueOf(type.toUpperCase());
                }

                targetId = uri.getQueryParameter("targetId");

                title = uri.getQueryParameter("title");
            }

            if (TextUtils.isEmpty(targetId)) {
                getActivity().finish();
                return;
            }
        }else {
			if (getArguments()==null){
				Logger.info(TAG, "---出事了-");
				return;
			}
			targetId = getArguments().getString("targetId");
			title = getArguments().getString("mTitle");
            conversationType = (Conversation.ConversationType) getArguments().getSerializable("conversationType");
		}

		singRequest = new SingRequest();

		MessageManager.getInstance().setConversingTargetId(targetId);

		userInfo = RongContext.getInstance().getUserInfoFromCache(targetId);

		boolean isSysMsg = "HY_SYSTEM".equals(targetId);
		if (isSysMsg) {
			mBtnRight.setVisibility(View.GONE);
			mTvOnlineStatus.setVisibility(View.GONE);
			mTvContactCustomerService.setVisibility(View.VISIBLE);
			mTitleLine.setVisibility(View.VISIBLE);
			intimateLevelView.setVisibility(View.GONE);
		} else {
			// 获取用户城市信息
			singRequest.postCityMatch(targetId);

			mTitleLine.setVisibility(View.GONE);

			requestOnlineStatus();

			// 每分钟刷新在线状态
			handler.sendEmptyMessageDelayed(1, 60 * 1000);
		}

		userLevel = IMUserInfoProvider.getMatchmakerLevel(userInfo);

		boolean isMale = IMUserInfoProvider.isMale(userInfo);

		isGuard = IMUserInfoProvider.isMyGuard(userInfo);
		if (isGuard) {
			guard_tag.setVisibility(View.VISIBLE);
			mTvUserTag.setVisibility(View.GONE);
		} else {
			guard_tag.setVisibility(View.GONE);
			mTvUserTag.setVisibility(View.GONE);
		}

		if (userInfo != null) {
			title = userInfo.getName();
		}

		mTvTitleView.setText(title);

		moreMenu = new ImOperationPopupWindow(getActivity());
		moreMenu.setOperationLister(operationListener);

		roomGiftLayoutView.setVisibility(View.VISIBLE);
		roomGiftLayoutView.setVisibility(View.INVISIBLE);
		singRequest.reqUserRiches("diamond");

		GiftManager.init();

        conversationFragment = new ImConversationFragment(hostType);
		setupConversation();

		// 同性别会话不显示亲密度
		boolean isSelfMale = UserManager.getUserInfo().getSex() == 1;
		if (!isSysMsg	&& isMale == isSelfMale) {
			intimateLevelView.setVisibility(View.GONE);
		}
	}

	public PopupMenuDialog createMoreMenu() {

		PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(getActivity());

		builder.addItem("发布广告", new ReportMenuListener(this));
		builder.addItem("侮辱谩骂", new ReportInsultListener(this));
		builder.addItem("政治谣言", new ReportPoliticsListener(this));
		builder.addItem("敲诈勒索", new ReportExtortionListener(this));
		builder.addItem("言语低俗", new ReportVulgarListener(this));
		builder.addItem("色情骚扰", new ReportHarassmentListener(this));
		builder.addItem("其他", new ReportMenuItemListener(this));
		return builder.show4();

	}

	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			requestOnlineStatus();
			handler.sendEmptyMessageDelayed(1, 60 * 1000);
		}
		return true;
	}


	public boolean onBackPressed() {
		if (roomGiftLayoutView != null && roomGiftLayoutView.getVisibility() == View.VISIBLE) {
			roomGiftLayoutView.hideGiftLayout();
			return true;
		}
		if (conversationFragment.onBackPressed()) {
			return true;
		}
		return false;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHelper.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_im_conversation, container, false);
		view.setOnClickListener(new ConversationClickListener(this));
		ButterKnife.bind(this, view);
		handler = new Handler(this);
		return view;
	}

    @Override
    public void onDestroy() {
		RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        MessageManager.getInstance().setConversingTargetId(null);
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
		if (roomGiftLayoutView != null) {
			roomGiftLayoutView.release();
		}
		ToastUtils.cancelToast();
    }


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBusHelper.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerMessage.SingleLoginMsg msg) {
		switch (msg.getCmd()) {
			case 7008: {
				if (isPaused) {
					return;
				}
				RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS rs =
						(RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS) msg.getMessage();
				if (rs.getResult() == 0) {
					if (rs.getUserid() == 10010L) {
						Gift gift = GiftManager.getInstance().getHiddenGift();
						if (gift == null) { return; }
						int giftCount = rs.getGoodscount();
						if (UserManager.getUid2() == rs.getRecvuserid()) {
							for (int i = 0; i < giftCount; i++) {
								showGiftAnimation(rs.getUserid(), rs.getRecvuserid(), gift);
							}
						} else {
							if (targetId.equals("" + rs.getImSessionID())) {
								for (int i = 0; i < giftCount; i++) {
									showGiftAnimation(rs.getUserid(), rs.getRecvuserid(), gift);
								}
							}
						}
					} else {
						if (UserManager.getUid2() == rs.getUserid()) {
							int giftCount = rs.getGoodscount();
							double balance = rs.getBalance();
							if (balance != -1) {
								roomGiftLayoutView.setCoin(balance);
							}
							roomGiftLayoutView.hideGiftLayout();
							MessageManager.getInstance().sendGiftMessage(rs.getRecvuserid() + "", rs.getGoodsid(), giftCount, false);
							AdminOperationManager.getInstance().requestGuardBalance(rs.getRecvuserid());

							RoomUserInfo userSend = new RoomUserInfo();
							userSend.userId = UserManager.getUid2();
							userSend.userNikeName = UserManager.getUserName();
							userSend.userPhotoUrl = UserManager.getMidAvatarUrl();

							UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
							RoomUserInfo userReceive = new RoomUserInfo();
							userReceive.userId = Long.parseLong(targetId);
							if (info!=null){
								userReceive.userNikeName = info.getName();
							}else {
								userReceive.userNikeName = targetId;
							}

							Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(rs.getGoodsid());
							if (gift == null) {
								return;
							}
							if (!FriendsManager.getInstance().isFriend(rs.getRecvuserid())) {
								if (Double.parseDouble(gift.giftPrice) >=20) {
                                    ToastUtils.showLongToast(getActivity(),"申请成功！对方同意后你们就可以开始聊天啦");
								}
							}

							gift.sendNumber = rs.getGoodscount();
							mGiftShowContainer.addGift(userSend, userReceive, gift, 0, System.currentTimeMillis());

							showGiftAnimation(rs.getUserid(), rs.getRecvuserid(), gift);
							EventBusHelper.getDefault().post(new ReIntimateLevel());
						} else  if (UserManager.getUid2() == rs.getRecvuserid()){ //别人送给我的礼物
							if (!targetId.equals("" + rs.getUserid())){ //不是当前会话的人送了礼物，没必要显示
								return;
							}
							UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
							RoomUserInfo userSend = new RoomUserInfo();
							userSend.userId = Long.parseLong(targetId);
							if (info!=null){
								userSend.userNikeName = info.getName();
								userSend.userPhotoUrl = info.getPortraitUri().toString();
							}else {
								userSend.userNikeName = targetId;
							}

							RoomUserInfo userReceive = new RoomUserInfo();
							userReceive.userId = UserManager.getUid2();
							userReceive.userNikeName = UserManager.getUserName();


							Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(rs.getGoodsid());
							if (gift == null){
								gift = new Gift();
								gift.giftId = ""+rs.getGoodsid();
								gift.baseGoodId = ""+rs.getBasegoodsid();
								gift.gifUrl = "";
								gift.name = "礼物";
							}

							gift.sendNumber = rs.getGoodscount();
							mGiftShowContainer.addGift(userSend, userReceive, gift, 0, System.currentTimeMillis());

							if (gift.type == 1) {
								if (SvgaCache.getInstance() == null) {
									SvgaCache.init();
								}
								String svgaPath = SvgaCache.getInstance().getSvgaPath(gift.giftId);
								svgaViewer.enqueue(userSend.getUserId(), userReceive.getUserId(), svgaPath, gift.svgaUrl);
							}

						}
					}
				} else if (rs .getResult() == 126) {
					String name = GiftManager.getInstance().findGiftByIdAnywhere(
							rs.getGoodsid()).name;
					showGiftDialog("您的余额不足以赠“" + name + "x" + rs.getGoodscount() + "”");

				} else {
					showTipDialog(rs.getDescribe());
				}
			}
				break;
			case 7024: {
				if (isPaused) {
					return;
				}
				RedtoneLoginHall_pb.LoginHall_PackageRS rs = (RedtoneLoginHall_pb.LoginHall_PackageRS) msg.getMessage();
				switch (rs.getIResult()) {
					case 0: {
						roomGiftLayoutView.updateBagGoodCount(rs.getIGoodID(), rs.getIBagGoodCount());
					}
					break;
					case 1: {
						ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");
					}
					break;
					case 3:
					case 5: {
						ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(),"赠送失败，礼物已过期");
					}
					break;
				}
				break;
			}
		}
	}

	private void showGiftAnimation(long userId, long recvUserId, Gift gift) {
		if (gift.type == 1) {
			if (SvgaCache.getInstance() == null) {
				SvgaCache.init();
			}
			String svgaPath = SvgaCache.getInstance().getSvgaPath(gift.giftId);
			svgaViewer.enqueue(userId, recvUserId, svgaPath, gift.svgaUrl);
		}
	}
	
	public interface BackPressClickListener {
        public void onBackClicked();
    }

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		Log.i("xx","onPause" + hostType);
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		checkBlackStatus();
		requestBlackList();
		Log.i("xx","onResume" + hostType);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();

		long timestamp = 1585923582662L;
		RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.SYSTEM,
				"HY_SYSTEM", timestamp, true, new ConversationOperationCallback(this));
		RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver,
				Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM );
	}

	public void setBackPressClickListener(BackPressClickListener backPressClickListener) {
		this.backPressClickListener = backPressClickListener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (roomGiftLayoutView!=null && roomGiftLayoutView.getVisibility()==View.VISIBLE){
			return false;
		}
		if (rvUnlockMessageTip!=null && rvUnlockMessageTip.isShown()){
			int[] location = new int[2];
			//--必须先调用measure，设置视图大小形状，才能getLocationOnScreen
			rvUnlockMessageTip.measure(0, 0);
			rvUnlockMessageTip.getLocationOnScreen(location);
			boolean isX = location[0] < event.getX() && event.getX() < location[0] + rvUnlockMessageTip.getMeasuredWidth();
			boolean isY = location[1] < event.getY() && event.getY() < location[1] + rvUnlockMessageTip.getMeasuredHeight();
			if (isX && isY ){
				return false;
			}else {
				//--点击空白处隐藏tip
				rvUnlockMessageTip.setVisibility(View.GONE);
				return true;
			}
		}
		return conversationFragment!=null && conversationFragment.onTouchEvent(event);
	}


	public void showTipDialog(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = CommonUtils.buildDialog(getActivity(), "提示", msg, "确定", "",
				new ImConversationCancelListener(this), null, true);
	}

	public ImConversationFragment getConversationFragment(){
		return conversationFragment;
	}

	/**
	 * 处理选中的图片
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleImageResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10001 && data != null) {
			boolean isAllImageOrigin = data.getBooleanExtra("sendOrigin", false);
			String resultJson = data.getStringExtra("android.intent.extra.RETURN_RESULT");
			Gson gson = new Gson();
			LinkedHashMap<String, Integer> resultImageMap = gson.fromJson(resultJson, new StringIntegerMapToken(this).getType());
			conversationFragment.onImageResult(resultImageMap, isAllImageOrigin);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RsImOnlineStatus response) {
		if (!response.isSuccess()) {
			return;
		}
		if (response.getUserId() != NumberUtils.parseLong(targetId)) {
			return;
		}
		mTvOnlineStatus.setVisibility(response.isOnline() ? View.VISIBLE : View.GONE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RsBlackStatus result) {
		Logger.info(TAG, "RsBlackStatus");
		if (!result.isSuccess()) {
			return;
		}

		boolean isInBlack = result.getExist();
		Logger.info(TAG, "RsBlackStatus isInBlack: " + isInBlack);
        conversationFragment.setPeerRejects(isInBlack);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RsGetBlackList response) {
		Logger.info(TAG, "RsGetBlackList " + response.getState());
		if (!response.isSuccess()) {
			return;
		}
		if (response.getState() == 0) {
			blackList = response.getBlackList();
			if (blackList.contains(targetId)) {
				moreMenu.setOwnMessage(true);
				conversationFragment.setBlocked(true);
				isBlack = true;
				Logger.info(TAG, "RsGetBlackList isBlack: " + isBlack);
				if (isBlack) {
					mTvUserTag.setVisibility(View.VISIBLE);
					mTvUserTag.setBackgroundResource(R.drawable.label_black_list);
					guard_tag.setVisibility(View.GONE);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RsAddToBlackList response) {
		Logger.info(TAG, "RsAddToBlackList " + response.getState());
		if (!response.isSuccess()) {
			return;
		}
		ToastUtils.showLongToast(getActivity(),"已加入黑名单，您将不再接收他发送的任何消息");
		if (response.getState() == 0) {
			moreMenu.setOwnMessage(true);
			conversationFragment.setBlocked(true);
			isBlack = true;
			Logger.info(TAG, "RsAddToBlackList isBlack: " + isBlack);
			if (isBlack) {
				mTvUserTag.setVisibility(View.VISIBLE);
				mTvUserTag.setBackgroundResource(R.drawable.label_black_list);
				guard_tag.setVisibility(View.GONE);
			} else {
				updateUserTag();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RsRemoveFromBlackList response) {
		Logger.info(TAG, "RsRemoveFromBlackList " + response.getState());
		if (!response.isSuccess()) {
			return;
		}
		// alert message.
		ToastUtils.showLongToast(getActivity(),"您已将用户移出黑名单，快去聊几句吧");
		if (response.getState() == 0) {
			moreMenu.setOwnMessage(false);
			conversationFragment.setBlocked(false);
			updateUserTag();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMUserInfo response) {
		if (!response.isSuccess()) {
			return;
		}

		if (!targetId.equals(response.getUserId())) {
			return;
		}

		title = response.getNickName();
		mTvTitleView.setText(title);

		if (response.isiGuardianStatus()) {
			guard_tag.setVisibility(View.VISIBLE);
		} else {
			guard_tag.setVisibility(View.GONE);
		}
		Logger.warn("shell", "更新到个人图片地址");
		sdvHeaderView.setImageURI(response.getHeadImgMid());
	}

	//----------送礼调用---------
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMShowGiftView giftView) {
		UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
		RoomUserInfo roomUserInfo = new RoomUserInfo();
		roomUserInfo.setUserId(Long.parseLong(targetId));
		if (info!=null) {
			roomUserInfo.setUserNikeName(info.getName());
			roomUserInfo.setUserPhotoUrl(info.getPortraitUri().toString());
			roomUserInfo.sexual = IMUserInfoProvider.isMale(info) ? 1 : 0;
			roomGiftLayoutView.resetGiftPanel(null, 0);
			roomGiftLayoutView.setSeleUser(roomUserInfo);
			roomGiftLayoutView.showGiftLayout();
		}else {
			ToastUtils.showLongToast(getActivity(),"未获取到信息，请重新进入聊天页面");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserRichsBean request) {
		if (!request.isSuccess()) {
			return;
		}
		roomGiftLayoutView.setCoin(request.diamond);
		return;
	}

	/**
	 * 会话页面解锁tip
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMShowUnlockView event) {
		if (event==null){
			return;
		}
		tvUnlockContentTip.setText(event.getMessage());
		rvUnlockMessageTip.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvUnlockMessageTip.getLayoutParams();
		if (event.getState()==1){
			layoutParams.leftMargin = DensityUtils.dip2px(getActivity(), 8);
		}else {
			layoutParams.leftMargin = DensityUtils.dip2px(getActivity(), 62);
		}
		rvUnlockMessageTip.setLayoutParams(layoutParams);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntimateLevelBean response) {
		if (!response.isSuccess()) {
			return;
		}
		intimateLevelView.setVisibility(View.VISIBLE);
		intimateLevelView.setLevel(response.getIntimacyLevel());
	}


}
