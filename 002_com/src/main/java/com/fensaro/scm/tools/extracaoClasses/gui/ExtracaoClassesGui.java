/*
 * Builds a Swing frame that lists the libraries found by a VSS directory listing of
 * VMConstants.getSourceRoot(). The user ticks libraries and gives each a label and a release, and
 * the frame then validates the form and passes one GuiData per ticked library to
 * ExtracaoClasses.extracaoClasses. initialize must load the library names into three parallel
 * vectors (checkbox, label field and release field, same index per library) before the content
 * pane is built, because the scrollable middle panel reads those vectors during layout. Three
 * general checkboxes switch to shared values: a single label for all libraries, ticking every
 * library, and using the open-edition release name. A static counter of ticked libraries and a
 * static flag keep the "all libs" box and the per-library boxes in step, and validaTela relies on
 * that counter.
 */
package com.fensaro.scm.tools.extracaoClasses.gui;

import com.fensaro.scm.VMConstants;
import com.fensaro.scm.tools.extracaoClasses.ExtracaoClasses;
import com.fensaro.scm.vss.VSSBridge;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The frame is itself an ItemListener so the per-library checkboxes can update the tick count; the
 * inner IvjEventHandler handles the buttons and the three general checkboxes.
 */
public class ExtracaoClassesGui extends javax.swing.JFrame implements java.awt.event.ItemListener
{
	private JButton ivjjbCancel = null;
	private JButton ivjjbOK = null;
	private JCheckBox ivjJCheckBox1 = null;
	private JCheckBox ivjJCheckBox2 = null;
	private JCheckBox ivjJCheckBox3 = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjjlLabelGeral = null;
	private JPanel ivjjpInferior = null;
	private JPanel ivjjpMedio = null;
	private JPanel ivjjpMontagemDinamica = null;
	private JPanel ivjjpSuperior = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JTextField ivjjtfLabelGeral = null;
	/**
	 * Parallel vectors: element i of jcbLibs, jtfLabels and jtfReleases belongs to the same
	 * library, and every method that walks them uses the same index across all three.
	 */
	private Vector jcbLibs = null;
	private Vector jtfLabels = null;
	private Vector jtfReleases = null;
	/**
	 * Set just before the frame unticks the "all libs" box because one library was unticked, so
	 * jCheckBox2_ItemStateChanged knows not to untick every library; it is reset to false after
	 * each such event.
	 */
	private static boolean flag_CheckboxModificado = false;
	private JLabel lib = null;
	private JLabel label = null;
	private JLabel release = null;
	/**
	 * Gray marks the header or label whose input is currently disabled; black marks the active
	 * one.
	 */
	private static final Color defaultColor = new Color(110, 110, 110);

	/**
	 * Routes events by source to the connEtoC methods, and each source matches at most one branch.
	 * Per-library checkboxes are also registered here but match none of the three sources, so only
	 * the frame's own itemStateChanged acts on them.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {

		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == ExtracaoClassesGui.this.getjbCancel()) 
				connEtoC4(e);
			
			if (e.getSource() == ExtracaoClassesGui.this.getjbOK()) 
				connEtoC5(e);
			
			if (e.getSource() == ExtracaoClassesGui.this.getjbLimpar())
				connEtoC6(e);
		}

		public void itemStateChanged(java.awt.event.ItemEvent e)
		{
			if (e.getSource() == ExtracaoClassesGui.this.getJCheckBox2()) 
				connEtoC1(e);
			
			if (e.getSource() == ExtracaoClassesGui.this.getJCheckBox3()) 
				connEtoC2(e);
			
			if (e.getSource() == ExtracaoClassesGui.this.getJCheckBox1()) 
				connEtoC3(e);
		}
	}
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private boolean btnOKPressed = false;
	/**
	 * Filled by jbOK_ActionPerformed with one GuiData per ticked library; it stays null until OK
	 * passes validation, and getCompleteGuiData returns null before then.
	 */
	private Vector guiDataValues = null;
	/**
	* Flag que salva o número de checkBoxes marcados pelo usuário. Deve ser zerado sempre que a tela
	* for recarregada, as checkboxes desmarcadas, e afins.
	*/
	private static int numeroCheckBoxesMarcados = 0;

	/**
	 * Plain holder for one library's choice (library name, label and release), in the form
	 * ExtracaoClasses.extracaoClasses receives it inside a Vector.
	 */
	public static class GuiData
	{
		private String libName;
		private String label;	
		private String release;

		public GuiData(String libName, String label, String release)
		{
			this.libName = libName;
			this.label = label;
			this.release = release;
		}

		/**
		 * Joins the three fields with single spaces, so name "core", label "L1" and release "R2"
		 * give "core L1 R2"; a null field appears as "null".
		 */
		public String toString()
		{
			return new StringBuffer(String.valueOf(libName))
				.append(" ")
				.append(label)
				.append(" ")
				.append(release)
				.toString();
		}

		public GuiData()
		{

		}

		public void setLibName(String libName)
		{
			this.libName = libName;
		}

		public void setLabel(String label)
		{
			this.label = label;
		}

		public void setRelease(String release)
		{
			this.release = release;
		}

		public String getLibName()
		{
			return libName;
		}

		public String getLabel()
		{
			return label;
		}

		public String getRelease()
		{
			return release;
		}
	}

	/**
	 * All setup happens in initialize, including the VSS listing, so constructing the frame runs
	 * the directory query.
	 */
	public ExtracaoClassesGui()
	{
		initialize();
	}

	public ExtracaoClassesGui(String title)
	{

	}

	/**
	 * Each connEtoC method wraps one handler so any Throwable it raises is printed by
	 * handleException instead of propagating out of the listener.
	 */
	private void connEtoC1(ItemEvent event)
	{
		try
		{
			this.jCheckBox2_ItemStateChanged(event);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private JLabel ivjjlPatchName = null;
	private FlowLayout ivjjpInferiorFlowLayout = null;
	private JPanel ivjjpInferiorInterno = null;
	private JPanel ivjjpInformacaoPatch = null;
	private FlowLayout ivjjpInformacaoPatchFlowLayout = null;
	private JPanel ivjjpInformacaoPatchInterior = null;
	private JTextField ivjjtfPatchName = null;

	private void connEtoC2(java.awt.event.ItemEvent arg1)
	{
		try
		{
			this.jCheckBox3_ItemStateChanged(arg1);
		}
		catch (java.lang.Throwable ex)
		{
			handleException(ex);
		}
	}

	private JButton ivjjbLimpar = null;

	private void connEtoC3(java.awt.event.ItemEvent arg1)
	{
		try
		{
			this.jCheckBox1_ItemStateChanged(arg1);
		}
		catch (java.lang.Throwable ex)
		{
			handleException(ex);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.jbCancel_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ex)
		{
			handleException(ex);
		}
	}

	private void connEtoC5(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.jbOK_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ex)
		{
			handleException(ex);
		}			
	}

	private static void getBuilderData()
	{
	}

	/**
	 * Each getter creates its component on the first call and caches it in the field; later calls
	 * return the same instance, which lets the layout code call getters repeatedly.
	 */
	private JButton getjbCancel()
	{
		if (ivjjbCancel == null)
		{
			try
			{
				ivjjbCancel = new JButton();
				ivjjbCancel.setName("jbCancel");
				ivjjbCancel.setText("Cancelar");
				ivjjbCancel.setActionCommand("jbCancel");
				ivjjbCancel.setHorizontalAlignment(SwingConstants.CENTER);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjbCancel;
	} 

	private JButton getjbOK()
	{
		if (ivjjbOK == null)
		{
			try
			{
				ivjjbOK = new JButton();
				ivjjbOK.setName("jbOK");
				ivjjbOK.setText("OK");
				ivjjbOK.setComponentOrientation(ComponentOrientation.UNKNOWN);
				ivjjbOK.setMaximumSize(new java.awt.Dimension(85, 25));
				ivjjbOK.setActionCommand("jbOK");
				ivjjbOK.setPreferredSize(new java.awt.Dimension(85, 25));
				ivjjbOK.setMinimumSize(new java.awt.Dimension(85, 25));
				ivjjbOK.setHorizontalAlignment(SwingConstants.CENTER);

				//Fazendo o botão OK como a opção default da tela
				this.getRootPane().setDefaultButton(ivjjbOK);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjbOK;
	} 

	private JCheckBox getJCheckBox1()
	{
		if (ivjJCheckBox1 == null)
		{
			try
			{
				ivjJCheckBox1 = new JCheckBox();
				ivjJCheckBox1.setName("JCheckBox1");
				ivjJCheckBox1.setText("Utilizar label único");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJCheckBox1;
	}

	private JCheckBox getJCheckBox2()
	{
		if (ivjJCheckBox2 == null)
		{
			try
			{
				ivjJCheckBox2 = new JCheckBox();
				ivjJCheckBox2.setName("JCheckBox2");
				ivjJCheckBox2.setText("Pesquisar todas as libs");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJCheckBox2;
	} 

	private JCheckBox getJCheckBox3()
	{
		if (ivjJCheckBox3 == null)
		{
			try
			{
				ivjJCheckBox3 = new JCheckBox();
				ivjJCheckBox3.setName("JCheckBox3");
				ivjJCheckBox3.setText("Pesquisar em \"edição aberta\"");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJCheckBox3;
	} 

	private JPanel getJFrameContentPane()
	{
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsjpSuperior = new java.awt.GridBagConstraints();
				constraintsjpSuperior.gridx = 0;
				constraintsjpSuperior.gridy = 1;
				constraintsjpSuperior.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjpSuperior.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsjpSuperior.weightx = 1.0;
				constraintsjpSuperior.weighty = 0.3;
				constraintsjpSuperior.insets = new Insets(0, 12, 0, 12);
				// The field is assigned above, so this nested getJFrameContentPane call returns
				// the panel under construction instead of re-entering the build. The rows are
				// patch name at gridy 0, general options at 1, library list at 2 and buttons at 3.
				getJFrameContentPane().add(getjpSuperior(), constraintsjpSuperior);
				
				java.awt.GridBagConstraints constraintsjpMedio = new java.awt.GridBagConstraints();
				constraintsjpMedio.gridx = 0;  
				constraintsjpMedio.gridy = 2;
				constraintsjpMedio.fill = java.awt.GridBagConstraints.BOTH;
				constraintsjpMedio.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsjpMedio.weightx = 1.0;
				// Weight 3.5 against 0.3, 0.15 and 0.1 gives the library list most of any spare
				// vertical space.
				constraintsjpMedio.weighty = 3.5;
				constraintsjpMedio.ipady = 20;
				constraintsjpMedio.insets = new java.awt.Insets(5, 12, 4, 12);
				getJFrameContentPane().add(getjpMedio(), constraintsjpMedio);
				
				java.awt.GridBagConstraints constraintsjpInferior = new java.awt.GridBagConstraints();
				constraintsjpInferior.gridx = 0;
				constraintsjpInferior.gridy = 3;
				constraintsjpInferior.fill = java.awt.GridBagConstraints.BOTH;
				constraintsjpInferior.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsjpInferior.weightx = 1.0;
				constraintsjpInferior.weighty = 0.15;
				constraintsjpInferior.insets = new Insets(10, 12, 0, 12);
				getJFrameContentPane().add(getjpInferior(), constraintsjpInferior);

				java.awt.GridBagConstraints constraintsjpInformacaoPatch = new java.awt.GridBagConstraints();
				constraintsjpInformacaoPatch.gridx = 0;
				constraintsjpInformacaoPatch.gridy = 0;
				constraintsjpInformacaoPatch.fill = java.awt.GridBagConstraints.BOTH;
				
				constraintsjpInformacaoPatch.weightx = 1.0;
				constraintsjpInformacaoPatch.weighty = 0.1;
				constraintsjpInformacaoPatch.insets = new java.awt.Insets(15, 12, 0, 12);
				getJFrameContentPane().add(getjpInformacaoPatch(), constraintsjpInformacaoPatch);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	} 

	private JLabel getjlLabelGeral()
	{
		if (ivjjlLabelGeral == null)
		{
			try
			{
				ivjjlLabelGeral = new JLabel();
				ivjjlLabelGeral.setName("jlLabelGeral");
				ivjjlLabelGeral.setText("Label:");
				ivjjlLabelGeral.setForeground(new java.awt.Color(0, 0, 0));
				// This gray replaces the black set just above, matching the label field, which
				// starts disabled until "Utilizar label único" is ticked.
				ivjjlLabelGeral.setForeground(defaultColor);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjlLabelGeral;
	}

	private JPanel getjpInferior()
	{
		if (ivjjpInferior == null)
		{
			try
			{
				ivjjpInferior = new JPanel();
				ivjjpInferior.setName("jpInferior");
				ivjjpInferior.setLayout(getjpInferiorFlowLayout());
				// The inner panel's name is passed as the constraint; a FlowLayout does not use it
				// and places the inner panel on the right.
				getjpInferior().add(getjpInferiorInterno(), getjpInferiorInterno().getName());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjpInferior;
	} 

	private JPanel getjpMedio()
	{
		if (ivjjpMedio == null)
		{
			try
			{
				ivjjpMedio = new JPanel();
				ivjjpMedio.setName("jpMedio");
				ivjjpMedio.setToolTipText("");
				ivjjpMedio.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0; 
				constraintsJScrollPane1.gridy = 0;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				getjpMedio().add(getJScrollPane1(), constraintsJScrollPane1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjpMedio;
	}

	private JPanel getjpMontagemDinamica()
	{
		if (ivjjpMontagemDinamica == null)
		{
			try
			{
				ivjjpMontagemDinamica = new JPanel();
				ivjjpMontagemDinamica.setName("jpMontagemDinamica");
				ivjjpMontagemDinamica.setLayout(new java.awt.GridBagLayout());
				ivjjpMontagemDinamica.setLocation(0, 0);
				// Relies on jcbLibs, jtfLabels and jtfReleases already being filled by
				// inicializaVectors; ivjjpMontagemDinamica is assigned above, so the fill method
				// can add to it directly.
				inicializaPanelMontagemDinamica();
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjpMontagemDinamica;
	} 

	private JPanel getjpSuperior()
	{
		if (ivjjpSuperior == null)
		{
			try
			{
				ivjjpSuperior = new JPanel();
				ivjjpSuperior.setName("jpSuperior");
				ivjjpSuperior.setToolTipText("");
				ivjjpSuperior.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJCheckBox1 = new java.awt.GridBagConstraints();
				constraintsJCheckBox1.gridx = 0; 
				constraintsJCheckBox1.gridy = 0;
				constraintsJCheckBox1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJCheckBox1.insets = new java.awt.Insets(4, 4, 4, 4);
				getjpSuperior().add(getJCheckBox1(), constraintsJCheckBox1);
				
				java.awt.GridBagConstraints constraintsJCheckBox2 = new java.awt.GridBagConstraints();
				constraintsJCheckBox2.gridx = 0;
				constraintsJCheckBox2.gridy = 1;
				constraintsJCheckBox2.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJCheckBox2.insets = new java.awt.Insets(4, 4, 4, 4);
				getjpSuperior().add(getJCheckBox2(), constraintsJCheckBox2);
				
				java.awt.GridBagConstraints constraintsJCheckBox3 = new java.awt.GridBagConstraints();
				constraintsJCheckBox3.gridx = 0; 
				constraintsJCheckBox3.gridy = 2;
				constraintsJCheckBox3.anchor = java.awt.GridBagConstraints.WEST;
				constraintsJCheckBox3.insets = new java.awt.Insets(4, 4, 4, 4);
				getjpSuperior().add(getJCheckBox3(), constraintsJCheckBox3);
				
				java.awt.GridBagConstraints constraintsjlLabelGeral = new java.awt.GridBagConstraints();
				constraintsjlLabelGeral.gridx = 1;
				constraintsjlLabelGeral.gridy = 0;
				constraintsjlLabelGeral.anchor = java.awt.GridBagConstraints.EAST;
				constraintsjlLabelGeral.insets = new java.awt.Insets(4, 100, 4, 4);
				getjpSuperior().add(getjlLabelGeral(), constraintsjlLabelGeral);
				
				java.awt.GridBagConstraints constraintsjtfLabelGeral = new java.awt.GridBagConstraints();
				constraintsjtfLabelGeral.gridx = 2;
				constraintsjtfLabelGeral.gridy = 0;
				constraintsjtfLabelGeral.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjtfLabelGeral.anchor = java.awt.GridBagConstraints.WEST;
				constraintsjtfLabelGeral.weightx = 1.0;
				constraintsjtfLabelGeral.insets = new java.awt.Insets(4, 4, 4, 10);
				getjpSuperior().add(getjtfLabelGeral(), constraintsjtfLabelGeral);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjpSuperior;
	} 

	private JScrollPane getJScrollPane1()
	{
		if (ivjJScrollPane1 == null)
		{
			try
			{
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				getJScrollPane1().setViewportView(getjpMontagemDinamica());
				// Moves the list 100 pixels per scroll-arrow step.
				ivjJScrollPane1.getVerticalScrollBar().setUnitIncrement(100);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	} 

	private JTextField getjtfLabelGeral()
	{
		if (ivjjtfLabelGeral == null)
		{
			try
			{
				ivjjtfLabelGeral = new JTextField();
				ivjjtfLabelGeral.setName("jtfLabelGeral");
				// Starts disabled; jCheckBox1_ItemStateChanged enables it only while the
				// single-label box is ticked.
				ivjjtfLabelGeral.setEnabled(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjtfLabelGeral;
	} 

	private Iterator getVSSLibNames()
	{
		// setInteration(false) is applied to the bridge before the listing is requested.
		VSSBridge.setInteration(false);
		String[] linhas = VSSBridge.dir(VMConstants.getSourceRoot());

		// The loop skips element 0, stops at the end of the array or at the first empty line, and
		// drops the first character of each line; for example {header, "xcore", "xutil", "",
		// "xold"} yields "core" and "util" only.
		Vector vector = new Vector();

		//Start at 1, not 0, to skip the first line of the listing
		for(int i = 1; i < linhas.length && !linhas[i].equals(""); i++)
		{
			//Removing the first char of the line
			String linha = linhas[i].substring(1);
			vector.add(linha);
		}

		return vector.iterator();
	}

	/**
	 * Prints the stack trace to standard output and returns, so the GUI keeps running after a
	 * failed build step or handler.
	 */
	private void handleException(Throwable exception)
	{
		exception.printStackTrace(System.out);
	}

	/**
	 * Lays out a header row (LIB, LABEL, RELEASE) at gridy 0, then one row per library with the
	 * checkbox, label field and release field at gridx 0, 1 and 2; three libraries, for example,
	 * occupy rows 1 to 3.
	 */
	private void inicializaPanelMontagemDinamica() 
	{
		int linhas = jcbLibs.size();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.insets = new java.awt.Insets(4, 4, 0, 4);
		gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
		
		// The header labels are kept in fields so the mode handlers can later switch their colors.
		lib = new JLabel("LIB");
		lib.setForeground(new java.awt.Color(0, 0, 0));
		ivjjpMontagemDinamica.add(lib, gbc);
		gbc.gridx++;
		
		label = new JLabel("LABEL");
		label.setForeground(new java.awt.Color(0, 0, 0));
		ivjjpMontagemDinamica.add(label, gbc);
		gbc.gridx++;

		release = new JLabel("RELEASE");
		release.setForeground(new java.awt.Color(0, 0, 0));
		ivjjpMontagemDinamica.add(release, gbc);
	
		for (int i = 0; i < linhas; i++)
		{
			gbc.gridy++;
			gbc.gridx = 0;
			
			JCheckBox check = ((JCheckBox) jcbLibs.elementAt(i));
			// Registers the frame as a listener so ticking or unticking this library updates
			// numeroCheckBoxesMarcados and the "all libs" box.
			check.addItemListener(this);
			ivjjpMontagemDinamica.add(check, gbc);
			gbc.gridx++;
			ivjjpMontagemDinamica.add(((JTextField) jtfLabels.elementAt(i)), gbc);
			gbc.gridx++;
			ivjjpMontagemDinamica.add(((JTextField) jtfReleases.elementAt(i)), gbc);
		}
	} 

	/**
	 * Creates one checkbox labelled with the library name and two 10-column text fields per name,
	 * appending each to its vector so index i matches across all three.
	 */
	private void inicializaVectors(Iterator iterator) 
	{
		JCheckBox jcb;
		JTextField jtf1;
		JTextField jtf2;
		
		jcbLibs = new Vector();
		jtfLabels = new Vector();
		jtfReleases = new Vector();

		while (iterator.hasNext()) 
		{
			String lib = (String) iterator.next();
			
			jcb = new JCheckBox(lib);
			jcb.addItemListener(ivjEventHandler);
			jcbLibs.add(jcb);
			
			jtf1 = new JTextField(10);
			jtfLabels.add(jtf1);
			
			jtf2 = new JTextField(10);
			jtfReleases.add(jtf2);
			
			// Removes each name from the source as it is read, leaving the Vector built by
			// getVSSLibNames empty afterwards.
			iterator.remove();
		}
	}

	/**
	 * Must run after the components exist; each getter here returns the cached instance that is
	 * already in the layout.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getJCheckBox2().addItemListener(ivjEventHandler);
		this.getJCheckBox3().addItemListener(ivjEventHandler);
		this.getJCheckBox1().addItemListener(ivjEventHandler);
		this.getjbCancel().addActionListener(ivjEventHandler);
		this.getjbOK().addActionListener(ivjEventHandler);
		this.getjbLimpar().addActionListener(ivjEventHandler);

	}

	private void initialize()
	{
		try
		{
			// The vectors must be filled before getJFrameContentPane below, because building the
			// middle panel reads them.
			Iterator iterator = getVSSLibNames();
			inicializaVectors(iterator);
				
			setResizable(false);
			setName("FilteredReleaseImportGui");
			// Closing the window only disposes it; jbCancel_ActionPerformed is the path that ends
			// the JVM.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(555, 506);
			setTitle("Geração de Patch - Extração de classes do VSS");
			setContentPane(getJFrameContentPane());
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		// Applied after the try block, to the top panel built by getJFrameContentPane.
		ivjjpSuperior.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "GERAL", TitledBorder.LEFT, TitledBorder.TOP));

		Dimension tela = getToolkit().getScreenSize();
		// Centers the frame: on a 1024x768 screen the 555x506 frame gives top (768-506)/2 = 131
		// and left (1024-555)/2 = 234, with integer division truncating the odd difference.
		int top = (int) (tela.getHeight() - getHeight()) / 2;
		int left = (int) (tela.getWidth() - getWidth()) / 2;
		this.setLocation(left, top);
	}

	public void jbCancel_ActionPerformed(ActionEvent actionEvent)
	{
		// System.exit(0) ends the whole JVM, not just this frame.
		this.dispose();
		System.exit(0);
	} 

	/**
	 * Acts only when validaTela accepts the form; it then collects the values, runs the extraction
	 * synchronously and shows its text result.
	 */
	public void jbOK_ActionPerformed(ActionEvent actionEvent)
	{
		String label = "";
		if (validaTela())
		{		
			JOptionPane.showMessageDialog(null, "Esta execução levará alguns minutos...", "Iniciando execução", JOptionPane.INFORMATION_MESSAGE);

			boolean checkBoxLabelUnicoSelecionado = ivjJCheckBox1.isSelected();
			boolean checkBoxEdicaoAbertaSelecionado = ivjJCheckBox3.isSelected();
			label = ivjjtfLabelGeral.getText().trim();
			// The patch name is stored in VMConstants through setBuildValue before the extraction
			// is called.
			String patchName = ivjjtfPatchName.getText().trim();
			
			//Setando a constante estatica que tera o nome do patch - patchName
			VMConstants.setBuildValue(patchName);

			// A fresh Vector is created on each run, so a second OK press replaces the earlier
			// list rather than extending it.
			guiDataValues = new Vector();
			
			int tamanhoVector = jcbLibs.size();
			for (int i = 0; i < tamanhoVector; i++)
			{
				if (((JCheckBox) jcbLibs.elementAt(i)).isSelected())
				{
					// Only ticked libraries produce an entry, in the same order as the checkboxes.
					GuiData lg = createObjectGuiData(i, label, checkBoxEdicaoAbertaSelecionado, checkBoxLabelUnicoSelecionado);
				
					guiDataValues.add(lg);
					
					lg.toString();
				}
			}

			ExtracaoClasses extracaoClasses = new ExtracaoClasses();

			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// The frame stays disabled with a wait cursor while extracaoClasses runs; both are
			// restored after the result dialog is closed.
			this.setEnabled(false);

			Iterator iterator = guiDataValues.iterator();			
			while (iterator.hasNext()){				
				GuiData data = (GuiData)iterator.next();
			}

			// Receives the whole list of GuiData and returns a text summary that is shown to the
			// user unchanged.
			StringBuffer informationGettedClasses = ExtracaoClasses.extracaoClasses(guiDataValues);

			JOptionPane.showMessageDialog(null, informationGettedClasses.toString(), "Sucesso", JOptionPane.INFORMATION_MESSAGE);

			this.setEnabled(true);

			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			// After a run the cancel button reads "Fechar"; pressing it still disposes the frame
			// and exits.
			ivjjbCancel.setText("Fechar");
			
			System.out.println("OK");

			// Clears the initialized state in VMConstants once the run is done.
			VMConstants.setIsInitialized(false);
		}//END if validation
	} 

	/**
	 * Ticking "Utilizar label único" enables the shared label field and disables every per-library
	 * label field, and unticking reverses this; black moves to whichever label header is active
	 * and the other turns gray.
	 */
	public void jCheckBox1_ItemStateChanged(ItemEvent itemEvent)
	{
		JTextField jl;
		if (itemEvent.getStateChange() == ItemEvent.SELECTED)
		{
			ivjjtfLabelGeral.setEnabled(true);
			Iterator iterator = jtfLabels.iterator();
			while (iterator.hasNext())
			{
				jl = (JTextField) iterator.next();
				jl.setEnabled(false);
			}

			ivjjlLabelGeral.setForeground(new java.awt.Color(0, 0, 0));
			label.setForeground(defaultColor);
		}
	
		if (itemEvent.getStateChange() == ItemEvent.DESELECTED)
		{
			ivjjtfLabelGeral.setEnabled(false);
			Iterator iterator = jtfLabels.iterator();
			while (iterator.hasNext())
			{
				jl = (JTextField) iterator.next();
				jl.setEnabled(true);
			}

			ivjjlLabelGeral.setForeground(defaultColor);
			label.setForeground(new java.awt.Color(0, 0, 0));
		}
	} 

	/**
	 * Ticking "all libs" ticks every library not yet ticked, and each of those ticks fires the
	 * frame's itemStateChanged and raises the count. Unticking clears every library unless
	 * flag_CheckboxModificado shows that the frame unticked this box because one library was
	 * unticked.
	 */
	public void jCheckBox2_ItemStateChanged(ItemEvent itemEvent)
	{
		JCheckBox jcb;
		if (itemEvent.getStateChange() == ItemEvent.SELECTED)
		{
			Iterator iterator = jcbLibs.iterator();
			while (iterator.hasNext())
			{
				jcb = (JCheckBox) iterator.next();
				if (!jcb.isSelected()) jcb.setSelected(true);
			}

			flag_CheckboxModificado = false;
		}

		if (itemEvent.getStateChange() == ItemEvent.DESELECTED)
		{
			// For example, with five libraries all ticked, unticking one drops the count to 4,
			// sets the flag and unticks this box; this branch then sees the flag and leaves the
			// other four ticked.
			if (!flag_CheckboxModificado)
			{
				Iterator iterator = jcbLibs.iterator();
				while (iterator.hasNext())
				{
					jcb = (JCheckBox) iterator.next();
					if (jcb.isSelected()) 
					{
						jcb.setSelected(false);
					}
				}
			}

			flag_CheckboxModificado = false;
		}
	} 

	/**
	 * Ticking the open-edition box disables every release field and grays the RELEASE header;
	 * createObjectGuiData then uses VMConstants.getVMOpenEditionName() as the release for each
	 * library.
	 */
	public void jCheckBox3_ItemStateChanged(ItemEvent itemEvent)
	{
		JTextField jtf;
		if (itemEvent.getStateChange() == ItemEvent.SELECTED)
		{
			Iterator iterator = jtfReleases.iterator();
			while (iterator.hasNext())
			{
				jtf = (JTextField) iterator.next();
				jtf.setEnabled(false);
			}

			release.setForeground(defaultColor);
		}

		if (itemEvent.getStateChange() == ItemEvent.DESELECTED)
		{
			Iterator iterator = jtfReleases.iterator();
			while (iterator.hasNext())
			{
				jtf = (JTextField) iterator.next();
				jtf.setEnabled(true);
			}

			release.setForeground(new java.awt.Color(0, 0, 0));
		}
	} 

	public static void main(String[] args)
	{
		// Constructing the frame loads the library list and builds the whole window before it is
		// shown.
		ExtracaoClassesGui l = new ExtracaoClassesGui();
		l.show();
	} 

	/**
	 * Returns the list built by the last accepted OK press, or null before the first one.
	 */
	public Vector getCompleteGuiData()
	{
		return guiDataValues;
	}

	/**
	 * Requires the frame to be initialized, because it uses the cached cancel button directly.
	 */
	public void setBtnCancelText(String text)
	{
		ivjjbCancel.setText(text);	
	}
	
	private JLabel getjlPatchName() {
		if (ivjjlPatchName == null) {
			try {
				ivjjlPatchName = new JLabel();
				ivjjlPatchName.setName("jlPatchName");
				ivjjlPatchName.setText("Nome do patch:");
				ivjjlPatchName.setForeground(new java.awt.Color(0,0,0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjlPatchName;
	}

	/**
	 * Return the jpInferiorFlowLayout property value.
	 * @return FlowLayout
	 */
	private FlowLayout getjpInferiorFlowLayout() {
		// Builds a new right-aligned FlowLayout with no gaps on every call; getjpInferior calls it
		// once.
		FlowLayout ivjjpInferiorFlowLayout = null;
		try {
			ivjjpInferiorFlowLayout = new FlowLayout();
			ivjjpInferiorFlowLayout.setAlignment(FlowLayout.RIGHT);
			ivjjpInferiorFlowLayout.setVgap(0);
			ivjjpInferiorFlowLayout.setHgap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjjpInferiorFlowLayout;
	}

	/**
	 * Return the jpInferiorInterno property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getjpInferiorInterno() {
		if (ivjjpInferiorInterno == null) {
			try {
				ivjjpInferiorInterno = new JPanel();
				ivjjpInferiorInterno.setName("jpInferiorInterno");
				ivjjpInferiorInterno.setLayout(new java.awt.GridBagLayout());
				
				// The buttons sit left to right as OK (gridx 0), Limpar (gridx 1) and Cancelar
				// (gridx 2), with a 10-pixel gap before each of the last two.
				java.awt.GridBagConstraints constraintsjbOK = new java.awt.GridBagConstraints();
				constraintsjbOK.gridx = 0;
				constraintsjbOK.gridy = 0;
				getjpInferiorInterno().add(getjbOK(), constraintsjbOK);
				
				java.awt.GridBagConstraints constraintsjbCancel = new java.awt.GridBagConstraints();
				constraintsjbCancel.gridx = 2;
				constraintsjbCancel.gridy = 0;
				constraintsjbCancel.insets = new java.awt.Insets(0, 10, 0, 0);
				getjpInferiorInterno().add(getjbCancel(), constraintsjbCancel);
				
				java.awt.GridBagConstraints constraintsjbLimpar = new java.awt.GridBagConstraints();
				constraintsjbLimpar.gridx = 1; 
				constraintsjbLimpar.gridy = 0;
				constraintsjbLimpar.insets = new java.awt.Insets(0, 10, 0, 0);
				getjpInferiorInterno().add(getjbLimpar(), constraintsjbLimpar);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjpInferiorInterno;
	}

	/**
	 * Return the jpInformacaoPatch property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getjpInformacaoPatch() {
		if (ivjjpInformacaoPatch == null) {
			try {
				ivjjpInformacaoPatch = new JPanel();
				ivjjpInformacaoPatch.setName("jpInformacaoPatch");
				ivjjpInformacaoPatch.setLayout(getjpInformacaoPatchFlowLayout());
				getjpInformacaoPatch().add(getjpInformacaoPatchInterior(), getjpInformacaoPatchInterior().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjpInformacaoPatch;
	}

	/**
	 * Return the jpInformacaoPatchFlowLayout property value.
	 * @return FlowLayout
	 */
	private FlowLayout getjpInformacaoPatchFlowLayout() {
		// Builds a new left-aligned FlowLayout on every call; getjpInformacaoPatch uses it once.
		FlowLayout ivjjpInformacaoPatchFlowLayout = null;
		try {
			ivjjpInformacaoPatchFlowLayout = new FlowLayout();
			ivjjpInformacaoPatchFlowLayout.setAlignment(FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjjpInformacaoPatchFlowLayout;
	}

	/**
	 * Return the jpInformacaoPatchInterior property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getjpInformacaoPatchInterior() {
		if (ivjjpInformacaoPatchInterior == null) {
			try {
				ivjjpInformacaoPatchInterior = new JPanel();
				ivjjpInformacaoPatchInterior.setName("jpInformacaoPatchInterior");
				
				ivjjpInformacaoPatchInterior.setLayout(new java.awt.GridBagLayout());
				
				java.awt.GridBagConstraints constraintsjlPatchName = new java.awt.GridBagConstraints();
				constraintsjlPatchName.gridx = 1; 
				constraintsjlPatchName.gridy = 1;
				constraintsjlPatchName.ipady = 6;
				getjpInformacaoPatchInterior().add(getjlPatchName(), constraintsjlPatchName);
				
				java.awt.GridBagConstraints constraintsjtfPatchName = new java.awt.GridBagConstraints();
				constraintsjtfPatchName.gridx = 2;
				constraintsjtfPatchName.gridy = 1;
				constraintsjtfPatchName.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjtfPatchName.weightx = 1.0;
				// ipadx 84 adds 84 pixels to the field's minimum width, beyond its empty-text
				// size.
				constraintsjtfPatchName.ipadx = 84;
				constraintsjtfPatchName.insets = new java.awt.Insets(0, 6, 0, 0);
				getjpInformacaoPatchInterior().add(getjtfPatchName(), constraintsjtfPatchName);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjpInformacaoPatchInterior;
	}

	/**
	 * Return the jtfPatchName property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getjtfPatchName() {
		if (ivjjtfPatchName == null) {
			try {
				ivjjtfPatchName = new JTextField();
				ivjjtfPatchName.setName("jtfPatchName");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjtfPatchName;
	}

	//Listener dos clicks dos checkboxes. Ele só afeta o checkBox Geral
	//em virtude das libs estarem selecionadas ou deselecionadas.
	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		// The frame is registered only on the per-library checkboxes, so this method counts their
		// ticks and keeps the "all libs" box in step.
		if (e.getSource() instanceof JCheckBox)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				// Each untick lowers the count; if "all libs" was ticked, the flag is set before
				// unticking it so its handler leaves the remaining libraries alone.
				numeroCheckBoxesMarcados--;
				if (ivjJCheckBox2.isSelected())
				{
					flag_CheckboxModificado = true;
					ivjJCheckBox2.setSelected(false);
				}
			}

			if (e.getStateChange() == ItemEvent.SELECTED)
			{
				numeroCheckBoxesMarcados++;
				// Once every library has been ticked one by one, the "all libs" box is ticked too;
				// its handler then finds nothing left to tick.
				if (numeroCheckBoxesMarcados == jcbLibs.size())
				{
					ivjJCheckBox2.setSelected(true);
				}
			}
		}
	}

	//Método que valida a tela, antes de criar a janela de confirmação
	//de execução
	private boolean validaTela()
	{
		String title = "Erro na validação da tela";
		
		// The checks run in this order, and the first failure shows an error dialog and returns
		// false: no library ticked, empty shared label while single label is on, empty patch name,
		// then for each ticked library an empty label or release.
		if (numeroCheckBoxesMarcados == 0)
		{
			JOptionPane.showMessageDialog(null, "Nenhuma lib foi selecionada!", title, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		//Caso o checkbox "utilizar label único" do painel "GERAL" estiver marcado, 
		//então o label deverá ser especificado.
		if (ivjJCheckBox1.isSelected())
		{
			if (ivjjtfLabelGeral.getText().trim().equals(""))
			{
				JOptionPane.showMessageDialog(null, "Digite o label único!", title, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		if (ivjjtfPatchName.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(null, "Digite o nome do patch!", title, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		boolean checkBoxLabelUnicoSelecionado = ivjJCheckBox1.isSelected();
		boolean checkBoxEdicaoAbertaSelecionado = ivjJCheckBox3.isSelected();		

		// A blank per-library label is accepted only while the shared label is in use, and a blank
		// release only while the open-edition box is ticked; with neither box ticked, a library
		// with label "L1" and an empty release is rejected.
		for (int i = 0; i < jcbLibs.size(); i++)
		{
			if (((JCheckBox) jcbLibs.elementAt(i)).isSelected())
			{
				if (((JTextField) jtfLabels.elementAt(i)).getText().trim().equals(""))
				{
					if (!checkBoxLabelUnicoSelecionado)
					{
						String mensagemErro = new StringBuffer("O label da lib ")
							.append(((JCheckBox) jcbLibs.elementAt(i)).getText())
							.append(" não foi especificado!")
							.toString();

						JOptionPane.showMessageDialog(null, mensagemErro, title, JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}

				if (((JTextField) jtfReleases.elementAt(i)).getText().trim().equals(""))
				{	
					if (!checkBoxEdicaoAbertaSelecionado)
					{

						String mensagemErro = new StringBuffer("O release da lib ")
							.append(((JCheckBox) jcbLibs.elementAt(i)).getText())
							.append(" não foi especificado!")
							.toString();

						JOptionPane.showMessageDialog(null, mensagemErro, title, JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * Wraps the Limpar handler the same way as the other connEtoC methods.
	 */
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.jbLimpar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ex) {
			handleException(ex);
		}
	}
	/**
	 * Return the jbLimpar property value.
	 * @return javax.swing.JButton
	 */
	private JButton getjbLimpar() {
		// Sized like the OK button, fixed at 85x25.
		if (ivjjbLimpar == null) {
			try {
				ivjjbLimpar = new JButton();
				ivjjbLimpar.setName("jbLimpar");
				ivjjbLimpar.setText("Limpar");
				ivjjbLimpar.setComponentOrientation(ComponentOrientation.UNKNOWN);
				ivjjbLimpar.setMaximumSize(new java.awt.Dimension(85, 25));
				ivjjbLimpar.setActionCommand("jbLimpar");
				ivjjbLimpar.setPreferredSize(new java.awt.Dimension(85, 25));
				ivjjbLimpar.setMinimumSize(new java.awt.Dimension(85, 25));
				ivjjbLimpar.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjbLimpar;
	}

	public void jbLimpar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
					
		// Unticking the three general boxes fires their handlers, which re-enable the per-library
		// fields and reset the header colors; the loop below then clears each library's checkbox
		// and text fields.
		ivjJCheckBox1.setSelected(false);
		ivjJCheckBox2.setSelected(false);
		ivjJCheckBox3.setSelected(false);
		
		ivjjtfLabelGeral.setText("");
		flag_CheckboxModificado = false;
		ivjjtfPatchName.setText("");
		
		//Iterates over the vectors
		int tamanhoVectors = jcbLibs.size();
		
		for (int i = 0; i < tamanhoVectors; i++)
		{
			((JCheckBox) jcbLibs.elementAt(i)).setSelected(false);
			((JTextField) jtfLabels.elementAt(i)).setText("");
			((JTextField) jtfReleases.elementAt(i)).setText("");
		}
		
		// Set explicitly so the count is zero whatever unticks fired above.
		numeroCheckBoxesMarcados = 0;
		return;
	}
	
	/**
	 * Takes the label from the shared field or from the library's own field, and the release from
	 * the open-edition name or from the library's own field; a shared label "L1" with open edition
	 * on gives GuiData("core", "L1", VMConstants.getVMOpenEditionName()) for library "core".
	 */
	private GuiData createObjectGuiData(int pos, String labelGeral, boolean checkBoxEdicaoAbertaSelecionado, boolean checkBoxLabelUnicoSelecionado)
	{
		JCheckBox JCB = (JCheckBox) jcbLibs.elementAt(pos);
		JTextField JTFReleases = (JTextField) jtfReleases.elementAt(pos);
		JTextField JTFLabels = (JTextField) jtfLabels.elementAt(pos);
		
		GuiData lg = null;

		if ((checkBoxLabelUnicoSelecionado))
		{
			if (checkBoxEdicaoAbertaSelecionado)
			{	
				lg = new GuiData(JCB.getText(), labelGeral, VMConstants.getVMOpenEditionName());
			}
			else
			{
				lg = new GuiData(JCB.getText(), labelGeral, JTFReleases.getText().trim());
			}
		}
		else
		{
			if (checkBoxEdicaoAbertaSelecionado)
			{
				lg = new GuiData(JCB.getText(), JTFLabels.getText().trim(), VMConstants.getVMOpenEditionName());
			}
			else
			{
				lg = new GuiData(JCB.getText(), JTFLabels.getText().trim(), JTFReleases.getText().trim());
			}
		}

		return lg;
	}
}
