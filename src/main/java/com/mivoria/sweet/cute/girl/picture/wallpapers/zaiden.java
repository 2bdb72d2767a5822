/*
 * Shows bundled wallpapers in a horizontal gallery with a large preview, and lets the user set the
 * selected one as the device wallpaper, save it to the public Downloads folder, or share it
 * through a chooser. On create it decodes a raw resource into string preferences, copies many of
 * them into fields, and resets per-session counters and random rolls. It then compares the
 * settings version stored locally under "puts" with the one under "bachelor" in Firebase, and
 * either reuses the JSON kept in "visible", writes defaults remotely, or downloads the remote
 * copy. applyConfig then uses those settings to decide whether AdManager loads, preloads or shows
 * ads. The preferences file "abhrakasin" is the state shared by every step, and prefs is fetched
 * again after each apply.
 */
package com.mivoria.sweet.cute.girl.picture.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class zaiden extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Never assigned in this class, so the storage permission request always uses the default
     * request code 0.
     */
    int permissionRequestCode;
    /**
     * Set once per onCreate to a number from 1 to maxRandom. applyConfig compares it with
     * activeConfig.espresso to decide whether ad paths stay enabled for the session.
     */
    long randomRoll;
    private ImageView previewView;
    String flopValue;
    String musheerValue;
    String userValue;
    AdConfig spareHolder;
    String decalValue;
    String databasePath;
    /**
     * Resource ids of the full-size images. They are indexed by gallery position, so their order
     * must match thumbnailIds and the names in R.array.wizards.
     */
    private ArrayList<Integer> wallpaperIds;
    String dateColumn;
    /**
     * Remembers which button asked for storage permission (1 = save, 2 = share), so
     * onRequestPermissionsResult can resume that action after the dialog.
     */
    int pendingAction;
    long berkeleyValue;
    /**
     * Counts onResume calls. The first resume follows onCreate and is ignored; later resumes
     * reload the skinner22 placement.
     */
    long resumeCount;
    boolean remoteResponded;
    String billyValue;
    String featureValue;
    private ArrayList<Integer> thumbnailIds;
    String cacheFolder;
    /**
     * Boxed versions are compared with equals in the Firebase callback, because == on Long objects
     * compares references.
     */
    Long localVersion;
    String abitValue;
    String melanomaValue;
    boolean checked;
    String bernsteinValue;
    long configVersion;
    String surveyValue;
    String animationValue;
    AdSettings mLocalConfig;
    SharedPreferences prefs;
    String boyleValue;
    String abbottValue;
    String exhibitionValue;
    Long remoteVersion;
    String dischargesValue;
    AdSettings activeConfig;
    String mimeTypeColumn;
    String requireValue;
    private Bitmap currentBitmap;
    DatabaseReference versionRef;
    String forwardValue;
    AdSettings defaultConfig;
    String chooserTitle;
    boolean stopLoading;
    private Gallery gallery;
    String bracketsValue;
    String currentName;
    String sponsorsValue;
    String browsingValue;
    String emptyString;
    String dataColumnSuffix;
    String resourceType;
    String monkValue;
    private ImageLoadTask loaderTask;
    String fatsValue;
    String optimizedValue;
    AdConfig remoteHolder;
    AdConfig localHolder;
    /**
     * Number of interstitials triggered from gallery views this session. While it is 0 the
     * "gently" threshold applies; afterwards "ralph" applies.
     */
    long adShownCount;
    FirebaseDatabase database;
    String productiveValue;
    String wonderlandValue;
    /**
     * Parsed from the same "locked" preference as configVersion, so both hold the same number. It
     * must be positive, because Random.nextInt rejects zero or negative bounds.
     */
    int maxRandom;
    String calendarValue;
    String registeredValue;
    SharedPreferences.Editor editor;
    /**
     * Incremented by every adapter getView call and reset to 0 when an interstitial is triggered.
     */
    int viewCount = 0;

    /**
     * Decodes one full-size wallpaper off the UI thread and swaps it into the preview. It can be
     * stopped both through AsyncTask cancellation and through
     * BitmapFactory.Options.requestCancelDecode, which can abort a decode that is already running.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        zaiden owner;
        BitmapFactory.Options options;

        ImageLoadTask(zaiden owner) {
            this.owner = owner;
            this.options = new BitmapFactory.Options();
            // Decodes at full 32-bit colour without dithering; dithering is enabled on the
            // drawable after display instead.
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelLoad() {
            // Sets options.mCancel, which onPostExecute also checks, so a decode that finished
            // just before cancellation is still thrown away.
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips the decode when the task was cancelled before it started.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.owner.getResources(), this.owner.wallpaperIds.get(params[0]), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            // A result is shown only if neither cancellation flag is set; otherwise it is recycled
            // at the end, because nothing else holds a reference to it.
            if (!isCancelled() && !this.options.mCancel) {
                // currentBitmap is the only reference kept to the displayed bitmap, so it is
                // recycled here before being replaced to free its pixel memory.
                if (this.owner.currentBitmap != null) {
                    this.owner.currentBitmap.recycle();
                }
                ImageView imageView = this.owner.previewView;
                imageView.setImageBitmap(result);
                this.owner.currentBitmap = result;
                Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                imageView.postInvalidate();
                // Clearing the field marks that no preview load is in flight, so onItemSelected
                // and onDestroy have nothing to cancel.
                this.owner.loaderTask = null;
                return;
            }
            result.recycle();
        }
    }

    /**
     * Feeds thumbnails to the gallery. The item id is the position itself, which the activity uses
     * to index wallpaperIds.
     */
    private class ImageAdapter extends BaseAdapter {
        zaiden owner;
        private LayoutInflater inflater;

        ImageAdapter(zaiden owner) {
            this.owner = owner;
            this.inflater = owner.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return this.owner.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each getView call counts as one view toward the interstitial threshold and parses
            // the "visible" JSON again. When "visible" is empty, Gson returns null and no
            // interstitial check is made.
            zaiden.this.viewCount++;
            zaiden.this.activeConfig = new Gson().fromJson(zaiden.this.prefs.getString("visible", zaiden.this.emptyString), AdSettings.class);
            if (zaiden.this.activeConfig != null) {
                // The first interstitial waits for "gently" views, later ones for "ralph" views
                if (zaiden.this.adShownCount == 0) {
                    // Example: with gently = 10 the first interstitial fires when viewCount
                    // reaches 16, since 16 - 5 > 10. With ralph = 20, each later one fires when
                    // viewCount reaches 21 after the reset.
                    if (this.owner.viewCount - 5 > zaiden.this.activeConfig.gently) {
                        this.owner.showInterstitial();
                        this.owner.viewCount = 0;
                        zaiden.this.adShownCount++;
                    }
                } else if (this.owner.viewCount > zaiden.this.activeConfig.ralph) {
                    this.owner.showInterstitial();
                    this.owner.viewCount = 0;
                    zaiden.this.adShownCount++;
                }
            }
            // Reuses the recycled view when the gallery passes one in; otherwise it inflates
            // R.layout.club, which must have an ImageView as its root.
            ImageView imageView = view == null ? (ImageView) this.inflater.inflate(R.layout.club, viewGroup, false) : (ImageView) view;
            int thumbnailId = this.owner.thumbnailIds.get(i);
            imageView.setImageResource(thumbnailId);
            Drawable drawable = imageView.getDrawable();
            // getDrawable is null when the resource could not be loaded, so that case is only
            // logged and the empty view is still returned.
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("quartet", String.format("vajrapani", thumbnailId, i));
            }
            return imageView;
        }
    }

    /**
     * Loads the bundled defaults into shared preferences, builds the gallery
     * and compares the local config version with the one stored in Firebase.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0;
        this.adShownCount = 0;
        // Mode 0 is Context.MODE_PRIVATE. The same file name is used by every read and write in
        // this class.
        this.prefs = getSharedPreferences("abhrakasin", 0);
        this.editor = this.prefs.edit();
        // Must run before the reads below, since they read keys written from the decoded resource.
        loadPreferenceDefaults();
        this.emptyString = "";
        this.animationValue = this.prefs.getString("animation", this.emptyString);
        this.flopValue = this.prefs.getString("flop", this.emptyString);
        this.billyValue = this.prefs.getString("billy", this.emptyString);
        this.abbottValue = this.prefs.getString("abbott", this.emptyString);
        this.monkValue = this.prefs.getString("monk", this.emptyString);
        this.surveyValue = this.prefs.getString("survey", this.emptyString);
        this.decalValue = this.prefs.getString("decal", this.emptyString);
        this.optimizedValue = this.prefs.getString("optimized", this.emptyString);
        this.abitValue = this.prefs.getString("abit", this.emptyString);
        this.fatsValue = this.prefs.getString("fats", this.emptyString);
        this.sponsorsValue = this.prefs.getString("sponsors", this.emptyString);
        this.requireValue = this.prefs.getString("require", this.emptyString);
        this.forwardValue = this.prefs.getString("forward", this.emptyString);
        this.wonderlandValue = this.prefs.getString("wonderland", this.emptyString);
        this.databasePath = this.prefs.getString("carnegie", this.emptyString);
        this.browsingValue = this.prefs.getString("browsing", this.emptyString);
        this.featureValue = this.prefs.getString("feature", this.emptyString);
        this.userValue = this.prefs.getString("user", this.emptyString);
        this.melanomaValue = this.prefs.getString("melanoma", this.emptyString);
        this.boyleValue = this.prefs.getString("boyle", this.emptyString);
        this.dischargesValue = this.prefs.getString("discharges", this.emptyString);
        this.cacheFolder = this.prefs.getString("redirect", this.emptyString);
        this.bernsteinValue = this.prefs.getString("bernstein", this.emptyString);
        this.exhibitionValue = this.prefs.getString("exhibition", this.emptyString);
        this.musheerValue = this.prefs.getString("musheer", this.emptyString);
        this.calendarValue = this.prefs.getString("calendar", this.emptyString);
        this.registeredValue = this.prefs.getString("registered", this.emptyString);
        this.productiveValue = this.prefs.getString("productive", this.emptyString);
        this.dataColumnSuffix = this.prefs.getString("rendered", this.emptyString);
        this.dateColumn = this.prefs.getString("qualifying", this.emptyString);
        this.mimeTypeColumn = this.prefs.getString("shanmukhashanmuga", this.emptyString);
        this.bracketsValue = this.prefs.getString("brackets", this.emptyString);
        this.resourceType = this.prefs.getString("liquids", this.emptyString);
        this.chooserTitle = this.prefs.getString("governors", this.emptyString);
        // If both "locked" and "animation" are missing, the fallback is an empty string and
        // parseLong throws, so the decoded resource must supply numeric values here.
        this.configVersion = Long.parseLong(this.prefs.getString("locked", this.animationValue));
        this.berkeleyValue = Long.parseLong(this.prefs.getString("berkeley", this.animationValue));
        this.maxRandom = Integer.parseInt(this.prefs.getString("locked", this.animationValue));
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.viewCount = 0;
        AdManager.init(this);
        // Produces a value in 1..maxRandom; for example, maxRandom 100 gives 1 to 100.
        this.randomRoll = new Random().nextInt(this.maxRandom) + 1;
        this.editor = this.prefs.edit();
        this.editor.putString("pressures", this.surveyValue);
        // "elected" grows by one on every create, so it counts launches across sessions.
        this.editor.putLong("elected", 1 + this.prefs.getLong("elected", 0));
        // "fgets" and "celtic" restart at 0 for each session; onWallpaperSet and onWallpaperSaved
        // increment them.
        this.editor.putLong("fgets", 0);
        this.editor.putLong("celtic", 0);
        this.editor.putLong("eats", 0);
        // Stores a fresh random roll in 1..maxRandom under "sandy" plus each placement name read
        // above.
        this.editor.putLong("sandy" + this.abbottValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.monkValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.decalValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.optimizedValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.fatsValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.sponsorsValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.forwardValue, new Random().nextInt(this.maxRandom) + 1);
        this.editor.putLong("sandy" + this.wonderlandValue, new Random().nextInt(this.maxRandom) + 1);
        // "kaviraj" true enables every ad path for the session until applyConfig clears it.
        // "tickboxes" false keeps the error toasts off until applyConfig turns them on.
        this.editor.putBoolean("kaviraj", true);
        this.editor.putBoolean("tickboxes", false);
        this.editor.putString("chintan", this.prefs.getString("achieved", this.emptyString));
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so
        // the reads below see the new values.
        this.editor.apply();
        this.prefs = getSharedPreferences("abhrakasin", 0);

        // Builds the gallery before the network check, so the UI appears whatever happens to the
        // configuration.
        setupViews();
        Gson gson = new Gson();
        String json = this.prefs.getString("visible", this.emptyString);
        this.localHolder = new AdConfig();
        this.localVersion = 0L;
        // Local settings exist, so their version is read from "puts" and copied into the holder.
        if (!json.equals(this.emptyString)) {
            this.localHolder.deeply = gson.fromJson(json, AdSettings.class);
            this.localVersion = this.prefs.getLong("puts", 0);
            this.localHolder.bachelor = this.localVersion;
        }
        // With no stored settings, the defaults are saved with configVersion, which guarantees
        // that "visible" holds JSON before applyConfig can run.
        if (this.localVersion == 0) {
            saveLocalConfig();
            this.localVersion = this.configVersion;
        }
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    this.remoteVersion = null;
                    this.database = FirebaseDatabase.getInstance();
                    // The database path is databasePath plus the "consent" preference; "bachelor"
                    // under it holds the settings version.
                    this.versionRef = this.database.getReference(this.databasePath + this.prefs.getString("consent", this.emptyString)).child("bachelor");
                    this.remoteResponded = false;

                    // Reads the version once and does not keep listening. Until it answers,
                    // remoteResponded stays false.
                    this.database.getReference(this.databasePath + this.prefs.getString("consent", this.emptyString)).child("bachelor").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            zaiden.this.remoteResponded = true;
                            // A missing remote version means the node was never written, so the
                            // defaults are pushed and treated as the remote version.
                            zaiden.this.remoteVersion = dataSnapshot.getValue(Long.class);
                            if (zaiden.this.remoteVersion == null) {
                                zaiden.this.createRemoteConfig();
                                zaiden.this.remoteVersion = zaiden.this.configVersion;
                            }
                            // Same version (or 999 with an up-to-date local copy) uses the local config, otherwise it is downloaded
                            if (zaiden.this.remoteVersion.equals(zaiden.this.localVersion)) {
                                zaiden.this.applyConfig();
                            } else if (zaiden.this.remoteVersion == 999 && zaiden.this.localVersion >= zaiden.this.configVersion) {
                                zaiden.this.applyConfig();
                            } else {
                                zaiden.this.syncRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            zaiden.this.remoteResponded = true;
                            // The error message is shown only when applyConfig has set
                            // "tickboxes", which happens when chitresh matches userValue.
                            if (zaiden.this.getSharedPreferences("abhrakasin", 0).getBoolean("tickboxes", false)) {
                                Toast.makeText(zaiden.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // When the remote read fails, the local settings are used only if they
                            // are at least as new as the bundled defaults.
                            if (zaiden.this.localVersion >= zaiden.this.configVersion) {
                                zaiden.this.applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Google Play services, Firebase is not used and the same local
                    // fallback applies.
                    if (getSharedPreferences("abhrakasin", 0).getBoolean("tickboxes", false)) {
                        Toast.makeText(this, "bangkok", Toast.LENGTH_LONG).show();
                    }
                    if (this.localVersion >= this.configVersion) {
                        applyConfig();
                    }
                }
            } catch (Exception e2) {
                if (getSharedPreferences("abhrakasin", 0).getBoolean("tickboxes", false)) {
                    Toast.makeText(this, e2.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (this.localVersion >= this.configVersion) {
                    applyConfig();
                }
            }
        } else if (this.localVersion >= this.configVersion) {
            applyConfig();
        }
    }

    /**
     * The outcome arrives in onRequestPermissionsResult, which looks only at the first result.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
    }

    /**
     * Builds the same default AdSettings as saveLocalConfig but writes it, wrapped with configVersion,
     * to the database instead of the preferences; parseLong throws if any numeric default is
     * missing.
     */
    private void createRemoteConfig() {
        this.defaultConfig = new AdSettings();
        this.defaultConfig.espresso = Long.parseLong(this.prefs.getString("collegiate", this.emptyString));
        this.defaultConfig.tickets = 0;
        this.defaultConfig.gently = Long.parseLong(this.prefs.getString("manoranjan", this.emptyString));
        this.defaultConfig.ralph = Long.parseLong(this.prefs.getString("keypad", this.emptyString));
        this.defaultConfig.court = Long.parseLong(this.prefs.getString("train", this.emptyString));
        this.defaultConfig.rash = this.prefs.getString("fittings", this.emptyString);
        this.defaultConfig.ujwalujjala = this.prefs.getString("shrikanta", this.emptyString);
        this.defaultConfig.simon = this.prefs.getString("guidance", this.emptyString);
        this.defaultConfig.chitresh = this.melanomaValue;
        this.defaultConfig.skinner11 = this.emptyString;
        this.defaultConfig.skinner12 = this.emptyString;
        this.defaultConfig.skinner21 = this.emptyString;
        this.defaultConfig.skinner22 = this.emptyString;
        this.defaultConfig.skinner31 = this.emptyString;
        this.defaultConfig.skinner32 = this.emptyString;
        this.defaultConfig.skinner41 = this.emptyString;
        this.defaultConfig.skinner42 = this.emptyString;
        AdConfig holder = new AdConfig();
        holder.bachelor = this.configVersion;
        holder.deeply = this.defaultConfig;
        // Replaces the whole node under the settings path, so syncRemoteConfig can later read the
        // version and settings back as one AdConfig.
        this.database.getReference(this.databasePath + this.prefs.getString("consent", this.emptyString)).setValue(holder);
    }

    /**
     * Writes the default settings as JSON under "visible" and configVersion under "puts". It
     * throws NumberFormatException if any numeric default is missing or not a number, and
     * "tickets" always starts at 0.
     */
    private void saveLocalConfig() {
        this.defaultConfig = new AdSettings();
        this.defaultConfig.espresso = Long.parseLong(this.prefs.getString("collegiate", this.emptyString));
        this.defaultConfig.tickets = 0;
        this.defaultConfig.gently = Long.parseLong(this.prefs.getString("manoranjan", this.emptyString));
        this.defaultConfig.ralph = Long.parseLong(this.prefs.getString("keypad", this.emptyString));
        this.defaultConfig.court = Long.parseLong(this.prefs.getString("train", this.emptyString));
        this.defaultConfig.rash = this.prefs.getString("fittings", this.emptyString);
        this.defaultConfig.ujwalujjala = this.prefs.getString("shrikanta", this.emptyString);
        this.defaultConfig.simon = this.prefs.getString("guidance", this.emptyString);
        this.defaultConfig.chitresh = this.melanomaValue;
        this.defaultConfig.skinner11 = this.emptyString;
        this.defaultConfig.skinner12 = this.emptyString;
        this.defaultConfig.skinner21 = this.emptyString;
        this.defaultConfig.skinner22 = this.emptyString;
        this.defaultConfig.skinner31 = this.emptyString;
        this.defaultConfig.skinner32 = this.emptyString;
        this.defaultConfig.skinner41 = this.emptyString;
        this.defaultConfig.skinner42 = this.emptyString;
        String json = new Gson().toJson(this.defaultConfig);
        this.editor.putLong("puts", this.configVersion);
        this.editor.putString("visible", json);
        this.editor.apply();
        this.prefs = getSharedPreferences("abhrakasin", 0);
    }

    /**
     * Downloads the whole settings node and replaces "visible" and "puts" with it before applying.
     * A null snapshot leaves the local copy untouched and nothing is applied.
     */
    private void syncRemoteConfig() {
        this.database.getReference(this.databasePath + this.prefs.getString("consent", this.emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                zaiden.this.remoteHolder = dataSnapshot.getValue(AdConfig.class);
                if (zaiden.this.remoteHolder != null) {
                    zaiden.this.editor = zaiden.this.prefs.edit();
                    zaiden.this.editor.putString("visible", new Gson().toJson(zaiden.this.remoteHolder.deeply));
                    zaiden.this.editor.putLong("puts", zaiden.this.remoteHolder.bachelor);
                    zaiden.this.editor.apply();
                    zaiden.this.prefs = zaiden.this.getSharedPreferences("abhrakasin", 0);
                    zaiden.this.applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the version read, this failure toast is shown without checking
                // "tickboxes".
                Toast.makeText(zaiden.this, "support", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Every call path reaches this only after "visible" has been filled, either by saveLocalConfig
     * during onCreate or by syncRemoteConfig.
     */
    private void applyConfig() {
        this.activeConfig = new Gson().fromJson(this.prefs.getString("visible", this.emptyString), AdSettings.class);
        // Example: with maxRandom 100 and espresso 30, rolls 31 to 100 switch "kaviraj" off, so
        // about 30 in 100 sessions keep ad paths enabled.
        if (this.randomRoll > this.activeConfig.espresso) {
            this.editor.putBoolean("kaviraj", false);
            this.editor.apply();
            this.prefs = getSharedPreferences("abhrakasin", 0);
        }
        // When chitresh equals userValue, only the error toasts are enabled and neither placement
        // is loaded on this call.
        if (this.activeConfig.chitresh.equals(this.userValue)) {
            this.editor.putBoolean("tickboxes", true);
            this.editor.apply();
            this.prefs = getSharedPreferences("abhrakasin", 0);
        } else {
            // A missing placement string is replaced with an empty one before AdPlacement parses it.
            if (this.activeConfig.skinner21 == null) {
                this.activeConfig.skinner21 = "";
            }
            // The skinner21 placement, counted under decalValue, is loaded and shown at once only
            // while the show and click counts are below its caps, "includes" is below 1, "kaviraj"
            // is set, and AdManager.shouldShowAd agrees.
            AdPlacement placement = new AdPlacement(this.activeConfig.skinner21);
            if (AdManager.getShowCount(this, this.decalValue) < placement.maxShows && AdManager.getClickCount(this, this.decalValue) < placement.maxClicks && this.prefs.getLong("includes", 0) < 1 && this.prefs.getBoolean("kaviraj", false) && AdManager.shouldShowAd(this, this.decalValue, placement.delay, placement.frequency, placement.limit)) {
                AdManager.setAdNetwork(placement.network);
                AdManager.loadAndShowAd(placement.adUnitId, this, placement.waitMillis, this.decalValue);
            }
            if (this.activeConfig.skinner22 == null) {
                this.activeConfig.skinner22 = "";
            }
            // The skinner22 placement, counted under optimizedValue, is only preloaded here.
            // shouldShowAd is checked later, when showInterstitial tries to display it.
            AdPlacement placement2 = new AdPlacement(this.activeConfig.skinner22);
            if (AdManager.getShowCount(this, this.optimizedValue) < placement2.maxShows && AdManager.getClickCount(this, this.optimizedValue) < placement2.maxClicks && this.prefs.getLong("includes", 0) < 1 && this.prefs.getBoolean("kaviraj", false)) {
                AdManager.setAdNetwork(placement2.network);
                AdManager.preloadAd(placement2.adUnitId, this, this.optimizedValue);
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only write permission is checked. Before API 23, permissions are granted at install, so
        // onClick skips this check there.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void setWallpaperAt(int i) {
        // try-with-resources closes the raw stream even when setWallpaper throws.
        try (InputStream wallpaper = getResources().openRawResource(this.wallpaperIds.get(i))) {
            setWallpaper(wallpaper);
            // RESULT_OK and the follow-up counters are reached only when setWallpaper did not
            // throw; an IOException is only logged.
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("husnain", e.getMessage());
        }
    }

    /**
     * Displays the preloaded skinner22 ad only if the same caps and flags as the preload still
     * pass, shouldShowAd agrees, and an ad is ready. Otherwise this call does nothing.
     */
    private void showInterstitial() {
        this.activeConfig = new Gson().fromJson(this.prefs.getString("visible", this.emptyString), AdSettings.class);
        if (this.activeConfig.skinner22 == null) {
            this.activeConfig.skinner22 = "";
        }
        AdPlacement placement = new AdPlacement(this.activeConfig.skinner22);
        if (AdManager.getShowCount(this, this.optimizedValue) < placement.maxShows && AdManager.getClickCount(this, this.optimizedValue) < placement.maxClicks && this.prefs.getLong("includes", 0) < 1 && this.prefs.getBoolean("kaviraj", false)) {
            if (AdManager.shouldShowAd(this, this.optimizedValue, placement.delay, placement.frequency, placement.limit)) {
                if (AdManager.isAdReady(this)) {
                    AdManager.showAd(this, placement.waitMillis, this.optimizedValue);
                }
            }
        }
    }

    private void setupViews() {
        this.viewCount = 0;
        setContentView(R.layout.duel);
        // The resource lists must be filled before the adapter is set, because getCount reads
        // thumbnailIds.
        loadWallpaperLists();
        setContentView(R.layout.duel);
        this.gallery = findViewById(R.id.candle);
        this.gallery.setAdapter(new ImageAdapter(this));
        // Setting the listener makes the gallery's initial selection start a preview load through
        // onItemSelected.
        this.gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling settles, so one preview is decoded per stop
        // rather than one per item passed.
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.biscuits).setOnClickListener(this);
        findViewById(R.id.charlie).setOnClickListener(this);
        findViewById(R.id.kijiji).setOnClickListener(this);
        this.previewView = findViewById(R.id.satyavan);
    }

    private void loadWallpaperLists() {
        // The capacity of 24 is only a starting size; the lists grow to fit the arrays.
        this.thumbnailIds = new ArrayList<>(24);
        this.wallpaperIds = new ArrayList<>(24);
        collectWallpapers(getResources(), getApplication().getPackageName(), R.array.wizards, R.array.induction);
    }

    private void collectWallpapers(Resources resources, String str, int i, int i2) {
        int identifier;
        // Names are resolved with the resource type read from the "liquids" preference. A name
        // that does not resolve returns 0 and is skipped, which would shift later positions out of
        // line with the other list.
        for (String name : resources.getStringArray(i)) {
            identifier = resources.getIdentifier(name, this.resourceType, str);
            if (identifier != 0) {
                this.wallpaperIds.add(identifier);
            }
        }
        for (String name : resources.getStringArray(i2)) {
            identifier = resources.getIdentifier(name, this.resourceType, str);
            if (identifier != 0) {
                this.thumbnailIds.add(identifier);
            }
        }
    }

    /**
     * Decodes the bundled raw resource and stores its quoted key/value pairs in the preferences.
     */
    private String loadPreferenceDefaults() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.bosnia);
            reader = new BufferedReader(new InputStreamReader(stream));
            // Sizes the buffer from available() and reads once, relying on the raw resource
            // reporting its full length and arriving in one read.
            char[] chars = new char[stream.available()];
            reader.read(chars);
            reader.close();

            // The key passed to xorDecode is the hex string produced by hexXorEncode, so its hex
            // characters, not the bytes they spell, are XORed with the data.
            String decoded = xorDecode(new String(chars), hexXorEncode("com.mivoria.sweet.cute.girl.picture.wallpapersgoogle", "srepapllaw.erutcip.lrig.etuc.teews.repapllawslrig.moc"));
            this.editor = this.prefs.edit();
            for (String data : decoded.split("\n")) {
                // Each line is split on double quotes; a line such as "a": "b" gives ["", "a", ":
                // ", "b"], so parts[1] is the key and parts[3] the value. Lines with fewer than
                // two quoted strings are ignored.
                String[] parts = data.split("\"");
                if (parts.length > 3) {
                    String key = parts[1];
                    String val = parts[3];
                    this.editor.putString(key, val);
                }
            }
            this.editor.apply();
            this.prefs = getSharedPreferences("abhrakasin", 0);
        } catch (IOException e) {
            // A read failure is only logged. The numeric parses in onCreate then fail on the
            // missing keys.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // Always returns an empty string, and onCreate ignores the value.
        return "";
    }

    /**
     * Reads the first argument as pairs of hex digits and XORs each byte with the key character at
     * half its offset, repeating the key until it is long enough. Example: input "41" with key "a"
     * gives 0x41 ^ 0x61 = 0x20, a space. Input of odd length throws at the last substring.
     */
    private static String xorDecode(String str, String str2) {
        int i = 0;
        StringBuilder stringBuilder = new StringBuilder();
        String str3 = str2;
        while (str3.length() < str.length() / 2) {
            str3 = str3 + str3;
        }
        while (true) {
            int i2 = i;
            if (i2 >= str.length()) {
                return stringBuilder.toString();
            }
            // i briefly holds the parsed byte and is then set to the next pair offset.
            i = Integer.parseInt(str.substring(i2, i2 + 2), 16);
            stringBuilder.append(Character.toString((char) (str3.charAt(i2 / 2) ^ i)));
            i = i2 + 2;
        }
    }

    public boolean isPlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS; any other status, such as missing or outdated services,
        // returns false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            return true;
        }
        return false;
    }

    /**
     * XORs each character of the first string with the repeated second string and writes each
     * result as two zero-padded hex digits. Example: 'a' ^ 'b' = 0x03 gives "03". A result above
     * 0xFF would produce more than two digits.
     */
    private static String hexXorEncode(String str, String str2) {
        while (str2.length() < str.length()) {
            str2 = str2 + str2;
        }
        int i = 0;
        String str4 = "";
        while (i < str.length()) {
            String toHexString = Integer.toHexString(str.charAt(i) ^ str2.charAt(i));
            if (toHexString.length() < 2) {
                toHexString = "0" + toHexString;
            }
            if (i == 0) {
                str4 = toHexString;
            } else {
                str4 = str4 + toHexString;
            }
            i++;
        }
        return str4;
    }

    /**
     * Runs only after the wallpaper was set. "tort" receives the value of "elections", "fgets"
     * counts sets in this session, and "hung" counts them across sessions, before study is
     * started.
     */
    public void onWallpaperSet() {
        this.editor = this.prefs.edit();
        this.editor.putString("tort", this.prefs.getString("elections", this.emptyString));
        this.editor.putLong("fgets", 1 + this.prefs.getLong("fgets", 0));
        this.editor.putLong("hung", 1 + this.prefs.getLong("hung", 0));
        this.editor.apply();
        this.prefs = getSharedPreferences("abhrakasin", 0);
        startActivity(new Intent(this, study.class));
    }

    public void onWallpaperSaved() {
        this.editor = this.prefs.edit();
        // Builds "tort" from several preferences and currentName, which downloadWallpaper assigns
        // just before calling this method.
        this.editor.putString("tort", this.prefs.getString("lying", this.emptyString) + this.prefs.getString("sorts", this.emptyString) + this.exhibitionValue + this.currentName + this.bernsteinValue + this.productiveValue);
        this.editor.putLong("celtic", 1 + this.prefs.getLong("celtic", 0));
        // "celtic" counts saves in this session and "opponents" counts them across sessions.
        this.editor.putLong("opponents", 1 + this.prefs.getLong("opponents", 0));
        this.editor.apply();
        this.prefs = getSharedPreferences("abhrakasin", 0);
        startActivity(new Intent(this, study.class));
    }

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Checks only that some network reports as connected, not that Firebase can be reached; a
        // failed read is handled by onCancelled.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.biscuits:
                setWallpaperAt(this.gallery.getSelectedItemPosition());
                return;
            case R.id.charlie:
                // From API 23, permission is requested at run time. pendingAction records which
                // action to resume once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        downloadWallpaper(this.gallery.getSelectedItemPosition());
                        return;
                    }
                    this.pendingAction = 1;
                    requestStoragePermission();
                    return;
                } else {
                    downloadWallpaper(this.gallery.getSelectedItemPosition());
                    return;
                }
            case R.id.kijiji:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(this.gallery.getSelectedItemPosition());
                        return;
                    }
                    this.pendingAction = 2;
                    requestStoragePermission();
                    return;
                } else {
                    shareWallpaper(this.gallery.getSelectedItemPosition());
                    return;
                }
            default:
                return;
        }
    }

    private void shareWallpaper(int i) {
        // Decodes the full image only to re-encode it as PNG into the app cache directory under
        // the "redirect" folder name.
        InputStream wallpaper = getResources().openRawResource(this.wallpaperIds.get(i));
        Bitmap decodeStream = BitmapFactory.decodeStream(wallpaper);
        try {
            wallpaper.close();
            File file = new File(getCacheDir(), this.cacheFolder);
            file.mkdirs();
            // The written path is built by joining strings onto the folder. It names the same file
            // as the shared Uri below only when calendarValue supplies the separator before the
            // file name.
            FileOutputStream fileOutputStream = new FileOutputStream(file + this.calendarValue + this.dischargesValue + this.bernsteinValue + this.registeredValue);
            decodeStream.compress(Bitmap.CompressFormat.PNG, this.maxRandom, fileOutputStream);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), this.cacheFolder);
        // The authority string must match a FileProvider declared for this package, whose paths
        // must cover the cache folder; otherwise getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(this, "com.mivoria.sweet.cute.girl.picture.wallpapers", new File(imagePath, this.dischargesValue + this.bernsteinValue + this.registeredValue));
        if (uriForFile != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content Uri without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider derives the MIME type from the file extension.
            intent.setDataAndType(uriForFile, getContentResolver().getType(uriForFile));
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            startActivity(Intent.createChooser(intent, this.chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy. A preview task still running is then
        // cancelled, so onPostExecute never touches the destroyed views.
        AdManager.destroyAd(this);
        super.onDestroy();
        if (this.loaderTask != null && this.loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loaderTask.cancel(true);
            this.loaderTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Cancels the load for the previous selection, so only the latest selection can reach the
        // preview.
        if (this.loaderTask != null && this.loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loaderTask.cancelLoad();
        }
        if (!this.stopLoading) {
            // The gallery position is passed to doInBackground, which uses it as the index into
            // wallpaperIds.
            this.loaderTask = (ImageLoadTask) new ImageLoadTask(this).execute(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.prefs = getSharedPreferences("abhrakasin", 0);
        this.resumeCount++;
        // From the second resume on, i is 1, so the skinner22 placement is checked again whenever
        // the user comes back, for instance from study or the share chooser.
        if (this.resumeCount > 1) {
            int i;
            if (this.resumeCount == 2) {
                i = 1;
            } else {
                i = 0;
            }
            if (this.resumeCount > 2) {
                i = 1;
            }
            if (i != 0) {
                if (this.activeConfig.skinner22 == null) {
                    this.activeConfig.skinner22 = "";
                }
                AdPlacement placement = new AdPlacement(this.activeConfig.skinner22);
                if (AdManager.getShowCount(this, this.optimizedValue) < placement.maxShows && AdManager.getClickCount(this, this.optimizedValue) < placement.maxClicks && this.prefs.getLong("includes", 0) < 1 && this.prefs.getBoolean("kaviraj", false)) {
                    if (AdManager.isAdReady(this)) {
                        // lastPlacementKey is a static field of AdManager. A ready ad loaded for
                        // another placement key is released and replaced by one for
                        // optimizedValue.
                        if (!AdManager.lastPlacementKey.equals(this.optimizedValue)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(placement.network);
                            AdManager.preloadAd(placement.adUnitId, this, this.optimizedValue);
                        }
                    } else {
                        AdManager.setAdNetwork(placement.network);
                        AdManager.preloadAd(placement.adUnitId, this, this.optimizedValue);
                    }
                }
            }
            if (i == 0) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only the first result is checked, which is the write permission listed first in the
        // request. pendingAction then decides whether saving or sharing resumes; a denial does
        // nothing.
        if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            if (this.pendingAction == 1) {
                downloadWallpaper(this.gallery.getSelectedItemPosition());
            }
            if (this.pendingAction == 2) {
                shareWallpaper(this.gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to AdManager, whatever the request code.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    private void downloadWallpaper(int i) {
        InputStream wallpaper = getResources().openRawResource(this.wallpaperIds.get(i));
        BitmapFactory.decodeStream(wallpaper);
        // The file name comes from R.array.wizards at the same position, which matches
        // wallpaperIds only when every name in that array resolved.
        this.currentName = getResources().getStringArray(R.array.wizards)[i];
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The destination is built by concatenating strings onto the public Downloads directory,
        // so the separators must come from the preference values.
        String str = absolutePath + this.calendarValue + this.prefs.getString("sorts", this.emptyString) + this.exhibitionValue + this.currentName + this.bernsteinValue + this.productiveValue;
        File file = new File(str);
        // The source stream is resolved again by name with the same resource type, so the copied
        // file is the resource behind currentName.
        InputStream openRawResource = getResources().openRawResource(getResources().getIdentifier(this.currentName, this.resourceType, getPackageName()));
        try {
            wallpaper.close();
            copyToFile(openRawResource, file);
            onWallpaperSaved();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is shown to the user, and onWallpaperSaved is skipped so no save is
            // counted.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies all bytes of the stream into the given file and registers the file in the media store.
     *
     * @param fileContent the input stream to read from
     * @param downloadPath the file to write
     */
    public void copyToFile(InputStream fileContent, File downloadPath) throws IOException {
        // The file has an absolute path under Downloads, so getParentFile is not null. mkdirs
        // creates any missing folders.
        downloadPath.getParentFile().mkdirs();
        downloadPath.createNewFile();
        // Overwrites the file, so saving the same wallpaper again leaves a single copy.
        FileOutputStream fileOutput = new FileOutputStream(downloadPath, false);
        byte[] buffer = new byte[1024];
        while (true) {
            int bytesRead = fileContent.read(buffer);

            // read returns -1 at end of stream; 0 is possible only for an empty buffer, so both
            // end the loop.
            if (bytesRead <= 0) {
                break;
            }
            fileOutput.write(buffer, 0, bytesRead);
        }
        // Both streams are closed here, which also closes the source stream the caller opened.
        fileContent.close();
        fileOutput.close();
        addToMediaStore(downloadPath);
    }

    private void addToMediaStore(File downloadPath) {
        ContentValues image = new ContentValues();
        image.put(this.exhibitionValue + this.dataColumnSuffix, downloadPath.getAbsolutePath());
        image.put(this.mimeTypeColumn, this.dischargesValue + "/*");
        image.put(this.dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    /**
     * Returns true when the path already exists or mkdirs created it. If creation fails, it logs
     * and returns false.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            Log.e("face :: ", "derive");
            return false;
        }
        return true;
    }
}
