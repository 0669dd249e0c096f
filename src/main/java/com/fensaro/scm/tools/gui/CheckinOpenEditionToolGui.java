package com.fensaro.scm.tools.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CheckinOpenEditionToolGui extends javax.swing.JDialog implements java.awt.event.ActionListener {
	private javax.swing.JButton ivjjbCancel = null;
	private javax.swing.JButton ivjjbCheckin = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JLabel ivjjlLabel = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JTextField ivjjtfLabel = null;
	
	private JCheckBox checkboxes[];
	private JCheckBox checkboxesKeep[];
	private JLabel typesNames[];
	private int numberMarkedCheckBoxes = 0;
	private int numberMarkedCheckBoxesKeep = 0;
	
	public CheckinOpenEditionToolGui() {
		super();
		initialize();
	}
	/**
	 * Este metodo permite a inicializacao dos checkboxes
	 * de selecionar elementos a fazer checkin.
	 * param String[] : lista de nomes de elementos
	 * a fazer checkin.
	 */
	public CheckinOpenEditionToolGui(String[] typesList){
		super();
		initialize();
        // initialize must run first, because initializePanel adds the rows to ivjJPanel1, which
        // only exists once the content pane has been built.
        initializePanel(typesList);
	}
	/**
	 * 
	 * @param newEvent ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent newEvent) {
		if (newEvent.getSource() == getjbCheckin())
			connEtoC1(newEvent);
		if (newEvent.getSource() == getjbCancel())
			connEtoC2(newEvent);
		if (newEvent.getSource() == getchkCheckIn())
			connEtoC3(newEvent);
		if (newEvent.getSource() == getchkKeepCheckedOut())
			connEtoC4(newEvent);
		// Pressing Enter in the label field goes through connEtoC5, which runs the same Checkin
		// handler as the button.
		if (newEvent.getSource() == getjtfLabel())
			connEtoC5(newEvent);
		// The two "select all" boxes are JCheckBox too, so after connEtoC3 or connEtoC4 has
		// changed the rows, this call runs as well and resets both header boxes from the updated
		// counters.
		if ( newEvent.getSource() instanceof JCheckBox ) {
			jCheckBoxes_ActionPerformed( newEvent );
		}
	}
	/**
	 * Starts true so a dialog closed without pressing Checkin counts as cancelled.
	 */
	private boolean btnCancelPressed = true;
	/**
	 * Gets the cancel pressed property (java.lang.boolean) value.
	 * @return The cancelPressed property value.
	 */
	public boolean cancelPressed() {
		return btnCancelPressed;
	}
	/**
	 * Method connEtoC1 GUIBuilder method.
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			jbCheckin_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Method connEtoC2 GUIBuilder method.
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			jbCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the jbCancel property value.
	 * @return JButton
	 */
	private javax.swing.JButton getjbCancel() {
		if (ivjjbCancel == null) {
			try {
				ivjjbCancel = new javax.swing.JButton();
				ivjjbCancel.setName("jbCancel");
				ivjjbCancel.setText("Cancel");
				ivjjbCancel.setActionCommand("jbCancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjbCancel;
	}
	/**
	 * Return the jbCheckin property value.
	 * @return JButton
	 */
	private javax.swing.JButton getjbCheckin() {
		if (ivjjbCheckin == null) {
			try {
				ivjjbCheckin = new javax.swing.JButton();
				ivjjbCheckin.setName("jbCheckin");
				ivjjbCheckin.setText("Checkin");
				ivjjbCheckin.setActionCommand("jbCheckin");
				// Making Checkin the default button lets Enter anywhere in the dialog trigger it.
				this.getRootPane().setDefaultButton(ivjjbCheckin);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjbCheckin;
	}
	/**
	 * Return the JFrameContentPane property value.
	 * @return JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				// Grid rows: 0 column headers, 1 the scrolling class list, 2 the "select all"
				// boxes, 3 the label caption, 4 the label field and the buttons.
				ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsjbCheckin = new java.awt.GridBagConstraints();
				constraintsjbCheckin.gridx = 3; constraintsjbCheckin.gridy = 4;
				constraintsjbCheckin.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsjbCheckin.insets = new java.awt.Insets(6, 6, 12, 6);
				getJFrameContentPane().add(getjbCheckin(), constraintsjbCheckin);

				java.awt.GridBagConstraints constraintsjbCancel = new java.awt.GridBagConstraints();
				constraintsjbCancel.gridx = 4; constraintsjbCancel.gridy = 4;
				constraintsjbCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsjbCancel.insets = new java.awt.Insets(6, 6, 12, 12);
				getJFrameContentPane().add(getjbCancel(), constraintsjbCancel);

				java.awt.GridBagConstraints constraintsjtfLabel = new java.awt.GridBagConstraints();
				constraintsjtfLabel.gridx = 0; constraintsjtfLabel.gridy = 4;
				constraintsjtfLabel.gridwidth = 3;
				constraintsjtfLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsjtfLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsjtfLabel.weightx = 1.0;
				constraintsjtfLabel.insets = new java.awt.Insets(6, 12, 12, 6);
				getJFrameContentPane().add(getjtfLabel(), constraintsjtfLabel);

				java.awt.GridBagConstraints constraintsjlLabel = new java.awt.GridBagConstraints();
				constraintsjlLabel.gridx = 0; constraintsjlLabel.gridy = 3;
				constraintsjlLabel.gridwidth = 2;
				constraintsjlLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsjlLabel.insets = new java.awt.Insets(6, 12, 6, 6);
				getJFrameContentPane().add(getjlLabel(), constraintsjlLabel);

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
				constraintsJScrollPane1.gridwidth = 5;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(0, 12, 0, 12);
				// The scroll pane is the only component with weighty, so it takes all extra height
				// when the dialog is resized.
				getJFrameContentPane().add(getJScrollPane1(), constraintsJScrollPane1);

				java.awt.GridBagConstraints constraintschkCheckIn = new java.awt.GridBagConstraints();
				constraintschkCheckIn.gridx = 0; constraintschkCheckIn.gridy = 2;
				constraintschkCheckIn.gridwidth = 3;
				constraintschkCheckIn.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintschkCheckIn.insets = new java.awt.Insets(0, 24, 6, 6);
				getJFrameContentPane().add(getchkCheckIn(), constraintschkCheckIn);

				java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
				constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
				constraintsJLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJLabel1.insets = new java.awt.Insets(12, 24, 0, 6);
				getJFrameContentPane().add(getJLabel1(), constraintsJLabel1);

				java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
				constraintsJLabel2.gridx = 1; constraintsJLabel2.gridy = 0;
				constraintsJLabel2.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJLabel2.insets = new java.awt.Insets(12, 6, 0, 6);
				getJFrameContentPane().add(getJLabel2(), constraintsJLabel2);

				java.awt.GridBagConstraints constraintsJLabel3 = new java.awt.GridBagConstraints();
				constraintsJLabel3.gridx = 2; constraintsJLabel3.gridy = 0;
				constraintsJLabel3.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJLabel3.insets = new java.awt.Insets(12, 6, 0, 6);
				getJFrameContentPane().add(getJLabel3(), constraintsJLabel3);

				java.awt.GridBagConstraints constraintsJLabel4 = new java.awt.GridBagConstraints();
				constraintsJLabel4.gridx = 2; constraintsJLabel4.gridy = 2;
				constraintsJLabel4.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJLabel4.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabel4(), constraintsJLabel4);

				java.awt.GridBagConstraints constraintschkKeepCheckedOut = new java.awt.GridBagConstraints();
				// The "select all" boxes sit in columns 0 and 1, under the Ci and Ko headers, with
				// "Select all" beside them in column 2.
				constraintschkKeepCheckedOut.gridx = 1; constraintschkKeepCheckedOut.gridy = 2;
				constraintschkKeepCheckedOut.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintschkKeepCheckedOut.insets = new java.awt.Insets(0, 6, 6, 6);
				getJFrameContentPane().add(getchkKeepCheckedOut(), constraintschkKeepCheckedOut);
			} catch (java.lang.Throwable ivjExc) {
				  handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	/**
	 * Return the jlLabel property value.
	 * @return JLabel
	 */
	private javax.swing.JLabel getjlLabel() {
		if (ivjjlLabel == null) {
			try {
				ivjjlLabel = new javax.swing.JLabel();
				ivjjlLabel.setName("jlLabel");
				ivjjlLabel.setText("Label:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjlLabel;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.FlowLayout());
				ivjJPanel1.setLocation(0, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the JScrollPane1 property value.
	 * @return JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				// The viewport holds ivjJPanel1, the panel that initializePanel fills with rows.
				getJScrollPane1().setViewportView(getJPanel1());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}
	/**
	 * Return the jtfLabel property value.
	 * @return JTextField
	 */
	private javax.swing.JTextField getjtfLabel() {
		if (ivjjtfLabel == null) {
			try {
				ivjjtfLabel = new javax.swing.JTextField();
				ivjjtfLabel.setName("jtfLabel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjjtfLabel;
	}
	private String typesLabel;
	/**
	 * Gets the label property (java.lang.String) value.
	 * @return The label property value.
	 */
	public String getLabel() {
		// Surrounding spaces are dropped, so "  v1 " is returned as "v1". This reads the value
		// stored by a Checkin action.
		return typesLabel.trim();
	}
	/**
	 * Ignores exceptions thrown while building this dialog
	 * or handling its events.
	 * @param theException java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable theException) {
	}
	/**
	 * Method initConnections GUIBuilder method.
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Row checkboxes are registered separately in initializePanel; only the fixed controls are
		// wired here.
		getjbCheckin().addActionListener(this);
		getjbCancel().addActionListener(this);
		getchkCheckIn().addActionListener(this);
		getchkKeepCheckedOut().addActionListener(this);
		getjtfLabel().addActionListener(this);
	}
	/**
	 * Initializes this dialog class.
	 */
	private void initialize() {
		try {
			// Modal, so showing the dialog blocks the caller until Checkin or Cancel disposes it;
			// results are read afterwards through the getters.
			this.setModal(true);
			setName("CheckinOpenEditionToolGUI");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(377, 387);
			setTitle("Select classes to check in");
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Centers the dialog on the screen. With a 1280x1024 screen and the 377x387 size set
		// above, left is (1280-377)/2 = 451 and top is (1024-387)/2 = 318.
		Dimension tela = this.getToolkit().getScreenSize();
		int top = (int) (tela.getHeight() - this.getHeight())/2;
		int left = (int) (tela.getWidth() - this.getWidth())/2;
		setLocation(left,top);
		toFront();
	}
	/**
	 * Faz a atribuicao do checkbox e do nome da classe
	 * aos objectos da classe.
	 * param String[]
	 */
	public void initializePanel(String[] typesList){
		// Builds one row per name in a grid: column 0 holds Ci boxes, column 1 Ko boxes and column
		// 2 the names, with row i in every column belonging to typesList[i]. An empty list gives
		// zero-length arrays and no rows.
		int typesListLength = typesList.length;
    	int x = 0;
        int y = 0;
        JPanel gridPanel = new JPanel();
        gridPanel.setLayout(new GridBagLayout());
        // The same constraints object is reused for every cell; only gridx, gridy, weightx and
        // insets change between columns.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets   = new Insets(0,6,0,0);
        c.anchor = GridBagConstraints.NORTHWEST;
        checkboxes = new JCheckBox[typesListLength];
        checkboxesKeep = new JCheckBox[typesListLength];
        typesNames = new JLabel[typesListLength];
        // A fixed 17x17 size keeps the box columns narrow and aligned with the header labels Ci
        // and Ko.
        Dimension d = new Dimension(17,17);
        // Coluna de checkboxes Ci
        for ( int i = 0; i < typesListLength; i++ ) {
        	c.gridx = x;
            c.gridy = y;
        	checkboxes[i] = new JCheckBox();
        	checkboxes[i].setPreferredSize(d);
        	gridPanel.add(checkboxes[i], c);
            checkboxes[i].addActionListener(this);
            y++;
        }
        // Coluna de checkboxes Ko
        x++;
        y = 0;
        c.gridx = x;
        for ( int i = 0; i < typesListLength; i++ ) {
        	c.gridy = y;
        	checkboxesKeep[i] = new JCheckBox();
        	checkboxesKeep[i].setPreferredSize(d);
        	gridPanel.add(checkboxesKeep[i], c);
            checkboxesKeep[i].addActionListener(this);
            y++;
        }
        // Coluna com nome das classes
        x++;
        y = 0;
        c.gridx = x;
        // Only the name column takes extra horizontal space, so the box columns stay at their
        // preferred width.
        c.weightx = 1.0;
        c.insets   = new Insets(3,12,0,0);
        for ( int i = 0; i < typesListLength; i++ ) {
        	c.gridy = y;
        	JLabel typeName = new JLabel( typesList[i] );
        	typesNames[i] = typeName;
        	gridPanel.add(typeName, c);
            y++;
        }
        // The grid is wrapped in a left-aligned FlowLayout panel so it keeps its preferred size at
        // the top left of the scroll pane.
        ivjJPanel1.setLayout(new FlowLayout( FlowLayout.LEFT, 4, 4 ));
        ivjJPanel1.add(gridPanel);
    }
	/**
	 * Marks the dialog as cancelled and closes it.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void jbCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		btnCancelPressed = true;
		dispose();
		return;
	}
	/**
	 * Collects the selected classes, their keep checked-out flags
	 * and the label, then closes the dialog.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void jbCheckin_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		Vector vectorSelectedTypes = new Vector();
		Vector vectorKeepCheckedOut = new Vector();
    	// The three arrays are parallel by row index, so a row's name, Ci box and Ko box share
    	// index i.
    	for ( int i = 0; i < checkboxes.length; i++ ) {
    		if ( checkboxes[i].isSelected() ) {
        		vectorSelectedTypes.add( typesNames[i].getText() );
    			vectorKeepCheckedOut.add( checkboxesKeep[i] );
    		}
    	}
        // selectedTypes and keepCheckedOut come out with the same length and order:
        // keepCheckedOut[k] belongs to selectedTypes[k]. Unselected rows appear in neither.
        selectedTypes = new String[vectorSelectedTypes.size()];
        keepCheckedOut = new boolean[vectorKeepCheckedOut.size()];
        for ( int i = 0; i < selectedTypes.length; i++ )
        	selectedTypes[i] = (String)vectorSelectedTypes.elementAt(i);
        for ( int i = 0; i < keepCheckedOut.length; i++ )
        	keepCheckedOut[i] = ( (JCheckBox)vectorKeepCheckedOut.elementAt(i) ).isSelected();
        // The label text is stored as typed; getLabel trims it when read.
        typesLabel = getjtfLabel().getText();
		// Only this path clears the cancel flag, so closing the window any other way still reports
		// a cancel.
		btnCancelPressed = false;
        dispose();
		return;
	}
	/**
	 * Keeps the Ci and Ko checkboxes of each row and the
	 * "select all" checkboxes consistent.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void jCheckBoxes_ActionPerformed (java.awt.event.ActionEvent actionEvent)
	{
		// Indica se foi clicada uma JCheckBoxKeep
		boolean checkBoxKeep = false;
		
		// Testa se uma JCheckBoxKeep foi clicada
		for ( int i = 0; i < checkboxesKeep.length; i++ )
		{
			if( actionEvent.getSource() == checkboxesKeep[i] )
			{
				if( checkboxesKeep[i].isSelected() )
				{
					numberMarkedCheckBoxesKeep++;
					
					// Marca automaticamente o Ci correspondente
					if( !checkboxes[i].isSelected() )
					{
						checkboxes[i].setSelected( true );
						numberMarkedCheckBoxes++;
					}
				}
				else
					numberMarkedCheckBoxesKeep--;
				
				checkBoxKeep = true;
				break;
			}
		}
		
		// Se nao for uma JCheckBoxKeep, pode ser uma JCheckBox Ci
		if( !checkBoxKeep )
		{
			for ( int i = 0; i < checkboxesKeep.length; i++ )
			{
				if( actionEvent.getSource() == checkboxes[i] )
				{
					if( !checkboxes[i].isSelected() )
					{
						numberMarkedCheckBoxes--;
						
						// Desmarca automaticamente o Ko correspondente
						if( checkboxesKeep[i].isSelected() )
						{
							checkboxesKeep[i].setSelected( false );
							numberMarkedCheckBoxesKeep--;
						}
					}
					else		// checkboxes[i].isSelected()
						numberMarkedCheckBoxes++;
					
					break;
				}
			}
		}
		
		// Atualiza os JCheckBoxes Checkin e Keep Checked-Out geral
		if( numberMarkedCheckBoxes == checkboxes.length )
			ivjchkCheckIn.setSelected( true );
	    else
	    {
	    	ivjchkCheckIn.setSelected( false );
	    	ivjchkKeepCheckedOut.setSelected( false );
	    }
	    
		// Runs after the Ci check so that all Ko selected re-marks the Ci header too; this holds
		// because every selected Ko has its Ci selected.
		if( numberMarkedCheckBoxesKeep == checkboxesKeep.length )
		{
			ivjchkCheckIn.setSelected( true );
			ivjchkKeepCheckedOut.setSelected( true );
		}
	    else
	    	ivjchkKeepCheckedOut.setSelected( false );
	}
   /**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			CheckinOpenEditionToolGui aCheckinOpenEditionToolGui;
			// Built with the no-argument constructor, so the dialog shows no class rows.
			aCheckinOpenEditionToolGui = new CheckinOpenEditionToolGui();
			aCheckinOpenEditionToolGui.setModal(true);
			aCheckinOpenEditionToolGui.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the window ends the whole process when run standalone.
					System.exit(0);
				};
			});
			aCheckinOpenEditionToolGui.show();
			java.awt.Insets insets = aCheckinOpenEditionToolGui.getInsets();
			aCheckinOpenEditionToolGui.setSize(aCheckinOpenEditionToolGui.getWidth() + insets.left + insets.right, aCheckinOpenEditionToolGui.getHeight() + insets.top + insets.bottom);
			aCheckinOpenEditionToolGui.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}
	private boolean keepCheckedOut[] = null;
	/**
	 * Devolve o vector booleano que contem TRUE para cada
	 * classe seleccionada para ser mantida no estado de checked-out
	 * @return boolean[] : vector booleano que contem TRUE para cada
	 * classe seleccionada para ser mantida no estado de checked-out
	 */
	public boolean[] getKeepCheckedOut()
	{
		return keepCheckedOut;
	}
	private String selectedTypes[] = null;
	/**
	 * Devolve o vector de String que contem o nome das classes
	 * seleccionadas para fazer check-in.
	 * @return String[] : vector de String que contem o nome das classes
	 * seleccionadas para fazer check-in
	 */
	public String[] getSelectedTypes()
	{
		return selectedTypes;
	}
	private javax.swing.JCheckBox ivjchkCheckIn = null;
	private javax.swing.JCheckBox ivjchkKeepCheckedOut = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JLabel ivjJLabel3 = null;
	private javax.swing.JLabel ivjJLabel4 = null;
	/**
	 * Selects or clears all Ci checkboxes.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void chkCheckIn_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Without a list of classes the arrays are null and the header box only changes its own
		// state.
		if ( checkboxes != null )
		{
			boolean b = ivjchkCheckIn.isSelected();

			// Atualiza o valor dos JCheckBoxes Checkin
			for ( int i = 0; i < checkboxes.length; i++ )
				checkboxes[i].setSelected( b );
			
			// Atualiza os valores dos JCheckBoxes Keep Checked-Out
			if( !b )
			{
				// Desmarca os JCheckBoxes Keep Checked-Out quando
				// os JCheckBoxes Checkin sao desmarcados
				ivjchkKeepCheckedOut.setSelected( false );
				
				for ( int i = 0; i < checkboxes.length; i++ )
					checkboxesKeep[i].setSelected( false );
				
				// The counters are set directly rather than counted, because setSelected does not
				// fire action events back into jCheckBoxes_ActionPerformed.
				numberMarkedCheckBoxes = 0;
				numberMarkedCheckBoxesKeep = 0;
			}
			// Todos os JCheckBoxes Checkin ficam marcados
			else
				numberMarkedCheckBoxes = checkboxes.length;
		}
	}
	/**
	 * Selects or clears all Ko checkboxes.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void chkKeepCheckedOut_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if ( checkboxesKeep != null )
		{
			boolean b = ivjchkKeepCheckedOut.isSelected();

			// Atualiza o valor dos JCheckBoxes Keep Checked-Out
			for ( int i = 0; i < checkboxesKeep.length; i++ )
				checkboxesKeep[i].setSelected( b );
			
			// Atualiza os valores dos JCheckBoxes Checkin
			if( b )
			{
				numberMarkedCheckBoxesKeep = checkboxesKeep.length;
				
				// Marca o JCheckBox Checkin caso o JCheckBox Keep Checked-Out
				// correspondente tenha sido marcado
				ivjchkCheckIn.setSelected( true );
				
				for ( int i = 0; i < checkboxesKeep.length; i++ )
					checkboxes[i].setSelected( true );
				
				numberMarkedCheckBoxes = checkboxes.length;
			}
			else
				numberMarkedCheckBoxesKeep = 0;
		}
	}
	/**
	 * Method connEtoC3 GUIBuilder method.
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			chkCheckIn_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Method connEtoC4 GUIBuilder method.
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			chkKeepCheckedOut_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Method connEtoC5 GUIBuilder method.
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			jbCheckin_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private static void getBuilderData() {
	}
	/**
	 * Return the chkCheckIn property value.
	 * @return JCheckBox
	 */
	private javax.swing.JCheckBox getchkCheckIn() {
		if (ivjchkCheckIn == null) {
			try {
				ivjchkCheckIn = new javax.swing.JCheckBox();
				ivjchkCheckIn.setName("chkCheckIn");
				ivjchkCheckIn.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkCheckIn;
	}
	/**
	 * Return the chkKeepCheckedOut property value.
	 * @return JCheckBox
	 */
	private javax.swing.JCheckBox getchkKeepCheckedOut() {
		if (ivjchkKeepCheckedOut == null) {
			try {
				ivjchkKeepCheckedOut = new javax.swing.JCheckBox();
				ivjchkKeepCheckedOut.setName("chkKeepCheckedOut");
				ivjchkKeepCheckedOut.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkKeepCheckedOut;
	}
	/**
	 * Return the JLabel1 property value.
	 * @return JLabel
	 */
	private javax.swing.JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setToolTipText("Checkin");
				ivjJLabel1.setText("Ci");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	/**
	 * Return the JLabel2 property value.
	 * @return JLabel
	 */
	private javax.swing.JLabel getJLabel2() {
		if (ivjJLabel2 == null) {
			try {
				ivjJLabel2 = new javax.swing.JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setToolTipText("Keep checked out");
				ivjJLabel2.setText("Ko");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}
	/**
	 * Return the JLabel3 property value.
	 * @return JLabel
	 */
	private javax.swing.JLabel getJLabel3() {
		if (ivjJLabel3 == null) {
			try {
				ivjJLabel3 = new javax.swing.JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setText("Class name");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}
	/**
	 * Return the JLabel4 property value.
	 * @return JLabel
	 */
	private javax.swing.JLabel getJLabel4() {
		if (ivjJLabel4 == null) {
			try {
				ivjJLabel4 = new javax.swing.JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setText("Select all");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}
}
