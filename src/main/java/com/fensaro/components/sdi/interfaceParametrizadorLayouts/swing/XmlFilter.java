package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtro do dialogo de arquivos do parametrizador: mostra os diretorios e os arquivos .xml,
 * nos quais os layouts sao exportados e importados.
 */
public class XmlFilter extends FileFilter {

	public boolean accept(File arquivo) {
		return arquivo.isDirectory() || arquivo.getName().toLowerCase().endsWith(".xml");
	}

	public String getDescription() {
		return "XML (*.xml)";
	}
}
