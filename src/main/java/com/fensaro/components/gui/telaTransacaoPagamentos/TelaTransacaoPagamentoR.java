/*
 * Maintenance screen for payment transactions (normal account, negotiated account, televenda and
 * refund) of a store and PDV, built on CSIManutencaoCadastro and keyed by store, date, component
 * (PDV) and NSU. The constructors store the server clients and the parallel arrays of receiving
 * forms and plans, then initialize wires one listener object to the widgets.
 * inicializaInternacionalizacao and inicializaControlesGraficos fill the texts, combos and lookup
 * browsers, and they link the item bean, the items table and the totals bean to each other.
 * carregaDadosTela copies a fetched transaction into the widgets and into the cheque and TEF
 * vectors. The details button and the ajustaValoresApos methods keep those vectors in step with
 * the table rows, and montaDado rebuilds a DadosTransacaoPagamento from the widgets and the
 * vectors. Widgets are created lazily by getters whose errors go to an empty handleException.
 */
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
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import com.fensaro.info.recebimentos.DadoRecebimento;
import java.util.Vector;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.DadoCodigoBarras;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.query.InterfaceLine;
import javax.swing.JComponent;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import java.awt.event.FocusEvent;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.StringUtil;

/**
 * Implements InterfaceInformacoesChequeTEF so the item bean can call back into this screen
 * (registered through setIntInfoChequeTEF(this)). It implements InterfaceMostraMensagemErro so the
 * items table reports errors through mostraMensagemErro, and FocusListener so that leaving the
 * payment-value field updates the totals bean.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

    /**
     * Permission flags set by the parameterised constructors. They stay true when the no-argument
     * constructor is used. habilitaOperacoes reapplies them when the screen is reset
     * (ajustaFocoBotoesControle), and carregaDadosTela reapplies the alteration and deletion flags
     * when a transaction is neither excluida nor cancelada.
     */
    private boolean acessoAltera = true, acessoConsulta = true, acessoExclui = true, acessoInclui = true;

    /**
     * First payment-info entry of the loaded transaction, which carregaDadosTela marks "exclusao".
     * montaDado sends it back ahead of a new "inclusao" entry, so a saved edit removes the old
     * info and adds the new one. ajustaFocoBotoesControle resets it to null, so a new transaction
     * sends only the inclusao entry.
     */
    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

    /**
     * UF of the selected store's address, filled by biLoja_CsilbDescPropertyChange_propertyChange.
     * It keeps its previous value when the server lookup fails.
     */
    private String uf = "";

    private javax.swing.JPanel ivjCSIFrameContentPane = null;

    /**
     * The widget fields from here on stay null until their get method builds them on first use.
     * Code must read widgets through those getters, never through the fields directly.
     */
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
    /**
     * Totals bean that shows total, paid, saldo and troco. validaDadosTela requires its saldo text
     * to parse to exactly zero before the screen is accepted.
     */
    private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;

    /**
     * Detail dialogs for cheque and for card/TEF receipts. inicializaControlesGraficos creates the
     * first pair. The details button builds a new modal instance of the matching dialog on each
     * press when the selected form type is 2, 4 or 5.
     */
    private TelaInformacoesCheque telaInfoCheque = null;
    private TelaInformacoesTEF telaInfoTEF = null;

    /**
     * Server clients stored by the constructors. Each setter throws ExcecaoDadoInvalido for null,
     * so after a parameterised constructor succeeds these are all non-null. The no-argument
     * constructor leaves them null.
     */
    private IntDescricoesGui clienteDescricoes;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
    private IntCadastroFormasRecebimentoGui clienteCadastroForma;
    private IntCadastroLojaGui clienteCadastroLoja;
    private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
    private IntCadastroUsuarioGui clienteCadastroUsuario;
    private IntCadastroConfComponenteGui clienteCadastroComponente;

    /**
     * Parallel arrays describing the receiving forms: index i of codigosFormas, descricoesFormas,
     * tiposFormas and idsFormas all refer to one form. The form combo is filled from these arrays,
     * and the handlers index tiposFormas and idsFormas by the combo's selected index, so the four
     * arrays and the combo must keep one order.
     */
    private String[] codigosFormas = null;
    private String[] descricoesFormas = null;
    /**
     * Form types as ints, parsed from strings by the constructors. The code treats 2 as cheque, 4
     * as card and 5 as TEF, and the other values as generic forms.
     */
    private int[] tiposFormas = null;
    /**
     * Type of the form last selected in the item bean's combo, or -1 before any selection. The
     * details handler branches on it, and it is passed to the bean through setTipoRec.
     */
    private int tipo_recebimento = -1;

    /**
     * Single listener instance. initConnections registers it on the item bean, the main frame, the
     * store browser and the payment-type combo.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;
    private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNSU = null;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiComponente = null;

    /**
     * Routes each event to a connEtoC bridge by comparing its source with the widget getters.
     * Events from any other source are ignored, and every window callback except windowOpened does
     * nothing.
     */
    class IvjEventHandler
            implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener, java.awt.event.ItemListener, java.awt.event.WindowListener {
        /**
         * The item bean's details button goes through connEtoC1 to
         * infoPagamentos_BtDetalhesFormaAction_actionPerformed.
         */
        public void btDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getitemPagamentos())
                connEtoC1(newEvent);
        }

        /**
         * A change in the item bean's form combo goes through connEtoC2 to the handler that sets
         * the form type and rebuilds the plan combo.
         */
        public void cmbFormaRecebimentoItem_itemStateChanged(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getitemPagamentos())
                connEtoC2(newEvent);
        }

        /**
         * A change in the store browser's description runs the store-dependent setup in
         * biLoja_CsilbDescPropertyChange_propertyChange.
         */
        public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
            if (newEvent.getSource() == TelaTransacaoPagamentoR.this.getbiLoja())
                connEtoC5(newEvent);
        }

        /**
         * Only the payment-type combo is handled here; its changes reach
         * cmbTipoPagamento_ItemStateChanged.
         */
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
         * Opening the main frame moves focus to the store browser.
         */
        public void windowOpened(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaTransacaoPagamentoR.this.getframePrincipal())
                connEtoC3(e);
        }
    }

    /**
     * Builds the widgets and listeners without any server clients or form arrays. The
     * parameterised constructors call initialize themselves, after they store those values.
     */
    public TelaTransacaoPagamentoR() {
        initialize();
    }

    /**
     * Prepares the screen for editing: it shows the first tab, focuses the coupon field, applies
     * the day-closing check, and then enables the fields that the selected payment type uses. The
     * field sets match cmbTipoPagamento_ItemStateChanged, but here the fields are not cleared, so
     * the values loaded by carregaDadosTela stay visible.
     */
    public void ajustaControlesAlteracao() {
        CSIDebug.println("AJUSTACONTROLESalteracao - INICIO -> numero cupom:" + getnmNumeroCupom().getNumeric());
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();
        // verificaAcesso can switch inclusion, alteration and deletion on or off, depending on the
        // status of the store's day closing for the typed date.
        verificaAcesso();
        try {
            // If the combo has no codes or no selection, the empty catches below leave every field
            // in its current state.
            String codigoSel = getcmbTipoPagamento().getCodigoSelecionado();
            // A normal account payment uses all five fields: value, document, due date, client and
            // company.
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
     * Prepares for a new transaction on the first tab, with the coupon field focused and the
     * day-closing check applied. The last-alteration time is made read-only and disabled, because
     * no stored transaction is shown.
     */
    public void ajustaControlesInclusao() {
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();
        verificaAcesso();

        ((javax.swing.text.JTextComponent) gettmUltimaAlteracao()).setEditable(false);
        ((javax.swing.text.JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
    }

    /**
     * Resets the screen between operations. It focuses the store, locks the NSU field in the item
     * bean, sets the current date, and restores the permission flags on the buttons. It also
     * clears and hides the last-alteration, altered and status indicators, and drops
     * infoPagInicial so that the next montaDado sends only an inclusao entry.
     */
    public void ajustaFocoBotoesControle() {
        getbiLoja().requestFocus();

        getitemPagamentos().getlbNSU().desabilita();
        getitemPagamentos().gettxtNSU().desabilita();

        getdtData().setValor(new Data());
        habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);

        ((javax.swing.text.JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        getdtUltimaAlteracao().limpa();
        ((javax.swing.text.JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        getlbTransacaoAlterada().setVisible(false);
        getvalorStatus().setVisible(false);
        getlbStatus().setVisible(false);
        infoPagInicial = null;
    }

    /**
     * Left empty: a validation error on this screen causes no extra focus change.
     */
    public void ajustaFocoEmCriticas(String texto) {
    }

    /**
     * Left empty: an access-button error causes no extra action here.
     */
    public void ajustaFocoErroBotoesAcesso() {
    }

    /**
     * Runs only when the store browser holds a non-blank code. The component browser is then
     * limited to that store, the code becomes the store browser's default, and the store's UF is
     * fetched from its address. Any of the four server exceptions leaves uf unchanged.
     */
    public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            String codLoja = getbiLoja().getCodigo();
            getbiComponente().setLoja(codLoja);
            getbiLoja().setValorDefault(codLoja);

            try {
                uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
            } catch (ExcecaoComunicacaoComServidor | ExcecaoErroCAD | ExcecaoEventoNaoAutorizado | ExcecaoObjetoInexistente eBuscaLoja) {
            }
        }
    }

	/**
	 * Metodo responsavel por verificar a existencia do registro
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		// Asks the server whether a payment transaction exists for this date, trimmed component
		// code, NSU and store in the current session. With no date typed, the trace is printed and
		// false is returned, so a missing date reads as a key that does not exist.
		try{
		
			return getClienteCadastroTransPag().consultaTransacaoPagamento(getdtData().getDataEditada(), 
																 	getbiComponente().getCodigo().trim(), 
																 	getnmNSU().getNumeric(),
																 	getbiLoja().getCodigo(),
																 	getParamClient().getIdSessao());
		} catch (ExcecaoDataNaoDigitada e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Ao abrir a janela, coloca o foco no browser de loja.
	 */
	public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
		
		getbiLoja().requestFocus();
		
		return;
	}

	/**
	 * bean property getter
	 *
	 */
	private CSIAccessButtons getaccessButtons() {
		// Pattern shared by every widget getter in this class: build the widget once, name it, and
		// send any Throwable to handleException. If construction fails, the field stays null and
		// the getter returns null.
		if (ivjaccessButtons == null) {
			try {
				ivjaccessButtons = new CSIAccessButtons();
				ivjaccessButtons.setName("accessButtons");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjaccessButtons;
	}

	/**
	 * Para efeitos de manutenção padrão considera getAtualizaDia = true.<br>
	 */
	public boolean getAtualizaDia() {
		return true;
	}

	/**
	 * Retorna um browser Integrator para efeito de selecao de um autorizador.
	 *
	 */
	private CSIBrowserIntegrator getbiAutorizador() {
		// Browser for the authorizing user, configured with a user browser and a UsuarioIntegrator
		// in inicializaControlesGraficos.
		if (ivjbiAutorizador == null) {
			try {
				ivjbiAutorizador = new CSIBrowserIntegrator();
				ivjbiAutorizador.setName("biAutorizador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiAutorizador;
	}

	/**
	 * Returns the biComponente property value.
	 */
	private CSIBrowserIntegrator getbiComponente() {
		if (ivjbiComponente == null) {
			try {
				ivjbiComponente = new CSIBrowserIntegrator();
				ivjbiComponente.setName("biComponente");
				// setsitCadastro(0) is called on every key widget (store, component, date and NSU,
				// and the store, date, PDV and NSU labels) and on the last-alteration date.
				ivjbiComponente.setsitCadastro(0);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	
	
		return ivjbiComponente;
	}

	/**
	 * Returns the biLoja property value.
	 * 
	 */
	private CSIBrowserIntegrator getbiLoja() {
		// Store browser. Its description-change event drives the component browser and the UF
		// lookup, and its code is the first key checked by both key validations.
		if (ivjbiLoja == null) {
			try {
				ivjbiLoja = new CSIBrowserIntegrator();
				ivjbiLoja.setName("biLoja");
				ivjbiLoja.setsitCadastro(0);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	
	
		return ivjbiLoja;
	}

	/**
	 * Returns the biOperador property value.
	 */
	private CSIBrowserIntegrator getbiOperador() {
		// Operator browser. validaDadosTela requires both its code and its resolved description to
		// be non-blank.
		if (ivjbiOperador == null) {
			try {
				ivjbiOperador = new CSIBrowserIntegrator();
				ivjbiOperador.setName("biOperador");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiOperador;
	}

	/**
	 * Retorna o cliente de cadastro de componentes.
	 */
	private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
		return clienteCadastroComponente;
	}

	private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
		return clienteCadastroForma;
	}

	/**
	 * Retorna o cliente de cadastro de lojas.
	 */
	private IntCadastroLojaGui getClienteCadastroLoja() {
		return clienteCadastroLoja;
	}

	/**
	 * Retorna o cliente de cadastro de planos de pagamento.
	 */
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
		return clienteCadastroPlano;
	}

	/**
	 * Metodo o qual retorna um IntCadastroUsuarioGui para acesso ao servidor.
	 */
	private IntCadastroUsuarioGui getClienteCadastroUsuario() {
		return clienteCadastroUsuario;
	}

	/**
	 * Metodo o qual retorna um InterfaceDataSourceGui para acesso ao servidor.
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		// Data source behind the store, component and user browsers. The transaction browser uses
		// clienteDataSourcePagR instead.
		return clienteDataSource;
	}

	/**
	 * Metodo o qual retorna um InterfaceDataSourceComPaginacaoGui para acesso ao servidor.
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
		return clienteDataSourcePag;
	}

	/**
	 * Metodo o qual retorna um IntDescricoesGui para acesso ao servidor.
	 */
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}

	/**
	 * Retorna o array contendo as constantes especificas para o componente.
	 * @return String[]
	 */
	public String[] getConstantesEspecificas() {
		// Message keys specific to this screen; a new array is built on each call.
		String[] constantes = {"TITULO_BROWSER_LOJA", "TITULO_BROWSER_PLANO", "TITULO_BROWSER_USUARIO", "LA_DESC_LOJA", "LA_DESC_PLANO", "LA_DESC_USUARIO", "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE", "COMPONENTE_INEXISTENTE", "TRANS_ALTERADA_RETAGUARDA", "LB_ULTIMA_ALTERACAO", "TRANS_VENDA_LB_TIT_VALOR_TOTAL", "TRANS_PAGAMENTO_LB_STATUS", "TITULO_BROWSER_TRANS_PAGAMENTO", "TRANS_PAGAMENTO_BOTAO_NOVO", "TRANS_PAGAMENTO_BOTAO_BUSCA", "TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_GERAL", "TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", "TRANS_PAGAMENTO_LB_DOCUMENTO", "TRANS_PAGAMENTO_LB_VENCIMENTO", "TRANS_PAGAMENTO_LB_EMPRESA", "TRANS_PAGAMENTO_LB_CLIENTE", "TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO", "TRANS_PAGAMENTO_JA_EXISTENTE", "TRANS_PAGAMENTO_INEXISTENTE", "TRANS_PAGAMENTO_TIT_JANELA", "TRANS_PAGAMENTO_ERRO_LOJA", "TRANS_PAGAMENTO_ERRO_DATA", "TRANS_PAGAMENTO_ERRO_PDV", "TRANS_PAGAMENTO_ERRO_PAGAMENTO", "TRANS_PAGAMENTO_ERRO_VALOR", "TRANS_PAGAMENTO_ERRO_DOCUMENTO", "TRANS_PAGAMENTO_ERRO_CLIENTE", "TRANS_PAGAMENTO_ERRO_VENCIMENTO", "PAGAMENTO_CONTA_NORMAL", "PAGAMENTO_CONTA_NEGOCIADA", "PAGAMENTO_TELEVENDA", "PAGAMENTO_REEMBOLSO", "TRANS_PAGAMENTO_LB_CANCELADA", "TRANS_PAGAMENTO_LB_EXCLUIDA", "TRANS_PAGAMENTO_LB_PROCESSADA", "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_NSU", "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_PDV", "TRANS_VENDA_LB_VALOR_TOTAL", "TRANS_VENDA_LB_VALOR", "TRANS_VENDA_LB_FORMA_REC", "TRANS_VENDA_LB_DETALHES", "TRANS_VENDA_LB_TOTAL_PAGO", "TRANS_VENDA_LB_SALDO", "TRANS_VENDA_LB_HORA", "TRANS_VENDA_LB_OPERADOR", "TRANS_VENDA_LB_AUTORIZADOR", "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO", "TRANS_VENDA_LB_ENCARGOS", "TRANS_VENDA_LB_IDENTIDADE", "TRANS_VENDA_LB_CPF_CGC", "TRANS_VENDA_LB_BANCO", "TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA", "TRANS_VENDA_LB_NUM_CHEQUE", "TRANS_VENDA_LB_TELEFONE", "TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR", "TRANS_VENDA_TIT_INFO_TEF", "TRANS_VENDA_LB_CREDITO", "TRANS_VENDA_LB_DEBITO", "TRANS_VENDA_LB_TIPO_TEF", "TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO", "TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_CUPOM_CLIENTE", "TRANS_VENDA_LB_CUPOM_LOJA", "TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF", "TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_LB_TIT_FORMA_REC", "TRANS_VENDA_ERRO_FALTA_PARCELA", "TRANS_VENDA_LB_CODIGO", "TRANS_VENDA_ERRO_NUMERO_CUPOM", "TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR", "TRANS_VENDA_LB_TIT_NUM_CARTAO", "TRANS_VENDA_LB_TROCO", "TRANS_VENDA_ERRO_DETALHES"};
		return constantes;
	}

    private JPanel getCSIFrameContentPane()
    {
        // Builds the main eight-column grid once. Row 0 holds store and date, row 1 component and
        // NSU, and the access buttons span both rows at column 7. Row 2 holds the status, row 3
        // the last-alteration date, hyphen, time and altered flag, and row 4 the coupon and
        // payment type. The tabs, the control buttons and the status bar follow on rows 5 to 7.
        if ( ivjCSIFrameContentPane == null )
        {
            try
            {
                ivjCSIFrameContentPane = new javax.swing.JPanel();
                ivjCSIFrameContentPane.setName("CSIFrameContentPane");
                // Preferred, maximum and minimum sizes are all 810x720, the same size that
                // getframePrincipal gives the frame's bounds.
                ivjCSIFrameContentPane.setPreferredSize(new Dimension(810, 720));
                ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
                ivjCSIFrameContentPane.setMaximumSize(new Dimension(810, 720));
                ivjCSIFrameContentPane.setMinimumSize(new Dimension(810, 720));

                java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();

                constraintsbiLoja.gridx = 1;
                constraintsbiLoja.gridy = 0;
                constraintsbiLoja.gridwidth = 4;
                constraintsbiLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiLoja.weightx = 1.0;
                constraintsbiLoja.insets = new Insets(18, 0, 0, 12);
                // Calling getCSIFrameContentPane() inside its own build does not recurse: the
                // field was assigned above, so the nested call returns it at once.
                getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

                java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();

                constraintsdtData.gridx = 6;
                constraintsdtData.gridy = 0;
                constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtData.insets = new Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getdtData(), constraintsdtData);

                java.awt.GridBagConstraints constraintsbiComponente = new java.awt.GridBagConstraints();

                constraintsbiComponente.gridx = 1;
                constraintsbiComponente.gridy = 1;
                constraintsbiComponente.gridwidth = 4;
                constraintsbiComponente.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsbiComponente.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiComponente.weightx = 1.0;
                constraintsbiComponente.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

                java.awt.GridBagConstraints constraintsnmNSU = new java.awt.GridBagConstraints();

                constraintsnmNSU.gridx = 6;
                constraintsnmNSU.gridy = 1;
                constraintsnmNSU.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNSU.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

                java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();

                constraintsaccessButtons.gridx = 7;
                constraintsaccessButtons.gridy = 0;
                // gridheight 2 places the access buttons beside both key rows at once.
                constraintsaccessButtons.gridheight = 2;
                constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
                constraintsaccessButtons.insets = new Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

                java.awt.GridBagConstraints constraintsnmNumeroCupom = new java.awt.GridBagConstraints();

                constraintsnmNumeroCupom.gridx = 1;
                constraintsnmNumeroCupom.gridy = 4;
                constraintsnmNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
                constraintsnmNumeroCupom.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

                java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();

                constraintspastas.gridx = 0;
                constraintspastas.gridy = 5;
                // The tabs span all eight columns and take all the spare space, because weightx
                // and weighty are 1.
                constraintspastas.gridwidth = 8;
                constraintspastas.fill = java.awt.GridBagConstraints.BOTH;
                constraintspastas.weightx = 1.0;
                constraintspastas.weighty = 1.0;
                constraintspastas.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getpastas(), constraintspastas);

                java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();

                constraintsctButtons.gridx = 0;
                constraintsctButtons.gridy = 6;
                constraintsctButtons.gridwidth = 8;
                constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
                constraintsctButtons.weightx = 1.0;
                constraintsctButtons.insets = new Insets(12, 12, 0, 12);
                // The control buttons anchor to the south-east corner of their row, below the
                // tabs.
                getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

                java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();

                constraintsstatusBar.gridx = 0;
                constraintsstatusBar.gridy = 7;
                constraintsstatusBar.gridwidth = 8;
                constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
                constraintsstatusBar.weightx = 1.0;
                constraintsstatusBar.insets = new Insets(12, 0, 0, 0);
                // The status bar fills the full width of the last row and has no side insets.
                getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

                java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();

                constraintslbLoja.gridx = 0;
                constraintslbLoja.gridy = 0;
                constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbLoja.insets = new Insets(18, 12, 0, 12);
                getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

                java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();

                constraintslbData.gridx = 5;
                constraintslbData.gridy = 0;
                constraintslbData.anchor = java.awt.GridBagConstraints.EAST;
                constraintslbData.insets = new Insets(18, 0, 0, 12);
                getCSIFrameContentPane().add(getlbData(), constraintslbData);

                java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();

                constraintslbPDV.gridx = 0;
                constraintslbPDV.gridy = 1;
                constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbPDV.insets = new Insets(6, 12, 0, 12);
                getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

                java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();

                constraintslbNSU.gridx = 5;
                constraintslbNSU.gridy = 1;
                constraintslbNSU.anchor = java.awt.GridBagConstraints.EAST;
                constraintslbNSU.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

                java.awt.GridBagConstraints constraintslbNumeroCupom = new java.awt.GridBagConstraints();

                constraintslbNumeroCupom.gridx = 0;
                constraintslbNumeroCupom.gridy = 4;
                constraintslbNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbNumeroCupom.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

                java.awt.GridBagConstraints constraintslbStatus = new java.awt.GridBagConstraints();

                constraintslbStatus.gridx = 0;
                constraintslbStatus.gridy = 2;
                constraintslbStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbStatus.insets = new Insets(6, 12, 0, 12);
                getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

                java.awt.GridBagConstraints constraintsvalorStatus = new java.awt.GridBagConstraints();

                constraintsvalorStatus.gridx = 1;
                constraintsvalorStatus.gridy = 2;
                constraintsvalorStatus.gridwidth = 4;
                constraintsvalorStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsvalorStatus.insets = new Insets(6, 0, 0, 12);
                getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

                java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();

                constraintslbDataUltimaAlteracao.gridx = 0;
                constraintslbDataUltimaAlteracao.gridy = 3;
                constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbDataUltimaAlteracao.insets = new Insets(12, 12, 0, 12);
                getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

                java.awt.GridBagConstraints constraintsdtUltimaAlteracao = new java.awt.GridBagConstraints();

                constraintsdtUltimaAlteracao.gridx = 1;
                constraintsdtUltimaAlteracao.gridy = 3;
                constraintsdtUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintsdtUltimaAlteracao.insets = new Insets(12, 0, 0, 6);
                getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

                java.awt.GridBagConstraints constraintslbHifen2 = new java.awt.GridBagConstraints();

                constraintslbHifen2.gridx = 2;
                constraintslbHifen2.gridy = 3;
                constraintslbHifen2.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbHifen2.insets = new Insets(12, 0, 0, 6);
                getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

                java.awt.GridBagConstraints constraintstmUltimaAlteracao = new java.awt.GridBagConstraints();

                constraintstmUltimaAlteracao.gridx = 3;
                constraintstmUltimaAlteracao.gridy = 3;
                constraintstmUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
                constraintstmUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

                java.awt.GridBagConstraints constraintslbTransacaoAlterada = new java.awt.GridBagConstraints();

                constraintslbTransacaoAlterada.gridx = 4;
                constraintslbTransacaoAlterada.gridy = 3;
                constraintslbTransacaoAlterada.gridwidth = 4;
                constraintslbTransacaoAlterada.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTransacaoAlterada.insets = new Insets(12, 0, 0, 12);
                // The altered flag spans the remaining four columns of row 3, after the
                // last-alteration time.
                getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);

                java.awt.GridBagConstraints constraintslbTipoPagamento = new java.awt.GridBagConstraints();

                constraintslbTipoPagamento.gridx = 3;
                constraintslbTipoPagamento.gridy = 4;
                constraintslbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbTipoPagamento.insets = new Insets(12, 0, 0, 12);
                getCSIFrameContentPane().add(getlbTipoPagamento(), constraintslbTipoPagamento);

                java.awt.GridBagConstraints constraintscmbTipoPagamento = new java.awt.GridBagConstraints();

                constraintscmbTipoPagamento.gridx = 4;
                constraintscmbTipoPagamento.gridy = 4;
                constraintscmbTipoPagamento.anchor = java.awt.GridBagConstraints.WEST;
                constraintscmbTipoPagamento.weightx = 1.0;
                constraintscmbTipoPagamento.insets = new Insets(12, 0, 0, 12);
                // The payment-type combo sits on the coupon row and has weightx 1, so it takes
                // that row's spare width.
                getCSIFrameContentPane().add(getcmbTipoPagamento(), constraintscmbTipoPagamento);
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameContentPane;
    }

    /**
     * Return the ctButtons property value.
     *
     * @return com.fensaro.services.gui.dataInput.CSIControlButtons
     */
    private CSIControlButtons getctButtons()
    {
        if ( ivjctButtons == null )
        {
            try
            {
                ivjctButtons = new CSIControlButtons();
                ivjctButtons.setName("ctButtons");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjctButtons;
    }

    /**
     * Return the dtData property value.
     *
     * @return com.fensaro.services.gui.dataInput.CSIDate
     */
    private CSIDate getdtData()
    {
        if ( ivjdtData == null )
        {
            try
            {
                ivjdtData = new CSIDate();
                ((Component) ivjdtData).setName("dtData");
                ivjdtData.setsitCadastro(0);

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjdtData;
    }

    /**
     * Return the array from object fields
     * @return o, or null if a field cannot be read
     */
    public Object[] getFieldsSub()
    {
        try
        {
            // Reads every field declared by the runtime class of this object, in the order
            // getDeclaredFields returns them; inherited fields are not included.
            Field[] campos = this.getClass().getDeclaredFields();

            Object[] o = new Object[campos.length];
            for ( int i = 0; i < o.length; i++ )
            {
                o[i] = campos[i].get(this);
            }

            return o;
        }
        catch ( Exception e )
        {
            // Any exception, for example an access failure on a subclass's private fields, makes
            // the whole result null rather than a partial array.
            return null;
        }
    }

    /**
     * Return the framePrincipal property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSIFrame
     */
    private CSIFrame getframePrincipal()
    {
        if ( ivjframePrincipal == null )
        {
            try
            {
                ivjframePrincipal = new CSIFrame();
                ivjframePrincipal.setName("framePrincipal");
                // DISPOSE_ON_CLOSE releases the frame when it is closed. The bounds match the
                // 810x720 content pane.
                ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

                ivjframePrincipal.setBounds(24, 14, 810, 720);
                ivjframePrincipal.settelaPrincipalCadastro(true);

                // The content pane is built here, so the first getframePrincipal call creates
                // every widget in the main layout, the tabs included.
                getframePrincipal().setContentPane(getCSIFrameContentPane());
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjframePrincipal;
    }

    /**
     * Return the informacoes property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getinformacoes()
    {
        // General-info tab: hour, operator and authorizer on rows 0 to 2, with an empty JPanel1
        // below that takes the remaining space.
        if ( ivjinformacoes == null )
        {
            try
            {
                ivjinformacoes = new JPanel();
                ivjinformacoes.setName("informacoes");
                ivjinformacoes.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintslbHora = new java.awt.GridBagConstraints();

                constraintslbHora.gridx = 0;
                constraintslbHora.gridy = 0;
                constraintslbHora.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbHora.insets = new Insets(12, 12, 0, 12);
                getinformacoes().add(getlbHora(), constraintslbHora);

                java.awt.GridBagConstraints constraintstmHora = new java.awt.GridBagConstraints();

                constraintstmHora.gridx = 1;
                constraintstmHora.gridy = 0;
                constraintstmHora.anchor = java.awt.GridBagConstraints.WEST;
                constraintstmHora.weightx = 1.0D;
                constraintstmHora.insets = new Insets(12, 0, 0, 12);
                getinformacoes().add(gettmHora(), constraintstmHora);

                java.awt.GridBagConstraints constraintslbOperador = new java.awt.GridBagConstraints();

                constraintslbOperador.gridx = 0;
                constraintslbOperador.gridy = 1;
                constraintslbOperador.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbOperador.insets = new Insets(6, 12, 0, 12);
                getinformacoes().add(getlbOperador(), constraintslbOperador);

                java.awt.GridBagConstraints constraintsbiOperador = new java.awt.GridBagConstraints();

                constraintsbiOperador.gridx = 1;
                constraintsbiOperador.gridy = 1;
                constraintsbiOperador.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiOperador.weightx = 1.0D;
                constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
                getinformacoes().add(getbiOperador(), constraintsbiOperador);

                java.awt.GridBagConstraints constraintslbAutorizador = new java.awt.GridBagConstraints();

                constraintslbAutorizador.gridx = 0;
                constraintslbAutorizador.gridy = 2;
                constraintslbAutorizador.anchor = java.awt.GridBagConstraints.WEST;
                constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
                getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);

                java.awt.GridBagConstraints constraintsbiAutorizador = new java.awt.GridBagConstraints();

                constraintsbiAutorizador.gridx = 1;
                constraintsbiAutorizador.gridy = 2;
                constraintsbiAutorizador.anchor = java.awt.GridBagConstraints.WEST;
                constraintsbiAutorizador.weightx = 1.0D;
                constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
                getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();

                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 3;
                constraintsJPanel1.gridwidth = 2;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0D;
                constraintsJPanel1.weighty = 1.0D;
                constraintsJPanel1.insets = new Insets(12, 4, 4, 4);
                getinformacoes().add(getJPanel1(), constraintsJPanel1);
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjinformacoes;
    }

    /**
     * Return the JPanel1 property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1()
    {
        if ( ivjJPanel1 == null )
        {
            try
            {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                // Null layout with no children; the panel only occupies the leftover area of the
                // general-info tab.
                ivjJPanel1.setLayout(null);
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the lbAutorizador property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbAutorizador()
    {
        if ( ivjlbAutorizador == null )
        {
            try
            {
                ivjlbAutorizador = new CSILabel();
                ivjlbAutorizador.setName("lbAutorizador");
                // Placeholder text. inicializaInternacionalizacao replaces it with the
                // TRANS_VENDA_LB_AUTORIZADOR message.
                ivjlbAutorizador.setText("lbAutorizador");
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbAutorizador;
    }

    /**
     * Return the lbData property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbData()
    {
        if ( ivjlbData == null )
        {
            try
            {
                ivjlbData = new CSILabel();
                ivjlbData.setName("lbData");
                ivjlbData.setsitCadastro(0);
                // Placeholder, replaced with the TRANS_VENDA_LB_DATA message; it keeps this text
                // if the key is missing.
                ivjlbData.setText("lbData");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbData;
    }

    /**
     * Return the lbHora property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbHora()
    {
        if ( ivjlbHora == null )
        {
            try
            {
                ivjlbHora = new CSILabel();
                ivjlbHora.setName("lbHora");
                ivjlbHora.setText("lbHora");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbHora;
    }

    /**
     * Return the lbLoja property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbLoja()
    {
        if ( ivjlbLoja == null )
        {
            try
            {
                ivjlbLoja = new CSILabel();
                ivjlbLoja.setName("lbLoja");
                ivjlbLoja.setsitCadastro(0);
                // Placeholder, replaced with the TRANS_VENDA_LB_LOJA message during
                // internationalisation.
                ivjlbLoja.setText("lbLoja");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbLoja;
    }

    /**
     * Return the lbNSU property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNSU()
    {
        if ( ivjlbNSU == null )
        {
            try
            {
                ivjlbNSU = new CSILabel();
                ivjlbNSU.setName("lbNSU");
                ivjlbNSU.setsitCadastro(0);
                ivjlbNSU.setText("lbNSU");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbNSU;
    }

    /**
     * Return the lbNumeroCupom property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbNumeroCupom()
    {
        if ( ivjlbNumeroCupom == null )
        {
            try
            {
                ivjlbNumeroCupom = new CSILabel();
                ivjlbNumeroCupom.setName("lbNumeroCupom");
                // Placeholder, replaced with the TRANS_VENDA_LB_NUM_CUPOM message during
                // internationalisation.
                ivjlbNumeroCupom.setText("Numero_do_Cupom:");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbNumeroCupom;
    }

    /**
     * Return the lbOperador property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbOperador()
    {
        if ( ivjlbOperador == null )
        {
            try
            {
                ivjlbOperador = new CSILabel();
                ivjlbOperador.setName("lbOperador");
                ivjlbOperador.setText("lbOperador");
            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbOperador;
    }

    /**
     * Return the lbPDV property value.
     *
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getlbPDV()
    {
        if ( ivjlbPDV == null )
        {
            try
            {
                ivjlbPDV = new CSILabel();
                ivjlbPDV.setName("lbPDV");
                ivjlbPDV.setsitCadastro(0);
                // Placeholder, replaced with the TRANS_VENDA_LB_PDV message during
                // internationalisation.
                ivjlbPDV.setText("lbPDV");

            }
            catch ( Throwable ivjExc )
            {
                handleException(ivjExc);
            }
        }
        return ivjlbPDV;
    }

    /**
     * Retorna a mensagem de erro a ser apresentada caso a chave do objeto não
     * exista.
     */
    public String getMsgChaveInexistente()
    {
        String res;
        try
        {
            // If the message key is missing, the method returns null instead of throwing, so
            // callers can receive null.
            res = getConstantes().busca("TRANS_PAGAMENTO_INEXISTENTE");
        }
        catch ( ExcecaoObjetoInexistente inexistente )
        {
            res = null;
        }
        return res;

    }

    /**
     * Retorna a mensagem de erro a ser apresentada caso a chave do objeto já
     * exista
     */
    public String getMsgChaveJaExistente()
    {
        String res;
        try
        {
            // Same lookup for the duplicate-key message; null if the key is missing.
            res = getConstantes().busca("TRANS_PAGAMENTO_JA_EXISTENTE");
        }
        catch ( ExcecaoObjetoInexistente inexistente )
        {
            res = null;
        }
        return res;

    }

	/**
	 * nsusCheques and vetorCheques are parallel: the NSU string at index i belongs to the cheque
	 * DadoRecebimento at the same index. carregaDadosTela fills them, ajustaValoresAposInclusao
	 * appends or replaces, and ajustaValoresAposExclusao removes both entries together. montaDado
	 * and the details button find receipts by NSU.
	 */
	private Vector nsusCheques = new Vector();

	/**
	 * The same pairing for card and TEF receipts (form types 4 and 5): the NSU in nsusTEFS at
	 * index i belongs to the receipt in vetorTEFS at the same index.
	 */
	private Vector nsusTEFS = new Vector();

	/**
	 * Result of the last cheque details dialog. It is set to null when a card or TEF dialog runs,
	 * and ajustaValoresAposInclusao checks it first to choose which pair of vectors to update.
	 */
	private DadoRecebimento retornoCheque = null;

	/**
	 * Result of the last card or TEF details dialog. It is set to null when a cheque dialog runs.
	 */
	private DadoRecebimento retornoTEF = null;

	private Vector vetorCheques = new Vector();

	private Vector vetorTEFS = new Vector();

	//? array com os ids das formas de pagamento
	//? cada posicao contem o id em relacao a forma selecionada
	private String idsFormas[] = null;

	/**
	* Carrega dados da tela com os dados do servidor.
	*/
	public void carregaDadosTela()
		throws
			ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {
		// Copies one server transaction into the screen: status, last alteration, troco, coupon,
		// hour, operator, authorizer, the first payment-info entry and the item rows. The cheque
		// and TEF vectors are rebuilt along the way, and the version number is kept for montaDado.
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->inicio");
		// The four vectors start empty, so receipts from a transaction loaded earlier cannot match
		// NSUs of this one.
		vetorCheques = new Vector();
		nsusCheques = new Vector();
		vetorTEFS = new Vector();
		nsusTEFS = new Vector();
		try {
			Data data = getdtData().getDataEditada();
			String numPDV = getbiComponente().getCodigo();
			int nsu = getnmNSU().getNumeric();
			DadosTransacaoPagamento dadosTrans = null;
			// Fetch by date, component code, NSU and store. Server exceptions propagate from this
			// method, so a failed fetch changes nothing on screen apart from the cleared vectors.
			// An untyped date jumps to the final catch, which only prints the trace.
			dadosTrans =
				getClienteCadastroTransPag()
					.buscaDadosTransacaoPagamento(
					data,
					numPDV,
					nsu,
					getbiLoja().getCodigo(),
					getParamClient().getIdSessao());
			//Aqui vai tratar dados da transacao de pagamento
			//Tratando status correto
			if (((DadosTransacao) dadosTrans)
				.getStatus()
				.getValor()
				.equals("excluida")) {
				// An excluida transaction cannot be altered or deleted: both buttons are switched
				// off, and the status label shows the TRANS_PAGAMENTO_LB_EXCLUIDA text.
				getctButtons().sethabilitaFuncaoAltera(false);
				getctButtons().sethabilitaFuncaoExclui(false);
				getlbStatus().setVisible(true);
				getvalorStatus().setVisible(true);
				try {
					getvalorStatus().setText(
						getConstantes().busca("TRANS_PAGAMENTO_LB_EXCLUIDA"));
				} catch (ExcecaoObjetoInexistente ex) {
				}
			} else if (
				((DadosTransacao) dadosTrans).getStatus().getValor().equals(
					"cancelada")) {
				// A cancelada transaction gets the same treatment, with the
				// TRANS_PAGAMENTO_LB_CANCELADA text.
				getctButtons().sethabilitaFuncaoAltera(false);
				getctButtons().sethabilitaFuncaoExclui(false);
				getlbStatus().setVisible(true);
				getvalorStatus().setVisible(true);
				try {
					getvalorStatus().setText(
						getConstantes().busca("TRANS_PAGAMENTO_LB_CANCELADA"));
				} catch (ExcecaoObjetoInexistente ex) {
				}
			} else {
				// Any other status hides the status labels and restores alteration and deletion
				// from the permission flags.
				getlbStatus().setVisible(false);
				getvalorStatus().setVisible(false);
				getctButtons().sethabilitaFuncaoAltera(acessoAltera);
				getctButtons().sethabilitaFuncaoExclui(acessoExclui);
			}
			//Tratando dataUltimaAlteracao
			Data dataAlteracao =
				((DadosGerais) dadosTrans).getDataUltimaAlteracao().getValor();
			CSIDebug.println(
				new StringBuffer("Data de Ultima alteracao:").append(
					dataAlteracao).toString());
			CSIDebug.println(
				new StringBuffer("Data da transacao:").append(data).toString());
			((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
			// The date field becomes editable only long enough for setValor to fill it. The time
			// field is then made read-only and disabled.
			getdtUltimaAlteracao().setValor(dataAlteracao);
			((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
			gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
			((JTextComponent) gettmUltimaAlteracao()).setEditable(false);
			((JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
			// If the transaction's date-time equals the last alteration, the altered label stays
			// hidden. Otherwise the label is shown, and it turns red together with the
			// last-alteration caption and the hyphen.
			if (((DadosTransacao) dadosTrans)
				.getData()
				.getValor()
				.equals(dataAlteracao)) {
				getlbTransacaoAlterada().setVisible(false);
			} else {
				getlbTransacaoAlterada().setVisible(true);
				getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
				getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
				getlbHifen2().setForeground(new Color(255, 0, 0));
			}
			//Tratando troco
			CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
			if (dadosTrans.getTroco() != null
				&& dadosTrans.getTroco().getValor() != null) {
				valorTroco = dadosTrans.getTroco().getValor().getValor();
				getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
			}
			//Tratando numero do cupom
			if (dadosTrans.getNumeroCupom() != null) {
				try {
					// A coupon number that the field rejects is printed, and loading goes on
					// without it.
					getnmNumeroCupom().setValor(
						dadosTrans.getNumeroCupom().getValor());
					CSIDebug.println(
						new StringBuffer("carregaDadosTela -> numero cupom:").append(
							getnmNumeroCupom().getNumeric()).toString());
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
				}
			}
			// The hour field is filled only when the transaction date, its value and its hour are
			// all present.
			if (((DadosTransacao) dadosTrans).getData() != null
				&& ((DadosTransacao) dadosTrans).getData().getValor() != null
				&& ((DadosTransacao) dadosTrans)
					.getData()
					.getValor()
					.getHora()
					!= null) {
				gettmHora().setValor(
					((DadosTransacao) dadosTrans)
						.getData()
						.getValor()
						.getHora());
			}
			//Operador
			if (((DadosTransacaoComOperador) dadosTrans).getChaveOperador()
				!= null) {
				// The operator code goes into the browser, and the operator's name is looked up on
				// the server. Any lookup failure leaves the description unset by this method.
				String codOp =
					((DadosTransacaoComOperador) dadosTrans)
						.getChaveOperador()
						.getValor()
						.toString();
				getbiOperador().setCodigo(codOp);
				try {
					String nomeOp =
						getClienteDescricoes().buscaNomeUsuario(
							codOp,
							getParamClient().getIdSessao());
					getbiOperador().setDescricao(nomeOp);
				} catch (ExcecaoEventoNaoAutorizado ex) {
				} catch (ExcecaoObjetoInexistente ex) {
				} catch (ExcecaoComunicacaoComServidor ex) {
				} catch (ExcecaoErroCAD ex) {
				}
			}
			//Autorizador
			if (((DadosTransacaoComAutorizacao) dadosTrans)
				.getUsuarioAutorizacao()
				!= null) {
				// The authorizer follows the same pattern as the operator: code first, then a name
				// lookup whose failures are ignored.
				String codAuto =
					((DadosTransacaoComAutorizacao) dadosTrans)
						.getUsuarioAutorizacao()
						.getValor()
						.toString();
				getbiAutorizador().setCodigo(codAuto);
				try {
					String nomeAuto =
						getClienteDescricoes().buscaNomeUsuario(
							codAuto,
							getParamClient().getIdSessao());
					getbiAutorizador().setDescricao(nomeAuto);
				} catch (ExcecaoEventoNaoAutorizado ex1) {
				} catch (ExcecaoObjetoInexistente ex1) {
				} catch (ExcecaoComunicacaoComServidor ex1) {
				} catch (ExcecaoErroCAD ex1) {
				}
			}
			//Inicio informacoes do pagamento
			if (dadosTrans.getInfoPagamentos() != null
				&& dadosTrans.getInfoPagamentos().getValor() != null
				&& dadosTrans.getInfoPagamentos().getValor().size() > 0) {
				// Only the first payment-info entry is shown. A transaction with no entry leaves
				// those fields as they were.
				DadoOpcaoVetorInformacoesPagamento dovInfoPag =
					(DadoOpcaoVetorInformacoesPagamento) dadosTrans
						.getInfoPagamentos()
						.getValor()
						.elementAt(
						0);
				if (dovInfoPag != null && dovInfoPag.getValor() != null) {
					// The entry is kept and marked exclusao, so that montaDado can send it back
					// for removal together with the new inclusao entry.
					infoPagInicial = dovInfoPag;
					((DadoOpcaoVetorGeral) infoPagInicial).setTipoOperacao(
						"exclusao");
					DadoInformacoesPagamento dadoInfoPag =
						dovInfoPag.getValor();
					//Tipo pagamento
					int tipoPag = -1;
					if (dadoInfoPag.getTipoPagamento() != null)
						tipoPag = dadoInfoPag.getTipoPagamento().getValor();
					String codigoTipoPag = "";
					// Server type numbers map to combo codes: 1 negotiated, 2 normal, 3 refund, 4
					// televenda. montaDado uses the reverse mapping, so the two must change
					// together. An unknown number leaves the code empty, and localizaCodigo's
					// failure is ignored, which leaves the combo as it was.
					switch (tipoPag) {
						case 1 :
							codigoTipoPag = "PAGAMENTO_CONTA_NEGOCIADA";
							break;
						case 2 :
							codigoTipoPag = "PAGAMENTO_CONTA_NORMAL";
							break;
						case 3 :
							codigoTipoPag = "PAGAMENTO_REEMBOLSO";
							break;
						case 4 :
							codigoTipoPag = "PAGAMENTO_TELEVENDA";
							break;
						default :
							break;
					}
					try {
						getcmbTipoPagamento().localizaCodigo(
							codigoTipoPag,
							true);
					} catch (ExcecaoCodigoNaoEncontrado exc) {
					} catch (ExcecaoComboNaoInicializadoComCodigos exc) {
					}
					//Valor pagamento
					if (dadoInfoPag.getValorPagamento() != null
						&& dadoInfoPag.getValorPagamento().getValor() != null)
						getmnValorPagamento().setValor(
							dadoInfoPag.getValorPagamento().getValor());
					// The payment value is also formatted by numeroToString and copied into the
					// totals bean, the same path focusLost takes when the user types a value.
					if (dadoInfoPag.getValorPagamento() != null) {
						try {
							getbeanTotalPagoSaldo().copiaValor(
								numeroToString(
									dadoInfoPag.getValorPagamento().getValor()));
						} catch (ExcecaoDadoInvalido e) {
							e.printStackTrace();
						}
					}
					//Numero documento
					if (dadoInfoPag.getNumeroDoc() != null
						&& dadoInfoPag.getNumeroDoc().getValor() != null)
						gettxtDocumento().setValor(
							dadoInfoPag.getNumeroDoc().getValor());
					//Data vencimento
					if (dadoInfoPag.getDataVencimento() != null
						&& dadoInfoPag.getDataVencimento().getValor() != null)
						getdtDataVencimento().setValor(
							dadoInfoPag.getDataVencimento().getValor());
					//Empresa
					if (dadoInfoPag.getEmpresaCreditada() != null
						&& dadoInfoPag.getEmpresaCreditada().getValor() != null)
						gettxtEmpresa().setValor(
							dadoInfoPag.getEmpresaCreditada().getValor());
					//Numero cliente
					if (dadoInfoPag.getNumeroCliente() != null
						&& dadoInfoPag.getNumeroCliente().getValor() != null)
						gettxtCliente().setValor(
							dadoInfoPag.getNumeroCliente().getValor());
				}
			}
			CSIDebug.println(
				"TelaTransPagamento::carregaDadosTela -> autorizador OK");
			// Each DadoItemPagamento event becomes a table row of four cells: gross value, form
			// description, NSU and plan. Events of other kinds and empty options add nothing.
			if (dadosTrans.getItensPagamento() != null) {
				Vector vetorItensPagamento =
					dadosTrans.getItensPagamento().getValor();
				Vector vetorPag = new Vector();
				Vector vetorPagCompleto = new Vector();
				Vector outroVetorPag = new Vector();
				DadoOpcaoVetorEventoTransacao opcaoEv = null;
				DadoEventoTransacao evento = null;
				DadoItemPagamento itemPag = null;
				Vector vetorPagLinha = null;
				Vector vetorPagCompletoLinha = null;
				DadoRecebimento rec = null;
				DadoOpcaoVetorGenerico dovgPag = null;
				DadoString dadoNSUEv = null;
				CSIDebug.println(
					new StringBuffer(
						"TelaTransPagamento::carregaDadosTela -> qtde de eventos:").append(
						vetorItensPagamento.size()).toString());
				for (int i = 0; i < vetorItensPagamento.size(); i++) {
					vetorPagCompletoLinha = new Vector();
					vetorPagLinha = new Vector();
					dovgPag = new DadoOpcaoVetorGenerico();
					opcaoEv =
						(DadoOpcaoVetorEventoTransacao) vetorItensPagamento
							.elementAt(
							i);
					if (opcaoEv != null && opcaoEv.getValor() != null) {
						evento = opcaoEv.getValor();
						dadoNSUEv = evento.getNsu();
						if (evento instanceof DadoItemPagamento) {
							itemPag = (DadoItemPagamento) evento;
							rec = itemPag.getRecebimento();
							// An item without a receipt still adds an empty row to all three table
							// structures.
							if (rec != null) {
								vetorPagCompletoLinha.add(rec.getValorBruto());
								//Setando forma recebimento
								//Pega codigo forma
								String codTemp =
									rec
										.getFormaRecebimentoAssociada()
										.getValor()
										.toString();
								String descTemp = "";
								//Procura codigo do tipo na tabela dos codigos
								for (int d = 0; d < codigosFormas.length; d++) {
									if (codigosFormas[d].equals(codTemp)) {
										descTemp = descricoesFormas[d];
										break;
									}
								}
								DadoString forma = new DadoString();
								forma.setValor(descTemp);
								CSIDebug.println(
									new StringBuffer(
										"TelaTransPagamento::carregaDadosTela -> forma:").append(
										forma.getValor()).toString());
								vetorPagCompletoLinha.add(forma);
								vetorPagCompletoLinha.add(dadoNSUEv);
								vetorPagCompletoLinha.add(
									rec.getPlanoUtilizado());
								// criaLinha turns the four cells into the display row for the
								// relationship table.
								CSIDebug.println(
									"TelaTransPagamento::carregaDadosTela -> vai criar linha de pags...");
								//Linha relacionamento nnn
								vetorPagLinha =
									getrelNNItensPagamentos().criaLinha(
										vetorPagCompletoLinha);
								CSIDebug.println(
									"TelaTransPagamento::carregaDadosTela -> vai criar linha de pags...OK");
								//Adiciona cheques ou TEFs nos vetores
								int tipoForma = rec.getTipoForma().getValor();
								CSIDebug.println(
									new StringBuffer(
										"===========>>>>>>>TelaTransPagamento::carregaDadosTela -> vai criar linha de pags - tipo da forma:").append(
										tipoForma).toString());
								if (tipoForma == 2) //Cheque
									{
									vetorCheques.add(rec);
									nsusCheques.add(evento.getNsu().getValor());
								} else if (
									tipoForma == 4 || tipoForma == 5) { //Cartao ou TEF
									CSIDebug.println(
										"===========>>>>>>>TelaTransPagamento::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
									vetorTEFS.add(rec);
									nsusTEFS.add(evento.getNsu().getValor());
								}
							}
							// Each row is kept three ways: full cells, display cells, and a
							// DadoOpcaoVetorGenerico marked alteracao whose cells montaDado later
							// reads by position.
							vetorPagCompleto.add(vetorPagCompletoLinha);
							vetorPag.add(vetorPagLinha);
							dovgPag.setDadosLinha(vetorPagCompletoLinha);
							((DadoOpcaoVetorGeral) dovgPag).setTipoOperacao(
								"alteracao");
							outroVetorPag.add(dovgPag);
						}
					}
				}
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> vai setar linhas completas 2");
				// The three lists go to the table in this order: complete lines, display data,
				// then line objects.
				getrelNNItensPagamentos().setLinhasCompletasTabela(
					vetorPagCompleto);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> vai setar dados tabelas 2");
				getrelNNItensPagamentos().setDadosTabela(vetorPag);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> setou linhas 1 OK");
				getrelNNItensPagamentos().setLinhasTabela(outroVetorPag);
				CSIDebug.println(
					"TelaTransPagamento::carregaDadosTela -> setou linhas 2 OK");
			} //Fim dos itens pagamento
			//Vai manter o numero de versao da transacao atual
			setNumeroVersao(((DadosGerais) dadosTrans).getNumeroVersao());
			// The troco is set again after the table is filled, so the bean ends up showing
			// valorTroco, which is zero when the transaction has none.
			getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
		} //Fim try globais
		catch (ExcecaoDataNaoDigitada exd) {
			exd.printStackTrace();
		}
		CSIDebug.println(
			new StringBuffer("carregaDadosTela -> numero cupom:").append(
				getnmNumeroCupom().getNumeric()).toString());
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->FIM");
	} //Fim metodo carregaDados

	/**
	 * Bridges from the event handler to the screen methods. Any Throwable goes to handleException,
	 * which discards it, so an error in a screen handler does not reach the event thread.
	 */
	private void connEtoC1(java.util.EventObject arg1) {
		try {
			this
				.infoPagamentos_BtDetalhesFormaAction_actionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.util.EventObject arg1) {
		try {
			this.
				infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(
				arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The window-opened bridge only moves focus to the store browser.
	 */
	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			this.framePrincipal_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The payment-type bridge passes the ItemEvent, whose source cmbTipoPagamento_ItemStateChanged
	 * casts to CSICombo.
	 */
	private void connEtoC4(java.awt.event.ItemEvent arg1) {
		try {
			this.cmbTipoPagamento_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.util.EventObject arg1) {
		try {
			this.biLoja_CsilbDescPropertyChange_propertyChange(
				arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the component lookup browser on the BUSCA_CONF_COMPONENTES_POR_LOJA query, titled
	 * from TITULO_BROWSER_COMPONENTE. Any error prints the trace and returns null.
	 */
	private CSIBrowserConsulta criaBrowserComponente() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca("LA_DESC_COMPONENTE")};
			String[] listaCod = { "BUSCA_CONF_COMPONENTES_POR_LOJA" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Builds the store lookup browser on the BUSCA_LOJA_POR_NOME query; any error prints the trace
	 * and returns null.
	 */
	private CSIBrowserConsulta criaBrowserLoja() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_LOJA")};
			String[] listaCod = { "BUSCA_LOJA_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_LOJA"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Builds a user lookup browser on BUSCA_USUARIOS_POR_NOME. It is called twice, so the
	 * authorizer and the operator each get their own browser.
	 */
	private CSIBrowserConsulta criaBrowserUsuario() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca("LA_DESC_USUARIO")};
			String[] listaCod = { "BUSCA_USUARIOS_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca("TITULO_BROWSER_USUARIO"));
		} catch (java.lang.Throwable exception) {
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	private CSINumeric getnmNSU() {
		if (ivjnmNSU == null) {
			try {
				ivjnmNSU = new CSINumeric();
				ivjnmNSU.setName("nmNSU");
				ivjnmNSU.setsitCadastro(0);
				// The NSU field has size 6; validaChaveParaInclusao fills it with a server
				// identifier when it is left empty.
				ivjnmNSU.setTamanho(6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNSU;
	}

	private CSINumeric getnmNumeroCupom() {
		if (ivjnmNumeroCupom == null) {
			try {
				ivjnmNumeroCupom = new CSINumeric();
				ivjnmNumeroCupom.setName("nmNumeroCupom");
				ivjnmNumeroCupom.setTamanho(10);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNumeroCupom;
	}

	/**
	 * The version number is kept by the superclass through getNumVersaoObj and setNumVersaoObj.
	 */
	public int getNumeroVersao() {
		return getNumVersaoObj();
	}

	/**
	 * Items tab: the item-entry bean on top, the relationship table filling the middle, and the
	 * totals bean below.
	 */
	private JPanel getpagamentos() {
		if (ivjpagamentos == null) {
			try {
				ivjpagamentos = new JPanel();
				ivjpagamentos.setName("pagamentos");

				ivjpagamentos.setLayout(new GridBagLayout());

				GridBagConstraints constraintsitemPagamentos = new GridBagConstraints();
				constraintsitemPagamentos.gridx=0;constraintsitemPagamentos.gridy=0;constraintsitemPagamentos.gridwidth=2;
				constraintsitemPagamentos.fill=GridBagConstraints.HORIZONTAL;
				constraintsitemPagamentos.anchor=GridBagConstraints.WEST;
				constraintsitemPagamentos.insets = new java.awt.Insets(10,10,0,12);
				getpagamentos().add(getitemPagamentos(), constraintsitemPagamentos);
				
				GridBagConstraints constraintsrelNNItensPagamentos = new GridBagConstraints();
				constraintsrelNNItensPagamentos.gridx=0;constraintsrelNNItensPagamentos.gridy=1;constraintsrelNNItensPagamentos.gridwidth=2;
				constraintsrelNNItensPagamentos.fill=GridBagConstraints.BOTH;
				constraintsrelNNItensPagamentos.anchor=GridBagConstraints.WEST;
				constraintsrelNNItensPagamentos.weightx=1;constraintsrelNNItensPagamentos.weighty=1;
				constraintsrelNNItensPagamentos.insets = new java.awt.Insets(12,12,0,12);
				getpagamentos().add(getrelNNItensPagamentos(), constraintsrelNNItensPagamentos);
				
				GridBagConstraints constraintsbeanTotalPagoSaldo = new GridBagConstraints();
				constraintsbeanTotalPagoSaldo.gridx=0;constraintsbeanTotalPagoSaldo.gridy=2;
				constraintsbeanTotalPagoSaldo.anchor=GridBagConstraints.WEST;constraintsbeanTotalPagoSaldo.weightx=1;
				constraintsbeanTotalPagoSaldo.insets = new java.awt.Insets(12,12,12,12);
				getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpagamentos;
	}

	private JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new JTabbedPane();
				ivjpastas.setName("pastas");
				ivjpastas.setPreferredSize(new Dimension(760, 480));
				ivjpastas.setMinimumSize(new Dimension(760, 480));
				ivjpastas.setMaximumSize(new Dimension(760, 480));
                // Tab indices matter: 0 is payment info, 1 items and 2 general info.
                // inicializaInternacionalizacao titles the tabs by these indices, and
                // validaDadosTela selects them by the same numbers.
                ivjpastas.insertTab("Informações do Pagamento", null, getinfoPagamento(), null, 0);
				ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
			    ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpastas;
	}

	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}

	public int getTipoCadastro() {
		// Fixed cadastro type number returned for every instance.
		return 146;
	}

	private CSITime gettmHora() {
		if (ivjtmHora == null) {
			try {
				ivjtmHora = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtmHora.setName("tmHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmHora;
	}

	/**
	 * Pushes the four flags onto the buttons. Inclusion also controls the Novo access button, and
	 * search controls the access button. The method returns true in every case.
	 */
	private boolean habilitaOperacoes(boolean acessoInc,boolean acessoAlt,boolean acessoExc,boolean acessoBus){
		 
		 getctButtons().sethabilitaFuncaoInclui(acessoInc);
		 getctButtons().sethabilitaFuncaoAltera(acessoAlt);
		 getctButtons().sethabilitaFuncaoExclui(acessoExc);
		 getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		 getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
		
 		return true;
 	}

	/**
	 * Empty body: every Throwable sent here from lazy getters, initialize and the connEtoC bridges
	 * is discarded without a trace.
	 */
	private void handleException(Throwable exception) {

	}

	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {
		// Opens the detail dialog for the form chosen in the item bean: cheque for type 2, TEF for
		// 5, card for 4; other types do nothing. With a table row selected, the receipt stored
		// under that row's NSU is reopened; otherwise a new receipt is started. The result goes to
		// retornoCheque or retornoTEF, and setClicouDetalhes reports whether the dialog returned
		// one.
		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
		
		try  {
			// Combo errors and an untyped date end the handler through the catches at the bottom,
			// before any dialog opens.
			String codForma = getitemPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
			int indiceForma = getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
			// The selected index addresses both tiposFormas and idsFormas, so the combo and these
			// arrays must share one order.
			int tipoForma = tiposFormas[indiceForma];
			String codPlano = getitemPagamentos().getcmbPlano().getCodigoSelecionado();
			String idForma = idsFormas[indiceForma];		
			String loja = getbiLoja().getCodigo();
			String pdv = getbiComponente().getCodigo();
			Data dtTrans = getdtData().getDataEditada();

			// cheque
			if (tipo_recebimento == 2) {
				// A new modal cheque dialog is built on each press and set up with formats,
				// messages and the current date by inicializaTelaInfoCheque.
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");
				telaInfoCheque = new TelaInformacoesCheque(getFrame(),true);
				inicializaTelaInfoCheque();
				String item = (String)getitemPagamentos().getcmbFormaRecebimento().getSelectedItem();
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:"+item);
				// Only form code "7" counts as a cheque in instalments. Its maximum number of
				// instalments comes from the plan on the server, and a failed lookup leaves the
				// dialog's default in place.
				boolean parcelavel = codForma.equals("7");
				if(parcelavel) {
					try{
						int numParcelas = 
							getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano),getParamClient().getIdSessao());
						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);
						CSIDebug.println
							("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:"+numParcelas);
						CSIDebug.println
							("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:"+telaInfoCheque.getinfoRecCheque().getNumMaxParcelas());
					}
					catch(ExcecaoComunicacaoComServidor ecc){}
					catch(ExcecaoEventoNaoAutorizado eea){}
					catch(ExcecaoObjetoInexistente eoi){}
					catch(ExcecaoErroCAD ecad){}
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - parcelavel:"+parcelavel);

					// With a selected row, its NSU text is searched in nsusCheques and the
					// matching receipt is reopened with the typed value. If no NSU matches, no
					// dialog opens, and retornoCheque keeps whatever it held before.
					if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");
							String nsu = getitemPagamentos().gettxtNSU().getText();
							CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:"+nsu);
							int indiceNSU = -1;
							CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:"+nsusCheques.size());
							for(int i=0;i<nsusCheques.size();i++) {
								Object obj = (Object)nsusCheques.elementAt(i);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - obj:"+obj.getClass().getName());
								String temp = (String)obj;
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - temp:"+temp);
								if(nsu.equals(temp)) {
									indiceNSU = i; break;
								}
							}

							if(indiceNSU >= 0) {
								DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..."+dadoRecCheques);
								retornoCheque = telaInfoCheque.play(dadoRecCheques,getitemPagamentos().getmnValorForma().getValor(),parcelavel);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:"+vetorCheques);
							}
					}
					else {
						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:"+codPlano);
						// With no selected row, a new cheque entry starts from the typed value,
						// form code, form type, form id and plan code. codForma and codPlano must
						// be numeric strings for Integer.valueOf.
						retornoCheque = telaInfoCheque.play(getitemPagamentos().getmnValorForma().getValor(),parcelavel,Integer.valueOf(codForma).intValue(),
							tipoForma,idForma,Integer.valueOf(codPlano).intValue());

						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:"+retornoCheque);
					}
					// Clearing the TEF result makes ajustaValoresAposInclusao update the cheque
					// pair.
					retornoTEF = null;
					getitemPagamentos().setClicouDetalhes(((retornoCheque != null)) ? true : false);
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"+retornoCheque);
			}
			// TEF
			else if(tipo_recebimento == 5) {
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");
				// The TEF dialog gets the plan's maximum number of instalments from the server,
				// and 0 is raised to 1. The boolean passed to play is true here and false in the
				// card branch.
				telaInfoTEF = new TelaInformacoesTEF(getFrame(),true);
				inicializaTelaInfoTEF(false);
				try {
					int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(
					Integer.valueOf(codPlano),getParamClient().getIdSessao());
					if(numParcelas == 0) numParcelas = 1;
					telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - numParcelas:"+numParcelas);					
				}
				catch(ExcecaoComunicacaoComServidor ecc){}
				catch(ExcecaoEventoNaoAutorizado eea){}
				catch(ExcecaoObjetoInexistente eoi){}
				catch(ExcecaoErroCAD ecad){}

				// For an existing TEF row, the receipt is found through nsusTEFS by the row's NSU
				// and reopened with store, date and PDV; with no match, no dialog opens.
				if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - linha sel");
					String nsu = getitemPagamentos().gettxtNSU().getText();
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - nsu:"+nsu);
					int indiceNSU = -1;
					for(int i=0;i<nsusTEFS.size();i++) {
						if(nsu.equals((String)nsusTEFS.elementAt(i))) {
							indiceNSU = i; break;
						}
					}
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - indice nsu:"+indiceNSU);
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - dadoRecTefs:"+dadoRecTEFS);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS,getitemPagamentos().getmnValorForma().getValor(),true,loja,dtTrans,pdv);
					}
				}
				else {
					retornoTEF = telaInfoTEF.play(getitemPagamentos().getmnValorForma().getValor(),true,Integer.valueOf(codForma).intValue(),
					tipoForma,idForma,Integer.valueOf(codPlano).intValue(),loja,dtTrans,pdv);
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
				// Nulling retornoCheque makes ajustaValoresAposInclusao update the TEF pair
				// instead of the cheque pair.
				retornoCheque = null;
				getitemPagamentos().setClicouDetalhes(((retornoTEF != null)) ? true : false);
			}
            // CARTAO DE CREDITO SENDO TRATADO AQUI
			else if(tipo_recebimento == 4) {
				// The card branch shares the TEF dialog, but it fixes the maximum number of
				// instalments at 1 and passes false to inicializaTelaInfoTEF and to play.
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");
				telaInfoTEF = new TelaInformacoesTEF(getFrame(),true);
				inicializaTelaInfoTEF(true);
				int numParcelas = 1;
				telaInfoTEF.setNumeroMaximoParcelas(numParcelas);

				if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					String nsu = getitemPagamentos().gettxtNSU().getText();										
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> nsu:"+nsu);
					DadoRecebimento dadoRecTEFS = null;
					int indiceNSU = -1;

					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de nsusTefs:"+nsusTEFS.size());
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de vetorTefs:"+vetorTEFS.size());
					for(int i=0;i<nsusTEFS.size();i++) {
						CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+
							nsusTEFS.elementAt(i));
						CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+
							nsusTEFS.elementAt(i).toString());
						if(nsu.equals(((String)nsusTEFS.elementAt(i))))
						{
							indiceNSU = i; break;
						}
					}
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:"+indiceNSU);
					if(indiceNSU >= 0) {											
						dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						// A selected card row reopens its stored receipt in the same way, with
						// false as the play flag.
						retornoTEF = telaInfoTEF.play(dadoRecTEFS,getitemPagamentos().getmnValorForma().getValor(),false,loja,dtTrans,pdv);
					}
				}
				else {
					retornoTEF = telaInfoTEF.play(getitemPagamentos().getmnValorForma().getValor(),false,Integer.valueOf(codForma).intValue(),
					tipoForma,idForma,Integer.valueOf(codPlano).intValue(),loja,dtTrans,pdv);
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
				retornoCheque = null;
				getitemPagamentos().setClicouDetalhes(((retornoTEF != null)) ? true : false);
			}
			CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:"+retornoCheque);
			CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:"+retornoTEF);
		} catch(ExcecaoDataNaoDigitada edd){
		} catch(ExcecaoNaoHaItemSelecionado enhi){}
		catch(ExcecaoComboNaoInicializadoComCodigos ecnic){
		}
	}

	/**
	 * 
	 * CONTEM OS CODIGOS E DESCRICOES DE TODOS PLANOS
	 * 
	 */
	private String[] codigosPlanos = null;

	/**
	 * Parallel to codigosPlanos: the description at index i belongs to the plan code at the same
	 * index. The codes must parse as int for the plan filter in the form-combo handler.
	 */
	private String[] descricoesPlanos = null;

	// *******************/ Fim dos Objetos da Tela /******************

	/**
	 * 
	 * Metodo relativo ao evento SelectCtrlItemStateChanged do componente 'Forma de Recebimento'
	 * 
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {

		// Only events whose source is a BeanInformacoesPagamentos are handled. The new form type
		// is stored in tipo_recebimento and passed to the bean, and the details button is enabled
		// only for types 4, 5 and 2.
		if (newEvent.getSource() instanceof BeanInformacoesPagamentos) {

			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();

			CSICombo combo = bean.getcmbFormaRecebimento();

			int indiceSelecionado = combo.getSelectedIndex();
			CSIDebug.println(new StringBuffer("Indice Selecionado:").append(indiceSelecionado).toString());

			// Uses the combo index into tiposFormas; an index of -1 with no selection would fall
			// outside the array.
			tipo_recebimento = tiposFormas[indiceSelecionado];
			getitemPagamentos().setTipoRec(tipo_recebimento);

			CSIDebug.println(new StringBuffer("tipoRecebimento:").append(tipo_recebimento).toString());
			CSIDebug.println("CARTAO:4");
			CSIDebug.println("TEF:5");
			CSIDebug.println("CHEQUE:2");

			// Detalhes so para cartao, TEF e cheque
			if (tipo_recebimento == 4 || tipo_recebimento == 5 || tipo_recebimento == 2)
				getitemPagamentos().getbtDetalhesForma().habilita();
			else
				getitemPagamentos().getbtDetalhesForma().desabilita();

			try {
				// Loads the selected form from the server to get its plan codes, then rebuilds the
				// plan combo with only those plans. Each server or combo exception is printed, and
				// the plan combo keeps its old list.
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado());

				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma,
						getParamClient().getIdSessao());

				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento) forma.elementAt(0);

				int[] arrayPlanos = dadosForma.getCodigosPlanos();

				int tamArrayPlanos = arrayPlanos.length;

				String codigoPlano;
				String descPlano;
				int codPlano;
				int k;

				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];

				// Each known plan goes to the position its code has in the form's list, so the
				// combo follows the form's order. Example: form plans {5, 2} and known codes
				// {"2","3","5"} give codes {"5","2"}. A form plan that is missing from the known
				// list leaves a null slot.
				int qtdePlanos = codigosPlanos.length;

				// Mantem apenas os planos da forma selecionada, na ordem da forma
				for (int i = 0; i < qtdePlanos; i++) {
					codigoPlano = codigosPlanos[i];
					descPlano = descricoesPlanos[i];

					codPlano = Integer.parseInt(codigoPlano);

					for (k = 0; k < tamArrayPlanos; k++)
						if (arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
				}
				getitemPagamentos().getcmbPlano().atualizaLista(opcoesPlanos, codPlanos);

			} catch (ExcecaoNaoHaItemSelecionado e) {
				e.printStackTrace();
			} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				e.printStackTrace();
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
			} catch (ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} catch (ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}

			// If a table row is selected, the combo was not set from row data (getComboFormaDados
			// is false), and the chosen description differs from the row's cell 1, then the table
			// selection is cleared.
			try {

				// pega a linha atual
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) getrelNNItensPagamentos()
						.getLinhasTabela().elementAt(getrelNNItensPagamentos().getLinhaAtual());

				Vector linha = dovg.getDadosLinha();

				String forma = ((DadoString) linha.elementAt(1)).getValor();
				String selecionada = (String) combo.getSelectedItem();

				if (getrelNNItensPagamentos().getLinhaSelecionada() && !bean.getComboFormaDados()
						&& (!selecionada.equals(forma)))
					getrelNNItensPagamentos().limpaSelecaoTabela();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * Metodo que inicializa os controles graficos da aplicacao no programa
	 * Cliente.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 * 
	 */
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {
		// Applies the client's number format, separators and currency symbol to the table, the
		// item bean and the totals bean. It then sets up the store, component, authorizer and
		// operator browsers, the cheque and TEF dialogs, and the current date and time, and routes
		// the table's errors to mostraMensagemErro.
		CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");

		getrelNNItensPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
		getrelNNItensPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getrelNNItensPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getitemPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getitemPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getbeanTotalPagoSaldo().setFormatoNumero(getParamClient().getFormatoNumero());
		getbeanTotalPagoSaldo().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanTotalPagoSaldo().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		getbeanTotalPagoSaldo().setSimboloMoeda(getParamClient().getSimboloMoeda());

		CSIBrowserConsulta bLoja = criaBrowserLoja();

		LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiLoja());
		try {
			// ExcecaoDadoInvalido while configuring a browser with its integrator is ignored, and
			// setup goes on with the next widget.
			getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		CSIBrowserConsulta bComp = criaBrowserComponente();

		ComponenteIntegrator intBiComp = new ComponenteIntegrator(getParamClient(), getClienteDescricoes(),
				getMsg(), getbiComponente());
		try {
			// The component browser gets a ComponenteIntegrator;
			// biLoja_CsilbDescPropertyChange_propertyChange later limits it to the chosen store
			// through setLoja.
			getbiComponente().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
		((JTextComponent) gettmHora()).setEditable(false);

		// The first dialogs are created with the main frame. The details button later replaces
		// them with new modal ones built on getFrame().
		telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
		inicializaTelaInfoCheque();
		telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
		inicializaTelaInfoTEF(true);

		CSIBrowserConsulta bUsu2 = criaBrowserUsuario();

		UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiAutorizador());
		try {
			getbiAutorizador().inicializaParametrosOperacao(getFrame(), intBiUsu2, bUsu2, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		CSIBrowserConsulta bUsu3 = criaBrowserUsuario();

		UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),
				getbiOperador());
		try {
			getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu3, bUsu3, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido ex) {
		}

		// The NSU field inside the item bean is locked, so users cannot type NSUs for item rows.
		getitemPagamentos().getlbNSU().desabilita();
		getitemPagamentos().gettxtNSU().desabilita();
		getdtData().setValorDefault(new Data());
		getdtData().setValor(new Data()); // Inicializado automaticamente
		// pela data do sistema.

		gettmHora().setValor(new Hora()); // Inicializado automaticamente pela
		// hora do sistema.

		getitemPagamentos().setInternacionalizacao(getParamClient());
		// The table reports its errors through this screen's mostraMensagemErro.
		getrelNNItensPagamentos().setMsgErro(this);

		CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");

	}

	/**
	 * 
	 * Metodo que inicializa os textos internacionalizados da tela.
	 * 
	 * @throws ExcecaoOperacaoNaoRealizada
	 * 
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada {

		// Fills the payment-type combo, then sets every label, tab title and tooltip from message
		// keys; a missing key keeps the placeholder. It also loads the form combo, sets the item
		// table's column formats, and links the item bean, the table and the totals bean before
		// the table is initialised.
		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");

		// Loads the four type codes that every type-based branch in this class compares against.
		inicializaComboTiposPagamento();

		// Titulo da Janela

		try {
			getFrame().setTitle(getConstantes().busca("TRANS_PAGAMENTO_TIT_JANELA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Loja

		try {
			getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Data

		try {
			getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// LABEL DATA DA ÚLTIMA ALTERAÇÃO

		try {
			getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Transação Alterada na Retaguarda

		try {
			getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Status (no PDV...)

		try {
			getlbStatus().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_STATUS"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label do Componente (no PDV...)

		try {
			getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Tool tips dos botoes Novo e Busca

		try {
			getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Titulos das pastas (Tabs)

		try {
			// Titles are set by index, following the tab order built in getpastas.
			getpastas().setTitleAt(0, getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getpastas().setTitleAt(1, getConstantes().busca("TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getpastas().setTitleAt(2, getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_GERAL"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Informacoes do pagamento"

		// Label Numero do Cupom

		try {
			getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Tipo de Pagamento

		try {
			getlbTipoPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Valor do Pagamento

		try {
			getlbValorPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Documento

		try {
			getlbDocumento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_DOCUMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Data de Vencimento

		try {
			getlbDataVencimento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VENCIMENTO"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Cliente

		try {
			getlbCliente().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_CLIENTE"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Label Empresa

		try {
			getlbEmpresa().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_EMPRESA"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Itens do pagamento"
		try {

			// Fills the form combo from the parallel arrays. The handlers index tiposFormas and
			// idsFormas by its selected index.
			getitemPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas, codigosFormas);
		} catch (ExcecaoListasInconsistentes e1) {
			e1.printStackTrace();
		}
		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> 39");
		try {
			getitemPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		try {
			getitemPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));
		} catch (ExcecaoObjetoInexistente e) {
		}

		// Pasta "Informacoes gerais"

		// tabela de itens

		String tit1 = "";
		String tit2 = "";

		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
		{
			try {
				tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
			} catch (ExcecaoObjetoInexistente ex) {
			}

			Vector titulos = new Vector();

			titulos.add(tit1);
			titulos.add(tit2);

			getitemPagamentos().setTitulosColunas(titulos);

			// Two columns, total value and receiving form, with widths 25 and 75; any rejected
			// setting is ignored.
			ParametrosFormatacao p1 = new ParametrosFormatacao();
			ParametrosFormatacao p2 = new ParametrosFormatacao();

			try {
				p1.setLarguraColuna(25);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p1.setTituloColuna(tit1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p1.setAlinhamento(1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setLarguraColuna(75);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setTituloColuna(tit2);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				p2.setAlinhamento(1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				fila.incluiParametros(p1);
			} catch (ExcecaoDadoInvalido ex) {

			}

			try {
				fila.incluiParametros(p2);
			} catch (ExcecaoDadoInvalido ex) {

			}

			getrelNNItensPagamentos().setParametrosColunas(fila);

			try {
				getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			// The client's currency symbol prefixes the paid, total, saldo and troco amounts.
			getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

			try {
				getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			try {
				getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
			} catch (ExcecaoObjetoInexistente ex) {
			}

			// The item bean, the table and the totals bean reference each other, and these links
			// are set before inicializaTabela runs.
			getrelNNItensPagamentos().setIntGeneric(getitemPagamentos());
			getitemPagamentos().setGenericRNNCompleto(getrelNNItensPagamentos());
			getrelNNItensPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
			getbeanTotalPagoSaldo().setBeanRNN(getrelNNItensPagamentos());

			getrelNNItensPagamentos().inicializaTabela();

			// Gives the item bean this screen as its cheque/TEF callback.
			getitemPagamentos().setIntInfoChequeTEF(this);
			try {
				getitemPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));
			} catch (ExcecaoObjetoInexistente e1) {
			}
			
			try {
				// MSG_BT_04 and MSG_BT_05 replace the default Yes and No texts returned by
				// getMsgSim and getMsgNao.
				setMsgSim(getConstantes().busca("MSG_BT_04"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				setMsgNao(getConstantes().busca("MSG_BT_05"));
			} catch (ExcecaoObjetoInexistente e) {
			}

		}

		CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> FIM");
	} // Fim do metodo inicializaInternacionalizacao

	/**
	 * Inicializa os dados do telaInfoCheque. Este metodo e executado ao inicializar os controles da tela de
	 * pagamentos.
	 */
	private void inicializaTelaInfoCheque() {

		// Applies the client's number format and currency to the current telaInfoCheque, sets its
		// message service and texts, and puts the current date into its date field as value and
		// default. It must run after telaInfoCheque has been assigned.
		telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
		telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());

		telaInfoCheque.setMsg(getMsg());

		internacionalizaTelaInfoCheque();

		telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
		telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());

	} // Fim do metodo inicializaTelaInfoCheque

	/**
	 * Inicializa a tela de informacoes TEF com os parametros de formatacao.
	 */
	private void inicializaTelaInfoTEF(boolean credito)
	{
		// The same format, currency, message and text setup for the current telaInfoTEF; it must
		// run after that field has been assigned.
		telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
		telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());

		telaInfoTEF.setMsg(getMsg());


		internacionalizaTelaInfoTEF();
	}

	/**
	 * Registers the shared ivjEventHandler on the item bean, the main frame, the store browser and
	 * the payment-type combo. Calling getframePrincipal here builds the frame and, with it, the
	 * whole layout.
	 */
	private void initConnections() throws java.lang.Exception
	{
		//registra os listeners
		getitemPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
		getframePrincipal().addWindowListener(ivjEventHandler);
		getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		getcmbTipoPagamento().addItemListener(ivjEventHandler);
	}

	private void initialize()
	{
		try
		{
			// Any failure while wiring the listeners is discarded by handleException. The focus
			// listener on the payment value is still added afterwards.
			initConnections();

		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		
		((Component) getmnValorPagamento()).addFocusListener(this);
	}

	/**
	 * Sets the cheque dialog's title, labels, buttons and totals captions from message keys,
	 * skipping any missing key. It then builds the two-column parcel table for value and date and
	 * hands the error texts to the dialog.
	 */
	private void internacionalizaTelaInfoCheque()
    {
    	//cheque
        try
		{
        	telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		telaInfoCheque.internacionaliza();
		
		try
        {
            telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente exc)
        {
        }
        
        try
        {
            telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente exc)
        {
        }
        
        try
       	{
        	telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
       	} catch (ExcecaoObjetoInexistente exc)
       	{
       	}
        
        try
        {
       		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
       	} catch (ExcecaoObjetoInexistente exc)
       	{
       	}
       	
       	try
		{
			telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
        
        String tituloValor = "";
        String tituloSegundo = "";
        
        //titulo das colunas
        Vector titulos = new Vector();
        
        try
		{
			tituloValor = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			tituloSegundo = getConstantes().busca("TRANS_VENDA_TIT_DATA");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		titulos.add(tituloValor);
		titulos.add(tituloSegundo);

		telaInfoCheque.getinfoRecCheque().setTitulosColunas(titulos);
        
        
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		// If a format setting is rejected, the trace is printed, and the queue keeps only the
		// parameters added before the failure.
		try
		{
			//Tamanho em percentual.
			ParametrosFormatacao parametroValor = new ParametrosFormatacao();
			parametroValor.setLarguraColuna(60);
			parametroValor.setTituloColuna(tituloValor);
			
			
			//Tamanho em percentual.
			ParametrosFormatacao parametroData = new ParametrosFormatacao();
			parametroData.setLarguraColuna(40);
			parametroData.setTituloColuna(tituloSegundo);
			
			fila.incluiParametros(parametroValor);
			fila.incluiParametros(parametroData);
			
		} catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		telaInfoCheque.inicializaTabela(fila); 
        
        //inicia a formatacao da tabela/janela de parcelas
        telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());

		
        try
		{
        	telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
        
        // The error title and OK label come from the fields tituloJanelaMsgErro and laBoOk, which
        // this class reads but does not declare.
        telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
        telaInfoCheque.setLbBtOk(laBoOk);

        try
		{
			telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

    }

	/**
	 * The same pattern for the TEF dialog. Its second column shows the card number instead of a
	 * date, and it adds labels for instalments, service fee, card number, due date, approval code,
	 * NSU and authorizer code.
	 */
	private void internacionalizaTelaInfoTEF()
	{
		try
		{
			telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		String tituloValor = "";
		String tituloSegundo = "";

		// titulo das colunas
		Vector titulos = new Vector();

		try
		{
			tituloValor = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			tituloSegundo = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		titulos.add(tituloValor);
		titulos.add(tituloSegundo);

		telaInfoTEF.getinfoRecTEF().setTitulosColunas(titulos);

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao parametroValor = new ParametrosFormatacao();
		try
		{
			// Tamanho em percentual.
			parametroValor.setLarguraColuna(60);
			parametroValor.setTituloColuna(tituloValor);

			// Tamanho em percentual.
			ParametrosFormatacao parametroData = new ParametrosFormatacao();
			parametroData.setLarguraColuna(40);
			parametroData.setTituloColuna(tituloSegundo);

			fila.incluiParametros(parametroValor);
			fila.incluiParametros(parametroData);

		} catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		// The table is initialised with whatever parameters the queue received before any error.
		telaInfoTEF.inicializaTabela(fila);

		try
		{
			telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		telaInfoTEF.internacionaliza();

		try
		{
			telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
		telaInfoTEF.setLbBtOk(laBoOk);

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

	}

    public static void main(String args[])
    {
    }

	/**
		* Monta os dados da transacao de pagamento a partir dos campos da tela.
		*/
	public DadosGerais montaDado(int tipoOperacao) {
		// Builds a DadosTransacaoPagamento from the screen: keys, hour, troco, coupon, operator
		// and authorizer; one payment-info entry for the selected type, preceded by infoPagInicial
		// when editing; a MAC; and one item event per table row. Each receipt is taken from the
		// cheque/TEF vectors or built generically. tipoOperacao is passed on to the key widgets'
		// getDado.
		CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
		DadosTransacaoPagamento dadosTrans = new DadosTransacaoPagamento();

		String loja = "";
		// A store or component ExcecaoDadoInvalido leaves that key unset; the plain code strings
		// are still used for geraMAC.
		try {
			loja = getbiLoja().getCodigo();
			((DadosTransacao) dadosTrans).setCodigoLoja(getbiLoja().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}

		// Without a typed date, the current date is used. The screen hour is then set on that
		// Data, and the same object feeds the MAC.
		Data dataTrans = new Data();
		try {
			dataTrans = getdtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e) {
		}

		Hora hora = null;
		try {
			hora = gettmHora().getHora();
			dataTrans.setHora(hora);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DadoData dadoData = new DadoData();
		dadoData.setValor(dataTrans);
		((DadosTransacao) dadosTrans).setData(dadoData);
		String pdv = "";
		try {
			pdv = getbiComponente().getCodigo();
			((DadosTransacao) dadosTrans).setNumeroPDV(getbiComponente().getDado(tipoOperacao));
		} catch (ExcecaoDadoInvalido e) {
		}

		DadoTroco dadoTroco = new DadoTroco();
		Troco troco = new Troco();
		// The troco is taken from the bean's displayed text, normalised by formataTexto, and
		// parsed into a CSIBigDecimal.
		String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
		troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
		dadoTroco.setValor(troco);
		dadosTrans.setTroco(dadoTroco);

		((DadosTransacao) dadosTrans).setNumeroTransacao(getnmNSU().getDado(tipoOperacao));

		// The coupon comes from getNumeric; validaDadosTela checks it is not null before saving.
		int cupom = getnmNumeroCupom().getNumeric();
		DadoInt numCupom = new DadoInt();
		numCupom.setValor(cupom);
		dadosTrans.setNumeroCupom(numCupom);

		DadoChaveString op = new DadoChaveString();
		op.setValor(new ChaveString(getbiOperador().getCodigo()));
		((DadosTransacaoComOperador) dadosTrans).setChaveOperador(op);

		DadoChaveString auto = new DadoChaveString();
		auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
		((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);

		DadoVetor dadoVetorInfoPag = new DadoVetor();
		Vector vetorInfoPag = null;
		// When editing, the old entry marked exclusao goes first and the new inclusao entry
		// follows. A new transaction sends only the inclusao entry.
		if (infoPagInicial != null) {
			vetorInfoPag = new Vector(2);
			vetorInfoPag.add(infoPagInicial);
		} else {
			vetorInfoPag = new Vector(1);
		}
		DadoOpcaoVetorInformacoesPagamento dadoOpInfoPag = new DadoOpcaoVetorInformacoesPagamento();
		((DadoOpcaoVetorGeral) dadoOpInfoPag).setTipoOperacao("inclusao");
		DadoInformacoesPagamento dadoInfoPag = new DadoInformacoesPagamento();
		DadoInt tipoPag = new DadoInt();
		int tipoPagamento = -1;
		String codigoTipoPag = "";
		try {
			codigoTipoPag = getcmbTipoPagamento().getCodigoSelecionado();
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		// Type codes map back to numbers, the inverse of carregaDadosTela: 2 normal, 1 negotiated,
		// 4 televenda, 3 refund. With no selection, tipoPagamento stays -1, and only the value and
		// the MAC are filled.
		if (codigoTipoPag.equals("PAGAMENTO_CONTA_NORMAL")) {
			//Pagamento de Conta
			tipoPagamento = 2;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
			// Client and company are sent only when they are not blank.
			if (gettxtCliente().getText() != null && gettxtCliente().getText().trim().length() > 0) {
				DadoString cli = new DadoString();
				cli.setValor(gettxtCliente().getText());
				dadoInfoPag.setNumeroCliente(cli);
			}
			if (gettxtEmpresa().getText() != null && gettxtEmpresa().getText().trim().length() > 0) {
				DadoString empresa = new DadoString();
				empresa.setValor(gettxtEmpresa().getText());
				dadoInfoPag.setEmpresaCreditada(empresa);
			}
			//Tentando preencher o CodigoBarras
			try {
				// Also tries to read the document text as a CodigoFebraban barcode; if the text is
				// rejected, no barcode is set.
				DadoCodigoBarras dadoCodBarras = new DadoCodigoBarras();
				CodigoFebraban codFeb = new CodigoFebraban(doc.getValor());
				dadoCodBarras.setValor(codFeb);
				dadoInfoPag.setCodigoBarras(dadoCodBarras);
			} catch (ExcecaoCodigoInvalido e) {
			}

		} else if (codigoTipoPag.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
			//Pagamento de Conta Negociada
			tipoPagamento = 1;
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
			// A negotiated account sends the client text as both the client number and the
			// document number.
			DadoString cli = new DadoString();
			cli.setValor(gettxtCliente().getText());
			dadoInfoPag.setNumeroCliente(cli);
			dadoInfoPag.setNumeroDoc(cli);
		} else if (codigoTipoPag.equals("PAGAMENTO_TELEVENDA")) {
			//Pagamento de Contas de Televendas
			tipoPagamento = 4;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
			try {
				DadoData venc = new DadoData();
				venc.setValor(getdtDataVencimento().getDataEditada());
				dadoInfoPag.setDataVencimento(venc);
			} catch (ExcecaoDataNaoDigitada e) {
			}
		} else if (codigoTipoPag.equals("PAGAMENTO_REEMBOLSO")) {
			//Pagamento Reembolso
			tipoPagamento = 3;
			DadoString doc = new DadoString();
			doc.setValor(gettxtDocumento().getText());
			dadoInfoPag.setNumeroDoc(doc);
		}

		// The value from mnValorPagamento is the payment value and also feeds the MAC. If geraMAC
		// throws one of the listed exceptions, the entry is sent without a MAC.
		DadoCSIBigDecimal dadoValorPag = new DadoCSIBigDecimal();
		CSIBigDecimal valorPago = getmnValorPagamento().getValor();
		dadoValorPag.setValor(valorPago);
		dadoInfoPag.setValorPagamento(dadoValorPag);
		try {
			DadoInt dadoMac = new DadoInt();
			dadoMac.setValor(geraMAC(dataTrans,
					loja,
					pdv,
					cupom,
					valorPago));
			dadoInfoPag.setMac(dadoMac);
		} catch (ExcecaoDataInvalida e) {
		} catch (ExcecaoStringInvalido e) {
		} catch (ExcecaoValorInvalido e) {
		}
		tipoPag.setValor(tipoPagamento);
		dadoInfoPag.setTipoPagamento(tipoPag);
		dadoOpInfoPag.setValor(dadoInfoPag);
		vetorInfoPag.add(dadoOpInfoPag);
		dadoVetorInfoPag.setValor(vetorInfoPag);
		dadosTrans.setInfoPagamentos(dadoVetorInfoPag);

		for (int i = 0; i < vetorInfoPag.size(); i++) {
			DadoOpcaoVetorInformacoesPagamento dovTemp =
				(DadoOpcaoVetorInformacoesPagamento) vetorInfoPag.elementAt(i);
			CSIDebug.println(new StringBuffer("dovTemp:").append(dovTemp).toString());
			CSIDebug.println(new StringBuffer("dovTemp - tipo operacao:").append(((DadoOpcaoVetorGeral) dovTemp).getTipoOperacao()).toString());
			CSIDebug.println(new StringBuffer("dovTemp - valor:").append(dovTemp.getValor()).toString());

		}

		CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
		DadoVetor dadoVetEv = new DadoVetor();
		Vector vetEv = new Vector();
		DadoOpcaoVetorGenerico dovg = null;
		Vector linha = null;
		// Each table row becomes one DadoItemPagamento that carries the row's operation type.
		Vector linhasTabelaPag = getrelNNItensPagamentos().getLinhasTabela();

		int linhasExcluidasPag = 0;
		for (int i = 0; i < linhasTabelaPag.size(); i++) {
			dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
			if (((DadoOpcaoVetorGeral) dovg).getTipoOperacao().equals("exclusao")) {
				linhasExcluidasPag++;
			}
		}

		CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

		DadoRecebimento dadoRec = new DadoRecebimento();
		DadoCSIBigDecimal valor = null;
		DadoString descForma = null;
		String identForma = null;
		DadoInt plano = null;

		for (int i = 0; i < linhasTabelaPag.size(); i++) {
			dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
			DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();

			((DadoOpcaoVetorGeral) dovet).setTipoOperacao(((DadoOpcaoVetorGeral) dovg).getTipoOperacao());
			DadoItemPagamento itemPag = new DadoItemPagamento();
			linha = dovg.getDadosLinha();
			CSIDebug.println(new StringBuffer("Tipo da operacao:").append(((DadoOpcaoVetorGeral) dovet).getTipoOperacao()).toString());
			if (linha != null && linha.size() > 1) {
				// Cells are read by position: 0 gross value, 1 form description, 2 NSU, 3 plan,
				// the layout built in carregaDadosTela.
				DadoString nsuEv = (DadoString) linha.elementAt(2);
				((DadoEventoTransacao) itemPag).setNsu(nsuEv);
				valor = (DadoCSIBigDecimal) linha.elementAt(0);
				DadoDadosRecebimento dadoDadosRec = null;
				descForma = (DadoString) linha.elementAt(1);
				plano = (DadoInt) linha.elementAt(3);

				CSIDebug.println(new StringBuffer("IdForma:").append(descForma.getDescricao()).append("$").toString());
				CSIDebug.println(new StringBuffer("DescForma:").append(descForma.getValor()).append("$").toString());
				CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).append("$").toString());
				boolean parcelavel = false;
				int indice = 0;

				// The form is found by its description, and indice stays 0 when nothing matches.
				// Instalment forms are types 4 and 5, and type 2 only with code "7", because &&
				// binds tighter than ||.
				if (descForma != null) {
					for (int j = 0; j < descricoesFormas.length; j++) {
						if (descricoesFormas[j].equals(descForma.getValor())) {
							identForma = idsFormas[j];
							indice = j;
							// Parcelaveis: tipos 4 e 5, ou tipo 2 com codigo "7"
							parcelavel =
								tiposFormas[j] == 4
									|| tiposFormas[j] == 5
									|| tiposFormas[j] == 2
										&& codigosFormas[j].equals("7");
							break;
						}
					}
				}

				CSIDebug.println(new StringBuffer("Codigo da forma:").append(codigosFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Id da forma:").append(idsFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Desc da Forma:").append(descricoesFormas[indice]).append("$").toString());
				CSIDebug.println(new StringBuffer("Parcelavel:").append(parcelavel).toString());

				// An instalment cheque row reuses the DadoRecebimentoAPrazo stored under its NSU
				// in vetorCheques. Other instalment rows take the receipt stored in vetorTEFS,
				// which may be a-prazo or a-vista. Rows marked exclusao skip these lookups.
				if (parcelavel) {
					if (tiposFormas[indice] == 2
						&& !((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());
						CSIDebug.println(new StringBuffer("NSUItemPag:").append(nsuItemPag).toString());
						int indiceNSU = -1;
						for (int k = 0; k < nsusCheques.size(); k++) {
							String temp = (String) nsusCheques.elementAt(k);
							CSIDebug.println(new StringBuffer("NSU:").append(temp).toString());
							if (nsuItemPag.equals(temp)) {
								indiceNSU = k;
								break;
							}
						}
						CSIDebug.println(new StringBuffer("IndiceNSU:").append(indiceNSU).toString());
						dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
						CSIDebug.println("===========================================");
						CSIDebug.println(new StringBuffer("============Tam.de rec do dadoRecAPrazo:").append(((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size()).toString());
					} else {
						if (!((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
							String nsuItemPag = nsuEv.getValor();
							CSIDebug.println(new StringBuffer("Size de nsusTEFS:").append(nsusTEFS.size()).toString());
							int indiceNSU = -1;
							for (int k = 0; k < nsusTEFS.size(); k++) {
								if (nsuItemPag.equals((String) nsusTEFS.elementAt(k))) {
									indiceNSU = k;
									break;
								}
							}
							if (vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo) {
								dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
							} else {
								dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
							}
						}
					}
					if (dadoRec != null && dadoRec.getPlanoUtilizado() != null) {
						CSIDebug.println(new StringBuffer("Plano===>>>").append(dadoRec.getPlanoUtilizado().getValor()).toString());
					}
				} else {
					// A row that is not paid in instalments starts as a new DadoRecebimentoAVista.
					dadoRec = new DadoRecebimentoAVista();

					// A cheque row that is not deleted reuses the a-vista cheque receipt found by
					// comparing trimmed NSUs, together with its inner recebimento.
					if (tiposFormas[indice] == 2
						&& !((DadoOpcaoVetorGeral) dovet).getTipoOperacao().equals("exclusao")) {
						CSIDebug.println("\u00c9 Cheque");
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println(new StringBuffer("NSU:").append(nsuItemPag).append("#").toString());
						CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());

						int indiceNSU = -1;
						for (int k = 0; k < nsusCheques.size(); k++) {
							CSIDebug.println("NSU Cheque dentro do for");
							Object obj = nsusCheques.elementAt(k);
							CSIDebug.println(new StringBuffer("NSU Cheque dentro do for:")
								.append(obj.getClass().getName())
								.toString());
							String temp = (String) obj;
							CSIDebug.println(new StringBuffer("NSU Cheque:").append(temp).append("#").toString());
							if (nsuItemPag.trim().equals(temp.trim())) {
								indiceNSU = k;
								break;
							}
						}

						CSIDebug.println(new StringBuffer("Indice do NSU:").append(indiceNSU).toString());

						DadoRecebimentoAVista aux =
							(DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
						dadoRec = aux;
						dadoDadosRec = aux.getRecebimento();
						CSIDebug.println(new StringBuffer("DadoDadosRecCheque:").append(dadoDadosRec).toString());
					} else {
						CSIDebug.println("\u00c9 Generica");
						// Other forms build a generic receipt from the row. It gets the value as
						// both gross and in-currency amount, the form id and code, the form type,
						// zero discount and charge, currency code "001", the row's plan, and the
						// status from TiposStatusRecebimento constant "1".
						dadoDadosRec = new DadoRecebimentoGenerico();
						if (dadoDadosRec != null) {
							dadoDadosRec.setValor(valor);
						}
						DadoString idForma = new DadoString();
						idForma.setValor(identForma);
						dadoRec.setIdForma(idForma);
						int codForma = (Integer.valueOf(codigosFormas[indice])).intValue();
						DadoChaveInteira dadoChave = new DadoChaveInteira();
						dadoChave.setValor(new ChaveInteira(codForma));
						dadoRec.setFormaRecebimentoAssociada(dadoChave);
						dadoRec.setValorBruto(valor);
						dadoRec.setValorBrutoMoedaUtilizada(valor);
						DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
						MoedaTransacao moedaTrans = new MoedaTransacao();
						try {
							moedaTrans.setCodigo("001");
						} catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {
						}
						dadoMoedaTrans.setMoeda(moedaTrans);
						dadoRec.setMoedaUtilizada(dadoMoedaTrans);
						DadoInt tf = new DadoInt();
						tf.setValor(tiposFormas[indice]);
						dadoRec.setTipoForma(tf);
						DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
						DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
						desconto.setValor(CSIBigDecimal.getZero());
						encargo.setValor(CSIBigDecimal.getZero());
						dadoRec.setDesconto(desconto);
						dadoRec.setEncargo(encargo);

						CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).toString());
						dadoRec.setPlanoUtilizado(plano);
						DadoConstante status = new DadoConstante();
						try {
							status.setValor(TiposStatusRecebimento.getConstante("1"));
						} catch (ExcecaoObjetoInexistente e) {
						}
						dadoRec.setStatus(status);
					}
					((DadoRecebimentoAVista) dadoRec).setRecebimento(dadoDadosRec);
				}

				// The receipt is attached to the item. A row with fewer than two cells gives an
				// item with no NSU and no receipt.
				itemPag.setRecebimento(dadoRec);
			}
			try {
				// Every item gets the screen hour; a failure is printed, and that item goes
				// without one.
				Hora h = gettmHora().getHora();
				DadoHora dh = new DadoHora();
				dh.setValor(h);
				((DadoEventoTransacao) itemPag).setHora(dh);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dovet.setValor(itemPag);

			vetEv.add(dovet);

		}

		// The items and the version number read in carregaDadosTela complete the transaction.
		dadoVetEv.setValor(vetEv);
		dadosTrans.setItensPagamento(dadoVetEv);
		((DadosGerais) dadosTrans).setNumeroVersao(getNumeroVersao());
		return dadosTrans;

	}

    /**
     * Each client setter throws ExcecaoDadoInvalido with a message code when given null, so a
     * constructor stops at the first missing client.
     */
    private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
        if (cliComp == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroComponente = cliComp;
        }
    }

    private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
        if (cliForma == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroForma = cliForma;
        }
    }

    private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
        if (cliLoja == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroLoja = cliLoja;
        }
    }

    private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
        if (cliPlano == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroPlano = cliPlano;
        }
    }

    private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
        if (cliUsu == null) {
            throw new ExcecaoDadoInvalido("MR022");
        } else {
            clienteCadastroUsuario = cliUsu;
        }
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        } else {
            clienteDataSource = cliDtSrc;
        }
    }

    private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc)
            throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");
        } else {
            clienteDataSourcePag = cliDtSrc;
        }
    }

    private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("MR025");
        } else {
            clienteDescricoes = cliDesc;
        }
    }

    /**
     * The array is stored as given, so the caller's array and this screen share one instance.
     */
    private void setCodigosFormas(String[] codFormas) {
        codigosFormas = codFormas;
    }

    private void setDescricoesFormas(String[] descFormas) {
        descricoesFormas = descFormas;
    }

    /**
     * Stored through the superclass; getNumeroVersao reads it back for montaDado.
     */
    public void setNumeroVersao(int newNumerVersao) {
        setNumVersaoObj(newNumerVersao);
    }

    private void setTiposFormas(int[] tipos) {
        tiposFormas = tipos;
    }

    /**
     * O Método validaChaveParaAlteracao é responsável por efetuar a validação
     * dos dados digitados nos componentes de chave para o modo de alteração da
     * manutenção.
     *
     * @throws ExcecaoDadoInvalido
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

        String loja = "";
        // The store is required. Without it, the error message is shown, focus goes to the store,
        // and ExcecaoDadoInvalido is thrown.
        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            loja = getbiLoja().getCodigo();
            Data data = null;
            try {
                data = getdtData().getDataEditada();
            } catch (ExcecaoDataNaoDigitada e) {
            }
            String pdv = getbiComponente().getCodigo();
            Integer numero = getnmNSU().getNumeric();

            CSIBrowserConsultaTransacoes bTrans = null;
            // With no date typed, a transaction browser filtered by store, and by PDV and NSU when
            // present, is opened so the user can pick a transaction.
            if (data == null) {
                bTrans = criaBrowserTransPagamento();
                bTrans.setCodLoja(loja);
                if (pdv != null && pdv.trim().length() > 0) {
                    bTrans.setPDV(pdv);
                }
                if (numero != null) {
                    bTrans.setNumeroTrans(numero);
                }

            } else {
                // With a date, the browser opens only when PDV or NSU is missing. When store,
                // date, PDV and NSU are all given, bTrans stays null and the method returns
                // without a lookup.
                if (pdv == null || pdv.trim().length() == 0 || numero == null) {
                    bTrans = criaBrowserTransPagamento();
                    bTrans.setCodLoja(loja);
                    bTrans.setData(data);
                }

                if (bTrans != null) {
                    if (pdv != null) {
                        bTrans.setPDV(pdv);
                    }
                    if (numero != null) {
                        bTrans.setNumeroTrans(numero);
                    }
                }
            }

            if (bTrans != null) {
                // play returns the chosen line, or null when nothing is picked. Null sends focus
                // to the store and throws ExcecaoDadoInvalido.
                InterfaceLine linha = bTrans.play(getFrame());
                if (linha != null) {
                    try {
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(0):"
                                + ((Object) linha.getDado(0)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(1):"
                                + ((Object) linha.getDado(1)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(2):"
                                + ((Object) linha.getDado(2)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(3):"
                                + ((Object) linha.getDado(3)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(4):"
                                + ((Object) linha.getDado(4)).getClass().getName());
                        CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(5):"
                                + ((Object) linha.getDado(5)).getClass().getName());
                        // The result columns used are 1 date, 3 PDV, 0 store and 4 NSU. The PDV
                        // description is fetched with the store code and PDV code concatenated,
                        // and lookup errors leave it unset.
                        Data dataTrans = ((DadoData) linha.getDado(1)).getValor();
                        getdtData().setValor(dataTrans);

                        DadoString dadoPDV = (DadoString) linha.getDado(3);
                        String codPDV = dadoPDV.getValor();

                        DadoString dadoLoja = (DadoString) linha.getDado(0);
                        String codLoja = dadoLoja.getValor();

                        getbiComponente().setCodigo(codPDV);
                        try {
                            String descPDV = getClienteDescricoes().buscaDescricaoConfComponente(
                                    codLoja + codPDV, getParamClient().getIdSessao());
                            getbiComponente().setDescricao(descPDV);
                        } catch (ExcecaoEventoNaoAutorizado e) {
                        } catch (ExcecaoObjetoInexistente e) {
                        } catch (ExcecaoComunicacaoComServidor e1) {
                        } catch (ExcecaoErroCAD e2) {
                        }

                        int num = ((DadoInt) linha.getDado(4)).getValor();
                        getnmNSU().setValor(num);

                    } catch (ExcecaoInvalidColumn e) {
                        // A missing column aborts with ExcecaoDadoInvalido. Any other exception is
                        // only printed, and the fields filled before it are kept.
                        getbiLoja().requestFocus();
                        e.printStackTrace();
                        throw new ExcecaoDadoInvalido();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    getbiLoja().requestFocus();
                    throw new ExcecaoDadoInvalido();
                }
            }
        } else {
            getbiLoja().requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

            throw new ExcecaoDadoInvalido();
        }
    }

    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {

        String loja = getbiLoja().getCodigo();
        String pdv = getbiComponente().getCodigo();
        Data data = null;

        // Checks store, then PDV, then date; the first one missing gets focus, its error message
        // and ExcecaoDadoInvalido.
        if (loja == null || loja.trim().length() == 0) {
            getbiLoja().requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        } else if (pdv == null || pdv.trim().length() == 0) {
            getbiComponente().requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PDV");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }
        try {
            data = getdtData().getDataEditada();
            if (data == null) {
                ((JComponent) getdtData()).requestFocus();
                String msg = "";
                try {
                    msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
                } catch (ExcecaoObjetoInexistente ex) {
                }
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                throw new ExcecaoDadoInvalido();
            }
        } catch (ExcecaoDataNaoDigitada e) {
            ((JComponent) getdtData()).requestFocus();
            String msg = "";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            throw new ExcecaoDadoInvalido();
        }

        // An empty NSU is filled with a new identifier from the server for store, date and PDV,
        // using getSessaoComp. Server errors become ExcecaoDadoInvalido, and a typed NSU is kept
        // as it is.
        if (getnmNSU().getNumeric() == null) {
            try {
                CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParaInclusao -> vai criar identificador...");
                int identificador = getClienteCadastroTransPag().getIdentificadorTransacaoPagamento(loja, data, pdv,
                        getSessaoComp());
                getnmNSU().setValor(identificador);
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> TUDO OK");
            } catch (ExcecaoErroCAD e) {
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erroCAD");
                throw new ExcecaoDadoInvalido();
            } catch (ExcecaoComunicacaoComServidor e1) {
                CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erro de com.");
                e1.printStackTrace();
                throw new ExcecaoDadoInvalido();
            }
        }
    }

    public boolean validaDadosTela() {

        /**
         * Componente do numero de cupom
         */
        CSIDebug.println("validaDadosTela -> Numero cupom:" + getnmNumeroCupom().getNumeric());
        // Checks run in this order and stop at the first failure: coupon, saldo, hour, operator,
        // payment value, then the type-specific fields. A failure selects the tab holding the
        // field, focuses it, shows the message and returns false.
        if (getnmNumeroCupom().getNumeric() == null) {
            getnmNumeroCupom().requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        /**
         * componente do saldo
         */
        String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
        // The saldo must be exactly zero, compared after formataTexto. Any other value sends the
        // user to the items tab.
        String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
        CSIBigDecimal saldoNum = new CSIBigDecimal(saldoFormat);
        if (!saldoNum.equals(CSIBigDecimal.getZero())) {
            getpastas().setSelectedIndex(1);
            ((JComponent) getitemPagamentos().getmnValorForma()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PAGAMENTO");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }
		/**
		 * horario da transacao
		 */
        try {
            // A null hour, or any exception while reading it, counts as a missing hour and opens
            // the general-info tab.
            if (gettmHora().getHora() == null) {
                getpastas().setSelectedIndex(2);
                ((JComponent) gettmHora()).requestFocus();
                String msg = "Erro";
                try {
                    msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");

                } catch (ExcecaoObjetoInexistente ex) {
                }
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
        } catch (Exception e) {
            getpastas().setSelectedIndex(2);
            ((JComponent) gettmHora()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        /**
         * componente operador
         */
        if (getbiOperador().getCodigo() == null
                || getbiOperador().getCodigo().trim().length() == 0
                || getbiOperador().getDescricao() == null
                || getbiOperador().getDescricao().trim().length() == 0) {

            // Reached when the operator code or its description is blank, so a code with no
            // resolved name is rejected too.
            getpastas().setSelectedIndex(2);
            getbiOperador().requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;

        }

        // A null payment value fails here and sends the user to the first tab.
        if (getmnValorPagamento().getValor() == null) {
            getpastas().setSelectedIndex(0);
            ((JComponent) getmnValorPagamento()).requestFocus();
            String msg = "Erro";
            try {
                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VALOR_PAGAMENTO");

            } catch (ExcecaoObjetoInexistente ex) {
            }
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        try {
            // Normal and negotiated accounts need a client and a due date, and normal ones also a
            // document. Televenda needs a document and a due date, and a refund needs a document.
            // If reading the combo fails, these checks are skipped and the screen is accepted.
            String tipoPagamento = getcmbTipoPagamento().getCodigoSelecionado();
            if(tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL") || tipoPagamento.equals("PAGAMENTO_CONTA_NEGOCIADA")){
                if (gettxtCliente().getText() == null || gettxtCliente().getText().trim().length() == 0) {

                    // Reached only with an empty client text, which validaDigito rejects by its
                    // null-or-blank rule, so an empty client shows the client error.
                    try {
                        validaDigito(gettxtCliente().getText());
                    } catch (ExcecaoDigitoInvalido ex) {
                        getpastas().setSelectedIndex(0);
                        gettxtCliente().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
                        } catch (ExcecaoObjetoInexistente exc) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    } catch (ExcecaoCodigoInvalido ex) {
                        getpastas().setSelectedIndex(0);
                        gettxtCliente().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
                        } catch (ExcecaoObjetoInexistente exc) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }

                }
                // An untyped or null due date fails with the vencimento message on the first tab.
                try {
                    if (getdtDataVencimento().getDataEditada() == null) {
                        ((JComponent) getdtDataVencimento()).requestFocus();
                        getpastas().setSelectedIndex(0);
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                } catch (ExcecaoDataNaoDigitada e) {
                    getpastas().setSelectedIndex(0);
                    ((JComponent) getdtDataVencimento()).requestFocus();
                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                    } catch (ExcecaoObjetoInexistente ex) {
                    }
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }

                if(tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL")){
                    if (gettxtDocumento().getText() == null || gettxtDocumento().getText().trim().length() == 0) {
                        getpastas().setSelectedIndex(0);
                        gettxtDocumento().requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                }
            } else {
                // Televenda and refund both require the document text.
                if (gettxtDocumento().getText() == null || gettxtDocumento().getText().trim().length() == 0) {
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();
                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente ex) {
                    }
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
                if(tipoPagamento.equals("PAGAMENTO_TELEVENDA")){
                    try {
                        if (getdtDataVencimento().getDataEditada() == null) {
                            ((JComponent) getdtDataVencimento()).requestFocus();
                            getpastas().setSelectedIndex(0);
                            String msg = "Erro";
                            try {
                                msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                            } catch (ExcecaoObjetoInexistente ex) {
                            }
                            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                            return false;
                        }
                    } catch (ExcecaoDataNaoDigitada e) {
                        getpastas().setSelectedIndex(0);
                        ((JComponent) getdtDataVencimento()).requestFocus();
                        String msg = "Erro";
                        try {
                            msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
                        } catch (ExcecaoObjetoInexistente ex) {
                        }
                        getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                        return false;
                    }
                }
            }
        } catch (ExcecaoComboNaoInicializadoComCodigos ex) {
        } catch (ExcecaoNaoHaItemSelecionado ex) {
        }

        return true;
    }

	private void setCodigosPlanos(String[] codPl) {
		codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan) {
		descricoesPlanos = descPlan;
	}

	/**
	 * Yes and No labels. inicializaInternacionalizacao replaces them with the MSG_BT_04 and
	 * MSG_BT_05 messages, and getMsgSim and getMsgNao return them.
	 */
	private String msgNao = "No";

	private String msgSim = "Yes";

	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	/**
	 * Payment-transaction server client, used for the existence check, the fetch and new NSU
	 * identifiers.
	 */
	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;

	private CSICombo ivjcmbTipoPagamento = null;

	private CSIDate ivjdtDataVencimento = null;

	private CSIDate ivjdtUltimaAlteracao = null;

	private JPanel ivjinfoPagamento = null;

	/**
	 * Item-entry bean holding the form, value, plan, NSU and details button. Its events drive
	 * tipo_recebimento, the plan list and the detail dialogs.
	 */
	private BeanInformacoesPagamentos ivjitemPagamentos = null;

	private JPanel ivjJPanel2 = null;

	private CSILabel ivjlbCliente = null;

	private CSILabel ivjlbDataUltimaAlteracao = null;

	private CSILabel ivjlbDataVencimento = null;

	private CSILabel ivjlbDocumento = null;

	private CSILabel ivjlbEmpresa = null;

	private CSILabel ivjlbHifen2 = null;

	private CSILabel ivjlbStatus = null;

	private CSILabel ivjlbTipoPagamento = null;

	private CSILabel ivjlbTransacaoAlterada = null;

	private CSILabel ivjlbValorPagamento = null;

	private CSIMoney ivjmnValorPagamento = null;

	/**
	 * Relationship table of payment items. It holds the row objects whose cells montaDado reads by
	 * position.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;

	private CSITime ivjtmUltimaAlteracao = null;

	private CSIText ivjtxtCliente = null;

	private CSIText ivjtxtDocumento = null;

	private CSIText ivjtxtEmpresa = null;

	private CSILabel ivjvalorStatus = null;

	/**
	 * Second pair of data sources, set only by the constructor that takes dtSrcR and dtSrcPagR.
	 * criaBrowserTransPagamento reads clienteDataSourcePagR.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;

	private InterfaceDataSourceGui clienteDataSourceR;

public TelaTransacaoPagamentoR(
		ParametrosCliente pCliente, 
		IntEntradaLoteGui newClienteEntradaLote, 
		IntCadastroTransacaoPagamentoGui cliTransPag, 
		IntCadastroFormasRecebimentoGui cliForma, 
		IntCadastroLojaGui cliLoja,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu, 
		IntCadastroConfComponenteGui cliComp, 
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc, 
		InterfaceDataSourceComPaginacaoGui dtSrcPag, 
		String[] codFormas,
		String[] idFormas, 
		String[] tipFormas, 
		String[] descFormas, 
		String[] codPlanos, 
		String[] descPlanos, 
		String[] codTiposPag,
		String[] descTiposPag, 
		boolean acessoInc, boolean acessoAlt, 
		boolean acessoExc, 
		boolean acessoBus) throws ExcecaoDadoInvalido {
	
	super(pCliente, newClienteEntradaLote);
	com.fensaro.util.CSIDebug.println("TelaTransVenda::inicio");
	
	// Stores the clients (each must be non-null) and the form and plan arrays, then converts the
	// form types to int. It then runs initialize, and last stores the access flags and applies
	// them to the buttons.
	setClienteCadastroTransPag(cliTransPag);
	setClienteDataSource(dtSrc);
	setClienteDataSourcePag(dtSrcPag);
	setClienteDescricoes(cliDesc);
	setClienteCadastroForma(cliForma);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroPlano(cliPlano);
	setClienteCadastroUsuario(cliUsu);
	setClienteCadastroComponente(cliComp);
	setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	
	setCodigosFormas(codFormas);
	setIdsFormas(idFormas);
	setDescricoesFormas(descFormas);
	// Example: tipFormas {"2","5"} becomes {2, 5}; a non-numeric entry throws
	// NumberFormatException out of the constructor.
	int[] t = new int[tipFormas.length];
	for (int i = 0; i < tipFormas.length; i++) {
		t[i] = new Integer(tipFormas[i]).intValue();
	}
	setTiposFormas(t);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	// initialize runs after the clients and arrays are set. The access flags are stored
	// afterwards, and habilitaOperacoes applies the given values.
	initialize();
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc;
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	
	com.fensaro.util.CSIDebug.println("TelaTransPagamento::fim");
	
}

public TelaTransacaoPagamentoR(
		ParametrosCliente pCliente, 
		IntEntradaLoteGui newClienteEntradaLote, 
		IntCadastroTransacaoPagamentoGui cliTransPag, 
		IntCadastroFormasRecebimentoGui cliForma, 
		IntCadastroLojaGui cliLoja,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu, 
		IntCadastroConfComponenteGui cliComp, 
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc, 
		InterfaceDataSourceComPaginacaoGui dtSrcPag, 
		String[] codFormas,
		String[] idFormas, 
		String[] tipFormas, 
		String[] descFormas, 
		String[] codPlanos, 
		String[] descPlanos, 
		boolean acessoInc, boolean acessoAlt, 
		boolean acessoExc, 
		boolean acessoBus) throws ExcecaoDadoInvalido {
	
	// Same sequence as the constructor above, but without the payment-type arrays. Neither of
	// these two constructors sets clienteDataSourcePagR.
	super(pCliente, newClienteEntradaLote);
	com.fensaro.util.CSIDebug.println("TelaTransVenda::inicio");
	
	setClienteCadastroTransPag(cliTransPag);
	setClienteDataSource(dtSrc);
	setClienteDataSourcePag(dtSrcPag);
	setClienteDescricoes(cliDesc);
	setClienteCadastroForma(cliForma);
	setClienteCadastroLoja(cliLoja);
	setClienteCadastroPlano(cliPlano);
	setClienteCadastroUsuario(cliUsu);
	setClienteCadastroComponente(cliComp);
	setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	
	setCodigosFormas(codFormas);
	setIdsFormas(idFormas);
	setDescricoesFormas(descFormas);
	int[] t = new int[tipFormas.length];
	for (int i = 0; i < tipFormas.length; i++) {
		t[i] = new Integer(tipFormas[i]).intValue();
	}
	setTiposFormas(t);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	initialize();
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc;
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	
	com.fensaro.util.CSIDebug.println("TelaTransPagamento::fim");
	
}

public void ajustaValoresAposExclusao() {

	// After a table row is removed, drops the stored receipt whose NSU equals the item bean's NSU
	// text. It uses the cheque pair when the selected form is type 2 and the TEF pair for types 4
	// and 5. No match changes nothing.
	int indTipo = getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
	String nsu = "";
	int indice = -1, i;
	//CHEQUE
	if (tiposFormas[indTipo] == 2) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indice = -1;
		for (i = 0; i < nsusCheques.size(); i++) {
			String strAux = (String) nsusCheques.elementAt(i);
			if (strAux.equals(nsu)) {
				indice = i;
				break;
			}
		}
		if (indice >= 0) {
			// Both vectors lose the same index, which keeps each NSU paired with its receipt.
			vetorCheques.removeElementAt(indice);
			nsusCheques.removeElementAt(indice);
		}
	} 
	//TEF
	else if (tiposFormas[indTipo] == 4 || tiposFormas[indTipo] == 5) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indice = -1;
		for (i = 0; i < nsusTEFS.size(); i++) {
			String strAux = (String) nsusTEFS.elementAt(i);
			if (strAux.equals(nsu)) {
				indice = i;
				break;
			}
		}
		if (indice >= 0) {
			vetorTEFS.removeElementAt(indice);
			nsusTEFS.removeElementAt(indice);
		}
	}
}

public void ajustaValoresAposInclusao() {
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao");
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:" + retornoCheque);
	com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
	// After a row is added or edited, stores the last dialog result under the bean's NSU. A new
	// NSU is appended to both vectors of the pair, and a known one has its receipt replaced.
	// retornoCheque is checked first; with both results null, nothing changes.
	String nsu = "";	
	int i, indiceNSU;
	//CHEQUE
	if (this.retornoCheque != null) {
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + retornoCheque);
		nsu = getitemPagamentos().gettxtNSU().getText();
		indiceNSU = -1;
		for (i = 0; i < nsusCheques.size(); i++) {
			String mm = (String) nsusCheques.elementAt(i);
			if (nsu.equals(mm)) {
				indiceNSU = i;
				break;
			}
		}
		if (indiceNSU == -1) {
			vetorCheques.add(retornoCheque);
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getitemPagamentos().gettxtNSU().getText());
			nsusCheques.add(nsu);
		} else {
			vetorCheques.setElementAt(retornoCheque, indiceNSU);
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getitemPagamentos().gettxtNSU().getText());
		}
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
	}
	//TEF (CARTAO)
	else if (this.retornoTEF != null) {
		nsu = getitemPagamentos().gettxtNSU().getText();
		indiceNSU = -1;
		for (i = 0; i < nsusTEFS.size(); i++) {
			String mm = (String) nsusTEFS.elementAt(i);
			if (nsu.equals(mm)) {
				indiceNSU = i;
				break;
			}
		}
		if (indiceNSU == -1) {
			vetorTEFS.add(retornoTEF);
			nsusTEFS.add(nsu);
		} else {
			vetorTEFS.setElementAt(retornoTEF, indiceNSU);
		}
	}
}

public void cmbTipoPagamento_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	// Ignores the change while the inherited screen state is 0. Otherwise it clears the
	// payment-info fields and enables those the new type uses, with the same sets as
	// ajustaControlesAlteracao.
	if (getEstadoTela() == 0)
		return;
	try {
		CSICombo combo = (CSICombo) itemEvent.getSource();
		String codigoSel = combo.getCodigoSelecionado();

		if (codigoSel.equals("PAGAMENTO_CONTA_NORMAL")) {
			limpaInfoPag();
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
			limpaInfoPag();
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
			limpaInfoPag();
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
			limpaInfoPag();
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

	} catch (ExcecaoComboNaoInicializadoComCodigos erro) {
	} catch (ExcecaoNaoHaItemSelecionado eNHI) {
	}
}

	/*
	 * Metodo que cria o browser que permite realizar consultas
	 * @return o browser de consulta
	 */
	private CSIBrowserConsultaTransacoes criaBrowserTransPagamento() {
	
		// Builds the paged transaction browser on the BUSCA_TRANS_PAGAMENTO_PAGINADA query, with
		// filtered search and labels for date, PDV and NSU. Missing labels stay empty, and any
		// error prints the trace and returns null.
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
		String labelLoja = "", labelPDV = "";
		String labelData = "", labelNSU = "";
		InterfaceDataSourceComPaginacaoGui cli = null;
		try {
			labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
		} catch (ExcecaoObjetoInexistente erro) {}
			
		try {
			labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
		} catch (ExcecaoObjetoInexistente erro) {}
		
		try {
			labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
		} catch (ExcecaoObjetoInexistente erro) {}
	
		try {
			labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
		} catch (ExcecaoObjetoInexistente erro) {}
		
		try {
			// The data source here comes from clienteDataSourcePagR, which only the constructor
			// taking dtSrcR and dtSrcPagR sets.
			cli = getClienteDataSourcePagR();
			String[] listaOpcoes = {labelLoja};
			String[] listaCod = { "BUSCA_TRANS_PAGAMENTO_PAGINADA" };
			aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_PAGAMENTO"));
			aCSIBrowserConsulta.setBuscaFiltrada(true);
			aCSIBrowserConsulta.internacionalizaLabels(labelData, labelPDV, labelNSU);
		}
		catch (Throwable ivjExc) {
			ivjExc.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}	

	/*
	 * Metodo que faz a geracao do MAC.
	 * @param Data dataMovto, String numLoja, String numPDV, int numeroCupom, CSIBigDecimal valorPago
	 * @return int
	 */
	private int geraMAC(Data dataMovto, 
						String numLoja,
						String numPDV,
						int numeroCupom,
						CSIBigDecimal valorPago) throws ExcecaoDataInvalida, ExcecaoStringInvalido,ExcecaoValorInvalido {

		// Computes an integer check value from date, store, PDV, coupon and value. A null date or
		// value throws before any arithmetic. Store or PDV codes that are not numeric become
		// ExcecaoStringInvalido.
		int mac = 0;
		//Garanto que os campos estejam preenchidos.
		if (dataMovto == null) {
			throw new ExcecaoDataInvalida();
		}
		if (valorPago == null) {
			throw new ExcecaoValorInvalido();
		}
		try {
			int valor = 0;
			int numeroLoja = new Integer(numLoja).intValue();
			int numeroPDV = new Integer(numPDV).intValue();
			// The date becomes 10000 times the year plus 100 times the month plus the day; store,
			// PDV and coupon numbers are then added.
			valor = 10000 * dataMovto.getAno() + 100 * dataMovto.getMes() + dataMovto.getDia();
			valor += numeroLoja;
			valor += numeroPDV;
			valor += numeroCupom;
			// Example: a value with intValue 10 and PDV 2 adds 10*100/2 = 500, using integer
			// division.
			valor += (valorPago.intValue() * 100) / numeroPDV;
			// The sum is multiplied by store plus coupon as a long, so the product does not wrap
			// at int range.
			long etapa = (long) valor * (numeroLoja + numeroCupom);
			
			//Separo os 4 últimos digitos
			String temp = String.valueOf(etapa);
			if (temp.length() > 4) {
				temp = temp.substring(temp.length()-4,temp.length());
			}
			
			//Inverto a ordem dos digitos
			String numeroMAC = "";
			int i  = 0;
			for (i = temp.length(); i > 0 || i > temp.length() - 4; i--) {
				numeroMAC += temp.substring(i-1,i);
			}
			mac = new Integer(numeroMAC).intValue();
		}catch (NumberFormatException erro) {
			throw new ExcecaoStringInvalido();
		}
		return mac;
	}

	public void focusGained(FocusEvent ev) {
	}

	public void focusLost(FocusEvent ev) {
		CSIDebug.println("FocusLost");
		// Acts only on the CSIMoney named mnValorPagamento. Its value is formatted by
		// numeroToString and copied into the totals bean, and a rejected value is printed.
		if (ev.getSource() instanceof CSIMoney) {
			CSIDebug.println("FocusLost - 1");
			CSIMoney money = (CSIMoney) ev.getSource();
			CSIDebug.println("FocusLost - 2");
			if (((Component) money).getName().equals("mnValorPagamento")) {
				CSIDebug.println("FocusLost - 3");
				CSIBigDecimal valor = money.getValor();
				CSIDebug.println("FocusLost - 4");
				try {
					CSIDebug.println("FocusLost - 5");
					getbeanTotalPagoSaldo().copiaValor(numeroToString(valor));
					CSIDebug.println("FocusLost - 6");
				} catch (ExcecaoDadoInvalido erro) {
					erro.printStackTrace();
				}
			}
		}
	}

	public String getMsgNao() {
	return msgNao;
}

public String getMsgSim() {
	return msgSim;
}

	public void mostraMensagemErro(String msgErro) {
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");
	// Shows the message with the title and OK label read from tituloJanelaMsgErro and laBoOk.
	// Concatenating with "" turns a null message into the text null.
	String	mensagem	= "";
	mensagem	= ""+msgErro;
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
	getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, 
		laBoOk);
	com.fensaro.util.CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
}

	private void setIdsFormas(String[] idFormas) {
		idsFormas = idFormas;
	}

	public void setMsgNao(String param) {
		msgNao = param;
	}

	public void setMsgSim(String param) {
		msgSim = param;
	}

	/**
	 * Totals bean. carregaDadosTela and focusLost copy values into it, and validaDadosTela and
	 * montaDado read its saldo and troco texts.
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		if (ivjbeanTotalPagoSaldo == null) {
			try {
				ivjbeanTotalPagoSaldo = new BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName("beanTotalPagoSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	private static void getBuilderData() {
	}

	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	private IntCadastroTransacaoPagamentoGui getClienteCadastroTransPag() {
		return clienteCadastroTransPag;
	}

	/**
	 * Payment-type combo. Its four codes are compared literally throughout the class, and its item
	 * events reach cmbTipoPagamento_ItemStateChanged.
	 */
	private CSICombo getcmbTipoPagamento() {
		if (ivjcmbTipoPagamento == null) {
			try {
				ivjcmbTipoPagamento = new CSICombo();
				ivjcmbTipoPagamento.setName("cmbTipoPagamento");
				ivjcmbTipoPagamento.setTamanho(25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbTipoPagamento;
	}

	private CSIDate getdtDataVencimento() {
		if (ivjdtDataVencimento == null) {
			try {
				ivjdtDataVencimento = new CSIDate();
				((Component) ivjdtDataVencimento).setName("dtDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtDataVencimento;
	}

	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				((Component) ivjdtUltimaAlteracao).setName("dtUltimaAlteracao");
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Payment-info tab: value and document on row 0, due date on row 1, client on row 2, company
	 * on row 3, and an empty JPanel2 that takes the leftover space on row 4.
	 */
	private JPanel getinfoPagamento() {
		if (ivjinfoPagamento == null) {
			try {
				ivjinfoPagamento = new JPanel();
				ivjinfoPagamento.setName("infoPagamento");
				ivjinfoPagamento.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslbValorPagamento = new java.awt.GridBagConstraints();
				constraintslbValorPagamento.gridx = 0; constraintslbValorPagamento.gridy = 0;
				constraintslbValorPagamento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbValorPagamento.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getlbValorPagamento(), constraintslbValorPagamento);
				java.awt.GridBagConstraints constraintslbDocumento = new java.awt.GridBagConstraints();
				constraintslbDocumento.gridx = 2; constraintslbDocumento.gridy = 0;
				constraintslbDocumento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDocumento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(getlbDocumento(), constraintslbDocumento);
				java.awt.GridBagConstraints constraintsmnValorPagamento = new java.awt.GridBagConstraints();
				constraintsmnValorPagamento.gridx = 1; constraintsmnValorPagamento.gridy = 0;
				constraintsmnValorPagamento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsmnValorPagamento.insets = new java.awt.Insets(12, 0, 0, 24);
				getinfoPagamento().add(getmnValorPagamento(), constraintsmnValorPagamento);
				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 4;
				constraintsJPanel2.gridwidth = 4;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getJPanel2(), constraintsJPanel2);
				java.awt.GridBagConstraints constraintslbDataVencimento = new java.awt.GridBagConstraints();
				constraintslbDataVencimento.gridx = 0; constraintslbDataVencimento.gridy = 1;
				constraintslbDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDataVencimento.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getlbDataVencimento(), constraintslbDataVencimento);
				java.awt.GridBagConstraints constraintstxtDocumento = new java.awt.GridBagConstraints();
				constraintstxtDocumento.gridx = 3; constraintstxtDocumento.gridy = 0;
				constraintstxtDocumento.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtDocumento.weightx = 1.0;
				constraintstxtDocumento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(gettxtDocumento(), constraintstxtDocumento);
				java.awt.GridBagConstraints constraintslbCliente = new java.awt.GridBagConstraints();
				constraintslbCliente.gridx = 0; constraintslbCliente.gridy = 2;
				constraintslbCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCliente.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getlbCliente(), constraintslbCliente);
				java.awt.GridBagConstraints constraintsdtDataVencimento = new java.awt.GridBagConstraints();
				constraintsdtDataVencimento.gridx = 1; constraintsdtDataVencimento.gridy = 1;
				constraintsdtDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdtDataVencimento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(getdtDataVencimento(), constraintsdtDataVencimento);
				java.awt.GridBagConstraints constraintslbEmpresa = new java.awt.GridBagConstraints();
				constraintslbEmpresa.gridx = 0; constraintslbEmpresa.gridy = 3;
				constraintslbEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbEmpresa.insets = new java.awt.Insets(6, 12, 0, 12);
				getinfoPagamento().add(getlbEmpresa(), constraintslbEmpresa);
				java.awt.GridBagConstraints constraintstxtCliente = new java.awt.GridBagConstraints();
				constraintstxtCliente.gridx = 1; constraintstxtCliente.gridy = 2;
				constraintstxtCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCliente.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(gettxtCliente(), constraintstxtCliente);
				java.awt.GridBagConstraints constraintstxtEmpresa = new java.awt.GridBagConstraints();
				constraintstxtEmpresa.gridx = 1; constraintstxtEmpresa.gridy = 3;
				constraintstxtEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtEmpresa.insets = new java.awt.Insets(6, 0, 0, 12);
				getinfoPagamento().add(gettxtEmpresa(), constraintstxtEmpresa);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinfoPagamento;
	}

	private BeanInformacoesPagamentos getitemPagamentos() {
		if (ivjitemPagamentos == null) {
			try {
				ivjitemPagamentos = new BeanInformacoesPagamentos();
				ivjitemPagamentos.setName("itemPagamentos");
				ivjitemPagamentos.setPreferredSize(new Dimension(560, 110));
				ivjitemPagamentos.setMaximumSize(new Dimension(560, 110));
				ivjitemPagamentos.setMinimumSize(new Dimension(560, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitemPagamentos;
	}

	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private CSILabel getlbCliente() {
		if (ivjlbCliente == null) {
			try {
				ivjlbCliente = new CSILabel();
				ivjlbCliente.setName("lbCliente");
				ivjlbCliente.setText("lbCliente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCliente;
	}

	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	private CSILabel getlbDataVencimento() {
		if (ivjlbDataVencimento == null) {
			try {
				ivjlbDataVencimento = new CSILabel();
				ivjlbDataVencimento.setName("lbDataVencimento");
				ivjlbDataVencimento.setText("lbDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataVencimento;
	}

	private CSILabel getlbDocumento() {
		if (ivjlbDocumento == null) {
			try {
				ivjlbDocumento = new CSILabel();
				ivjlbDocumento.setName("lbDocumento");
				ivjlbDocumento.setText("lbDocumento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDocumento;
	}

	private CSILabel getlbEmpresa() {
		if (ivjlbEmpresa == null) {
			try {
				ivjlbEmpresa = new CSILabel();
				ivjlbEmpresa.setName("lbEmpresa");
				ivjlbEmpresa.setText("lbEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEmpresa;
	}

	private CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}

	private CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	private CSILabel getlbTipoPagamento() {
		if (ivjlbTipoPagamento == null) {
			try {
				ivjlbTipoPagamento = new CSILabel();
				ivjlbTipoPagamento.setName("lbTipoPagamento");
				ivjlbTipoPagamento.setText("lbTipoPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoPagamento;
	}

	private CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				// Default text, replaced by the TRANS_ALTERADA_RETAGUARDA message. It stays hidden
				// until carregaDadosTela finds a last-alteration time that differs from the
				// transaction time.
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	private CSILabel getlbValorPagamento() {
		if (ivjlbValorPagamento == null) {
			try {
				ivjlbValorPagamento = new CSILabel();
				ivjlbValorPagamento.setName("lbValorPagamento");
				ivjlbValorPagamento.setText("lbValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorPagamento;
	}

	private CSIMoney getmnValorPagamento() {
		if (ivjmnValorPagamento == null) {
			try {
				ivjmnValorPagamento = new CSIMoney();
				((Component) ivjmnValorPagamento).setName("mnValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorPagamento;
	}

	private CSIGenericRelacionamentoNNCompleto getrelNNItensPagamentos() {
		if (ivjrelNNItensPagamentos == null) {
			try {
				ivjrelNNItensPagamentos = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNItensPagamentos.setName("relNNItensPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNItensPagamentos;
	}

	private CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new CSITime();
				((Component) ivjtmUltimaAlteracao).setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}

	private CSIText gettxtCliente() {
		if (ivjtxtCliente == null) {
			try {
				ivjtxtCliente = new CSIText();
				ivjtxtCliente.setName("txtCliente");
				// The client field has size 9; validaDadosTela requires it for normal and
				// negotiated accounts.
				ivjtxtCliente.setTamanho(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCliente;
	}

	private CSIText gettxtDocumento() {
		if (ivjtxtDocumento == null) {
			try {
				ivjtxtDocumento = new CSIText();
				ivjtxtDocumento.setName("txtDocumento");
				// The document field has size 48. For normal accounts montaDado also tries to read
				// it as a barcode.
				ivjtxtDocumento.setTamanho(48);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDocumento;
	}

	private CSIText gettxtEmpresa() {
		if (ivjtxtEmpresa == null) {
			try {
				ivjtxtEmpresa = new CSIText();
				ivjtxtEmpresa.setName("txtEmpresa");
				ivjtxtEmpresa.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEmpresa;
	}

	private CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new CSILabel();
				ivjvalorStatus.setName("valorStatus");
				// Placeholder. carregaDadosTela sets the excluida or cancelada text and shows it.
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	private void inicializaComboTiposPagamento() {
		// The four type codes serve both as the combo's codes and as its message keys; a missing
		// message leaves a null text. atualizaListaOrdenado receives the texts and codes as
		// parallel arrays.
		String tipos[] = { 
				"PAGAMENTO_CONTA_NORMAL",
				"PAGAMENTO_CONTA_NEGOCIADA",
				"PAGAMENTO_TELEVENDA",
				"PAGAMENTO_REEMBOLSO" 
				};
		String textosTiposPagamento[] = new String[tipos.length];
		for (int t = 0; t < tipos.length; t++)
			try {
				textosTiposPagamento[t] = getConstantes().busca(
						tipos[t]);
			} catch (ExcecaoObjetoInexistente e) {
			}
		try {
			getcmbTipoPagamento().atualizaListaOrdenado(textosTiposPagamento, tipos);
		} catch (ExcecaoListasInconsistentes e) {
		}

	}

	/**
	* Método....: limpaInfoPag<p>
	* Parâmetros: -<p>
	* Retorno...: -<p>
	* Objetivo..: limpa os campos de informações do pagamento<p>
	*/
	private void limpaInfoPag() {
		// Clears the five payment-info fields. Only cmbTipoPagamento_ItemStateChanged calls it,
		// before it enables the fields of the new type.
		getmnValorPagamento().limpa();
		gettxtDocumento().limpa();
		getdtDataVencimento().limpa();
		gettxtCliente().limpa();
		gettxtEmpresa().limpa();
	}

    /**
     *  Converte um valor numérico para uma String de acordo com o formato
     *  de números dos parâmetros do cliente.
     *
     *@param  valor  valor numérico a ser formatado
     *@return  String formatada de acordo com a máscara do formato de números
     */
    private String numeroToString(CSIBigDecimal valor) {
        //Flags que indicam se a mascara e' com grupo, decimal ou os dois.
        boolean mascaraTemSeparadorDecimal = false;
        // Formats a value by the client's mask. '9' is a required digit, 'Z' an optional digit,
        // ',' the mask's decimal mark and '.' its group mark. Characters before the first digit
        // marker and after the last become prefix and suffix. StringUtil.numeroToString produces
        // the digits, and this method then trims optional zeros, writes group separators and
        // replaces an over-long result with asterisks.
        boolean mascaraTemSeparadorDeGrupo = false;
        //Obtem o formato numerico dos parametros do cliente
        String padraoNumero = getParamClient().getFormatoNumero();
        //Numero de digitos opcionais na parte inteira da máscara
        int nDigitosOpcionaisEsquerda = 0;
        //Numero de digitos opcionais na parte decimal da máscara
        int nDigitosOpcionaisDireita = 0;
        //Numero de casas decimais na máscara
        int nMascaraDecimais = 0;
        //Posição dos digitos relevantes no formato numérico
        int comecoNumero = 0;
        // Starts as the last index so a mask without digit markers still has an end; it is
        // replaced by the marker search below.
        int fimNumero = padraoNumero.length() - 1;
        boolean cortaZerosAEsquerda = false, cortaZerosADireita = false;
        //Obtem intervalo do formato de números, com margens à esquerda e à
        //direita (prefixo e sufixo).
        int posDigObrigatorio = padraoNumero.indexOf('9');
        // A 'Z' before every '9' turns on trimming of leading zeros, and a 'Z' after every '9'
        // turns on trimming of trailing zeros.
        int posDigOpcional = padraoNumero.indexOf('Z');
        //Procura o primeiro caracter de formatacao de um digito OBRIGATORIO
        // ou OPCIONAL

        if (posDigOpcional == -1) {
            //Caso nao exista a letra 'Z', escolhe o digito obrigatorio
            comecoNumero = posDigObrigatorio;
        }
        else {
            if (posDigObrigatorio == -1) {
                comecoNumero = posDigOpcional;
                cortaZerosAEsquerda = true;
            }
            else {
                if (posDigObrigatorio < posDigOpcional) {
                    comecoNumero = posDigObrigatorio;
                }
                else {
                    comecoNumero = posDigOpcional;
                    cortaZerosAEsquerda = true;
                }
            }
        }
        //Procura o ultimo caracter de formatacao de um digito OBRIGATORIO ou
        // OPCIONAL
        posDigObrigatorio = padraoNumero.lastIndexOf('9');
        posDigOpcional = padraoNumero.lastIndexOf('Z');
        if (posDigOpcional == -1) {
            fimNumero = posDigObrigatorio;
        }
        else {
            if (posDigObrigatorio == -1) {
                fimNumero = posDigOpcional;
                cortaZerosADireita = true;
            }
            else {
                if (posDigOpcional > posDigObrigatorio) {
                    fimNumero = posDigOpcional;
                    cortaZerosADireita = true;
                }
                else {
                    fimNumero = posDigObrigatorio;
                }
            }
        }
        //Obtem o prefixo(esquerda) e o sufixo(direita) da máscara de formato de número
        String prefixo, sufixo;
        if (comecoNumero == 0) {
            prefixo = "";
        }
        else {
            prefixo = padraoNumero.substring(0, comecoNumero);
        }
        if (fimNumero == padraoNumero.length() - 1) {
            sufixo = "";
        }
        else {
            sufixo = padraoNumero.substring(fimNumero + 1);
        }
        //Pega os caracteres da mascara que sao de digitos
        String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);
        // Example: mask "ZZ.ZZ9,99" gives no prefix or suffix and turns on both decimal and group
        // flags. It has 2 decimals, 5 optional integer positions (the '.' counts as one) and 0
        // optional decimals.
        for (int i = 0; i < meio.length(); i++) {
            //O separador decimal e ','
            if (meio.charAt(i) == ',') {
                mascaraTemSeparadorDecimal = true;
            }
            else {
                if (mascaraTemSeparadorDecimal) {
                    nMascaraDecimais++;
                    if (meio.charAt(i) == 'Z') {
                        nDigitosOpcionaisDireita++;
                    }
                }
                else if (meio.charAt(i) == 'Z') {
                    nDigitosOpcionaisEsquerda++;
                }
                else if (meio.charAt(i) == '.') {
                    //O separador de grupos e '.'
                    mascaraTemSeparadorDeGrupo = true;
                    nDigitosOpcionaisEsquerda++;
                }
            }
        }
        //Obtem o número em formato de String (de acordo com o formato)
        String numero = "";
        // The separators passed to StringUtil depend on which marks the mask has; the length of
        // the digit part is passed as the width, with 2 as the last argument.
        if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getParamClient().getSeparadorDecimal(), getParamClient().getSeparadorGrupo(), 2);
        }
        else if (mascaraTemSeparadorDecimal) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getParamClient().getSeparadorDecimal(), "", 2);
        }
        else if (mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getParamClient().getSeparadorGrupo(), 2);
        }
        else {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);
        }
        //Remove zeros da direita
        if (cortaZerosADireita) {
            // Removes at most nDigitosOpcionaisDireita trailing '0' characters, stopping at the
            // first other character.
            int i = 1;
            while (i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0') {
                numero = numero.substring(0, numero.length() - 1);
                i++;
            }
        }
        //Coloca o sinal no inicio do número
        String sinal = "";
        //Remove zeros da esquerda
        if (cortaZerosAEsquerda) {
            // A leading minus uses up one optional position. Then, up to that many times, a minus
            // is moved into sinal, and a leading '0' and a following group separator are dropped;
            // the loop stops when the next character is not '0'.
            if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
                nDigitosOpcionaisEsquerda--;
            }
            for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {
                if (numero.charAt(0) == '-') {
                    sinal = "-";
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) == '0') {
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) == getParamClient().getSeparadorGrupo().charAt(0)) {
                    numero = numero.substring(1);
                }
                if (numero.charAt(0) != '0') {
                    break;
                }
            }
        }
        //Coloca o separador de grupo se for necessário
        if (mascaraTemSeparadorDeGrupo) {
            // Group separators replace '0' characters at positions counted from the end: start at
            // length-1 minus the decimals minus 4 (minus 3 without a decimal mark), then move 4
            // positions toward the start each time.
            int indicePrimSeparador = 0;
            if (mascaraTemSeparadorDecimal) {
                indicePrimSeparador = numero.length() - 1;
                indicePrimSeparador -= nMascaraDecimais;
                indicePrimSeparador -= 4;
            }
            else {
                indicePrimSeparador = numero.length() - 1;
                indicePrimSeparador -= nMascaraDecimais;
                indicePrimSeparador -= 3;
            }
            for (int i = indicePrimSeparador; i > 0; i -= 4) {
                if (numero.charAt(i) == '0') {
                    StringBuffer sbuffer = new StringBuffer();
                    sbuffer.append(numero.substring(0, i));
                    sbuffer.append(getParamClient().getSeparadorGrupo());
                    sbuffer.append(numero.substring(i + 1));
                    numero = sbuffer.toString();
                }
            }
        }
        //Verifica se o numero e' maior que a mascara
        if (meio.length() < numero.length()) {
            StringBuffer numGrande = new StringBuffer();
            for (int i = 0; i < meio.length(); i++) {
                numGrande.append('*');
            }
            numero = numGrande.toString();
        }
        //Concatena e retorna o prefixo, sinal, número e sufixo
        StringBuffer buf = new StringBuffer();
        // The result is prefix, sign, number and suffix, in that order.
        buf.append(prefixo);
        buf.append(sinal);
        buf.append(numero);
        buf.append(sufixo);
        String resultado = buf.toString();
        return resultado;
    }

    /**
     *  Método que inicializa a referência ao cadastro usado para a obtenção da
     *  conexão com a camada de acesso a dados do cadastro de transações de
     *  fechamento de loja/PDV.
     *
     *@param  cliTrans  Referência à interface para o cadastro de transações
     */
    private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans) throws ExcecaoDadoInvalido {
        // Same null rule as the other client setters, with message code MR022.
        if (cliTrans == null) {
            throw new ExcecaoDadoInvalido("MR022");
        }
        clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
    }

	/**
	 *  Método que inicializa a referência ao cadastro usado para a obtenção da
	 *  conexão com a camada de acesso a dados do cadastro de transações de pagamento.
	 *
	 *@param  cliTrans  Referência à interface para o cadastro de transações
	 */
	private void setClienteCadastroTransPag(IntCadastroTransacaoPagamentoGui cliTrans) throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroTransPag = cliTrans;
	}

	  /**
	   *  Valida o digito verificador (pesos 1 e 2, módulo 10).
	   *
	   *@param  codigoString  Código a ser validado, acrescido do digito verificador à sua direita.
	   *@exception  ExcecaoCodigoInvalido  Caso o código seja inválido.
	   *@exception  ExcecaoDigitoInvalido  Caso o digito seja inválido.
	   */
	  private void validaDigito(String codigoString) throws ExcecaoCodigoInvalido,
	      ExcecaoDigitoInvalido {
	    // Checks a trailing check digit. Weights alternate 1, 2, 1 and so on, starting at the
	    // digit next to the check digit; products are summed without splitting two-digit products,
	    // and the sum mod 10 must equal the last character.
	    int contador;
	    int multiplicador = 1;
	    int digito = 0;
	    
	    // Rejeita código nulo, vazio, não numérico ou igual a zero
	    try {
	    	// Null, blank, non-numeric for Long.parseLong, or zero input throws
	    	// ExcecaoDigitoInvalido before any digit is read.
	    	if(codigoString == null || StringUtil.allTrim(codigoString).equals("") || Long.parseLong(codigoString)==0) {
	    		throw new ExcecaoDigitoInvalido();
	    	}
		} catch (NumberFormatException numeroNaoValido) {
			throw new ExcecaoDigitoInvalido();
	    }
	    String campo = codigoString.substring(0, codigoString.length() - 1);
	    String validaDigito = codigoString.substring(codigoString.length() - 1);
	    // Example: "1238" gives 3*1 + 2*2 + 1*1 = 8, which matches the check digit 8, while "1234"
	    // throws ExcecaoDigitoInvalido.
	    for (contador = campo.length(); contador > 0; contador--) {
	      int produtoDigito;
	       try {
	        //Tenta converter para número
	        produtoDigito = new Integer(campo.substring(contador - 1, contador)).intValue();
	      }
	      catch (NumberFormatException numeroNaoValido) {
	        // A non-digit inside the body, such as a leading minus, throws ExcecaoCodigoInvalido.
	        throw new ExcecaoCodigoInvalido();
	      }
	      produtoDigito = produtoDigito * multiplicador;
	      digito = digito + produtoDigito;
	      multiplicador = (multiplicador % 2) + 1;
	    }
	    digito = digito % 10;
	    CSIDebug.println("VerificadorDigito::validaDigito - digito = " + digito);
	    // The check digit is compared as text, so the last character must be exactly the single
	    // digit of the sum mod 10.
	    if (!validaDigito.equals(digito + "")) {
	      throw new ExcecaoDigitoInvalido();
	    }
	  }

	  private void verificaAcesso() {
	    // Reads the day-closing transaction for the store and typed date directly through
	    // FabricaDALEP. A status of insucesso or emAndamento enables inclusion, alteration and
	    // deletion, and any other status disables them; search keeps acessoConsulta in both cases.
	    // A missing closing record, an untyped date or ExcecaoErroCAD leaves the buttons as they
	    // were.
	    try {
	      TransFechamentoDia fechamentoDia;
	      System.out.println("::: verificaAcesso()::: getbiLoja().getCodigo()= "+getbiLoja().getCodigo());
	      System.out.println("::: verificaAcesso()::: getdtData().getDataEditada()= "+getdtData().getDataEditada());
	      fechamentoDia = FabricaDALEP.getCadastroTransacoes().
			buscaTransFechDia(getbiLoja().getCodigo(), getdtData().getDataEditada());
	      System.out.println("::: verificaAcesso()::: TransFechamentoDia = "+fechamentoDia);
	      System.out.println("::: verificaAcesso()::: fechamentoDia.getStatusExecucao() = "+((TransRotinasOperacionais) fechamentoDia).getStatusExecucao());
	      // Both comparisons are written as constant.equals(status), so a null status disables the
	      // three operations.
	      if ((!"insucesso".equals(((TransRotinasOperacionais) fechamentoDia).getStatusExecucao())) && (!"emAndamento".equals(((TransRotinasOperacionais) fechamentoDia).getStatusExecucao()))) {
	          System.out.println("::: verificaAcesso() ::: habilitaOperacoes(false, false, false, acessoConsulta) ");
	          habilitaOperacoes(false, false, false, acessoConsulta);
	      } else {
		        habilitaOperacoes(true, true, true, acessoConsulta);
		        System.out.println("::: verificaAcesso() ::: habilitaOperacoes(true, true, true, acessoConsulta) ");
	      }
	    } catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
			System.out.println("::: verificaAcesso() ::: Nao achou transacao ");
			e.printStackTrace();
		}
	} // verificaAcesso

	  /**
	   * Construtor da tela de transações de pagamento.
	   *
	   *@param pCliente objeto que guarda parâmetros para o cliente
	   *@param cliDesc Referência à interface para obtenção de descrição e valor
	   *      de campos com código
	   *@param acessoInc indica se o usuário tem acesso à inclusão
	   *@param acessoAlt indica se o usuário tem acesso à alteração
	   *@param acessoExc indica se o usuário tem acesso à exclusão
	   *@param acessoBus indica se o usuário tem acesso à busca
	   */
	  public TelaTransacaoPagamentoR(ParametrosCliente pCliente,
	      IntEntradaLoteGui newClienteEntradaLote,
	      IntCadastroTransacaoPagamentoGui cliTransPag,
	      IntCadastroFormasRecebimentoGui cliForma,
	      IntCadastroLojaGui cliLoja,
	      IntCadastroPlanoPagamentoGui cliPlano,
	      IntCadastroUsuarioGui cliUsu,
	      IntCadastroConfComponenteGui cliComp,
	      IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
	      IntDescricoesGui cliDesc,
	      InterfaceDataSourceGui dtSrc,
	      InterfaceDataSourceComPaginacaoGui dtSrcPag,
	      InterfaceDataSourceGui dtSrcR,
	      InterfaceDataSourceComPaginacaoGui dtSrcPagR,
	      String[] codFormas, String[] idFormas, String[] tipFormas, String[] descFormas,
	      String[] codPlanos, String[] descPlanos, boolean acessoInc, boolean acessoAlt,
	      boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	    super(pCliente, newClienteEntradaLote);
	CSIDebug.println("TelaTransVenda::inicio");
		setClienteCadastroTransPag(cliTransPag);
		setClienteDataSource(dtSrc);
		// Insere variáveis com o cliente DS paginado
		setClienteDataSourcePag(dtSrcPag);
		// This is the only constructor that also stores the second pair of data sources, dtSrcR
		// and dtSrcPagR. Both must be non-null, so the paged transaction browser has its source.
		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);
	    setClienteDescricoes(cliDesc);
	    setClienteCadastroForma(cliForma);
	    setClienteCadastroLoja(cliLoja);
	    setClienteCadastroPlano(cliPlano);
	    setClienteCadastroUsuario(cliUsu);
	    setClienteCadastroComponente(cliComp);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
	    setCodigosFormas(codFormas);
	    setIdsFormas(idFormas);
	    setDescricoesFormas(descFormas);
		int [] tipos = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = new Integer(tipFormas[i]).intValue();
		}
		setTiposFormas(tipos);
	    setCodigosPlanos(codPlanos);
	    setDescricoesPlanos(descPlanos);
	    initialize();
	    this.acessoAltera = acessoAlt;
	    this.acessoExclui = acessoExc;
	    this.acessoConsulta = acessoBus;
	    this.acessoInclui = acessoInc;
	    habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
		CSIDebug.println("TelaTransPagamento::fim");
	  }

	  /**
	   *  Retorna a referência às conexões com a camada de acesso a dados para
	   *  uma tabela paginada (para navegação)
	   *
	   *@return  Referência às conexões com a camada de acesso a dados
	   */
	  private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
	    return clienteDataSourcePagR;
	  }

		/**
		 *  Retorna a referência às conexões com a camada de acesso a dados.
		 *
		 *@return  Referência às conexões com a camada de acesso a dados
		 */
		private InterfaceDataSourceGui getClienteDataSourceR() {
			CSIDebug.println("TelaFechamentoX :: cliDS = "+clienteDataSourceR);
			return clienteDataSourceR;
		}

		/**
		 * Same null rule as the other data-source setters, with message code MR023.
		 */
		private void setClienteDataSourcePagR(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
			if (cliDtSrc == null) {
			  throw new ExcecaoDadoInvalido("MR023");
			}
			this.clienteDataSourcePagR = cliDtSrc;
		}

		private void setClienteDataSourceR(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
			if (cliDtSrc == null) {
				throw new ExcecaoDadoInvalido("MR023");
			}
			this.clienteDataSourceR = cliDtSrc;
		}
}
