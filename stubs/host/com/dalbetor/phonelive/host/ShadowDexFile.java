// Stand-in for a device's dex files (Robolectric shadow of dalvik.system.DexFile): on the JVM "the
// APK's dex" is the test class path, so ARouter's route lookup finds the com.alibaba.android.arouter.routes.*
// classes. Registered in src/test/resources/robolectric.properties.
package com.dalbetor.phonelive.host;

import com.google.common.reflect.ClassPath;
import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Unlike DexFile, which lists the classes of the named dex file, this shadow ignores the file:
 * entries gives every class on the test class path, and close does nothing.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static volatile List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) { }

    @Implementation
    protected void __constructor__(File file) { }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() { }

    static List<String> classNames() {
        if (classNames == null) {
            synchronized (ShadowDexFile.class) {
                if (classNames == null) {
                    try {
                        List<String> names = new ArrayList<>();
                        for (ClassPath.ClassInfo info : ClassPath.from(ShadowDexFile.class.getClassLoader()).getAllClasses()) {
                            names.add(info.getName());
                        }
                        classNames = Collections.unmodifiableList(names);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return classNames;
    }
}
