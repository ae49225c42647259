/*
 * Keeps the gift catalogue for a karaoke room and for the user's package. Two background threads
 * each request a signed URL, parse the JSON into Gift objects, split them into pages of eight and
 * post the pages on the event bus under the matching action string. The singleton's constructor
 * starts both threads, so the first getInstance or init call begins network loading, and destroy
 * cancels their retries. The two cross-list lookups search the room, package and game lists in
 * that order while holding the same instance lock as the parse methods.
 */
package com.solnovik.ktv.manager;

import android.os.SystemClock;
import android.text.TextUtils;

import com.eldanex.live.lib.net.http.SignUtils;
import com.eldanex.live.lib.net.http.UrlHttpFetcher;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.ktv.bean.EventList;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.bean.GiftRoomList;
import com.solnovik.ktv.gift.Gift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.event.EventBusHelper;
import app.util.Logger;

public class GiftManager {
    /**
     * Action names attached to each EventList post, so subscribers can tell room pages from
     * package pages.
     */
    public static String roomGiftAction = GiftManager.class.getName() + ".roomGift";
    public static String userPackageGiftAction = GiftManager.class.getName() + ".userPackageGift";
    public static String userGameGiftAction = GiftManager.class.getName() + ".userGameGift";

    /**
     * Replaced as a whole by parseRoomGifts, which builds at most one tab name.
     */
    private ArrayList<String> giftTabNames = new ArrayList<>();
    /**
     * Each list holds page beans of up to eight gifts. The getters hand out new lists holding the
     * same beans.
     */
    private List<GiftListResetBean> roomGiftList = new ArrayList<>();
    private List<GiftListResetBean> packageGiftList = new ArrayList<>();
    private List<GiftListResetBean> gameGiftList = new ArrayList<>();
    private GiftThread giftThread;

    private UserPackageThread userPackageThread;
    private static GiftManager instance;
    /**
     * Static, so these values survive destroy(). parseRoomGifts nulls both before each parse, and
     * when several gifts are flagged, the last one in the response wins.
     */
    private static Gift quickGift;
    private static Gift hiddenGift;


    /**
     * Starting both threads here means creating the instance is enough to trigger the room and
     * package requests.
     */
    private GiftManager(){
        giftThread = new GiftThread();
        giftThread.start();
        userPackageThread = new UserPackageThread();
        userPackageThread.start();
    }

    /**
     * Creates the single instance lazily under the class lock. The first call starts both fetch
     * threads as a side effect.
     */
    public static GiftManager getInstance(){
        if(instance == null) {
            synchronized(GiftManager.class) {
                if(instance == null)
                    instance = new GiftManager();
            }
        }
        return instance;
    }

    /**
     * Creates the instance if it is absent, which starts the fetches, but does not return it.
     */
    public static void init(){
        if (instance == null)
            instance = new GiftManager();
    }

    /**
     * Stops retries on both threads and drops the instance, so a later getInstance builds a new
     * one and fetches again. A thread that is already past its request still finishes, and its
     * parse writes into the dropped instance.
     */
    public static void destroy(){
        if(instance != null) {
            synchronized(GiftManager.class) {
                if(instance != null) {
                    instance.stopThreads();
                    instance = null;
                }
            }
        }
    }

    private void stopThreads() {
        if(giftThread != null)
            giftThread.cancel();
        giftThread = null;
        if(userPackageThread != null)
            userPackageThread.cancel();
        userPackageThread = null;
    }


    /**
     * cancel only keeps the old thread from retrying after a failure; a request it already has in
     * flight still completes and posts. The new thread then requests the package again.
     */
    public void restartUserPackageThread() {
        userPackageThread.cancel();
        userPackageThread = new UserPackageThread();
        userPackageThread.start();
    }


    /**
     * Returns a new list holding the current pages, so callers can't change the stored list. The
     * page beans inside are shared.
     */
    public List<GiftListResetBean>  getGameGiftList(){
        List<GiftListResetBean> list = new ArrayList<>();
        if (gameGiftList != null){
            list.addAll(gameGiftList);
        }
        return list;
    }

    public synchronized List<GiftListResetBean> getRoomGiftList() {
        List<GiftListResetBean> list = new ArrayList<>();
        if (roomGiftList != null){
            list.addAll(roomGiftList);
        }
        return list;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<String> getGiftTabNames() {
        return giftTabNames;
    }

    public synchronized List<GiftListResetBean> getPackageGiftList() {
        List<GiftListResetBean> list = new ArrayList<>();
        if (packageGiftList != null){
            list.addAll(packageGiftList);
        }
        return list;
    }

    /**
     * Compares ids as strings, so giftId 42 matches "42". The break leaves only the inner loop, so
     * later pages are still scanned and the last match is returned. Returns null when nothing
     * matches.
     */
    private Gift findGiftById(int giftId, List<GiftListResetBean> list) {
        final String targetGiftId = "" + giftId;
        Gift targetGift = null;
        for (GiftListResetBean bean: list) {
            for(Gift gift: bean.dataSource) {
                if(gift.giftId.equals(targetGiftId)) {
                    targetGift = gift;
                    break;
                }
            }
        }
        return targetGift;
    }

    /**
     * Same scan as findGiftById, but on baseGoodId. A room gift without baseGoodsId stores "0", so
     * baseGoodId 0 matches it.
     */
    private Gift findGiftByBaseGoodId(int baseGoodId, List<GiftListResetBean> list) {
        final String targetGiftId = "" + baseGoodId;
        Gift targetGift = null;
        for (GiftListResetBean bean: list) {
            for(Gift gift: bean.dataSource) {
                if(gift.baseGoodId.equals(targetGiftId)) {
                    targetGift = gift;
                    break;
                }
            }
        }
        return targetGift;
    }


    /**
     * Tries the room pages, then the package pages, then the game pages, and stops at the first
     * list that gives a match.
     */
    public synchronized Gift findGiftByBaseId(int baseGoodId) {
        Gift targetGift = findGiftByBaseGoodId(baseGoodId, roomGiftList);
        if(targetGift == null) {
            targetGift = findGiftByBaseGoodIdIn(baseGoodId, packageGiftList);
        }
        if(targetGift == null) {
            targetGift = findGiftByBaseGoodIdIn(baseGoodId, gameGiftList);
        }
        return targetGift;
    }

    public Gift getQuickGift(){
        return quickGift;
    }

    /**
     * Same order as findGiftByBaseId: room, then package, then game, keeping the first list's
     * result that isn't null.
     */
    public synchronized Gift findGiftByIdAnywhere(int giftId) {
        Gift targetGift = findGiftById(giftId, roomGiftList);
        if(targetGift == null) {
            targetGift = findGiftIn(giftId, packageGiftList);
        }
        if(targetGift == null) {
            targetGift = findGiftIn(giftId, gameGiftList);
        }
        return targetGift;
    }


    /**
     * Same scan as findGiftById, but public and without the instance lock, for a list the caller
     * supplies.
     */
    public Gift findGiftIn(int giftId, List<GiftListResetBean> list) {
        final String targetGiftId = "" + giftId;
        Gift targetGift = null;
        for (GiftListResetBean bean: list) {
            for(Gift gift: bean.dataSource) {
                if(gift.giftId.equals(targetGiftId)) {
                    targetGift = gift;
                    break;
                }
            }
        }
        return targetGift;
    }


    private Gift findGiftByBaseGoodIdIn(int baseGoodId, List<GiftListResetBean> list) {
        final String targetGiftId = "" + baseGoodId;
        Gift targetGift = null;
        for (GiftListResetBean bean: list) {
            for(Gift gift: bean.dataSource) {
                if(gift.baseGoodId.equals(targetGiftId)) {
                    targetGift = gift;
                    break;
                }
            }
        }
        return targetGift;
    }



    /**
     * A missing key becomes "" instead of throwing. That is why the parsers follow with empty
     * checks that fill in defaults.
     */
    private static String getJsonString(JSONObject itemJson, String name) throws Exception {
        return itemJson.has(name)? itemJson.getString(name): "";
    }



    /**
     * Rebuilds the room catalogue from one response and posts it. It runs under the instance lock,
     * so lookups never see a half-built list.
     */
    private synchronized void parseRoomGifts(String response) throws Exception {
        // An empty body returns before anything is cleared, so the previous catalogue is kept.
        if(TextUtils.isEmpty(response)) return;
        // The clear matters because paginateRoomGifts appends to this same list. From here on, an
        // exception thrown below leaves the list empty and both static gifts null.
        roomGiftList.clear();
        quickGift = null;
        hiddenGift = null;
        // 信息驻留
        LinkedHashMap<String, ArrayList<Gift>> giftMap = new LinkedHashMap<>();
        // 信息驻留 tab 名
        ArrayList<String> tabNames = new ArrayList<>();
        // 对服务器端返回的数据结构进行规范化处理。
        JSONObject jsonObject = new JSONObject(response);
        // getJSONObject and getJSONArray throw when content or data is missing. That ends the
        // parse, and GiftThread retries.
        JSONObject content = jsonObject.getJSONObject("content");
        JSONArray items = content.getJSONArray("data");
        GiftRoomList giftRoomList = new GiftRoomList();
        //将所有礼物都放在同一个标签下面
        giftRoomList.name = "礼物";
        for (int i=0; i<items.length(); ++i) {
            JSONObject itemJson = items.getJSONObject(i);
            Gift gift = new Gift();
            gift.giftId = getJsonString(itemJson, "goodsId");
            gift.baseGoodId = getJsonString(itemJson, "baseGoodsId");
            // Missing id and price fields are defaulted to "0" so that the later string
            // comparisons and displays have a value.
            if(TextUtils.isEmpty(gift.baseGoodId)) gift.baseGoodId = "0";
            gift.name = getJsonString(itemJson, "name");
            gift.giftPrice = getJsonString(itemJson, "price");
            if(TextUtils.isEmpty(gift.giftPrice)) gift.giftPrice = "0";
            gift.gifUrl = getJsonString(itemJson, "gifUrl");
            gift.svgaUrl = getJsonString(itemJson, "svgaUrl");
            gift.pngUrl = getJsonString(itemJson, "pngUrl");
            // type 1 marks gifts that have an svga animation; SvgaCache only downloads those.
            gift.type = TextUtils.isEmpty(gift.svgaUrl) ? 0 : 1;
            String isSpeedGood = getJsonString(itemJson, "isSpeedGood");
            final String isHidden = getJsonString(itemJson, "isHidden");
            // isQuick is assigned only when the key is present, and only the value "1" makes it
            // true.
            if(!TextUtils.isEmpty(isSpeedGood)) gift.isQuick = "1".equals(isSpeedGood);
            // Each quick gift overwrites the previous one, so the last quick gift in the array
            // wins.
            if(gift.isQuick) quickGift = gift;
            // A hidden gift is kept only in hiddenGift and never appears in a page. The same gift
            // can also be the quick gift.
            if(isHidden.equals("1")){
                // 隐藏礼物
                hiddenGift = gift;
            } else {
                // 普通礼物
                giftRoomList.giftList.add(gift);
            }

        }
        // With no visible gifts, no tab is added and the block below is skipped: the list stays
        // empty, the tab names keep their old value and nothing is posted.
        if(giftRoomList.giftList.size() > 0) {
            giftMap.put(giftRoomList.name, giftRoomList.giftList);
            tabNames.add(giftRoomList.name);
        }
        // 信息分页
        if(giftMap.size()>0) {
            giftTabNames = tabNames;
            // paginateRoomGifts fills the cleared field and returns it, so this assignment keeps
            // the same list object.
            roomGiftList = paginateRoomGifts(giftMap, tabNames);
            EventBusHelper.getInstance().post(new EventList<>(roomGiftAction, roomGiftList));
        }

    }

    /**
     * Unlike the room parse, this always posts, so an empty package reaches subscribers as an
     * empty list.
     */
    private synchronized void parsePackageGifts(ArrayList<Gift> gifts)  {
        // 清空礼物集合
        packageGiftList.clear();
        // 信息驻留
        LinkedHashMap<String, ArrayList<Gift>> giftMap = new LinkedHashMap<>();
        // 信息驻留 tab 名
        ArrayList<String> tabNames = new ArrayList<>();
        // With no gifts the map stays empty and packageGiftList stays cleared.
        if(gifts.size() > 0) {
            giftMap.put("背包", gifts);
            tabNames.add("背包");
            // 信息分页
            if (giftMap.size() > 0) {
                packageGiftList = paginatePackageGifts(giftMap, tabNames);
            }
        }
        EventBusHelper.getInstance().post(new EventList<>(userPackageGiftAction, packageGiftList));
    }

    /**
     * getString, getInt and getLong throw when a key is missing, so one incomplete item fails the
     * whole response. The url and price keys are optional through getJsonString.
     */
    private static ArrayList<Gift> parseUserGifts(String response, int giftOriginType) throws Exception  {
        // 对服务器端返回的数据结构进行规范化处理。
        JSONObject jsonObject = new JSONObject(response);
        JSONObject content = jsonObject.getJSONObject("content");
        JSONArray items = content.getJSONArray("data");

        ArrayList<Gift> gifts = new ArrayList<>();
        for (int i=0; i<items.length(); ++i) {
            JSONObject itemJson = items.getJSONObject(i);
            Gift gift = new Gift();
            gift.giftId = itemJson.getString("goodsId");
            // Entries with this goodsId are dropped before any other field is read.
            if("10200".equals(gift.giftId)) continue; // 过滤10200礼物
            gift.name = itemJson.getString("goodsName");
            gift.giftCount = itemJson.getInt("goodsCount");
            gift.giftType = itemJson.getInt("goodsType");
            gift.goodsEndTime = itemJson.getLong("goodsEndTime");
            gift.giftEndDay = itemJson.getInt("goodsEndDay");
            gift.gifUrl = getJsonString(itemJson, "gifUrl");
            gift.giftPrice = getJsonString(itemJson, "price");
            if(TextUtils.isEmpty(gift.giftPrice)) gift.giftPrice = "0";
            gift.svgaUrl = getJsonString(itemJson, "svgaUrl");
            gift.pngUrl = getJsonString(itemJson, "pngUrl");
            gift.type = TextUtils.isEmpty(gift.svgaUrl) ? 0 : 1;
            // Tags every gift with the origin the caller passes; the package thread passes 1.
            gift.giftOriginType = giftOriginType;
            gifts.add(gift);
        }
        return gifts;
    }

    /**
     * Fetches the room list once per start. Success or an unavailable network reaches the break
     * and ends the thread; only an exception loops back, and only while the thread is not
     * cancelled.
     */
    class GiftThread extends Thread {
        private boolean isRunning = true;

        public void cancel() {
            isRunning = false;
        }

        public void run() {
            while(true) {
                try {
                    Map params = new HashMap();
                    String url = buildUrl("https://api.example/KTVhall/getKTVgoodsList", params);
                    if (NetworkUtils.isNetworkAvailable(SingApplication.getInstance())) {
                        String response = UrlHttpFetcher.fetchUrl(url);
                        parseRoomGifts(response);
                    }

                } catch (Exception e) {
                    // The 3 s pause spaces retries after a failed request or parse.
                    SystemClock.sleep(3000);
                    e.printStackTrace();
                    // 请求失败时，若未取消则重试
                    if (isRunning){
                        continue;
                    }
                }
                break;
            }
        }
    }

    /**
     * 更新背包礼物的线程
     */
    class UserPackageThread extends Thread {
        private boolean isRunning = true;

        public void cancel() {
            isRunning = false;
        }

        public void run() {
            while(true) {
                try {
                    Map params = new HashMap();
                    // Sent as the query parameter origin_type=0 before signing.
                    params.put("origin_type","0");
                    String url = buildUrl("https://api.example/package/user", params);
                    Logger.debug("shell", "请求背包"+url);
                    if (NetworkUtils.isNetworkAvailable(SingApplication.getInstance())) {
                        String response = UrlHttpFetcher.fetchUrl(url);
                        Logger.info("shell", "请求背包, result: " + response);
                        // Parsing and storing run on this thread, which replaces packageGiftList
                        // and posts it.
                        ArrayList<Gift> gifts = parseUserGifts(response, 1);
                        parsePackageGifts(gifts);
                    }
                } catch (Exception e) {
                    // While not cancelled, a failing request is retried after 300 ms, which is
                    // about three attempts a second.
                    SystemClock.sleep(300);
                    // 请求失败时，若未取消则重试
                    if (isRunning){
                        continue;
                    }
                }
                break;
            }
        }
    }

    /**
     * Passes params to SignUtils.signParams first, so any entries the signer adds end up in the
     * query. Then it appends key=value pairs joined by &, in HashMap iteration order, with values
     * as they are. For example, {origin_type=0} gives base?origin_type=0 plus the signer's
     * entries, and an empty map gives base?.
     */
    private static String buildUrl(String baseUrl, Map<String, String> params) {
        String url = baseUrl;
        if (params != null){
            SignUtils.signParams(params);
        }

        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * Splits each tab's gifts into pages of eight and appends them to roomGiftList, so callers
     * must clear that list first. tabNames supplies the map keys by index and must list them in
     * the same order and count. For example, 19 gifts give 3 pages covering indices 0–7, 8–15 and
     * 16–18.
     */
    private List<GiftListResetBean> paginateRoomGifts(LinkedHashMap<String, ArrayList<Gift>> giftMap, ArrayList<String> tabNames) {

        for (int j=0; j<giftMap.size(); ++j) {
            ArrayList<Gift> gifts = giftMap.get(tabNames.get(j));
            //如果礼物个数小於等於 8，就不需要分页
            if (gifts.size() <= 8) {
                GiftListResetBean giftListResetBean = new GiftListResetBean(
                        1,
                        1,
                        gifts,
                        tabNames.get(j));
                roomGiftList.add(giftListResetBean);
            } else {
                int pages = countPages(gifts);
                // i and p are the inclusive start and end of the current page. Each page except
                // the last moves both forward by eight.
                int i = 0;                   //循环开始点
                int p = 8 - 1;              //循环结束点
                for (int k = 0; k < pages; ++k) {
                    // The last page ends at the final index, so it may hold fewer than eight
                    // gifts.
                    if (k == pages - 1) {
                        GiftListResetBean giftListResetBean = createGiftPage(i,
                                gifts.size() - 1,
                                gifts,
                                pages,
                                pages, tabNames.get(j));
                        roomGiftList.add(giftListResetBean);
                    } else {
                        GiftListResetBean giftListResetBean = createGiftPage(i,
                                p,
                                gifts,
                                pages,
                                k + 1, tabNames.get(j));
                        roomGiftList.add(giftListResetBean);
                        i = p + 1;
                        p = i + 8 - 1;
                    }
                }
            }
        }
        return roomGiftList;
    }

    /**
     * Same paging as paginateRoomGifts, but appending to packageGiftList, which parsePackageGifts
     * clears first.
     */
    private List<GiftListResetBean> paginatePackageGifts(LinkedHashMap<String, ArrayList<Gift>> giftMap, ArrayList<String> tabNames) {

        for (int j=0; j<giftMap.size(); ++j) {
            ArrayList<Gift> gifts = giftMap.get(tabNames.get(j));
            //如果礼物个数小於等於 8，就不需要分页
            if (gifts.size() <= 8) {
                GiftListResetBean giftListResetBean = new GiftListResetBean(
                        1,
                        1,
                        gifts,
                        tabNames.get(j));
                packageGiftList.add(giftListResetBean);
            } else {
                int pages = countPages(gifts);
                int i = 0;                   //循环开始点
                int p = 8 - 1;              //循环结束点
                for (int k = 0; k < pages; ++k) {
                    if (k == pages - 1) {
                        GiftListResetBean giftListResetBean = createGiftPage(i,
                                gifts.size() - 1,
                                gifts,
                                pages,
                                pages, tabNames.get(j));
                        packageGiftList.add(giftListResetBean);
                    } else {
                        GiftListResetBean giftListResetBean = createGiftPage(i,
                                p,
                                gifts,
                                pages,
                                k + 1, tabNames.get(j));
                        packageGiftList.add(giftListResetBean);
                        i = p + 1;
                        p = i + 8 - 1;
                    }
                }
            }
        }
        return packageGiftList;
    }

    /**
     * 拼凑一个礼物集合
     * @param i                 影响迭代开始点
     * @param p                 影响迭代结束点
     * @param gifts             整个礼物集合
     * @param pages             总的页数
     * @param pageNumber        对应的页码
     */
    public GiftListResetBean createGiftPage(int i,
                                            int p,
                                            ArrayList<Gift> gifts,
                                            int pages,
                                            int pageNumber, String tabName) {
        ArrayList<Gift> newGifts = new ArrayList<>();
        // Copies indices i through p inclusive into a new list, so p must be below gifts.size().
        // pages and pageNumber go to the bean as given.
        for (;i<=p;++i){
            newGifts.add(gifts.get(i));
        }
        return new GiftListResetBean(
                pages,
                pageNumber,
                newGifts,
                tabName);
    }

    /**
     * 计算礼物的页数
     * @param gifts     所有礼物的集合
     */
    public int countPages(ArrayList<Gift> gifts) {
        // Rounds size/8 up, with a minimum of one: 0 to 8 gifts give 1 page, 16 give 2 and 17 give
        // 3.
        int pages = 1;
        if (gifts.size() > 8){
            int t = gifts.size() / 8;
            if (gifts.size() % 8 == 0){
                pages = t;
            } else {
                pages = t + 1;
            }
        }
        return pages;
    }

    /**
     * Null when the last room parse found no gift with isHidden "1".
     */
    public Gift getHiddenGift(){
        return hiddenGift;
    }

    public void clear() {

    }

}
