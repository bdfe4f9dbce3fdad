// Stand-in for the database library's DbConfig: file name, schema version and entity classes of one database.
package com.oplus.nearx.database

class DbConfig @JvmOverloads constructor(
    val dbName: String,
    version: Int = 1,
    entities: Array<out Class<*>> = emptyArray(),
    val mainIOCheck: Boolean = false
) {
    val dbVersion = version
    val dbTableClasses: Array<out Class<*>> = entities
}
