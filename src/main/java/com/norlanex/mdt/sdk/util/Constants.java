/*
 * Shared constants for the SDK: numeric ad type and result codes, string error codes, network ids,
 * size and level strings, HTTP content types and methods. Being interface fields, they are all
 * implicitly public static final, and classes read them through Constants or by implementing the
 * interface.
 */
package com.norlanex.mdt.sdk.util;

import java.nio.charset.Charset;

public interface Constants {

    /**
     * Ad format codes 0–4. Interactive is 3 and INTERSTITIAL is 4, so the order here does not
     * follow the names' order elsewhere.
     */
    int BANNER = 0;
    int NATIVE = 1;
    int VIDEO = 2;
    int Interactive = 3;
    int INTERSTITIAL = 4;

    /**
     * Load and show result states, kept as ints separate from the string error codes below.
     */
    int SUCCESS= 0;
    int FAILED = 1;
    int TIMEOUT = 2;
    int TIMEOUT_FAILED = 3;
    int TIMEOUT_SUCCESS = 4;
    int SHOW = 5;
    int LOWPRIORITYSUCCESS = 6;

    //网络错误码
    String ERROR_NOTSUPPORT= "1009";//不支持
    String ERROR_TOOFREQUENT= "1008";//请求过于频繁
    String ERROR_INITCORE= "1007";//core初始化错误
    String ERROR_CONFIG= "1006";//config错误
    String ERROR_NETWORKRES= "1005";//网络错误
    String ERROR_UNNETWORK= "1004";//无网络链接
    String ERROR_APPKEY= "1003";//appkey错误
    String ERROR_GDPR= "1002";//GDPR NO
    String ERROR_INITERROR= "1001";//初始化错误

    //广告错误码
    String ERROR_ADCONFIG="2009";//adconfig错误
    String ERROR_CONTEXT="2008";//context错误
    String ERROR_READY="2007";//已经ready
    String ERROR_LOADING="2006";//正在Loading中
    String ERROR_SHOWERROR="2005";
    String ERROR_LOADERROR="2004";
    String ERROR_ADID="2003";
    String ERROR_ADINIT="2002";
    String ERROR_FAILED="2001";
    String ERROR_CAMPAIGN="2010";
    String ERROR_BANNER_PARENT="2011";
    String ERROR_BANNER_ADVIEW="2012";
    String ERROR_NATIVE_ADINFO="2013";//adinfo错误

    String ERROR_INT_INTAD="2014";

    String ERROR_VIDEO_MEDIATION_CONFIG="2015";//中介video无配置
    String ERROR_VIDEO_CALL_CUSTOMER="2016";//中介video调用错误

    //Network id
    String ADT="0";
    String ADMOB="1";
    String FACEBOOK="2";
    String ALOAD="3";
    String AREADY="4";
    String ADCOLONY="6";
    String VUNGLE="4";
    String UNITY="3";
    String APPLOVIN="7";
    String MOPUB="8";

    int version=147;
    String sdk_v="4.6.0";
    String ENC="UTF-8";
    /**
     * Resolved once, when the interface is first initialised. UTF-8 is a charset every Java
     * platform must support.
     */
    Charset UTF_8 = Charset.forName("UTF-8");
    String CORE="core";

    String LOW="0";
    String MEDIUM="1";
    String HIGH="2";


    String SMALL="1";
    String NORMAL="2";
    String LARGE="3";
    String XLARGE="4";

    /**
     * MLOAD load成功,MREADY ready成功
     */
    String MLOAD="1";
    String MREADY="2";

    /**
     * 网络请求的Content_Type类型
     */
    String Content_Type_FORM = "application/x-www-form-urlencoded";
    String Content_Type_JSON = "application/json";
    String Content_Type_TEXT = "text/plain; charset=utf-8";
    String Content_Type_STREAM = "application/octet-stream";
    String GET="GET";
    String POST="POST";
    String GAID="gaid";
    String ad_logo_url="http://www.vendor.example/en/privacypolicy.html";
}
