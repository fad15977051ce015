package app.info

import java.util.Calendar

/**
 * Birth data and the twelve slot entries derived from it.
 */
class Almanac {
    var calendar: Calendar? = null
    var hour: String? = null
    var gender: String? = null
    var yearName: String? = null
    var birthYear: Int? = null
    var lunarMonth: Int? = null
    var lunarYear: Int? = null
    var zodiacName: String? = null
    var elementName: String? = null
    var sign: String? = null
    var solarYear: Int? = null
    var solarMonth: Int? = null
    var solarDay: Int? = null
    var yearIndex: Int? = null
    var yearBranch: Int? = null
    var hourIndex: Int? = null
    var monthStart: Int? = null
    var dayIndex: Int? = null
    var leap: Boolean = false
    var lunarDay: Int? = null

    var palaces: Array<PalaceEntry?> = arrayOfNulls(12)

    /**
     * Data for one of the twelve slots.
     */
    class PalaceEntry {
        var stem: String = ""
        var palaceName: String = ""
        var mainStars: ArrayList<String> = ArrayList()
        var auxStars: ArrayList<String> = ArrayList()
        var daXian: String? = ""
        var year: String? = ""
        var ageNumber: Int? = null
    }

    /**
     * Computes the star positions and fills [palaces] with one entry per slot.
     */
    fun buildChart() {
        val zd = ZodiacData.helper
        val auxCol1 = ZodiacData.cycleTableA
        val pos007 = column(auxCol1, 7, dayIndex!!)
        val auxCol2 = ZodiacData.cycleTableB
        // Row 6 of the first lookup is not a star position; it picks the column of the second
        // table, so the rows must be read in this order.
        val pos008 = column(auxCol2, 8, pos007[6]!!)
        val auxCol3 = ZodiacData.cycleTableC
        val pos004 = ArrayList<Int?>()

        // The first two rows of the third table are indexed by hour, the next two by the
        // zero-based lunar month.
        val hours = arrayOf(hourIndex!!, hourIndex!!, lunarMonth!! - 1, lunarMonth!! - 1)
        for (i in auxCol3.indices) {
            if (i == 4) break
            pos004.add(auxCol3[i][hours[i]])
        }

        // star list for the chart
        val allStars = zd.starGrid
        val fourStars = stringColumn(allStars, 4, yearIndex!!)

        // starting value from the element, direction from year parity and gender
        val elemIdx = ZodiacData.elementIndices[zd.elementNames.indexOf(elementName)]
        val monthParity = yearIndex!! % 2
        // Forward order (parity 1) means "M" with an even yearIndex, or any other gender with an
        // odd one.
        val parity = if (gender == "M") monthParity + 1 else monthParity

        // starting slot, derived from the year branch
        val startA: Int
        // Branches 2, 6 and 10 give 4; 8, 0 and 4 give 11; 5, 9 and 1 give 7; 11, 3 and 7 give 1.
        // Null or any other value gives 0.
        if (yearBranch == null || yearBranch != 2 && yearBranch != 6 && yearBranch != 10) {
            if (yearBranch == null || yearBranch != 8 && yearBranch != 0 && yearBranch != 4) {
                if (yearBranch == null || yearBranch != 5 && yearBranch != 9 && yearBranch != 1) {
                    startA = if (yearBranch == null || yearBranch != 11 && yearBranch != 3 && yearBranch != 7) 0 else 1
                } else {
                    startA = 7
                }
            } else {
                startA = 11
            }
        } else {
            startA = 4
        }

        // fill the almanac arrays
        val ww = arrayOfNulls<String>(12)
        val uu = arrayOfNulls<String>(12)
        val vv = arrayOfNulls<String>(12)
        val tt = arrayOfNulls<String>(12)

        // With startA 0, all four arrays stay null, so every entry gets null daXian and
        // year and no ageNumber.
        if (startA == 4 || startA == 11 || startA == 7 || startA == 1) {
            var aa: Int
            var ss: String

            for (ff in 0 until 12) {
                aa = ff * 10
                if (parity == 1) {
                    aa += elemIdx
                } else {
                    // For example, elemIdx 3 at ff 2 gives 23 going forward and (3 - 20 + 120) %
                    // 120 = 103 going backward.
                    aa = (elemIdx - aa + 120) % 120
                }
                ss = ""
                for (gg in 0 until 6) {
                    ss = ss + "," + (gg * 12 + ff + 1)
                }
                // For ff 0 this yields "1,13,25,37,49,61...".
                ss = ss.substring(1) + "..."

                val hh = if (gender == "M") {
                    (ff + startA) % 12
                } else {
                    (startA - ff + 12) % 12
                }
                // This assumes monthStart is in 0..11; the walk below wraps it only once.
                ww[(monthStart!! + ff) % 12] = aa.toString() + " - " + (aa + 9).toString()
                uu[hh] = ss
            }

            // year for each range, stepping twelve years from the birth year
            // until the age falls inside the range
            var cc: Int? = null
            var dd = 1
            var ee = 0
            while (ee <= 11) {
                var ff: Int
                if (parity == 1) {
                    ff = monthStart!! + ee
                    if (ff > 11) ff -= 12
                } else {
                    ff = monthStart!! - ee
                    if (ff < 0) ff += 12
                }
                // This parses back the "low - high" text written above, so both formats must
                // match.
                val gg = ww[ff]!!.split(" - ").map { it.toInt() }
                val hh = gg[0]
                val ii = gg[1]
                if (cc == null) {
                    cc = dd * 12 + birthYear!!
                    dd++
                }
                // Age in that year, counted from 1. For a birth year of 1990, the first candidate
                // is 2002, at age 13.
                val jj = cc - birthYear!! + 1
                var kk: Int
                if (jj in hh..ii) {
                    kk = cc
                    // When the age fits this range, the candidate is used up and the next slot
                    // gets one twelve years later. Otherwise the same year carries on to the next
                    // slot.
                    cc = null
                } else {
                    kk = cc
                }
                vv[ff] = kk.toString()
                ee++
            }

            // position of each slot counted from two before monthStart
            var offset = monthStart!! - 2
            // The slot two before monthStart gets 0. For example, monthStart 1 gives offset 11, so
            // tt[11] is "0" and tt[0] is "1".
            if (offset < 0) offset += 12
            for (ii in 0 until 12) {
                var jj = ii - offset
                if (jj < 0) jj += 12
                tt[ii] = jj.toString()
            }
        }

        val tableData = arrayOf(ww, uu, vv, tt)
        val sectD1 = tableData[0]
        val sectD3 = tableData[2]
        val sectD4 = tableData[3]

        // populate each palace entry
        for (jj in 0..11) {
            val mainStarList = ArrayList<String>()
            val auxStarList = ArrayList<String>()

            // collect omens
            for (mm in 0..5) {
                if (pos007[mm] != null && pos007[mm] == jj) {
                    mainStarList.add(zd.starNames[mm] + ";" + getTranslationLabel(zd.starNames[mm], fourStars))
                }
            }
            for (mm in 0..7) {
                if (pos008[mm] != null && pos008[mm] == jj) {
                    mainStarList.add(zd.starNames[mm + 6] + ";" + getTranslationLabel(zd.starNames[mm + 6], fourStars))
                }
            }
            for (mm in 0..3) {
                if (pos004[mm] != null && pos004[mm] == jj) {
                    val midStars = if (zd.isEnglish) ZodiacData.EnglishLabels.auxStarNames else ZodiacData.ChineseLabels.auxStarNames
                    auxStarList.add(midStars[mm] + ";" + getTranslationLabel(midStars[mm], fourStars))
                }
            }

            // construct the entry
            val entry = PalaceEntry()
            // For yearIndex 3, slot 0 gives (6 + 2) % 10 = 8.
            val yearVal = if (jj < 2) jj + 2 else jj
            entry.stem = zd.stemNames[(yearIndex!! % 5 * 2 + yearVal % 10) % 10]
            // the branch name for this slot is looked up but not kept
            zd.branchNames[jj]
            val palaceArr = if (zd.isEnglish) ZodiacData.EnglishLabels.palaceNames else ZodiacData.ChineseLabels.palaceNames
            // The slot equal to monthStart always gets the first palace name.
            entry.palaceName = palaceArr[(12 - monthStart!! + jj) % 12]
            entry.mainStars.addAll(mainStarList)
            entry.auxStars.addAll(auxStarList)
            entry.daXian = sectD1[jj]
            entry.year = sectD3[jj]
            sectD4[jj]?.toInt()?.also { entry.ageNumber = it }

            palaces[jj] = entry
        }
    }

    /**
     * Look up the translatable label for a given star in the current list.
     */
    fun getTranslationLabel(key: String?, current: ArrayList<String>): String {
        var result = ""
        val index = current.indexOf(key)
        // The star's position in the list of at most four picks the label. A star not in the list
        // gets "".
        if (index >= 0) result = ZodiacData.helper.transformationNames[index]
        return result
    }

    /**
     * Column of the star grid for the given index, limited to the first four rows.
     */
    fun parseStars(ii: Int): ArrayList<String> {
        return stringColumn(ZodiacData.helper.starGrid, 4, ii)
    }

    /**
     * Extract a column of integers from the aux table.
     */
    fun column(list: Array<Array<Int?>>, num: Int, dx: Int): ArrayList<Int?> {
        val result = ArrayList<Int?>()
        for (kk in list.indices) {
            // Reads at most num rows, fewer if the table is shorter. dx must be valid in each row
            // it reads.
            if (kk == num) break
            result.add(list[kk][dx])
        }
        return result
    }

    /**
     * Extract a column of strings from the star grid.
     */
    fun stringColumn(list: Array<Array<String>>, num: Int, dx: Int): ArrayList<String> {
        val result = ArrayList<String>()
        for (kk in list.indices) {
            if (kk == num) break
            result.add(list[kk][dx])
        }
        return result
    }
}
