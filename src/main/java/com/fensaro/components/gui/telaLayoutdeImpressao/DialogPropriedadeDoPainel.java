/*
 * A modal Swing dialog for editing a panel's layout options: the unit (centimetre or inch), the
 * ruler and grid spacing, and switches for the grid, snap-to-grid and the position indicator. Each
 * widget is built lazily by its getter, and initialize(), called by every constructor, builds and
 * places all of them through the content-pane getter. The public setters load values into the
 * widgets and the public getters read them back. OK and Cancel both dispose the dialog, and Cancel
 * first raises the flag that isCanceled() reports. Any Throwable raised while building widgets or
 * handling button events goes to handleException, which discards it.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * The dialog listens to its own buttons, so actionPerformed receives both the OK and the Cancel
 * clicks and tells them apart by comparing the event source with the cached button instances.
 */
public class DialogPropriedadeDoPainel extends CSIDialog implements ActionListener {
	private CSIButton csiBtnCancelar = null;
	private CSIButton csiBtnOk = null;
	private CSICheckBox csiCkbGrid = null;
	private CSICheckBox csiCkbIndicadorPos = null;
	private CSICheckBox csiCkbSnapTo = null;
	private CSICombo csiCmbUnidade = null;
	private JPanel csiDialogContentPane = null;
	private CSILabel csiLbEspacamentoGrid = null;
	private CSILabel csiLbEspacamentoRegua = null;
	private CSILabel csiLbUnidade = null;
	private CSIMoney csiMnEspacamentoGrid = null;
	private CSIMoney csiMnEspacamentoRegua = null;
	private JPanel jPanel1 = null;
	/**
	 * Only the Cancel handler sets this to true, and no method here sets it back to false, so an
	 * instance that was cancelled once keeps reporting true.
	 */
	private boolean canceled = false;
	/**
	 * These texts become the two combo items. Centimetre is always added before inch, so index 0
	 * is centimetres and index 1 is inches, which matches the CENTIMETER and INCH constants below.
	 */
	private String cm = "Centímetro";
	private String inch = "Polegada";
	//Constantes de unidade
	public static final int CENTIMETER = 0;
	public static final int INCH = 1;

	
	/**
	 * Every constructor passes its arguments to CSIDialog and then calls initialize(), so the
	 * widgets, layout and listeners are ready no matter which constructor is used.
	 */
	public DialogPropriedadeDoPainel() {
		super();
		initialize();
	}
	public DialogPropriedadeDoPainel(Frame parent) {
		super(parent);
		initialize();
	}
	public DialogPropriedadeDoPainel(Frame parent, String title) {
		super(parent, title);
		initialize();
	}
	public DialogPropriedadeDoPainel(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		initialize();
	}
	public DialogPropriedadeDoPainel(Frame parent, boolean modal) {
		super(parent, modal);
		initialize();
	}
	/**
	 * Auto-generated event handler method
	 */
	public void actionPerformed(ActionEvent e) {
		// Cancel matches two handlers, which run in order: connEtoC1 sets the canceled flag and
		// connEtoM2 then disposes the window, so the flag is already true when the dialog closes.
		// OK only disposes the window and leaves the flag unchanged.
		if (e.getSource()==this.getcsiBtnCancelar()) connEtoC1(e);
		if (e.getSource()==this.getcsiBtnCancelar()) connEtoM2(e);
		if (e.getSource()==this.getcsiBtnOk()) connEtoM1(e);
	}
	/**
	 * Seta paramento de idioma para Cm e Inch
	 */
	private void ajustaUnidade(){
		// The selected index is saved before the items are rewritten and restored afterwards, so
		// changing a label text does not change the chosen unit. For example, with inches selected
		// (index 1), a call to setPolegadaString ends with index 1 selected again.
		int temp = getcsiCmbUnidade().getSelectedIndex();
		getcsiCmbUnidade().removeAll();
		getcsiCmbUnidade().addItem(cm);
		getcsiCmbUnidade().addItem(inch);
		getcsiCmbUnidade().setSelectedIndex(temp);
	}
	/**
	 * connEtoC1:  (DialogPropriedadeDoPainel.actionPerformed(java.awt.event.ActionEvent) --> DialogPropriedadeDoPainel.csiBtnCancelar_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Every Throwable from the handler is passed to handleException, which discards it, so a
		// failure in the Cancel logic never reaches the event dispatch thread.
		try {
			this.csiBtnCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM1:  (csiBtnOk.action.actionPerformed(java.awt.event.ActionEvent) --> DialogPropriedadeDoPainel.dispose()V)
	 * @param arg1 ActionEvent
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			// OK never touches the canceled flag, so after an OK click isCanceled() still returns
			// whatever the flag held before.
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM2:  (csiBtnCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> DialogPropriedadeDoPainel.dispose()V)
	 * @param arg1 ActionEvent
	 */
	private void connEtoM2(ActionEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Marca o dialogo como cancelado
	 */
	public void csiBtnCancelar_ActionPerformed(ActionEvent actionEvent) {
		// The flag has to be set here, before connEtoM2 disposes the dialog, because code that
		// reads isCanceled() after the dialog closes depends on it.
		setCanceled(true);
	}
	/**
	 * Return  a CSIButton	
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	public com.fensaro.services.gui.dataInput.CSIButton getcsiBtnCancelar() {
		try {
			// The button is created only on the first call, and later calls return the same
			// instance. actionPerformed relies on this, because it matches buttons with == against
			// the getter's result.
			if (csiBtnCancelar == null) {
				csiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnCancelar.setName("csiBtnCancelar");
				csiBtnCancelar.setText("Cancelar_");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiBtnCancelar;
	}
	/**
	 * Return  a CSIButton	
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	public com.fensaro.services.gui.dataInput.CSIButton getcsiBtnOk() {
		try {
			if (csiBtnOk == null) {
				csiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
				csiBtnOk.setName("csiBtnOk");
				csiBtnOk.setText("Ok_");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiBtnOk;
	}
	/**
	 * Return  a CSICheckBox	
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getcsiCkbGrid() {
		try {
			if (csiCkbGrid == null) {
				csiCkbGrid = new com.fensaro.services.gui.dataInput.CSICheckBox();
				csiCkbGrid.setName("csiCkbGrid");
				csiCkbGrid.setPreferredSize(new java.awt.Dimension(55, 19));
				csiCkbGrid.setText("Grid_");
				csiCkbGrid.setMaximumSize(new Dimension(50, 19));
				csiCkbGrid.setMinimumSize(new Dimension(50, 19));
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiCkbGrid;
	}
	/**
	 * Return  a CSICheckBox	
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getcsiCkbIndicadorPos() {
		try {
			if (csiCkbIndicadorPos == null) {
				csiCkbIndicadorPos = new com.fensaro.services.gui.dataInput.CSICheckBox();
				csiCkbIndicadorPos.setName("csiCkbIndicadorPos");
				csiCkbIndicadorPos.setPreferredSize(new java.awt.Dimension(140, 19));
				csiCkbIndicadorPos.setText("Indicador de Posição_");
				csiCkbIndicadorPos.setMaximumSize(new Dimension(140, 19));
				csiCkbIndicadorPos.setMinimumSize(new Dimension(140, 19));
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiCkbIndicadorPos;
	}
	/**
	 * Return  a CSICheckBox	
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getcsiCkbSnapTo() {
		try {
			if (csiCkbSnapTo == null) {
				csiCkbSnapTo = new com.fensaro.services.gui.dataInput.CSICheckBox();
				csiCkbSnapTo.setName("csiCkbSnapTo");
				csiCkbSnapTo.setPreferredSize(new java.awt.Dimension(150, 19));
				csiCkbSnapTo.setText("Snap to grid_");
				csiCkbSnapTo.setMaximumSize(new Dimension(150, 19));
				csiCkbSnapTo.setMinimumSize(new Dimension(150, 19));
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiCkbSnapTo;
	}
	/**
	 * Return  a CSICombo	
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private com.fensaro.services.gui.dataInput.CSICombo getcsiCmbUnidade() {
		try {
			if (csiCmbUnidade == null) {
				csiCmbUnidade = new com.fensaro.services.gui.dataInput.CSICombo();
				csiCmbUnidade.setName("csiCmbUnidade");
				csiCmbUnidade.setPreferredSize(new java.awt.Dimension(140, 19));
				csiCmbUnidade.setMinimumSize(new java.awt.Dimension(140, 19));
				csiCmbUnidade.setMaximumSize(new Dimension(140, 19));
				// The order in which the items are added fixes the index-to-unit mapping that
				// setMetric, setUnidade and the unit constants depend on.
				csiCmbUnidade.addItem(cm);
				csiCmbUnidade.addItem(inch);
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiCmbUnidade;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		try {
			if (csiDialogContentPane == null) {
				csiDialogContentPane = new javax.swing.JPanel();
				csiDialogContentPane.setName("CSIDialogContentPane");
				// The pane is a four-column GridBag. Row 0 holds the unit label, the unit combo
				// and the ruler spacing label and field. Row 1 holds the grid and snap checkboxes
				// and the grid spacing label and field. Row 2 holds the position indicator, and
				// row 3 holds the button panel.
				csiDialogContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintscsiLbUnidade = new java.awt.GridBagConstraints();
				constraintscsiLbUnidade.gridx = 0; constraintscsiLbUnidade.gridy = 0;
				constraintscsiLbUnidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbUnidade.insets = new java.awt.Insets(18, 12, 0, 0);
				// The field is assigned before this point, so the getCSIDialogContentPane() call
				// returns the panel that is being built and does not start a second build.
				getCSIDialogContentPane().add(getcsiLbUnidade(), constraintscsiLbUnidade);
				java.awt.GridBagConstraints constraintscsiCmbUnidade = new java.awt.GridBagConstraints();
				constraintscsiCmbUnidade.gridx = 1; constraintscsiCmbUnidade.gridy = 0;
				constraintscsiCmbUnidade.ipadx = 30;
				constraintscsiCmbUnidade.insets = new java.awt.Insets(18, 6, 0, 0);
				getCSIDialogContentPane().add(getcsiCmbUnidade(), constraintscsiCmbUnidade);
				java.awt.GridBagConstraints constraintscsiLbEspacamentoRegua = new java.awt.GridBagConstraints();
				constraintscsiLbEspacamentoRegua.gridx = 2; constraintscsiLbEspacamentoRegua.gridy = 0;
				constraintscsiLbEspacamentoRegua.insets = new java.awt.Insets(18, 6, 0, 0);
				getCSIDialogContentPane().add(getcsiLbEspacamentoRegua(), constraintscsiLbEspacamentoRegua);
				java.awt.GridBagConstraints constraintscsiMnEspacamentoRegua = new java.awt.GridBagConstraints();
				constraintscsiMnEspacamentoRegua.gridx = 3; constraintscsiMnEspacamentoRegua.gridy = 0;
				constraintscsiMnEspacamentoRegua.anchor = java.awt.GridBagConstraints.WEST;
				// Column 3 is the only column with horizontal weight in rows 0 and 1, so extra
				// width from resizing goes to the spacing fields.
				constraintscsiMnEspacamentoRegua.weightx = 1.0;
				constraintscsiMnEspacamentoRegua.insets = new java.awt.Insets(18, 6, 0, 12);
				getCSIDialogContentPane().add(getcsiMnEspacamentoRegua(), constraintscsiMnEspacamentoRegua);
				java.awt.GridBagConstraints constraintscsiCkbGrid = new java.awt.GridBagConstraints();
				constraintscsiCkbGrid.gridx = 0; constraintscsiCkbGrid.gridy = 1;
				constraintscsiCkbGrid.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiCkbGrid.insets = new java.awt.Insets(8, 12, 0, 0);
				getCSIDialogContentPane().add(getcsiCkbGrid(), constraintscsiCkbGrid);
				java.awt.GridBagConstraints constraintscsiCkbSnapTo = new java.awt.GridBagConstraints();
				constraintscsiCkbSnapTo.gridx = 1; constraintscsiCkbSnapTo.gridy = 1;
				constraintscsiCkbSnapTo.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiCkbSnapTo.insets = new java.awt.Insets(8, 6, 0, 0);
				getCSIDialogContentPane().add(getcsiCkbSnapTo(), constraintscsiCkbSnapTo);
				java.awt.GridBagConstraints constraintscsiLbEspacamentoGrid = new java.awt.GridBagConstraints();
				constraintscsiLbEspacamentoGrid.gridx = 2; constraintscsiLbEspacamentoGrid.gridy = 1;
				constraintscsiLbEspacamentoGrid.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiLbEspacamentoGrid.insets = new java.awt.Insets(8, 6, 0, 0);
				getCSIDialogContentPane().add(getcsiLbEspacamentoGrid(), constraintscsiLbEspacamentoGrid);
				java.awt.GridBagConstraints constraintscsiMnEspacamentoGrid = new java.awt.GridBagConstraints();
				constraintscsiMnEspacamentoGrid.gridx = 3; constraintscsiMnEspacamentoGrid.gridy = 1;
				constraintscsiMnEspacamentoGrid.anchor = java.awt.GridBagConstraints.WEST;
				constraintscsiMnEspacamentoGrid.weightx = 1.0;
				constraintscsiMnEspacamentoGrid.insets = new java.awt.Insets(8, 6, 0, 0);
				getCSIDialogContentPane().add(getcsiMnEspacamentoGrid(), constraintscsiMnEspacamentoGrid);
				java.awt.GridBagConstraints constraintscsiCkbIndicadorPos = new java.awt.GridBagConstraints();
				constraintscsiCkbIndicadorPos.gridx = 0; constraintscsiCkbIndicadorPos.gridy = 2;
				// The position indicator spans columns 0 and 1 and fills horizontally. Its weighty
				// of 1.0 makes row 2 take the extra vertical space, which keeps the rows above
				// packed at the top.
				constraintscsiCkbIndicadorPos.gridwidth = 2;
				constraintscsiCkbIndicadorPos.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscsiCkbIndicadorPos.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiCkbIndicadorPos.weighty = 1.0;
				constraintscsiCkbIndicadorPos.insets = new java.awt.Insets(6, 12, 0, 0);
				getCSIDialogContentPane().add(getcsiCkbIndicadorPos(), constraintscsiCkbIndicadorPos);
				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				// The button panel starts at column 1 and spans four columns. With BOTH fill,
				// ipadx 356 adds 356 pixels to its minimum width and ipady -2 takes 2 pixels from
				// its minimum height.
				constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 4;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.ipadx = 356;
				constraintsJPanel1.ipady = -2;
				// The 12-pixel left, right and bottom insets match the outer margins used by the
				// rows above.
				constraintsJPanel1.insets = new java.awt.Insets(0, 12, 12, 12);
				getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiDialogContentPane;
	}
	/**
	 * Return  a CSILabel	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbEspacamentoGrid() {
		try {
			if (csiLbEspacamentoGrid == null) {
				csiLbEspacamentoGrid = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbEspacamentoGrid.setName("csiLbEspacamentoGrid");
				csiLbEspacamentoGrid.setText("Espaçamento do Grid_:");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiLbEspacamentoGrid;
	}
	/**
	 * Return  a CSILabel	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbEspacamentoRegua() {
		try {
			if (csiLbEspacamentoRegua == null) {
				csiLbEspacamentoRegua = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbEspacamentoRegua.setName("csiLbEspacamentoRegua");
				csiLbEspacamentoRegua.setText("Espaçamento da Regua_:");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiLbEspacamentoRegua;
	}
	/**
	 * Return  a CSILabel	
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbUnidade() {
		try {
			if (csiLbUnidade == null) {
				csiLbUnidade = new com.fensaro.services.gui.basicComponents.CSILabel();
				csiLbUnidade.setName("csiLbUnidade");
				csiLbUnidade.setText("Unidade_:");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiLbUnidade;
	}
	/**
	 * Return the csiMnEspacamentoGrid property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnEspacamentoGrid() {
		try {
			if (csiMnEspacamentoGrid == null) {
				// The grid and ruler spacing fields are set up the same way, so any change to this
				// setup should be made to both.
				csiMnEspacamentoGrid = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnEspacamentoGrid.setName("csiMnEspacamentoGrid");
				csiMnEspacamentoGrid.setDigitsBeforeDP(1);
				csiMnEspacamentoGrid.setPositivePrefix("");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiMnEspacamentoGrid;
	}
	/**
	 * Return the csiMnEspacamentoRegua property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney getcsiMnEspacamentoRegua() {
		try {
			if (csiMnEspacamentoRegua == null) {
				csiMnEspacamentoRegua = new com.fensaro.services.gui.dataInput.CSIMoney();
				csiMnEspacamentoRegua.setName("csiMnEspacamentoRegua");
				csiMnEspacamentoRegua.setDigitsBeforeDP(1);
				csiMnEspacamentoRegua.setPositivePrefix("");
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return csiMnEspacamentoRegua;
	}
	/**
	 * Pega o espaçamento do Grid
	 * @return - valor do espaçamento do grid
	 */
	public double getEspGrid(){
		// The field's current content is read on every call, so the result shows whatever is in
		// the field at that moment, including edits made before Cancel.
		return getcsiMnEspacamentoGrid().getValue();
	}
	/**
	 * Pega o espaçamento da regua
	 * @return - valor do espaçamento da régua
	 */
	public double getEspRegua(){
		return getcsiMnEspacamentoRegua().getValue();
	}
	/**
	 * Chama se o grid está marcado
	 * @return - true se está marcado, false caso contrario
	 */
	public boolean getGrid(){
		// Like the other getters, this reads the widget's live state. It does not check the
		// canceled flag, so callers must call isCanceled() themselves to ignore cancelled input.
		return getcsiCkbGrid().isSelected();
	}
	/**
	 * Chama se o indicador de posição está marcado
	 * @return - true se está marcado, false caso contrario
	 */
	public boolean getIndicadorPos(){
		return getcsiCkbIndicadorPos().isSelected();
	}
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		try {
			if (jPanel1 == null) {
				jPanel1 = new javax.swing.JPanel();
				jPanel1.setName("JPanel1");
				jPanel1.setPreferredSize(new java.awt.Dimension(188, 28));
				jPanel1.setLayout(new java.awt.GridBagLayout());
				jPanel1.setMinimumSize(new java.awt.Dimension(188, 28));
				java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
				constraintscsiBtnOk.gridx = 1; constraintscsiBtnOk.gridy = 1;
				// OK has weightx 1.0 and anchors EAST, so it absorbs the panel's extra width and
				// sits next to Cancel at the right edge.
				constraintscsiBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiBtnOk.weightx = 1.0;
				constraintscsiBtnOk.ipadx = 40;
				getJPanel1().add(getcsiBtnOk(), constraintscsiBtnOk);
				java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
				constraintscsiBtnCancelar.gridx = 2; constraintscsiBtnCancelar.gridy = 1;
				constraintscsiBtnCancelar.ipadx = 6;
				constraintscsiBtnCancelar.insets = new java.awt.Insets(0, 6, 0, 0);
				getJPanel1().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
			}
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return jPanel1;
	}
	/**
	 * Returna a metrica em Constantes
	 * @return - metrica em constantes
	 */
	public int getMetric(){
		// This returns the same value as getUnidade: index 0 stands for CENTIMETER and index 1 for
		// INCH.
		return getcsiCmbUnidade().getSelectedIndex();
	}
	/**
	 * Checa se o snap to grid (alinhamento a grade) está marcado
	 * @return - true se está marcado ou false em caso contrario
	 */
	public boolean getSnapToGrid(){
		return getcsiCkbSnapTo().isSelected();
	}
	/**
	 * Return  the Unidade
	 * @return int - unidade escolhida pelo usuario
	 */
	public int getUnidade(){
		return getcsiCmbUnidade().getSelectedIndex();
	}
	/**
	 * Exceções são ignoradas.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// The dialog itself is registered as the listener. This method runs once, from
		// initialize(), and registering again would add the dialog a second time, so each handler
		// would run twice per click.
		this.getcsiBtnCancelar().addActionListener(this);
		this.getcsiBtnOk().addActionListener(this);
	}
	/**
	 * Inicializa o dialogo
	 */
	private void initialize() {
		try {
			// The dialog is forced to be modal here, after the superclass constructor has run. An
			// instance made with modal=false therefore ends up modal anyway.
			setModal(true);
			setName("DialogPropriedadeDoPainel");
			// Closing the window from its title bar disposes it without going through the Cancel
			// handler, so isCanceled() then reports the same value as after OK.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(440, 165);
			// The content pane must be built before initConnections, so all widgets and the button
			// panel are placed before the buttons get their listeners.
			setContentPane(getCSIDialogContentPane());
			// If either step throws, handleException discards the error and the constructor still
			// returns a dialog, which may be only partly built.
			initConnections();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Checka se o botão cancelar foi pressionado
	 * @return - true se cancelar foi pressionado, false caso contrario
	 */
	public boolean isCanceled() {
		return canceled;
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			DialogPropriedadeDoPainel aDialogPropriedadeDoPainel;
			// When run on its own, the dialog exits the JVM when its window closes. Because the
			// dialog is modal, setVisible blocks until the window is closed.
			aDialogPropriedadeDoPainel = new DialogPropriedadeDoPainel();
			aDialogPropriedadeDoPainel.setModal(true);
			aDialogPropriedadeDoPainel.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0); };
			});
			aDialogPropriedadeDoPainel.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Seta se o dialogo foi cancelado
	 * @param newValue - true se cancelado
	 */
	private void setCanceled(boolean newValue) {
		canceled = newValue;
	}
	/**
	 * Atualiza o valor do texto de Centímetro.
	 * @param cm - Centímetro.
	 */
	public void setCentimetroString(String cm){
		// The new text is stored first, because ajustaUnidade rebuilds the combo items from the cm
		// and inch fields.
		this.cm = cm;
		ajustaUnidade();
	}
	/**
	 * Seta o espaçamento do Grid
	 * @param esp - valor
	 */
	public void setEspGrid(double esp){
		// The double is turned into text by string concatenation before it is wrapped, so a value
		// such as 2.5 reaches the field as "2.5".
		getcsiMnEspacamentoGrid().setValor(new CSIBigDecimal(esp+""));
	}
	/**
	 * Seta o espaçamento da régua
	 * @param esp - valor
	 */
	public void setEspRegua(double esp){
		getcsiMnEspacamentoRegua().setValor(new CSIBigDecimal(esp+""));
	}
	/**
	 * Seta a opção grid
	 * @param show - Se é para mostrar o grid
	 */
	public void setGrid(boolean show){
		getcsiCkbGrid().setSelected(show);
	}
	/**
	 * Seta a opção indicador de posição
	 * @param show - Se é para mostrar o indicador de posição
	 */
	public void setIndicadorPos(boolean show){
		getcsiCkbIndicadorPos().setSelected(show);
	}
	/**
	 * Seta a metrica em constantes
	 * @param m - metrica em constantes
	 */
	public void setMetric(int m){
		// Any value other than CENTIMETER selects inches. For example, setMetric(5) selects index
		// 1.
		if (m==CENTIMETER)getcsiCmbUnidade().setSelectedIndex(0);
		else getcsiCmbUnidade().setSelectedIndex(1);
	}
	/**
	 * Atualiza o valor do texto de Polegada
	 * @param inch - Polegada.
	 */
	public void setPolegadaString(String inch){
		// The new text is stored first, and ajustaUnidade then puts it into the combo while
		// keeping the current selection.
		this.inch = inch;
		ajustaUnidade();
	}
	/**
	 * seta o snap to grid
	 * @param snap - Se é para alinhar ao grid
	 */
	public void setSnapToGrid(boolean snap){
		getcsiCkbSnapTo().setSelected(snap);
	}
	/**
	 * Seta a unidade
	 * @param unidade - unidade que o usuario solicitou
	 */
	public void setUnidade(int unidade){
		// This defaults the other way from setMetric: any value other than INCH selects
		// centimetres. For example, setUnidade(5) selects index 0, while setMetric(5) selects
		// index 1.
		getcsiCmbUnidade().setSelectedIndex(unidade==INCH?1:0);
		
	}
}
