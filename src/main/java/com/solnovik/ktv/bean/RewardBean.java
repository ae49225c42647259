/*
 * Describes a reward page as one flat list of DataBean rows, plus a built-in JSON sample in
 * strData whose top-level "data" array has the same shape as that list. Rows of type 1 are section
 * headers carrying only a title. Rows of type 2 are prize rows carrying names, price and odds, and
 * the last prize of each section is flagged isBottom. The property names of RewardBean and
 * DataBean match the JSON keys one for one.
 */
package com.solnovik.ktv.bean;

import java.util.List;

/**
 * 打赏内容页
 */
public class RewardBean {

    /**
     * Sample content with three sections, each a type 1 header followed by type 2 prizes, the last
     * of which has isBottom true. Numbers such as totalPrice and probability are quoted strings. A
     * goodsNames value may hold several items joined by an escaped newline, which becomes a real
     * line break once parsed. Being public, static and non-final, it can be replaced by any code.
     */
    public static String strData = "{\"data\": [ { \"type\": 1, \"title\": \"一见钟情x1\" }, { \"type\": 2, \"goodsNames\": \"赞x2\", \"totalPrice\": \"2\", \"probability\": \"15%\" }, { \"type\": 2, \"goodsNames\": \"钻石x10\", \"totalPrice\": \"10\", \"probability\": \"10%\" }, { \"type\": 2, \"goodsNames\": \"赞x12\", \"totalPrice\": \"12\", \"probability\": \"10%\" }, { \"type\": 2, \"goodsNames\": \"高跟鞋x1\", \"totalPrice\": \"49\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"怦然心动x1\", \"totalPrice\": \"69\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"香水x1\\n赞x5\", \"totalPrice\": \"84\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"水晶之恋x1\", \"totalPrice\": \"89\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"抱抱x1\\n亲亲x1\\n赞x15\", \"totalPrice\": \"73\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"皇冠x1\", \"totalPrice\": \"99\", \"probability\": \"6%\" }, { \"type\": 2, \"goodsNames\": \"钻石x45\", \"totalPrice\": \"45\", \"probability\": \"8%\" }, { \"type\": 2, \"goodsNames\": \"钻石x66\", \"totalPrice\": \"66\", \"probability\": \"8%\" }, { \"type\": 2, \"goodsNames\": \"钻石x88\", \"totalPrice\": \"88\", \"probability\": \"10%\", \"isBottom\": true }, { \"type\": 1, \"title\": \"两情相悦\" }, { \"type\": 2, \"goodsNames\": \"玫瑰x1\", \"totalPrice\": \"20\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"亲亲x1\", \"totalPrice\": \"39\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"高跟鞋x1\", \"totalPrice\": \"49\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"玫瑰x1\\n抱抱x1\", \"totalPrice\": \"49\", \"probability\": \"9%\" }, { \"type\": 2, \"goodsNames\": \"一见钟情x1\", \"totalPrice\": \"59\", \"probability\": \"9%\" }, { \"type\": 2, \"goodsNames\": \"香水x1\", \"totalPrice\": \"79\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"情书x1\", \"totalPrice\": \"126\", \"probability\": \"8%\" }, { \"type\": 2, \"goodsNames\": \"为你欢呼x1\", \"totalPrice\": \"166\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"浪漫之星x1\", \"totalPrice\": \"188\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"花瓣雨x1\", \"totalPrice\": \"199\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"红钻x80\", \"totalPrice\": \"80\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"红钻x133\", \"totalPrice\": \"133\", \"probability\": \"15%\" }, { \"type\": 2, \"goodsNames\": \"红钻x222\", \"totalPrice\": \"222\", \"probability\": \"10%\" }, { \"type\": 2, \"goodsNames\": \"湾流1号x1\", \"totalPrice\": \"3888\", \"probability\": \"0.08%\" }, { \"type\": 2, \"goodsNames\": \"女神降临x1\", \"totalPrice\": \"5999\", \"probability\": \"0.06%\" }, { \"type\": 2, \"goodsNames\": \"蜜月游艇x1\", \"totalPrice\": \"6888\", \"probability\": \"0.05%\" }, { \"type\": 2, \"goodsNames\": \"浪漫游艇x1\", \"totalPrice\": \"8888\", \"probability\": \"0.03%\" }, { \"type\": 2, \"goodsNames\": \"钻石x9999\", \"totalPrice\": \"9999\", \"probability\": \"0.01%\" }, { \"type\": 2, \"goodsNames\": \"钻石x18888\", \"totalPrice\": \"18888\", \"probability\": \"0.01%\", \"isBottom\": true }, { \"type\": 1, \"title\": \"三生三世\" }, { \"type\": 2, \"goodsNames\": \"怦然心动x1\", \"totalPrice\": \"69\", \"probability\": \"20%\" }, { \"type\": 2, \"goodsNames\": \"情书x1\", \"totalPrice\": \"126\", \"probability\": \"15%\" }, { \"type\": 2, \"goodsNames\": \"为你欢呼x1\", \"totalPrice\": \"166\", \"probability\": \"10%\" }, { \"type\": 2, \"goodsNames\": \"浪漫之星x1\", \"totalPrice\": \"188\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"花瓣雨x1\", \"totalPrice\": \"199\", \"probability\": \"6%\" }, { \"type\": 2, \"goodsNames\": \"皇冠x1\\n情书x1\", \"totalPrice\": \"225\", \"probability\": \"4%\" }, { \"type\": 2, \"goodsNames\": \"亲亲x1\\n抱抱x1\\n打屁屁x1\", \"totalPrice\": \"245\", \"probability\": \"4%\" }, { \"type\": 2, \"goodsNames\": \"抱抱x1\\n约你吃饭x1\", \"totalPrice\": \"328\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"为你欢呼x1\\n浪漫之星x1\", \"totalPrice\": \"354\", \"probability\": \"7%\" }, { \"type\": 2, \"goodsNames\": \"一见钟情x1\\n情书x1\\n告白气球x1\", \"totalPrice\": \"473\", \"probability\": \"3%\" }, { \"type\": 2, \"goodsNames\": \"红钻x111\", \"totalPrice\": \"111\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"红钻x222\", \"totalPrice\": \"222\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"红钻x266\", \"totalPrice\": \"266\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"红钻x308\", \"totalPrice\": \"308\", \"probability\": \"5%\" }, { \"type\": 2, \"goodsNames\": \"湾流1号x1\", \"totalPrice\": \"3888\", \"probability\": \"0.08%\" }, { \"type\": 2, \"goodsNames\": \"女神降临x1\", \"totalPrice\": \"5999\", \"probability\": \"0.06%\" }, { \"type\": 2, \"goodsNames\": \"蜜月游艇x1\", \"totalPrice\": \"6888\", \"probability\": \"0.05%\" }, { \"type\": 2, \"goodsNames\": \"浪漫游艇x1\", \"totalPrice\": \"8888\", \"probability\": \"0.03%\" }, { \"type\": 2, \"goodsNames\": \"钻石x9999\", \"totalPrice\": \"9999\", \"probability\": \"0.01%\" }, { \"type\": 2, \"goodsNames\": \"钻石x18888\", \"totalPrice\": \"18888\", \"probability\": \"0.01%\", \"isBottom\": true } ]}";

    /**
     * Returns the list reference itself, so changes made through it affect this bean; it stays
     * null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Header and prize rows in display order, mixed in one list; the only marker separating
     * headers from prizes is each row's type.
     */
    private List<DataBean> data;

    /**
     * One row of the list; which fields are meaningful depends on type, and fields never set keep
     * Java defaults (null strings, 0, false).
     */
    public static class DataBean {
        /**
         * type : 1
         * title : 一见钟情x1
         * goodsNames : 赞x2
         * totalPrice : 2
         * probability : 15%
         * isBottom : true
         */


        private int type;
        /**
         * Section heading; in strData it is set only on type 1 rows.
         */
        private String title;
        /**
         * Prize description for type 2 rows; several items are separated by line breaks, so two
         * items give one break between them.
         */
        private String goodsNames;
        /**
         * Price kept as text, such as "84"; convert it to a number before arithmetic or
         * comparison, since string order puts "126" before "20".
         */
        private String totalPrice;
        /**
         * Odds as a percent string such as "0.08%", sign included, so the trailing % must be
         * stripped before parsing a number.
         */
        private String probability;
        /**
         * Marks the last prize before the next header or the end of the list; false for every
         * other row.
         */
        private boolean isBottom;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodsNames() {
            return goodsNames;
        }

        public void setGoodsNames(String goodsNames) {
            this.goodsNames = goodsNames;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        /**
         * The doubled prefix keeps the bean property named isBottom, matching the JSON key and
         * setIsBottom; renaming this getter to isBottom() would make bean introspection see a
         * property called bottom instead.
         */
        public boolean isIsBottom() {
            return isBottom;
        }

        public void setIsBottom(boolean isBottom) {
            this.isBottom = isBottom;
        }
    }
}
