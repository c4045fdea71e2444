package com.landazo.SimRacingNews;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int RSSDownloads=0x7f050000;
        public static final int images=0x7f050001;
    }
    public static final class attr {
        /**  outer background color of the ad 
         <p>May be a color value, in the form of "#rgb", "#argb",
 "#rrggbb", or "#aarrggbb".
<p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
        */
        public static final int backgroundColor=0x7f010000;
        /**  inner color of the text in the ad 
<p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
        */
        public static final int primaryTextColor=0x7f010001;
        /**  outer color of the text in the ad 
<p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
        */
        public static final int secondaryTextColor=0x7f010002;
        /**  A comma-separated list of keywords for ad targeting (optional). 
<p>This is a private symbol.
@attr description
        */
        public static final int keywords=0x7f010003;
        /**  how often to refresh the ad, in seconds (optional). 
<p>This is a private symbol.
@attr description
        */
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int about_background=0x7f020001;
        public static final int aboutclick=0x7f020002;
        public static final int all=0x7f020003;
        public static final int all_background=0x7f020004;
        public static final int allclick=0x7f020005;
        public static final int download=0x7f020006;
        public static final int download_background=0x7f020007;
        public static final int downloadclick=0x7f020008;
        public static final int f12010=0x7f020009;
        public static final int f12010_background=0x7f02000a;
        public static final int f12010click=0x7f02000b;
        public static final int gtl=0x7f02000c;
        public static final int gtl_background=0x7f02000d;
        public static final int gtlclick=0x7f02000e;
        public static final int gtr2=0x7f02000f;
        public static final int gtr2_background=0x7f020010;
        public static final int gtr2click=0x7f020011;
        public static final int gtrevo=0x7f020012;
        public static final int gtrevo_background=0x7f020013;
        public static final int gtrevoclick=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int news=0x7f020016;
        public static final int news_background=0x7f020017;
        public static final int newsclick=0x7f020018;
        public static final int nfs=0x7f020019;
        public static final int nfs_background=0x7f02001a;
        public static final int nfsclick=0x7f02001b;
        public static final int pref=0x7f02001c;
        public static final int pref_background=0x7f02001d;
        public static final int prefclick=0x7f02001e;
        public static final int rfactor=0x7f02001f;
        public static final int rfactor_background=0x7f020020;
        public static final int rfactorclick=0x7f020021;
        public static final int rt_background=0x7f020022;
        public static final int rtrophy=0x7f020023;
        public static final int rtrophyclick=0x7f020024;
        public static final int wrc=0x7f020025;
        public static final int wrc_background=0x7f020026;
        public static final int wrcclick=0x7f020027;
    }
    public static final class id {
        public static final int CheckBox01=0x7f060012;
        public static final int ChkArticle=0x7f060010;
        public static final int LinearLayout01=0x7f060001;
        public static final int LinearLayout02=0x7f060002;
        public static final int LinearLayout03=0x7f060019;
        public static final int LinearLayout08=0x7f06001e;
        public static final int LinearLayout09=0x7f060017;
        public static final int ScrollView01=0x7f060004;
        public static final int TextView01=0x7f060003;
        public static final int ad=0x7f060000;
        public static final int btnAbout=0x7f060009;
        public static final int btnAll=0x7f060018;
        public static final int btnDownloads=0x7f060007;
        public static final int btnF12010=0x7f06001f;
        public static final int btnGTL=0x7f06001b;
        public static final int btnGTR2=0x7f06001c;
        public static final int btnGTRevo=0x7f06001d;
        public static final int btnNFS=0x7f060020;
        public static final int btnNews=0x7f060006;
        public static final int btnPref=0x7f060008;
        public static final int btnPreferences=0x7f060023;
        public static final int btnRT=0x7f060021;
        public static final int btnWRC=0x7f060022;
        public static final int btnrFactor=0x7f06001a;
        public static final int chkPref=0x7f060027;
        public static final int etxtPref=0x7f060029;
        public static final int imgGame=0x7f060024;
        public static final int lldownloads=0x7f060011;
        public static final int txtArtAuthor=0x7f06000b;
        public static final int txtArtDate=0x7f06000c;
        public static final int txtArtDesc=0x7f06000d;
        public static final int txtArtTitle=0x7f06000a;
        public static final int txtArtURL=0x7f06000e;
        public static final int txtAuthor=0x7f060015;
        public static final int txtDate=0x7f060016;
        public static final int txtDesc=0x7f060014;
        public static final int txtDonate=0x7f060005;
        public static final int txtLoading=0x7f06002b;
        public static final int txtOther=0x7f060028;
        public static final int txtPref=0x7f060025;
        public static final int txtPref_about=0x7f060026;
        public static final int txtTitle=0x7f060013;
        public static final int txtdesclaim=0x7f06002a;
        public static final int txtverb=0x7f06002c;
        public static final int webBrowser=0x7f06000f;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int article=0x7f030001;
        public static final int browser=0x7f030002;
        public static final int download_article=0x7f030003;
        public static final int downloads_row=0x7f030004;
        public static final int listactivity=0x7f030005;
        public static final int maindownloads=0x7f030006;
        public static final int menu_main=0x7f030007;
        public static final int newsmenu=0x7f030008;
        public static final int notes_row=0x7f030009;
        public static final int preferences=0x7f03000a;
        public static final int splash=0x7f03000b;
        public static final int tab_frame=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int btnBack=0x7f040002;
        public static final int hello=0x7f040000;
        public static final int no_notes=0x7f040003;
        public static final int txtAuthor=0x7f040008;
        public static final int txtBy=0x7f040007;
        public static final int txtHelp=0x7f040009;
        public static final int txtPref=0x7f04000a;
        public static final int txtPref_about=0x7f04000b;
        public static final int txtPref_chk=0x7f04000c;
        public static final int txtPref_disclaimer=0x7f04000f;
        public static final int txtPref_ok=0x7f04000e;
        public static final int txtPref_other=0x7f04000d;
        public static final int txtProg=0x7f040005;
        public static final int txtProgVersion=0x7f040004;
        public static final int txtVersion=0x7f040006;
    }
    public static final class styleable {
        /**  Attributes for use with the AdView 
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td> outer background color of the ad </td></tr>
         <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td> A comma-separated list of keywords for ad targeting (optional). </td></tr>
         <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.admob.android.ads:primaryTextColor}</code></td><td> inner color of the text in the ad </td></tr>
         <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td> how often to refresh the ad, in seconds (optional). </td></tr>
         <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.admob.android.ads:secondaryTextColor}</code></td><td> outer color of the text in the ad </td></tr>
         </table>
         @see #com_admob_android_ads_AdView_backgroundColor
         @see #com_admob_android_ads_AdView_keywords
         @see #com_admob_android_ads_AdView_primaryTextColor
         @see #com_admob_android_ads_AdView_refreshInterval
         @see #com_admob_android_ads_AdView_secondaryTextColor
        */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.landazo.SimRacingNews.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>May be a color value, in the form of "#rgb", "#argb",
 "#rrggbb", or "#aarrggbb".
<p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
          @attr name com.admob.android.ads:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.landazo.SimRacingNews.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>This is a private symbol.
          @attr name com.admob.android.ads:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.landazo.SimRacingNews.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
          @attr name com.admob.android.ads:primaryTextColor
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.landazo.SimRacingNews.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>This is a private symbol.
          @attr name com.admob.android.ads:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.landazo.SimRacingNews.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          <p>Must be a color value, in the form of "#rgb", "#argb", "#rrggbb", or "#aarrggbb".
<p>This is a private symbol.
@attr description
          @attr name com.admob.android.ads:secondaryTextColor
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
