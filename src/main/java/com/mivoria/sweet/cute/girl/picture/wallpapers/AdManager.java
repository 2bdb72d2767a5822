/*
 * Chooses among AdMob, Facebook Audience Network and Unity Ads interstitials by a network name,
 * and keeps daily show and click counters in the private "abhrakasin" SharedPreferences file. init
 * reads the network names and settings once, and setAdNetwork picks the network. After that,
 * either loadAndShowAd loads an ad and shows it at once, or preloadAd loads one ahead for
 * isAdReady and showAd; shouldShowAd is a separate call-count gate. All state is static and
 * shared: the latest ad objects, the activity, the placement keys, and the showAfterLoad flag that
 * tells showPendingAd which ad to show. When a show is given a nonzero term, the tribes activity
 * is started for result first, and the ad appears only after handleActivityResult sees RESULT_OK.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so one ad flow exists per process. A new load or preload replaces the ad
 * object, activity and placement key that earlier listeners read when they fire.
 */
public class AdManager {

    /**
     * Created by loadAndShowAd and shown from its own onAdLoaded; showPendingAd also uses it when
     * showAfterLoad is set.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Created by preloadAd. isAdReady reports on it, and showPendingAd shows it when showAfterLoad
     * is false.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * AdMob counterpart of facebookAd: loaded by loadAndShowAd and shown by showPendingAd after
     * showLoadedAd has run.
     */
    private static InterstitialAd admobAd;
    /**
     * AdMob counterpart of facebookInterstitial: filled by preloadAd and set to null by destroyAd.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Incremented by every loadAndShowAd and preloadAd call and never reset, so isAdReady returns
     * false for this reason only until the first request of the process.
     */
    private static int requestCount;
    /**
     * Most methods fetch this again from the activity at hand, and again after each counter write,
     * so listeners that fire later use whichever instance was assigned last.
     */
    private static SharedPreferences prefs;
    private static AdRequest adRequest;
    /**
     * Activity of the latest load or preload. isAdReady and showAd compare its class name with the
     * caller's, and the Unity show calls and the tribes launch in showLoadedAd run on it.
     */
    private static Activity adActivity;
    private static String empty;
    /**
     * Appended to AdMob error codes and to log lines; read from prefs in init.
     */
    private static String logSuffix;
    /**
     * Set to "-" in init and stripped from java.sql.Date text, which turns yyyy-mm-dd into the
     * eight-digit yyyymmdd part of every daily key.
     */
    private static String dateSeparator;
    /**
     * Activity passed to showAd; tribes is started for result from it.
     */
    private static Activity currentActivity;
    /**
     * Application context of the showAd caller. isAdReady, showAd and showPendingAd toast with it,
     * so those toasts depend on showAd having run once.
     */
    private static Context appContext;
    /**
     * Request code used when starting tribes; handleActivityResult acts only on results that carry
     * it.
     */
    private static int activityRequestCode;
    private static String facebookNetwork;
    /**
     * adNetwork is matched against the AdMob, Facebook and Unity names in that order, so if two
     * stored names are equal the earlier branch wins.
     */
    private static String admobNetwork;
    /**
     * Fallback for the "akin" preference when init parses activityRequestCode.
     */
    private static String akinDefault;
    /**
     * Set to the showKey of the latest showAd or showLoadedAd call. showPendingAd reads a
     * preference into a local variable of the same name instead.
     */
    public static String eventName;
    /**
     * Lower-cased by setAdNetwork. It must be set before loading, checking or showing, because a
     * null here makes those methods throw and fall into their catch blocks; only destroyAd checks
     * for null.
     */
    private static String adNetwork;
    /**
     * Context for error toasts from the load and preload listeners; set together with adActivity.
     */
    private static Context toastContext;
    /**
     * True after showLoadedAd and false after showAd. showPendingAd uses it to choose the
     * load-and-show objects (admobAd, facebookAd, unityPlacementId) over the preloaded ones.
     */
    private static boolean showAfterLoad;

    /**
     * Only the argument is lowered. The stored network names are compared case-sensitively, so
     * they must be lower case themselves to match: an argument "AdMob" becomes "admob" and matches
     * only a stored name of exactly "admob".
     */
    public static void setAdNetwork(String s) {
        adNetwork = s.toLowerCase();
    }

    /**
     * Must run before the counting methods and the loaders, since empty, dateSeparator, the
     * network names and activityRequestCode are set only here.
     */
    public static void init(Activity a){
        // Only the first call does any work. Afterwards facebookNetwork holds a non-null string,
        // because getString is given a non-null default, so later calls, even from other
        // activities, keep the first values.
        if(facebookNetwork==null){
            prefs = a.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
            requestCount=0;
            empty = "";
            logSuffix=prefs.getString("boyle",empty);
            akinDefault=prefs.getString("animation",empty);
            facebookNetwork=prefs.getString("downhill",empty);
            admobNetwork=prefs.getString("nifty",empty);
            unityNetwork=prefs.getString("omja",empty);
            // Uses "akin" when it is present and the "animation" value otherwise. Whichever is
            // used must parse as an int, or NumberFormatException escapes init, since nothing here
            // catches it.
            activityRequestCode = Integer.parseInt(prefs.getString("akin",akinDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's recorded show count for eventName, as written by showAd and showLoadedAd. A
     * new day gives a new key, so the count restarts at 0 while the keys of earlier days stay in
     * the file.
     */
    public static long getShowCount(Activity a,String eventName){
        // Example: eventName "home" gives "term" + yyyymmdd + "home". This depends on
        // dateSeparator having been set by init.
        String key = "term" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+eventName;
        prefs = a.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Same daily key scheme as getShowCount under the "carp" prefix, which the click and finish
     * listeners increment.
     */
    public static long getClickCount(Activity a,String showKey){
        // Reads 0 until a click or finish listener has written today's key for showKey.
        String key = "carp" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty)+showKey;
        prefs = a.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    /**
     * Frequency gate. Each call bumps a persisted per-showKey call counter. A show is then allowed
     * once the counter passes delay, and on every freq-th call after that, while the value stored
     * under "sandy"+showKey stays below limit.
     */
    public static Boolean shouldShowAd(Activity a,String showKey,Long delay,Long freq,Long limit){
        prefs = a.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String storeKey = "yajnadhar"+showKey;
        // The counter is incremented and saved before the decision, so calls that return false
        // still advance it, and the very first call sees 1.
        Long termCount = prefs.getLong(storeKey, 0);
        termCount = termCount + 1;
        editor.putLong(storeKey, termCount);
        editor.apply();
        prefs = a.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        Long carp = prefs.getLong("sandy"+showKey,0);
        // Worked example with delay 2 and freq 3: calls 1 and 2 fail termCount>delay. Call 3 gives
        // tdv 0 and passes. Calls 4 and 5 give tdv 1 and 2 and fail. Call 6 gives tdv 3 and passes
        // again. A freq of 0 makes the remainder throw ArithmeticException, and null arguments
        // throw on unboxing.
        Long tdv = termCount - delay - 1;
        if(termCount>delay&&tdv%freq==0&&carp<limit)
            return true;
        else
            return false;

    }

    /**
     * Loads an interstitial and shows it as soon as it is ready, storing the ad, activity and
     * placement key in static fields that the listeners read when they fire. Any exception,
     * including one from a null adNetwork, is printed and optionally toasted.
     */
    public static void loadAndShowAd(String adUnitID,Activity activity,Long term,String showKey){
        prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        try{
            adActivity=activity;
            toastContext=activity;
            // Click and finish listeners read this static field when they fire, so a later load
            // changes the key under which a still-pending click is counted.
            placementKey=showKey;
            lastPlacementKey = showKey;
            // Lets isAdReady get past its no-request check.
            requestCount++;
            // If no stored name matches, nothing is loaded and this method shows no message,
            // whereas preloadAd toasts in that case.
            if(adNetwork.equals(admobNetwork)){
                admobAd = new InterstitialAd(activity);
                admobAd.setAdUnitId(adUnitID);
                adRequest = new AdRequest.Builder()
                        .build();
                admobAd.setAdListener(new AdListener(){
                    // Errors are always printed, and the toast appears only when the "tickboxes"
                    // preference is true; every listener and catch block here follows this
                    // pattern.
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode+logSuffix);
                        if(prefs.getBoolean("tickboxes",false))
                            Toast.makeText(toastContext, errorCode+logSuffix, Toast.LENGTH_LONG).show();
                    }
                    // The AdMob path goes through showLoadedAd, which counts the show and may
                    // start tribes before the ad appears.
                    public void onAdLoaded() {
                        if(admobAd!=null){
                            AdManager.showLoadedAd(adActivity, term, showKey);
                        }
                    }
                    public void onAdOpened() {
                    }
                    public void onAdClosed() {
                    }
                    // AdMob counts a click when the user leaves the app through the ad. Two daily
                    // "carp" counters each rise by one: one for the placement key, and one for the
                    // key named by the "enables" preference.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        // Example: placement "home" gives "carp" + yyyymmdd + "home", the key that
                        // getClickCount reads.
                        String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.placementKey;
                        Long termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                        termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                    }
                });
                admobAd.loadAd(adRequest);
            }
            else if(adNetwork.equals(facebookNetwork)){
                // On the Facebook path, onAdLoaded shows the ad directly instead of going through
                // showLoadedAd, so no "term" show counter rises and tribes is not started.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, adUnitID);
                facebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("tickboxes",false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if(facebookAd!=null)
                            facebookAd.show();
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Facebook counts clicks directly, raising the same two counters as the
                        // AdMob path.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.placementKey;
                        Long termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                        termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                facebookAd.loadAd();
            }
            else if(adNetwork.equals(unityNetwork)){
                // Unity ad unit ids come as "gameId#placementId"
                String[] unityKeys = adUnitID.split("#");
                // Cleared first, so a malformed id does not leave the previous game and placement
                // in place.
                unityGameId = "";
                unityPlacementId = "";
                // An id without exactly one "#" splits to a length other than 2. Then only the
                // "srinivas" preference text is toasted, and only if toasts are enabled.
                if(unityKeys.length==2){
                    unityGameId = unityKeys[0];
                    unityPlacementId = unityKeys[1];
                    // A placement that is already ready is shown at once; otherwise it shows
                    // once initialize reports it ready.
                    if(!UnityAds.isReady(unityPlacementId))
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The initialize listener fires for each placement that becomes
                                // ready, so only the requested one is shown.
                                if(s.equals(unityPlacementId))
                                    UnityAds.show(adActivity,unityPlacementId);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise the click counters, while SKIPPED
                                // leaves them unchanged.
                                if(finishState== UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.placementKey;
                                    Long termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                                    termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.placementKey;
                                    Long termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                                    termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors follow the same print-and-optional-toast pattern.
                                System.out.println(s);
                                if(prefs.getBoolean("tickboxes",false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        },prefs.getBoolean("tickboxes",false));
                    else
                        UnityAds.show(adActivity,unityPlacementId);
                }
                else{
                    if(prefs.getBoolean("tickboxes",false))
                        Toast.makeText(toastContext, prefs.getString("srinivas",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e){
            System.out.println(e.getMessage());
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Key of the latest loadAndShowAd call, read by its listeners when they fire.
     */
    public static String placementKey;
    public static String lastPlacementKey;
    /**
     * Game and placement parsed by loadAndShowAd; showPendingAd shows unityPlacementId when
     * showAfterLoad is true.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Parsed by preloadAd. isAdReady checks unityPlacementKey, and showPendingAd shows it when
     * showAfterLoad is false.
     */
    public static String unityGameKey = "";
    public static String unityPlacementKey = "";
    /**
     * Key under which clicks on preloaded ads are counted.
     */
    public static String preloadPlacementKey;
    private static String unityNetwork;

    /**
     * Loads an interstitial without showing it; isAdReady later reports whether it is loaded, and
     * showAd displays it. Network choice, error handling and click counting match loadAndShowAd,
     * except that the listeners count under preloadPlacementKey.
     */
    public static void preloadAd(String adUnitID,Activity activity,String showKey) {
        prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        try{
            adActivity = activity;
            toastContext=activity;
            // Clicks on preloaded ads and finished Unity ones count under this key, not placementKey.
            preloadPlacementKey = showKey;
            lastPlacementKey = showKey;
            requestCount++;
            if(adNetwork.equals(admobNetwork)){
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitID);
                adRequest = new AdRequest.Builder()
                        .build();
                admobInterstitial.setAdListener(new AdListener(){
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("tesco",errorCode+logSuffix);
                        if(prefs.getBoolean("tickboxes",false))
                            Toast.makeText(toastContext, errorCode+logSuffix, Toast.LENGTH_LONG).show();
                    }
                    // Nothing happens on load; the ad waits in admobInterstitial until
                    // showPendingAd calls show.
                    public void onAdLoaded() {
                    }
                    public void onAdOpened() {
                    }
                    public void onAdClosed() {
                    }
                    // Same two counter increments as the AdMob path in loadAndShowAd, but keyed by
                    // preloadPlacementKey.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.preloadPlacementKey;
                        Long termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                        termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                    }
                });
                admobInterstitial.loadAd(adRequest);
            }
            else if(adNetwork.equals(facebookNetwork)){
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitID);
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("tesco",adError.getErrorMessage()+logSuffix);
                        if(prefs.getBoolean("tickboxes",false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // As with AdMob, the loaded ad waits in facebookInterstitial for
                    // showPendingAd.
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.preloadPlacementKey;
                        Long termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                        termCount = prefs.getLong(termKey, 0);
                        termCount++;
                        editor.putLong(termKey, termCount);
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            }
            else if(adNetwork.equals(unityNetwork)){
                // Unity ad unit ids come as "gameId#placementId"
                String[] unityKeys = adUnitID.split("#");
                // Cleared first, so a malformed id does not leave the previous placement in place
                // for isAdReady and showPendingAd.
                unityGameKey = "";
                unityPlacementKey = "";
                if(unityKeys.length==2){
                    unityGameKey = unityKeys[0];
                    unityPlacementKey = unityKeys[1];
                    // If the placement is already ready, nothing is done here; showPendingAd shows
                    // it later.
                    if(!UnityAds.isReady(unityPlacementKey))
                        UnityAds.initialize(adActivity, unityGameKey, new IUnityAdsListener() {
                            // Readiness is not acted on here, because isAdReady asks
                            // UnityAds.isReady instead.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if(finishState== UnityAds.FinishState.COMPLETED){
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.preloadPlacementKey;
                                    Long termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                                    termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                                }
                                else if(finishState== UnityAds.FinishState.SKIPPED){
                                }
                                else if(finishState== UnityAds.FinishState.ERROR){
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String termKey = "carp" + today.replace(dateSeparator,empty)+AdManager.preloadPlacementKey;
                                    Long termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    termKey = "carp" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
                                    termCount = prefs.getLong(termKey, 0);
                                    termCount++;
                                    editor.putLong(termKey, termCount);
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("tickboxes",false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        },prefs.getBoolean("tickboxes",false));
                }
            }
            else{
                // An unmatched network name toasts the "srinivas" preference text when toasts are
                // enabled; for Unity, a malformed id shows nothing.
                if(prefs.getBoolean("tickboxes",false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE).getString("srinivas",empty), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e){
            System.out.println(e.getMessage());
            Log.e("tesco",e.getMessage()+logSuffix);
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when a request has been made, the caller's activity class matches that of the
     * latest load or preload, and the current network's preloaded ad reports loaded. An unknown
     * network or any exception gives false.
     */
    public static boolean isAdReady(Activity activity){
        if(adActivity==null)
            return false;
        if(activity == null)
            return false;
        prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);

        // Activities are compared by getLocalClassName, so a different instance of the same
        // activity class still passes.
        if(!adActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try{
            // requestCount also counts loadAndShowAd calls, so after only a loadAndShowAd this
            // check passes and the network check decides.
            if(requestCount==0)
                return false;
            if(adNetwork.equals(admobNetwork)){
                if(admobInterstitial==null)
                    return false;
                else
                    return admobInterstitial.isLoaded();
            }
            else if(adNetwork.equals(facebookNetwork)){
                if(facebookInterstitial==null)
                    return false;
                else
                    return facebookInterstitial.isAdLoaded();
            }
            else if(adNetwork.equals(unityNetwork)){
                // Unity readiness is asked of the SDK each time, since there is no ad object to
                // hold.
                return UnityAds.isReady(unityPlacementKey);
            }
            else{
                // appContext is set only by showAd, so this toast uses the context of the last
                // showAd caller.
                if(prefs.getBoolean("tickboxes",false))
                    Toast.makeText(appContext, prefs.getString("srinivas",empty), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        catch(Exception e){
            Log.e("tesco",e.getMessage()+logSuffix);
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Shows the preloaded ad. It records today's show counters, then either starts tribes with
     * term and waits for handleActivityResult, or shows at once when term is 0.
     */
    public static void showAd(Activity activity,long term,String showKey){
        prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        // Cleared so that showPendingAd picks the preloaded objects.
        AdManager.showAfterLoad = false;
        try{
            currentActivity = activity;
            appContext= currentActivity.getApplicationContext();
            // adActivity is null before any load or preload, which makes this line throw into the
            // catch. A class mismatch toasts the "jaigopal" preference text and records nothing.
            if(!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName())){
                if(prefs.getBoolean("tickboxes",false))
                    Toast.makeText(appContext, prefs.getString("jaigopal",empty), Toast.LENGTH_LONG).show();
                return;
            }
            AdManager.eventName = showKey;
            // Two daily counters rise: "term"+yyyymmdd+showKey, which getShowCount reads, and the
            // same prefix with the key named by the "enables" preference, which sums across
            // placements.
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "term" + today.replace(dateSeparator,empty)+showKey;
            Long count = prefs.getLong(key, 0);
            count++;
            editor.putLong(key, count);
            key = "term" + today.replace(dateSeparator,empty)+prefs.getString("enables",empty);
            count = prefs.getLong(key, 0);
            count++;
            editor.putLong(key, count);
            editor.apply();
            prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
            // A nonzero term goes into the intent extras together with the "chintan" preference.
            // The ad then appears only if tribes returns RESULT_OK through handleActivityResult.
            if(term!=0) {
                Intent intent = new Intent(appContext, tribes.class);
                intent.putExtra("creampie", term);
                intent.putExtra("chintan", prefs.getString("chintan",empty));
                AdManager.currentActivity.startActivityForResult(intent, activityRequestCode);
            }
            else
                showPendingAd();
        }
        catch(Exception e){
            Log.e("tesco",e.getMessage()+logSuffix);
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the AdMob onAdLoaded in loadAndShowAd. It counts like showAd but sets
     * showAfterLoad so that showPendingAd shows the load-and-show objects. It makes no activity
     * check, and it launches tribes from adActivity using toastContext rather than the activity
     * argument.
     */
    public static void showLoadedAd(Activity activity,long term,String showKey){
        prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
        AdManager.showAfterLoad=true;
        try {
            AdManager.eventName = showKey;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "term" + today.replace(dateSeparator, empty) + showKey;
            Long count = prefs.getLong(key, 0);
            count++;
            editor.putLong(key, count);
            key = "term" + today.replace(dateSeparator, empty) + prefs.getString("enables", empty);
            count = prefs.getLong(key, 0);
            count++;
            editor.putLong(key, count);
            editor.apply();
            prefs = activity.getSharedPreferences("abhrakasin",  Context.MODE_PRIVATE);
            if (term != 0) {
                // Before launching, the "feature" preference is copied into "pressures";
                // showPendingAd later overwrites "pressures" with the "browsing" value just before
                // showing.
                prefs.edit().putString("pressures", prefs.getString("feature", empty)).apply();
                Intent intent = new Intent(toastContext, tribes.class);
                intent.putExtra("creampie", term);
                intent.putExtra("chintan", prefs.getString("chintan", empty));
                // The result returns to adActivity, which has to forward it to
                // handleActivityResult.
                adActivity.startActivityForResult(intent, activityRequestCode);
            } else
                showPendingAd();
        }
        catch(Exception e){
            // Unlike the other catch blocks, this one logs nothing; the message reaches the user
            // only as an optional toast.
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the ads of the current network: AdMob references are dropped, Facebook ads are
     * destroyed but their fields still point at them, and Unity gets nothing. A null adNetwork
     * skips everything.
     */
    public static void destroyAd(Activity activity) {
        try{
            if(adNetwork!=null)
                if(adNetwork.equals(admobNetwork)){
                    if(admobInterstitial!=null){
                        admobInterstitial=null;
                    }
                    if(admobAd!=null){
                        admobAd=null;
                    }
                }
                else if(adNetwork.equals(facebookNetwork)){
                    if(facebookInterstitial!=null){
                        facebookInterstitial.destroy();
                    }
                    if(facebookAd!=null){
                        facebookAd.destroy();
                    }
                }
                else if(!adNetwork.equals(unityNetwork)){
                    // Any other network name toasts the "srinivas" text when toasts are enabled.
                    // prefs must already have been set by an earlier call, since this method does
                    // not fetch it.
                    if(prefs.getBoolean("tickboxes",false))
                        Toast.makeText(activity, prefs.getString("srinivas",empty), Toast.LENGTH_LONG).show();
                }
        }
        catch(Exception e){
            Log.e("tesco",e.getMessage());
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The only route from the tribes result back to showing the ad, so the activity that receives
     * onActivityResult has to pass its arguments here. Any other request code or result code
     * leaves the ad unshown.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == activityRequestCode )
            if( resultCode == Activity.RESULT_OK )
                showPendingAd();
    }

    /**
     * Shows the ad that showAfterLoad selects for the current network, after first copying the
     * "browsing" preference into "pressures". Null ad objects are skipped silently, and Unity show
     * is called whether or not the placement is ready.
     */
    static void showPendingAd() {
        try{
            // This local variable shadows the static eventName; it holds the preference value, not
            // the showKey.
            String eventName = prefs.getString("browsing",empty);
            if(adNetwork.equals(admobNetwork)){
                if(showAfterLoad){
                    if(admobAd!=null){
                        prefs.edit().putString("pressures",eventName).apply();
                        admobAd.show();
                    }
                }
                else{
                    if(admobInterstitial!=null){
                        prefs.edit().putString("pressures",eventName).apply();
                        admobInterstitial.show();
                    }
                }
            }
            else if(adNetwork.equals(facebookNetwork)){
                if(showAfterLoad){
                    if(facebookAd!=null){
                        prefs.edit().putString("pressures",eventName).apply();
                        facebookAd.show();
                    }
                }
                else{
                    if(facebookInterstitial!=null){
                        prefs.edit().putString("pressures",eventName).apply();
                        facebookInterstitial.show();
                    }
                }
            }
            else if(adNetwork.equals(unityNetwork)){
                // For Unity, showAfterLoad picks unityPlacementId (from loadAndShowAd) over
                // unityPlacementKey (from preloadAd); both are shown on adActivity.
                if(showAfterLoad){
                    prefs.edit().putString("pressures",eventName).apply();
                    UnityAds.show(adActivity,unityPlacementId);
                }
                else{
                    prefs.edit().putString("pressures",eventName).apply();
                    UnityAds.show(adActivity,unityPlacementKey);
                }
            }
            else{
                if(prefs.getBoolean("tickboxes",false))
                    Toast.makeText(appContext, prefs.getString("srinivas",empty), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e){
            // Exceptions such as those from a null adNetwork or prefs end up here.
            Log.e("tesco",e.getMessage());
            if(prefs.getBoolean("tickboxes",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
