/*
 * Pairs a permission name with whether it is granted. Gson serializes the pair under these field
 * names.
 */
package app.bridge2

import com.google.gson.annotations.SerializedName

data class PermissionData(
    @SerializedName("permissionName")
    val permissionName: String,

    @SerializedName("permissionIsOpen")
    val permissionIsOpen: Boolean
)
