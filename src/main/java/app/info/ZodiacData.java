/*
 * Holds fixed lookup data built around ten stems and twelve branches: parallel Chinese and English
 * label arrays, plus integer tables whose values index into twelve- or five-slot ranges. The
 * static block of ZodiacData fills the tables and aliases two arrays from ChineseLabels.
 * LocaleLabels is reached through the shared helper instance. On every call it reads the stored
 * language to choose between the two label classes, so both classes must keep each array the same
 * length and in the same index order.
 */
package app.info;

import i.c.a.store.Prefs;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ZodiacData {

	/**
	 * Single shared instance; LocaleLabels keeps no fields, so every lookup can go through it.
	 */
	public static final LocaleLabels helper = new LocaleLabels(null);
	/**
	 * The static block assigns these the very ChineseLabels arrays, not copies, so they stay
	 * Chinese whatever the language setting; branchNames here points at branchShortNames, not
	 * ChineseLabels.branchNames.
	 */
	public static String[] stemNames;
	public static String[] branchNames;
	/**
	 * Five entries, the same count as the rows of pairingTable and elementTable.
	 */
	public static Integer[] elementIndices;
	/**
	 * Maps index i to (i + 6) % 12, a half-turn of the twelve-slot cycle: index 0 gives 6 and
	 * index 8 gives 2.
	 */
	public static final Integer[] branchIndices;
	/**
	 * Five rows of thirty values, each in 0..11. Row 0 climbs by one every two columns and wraps
	 * from 11 to 0, so column c holds ((c + 1) / 2 + 1) % 12; column 21 gives (11 + 1) % 12 = 0.
	 */
	public static final Integer[][] pairingTable;
	public static final Integer[][] elementTable;
	public static final Integer[][] cycleTableA;
	public static final Integer[][] cycleTableB;
	public static final Integer[][] cycleTableC;

	static {
		// Reading ChineseLabels here runs its static initializer first, so its arrays are filled
		// before they are aliased.
		stemNames = ZodiacData.ChineseLabels.stemNames;
		branchNames = ZodiacData.ChineseLabels.branchShortNames;
		elementIndices = new Integer[]{2, 6, 5, 3, 4};
		branchIndices = new Integer[]{6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5};
		pairingTable = new Integer[][]{
				{1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 0, 0, 1, 1, 2, 2, 3, 3, 4},
				{9, 6, 11, 4, 1, 2, 10, 7, 0, 5, 2, 3, 11, 8, 1, 6, 3, 4, 0, 9, 2, 7, 4, 5, 1, 10, 3, 8, 5, 6},
				{6, 11, 4, 1, 2, 7, 0, 5, 2, 3, 8, 1, 6, 3, 4, 9, 2, 7, 4, 5, 10, 3, 8, 5, 6, 11, 4, 9, 6, 7},
				{4, 1, 2, 5, 2, 3, 6, 3, 4, 7, 4, 5, 8, 5, 6, 9, 6, 7, 10, 7, 8, 11, 8, 9, 0, 9, 10, 1, 10, 11},
				{11, 4, 1, 2, 0, 5, 2, 3, 1, 6, 3, 4, 2, 7, 4, 5, 3, 8, 5, 6, 4, 9, 6, 7, 5, 10, 7, 8, 6, 11}};

		// Five rows of six values in 0..4; row r is row 0 with r added modulo 5, so row 3, column
		// 2 is (3 + 3) % 5 = 1, and each row's last column repeats its second.
		elementTable = new Integer[][]{{0, 1, 3, 2, 4, 1}, {1, 2, 4, 3, 0, 2}, {2, 3, 0, 4, 1, 3}, {3, 4, 1, 0, 2, 4}, {4, 0, 2, 1, 3, 0}};

		// Seven rows, each a permutation of 0..11. Rows 0 to 5 add 0, 11, 9, 8, 7 and 4 to the
		// column modulo 12, so row 2 at column 5 is (5 + 9) % 12 = 2; row 6 runs backward as (4 -
		// c) mod 12, giving 11 at column 5.
		cycleTableA = new Integer[][]{{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, {9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8}, {8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7}, {7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6}, {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3}, {4, 3, 2, 1, 0, 11, 10, 9, 8, 7, 6, 5}};

		// Eight rows; row r up to 6 holds (c + r) % 12 and row 7 holds (c + 10) % 12, so row 7 at
		// column 3 is 1.
		cycleTableB = new Integer[][]{{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0}, {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1}, {3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2}, {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3}, {5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4}, {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5}, {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9}};

		// Four rows in two identical pairs: rows 0 and 3 hold (10 - c) mod 12, giving 11 at column
		// 11, while rows 1 and 2 hold (c + 4) % 12.
		cycleTableC = new Integer[][]{{10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11}, {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3}, {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3}, {10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 11}};

	}

	/**
	 * Chinese label set; LocaleLabels swaps each array with its EnglishLabels counterpart, so
	 * lengths and index order must stay matched.
	 */
	public static final class ChineseLabels {
    public static final ChineseLabels.Companion Companion;
    public static final String[] yinYangNames = new String[]{"\u967d", "\u9670"};
    public static final String[] stemNames = new String[]{"\u7532", "\u4e59", "\u4e19", "\u4e01", "\u620a", "\u5df1", "\u5e9a", "\u8f9b", "\u58ec", "\u7678"};
    public static final String[] branchNames = new String[]{"\u9f20", "\u725b", "\u864e", "\u5154", "\u9f8d", "\u86c7", "\u99ac", "\u7f8a", "\u7334", "\u96de", "\u72d7", "\u8c6c"};
    /**
     * Twelve two-hour windows starting at 23:00, so index 0 spans midnight.
     */
    public static final String[] hourRanges = new String[]{"(23:00 - 00:59)", "(01:00 - 02:59)", "(03:00 - 04:59)", "(05:00 - 06:59)", "(07:00 - 08:59)", "(09:00 - 10:59)", "(11:00 - 12:59)", "(13:00 - 14:59)", "(15:00 - 16:59)", "(17:00 - 18:59)", "(19:00 - 20:59)", "(21:00 - 22:59)"};
    public static final String[] branchShortNames = new String[]{"\u5b50", "\u4e11", "\u5bc5", "\u536f", "\u8fb0", "\u5df3", "\u5348", "\u672a", "\u7533", "\u9149", "\u620c", "\u4ea5"};
    /**
     * Each entry begins with the branchShortNames text of the same index and carries the
     * hourRanges window for that index.
     */
    public static final String[] branchHourNames = new String[]{"\u5b50\uff0823:00 - 00:59\uff09", "\u4e11\uff0801:00 - 02:59\uff09", "\u5bc5\uff0803:00 - 04:59\uff09", "\u536f\uff0805:00 - 06:59\uff09", "\u8fb0\uff0807:00 - 08:59\uff09", "\u5df3\uff0809:00 - 10:59\uff09", "\u5348\uff0811:00 - 12:59\uff09", "\u672a\uff0813:00 - 14:59\uff09", "\u7533\uff0815:00 - 16:59\uff09", "\u9149\uff0817:00 - 18:59\uff09", "\u620c\uff0819:00 - 20:59\uff09", "\u4ea5\uff0821:00 - 22:59\uff09"};
    /**
     * These five arrays are not final, so another class may replace the whole array.
     */
    public static String[] palaceNames;
    public static String[] palaceCodeNames;
    public static String[] palaceKeyNames;
    public static String[] monthNames;
    public static String[] elementNames;
    public static final String[] genderNames;
    public static final String[] directionNames;
    public static final String[] starNames;
    public static final String[] auxStarNames;
    public static final String[] transformationNames;
    public static final String[][] starGrid;

    public ChineseLabels() {
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        Companion = new ChineseLabels.Companion((DefaultConstructorMarker) null);
        palaceNames = new String[]{"命宮", "父母宮", "福德宮", "田宅宮", "官祿宮", "交友宮", "遷移宮", "疾厄宮", "財帛宮", "子女宮", "夫妻宮", "兄弟宮"};
        palaceCodeNames = new String[]{"流命", "流父", "流福", "流田", "流官", "流友", "流遷", "流疾", "流財", "流子", "流夫", "流兄"};
        palaceKeyNames = new String[]{"大命", "大父", "大福", "大田", "大官", "大友", "大遷", "大疾", "大財", "大子", "大夫", "大兄"};
        monthNames = new String[]{"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一", "十二"};
        elementNames = new String[]{"水二局", "火六局", "土五局", "木三局", "金四局"};
        genderNames = new String[]{"男", "女"};
        // Each label is followed by a newline and a 30-degree span; index 0 wraps through 0° as
        // 345° ~ 15°, and each later index adds 30 degrees.
        directionNames = new String[]{"北\n345° ~ 15°", "東北北\n15° ~ 45°", "東東北\n45° ~ 75°", "東\n75° ~ 105°", "東東南\n105° ~ 135°", "東南南\n135° ~ 165°", "南\n165° ~ 195°", "西南南\n195° ~ 225°", "西西南\n225° ~ 255°", "西\n255° ~ 285°", "西西北\n285° ~ 315°", "西北北\n315° ~ 345°"};
        // A newline sits between the two characters, so each name renders on two lines.
        starNames = new String[]{"紫\n微", "天\n機", "太\n陽", "武\n曲", "天\n同", "廉\n貞", "天\n府", "太\n陰", "貪\n狼", "巨\n門", "天\n相", "天\n梁", "七\n殺", "破\n軍"};
        auxStarNames = new String[]{"文\n昌", "文\n曲", "左\n輔", "右\n弼"};
        transformationNames = new String[]{"\u797f", "\u6b0a", "\u79d1", "\u5fcc"};
        // Must come after starNames and auxStarNames are assigned, since it reads them. The result
        // is four rows of ten entries that share String objects with those arrays; row 2, column 2
        // is auxStarNames[0].
        starGrid = new String[][]{new String[]{starNames[5], starNames[1], starNames[4], starNames[7], starNames[8], starNames[3], starNames[2], starNames[9], starNames[11], starNames[13]}, new String[]{starNames[13], starNames[11], starNames[1], starNames[4], starNames[7], starNames[8], starNames[3], starNames[2], starNames[0], starNames[9]}, new String[]{starNames[3], starNames[0], auxStarNames[0], starNames[1], auxStarNames[3], starNames[11], starNames[7], auxStarNames[1], auxStarNames[2], starNames[7]}, new String[]{starNames[2], starNames[7], starNames[5], starNames[9], starNames[1], auxStarNames[1], starNames[4], auxStarNames[0], starNames[3], starNames[8]}};
    }
}

	/**
	 * English counterparts in the same index order; monthNames and directionNames still hold the
	 * Chinese text.
	 */
	public static final class EnglishLabels {
    public static final EnglishLabels.EnglishCompanion companion = new EnglishLabels.EnglishCompanion((DefaultConstructorMarker) null);
    public static final String[] yinYangNames = new String[]{"Yang", "Yin"};
    public static final String[] stemNames = new String[]{"Jia", "Yi", "Bing", "Ding", "Wu", "Ji", "Geng", "Xin", "Ren", "Gui"};
    public static final String[] branchNames = new String[]{"Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse", "Sheep", "Monkey", "Rooster", "Dog", "Pig"};
    public static final String[] hourRanges = new String[]{"(23:00 - 00:59)", "(01:00 - 02:59)", "(03:00 - 04:59)", "(05:00 - 06:59)", "(07:00 - 08:59)", "(09:00 - 10:59)", "(11:00 - 12:59)", "(13:00 - 14:59)", "(15:00 - 16:59)", "(17:00 - 18:59)", "(19:00 - 20:59)", "(21:00 - 22:59)"};
    public static final String[] branchShortNames = new String[]{"Zi", "Cho", "Yin", "Mao", "Chen", "Si", "Wu", "Wei", "Shen", "You", "Xu", "Hai"};
    public static final String[] branchHourNames = new String[]{"Zi（23:00 - 00:59）", "Cho（01:00 - 02:59）", "Yin（03:00 - 04:59）", "Mao（05:00 - 06:59）", "Chen（07:00 - 08:59）", "Si（09:00 - 10:59）", "Wu（11:00 - 12:59）", "Wei（13:00 - 14:59）", "Shen（15:00 - 16:59）", "You（17:00 - 18:59）", "Xu（19:00 - 20:59）", "Hai（21:00 - 22:59）"};
    /**
     * The three palace arrays share one order: palaceCodeNames adds a C prefix and palaceKeyNames
     * a D prefix, so index 10 gives Spouse, CSpouse and DSpouse.
     */
    public static String[] palaceNames = new String[]{"Self", "Parents", "Spirit", "Property", "Career", "Friends", "Travel", "Health", "Wealth", "Children", "Spouse", "Siblings"};
    public static String[] palaceCodeNames = new String[]{"CSelf", "CParents", "CSpirit", "CProperty", "CCareer", "CFriends", "CTravel", "CHealth", "CWealth", "CChildren", "CSpouse", "CSiblings"};
    public static String[] palaceKeyNames = new String[]{"DSelf", "DParents", "DSpirit", "DProperty", "DCareer", "DFriends", "DTravel", "DHealth", "DWealth", "DChildren", "DSpouse", "DSiblings"};
    public static String[] monthNames = new String[]{"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一", "十二"};
    public static String[] elementNames = new String[]{"Water (Two)", "Fire (Six)", "Earth (Five)", "Wood (Three)", "Metal (Four)"};
    public static final String[] genderNames;
    public static final String[] directionNames;
    public static final String[] starNames;
    public static final String[] auxStarNames;
    public static final String[] transformationNames;
    public static final String[][] starGrid;

    public EnglishLabels() {
    }

    public static final class EnglishCompanion {

        private EnglishCompanion() {
        }

        public EnglishCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        genderNames = new String[]{"Male", "Female"};
        directionNames = new String[]{"北\n345° ~ 15°", "東北北\n15° ~ 45°", "東東北\n45° ~ 75°", "東\n75° ~ 105°", "東東南\n105° ~ 135°", "東南南\n135° ~ 165°", "南\n165° ~ 195°", "西南南\n195° ~ 225°", "西西南\n225° ~ 255°", "西\n255° ~ 285°", "西西北\n285° ~ 315°", "西北北\n315° ~ 345°"};
        starNames = new String[]{"Zi Wei", "Tian Ji", "Tai Yang", "Wu Qu", "Tian Tong", "Lian Zhen", "Tian Fu", "Tai Yin", "Tan Lang", "Ju Men", "Tian Xiang", "Tian Liang", "Qi Sha", "Po Jun"};
        auxStarNames = new String[]{"Wen Chang", "Wen Qu", "Zuo Fu", "You Bi"};
        transformationNames = new String[]{"Lu", "Quan", "Ke", "Ji"};
        // Same index pattern as the Chinese grid, so row 0 starts with Lian Zhen (starNames[5])
        // and row 2, column 2 is Zuo Fu.
        starGrid = new String[][]{new String[]{starNames[5], starNames[1], starNames[4], starNames[7], starNames[8], starNames[3], starNames[2], starNames[9], starNames[11], starNames[13]}, new String[]{starNames[13], starNames[11], starNames[1], starNames[4], starNames[7], starNames[8], starNames[3], starNames[2], starNames[0], starNames[9]}, new String[]{starNames[3], starNames[0], auxStarNames[0], starNames[1], auxStarNames[3], starNames[11], starNames[7], auxStarNames[1], auxStarNames[2], starNames[7]}, new String[]{starNames[2], starNames[7], starNames[5], starNames[9], starNames[1], auxStarNames[1], starNames[4], auxStarNames[0], starNames[3], starNames[8]}};
    }
}

	// Picks the English or the Chinese label set depending on the language setting.
	public static final class LocaleLabels {

    private LocaleLabels() {
    }

    // True when the stored app language is English.
    public final boolean isEnglish() {
		// The comparison starts from the literal, so a null stored language yields false instead
		// of throwing; any other value, such as en-US or zh, also selects Chinese. The setting is
		// read on each call, so a change applies to the next lookup.
		return "en".equals(Prefs.accessor.getLanguage());
	}

	/**
	 * Each getter returns the shared static array itself, so writing into the result changes it
	 * for all later callers.
	 */
	public final String[] getStemNames() {
		return this.isEnglish() ? EnglishLabels.stemNames : ChineseLabels.stemNames;
	}

	public final String[] getBranchNames() {
		// Returns the short branch labels such as Zi and Cho, not the animal names held in
		// branchNames.
		return this.isEnglish() ? EnglishLabels.branchShortNames : ChineseLabels.branchShortNames;
	}

	public final String[] getBranchHourNames() {
		return this.isEnglish() ? EnglishLabels.branchHourNames : ChineseLabels.branchHourNames;
	}

	public final String[] getElementNames() {
		return this.isEnglish() ? EnglishLabels.elementNames : ChineseLabels.elementNames;
	}

	public final String[] getStarNames() {
		return this.isEnglish() ? EnglishLabels.starNames : ChineseLabels.starNames;
	}

	public final String[] getTransformationNames() {
		return this.isEnglish() ? EnglishLabels.transformationNames : ChineseLabels.transformationNames;
	}

	public final String[][] getStarGrid() {
		return this.isEnglish() ? EnglishLabels.starGrid : ChineseLabels.starGrid;
	}

	/**
	 * The marker is ignored and the call delegates to the private constructor; the helper field
	 * calls this with null.
	 */
	public LocaleLabels(DefaultConstructorMarker marker) {
		this();
	}
}
}
