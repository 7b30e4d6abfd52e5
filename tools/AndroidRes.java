// Android resource step for a plain-Maven build (no Gradle, no Android SDK).
// Run by exec-maven-plugin in generate-sources as:  java tools/AndroidRes.java <basedir> <appPackage> [<more R packages>...]
// Needs only the JDK (single-file source launcher) and Debian's `aapt` + `android-framework-res`.
//
// Input : target/aars/<scope>/*.aar   (written by maven-dependency-plugin:copy-dependencies, useSubDirectoryPerScope)
//         src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
// Output: target/classes/**                classes.jar + libs/*.jar of every compile/runtime AAR (so javac/kotlinc/surefire see them)
//         target/test-classes/**           same for test-scoped AARs (androidx.test:monitor, ...)
//         target/generated-sources/r/**    R.java for the app package and for every AAR package that has a non-empty R.txt
//         target/aapt/resources.ap_        binary resources (resources.arsc + compiled xml) read by Robolectric
//         target/aapt/AndroidManifest.xml  manifest given to Robolectric
//         target/test-classes/com/android/tools/test_config.properties  (same keys as the Android Gradle plugin writes)
//         target/generated-sources/r/<appPackage>/databinding/*Binding.java  view bindings of src/main/res/layout, as viewBinding makes them
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All the work is static and runs from main in a fixed order, because later steps read what
 * earlier ones wrote: step 2 reads the folders step 1 exploded, step 6 reads the R.txt aapt writes
 * in step 5, and step 7 points Robolectric at the manifest, assets and resources.ap_ of steps 3 to
 * 5.
 */
public class AndroidRes {
  /**
   * Given to aapt with -I so android: attributes and framework resources resolve; the file must
   * exist at this fixed path.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    // With no arguments the current folder is used; making it absolute and normalized means every
    // path written later, including those in test_config.properties, is absolute.
    Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
    // Null here means the package is read from the manifest in step 4.
    String appPkg = args.length > 1 ? args[1] : null;
    Path target = base.resolve("target");
    Path aars = target.resolve("aars");
    Path work = target.resolve("aapt");
    Path exploded = work.resolve("exploded");
    Path rOut = target.resolve("generated-sources/r");
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    // Only aapt's work folder and the generated R sources are cleared; target/classes and
    // target/test-classes keep earlier files, and unzipped entries overwrite same-named ones.
    deleteTree(work);
    deleteTree(rOut);
    Files.createDirectories(exploded);
    Files.createDirectories(rOut);

    // 1. explode AARs; their jars go onto the compile/test class path via target/(test-)classes
    List<Path> libDirs = new ArrayList<>();           // compile/runtime AARs, in a stable order
    List<Path> aarFiles;
    try (Stream<Path> s = Files.walk(aars)) {
      // Sorting fixes the AAR order, which becomes the order of their -S folders, of asset merging
      // and of library R classes.
      aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : aarFiles) {
      // The scope comes from the folder copy-dependencies made per scope; only "test" goes to
      // test-classes, any other scope to classes.
      boolean test = aar.getParent().getFileName().toString().equals("test");
      // For example target/aars/compile/foo.aar explodes into aapt/exploded/foo.
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = exploded.resolve(name);
      // A null filter keeps every entry of the AAR.
      unzip(aar, dir, null);
      Path into = test ? testClasses : classes;
      Path cj = dir.resolve("classes.jar");
      // All jars of a scope land in one folder, so an entry present in two jars ends up as the
      // copy from the jar unzipped last.
      if (Files.exists(cj)) unzip(cj, into, AndroidRes::isClassPathEntry);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) {
        try (Stream<Path> s = Files.list(libs)) {
          for (Path j : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
            unzip(j, into, AndroidRes::isClassPathEntry);
        }
      }
      // Test AARs give classes only: their resources, assets and R.txt are never read.
      if (!test) libDirs.add(dir);
    }

    // 2. resource dirs: app first (highest priority), then each AAR's res, copied with aapt2->aapt1 syntax rewrites
    List<String> resArgs = new ArrayList<>();
    resArgs.add(base.resolve("src/main/res").toString());
    // Insertion order follows libDirs; if two AARs declare the same package, the later R.txt
    // replaces the earlier one in the map.
    Map<String, Path> libPkgToRTxt = new LinkedHashMap<>();
    Path normRoot = work.resolve("res");
    for (Path dir : libDirs) {
      // Null when the AAR has no manifest or no package attribute; its resources are still used
      // but it gets no R class.
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path res = dir.resolve("res");
      // A res folder that is missing or holds only empty folders is not passed to aapt.
      if (hasFiles(res)) {
        // Each AAR gets its own copy under aapt/res named after its exploded folder, so AARs never
        // overwrite each other's files.
        Path norm = normRoot.resolve(dir.getFileName().toString());
        copyNormalized(res, norm);
        resArgs.add(norm.toString());
      }
      Path rtxt = dir.resolve("R.txt");
      // An empty or missing R.txt means no R class for that package.
      if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libPkgToRTxt.put(pkg, rtxt);
    }
    // aapt1 has no forward references to ids: declare every @+id/ used in any layout/menu/xml (additive only)
    Path idsDir = work.resolve("ids");
    // The scan runs before the overlay folder joins resArgs, so it reads the app's and AARs' files
    // but not its own output.
    writeIdsOverlay(resArgs, idsDir.resolve("values/aapt_ids.xml"));
    resArgs.add(idsDir.toString());

    // 3. assets: app assets + AAR assets merged into one folder
    Path assets = work.resolve("assets");
    Files.createDirectories(assets);
    // Library assets never overwrite each other, so the first AAR in sorted order keeps a shared
    // path; the app's assets are copied last with overwrite and so replace any library file of the
    // same path.
    for (Path dir : libDirs) if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets, false);
    if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets, true);

    // 4. manifest
    Path manifest = work.resolve("AndroidManifest.xml");
    Files.copy(base.resolve("src/main/AndroidManifest.xml"), manifest, StandardCopyOption.REPLACE_EXISTING);
    // The copied manifest is read, which matches src/main/AndroidManifest.xml.
    if (appPkg == null) appPkg = manifestPackage(manifest);

    // 5. aapt package
    Path apk = work.resolve("resources.ap_");
    Path rawR = work.resolve("r-raw");
    Files.createDirectories(rawR);
    // --output-text-symbols writes R.txt into the work folder, which step 6 reads; -F writes the
    // binary resources Robolectric loads; --auto-add-overlay lets later -S folders add resources,
    // not only override existing ones.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-A", assets.toString(),
        "-J", rawR.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
    // Folders are passed in resArgs order: app res, then each AAR's copy, then the ids overlay.
    for (String r : resArgs) { cmd.add("-S"); cmd.add(r); }
    // inheritIO sends aapt's messages to the build log; a nonzero exit stops the build and shows
    // the full command.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

    // 6. R classes: app R and each library R, all with the ids of the one resource table
    Path appRTxt = work.resolve("R.txt");
    // Keys pair type and name, e.g. "id button_ok"; library symbols are looked up here so every
    // library R carries the ids of this one table, not the values in its own R.txt.
    Map<String, String> values = new HashMap<>();   // "type name" -> value
    List<String[]> appSymbols = new ArrayList<>();
    for (String line : Files.readAllLines(appRTxt)) {
      // The four fields are kind, type, name and value; blank or shorter lines are skipped.
      String[] f = parseSymbol(line);
      if (f == null) continue;
      values.put(f[1] + " " + f[2], f[3]);
      appSymbols.add(f);
    }
    writeR(rOut, appPkg, appSymbols);
    // Each extra argument gets a full copy of the app's symbols under its own package name.
    for (int i = 2; i < args.length; i++) writeR(rOut, args[i], appSymbols);   // same ids under another package name
    // The bindings refer to appPkg's R.layout and R.id, so they compile against the R written just
    // above.
    writeBindings(base.resolve("src/main/res/layout"), rOut, appPkg);
    int missing = 0;   // symbols a library's R.txt lists but this resource set lacks (other versions of its deps): left out
    for (Map.Entry<String, Path> e : libPkgToRTxt.entrySet()) {
      // A library with the app's package is skipped, since writeR would overwrite the app's R.java
      // at the same path with fewer symbols.
      if (e.getKey().equals(appPkg)) continue;
      List<String[]> syms = new ArrayList<>();
      for (String line : Files.readAllLines(e.getValue())) {
        String[] f = parseSymbol(line);
        if (f == null) continue;
        String v = values.get(f[1] + " " + f[2]);
        if (v == null) { missing++; continue; }
        syms.add(new String[] {f[0], f[1], f[2], v});
      }
      writeR(rOut, e.getKey(), syms);
    }

    // 7. Robolectric config, as the Android Gradle plugin writes it for includeAndroidResources=true
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    // Written under test-classes so Robolectric finds it on the test class path.
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_merged_assets", assets.toString());
    props.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by tools/AndroidRes.java"); }
    // resArgs.size() - 1 leaves the app folder out, so with n AAR res folders the count printed is
    // n + 1 including the ids overlay.
    System.out.println("[AndroidRes] " + aarFiles.size() + " AARs, " + (resArgs.size() - 1) + " res dirs, R for " + appPkg
        + " + " + libPkgToRTxt.size() + " library packages (" + missing + " library R.txt symbols not in this resource set) -> " + apk);
  }

  // One <Name>Binding per layout, as Android's viewBinding generates it: a field per view id (camelCase, typed by the
  // view's class; an <include> with an id is the included layout's binding), getRoot(), inflate(...) and bind(View).
  static final Pattern TAG = Pattern.compile("<([A-Za-z][\\w.]*)([^>]*?)(/?)>", Pattern.DOTALL);
  static final Pattern ATTR_ID = Pattern.compile("android:id\\s*=\\s*\"@\\+?id/([\\w.]+)\"");
  static final Pattern ATTR_LAYOUT = Pattern.compile("\\slayout\\s*=\\s*\"@layout/(\\w+)\"");

  /**
   * Reads only files directly in res/layout, not qualified folders such as layout-land; no layout
   * folder means no bindings.
   */
  static void writeBindings(Path layouts, Path rOut, String appPkg) throws IOException {
    if (!Files.isDirectory(layouts)) return;
    Path dir = rOut.resolve(appPkg.replace('.', '/')).resolve("databinding");
    Files.createDirectories(dir);
    List<Path> files;
    try (Stream<Path> s = Files.list(layouts)) { files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
    for (Path f : files) {
      String layout = f.getFileName().toString().replaceFirst("\\.xml$", "");
      // For example activity_main.xml gives ActivityMainBinding.
      String cls = camel(layout, true) + "Binding";
      // Comments are stripped first so commented-out views get no field.
      String xml = Files.readString(f, StandardCharsets.UTF_8).replaceAll("(?s)<!--.*?-->", "");
      String rootType = null;
      Map<String, String> fields = new LinkedHashMap<>();   // id -> type
      Set<String> includes = new HashSet<>();
      Matcher m = TAG.matcher(xml);
      while (m.find()) {
        String tag = m.group(1), attrs = m.group(2);
        if (tag.equals("merge")) throw new IllegalStateException(f + ": <merge> roots are not supported");
        // A <view> element uses its class attribute, or View when it has none.
        String type = viewClass(tag.equals("view") ? attrOr(attrs, "class", "View") : tag);
        Matcher lm = ATTR_LAYOUT.matcher(attrs);
        // An <include> naming a layout is typed as that layout's binding class.
        if (tag.equals("include") && lm.find()) type = appPkg + ".databinding." + camel(lm.group(1), true) + "Binding";
        // These tags are skipped after their type is worked out, so they can be neither the root
        // nor a field.
        if (tag.equals("requestFocus") || tag.equals("tag") || tag.equals("fragment")) continue;
        // The first element matched is the root and sets rootView's type.
        if (rootType == null) rootType = type;
        Matcher im = ATTR_ID.matcher(attrs);
        // When an id appears twice, the first element keeps the field.
        if (im.find() && !fields.containsKey(im.group(1))) {
          fields.put(im.group(1), type);
          // Remembered so bind builds the nested binding instead of casting the view.
          if (tag.equals("include")) includes.add(im.group(1));
        }
      }
      StringBuilder sb = new StringBuilder();
      sb.append("/* generated by tools/AndroidRes.java from res/layout/").append(layout).append(".xml */\n");
      sb.append("package ").append(appPkg).append(".databinding;\n\n");
      sb.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
      sb.append("  private final ").append(rootType).append(" rootView;\n");
      for (Map.Entry<String, String> e : fields.entrySet())
        sb.append("  public final ").append(e.getValue()).append(' ').append(camel(e.getKey(), false)).append(";\n");
      sb.append("\n  public ").append(cls).append("(").append(rootType).append(" rootView");
      for (Map.Entry<String, String> e : fields.entrySet()) sb.append(", ").append(e.getValue()).append(' ').append(camel(e.getKey(), false));
      sb.append(") {\n    this.rootView = rootView;\n");
      for (String id : fields.keySet()) sb.append("    this.").append(camel(id, false)).append(" = ").append(camel(id, false)).append(";\n");
      sb.append("  }\n\n  @Override public ").append(rootType).append(" getRoot() { return rootView; }\n\n");
      sb.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n");
      sb.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n");
      sb.append("    android.view.View root = inflater.inflate(").append(appPkg).append(".R.layout.").append(layout).append(", parent, false);\n");
      sb.append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
      sb.append("  public static ").append(cls).append(" bind(android.view.View rootView) {\n");
      List<String> args = new ArrayList<>();
      args.add("(" + rootType + ") rootView");
      for (Map.Entry<String, String> e : fields.entrySet()) {
        // R field names use underscores for dots, so id "btn.ok" becomes field btnOk read from
        // R.id.btn_ok.
        String v = camel(e.getKey(), false), id = appPkg + ".R.id." + e.getKey().replace('.', '_');
        sb.append("    android.view.View ").append(v).append("View = rootView.getId() == ").append(id)
          .append(" ? rootView : rootView.findViewById(").append(id).append(");\n");
        sb.append("    if (").append(v).append("View == null) throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(").append(id).append("));\n");
        // Argument order matches the constructor, which also follows the order of fields.
        args.add(includes.contains(e.getKey()) ? e.getValue() + ".bind(" + v + "View)" : "(" + e.getValue() + ") " + v + "View");
      }
      sb.append("    return new ").append(cls).append("(").append(String.join(", ", args)).append(");\n  }\n}\n");
      Files.writeString(dir.resolve(cls + ".java"), sb.toString());
    }
  }

  /**
   * The leading whitespace means android:class="x" is not read as class; on no match dflt is
   * returned.
   */
  static String attrOr(String attrs, String name, String dflt) {
    Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*\"([^\"]+)\"").matcher(attrs);
    return m.find() ? m.group(1) : dflt;
  }

  /**
   * Dotted names are full class names already; other names get a framework package, e.g. TextView
   * becomes android.widget.TextView and SurfaceView android.view.SurfaceView.
   */
  static String viewClass(String tag) {
    if (tag.contains(".")) return tag;
    if (Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(tag)) return "android.view." + tag;
    if (tag.equals("WebView")) return "android.webkit.WebView";
    return "android.widget." + tag;
  }

  /**
   * Each '_' or '.' is dropped and the next character is upper-cased: ("item_title", false) gives
   * "itemTitle", ("item_title", true) gives "ItemTitle", and "a__b" gives "aB".
   */
  static String camel(String s, boolean upperFirst) {
    StringBuilder sb = new StringBuilder();
    boolean up = upperFirst;
    for (char c : s.toCharArray()) {
      if (c == '_' || c == '.') { up = true; continue; }
      sb.append(up ? Character.toUpperCase(c) : c);
      up = false;
    }
    return sb.toString();
  }

  /**
   * Only META-INF/MANIFEST.MF and signature files directly in META-INF are dropped; an entry such
   * as META-INF/services/x is kept.
   */
  static boolean isClassPathEntry(String name) {
    // keep classes, kotlin_module files, service files; skip jar signatures / manifest
    return !(name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)"));
  }

  // "int attr foo 0x7f010000"  /  "int[] styleable Foo { 0x.., 0x.. }"
  static String[] parseSymbol(String line) {
    line = line.trim();
    if (line.isEmpty()) return null;
    // A limit of 4 keeps a styleable's value "{ 0x.., 0x.. }", spaces included, whole in the last
    // field.
    String[] parts = line.split(" ", 4);
    if (parts.length < 4) return null;
    return parts;
  }

  /**
   * Symbols are grouped by type in a TreeMap, so nested classes come out sorted by type name while
   * entries within a type keep their input order.
   */
  static void writeR(Path rOut, String pkg, List<String[]> syms) throws IOException {
    Map<String, List<String[]>> byType = new TreeMap<>();
    Set<String> seen = new HashSet<>();
    // A repeated type and name keeps only its first entry.
    for (String[] s : syms) if (seen.add(s[1] + " " + s[2])) byType.computeIfAbsent(s[1], k -> new ArrayList<>()).add(s);
    StringBuilder sb = new StringBuilder();
    sb.append("/* generated by tools/AndroidRes.java from aapt R.txt */\npackage ").append(pkg).append(";\n\n");
    sb.append("public final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String[]>> t : byType.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
      for (String[] s : t.getValue()) {
        // An int[] value is written as given, since aapt's "{ 0x.., 0x.. }" is already a valid
        // array initializer.
        if (s[0].equals("int[]")) sb.append("    public static final int[] ").append(s[2]).append(" = ").append(s[3]).append(";\n");
        else sb.append("    public static final int ").append(s[2]).append(" = ").append(s[3]).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    // Writing the same package twice overwrites the earlier R.java.
    Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.toString());
  }

  /**
   * Matches only a self-closing <id> with name as its sole attribute.
   */
  static final Pattern ID_SHORTHAND = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * Matches only when format comes before name, and only for android: attributes.
   */
  static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  // aapt2-era AAR resources -> syntax aapt1 accepts, same resource table:
  //  <id name="x"/>                                   -> <item type="id" name="x"/>
  //  <attr format="f" name="android:x"/> (styleable)  -> <attr name="android:x"/>  (framework attr: format is ignored by aapt2)
  static void copyNormalized(Path from, Path to) throws IOException {
    // The walk starts with the root itself, whose relative path is empty, so the destination root
    // is created first.
    try (Stream<Path> s = Files.walk(from)) {
      for (Path src : s.collect(Collectors.toList())) {
        Path dst = to.resolve(from.relativize(src).toString());
        if (Files.isDirectory(src)) { Files.createDirectories(dst); continue; }
        Files.createDirectories(dst.getParent());
        // Rewrites apply to XML in values and qualified values folders such as values-v21; every
        // other file is copied byte for byte.
        String dirName = src.getParent().getFileName().toString();
        if (dirName.startsWith("values") && src.toString().endsWith(".xml")) {
          String t = Files.readString(src, StandardCharsets.UTF_8);
          t = ID_SHORTHAND.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
          t = ANDROID_ATTR_WITH_FORMAT.matcher(t).replaceAll("<attr name=\"$1\"");
          Files.writeString(dst, t, StandardCharsets.UTF_8);
        } else {
          Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * Non-values XML (layout, menu, xml and the like) is scanned; the TreeSet removes duplicates and
   * sorts the ids, and with none found the file is an empty resources element.
   */
  static void writeIdsOverlay(List<String> resDirs, Path out) throws IOException {
    TreeSet<String> ids = new TreeSet<>();
    for (String r : resDirs) {
      Path root = Paths.get(r);
      // Entries that are not folders are skipped.
      if (!Files.isDirectory(root)) continue;
      try (Stream<Path> s = Files.walk(root)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString().startsWith("values"))
            .collect(Collectors.toList())) {
          Matcher m = PLUS_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
          while (m.find()) ids.add(m.group(1));
        }
      }
    }
    Files.createDirectories(out.getParent());
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(out, sb.append("</resources>\n").toString());
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Returns null when the manifest is missing or no package attribute is found; otherwise the
    // first match in the file is used.
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return false;
    // True as soon as any regular file exists at any depth.
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path into, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (filter != null && !filter.accept(e.getName())) continue;
        // An entry whose path would leave into, such as ../x, stops the unzip with an IOException.
        Path out = into.resolve(e.getName()).normalize();
        if (!out.startsWith(into)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        // Copies only the current entry's bytes, then the loop moves to the next entry.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * With overwrite false, a file already at the destination is kept; with true it is replaced.
   */
  static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path src : s.collect(Collectors.toList())) {
        Path dst = to.resolve(from.relativize(src).toString());
        if (Files.isDirectory(src)) Files.createDirectories(dst);
        else if (overwrite || !Files.exists(dst)) Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each folder is empty when it is
      // deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
