/*
 * Stores HTTP DNS state in one SQLite database through TapDatabase: domain whitelist entries,
 * per-host set units, resolved addresses with their IP lists, and server host lists. getDataBase
 * hands out one shared instance, which opens the database lazily on first use with a file name
 * built from processFlag. Write methods run inside doTransaction and replace rows by first
 * deleting those that match a key and then inserting. Read methods filter with bound QueryParam
 * arguments. Each read and write method catches exceptions, logs a short message and returns an
 * empty or null result instead of throwing.
 */
package com.heytap.httpdns

import android.content.Context

import androidx.annotation.WorkerThread
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.defaultString
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity

import okhttp3.httpdns.IpInfo

class HttpDnsDao(val context: Context, val logger: Logger?, var processFlag: String?) {

    /**
     * The name is fixed on first access, so separate processes can keep separate files:
     * processFlag "push" gives "net_okhttp_v3_push.db", while null or "" gives "net_okhttp_v3.db".
     */
    val dbName by lazy {
        if (processFlag.isNullOrEmpty()) {
            "net_okhttp_v3.db"
        } else {
            "net_okhttp_v3_$processFlag.db"
        }
    }

    /**
     * Lazy, so no file is opened until the first query or transaction. Every entity class that the
     * methods below read or write is registered here under schema version 1.
     */
    val database by lazy {
        TapDatabase(
            context, DbConfig(
                dbName,
                1, arrayOf(
                    DomainUnitEntity::class.java,
                    DomainWhiteEntity::class.java,
                    ServerHostInfo::class.java,
                    IpInfo::class.java,
                    DomainUnitEntity::class.java,
                    AddressInfo::class.java
                )
            )
        )
    }

    /**
     * Builds a SQL string literal for the delete clauses below, which take raw text rather than
     * bound arguments, by doubling embedded quotes: O'Neil becomes 'O''Neil'. A null value becomes
     * 'null', because Kotlin's toString on a null Any? returns "null".
     */
    private fun quote(value: Any?): String = "'" + value.toString().replace("'", "''") + "'"

    companion object {
        @Volatile
        private var DATABASE: HttpDnsDao? = null

        fun getDataBase(
            context: Context,
            logger: Logger? = null,
            processFlag: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            // Double-checked locking on the class object. @Volatile makes the assignment visible
            // to other threads, and the second check stops two racing callers from both building
            // an instance. After the first call, the context, logger and processFlag passed in
            // later calls are ignored.
            if (DATABASE == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (DATABASE == null) {
                        DATABASE = HttpDnsDao(context, logger, processFlag)
                    }
                }
            }
            return DATABASE!!
        }
    }


    /**
     * 更新白名单列表
     */
    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {
        // The delete and the insert run in one transaction. A failure is only logged, so the
        // caller cannot tell whether the list was stored.
        try {
            database.doTransaction { db ->
                db.delete("", DomainWhiteEntity::class.java)
                db.insert(dnList, TYPE_INSERT_REPLACE_ON_CONFLICT)
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }

    }

    /***
     * 获取白名单列表
     */
    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // A null query result and a caught exception both become an empty list, so callers
            // never have to handle null.
            val query = database.query(QueryParam(), DomainWhiteEntity::class.java) ?: emptyList()
            query
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
    }

    /**
     * 根据域名查询对应的set unit
     * @param host
     */
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        return try {
            // The host is passed as a bound argument for "?", unlike the delete clauses, which are
            // built with quote.
            val result = database.query(
                QueryParam(
                    false, null, "host = ?", arrayOf(host)
                ), DomainUnitEntity::class.java
            ) ?: emptyList()
            result
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    /**
     * 清除域名对应的 set unit，aug 不为空时只清除该 aug 的记录
     */
    fun clearDnUnitSet(host: String, aug: String) {
        try {
            database.doTransaction { db ->
                val delSetCnt = if (aug.defaultString().isEmpty()) {
                    db.delete("host = ${quote(host)}", DomainUnitEntity::class.java)
                } else {
                    db.delete(
                        "host=${quote(host)} and aug=${quote(aug)}",
                        DomainUnitEntity::class.java
                    )
                }
                logger?.d("HttpDnsDao", "updateDnUnitSet del $host: $delSetCnt")
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
    }

    /**
     * 更新域名对应的 set unit：先删除旧记录，再插入新记录
     * @param setInfo
     */
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            // The delete follows the same aug rule as clearDnUnitSet, so an update with a
            // non-empty aug replaces only that host+aug pair.
            database.doTransaction { db ->
                val delSetCnt = if (setInfo.aug.defaultString().isEmpty()) {
                    db.delete("host = ${quote(host)}", DomainUnitEntity::class.java)
                } else {
                    db.delete(
                        "host=${quote(host)} and aug=${quote(setInfo.aug)}",
                        DomainUnitEntity::class.java
                    )
                }
                // The log records the delete count and the first insert result, which helps when
                // tracing whether the replace took effect.
                val ls = db.insert(listOf(setInfo), TYPE_INSERT_REPLACE_ON_CONFLICT)
                logger?.d(
                    "HttpDnsDao",
                    "updateDnUnitSet del $setInfo: $delSetCnt and insertRet:${ls?.firstOrNull()}"
                )
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    /**
     * 查询域名对应的地址，并用地址对应的 ip 列表替换其 ipList
     */
    @WorkerThread
    fun queryAddressInfoList(
        host: String,
        dnsType: DnsType,
        carrier: String
    ): AddressInfo? {
        return try {
            // dnsType is stored as its numeric value, so it is converted to a string to bind
            // against the "?" placeholder. Only the first matching address row is used.
            val addressInfo = database.query(
                QueryParam(
                    false,
                    null,
                    "host = ? AND dnsType = ? AND carrier = ?",
                    arrayOf(host, dnsType.value().toString(), carrier)
                ), AddressInfo::class.java
            )?.firstOrNull()
            // The ipList is replaced only when the IP query succeeds. If that query fails and
            // returns null, the address keeps the ipList it was loaded with. If no address row
            // exists, null is returned either way.
            val ipInfoList = queryIpInfoList(host, dnsType, carrier)?.apply {
                addressInfo?.ipList?.clear()
                addressInfo?.ipList?.addAll(this)
            }
            addressInfo
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "queryAddressInfoList sqlite error")
            null
        }
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            // The address row and its IP rows for the same host, carrier and dnsType are replaced
            // together in one transaction, so the stored addresses and IPs change as a pair.
            database.doTransaction { db ->
                db.delete("host = ${quote(addressInfo.host)} AND carrier = ${quote(addressInfo.carrier)} AND dnsType = ${quote(addressInfo.dnsType)}",
                    AddressInfo::class.java)
                db.insert(listOf(addressInfo),TYPE_INSERT_REPLACE_ON_CONFLICT)
                db.delete("host = ${quote(addressInfo.host)} AND carrier = ${quote(addressInfo.carrier)} AND dnsType = ${quote(addressInfo.dnsType)}",
                    IpInfo::class.java)
                db.insert(addressInfo.ipList,TYPE_INSERT_REPLACE_ON_CONFLICT)
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    @WorkerThread
    fun insertOrReplaceIpInfo(ipList:List<IpInfo>) {
        try {
            // Every existing IP row for each host, carrier and dnsType key in the list is deleted
            // before the whole list is inserted. All stored IPs for a touched key are therefore
            // replaced, and a key that repeats in the list is simply deleted again.
            database.doTransaction { db ->
                ipList.forEach { ipInfo ->
                    db.delete(
                        "host = ${quote(ipInfo.host)} AND carrier = ${quote(ipInfo.carrier)} AND dnsType = ${quote(ipInfo.dnsType)}",
                        IpInfo::class.java
                    )
                }
                db.insert(ipList,TYPE_INSERT_REPLACE_ON_CONFLICT)
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
    }

    /**
     * 查询域名、dnsType、运营商对应的 ip 列表，出错时返回 null
     */
    @WorkerThread
    fun queryIpInfoList(
        host: String,
        dnsType: DnsType,
        carrier: String
    ): List<IpInfo>?{
        // Unlike the other list queries, this one returns null on error, not an empty list, and
        // queryAddressInfoList relies on that to keep its stored ipList.
        return try {
            database.query(
                QueryParam(
                    false, null, "host = ? AND dnsType = ? AND carrier = ?",
                    arrayOf(host, dnsType.value().toString(), carrier)
                ), IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "queryIpInfoList sqlite error")
            null
        }
    }

    /**
     * 按 dnsType 查询 ip，并以 host + carrier 分组
     */
    fun queryIpInfoByType(dnsType: DnsType): Map<String, MutableList<IpInfo>> {
        return try {
            val ipInfoList = database.query(
                QueryParam(
                    false, null, "dnsType = ?",
                    arrayOf(dnsType.value().toString())
                ), IpInfo::class.java
            )?.let { ipInfoList1 ->
                val ipInfoMap = mutableMapOf<String, MutableList<IpInfo>>()
                // The grouping key is host and carrier joined with no separator: host "a.com" with
                // carrier "cmcc" gives "a.comcmcc". Rows keep their query order within each group.
                ipInfoList1.forEach {
                    val key = it.host + it.carrier
                    var existIpInfoList = ipInfoMap[key]
                    if (existIpInfoList == null) {
                        existIpInfoList = mutableListOf()
                        ipInfoMap[key] = existIpInfoList
                    }
                    existIpInfoList.add(it)
                }
                ipInfoMap
            } ?: emptyMap()
            ipInfoList
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }
    /******************************************ServerHostInfo related methods *********************************************/

    @WorkerThread
    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            // An empty QueryParam applies no filter and returns every stored server host. The
            // result is null on error.
            database.query(
                QueryParam(),
                ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "queryServerHostList sqlite error")
            null
        }
    }

    @WorkerThread
    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        return try {
            // Matches on presetHost, the same column that updateServerHostList uses to replace a
            // group.
            database.query(
                QueryParam(
                    false, null, "presetHost = ?", arrayOf(host)
                ), ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "queryServerListByHost sqlite error")
            null
        }
    }

    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            database.doTransaction { db ->
                //删除 preset对应的服务host
                db.delete("presetHost = ${quote(presetHost)}", ServerHostInfo::class.java)
                // The caller's objects are changed in place, so every item passed in ends up with
                // the carrier after defaultString, both in the database and in the list the caller
                // still holds.
                for (serverHostinfo in list) {
                    serverHostinfo.carrier = carrier.defaultString()
                }
                db.insert(
                    list, TYPE_INSERT_REPLACE_ON_CONFLICT
                )
                true
            }
        } catch (e: Exception) {
            logger?.v("HttpDnsDao", "updateServerHostList sqlite error")
        }
    }

}
