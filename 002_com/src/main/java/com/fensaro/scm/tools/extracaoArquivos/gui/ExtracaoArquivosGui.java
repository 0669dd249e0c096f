/*
 * Builds a Swing window that shows the directory tree under the VSS resource root, lets the user
 * mark directories and attach labels to them, and on OK extracts the marked items into a named
 * patch. The constructor runs initialize, which lays out the lazily created components, fetches
 * directory lines through VSSBridge, filters them, builds a Node tree with MontagemArvoreBase and
 * mirrors it into a JTree whose cells hold the Node objects. A right-click on the tree opens a
 * popup whose items encode the row and the option in their action command, and ActionListenerPopup
 * decodes that command to mark, label or unmark a Node, keeping objetosMarcados and the text area
 * of selected paths in step. The selection flags and labels on the Nodes are the shared state: the
 * renderer colors cells by them, validaTela checks them, and pegaTodosDados turns them into the
 * DataNode entries handed to ExtracaoArquivos before the results are shown in
 * TelaResultadoExecucao.
 */
package com.fensaro.scm.tools.extracaoArquivos.gui;

import com.fensaro.scm.ProjectStructureInfo;
import com.fensaro.scm.VMConstants;
import com.fensaro.scm.tools.extracaoArquivos.DataNode;
import com.fensaro.scm.tools.extracaoArquivos.ExtracaoArquivos;
import com.fensaro.scm.tools.extracaoArquivos.MontagemArvoreBase;
import com.fensaro.scm.tools.extracaoArquivos.Node;
import com.fensaro.scm.tools.gui.TelaResultadoExecucao;
import com.fensaro.scm.vss.VSSBridge;
import com.fensaro.scm.vss.VSSVersionInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * GUI para selecao dos itens a serem arquivados.<br>
 * Execucao: <code>ExtracaoArquivosGui gui = new ExtracaoArquivosGui();<br>
 * gui.show();</code>
 */
public class ExtracaoArquivosGui extends javax.swing.JFrame
{
    /**
     * Component fields start null and are created on the first call to their matching getter,
     * which returns the same instance afterwards; the event handler compares event sources against
     * those instances, so it depends on that identity.
     */
    private javax.swing.JPanel ivjJFrameContentPane = null;
    private javax.swing.JPanel ivjJPanel1 = null;
    private javax.swing.JPanel ivjJPanel2 = null;
    private javax.swing.JPanel ivjJPanel3 = null;
    /**
     * Root of the data tree shown in the JTree: the child named "$" of the tree built from the
     * directory listing. The selection flags and labels stored on its Nodes are what validation
     * and extraction read.
     */
    private Node baseNode = null;
    /**
     * Built in initialize after the data tree exists; the popup listener and its action handler
     * look rows up in it and repaint it after every change.
     */
    private javax.swing.JTree tree = null;
    /**
     * Gray used for the label caption while the single-label box is unchecked; it has the same
     * value that getjlLabel sets at startup, so toggling the box restores the initial look.
     */
    private static final Color defaultColor = new Color(110, 110, 110);
    private javax.swing.JScrollPane scrollPaneTree = null;

    /**
     * Popup option codes placed after the separator in each menu item's action command; for
     * example, row 4 with MARCAR gives the command "4.1".
     */
    private static final int MARCAR = 1;
    private static final int DESMARCAR = 2;
    private static final int SELECIONAR_LABEL = 3;
    /**
     * Splits row and option in popup action commands; the row part is made of digits only, so
     * indexOf finds the separator that PopupListener inserted.
     */
    private static final String ACTION_COMMAND_SEPARADOR = ".";

    private javax.swing.JButton ivjjbCancelar = null;
    private javax.swing.JButton ivjjbLimpar = null;
    private javax.swing.JButton ivjjbOK = null;
    private javax.swing.JPanel ivjJPanel3_1 = null;
    private java.awt.FlowLayout ivjJPanel3FlowLayout = null;
    private javax.swing.JCheckBox ivjjcbLabelUnico = null;
    private javax.swing.JLabel ivjjlLabel = null;
    private javax.swing.JLabel ivjjlNomePatch = null;
    private javax.swing.JPanel ivjJPanel4 = null;
    private java.awt.FlowLayout ivjJPanel4FlowLayout = null;
    private javax.swing.JTextField ivjjtfLabel = null;
    /**
     * Filled by jbOK_ActionPerformed: pegaTodosDados appends to the vector, which is then copied
     * into the array passed to extraction, and both are rebuilt on every OK.
     */
    private DataNode[] dataNodeArray = null;
    private Vector dataNodeVector = null;

    /**
     * Single listener instance for the checkbox and the three buttons, attached in
     * initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Marked Nodes keyed by complete path, so putting the same path again replaces the entry. It
     * only feeds the text area, while the Node flags drive validation and extraction. Hashtable
     * enumeration does not follow insertion order, so the paths listed may appear in any order.
     */
    private Map objetosMarcados = new Hashtable();

    private javax.swing.JTextField ivjjtfNomePatch = null;

    /**
     * Tratamento dos eventos.
     * 
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener
    {
        /**
         * Dispatches by comparing the event source with the instances returned by the lazy
         * getters; each button is a distinct object, so a source matches at most one branch.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            if (e.getSource() == ExtracaoArquivosGui.this.getjbCancelar())
                connEtoC2(e);
            if (e.getSource() == ExtracaoArquivosGui.this.getjbLimpar())
                connEtoC3(e);
            if (e.getSource() == ExtracaoArquivosGui.this.getjbOK())
                connEtoC4(e);
        };

        /**
         * Only the single-label checkbox is registered for item events.
         */
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
            if (e.getSource() == ExtracaoArquivosGui.this.getjcbLabelUnico())
                connEtoC1(e);
        };
    };
    private javax.swing.JPanel ivjJPanelTextArea = null;
    private javax.swing.JTextArea ivjJTextArea1 = null;

    /**
     * Constructor
     */
    public ExtracaoArquivosGui()
    {
        // initialize builds the components, wires the listeners and queries VSS for the directory
        // listing, so creating this frame blocks until that listing returns.
        super();
        initialize();
    }

    /**
     * Constructor
     * 
     * @param title
     *            Nome do frame
     */
    public ExtracaoArquivosGui(String title)
    {
        // Only sets the title; initialize is not called here, so no components, listeners or tree
        // are built through this constructor.
        super(title);
    }

    /**
     * Rebuilds the selected-directories text from objetosMarcados on every call. The checkbox
     * picks the format: with a single label only paths are listed, otherwise each path is followed
     * by its own label, and a Node marked without a label shows "Label: null" because string
     * concatenation prints null that way.
     */
    private void atualizaTextArea()
    {
        StringBuffer buffer = new StringBuffer();
        // The cast is needed to reach elements(); it holds because every assignment to
        // objetosMarcados in this class stores a Hashtable.
        Enumeration enumeration = ((Hashtable) objetosMarcados).elements();
        if (ivjjcbLabelUnico.isSelected()) // exibe somente o caminho
        {
            while (enumeration.hasMoreElements())
            {
                Node node = (Node)enumeration.nextElement();
                String path = node.getCompletePath();
                
                buffer.append(path + "\n");
            }
        }
        else
        {
            // exibe caminho + label
            while (enumeration.hasMoreElements())
            {
                Node node = (Node)enumeration.nextElement();
                String path = node.getCompletePath() + "  -  Label: " + node.getLabel();
                buffer.append(path + "\n");
            }
        }
        // Replacing the whole text means the area never keeps paths that were removed from the
        // map.
        ivjJTextArea1.setText(buffer.toString());
    }

    /**
     * Each connEtoC method forwards one event to its public handler and passes any Throwable to
     * handleException, whose body is empty, so a failing handler ends without a message and the
     * event thread goes on.
     */
    private void connEtoC1(java.awt.event.ItemEvent arg1)
    {
        try
        {
            this.jcbLabelUnico_ItemStateChanged(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Cancelar button events go to jbCancelar_ActionPerformed.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.jbCancelar_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Limpar button events go to jbLimpar_ActionPerformed.
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.jbLimpar_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * OK button events go to jbOK_ActionPerformed, which validates and runs the extraction.
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.jbOK_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Cria a arvore grafica (para ser construida a arvore de diretorios da
     * interface <code>JTree</code>.
     * 
     * @param node
     *            No de dados cuja arvore grafica sera construida
     * @return no grafico.
     */
    private DefaultMutableTreeNode criaArvoreGrafica(Node node)
    {
        // The graphic node holds the data Node as its user object, and the Node keeps a reference
        // back to it, so the two trees point at each other.
        DefaultMutableTreeNode grafNode = new DefaultMutableTreeNode(node); // primeiro
                                                                            // o
                                                                            // proprio
                                                                            // no.
        node.setGraphicTreeNode(grafNode);

        // o TreeMap ordena na ordem natural (neste caso, alfabetica) o primeiro
        // parametro
        // (o segundo Map sempre sera ordenado pela chave, e nao queremos
        // perder).
        TreeMap map = new TreeMap(node.getChilds());
        // A Node without children is a leaf here, and the recursion stops.
        if (map.size() == 0)
            return grafNode;

        Iterator iterator = map.values().iterator(); // os filhos vem
                                                        // alfabeticamente.
        while (iterator.hasNext())
        {
            Node child = (Node)iterator.next();
            // Depth first: each child's whole subtree is built before it is attached, so the JTree
            // is complete when the top call returns. For example, children with keys b and a
            // become graphic children in the order a, b.
            DefaultMutableTreeNode grafChild = criaArvoreGrafica(child);
            grafNode.add(grafChild);
        }
        return grafNode;
    }

    /**
     * Desmarca todos os filhos, netos, etc, dado um no
     * 
     * @param parent
     *            no pai a ser desmarcado.
     */
    private void desmarcaArvore(Node parent)
    {
        // Iterates over a new Hashtable built from the children map, so the Node's own map is not
        // walked directly.
        Map map = new Hashtable(parent.getChilds());
        // Clears both flag and label at every level, so after the walk no Node under parent is
        // marked or labeled; objetosMarcados is not touched here, and callers must reset it
        // themselves.
        parent.setSelected(false);
        parent.setLabel(null);
        if (map.size() > 0)
        {
            Iterator iterator = map.values().iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                desmarcaArvore(child);
            }
        }
        else
            return;
    }

    /**
     * De um array de Strings, gera outro somente com os strings que iniciam com
     * a raiz de recursos, retirando o ultimo caractere de cada um.
     * 
     * @param linhas
     *            Array de Strings original
     * @return Array de Strings resultante.
     */
    private static String[] filtraLinhas(String[] linhas)
    {
        Vector vector = new Vector();
        String resourceRoot = VMConstants.getResourceRoot();
        for (int i = 0; i < linhas.length; i++)
        {
            if ((linhas[i] != null) && (linhas[i].startsWith(resourceRoot)))
            {
                // Example: a matching line of 12 characters is kept as its first 11. Null entries
                // and lines not starting with the root are dropped, so an input with no match
                // gives an empty array.
                String linhaAlterada = linhas[i].substring(0, linhas[i].length() - 1);
                vector.add(linhaAlterada);
            }
        }
        // The array is sized to the vector exactly, which copyInto requires.
        String[] linhasFiltradas = new String[vector.size()];
        vector.copyInto(linhasFiltradas);
        return linhasFiltradas;
    }

    private static void getBuilderData()
    {
    }

    /**
     * Inicializa jbCancelar.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getjbCancelar()
    {
        // Created once; later calls return the same button, which IvjEventHandler compares against
        // by identity.
        if (ivjjbCancelar == null)
        {
            try
            {
                ivjjbCancelar = new javax.swing.JButton();
                ivjjbCancelar.setName("jbCancelar");
                ivjjbCancelar.setText("Cancelar");
                ivjjbCancelar.setActionCommand("jbCancelar");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjbCancelar;
    }

    /**
     * Inicializa jbLimpar.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getjbLimpar()
    {
        if (ivjjbLimpar == null)
        {
            try
            {
                ivjjbLimpar = new javax.swing.JButton();
                ivjjbLimpar.setName("jbLimpar");
                ivjjbLimpar.setText("Limpar");
                // OK and Limpar get the same fixed 85x25 size so the button row lines up.
                ivjjbLimpar.setMaximumSize(new java.awt.Dimension(85, 25));
                ivjjbLimpar.setActionCommand("jbLimpar");
                ivjjbLimpar.setPreferredSize(new java.awt.Dimension(85, 25));
                ivjjbLimpar.setAlignmentX(javax.swing.JComponent.CENTER_ALIGNMENT);
                ivjjbLimpar.setMinimumSize(new java.awt.Dimension(85, 25));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjbLimpar;
    }

    /**
     * Inicializa jbOK.
     * 
     * @return javax.swing.JButton
     */
    private javax.swing.JButton getjbOK()
    {
        if (ivjjbOK == null)
        {
            try
            {
                ivjjbOK = new javax.swing.JButton();
                ivjjbOK.setName("jbOK");
                ivjjbOK.setText("OK");
                ivjjbOK.setMaximumSize(new java.awt.Dimension(85, 25));
                ivjjbOK.setActionCommand("jbOK");
                ivjjbOK.setPreferredSize(new java.awt.Dimension(85, 25));
                ivjjbOK.setAlignmentX(javax.swing.JComponent.CENTER_ALIGNMENT);
                ivjjbOK.setMinimumSize(new java.awt.Dimension(85, 25));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjbOK;
    }

    /**
     * Inicializa jcbLabelUnico.
     * 
     * @return javax.swing.JCheckBox
     */
    private javax.swing.JCheckBox getjcbLabelUnico()
    {
        // The checkbox switches between one shared label typed in jtfLabel and a separate label
        // chosen for each marked directory.
        if (ivjjcbLabelUnico == null)
        {
            try
            {
                ivjjcbLabelUnico = new javax.swing.JCheckBox();
                ivjjcbLabelUnico.setName("jcbLabelUnico");
                ivjjcbLabelUnico.setText("Utilizar label único");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjcbLabelUnico;
    }

    /**
     * Inicializa JFrameContentPane.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJFrameContentPane()
    {
        if (ivjJFrameContentPane == null)
        {
            try
            {
                // The field is assigned before the nested getJFrameContentPane().add calls, so
                // those calls return this panel instead of recursing into construction again.
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setAutoscrolls(true);
                ivjJFrameContentPane.setLayout(new java.awt.GridBagLayout());
                ivjJFrameContentPane.setBackground(new java.awt.Color(204, 204, 204));
                ivjJFrameContentPane.setMaximumSize(new java.awt.Dimension(534, 297));
                ivjJFrameContentPane.setMinimumSize(new java.awt.Dimension(534, 297));

                // Rows from top to bottom: patch name (gridy 0), general options (1), directory
                // tree (2), selected-paths text (3), buttons (4).
                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 1;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0;
                constraintsJPanel1.insets = new java.awt.Insets(10, 12, 0, 12);
                getJFrameContentPane().add(getJPanel1(), constraintsJPanel1);

                java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 2;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel2.weightx = 1.0;
                // Only the tree panel has weighty 1.0, so it takes all the extra vertical space.
                constraintsJPanel2.weighty = 1.0;
                constraintsJPanel2.insets = new java.awt.Insets(10, 12, 0, 12);
                getJFrameContentPane().add(getJPanel2(), constraintsJPanel2);

                java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
                constraintsJPanel3.gridx = 0;
                constraintsJPanel3.gridy = 4;
                constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel3.anchor = java.awt.GridBagConstraints.EAST;
                constraintsJPanel3.weightx = 1.0;
                constraintsJPanel3.insets = new java.awt.Insets(4, 12, 15, 12);
                getJFrameContentPane().add(getJPanel3(), constraintsJPanel3);

                java.awt.GridBagConstraints constraintsJPanel4 = new java.awt.GridBagConstraints();
                constraintsJPanel4.gridx = 0;
                constraintsJPanel4.gridy = 0;
                constraintsJPanel4.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel4.weightx = 1.0;
                constraintsJPanel4.insets = new java.awt.Insets(15, 12, 0, 12);
                getJFrameContentPane().add(getJPanel4(), constraintsJPanel4);

                // This row has no fill, so its panel keeps the 510x140 size set in
                // getJPanelTextArea.
                java.awt.GridBagConstraints constraintsJPanelTextArea = new java.awt.GridBagConstraints();
                constraintsJPanelTextArea.gridx = 0;
                constraintsJPanelTextArea.gridy = 3;
                constraintsJPanelTextArea.weightx = 1.0;
                constraintsJPanelTextArea.insets = new java.awt.Insets(10, 12, 0, 12);
                getJFrameContentPane().add(getJPanelTextArea(), constraintsJPanelTextArea);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }

    /**
     * Inicializa jlLabel.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getjlLabel()
    {
        if (ivjjlLabel == null)
        {
            try
            {
                ivjjlLabel = new javax.swing.JLabel();
                ivjjlLabel.setName("jlLabel");
                ivjjlLabel.setText("Label:");
                // Starts gray, the same as defaultColor, because the label field begins read-only.
                ivjjlLabel.setForeground(new java.awt.Color(110, 110, 110));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjlLabel;
    }

    /**
     * Inicializa jlNomePatch.
     * 
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getjlNomePatch()
    {
        if (ivjjlNomePatch == null)
        {
            try
            {
                ivjjlNomePatch = new javax.swing.JLabel();
                ivjjlNomePatch.setName("jlNomePatch");
                ivjjlNomePatch.setText("Nome do patch:");
                ivjjlNomePatch.setForeground(new java.awt.Color(0, 0, 0));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjlNomePatch;
    }

    /**
     * Inicializa JPanel1.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel1()
    {
        if (ivjJPanel1 == null)
        {
            try
            {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsjcbLabelUnico = new java.awt.GridBagConstraints();
                constraintsjcbLabelUnico.gridx = 0;
                constraintsjcbLabelUnico.gridy = 0;
                constraintsjcbLabelUnico.anchor = java.awt.GridBagConstraints.WEST;
                constraintsjcbLabelUnico.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanel1().add(getjcbLabelUnico(), constraintsjcbLabelUnico);

                java.awt.GridBagConstraints constraintsjlLabel = new java.awt.GridBagConstraints();
                constraintsjlLabel.gridx = 1;
                constraintsjlLabel.gridy = 0;
                constraintsjlLabel.anchor = java.awt.GridBagConstraints.EAST;
                // The left inset of 200 pushes the label caption and its field to the right, away
                // from the checkbox.
                constraintsjlLabel.insets = new java.awt.Insets(4, 200, 4, 4);
                getJPanel1().add(getjlLabel(), constraintsjlLabel);

                java.awt.GridBagConstraints constraintsjtfLabel = new java.awt.GridBagConstraints();
                constraintsjtfLabel.gridx = 2;
                constraintsjtfLabel.gridy = 0;
                constraintsjtfLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsjtfLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsjtfLabel.weightx = 0.5;
                constraintsjtfLabel.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanel1().add(getjtfLabel(), constraintsjtfLabel);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Inicializa JPanel2.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel2()
    {
        if (ivjJPanel2 == null)
        {
            try
            {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                // BorderLayout lets the tree's scroll pane, added in initialize, fill the panel.
                ivjJPanel2.setLayout(new java.awt.BorderLayout());
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }

    /**
     * Inicializa JPanel3.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel3()
    {
        if (ivjJPanel3 == null)
        {
            try
            {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setAlignmentX(java.awt.Component.RIGHT_ALIGNMENT);
                ivjJPanel3.setLayout(getJPanel3FlowLayout());
                ivjJPanel3.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
                // The name is passed as a constraint, but FlowLayout ignores constraints, so only
                // the order of adding matters.
                getJPanel3().add(getJPanel3_1(), getJPanel3_1().getName());
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }

    /**
     * Inicializa JPanel3_1.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel3_1()
    {
        if (ivjJPanel3_1 == null)
        {
            try
            {
                ivjJPanel3_1 = new javax.swing.JPanel();
                ivjJPanel3_1.setName("JPanel3_1");
                ivjJPanel3_1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsjbOK = new java.awt.GridBagConstraints();
                constraintsjbOK.gridx = 0;
                constraintsjbOK.gridy = 0;
                constraintsjbOK.insets = new java.awt.Insets(4, 10, 4, 0);
                getJPanel3_1().add(getjbOK(), constraintsjbOK);

                java.awt.GridBagConstraints constraintsjbLimpar = new java.awt.GridBagConstraints();
                constraintsjbLimpar.gridx = 1;
                constraintsjbLimpar.gridy = 0;
                constraintsjbLimpar.insets = new java.awt.Insets(4, 10, 4, 0);
                getJPanel3_1().add(getjbLimpar(), constraintsjbLimpar);

                java.awt.GridBagConstraints constraintsjbCancelar = new java.awt.GridBagConstraints();
                // -1 is GridBagConstraints.RELATIVE, which places Cancelar after Limpar in the
                // same row.
                constraintsjbCancelar.gridx = -1;
                constraintsjbCancelar.gridy = -1;
                constraintsjbCancelar.insets = new java.awt.Insets(4, 10, 4, 0);
                getJPanel3_1().add(getjbCancelar(), constraintsjbCancelar);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3_1;
    }

    /**
     * Inicializa JPanel3FlowLayout.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getJPanel3FlowLayout()
    {
        // Builds a new layout on each call and keeps it in a local variable that hides the field
        // of the same name.
        java.awt.FlowLayout ivjJPanel3FlowLayout = null;
        try
        {
            ivjJPanel3FlowLayout = new java.awt.FlowLayout();
            ivjJPanel3FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
            ivjJPanel3FlowLayout.setVgap(0);
            ivjJPanel3FlowLayout.setHgap(0);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        ;
        return ivjJPanel3FlowLayout;
    }

    /**
     * Inicializa JPanel4.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanel4()
    {
        if (ivjJPanel4 == null)
        {
            try
            {
                ivjJPanel4 = new javax.swing.JPanel();
                ivjJPanel4.setName("JPanel4");
                ivjJPanel4.setLayout(getJPanel4FlowLayout());
                // The patch-name caption and field sit side by side, left aligned by the
                // FlowLayout.
                getJPanel4().add(getjlNomePatch(), getjlNomePatch().getName());
                getJPanel4().add(getjtfNomePatch(), getjtfNomePatch().getName());
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel4;
    }

    /**
     * Inicializa JPanel4FlowLayout.
     * 
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getJPanel4FlowLayout()
    {
        java.awt.FlowLayout ivjJPanel4FlowLayout = null;
        try
        {
            ivjJPanel4FlowLayout = new java.awt.FlowLayout();
            ivjJPanel4FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        ;
        return ivjJPanel4FlowLayout;
    }

    /**
     * Return the JPanelTextArea property value.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJPanelTextArea()
    {
        if (ivjJPanelTextArea == null)
        {
            try
            {
                ivjJPanelTextArea = new javax.swing.JPanel();
                ivjJPanelTextArea.setName("JPanelTextArea");
                ivjJPanelTextArea.setAutoscrolls(true);
                ivjJPanelTextArea.setLayout(new java.awt.BorderLayout());
                ivjJPanelTextArea.setMaximumSize(new java.awt.Dimension(510, 140));
                ivjJPanelTextArea.setPreferredSize(new java.awt.Dimension(510, 140));
                ivjJPanelTextArea.setMinimumSize(new java.awt.Dimension(510, 140));
                // The scroll pane fills the fixed-size panel, so long lists scroll vertically.
                getJPanelTextArea().add(getJScrollPane1(), "Center");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanelTextArea;
    }

    /**
     * Inicializa JTextArea1.
     * 
     * @return javax.swing.JTextArea
     */
    private javax.swing.JTextArea getJTextArea1()
    {
        if (ivjJTextArea1 == null)
        {
            try
            {
                ivjJTextArea1 = new javax.swing.JTextArea();
                ivjJTextArea1.setName("JTextArea1");
                ivjJTextArea1.setText("");
                ivjJTextArea1.setBackground(new java.awt.Color(204, 204, 204));
                ivjJTextArea1.setBounds(0, 0, 510, 137);
                // Read-only: its text is set only by atualizaTextArea and by the clear button.
                ivjJTextArea1.setEditable(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJTextArea1;
    }

    /**
     * Inicializa jtfLabel.
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getjtfLabel()
    {
        if (ivjjtfLabel == null)
        {
            try
            {
                ivjjtfLabel = new javax.swing.JTextField();
                ivjjtfLabel.setName("jtfLabel");
                ivjjtfLabel.setPreferredSize(new java.awt.Dimension(4, 20));
                ivjjtfLabel.setMinimumSize(new java.awt.Dimension(4, 20));
                // Read-only until the single-label checkbox is checked;
                // jcbLabelUnico_ItemStateChanged toggles it.
                ivjjtfLabel.setEditable(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjtfLabel;
    }

    /**
     * Inicializa jtfNomePatch.
     * 
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getjtfNomePatch()
    {
        if (ivjjtfNomePatch == null)
        {
            try
            {
                ivjjtfNomePatch = new javax.swing.JTextField();
                ivjjtfNomePatch.setName("jtfNomePatch");
                ivjjtfNomePatch.setPreferredSize(new java.awt.Dimension(100, 20));
                ivjjtfNomePatch.setMinimumSize(new java.awt.Dimension(100, 20));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjjtfNomePatch;
    }

    /**
     * Obtem todas as linhas retornadas do <code>VSSBridge.dir()</code>,
     * recursivamente.
     * 
     * @return Array de Strings com todas as linhas "dir".
     */
    private String[] getLinhas()
    {
        // Asks for a recursive, directories-only listing from the resource root; both VSSBridge
        // flags are static and are set back to false right after the call, so later VSSBridge
        // calls start without them.
        VSSBridge.setRecurse(true);
        VSSBridge.setDirectoriesOnly(true);
        String[] linhas = VSSBridge.dir(VMConstants.getResourceRoot());
        VSSBridge.setRecurse(false);
        VSSBridge.setDirectoriesOnly(false);
        // Only lines under the resource root survive, each cut by one character, before the tree
        // is built from them.
        String[] linhasSemSubdiretorios = filtraLinhas(linhas);
        return linhasSemSubdiretorios;
    }

    /**
     * Tratamento de excessoes (as excessoes sao ignoradas).
     * 
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception)
    {
    }

    /**
     * Inicializa as conexoes.
     * 
     * @exception java.lang.Exception
     *                A descrição da excessão.
     */
    private void initConnections() throws java.lang.Exception
    {
        // Registers the shared handler on each control; the getters create the controls if they do
        // not exist yet.
        getjcbLabelUnico().addItemListener(ivjEventHandler);
        getjbCancelar().addActionListener(ivjEventHandler);
        getjbLimpar().addActionListener(ivjEventHandler);
        getjbOK().addActionListener(ivjEventHandler);
    }

    /**
     * Inicializacao.
     * 
     */
    private void initialize()
    {
        try
        {
            setName("LabeledVSSGetGui");
            // Closing the window only disposes it here; main adds a window listener that exits the
            // JVM.
            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setResizable(false);
            setSize(534, 526);
            setTitle("Geração de patchs - Extração de arquivos do VSS");
            setContentPane(getJFrameContentPane());
            initConnections();
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }

        // Borders are set through the fields, which getJFrameContentPane has already filled by way
        // of the lazy getters called above.
        ivjJPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Geral",
            TitledBorder.LEFT, TitledBorder.TOP));
        ivjJPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            "Árvore de Diretórios", TitledBorder.LEFT, TitledBorder.TOP));
        ivjJPanelTextArea.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
            "Diretórios selecionados", TitledBorder.LEFT, TitledBorder.TOP));

        ivjJTextArea1.setAutoscrolls(true);

        // coloca na posicao inicial da tela
        Dimension tela = getToolkit().getScreenSize();
        // Centers the frame: with a 1024x768 screen and the 534x526 size set above, topo = (768 -
        // 526) / 2 = 121 and esquerda = (1024 - 534) / 2 = 245.
        int topo = (int)(tela.getHeight() - getHeight()) / 2;
        int esquerda = (int)(tela.getWidth() - getWidth()) / 2;
        setLocation(esquerda, topo);

        // obtem todas as linhas do "dir" a partir da Root do VSS
        String[] linhas = getLinhas();
        // The whole tree is built from the filtered lines, but only the subtree under "$" is
        // shown, validated and extracted.
        Node dataNode = MontagemArvoreBase.montaArvoreBase(linhas);
        baseNode = dataNode.getSpecificChild("$"); // pega a subarvore, a
                                                    // partir de $,
                                                    // que nos interessa

        DefaultMutableTreeNode top = criaArvoreGrafica(baseNode);
        tree = new javax.swing.JTree(top);
        scrollPaneTree = new javax.swing.JScrollPane(tree);

        // Single selection keeps the highlighted row equal to the one the popup acts on.
        tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The renderer paints marked Nodes red, and the mouse listener opens the marking popup on
        // right-click.
        tree.setCellRenderer(new SpecificTreeCellRenderer(this));
        tree.addMouseListener(new PopupListener(this));

        // Goes into the BorderLayout panel, which places it in the center.
        ivjJPanel2.add(scrollPaneTree);
    }

    public void jbCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        // Exits the whole JVM after disposing; after a successful run the button reads Fechar but
        // does the same.
        dispose();
        System.exit(0);
    }

    public void jbLimpar_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        // Clears both text fields and unchecks the single-label box, which fires
        // jcbLabelUnico_ItemStateChanged through the listener and makes the label field read-only
        // again. It then clears every flag and label under baseNode, replaces the map and empties
        // the text area, in that order.
        ivjjtfNomePatch.setText("");
        ivjjtfLabel.setText("");
        ivjjcbLabelUnico.setSelected(false);
        desmarcaArvore(baseNode);
        objetosMarcados = new Hashtable();
        ivjJTextArea1.setText("");
        // Repaints so that cells marked red go back to black.
        tree.repaint();
    }

    public void jbOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        if (validaTela())
        {
            JOptionPane.showMessageDialog(null, "Esta execução levará alguns minutos...","Iniciando execução",JOptionPane.INFORMATION_MESSAGE);
            // Collects one DataNode per topmost marked Node; the vector is recreated so that
            // repeated runs do not pile up entries.
            dataNodeVector = new Vector();
            pegaTodosDados(baseNode);
            dataNodeArray = new DataNode[dataNodeVector.size()];
            dataNodeVector.copyInto(dataNodeArray);

            for (int i = 0; i < dataNodeArray.length; i++)
            {
                // Logs the path and label of each entry to standard output before extraction.
                System.out.println(dataNodeArray[i].getComletePath() + " - " + dataNodeArray[i].getLabel());
            }
            // The wait cursor and disabled frame are set on the event thread, and extraction runs
            // on that same thread, so the window does not repaint until it returns.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            setEnabled(false);
            
            // Passes every collected entry together with the patch name typed by the user; the
            // returned version info lists what was extracted.
            VSSVersionInfo[] vInfoArray = ExtracaoArquivos.extraiArquivos(dataNodeArray, ivjjtfNomePatch.getText());
            
            exibeTelaExtracao(vInfoArray);
            
            setEnabled(true);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // After a run Cancelar reads Fechar, and its handler still exits the program.
            ivjjbCancelar.setText("Fechar");
            // Sets the VMConstants initialized flag back to false once the run has finished.
            VMConstants.setIsInitialized( false );
            System.out.println( "Execucao OK!" );
        }
    }

    public void jcbLabelUnico_ItemStateChanged(java.awt.event.ItemEvent itemEvent)
    {
        // Selecting the box makes the single label editable and the caption black; deselecting
        // reverts to read-only and defaultColor. In both cases the text area is redrawn in the
        // matching format.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED)
        {
            ivjjtfLabel.setEditable(true);
            ivjjlLabel.setForeground(Color.black);
        }
        if (itemEvent.getStateChange() == ItemEvent.DESELECTED)
        {
            ivjjtfLabel.setEditable(false);
            ivjjlLabel.setForeground(defaultColor);
        }
        atualizaTextArea();
    }

    /**
     * Cria uma classe ActionListener repsonsavel por receber eventos do popup
     * da JTree.
     * 
     */
    private class ActionListenerPopup implements java.awt.event.ActionListener
    {
        /**
         * A new instance is attached to each popup item, and it holds no state of its own.
         */
        ActionListenerPopup()
        {
        }

        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // The command has the form row.option, as built by PopupListener; for example, "7.2"
            // means row 7 and DESMARCAR.
            String s = e.getActionCommand();

            int posSeparador = s.indexOf(ACTION_COMMAND_SEPARADOR); // extrai o
                                                                    // numero da
                                                                    // linha e a
                                                                    // opcao
                                                                    // seleciona
            String rowString = s.substring(0, posSeparador);
            String popupOptionString = s.substring(posSeparador + 1);
            int rowValue = Integer.parseInt(rowString);
            int popupOptionValue = Integer.parseInt(popupOptionString);

            // The row was recorded when the popup opened; the path is looked up again from that
            // row here.
            TreePath tp = tree.getPathForRow(rowValue); // seleciona o objeto da
                                                        // linha em
                                                        // que o usuario clicou
                                                        // com o
                                                        // botao da
                                                        // direita

            Node objetoClicado = (Node)((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();

            // MARCAR and SELECIONAR_LABEL share this branch: both mark the Node, and a label is
            // asked for only when the single-label box is unchecked.
            if ((popupOptionValue == MARCAR) || (popupOptionValue == SELECIONAR_LABEL)) // MARCAR
                                                                                        // (caso
                                                                                        // apareca
                                                                                        // a
                                                                                        // tela
                                                                                        // de
                                                                                        // label
                                                                                        // e'
                                                                                        // uma
                                                                                        // outra
                                                                                        // opcao
                                                                                        // do
                                                                                        // menu)
            {

                if (!ivjjcbLabelUnico.isSelected())
                {
                    // The dialog is modal, so setVisible blocks until it closes; if it closes
                    // without OK, the Node stays as it was.
                    SelecionaLabel telaLabel = new SelecionaLabel(ExtracaoArquivosGui.this, "Seleciona label - "
                            + objetoClicado.getName(), true);
                    telaLabel.setVisible(true);
                    if (telaLabel.btnOKPressionado())
                    {
                        objetoClicado.setLabel(telaLabel.getText());
                        objetoClicado.setSelected(true);
                        // Marking a Node unmarks any marked ancestor, so a directory and a marked
                        // parent are not left marked together by this path; descendants already
                        // marked are kept.
                        verificaArvore(objetoClicado); // verifica se os nos
                                                        // superiores
                        // estao marcados
                        
                        objetosMarcados.put(objetoClicado.getCompletePath(), objetoClicado);

                        atualizaTextArea();
                    }

                }
                else
                {
                    // In single-label mode the Node is marked without a label of its own;
                    // pegaTodosDados later uses the shared text from jtfLabel for it.
                    objetoClicado.setSelected(true);
                    verificaArvore(objetoClicado); // verifica se os nos
                                                    // superiores
                    // estao marcados
                    
                    objetosMarcados.put(objetoClicado.getCompletePath(), objetoClicado);

                    atualizaTextArea();
                }
            }
            else if (popupOptionValue == DESMARCAR) // DESMARCAR
            {
                // Unmarks only this Node; its descendants keep their flags and labels.
                objetoClicado.setSelected(false);
                objetoClicado.setLabel(null);
                objetosMarcados.remove(objetoClicado.getCompletePath());

                atualizaTextArea();
            }
            // Repaints so the renderer picks up the changed flags and colors.
            tree.repaint(); // repinta
        }
    }

    /**
     * Cria um Listener para receber eventos do mouse na JTree.
     * 
     */
    private static class PopupListener extends java.awt.event.MouseAdapter
    {
        private final ExtracaoArquivosGui gui;

        PopupListener(ExtracaoArquivosGui gui)
        {
            this.gui = gui;
        }

        public void mouseClicked(MouseEvent e)
        {
            // getModifiers must equal BUTTON3_MASK exactly, so a right-click while holding Shift
            // or Ctrl opens no popup.
            if (e.getModifiers() == MouseEvent.BUTTON3_MASK) // somente com
                                                                // botao
                                                                // direito do
                                                                // mouse
            {
                int x = e.getPoint().x;
                int y = e.getPoint().y;

                // Returns null when the click misses every row, and then no menu is shown.
                TreePath tPath = gui.tree.getPathForLocation(x, y); // seleciona
                                                                    // a
                                                                    // linha em
                                                                    // que o
                                                                    // usuario
                                                                    // clicou
                                                                    // com o
                                                                    // botao
                                                                    // da
                                                                    // direita

                if (tPath != null)
                {
                    // Selects the clicked row so the highlight shows which directory the menu acts
                    // on.
                    gui.tree.setSelectionPath(tPath);
                    int row = gui.tree.getRowForPath(tPath);

                    JMenuItem menuItemDesmarcar = new javax.swing.JMenuItem("Desmarcar");
                    // Each item carries the row and its option in the action command; for row 3
                    // this gives "3.2" for Desmarcar, which ActionListenerPopup decodes.
                    menuItemDesmarcar.setActionCommand(row + ACTION_COMMAND_SEPARADOR + DESMARCAR);
                    menuItemDesmarcar.addActionListener(gui.new ActionListenerPopup());

                    JMenuItem menuItemSelecionaLabel = new javax.swing.JMenuItem("Selecionar label");
                    menuItemSelecionaLabel.setActionCommand(row + ACTION_COMMAND_SEPARADOR + SELECIONAR_LABEL);
                    menuItemSelecionaLabel.addActionListener(gui.new ActionListenerPopup());

                    JMenuItem menuItemMarcar = new javax.swing.JMenuItem("Marcar");
                    menuItemMarcar.setActionCommand(row + ACTION_COMMAND_SEPARADOR + MARCAR);
                    menuItemMarcar.addActionListener(gui.new ActionListenerPopup());

                    javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
                    Node objetoClicado = (Node)((DefaultMutableTreeNode)tPath.getLastPathComponent()).getUserObject();

                    // Enabled items: a marked Node with a label, or a marked Node in single-label
                    // mode, allows only Desmarcar; a marked Node without a label with single-label
                    // off allows Desmarcar and Selecionar label; an unmarked Node allows only
                    // Marcar. These four tests cover every combination of flag, label and
                    // checkbox.
                    if (objetoClicado.isSelected() && (objetoClicado.getLabel() != null))
                    {
                        menuItemDesmarcar.setEnabled(true);
                        menuItemMarcar.setEnabled(false);
                        menuItemSelecionaLabel.setEnabled(false);
                    }
                    else if (objetoClicado.isSelected() && (objetoClicado.getLabel() == null)
                            && (gui.ivjjcbLabelUnico.isSelected()))
                    {
                        menuItemDesmarcar.setEnabled(true);
                        menuItemMarcar.setEnabled(false);
                        menuItemSelecionaLabel.setEnabled(false);
                    }
                    else if (objetoClicado.isSelected() && (objetoClicado.getLabel() == null)
                            && (!gui.ivjjcbLabelUnico.isSelected()))
                    {
                        menuItemDesmarcar.setEnabled(true);
                        menuItemMarcar.setEnabled(false);
                        menuItemSelecionaLabel.setEnabled(true);
                    }
                    else if (objetoClicado.isSelected() == false)
                    {
                        menuItemDesmarcar.setEnabled(false);
                        menuItemMarcar.setEnabled(true);
                        menuItemSelecionaLabel.setEnabled(false);

                    }
                    // The items are shown in the order Marcar, Desmarcar, Selecionar label,
                    // whatever the order in which they were built.
                    popup.add(menuItemMarcar);
                    popup.add(menuItemDesmarcar);
                    popup.add(menuItemSelecionaLabel);

                    // The menu appears at the click point, relative to the tree component that
                    // received the event.
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }

            }

        }
    }

    /**
     * Cria um <code>TreeCellRenderer</code> para renderizar cada celula (um
     * por um) graficamente.
     * 
     */
    private static class SpecificTreeCellRenderer extends DefaultTreeCellRenderer
    {
        /**
         * The renderer reads only the Node stored in each cell.
         */
        private final ExtracaoArquivosGui gui;

        SpecificTreeCellRenderer(ExtracaoArquivosGui gui)
        {
            this.gui = gui;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
        {
            setComponentOrientation(tree.getComponentOrientation());

            // JTree.convertValueToText calls toString on the value, and a DefaultMutableTreeNode
            // returns its user object's toString, so the text comes from the Node.
            String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);

            DefaultMutableTreeNode grafNode = (DefaultMutableTreeNode)value;

            Node node = (Node)grafNode.getUserObject();

            // Marked Nodes are drawn red and all others black, which is how the user sees the
            // current marks.
            if (node.isSelected())
            {
                setForeground(Color.red);
            }
            else
            {
                setForeground(Color.black);
            }

            setText(stringValue);

            if (!tree.isEnabled())
            {
                setEnabled(false);

                // Leaves and collapsed nodes get the closed-folder icon and expanded nodes the
                // open one, so every node, leaves included, looks like a directory.
                if (leaf)
                {
                    setDisabledIcon(getClosedIcon());
                }
                else if (expanded)
                {
                    setDisabledIcon(getOpenIcon());
                }
                else
                {
                    setDisabledIcon(getClosedIcon());
                }
            }
            else
            {
                setEnabled(true);

                if (leaf)
                {
                    setIcon(getClosedIcon());
                }
                else if (expanded)
                {
                    setIcon(getOpenIcon());
                }
                else
                {
                    setIcon(getClosedIcon());
                }
            }

            // Stores sel in the inherited field that DefaultTreeCellRenderer uses to paint the
            // selection background.
            selected = sel;

            // The same component is returned for every cell, so each call must set its color, text
            // and icon again.
            return this;
        }
    }

    /**
     * Cria o <code>Main</code>.
     * 
     * @param args
     *            java.lang.String[]
     */
    public static void main(java.lang.String[] args)
    {
        try
        {
            ExtracaoArquivosGui extracaoArquivosGui = new ExtracaoArquivosGui();
            extracaoArquivosGui.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    System.exit(0);
                };
            });
            // Shows the frame first so that its insets are known before it is resized.
            extracaoArquivosGui.show();
            java.awt.Insets insets = extracaoArquivosGui.getInsets();
            // Grows the frame by its insets so the content area keeps the size set in initialize;
            // for instance, insets of 30, 4, 4, 4 turn 534x526 into 542x560.
            extracaoArquivosGui.setSize(extracaoArquivosGui.getWidth() + insets.left + insets.right,
                extracaoArquivosGui.getHeight() + insets.top + insets.bottom);
            extracaoArquivosGui.setVisible(true);
        }
        catch (java.lang.Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JFrame");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Obtem todos os dados do no passado e de todos os seus filhos, netos...
     * 
     * @param parent
     */
    private void pegaTodosDados(Node parent)
    {
        // A marked Node ends the descent, so its marked descendants are not collected separately.
        // For example, if A holds label L1 and its child A/B holds L2, only A with L1 is added.
        if (parent.isSelected())
        {
            if (ivjjcbLabelUnico.isSelected()) // usa label unico
            {
                // In single-label mode every entry gets the text of jtfLabel, and labels stored on
                // the Nodes are ignored.
                dataNodeVector.add(new DataNode(parent.getCompletePath(), ivjjtfLabel.getText()));
                return;
            }

            // utiliza labels independentes
            dataNodeVector.add(new DataNode(parent.getCompletePath(), parent.getLabel()));
            return;
        }

        // Unmarked Nodes recurse into their children in Hashtable order, so the order of DataNode
        // entries does not follow the tree.
        Map map = new Hashtable(parent.getChilds());
        if (map.size() > 0)
        {
            Iterator iterator = map.values().iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                pegaTodosDados(child);
            }
            return;
        }
    }

    /**
     * Prints the path of each entry in objetosMarcados to standard output.
     */
    private void testaMap()
    {
        Enumeration enumeration = ((Hashtable) objetosMarcados).elements();
        while (enumeration.hasMoreElements())
        {
            Node nodeTeste = (Node)enumeration.nextElement();
            System.out.println(nodeTeste.getCompletePath());
        }
    }

    /**
     * Verifica se algum dos nos da arvore foi selecionado
     * 
     * @param parent
     *            no a ser verificado se esta selecionado (e todos os seus
     *            filhos.
     * @return true se pelo menos um no esta selecionado.
     */
    private boolean validaArvoreAlgumSelecionado(Node parent)
    {
        boolean telaValida = false;
        // Returns true at the first marked Node found, so the walk stops early; a tree with no
        // mark anywhere is walked completely and gives false.
        if (parent.isSelected())
        {
            telaValida = true;
            return telaValida;
        }

        Map map = new Hashtable(parent.getChilds());
        if (map.size() > 0)
        {
            Iterator iterator = map.values().iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                telaValida = validaArvoreAlgumSelecionado(child);
                if (telaValida == true)
                    break;
            }
        }
        return telaValida;
    }

    /**
     * Valida o no, e todos os seus descendentes. Caso encontre um no
     * selecionado, mas que nao tenha label, retorna o caminho completo do
     * diretorio (<code>String</code>). Caso contrario, retorna
     * <code>null</code>.
     * 
     * @param parent
     * @return caminho do diretorio sem label, ou null.
     */
    private String validacaoArvoreNodeSemLabel(Node parent)
    {
        String diretorioSemLabel = null;
        // Returns the path of the first marked Node without a label; a marked Node that has a
        // label still has its children checked.
        if ((parent.isSelected()) && (parent.getLabel() == null))
        {
            return parent.getCompletePath();
        }

        Map map = new Hashtable(parent.getChilds());
        if (map.size() > 0)
        {
            Iterator iterator = map.values().iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                diretorioSemLabel = validacaoArvoreNodeSemLabel(child);
                // Stops at the first path found, so only one unlabeled directory is reported at a
                // time.
                if (diretorioSemLabel != null)
                    break;
            }
        }
        return diretorioSemLabel;
    }

    /**
     * Valida a tela, antes da geracao (execucao)
     * 
     * @return true se valido, false caso contrario.
     */
    private boolean validaTela()
    {
        String title = "Erro na validação da tela";

        if (ivjjcbLabelUnico.isSelected())
        {
            // Checks run in a fixed order and stop at the first failure, showing a dialog and, for
            // the text fields, moving focus to the blank field.
            if (ivjjtfLabel.getText().trim().equals(""))
            {
                JOptionPane.showMessageDialog(null, "Digite o label único!", title, JOptionPane.ERROR_MESSAGE);
                ivjjtfLabel.requestFocus();
                return false;
            }
        }

        if (ivjjtfNomePatch.getText().trim().equals(""))
        {
            JOptionPane.showMessageDialog(null, "Digite o nome do patch!", title, JOptionPane.ERROR_MESSAGE);
            ivjjtfNomePatch.requestFocus();
            return false;
        }

        // Refuses to run when no Node under baseNode is marked.
        boolean validacaoArvoreAlgumSelecionado = validaArvoreAlgumSelecionado(baseNode);
        if (validacaoArvoreAlgumSelecionado == false)
        {
            JOptionPane
                .showMessageDialog(null, "Selecione pelo menos um diretório.", title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        String validacaoArvoreNodeSemLabel = validacaoArvoreNodeSemLabel(baseNode);
        // In single-label mode Nodes carry no labels of their own, so the missing-label check
        // applies only while the box is unchecked.
        if ((validacaoArvoreNodeSemLabel != null) && (ivjjcbLabelUnico.isSelected() == false))
        {
            JOptionPane.showMessageDialog(null, "O diretório " + validacaoArvoreNodeSemLabel
                    + " não possui label.", title, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Verifica um no, sobre se ele esta selecionado e se seus pais estao
     * marcados.
     * 
     * @param node
     *            No a ser verificado
     */
    private void verificaArvore(Node node)
    {
        Node parent = node.getParent();
        // Climbs from the parent toward the root and stops at the Node named "VSS"; each marked
        // ancestor on the way is unmarked, loses its label and is removed from objetosMarcados.
        while (parent.getName() != "VSS")
        {
            if (parent.isSelected())
            {
                parent.setSelected(false);
                parent.setLabel(null);
                objetosMarcados.remove(parent.getCompletePath());
                atualizaTextArea();
            }
            parent = parent.getParent();
        }
    }

    /**
     * Wraps the selected-paths text area; created lazily by getJScrollPane1.
     */
    private javax.swing.JScrollPane ivjJScrollPane1 = null;

    /**
     * This method initializes ivjJScrollPane1
     * 
     * @return javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getJScrollPane1()
    {
        if (ivjJScrollPane1 == null)
        {
            try
            {
                ivjJScrollPane1 = new javax.swing.JScrollPane();
                ivjJScrollPane1.setName("JScrollPane1");
                ivjJScrollPane1.setAutoscrolls(true);
                // With no horizontal scrollbar, long paths are clipped at the right edge.
                ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                // Same lazy pattern: the field is assigned before this nested call, so the call
                // returns it.
                getJScrollPane1().setViewportView(getJTextArea1());
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJScrollPane1;
    }

    /**
     * Builds two texts for the result window: the extracted elements, one per line, and the files
     * reported as duplicated.
     */
    private void exibeTelaExtracao( VSSVersionInfo[] vInfoArray )
    {
        StringBuffer bufferArqExtraidos = new StringBuffer();
        
        for (int i = 0; i < vInfoArray.length; i++)
        {
            bufferArqExtraidos.append(vInfoArray[i].getAbsoluteElementName() + "\n");
        }
        
        Set allErrorFiles = ProjectStructureInfo.getAllErrorFilesSet();
        StringBuffer bufferArqComErro = new StringBuffer();
        Iterator iteratorErros = allErrorFiles.iterator();
        
        // The header is added only when the error set is not empty; the file names are then
        // appended one after another with no separator between them.
        if(allErrorFiles.size() > 0)
            bufferArqComErro.append("Os seguintes Arquivos estão duplicados no VSS:\n");
        
        while( iteratorErros.hasNext() )
        {
            bufferArqComErro.append( (String)(iteratorErros.next()) );
        }
        
        // Passes both texts to the result window, with this frame as its owner.
        TelaResultadoExecucao tela = new TelaResultadoExecucao(this,
            "Resultado da execução", true, bufferArqExtraidos.toString(),
            bufferArqComErro.toString());
        tela.show();
    }
}
