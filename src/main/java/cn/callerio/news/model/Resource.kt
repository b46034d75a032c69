/*
 * Maps resource records to and from a content provider table through the DbData contract. uri and
 * selection name the table and its projected columns, and contentValues builds a row for writing.
 * getLists queries rows back into Resource objects, and sourceId comes back null because it is
 * never stored.
 */
package cn.callerio.news.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import cn.callerio.news.service.db.DbData
import cn.callerio.news.service.db.MyTable
import com.component.common.utils.DeviceScreenUtils

data class Resource(val appId: String?,// 资源所属项目
                    val name: String?,// 名字
                    val url: String?,// 下载地址
                    val version: String?,// 版本号
                    val sourceId: String?// 跟ID 无关
) : DbData<Resource> {

    override val uri: Uri
        get() = MyTable.RESOURCE_URI

    override val selection: Array<String>
        get() = MyTable.RESOURCE_SELECTION

    override val contentValues: ContentValues
        get() {
            val values = ContentValues()
            values.put("appId", appId)
            values.put("name", name)
            values.put("url", url)
            values.put("version", version)
            return values
        }

    override fun getLists(where: String?, whereArgs: Array<String>?, order: String?): ArrayList<Resource>? {
        var c: Cursor? = null
        var list: ArrayList<Resource>? = null
        try {
            // selection is passed as the projection, so the reads below depend on its column
            // order.
            c = DeviceScreenUtils.getAppResolver().query(uri, selection, where, whereArgs, order)
            if (c == null) {
                return null
            }
            list = ArrayList<Resource>()
            while (c.moveToNext()) {
                // Columns are read by index, so selection must list appId, name, url and version
                // as its first four entries in this order.
                val appId = c.getString(0)
                val name = c.getString(1)
                val url = c.getString(2)
                val version = c.getString(3)
                list.add(Resource(appId, name, url, version, null))
            }
            return list
        } catch (e: Exception) {
            // rows read before the failure are still returned
        } finally {
            c?.close()
        }
        // This is reached only after an exception, and list is still null if the failure came
        // before it was created.
        return list
    }
}
