/*
 * Dialog that lists the insurances to offer as code and description rows in a read-only table,
 * with a single OK button that closes it. The constructors run initialize, which builds the panel,
 * scroll pane, table and button lazily through their getters and sets translated texts from
 * MensagensPDV. It then fills the table from the Vector given to the constructor. The table hands
 * any focus it gains to OK, and Enter, a mouse click or the button's action dispose the dialog
 * through the tela field; play shows it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Classe que representa a tela de seguros a propor.
 *
 *
 */
public class TelaSegurosAPropor extends CSIDialog {

    /**
     * Table model whose isCellEditable answers false for every cell, so no row of the insurance
     * list can be edited; it keeps the owning screen in outer.
     */
    @SuppressWarnings("serial")
    static class SimpleTableModel extends DefaultTableModel {
        final TelaSegurosAPropor outer;

        public SimpleTableModel(TelaSegurosAPropor outer) {
            this.outer = outer;
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    private JPanel jPanel;

    private JTable jTable;

    private JScrollPane jScrollPane;

    private JLabel lbSeguro;

    /**
     * Botão de Confirmação
     */
    private JButton btnOk;

    /**
     * Holds the insurances passed to the constructor, read once by initialize to fill the table.
     */
    @SuppressWarnings("rawtypes")

    private Vector segurosAPropor;

    /**
     * Set to this in initialize; the close handlers here and in the TelaSegurosAProporClosure
     * listeners call dispose on it.
     */
    TelaSegurosAPropor tela;


    public TelaSegurosAPropor() {

        super();
        jPanel = null;
        jTable = null;
        jScrollPane = null;
        lbSeguro = null;
        btnOk = null;
        initialize();
    }

    /**
     * @param owner
     *            janela dona do diálogo
     * @param modal
     *            se o diálogo é modal
     * @param segurosAPropor
     *            seguros exibidos na tabela
     */
    public TelaSegurosAPropor(Frame owner, boolean modal, Vector segurosAPropor) {
        // Fields are reset and segurosAPropor is stored before initialize, whose lazy getters test
        // for null and which fills the table from that vector.
        super(owner, modal);
        jPanel = null;
        jTable = null;
        jScrollPane = null;
        lbSeguro = null;
        btnOk = null;
        this.segurosAPropor = segurosAPropor;
        initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {

        // This literal title is replaced by the translated one in inicializaInternacionalizacao
        // below.
        setTitle("Seguros");

        this.setContentPane(getJPanel());
        // tela must be set before the dialog is shown, since every close handler disposes through
        // it.
        tela = this;
        // Must follow getJPanel, because it writes to lbSeguro, which only exists once the panel
        // has been built.
        inicializaInternacionalizacao();
        preencheDadosTabela(segurosAPropor);

        // The fixed size fits the absolute bounds set in getJPanel: the scroll pane spans x 19 to
        // 472 and y 52 to 151, and the button ends at y 211, inside 500 by 276.
        setSize(500, 276);
        // Asks for focus on OK; the table's focus listener also redirects any focus it gets to
        // this button.
        getBtnOk().requestFocus();

    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Built once, so later calls return the same panel. The null layout means each child is
        // placed only by its own setBounds or setLocation and setSize.
        if (jPanel == null) {
            lbSeguro = new JLabel();
            jPanel = new JPanel();
            jPanel.setLayout(null);
            lbSeguro.setBounds(163, 21, 163, 18);
            lbSeguro.setText("Seguros");
            lbSeguro.setFont(new Font("Dialog", Font.BOLD, 12));
            lbSeguro.setForeground(new Color(0, 0, 102));
            jPanel.add(getJScrollPane(), null);
            jPanel.add(lbSeguro, null);
            jPanel.add(getBtnOk(), null);
        }
        return jPanel;
    }

    /**
     * Inicializa a internacionalização dos componentes da tela
     */
    public void inicializaInternacionalizacao() {
        // Title and label both take the TELA_SEGUROS_A_PROPOR_TITULO text in place of the literal
        // Seguros, and the button takes BT_OK in place of OK.
        setTitle(MensagensPDV.getConstante("TELA_SEGUROS_A_PROPOR_TITULO").getDescricao());
        lbSeguro.setText(MensagensPDV.getConstante("TELA_SEGUROS_A_PROPOR_TITULO").getDescricao());
        getBtnOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
    }

    /**
     * This method initializes jTable
     *
     * @return javax.swing.JTable
     */
    private JTable getJTable() {
        if (jTable == null) {
            jTable = new JTable();
            // Whenever the table gains focus it passes focus on to OK, so the list can be seen and
            // scrolled but does not keep keyboard focus.
            jTable.addFocusListener(new FocusAdapter() {

                public void focusGained(FocusEvent e) {
                    System.out.println("focusGained()");
                    getBtnOk().requestFocus();
                }
            });
        }
        return jTable;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setBounds(19, 52, 453, 99);
            jScrollPane.setViewportView(getJTable());
        }
        return jScrollPane;
    }

    /**
     * Preenche o modelo da tabela com o código e a descrição de cada seguro a propor.
     *
     * @param infoSaldos
     *            Vetor de objetos do tipo DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor.
     */
    private void preencheDadosTabela(Vector infoSaldos) {
        // Each insurance becomes one row holding only its code and then its description, matching
        // the two headers added after the loop; two insurances, for example, give a 2 by 2 table
        // with the first row selected.
        Vector cols = new Vector();
        Vector rows = new Vector();

        for (int i = 0; i < infoSaldos.size(); i++) {
            String[] linha = new String[9];

            Vector list = new Vector();
            // Each element must be an InfoSegurosApropor; an element of any other type stops the
            // fill with a ClassCastException.
            DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor info = (DadosInfoCrediarioAutorizadorExterno.InfoSegurosApropor) infoSaldos.elementAt(i);

            list.add(info.getCodigoSeguro());
            list.add(info.getDescricaoSeguro());

            rows.add(list);

        }

        // Headers come from MensagensPDV in the same order as the row values, code first.
        cols.addElement(MensagensPDV.getDescricao("REL_CODIGO"));
        cols.addElement(MensagensPDV.getDescricao("REL_DESCRICAO"));

        // setDataVector replaces the data and the column identifiers in one call, and this model
        // keeps every cell read-only.
        SimpleTableModel simple = new SimpleTableModel(this);
        simple.setDataVector(rows, cols);

        simple.isCellEditable(-1, -1);
        getJTable().setModel(simple);
        // Selection is set only when there is at least one row, since setRowSelectionInterval(0,
        // 0) on an empty table throws IllegalArgumentException.
        if (getJTable().getRowCount() > 0)
            getJTable().setRowSelectionInterval(0, 0);
        getJTable().repaint();

    }

    /**
     * Método que instancia o botão de Confirmação.
     *
     * @return JButton - Botão de Confirmação
     */
    final JButton getBtnOk() {
        // Created once and shared by getJPanel, initialize and inicializaInternacionalizacao,
        // which later replaces its OK text with the BT_OK translation.
        if (btnOk == null) {
            btnOk = new JButton();
            btnOk.setName("btnOk");
            btnOk.setText("OK");
            btnOk.setLocation(199, 189);
            btnOk.setSize(91, 22);
            // Enter closes the dialog; Escape and Tab are caught but do nothing.
            btnOk.addKeyListener(new KeyAdapter() {

                public void keyPressed(java.awt.event.KeyEvent e) {
                    System.out.println("keyPressed()");
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        tela.dispose();
                    } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

                    } else if (e.getKeyCode() == KeyEvent.VK_TAB) {

                    }

                }

            });
            // A mouse click over the button closes the dialog.
            btnOk.addMouseListener(new MouseAdapter() {

                public void mouseClicked(java.awt.event.MouseEvent e) {
                    System.out.println("mouseClicked()");
                    tela.dispose();
                }
            });
            // Any activation of the button, by mouse or keyboard, closes the dialog.
            btnOk.addActionListener(new ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    System.out.println("actionPerformed()");
                    tela.dispose();
                }
            });
        }
        return btnOk;
    }

    /**
     * Uses the deprecated show; for a dialog built as modal this call blocks until one of the
     * close handlers disposes it.
     */
    public void play() {
        show();
    }

}
