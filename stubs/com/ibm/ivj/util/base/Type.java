/*
 * Stand-in for the VisualAge for Java tool API (com.ibm.ivj.util.base), written for this build
 * from its callers; no registry serves it. The IDE is not rebuilt: outside it there is no
 * workspace, so ToolEnv.connectToWorkspace() answers null, which callers check for.
 */
package com.ibm.ivj.util.base;

public interface Type {
}
