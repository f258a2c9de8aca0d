/*
 * Eagerly created singleton that maps ad placement keys to identifiers for several ad networks.
 * getNumericId picks an integer from one of six hard-coded id sets chosen by a constant selector,
 * and returns 0 for an unknown key. The string getters each check their own key list and return ""
 * for unknown keys, and the two app-id getters ignore keys entirely. Keys match exactly and
 * case-sensitively. Each check calls equals on the literal, so a null key falls through to the
 * default instead of throwing.
 */
package com.obsavel.videoeditor.ads;

public class AdUnitIds {

    /**
     * Created when the class is initialized, so getInstance never returns null and needs no
     * locking.
     */
    private static AdUnitIds instance = new AdUnitIds();

    private AdUnitIds(){}

    public static AdUnitIds getInstance() {
        return instance;
    }

    /**
     * Returns the numeric ad position id for the given placement key, or 0 if the key is unknown.
     * Each case holds the ids of one build variant; this build uses set 5.
     */
    public int getNumericId(String key) {
        // Stays 0 when the key matches nothing in the selected set.
        int result =0;
        // The selector is fixed at 5, so only the case-5 branch runs. Changing this constant to 1,
        // 2, 3, 4 or 6 swaps every id together.
        switch (5) {
            case 1:
                // Set 1 accepts the same 13 keys as the others; for example "My_Draft" yields
                // 150737 and "Exporting_Ad" yields 150290.
                if ("exit_ad".equals(key)) {
                    result = 150282;
                } else if ("Share_Ad".equals(key)) {
                    result = 150283;
                } else if ("Material_Store".equals(key)) {
                    result = 150284;
                } else if ("My_Studio".equals(key)) {
                    result = 150285;
                } else if ("My_Draft".equals(key)) {
                    result = 150737;
                } else if ("Material_list".equals(key)) {
                    result = 150286;
                } else if ("Material_list_moti".equals(key)) {
                    result = 150287;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 150290;
                } else if ("1080P_moti".equals(key)) {
                    result = 150293;
                } else if ("Gif_moti".equals(key)) {
                    result = 150294;
                } else if ("Mosaic_moti".equals(key)) {
                    result = 150295;
                } else if ("vipNew".equals(key)) {
                    result = 152963;
                } else if ("home_interstitial".equals(key)) {
                    result = 153126;
                }
                break;
            case 2:
                // Set 2 checks "My_Draft" last. Because the keys are distinct, the order of checks
                // never changes the result.
                if ("exit_ad".equals(key)) {
                    result = 150271;
                } else if ("Share_Ad".equals(key)) {
                    result = 150272;
                } else if ("Material_Store".equals(key)) {
                    result = 150273;
                } else if ("My_Studio".equals(key)) {
                    result = 150274;
                } else if ("Material_list".equals(key)) {
                    result = 150275;
                } else if ("Material_list_moti".equals(key)) {
                    result = 150276;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 150278;
                } else if ("1080P_moti".equals(key)) {
                    result = 150279;
                } else if ("Gif_moti".equals(key)) {
                    result = 150280;
                } else if ("Mosaic_moti".equals(key)) {
                    result = 150281;
                } else if ("vipNew".equals(key)) {
                    result = 152962;
                } else if ("home_interstitial".equals(key)) {
                    result = 153125;
                } else if ("My_Draft".equals(key)) {
                    result = 150736;
                }
                break;
            case 4:
                // In set 4 "My_Draft" gives 153432, which lies between the ids for "My_Studio"
                // (153431) and "Material_list" (153433).
                if ("exit_ad".equals(key)) {
                    result = 153428;
                } else if ("Share_Ad".equals(key)) {
                    result = 153429;
                } else if ("Material_Store".equals(key)) {
                    result = 153430;
                } else if ("My_Studio".equals(key)) {
                    result = 153431;
                } else if ("Material_list".equals(key)) {
                    result = 153433;
                } else if ("Material_list_moti".equals(key)) {
                    result = 153434;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 153435;
                } else if ("1080P_moti".equals(key)) {
                    result = 153436;
                } else if ("Gif_moti".equals(key)) {
                    result = 153437;
                } else if ("Mosaic_moti".equals(key)) {
                    result = 153438;
                } else if ("vipNew".equals(key)) {
                    result = 153439;
                } else if ("home_interstitial".equals(key)) {
                    result = 153440;
                } else if ("My_Draft".equals(key)) {
                    result = 153432;
                }
                break;
            case 3:
                // Set 3 follows the same key order as set 5; for example "home_interstitial" gives
                // 153123.
                if ("exit_ad".equals(key)) {
                    result = 150962;
                } else if ("Share_Ad".equals(key)) {
                    result = 150963;
                } else if ("Material_Store".equals(key)) {
                    result = 150964;
                } else if ("My_Studio".equals(key)) {
                    result = 150965;
                }else if ("My_Draft".equals(key)) {
                    result = 150966;
                } else if ("Material_list".equals(key)) {
                    result = 150967;
                } else if ("Material_list_moti".equals(key)) {
                    result = 150968;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 150970;
                } else if ("1080P_moti".equals(key)) {
                    result = 150971;
                } else if ("Gif_moti".equals(key)) {
                    result = 150972;
                } else if ("Mosaic_moti".equals(key)) {
                    result = 150973;
                } else if ("vipNew".equals(key)) {
                    result = 152960;
                } else if ("home_interstitial".equals(key)) {
                    result = 153123;
                }
                break;
            case 5:
                // The active set: the ids run from 153899 to 153911 in check order, so "Gif_moti",
                // the tenth key, gives 153908.
                if ("exit_ad".equals(key)) {
                    result = 153899;
                } else if ("Share_Ad".equals(key)) {
                    result = 153900;
                } else if ("Material_Store".equals(key)) {
                    result = 153901;
                } else if ("My_Studio".equals(key)) {
                    result = 153902;
                }else if ("My_Draft".equals(key)) {
                    result = 153903;
                } else if ("Material_list".equals(key)) {
                    result = 153904;
                } else if ("Material_list_moti".equals(key)) {
                    result = 153905;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 153906;
                } else if ("1080P_moti".equals(key)) {
                    result = 153907;
                } else if ("Gif_moti".equals(key)) {
                    result = 153908;
                } else if ("Mosaic_moti".equals(key)) {
                    result = 153909;
                } else if ("vipNew".equals(key)) {
                    result = 153910;
                } else if ("home_interstitial".equals(key)) {
                    result = 153911;
                }
                break;
            case 6:
                // Set 6 continues the sequence from 153912 to 153924 in the same key order.
                if ("exit_ad".equals(key)) {
                    result = 153912;
                } else if ("Share_Ad".equals(key)) {
                    result = 153913;
                } else if ("Material_Store".equals(key)) {
                    result = 153914;
                } else if ("My_Studio".equals(key)) {
                    result = 153915;
                }else if ("My_Draft".equals(key)) {
                    result = 153916;
                } else if ("Material_list".equals(key)) {
                    result = 153917;
                } else if ("Material_list_moti".equals(key)) {
                    result = 153918;
                } else if ("Exporting_Ad".equals(key)) {
                    result = 153919;
                } else if ("1080P_moti".equals(key)) {
                    result = 153920;
                } else if ("Gif_moti".equals(key)) {
                    result = 153921;
                }else if ("Mosaic_moti".equals(key)) {
                    result = 153922;
                } else if ("vipNew".equals(key)) {
                    result = 153923;
                } else if ("home_interstitial".equals(key)) {
                    result = 153924;
                }
                break;
            // With the selector fixed at 5 this branch is never taken; if the selector matched no
            // case, result would stay 0.
            default:
                break;
        }
        return result;
    }

    /**
     * Accepts 12 keys, including the "_DEF" variants and "Share_DEF". Keys such as "My_Draft",
     * "vipNew" or the "_moti" keys return "".
     */
    public String getFacebookPlacementId(String key) {
        // An unknown or null key yields an empty string, never null.
        String result = "";
        if ("exit_ad".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_EXIT_AD";
        } else if ("Share_Ad".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_SHARE_AD";
        } else if ("Share_DEF".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_SHARE_DEF";
        } else if ("Material_Store".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_STORE";
        } else if ("Material_Store_DEF".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_STORE_DEF";
        } else if ("My_Studio".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MY_STUDIO";
        } else if ("My_Studio_DEF".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MY_STUDIO_DEF";
        } else if ("Material_list".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_LIST";
        } else if ("Material_list_DEF".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_LIST_DEF";
        } else if ("Exporting_Ad".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_EXPORTING_AD";
        } else if ("Exporting_Ad_DEF".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_EXPORTING_AD_DEF";
        } else if ("home_interstitial".equals(key)) {
            result = "YOUR_FACEBOOK_PLACEMENT_ID_HOME_INTERSTITIAL";
        }
        return result;
    }

    public String getBaiduPlacementId(String key) {
        // Accepts 12 keys: the "_moti" keys and "vipNew" are included, but "My_Draft" and the
        // "_DEF" variants are not. For example "My_Draft" returns "" here but 153903 from
        // getNumericId.
        String result = "";
        if ("exit_ad".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_EXIT_AD";
        } else if ("Share_Ad".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_SHARE_AD";
        } else if ("Material_Store".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_MATERIAL_STORE";
        } else if ("My_Studio".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_MY_STUDIO";
        } else if ("Material_list".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_MATERIAL_LIST";
        } else if ("Material_list_moti".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_MATERIAL_LIST_MOTI";
        } else if ("Exporting_Ad".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_EXPORTING_AD";
        } else if ("1080P_moti".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_1080P_MOTI";
        } else if ("Gif_moti".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_GIF_MOTI";
        } else if ("Mosaic_moti".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_MOSAIC_MOTI";
        } else if ("vipNew".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_VIP_NEW";
        } else if ("home_interstitial".equals(key)) {
            result = "YOUR_BAIDU_PLACEMENT_ID_HOME_INTERSTITIAL";
        }
        return result;
    }

    /**
     * Accepts exactly the same 12 keys as getFacebookPlacementId and also returns "" for any other
     * key.
     */
    public String getAdMobUnitId(String key) {
        String result = "";
        if ("exit_ad".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_EXIT_AD";
        } else if ("Share_Ad".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_SHARE_AD";
        } else if ("Share_DEF".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_SHARE_DEF";
        } else if ("Material_Store".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MATERIAL_STORE";
        } else if ("Material_Store_DEF".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MATERIAL_STORE_DEF";
        } else if ("My_Studio".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MY_STUDIO";
        } else if ("My_Studio_DEF".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MY_STUDIO_DEF";
        } else if ("Material_list".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MATERIAL_LIST";
        } else if ("Material_list_DEF".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_MATERIAL_LIST_DEF";
        } else if ("Exporting_Ad".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_EXPORTING_AD";
        } else if ("Exporting_Ad_DEF".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_EXPORTING_AD_DEF";
        } else if ("home_interstitial".equals(key)) {
            result = "YOUR_ADMOB_UNIT_ID_HOME_INTERSTITIAL";
        }
        return result;
    }

    /**
     * Fixed value, independent of any placement key.
     */
    public String getBaiduAppId() {
        return "YOUR_BAIDU_APP_ID";
    }

    /**
     * Fixed value, independent of any placement key.
     */
    public String getFacebookAppId() {
        return "YOUR_FACEBOOK_APP_ID";
    }

}
