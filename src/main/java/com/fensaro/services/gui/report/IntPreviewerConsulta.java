package com.fensaro.services.gui.report;

/**
 * A classe que implementa essa interface passa a ter um conjunto de comportamentos
 * para ser exibido no menu popup de acordo com o template method.
 */
public interface IntPreviewerConsulta {
	
	/**
	 * Each method stands for one entry of the preview popup menu, and the implementing class
	 * supplies the action.
	 */
	void exportarHtml();
	void exportarPdf();
	void exportarPs();
	void exportarRtf();
	void enviarEmail();
	void imprimir();
	
}
