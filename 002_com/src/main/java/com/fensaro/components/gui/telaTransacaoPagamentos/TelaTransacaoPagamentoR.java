package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener;
import com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

    /**
     * All access flags start true; verificaAcesso and habilitaOperacoes decide what is actually
     * allowed.
     */
    private boolean acessoAltera = true, acessoConsulta = true, acessoExclui = true, acessoInclui = true;

    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

    private String uf = "";

    private javax.swing.JPanel ivjCSIFrameContentPane = null;

    private com.fensaro.services.gui.basicComponents.CSIFrame ivjframePrincipal = null;
    private com.fensaro.services.gui.dataInput.CSIControlButtons ivjctButtons = null;
    private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;
    private javax.swing.JTabbedPane ivjpastas = null;
    private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjaccessButtons = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoja = null;
    private com.fensaro.services.gui.dataInput.CSIDate ivjdtData = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbData = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPDV = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNSU = null;
    private javax.swing.JPanel ivjinformacoes = null;
    private javax.swing.JPanel ivjpagamentos = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHora = null;
    private com.fensaro.services.gui.dataInput.CSITime ivjtmHora = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroCupom = null;
    private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroCupom = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiAutorizador = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiOperador = null;
    private javax.swing.JPanel ivjJPanel1 = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAutorizador = null;
    private com.fensaro.services.gui.basicComponents.CSILabel ivjlbOperador = null;
    private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;

    private TelaInformacoesCheque telaInfoCheque = null;
    private TelaInformacoesTEF telaInfoTEF = null;

    private IntDescricoesGui clienteDescricoes;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroLojaGui clienteCadastroLoja;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntCadastroUsuarioGui clienteCadastroUsuario;
    private IntCadastroConfComponenteGui clienteCadastroComponente;

    private String[] codigosFormas = null;
    private String[] descricoesFormas = null;
    private int[] tiposFormas = null;
    /**
     * Starts at -1, meaning no receipt type has been chosen yet.
     */
    private int tipo_recebimento = -1;

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;
    private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNSU = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiComponente = null;

    /**
     * Sends each event on to its handler only when it comes from the expected source, so the same
     * listener can be attached to several components.
     */
    class IvjEventHandler
            implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener, java.awt.event.ItemListener, java.awt.event.WindowListener {
        public void btDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getitemPagamentos())
                connEtoC1(newEvent);
        }

        public void cmbFormaRecebimentoItem_itemStateChanged(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getitemPagamentos())
                connEtoC2(newEvent);
        }

        public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getbiLoja())
                connEtoC5(newEvent);
        }

        public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == TelaTransacaoPagamentoR.this.getcmbTipoPagamento())
                connEtoC4(e);
        }

        public void windowActivated(java.awt.event.WindowEvent e) {
        }

        public void windowClosed(java.awt.event.WindowEvent e) {
        }

        public void windowClosing(java.awt.event.WindowEvent e) {
        }

        public void windowDeactivated(java.awt.event.WindowEvent e) {
        }

        public void windowDeiconified(java.awt.event.WindowEvent e) {
        }

        public void windowIconified(java.awt.event.WindowEvent e) {
        }

        /**
         * Only the opening of the main frame is acted on; all other window events are ignored.
         */
        public void windowOpened(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaTransacaoPagamentoR.this.getframePrincipal())
                connEtoC3(e);
        }
    }

    public TelaTransacaoPagamentoR() {
        initialize();
    }

    public void ajustaControlesAlteracao() {
        // Logs the coupon number at entry and exit so a change made while adjusting controls shows
        // up in the debug output.
        CSIDebug.println("AJUSTACONTROLESalteracao - INICIO -> numero cupom:" + getnmNumeroCupom().getNumeric());
        getpastas().setSelectedIndex(0);
        // Leaves the payment tab selected on the first tab and the coupon number focused before
        // the fields are enabled or disabled, so the screen always opens on the same tab.
        getnmNumeroCupom().requestFocus();
        // Access rights are applied first; the branch below then enables or disables fields only
        // by payment type, whatever those rights set.
        verificaAcesso();
        try {
            // If the combo has no codes or no item is selected, both exceptions below are
            // swallowed and every field keeps its previous enabled state.
            String codigoSel = getcmbTipoPagamento().getCodigoSelecionado();
            // Each branch enables the label and its field in matching pairs; a code not listed
            // here leaves all five fields unchanged.
            if (codigoSel.equals("PAGAMENTO_CONTA_NORMAL")) {
                getlbValorPagamento().habilita();
                getlbDocumento().habilita();
                getlbDataVencimento().habilita();
                getlbCliente().habilita();
                getlbEmpresa().habilita();

                getmnValorPagamento().habilita();
                gettxtDocumento().habilita();
                getdtDataVencimento().habilita();
                gettxtCliente().habilita();
                gettxtEmpresa().habilita();
            } else if (codigoSel.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
                getlbValorPagamento().habilita();
                getlbDataVencimento().habilita();
                getlbCliente().habilita();
                getlbDocumento().desabilita();
                getlbEmpresa().desabilita();

                getmnValorPagamento().habilita();
                getdtDataVencimento().habilita();
                gettxtCliente().habilita();
                gettxtDocumento().desabilita();
                gettxtEmpresa().desabilita();
            } else if (codigoSel.equals("PAGAMENTO_TELEVENDA")) {
                getlbValorPagamento().habilita();
                getlbDocumento().habilita();
                getlbDataVencimento().habilita();
                getlbCliente().desabilita();
                getlbEmpresa().desabilita();

                getmnValorPagamento().habilita();
                getdtDataVencimento().habilita();
                gettxtDocumento().habilita();
                gettxtCliente().desabilita();
                gettxtEmpresa().desabilita();
            } else if (codigoSel.equals("PAGAMENTO_REEMBOLSO")) {
                getlbValorPagamento().habilita();
                getlbDocumento().habilita();
                getlbDataVencimento().desabilita();
                getlbCliente().desabilita();
                getlbEmpresa().desabilita();

                getmnValorPagamento().habilita();
                gettxtDocumento().habilita();
                getdtDataVencimento().desabilita();
                gettxtCliente().desabilita();
                gettxtEmpresa().desabilita();
            }
        } catch (ExcecaoComboNaoInicializadoComCodigos eCombo) {
        } catch (ExcecaoNaoHaItemSelecionado eItem) {
        }

        CSIDebug.println("AJUSTACONTROLESaltercao FIM -> numero cupom:" + getnmNumeroCupom().getNumeric());
    }

    /**
     * Prepares the screen for a new record: first tab, focus on the coupon number, access rights
     * applied, and the last-change time locked.
     */
    public void ajustaControlesInclusao() {
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();
        verificaAcesso();

        ((javax.swing.text.JTextComponent) gettmUltimaAlteracao()).setEditable(false);
        ((javax.swing.text.JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
    }

    /**
     * Resets the screen to its idle state between operations and clears anything left over from
     * the previous record.
     */
    public void ajustaFocoBotoesControle() {
        getbiLoja().requestFocus();

        // The NSU in the payment item always starts disabled here.
        getitemPagamentos().getlbNSU().desabilita();
        getitemPagamentos().gettxtNSU().desabilita();

        // The transaction date defaults to the current date.
        getdtData().setValor(new Data());
        habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);

        ((javax.swing.text.JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        getdtUltimaAlteracao().limpa();
        ((javax.swing.text.JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        // Hides the changed and status indicators, which belong to a loaded record only.
        getlbTransacaoAlterada().setVisible(false);
        getvalorStatus().setVisible(false);
        getlbStatus().setVisible(false);
        // Dropping the initial payment info means the next load starts with no earlier payment
        // data to compare against.
        infoPagInicial = null;
    }

    public void ajustaFocoEmCriticas(String texto) {
    }

    public void ajustaFocoErroBotoesAcesso() {
    }

    /**
     * Runs when the store description changes; a null or blank code does nothing, so the component
     * filter and the state code keep their previous values.
     */
    public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            String codLoja = getbiLoja().getCodigo();
            // The component lookup is limited to the selected store, and the store becomes the
            // default for later entries.
            getbiComponente().setLoja(codLoja);
            getbiLoja().setValorDefault(codLoja);

            try {
                // The state code comes from the store's address on the server; if the lookup
                // fails, the exception is swallowed and uf keeps its previous value, which is
                // empty at first.
                uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
            } catch (ExcecaoComunicacaoComServidor | ExcecaoErroCAD | ExcecaoEventoNaoAutorizado | ExcecaoObjetoInexistente eBuscaLoja) {
            }
        }
    }
}
