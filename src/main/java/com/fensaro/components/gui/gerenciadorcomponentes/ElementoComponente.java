/*
 * Draws each node of a Swing component tree by reusing one panel that holds an icon, three status
 * images and a text label. getTreeCellRendererComponent looks at the node's user object. A group
 * gets a folder icon and its converted description. A component configuration gets an icon for its
 * type, error, log and state indicators, and a label built from its number, its translated state
 * text and its last processed batch. The constructors store the client parameters and call
 * initialize, which places the lazily created child widgets in a single GridBagLayout row. The
 * same panel is returned for every row, so each of the two node branches sets all five child
 * widgets again instead of trusting what a previous row left behind.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.util.ConversorTexto;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ElementoComponente 
	extends CSIPanel
	implements TreeCellRenderer {

	/** Parametros de configuração do cliente */
	private ParametrosCliente params;
	
	private CSIImage ivjcsiImgIcone = null;
	private CSILabel ivjcsiLblDescricao = null;
	
	private CSIImage ivjcsiImgEstadoComp = null;
	/**
	 * Static, so one buffer is shared by every instance: the one-argument constructor replaces it
	 * with a new empty buffer, the three-argument one with the caller's buffer, and the
	 * no-argument one leaves it as it was.
	 */
	public static StringBuffer ulg;
	private CSIImage ivjcsiImgEstadoExtra = null;
	private CSIImage ivjcsiImgLog = null;
/**
 * ElementoComponente constructor.
 */
public ElementoComponente() {
	// Leaves params null, yet both node branches of the renderer read the image URL and messages
	// from params, so it must be set before any group or component node is drawn.
	super();
	initialize();
}
/**
 * ElementoComponente constructor.
 */
public ElementoComponente(ParametrosCliente parametros) {
	super();
	setParams(parametros);
	// Assigning here resets the shared buffer for every existing instance, not just this one.
	ulg = new StringBuffer("");
	initialize();
}
/**
 * ElementoComponente constructor.
 */
public ElementoComponente(ParametrosCliente parametros, StringBuffer newUlg) {
	super();
	setParams(parametros);
	ulg = newUlg;
	initialize();
}
private static void getBuilderData() {
}
/**
 * Return the getcsiImgEstadoComp property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
private com.fensaro.services.gui.basicComponents.CSIImage getcsiImgEstadoComp() {
	// Created on first call and reused afterwards; if construction throws, handleException
	// swallows the error, so the field can stay null and null is returned.
	if (ivjcsiImgEstadoComp == null) {
		try {
			ivjcsiImgEstadoComp = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjcsiImgEstadoComp.setName("csiImgEstadoComp");
			ivjcsiImgEstadoComp.setImagem("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiImgEstadoComp;
}
/**
 * Return the getcsiImgEstadoExtra property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
private com.fensaro.services.gui.basicComponents.CSIImage getcsiImgEstadoExtra() {
	if (ivjcsiImgEstadoExtra == null) {
		try {
			ivjcsiImgEstadoExtra = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjcsiImgEstadoExtra.setName("csiImgEstadoExtra");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiImgEstadoExtra;
}
/**
 * Return the getcsiImgIcone property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
public com.fensaro.services.gui.basicComponents.CSIImage getcsiImgIcone() {
	if (ivjcsiImgIcone == null) {
		try {
			ivjcsiImgIcone = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjcsiImgIcone.setName("csiImgIcone");
			ivjcsiImgIcone.setAlignmentX(0.0F);
			ivjcsiImgIcone.setImagem("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiImgIcone;
}
/**
 * Return the getcsiImgLog property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
private com.fensaro.services.gui.basicComponents.CSIImage getcsiImgLog() {
	if (ivjcsiImgLog == null) {
		try {
			ivjcsiImgLog = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjcsiImgLog.setName("csiImgLog");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiImgLog;
}
/**
 * Return the getcsiLblDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getcsiLblDescricao() {
	// Same lazy pattern as the image getters; the text, colors and font set here are only defaults
	// that the renderer overwrites for each row.
	if (ivjcsiLblDescricao == null) {
		try {
			ivjcsiLblDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLblDescricao.setName("csiLblDescricao");
			// Opaque so that the per-row background colors chosen in the renderer are actually
			// painted behind the text.
			ivjcsiLblDescricao.setOpaque(true);
			ivjcsiLblDescricao.setText("csiLblDescricao");
			ivjcsiLblDescricao.setBackground(java.awt.Color.white);
			ivjcsiLblDescricao.setForeground(java.awt.Color.black);
			// Style 0 is Font.PLAIN, giving a plain 12-point dialog font.
			ivjcsiLblDescricao.setFont(new java.awt.Font("dialog", 0, 12));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblDescricao;
}
/**
 * Retorna a propriedade params.
 * @return ParametrosCliente.
 */
private ParametrosCliente getParams() {
	return params;
}
/**
 * Método getTreeCellRendererComponent.
 * @param tree JTree.
 * @param value Object.
 * @param selected boolean.
 * @param expanded boolean.
 * @param leaf boolean.
 * @param row int.
 * @param hasFocus boolean.
 * @return Component.
 */
public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	// Decides the sizing at the end; it stays false when the value is not a DefaultMutableTreeNode
	// or holds some other user object, and in that case no child widget is updated, so the panel
	// keeps the content of the previously drawn row.
	boolean eGrupo = false;
	if (value instanceof DefaultMutableTreeNode) {
		Object obj = ((DefaultMutableTreeNode)value).getUserObject();
		if (obj instanceof DadosGrupoComponente) {
			ConversorTexto conv = new ConversorTexto();
			eGrupo = true;
			this.getcsiLblDescricao().setText(conv.getTextoFinal(((DadosGrupoComponente)obj).getDescricao().getValor()));
			// The image name is appended directly to getUrlImagens, so that prefix must already
			// end with whatever separator the path needs; expanded groups show the open folder,
			// collapsed ones the closed folder.
			if (expanded) {
				this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pastaberta.gif");
			} else {
				this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pastafechada.gif");
			}
			if (selected) {
				this.getcsiLblDescricao().setForeground(Color.white);
				// Selected groups are drawn with white text on the RGB color (100,160,160);
				// unselected ones go back to black on white.
				this.getcsiLblDescricao().setBackground(new Color(100,160,160));
			} else {
				this.getcsiLblDescricao().setForeground(Color.black);
				this.getcsiLblDescricao().setBackground(Color.white);
			}
			// Clears the three status images that a component row drawn earlier with this same
			// panel may have set.
			this.getcsiImgEstadoComp().setImagem("");
			this.getcsiImgEstadoExtra().setImagem("");
			this.getcsiImgLog().setImagem("");
		} else if (obj instanceof DadosConfComponente) {
			eGrupo = false;
			ConversorTexto conv = new ConversorTexto();
			DadosConfComponente comp = (DadosConfComponente)obj;
			getParams().getMsg(comp.getStatus().getEstado(), getParams().getIdSessao());
			// The error flag drives the extra slot and the inconsistent-logs flag drives the log
			// slot; each slot is cleared when its flag is false.
			if (comp.isComponenteComErro().getValor()) {
				this.getcsiImgEstadoExtra().setImagem(getParams().getUrlImagens()+"erro_componente.gif");
			} else {
				this.getcsiImgEstadoExtra().setImagem("");
			}
			if (comp.isLogsInconsistentes().getValor()) {
				this.getcsiImgLog().setImagem(getParams().getUrlImagens()+"erro_consistencia.gif");
			} else {
				this.getcsiImgLog().setImagem("");
			}

			// The type code picks the icon: "05", "06", "03", "04", "07" and "10" each have their
			// own image, and any other code, including a null type or null value, falls through to
			// pdv.gif. The null checks rely on left-to-right && evaluation. Online and offline
			// select the same image, so a type "06" component gets notafiscal.gif either way.
			if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("05")) {
				//é pedidos
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pedido.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					getParams().getMsg(comp.getStatus().getEstado(), getParams().getIdSessao());
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pedido.gif");
				}
			} else if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("06")) {
				//é Documentos Fiscais
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"notafiscal.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"notafiscal.gif");
				}
			} else if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("03")) {
				//é Mata Burro
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"mataburro.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"mataburro.gif");
				}
			} else if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("04")) {
				//é Tira teima
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"tirateima.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"tirateima.gif");
				}
			} else if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("07")) {
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"rdm.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"rdm.gif");
				}
			} else if (comp.getTipo()!=null && comp.getTipo().getValor()!=null && comp.getTipo().getValor().equals("10")) {
				//é CF
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"cf.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"cf.gif");
				}
			} else {
				//é PDV
				System.out.println("ElementoComponente -> getTreeCellRendererComponent -> é PDV");
				// Prints on every repaint of a row of the default type, so the console output
				// grows with tree redraws.
				System.out.println("ElementoComponente -> getTreeCellRendererComponent -> status:"+comp.getStatus());
				if (comp.getStatus().isOffLine()) {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pdv.gif");
					getParams().getMsg("OFF_LINE", getParams().getIdSessao());
				} else {
					this.getcsiImgIcone().setImagem(getParams().getUrlImagens()+"pdv.gif");
				}
			}

			String st = "";
			// getEstado() must not be null here, since equals is called on it. The match is exact
			// and case-sensitive: "FECHADO_PARCIAL" maps to SUP_ESTADO_FX, "FECHADO" to
			// SUP_ESTADO_FZ, and any unlisted state to SUP_ESTADO_NORMAL.
			if (comp.getStatus().getEstado().equals("ABERTO")) {
				st = getParams().getMsg("SUP_ESTADO_ABERTO", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("DISPONIVEL")) {
				st = getParams().getMsg("SUP_ESTADO_DISPONIVEL", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("FECHADO_PARCIAL")) {
				st = getParams().getMsg("SUP_ESTADO_FX", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("PAUSA")) {
				st = getParams().getMsg("SUP_ESTADO_PAUSA", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("VENDA")) {
				st = getParams().getMsg("SUP_ESTADO_VENDA", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("RECEBIMENTO")) {
				st = getParams().getMsg("SUP_ESTADO_RECEBIMENTO", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("SUBTOTAL")) {
				st = getParams().getMsg("SUP_ESTADO_SUBTOTAL", getParams().getIdSessao());
			} else if (comp.getStatus().getEstado().equals("FECHADO")) {
				st = getParams().getMsg("SUP_ESTADO_FZ", getParams().getIdSessao());
			} else {
				st = getParams().getMsg("SUP_ESTADO_NORMAL", getParams().getIdSessao());
			}
			
			// Label text is the component number filled with '0' to width 3, then the state text,
			// a dash, and the last processed batch number filled with '0' to width 6. This must
			// run before the sizing at the end, which reads the label's preferred width.
			this.getcsiLblDescricao().setText(
				StringUtil.completaString(comp.getNumero().getValor(), 3, '0', true)+st+"-"+
				StringUtil.completaString(Integer.toString(comp.getStatus().getUltimoLoteProcessado()),6,'0',true)
				);
			// For selected rows the selection colors replace the orange pending-banks background:
			// offline rows get red text on light gray, online rows white on black.
			if (selected) {
				if (comp.getStatus().isOffLine()) {
					this.getcsiLblDescricao().setForeground(Color.red);
					this.getcsiLblDescricao().setBackground(Color.lightGray);
				} else {
					this.getcsiLblDescricao().setForeground(Color.white);
					this.getcsiLblDescricao().setBackground(Color.black);
				}
			} else {
				// Componente off-line em vermelho; bancos pendentes com fundo laranja
				if (comp.getStatus().isOffLine()) {
					this.getcsiLblDescricao().setForeground(Color.red);
				} else {
					this.getcsiLblDescricao().setForeground(Color.black);
				}
				if (comp.getExistemBancosPendentes().getValor()) {
					this.getcsiLblDescricao().setBackground(Color.orange);
				} else {
					this.getcsiLblDescricao().setBackground(Color.white);
				}
			}
			// Offline takes precedence over pending banks, so an offline component with pending
			// banks shows only off.gif; with neither condition the slot is cleared.
			if (comp.getStatus().isOffLine()) {
				this.getcsiImgEstadoComp().setImagem(getParams().getUrlImagens()+"off.gif");
			} else if (comp.getExistemBancosPendentes().getValor()) {
				this.getcsiImgEstadoComp().setImagem(getParams().getUrlImagens()+"carga_pendente.gif");
			} else {
				this.getcsiImgEstadoComp().setImagem("");
			}

		}
	}

	// The width is the label's preferred width, measured after its text was set, plus a fixed
	// allowance for the images: 40 for groups and 87 for components, with height 24. For a
	// 100-pixel label, a group row is 140x24 and a component row is 187x24.
	if (eGrupo) {
		this.setPreferredSize(new Dimension(40 + this.getcsiLblDescricao().getPreferredSize().width, 24));
		this.setMaximumSize(new Dimension(40 + this.getcsiLblDescricao().getPreferredSize().width, 24));
	} else {
		this.setPreferredSize(new Dimension(87 + this.getcsiLblDescricao().getPreferredSize().width, 24));
	}
	// The same panel instance is returned for every cell, so JTree paints with it and callers must
	// not keep it as if it were a separate component for each row.
	return this;
}
/**
 * The exception parameter is not used. 
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes the panel and its components.
 */
private void initialize() {
	try {
		setName("EditorOpcaoMenuImg");
		// Single-row grid: columns 0 to 4 hold the icon, state image, extra image, log image and
		// label, each anchored west. The images are separated by 2-pixel left insets, and the
		// label has a 3-pixel top and 2-pixel bottom inset.
		setLayout(new java.awt.GridBagLayout());
		setBackground(java.awt.Color.white);
		setMaximumSize(new java.awt.Dimension(500, 30));
		setPreferredSize(new java.awt.Dimension(120, 26));
		setAlignmentX(0.0F);
		// main sizes its frame from this 256x26 size.
		setSize(256, 26);
		setMinimumSize(new java.awt.Dimension(120, 26));

		java.awt.GridBagConstraints constraintscsiImgIcone = new java.awt.GridBagConstraints();
		constraintscsiImgIcone.gridx = 0; constraintscsiImgIcone.gridy = 0;
		constraintscsiImgIcone.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsiImgIcone.insets = new java.awt.Insets(0, 2, 0, 0);
		add(getcsiImgIcone(), constraintscsiImgIcone);

		java.awt.GridBagConstraints constraintscsiImgEstadoComp = new java.awt.GridBagConstraints();
		constraintscsiImgEstadoComp.gridx = 1; constraintscsiImgEstadoComp.gridy = 0;
		constraintscsiImgEstadoComp.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsiImgEstadoComp.insets = new java.awt.Insets(0, 2, 0, 0);
		add(getcsiImgEstadoComp(), constraintscsiImgEstadoComp);

		java.awt.GridBagConstraints constraintscsiImgEstadoExtra = new java.awt.GridBagConstraints();
		constraintscsiImgEstadoExtra.gridx = 2; constraintscsiImgEstadoExtra.gridy = 0;
		constraintscsiImgEstadoExtra.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsiImgEstadoExtra.insets = new java.awt.Insets(0, 2, 0, 0);
		add(getcsiImgEstadoExtra(), constraintscsiImgEstadoExtra);

		java.awt.GridBagConstraints constraintscsiImgLog = new java.awt.GridBagConstraints();
		constraintscsiImgLog.gridx = 3; constraintscsiImgLog.gridy = 0;
		constraintscsiImgLog.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsiImgLog.insets = new java.awt.Insets(0, 2, 0, 0);
		add(getcsiImgLog(), constraintscsiImgLog);

		java.awt.GridBagConstraints constraintscsiLblDescricao = new java.awt.GridBagConstraints();
		constraintscsiLblDescricao.gridx = 4; constraintscsiLblDescricao.gridy = 0;
		constraintscsiLblDescricao.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsiLblDescricao.insets = new java.awt.Insets(3, 0, 2, 0);
		add(getcsiLblDescricao(), constraintscsiLblDescricao);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ElementoComponente aElementoComponente;
		// Built with null parameters, so the frame only shows the panel as initialize laid it out;
		// no node is rendered.
		aElementoComponente = new ElementoComponente(null);
		frame.setContentPane(aElementoComponente);
		frame.setSize(aElementoComponente.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the frame ends the whole JVM.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Define a propriedade params.
 * @param ParametrosCliente.
 */
private void setParams(ParametrosCliente newParams) {
	this.params = newParams;
}
}
