/*
 * Command-line tool and helper that list the elements carrying a given label in a Visual
 * SourceSafe project. main takes a library name and a label, derives the project address from
 * VMConstants, splits it, and calls getLabeledItemNames, which GetVSSElements also uses.
 */
package com.fensaro.scm.tools;

import com.fensaro.scm.ProjectStructureInfo;
import com.fensaro.scm.VMConstants;
import com.fensaro.scm.vss.VSSBridge;
import com.fensaro.scm.vss.VSSVersionInfo;

import java.util.Vector;

public class GetLabeledItemNames {

	public static void main(String[] args) {
		// Fewer than two arguments prints the usage text and exits with status 0.
		if (args.length < 2) {
			mostrarMensagemArgumentos();
			System.exit(0);
		}
		String libName = args[0];
		String labelName = args[1];

		// ------------ params de conexao -------------
		String userName = VMConstants.getUserName();
		String userPass = VMConstants.getUserPass();
		String vssProjectAddress = VMConstants.getVMLibSourceRoot(libName, VMConstants.getReleaseName());
		// The address splits at its last '/': for "$/a/b/lib", rootName is "$/a/b" and projectName
		// is "lib".
		String rootName = vssProjectAddress.substring(0, vssProjectAddress.lastIndexOf("/"));
		String projectName = vssProjectAddress.substring(vssProjectAddress.lastIndexOf("/") + 1);
		// ------------ FIM params de conexao -------------

		VSSVersionInfo[] labeledElementsArray = getLabeledItemNames(projectName, labelName, userName, userPass,
				rootName);

		System.out.println(labeledElementsArray);
	}

	/**
	 * Sets credentials and the output prefix on VSSBridge, static settings also set by
	 * GetVSSElements, before scanning root/project. It keeps the elements labelled labelName and
	 * copies them from the Vector into an array.
	 */
	public static VSSVersionInfo[] getLabeledItemNames(String projectName, String labelName, String userName,
			String userPass, String rootName) {

		VSSBridge.setUser(userName, userPass); // seta o usuario/senha para o
		// Visual SourceSafe
		VSSBridge.setOutputBase("GetLabeledItemNames"); // seta o preffixo
		// utilizado para
		// escrita em arquivo
		// das
		// instruçoes a serem
		// enviadas

		System.out.println(new StringBuffer("rootName+projectName = ").append(rootName).append("/").append(projectName)
				.toString());
		ProjectStructureInfo rootInfo = ProjectStructureInfo.scanVSSStructure(new StringBuffer(String
				.valueOf(rootName)).append("/").append(projectName).toString(), null);

		Vector labeledElements = VSSVersionInfo.getLabeledElements(rootInfo, labelName);

		VSSVersionInfo[] labeledElementsArray = new VSSVersionInfo[labeledElements.size()];
		labeledElements.copyInto(labeledElementsArray);
		for (int i = 0; i < labeledElementsArray.length; i++) {
		}
		return labeledElementsArray;
	}

	public static void mostrarMensagemArgumentos() {
		System.out.println("args[0] = nome da lib");
		System.out.println("args[1] = nome do label");
		System.out.println("args[2] (opcional) = nome do import dir");
	}

}
