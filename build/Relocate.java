// Build tool: rewrites the kotlin-android-extensions compiler plugin, built for the shaded
// embeddable compiler (org.jetbrains.kotlin.com.intellij.*), for the plain compiler that
// kotlin-maven-plugin runs (com.intellij.*). Run by build/prepare.sh.
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies the jar at args[0] to args[1], entry by entry in the same order, renaming the shaded
 * IntelliJ packages inside every class file.
 */
public class Relocate {
    /**
     * Both prefixes are in ASM's internal, slash-separated form, and the trailing slash limits
     * matches to classes inside that package.
     */
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // Example: "org/jetbrains/kotlin/com/intellij/psi/PsiElement" becomes
                // "com/intellij/psi/PsiElement", and any other name passes through unchanged.
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Entries that are not class files are copied unchanged as raw bytes.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 copies frames and max stack sizes as read instead of recomputing
                    // them, so none of the referenced classes have to be loaded.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(w, remapper), 0);
                    bytes = w.toByteArray();
                }
                // A fresh entry carries no size or CRC from the input, so the stream computes them
                // for the rewritten bytes, whose length can differ.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
