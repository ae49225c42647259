package com.solnovik.ktv.socket;

import guagua.RedtoneAdminOpRoomRS_pb;
import guagua.RedtoneAdminOpUserRS_pb;
import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneBlackUserInfoListRS_pb;
import guagua.RedtoneCreateRoomRS_pb;
import guagua.RedtoneDeductionFree_pb;
import guagua.RedtoneGuardGoalBlance_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneHallLoginRS_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;
import guagua.RedtoneImTransmitRS_pb;
import guagua.RedtoneLoginHallPresentGoodsRS;
import guagua.RedtoneLoginHallUserAccountInfo_pb;
import guagua.RedtoneLoginHall_pb;
import guagua.RedtoneQueryExclusiveRoomInfo_pb;
import guagua.RedtoneResetUserProfileNotice_pb;
import guagua.RedtoneRoomChooseSong_pb;
import guagua.RedtoneRoomFlowerRS_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomManager_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomOpenMicUser_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomUserList_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.RedtoneRoomsetChgID_pb;
import guagua.RedtoneRoomsetChgRS_pb;
import guagua.XiangQinMicManager;

/**
 * 收到的命令号，以及各自解析成的 protobuf 类。
 * TcpAbstractServer 读取带 {@link FieldClassAnnotation} 的字段，用注解里的类 parseFrom 包体。
 * 房间服 10xx/11xx，大厅 50xx，单点登录 70xx。
 */
public interface SocketConstant {

    /** 登录房间响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.ResponseRoomLogin.class)
    short REDTONE_PACK_CL_CAS_LOGIN_ROOM_RS = 1002;

    /** 用户进入房间 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.MessageUserJoinRoom.class)
    short REDTONE_PACK_CL_CAS_USER_JOIN_ROOM_MSG = 1003;

    /** 登出房间响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.ResponseRoomLogout.class)
    short REDTONE_PACK_CL_CAS_LOGOUT_ROOM_RS = 1004;

    /** 用户离开房间 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.MessageUserLeaveRoom.class)
    short REDTONE_PACK_CL_CAS_USER_LEAVE_ROOM_MSG = 1005;

    /** 房间用户列表 */
    @FieldClassAnnotation(RedtoneRoomUserList_pb.MessageUserList.class)
    short REDTONE_PACK_CL_CAS_USER_LIST_MSG = 1007;

    /** 点歌列表变化 */
    @FieldClassAnnotation(RedtoneRoomChooseSong_pb.MessageChooseSongOpt.class)
    short REDTONE_PACK_CL_CAS_CHOOSE_SONG_MSG = 1009;

    /** 点歌操作响应 */
    @FieldClassAnnotation(RedtoneRoomChooseSong_pb.ResponseChooseSongOpt.class)
    short REDTONE_PACK_CL_CAS_CHOOSE_SONG_RS = 1010;

    /** 麦序变化 */
    @FieldClassAnnotation(RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt.class)
    short REDTONE_PACK_CL_CAS_OPEN_MIC_MSG = 1012;

    /** 麦序操作响应 */
    @FieldClassAnnotation(RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt.class)
    short REDTONE_PACK_CL_CAS_OPEN_MIC_RS = 1013;

    /** 房间心跳响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.ResponseRoomUserAlive.class)
    short REDTONE_PACK_CL_CAS_USER_ALIVE_RS = 1015;

    /** 送花响应 */
    @FieldClassAnnotation(RedtoneRoomFlowerRS_pb.RedtoneRoomFlowerRS.class)
    short REDTONE_PACK_CL_CAS_FLOWER_RS = 1032;

    /** 送礼响应 */
    @FieldClassAnnotation(RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS.class)
    short REDTONE_PACK_CL_CAS_PRESENT_GOODS_RS = 1034;

    /** 送礼通知 */
    @FieldClassAnnotation(RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID.class)
    short REDTONE_PACK_CL_CAS_PRESENT_GOODS_ID = 1035;

    /** 聊天消息 */
    @FieldClassAnnotation(RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.class)
    short REDTONE_PACK_CL_CAS_MESSAGE_DATA_ID = 1036;

    /** 房间设置响应 */
    @FieldClassAnnotation(RedtoneRoomsetChgRS_pb.RedtoneRoomsetChgRS.class)
    short REDTONE_PACK_CL_CAS_ROOMSET_CHG_RS = 1038;

    /** 房间设置通知 */
    @FieldClassAnnotation(RedtoneRoomsetChgID_pb.RedtoneRoomsetChgID.class)
    short REDTONE_PACK_CL_CAS_ROOMSET_CHG_ID = 1039;

    /** 踢人通知 */
    @FieldClassAnnotation(RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID.class)
    short REDTONE_PACK_CL_CAS_KICK_OUT_USER_ID = 1042;

    /** 封房间通知 */
    @FieldClassAnnotation(RedtoneBanRoomID_pb.RedtoneBanRoomID.class)
    short REDTONE_PACK_CL_CAS_BAN_ROOM_ID = 1043;

    /** 封用户通知 */
    @FieldClassAnnotation(RedtoneBanUserID_pb.RedtoneBanUserID.class)
    short REDTONE_PACK_CL_CAS_BAN_USER_ID = 1044;

    /** 相亲麦操作响应 */
    @FieldClassAnnotation(RedtoneRoomXQMicUser_pb.OpenMicRS.class)
    short REDTONE_PACK_CL_CAS_XQ_OPEN_MIC_RS = 1050;

    /** 相亲麦操作通知 */
    @FieldClassAnnotation(RedtoneRoomXQMicUser_pb.OpenMicID.class)
    short REDTONE_PACK_CL_CAS_XQ_OPEN_MIC_ID = 1051;

    /** 房管变更通知 */
    @FieldClassAnnotation(RedtoneRoomManager_pb.OptRoomManagerID.class)
    short REDTONE_PACK_CL_CAS_OPT_ROOM_MANAGER_ID = 1052;

    /** 修改头像响应 */
    @FieldClassAnnotation(RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS.class)
    short REDTONE_PACK_CL_CAS_MODIFY_FACE_URL_RS = 1054;

    /** 修改头像通知 */
    @FieldClassAnnotation(RedtoneRoomXQMicUser_pb.ModifyFaceUrlID.class)
    short REDTONE_PACK_CL_CAS_MODIFY_FACE_URL_ID = 1055;

    /** 免费邀请次数响应 */
    @FieldClassAnnotation(XiangQinMicManager.FreeInvitationTimesRS.class)
    short REDTONE_PACK_CL_CAS_FREE_INVITATION_TIMES_RS = 1057;

    /** 付费续麦响应 */
    @FieldClassAnnotation(XiangQinMicManager.FreeInvitation2ConsumeRS.class)
    short REDTONE_PACK_CL_CAS_FREE_INVITATION2_CONSUME_RS = 1059;

    /** 付费续麦通知 */
    @FieldClassAnnotation(XiangQinMicManager.FreeInvitation2ConsumeID.class)
    short REDTONE_PACK_CL_CAS_FREE_INVITATION2_CONSUME_ID = 1060;

    /** 守护响应 */
    @FieldClassAnnotation(RedtoneGuardRQ_pb.RedtoneGuardRS.class)
    short REDTONE_PACK_CL_CAS_GUARD_RS = 1062;

    /** 守护通知 */
    @FieldClassAnnotation(RedtoneGuardRQ_pb.RedtoneGuardID.class)
    short REDTONE_PACK_CL_CAS_GUARD_ID = 1063;

    /** 排行榜响应 */
    @FieldClassAnnotation(RedtoneGuardRQ_pb.RedtoneRankingListRS.class)
    short REDTONE_PACK_CL_CAS_RANKING_LIST_RS = 1065;

    /** 心动值通知 */
    @FieldClassAnnotation(RedtoneGuardRQ_pb.RedtoneHeartBeatID.class)
    short REDTONE_PACK_CL_CAS_HEART_BEAT_ID = 1068;

    /** 上麦信息验证结果 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.VerifyNewUserRS.class)
    short REDTONE_PACK_CL_CAS_VERIFY_NEW_USER_RS = 1070;

    /** 直播时长统计响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.UserLiveStatisticsRS.class)
    short REDTONE_PACK_CL_CAS_USER_LIVE_STATISTICS_RS = 1073;

    /** 计时扣费通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.OnTimeChargingID.class)
    short REDTONE_PACK_CL_CAS_ON_TIME_CHARGING_ID = 1074;

    /** 情侣查询响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.IsQinglvRS.class)
    short REDTONE_PACK_CL_CAS_IS_QINGLV_RS = 1076;

    /** 抱下麦通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.PutDownMicID.class)
    short REDTONE_PACK_CL_CAS_PUT_DOWN_MIC_ID = 1078;

    /** 充值提醒响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.RechargeRS.class)
    short REDTONE_PACK_CL_CAS_RECHARGE_RS = 1080;

    /** 时间到通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.TimeOverID.class)
    short REDTONE_PACK_CL_CAS_TIME_OVER_ID = 1081;

    /** 情侣通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.IsQinglvID.class)
    short REDTONE_PACK_CL_CAS_IS_QINGLV_ID = 1082;

    /** 切换专属房响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.SwitchVipRoomRS.class)
    short REDTONE_PACK_CL_CAS_SWITCH_VIP_ROOM_RS = 1084;

    /** 专属房操作通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.VipRoomOptID.class)
    short REDTONE_PACK_CL_CAS_VIP_ROOM_OPT_ID = 1086;

    /** 幸运宝箱响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.LuckyOptRS.class)
    short REDTONE_PACK_CL_CAS_LUCKY_OPT_RS = 1088;

    /** 幸运宝箱通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.LuckyOptID.class)
    short REDTONE_PACK_CL_CAS_LUCKY_OPT_ID = 1089;

    /** 房间通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.RoomNotifyID.class)
    short REDTONE_PACK_CL_CAS_ROOM_NOTIFY_ID = 1090;

    /** 活动通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.ActNotifyID.class)
    short REDTONE_PACK_CL_CAS_ACT_NOTIFY_ID = 1091;

    /** 专属房宝箱响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.VipRoomBoxRS.class)
    short REDTONE_PACK_CL_CAS_VIP_ROOM_BOX_RS = 1094;

    /** 专属房宝箱通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.VipRoomBoxID.class)
    short REDTONE_PACK_CL_CAS_VIP_ROOM_BOX_ID = 1095;

    /** 专属房宝箱倒计时 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.VipRoomBoxNotify.class)
    short REDTONE_PACK_CL_CAS_VIP_ROOM_BOX_NOTIFY = 1096;

    /** 伪专属房进出通知 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.PretendVipRoomLoginID.class)
    short REDTONE_PACK_CL_CAS_PRETEND_VIP_ROOM_LOGIN_ID = 1098;

    /** 伪专属房列表响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.PretendVipRoomListRS.class)
    short REDTONE_PACK_CL_CAS_PRETEND_VIP_ROOM_LIST_RS = 1100;

    /** 伪专属房邀请响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.PretendVipRoomInviteRS.class)
    short REDTONE_PACK_CL_CAS_PRETEND_VIP_ROOM_INVITE_RS = 1102;

    /** 转发提示 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.TransToastID.class)
    short REDTONE_PACK_CL_CAS_TRANS_TOAST_ID = 1104;

    /** 背包送礼响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.PackageRS.class)
    short REDTONE_PACK_CL_CAS_PACKAGE_RS = 1106;

    /** 历史消息 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.MsgRecordID.class)
    short REDTONE_PACK_CL_CAS_MSG_RECORD_ID = 1107;

    /** 上麦卡数量响应 */
    @FieldClassAnnotation(RedtoneRoomLogin_pb.FreeMicCardNumRS.class)
    short REDTONE_PACK_CL_CAS_FREE_MIC_CARD_NUM_RS = 1111;

    /** 大厅登录响应 */
    @FieldClassAnnotation(RedtoneHallLoginRS_pb.RedtoneHallLoginRS.class)
    short REDTONE_PACK_CL_HALL_LOGIN_RS = 5002;

    /** 创建房间响应 */
    @FieldClassAnnotation(RedtoneCreateRoomRS_pb.RedtoneCreateRoomRS.class)
    short REDTONE_PACK_CL_HALL_CREATE_ROOM_RS = 5011;

    /** 管理员操作房间响应 */
    @FieldClassAnnotation(RedtoneAdminOpRoomRS_pb.RedtoneAdminOpRoomRS.class)
    short REDTONE_PACK_CL_HALL_ADMIN_OP_ROOM_RS = 5014;

    /** 管理员操作用户响应 */
    @FieldClassAnnotation(RedtoneAdminOpUserRS_pb.RedtoneAdminOpUserRS.class)
    short REDTONE_PACK_CL_HALL_ADMIN_OP_USER_RS = 5015;

    /** 黑名单列表响应 */
    @FieldClassAnnotation(RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfoListRS.class)
    short REDTONE_PACK_CL_HALL_BLACK_USER_LIST_RS = 5019;

    /** 重置资料通知 */
    @FieldClassAnnotation(RedtoneResetUserProfileNotice_pb.RedtoneResetUserProfileNotice.class)
    short REDTONE_PACK_CL_HALL_RESET_USER_PROFILE_ID = 5020;

    /** 查询房间信息响应 */
    @FieldClassAnnotation(RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS.class)
    short REDTONE_PACK_CL_HALL_QUERY_ROOM_INFO_RS = 5022;

    /** 守护差额响应 */
    @FieldClassAnnotation(RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRS.class)
    short REDTONE_PACK_CL_HALL_GUARD_GOAL_BLANCE_RS = 5025;

    /** 守护变更通知 */
    @FieldClassAnnotation(RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceID.class)
    short REDTONE_PACK_CL_HALL_GUARD_GOAL_BLANCE_ID = 5026;

    /** 查询专属房响应 */
    @FieldClassAnnotation(RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS.class)
    short REDTONE_PACK_CL_HALL_QUERY_EXCLUSIVE_ROOM_RS = 5028;

    /** 用户账户信息响应 */
    @FieldClassAnnotation(RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRS.class)
    short REDTONE_PACK_CL_HALL_USER_ACCOUNT_INFO_RS = 5030;

    /** 专属房广播 */
    @FieldClassAnnotation(RedtoneHallLoginRQ_pb.VipRoomBroadID.class)
    short REDTONE_PACK_CL_HALL_VIP_ROOM_BROAD_ID = 5032;

    /** 全站广播 */
    @FieldClassAnnotation(RedtoneHallLoginRQ_pb.RedtoneStationBroadCast.class)
    short REDTONE_PACK_CL_HALL_STATION_BROADCAST = 5033;

    /** 活动最新消息响应 */
    @FieldClassAnnotation(RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS.class)
    short REDTONE_PACK_CL_HALL_ACT_LAST_MSG_RS = 5035;

    /** 伪专属房邀请 */
    @FieldClassAnnotation(RedtoneHallLoginRQ_pb.Hall_PretendVipRoomInviteID.class)
    short REDTONE_PACK_CL_HALL_PRETEND_VIP_ROOM_INVITE_ID = 5037;

    /** 单点登录响应 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.RedtoneLoginHallLoginRS.class)
    short REDTONE_PACK_CL_LOGINHALL_LOGIN_RS = 7002;

    /** 强制下线通知 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.RedtoneLoginHallForceExitID.class)
    short REDTONE_PACK_CL_LOGINHALL_FORCE_EXIT_ID = 7004;

    /** 好友消息转发 */
    @FieldClassAnnotation(RedtoneImTransmitRS_pb.RedtoneImTransmitRS.class)
    short REDTONE_PACK_CL_LOGINHALL_IM_TRANSMIT_RS = 7006;

    /** 私聊送礼响应 */
    @FieldClassAnnotation(RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS.class)
    short REDTONE_PACK_CL_LOGINHALL_PRESENT_GOODS_RS = 7008;

    /** 私聊扣费响应 */
    @FieldClassAnnotation(RedtoneDeductionFree_pb.RedtoneDeductionFreeRS.class)
    short REDTONE_PACK_CL_LOGINHALL_DEDUCTION_FREE_RS = 7010;

    /** 申请专属房响应 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRS.class)
    short REDTONE_PACK_CL_LOGINHALL_APPLY_VIRTUAL_EXC_ROOM_RS = 7021;

    /** 申请专属房通知 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID.class)
    short REDTONE_PACK_CL_LOGINHALL_APPLY_VIRTUAL_EXC_ROOM_ID = 7022;

    /** 背包送礼响应 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.LoginHall_PackageRS.class)
    short REDTONE_PACK_CL_LOGINHALL_PACKAGE_RS = 7024;

    /** 房主收益通知 */
    @FieldClassAnnotation(RedtoneLoginHall_pb.NotifyRoomMaster.class)
    short REDTONE_PACK_CL_LOGINHALL_NOTIFY_ROOM_MASTER = 7025;
}
