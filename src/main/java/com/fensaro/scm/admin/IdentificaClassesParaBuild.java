/*
 * Builds a dependency graph of the .java sources under a project directory and lists the compiled
 * files that a build needs. The constructor indexes every source file by its dotted class name,
 * then tokenizes each file with Scanner so that encontraDependencias can record which other
 * indexed classes it references; the resulting graph and the name tables are saved to clsBld.ser
 * and read back from there on later runs. From that graph, getDependencias and the -c option of
 * main walk depth-first from a root class, filling the shared depend and profundidade vectors,
 * which must be reset and seeded with the root before each walk. main turns the reached classes,
 * plus whole directories given with -d, into paths relative to the classes directory and prints
 * them sorted.
 */
package com.fensaro.scm.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

public class IdentificaClassesParaBuild implements TokenConstants, Serializable
{	
    /**
     * Maps each package name ("" for sources at the root) to a Vector of the simple names of its
     * classes; used to resolve simple names and wildcard imports.
     */
    private Hashtable pacotes;
    /**
     * Maps each fully qualified class name to its Integer index, assigned from 0 in the order the
     * files are visited.
     */
    private Hashtable indices;
    /**
     * Row i holds, without duplicates and in the order found, the indices of the indexed classes
     * that class i references.
     */
    private int[][] vizinhos;
    /**
     * Inverse of indices: nomeClasses[i] is the name whose index is i.
     */
    private String[] nomeClasses;
    /**
     * A relative path, so the cache lives in the working directory, not in the project.
     */
    private final static String cache = "clsBld.ser";
    /**
     * Parallel vectors filled by a walk: entry k of depend is a reached class index, of origem the
     * class it was first reached from, and of profundidade its depth below the root.
     */
    private Vector depend, origem, profundidade;

    public IdentificaClassesParaBuild(String dirProjeto) throws Exception
    {
        File fCache = new File(cache);
        // Whenever the cache file exists, dirProjeto is not scanned at all and the cached graph is
        // used until /clearcache removes it.
        if (!fCache.exists())
        {
            this.indices = new Hashtable();
            // Ensures a trailing separator so the substring below strips the root and the
            // separator together; with root "src/" the file "src/com/fensaro/A.java" becomes
            // "com.fensaro.A.java". An empty dirProjeto throws here.
            // The files' absolute paths are cut by its length, so it is taken absolute too.
            dirProjeto = new File(dirProjeto).getAbsolutePath();
            if (dirProjeto.charAt(dirProjeto.length() - 1) != File.separatorChar)
            {
                dirProjeto = dirProjeto + File.separatorChar;
            }
            int tamDirProjeto = dirProjeto.length();
            FileIterator fi = new FileIterator(dirProjeto);
            this.pacotes = new Hashtable();
            Vector nomes = new Vector();
            Vector arquivos = new Vector();
            int classCount = 0;
            while (fi.hasMoreElements())
            {
                File f = (File) fi.nextElement();
                // The absolute path minus the root, with separators turned into dots; the
                // extension is still attached at this point.
                String className = f.getAbsolutePath().substring(tamDirProjeto).replace(File.separatorChar, '.');
                if (!className.endsWith(".java"))
                {
                    continue;
                }
                // Strips ".java" (5 characters): "com.fensaro.A.java" becomes "com.fensaro.A".
                className = className.substring(0, className.length() - 5);
                // The same counter indexes nomes and arquivos, so position i in both lists matches
                // index i in indices.
                this.indices.put(className, new Integer(classCount));
                nomes.addElement(className);
                arquivos.addElement(f);
                // Splits at the last dot: "com.fensaro.x.A" gives package "com.fensaro.x" and
                // class "A"; a name with no dot gets package "".
                int i = className.lastIndexOf('.');
                String pacote, classe;
                if (i == -1)
                {
                    pacote = "";
                    classe = className;
                }
                else
                {
                    pacote = className.substring(0, i);
                    classe = className.substring(i + 1);
                }
                Object dir = (Object) this.pacotes.get(pacote);
                if (dir == null)
                {
                    dir = new Vector();
                    this.pacotes.put(pacote, dir);
                }
                ((Vector) dir).addElement(classe);
                classCount++;
            }
            // Dependencies are found in a second pass because a file can reference classes that
            // are only indexed after it.
            this.vizinhos = new int[classCount][];
            this.nomeClasses = new String[classCount];
            for (int i = 0; i < classCount; i++)
            {
                this.nomeClasses[i] = (String) nomes.elementAt(i);
            }
            for (classCount = 0; classCount < arquivos.size(); classCount++)
            {
                File f = (File) arquivos.elementAt(classCount);
                // Progress is reported before files 0, 50, 100 and so on.
                if ((classCount % 50) == 0)
                {
                    System.err.println("Analisadas as dependencias de " + classCount + " classes.");
                }
                encontraDependencias(f, classCount);
            }
            // A failed write only deletes the file, which may be partial, so the next run rescans;
            // the object built here is still complete.
            try
            {
                FileOutputStream fos = new FileOutputStream(fCache);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                // Written in exactly the order that the cache branch below reads the objects back.
                oos.writeObject(this.pacotes);
                oos.writeObject(this.indices);
                oos.writeObject(this.vizinhos);
                oos.writeObject(this.nomeClasses);
                oos.writeObject(this.depend);
                oos.writeObject(this.origem);
                oos.writeObject(this.profundidade);
                oos.close();
                fos.close();
            }
            catch (Exception e)
            {
                try
                {
                    fCache.delete();
                }
                catch (Exception e1)
                {
                }
            }
        }
        else
        {
            System.err.println("Lendo informacoes da cache!");
            FileInputStream fis = new FileInputStream(fCache);
            ObjectInputStream ois = new ObjectInputStream(fis);
            this.pacotes = (Hashtable) ois.readObject();
            this.indices = (Hashtable) ois.readObject();
            this.vizinhos = (int[][]) ois.readObject();
            this.nomeClasses = (String[]) ois.readObject();
            this.depend = (Vector) ois.readObject();
            this.origem = (Vector) ois.readObject();
            this.profundidade = (Vector) ois.readObject();
            ois.close();
            fis.close();
            System.err.println("Lido.");
        }
    }

    // Estados: 0 inicio, 1 package, 2 import, 3 corpo, 4 fim,
    // 5 declaracao da classe, 6 nome com.fensaro totalmente qualificado
    private void encontraDependencias(File f, int indice) throws IOException
    {
        // Runs a state machine over the file's tokens, with estado choosing how the current token
        // is read and each state responsible for advancing the token; it collects indices of
        // referenced indexed classes into dependencias and stores them as this file's row of
        // vizinhos. Token type 6 leads to state 4 from every state, and state 4 ends the loop.
        Scanner scanner = new Scanner(f.getAbsolutePath());
        Vector dependencias = new Vector();
        Token token = scanner.nextToken();
        String packageName = "";
        Vector classesDoPacote = null;
        StringBuffer nomeFullyQualified = null;
        int estado = 0;
        // Nesting depth inside the body: token type 2 increases it, type 3 decreases it, and the
        // body state ends when it returns to 0.
        int bracketCount = 0;
        int i;
        while (estado != 4)
        {
            switch (estado)
            {
                // Token types not listed here leave the state as it is and are just skipped.
                case 0:
                switch (token.getTokenType())
                {
                    case 6:
                    estado = 4;
                    break;
                    case 23:
                    estado = 1;
                    break;
                    case 17:
                    estado = 2;
                    break;
                    case 11:
                    estado = 5;
                    break;
                    // Entering the body straight from state 0 counts this type-2 token as depth 1,
                    // and it is consumed below.
                    case 2:
                    estado = 3;
                    bracketCount = 1;
                    break;
                }
                token = scanner.nextToken();
                break;
                case 1:
                {
                    if (token.getTokenType() == 6)
                    {
                        estado = 4;
                        break;
                    }
                    token = skipWhitespace(scanner, token);
                    // Concatenates the lexemes of a run of type 4 and 18 tokens into the package
                    // name; the token that ends the run is then consumed too.
                    StringBuffer sb = new StringBuffer();
                    while (token.getTokenType() == 4 || token.getTokenType() == 18)
                    {
                        sb.append(token.getLexeme());
                        token = scanner.nextToken();
                    }
                    token = scanner.nextToken();
                    packageName = sb.toString();
                    // Null when the package has no indexed classes, in which case simple names in
                    // this file are not resolved against it.
                    classesDoPacote = (Vector) pacotes.get(packageName);
                    estado = 0;
                    break;
                }
                case 2:
                {
                    if (token.getTokenType() == 6)
                    {
                        estado = 4;
                        break;
                    }
                    token = skipWhitespace(scanner, token);
                    StringBuffer sb = new StringBuffer();
                    // Type 19 is also accepted here so that the trailing part of a wildcard import
                    // is kept in the collected name.
                    while (token.getTokenType() == 4 || token.getTokenType() == 18 || token.getTokenType() == 19)
                    {
                        sb.append(token.getLexeme());
                        token = scanner.nextToken();
                    }
                    token = scanner.nextToken();
                    estado = 0;
                    String importStatement = sb.toString();
                    // Only imports under com.fensaro. are considered dependencies; other imports are
                    // dropped.
                    if (importStatement.startsWith("com.fensaro."))
                    {
                        if (importStatement.charAt(importStatement.length() - 1) == '*')
                        {
                            // Removes ".*": "com.fensaro.x.*" becomes "com.fensaro.x". A wildcard import
                            // of a package with no scanned sources aborts the whole build with an
                            // IOException.
                            importStatement = importStatement.substring(0, importStatement.length() - 2);
                            Vector v = (Vector) pacotes.get(importStatement);
                            if (v == null)
                            {
                                throw new IOException("Pacote invalido: " + importStatement);
                            }
                            for (i = 0; i < v.size(); i++)
                            {
                                String nome = (String) v.elementAt(i);
                                // A wildcard import makes every indexed class of that package a
                                // dependency, whether or not the file uses it.
                                Integer in = getIndice(importStatement + '.' + nome);
                                if (in != null && !dependencias.contains(in))
                                {
                                    dependencias.addElement(in);
                                }
                            }
                        }
                        else
                        {
                            // A single import counts only when it equals an indexed class name
                            // exactly.
                            Integer in = getIndice(importStatement);
                            if (in != null && !dependencias.contains(in))
                            {
                                dependencias.addElement(in);
                            }
                        }
                    }
                    token = scanner.nextToken();
                    break;
                }
                case 3:
                switch (token.getTokenType())
                {
                    case 3:
                    bracketCount--;
                    if (bracketCount == 0)
                    {
                        estado = 4;
                    }
                    break;
                    // Any type-4 lexeme equal to a simple class name of this file's package
                    // counts, so an identifier that shares a sibling class's name also adds that
                    // class.
                    case 4:
                    {
                        String nomeClasse = token.getLexeme();
                        if (classesDoPacote != null)
                        {
                            if (classesDoPacote.contains(nomeClasse))
                            {
                                nomeClasse = packageName + '.' + nomeClasse;
                                Integer in = getIndice(nomeClasse);
                                if (in != null && !dependencias.contains(in))
                                {
                                    dependencias.addElement(in);
                                }
                            }
                        }
                        // When "com . fensaro" appears, it switches to collecting a fully qualified
                        // name. This check also runs on a name already changed above, but such a
                        // name contains a '.', so it cannot equal "fensaro".
                        if (nomeClasse.equals("fensaro"))
                        {
                            // Asks the scanner for the two previous non-whitespace tokens; only
                            // the sequence "com", ".", "fensaro" starts a qualified name.
                            if (scanner.getLastNonWhiteSpaceToken().getLexeme()
                            .equals("."))
                            {
                                if (scanner.getBeforeLastNonWhiteSpaceToken()
                                .getLexeme().equals("com"))
                                {
                                    nomeFullyQualified = new StringBuffer("com.fensaro");
                                    estado = 6;
                                }
                            }
                        }
                        break;
                    }
                    case 2:
                    bracketCount++;
                    break;
                    // No break is needed: this is the last case, and the token is advanced below
                    // before the loop ends.
                    case 6:
                    estado = 4;
                }
                token = scanner.nextToken();
                break;
                case 5:
                // Reads the class header up to the first type-2 token; each run of type 4 and 18
                // tokens forms one name, type 11 tokens are skipped and one type-14 token after a
                // name is consumed.
                while (token.getTokenType() != 2)
                {
                    // This break only leaves the inner loop; estado is then set to 3 below, and
                    // state 3 sees the same type-6 token and moves to 4.
                    if (token.getTokenType() == 6)
                    {
                        estado = 4;
                        break;
                    }
                    token = skipWhitespace(scanner, token);
                    if (token.getTokenType() == 11)
                    {
                        token = scanner.nextToken();
                        continue;
                    }
                    StringBuffer sb = new StringBuffer();
                    while (token.getTokenType() == 4 || token.getTokenType() == 18)
                    {
                        sb.append(token.getLexeme());
                        token = scanner.nextToken();
                    }
                    if (token.getTokenType() == 14)
                    {
                        token = scanner.nextToken();
                    }
                    String nomeClasse = sb.toString();
                    if (nomeClasse.length() != 0)
                    {
                        // A simple name is resolved only against this file's own package, whereas
                        // a dotted name must equal an indexed class name exactly.
                        if (nomeClasse.indexOf('.') == -1)
                        {
                            if (classesDoPacote != null)
                            {
                                if (classesDoPacote.contains(nomeClasse))
                                {
                                    nomeClasse = packageName + '.' + nomeClasse;
                                    Integer in = getIndice(nomeClasse);
                                    if (in != null && !dependencias.contains(in))
                                    {
                                        dependencias.addElement(in);
                                    }
                                }
                            }
                        }
                        else
                        {
                            Integer in = getIndice(nomeClasse);
                            if (in != null && !dependencias.contains(in))
                            {
                                dependencias.addElement(in);
                            }
                        }
                    }
                }
                estado = 3;
                bracketCount = 1;
                break;
            // Accumulates identifiers and dots after "com.fensaro"; the first other token ends the
            // name. The name is looked up whole, so "com.fensaro.x.A.metodo" finds nothing unless it
            // is exactly a class name.
            case 6:
                switch (token.getTokenType())
                {
                    // The name ends at a type-2 token, which is also counted as nesting, just as
                    // state 3 would count it.
                    case 2:
                    bracketCount++;
                    estado = 3;
                    String nomeClasse = nomeFullyQualified.toString();
                    Integer in = getIndice(nomeClasse);
                    if (in != null && !dependencias.contains(in))
                    {
                        dependencias.addElement(in);
                    }
                    break;
                    case 3:
                    bracketCount--;
                    // When this closes the outermost level, parsing ends and the collected name is
                    // not recorded.
                    if (bracketCount == 0)
                    {
                        estado = 4;
                        break;
                    }
                    estado = 3;
                    nomeClasse = nomeFullyQualified.toString();
                    in = getIndice(nomeClasse);
                    if (in != null && !dependencias.contains(in))
                    {
                        dependencias.addElement(in);
                    }
                    break;
                    case 4:
                    case 18:
                    // Example: after "com . fensaro", the tokens ".", "x", ".", "A" extend the
                    // name to "com.fensaro.x.A".
                    nomeFullyQualified.append(token.getLexeme());
                    break;
                    case 6:
                    estado = 4;
                    break;
                    default:
                    // Any other token type, including the types 5 and 1 that skipWhitespace skips,
                    // ends the name; that token is consumed here, not handed to state 3.
                    nomeClasse = nomeFullyQualified.toString();
                    in = getIndice(nomeClasse);
                    if (in != null && !dependencias.contains(in))
                    {
                        dependencias.addElement(in);
                    }
                    estado = 3;
                }
                token = scanner.nextToken();
                break;
            }
        }
        // The row keeps the discovery order, which later fixes the order of the depth-first walk.
        vizinhos[indice] = new int[dependencias.size()];
        for (i = 0; i < dependencias.size(); i++)
        {
            this.vizinhos[indice][i] = ((Integer) dependencias.elementAt(i)).intValue();
        }
    }

    /**
     * Walks depth-first in preorder and appends a class the first time it is reached, so cycles
     * stop at classes already in depend. The caller must seed depend with the root, or a cycle
     * back to it adds it again. Example: with A referencing B, and B referencing A and C, a walk
     * from A yields depend [A, B, C], origem [A, A, B] and depths [0, 1, 2]. Recursion can reach
     * as deep as the number of classes, and each contains check scans depend linearly.
     */
    private void encontraTodasDependencias(Integer indice, int nivel)
    {
        int[] aux = this.vizinhos[indice.intValue()];
        for (int i = 0; i < aux.length; i++)
        {
            Integer viz = new Integer(aux[i]);
            if (!depend.contains(viz))
            {
                depend.addElement(viz);
                origem.addElement(indice);
                profundidade.addElement(new Integer(nivel));
                encontraTodasDependencias(viz, nivel + 1);
            }
        }
    }

    public Vector getDependencias(String classeOrigem) throws Exception
    {
        // classeOrigem must be an indexed name; otherwise indice is null and the walk fails when
        // it unboxes it.
        Integer indice = (Integer) indices.get(classeOrigem);
        depend = new Vector();
        origem = new Vector();
        profundidade = new Vector();
        // The root is its own origin, at depth 0.
        depend.addElement(indice);
        origem.addElement(indice);
        profundidade.addElement(new Integer(0));
        encontraTodasDependencias(indice, 1);
        Vector result = new Vector();
        // The first line is a title; each following line is a class name indented two spaces per
        // level, so a class at depth 2 gets four spaces.
        result.addElement("Arvore de dependencia de " + classeOrigem);
        for (int i = 0; i < depend.size(); i++)
        {
            StringBuffer sb = new StringBuffer();
            int ind = ((Integer) depend.elementAt(i)).intValue();
            String nomeClasse = nomeClasses[ind];
            int nivel = ((Integer) profundidade.elementAt(i)).intValue();
            for (int j = nivel; j > 0; j--)
            {
                sb.append("  ");
            }
            sb.append(nomeClasse);
            result.addElement(sb.toString());
        }
        return result;
    }

    private Integer getIndice(String nomeClasse)
    {
        // Null for names outside the indexed sources, which every caller treats as "not a
        // dependency".
        return (Integer) indices.get(nomeClasse);
    }

    public static void main(String[] args)
    {
        // A TreeSet keeps the output sorted and drops entries added by more than one root or
        // directory.
        SortedSet result = new TreeSet();
        if (args.length == 0)
        {
            System.err.println("Uso java p2k.admin.IdentificaClassesParaBuild <dir fontes>");
            System.err.println("                                              <dir classes>");
            System.err.println("                                              [ -c <classe raiz>");
            System.err.println("                                                | -d <diretorio raiz>]+");
            System.err.println("   onde <dir fontes> e' o diretorio onde estao os .java");
            System.err.println("        <dir classes> e' o diretorio onde estao os .class");
            System.err.println("        <classe raiz> e' uma classe a partir da qual sao definidas as dependencias");
            System.err.println("      e <diretorio raiz> e' uma diretorio abaixo do qual todas as classes sao incluidas.");
            System.err.println("ou ainda java p2k.admin.IdentificaClassesParaBuild /clearcache");
            System.err.println("   para limpar a cache de dependencias.");
            System.exit(0);
        }
        // Compared case-insensitively; it deletes the cache file in the working directory and
        // exits.
        if (args[0].equalsIgnoreCase("/clearcache"))
        {
            File f = new File(cache);
            if (f.exists())
            {
                if (f.delete())
                {
                    System.err
                    .println("Cache de dependencias removida com sucesso.");
                }
                else
                {
                    System.err
                    .println("Cache de dependencias nao pode ser removida.");
                }
            }
            else
            {
                System.err.println("Cache de dependencias nao existe!");
            }
            System.exit(0);
        }
        // Needs the sources directory, the classes directory and at least one option word.
        if (args.length < 3)
        {
            System.err.println("Uso java p2k.admin.IdentificaClassesParaBuild <dir fontes>");
            System.err.println("                                              <dir classes>");
            System.err.println("                                              [ -c <classe raiz>");
            System.err.println("                                                | -d <diretorio raiz>]*");
            System.err.println("   onde <dir fontes> e' o diretorio onde estao os .java");
            System.err.println("        <dir classes> e' o diretorio onde estao os .class");
            System.err.println("        <classe raiz> e' uma classe a partir da qual sao definidas as dependencias");
            System.err.println("      e <diretorio raiz> e' uma diretorio abaixo do qual todas as classes sao incluidas.");
            System.err.println("ou ainda java p2k.admin.IdentificaClassesParaBuild /clearcache");
            System.err.println("   para limpar a cache de dependencias.");
            System.exit(0);
        }
        try
        {
            String dirProjeto = args[0];
            // Made absolute and given a trailing separator, so cutting its length off an absolute
            // path leaves a path relative to it.
            String dirClasses = new File(args[1]).getAbsolutePath();
            if (dirClasses.charAt(dirClasses.length() - 1) != File.separatorChar)
            {
                dirClasses = dirClasses + File.separatorChar;
            }
            int tamDirClasses = dirClasses.length();
            // May read the cache instead of scanning dirProjeto.
            IdentificaClassesParaBuild dep = new IdentificaClassesParaBuild(dirProjeto);
            // Options are read left to right, and each takes the next argument through ++i; a
            // trailing option without a value throws, which the catch below reports.
            for (int i = 2; i < args.length; i++)
            {
                if (args[i].equals("-c"))
                {
                    String absoluteName;
                    File f;
                    String nomeClasse, classeOrigem = args[++i];
                    Integer indice = (Integer) dep.indices.get(classeOrigem);
                    if (indice == null)
                    {
                        System.err.println("Classe " + classeOrigem + " nao existe.");
                        System.exit(0);
                    }
                    // The walk relies on these shared fields, so they are reset and seeded with
                    // the root before each -c.
                    dep.depend = new Vector();
                    dep.origem = new Vector();
                    dep.profundidade = new Vector();
                    dep.depend.addElement(indice);
                    dep.origem.addElement(indice);
                    dep.profundidade.addElement(new Integer(0));
                    dep.encontraTodasDependencias(indice, 1);
                    for (int j = 0; j < dep.depend.size(); j++)
                    {
                        int ind = ((Integer) dep.depend.elementAt(j)).intValue();
                        // On a system that uses "/" as separator, "com.fensaro.x.A" becomes
                        // "com/fensaro/x/A", and "com/fensaro/x/A.class" is added without checking
                        // that it exists.
                        nomeClasse = dep.nomeClasses[ind].replace('.', File.separatorChar);
                        result.add(nomeClasse + ".class");
                        // The ClassInfo, _Stub and _Skel companions are added only when a compiled
                        // file for them exists in the classes directory.
                        String nomeClasseClassInfo = dirClasses + nomeClasse
                        + "ClassInfo.class";
                        f = new File(nomeClasseClassInfo);
                        if (f.exists())
                        {
                            result.add(nomeClasse + "ClassInfo.class");
                        }
                        String nomeClasseStub = dirClasses + nomeClasse
                        + "_Stub.class";
                        f = new File(nomeClasseStub);
                        if (f.exists())
                        {
                            result.add(nomeClasse + "_Stub.class");
                        }
                        nomeClasseStub = dirClasses + nomeClasse + "_Skel.class";
                        f = new File(nomeClasseStub);
                        if (f.exists())
                        {
                            result.add(nomeClasse + "_Skel.class");
                        }
                        File dir = new File(dirClasses + nomeClasse.substring(
                                                0, nomeClasse.lastIndexOf(File.separatorChar)));
                        if (dir.exists() && dir.isDirectory())
                        {
                            String[] files = dir.list();
                            String prefix = dir.getAbsolutePath();
                            if (prefix.charAt(prefix.length() - 1) != File.separatorChar)
                            {
                                prefix = prefix + File.separatorChar;
                            }
                            // Example: with classes directory "/out/", the prefix
                            // "/out/com/fensaro/x/A$" matches "A$1.class" and "A$Inner.class" in
                            // that directory, which are added as paths relative to the classes
                            // directory.
                            prefix = prefix
                            + nomeClasse.substring(nomeClasse.lastIndexOf(File.separatorChar) + 1)
                            + '$';
                            for (int k = 0; k < files.length; k++)
                            {
                                f = new File(dir, files[k]);
                                absoluteName = f.getAbsolutePath();
                                if (absoluteName.startsWith(prefix))
                                {
                                    result.add(absoluteName.substring(dirClasses.length()));
                                }
                            }
                        }
                    }
                }
                else if (args[i].equals("-d"))
                {
                    // Every file the iterator yields is added; the cut assumes its absolute path
                    // starts with dirClasses, so "/out/img/a.gif" under "/out/" gives "img/a.gif".
                    FileIterator fi = new FileIterator(args[++i]);
                    while (fi.hasMoreElements())
                    {
                        File f = (File) fi.nextElement();
                        String nome = f.getAbsolutePath().substring(tamDirClasses);
                        result.add(nome);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are printed to standard output, and whatever was collected before the error
            // is still printed below.
            System.out.println("Erro: " + e);
            e.printStackTrace();
        }
        Iterator i = result.iterator();
        while (i.hasNext())
        {
            // Paths come out in sorted order, one per line, on standard output, while messages go
            // to standard error.
            System.out.println(i.next());
        }
    }

    /**
     * Returns atual itself when it is not of type 5 or 1; otherwise it reads ahead and returns the
     * first token of another type.
     */
    private Token skipWhitespace(Scanner scanner, Token atual) throws IOException
    {
        Token result = atual;
        while (result.getTokenType() == 5 || result.getTokenType() == 1)
        {
            result = scanner.nextToken();
        }
        return result;
    }
}
