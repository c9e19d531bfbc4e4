package common;

/**
 * Frame tables of the motor search screen. Group position k of a spinner reads row k - 1 of every
 * table; position 0 of the group and diameter lists is the placeholder.
 * IEC rows follow IEC 60072-1 (mm: foot holes A/B, shaft D and E, key F x GD, flanges FF and FT
 * as P/N/M) with the outputs of EN 50347; NEMA rows follow NEMA MG 1 (inches: 2E/2F, U, N-W, key,
 * D-flange and C-face as BD/AK/AJ) with the usual TEFC T-frame ratings.
 */
public final class MotorTables {

    public static String[] iecGroups = {"-", "56", "63", "71", "80", "90S", "90L", "100L", "112M",
            "132S", "132M", "160M", "160L"};
    public static String[] iecFlanges = {"-", "B3 (foot)", "B5 (FF flange)", "B14 (FT face)"};
    public static String[] iecDiameters = {"-", "9", "11", "14", "19", "24", "24", "28", "28",
            "38", "38", "42", "42"};
    // E: shaft extension length
    public static String[] iecCodes = {"20", "23", "30", "40", "50", "50", "60", "60",
            "80", "80", "110", "110"};
    public static String[] iecKeyways = {"3x3", "4x4", "5x5", "6x6", "8x7", "8x7", "8x7", "8x7",
            "10x8", "10x8", "12x8", "12x8"};
    public static String[] iecPoleLabels = {
            " 2p: 0.09 - 0.12 kW\n 4p: 0.06 - 0.09 kW",
            " 2p: 0.18 - 0.25 kW\n 4p: 0.12 - 0.18 kW\n 6p: 0.09 kW",
            " 2p: 0.37 - 0.55 kW\n 4p: 0.25 - 0.37 kW\n 6p: 0.18 - 0.25 kW\n 8p: 0.09 - 0.12 kW",
            " 2p: 0.75 - 1.1 kW\n 4p: 0.55 - 0.75 kW\n 6p: 0.37 - 0.55 kW\n 8p: 0.18 - 0.25 kW",
            " 2p: 1.5 kW\n 4p: 1.1 kW\n 6p: 0.75 kW\n 8p: 0.37 kW",
            " 2p: 2.2 kW\n 4p: 1.5 kW\n 6p: 1.1 kW\n 8p: 0.55 kW",
            " 2p: 3 kW\n 4p: 2.2 - 3 kW\n 6p: 1.5 kW\n 8p: 0.75 - 1.1 kW",
            " 2p: 4 kW\n 4p: 4 kW\n 6p: 2.2 kW\n 8p: 1.5 kW",
            " 2p: 5.5 - 7.5 kW\n 4p: 5.5 kW\n 6p: 3 kW\n 8p: 2.2 kW",
            " 4p: 7.5 kW\n 6p: 4 - 5.5 kW\n 8p: 3 kW",
            " 2p: 11 - 15 kW\n 4p: 11 kW\n 6p: 7.5 kW\n 8p: 4 - 5.5 kW",
            " 2p: 18.5 kW\n 4p: 15 kW\n 6p: 11 kW\n 8p: 7.5 kW"};
    // A, B
    public static String[][] iecTwoColumnDimensions = {{"90", "71"}, {"100", "80"}, {"112", "90"},
            {"125", "100"}, {"140", "100"}, {"140", "125"}, {"160", "140"}, {"190", "140"},
            {"216", "140"}, {"216", "178"}, {"254", "210"}, {"254", "254"}};
    // B5 flange FF: P, N, M
    public static String[][] iecThreeColumnDimensions = {{"120", "80", "100"}, {"140", "95", "115"},
            {"160", "110", "130"}, {"200", "130", "165"}, {"200", "130", "165"}, {"200", "130", "165"},
            {"250", "180", "215"}, {"250", "180", "215"}, {"300", "230", "265"}, {"300", "230", "265"},
            {"350", "250", "300"}, {"350", "250", "300"}};
    // B14 face FT: P, N, M
    public static String[][] iecExtraDimensions = {{"80", "50", "65"}, {"90", "60", "75"},
            {"105", "70", "85"}, {"120", "80", "100"}, {"140", "95", "115"}, {"140", "95", "115"},
            {"160", "110", "130"}, {"160", "110", "130"}, {"200", "130", "165"}, {"200", "130", "165"},
            {"250", "180", "215"}, {"250", "180", "215"}};
    // standard bearings, drive end / non-drive end
    public static String[] iecStandardNames = {"6201-2Z / 6201-2Z", "6201-2Z / 6201-2Z",
            "6202-2Z / 6202-2Z", "6204-2Z / 6204-2Z", "6205-2Z / 6205-2Z", "6205-2Z / 6205-2Z",
            "6206-2Z / 6206-2Z", "6306-2Z / 6306-2Z", "6308-2Z / 6308-2Z", "6308-2Z / 6308-2Z",
            "6309-2Z / 6309-2Z", "6309-2Z / 6309-2Z"};

    public static String[] nemaGroups = {"-", "42", "48", "56", "143T", "145T", "182T", "184T",
            "213T", "215T", "254T", "256T", "284T", "286T"};
    public static String[] nemaFlanges = {"-", "Foot", "D-flange (FF)", "C-face (FT)"};
    public static String[] nemaDiameters = {"-", "0.375", "0.500", "0.625", "0.875", "0.875",
            "1.125", "1.125", "1.375", "1.375", "1.625", "1.625", "1.875", "1.875"};
    // N-W: usable shaft extension length
    public static String[] nemaCodes = {"1.12", "1.50", "1.88", "2.25", "2.25", "2.75", "2.75",
            "3.38", "3.38", "4.00", "4.00", "4.62", "4.62"};
    public static String[] nemaKeyways = {"flat", "flat", "3/16", "3/16", "3/16", "1/4", "1/4",
            "5/16", "5/16", "3/8", "3/8", "1/2", "1/2"};
    public static String[] nemaPoleLabels = {
            " 2p: 1/6 - 1/3 hp\n 4p: 1/6 - 1/3 hp",
            " 2p: 1/4 - 1/2 hp\n 4p: 1/4 - 1/2 hp\n 6p: 1/4 hp",
            " 2p: 1/2 - 1.5 hp\n 4p: 1/2 - 1 hp\n 6p: 1/3 - 3/4 hp",
            " 2p: 1.5 hp\n 4p: 1 hp\n 6p: 0.75 hp",
            " 2p: 2 - 3 hp\n 4p: 1.5 - 2 hp\n 6p: 1 hp",
            " 2p: 3 hp\n 4p: 3 hp\n 6p: 1.5 hp",
            " 2p: 5 hp\n 4p: 5 hp\n 6p: 2 hp",
            " 2p: 7.5 hp\n 4p: 7.5 hp\n 6p: 3 hp",
            " 2p: 10 hp\n 4p: 10 hp\n 6p: 5 hp",
            " 2p: 15 hp\n 4p: 15 hp\n 6p: 7.5 hp",
            " 2p: 20 hp\n 4p: 20 hp\n 6p: 10 hp",
            " 2p: 25 hp (284TS)\n 4p: 25 hp\n 6p: 15 hp",
            " 2p: 30 hp (286TS)\n 4p: 30 hp\n 6p: 20 hp"};
    // 2E, 2F
    public static String[][] nemaTwoColumnDimensions = {{"3.50", "1.69"}, {"4.25", "2.75"},
            {"4.88", "3.00"}, {"5.50", "4.00"}, {"5.50", "5.00"}, {"7.50", "4.50"}, {"7.50", "5.50"},
            {"8.50", "5.50"}, {"8.50", "7.00"}, {"10.00", "8.25"}, {"10.00", "10.00"},
            {"11.00", "9.50"}, {"11.00", "11.00"}};
    // D-flange: BD, AK, AJ (none for 42, 48, 56)
    public static String[][] nemaThreeColumnDimensions = {{"-", "-", "-"}, {"-", "-", "-"},
            {"-", "-", "-"}, {"11.00", "9.000", "10.00"}, {"11.00", "9.000", "10.00"},
            {"11.00", "9.000", "10.00"}, {"11.00", "9.000", "10.00"}, {"11.00", "9.000", "10.00"},
            {"11.00", "9.000", "10.00"}, {"14.00", "11.000", "12.50"}, {"14.00", "11.000", "12.50"},
            {"14.00", "11.000", "12.50"}, {"14.00", "11.000", "12.50"}};
    // C-face: BD, AK, AJ
    public static String[][] nemaExtraDimensions = {{"5.00", "3.000", "3.750"}, {"5.625", "3.000", "3.750"},
            {"6.50", "4.500", "5.875"}, {"6.50", "4.500", "5.875"}, {"6.50", "4.500", "5.875"},
            {"9.00", "8.500", "7.250"}, {"9.00", "8.500", "7.250"}, {"9.00", "8.500", "7.250"},
            {"9.00", "8.500", "7.250"}, {"10.00", "8.500", "7.250"}, {"10.00", "8.500", "7.250"},
            {"11.25", "10.500", "9.000"}, {"11.25", "10.500", "9.000"}};
    // standard bearings, drive end / opposite end
    public static String[] nemaStandardNames = {"6200-2Z / 6200-2Z", "6202-2Z / 6202-2Z",
            "6203-2Z / 6203-2Z", "6205-2Z / 6203-2Z", "6205-2Z / 6203-2Z", "6206-2Z / 6205-2Z",
            "6206-2Z / 6205-2Z", "6307-2Z / 6206-2Z", "6307-2Z / 6206-2Z", "6309-2Z / 6208-2Z",
            "6309-2Z / 6208-2Z", "6311-2Z / 6209-2Z", "6311-2Z / 6209-2Z"};
}
