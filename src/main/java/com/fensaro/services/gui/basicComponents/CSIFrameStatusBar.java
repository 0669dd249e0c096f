/*
 * Builds a one-row status panel with two logo images at the left, an empty stretching spacer, then
 * the store name, a dash and the user name at the right. The image base path, store name and user
 * name live in static fields that the static setters fill. Each lazy getter reads them once, when
 * its component is first built, so the setters must run before the panel is constructed. Only the
 * no-argument constructor calls initialize to build and lay out the parts, and any exception
 * thrown there is swallowed by the empty handleException.
 */
package com.fensaro.services.gui.basicComponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class CSIFrameStatusBar extends JPanel{

	private CSIImage ivjCSIImageLogoCSI = null;
	private JPanel ivjJPanel1 = null;
	/**
	 * Shared by every instance and joined to the file name with no separator added, so it must
	 * carry its own trailing slash: a base of img/ yields img/csimarc.gif.
	 */
	private static String CAMINHO_BASE_DEF = "";
	/**
	 * Static like the base path, so one store name and, below, one user name serve every status
	 * bar built afterwards.
	 */
	private static String NOME_LOJA = "";
	private static String NOME_USUARIO = "";
	private String logomarcaEmpresa = null;
	private String nomeLoja = null;
	private String logoCSI = null;
	private String nomeUsuario = null;
	private CSIImage ivjCSIImageLogomarcaEmpresa = null;
	private CSILabel ivjCSILabelNomeLoja = null;
	private CSILabel ivjCSILabelNomeUsuario = null;
	private CSILabel ivjCSILabelSeparador = null;

public CSIFrameStatusBar() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public CSIFrameStatusBar(LayoutManager layout) {
	// This constructor and the two after it skip initialize, so they give an empty panel with no
	// logos, labels or status-bar sizing.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIFrameStatusBar(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public CSIFrameStatusBar(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
	
/**
 * Return the CSIImageLogoCSI property value.
 * @return CSIImage
 */
private CSIImage getCSIImageLogoCSI() {
	// Built on the first call only; later calls return the same image, so the base path read below
	// is fixed from then on.
	if (ivjCSIImageLogoCSI == null) {
		try {
			ivjCSIImageLogoCSI = new CSIImage();
			ivjCSIImageLogoCSI.setName("CSIImageLogoCSI");
			ivjCSIImageLogoCSI.setPreferredSize(new java.awt.Dimension(47, 27));
			ivjCSIImageLogoCSI.setImagem("");
			ivjCSIImageLogoCSI.setMinimumSize(new java.awt.Dimension(47, 27));
			ivjCSIImageLogoCSI.setMaximumSize(new java.awt.Dimension(47, 27));
			// String.valueOf turns a null base into the text null, so setCaminhoBase(null) gives
			// the path nullcsimarc.gif rather than an exception.
			ivjCSIImageLogoCSI.setImagem (new StringBuffer(String.valueOf(CAMINHO_BASE_DEF)).append("csimarc.gif").toString());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIImageLogoCSI;
}
/**
 * Return the CSIImageLogomarcaEmpresa property value.
 * @return CSIImage
 */
private CSIImage getCSIImageLogomarcaEmpresa() {
	if (ivjCSIImageLogomarcaEmpresa == null) {
		try {
			ivjCSIImageLogomarcaEmpresa = new CSIImage();
			ivjCSIImageLogomarcaEmpresa.setName("CSIImageLogomarcaEmpresa");
			// Uses the same base-path prefix as the other logo; no fixed size is set, so the panel
			// sizes this cell from the loaded image.
			ivjCSIImageLogomarcaEmpresa.setImagem (new StringBuffer(String.valueOf(CAMINHO_BASE_DEF)).append("empresa.jpg").toString());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIImageLogomarcaEmpresa;
}
/**
 * Return the CSILabelNomeLoja property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNomeLoja() {
	if (ivjCSILabelNomeLoja == null) {
		try {
			ivjCSILabelNomeLoja = new CSILabel();
			ivjCSILabelNomeLoja.setName("CSILabelNomeLoja");
			ivjCSILabelNomeLoja.setFont(new Font("dialog", 0, 12));
			ivjCSILabelNomeLoja.setText("     Loja 1_    ");
			ivjCSILabelNomeLoja.setForeground(Color.black);
			// The store name is padded with four spaces before and three after, and copied once; a
			// later setNomeLoja does not change a label already built.
			ivjCSILabelNomeLoja.setText (new StringBuffer("    ").append(NOME_LOJA).append("   ").toString());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeLoja;
}
/**
 * Return the CSILabelNomeUsuario property value.
 * @return CSILabel
 */
private CSILabel getCSILabelNomeUsuario() {
	if (ivjCSILabelNomeUsuario == null) {
		try {
			ivjCSILabelNomeUsuario = new CSILabel();
			ivjCSILabelNomeUsuario.setName("CSILabelNomeUsuario");
			ivjCSILabelNomeUsuario.setFont(new Font("dialog", 0, 12));
			ivjCSILabelNomeUsuario.setText("     Usuário_    ");
			ivjCSILabelNomeUsuario.setForeground(Color.black);
			// Same padding and one-time copy as the store label, here with the user name.
			ivjCSILabelNomeUsuario.setText(new StringBuffer("    ").append(NOME_USUARIO).append("   ").toString());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeUsuario;
}
/**
 * Return the CSILabelSeparador property value.
 * @return CSILabel
 */
private CSILabel getCSILabelSeparador() {
	if (ivjCSILabelSeparador == null) {
		try {
			ivjCSILabelSeparador = new CSILabel();
			ivjCSILabelSeparador.setName("CSILabelSeparador");
			ivjCSILabelSeparador.setText("-");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelSeparador;
}
/**
 * Return the JPanel1 property value.
 * @return JPanel
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			// Zero sizes, plus the weight 1.0 and horizontal fill given in initialize, make this
			// panel a spacer that takes all spare width, pushing the store and user labels to the
			// right edge.
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(0, 0));
			ivjJPanel1.setLayout(null);
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(0, 0));
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(0, 0));			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

/**
 * Empty, so every exception caught in the getters and in initialize is dropped, and the failing
 * part stays as far as it got.
 */
private void handleException(Throwable exception) {
}
/**
 * Returns at once; its three arguments are not used.
 */
public void inicializa(String mascaraData, String mascaraHora, String carregaImagens) {
	return;	
	}
private void initialize() {
	try {
		setName("CSIStatusBar");
		setBorder(new EtchedBorder());
		// Columns in row 0 run 0 CSI logo, 1 company logo, 2 spacer, 3 store name, 4 dash, 5 user
		// name; GridBagLayout places each part by its gridx, so the order of the add calls below
		// does not change the layout.
		setLayout(new GridBagLayout());
		setMaximumSize(new Dimension(640, 30));
		setPreferredSize(new Dimension(80, 30));
		setSize(640, 35);
		setMinimumSize(new Dimension(80, 30));
		GridBagConstraints constraintsCSIImageLogoCSI = new GridBagConstraints();
		constraintsCSIImageLogoCSI.gridx = 0;constraintsCSIImageLogoCSI.gridy = 0;
		constraintsCSIImageLogoCSI.fill = GridBagConstraints.VERTICAL;
		constraintsCSIImageLogoCSI.anchor = GridBagConstraints.WEST;
		constraintsCSIImageLogoCSI.insets = new Insets(3, 12, 3, 12);
		add(getCSIImageLogoCSI(), constraintsCSIImageLogoCSI);
		GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
		constraintsJPanel1.gridx = 2; constraintsJPanel1.gridy = 0;
		constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.insets = new Insets(6, 0, 6, 0);
		add(getJPanel1(), constraintsJPanel1);
		GridBagConstraints constraintsCSIImageLogomarcaEmpresa = new GridBagConstraints();
		constraintsCSIImageLogomarcaEmpresa.gridx = 1; constraintsCSIImageLogomarcaEmpresa.gridy = 0;
		constraintsCSIImageLogomarcaEmpresa.fill = GridBagConstraints.VERTICAL;
		constraintsCSIImageLogomarcaEmpresa.anchor = GridBagConstraints.WEST;
		constraintsCSIImageLogomarcaEmpresa.insets = new Insets(3, 6, 3, 12);
		add(getCSIImageLogomarcaEmpresa(), constraintsCSIImageLogomarcaEmpresa);
		GridBagConstraints constraintsCSILabelNomeLoja = new GridBagConstraints();
		constraintsCSILabelNomeLoja.gridx = 3; constraintsCSILabelNomeLoja.gridy = 0;
		constraintsCSILabelNomeLoja.anchor = GridBagConstraints.EAST;
		constraintsCSILabelNomeLoja.insets = new Insets(3, 6, 3, 0);
		add(getCSILabelNomeLoja(), constraintsCSILabelNomeLoja);
		GridBagConstraints constraintsCSILabelNomeUsuario = new GridBagConstraints();
		constraintsCSILabelNomeUsuario.gridx = 5; constraintsCSILabelNomeUsuario.gridy = 0;
		constraintsCSILabelNomeUsuario.anchor = GridBagConstraints.EAST;
		constraintsCSILabelNomeUsuario.insets = new Insets(3, 0, 3, 12);
		add(getCSILabelNomeUsuario(), constraintsCSILabelNomeUsuario);
		GridBagConstraints constraintsCSILabelSeparador = new GridBagConstraints();
		constraintsCSILabelSeparador.gridx = 4; constraintsCSILabelSeparador.gridy = 0;
		constraintsCSILabelSeparador.anchor = GridBagConstraints.EAST;
		constraintsCSILabelSeparador.insets = new Insets(3, 3, 3, 3);
		add(getCSILabelSeparador(), constraintsCSILabelSeparador);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		CSIStatusBar aCSIStatusBar;
		aCSIStatusBar = new CSIStatusBar();
		frame.setContentPane(aCSIStatusBar);
		// The frame takes the size of the panel instance, and closing the frame ends the JVM
		// through System.exit.
		frame.setSize(aCSIStatusBar.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Affects every image built afterwards in any instance; images already created keep the path they
 * loaded.
 */
public static void setCaminhoBase(String caminho){
	CSIFrameStatusBar.CAMINHO_BASE_DEF = caminho;	
}
/**
 * @param newValue java.lang.String
 */
public void setCaminhoImagem(String newValue) {
}

/**
 * @param newValue java.lang.String
 */
public void setDescLoja(String newValue) {
}
/**
 * @param newValue java.lang.String
 */
public static void setNomeLoja(String newValue) {
	NOME_LOJA = newValue;
}
/**
 * @param newValue java.lang.String
 */
public static void setNomeUsuario(String newValue) {
	NOME_USUARIO = newValue;
	
}
}
