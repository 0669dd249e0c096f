/*
 * Copies every named root of a PSE Pro database into a file with Java serialization, and builds a
 * new database from such a file. The main method checks four arguments and the files involved,
 * then calls exporta or importa. Export reads the roots inside one transaction. It turns OSVector,
 * OSTreeSet and OSTreeMapString roots into RootSerializado holders of a plain Vector or HashMap
 * (plus index descriptions for sets), wraps any other root in RootClasse, and writes the whole
 * Vector with an ObjectOutputStream. Import reads that Vector back and recreates each root with
 * createRoot, so both methods must agree on the holder classes and the stored type names.
 */
package com.fensaro.services.dal.util;

import com.odi.Database;
import com.odi.DatabaseRootEnumeration;
import com.odi.ObjectStore;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.IndexDescriptor;
import com.odi.util.IndexDescriptorSet;
import com.odi.util.OSAbstractSet;
import com.odi.util.OSTreeMap;
import com.odi.util.OSTreeMapString;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The holder classes below are non-static inner classes, so each one keeps a reference to its
 * enclosing instance. Serializing them also writes that instance, which is why this class must
 * implement Serializable.
 */
public class ExportadorBDPSE implements Serializable {
    /**
     * XML is declared, but main accepts only DAT as the format.
     */
    public static final String XML = "XML";
    public static final String DAT = "DAT";

    /**
     * Holds the four values read from one IndexDescriptor of an OSTreeSet, so that importa can
     * call addIndex with the same element class, path, ordering and duplicates flag.
     */
    class EstruturaIndice implements Serializable {
        private Class elementType;
        private String path;
        private boolean ordered;
        private boolean duplicates;

        public EstruturaIndice(Class elementType, String path, boolean ordered,
            boolean duplicates) {
            this.elementType = elementType;
            this.path = path;
            this.ordered = ordered;
            this.duplicates = duplicates;
        }

        public Class getElementType() {
            return elementType;
        }

        public String getPath() {
            return path;
        }

        public boolean isOrdered() {
            return ordered;
        }

        public boolean getDuplicates() {
            return duplicates;
        }
    }

    /**
     * Pairs a root name with a root of any type not handled separately. The object graph is
     * serialized as it is, so its classes must be Serializable; otherwise writeObject fails and
     * exporta only prints the stack trace.
     */
    class RootClasse implements Serializable {
        private String nomeRoot;
        private Object objetoRoot;

        public RootClasse(String nome, Object objeto) {
            nomeRoot = nome;
            objetoRoot = objeto;
        }

        public String getNomeRoot() {
            return nomeRoot;
        }

        public Object getObjetoRoot() {
            return objetoRoot;
        }
    }

    /**
     * elementos is filled for vector and set roots, mapa for map roots, and indicesRoot stays null
     * unless the set had index descriptors. tipoRoot is the runtime class name, which importa
     * compares with exact literals, so a subclass of a handled type is stored under its own name
     * and reaches the "nao pode ser processado" branch.
     */
    class RootSerializado implements Serializable {
        private String nomeRoot;
        private String tipoRoot;
        private Vector elementos = new Vector();
        private HashMap mapa = new HashMap();
        private EstruturaIndice[] indicesRoot;

        public RootSerializado(String nome, String tipo) {
            nomeRoot = nome;
            tipoRoot = tipo;
        }

        public String getNomeRoot() {
            return nomeRoot;
        }

        public String getTipoRoot() {
            return tipoRoot;
        }

        public Vector getElementos() {
            return elementos;
        }

        public HashMap getMapa() {
            return mapa;
        }

        public EstruturaIndice[] getIndices() {
            return indicesRoot;
        }

        public void setIndices(EstruturaIndice[] indices) {
            indicesRoot = indices;
        }
    }

    /**
     * Expects exactly <exporta/importa> <formato> <base> <arquivo>; any other argument count
     * prints the usage text.
     */
    public static void main(String[] args) {
        ExportadorBDPSE exportador = new ExportadorBDPSE();

        if (args.length == 4) {
            String formato = args[1];
            String nomeBasePSE = args[2];
            String nomeArquivo = args[3];

            // The extension check ignores case, so "dados.odb" passes. It runs before the format
            // and operation checks, so only one error message is printed.
            if (!nomeBasePSE.toUpperCase().endsWith(".ODB")) {
                System.out.println(new StringBuffer(
                        "Especifique a extensao (.ODB) no nome da base em:")
                                       .append(nomeBasePSE).toString());
            } else if (!formato.equalsIgnoreCase(DAT)) {
                System.out.println(new StringBuffer("Formato invalido:")
                                       .append(formato).toString());
            } else if (args[0].equalsIgnoreCase("exporta")) {
                // Export needs an existing base and an absent output file, so an earlier export
                // file is never overwritten.
                File fileBase = new File(nomeBasePSE);
                File fileArquivoSaida = new File(nomeArquivo);

                if (!fileBase.exists()) {
                    System.out.println(new StringBuffer("Base nao existe:")
                                           .append(nomeBasePSE).toString());
                } else if (fileArquivoSaida.exists()) {
                    System.out.println(new StringBuffer(
                            "Arquivo de saida ja existe:").append(nomeArquivo)
                                                          .toString());
                } else {
                    // Elapsed time is printed in whole seconds by integer division: 2500 ms prints
                    // 2.
                    long inicio = System.currentTimeMillis();

                    exportador.exporta(formato, nomeBasePSE, nomeArquivo);
    
                    long fim = System.currentTimeMillis();
    
                    System.out.println(new StringBuffer("Tempo gasto:")
                    .append((fim - inicio) / 1000).append(" segundo(s)")
                    .toString());
                    // Prints the JVM's current total heap (Runtime.totalMemory) divided by
                    // 1048576, truncated to whole megabytes.
                    System.out.println(new StringBuffer("Memoria usada:")
                    .append(Runtime.getRuntime().totalMemory() / 1048576)                                
                    .append("Mb").toString());                
                }
            } else if (args[0].equalsIgnoreCase("importa")) {
                // Import is the mirror case: the base must not exist yet, because importa creates
                // it, and the input file must exist.
                File fileBase = new File(nomeBasePSE);
                File fileArquivoEntrada = new File(nomeArquivo);
                if (fileBase.exists()) {
                    System.out.println(new StringBuffer("Base ja existe:")
                                           .append(nomeBasePSE).toString());
                } else if (!fileArquivoEntrada.exists()) {
                    System.out.println(new StringBuffer(
                            "Arquivo de entrada nao existe:").append(nomeArquivo)
                                                            .toString());
                } else {
                    long inicio = System.currentTimeMillis();

                    exportador.importa(formato, nomeBasePSE, nomeArquivo);

                    long fim = System.currentTimeMillis();

                    System.out.println(new StringBuffer("Tempo gasto:")
                    .append((fim - inicio) / 1000).append(" segundo(s)")
                    .toString());
                    System.out.println(new StringBuffer("Memoria usada:")
                    .append(Runtime.getRuntime().totalMemory() / 1048576)                                
                    .append("Mb").toString());                
                }
            } else {
                System.out.println(new StringBuffer("Parametro invalido:")
                                       .append(args[0]).toString());
            }
        } else {
            // The usage lines list the four arguments in the same positions main reads them from.
            System.out.println(
                "ExportadorBDPSE - Utilitario para exportacao de uma base de dados PSEPro");
            System.out.println("");
            System.out.println("Sintaxe:");
            System.out.println("");
            System.out.println(
                "ExportadorBDPSE <exporta/importa> <formato> <base> <arquivo>");
            System.out.println(
                "<exporta/importa> - exporta para realizar operacao de exportacao");
            System.out.println(
                "                    ou importa para realizar operacao de importacao");
            System.out.println(
                "<formato>         - o formato do arquivo a ser exportado (apenas DAT e' suportado)");
            System.out.println(
                "<base>            - caminho para a base PSE (com diretorio e extensão)");
            System.out.println(
                "<banco>           - nome do arquivo a ser exportado ou importado");
        }
    }

    /**
     * The session is created before the database is opened. All reads happen inside one
     * transaction, and the file is written only after commit from objects already fetched into
     * memory. The database is then closed before the session ends.
     */
    public void exporta(String formato, String nomeBasePSE,
        String nomeArquivoSaida) {
        Vector vetorRoots = new Vector();

        Session.createGlobal("", null);

        // Builds the sibling .ODX path by replacing everything after the last dot: "c:/d/base.ODB"
        // becomes "c:/d/base.ODX". main guarantees a dot; a name without one makes lastIndexOf
        // return -1 and substring throw.
        File diretorioODX = new File(new StringBuffer(nomeBasePSE.substring(0,
                    nomeBasePSE.lastIndexOf("."))).append(".ODX").toString());

        // File.delete returns false without throwing when the path is missing or can't be removed,
        // and that result is ignored.
        diretorioODX.delete();
        
        Database banco = Database.open(nomeBasePSE, 7);
        Transaction transacao = Transaction.begin(6);

        // Obtem todas as roots
        DatabaseRootEnumeration roots = banco.getRoots();

        // The enumeration yields each root name once, and getRoot fetches the root object stored
        // under that name.
        while (roots.hasMoreElements()) {
            String nome = roots.nextName();
            Object root = banco.getRoot(nome);

            // Caso o root seja um vetor OSVector
            if (root instanceof OSVector) {
                RootSerializado rootSerializado = new RootSerializado(nome,
                        root.getClass().getName());

                Iterator iterator = ((OSVector) root).iterator();

                while (iterator.hasNext()) {
                    Object objeto = iterator.next();
                    // deepFetch loads the element and the objects reachable from it while the
                    // transaction is open, so the graph can be serialized after commit.
                    ObjectStore.deepFetch(objeto);
                    rootSerializado.getElementos().add(objeto);
                }

                vetorRoots.add(rootSerializado);
            } else if (root instanceof OSTreeSet) {
                // Caso o root seja um conjunto OSTreeSet
                RootSerializado rootSerializado = new RootSerializado(nome,
                        root.getClass().getName());

                Iterator iterator = ((OSTreeSet) root).iterator();

                while (iterator.hasNext()) {
                    Object objeto = iterator.next();
                    ObjectStore.deepFetch(objeto);
                    rootSerializado.getElementos().add(objeto);
                }

                // A null descriptor set leaves indicesRoot null, which is the case importa checks
                // before calling addIndex.
                IndexDescriptorSet indices = ((OSTreeSet) root).getIndexes();

                if (indices != null) {
                    // The array is sized from the descriptor set, and contador fills it in
                    // iteration order, so each slot gets exactly one EstruturaIndice.
                    EstruturaIndice[] estruturaIndices = new EstruturaIndice[indices.size()];

                    int contador = 0;

                    Iterator iteratorIndice = indices.iterator();

                    while (iteratorIndice.hasNext()) {
                        IndexDescriptor indice = (IndexDescriptor) iteratorIndice
                            .next();

                        estruturaIndices[contador] = new EstruturaIndice(indice.elementClass(),
                                indice.pathString(), indice.ordered(),
                                indice.duplicates());
                        contador++;
                    }

                    rootSerializado.setIndices(estruturaIndices);
                }

                vetorRoots.add(rootSerializado);
            } else if (root instanceof OSTreeMapString) {
                // Caso o root seja um mapa OSTreeMapString
                RootSerializado rootSerializado = new RootSerializado(nome,
                        root.getClass().getName());

                // Values and keys come from two separate iterators that advance together. Each
                // pair is matched by position, so both must iterate in the same key order, and the
                // loop stops at the shorter one.
                Iterator iterator = (((OSTreeMapString) root).values())
                    .iterator();

                Iterator iteratorKeys = (((OSTreeMapString) root).keySet())
                    .iterator();

                while (iterator.hasNext() && iteratorKeys.hasNext()) {
                    Object objeto = iterator.next();
                    Object chave = iteratorKeys.next();

                    ObjectStore.deepFetch(objeto);
                    ObjectStore.deepFetch(chave);
                    rootSerializado.getMapa().put(chave, objeto);
                }

                vetorRoots.add(rootSerializado);
            } else {
                // Any other root type is fetched whole and kept as a single object under its name.
                ObjectStore.deepFetch(root);

                RootClasse rootClasse = new RootClasse(nome, root);
                vetorRoots.add(rootClasse);
            }
        }

        // Committing here ends database access; the serialization below works only on the fetched
        // objects.
        transacao.commit(5);

        // Write errors are only printed. The method still closes the database and ends the
        // session, and any partly written file stays on disk.
        try {
            FileOutputStream file = new FileOutputStream(nomeArquivoSaida);
            ObjectOutputStream output = new ObjectOutputStream(file);
            output.writeObject(vetorRoots);
            output.flush();
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        banco.close();

        Session.getGlobal();

        Session.leave();
        Session.getGlobal().terminate();
    }

    /**
     * The whole Vector is read before any session exists. On a read or cast failure the method
     * returns early, so no database is created.
     */
    public void importa(String formato, String nomeBasePSE,
        String nomeArquivoEntrada) {
        Vector vetorRoots;

        try {
            FileInputStream file = new FileInputStream(nomeArquivoEntrada);
            ObjectInputStream input = new ObjectInputStream(file);
            vetorRoots = (Vector) input.readObject();
            file.close();
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }

        Session.createGlobal("", null);

        // Database.create makes a new database; main has already checked that the path doesn't
        // exist.
        Database banco = Database.create(nomeBasePSE, 0666);
        Transaction transacao = Transaction.begin(7);

        banco.getRoots();

        // Roots are recreated in the order they were written, all inside this one transaction.
        for (int i = 0; i < vetorRoots.size(); i++) {
            Object root = vetorRoots.elementAt(i);

            // Caso o root seja um objeto qualquer
            if (root instanceof RootClasse) {
                // A RootClasse object is stored directly as the root, with the same name it had on
                // export.
                RootClasse rootClasse = (RootClasse) root;
                banco.createRoot(rootClasse.getNomeRoot(),
                    rootClasse.getObjetoRoot());
            } else if (root instanceof RootSerializado) {
                RootSerializado rootSerializado = (RootSerializado) root;

                // Caso o root seja um vetor
                if (rootSerializado
                            .getTipoRoot()
                            .equals("com.odi.util.OSVector")) {
                    // The new OSVector receives the elements in their saved order.
                    OSVector osvector = new OSVector();
                    osvector.addAll(rootSerializado.getElementos());
                    banco.createRoot(rootSerializado.getNomeRoot(), osvector);
                } else if (rootSerializado.getTipoRoot().equals(
                            "com.odi.util.OSTreeMapString")) {
                    // Caso o root seja um Map                
                    OSTreeMapString ostreemapstring = new OSTreeMapString(banco);
                    ((OSTreeMap) ostreemapstring).putAll(rootSerializado
                                                                     .getMapa());
                    banco.createRoot(rootSerializado.getNomeRoot(),
                                     ostreemapstring);
                } else if (rootSerializado.getTipoRoot().equals(
                            "com.odi.util.OSTreeSet")) {
                    // Caso o root seja um set
                    OSTreeSet ostreeset = new OSTreeSet(banco);

                    // Criando os indices para este root, se houverem
                    if (rootSerializado.getIndices() != null) {
                        // Indexes are added while the set is still empty, before addAll inserts
                        // the elements, so the rebuilt set carries the same index definitions as
                        // the exported one.
                        for (int cont = 0;
                                cont < (rootSerializado.getIndices().length);
                                cont++) {
                            ostreeset.addIndex(rootSerializado.getIndices()[cont]
                                                   .getElementType(),
                                rootSerializado.getIndices()[cont].getPath(),
                                rootSerializado.getIndices()[cont].isOrdered(),
                                rootSerializado.getIndices()[cont]
                                               .getDuplicates());
                        }
                    }

                    ((OSAbstractSet) ostreeset).addAll(rootSerializado
                                                               .getElementos());
                    banco.createRoot(rootSerializado.getNomeRoot(), ostreeset);
                } else {
                    // Roots with an unhandled type name are reported and skipped; the rest are
                    // still created and committed.
                    System.out.println(new StringBuffer("Root=")
                                               .append(rootSerializado
                            .getNomeRoot()).append(" com tipo=")
                                               .append(rootSerializado
                            .getTipoRoot())
                                               .append(" nao pode ser processado!!!!!!!!!!")
                                               .toString());
                }
            }
        }

        // One commit stores every created root, and the database is closed before the session is
        // left and terminated.
        transacao.commit();
        banco.close();

        Session.getGlobal();

        Session.leave();
        Session.getGlobal().terminate();
    }
}
