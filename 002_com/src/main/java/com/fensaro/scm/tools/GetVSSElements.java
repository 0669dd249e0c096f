/*
 * Builds and runs a batch script that fetches the elements labelled in a SourceSafe project into a
 * local folder and writes an import manifest naming them. getLabeledVSSElements and
 * getLabeledVSSSources follow the same path: find the labelled elements through
 * GetLabeledItemNames, turn the temporary files created so far into DEL lines, and generate one
 * get command per element. They then write the manifest and pass environment lines, get commands
 * and deletions, in that order, to VSSBridge.executeBatch. The element array, and for sources the
 * manifest path, are kept in static fields read by the getters, and each call replaces what the
 * previous one stored.
 */
package com.fensaro.scm.tools;

import com.fensaro.scm.VMConstants;
import com.fensaro.scm.VMUtils;
import com.fensaro.scm.vss.VSSBridge;
import com.fensaro.scm.vss.VSSVersionInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GetVSSElements {

	private static VSSVersionInfo[] labeledElementsArray;

	private static String manifestFileName;

	public static void main(String[] args) {
		if (args.length < 2) {
			mostrarMensagemArgumentos();
			System.exit(0);
		}
		String projectName = args[0];
		String labelName = args[1];
	}

	/**
	 * The first line points ImportFileSpec at the manifest; each entry from
	 * VMConstants.getVSSEnvironment follows on its own line.
	 */
	public static String generateEnvironmentCommands(String manifestFileName) {
		StringBuffer env = new StringBuffer();
		env.append(new StringBuffer("SET ImportFileSpec=").append(manifestFileName).append("\n").toString());
		String[] environment = VMConstants.getVSSEnvironment();
		for (int i = 0; i < environment.length; i++) {
			env.append(new StringBuffer(String.valueOf(environment[i])).append("\n").toString());
		}
		return env.toString();
	}

	/**
	 * Writes Project and Label header lines, then one line per element whose path segments contain
	 * the prefix. Each line is the tag, then the prefix entries and remaining segments each
	 * followed by the separator, then the element name. The text goes to a temporary file whose
	 * absolute path is returned; on an I/O error the failure is logged and null returned.
	 */
	private static String generateImportManifest(VSSVersionInfo[] elementsToBeImported, String projectName,
			String labelName, String[] pathsPreffix, String elementsTag, String elementSeparator) {
		try {
			File manifestFile = VMUtils.createTempFile("FileImportManifest", ".txt");
			StringBuffer manifestContents = new StringBuffer(new StringBuffer("Project: ").append(projectName).append(
					"\n").toString());
			manifestContents.append(new StringBuffer("Label: ").append(labelName).append("\n").toString());
			for (int i = 0; i < elementsToBeImported.length; i++) {
				String[] paths = VSSVersionInfo.getPaths(elementsToBeImported[i]);
				// Start positions run from 0 to paths.length minus the prefix length, so an
				// element with fewer segments than the prefix is never listed.
				int maxPosicao = paths.length - pathsPreffix.length;
				for (int contador = 0; contador <= maxPosicao; contador++) {
					boolean containsPreffix = true;
					// An empty prefix matches at position 0, so every element is listed with all
					// its segments. Otherwise a position matches when two adjacent prefix entries
					// equal the segment there and the next one: for segments
					// {"src","com","csi","x"} and prefix {"com","csi"}, position 1 matches.
					if (pathsPreffix.length > 0) {
						containsPreffix = false;
						for (int j = 0; j + 1 < pathsPreffix.length; j++) {
							if (paths[contador].equals(pathsPreffix[j])) {
								if (paths[contador + 1].equals(pathsPreffix[j + 1])) {
									containsPreffix = true;
									break;
								}
							}
						}
					}
					if (containsPreffix) {// se for um caminho valido...
						manifestContents.append(new StringBuffer(String.valueOf(elementsTag)).append(": ").toString());
						for (int k = 0; k < pathsPreffix.length; k++) {
							manifestContents.append(new StringBuffer(String.valueOf(pathsPreffix[k])).append(
									elementSeparator).toString());
						}
						// Skips the segments matched by the prefix, which were already written
						// from pathsPreffix; continuing the example with separator ".", the line
						// becomes "Class: com.csi.x." followed by the element name.
						contador += pathsPreffix.length;
						for (; contador < paths.length; contador++) {
							manifestContents.append(new StringBuffer(String.valueOf(paths[contador])).append(
									elementSeparator).toString());
						}
						manifestContents.append(new StringBuffer(String.valueOf(elementsToBeImported[i].getElementName()))
								.append("\n").toString());
						// Only the first matching position is used for each element.
						break;
					}
				}
			}
			BufferedWriter bw = new BufferedWriter(new FileWriter(manifestFile));
			bw.write(manifestContents.toString());
			bw.close();
			return manifestFile.getAbsolutePath();
		} catch (IOException e) {
			VMUtils.log(new StringBuffer("Error trying to create manifest file for ")
					.append(elementsToBeImported).toString());
			return null;
		}
	}

	/**
	 * With no prefix and tag File, every labelled element appears in the manifest with its full
	 * path.
	 */
	public static String getLabeledVSSElements(String projectAddress, String labelName) {
		String[] elementsPreffix = new String[0];
		String elementsTag = "File";
		return getLabeledVSSElements(projectAddress, labelName, elementsPreffix, elementsTag);
	}

	/**
	 * The import folder mirrors the project's place under the resource root, via
	 * montaDiretorioImportacao. The manifest path is kept in a local variable here, so
	 * getManifestFileName is not changed by this method.
	 */
	public static String getLabeledVSSElements(String projectAddress, String labelName, String[] elementsPrefix,
			String elementsTag) {
		// ------------ params de conexao -------------
		String rootName = projectAddress.substring(0, projectAddress.lastIndexOf("/"));
		String projectName = projectAddress.substring(projectAddress.lastIndexOf("/") + 1);
		String importDir = montaDiretorioImportacao(VMConstants.getDocsExportDir(), projectAddress, VMConstants
				.getResourceRoot());
		System.out.println(new StringBuffer("importDir = ").append(importDir).toString());
		String userName = VMConstants.getUserName();
		String userPass = VMConstants.getUserPass();
		// ------------ FIM params de conexao -------------

		// Obtendo os elementos das lib que foram marcados com o label solicitado
		labeledElementsArray = GetLabeledItemNames.getLabeledItemNames(projectName, labelName, userName, userPass,
				rootName);

		// apagar_arquivos_temporarios
		File[] tempFilesCreated = VMUtils.flushTempFiles();
		// The DEL list holds only the temp files returned just above; the manifest file is created
		// later and is not in it.
		StringBuffer cleanUpCommands = new StringBuffer();
		for (int i = 0; i < tempFilesCreated.length; i++) {
			cleanUpCommands.append(new StringBuffer("DEL ").append(tempFilesCreated[i].getAbsolutePath()).append("\n")
					.toString());
		}
		// fim_apagar_arquivos_temporarios

		// Obtendo comandos para copia dos arquivos
		String vssCommands = getVSSElements(labeledElementsArray, rootName, projectName, importDir, userName, userPass);

		// Batch prefix joins GETFiles, project, label and element count.
		String batchNamePrefix = new StringBuffer("GETFiles").append(projectName).append(labelName).append(
				labeledElementsArray.length).toString();
		String elementSeparator = System.getProperty("java.fileseparator");
		String manifestFileName = generateImportManifest(labeledElementsArray, projectName, labelName, elementsPrefix,
				elementsTag, elementSeparator);
		String environmentSetCommands = generateEnvironmentCommands(manifestFileName);

		String batchCommands = new StringBuffer(String.valueOf(environmentSetCommands)).append(vssCommands).append(
				cleanUpCommands.toString()).toString();
		String batchName = VSSBridge.executeBatch(batchCommands, batchNamePrefix);

		VMUtils.flushTempFiles();
		return batchName;
	}

	/**
	 * Same flow for source files, using the library's source root for the given release and the
	 * source export folder. Only elements under the com, csi segments go into the manifest, as
	 * Class lines joined by '.'. This method stores the manifest path read by getManifestFileName.
	 */
	public static String getLabeledVSSSources(String libName, String releaseName, String labelName) {
		// ------------ params de conexao -------------
		String vssProjectAddress = VMConstants.getVMLibSourceRoot(libName, releaseName);
		String rootName = vssProjectAddress.substring(0, vssProjectAddress.lastIndexOf("/"));
		String projectName = vssProjectAddress.substring(vssProjectAddress.lastIndexOf("/") + 1);
		String importDir = VMConstants.getSourceExportDir();
		String userName = VMConstants.getUserName();
		String userPass = VMConstants.getUserPass();
		// ------------ FIM params de conexao -------------

		// Obtendo os elementos das lib que foram marcados com o label solicitado
		labeledElementsArray = GetLabeledItemNames.getLabeledItemNames(projectName, labelName, userName, userPass,
				rootName);

		// apagar_arquivos_temporarios
		File[] tempFilesCreated = VMUtils.flushTempFiles();
		// As above, only temp files existing at this point are turned into DEL lines.
		StringBuffer cleanUpCommands = new StringBuffer();
		for (int i = 0; i < tempFilesCreated.length; i++) {
			cleanUpCommands.append(new StringBuffer("DEL ").append(tempFilesCreated[i].getAbsolutePath()).append("\n")
					.toString());
		}
		// fim_apagar_arquivos_temporarios

		// Obtendo comandos para copia dos arquivos
		String vssCommands = getVSSElements(labeledElementsArray, rootName, projectName, importDir, userName, userPass);

		String batchNamePrefix = new StringBuffer("GETSources").append(libName).append(labelName).append(releaseName)
				.append(labeledElementsArray.length).toString();
		// Sources are listed as class names, for example com.fensaro.a.B, with the package joined by
		// '.'.
		String[] sourcesPreffix = { "com", "csi" }; // quando o elemento nao possuir este preffixo, ele nao sera
		// incluido no manifest file
		String sourcesTag = "Class";
		String elementSeparator = ".";
		manifestFileName = generateImportManifest(labeledElementsArray, libName, labelName, sourcesPreffix, sourcesTag,
				elementSeparator);
		String environmentSetCommands = generateEnvironmentCommands(manifestFileName);

		String batchCommands = new StringBuffer(String.valueOf(environmentSetCommands)).append(vssCommands).append(
				cleanUpCommands.toString()).toString();
		String batchName = VSSBridge.executeBatch(batchCommands, batchNamePrefix);

		VMUtils.flushTempFiles();
		return batchName;
	}

	/**
	 * Produces command text only, with execution switched off and recursion on in VSSBridge.
	 * importDir must contain ':', and it is split at the first one: "D:\exp\src" gives a line
	 * "D:", then MD and CD of "\exp\src", then one labelled-get command per element.
	 */
	private static String getVSSElements(VSSVersionInfo[] versions, String rootName, String projectName,
			String importDir, String userName, String userPass) {

		VSSBridge.setUser(userName, userPass);
		VSSBridge.setExecute(false);
		VSSBridge.setRecurse(true);

		String driveName = importDir.substring(0, importDir.indexOf(":"));
		String folderName = importDir.substring(importDir.indexOf(":") + 1);

		VSSVersionInfo vInfo;
		StringBuffer commands = new StringBuffer();
		commands.append(new StringBuffer(String.valueOf(driveName)).append(":\n").toString());
		commands.append(new StringBuffer("MD ").append(folderName).append("\n").toString());
		commands.append(new StringBuffer("CD ").append(folderName).append("\n").toString());
		for (int i = 0; i < versions.length; i++) {
			vInfo = versions[i];
			commands.append(VSSBridge.getLabeledElement(vInfo, rootName, projectName, importDir));
		}
		return commands.toString();
	}

	public static void mostrarMensagemArgumentos() {
		System.out.println("args[0] = nome do projeto");
		System.out.println("args[1] = nome do label");
	}

	public static VSSVersionInfo[] getVSSVersionInfoArray() {
		return labeledElementsArray;
	}

	public static void setVSSVersionInfoArray(VSSVersionInfo[] vssVersionInfoArray) {
		labeledElementsArray = vssVersionInfoArray;
	}

	public static String getManifestFileName() {
		return manifestFileName;
	}

	/**
	 * Monta o diretorio de importacao espelhando o diretorio contendo o arquivo no repositorio.
	 */
	private static String montaDiretorioImportacao(String docsExportDir, String projectAddress, String resourceRoot) {
		// With either address null, the base export folder is used unchanged.
		if (projectAddress == null || resourceRoot == null) {
			return docsExportDir;
		}
		String project = projectAddress.toLowerCase();
		String root = resourceRoot.toLowerCase();
		int pos = 0;
		// The prefix test ignores case, but the appended remainder keeps the project address's
		// original case. pos skips the root and one separator: root "$/Docs", project
		// "$/docs/lib/a" and base "C:\exp", with '/' in the repository and '\' locally, give
		// "C:\exp\lib\a".
		if (project.startsWith(root)) {
			pos = root.length() + 1;
			// Adds the local separator to the base only when it is missing, so it is never
			// doubled.
			if (!docsExportDir.endsWith(new StringBuffer(String.valueOf(VMConstants.getDirSeparator())).append("")
					.toString())) {
				docsExportDir = new StringBuffer(String.valueOf(docsExportDir)).append(VMConstants.getDirSeparator())
						.toString();
			}
			String docsExportDirComplement = projectAddress.substring(pos).replace(VSSBridge.getDirSeparator(),
					VMConstants.getDirSeparator());
			return new StringBuffer(String.valueOf(docsExportDir)).append(docsExportDirComplement).toString();
		} else {
			return docsExportDir;
		}
	}

}
