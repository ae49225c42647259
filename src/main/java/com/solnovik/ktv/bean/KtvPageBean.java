/*
 * Models a paged room-list response: top-level paging totals, two string fields, and a list of
 * data entries that each carry their own page counters, banners and rooms. specialParse hands the
 * whole response text to the shared Gson from GsonInstance, which builds a temporary KtvPageBean,
 * then copies its four fields onto this instance, replacing earlier values. Gson fills the nested
 * classes by reflection, so renaming a field changes which JSON key feeds it.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import java.util.List;

public class KtvPageBean extends BaseBean {

    private TotalBean total;
    /**
     * dict and rows are Strings, so Gson needs a JSON string, number or boolean under those keys;
     * an object or array there makes fromJson throw.
     */
    private String dict;
    private String rows;
    private List<DataBean> data;

    /**
     * Returns the list Gson built, not a copy; it is null when the response had no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getDict() {
        return dict;
    }

    public String getRows() {
        return rows;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    @Override
    public void specialParse(String dataJson) {
        // Gson's fromJson returns null for null or empty text, and reading bean.total then throws
        // NullPointerException. Keys absent from the JSON leave lists and strings null and numbers
        // 0.
        KtvPageBean bean = GsonInstance.INSTANCE.getInstance().fromJson(dataJson, KtvPageBean.class);
        // Copying field by field lets callers keep using this instance; the lists are shared with
        // the temporary bean, not copied.
        this.total = bean.total;
        this.dict = bean.dict;
        this.rows = bean.rows;
        this.data = bean.data;
    }

    /**
     * Top-level paging counters; each stays 0 when its key is missing.
     */
    public static class TotalBean {

        private int currentPage;
        private int pageCount;
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * One data entry with its own currpage, size and totlepage, kept apart from the top-level
     * TotalBean.
     */
    public static class DataBean {

        private int currpage;
        private int size;
        private int totlepage;
        /**
         * banner and roomList stay null when the entry lacks those keys; Gson does not substitute
         * empty lists.
         */
        private List<BannerBean> banner;
        private List<RoomListBean> roomList;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public int getCurrpage() {
            return currpage;
        }

        public List<RoomListBean> getRoomList() {
            return roomList;
        }

        public int getSize() {
            return size;
        }

        public int getTotlepage() {
            return totlepage;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public void setCurrpage(int currpage) {
            this.currpage = currpage;
        }

        public void setRoomList(List<RoomListBean> roomList) {
            this.roomList = roomList;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotlepage(int totlepage) {
            this.totlepage = totlepage;
        }

        public static class BannerBean {
            /**
             * Gson can create the bean through this no-argument constructor before it sets the
             * fields.
             */
            public BannerBean() {

            }

            /**
             * Builds a banner by hand. jumpType is not a parameter, so it stays 0 unless
             * setJumpType is called.
             */
            public BannerBean(long id, String title, String imgUlr, String skipUrl, long startTime, long endTime, long createTime) {
                this.id = id;
                this.title = title;
                this.imgUlr = imgUlr;
                this.skipUrl = skipUrl;
                this.startTime = startTime;
                this.endTime = endTime;
                this.createTime = createTime;
            }

            private long id;
            private String title;
            private String imgUlr;
            private String skipUrl;
            /**
             * The three times are longs, passed to the constructor in the order start, end,
             * create; nothing here checks that start precedes end.
             */
            private long startTime;
            private long endTime;
            private long createTime;
            private int jumpType;

            public long getCreateTime() {
                return createTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public long getId() {
                return id;
            }

            public String getImgUlr() {
                return imgUlr;
            }

            public int getJumpType() {
                return jumpType;
            }

            public String getSkipUrl() {
                return skipUrl;
            }

            public long getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setImgUlr(String imgUlr) {
                this.imgUlr = imgUlr;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setSkipUrl(String skipUrl) {
                this.skipUrl = skipUrl;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One room entry. Every field is a plain value with a getter and setter, and only isEmpty
         * adds logic.
         */
        public static class RoomListBean {

            private String background_url;
            private int cas_id;
            /**
             * create_time is an int, unlike the long weight dates, so it holds values only up to
             * 2147483647; a larger JSON number makes Gson fail the whole parse.
             */
            private int create_time;
            private int create_user_id;
            private String description;
            private int maxuser;
            private String netcom_ip;
            private int online_user_count;
            private String password;
            private String port;
            private int roomId;
            private String room_name;
            private int room_rule;
            private int room_type;
            /**
             * Typed Object, so with Gson's default handling it receives whatever the JSON holds: a
             * String, a Double for numbers, a map or a list.
             */
            private Object uuid;
            private int weight;
            private long weight_end_date;
            private long weight_start_date;

            public String getBackground_url() {
                return background_url;
            }

            public int getCas_id() {
                return cas_id;
            }

            public int getCreate_time() {
                return create_time;
            }

            public int getCreate_user_id() {
                return create_user_id;
            }

            public String getDescription() {
                return description;
            }

            public int getMaxuser() {
                return maxuser;
            }

            public String getNetcom_ip() {
                return netcom_ip;
            }

            public int getOnline_user_count() {
                return online_user_count;
            }

            public String getPassword() {
                return password;
            }

            public String getPort() {
                return port;
            }

            public int getRoomId() {
                return roomId;
            }

            public String getRoom_name() {
                return room_name;
            }

            public int getRoom_rule() {
                return room_rule;
            }

            public int getRoom_type() {
                return room_type;
            }

            public Object getUuid() {
                return uuid;
            }

            public int getWeight() {
                return weight;
            }

            public long getWeight_end_date() {
                return weight_end_date;
            }

            public long getWeight_start_date() {
                return weight_start_date;
            }

            /**
             * True when roomId is 0. That covers a room sent with id 0 and a room whose roomId key
             * was absent. No other field is checked, so a named room with id 0 still counts as
             * empty.
             */
            public boolean isEmpty() {
                return getRoomId() == 0;
            }

            public void setBackground_url(String background_url) {
                this.background_url = background_url;
            }

            public void setCas_id(int cas_id) {
                this.cas_id = cas_id;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setCreate_user_id(int create_user_id) {
                this.create_user_id = create_user_id;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMaxuser(int maxuser) {
                this.maxuser = maxuser;
            }

            public void setNetcom_ip(String netcom_ip) {
                this.netcom_ip = netcom_ip;
            }

            public void setOnline_user_count(int online_user_count) {
                this.online_user_count = online_user_count;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPort(String port) {
                this.port = port;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public void setRoom_rule(int room_rule) {
                this.room_rule = room_rule;
            }

            public void setRoom_type(int room_type) {
                this.room_type = room_type;
            }

            public void setUuid(Object uuid) {
                this.uuid = uuid;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setWeight_end_date(long weight_end_date) {
                this.weight_end_date = weight_end_date;
            }

            public void setWeight_start_date(long weight_start_date) {
                this.weight_start_date = weight_start_date;
            }
        }
    }
}
