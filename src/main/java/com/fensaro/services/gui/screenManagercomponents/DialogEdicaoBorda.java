/*
 * Lets the user choose a 3D relief border, a gradient border or no border, tune its colors and
 * thicknesses, and get the result back from show(Borda). show loads the given border into one of
 * two overlapping option panels and its preview, keeps a clone as the cancel fallback, clears the
 * cancel flag and opens the window. When the window closes, getBordaAtual picks the result from
 * the cancel flag and the selected radio button. While the window is open, the color buttons and
 * thickness fields write straight into the Borda held by the matching CSIImagemBorda preview and
 * repaint it. Each widget is built lazily by its getter, initialize wires the listeners, and
 * events pass through connEtoC wrappers that route any Throwable to handleException.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.WindowConstants;
import javax.swing.event.AncestorEvent;

public class DialogEdicaoBorda extends com.fensaro.services.gui.basicComponents.CSIDialog
{
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnFonte1 = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnFonte11 = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjcsiLbCorFinal = null;
	private CSILabel ivjcsiLbCorInicial = null;
	private CSITextField ivjCSINumEspessura = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIRadioButton ivjCSIRadioButton1 = null;
	private CSIRadioButton ivjCSIRadioButton11 = null;
	private CSIRadioButton ivjCSIRadioButton12 = null;
	/**
	 * Gradient preview; its Borda is the BordaDegrade that the start color, end color and
	 * thickness controls modify in place, and it is what getBordaAtual returns when the gradient
	 * option is selected.
	 */
	private com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda ivjImagemBordaCSI1 = null;
	private JButton ivjJButton1 = null;
	private JButton ivjJButton11 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanel21 = null;
  	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnFonte111 = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnFonte12 = null;
	private CSITextField ivjCSINumEspessura1 = null;
	private CSIPanel ivjCSIPanel11 = null;
	/**
	 * 3D preview; its Borda is the BordaRelevo3D changed by the normal, light and dark color
	 * buttons and by the two thickness fields.
	 */
	private CSIImagemBorda ivjImagemBordaCSI11 = null;
	private javax.swing.JPanel ivjJPanel211 = null;
	private javax.swing.JPanel ivjJPanel22 = null;
	private CSITextField ivjCSINumEspessuraPl = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnFonte1111 = null;
	private CSILabel ivjcsiLbCorClara = null;
	private CSILabel ivjcsiLbCorEscura = null;
	private CSILabel ivjcsiLbCor3D1 = null;
		
	/**
	 * Holds the value ObjetoClonavel.clone returned for the border passed to show; getBordaAtual
	 * returns it instead of the edited preview border when the dialog was cancelled.
	 */
	private Borda bordaInicio = null;
	/**
	 * Set true only by the Cancelar handler; show resets it to false before each opening, so Ok
	 * and closing by the window control both leave it false.
	 */
	private boolean cancelado = false;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel2 = null;
	private CSILabel ivjCSItxtCorFinal = null;
	private CSILabel ivjCSItxtCorInicial = null;
	private CSILabel ivjCSItxtCorPlano = null;
	private CSILabel ivjCSItxtCorSombra = null;
	private CSILabel ivjCSItxtEspessura3D = null;
	private CSILabel ivjCSItxtExpessura = null;

/**
 * Every constructor delegates to the matching CSIDialog constructor and then runs initialize, so
 * all widgets, listeners and default previews exist before show is called.
 */
public DialogEdicaoBorda()
{
	super();
	initialize();
}
public DialogEdicaoBorda(Frame owner)
{
	super(owner);
	initialize();
}
public DialogEdicaoBorda(Frame owner, String title)
{
  super(owner, title);
  initialize();
}
public DialogEdicaoBorda(Frame owner, String title, boolean modal)
{
   super(owner, title, modal);
   initialize();
}
public DialogEdicaoBorda(Frame owner, boolean modal)
{
   super(owner, modal);
   initialize();
}
/**
 * Wraps the gradient thickness handler; a NumberFormatException from parsing non-numeric text,
 * such as an empty field, is caught here and handed to handleException, leaving the preview at its
 * previous thickness.
 */
final void connEtoC1(KeyEvent keyEvent)
{
	try
	{
		this.cSINumEspessura_KeyTyped2(keyEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
final void connEtoC10(MouseEvent mouseEvent)
{
	try
	{
		this.cSIRadioButton11_MouseClicked(mouseEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
final void connEtoC11(MouseEvent mouseEvent)
{
	try
	{
		this.cSIRadioButton12_MouseClicked(mouseEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * Ok and Cancelar reach their handlers through this wrapper and the next one, which
 * initConnections registers as anonymous ActionListeners.
 */
private void connEtoC12(ActionEvent actionEvent)
{
	try
	{
		this.jButton1_ActionPerformed(actionEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
private void connEtoC13(ActionEvent actionEvent)
{
	try
	{
		this.jButton11_ActionPerformed(actionEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
 
private void connEtoC2(java.awt.event.ActionEvent actionEvent) 
{
	try
	{
		this.csiBtnFonte1_ActionPerformed(actionEvent);
	} 
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
 
private void connEtoC3(java.awt.event.ActionEvent actionEvent) 
{
	try
	{
		this.csiBtnFonte11_ActionPerformed(actionEvent);
	} 
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
final void connEtoC4(KeyEvent keyEvent)
{
	try
	{
		this.cSINumEspessura1_KeyTyped1(keyEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
final void connEtoC5(KeyEvent keyEvent)
{
	try
	{
		this.cSINumEspessuraPl_KeyTyped(keyEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
 
private void connEtoC6(java.awt.event.ActionEvent actionEvent) 
{
	try
	{
		this.csiBtnFonte12_ActionPerformed(actionEvent);
	} 
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
 
private void connEtoC7(java.awt.event.ActionEvent actionEvent) 
{
	try
	{
		this.csiBtnFonte111_ActionPerformed(actionEvent);
	} 
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * Takes no event because its target, csiBtnFonte1111_ActionEvents, needs none.
 */
private void connEtoC8()
{
	try
	{
		this.csiBtnFonte1111_ActionEvents();
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
final void connEtoC9(MouseEvent mouseEvent)
{
	try
	{
		this.cSIRadioButton1_MouseClicked(mouseEvent);
	}catch(Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * Gradient start color: the chooser opens on the swatch's current background, and a chosen color
 * becomes the new swatch background. The color is then set on the preview's BordaDegrade and the
 * preview repaints. The cast relies on the gradient preview holding a BordaDegrade, which
 * initialize and setBordaDegrade arrange.
 */
public void csiBtnFonte1_ActionPerformed(ActionEvent actionEvent)
{

	// showDialog returns null when the user cancels the chooser, so the swatch background is
	// changed only for a real choice.
	Color c = JColorChooser.showDialog(this, "", getcsiLbCorInicial().getBackground());
	if (c != null)
		getcsiLbCorInicial().setBackground(c);
	
	getcsiLbCorInicial().repaint();

	((BordaDegrade) this.getImagemBordaCSI1().getBorda()).setCorInicial(c);
	getImagemBordaCSI1().repaint();
		
}
/**
 * Gradient end color, following the same chooser, swatch and preview steps as the start color
 * handler.
 */
public void csiBtnFonte11_ActionPerformed(ActionEvent actionEvent)
{

	Color c = JColorChooser.showDialog(this, "", getcsiLbCorFinal().getBackground());
	if (c != null)
		getcsiLbCorFinal().setBackground(c);

	getcsiLbCorFinal().repaint();

	((BordaDegrade) this.getImagemBordaCSI1().getBorda()).setCorFinal(c);
	getImagemBordaCSI1().repaint();

}


/**
 * Light color of the 3D relief, taken from the chooser and written into the 3D preview's
 * BordaRelevo3D.
 */
public void csiBtnFonte111_ActionPerformed(ActionEvent actionEvent) 
{
	Color c = JColorChooser.showDialog(this, "", getcsiLbCorClara().getBackground());
	if (c != null)
		getcsiLbCorClara().setBackground(c);

	getcsiLbCorClara().repaint();

	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setCorClara(c);
	getImagemBordaCSI11().repaint();

}
/**
 * Same chooser, swatch and preview steps as csiBtnFonte111_ActionPerformed, but with an
 * AncestorEvent signature.
 */
public void csiBtnFonte111_AncestorAdded(AncestorEvent ancestorEvent)
{

	Color c = JColorChooser.showDialog(this, "", getcsiLbCorClara().getBackground());
	if (c != null)
		getcsiLbCorClara().setBackground(c);

	getcsiLbCorClara().repaint();

	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setCorClara(c);
	getImagemBordaCSI11().repaint();
	
}

/**
 * Dark color of the 3D relief; reached through connEtoC8, which passes no event.
 */
public void csiBtnFonte1111_ActionEvents()
{
	Color c = JColorChooser.showDialog(this, "", getcsiLbCorEscura().getBackground());
	if (c != null)
		getcsiLbCorEscura().setBackground(c);

	getcsiLbCorEscura().repaint();

	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setCorEscura(c);
	getImagemBordaCSI11().repaint();

}
/**
 * Normal color of the 3D relief, edited through the swatch on the row captioned 'Cor plano_:'.
 */
public void csiBtnFonte12_ActionPerformed(ActionEvent actionEvent)
{

	Color c = JColorChooser.showDialog(this, "", getcsiLbCor3D1().getBackground());
	if (c != null)
		getcsiLbCor3D1().setBackground(c);

	getcsiLbCor3D1().repaint();

	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setCorNormal(c);
	getImagemBordaCSI11().repaint();
	
}
/**
 * Parses the gradient thickness field into the preview's BordaDegrade without repainting; for
 * example, the text "12" gives setEspessura(12).
 */
public void cSINumEspessura_KeyTyped(EventObject newEvent)
{
	((BordaDegrade) this.getImagemBordaCSI1().getBorda()).setEspessura(
		Integer.parseInt(this.getCSINumEspessura().getText()));

}
/**
 * Same parse as cSINumEspessura_KeyTyped, followed by a preview repaint so the new thickness is
 * drawn at once.
 */
public void cSINumEspessura_KeyTyped1(EventObject newEvent)
{
	((BordaDegrade) this.getImagemBordaCSI1().getBorda()).setEspessura(
		Integer.parseInt(this.getCSINumEspessura().getText()));
	getImagemBordaCSI1().repaint();
}
/**
 * Variant reached through connEtoC1: for example, "8" parses to 8, is stored as the gradient
 * thickness and is drawn by the repaint.
 */
public void cSINumEspessura_KeyTyped2(KeyEvent keyEvent)
{
	((BordaDegrade) this.getImagemBordaCSI1().getBorda()).setEspessura(
		Integer.parseInt(this.getCSINumEspessura().getText()));
	getImagemBordaCSI1().repaint();
}
/**
 * Parses the left small field (CSINumEspessura1, x 105) as the slope thickness of the 3D border
 * and repaints the 3D preview.
 */
public void cSINumEspessura1_KeyTyped(EventObject newEvent)
{
	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setEspessuraDeclive(Integer.parseInt(this.getCSINumEspessura1().getText()));
	getImagemBordaCSI11().repaint();
}
/**
 * KeyEvent form of the slope-thickness update, reached through connEtoC4.
 */
public void cSINumEspessura1_KeyTyped1(KeyEvent keyEvent)
{
	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setEspessuraDeclive(Integer.parseInt(this.getCSINumEspessura1().getText()));
	getImagemBordaCSI11().repaint();
}
/**
 * Parses the right small field (CSINumEspessuraPl, x 152) as the plane thickness of the 3D border
 * and repaints the 3D preview.
 */
public void cSINumEspessura11_KeyTyped(EventObject newEvent)
{
	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setEspessuraPlano(Integer.parseInt(this.getCSINumEspessuraPl().getText()));
	getImagemBordaCSI11().repaint();
}
/**
 * KeyEvent form of the plane-thickness update, reached through connEtoC5.
 */
public void cSINumEspessuraPl_KeyTyped(KeyEvent keyEvent)
{
	((BordaRelevo3D) this.getImagemBordaCSI11().getBorda()).setEspessuraPlano(Integer.parseInt(this.getCSINumEspessuraPl().getText()));
	getImagemBordaCSI11().repaint();
}
 
 /**
  * 'Borda 3D' chosen: the other two radios are cleared by hand to keep a single selection, and the
  * 3D panel is shown in place of the gradient panel, which occupies the same bounds.
  */
 public void cSIRadioButton1_MouseClicked(MouseEvent mouseEvent)
{
	this.getCSIRadioButton11().setSelected(false);
	this.getCSIRadioButton12().setSelected(false);
	getCSIPanel11().setVisible(true);
	getCSIPanel1().setVisible(false);
        this.repaint();
}
 
/**
 * 'Borda Degradê' chosen: the mirror of the 3D handler, showing the gradient panel and hiding the
 * 3D one.
 */
public void cSIRadioButton11_MouseClicked(MouseEvent mouseEvent) 
{
	this.getCSIRadioButton1().setSelected(false);
	this.getCSIRadioButton12().setSelected(false);
	getCSIPanel11().setVisible(false);
	getCSIPanel1().setVisible(true);
        this.repaint();
}
 
/**
 * 'Sem borda' chosen: both option panels are hidden, and getBordaAtual will return null for this
 * selection.
 */
public void cSIRadioButton12_MouseClicked(MouseEvent mouseEvent)
{
	this.getCSIRadioButton1().setSelected(false);
	this.getCSIRadioButton11().setSelected(false);
	getCSIPanel11().setVisible(false);
	getCSIPanel1().setVisible(false);
}
/**
 * Decides what show returns. Cancellation is checked first and returns the saved copy whatever
 * radio is selected. Otherwise the radios are tested in the order Sem borda, Degradê, 3D, giving
 * null, the gradient preview's border or the 3D preview's border. When no radio is selected, the
 * result is also null.
 */
private Borda getBordaAtual()
{

	if (this.isCancelado()) {
		return this.getBordaInicio();
	}
	else if (this.getCSIRadioButton12().isSelected())
	{
		return null;
	}
	else if (this.getCSIRadioButton11().isSelected())
	{
		return this.getImagemBordaCSI1().getBorda();
	}
	else if (this.getCSIRadioButton1().isSelected())
	{
	 	return this.getImagemBordaCSI11().getBorda();
	}
	
	return null;
}
private Borda getBordaInicio() {
	return bordaInicio;
}
private static void getBuilderData() {
}
/**
 * Like every lazy builder here, this creates the widget on the first call and returns the same
 * instance afterwards; a Throwable during setup goes to handleException. The 15x19 minimum,
 * preferred and maximum sizes pin the '...' button so its GridBag cell never stretches it.
 */
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte1() {
	if (ivjcsiBtnFonte1 == null) {
		try {
			ivjcsiBtnFonte1 = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnFonte1.setName("csiBtnFonte1");
			ivjcsiBtnFonte1.setText("...");
            ivjcsiBtnFonte1.setMaximumSize(new java.awt.Dimension(15, 19));
            ivjcsiBtnFonte1.setPreferredSize(new java.awt.Dimension(15, 19));
			ivjcsiBtnFonte1.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnFonte1.setMinimumSize(new java.awt.Dimension(15, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte1;
}
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte11() {
	if (ivjcsiBtnFonte11 == null) {
		try {
			ivjcsiBtnFonte11 = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnFonte11.setName("csiBtnFonte11");
			ivjcsiBtnFonte11.setText("...");
            ivjcsiBtnFonte11.setMaximumSize(new java.awt.Dimension(15, 19));
            ivjcsiBtnFonte11.setPreferredSize(new java.awt.Dimension(15, 19));

			ivjcsiBtnFonte11.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnFonte11.setMinimumSize(new java.awt.Dimension(15, 19));

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte11;
}
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte111() {
	if (ivjcsiBtnFonte111 == null) {
		try {
			ivjcsiBtnFonte111 = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnFonte111.setName("csiBtnFonte111");
			ivjcsiBtnFonte111.setText("...");
			ivjcsiBtnFonte111.setMaximumSize(new Dimension(15, 19));
			ivjcsiBtnFonte111.setPreferredSize(new Dimension(15, 19));

			// Bounds matter because JPanel211 has a null layout: the light swatch spans x 0 to 33,
			// so this 15 px button sits at 34 to 49, where the dark swatch begins.
			ivjcsiBtnFonte111.setBounds(34, -1, 15, 19);
			ivjcsiBtnFonte111.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnFonte111.setMinimumSize(new java.awt.Dimension(15, 19));
            		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte111;
}
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte1111() {
	if (ivjcsiBtnFonte1111 == null) {
		try {
			ivjcsiBtnFonte1111 = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnFonte1111.setName("csiBtnFonte1111");
			ivjcsiBtnFonte1111.setText("...");
            ivjcsiBtnFonte1111.setMaximumSize(new java.awt.Dimension(15, 19));
            		ivjcsiBtnFonte1111.setPreferredSize(new java.awt.Dimension(15, 19));
			// Placed at x 83, right after the dark swatch (49 plus 33 = 82), so it ends at 98, the
			// full width of JPanel211.
			ivjcsiBtnFonte1111.setBounds(83, 0, 15, 19);
			ivjcsiBtnFonte1111.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnFonte1111.setMinimumSize(new java.awt.Dimension(15, 19));

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte1111;
}
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnFonte12() {
	if (ivjcsiBtnFonte12 == null) {
		try {
			ivjcsiBtnFonte12 = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnFonte12.setName("csiBtnFonte12");
			ivjcsiBtnFonte12.setText("...");
			ivjcsiBtnFonte12.setMaximumSize(new java.awt.Dimension(15, 19));
            		ivjcsiBtnFonte12.setPreferredSize(new java.awt.Dimension(15, 19));

			ivjcsiBtnFonte12.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiBtnFonte12.setMinimumSize(new java.awt.Dimension(15, 19));

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnFonte12;
}
/**
 * The content pane uses a null layout, so every child depends on its own setBounds, and both
 * option panels are added at the same position. Swing paints later-added children beneath earlier
 * ones, so CSIPanel2, added last, lies behind the radio buttons and gives their white text a black
 * background.
 */
private javax.swing.JPanel getCSIDialogContentPane()
{
	if (ivjCSIDialogContentPane == null)
	{
		try
		{
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(null);
			getCSIDialogContentPane().add(getCSIRadioButton1(), getCSIRadioButton1().getName());
			getCSIDialogContentPane().add(getCSIRadioButton11(), getCSIRadioButton11().getName());
			getCSIDialogContentPane().add(getCSIRadioButton12(), getCSIRadioButton12().getName());
			getCSIDialogContentPane().add(getJButton1(), getJButton1().getName());
			getCSIDialogContentPane().add(getJButton11(), getJButton11().getName());
			getCSIDialogContentPane().add(getCSIPanel1(), getCSIPanel1().getName());
			getCSIDialogContentPane().add(getCSIPanel11(), getCSIPanel11().getName());
			getCSIDialogContentPane().add(getCSIPanel2(), getCSIPanel2().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Swatch labels are opaque so that their background is actually painted; that background both
 * shows the current color and seeds the chooser when its button is pressed.
 */
private CSILabel getcsiLbCor3D1() {
	if (ivjcsiLbCor3D1 == null) {
		try {
			ivjcsiLbCor3D1 = new CSILabel();
			ivjcsiLbCor3D1.setName("csiLbCor3D1");
			ivjcsiLbCor3D1.setOpaque(true);
			ivjcsiLbCor3D1.setText("");
			ivjcsiLbCor3D1.setBackground(SystemColor.text);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCor3D1;
}
private CSILabel getcsiLbCorClara() {
	if (ivjcsiLbCorClara == null) {
		try {
			ivjcsiLbCorClara = new CSILabel();
			ivjcsiLbCorClara.setName("csiLbCorClara");
			ivjcsiLbCorClara.setOpaque(true);
			ivjcsiLbCorClara.setText("");
			ivjcsiLbCorClara.setBackground(SystemColor.text);
			// Explicit bounds are required here because the parent JPanel211 has no layout
			// manager.
			ivjcsiLbCorClara.setBounds(0, 0, 33, 19);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCorClara;
}
private CSILabel getcsiLbCorEscura() {
	if (ivjcsiLbCorEscura == null) {
		try {
			ivjcsiLbCorEscura = new CSILabel();
			ivjcsiLbCorEscura.setName("csiLbCorEscura");
			ivjcsiLbCorEscura.setOpaque(true);
			ivjcsiLbCorEscura.setText("");
			ivjcsiLbCorEscura.setBackground(SystemColor.text);
			ivjcsiLbCorEscura.setBounds(49, 0, 33, 19);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCorEscura;
}
private CSILabel getcsiLbCorFinal()
{
	if (ivjcsiLbCorFinal == null)
	{
		try
		{
			ivjcsiLbCorFinal = new CSILabel();
			ivjcsiLbCorFinal.setName("csiLbCorFinal");
			ivjcsiLbCorFinal.setOpaque(true);
			ivjcsiLbCorFinal.setText("");
			ivjcsiLbCorFinal.setBackground(SystemColor.text);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCorFinal;
}
private CSILabel getcsiLbCorInicial()
{
	if (ivjcsiLbCorInicial == null)
	{
		try
		{
			ivjcsiLbCorInicial = new CSILabel();
			ivjcsiLbCorInicial.setName("csiLbCorInicial");
			ivjcsiLbCorInicial.setOpaque(true);
			ivjcsiLbCorInicial.setText("");
			ivjcsiLbCorInicial.setBackground(SystemColor.text);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcsiLbCorInicial;
}
/**
 * Gradient thickness field, at the same height (y 13) as its 'Espessura:' caption at y 12.
 */
private CSITextField getCSINumEspessura()
{
	if (ivjCSINumEspessura == null)
	{
		try
		{
			ivjCSINumEspessura = new CSITextField();
			ivjCSINumEspessura.setName("CSINumEspessura");
			ivjCSINumEspessura.setBounds(105, 13, 99, 19);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSINumEspessura;
}
private CSITextField getCSINumEspessura1() {
	if (ivjCSINumEspessura1 == null) {
		try {
			ivjCSINumEspessura1 = new CSITextField();
			ivjCSINumEspessura1.setName("CSINumEspessura1");
			ivjCSINumEspessura1.setBounds(105, 11, 37, 19);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSINumEspessura1;
}
private CSITextField getCSINumEspessuraPl() {
	if (ivjCSINumEspessuraPl == null) {
		try {
			ivjCSINumEspessuraPl = new CSITextField();
			ivjCSINumEspessuraPl.setName("CSINumEspessuraPl");
			ivjCSINumEspessuraPl.setBounds(152, 11, 37, 19);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSINumEspessuraPl;
}
/**
 * Gradient option panel. Its bounds (13, 39, 399, 89) are identical to those of CSIPanel11, so
 * only visibility decides which option panel the user sees.
 */
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setOpaque(true);
			ivjCSIPanel1.setLayout(null);
			ivjCSIPanel1.setBounds(13, 39, 399, 89);
			ivjCSIPanel1.setVisible(true);
			getCSIPanel1().add(getCSINumEspessura(), getCSINumEspessura().getName());
			getCSIPanel1().add(getCSItxtExpessura(), getCSItxtExpessura().getName());
			getCSIPanel1().add(getJPanel2(), getJPanel2().getName());
			getCSIPanel1().add(getCSItxtCorInicial(), getCSItxtCorInicial().getName());
			getCSIPanel1().add(getCSItxtCorFinal(), getCSItxtCorFinal().getName());
			getCSIPanel1().add(getJPanel21(), getJPanel21().getName());
			getCSIPanel1().add(getImagemBordaCSI1(), getImagemBordaCSI1().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}
/**
 * 3D option panel. It gets no visibility setting here; show and the radio handlers decide whether
 * it is shown.
 */
private CSIPanel getCSIPanel11() {
	if (ivjCSIPanel11 == null) {
		try {
			ivjCSIPanel11 = new CSIPanel();
			ivjCSIPanel11.setName("CSIPanel11");
			ivjCSIPanel11.setLayout(null);
			ivjCSIPanel11.setBounds(13, 39, 399, 89);
			getCSIPanel11().add(getCSINumEspessura1(), getCSINumEspessura1().getName());
			getCSIPanel11().add(getCSItxtEspessura3D(), getCSItxtEspessura3D().getName());
			getCSIPanel11().add(getJPanel22(), getJPanel22().getName());
			getCSIPanel11().add(getCSItxtCorPlano(), getCSItxtCorPlano().getName());
			getCSIPanel11().add(getCSItxtCorSombra(), getCSItxtCorSombra().getName());
			getCSIPanel11().add(getJPanel211(), getJPanel211().getName());
			getCSIPanel11().add(getImagemBordaCSI11(), getImagemBordaCSI11().getName());
			getCSIPanel11().add(getCSINumEspessuraPl(), getCSINumEspessuraPl().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel11;
}
private CSIPanel getCSIPanel2() {
	if (ivjCSIPanel2 == null) {
		try {
			ivjCSIPanel2 = new CSIPanel();
			ivjCSIPanel2.setName("CSIPanel2");
			ivjCSIPanel2.setBackground(Color.black);
			ivjCSIPanel2.setBounds(1, 2, 419, 31);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel2;
}
/**
 * The three radio buttons use white text because they sit over the black CSIPanel2 strip; their
 * captions may later be replaced by internacionaliza.
 */
private CSIRadioButton getCSIRadioButton1()
{
	if (ivjCSIRadioButton1 == null)
	{
		try
		{
			ivjCSIRadioButton1 = new CSIRadioButton();
			ivjCSIRadioButton1.setName("CSIRadioButton1");
			ivjCSIRadioButton1.setText("Borda 3D");
			ivjCSIRadioButton1.setBounds(9, 7, 89, 23);
			ivjCSIRadioButton1.setForeground(Color.white);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButton1;
}
private CSIRadioButton getCSIRadioButton11() {
	if (ivjCSIRadioButton11 == null) {
		try {
			ivjCSIRadioButton11 = new CSIRadioButton();
			ivjCSIRadioButton11.setName("CSIRadioButton11");
			ivjCSIRadioButton11.setText("Borda Degradê");
			ivjCSIRadioButton11.setBounds(104, 7, 117, 23);
			ivjCSIRadioButton11.setForeground(Color.white);
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButton11;
}
private CSIRadioButton getCSIRadioButton12() {
	if (ivjCSIRadioButton12 == null) {
		try {
			ivjCSIRadioButton12 = new CSIRadioButton();
			ivjCSIRadioButton12.setName("CSIRadioButton12");
			ivjCSIRadioButton12.setText("Sem borda");
			ivjCSIRadioButton12.setBounds(238, 8, 89, 23);
			ivjCSIRadioButton12.setForeground(Color.white);
			
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButton12;
}
private CSILabel getCSItxtCorFinal() {
	if (ivjCSItxtCorFinal == null) {
		try {
			ivjCSItxtCorFinal = new CSILabel();
			ivjCSItxtCorFinal.setName("CSItxtCorFinal");
			ivjCSItxtCorFinal.setText("Cor final:");
			ivjCSItxtCorFinal.setBounds(11, 59, 89, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtCorFinal;
}
private CSILabel getCSItxtCorInicial() {
	if (ivjCSItxtCorInicial == null) {
		try {
			ivjCSItxtCorInicial = new CSILabel();
			ivjCSItxtCorInicial.setName("CSItxtCorInicial");
			ivjCSItxtCorInicial.setText("Cor inicial:");
			ivjCSItxtCorInicial.setBounds(10, 36, 91, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtCorInicial;
}
private CSILabel getCSItxtCorPlano() {
	if (ivjCSItxtCorPlano == null) {
		try {
			ivjCSItxtCorPlano = new CSILabel();
			ivjCSItxtCorPlano.setName("CSItxtCorPlano");
			ivjCSItxtCorPlano.setText("Cor plano_:");
			ivjCSItxtCorPlano.setBounds(10, 36, 90, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtCorPlano;
}
private CSILabel getCSItxtCorSombra() {
	if (ivjCSItxtCorSombra == null) {
		try {
			ivjCSItxtCorSombra = new CSILabel();
			ivjCSItxtCorSombra.setName("CSItxtCorSombra");
			ivjCSItxtCorSombra.setText("Cores sombra:");
			ivjCSItxtCorSombra.setBounds(11, 59, 86, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtCorSombra;
}
private CSILabel getCSItxtEspessura3D() {
	if (ivjCSItxtEspessura3D == null) {
		try {
			ivjCSItxtEspessura3D = new CSILabel();
			ivjCSItxtEspessura3D.setName("CSItxtEspessura3D");
			ivjCSItxtEspessura3D.setText("Espessuras:");
			ivjCSItxtEspessura3D.setBounds(10, 12, 90, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtEspessura3D;
}
private CSILabel getCSItxtExpessura() {
	if (ivjCSItxtExpessura == null) {
		try {
			ivjCSItxtExpessura = new CSILabel();
			ivjCSItxtExpessura.setName("CSItxtExpessura");
			ivjCSItxtExpessura.setText("Espessura:");
			ivjCSItxtExpessura.setBounds(10, 12, 87, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSItxtExpessura;
}
/**
 * Starts with a null border; initialize then installs a default BordaDegrade, and setBordaDegrade
 * swaps in the caller's border.
 */
private CSIImagemBorda getImagemBordaCSI1() {
	if (ivjImagemBordaCSI1 == null) {
		try {
			ivjImagemBordaCSI1 = new CSIImagemBorda();
			ivjImagemBordaCSI1.setName("ImagemBordaCSI1");
			ivjImagemBordaCSI1.setBorda(null);
			ivjImagemBordaCSI1.setBounds(214, 11, 172, 68);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImagemBordaCSI1;
}
/**
 * Starts with a null border; initialize then installs a default BordaRelevo3D, and setBorda3D
 * swaps in the caller's border.
 */
private CSIImagemBorda getImagemBordaCSI11() {
	if (ivjImagemBordaCSI11 == null) {
		try {
			ivjImagemBordaCSI11 = new CSIImagemBorda();
			ivjImagemBordaCSI11.setName("ImagemBordaCSI11");
			ivjImagemBordaCSI11.setBorda(null);
			ivjImagemBordaCSI11.setBounds(214, 11, 172, 68);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImagemBordaCSI11;
}
private JButton getJButton1() {
	if (ivjJButton1 == null) {
		try {
			ivjJButton1 = new JButton();
			ivjJButton1.setName("JButton1");
			ivjJButton1.setText("Ok");
			ivjJButton1.setBounds(178, 140, 100, 25);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton1;
}
private JButton getJButton11() {
	if (ivjJButton11 == null) {
		try {
			ivjJButton11 = new JButton();
			ivjJButton11.setName("JButton11");
			ivjJButton11.setText("Cancelar");
			ivjJButton11.setBounds(295, 140, 97, 25);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButton11;
}
/**
 * Swatch-and-button row on a GridBagLayout: the label at gridx 1 fills its cell and takes all the
 * extra width (weight 1.0), while the button at gridx 2 keeps its fixed 15 px after a 4 px left
 * inset. In the 98 px row this leaves about 79 px for the swatch.
 */
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(19, 19));
			ivjJPanel2.setLayout(new GridBagLayout());
			ivjJPanel2.setBounds(105, 37, 98, 19);
			ivjJPanel2.setMinimumSize(new java.awt.Dimension(19, 19));

			java.awt.GridBagConstraints constraintscsiLbCorInicial = new java.awt.GridBagConstraints();
			constraintscsiLbCorInicial.gridx = 1;
			constraintscsiLbCorInicial.gridy = 1;
			constraintscsiLbCorInicial.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLbCorInicial.weightx = 1.0;
			constraintscsiLbCorInicial.weighty = 1.0;
			getJPanel2().add(getcsiLbCorInicial(), constraintscsiLbCorInicial);

			java.awt.GridBagConstraints constraintscsiBtnFonte1 = new java.awt.GridBagConstraints();
			constraintscsiBtnFonte1.gridx = 2;
			constraintscsiBtnFonte1.gridy = 1;
			constraintscsiBtnFonte1.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel2().add(getcsiBtnFonte1(), constraintscsiBtnFonte1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
private javax.swing.JPanel getJPanel21()
{
	if (ivjJPanel21 == null)
	{
		try
		{
			ivjJPanel21 = new javax.swing.JPanel();
			ivjJPanel21.setName("JPanel21");
			ivjJPanel21.setPreferredSize(new java.awt.Dimension(19, 19));
			ivjJPanel21.setLayout(new GridBagLayout());
			ivjJPanel21.setBounds(105, 61, 98, 19);
			ivjJPanel21.setMinimumSize(new java.awt.Dimension(19, 19));

			java.awt.GridBagConstraints constraintscsiLbCorFinal = new java.awt.GridBagConstraints();
			constraintscsiLbCorFinal.gridx = 1;
			constraintscsiLbCorFinal.gridy = 1;
			constraintscsiLbCorFinal.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLbCorFinal.weightx = 1.0;
			constraintscsiLbCorFinal.weighty = 1.0;
			getJPanel21().add(getcsiLbCorFinal(), constraintscsiLbCorFinal);

			java.awt.GridBagConstraints constraintscsiBtnFonte11 = new java.awt.GridBagConstraints();
			constraintscsiBtnFonte11.gridx = 2;
			constraintscsiBtnFonte11.gridy = 1;
			constraintscsiBtnFonte11.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel21().add(getcsiBtnFonte11(), constraintscsiBtnFonte11);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJPanel21;
}
/**
 * Unlike the other swatch rows, this one holds two swatch-and-button pairs with a null layout,
 * relying on each child's bounds: light swatch 0 to 33, its button 34 to 49, dark swatch 49 to 82,
 * its button 83 to 98.
 */
private javax.swing.JPanel getJPanel211() {
	if (ivjJPanel211 == null) {
		try {
			ivjJPanel211 = new javax.swing.JPanel();
			ivjJPanel211.setName("JPanel211");
			ivjJPanel211.setPreferredSize(new java.awt.Dimension(19, 19));
			ivjJPanel211.setLayout(null);
			ivjJPanel211.setBounds(104, 61, 98, 19);
			ivjJPanel211.setMinimumSize(new java.awt.Dimension(19, 19));
			getJPanel211().add(getcsiLbCorClara(), getcsiLbCorClara().getName());
			getJPanel211().add(getcsiBtnFonte111(), getcsiBtnFonte111().getName());
			getJPanel211().add(getcsiLbCorEscura(), getcsiLbCorEscura().getName());
			getJPanel211().add(getcsiBtnFonte1111(), getcsiBtnFonte1111().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel211;
}
/**
 * Same swatch-and-button arrangement as JPanel2, but using grid cells (0,0) and (1,0).
 */
private javax.swing.JPanel getJPanel22() {
	if (ivjJPanel22 == null) {
		try {
			ivjJPanel22 = new javax.swing.JPanel();
			ivjJPanel22.setName("JPanel22");
			ivjJPanel22.setPreferredSize(new java.awt.Dimension(19, 19));
			ivjJPanel22.setLayout(new GridBagLayout());
			ivjJPanel22.setBounds(105, 36, 98, 19);
			ivjJPanel22.setMinimumSize(new java.awt.Dimension(19, 19));

			java.awt.GridBagConstraints constraintscsiLbCor3D1 = new java.awt.GridBagConstraints();
			constraintscsiLbCor3D1.gridx = 0;
			constraintscsiLbCor3D1.gridy = 0;
			constraintscsiLbCor3D1.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiLbCor3D1.weightx = 1.0;
			constraintscsiLbCor3D1.weighty = 1.0;
			getJPanel22().add(getcsiLbCor3D1(), constraintscsiLbCor3D1);

			java.awt.GridBagConstraints constraintscsiBtnFonte12 = new java.awt.GridBagConstraints();
			constraintscsiBtnFonte12.gridx = 1;
			constraintscsiBtnFonte12.gridy = 0;
			constraintscsiBtnFonte12.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel22().add(getcsiBtnFonte12(), constraintscsiBtnFonte12);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel22;
}

/**
 * The body is empty, so every Throwable routed here from the builders and connEtoC wrappers is
 * dropped without output, and the dialog stays in whatever state it had reached.
 */
private void handleException(Throwable exception) {

}
/**
 * Attaches one listener per interactive control. The color buttons and Ok/Cancelar get anonymous
 * ActionListeners that forward to connEtoC wrappers. The radio buttons and thickness fields get
 * DialogEdicaoBordaClosure objects that are given this dialog.
 */
private void initConnections() throws java.lang.Exception
{
	getcsiBtnFonte1111().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {

			DialogEdicaoBorda.this.connEtoC8();
		}
	});

	getCSIRadioButton1().addMouseListener(new DialogEdicaoBordaClosure2(this));


	getcsiBtnFonte111().addActionListener(new java.awt.event.ActionListener()
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			DialogEdicaoBorda.this.connEtoC7(e);
		}
	});

	getCSINumEspessura1().addKeyListener(new DialogEdicaoBordaClosure4(this));

	getcsiBtnFonte11().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			DialogEdicaoBorda.this.connEtoC3(e);
		}
	});
	
	getcsiBtnFonte12().addActionListener(new java.awt.event.ActionListener()
		{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			DialogEdicaoBorda.this.connEtoC6(e);
			}
	});

	getCSIRadioButton12().addMouseListener(new DialogEdicaoBordaClosure7(this));

	getcsiBtnFonte1().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			DialogEdicaoBorda.this.connEtoC2(e);
		}
	});

	getCSIRadioButton11().addMouseListener(new DialogEdicaoBordaClosure9(this));

	getCSINumEspessuraPl().addKeyListener(new DialogEdicaoBordaClosure10(this));
	getCSINumEspessura().addKeyListener(new DialogEdicaoBordaClosure11(this));

	getJButton1().addActionListener(new java.awt.event.ActionListener()
		{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			DialogEdicaoBorda.this.connEtoC12(e);
		}
	});

	getJButton11().addActionListener(new java.awt.event.ActionListener()
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			DialogEdicaoBorda.this.connEtoC13(e);
		}
	});

}
/**
 * Building the content pane triggers every lazy builder through its add calls, and the listeners
 * are attached inside the same try. The default previews below the catch still run if that setup
 * threw. With DISPOSE_ON_CLOSE, closing by the window control leaves cancelado false, so it yields
 * the same result as Ok.
 */
private void initialize() 
{
	try 
	{
		
		this.setName("DialogEdicaoBorda");
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setSize(423, 195);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	// Default previews ensure that the casts in the edit handlers find a BordaDegrade and a
	// BordaRelevo3D even when show receives null or a border of the other kind; for example, after
	// show(null), choosing Degradê edits this default gradient.
	getImagemBordaCSI1().setBorda(new BordaDegrade(Color.white, Color.gray, 4));
	getcsiLbCorInicial().setBackground(Color.white);
	getcsiLbCorFinal().setBackground(Color.gray);
	getCSINumEspessura().setText("10");

	// Seeds the three 3D swatches and both thickness fields with the same colors and numbers given
	// to this BordaRelevo3D constructor.
	getImagemBordaCSI11().setBorda(new BordaRelevo3D(Color.gray, Color.lightGray, Color.black, 2, 4));
	getcsiLbCor3D1().setBackground(Color.gray);
	getcsiLbCorClara().setBackground(Color.lightGray);
	getcsiLbCorEscura().setBackground(Color.black);
	getCSINumEspessura1().setText("2");
	getCSINumEspessuraPl().setText("4");
	setTitle("Editor de Bordas_");
	setResizable(false);

}

/**
 * Replaces the built-in Portuguese captions of the title, radios, field labels and buttons with
 * messages looked up by key, each resolved with the session id taken from param. Swatch colors and
 * field values are left untouched.
 */
public void internacionaliza(InterfaceMensagensInternacionalizacao param){
	this.setTitle(param.getMsg("EDITOR_BORDA_TIT", param.getIdSessao()));
	this.getCSIRadioButton1().setText(param.getMsg("EDITOR_BORDA_3D", param.getIdSessao()));
	this.getCSIRadioButton11().setText(param.getMsg("EDITOR_BORDA_DEGRADE", param.getIdSessao()));
	this.getCSIRadioButton12().setText(param.getMsg("EDITOR_BORDA_SEMBORDA", param.getIdSessao()));
	this.getCSItxtCorInicial().setText(param.getMsg("EDITOR_BORDA_CORINI", param.getIdSessao()));
	this.getCSItxtCorFinal().setText(param.getMsg("EDITOR_BORDA_CORFIN", param.getIdSessao()));
	this.getCSItxtExpessura().setText(param.getMsg("EDITOR_BORDA_ESP", param.getIdSessao()));
	this.getCSItxtCorPlano().setText(param.getMsg("EDITOR_BORDA_CORPLAN", param.getIdSessao()));
	this.getCSItxtCorSombra().setText(param.getMsg("EDITOR_BORDA_CORSOM", param.getIdSessao()));
	this.getCSItxtEspessura3D().setText(param.getMsg("EDITOR_BORDA_ESP3D", param.getIdSessao()));
	this.getJButton1().setText(param.getMsg("EDITOR_BORDA_BTNOK", param.getIdSessao()));
	this.getJButton11().setText(param.getMsg("EDITOR_BORDA_BTNCA", param.getIdSessao()));
}
private boolean isCancelado()
{
	return cancelado;
}
/**
 * Only disposes: cancelado keeps the false value set by show, so getBordaAtual returns the border
 * of the selected option.
 */
public void jButton1_ActionPerformed(ActionEvent actionEvent)
{

	dispose();
}
public void jButton11_ActionEvents()
{
	
}
/**
 * The flag is set before dispose so that it is already true when show resumes and calls
 * getBordaAtual, which then returns the saved copy.
 */
public void jButton11_ActionPerformed(ActionEvent actionEvent)
{
	setCancelado(true);
	dispose();
}
/**
 * Stand-alone run: opens the dialog modally on a sample gradient border of thickness 15. Closing
 * by the window control ends the JVM through System.exit before show returns.
 */
public static void main(java.lang.String[] args) {
	try {
		DialogEdicaoBorda aDialogEdicaoBorda;
		aDialogEdicaoBorda = new DialogEdicaoBorda();
		aDialogEdicaoBorda.setModal(true);
		aDialogEdicaoBorda.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// Because the dialog is modal, show blocks here until Ok or Cancelar disposes it.
		Borda b = aDialogEdicaoBorda.show(new BordaDegrade(Color.white, Color.black, 15));
		b.toString();
		
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}



/**
 * Puts the caller's BordaRelevo3D itself into the 3D preview, so the edit handlers change that
 * object in place. Its three colors are copied into the swatches and its thicknesses into the
 * fields; for example, slope 2 and plane 4 appear as "2" and "4".
 */
private void setBorda3D(BordaRelevo3D borda)
{

	getImagemBordaCSI11().setBorda(borda);
	this.getcsiLbCor3D1().setBackground(borda.getCorNormal());
	this.getcsiLbCorClara().setBackground(borda.getCorClara());
	this.getcsiLbCorEscura().setBackground(borda.getCorEscura());
	this.getCSINumEspessura1().setText(borda.getEspessuraDeclive() + "" );
	this.getCSINumEspessuraPl().setText(borda.getEspessuraPlano() + "");

}
/**
 * Puts the caller's BordaDegrade itself into the gradient preview, so the handlers edit it in
 * place, and copies its two colors and its thickness into the swatches and the field; for example,
 * thickness 15 appears as "15".
 */
private void setBordaDegrade(BordaDegrade borda)
{
	getImagemBordaCSI1().setBorda(borda);
	this.getcsiLbCorInicial().setBackground(borda.getCorInicial());
	this.getcsiLbCorFinal().setBackground(borda.getCorFinal());
	this.getCSINumEspessura().setText(borda.getEspessura() + "");
	
}
/**
 * Stores what ObjetoClonavel.clone returns for the given border, cast back to Borda; show calls it
 * before the dialog opens, so the stored value reflects the border as received.
 */
private void setBordaInicio(Borda newBordaInicio) {
	bordaInicio = (Borda) ObjetoClonavel.clone(newBordaInicio);
}
private void setCancelado(boolean newCancelado) {
	cancelado = newCancelado;
}

/**
 * Entry point. The runtime type of bordaInicial selects the radio and visible panel: null gives
 * Sem borda, BordaDegrade gives Degradê and BordaRelevo3D gives 3D. A border of any other type
 * changes no radio or panel. The matching preview is loaded, the cancel copy saved, the flag
 * cleared and the dialog opened. For example, show(new BordaDegrade(white, black, 15)) followed by
 * Ok returns the gradient preview's border with the user's edits.
 */
public Borda show(Borda bordaInicial) {

	if (bordaInicial == null) {
		getCSIRadioButton1().setSelected(false);
		getCSIRadioButton11().setSelected(false);
		getCSIRadioButton12().setSelected(true);
		getCSIPanel1().setVisible(false);
		getCSIPanel11().setVisible(false);
		
	} else if (bordaInicial instanceof BordaDegrade) {
		getCSIRadioButton1().setSelected(false);
		getCSIRadioButton11().setSelected(true);
		getCSIRadioButton12().setSelected(false);
		getCSIPanel1().setVisible(true);
		getCSIPanel11().setVisible(false);
		setBordaDegrade((BordaDegrade) bordaInicial);
		
	} else if (bordaInicial instanceof BordaRelevo3D) {
		getCSIRadioButton1().setSelected(true);
		getCSIRadioButton11().setSelected(false);
		getCSIRadioButton12().setSelected(false);
		getCSIPanel1().setVisible(false);
		getCSIPanel11().setVisible(true);
		setBorda3D((BordaRelevo3D) bordaInicial);
	}

	// Cloned after the preview setup but before the window opens, so the copy predates any edit
	// the handlers make to the shared border object.
	setBordaInicio(bordaInicial);
	setCancelado(false);
	// For a modal dialog this blocks until Ok, Cancelar or the window control disposes it;
	// getBordaAtual then reads the final state.
	show();
	
	return getBordaAtual();
}
}
