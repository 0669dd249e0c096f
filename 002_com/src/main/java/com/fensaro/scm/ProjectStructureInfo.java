package com.fensaro.scm;

import com.fensaro.scm.tools.extracaoArquivos.Path;
import com.fensaro.scm.vss.VSSBridge;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tree node for a VSS project: its own file names in allElements and its child projects keyed by
 * relative name.
 */
public class ProjectStructureInfo {

    String projectName;
    Hashtable subprojects;
    Vector allElements;
    String rootName;

    public void addSubProject(ProjectStructureInfo info) {
        subprojects.put(info.getRelativeProjectName(), info);
    }

    public Vector getAllElements() {
        return allElements;
    }

    public Hashtable getSubProjects() {
        return subprojects;
    }

    /**
     * Reads the listing block for one project: lines starting with "$" are subprojects (prefix
     * removed), then file lines until a blank, indented, "No items" or "item(s)" line. Throws
     * ArrayIndexOutOfBoundsException if the entry or an end line is missing.
     */
    public static String[] scanAllElements(String absoluteProjectName,
                                           String[] allLines) {
        String absoluteProjectNameEntry = new StringBuffer(String.valueOf(absoluteProjectName))
            .append(":")
            .toString();

        int lineNum = 0;
        String line = allLines[lineNum];
        // O loop roda ateh chegar na entrada do projeto
        while (!line.equals(absoluteProjectNameEntry)) {
            lineNum++;
            line = allLines[lineNum];
        }
        Vector elementsVector = new Vector();
        // Chegou na entrada do Projeto.
        // Agora processamos a lista dos subprojetos:
        lineNum++;
        line = allLines[lineNum];
        // Vai pra frente ate fim dos subprojetos
        while (line.startsWith("$")) {
            String elementName = line.substring(1);
            elementsVector.add(elementName);
            System.out.println(new StringBuffer("Adding ")
                .append(elementName)
                .append(" to ")
                .append(absoluteProjectName)
                .toString());
            lineNum++;
            line = allLines[lineNum];
        }

        // Aqui estamos a espera do fim da lista de arquivos
        while (!(line.equals("")) &&
               !line.startsWith(" ") &&
               !line.startsWith("No items") &&
               (line.indexOf(" item(s)") < 0)) {
            String elementName = line.substring(0);
            elementsVector.add(elementName);
            System.out.println(new StringBuffer("Adding ")
                .append(elementName)
                .append(" to ")
                .append(absoluteProjectName)
                .toString());
            lineNum++;
            line = allLines[lineNum];
        }


        String[] elementNames = new String[elementsVector.size()];
        elementsVector.copyInto(elementNames);
        return elementNames;
    }

    /**
     * Like scanAllElements but keeps only files; returns null if the entry is missing or the
     * listing ends inside the subproject lines.
     */
    public static String[] scanAtomicElements(String absoluteProjectName,
                                              String[] allLines) {
        String absoluteProjectNameEntry = new StringBuffer(String.valueOf(absoluteProjectName))
            .append(":")
            .toString();

        int lineNum = 0;
        String line = allLines[lineNum];
        // O loop roda ateh chegar na entrada do projeto
        while (!line.equals(absoluteProjectNameEntry)) {
            lineNum++;
            if (lineNum >= allLines.length)
                return null;
            line = allLines[lineNum];
        }
        Vector elementsVector = new Vector();
        // Chegou na entrada do Projeto.
        // Agora processamos a lista dos subprojetos:
        lineNum++;
        if(lineNum < allLines.length) {
            line = allLines[lineNum];
            // Vai pra frente ate fim dos subprojetos
            while (line.startsWith("$")) {
                lineNum++;
                if(lineNum >= allLines.length) {
                    return null;
                }
                line = allLines[lineNum];
            }
        }
        // Aqui estamos a espera do fim da lista de arquivos
        while (!(line.startsWith(" ")) && !(line.equals("")) &&
               !line.startsWith("No items found") && (line != null)) {
            elementsVector.add(line);
            lineNum++;
            line = allLines[lineNum];
        }

        String[] elementNames = new String[elementsVector.size()];
        elementsVector.copyInto(elementNames);
        return elementNames;

    }

    /**
     * Returns only "$" subproject names without the prefix, or an empty array when the listing is
     * empty or the entry is missing or is the last line.
     */
    public static String[] scanSubProjects(String absoluteProjectName,
                                           String[] allLines) {
        if (allLines.length == 0) {
            System.out.println(new StringBuffer("Error: No projects found in PRojectStructureInfo.scanSubprojects(")
                .append(absoluteProjectName)
                .append(")")
                .toString());
            return new String[0];
        }
        String absoluteProjectNameEntry = new StringBuffer(String.valueOf(absoluteProjectName))
            .append(":")
            .toString();

        int lineNum = 0;
        String line = allLines[lineNum];
        // O loop roda ateh chegar na entrada do projeto
        while (!line.equals(absoluteProjectNameEntry) &&
               (lineNum < allLines.length - 1)) {
            lineNum++;
            line = allLines[lineNum];
        }

        // An entry found on the last line also yields an empty array, since nothing can follow it.
        if (lineNum >= allLines.length - 1) {
            return new String[0];
        }
        lineNum++;
        line = allLines[lineNum];
        Vector subProjectsVector = new Vector();
        // Vai pra frente ateh fim dos subprojetos
        while (line.startsWith("$")) {
            String subProjectName = line.substring(1);
            subProjectsVector.add(subProjectName);
            lineNum++;
            line = allLines[lineNum];

        }
        String[] subProjectsNames = new String[subProjectsVector.size()];
        subProjectsVector.copyInto(subProjectsNames);
        return subProjectsNames;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(projectName);
        buf.append('=');
        buf.append('(');
        Vector subs = getAllElements();
        for (int i = 0; i < subs.size(); i++) {
           buf.append(new StringBuffer(String.valueOf(subs.elementAt(i)))
               .append(',')
               .toString());
        }
        // Removes the last ","; with no elements it removes the "(" instead, giving "name=)".
        buf.setLength(buf.length() - 1);
        buf.append(')');
        return buf.toString();
    }

    /**
     * Collects package-style type names of .java files under baseRoot, in this project and
     * recursively in all subprojects.
     */
    public Vector getAllSourceTypes(String baseRoot) {
        Vector sourceTypes = new Vector();
        Vector elementsVector = getAllElements();
        for (int i = 0; i < elementsVector.size(); i++) {
            String element = new StringBuffer(String.valueOf(getAbsoluteProjectName()))
                .append("/")
                .append((String) elementsVector.elementAt(i))
                .toString();
            if (element.startsWith(baseRoot) && element.endsWith(".java")) {
                // Converte o caminho VSS do .java para o caminho do tipo
                int end = element.indexOf(".java");
                // Skips baseRoot and the separator after it, e.g. baseRoot "$/P" and
                // "$/P/com/x/A.java" give "com/x/A", then "com.x.A".
                String codeName = element.substring(baseRoot.length() + 1, end);
                String typeName = ProjectHistoryLookupTool.mapDirectoryNameToPackageName(codeName);
                sourceTypes.addElement(typeName);
            }
        }
        Hashtable subprojects = getSubProjects();
        Enumeration enumeration = subprojects.elements();
        while (enumeration.hasMoreElements()) {
            ProjectStructureInfo sInfo = (ProjectStructureInfo)enumeration.
               nextElement();
            sourceTypes.addAll(sInfo.getAllSourceTypes(baseRoot));
        }

        return sourceTypes;
    }

    /**
     * With a null projectName, rootName is split at its last "/": "$/a/b" gives root "$/a" and
     * project "b"; with no "/" both fields take the whole name.
     */
    public ProjectStructureInfo(String rootName, String projectName) {
        if (projectName == null) {
            int indexOfSeparator = rootName.lastIndexOf("/");
            if (indexOfSeparator < 0) {
                this.projectName = rootName;
                this.rootName = rootName;
            }
            else {
                this.projectName = rootName.substring(indexOfSeparator + 1);
                this.rootName = rootName.substring(0, indexOfSeparator);
            }
        }
        else {
            this.projectName = projectName;
            this.rootName = rootName;
        }
        subprojects = new Hashtable();
        allElements = new Vector();
    }

    public String getAbsoluteProjectName() {
        return new StringBuffer(String.valueOf(getRootName()))
            .append(VSSBridge.getDirSeparator())
            .append(getRelativeProjectName())
            .toString();
    }

    public String getRelativeProjectName() {
        return projectName;
    }

    public String getRootName() {
        return rootName;
    }

    public static void main(String[] args) {

        ProjectStructureInfo pInfo = ProjectStructureInfo.scanVSSStructure("$", "Testes");

        System.out.println(pInfo);
    }

    static private HashMap allFilesMap = new HashMap();

    /**
     * Tarefas:
     * 1. Usar um diretorio no vss
     * 2. Descobrir os projetos dentro desse diretorio e retorna-los;
     * 3. Arquivos homonimos sao colocados no set de erros.
     *
     * @param rName diretorio raiz no VSS
     * @param libName subdiretorio dentro de rName, ou <code>null</code> para usar a propria raiz
     * @return <code>ProjectStructureInfo</code> primeiro projeto encontrado na listagem
     */
    public static ProjectStructureInfo scanVSSStructure(String rName,
        String libName) {

        // The file map is reset on each scan, but the error set and subproject map are not;
        // zeraSet clears only the error set.
        allFilesMap = new HashMap();
        String absoluteLibName = rName;
        if(libName != null) {
            absoluteLibName = new StringBuffer(String.valueOf(rName)).append(VSSBridge.getDirSeparator()).append(libName).toString();
        }

        String userName = VMConstants.getUserName();
        String userPass = VMConstants.getUserPass();
        VSSBridge.setUser(userName, userPass);
        VSSBridge.setInteration(false);
        VSSBridge.setExecute(true);
        VSSBridge.cd(absoluteLibName);
        VSSBridge.setRecurse(true);
        System.out.println(new StringBuffer("Capturando informacoes do diretorio ")
                 .append(absoluteLibName)
                 .append(" do VSS...")
                 .toString());

        String[] fileContentsArray = VSSBridge.dir(absoluteLibName);
        VSSBridge.setRecurse(false);
        ProjectStructureInfo virtualRoot = new ProjectStructureInfo("VSS", null);
        ProjectStructureInfo projInfo = null;
        ProjectStructureInfo mainRoot = null;
        // Nesta variavel auxiliar fica a referencia para a raiz de todo o processo
        // Define a referencia para a raiz de todo o projeto
        boolean auxDefineRoot = true;
        // Builds the chain of nodes for each prefix of the library path ending before a separator,
        // before the listing is read.
        preProcessaArvore(virtualRoot, absoluteLibName);
        String linhaSemDoisPontos = "";
        for(int i = 0; i < fileContentsArray.length; i++) {
            if((fileContentsArray[i] != null)
               && (fileContentsArray[i].endsWith(":"))) {
                linhaSemDoisPontos = fileContentsArray[i].substring(0, fileContentsArray[i].length() - 1);
                System.out.println(new StringBuffer("Analisando diretorio [ ")
                     .append(linhaSemDoisPontos)
                     .append(" ]")
                     .toString());
                Path path = new Path(linhaSemDoisPontos, new StringBuffer(String.valueOf(VSSBridge.getDirSeparator())).append("").toString());
                projInfo = criaCaminhoNaArvoreRecurvamente(virtualRoot, path, linhaSemDoisPontos);
                // The first directory header in the listing becomes the returned root.
                if (auxDefineRoot) {
                   mainRoot = projInfo;
                   auxDefineRoot = false;
                }
            }

            else {
                if((fileContentsArray[i] != null)
                   && (!fileContentsArray[i].startsWith("$"))
                   && (!fileContentsArray[i].startsWith("No items found"))
                   && (!fileContentsArray[i].trim().equals(""))
                   && (!fileContentsArray[i].endsWith("item(s)"))) {

                    // A file line before any directory header leaves projInfo null and throws
                    // here.
                    projInfo.addElement(fileContentsArray[i]);
                    // Adiciona o subprojeto para o mapa de subprojetos:
                    if(!allSubProjectsMap.containsKey(linhaSemDoisPontos))
                         allSubProjectsMap.put(linhaSemDoisPontos, projInfo);
                    // Adiciona o arquivo para o mapa de arquivos existentes.
                    // Se o arquivo jah estiver contido no mapa, o objeto eh colocado no
                    // set de erros:
                    fileContentsArray[i] = new StringBuffer(String.valueOf((linhaSemDoisPontos.endsWith("/") ? linhaSemDoisPontos : new StringBuffer(String.valueOf(linhaSemDoisPontos)).append("/").toString())))
                        .append(fileContentsArray[i]).toString();
                    // A full path seen twice is moved to the error set and its map entry set to
                    // null, so later lookups cannot tell which project owns it.
                    if(allFilesMap.containsKey(fileContentsArray[i])) {
                        allErrorFilesSet.add(fileContentsArray[i]);
                        allFilesMap.put(fileContentsArray[i], null);
                        System.out.println(new StringBuffer("Arquivo ")
                             .append(fileContentsArray[i])
                             .append(" n\u00e3o pode ser extra\u00eddo.")
                             .toString());

                    } else {
                        allFilesMap.put(fileContentsArray[i], projInfo);
                    }
                }
            }
        }
        return mainRoot;

    }

        private static HashSet allErrorFilesSet = new HashSet();


    /**
     * Adiciona um elemento (arquivo) a este projeto.
     *
     * @param name <code>String</code> nome do elemento.
     */
    public void addElement(String name) {
	allElements.add(name);
    }


    /**
     * Procura o caminho na arvore a partir do objeto root, criando o subprojeto quando ele ainda nao existir.
     *
     * @param root <code>ProjectStructureInfo</code> no a partir do qual a busca eh feita.
     * @param path <code>Path</code> partes restantes do caminho.
     * @param completePath <code>String</code> caminho completo do projeto.
     * @return <code>ProjectStructureInfo</code> projeto encontrado ou criado.
     */
    private static ProjectStructureInfo criaCaminhoNaArvoreRecurvamente(ProjectStructureInfo root, Path path, String completePath) {
	// Descends one path segment per call; the first missing segment creates a node for the whole
	// completePath and returns it without going deeper.
	String first = path.getFirst();
	ProjectStructureInfo child = (ProjectStructureInfo)root.getSubProjects().get(first);
        if(child == null){
            // Se nao tiver criado ainda esse subprojeto entao
            // Tem que criar esse subprojeto.
            ProjectStructureInfo novo = new ProjectStructureInfo(completePath, null);
            root.addSubProject(novo);
            return novo;

        }
	return criaCaminhoNaArvoreRecurvamente(child, new Path(path.getTail(),
						      new StringBuffer(String.valueOf(VSSBridge.getDirSeparator())).append("").toString()), completePath);
    }

    public static  HashSet getAllErrorFilesSet() {
	return allErrorFilesSet;
    }

    public static HashMap getAllFilesMap() {
        return allFilesMap;
    }

        // Cria na arvore um subprojeto encadeado para cada prefixo de completePath que termina num separador
        private static void preProcessaArvore(ProjectStructureInfo root, String completePath) {
            int tamanho = completePath.length();
            ProjectStructureInfo pInfo = null;
            ProjectStructureInfo tempRoot = root;
            for(int i = 0; i < tamanho; i++) {
                if(completePath.charAt(i) == VSSBridge.getDirSeparator()) {
                    String novoPath = completePath.substring(0, i);
                    pInfo = new ProjectStructureInfo(novoPath, null);
                    tempRoot.addSubProject(pInfo);
                    tempRoot = pInfo;
                }
            }
        }

        public static void zeraSet() {
            allErrorFilesSet = new HashSet();
        }

        private static HashMap allSubProjectsMap = new HashMap();

        public static HashMap getAllSubProjectsMap() {
            return allSubProjectsMap;
        }
}
