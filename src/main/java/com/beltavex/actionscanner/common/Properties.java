/*
 * Gathers the string keys that name scanner settings, queries and events, so other code can refer
 * to them by constant. At the top level, many setting keys have a query key whose value is the
 * same words with a get_ prefix, followed by a few event names. Two nested classes hold parameter
 * keys for different decoding engines. Each nested class also exposes fixed lists of key values,
 * which callers can test with contains() or walk in array order. There are no methods: everything
 * is built when the class is initialised, and each list is an Arrays.asList view over one static
 * array.
 */
package com.beltavex.actionscanner.common;

import java.util.Arrays;
import java.util.List;

/**
 * Has only static members, so callers read every key through the class name, and an instance would
 * carry no data.
 */
public class Properties {

    /**
     * These two values are dotted names, unlike every other key here, which joins lowercase words
     * with underscores. The model query key further down is plain get_scanner_model, so no get_
     * key is built from either of them.
     */
    public static final String SCANNER_MODEL_PROPERTIES = "persist.camera.scanner.model";
    public static final String SCANNER_CAMERA_MUTEX = "persist.camera.scanner.mutex";
    public static final String SCANNER_INITIALIZATION_COUNT = "scanner_initialization_count";
    public static final String SCANNER_POWER_UP_COUNT = "scanner_power_up_count";
    /**
     * From here to the parameter-value key, each constant names one setting. Many of them have a
     * GET_ partner below whose value is the same text with get_ in front, for example scan_mode
     * and get_scan_mode. The reset, output-to-IP, windows, symbology setup, advanced symbology
     * setup, about, menu priority and parameter-value keys, and the two counters above, have no
     * such partner in this class.
     */
    public static final String SCANNER_RESET_KEY = "scanner_reset";
    public static final String SCANNER_SCAN_MODE_KEY = "scan_mode";
    public static final String SCANNER_AUDIO_ENABLE_KEY = "scanner_audio_enable";
    public static final String SCANNER_LAMP_ENABLE_KEY = "scanner_lamp_enable";
    public static final String SCANNER_HAPTIC_ENABLE_KEY = "scanner_haptic_enable";
    public static final String SCANNER_CONTROL_ENABLE_KEY = "scanner_control_enable";
    public static final String SCANNER_DATA_PREFIX_KEY = "scanner_data_prefix";
    public static final String SCANNER_DATA_PREFIX_CUSTOM_KEY = "scanner_data_prefix_custom";
    public static final String SCANNER_DATA_SUFFIX_KEY = "scanner_data_suffix";
    public static final String SCANNER_DATA_SUFFIX_CUSTOM_KEY = "scanner_data_suffix_custom";
    public static final String SCANNER_DATA_COPY_KEY = "scanner_data_copy";
    public static final String SCANNER_DATA_SEND_TO_BROADCAST_KEY = "scanner_data_send_to_broadcast";
    public static final String SCANNER_DATA_SEND_TO_FOCUS_BOX_KEY = "scanner_data_send_to_focus_box";
    public static final String SCANNER_OUTPUT_TO_IP_KEY = "scanner_output_to_ip";
    public static final String SCANNER_DATA_AUTOMATIC_JUMP_KEY = "scanner_data_automatic_jump";
    public static final String SCANNER_WINDOWS_KEY = "scanner_windows";
    public static final String SCANNER_SYMBOLOGY_SETUP_KEY = "scanner_symbology_setup";
    public static final String SCANNER_ADVANCED_SYMBOLOGY_SETUP_KEY = "scanner_advanced_symbology_setup";
    /**
     * This value starts with decode_ rather than scanner_, and the two keys after it have neither
     * prefix, so a search for the scanner_ prefix misses all three.
     */
    public static final String SCANNER_WAIT_FOR_DECODE_CONFIG_KEY = "decode_wait_for_decode_config";
    public static final String SCANNER_DECODING_TIMEOUT_KEY = "decoding_timeout";
    public static final String SCANNER_MULTI_READ_COUNT_KEY = "multi_read_count";
    public static final String SCANNER_ABOUT_KEY = "scanner_about";
    public static final String SCANNER_MENU_PRIORITY_KEY = "scanner_menu_priority";
    public static final String SCANNER_PARAMS_KEY = "scanner_params";
    public static final String SCANNER_PARAM_KEY = "scanner_param";
    public static final String SCANNER_PARAM_VALUE = "scanner_param_value";

    /**
     * Standalone key with no get_ or set_ form. The menu configuration itself goes through the
     * pair that follows, whose set_ value is the only set_-prefixed string in the class.
     */
    public static final String SCANNER_SETTING_MENU_CONFIG_CHANGE = "menu_config_change";

    public static final String GET_SCANNER_SETTING_MENU_CONFIG = "get_scanner_menu_config";
    public static final String SET_SCANNER_SETTING_MENU_CONFIG = "set_scanner_menu_config";

    /**
     * Query keys. Each value is its setting key with get_ added, so changing a setting key's value
     * means changing its query key too, or the pairing breaks. For example, scanner_data_copy
     * pairs with get_scanner_data_copy.
     */
    public static final String GET_SCANNER_MODEL_KEY = "get_scanner_model";
    public static final String GET_SCANNER_STATE_KEY = "get_scanner_state";
    public static final String GET_SCANNER_SCAN_MODE_KEY = "get_scan_mode";
    public static final String GET_SCANNER_AUDIO_ENABLE_KEY = "get_scanner_audio_enable";
    public static final String GET_SCANNER_LAMP_ENABLE_KEY = "get_scanner_lamp_enable";
    public static final String GET_SCANNER_HAPTIC_ENABLE_KEY = "get_scanner_haptic_enable";
    public static final String GET_SCANNER_CONTROL_ENABLE_KEY = "get_scanner_control_enable";
    public static final String GET_SCANNER_DATA_PREFIX_KEY = "get_scanner_data_prefix";
    public static final String GET_SCANNER_DATA_PREFIX_CUSTOM_KEY = "get_scanner_data_prefix_custom";
    public static final String GET_SCANNER_DATA_SUFFIX_KEY = "get_scanner_data_suffix";
    public static final String GET_SCANNER_DATA_SUFFIX_CUSTOM_KEY = "get_scanner_data_suffix_custom";
    public static final String GET_SCANNER_DATA_COPY_KEY = "get_scanner_data_copy";
    public static final String GET_SCANNER_DATA_SEND_TO_BROADCAST_KEY = "get_scanner_data_send_to_broadcast";
    public static final String GET_SCANNER_DATA_SEND_TO_FOCUS_BOX_KEY = "get_scanner_data_send_to_focus_box";
    public static final String GET_SCANNER_DATA_AUTOMATIC_JUMP_KEY = "get_scanner_data_automatic_jump";
    public static final String GET_SCANNER_WAIT_FOR_DECODE_CONFIG_KEY = "get_decode_wait_for_decode_config";
    public static final String GET_SCANNER_DECODING_TIMEOUT_KEY = "get_decoding_timeout";
    public static final String GET_SCANNER_MULTI_READ_COUNT_KEY = "get_multi_read_count";
    public static final String GET_SCANNER_PARAMS_KEY = "get_scanner_params";
    public static final String GET_SCANNER_PARAM_KEY = "get_scanner_param";
    public static final String GET_SCANNER_CAMERA_STATE_KEY = "camera_state";
    public static final String GET_SCANNER_SCREEN_STATE_KEY = "get_screen_state";

    /**
     * Event names, none of which has a get_ query key. The screen-change event and the
     * get_screen_state query above are distinct strings, so matching one never matches the other.
     */
    public static final String SCANNER_SCREEN_CHANGE_KEY = "screen_change";
    public static final String SCANNER_SCAN_EVENT_KEY = "scan_event";
    public static final String SCANNER_PHYSICAL_EVENT_KEY = "physical_event";
    public static final String SCANNER_CAMERA_EVENT_KEY = "camera_event";

    /**
     * Parameter keys for one decoding engine. Named constants cover the keys that code refers to
     * directly. The three arrays below sort key values into checkbox, string and redundancy
     * groups. The arrays repeat the literal text instead of referring to the constants, so if a
     * constant's value changes, the matching array entry must be changed as well, or contains() on
     * the list stops finding it.
     */
    public static class Zebra {
        /**
         * This value is in none of the three lists below, so CHECKBOX_LIST, STRING_LIST and
         * REDUNDANCY_LIST all return false from contains() for it. It is the only named constant
         * in this class that belongs to no list.
         */
        public static final String ACQUISITION_BARCODE_FORMAT_KEY = "acquisition_barcode_format_key";
        public static final String AIM_MODE_KEY = "aim_mode_key";
        public static final String BARCODE_STATIC_ZONE_KEY = "barcode_static_zone_key";

        public static final String CODABAR_LENGTH1_KEY = "codabar_length1_key";
        public static final String CODABAR_LENGTH2_KEY = "codabar_length2_key";
        public static final String CODABAR_REDUNDANCY_KEY = "codabar_redundancy_key";
        public static final String CODE11_LENGTH1_KEY = "code11_length1_key";
        public static final String CODE11_LENGTH2_KEY = "code11_length2_key";
        public static final String CODE11_REDUNDANCY_KEY = "code11_redundancy_key";
        public static final String CODE11_VERIFY_CHECK_DIGIT = "code11_verify_check_digit_key";
        public static final String CODE128_LENGTH1_KEY = "code128_length1_key";
        public static final String CODE128_LENGTH2_KEY = "code128_length2_key";
        public static final String CODE128_REDUNDANCY_KEY = "code128_redundancy_key";
        public static final String CODE128_ISBT128_CONCATENATION_MODE_KEY = "code128_isbt128_concatenation_mode_key";
        public static final String CODE128_SECURITY_LEVEL_KEY = "code128_security_level_key";
        public static final String CODE39_LENGTH1_KEY = "code39_length1_key";
        public static final String CODE39_LENGTH2_KEY = "code39_length2_key";
        public static final String CODE39_REDUNDANCY_KEY = "code39_redundancy_key";
        public static final String CODE39_SECURITY_LEVEL_KEY = "code39_security_level_key";
        public static final String CODE93_LENGTH1_KEY = "code93_length1_key";
        public static final String CODE93_LENGTH2_KEY = "code93_length2_key";
        public static final String CODE93_REDUNDANCY_KEY = "code93_redundancy_key";
        public static final String COMPOSITE_AB_UCC_LINK_MODE_KEY = "composite_ab_ucc_link_mode_key";
        public static final String DECODING_CAPABILITY_LEVEL_KEY = "decoding_capability_level_key";
        public static final String DISCRETE_2OF5_LENGTH1_KEY = "discrete_2of5_length1_key";
        public static final String DISCRETE_2OF5_LENGTH2_KEY = "discrete_2of5_length2_key";
        public static final String DISCRETE_2OF5_REDUNDANCY_KEY = "discrete_2of5_redundancy_key";
        /**
         * The value ends in levele_key, and mStringList repeats exactly that spelling. The two
         * must stay identical for
         * STRING_LIST.contains(GS1_DATABAR_LIMITED_SECURITY_LEVEL_KEY_STRING) to return true.
         */
        public static final String GS1_DATABAR_LIMITED_SECURITY_LEVEL_KEY_STRING = "gs1_databar_limited_security_levele_key";
        public static final String HAN_XIN_HAN_XIN_INVERSE_KEY = "han_xin_han_xin_inverse_key";
        public static final String INTERLEAVED_2OF5_CHECK_DIGIT_KEY = "interleaved_2of5_check_digit_key";
        public static final String INTERLEAVED_2OF5_I2OF5_SECURITY_LEVEL_KEY = "interleaved_2of5_i2of5_security_level_key";
        public static final String INTERLEAVED_2OF5_LENGTH1_KEY = "interleaved_2of5_length1_key";
        public static final String INTERLEAVED_2OF5_LENGTH2_KEY = "interleaved_2of5_length2_key";
        public static final String INTERLEAVED_2OF5_REDUNDANCY_KEY = "interleaved_2of5_redundancy_key";
        public static final String LCD_MODE_KEY = "lcd_mode_key";
        public static final String MATRIX_2OF5_LENGTH1_KEY = "matrix_2of5_length1_key";
        public static final String MATRIX_2OF5_LENGTH2_KEY = "matrix_2of5_length2_key";
        public static final String MSI_CHECK_DIGIT_KEY = "msi_check_digit_key";
        public static final String MSI_CHECK_DIGIT_SCHEME_KEY = "msi_check_digit_scheme_key";
        public static final String MSI_LENGTH1_KEY = "msi_length1_key";
        public static final String MSI_LENGTH2_KEY = "msi_length2_key";
        public static final String MSI_REDUNDANCY_KEY = "msi_redundancy_key";
        public static final String SCAN_SUPPLEMENT_KEY = "scan_supplement_key";
        public static final String UPCA_PREAMBLE_KEY = "upca_preamble_key";
        public static final String UPCE0_PREAMBLE_KEY = "upce0_preamble_key";
        public static final String UPCE1_PREAMBLE_KEY = "upce1_preamble_key";

        /**
         * Checkbox group. It starts with one key per symbology, then option keys that each begin
         * with a symbology name, and ends with the LCD mode, scan supplement and aim mode keys,
         * which also have named constants above. matrix_2of5_redundancy_key is placed in this
         * group, not in the redundancy group.
         */
        public static final String[] mCheckBoxList =
                {"australian_postal_key", "aztec_key", "chinese_2of5_key", "codabar_key", "aztec_key", "code11_key",
                        "code128_key", "code39_key", "code93_key", "composite_ab_key", "composite_c_key",
                        "discrete_2of5_key", "datamatrix_key", "dutch_postal_key", "ean13_key", "ean8_key",
                        "gs1_databar_key", "gs1_databar_expanded_key", "gs1_databar_limited_key", "han_xin_key",
                        "interleaved_2of5_key", "japanese_postal_key", "korean_3of5_key", "matrix_2of5_key",
                        "maxicode_key", "micropdf_key", "microqr_key", "msi_key", "pdf417_key", "qrcode_key",
                        "tlc39_key", "trioptic39_key", "uk_postal_key", "upca_key", "upce0_key", "upce1_key",
                        "us4state_key", "us4state_fics_key", "us_planet_key", "us_postnet_key",
                        "codabar_clsi_editing_key", "codabar_notis_editing_key", "code11_report_check_digit_key",
                        "code128_code128_reduced_quiet_zone_key", "code128_ignore_code128_fnc4_key",
                        "code128_check_isbt_table_key", "code128_enable_gs1_128_key", "code128_enable_isbt128_key",
                        "code39_code39_reduced_quiet_zone_key", "code39_convert_code39_to_code32_key",
                        "code39_full_ascii_key", "code39_report_check_digit_key", "code39_report_code32_prefix_key",
                        "code39_verify_check_digit_key", "interleaved_2of5_report_check_digit_key",
                        "interleaved_2of5_convert_itf14_to_ean13_key",
                        "interleaved_2of5_i2of5_reduced_quiet_zone_key", "matrix_2of5_redundancy_key",
                        "matrix_2of5_report_check_digit_key", "matrix_2of5_verify_check_digit_key",
                        "msi_report_check_digit_key", "uk_postal_report_check_digit_key",
                        "upca_report_check_digit_key", "upce0_convert_upce0_to_upca_key",
                        "upce1_convert_upce1_to_upca_key", "upce1_report_check_digit_key",
                        "us_planet_report_check_digit_key", "lcd_mode_key",
                        "scan_supplement_key", "aim_mode_key"};
        /**
         * Arrays.asList gives a fixed-size list backed by mCheckBoxList: add and remove throw
         * UnsupportedOperationException, and set writes into the array. Because the array is
         * public, writing to one of its elements also changes what this list returns.
         */
        public static final List<String> CHECKBOX_LIST = Arrays.asList(mCheckBoxList);

        /**
         * String group, 34 entries. It starts with the length1 and length2 pair of each symbology
         * that has them, then security-level, check-digit, concatenation, preamble, static-zone
         * and capability keys. Every entry here matches the value of one named constant above, so
         * a constant and its entry must change together.
         */
        public static final String[] mStringList =
                {"codabar_length1_key", "codabar_length2_key", "code11_length1_key",
                        "code11_length2_key", "code128_length1_key", "code128_length2_key",
                        "code39_length1_key", "code39_length2_key", "code93_length1_key", "code93_length2_key",
                        "discrete_2of5_length1_key", "discrete_2of5_length2_key", "interleaved_2of5_length1_key",
                        "interleaved_2of5_length2_key", "matrix_2of5_length1_key", "matrix_2of5_length2_key",
                        "msi_length1_key", "msi_length2_key", "code11_verify_check_digit_key", "code128_isbt128_concatenation_mode_key",
                        "code128_security_level_key", "code39_security_level_key", "composite_ab_ucc_link_mode_key",
                        "gs1_databar_limited_security_levele_key", "han_xin_han_xin_inverse_key",
                        "interleaved_2of5_check_digit_key", "interleaved_2of5_i2of5_security_level_key",
                        "msi_check_digit_key", "msi_check_digit_scheme_key", "upca_preamble_key",
                        "upce0_preamble_key", "upce1_preamble_key","barcode_static_zone_key",
                        "decoding_capability_level_key"};
        /**
         * Backed by mStringList in the same way CHECKBOX_LIST is backed by its array. contains()
         * compares against all 34 entries in turn, so a key that is absent costs a full scan.
         */
        public static final List<String> STRING_LIST = Arrays.asList(mStringList);

        /**
         * Redundancy group, one key each for codabar, code11, code128, code39, code93, discrete
         * 2of5, interleaved 2of5 and msi. Each of the eight has a named REDUNDANCY constant above.
         * Matrix 2of5 is absent here because its redundancy key is in mCheckBoxList.
         */
        public static final String[] mRedundancyList =
                {"codabar_redundancy_key", "code11_redundancy_key",
                        "code128_redundancy_key", "code39_redundancy_key", "code93_redundancy_key",
                        "discrete_2of5_redundancy_key", "interleaved_2of5_redundancy_key", "msi_redundancy_key"};
        /**
         * Eight-entry fixed-size view. REDUNDANCY_LIST.contains(CODE39_REDUNDANCY_KEY) returns
         * true, while contains("matrix_2of5_redundancy_key") returns false, since that key sits
         * only in the checkbox group.
         */
        public static final List<String> REDUNDANCY_LIST = Arrays.asList(mRedundancyList);
    }

    /**
     * Parameter keys for a second decoding engine, grouped into lists as in the first nested
     * class. Here the backing arrays are private, so the public lists are the only way to reach
     * them. Each list is still an Arrays.asList view: set() writes through to the private array,
     * while add() and remove() throw.
     */
    public static class Honeywell {
        /**
         * The value is camelCase, as EXPOSURE_MODE's is, unlike the underscore form of the other
         * keys here. It is in none of the lists below.
         */
        public static final String LIGHTS_CONFIG_KEY = "lightsConfig";

        /**
         * Decode-window and decode-timing keys. All except the windowing key and the time-limit
         * key are repeated in DECODE_WINDOW, so those two are not found by
         * DECODE_WINDOW_LIST.contains().
         */
        public static final String DECODE_CENTERING_ENABLE = "decode_centering_enable";
        public static final String DECODE_CENTERING_MODE = "decode_centering_mode";
        public static final String DECODE_DEBUG_WINDOW_ENABLE = "decode_debug_window_enable";
        public static final String DECODE_TIME_LIMIT_KEY = "decode_time_limit";
        public static final String DECODE_WINDOW_KEY = "decode_windowing";
        public static final String DECODE_WINDOW_LEFTX = "decode_window_upper_left_x";
        public static final String DECODE_WINDOW_LEFTY = "decode_window_upper_left_y";
        public static final String DECODE_WINDOW_RIGHTX = "decode_window_lower_right_x";
        public static final String DECODE_WINDOW_RIGHTY = "decode_window_lower_right_y";

        /**
         * Both values are repeated in SYMBOLOGY_CONFIG, so
         * SYMBOLOGY_CONFIG_LIST.contains(ZYM_AZTEC_MIN) returns true. Keep each constant and its
         * array entry matched if either is changed.
         */
        public static final String ZYM_AZTEC_MAX = "sym_aztec_max";
        public static final String ZYM_AZTEC_MIN = "sym_aztec_min";

        /**
         * The four OCR keys are repeated in SYM_OCR in this same order, and none of them is in
         * SYMBOLOGY_CONFIG. So an OCR key is found by SYM_OCR_LIST and by no other list in this
         * class.
         */
        public static final String SYM_OCR_ENABLE = "sym_ocr_enable";
        public static final String SYM_OCR_MODE_CONFIG = "sym_ocr_mode_config";
        public static final String SYM_OCR_TEMPLATE_CONFIG = "sym_ocr_template_config";
        public static final String SYM_OCR_USER_TEMPLATE = "sym_ocr_user_template";

        private static final String[] SYM_OCR = {"sym_ocr_enable", "sym_ocr_mode_config", "sym_ocr_template_config",
                "sym_ocr_user_template"};
        /**
         * Four-entry view. contains() returns true only for the four OCR values above, and
         * iteration yields them in declaration order.
         */
        public static final List<String> SYM_OCR_LIST = Arrays.asList(SYM_OCR);

        /**
         * Seven entries: the centering enable and mode, the four window corner coordinates, and
         * the debug-window flag last. decode_windowing and decode_time_limit are left out, so
         * DECODE_WINDOW_LIST.contains(DECODE_WINDOW_KEY) returns false.
         */
        private static final String[] DECODE_WINDOW = {"decode_centering_enable", "decode_centering_mode",
                "decode_window_upper_left_x", "decode_window_upper_left_y", "decode_window_lower_right_x",
                "decode_window_lower_right_y", "decode_debug_window_enable"};
        public static final List<String> DECODE_WINDOW_LIST = Arrays.asList(DECODE_WINDOW);

        /**
         * EXPOSURE_MODE is the first entry of DECODE_EXPOSURE. EXPOSURE_PARAMS, whose value is
         * spelled exactly as written, appears in no list, so only code that uses it by name
         * reaches it.
         */
        public static final String EXPOSURE_MODE = "prefExposureMode";
        public static final String EXPOSURE_PARAMS = "exposure_perference";

        /**
         * Fifteen exposure keys, all repeated in DECODE_EXPOSURE, but in a different order from
         * the one declared here. The method key, declared last, comes second in the array.
         */
        public static final String DEC_ES_CONFORM_IMAGE = "exposure_conform";
        public static final String DEC_ES_CONFORM_TRIES = "exposure_conform_tries";
        public static final String DEC_ES_FIXED_EXP = "exposure_fixed_exposure";
        public static final String DEC_ES_FIXED_FRAMERATE = "exposure_fixed_frame_rate";
        public static final String DEC_ES_FIXED_GAIN = "exposure_fixed_gain";
        public static final String DEC_ES_FRAME_RATE = "exposure_frame_rate";
        public static final String DEC_ES_MAX_EXP = "exposure_max_exposure";
        public static final String DEC_ES_MAX_GAIN = "exposure_max_gain";
        public static final String DEC_ES_SPECULAR_EXCLUSION = "exposure_specular_exclusion";
        public static final String DEC_ES_SPECULAR_LIMIT = "exposure_specular_limit";
        public static final String DEC_ES_SPECULAR_SAT = "exposure_specular_saturation";
        public static final String DEC_ES_TARGET_ACCEPT_GAP = "exposure_target_acceptance_gap";
        public static final String DEC_ES_TARGET_PERCENTILE = "exposure_target_percentile";
        public static final String DEC_ES_TARGET_VALUE = "exposure_target_value";
        public static final String DEC_ES_EXPOSURE_METHOD = "exposure_method";

        /**
         * Sixteen entries: the mode key, then method, target value, percentile and gap, then the
         * maximum exposure and gain, frame rate, conform keys, specular keys, and the three
         * fixed-value keys last. Iterating DECODE_EXPOSURE_LIST yields this array order, not the
         * order of the constants above.
         */
        private static final String[] DECODE_EXPOSURE =
                {"prefExposureMode", "exposure_method", "exposure_target_value", "exposure_target_percentile",
                        "exposure_target_acceptance_gap", "exposure_max_exposure", "exposure_max_gain",
                        "exposure_frame_rate", "exposure_conform", "exposure_conform_tries",
                        "exposure_specular_exclusion", "exposure_specular_saturation", "exposure_specular_limit",
                        "exposure_fixed_exposure", "exposure_fixed_gain", "exposure_fixed_frame_rate"};
        public static final List<String> DECODE_EXPOSURE_LIST = Arrays.asList(DECODE_EXPOSURE);

        /**
         * The largest group. One enable key per symbology comes first, up to sym_post_config.
         * After that come each symbology's _min and _max keys and option flags, ending with
         * sym_aus_interpret_mode. The aztec min and max values, named by the two constants above,
         * are included, but no OCR or decode-window key is, so this list and the other three share
         * no entry.
         */
        private static final String[] SYMBOLOGY_CONFIG =
                {"sym_aztec_enable", "sym_codabar_enable", "sym_codablock_enable", "sym_code11_enable",
                        "sym_code128_enable", "sym_code32_enable", "sym_gridmatrix_enable", "sym_code39_enable",
                        "sym_code49_enable", "sym_code93_enable", "sym_composite_enable", "sym_couponcode_enable",
                        "sym_datamatrix_enable", "sym_ean8_enable", "sym_ean13_enable", "sym_gs1_128_enable",
                        "sym_hanxin_enable", "sym_iata25_enable", "sym_int25_enable", "sym_isbt_enable",
                        "sym_matrix25_enable", "sym_maxicode_enable", "sym_micropdf_enable", "sym_msi_enable",
                        "sym_pdf417_enable", "sym_qr_enable", "sym_rss_rss_enable", "sym_strt25_enable",
                        "sym_telepen_enable", "sym_tlcode39_enable", "sym_trioptic_enable", "sym_upca_enable",
                        "sym_upce0_enable", "sym_upce1_upce1_enable", "sym_chinapost_enable", "sym_koreapost_enable",
                        "sym_post_config", "sym_aztec_advanced_enable", "sym_aztec_min", "sym_aztec_max",
                        "sym_codabar_check_enable", "sym_codabar_check_transmit_enable",
                        "sym_codabar_start_stop_transmit_enable", "sym_codabar_concatenate_enable",
                        "sym_codabar_min", "sym_codabar_max", "sym_codablock_min", "sym_codablock_max",
                        "sym_code11_check_enable", "sym_code11_min", "sym_code11_max", "sym_code39_check_enable",
                        "sym_code39_check_transmit_enable", "sym_code39_start_stop_transmit_enable",
                        "sym_code39_append_enable", "sym_code39_fullascii_enable", "sym_code39_min", "sym_code39_max",
                        "sym_gridmatrix_min", "sym_gridmatrix_max", "sym_code93_min", "sym_code93_max",
                        "sym_code128_min", "sym_code128_max", "sym_composite_upc_enable", "sym_composite_min",
                        "sym_composite_max", "sym_chinapost_min", "sym_chinapost_max", "sym_datamatrix_min",
                        "sym_datamatrix_max", "sym_ean8_check_transmit_enable", "sym_ean8_addenda_separator_enable",
                        "sym_ean8_2_digit_addenda_enable", "sym_ean8_5_digit_addenda_enable",
                        "sym_ean8_addenda_required_enable", "sym_ean13_check_transmit_enable",
                        "sym_ean13_addenda_separator_enable", "sym_ean13_2_digit_addenda_enable",
                        "sym_ean13_5_digit_addenda_enable", "sym_ean13_addenda_required_enable", "sym_gs1_128_min",
                        "sym_gs1_128_max", "sym_hanxin_min", "sym_hanxin_max", "sym_iata25_min", "sym_iata25_max",
                        "sym_int25_check_enable", "sym_int25_check_transmit_enable", "sym_int25_min", "sym_int25_max",
                        "sym_koreapost_min", "sym_koreapost_max", "sym_matrix25_min", "sym_matrix25_max",
                        "sym_maxicode_min", "sym_maxicode_max", "sym_micropdf_min", "sym_micropdf_max",
                        "sym_msi_check_transmit_enable", "sym_msi_min", "sym_msi_max", "sym_pdf417_min",
                        "sym_pdf417_max", "sym_postnet_check_transmit_enable", "sym_qr_min", "sym_qr_max",
                        "sym_rss_rsl_enable", "sym_rss_rse_enable", "sym_rss_min", "sym_rss_max", "sym_strt25_min",
                        "sym_strt25_max", "sym_telepen_telepen_old_style", "sym_telepen_min", "sym_telepen_max",
                        "sym_upca_check_transmit_enable", "sym_upca_sys_num_transmit_enable",
                        "sym_upca_addenda_separator_enable", "sym_upca_2_digit_addenda_enable",
                        "sym_upca_5_digit_addenda_enable", "sym_upca_addenda_required_enable",
                        "sym_translate_upca_to_ean13_enable", "sym_upce0_upce0_expanded_enable",
                        "sym_upce0_check_transmit_enable", "sym_upce0_sys_num_transmit_enable",
                        "sym_upce0_addenda_separator_enable", "sym_upce0_2_digit_addenda_enable",
                        "sym_upce0_5_digit_addenda_enable", "sym_upce0_addenda_required_enable",
                        "sym_auspost_bar_output_enable", "sym_aus_interpret_mode"};

        /**
         * Built from the private array like the other lists in this class. Iteration follows the
         * array order, and contains() compares a key against each entry until one matches.
         */
        public static List<String> SYMBOLOGY_CONFIG_LIST = Arrays.asList(SYMBOLOGY_CONFIG);
    }
}
