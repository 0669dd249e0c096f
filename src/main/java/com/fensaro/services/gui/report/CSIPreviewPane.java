package com.fensaro.services.gui.report;

import inetsoft.report.j2d.JPreviewPane;

/**
 * 
 * CSIPreviewPane
 */
public class CSIPreviewPane extends JPreviewPane {
	
}
