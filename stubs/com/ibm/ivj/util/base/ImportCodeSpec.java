/*
 * Stand-in for the VisualAge for Java tool API (com.ibm.ivj.util.base), written for this build
 * from its callers; no registry serves it. The IDE is not rebuilt: outside it there is no
 * workspace, so ToolEnv.connectToWorkspace() answers null, which callers check for.
 */
package com.ibm.ivj.util.base;

/** What to import, from where, and into which project. */
public class ImportCodeSpec {

    private Project defaultProject;
    private String resourcePath;
    private String[] javaFiles;

    public void setDefaultProject(Project defaultProject) { this.defaultProject = defaultProject; }
    public void setResourcePath(String resourcePath) { this.resourcePath = resourcePath; }
    public void setJavaFiles(String[] javaFiles) { this.javaFiles = javaFiles; }
}
