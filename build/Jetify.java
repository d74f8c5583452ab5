// Build step (run as `java build/Jetify.java DIR`): points class files built against the old support library at androidx, as the Android build's Jetifier does.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites the names in each class file's constant pool (class names, descriptors, signatures);
 * everything after the pool is copied as it is. Only the support classes vlayout uses are mapped.
 */
public class Jetify {
    /**
     * Prefix pairs applied in order anywhere in each Utf8 constant, so descriptors and signatures
     * change too, e.g. "Landroid/support/v7/widget/RecyclerView;" becomes
     * "Landroidx/recyclerview/widget/RecyclerView;".
     */
    private static final String[][] MAP = {
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    };

    /**
     * Takes the directory as args[0], collects every .class path and closes the walk before any
     * file is overwritten in place.
     */
    public static void main(String[] args) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Paths.get(args[0]))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            Files.write(file, rewrite(Files.readAllBytes(file)));
        }
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        // 256 bytes of slack because mapped names can be longer than the originals.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // Magic number, then the minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the entries because slot 0 is unused, hence the loop from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Tag 1 is a Utf8 entry; readUTF and writeUTF use the class format's two-byte
                    // length and modified UTF-8, so the length is recomputed for the mapped text.
                    out.writeUTF(map(in.readUTF()));
                    break;
                case 5:
                case 6:
                    copy(in, out, 8);
                    // Long and Double take 8 bytes and two pool slots, so the next index is
                    // skipped.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4);
                    break;
                case 15:
                    // Method handle: one kind byte, then a two-byte index.
                    copy(in, out, 3);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2);
                    break;
                default:
                    // An unknown tag has no known size, so the rest of the pool could not be
                    // located.
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        // On a byte-array stream available() is the count left; the tail refers to the pool by
        // index, so longer names shift nothing it needs.
        copy(in, out, in.available());
        return buffer.toByteArray();
    }

    private static String map(String value) {
        for (String[] pair : MAP) {
            value = value.replace(pair[0], pair[1]);
        }
        return value;
    }

    private static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] chunk = new byte[n];
        in.readFully(chunk);
        out.write(chunk);
    }
}
