// Stand-in for Firebase Realtime Database (not served on Maven Central): one in-memory tree per process. It starts
// from the JSON file that the system property "openal.database" names (the whole database, as the Firebase console
// exports it), else empty; writes change the tree in memory only. Reads and writes complete at once, and their
// listeners run on the main thread as usual for Tasks.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FirebaseDatabase private constructor(private var root: Any?) {
    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    @Synchronized internal fun read(path: List<String>): Any? = path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    /**
     * Sets the node at [path] to [value] (a tree value; null deletes it), leaving no empty node behind. The maps along
     * the path are replaced, never changed, so a snapshot read earlier keeps its data.
     */
    @Synchronized internal fun write(path: List<String>, value: Any?) {
        root = replace(root, path, value)
    }

    private fun replace(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val children = (node as? Map<*, *>)?.let { Tree.node(it) } ?: Tree.node()
        val child = replace(children[path[0]], path.drop(1), value)
        if (child == null) children.remove(path[0]) else children[path[0]] = child
        return children.ifEmpty { null }
    }

    companion object {
        private val database by lazy { FirebaseDatabase(System.getProperty("openal.database")?.let { load(File(it)) }) }

        @JvmStatic fun getInstance() = database

        private fun load(file: File): Any? = fromJson(JSONObject(file.readText()))

        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> Tree.node().also { node ->
                value.keys().forEach { key -> fromJson(value.get(key))?.let { node[key] = it } }
            }.ifEmpty { null }
            is JSONArray -> Tree.node().also { node ->
                for (i in 0 until value.length()) fromJson(value.get(i))?.let { node[i.toString()] = it }
            }.ifEmpty { null }
            JSONObject.NULL -> null
            is Int, is Long -> (value as Number).toLong()
            is Number -> value.toDouble()
            else -> value
        }
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {
    /** The last part of the path; null for the root. */
    val key: String? get() = path.lastOrNull()

    /**
     * Unlike Firebase, which throws DatabaseException for keys containing '.', '#', '$', '[' or
     * ']', this accepts any key.
     */
    fun child(pathString: String) = DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(this, database.read(path)))

    fun setValue(value: Any?): Task<Void?> {
        database.write(path, Tree.fromObject(value))
        return Tasks.forResult(null)
    }
}

/** The data at [ref] when it was read. */
class DataSnapshot internal constructor(val ref: DatabaseReference, private val value: Any?) {
    val key: String? get() = ref.key

    /** The child nodes, in Firebase's key order. */
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.map { (k, v) -> DataSnapshot(ref.child(k as String), v) } ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = Tree.toObject(value, valueType) as T?
}

class DatabaseException(message: String) : RuntimeException(message)
