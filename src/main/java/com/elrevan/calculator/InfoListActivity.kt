/*
 * Shows saved person records from the local `person` table in a searchable list and returns the
 * tapped record to the caller as the "info" extra with RESULT_OK. Records are held in infoList,
 * which the adapter renders, and each change to that list is followed by notifyDataSetChanged. Row
 * actions from the adapter go through handleItemAction: select finishes with a result, edit opens
 * the calendar dialog pre-filled from the item and records the selection on public fields, and
 * delete removes the row from the database and from the list. Search text filters by username, and
 * clearing or closing the search reloads every record.
 */
package com.elrevan.calculator

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.info.InfoEditListener
import app.info.InfoListAdapter
import app.info.InfoPickListener
import app.info.ZodiacData
import dialogs.CalendarDialog
import dialogs.SaveInfoDialog
import app.info.model.InfoItem
import i.c.a.store.DatabaseHelper
import i.c.a.store.LocalStrings
import unnamed.InfoListCancelListener
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.elrevan.calculator.lite.R
import java.util.Calendar

/**
 * Serves as its own SearchView query and close listener; they are registered in
 * onCreateOptionsMenu, once the menu exists.
 */
class InfoListActivity : AppCompatActivity(), SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private lateinit var lytEmptyState: RelativeLayout
    private lateinit var txvEmpty: TextView

    private lateinit var sevInfo: SearchView

    private lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var dialogInfoPicker: CalendarDialog
    lateinit var dialogSaveInfo: SaveInfoDialog

    @JvmField var openedSwipeLayout: SwipeRevealLayout? = null
    /**
     * Set from the item being edited, together with selectedUsername.
     */
    @JvmField var selectedId: Int? = null
    @JvmField var selectedUsername: String? = null
    @JvmField var selectedDate: Calendar? = null
    @JvmField var selectedHour: String? = null
    @JvmField var selectedGender: String? = null

    /**
     * Built while the activity is constructed, with the activity passed as context; it is used
     * only from onCreate onward.
     */
    @JvmField val dbHelper = DatabaseHelper(this, null)
    /**
     * Only ever changed in place through clear, addAll and remove, because the adapter was built
     * with this instance.
     */
    private val infoList = ArrayList<InfoItem>()
    /**
     * Forwards each row action, together with this activity, to handleItemAction.
     */
    private val recyclerAdapter = InfoListAdapter(infoList) { infoItem, swipeRevealLayout, action ->
        handleItemAction(this, infoItem, swipeRevealLayout, action)
    }

    companion object {
        /**
         * Lives in the companion and takes the activity explicitly, yet it can still reach the
         * activity's private infoList, recyclerAdapter and updateEmptyState, as Kotlin allows.
         */
        private fun handleItemAction(activity: InfoListActivity, infoItem: InfoItem, swipeRevealLayout: SwipeRevealLayout, action: InfoListAdapter.Action) {
            when (action) {
                InfoListAdapter.Action.SELECT -> {
                    val intent = Intent()
                    intent.putExtra("info", infoItem)
                    activity.setResult(RESULT_OK, intent)
                    activity.finish()
                }
                InfoListAdapter.Action.EDIT -> {
                    val dialog = activity.dialogInfoPicker
                    // A second edit tap while the dialog is open closes it; the selection fields
                    // below are still updated in both branches.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    } else {
                        dialog.show()
                        // The dialog opens on the calendar step. The item's date is used only when
                        // year, month and day are all present; otherwise initCalendar is called.
                        dialog.showState(CalendarDialog.State.CALENDAR_STATE)
                        val year = infoItem.year
                        val month = infoItem.month
                        val day = infoItem.day
                        if (year != null && month != null && day != null) {
                            dialog.setDate(year, month, day)
                        } else {
                            dialog.initCalendar()
                        }
                        val hour = infoItem.hour
                        if (hour != null) {
                            val hours = ZodiacData.helper.getBranchHourNames()
                            // The picker shows twelve slots, 0 to 11. Its labels come from
                            // getBranchHourNames, but the stored hour is matched against
                            // ZodiacData.branchNames.
                            dialog.hourPicker.displayedValues = hours
                            dialog.hourPicker.minValue = 0
                            dialog.hourPicker.maxValue = 11
                            // First matching branch, or the first entry when none matches
                            var defIndex = 0
                            // For example, an hour equal to branchNames[3] selects slot 3 in the
                            // picker.
                            for ((index, s) in ZodiacData.branchNames.withIndex()) {
                                if (hour == s) {
                                    defIndex = index
                                    break
                                }
                            }
                            dialog.hourPicker.value = defIndex
                        } else {
                            dialog.initHourPicker()
                        }
                        val gender = infoItem.gender
                        if (gender != null) {
                            val genders = if (ZodiacData.helper.isEnglish) ZodiacData.EnglishLabels.genderNames
                                          else ZodiacData.ChineseLabels.genderNames
                            // Labels follow the helper's language flag, and the picker is limited
                            // to the two indices 0 and 1.
                            dialog.genderPicker.displayedValues = genders
                            dialog.genderPicker.minValue = 0
                            dialog.genderPicker.maxValue = 1
                            // Only "M" maps to index 0; any other stored value, including an
                            // unexpected one, maps to 1.
                            dialog.genderPicker.value = if (gender == "M") 0 else 1
                        } else {
                            dialog.initGenderPicker()
                        }
                        // The button labels are localized again each time the dialog opens through
                        // this path.
                        dialog.calendarNextButton.text = LocalStrings.localizer.localize("next")
                        dialog.hourNextButton.text = LocalStrings.localizer.localize("next")
                        dialog.hourPreviousButton.text = LocalStrings.localizer.localize("previous")
                        dialog.genderNextButton.text = LocalStrings.localizer.localize("next")
                        dialog.genderPreviousButton.text = LocalStrings.localizer.localize("previous")
                    }
                    activity.selectedId = infoItem.id
                    activity.selectedUsername = infoItem.username
                    activity.openedSwipeLayout = swipeRevealLayout
                }
                InfoListAdapter.Action.DELETE -> {
                    // Deletes by _id through a bound argument, then closes the writable handle
                    // before the in-memory list is touched.
                    val db = activity.dbHelper.writableDatabase
                    db.delete("person", "_id=?", arrayOf(infoItem.id.toString()))
                    db.close()
                    // Removes the first element equal to infoItem, so the row disappears without
                    // reloading from the database.
                    activity.infoList.remove(infoItem)
                    activity.recyclerAdapter.notifyDataSetChanged()
                    // Refreshed here because deleting the last row must reveal the empty-state
                    // layout.
                    activity.updateEmptyState()
                    Toast.makeText(activity, LocalStrings.localizer.localize("info_deleted"), Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_list)

        // Loaded before the adapter is attached and before updateEmptyState runs, so the first
        // layout and the empty view reflect the stored data.
        infoList.addAll(dbHelper.loadPersons())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = LocalStrings.localizer.localize("saved_info_list")

        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_info).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = recyclerAdapter
        }

        lytEmptyState = findViewById(R.id.lyt_empty_state)
        txvEmpty = findViewById(R.id.txv_empty)
        updateEmptyState()

        dialogInfoPicker = CalendarDialog(this)
        dialogInfoPicker.setCancelable(true)
        dialogInfoPicker.setCanceledOnTouchOutside(true)
        // Both dialogs share one cancel-listener class; its first argument is 0 here and 1 for the
        // save dialog.
        dialogInfoPicker.setOnCancelListener(InfoListCancelListener(0, this))
        dialogInfoPicker.listener = InfoPickListener(this)

        dialogSaveInfo = SaveInfoDialog(this)
        dialogSaveInfo.setCancelable(true)
        dialogSaveInfo.setCanceledOnTouchOutside(true)
        dialogSaveInfo.setOnCancelListener(InfoListCancelListener(1, this))
        dialogSaveInfo.listener = InfoEditListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_info_list, menu)
        // sevInfo is initialized only here, so it cannot be used before the options menu has been
        // created.
        sevInfo = menu.findItem(R.id.mni_search).actionView as SearchView
        sevInfo.setOnQueryTextListener(this)
        sevInfo.setOnCloseListener(this)
        sevInfo.queryHint = LocalStrings.localizer.localize("search_hint")
        return true
    }

    /**
     * The Up button ends the activity with RESULT_CANCELED and an empty Intent, so the caller
     * receives no "info" extra.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
        setResult(RESULT_CANCELED, Intent())
        finish()
        true
    } else super.onOptionsItemSelected(item)

    private fun updateEmptyState() {
        // Visible only when the list is empty; the localized text is reassigned on every call.
        lytEmptyState.visibility = if (infoList.size == 0) View.VISIBLE else View.GONE
        txvEmpty.text = LocalStrings.localizer.localize("list_empty_state")
    }

    /**
     * Public so that code holding the activity can refresh the list; it reloads every stored
     * person and discards any search filter.
     */
    fun reloadInfoList() {
        infoList.clear()
        infoList.addAll(dbHelper.loadPersons())
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun searchInfo(query: String) {
        // An empty query does nothing here; both query callbacks send empty text to reloadInfoList
        // instead.
        if (query != "") {
            infoList.clear()
            val db = dbHelper.readableDatabase
            // Matches the text anywhere in the username, so "an" finds both "Anna" and "Jane";
            // SQLite's LIKE ignores ASCII case by default.
            val cursor = db.rawQuery("SELECT * FROM person WHERE username LIKE ?", arrayOf("%$query%"))
            val items = ArrayList<InfoItem>()
            if (cursor.count > 0) {
                // The first row is read after moveToFirst, and the loop below reads the rest; both
                // build the same InfoItem from the named columns.
                cursor.moveToFirst()
                items.add(InfoItem(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("username")),
                    cursor.getInt(cursor.getColumnIndex("year")),
                    cursor.getInt(cursor.getColumnIndex("month")),
                    cursor.getInt(cursor.getColumnIndex("day")),
                    cursor.getString(cursor.getColumnIndex("hour")),
                    cursor.getString(cursor.getColumnIndex("gender")),
                ))
                while (cursor.moveToNext()) {
                    items.add(InfoItem(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("username")),
                        cursor.getInt(cursor.getColumnIndex("year")),
                        cursor.getInt(cursor.getColumnIndex("month")),
                        cursor.getInt(cursor.getColumnIndex("day")),
                        cursor.getString(cursor.getColumnIndex("hour")),
                        cursor.getString(cursor.getColumnIndex("gender")),
                    ))
                }
            }
            cursor.close()
            infoList.addAll(items)
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Returning false leaves the SearchView to do its default submit handling.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query == null || query == "") {
            reloadInfoList()
        } else {
            searchInfo(query)
        }
        return false
    }

    /**
     * Runs a database search on every text change, and returns to the full list when the text is
     * cleared.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText == null || newText == "") {
            reloadInfoList()
        } else {
            searchInfo(newText)
        }
        return false
    }

    /**
     * Returning false lets the SearchView do its default close handling after the full list is
     * restored.
     */
    override fun onClose(): Boolean {
        reloadInfoList()
        return false
    }

}
