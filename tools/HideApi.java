import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app compiles against Robolectric's android-all, which holds the framework's hidden members
 * too; the public SDK the app was written for hides Context.getUser(), which MyApp's static
 * getUser() would otherwise clash with. This writes copies of Context and ContextWrapper without
 * that hidden member, which javac reads first (-Xbootclasspath/p); nothing changes at run time.
 * Usage: HideApi ANDROID_ALL_JAR OUT_DIR
 */
public class HideApi {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[]{"android/content/Context", "android/content/ContextWrapper"}) {
                ZipEntry entry = jar.getEntry(name + ".class");
                ClassWriter writer = new ClassWriter(0);
                try (InputStream in = jar.getInputStream(entry)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM8, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] ex) {
                            if (method.equals("getUser") && desc.equals("()Landroid/os/UserHandle;")) return null;
                            return super.visitMethod(access, method, desc, sig, ex);
                        }
                    }, 0);
                }
                Path out = Paths.get(args[1], name + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
