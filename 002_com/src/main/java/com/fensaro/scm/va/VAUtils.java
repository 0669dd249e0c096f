package com.fensaro.scm.va;

import com.fensaro.scm.VMConstants;
import com.fensaro.scm.VMUtils;
import com.ibm.ivj.util.base.ExportCodeSpec;
import com.ibm.ivj.util.base.ImportCodeSpec;
import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Model;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ProjectEdition;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.base.Workspace;
import com.ibm.ivj.util.base.WorkspaceModel;

import java.util.Hashtable;

/**
 * Descricao: Classe Wrapper para o VisualAge
 */
public class VAUtils {
	// Flags utilizadas para o Export de todos os tipos para nivel de VM
	private static boolean exportIncludeClass = true;
	private static boolean exportIncludeJava = true;
	private static boolean exportOverwriteFiles = true;
	private static boolean exportUseSubdirectories = true;
/**
 * Retorna a conexao com o repositorio do VisualAge
 * @return Workspace 
 **/
public static Workspace getWorkspace() {	
	// Every lookup in this class reconnects to the workspace through this call.
	return  ToolEnv.connectToWorkspace();
}
/**
 * Cria um Project de uma determinada Transaction
 * @param String - nome do projeto  
 * @return Project 
 **/
public static Project createVAProject (String projectName) {
	try{
		Project p =  getVAProject(projectName);
		// Reuses an existing project with the same name, so calling this twice does not create a
		// duplicate.
		if (p == null) p = getWorkspace().createProject(projectName, true);
		return p;
	} catch (IvjException ivje) {
		VMUtils.log(ivje);
		return null;		
	}	
}
/**
 * Exclui um pacote no repositorio do VisualAge
 * @param String packageName - nome do pacote  
 */
public static void deleteVAPackage (String packageName){
	 
	try {
		// An unknown name gives a null package, and the cast and delete then throw
		// NullPointerException, which the catch does not handle. The same applies to
		// deleteVAProject, deleteVAType and versionVAProject.
		com.ibm.ivj.util.base.Package p  = getVAPackage(packageName);
		((WorkspaceModel) p).delete();		
	}catch (IvjException ivje) {
		VMUtils.log(ivje);
	}	
}
/**
 * Exclui um projeto no repositorio do VisualAge
 * @param String projectName - nome do projeto   
 */
public static void deleteVAProject (String projectName){
	 
	try {
		Project p = getVAProject(projectName);
		((WorkspaceModel) p).delete();	
	}catch (IvjException ivje) {
		VMUtils.log(ivje);
	}		
}
/**
 * Exclui um tipo no repositorio do VisualAge
 * @param String typeName - nome do tipo   
 */
public static void deleteVAType (String typeName){
	 
	try {
		Type t = getVAType(typeName);
		((WorkspaceModel) t).delete();	
	}catch (IvjException ivje) {
		VMUtils.log(ivje);
	}		
}
/**
 * Retorna um Package do repositorio do VisualAge
 * @param String - nome do Pacote  
 * @return Package
 */
public static com.ibm.ivj.util.base.Package getVAPackage (String packageName){	
	return (com.ibm.ivj.util.base.Package) getVAPackages().get(packageName);
}
/**
 * Retorna uma Hastable de Packages do repositorio do VisualAge 
 * @return Hashtable
 */
public static Hashtable getVAPackages() {	
	com.ibm.ivj.util.base.Package[] packs = getWorkspace().getPackages();
	Hashtable packagesTable = new Hashtable();
	for (int i = 0; i < packs.length; i++) {
		packagesTable.put(((Model)packs[i]).getName(),packs[i]);
	}
	return packagesTable;
}
/**
 * Retorna um Projeto do repositorio do VisualAge
 * @param String - nome do projeto  
 * @return Project
 */
public static Project getVAProject (String projectName){
	return (Project) getVAProjects().get(projectName);
}
/**
 * Retorna uma Hastable de Edicoes de um Projeto
 * @param String - nome do projeto  
 * @return Hashtable
 */
public static Hashtable getVAProjectEditions (String projectName){
	try {
		Project project = (Project) getVAProjects().get(projectName);
		if (project != null){
			Hashtable editionsTable = new Hashtable();
			ProjectEdition[] editions = project.getAllEditions();
			for (int i = 0; i < editions.length; i++) {
				editionsTable.put(((Model)editions[i]).getName(),editions[i]);
			}
			return editionsTable;
		}else return null;
	} catch (IvjException e) {
			return null;
	}
}
/**
 * Retorna uma HashTable com todos os Projetos do Repositorio
 * @return HashTable 
 */
public static Hashtable getVAProjects() {
	Project[] projects = getWorkspace().getProjects();
	Hashtable projectsTable = new Hashtable();
	for (int i = 0; i < projects.length; i++) {
		projectsTable.put(((Model)projects[i]).getName(),projects[i]);
	}
	return projectsTable;
}
/**
 * Retorna uma Hastable de Versions de um Projeto
 * @param String - nome do projeto  
 * @return Hashtable
 */
public static Hashtable getVAProjectVersions (String projectName){
	try {		 
		Project project = (Project) getVAProjects().get(projectName);
		if (project != null){
			Hashtable versionsTable = new Hashtable();
			ProjectEdition[] editions = project.getAllEditions();
			for (int i = 0; i < editions.length; i++) {
				// Keeps only editions marked as versions; open editions are skipped.
				if (((Model)editions[i]).isVersion())
					 versionsTable.put(((Model)editions[i]).getName(),editions[i]);
			}
			return versionsTable;
		}else return null;
	} catch (IvjException e) {
			return null;
	}
}
/**
 * Retorna um Tipo do repositorio do VisualAge
 * @param String - nome do Tipo  
 * @return Type
 */
public static Type getVAType (String typeName){
	return (Type) getVATypes().get(typeName);
}
/**
 * Retorna uma Hastable de todos os Types existente no repositorio do VisualAge
 */
public static Hashtable getVATypes() {	
	Type[] types = getWorkspace().getTypes();
	Hashtable typesTable = new Hashtable();
	for (int i = 0; i < types.length; i++) {
		typesTable.put(((Model)types[i]).getName(),types[i]);
	}
	return typesTable;
}
/**
 * Teste da Classe
 */
public static void test() {	
	getVAProject("GerenciaDeConfiguracao");
}
/**
 * Cria uma Versao de um determinado Projeto
 * @param String - nome do projeto  
 * @param String - nome da versao  
 */
public static void versionVAProject (String projectName, String versionName){
	 
	try {
	    Project p = getVAProject(projectName);
		((WorkspaceModel) p).createVersion(versionName);	    
	}catch (IvjException ivje) {
		VMUtils.log(ivje);
	}
}
/**
 * Prepara o checkout de uma versao de um determinado Projeto
 * @param String - nome do repositorio    
 * @param String - nome do projeto	    
 * @param String - nome da versao 
 */
public static void checkoutVAProject (String rootName, String projectName, String versionName){	    
	// Stops early only when the project can neither be found nor created.
	String[] types = VMConstants.getRepositoryTypes(rootName, projectName, versionName);
	// verifica se projeto ja existe
	Project p = getVAProject(projectName);
	if (p == null){
		p = createVAProject(projectName);
		if (p == null){
		   VMUtils.log(new StringBuffer().append("Projeto nao pode ser criado ").append(projectName).toString());
		   return;	
		}
	}
	// verifica se versao existe	
	Hashtable editions = getVAProjectEditions(projectName);
	if (!editions.containsKey(versionName)){   	
		// The spec is only configured here and never passed to an import call, so no code is
		// actually loaded.
		ImportCodeSpec spec = new ImportCodeSpec();
		spec.setDefaultProject(p);
        spec.setResourcePath(VMConstants.getExportDir());
        spec.setJavaFiles(types);
	}	
}
/**
 * Cria uma nova edicao para o WorkspaceModel indicado
 * @param WorkspaceModel
 * @return boolean
 */
public static boolean createVANewEdition(WorkspaceModel workspaceModel){
	// Reports success as a boolean and prints the error instead of throwing.
	boolean created = false;
	try {
		workspaceModel.createNewEdition();	
		created = true;
	}catch (IvjException ivje) {
		System.out.println (ivje);
		created = false;
	}
	return created;
}
/**
 * Cria uma nova versao para o WorkspaceModel indicado
 * @param WorkspaceModel
 * @param String - nome da versao
 * @return boolean
 */
public static boolean createVAVersion(WorkspaceModel workspaceModel, String version){
	boolean created = false;
	// A null version name is refused without touching the repository.
	if (version!=null){
		try {
			workspaceModel.createVersion(version);
			created = true;	
		}catch (IvjException ie) {
			System.out.println (ie);
			created = false;
		}	
	}
	return created; 
}
/**
 * Exporta os Types do repositorio para o diretorio indicado
 * @param String diretorio de destino
 * @param Type[] tipos
 */
public static boolean exportVATypes(String dir, Type [] types){
	
	// The export options come from the static flags, so a setter changes every later export in the
	// process; debug info is always included.
	boolean res = false;
	ExportCodeSpec spec = new ExportCodeSpec ();
	spec.setExportDirectory(dir);
	spec.includeJava(getExportIncludeJava());
	spec.includeClass(getExportIncludeClass());
	spec.overwriteFiles(getExportOverwriteFiles());	
	spec.useSubdirectories(getExportUseSubdirectories());
	spec.setTypes(types);
	spec.includeClassDebugInfo(true);
	try {
	    getWorkspace().exportData(spec);
	    res = true;	    
	}catch (IvjException ivje) {
		VMUtils.log(ivje);
		res = false;		
	}
	return res;	
}
/**
 * Retorna a flag exportIncludeClass
 * @return boolean
 */
public static boolean getExportIncludeClass(){	
	return exportIncludeClass;
}
/**
 * Retorna a flag exportIncludeJava
 * @return boolean
 */
public static boolean getExportIncludeJava(){	
	return exportIncludeJava;
}
/**
 * Retorna a flag exportOverwriteFiles
 * @return boolean
 */
public static boolean getExportOverwriteFiles(){	
	return exportOverwriteFiles ; 
}
/**
 * Retorna a flag exportUseSubdirectories
 * @return boolean
 */
public static boolean getExportUseSubdirectories(){	
	return exportUseSubdirectories; 
}
/**
 * Retorna a Lista de Types de Um Package indicado
 * @param com.ibm.ivj.util.base.Package 
 * @return Type[]
 */
public static Type[] getVATypes(com.ibm.ivj.util.base.Package pack){
	// Returns null, not an empty array, when the repository fails.
	Type[] types = null;	
	try {
		types = ((com.ibm.ivj.util.base.Package) pack).getTypes();			
	}catch (IvjException ie) {		
		System.out.println (ie);		
	}
	return types;
}
/**
 * Retorna a Lista de Types de Um Project indicado
 * @param com.ibm.ivj.util.base.Project 
 * @return Type[]
 */
public static Type[] getVATypes(Project project){
	Type[] types = null;	
	try {
		types = ((Project) project).getTypes();			
	}catch (IvjException ie) {		
		System.out.println (ie);		
	}
	return types;
}
/**
 * Retorna se um Model eh versao no repositorio
 * @param Model
 * @return boolean
 */
public static boolean isVAVersion(Model model){
	// Reports false both for a non-version and when the repository check fails.
	boolean isVersion = false;
	try {
		isVersion = (model).isVersion();	
	}catch (IvjException ivje) {
		System.out.println (ivje);
	}
	return isVersion;
}
/**
 * Seta a flag exportIncludeClass
 * @param boolean
 */
public static void setExportIncludeClass(boolean bool){	
	exportIncludeClass = bool;
}
/**
 * Seta a flag exportIncludeJava
 * @param boolean
 */
public static void setExportIncludeJava(boolean bool){	
	exportIncludeJava = bool;
}
/**
 * Seta a flag exportOverwriteFiles
 * @param boolean
 */
public static void setExportOverwriteFiles(boolean bool){	
	 exportOverwriteFiles = bool; 
}
/**
 * Seta a flag exportUseSubdirectories
 * @param boolean
 */
public static void setExportUseSubdirectories(boolean bool){	
	 exportUseSubdirectories = bool; 
}
/**
 * Looks up a type by its fully qualified name among the types loaded in the workspace.
 */
public static Type loadVATypeNamed(String completeTypeNamed) {
	return getWorkspace().loadedTypeNamed(completeTypeNamed);
	
}
}
