/*
 * Stand-in for the MATLAB engine bridge: a small workspace of numbers (Double), row vectors
 * (double[]) and strings that runs the statement forms the module sends, and plain m-files found
 * first in the folders of the system property "matlab.path", then as class-path resources
 * /matlab/<name>.m. A name declared global is shared by the workspaces that declare it.
 */
package tekjava2matlab;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TekJava2MATLAB {
    private static final Pattern CALL = Pattern.compile("([A-Za-z]\\w*)\\s*\\((.*)\\)", Pattern.DOTALL);
    private static final Pattern IF = Pattern.compile("if\\s.*", Pattern.DOTALL);
    private static final Pattern CONDITION = Pattern.compile("(.*?)(==|~=|<=|>=|<|>)(.*)", Pattern.DOTALL);
    private static final Pattern HEADER = Pattern.compile(
            "function\\s+(?:(\\[[^\\]]*\\]|\\w+)\\s*=\\s*)?(\\w+)\\s*(?:\\((.*)\\))?", Pattern.DOTALL);

    private static TekJava2MATLAB instance;

    private final Map<String, Object> workspace = new HashMap<>();
    private final Map<String, Object> globals = new HashMap<>();
    private boolean open;

    public static synchronized TekJava2MATLAB getInstance() {
        if (instance == null) {
            instance = new TekJava2MATLAB();
        }
        return instance;
    }

    public synchronized void engOpen() {
        open = true;
    }

    public synchronized boolean isEngOpen() {
        return open;
    }

    /** Runs the statements in order; an error stops the rest and is printed, as the engine does. */
    public synchronized void engEvalString(String command) {
        try {
            run(split(command, ",;\n"), workspace);
        } catch (RuntimeException e) {
            System.err.println("MATLAB: " + e.getMessage());
        }
    }

    public synchronized double engGetScalarDouble(String name) {
        return scalar(workspace.get(name));
    }

    public synchronized double[] engGet1DDoubleArray(String name) {
        Object v = workspace.get(name);
        if (v instanceof Double) {
            return new double[] {(Double) v};
        }
        return v instanceof double[] ? ((double[]) v).clone() : null;
    }

    public synchronized String engGetString(String name) {
        Object v = workspace.get(name);
        if (v instanceof Double) {
            double d = (Double) v;
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return v instanceof String ? (String) v : "";
    }

    private void run(List<String> statements, Map<String, Object> ws) {
        for (int i = 0; i < statements.size(); i++) {
            String s = statements.get(i);
            if (!IF.matcher(s).matches()) {
                statement(s, ws);
                continue;
            }
            int end = i;
            for (int depth = 1; depth > 0; ) {
                if (++end == statements.size()) {
                    throw new IllegalArgumentException("'if' without 'end': " + s);
                }
                String t = statements.get(end);
                depth += IF.matcher(t).matches() ? 1 : t.equals("end") ? -1 : 0;
            }
            if (condition(s.substring(2), ws)) {
                run(statements.subList(i + 1, end), ws);
            }
            i = end;
        }
    }

    private void statement(String s, Map<String, Object> ws) {
        String[] words = s.split("\\s+");
        if (words[0].equals("clear")) {
            if (words.length == 1) {
                ws.clear();
            }
            for (int i = 1; i < words.length; i++) {
                ws.remove(words[i]);
            }
            return;
        }
        if (words[0].equals("global")) {
            for (int i = 1; i < words.length; i++) {
                declared(ws).add(words[i]);
                ws.put(words[i], globals.computeIfAbsent(words[i], k -> new double[0]));
            }
            return;
        }
        if (s.equals("end")) {
            return;
        }
        int eq = assignment(s);
        String target = eq < 0 ? "" : s.substring(0, eq).trim();
        String expr = s.substring(eq + 1).trim();
        List<String> outs = target.startsWith("[") ? names(target) : new ArrayList<>();
        if (!target.isEmpty() && outs.isEmpty()) {
            outs.add(target);
        }
        Matcher call = CALL.matcher(expr);
        if (call.matches() && !call.group(1).equals("mod") && !call.group(1).equals("exist")) {
            List<Object> args = new ArrayList<>();
            for (String a : split(call.group(2), ",")) {
                args.add(value(a, ws));
            }
            callFunction(call.group(1), args, outs, ws);
        } else if (outs.size() <= 1) {
            Object v = value(expr, ws);
            if (!outs.isEmpty()) {
                assign(ws, outs.get(0), v);
            }
        } else {
            throw new IllegalArgumentException("unsupported statement: " + s);
        }
    }

    /** Runs name.m in a fresh workspace and copies the outputs it set to the caller's names. */
    private void callFunction(String name, List<Object> args, List<String> outs, Map<String, Object> ws) {
        String text = findMFile(name);
        if (text == null) {
            throw new IllegalArgumentException("Undefined function '" + name + "'.");
        }
        List<String> statements = split(text, ",;\n");
        Matcher h = HEADER.matcher(statements.isEmpty() ? "" : statements.get(0));
        if (!h.matches()) {
            throw new IllegalArgumentException(name + ".m does not start with a function header");
        }
        List<String> outNames = names(h.group(1));
        List<String> inNames = names(h.group(3));
        Map<String, Object> local = new HashMap<>();
        for (int i = 0; i < Math.min(inNames.size(), args.size()); i++) {
            local.put(inNames.get(i), args.get(i));
        }
        run(statements.subList(1, statements.size()), local);
        for (int i = 0; i < Math.min(outs.size(), outNames.size()); i++) {
            if (local.containsKey(outNames.get(i))) {
                assign(ws, outs.get(i), local.get(outNames.get(i)));
            }
        }
    }

    /** Sets a variable; one the workspace declared global is shared by every workspace declaring it. */
    private void assign(Map<String, Object> ws, String name, Object v) {
        ws.put(name, v);
        if (declared(ws).contains(name)) {
            globals.put(name, v);
        }
    }

    /** The names a workspace declared global, kept under a key no variable name can have. */
    @SuppressWarnings("unchecked")
    private static Set<String> declared(Map<String, Object> ws) {
        return (Set<String>) ws.computeIfAbsent("global names", k -> new HashSet<String>());
    }

    private static Object value(String e, Map<String, Object> ws) {
        e = e.trim();
        if (e.startsWith("'")) {
            return e.substring(1, e.length() - 1).replace("''", "'");
        }
        if (e.startsWith("{")) {
            return e; // a cell array is kept as its text
        }
        if (e.startsWith("[")) {
            double[] all = new double[0];
            for (String part : split(e.substring(1, e.length() - 1), ", \t")) {
                Object v = value(part, ws);
                double[] more = v instanceof double[] ? (double[]) v : new double[] {scalar(v)};
                double[] joined = Arrays.copyOf(all, all.length + more.length);
                System.arraycopy(more, 0, joined, all.length, more.length);
                all = joined;
            }
            return all;
        }
        Matcher call = CALL.matcher(e);
        if (call.matches() && call.group(1).equals("exist")) {
            return findMFile(String.valueOf(value(call.group(2), ws))) != null ? 2.0 : 0.0;
        }
        if (call.matches() && call.group(1).equals("mod")) {
            List<String> args = split(call.group(2), ",");
            double x = scalar(value(args.get(0), ws));
            double y = scalar(value(args.get(1), ws));
            return y == 0 ? x : x - Math.floor(x / y) * y;
        }
        if (ws.containsKey(e)) {
            return ws.get(e);
        }
        try {
            return Double.parseDouble(e.replaceFirst("^([+-]?)[Ii]nf$", "$1Infinity").replaceFirst("^nan$", "NaN"));
        } catch (NumberFormatException x) {
            throw new IllegalArgumentException("Undefined function or variable '" + e + "'.");
        }
    }

    private static boolean condition(String c, Map<String, Object> ws) {
        Matcher m = CONDITION.matcher(c);
        if (!m.matches()) {
            throw new IllegalArgumentException("unsupported condition: " + c);
        }
        Object a = value(m.group(1), ws);
        Object b = value(m.group(3), ws);
        boolean strings = a instanceof String && b instanceof String;
        double x = strings ? ((String) a).compareTo((String) b) : scalar(a);
        double y = strings ? 0 : scalar(b);
        switch (m.group(2)) {
            case "==": return x == y;
            case "~=": return x != y;
            case "<=": return x <= y;
            case ">=": return x >= y;
            case "<": return x < y;
            default: return x > y;
        }
    }

    /** A number, or the only element of a 1-element vector; NaN for anything else. */
    private static double scalar(Object v) {
        if (v instanceof Double) {
            return (Double) v;
        }
        return v instanceof double[] && ((double[]) v).length == 1 ? ((double[]) v)[0] : Double.NaN;
    }

    /** The names in "[a, b]", "a" or "a, b"; none for null. */
    private static List<String> names(String list) {
        return list == null ? new ArrayList<>() : split(list.replaceAll("[\\[\\]]", ""), ", ");
    }

    /** Index of the assigning '=' (not part of ==, ~=, <=, >=) outside quotes, or -1. */
    private static int assignment(String s) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '=' && (i + 1 == s.length() || s.charAt(i + 1) != '=')
                    && (i == 0 || "=~<>".indexOf(s.charAt(i - 1)) < 0)) {
                return i;
            }
        }
        return -1;
    }

    /** Splits on the separators outside quotes and brackets, dropping % comments and empty parts. */
    private static List<String> split(String text, String separators) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        int depth = 0;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '%') {
                while (i + 1 < text.length() && text.charAt(i + 1) != '\n') {
                    i++;
                }
                continue;
            } else if (!quoted && "([{".indexOf(c) >= 0) {
                depth++;
            } else if (!quoted && ")]}".indexOf(c) >= 0) {
                depth--;
            } else if (i == text.length() || !quoted && depth == 0 && separators.indexOf(c) >= 0) {
                if (part.toString().trim().length() > 0) {
                    parts.add(part.toString().trim());
                }
                part.setLength(0);
                continue;
            }
            part.append(c);
        }
        return parts;
    }

    /** The text of name.m from the first folder of matlab.path holding it, else the class path. */
    private static String findMFile(String name) {
        if (!name.matches("[A-Za-z]\\w*")) {
            return null;
        }
        try {
            for (String dir : System.getProperty("matlab.path", "").split(Pattern.quote(File.pathSeparator))) {
                File f = new File(dir, name + ".m");
                if (!dir.isEmpty() && f.isFile()) {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                }
            }
            try (InputStream in = TekJava2MATLAB.class.getResourceAsStream("/matlab/" + name + ".m")) {
                return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
