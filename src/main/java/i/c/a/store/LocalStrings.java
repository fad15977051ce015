/*
 * Holds the English and Chinese text for each UI key and returns the one for the current language.
 * Both maps list the same 31 keys. localize reads Prefs.accessor.getLanguage() on every call, so a
 * language change affects the next lookup, while text already placed on views stays until it is
 * set again. A key missing from the chosen map comes back unchanged.
 */
package i.c.a.store;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

/**
 * Only static members are used, and both maps are built once when the class loads. A key added to
 * only one map shows as the raw key in the other language, because localize never consults the
 * other map.
 */
public final class LocalStrings {

    /**
     * 依据语系取得字符串
     */
    public static final Localizer localizer = new Localizer();
    // 英文词条
    public static final HashMap<String,String> englishStrings = MapsKt.hashMapOf(
            // Utility
            new Pair<>("previous", "Previous"),
            new Pair<>("next", "Next"),
            new Pair<>("submit", "Submit"),
            new Pair<>("ok", "OK"),
            new Pair<>("cancel", "Cancel"),
            new Pair<>("save_info", "Save Info"),
            new Pair<>("edit_info", "Edit Info"),
            new Pair<>("input_name", "Please input a name"),
            new Pair<>("input_name_empty", "Please input a name"),
            // Prompts
            new Pair<>("choose_dob", "Please select Date of Birth"),
            new Pair<>("choose_hour", "Please select Hour Range of Birth"),
            new Pair<>("choose_gender", "Please select Gender"),
            // Details
            new Pair<>("solar_dob", "Solar: "),
            new Pair<>("lunar_dob", "Lunar: "),
            new Pair<>("gender", "Gender: "),
            new Pair<>("zodiac", "Zodiac: "),
            new Pair<>("five_element", "Element: "),
            new Pair<>("age", "Age: "),
            // Save information
            new Pair<>("saved_info_list", "Info List"),
            new Pair<>("screenshot_taken", "Screenshot Saved"),
            new Pair<>("info_saved", "Info Saved"),
            new Pair<>("info_deleted", "Info Deleted"),
            new Pair<>("list_empty_state", "No Info Available"),
            new Pair<>("solar_cal", "Solar"),
            new Pair<>("lunar_cal", "Lunar"),
            new Pair<>("info_edited", "Info Edited"),
            new Pair<>("info_edited_failed", "Info Edit Failed"),
            // Change Date Time
            new Pair<>("search_hint", "Search"),
            new Pair<>("change_datetime", "Please change Date and Time"),
            new Pair<>("test_mode", "(Test Mode)"),
            // Expiry
            new Pair<>("expiry", "Trial version has expired, pls purchase for full version.")
    );

    // 中文词条
    public static final HashMap<String, String> chineseStrings = MapsKt.hashMapOf(
            // Utility
            new Pair<>("previous", "上个步骤"),
            new Pair<>("next", "下个步骤"),
            new Pair<>("submit", "算命盘"),
            new Pair<>("ok", "确认"),
            new Pair<>("cancel", "取消"),
            new Pair<>("save_info", "储存显示资料"),
            new Pair<>("edit_info", "更改资料"),
            new Pair<>("input_name", "请输入姓名"),
            new Pair<>("input_name_empty", "请输入姓名"),
            // Prompts
            new Pair<>("choose_dob", "请选择出生日期"),
            new Pair<>("choose_hour", "请选择出生时辰"),
            new Pair<>("choose_gender", "请选择性别"),
            // Details
            new Pair<>("solar_dob", "阳历："),
            new Pair<>("lunar_dob", "阴历: "),
            new Pair<>("gender", "性别: "),
            new Pair<>("zodiac", "生肖: "),
            new Pair<>("five_element","五行:"),
            new Pair<>("age","虚寿: "),
            // Save Information
            new Pair<>("saved_info_list", "个人资料列表"),
            new Pair<>("screenshot_taken", "已储存屏幕截图"),
            new Pair<>("info_saved", "已储存资料"),
            new Pair<>("info_deleted", "已删除资料"),
            new Pair<>("list_empty_state", "目前没有任何资料"),
            new Pair<>("solar_cal", "阳历"),
            new Pair<>("lunar_cal", "阴历"),
            new Pair<>("info_edited", "已更改资料"),
            new Pair<>("info_edited_failed", "更改资料失败"),
            // Change Date Time
            new Pair<>("search_hint", "搜寻"),
            new Pair<>("change_datetime", "请更换日期时辰"),
            new Pair<>("test_mode", "（测试版）"),
            // Expiry
            new Pair<>("expiry", "您的试用版已过期，请购买完整版继续使用。")
    );

    /**
     * Stateless; the shared instance is LocalStrings.localizer.
     */
    public static final class Localizer {
        // 依据语系取得关键字对应的字符串，找不到时返回关键字本身
        public final String localize(String keyword){
            // Only the exact value "en" selects English; "zh", the default, or any other code
            // selects Chinese. getLanguage never returns null, so equals always has a string to
            // compare. For example, with "en", localize("choose_hour") gives "Please select Hour
            // Range of Birth"; with "zh" it gives "请选择出生时辰"; and localize("foo") gives "foo" in
            // both.
            return Prefs.accessor.getLanguage().equals("en") ? (englishStrings.get(keyword)==null ? keyword : englishStrings.get(keyword)).toString()  : (chineseStrings.get(keyword)==null ? keyword : chineseStrings.get(keyword)).toString();
        }
    }
}
