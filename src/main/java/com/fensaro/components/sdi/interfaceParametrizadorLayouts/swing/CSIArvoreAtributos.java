/*
 * Panel with a tree of attributes inside a scroll pane, a title label, and a label showing the
 * current choice. setCampo fills the tree with the entity masks of a MascaraCadastroBasico, or
 * else with the attribute masks whose names start with the associated class and whose type code
 * fits the kind of field, and preselects the mask the field already has. setListaCampos fills it
 * with the file fields other than the checksum and preselects the field the checksum covers. A
 * selection listener keeps the chosen node's No, and atualizaCampos writes that node's content
 * back into the field. Both setters call buildTree first, which gives the one lazily created JTree
 * a fresh model and root.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraEntidades;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class CSIArvoreAtributos extends CSIPanel {
    private static final int CODIGO_ARQUIVO = 2;
    /**
     * Keys looked up in colecaoConstante for the translated label texts.
     */
    private static final String LABEL_ARVORE_ATRIBUTOS = "LABEL_ARVORE_ATRIBUTOS";
    private static final String LABEL_ATRIB_ATUAL = "LABEL_ATRIB_ATUAL";
    private static final String NENHUM = "NENHUM";
    private MascaraCadastroBasico mcb = null;
    private CampoClasse campo = null;
    private ColecaoConstante colecaoConstante;
    /**
     * No of the most recently selected node, set by TreeSelection and read by atualizaCampos; it
     * stays null until the user selects something.
     */
    private No no = null;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode root;
    private JTree tree;
    /**
     * Path to the node whose mask name matches the field's current mask, set by atualizaArvore and
     * applied as the selection at the end of setCampo.
     */
    private TreePath thePath;
    SampleTreeCellRenderer st;
    private JScrollPane ivjJScrollPaneArvore = null;
    private JTree ivjArvoreAtributos = null;
    private CSILabel ivjCSILabelAtributoAtual = null;
    private CSILabel ivjCSILabelAtributoAtualResposta = null;
    private CSILabel ivjCSILabelArvoreAtributos = null;

/**
 * Classe utilizada para "escutar" selecoes feitas no tree e guardar o no selecionado
 */
class TreeSelection implements TreeSelectionListener {

    /**
     * Keeps the selected node's No in the outer field so atualizaCampos can use it later; a
     * cleared selection leaves the previous value in place.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode lastItem = getSelectedNode();
        if (lastItem != null) {
            // Every node is built by criaNo as a DynamicTreeNode holding a No, so both casts hold
            // for any selected node.
            no = (No) ((DynamicTreeNode) lastItem).getUserObject();
            no.getConteudo();

            getArvoreAtributos().repaint();
        }
    }
    // Fim do metodo valueChanged
}
// Fim da classe TreeSelection

public CSIArvoreAtributos() {
    super();
    initialize();
}

/**
 * Recursively inserts each entity mask under pai at index i, then its sub-entities, then its
 * attributes. Attributes are inserted at indexes 0..m-1, ahead of the sub-entities already added,
 * so an entity with sub-entities E1, E2 and attributes A, B ends up with children A, B, E1, E2.
 */
private void adicionaArvore(MascaraEntidades[] me, DefaultMutableTreeNode pai) {
    if (me == null)
        return;
    for (int i = 0; i < me.length; i++) {
        DefaultMutableTreeNode temp = criaNo(me[i].getNomeMascara(), me[i]);
        treeModel.insertNodeInto(temp, pai, i);
        adicionaArvore(me[i].getMascarasEntidade(), temp);
        MascaraAtributos masc[] = me[i].getVariaveis();
        if (masc != null) {
            for (int j = 0; j < masc.length; j++) {
                treeModel.insertNodeInto(criaNo(masc[j].getNome(), masc[j]), temp, j);
            }
        }
    }
    return;
}

/**
 * Fills the tree under the parent of the selected node, or under the root if nothing is selected.
 * It adds entity masks when the MascaraCadastroBasico has any; otherwise it adds the attribute
 * masks named under classeAssociada whose type code suits the concrete field class, recording
 * thePath for the one matching the field's current mask.
 */
private void atualizaArvore(String classeAssociada) {
    CSIDebug.println("#### CSITreeAtributos.atualizaArvore() - INICIO");
    DefaultMutableTreeNode parent;
    DefaultMutableTreeNode lastItem = getSelectedNode();
    // The trailing dot makes the prefix test exact on the class segment: with "Cliente",
    // "Cliente.nome" matches but "ClienteX.nome" does not.
    classeAssociada += ".";
    if (lastItem != null) {
        CSIDebug.println("\tO path tem mais gente do que voce pensa");
        parent = (DefaultMutableTreeNode) lastItem.getParent();
    } else {
        CSIDebug.println("\tO path esta correto e parent eh o root");
        parent = (DefaultMutableTreeNode) treeModel.getRoot();
    }
    if (parent != null) {
        int nextIndex;
        if (lastItem == null) {
            nextIndex = treeModel.getChildCount(parent);
        } else
            nextIndex = parent.getIndex(lastItem) + 1;
        MascaraEntidades me[] = null;
        if (mcb != null)
            me = mcb.getMascarasEntidade();

        // When entity masks exist they replace the attribute-mask branch entirely, and no thePath
        // is computed.
        if (me != null) {
            CSIDebug.println("Tem MascarasEntidade !!!");
            adicionaArvore(me, parent);
        }
        else if (mcb != null) {
            // Sem mascara associada, nenhum no fica selecionado
            String nomeMascara = campo.getMascaraAtributo() != null ? campo.getMascaraAtributo().getNome() : "";
            // ma is read for its length below, so getMascarasAtributo must not return null on this
            // path.
            MascaraAtributos ma[] = mcb.getMascarasAtributo();
            DefaultMutableTreeNode theNo;
            // This debug line casts campo to CampoArquivo, so the field passed to setCampo has to
            // be one when this branch runs.
            CSIDebug.println("O campo eh ->" + ((CampoArquivo) campo).getNomeExterno());
            CSIDebug.println("O tamanho eh -> " + ma.length);
            CSIDebug.println("A classe associada eh " + classeAssociada);

            // The instanceof tests are tried in order and the last one accepts any CampoClasse, so
            // a more specific field class must be tested before it to get its own type filter.
            if (campo instanceof CampoData) {
                CSIDebug.println("O campo eh ->Data");
                for (int i = 0; i < ma.length; i++) {
                    CSIDebug.println("O nome da mascara eh " + ma[i].getNome());
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        CSIDebug.println(
                            "O campo "
                                + i
                                + " do layout eh ->"
                                + ma[i].getTipo()
                                + "=="
                                + 4
                                + " que eh uma "
                                + "Data");
                        // Type code 4 is the one the debug message above labels as a date.
                        if (ma[i].getTipo() == 4) {
                            // Each accepted mask is appended after the parent's current last
                            // child.
                            nextIndex = treeModel.getChildCount(parent);
                            // The node shows the short name from separaNomeCampo but carries the
                            // full MascaraAtributos as content.
                            theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                            treeModel.insertNodeInto(theNo, parent, nextIndex);
                            // The full mask name is compared without case; on a match, a
                            // two-element path from parent to the new node is kept for setCampo to
                            // select.
                            if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                                Object as[] = { parent, theNo };
                                thePath = new TreePath(as);
                            }
                        }
                    }
                }
            }
            // Fim da classe CampoData
            else if (campo instanceof CampoBoolean) {
                CSIDebug.println("O campo eh ->Boolean");
                for (int i = 0; i < ma.length; i++) {
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        CSIDebug.println(
                            "O campo "
                                + i
                                + " do layout eh ->"
                                + ma[i].getTipo()
                                + "=="
                                + 5
                                + " que eh uma "
                                + "boolean");
                        // Type code 5 is labeled boolean in the debug message above.
                        if (ma[i].getTipo() == 5) {
                            nextIndex = treeModel.getChildCount(parent);
                            theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                            treeModel.insertNodeInto(theNo, parent, nextIndex);
                            if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                                Object as[] = { parent, theNo };
                                thePath = new TreePath(as);
                            }
                        }
                    }
                }
            }
            // Fim da classe CampoBoolean
            else if (campo instanceof CampoHora) {
                CSIDebug.println("O campo eh ->Hora");
                for (int i = 0; i < ma.length; i++) {
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        CSIDebug.println(
                            "O campo "
                                + i
                                + " do layout eh ->"
                                + ma[i].getTipo()
                                + "=="
                                + 4
                                + " que eh uma "
                                + "Data");
                        // The time branch accepts the same type code 4 as the date branch.
                        if (ma[i].getTipo() == 4) {
                            nextIndex = treeModel.getChildCount(parent);
                            theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                            treeModel.insertNodeInto(theNo, parent, nextIndex);
                            if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                                Object as[] = { parent, theNo };
                                thePath = new TreePath(as);
                            }
                        }
                    }
                }
            }
            // Fim da classe CampoHora
            else if (campo instanceof CampoNumerico) {
                CSIDebug.println("O campo eh ->Numerico");
                for (int i = 0; i < ma.length; i++) {
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        CSIDebug.println(
                            "O campo "
                                + i
                                + " do layout eh ->"
                                + ma[i].getTipo()
                                + "=="
                                + 1
                                + "or"
                                + 2
                                + " que eh uma "
                                + "Double"
                                + " ou "
                                + "int");
                        // Codes 1 and 2 are both accepted, labeled in the debug text as the two
                        // numeric kinds.
                        if ((ma[i].getTipo() == 2)
                            || (ma[i].getTipo() == 1)) {
                            nextIndex = treeModel.getChildCount(parent);
                            theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                            treeModel.insertNodeInto(theNo, parent, nextIndex);
                            if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                                Object as[] = { parent, theNo };
                                thePath = new TreePath(as);
                            }
                        }
                    }
                }
            }
            // Fim da classe CampoNumerico
            else if (campo instanceof CampoDeSubstituicaoSDI) {
                CSIDebug.println("O campo eh ->Campo de SubstituicaoSDI");
                for (int i = 0; i < ma.length; i++) {
                    // Substitution fields take every mask under the class, with no type filter.
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        nextIndex = treeModel.getChildCount(parent);
                        theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                        treeModel.insertNodeInto(theNo, parent, nextIndex);
                        if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                            Object as[] = { parent, theNo };
                            thePath = new TreePath(as);
                        }
                    }
                }
            }
            // Fim da classe CampoDeSubstituicaoSDI
            else if ((campo instanceof CampoTexto) || (campo instanceof CampoClasse)) {
                CSIDebug.println("O campo eh ->CampoTexto");
                for (int i = 0; i < ma.length; i++) {
                    if (ma[i].getNome().startsWith(classeAssociada)) {
                        CSIDebug.println(
                            "O campo "
                                + i
                                + " do layout do  eh ->"
                                + ma[i].getTipo()
                                + "=="
                                + 3
                                + " que eh uma "
                                + "String");
                        if (ma[i].getTipo() == 3) {
                            nextIndex = treeModel.getChildCount(parent);
                            theNo = criaNo(separaNomeCampo(ma[i].getNome()), ma[i]);
                            treeModel.insertNodeInto(theNo, parent, nextIndex);
                            if (nomeMascara.equalsIgnoreCase(ma[i].getNome())) {
                                Object as[] = { parent, theNo };
                                thePath = new TreePath(as);
                            }
                        }
                    }
                }
            }
            // Fim da classe CampoTexto
        }
        // Fim das condicoes (mcb != null)
        repaint();
    }
    CSIDebug.println("#### CSITreeAtributos.atualizaArvore() - FIM");
}
// Fim do metodo atualizaArvore

/**
 * Atribui ao campo a mascara de atributo do no selecionado.
 */
public void atualizaCampos() {
    // Requires a selection made since the last rebuild, and the selected node must hold a
    // MascaraAtributos; entity or CampoArquivo nodes fail the cast.
    campo.setMascaraAtributo((MascaraAtributos) no.getConteudo());
}

/**
 * Resets the shared JTree to a new empty model with a hidden root and installs the renderer and a
 * selection listener. It must run before any insertion, because treeModel and root are only
 * created here.
 */
private void buildTree() {
    try {
        // Sets the look and feel for the whole application, falling back to the cross-platform
        // one; if both fail, the first error is printed and the current one stays.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception exc) {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println("Erro carregando L&F: " + exc);
        }
    }
    // The root has an empty name and null content and is hidden, so its children appear as
    // top-level rows.
    root = criaNo("", null);
    treeModel = new SampleTreeModel(root);
    JTree tree = getArvoreAtributos();
    tree.setEditable(false);
    tree.setRootVisible(false);
    tree.setModel(treeModel);
    tree.setAutoscrolls(true);
    st = new SampleTreeCellRenderer();
    //set the default size of font in tree
    SampleTreeCellRenderer.setFontSize(12);
    tree.setCellRenderer(st);
    //set row height to -1 - JTree will determine from cell renderer
    tree.setRowHeight(-1);
    // A new listener instance is registered each time the tree is rebuilt.
    tree.addTreeSelectionListener(new TreeSelection());
}

/**
 * Wraps a display name and its content object in a No inside a DynamicTreeNode, the node shape
 * every cast in this class expects.
 */
private DefaultMutableTreeNode criaNo(String nome, Object o) {
    return new DynamicTreeNode(new No(nome, o));
}
/**
 * Return the ArvoreAtributos property value.
 * @return javax.swing.JTree
 */
private javax.swing.JTree getArvoreAtributos() {
    // Created once and reused; every rebuild swaps only the model.
    if (ivjArvoreAtributos == null) {
        try {
            ivjArvoreAtributos = new javax.swing.JTree();
            ivjArvoreAtributos.setName("ArvoreAtributos");
            ivjArvoreAtributos.setBounds(0, 0, 203, 125);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjArvoreAtributos;
}
/**
 * Return the CSILabelArvoreAtributos property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelArvoreAtributos() {
    if (ivjCSILabelArvoreAtributos == null) {
        try {
            ivjCSILabelArvoreAtributos = new com.fensaro.services.gui.basicComponents.CSILabel();
            ivjCSILabelArvoreAtributos.setName("CSILabelArvoreAtributos");
            ivjCSILabelArvoreAtributos.setText("Arvore de Atributos");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCSILabelArvoreAtributos;
}
/**
 * Return the CSILabelAtributoAtual property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelAtributoAtual() {
    if (ivjCSILabelAtributoAtual == null) {
        try {
            ivjCSILabelAtributoAtual = new com.fensaro.services.gui.basicComponents.CSILabel();
            ivjCSILabelAtributoAtual.setName("CSILabelAtributoAtual");
            ivjCSILabelAtributoAtual.setText("Atributo atual:");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCSILabelAtributoAtual;
}
/**
 * Return the CSILabelAtributoAtualResposta property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelAtributoAtualResposta() {
    if (ivjCSILabelAtributoAtualResposta == null) {
        try {
            ivjCSILabelAtributoAtualResposta = new com.fensaro.services.gui.basicComponents.CSILabel();
            ivjCSILabelAtributoAtualResposta.setName("CSILabelAtributoAtualResposta");
            ivjCSILabelAtributoAtualResposta.setText("CSILabelAtributoAtualResposta");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjCSILabelAtributoAtualResposta;
}
/**
 * Return the JScrollPaneArvore property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPaneArvore() {
    if (ivjJScrollPaneArvore == null) {
        try {
            ivjJScrollPaneArvore = new javax.swing.JScrollPane();
            ivjJScrollPaneArvore.setName("JScrollPaneArvore");
            // The field is already assigned when this call runs, so the call returns it instead of
            // creating another pane.
            getJScrollPaneArvore().setViewportView(getArvoreAtributos());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJScrollPaneArvore;
}

/**
 * Returns the last node on the selection path, or null when nothing is selected.
 */
public DefaultMutableTreeNode getSelectedNode() {
    DefaultMutableTreeNode resposta = null;
    TreePath selPath = getArvoreAtributos().getSelectionPath();
    if (selPath != null) {
        resposta = (DefaultMutableTreeNode) selPath.getLastPathComponent();
    }
    return resposta;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Stores the constant collection and translates the two fixed labels; if a lookup throws, the
 * labels keep their default texts. Call this before setCampo, which reads colecaoConstante when
 * the field has no mask.
 */
public void inicializaInternacionalizacao(ColecaoConstante colecaoConstante) {
    this.colecaoConstante = colecaoConstante;
    try {
        this.getCSILabelArvoreAtributos().setText(colecaoConstante.busca(this.LABEL_ARVORE_ATRIBUTOS));
        this.getCSILabelAtributoAtual().setText(colecaoConstante.busca(this.LABEL_ATRIB_ATUAL));
    } catch (Exception e) {
    }
}

/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
}
/**
 * Initialize the class.
 */
private void initialize() {
    // GridBag grid: title label at row 1; the tree pane at row 2 spanning both columns and taking
    // all extra space; the current-attribute caption and its answer label side by side at row 3.
    try {
        setName("CSIArvoreAtributos");
        setLayout(new java.awt.GridBagLayout());
        setSize(385, 345);
        java.awt.GridBagConstraints constraintsCSILabelArvoreAtributos =
            new java.awt.GridBagConstraints();
        constraintsCSILabelArvoreAtributos.gridx = 1;
        constraintsCSILabelArvoreAtributos.gridy = 1;
        constraintsCSILabelArvoreAtributos.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelArvoreAtributos.insets = new java.awt.Insets(6, 12, 0, 6);
        add(getCSILabelArvoreAtributos(), constraintsCSILabelArvoreAtributos);
        java.awt.GridBagConstraints constraintsJScrollPaneArvore =
            new java.awt.GridBagConstraints();
        constraintsJScrollPaneArvore.gridx = 1;
        constraintsJScrollPaneArvore.gridy = 2;
        constraintsJScrollPaneArvore.gridwidth = 2;
        constraintsJScrollPaneArvore.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJScrollPaneArvore.weightx = 1.0;
        constraintsJScrollPaneArvore.weighty = 1.0;
        constraintsJScrollPaneArvore.insets = new java.awt.Insets(4, 12, 0, 12);
        add(getJScrollPaneArvore(), constraintsJScrollPaneArvore);
        java.awt.GridBagConstraints constraintsCSILabelAtributoAtual =
            new java.awt.GridBagConstraints();
        constraintsCSILabelAtributoAtual.gridx = 1;
        constraintsCSILabelAtributoAtual.gridy = 3;
        constraintsCSILabelAtributoAtual.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelAtributoAtual.insets = new java.awt.Insets(6, 12, 12, 0);
        add(getCSILabelAtributoAtual(), constraintsCSILabelAtributoAtual);
        java.awt.GridBagConstraints constraintsCSILabelAtributoAtualResposta =
            new java.awt.GridBagConstraints();
        constraintsCSILabelAtributoAtualResposta.gridx = 2;
        constraintsCSILabelAtributoAtualResposta.gridy = 3;
        constraintsCSILabelAtributoAtualResposta.anchor = java.awt.GridBagConstraints.WEST;
        constraintsCSILabelAtributoAtualResposta.ipadx = 58;
        constraintsCSILabelAtributoAtualResposta.insets = new java.awt.Insets(6, 6, 12, 12);
        add(getCSILabelAtributoAtualResposta(), constraintsCSILabelAtributoAtualResposta);

        initConnections();
    } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
    }
    // Runs outside the try, so the answer label starts empty even if layout setup failed.
    getCSILabelAtributoAtualResposta().setText("");
} // Fim do metodo initialize

public void jTreeArvoreAtributos_ValueChanged(javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
    getArvoreAtributos().repaint();
}
// Fim do metodo jTreeArvoreAtributos_ValueChanged

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
    // Standalone harness that shows an empty panel in a frame and exits the JVM when the window
    // closes.
    try {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        CSIArvoreAtributos aCSIArvoreAtributos;
        aCSIArvoreAtributos = new CSIArvoreAtributos();
        frame.setContentPane(aCSIArvoreAtributos);
        frame.setSize(aCSIArvoreAtributos.getSize());
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
        exception.printStackTrace(System.out);
    }
}

/**
 * Retorna a parte do nome que vem depois do primeiro token iniciado por maiuscula.
 */
private String separaNomeCampo(String nomeAbsolutoCampo) {

    // Returns the dotted part after the first token that starts with an uppercase letter. For
    // "pkg.Classe.campo.sub", "Classe" triggers the switch, "campo" becomes the result, and "sub"
    // is appended, giving "campo.sub". A name with a single token is returned unchanged.
    StringTokenizer tokenizer = new StringTokenizer(nomeAbsolutoCampo, ".", false);

    // Se eh so isso, pegou o nome completo do campo
    if (tokenizer.countTokens() == 1) {
        return nomeAbsolutoCampo;
    }
    String resultado = null;
    String nomeAtual = null;
    boolean chegou = false;
    try {
        while (tokenizer.hasMoreTokens()) {
            nomeAtual = tokenizer.nextToken();

            if (chegou) {
                resultado += ".";
                resultado += nomeAtual;
                continue;
            }

            // Delimiters are not returned as tokens, so every token has at least one character and
            // charAt(0) is defined.
            if (Character.isUpperCase(nomeAtual.charAt(0))) {

                // The token after the capitalized one is consumed here. If the capitalized token
                // is the last, nextToken throws, the trace is printed, and null is returned.
                resultado = tokenizer.nextToken();
                chegou = true;
            }
        }
        return resultado;
    } catch (Exception e) {
        e.printStackTrace();
    }
    return resultado;
}

/**
 * Monta a arvore com as mascaras compativeis com o campo e seleciona a mascara atual.
 */
public void setCampo(MascaraCadastroBasico mcb, CampoClasse campo, String classeAssociada) {
    // Order matters: the tree is rebuilt before the fields are stored, atualizaArvore then fills
    // it and sets thePath, and only after that is the selection applied.
    buildTree();
    this.mcb = mcb;
    this.campo = campo;
    // Ao inves de colocar uma mensagem generica...
    // coloca-se um nome "nulo"
    if (this.campo.getMascaraAtributo() == null) {
        try {
            // Needs colecaoConstante from inicializaInternacionalizacao; only a missing key is
            // caught, and then the label keeps its previous text.
            this.getCSILabelAtributoAtualResposta().setText(this.colecaoConstante.busca(NENHUM));
        } catch (ExcecaoObjetoInexistente exceptionInfo) {
        }
    } else {
        this.getCSILabelAtributoAtualResposta().setText(this.campo.getMascaraAtributo().getNome());
    }
    this.atualizaArvore(classeAssociada);
    this.getArvoreAtributos().setSelectionPath(this.thePath);
}
// Fim do metodo setCampo

public void setListaCampos(CampoArquivo[] campos, CampoCheckSum checkSum) {
    // Lists each file field except the checksum field itself as a direct child of the root,
    // labeled with its external name. checkSum must not be null, since it is dereferenced for
    // every field.
    buildTree();
    DefaultMutableTreeNode no, parent;
    TreePath path;
    int nextIndex;

    parent = (DefaultMutableTreeNode) treeModel.getRoot();

    if (campos != null) {
        for (int i = 0; i < campos.length; i++) {
            // This comparison and the one below use object identity, not equals.
            if (campos[i] != checkSum) {
                nextIndex = treeModel.getChildCount(parent);
                no = criaNo(campos[i].getNomeExterno(), campos[i]);
                treeModel.insertNodeInto(no, parent, nextIndex);
                // Selects the field the checksum refers to as soon as its node is inserted.
                if (checkSum.getCampoArquivo() == campos[i]) {
                    Object objetos[] = { parent, no };
                    path = new TreePath(objetos);
                    getArvoreAtributos().setSelectionPath(path);
                }
            }
        }
    }
    // The label shows the covered field's name only when the checksum has one; otherwise its
    // earlier text is kept.
    if (checkSum.getCampoArquivo() != null) {
        getCSILabelAtributoAtualResposta().setText(checkSum.getCampoArquivo().getNomeExterno());
    }
} // Fim do metodo setListaCampos
}
// Fim da classe CSIArvoreAtributos
