package com.talmetia.smscounter;

public final class R {
    public static final class array {
        public static final int pref_example_list_titles=0x7f060000;
        public static final int pref_example_list_values=0x7f060001;
        public static final int pref_sync_frequency_titles=0x7f060002;
        public static final int pref_sync_frequency_values=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int menu_contact_talmetia=0x7f090003;
        public static final int menu_exit=0x7f090001;
        public static final int menu_messaging=0x7f090000;
        public static final int menu_talmetia=0x7f090002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int menu_contact_talmetia=0x7f050004;
        public static final int menu_exit=0x7f050002;
        public static final int menu_messaging=0x7f050001;
        public static final int menu_talmetia=0x7f050003;
        public static final int pref_default_display_name=0x7f050009;
        public static final int pref_description_social_recommendations=0x7f050007;
        public static final int pref_header_data_sync=0x7f05000b;
        public static final int pref_header_general=0x7f050005;
        public static final int pref_header_notifications=0x7f05000e;
        public static final int pref_ringtone_silent=0x7f050011;
        public static final int pref_title_add_friends_to_messages=0x7f05000a;
        public static final int pref_title_display_name=0x7f050008;
        public static final int pref_title_new_message_notifications=0x7f05000f;
        public static final int pref_title_ringtone=0x7f050010;
        public static final int pref_title_social_recommendations=0x7f050006;
        public static final int pref_title_sync_frequency=0x7f05000c;
        public static final int pref_title_system_sync_settings=0x7f05000d;
        public static final int pref_title_vibrate=0x7f050012;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int pref_data_sync=0x7f040000;
        public static final int pref_general=0x7f040001;
        public static final int pref_headers=0x7f040002;
        public static final int pref_notification=0x7f040003;
        public static final int settingpreferences=0x7f040004;
    }
}
