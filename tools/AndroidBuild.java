/*
 * Turns the AAR lists into extracted library classes, patched library resources, generated R
 * sources and one binary resource package, then writes a Robolectric config that points at them.
 * run drives a single pass. It compares a SHA-256 fingerprint of the inputs with the one stored
 * last time and stops early when they match and the outputs still exist; otherwise it deletes what
 * the previous run recorded and rebuilds. Extraction fills collections that later steps read:
 * library res dirs keyed by package, R classes named in bytecode, and id names from each R.txt.
 * The fingerprint is written last, so an interrupted run forces a full rebuild next time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (generate-sources), JDK single-file launcher:
 *   java tools/AndroidBuild.java BASEDIR APP_PACKAGE
 * 1. unpacks every AAR named in target/aar-lists/{main,test}.txt (written by dependency:build-classpath) into
 *    target/android/aar/NNN-name/, and its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes);
 * 2. rewrites three aapt2-era constructs in the unpacked library res that Debian's aapt (Android 10) rejects;
 * 3. runs aapt once: R.java for the app and every library package whose R the AAR classes use
 *    (target/generated-sources/aapt) and the binary resources target/resources.ap_;
 * 4. writes com/android/tools/test_config.properties for Robolectric (target/generated-test-resources/robolectric).
 * Skips all of it when its inputs are unchanged. Installs aapt + android-framework-res with apt-get if missing (root only).
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I as the framework base, and checked for existence by ensureAapt.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * All are derived from base in the constructor; work holds the unpacked AARs, the generated id
     * values, the per-set extraction lists and the fingerprint file.
     */
    final Path base, target, work, genDir, apk, testConfig;
    final String appPackage;

    AndroidBuild(Path base, String appPackage) {
        this.base = base;
        this.appPackage = appPackage;
        target = base.resolve("target");
        work = target.resolve("android");
        genDir = target.resolve("generated-sources/aapt");
        apk = target.resolve("resources.ap_");
        testConfig = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
    }

    public static void main(String[] args) throws Exception {
        // The base directory is made absolute here, so the paths stored in the extraction lists
        // and written to the test config are absolute.
        new AndroidBuild(Paths.get(args[0]).toAbsolutePath(), args[1]).run();
    }

    void run() throws Exception {
        List<Path> mainAars = readList("main.txt"), testAars = readList("test.txt");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");

        String fingerprint = fingerprint(mainAars, testAars, manifest, res, assets);
        Path fpFile = work.resolve("fingerprint.txt");
        // outputsPresent is needed besides the fingerprint match, because outputs can be removed
        // while fingerprint.txt survives.
        if (Files.exists(fpFile) && Files.readString(fpFile).equals(fingerprint) && outputsPresent()) {
            System.out.println("[android] inputs unchanged, nothing to do");
            return;
        }
        // Removing the fingerprint before anything else means a rebuild that fails part way can
        // never later pass as up to date.
        Files.deleteIfExists(fpFile);
        // This must happen before extraction, because extractClasses never overwrites an existing
        // file, so stale copies from the last run would otherwise stay in place.
        removeExtracted("main");
        removeExtracted("test");
        deleteTree(work.resolve("aar"));
        deleteTree(work.resolve("ids"));
        deleteTree(genDir);

        List<Path> resDirs = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        Map<String, Path> packageRes = new LinkedHashMap<>();   // package -> its res dir
        Set<String> usedR = new HashSet<>();                     // packages whose R$... the AAR classes name
        // n keeps counting across both sets, so each AAR gets its own directory even if main and
        // test list the same file; for example, the third AAR, foo.aar, unpacks to aar/002-foo.
        int n = 0;
        for (String set : List.of("main", "test")) {
            Path classesDir = target.resolve(set.equals("main") ? "classes" : "test-classes");
            List<String> extracted = new ArrayList<>();
            for (Path aar : set.equals("main") ? mainAars : testAars) {
                Path dir = work.resolve(String.format("aar/%03d-%s", n++, aar.getFileName().toString().replaceAll("\\.aar$", "")));
                unzip(aar, dir);
                for (Path jar : jarsOf(dir)) extracted.addAll(extractClasses(jar, classesDir, usedR));
                Path libRes = dir.resolve("res");
                // Only main AARs feed resources to aapt; test AARs contribute classes and R.txt
                // ids only.
                if (set.equals("main") && Files.isDirectory(libRes)) {
                    rewriteRes(libRes);
                    resDirs.add(libRes);
                    // If two AARs declare the same package, the later res dir replaces the earlier
                    // one in the map, but only the key set is read later.
                    packageRes.put(manifestPackage(dir.resolve("AndroidManifest.xml")), libRes);
                }
                Path rTxt = dir.resolve("R.txt");
                if (Files.exists(rTxt)) {
                    for (String line : Files.readAllLines(rTxt)) {
                        // An R.txt line such as "int id toolbar 0x7f080001" splits into four
                        // fields; field 1 is the type and field 2 the name, so "toolbar" is added.
                        String[] f = line.split(" ");
                        if (f.length >= 3 && f[1].equals("id")) ids.add(f[2]);
                    }
                }
            }
            Files.createDirectories(work);
            // A list is written for each set even when it is empty, because outputsPresent treats
            // a missing list as missing output.
            Files.write(work.resolve("extracted-" + set + ".txt"), extracted);
        }
        // ids used as @id/x before any @+id/x in library layouts (aapt v1 only resolves declared ids)
        Path idsValues = work.resolve("ids/res/values/ids.xml");
        // The TreeSet keeps the names unique and sorted, so the generated ids.xml is the same from
        // run to run.
        Files.createDirectories(idsValues.getParent());
        Files.writeString(idsValues, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining())
                + "</resources>\n");

        // only packages whose R the classes name: every R.java holds all ids (megabytes each)
        List<String> extraPackages = packageRes.keySet().stream()
                .filter(p -> !p.equals(appPackage) && usedR.stream().anyMatch(u -> namesPackage(u, p)))
                .collect(Collectors.toList());

        // aapt is needed only from here on, so a no-op run never checks for it.
        ensureAapt();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-J", genDir.toString(), "-F", apk.toString(), "-I", FRAMEWORK));
        // Library dirs follow the app's, so the app's resources take priority over theirs.
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));   // first -S wins: app first
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        // The id-only dir comes last, giving it the lowest priority; it only supplies ids that
        // nothing earlier declares.
        cmd.addAll(List.of("-S", work.resolve("ids/res").toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        if (!extraPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extraPackages)));
        Files.createDirectories(genDir);
        // Deleting the old package first means a failed aapt leaves no resources.ap_, so
        // outputsPresent fails on the next run.
        Files.deleteIfExists(apk);
        System.out.println("[android] aapt: app + " + resDirs.size() + " library res dirs, R for " + appPackage
                + " and " + extraPackages.size() + " library packages");
        exec(cmd);

        Files.createDirectories(testConfig.getParent());
        // All three paths are absolute, derived from the absolute base set in main.
        Files.writeString(testConfig, "# written by tools/AndroidBuild.java for Robolectric (binary resources)\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n"
                + "android_merged_manifest=" + manifest + "\n");
        Files.writeString(fpFile, fingerprint);
    }

    List<Path> readList(String name) throws IOException {
        Path f = target.resolve("aar-lists").resolve(name);
        // The list is a single line joined with the platform path separator; an empty file means
        // no AARs, and a missing file throws.
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /** Hash of the AAR lists, this tool, and the names, sizes and times of the app's manifest, res and assets. */
    String fingerprint(List<Path> mainAars, List<Path> testAars, Path... inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The package and the ordered AAR lists are part of the hashed text, so reordering
        // dependencies also triggers a rebuild.
        StringBuilder sb = new StringBuilder(appPackage).append('\n').append(mainAars).append('\n').append(testAars).append('\n');
        List<Path> files = new ArrayList<>();
        files.add(base.resolve("tools/AndroidBuild.java"));
        for (Path p : inputs) {
            // Files are sorted so the walk order cannot change the hash; file contents are never
            // read, only the path, size and modification time.
            if (Files.isDirectory(p)) try (Stream<Path> s = Files.walk(p)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
            else if (Files.exists(p)) files.add(p);
        }
        for (Path f : files) sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    boolean outputsPresent() throws IOException {
        if (!Files.exists(apk) || !Files.exists(testConfig) || !Files.isDirectory(genDir)) return false;
        for (String set : List.of("main", "test")) {
            Path list = work.resolve("extracted-" + set + ".txt");
            if (!Files.exists(list)) return false;
            // Each class file recorded by the last run must still exist.
            for (String f : Files.readAllLines(list)) if (!Files.exists(Paths.get(f))) return false;
        }
        return true;
    }

    /** Deletes the class files a previous run put into target/classes or target/test-classes. */
    void removeExtracted(String set) throws IOException {
        Path list = work.resolve("extracted-" + set + ".txt");
        if (!Files.exists(list)) return;
        for (String f : Files.readAllLines(list)) Files.deleteIfExists(Paths.get(f));
        // The list is deleted after its files, so a run that stops part way can repeat the
        // cleanup.
        Files.delete(list);
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as "../x", ends the unpack with
                // an IOException.
                if (!out.startsWith(dir)) throw new IOException("bad entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Copy reads only up to the end of the current entry, and REPLACE_EXISTING lets a
                // repeated unpack overwrite earlier files.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> jarsOf(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first, then libs jars in sorted order; this order decides which copy
        // of a duplicated entry wins in extractClasses.
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
        return jars;
    }

    /**
     * For the text "Lcom/example/lib/R$id;", group 1 is "Lcom/example/lib": the character class
     * also takes a leading descriptor letter or other adjacent word characters.
     */
    static final Pattern R_REF = Pattern.compile("([A-Za-z0-9_$/]+)/R\\$");

    /** Copies a jar's entries into classesDir (not overwriting earlier ones: class-path order), notes R references. */
    static List<String> extractClasses(Path jar, Path classesDir, Set<String> usedR) throws IOException {
        List<String> written = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // These entries are skipped so no jar manifest or module descriptor lands in the
                // shared classes directory.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
                byte[] bytes = in.readAllBytes();
                if (name.endsWith(".class")) {
                    // ISO-8859-1 maps every byte to one char, so the class file's class names can
                    // be scanned as text without decoding errors.
                    Matcher m = R_REF.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                    while (m.find()) usedR.add(m.group(1).replace('/', '.'));
                }
                Path out = classesDir.resolve(name).normalize();
                // Files already present are left alone, and only the files written here are
                // returned, so removeExtracted deletes nothing it did not create.
                if (!out.startsWith(classesDir) || Files.exists(out)) continue;
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
                written.add(out.toString());
            }
        }
        return written;
    }

    /** u is a match of R_REF: the package, maybe behind a descriptor 'L' or a constant-pool length byte. */
    static boolean namesPackage(String u, String pkg) {
        // Example: "Lcom.example.lib" and "com.example.lib" leave the prefix "L", which has no
        // dot, so the result is true; "org.x.com.example.lib" leaves "org.x.", which has a dot, so
        // it is false.
        return u.endsWith(pkg) && u.substring(0, u.length() - pkg.length()).indexOf('.') < 0;
    }

    /**
     * Group 1 holds the attributes without trailing whitespace; both self-closing and empty-bodied
     * id elements match.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s([^>]*?)\\s*(/>|>\\s*</id>)");
    /**
     * Only self-closing attr elements whose name starts with "android:" match; FORMAT then strips
     * each format attribute inside the match.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*/>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern REF_DIRS = Pattern.compile("(layout|xml|menu|drawable|anim|animator|color|transition)(-.*)?");

    /** The three rewrites Debian's aapt needs in aapt2-era library res. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> dirs;
        // Only the direct subdirectories of res are examined, and files are edited in place.
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path dir : dirs) {
            String type = dir.getFileName().toString();
            boolean values = type.equals("values") || type.startsWith("values-");
            boolean refs = REF_DIRS.matcher(type).matches();
            if (!values && !refs) continue;
            List<Path> xmls;
            try (Stream<Path> s = Files.list(dir)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path xml : xmls) {
                String text = Files.readString(xml), out = text;
                if (values) {
                    // 1. <id name="x"/> -> <item type="id" name="x"/>
                    out = ID_TAG.matcher(out).replaceAll(m -> Matcher.quoteReplacement("<item type=\"id\" " + m.group(1) + "/>"));
                    // 2. no format on android: attrs (aapt v1: "Attribute android:alpha has already been defined")
                    out = ATTR_TAG.matcher(out).replaceAll(m -> Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
                } else {
                    // 3. forward references: "@id/x" used before "@+id/x"
                    out = out.replace("\"@id/", "\"@+id/");
                }
                // A file is rewritten only when a rule changed it.
                if (!out.equals(text)) Files.writeString(xml, out);
            }
        }
    }

    /**
     * The first package attribute in the manifest text is used.
     */
    static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /** Debian's aapt and the API 29 framework-res.apk; installed with apt-get when missing (needs root). */
    static void ensureAapt() throws Exception {
        // Each PATH entry is checked for an executable named aapt.
        boolean onPath = Arrays.stream(System.getenv().getOrDefault("PATH", "").split(File.pathSeparator))
                .anyMatch(d -> Files.isExecutable(Paths.get(d, "aapt")));
        if (onPath && Files.exists(Paths.get(FRAMEWORK))) return;
        // Root is detected only through the user.name system property.
        if (!"root".equals(System.getProperty("user.name")))
            throw new IllegalStateException("aapt or " + FRAMEWORK + " missing: run as root "
                    + "'apt-get install aapt android-framework-res'");
        System.out.println("[android] installing aapt android-framework-res");
        // Both apt-get commands run in one shell, and the second runs only if the update succeeds.
        exec(List.of("sh", "-c", "apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res"));
    }

    static void exec(List<String> cmd) throws Exception {
        // The child's output goes straight to the build log; a nonzero exit throws with the full
        // command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("exit " + rc + ": " + String.join(" ", cmd));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
