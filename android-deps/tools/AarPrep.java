/*
 * Runs as one pass whose steps depend on each other in order. Staging fills work/aar and the
 * classes directory, the merged manifest feeds aapt, and aapt's R.txt supplies the ids for every
 * generated R class. Staging is skipped when the stamp in work matches the current AAR list, and
 * later steps then reuse the directories left by the run that wrote that stamp. Manifests are
 * merged as text with regular expressions, not parsed as XML. The aapt call is retried after the
 * android: attributes it reports as unknown are stripped from staged library resources.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper (JDK only): unpacks the AARs on android-deps' class path, puts their classes into
 * target/classes, merges their manifests into the app's, runs Debian's aapt over the app's and the
 * AARs' resources, writes R.java for the app's packages and every AAR package, and writes
 * com/android/tools/test_config.properties for Robolectric.
 * Arguments (key=value): aars=FILE (path list) classes=DIR work=DIR gen=DIR manifest=FILE res=DIR
 * assets=DIR rpackages=FILE (extra app R packages, one a line) androidAll=JAR frameworkRes=APK
 */
public class AarPrep {
    /**
     * Parsed command-line arguments, key to value. main fills it before anything else, and
     * frameworkAttrs also reads androidAll from it, so main must run first.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Splits each argument at its first '='. An argument without '=' makes indexOf return -1,
        // so substring throws. A repeated key keeps its last value.
        for (String s : args) a.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        Path work = Paths.get(a.get("work")), classes = Paths.get(a.get("classes")), gen = Paths.get(a.get("gen"));
        // Reads the path-separator list of AAR files and drops blank parts. Sorting makes the
        // stamp key and the order of the -S resource folders independent of how the list was
        // written.
        List<Path> aars = Arrays.stream(Files.readString(Paths.get(a.get("aars"))).trim().split(File.pathSeparator))
                .filter(s -> !s.isBlank()).map(Paths::get).sorted().collect(Collectors.toList());
        Files.createDirectories(work);
        Path stamp = work.resolve("aars.stamp");
        // The whole string is compared, so adding, removing or moving any one AAR makes every AAR
        // re-stage, not just the changed one.
        String key = aars.toString() + " staged with API 30+ layouts"; // a new staging rule re-stages once
        List<Path> dirs = new ArrayList<>();
        // With a matching stamp, unpacking, class extraction and service merging are all skipped.
        // dirs is still filled, so the later steps see every AAR's existing directory.
        boolean fresh = !Files.exists(stamp) || !Files.readString(stamp).equals(key);
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            dirs.add(dir);
            if (!fresh) continue;
            // The old directory is removed first, so files from an earlier unpacking do not
            // survive next to the new ones.
            deleteTree(dir);
            // Passing null services writes every entry, META-INF files included, into the AAR's
            // own directory.
            unzip(Files.newInputStream(aar), dir, null, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // Jar entries go straight into classes, so a path present in several jars ends up
            // holding the last copy written. META-INF/services files are collected in services
            // instead, keyed by path, so each jar's provider lines are added rather than
            // overwritten.
            for (Path j : jars) unzip(Files.newInputStream(j), classes, services, "META-INF/services/");
            stageRes(dir);
        }
        if (fresh) {
            // Service files are written only after all AARs are unpacked, so each one holds the
            // lines of every jar that declared it. The TreeMap writes them in path order.
            for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
                Path p = classes.resolve(e.getKey());
                Files.createDirectories(p.getParent());
                Files.write(p, e.getValue().toByteArray());
            }
            // The stamp is written last, so a run that stops midway leaves it unmatched and the
            // next run stages everything again.
            Files.writeString(stamp, key);
        }
        // manifest
        String manifest = Files.readString(Paths.get(a.get("manifest")));
        // Takes the app package from the first package attribute in the manifest. If there is
        // none, find returns false and group throws IllegalStateException.
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        pm.find();
        String pkg = pm.group(1);
        StringBuilder perm = new StringBuilder(), comps = new StringBuilder();
        // names starts with every android:name in the app manifest (permissions, components and
        // meta-data alike). A library entry with a name the app already uses is therefore dropped,
        // and the app's own declaration wins.
        Set<String> names = new HashSet<>();
        // Library components keyed by fully qualified name, kept in first-seen order, which is the
        // order they are appended to the merged manifest.
        Map<String, String> libComps = new LinkedHashMap<>();
        Matcher nm = Pattern.compile("android:name=\"([^\"]+)\"").matcher(manifest);
        while (nm.find()) names.add(nm.group(1));
        for (Path dir : dirs) {
            Path m = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // Comments are removed first, so commented-out elements are not matched by the
            // patterns below.
            String lib = Files.readString(m).replaceAll("(?s)<!--.*?-->", "");
            // libPkg is the first package attribute in the library manifest. It qualifies relative
            // component names below.
            String libPkg = attr(lib, "package");
            Matcher up = Pattern.compile("(?s)<uses-permission\\b[^>]*?/>").matcher(lib);
            while (up.find()) {
                String n = attr(up.group(), "android:name");
                // names.add returns false for a name seen before, so each permission is added once
                // across the app and all libraries. The duplicate check uses the raw name, before
                // ${applicationId} is replaced.
                if (n != null && names.add(n))
                    perm.append("    <uses-permission android:name=\"" + n.replace("${applicationId}", pkg) + "\"/>\n");
            }
            // Only the first application element of each library is read. A library without one
            // contributes only permissions.
            Matcher app = Pattern.compile("(?s)<application\\b[^>]*?>(.*?)</application>").matcher(lib);
            if (!app.find()) continue;
            // Matches each child of the listed kinds, either self-closing or running to its own
            // closing tag through the \1 back-reference. A matched element is consumed whole, so
            // meta-data nested inside an activity or service is not picked up as a separate child.
            Matcher child = Pattern.compile("(?s)<(activity-alias|activity|service|receiver|provider|meta-data|uses-library|property)\\b(?:[^>]*?/>|.*?</\\1>)").matcher(app.group(1));
            while (child.find()) {
                String c = child.group(), n = attr(c, "android:name");
                if (n == null) continue;
                // A name starting with '.' gets the library package as prefix, e.g. .SyncService
                // in package com.lib becomes com.lib.SyncService. The element's first
                // android:name, which is its own, is rewritten to match.
                if (n.startsWith(".")) { n = libPkg + n; c = c.replaceFirst("android:name=\"[^\"]+\"", "android:name=\"" + n + "\""); }
                // tools: attributes are dropped rather than acted on.
                if (c.contains("tools:")) c = c.replaceAll("\\s+tools:[A-Za-z]+=\"[^\"]*\"", "");
                c = c.replace("${applicationId}", pkg);
                // A name already seen is either an app name, whose entry is skipped, or an earlier
                // library component that may take over this one's meta-data.
                if (!names.add(n)) {
                    // A component that several libraries declare (e.g. Firebase's ComponentDiscoveryService)
                    // keeps the first declaration and gains the meta-data entries of the others.
                    String kept = libComps.get(n);
                    // Skips when the name came from the app manifest (it is not in libComps), or
                    // when the kept element is self-closing and has no closing tag to insert
                    // before.
                    if (kept == null || !kept.contains("</")) continue;
                    Matcher md = Pattern.compile("(?s)<meta-data\\b[^>]*?/>").matcher(c);
                    while (md.find()) {
                        String mn = attr(md.group(), "android:name");
                        // Each meta-data whose quoted name the kept element does not already
                        // contain is inserted just before the kept element's final closing tag.
                        // quoteReplacement stops '$' or '\' in the inserted text from being read
                        // as group references.
                        if (mn != null && !kept.contains("\"" + mn + "\"")) kept = kept.replaceFirst("(</[a-z-]+>)$", Matcher.quoteReplacement(md.group()) + "$1");
                    }
                    libComps.put(n, kept);
                    continue;
                }
                libComps.put(n, c);
            }
        }
        // Each library component is indented eight spaces and put on its own line.
        for (String c : libComps.values()) comps.append("        ").append(c).append('\n');
        // ${applicationId} is replaced throughout the app's own text. The library text being
        // inserted was already substituted above.
        String merged = manifest.replace("${applicationId}", pkg);
        // Library components go before the first </application>, so they become children of the
        // app's application element.
        if (comps.length() > 0) merged = merged.replaceFirst("</application>", Matcher.quoteReplacement(comps + "    </application>"));
        // Permissions go before the first <application tag, so they become siblings of
        // application.
        if (perm.length() > 0) merged = merged.replaceFirst("(<application\\b)", Matcher.quoteReplacement(perm + "    ") + "$1");
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        Files.writeString(mergedManifest, merged);
        // aapt
        Path appGen = work.resolve("r-app"), sym = work.resolve("symbols"), apk = work.resolve("resources.ap_");
        // appGen is cleared so R.java files from an earlier run with other packages do not linger.
        // symbols is only created.
        deleteTree(appGen); Files.createDirectories(appGen); Files.createDirectories(sym);
        Set<String> rPackages = new TreeSet<>();
        Path rp = Paths.get(a.get("rpackages"));
        // Reads extra app R packages, one a line, skipping blank lines and lines starting with
        // '#'. A missing file means there are none.
        if (Files.exists(rp)) Files.readAllLines(rp).stream().map(String::trim).filter(s -> !s.isEmpty() && !s.startsWith("#")).forEach(rPackages::add);
        // The app package is removed because aapt already writes its R class from the manifest
        // package.
        rPackages.remove(pkg);
        // The full command is rebuilt on each attempt. Stripping attributes changes only files,
        // not arguments.
        for (int attempt = 0; ; attempt++) {
            // -m writes an R.java per package under appGen. --auto-add-overlay lets library
            // folders add resources the app lacks. --output-text-symbols writes R.txt, whose ids
            // are reused below for the library R classes.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", mergedManifest.toString(), "-I", a.get("frameworkRes"), "-J", appGen.toString(),
                    "--output-text-symbols", sym.toString(), "-F", apk.toString()));
            // --extra-packages makes aapt write the same R class into each listed package, with
            // the package names joined by ':'.
            if (!rPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", rPackages)); }
            // The app's res is the first -S, followed by the staged library folders in sorted AAR
            // order. With aapt the leftmost folder takes precedence, so app resources override
            // library ones.
            if (Files.isDirectory(Paths.get(a.get("res")))) { cmd.add("-S"); cmd.add(a.get("res")); }
            for (Path dir : dirs) if (Files.isDirectory(dir.resolve("res-staged"))) { cmd.add("-S"); cmd.add(dir.resolve("res-staged").toString()); }
            if (Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // Output and errors share one stream and are read fully before waitFor, so the process
            // cannot block on a full pipe.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() == 0) break;
            // Collects the names of android: attributes the framework package lacks, from either
            // aapt message form. For example, "unable to find attribute android:foo" yields foo.
            Matcher miss = Pattern.compile("(?:unable to find attribute |No resource found that matches the given name: attr ')android:([A-Za-z]+)").matcher(out);
            Set<String> strip = new HashSet<>();
            while (miss.find()) strip.add(miss.group(1));
            // Gives up and prints aapt's output when a failure names no such attribute, or when
            // attempt 6 fails. Attempts 0 to 5 each strip and retry, so aapt runs at most seven
            // times.
            if (strip.isEmpty() || attempt > 5) { System.err.println(out); System.exit(1); }
            // Only staged library resources are stripped. An unknown attribute in the app's own
            // res keeps failing until the attempt limit is reached.
            for (Path dir : dirs) stripAttrs(dir.resolve("res-staged"), strip);
        }
        // R classes
        Map<String, String> ids = new HashMap<>();
        // Maps type/name to the id text from R.txt lines such as "int string app_name 0x7f0b0001".
        // int[] styleable lines are not put in this map.
        for (String l : Files.readAllLines(sym.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            if (f[0].equals("int")) ids.put(f[1] + "/" + f[2], f[3]);
        }
        // Framework attribute ids, used for styleable children named android_...
        Map<String, Integer> framework = frameworkAttrs();
        // gen is rebuilt from scratch: first the app R files from aapt, then one R per library
        // package.
        deleteTree(gen);
        copyTree(appGen, gen);
        Map<String, List<String>> libR = new TreeMap<>();
        for (Path dir : dirs) {
            Path rtxt = dir.resolve("R.txt"), m = dir.resolve("AndroidManifest.xml");
            // Skips AARs with no R.txt, an empty one, or no manifest.
            if (!Files.exists(rtxt) || !Files.exists(m) || Files.size(rtxt) == 0) continue;
            String p = attr(Files.readString(m), "package");
            // Packages that already got an R from aapt (the app package or an extra package) are
            // not written again.
            if (p == null || p.equals(pkg) || rPackages.contains(p)) continue;
            // AARs sharing one package are merged into one line list. writeLibR drops the repeated
            // lines.
            libR.computeIfAbsent(p, k -> new ArrayList<>()).addAll(Files.readAllLines(rtxt));
        }
        for (Map.Entry<String, List<String>> e : libR.entrySet())
            writeLibR(gen, e.getKey(), e.getValue(), ids, framework);
        // The properties file is placed in classes, so it is on the test class path. Its paths are
        // absolute, so reading it does not depend on the working directory.
        Path props = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\nandroid_resource_apk="
                + apk.toAbsolutePath() + "\nandroid_custom_package=" + pkg + "\n");
    }

    /**
     * Writes one R.java for pkg from a library's R.txt lines, but takes every value from the app's
     * R.txt (ids), so the fields match the compiled resource package. Entries without an app id
     * are left out.
     */
    static void writeLibR(Path gen, String pkg, List<String> lines, Map<String, String> ids, Map<String, Integer> framework) throws IOException {
        lines = new ArrayList<>(new LinkedHashSet<>(lines)); // two AARs of one package (support vector drawables) list the same entries
        Map<String, Map<String, String>> types = new TreeMap<>();
        Map<String, List<String[]>> styleChildren = new TreeMap<>();
        // Longest names first, so a child such as Foo_Bar_x is matched to styleable Foo_Bar rather
        // than Foo when both exist.
        Set<String> styleables = new TreeSet<>(Comparator.comparing(String::length).reversed().thenComparing(Comparator.naturalOrder()));
        for (String l : lines) {
            String[] f = l.split(" ", 4);
            if (f.length < 4) continue;
            // int[] lines name a styleable. Every other non-styleable line becomes a field only if
            // the app's R.txt has the same type/name.
            if (f[0].equals("int[]")) styleables.add(f[2]);
            else if (!f[1].equals("styleable")) {
                String v = ids.get(f[1] + "/" + f[2]);
                if (v != null) types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], v);
            }
        }
        for (String l : lines) {
            String[] f = l.split(" ", 4);
            if (f.length < 4 || !f[0].equals("int") || !f[1].equals("styleable")) continue;
            for (String s : styleables)
                if (f[2].startsWith(s + "_")) { styleChildren.computeIfAbsent(s, k -> new ArrayList<>()).add(new String[]{f[2], f[2].substring(s.length() + 1)}); break; }
        }
        // TreeMaps order types and names, so the output is stable between runs.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> e : t.getValue().entrySet())
                sb.append("    public static int ").append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
            sb.append("  }\n");
        }
        if (!styleables.isEmpty()) {
            sb.append("  public static final class styleable {\n");
            // A fresh TreeSet in natural order writes the styleables alphabetically, not in the
            // length order used for matching.
            for (String s : new TreeSet<>(styleables)) {
                List<long[]> kids = new ArrayList<>();
                List<String> kidNames = new ArrayList<>();
                for (String[] c : styleChildren.getOrDefault(s, List.of())) {
                    Long id = null;
                    // android_ children take the framework id of the name after the prefix
                    // (substring(8) drops "android_"). Other children take the app id of
                    // attr/name. A child with no id is left out of both the array and the index
                    // fields.
                    if (c[1].startsWith("android_")) { Integer fi = framework.get(c[1].substring(8)); if (fi != null) id = (long) fi; }
                    else { String v = ids.get("attr/" + c[1]); if (v != null) id = Long.decode(v); }
                    if (id == null) continue;
                    // Each kept child records its id and its position in kidNames, so its name can
                    // still be found after sorting by id.
                    kids.add(new long[]{id, kidNames.size()});
                    kidNames.add(c[0]);
                }
                // The array is sorted by id, and each index field is the child's position in that
                // sorted array. For example, ids 0x7f010002 and 0x01010001 put the android child
                // at index 0 and the other at index 1.
                kids.sort(Comparator.comparingLong(k -> k[0]));
                sb.append("    public static int[] ").append(s).append(" = { ");
                sb.append(kids.stream().map(k -> String.format("0x%08x", k[0])).collect(Collectors.joining(", "))).append(" };\n");
                for (int i = 0; i < kids.size(); i++)
                    sb.append("    public static int ").append(kidNames.get((int) kids.get(i)[1])).append(" = ").append(i).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The file goes to gen/<package path>/R.java; for example, com.lib becomes
        // gen/com/lib/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    /**
     * Loads android.R$attr from the androidAll jar through a loader whose parent is the bootstrap
     * loader, so no android.R on the tool's own class path is used. Each public field's int value
     * is read by name, and the loader is closed afterwards.
     */
    static Map<String, Integer> frameworkAttrs() throws Exception {
        Map<String, Integer> m = new HashMap<>();
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(a.get("androidAll")).toUri().toURL()}, null)) {
            for (java.lang.reflect.Field f : Class.forName("android.R$attr", false, cl).getFields()) m.put(f.getName(), f.getInt(null));
        }
        return m;
    }

    /**
     * Copies an AAR's res to res-staged and edits only the copy, so stripAttrs can change it while
     * the unpacked res stays as it came. Without a res folder, nothing is staged.
     */
    static void stageRes(Path dir) throws IOException {
        Path res = dir.resolve("res"), staged = dir.resolve("res-staged");
        if (!Files.isDirectory(res)) return;
        copyTree(res, staged);
        // Debian's framework-res is API 29: resources only for API 30+ would name framework resources it lacks.
        // Layouts stay: Glance selects its API 31+ layouts (layout-v31, layout-v33) by R field, and they name none.
        try (Stream<Path> s = Files.list(staged)) {
            // Removes a top-level folder when it is not a layout- folder and its first -vNN
            // qualifier is above 29: values-v31 goes, while values-v29 and layout-v31 stay.
            for (Path q : s.filter(q -> { Matcher v = Pattern.compile("-v(\\d+)").matcher(q.getFileName().toString()); return !q.getFileName().toString().startsWith("layout-") && v.find() && Integer.parseInt(v.group(1)) > 29; }).collect(Collectors.toList()))
                deleteTree(q);
        }
        try (Stream<Path> s = Files.walk(staged)) {
            // In values files, <id name="x"/> and an empty <id name="x"></id> become <item
            // name="x" type="id"/>. A file is written only when its text changed.
            for (Path p : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                String x = Files.readString(p);
                String y = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>");
                if (!x.equals(y)) Files.writeString(p, y);
            }
        }
    }

    /**
     * For each name, removes <attr name="android:n"/> entries, android:n="..." attributes and
     * <item name="android:n">...</item> style items from every XML file under the folder. A
     * missing folder is skipped.
     */
    static void stripAttrs(Path staged, Set<String> attrs) throws IOException {
        if (!Files.isDirectory(staged)) return;
        try (Stream<Path> s = Files.walk(staged)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(p), y = x;
                for (String n : attrs)
                    y = y.replaceAll("<attr name=\"android:" + n + "\"\\s*/>", "").replaceAll("\\s+android:" + n + "=\"[^\"]*\"", "")
                            .replaceAll("(?s)<item name=\"android:" + n + "\">.*?</item>", "");
                if (!x.equals(y)) Files.writeString(p, y);
            }
        }
    }

    /**
     * Returns the value of the first name="..." found anywhere in the text, or null. An empty
     * value does not match, because the pattern needs at least one character.
     */
    static String attr(String xml, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * With services null, every file entry is written under 'to'. With a map, jar manifest and
     * signature files are skipped, and entries under servicePrefix are appended to the map instead
     * of written. Closing the zip stream also closes 'in'.
     */
    static void unzip(InputStream in, Path to, Map<String, ByteArrayOutputStream> services, String servicePrefix) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // && binds tighter than ||, so the condition reads MANIFEST.MF, or a META-INF/
                // name ending in .SF or .RSA.
                if (services != null && (n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")))) continue;
                if (services != null && n.startsWith(servicePrefix)) {
                    ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                    // The added newline keeps the last line of one jar's file from running into
                    // the first line of the next.
                    b.write(z.readAllBytes()); b.write('\n');
                    continue;
                }
                Path p = to.resolve(n).normalize();
                // Entry paths that normalize to a place outside 'to', such as ../x, are skipped.
                if (!p.startsWith(to)) continue;
                Files.createDirectories(p.getParent());
                // REPLACE_EXISTING lets a later jar overwrite an earlier one's file at the same
                // path.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Walks 'from' in pre-order, so each directory is created before the files in it are copied.
     * Existing files under 'to' are overwritten; other files there are kept.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // In reverse path order each child sorts before its parent, so every directory is
            // already empty when it is deleted. A missing path returns at once.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
