/*
 * Builds a status bar panel that lays out two logo images, a store-name label, a clock component
 * and an empty filler panel in a GridBagLayout, each created lazily by its own getter on first
 * use. The no-argument constructor runs initialize, which calls every one of those getters once
 * and places the results. The setters then push logo paths and the store name straight into the
 * components, and the string getters read the current value back from them. Null arguments to the
 * setters are ignored, so whatever is already shown stays.
 */
package com.fensaro.services.gui.basicComponents;

import javax.swing.JPanel;

/**
 * Barra de status com logomarcas, nome da loja e relógio.
 */
public class CSIStatusBar extends javax.swing.JPanel{
	/**
	 * Cached copy of the company logo path, overwritten from the image component each time
	 * getlogomarcaEmpresa runs, so the component holds the value that counts.
	 */
	private String logomarcaEmpresa = null;
	private CSIImage		csiImageLogoCSI		= null;
	private CSIImage		csiImageLogomarcaEmpresa	= null;
	private com.fensaro.services.gui.screenManagercomponents.CSIRelogio csiRelogioStatusBar	= null;
	/**
	 * Like logomarcaEmpresa, a cache refreshed from the label by getnomeLoja, so the label text is
	 * the value that counts.
	 */
	private String nomeLoja = null;

	private CSILabel csiLabelNomeLoja = null;

	private String logoCSI = null;
	private JPanel jPanel1 = null;
	/**
	 * Starts as an empty string rather than null, so getUrlImagens returns "" until setUrlImagens
	 * is called; the setter stores whatever it receives, null included.
	 */
	private String urlImagens= "";

/**
 * CSIStatusBar constructor comment.
 */
public CSIStatusBar() {
	super();
	initialize();
}
/**
 * CSIStatusBar constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CSIStatusBar(java.awt.LayoutManager layout) {
	// Unlike the no-argument constructor, this skips initialize, so the panel starts with no
	// children; the getters still create components on demand, but nothing adds them to the panel.
	super(layout);
}
/**
 * CSIStatusBar constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIStatusBar(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSIStatusBar constructor comment.
 * @param isDoubleBuffered boolean
 */
public CSIStatusBar(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * @return CSIImage
 */
private CSIImage getCSIImageLogoCSI() {
	// The field is assigned before the component is configured, so if a later setter throws, the
	// half-configured instance is kept and never rebuilt; if the constructor itself throws, the
	// field stays null, this returns null, and the next call tries again.
	if (csiImageLogoCSI == null) {
		try {
			csiImageLogoCSI = new CSIImage();
			csiImageLogoCSI.setName("CSIImageLogoCSI");
			csiImageLogoCSI.setImagem("");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return csiImageLogoCSI;
}
/**
 * @return CSIImage
 */
private CSIImage getCSIImageLogomarcaEmpresa() {
	if (csiImageLogomarcaEmpresa == null) {
		try {
			csiImageLogomarcaEmpresa = new CSIImage();
			csiImageLogomarcaEmpresa.setName("CSIImageLogomarcaEmpresa");
			csiImageLogomarcaEmpresa.setImagem(" ");
		} catch (Throwable e) {
			handleException(e);
		}
	}

	return csiImageLogomarcaEmpresa;
}
/**
 * @return CSILabel
 */
private CSILabel getCSILabelNomeLoja() {
	if (csiLabelNomeLoja == null) {
		try {
			csiLabelNomeLoja = new CSILabel();
			csiLabelNomeLoja.setName("CSILabelNomeLoja");
			csiLabelNomeLoja.setBorder(new javax.swing.border.EtchedBorder());
			csiLabelNomeLoja.setText("     Loja 1    ");
			csiLabelNomeLoja.setForeground(java.awt.Color.black);
			csiLabelNomeLoja.setFont(new java.awt.Font("dialog", 0, 12));
			csiLabelNomeLoja.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return csiLabelNomeLoja;
}
/**
 * @return com.fensaro.services.gui.screenManagercomponents.CSIRelogio
 */
private com.fensaro.services.gui.screenManagercomponents.CSIRelogio getCSIRelogioStatusBar() {
	if (csiRelogioStatusBar == null) {
		try {
			csiRelogioStatusBar = new com.fensaro.services.gui.screenManagercomponents.CSIRelogio();
			csiRelogioStatusBar.setName("CSIRelogioStatusBar");
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return csiRelogioStatusBar;
}
/**
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	if(jPanel1 == null) {
		try {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setName("JPanel1");
			jPanel1.setLayout(null);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return jPanel1;
}
/**
 * @return java.lang.String
 */
public String getlogomarcaEmpresa() {
	// Reads the path back from the image component rather than returning the field, so the result
	// reflects what the component currently holds.
	this.logomarcaEmpresa = getCSIImageLogomarcaEmpresa().getImagem();
	return (this.logomarcaEmpresa);
	
}
/**
 * @return java.lang.String
 */
public String getnomeLoja() {
	this.nomeLoja = getCSILabelNomeLoja().getText();
	return (this.nomeLoja);
}
/**
 * @return java.lang.String
 */
public String getUrlImagens() {
	return urlImagens;
}
/**
 * Ignora as exceções ocorridas na criação dos componentes.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Exceptions thrown by the clock calls are caught and dropped, so the caller gets no sign of
 * failure.
 */
public void inicializa(String mascaraData, String mascaraHora, String carregaImagens) {
try {
		getCSIRelogioStatusBar().setDateMask(mascaraData);
		getCSIRelogioStatusBar().setDateMask(mascaraHora);
	} catch (Exception e) {}
}
/**
 * Monta o layout da barra de status.
 */
private void initialize() {
	try {
		java.awt.GridBagConstraints constraintsCSIImageLogoCSI;
		java.awt.GridBagConstraints constraintsCSIImageLogomarcaEmpresa;
		java.awt.GridBagConstraints constraintsCSIRelogioStatusBar;
		java.awt.GridBagConstraints constraintsCSILabelNomeLoja;
		java.awt.GridBagConstraints constraintsJPanel1;
		
		setName("CSIStatusBar");
		setLayout(new java.awt.GridBagLayout());
		// This 762x29 size is the starting size that main copies onto its demo frame.
		setSize(762, 29);


		constraintsCSIImageLogoCSI = new java.awt.GridBagConstraints();
		constraintsCSIImageLogoCSI.gridx = 0;
		constraintsCSIImageLogoCSI.gridy = 0;
		constraintsCSIImageLogoCSI.anchor = java.awt.GridBagConstraints.EAST;
		constraintsCSIImageLogoCSI.insets = new java.awt.Insets(6, 6, 6, 18);
		add(getCSIImageLogoCSI(), constraintsCSIImageLogoCSI);

		constraintsCSIImageLogomarcaEmpresa = new java.awt.GridBagConstraints();
		constraintsCSIImageLogomarcaEmpresa.gridx = 0;
		constraintsCSIImageLogomarcaEmpresa.gridy = 0;
		constraintsCSIImageLogomarcaEmpresa.insets = new java.awt.Insets(5, 0, 6, 0);
		add(getCSIImageLogomarcaEmpresa(), constraintsCSIImageLogomarcaEmpresa);
		
		// Columns run left to right: column 0 holds the images, column 1 the store name and the
		// filler, and column 2 the clock, anchored WEST so it hugs the name label.
		constraintsCSIRelogioStatusBar = new java.awt.GridBagConstraints();
		constraintsCSIRelogioStatusBar.gridx = 2;
		constraintsCSIRelogioStatusBar.gridy = 0;
		constraintsCSIRelogioStatusBar.anchor = java.awt.GridBagConstraints.WEST;
		constraintsCSIRelogioStatusBar.insets = new java.awt.Insets(6, 0, 6, 6);
		add(getCSIRelogioStatusBar(), constraintsCSIRelogioStatusBar);

		constraintsCSILabelNomeLoja = new java.awt.GridBagConstraints();
		constraintsCSILabelNomeLoja.gridx = 1;
		constraintsCSILabelNomeLoja.gridy = 0;
		// VERTICAL fill with an EAST anchor keeps the label at full row height and pushes it to
		// the right edge of column 1, next to the clock.
		constraintsCSILabelNomeLoja.fill = java.awt.GridBagConstraints.VERTICAL;
		constraintsCSILabelNomeLoja.anchor = java.awt.GridBagConstraints.EAST;
		constraintsCSILabelNomeLoja.insets = new java.awt.Insets(6, 6, 6, 3);
		add(getCSILabelNomeLoja(), constraintsCSILabelNomeLoja);

		constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 1;
		constraintsJPanel1.gridy = 1;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// The filler panel is the only component with non-zero weights, so GridBagLayout gives all
		// spare width to column 1 and all spare height to row 1. As the bar widens past its
		// preferred size, column 1 grows, the logo stays at the left and the name label and clock
		// stay together at the right.
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(5, 0, 6, 0);
		add(getJPanel1(), constraintsJPanel1);

	} catch (Throwable e) {
		handleException(e);
	}
}
public static void main(String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIStatusBar aCSIStatusBar;
		aCSIStatusBar = new CSIStatusBar();
		frame.setContentPane(aCSIStatusBar);
		// Sizes the frame to the panel's own 762x29 from initialize, not to its preferred layout
		// size.
		frame.setSize(aCSIStatusBar.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.sun.java.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Não tem efeito.
 * @param caminho java.lang.String
 */
public void setCaminhoImagem(String caminho) {
}
/**
 * Não tem efeito.
 * @param descLoja java.lang.String
 */
public void setDescLoja(String descLoja) {
}
/**
 * @param logo java.lang.String
 */
public void setlogomarcaCSI(String logo) {
	// A null logo is skipped, leaving the current image and logoCSI unchanged; any non-null
	// string, even an empty one, is passed to the image component.
	if (logo != null) {
		logoCSI = logo;
		getCSIImageLogoCSI().setImagem(logoCSI);
	}
}
/**
 * @param logo java.lang.String
 */
public void setlogomarcaEmpresa(String logo) {
	if (logo != null) {
		logomarcaEmpresa = logo;
		getCSIImageLogomarcaEmpresa().setImagem(logomarcaEmpresa);
	}
}
/**
 * @param nome java.lang.String
 */
public void setnomeLoja(String nome) {
	// A null name keeps the current label text; any non-null name replaces it and the cached field
	// together.
	if (nome != null) {
		this.nomeLoja = nome;
		getCSILabelNomeLoja().setText(this.nomeLoja);
	}
}
/**
 * @param url java.lang.String
 */
public void setUrlImagens(String url) {
	this.urlImagens = url;
}
}
