/*
 * Builds the parameter sets for named server actions (a module such as "user", "news", "pay",
 * "comm" or "poi" plus an action name) and hands each set to the inherited getPostData or
 * getPostNewsData, returning whatever string that call produces. Every public method starts from a
 * fresh, empty sorted map from getTreeMap, fills it with the action's keys, and makes exactly one
 * such call or none. Per-user values (user id, stored password, app type, version, cookie, service
 * card) come from getters inherited from WebUpDataComFun, so this class keeps no request state of
 * its own. Many methods first check getUserId and return null without calling anything when it is
 * null or empty. Those methods give no result until the inherited user id is non-empty.
 */
package com.hk.galraria.ifengstar.web;

import android.content.Context;

import com.hk.galraria.api.PoiItemInfo;
import com.hk.galraria.encrypt.MD5;
import com.hk.galraria.utils.LogUtil;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUpData extends WebUpDataComFun {

    /**
     * Fully qualified class name, used only as the tag for the LogUtil calls in the favourite-POI
     * methods.
     */
    private String TAG = WebUpData.class.getName();

    /**
     * Passes the context straight to WebUpDataComFun, which supplies the getters and post helpers
     * every method here relies on.
     */
    public WebUpData(Context context) {
        super(context);
    }

    /**
     * No user-id guard here: the map holds only loginName. The password goes to getPostData as its
     * fourth argument, not as a map entry, in the same place where the other methods pass the
     * stored getUserPwd value.
     */
    public String getLoginParam(final String sName, final String sPwd) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("loginName", sName);
        sResult = getPostData("user", "login", m_treeMap, sPwd);
        return sResult;
    }

    /**
     * Sets the "CarProtect" info item through updateCarInfo. The boolean is sent as the string "1"
     * for true and "0" for false. Returns null without a request when no user id is stored.
     */
    public String getSetCarProectParam(boolean bProect) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        // Guard repeated across this class: a null or zero-length user id skips the map and the
        // post, and the caller gets null. The map key then calls getUserId again rather than
        // reusing sUserId.
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("macId", getMacId());
            m_treeMap.put("infoType", "CarProtect");
            m_treeMap.put("isProtected", bProect ? "1" : "0");
            sResult = getPostData("user", "updateCarInfo", m_treeMap, getUserPwd());
        }

        return sResult;
    }

    /**
     * Reads back the same "CarProtect" item that getSetCarProectParam writes. It uses the same
     * userId, macId and infoType keys but no isProtected value, and the action is getCarInfo.
     */
    public String getCarProectParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("macId", getMacId());
            m_treeMap.put("infoType", "CarProtect");
            sResult = getPostData("user", "getCarInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Requests one page of up to "20" items for a single column. The column request is wrapped as
     * a JSON object inside a one-element JSONArray under columnList. JSONException can come from
     * the JSONObject puts and is passed to the caller. This method has no user-id guard.
     */
    public String getNewsParam(String sNewsType, String nNewId) throws JSONException {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("newsShowType", "2");
        m_treeMap.put("listType", "1");
        JSONObject jsobject = new JSONObject();
        jsobject.put("columnId", sNewsType);
        jsobject.put("count", "20");
        // The exact string "0" means no starting item, so newsId is left out entirely. For
        // example, nNewId "0" sends only columnId, count and getType, while "157" also adds newsId
        // "157". A null nNewId is not equal to "0", so it reaches put.
        if (!"0".equals(nNewId)) {
            jsobject.put("newsId", nNewId);
        }
        jsobject.put("getType", "1");
        // columnList carries an array even though only one column object is ever added here.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsobject);
        m_treeMap.put("columnList", jsonArray);
        // Uses getPostNewsData rather than getPostData; getSysMsgParam, getRoadInfoParam and
        // getDispatchParam are the other callers of that variant.
        sResult = getPostNewsData("news", "getNewsByCol", m_treeMap, getUserPwd());
        return sResult;
    }

    /**
     * Synchronized on this instance, so two threads calling this method on the same object run it
     * one at a time. No other method here is synchronized, so it does not exclude them. It asks
     * for a page of "10" messages keyed by messageId.
     */
    public synchronized String getSysMsgParam(String nNewId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("messageId", nNewId);
            m_treeMap.put("pageSize", "10");
            sResult = getPostNewsData("news", "getMessageList", m_treeMap, getUserPwd());
        }
        return sResult;

    }


    /**
     * Sends only userId to the road-condition action through getPostNewsData. Returns null when no
     * user id is stored.
     */
    public String getRoadInfoParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            sResult = getPostNewsData("user", "getRoadCondition", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Pages dispatch tasks 10 at a time from the id in nMaxId, with getType fixed at "1".
     * getNotifyNewsParam reuses the same user/getDispatchTask action for a single dispatch id.
     */
    public String getDispatchParam(String nMaxId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("getType", "1");
            m_treeMap.put("dispatchId", nMaxId);
            m_treeMap.put("pageSize", "10");
            sResult = getPostNewsData("user", "getDispatchTask", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Two card values are sent: srvCardId comes from the inherited getSerCard, while cardId and
     * cardpass are the caller's new card number and password. The pair is passed through unhashed.
     */
    public String getSevCarRechargeParam(String sSerNum, String sSerPwd) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("srvCardId", getSerCard());
            m_treeMap.put("cardId", sSerNum);
            m_treeMap.put("cardpass", sSerPwd);
            sResult = getPostData("user", "rechargeSrvCard", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * x is longitude and y is latitude, in the same order as the parameters. There is no user-id
     * guard, but the stored password is still passed to getPostData.
     */
    public String getWearthParam(double nLng, double nLat) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        // If either coordinate is exactly 0, both are replaced together by a fixed fallback pair.
        // For example, (0, 30.5) becomes the fallback longitude and latitude, and the 30.5 is
        // discarded.
        if (nLng == 0 || nLat == 0) {
            nLng = 114.010810;
            nLat = 22.535670;
        }
        // The coordinates are put as Double objects, not strings, unlike the String x and y values
        // in the friend and navigation methods.
        m_treeMap.put("x", nLng);
        m_treeMap.put("y", nLat);
        sResult = getPostData("comm", "getWeatherInfo", m_treeMap, getUserPwd());
        return sResult;
    }

    /**
     * Fetches the list of addition-info items that the updateUserAdditionInfo setters below write
     * one at a time.
     */
    public String getUserAddInfoParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            sResult = getPostData("user", "getUserAdditionInfoList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * One of seven methods that post to user/upAccount (getModifyCarNumberParam,
     * getModifyUserInfo, getModifyBirthday, getModifyArea, getModifyNickName, getModifySex,
     * getModifyCarNum). Each sends userId plus only the field or fields it changes.
     */
    public String getModifyCarPhoneParam(String sMobilePhone) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("mobilePhone", sMobilePhone);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Sends the plate number under the key "vid". getModifyCarNum builds the identical request.
     */
    public String getModifyCarNumberParam(String sPlateNumber) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("vid", sPlateNumber);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * Sends all four profile fields in one upAccount call. The single-field methods below each
     * send one of these same keys.
     */
    public String getModifyUserInfo(String nickName, String sex, String address, String birthday) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("nickName", nickName);
            m_treeMap.put("sex", sex);
            m_treeMap.put("address", address);
            m_treeMap.put("birthday", birthday);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Single-field upAccount update using the same birthday key as getModifyUserInfo.
     */
    public String getModifyBirthday(String birthday) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("birthday", birthday);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * The area argument goes under the "address" key, the same key getModifyUserInfo uses for its
     * address argument.
     */
    public String getModifyArea(String area) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("address", area);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Single-field upAccount update of nickName.
     */
    public String getModifyNickName(String nickName) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("nickName", nickName);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Single-field upAccount update of sex, passed through as the caller's string.
     */
    public String getModifySex(String sex) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("sex", sex);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Same keys, action and guard as getModifyCarNumberParam; the only difference is the parameter
     * name.
     */
    public String getModifyCarNum(String carNum) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("vid", carNum);
            sResult = getPostData("user", "upAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * One of the updateUserAdditionInfo setters, where setType picks which stored item value1
     * replaces. This one uses code "6". The siblings use "3", "7", "4", "9", "12" and "11", and
     * getFriendSeeMeParam takes the code from its caller.
     */
    public String getModifyEngineNumParam(String sParam) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "6");
            m_treeMap.put("value1", sParam);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * updateUserAdditionInfo with setType "3"; the argument is sent as value1.
     */
    public String getModifyVidNumParam(String sParam) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "3");
            m_treeMap.put("value1", sParam);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * updateUserAdditionInfo with setType "7"; the argument is sent as value1.
     */
    public String getModifyPolicyNumParam(String sParam) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "7");
            m_treeMap.put("value1", sParam);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * The only fixed-code setter that sends a second value: setType "4" carries both value1 and
     * value2, in the order given.
     */
    public String getModifyCarTypeParam(String value1, String value2) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "4");
            m_treeMap.put("value1", value1);
            m_treeMap.put("value2", value2);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * updateUserAdditionInfo with setType "9"; the argument is sent as value1.
     */
    public String getModifyCarCorlor(String sParam) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "9");
            m_treeMap.put("value1", sParam);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * updateUserAdditionInfo with setType "12"; the argument is sent as value1.
     */
    public String getModifyTrack(String sTrack) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "12");
            m_treeMap.put("value1", sTrack);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * updateUserAdditionInfo with setType "11"; the argument is sent as value1.
     */
    public String getModifyState(String sState) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", "11");
            m_treeMap.put("value1", sState);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * General form of the setters above: the caller supplies both the setType code and value1. The
     * code is not checked, so any string reaches the server.
     */
    public String getFriendSeeMeParam(String sType, String sParam) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("setType", sType);
            m_treeMap.put("value1", sParam);
            sResult = getPostData("user", "updateUserAdditionInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Integer coordinates are converted to decimal strings (for example 114010810 becomes
     * "114010810"). xyFlag "0" and dispatchId "1" are fixed, and the two string arguments go under
     * dispatchCode and dispatchDisc.
     */
    public String getFieldReportParam(int nLng, int nLat, String sWqIndex, String sWqState) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("x", String.valueOf(nLng));
            m_treeMap.put("y", String.valueOf(nLat));
            m_treeMap.put("xyFlag", "0");
            m_treeMap.put("dispatchId", "1");
            m_treeMap.put("dispatchCode", sWqIndex);
            m_treeMap.put("dispatchDisc", sWqState);
            sResult = getPostData("user", "upDispatchTask", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * Asks user/getPoiTask for a task by id, adding app type and version. The "n" key is always
     * the Integer 1, not a string.
     */
    public String getLastNaviParam(boolean bMaul, String sTaskId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("taskId", sTaskId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            // "r" = 1 is added only when bMaul is false. With bMaul true the key is absent rather
            // than sent as 0.
            if (!bMaul) {
                m_treeMap.put("r", 1);
            }
            m_treeMap.put("n", 1);
            sResult = getPostData("user", "getPoiTask", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * First of three askPhoveVeriCode builders, which differ mainly in smsType: "0" here, "1" in
     * getFindPwdMessCodeParam and "2" in getModifyPhoneMessCodeParam. It uses the three-argument
     * getPostData, so no password is passed, and it needs no user id.
     */
    public String getRegMessCodeParam(String sPhoneNum) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sPhoneNum);
        m_treeMap.put("smsType", "0");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "askPhoneVeriCode", m_treeMap);
        return sResult;
    }


    /**
     * Same as getRegMessCodeParam except smsType "1". No user id or password is involved.
     */
    public String getFindPwdMessCodeParam(String sPhoneNum) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sPhoneNum);
        m_treeMap.put("smsType", "1");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "askPhoneVeriCode", m_treeMap);
        return sResult;
    }

    /**
     * smsType "2" variant keyed by the stored userId instead of a phone number. It has no guard,
     * so a missing user id is put into the map as null and the post still happens.
     */
    public String getModifyPhoneMessCodeParam() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("userId", getUserId());
        m_treeMap.put("smsType", "2");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "askPhoneVeriCode", m_treeMap, getUserPwd());
        return sResult;
    }


    /**
     * Registration with an SMS code via userRegister. The plain password is MD5-hashed once and
     * the same hash fills both pwd and confirmPwd, so the two always match. isAccepteSrv is fixed
     * at "1".
     */
    public String getRegAccountParam(String sPhoneNum, String sPwd, String sMessCheckCode) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sPhoneNum);
        m_treeMap.put("phoneVeriCode", sMessCheckCode);
        // Hashing happens here, so callers pass the plain password. getModiyAccountPwdParam with
        // three arguments, by contrast, sends its password exactly as given.
        String sMd5Pwd = MD5.getMD5(sPwd);
        m_treeMap.put("pwd", sMd5Pwd);
        m_treeMap.put("confirmPwd", sMd5Pwd);
        m_treeMap.put("isAccepteSrv", "1");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "userRegister", m_treeMap);
        return sResult;
    }

    /**
     * Overload posting to voipRegister with an image code, display name, referral code under
     * recCode, and a caller-supplied post time and acceptance flag. No stored credentials are
     * used.
     */
    public String getRegAccountParam(final String sMobilePhone, final String sImgVeriCode, final String sName, final String sPwd, final String sConfirmPwd, final String sRecomUserId, final String sPostTime, final String sIsAccepteSrv) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sMobilePhone);
        m_treeMap.put("imgVeriCode", sImgVeriCode);
        m_treeMap.put("name", sName);
        m_treeMap.put("pwd", MD5.getMD5(sPwd));
        // Password and confirmation are hashed separately, so different inputs stay different
        // after hashing instead of being collapsed into one value.
        m_treeMap.put("confirmPwd", MD5.getMD5(sConfirmPwd));
        m_treeMap.put("recCode", sRecomUserId);
        m_treeMap.put("postTime", sPostTime);
        m_treeMap.put("isAccepteSrv", sIsAccepteSrv);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "voipRegister", m_treeMap);
        return sResult;
    }

    /**
     * Overload posting to userMacRegister. It hashes the password once for both fields, like the
     * first overload, and adds a service card number and card password, which are sent unhashed.
     */
    public String getRegAccountParam(String sPhoneNum, String sPwd, final String sSerNum, final String sSerPwd) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sPhoneNum);
        String sMd5Pwd = MD5.getMD5(sPwd);
        m_treeMap.put("pwd", sMd5Pwd);
        m_treeMap.put("confirmPwd", sMd5Pwd);
        m_treeMap.put("isAccepteSrv", "1");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("cardId", sSerNum);
        m_treeMap.put("cardPwd", sSerPwd);
        sResult = getPostData("user", "userMacRegister", m_treeMap);
        return sResult;
    }

    /**
     * Binds a service card to the current user through setSrvCard. The card id and password arrive
     * as arguments, unlike getSevCarRechargeParam, which also sends the stored card from
     * getSerCard.
     */
    public String getAcvServCardParam(final String sSerNum, final String sSerPwd) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("cardId", sSerNum);
            m_treeMap.put("cardpass", sSerPwd);
            sResult = getPostData("user", "setSrvCard", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Builds its own TreeMap instead of calling getTreeMap. The size check below is always false
     * for a just-created map, and the user id is read a second time before the usual guard.
     */
    public String getUnregServCardParam(String sServCardId, String sSerCardPwd) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = new TreeMap<String, Object>();
        String sUserId = getUserId();
        // A null user id returns the empty string "", not null. A non-null but empty user id
        // passes this check, fails the later length check, and returns null, so callers see two
        // different "nothing" values.
        if (null == sUserId) {
            return "";
        }
        if (m_treeMap.size() > 0) {
            m_treeMap.clear();
        }
        sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("cardId", sServCardId);
            m_treeMap.put("cardpass", sSerCardPwd);
            sResult = getPostData("user", "removeSrvCard", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * Takes the friend id as an int and sends it as a decimal string under friendUserId to
     * addFriend. The String overload at the end of the friend group posts to applyFriend instead.
     */
    public String getAddFriendParam(int nFriendUserId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("friendUserId", String.valueOf(nFriendUserId));
            sResult = getPostData("user", "addFriend", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * Sends only userId to getFriendsList.
     */
    public String getFriendListParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            sResult = getPostData("user", "getFriendsList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Coordinates arrive as strings and are put as-is, with longitude under x and latitude under
     * y.
     */
    public String getNearFriendListParam(String sLng, String sLat) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("x", sLng);
            m_treeMap.put("y", sLat);
            sResult = getPostData("user", "getNearUser", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Shares user/queryUser with SearFriendByCarNumParam and getRidersInfo. type "phoneNum" with
     * the number as keyword selects the search, and page number and size are passed through as
     * strings.
     */
    public String getSearFriendByTelPhoneParam(String sPhone, String sPageNo, String sPageSize) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("pageNo", sPageNo);
            m_treeMap.put("pageSize", sPageSize);
            m_treeMap.put("type", "phoneNum");
            m_treeMap.put("keyword", sPhone);
            sResult = getPostData("user", "queryUser", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * queryUser with type "vid" and the plate as keyword. No paging keys are sent.
     */
    public String SearFriendByCarNumParam(String CarPlateNum) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("type", "vid");
            m_treeMap.put("keyword", CarPlateNum);
            sResult = getPostData("user", "queryUser", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * No user-id guard, unlike getDelFriendParam, which posts to the same deleteFriend action with
     * app fields added. A missing user id is put into the map as null.
     */
    public String getDeleteFriendParam(String sFriendUserId) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("userId", getUserId());
        m_treeMap.put("friendId", sFriendUserId);
        sResult = getPostData("user", "deleteFriend", m_treeMap, getUserPwd());
        return sResult;
    }

    /**
     * The map is created only after the guard passes, so nothing is built for a missing user id.
     */
    public String getServCardParam() {
        String sResult = null;
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            TreeMap<String, Object> m_treeMap = getTreeMap();
            m_treeMap.put("userId", getUserId());
            sResult = getPostData("user", "getCard", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Fetches one item named by a pushed "id,kind" string and returns a two-element array: the
     * kind code as a string and the post result. It returns null for null or empty input, a
     * missing user id, or input that does not split into exactly two parts.
     */
    public String[] getNotifyNewsParam(final String sNewsData) {
        String[] sResult = null;
        if (sNewsData == null || sNewsData.length() <= 0 || getUserId() == null) {
            return sResult;
        }
        String sUserId = getUserId();
        if (null == sUserId || sUserId.length() <= 0) {
            return sResult;
        }
        // split(",") must give exactly two parts. "42,NEWS" gives ["42","NEWS"] and continues,
        // while "42" or "42,NEWS,x" return null. split drops trailing empty parts, so "42," gives
        // one part and also returns null.
        String[] sParam = sNewsData.split(",");
        if (sParam == null || sParam.length != 2) {
            return sResult;
        }
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sJsonData = null;
        // The kind is decoded by getNewsType and the id is the first part. For example "42,msge"
        // gives type 1 (matching ignores case) and posts news/getMessageById with messageId "42";
        // only this branch leaves userId out of the map.
        int type = getNewsType(sParam[1]);
        String sNewsID = sParam[0];

        if (type == 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("newsId", sNewsID);
            sJsonData = getPostData("news", "getContentById", m_treeMap, getUserPwd());
        } else if (type == 1) {
            m_treeMap.put("messageId", sNewsID);
            sJsonData = getPostData("news", "getMessageById", m_treeMap, getUserPwd());
        } else if (type == 2) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("dispatchId", sNewsID);
            sJsonData = getPostData("user", "getDispatchTask", m_treeMap, getUserPwd());
        }
        // Any other type still yields an array. For example "42,ABCD" gives type 3, no post is
        // made, and the result is ["3", null], so callers must check element 1 for null.
        sResult = new String[2];
        sResult[0] = Integer.toString(type);
        sResult[1] = sJsonData;
        return sResult;
    }

    /**
     * Requests the synced favourite-place list (syncType "1"). The result is logged at error level
     * before it is returned. A missing user id is logged and gives null.
     */
    public String getFavPoiLogParam(boolean bAllLog) {
        String sResult;
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            TreeMap<String, Object> m_treeMap = getTreeMap();
            m_treeMap.put("userId", getUserId());
            // With bAllLog true, syncActionType "getAll" is added; with false the key is left out,
            // not sent empty.
            if (bAllLog) {
                m_treeMap.put("syncActionType", "getAll");
            }
            m_treeMap.put("syncType", "1");
            sResult = getPostData("user", "syncPersonInfo", m_treeMap, getUserPwd());
            LogUtil.e(TAG, "sResult-->" + sResult);
            return sResult;
        }
        LogUtil.e(TAG, "获取用户id为空，请检查");
        return null;
    }

    /**
     * Uploads one favourite place as a one-element syncList of JSON objects to updatePersonInfo.
     * It returns null when no user id is stored or when building the entry throws.
     */
    public String getUpFavPoiLog(PoiItemInfo FavLog, int syncStatus) {
        String sResult = null;
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            TreeMap<String, Object> m_treeMap = getTreeMap();
            try {
                m_treeMap.put("syncType", "1");
                m_treeMap.put("userId", getUserId());
                JSONArray jsonArray = new JSONArray();

                JSONObject jsObject = new JSONObject();
                // Only syncStatus 0 adds favoPoiType "1" and the place's poiId. Every other status
                // sends just the status, coordinates, flag and address name.
                if (syncStatus == 0) {
                    jsObject.put("favoPoiType", "1");
                    jsObject.put("poiId", String.valueOf(FavLog.getPoiId()));
                }
                jsObject.put("syncStatus", syncStatus + "");
                // Longitude and latitude are stored as strings in PoiItemInfo and parsed to double
                // here. A non-numeric value throws NumberFormatException, which the catch below
                // turns into a logged error and a null return.
                jsObject.put("x", Double.parseDouble(FavLog.getLng()));
                jsObject.put("xyFlag", FavLog.getXyFlag() + "");
                jsObject.put("y", Double.parseDouble(FavLog.getLat()));
                jsObject.put("addressName", FavLog.getAddressName());
                jsonArray.put(jsObject);
                m_treeMap.put("syncList", jsonArray);
            } catch (Exception e) {
                LogUtil.e(TAG, "个人信息同步出现异常" + e.toString());
                e.printStackTrace();
                return sResult;
            }
            sResult = getPostData("user", "updatePersonInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Password reset via resetPwd, with no user id and no stored password. sPwd is put as given
     * for both pwd and confirmPwd, with no hashing in this method.
     */
    public String getModiyAccountPwdParam(final String sPhone, final String sMessCode, final String sPwd) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("mobilePhone", sPhone);
        m_treeMap.put("phoneVeriCode", sMessCode);
        m_treeMap.put("pwd", sPwd);
        m_treeMap.put("confirmPwd", sPwd);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("user", "resetPwd", m_treeMap);
        return sResult;
    }

    /**
     * Logged-in password change through upPwd. The new password is MD5-hashed once for newPwd and
     * confirmPwd, and the current stored password goes to getPostData.
     */
    public String getModiyAccountPwdParam(final String sPwd) {
        String sResult = null;
        String sUserId = getUserId();
        if (sUserId != null && sUserId.length() > 0) {
            TreeMap<String, Object> m_treeMap = getTreeMap();
            String sMd5Pwd = MD5.getMD5(sPwd);
            m_treeMap.put("userId", sUserId);
            m_treeMap.put("newPwd", sMd5Pwd);
            m_treeMap.put("confirmPwd", sMd5Pwd);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            sResult = getPostData("user", "upPwd", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Posts to comm/getTargetConfig with only app type and version. getGetConfigInfoParam calls
     * the same action and also sends appName and appCookie.
     */
    public String getCarInfoParam() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("comm", "getTargetConfig", m_treeMap);
        return sResult;
    }

    /**
     * nIndex selects which phone slot changes. Values outside 0 to 4 return null without a
     * request. The method has no user-id guard.
     */
    public String getChangePhoneParam(int nIndex, String sPhone, String sMessCode) {
        String sResult = null;
        if (nIndex >= 0 && nIndex <= 4) {
            TreeMap<String, Object> m_treeMap = getTreeMap();
            m_treeMap.put("userId", getUserId());
            if (nIndex == 0) {
                m_treeMap.put("phoneType", "mobilePhone");
            } else {
                // Slots 1 to 4 are named by formatting the index, so nIndex 3 gives "phone3"; slot
                // 0 uses "mobilePhone" instead.
                String sPhoneName = String.format("phone%d", nIndex);
                m_treeMap.put("phoneType", sPhoneName);
            }
            m_treeMap.put("mobilePhone", sPhone);
            m_treeMap.put("phoneVeriCode", sMessCode);
            sResult = getPostData("user", "changeMobilePhone", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * getAppType is sent under both appFlag and appType, with the name from getAppName under
     * lowercase "appname". This goes to pay/getVoipAppVersion without a password.
     */
    public String getAppVersionParam() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();

        m_treeMap.put("appFlag", getAppType());
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appname", getAppName());

        sResult = getPostData("pay", "getVoipAppVersion", m_treeMap);

        return sResult;
    }

    /**
     * Sends a place to the receiver phone through poi/sendPoiTask with no user id, cookie or
     * password. xyFlag is fixed at "1". sendNavi posts the similar user/sendPoiTask with userId
     * and cookie.
     */
    public String getSendNavPoiParam(String receiNum, String addressName, String addressDetail, String content, String latitude, String longitude) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();

        m_treeMap.put("receiNum", receiNum);// 被巡航的手机号码
        m_treeMap.put("receiNumType", "phoneNum");
        m_treeMap.put("addName", addressName);// 简短地址
        m_treeMap.put("addDetail", addressDetail);// 详细地址
        m_treeMap.put("content", content);// 巡航内容
        m_treeMap.put("x", longitude);// 经度
        m_treeMap.put("y", latitude);// 维度
        m_treeMap.put("xyFlag", "1");
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());

        sResult = getPostData("poi", "sendPoiTask", m_treeMap);

        return sResult;
    }

    /**
     * Polls a sent task by id through poi/getPoiTask, adding the app cookie, without a user-id
     * check or password. getSendNaviState sends the same keys but only when a user id is stored.
     */
    public String getSendPOIState(String taskId) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("taskId", taskId);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());
        sResult = getPostData("poi", "getPoiTask", m_treeMap);
        return sResult;
    }


    /**
     * Same action as getAppVersionParam, but it identifies the user (userId, cookie) and passes
     * the stored password. It has no user-id guard and no appname key.
     */
    public String getNotSeedAppVersion() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("userId", getUserId());
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appCookie", getAppCoke());
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("pay", "getVoipAppVersion", m_treeMap, getUserPwd());
        return sResult;
    }

    /**
     * Posts to comm/getAppVersionInfo with appname fixed to "SUBWAY" instead of getAppName.
     */
    public String getSeedAppVersion() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appname", "SUBWAY");
        m_treeMap.put("appVersion", getAppVersion());
        sResult = getPostData("comm", "getAppVersionInfo", m_treeMap);
        return sResult;
    }

    /**
     * Builds the same keys and pay/getProfitSum action as getGetAppRecommendMoneyParam.
     */
    public String getShareExcluApkStatus() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getProfitSum", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * Looks up a user by payUserId and a caller-supplied post time, passing the stored password.
     * It has no user-id guard.
     */
    public String getPreUserInfo(String sPayUserId, String sPostTime) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("payUserId", sPayUserId);
        m_treeMap.put("postTime", sPostTime);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());
        sResult = getPostData("user", "getPreUserInfo", m_treeMap, getUserPwd());
        return sResult;
    }

    /**
     * Same user/getPreUserInfo action as getPreUserInfo, but keyed by the other pay id and without
     * a password.
     */
    public String getPayUserInfo(String sIfengPayId, String sPostTime) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("ifengPayId", sIfengPayId);
        m_treeMap.put("postTime", sPostTime);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());
        sResult = getPostData("user", "getPreUserInfo", m_treeMap);
        return sResult;
    }

    /**
     * queryUser by phone number like getSearFriendByTelPhoneParam, but with app type, version and
     * cookie added and no paging keys.
     */
    public String getRidersInfo(String sKeyword) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("keyword", sKeyword);
            m_treeMap.put("type", "phoneNum");
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "queryUser", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Guarded version of getDeleteFriendParam's deleteFriend request, with app fields added.
     */
    public String getDelFriendParam(String sFriendId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("friendId", sFriendId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "deleteFriend", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * String overload of getAddFriendParam. It posts to applyFriend rather than addFriend and adds
     * app type, version and cookie.
     */
    public String getAddFriendParam(String sFriendId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("friendUserId", sFriendId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "applyFriend", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Card-based registration through voCardRegister. The password is hashed once for pwd and
     * confirmPwd, while the card code, image code, name and acceptance flag go in as given.
     */
    public String getRegSemenParam(String sSerCard, String sPhone, String sUserName, String sPassword, String sCode, String sAccept) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sMd5Pwd = MD5.getMD5(sPassword);

        m_treeMap.put("mobilePhone", sPhone);
        m_treeMap.put("cardCode", sSerCard);
        m_treeMap.put("pwd", sMd5Pwd);
        m_treeMap.put("confirmPwd", sMd5Pwd);
        m_treeMap.put("imgVeriCode", sCode);
        m_treeMap.put("isAccepteSrv", sAccept);
        m_treeMap.put("name", sUserName);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());

        sResult = getPostData("user", "voCardRegister", m_treeMap);
        return sResult;
    }

    /**
     * Lists friend requests for the current user.
     */
    public String getSnsApplyList() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "snsApplyList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Answers a friend request. The status is sent as its decimal string, so 2 becomes "2".
     */
    public String doAgreeOrRefuseFriend(String sApplyId, int nApplyStatus) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("snsApplyId", sApplyId);
            m_treeMap.put("applyStatus", String.valueOf(nApplyStatus));
            // Status 2 picks the first postscript string; any other value, not only a specific
            // refusal code, picks the second.
            m_treeMap.put("postscript", nApplyStatus == 2 ? "同意" : "拒绝");
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "agreeFriend", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * The fuller form of getCarInfoParam's comm/getTargetConfig request, adding appName and
     * appCookie. It has no user id or password.
     */
    public String getGetConfigInfoParam() {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("appName", getAppName());
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());
        sResult = getPostData("comm", "getTargetConfig", m_treeMap);
        return sResult;


    }

    /**
     * Guarded pay/getProfitSum request, identical in keys to getShareExcluApkStatus.
     */
    public String getGetAppRecommendMoneyParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getProfitSum", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * The current user id is sent three times, under userId, checkId and chkUserId, so the request
     * asks about the caller's own account.
     */
    public String getUserInfoParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("checkId", getUserId());
            m_treeMap.put("chkUserId", getUserId());
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "getUserInfo", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Billing list page. Page number and size are the caller's strings, passed through unchanged.
     */
    public String getPaymentDetailsParam(String spageNo, String spageSize) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("pageNo", spageNo);
            m_treeMap.put("pageSize", spageSize);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getBillingList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Adds a bank account via pay/addBankAccount with the holder name under "accountName".
     * SetBankInfo posts to the same action but uses the key "bankUserName" for the holder.
     */
    public String setBankCardParam(String sAccountName, String sBankCode, String sBankName, String sCardNum, String sIsDefaut) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("bankCode", sBankCode);
            m_treeMap.put("accountName", sAccountName);
            m_treeMap.put("bankName", sBankName);
            m_treeMap.put("bankAccount", sCardNum);
            m_treeMap.put("isDefaut", sIsDefaut);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "addBankAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Removes a bank account by its id through pay/delBankAccount.
     */
    public String delBankCardParam(String sBankAccId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("bankAccId", sBankAccId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "delBankAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }


    /**
     * The user id gates the request but is not sent, and getPostData gets no password: only app
     * type, version and cookie reach queryVoipRechargeProd.
     */
    public String getOrderInfoParam() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "queryVoipRechargeProd", m_treeMap);
        }
        return sResult;
    }


    /**
     * Starts a recharge order for a phone number via applyRechargeOrder. GetOrderIdParam uses the
     * same action keyed by rechargeUserId instead.
     */
    public String getCheckOrderParam(String sRechargePhone) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("rechargePhone", sRechargePhone);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "applyRechargeOrder", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Same action and app fields as getCheckOrderParam, with the target given as rechargeUserId
     * rather than rechargePhone.
     */
    public String GetOrderIdParam(String rechargeUserId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("rechargeUserId", rechargeUserId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "applyRechargeOrder", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Reads the wallet totals for the current user from pay/getWalletSum.
     */
    public String GetMyWalletInfo() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getWalletSum", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Second builder for pay/addBankAccount. Its holder name key is bankUserName, and the argument
     * order (name, card, bank name, bank code, default flag) differs from setBankCardParam.
     */
    public String SetBankInfo(String sBankUserName, String sBankCard, String bankName, String bankCode, String sDefCard) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("bankUserName", sBankUserName);
            m_treeMap.put("bankCode", bankCode);
            m_treeMap.put("bankName", bankName);
            m_treeMap.put("bankAccount", sBankCard);
            m_treeMap.put("isDefaut", sDefCard);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "addBankAccount", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Fixed first page of 10 bank accounts, put as Integer objects. GetBankAccountList builds the
     * same request with the page values as strings "1" and "10".
     */
    public String GetBinderBanks() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("pageNo", 1);
            m_treeMap.put("pageSize", 10);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getBankAccountList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Recharge order history, paged by the caller's string values.
     */
    public String GetRechargeHistorys(String sPageNo, String sPageSize) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", getUserId());
            m_treeMap.put("pageNo", sPageNo);
            m_treeMap.put("pageSize", sPageSize);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getPaymentOrderList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Looks up a referrer by recommendation code with no user id or password.
     */
    public String GetRegUser(String sRecCoder) {
        String sResult;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        m_treeMap.put("recCode", sRecCoder);
        m_treeMap.put("appType", getAppType());
        m_treeMap.put("appVersion", getAppVersion());
        m_treeMap.put("appCookie", getAppCoke());
        sResult = getPostData("pay", "getRecUser", m_treeMap);
        return sResult;
    }

    /**
     * Applies to withdraw an amount to a bound bank account. The amount string is passed as given
     * under withdrawFee.
     */
    public String GetwithdrawalsOrder(String sBankAccId, String sWithdrawFee) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            // Reuses the checked sUserId instead of calling getUserId again, as the older methods
            // do.
            m_treeMap.put("userId", sUserId);
            m_treeMap.put("bankAccId", sBankAccId);
            m_treeMap.put("withdrawFee", sWithdrawFee);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "applyWithdrawalsOrder", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * String-valued twin of GetBinderBanks: same action and page, with "1" and "10" as strings.
     */
    public String GetBankAccountList() {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("userId", sUserId);
            m_treeMap.put("pageNo", "1");
            m_treeMap.put("pageSize", "10");
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("pay", "getBankAccountList", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Logged-in form of getSendNavPoiParam. It posts to user/sendPoiTask with userId, cookie and
     * password, and x and y come in as the caller's strings.
     */
    public String sendNavi(String sX, String sY, String sPhoneNum, String sContent, String sAddName, String sAddDetail) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            // Before building the map, the receiver number is recorded under "phone_Num" through
            // the inherited m_IfengStarDataApi. This happens only when a user id exists, so a null
            // return also means nothing was recorded.
            m_IfengStarDataApi.setGlobalInfo("phone_Num", sPhoneNum);
            m_treeMap.put("userId", sUserId);
            m_treeMap.put("x", sX);
            m_treeMap.put("y", sY);
            m_treeMap.put("receiNum", sPhoneNum);
            m_treeMap.put("receiNumType", "phoneNum");
            m_treeMap.put("content", sContent);
            m_treeMap.put("addDetail", sAddDetail);
            m_treeMap.put("addName", sAddName);
            m_treeMap.put("xyFlag", "1");
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("user", "sendPoiTask", m_treeMap, getUserPwd());
        }
        return sResult;
    }

    /**
     * Polls a sent task like getSendPOIState, but returns null when no user id is stored. The user
     * id is not sent, and no password is passed.
     */
    public String getSendNaviState(String sTaskId) {
        String sResult = null;
        TreeMap<String, Object> m_treeMap = getTreeMap();
        String sUserId = getUserId();
        if (null != sUserId && sUserId.length() > 0) {
            m_treeMap.put("taskId", sTaskId);
            m_treeMap.put("appType", getAppType());
            m_treeMap.put("appVersion", getAppVersion());
            m_treeMap.put("appCookie", getAppCoke());
            sResult = getPostData("poi", "getPoiTask", m_treeMap);
        }
        return sResult;
    }

    /**
     * Maps the kind part of a pushed string to a code, ignoring case: "NEWS" gives 0, "MSGE" 1,
     * "DISP" 2, any other non-empty text 3, and null or empty -1. For example "Disp" gives 2 and
     * "PUSH" gives 3.
     */
    private int getNewsType(String sNewsData) {
        int type = -1;
        if (sNewsData != null && sNewsData.length() > 0) {
            type = 3;
            if (sNewsData.compareToIgnoreCase("NEWS") == 0) {
                type = 0;
            } else if (sNewsData.compareToIgnoreCase("MSGE") == 0) {
                type = 1;
            } else if (sNewsData.compareToIgnoreCase("DISP") == 0) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * Returns a new TreeMap on every call, so no request shares entries with another. The map
     * sorts keys in natural String order, so iteration order never depends on the order of the
     * puts. The clear never runs on a just-created map.
     */
    private TreeMap<String, Object> getTreeMap() {
        TreeMap<String, Object> m_treeMap = new TreeMap<String, Object>();
        if (m_treeMap.size() > 0) {
            m_treeMap.clear();
        }
        return m_treeMap;
    }

}
