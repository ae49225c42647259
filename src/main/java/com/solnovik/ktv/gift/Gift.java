/*
 * Serializable bean for one gift, with public fields set by other code; equality and hashing
 * depend only on giftId.
 */
package com.solnovik.ktv.gift;

import com.solnovik.heartfelt.http.BaseBean;

import java.io.Serializable;
import java.util.Objects;

/**
 * Each gift represents a gift item.
 */
public class Gift extends BaseBean implements Serializable {

    public static final int NORMAL_GIFT_TYPE = 0;
    public static final int PACKAGE_GIFT_TYPE = 1;
    public static final int GAME_GIFT_TYPE = 2;

    public static final int TYPE_MAX_COUNT = 10;

    /**
     * Changing this value makes previously serialized Gift objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public int typeId;
    public String typeName;
    public boolean isSelected = false;
    public String giftId;
    public String name;
    public String giftPrice;
    public String gifUrl;
    public String svgaUrl;
    public String giftDesc;
    public int giftType;
    public int giftOriginType = 0;
    public String pngUrl;
    public String baseGoodId;
    public int isSuper;
    public int sendNumber;
    public int giftCount;
    public int lastSendNumber;
    //背包礼物过期时间
    public long goodsEndTime;
    public int giftEndDay;

    public int greateGiftAnimalEnable;
    //是否为快速发送
    public boolean isQuick;
    /**
     * Starts at -1, which matches none of the type constants above.
     */
    public int type = -1;


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Only giftId is compared, so two gifts with the same id but different counts or selection
        // are equal; two null ids are also equal.
        if (o instanceof Gift && Objects.equals(giftId,((Gift) o).giftId)){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing giftId alone; a null id hashes to 0.
        return Objects.hashCode(giftId);
    }

    @Override
    public String toString() {
        return "Gift(id = " + giftId + " isSelected = " + isSelected + ")";
    }
}
