/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

import com.odi.util.IndexDescriptor;
import com.odi.util.IndexDescriptorSet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A predicate over the elements of a collection, written as text and read once when the query is
 * made. The text is an expression on the element: method calls such as getCodigo() or
 * getData().getAno() (with arguments, as in getNome().equals(nome)), field names, string,
 * character and number literals, true, false, null, and the free variables the query declares;
 * compared with ==, !=, <, <=, >, >= and ~~ (the left string matches the pattern on the right, where
 * * stands for any run of characters and ? for one, and a leading &i ignores case); and joined with
 * &&, ||, ! and parentheses.
 */
public class Query {

    private final Class type;
    private final String text;
    private final FreeVariables variables;
    private final Node predicate;
    private Node order;

    public Query(Class type, String predicate) {
        this(type, predicate, null);
    }

    public Query(Class type, String predicate, FreeVariables variables) {
        this.type = type;
        this.text = predicate;
        this.variables = variables;
        Parser p = new Parser(predicate, variables);
        this.predicate = p.expression();
        if (p.more()) {
            throw p.error("unexpected " + p.peek());
        }
    }

    /**
     * Lets the query use one of the indexes: the first whose path the predicate reads. The elements
     * it gives then come in the order of that index's keys.
     */
    public void optimize(IndexDescriptorSet indexes) {
        // In this stub, optimize only keeps the first index whose path occurs anywhere in the
        // query text, and later uses it to sort the matches by that path's value. Each select,
        // pick and iterator still tests every element of the collection. ObjectStore's optimize
        // instead lets the query find its matches through the collection's indexes.
        order = null;
        for (Iterator i = indexes.iterator(); i.hasNext() && order == null;) {
            IndexDescriptor d = (IndexDescriptor) i.next();
            if (text.indexOf(d.pathString()) >= 0 && (type == null || d.elementClass().isAssignableFrom(type)
                    || type.isAssignableFrom(d.elementClass()))) {
                order = new Parser(d.pathString(), null).expression();
            }
        }
    }

    public String getQueryExpression() {
        return text;
    }

    /** The elements of the collection that satisfy the predicate, in the collection's order. */
    public Set select(Collection collection) {
        return select(collection, null);
    }

    public Set select(Collection collection, FreeVariableBindings bindings) {
        return new LinkedHashSet(found(collection, bindings, false));
    }

    /** The first element that satisfies the predicate; NoSuchElementException if none does. */
    public Object pick(Collection collection) {
        return pick(collection, null);
    }

    public Object pick(Collection collection, FreeVariableBindings bindings) {
        List found = found(collection, bindings, true);
        if (found.isEmpty()) {
            throw new NoSuchElementException(text);
        }
        return found.get(0);
    }

    /** Iterates over the elements that satisfy the predicate. */
    public Iterator iterator(Collection collection) {
        return found(collection, null, false).iterator();
    }

    private List found(Collection collection, Map bindings, boolean first) {
        List found = new ArrayList();
        for (Iterator i = collection.iterator(); i.hasNext();) {
            Object e = i.next();
            if (matches(e, bindings)) {
                found.add(e);
                if (first && order == null) {
                    break;
                }
            }
        }
        if (order != null) {
            List keyed = new ArrayList();
            for (Iterator i = found.iterator(); i.hasNext();) {
                Object e = i.next();
                keyed.add(new Object[] { order.eval(e, null), e });
            }
            Collections.sort(keyed, new Comparator() {
                public int compare(Object a, Object b) {
                    Object x = ((Object[]) a)[0];
                    Object y = ((Object[]) b)[0];
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return order(x, y);
                }
            });
            found.clear();
            for (Iterator i = keyed.iterator(); i.hasNext();) {
                found.add(((Object[]) i.next())[1]);
            }
        }
        return found;
    }

    private boolean matches(Object element, Map bindings) {
        if (element == null || (type != null && !type.isInstance(element))) {
            return false;
        }
        return truth(predicate.eval(element, bindings));
    }

    public String toString() {
        return text;
    }

    /* ---------- evaluation ---------- */

    private static boolean truth(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value == null) {
            return false;
        }
        throw new QueryException("not a condition: " + value);
    }

    private abstract static class Node {
        abstract Object eval(Object element, Map bindings);
    }

    private static final class Literal extends Node {
        private final Object value;

        Literal(Object value) {
            this.value = value;
        }

        Object eval(Object element, Map bindings) {
            return value;
        }
    }

    private static final class Variable extends Node {
        private final String name;

        Variable(String name) {
            this.name = name;
        }

        Object eval(Object element, Map bindings) {
            if (bindings == null || !bindings.containsKey(name)) {
                throw new IllegalArgumentException("free variable " + name + " has no value");
            }
            return bindings.get(name);
        }
    }

    private static final class Element extends Node {
        Object eval(Object element, Map bindings) {
            return element;
        }
    }

    /** A method call, or a field read when args is null. */
    private static final class Member extends Node {
        private final Node target;
        private final String name;
        private final Node[] args;

        Member(Node target, String name, Node[] args) {
            this.target = target;
            this.name = name;
            this.args = args;
        }

        Object eval(Object element, Map bindings) {
            Object on = target.eval(element, bindings);
            if (on == null) {
                return null;
            }
            try {
                if (args == null) {
                    java.lang.reflect.Field f = field(on.getClass(), name);
                    return f.get(on);
                }
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = args[i].eval(element, bindings);
                }
                return method(on.getClass(), name, values).invoke(on, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new QueryException(name + ": " + cause, cause);
            } catch (IllegalAccessException e) {
                throw new QueryException(name + ": " + e, e);
            }
        }
    }

    private static final HashMap members = new HashMap();

    private static java.lang.reflect.Field field(Class c, String name) {
        String key = c.getName() + "#" + name;
        synchronized (members) {
            java.lang.reflect.Field f = (java.lang.reflect.Field) members.get(key);
            if (f != null) {
                return f;
            }
            for (Class k = c; k != null; k = k.getSuperclass()) {
                try {
                    f = k.getDeclaredField(name);
                    f.trySetAccessible();
                    members.put(key, f);
                    return f;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
        }
        throw new QueryException("no field " + name + " in " + c.getName());
    }

    private static Method method(Class c, String name, Object[] values) {
        List candidates = new ArrayList();
        Method[] all = c.getMethods();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getName().equals(name) && all[i].getParameterTypes().length == values.length) {
                candidates.add(all[i]);
            }
        }
        for (Class k = c; candidates.isEmpty() && k != null; k = k.getSuperclass()) {
            Method[] declared = k.getDeclaredMethods();
            for (int i = 0; i < declared.length; i++) {
                if (declared[i].getName().equals(name) && declared[i].getParameterTypes().length == values.length) {
                    candidates.add(declared[i]);
                }
            }
        }
        for (Iterator i = candidates.iterator(); i.hasNext();) {
            Method m = (Method) i.next();
            if (accepts(m.getParameterTypes(), values)) {
                m.trySetAccessible();
                return m;
            }
        }
        throw new QueryException("no method " + name + " for " + values.length + " arguments in " + c.getName());
    }

    private static boolean accepts(Class[] types, Object[] values) {
        for (int i = 0; i < types.length; i++) {
            Class t = types[i];
            if (values[i] == null) {
                if (t.isPrimitive()) {
                    return false;
                }
            } else if (t.isPrimitive()) {
                if (!boxOf(t).isInstance(values[i])) {
                    return false;
                }
            } else if (!t.isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class boxOf(Class p) {
        if (p == int.class) {
            return Integer.class;
        }
        if (p == long.class) {
            return Long.class;
        }
        if (p == boolean.class) {
            return Boolean.class;
        }
        if (p == char.class) {
            return Character.class;
        }
        if (p == double.class) {
            return Double.class;
        }
        if (p == float.class) {
            return Float.class;
        }
        if (p == short.class) {
            return Short.class;
        }
        return Byte.class;
    }

    private static final class Not extends Node {
        private final Node operand;

        Not(Node operand) {
            this.operand = operand;
        }

        Object eval(Object element, Map bindings) {
            return Boolean.valueOf(!truth(operand.eval(element, bindings)));
        }
    }

    private static final class Logical extends Node {
        private final boolean and;
        private final Node left;
        private final Node right;

        Logical(boolean and, Node left, Node right) {
            this.and = and;
            this.left = left;
            this.right = right;
        }

        Object eval(Object element, Map bindings) {
            boolean l = truth(left.eval(element, bindings));
            if (and ? !l : l) {
                return Boolean.valueOf(l);
            }
            return Boolean.valueOf(truth(right.eval(element, bindings)));
        }
    }

    private static final class Comparison extends Node {
        private final String op;
        private final Node left;
        private final Node right;

        Comparison(String op, Node left, Node right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        Object eval(Object element, Map bindings) {
            Object a = left.eval(element, bindings);
            Object b = right.eval(element, bindings);
            boolean r;
            if (op.equals("==")) {
                r = same(a, b);
            } else if (op.equals("!=")) {
                r = !same(a, b);
            } else if (op.equals("~~")) {
                if (!(b instanceof String)) {
                    throw new InvalidPatternException("pattern is not a string: " + b);
                }
                r = a != null && pattern((String) b).matcher(a.toString()).matches();
            } else if (a == null || b == null) {
                r = false;
            } else {
                int c = order(a, b);
                r = op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
            }
            return Boolean.valueOf(r);
        }
    }

    private static boolean integral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static boolean same(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            return order(a, b) == 0;
        }
        return a.equals(b);
    }

    private static int order(Object a, Object b) {
        if (a instanceof Character) {
            a = Integer.valueOf(((Character) a).charValue());
        }
        if (b instanceof Character) {
            b = Integer.valueOf(((Character) b).charValue());
        }
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) {
                long x = ((Number) a).longValue();
                long y = ((Number) b).longValue();
                return x < y ? -1 : x > y ? 1 : 0;
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && (a.getClass().isInstance(b) || b.getClass().isInstance(a))) {
            return ((Comparable) a).compareTo(b);
        }
        throw new QueryException("cannot order " + a.getClass().getName() + " and " + b.getClass().getName());
    }

    private static final HashMap patterns = new HashMap();

    /** The pattern of ~~: * any run of characters, ? one character, a leading &i to ignore case. */
    private static Pattern pattern(String text) {
        synchronized (patterns) {
            Pattern p = (Pattern) patterns.get(text);
            if (p == null) {
                String s = text;
                int flags = Pattern.DOTALL;
                if (s.startsWith("&i")) {
                    flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                    s = s.substring(2);
                }
                StringBuffer re = new StringBuffer();
                StringBuffer literal = new StringBuffer();
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c == '*' || c == '?') {
                        if (literal.length() > 0) {
                            re.append(Pattern.quote(literal.toString()));
                            literal.setLength(0);
                        }
                        re.append(c == '*' ? ".*" : ".");
                    } else {
                        literal.append(c);
                    }
                }
                if (literal.length() > 0) {
                    re.append(Pattern.quote(literal.toString()));
                }
                p = Pattern.compile(re.toString(), flags);
                patterns.put(text, p);
            }
            return p;
        }
    }

    /* ---------- reading the text ---------- */

    private static final class Parser {
        private final String text;
        private final Map variables;
        private final List tokens = new ArrayList();
        private int at;

        Parser(String text, Map variables) {
            this.text = text;
            this.variables = variables;
            scan();
        }

        QueryException error(String what) {
            return new QueryException(what + " in query: " + text);
        }

        boolean more() {
            return at < tokens.size();
        }

        String peek() {
            return more() ? ((Token) tokens.get(at)).text : "end";
        }

        private boolean accept(String symbol) {
            if (more()) {
                Token t = (Token) tokens.get(at);
                if (t.kind == Token.SYMBOL && t.text.equals(symbol)) {
                    at++;
                    return true;
                }
            }
            return false;
        }

        private void expect(String symbol) {
            if (!accept(symbol)) {
                throw error("expected " + symbol + " but found " + peek());
            }
        }

        Node expression() {
            Node n = conjunction();
            while (accept("||")) {
                n = new Logical(false, n, conjunction());
            }
            return n;
        }

        private Node conjunction() {
            Node n = negation();
            while (accept("&&")) {
                n = new Logical(true, n, negation());
            }
            return n;
        }

        private Node negation() {
            if (accept("!")) {
                return new Not(negation());
            }
            Node left = operand();
            String[] ops = { "==", "!=", "<=", ">=", "<", ">", "~~" };
            for (int i = 0; i < ops.length; i++) {
                if (accept(ops[i])) {
                    return new Comparison(ops[i], left, operand());
                }
            }
            return left;
        }

        private Node operand() {
            if (!more()) {
                throw error("unexpected end");
            }
            Token t = (Token) tokens.get(at++);
            Node n;
            if (t.kind == Token.SYMBOL && t.text.equals("(")) {
                n = expression();
                expect(")");
            } else if (t.kind == Token.SYMBOL && t.text.equals("-") && more()
                    && ((Token) tokens.get(at)).kind == Token.NUMBER) {
                n = new Literal(negate(number(((Token) tokens.get(at++)).text)));
            } else if (t.kind == Token.STRING) {
                n = new Literal(t.text);
            } else if (t.kind == Token.CHAR) {
                n = new Literal(Character.valueOf(t.text.charAt(0)));
            } else if (t.kind == Token.NUMBER) {
                n = new Literal(number(t.text));
            } else if (t.kind == Token.NAME) {
                if (accept("(")) {
                    n = new Member(new Element(), t.text, arguments());
                } else if (t.text.equals("true") || t.text.equals("false")) {
                    n = new Literal(Boolean.valueOf(t.text));
                } else if (t.text.equals("null")) {
                    n = new Literal(null);
                } else if (t.text.equals("this")) {
                    n = new Element();
                } else if (variables != null && variables.containsKey(t.text)) {
                    n = new Variable(t.text);
                } else {
                    n = new Member(new Element(), t.text, null);
                }
            } else {
                throw error("unexpected " + t.text);
            }
            while (accept(".")) {
                if (!more() || ((Token) tokens.get(at)).kind != Token.NAME) {
                    throw error("expected a name after .");
                }
                String name = ((Token) tokens.get(at++)).text;
                n = new Member(n, name, accept("(") ? arguments() : null);
            }
            return n;
        }

        private Node[] arguments() {
            List args = new ArrayList();
            if (!accept(")")) {
                do {
                    args.add(expression());
                } while (accept(","));
                expect(")");
            }
            return (Node[]) args.toArray(new Node[args.size()]);
        }

        private Object number(String s) {
            try {
                char last = Character.toLowerCase(s.charAt(s.length() - 1));
                if (last == 'l') {
                    return Long.valueOf(s.substring(0, s.length() - 1));
                }
                if (last == 'f' || last == 'd') {
                    return Double.valueOf(s.substring(0, s.length() - 1));
                }
                if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
                    return Double.valueOf(s);
                }
                return Long.valueOf(s);
            } catch (NumberFormatException e) {
                throw error("bad number " + s);
            }
        }

        private Object negate(Object n) {
            return n instanceof Long ? (Object) Long.valueOf(-((Long) n).longValue())
                    : (Object) Double.valueOf(-((Double) n).doubleValue());
        }

        private void scan() {
            int i = 0;
            int n = text.length();
            while (i < n) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (Character.isJavaIdentifierStart(c)) {
                    int s = i;
                    while (i < n && Character.isJavaIdentifierPart(text.charAt(i))) {
                        i++;
                    }
                    tokens.add(new Token(Token.NAME, text.substring(s, i)));
                } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1)))) {
                    int s = i;
                    while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '.')) {
                        i++;
                    }
                    tokens.add(new Token(Token.NUMBER, text.substring(s, i)));
                } else if (c == '"' || c == '\'') {
                    StringBuffer s = new StringBuffer();
                    i++;
                    while (true) {
                        if (i >= n) {
                            throw error("unclosed quote");
                        }
                        char d = text.charAt(i++);
                        if (d == c) {
                            break;
                        }
                        if (d == '\\' && i < n) {
                            d = text.charAt(i++);
                            if (d == 'n') {
                                d = '\n';
                            } else if (d == 't') {
                                d = '\t';
                            } else if (d == 'r') {
                                d = '\r';
                            } else if (d == 'u' && i + 4 <= n) {
                                d = (char) Integer.parseInt(text.substring(i, i + 4), 16);
                                i += 4;
                            }
                        }
                        s.append(d);
                    }
                    if (c == '\'' && s.length() != 1) {
                        throw error("bad character literal");
                    }
                    tokens.add(new Token(c == '"' ? Token.STRING : Token.CHAR, s.toString()));
                } else {
                    String two = i + 1 < n ? text.substring(i, i + 2) : "";
                    if (two.equals("==") || two.equals("!=") || two.equals("<=") || two.equals(">=")
                            || two.equals("&&") || two.equals("||") || two.equals("~~")) {
                        tokens.add(new Token(Token.SYMBOL, two));
                        i += 2;
                    } else if ("()<>!.,-".indexOf(c) >= 0) {
                        tokens.add(new Token(Token.SYMBOL, String.valueOf(c)));
                        i++;
                    } else {
                        throw error("unexpected character '" + c + "'");
                    }
                }
            }
        }
    }

    private static final class Token {
        static final int NAME = 0;
        static final int NUMBER = 1;
        static final int STRING = 2;
        static final int CHAR = 3;
        static final int SYMBOL = 4;

        final int kind;
        final String text;

        Token(int kind, String text) {
            this.kind = kind;
            this.text = text;
        }
    }
}
