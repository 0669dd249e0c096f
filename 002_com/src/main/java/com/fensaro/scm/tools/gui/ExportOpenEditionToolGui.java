package com.fensaro.scm.tools.gui;

import com.fensaro.scm.VMConstants;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

/**
 * Dialogo de exportacao Open Edition.
 */
public class ExportOpenEditionToolGui extends JDialog implements ActionListener, javax.swing.event.CaretListener {
	private JButton ivjbtnCancel = null;
	private JButton ivjbtnExport = null;
	private JCheckBox ivjchkIncludeClass = null;
	private JCheckBox ivjchkIncludeJava = null;
	private JCheckBox ivjchkOverwriteFiles = null;
	private JCheckBox ivjchkUseSubfolders = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private boolean includeClass;
	private boolean includeJava;
	private boolean useSubfolders;
	private boolean overwriteFiles;
	/**
	 * Starts as true, so closing the window any other way than Export counts as a cancel.
	 */
	private boolean btnCancelPressed = true;

/**
 * ExportOpenEditionToolGui constructor comment.
 */
public ExportOpenEditionToolGui() {
	super();
	initialize();
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Dialog
 */
public ExportOpenEditionToolGui(java.awt.Dialog owner) {
	super(owner);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public ExportOpenEditionToolGui(java.awt.Dialog owner, String title) {
	super(owner, title);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public ExportOpenEditionToolGui(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public ExportOpenEditionToolGui(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Frame
 */
public ExportOpenEditionToolGui(java.awt.Frame owner) {
	super(owner);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public ExportOpenEditionToolGui(java.awt.Frame owner, String title) {
	super(owner, title);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public ExportOpenEditionToolGui(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * ExportOpenEditionToolGui constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public ExportOpenEditionToolGui(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Encaminha os eventos de accao para os respectivos handlers.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// One dialog listens to all sources, so each branch compares against the lazily built
	// component that was registered in initConnections().
	if (e.getSource() == getbtnExport()) 
		connEtoC1(e);
	if (e.getSource() == getbtnCancel()) 
		connEtoC2(e);
	if (e.getSource() == gettxtLabel()) 
		connEtoC3(e);
	// Toggling either file-type checkbox recomputes whether Export may be enabled. The subfolder
	// and overwrite boxes are not part of that check, so they are not wired.
	if (e.getSource() == getchkIncludeClass()) 
		connEtoC4(e);
	if (e.getSource() == getchkIncludeJava()) 
		connEtoC5(e);
}
/**
 * Cancela a exportacao e fecha o dialogo.
 */
public void btnCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	this.btnCancelPressed = true;
	dispose();
	return;
}
/**
 * Guarda as opcoes e os destinos da exportacao e fecha o dialogo.
 */
public void btnExport_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	// Enter in the label field reaches here even while Export is disabled, so the same readiness
	// check runs again and an invalid state leaves the dialog open.
	if(readyExport()) {
		includeClass = getchkIncludeClass().isSelected();
		includeJava = getchkIncludeJava().isSelected();
		useSubfolders = getchkUseSubfolders().isSelected();
		overwriteFiles = getchkOverwriteFiles().isSelected();
		// Example: with a selected path of /exp, a separator of / and a label of v1, basePath is
		// /exp/patch_v1. The label field is read through its field, which initialize() has already
		// filled in.
		String basePath = (new StringBuffer()).append(getcbxPath().getSelectedItem().toString().trim()).append(VMConstants.getDirSeparator()).append("patch_").append(ivjtxtLabel.getText().trim()).toString();
		// The .java and .class destinations are sibling folders under basePath, named by
		// VMConstants.
		dotJavaDestin = (new StringBuffer()).append(basePath).append(VMConstants.getDirSeparator()).append(VMConstants.getSourceFolderName()).toString(); 
		dotClassDestin = (new StringBuffer()).append(basePath).append(VMConstants.getDirSeparator()).append(VMConstants.getBinFolderName()).toString(); 
		// Only this path clears the cancel flag, so callers read the options and destinations only
		// when cancelPressed() is false.
		this.btnCancelPressed = false;
		dispose();
	}
	return;
}
/**
 * Verifica se a exportacao foi cancelada
 * @return boolean
 */
public boolean cancelPressed() {
	return btnCancelPressed;
}
/**
 * connEtoC1:  (btnExport.action. --> ExportOpenEditionToolGui.btnExport_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.btnExport_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (btnCancel.action. --> ExportOpenEditionToolGui.btnCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.btnCancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the btnCancel property value.
 * @return javax.swing.JButton
 */
private JButton getbtnCancel() {
	if(ivjbtnCancel == null) {
		try {
			ivjbtnCancel = new JButton();
			ivjbtnCancel.setName("btnCancel");
			ivjbtnCancel.setText("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnCancel;
}
/**
 * Return the btnExport property value.
 * @return javax.swing.JButton
 */
private JButton getbtnExport() {
	if(ivjbtnExport == null) {
		try {
			ivjbtnExport = new JButton();
			ivjbtnExport.setName("btnExport");
			ivjbtnExport.setText("Export");
			// Starts disabled. readyExport() turns it on once the label is non-blank and a file
			// type is ticked.
			ivjbtnExport.setEnabled(false);
			// Enter in the dialog triggers Export as the default button, but only while it is
			// enabled.
			getRootPane().setDefaultButton(ivjbtnExport);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtnExport;
}
private static void getBuilderData() {
}
/**
 * connEtoC3:  (txtLabel.action.actionPerformed(java.awt.event.ActionEvent) --> ExportOpenEditionToolGui.btnExport_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.btnExport_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (chkIncludeClass.action.actionPerformed(java.awt.event.ActionEvent) --> ExportOpenEditionToolGui.readyExport()Z)
 * @param arg1 java.awt.event.ActionEvent
 * @return boolean
 */
private boolean connEtoC4(java.awt.event.ActionEvent arg1) {
	boolean connEtoC4Result = false;
	try {
		connEtoC4Result = this.readyExport();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return connEtoC4Result;
}
/**
 * connEtoC5:  (chkIncludeJava.action.actionPerformed(java.awt.event.ActionEvent) --> ExportOpenEditionToolGui.readyExport()Z)
 * @param arg1 java.awt.event.ActionEvent
 * @return boolean
 */
private boolean connEtoC5(java.awt.event.ActionEvent arg1) {
	boolean connEtoC5Result = false;
	try {
		connEtoC5Result = this.readyExport();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return connEtoC5Result;
}
/**
 * connEtoC6:  (txtLabel.caret.caretUpdate(javax.swing.event.CaretEvent) --> ExportOpenEditionToolGui.txtLabel_CaretUpdate(Ljavax.swing.event.CaretEvent;)V)
 * @param arg1 javax.swing.event.CaretEvent
 */
private void connEtoC6(javax.swing.event.CaretEvent arg1) {
	try {
		this.txtLabel_CaretUpdate(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the chkIncludeClass property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getchkIncludeClass() {
	if(ivjchkIncludeClass == null) {
		try {
			ivjchkIncludeClass = new JCheckBox();
			ivjchkIncludeClass.setName("chkIncludeClass");
			ivjchkIncludeClass.setSelected(false);
			ivjchkIncludeClass.setText(".class");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkIncludeClass;
}
/**
 * Return the chkIncludeJava property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getchkIncludeJava() {
	if(ivjchkIncludeJava == null) {
		try {
			ivjchkIncludeJava = new JCheckBox();
			ivjchkIncludeJava.setName("chkIncludeJava");
			ivjchkIncludeJava.setText(".java");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkIncludeJava;
}
/**
 * Return the chkOverwriteFiles property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getchkOverwriteFiles() {
	if(ivjchkOverwriteFiles == null) {
		try {
			ivjchkOverwriteFiles = new JCheckBox();
			ivjchkOverwriteFiles.setName("chkOverwriteFiles");
			ivjchkOverwriteFiles.setSelected(true);
			ivjchkOverwriteFiles.setText("Overwrite files");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkOverwriteFiles;
}
/**
 * Return the chkUseSubfolders property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getchkUseSubfolders() {
	if(ivjchkUseSubfolders == null) {
		try {
			ivjchkUseSubfolders = new JCheckBox();
			ivjchkUseSubfolders.setName("chkUseSubfolders");
			ivjchkUseSubfolders.setSelected(true);
			ivjchkUseSubfolders.setText("Use subfolders");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkUseSubfolders;
}
/**
 * Verifica se o fonte deve exportar o classes
 * @return boolean
 */
public boolean getIncludeClass() {
	return includeClass;
}
/**
 * Verifica se o fonte deve exportar o source
 * @return boolean
 */
public boolean getIncludeJava() {
	return includeJava;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			// The field is assigned before the nested getJDialogContentPane() calls below, so
			// those calls return it rather than recursing.
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());
			// Grid layout: row 0 is Destin and the path, row 1 is the label, row 2 has .java,
			// .class, overwrite and subfolders in columns 1 to 4, and row 3 has Export and Cancel
			// in columns 4 and 5.
			java.awt.GridBagConstraints constraintschkIncludeClass = new java.awt.GridBagConstraints();
			constraintschkIncludeClass.gridx = 2; constraintschkIncludeClass.gridy = 2;
			constraintschkIncludeClass.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintschkIncludeClass.insets = new java.awt.Insets(6, 6, 6, 6);
			getJDialogContentPane().add(getchkIncludeClass(), constraintschkIncludeClass);

			java.awt.GridBagConstraints constraintschkIncludeJava = new java.awt.GridBagConstraints();
			constraintschkIncludeJava.gridx = 1; constraintschkIncludeJava.gridy = 2;
			constraintschkIncludeJava.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintschkIncludeJava.insets = new java.awt.Insets(6, 6, 6, 6);
			getJDialogContentPane().add(getchkIncludeJava(), constraintschkIncludeJava);

			java.awt.GridBagConstraints constraintschkUseSubfolders = new java.awt.GridBagConstraints();
			constraintschkUseSubfolders.gridx = 4; constraintschkUseSubfolders.gridy = 2;
			constraintschkUseSubfolders.gridwidth = 2;
			constraintschkUseSubfolders.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintschkUseSubfolders.insets = new java.awt.Insets(6, 6, 6, 6);
			getJDialogContentPane().add(getchkUseSubfolders(), constraintschkUseSubfolders);

			java.awt.GridBagConstraints constraintsbtnExport = new java.awt.GridBagConstraints();
			constraintsbtnExport.gridx = 4; constraintsbtnExport.gridy = 3;
			constraintsbtnExport.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsbtnExport.weightx = 1.0;
			constraintsbtnExport.insets = new java.awt.Insets(6, 6, 12, 6);
			getJDialogContentPane().add(getbtnExport(), constraintsbtnExport);

			java.awt.GridBagConstraints constraintsbtnCancel = new java.awt.GridBagConstraints();
			constraintsbtnCancel.gridx = 5; constraintsbtnCancel.gridy = 3;
			constraintsbtnCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsbtnCancel.weightx = 1.0;
			constraintsbtnCancel.insets = new java.awt.Insets(6, 6, 12, 12);
			getJDialogContentPane().add(getbtnCancel(), constraintsbtnCancel);

			java.awt.GridBagConstraints constraintschkOverwriteFiles = new java.awt.GridBagConstraints();
			constraintschkOverwriteFiles.gridx = 3; constraintschkOverwriteFiles.gridy = 2;
			constraintschkOverwriteFiles.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintschkOverwriteFiles.insets = new java.awt.Insets(6, 6, 6, 6);
			getJDialogContentPane().add(getchkOverwriteFiles(), constraintschkOverwriteFiles);

			java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
			constraintsJLabel2.gridx = 0; constraintsJLabel2.gridy = 0;
			constraintsJLabel2.insets = new java.awt.Insets(12, 12, 6, 6);
			getJDialogContentPane().add(getJLabel2(), constraintsJLabel2);

			java.awt.GridBagConstraints constraintscbxPath = new java.awt.GridBagConstraints();
			constraintscbxPath.gridx = 1; constraintscbxPath.gridy = 0;
			constraintscbxPath.gridwidth = 5;
			constraintscbxPath.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbxPath.weightx = 1.0;
			constraintscbxPath.insets = new java.awt.Insets(12, 6, 6, 12);
			getJDialogContentPane().add(getcbxPath(), constraintscbxPath);

			java.awt.GridBagConstraints constraintstxtLabel = new java.awt.GridBagConstraints();
			constraintstxtLabel.gridx = 1; constraintstxtLabel.gridy = 1;
			constraintstxtLabel.gridwidth = 5;
			constraintstxtLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtLabel.weightx = 1.0;
			constraintstxtLabel.insets = new java.awt.Insets(6, 6, 6, 12);
			getJDialogContentPane().add(gettxtLabel(), constraintstxtLabel);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 1;
			constraintsJLabel1.insets = new java.awt.Insets(6, 12, 6, 6);
			getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("label:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Verifica se o fonte deve persistir a resposta de ficheiros ja existentes
 * @return boolean
 */
public boolean getOverwriteFiles() {
	return overwriteFiles;
}
/**
 * Verifica se o fonte deve usar subfolders
 * @return boolean
 */
public boolean getUseSubfolders() {
	return useSubfolders;
}
/**
 * Ignora as excepcoes apanhadas.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getbtnExport().addActionListener(this);
	getbtnCancel().addActionListener(this);
	gettxtLabel().addActionListener(this);
	getchkIncludeClass().addActionListener(this);
	getchkIncludeJava().addActionListener(this);
	// Caret events fire on every edit of the label, so the Export button follows the text as it is
	// typed.
	gettxtLabel().addCaretListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("ExportOpenEditionToolGui");
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// The size is fixed before centring, because the position below is computed from
		// getWidth() and getHeight().
		setSize(504, 190);
		setModal(true);
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	setTitle("Export Open Edition");
	
	
	//Get the size of the screen
	Dimension tela =getToolkit().getScreenSize();
		
	//Determine the new location of the window
	int top  = (int) ( tela.getHeight() - this.getHeight()) / 2;
	int left = (int) ( tela.getWidth() - this.getWidth()) / 2;
		
	// Move the window
	(this).setLocation(left,top);
	this.toFront();	
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		ExportOpenEditionToolGui aExportOpenEditionToolGui = new ExportOpenEditionToolGui();
		aExportOpenEditionToolGui.setModal(true);
		aExportOpenEditionToolGui.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// When run standalone, closing the window ends the JVM.
				System.exit(0);
			};
		});
		aExportOpenEditionToolGui.show();
		java.awt.Insets insets = aExportOpenEditionToolGui.getInsets();
		aExportOpenEditionToolGui.setSize(aExportOpenEditionToolGui.getWidth() + insets.left + insets.right, aExportOpenEditionToolGui.getHeight() + insets.top + insets.bottom);
		aExportOpenEditionToolGui.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
	private String dotClassDestin = null;
	private String dotJavaDestin = null;
	
	private javax.swing.JComboBox ivjcbxPath = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JTextField ivjtxtLabel = null;
/**
 * Encaminha as alteracoes do cursor do txtLabel.
 */
public void caretUpdate(javax.swing.event.CaretEvent e) {
	if (e.getSource() == gettxtLabel()) 
		connEtoC6(e);
}
/**
 * Actualiza o estado do botao de exportacao.
 * @param caretEvent javax.swing.event.CaretEvent
 */
public void txtLabel_CaretUpdate(javax.swing.event.CaretEvent caretEvent) {
	readyExport();
}
/**
 * Return the cbxPath property value.
 * @return javax.swing.JComboBox
 */
private JComboBox getcbxPath() {
	if(ivjcbxPath == null) {
		try {
			ivjcbxPath = new JComboBox<String>();
			ivjcbxPath.setName("cbxPath");
			// Afterwards the only item is the export directory, it cannot be edited, and index 0
			// is selected, so getSelectedItem() has a value when Export runs.
			ivjcbxPath.setSelectedIndex(-1);
			ivjcbxPath.setEditable(false);
			ivjcbxPath.addItem(new String(VMConstants.getExportDir()));
			ivjcbxPath.setSelectedIndex(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbxPath;
}
/**
 * Devolve o destino dos ficheiros .class
 * @return java.lang.String
 */
public String getDotClassDestin() {
	return dotClassDestin;
}
/**
 * Devolve o destino dos ficheiros .java
 * @return java.lang.String
 */
public String getDotJavaDestin() {
	return dotJavaDestin;
}
/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel2() {
	if (ivjJLabel2 == null) {
		try {
			ivjJLabel2 = new javax.swing.JLabel();
			ivjJLabel2.setName("JLabel2");
			ivjJLabel2.setText("Destin:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel2;
}
/**
 * Return the txtLabel property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField gettxtLabel() {
	if(ivjtxtLabel == null) {
		try {
			ivjtxtLabel = new javax.swing.JTextField();
			ivjtxtLabel.setName("txtLabel");
			// Pre-filled with the patch prefix, so the label check in readyExport() can pass
			// without typing.
			ivjtxtLabel.setText(VMConstants.getPatchPrefix());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtLabel;
}
/**
 * Activa o botao de exportacao quando ha label e pelo menos um tipo de ficheiro seleccionado.
 */
private boolean readyExport() {
	
	// Export is ready only when the trimmed label is non-empty and at least one of .class or .java
	// is ticked. The button state is updated on every call, not only when the result is true.
	boolean ready = (( (gettxtLabel()).getText().trim()).length() > 0) &&
					( (getchkIncludeClass()).isSelected() ||
					(getchkIncludeJava()).isSelected());
	(getbtnExport()).setEnabled(ready);			
	return ready;
}
}
