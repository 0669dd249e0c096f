/*
 * Swing maintenance screen for one payment transaction, identified by store, transaction date, PDV
 * code and NSU, built on CSIManutencaoCadastro with lazily created components and one
 * IvjEventHandler that routes UI events to handler methods. carregaDadosTela reads a
 * DadosTransacaoPagamento through the transaction client and fills the header fields, the
 * payment-information tab and the payment-items table. It also records cheque receipts and
 * card/TEF receipts in parallel vectors matched by item NSU. The details button opens a cheque or
 * TEF dialog whose result waits in retornoCheque or retornoTEF until ajustaValoresAposInclusao
 * files it under the item NSU. montaDado goes the other way, rebuilding the transaction from the
 * fields, the table rows and those vectors, while the validaChave methods and validaDadosTela
 * check keys and fields, showing a message and focusing the field at fault. The payment-type combo
 * decides which value, document, due-date, client and company inputs are enabled.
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
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.util.CSIBigDecimal;
import java.awt.Color;
import java.util.Vector;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import javax.swing.WindowConstants;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import java.awt.Component;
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
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.DadoCodigoBarras;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.query.InterfaceLine;
import javax.swing.JComponent;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.util.StringUtil;

/**
 * The screen plays three callback roles besides the maintenance base: as
 * InterfaceInformacoesChequeTEF it is handed to the item bean through setIntInfoChequeTEF, as
 * InterfaceMostraMensagemErro it is handed to the items table through setMsgErro, and as
 * FocusListener it is attached to the payment value field in initialize.
 */
public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,
        InterfaceMostraMensagemErro, FocusListener {

    /**
     * Access rights per operation. The no-argument constructor keeps these defaults of true, the
     * parameterised constructors overwrite all four, and habilitaOperacoes, carregaDadosTela and
     * verificaAcesso read them back whenever the buttons are reset.
     */
    private boolean acessoAltera = true;

    private boolean acessoConsulta = true;

    private boolean acessoExclui = true;

    private boolean acessoInclui = true;

    /**
     * Payment-information entry loaded from the server. carregaDadosTela re-marks it as exclusao,
     * and montaDado sends it ahead of the new inclusao entry, so an edit replaces the stored
     * record. ajustaFocoBotoesControle sets it back to null so a new transaction sends only the
     * inclusion.
     */
    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;

    /**
     * State code of the selected store, refreshed by
     * biLoja_CsilbDescPropertyChange_propertyChange; a failed lookup leaves the previous value in
     * place.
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

    /**
     * Cheque and TEF detail dialogs. inicializaControlesGraficos creates one of each for the main
     * frame, and the details handler replaces them with a fresh modal instance on every click.
     */
    private TelaInformacoesCheque telaInfoCheque = null;

    private TelaInformacoesTEF telaInfoTEF = null;

    /**
     * Server clients injected by the parameterised constructors; their setters reject null, so
     * after such a constructor each of these is non-null. The no-argument constructor leaves them
     * null.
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
     * Parallel arrays describing the receipt forms: index i in codigosFormas, descricoesFormas,
     * tiposFormas and idsFormas refers to the same form. Because inicializaInternacionalizacao
     * fills the form combo from descricoesFormas and codigosFormas in array order, the combo's
     * selected index is also the array index used by the handlers.
     */
    private String[] codigosFormas = null;

    private String[] descricoesFormas = null;

    private int[] tiposFormas = null;

    /**
     * Type of the receipt form last chosen in the item bean's combo, set by
     * infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged. The details handler acts on 2
     * (cheque), 4 (card) and 5 (TEF); while it is still -1 the details click only prints debug
     * lines.
     */
    private int tipo_recebimento = -1;

    /**
     * Single handler instance; initConnections registers it on the item bean, the main frame, the
     * store integrator and the payment-type combo, and each callback checks the event source
     * before forwarding.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private CSIBrowserIntegrator ivjbiLoja = null;

    private CSINumeric ivjnmNSU = null;

    private CSIBrowserIntegrator ivjbiComponente = null;

    /**
     * Adapts the framework listener interfaces to this screen. Each callback compares the event
     * source with the one component it expects and forwards through a connEtoC wrapper, so events
     * from other sources fall through silently.
     */
    class IvjEventHandler implements BeanInformacoesPagamentosListener,
    	CSIBrowserIntegratorListener, ItemListener, WindowListener {
        public void btDetalhesFormaAction_actionPerformed(
                java.util.EventObject newEvent) {
            // The details-button event is forwarded only when it comes from the item bean, the one
            // source of that event type registered here.
            if (newEvent.getSource() == TelaTransacaoPagamento.this.getitemPagamentos())
                connEtoC1(newEvent);
        }

        public void cmbFormaRecebimentoItem_itemStateChanged(
                java.util.EventObject newEvent) {
            // A form combo change inside the item bean goes to connEtoC2, which reloads the plan
            // list and the form type.
            if (newEvent.getSource() == TelaTransacaoPagamento.this
                    .getitemPagamentos())
                connEtoC2(newEvent);
        }
        
        public void csilbDescPropertyChange_propertyChange(
                java.util.EventObject newEvent) {
            // A description change on the store integrator means a store was chosen or cleared;
            // connEtoC5 then refreshes the PDV filter and the state code.
            if (newEvent.getSource() == TelaTransacaoPagamento.this.getbiLoja()) 
            	connEtoC5(newEvent);
            
        }
        
        public void itemStateChanged(ItemEvent e) {
            // Payment-type combo changes go through connEtoC4 to enable the fields that type uses.
            if (e.getSource() == TelaTransacaoPagamento.this
                    .getcmbTipoPagamento())
                connEtoC4(e);
        }
        
        /**
         * Of the window callbacks only windowOpened does anything; the rest are empty because
         * WindowListener requires all seven.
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
            // Opening the main frame sends focus to the store field, the first part of the key.
            if (windowEvent.getSource() == TelaTransacaoPagamento.this
                    .getframePrincipal())
                connEtoC3(windowEvent);
        }
    };

    /**
     * Builds the screen with no server clients, form arrays or plan arrays; only initialize runs,
     * so any method that calls a client or indexes the form arrays needs one of the parameterised
     * constructors.
     */
    public TelaTransacaoPagamento() {
        super();
        initialize();
    }

    public void ajustaControlesAlteracao() {
        CSIDebug.println("AJUSTACONTROLESalteracao - INICIO -> numero cupom:"
                + getnmNumeroCupom().getNumeric());
        // Edit mode starts on the first tab with focus on the coupon number; verificaAcesso may
        // then disable include, change and delete when the store's day is closed for this date.
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();

        verificaAcesso();

        try {
            // Applies the same enable matrix as cmbTipoPagamento_ItemStateChanged but without
            // limpaInfoPag, so the values carregaDadosTela just loaded stay in the fields; for
            // example PAGAMENTO_REEMBOLSO leaves only value and document editable. With no
            // selection or an uninitialised combo the fields keep their current state.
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

    public void ajustaControlesInclusao() {
        // Include mode: same starting tab, focus and access check as edit mode, plus the
        // last-change time field forced read-only and disabled because it only shows server data.
        getpastas().setSelectedIndex(0);
        getnmNumeroCupom().requestFocus();

        verificaAcesso();

        ((JTextComponent) gettmUltimaAlteracao()).setEditable(false);
        ((JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
    }

    public void ajustaFocoBotoesControle() {
        // Resets the screen for a new operation: focus returns to the store, the item bean's NSU
        // label and field are disabled, the transaction date becomes today and the four operation
        // buttons go back to the stored access rights.
        getbiLoja().requestFocus();
        getitemPagamentos().getlbNSU().desabilita();
        getitemPagamentos().gettxtNSU().desabilita();
        getdtData().setValor(new Data());
        habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui,
                acessoConsulta);

        // O campo é somente leitura; fica editável apenas para ser limpo.
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(true);
        getdtUltimaAlteracao().limpa();
        ((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
        // The back-office change marker and the status label pair are hidden until
        // carregaDadosTela decides to show them for a loaded transaction.
        getlbTransacaoAlterada().setVisible(false);
        getvalorStatus().setVisible(false);
        getlbStatus().setVisible(false);
        
        
        // Dropping the loaded entry keeps montaDado from sending an exclusion for a transaction
        // that is no longer on screen.
        infoPagInicial = null;
    }

    /**
     * Empty hook: the validation methods of this screen move focus to the failing field
     * themselves.
     */
    public void ajustaFocoEmCriticas(String codMsg) {
    }

    public void ajustaFocoErroBotoesAcesso() {

    }

    /**
     * Runs when the store integrator's description changes. A null or blank code is ignored;
     * otherwise the store code becomes the PDV integrator's store filter and the store field's
     * default, and the store record is read to take the state code from its address.
     */
    public void biLoja_CsilbDescPropertyChange_propertyChange(
            EventObject newEvent) {

        if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
            String codLoja = getbiLoja().getCodigo();
            getbiComponente().setLoja(codLoja); 
            getbiLoja().setValorDefault(codLoja);
            try {
                // Server errors from the store lookup are swallowed, leaving uf at its previous
                // value; the PDV filter and default set above stay in effect either way.
                uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
            } catch (ExcecaoComunicacaoComServidor ex) {
            } catch (ExcecaoErroCAD ex) {
            } catch (ExcecaoEventoNaoAutorizado ex) {
            } catch (ExcecaoObjetoInexistente ex) {
            }
        }
    }

	/**
	 * Cheque receipts and their item NSUs, kept as parallel vectors: nsusCheques.elementAt(i) is
	 * the NSU of the item whose receipt is vetorCheques.elementAt(i). Every add and remove in this
	 * class touches both vectors at the same index so that a lookup by NSU finds the matching
	 * receipt.
	 */
	private Vector nsusCheques = new Vector();

	/**
	 * Same pairing for card and TEF receipts (form types 4 and 5): nsusTEFS.elementAt(i) names the
	 * item whose receipt is vetorTEFS.elementAt(i).
	 */
	private Vector nsusTEFS = new Vector();

	private Vector vetorCheques = new Vector();

	private Vector vetorTEFS = new Vector();

	/**
	* Carrega dados da tela com os dados do servidor.
	*/
	public void carregaDadosTela()
		throws
			ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->inicio");
		// The four vectors are replaced rather than cleared, so receipts from a previously loaded
		// transaction never mix with this one.
		vetorCheques = new Vector();
		nsusCheques = new Vector();
		vetorTEFS = new Vector();
		nsusTEFS = new Vector();
		try {
			// Date, PDV code, NSU and store code together identify the transaction on the server.
			// An empty date throws ExcecaoDataNaoDigitada, which skips the whole load and is only
			// printed by the catch at the end.
			Data data = getdtData().getDataEditada();
			String numPDV = getbiComponente().getCodigo();
			int nsu = getnmNSU().getNumeric();
			DadosTransacaoPagamento dadosTrans = null;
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
				// Deleted or cancelled transactions are shown read-only: change and delete are
				// switched off regardless of access rights and the status pair shows the matching
				// constant text; a missing constant leaves the label's previous text.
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
				// Any other status hides the status pair and gives change and delete back to the
				// user's access rights.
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
			// The last-change date field is made editable only for setValor and locked again; the
			// time field then shows the time part of the same value.
			getdtUltimaAlteracao().setValor(dataAlteracao);
			((JTextComponent) getdtUltimaAlteracao()).setEditable(false);
			gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
			((JTextComponent) gettmUltimaAlteracao()).setEditable(false);
			((JTextComponent) gettmUltimaAlteracao()).setEnabled(false);
			// When the transaction date differs from the last-change value, the back-office change
			// marker appears and the last-change label and hyphen turn red; equal values hide the
			// marker.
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
			// Change defaults to zero and is copied to the totals bean only when the server sent
			// it. The same value is copied once more at the end of the load, after the table rows
			// are set.
			if (dadosTrans.getTroco() != null
				&& dadosTrans.getTroco().getValor() != null) {
				valorTroco = dadosTrans.getTroco().getValor().getValor();
				getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
			}
			//Tratando numero do cupom
			if (dadosTrans.getNumeroCupom() != null) {
				// An invalid coupon number is printed and the field keeps what it had.
				try {
					getnmNumeroCupom().setValor(
						dadosTrans.getNumeroCupom().getValor());
					CSIDebug.println(
						new StringBuffer("carregaDadosTela -> numero cupom:").append(
							getnmNumeroCupom().getNumeric()).toString());
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
				}
			}
			// The time field is filled only when the transaction date and its time part are both
			// present.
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
				// The operator code is shown at once and its name comes from a separate lookup;
				// when that lookup fails the integrator keeps the code with whatever description
				// it already had, and validaDadosTela rejects an operator without a description.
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
				// The authorizer is loaded exactly like the operator, but validaDadosTela does not
				// require it.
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
				// Only the first payment-information entry of the vector is read; a null entry or
				// value skips the whole block.
				DadoOpcaoVetorInformacoesPagamento dovInfoPag =
					(DadoOpcaoVetorInformacoesPagamento) dadosTrans
						.getInfoPagamentos()
						.getValor()
						.elementAt(
						0);
				if (dovInfoPag != null && dovInfoPag.getValor() != null) {
					// The loaded entry is kept and marked exclusao; montaDado later sends it
					// first, followed by the new inclusao entry.
					infoPagInicial = dovInfoPag;
					((DadoOpcaoVetorGeral) infoPagInicial).setTipoOperacao(
						"exclusao");
					DadoInformacoesPagamento dadoInfoPag =
						dovInfoPag.getValor();
					//Tipo pagamento
					int tipoPag = -1;
					// Server type numbers map to combo codes: 1 PAGAMENTO_CONTA_NEGOCIADA, 2
					// PAGAMENTO_CONTA_NORMAL, 3 PAGAMENTO_REEMBOLSO, 4 PAGAMENTO_TELEVENDA, and
					// montaDado applies the inverse mapping. A missing or unknown type leaves an
					// empty code, and the failure of localizaCodigo with it is ignored, so the
					// combo keeps its current selection.
					if (dadoInfoPag.getTipoPagamento() != null)
						tipoPag = dadoInfoPag.getTipoPagamento().getValor();
					String codigoTipoPag = "";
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
					// The payment value also becomes the total shown by the totals bean, formatted
					// to the client's number pattern by numeroToString; a rejected value is only
					// printed.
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
			// Each loaded item is stored three ways: the full row [gross value, form description,
			// item NSU, plan] for setLinhasCompletasTabela, the display row made by criaLinha for
			// setDadosTabela, and a DadoOpcaoVetorGenerico marked alteracao for setLinhasTabela,
			// which montaDado later reads back by column position.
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
				// Entries that are null or are not DadoItemPagamento add nothing; every
				// DadoItemPagamento adds one element to each of the three vectors, so index i
				// refers to the same item in all of them.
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
							if (rec != null) {
								// Column 0 of the full row: the receipt's gross value.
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
								// Columns 1 to 3: form description, item NSU and plan used;
								// montaDado reads them back from exactly these positions.
								vetorPagCompletoLinha.add(forma);
								vetorPagCompletoLinha.add(dadoNSUEv);
								vetorPagCompletoLinha.add(
									rec.getPlanoUtilizado());
								// criaLinha turns the full row into the row the table displays.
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
								// Type 2 receipts go to the cheque vectors and types 4 and 5 to
								// the TEF vectors, each paired with the item NSU so the details
								// dialog, montaDado and the exclusion adjuster can find them;
								// other types keep no stored receipt.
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
							// Even when the item has no receipt, its empty rows are added, keeping
							// the three vectors the same length.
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
				// The three vectors are handed to the table together; they were built in one loop,
				// so row i means the same item in each.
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
			// Change is written to the totals bean once more after the table has been filled. The
			// version number set just above is what montaDado sends back through getNumeroVersao.
			getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
		} //Fim try globais
		catch (ExcecaoDataNaoDigitada exd) {
			// An empty transaction date aborts the load here; fields already filled keep their new
			// values.
			exd.printStackTrace();
		}
		CSIDebug.println(
			new StringBuffer("carregaDadosTela -> numero cupom:").append(
				getnmNumeroCupom().getNumeric()).toString());
		CSIDebug.println("TelaTransPagamento::carregaDadosTela->FIM");
	} //Fim metodo carregaDados

	/**
	 * Each connEtoC wrapper calls one handler and passes any Throwable to handleException, whose
	 * body is empty, so a failure inside a handler ends there instead of reaching the event
	 * dispatcher.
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

	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			this.framePrincipal_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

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
	 * Builds the PDV lookup browser: one option labelled from constants and backed by the query
	 * code BUSCA_CONF_COMPONENTES_POR_LOJA. Any failure, such as a missing constant, is printed
	 * and null is returned.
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
	 * Store lookup browser with the same pattern, backed by BUSCA_LOJA_POR_NOME; failures print
	 * and return null.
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
	 * User lookup browser, used for both operator and authorizer, backed by
	 * BUSCA_USUARIOS_POR_NOME; failures print and return null.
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

    /**
     * Salesperson lookup browser with the user label and title, backed by
     * BUSCA_VENDEDORES_POR_NOME; failures print and return null.
     */
    private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserVendedores() {
        com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            String[] listaOpcoes;
            String[] listaCod;
            InterfaceDataSourceGui cli = getClienteDataSource();
            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_USUARIO");
            listaCod = new String[1];
            listaCod[0] = "BUSCA_VENDEDORES_POR_NOME";
            aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
        } catch (Throwable exception) {
            exception.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Metodo existeChave
     *
     * @exception com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
     */
    public boolean existeChave() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
        // Asks the transaction client whether the key on screen exists. With no date typed the
        // error is printed and false is returned without a server call; communication and CAD
        // errors propagate to the caller.
        try {
            return getClienteCadastroTransPag().consultaTransacaoPagamento(getdtData().getDataEditada(), getbiComponente().getCodigo().trim(), getnmNSU().getNumeric(), getbiLoja().getCodigo(), getParamClient().getIdSessao());
        } catch (com.fensaro.info.datas.ExcecaoDataNaoDigitada e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Called through connEtoC3 when the main frame opens.
     */
    public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
        getbiLoja().requestFocus();
    }

    /**
     * Return the accessButtons property value.
     * @return CSIAccessButtons
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
        // Components are created on first use and named. If creation throws, handleException drops
        // the error, the field stays null and the next call tries again.
        if (ivjaccessButtons == null) {
            try {
                ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
                ivjaccessButtons.setName("accessButtons");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjaccessButtons;
    }

    public boolean getAtualizaDia() {
        return true;
    }

    /**
     * Return the biAutorizador property value.
     * @return CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiAutorizador() {
        if (ivjbiAutorizador == null) {
            try {
                ivjbiAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiAutorizador.setName("biAutorizador");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiAutorizador;
    }

    /**
     * Return the biComponente property value.
     * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiComponente() {
        if (ivjbiComponente == null) {
            try {
                ivjbiComponente = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiComponente.setName("biComponente");
                // The key fields and their labels (store, PDV, date, NSU and the last-change date)
                // all receive setsitCadastro(0), unlike most other inputs on the screen.
                ivjbiComponente.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiComponente;
    }

    /**
     * Return the biLoja property value.
     * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiLoja() {
        if (ivjbiLoja == null) {
            try {
                ivjbiLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiLoja.setName("biLoja");
                ivjbiLoja.setsitCadastro(0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiLoja;
    }

    /**
     * Return the biOperador property value.
     * @return CSIBrowserIntegrator
     */
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiOperador() {
        if (ivjbiOperador == null) {
            try {
                ivjbiOperador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
                ivjbiOperador.setName("biOperador");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbiOperador;
    }

    /**
     * @return the clienteCadastroComponente
     */
    private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
        return clienteCadastroComponente;
    }

    /**
     * @return the clienteCadastroForma
     */
    private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
        return clienteCadastroForma;
    }

    /**
     * @return the clienteCadastroLoja
     */
    private IntCadastroLojaGui getClienteCadastroLoja() {
        return clienteCadastroLoja;
    }

    /**
     * @return the clienteCadastroPlano
     */
    private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
        return clienteCadastroPlano;
    }

    /**
     * @return the clienteCadastroUsuario
     */
    private IntCadastroUsuarioGui getClienteCadastroUsuario() {
        return clienteCadastroUsuario;
    }

    /**
     * @return the clienteDataSource
     */
    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    /**
     * @return the clienteDataSourcePag
     */
    private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
        return clienteDataSourcePag;
    }

    /**
     * @return the clienteDescricoes
     */
    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    /**
     * Constant keys this screen reports to its caller. getConstantes().busca is used with these
     * and a few other keys throughout the class, and each lookup is wrapped so a missing key only
     * leaves that text unchanged.
     */
    public String[] getConstantesEspecificas() {
        String[] constantes = {"TITULO_BROWSER_LOJA", "TITULO_BROWSER_PLANO", "TITULO_BROWSER_USUARIO", "LA_DESC_LOJA", "LA_DESC_PLANO", "LA_DESC_USUARIO", "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE", "COMPONENTE_INEXISTENTE", "TRANS_ALTERADA_RETAGUARDA", "LB_ULTIMA_ALTERACAO", "TRANS_VENDA_LB_TIT_VALOR_TOTAL", "TRANS_PAGAMENTO_LB_STATUS", "TITULO_BROWSER_TRANS_PAGAMENTO", "TRANS_PAGAMENTO_BOTAO_NOVO", "TRANS_PAGAMENTO_BOTAO_BUSCA", "TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_GERAL", "TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", "TRANS_PAGAMENTO_LB_DOCUMENTO", "TRANS_PAGAMENTO_LB_VENCIMENTO", "TRANS_PAGAMENTO_LB_EMPRESA", "TRANS_PAGAMENTO_LB_CLIENTE", "TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO", "TRANS_PAGAMENTO_JA_EXISTENTE", "TRANS_PAGAMENTO_INEXISTENTE", "TRANS_PAGAMENTO_TIT_JANELA", "TRANS_PAGAMENTO_ERRO_LOJA", "TRANS_PAGAMENTO_ERRO_DATA", "TRANS_PAGAMENTO_ERRO_PDV", "TRANS_PAGAMENTO_ERRO_PAGAMENTO", "TRANS_PAGAMENTO_ERRO_VALOR", "TRANS_PAGAMENTO_ERRO_DOCUMENTO", "TRANS_PAGAMENTO_ERRO_CLIENTE", "TRANS_PAGAMENTO_ERRO_VENCIMENTO", "PAGAMENTO_CONTA_NORMAL", "PAGAMENTO_CONTA_NEGOCIADA", "PAGAMENTO_TELEVENDA", "PAGAMENTO_REEMBOLSO", "TRANS_PAGAMENTO_LB_CANCELADA", "TRANS_PAGAMENTO_LB_EXCLUIDA", "TRANS_PAGAMENTO_LB_PROCESSADA", "TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_NSU", "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_PDV", "TRANS_VENDA_LB_VALOR_TOTAL", "TRANS_VENDA_LB_VALOR", "TRANS_VENDA_LB_FORMA_REC", "TRANS_VENDA_LB_DETALHES", "TRANS_VENDA_LB_TOTAL_PAGO", "TRANS_VENDA_LB_SALDO", "TRANS_VENDA_LB_HORA", "TRANS_VENDA_LB_OPERADOR", "TRANS_VENDA_LB_AUTORIZADOR", "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO", "TRANS_VENDA_LB_ENCARGOS", "TRANS_VENDA_LB_IDENTIDADE", "TRANS_VENDA_LB_CPF_CGC", "TRANS_VENDA_LB_BANCO", "TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA", "TRANS_VENDA_LB_NUM_CHEQUE", "TRANS_VENDA_LB_TELEFONE", "TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR", "TRANS_VENDA_TIT_INFO_TEF", "TRANS_VENDA_LB_CREDITO", "TRANS_VENDA_LB_DEBITO", "TRANS_VENDA_LB_TIPO_TEF", "TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO", "TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_CUPOM_CLIENTE", "TRANS_VENDA_LB_CUPOM_LOJA", "TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF", "TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_LB_TIT_FORMA_REC", "TRANS_VENDA_ERRO_FALTA_PARCELA", "TRANS_VENDA_LB_CODIGO", "TRANS_VENDA_ERRO_NUMERO_CUPOM", "TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR", "TRANS_VENDA_LB_TIT_NUM_CARTAO", "TRANS_VENDA_LB_TROCO", "TRANS_VENDA_ERRO_DETALHES"
        };
        return constantes;
    }

	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// The fixed 810x720 size matches the bounds given to the frame in
				// getframePrincipal.
				ivjCSIFrameContentPane.setPreferredSize(new Dimension(810, 720));
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				ivjCSIFrameContentPane.setMaximumSize(new Dimension(810, 720));
				ivjCSIFrameContentPane.setMinimumSize(new Dimension(810, 720));

				// Grid rows: 0 store and date, 1 PDV and NSU, 2 status, 3 last change, 4 coupon
				// and payment type, 5 tabs, 6 control buttons, 7 status bar. The access buttons
				// span rows 0 and 1 in column 7.
				GridBagConstraints constraintsbiLoja = new GridBagConstraints();
				constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
				constraintsbiLoja.gridwidth = 4;
				constraintsbiLoja.fill = GridBagConstraints.HORIZONTAL;
				constraintsbiLoja.anchor = GridBagConstraints.WEST;
				constraintsbiLoja.weightx = 1.0;
				constraintsbiLoja.insets = new Insets(18, 0, 0, 12);
				// The nested getCSIFrameContentPane call is safe because the field was assigned
				// above, so it returns the panel under construction instead of recursing.
				getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

				GridBagConstraints constraintsdtData = new GridBagConstraints();
				constraintsdtData.gridx = 6; constraintsdtData.gridy = 0;
				constraintsdtData.anchor = GridBagConstraints.WEST;
				constraintsdtData.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getdtData(), constraintsdtData);

				GridBagConstraints constraintsbiComponente = new GridBagConstraints();
				constraintsbiComponente.gridx = 1; constraintsbiComponente.gridy = 1;
				constraintsbiComponente.gridwidth = 4;
				constraintsbiComponente.fill = GridBagConstraints.HORIZONTAL;
				constraintsbiComponente.anchor = GridBagConstraints.WEST;
				constraintsbiComponente.weightx = 1.0;
				constraintsbiComponente.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

				GridBagConstraints constraintsnmNSU = new GridBagConstraints();
				constraintsnmNSU.gridx = 6; constraintsnmNSU.gridy = 1;
				constraintsnmNSU.anchor = GridBagConstraints.WEST;
				constraintsnmNSU.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

				GridBagConstraints constraintsaccessButtons = new GridBagConstraints();
				constraintsaccessButtons.gridx = 7; constraintsaccessButtons.gridy = 0;
				// Spanning two rows lets the access buttons sit beside both key rows.
				constraintsaccessButtons.gridheight = 2;
				constraintsaccessButtons.anchor = GridBagConstraints.EAST;
				constraintsaccessButtons.insets = new Insets(18, 12, 0, 12);
				getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

				
				GridBagConstraints constraintsnmNumeroCupom = new GridBagConstraints();
				constraintsnmNumeroCupom.gridx = 1; constraintsnmNumeroCupom.gridy = 4;
				constraintsnmNumeroCupom.anchor = GridBagConstraints.WEST;
				constraintsnmNumeroCupom.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

				// The tabs span all eight columns and take all spare space in both directions.
				GridBagConstraints constraintspastas = new GridBagConstraints();
				constraintspastas.gridx = 0; constraintspastas.gridy = 5;
				constraintspastas.gridwidth = 8;
				constraintspastas.fill = GridBagConstraints.BOTH;
				constraintspastas.weightx = 1.0;
				constraintspastas.weighty = 1.0;
				constraintspastas.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getpastas(), constraintspastas);

				GridBagConstraints constraintsctButtons = new GridBagConstraints();
				constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
				constraintsctButtons.gridwidth = 8;
				constraintsctButtons.anchor = GridBagConstraints.SOUTHEAST;
				constraintsctButtons.weightx = 1.0;
				constraintsctButtons.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

				GridBagConstraints constraintsstatusBar = new GridBagConstraints();
				constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 7;
				constraintsstatusBar.gridwidth = 8;
				constraintsstatusBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				constraintsstatusBar.insets = new Insets(12, 0, 0, 0);
				getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

				GridBagConstraints constraintslbLoja = new GridBagConstraints();
				constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
				constraintslbLoja.anchor = GridBagConstraints.WEST;
				constraintslbLoja.insets = new Insets(18, 12, 0, 12);
				getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

				GridBagConstraints constraintslbData = new GridBagConstraints();
				constraintslbData.gridx = 5; constraintslbData.gridy = 0;
				constraintslbData.anchor = GridBagConstraints.EAST;
				constraintslbData.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getlbData(), constraintslbData);

				GridBagConstraints constraintslbPDV = new GridBagConstraints();
				constraintslbPDV.gridx = 0; constraintslbPDV.gridy = 1;
				constraintslbPDV.anchor = GridBagConstraints.WEST;
				constraintslbPDV.insets = new Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

				GridBagConstraints constraintslbNSU = new GridBagConstraints();
				constraintslbNSU.gridx = 5; constraintslbNSU.gridy = 1;
				constraintslbNSU.anchor = GridBagConstraints.EAST;
				constraintslbNSU.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

				
				GridBagConstraints constraintslbNumeroCupom = new GridBagConstraints();
				constraintslbNumeroCupom.gridx = 0; constraintslbNumeroCupom.gridy = 4;
				constraintslbNumeroCupom.anchor = GridBagConstraints.WEST;
				constraintslbNumeroCupom.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

				GridBagConstraints constraintslbStatus = new GridBagConstraints();
				constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 2;
				constraintslbStatus.anchor = GridBagConstraints.WEST;
				constraintslbStatus.insets = new Insets(6, 12, 0, 12);
				// The status pair sits on row 2 but starts hidden; carregaDadosTela shows it for
				// excluded or cancelled transactions.
				getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

				GridBagConstraints constraintsvalorStatus = new GridBagConstraints();
				constraintsvalorStatus.gridx = 1; constraintsvalorStatus.gridy = 2;
				constraintsvalorStatus.gridwidth = 4;
				constraintsvalorStatus.anchor = GridBagConstraints.WEST;
				constraintsvalorStatus.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

				GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
				constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 3;
				constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbDataUltimaAlteracao.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

				GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
				constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 3;
				constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtUltimaAlteracao.insets = new Insets(12, 0, 0, 6);
				getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

				GridBagConstraints constraintslbHifen2 = new GridBagConstraints();
				constraintslbHifen2.gridx = 2; constraintslbHifen2.gridy = 3;
				constraintslbHifen2.anchor = GridBagConstraints.WEST;
				constraintslbHifen2.insets = new Insets(12, 0, 0, 6);
				getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

				GridBagConstraints constraintstmUltimaAlteracao = new GridBagConstraints();
				constraintstmUltimaAlteracao.gridx = 3; constraintstmUltimaAlteracao.gridy = 3;
				constraintstmUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintstmUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

				GridBagConstraints constraintslbTransacaoAlterada = new GridBagConstraints();
				constraintslbTransacaoAlterada.gridx = 4; constraintslbTransacaoAlterada.gridy = 3;
				constraintslbTransacaoAlterada.gridwidth = 4;
				constraintslbTransacaoAlterada.anchor = GridBagConstraints.WEST;
				constraintslbTransacaoAlterada.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);
				
				
				GridBagConstraints constraintslbTipoPagamento = new GridBagConstraints();
				constraintslbTipoPagamento.gridx = 3; constraintslbTipoPagamento.gridy = 4;
				constraintslbTipoPagamento.anchor = GridBagConstraints.WEST;
				constraintslbTipoPagamento.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getlbTipoPagamento(), constraintslbTipoPagamento);
				
				
				GridBagConstraints constraintscmbTipoPagamento = new GridBagConstraints();
				constraintscmbTipoPagamento.gridx = 4; constraintscmbTipoPagamento.gridy = 4;
				constraintscmbTipoPagamento.anchor = GridBagConstraints.WEST;
				constraintscmbTipoPagamento.weightx = 1.0;
				constraintscmbTipoPagamento.insets = new Insets(12, 0, 0, 12);
				// weightx 1.0 lets the payment-type combo's cell take the remaining width of row
				// 4.
				getCSIFrameContentPane().add(getcmbTipoPagamento(), constraintscmbTipoPagamento);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIControlButtons getctButtons() {
		if (ivjctButtons == null) {
			try {
				ivjctButtons = new CSIControlButtons();
				ivjctButtons.setName("ctButtons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjctButtons;
	}

	private CSIDate getdtData() {
		if (ivjdtData == null) {
			try {
				ivjdtData = new CSIDate();
				ivjdtData.setName("dtData");

				ivjdtData.setsitCadastro(0);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtData;
	}

	/**
	 * Returns the values of the fields declared by this screen's class,
	 * or null if any of them cannot be read.
	 */
	public Object[] getFieldsSub () {
		try{
			// Reads the fields declared by the runtime class, in the order getDeclaredFields
			// returns, which the Java API leaves unspecified; inherited fields are not included.
			Field [] campos = this.getClass().getDeclaredFields();
			Object [] o = new Object[campos.length];

			for (int i = 0; i < o.length; i++) {
				// Field.get on a private field works here because the calling class is the
				// declaring class. Any failure, for instance a private field of a subclass, makes
				// the whole method return null rather than a partial array.
				o[i] = campos[i].get(this);
			}

			return o;
		} catch (Exception e) {
			return null;
		}
	}

	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				// Bounds use the same 810x720 size as the content pane, and closing the frame
				// disposes it.
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				// Calls getframePrincipal again after the field is set, so the inner call returns
				// this frame.
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframePrincipal;
	}

	private JPanel getinformacoes() {
		if (ivjinformacoes == null) {
			try {
				ivjinformacoes = new JPanel();
				ivjinformacoes.setName("informacoes");
				ivjinformacoes.setLayout(new GridBagLayout());

				// General-information tab: time on row 0, operator row 1, authorizer row 2 and a
				// filler on row 3.
				GridBagConstraints constraintslbHora = new GridBagConstraints();
				constraintslbHora.gridx = 0; constraintslbHora.gridy = 0;
				constraintslbHora.anchor = GridBagConstraints.WEST;
				constraintslbHora.insets = new Insets(12, 12, 0, 12);
				getinformacoes().add(getlbHora(), constraintslbHora);

				GridBagConstraints constraintstmHora = new GridBagConstraints();
				constraintstmHora.gridx = 1; constraintstmHora.gridy = 0;
				constraintstmHora.anchor = GridBagConstraints.WEST;
				constraintstmHora.weightx = 1.0;
				constraintstmHora.insets = new Insets(12, 0, 0, 12);
				getinformacoes().add(gettmHora(), constraintstmHora);

				GridBagConstraints constraintslbOperador = new GridBagConstraints();
				constraintslbOperador.gridx = 0; constraintslbOperador.gridy = 1;
				constraintslbOperador.anchor = GridBagConstraints.WEST;
				constraintslbOperador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbOperador(), constraintslbOperador);

				GridBagConstraints constraintsbiOperador = new GridBagConstraints();
				constraintsbiOperador.gridx = 1; constraintsbiOperador.gridy = 1;
				constraintsbiOperador.anchor = GridBagConstraints.WEST;
				constraintsbiOperador.weightx = 1.0;
				constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiOperador(), constraintsbiOperador);

				GridBagConstraints constraintslbAutorizador = new GridBagConstraints();
				constraintslbAutorizador.gridx = 0; constraintslbAutorizador.gridy = 2;
				constraintslbAutorizador.anchor = GridBagConstraints.WEST;
				constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);

				GridBagConstraints constraintsbiAutorizador = new GridBagConstraints();
				constraintsbiAutorizador.gridx = 1; constraintsbiAutorizador.gridy = 2;
				constraintsbiAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbiAutorizador.weightx = 1.0;
				constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);

				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new Insets(12, 4, 4, 4);
				getinformacoes().add(getJPanel1(), constraintsJPanel1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinformacoes;
	}

	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				// Empty filler with no layout; its constraints give it all spare space, so the
				// rows above keep their natural height.
				ivjJPanel1.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private CSILabel getlbAutorizador() {
		if (ivjlbAutorizador == null) {
			try {
				ivjlbAutorizador = new CSILabel();
				ivjlbAutorizador.setName("lbAutorizador");
				ivjlbAutorizador.setText("lbAutorizador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbAutorizador;
	}

	private CSILabel getlbData() {
		if (ivjlbData == null) {
			try {
				ivjlbData = new CSILabel();
				ivjlbData.setName("lbData");
				ivjlbData.setsitCadastro(0);
				ivjlbData.setText("lbData");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;
	}

	private CSILabel getlbHora() {
		if (ivjlbHora == null) {
			try {
				ivjlbHora = new CSILabel();
				ivjlbHora.setName("lbHora");
				ivjlbHora.setText("lbHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHora;
	}

	private CSILabel getlbLoja() {
		if (ivjlbLoja == null) {
			try {
				ivjlbLoja = new CSILabel();
				ivjlbLoja.setName("lbLoja");
				ivjlbLoja.setsitCadastro(0);
				ivjlbLoja.setText("lbLoja");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbLoja;
	}

	private CSILabel getlbNSU() {
		if (ivjlbNSU == null) {
			try {
				ivjlbNSU = new CSILabel();
				ivjlbNSU.setName("lbNSU");
				ivjlbNSU.setsitCadastro(0);
				ivjlbNSU.setText("lbNSU");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNSU;
	}

	private CSILabel getlbNumeroCupom() {
		if (ivjlbNumeroCupom == null) {
			try {
				ivjlbNumeroCupom = new CSILabel(); ivjlbNumeroCupom.setName("lbNumeroCupom");
				// Default text is replaced by TRANS_VENDA_LB_NUM_CUPOM in
				// inicializaInternacionalizacao.
				ivjlbNumeroCupom.setText("Numero_do_Cupom:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroCupom;
	}

	private CSILabel getlbOperador() {
		if (ivjlbOperador == null) {
			try {
				ivjlbOperador = new CSILabel();
				ivjlbOperador.setName("lbOperador");
				ivjlbOperador.setText("lbOperador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbOperador;
	}

	private CSILabel getlbPDV() {
		if (ivjlbPDV == null) {
			try {
				ivjlbPDV = new CSILabel();
				ivjlbPDV.setName("lbPDV");
				ivjlbPDV.setsitCadastro(0);
				ivjlbPDV.setText("lbPDV");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPDV;
	}

    /**
     * Result of the last details dialog. After a click at most one of retornoCheque and retornoTEF
     * is non-null, and ajustaValoresAposInclusao files it under the item NSU.
     */
    private DadoRecebimento retornoCheque = null;

    private DadoRecebimento retornoTEF = null;

    /**
     * Form ids, parallel to the other form arrays by index; montaDado and the details handler pick
     * an entry by form index.
     */
    private String[] idsFormas = null;

    /**
     * @return String
     */
    public String getMsgChaveInexistente() {
        // Returns null when the constant is missing.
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
        if(ivjnmNSU == null) {
            try {
                ivjnmNSU = new CSINumeric();
                ivjnmNSU.setName("nmNSU");
                ivjnmNSU.setsitCadastro(0);
                // NSU field size 6; validaChaveParaInclusao fills it from the server when it is
                // empty.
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
                ivjnmNumeroCupom = new CSINumeric();
                ivjnmNumeroCupom.setName("nmNumeroCupom");
                // Coupon number field size 10; validaDadosTela requires a value.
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
        // The version lives in the base class; setNumeroVersao and this accessor only delegate to
        // it.
        return this.getNumVersaoObj();
    }

    /**
     * Payments tab: item entry bean on top, the items table below taking all spare space, the
     * totals bean at the bottom.
     */
    private javax.swing.JPanel getpagamentos() {
        if(ivjpagamentos == null) {
            try {
                ivjpagamentos = new javax.swing.JPanel();
                ivjpagamentos.setName("pagamentos");
                ivjpagamentos.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsitemPagamentos = new java.awt.GridBagConstraints();
                constraintsitemPagamentos.gridx = 0;
                constraintsitemPagamentos.gridy = 0;
                constraintsitemPagamentos.gridwidth = 2;
                constraintsitemPagamentos.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsitemPagamentos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsitemPagamentos.insets = new java.awt.Insets(10, 10, 0, 12);
                getpagamentos().add(getitemPagamentos(), constraintsitemPagamentos);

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
                ivjpastas = new javax.swing.JTabbedPane();
                ivjpastas.setName("pastas");
                ivjpastas.setPreferredSize(new java.awt.Dimension(760, 480));
                ivjpastas.setMinimumSize(new java.awt.Dimension(760, 480));
                ivjpastas.setMaximumSize(new java.awt.Dimension(760, 480));
                // Tab indices are fixed: 0 payment information, 1 payment items, 2 general
                // information. validaDadosTela, ajustaControlesAlteracao and
                // inicializaInternacionalizacao address tabs by these numbers, so reordering tabs
                // means updating those calls too.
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

        // Novo follows the include right and Busca follows the query right; the method always
        // returns true.
        this.getctButtons().sethabilitaFuncaoInclui(acessoInc);
        this.getctButtons().sethabilitaFuncaoAltera(acessoAlt);
        this.getctButtons().sethabilitaFuncaoExclui(acessoExc);
        this.getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
        this.getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
        return true;
    }

    /**
     * Empty body: exceptions passed here by lazy getters, connEtoC wrappers and initialize are
     * dropped.
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Opens the detail dialog for the receipt type recorded by the form combo handler and keeps
     * its result for ajustaValoresAposInclusao. With a table row selected, the stored receipt
     * whose NSU matches the item bean's NSU is edited; otherwise a new receipt is started from the
     * value, form, plan and key fields.
     */
    public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
        try {
            //Verificando a forma
            String codForma = this.getitemPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
            // The combo index selects entries of tiposFormas and idsFormas, relying on the combo
            // having been filled in array order.
            int indiceForma = this.getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
            int tipoForma = tiposFormas[indiceForma];
            String codPlano = this.getitemPagamentos().getcmbPlano().getCodigoSelecionado();
            String idForma = idsFormas[indiceForma];

            String loja = this.getbiLoja().getCodigo();
            String pdv = this.getbiComponente().getCodigo();
            // An empty transaction date throws here and ends the action through the outer catch
            // without opening a dialog.
            Data dtTrans = this.getdtData().getDataEditada();

            // 2: cheque
            if(tipo_recebimento == 2) {
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");
                // A new modal dialog owned by the screen's frame is created each time and given
                // formats and texts by inicializaTelaInfoCheque.
                this.telaInfoCheque = new TelaInformacoesCheque(this.getFrame(), true);
                inicializaTelaInfoCheque();
                String item = (String) this.getitemPagamentos().getcmbFormaRecebimento().getSelectedItem();
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:" + item);
                // Instalments are allowed only for the cheque form whose code is "7"; for it the
                // plan's maximum instalment count is fetched, and server errors are ignored
                // without setting a limit.
                boolean parcelavel = codForma.equals("7");

                //Ajustando o numero maximo de parcelas para o cheque na condicao de pagamento
                if(parcelavel) {
                    try {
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
                // The selected row's NSU is searched in nsusCheques, and the same index in
                // vetorCheques gives its receipt. When no stored receipt matches, no dialog opens
                // and retornoCheque keeps its previous value.
                if(this.getrelNNItensPagamentos().getLinhaSelecionada()) {
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");
                    String nsu = this.getitemPagamentos().gettxtNSU().getText();
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:" + nsu);
                    int indiceNSU = -1;
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:" + nsusCheques.size());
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
                    if(indiceNSU >= 0) {
                        DadoRecebimento dadoRecCheques = (DadoRecebimento) vetorCheques.elementAt(indiceNSU);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..." + dadoRecCheques);
                        this.retornoCheque = this.telaInfoCheque.play(dadoRecCheques, this.getitemPagamentos().getmnValorForma().getValor(),
                                parcelavel);
                        CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:" + vetorCheques);

                    }
                } else {
                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:" + codPlano);
                    // New cheque: form code and plan code are parsed as integers; a non-numeric
                    // value throws NumberFormatException, which ends in connEtoC1.
                    this.retornoCheque = this.telaInfoCheque.play(this.getitemPagamentos().getmnValorForma().getValor(), parcelavel,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue());

                    CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:" + this.retornoCheque);
                }
                // Clearing the other result leaves only one pending receipt, and the item bean is
                // told whether the dialog produced one.
                this.retornoTEF = null;
                this.getitemPagamentos().setClicouDetalhes(this.retornoCheque != null);

                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"
                        + this.retornoCheque);
            } else if(tipo_recebimento == 5) {
                // 5: TEF
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");
                telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
                inicializaTelaInfoTEF(false);
                try {
                    // TEF reads the plan's instalment limit from the server; an answer of 0
                    // becomes 1, so the dialog never receives a limit of zero.
                    int numParcelas = this.getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano),
                            this.getParamClient().getIdSessao());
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
                        // The boolean argument of play is true on the TEF path and false on the
                        // card path, in both the edit and new variants.
                        this.retornoTEF = this.telaInfoTEF.play(dadoRecTEFS, this.getitemPagamentos().getmnValorForma().getValor(), true,
                                loja, dtTrans, pdv);
                    }
                } else {
                    this.retornoTEF = this.telaInfoTEF.play(this.getitemPagamentos().getmnValorForma().getValor(), true,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans,
                            pdv);
                }
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
                this.retornoCheque = null;
                this.getitemPagamentos().setClicouDetalhes(this.retornoTEF != null);
            } else if(tipo_recebimento == 4) {
                // 4: cartao
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");
                telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
                inicializaTelaInfoTEF(true);
                // Card payments are limited to one instalment without asking the server.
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
                        // Same NSU search as the TEF path; no match means no dialog and retornoTEF
                        // keeps its previous value.
                        if(nsu.equals((String) this.nsusTEFS.elementAt(i))) {
                            indiceNSU = i;
                            break;
                        }
                    }
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:" + indiceNSU);
                    if(indiceNSU >= 0) {
                        DadoRecebimento dadoRecTEFS = (DadoRecebimento) vetorTEFS.elementAt(indiceNSU);
                        this.retornoTEF = this.telaInfoTEF.play(dadoRecTEFS, this.getitemPagamentos().getmnValorForma().getValor(), false,
                                loja, dtTrans, pdv);
                    }
                } else {
                    this.retornoTEF = this.telaInfoTEF.play(this.getitemPagamentos().getmnValorForma().getValor(), false,
                            Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans,
                            pdv);
                }
                CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
                this.retornoCheque = null;
                this.getitemPagamentos().setClicouDetalhes(this.retornoTEF != null);

            }
            CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:" + this.retornoCheque);
            CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:" + this.retornoTEF);
        } catch(ExcecaoComboNaoInicializadoComCodigos enic) {
        } catch(ExcecaoNaoHaItemSelecionado enhis) {
        } catch(ExcecaoDataNaoDigitada endnd) {
        }

    }

	/**
	 * Plan codes and descriptions from the constructor, parallel by index; the form combo handler
	 * picks from them the plans each form accepts.
	 */
	private String[] codigosPlanos 											= null;

	private String[] descricoesPlanos										= null;

	/**
	 * Runs when the item bean's form combo changes: records the form type, enables the details
	 * button only for card, TEF or cheque, reloads the plan combo with the plans that form
	 * accepts, and clears the table selection when the user picks a form different from the
	 * selected row's.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent){
		if(newEvent.getSource() instanceof BeanInformacoesPagamentos){
			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();
			CSICombo combo = bean.getcmbFormaRecebimento();
			int indiceSelecionado = combo.getSelectedIndex();
			com.fensaro.util.CSIDebug.println("Indice Selecionado:" + indiceSelecionado);
			// The combo index doubles as the index into tiposFormas.
			tipo_recebimento = tiposFormas[indiceSelecionado];
			
			
			
			// The type is also passed to the item bean.
			getitemPagamentos().setTipoRec(tipo_recebimento);
			com.fensaro.util.CSIDebug.println("tipoRecebimento:" + tipo_recebimento);
			com.fensaro.util.CSIDebug.println("CARTAO:4");
			com.fensaro.util.CSIDebug.println("TEF:5");
			com.fensaro.util.CSIDebug.println("CHEQUE:2");
			
			// Detalhes so para cartao (4), TEF (5) e cheque (2)
			if(tipo_recebimento == 4 ||
					  tipo_recebimento == 5 ||
					  tipo_recebimento == 2){
				// Types 4, 5 and 2 are the only ones with a details dialog in
				// infoPagamentos_BtDetalhesFormaAction_actionPerformed.
				getitemPagamentos().getbtDetalhesForma().habilita();
			}else{
				getitemPagamentos().getbtDetalhesForma().desabilita();
			}
			
			try {
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado()).intValue();
				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma,getParamClient().getIdSessao());
				// Only the first record returned for the form code is read.
				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);
				// Builds the plan list in the order of the form's plan codes, matching each known
				// plan code against them. Example: form plans {5, 3} and known codes {"3", "5",
				// "7"} give codes {"5", "3"} with their descriptions; a form plan missing from the
				// known list leaves a null entry at its position.
				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				
				int tamArrayPlanos = arrayPlanos.length;
				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];
				
				int qtdePlanos = codigosPlanos.length;
				
				for(int i=0;i<qtdePlanos;i++){
					String codigoPlano = codigosPlanos[i];
					String descPlano = descricoesPlanos[i];
					
					// Known plan codes must be numeric for parseInt.
					int codPlano = Integer.parseInt(codigoPlano);
					
					for(int k=0;k<tamArrayPlanos;k++){
						if(arrayPlanos[k] == codPlano){
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
					}
				}
				
				// Any failure above is printed and the plan combo keeps its previous list.
				getitemPagamentos().getcmbPlano().atualizaLista(opcoesPlanos,codPlanos);
				
				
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
			
			try{
				// Column 1 of the current row holds the form description. If the user changed the
				// combo to another form (getComboFormaDados false) while a row is selected, the
				// table selection is cleared.
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) getrelNNItensPagamentos().getLinhasTabela().elementAt(getrelNNItensPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				String forma = ((DadoString)linha.elementAt(1)).getValor();
				
				String selecionada = (String) combo.getSelectedItem();
				if (getrelNNItensPagamentos().getLinhaSelecionada() && (!bean.getComboFormaDados()) && (!selecionada.equals(forma))){
					getrelNNItensPagamentos().limpaSelecaoTabela();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	 /**
	  * Sets number formats, wires the store, PDV, authorizer and operator integrators to their
	  * lookup browsers, creates the first cheque and TEF dialogs, and sets today as the date and
	  * the current time.
	  */
	 public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada{
		 	com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");
		 	// The items table, item bean and totals bean all get the client's number pattern and
		 	// separators, so they show values the same way.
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
			LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiLoja());
			try {
				// The four integrators receive the same parameters (0, 1, true, false) with their
				// own browser; an ExcecaoDadoInvalido is ignored.
				getbiLoja().inicializaParametrosOperacao(getFrame(),intBiLoja,bLoja,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			CSIBrowserConsulta bComp = criaBrowserComponente();
			ComponenteIntegrator intBiComp = new ComponenteIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiComponente());
			try {
				getbiComponente().inicializaParametrosOperacao(getFrame(),intBiComp,bComp,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			// Last-change date and transaction time are display-only; the time is set to now a few
			// lines below.
			getdtUltimaAlteracao().setEditable(false);
			gettmHora().setEditable(false);
			
			// These dialogs use the main frame; the details button later replaces them with new
			// modal ones.
			telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
			inicializaTelaInfoCheque();
			
			telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
			inicializaTelaInfoTEF(true);
			
			
			CSIBrowserConsulta bUsu2 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiAutorizador());
			try {
				getbiAutorizador().inicializaParametrosOperacao(getFrame(),intBiUsu2,bUsu2,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			CSIBrowserConsulta bUsu3 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getbiOperador());
			try {
				getbiOperador().inicializaParametrosOperacao(getFrame(),intBiUsu3,bUsu3,0,1,true,false);
			} catch (ExcecaoDadoInvalido e) {
			}
			
			// The item bean's NSU label and field are disabled, as ajustaFocoBotoesControle also
			// does.
			getitemPagamentos().getlbNSU().desabilita();
			getitemPagamentos().gettxtNSU().desabilita();
			
			// Today is set both as the field's default and as its current value.
			getdtData().setValorDefault(new Data());
			getdtData().setValor(new Data());
			
			gettmHora().setValor(new Hora());			
			
			getitemPagamentos().setInternacionalizacao (getParamClient());
			
			// The items table reports errors through mostraMensagemErro of this screen.
			getrelNNItensPagamentos().setMsgErro(this);			
			com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");
			
	}

	/**
	 * Fills texts from constants, one try per text so a missing key leaves only that component's
	 * placeholder. It also loads both combos and wires the items table, item bean and totals bean
	 * to each other before initialising the table.
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada{
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
			
			// The payment-type combo gets its four fixed codes before any text is set.
			inicializaComboTiposPagamento();
			
			try {
				getFrame().setTitle(getConstantes().busca("TRANS_PAGAMENTO_TIT_JANELA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
			} catch (ExcecaoObjetoInexistente e) {
			}

			try {
				getlbStatus().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_STATUS"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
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
			
			try {
				getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_NOVO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_PAGAMENTO_BOTAO_BUSCA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				// Tab titles are set by the fixed indices 0, 1 and 2 defined in getpastas.
				getpastas().setTitleAt(0,getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getpastas().setTitleAt(1,getConstantes().busca("TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				getpastas().setTitleAt(2,getConstantes().busca("TRANS_PAGAMENTO_TAB_INFO_GERAL"));
			} catch (ExcecaoObjetoInexistente e) {
			}			
			
			try {
				getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
			} catch (ExcecaoObjetoInexistente e) {
			}
					
			
			try {
				getlbTipoPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			
			try {
				getlbValorPagamento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}
	
			try {
				getlbDocumento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_DOCUMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}		
			
			try {
				getlbDataVencimento().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_VENCIMENTO"));
			} catch (ExcecaoObjetoInexistente e) {
			}	
			
			try {
				getlbCliente().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_CLIENTE"));
			} catch (ExcecaoObjetoInexistente e) {
			}	
			
			try {
				getlbEmpresa().setText(getConstantes().busca("TRANS_PAGAMENTO_LB_EMPRESA"));
			} catch (ExcecaoObjetoInexistente e) {
			}		
			
			try {
				// Filling the form combo from descricoesFormas and codigosFormas in array order is
				// what lets every handler use the combo index as an array index; inconsistent
				// lists are printed and leave the combo as it was.
				getitemPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);				
			} catch (ExcecaoListasInconsistentes e1) {
				e1.printStackTrace();
			}
			
		com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> 39");
			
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
			
			String tit1 = "";
			String tit2 = "";
			
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> INICIO");
			
			try{
				tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
			}catch(ExcecaoObjetoInexistente e){
			}
			
			try{
				tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
			}catch(ExcecaoObjetoInexistente e){
			}
			// The item bean and the table both get two columns, value and form.
			Vector titulos = new Vector();
			titulos.add(tit1);
			titulos.add(tit2);
			
			getitemPagamentos().setTitulosColunas(titulos);
					
			// Column formats: value column width 25 and form column width 75, both with alignment
			// 1; each setter is wrapped so one rejected setting does not stop the others.
			ParametrosFormatacao p1 = new ParametrosFormatacao();
			ParametrosFormatacao p2 = new ParametrosFormatacao();
			
			try {
				p1.setLarguraColuna(25);
			} catch (ExcecaoDadoInvalido e4) {
			}
			
			try {
				p1.setTituloColuna(tit1);
			} catch (ExcecaoDadoInvalido e2) {
			}
							
			try {
				p1.setAlinhamento(1);	
			} catch (ExcecaoDadoInvalido e3) {
			}
			
			try {
				p2.setLarguraColuna(75);
			} catch (ExcecaoDadoInvalido e4) {
			}
			
			try {
				p2.setTituloColuna(tit2);
			} catch (ExcecaoDadoInvalido e2) {
			}
				
		
			try {
				p2.setAlinhamento(1);	
			} catch (ExcecaoDadoInvalido e3) {
			}
			
			// The queue is filled in column order, value then form.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				fila.incluiParametros(p1);
			} catch (ExcecaoDadoInvalido e6) {
			}
			
			try {
				fila.incluiParametros(p2);
			} catch (ExcecaoDadoInvalido e7) {
			}			
			getrelNNItensPagamentos().setParametrosColunas(fila);				
			
			try {
				getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
			} catch (ExcecaoObjetoInexistente e) {}

			try {
				getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
			} catch (ExcecaoObjetoInexistente e1) {}

			
			try {
				getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
			} catch (ExcecaoObjetoInexistente e2) {}

			// Currency symbol prefixes come from client parameters, not constants.
			getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
			getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());
			
			try {
				getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));					
			} catch (ExcecaoObjetoInexistente e4) {}

			try {
				getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));					
			} catch (ExcecaoObjetoInexistente e5) {}


			try {
				getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));					
			} catch (ExcecaoObjetoInexistente e6) {}

			
			try {
				getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			// The table and item bean reference each other, and the totals bean is linked both
			// ways, before inicializaTabela runs.
			getrelNNItensPagamentos().setIntGeneric(getitemPagamentos());
			getitemPagamentos().setGenericRNNCompleto(getrelNNItensPagamentos());
			getrelNNItensPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
			
			getbeanTotalPagoSaldo().setBeanRNN(getrelNNItensPagamentos());
			
			getrelNNItensPagamentos().inicializaTabela();
			
			// The item bean calls back into this screen for cheque and TEF details.
			getitemPagamentos().setIntInfoChequeTEF(this);
			
			try {
				getitemPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));					
			} catch (ExcecaoObjetoInexistente e7) {}
			
			try {
				// Yes and No texts replace the defaults "Yes" and "No" only when the constants
				// exist.
				setMsgSim(getConstantes().busca("MSG_BT_04"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			try {
				setMsgNao(getConstantes().busca("MSG_BT_05"));
			} catch (ExcecaoObjetoInexistente e7) {}
			
			com.fensaro.util.CSIDebug.println("TelaTransacaoPagamento -> inicializaInternacionalizacao -> FIM");

	}

/**
 * Inicializa a tela de informações de cheque
 */
private void inicializaTelaInfoCheque() {
	// Gives the cheque dialog the number format, separators, currency symbol and message handler,
	// sets its texts, and gives its date field today as value and default.
	telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
	telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
	telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());
	telaInfoCheque.setMsg(getMsg());
	internacionalizaTelaInfoCheque();
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}

/**
 * Inicializa a tela de informações de TEF
 */
private void inicializaTelaInfoTEF(boolean credito) {
	// The TEF dialog gets the same formatting and message handler as the cheque dialog, then its
	// texts.
	telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
	telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
	telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());
	telaInfoTEF.setMsg(getMsg());
	internacionalizaTelaInfoTEF();
}

/**
 * Registra os listeners dos componentes da tela
 */
private void initConnections() throws java.lang.Exception {
	// Registers the one event handler on all four sources; the handler filters by source.
	getitemPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	this.getframePrincipal().addWindowListener(ivjEventHandler);	
	this.getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getcmbTipoPagamento().addItemListener(ivjEventHandler);
}

/**
 * Inicializa as conexões e o listener de foco do valor de pagamento
 */
private void initialize() {
	// Connection errors go to handleException; afterwards the payment value field gets this screen
	// as focus listener so focusLost can update the totals.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	((Component) this.getmnValorPagamento()).addFocusListener(this);
}

/**
 * Internacionaliza os componentes da tela de informações de cheque
 */
private void internacionalizaTelaInfoCheque() {
	//Recebe titulo da janela
	try {
		// Each text is set in its own try, so a missing constant leaves only that text unchanged.
		telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Encargos
		
		telaInfoCheque.getlbEncargos().setText(
				getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Descontos
		
		telaInfoCheque.getlbDescontos().setText(
				getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Identidade
			
		telaInfoCheque
				.getinfoRecCheque()
				.getlbIdentidade()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para CPF / CGC
		
		telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(
				getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Banco
		
		telaInfoCheque.getinfoRecCheque().getlbBanco().setText(
				getConstantes().busca("TRANS_VENDA_LB_BANCO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Agencia
		
		telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(
				getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Conta
		
		telaInfoCheque.getinfoRecCheque().getlbConta().setText(
				getConstantes().busca("TRANS_VENDA_LB_CONTA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para numero do cheque
		
		telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(
				getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Telefone
		
		telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(
				getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//Recebe label para Data
		
		telaInfoCheque.getinfoRecCheque().getlbData().setText(
				getConstantes().busca("TRANS_VENDA_LB_DATA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		//	Recebe label para Valor
		
		telaInfoCheque.getinfoRecCheque().getlbValor().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	telaInfoCheque.internacionaliza();

	//Recebe label Ok
	try {
		telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	} catch (ExcecaoObjetoInexistente e1) {
	}
	//Recebe label Cancelar
	try {
		telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Recebe label Valor Total
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Total Pago
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(
				getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Saldo
	try	{
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(
				getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Inicializa tabela
	String tituloColuna1 = "";
	String tituloColuna2 = "";
	// Cheque instalment table: value and date columns, widths 60 and 40; a rejected setting is
	// printed and the queue is used as built so far.
	Vector titulos = new Vector();
	try	{
		tituloColuna1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	try	{
		tituloColuna2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	titulos.add(tituloColuna1);
	titulos.add(tituloColuna2);
	telaInfoCheque.getinfoRecCheque().setTitulosColunas(titulos);

	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	try	{
		ParametrosFormatacao parametroValor = new ParametrosFormatacao();
		parametroValor.setLarguraColuna(60);
		parametroValor.setTituloColuna(tituloColuna1);

		ParametrosFormatacao parametroData = new ParametrosFormatacao();
		parametroData.setLarguraColuna(40);
		parametroData.setTituloColuna(tituloColuna2);

		fila.incluiParametros(parametroValor);
		fila.incluiParametros(parametroData);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	}
	// The table is initialised after the column queue is complete.
	telaInfoCheque.inicializaTabela(fila);
	
	//Passa parâmetros de Internacionalização
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());
	
	//Recebe label para mensagem de erro de falta de parcela
	try {
		telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe título para janela de mensagem de erro
	telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
	//Recebe label para o botão OK da mensagem de erro
	telaInfoCheque.setLbBtOk(laBoOk);
	
	//Recebe o label para Código
	try {
		telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(
				getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}

/**
 * Internacionaliza os componentes da tela de informações de TEF
 */
private void internacionalizaTelaInfoTEF() {
	//Recebe titulo da janela
	try {
		telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	
	//Inicializa tabela
	String tituloColuna1 = "";
	String tituloColuna2 = "";
	
	Vector titulos = new Vector();
	try	{
		tituloColuna1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	try	{
		tituloColuna2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
	}
	catch (ExcecaoObjetoInexistente e1) {}
	
	titulos.add(tituloColuna1);
	titulos.add(tituloColuna2);
	// TEF instalment table: value and card-number columns, widths 60 and 40, set before the
	// labels.
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(titulos);

	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	
	ParametrosFormatacao parametroValor = new ParametrosFormatacao();
	try	{
		parametroValor.setLarguraColuna(60);
		parametroValor.setTituloColuna(tituloColuna1);

		ParametrosFormatacao parametroCartao = new ParametrosFormatacao();
		parametroCartao.setLarguraColuna(40);
		parametroCartao.setTituloColuna(tituloColuna2);

		fila.incluiParametros(parametroValor);
		fila.incluiParametros(parametroCartao);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	}
	// The TEF table is initialised before the field labels are set.
	telaInfoTEF.inicializaTabela(fila);
	
	//Recebe label para Encargos
	try {
		telaInfoTEF.getlbEncargos().setText(
				getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	} catch (ExcecaoObjetoInexistente e2) {
	}
	//Recebe label para Desconto
	try {
		telaInfoTEF.getlbDescontos().setText(
				getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	} catch (ExcecaoObjetoInexistente e3) {
	}
	//Recebe label para Número de Parcelas
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
	} catch (ExcecaoObjetoInexistente e4) {
	}
	
	//Recebe label para taxa de serviço
	try	{
		telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(
				getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));	
	}
	catch (ExcecaoObjetoInexistente e1){}
	
	//Recebe label para Número do Cartão
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumCartao()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
	} catch (ExcecaoObjetoInexistente e5) {
	}
	//Recebe label para Data de Vencimento
	try {
		telaInfoTEF.getinfoRecTEF().getlbVencimento()
				.setText(
						getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
	} catch (ExcecaoObjetoInexistente e6) {
	}
	//Recebe label para código de aprovação
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(
				getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
	} catch (ExcecaoObjetoInexistente e8) {
	}
	
	//Recebe label para NSU CTF
	try {
		telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(
				getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
	} catch (ExcecaoObjetoInexistente e2) {
	}
	
	//Recebe label para Cod autorizadora
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().
			setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
	} catch (ExcecaoObjetoInexistente e7) {
	} 
	//Recebe label para Valor
	try {
		telaInfoTEF.getinfoRecTEF().getlbValorParcela().
			setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	} catch (ExcecaoObjetoInexistente e7) {
	}
	
	//Recebe label Valor Total
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(
				getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Total Pago
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(
				getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe label Saldo
	try	{
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(
				getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	} catch (ExcecaoObjetoInexistente e) {
	}

	//Recebe label Ok
	try {
		telaInfoTEF.getbtOK().setText(
				getConstantes().busca("MSG_BT_01"));
	} catch (ExcecaoObjetoInexistente e9) {
	}
	//Recebe label Cancelar
	try {
		telaInfoTEF.getbtCancelar().setText(
				getConstantes().busca("MSG_BT_99"));
	} catch (ExcecaoObjetoInexistente e100) {
	}
	
	telaInfoTEF.internacionaliza();
	
	//Recebe label para mensagem de erro de falta de parcela
	try {
		telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	//Recebe título para janela de mensagem de erro
	telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
	//Recebe label para o botão OK da mensagem de erro
	telaInfoTEF.setLbBtOk(laBoOk);
	
	//Recebe o label para Código
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(
				getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}

public static void main(String[] args) {}

    /**
     * Builds the DadosTransacaoPagamento to send: key fields, change, coupon, operator,
     * authorizer, a payment-information vector and one item event per table row, plus the version
     * loaded earlier. Failures on single fields are ignored, so a partly filled object is still
     * returned.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
        DadosTransacaoPagamento dadosTrans = new DadosTransacaoPagamento();
        //seta loja
        String loja = "";
        // Store and PDV codes are kept as strings for geraMAC as well as being set on the
        // transaction.
        try {
            loja = getbiLoja().getCodigo();
            ((DadosTransacao) dadosTrans).setCodigoLoja(getbiLoja().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido d) {
        }

        //seta data
        Data dataTrans = new Data();
        // Without a typed date, today's date stays in dataTrans.
        try {
            dataTrans = getdtData().getDataEditada();
        } catch (ExcecaoDataNaoDigitada d) {
        }

        try {
            // The time field supplies the time part of the transaction date; an error is printed
            // and the date is sent as it is.
            Hora hora = gettmHora().getHora();
            dataTrans.setHora(hora);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        ((DadosTransacao) dadosTrans).setData(dadoData);

        //seta o numero do PDV
        String pdv = "";
        try {
            pdv = getbiComponente().getCodigo();
            ((DadosTransacao) dadosTrans).setNumeroPDV(getbiComponente().getDado(tipoOperacao));
        } catch (ExcecaoDadoInvalido e) {
        }

        //seta o dado troco
        DadoTroco dadoTroco = new DadoTroco();
        // Change is parsed back from the totals bean's display text after formataTexto.
        Troco troco = new Troco();
        String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
        troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
        dadoTroco.setValor(troco);
        dadosTrans.setTroco(dadoTroco);

        //seta o nsu
        ((DadosTransacao) dadosTrans).setNumeroTransacao(getnmNSU().getDado(tipoOperacao));

        //seta o numero do cupom
        int cupom = getnmNumeroCupom().getNumeric();
        DadoInt numCupom = new DadoInt();
        numCupom.setValor(cupom);
        dadosTrans.setNumeroCupom(numCupom);

        //seta o operador
        DadoChaveString op = new DadoChaveString();
        // Operator and authorizer are sent by code, each wrapped as a string key.
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
        ((DadosTransacaoComOperador) dadosTrans).setChaveOperador(op);

        //seta o autorizador
        DadoChaveString auto = new DadoChaveString();
        auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
        ((DadosTransacaoComAutorizacao) dadosTrans).setUsuarioAutorizacao(auto);

        //seta informacoes do pgto
        DadoVetor dadoVetorInfoPag = new DadoVetor();
        Vector vetorInfoPag = null;
        // With a loaded entry the vector holds two elements, the old one marked exclusao and then
        // the new inclusao one; otherwise only the new one.
        if (infoPagInicial != null) {
            vetorInfoPag = new Vector(2);
            vetorInfoPag.add(infoPagInicial);
        } else {
            vetorInfoPag = new Vector(1);
        }
        DadoOpcaoVetorInformacoesPagamento dadoOpInfoPag = new DadoOpcaoVetorInformacoesPagamento();
        dadoOpInfoPag.setTipoOperacao("inclusao");
        DadoInformacoesPagamento dadoInfoPag = new DadoInformacoesPagamento();

        DadoInt tipoPag = new DadoInt();
        int tipoPagamento = -1;
        String codigoTipoPag = "";
        try {
            // Without a selected type the code stays empty, no branch matches and the type sent is
            // -1.
            codigoTipoPag = getcmbTipoPagamento().getCodigoSelecionado();
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        } catch (ExcecaoNaoHaItemSelecionado e) {
        }
        // PAGAMENTO_CONTA_NORMAL sends the document, due date, client and company when not blank,
        // and a bar code built from the document text; a document that is not a valid code leaves
        // the bar code out.
        if (codigoTipoPag.equals("PAGAMENTO_CONTA_NORMAL")) {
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

            //Inclusao do codigo de barras
            try {
                DadoCodigoBarras dadoCodBarras = new DadoCodigoBarras();
                CodigoFebraban codFeb = new CodigoFebraban(doc.getValor());
                dadoCodBarras.setValor(codFeb);
                dadoInfoPag.setCodigoBarras(dadoCodBarras);
            } catch (ExcecaoCodigoInvalido e) {
            }

        } else if (codigoTipoPag.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
            // PAGAMENTO_CONTA_NEGOCIADA sends the due date and the client; the same client value
            // is also sent as the document number.
            tipoPagamento = 1;
            try {
                DadoData venc = new DadoData();
                venc.setValor(getdtDataVencimento().getDataEditada());
                dadoInfoPag.setDataVencimento(venc);
            } catch (ExcecaoDataNaoDigitada e) {
            }
            DadoString cli = new DadoString();
            cli.setValor(gettxtCliente().getText());
            dadoInfoPag.setNumeroCliente(cli);
            dadoInfoPag.setNumeroDoc(cli);
        } else if (codigoTipoPag.equals("PAGAMENTO_TELEVENDA")) {
            // PAGAMENTO_TELEVENDA sends document and due date.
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
            // PAGAMENTO_REEMBOLSO sends the document only.
            tipoPagamento = 3;
            DadoString doc = new DadoString();
            doc.setValor(gettxtDocumento().getText());
            dadoInfoPag.setNumeroDoc(doc);
        }

        //Inclui o valor do pagamento
        DadoCSIBigDecimal dadoValorPag = new DadoCSIBigDecimal();
        // The payment value is included for every type, even when the field returns null.
        CSIBigDecimal valorPago = getmnValorPagamento().getValor();
        dadoValorPag.setValor(valorPago);
        dadoInfoPag.setValorPagamento(dadoValorPag);

        //Inclui o MAC
        try {
            DadoInt dadoMac = new DadoInt();
            // MAC built from date, store, PDV, coupon and value; if geraMAC throws, the entry goes
            // without a MAC.
            dadoMac.setValor(geraMAC(dataTrans, loja, pdv, cupom, valorPago));
            dadoInfoPag.setMac(dadoMac);
        } catch (ExcecaoDataInvalida ex) {
        } catch (ExcecaoStringInvalido ex) {
        } catch (ExcecaoValorInvalido ex) {
        }

        //Inclui o tipo do pagamento
        tipoPag.setValor(tipoPagamento);
        // The type number uses the inverse of the mapping in carregaDadosTela.
        dadoInfoPag.setTipoPagamento(tipoPag);
        dadoOpInfoPag.setValor(dadoInfoPag);
        vetorInfoPag.add(dadoOpInfoPag);
        dadoVetorInfoPag.setValor(vetorInfoPag);
        //Inclui o dado vetor das informacoes de pagamento
        dadosTrans.setInfoPagamentos(dadoVetorInfoPag);

        //Imprime as informacoes de pagamento
        for (int i = 0; i < vetorInfoPag.size(); i++) {
            DadoOpcaoVetorInformacoesPagamento dovTemp = (DadoOpcaoVetorInformacoesPagamento) vetorInfoPag.elementAt(i);
            CSIDebug.println(new StringBuffer("dovTemp:").append(dovTemp).toString());
            CSIDebug.println(new StringBuffer("dovTemp - tipo operacao:").append(dovTemp.getTipoOperacao()).toString());
            CSIDebug.println(new StringBuffer("dovTemp - valor:").append(dovTemp.getValor()).toString());
        }

        //Informacoes dos itens de pagamento
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
        DadoVetor dadoVetEv = new DadoVetor();
        Vector vetEv = new Vector();
        DadoOpcaoVetorGenerico dovg = null;
        Vector linha = null;
        // Every table row becomes one item event whose operation is copied from the row.
        Vector linhasTabelaPag = getrelNNItensPagamentos().getLinhasTabela();

        int linhasExcluidasPag = 0;
        for (int i = 0; i < linhasTabelaPag.size(); i++) {
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            if (dovg.getTipoOperacao().equals("exclusao")) {
                linhasExcluidasPag++;
            }
        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

        // dadoRec is declared outside the loop and reassigned in each branch that finds or builds
        // a receipt.
        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;

        for (int i = 0; i < linhasTabelaPag.size(); i++)   //percorre todas as linhas
        {
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            DadoItemPagamento itemPag = new DadoItemPagamento();
            linha = dovg.getDadosLinha();

            CSIDebug.println(new StringBuffer("Tipo da operacao:").append(dovet.getTipoOperacao()).toString());

            // Rows without data yield an item carrying only the time; full rows carry [gross
            // value, form description, NSU, plan] in the order carregaDadosTela stored them.
            if (linha != null && linha.size() > 1) {
                DadoString nsuEv = (DadoString) linha.elementAt(2);
                ((DadoEventoTransacao) itemPag).setNsu(nsuEv);
                valor = (DadoCSIBigDecimal) linha.elementAt(0);
                descForma = (DadoString) linha.elementAt(1);
                plano = (DadoInt) linha.elementAt(3);
                CSIDebug.println(new StringBuffer("IdForma:").append(descForma.getDescricao()).append("$").toString());
                CSIDebug.println(new StringBuffer("DescForma:").append(descForma.getValor()).append("$").toString());
                CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).append("$").toString());

                boolean parcelavel = false;
                int indice = 0; //indice da forma
                // The form is found by description, so descriptions must be distinct; with no
                // match the form index stays 0.
                if (descForma != null) {
                    for (int j = 0; j < descricoesFormas.length; j++) {
                        if (descricoesFormas[j].equals(descForma.getValor())) {
                            identForma = (String) idsFormas[j];
                            indice = j;
                            // Instalment-capable means card (4), TEF (5), or cheque (2) whose form
                            // code is "7"; a type 2 form with any other code goes down the
                            // single-payment path.
                            parcelavel = ((tiposFormas[j] == 4) ||
                                    (tiposFormas[j] == 5) ||
                                    ((tiposFormas[j] == 2) && (codigosFormas[j].equals("7"))));
                            break;
                        }
                    }
                }

                CSIDebug.println(new StringBuffer("Codigo da forma:").append(codigosFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Id da forma:").append(idsFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Desc da Forma:").append(descricoesFormas[indice]).append("$").toString());
                CSIDebug.println(new StringBuffer("Parcelavel:").append(parcelavel).toString());
                // Instalment-capable receipts are not rebuilt here: the object stored by the
                // detail dialogs is found by NSU in the cheque or TEF vectors. Rows marked
                // exclusao skip the lookup.
                if (parcelavel)
                {
                    //dadoRecAPrazo
                    if (((tiposFormas[indice] == 2))
                            && (!dovet.getTipoOperacao().equals("exclusao"))) {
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
                        // Instalment cheques are stored as DadoRecebimentoAPrazo.
                        dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
                        CSIDebug.println("===========================================");
                        CSIDebug.println(new StringBuffer("============Tam.de rec do dadoRecAPrazo:").append(((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size()).toString());
                    } else if (!dovet.getTipoOperacao().equals("exclusao")) {
                        String nsuItemPag = nsuEv.getValor();
                        CSIDebug.println(new StringBuffer("Size de nsusTEFS:").append(nsusTEFS.size()).toString());
                        int indiceNSU = -1;
                        for (int k = 0; k < nsusTEFS.size(); k++) {
                            if (nsuItemPag.equals((String) nsusTEFS.elementAt(k))) {
                                indiceNSU = k;
                                break;
                            }
                        }

                        // TEF receipts may be stored à prazo or à vista and keep their stored
                        // class.
                        if (((Object) vetorTEFS.elementAt(indiceNSU)) instanceof DadoRecebimentoAPrazo) {
                            dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
                        } else {
                            dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
                        }
                    }

                    if (dadoRec != null && dadoRec.getPlanoUtilizado() != null) {
                        CSIDebug.println(new StringBuffer("Plano===>>>").append(dadoRec.getPlanoUtilizado().getValor()).toString());
                    }
                } else {
                    // Single-payment path: a fresh à vista receipt, unless the form is a cheque,
                    // which reuses the stored receipt whose NSU matches after trimming both sides.
                    dadoRec = new DadoRecebimentoAVista();
                    DadoDadosRecebimento dadoDadosRec = null;
                    if (((tiposFormas[indice] == 2))
                            && (!dovet.getTipoOperacao().equals("exclusao"))) {
                        CSIDebug.println("É Cheque");
                        String nsuItemPag = nsuEv.getValor();
                        CSIDebug.println(new StringBuffer("NSU:").append(nsuItemPag).append("#").toString());
                        CSIDebug.println(new StringBuffer("Size de nsusCheques:").append(nsusCheques.size()).toString());
                        int indiceNSU = -1;
                        for (int k = 0; k < nsusCheques.size(); k++) {
                            CSIDebug.println("NSU Cheque dentro do for");
                            Object obj = nsusCheques.elementAt(k);
                            CSIDebug.println(new StringBuffer("NSU Cheque dentro do for:").append(obj.getClass().getName()).toString());
                            String temp = (String) obj;
                            CSIDebug.println(new StringBuffer("NSU Cheque:").append(temp).append("#").toString());
                            if (nsuItemPag.trim().equals(temp.trim())) {
                                indiceNSU = k;
                                break;
                            }
                        }

                        CSIDebug.println(new StringBuffer("Indice do NSU:").append(indiceNSU).toString());
                        DadoRecebimentoAVista aux = (DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
                        dadoRec = aux;
                        dadoDadosRec = aux.getRecebimento();
                        CSIDebug.println(new StringBuffer("DadoDadosRecCheque:").append(dadoDadosRec).toString());
                    } else {
                        CSIDebug.println("É Generica");
                        // Generic receipt built from the row alone: value, form id and code, value
                        // in the used currency, form type, zero discount and charges, the row's
                        // plan and a fixed status constant.
                        dadoDadosRec = new DadoRecebimentoGenerico();
                        if (dadoDadosRec != null) {
                            dadoDadosRec.setValor(valor);
                        }

                        DadoString idForma = new DadoString();
                        idForma.setValor(identForma);
                        dadoRec.setIdForma(idForma);

                        // The form code must be numeric.
                        int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
                        DadoChaveInteira dadoChave = new DadoChaveInteira();
                        dadoChave.setValor(new ChaveInteira(codForma));
                        dadoRec.setFormaRecebimentoAssociada(dadoChave);

                        //Incluindo o valor bruto
                        dadoRec.setValorBruto(valor);

                        //Incluindo valor bruto na moeda utilizada
                        dadoRec.setValorBrutoMoedaUtilizada(valor);

                        //incluindo a moeda utilizada
                        DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
                        MoedaTransacao moedaTrans = new MoedaTransacao();
                        try {
                            // An invalid currency code is ignored and the currency is sent without
                            // it.
                            moedaTrans.setCodigo("001");
                        } catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido e) {
                        }
                        dadoMoedaTrans.setMoeda(moedaTrans);
                        dadoRec.setMoedaUtilizada(dadoMoedaTrans);

                        int tf = tiposFormas[indice];
                        DadoInt tf1 = new DadoInt();
                        tf1.setValor(tf);
                        dadoRec.setTipoForma(tf1);

                        //Incluindo Desconto e Encargos
                        DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
                        DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
                        desconto.setValor(CSIBigDecimal.getZero());
                        encargo.setValor(CSIBigDecimal.getZero());
                        dadoRec.setDesconto(desconto);
                        dadoRec.setEncargo(encargo);

                        //incluindo o plano utilizado
                        CSIDebug.println(new StringBuffer("Plano:").append(plano.getValor()).toString());
                        dadoRec.setPlanoUtilizado(plano);

                        //Incluindo o status do recebimento
                        DadoConstante status = new DadoConstante();
                        try {
                            // A missing status constant leaves the status empty.
                            status.setValor(TiposStatusRecebimento.getConstante("1"));
                        } catch (ExcecaoObjetoInexistente e) {
                        }
                        dadoRec.setStatus(status);
                    }
                    ((DadoRecebimentoAVista) dadoRec).setRecebimento(dadoDadosRec);
                }
                // The receipt is attached only for rows that had data.
                itemPag.setRecebimento(dadoRec);
            }
            //inclui a hora
            try {
                // Each item gets the current time field value; a failure prints and leaves the
                // item without time.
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
        // All item events go in one vector, in table row order.
        dadoVetEv.setValor(vetEv);
        dadosTrans.setItensPagamento(dadoVetEv);

        ((DadosGerais) dadosTrans).setNumeroVersao(getNumeroVersao());

        return (DadosTransacaoPagamento) dadosTrans;
    }

	/**
	 * Client setters reject null with ExcecaoDadoInvalido and a message code, so a constructor
	 * stops at the first missing client.
	 */
	private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
		if (cliComp == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroComponente = cliComp;
	}

	private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if (cliForma == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroForma = cliForma;
	}

	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
		if (cliLoja == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroPlano = cliPlano;
	}

	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
		if (cliUsu == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroUsuario = cliUsu;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		this.clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
    	if (cliDtSrc == null)
	     	throw new ExcecaoDadoInvalido("MR023");
    	this.clienteDataSourcePag = cliDtSrc;
    }

	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("MR025");
		this.clienteDescricoes = cliDesc;
	}

	/**
	 * Form and plan array setters store the references without checking length or null.
	 */
	private void setCodigosFormas(String[] codFormas) {
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(String[] descFormas) {
		descricoesFormas = descFormas;
	}

	/** 
	 * setNumeroVersao ()
	 * <p>Metodo que serve para gravar o número de versão do objeto
	 * @param newNumerVersao
	*/ 	
	public void setNumeroVersao(int newNumerVersao) {
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos) {
		tiposFormas = tipos;
	}

	/**
	 * Requires a store. When date, PDV or NSU is missing, opens the paged transaction browser
	 * pre-filtered with what is known and copies the chosen row's date, PDV and NSU back into the
	 * fields; with all three present no browser opens.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		String loja = "";
		if ((getbiLoja().getCodigo() == null) || (getbiLoja().getCodigo().trim().length() <= 0)) {
			getbiLoja().requestFocus();
			String msg = "Erro";
			try {
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e) {
			}
			// Without a store the message is shown, focus is on the store and the exception stops
			// the edit.
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else{
			loja = getbiLoja().getCodigo();
			Data data = null;
			try {
				// An empty date counts as null and leads to the browser.
				data = getdtData().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {}
			String pdv = getbiComponente().getCodigo();
			// NSU is read as Integer, so an empty field gives null.
			Integer numero = getnmNSU().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			// No date: browser filtered by store and, when present, by PDV and NSU.
			if (data == null){
				bTrans = criaBrowserTransPagamento();
				bTrans.setCodLoja(loja);
				if ((pdv != null) && (pdv.trim().length()>0))
					bTrans.setPDV(pdv);
				if (numero != null)
					bTrans.setNumeroTrans(numero);
			}
			else{
				// Date present but PDV or NSU missing: browser filtered by store and date, then
				// PDV and NSU where non-null; a blank PDV is passed through as well.
				if ((pdv == null) || (pdv.trim().length()==0) || numero == null){
					bTrans = criaBrowserTransPagamento();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				}
				if (bTrans != null){
					if (pdv != null) 
						bTrans.setPDV(pdv);
					if (numero != null)
						bTrans.setNumeroTrans(numero);
				}
			}
			
			if (bTrans != null){
				// Closing the browser without a choice returns null: focus returns to the store
				// and the exception stops the edit.
				InterfaceLine linha = bTrans.play(getFrame());
				if (linha == null){
					getbiLoja().requestFocus();
					throw new ExcecaoDadoInvalido();
				}
				else{
					try{
//						 Método getDado de InterfaceLine pode lançar ExcecaoInvalidColumn
//						 Método getValor de DadoData  retorna um Data
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(0):" + linha.getDado(0).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(1):" + linha.getDado(1).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(2):" + linha.getDado(2).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(3):" + linha.getDado(3).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(4):" + linha.getDado(4).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(5):" + linha.getDado(5).getClass().getName());
						
						
						// Browser columns used: 0 store code, 1 date, 3 PDV code, 4 NSU.
						Data dataTrans = ((DadoData)linha.getDado(1)).getValor(); 
						getdtData().setValor(dataTrans);
						
						// numero do pdv
						DadoString dadoPDV =  ( (DadoString) linha.getDado(3));
						String codPDV = dadoPDV.getValor();
						
						// codigo loja
						DadoString dadoLoja = ((DadoString)linha.getDado(0));
						String codLoja = dadoLoja.getValor();
						
						getbiComponente().setCodigo(codPDV);
						String descPDV;
						try{
							// The PDV description is looked up with store and PDV codes
							// concatenated, e.g. store "12" and PDV "3" give "123"; lookup
							// failures leave the description unchanged.
							descPDV = getClienteDescricoes().buscaDescricaoConfComponente(
								codLoja + codPDV, getParamClient().getIdSessao());
							getbiComponente().setDescricao(descPDV);
						}
						catch(ExcecaoEventoNaoAutorizado | ExcecaoObjetoInexistente | ExcecaoComunicacaoComServidor | ExcecaoErroCAD e){}
						int num = ((DadoInt)linha.getDado(4)).getValor();
						getnmNSU().setValor(num);
					}
					catch(ExcecaoInvalidColumn e){
						// A missing column aborts like a cancelled browser; any other error is
						// printed and the fields keep what was already copied.
						getbiLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
					catch(Exception e){e.printStackTrace();}
				}
			}
		}
	}

	/**
	 * Para inclusão de registros verifica se os valores loja/pdv/data foram informados e gera o NSU, caso ele não esteja já gerado
	 * @throws ExcecaoDadoInvalido
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		String loja = getbiLoja().getCodigo();
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		// Checks store, then PDV, then date, stopping at the first missing one with its message
		// and focus.
		if ((loja == null) || (loja.trim().length() == 0)){
			getbiLoja().requestFocus();
			String msg = "";
			try {
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else{
			if ((pdv == null) || (pdv.trim().length() == 0)){
				getbiComponente().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e) {
				}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else{
				try{
					data = getdtData().getDataEditada();
					if (data == null){
						((JComponent) getdtData()).requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				}
				catch(ExcecaoDataNaoDigitada ex){
					((JComponent) getdtData()).requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente e) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				// A new NSU is requested from the server only when the field is empty, so an NSU
				// already generated is kept on retry.
				if (getnmNSU().getNumeric() == null){
					try{
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParaInclusao -> vai criar identificador...");
						// The identifier request uses getSessaoComp(); server errors become
						// ExcecaoDadoInvalido.
						int identificador = getClienteCadastroTransPag().getIdentificadorTransacaoPagamento(loja, data, pdv, getSessaoComp());
						getnmNSU().setValor(identificador);
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> TUDO OK");
					}
					catch(ExcecaoErroCAD cad){
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					}
					catch(ExcecaoComunicacaoComServidor e){
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			}
		}
	}

	/**
	 * Checks, in order: coupon number, zero balance, transaction time, operator code and name,
	 * payment value, then the fields the payment type requires. The first failure selects the tab
	 * holding the field, focuses it, shows the message and returns false; a missing constant falls
	 * back to the text "Erro".
	 */
	public boolean validaDadosTela()
	{
		CSIDebug.println( "validaDadosTela -> Numero cupom:" + getnmNumeroCupom().getNumeric() );
		if ( getnmNumeroCupom().getNumeric() == null )
		{
			getnmNumeroCupom().requestFocus();
			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;
		}				
		
		String saldo = getbeanTotalPagoSaldo().getsaldo().getText(); 
		String saldoFormat = getbeanTotalPagoSaldo().formataTexto( saldo );
		// The balance is parsed from the totals bean's text; any non-zero balance fails and sends
		// the user to the payment items tab.
		CSIBigDecimal saldoNum = new CSIBigDecimal( saldoFormat );

		if ( !( saldoNum.equals( CSIBigDecimal.getZero() ) ) )
		{
			//Pasta item Pagamento
			getpastas().setSelectedIndex( 1 );
			((JComponent) getitemPagamentos().getmnValorForma()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PAGAMENTO");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}				

		try
		{
			// Any exception while reading the time is treated like a missing time.
			if ( gettmHora().getHora() == null )
			{
				getpastas().setSelectedIndex( 2 );
				((JComponent) gettmHora()).requestFocus();

				String msg = "Erro";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
				}
				catch ( ExcecaoObjetoInexistente e )
				{
				}
			
				getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
				return false;				
			}						
		}
		catch ( Exception e )
		{
			getpastas().setSelectedIndex( 2 );
			((JComponent) gettmHora()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
			}
			catch ( ExcecaoObjetoInexistente e2 )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}

		// The operator needs both a code and a description.
		if ( ( getbiOperador().getCodigo() == null )  || ( getbiOperador().getCodigo().trim().length() == 0 ) || ( getbiOperador().getDescricao() == null ) || ( getbiOperador().getDescricao().trim().length() == 0 ) )
		{
			// get to txtOperador component.
			getpastas().setSelectedIndex( 2 );
			getbiOperador().requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}			

		// A null payment value sends the user to the first tab.
		if ( getmnValorPagamento().getValor() == null )
		{
			getpastas().setSelectedIndex( 0 );
			((JComponent) getmnValorPagamento()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VALOR_PAGAMENTO");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}

		try
		{
			String tipoPagamento = getcmbTipoPagamento().getCodigoSelecionado();

			// Both bill types require a due date; only PAGAMENTO_CONTA_NORMAL also requires the
			// document.
			if ( ( tipoPagamento.equals( "PAGAMENTO_CONTA_NORMAL" ) ) || ( tipoPagamento.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) ) )
			{
				if ( ( gettxtCliente().getText() == null )  || ( gettxtCliente().getText().trim().length() == 0 ) )
				{
					try
					{
						validaDigito( gettxtCliente().getText() );
					}
					catch ( ExcecaoDigitoInvalido digitoInv )
					{
						getpastas().setSelectedIndex( 0 );
						gettxtCliente().requestFocus();
	
						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;				
					}
					catch ( ExcecaoCodigoInvalido codInv )
					{
						getpastas().setSelectedIndex( 0 );
						gettxtCliente().requestFocus();
	
						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;				
					}
				}

				try
				{
					if ( getdtDataVencimento().getDataEditada() == null )
					{
						((JComponent) getdtDataVencimento()).requestFocus();
						getpastas().setSelectedIndex( 0 );

						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;
					}	
				}
				catch ( ExcecaoDataNaoDigitada dataNaoDig )
				{
					getpastas().setSelectedIndex( 0 );
					((JComponent) getdtDataVencimento()).requestFocus();

					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}				

					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;
				}

                if (tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL") && ((gettxtDocumento().getText() == null) || (gettxtDocumento().getText().trim().length() == 0))){
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();

                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente e) {
                    }

                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }

            }
			else if ( tipoPagamento.equals( "PAGAMENTO_TELEVENDA" ) )
			{
				// Valida documento
				if ( ( gettxtDocumento().getText() == null )  || ( gettxtDocumento().getText().trim().length() == 0 ) )
				{

					// PAGAMENTO_TELEVENDA requires document and due date.
					getpastas().setSelectedIndex( 0 );
					gettxtDocumento().requestFocus();
	
					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}								
							
					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;				
				}
	
				try
				{
					if ( getdtDataVencimento().getDataEditada() == null )
					{
						((JComponent) getdtDataVencimento()).requestFocus();
						getpastas().setSelectedIndex( 0 );

						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;
					}	
				}
				catch ( ExcecaoDataNaoDigitada dataNaoDig )
				{
					getpastas().setSelectedIndex( 0 );
					((JComponent) getdtDataVencimento()).requestFocus();

					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}				

					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;
				}
			}
			else
			{
				// Valida documento
                if ((gettxtDocumento().getText() == null) || (gettxtDocumento().getText().trim().length() == 0)) {

                    // Any other type, including PAGAMENTO_REEMBOLSO, requires only the document.
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();

                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente e) {
                    }

                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
            }
		}
		catch ( ExcecaoComboNaoInicializadoComCodigos comboComCodNaoInic )
		{
		}
		catch ( ExcecaoNaoHaItemSelecionado naoHaItemsel )
		{
		}

		// If the type combo has no selection or no codes, the type checks are skipped and the data
		// passes.
		return true;
	}	

	/**
	 * After a row is removed, drops the stored cheque or TEF receipt whose NSU equals the item
	 * bean's NSU, choosing the vectors by the form type selected in the combo.
	 */
	public void ajustaValoresAposExclusao() {
		int indiceTipo = getitemPagamentos().getcmbFormaRecebimento()
				.getSelectedIndex();
		if (tiposFormas[indiceTipo] == 2) {
			// exclui valores do vetor de cheques e seus nsus.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indice = -1;
			for (int i = 0; i < nsusCheques.size(); i++) {
				if (((String) nsusCheques.elementAt(i)).equals(nsu)) {
					indice = i;
					break;
				}
			}
			// Both parallel vectors lose the same index, keeping them aligned; an unmatched NSU
			// changes nothing.
			if (indice >= 0) {
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		} else if (tiposFormas[indiceTipo] == 4 || tiposFormas[indiceTipo] == 5) {
			// exclui valores do vetor de TEFS e seus nsus.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indice = -1;
			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (((String) nsusTEFS.elementAt(i)).equals(nsu)) {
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

	/**
	 * After a row is added or changed, files the pending dialog result under the item NSU:
	 * appended to both vectors when the NSU is new, replaced in place when it exists. The cheque
	 * result is checked first.
	 */
	public void ajustaValoresAposInclusao() {
		CSIDebug.println("ajustaValoresAposInclusao");
		CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:"
				+ retornoCheque);
		CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
		if (retornoCheque != null) {
			// busca nsu.
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
					+ retornoCheque);
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusCheques.size(); i++) {
				if (nsu.equals((String) nsusCheques.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			// A new NSU is appended to both vectors so the receipt and its NSU share an index.
			if (indiceNSU == -1) {
				// acrescenta
				vetorCheques.add(retornoCheque);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
						+ getitemPagamentos().gettxtNSU().getText());
				nsusCheques.add(nsu);
			} else {
				// muda valores
				vetorCheques.setElementAt(retornoCheque, indiceNSU);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
						+ getitemPagamentos().gettxtNSU().getText());
			}
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");

		} else if (retornoTEF != null) {

			// busca nsu.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (nsu.equals((String) nsusTEFS.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1) {
				// acrescenta
				vetorTEFS.add(retornoTEF);
				nsusTEFS.add(nsu);
			} else {
				// muda valores
				vetorTEFS.setElementAt(retornoTEF, indiceNSU);
			}
		}
	}

	private void setCodigosPlanos(String[] codPl) {
		codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan) {
		descricoesPlanos = descPlan;
	}

    /**
     * Button texts for confirmation messages; inicializaInternacionalizacao replaces the defaults
     * from constants.
     */
    private String msgNao = "No";

    private String msgSim = "Yes";

    public void focusGained( java.awt.event.FocusEvent ev )
	{
	}

	/**
	 * When the payment value field loses focus, its value is formatted by numeroToString and
	 * copied to the totals bean.
	 */
	public void focusLost( java.awt.event.FocusEvent ev ){
		CSIDebug.println("FocusLost");
		if ( ev.getSource() instanceof CSIMoney ) {
			CSIDebug.println("FocusLost - 1");
			CSIMoney money = ( CSIMoney ) ev.getSource();
			CSIDebug.println("FocusLost - 2");
			// The name matches the one set in getmnValorPagamento.
			if (((java.awt.Component)money).getName().equals("mnValorPagamento")) {
				CSIDebug.println("FocusLost - 3");
				CSIBigDecimal valor = money.getValor();
				CSIDebug.println("FocusLost - 4");
				try {
					CSIDebug.println("FocusLost - 5");
					getbeanTotalPagoSaldo().copiaValor(numeroToString(valor));
					CSIDebug.println("FocusLost - 6");
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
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
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");

		// Concatenating with "" turns a null message into the text "null".
		String mensagem = "" + msgErro;

		// Mostra a mensagem.
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
		getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, laBoOk);
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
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

    private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;

	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoPagamento = null;

	private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataVencimento = null;

	private com.fensaro.services.gui.dataInput.CSIDate ivjdtUltimaAlteracao = null;

	private JPanel ivjinfoPagamento = null;

	private BeanInformacoesPagamentos ivjitemPagamentos = null;

	private javax.swing.JPanel ivjJPanel2 = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCliente = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataVencimento = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDocumento = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEmpresa = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen2 = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoPagamento = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTransacaoAlterada = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValorPagamento = null;

	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnValorPagamento = null;

	/**
	 * Items table; holds the row vectors set by carregaDadosTela and read by montaDado.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;

	private com.fensaro.services.gui.dataInput.CSITime ivjtmUltimaAlteracao = null;

	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCliente = null;

	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDocumento = null;

	private com.fensaro.services.gui.dataInput.CSIText ivjtxtEmpresa = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjvalorStatus = null;

	/**
	 * TelaTransacaoPagamento constructor.
	 *
	 * @param pCliente
	 *            com.fensaro.components.client.ParametrosCliente
	 * @param newClienteEntradaLote
	 *            com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui
	 */
	public TelaTransacaoPagamento( ParametrosCliente pCliente,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroTransacaoPagamentoGui cliTransPag,
			IntCadastroFormasRecebimentoGui cliForma,
			IntCadastroLojaGui cliLoja, IntCadastroPlanoPagamentoGui cliPlano,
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
			String[] descTiposPag, boolean acessoInc, boolean acessoAlt,
			boolean acessoExc, boolean acessoBus ) throws ExcecaoDadoInvalido {
		// Stores and checks the server clients, the form and plan arrays, wires events, then
		// applies the access rights.
		super( pCliente, newClienteEntradaLote );

		CSIDebug.println( "TelaTransVenda::inicio" );

		setClienteCadastroTransPag( cliTransPag );
		setClienteDataSource( dtSrc );
		setClienteDataSourcePag( dtSrcPag );
		setClienteDescricoes( cliDesc );
		setClienteCadastroForma( cliForma );
		setClienteCadastroLoja( cliLoja );
		setClienteCadastroPlano( cliPlano );
		setClienteCadastroUsuario( cliUsu );
		setClienteCadastroComponente( cliComp );
		setClienteCadastroTransacaoFechamentoLojaPDV( cliFechamento );
		setCodigosFormas( codFormas );
		setIdsFormas( idFormas );
		setDescricoesFormas( descFormas );

		// Form types arrive as strings and are parsed once; a non-numeric entry throws
		// NumberFormatException out of the constructor. Example: {"2", "4"} becomes {2, 4}.
		int[] tipos = new int[ tipFormas.length ];
		for ( int i = 0; i < tipFormas.length; i++ ) {
			tipos[ i ] = Integer.valueOf( tipFormas[ i ] ).intValue();
		}
		setTiposFormas( tipos );

		setCodigosPlanos( codPlanos );
		setDescricoesPlanos( descPlanos );
		// initialize runs after the clients and arrays are set and before the access flags are
		// applied.
		initialize();

		acessoAltera = acessoAlt;
		acessoExclui = acessoExc;
		acessoConsulta = acessoBus;
		acessoInclui = acessoInc;

		// Buttons start enabled according to the rights just stored.
		habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus );

		CSIDebug.println( "TelaTransPagamento::fim" );

	}

	public TelaTransacaoPagamento(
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
			boolean acessoInc,
			boolean acessoAlt,
			boolean acessoExc,
			boolean acessoBus )
			throws ExcecaoDadoInvalido {

		// Same as the constructor above without the payment-type arrays.
		super( pCliente, newClienteEntradaLote );

		CSIDebug.println( "TelaTransVenda::inicio" );

		setClienteCadastroTransPag( cliTransPag );
		setClienteDataSource( dtSrc );
		setClienteDataSourcePag( dtSrcPag );
		setClienteDescricoes( cliDesc );
		setClienteCadastroForma( cliForma );
		setClienteCadastroLoja( cliLoja );
		setClienteCadastroPlano( cliPlano );
		setClienteCadastroUsuario( cliUsu );
		setClienteCadastroComponente( cliComp );
		setClienteCadastroTransacaoFechamentoLojaPDV( cliFechamento );
		setCodigosFormas( codFormas );
		setIdsFormas( idFormas );
		setDescricoesFormas( descFormas );
		int[] tipos = new int[ tipFormas.length ];
		for ( int i = 0; i < tipFormas.length; i++ ) {
			tipos[ i ] = Integer.valueOf( tipFormas[ i ] ).intValue();
		}
		setTiposFormas( tipos );

		setCodigosPlanos( codPlanos );
		setDescricoesPlanos( descPlanos );
		initialize();

		acessoAltera = acessoAlt;
		acessoExclui = acessoExc;
		acessoConsulta = acessoBus;
		acessoInclui = acessoInc;

		habilitaOperacoes( acessoInc, acessoAlt, acessoExc, acessoBus );

		CSIDebug.println( "TelaTransPagamento::fim" );

	}

	/**
	 * Habilita ou desabilita os campos conforme o tipo de pagamento
	 * selecionado.
	 */
	public void cmbTipoPagamento_ItemStateChanged(
			java.awt.event.ItemEvent itemEvent ) {
		// Ignored while getEstadoTela() returns 0. Otherwise clears the five inputs and enables:
		// PAGAMENTO_CONTA_NORMAL all five; PAGAMENTO_CONTA_NEGOCIADA value, due date, client;
		// PAGAMENTO_TELEVENDA value, document, due date; PAGAMENTO_REEMBOLSO value and document.
		if ( getEstadoTela() != 0 ) {
			CSICombo combo = ( CSICombo ) itemEvent.getSource();
			try {
				String codigoSel = combo.getCodigoSelecionado();
				if ( codigoSel.equals( "PAGAMENTO_CONTA_NORMAL" ) ) {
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

				}
				else if ( codigoSel.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) ) {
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

				}
				else if ( codigoSel.equals( "PAGAMENTO_TELEVENDA" ) ) {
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

				}
				else if ( codigoSel.equals( "PAGAMENTO_REEMBOLSO" ) ) {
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

			}
			catch ( ExcecaoComboNaoInicializadoComCodigos x ) {}
			catch ( ExcecaoNaoHaItemSelecionado x ) {}
		}
	}

	/**
	 * cria uma instância da janela CSIBrowserConsultaTransacoes, utilizada
	 * para consulta tipo browser das transacoes efetuadas.
	 *
	 * @return a CSIBrowser
	 */
	private CSIBrowserConsultaTransacoes criaBrowserTransPagamento() {

		// Builds the paged transaction browser for validaChaveParaAlteracao: one option with the
		// store label, query BUSCA_TRANS_PAGAMENTO_PAGINADA, filtered search on, and the date, PDV
		// and NSU labels passed in.
		CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;

		String labelLoja = "";
		String labelPDV = "";
		String labelData = "";
		String labelNSU = "";

		try {
			labelLoja = getConstantes().busca( "TRANS_VENDA_LB_LOJA" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelData = getConstantes().busca( "TRANS_VENDA_LB_DATA" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelPDV = getConstantes().busca( "TRANS_VENDA_LB_PDV" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		try {
			labelNSU = getConstantes().busca( "TRANS_VENDA_LB_NSU" );
		}
		catch ( ExcecaoObjetoInexistente exc ) {}

		// Missing labels stay empty; any other failure is printed and null is returned.
		try {

			InterfaceDataSourceComPaginacaoGui cli =
					getClienteDataSourcePag();

			String[] listaOpcoes = {
				labelLoja};

			String[] listaCod = {
				"BUSCA_TRANS_PAGAMENTO_PAGINADA" };

			aCSIBrowserConsulta =
					new CSIBrowserConsultaTransacoes( cli, listaOpcoes,
							listaCod, getParamClient() );

			aCSIBrowserConsulta.settitulo( getConstantes().busca(
					"TITULO_BROWSER_TRANS_PAGAMENTO" ) );

			aCSIBrowserConsulta.setBuscaFiltrada( true );
			aCSIBrowserConsulta.internacionalizaLabels( labelData, labelPDV,
					labelNSU );

		}
		catch ( Throwable e ) {
			e.printStackTrace( System.out );
		}
		return aCSIBrowserConsulta;

	}

	/**
	 * Gera o número MAC a partir da data do movimento, loja, PDV, cupom e
	 * valor pago.
	 *
	 * @return int
	 */
	private int geraMAC( Data dataMovto, String numLoja, String numPDV,
			int numeroCupom, CSIBigDecimal valorPago )
			throws ExcecaoDataInvalida, ExcecaoStringInvalido,
			ExcecaoValorInvalido {

		int mac = 0;
		// A null date or value is rejected before any arithmetic.
		if ( dataMovto == null ) {
			throw new ExcecaoDataInvalida();
		}
		if ( valorPago == null ) {
			throw new ExcecaoValorInvalido();
		}
		try {
			int numeroLoja = new Integer( numLoja ).intValue();
			int numeroPDV = new Integer( numPDV ).intValue();
			// etapa = 10000·year + 100·month + day + store + PDV + coupon + (int value × 100 /
			// PDV), then multiplied by (store + coupon). The value term uses integer division,
			// e.g. value 25 and PDV 4 give 2500 / 4 = 625.
			long etapa =
					( 10000 * dataMovto.getAno() )
							+ ( 100 * dataMovto.getMes() )
							+ dataMovto.getDia() + numeroLoja + numeroPDV
							+ numeroCupom + ( valorPago.intValue()
							* 100 / numeroPDV );
			etapa = etapa * ( numeroLoja + numeroCupom );
			// Only the last four digits are kept and written in reverse: 1234567 gives "4567",
			// then 7654. Shorter results reverse as they are, e.g. 987 gives 789, and a leading
			// zero after reversal drops, e.g. 4500 gives 54.
			String temp = "" + etapa;
			String numeroMAC = "";
			if ( temp.length() > 4 )
				temp = temp.substring( temp.length() - 4, temp.length() );

			// inverte os dígitos
			for ( int i = temp.length(); ( ( i > 0 ) || ( i > ( temp
					.length() - 4 ) ) ); i-- )
				numeroMAC =
						numeroMAC + temp.substring( i - 1, i );
			mac = new Integer( numeroMAC ).intValue();
		}
		catch ( NumberFormatException e ) {
			// Non-numeric store or PDV codes become ExcecaoStringInvalido.
			throw new ExcecaoStringInvalido();
		}

		return mac;
	}

	/**
	 * Return the beanTotalPagoSaldo property value.
	 *
	 * @return com.fensaro.components.gui.telaTransacaoVenda.
	 *         BeanValorTotalValorPagoSaldoTroco
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		if ( ivjbeanTotalPagoSaldo == null ) {
			try {
				ivjbeanTotalPagoSaldo =
						new BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName( "beanTotalPagoSaldo" );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	private static void getBuilderData() {

	}

	/**
	 * @return IntCadastroTransacaoFechamentoLojaPDVGui
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return this.clienteCadastroTransacaoFechamentoLojaPDV;
	}

	/**
	 * @return IntCadastroTransacaoPagamentoGui
	 */
	private IntCadastroTransacaoPagamentoGui getClienteCadastroTransPag() {
		return this.clienteCadastroTransPag;
	}

	/**
	 * Return the cmbTipoPagamento property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getcmbTipoPagamento() {
		if ( ivjcmbTipoPagamento == null ) {
			try {
				ivjcmbTipoPagamento = new CSICombo();
				ivjcmbTipoPagamento.setName( "cmbTipoPagamento" );
				ivjcmbTipoPagamento.setTamanho( 25 );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjcmbTipoPagamento;
	}

	/**
	 * Return the dtDataVencimento property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtDataVencimento() {
		if ( ivjdtDataVencimento == null ) {
			try {
				ivjdtDataVencimento = new CSIDate();
				ivjdtDataVencimento.setName( "dtDataVencimento" );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjdtDataVencimento;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 *
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtUltimaAlteracao() {
		if ( ivjdtUltimaAlteracao == null ) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				ivjdtUltimaAlteracao.setName( "dtUltimaAlteracao" );
				// user code begin {1}
				ivjdtUltimaAlteracao.setsitCadastro( 0 );
				// user code end
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Return the infoPagamento property value.
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getinfoPagamento() {
		// Payment-information tab: value and document on row 0, due date row 1, client row 2,
		// company row 3, and a filler on row 4 taking spare space.
		if ( ivjinfoPagamento == null ) {
			try {
				ivjinfoPagamento = new javax.swing.JPanel();
				ivjinfoPagamento.setName( "infoPagamento" );
				ivjinfoPagamento
						.setLayout( new java.awt.GridBagLayout() );

				java.awt.GridBagConstraints constraintslbValorPagamento =
						new java.awt.GridBagConstraints();
				constraintslbValorPagamento.gridx = 0;
				constraintslbValorPagamento.gridy = 0;
				constraintslbValorPagamento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbValorPagamento.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbValorPagamento(),
						constraintslbValorPagamento );

				java.awt.GridBagConstraints constraintslbDocumento =
						new java.awt.GridBagConstraints();
				constraintslbDocumento.gridx = 2;
				constraintslbDocumento.gridy = 0;
				constraintslbDocumento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbDocumento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( getlbDocumento(),
						constraintslbDocumento );

				java.awt.GridBagConstraints constraintsmnValorPagamento =
						new java.awt.GridBagConstraints();
				constraintsmnValorPagamento.gridx = 1;
				constraintsmnValorPagamento.gridy = 0;
				constraintsmnValorPagamento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintsmnValorPagamento.insets =
						new java.awt.Insets( 12, 0, 0, 24 );
				getinfoPagamento().add( getmnValorPagamento(),
						constraintsmnValorPagamento );

				java.awt.GridBagConstraints constraintsJPanel2 =
						new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				constraintsJPanel2.gridy = 4;
				constraintsJPanel2.gridwidth = 4;
				constraintsJPanel2.fill =
						java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getJPanel2(),
						constraintsJPanel2 );

				java.awt.GridBagConstraints constraintslbDataVencimento =
						new java.awt.GridBagConstraints();
				constraintslbDataVencimento.gridx = 0;
				constraintslbDataVencimento.gridy = 1;
				constraintslbDataVencimento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbDataVencimento.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbDataVencimento(),
						constraintslbDataVencimento );

				java.awt.GridBagConstraints constraintstxtDocumento =
						new java.awt.GridBagConstraints();
				constraintstxtDocumento.gridx = 3;
				constraintstxtDocumento.gridy = 0;
				constraintstxtDocumento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintstxtDocumento.weightx = 1.0;
				constraintstxtDocumento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( gettxtDocumento(),
						constraintstxtDocumento );

				java.awt.GridBagConstraints constraintslbCliente =
						new java.awt.GridBagConstraints();
				constraintslbCliente.gridx = 0;
				constraintslbCliente.gridy = 2;
				constraintslbCliente.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbCliente.insets =
						new java.awt.Insets( 12, 12, 0, 12 );
				getinfoPagamento().add( getlbCliente(),
						constraintslbCliente );

				java.awt.GridBagConstraints constraintsdtDataVencimento =
						new java.awt.GridBagConstraints();
				constraintsdtDataVencimento.gridx = 1;
				constraintsdtDataVencimento.gridy = 1;
				constraintsdtDataVencimento.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintsdtDataVencimento.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( getdtDataVencimento(),
						constraintsdtDataVencimento );

				java.awt.GridBagConstraints constraintslbEmpresa =
						new java.awt.GridBagConstraints();
				constraintslbEmpresa.gridx = 0;
				constraintslbEmpresa.gridy = 3;
				constraintslbEmpresa.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintslbEmpresa.insets =
						new java.awt.Insets( 6, 12, 0, 12 );
				getinfoPagamento().add( getlbEmpresa(),
						constraintslbEmpresa );

				java.awt.GridBagConstraints constraintstxtCliente =
						new java.awt.GridBagConstraints();
				constraintstxtCliente.gridx = 1;
				constraintstxtCliente.gridy = 2;
				constraintstxtCliente.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintstxtCliente.insets =
						new java.awt.Insets( 12, 0, 0, 12 );
				getinfoPagamento().add( gettxtCliente(),
						constraintstxtCliente );

				java.awt.GridBagConstraints constraintstxtEmpresa =
						new java.awt.GridBagConstraints();
				constraintstxtEmpresa.gridx = 1;
				constraintstxtEmpresa.gridy = 3;
				constraintstxtEmpresa.anchor =
						java.awt.GridBagConstraints.WEST;
				constraintstxtEmpresa.insets =
						new java.awt.Insets( 6, 0, 0, 12 );
				getinfoPagamento().add( gettxtEmpresa(),
						constraintstxtEmpresa );
			}
			catch ( Throwable ivjExc ) {
				handleException( ivjExc );
			}
		}
		return ivjinfoPagamento;
	}

	private BeanInformacoesPagamentos getitemPagamentos() {
		if (ivjitemPagamentos == null) {
			try {
				ivjitemPagamentos = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos();
				ivjitemPagamentos.setName("itemPagamentos");
				// The item bean has a fixed 560x110 size.
				ivjitemPagamentos.setPreferredSize(new java.awt.Dimension(560, 110));
				ivjitemPagamentos.setMaximumSize(new java.awt.Dimension(560, 110));
				ivjitemPagamentos.setMinimumSize(new java.awt.Dimension(560, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitemPagamentos;
	}

	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbCliente() {
		if (ivjlbCliente == null) {
			try {
				ivjlbCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbCliente.setName("lbCliente");
				ivjlbCliente.setText("lbCliente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCliente;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataVencimento() {
		if (ivjlbDataVencimento == null) {
			try {
				ivjlbDataVencimento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataVencimento.setName("lbDataVencimento");
				ivjlbDataVencimento.setText("lbDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataVencimento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDocumento() {
		if (ivjlbDocumento == null) {
			try {
				ivjlbDocumento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDocumento.setName("lbDocumento");
				ivjlbDocumento.setText("lbDocumento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDocumento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbEmpresa() {
		if (ivjlbEmpresa == null) {
			try {
				ivjlbEmpresa = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbEmpresa.setName("lbEmpresa");
				ivjlbEmpresa.setText("lbEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEmpresa;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbTipoPagamento() {
		if (ivjlbTipoPagamento == null) {
			try {
				ivjlbTipoPagamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTipoPagamento.setName("lbTipoPagamento");
				ivjlbTipoPagamento.setText("lbTipoPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoPagamento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				// Default text is replaced by TRANS_ALTERADA_RETAGUARDA; the label stays hidden
				// until carregaDadosTela finds a changed transaction.
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbValorPagamento() {
		if (ivjlbValorPagamento == null) {
			try {
				ivjlbValorPagamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbValorPagamento.setName("lbValorPagamento");
				ivjlbValorPagamento.setText("lbValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorPagamento;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney getmnValorPagamento() {
		if (ivjmnValorPagamento == null) {
			try {
				// focusLost recognises this field by this name.
				ivjmnValorPagamento = new com.fensaro.services.gui.dataInput.CSIMoney();
				((java.awt.Component) ivjmnValorPagamento).setName("mnValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorPagamento;
	}

	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getrelNNItensPagamentos() {
		if (ivjrelNNItensPagamentos == null) {
			try {
				ivjrelNNItensPagamentos = new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto();
				ivjrelNNItensPagamentos.setName("relNNItensPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNItensPagamentos;
	}

	private com.fensaro.services.gui.dataInput.CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSITime();
				((java.awt.Component) ivjtmUltimaAlteracao).setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtCliente() {
		if (ivjtxtCliente == null) {
			try {
				ivjtxtCliente = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtCliente.setName("txtCliente");
				// Field sizes: client 9, document 48, company 20.
				ivjtxtCliente.setTamanho(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCliente;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtDocumento() {
		if (ivjtxtDocumento == null) {
			try {
				ivjtxtDocumento = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtDocumento.setName("txtDocumento");
				ivjtxtDocumento.setTamanho(48);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDocumento;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtEmpresa() {
		if (ivjtxtEmpresa == null) {
			try {
				ivjtxtEmpresa = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtEmpresa.setName("txtEmpresa");
				ivjtxtEmpresa.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEmpresa;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				// Placeholder text; carregaDadosTela writes the excluded or cancelled constant
				// before showing it.
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	/**
	 * Fills the payment-type combo with four fixed codes and their constant descriptions through
	 * atualizaListaOrdenado.
	 */
	private void inicializaComboTiposPagamento() {
		String[] codigos = {
				"PAGAMENTO_CONTA_NORMAL",
				"PAGAMENTO_CONTA_NEGOCIADA",
				"PAGAMENTO_TELEVENDA",
				"PAGAMENTO_REEMBOLSO" };
		String[] descricoes = new String[codigos.length];
		for (int i = 0; i < codigos.length; i++) {
			try {
				descricoes[i] = getConstantes().busca(codigos[i]);
			}
			catch (ExcecaoObjetoInexistente exc) {
				// A missing constant leaves a null description for that code.
				continue;
			}
		}
		try {
			this.getcmbTipoPagamento().atualizaListaOrdenado(descricoes, codigos);
		}
		catch (ExcecaoListasInconsistentes exc) {
		}
	}

	/**
	 * clear the payments informations.
	 */
	private void limpaInfoPag() {
		// Called before each type change re-enables fields.
		getmnValorPagamento().limpa();
		gettxtDocumento().limpa();
		getdtDataVencimento().limpa();
		gettxtCliente().limpa();
		gettxtEmpresa().limpa();
	}

	/**
	 * converts a numeric value into an string, obeying the number
	 * pattern of the client parameters.
	 * 
	 * @param numeroParaEditar CSIBigDecimal: numeric value to be edited
	 *
	 * @return String: edited string.
	 *
	 */
	private String numeroToString(CSIBigDecimal numeroParaEditar) {

		// whether the pattern has the decimal and group separator chars
		boolean mascaraTemSeparadorDecimal = false;
		// Pattern symbols: '9' required digit, 'Z' optional digit, ',' decimal mark, '.' group
		// mark; the output uses the client's own separators. Text before the first digit symbol is
		// a prefix and text after the last is a suffix.
		boolean mascaraTemSeparadorDeGrupo = false;

		// Gets the pattern for number formating
		String padraoNumero = getParamClient().getFormatoNumero();

		// used to exclude zeros
		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		// total decimals in mask
		int nMascaraDecimais = 0;
		// starts beginning and ends end of pattern
		int comecoNumero = 0;
		int fimNumero = padraoNumero.length() - 1;
		// check if the optional zeros are cut from the result
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;
		// first positions of mandatory ('9') and optional ('Z') digits
		int posDigObrigatorio = padraoNumero.indexOf('9');
		// The number starts at the first '9' or 'Z'; when a 'Z' comes first, leading zeros may be
		// cut. Pattern "ZZ.ZZ9,99" starts at 0 with cutting on.
		int posDigOpcional = padraoNumero.indexOf('Z');

		// start of the number part of the pattern
		if (posDigOpcional == -1) {
			comecoNumero = posDigObrigatorio;
		} else if (posDigObrigatorio == -1) {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		} else if (posDigObrigatorio < posDigOpcional) {
			comecoNumero = posDigObrigatorio;
		} else {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}

		// last positions of mandatory and optional digits
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		// It ends at the last '9' or 'Z'; a trailing 'Z' allows cutting trailing zeros. In
		// "ZZ.ZZ9,99" the end is index 8, a '9', so no cutting.
		posDigOpcional = padraoNumero.lastIndexOf('Z');

		// end of the number part of the pattern
		if (posDigOpcional == -1) {
			fimNumero = posDigObrigatorio;
		} else if (posDigObrigatorio == -1) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		} else if (posDigOpcional > posDigObrigatorio) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		} else {
			fimNumero = posDigObrigatorio;
		}

		// *******************************************************************
		// SPLITS THE PATTERN INTO PREFIX, MIDDLE AND SUFFIX
		// *******************************************************************
		String prefixo, sufixo, meio;

		// Example: pattern "R$ 999,99" gives prefix "R$ ", middle "999,99" and no suffix.
		if (comecoNumero == 0) {
			prefixo = "";
		} else {
			prefixo = padraoNumero.substring(0, comecoNumero);
		}

		if (fimNumero == padraoNumero.length() - 1) {
			sufixo = "";
		} else {
			sufixo = padraoNumero.substring(fimNumero + 1);
		}

		meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

		// *******************************************************************
		// USES *meio* FOR DEFINING SOME VALUES TO USE ON
		// StringUtil.numeroToString METHOD
		// *******************************************************************
		for (int i = 0; i < meio.length(); i++) {
			// Checks if the expression has a decimal separator
			if (meio.charAt(i) == ',') {
				// Digits after ',' count as decimals; before it each 'Z' and each '.' counts as an
				// optional leading position. "ZZ.ZZ9,99" gives 2 decimals, 5 optional leading
				// positions and a group mark.
				mascaraTemSeparadorDecimal = true;

			} else if (mascaraTemSeparadorDecimal) {
				nMascaraDecimais++;
				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisDireita++;
				}
			} else {
				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisEsquerda++;
				} else {
					if (meio.charAt(i) == '.') {
						mascaraTemSeparadorDeGrupo = true;
						nDigitosOpcionaisEsquerda++;
					}
				}
			}
		}

		// *******************************************************************
		// FORMATS THE NUMBER USING ONLY THE SEPARATORS (DECIMAL OR
		// GROUP) THAT THE PATTERN HAS
		// *******************************************************************
		String numero = "";

		// Passes the decimal count, middle length and only the separators the pattern uses; an
		// absent one is passed as "".
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil
					.numeroToString(
						numeroParaEditar,
						nMascaraDecimais,
						meio.length(),
						getParamClient().getSeparadorDecimal(),
						getParamClient().getSeparadorGrupo(),
						2);
		} else if (mascaraTemSeparadorDecimal) {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					getParamClient().getSeparadorDecimal(),
					"",
					2);
		} else if (mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					"",
					getParamClient().getSeparadorGrupo(),
					2);
		} else {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					"",
					"",
					2);
		}

		// *******************************************************************
		// REMOVES TRAILING ZEROS FOR THE OPTIONAL DECIMAL DIGITS
		// *******************************************************************
		if (cortaZerosADireita) {
			// Cuts at most nDigitosOpcionaisDireita trailing zeros, stopping at the first
			// non-zero.
			for (int i = 1;
				i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0';
				i++) {
				numero = numero.substring(0, numero.length() - 1);
			}
		}

		// *******************************************************************
		// REMOVES LEADING ZEROS AND GROUP SEPARATORS FOR THE OPTIONAL
		// DIGITS, KEEPING THE SIGN APART
		// *******************************************************************
		String sinal = "";
		if (cortaZerosAEsquerda) {

			// A leading minus uses up one optional position.
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
				nDigitosOpcionaisEsquerda--;
			}

			// The sign moves into sinal so it lands after the prefix; the loop stops once the next
			// character is not '0'.
			for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {

				if (numero.charAt(0) == '-') {
					sinal = "-";
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == '0') {
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == this.getParamClient().getSeparadorGrupo().charAt(0)) {
					numero = numero.substring(1);
				}
				if (numero.charAt(0) != '0') {
					break;
				}
			}
		}

		if (mascaraTemSeparadorDeGrupo) {
			int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal) {
				// Walks left from the first group position in steps of four, putting the client's
				// group separator where a '0' sits.
				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4;
			} else {
				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3;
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

		// number larger than the pattern: shown as asterisks
		if (meio.length() < numero.length()) {
			// An overlong result becomes as many asterisks as the middle has characters, e.g. nine
			// for "ZZ.ZZ9,99".
			StringBuffer numGrande = new StringBuffer();
			for (int i = 0; i < meio.length(); i++) {
				numGrande.append('*');
			}
			numero = numGrande.toString();
		}

		// Result is prefix, sign, number, suffix.
		StringBuffer buf = new StringBuffer();
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);
		String resultado = buf.toString();
		return resultado;
	}

	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
		throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}

		clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	private void setClienteCadastroTransPag(IntCadastroTransacaoPagamentoGui cliTrans) throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}

		clienteCadastroTransPag = cliTrans;
	}

	/**
	 * Checks the validation digit of a provided input string.
	 * 
	 * @param codigoString String: accumulated string with the digit added.
	 * 
	 * @exception ExcecaoDigitoInvalido
	 * @exception ExcecaoCodigoInvalido
	 *
	 */
	private void validaDigito(final String codigoString)
		throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		// Mod-10 check: the last character is the check digit, and the rest are weighted 1, 2, 1,
		// ... from the right, summing plain products.
		int contador; 
		int produtoDigito; 
		int multiplicador = 1;
		int digito = 0; 
		String validaDigito; 
		String campo; 

		try {
			// Null, blank, non-numeric or all-zero input is rejected before any digit is examined.
			if (codigoString == null
				|| StringUtil.allTrim(codigoString).equals("")
				|| Long.parseLong(codigoString) == 0) {
				throw new ExcecaoDigitoInvalido();
			}
		} catch (NumberFormatException e) {
			throw new ExcecaoDigitoInvalido();
		}

		campo = codigoString.substring(0, codigoString.length() - 1);
		validaDigito = codigoString.substring(codigoString.length() - 1);

		for (contador = campo.length(); contador > 0; contador--) {

			try {
				produtoDigito =
					(new Integer(campo.substring(contador - 1, contador))).intValue();
			} catch (NumberFormatException e) {
				throw new ExcecaoCodigoInvalido();
			}

			produtoDigito *= multiplicador;

			digito += produtoDigito;

			// Weights alternate: (1 % 2) + 1 = 2, then (2 % 2) + 1 = 1.
			multiplicador = (multiplicador % 2) + 1;
		}

		digito %= 10;
		CSIDebug.println(
			new StringBuffer("VerificadorDigito::validaDigito - digito = ").append(digito).toString());
		// Example: "1234" has body "123": 3·1 + 2·2 + 1·1 = 8, so "1238" passes and "1234" throws.
		if (!validaDigito.equals(new StringBuffer("").append(digito).toString())) {
			throw new ExcecaoDigitoInvalido();
		}
	}

	/**
	 * When the store day is already closed, leaves only the query
	 * operation enabled.
	 */
	private void verificaAcesso() {

		// Server errors or an empty date leave the buttons as they are.
		try {
			if (this
				.getClienteCadastroTransacaoFechamentoLojaPDV()
				.consultaFechamentoLojaDia(
					getdtData().getDataEditada(),
					getbiLoja().getCodigo(),
					getParamClient().getIdSessao())) {
				habilitaOperacoes(false, false, false, acessoConsulta);
			} 
		} catch (ExcecaoComunicacaoComServidor e) {
			} 
		 catch (ExcecaoDataNaoDigitada e1) {
		 } catch (ExcecaoErroCAD e1) {
		 }
	}
}
