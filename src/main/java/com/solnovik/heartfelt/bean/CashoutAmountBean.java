/*
 * Builds a cash-out summary from the response's data object: four balance strings copied as-is,
 * two optional payout accounts (WeChat and Alipay) and a list of selectable amounts. Each balance
 * is copied only when its key is present, and each account is built only when its object is
 * non-null. amountList is created only for a non-empty moneyList, so any of these may still be
 * null after parsing.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CashoutAmountBean extends BaseBean {
    public String processingMoney;
    public String successMoney;
    public String userRemainBean;
    public String userRemainMoney;
    public AccountBean wxAccount;
    public AccountBean alipayAccount;
    public List<AmountBean> amountList;

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject =(JSONObject) JSON.parse(content);
        if (jsonObject != null && jsonObject.containsKey("data")){
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null){
                if (dataObject.containsKey("processingMoney")){
                    processingMoney = dataObject.getString("processingMoney");
                }
                if (dataObject.containsKey("successMoney")){
                    successMoney = dataObject.getString("successMoney");
                }
                if (dataObject.containsKey("userRemainBean")){
                    userRemainBean = dataObject.getString("userRemainBean");
                }
                if (dataObject.containsKey("userRemainMoney")){
                    userRemainMoney = dataObject.getString("userRemainMoney");
                }
                // containsKey alone is not enough: a key holding JSON null makes getJSONObject
                // return null, and the account is then left null.
                if (dataObject.containsKey("wxAccount") && dataObject.getJSONObject("wxAccount") != null){
                    JSONObject wxObject = dataObject.getJSONObject("wxAccount");
                    wxAccount = new AccountBean();
                    wxAccount.accountId = wxObject.getString("accountId");
                    // The response key is lowercase nickname while the field is nickName; the
                    // Alipay block below maps it the same way.
                    wxAccount.nickName = wxObject.getString("nickname");
                    wxAccount.headUrl = wxObject.getString("headUrl");
                    wxAccount.id = wxObject.getString("id");
                    wxAccount.realName = wxObject.getString("realName");
                }
                if (dataObject.containsKey("alipayAccount") && dataObject.getJSONObject("alipayAccount") != null){
                    JSONObject alipayObject = dataObject.getJSONObject("alipayAccount");
                    alipayAccount = new AccountBean();
                    alipayAccount.accountId = alipayObject.getString("accountId");
                    alipayAccount.headUrl = alipayObject.getString("headUrl");
                    alipayAccount.nickName = alipayObject.getString("nickname");
                    alipayAccount.id = alipayObject.getString("id");
                    alipayAccount.realName = alipayObject.getString("realName");
                }
                // The response names the list moneyList, but it is stored as amountList of
                // AmountBean.
                if (dataObject.containsKey("moneyList")){
                    JSONArray jsonArray = dataObject.getJSONArray("moneyList");
                    if (jsonArray != null && jsonArray.size() > 0){
                        // Each parse replaces the list with a fresh one. An empty or null array
                        // leaves amountList untouched, which is null on a new bean.
                        amountList = new ArrayList<>();
                        for (Object item : jsonArray){
                            // Each element is cast to JSONObject, so a non-object entry throws
                            // ClassCastException.
                            JSONObject json = (JSONObject) item;
                            AmountBean bean = new AmountBean();
                            bean.beforeTax = getString(json,"beforeTax");
                            String afterTax = getString(json,"afterTax");
                            // Prefixes 税后 (after tax) when the value lacks it. For example, 80.00
                            // becomes 税后80.00, while 税后80.00 stays as it is, so the label is never
                            // doubled.
                            if (!afterTax.contains("税后")){
                                afterTax = "税后" + afterTax;
                            }
                            bean.afterTax = afterTax;
                            amountList.add(bean);
                        }
                    }
                }
            }

        }
    }

    public class AmountBean{
        public String beforeTax;
        public String afterTax;
        /**
         * Never set by specialParse, so it starts false on every parsed item.
         */
        public boolean isSelected;
    }

    public class AccountBean{
        public String accountId;
        public String headUrl;
        public String id;
        public String nickName;
        public String realName;
    }
}
