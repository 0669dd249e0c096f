/*
 * Shows a modal Swing dialog that asks for a label and a label comment for one class, named by
 * project, package and type. Each constructor stores the names and then calls initialize(), which
 * builds the widget tree through lazy getter methods, wires OK and Cancel to one shared listener
 * and centres the window. OK copies both text fields into fields, sets a flag and hides the
 * dialog. Cancel only hides it. A caller shows the dialog, which blocks because it is modal, then
 * reads wasOk(), getLabel() and getLabelComment().
 */
package com.fensaro.scm.tools.gui;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tool for labeling and assigning label comments to classes
 *
 */
public class ClassLabelingToolGui extends JDialog {

    private JButton ivjbntCancel = null;
    private JPanel ivjJFrameContentPane = null;
    private JLabel ivjJLabel1 = null;
    private JLabel ivjJLabel2 = null;
    private JPanel ivjJPanel1 = null;
    private JButton ivjbtnOk = null;
    private JTextField ivjtxtLabel = null;
    private JTextField ivjtxtLabelComment = null;
    /**
     * Filled only by the OK handler from the text fields, so both stay null until OK has been
     * pressed once.
     */
    private String label;
    private String labelComment;
    /**
     * Set to true only by the OK handler, so it stays false when the dialog is cancelled or closed
     * from the title bar before any OK.
     */
    private boolean okButtonPressed = false;
    /**
     * These three names are read once, when the path label is built during initialize(), so later
     * changes to them would not reach the screen.
     */
    private String projectName;
    private String packageName;
    private String typeName;
    /**
     * One listener instance is shared by both buttons and tells them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JPanel ivjJPanel3 = null;
    private JLabel ivjjlPathName = null;

    class IvjEventHandler implements java.awt.event.ActionListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // An identity check works here because each lazy getter returns the same button
            // instance on every call after the first.
            if (e.getSource() == ClassLabelingToolGui.this.getbtnOk()) {
                connEtoC1(e);
            }
            if (e.getSource() == ClassLabelingToolGui.this.getbntCancel()) {
                connEtoC2(e);
            }
        }
    }

    /**
   * Default constructor
   */
    public ClassLabelingToolGui() {
        // The names stay null here, so string concatenation makes the path label read
        // "null.null.java in project null.".
        super();
        initialize();
    }

    /**
   * Constructs the dialog with project name, package name and type name
   * as input
   *
   * @param projectName  Name of project
   * @param packageName  Name of package where component lies
   * @param typeName  Name of component
   */
    public ClassLabelingToolGui(String projectName, String packageName, String typeName) {
        super();
        // The names must be assigned before initialize(), because building the content pane builds
        // the path label from them.
        this.projectName = projectName;
        this.packageName = packageName;
        this.typeName = typeName;
        initialize();
    }

    public void btnOk_ActionPerformed(ActionEvent actionEvent) {
        okButtonPressed = true;
        // Both texts are read before hide(), so they are captured while the fields still hold the
        // user's input.
        label = gettxtLabel().getText();
        labelComment = gettxtLabelComment().getText();
        // Hiding ends the blocking modal show, so the caller resumes and can query wasOk() and the
        // getters.
        hide();
    }

    /**
     * Routes any Throwable from the OK handler to handleException instead of letting it escape
     * into the AWT event thread.
     */
    private void connEtoC1(ActionEvent arg1) {
        try {
            this.btnOk_ActionPerformed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    protected void finalize() {
        try {
            // Any Throwable from the superclass finalizer is printed to standard output rather
            // than propagated.
            super.finalize();
        } catch (Throwable ivjExc) {
            System.out.println(ivjExc);
        }
    }

    /**
   * Return the bntCancel property value.
   *
   * @return javax.swing.JButton
   */
    private JButton getbntCancel() {
        // Lazy creation: the first call builds and configures the button, and later calls return
        // the same instance.
        if (ivjbntCancel == null) {
            try {
                ivjbntCancel = new javax.swing.JButton();
                ivjbntCancel.setName("bntCancel");
                ivjbntCancel.setText("Cancel");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbntCancel;
    }

    /**
   * Return the btnOk property value.
   *
   * @return javax.swing.JButton
   */
    private JButton getbtnOk() {
        if (ivjbtnOk == null) {
            try {
                ivjbtnOk = new javax.swing.JButton();
                ivjbtnOk.setName("btnOk");
                ivjbtnOk.setText("OK");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtnOk;
    }

    /**
   * Return the JFrameContentPane property value.
   *
   * @return javax.swing.JPanel
   */
    private JPanel getJFrameContentPane() {
        // Builds a GridBag grid: row 0 holds the path label, rows 1 and 2 hold caption and field
        // pairs, row 3 an empty panel, row 4 the button bar and row 5 a filler panel.
        if (ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
                constraintsJLabel1.gridx = 0;
                constraintsJLabel1.gridy = 1;
                constraintsJLabel1.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJLabel1.ipadx = 11;
                constraintsJLabel1.insets = new java.awt.Insets(12, 12, 0, 12);
                // This recursive call returns the field just assigned above, since it is no longer
                // null, so building does not start again.
                getJFrameContentPane().add(getJLabel1(), constraintsJLabel1);
                java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();
                constraintsJLabel2.gridx = 0;
                constraintsJLabel2.gridy = 2;
                constraintsJLabel2.anchor = java.awt.GridBagConstraints.WEST;
                constraintsJLabel2.ipadx = 10;
                constraintsJLabel2.insets = new java.awt.Insets(6, 12, 0, 12);
                getJFrameContentPane().add(getJLabel2(), constraintsJLabel2);
                java.awt.GridBagConstraints constraintstxtLabel = new java.awt.GridBagConstraints();
                // Columns 1 to 6 hold no component, and GridBagLayout gives empty columns zero
                // width, so the field sits directly right of its caption.
                constraintstxtLabel.gridx = 7;
                constraintstxtLabel.gridy = 1;
                constraintstxtLabel.gridwidth = 5;
                constraintstxtLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtLabel.anchor = java.awt.GridBagConstraints.NORTHWEST;
                // A weight of 1.0 gives this field extra width when the dialog is wider than the
                // preferred layout.
                constraintstxtLabel.weightx = 1.0;
                constraintstxtLabel.insets = new java.awt.Insets(12, 0, 0, 12);
                getJFrameContentPane().add(gettxtLabel(), constraintstxtLabel);
                java.awt.GridBagConstraints constraintstxtLabelComment = new java.awt.GridBagConstraints();
                constraintstxtLabelComment.gridx = 7;
                constraintstxtLabelComment.gridy = 2;
                constraintstxtLabelComment.gridwidth = 5;
                constraintstxtLabelComment.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtLabelComment.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintstxtLabelComment.weightx = 1.0;
                // The comment field sets no column count, so ipadx adds 100 pixels to its size to
                // make it a usable width.
                constraintstxtLabelComment.ipadx = 100;
                constraintstxtLabelComment.insets = new java.awt.Insets(6, 0, 0, 12);
                getJFrameContentPane().add(gettxtLabelComment(), constraintstxtLabelComment);
                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                // An empty GridBag panel placed in row 3, between the text fields and the button
                // bar.
                constraintsJPanel1.gridx = 8;
                constraintsJPanel1.gridy = 3;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJPanel1.anchor = java.awt.GridBagConstraints.WEST;
                getJFrameContentPane().add(getJPanel1(), constraintsJPanel1);
                java.awt.GridBagConstraints constraintsjlPathName = new java.awt.GridBagConstraints();
                constraintsjlPathName.gridx = 0;
                constraintsjlPathName.gridy = 0;
                // Spanning 12 columns covers columns 0 through 11, the full width used by the
                // other rows.
                constraintsjlPathName.gridwidth = 12;
                constraintsjlPathName.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsjlPathName.anchor = java.awt.GridBagConstraints.NORTHWEST;
                constraintsjlPathName.weightx = 1.0;
                constraintsjlPathName.insets = new java.awt.Insets(12, 12, 12, 12);
                getJFrameContentPane().add(getjlPathName(), constraintsjlPathName);
                java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
                constraintsJPanel3.gridx = 0;
                constraintsJPanel3.gridy = 5;
                constraintsJPanel3.gridwidth = 12;
                constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel3.weightx = 1.0;
                // Only this panel has a nonzero weighty, so it absorbs all spare height and keeps
                // the rows above packed at the top.
                constraintsJPanel3.weighty = 1.0;
                getJFrameContentPane().add(getJPanel3(), constraintsJPanel3);
                java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
                constraintsJPanel2.gridx = 0;
                // Row 4 holds the OK and Cancel buttons; without weighty it keeps its preferred
                // height.
                constraintsJPanel2.gridy = 4;
                constraintsJPanel2.gridwidth = 12;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                getJFrameContentPane().add(getJPanel2(), constraintsJPanel2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
   * Return the JLabel1 property value.
   *
   * @return javax.swing.JLabel
   */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new javax.swing.JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("Label");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel1;
    }

    /**
   * Return the JLabel2 property value.
   *
   * @return javax.swing.JLabel
   */
    private JLabel getJLabel2() {
        if (ivjJLabel2 == null) {
            try {
                ivjJLabel2 = new javax.swing.JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setText("Label comment");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel2;
    }

    /**
   * Return the jlPathName property value.
   *
   * @return javax.swing.JLabel
   */
    private JLabel getjlPathName() {
        if (ivjjlPathName == null) {
            try {
                ivjjlPathName = new javax.swing.JLabel();
                ivjjlPathName.setName("jlPathName");
                ivjjlPathName.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                // This second call replaces the text set just before it. With package p, type T
                // and project X the label reads "Setting label for p.T.java in project X.".
                ivjjlPathName.setText("Setting label for " + packageName + "." + typeName + ".java in project " + projectName + ".");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjjlPathName;
    }

    /**
   * Return the JPanel1 property value.
   *
   * @return javax.swing.JPanel
   */
    private JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                // Has a GridBag layout but no children, so it only occupies its grid cell.
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
   * Return the JPanel3 property value.
   *
   * @return javax.swing.JPanel
   */
    private JPanel getJPanel3() {
        if (ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                // A null layout with no children: this panel serves only as a filler that takes
                // the spare height in row 5.
                ivjJPanel3.setLayout(null);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }

    /**
   * Returns label
   * 
   * @return label
   */
    public String getLabel() {
        // Returns the field text captured when OK was last pressed, or null if OK was never
        // pressed.
        return label;
    }

    /**
   * Returns label comment
   * 
   * @return labelcomment
   */
    public String getLabelComment() {
        // Returns the comment captured on OK, or null before any OK. An empty field gives an empty
        // string, not null.
        return labelComment;
    }

    /**
   * Return the txtLabel property value.
   * 
   * @return javax.swing.JTextField
   */
    private JTextField gettxtLabel() {
        if (ivjtxtLabel == null) {
            try {
                ivjtxtLabel = new javax.swing.JTextField();
                ivjtxtLabel.setName("txtLabel");
                // Twenty-five columns sets this field's preferred width from the font's character
                // width.
                ivjtxtLabel.setColumns(25);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtLabel;
    }

    /**
   * Return the txtLabelComment property value.
   *
   * @return javax.swing.JTextField
   */
    private JTextField gettxtLabelComment() {
        if (ivjtxtLabelComment == null) {
            try {
                ivjtxtLabelComment = new javax.swing.JTextField();
                ivjtxtLabelComment.setName("txtLabelComment");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtLabelComment;
    }

    /**
   * Called whenever the part throws an exception; exceptions are ignored.
   * @param exception java.lang.Throwable
   */
    private void handleException(Throwable exception) {
    }

    /**
   * Initializes connections
   */
    private void initConnections() throws java.lang.Exception {
        // Both buttons share one listener. Calling the getters here returns the instances already
        // placed in the button bar.
        getbtnOk().addActionListener(ivjEventHandler);
        getbntCancel().addActionListener(ivjEventHandler);
    }

    /**
   * Initializes the dialog
   */
    private void initialize() {
        try {
            setName("SetClassLabelGui");
            // Closing from the title bar disposes the dialog without running the OK handler, so
            // wasOk() stays false in that case.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            // The size must be set before the centring code below, which reads getWidth() and
            // getHeight().
            setSize(624, 170);
            // Being modal makes show or setVisible(true) block the calling thread until the dialog
            // is hidden or disposed.
            setModal(true);
            setTitle("Setting label and label comment");
            setContentPane(getJFrameContentPane());
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Runs outside the try block, so the window is centred even if building the content
        // failed.
        java.awt.Dimension tela = getToolkit().getScreenSize();
        // The cast applies to the difference, and integer division follows. On a 1366x768 screen:
        // top = (768 - 170) / 2 = 299 and left = (1366 - 624) / 2 = 371.
        int top = (int) (tela.getHeight() - getHeight()) / 2;
        int left = (int) (tela.getWidth() - getWidth()) / 2;
        setLocation(left, top);
    }

    /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
    public static void main(java.lang.String[] args) {
        try {
            // Builds the dialog with three empty names for a standalone run.
            ClassLabelingToolGui aClassLabelingToolGui = new ClassLabelingToolGui(new String(), new String(), new String());
            aClassLabelingToolGui.setModal(true);
            // A closing window ends the whole JVM in this standalone entry point.
            aClassLabelingToolGui.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            // Because the dialog is modal, this call blocks, and the lines after it run only once
            // the dialog has been hidden.
            aClassLabelingToolGui.show();
            java.awt.Insets insets = aClassLabelingToolGui.getInsets();
            // Widens and heightens the dialog by its frame insets, then shows it again at the new
            // size.
            aClassLabelingToolGui.setSize(aClassLabelingToolGui.getWidth() + insets.left + insets.right, aClassLabelingToolGui.getHeight() + insets.top + insets.bottom);
            aClassLabelingToolGui.setVisible(true);
        } catch (Throwable exception) {
            // The message goes to standard error, but the stack trace is printed to standard
            // output.
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
   * Returns true if OK button was pressed
   * 
   * @return okButtonPressed
   */
    public boolean wasOk() {
        // Callers should check this before trusting getLabel() and getLabelComment().
        return okButtonPressed;
    }

    private JPanel ivjJPanel2 = null;

    private JPanel ivjJPanel4 = null;

    /**
     * Cancel only hides the dialog. It leaves label, labelComment and the OK flag as they were.
     */
    public void bntCancel_ActionPerformed(ActionEvent actionEvent) {
        hide();
    }

    /**
     * Routes any Throwable from the Cancel handler to handleException, as the OK path does.
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            this.bntCancel_ActionPerformed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
   * Return the JPanel2 property value.
   *
   * @return javax.swing.JPanel
   */
    private JPanel getJPanel2() {
        // A button bar: JPanel4 in column 0 has weight 1.0 and takes the spare width, which pushes
        // OK and Cancel to the right edge.
        if (ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintsbtnOk = new java.awt.GridBagConstraints();
                constraintsbtnOk.gridx = 1;
                constraintsbtnOk.gridy = 0;
                constraintsbtnOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
                // Adds 20 pixels to the OK button's width so it is wider than its text alone would
                // make it.
                constraintsbtnOk.ipadx = 20;
                constraintsbtnOk.insets = new java.awt.Insets(12, 0, 6, 12);
                // As in the content pane, this recursive call returns the panel already assigned
                // above.
                getJPanel2().add(getbtnOk(), constraintsbtnOk);
                java.awt.GridBagConstraints constraintsbntCancel = new java.awt.GridBagConstraints();
                constraintsbntCancel.gridx = 2;
                constraintsbntCancel.gridy = 0;
                constraintsbntCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsbntCancel.insets = new java.awt.Insets(12, 0, 6, 12);
                getJPanel2().add(getbntCancel(), constraintsbntCancel);
                java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
                constraintsJPanel4.gridx = 0;
                constraintsJPanel4.gridy = 0;
                constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel4.weightx = 1.0;
                constraintsJPanel4.weighty = 1.0;
                constraintsJPanel4.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanel2().add(getJPanel4(), constraintsJPanel4);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
   * Return the JPanel4 property value.
   *
   * @return javax.swing.JPanel
   */
    private JPanel getJPanel4() {
        // An empty panel with a null layout, used only as the stretching spacer left of the
        // buttons.
        if (ivjJPanel4 == null) {
            try {
                ivjJPanel4 = new javax.swing.JPanel();
                ivjJPanel4.setName("JPanel4");
                ivjJPanel4.setLayout(null);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel4;
    }
}
