/*
 * Bundles many unrelated roles in one class: the constructor sets the tag a and fills the untyped
 * slots b and c, and each method casts b and c to the types its role needs, so a method works only
 * on instances built by the matching constructor. Roles include a grouped linked map (S0 adds, K0
 * and T0 remove), a cached key-digest generator, billing and ad event loggers, a dependency query,
 * a header setter, an XML constraint-set reader, a protobuf extension writer, a last-request cache
 * for a bitmap loader, media event forwarding through M0, and type queries delegated to co.g_2.
 */
package com.google.android.gms.internal.atv_ads_framework

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.util.Xml
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.internal.ads.lb_2
import com.google.android.gms.internal.play_billing.N1_2
import com.google.android.gms.internal.play_billing.P1_2
import com.google.android.gms.internal.play_billing.S1_2
import com.google.android.gms.internal.play_billing.W1_2
import com.google.android.gms.internal.play_billing.d2_2
import com.google.android.gms.internal.play_billing.g2_2
import com.google.android.gms.internal.play_billing.h2_2
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.xmlpull.v1.XmlPullParserException

class p0_2 : C5.y_2, G6.e_2, com.bumptech.glide.load.data.d_2, co.b_2, G5.m, z7.g_2,
    R4.b_2, R4.l, f3.D_2, X2.j_2, Nl.q_2, Vp.g_2, Q2.a_2 {

    // Variant tag set by the constructors; toString depends on it.
    @JvmField
    val a: Int

    /**
     * First untyped slot, typed only by the constructor that filled it: for example the list head
     * for grouped-map instances, the W1_2 context for billing loggers, the database for query
     * instances, or the extension iterator for the extension writer.
     */
    @JvmField
    var b: Any? = null

    /**
     * Second untyped slot, the partner of b: for example the key-to-entry map for grouped-map
     * instances, the logger for billing instances, the last request for the bitmap-loader wrapper,
     * or the current extension entry for V0. Some constructors leave it null.
     */
    @JvmField
    var c: Any? = null

    /**
     * The second argument goes into c and the third into b, the reverse of the four-argument
     * constructor below.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        a = kind
        c = second
        b = first
    }

    /**
     * The flag is not stored; only the tag, b and c are set.
     */
    constructor(kind: Int, first: Any?, flag: Boolean, second: Any?) {
        a = kind
        b = first
        c = second
    }

    /**
     * The flag is not stored, and b and c stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        a = kind
    }

    /**
     * Builds the billing event logger: c holds a C5.A_2 wrapper around a transport named
     * PLAY_BILLING_LIBRARY with proto encoding, and b holds the W1_2 that X0, Z0, b1, c1 and d1
     * stamp into every event they log.
     */
    constructor(context: Context, billingContext: W1_2) {
        a = 3
        val logger = C5.A_2(0)
        // A failure while setting up the transport runtime is swallowed and logger.b is set to
        // true instead, so this constructor does not throw from this block.
        try {
            k6.r_2.b(context)
            logger.c = k6.r_2.a().c(i6.a_2.e).a("PLAY_BILLING_LIBRARY", h6.c_2("proto"), g9.d_2(2))
        } catch (e: Throwable) {
            logger.b = true
        }
        c = logger
        b = billingContext
    }

    /**
     * Used by W0 and by Y0 and a1: Y0 reads the context from c, and a1 reads the transport factory
     * from b.
     */
    constructor(context: Context, transportFactory: k6.p_2) {
        a = 0
        c = context
        b = transportFactory
    }

    /**
     * Used by i0: b may map type constructors to counterparts and may be null, and c is the
     * equality check tried before that map.
     */
    constructor(matchingConstructors: HashMap<*, *>?, equalityAxioms: co.c_2) {
        a = 16
        b = matchingConstructors
        c = equalityAxioms
    }

    /**
     * Fills b and c according to the tag. Tag 14 gives N0 its digest cache in b and its container
     * pool in c. Every tag other than 13, 14, 19 and 23 gets a head entry with a null key in b and
     * an empty key-to-entry map in c, which K0, S0, T0 and toString depend on.
     */
    constructor(kind: Int) {
        a = kind
        when (kind) {
            13 -> {
                b = AtomicLong()
                c = AtomicLong()
            }
            14 -> {
                b = F6.z_2(1000L, 1)
                c = d6.d_2.a(10, ul.c_2(12))
            }
            19 -> {
                b = AtomicInteger()
                c = AtomicInteger()
            }
            // c stays null here, so the first O0 call builds its snapshot.
            23 -> {
                b = HashMap<Any?, Any?>()
            }
            else -> {
                // The head anchors a circular list. T0 and toString stop when their walk reaches
                // the head again.
                b = J5.c_2(null)
                c = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Both branches keep the database in b. They differ only in the number passed to R4.c_2 when
     * building c.
     */
    constructor(database: WorkDatabase_Impl, kind: Int) {
        a = kind
        when (kind) {
            21 -> {
                b = database
                c = R4.c_2(database, 3)
            }
            else -> {
                b = database
                c = R4.c_2(database, 0)
            }
        }
    }

    /**
     * Q and j0 later remember the most recent request in c, so c starts out null.
     */
    constructor(bitmapLoader: S2.h_2) {
        a = 29
        b = bitmapLoader
    }

    constructor(status: Bk.p0_2, value: Any?) {
        a = 2
        kotlin.jvm.internal.s_2.j(status, "status")
        b = status
        c = value
    }

    /**
     * The map in c is wrapped so that each single call on it is synchronized.
     */
    constructor(source: x9.b_2) {
        a = 9
        c = Collections.synchronizedMap(HashMap<Any?, Any?>())
        b = source
    }

    /**
     * The third map is not stored.
     */
    constructor(source: t8.q_2, second: HashMap<*, *>?, unused: HashMap<*, *>?) {
        a = 5
        b = source
        c = second
    }

    /**
     * c starts as a CryptoInfo.Pattern created with zero encrypted and zero skipped blocks.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        a = 24
        b = cryptoInfo
        c = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * J0 prefixes every signature with the class name kept in b and stores the result in the map
     * held by the builder in c.
     */
    constructor(signatureBuilder: Cn.q_2, className: String) {
        a = 4
        c = signatureBuilder
        b = className
    }

    /**
     * Positions on the first extension entry. b keeps the iterator and c the current entry. When
     * there are no extensions c stays null, which V0 treats as nothing to write.
     */
    constructor(message: Ln.n_2) {
        a = 15
        val extensions = message.a
        val iterator = (extensions.a.entries as Ln.J_2).iterator()
        b = iterator
        if (iterator.hasNext()) {
            c = iterator.next() as Map.Entry<*, *>
        }
    }

    override fun A(type: fo.d_2): Boolean = type is Cn.h_2

    override fun A0(type: fo.e_2, status: fo.b_2): bo.A_2? = co.g_2.j(type, status)

    override fun B(typeParameter: bo.n_2): bo.A_2? = co.g_2.Q(typeParameter)

    override fun B0(typeConstructor: fo.g_2): Boolean = co.g_2.y(typeConstructor)

    /**
     * When co.g_2.f finds a type parameter for the type and co.g_2.Q gives a representative for
     * it, that representative is returned. If either step gives null, the input type comes back
     * unchanged.
     */
    override fun C(type: fo.e_2): fo.e_2 {
        val typeParameter = co.g_2.f(type)
        if (typeParameter != null) {
            val representative = co.g_2.Q(typeParameter)
            if (representative != null) {
                return representative
            }
        }
        return type
    }

    override fun C0(options: G5.j_2): G5.c_2 = G5.c_2.TRANSFORMED

    override fun D(type: fo.e_2): Boolean = co.g_2.B(type)

    override fun D0(lowerBound: fo.e_2, upperBound: fo.e_2): bo.c0_2 = co.g_2.m(this, lowerBound, upperBound)

    /**
     * True when the two bounds computed by k0 and X map to different results under co.g_2.W.
     */
    override fun E(type: fo.d_2): Boolean = co.g_2.W(k0(type)) != co.g_2.W(X(type))

    override fun E0(type: On.b_2): bo.P_2 = co.g_2.T(type)

    override fun F(typeConstructor: fo.g_2): Collection<*> = co.g_2.V(typeConstructor)

    override fun F0(type: fo.e_2, typeConstructor: fo.g_2) {}

    override fun G0(type: fo.d_2): bo.F_2? = co.g_2.i(type)

    override fun H(typeConstructor: fo.g_2): Int = co.g_2.R(typeConstructor)

    /**
     * Like every media callback here, this one sends the window index and period id through M0 and
     * drops the event when M0 returns null. Otherwise it posts a task carrying the translated pair
     * to (c as U2.e0_2).j.
     */
    override fun H0(windowIndex: Int, mediaPeriodId: f3.z_2?, state: Int) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(Q2.j_2(this, pair, state, 1))
        }
    }

    override fun I(type: fo.e_2): fo.f_2 = co.g_2.d(type)

    override fun I0(type: fo.e_2) {
        co.g_2.L(type)
    }

    override fun J(type: fo.d_2): bo.A_2? = co.g_2.h(type)

    /**
     * Runs the caller's block on a fresh Cn.p_2 builder. It then joins the collected parameter
     * descriptors with an empty separator, wraps them in parentheses after the method name and
     * appends the return descriptor. A return descriptor longer than one character goes through
     * Q2.c_2.l with "L" and ';', and a one-character one is used as is. The class name from b and
     * a dot go in front, and the qualifiers are recorded under that string.
     */
    fun J0(name: String, descriptorSuffix: String, block: Wm.l) {
        val signatures = (c as Cn.q_2).a as MutableMap<Any?, Any?>
        val builder = Cn.p_2(this, name, descriptorSuffix)
        block.e(builder)
        val parameters = builder.c
        val parameterTypes = ArrayList<Any?>(Im.r_2.m1(parameters))
        for (parameter in parameters) {
            parameterTypes.add((parameter as Hm.s_2<*, *>).c() as String)
        }
        val returnType = builder.d.c() as String
        val methodName = builder.a
        val jvmDescriptor = StringBuilder().append(methodName).append('(')
            .append(Im.r_2.s1(parameterTypes, "", null, null, Dn.r_2.a, 30))
            .append(')').append(if (returnType.length > 1) Q2.c_2.l("L", ';', returnType) else returnType)
            .toString()
        val internalName = b as String
        val signature = "$internalName.$jvmDescriptor"
        val returnQualifiers = builder.d.d() as Cn.t_2
        // Parameter qualifiers are collected in the same order as the parameter descriptors, so
        // position i in both lists describes the same parameter.
        val parameterQualifiers = ArrayList<Any?>(Im.r_2.m1(parameters))
        for (parameter in parameters) {
            parameterQualifiers.add((parameter as Hm.s_2<*, *>).d() as Cn.t_2)
        }
        val entry = Hm.z_2.a(signature, Cn.n_2(returnQualifiers, parameterQualifiers, builder.b))
        // A later call that produces the same signature replaces the earlier entry, because the
        // map keeps one value per key.
        signatures.put(entry.c(), entry.d())
    }

    override fun K(type: fo.d_2): bo.r_2? = co.g_2.g(type)

    // Moves the key's entry to the front of the list and takes its most recently added value.
    fun K0(key: J5.h_2): Any? {
        val keyToEntry = c as HashMap<Any?, Any?>
        var entry = keyToEntry[key] as J5.c_2?
        if (entry == null) {
            entry = J5.c_2(key)
            keyToEntry[key] = entry
        } else {
            // For an existing entry the map keeps its original key, and key.a() is called on the
            // key that was passed in.
            key.a()
        }
        // Links are d for the previous entry and c for the next. The entry is first unlinked from
        // its neighbours and then spliced in directly after the head, so head.c becomes this
        // entry.
        val previous = entry.d
        previous.c = entry.c
        entry.c.d = previous
        val head = b as J5.c_2
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry
        // The value added last is removed first, so values under one key come back in reverse
        // order. An entry with no values stays in the list and yields null. Example: after S0(k,
        // x) and S0(k, y), K0(k) returns y and the next call returns x.
        val values = entry.b
        val size = values?.size ?: 0
        return if (size > 0) {
            entry.b.removeAt(size - 1)
        } else {
            null
        }
    }

    /**
     * Uses the simple type when co.g_2.h gives one, and otherwise uses the lower bound from k0.
     */
    override fun L(type: fo.d_2): bo.L_2 {
        val simpleType = co.g_2.h(type)
        return co.g_2.W(simpleType ?: k0(type))
    }

    /**
     * Returns the work_spec_id of every row whose prerequisite_id equals the argument, or an empty
     * list when none match. database.d() is called before the query runs. The finally block closes
     * the cursor and releases the statement even when reading a row throws.
     */
    fun L0(prerequisiteId: String): List<String?> {
        val query = o4.A_2.e("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        query.B(1, prerequisiteId)
        val database: o4.w_2 = b as WorkDatabase_Impl
        database.d()
        val cursor = s4.b_2.c(database, query, false, null)
        return try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            result
        } finally {
            cursor.close()
            query.m()
        }
    }

    /**
     * When send is false, cached reports are deleted, controller.q is completed with null and the
     * task from h7.d_2.s(null) is returned. When send is true, the data-collection object in
     * controller.b is signalled, and F9.c_2 is chained onto the task in b on the controller's
     * executor.
     */
    override fun M(value: Any?): z7.q_2 {
        val send = value as Boolean
        val controller = c as P8.o_2
        return if (!send) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = P8.o_2.r
            // Only files accepted by the filter P8.o_2.r are deleted from this directory. The
            // three file-store directories below are cleared through V8.a_2.a.
            for (file in V8.c_2.o((controller.g.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val fileStore = (controller.m.b as V8.a_2).b
            V8.a_2.a(V8.c_2.o((fileStore.e as File).listFiles()))
            V8.a_2.a(V8.c_2.o((fileStore.f as File).listFiles()))
            V8.a_2.a(V8.c_2.o((fileStore.g as File).listFiles()))
            controller.q.d(null)
            h7.d_2.s(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val dataCollection = controller.b
            if (!send) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (dataCollection.L as z7.i_2).d(null)
            val executor = controller.e.a
            val continuation = F9.c_2(this, 22)
            (b as z7.q_2).l(executor, continuation)
        }
    }

    /**
     * Converts a child window and period into the parent's terms. The window index is shifted by
     * holder.d. A non-null period id is kept only if holder.c holds a period with the same d, and
     * its a is then replaced by the pair (holder.b, old a). Example: holder.d = 3 and window 2
     * give 5. A null period id stays null. When no period matches, the result is null and the
     * caller drops the event.
     */
    fun M0(windowIndex: Int, mediaPeriodId: f3.z_2?): Pair<Int, f3.z_2?>? {
        val holder = b as U2.d0_2
        var childPeriodId: f3.z_2? = null
        if (mediaPeriodId != null) {
            var index = 0
            while (index < holder.c.size) {
                if ((holder.c[index] as f3.z_2).d == mediaPeriodId.d) {
                    U2.k0_2.n
                    childPeriodId = mediaPeriodId.a(Pair.create(holder.b, mediaPeriodId.a))
                    break
                }
                index++
            }
            if (childPeriodId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.d, childPeriodId)
    }

    override fun N(type: bo.P_2): bo.c0_2 = co.g_2.r(type)

    // Returns the hex digest of the key, cached by key.
    fun N0(key: G5.g_2): String {
        val cache = b as F6.z_2
        // The cache is locked only for the lookup and the store, not while hashing. Two threads
        // that miss on the same key may therefore both compute a digest and both store it.
        val cached = synchronized(cache) {
            cache.a(key) as String?
        }
        val safeKey = cached ?: run {
            val pool = c as lb_2
            val container = pool.d() as K5.i_2
            try {
                // key.a writes the key into the container's digest, and the digest result is then
                // turned into hex text.
                key.a(container.a)
                val digest = container.a.digest()
                val hexChars = c6.l.b
                // hexChars is a shared buffer, so it stays locked while it is filled and copied
                // into a new String. Each byte fills two characters. Example: byte 0xAB gives
                // value -85, the high index (value and 0xff) ushr 4 is 10 and the low index value
                // and 0xf is 11.
                synchronized(hexChars) {
                    for (index in digest.indices) {
                        val value = digest[index].toInt()
                        val position = index * 2
                        val digits = c6.l.a
                        hexChars[position] = digits[(value and 0xff) ushr 4]
                        hexChars[position + 1] = digits[value and 0xf]
                    }
                    String(hexChars)
                }
            } finally {
                // The container goes back to the pool even if hashing throws.
                pool.a(container)
            }
        }
        synchronized(cache) {
            cache.d(key, safeKey)
        }
        return safeKey
    }

    override fun O(type: bo.P_2): fo.i_2 = co.g_2.t(type)

    /**
     * Builds an unmodifiable copy of the map in b on the first call and returns that same snapshot
     * afterwards, so later changes to b do not show. The lock makes concurrent first calls build
     * only one snapshot.
     */
    @Synchronized
    fun O0(): Map<*, *> {
        if (c == null) {
            c = Collections.unmodifiableMap(HashMap(b as HashMap<Any?, Any?>))
        }
        return c as Map<*, *>
    }

    /**
     * An index outside 0 until the argument count yields null instead of reaching co.g_2.p.
     */
    override fun P(type: fo.e_2, index: Int): bo.P_2? {
        if (index >= 0 && index < co.g_2.c(type)) {
            return co.g_2.p(type, index)
        }
        return null
    }

    /**
     * Validates the name and the value, then replaces every existing pair whose name matches
     * ignoring case. The value is stored trimmed.
     */
    fun P0(name: String, value: String?) {
        val headers = c as Ek.e_2
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        for (index in 0 until name.length) {
            val ch = name[index]
            // Only characters from 0x20 to 0x7e pass, so tab and other control characters are
            // rejected.
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US, "Unexpected char %#04x at %d in header name: %s", ch.code, index, name
                    )
                )
            }
        }
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        for (index in 0 until value.length) {
            val ch = value[index]
            if (ch <= '\u001f' || ch >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US, "Unexpected char %#04x at %d in header value: %s", ch.code, index, value
                    )
                )
            }
        }
        // Drops every existing name/value pair with this name before adding the new one.
        val namesAndValues = headers.a
        // The list alternates name and value. Two removals at index drop one pair, and index -= 2
        // cancels the following += 2 so the element that moved into index is checked too. Example:
        // [A,1,B,2,a,3] with name "a" becomes [B,2] before a and the trimmed value are appended.
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String?, ignoreCase = true)) {
                namesAndValues.removeAt(index)
                namesAndValues.removeAt(index)
                index -= 2
            }
            index += 2
        }
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    /**
     * Returns the same future when the uri matches the previous request. Otherwise it asks the
     * loader in b and remembers the new uri and future in c, so only the latest request is reused.
     */
    override fun Q(uri: Uri): k8.x_2 {
        val last = c as j7.e_2?
        if (last != null) {
            val lastUri = last.c as Uri?
            if (lastUri != null && lastUri == uri) {
                val future = (c as j7.e_2).d as k8.x_2
                Q2.b_2.l(future)
                return future
            }
        }
        val future = (b as S2.h_2).Q(uri)
        c = j7.e_2(uri, future)
        return future
    }

    /**
     * Code 0 posts the success task with result.a to the executor in c, and any other code posts
     * the failure task carrying that code.
     */
    fun Q0(result: S1.g_2) {
        val code = result.b
        val executor = c as S1.l
        val callback = b as V6.i_2
        if (code == 0) {
            executor.execute(B6.d_2(22, callback, result.a))
        } else {
            executor.execute(S1.a_2(callback, code, 0))
        }
    }

    override fun R(type: fo.e_2): fo.c_2? = co.g_2.e(this, type)

    /**
     * Uses the first attribute named id. The part after '/' is looked up as an id resource. When
     * that gives -1, everything after the first character is parsed as an integer, and a value of
     * one character only logs an error and keeps -1. The parser is then walked until the
     * constraintset end tag, and the filled F1.q_2 is stored in the SparseArray in c under the id.
     */
    fun R0(context: Context, parser: XmlResourceParser) {
        val constraintSet = F1.q_2()
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName == null || attributeValue == null || "id" != attributeName) {
                continue
            }
            var identifier = if (attributeValue.contains("/")) {
                val idName = attributeValue.substring(attributeValue.indexOf('/') + 1)
                context.resources.getIdentifier(idName, "id", context.packageName)
            } else {
                -1
            }
            if (identifier == -1) {
                if (attributeValue.length > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1))
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                }
            }
            try {
                var eventType = parser.eventType
                var constraint: F1.l? = null
                // 0 = start document, 1 = end document, 2 = start tag, 3 = end tag
                while (eventType != 1) {
                    if (eventType == 0) {
                        parser.name
                    } else if (eventType == 2) {
                        // Constraint and ConstraintOverride differ only in the flag passed to
                        // F1.q_2.d. Guideline also sets d.a to true, and Barrier sets d.h0 to 1.
                        val tagType = when (parser.name) {
                            "Constraint" -> 0
                            "ConstraintOverride" -> 1
                            "Guideline" -> 2
                            "Barrier" -> 3
                            "PropertySet" -> 4
                            "Transform" -> 5
                            "Layout" -> 6
                            "Motion" -> 7
                            "CustomAttribute" -> 8
                            "CustomMethod" -> 9
                            else -> -1
                        }
                        when (tagType) {
                            0 -> constraint = F1.q_2.d(context, Xml.asAttributeSet(parser), false)
                            1 -> constraint = F1.q_2.d(context, Xml.asAttributeSet(parser), true)
                            2 -> {
                                val guideline = F1.q_2.d(context, Xml.asAttributeSet(parser), false)
                                guideline.d.a = true
                                constraint = guideline
                            }
                            3 -> {
                                val barrier = F1.q_2.d(context, Xml.asAttributeSet(parser), false)
                                barrier.d.h0 = 1
                                constraint = barrier
                            }
                            // Tags 4 to 9 fill one section of the constraint currently open and
                            // throw when no Constraint, ConstraintOverride, Guideline or Barrier
                            // start tag is open.
                            4 -> {
                                if (constraint == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                constraint.b.a(context, Xml.asAttributeSet(parser))
                            }
                            5 -> {
                                if (constraint == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                constraint.e.a(context, Xml.asAttributeSet(parser))
                            }
                            6 -> {
                                if (constraint == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                constraint.d.a(context, Xml.asAttributeSet(parser))
                            }
                            7 -> {
                                if (constraint == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                constraint.c.a(context, Xml.asAttributeSet(parser))
                            }
                            8, 9 -> {
                                if (constraint == null) {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                F1.c_2.a(context, parser, constraint.f)
                            }
                            else -> {}
                        }
                    } else if (eventType == 3) {
                        // End tags are matched ignoring case. Closing constraintset ends the walk.
                        // Closing a constraint, constraintoverride or guideline files the
                        // constraint under its own a and clears it, so later child tags need a new
                        // start tag.
                        val tagType = when (parser.name.lowercase(Locale.ROOT)) {
                            "guideline" -> 3
                            "constraint" -> 1
                            "constraintoverride" -> 2
                            "constraintset" -> 0
                            else -> -1
                        }
                        if (tagType == 0) {
                            break
                        }
                        if (tagType == 1 || tagType == 2 || tagType == 3) {
                            constraintSet.c.put(constraint!!.a, constraint)
                            constraint = null
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            } catch (e: IOException) {
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            }
            (c as SparseArray<Any?>).put(identifier, constraintSet)
            break
        }
    }

    override fun S(first: fo.e_2, second: fo.e_2): Boolean = co.g_2.w(first, second)

    // Appends the value to the key's entry, adding a new entry at the back of the list if needed.
    fun S0(key: J5.h_2, value: Any?) {
        val keyToEntry = c as HashMap<Any?, Any?>
        var entry = keyToEntry[key] as J5.c_2?
        if (entry == null) {
            entry = J5.c_2(key)
            entry.d = entry
            val head = b as J5.c_2
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            keyToEntry[key] = entry
        } else {
            key.a()
        }
        // The value list is created the first time a value is added for the entry.
        if (entry.b == null) {
            entry.b = ArrayList<Any?>()
        }
        // Values for one key pile up at the end of the list, which is where K0 and T0 remove from.
        entry.b.add(value)
    }

    override fun T(type: fo.e_2): Boolean = co.g_2.F(type)

    // Removes a value from the least recently used entry, dropping entries that have run empty.
    fun T0(): Any? {
        // Starts at head.d, the back of the list, where S0 puts new keys. K0 moves a key it is
        // asked for to the front, so keys that K0 has not touched are tried first.
        val head = b as J5.c_2
        var last = head.d
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.b
            val size = values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = last.b.removeAt(size - 1)
            }
            // A non-null value is returned at once. Otherwise the entry is treated as spent.
            if (removed != null) {
                return removed
            }
            // The spent entry is unlinked, removed from the map and has key.a() called on it. The
            // walk then continues with the previous entry, whose link is still held in last.d.
            val previous = last.d
            previous.c = last.c
            last.c.d = previous
            val keyToEntry = c as HashMap<Any?, Any?>
            val key = last.a
            keyToEntry.remove(key)
            key.a()
            last = last.d
        }
    }

    /**
     * True when co.g_2.G holds for the constructor found by L and co.g_2.H does not hold for the
     * type.
     */
    override fun U(type: fo.e_2): Boolean = co.g_2.G(L(type)) && !co.g_2.H(type)

    /**
     * Appends the suffix to the name's string form. It then wraps a Dn.q_2 built from that string,
     * together with this, in a D9.z_2.
     */
    fun U0(name: Kn.g_2, suffix: String): D9.z_2 {
        val asString = name.b()
        val className = asString + suffix
        val signatureBuilder = Dn.q_2(className)
        return D9.z_2(this, signatureBuilder)
    }

    override fun V(type: fo.d_2): bo.c0_2 = co.g_2.P(type)

    // Writes every pending extension whose field number is below the limit.
    fun V0(fieldNumberLimit: Int, output: H3.g_2) {
        while (true) {
            val next = c as Map.Entry<*, *>?
            if (next == null || (next.key as Ln.o_2).a >= fieldNumberLimit) {
                return
            }
            val descriptor = (c as Map.Entry<*, *>).key as Ln.o_2
            val value = (c as Map.Entry<*, *>).value
            Ln.j_2.c
            val fieldType = descriptor.b
            val repeated = descriptor.c
            val number = descriptor.a
            // Group fields are written between tags of wire types 3 and 4 around the group's own
            // output. Other fields write the tag for their type's wire type and then the value. A
            // repeated field does this once per list element.
            if (repeated) {
                for (element in value as List<*>) {
                    if (fieldType == Ln.S_2.GROUP) {
                        val group = element as Ln.x_2
                        output.x(number, 3)
                        group.f(output)
                        output.x(number, 4)
                        continue
                    }
                    output.x(number, fieldType.getWireType())
                    Ln.j_2.k(output, fieldType, element)
                }
            } else if (fieldType == Ln.S_2.GROUP) {
                val group = value as Ln.x_2
                output.x(number, 3)
                group.f(output)
                output.x(number, 4)
            } else {
                output.x(number, fieldType.getWireType())
                Ln.j_2.k(output, fieldType, value)
            }
            // After writing, c moves to the next entry, or becomes null once the iterator is
            // exhausted.
            val iterator = b as Iterator<*>
            if (iterator.hasNext()) {
                c = iterator.next() as Map.Entry<*, *>
                continue
            }
            c = null
        }
    }

    override fun W(type: fo.e_2, nullable: Boolean): bo.A_2 = co.g_2.Z(type, nullable)

    /**
     * Returns the upper bound from co.g_2.Y when the type is flexible and has one, and otherwise
     * the simple type. The !! throws when co.g_2.h gives null.
     */
    override fun X(type: fo.d_2): bo.A_2 {
        val flexibleType = co.g_2.g(type)
        if (flexibleType != null) {
            val upperBound = co.g_2.Y(flexibleType)
            if (upperBound != null) {
                return upperBound
            }
        }
        return co.g_2.h(type)!!
    }

    /**
     * Each billing log method builds a fresh d2_2, stamps it with the W1_2 from b, sets the event
     * and hands the result to the logger in c. Any Throwable is logged under BillingLogger instead
     * of being thrown. X0, Z0 and d1 return early on a null event, while b1 and c1 pass null on to
     * the setter.
     */
    fun X0(event: N1_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = d2_2.t()
            builder.f(b as W1_2)
            builder.e()
            d2_2.n(builder.b as d2_2, event)
            (c as C5.A_2).f(builder.c() as d2_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.n0_2.g("BillingLogger", e, "Unable to log.")
        }
    }

    /**
     * Type arguments come either from a type, read through co.g_2.p, or from an fo.a_2 list, read
     * by index. Any other kind of argument list throws. c0 splits on the same two kinds.
     */
    override fun Y(arguments: fo.f_2, index: Int): bo.P_2 {
        return if (arguments is fo.e_2) {
            co.g_2.p(arguments, index)
        } else if (arguments is fo.a_2) {
            arguments.get(index) as bo.P_2
        } else {
            throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
        }
    }

    /**
     * Builds a d_2 event from the context in c, sets the message on it and sends it through a1.
     */
    fun Y0(message: G0_2) {
        val builder = kotlin.jvm.internal.t_2.E(c as Context)
        builder.d()
        d_2.o(builder.b as d_2, message)
        a1(builder.b() as d_2)
    }

    override fun Z(type: fo.e_2): Boolean {
        val simpleType = co.g_2.h(type)
        return (if (simpleType != null) co.g_2.e(this, simpleType) else null) != null
    }

    fun Z0(event: P1_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = d2_2.t()
            builder.f(b as W1_2)
            builder.e()
            d2_2.o(builder.b as d2_2, event)
            (c as C5.A_2).f(builder.c() as d2_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.n0_2.g("BillingLogger", e, "Unable to log.")
        }
    }

    /**
     * Always returns true after F6.M_2.j has been called with the context in c, the string in b
     * and the url.
     */
    override fun a(url: String): Boolean {
        F6.M_2.l
        B6.q_2.B.c
        F6.M_2.j(c as Context, b as String, url)
        return true
    }

    override fun a0(type: fo.d_2, index: Int): bo.P_2 = co.g_2.p(type, index)

    /**
     * Sends the event on a transport named TV_ADS_LIB with proto encoding, using the factory in b,
     * the transformer X_2.a and h6.d_2.DEFAULT.
     */
    fun a1(event: d_2) {
        val encoding = h6.c_2("proto")
        val transformer = X_2.a
        (b as k6.p_2).a("TV_ADS_LIB", encoding, transformer)
            .k(h6.a_2(event, h6.d_2.DEFAULT, null), k6.q_2(0))
    }

    override fun b(windowIndex: Int, mediaPeriodId: f3.z_2?) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.Z_2(this, pair, 0))
        }
    }

    /**
     * An empty list throws and a single type is returned unchanged. If any type is an error type,
     * the result is an error type naming the whole list. Without bo.r_2 types only the lower
     * bounds are intersected. Otherwise the lower bounds and the bo.c_2.E upper bounds are each
     * intersected and joined with bo.c_2.f.
     */
    override fun b0(types: ArrayList<*>): bo.c0_2 {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size == 1) {
            return Im.r_2.J0(types) as bo.c0_2
        }
        val lowerBounds = ArrayList<Any?>(Im.r_2.m1(types))
        var hasErrorType = false
        var hasFlexibleType = false
        for (item in types) {
            val type = item as bo.c0_2
            hasErrorType = hasErrorType || bo.c_2.k(type)
            val lowerBound: bo.A_2 = when (type) {
                is bo.A_2 -> type
                is bo.r_2 -> {
                    hasFlexibleType = true
                    type.b
                }
                else -> throw NoWhenBranchMatchedException()
            }
            lowerBounds.add(lowerBound)
        }
        if (hasErrorType) {
            return eo.l.c(eo.k_2.INTERSECTION_OF_ERROR_TYPES, types.toString())
        }
        val intersector = co.u_2.a
        if (!hasFlexibleType) {
            return intersector.b(lowerBounds)
        }
        val upperBounds = ArrayList<Any?>(Im.r_2.m1(types))
        for (item in types) {
            upperBounds.add(bo.c_2.E(item as bo.c0_2))
        }
        return bo.c_2.f(intersector.b(lowerBounds), intersector.b(upperBounds))
    }

    fun b1(event: S1_2?) {
        try {
            val builder = d2_2.t()
            builder.f(b as W1_2)
            builder.e()
            d2_2.p(builder.b as d2_2, event)
            val log = builder.c() as d2_2
            (c as C5.A_2).f(log)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.n0_2.g("BillingLogger", e, "Unable to log.")
        }
    }

    /**
     * Swaps the disposable stored in the reference in b for the new one.
     */
    override fun c(disposable: Pl.b_2) {
        Sl.a_2.replace(b as Yl.i_2, disposable)
    }

    override fun c0(arguments: fo.f_2): Int {
        return if (arguments is fo.e_2) {
            co.g_2.c(arguments)
        } else if (arguments is fo.a_2) {
            arguments.size
        } else {
            throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
        }
    }

    fun c1(event: g2_2?) {
        try {
            val logger = c as C5.A_2
            val builder = d2_2.t()
            builder.f(b as W1_2)
            builder.e()
            d2_2.r(builder.b as d2_2, event)
            logger.f(builder.c() as d2_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.n0_2.g("BillingLogger", e, "Unable to log.")
        }
    }

    override fun d(windowIndex: Int, mediaPeriodId: f3.z_2?, mediaLoadData: f3.v_2) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.Y_2(this, pair, mediaLoadData, 0))
        }
    }

    override fun d0(type: fo.e_2): Boolean = co.g_2.D(co.g_2.W(type))

    fun d1(event: h2_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = d2_2.t()
            builder.f(b as W1_2)
            builder.e()
            d2_2.s(builder.b as d2_2, event)
            (c as C5.A_2).f(builder.c() as d2_2)
        } catch (e: Throwable) {
            com.google.android.gms.internal.play_billing.n0_2.g("BillingLogger", e, "Unable to log.")
        }
    }

    override fun e(type: fo.c_2): co.i_2 = co.g_2.X(type)

    /**
     * True when the type has a simple type and co.g_2.f finds something for it.
     */
    override fun e0(type: fo.d_2): Boolean {
        val simpleType = co.g_2.h(type)
        return (if (simpleType != null) co.g_2.f(simpleType) else null) != null
    }

    override fun f(typeConstructor: fo.g_2, index: Int): mn.b0_2 = co.g_2.q(typeConstructor, index)

    /**
     * Acts only while the load in b is still the generator's current one, so results from older
     * loads are ignored. Non-null data that strategy.a accepts for fetcher.c() is kept in
     * generator.e, and the generator asks to switch to the source service. Any other data,
     * including null, goes straight to the callback with the generator's key L.
     */
    override fun f0(data: Any?) {
        val generator = c as I5.G_2
        val loadData = b as M5.s_2
        val current = generator.t
        if (current != null && current === loadData) {
            val strategy = generator.a.p
            if (data != null && strategy.a(loadData.c.c())) {
                generator.e = data
                generator.b.l(I5.l.SWITCH_TO_SOURCE_SERVICE)
            } else {
                val callback = generator.b
                val sourceKey = loadData.a
                val fetcher = loadData.c
                callback.c(sourceKey, data, fetcher, fetcher.c(), generator.L)
            }
        }
    }

    override fun g(
        windowIndex: Int, mediaPeriodId: f3.z_2?, loadEventInfo: f3.q_2, mediaLoadData: f3.v_2
    ) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.a0_2(this, pair, loadEventInfo, mediaLoadData, 1))
        }
    }

    override fun g0(type: fo.e_2): bo.L_2 = co.g_2.W(type)

    override fun h(windowIndex: Int, mediaPeriodId: f3.z_2?, mediaLoadData: f3.v_2) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.Y_2(this, pair, mediaLoadData, 1))
        }
    }

    override fun h0(argument: bo.P_2): Boolean = co.g_2.K(argument)

    override fun i(parameter: mn.b0_2, typeConstructor: fo.g_2): Boolean = co.g_2.v(parameter, typeConstructor)

    /**
     * Constructors are equal if co.g_2.b says so or the check in c says so. Failing both, they are
     * equal if the map in b maps either one to the other. A null map skips that last test.
     */
    override fun i0(first: fo.g_2, second: fo.g_2): Boolean {
        require(first is bo.L_2)
        require(second is bo.L_2)
        if (!co.g_2.b(first, second)) {
            if (!(c as co.c_2).a(first, second)) {
                val matchingConstructors = b as HashMap<Any?, Any?>?
                if (matchingConstructors != null) {
                    val firstMatch = matchingConstructors[first] as bo.L_2?
                    val secondMatch = matchingConstructors[second] as bo.L_2?
                    if (firstMatch != null && firstMatch == second || secondMatch != null && secondMatch == first) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    override fun j(type: fo.d_2) {
        co.g_2.g(type)
    }

    /**
     * Same as Q, but byte arrays are compared by content with Arrays.equals, not by reference.
     */
    override fun j0(data: ByteArray): k8.x_2 {
        val last = c as j7.e_2?
        if (last != null) {
            val lastData = last.b as ByteArray?
            if (lastData != null && Arrays.equals(lastData, data)) {
                val future = (c as j7.e_2).d as k8.x_2
                Q2.b_2.l(future)
                return future
            }
        }
        val future = (b as S2.h_2).j0(data)
        c = j7.e_2(data, future)
        return future
    }

    override fun k(typeConstructor: fo.g_2): Boolean = co.g_2.G(typeConstructor)

    /**
     * Mirror of X: returns the lower bound from co.g_2.N when one exists, and otherwise the simple
     * type, which must not be null.
     */
    override fun k0(type: fo.d_2): bo.A_2 {
        val flexibleType = co.g_2.g(type)
        if (flexibleType != null) {
            val lowerBound = co.g_2.N(flexibleType)
            if (lowerBound != null) {
                return lowerBound
            }
        }
        return co.g_2.h(type)!!
    }

    override fun l(type: fo.e_2) {
        co.g_2.M(type)
    }

    override fun l0(type: fo.e_2): Collection<*> = co.g_2.S(this, type)

    /**
     * Turns the parameter's variance from i() into the result through D4.a_2.h.
     */
    override fun m(parameter: mn.b0_2): fo.i_2 {
        val variance = parameter.i()
        return D4.a_2.h(variance)
    }

    override fun m0(windowIndex: Int, mediaPeriodId: f3.z_2?, loadEventInfo: f3.q_2, mediaLoadData: f3.v_2) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.a0_2(this, pair, loadEventInfo, mediaLoadData, 2))
        }
    }

    override fun n(type: fo.d_2): Int = co.g_2.c(type)

    override fun n0(type: bo.r_2): bo.A_2 = co.g_2.N(type)

    /**
     * Wraps the drawable's bitmap with the bitmap pool from b into a P5.d_2 resource and lets the
     * encoder in c write it to the file.
     */
    override fun o(data: Any, file: File, options: G5.j_2): Boolean {
        val bitmap = ((data as I5.C_2).get() as BitmapDrawable).bitmap
        val bitmapPool = b as J5.a_2
        val resource = P5.d_2(bitmapPool, bitmap)
        return (c as P5.b_2).o(resource, file, options)
    }

    override fun o0(windowIndex: Int, mediaPeriodId: f3.z_2?, loadEventInfo: f3.q_2, mediaLoadData: f3.v_2) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.a0_2(this, pair, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * onError and onSuccess both pass the call straight on to the observer held in c.
     */
    override fun onError(error: Throwable) {
        (c as Nl.q_2).onError(error)
    }

    override fun onSuccess(value: Any?) {
        (c as Nl.q_2).onSuccess(value)
    }

    override fun p(
        windowIndex: Int,
        mediaPeriodId: f3.z_2?,
        loadEventInfo: f3.q_2,
        mediaLoadData: f3.v_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(
                U2.b0_2(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0)
            )
        }
    }

    override fun p0(type: bo.r_2): bo.A_2 = co.g_2.Y(type)

    /**
     * Errors from a load that is no longer the generator's current one are ignored. Otherwise the
     * error is reported with the generator's key L.
     */
    override fun q(error: Exception) {
        val generator = c as I5.G_2
        val loadData = b as M5.s_2
        val current = generator.t
        if (current != null && current === loadData) {
            val callback = generator.b
            val originalKey = generator.L
            val fetcher = loadData.c
            callback.a(originalKey, error, fetcher, fetcher.c())
        }
    }

    /**
     * q0 and v0 both move onto the executor of the Vp.n_2 in c before the delegate callback in b
     * sees the failure or the response.
     */
    override fun q0(call: Vp.d_2, error: Throwable) {
        (c as Vp.n_2).a.execute(D9.h_2(this, b as Vp.g_2, error, 10))
    }

    override fun r(typeConstructor: fo.g_2): Boolean = co.g_2.A(typeConstructor)

    override fun r0(type: fo.c_2): fo.b_2 = co.g_2.k(type)

    override fun s(type: fo.c_2): bo.c0_2? = co.g_2.O(type)

    override fun s0(windowIndex: Int, mediaPeriodId: f3.z_2?) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.Z_2(this, pair, 2))
        }
    }

    override fun t(type: fo.e_2): bo.n_2? = co.g_2.f(type)

    override fun t0(typeConstructor: fo.g_2): Boolean = co.g_2.x(typeConstructor)

    /**
     * Tag 12 lists entries from the front (head.c) to the back as key and value count, then
     * removes the trailing comma and space. Example: "GroupedLinkedMap( {k1:2}, {k2:0} )". An
     * empty list prints "GroupedLinkedMap(  )".
     */
    override fun toString(): String = when (a) {
        12 -> {
            val builder = StringBuilder("GroupedLinkedMap( ")
            val head = b as J5.c_2
            var current = head.c
            var hasEntries = false
            while (current != head) {
                builder.append('{')
                builder.append(current.a)
                builder.append(':')
                val values = current.b
                builder.append(values?.size ?: 0)
                builder.append("}, ")
                current = current.c
                hasEntries = true
            }
            if (hasEntries) {
                builder.delete(builder.length - 2, builder.length)
            }
            builder.append(" )").toString()
        }
        else -> super.toString()
    }

    override fun u(typeConstructor: fo.g_2): Boolean = co.g_2.D(typeConstructor)

    /**
     * Same pattern as H0, but the posted task is a D9.h_2 that carries the error.
     */
    override fun u0(windowIndex: Int, mediaPeriodId: f3.z_2?, error: Exception) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(D9.h_2(this, pair, error, 8))
        }
    }

    override fun v(type: fo.d_2): fo.d_2 = co.g_2.a0(this, type)

    override fun v0(call: Vp.d_2, response: Vp.Q_2) {
        (c as Vp.n_2).a.execute(D9.h_2(this, b as Vp.g_2, response, 9))
    }

    /**
     * Same comparison as E, but checks co.g_2.F on both bounds instead of comparing co.g_2.W.
     */
    override fun w(type: bo.c0_2): Boolean = co.g_2.F(k0(type)) != co.g_2.F(X(type))

    override fun w0(type: fo.e_2): Boolean = co.g_2.y(co.g_2.W(type))

    override fun x(typeConstructor: fo.g_2): Boolean = co.g_2.z(typeConstructor)

    override fun x0(windowIndex: Int, mediaPeriodId: f3.z_2?) {
        val pair = M0(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((c as U2.e0_2).j as Q2.w_2).c(U2.Z_2(this, pair, 1))
        }
    }

    override fun y(typeConstructor: fo.g_2): Boolean = co.g_2.E(typeConstructor)

    override fun y0(type: fo.e_2): co.a_2 = co.g_2.U(this, type)

    override fun z(type: fo.c_2): Boolean = co.g_2.J(type)

    override fun z0(type: fo.c_2): Boolean = type is On.a_2

    companion object {
        /**
         * Single shared instance created by W0. It stays null until the first W0 call.
         */
        @JvmField
        var d: p0_2? = null

        /**
         * The lock makes concurrent first calls build only one instance. That instance is built
         * from the application context and the transport runtime's factory, and later calls ignore
         * their context argument.
         */
        @JvmStatic
        @Synchronized
        fun W0(context: Context): p0_2 {
            if (d == null) {
                k6.r_2.b(context.applicationContext)
                val runtime = k6.r_2.a()
                d = p0_2(context.applicationContext, runtime.c(i6.a_2.e))
            }
            return d!!
        }
    }
}
