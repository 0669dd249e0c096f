/*
 * Central, lazily loaded configuration for a source-control tool that works with VSS-style project
 * paths. Each getter first runs initialize(), which finds VMConstants.properties, copies its scm.*
 * keys into static fields, prints them and creates the export and temp folders. After that, a
 * getter returns the configured field or a hard-coded default when the field is null. Several
 * directory settings are patterns in which every '*' is replaced by the build value passed to
 * setBuildValue. Path builders join the root, library, release and source folder names, and
 * getRepositoryTypes drives VSSBridge to list a project and build a ProjectStructureInfo tree from
 * it.
 */
package com.fensaro.scm;

import com.fensaro.scm.vss.VSSBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class VMConstants {

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes what every
	 * later caller sees.
	 */
	public static String[] getStandardDirs() {
		return standardDirs;
	}

	public static String getExportDir() {

		// O caractere '*' em metaExportDir eh substituido pelo buildValue, quando este existir.
		// Ex:  se metaExportDir = c:\ImportExport\exportDir.*  e  buildValue = 20040921 o resultado sera: c:\ImportExport\exportDir.20040921
		// Ex:  se metaExportDir = c:\ImportExport\exportDir  e  buildValue = 20040921 o resultado sera: c:\ImportExport\exportDir

		if (!isInitialized) {
			initialize();
		}
		// Only metaExportDir decides the result; the scm.exportDir value read in initialize() is
		// printed but not consulted here.
		if (metaExportDir == null) {
			return defaultExportDir;
		} else {
			// This line prints on every call, including the call initialize() makes when it
			// creates the needed folders.
			System.out.println("dentro do else em getExportDir() -> " + getMetaExportDir());
			return getMetaExportDir();

		}

	}

	/**
	 * Taken once from the JVM's file.separator property, so it is '\\' on Windows and '/' on
	 * Unix-like systems, unlike the VSS separator used by the path builders.
	 */
	public static char getDirSeparator() {

		return dirSeparator;

	}

	public static String getImportDir() {
		if (!isInitialized) {
			initialize();
		}
		// initialize() reads no property into importDir, and no code here assigns it, so the
		// default is what this returns.
		if (importDir == null) {
			return defaultImportDir;
		}
		return importDir;
	}

	public static char getPackageSeparator() {

		return packageSeparator;

	}

	public static String getTempDir() {

		if (!isInitialized) {
			initialize();
		}
		// A configured scm.metaTempDir wins over the default and goes through '*' substitution;
		// for example "D:\tmp\run*" with build value "17" gives "D:\tmp\run17".
		if (metaTempDir == null) {
			return defaultTempDir;
		}

		return getMetaTempDir();
	}

	/**
	 * Uses a literal '/' rather than VSSBridge's separator; with the default root "$" and buildNum
	 * 3 the result is "$/builds/build3".
	 */
	public static String getVMBuildConfigPath(int buildNum) {

		return getRoot() + "/builds/build" + buildNum;

	}

	public static String getVMLibReleaseRoot(String libName, String releaseName) {

		return getVMLibRoot(libName) + VSSBridge.getDirSeparator() + releaseName;

	}

	/**
	 * A null library name is rejected with IllegalArgumentException, and every library-path
	 * builder below passes through here.
	 */
	public static String getVMLibRoot(String libName) {

		if (libName != null) {
			return getRoot() + VSSBridge.getDirSeparator() + libName;
		}
		throw new IllegalArgumentException("libName null.");
	}

	/**
	 * The source folder name is appended directly after the release name with nothing between
	 * them.
	 */
	public static String getVMLibSourceReleaseRoot(String libName, String releaseName) {

		return getVMLibReleaseRoot(libName, releaseName) + getVMSourceDir();

	}

	/**
	 * Filled from the key scm.openEditionName, whose name differs from the field's.
	 */
	public static String getVMOpenEditionName() {
		if (!isInitialized) {
			initialize();
		}
		if (vmOpenEditionName == null) {
			return defaultVMOpenEditionName;
		}
		return vmOpenEditionName;
	}

	public static String getVMSourceDir() {

		return getSourceFolderName();

	}

	// Example of valid path p2k\edicaoAberta\src

	private static String getNewStyleVMLibSourceRoot(String libName, String releaseName) {
		// Segment order is library root, release name from getReleaseName(), then source folder
		// name, each joined with the VSS separator.
		String path = getVMLibRoot(libName)+
							 VSSBridge.getDirSeparator()+
							 getReleaseName()+
							 VSSBridge.getDirSeparator()+
							 getSourceFolderName();
		return path;
	}

	// Example of valid path p2k\src\edicaoAberta

	private static String getOldStyleVMLibSourceRoot(String libName, String releaseName) {
		// Same segments as the new style, with source folder and release name swapped.
		String path = getVMLibRoot(libName)+
							 VSSBridge.getDirSeparator()+
							 getSourceFolderName()+
							 VSSBridge.getDirSeparator()+
							 getReleaseName();
		return path;
	}

	/**
	 * Lists a project recursively through VSSBridge and returns the distinct source types found
	 * under its versioned src folder.
	 */
	public static String[] getRepositoryTypes(String rootName, String projectName, String versionName) {

		// These calls change VSSBridge's settings (execution, user, output file name) before any
		// command runs, and the working directory is then moved to the export directory.
		VSSBridge.setExecute(true);
		VSSBridge.setUser("scmuser", null);
		VSSBridge.setOutputFileName("temp");
		VSSBridge.executeCommand("CD " + getExportDir());

		String absoluteProjectName = rootName + "/" + projectName;

		// Recursion must be on before dir() so the single listing covers every nested sub-project
		// that getProjectStructureInfo will scan.
		VSSBridge.cd(absoluteProjectName);
		VSSBridge.setRecurse(true);
		String[] dirContent = VSSBridge.dir();

		ProjectStructureInfo rootInfo = VMConstants.getProjectStructureInfo(rootName, projectName, dirContent);

		// The path uses a literal '/' and a 'v' prefix; root "$", project "LIB" and version "2"
		// give "$/LIB/v2/src".
		Vector sources = rootInfo.getAllSourceTypes(absoluteProjectName + "/v" + versionName + "/src");

		// copyInto keeps the Vector's order, so the array lists types in the order
		// ProjectStructureInfo collected them.
		String[] types = new String[sources.size()];
		sources.copyInto(types);

		return types;
	}

	public static String getVMLibSourceRoot(String libName, String releaseName) {

		// The flag is true only when scm.useOldFolderStyle parsed as "true", ignoring case; any
		// other text leaves it false.
		if(new Boolean(useOldVSSStructure).booleanValue()) {
			return getOldStyleVMLibSourceRoot(libName, releaseName);
		}
		return getNewStyleVMLibSourceRoot(libName, releaseName);

	}

	/**
	 * Builds a tree from one flat directory listing: sub-project names found under
	 * rootName/projectName become child nodes by recursion, then atomic element names are added to
	 * this node.
	 */
	public static ProjectStructureInfo getProjectStructureInfo(String rootName, String projectName, String[] fileContentsArray) {

		ProjectStructureInfo root = new ProjectStructureInfo(rootName, projectName);

		String absoluteProjectName = rootName + VSSBridge.getDirSeparator() + projectName;

		// The absolute name joins root and project with VSSBridge's separator, so the scan relies
		// on the listing using that same separator.
		String[] topLevelProjectNames = ProjectStructureInfo.scanSubProjects(absoluteProjectName, fileContentsArray);

		if (topLevelProjectNames.length == 0) {
			System.out.println("No subprojects found!");
		}

		for (int i = 0; i < topLevelProjectNames.length; i++) {

			String topLevelProjectName = topLevelProjectNames[i];

			// Each child is built from the same full listing, so the depth of the tree follows
			// whatever scanSubProjects returns for each name.
			ProjectStructureInfo pInfo = VMConstants.getProjectStructureInfo(rootName, topLevelProjectName, fileContentsArray);

			root.addSubProject(pInfo);
		}

		// An empty result is only reported on the console; the node is still returned with no
		// elements.
		String[] elementNames = ProjectStructureInfo.scanAtomicElements(rootName, fileContentsArray);

		if (elementNames.length == 0) {
			System.out.println("No elements found!");
		}

		for (int i = 0; i < elementNames.length; i++) {

			root.addElement(elementNames[i]);
		}

		return root;
	}

	public static String getReleaseName() {

		if (!isInitialized) {
			initialize();
		}
		// scm.releaseName supplies this; the default is the same text as the default open edition
		// name.
		if (releaseName == null) {
			return defaultReleaseName;
		}
		return releaseName;
	}

	/**
	 * Both log overloads write to the standard streams: exceptions as stack traces on stderr,
	 * messages as lines on stdout.
	 */
	public static void log(Exception e) {
		e.printStackTrace();
	}

	public static Runtime getRuntime() {
		return Runtime.getRuntime();
	}

	public static void log(String msg) {
		System.out.println(msg);
	}

	public static String getSourceExportDir() {

		if (!isInitialized) {
			initialize();
		}
		// A configured scm.metaSourceExportDir goes through the same '*' substitution as the
		// export directory.
		if (metaSourceExportDir == null) {

			return defaultSourceExportDir;

		} else {

			String newSourceExportDir = getMetaSourceExportDir();

			return newSourceExportDir;
		}

	}

	public static String getSourceFolderName() {
		if (!isInitialized) {
			initialize();
		}
		if (sourceFolderName == null) {
			return defaultSourceFolderName;
		}
		return sourceFolderName;
	}

	/**
	 * Produces a Windows cmd-style line; with the default it is "SET SSDIR=P:\vss\win32".
	 */
	public static String getSSDirEnvironment() {

		return "SET SSDIR=" + getSSDir();
	}

	public static String getVMBuildConfigFileName(int buildNum) {

		return getVMBuildConfigFileName();
	}

	public static String getVMBuildConfigFileReaderName() {

		if (!isInitialized) {
			initialize();
		}
		if (vmBuildConfigFileReaderName == null) {
			return defaultVMBuildConfigFileReaderName;
		}
		return vmBuildConfigFileReaderName;
	}

	/**
	 * Always two entries, SSDIR first and PATH second, each a cmd SET statement built from the
	 * current configuration.
	 */
	public static String[] getVSSEnvironment() {

		String[] environment = new String[2];

		environment[0] = getSSDirEnvironment();
		environment[1] = getVSSPathEnvironment();

		return environment;
	}

	public static String getVSSPathEnvironment() {
		// Appends rather than replaces, so with the default the line is "SET PATH=%PATH%;P:\vss".
		return "SET PATH=%PATH%;" + getVSSPath();
	}

	/**
	 * Loads the first readable properties file once per JVM unless setIsInitialized(false) reopens
	 * it, and leaves defaults in force when no file is found.
	 */
	public static void initialize() {

		if (isInitialized) {
			return;
		}

		// The flag is set before loading because getExportDir() and getTempDir(), called at the
		// end, call initialize() again; without this the calls would recurse.
		isInitialized = true;

		String fullPathPropertiesFile = null;

		try {

			fullPathPropertiesFile = getFullPathPropertiesFile();

			// With no readable file the flag stays true, so later getters use the built-in
			// defaults without searching again.
			if (fullPathPropertiesFile == null) {
				return;
			}

			// Construct a new properties file loader.
			FileInputStream st = new FileInputStream(fullPathPropertiesFile);
			Properties p = new Properties();
			p.load(st);

			StringBuffer message = new StringBuffer();

			message.append("Using parameters from " + fullPathPropertiesFile + "\n");

			// Each key below is copied as-is; a missing key stores null, which sends the matching
			// getter to its default. On a reload after setIsInitialized(false), this also clears
			// values that were set by the earlier file.
			batchFolderName = p.getProperty("scm.batchFolderName");
			if (batchFolderName != null) {
				message.append("batchFolderName=" + batchFolderName + "\n");
			}

			binFolderName = p.getProperty("scm.binFolderName");
			if (binFolderName != null) {
				message.append("binFolderName=" + binFolderName + "\n");
			}

			executionDir = p.getProperty("scm.executionDir");
			if (executionDir != null) {
				message.append("executionDir=" + executionDir + "\n");
			}

			exportDir = p.getProperty("scm.exportDir");
			if (exportDir != null) {
				message.append("exportDir=" + exportDir + "\n");
			}

			docsExportDir = p.getProperty("scm.docsExportDir");
			if (docsExportDir != null) {
				message.append("docsExportDir=" + docsExportDir + "\n");
			}

			patchPrefix = p.getProperty("scm.patchPrefix");
			if (patchPrefix != null) {
				message.append("patchPrefix=" + patchPrefix + "\n");
			}

			releaseName = p.getProperty("scm.releaseName");
			if (releaseName != null) {
				message.append("releaseName=" + releaseName + "\n");
			}

			root = p.getProperty("scm.root");
			if (root != null) {
				message.append("root=" + root + "\n");
			}

			metaSourceExportDir = p.getProperty("scm.metaSourceExportDir");
			if (metaSourceExportDir != null) {
				message.append("metaSourceExportDir=" + metaSourceExportDir + "\n");
			}

			metaTempDir = p.getProperty("scm.metaTempDir");
			if (metaTempDir != null) {
				message.append("metaTempDir=" + metaTempDir + "\n");
			}

			metaExportDir = p.getProperty("scm.metaExportDir");
			if (metaExportDir != null) {
				message.append("metaExportDir=" + metaExportDir + "\n");
			}


			sourceFolderName = p.getProperty("scm.sourceFolderName");
			if (sourceFolderName != null) {
				message.append("sourceFolderName=" + sourceFolderName + "\n");
			}

			ssDir = p.getProperty("scm.ssDir");
			if (ssDir != null) {
				message.append("SSDir=" + ssDir + "\n");
			}

			toolDir = p.getProperty("scm.toolDir");
			if (toolDir != null) {
				message.append("toolDir=" + toolDir + "\n");
			}

			tempDir = p.getProperty("scm.tempDir");
			if (tempDir != null) {
				message.append("tempDir=" + tempDir + "\n");
			}

			vmBuildConfigFileName = p.getProperty("scm.vmBuildConfigFileName");
			if (vmBuildConfigFileName != null) {
				message.append("vmBuildConfigFileName=" + vmBuildConfigFileName + "\n");
			}

			vmBuildConfigFileReaderName = p.getProperty("scm.vmBuildConfigFileReaderName");
			if (vmBuildConfigFileReaderName != null) {
				message.append("vmBuildConfigFileReaderName=" + vmBuildConfigFileReaderName + "\n");
			}

			vmOpenEditionName = p.getProperty("scm.openEditionName");
			if (vmOpenEditionName != null) {
				message.append("openEditionName=" + vmOpenEditionName + "\n");
			}

			shellName = p.getProperty("scm.shellName");
			if (shellName != null) {
				message.append("shellName=" + shellName + "\n");
			}

			resourceRoot = p.getProperty("scm.resourceRoot");
			if (resourceRoot != null) {
				message.append("resourceRoot=" + resourceRoot + "\n");
			}

			sourceRoot = p.getProperty("scm.sourceRoot");
			if (sourceRoot != null) {
				message.append("sourceRoot=" + sourceRoot + "\n");
			}

			vssPath = p.getProperty("scm.vssPath");
			if (vssPath != null) {
				message.append("VSSPath=" + vssPath + "\n");
			}

			userName = p.getProperty("scm.userName");
			if (userName != null) {
				message.append("userName=" + userName + "\n");
			}

			// The decoded password is shown in the message only as one '*' per character, so "abc"
			// prints as "userPass=***".
			userPass = UserConfiguration.decriptografar(p.getProperty("scm.userPass"));

			if (userPass != null) {
				String userPassUserFreandly = "";
				for (int i = userPass.length(); i > 0; i--) {
					userPassUserFreandly = userPassUserFreandly + "*";

				}
				message.append("userPass=" + userPassUserFreandly + "\n");
			}

			String scmUseOldFolderStyleStr = p.getProperty("scm.useOldFolderStyle");
			try {
				if (scmUseOldFolderStyleStr != null) {
					// Boolean.valueOf yields true only for "true" in any case; the line after the
					// block prints the value in effect, including the default false.
					useOldVSSStructure = Boolean.valueOf(scmUseOldFolderStyleStr).booleanValue();
				}
			} catch (Exception e) {
				VMUtils.showError("Config File Argument [scm.useOldFolderStyle] is wrong");
			}
			message.append("useOldFolderStyle=" + useOldVSSStructure + "\n");


			// All collected settings are reported in one message after every key has been read.
			VMUtils.showMessage(message);

			// Runs after the fields are loaded so the folders created reflect the file. Any '*' in
			// the meta directories is substituted only if setBuildValue was called before this
			// point; otherwise the '*' stays in the folder name.
			String[] neededDirectories = new String[] { getExportDir(), getTempDir()};

			VMUtils.createFolders(neededDirectories);

		} catch (IOException e) {
			// Values read before the failure stay set, and isInitialized is already true, so later
			// getters mix those values with defaults.
			System.err.println("Could not read configuration in file " + fullPathPropertiesFile);
			System.err.println("Using default configuration.");
		}

	}

	/**
	 * Prints every property of the file named by the first argument as "key = [a,b]" to check how
	 * comma-separated values split; with no argument args[0] throws.
	 */
	public static void main(String[] args) {

		String propertyFileName = args[0];

		try {

			// Construct a new properties file loader.
			FileInputStream st = new FileInputStream(propertyFileName);
			Properties p = new Properties();
			p.load(st);

			// Keys come from the Properties hash table, so the print order is not the order in the
			// file.
			Enumeration e = p.keys();

			while (e.hasMoreElements()) {

				String propertyName = (String) e.nextElement();

				String propertyValue = p.getProperty(propertyName);

				System.out.print(propertyName + " = [");

				if (propertyValue == null) {
					System.out.println();
				} else {

					// StringTokenizer skips empty pieces, so "a,,b" prints as [a,b] and an empty
					// value prints as [].
					StringTokenizer parser = new StringTokenizer(propertyValue, ",");

					Vector v = new Vector();

					while (parser.hasMoreTokens()) {

						String prop = parser.nextToken();

						v.addElement(prop);

						System.out.print(prop);

						if (parser.hasMoreTokens()) {
							System.out.print(",");
						}
					}

					System.out.println("]");
				}
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	// CONSTANTS FOR THIS ARCHITECTURE!
	private static String binExtension = null;
	private static String binFolderName = null;
	/**
	 * Zero or negative means not configured; getBufferSize() then returns defaultBufferSize of
	 * 4096.
	 */
	private static int bufferSize = 0;
	private static final String defaultBinExtension = ".class";
	private static final String defaultBinFolderName = "bin";
	private static final String defaultExportDir = "C:\\ImportExport";
	private static final String defaultImportDir = "C:\\ImportExport";
	private static final String defaultLibPrefix = "p2k";
	private static final String defaultProject = "LIB";
	private static final String defaultReleaseName = "edicaoAberta";
	private static final String defaultSourceExportDir = "C:\\ImportExport\\sources";
	private static final String defaultSourceFolderName = "src";
	private static final String defaultTempDir = "C:\\Windows\\Temp";
	private static final String defaultTempFileExtension = ".temp";
	private static final String defaultUserDir = "$/users";
	private static final String defaultUserName = "scmuser";
	/**
	 * Has no initializer and is never assigned here, so getUserPass() returns null when
	 * scm.userPass gives nothing.
	 */
	private static String defaultUserPass;

	private static final String defaultVARunDir = "c:\\Arquivos de Programa\\IBM\\VisualAge for Java\\ide\\program";
	private static final String defaultVMBuildConfigFileName = "config.txt";

	private static final String defaultVMBuildConfigFileReaderName = "Excel";
	private static final String defaultVMOpenEditionName = "edicaoAberta";
	private static final String defaultVSSPath = "P:\\vss";
	private static String exportDir = null;
	private static String importDir = null;
	private static String releaseName = null;
	private static String sourceFolderName = null;

	private static String tempDir = null;
	private static String userName = null;
	private static String userPass = null;
	private static String vmBuildConfigFileName = null;
	private static String vmBuildConfigFileReaderName = null;
	private static String vmOpenEditionName = null;
	/**
	 * The folder names shared by callers through getStandardDirs().
	 */
	private static String[] standardDirs =
		{ "docs", "bin", "res", "src", "misc", "test", "log" };
	/**
	 * Guards the lazy load: every getter checks it and initialize() sets it on entry.
	 */
	private static boolean isInitialized = false;
	/**
	 * Chooses between the old and new source-root layouts in getVMLibSourceRoot().
	 */
	private static boolean useOldVSSStructure = false;
	/* CONSTANTS RELATED TO THE SITE ARCHITECTURE */

	private static final char dirSeparator = System.getProperty("file.separator").charAt(0);
	private static final char packageSeparator = '.';

	/**
	 * Looked up in three directories in turn by getFullPathPropertiesFile().
	 */
	private static final String propertiesFileName = "VMConstants.properties";

	/* CONSTANTS RELATED TO THE CSI SCM TOOL ARCHITECTURE */

	private static final int defaultBufferSize = 4096;
	private static final String defaultExecutionDir = "C:\\CSI Custom SCM\\Execution";
	private static final String defaultPatchPrefix = "patch";
	private static final String defaultRoot = "$";
	private static final String defaultSourceExtension = ".java";
	private static final String defaultSourceRoot = "$/p2klib";
	private static final String defaultSSDir = "P:\\vss\\win32";
	private static final String defaultToolDir = "C:\\CSI Custom SCM";
	private static String executionDir = null;
	private static String libPrefix = null; // prefix for folders of the specific system
	private static String patchPrefix = null;

	private static String project = null; // VSS folder
	private static String root = null;
	private static String shellName = null; // cmd
	private static String sourceExportDir = null;
	private static String sourceExtension = null;
	private static String sourceRoot = null; // $/p2klib

	private static String ssDir = null;
	private static String tempFileExtension = null;
	private static String toolDir = null;
	private static String userDir = null;
	private static String vaRunDir = null;
	private static String vssPath = null;
	private static final String defaultShellName = "cmd.exe";

	public static String getBinExtension() {
		if (!isInitialized) {
			initialize();
		}
		if (binExtension == null) {
			return defaultBinExtension;
		}
		return binExtension;
	}

	public static String getBinFolderName() {

		if (!isInitialized) {
			initialize();
		}
		if (binFolderName == null) {
			return defaultBinFolderName;
		} else {
			return binFolderName;
		}
	}

	public static int getBufferSize() {
		if (!isInitialized) {
			initialize();
		}
		if (bufferSize <= 0) {
			return defaultBufferSize;
		}
		return bufferSize;
	}

	public static String getExecutionDir() {
		if (!isInitialized) {
			initialize();
		}
		if (executionDir == null) {
			return defaultExecutionDir;
		}
		return executionDir;
	}

	/**
	 * Tries the working directory (user.dir), then defaultToolDir, then defaultImportDir, and
	 * returns the first readable file. Fixed defaults are used rather than configured values
	 * because this runs before any configuration is loaded.
	 */
	public static String getFullPathPropertiesFile() {

		String dirSeparator = getDirSeparator()+"";

		String f = System.getProperty("user.dir");
		String propertyFileName1 = f+dirSeparator+propertiesFileName;

		if(new File(propertyFileName1).canRead()) {
			return propertyFileName1;
		}

		String propertyFileName2 = defaultToolDir+dirSeparator+propertiesFileName;

		if(new File(propertyFileName2).canRead()) {
			return propertyFileName2;
		}

		String propertyFileName3 = defaultImportDir+dirSeparator+propertiesFileName;

		if(new File(propertyFileName3).canRead()) {
			return propertyFileName3;
		}

		System.err.println("Could not read any of the config files below");
		System.err.println("[" + propertyFileName1 + ",\n"
									+ propertyFileName2 + ",\n"
									+ propertyFileName3 + "]");
		System.err.println("Using internal default values.");

		// Null tells initialize() to keep the built-in defaults; the three tried paths have
		// already been printed to stderr.
		return null;
	}

	public static String getLibPrefix() {

		if (!isInitialized) {
			initialize();
		}
		if (libPrefix == null) {
			// Both branches trim and lower-case, so a prefix configured as " P2K " would come back
			// as "p2k".
			return defaultLibPrefix.trim().toLowerCase();
		}
		return libPrefix.trim().toLowerCase();
	}

	public static String getPatchPrefix() {

		if (!isInitialized) {
			initialize();
		}
		if (patchPrefix == null) {
			return defaultPatchPrefix;
		}
		return patchPrefix;
	}

	public static String getProject() {

		if (!isInitialized) {
			initialize();
		}
		if (project == null) {
			return defaultProject;
		}
		return project;
	}

	public static String getRoot() {

		if (!isInitialized) {
			initialize();
		}
		if (root == null) {
			return defaultRoot;
		}
		return root;
	}

	public static String getShellName() {

		if (!isInitialized) {
			initialize();
		}
		if (shellName == null) {
			return defaultShellName;
		}
		return shellName;

	}

	public static String getSourceExtension() {

		if (!isInitialized) {
			initialize();
		}
		if (sourceExtension == null) {
			return defaultSourceExtension;
		}
		return sourceExtension;
	}

	public static String getSourceRoot() {

		if (!isInitialized) {
			initialize();
		}
		if (sourceRoot == null) {
			return defaultSourceRoot;
		}
		return sourceRoot;

	}

	public static String getSSDir() {

		if (!isInitialized) {
			initialize();
		}
		if (ssDir == null) {
			return defaultSSDir;
		}
		return ssDir;
	}

	public static String getTempFileExtension() {

		if (!isInitialized) {
			initialize();
		}
		if (tempFileExtension == null) {
			return defaultTempFileExtension;
		}
		return tempFileExtension;

	}

	public static String getToolDir() {

		if (!isInitialized) {
			initialize();
		}
		if (toolDir == null) {
			return defaultToolDir;
		}
		return toolDir;
	}

	public static String getUserDir() {

		if (!isInitialized) {
			initialize();
		}
		if (userDir == null) {
			return defaultUserDir;
		}
		return userDir;
	}

	public static String getUserName() {

		if (!isInitialized) {
			initialize();
		}
		if (userName == null) {
			return defaultUserName;
		}
		return userName;
	}

	/**
	 * The value comes from UserConfiguration.decriptografar applied to scm.userPass at load time.
	 */
	public static String getUserPass() {

		if (!isInitialized) {
			initialize();
		}
		if (userPass == null) {
			return defaultUserPass;
		}
		return userPass;
	}

	public static String getVARunDir() {

		if (!isInitialized) {
			initialize();
		}
		if (vaRunDir == null) {
			return defaultVARunDir;
		}
		return vaRunDir;
	}

	public static String getVMBuildConfigFileName() {

		if (!isInitialized) {
			initialize();
		}
		if (vmBuildConfigFileName == null) {
			return defaultVMBuildConfigFileName;
		}
		return vmBuildConfigFileName;
	}

	public static String getVSSPath() {

		if (!isInitialized) {
			initialize();
		}
		if (vssPath == null) {
			return defaultVSSPath;
		}
		return vssPath;
	}

	/**
	 * Replaces '*' in the meta directory patterns; null means the meta getters return their
	 * patterns unchanged.
	 */
	private static String buildValue = null;
	/**
	 * Public, so callers may set the pattern directly; getSourceExportDir() reads it on every
	 * call, after initialize() has run.
	 */
	public static String metaSourceExportDir = null;

	private static String getMetaSourceExportDir(){
		if(buildValue==null){
			return metaSourceExportDir;
		}else{

			StringBuffer buffer = new StringBuffer();
			String export = VMConstants.metaSourceExportDir;
			// Every '*' is replaced, not just the first: pattern "src*\\b*" with build value "7"
			// gives "src7\\b7".
			for (int i = 0; i < export.length(); i++) {
				if(export.charAt(i)=='*'){
					buffer.append(buildValue);
				}else{
					buffer.append(export.charAt(i));
				}
			}
			return buffer.toString();

		}

	}

	/**
		Sets the buildValue.
		@param buildValue The buildValue to set
	 */
	public static void setBuildValue(String buildValue) {
		// Affects later getter calls only; folders created during initialize() used whatever value
		// was set at that moment.
		VMConstants.buildValue = buildValue;
	}

	/**
		Sets the isInitialized.
		@param isInitialized The isInitialized to set
	 */
	public static void setIsInitialized(boolean isInitialized) {
		// Setting false makes the next getter call reload the properties file and create the
		// folders again.
		VMConstants.isInitialized = isInitialized;
	}

	/**
	 * Both are public patterns that may contain '*'; a non-null value overrides the default
	 * directory in getExportDir() and getTempDir().
	 */
	public static String metaExportDir = 	null;
	public static String metaTempDir = 	null;


	private static String getMetaExportDir() {

		// Without a build value the pattern is returned as stored, so any '*' stays in the path.
		if (buildValue == null) {
			return metaExportDir;
		} else {
			StringBuffer buffer = new StringBuffer();
			String export = VMConstants.metaExportDir;
			for (int i = 0; i < export.length(); i++) {
				if (export.charAt(i) == '*') {
					buffer.append(buildValue);
				} else {
					buffer.append(export.charAt(i));
				}
			}
			return buffer.toString();
		}
	}

	/**
	 * Same substitution as getMetaExportDir(), applied to metaTempDir.
	 */
	private static String getMetaTempDir() {

			if (buildValue == null) {
				return metaTempDir;
			} else {
				StringBuffer buffer = new StringBuffer();
				String export = VMConstants.metaTempDir;
				for (int i = 0; i < export.length(); i++) {
					if (export.charAt(i) == '*') {
						buffer.append(buildValue);
					} else {
						buffer.append(export.charAt(i));
					}
				}
				return buffer.toString();
			}

	}

	private static String batchFolderName = null;
	private static final String defaultBatchFolderName = "C:\\ImportExport\\bats";
	private static final String defaultDocsExportDir = "C:\\ImportExport\\docs";

	public static String getBatchFolderName() {

		if (!isInitialized) {
			initialize();
		}
		if (batchFolderName == null) {
			return defaultBatchFolderName;
		}

		// A configured folder always goes through '*' substitution here, without the null check on
		// buildValue that the meta getters make.
		return getBatchFolderNameWithBuildName();
	}

	/**
	 * Copies the configured name character by character, writing buildValue in place of each '*';
	 * "C:\\bats\\*" with "20" gives "C:\\bats\\20".
	 */
	private static String getBatchFolderNameWithBuildName() {

		String batchFolderName = VMConstants.batchFolderName;
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < batchFolderName.length(); i++) {
			if(batchFolderName.charAt(i)=='*'){
				buffer.append(buildValue);
			}else{
				buffer.append(batchFolderName.charAt(i));
			}
		}

		return buffer.toString();
	}

	private static String docsExportDir = null;

	public static String getDocsExportDir() {

		if (!isInitialized) {
			initialize();
		}
		if (docsExportDir == null) {
			return defaultDocsExportDir;
		}
		// As with the batch folder, a configured scm.docsExportDir always goes through '*'
		// substitution.
		return getDocsExportDirWithBuildName();
	}

	private static String getDocsExportDirWithBuildName() {

		String docsExportDir = VMConstants.docsExportDir;
		StringBuffer buffer = new StringBuffer();

		int tamanho = docsExportDir.length();

		for (int i = 0; i < tamanho; i++) {
				if(docsExportDir.charAt(i)=='*'){
					buffer.append(buildValue);
				}else{
					buffer.append(docsExportDir.charAt(i));
				}
		}

		return buffer.toString();
	}

	private static String resourceRoot = null;
	private static final String defaultResourceRoot = "$/p2kSistemas";

	/**
	 * Filled from scm.resourceRoot; the default is a VSS project path, like defaultSourceRoot.
	 */
	public static String getResourceRoot() {
		if (!isInitialized) {
			initialize();
		}
		if (resourceRoot == null) {
			return defaultResourceRoot;
		}
		return resourceRoot;
	}

}
