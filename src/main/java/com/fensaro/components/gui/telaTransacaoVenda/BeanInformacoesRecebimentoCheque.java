/*
 * Provides a Swing panel for one cheque payment: identity, CPF/CGC, bank, agency, account, cheque
 * number, phone, date, amount and a sequence code. It also acts as the row source for a
 * CSIGenericRelacionamentoNNCompleto table of cheques. getTodosDados builds a ten-element record,
 * setDados reads a record back by the same indexes, and calculaCodigo reads the code at index 9 of
 * the table's rows, so all three depend on one fixed element order. validaDados checks every field
 * and, when an installment limit is set, compares the amount with the remaining total from an
 * InterfaceBeanValorTotal. The separators, message service, relation and limit come in through
 * setters and must be set before validation or parsing; the chequePre flag decides whether the
 * amount is editable and whether add and remove events reach intInfoRec.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICgcCpf;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BeanInformacoesRecebimentoCheque
        extends JPanel
        implements InterfaceControleBeansEntrada, InterfaceGenericNNCompleto {
    /**
     * Registration state returned by both getSitCadastro and getSitCampoNoCadastro; it starts at 1
     * and changes only through setSitCadastro.
     */
    private int sitCadastro = 1;
    /**
     * Table relation holding the cheque rows; calculaCodigo, ajustaCamposAposExclusao and
     * validaDados read its data, so it must be set before they run.
     */
    private CSIGenericRelacionamentoNNCompleto genericRNNCompleto;
    private ColecaoConstante constantes = null;
    private BeanErrorManagerListener errorManager;
    private Vector titulosColunas;
    /**
     * Column indexes handed out by getColunaValor1/2/3: -1 for the first and third, and 0 for the
     * second, which is where getDadosMostrados puts the amount.
     */
    private static final int COLUNA_QUANT = -1;
    private static final int COLUNA_VALOR = 0;
    /**
     * Group and decimal separator strings used to turn a localized amount into a plain decimal
     * string; formataTexto and getValor2 call length() on them without a null check, so both must
     * be set first.
     */
    private String separadorDecimal = null;
    private String separadorGrupo = null;
    /**
     * Callback told about inclusions and exclusions, but only while chequePre is true; it may stay
     * null.
     */
    private InterfaceInformacoesRecebimento intInfoRec = null;
    /**
     * Installment limit; validaDados applies its installment rules only when this is above zero,
     * so the starting value -1 switches them off.
     */
    private int numMaxParcelas = -1;
    /**
     * Supplies the remaining total through verificaUltimoValor; validaDados calls it without a
     * null check when the next cheque is the last installment.
     */
    private InterfaceBeanValorTotal intBeanValorTotal;
    /**
     * Expected amount of the last installment, as a localized string, stored when validaDados
     * rejects the last cheque; set to null when the table is already full and left unchanged when
     * validation passes.
     */
    private String valorUltimaParcela = "";
    /**
     * Pre-dated flag: when true the amount field is enabled by habilita, cleared by limparCampos,
     * and add/remove adjustments go to intInfoRec.
     */
    private boolean chequePre = false;
    /**
     * Message picked by the last failing field check in validaDados, read through
     * retornaMensagemErro; it stays null until a check fails and is not reset by a later
     * successful run.
     */
    private String mensagemErro = null;
    private CSICgcCpf ivjcgcCpf = null;
    private CSIDate ivjdtData = null;
    private CSILabel ivjlbAgencia = null;
    private CSILabel ivjlbBanco = null;
    private CSILabel ivjlbConta = null;
    private CSILabel ivjlbCPFCGC = null;
    private CSILabel ivjlbData = null;
    private CSILabel ivjlbIdentidade = null;
    private CSILabel ivjlbNumCheque = null;
    private CSILabel ivjlbTelefone = null;
    private CSILabel ivjlbValor = null;
    private CSIText ivjtxtAgencia = null;
    private CSIText ivjtxtBanco = null;
    private CSIText ivjtxtConta = null;
    private CSIText ivjtxtNumCheque = null;
    private CSIText ivjtxtNumIdentidade = null;
    private CSIText ivjtxtTelefone = null;
    private CSIMoney ivjmnValor = null;
    /**
     * Message keys looked up through getConstantes; every key later passed to busca must appear in
     * the array built there.
     */
    private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
    private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
    private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
    private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
    private static final String BOTAO_OK = "MSG_BT_01";
    /**
     * Message service used by getConstantes; setInternacionalizacao must be called before
     * validaDados needs an error message.
     */
    private InterfaceMensagensInternacionalizacao internacionalizacao;
    private CSILabel ivjlbCodigo = null;
    private CSINumeric ivjnmCodigo = null;


    /**
     * Builds the full layout at once, so the lazy getters afterwards return the same instances
     * already placed in the panel.
     */
    public BeanInformacoesRecebimentoCheque() {
        initialize();
    }

    /**
     * Forwards the removal to intInfoRec only for pre-dated cheques and only when the table has
     * become empty. Then it clears the code field. When intInfoRec is set the relation must be set
     * too, because its table is read next without a check.
     */
    public void ajustaCamposAposExclusao() {
        if ((getIntInfoRec() != null) &&
            (getGenericRNNCompleto().getDadosTabela().size() == 0) &&
            (chequePre)) {
            getIntInfoRec().ajustaCamposAposExclusao();
        }
        getnmCodigo().limpa();
    }

    /**
     * Forwards the inclusion to intInfoRec for pre-dated cheques, then clears the code field ready
     * for the next cheque.
     */
    public void ajustaCamposAposInclusao() {
        if ((getIntInfoRec() != null) && (chequePre)) {
            getIntInfoRec().ajustaCamposAposInclusao();
        }
        getnmCodigo().limpa();
    }

    /**
     * Sets the code field to one above the highest code among rows not marked "exclusao", or to 1
     * when there are none. For rows with codes 2 and 5 where the row with 5 is being deleted,
     * maiorCodigo ends at 2 and the code becomes 3.
     */
    private void calculaCodigo() {
        CSIDebug.println("BeanInfoCheque -> calculaCodigo - INICIO");
        int maiorCodigo = 0;
        int codigo = 1;

        if ((getGenericRNNCompleto() != null) &&
            (getGenericRNNCompleto().getDadosTabela() != null)) {
            // Rows come from getLinhasTabela, and each is cast to DadoOpcaoVetorGeral to read its
            // operation type, so every row must be of that type.
            Vector dados = getGenericRNNCompleto().getLinhasTabela();
            int qtd = dados.size();
            for (int i = 0; i < qtd; i++) {
                DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) dados.elementAt(i);
                if ((dovg != null) &&
                    (dovg.getDadosLinha() != null)) {
                    // Rows flagged "exclusao" are skipped, so the code of a cheque being removed
                    // is free to be handed out again.
                    if (!((DadoOpcaoVetorGeral) dovg).getTipoOperacao().equals("exclusao")) {
                        Vector linha = dovg.getDadosLinha();

                        // position 9 of the row holds the cheque code
                        DadoInt dado = (DadoInt) linha.elementAt(9);
                        // The cast above needs a DadoInt at index 9, the same position and type
                        // that getTodosDados fills with the code.
                        int valor = dado.getValor();
                        if (valor > maiorCodigo) {
                            maiorCodigo = valor;
                        }
                    }
                }
            }
        }
        // codigo is still 1 here, so this adds one to the maximum; with no live rows maiorCodigo
        // stays 0, the test fails, and the code stays 1.
        if (maiorCodigo  >= codigo) {
            codigo = maiorCodigo + codigo;
        }
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> calculaCodigo - codigo:").append(codigo).toString());
        try {
            CSIDebug.println("BeanInfoCheque -> calculaCodigo - vai setar valor...");
            getnmCodigo().setValor(codigo);
            CSIDebug.println(new StringBuffer("BeanInfoCheque -> calculaCodigo - vai setar valor...OK")
                             .append(getnmCodigo().getNumeric()).toString());
            CSIDebug.println(new StringBuffer("BeanInfoCheque -> calculaCodigo - vai setar valor...OK")
                             .append(getnmCodigo().getNumeric().intValue()).toString());
        } catch (ExcecaoDadoInvalido e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables every label and input, including the code pair, which habilita never enables again.
     */
    public void desabilita() {
        getlbAgencia().desabilita();
        getlbBanco().desabilita();
        getlbConta().desabilita();
        getlbCPFCGC().desabilita();
        getlbData().desabilita();
        getlbIdentidade().desabilita();
        getlbNumCheque().desabilita();
        getlbTelefone().desabilita();
        getlbValor().desabilita();
        getdtData().desabilita();
        getmnValor().desabilita();
        gettxtAgencia().desabilita();
        gettxtBanco().desabilita();
        gettxtConta().desabilita();
        gettxtNumCheque().desabilita();
        gettxtNumIdentidade().desabilita();
        gettxtTelefone().desabilita();
        getcgcCpf().desabilita();
        getlbCodigo().desabilita();
        getnmCodigo().desabilita();
    }

    /**
     * Removes every group separator character, then turns the first decimal separator character
     * into '.' and removes any further ones. With group "." and decimal ",", "1.234,56" becomes
     * "1234,56" and then "1234.56". validaDados uses it to parse the remaining total.
     */
    private String formataTexto(String texto) {
        String sepGrupo = getSeparadorGrupo();
        String sepDec = getSeparadorDecimal();
        String formatado = texto;

        for (int i = 0; i < sepGrupo.length(); i++) {
            formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));
        }

        for (int i = 0; i < sepDec.length(); i++) {
            if (i == 0) {
                formatado = formatado.replace(sepDec.charAt(i), '.');
            } else {
                formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));
            }
        }

        return formatado;
    }

    public boolean getAtivaEnter() {
        return true;
    }

    /**
     * Lazy getter: the field is created and named on first call and then cached. If creation
     * throws, handleException drops the error and null is returned; the other lazy getters follow
     * the same pattern.
     */
    public CSICgcCpf getcgcCpf() {
        if (ivjcgcCpf == null) {
            try {
                ivjcgcCpf = new CSICgcCpf();
                ivjcgcCpf.setName("cgcCpf");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjcgcCpf;
    }

    /**
     * The first and third column indexes are both -1.
     */
    public int getColunaValor1() {
        return COLUNA_QUANT;
    }

    public int getColunaValor2() {
        return COLUNA_VALOR;
    }

    public int getColunaValor3() {
        return COLUNA_QUANT;
    }

    /**
     * Loads the localized messages once and caches them in constantes, so later calls skip the
     * service. A key missing from the result shows up as ExcecaoObjetoInexistente from busca,
     * which validaDados catches and ignores, leaving mensagemErro unchanged.
     */
    private ColecaoConstante getConstantes() {
        if (constantes == null) {
            String[] codigos = {CODIGO_MSG_ERRO_COMUNICACAO,
                               CODIGO_MSG_ERRO_BD,
                               CODIGO_MSG_ERRO_EVE_NAO_AUT,
                               TITULO_JANELA_ERRO,
                               "TRANS_VENDA_ERRO_VALOR_CHEQUE",
                               "TRANS_VENDA_ERRO_CONTA",
                               "TRANS_VENDA_ERRO_NUM_CHEQUE",
                               "TRANS_VENDA_ERRO_CPF_CGC",
                               "TRANS_VENDA_ERRO_BANCO",
                               "TRANS_VENDA_ERRO_AGENCIA",
                               "TRANS_VENDA_ERRO_IDENTIDADE",
                               "TRANS_VENDA_ERRO_TELEFONE",
                               BOTAO_OK
            };
            // The session id from the same service goes along with the keys.
            constantes = internacionalizacao.getMsgs(2,
                                                     codigos,
                                                     internacionalizacao.getIdSessao());
        }
        return constantes;
    }

    /**
     * Builds the two values shown in a table row: the amount wrapped in a DadoCSIBigDecimal at
     * index 0 and the date at index 1.
     */
    public Vector getDadosMostrados() {
        CSIDebug.println("BeanInfoCheque -> getDadosMostrados() -> 1");
        Vector result = new Vector();
        DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
        dado.setValor(getmnValor().getValor());
        result.add(dado);
        CSIDebug.println("BeanInfoCheque -> getDadosMostrados() -> 2");
        result.add(getdtData().getDado());
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> getDadosMostrados() -> FIM -> tam do vetor:")
                         .append(result.size()).toString());
        return result;
    }

    public CSIDate getdtData() {
        if (ivjdtData == null) {
            try {
                ivjdtData = new CSIDate();
                ivjdtData.setName("dtData");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjdtData;
    }

    public CSIGenericRelacionamentoNNCompleto getGenericRNNCompleto() {
        return genericRNNCompleto;
    }

    public InterfaceBeanValorTotal getIntBeanValorTotal() {
        return intBeanValorTotal;
    }

    public InterfaceInformacoesRecebimento getIntInfoRec() {
        return intInfoRec;
    }

    /**
     * The label text is set to the component name, not a localized caption; the other labels do
     * the same.
     */
    public CSILabel getlbAgencia() {
        if (ivjlbAgencia == null) {
            try {
                ivjlbAgencia = new CSILabel();
                ivjlbAgencia.setName("lbAgencia");
                ivjlbAgencia.setText("lbAgencia");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbAgencia;
    }

    public CSILabel getlbBanco() {
        if (ivjlbBanco == null) {
            try {
                ivjlbBanco = new CSILabel();
                ivjlbBanco.setName("lbBanco");
                ivjlbBanco.setText("lbBanco");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbBanco;
    }

    public CSILabel getlbCodigo() {
        if (ivjlbCodigo == null) {
            try {
                ivjlbCodigo = new CSILabel();
                ivjlbCodigo.setName("lbCodigo");
                // Only this label's placeholder text ends in a colon.
                ivjlbCodigo.setText("lbCodigo:");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbCodigo;
    }

    public CSILabel getlbConta() {
        if (ivjlbConta == null) {
            try {
                ivjlbConta = new CSILabel();
                ivjlbConta.setName("lbConta");
                ivjlbConta.setText("lbConta");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbConta;
    }

    public CSILabel getlbCPFCGC() {
        if (ivjlbCPFCGC == null) {
            try {
                ivjlbCPFCGC = new CSILabel();
                ivjlbCPFCGC.setName("lbCPFCGC");
                ivjlbCPFCGC.setText("lbCPFCGC");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbCPFCGC;
    }

    public CSILabel getlbData() {
        if (ivjlbData == null) {
            try {
                ivjlbData = new CSILabel();
                ivjlbData.setName("lbData");
                ivjlbData.setText("lbData");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbData;
    }

    public CSILabel getlbIdentidade() {
        if (ivjlbIdentidade == null) {
            try {
                ivjlbIdentidade = new CSILabel();
                ivjlbIdentidade.setName("lbIdentidade");
                ivjlbIdentidade.setText("lbIdentidade");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbIdentidade;
    }

    public CSILabel getlbNumCheque() {
        if (ivjlbNumCheque == null) {
            try {
                ivjlbNumCheque = new CSILabel();
                ivjlbNumCheque.setName("lbNumCheque");
                ivjlbNumCheque.setText("lbNumCheque");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbNumCheque;
    }

    public CSILabel getlbTelefone() {
        if (ivjlbTelefone == null) {
            try {
                ivjlbTelefone = new CSILabel();
                ivjlbTelefone.setName("lbTelefone");
                ivjlbTelefone.setText("lbTelefone");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbTelefone;
    }

    public CSILabel getlbValor() {
        if (ivjlbValor == null) {
            try {
                ivjlbValor = new CSILabel();
                ivjlbValor.setName("lbValor");
                ivjlbValor.setText("lbValor");
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjlbValor;
    }

    /**
     * The money field allows at most nine digits before the decimal point.
     */
    public CSIMoney getmnValor() {
        if (ivjmnValor == null) {
            try {
                ivjmnValor = new CSIMoney();
                ivjmnValor.setName("mnValor");
                ivjmnValor.setDigitsBeforeDP(9);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjmnValor;
    }

    /**
     * Code field, width 10; getTodosDados overwrites its value through calculaCodigo on every
     * call.
     */
    public CSINumeric getnmCodigo() {
        if (ivjnmCodigo == null) {
            try {
                ivjnmCodigo = new CSINumeric();
                ivjnmCodigo.setName("nmCodigo");
                ivjnmCodigo.setTamanho(10);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjnmCodigo;
    }

    public int getNumMaxParcelas() {
        return numMaxParcelas;
    }

    public String getSeparadorDecimal() {
        return separadorDecimal;
    }

    public String getSeparadorGrupo() {
        return separadorGrupo;
    }

    public int getSitCadastro() {
        return sitCadastro;
    }

    /**
     * Returns the same value as getSitCadastro.
     */
    public int getSitCampoNoCadastro() {
        return sitCadastro;
    }

    public Vector getTitulosColunas() {
        return titulosColunas;
    }

    /**
     * Builds the full record of ten elements in a fixed order: identity, CPF/CGC, bank, agency,
     * account, cheque number, phone, date, amount, code. setDados reads these indexes and
     * calculaCodigo reads index 9, so adding or moving an element means changing both.
     */
    public Vector getTodosDados() {
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 1");
        Vector result = new Vector();
        result.add(gettxtNumIdentidade().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 2");
        DadoString cpfCgc = new DadoString();
        // getCodigo() is dereferenced without a check; validaDados is the method that rejects a
        // null code.
        cpfCgc.setValor(getcgcCpf().getCodigo().toString());
        result.add(cpfCgc);
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 3");
        result.add(gettxtBanco().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 4");
        result.add(gettxtAgencia().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 5");

        result.add(gettxtConta().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 6");

        result.add(gettxtNumCheque().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 7");

        result.add(gettxtTelefone().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 8");

        result.add(getdtData().getDado());
        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 9");

        DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
        dado.setValor(getmnValor().getValor());

        result.add(dado);

        CSIDebug.println("BeanInfoCheque -> getTodosDados() -> 10");
        // The code is recalculated before it is read, so the record always carries one above the
        // highest live row, even if setDados loaded a different code.
        calculaCodigo();
        DadoInt cod = new DadoInt();
        cod.setValor(getnmCodigo ().getNumeric());
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> getTodosDados() -> 10->")
                         .append(cod.getValor()).toString());

        result.add(cod);
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> getTodosDados() -> FIM - tam do vetor:")
                         .append(result.size()).toString());
        return result;
    }

    /**
     * Text field widths here and below are 10 for agency and bank, 25 for account and phone, 17
     * for the cheque number and 13 for identity.
     */
    public CSIText gettxtAgencia() {
        if (ivjtxtAgencia == null) {
            try {
                ivjtxtAgencia = new CSIText();
                ivjtxtAgencia.setName("txtAgencia");
                ivjtxtAgencia.setTamanho(10);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtAgencia;
    }

    public CSIText gettxtBanco() {
        if (ivjtxtBanco == null) {
            try {
                ivjtxtBanco = new CSIText();
                ivjtxtBanco.setName("txtBanco");
                ivjtxtBanco.setTamanho(10);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtBanco;
    }

    public CSIText gettxtConta() {
        if (ivjtxtConta == null) {
            try {
                ivjtxtConta = new CSIText();
                ivjtxtConta.setName("txtConta");
                ivjtxtConta.setTamanho(25);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtConta;
    }

    public CSIText gettxtNumCheque() {
        if (ivjtxtNumCheque == null) {
            try {
                ivjtxtNumCheque = new CSIText();
                ivjtxtNumCheque.setName("txtNumCheque");
                ivjtxtNumCheque.setTamanho(17);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtNumCheque;
    }

    public CSIText gettxtNumIdentidade() {
        if (ivjtxtNumIdentidade == null) {
            try {
                ivjtxtNumIdentidade = new CSIText();
                ivjtxtNumIdentidade.setName("txtNumIdentidade");
                ivjtxtNumIdentidade.setTamanho(13);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtNumIdentidade;
    }

    public CSIText gettxtTelefone() {
        if (ivjtxtTelefone == null) {
            try {
                ivjtxtTelefone = new CSIText();
                ivjtxtTelefone.setName("txtTelefone");
                ivjtxtTelefone.setTamanho(25);
            } catch (Throwable excecao) {
                handleException(excecao);
            }
        }
        return ivjtxtTelefone;
    }

    /**
     * Every row counts as one unit for the first value.
     */
    public CSIBigDecimal getValor1(Object objeto) {
        return CSIBigDecimal.getUm();
    }

    /**
     * Parses the amount string handed in the same way formataTexto does. With group "." and
     * decimal ",", "2.500,00" gives 2500.00. The argument must be a String or the cast throws
     * ClassCastException, and both separators must already be set.
     */
    public CSIBigDecimal getValor2(Object objeto) {
        String val2 = (String) objeto;
        String sepGrupo = getSeparadorGrupo();
        String sepDec = getSeparadorDecimal();

        for (int i = 0; i < sepGrupo.length(); i++) {
            val2 = StringUtil.removeChar(val2, sepGrupo.charAt(i));
        }

        for (int i = 0; i < sepDec.length(); i++) {
            if (i == 0) {
                val2 = val2.replace(sepDec.charAt(i), '.');
            } else {
                val2 = StringUtil.removeChar(val2, sepDec.charAt(i));
            }
        }

        return new CSIBigDecimal(val2);
    }

    /**
     * Always true for any row.
     */
    public boolean getValor3(Object objeto) {
        return true;
    }

    public String getValorUltimaParcela() {
        return valorUltimaParcela;
    }

    /**
     * Enables all labels and inputs except the code pair. The amount label and field are enabled
     * only for pre-dated cheques; otherwise they keep their current state.
     */
    public void habilita() {
        getlbAgencia().habilita();
        getlbBanco().habilita();
        getlbConta().habilita();
        getlbCPFCGC().habilita();
        getlbData().habilita();
        getlbIdentidade().habilita();
        getlbNumCheque().habilita();
        getlbTelefone().habilita();
        getdtData().habilita();
        gettxtAgencia().habilita();
        gettxtBanco().habilita();
        gettxtConta().habilita();
        gettxtNumCheque().habilita();
        gettxtNumIdentidade().habilita();
        gettxtTelefone().habilita();
        getcgcCpf().habilita();

        if (chequePre) {
            getlbValor().habilita();
            getmnValor().habilita();
        }
    }

    /**
     * Empty body: errors from the lazy getters and initialize are dropped, which can leave a
     * component null.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * True when any editable input has focus; the code field is not checked.
     */
    public boolean hasFocus() {
        if (getdtData().hasFocus() ||
            getmnValor().hasFocus() ||
            gettxtAgencia().hasFocus() ||
            gettxtBanco().hasFocus() ||
            gettxtConta().hasFocus() ||
            gettxtNumCheque().hasFocus() ||
            gettxtNumIdentidade().hasFocus() ||
            gettxtTelefone().hasFocus() ||
            getcgcCpf().hasFocus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Places labels in columns 0 and 2 and inputs in columns 1 and 3 over five rows:
     * identity/CPF-CGC, bank/agency, account/cheque number, phone/date, amount/code. The first row
     * uses a top inset of 1 and the others 6; the left column's labels get a left inset of 1.
     */
    private void initialize() {

        try {
            setName("BeanInformacoesPagamentos");
            setPreferredSize(new Dimension(560, 200));
            setLayout(new GridBagLayout());
            setSize(580, 128);
            setMinimumSize(new Dimension(560, 200));
            setMaximumSize(new Dimension(560, 200));

            GridBagConstraints constraintslbIdentidade = new GridBagConstraints();
            constraintslbIdentidade.gridx = 0;
            constraintslbIdentidade.gridy = 0;
            constraintslbIdentidade.anchor = GridBagConstraints.WEST;
            constraintslbIdentidade.insets = new Insets(1, 1,
                    0, 12);
            add(getlbIdentidade(), constraintslbIdentidade);

            GridBagConstraints constraintstxtNumIdentidade = new GridBagConstraints();
            constraintstxtNumIdentidade.gridx = 1;
            constraintstxtNumIdentidade.gridy = 0;
            constraintstxtNumIdentidade.anchor = GridBagConstraints.WEST;
            constraintstxtNumIdentidade.insets = new Insets(1, 0, 0, 12);
            add(gettxtNumIdentidade(), constraintstxtNumIdentidade);

            GridBagConstraints constraintslbCPFCGC = new GridBagConstraints();
            constraintslbCPFCGC.gridx = 2;
            constraintslbCPFCGC.gridy = 0;
            constraintslbCPFCGC.anchor = GridBagConstraints.WEST;
            constraintslbCPFCGC.insets = new Insets(1, 0, 0, 12);
            add(getlbCPFCGC(), constraintslbCPFCGC);

            GridBagConstraints constraintscgcCpf = new GridBagConstraints();
            constraintscgcCpf.gridx = 3;
            constraintscgcCpf.gridy = 0;
            constraintscgcCpf.anchor = GridBagConstraints.WEST;
            constraintscgcCpf.insets = new Insets(1, 0, 0, 1);
            add(getcgcCpf(), constraintscgcCpf);

            GridBagConstraints constraintslbBanco = new GridBagConstraints();
            constraintslbBanco.gridx = 0;
            constraintslbBanco.gridy = 1;
            constraintslbBanco.anchor = GridBagConstraints.WEST;
            constraintslbBanco.insets = new Insets(6, 1,
                    0, 12);
            add(getlbBanco(), constraintslbBanco);

            GridBagConstraints constraintstxtBanco = new GridBagConstraints();
            constraintstxtBanco.gridx = 1;
            constraintstxtBanco.gridy = 1;
            constraintstxtBanco.anchor = GridBagConstraints.WEST;
            constraintstxtBanco.insets = new Insets(6, 0, 0, 12);
            add(gettxtBanco(), constraintstxtBanco);

            GridBagConstraints constraintslbAgencia = new GridBagConstraints();
            constraintslbAgencia.gridx = 2;
            constraintslbAgencia.gridy = 1;
            constraintslbAgencia.anchor = GridBagConstraints.WEST;
            constraintslbAgencia.insets = new Insets(6, 0, 0, 12);
            add(getlbAgencia(), constraintslbAgencia);

            GridBagConstraints constraintstxtAgencia = new GridBagConstraints();
            constraintstxtAgencia.gridx = 3;
            constraintstxtAgencia.gridy = 1;
            constraintstxtAgencia.anchor = GridBagConstraints.WEST;
            constraintstxtAgencia.insets = new Insets(6, 0, 0, 1);
            add(gettxtAgencia(), constraintstxtAgencia);

            GridBagConstraints constraintslbConta = new GridBagConstraints();
            constraintslbConta.gridx = 0;
            constraintslbConta.gridy = 2;
            constraintslbConta.anchor = GridBagConstraints.WEST;
            constraintslbConta.insets = new Insets(6, 1,
                    0, 12);
            add(getlbConta(), constraintslbConta);

            GridBagConstraints constraintstxtConta = new GridBagConstraints();
            constraintstxtConta.gridx = 1;
            constraintstxtConta.gridy = 2;
            constraintstxtConta.anchor = GridBagConstraints.WEST;
            constraintstxtConta.insets = new Insets(6, 0, 0, 12);
            add(gettxtConta(), constraintstxtConta);

            GridBagConstraints constraintslbNumCheque = new GridBagConstraints();
            constraintslbNumCheque.gridx = 2;
            constraintslbNumCheque.gridy = 2;
            constraintslbNumCheque.anchor = GridBagConstraints.WEST;
            constraintslbNumCheque.insets = new Insets(6, 0, 0, 12);
            add(getlbNumCheque(), constraintslbNumCheque);

            GridBagConstraints constraintstxtNumCheque = new GridBagConstraints();
            constraintstxtNumCheque.gridx = 3;
            constraintstxtNumCheque.gridy = 2;
            constraintstxtNumCheque.anchor = GridBagConstraints.WEST;
            constraintstxtNumCheque.insets = new Insets(6, 0, 0, 1);
            add(gettxtNumCheque(), constraintstxtNumCheque);

            GridBagConstraints constraintslbTelefone = new GridBagConstraints();
            constraintslbTelefone.gridx = 0;
            constraintslbTelefone.gridy = 3;
            constraintslbTelefone.anchor = GridBagConstraints.WEST;
            constraintslbTelefone.insets = new Insets(6, 1,
                    0, 12);
            add(getlbTelefone(), constraintslbTelefone);

            GridBagConstraints constraintstxtTelefone = new GridBagConstraints();
            constraintstxtTelefone.gridx = 1;
            constraintstxtTelefone.gridy = 3;
            constraintstxtTelefone.anchor = GridBagConstraints.WEST;
            constraintstxtTelefone.insets = new Insets(6, 0, 0, 12);
            add(gettxtTelefone(), constraintstxtTelefone);

            GridBagConstraints constraintslbData = new GridBagConstraints();
            constraintslbData.gridx = 2;
            constraintslbData.gridy = 3;
            constraintslbData.anchor = GridBagConstraints.WEST;
            constraintslbData.insets = new Insets(6, 0, 0, 12);
            add(getlbData(), constraintslbData);

            GridBagConstraints constraintsdtData = new GridBagConstraints();
            constraintsdtData.gridx = 3;
            constraintsdtData.gridy = 3;
            constraintsdtData.anchor = GridBagConstraints.WEST;
            constraintsdtData.insets = new Insets(6, 0, 0, 1);
            add(getdtData(), constraintsdtData);

            GridBagConstraints constraintslbValor = new GridBagConstraints();
            constraintslbValor.gridx = 0;
            constraintslbValor.gridy = 4;
            constraintslbValor.anchor = GridBagConstraints.WEST;
            constraintslbValor.insets = new Insets(6, 0, 0, 12);
            add(getlbValor(), constraintslbValor);

            GridBagConstraints constraintsmnValor = new GridBagConstraints();
            constraintsmnValor.gridx = 1;
            constraintsmnValor.gridy = 4;
            // The amount field is given a grid width of two columns.
            constraintsmnValor.gridwidth = 2;
            constraintsmnValor.anchor = GridBagConstraints.WEST;
            constraintsmnValor.insets = new Insets(6, 0, 0, 0);
            add(getmnValor(), constraintsmnValor);

          GridBagConstraints constraintslbCodigo = new GridBagConstraints();
          constraintslbCodigo.gridx = 2;
          constraintslbCodigo.gridy = 4;
          constraintslbCodigo.anchor = GridBagConstraints.WEST;
          constraintslbCodigo.insets = new Insets(6, 0, 0, 12);
          add(getlbCodigo(), constraintslbCodigo);

          GridBagConstraints constraintsnmCodigo = new GridBagConstraints();
          constraintsnmCodigo.gridx = 3;
          constraintsnmCodigo.gridy = 4;
          constraintsnmCodigo.anchor = GridBagConstraints.WEST;
          constraintsnmCodigo.insets = new Insets(6, 0, 0, 1);
          add(getnmCodigo(), constraintsnmCodigo);

        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Clears every input, including the amount and the code.
     */
    public void limpa() {
        getdtData().limpa();
        getmnValor().limpa();
        gettxtAgencia().limpa();
        gettxtBanco().limpa();
        gettxtConta().limpa();
        gettxtNumCheque().limpa();
        gettxtNumIdentidade().limpa();
        gettxtTelefone().limpa();
        getcgcCpf().limpa();
      getnmCodigo().limpa();
    }

    /**
     * Clears the cheque details but keeps the code. It clears the amount only for pre-dated
     * cheques, so a non-pre-dated amount survives.
     */
    public void limparCampos() {
        getdtData().limpa();
        gettxtAgencia().limpa();
        gettxtBanco().limpa();
        gettxtConta().limpa();
        gettxtNumCheque().limpa();
        gettxtNumIdentidade().limpa();
        gettxtTelefone().limpa();
        getcgcCpf().limpa();
        if (chequePre) {
            getmnValor().limpa();
        }
    }

    /**
     * Standalone harness that shows a frame with a BeanInformacoesItensVendidos and a relation
     * built around it; closing the window exits the JVM.
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new javax.swing. JFrame();
            BeanInformacoesItensVendidos aBeanInformacoesPagamentos;
            aBeanInformacoesPagamentos = new BeanInformacoesItensVendidos();
            frame.setSize(640, 480);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });

            CSIGenericRelacionamentoNNCompleto relacionamento = new
                    CSIGenericRelacionamentoNNCompleto(aBeanInformacoesPagamentos);
            aBeanInformacoesPagamentos.setGenericRNNCompleto(relacionamento);
            frame.getContentPane().add(aBeanInformacoesPagamentos, 0);
            // The bean goes at index 0 of the content pane and the relation at index 1.
            frame.getContentPane().add(relacionamento, 1);

            frame.setVisible(true);

        } catch (Throwable exception) {
            System.err.println(
                    "Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Returns the message set by the last failing field check in validaDados, or null if none has
     * failed yet.
     */
    public String retornaMensagemErro() {
        return mensagemErro;
    }

    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        this.errorManager = manager;
    }

    public void setChequePre(boolean val) {
        chequePre = val;
    }

    /**
     * Loads a record in the getTodosDados order into the fields. Each element is cast to its
     * expected type, so a vector with fewer than ten elements or another order throws before the
     * later fields are set.
     */
    public void setDados(Vector dados) {
        // Logs the classes of the first two elements and the CPF/CGC text before they are used.
        CSIDebug.println(dados.elementAt(0).getClass().getName());
        CSIDebug.println(dados.elementAt(1).getClass().getName());
        CSIDebug.println(((DadoString)dados.elementAt(1)).getValor());

        gettxtNumIdentidade().setValor(((DadoString)dados.
                                        elementAt(0)).getValor());

        // An invalid CPF/CGC is only logged; the remaining fields still load.
        try {
            getcgcCpf().setValor(((DadoString)dados.
                                   elementAt(1)).getValor());
        } catch (ExcecaoDadoInvalido ex) {
            CSIDebug.println("Erro cpfCgc");
        }

        gettxtBanco().setValor(((DadoString)dados.elementAt(2)).getValor());
        gettxtAgencia().setValor(((DadoString)dados.elementAt(3)).getValor());
        gettxtConta().setValor(((DadoString)dados.elementAt(4)).getValor());
        gettxtNumCheque().setValor(((DadoString)dados.elementAt(5)).getValor());
        gettxtTelefone().setValor(((DadoString)dados.elementAt(6)).getValor());
        getdtData().setValor(((DadoData)dados.elementAt(7)).getValor());
        getmnValor().setValor(((DadoCSIBigDecimal)dados.elementAt(8)).getValor());
      // An invalid code is ignored; calculaCodigo replaces the code anyway the next time
      // getTodosDados runs.
      try {
        getnmCodigo().setValor(((DadoInt)dados.elementAt(9)).getValor());
      } catch (ExcecaoDadoInvalido ex1) {
      }
  }

    public void setGenericRNNCompleto(CSIGenericRelacionamentoNNCompleto relacionamento) {
        genericRNNCompleto = relacionamento;
    }

    public void setIntBeanValorTotal(InterfaceBeanValorTotal bean) {
        this.intBeanValorTotal = bean;
    }

    public void setInternacionalizacao(InterfaceMensagensInternacionalizacao
                                       mensagens) {
        internacionalizacao = mensagens;
    }

    public void setIntInfoRec(InterfaceInformacoesRecebimento info) {
        this.intInfoRec = info;
    }

    public void setNumMaxParcelas(int numero) {
        this.numMaxParcelas = numero;
    }

    public void setSeparadorDecimal(String separador) {
        separadorDecimal = separador;
    }

    public void setSeparadorGrupo(String separador) {
        separadorGrupo = separador;
    }

    public void setSitCadastro(int newSitCadastro) {
        sitCadastro = newSitCadastro;
    }

    public void setTitulosColunas(Vector titulos) {
        titulosColunas = titulos;
    }

    /**
     * Ignores its argument; the panel has no default value.
     */
    public void setValorDefault(Object valorPadrao) {
    }

    public void setValorUltimaParcela(String valor) {
        valorUltimaParcela = valor;
    }

    /**
     * Always false, unlike hasFocus, which checks the inputs.
     */
    public boolean temFoco() {
        return false;
    }

    /**
     * Runs every field check even after one fails, so mensagemErro and the focus end up on the
     * last failing check in this order: amount, agency, bank, account, cheque number, identity,
     * phone, CPF/CGC. Then it applies the installment rules and returns false if anything failed.
     */
    public boolean validaDados() {
        // The relation must be set; its table size is read for logging before any check runs.
        CSIGenericRelacionamentoNNCompleto relNN = getGenericRNNCompleto();
        boolean retorno = true;
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> validaDados -> Tamanho de linhas da tabela:")
                         .append(relNN.getDadosTabela().size()).toString());
        CSIDebug.println(new StringBuffer("BeanInfoCheque -> validaDados -> Num. max. de parcelas:")
                         .append(getNumMaxParcelas()).toString());

        // A null or zero amount is rejected.
        if ((getmnValor().getValor() == null) ||
            (getmnValor().getValor().equals(CSIBigDecimal.getZero()))) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_VALOR_CHEQUE");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            ((JComponent) getmnValor()).requestFocus();
            retorno = false;
        }

        // Text made only of whitespace counts as empty, here and in the following text checks.
        if ((gettxtAgencia().getText() == null) ||
            (gettxtAgencia().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_AGENCIA");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtAgencia().requestFocus();
            retorno = false;
        }

        if ((gettxtBanco().getText() == null) ||
            (gettxtBanco().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_BANCO");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtBanco().requestFocus();
            retorno = false;
        }

        if ((gettxtConta().getText() == null) ||
            (gettxtConta().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_CONTA");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtConta().requestFocus();
            retorno = false;
        }

        if ((gettxtNumCheque().getText() == null) ||
            (gettxtNumCheque().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca(
                        "TRANS_VENDA_ERRO_NUM_CHEQUE");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtNumCheque().requestFocus();
            retorno = false;
        }

        if ((gettxtNumIdentidade().getText() == null) ||
            (gettxtNumIdentidade().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca(
                        "TRANS_VENDA_ERRO_IDENTIDADE");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtNumIdentidade().requestFocus();
            retorno = false;
        }


        if ((gettxtTelefone().getText() == null) ||
            (gettxtTelefone().getText().trim().length() == 0)) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_TELEFONE");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            gettxtTelefone().requestFocus();
            retorno = false;
        }

        // The CPF/CGC is rejected when the field has no code object or the code has no key string.
        if ((getcgcCpf().getCodigo() == null) ||
            (getcgcCpf().getCodigo().getChaveString() == null)) {
            try {
                mensagemErro = getConstantes().busca("TRANS_VENDA_ERRO_CPF_CGC");
            } catch (ExcecaoObjetoInexistente ex) {
            }

            getcgcCpf().requestFocus();
            retorno = false;
        }

        CSIDebug.println(new StringBuffer("BeanInfoCheque -> validaDados -> vai verificar parcelas e valores -> retorno:")
                         .append(retorno).toString());
        // Installment rules run only when there is a table and a positive limit. The branches
        // below depend on how many rows the table already holds; none of them changes
        // mensagemErro.
        if ((relNN.getDadosTabela() != null) && (getNumMaxParcelas() > 0)) {
            // Table full: with a limit of 3 and 3 rows no further cheque is accepted, and
            // valorUltimaParcela becomes null to mark that state.
            if (relNN.getDadosTabela().size() >= getNumMaxParcelas()) {
                setValorUltimaParcela(null);
                retorno = false;
            } else if ((relNN.getDadosTabela().size() + 1) ==
                       getNumMaxParcelas()) {
                // This cheque would be the last installment, for example with a limit of 3 and 2
                // rows. Its amount must equal the remaining total and must not be zero. If the
                // remainder is "150,00" with decimal ",", it parses to 150.00; entering 100.00
                // fails and "150,00" is stored for the caller.
                String ultimaParcela = getIntBeanValorTotal().
                        verificaUltimoValor();
                CSIBigDecimal valorInformado = getmnValor().getValor();
                String ultimaFormatada = formataTexto(ultimaParcela);
                CSIBigDecimal valorUltima = new CSIBigDecimal(ultimaFormatada);
                // A null entered amount makes the equals test false, so it is rejected here too.
                if (!(valorUltima.equals(valorInformado)) ||
                    (valorInformado.equals(CSIBigDecimal.getZero()))) {
                    setValorUltimaParcela(ultimaParcela);
                    retorno = false;
                }
            } else {
                // Earlier installments only need a non-null, non-zero amount.
                CSIBigDecimal valorInformado = getmnValor().getValor();

                if ((valorInformado == null) || valorInformado.equals(CSIBigDecimal.getZero())) {
                    retorno = false;
                }
            }
        }

        CSIDebug.println(new StringBuffer("BeanInfoCheque -> validaDados -> FIM -> retorno:")
                         .append(retorno).toString());
        return retorno;
    }



}
