/*
 * Runs a Gradle project script whose body applies one plugin through Groovy call sites. The
 * call-site names are built into a CallSiteArray, passed through Gradle's Instrumented hook, and
 * cached in a static soft reference that all instances share. The constructor warms that cache,
 * and run reads sites 0 to 2 by index, so the name order in the builder must match those indexes.
 * Metaclass lookup caches ClassInfo statically, but only for this exact class.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class PropsEclipseScript extends ProjectScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";

    private static final String contentHash = "f2f1e0540fa307586c45289e8e08dc58";

    private static ClassInfo staticClassInfo;

    public static transient boolean __$stMC;

    private static SoftReference $callSiteArray;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public PropsEclipseScript() {
        getCallSiteArray();
    }

    // Equivalent to the build script line: apply plugin: 'props-eclipse'
    public Object run() {
        CallSite[] sites = getCallSiteArray();
        // Calls "apply" on this script with the map ["plugin": "props-eclipse"].
        try {
            // The map key comes from site 2's name and the value from site 0's. callCurrent then
            // dispatches apply on this script object.
            return sites[1].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[] {sites[2].getName(), sites[0].getName()}));
        } catch (Throwable t) {
            // Any Throwable, checked ones included, is rethrown unchecked, so run needs no throws
            // clause.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their own metaclass through initMetaClass, so the static cache only ever
        // holds this class's ClassInfo.
        if (getClass() != PropsEclipseScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = PropsEclipseScript.staticClassInfo;
            if (info == null) {
                // Filled on the first call and reused afterwards; there is no locking around it.
                PropsEclipseScript.staticClassInfo = info = ClassInfo.getClassInfo(getClass());
            }

            return info.getMetaClass();
        }
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "props-eclipse";
        names[1] = "apply";
        names[2] = "plugin";
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(PropsEclipseScript.class, names);
    }

    private static CallSite[] getCallSiteArray() {
        CallSiteArray array;
        // A soft reference can be cleared under memory pressure, making get return null. The array
        // is then rebuilt and wrapped in a fresh reference.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = instrumentedCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }
        return array.array;
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = $createCallSiteArray();
        // Instrumentation runs before caching, so every array stored in the soft reference has
        // passed through it.
        Instrumented.groovyCallSites(array);
        return array;
    }
}
