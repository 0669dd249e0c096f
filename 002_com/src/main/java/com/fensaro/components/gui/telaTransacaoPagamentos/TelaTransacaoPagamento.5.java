/*
 * Builds the payment-transaction maintenance screen and handles its details button, which opens a
 * cheque or TEF/card dialog for the payment line being edited. Swing widgets are created on first
 * request by getters that cache them in fields. The tabbed pane pulls the payments panel into its
 * second tab. The details action reads the selected receipt form from the item editor and uses its
 * combo index to look up parallel arrays of form types and ids. It then either reopens stored data
 * for a selected table row, found by NSU in parallel vectors, or starts a new entry, and keeps the
 * dialog's result in retornoCheque or retornoTEF.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Screen class that also acts as a focus listener, an error-message shower and the owner of the
 * cheque/TEF detail dialogs; most shared state below is read and written by the details action.
 */
public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {

    private CSIFrameStatusBar ivjstatusBar = null;
    private javax.swing.JTabbedPane ivjpastas = null;
    private javax.swing.JPanel ivjpagamentos = null;
    private CSITime ivjtmHora = null;
    private CSINumeric ivjnmNumeroCupom = null;
    private TelaInformacoesCheque telaInfoCheque = null;
    private TelaInformacoesTEF telaInfoTEF = null;
    /**
     * Parallel to the receipt-form combo: entry i holds the type of the form at combo index i, so
     * the array needs an entry for every combo item.
     */
    private int[] tiposFormas = null;
    /**
     * Selects the branch of the details action (2 cheque, 4 card, 5 TEF); the starting value -1
     * matches none, so the action opens no dialog until this is set.
     */
    private int tipo_recebimento = -1;
    private CSINumeric ivjnmNSU = null;

    /**
     * NSU strings of stored cheque entries; position i must match position i of vetorCheques,
     * because a match found here is used as the index there.
     */
    private Vector nsusCheques = new Vector();
    /**
     * NSU strings of stored TEF and card entries, kept in the same order as vetorTEFS; both the
     * TEF and the card branch search this one list.
     */
    private Vector nsusTEFS = new Vector();
    /**
     * Last cheque dialog result; the TEF and card branches clear it, so after any branch at most
     * one of this and retornoTEF is non-null.
     */
    private DadoRecebimento retornoCheque = null;
    private DadoRecebimento retornoTEF = null;
    /**
     * DadoRecebimento objects for stored cheques, indexed in step with nsusCheques.
     */
    private Vector vetorCheques = new Vector();
    /**
     * DadoRecebimento objects for stored TEF and card payments, indexed in step with nsusTEFS.
     */
    private Vector vetorTEFS = new Vector();

    /**
     * Parallel to the receipt-form combo like tiposFormas; entry i is the id passed to a dialog
     * when a new entry is started.
     */
    private String[] idsFormas = null;

    /**
     * @return String
     */
    public String getMsgChaveInexistente() {
        // Returns the text for the TRANS_PAGAMENTO_INEXISTENTE key, or null when getConstantes()
        // has no such key, so callers must accept a null message.
        String res = null;
        try {
            res = getConstantes().busca("TRANS_PAGAMENTO_INEXISTENTE");
        } catch (ExcecaoObjetoInexistente ctie) {
            res = null;
        }
        return res;
    }

    /**
     * @return String
     */
    public String getMsgChaveJaExistente() {
        // Same lookup for TRANS_PAGAMENTO_JA_EXISTENTE; a missing key gives null rather than an
        // exception.
        String res = null;
        try {
            res = getConstantes().busca("TRANS_PAGAMENTO_JA_EXISTENTE");
        } catch (ExcecaoObjetoInexistente ctie) {
            res = null;
        }
        return res;
    }

    /**
     * Return the nmNSU property value.
     * @return CSINumeric
     */
    private CSINumeric getnmNSU() {
        // Created once and then reused; the NSU field takes up to 6 digits.
        if(ivjnmNSU == null) {
            try {
                ivjnmNSU = new CSINumeric();
                ivjnmNSU.setName("nmNSU");
                ivjnmNSU.setsitCadastro(0);
                ivjnmNSU.setTamanho(6);
            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNSU;
    }

    /**
     * Return the nmNumeroCupom property value.
     * @return CSINumeric
     */
    private CSINumeric getnmNumeroCupom() {
        if(ivjnmNumeroCupom == null) {
            try {
                // Receipt-number field, sized to 10 digits; created once, like the other cached
                // widgets.
                ivjnmNumeroCupom = new CSINumeric();
                ivjnmNumeroCupom.setName("nmNumeroCupom");
                ivjnmNumeroCupom.setTamanho(10);
            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjnmNumeroCupom;
    }

    /**
     * Retorna a versao do objeto.
     * @return int
     */
    public int getNumeroVersao() {
        // Reports the object version kept by the superclass through getNumVersaoObj().
        return this.getNumVersaoObj();
    }

    private javax.swing.JPanel getpagamentos() {
        if(ivjpagamentos == null) {
            try {
                // The field is assigned before any child is added, so the getpagamentos() calls
                // below return this same panel instead of building another one.
                ivjpagamentos = new javax.swing.JPanel();
                ivjpagamentos.setName("pagamentos");
                ivjpagamentos.setLayout(new java.awt.GridBagLayout());

                // Row 0: the item editor spans both columns and stretches only horizontally.
                java.awt.GridBagConstraints constraintsitemPagamentos = new java.awt.GridBagConstraints();
                constraintsitemPagamentos.gridx = 0;
                constraintsitemPagamentos.gridy = 0;
                constraintsitemPagamentos.gridwidth = 2;
                constraintsitemPagamentos.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsitemPagamentos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsitemPagamentos.insets = new java.awt.Insets(10, 10, 0, 12);
                getpagamentos().add(getitemPagamentos(), constraintsitemPagamentos);

                // Row 1: the items table gets weight 1 on both axes, so it takes all extra space
                // when the tab grows.
                java.awt.GridBagConstraints constraintsrelNNItensPagamentos = new java.awt.GridBagConstraints();
                constraintsrelNNItensPagamentos.gridx = 0;
                constraintsrelNNItensPagamentos.gridy = 1;
                constraintsrelNNItensPagamentos.gridwidth = 2;
                constraintsrelNNItensPagamentos.fill = java.awt.GridBagConstraints.BOTH;
                constraintsrelNNItensPagamentos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsrelNNItensPagamentos.weightx = 1;
                constraintsrelNNItensPagamentos.weighty = 1;
                constraintsrelNNItensPagamentos.insets = new java.awt.Insets(12, 12, 0, 12);
                getpagamentos().add(getrelNNItensPagamentos(), constraintsrelNNItensPagamentos);

                // Row 2: the paid/balance totals sit at the left under the table, with a 12-pixel
                // margin on every side.
                java.awt.GridBagConstraints constraintsbeanTotalPagoSaldo = new java.awt.GridBagConstraints();
                constraintsbeanTotalPagoSaldo.gridx = 0;
                constraintsbeanTotalPagoSaldo.gridy = 2;
                constraintsbeanTotalPagoSaldo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbeanTotalPagoSaldo.weightx = 1;
                constraintsbeanTotalPagoSaldo.insets = new java.awt.Insets(12, 12, 12, 12);
                getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);

            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpagamentos;
    }

    private javax.swing.JTabbedPane getpastas() {
        if(ivjpastas == null) {
            try {
                // Preferred, minimum and maximum are all 760x480, so layouts that honor these
                // sizes keep the pane at exactly that size.
                ivjpastas = new javax.swing.JTabbedPane();
                ivjpastas.setName("pastas");
                ivjpastas.setPreferredSize(new java.awt.Dimension(760, 480));
                ivjpastas.setMinimumSize(new java.awt.Dimension(760, 480));
                ivjpastas.setMaximumSize(new java.awt.Dimension(760, 480));
                // Tabs are inserted at indexes 0, 1 and 2 in that order; the payments tab is the
                // second one.
                ivjpastas.insertTab("Informações do Pagamento", null, getinfoPagamento(), null, 0);
                ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
                ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpastas;
    }

    private CSIFrameStatusBar getstatusBar() {
        if(ivjstatusBar == null) {
            try {
                ivjstatusBar = new CSIFrameStatusBar();
                ivjstatusBar.setName("statusBar");
            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjstatusBar;
    }

    /**
     * Retorna o tipo do cadastro
     */
    public int getTipoCadastro() {
        // Fixed type code that identifies this screen's kind of record to the maintenance
        // framework.
        return 146;
    }

    /**
     * Return the tmHora property value.
     * @return CSITime
     */
    private CSITime gettmHora() {
        if(ivjtmHora == null) {
            try {
                ivjtmHora = new CSITime();
                ivjtmHora.setName("tmHora");
            } catch(Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtmHora;
    }

    /**
     * Este metodo reestabelece o estado dos botoes de acesso a funcionalidades (incluir, alterar, excluir e busca)
     * de acordo com os parametros passados
     * @param acessoInc boolean
     * @param acessoAlt boolean
     * @param acessoExc boolean
     * @param acessoBus boolean
     * @return boolean
     */
    private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {

        // The include flag is applied twice: to the include button here and to the "new" access
        // button below.
        this.getctButtons().sethabilitaFuncaoInclui(acessoInc);
        this.getctButtons().sethabilitaFuncaoAltera(acessoAlt);
        this.getctButtons().sethabilitaFuncaoExclui(acessoExc);
        this.getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
        this.getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
        // The result is always true whatever flags are passed.
        return true;
    }

    private void handleException(Throwable exception) {
    }

    public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
        // Handles the details button; each of the three branches builds a fresh dialog, sets its
        // parcel limit, and then either edits stored data for the selected row or starts a new
        // entry.
        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
        try {
            //Verificando a forma
            String codForma = this.getitemPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
            // The combo index is the key into tiposFormas and idsFormas, so both arrays must line
            // up with the combo items.
            int indiceForma = this.getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
            int tipoForma = tiposFormas[indiceForma];
            String codPlano = this.getitemPagamentos().getcmbPlano().getCodigoSelecionado();
            String idForma = idsFormas[indiceForma];

            // Store, PDV and transaction date are only passed to the TEF and card dialogs; the
            // cheque dialog does not receive them.
            String loja = this.getbiLoja().getCodigo();
            String pdv = this.getbiComponente().getCodigo();
            Data dtTrans = this.getdtData().getDataEditada();

            // 2: cheque
            if(tipo_recebimento == 2) {
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");
                // A new modal dialog is built on every click, so no input from an earlier cheque
                // dialog carries over.
                this.telaInfoCheque = new TelaInformacoesCheque(this.getFrame(), true);
                inicializaTelaInfoCheque();
                String item = (String) this.getitemPagamentos().getcmbFormaRecebimento().getSelectedItem();
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:" + item);
                // Only form code "7" allows the cheque to be split into parcels; any other code
                // keeps parcelavel false and skips the plan lookup.
                boolean parcelavel = codForma.equals("7");

                //Ajustando o numero maximo de parcelas para o cheque na condicao de pagamento
                if(parcelavel) {
                    try {
                        // Asks the server for the plan's maximum parcel count; on any of the four
                        // listed failures the limit is simply not set and the dialog still opens.
                        int numParcelas = this.getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano),
                                this.getParamClient().getIdSessao());
                        this.telaInfoCheque.setNumeroMaximoParcelas(numParcelas);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:" + numParcelas);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:"
                                + this.telaInfoCheque.getinfoRecCheque().getNumMaxParcelas());
                    } catch(ExcecaoComunicacaoComServidor eccs) {
                    } catch(ExcecaoEventoNaoAutorizado eena) {
                    } catch(ExcecaoObjetoInexistente eoe) {
                    } catch(ExcecaoErroCAD eecad) {
                    }
                }
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - parcelavel:" + parcelavel);
                // With a table row selected, the stored cheque for that row is found through the
                // NSU shown in the item editor and edited; with no row selected, a new cheque is
                // captured.
                if(this.getrelNNItensPagamentos().getLinhaSelecionada()) {
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");
                    String nsu = this.getitemPagamentos().gettxtNSU().getText();
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:" + nsu);
                    int indiceNSU = -1;
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:" + nsusCheques.size());
                    // Linear search; the first equal NSU wins, so a repeated NSU always resolves
                    // to its earliest position.
                    for(int i = 0; i < nsusCheques.size(); i++) {
                        Object obj = nsusCheques.elementAt(i);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - obj:" + obj.getClass().getName());
                        String temp = (String) obj;
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - temp:" + temp);
                        if(nsu.equals(temp)) {
                            indiceNSU = i;
                            break;
                        }
                    }
                    // When the NSU is not in nsusCheques, no dialog opens and retornoCheque keeps
                    // whatever value it held before this click.
                    if(indiceNSU >= 0) {
                        DadoRecebimento dadoRecCheques = (DadoRecebimento) vetorCheques.elementAt(indiceNSU);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..." + dadoRecCheques);
                        this.retornoCheque = this.telaInfoCheque.play(dadoRecCheques, this.getitemPagamentos().getmnValorForma().getValor(),
                                parcelavel);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:" + vetorCheques);

                    }
                } else {
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:" + codPlano);
                    // codForma and codPlano are parsed with Integer.valueOf, so both must be
                    // numeric strings here; for example a plan code "3" is passed as 3.
                    this.retornoCheque = this.telaInfoCheque.play(this.getitemPagamentos().getmnValorForma().getValor(), parcelavel,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue());

                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:" + this.retornoCheque);
                }
                // Clearing the TEF result keeps the two results exclusive, so only the cheque data
                // is current after this branch.
                this.retornoTEF = null;
                // Tells the item editor whether details exist: true only when the dialog returned
                // data.
                this.getitemPagamentos().setClicouDetalhes(this.retornoCheque != null);

                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"
                        + this.retornoCheque);
            } else if(tipo_recebimento == 5) {
                // 5: TEF
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");
                // TEF branch: unlike the cheque branch, the plan's parcel limit is always looked
                // up, whatever the form code.
                telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
                inicializaTelaInfoTEF(false);
                try {
                    int numParcelas = this.getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano),
                            this.getParamClient().getIdSessao());
                    // A plan that reports 0 parcels is treated as one parcel, so the dialog never
                    // gets a limit of zero; for example 0 becomes 1, while 6 stays 6.
                    if(numParcelas == 0) {
                        numParcelas = 1;
                    }
                    this.telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - numParcelas:" + numParcelas);
                } catch(ExcecaoComunicacaoComServidor eccs) {
                } catch(ExcecaoEventoNaoAutorizado eena) {
                } catch(ExcecaoObjetoInexistente eoe) {
                } catch(ExcecaoErroCAD eecad) {
                }
                if(this.getrelNNItensPagamentos().getLinhaSelecionada()) {
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - linha sel");
                    String nsu = this.getitemPagamentos().gettxtNSU().getText();
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - nsu:" + nsu);
                    int indiceNSU = -1;
                    // TEF and card entries share nsusTEFS and vetorTEFS, so an NSU matched here
                    // can point to an entry first made through the card branch.
                    for(int i = 0; i < nsusTEFS.size(); i++) {
                        if(nsu.equals((String) nsusTEFS.elementAt(i))) {
                            indiceNSU = i;
                            break;
                        }
                    }
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - indice nsu:" + indiceNSU);
                    if(indiceNSU >= 0) {
                        DadoRecebimento dadoRecTEFS = (DadoRecebimento) vetorTEFS.elementAt(indiceNSU);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - dadoRecTefs:" + dadoRecTEFS);
                        // The third argument is true in the TEF branch and false in the card
                        // branch; it is the only argument that differs between the two play calls.
                        this.retornoTEF = this.telaInfoTEF.play(dadoRecTEFS, this.getitemPagamentos().getmnValorForma().getValor(), true,
                                loja, dtTrans, pdv);
                    }
                } else {
                    // New TEF entry: receives the form code, type and id, plus the plan code, the
                    // store, the date and the PDV.
                    this.retornoTEF = this.telaInfoTEF.play(this.getitemPagamentos().getmnValorForma().getValor(), true,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans,
                            pdv);
                }
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
                // Clearing the cheque result keeps only the TEF data current after this branch.
                this.retornoCheque = null;
                this.getitemPagamentos().setClicouDetalhes(this.retornoTEF != null);
            } else if(tipo_recebimento == 4) {
                // 4: cartao
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");
                // Card branch: builds the same TEF dialog but initializes it with true, and skips
                // the server lookup.
                telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
                inicializaTelaInfoTEF(true);
                // Card payments are fixed at one parcel, whatever plan is selected.
                int numParcelas = 1;
                this.telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
                if(this.getrelNNItensPagamentos().getLinhaSelecionada()) {

                    String nsu = this.getitemPagamentos().gettxtNSU().getText();
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> nsu:" + nsu);
                    int indiceNSU = -1;
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de nsusTefs:"
                            + this.nsusTEFS.size());
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de vetorTefs:"
                            + this.vetorTEFS.size());

                    for(int i = 0; i < nsusTEFS.size(); i++) {
                        CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"
                                + this.nsusTEFS.elementAt(i));
                        CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"
                                + this.nsusTEFS.elementAt(i).toString());
                        if(nsu.equals((String) this.nsusTEFS.elementAt(i))) {
                            indiceNSU = i;
                            break;
                        }
                    }
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:" + indiceNSU);
                    // As in the other branches, an NSU with no match leaves retornoTEF unchanged
                    // and opens no dialog.
                    if(indiceNSU >= 0) {
                        DadoRecebimento dadoRecTEFS = (DadoRecebimento) vetorTEFS.elementAt(indiceNSU);
                        this.retornoTEF = this.telaInfoTEF.play(dadoRecTEFS, this.getitemPagamentos().getmnValorForma().getValor(), false,
                                loja, dtTrans, pdv);
                    }
                } else {
                    // New card entry: the same call as the TEF branch except the third argument is
                    // false.
                    this.retornoTEF = this.telaInfoTEF.play(this.getitemPagamentos().getmnValorForma().getValor(), false,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans,
                            pdv);
                }
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
                // A card entry also clears the cheque result, keeping the two results exclusive.
                this.retornoCheque = null;
                this.getitemPagamentos().setClicouDetalhes(this.retornoTEF != null);

            }
            // When tipo_recebimento matches no branch, both results keep their earlier values and
            // only these traces run.
            CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:" + this.retornoCheque);
            CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:" + this.retornoTEF);
        } catch(ExcecaoComboNaoInicializadoComCodigos enic) {
        } catch(ExcecaoNaoHaItemSelecionado enhis) {
        } catch(ExcecaoDataNaoDigitada endnd) {
        }

    }

}
