/*
 * Stand-in for the VisualAge for Java tool API (com.ibm.ivj.util.base), written for this build
 * from its callers; no registry serves it. The IDE is not rebuilt: outside it there is no
 * workspace, so ToolEnv.connectToWorkspace() answers null, which callers check for.
 */
package com.ibm.ivj.util.base;

/** What to export, and where. */
public class ExportCodeSpec {

    private String exportDirectory;
    private Type[] types;
    private boolean java;
    private boolean classes;
    private boolean classDebugInfo;
    private boolean overwrite;
    private boolean subdirectories;

    public void setExportDirectory(String exportDirectory) { this.exportDirectory = exportDirectory; }
    public void setTypes(Type[] types) { this.types = types; }
    public void includeJava(boolean java) { this.java = java; }
    public void includeClass(boolean classes) { this.classes = classes; }
    public void includeClassDebugInfo(boolean classDebugInfo) { this.classDebugInfo = classDebugInfo; }
    public void overwriteFiles(boolean overwrite) { this.overwrite = overwrite; }
    public void useSubdirectories(boolean subdirectories) { this.subdirectories = subdirectories; }
}
