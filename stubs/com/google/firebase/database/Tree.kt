// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase.kt): the values of its tree and their mapping
// to and from the app's objects, by Firebase's rules: a node is a String, Long, Double, Boolean or a map of child
// nodes (a list is stored as a map keyed "0", "1"...; a null or empty value is no node); an object's properties are
// its fields by name, and an object read back is made with its no-argument constructor, keys it lacks being skipped.
package com.google.firebase.database

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.TreeMap

internal object Tree {
    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as strings. */
    private val keyOrder = compareBy<String>({ it.toIntOrNull() == null }, { it.toIntOrNull() ?: 0 }, { it })

    fun node(): MutableMap<String, Any> = TreeMap(keyOrder)

    fun node(children: Map<*, *>): MutableMap<String, Any> = node().also { node ->
        children.forEach { (k, v) -> if (v != null) node[k as String] = v }
    }

    /** The tree value an object is written as. */
    fun fromObject(value: Any?): Any? = when (value) {
        null, is String, is Boolean -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Float, is Double -> (value as Number).toDouble()
        is Enum<*> -> value.name
        is Map<*, *> -> children(value.entries.map { (k, v) ->
            (k as? String ?: throw DatabaseException("Only Maps with String keys are supported, but found a key of ${k?.javaClass}")) to v
        })
        is Collection<*> -> children(value.mapIndexed { i, v -> i.toString() to v })
        is Array<*> -> children(value.mapIndexed { i, v -> i.toString() to v })
        else -> children(fields(value.javaClass).map { it.name to it.get(value) })
    }

    private fun children(entries: List<Pair<String, Any?>>): Any? =
        node().also { node -> entries.forEach { (k, v) -> fromObject(v)?.let { node[k] = it } } }.ifEmpty { null }

    /** The object of [type] that a tree value is read as. */
    fun toObject(value: Any?, type: Type): Any? {
        if (value == null) return null
        if (type is WildcardType) return toObject(value, type.upperBounds[0])
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            return when {
                Map::class.java.isAssignableFrom(raw) ->
                    LinkedHashMap<String, Any?>().also { map -> asMap(value, type).forEach { (k, v) -> map[k as String] = toObject(v, type.actualTypeArguments[1]) } }
                Collection::class.java.isAssignableFrom(raw) ->
                    ArrayList<Any?>().also { list -> asMap(value, type).values.forEach { list.add(toObject(it, type.actualTypeArguments[0])) } }
                else -> toObject(value, raw)
            }
        }
        val cls = type as Class<*>
        return when {
            cls == String::class.java -> value as? String ?: mismatch(value, cls)
            cls == Boolean::class.javaPrimitiveType || cls == Boolean::class.javaObjectType -> value as? Boolean ?: mismatch(value, cls)
            // A number outside the Int range wraps here; Firebase throws a DatabaseException for
            // it instead.
            cls == Int::class.javaPrimitiveType || cls == Int::class.javaObjectType -> (value as? Number ?: mismatch(value, cls)).toInt()
            cls == Long::class.javaPrimitiveType || cls == Long::class.javaObjectType -> (value as? Number ?: mismatch(value, cls)).toLong()
            cls == Double::class.javaPrimitiveType || cls == Double::class.javaObjectType -> (value as? Number ?: mismatch(value, cls)).toDouble()
            cls == Float::class.javaPrimitiveType || cls == Float::class.javaObjectType -> (value as? Number ?: mismatch(value, cls)).toFloat()
            cls == Any::class.java -> plain(value)
            cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: mismatch(value, cls)
            Map::class.java.isAssignableFrom(cls) -> LinkedHashMap(asMap(value, cls).mapValues { plain(it.value) })
            Collection::class.java.isAssignableFrom(cls) -> ArrayList(asMap(value, cls).values.map { plain(it) })
            else -> bean(asMap(value, cls), cls)
        }
    }

    private fun bean(map: Map<*, *>, cls: Class<*>): Any {
        val constructor = try {
            cls.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw DatabaseException("Class ${cls.name} does not define a no-argument constructor.")
        }
        val target = constructor.newInstance()
        val fields = fields(cls).associateBy { it.name }
        map.forEach { (k, v) -> fields[k]?.let { field -> field.set(target, toObject(v, field.genericType)) } }
        return target
    }

    /** A tree value as plain maps and values, for a target that names no type. */
    private fun plain(value: Any?): Any? =
        if (value is Map<*, *>) LinkedHashMap<String, Any?>().also { map -> value.forEach { (k, v) -> map[k as String] = plain(v) } } else value

    private fun asMap(value: Any, type: Type) = value as? Map<*, *> ?: mismatch(value, type)

    private fun mismatch(value: Any, type: Type): Nothing =
        throw DatabaseException("Failed to convert a value of type ${value.javaClass.name} to $type")

    /** The properties of [cls] and its superclasses: their instance fields (not Kotlin's delegate fields), made writable. */
    private fun fields(cls: Class<*>): List<Field> =
        generateSequence(cls) { it.superclass }.takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic && '$' !in it.name }
            .onEach { it.isAccessible = true }
            .toList()
}
