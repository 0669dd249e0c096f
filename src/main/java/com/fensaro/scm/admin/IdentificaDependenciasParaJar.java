/*
 * Builds a class-level dependency graph of a Java source tree and lists every class reachable from
 * one start class. The constructor either walks the source directory or, when the cache file
 * exists in the working directory, reads all the tables back from it. The walk gives each .java
 * file an index and scans its tokens with encontraDependencias to fill one row of vizinhos. A
 * search from getDependencias or main then walks vizinhos depth first, recording each reached
 * class once in depend, with its parent in origem and its depth in profundidade. main turns that
 * list into .class paths, adds companion and nested class files found in the compiled directory,
 * and drops lines listed in restriction files.
 */
package com.fensaro.scm.admin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Essa classe monta a <b>lista de dependências de uma classe para empacotamento
 * em um jar</b>.
 */
public class IdentificaDependenciasParaJar implements TokenConstants, Serializable {
    /**
     * Package name (dotted, taken from the directory, "" for the default package) mapped to a
     * Vector of the simple names of the classes found in it; used to resolve unqualified names and
     * wildcard imports.
     */
    private Hashtable pacotes;
    /**
     * Maps a full dotted class name to its index; that index addresses both vizinhos and
     * nomeClasses.
     */
    private Hashtable indices; //<String, Integer(indice)>
    /**
     * Adjacency list: row i holds the indices of the classes that class i refers to directly,
     * without duplicates, in the order they were first met.
     */
    private int[][] vizinhos; //indices do vizinhos
    /**
     * Inverse of indices: the full dotted name for each index.
     */
    private String nomeClasses[];
    /**
     * Resolved against the working directory. Once the file exists, every construction reads it
     * and ignores the source directory passed in, so /clearcache is needed after the sources
     * change.
     */
    private static final String cache="depJar.ser";
    /**
     * depend, origem and profundidade are parallel vectors filled by the last search: the reached
     * class index, the index it was reached from, and its depth, with the start class at depth 0.
     */
    private Vector depend;
    private Vector origem;
    private Vector profundidade;
    
    /**
     * Throws if the cache cannot be read, or if a source file wildcard-imports a com.fensaro.
     * package that has no scanned classes; in that case nothing is written to the cache.
     */
    public IdentificaDependenciasParaJar(String dirProjeto) throws Exception{
        File fCache = new File(cache);
        if (!fCache.exists()) { //o cache nao existe
            indices = new Hashtable();
            // Appending the separator makes substring(tamDirProjeto) below strip the whole prefix,
            // for example "src/" plus "a/B.java" gives "a.B.java".
            // The files' absolute paths are cut by its length, so it is taken absolute too.
            dirProjeto = new File(dirProjeto).getAbsolutePath();
            if (dirProjeto.charAt(dirProjeto.length()-1)!=File.separatorChar){
                dirProjeto += File.separatorChar;
            }
            int tamDirProjeto = dirProjeto.length();
            // The order in which FileIterator yields files fixes each class's index.
            FileIterator fi = new FileIterator(dirProjeto);
            //a lista de classes de cada pacote esta' nesta tabela.
            pacotes = new Hashtable();
            Vector nomes = new Vector();
            Vector arquivos = new Vector();
            int classCount=0;
            while (fi.hasMoreElements()){
                File f = (File)fi.nextElement();
                String className=f.getAbsolutePath().substring(tamDirProjeto).replace(File.separatorChar,'.');
                // Only .java files get an index; any other file is absent from indices,
                // nomeClasses and vizinhos.
                if (!className.endsWith(".java")) { //nao precisa processar.
                    continue;
                }
                // Drops the 5-character ".java" suffix, so "com.fensaro.x.Y.java" becomes the key
                // "com.fensaro.x.Y".
                className = className.substring(0,className.length()-5);
                // indices, nomes and arquivos are appended together, so position classCount in
                // each refers to the same file.
                indices.put(className,new Integer(classCount));
                nomes.addElement(className);
                arquivos.addElement(f);

                String pacote;
                String classe;
                // The last '.' splits the package from the simple name, for example
                // "com.fensaro.x.Y" gives package "com.fensaro.x" and class "Y".
                int i = className.lastIndexOf('.');
                if (i==-1) {// sem '.', pacote default
                    pacote = "";
                    classe = className;
                } else {
                    pacote = className.substring(0,i);
                    classe = className.substring(i+1);
                }
                Object dir = pacotes.get(pacote);
                if (dir==null) {
                    dir = new Vector();
                    pacotes.put(pacote,dir);
                }
                ((Vector)dir).addElement(classe);
                classCount++;
            }
            // One row per file is created later by encontraDependencias.
            vizinhos = new int[classCount][];
            nomeClasses = new String[classCount];
            for (int i=0;i<classCount;i++){
                nomeClasses[i] = (String)nomes.elementAt(i);
            }
            // Second pass: every name must already be indexed before any file is scanned, because
            // a file may refer to a class whose file comes later in the iteration.
            for (classCount=0;classCount<arquivos.size();classCount++){
                File f = (File)arquivos.elementAt(classCount);
                // Progress is printed at 0, 50, 100 and so on.
                if (classCount%50==0){
                    System.err.println("Analisadas as dependencias de "+classCount+" classes.");
                }
                // An IOException here, including one from an unresolved wildcard import, leaves
                // the constructor before the cache is written.
                encontraDependencias(f,classCount);
            }
            //salva no cache
            try {
                FileOutputStream fos = new FileOutputStream(fCache);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                // The seven objects are written in this order and read back in the same order
                // below; depend, origem and profundidade are still null here because no search has
                // run yet.
                oos.writeObject(pacotes);
                oos.writeObject(indices);
                oos.writeObject(vizinhos);
                oos.writeObject(nomeClasses);
                oos.writeObject(depend);
                oos.writeObject(origem);
                oos.writeObject(profundidade);
                oos.close();
                fos.close();
            } catch (Exception e) {
                //se exception ocorreu deve apagar o cache ou ele estara incompleto.
                try {
                    fCache.delete();
                } catch (Exception e1) {
                    //se nao conseguiu deletar, nao ha o que fazer.
                }
            }
        } else {//le a cache
            System.err.println("Lendo informacoes da cache!");
            // Nothing ties the cache to dirProjeto; the tables of whatever tree was scanned when
            // the cache was written are returned.
            FileInputStream fis = new FileInputStream(fCache);
            ObjectInputStream ois = new ObjectInputStream(fis);
            pacotes = (Hashtable)ois.readObject();
            indices = (Hashtable)ois.readObject();
            vizinhos = (int[][])ois.readObject();
            nomeClasses = (String[])ois.readObject();
            depend = (Vector)ois.readObject();
            origem = (Vector)ois.readObject();
            profundidade = (Vector)ois.readObject();
            ois.close();
            fis.close();
            System.err.println("Lido.");
        }
    }
    /**
     * Tokenizes one source file and records in vizinhos[indice] the indices of the scanned classes
     * it refers to. In NORMAL a state machine reads package and import statements up to the first
     * opening brace. DEPOIS_PACOTE then tracks brace depth and looks for same-package simple names
     * and inline com.fensaro qualified names. Scanning ends at end of file or when the depth
     * returns to 0, so only the first top-level body is examined. Names that do not exactly equal
     * an indexed class are dropped.
     */
    private void encontraDependencias(File f,int indice) throws IOException{
        Scanner scanner = new Scanner(f.getAbsolutePath());
        Vector dependencias = new Vector();
        Token token;
        token = scanner.nextToken();
        // FIM ends the loop; every other state consumes tokens and chooses the next state.
        final int NORMAL=0, STRINGPACOTE=1, STRINGIMPORT=2, DEPOIS_PACOTE=3, FIM=4,IMPORTANDO_MAS_JA_LI_PACKAGE=5, IMPORTANDO_PRECISCA_TERMINAR=6;
        int estado = NORMAL;
        String packageName="";
        // Simple names of the package named by the file's package statement. It stays null until
        // that statement is read, so in a file without one no unqualified name is resolved.
        Vector classesDoPacote=null;
        // Brace depth, with the first opening brace counted as 1.
        int bracketCount = 0;
        // Accumulates an inline qualified name while in IMPORTANDO_PRECISCA_TERMINAR.
        StringBuffer nomeFullyQualified = null;
        while (estado!=FIM) {
            switch (estado) {
                case NORMAL:
                    // Tokens of any other type are passed over; every branch consumes exactly one
                    // token below.
                    switch (token.getTokenType()) {
                        case 23: // package
                            estado = STRINGPACOTE;
                            break;
                        case 17: // import
                            estado = STRINGIMPORT;
                            break;
                        case 2: // {
                            estado = DEPOIS_PACOTE;
                            bracketCount = 1; //conta o bracket de abertura!
                        break;
                        case 6: estado = FIM; // fim do arquivo
                        break;
                        // A type 11 token switches to a loop that gathers names up to the next
                        // opening brace.
                        case 11: estado = IMPORTANDO_MAS_JA_LI_PACKAGE;
                        break;
                    }
                    token = scanner.nextToken();
                    break;
                case IMPORTANDO_MAS_JA_LI_PACKAGE: {
                    // Collects names until an opening brace: type 11 tokens are skipped, each run
                    // of type 4 and type 18 tokens forms one name, and a following type 14 token
                    // is consumed.
                    while (token.getTokenType()!=2) {
                        if (token.getTokenType()==6) {
                            estado = FIM;
                            break;
                        }
                        token = skipWhitespace(scanner,token);
                        if (token.getTokenType()==11) {
                            token = scanner.nextToken();
                            continue;
                        }
                        StringBuffer sb = new StringBuffer();
                        while (token.getTokenType()==4 || token.getTokenType()==18) {
                            sb.append(token.getLexeme());
                            token = scanner.nextToken();
                        }
                        if (token.getTokenType()==14) token = scanner.nextToken(); //pula o separador
                        String nomeClasse = sb.toString();
                        if (nomeClasse.length()==0) {
                            //nao tem o que fazer!
                        } else if (nomeClasse.indexOf('.')==-1) {
                            // An undotted name counts only if it is a class of the file's own
                            // package, for example "Y" in package com.fensaro.x becomes
                            // "com.fensaro.x.Y".
                            if (classesDoPacote!=null && classesDoPacote.contains(nomeClasse)) {
                                //ok, esta' no mesmo pacote. sabemos disto pq existe a definicao da classe
                                //no mesmo diretorio
                                nomeClasse = packageName+'.'+nomeClasse;
                                Integer in = getIndice(nomeClasse);
                                if (in!=null) {
                                    if (!dependencias.contains(in)) {
                                        dependencias.addElement(in);
                                    }
                                }
                            }
                        } else {
                            // A dotted name must equal a full indexed name; otherwise it is
                            // ignored.
                            Integer in = getIndice(nomeClasse);
                            if (in!=null) {
                                if (!dependencias.contains(in)) {
                                    dependencias.addElement(in);
                                }
                            }
                        }
                    }
                    estado = DEPOIS_PACOTE;
                    bracketCount = 1; //conta o bracket de abertura!
                    break;   
                }
                // Builds the package name by concatenating type 4 and type 18 lexemes, for example
                // "com", ".", "fensaro" give "com.fensaro".
                case STRINGPACOTE:
                    if (token.getTokenType()==6) {
                        estado = FIM;
                        break;
                    }
                    token = skipWhitespace(scanner,token);
                    StringBuffer sb = new StringBuffer();
                    while (token.getTokenType()==4 || token.getTokenType()==18) {
                        sb.append(token.getLexeme());
                        token = scanner.nextToken();
                    }
                    //o nextToken logo abaixo eh por causa do ponto e virgula.
                    token = scanner.nextToken();
                    packageName = sb.toString();
                    // pacotes keys come from directories, so if the declared package matches no
                    // scanned directory this gives null and same-package names are not resolved.
                    classesDoPacote = (Vector)pacotes.get(packageName);
                    estado = NORMAL;
                    break;
                // Same reading as STRINGPACOTE, except that type 19 tokens are also kept in the
                // name.
                case STRINGIMPORT: {
                    if (token.getTokenType()==6) {
                        estado = FIM;
                        break;
                    }
                    token = skipWhitespace(scanner,token);
                    sb = new StringBuffer();
                    while (token.getTokenType()==4 || token.getTokenType()==18 || token.getTokenType()==19) {
                        sb.append(token.getLexeme());
                        token = scanner.nextToken();
                    }
                    //o nextToken logo abaixo eh por causa do ponto e virgula.
                    token = scanner.nextToken();
                    estado = NORMAL;
                    String importStatement = sb.toString();
                    // Only imports under com.fensaro. are resolved; all others are ignored.
                    if (importStatement.startsWith("com.fensaro.")) {
                        if (importStatement.charAt(importStatement.length()-1)=='*') {
                            // Drops ".*", for example "com.fensaro.x.*" becomes "com.fensaro.x", and then
                            // every class of that package is added.
                            importStatement = importStatement.substring(0,importStatement.length()-2);
                            // Each simple name is joined back to the package, for example
                            // "com.fensaro.x" and "Y" give "com.fensaro.x.Y".
                            Vector v = (Vector)pacotes.get(importStatement);
                            if (v==null) {
                                throw new IOException("Pacote invalido: "+importStatement);
                            }
                            for (int i=0;i<v.size();i++) {
                                String nome = (String)v.elementAt(i);
                                Integer in = getIndice(importStatement+'.'+nome);
                                if (in!=null) {
                                    if (!dependencias.contains(in)) {
                                        dependencias.addElement(in);
                                    }
                                }
                            }
                        } else {
                            // A single-class import adds its class only if that class was scanned;
                            // imports of classes outside the tree give null and are skipped.
                            Integer in = getIndice(importStatement);
                            if (in!=null) {
                                if (!dependencias.contains(in)) {
                                    dependencias.addElement(in);
                                }
                            }
                        }
                    }
                    // A second token is read here, on top of the one read after the name, before
                    // NORMAL looks at the next token.
                    token = scanner.nextToken();
                    break;
                }
                // Body scanning: braces adjust bracketCount, and type 4 tokens are checked as
                // class references.
                case DEPOIS_PACOTE:
                    switch (token.getTokenType()) {
                        case 6: {
                            estado = FIM;
                            break;
                        }
                        case 2:
                            bracketCount++;
                            break;
                        case 3: {
                            bracketCount--;
                            // Depth 0 means the first top-level body has closed; the rest of the
                            // file is not read.
                            if (bracketCount==0) {
                                estado = FIM;
                            }
                            break;
                        }
                        case 4: {
                            String nomeClasse = token.getLexeme();
                            // Any type 4 token whose lexeme equals a class name of the same
                            // package is counted, whatever its role in the code.
                            if (classesDoPacote!=null && classesDoPacote.contains(nomeClasse)) {
                                //ok, esta' no mesmo pacote. sabemos disto pq existe a definicao da classe
                                //no mesmo diretorio
                                nomeClasse = packageName+'.'+nomeClasse;
                                Integer in = getIndice(nomeClasse);
                                if (in!=null) {
                                    if (!dependencias.contains(in)) {
                                        dependencias.addElement(in);
                                    }
                                }
                            }
                            // An inline qualified reference is found by the identifier "fensaro" when
                            // the two tokens before it were "com" and ".".
                            if (nomeClasse.equals("fensaro")) {
                                // Both look-backs use the scanner's own token history; any
                                // mismatch leaves the state unchanged.
                                String sb2 = scanner.getLastNonWhiteSpaceToken().getLexeme();
                                if (!sb2.equals(".")) {
                                    //token desconhecido
                                    break;
                                }
                                sb2 = scanner.getBeforeLastNonWhiteSpaceToken().getLexeme();
                                if (!sb2.equals("com")) {
                                    //token desconhecido
                                    break;
                                }
                                // The name starts as "com.fensaro", and the following tokens are
                                // appended in the next state.
                                nomeFullyQualified = new StringBuffer("com.fensaro");
                                estado = IMPORTANDO_PRECISCA_TERMINAR;
                            }
                            break;
                        }
                    }
                    token = scanner.nextToken();
                    break;
                // Appends type 4 and type 18 lexemes to the qualified name, and the first token of
                // any other type ends it. For example "com", ".", "fensaro", ".", "x", ".", "Y"
                // followed by such a token yield "com.fensaro.x.Y". A name that does not equal an
                // indexed class, such as one that runs on into a member name, is dropped.
                case IMPORTANDO_PRECISCA_TERMINAR: {
                    switch (token.getTokenType()) {
                        case 6: {
                            estado = FIM;
                            break;
                        }
                        // An opening brace also ends the name and still counts toward the depth.
                        case 2:
                            bracketCount++;
                            estado = DEPOIS_PACOTE;
                            String nomeClasse = nomeFullyQualified.toString();
                            Integer in = getIndice(nomeClasse);
                            if (in!=null) {
                                if (!dependencias.contains(in)) {
                                    dependencias.addElement(in);
                                }
                            }
                            break;
                        case 3: {
                            bracketCount--;
                            // If this closing brace ends the first top-level body, scanning stops
                            // without resolving the pending name.
                            if (bracketCount==0) {
                                estado = FIM;
                            } else {
                                estado = DEPOIS_PACOTE;
                                nomeClasse = nomeFullyQualified.toString();
                                in = getIndice(nomeClasse);
                                if (in!=null) {
                                    if (!dependencias.contains(in)) {
                                        dependencias.addElement(in);
                                    }
                                }
                            }
                            break;
                        }
                        case 4:
                        case 18: {
                            nomeFullyQualified.append(token.getLexeme());
                            break;
                        }
                        default: {
                            //outro token. Terminou o nome qualificado.
                            nomeClasse = nomeFullyQualified.toString();
                            in = getIndice(nomeClasse);
                            if (in!=null) {
                                if (!dependencias.contains(in)) {
                                    dependencias.addElement(in);
                                }
                            }
                            estado = DEPOIS_PACOTE;
                        }
                    }
                    token = scanner.nextToken();
                    break;
                }
            }
        }
        //montar vetor de dependencias
        vizinhos[indice] = new int[dependencias.size()];
        for (int i=0;i<dependencias.size();i++) {
            vizinhos[indice][i] = ((Integer)dependencias.elementAt(i)).intValue();
        }
    }
    
    /**
     * Depth-first walk from indice over vizinhos. depend doubles as the visited set, so each class
     * is added once, at the depth of the path that reaches it first rather than the shortest. For
     * example, with A→B, B→C and A→C, C is reached through B and gets depth 2. The caller must
     * seed depend with the start class, or a cycle back to it would list it again.
     */
    private void encontraTodasDependencias(Integer indice,int nivel){
        int aux[] = vizinhos[indice.intValue()];
        for (int i=0;i<aux.length;i++) {
            Integer viz = new Integer(aux[i]);
            if (!depend.contains(viz)){
                depend.addElement(viz);
                origem.addElement(indice);
                profundidade.addElement(new Integer(nivel));
                encontraTodasDependencias(viz,nivel+1);
            }
        }
    }
    
    /**
     * Runs a fresh search from classeOrigem, overwriting depend, origem and profundidade. Returns
     * a header line followed by one line per reached class, indented by depth. classeOrigem must
     * be a full dotted key of indices.
     */
    public Vector getDependencias(String classeOrigem) throws Exception{
        Integer indice = (Integer)indices.get(classeOrigem);
        depend = new Vector();
        origem = new Vector();
        profundidade = new Vector();
        depend.addElement(indice);
        origem.addElement(indice);
        profundidade.addElement(new Integer(0));
        encontraTodasDependencias(indice,1);
        //fim da busca...
        Vector result = new Vector();
        result.addElement("Arvore de dependencia de "+classeOrigem);
        for (int i=0;i<depend.size();i++){
            StringBuffer sb = new StringBuffer();
            int ind = ((Integer)depend.elementAt(i)).intValue();
            String nomeClasse = nomeClasses[ind];
            int nivel = ((Integer)profundidade.elementAt(i)).intValue();
            // Two spaces per level, so depth 2 gives "    com.fensaro.x.Y".
            for (int j=nivel;j>0;j--) sb.append("  ");
            sb.append(nomeClasse);
            result.addElement(sb.toString());
        }
        return result;
    }   

    /**
     * Entrada: nome completo da classe (NomeCompletoDoPacote.NomeClasse)
     * Saída: índice ou null, se a classe nao for encontrada.
     */
    private Integer getIndice(String nomeClasse){
        return (Integer)indices.get(nomeClasse);
        
    }
	
    /**
     * Takes the source directory, the compiled-class directory, the start class as a full dotted
     * name, then optional restriction files; or /clearcache alone. Prints one path per line,
     * relative to the class directory and using the platform separator.
     */
    public static void main(String[] args) {
        if (args.length==0) {
            System.out.println("Uso java p2k.admin.IdentificaDependenciasParaJar <dir fontes> <dir classes> <classe inicial>");
            System.out.println("   onde <dir fontes> e' o diretorio onde estao os .java");
            System.out.println("        <dir classes> e' o diretorio onde estao os .class");
            System.out.println("      e <classe inicial> e' a classe a partir da qual sao definidas as dependencias.");
            System.out.println("ou ainda java p2k.admin.IdentificaDependenciasParaJar /clearcache");
            System.out.println("   para limpar a cache de dependencias.");
            System.exit(0);
        }
        // /clearcache is matched ignoring case and only deletes the cache file.
        if (args[0].equalsIgnoreCase("/clearcache")) {
            File f = new File(cache);
            if (f.exists()) {
                if (f.delete()) {
                    System.out.println("Cache de dependencias removida com sucesso.");
                } else {
                    System.out.println("Cache de dependencias nao pode ser removida.");
                }
            } else {
                System.out.println("Cache de dependencias nao existe!");
            }
            System.exit(0);
        }
        if (args.length<3) {
            System.out.println("Uso java p2k.admin.IdentificaDependenciasParaJar <fontes> <classes> <inicial> [<restr1> <restr2> ...]");
            System.out.println("   onde <fontes> e' o diretorio onde estao os .java");
            System.out.println("        <classes> e' o diretorio onde estao os .class");
            System.out.println("        <inicial> e' a classe a partir da qual sao definidas as dependencias.");
            System.out.println("      e <restrN> s\u00e3o arquivos que contem linhas que nao devem aparecer no resultado.");
            System.out.println("ou ainda java p2k.admin.IdentificaDependenciasParaJar /clearcache");
            System.out.println("   para limpar a cache de dependencias.");
            System.exit(0);
        }
        Vector restricoes = new Vector();
        try {
            // Restriction lines are compared whole and exactly with the printed paths, so they
            // must use the same relative form, for example "com/fensaro/x/Y.class" where the
            // separator is '/'.
            for (int i=3;i<args.length;i++) {
                FileReader fr = new FileReader(args[i]);
                BufferedReader br = new BufferedReader(fr);
                String linha;
                while ((linha = br.readLine())!=null) {
                    if (!restricoes.contains(linha)) {
                        restricoes.addElement(linha);
                    }
                }
                br.close();
                fr.close();
            }
            String dirProjeto=args[0];
            // Made absolute and ending in a separator, so that dirClasses.length() can later be
            // cut off the front of absolute paths.
            String dirClasses=new File(args[1]).getAbsolutePath();
            if (dirClasses.charAt(dirClasses.length()-1)!=File.separatorChar){
                dirClasses += File.separatorChar;
            }
            IdentificaDependenciasParaJar dep = new IdentificaDependenciasParaJar(dirProjeto);
            String classeOrigem = args[2];
            Integer indice = (Integer)dep.indices.get(classeOrigem);
            if (indice==null){
                System.out.println("Classe "+classeOrigem+" nao existe.");
                System.exit(0);
            }
            // Seeds the same search that getDependencias runs, putting the start class at depth 0
            // so it is printed first and not revisited.
            dep.depend = new Vector();
            dep.origem = new Vector();
            dep.profundidade = new Vector();
            dep.depend.addElement(indice);
            dep.origem.addElement(indice);
            dep.profundidade.addElement(new Integer(0));
            dep.encontraTodasDependencias(indice,1);
            //fim da busca...

            for (int i=0;i<dep.depend.size();i++){
                int ind = ((Integer)dep.depend.elementAt(i)).intValue();
                // The dotted name becomes a relative path, for example "com.fensaro.x.Y" becomes
                // "com/fensaro/x/Y" where the separator is '/'.
                String nomeClasse = dep.nomeClasses[ind].replace('.',File.separatorChar);
                // The class's own .class path is printed without checking that it exists; the
                // companions below are printed only if present.
                if (!restricoes.contains(nomeClasse+".class")) {
                    System.out.println(nomeClasse+".class");
                }
                String nomeClasseClassInfo = dirClasses+nomeClasse+"ClassInfo.class";
                File f = new File(nomeClasseClassInfo);
                if (f.exists()) {
                    if (!restricoes.contains(nomeClasse+"ClassInfo.class")) {
                        System.out.println(nomeClasse+"ClassInfo.class");
                    }
                }
                // _Stub and _Skel files are checked in the same way as ClassInfo.
                String nomeClasseStub = dirClasses+nomeClasse+"_Stub.class";
                f = new File(nomeClasseStub);
                if (f.exists()) {
                    if (!restricoes.contains(nomeClasse+"_Stub.class")) {
                        System.out.println(nomeClasse+"_Stub.class");
                    }
                }
                nomeClasseStub = dirClasses+nomeClasse+"_Skel.class";
                f = new File(nomeClasseStub);
                if (f.exists()) {
                    if (!restricoes.contains(nomeClasse+"_Skel.class")) {
                        System.out.println(nomeClasse+"_Skel.class");
                    }
                }
                // Nested class files are found by listing the package directory and keeping
                // entries whose absolute path starts with the class path plus '$', for example
                // Y$1.class and Y$Inner.class for Y.
                File dir = new File(dirClasses + nomeClasse.substring(0,nomeClasse.lastIndexOf(File.separatorChar)));
                if (dir.exists() && dir.isDirectory()) {
                    String[] files = dir.list();
                    String prefix = dir.getAbsolutePath();
                    if (prefix.charAt(prefix.length()-1)!=File.separatorChar) {
                        prefix += File.separatorChar;
                    }
                    prefix += nomeClasse.substring(nomeClasse.lastIndexOf(File.separatorChar)+1)+'$';
                    for (int j=0;j<files.length;j++) {
                        f = new File(dir,files[j]);
                        String absoluteName = f.getAbsolutePath();
                        if (absoluteName.startsWith(prefix)) {
                            // The path is made relative by cutting dirClasses.length() characters,
                            // which relies on both paths sharing the same absolute prefix.
                            if (!restricoes.contains(absoluteName.substring(dirClasses.length()))) {
                                System.out.println(absoluteName.substring(dirClasses.length()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unknown wildcard package, is reported and ends the
            // listing.
            System.out.println("Erro: "+e);
            e.printStackTrace();
        }
    }
    
     /**
      * Returns the first token from atual onward whose type is neither 5 nor 1; atual itself is
      * returned if it already qualifies.
      */
     private Token skipWhitespace(Scanner scanner, Token atual) throws IOException{
        Token result = atual;
        while (result.getTokenType()==5 || result.getTokenType()==1) 
            result = scanner.nextToken();
        return result;
    }
   
}
