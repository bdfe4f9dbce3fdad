// Stand-in for the database library's entity parser: maps an entity class to a table named after the class, with one
// column per persistable field (String, numbers, Boolean, ByteArray; static and transient fields are left out) and an
// "_id" INTEGER PRIMARY KEY AUTOINCREMENT column.
package com.oplus.nearx.database.annotation.parse

import android.content.ContentValues
import java.lang.reflect.Field
import java.lang.reflect.Modifier

interface IDbAnnotationParser {
    fun initDbConfig(classes: Array<out Class<*>>)
    fun getCreateSql(): Array<String>?
    fun getUpdateSql(oldVersion: Int): Array<String>?
    fun getDbTableName(clazz: Class<*>): String
}

class DbAnnotationParser : IDbAnnotationParser {
    private var classes: List<Class<*>> = emptyList()

    override fun initDbConfig(classes: Array<out Class<*>>) {
        this.classes = classes.distinct()
    }

    override fun getCreateSql(): Array<String> = classes.map { createSql(it) }.toTypedArray()

    /** Tables only ever gain entities between versions, so an upgrade creates the missing ones. */
    override fun getUpdateSql(oldVersion: Int): Array<String> =
        classes.map { createSql(it).replaceFirst("CREATE TABLE", "CREATE TABLE IF NOT EXISTS") }.toTypedArray()

    override fun getDbTableName(clazz: Class<*>): String = clazz.simpleName

    private fun createSql(clazz: Class<*>): String {
        val cols = columns(clazz).filter { it.name != ID }.joinToString("") { ", ${it.name} ${sqlType(it.type)}" }
        return "CREATE TABLE ${getDbTableName(clazz)} ($ID INTEGER PRIMARY KEY AUTOINCREMENT$cols)"
    }

    companion object {
        const val ID = "_id"

        private val cache = HashMap<Class<*>, List<Field>>()

        @JvmStatic
        fun columns(clazz: Class<*>): List<Field> = synchronized(cache) {
            cache.getOrPut(clazz) {
                generateSequence(clazz) { it.superclass }.takeWhile { it != Any::class.java }
                    .flatMap { it.declaredFields.asSequence() }
                    .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && sqlType(it.type) != null }
                    .distinctBy { it.name }
                    .onEach { it.isAccessible = true }
                    .toList()
            }
        }

        private fun sqlType(type: Class<*>): String? = when (type) {
            String::class.java -> "TEXT"
            Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
            Short::class.javaPrimitiveType, Short::class.javaObjectType, Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
            Double::class.javaPrimitiveType, Double::class.javaObjectType, Float::class.javaPrimitiveType, Float::class.javaObjectType -> "REAL"
            ByteArray::class.java -> "BLOB"
            else -> null
        }

        /** The entity's fields as column values; an unset (0 or null) "_id" is left for the database to assign. */
        @JvmStatic
        fun toContentValues(entity: Any): ContentValues = ContentValues().apply {
            for (f in columns(entity.javaClass)) {
                when (val v = f.get(entity)) {
                    null -> if (f.name != ID) putNull(f.name)
                    is String -> put(f.name, v)
                    is Boolean -> put(f.name, if (v) 1 else 0)
                    is Double, is Float -> put(f.name, (v as Number).toDouble())
                    is Number -> if (f.name != ID || v.toLong() > 0) put(f.name, v.toLong())
                    is ByteArray -> put(f.name, v)
                }
            }
        }

        /** A new entity (through its no-argument constructor) filled from the row's columns. */
        @JvmStatic
        fun <T> fromContentValues(clazz: Class<T>, values: ContentValues): T {
            val entity = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            for (f in columns(clazz)) {
                val v = values.get(f.name) ?: continue
                f.set(entity, when (f.type) {
                    String::class.java -> v.toString()
                    Int::class.javaPrimitiveType, Int::class.javaObjectType -> (v as Number).toInt()
                    Long::class.javaPrimitiveType, Long::class.javaObjectType -> (v as Number).toLong()
                    Short::class.javaPrimitiveType, Short::class.javaObjectType -> (v as Number).toShort()
                    Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> (v as Number).toByte()
                    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> (v as Number).toInt() != 0
                    Double::class.javaPrimitiveType, Double::class.javaObjectType -> (v as Number).toDouble()
                    Float::class.javaPrimitiveType, Float::class.javaObjectType -> (v as Number).toFloat()
                    else -> v
                })
            }
            return entity
        }
    }
}
