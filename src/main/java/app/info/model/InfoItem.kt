package app.info.model

import java.io.Serializable

/**
 * One saved person, a row of table "person": month counts from 1, hour is an entry of
 * ZodiacData.branchNames and gender is "M" or "F".
 */
data class InfoItem(
    val id: Int?,
    val username: String?,
    val year: Int?,
    val month: Int?,
    val day: Int?,
    val hour: String?,
    val gender: String?,
) : Serializable
