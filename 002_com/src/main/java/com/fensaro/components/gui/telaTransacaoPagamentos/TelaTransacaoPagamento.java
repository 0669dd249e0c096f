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

/**
 * Maintenance screen for payment transactions. It also serves as the cheque/TEF information
 * callback, error-message sink and focus listener for its own fields.
 */
public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,
        InterfaceMostraMensagemErro, FocusListener {

    private boolean acessoAltera = true;

    private boolean acessoConsulta = true;

    private boolean acessoExclui = true;

    private boolean acessoInclui = true;

    /**
     * Set to null whenever the screen returns to the control-button state, so no payment data
     * survives into the next operation.
     */
    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

    /**
     * Holds the state of the last selected store's address. It stays at its previous value when
     * the store lookup fails, so it can be stale.
     */
    private String uf = "";

    private JPanel ivjCSIFrameContentPane = null;

    private CSIFrame ivjframePrincipal = null;

    private CSIControlButtons ivjctButtons = null;

    private CSIFrameStatusBar ivjstatusBar = null;

    private JTabbedPane ivjpastas = null;

    private CSIAccessButtons ivjaccessButtons = null;

    private CSILabel ivjlbLoja = null;

    private CSIDate ivjdtData = null;

    private CSILabel ivjlbData = null;

    private CSILabel ivjlbPDV = null;

    private CSILabel ivjlbNSU = null;

    private JPanel ivjinformacoes = null;

    private JPanel ivjpagamentos = null;

    private CSILabel ivjlbHora = null;

    private CSITime ivjtmHora = null;

    private CSILabel ivjlbNumeroCupom = null;

    private CSINumeric ivjnmNumeroCupom = null;

    private CSIBrowserIntegrator ivjbiAutorizador = null;

    private CSIBrowserIntegrator ivjbiOperador = null;

    private JPanel ivjJPanel1 = null;

    private CSILabel ivjlbAutorizador = null;

    private CSILabel ivjlbOperador = null;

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
     * A value of -1 means no receipt type has been chosen yet.
     */
    private int tipo_recebimento = -1;

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private CSIBrowserIntegrator ivjbiLoja = null;

    private CSINumeric ivjnmNSU = null;

    private CSIBrowserIntegrator ivjbiComponente = null;

    /**
     * Routes component events to the connEtoC handlers. Each method checks the event source first,
     * so an event from any other component with the same listener type is ignored.
     */
    class IvjEventHandler implements BeanInformacoesPagamentosListener,
    	CSIBrowserIntegratorListener, ItemListener, WindowListener {
        public void btDetalhesFormaAction_actionPerformed(
                java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamento.this.getitemPagamentos())
                connEtoC1(newEvent);
        }

        public void cmbFormaRecebimentoItem_itemStateChanged(
                java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamento.this
                    .getitemPagamentos())
                connEtoC2(newEvent);
        }
        
        public void csilbDescPropertyChange_propertyChange(
                java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamento.this.getbiLoja()) 
            	connEtoC5(newEvent);
            
        }
        
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == TelaTransacaoPagamento.this
                    .getcmbTipoPagamento())
                connEtoC4(e);
        }
        
        /**
         * Only window opening has behaviour, and only when the main frame is the source. The other
         * window events are no-ops.
         */
        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent windowEvent) {
        }

        public void windowClosing(WindowEvent windowEvent) {
        }

        public void windowDeactivated(WindowEvent windowEvent) {
        }

        public void windowDeiconified(WindowEvent windowEvent) {
        }

        public void windowIconified(WindowEvent windowEvent) {
        }

        public void windowOpened(WindowEvent windowEvent) {
            if (windowEvent.getSource() == TelaTransacaoPagamento.this
                    .getframePrincipal())
                connEtoC3(windowEvent);
        }
    };

    public TelaTransacaoPagamento() {
        super();
        initialize();
    }

    /**
     * Enables or disables the payment detail fields according to the selected payment type code.
     * Labels and their inputs are always switched together.
     */
    public void ajustaControlesAlteracao() {
        CSIDebug.println("AJUSTACONTROLESalteracao - INICIO -> numero cupom:"
                + getnmNumeroCupom().getNumeric());
        // Always returns to the first tab so the coupon number field receives focus.
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();

        // Access rights are applied before the type-specific field state, so the per-type enable
        // and disable calls take effect last.
        verificaAcesso();

        try {
            // Type codes not listed below leave the fields in whatever state they were in before.
            String codigoSel = getcmbTipoPagamento().getCodigoSelecionado();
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
            } else if (codigoSel
                    .equals("PAGAMENTO_CONTA_NEGOCIADA")) {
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
        } catch (ExcecaoComboNaoInicializadoComCodigos ex) {
        } catch (ExcecaoNaoHaItemSelecionado ex) {
        }

        CSIDebug.println("AJUSTACONTROLESaltercao FIM -> numero cupom:"
                + getnmNumeroCupom().getNumeric());
    }

    /**
     * Prepares the screen for a new record. The last-change time is never editable or enabled
     * here.
     */
    public void ajustaControlesInclusao() {
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();

        verificaAcesso();

        ((JTextComponent) gettmUltimaAlteracao()).setEditable(false);
        ((JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
    }

    /**
     * Resets the screen to the idle state after an operation.
     */
    public void ajustaFocoBotoesControle() {
        getbiLoja().requestFocus();
        // The NSU field is always disabled in the idle state.
        getitemPagamentos().getlbNSU().desabilita();
        getitemPagamentos().gettxtNSU().desabilita();
        // The date defaults to today.
        getdtData().setValor(new Data());
        // The same stored access flags from verificaAcesso are reused here, so the operation
        // buttons match the user's rights.
        habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui,
                acessoConsulta);

        // O campo é somente leitura; fica editável apenas para ser limpo.
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        getdtUltimaAlteracao().limpa();
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        // The changed-transaction marker and the status fields are hidden until a record is loaded
        // again.
        getlbTransacaoAlterada().setVisible(false);
        getvalorStatus().setVisible(false);
        getlbStatus().setVisible(false);
        
        
        infoPagInicial = null;
    }

    public void ajustaFocoEmCriticas(String codMsg) {
    }

    public void ajustaFocoErroBotoesAcesso() {

    }

    /**
     * When the store changes, the component selector is restricted to that store, the store
     * becomes the default, and its state is fetched for uf.
     */
    public void biLoja_CsilbDescPropertyChange_propertyChange(
            EventObject newEvent) {

        // An empty or blank store code is ignored. A null code is checked before trim, so it never
        // throws here.
        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            String codLoja = getbiLoja().getCodigo();
            // The component lookup is set before the remote call, so it is still updated even if
            // fetching store data fails.
            getbiComponente().setLoja(codLoja); 
            getbiLoja().setValorDefault(codLoja);
            try {
                // This is a server round trip. Any of the listed failures leaves uf with its
                // previous value, and no message is shown.
                uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
            } catch (ExcecaoComunicacaoComServidor ex) {
            } catch (ExcecaoErroCAD ex) {
            } catch (ExcecaoEventoNaoAutorizado ex) {
            } catch (ExcecaoObjetoInexistente ex) {
            }
        }
    }
}
