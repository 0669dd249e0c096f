/*
 * Shows a dialog listing contracts in a read-only two-column table and records which one the user
 * picked. The constructor builds the components, fills the table through mostraDados and then
 * calls show(); when the dialog is built modal, that call returns only after a handler calls
 * dispose(), so by the time the caller reaches play() the shared retornoTela already holds the
 * outcome. The handlers that close the dialog write to that one object: confirming stores
 * RETORNO_BUTTON_OK plus the first-column text of the selected row, cancelling stores
 * RETORNO_BUTTON_CANCEL only. TAB moves focus around the table, OK button and Cancel button in a
 * cycle.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;
import com.fensaro.util.CSIBigDecimal;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class TelaSelecaoContrato extends CSIDialog
{

    private JPanel jContentPane  = null;

    JButton        botaoOK       = null;

    JButton        botaoCancelar = null;

    private JScrollPane jScrollPane = null;

    JTable         jTable        = null;

    /**
     * Result shared by every closing handler; created at field initialization so it exists before
     * initialize() registers listeners, and play() returns this same instance.
     */
    RetornoTelaSelecaoContrato retornoTela = new RetornoTelaSelecaoContrato();

    /**
     * Outcome codes passed to setRetorno, 0 for confirm and 1 for cancel; callers compare the
     * value read from play() against these.
     */
    public static int RETORNO_BUTTON_OK      = 0;

    public static int RETORNO_BUTTON_CANCEL  = 1;

    public TelaSelecaoContrato(FrameCSI frame, boolean modal, DadosExtratoBoleto.Contrato[] contratos)
    {
        super(frame, modal);

        this.initialize(contratos);
    }

    /**
     * Displays nothing itself: the dialog was already shown and closed inside the constructor, so
     * this only hands back the filled result. With a non-modal dialog, show() does not block, and
     * the result fields may not be set yet when this is called.
     */
    public RetornoTelaSelecaoContrato play()
    {
        return retornoTela;
    }

    /**
     * Order matters: the content pane must be built before mostraDados, because building it is
     * what creates jTable, and show() must come last since for a modal dialog it blocks until
     * dispose().
     */
    private void initialize( DadosExtratoBoleto.Contrato[] contratos )
    {
        this.setSize(new java.awt.Dimension(345,257));
        this.setContentPane(getJContentPane());
        // Fires only while the dialog window itself holds keyboard focus; each child component
        // carries its own listener with the same key handling.
        this.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                // ENTER and SPACE both confirm: store OK plus the selected row's contract text,
                // then close.
                if ( e.getKeyCode() == 10 /* ENTER */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK);
                    retornoTela.setContratoSelecionado(getContratoSelecionado());

                    dispose();
                }
                else if ( e.getKeyCode() == 27 /* ESC */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                    dispose();
                }
                else if ( e.getKeyCode() == 32 /* SPACE */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK);
                    retornoTela.setContratoSelecionado(getContratoSelecionado());

                    dispose();
                }
                else if (e.getKeyCode() == 9 /* TAB */)
                {
                    jTable.requestFocus(true);
                }
            }
        });
        mostraDados(contratos);
        this.show();
    }

    private JPanel getJContentPane()
    {
        if (jContentPane == null)
        {
            jContentPane = new JPanel();
            // Null layout means absolute positioning: each child gets its size only from its own
            // setBounds call, so dropping one leaves that component at zero size.
            jContentPane.setLayout(null);
            jContentPane.add(getBotaoOK(), null);
            jContentPane.add(getBotaoCancelar(), null);
            jContentPane.add(getJScrollPane(), null);

        }
        return jContentPane;
    }

    private JButton getBotaoOK()
    {
        if (botaoOK == null)
        {
            botaoOK = new JButton();
            botaoOK.setBounds(new java.awt.Rectangle(47,182,59,20));
            botaoOK.setText("OK");
        }

        // Listeners are attached outside the null check, so each call adds another key and action
        // listener; getJContentPane is the only caller and runs its body once, and a second call
        // would make every handler fire twice.
        botaoOK.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if ( e.getKeyCode() == 10 /* ENTER */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK);
                    retornoTela.setContratoSelecionado(getContratoSelecionado());

                    dispose();
                }
                else if ( e.getKeyCode() == 27 /* ESC */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                    dispose();
                }
                else if ( e.getKeyCode() == 32 /* SPACE */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK);
                    retornoTela.setContratoSelecionado(getContratoSelecionado());

                    dispose();
                }
                else if (e.getKeyCode() == 9 /* TAB */)
                {
                    // TAB cycle: OK moves to Cancel, Cancel moves to the table, and the table
                    // moves back to OK.
                    botaoCancelar.requestFocus(true);
                }
            }
        });

        botaoOK.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                retornoTela.setRetorno(RETORNO_BUTTON_OK);
                retornoTela.setContratoSelecionado(getContratoSelecionado());

                dispose();
            }
        });

        return botaoOK;
    }

    private JButton getBotaoCancelar()
    {
        if (botaoCancelar == null)
        {
            botaoCancelar = new JButton();
            botaoCancelar.setBounds(new java.awt.Rectangle(174,183,113,20));
            botaoCancelar.setText("CANCELAR");
        }

        // As with the OK button, these listeners are added on every call, not just when the button
        // is created.
        botaoCancelar.addKeyListener(new KeyAdapter()
        {

            public void keyPressed(KeyEvent e)
            {
                if ( e.getKeyCode() == 10 /* ENTER */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK);
                    retornoTela.setContratoSelecionado(getContratoSelecionado());

                    dispose();
                }
                else if ( e.getKeyCode() == 27 /* ESC */ )
                {
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                    dispose();
                }
                else if ( e.getKeyCode() == 32 /* SPACE */ )
                {
                    // SPACE on this button cancels, matching a click on it, whereas on the table,
                    // the OK button and the dialog SPACE confirms the selection.
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                    dispose();
                }
                else if (e.getKeyCode() == 9 /* TAB */)
                {
                    jTable.requestFocus(true);
                }
            }
        });

        botaoCancelar.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Cancel stores only the outcome code; no contract text is written to retornoTela.
                retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);

                dispose();
            }
        });

        return botaoCancelar;
    }

    private JScrollPane getJScrollPane()
    {
        if (jScrollPane == null)
        {
            jScrollPane = new JScrollPane();
            jScrollPane.setBounds(new java.awt.Rectangle(13,19,312,143));
            jScrollPane.setViewportView(getJTable());

        }
        return jScrollPane;
    }

    public void mostraDados( DadosExtratoBoleto.Contrato[] contratos )
    {
        // Builds one row per contract, in array order. An empty array yields a table with headers
        // and no rows.
        Vector rows = new Vector();
        Vector cols = new Vector();

        for ( int i=0; i<contratos.length; ++i )
        {
            DadosExtratoBoleto.Contrato contrato = contratos[i];

            Vector list = new Vector();
            // Column 0 joins the contract number and check digit with a hyphen, e.g. number 123
            // with digit 4 gives "123-4"; column 1 holds the purchase value object as returned.
            list.add(new StringBuffer(String.valueOf(contrato.getNumeroContrato())).append("-").append(contrato.getDigitoContrato()).toString());
            list.add(contrato.getValorCompra());

            rows.add(list);
        }


        cols.add("Contrato");
        cols.add("Valor");

        SimpleTableModel simple = new SimpleTableModel(this);
        simple.setDataVector(rows, cols);
        // setColumnCount(2) pads or trims each row Vector to two entries; the rows built above
        // already have two, so this only fixes the column count.
        simple.setColumnCount(2);
        jTable.setModel(simple);

        // Column 0, which getContratoSelecionado reads back, gets the larger preferred width.
        jTable.getColumnModel().getColumn(0).setPreferredWidth(120);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(5);

        // One renderer instance is shared by both columns, so both right-align their text.
        DefaultTableCellRenderer render = new DefaultTableCellRenderer();
        render.setHorizontalAlignment(JLabel.RIGHT);

        jTable.getColumnModel().getColumn(0).setCellRenderer(render);
        jTable.getColumnModel().getColumn(1).setCellRenderer(render);

        jTable.repaint();
    }

    /**
     * Read-only model: isCellEditable returns false for every cell, so typing or double-clicking
     * never opens an editor and the column 0 text stays as mostraDados wrote it.
     */
    static class SimpleTableModel extends DefaultTableModel {

        /**
         * Reference to the owning dialog, set once in the constructor.
         */
        final TelaSelecaoContrato tela;

        public SimpleTableModel( TelaSelecaoContrato tela )
        {
            super();

            this.tela = tela;
        }

        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }

    private JTable getJTable()
    {
        if (jTable == null)
        {
            jTable = new JTable();
            jTable.setBackground(new java.awt.Color(238,238,238));
            jTable.setShowHorizontalLines(true);
            jTable.setShowGrid(true);
            // The table normally holds focus, so this listener is the one that usually handles
            // ENTER, ESC and SPACE.
            jTable.addKeyListener(new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    if ( e.getKeyCode() == 10 /* ENTER */ )
                    {
                        retornoTela.setRetorno(RETORNO_BUTTON_OK);
                        retornoTela.setContratoSelecionado(getContratoSelecionado());

                        dispose();
                    }
                    else if ( e.getKeyCode() == 27 /* ESC */ )
                    {
                        retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                        dispose();
                    }
                    else if ( e.getKeyCode() == 32 /* SPACE */ )
                    {
                        retornoTela.setRetorno(RETORNO_BUTTON_OK);
                        retornoTela.setContratoSelecionado(getContratoSelecionado());

                        dispose();
                    }
                    else if (e.getKeyCode() == 9 /* TAB */)
                    {
                        botaoOK.requestFocus(true);
                    }
                }
            });

        }
        return jTable;
    }

    /**
     * Contrato is an inner class, so each sample needs the enclosing DadosExtratoBoleto instance
     * through dados.new; the nine samples set only number and value.
     */
    public static void main( String args[] )
    {
        DadosExtratoBoleto dados = new DadosExtratoBoleto();

        DadosExtratoBoleto.Contrato contrato1 = dados.new Contrato();
        contrato1.setNumeroContrato("111111111");
        contrato1.setValorCompra(new CSIBigDecimal("111111"));

        DadosExtratoBoleto.Contrato contrato2 = dados.new Contrato();
        contrato2.setNumeroContrato("222222222");
        contrato2.setValorCompra(new CSIBigDecimal("222222"));

        DadosExtratoBoleto.Contrato contrato3 = dados.new Contrato();
        contrato3.setNumeroContrato("333333333");
        contrato3.setValorCompra(new CSIBigDecimal("333333"));

        DadosExtratoBoleto.Contrato contrato4 = dados.new Contrato();
        contrato4.setNumeroContrato("444444444");
        contrato4.setValorCompra(new CSIBigDecimal("444444"));

        DadosExtratoBoleto.Contrato contrato5 = dados.new Contrato();
        contrato5.setNumeroContrato("555555555");
        contrato5.setValorCompra(new CSIBigDecimal("555555"));

        DadosExtratoBoleto.Contrato contrato6 = dados.new Contrato();
        contrato6.setNumeroContrato("666666666");
        contrato6.setValorCompra(new CSIBigDecimal("666666"));

        DadosExtratoBoleto.Contrato contrato7 = dados.new Contrato();
        contrato7.setNumeroContrato("777777777");
        contrato7.setValorCompra(new CSIBigDecimal("777777"));

        DadosExtratoBoleto.Contrato contrato8 = dados.new Contrato();
        contrato8.setNumeroContrato("888888888");
        contrato8.setValorCompra(new CSIBigDecimal("888888"));

        DadosExtratoBoleto.Contrato contrato9 = dados.new Contrato();
        contrato9.setNumeroContrato("999999999");
        contrato9.setValorCompra(new CSIBigDecimal("999999"));

        DadosExtratoBoleto.Contrato[] contratos = new DadosExtratoBoleto.Contrato[] { contrato1, contrato2, contrato3, contrato4, contrato5, contrato6, contrato7, contrato8, contrato9 };
    }

    /**
     * Returns the "number-digit" text built in mostraDados, not the Contrato object. The view row
     * index is passed straight to the model, which matches because no sorter or filter is
     * installed on jTable.
     */
    final String getContratoSelecionado()
    {
        String retorno = null;

        int linhaSelecionada = jTable.getSelectedRow();

        retorno = (String) jTable.getModel().getValueAt(linhaSelecionada, 0);

        return retorno;
    }

}
