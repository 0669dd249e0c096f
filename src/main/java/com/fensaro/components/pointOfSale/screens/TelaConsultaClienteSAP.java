/*
 * Shows a modal dialog with a customer's account, contact and address data in disabled fields, and
 * collects one amount before handing a result object back to the caller. Callers build it from an
 * EntradaTelaConsultaClienteSAP. That runs initialize(String), which sets modality, localized
 * texts, the state combo, the result object, the layout and the listeners; then each field is
 * filled and disabled. play() shows the dialog and returns retornoTela once OK, Cancel, Escape or
 * Enter disposes it. Each widget is created once by its get method and cached, and caught
 * throwables go to handleException, which does nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Janela de consulta de cliente SAP. Exibe os dados do cliente apenas para
 * leitura e permite informar o valor da conta.
 * 
 */

public class TelaConsultaClienteSAP extends CSIDialog
        implements ActionListener {
    // Constantes - Arquivo de Mensagens
    private static final String CADASTRO_CLIENTE_TIT_JANELA = "CADASTRO_CLIENTE_TIT_JANELA";
    /**
     * Each key's value is its own name and is looked up in MensagensPDV. Of the label keys, the
     * title, NOME and BT_OK are read by inicializaInternacionalizacao, and BT_OK also by
     * btOK_ActionPerformed; the others appear only in the array returned by
     * getConstantesEspecificas.
     */
    private static final String CADASTRO_CLIENTE_LBL_CPF = "CADASTRO_CLIENTE_LBL_CPF";
    private static final String CADASTRO_CLIENTE_LBL_NOME = "CADASTRO_CLIENTE_LBL_NOME";
    private static final String CADASTRO_CLIENTE_LBL_ENDERECO = "CADASTRO_CLIENTE_LBL_ENDERECO";
    private static final String CADASTRO_CLIENTE_LBL_COMPLEMENTO = "CADASTRO_CLIENTE_LBL_COMPLEMENTO";
    private static final String CADASTRO_CLIENTE_LBL_NUMERO = "CADASTRO_CLIENTE_LBL_NUMERO";
    private static final String CADASTRO_CLIENTE_LBL_BAIRRO = "CADASTRO_CLIENTE_LBL_BAIRRO";
    private static final String CADASTRO_CLIENTE_LBL_CIDADE = "CADASTRO_CLIENTE_LBL_CIDADE";
    private static final String CADASTRO_CLIENTE_LBL_UF = "CADASTRO_CLIENTE_LBL_UF";
    private static final String CADASTRO_CLIENTE_LBL_CEP = "CADASTRO_CLIENTE_LBL_CEP";
    private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
    private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";
    /**
     * Key whose description inicializaControlesGraficos passes to CSIMessageManager.setUrlBase
     * before any message box is shown.
     */
    private static final String URL_IMAGES = "URL_IMAGES";

    // Mensagens de Erro
    private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
    /**
     * Error keys. ERRO_TITULO_JANELA supplies the title of the zero-amount message in
     * btOK_ActionPerformed, while the text of that message is read under the literal key
     * ERRO_VALOR_INVALIDO.
     */
    private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
    private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
    private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";
    private static final String ERRO_CADASTRO_CLIENTE_CEP_INVALIDO = "ERRO_CADASTRO_CLIENTE_CEP_INVALIDO";

    private static final String PAIS = "PAIS";

    /**
     * Result type codes written into retornoTela through setRetorno: 0 when OK accepts a non-zero
     * amount, 1 when Cancel or Escape closes the dialog.
     */
    private static int RETORNO_BUTTON_OK = 0;
    private static int RETORNO_BUTTON_CANCEL = 1;

    /**
     * Result handed back by play(). It is assigned only inside initialize(String), so it stays
     * null for a dialog built with the no-argument constructor. btOK_ActionPerformed writes the
     * amount into it and setRetorno writes the type.
     */
    public RetornoTelaConsultaClienteSAP retornoTela;

    /**
     * Created on first use by getMsg and used for the zero-amount error box.
     */
    private CSIMessageManager msg;

    /**
     * Cached widgets. Each ivj field starts null and is filled by the matching get method on its
     * first call; later calls return that same instance. The layout code, the event handler's
     * source checks and initialize(cliente) all rely on getting the same object.
     */
    private javax.swing.JPanel ivjCSIDialogContentPane = null;
    private CSIButton ivjbtOK = null;
    private CSILabel ivjlbBairro = null;
    private CSILabel ivjlbCidade = null;
    private CSILabel ivjlbComplemento = null;
    private CSILabel ivjlbNome = null;
    private CSILabel ivjlbNumero = null;
    private CSILabel ivjlbUF = null;
    private CSIText ivjtxtBairro = null;
    private CSIText ivjtxtCidade = null;
    private CSIText ivjtxtComplemento = null;
    private CSIText ivjtxtNome = null;
    private CSIText ivjtxtNumero = null;
    private CSICombo ivjcbUF = null;

    /**
     * Construtor simples sem parâmetros
     */
    public TelaConsultaClienteSAP() {
        // Builds the layout and wires the listeners, but skips modality, localized texts, the
        // state list and the creation of retornoTela, which only initialize(String) does. main
        // uses this form.
        super();
        initialize();
    }

    /**
     * Trata os cliques nos botões OK e Cancelar.
     * 
     * @param e java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Routes by event source: the OK button goes to connEtoC1 and the Cancel button to
        // connEtoM1. initConnections registers ivjEventHandler, not this dialog, so button clicks
        // arrive through IvjEventHandler.actionPerformed, which holds the same routing plus the
        // txtValor case.
        if (e.getSource() == getbtOK())
            connEtoC1(e);
        if (e.getSource() == getbtCancelar())
            connEtoM1(e);
    }

    public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Records type 1 and closes the dialog. No amount is written, so retornoTela keeps the
        // value it had when created. It is reached from the Cancel button via connEtoM1 and from
        // Escape via cSIDialogContentPane_KeyPressed.
        CSIDebug.println("Cliquei no Cancela");
        this.setRetorno(RETORNO_BUTTON_CANCEL);
        this.dispose();
    }

    public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Accepts only a non-zero amount. The actionEvent argument is never read, which is why the
        // keyboard paths can pass synthetic events.
        CSIDebug.println("Cliquei no OK");
        
        // The button and title texts for a possible error box are read before the check, from the
        // OK label and the error-title keys.
        String btnOk = MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao();
        String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();

        // The zero test compares with equals against CSIBigDecimal.getZero(). On a match, focus
        // returns to the amount field and an error is shown. The method then returns without
        // writing a type or disposing, so the dialog stays open for another try.
        if (gettxtValor().getValor().equals(CSIBigDecimal.getZero())) {
            ((JComponent) gettxtValor()).requestFocus();
            getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_VALOR_INVALIDO").getDescricao(), titulo, btnOk);
            return;
        }

        // The amount is stored before the type and before dispose, so the caller sees both once
        // play() returns.
        retornoTela.setValor(gettxtValor().getValor());
        
        this.setRetorno(RETORNO_BUTTON_OK);
        // Disposing ends the modal show() inside play(), which then returns retornoTela to its
        // caller.
        this.dispose();
    }

    private void connEtoC1(ActionEvent arg1) {
        // Wraps the OK handler so any throwable it raises is handed to handleException and
        // discarded rather than reaching the event dispatch thread.
        try {
            this.btOK_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Tratador, sem ação, da abertura da janela.
     */
    public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
    }

    /**
     * Recupera o botão "btOK".
     * 
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private CSIButton getbtOK() {
        // Builds the OK button once, with mnemonic 'o' and a fixed 110x21 size. The field is
        // assigned before it is configured, so a failure part-way leaves a partly configured
        // button that later calls return without retrying.
        if (ivjbtOK == null) {
            try {
                ivjbtOK = new CSIButton();
                ivjbtOK.setName("btOK");
                ivjbtOK.setMnemonic('o');
                // Default text only; inicializaInternacionalizacao runs before the layout and
                // replaces it on this same cached button with the CADASTRO_CLIENTE_BT_OK
                // description.
                ivjbtOK.setText("OK");
                ivjbtOK.setMaximumSize(new Dimension(110, 21));
                ivjbtOK.setPreferredSize(new Dimension(110, 21));
                ivjbtOK.setMinimumSize(new Dimension(110, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtOK;
    }

    /**
     * Recupera a caixa de seleção "cbUF".
     * 
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    private CSICombo getcbUF() {
        // Created empty here. inicializaCombos fills it and selects the customer's state, and
        // initialize(cliente) then disables it, so the user cannot change the shown state.
        if (ivjcbUF == null) {
            try {
                ivjcbUF = new CSICombo();
                ivjcbUF.setName("cbUF");
                ivjcbUF.setTamanho(20);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjcbUF;
    }

    /**
     * Devolve um array com constantes utilizadas pela tela instanciada a partir da classe.
     * 
     */
    public String[] getConstantesEspecificas() {
        // Builds a new array on each call holding 18 message keys in a fixed order, so a caller
        // may change it without affecting later calls.
        String[] result = {CADASTRO_CLIENTE_TIT_JANELA, CADASTRO_CLIENTE_LBL_CPF, CADASTRO_CLIENTE_LBL_NOME,
                CADASTRO_CLIENTE_LBL_ENDERECO, CADASTRO_CLIENTE_LBL_COMPLEMENTO, CADASTRO_CLIENTE_LBL_NUMERO,
                CADASTRO_CLIENTE_LBL_BAIRRO, CADASTRO_CLIENTE_LBL_CIDADE, CADASTRO_CLIENTE_LBL_UF,
                CADASTRO_CLIENTE_LBL_CEP, CADASTRO_CLIENTE_BT_OK, CADASTRO_CLIENTE_BT_CANCELA, URL_IMAGES,
                ERRO_TITULO_JANELA, ERRO_CADASTRO_CLIENTE_NOME_VAZIO, ERRO_CADASTRO_CLIENTE_CPF_INVALIDO,
                ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO, PAIS};
        return result;
    }

    /**
     * Recupera o contentPane da janela.
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getCSIDialogContentPane() {
        // Top-level GridBagLayout. The customer panel is on row 0 spanning five columns, the
        // address panel on row 1 spanning three, and OK at column 0 and Cancel at column 2 on row
        // 2. Both panels have weights 1.0 and fill BOTH, so they take all extra space when the
        // resizable dialog grows.
        if (ivjCSIDialogContentPane == null) {
            try {
                // The field is assigned before the add calls below, which is what lets the nested
                // getCSIDialogContentPane() calls return this panel instead of recursing without
                // end.
                ivjCSIDialogContentPane = new javax.swing.JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsJPanelDadosCli = new java.awt.GridBagConstraints();
                constraintsJPanelDadosCli.gridx = 0;
                constraintsJPanelDadosCli.gridy = 0;
                constraintsJPanelDadosCli.gridwidth = 5;
                constraintsJPanelDadosCli.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanelDadosCli.weightx = 1.0;
                constraintsJPanelDadosCli.weighty = 1.0;
                constraintsJPanelDadosCli.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIDialogContentPane().add(getJPanelDadosCli(), constraintsJPanelDadosCli);

                java.awt.GridBagConstraints constraintsJPanelDadosEntrega = new java.awt.GridBagConstraints();
                constraintsJPanelDadosEntrega.gridx = 0;
                constraintsJPanelDadosEntrega.gridy = 1;
                constraintsJPanelDadosEntrega.gridwidth = 3;
                constraintsJPanelDadosEntrega.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanelDadosEntrega.weightx = 1.0;
                constraintsJPanelDadosEntrega.weighty = 1.0;
                constraintsJPanelDadosEntrega.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIDialogContentPane().add(getJPanelDadosEntrega(), constraintsJPanelDadosEntrega);

                java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
                constraintsbtOK.gridx = 0;
                constraintsbtOK.gridy = 2;
                constraintsbtOK.anchor = GridBagConstraints.EAST;
                // The 400-pixel left inset on OK, with both buttons anchored EAST, pushes the
                // button pair toward the right edge of the dialog.
                constraintsbtOK.insets = new java.awt.Insets(12, 400, 12, 12);
                getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

                java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
                constraintsbtCancelar.gridx = 2;
                constraintsbtCancelar.gridy = 2;
                constraintsbtCancelar.anchor = GridBagConstraints.EAST;
                constraintsbtCancelar.insets = new java.awt.Insets(12, 6, 12, 12);
                getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);

            } catch (java.lang.Throwable ivjExc) {

                // A failure while adding leaves a partly filled panel cached in the field, and it
                // will not be rebuilt on later calls.
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    /**
     * Método que devolve um array com os atributos declarados (layout gráfico) para a tela de diálogo.
     * 
     */
    public Object[] getFieldsSub() {
        // Reads every field declared by the runtime class into an array of the same length, static
        // fields included, through reflection. Class.getDeclaredFields returns them in no
        // guaranteed order. A widget not yet created by its get method yields null in its slot.
        // Any exception makes the whole call return null rather than a partial array.
        try {
            Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++)
                o[i] = campos[i].get(this);
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Recupera o elemento de texto lbBairro.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbBairro() {
        if (ivjlbBairro == null) {
            try {
                // Keeps this fixed Portuguese text, because inicializaInternacionalizacao
                // localizes lbNome and no other label.
                ivjlbBairro = new CSILabel();
                ivjlbBairro.setName("lbBairro");
                ivjlbBairro.setText("Bairro:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbBairro;
    }

    /**
     * Recupera o elemento de texto lbCidade.
     * 
     * @return CSILabel
     */
    private CSILabel getlbCidade() {
        if (ivjlbCidade == null) {
            try {
                ivjlbCidade = new CSILabel();
                ivjlbCidade.setName("lbCidade");
                ivjlbCidade.setText("Cidade:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCidade;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbComplemento"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbComplemento() {
        if (ivjlbComplemento == null) {
            try {
                // Fixed 100x14 size on all three size hints, so the layout neither stretches nor
                // shrinks this label.
                ivjlbComplemento = new CSILabel();
                ivjlbComplemento.setName("lbComplemento");
                ivjlbComplemento.setPreferredSize(new Dimension(100, 14));
                ivjlbComplemento.setText("Complemento:");
                ivjlbComplemento.setMaximumSize(new Dimension(100, 14));
                ivjlbComplemento.setMinimumSize(new Dimension(100, 14));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbComplemento;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbNome"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNome() {
        if (ivjlbNome == null) {
            try {
                // 'Nome:' is only the default. inicializaInternacionalizacao runs before the
                // layout and overwrites it with the CADASTRO_CLIENTE_LBL_NOME description plus
                // ':'. TOP alignment keeps the text at the top of its cell.
                ivjlbNome = new CSILabel();
                ivjlbNome.setName("lbNome");
                ivjlbNome.setText("Nome:");
                ivjlbNome.setVerticalAlignment(SwingConstants.TOP);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNome;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbNumero"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNumero() {
        if (ivjlbNumero == null) {
            try {
                ivjlbNumero = new CSILabel();
                ivjlbNumero.setName("lbNumero");
                ivjlbNumero.setText("Número:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumero;
    }

    /**
     * Recupera o elemento de texto lbUF.
     * 
     * @return CSILabel
     */
    private CSILabel getlbUF() {
        if (ivjlbUF == null) {
            try {
                ivjlbUF = new CSILabel();
                ivjlbUF.setName("lbUF");
                ivjlbUF.setText("UF:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbUF;
    }

    /**
     * Retorna uma refer&ecirc;ncia para o objeto utilizado para a exibi&ccedil;&atilde;o de mensagens ao usuario
     * 
     * 
     * @return com.fensaro.services.gui.dataInput.CSIMessageManager
     */
    public CSIMessageManager getMsg() {
        // Creates the message manager on first call and reuses it afterwards; the zero-amount
        // error in btOK_ActionPerformed goes through it.
        if (msg == null)
            msg = new CSIMessageManager();
        return msg;
    }

    /**
     * Devolve o tipo do retorno da tela.
     * 
     * 
     * @return RETORNO_BUTTON_OK ou RETORNO_BUTTON_CANCEL.
     */
    private int getRetorno() {
        // Reads the type back from retornoTela: 0 or 1 after OK or Cancel, otherwise whatever
        // RetornoTelaConsultaClienteSAP starts with.
        return this.retornoTela.getTipoRetorno();
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtBairro".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtBairro() {
        if (ivjtxtBairro == null) {
            try {
                // Read-only after initialize(cliente); setTamanho(15) is the CSIText setting
                // shared by the short address fields.
                ivjtxtBairro = new CSIText();
                ivjtxtBairro.setName("txtBairro");
                ivjtxtBairro.setTamanho(15);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtBairro;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtCidade".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtCidade() {
        if (ivjtxtCidade == null) {
            try {
                // Unlike the other short fields, city also pins a 150x19 size on all three size
                // hints.
                ivjtxtCidade = new CSIText();
                ivjtxtCidade.setName("txtCidade");
                ivjtxtCidade.setPreferredSize(new Dimension(150, 19));
                ivjtxtCidade.setTamanho(15);
                ivjtxtCidade.setMaximumSize(new Dimension(150, 19));
                ivjtxtCidade.setMinimumSize(new Dimension(150, 19));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCidade;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtNome".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtNome() {
        if (ivjtxtNome == null) {
            try {
                // Name field, set to 50 like the other long text fields; filled from
                // getNomeCliente and disabled.
                ivjtxtNome = new CSIText();
                ivjtxtNome.setName("txtNome");
                ivjtxtNome.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNome;
    }

    /**
     * Exceções não tratadas são ignoradas.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Preenche a caixa de UFs e seleciona a UF informada, se existir.
     */
    public void inicializaCombos(String uf) {

        // Locale upper-cases the country code, so this is the pt_BR locale used to fetch the state
        // list from TiposUF.
        Locale local = new Locale("pt", "br");
        Constante[] colecao = TiposUF.getConstantes(local);
        // Copying into a Vector and enumerating it keeps the array order, so chaves[i] and
        // descricoes[i] always describe the same Constante.
        Vector colecaoVetor = new Vector();

        for (int c = 0; c < colecao.length; c++)
            colecaoVetor.addElement(colecao[c]);

        Enumeration elementos = colecaoVetor.elements();
        int tamanho = colecaoVetor.size();
        // Parallel arrays sized to the number of states: codes from getCodigo, display texts from
        // getDescricao.
        String[] chaves = new String[tamanho];
        String[] descricoes = new String[tamanho];

        int i = 0;

        while (elementos.hasMoreElements()) {
            Constante constante = (Constante) (elementos.nextElement());
            chaves[i] = constante.getCodigo();
            descricoes[i] = constante.getDescricao();
            i++;
        }

        try {
            // Descriptions and codes go in as parallel lists. If the call throws
            // ExcecaoListasInconsistentes, the trace is printed and execution continues to the
            // lookup below with whatever list the combo then holds.
            getcbUF().atualizaListaOrdenado(descricoes, chaves);
        }

        catch (ExcecaoListasInconsistentes e) {
            e.printStackTrace();
        }

        // Codes are read back from the combo instead of from chaves, because the combo's ordering
        // can put them at other indexes; the index in this array is the one to select.
        String[] codigos = getcbUF().getCodigosAssociados();

        int ufIndex = -1;

        // There is no break, so if a code appears twice the last match wins. A null or unknown uf
        // leaves ufIndex at -1 and nothing is selected. Example: uf "SP" found at position 3 of
        // codigos gives setSelectedIndex(3).
        for (int j = 0; j < codigos.length; j++)
            if (codigos[j].equals(uf))
                ufIndex = j;

        if (ufIndex >= 0)
            getcbUF().setSelectedIndex(ufIndex);

    }

    /**
     * Torna a janela modal e define a URL base das imagens das mensagens.
     * 
     */
    public void inicializaControlesGraficos() {
        CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO");

        // Modality must be set before the dialog is shown, so that show() in play() blocks until
        // OK or Cancel disposes the dialog.
        setModal(true);

        // Called on the CSIMessageManager class, not on the msg instance, using the description
        // stored under URL_IMAGES.
        CSIMessageManager.setUrlBase(MensagensPDV.getConstante(URL_IMAGES).getDescricao());

        CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");
    }

    /**
     * Efetua a inicialização internacionalizada da janela, carregando informações de textos estáticos e de acordo com a
     * localidade definida.
     * 
     */
    public void inicializaInternacionalizacao() {
        CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");

        // The title, the name label and the OK button are localized; every other label and the
        // Cancel button keep the Portuguese defaults from their get methods. This runs before the
        // layout is built, so the lazy getters create lbNome and btOK here and the layout later
        // reuses them with the localized text.
        setTitle(MensagensPDV.getConstante(CADASTRO_CLIENTE_TIT_JANELA).getDescricao());
        getlbNome().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_NOME).getDescricao() + ":");
        getbtOK().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao());

        CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception {

        // One IvjEventHandler serves both buttons, the dialog's own key events and ENTER in the
        // amount field. Swing keeps duplicate listeners, so running this method twice would fire
        // every handler twice.
        getbtOK().addActionListener(ivjEventHandler);
        getbtCancelar().addActionListener(ivjEventHandler);
        // Registered on the dialog window itself; IvjEventHandler.keyPressed acts only when the
        // dialog is the event source.
        addKeyListener(ivjEventHandler);
        ((JTextField) gettxtValor()).addActionListener(ivjEventHandler);

    }

    /**
     * Método que inicializa os componentes gráficos da tela de diálogo.
     * 
     */
    private void initialize() {
        try {
            // Same window settings as initialize(String), but without modality, texts, state list
            // or retornoTela. DO_NOTHING_ON_CLOSE means the title-bar close button does not
            // dispose the dialog; closing goes through the buttons and keys, or through a
            // WindowListener as in main.
            setName("TelaCadastroCliente");
            setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
            // Starting size 640x373; the dialog stays resizable, and the weighted panels absorb
            // any extra space.
            setSize(640, 373);
            setResizable(true);
            setContentPane(getCSIDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Método que inicializa os componentes gráficos da tela de diálogo.
     * 
     */
    private void initialize(String uf) {
        try {
            // Order matters. Modality and the message base come first, then the localized texts,
            // which create lbNome and btOK early, then the state combo, then retornoTela. The
            // content pane built afterwards picks up those cached widgets, and retornoTela exists
            // before initConnections adds the listeners that write into it.
            inicializaControlesGraficos();
            inicializaInternacionalizacao();
            inicializaCombos(uf);

            // A fresh result object for each dialog; its starting type and amount come from
            // RetornoTelaConsultaClienteSAP.
            retornoTela = new RetornoTelaConsultaClienteSAP();

            setName("TelaCadastroCliente");
            setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
            setSize(640, 373);
            setResizable(true);
            setContentPane(getCSIDialogContentPane());

            // Any throwable from these steps is discarded, so the constructor still returns even
            // if a later step, such as creating retornoTela or wiring listeners, never ran.
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Exibe a janela isoladamente.
     * 
     * @param args não utilizados.
     */
    public static void main(java.lang.String[] args) {
        try {
            TelaConsultaClienteSAP aTelaConsultaClienteSAP;
            // Standalone run uses the no-argument constructor, so no customer data, state list or
            // localized texts are loaded.
            aTelaConsultaClienteSAP = new TelaConsultaClienteSAP();
            aTelaConsultaClienteSAP.setModal(true);
            // DO_NOTHING_ON_CLOSE does not stop windowClosing from reaching listeners, so here the
            // close button ends the JVM.
            aTelaConsultaClienteSAP.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                };
            });
            // show() on the modal dialog blocks until it is hidden or disposed; only then are the
            // insets added to the size and the dialog shown again. Example: 640x373 with insets
            // left 4, right 4, top 23, bottom 4 becomes 648x400.
            aTelaConsultaClienteSAP.show();
            java.awt.Insets insets = aTelaConsultaClienteSAP.getInsets();
            aTelaConsultaClienteSAP.setSize(aTelaConsultaClienteSAP.getWidth() + insets.left + insets.right,
                    aTelaConsultaClienteSAP.getHeight() + insets.top + insets.bottom);
            aTelaConsultaClienteSAP.setVisible(true);
        } catch (Throwable exception) {
            // The message goes to System.err while the stack trace goes to System.out.
            System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Define o tipo do retorno da tela.
     * 
     * @param newRetorno RETORNO_BUTTON_OK ou RETORNO_BUTTON_CANCEL.
     */
    private void setRetorno(int newRetorno) {
        // Called by the OK and Cancel handlers just before dispose, so the type is already in
        // place when play() returns.
        this.retornoTela.setTipoRetorno(newRetorno);
    }

    /**
     * Considera sempre válidas as informações da tela.
     * 
     * @return sempre true.
     */
    public boolean validaDadosTela() {

        // Accepts every input; on this dialog the only check is the non-zero amount test in
        // btOK_ActionPerformed.
        boolean resultado = true;

        return resultado;
    }

    /**
     * More cached widgets, each created on first use by its get method in the same way as those
     * declared above.
     */
    private javax.swing.JButton ivjbtCancelar = null;
    private JPanel ivjJPanelDadosCli = null;
    private JPanel ivjJPanelDadosEntrega = null;
    private CSILabel ivjlbTelefone = null;
    private CSIText ivjtxtTelefone = null;
    private static final String ERRO_INSCRICAO_ESTADUAL_INVALIDA = "ERRO_INSCRICAO_ESTADUAL_INVALIDA";

    private void connEtoM1(ActionEvent arg1) {
        // btCancela_ActionPerformed already disposes the dialog, so the dispose call that follows
        // runs on a window that is already disposed. Any throwable from either call goes to
        // handleException.
        try {
            btCancela_ActionPerformed(arg1);
            this.dispose();
        }

        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent) {
        // Escape acts like Cancel and Enter like OK; other keys are ignored. The synthetic
        // ActionEvent reuses the key event's source and id with an empty command, and neither
        // handler reads it.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            btCancela_ActionPerformed(new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
        else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
            btOK_ActionPerformed(new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
    }

    private javax.swing.JButton getbtCancelar() {
        // A plain JButton, unlike OK, which is a CSIButton. Its 'Cancelar' text is never
        // localized. It has the same fixed 110x21 size as OK so the two match.
        if (ivjbtCancelar == null) {
            try {
                ivjbtCancelar = new javax.swing.JButton();
                ivjbtCancelar.setName("btCancelar");
                ivjbtCancelar.setMnemonic('c');
                ivjbtCancelar.setText("Cancelar");
                ivjbtCancelar.setMaximumSize(new Dimension(110, 21));
                ivjbtCancelar.setPreferredSize(new Dimension(110, 21));
                ivjbtCancelar.setMinimumSize(new Dimension(110, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCancelar;
    }

    /**
     * Recupera o valor da propriedade JPanelDadosCli.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelDadosCli() {
        // Three rows of two label/field pairs: row 0 holds account number and phone, row 1
        // platform and company, row 2 name and status. Labels sit in columns 0 and 4. Columns 2
        // and 3 get no component of their own; only the three-column spans from column 1 cover
        // them.
        if (ivjJPanelDadosCli == null) {
            try {
                ivjJPanelDadosCli = new JPanel();
                ivjJPanelDadosCli.setName("JPanelDadosCli");
                ivjJPanelDadosCli.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbNumeroConta = new java.awt.GridBagConstraints();
                constraintslbNumeroConta.gridx = 0;
                constraintslbNumeroConta.gridy = 0;
                constraintslbNumeroConta.anchor = GridBagConstraints.WEST;
                // Row 0 has a 12-pixel top inset and row 2 a 12-pixel bottom inset, spacing the
                // outer rows from the titled border.
                constraintslbNumeroConta.insets = new java.awt.Insets(12, 12, 0, 0);
                getJPanelDadosCli().add(getlbNumeroConta(), constraintslbNumeroConta);

                java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
                constraintslbNome.gridx = 0;
                constraintslbNome.gridy = 2;
                constraintslbNome.anchor = GridBagConstraints.WEST;
                constraintslbNome.insets = new java.awt.Insets(6, 12, 12, 0);
                getJPanelDadosCli().add(getlbNome(), constraintslbNome);

                java.awt.GridBagConstraints constraintstxtNumeroConta = new java.awt.GridBagConstraints();
                constraintstxtNumeroConta.gridx = 1;
                constraintstxtNumeroConta.gridy = 0;
                constraintstxtNumeroConta.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtNumeroConta.anchor = GridBagConstraints.WEST;
                // Fields in this panel get weightx and weighty 1.0, so extra width and height go
                // to the fields and not to the labels.
                constraintstxtNumeroConta.weightx = 1.0;
                constraintstxtNumeroConta.weighty = 1.0;
                constraintstxtNumeroConta.insets = new java.awt.Insets(12, 6, 0, 0);
                getJPanelDadosCli().add(gettxtNumeroConta(), constraintstxtNumeroConta);

                java.awt.GridBagConstraints constraintstxtTelefone = new java.awt.GridBagConstraints();
                constraintstxtTelefone.gridx = 5;
                constraintstxtTelefone.gridy = 0;
                constraintstxtTelefone.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtTelefone.anchor = GridBagConstraints.WEST;
                constraintstxtTelefone.weightx = 1.0;
                constraintstxtTelefone.weighty = 1.0;
                constraintstxtTelefone.insets = new java.awt.Insets(12, 6, 0, 12);
                getJPanelDadosCli().add(gettxtTelefone(), constraintstxtTelefone);

                java.awt.GridBagConstraints constraintstxtPlataforma = new java.awt.GridBagConstraints();
                constraintstxtPlataforma.gridx = 1;
                constraintstxtPlataforma.gridy = 1;
                constraintstxtPlataforma.gridwidth = 3;
                constraintstxtPlataforma.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtPlataforma.anchor = GridBagConstraints.WEST;
                constraintstxtPlataforma.weightx = 1.0;
                constraintstxtPlataforma.weighty = 1.0;
                constraintstxtPlataforma.insets = new java.awt.Insets(6, 6, 0, 0);
                getJPanelDadosCli().add(gettxtPlataforma(), constraintstxtPlataforma);

                java.awt.GridBagConstraints constraintstxtEmpresa = new java.awt.GridBagConstraints();
                constraintstxtEmpresa.gridx = 5;
                constraintstxtEmpresa.gridy = 1;
                constraintstxtEmpresa.gridwidth = 3;
                constraintstxtEmpresa.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtEmpresa.anchor = GridBagConstraints.WEST;
                constraintstxtEmpresa.weightx = 1.0;
                constraintstxtEmpresa.weighty = 1.0;
                constraintstxtEmpresa.insets = new java.awt.Insets(6, 6, 0, 12);
                getJPanelDadosCli().add(gettxtEmpresa(), constraintstxtEmpresa);

                java.awt.GridBagConstraints constraintslbPlataforma = new java.awt.GridBagConstraints();
                constraintslbPlataforma.gridx = 0;
                constraintslbPlataforma.gridy = 1;
                constraintslbPlataforma.anchor = GridBagConstraints.WEST;
                constraintslbPlataforma.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosCli().add(getlbPlataforma(), constraintslbPlataforma);

                java.awt.GridBagConstraints constraintslbEmpresa = new java.awt.GridBagConstraints();
                constraintslbEmpresa.gridx = 4;
                constraintslbEmpresa.gridy = 1;
                constraintslbEmpresa.anchor = GridBagConstraints.WEST;
                constraintslbEmpresa.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosCli().add(getlbEmpresa(), constraintslbEmpresa);

                java.awt.GridBagConstraints constraintslbTelefone = new java.awt.GridBagConstraints();
                constraintslbTelefone.gridx = 4;
                constraintslbTelefone.gridy = 0;
                constraintslbTelefone.anchor = GridBagConstraints.WEST;
                constraintslbTelefone.insets = new java.awt.Insets(12, 12, 0, 0);
                getJPanelDadosCli().add(getlbTelefone(), constraintslbTelefone);

                java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
                constraintstxtNome.gridx = 1;
                constraintstxtNome.gridy = 2;
                constraintstxtNome.gridwidth = 3;
                constraintstxtNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtNome.anchor = GridBagConstraints.WEST;
                constraintstxtNome.weightx = 1.0;
                constraintstxtNome.weighty = 1.0;
                constraintstxtNome.insets = new java.awt.Insets(6, 6, 12, 0);
                getJPanelDadosCli().add(gettxtNome(), constraintstxtNome);

                java.awt.GridBagConstraints constraintstxtStatus = new java.awt.GridBagConstraints();
                constraintstxtStatus.gridx = 5;
                constraintstxtStatus.gridy = 2;
                constraintstxtStatus.gridwidth = 3;
                constraintstxtStatus.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtStatus.anchor = GridBagConstraints.WEST;
                constraintstxtStatus.weightx = 1.0;
                constraintstxtStatus.weighty = 1.0;
                constraintstxtStatus.insets = new java.awt.Insets(6, 6, 12, 12);
                getJPanelDadosCli().add(gettxtStatus(), constraintstxtStatus);

                java.awt.GridBagConstraints constraintslbStatus = new java.awt.GridBagConstraints();
                constraintslbStatus.gridx = 4;
                constraintslbStatus.gridy = 2;
                constraintslbStatus.anchor = GridBagConstraints.WEST;
                constraintslbStatus.insets = new java.awt.Insets(6, 12, 12, 0);
                getJPanelDadosCli().add(getlbStatus(), constraintslbStatus);

                // The border title is fixed Portuguese text, not read from MensagensPDV.
                ivjJPanelDadosCli.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        "Informações Gerais", TitledBorder.LEFT, TitledBorder.TOP));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelDadosCli;
    }

    /**
     * Recupera o valor da propriedade JPanelDadosEntrega.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelDadosEntrega() {
        if (ivjJPanelDadosEntrega == null) {
            try {
                // Five rows: street across columns 1 to 3, then number and complement, district
                // and city, postal code and state, and CPF/CNPJ and the amount. Labels sit in
                // columns 0 and 2, fields in 1 and 3. Placement depends only on gridx and gridy,
                // not on the order of the add calls below.
                ivjJPanelDadosEntrega = new JPanel();
                ivjJPanelDadosEntrega.setName("JPanelDadosEntrega");
                ivjJPanelDadosEntrega.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbRua = new java.awt.GridBagConstraints();
                constraintslbRua.gridx = 0;
                constraintslbRua.gridy = 0;
                constraintslbRua.anchor = GridBagConstraints.WEST;
                constraintslbRua.insets = new java.awt.Insets(12, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbRua(), constraintslbRua);

                java.awt.GridBagConstraints constraintstxtRua = new java.awt.GridBagConstraints();
                constraintstxtRua.gridx = 1;
                constraintstxtRua.gridy = 0;
                constraintstxtRua.gridwidth = 3;
                constraintstxtRua.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtRua.anchor = GridBagConstraints.WEST;
                constraintstxtRua.weightx = 1.0;
                constraintstxtRua.weighty = 1.0;
                constraintstxtRua.insets = new java.awt.Insets(12, 6, 0, 12);
                getJPanelDadosEntrega().add(gettxtRua(), constraintstxtRua);

                java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
                constraintslbNumero.gridx = 0;
                constraintslbNumero.gridy = 1;
                constraintslbNumero.anchor = GridBagConstraints.WEST;
                constraintslbNumero.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbNumero(), constraintslbNumero);

                java.awt.GridBagConstraints constraintslbComplemento = new java.awt.GridBagConstraints();
                constraintslbComplemento.gridx = 2;
                constraintslbComplemento.gridy = 1;
                constraintslbComplemento.anchor = GridBagConstraints.WEST;
                constraintslbComplemento.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbComplemento(), constraintslbComplemento);

                java.awt.GridBagConstraints constraintslbBairro = new java.awt.GridBagConstraints();
                constraintslbBairro.gridx = 0;
                constraintslbBairro.gridy = 2;
                constraintslbBairro.anchor = GridBagConstraints.WEST;
                constraintslbBairro.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbBairro(), constraintslbBairro);

                java.awt.GridBagConstraints constraintstxtComplemento = new java.awt.GridBagConstraints();
                constraintstxtComplemento.gridx = 3;
                constraintstxtComplemento.gridy = 1;
                constraintstxtComplemento.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtComplemento.anchor = GridBagConstraints.WEST;
                constraintstxtComplemento.weightx = 1.0;
                constraintstxtComplemento.weighty = 1.0;
                constraintstxtComplemento.insets = new java.awt.Insets(6, 6, 0, 12);
                getJPanelDadosEntrega().add(gettxtComplemento(), constraintstxtComplemento);

                java.awt.GridBagConstraints constraintstxtBairro = new java.awt.GridBagConstraints();
                constraintstxtBairro.gridx = 1;
                constraintstxtBairro.gridy = 2;
                constraintstxtBairro.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtBairro.anchor = GridBagConstraints.WEST;
                constraintstxtBairro.weightx = 1.0;
                constraintstxtBairro.weighty = 1.0;
                constraintstxtBairro.insets = new java.awt.Insets(6, 6, 0, 0);
                getJPanelDadosEntrega().add(gettxtBairro(), constraintstxtBairro);

                java.awt.GridBagConstraints constraintslbCidade = new java.awt.GridBagConstraints();
                constraintslbCidade.gridx = 2;
                constraintslbCidade.gridy = 2;
                constraintslbCidade.anchor = GridBagConstraints.WEST;
                constraintslbCidade.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbCidade(), constraintslbCidade);

                java.awt.GridBagConstraints constraintstxtCidade = new java.awt.GridBagConstraints();
                constraintstxtCidade.gridx = 3;
                constraintstxtCidade.gridy = 2;
                constraintstxtCidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtCidade.anchor = GridBagConstraints.WEST;
                constraintstxtCidade.weightx = 1.0;
                constraintstxtCidade.weighty = 1.0;
                constraintstxtCidade.insets = new java.awt.Insets(6, 6, 0, 12);
                getJPanelDadosEntrega().add(gettxtCidade(), constraintstxtCidade);

                java.awt.GridBagConstraints constraintslbUF = new java.awt.GridBagConstraints();
                constraintslbUF.gridx = 2;
                constraintslbUF.gridy = 3;
                constraintslbUF.anchor = GridBagConstraints.WEST;
                constraintslbUF.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbUF(), constraintslbUF);

                java.awt.GridBagConstraints constraintscbUF = new java.awt.GridBagConstraints();
                constraintscbUF.gridx = 3;
                constraintscbUF.gridy = 3;
                constraintscbUF.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintscbUF.anchor = GridBagConstraints.WEST;
                constraintscbUF.weightx = 1.0;
                constraintscbUF.insets = new java.awt.Insets(6, 6, 0, 12);
                // The combo and the amount field get no weighty, so extra height goes to the text
                // fields in the rows above.
                getJPanelDadosEntrega().add(getcbUF(), constraintscbUF);

                java.awt.GridBagConstraints constraintslbValor = new java.awt.GridBagConstraints();
                constraintslbValor.gridx = 2;
                constraintslbValor.gridy = 4;
                constraintslbValor.anchor = GridBagConstraints.WEST;
                constraintslbValor.insets = new java.awt.Insets(6, 12, 12, 0);
                // Last row: a 12-pixel bottom inset separates it from the panel border, matching
                // the top inset on the street row.
                getJPanelDadosEntrega().add(getlbValor(), constraintslbValor);

                java.awt.GridBagConstraints constraintstxtValor = new java.awt.GridBagConstraints();
                constraintstxtValor.gridx = 3;
                constraintstxtValor.gridy = 4;
                constraintstxtValor.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtValor.anchor = GridBagConstraints.WEST;
                constraintstxtValor.weightx = 1.0;
                constraintstxtValor.insets = new java.awt.Insets(6, 6, 12, 12);
                getJPanelDadosEntrega().add(gettxtValor(), constraintstxtValor);

                java.awt.GridBagConstraints constraintstxtNumero = new java.awt.GridBagConstraints();
                constraintstxtNumero.gridx = 1;
                constraintstxtNumero.gridy = 1;
                constraintstxtNumero.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtNumero.anchor = GridBagConstraints.WEST;
                constraintstxtNumero.weightx = 1.0;
                constraintstxtNumero.weighty = 1.0;
                constraintstxtNumero.insets = new java.awt.Insets(6, 6, 0, 0);
                getJPanelDadosEntrega().add(gettxtNumero(), constraintstxtNumero);

                java.awt.GridBagConstraints constraintslbCpfCnpj = new java.awt.GridBagConstraints();
                constraintslbCpfCnpj.gridx = 0;
                constraintslbCpfCnpj.gridy = 4;
                constraintslbCpfCnpj.anchor = GridBagConstraints.WEST;
                constraintslbCpfCnpj.insets = new java.awt.Insets(6, 12, 12, 0);
                getJPanelDadosEntrega().add(getlbCpfCnpj(), constraintslbCpfCnpj);

                java.awt.GridBagConstraints constraintslbCep = new java.awt.GridBagConstraints();
                constraintslbCep.gridx = 0;
                constraintslbCep.gridy = 3;
                constraintslbCep.anchor = GridBagConstraints.WEST;
                constraintslbCep.insets = new java.awt.Insets(6, 12, 0, 0);
                getJPanelDadosEntrega().add(getlbCep(), constraintslbCep);

                java.awt.GridBagConstraints constraintstxtCep = new java.awt.GridBagConstraints();
                constraintstxtCep.gridx = 1;
                constraintstxtCep.gridy = 3;
                constraintstxtCep.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtCep.anchor = GridBagConstraints.WEST;
                constraintstxtCep.weightx = 1.0;
                constraintstxtCep.weighty = 1.0;
                constraintstxtCep.insets = new java.awt.Insets(6, 6, 0, 0);
                getJPanelDadosEntrega().add(gettxtCep(), constraintstxtCep);

                java.awt.GridBagConstraints constraintstxtCpf = new java.awt.GridBagConstraints();
                constraintstxtCpf.gridx = 1;
                constraintstxtCpf.gridy = 4;
                constraintstxtCpf.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintstxtCpf.anchor = GridBagConstraints.WEST;
                constraintstxtCpf.weightx = 1.0;
                constraintstxtCpf.weighty = 1.0;
                constraintstxtCpf.insets = new java.awt.Insets(6, 6, 12, 0);
                getJPanelDadosEntrega().add(gettxtCpf(), constraintstxtCpf);

                // Fixed Portuguese title, like the customer panel's border.
                ivjJPanelDadosEntrega.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                        "Endereço do Cliente", TitledBorder.LEFT, TitledBorder.TOP));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelDadosEntrega;
    }

    /**
     * Recupera o valor da propriedade lbTelefone.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbTelefone() {
        if (ivjlbTelefone == null) {
            try {
                ivjlbTelefone = new CSILabel();
                ivjlbTelefone.setName("lbTelefone");
                // Fixed label text; the phone value is filled and disabled in initialize(cliente).
                ivjlbTelefone.setText("Telefone:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbTelefone;
    }

    /**
     * Wraps the key handler, so a throwable from the OK or Cancel path reached by Escape or Enter
     * is discarded through handleException.
     */
    private void connEtoC2(KeyEvent arg1) {
        try {
            this.cSIDialogContentPane_KeyPressed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Recupera o valor da propriedade txtTelefone.
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtTelefone() {
        if (ivjtxtTelefone == null) {
            try {
                ivjtxtTelefone = new CSIText();
                ivjtxtTelefone.setName("txtTelefone");
                // Pinned to 69x19 on all three size hints, while its setTamanho is 50 like the
                // long fields.
                ivjtxtTelefone.setPreferredSize(new Dimension(69, 19));
                ivjtxtTelefone.setTamanho(50);
                ivjtxtTelefone.setMaximumSize(new Dimension(69, 19));
                ivjtxtTelefone.setMinimumSize(new Dimension(69, 19));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtTelefone;
    }

    /**
     * Repassa as teclas pressionadas na própria janela.
     * 
     * @param e java.awt.event.KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        // Acts only on events whose source is the dialog itself. KeyListener is not among this
        // class's interfaces, so the dialog's key events reach connEtoC2 through
        // IvjEventHandler.keyPressed, which repeats this check.
        if (e.getSource() == this)
            connEtoC2(e);
    }

    /**
     * Created by a field initializer, which runs after super() and before the constructor's own
     * body, so it is already set when initialize reaches initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSILabel ivjlbEmpresa = null;
    private CSILabel ivjlbNumeroConta = null;
    private CSILabel ivjlbPlataforma = null;
    private CSILabel ivjlbRua = null;
    private CSILabel ivjlbValor = null;
    private CSIText ivjtxtEmpresa = null;
    private CSIText ivjtxtNumeroConta = null;
    private CSIText ivjtxtPlataforma = null;
    private CSIText ivjtxtRua = null;
    private CSIMoney ivjtxtValor = null;

    /**
     * Compares each event's source with the cached widgets by identity, so the get methods must
     * keep returning the instances that were registered.
     */
    class IvjEventHandler implements ActionListener, KeyListener {
        /**
         * ENTER in the amount field matches two checks and runs connEtoC3 and then connEtoC4 for
         * the same event. connEtoC4 leads to btOK_ActionPerformed, so it gets the same zero check
         * as clicking OK.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaConsultaClienteSAP.this.getbtOK())
                connEtoC1(e);
            if (e.getSource() == TelaConsultaClienteSAP.this.getbtCancelar())
                connEtoM1(e);
            if (e.getSource() == TelaConsultaClienteSAP.this.gettxtValor())
                connEtoC3();
            if (e.getSource() == TelaConsultaClienteSAP.this.gettxtValor())
                connEtoC4(e);
        };

        /**
         * Same source filter as the outer keyPressed: only key presses whose source is the dialog
         * are turned into Cancel or OK.
         */
        public void keyPressed(java.awt.event.KeyEvent e) {
            if (e.getSource() == TelaConsultaClienteSAP.this)
                connEtoC2(e);
        };

        /**
         * Releases and typed characters are ignored; Escape and Enter are handled on press only.
         */
        public void keyReleased(KeyEvent e) {
        }

        public void keyTyped(java.awt.event.KeyEvent e) {
        };
    }

    /**
     * Cria a janela com os dados do cliente informado.
     */
    public TelaConsultaClienteSAP(EntradaTelaConsultaClienteSAP cliente) {
        // Builds, fills and disables the fields; the caller then calls play() to show the dialog
        // and get the result. A null cliente fails in initialize(cliente) before any try block, so
        // that exception reaches the caller.
        super();
        initialize(cliente);
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbEmpresa"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbEmpresa() {
        if (ivjlbEmpresa == null) {
            try {
                ivjlbEmpresa = new CSILabel();
                ivjlbEmpresa.setName("lbEmpresa");
                ivjlbEmpresa.setText("Empresa:");
                ivjlbEmpresa.setVerticalAlignment(SwingConstants.TOP);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbEmpresa;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbNumeroConta"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNumeroConta() {
        if (ivjlbNumeroConta == null) {
            try {
                // Preferred and minimum width of 110 give this longer text room without pushing
                // the field column.
                ivjlbNumeroConta = new CSILabel();
                ivjlbNumeroConta.setName("lbNumeroConta");
                ivjlbNumeroConta.setPreferredSize(new Dimension(110, 14));
                ivjlbNumeroConta.setText("Número da Conta:");
                ivjlbNumeroConta.setMinimumSize(new Dimension(110, 14));
                ivjlbNumeroConta.setMaximumSize(new Dimension(100, 14));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbNumeroConta;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto lbPlataforma
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbPlataforma() {
        if (ivjlbPlataforma == null) {
            try {
                ivjlbPlataforma = new CSILabel();
                ivjlbPlataforma.setName("lbPlataforma");
                ivjlbPlataforma.setText("Plataforma:");
                ivjlbPlataforma.setVerticalAlignment(SwingConstants.TOP);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbPlataforma;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbRua"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbRua() {
        if (ivjlbRua == null) {
            try {
                ivjlbRua = new CSILabel();
                ivjlbRua.setName("lbRua");
                ivjlbRua.setText("Rua:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbRua;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbValor"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbValor() {
        if (ivjlbValor == null) {
            try {
                ivjlbValor = new CSILabel();
                ivjlbValor.setName("lbValor");
                // Labels the amount field, the one field that can stay editable when no amount
                // comes with the customer data.
                ivjlbValor.setText("Valor Conta:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbValor;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtComplemento".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtComplemento() {
        if (ivjtxtComplemento == null) {
            try {
                ivjtxtComplemento = new CSIText();
                ivjtxtComplemento.setName("txtComplemento");
                ivjtxtComplemento.setPreferredSize(new Dimension(150, 19));
                ivjtxtComplemento.setTamanho(15);
                ivjtxtComplemento.setMaximumSize(new Dimension(150, 19));
                ivjtxtComplemento.setMinimumSize(new Dimension(150, 19));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtComplemento;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtEmpresa".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtEmpresa() {
        if (ivjtxtEmpresa == null) {
            try {
                ivjtxtEmpresa = new CSIText();
                ivjtxtEmpresa.setName("txtEmpresa");
                ivjtxtEmpresa.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtEmpresa;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtNumero"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtNumero() {
        if (ivjtxtNumero == null) {
            try {
                ivjtxtNumero = new CSIText();
                ivjtxtNumero.setName("txtNumero");
                ivjtxtNumero.setTamanho(15);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNumero;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtNumeroConta".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtNumeroConta() {
        if (ivjtxtNumeroConta == null) {
            try {
                ivjtxtNumeroConta = new CSIText();
                ivjtxtNumeroConta.setName("txtNumeroConta");
                ivjtxtNumeroConta.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtNumeroConta;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtPlataforma".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtPlataforma() {
        if (ivjtxtPlataforma == null) {
            try {
                ivjtxtPlataforma = new CSIText();
                ivjtxtPlataforma.setName("txtPlataforma");
                ivjtxtPlataforma.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtPlataforma;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtRua".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtRua() {
        if (ivjtxtRua == null) {
            try {
                ivjtxtRua = new CSIText();
                ivjtxtRua.setName("txtRua");
                ivjtxtRua.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtRua;
    }

    /**
     * Retorna um elemento monetário com o identificador do elemento monetário "txtValor".
     * 
     * @return com.fensaro.services.gui.dataInput.CSIMoney
     */
    private CSIMoney gettxtValor() {
        if (ivjtxtValor == null) {
            try {
                // This class casts the CSIMoney to Component, JComponent and JTextField, so those
                // calls only work if the object created here is a JTextField.
                ivjtxtValor = new CSIMoney();
                ((Component) ivjtxtValor).setName("txtValor");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtValor;
    }

    /**
     * Inicializa a janela e preenche, somente para leitura, os dados do cliente.
     */
    private void initialize(EntradaTelaConsultaClienteSAP cliente) {

        // The state code is read first because initialize(String) needs it to select the combo
        // entry before the other fields are filled.
        String uf = cliente.getUf();
        this.initialize(uf);

        // Disabled only after initialize(String) has filled and selected it, so the customer's
        // state is shown but cannot be changed.
        this.getcbUF().desabilita();

        // Each field is set from cliente and then disabled, leaving the amount as the only field
        // that can stay editable; each value is also echoed through CSIDebug.
        CSIDebug.println("cliente.getBairro() = " + cliente.getBairro());
        this.gettxtBairro().setValor(cliente.getBairro());
        this.gettxtBairro().desabilita();

        CSIDebug.println("cliente.getCep() = " + cliente.getCep());
        this.gettxtCep().setValor(cliente.getCep());
        this.gettxtCep().desabilita();

        CSIDebug.println("cliente.getCidade() = " + cliente.getCidade());
        this.gettxtCidade().setValor(cliente.getCidade());
        this.gettxtCidade().desabilita();

        CSIDebug.println("cliente.getComplementoEndereco() = " + cliente.getComplementoEndereco());
        this.gettxtComplemento().setValor(cliente.getComplementoEndereco());
        this.gettxtComplemento().desabilita();

        CSIDebug.println("cliente.getCpfCnpj() = " + cliente.getCpfCnpj());
        // The CPF field receives getCpfCnpj, so it may hold either document.
        this.gettxtCpf().setValor(cliente.getCpfCnpj());
        this.gettxtCpf().desabilita();

        CSIDebug.println("cliente.getEmpresa() = " + cliente.getEmpresa());
        this.gettxtEmpresa().setValor(cliente.getEmpresa());
        this.gettxtEmpresa().desabilita();

        CSIDebug.println("cliente.getNomeCliente() = " + cliente.getNomeCliente());
        this.gettxtNome().setValor(cliente.getNomeCliente());
        this.gettxtNome().desabilita();

        CSIDebug.println("cliente.getNumeroEndereco() = " + cliente.getNumeroEndereco());
        this.gettxtNumero().setValor(cliente.getNumeroEndereco());
        this.gettxtNumero().desabilita();

        CSIDebug.println("cliente.getNumeroConta()= " + cliente.getNumeroConta());
        this.gettxtNumeroConta().setValor(cliente.getNumeroConta());
        this.gettxtNumeroConta().desabilita();

        CSIDebug.println("cliente.getPlataforma() = " + cliente.getPlataforma());
        this.gettxtPlataforma().setValor(cliente.getPlataforma());
        this.gettxtPlataforma().desabilita();

        CSIDebug.println("cliente.getStatus() = " + cliente.getStatus());
        this.gettxtStatus().setValor(cliente.getStatus());
        this.gettxtStatus().desabilita();

        CSIDebug.println("cliente.getLogradouro() = " + cliente.getLogradouro());
        // The street field is filled from getLogradouro.
        this.gettxtRua().setValor(cliente.getLogradouro());
        this.gettxtRua().desabilita();

        CSIDebug.println("ccliente.getTelefone() = " + cliente.getTelefone());
        this.gettxtTelefone().setValor(cliente.getTelefone());
        this.gettxtTelefone().desabilita();

        // A non-null, non-zero amount is shown and locked, and OK then reads it back through
        // getValor. Otherwise the field stays editable and focus is requested for it. Example:
        // getValorPagamento() null or zero means the user must type a non-zero amount before OK
        // closes the dialog.
        if (cliente.getValorPagamento() != null && !cliente.getValorPagamento().equals(CSIBigDecimal.getZero())) {
            this.gettxtValor().setValor(cliente.getValorPagamento());
            this.gettxtValor().desabilita();
        } else
            ((JComponent) gettxtValor()).requestFocus();
    }

    /**
     * A janela &eacute; exibida e o objeto de retorno da tela &eacute; devolvido.
     * 
     * 
     * @return o objeto RetornoTelaConsultaClienteSAP.
     */
    public RetornoTelaConsultaClienteSAP play() {
        // show() on a modal dialog blocks until OK, Cancel, Escape or Enter disposes it, so the
        // returned object already carries the type and, after OK, the amount.
        show();
        return retornoTela;
    }

    /**
     * Address-panel widgets created lazily by their get methods and filled read-only in
     * initialize(cliente).
     */
    private CSILabel ivjlbCep = null;
    private CSILabel ivjlbCpfCnpj = null;
    private CSILabel ivjlbStatus = null;
    private CSIText ivjtxtCep = null;
    private CSIText ivjtxtCpf = null;
    private CSIText ivjtxtStatus = null;

    private void connEtoC3() {
        try {
            // Calls keyPressed with a null event inside a try. Whatever that call throws goes to
            // handleException, and IvjEventHandler then goes on to connEtoC4.
            this.keyPressed(null);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(ActionEvent arg1) {
        try {
            // Wraps the amount field's ENTER handler so a throwable from the OK path is discarded
            // like the other connEto wrappers.
            this.txtValor_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbCep"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbCep() {
        if (ivjlbCep == null) {
            try {
                ivjlbCep = new CSILabel();
                ivjlbCep.setName("lbCep");
                // Fixed label text; the postal code value comes from getCep.
                ivjlbCep.setText("CEP:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCep;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbCpfCnpj"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbCpfCnpj() {
        if (ivjlbCpfCnpj == null) {
            try {
                ivjlbCpfCnpj = new CSILabel();
                ivjlbCpfCnpj.setName("lbCpfCnpj");
                // One label covers both document types, since the field holds getCpfCnpj.
                ivjlbCpfCnpj.setText("CPF/CNPJ:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbCpfCnpj;
    }

    /**
     * Retorna um objeto com o identificador do elemento de texto "lbStatus"
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbStatus() {
        if (ivjlbStatus == null) {
            try {
                ivjlbStatus = new CSILabel();
                ivjlbStatus.setName("lbStatus");
                // Fixed label text; the status value comes from getStatus and is shown disabled.
                ivjlbStatus.setText("Status:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlbStatus;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtCep".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtCep() {
        if (ivjtxtCep == null) {
            try {
                ivjtxtCep = new CSIText();
                ivjtxtCep.setName("txtCep");
                // Same setTamanho as the other short address fields.
                ivjtxtCep.setTamanho(15);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCep;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtCpf".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtCpf() {
        if (ivjtxtCpf == null) {
            try {
                ivjtxtCpf = new CSIText();
                ivjtxtCpf.setName("txtCpf");
                ivjtxtCpf.setTamanho(15);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtCpf;
    }

    /**
     * Retorna um elemento de texto com o identificador do elemento de texto "txtStatus".
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIText
     */
    private CSIText gettxtStatus() {
        if (ivjtxtStatus == null) {
            try {
                ivjtxtStatus = new CSIText();
                ivjtxtStatus.setName("txtStatus");
                // Long field, set to 50 like name, company, platform and street.
                ivjtxtStatus.setTamanho(50);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxtStatus;
    }

    /**
     * ENTER no campo de valor equivale a clicar em OK.
     */
    public void txtValor_ActionPerformed(ActionEvent e) {
        // The event is passed on but never read by btOK_ActionPerformed; validation and result
        // writing match a click, including staying open on a zero amount.
        this.btOK_ActionPerformed(e);
        return;
    }
}
