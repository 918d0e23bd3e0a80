// Stand-in for Firebase Cloud Firestore's class mapper: stored values and objects, converted both ways by field name.
package com.google.firebase.firestore

import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.concurrent.ConcurrentHashMap

internal object Mapper {
    private val propertiesByClass = ConcurrentHashMap<Class<*>, List<Pair<Field, String>>>()

    /** A value as stored: whole numbers as Long, fractions as Double, maps and lists copied, objects as maps. */
    fun encode(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is FieldValue -> value
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Double, is Float -> (value as Number).toDouble()
        is Char, is Enum<*> -> value.toString()
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = encode(v) } }
        is Iterable<*> -> value.mapTo(ArrayList()) { encode(it) }
        is Array<*> -> value.mapTo(ArrayList()) { encode(it) }
        else -> LinkedHashMap<String, Any?>().also { m ->
            for ((field, key) in properties(value.javaClass)) m[key] = encode(field.get(value))
        }
    }

    /** A copy whose maps and lists are fresh and mutable. */
    fun deepCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = deepCopy(v) } }
        is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) }
        else -> value
    }

    /** A new instance from its no-arg constructor; keys that are present overwrite the defaults. */
    fun <T> toObject(data: Map<String, Any?>, type: Class<T>): T {
        val constructor = try {
            type.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${type.name} does not define a no-argument constructor.")
        }
        constructor.isAccessible = true
        val obj = constructor.newInstance()
        for ((field, key) in properties(type)) {
            // A stored null or an unconvertible value leaves the field at its default here, while
            // the real mapper writes null for a stored null and throws on a type mismatch.
            val converted = data[key]?.let { convert(it, field.genericType) } ?: continue
            field.set(obj, converted)
        }
        return obj
    }

    // The stored value as the field's type, or null when it cannot be (the field then keeps its default).
    @Suppress("UNCHECKED_CAST")
    private fun convert(value: Any, type: Type): Any? {
        val raw = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is WildcardType -> return convert(value, type.upperBounds[0])
            else -> return deepCopy(value)
        }
        fun argument(i: Int): Type = (type as? ParameterizedType)?.actualTypeArguments?.get(i) ?: Any::class.java
        return when {
            raw == Any::class.java -> deepCopy(value)
            raw == String::class.java -> value as? String
            raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType -> value as? Boolean
            value is Number && (raw.isPrimitive || Number::class.java.isAssignableFrom(raw)) -> number(value, raw)
            Collection::class.java.isAssignableFrom(raw) -> (value as? List<*>)?.let { list ->
                val items = list.map { item -> item?.let { convert(it, argument(0)) } }
                if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
            }
            Map::class.java.isAssignableFrom(raw) -> (value as? Map<*, *>)?.let { map ->
                LinkedHashMap<String, Any?>().also { m -> map.forEach { (k, v) -> m[k.toString()] = v?.let { convert(it, argument(1)) } } }
            }
            raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == value }
            value is Map<*, *> -> toObject(value as Map<String, Any?>, raw)
            raw.isInstance(value) -> value
            else -> null
        }
    }

    private fun number(n: Number, raw: Class<*>): Any? = when (raw) {
        // Out-of-range values wrap here (3_000_000_000 becomes -1_294_967_296), while the real
        // mapper throws for values outside the 32-bit range.
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> n.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> n.toLong()
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> n.toDouble()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> n.toFloat()
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> n.toShort()
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> n.toByte()
        else -> n.takeIf { raw.isInstance(it) }
    }

    // Instance fields of the class and its superclasses, each with its key.
    private fun properties(type: Class<*>): List<Pair<Field, String>> = propertiesByClass.getOrPut(type) {
        // Private fields without accessors are mapped too, unlike the real mapper, which reads
        // only public fields, getters and setters.
        generateSequence(type) { it.superclass }
            .takeWhile { it != Any::class.java }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !it.isSynthetic && !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
            .onEach { it.isAccessible = true }
            .map { it to keyOf(it) }
            .toList()
    }

    // The field name, unless the field or its getter/setter carries @PropertyName.
    private fun keyOf(field: Field): String {
        field.getAnnotation(PropertyName::class.java)?.let { return it.value }
        val name = field.name
        val capitalized = name.replaceFirstChar { it.uppercaseChar() }
        val isPrefixed = name.length > 2 && name.startsWith("is") && name[2].isUpperCase()
        val accessors = setOf("get$capitalized", "is$capitalized", "set$capitalized", if (isPrefixed) name else "", if (isPrefixed) "set" + name.substring(2) else "")
        return field.declaringClass.declaredMethods
            .filter { it.name in accessors && it.parameterCount <= 1 }
            .firstNotNullOfOrNull { it.getAnnotation(PropertyName::class.java)?.value }
            ?: name
    }
}
