/*
 * Builds a read-only dialog that shows a credit letter's CPF/CNPJ, client name, group, quota and
 * value, and records whether the user confirmed it. The constructor stores the formatter and the
 * data, then initialize builds the panel tree through lazy getters, fills the fields and shows the
 * dialog. The OK and Cancel buttons set the shared retornoTela flag and close the dialog through
 * the tela self-reference. The separate key and mouse listener classes do the same. play reads the
 * flag afterwards.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * When opened as modal, the constructor does not return until the dialog is closed, because
 * initialize ends with show.
 */
public class TelaExibeCartaCredito extends CSIDialog {

    private static final long serialVersionUID = -555125977182841509L;
    private JPanel jContentPane = null;

    private JPanel jPanelPrincipal = null;

    private JPanel jPanelLinha2 = null;

    private JPanel jPanelLinha1 = null;

    private JPanel jPanelTitulo = null;

    private JPanel jPanelBotoes = null;

    private JLabel jLabelCota = null;

    private JLabel jLabelGrupo = null;

    private JLabel jLabelValor = null;

    private JTextField jTextGrupo = null;

    private JTextField jTextCota = null;

    private JTextField jTextValor = null;

    private JLabel jLabelCpf = null;

    private JTextField jTextCpf = null;

    private JTextField jTextNome = null;

    private JLabel jLabelTitulo = null;

    private JLabel jLabelEspaco = null;

    /**
     * True only after a confirming action; it starts false, so closing the window any other way
     * counts as not confirmed. It is package-private so the listener classes can write it.
     */
    boolean retornoTela = false;

    /**
     * The data to display; when null the text fields stay empty.
     */
    InformacoesCartaCredito informacoesCartaCredito;

    public static int RETORNO_BUTTON_OK = 0;

    public static int RETORNO_BUTTON_CANCEL = 1;

    private JButton btOk = null;

    /**
     * Package-private because the OK key listener reads it directly. It is non-null once
     * getBtCancela has run, which happens while initialize builds the panels.
     */
    JButton btCancela = null;

    /**
     * Formats the value field. Only the four-argument constructor sets it.
     */
    private ParametrosInternacionalizacao inter = null;

    /**
     * Self-reference through which the buttons and listener classes call dispose. Only the
     * four-argument constructor assigns it.
     */
    TelaExibeCartaCredito tela = null;

    /**
     * This is the default constructor
     */
    public TelaExibeCartaCredito() {
        // No formatter or data is set here. mostraDadosTela then skips filling the fields, since
        // informacoesCartaCredito is null.
        super();
        initialize();
    }

    public TelaExibeCartaCredito(Frame owner, boolean modal,
            Componente componente,
            InformacoesCartaCredito informacoesCartaCredito) {
        super(owner, modal);
        this.tela = this;
        // Fetched before initialize because mostraDadosTela uses it to format the value.
        inter = componente
                .getConfiguracao().getParametroInternacionalizacao();
        // Must be assigned before initialize, which reads it to fill the fields.
        this.informacoesCartaCredito = informacoesCartaCredito;
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSize(650, 300);
        // The text fields are created by the panel getters reached from here. The content pane
        // must therefore exist before mostraDadosTela writes to them.
        this.setContentPane(getJContentPane());
        mostraDadosTela();
        this.setTitle("Consulta Carta de Crédito");
        // Shown last, after the fields are filled. For a modal dialog this call blocks until
        // dispose.
        this.show();
    }

    /**
     * Fills the fields with the credit letter data, if any.
     */
    private void mostraDadosTela() {

        if (informacoesCartaCredito != null) {

            // The CPF/CNPJ is held as a key object; its string form is what is displayed.
            jTextCpf.setText(informacoesCartaCredito.getCPFCNPJCartaCredito()
                    .getChaveString());
            jTextNome.setText(informacoesCartaCredito.getNomeCliente());
            jTextGrupo.setText(informacoesCartaCredito
                    .getNumeroGrupoCartaCredito());
            jTextCota.setText(informacoesCartaCredito
                    .getNumeroCotaCartaCredito());
            // The numeric value goes through the internationalization parameters rather than plain
            // toString, so it uses the configured number format.
            jTextValor.setText(inter.numeroToString(informacoesCartaCredito
                    .getValor()));

        }

    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.setPreferredSize(new Dimension(810, 100));
            jContentPane.add(getJPanelPrincipal(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jPanelPrincipal
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelPrincipal() {
        if (jPanelPrincipal == null) {
            jPanelPrincipal = new JPanel();
            // Each child panel asks for a width of 600, and the dialog is 650 wide. Two children
            // never fit on one line, so FlowLayout wraps them and stacks the four panels
            // vertically.
            jPanelPrincipal.setLayout(new FlowLayout());
            jPanelPrincipal.setPreferredSize(new Dimension(500, 100));
            jPanelPrincipal.setBorder(BorderFactory
                    .createEtchedBorder(BevelBorder.LOWERED));

            // The order of these adds is the top-to-bottom order on screen: title, CPF and name,
            // group, quota and value, then buttons.
            jPanelPrincipal.add(getJPanelTitulo(), null);
            jPanelPrincipal.add(getJPanelLinha1(), null); // Linha Um
            jPanelPrincipal.add(getJPanelLinha2(), null); // Linha Dois
            jPanelPrincipal.add(getJPanelBotoes(), null); // Botões
        }
        return jPanelPrincipal;
    }

    /**
     * This method initializes jPanelLinha2
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelLinha2() {
        if (jPanelLinha2 == null) {
            jPanelLinha2 = new JPanel();

            // The row holds widths 70+100+60+100+60+100+62 = 552. FlowLayout's default 5-pixel
            // gaps add 8×5 = 40, giving 592, which fits on one line inside 600.
            jPanelLinha2.setPreferredSize(new Dimension(600, 60));

            jLabelGrupo = new JLabel();
            jLabelGrupo.setText("Grupo");
            jLabelGrupo.setHorizontalAlignment(JLabel.RIGHT);
            jLabelGrupo.setPreferredSize(new Dimension(70, 25));
            jPanelLinha2.add(jLabelGrupo, null);

            jTextGrupo = new JTextField();
            jTextGrupo.setText("");
            // Disabled, so the field only displays data and cannot be edited.
            jTextGrupo.setEnabled(false);
            jTextGrupo.setPreferredSize(new Dimension(100, 25));
            jPanelLinha2.add(jTextGrupo, null);

            jLabelCota = new JLabel();
            // The leading spaces widen the visual gap between the previous field and this
            // right-aligned label.
            jLabelCota.setText("     Cota");
            jLabelCota.setHorizontalAlignment(JLabel.RIGHT);
            jLabelCota.setPreferredSize(new Dimension(60, 25));
            jPanelLinha2.add(jLabelCota, null);

            jTextCota = new JTextField();
            jTextCota.setText("");
            jTextCota.setEnabled(false);
            jTextCota.setPreferredSize(new Dimension(100, 25));
            jPanelLinha2.add(jTextCota, null);

            jLabelValor = new JLabel();
            jLabelValor.setText("     Valor");
            jLabelValor.setHorizontalAlignment(JLabel.RIGHT);
            jLabelValor.setPreferredSize(new Dimension(60, 25));
            jPanelLinha2.add(jLabelValor, null);

            jTextValor = new JTextField();
            jTextValor.setText("");
            jTextValor.setEnabled(false);
            jTextValor.setPreferredSize(new Dimension(100, 25));
            jPanelLinha2.add(jTextValor, null);

            // Empty label used only as padding at the end of the row.
            jLabelEspaco = new JLabel();
            jLabelEspaco.setPreferredSize(new Dimension(62, 25));
            jPanelLinha2.add(jLabelEspaco, null);

        }
        return jPanelLinha2;
    }

    /**
     * This method initializes jPanelLinha1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelLinha1() {
        if (jPanelLinha1 == null) {
            jPanelLinha1 = new JPanel();

            // The widths are 70+150+350 = 570, plus 4×5 gap pixels = 590, so the label and both
            // fields fit on one 600-wide line.
            jPanelLinha1.setPreferredSize(new Dimension(600, 40));

            jLabelCpf = new JLabel();
            jLabelCpf.setText("CPF/CNPJ");
            jLabelCpf.setHorizontalAlignment(JLabel.RIGHT);
            jLabelCpf.setPreferredSize(new Dimension(70, 25));
            jPanelLinha1.add(jLabelCpf, null);

            jTextCpf = new JTextField();
            jTextCpf.setText("");
            jTextCpf.setEnabled(false);
            jTextCpf.setPreferredSize(new Dimension(150, 25));
            jPanelLinha1.add(jTextCpf, null);

            // The name field has no label of its own; it sits right after the CPF/CNPJ field.
            jTextNome = new JTextField();
            jTextNome.setText("");
            jTextNome.setEnabled(false);
            jTextNome.setPreferredSize(new Dimension(350, 25));
            jPanelLinha1.add(jTextNome, null);

        }
        return jPanelLinha1;
    }

    /**
     * This method initializes jPanelTitulo
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelTitulo() {
        if (jPanelTitulo == null) {
            jPanelTitulo = new JPanel();
            jPanelTitulo.setPreferredSize(new Dimension(600, 80));

            jLabelTitulo = new JLabel();
            jLabelTitulo.setText("Consulta Carta de Crédito");
            jLabelTitulo.setFont(new Font("MS Sans Serif", Font.BOLD, 24));
            jLabelTitulo.setHorizontalAlignment(SwingConstants.CENTER);
            jLabelTitulo.setHorizontalTextPosition(SwingConstants.CENTER);
            jLabelTitulo.setPreferredSize(new Dimension(500, 30));
            jPanelTitulo.add(jLabelTitulo, null);

        }
        return jPanelTitulo;
    }

    /**
     * This method initializes jPanelBotoes
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelBotoes() {
        if (jPanelBotoes == null) {
            jPanelBotoes = new JPanel();

            jPanelBotoes.setPreferredSize(new Dimension(600, 40));
            jPanelBotoes.setName("jPanel6");
            // OK is added first, so it appears to the left of Cancelar.
            jPanelBotoes.add(getBtOk(), null);
            jPanelBotoes.add(getBtCancela(), null);

        }
        return jPanelBotoes;
    }

    /**
     * This method initializes btOk
     * 
     * @return javax.swing.JButton
     */
    final JButton getBtOk() {
        if (btOk == null) {
            btOk = new JButton();
            btOk.setText("OK");
            btOk.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
            btOk.setPreferredSize(new Dimension(83, 25));
            // A mouse click triggers both the mouse listener and the action listener below. Both
            // set retornoTela to true, so their order does not change the result.
            btOk.addKeyListener(new TelaExibeCartaCreditoOkKeyListener(this));
            btOk.addMouseListener(new TelaExibeCartaCreditoOkMouseListener(this));
            btOk.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Also reached when the button is activated from the keyboard by the
                    // look-and-feel's press key, not only by mouse.
                    retornoTela = true;
                    tela.dispose();

                }

            });

        }
        return btOk;
    }

    /**
     * This method initializes btCancela
     * 
     * @return javax.swing.JButton
     */
    final JButton getBtCancela() {
        if (btCancela == null) {
            btCancela = new JButton();
            btCancela.setText("Cancelar");
            btCancela.setFont(new Font("MS Sans Serif", Font.BOLD, 11));
            // Besides Escape and navigation, this key listener also handles Enter, which sets the
            // confirmed flag to true.
            btCancela
                  .addKeyListener(new TelaExibeCartaCreditoCancelaKeyListener(this));
            btCancela
                  .addMouseListener(new TelaExibeCartaCreditoCancelaMouseListener(this));
            btCancela.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    System.out.println("actionPerformed()");
                    // A mouse click runs both this and the cancel mouse listener; both write
                    // false.
                    retornoTela = false;
                    tela.dispose();
                }

            });

        }
        return btCancela;
    }

    /**
     * @return whether the dialog was confirmed
     */
    public boolean play() {
        return retornoTela;
    }

}
