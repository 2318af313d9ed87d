/*
 * Gathers the Serial ATA module's shared constants: display labels for modes, probes, tests and
 * results, file-system paths and suffixes, and UI-count choices per generation. It also holds
 * result keys formed by joining a pattern name and a result name with DELIM. Several values are
 * reused inside later constants, so changing an early literal such as DELIM or REP_FILE_PATH
 * changes every name built from it. SATADefaultValues repeats many of these literals as separate
 * copies.
 */
package tek.apps.dso.sda.SATA.interfaces;

import java.io.File;

import tek.apps.dso.sda.interfaces.Constants;

public interface SATAConstants {

    // ==============================
    // Misc Constants
    // ==============================
    public static final String MODULE_NAME = "Serial ATA";
    /**
     * Joins a pattern name and a result name in the stats-name arrays below, e.g. PATTERN_HFTP +
     * DELIM + RESULT_UH gives "HFTP,UH".
     */
    public static final String DELIM = ",";
    public static final String EMPTY = "";
    /**
     * A single backslash character, since the Java literal escapes it.
     */
    public static final String FILE_SEPARATOR = "\\";
    /**
     * The value is two forward slash characters.
     */
    public static final String BACK_SLASH = "//";
    public static final boolean TRUE = true;
    public static final boolean FALSE = false;
    /**
     * The four-letter text "null", not a null reference, so NULL.equals(x) is false when x is a
     * null reference.
     */
    public static final String NULL = "null";
    public static final String SATA_MODE_TRANSMITTER = "Transmitter";
    public static final String SATA_MODE_RECEIVER = "Receiver";
    public static final String SATA_PROBE_DIFF = "Differential";
    public static final String SATA_PROBE_SE = "Single Ended";
    public static final String SATA_EYE_BIT_TYPE_TRANS_AND_NONTRANS =
        "TransitionAndNonTransition";
    public static final String SATA_EYE_BIT_TYPE_ALL = "All";
    /**
     * UI counts are held as display text only; the numeric 3000.0 for "3k" is kept separately in
     * SATADefaultValues.
     */
    public static final String SATA_NUM_OF_UI_3K = "3k";
    public static final String SATA_NUM_OF_UI_6K = "6k";
    public static final String SATA_NUM_OF_UI_12K = "12k";
    public static final String SATA_NUM_OF_UI_15K = "15k";
    public static final String SATA_NUM_OF_UI_30K = "30k";
    public static final String SATA_NUM_OF_UI_60K = "60k";
    public static final String SATA_NUM_OF_UI_120K = "120k";
    public static final String SATA_NUM_OF_UI_150K = "150k";
    public static final String SATA_STAT_MASK = "Mask";
    public static final String SATA_STAT_MASK_POP = "Mask UI Count";
    public static final String SATA_STAT_MASK_HITS = "Mask Hits";
    /**
     * Six Gen1 choices in ascending order; 12k and 120k appear only in the Gen2 list.
     */
    public static final String[] SATA_GEN_1_SPEED_VALUES =
        { SATA_NUM_OF_UI_3K, SATA_NUM_OF_UI_6K, SATA_NUM_OF_UI_15K,
            SATA_NUM_OF_UI_30K, SATA_NUM_OF_UI_60K, SATA_NUM_OF_UI_150K
    };
    /**
     * Five Gen2 choices, each twice the Gen1 entry at the same index, so each covers the same time
     * span at 3.0e9 as its partner does at 1.5e9 bits/s: 6k UI / 3.0e9 = 2 µs = 3k UI / 1.5e9.
     * Gen1's 150k has no Gen2 partner.
     */
    public static final String[] SATA_GEN_2_SPEED_VALUES =
        { SATA_NUM_OF_UI_6K, SATA_NUM_OF_UI_12K, SATA_NUM_OF_UI_30K,
            SATA_NUM_OF_UI_60K, SATA_NUM_OF_UI_120K
    };
    /**
     * A prefix of the Gen1 list (its first three entries); the Gen2 variant below keeps the first
     * two.
     */
    public static final String[] SATA_GEN_1_SPEED_VALUES_6604 =
        { SATA_NUM_OF_UI_3K, SATA_NUM_OF_UI_6K, SATA_NUM_OF_UI_15K };
    public static final String[] SATA_GEN_2_SPEED_VALUES_6604 =
        { SATA_NUM_OF_UI_6K, SATA_NUM_OF_UI_12K};
    public static final String SATA = "SATA";
    /**
     * Built with Constants.SEPARATOR, unlike the report and temp paths further down, which embed
     * "\\" directly. The full-path constants add one more separator and then the file name.
     */
    public static final String SATA_LIMITS_FOLDER = "C:" + Constants.SEPARATOR +
        "TekApplications" + Constants.SEPARATOR + "tdsrt-eye" +
        Constants.SEPARATOR + "modules" +
        Constants.SEPARATOR + "SATA" + Constants.SEPARATOR + "limits";
    public static final String SATA_LIMITS_6K_FILENAME = "SerialATA-6K.lim";
    public static final String SATA_LIMITS_7K_FILENAME = "SerialATA-7K.lim";
    public static final String SATA_LIMITS_6K_FULLPATH_FILENAME =
        SATA_LIMITS_FOLDER + Constants.SEPARATOR + SATA_LIMITS_6K_FILENAME;
    public static final String SATA_LIMITS_7K_FULLPATH_FILENAME =
        SATA_LIMITS_FOLDER + Constants.SEPARATOR + SATA_LIMITS_7K_FILENAME;
    /**
     * Usage-model labels. SATADefaultValues starts at "Gen1i", and the same six models reappear in
     * upper case inside the TX/RX test names.
     */
    public static final String SATA_GEN_1_I = "Gen1i";
    public static final String SATA_GEN_1_X = "Gen1x";
    public static final String SATA_GEN_2_I = "Gen2i";
    public static final String SATA_GEN_2_X = "Gen2x";
    public static final String SATA_GEN_1_M = "Gen1m";
    public static final String SATA_GEN_2_M = "Gen2m";
    /**
     * Clock-recovery method labels; "Const Clk: Mean" is also the recovery default.
     */
    public static final String SATA_CLK_CONST_MEAN = "Const Clk: Mean";
    public static final String SATA_CLK_CONST_MEDIAN = "Const Clk: Median";
    public static final String SATA_HOST = "Host";
    public static final String SATA_DRIVE = "Drive";
    /**
     * Control-type texts. The default control text in SATADefaultValues has the same characters as
     * AWG_MANUAL but is a separate literal.
     */
    public static final String AWG_GPIB = "Awg usage is GPIB";
    public static final String AWG_NETWORK = "Awg usage is NETWORK";
    public static final String AWG_MANUAL = "Awg usage is manual";
    public static final String DRIVE_FLOPPY = "FLOP";
    public static final String DRIVE_MAIN = "MAIN";
    public static final String INTER_BURST = "Inter Burst";
    public static final String IN_SPEC = "In Spec";
    public static final String OUT_OF_SPEC = "Out Of Spec";

    // ==============================
    // Measurement Test Constants
    // ==============================
    public static final String TEST_RTFT = "Rise Time and Fall Time Test";
    public static final String TEST_DIFF_OP_VOLTAGE =
        "Differential Voltage Amplitude";
    public static final String TEST_EYE = "Eye Height";
    public static final String TEST_CM = "AC CM Voltage";
    public static final String TEST_BIT_RATE = "Bit Rate";
    public static final String TEST_DIFF_SKEW = "Differential Skew";
    public static final String TEST_COMINIT = "COMINIT Test";
    public static final String TEST_COMRESET = "COMRESET Test";
    public static final String TEST_COMWAKE = "COMWAKE Test";

    // ==============================
    // Measurement Specific Constants
    // ==============================
    public static final String TEST_UI = "Unit Interval";
    public static final String TEST_DATA_TIE = "TIE Jitter";
    public static final String TEST_FALL_TIME = "Fall Time";
    public static final String TEST_RISE_TIME = "Rise Time";
    public static final String TEST_N_PERIOD = "N Period";

    // ==============================
    // OOB Measurement Specific Constants
    // ==============================
    public static final String TEST_HOST_COMWAKE_INTER_BURST =
        "Host COMWAKE Inter-burst";
    /**
     * This group holds twelve OOB names: six start with "Host" and six with "Drive", each followed
     * by a COMINIT, COMRESET or COMWAKE label.
     */
    public static final String TEST_HOST_IN_SPEC_COMINIT =
        "Host In-Spec COMINIT";
    public static final String TEST_HOST_OUT_OF_SPEC_COMINIT =
        "Host Out-Of-Spec COMINIT";
    public static final String TEST_HOST_IN_SPEC_COMWAKE =
        "Host In-Spec COMWAKE";
    public static final String TEST_HOST_OUT_OF_SPEC_COMWAKE =
        "Host Out-Of-Spec COMWAKE";
    public static final String TEST_HOST_COMRESET_INTER_BURST =
        "Host COMRESET Inter-burst";
    public static final String TEST_DRIVE_COMINIT_INTER_BURST =
        "Drive COMINIT Inter-burst";
    public static final String TEST_DRIVE_COMWAKE_INTER_BURST =
        "Drive COMWAKE Inter-burst";
    public static final String TEST_DRIVE_IN_SPEC_COMRESET =
        "Drive In-Spec COMRESET";
    public static final String TEST_DRIVE_OUT_OF_SPEC_COMRESET =
        "Drive Out-Of-Spec COMRESET";
    public static final String TEST_DRIVE_IN_SPEC_COMWAKE =
        "Drive In-Spec COMWAKE";
    public static final String TEST_DRIVE_OUT_OF_SPEC_COMWAKE =
        "Drive Out-Of-Spec COMWAKE";

    // ==============================
    // Result type constants
    // ==============================
    public static final String AC = "AC";
    /**
     * SATADefaultValues starts the common-mode signal at "AC" and the test method at "AWG".
     */
    public static final String DC = "DC";
    public static final String TEST_METHOD_AWG = "AWG";
    public static final String TEST_METHOD_BISTFIS = "BIST FIS";
    public static final String RESULT_TIMING_VALUE = "Timing";
    public static final String RESULT_MIN_GAP_VALUE = "Min Gap";
    public static final String RESULT_MAX_GAP_VALUE = "Max Gap";
    public static final String RESULT_GAP_VALUE = "Gap";
    public static final String MEAS_GROUP_TIMING = "group_timing";
    public static final String MEAS_GROUP_AMPLITUDE = "group_amp";
    public static final String MEAS_GROUP_JITTER = "group_jitter";
    public static final String MEAS_GROUP_OOB = "group_oob";
    public static final String MEAS_GROUP_NONE = "group_none";
    /**
     * The default differential-output option is "Option1".
     */
    public static final String OPTION_ONE = "Option1";
    public static final String OPTION_TWO = "Option2";
    /**
     * Channel and reference names; the default trigger source is "Ch2" and the default
     * differential source is "Ch1".
     */
    public static final String CH_1 = "Ch1";
    public static final String CH_2 = "Ch2";
    public static final String CH_3 = "Ch3";
    public static final String CH_4 = "Ch4";
    public static final String REF_1 = "Ref1";
    public static final String REF_2 = "Ref2";
    public static final String REF_3 = "Ref3";
    public static final String REF_4 = "Ref4";
    public static final String LIVE = "Live";
    public static final String FILE = "File";
    /**
     * SATADefaultValues starts the analysis window at "250 UI" and keeps scan-increment maxima of
     * 250.0 and 5.0 in separately named constants.
     */
    public static final String ANALYSIS_WINDOW_250 = "250 UI";
    public static final String ANALYSIS_WINDOW_5 = "5 UI";
    public static final String ON = "On";
    public static final String OFF = "Off";
    public static final String NONE = "None";
    /**
     * Ends in a backslash so the sub-paths below append directly, e.g. TEMPLATE_FILE_PATH ends in
     * SerialAnalysis\Templates\SA_Page1.rgt.
     */
    public static final String REP_FILE_PATH =
        "C:\\TekApplications\\tdsrt-eye\\ReportGenerator\\modules\\SerialAnalysis\\";
    public static final String TEMPLATE_FILE_PATH =
        REP_FILE_PATH+"Templates\\SA_Page1.rgt";
    public static final String LAYOUT_FILE_PATH =
        REP_FILE_PATH+"Layouts\\Sa.rpl";
    /**
     * Evaluates to the same string as LAYOUT_FILE_PATH.
     */
    public static final String REPORT_FILE_PATH =
        REP_FILE_PATH +"Layouts\\Sa.rpl";
    /**
     * These three prefixes share one temp folder path ending in a backslash, so a file name can be
     * appended with no extra separator.
     */
    public static final String DIFF_FILE_NAME =
        "C:\\TekApplications\\tdsrt-eye\\temp\\";
    public static final String DPLUS_FILE_NAME =
        "C:\\TekApplications\\tdsrt-eye\\temp\\";
    public static final String DMINUS_FILE_NAME =
        "C:\\TekApplications\\tdsrt-eye\\temp\\";

    /**
     * There is no separator after "sata", so appending a suffix such as HFTP_DIFF yields
     * temp\sata_HFTP_DIFF.csv.
     */
    public static final String DIFF_V__FILE_PREFIX =
        "C:\\TekApplications\\tdsrt-eye\\temp\\sata";

    public static final String AWG_610 = "AWG 610";
    public static final String AWG_710 = "AWG 710";

    /**
     * The two channels are separated by a comma and a space, not by DELIM alone, so splitting on
     * DELIM leaves a leading space on "Ch3".
     */
    public static final String SE_DIFF_SOURCE = "Ch1, Ch3";

    /**
     * Declared without final, yet interface fields are implicitly public, static and final, so
     * this still cannot be reassigned.
     */
    public static String SATA_MODULE_FOLDER = Constants.APP_MODULE_DIR +
        Constants.SEPARATOR + "SATA";
    public static String SATA_RECENT_FILES = SATA_MODULE_FOLDER +
        Constants.SEPARATOR + "RF_Properties.txt";
    /**
     * Rooted at Constants.APP_ROOT_DATA_DIR rather than APP_MODULE_DIR, so this folder and
     * SATA_RECENT_FILES sit under different roots.
     */
    public static final String SATA_MODULE_DATA_FOLDER =
        Constants.APP_ROOT_DATA_DIR + Constants.SEPARATOR + "modules" +
        Constants.SEPARATOR + "SATA";

    //Initialization Properties Filename.
    public static final String DYNAMIC_SETTINGS_FILENAME =
        SATA_MODULE_DATA_FOLDER + File.separator + "dynamicSettings.ini";

    // Test Names Constants
    public static final String TX_GEN1I_250 = "TX GEN1I.250";
    public static final String TX_GEN1X_250 = "TX GEN1X.250";
    public static final String TX_GEN1M_250 = "TX GEN1M.250";
    public static final String TX_GEN2I_250 = "TX GEN2I.250";
    public static final String TX_GEN2X_250 = "TX GEN2X.250";
    public static final String TX_GEN2M_250 = "TX GEN2M.250";
    /**
     * Each test name is a direction, a usage model and a .250 or .5 suffix; 2 × 6 × 2 gives the 24
     * names in this block.
     */
    public static final String TX_GEN1I_5 = "TX GEN1I.5";
    public static final String TX_GEN1X_5 = "TX GEN1X.5";
    public static final String TX_GEN1M_5 = "TX GEN1M.5";
    public static final String TX_GEN2I_5 = "TX GEN2I.5";
    public static final String TX_GEN2X_5 = "TX GEN2X.5";
    public static final String TX_GEN2M_5 = "TX GEN2M.5";
    public static final String RX_GEN1I_250 = "RX GEN1I.250";
    public static final String RX_GEN1X_250 = "RX GEN1X.250";
    public static final String RX_GEN1M_250 = "RX GEN1M.250";
    public static final String RX_GEN2I_250 = "RX GEN2I.250";
    public static final String RX_GEN2X_250 = "RX GEN2X.250";
    public static final String RX_GEN2M_250 = "RX GEN2M.250";
    public static final String RX_GEN1I_5 = "RX GEN1I.5";
    public static final String RX_GEN1X_5 = "RX GEN1X.5";
    public static final String RX_GEN1M_5 = "RX GEN1M.5";
    public static final String RX_GEN2I_5 = "RX GEN2I.5";
    public static final String RX_GEN2X_5 = "RX GEN2X.5";
    public static final String RX_GEN2M_5 = "RX GEN2M.5";

    // Histogram and Eye Diagram Constants
    public static final int FALL_HIGH_PERCENT = 80;
    /**
     * Rise and fall carry identical 80, 50 and 20 values but are separate constants, so each set
     * must be edited on its own.
     */
    public static final int FALL_MID_PERCENT = 50;
    public static final int FALL_LOW_PERCENT = 20;
    public static final int RISE_HIGH_PERCENT = 80;
    public static final int RISE_MID_PERCENT = 50;
    public static final int RISE_LOW_PERCENT = 20;
    public static final int HISTERESIS_PERCENT = 3;
    public static final String EYE_DIAGRAM_ALL_PLOT_TYPE = "Eye Diagram All";
    /**
     * The literal "Transistion and Non Transition" differs from
     * SATA_EYE_BIT_TYPE_TRANS_AND_NONTRANS, so a plot type cannot be compared to a bit type by
     * text.
     */
    public static final String EYE_DIAGRAM_SPLIT_PLOT_TYPE =
        "Transistion and Non Transition";
    public static final String EYE_DIAGRAM_TRANSITION_PLOT_TYPE =
        "Transition Eye Diagram";
    public static final String EYE_DIAGRAM_NONTRANSITION_PLOT_TYPE =
        "Non Transition Eye Diagram";

    // Pattern Type Constants
    public static final String PATTERN_HFTP = "HFTP";
    /**
     * Pattern names also serve as the key prefixes in the stats arrays below.
     */
    public static final String PATTERN_MFTP = "MFTP";
    public static final String PATTERN_LFTP = "LFTP";
    public static final String PATTERN_LBP = "LBP";
    public static final String PATTERN_USER = "USER";

    // Differential Output Voltage (Compliance Test) Constants
    public static final String RESULT_UH = "UH";
    /**
     * Result names are case-sensitive: "nu" and "NU", and "nl" and "NL", are distinct keys in
     * DIFF_MAX_VOLTAGE_STATS_NAME.
     */
    public static final String RESULT_LH = "LH";
    public static final String RESULT_DH = "DH";
    public static final String RESULT_UM = "UM";
    public static final String RESULT_LM = "LM";
    public static final String RESULT_DM = "DM";
    public static final String RESULT_nu = "nu";
    public static final String RESULT_nl = "nl";
    public static final String RESULT_NU = "NU";
    public static final String RESULT_NL = "NL";
    public static final String RESULT_pu = "pu";
    public static final String RESULT_pl = "pl";
    public static final String RESULT_DHM = "DHM";
    public static final String RESULT_A = "A";
    public static final String RESULT_B = "B";
    public static final String RESULT_C = "C";
    public static final String RESULT_D = "D";
    public static final String RESULT_E = "E";
    public static final String RESULT_F = "F";
    public static final String RESULT_VTestApp = "VTestApp";
    public static final String RESULT_VTestLBP = "VTestLBP";
    public static final String RESULT_VTest = "VTest";
    /**
     * Eleven names: the HFTP and MFTP triples, the bare DHM, LBP A and B, LBP,VTestLBP, and a
     * final bare VTest. The two unprefixed entries contain no DELIM.
     */
    public static final String[] DIFF_MIN_VOLTAGE_OPTION1_STATS_NAME =
        { PATTERN_HFTP + DELIM + RESULT_UH,
            PATTERN_HFTP + DELIM + RESULT_LH,
            PATTERN_HFTP + DELIM + RESULT_DH,
            PATTERN_MFTP + DELIM + RESULT_UM,
            PATTERN_MFTP + DELIM + RESULT_LM,
            PATTERN_MFTP + DELIM + RESULT_DM,
            RESULT_DHM,
            PATTERN_LBP + DELIM + RESULT_A,
            PATTERN_LBP + DELIM + RESULT_B,
            PATTERN_LBP + DELIM + RESULT_VTestLBP,
            RESULT_VTest
    };
    /**
     * The first seven entries are the same as in Option1. LFTP A through F and LFTP,VTestApp
     * replace the LBP entries, giving fifteen names that end with VTest.
     */
    public static final String[] DIFF_MIN_VOLTAGE_OPTION2_STATS_NAME =
        { PATTERN_HFTP + DELIM + RESULT_UH,
            PATTERN_HFTP + DELIM + RESULT_LH,
            PATTERN_HFTP + DELIM + RESULT_DH,
            PATTERN_MFTP + DELIM + RESULT_UM,
            PATTERN_MFTP + DELIM + RESULT_LM,
            PATTERN_MFTP + DELIM + RESULT_DM,
            RESULT_DHM,
            PATTERN_LFTP + DELIM + RESULT_A,
            PATTERN_LFTP + DELIM + RESULT_B,
            PATTERN_LFTP + DELIM + RESULT_C,
            PATTERN_LFTP + DELIM + RESULT_D,
            PATTERN_LFTP + DELIM + RESULT_E,
            PATTERN_LFTP + DELIM + RESULT_F,
            PATTERN_LFTP + DELIM + RESULT_VTestApp,
            RESULT_VTest
    };

    /**
     * Twelve names: the six suffixes nu, nl, NU, NL, pu and pl, first under MFTP and then under
     * LFTP. HFTP and LBP do not appear.
     */
    public static final String[] DIFF_MAX_VOLTAGE_STATS_NAME =
        { PATTERN_MFTP + DELIM + RESULT_nu,
            PATTERN_MFTP + DELIM + RESULT_nl,
            PATTERN_MFTP + DELIM + RESULT_NU,
            PATTERN_MFTP + DELIM + RESULT_NL,
            PATTERN_MFTP + DELIM + RESULT_pu,
            PATTERN_MFTP + DELIM + RESULT_pl,
            PATTERN_LFTP + DELIM + RESULT_nu,
            PATTERN_LFTP + DELIM + RESULT_nl,
            PATTERN_LFTP + DELIM + RESULT_NU,
            PATTERN_LFTP + DELIM + RESULT_NL,
            PATTERN_LFTP + DELIM + RESULT_pu,
            PATTERN_LFTP + DELIM + RESULT_pl
    };

    // Differential Output Voltage (Compliance Test) State Constants
    public static final String DIFF_OP_RESULT_CHANGED =
        "Diff O/P results changed";
    public static final String DIFF_OP_RESULT_RESET =
        "Diff O/P results reset";

    // Differential Output Voltage (Compliance Test) File Name Constants
    public static final String HFTP_DIFF = "_HFTP_DIFF.csv";
    /**
     * File-name suffixes, one for each pattern and signal (DIFF, DPLUS, DMINUS); each starts with
     * "_" and ends with ".csv".
     */
    public static final String LFTP_DIFF = "_LFTP_DIFF.csv";
    public static final String MFTP_DIFF = "_MFTP_DIFF.csv";
    public static final String LBP_DIFF = "_LBP_DIFF.csv";

    public static final String HFTP_DPLUS = "_HFTP_DPLUS.csv";
    public static final String LFTP_DPLUS = "_LFTP_DPLUS.csv";
    public static final String MFTP_DPLUS = "_MFTP_DPLUS.csv";
    public static final String LBP_DPLUS = "_LBP_DPLUS.csv";

    public static final String HFTP_DMINUS = "_HFTP_DMINUS.csv";
    public static final String LFTP_DMINUS = "_LFTP_DMINUS.csv";
    public static final String MFTP_DMINUS = "_MFTP_DMINUS.csv";
    public static final String LBP_DMINUS = "_LBP_DMINUS.csv";

    // Differential Output Voltage (Compliance Test) Result Constants
    public static final String DIFF_MIN_VOLTAGE = "Minimum Voltage";
    public static final String DIFF_MAX_VOLTAGE = "Maximum Voltage";
    /**
     * The default differential-voltage file type "Wfm" equals FILE_TYPE_WFM.
     */
    public static final String FILE_TYPE_WFM = "Wfm";
    public static final String FILE_TYPE_CSV = "CSV";

    // Miscellaneous Constants
    public static final String SCOPE_6604 = "TDS6604";
    public static final int BUSY_TIME_OUT = 60000; // 1 min 60 secs
    /**
     * 7200000 is 120 × BUSY_TIME_OUT; the trailing notes read both values as milliseconds.
     */
    public static final int GRIZZLY_BUSY_TIME_OUT = 7200000; // 120 min

    // MyTest
    public static final String MYTEST_FILENAME = "MyTest.ini" ;
    /**
     * Mixes Constants.SEPARATOR with an embedded "SATA\\setup", so the part after the separator
     * always uses a backslash.
     */
    public static final String MYTEST_DIRECTORY =
        Constants.APP_MODULE_DIR + Constants.SEPARATOR + "SATA\\setup";

    // Bit rates in bits/second.
    public static final double SATA_GEN1_SPEED = 1.5e9;
    /**
     * One unit interval is 1/speed: about 666.7 ps for Gen1 and 333.3 ps for Gen2.
     */
    public static final double SATA_GEN2_SPEED = 3.0e9;
    public static final int SATA_JITTER_PATTERN_LENGTH = 80;
}
