package ixvatra.gamedangian.baucua2019ver11;

import java.util.ArrayList;
import java.util.List;

public class Common {

    public static final String KEY_SCORE = "SCORE";
    public static boolean xoc;

    public static int ketqua_1, cheat = -1;
    public static int ketqua_3;
    public static int step;
    public static List<Integer> cheat_code = new ArrayList<>();

    public static int bau_count = 0;
    public static int cua_count = 0;
    public static int ca_count = 0;
    public static int tom_count = 0;
    public static int nai_count = 0;
    public static int ga_count = 0;

    public static int BAU = 4;
    public static int CUA = 5;
    public static int TOM = 2;
    public static int CA = 1;
    public static int NAI = 0;
    public static int GA = 3;

    public static boolean isEnabled = false;
    public static boolean isViewMode = false;
}
