/*
 * Shows a birth chart screen: it binds the toolbar buttons and dialogs, feeds a chosen date, hour
 * range and gender into the visible PalacesView's core, and fills the info panel from the values
 * that core computes. The language preference picks one of two chart views, and applyLanguage
 * redraws the last shown birth info, which the activity keeps in its calendar, hourRange and
 * gender fields. Saved entries come back through onActivityResult and are shown with their name.
 * Screenshots render the main layout to a PNG in the shared Pictures folder, after a
 * storage-permission round trip that resumes in onRequestPermissionsResult. Each resume checks the
 * first-launch date and may show an expiry alert.
 */
package com.elrevan.calculator

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.elrevan.calculator.lite.R
import com.elrevan.calculator.userControls.PalaceView
import com.elrevan.calculator.userControls.PalacesView
import app.info.InfoSaveListener
import app.info.ZodiacData
import app.info.model.InfoItem
import i.c.a.store.DatabaseHelper
import i.c.a.store.LocalStrings
import i.c.a.store.Prefs
import dialogs.CalendarDialog
import dialogs.ChangeDatetimeDialog
import dialogs.SaveInfoDialog
import unnamed.DateSelectListener
import unnamed.ExpiryClickListener
import unnamed.MainActionListener
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.Date

class MainActivity : AppCompatActivity() {
    /**
     * Set by applyLanguage to whichever language view is visible, so it changes when the language
     * changes; it is never the hidden view.
     */
    lateinit var palacesView: PalacesView
    lateinit var dialogInfoPicker: CalendarDialog
    private lateinit var dialogSaveInfo: SaveInfoDialog
    lateinit var dialogChangeDateTime: ChangeDatetimeDialog

    private lateinit var btnNew: ImageButton
    lateinit var btnDirection: ImageButton
    private lateinit var btnScreenshot: ImageButton
    private lateinit var btnSave: ImageButton
    private lateinit var btnList: ImageButton
    private lateinit var btnLanguage: Button
    private lateinit var btnChangeDateTime: ImageButton

    private lateinit var lytMain: androidx.constraintlayout.widget.ConstraintLayout
    private lateinit var lytInfo: LinearLayout

    lateinit var txvName: TextView
    private lateinit var txvSolarDob: TextView
    private lateinit var txvLunarDob: TextView
    private lateinit var txvGender: TextView
    private lateinit var txvZodiac: TextView
    private lateinit var txvFiveElement: TextView
    private lateinit var txvAge: TextView
    private lateinit var txvVersion: TextView

    private var expiryAlert: AlertDialog? = null
    var activityHelper = DatabaseHelper(this, null)
    /**
     * Passed to setDirectionVisible on every applyLanguage, so a language switch keeps the current
     * setting.
     */
    @JvmField var useAltLayout = false

    /**
     * The last birth info passed to showBirthInfo; all three must be non-null before applyLanguage
     * will redraw it.
     */
    @JvmField var calendar: Calendar? = null
    @JvmField var hourRange: String? = null
    @JvmField var gender: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        btnNew = findViewById(R.id.btn_new)
        // Each button gets the same listener type with its own index from 0 to 6 and this
        // activity.
        btnNew.setOnClickListener(MainActionListener(0, this))

        btnDirection = findViewById(R.id.btn_direction)
        btnDirection.setOnClickListener(MainActionListener(1, this))

        btnScreenshot = findViewById(R.id.btn_screenshot)
        btnScreenshot.setOnClickListener(MainActionListener(2, this))

        btnSave = findViewById(R.id.btn_save)
        btnSave.setOnClickListener(MainActionListener(3, this))

        btnList = findViewById(R.id.btn_list)
        btnList.setOnClickListener(MainActionListener(4, this))

        btnLanguage = findViewById(R.id.btn_language)
        btnLanguage.setOnClickListener(MainActionListener(5, this))

        btnChangeDateTime = findViewById(R.id.btn_change_datetime)
        btnChangeDateTime.setOnClickListener(MainActionListener(6, this))

        // Must come after btnLanguage is bound, since applyLanguage sets its text. On a fresh
        // activity calendar, hourRange and gender are still null, so applyLanguage skips
        // showBirthInfo, which needs the info views bound further down.
        applyLanguage()

        dialogInfoPicker = CalendarDialog(this)
        dialogInfoPicker.setCancelable(true)
        dialogInfoPicker.setCanceledOnTouchOutside(true)
        dialogInfoPicker.listener = DateSelectListener(1, this)

        dialogSaveInfo = SaveInfoDialog(this)
        dialogSaveInfo.setCancelable(true)
        dialogSaveInfo.setCanceledOnTouchOutside(true)
        dialogSaveInfo.listener = InfoSaveListener(this)

        dialogChangeDateTime = ChangeDatetimeDialog(this)
        dialogChangeDateTime.setCancelable(true)
        dialogChangeDateTime.setCanceledOnTouchOutside(true)
        dialogChangeDateTime.listener = DateSelectListener(0, this)

        lytMain = findViewById(R.id.lyt_main)

        lytInfo = findViewById(R.id.lyt_info)

        txvName = findViewById(R.id.txv_name)
        txvSolarDob = findViewById(R.id.txv_solar_dob)
        txvLunarDob = findViewById(R.id.txv_lunar_dob)
        txvGender = findViewById(R.id.txv_gender)
        txvZodiac = findViewById(R.id.txv_zodiac)
        txvFiveElement = findViewById(R.id.txv_five_element)
        txvAge = findViewById(R.id.txv_lunar_age)
        txvVersion = findViewById(R.id.txv_version)
        // Shows "V 2.0.6".
        txvVersion.text =
            String.format("V %s.%d", "2.0", 6)
    }

    /**
     * Fills the info panel: it stores the inputs, hands them to the chart core, recalculates, then
     * formats each text view from the core's results. Labels come from the English or Chinese
     * tables by language; each !! on a core value throws if calculateChart left it null.
     */
    fun showBirthInfo(calendar: Calendar, hourRange: String, gender: String, isSaved: Boolean) {
        this.calendar = calendar
        this.hourRange = hourRange
        this.gender = gender

        palacesView.elreVanCore.calendar = calendar
        palacesView.elreVanCore.hour = hourRange
        palacesView.elreVanCore.gender = gender
        // Every elreVanCore value read below is taken after this call, so it must come first.
        palacesView.calculateChart()
        lytInfo.visibility = View.VISIBLE

        val day = palacesView.elreVanCore.lunarDay
        // Turns the lunar day into Chinese numerals, so 15 gives "十五"; any value outside 1 to 31
        // gives an empty string.
        val lunarDay = when (day) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            11 -> "十一"
            12 -> "十二"
            13 -> "十三"
            14 -> "十四"
            15 -> "十五"
            16 -> "十六"
            17 -> "十七"
            18 -> "十八"
            19 -> "十九"
            20 -> "二十"
            21 -> "二十一"
            22 -> "二十二"
            23 -> "二十三"
            24 -> "二十四"
            25 -> "二十五"
            26 -> "二十六"
            27 -> "二十七"
            28 -> "二十八"
            29 -> "二十九"
            30 -> "三十"
            31 -> "三十一"
            else -> ""
        }
        // A saved entry hides and clears the name here; the caller then sets and shows it again.
        // With false the name view is left as it was.
        if (isSaved) {
            txvName.text = ""
            txvName.visibility = View.GONE
        }
        val baseLabels = if (ZodiacData.helper.isEnglish()) {
            ZodiacData.EnglishLabels.hourRanges
        } else {
            ZodiacData.ChineseLabels.hourRanges
        }
        // The solar date as year-month-day, so 1990-01-15 gives "1990-1-15", followed by a line
        // break.
        val solarDate =
            palacesView.elreVanCore.solarYear.toString() +
                "-" + palacesView.elreVanCore.solarMonth +
                "-" + palacesView.elreVanCore.solarDay +
                "\n"
        // Appends the hour-range label picked by the core's hour index to the solar date.
        val solarInfo = solarDate + baseLabels[palacesView.elreVanCore.hourIndex!!]

        txvSolarDob.text =
            String.format("%s%s", LocalStrings.localizer.localize("solar_dob"), solarInfo)

        // Lunar month in Chinese numerals, so 3 gives "三"; outside 1 to 12 gives an empty string.
        val lunarMonth = when (palacesView.elreVanCore.lunarMonth) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "七"
            8 -> "八"
            9 -> "九"
            10 -> "十"
            11 -> "十一"
            12 -> "十二"
            else -> ""
        }

        var lunarInfo =
            palacesView.elreVanCore.yearName +
                if (palacesView.elreVanCore.leap) "年 闰" else "年 "
        // For lunar month 3, day 15, not a leap month, this yields yearName + "年 三月十五日 " + hour +
        // "时"; a leap month inserts "闰" before the month.
        lunarInfo = lunarInfo + lunarMonth + "月" + lunarDay + "日 " + palacesView.elreVanCore.hour + "时"
        txvLunarDob.text = String.format("%s%s", LocalStrings.localizer.localize("lunar_dob"), lunarInfo)

        // The gender words follow the stored language preference, while the label tables here come
        // from ZodiacData.helper; the two are read separately.
        val isEnglish = Prefs.accessor.getLanguage() == "en"
        // Only "M" counts as male; any other gender value is shown as female.
        var genderText = if (palacesView.elreVanCore.gender == "M") {
            if (isEnglish) "Male" else "男"
        } else {
            if (isEnglish) "Female" else "女"
        }
        val yinyangs = if (ZodiacData.helper.isEnglish()) {
            ZodiacData.EnglishLabels.yinYangNames
        } else {
            ZodiacData.ChineseLabels.yinYangNames
        }
        // The year index's parity picks the yin-yang label: even gives entry 0, odd gives entry 1.
        val yinyang = yinyangs[palacesView.elreVanCore.yearIndex!! % 2]
        var genderLabel: String
        // English reads "Male (" + yinyang + ")"; Chinese puts the label first, as yinyang + "男".
        // genderText is reused as the closing bracket so both cases end with the same append.
        if (isEnglish) {
            genderLabel = genderText + " (" + yinyang
            genderText = ")"
        } else {
            genderLabel = yinyang
        }
        genderLabel += genderText
        txvGender.text = String.format("%s%s", LocalStrings.localizer.localize("gender"), genderLabel)

        val branches = if (ZodiacData.helper.isEnglish()) {
            ZodiacData.EnglishLabels.branchNames
        } else {
            ZodiacData.ChineseLabels.branchNames
        }
        txvZodiac.text = String.format(
            "%s%s",
            LocalStrings.localizer.localize("zodiac"),
            branches[palacesView.elreVanCore.yearBranch!!]
        )

        txvFiveElement.text =
            String.format("%s%s", LocalStrings.localizer.localize("five_element"), palacesView.elreVanCore.elementName)

        // Calendar.MONTH counts from 0 and is passed on unchanged.
        val currentDate = Calendar.getInstance()
        val y = currentDate.get(Calendar.YEAR)
        val m = currentDate.get(Calendar.MONTH)
        val d = currentDate.get(Calendar.DAY_OF_MONTH)
        val lunar = h.a.a.a.a.e.a(y, m, d)
        val currentYear = lunar.get(h.a.a.a.a.e.LUNAR_YEAR)

        // Age counts inclusively: if the LUNAR_YEAR value equals birthYear the result is 1, and
        // one year later it is 2.
        txvAge.text =
            String.format("%s%s", LocalStrings.localizer.localize("age"), (currentYear - palacesView.elreVanCore.birthYear!! + 1).toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // 200 is the request code for this result; a cancelled result or any other code leaves the
        // screen unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val item = result?.getSerializableExtra("info") as InfoItem

            // The stored month counts from 1, the calendar's from 0.
            val birthDate = h.a.a.a.a.e.a(item.year!!, item.month!! - 1, item.day!!)
            // Must run before the name is set, because isSaved = true clears and hides the name
            // view.
            showBirthInfo(birthDate, item.hour!!, item.gender!!, true)

            txvName.text = item.username
            txvName.visibility = View.VISIBLE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 100 matches the code used by hasStoragePermission; only the first result is checked,
        // since only one permission is requested.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveScreenshot()
        }
    }

    override fun onResume() {
        super.onResume()

        // check expiry
        val now = Date()
        val date = Prefs.accessor.getFirstLaunchDate()
        // The limit is one day in milliseconds, 86,400,000. A missing first-launch date counts as
        // 0, so the elapsed time is measured from the epoch and the alert is shown.
        if ((now.time - (date?.time ?: 0L)) > 1000 * 60 * 60 * 24) {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setMessage(LocalStrings.localizer.localize("expiry"))
            builder.setCancelable(true)
            builder.setPositiveButton(LocalStrings.localizer.localize("ok"), ExpiryClickListener(this))

            // The dialog is built once and reused; the isShowing check keeps repeated resumes from
            // showing it twice.
            if (expiryAlert == null) {
                expiryAlert = builder.create()
            }

            if (!expiryAlert!!.isShowing) {
                expiryAlert!!.show()
            }
        }
    }

    /**
     * Shows the chart view for the stored language, hides the other, points palacesView at the
     * shown one, relabels its palaces, then redraws any stored birth info in the new language.
     */
    private fun applyLanguage() {
        palacesView = if (Prefs.accessor.getLanguage() == "en") {
            findViewById<View>(R.id.palacesView_en).visibility = View.VISIBLE
            findViewById<View>(R.id.palacesView_zh).visibility = View.GONE
            btnLanguage.setText(R.string.language_en)
            findViewById(R.id.palacesView_en)
        } else {
            findViewById<View>(R.id.palacesView_en).visibility = View.GONE
            findViewById<View>(R.id.palacesView_zh).visibility = View.VISIBLE
            btnLanguage.setText(R.string.language_zh)
            findViewById(R.id.palacesView_zh)
        }

        palacesView.setDirectionVisible(useAltLayout)

        // localize
        var idx = 0
        // Each palace gets the branch name at its index; null entries and indexes past the end of
        // the name list are skipped, but idx still advances so later palaces keep their positions.
        palacesView.palaceList?.forEach { p: PalaceView? ->
            if (idx < ZodiacData.helper.branchNames.size && p != null) {
                p.setEarth(ZodiacData.helper.branchNames[idx])
            }
            idx++
        }

        val d = calendar
        val n = hourRange
        val g = gender

        if (d != null && n != null && g != null) {
            showBirthInfo(d, n, g, false)
        }
    }

    /**
     * Draws lytMain at its current size into a bitmap and writes it as a PNG. Android Q and later
     * go through MediaStore; older versions write a file and then register it. Any exception,
     * including rethrown write failures, is caught and printed, so the toast is skipped.
     */
    fun saveScreenshot() {
        try {
            val bitmap = lytMain.createBitmap()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = buildImageValues()

                // Goes under Pictures/ElreVan in shared storage.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/ElreVan")
                // IS_PENDING keeps the entry hidden from other apps until the bytes are written.
                // If writing fails, the entry is deleted and no toast is shown.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)
                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                if (uri != null) {
                    val outputStream = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        try {
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                throw java.io.IOException("screenshot not written")
                            }
                        } catch (e: java.lang.Exception) {
                            contentResolver.delete(uri, null, null)
                            throw e
                        } finally {
                            outputStream.close()
                        }
                    }

                    contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                    contentResolver.update(uri, contentValues, null, null)
                }
            } else {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "ElreVan"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                // Named by the current time in milliseconds, as "<millis>.png".
                val fileName = System.currentTimeMillis().toString() + ".png"
                val file = File(dir, fileName)
                // The stream is closed in finally; if compressing fails the partial file is
                // deleted before the error is rethrown.
                val outputStream: OutputStream = FileOutputStream(file)
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        throw java.io.IOException("screenshot not written")
                    }
                } catch (e: java.lang.Exception) {
                    file.delete()
                    throw e
                } finally {
                    outputStream.close()
                }

                if (file.absolutePath != "") {
                    val values = buildImageValues()
                    // The DATA column carries the file path, which registers the written file with
                    // the media store.
                    values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }

            }
            Toast.makeText(this, LocalStrings.localizer.localize("screenshot_taken"), Toast.LENGTH_LONG).show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so the same clock value is divided
     * by 1000 only for the first.
     */
    private fun buildImageValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        return values
    }

    companion object {

        @JvmStatic
        fun hasStoragePermission(activity: MainActivity): Boolean {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                return true
            } else {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 100
                )
            }
            return false
        }

        @JvmStatic
        fun toggleSaveDialog(activity: MainActivity) {
            if (activity.dialogSaveInfo.isShowing) {
                activity.dialogSaveInfo.dismiss()
            } else {
                activity.dialogSaveInfo.show()
                activity.dialogSaveInfo.nameEdit.setText("")
                activity.dialogSaveInfo.nameEdit.error = null
                activity.dialogSaveInfo.instructionView.text = LocalStrings.localizer.localize("save_info")
                activity.dialogSaveInfo.nameEdit.hint = LocalStrings.localizer.localize("input_name")
                activity.dialogSaveInfo.okButton.text = LocalStrings.localizer.localize("ok")
                activity.dialogSaveInfo.cancelButton.text = LocalStrings.localizer.localize("cancel")
            }
        }

        @JvmStatic
        fun reapplyLanguage(activity: MainActivity) {
            activity.applyLanguage()
        }

        @JvmStatic
        fun getPalacesView(activity: MainActivity): PalacesView {
            return activity.palacesView
        }
    }
}

/**
 * Draws the view into a new ARGB_8888 bitmap of its current size; a view with zero width or height
 * makes Bitmap.createBitmap throw, which saveScreenshot catches.
 */
private fun View.createBitmap(): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
