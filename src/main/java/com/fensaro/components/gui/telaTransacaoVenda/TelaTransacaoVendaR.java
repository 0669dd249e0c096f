/*
 * Loads, edits and rebuilds one stored sale transaction, keyed by loja, date, PDV and NSU, inside
 * a CSIManutencaoCadastro screen. carregaDadosTela turns the server's DadosTransVendaComPedido
 * into header fields and two CSIGenericRelacionamentoNNCompleto tables, one for sold items and one
 * for payments. montaDado walks those tables back into events, reading each row by fixed column
 * positions that the two methods must keep in step. Payment forms live in parallel arrays whose
 * positions match the form combo's entries, and cheque or TEF receipts sit in vectors paired by
 * index with vectors of NSU strings. inicializaInternacionalizacao must run before rows are loaded
 * or saved, because it links each table to its beans, fills the combos and sets the yes/no strings
 * the row cells are compared against.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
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
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.Color;
import java.util.Vector;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.WindowConstants;
import com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.components.gui.telaUsuarios.VendedorIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import java.util.Enumeration;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.DadoMercadologicoTransacao;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.venda.DadoNumeroSerial;
import com.fensaro.info.transacoes.venda.DadoTroco;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.util.StringUtil;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.gui.dataInput.CSIMoney;
import java.awt.event.FocusEvent;

/**
 * Implements InterfaceInformacoesChequeTEF because inicializaInternacionalizacao hands this object
 * to the payments bean through setIntInfoChequeTEF. It implements InterfaceMostraMensagemErro so
 * both tables can report errors through mostraMensagemErro after setMsgErro(this). It implements
 * FocusListener only to copy the value of a CSIMoney named mnTroco into the paid/balance bean when
 * that field loses focus.
 */
public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener
{
	/**
	 * Access rights for inclusion, change, deletion and query. They start true, are overwritten by
	 * the full constructor after initialize, and are reapplied by ajustaFocoBotoesControle.
	 * carregaDadosTela also reapplies the change and delete rights when the loaded transaction is
	 * neither excluida nor cancelada.
	 */
	private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;
	/**
	 * State code read from the selected loja's address in
	 * biLoja_CsilbDescPropertyChange_propertyChange. It stays empty until a loja is picked and
	 * read successfully. Every buscaMercadologicoTransacao call in montaDado and in the
	 * mercadologico handler sends it, so the tax percentage depends on the loja chosen in the
	 * header.
	 */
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
	private javax.swing.JPanel ivjitensVendidos = null;
	private javax.swing.JPanel ivjpagamentos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHora = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtmHora = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoCupom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroCupom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoCupom = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroCupom = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiAutorizador = null;
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiOperador = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbAutorizador = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbOperador = null;
	private BeanValorTotalDesconto ivjbeanValorTotal = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
	private BeanInformacoesPagamentos ivjinfoPagamentos = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;
	/**
	 * Dialogs for cheque and TEF details. inicializaControlesGraficos creates a first pair.
	 * infoPagamentos_BtDetalhesFormaAction_actionPerformed replaces the matching one with a new
	 * modal instance on every click, so settings made on the first pair do not carry over except
	 * what inicializaTelaInfoCheque or inicializaTelaInfoTEF reapply.
	 */
	private TelaInformacoesCheque telaInfoCheque = null;
	private TelaInformacoesTEF telaInfoTEF = null;
	/**
	 * Server clients injected by the full constructor. Each setter rejects null, so after that
	 * constructor they are all set, while the no-argument constructor leaves them null.
	 */
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroMercadologicoGui clienteCadastroMerc;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroProdutosGui clienteCadastroProduto;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	private IntCadastroConfComponenteGui clienteCadastroComponente;
	/**
	 * Parallel arrays describing payment forms: position i in each belongs to the same form.
	 * inicializaInternacionalizacao fills cmbFormaRecebimento from descricoesFormas and
	 * codigosFormas, so the combo's selected index is also used directly as an index into
	 * tiposFormas and idsFormas.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	private int[] tiposFormas = null;
	/**
	 * Type of the form last chosen in the form combo, copied from tiposFormas. It stays -1 until a
	 * form is picked, and the details handler opens a dialog only when it is 2, 4 or 5.
	 */
	private int tipo_recebimento = -1;
	/**
	 * Delivery-form codes and descriptions, parallel by position. inicializaComboTiposEntrega
	 * fills them from the client's constant collection, and they then populate cmbFormaEntrega.
	 */
	private String[] codigosTiposEntrega = null;
	private String[] descricoesTiposEntrega = null;
	/**
	 * Single listener object for every event this screen handles. Each forwarding callback
	 * compares the event source with the expected component and calls one connEtoC method, so an
	 * event from any other source is dropped.
	 */
	class IvjEventHandler implements com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListener, com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentosListener, com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener, java.awt.event.ItemListener, java.awt.event.WindowListener {
		/**
		 * Mercadologico description changes in the items bean go through connEtoC7 to the
		 * tax-percentage lookup.
		 */
		public void biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbeanInfoItensVendidos())
				connEtoC7(newEvent);
		}

		/**
		 * Product description changes go through connEtoC6 to
		 * beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange,
		 * whose body is empty.
		 */
		public void biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbeanInfoItensVendidos())
				connEtoC6(newEvent);
		}

		/**
		 * The payments bean's details button opens the cheque or TEF dialog through connEtoC1.
		 */
		public void btDetalhesFormaAction_actionPerformed(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getinfoPagamentos())
				connEtoC1(newEvent);
		}

		/**
		 * Form combo changes in the payments bean update tipo_recebimento and the plan list
		 * through connEtoC2.
		 */
		public void cmbFormaRecebimentoItem_itemStateChanged(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getinfoPagamentos())
				connEtoC2(newEvent);
		}

		/**
		 * When the loja picker's description changes, connEtoC5 passes the loja to the PDV picker
		 * and reads its state code.
		 */
		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaTransacaoVendaR.this.getbiLoja())
				connEtoC5(newEvent);
		}

		/**
		 * Cupom type changes lock or unlock the delivery form through connEtoC4.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaTransacaoVendaR.this.getcmbTipoCupom())
				connEtoC4(e);
		}

		/**
		 * Only windowOpened does anything. The other window callbacks exist to satisfy
		 * WindowListener.
		 */
		public void windowActivated(java.awt.event.WindowEvent e) {}

		public void windowClosed(java.awt.event.WindowEvent e) {}

		public void windowClosing(java.awt.event.WindowEvent e) {}

		public void windowDeactivated(java.awt.event.WindowEvent e) {}

		public void windowDeiconified(java.awt.event.WindowEvent e) {}

		public void windowIconified(java.awt.event.WindowEvent e) {}

		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaTransacaoVendaR.this.getframePrincipal())
				connEtoC3(e);
		}
	}

	/**
	 * Created by the field initializer, which runs before either constructor body, so initialize
	 * can register it in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjbiLoja = null;

	private CSINumeric ivjnmNSU = null;

	private CSIBrowserIntegrator ivjbiComponente = null;

	/**
	 * Wires listeners only. Clients, form arrays and access flags keep their field defaults, so
	 * code that reaches the server or the form arrays finds null references when the screen is
	 * built this way.
	 */
	public TelaTransacaoVendaR() {
		initialize();
	}

	/**
	 * Ajusta controles para alteracao
	 */
	public void ajustaControlesAlteracao() {
		// Shows the items tab and puts focus on the product picker before the controls are
		// adjusted for a change.
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			// A fiscal cupom locks the delivery form so it keeps the RL value set by
			// cmbTipoCupom_ItemStateChanged, and any other type unlocks it. If the combo has no
			// codes or nothing is selected, the exceptions leave both controls as they were.
			if (getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos f) {}
		catch (ExcecaoNaoHaItemSelecionado f) {}
		// Called with null to run the product-change hook as if the product had changed.
		// verificaAcesso then runs last, so its day-closing check decides the final button state.
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
	}

	/**
	 * Ajusta controles para inclusao
	 */
	public void ajustaControlesInclusao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if (getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos f) {} catch (ExcecaoNaoHaItemSelecionado f) {}
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
		// On inclusion, unlike on change, the time of last change is also made read-only and
		// disabled.
		gettmUltimaAlteracao().setEditable(false);
		gettmUltimaAlteracao().setEnabled(false);
	}

	/**
	 * Ajusta controles de foco para os botoes de controle
	 */
	public void ajustaFocoBotoesControle() {
		// Returns the header to the key-entry state. Focus goes to loja, the NSU fields of both
		// beans and the delivery form are disabled, and the date is reset to today. Buttons are
		// restored from the saved access flags, the last-change date is cleared, and the status
		// and altered markers are hidden.
		getbiLoja().requestFocus();
		getbeanInfoItensVendidos().getlbNSU().desabilita();
		getbeanInfoItensVendidos().gettxtNSU().desabilita();
		getinfoPagamentos().getlbNSU().desabilita();
		getinfoPagamentos().gettxtNSU().desabilita();
		getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
		getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		getdtData().setValor(new Data());
		habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui, acessoConsulta);
		// The date of last change is made editable only around limpa and locked again, so the user
		// never gets to type into it.
		getdtUltimaAlteracao().setEditable(true);
		getdtUltimaAlteracao().limpa();
		getdtUltimaAlteracao().setEditable(false);
		getlbTransacaoAlterada().setVisible(false);
		getvalorStatus().setVisible(false);
		getlbStatus().setVisible(false);
	}

	public void ajustaFocoEmCriticas(String codMsg) {}

	public void ajustaFocoErroBotoesAcesso() {}

	/**
	 * Repassa a loja selecionada ao componente e busca a UF do endereco da loja.
	 * 
	 * @param newEvent
	 *            java.util.EventObject
	 */
	public void biLoja_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		// Acts only on a non-blank loja code. The code goes to the PDV picker so its lookups are
		// scoped to that loja, and it becomes the loja picker's default. Its address state code is
		// stored in uf. Any of the four server exceptions leaves uf with its previous value.
		if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
			String codLoja = getbiLoja().getCodigo();
			getbiComponente().setLoja(codLoja);
			getbiLoja().setValorDefault(codLoja);
			try {
				uf = getClienteCadastroLoja().buscaDadosLoja(getParamClient().getIdSessao(), codLoja).getEndereco().getValor().getUF();
			} catch (ExcecaoComunicacaoComServidor e) {} catch (ExcecaoErroCAD e) {} catch (ExcecaoEventoNaoAutorizado e) {} catch (ExcecaoObjetoInexistente e) {}
		}
	}


	/**
	 * Receipts for cheque payments and their NSU strings: element i of vetorCheques belongs to the
	 * payment whose NSU is element i of nsusCheques. Every add, replace or remove in this class
	 * touches both vectors at the same index. vetorTEFS and nsusTEFS follow the same rule for form
	 * types 4 and 5.
	 */
	private Vector nsusCheques = new Vector();

	private Vector nsusTEFS = new Vector();

	private Vector vetorCheques = new Vector();

	private Vector vetorTEFS = new Vector();

	/**
	 * Reads the transaction keyed by the date, PDV, NSU and loja on screen and fills the header,
	 * both tables and the cheque and TEF vectors. If the date is not typed, the whole load is
	 * skipped after the stack trace is printed. Server exceptions from the main lookup reach the
	 * caller. Failures in the secondary name and description lookups are caught one field at a
	 * time, so the rest still loads.
	 */
	public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		CSIDebug.println("TelaTransVenda::carregaDadosTela->inicio");
		// Reset first so receipts left from a previously shown transaction can never be matched by
		// NSU against the new one's payments.
		vetorCheques = new Vector();
		nsusCheques = new Vector();
		vetorTEFS = new Vector();
		nsusTEFS = new Vector();
		ParametrosInternacionalizacao paramsInter = new ParametrosInternacionalizacao();
		// This formatter is used only to turn item quantities into text for the quantity column.
		paramsInter.setPadraoNumero("ZZZ.ZZ9,999");

		try {
			Data data = getdtData().getDataEditada();
			String numPDV = getbiComponente().getCodigo();
			int nsu = getnmNSU().getNumeric();
			String tipoCupom = "";
			DadosTransVendaComPedido dadosTrans = null;
			// The NSU comes from getNumeric into an int here, so an empty NSU field cannot be used
			// for loading; the key checks run before this and fill it.
			dadosTrans = this.getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido(data, numPDV, nsu, this.getbiLoja().getCodigo(), this.getParamClient().getIdSessao());

			// An excluida or cancelada transaction gets its change and delete buttons disabled and
			// the matching localized status shown. Any other status hides the status labels and
			// restores those two buttons from acessoAltera and acessoExclui, so rights removed for
			// a deleted transaction come back for the next normal one.
			if (dadosTrans.getStatus().getValor().equals("excluida")) {
				this.getctButtons().sethabilitaFuncaoAltera(false);
				this.getctButtons().sethabilitaFuncaoExclui(false);
				this.getlbStatus().setVisible(true);
				this.getvalorStatus().setVisible(true);
				try {
					this.getvalorStatus().setText(this.getConstantes().busca("TRANS_VENDA_LB_EXCLUIDA"));
				} catch (ExcecaoObjetoInexistente e) {
				}
			} else if (dadosTrans.getStatus().getValor().equals("cancelada")) {
				this.getctButtons().sethabilitaFuncaoAltera(false);
				this.getctButtons().sethabilitaFuncaoExclui(false);
				this.getlbStatus().setVisible(true);
				this.getvalorStatus().setVisible(true);
				try {
					this.getvalorStatus().setText(this.getConstantes().busca("TRANS_VENDA_LB_CANCELADA"));
				} catch (ExcecaoObjetoInexistente e) {
				}
			} else {
				this.getlbStatus().setVisible(false);
				this.getvalorStatus().setVisible(false);
				this.getctButtons().sethabilitaFuncaoAltera(this.acessoAltera);
				this.getctButtons().sethabilitaFuncaoExclui(this.acessoExclui);
			}

			// The time part of the last-change date decides the altered marker. A time of 00:00:00
			// hides it. Any other time, for example 14:32:05, shows it and paints the marker, the
			// last-change label and the hyphen red.
			Data dataAlteracao = dadosTrans.getDataUltimaAlteracao().getValor();

			CSIDebug.println("Data de Ultima alteracao:" + dataAlteracao);
			CSIDebug.println("Data da transacao:" + data);

			this.getdtUltimaAlteracao().setEditable(true);
			this.getdtUltimaAlteracao().setValor(dataAlteracao);
			this.getdtUltimaAlteracao().setEditable(false);
			this.gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
			this.gettmUltimaAlteracao().setEditable(false);
			this.gettmUltimaAlteracao().setEnabled(false);
			try {
				if (dadosTrans.getDataUltimaAlteracao().getValor().getHora().equals(new Hora(0, 0, 0))) {
					this.getlbTransacaoAlterada().setVisible(false);
				} else {
					this.getlbTransacaoAlterada().setVisible(true);
					this.getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
					this.getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
					this.getlbHifen2().setForeground(new Color(255, 0, 0));
				}
			} catch (ExcecaoLocal e) {
			}

			// An unknown cupom code, or a combo without codes, leaves the combo on its previous
			// selection.
			if (dadosTrans.getTipoCupom() != null) {
				tipoCupom = dadosTrans.getTipoCupom().getValor();
				try {
					getcmbTipoCupom().localizaCodigo(tipoCupom, true);
				} catch (ExcecaoCodigoNaoEncontrado e) {
				} catch (ExcecaoComboNaoInicializadoComCodigos e) {
				}
			}

			// Troco defaults to zero and is copied again at the end of the load, so a transaction
			// without troco shows zero instead of the previous transaction's value.
			CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
			if ((dadosTrans.getTroco() != null) && (dadosTrans.getTroco().getValor() != null)) {
				valorTroco = dadosTrans.getTroco().getValor().getValor();
				this.getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
			}

			// /// CAMPO NumeroCupom
			if (dadosTrans.getNumeroCupom() != null) {
				try {
					this.getnmNumeroCupom().setValor(dadosTrans.getNumeroCupom().getValor());
				} catch (ExcecaoDadoInvalido e) {
					// colocar mensagem
				}
			}
			// Only the time part of the transaction date is shown here, because the date field
			// already holds the key used for the lookup.
			if ((dadosTrans.getData() != null) && (dadosTrans.getData().getValor() != null) && (dadosTrans.getData().getValor().getHora() != null)) {
				this.gettmHora().setValor(dadosTrans.getData().getValor().getHora());
			}

			// The operator code is set before its name is looked up. A failed lookup therefore
			// leaves a code without a description, which validaDadosTela rejects.
			if (dadosTrans.getChaveOperador() != null) {
				String codOp = dadosTrans.getChaveOperador().getValor().toString();
				CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::set cod operador: " + codOp);
				this.getbiOperador().setCodigo(codOp);
				try {
					CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::busca nome");
					String nomeOp = this.getClienteDescricoes().buscaNomeUsuario(codOp, this.getParamClient().getIdSessao());
					CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::nomeOp : " + nomeOp);
					this.getbiOperador().setDescricao(nomeOp);
				} catch (ExcecaoEventoNaoAutorizado e) {
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoComunicacaoComServidor e) {
				} catch (ExcecaoErroCAD e) {
				}
			}

			if (dadosTrans.getUsuarioAutorizacao() != null) {
				String codAuto = dadosTrans.getUsuarioAutorizacao().getValor().toString();
				this.getbiAutorizador().setCodigo(codAuto);
				try {
					String nomeAuto = this.getClienteDescricoes().buscaNomeUsuario(codAuto, this.getParamClient().getIdSessao());
					this.getbiAutorizador().setDescricao(nomeAuto);
				} catch (Exception e) {
					// Any failure reading the autorizador's name is only logged, and the code
					// stays in the picker.
					CSIDebug.println(e);
				}
			}

			CSIDebug.println("TelaTransVenda::carregaDadosTela -> autorizador OK");

			// Each event becomes one row of either table: items for DadoItemLido, payments for
			// DadoItemPagamento. Other event types and null entries produce no row. For each table
			// three vectors grow together: complete rows with every column, display rows built by
			// criaLinha, and DadoOpcaoVetorGenerico wrappers tagged "alteracao". Row i in all
			// three describes the same event.
			if (dadosTrans.getEventos() != null) {
				Vector vetorEventos = dadosTrans.getEventos().getValor();
				// vai popular tabelas secundaria
				Vector vetorItensVendidos = new Vector();
				Vector vetorItensVendidosCompleto = new Vector();
				Vector vetorPag = new Vector();
				Vector vetorPagCompleto = new Vector();

				Vector outroVetorItens = new Vector();
				Vector outroVetorPag = new Vector();

				DadoOpcaoVetorEventoTransacao opcaoEv = null;
				DadoEventoTransacao evento = null;
				DadoItemLido itemLido = null;
				DadoItemRegistrado itemReg = null;
				DadoItemNaoCadastrado itemNaoCad = null;
				DadoItemPagamento itemPag = null;
				DadoItemTransacao itemTrans = null;
				MercadologicoTransacao mercTrans = null;
				DadoProdutoTransacao prodTrans = null;

				Vector vetorItensVendidosLinha = null;
				Vector vetorItensLinha = null;
				Vector vetorItensVendidosCompletoLinha = null;

				Vector vetorPagLinha = null;
				Vector vetorPagCompletoLinha = null;
				DadoRecebimento rec = null;

				DadoOpcaoVetorGenerico dovgItens = null;
				DadoOpcaoVetorGenerico dovgPag = null;
				DadoString dadoNSUEv = null;

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> qtde de eventos:" + vetorEventos.size());
				for (int i = 0; i < vetorEventos.size(); i++) {
					vetorItensLinha = new Vector();
					vetorItensVendidosCompletoLinha = new Vector();
					vetorItensVendidosLinha = new Vector();
					vetorPagCompletoLinha = new Vector();
					vetorPagLinha = new Vector();

					dovgItens = new DadoOpcaoVetorGenerico();
					dovgPag = new DadoOpcaoVetorGenerico();

					opcaoEv = (DadoOpcaoVetorEventoTransacao) vetorEventos.elementAt(i);
					// Null options, or options without a value, are skipped before any row is
					// added, so they leave no gap in the tables.
					if (opcaoEv == null || opcaoEv.getValor() == null) {
						continue;
					}
					evento = opcaoEv.getValor();

					// The event's NSU is stored in both item and payment rows. For payments it
					// later becomes the key into the cheque and TEF vectors.
					dadoNSUEv = evento.getNsu();

					// Local defaults are empty strings, zero tax and a zero valor tributado, so an
					// item with missing parts still produces a complete 14-column row.
					if (evento instanceof DadoItemLido) {
						itemLido = (DadoItemLido) evento;
						String status = null;
						String vendedor = "";
						String nomeVendedor = "";

						CSIBigDecimal quant = null;
						String codProduto = "", codMerc = "";
						String descProduto = "", descMerc = "";
						String percentual = "";
						String numeroSerial = "";
						CSIBigDecimal imposto = CSIBigDecimal.getZero();

						DadoString prod = new DadoString();
						DadoString merc = new DadoString();
						DadoString qtde = new DadoString();
						DadoCSIBigDecimal prc = new DadoCSIBigDecimal();
						DadoString cancel = new DadoString();
						DadoCSIBigDecimal desc = new DadoCSIBigDecimal();
						DadoString percent = new DadoString();
						DadoString vend = new DadoString();
						DadoCSIBigDecimal comiss = new DadoCSIBigDecimal();
						DadoString ent = new DadoString();

						DadoString dadoNumSerial = new DadoString();

						DadoCSIBigDecimal percImposto = new DadoCSIBigDecimal();
						DadoCSIBigDecimal valorTrib = new DadoCSIBigDecimal();
						valorTrib.setValor(CSIBigDecimal.getZero());
						// The vendor name is fetched only for a non-blank code. A failed lookup
						// keeps the code with an empty name.
						if (itemLido.getVendedor() != null && itemLido.getVendedor().getValor() != null) {
							vendedor = itemLido.getVendedor().getValor().toString();
							if (vendedor != null && vendedor.trim().length() > 0) {
								try {
									nomeVendedor = getClienteDescricoes().buscaNomeUsuarioVendedor(vendedor, this.getParamClient().getIdSessao());
								} catch (ExcecaoObjetoInexistente ex) {
								} catch (ExcecaoErroCAD ex) {
								} catch (ExcecaoEventoNaoAutorizado ex) {
								} catch (ExcecaoComunicacaoComServidor ex) {
								}
							}
						}

						if (itemLido.getStatus() != null) {
							status = itemLido.getStatus().getValor();
						}
						if (itemLido.getValorComissao() != null) {
							comiss = itemLido.getValorComissao();
						}
						if (itemLido.getFormaEntrega() != null) {
							ent = itemLido.getFormaEntrega();
						}

						// Unregistered items carry their own quantity, price, section and tax.
						// Registered items take these from their DadoItemTransacao and its
						// product.
						if (itemLido instanceof DadoItemNaoCadastrado) {
							itemNaoCad = (DadoItemNaoCadastrado) itemLido;

							if (((DadoItemLido) itemNaoCad).getQuantidade() != null) {
								// The quantity value is turned into a CSIBigDecimal through its
								// string form.
								quant = new CSIBigDecimal(((DadoItemLido) itemNaoCad).getQuantidade().getValor() + "");
							}
							if (itemNaoCad.getPrecoPraticado() != null) {
								prc = itemNaoCad.getPrecoPraticado();
							}
							if (itemNaoCad.getSecao() != null) {
								mercTrans = itemNaoCad.getSecao().getValor();
								codMerc = mercTrans.getCodMercadologico();
								descMerc = mercTrans.getDescricaoCompleta();
								if (mercTrans.getTributacaoTransacao() != null) {
									if (mercTrans.getTributacaoTransacao().getPercentual() != null) {
										imposto = mercTrans.getTributacaoTransacao().getPercentual();
									}
								}
							}
							if ((itemNaoCad.getValorTributado() != null) && (itemNaoCad.getValorTributado().getValor() != null)) {
								valorTrib = itemNaoCad.getValorTributado();
							}
							// Unregistered items always show zero discount. Their percentual
							// indicator stays empty, so the percentual column shows the no text.
							desc.setValor(CSIBigDecimal.getZero());
						} else if (itemLido instanceof DadoItemRegistrado) {

							itemReg = (DadoItemRegistrado) itemLido;

							if ((itemReg.getValorTributado() != null) && (itemReg.getValorTributado().getValor() != null)) {
								valorTrib = itemReg.getValorTributado();
							}

							if (itemReg.getItem() != null) {
								itemTrans = itemReg.getItem();
								if (itemTrans.getDesconto() != null) {
									desc = itemTrans.getDesconto();
								}
								if (itemTrans.getIndicadorDesconto() != null) {
									percentual = itemTrans.getIndicadorDesconto().getValor();
								}
								if (itemTrans.getQuantidade() != null) {
									quant = itemTrans.getQuantidade().getValor();
									CSIDebug.println("TelaTransacaoVendaR.carregaDadosTela()::quant: " + quant);
								}
								if (itemTrans.getPrecoPraticado() != null) {
									prc = itemTrans.getPrecoPraticado();
								}
								if (itemTrans.getNumeroSerial() != null && itemTrans.getNumeroSerial().getValor() != null) {
									numeroSerial = itemTrans.getNumeroSerial().getValor().getChaveString();
								}
								prodTrans = itemTrans.getProduto();
								if (prodTrans != null) {
									if (prodTrans.getNscu() != null) {
										if (prodTrans.getNscu().getValor() != null) {
											// The product column holds the code and check digit
											// joined by a hyphen: code 1234 and digit 5 give
											// "1234-5". montaDado splits it back at the first
											// hyphen and takes the last character as the digit.
											codProduto = prodTrans.getNscu().getValor().getCodigo() + "-" + prodTrans.getNscu().getValor().getDigitoVerificador();
										}
									}
									if (prodTrans.getDescricaoCompleta() != null) {
										descProduto = prodTrans.getDescricaoCompleta().getValor();
									}
									if (prodTrans.getMercadologico() != null) {
										if (prodTrans.getMercadologico().getValor() != null) {
											// For registered items the mercadologico description
											// comes from the server. When that lookup fails, only
											// the code is shown.
											codMerc = prodTrans.getMercadologico().getValor().toString();
											try {
												descMerc = this.getClienteDescricoes().buscaDescricaoMercadologico(codMerc, this.getParamClient().getIdSessao());
											} catch (ExcecaoObjetoInexistente ex) {
											} catch (ExcecaoErroCAD ex) {
											} catch (ExcecaoEventoNaoAutorizado ex) {
											} catch (ExcecaoComunicacaoComServidor ex) {
											}
										}
									}
									if (prodTrans.getPercentualTributacao() != null) {
										if (prodTrans.getPercentualTributacao().getValor() != null) {
											imposto = prodTrans.getPercentualTributacao().getValor();
										}
									}
								}
							}
						}
						// The tax percentage comes from the section for unregistered items and
						// from the product for registered ones, and stays zero when neither has
						// it.
						percImposto.setValor(imposto);

						prod.setValor(codProduto);
						prod.setDescricao(descProduto);
						merc.setValor(codMerc);
						merc.setDescricao(descMerc);
						// Quantities are formatted with the pattern set on paramsInter above, not
						// the client's number format.
						qtde.setValor(paramsInter.numeroToString(quant));

						String valor = "";
						// Cancelled and percentual flags are stored as the localized yes and no
						// strings. montaDado turns them back by comparing with getMsgSim, so both
						// directions depend on the same msgSim value.
						if ("cancelada".equals(status)) {
							valor = this.getMsgSim();
						} else {
							valor = this.getMsgNao();
						}
						cancel.setValor(valor);

						String valorPerc = "";
						if (percentual.equals("PERCENTUAL")) {
							valorPerc = this.getMsgSim();
						} else {
							valorPerc = this.getMsgNao();
						}
						percent.setValor(valorPerc);
						vend.setValor(vendedor);
						vend.setDescricao(nomeVendedor);
						dadoNumSerial.setValor(numeroSerial);

						// Column order of the complete item row, which montaDado reads by index: 0
						// product, 1 mercadologico, 2 quantity, 3 price, 4 cancelled, 5 discount,
						// 6 percentual, 7 vendor, 8 commission, 9 delivery form, 10 NSU, 11 serial
						// number, 12 tax percentage, 13 taxed value. Adding or moving a column
						// here requires the same change in montaDado.
						vetorItensVendidosCompletoLinha.add(prod);
						vetorItensVendidosCompletoLinha.add(merc);
						vetorItensVendidosCompletoLinha.add(qtde);
						vetorItensVendidosCompletoLinha.add(prc);
						vetorItensVendidosCompletoLinha.add(cancel);
						vetorItensVendidosCompletoLinha.add(desc);
						vetorItensVendidosCompletoLinha.add(percent);
						vetorItensVendidosCompletoLinha.add(vend);
						vetorItensVendidosCompletoLinha.add(comiss);
						vetorItensVendidosCompletoLinha.add(ent);
						vetorItensVendidosCompletoLinha.add(dadoNSUEv);
						vetorItensVendidosCompletoLinha.add(dadoNumSerial);
						vetorItensVendidosCompletoLinha.add(percImposto);
						vetorItensVendidosCompletoLinha.add(valorTrib);

						// The display row has seven columns, in the order of the seven titles set
						// in inicializaInternacionalizacao. Here discount and percentual come
						// before cancelled, unlike in the complete row.
						vetorItensLinha.add(prod);
						vetorItensLinha.add(merc);
						vetorItensLinha.add(qtde);
						vetorItensLinha.add(prc);
						vetorItensLinha.add(desc);
						vetorItensLinha.add(percent);
						vetorItensLinha.add(cancel);
						vetorItensVendidosLinha = this.getrelNNCompleto().criaLinha(vetorItensLinha);

						vetorItensVendidosCompleto.add(vetorItensVendidosCompletoLinha);
						vetorItensVendidos.add(vetorItensVendidosLinha);

						// Loaded rows are tagged "alteracao", and montaDado copies each row's tag
						// into its event's tipoOperacao.
						dovgItens.setDadosLinha(vetorItensVendidosCompletoLinha);
						dovgItens.setTipoOperacao("alteracao");
						outroVetorItens.add(dovgItens);
					} else if (evento instanceof DadoItemPagamento) {
						itemPag = (DadoItemPagamento) evento;

						rec = itemPag.getRecebimento();
						if (rec != null) {
							vetorPagCompletoLinha.add(rec.getValorBruto());
							String codTemp = rec.getFormaRecebimentoAssociada().getValor().toString();
							String descTemp = "";
							// The form code is turned into its description by a linear search of
							// codigosFormas, and a code not in the list gives an empty
							// description. montaDado maps descriptions back to positions by taking
							// the first match, so two forms with equal descriptions would resolve
							// to the first.
							for (int d = 0; d < this.codigosFormas.length; d++) {
								if (this.codigosFormas[d].equals(codTemp)) {
									descTemp = this.descricoesFormas[d];
									break;
								}
							}
							DadoString forma = new DadoString();
							forma.setValor(descTemp);
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> forma:" + forma.getValor());
							vetorPagCompletoLinha.add(forma);
							vetorPagCompletoLinha.add(dadoNSUEv);
							vetorPagCompletoLinha.add(rec.getPlanoUtilizado());
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...");
							vetorPagLinha = this.getrelNNPagamentos().criaLinha(vetorPagCompletoLinha);
							CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...OK");

							// Type 2 receipts go to the cheque vectors and types 4 and 5 to the
							// TEF vectors, each with the event's NSU at the same index. Receipts
							// of other types stay only in the table.
							int tipoForma = rec.getTipoForma().getValor();
							CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - tipo da forma:" + tipoForma);
							// 2: cheque; 4 e 5: cartao ou TEF
							if (tipoForma == 2) {
								vetorCheques.add(rec);
								nsusCheques.add(evento.getNsu().getValor());
							} else if (tipoForma == 4 || tipoForma == 5) {
								CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
								vetorTEFS.add(rec);
								nsusTEFS.add(evento.getNsu().getValor());
							}
						}
						// A payment event without a recebimento still adds an empty row, which
						// keeps the three payment vectors the same length.
						vetorPagCompleto.add(vetorPagCompletoLinha);
						vetorPag.add(vetorPagLinha);

						dovgPag.setDadosLinha(vetorPagCompletoLinha);
						dovgPag.setTipoOperacao("alteracao");
						outroVetorPag.add(dovgPag);
					}
				}

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 1");
				// Each table receives its complete rows, then its display rows, then its wrappers.
				// All three were built in the same pass, so their indexes correspond.
				this.getrelNNCompleto().setLinhasCompletasTabela(vetorItensVendidosCompleto);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 2");
				this.getrelNNPagamentos().setLinhasCompletasTabela(vetorPagCompleto);

				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 1");
				this.getrelNNCompleto().setDadosTabela(vetorItensVendidos);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 2");
				this.getrelNNPagamentos().setDadosTabela(vetorPag);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou dados tabelas OK");

				this.getrelNNCompleto().setLinhasTabela(outroVetorItens);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 1 OK");
				this.getrelNNPagamentos().setLinhasTabela(outroVetorPag);
				CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 2 OK");

			}
			// The server's version number is kept here and sent back by montaDado.
			this.setNumeroVersao(dadosTrans.getNumeroVersao());
			this.getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
		} catch (ExcecaoDataNaoDigitada e) {
			// An untyped date ends up here, so nothing past the first lookup runs and the screen
			// keeps its previous contents.
			e.printStackTrace();
		}

		CSIDebug.println("TelaTransVenda::carregaDadosTela->FIM");
	}

/**
 * When the cupom type changes, the fiscal code forces and locks the delivery form and any other
 * code unlocks it. If RL is not among the delivery codes, the current delivery choice stays but is
 * still locked.
 */
public void cmbTipoCupom_ItemStateChanged(ItemEvent itemEvent) {
	CSICombo combo = (CSICombo) itemEvent.getSource();
	try {
		// fiscal coupons always use the "RL" delivery form, which can't be changed
		if (combo.getCodigoSelecionado().equals("fiscal")) {
			try {
				getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL", true);
			} catch (ExcecaoCodigoNaoEncontrado e) {
			}
			getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
			getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		} else {
			getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
			getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();
		}
	} catch (ExcecaoComboNaoInicializadoComCodigos e) {
	} catch (ExcecaoNaoHaItemSelecionado e) {
	}
}

/**
 * Each connEtoC method forwards one event to its handler inside a catch of Throwable. A failure in
 * a handler is passed to handleException and never reaches the event dispatcher.
 */
private void connEtoC1(EventObject arg1) {
	try {
		this.infoPagamentos_BtDetalhesFormaAction_actionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(EventObject arg1) {
	try {
		this.infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC3(WindowEvent arg1) {
	try {
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC4(ItemEvent arg1) {
	try {
		this.cmbTipoCupom_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(EventObject arg1) {
	try {
		this.biLoja_CsilbDescPropertyChange_propertyChange(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Builds the PDV lookup dialog, with option labels and query codes paired by position. Any
 * exception, such as a missing constant, is printed and null is returned.
 */
private CSIBrowserConsulta criaBrowserComponente() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

            InterfaceDataSourceGui cli = getClienteDataSource();

            String listaOpcoes[] = { getConstantes().busca("LA_DESC_COMPONENTE") };
            String listaCod[] = { "BUSCA_CONF_PDV_POR_LOJA_NOME" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_COMPONENTE"));
        } catch (Throwable exception) {
            exception.printStackTrace(System.out);
        }

        return aCSIBrowserConsulta;

}

/**
 * Loja lookup, built the same way, querying by name.
 */
private CSIBrowserConsulta criaBrowserLoja() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {

		InterfaceDataSourceGui cli = getClienteDataSource();

		String listaOpcoes[] = { getConstantes().busca("LA_DESC_LOJA") };
		String listaCod[] = { "BUSCA_LOJA_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LOJA"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;

}

/**
 * Mercadologico lookup on the paginated data source with filtered search. Failures are logged
 * through CSIDebug and null is returned.
 */
private CSIBrowserConsulta criaBrowserMerc() {
  CSIBrowserConsulta aCSIBrowserConsulta = null;

  try {

    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();

    String listaOpcoes[] = { getConstantes().busca("LA_BUSCA_MERC_POR_DESC") };
    String listaCod[] = { "BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL" };
    aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_MERC"));
    aCSIBrowserConsulta.setBuscaFiltrada(true);

  } catch (java.lang.Throwable exception) {
    CSIDebug.println("Exception occurred in main() of java.lang.Object");
    CSIDebug.println(exception);
  }

  return aCSIBrowserConsulta;

}

/**
 * Plan lookup, built like the loja lookup on the non-paginated source.
 */
private CSIBrowserConsulta criaBrowserPlano() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
        
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_PLANO") };
		String listaCod[] = { "BUSCA_PLANO_PAGAMENTO_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}

/**
 * Product lookup with two options, description and automation code, paired by index with two query
 * codes, on the paginated source with filtered search.
 */
private CSIBrowserConsulta criaBrowserProduto() {
  CSIBrowserConsulta aCSIBrowserConsulta = null;

  try {
    
    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePag();

    String listaOpcoes[] = { getConstantes().busca("LA_DESC_COMP_PROD")
                            ,getConstantes().busca("LA_COD_AUTOMACAO") };
    String listaCod[] = { "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" };
    aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.setBuscaFiltrada(true);
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO"));
  } catch (java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }

  return aCSIBrowserConsulta;

}

/**
 * Builds the transaction chooser used by validaChaveParaAlteracao. Each label is looked up in its
 * own try, so a missing constant leaves that label empty instead of stopping the dialog.
 */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda() {
  CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;
  String labelLoja = "";
  String labelPDV = "";
  String labelData = "";
  String labelNSU = "";
  
  try {
  	labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
  } catch (ExcecaoObjetoInexistente e) {
  }
  try {
  	labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
  } catch (ExcecaoObjetoInexistente e) {
  }
  
  try {

    // This chooser is the only user of the paginated R data source.
    InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourcePagR();

    String listaOpcoes[] = { labelLoja };
    String listaCod[] = { "BUSCA_TRANS_VENDA_PAGINADA" };
    aCSIBrowserConsulta = new CSIBrowserConsultaTransacoes(cli, listaOpcoes, listaCod, getParamClient());
    aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_TRANS_VENDA"));
    aCSIBrowserConsulta.setBuscaFiltrada(true);
    // Data, PDV and NSU labels go to the chooser's own filter fields, while the loja label is the
    // single search option.
    aCSIBrowserConsulta.internacionalizaLabels(labelData,labelPDV,labelNSU);
  } catch (java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }

  return aCSIBrowserConsulta;

}

/**
 * User lookup. inicializaControlesGraficos calls it twice so the autorizador and operador pickers
 * each get their own dialog.
 */
private CSIBrowserConsulta criaBrowserUsuario() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
  	
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_USUARIO") };
		String listaCod[] = { "BUSCA_USUARIOS_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}

/**
 * Vendor lookup, with the same title constant as the user lookup but a different query.
 */
private CSIBrowserConsulta criaBrowserVendedores() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = getClienteDataSource();
  	
		String listaOpcoes[] = { getConstantes().busca("LA_DESC_USUARIO") };
		String listaCod[] = { "BUSCA_VENDEDORES_POR_NOME" };
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	return aCSIBrowserConsulta;
}

/**
 * Asks the server whether the key on screen exists. An untyped date answers false without a server
 * call, and other server failures reach the caller.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD {
  try {
    return getClienteCadastroTransacaoVenda().consultaTransacaoVendaComPedido(getdtData().getDataEditada(),getbiComponente().getCodigo().trim(),getnmNSU().getNumeric(),getbiLoja().getCodigo(),getParamClient().getIdSessao());
  } catch (ExcecaoDataNaoDigitada e) {
    e.printStackTrace();
    return false;
  }
}

/**
 * On opening, focus goes to the loja picker, the first key field.
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
	getbiLoja().requestFocus();
}

/**
 * Components are created on first request and cached in their ivj field. Failures go to
 * handleException, and the getter then returns null.
 */
private CSIAccessButtons getaccessButtons() {
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}

/**
 * Always true.
 */
public boolean getAtualizaDia() {
  return true;
}

/**
 * Preferred, minimum and maximum sizes are all fixed at 720x200, so the items input area keeps its
 * size inside the tab.
 */
private BeanInformacoesItensVendidos getbeanInfoItensVendidos() {
	if (ivjbeanInfoItensVendidos == null) {
		try {
			ivjbeanInfoItensVendidos = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidos();
			ivjbeanInfoItensVendidos.setName("beanInfoItensVendidos");
			ivjbeanInfoItensVendidos.setPreferredSize(new java.awt.Dimension(720,200));
			ivjbeanInfoItensVendidos.setMinimumSize(new java.awt.Dimension(720,200));
			ivjbeanInfoItensVendidos.setMaximumSize(new java.awt.Dimension(720,200));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbeanInfoItensVendidos;
}

private CSIBrowserIntegrator getbiAutorizador() {
	if (ivjbiAutorizador == null) {
		try {
			ivjbiAutorizador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiAutorizador.setName("biAutorizador");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiAutorizador;
}

/**
 * The key pickers, the date, the NSU and their labels get setsitCadastro(0), which none of the
 * other components receive.
 */
private CSIBrowserIntegrator getbiComponente() {
    if (ivjbiComponente == null) {
        try {
            ivjbiComponente = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiComponente.setName("biComponente");
            ivjbiComponente.setsitCadastro(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiComponente;
}

private CSIBrowserIntegrator getbiLoja() {
    if (ivjbiLoja == null) {
        try {
            ivjbiLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiLoja.setName("biLoja");
            ivjbiLoja.setsitCadastro(0);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiLoja;
}

private CSIBrowserIntegrator getbiOperador() {
	if (ivjbiOperador == null) {
		try {
			ivjbiOperador = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjbiOperador.setName("biOperador");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiOperador;
}

/**
 * Plain accessors for the injected clients.
 */
private IntCadastroConfComponenteGui getClienteCadastroConfCompoente() {
	return clienteCadastroComponente;
}

private IntCadastroFormasRecebimentoGui getClienteCadastroForma() {
	return clienteCadastroForma;
}

private IntCadastroLojaGui getClienteCadastroLoja() {
	return clienteCadastroLoja;
}

private IntCadastroMercadologicoGui getClienteCadastroMerc() {
	return clienteCadastroMerc;
}

private IntCadastroPlanoPagamentoGui getClienteCadastroPlano() {
	return clienteCadastroPlano;
}

private IntCadastroProdutosGui getClienteCadastroProduto() {
	return clienteCadastroProduto;
}

private IntCadastroTransacaoVendaGui getClienteCadastroTransacaoVenda() {
	return clienteCadastroTransacaoVenda;
}

private IntCadastroUsuarioGui getClienteCadastroUsuario() {
	return clienteCadastroUsuario;
}

private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}

private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
	return clienteDataSourcePag;
}

private IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}

/**
 * Width 20. Its list and codes come from inicializaInternacionalizacao.
 */
private CSICombo getcmbTipoCupom() {
	if (ivjcmbTipoCupom == null) {
		try {
			ivjcmbTipoCupom = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTipoCupom.setName("cmbTipoCupom");
			ivjcmbTipoCupom.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjcmbTipoCupom;
}

/**
 * Retorna String [] com constantes de mensagens a serem impressas.
 */
public String[] getConstantesEspecificas(){
	// Keys for the localized texts this screen needs, such as the browser titles, the labels and
	// the TRANS_VENDA_ERRO_* messages looked up with getConstantes().busca below. A new array is
	// built on each call.
	String[] constantes = {//Titulo utilizado para o Browser de Lojas
							"TITULO_BROWSER_LOJA",
							//Titulo utilizado para o Browser de Mercadoria
							"TITULO_BROWSER_MERC",
							//Titulo utilizado para o Browser de Produtos
							"TITULO_BROWSER_PRODUTO",
							//Titulo utilizado para o Browser de Planos
							"TITULO_BROWSER_PLANO",							
							//Titulo utilizado para o Browser de Transação de Venda
							"TITULO_BROWSER_TRANS_VENDA",							
							//Titulo utilizado para o Browser de Usuário
							"TITULO_BROWSER_USUARIO",							
							//Título do label utilizado para loja
							"TRANS_VENDA_LB_LOJA",
							//Título do campo número de série(NSU)
							"TRANS_VENDA_LB_NSU",
							//Título do label de data
							"TRANS_VENDA_LB_DATA",			
							//Título do label de PDV
							"TRANS_VENDA_LB_PDV",			
							//Texto do botão novo
							"TRANS_VENDA_BOTAO_NOVO",
							//Título do botão busca
							"TRANS_VENDA_BOTAO_BUSCA",
							//Título da aba de itens
							"TRANS_VENDA_TAB_ITENS",						
							//Título da aba de pagamentos
							"TRANS_VENDA_TAB_PAGAMENTOS",
							//Título da aba de informações adiconais
							"TRANS_VENDA_TAB_INFO",
							//Label de produto
							"TRANS_VENDA_LB_PRODUTO",
							//Label de quantidade
							"TRANS_VENDA_LB_QUANT",
							//Label de preço
							"TRANS_VENDA_LB_PRECO",
							//Label de cancelado
							"TRANS_VENDA_LB_CANCELADO",
							//Label de mercadoria
							"TRANS_VENDA_LB_MERC",	
							//Label de desconto
							"TRANS_VENDA_LB_DESCONTO",	
							//Label de percentual
							"TRANS_VENDA_LB_PERCENTUAL",	
							//Label de vendedor
							"TRANS_VENDA_LB_VENDEDOR",	
							//Label de comissao
							"TRANS_VENDA_LB_COMISSAO",							
							//Label de forma de entrega
							"TRANS_VENDA_LB_FORMA_ENTREGA",	
							//Label de valor total
							"TRANS_VENDA_LB_VALOR_TOTAL",
							//Label de produto
							"TRANS_VENDA_LB__PROD",
							//Label de mercadoria
							"TRANS_VENDA_LB__MERC",
							//Label de quantidade
							"TRANS_VENDA_LB__QTDE",
							//Label de preço
							"TRANS_VENDA_LB__PRECO",
							//Label de cancelado
							"TRANS_VENDA_LB__CANC",
							//Label de valor
							"TRANS_VENDA_LB_VALOR",
							//Label de forma recebimento
							"TRANS_VENDA_LB_FORMA_REC",
							//Label de detalhes
							"TRANS_VENDA_LB_DETALHES",
							//Label de total pago
							"TRANS_VENDA_LB_TOTAL_PAGO",
							//Label de saldo
							"TRANS_VENDA_LB_SALDO",
							//Label de hora do pagamento
							"TRANS_VENDA_LB_HORA",
							//Label de operador do sistema
							"TRANS_VENDA_LB_OPERADOR",
							//Label de autorizadora
							"TRANS_VENDA_LB_AUTORIZADOR",
							//Label tipo de cupom
							"TRANS_VENDA_LB_TIPO_CUPOM",
							//Label número do cupom
							"TRANS_VENDA_LB_NUM_CUPOM",
							//Titulo para cupom fiscal
							"TRANS_VENDA_CUPOM_FISCAL",
							//Titulo para cupom não fiscal
							"TRANS_VENDA_CUPOM_NAO_FISCAL",
							//Título da aba de informações do cheque
							"TRANS_VENDA_TIT_INFO_CHEQUE",
							//Label de planos de venda
							"TRANS_VENDA_LB_PLANO",
							//Label de encargos
							"TRANS_VENDA_LB_ENCARGOS",
							//Label de identidade do cliente
							"TRANS_VENDA_LB_IDENTIDADE",
							//Label de cpf/cgc
							"TRANS_VENDA_LB_CPF_CGC",
							//Label de banco
							"TRANS_VENDA_LB_BANCO",
							//Label de agência
							"TRANS_VENDA_LB_AGENCIA",
							//Label de conta corrente
							"TRANS_VENDA_LB_CONTA",
							//Label de número do cheque
							"TRANS_VENDA_LB_NUM_CHEQUE",
							//Label de telefone
							"TRANS_VENDA_LB_TELEFONE",
							//Título da coluna de data
							"TRANS_VENDA_TIT_DATA",
							//Título da coluna de valor
							"TRANS_VENDA_TIT_VALOR",
							//Titulo da aba Informações TEF
							"TRANS_VENDA_TIT_INFO_TEF",
							//Label de Crédito
							"TRANS_VENDA_LB_CREDITO",
							//Label de Débito
							"TRANS_VENDA_LB_DEBITO",
							//Label de Tipo de Transacao
							"TRANS_VENDA_LB_TIPO_TEF",
							//Label de Numero de Parcelas
							"TRANS_VENDA_LB_NUM_PARCELAS",
							//Label de Valor Taxa de Servico
							"TRANS_VENDA_LB_TAXA_SERVICO",
							//Label de Numero do Cartao
							"TRANS_VENDA_LB_NUM_CARTAO",
							//Label de Vencimento
							"TRANS_VENDA_LB_VENCIMENTO",
							//Label de Cupom do Cliente
							"TRANS_VENDA_LB_CUPOM_CLIENTE",
							//Label de Cupom da Loja
							"TRANS_VENDA_LB_CUPOM_LOJA",
							//Label de Cod. De Aprovacao
							"TRANS_VENDA_LB_COD_APROVACAO",
							//Label de NSU
							"TRANS_VENDA_LB_NSU_CTF",
							//Label de Cod. Autorizadora
							"TRANS_VENDA_LB_COD_AUTORIZADORA",
							//Mensagem de confirmação para transacoes.
							"TRANS_VENDA_JA_EXISTENTE",
							//Mensagem de inclusão de nova transação.
							"TRANS_VENDA_INEXISTENTE",
							//Titulo da janela de transacoes.
							"TRANS_VENDA_TIT_JANELA",
							//Descricao de Lojas.																		
							"LA_DESC_LOJA", 
							//Descricao de busca de Mercadoria por Descricao.																		
							"LA_BUSCA_MERC_POR_DESC", 
							//Descricao de planos de vendas.																		
							"LA_DESC_PLANO", 
							//Descricao de componente de produto.																		
							"LA_DESC_COMP_PROD", 
							//Descricao de automacao.																		
							"LA_COD_AUTOMACAO", 
							//Descricao de usuario do sistema.																		
							"LA_DESC_USUARIO", 
							//Mensagem de erro quando Loja esta em branco
							"TRANS_VENDA_ERRO_LOJA",
							//Mensagem de erro quando data esta em branco
							"TRANS_VENDA_ERRO_DATA",
							//Mensagem de erro quando PDV esta em branco
							"TRANS_VENDA_ERRO_PDV",
							//Simbologia da tabela de Componentes
							"LA_DESC_COMPONENTE",
							//Titulo utilizado para o Browser de Componentes
							"TITULO_BROWSER_COMPONENTE",
							//Texto do cabeçalho da tabela de itens - Produto
							"TRANS_VENDA_LB_TIT_PROD",
							//Texto do cabeçalho da tabela de itens - Mercadoria
							"TRANS_VENDA_LB_TIT_MERC",
							//Texto do cabeçalho da tabela de itens - Quantidade
							"TRANS_VENDA_LB_TIT_QUANT",
							//Texto do cabeçalho da tabela de itens - Preço
							"TRANS_VENDA_LB_TIT_PRECO",	
							//Texto do cabeçalho da tabela de itens - Cancelado
							"TRANS_VENDA_LB_TIT_CANC",
							//Texto do cabeçalho da tabela de itens - Valor Total
							"TRANS_VENDA_LB_TIT_VALOR_TOTAL",
							//Texto do cabeçalho da tabela de Pagamentos - Meio Recebimento
							"TRANS_VENDA_LB_TIT_FORMA_REC",
							//Mensagem de erro quando determinado no Array um componente que não existe
							"COMPONENTE_INEXISTENTE",
							//Mensagem de erro quando falta parcela
							"TRANS_VENDA_ERRO_FALTA_PARCELA",
							//Label de código
							"TRANS_VENDA_LB_CODIGO",
							//Mensagem de erro quando número do cupom está em branco
							"TRANS_VENDA_ERRO_NUMERO_CUPOM",
							//Mensagem de erro quando não teve nenhum item vendido
							"TRANS_VENDA_ERRO_ITENS_VENDIDOS",
							//Mensagem de erro quando a transação não teve nenhuma forma de pagamento
							"TRANS_VENDA_ERRO_PAGAMENTO",
							//Mensagem de erro quando a hora da transação está em branco
							"TRANS_VENDA_ERRO_HORA",
							//Mensagem de erro quando o operador está em branco
							"TRANS_VENDA_ERRO_OPERADOR",
							//Label do campo número do cartão
							"TRANS_VENDA_LB_TIT_NUM_CARTAO",
							//Label do número serial
							"TRANS_VENDA_LB_NUMERO_SERIAL",
							//Label do valor troco da tabela de pagamento
							"TRANS_VENDA_LB_TROCO",
							//Título para o cabeçalho da tabela de itens da tela - Desconto
							"TRANS_VENDA_LB_TIT_DESCONTO",
							//Label do total de itens
							"TRANS_VENDA_LB_TOTAL_ITENS",
							//Label do total de descontos dados
							"TRANS_VENDA_LB_TOTAL_DESCONTOS",
							//Label do percentual tributado
							"TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO",						
							//Label do valor tributado
							"TRANS_VENDA_LB_VALOR_TRIBUTADO",	
							//Label de status
							"TRANS_VENDA_LB_STATUS",		
							//Label de relação a cancelamento
							"TRANS_VENDA_LB_CANCELADA",
							//Label de notificação de Total Item
							"TRANS_VENDA_LB_TOTAL_ITEM",							
							//Mensagem de erro nos detalhes
							"TRANS_VENDA_ERRO_DETALHES",	
							//Label de aviso quando a transacao foi alterada na retaguarda
							"TRANS_ALTERADA_RETAGUARDA",						
							//Label da última alteração da transação					
							"LB_ULTIMA_ALTERACAO"							
							};
	return constantes;
}

/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	// Lays out an 8-column grid. Row 0 holds loja, date and the access buttons, and row 1 holds
	// PDV and NSU. Row 2 holds the status, and row 3 the last-change date, hyphen, time and
	// altered marker. Row 4 holds cupom type and number, row 5 the tabs (the only row with
	// vertical weight), row 6 the control buttons and row 7 the status bar.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(810, 720));
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(810, 720));
			ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(810, 720));

			java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();
			constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
			constraintsctButtons.gridwidth = 8;
			constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintsctButtons.weightx = 1.0;
			constraintsctButtons.insets = new java.awt.Insets(12, 12, 0, 12);
			// The recursive getCSIFrameContentPane() calls return the panel already stored in the
			// field, so every component lands in the same instance.
			getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

			java.awt.GridBagConstraints constraintsbiLoja = new java.awt.GridBagConstraints();
			constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
			constraintsbiLoja.gridwidth = 4;
			constraintsbiLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbiLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiLoja.weightx = 1.0;
			constraintsbiLoja.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

			java.awt.GridBagConstraints constraintsdtData = new java.awt.GridBagConstraints();
			constraintsdtData.gridx = 6; constraintsdtData.gridy = 0;
			constraintsdtData.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtData.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getdtData(), constraintsdtData);

			java.awt.GridBagConstraints constraintsbiComponente = new java.awt.GridBagConstraints();
			constraintsbiComponente.gridx = 1; constraintsbiComponente.gridy = 1;
			constraintsbiComponente.gridwidth = 4;
			constraintsbiComponente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbiComponente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiComponente.weightx = 1.0;
			constraintsbiComponente.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

			java.awt.GridBagConstraints constraintsnmNSU = new java.awt.GridBagConstraints();
			constraintsnmNSU.gridx = 6; constraintsnmNSU.gridy = 1;
			constraintsnmNSU.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNSU.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

			java.awt.GridBagConstraints constraintsnmNumeroCupom = new java.awt.GridBagConstraints();
			constraintsnmNumeroCupom.gridx = 6; constraintsnmNumeroCupom.gridy = 4;
			constraintsnmNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintsnmNumeroCupom.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

			java.awt.GridBagConstraints constraintsaccessButtons = new java.awt.GridBagConstraints();
			constraintsaccessButtons.gridx = 7; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.gridheight = 2;
			constraintsaccessButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintspastas = new java.awt.GridBagConstraints();
			constraintspastas.gridx = 0; constraintspastas.gridy = 5;
			constraintspastas.gridwidth = 8;
			constraintspastas.fill = java.awt.GridBagConstraints.BOTH;
			constraintspastas.weightx = 1.0;
			constraintspastas.weighty = 1.0;
			constraintspastas.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getpastas(), constraintspastas);

			java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
			constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 7;
			constraintsstatusBar.gridwidth = 8;
			constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsstatusBar.weightx = 1.0;
			constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

			java.awt.GridBagConstraints constraintslbLoja = new java.awt.GridBagConstraints();
			constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
			constraintslbLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbLoja.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

			java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
			constraintslbData.gridx = 5; constraintslbData.gridy = 0;
			constraintslbData.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbData.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getlbData(), constraintslbData);

			java.awt.GridBagConstraints constraintslbPDV = new java.awt.GridBagConstraints();
			constraintslbPDV.gridx = 0; constraintslbPDV.gridy = 1;
			constraintslbPDV.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbPDV.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

			java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();
			constraintslbNSU.gridx = 5; constraintslbNSU.gridy = 1;
			constraintslbNSU.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbNSU.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

			java.awt.GridBagConstraints constraintslbTipoCupom = new java.awt.GridBagConstraints();
			constraintslbTipoCupom.gridx = 0; constraintslbTipoCupom.gridy = 4;
			constraintslbTipoCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTipoCupom.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getlbTipoCupom(), constraintslbTipoCupom);

			java.awt.GridBagConstraints constraintscmbTipoCupom = new java.awt.GridBagConstraints();
			constraintscmbTipoCupom.gridx = 1; constraintscmbTipoCupom.gridy = 4;
			constraintscmbTipoCupom.gridwidth = 4;
			constraintscmbTipoCupom.anchor = java.awt.GridBagConstraints.WEST;
			constraintscmbTipoCupom.weightx = 1.0;
			constraintscmbTipoCupom.insets = new java.awt.Insets(12, 0, 0, 24);
			getCSIFrameContentPane().add(getcmbTipoCupom(), constraintscmbTipoCupom);

			java.awt.GridBagConstraints constraintslbNumeroCupom = new java.awt.GridBagConstraints();
			constraintslbNumeroCupom.gridx = 5; constraintslbNumeroCupom.gridy = 4;
			constraintslbNumeroCupom.anchor = java.awt.GridBagConstraints.EAST;
			constraintslbNumeroCupom.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

			java.awt.GridBagConstraints constraintslbStatus = new java.awt.GridBagConstraints();
			constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 2;
			constraintslbStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbStatus.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

			java.awt.GridBagConstraints constraintsvalorStatus = new java.awt.GridBagConstraints();
			constraintsvalorStatus.gridx = 1; constraintsvalorStatus.gridy = 2;
			constraintsvalorStatus.gridwidth = 4;
			constraintsvalorStatus.anchor = java.awt.GridBagConstraints.WEST;
			constraintsvalorStatus.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

			java.awt.GridBagConstraints constraintslbDataUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 3;
			constraintslbDataUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDataUltimaAlteracao.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

			java.awt.GridBagConstraints constraintsdtUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 3;
			constraintsdtUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsdtUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

			java.awt.GridBagConstraints constraintslbHifen2 = new java.awt.GridBagConstraints();
			constraintslbHifen2.gridx = 2; constraintslbHifen2.gridy = 3;
			constraintslbHifen2.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbHifen2.insets = new java.awt.Insets(12, 0, 0, 6);
			getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

			java.awt.GridBagConstraints constraintstmUltimaAlteracao = new java.awt.GridBagConstraints();
			constraintstmUltimaAlteracao.gridx = 3; constraintstmUltimaAlteracao.gridy = 3;
			constraintstmUltimaAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstmUltimaAlteracao.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

			java.awt.GridBagConstraints constraintslbTransacaoAlterada = new java.awt.GridBagConstraints();
			constraintslbTransacaoAlterada.gridx = 4; constraintslbTransacaoAlterada.gridy = 3;
			constraintslbTransacaoAlterada.gridwidth = 4;
			constraintslbTransacaoAlterada.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTransacaoAlterada.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

/**
 * Return the ctButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private com.fensaro.services.gui.dataInput.CSIControlButtons getctButtons() {
	if (ivjctButtons == null) {
		try {
			ivjctButtons = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjctButtons.setName("ctButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjctButtons;
}

/**
 * Return the dtData property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private com.fensaro.services.gui.dataInput.CSIDate getdtData() {
	if (ivjdtData == null) {
		try {
			ivjdtData = new com.fensaro.services.gui.dataInput.CSIDate();
			ivjdtData.setName("dtData");
			ivjdtData.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdtData;
}

/**
 * Retorna os valores dos campos declarados na tela, ou null em caso de erro.
 */
public java.lang.Object[] getFieldsSub() {
	// Returns the values of the fields declared by the runtime class, not inherited ones, in the
	// order getDeclaredFields reports, which the platform does not guarantee. Any reflection error
	// returns null instead of a partial array.
	try{
		java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
		java.lang.Object[] o = new java.lang.Object[campos.length];
		for (int i=0; i< o.length;i++){
			o[i] = campos[i].get(this);
		}
		return o;
	}catch(Exception e){
		return null;
	}
}

	/**
	 * The frame matches the content pane's 810x720 size and is disposed, not hidden, on close. The
	 * nested getframePrincipal() returns the instance already stored in the field.
	 */
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframePrincipal;
	}

	private BeanInformacoesPagamentos getinfoPagamentos() {
		if (ivjinfoPagamentos == null) {
			try {
				ivjinfoPagamentos = new BeanInformacoesPagamentos();
				ivjinfoPagamentos.setName("infoPagamentos");
				ivjinfoPagamentos.setPreferredSize(new Dimension(560, 110));
				ivjinfoPagamentos.setMaximumSize(new Dimension(560,110));
				ivjinfoPagamentos.setMinimumSize(new Dimension(560,110));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinfoPagamentos;
	}

	/**
	 * Informations tab with rows for hora, operador and autorizador. JPanel1 below them takes all
	 * remaining space, keeping the three rows at the top.
	 */
	private JPanel getinformacoes() {
		if (ivjinformacoes == null) {
			try {
				ivjinformacoes = new JPanel();
				ivjinformacoes.setName("informacoes");
				ivjinformacoes.setLayout(new GridBagLayout());
				GridBagConstraints constraintslbHora = new GridBagConstraints();
				constraintslbHora.gridx = 0;
				constraintslbHora.gridy = 0;
				constraintslbHora.anchor = GridBagConstraints.WEST;
				constraintslbHora.insets = new Insets(12, 12, 0, 12);
				getinformacoes().add(getlbHora(), constraintslbHora);
				GridBagConstraints constraintstmHora = new GridBagConstraints();
				constraintstmHora.gridx = 1;
				constraintstmHora.gridy = 0;
				constraintstmHora.anchor = GridBagConstraints.WEST;
				constraintstmHora.weightx = 1.0;
				constraintstmHora.insets = new Insets(12, 0, 0, 12);
				getinformacoes().add(gettmHora(), constraintstmHora);
				GridBagConstraints constraintslbOperador = new GridBagConstraints();
				constraintslbOperador.gridx = 0;
				constraintslbOperador.gridy = 1;
				constraintslbOperador.anchor = GridBagConstraints.WEST;
				constraintslbOperador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbOperador(), constraintslbOperador);
				GridBagConstraints constraintsbiOperador = new GridBagConstraints();
				constraintsbiOperador.gridx = 1;
				constraintsbiOperador.gridy = 1;
				constraintsbiOperador.anchor = GridBagConstraints.WEST;
				constraintsbiOperador.weightx = 1.0;
				constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiOperador(), constraintsbiOperador);
				GridBagConstraints constraintslbAutorizador = new GridBagConstraints();
				constraintslbAutorizador.gridx = 0;
				constraintslbAutorizador.gridy = 2;
				constraintslbAutorizador.anchor = GridBagConstraints.WEST;
				constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);
				GridBagConstraints constraintsbiAutorizador = new GridBagConstraints();
				constraintsbiAutorizador.gridx = 1;
				constraintsbiAutorizador.gridy = 2;
				constraintsbiAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbiAutorizador.weightx = 1.0;
				constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);
				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0;
				constraintsJPanel1.gridy = 3;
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

	/**
	 * Items tab: the input bean on top, the items table filling the middle and the totals bean
	 * below.
	 */
	private JPanel getitensVendidos() {
		if (ivjitensVendidos == null) {
			try {
				ivjitensVendidos = new JPanel();
				ivjitensVendidos.setName("itensVendidos");
				ivjitensVendidos.setLayout(new GridBagLayout());
				GridBagConstraints constraintsbeanInfoItensVendidos = new GridBagConstraints();
				constraintsbeanInfoItensVendidos.gridx = 0;
				constraintsbeanInfoItensVendidos.gridy = 0;
				constraintsbeanInfoItensVendidos.fill = GridBagConstraints.HORIZONTAL;
				constraintsbeanInfoItensVendidos.anchor = GridBagConstraints.WEST;
				constraintsbeanInfoItensVendidos.insets = new Insets(12, 12, 0, 12);
				getitensVendidos().add(getbeanInfoItensVendidos(), constraintsbeanInfoItensVendidos);
				GridBagConstraints constraintsrelNNCompleto = new GridBagConstraints();
				constraintsrelNNCompleto.gridx = 0;
				constraintsrelNNCompleto.gridy = 1;
				constraintsrelNNCompleto.fill = GridBagConstraints.BOTH;
				constraintsrelNNCompleto.weightx = 1.0;
				constraintsrelNNCompleto.weighty = 1.0;
				constraintsrelNNCompleto.insets = new Insets(12, 12, 0, 12);
				getitensVendidos().add(getrelNNCompleto(), constraintsrelNNCompleto);
				GridBagConstraints constraintsbeanValorTotal = new GridBagConstraints();
				constraintsbeanValorTotal.gridx = 0;
				constraintsbeanValorTotal.gridy = 2;
				constraintsbeanValorTotal.anchor = GridBagConstraints.WEST;
				constraintsbeanValorTotal.insets = new Insets(12, 12, 12, 12);
				getitensVendidos().add(getbeanValorTotal(), constraintsbeanValorTotal);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitensVendidos;
	}

	/**
	 * Empty panel with no layout manager. It serves only as the stretchable filler under the
	 * informations rows.
	 */
	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	private void handleException(Throwable exception) {
	}

	/**
	 * Label texts set in these getters are placeholders, replaced in inicializaInternacionalizacao
	 * when the matching constant exists.
	 */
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
				ivjlbNumeroCupom = new CSILabel();
				ivjlbNumeroCupom.setName("lbNumeroCupom");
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

	private CSILabel getlbTipoCupom() {
		if (ivjlbTipoCupom == null) {
			try {
				ivjlbTipoCupom = new CSILabel();
				ivjlbTipoCupom.setName("lbTipoCupom");
				ivjlbTipoCupom.setText("lbTipoCupom");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoCupom;
	}

	/**
	 * Returns null when the constant is missing.
	 */
	public String getMsgChaveInexistente() {
		try {
			return getConstantes().busca("TRANS_VENDA_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	public String getMsgChaveJaExistente() {
		try {
			return getConstantes().busca("TRANS_VENDA_JA_EXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Six-digit numeric key field. validaChaveParaInclusao treats a null getNumeric as empty and
	 * then asks the server for a new identifier.
	 */
	private CSINumeric getnmNSU() {
		if (ivjnmNSU == null) {
			try {
				ivjnmNSU = new CSINumeric();
				ivjnmNSU.setName("nmNSU");
				ivjnmNSU.setsitCadastro(0);
				ivjnmNSU.setTamanho(6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNSU;
	}

	/**
	 * Ten-digit numeric field, required by validaDadosTela.
	 */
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
	 * The version number is held by the base class through getNumVersaoObj.
	 */
	public int getNumeroVersao() {
		return getNumVersaoObj();
	}

	private JPanel getpagamentos() {
		if (ivjpagamentos == null) {
			try {
				ivjpagamentos = new JPanel();
				ivjpagamentos.setName("pagamentos");
				ivjpagamentos.setLayout(new GridBagLayout());
				GridBagConstraints constraintsinfoPagamentos = new GridBagConstraints();
				constraintsinfoPagamentos.gridx = 0;
				constraintsinfoPagamentos.gridy = 0;
				constraintsinfoPagamentos.gridwidth = 2;
				constraintsinfoPagamentos.fill = GridBagConstraints.HORIZONTAL;
				constraintsinfoPagamentos.anchor = GridBagConstraints.WEST;
				constraintsinfoPagamentos.insets = new Insets(10, 10, 0, 12);
				getpagamentos().add(getinfoPagamentos(), constraintsinfoPagamentos);
				GridBagConstraints constraintsrelNNPagamentos = new GridBagConstraints();
				constraintsrelNNPagamentos.gridx = 0;
				constraintsrelNNPagamentos.gridy = 1;
				constraintsrelNNPagamentos.gridwidth = 2;
				constraintsrelNNPagamentos.fill = GridBagConstraints.BOTH;
				constraintsrelNNPagamentos.anchor = GridBagConstraints.WEST;
				constraintsrelNNPagamentos.weightx = 1.0;
				constraintsrelNNPagamentos.weighty = 1.0;
				constraintsrelNNPagamentos.insets = new Insets(12, 12, 0, 12);
				getpagamentos().add(getrelNNPagamentos(), constraintsrelNNPagamentos);
				GridBagConstraints constraintsbeanTotalPagoSaldo = new GridBagConstraints();
				constraintsbeanTotalPagoSaldo.gridx = 0;
				constraintsbeanTotalPagoSaldo.gridy = 2;
				constraintsbeanTotalPagoSaldo.anchor = GridBagConstraints.WEST;
				constraintsbeanTotalPagoSaldo.weightx = 1.0;
				constraintsbeanTotalPagoSaldo.insets = new Insets(12, 12, 12, 12);
				getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpagamentos;
	}

	/**
	 * Tab positions 0 for items, 1 for payments and 2 for informations are used by
	 * setSelectedIndex and setTitleAt elsewhere. Reordering the tabs means updating those calls.
	 */
	private JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new JTabbedPane();
				ivjpastas.setName("pastas");
				ivjpastas.setPreferredSize(new Dimension(760,480));
				ivjpastas.setMinimumSize(new Dimension(760,480));
				ivjpastas.setMaximumSize(new Dimension(760, 480));
				ivjpastas.insertTab("Itens_Vendidos_", null, getitensVendidos(), null, 0);
				ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
				ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpastas;
	}

	/**
	 * Initial number pattern, replaced in inicializaInternacionalizacao by the client's format.
	 */
	private CSIGenericRelacionamentoNNCompleto getrelNNCompleto() {
		if (ivjrelNNCompleto == null) {
			try {
				ivjrelNNCompleto = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNCompleto.setName("relNNCompleto");
				ivjrelNNCompleto.setFormatoNumero("ZZZ.ZZ9,999");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNCompleto;
	}

	/**
	 * Payments table. inicializaControlesGraficos sets its formatting and
	 * inicializaInternacionalizacao sets its columns.
	 */
	private CSIGenericRelacionamentoNNCompleto getrelNNPagamentos() {
		if (ivjrelNNPagamentos == null) {
			try {
				ivjrelNNPagamentos = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNPagamentos.setName("relNNPagamentos");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNPagamentos;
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

	/**
	 * Fixed value 88, returned as this screen's tipo de cadastro.
	 */
	public int getTipoCadastro() {
		return 88;
	}

	private CSITime gettmHora() {
		if (ivjtmHora == null) {
			try {
				ivjtmHora = new CSITime();
				ivjtmHora.setName("tmHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmHora;
	}

	/**
	 * The Novo button follows the inclusion right, and the return value is always true.
	 */
	private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
		// habilita/desabilita determinadas operacoes
		getctButtons().sethabilitaFuncaoInclui(acessoInc);
		getctButtons().sethabilitaFuncaoAltera(acessoAlt);
		getctButtons().sethabilitaFuncaoExclui(acessoExc);
		getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		// habilita o botao de novo se o acesso No botão de inclusão estiver ativo.
		getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	/**
	 * Result of the last cheque or TEF details dialog. The details handler clears one when it sets
	 * the other. ajustaValoresAposInclusao then stores whichever is non-null under the NSU shown
	 * in the payments bean.
	 */
	private DadoRecebimento retornoCheque = null;

	private DadoRecebimento retornoTEF = null;

	/**
	 * Global plan codes and descriptions, parallel by position. The form combo handler filters
	 * them to the plans of the chosen form.
	 */
	private String[] codigosPlanos = null;

	private String[] descricoesPlanos = null;	

	/**
	 * Form ids, parallel to codigosFormas and sent with new receipts.
	 */
	private String[] idsFormas = null;

	/**
	 * Digits per mercadologico level, passed to MercadologicoIntegrator.
	 */
	private int[] digitosPorNivel = null;

	/**
	 * Opens the details dialog matching tipo_recebimento: the cheque dialog for 2, and the TEF
	 * dialog for 5 and 4 with a true or false play argument. If a payments row is selected, the
	 * receipt stored under the NSU text is edited. Otherwise an empty dialog opens for the current
	 * value, form and plan. Missing combo codes, no selection or an untyped date end the handler
	 * with nothing done.
	 */
	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {

		try {
			String codForma = getinfoPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
			// The combo index is used directly on tiposFormas and idsFormas, relying on the combo
			// being filled from those parallel arrays.
			int indiceForma = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
			int tipoForma = tiposFormas[indiceForma];
			String codPlano = getinfoPagamentos().getcmbPlano().getCodigoSelecionado();	

			String idForma = idsFormas[indiceForma];			
			String loja = getbiLoja().getCodigo();
			String pdv = getbiComponente().getCodigo();				
			Data dtTrans = getdtData().getDataEditada();
							
			// The branch follows tipo_recebimento, set by the form combo handler, not the
			// tipoForma read just above.
			if (tipo_recebimento==2) {
				telaInfoCheque = new TelaInformacoesCheque(getFrame(), true);
				inicializaTelaInfoCheque();
				String item = (String)getinfoPagamentos().getcmbFormaRecebimento().getSelectedItem();
				// Only form code "7" is treated as parcelable for cheques. The plan's maximum
				// parcel count is then read from the server, and server failures leave the
				// dialog's default.
				boolean parcelavel = codForma.equals("7");
				if(parcelavel) {
					try {
						int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano), getParamClient().getIdSessao());
						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);
					} catch(ExcecaoComunicacaoComServidor e) {
					} catch(ExcecaoEventoNaoAutorizado e) {
					} catch(ExcecaoObjetoInexistente e) {
					} catch(ExcecaoErroCAD e) {
					}					
				}
				// When a row is selected but its NSU is not in nsusCheques, no dialog opens.
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusCheques.size(); i++){
						Object obj = nsusCheques.elementAt(i);
						String temp = (String)obj;
						if (nsu.equals(temp)){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);
						retornoCheque = telaInfoCheque.play(dadoRecCheques, getinfoPagamentos().getmnValorForma().getValor(), parcelavel);
					}
				} else {
					retornoCheque = telaInfoCheque.play(getinfoPagamentos().getmnValorForma().getValor(), parcelavel, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue());
				}
				// Clearing retornoTEF makes ajustaValoresAposInclusao store this cheque result
				// rather than an older TEF one.
				retornoTEF = null;
				getinfoPagamentos().setClicouDetalhes(retornoCheque != null);
			} else if (tipo_recebimento==5) {
				telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
				inicializaTelaInfoTEF(false);
				try {
					int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano).intValue(), getParamClient().getIdSessao());
					// A plan with zero parcels is shown as allowing one.
					if(numParcelas == 0)
						numParcelas = 1;
					telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
				} catch(ExcecaoComunicacaoComServidor e) {
				} catch(ExcecaoEventoNaoAutorizado e) {
				} catch(ExcecaoObjetoInexistente e) {
				} catch(ExcecaoErroCAD e) {
				}
				// Same lookup as for cheques, but in nsusTEFS and vetorTEFS.
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusTEFS.size(); i++){
						if (nsu.equals((String)nsusTEFS.elementAt(i))){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {					
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), true, loja, dtTrans, pdv); 
					}
				} else {
					retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), true, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans, pdv);
				}
				retornoCheque = null;
				getinfoPagamentos().setClicouDetalhes(retornoTEF != null);				
			} else if (tipo_recebimento==4) {			
				telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);
				inicializaTelaInfoTEF(true);
				// Type 4 always allows a single parcel and asks the server nothing.
				int numParcelas = 1;
				telaInfoTEF.setNumeroMaximoParcelas(numParcelas);									
				if(getrelNNPagamentos().getLinhaSelecionada()) {
					String nsu = getinfoPagamentos().gettxtNSU().getText();
					int indiceNSU=-1;
					for (int i=0; i<nsusTEFS.size(); i++){
						if (nsu.equals((String)nsusTEFS.elementAt(i))){
							indiceNSU = i;
							break;
						}
					}
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), false, loja, dtTrans, pdv);			
					}
				} else {
					retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), false, Integer.valueOf(codForma).intValue(), tipoForma, idForma, Integer.valueOf(codPlano).intValue(), loja, dtTrans, pdv);
				}				
				retornoCheque = null;
				getinfoPagamentos().setClicouDetalhes(retornoTEF != null);
			}				
		} catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos excecao) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		} catch (ExcecaoDataNaoDigitada e) {	
		}
	}

	/**
	 * Reacts to a form choice. It records the form's type, enables the details button only for
	 * types 2, 4 and 5, and reloads the plan combo with the plans this form accepts. If a payments
	 * row is selected while the combo is not being filled from that row, and the chosen
	 * description differs from the row's form, the table selection is cleared.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {	
	
		if(newEvent.getSource() instanceof BeanInformacoesPagamentos) {
		
			BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos)newEvent.getSource();
			CSICombo combo = bean.getcmbFormaRecebimento();
			int indiceSelecionado = combo.getSelectedIndex();	
		
			tipo_recebimento = tiposFormas[indiceSelecionado];
			getinfoPagamentos().setTipoRec(tipo_recebimento);
			if (tipo_recebimento==4 || tipo_recebimento==5 || tipo_recebimento==2) {
				getinfoPagamentos().getbtDetalhesForma().habilita();
			} else {
				getinfoPagamentos().getbtDetalhesForma().desabilita();
			}
		
			try { 
				// Reads this form's data from the server by its numeric code, and only the first
				// element of the answer is used. Any exception below is printed and leaves the
				// plan combo unchanged.
				int codigoForma = Integer.valueOf(combo.getCodigoSelecionado()).intValue(); 
				Vector forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma, getParamClient().getIdSessao());
				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);
			
				// Keeps the form's own plan order: position k of the new lists holds the global
				// plan whose code equals arrayPlanos[k]. For example, arrayPlanos {3, 1} and
				// codigosPlanos {"1", "2", "3"} give codPlanos {"3", "1"} with matching
				// descriptions. A form plan missing from the global list leaves null at its
				// position.
				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				int tamArrayPlanos = arrayPlanos.length;
				String[] opcoesPlanos = new String[tamArrayPlanos];
				String[] codPlanos = new String[tamArrayPlanos];
				int qtdePlanos = codigosPlanos.length;
			
				for(int i=0; i<qtdePlanos; i++) {
					String codigoPlano = codigosPlanos[i];
					String descPlano = descricoesPlanos[i];
				
					int codPlano = Integer.parseInt(codigoPlano);
					for(int k=0; k<tamArrayPlanos; k++) {
						if(arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
					}
				}
				getinfoPagamentos().getcmbPlano().atualizaLista(opcoesPlanos, codPlanos);
			} catch (ExcecaoNaoHaItemSelecionado ex) {
				ex.printStackTrace();
			} catch ( ExcecaoComboNaoInicializadoComCodigos ex ) {
				ex.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
				e.printStackTrace();
			} catch(com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado e) {
				e.printStackTrace();
			} catch(ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}			
			
			try {		
				// Column 1 of the current row's complete data is the form description.
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)getrelNNPagamentos().getLinhasTabela().elementAt(getrelNNPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				String forma = ((DadoString)linha.elementAt(1)).getValor();
				String selecionada = (String)combo.getSelectedItem();			
				if (getrelNNPagamentos().getLinhaSelecionada() && !bean.getComboFormaDados() && !selecionada.equals(forma) )
					getrelNNPagamentos().limpaSelecaoTabela();					
			} catch (IllegalArgumentException e) {	
				e.printStackTrace();
			}			
		}		
	} 

	/**
	 * Fills the delivery arrays from client constant collection 9. Both arrays are sized by
	 * tamanho, and codes and descriptions share positions.
	 */
	private void inicializaComboTiposEntrega() {
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...");					
		ColecaoConstante colecao = getParamClient().getTiposConstante(9, getSessaoComp());				
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...OK");
		Enumeration elementos = colecao.elementos();
		int tamanho = colecao.tamanho();
		descricoesTiposEntrega = new String[tamanho];
		codigosTiposEntrega = new String[tamanho];
		
		int i=0;
		while (elementos.hasMoreElements()) {
			Constante constante = (Constante)elementos.nextElement();
			codigosTiposEntrega[i] = constante.getCodigo();
			descricoesTiposEntrega[i] = constante.getDescricao();
			i++;
		}
	}

	/**
	 * Seta os controles da tela com os dados iniciais.
	 *
	 * @exception ExcecaoOperacaoNaoRealizada	Lançada quando a operação que está sendo realizada não pode
	 *											ser efetuada. A causa exata dessa exceção estará nas exceções
	 *											aninhadas.
	 */
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {

			// Sets number formats, binds each picker to its lookup dialog and integrator, creates
			// the detail dialogs and sets default values. Each inicializaParametrosOperacao call
			// ignores ExcecaoDadoInvalido, so one failing picker does not stop the others.
			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");
						
			getrelNNPagamentos().setFormatoNumero(getParamClient().getFormatoNumero());
			getrelNNPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getrelNNPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
				
			getinfoPagamentos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getinfoPagamentos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

			getbeanTotalPagoSaldo().setFormatoNumero(getParamClient().getFormatoNumero());
			getbeanTotalPagoSaldo().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
			getbeanTotalPagoSaldo().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
			getbeanTotalPagoSaldo().setSimboloMoeda(getParamClient().getSimboloMoeda());		
			
			//Chama a inicialização da Loja
			CSIBrowserConsulta bLoja = criaBrowserLoja();
			// Each picker gets a lookup dialog from a criaBrowser method plus an integrator that
			// shares the client parameters, the descriptions client, the message sink and the
			// picker itself.
			LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(), getbiLoja()); 
			
			try {
				getbiLoja().inicializaParametrosOperacao(getFrame(), intBiLoja, bLoja, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}								
			//Chama a inicialização do Componente PDV

			CSIBrowserConsulta bComp = criaBrowserComponente();
			ComponentePDVIntegrator intBiComp = new ComponentePDVIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiComponente()); 
			
			try {
				getbiComponente().inicializaParametrosOperacao(getFrame(), intBiComp, bComp, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}								
			getdtUltimaAlteracao().setEditable(false);
			gettmHora().setEditable(false);			
			
			CSIBrowserConsulta bMerc = criaBrowserMerc();
			MercadologicoIntegrator intBiMerc = new MercadologicoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiMercadologico()); 
			// The mercadologico integrator needs the level digit counts before its picker is
			// initialized.
			intBiMerc.setDigitosPorNivelMercadologico(digitosPorNivel);
			
			try {
				getbeanInfoItensVendidos().getbiMercadologico().inicializaParametrosOperacao(getFrame(), intBiMerc, bMerc, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}													
					
			// These first dialogs are owned by the main frame. The details handler later swaps in
			// modal ones.
			telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
			inicializaTelaInfoCheque();
			telaInfoTEF = new TelaInformacoesTEF(getframePrincipal());
			inicializaTelaInfoTEF(true);							
			
			//Chama a inicialização do Produto
			CSIBrowserConsulta bProd = criaBrowserProduto();
			ListenerBrowseIntegratorProduto intBiProd = new ListenerBrowseIntegratorProduto(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiProduto());
			try {
				getbeanInfoItensVendidos().getbiProduto().inicializaParametrosOperacao(getFrame(), intBiProd, bProd, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
		
			// Vendor, autorizador and operador pickers each get a dialog of their own, even where
			// the query is the same.
			CSIBrowserConsulta bVend = criaBrowserVendedores();
			VendedorIntegrator intBiVend = new VendedorIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiVendedor());
			try {
				getbeanInfoItensVendidos().getbiVendedor().inicializaParametrosOperacao(getFrame(), intBiVend, bVend, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
					
			CSIBrowserConsulta bUsu2 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu2 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiAutorizador());
			try {
				getbiAutorizador().inicializaParametrosOperacao(getFrame(), intBiUsu2, bUsu2, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
			
			CSIBrowserConsulta bUsu3 = criaBrowserUsuario();
			UsuarioIntegrator intBiUsu3 = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbiOperador());
			try {
				getbiOperador().inicializaParametrosOperacao(getFrame(), intBiUsu3, bUsu3, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}							
			
			// NSU fields in both beans stay disabled from the start.
			getbeanInfoItensVendidos().getlbNSU().desabilita();
			getbeanInfoItensVendidos().gettxtNSU().desabilita();
			getinfoPagamentos().getlbNSU().desabilita();
			getinfoPagamentos().gettxtNSU().desabilita();

			// Today's date and zero quantity become both value and default, so a reset returns to
			// them. The hora field gets the current time.
			getdtData().setValorDefault(new Data());
			getdtData().setValor(new Data());
			getbeanInfoItensVendidos().getnmQuantidade().setValor(CSIBigDecimal.ZERO);
			getbeanInfoItensVendidos().getnmQuantidade().setValorDefault(CSIBigDecimal.ZERO);
			gettmHora().setValor(new Hora());
			getinfoPagamentos().setInternacionalizacao(getParamClient());
					
			// Both tables report errors through this screen's mostraMensagemErro.
			getrelNNCompleto().setMsgErro(this);
			getrelNNPagamentos().setMsgErro(this);

			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");
	}	

	//  INICIO PARAMETROS INTERNACIONALIZADOS POR CONFIGURACAO LOJA	////////
	
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada
	{
		// Sets every localized text and links the beans and tables. Each constant lookup has its
		// own try, so a missing key keeps the placeholder text and the rest still runs.
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");

		try {getFrame().setTitle(getConstantes().busca("TRANS_VENDA_TIT_JANELA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		try {getinfoPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		
		try {getbeanInfoItensVendidos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbNumeroSerial().setText(getConstantes().busca("TRANS_VENDA_LB_NUMERO_SERIAL"));} catch (ExcecaoObjetoInexistente e) {}
		
		try {getbeanInfoItensVendidos().getlbPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbValorTributado().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TRIBUTADO"));} catch (ExcecaoObjetoInexistente e) {}
		
		
		try {getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_VENDA_BOTAO_NOVO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_VENDA_BOTAO_BUSCA"));} catch (ExcecaoObjetoInexistente e) {}		
		
// 		abas
		try {getpastas().setTitleAt(0,getConstantes().busca("TRANS_VENDA_TAB_ITENS"));} catch (ExcecaoObjetoInexistente e) {}
		try {getpastas().setTitleAt(1,getConstantes().busca("TRANS_VENDA_TAB_PAGAMENTOS"));} catch (ExcecaoObjetoInexistente e) {}
		try {getpastas().setTitleAt(2,getConstantes().busca("TRANS_VENDA_TAB_INFO"));} catch (ExcecaoObjetoInexistente e) {}
		
//		combo cupom fiscal/nao fiscal
		try {getlbTipoCupom().setText(getConstantes().busca("TRANS_VENDA_LB_TIPO_CUPOM"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));} catch (ExcecaoObjetoInexistente e) {}
		
		String fiscal = "FISCAL";
		String nao_fiscal = "NAO_FISCAL";
		String fiscal_e_nao_fiscal = "FISCAL_E_NAO_FISCAL";
		try  {fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		try  {nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_NAO_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		try  {fiscal_e_nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL_E_NAO_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		// The codes "fiscal" and "não-fiscal" are what ajustaControlesAlteracao,
		// ajustaControlesInclusao and cmbTipoCupom_ItemStateChanged compare against; only the
		// descriptions are localized.
		String codigosCupom[] = {"fiscal", "não-fiscal"};
		String opcoesCupom[] = {fiscal,nao_fiscal};
		try 
		{
			getcmbTipoCupom().atualizaListaOrdenado(opcoesCupom,codigosCupom);
		} 
		catch (ExcecaoListasInconsistentes e) {}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 20");
		
		// Must run before the delivery combo is filled from its arrays.
		inicializaComboTiposEntrega();
		
		try 
		{
			getbeanInfoItensVendidos().getcmbFormaEntrega().atualizaListaOrdenado(descricoesTiposEntrega,codigosTiposEntrega);

		} 
		catch (ExcecaoListasInconsistentes e) {}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 21");
			try {
				
				// The position of RL becomes the delivery combo's default. If RL is absent, no
				// default is set.
				Integer val = new Integer(getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL", true));
				getbeanInfoItensVendidos().getcmbFormaEntrega().setValorDefault(val);
		
			} 		
			catch (ExcecaoCodigoNaoEncontrado e) {

			} 		
			catch (ExcecaoComboNaoInicializadoComCodigos e) {}
		
//		labels tela principal
		try {getbeanInfoItensVendidos().getlbProduto().setText(getConstantes().busca("TRANS_VENDA_LB_PRODUTO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbQuantidade().setText(getConstantes().busca("TRANS_VENDA_LB_QUANT"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbPreco().setText(getConstantes().busca("TRANS_VENDA_LB_PRECO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbTotalItem().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITEM"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getchkCancelado().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADO"));	} catch (ExcecaoObjetoInexistente e) {}		
		try {getbeanInfoItensVendidos().getlbMercadologico().setText(getConstantes().busca("TRANS_VENDA_LB_MERC"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getchkPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_VENDEDOR"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbComissaoVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_COMISSAO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbFormaEntrega().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_ENTREGA"));	} catch (ExcecaoObjetoInexistente e) {}

		try {getbeanValorTotal().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanValorTotal().getlbTotalItens().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITENS"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanValorTotal().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_DESCONTOS"));	} catch (ExcecaoObjetoInexistente e) {}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> DEPOIS DO DESCONTO...");
		
		
		// The currency symbol is shown as prefix of the three totals.
		getbeanValorTotal().getlbPrefixoDesconto().setText(getParamClient().getSimboloMoeda());
		getbeanValorTotal().getlbPrefixoItens().setText(getParamClient().getSimboloMoeda());
		getbeanValorTotal().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());

		// Titles default to "1" through "7" when a constant is missing. There must be seven, one
		// per display column built by criaLinha in carregaDadosTela.
		Vector titulos = new Vector();
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		String tit4 = "4";
		String tit5 = "5";
		String tit6 = "6";

		String tit7 = "7";

		
		try {tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_PROD");} catch (ExcecaoObjetoInexistente e) {}
		try {tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_MERC");} catch (ExcecaoObjetoInexistente e) {}
		try {tit3 = getConstantes().busca("TRANS_VENDA_LB_TIT_QUANT");} catch (ExcecaoObjetoInexistente e) {}
		try {tit4 = getConstantes().busca("TRANS_VENDA_LB_TIT_PRECO");} catch (ExcecaoObjetoInexistente e) {}
		try {tit5 = getConstantes().busca("TRANS_VENDA_LB_TIT_DESCONTO");} catch (ExcecaoObjetoInexistente e) {}
		try {tit6 = getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL");} catch (ExcecaoObjetoInexistente e) {}
		try {tit7 = getConstantes().busca("TRANS_VENDA_LB_CANCELADO");} catch (ExcecaoObjetoInexistente e) {}
		
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		titulos.add(tit4);
		titulos.add(tit5);
		titulos.add(tit6);
		titulos.add(tit7);
				
		getbeanInfoItensVendidos().setTitulosColunas(titulos);

		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		ParametrosFormatacao p7 = new ParametrosFormatacao();
						
		// Column widths 25, 25, 10, 10, 10, 10, 10 follow the seven display columns, and the
		// quantity column gets three decimals. Each setter sits in its own try, so a rejected
		// value skips only that setting.
		try {p1.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setTituloColuna(tit1);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
				
		try {p2.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setTituloColuna(tit2);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
						
		try {p3.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p3.setTituloColuna(tit3);} catch (ExcecaoDadoInvalido e) {}
		try {p3.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
		try {p3.setDecimais(3);} catch (ExcecaoDadoInvalido e) {}
				
		try {p4.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p4.setTituloColuna(tit4);} catch (ExcecaoDadoInvalido e) {}
		try {p4.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
						
		try {p5.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p5.setTituloColuna(tit5);} catch (ExcecaoDadoInvalido e) {}
		try {p5.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
		
		try {p6.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p6.setTituloColuna(tit6);} catch (ExcecaoDadoInvalido e) {}
		try {p6.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
		
		try {p7.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p7.setTituloColuna(tit7);} catch (ExcecaoDadoInvalido e) {}
		try {p7.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {}

		// Parameters are queued in column order, so p1 applies to the first display column.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try {fila.incluiParametros(p1);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p2);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p3);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p4);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p5);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p6);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p7);} catch (ExcecaoDadoInvalido e) {}

		getrelNNCompleto().setParametrosColunas(fila);
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 38");
		try 
		{
			// Fills the form combo from the same arrays that tiposFormas and idsFormas are
			// parallel to, which makes the combo index usable as an array index.
			getinfoPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);
		} 
		catch (ExcecaoListasInconsistentes e) {e.printStackTrace();}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 39");
		//campos pagamentos
		try {getinfoPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));} catch (ExcecaoObjetoInexistente e) {}
		try {getinfoPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));} catch (ExcecaoObjetoInexistente e) {}
		try {getinfoPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));} catch (ExcecaoObjetoInexistente e) {}

    CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");

		try {tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");} catch (ExcecaoObjetoInexistente e) {}
		try {tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");} catch (ExcecaoObjetoInexistente e) {}

		// Two payment display columns, total value and form, with widths 25 and 75. tit1 and tit2
		// are reused from the items titles and keep those values if these keys are missing.
		titulos = new Vector();
		titulos.add(tit1);
		titulos.add(tit2);
		getinfoPagamentos().setTitulosColunas(titulos);

		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		
		try {p1.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setTituloColuna(tit1);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
				
		try {p2.setLarguraColuna(75);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setTituloColuna(tit2);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 

		fila = new FilaParametrosFormatacao();
		try {fila.incluiParametros(p1);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p2);} catch (ExcecaoDadoInvalido e) {}

		getrelNNPagamentos().setParametrosColunas(fila);

		try {getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));} catch (ExcecaoObjetoInexistente e) {}
		
		// The currency symbol prefixes the total, paid, balance and troco fields.
		getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

		

		try{ getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));} catch (ExcecaoObjetoInexistente e) {}
		try{ getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));} catch (ExcecaoObjetoInexistente e) {}
		try{ getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));} catch (ExcecaoObjetoInexistente e) {}
		
		
		
		try {getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));} catch (ExcecaoObjetoInexistente e) {}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> formato numero:"+getParamClient().getFormatoNumero());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep decimal:"+getParamClient().getSeparadorDecimal());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep grupo:"+getParamClient().getSeparadorGrupo());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> simbolo moeda:"+getParamClient().getSimboloMoeda());

		//seta simbolos utilizados por paramClient
		getrelNNCompleto().setFormatoNumero(getParamClient().getFormatoNumero());
		// The items table and bean take the client's decimal and grouping separators, so typed and
		// displayed numbers follow the same format.
		getrelNNCompleto().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		getbeanInfoItensVendidos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanInfoItensVendidos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
//		ValorTotal
		getbeanValorTotal().setFormatoNumero(getParamClient().getFormatoNumero());
		getbeanValorTotal().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanValorTotal().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		getbeanValorTotal().setSimboloMoeda(getParamClient().getSimboloMoeda());
		

		
		// Links the items table to its input bean and totals bean in both directions. Item totals
		// also feed the paid/balance bean, and inicializaTabela is called only after the links are
		// in place.
		getrelNNCompleto().setIntGeneric(getbeanInfoItensVendidos());
		getbeanInfoItensVendidos().setGenericRNNCompleto(getrelNNCompleto());

		getrelNNCompleto().setIntValorTotal(getbeanValorTotal());
		getbeanValorTotal().setBeanRNN(getrelNNCompleto());
		getbeanValorTotal().setIntBeanValorTotal(getbeanTotalPagoSaldo());
		getrelNNCompleto().inicializaTabela();
		
		
//		tela tabbed panel formas recebimento
		getrelNNPagamentos().setIntGeneric(getinfoPagamentos());
		// The payments table is linked the same way, with the paid/balance bean as its totals
		// bean.
		getinfoPagamentos().setGenericRNNCompleto(getrelNNPagamentos());

		getrelNNPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
		getbeanTotalPagoSaldo().setBeanRNN(getrelNNPagamentos());
		getrelNNPagamentos().inicializaTabela();
		
		// Each bean also receives the other tab's table.
		getbeanInfoItensVendidos().setGenericRNNCompletoPagamento(getrelNNPagamentos());

		getinfoPagamentos().setGenericRNNCompletoItens(getrelNNCompleto());
		
		// Lets the payments bean call back into this screen through InterfaceInformacoesChequeTEF.
		getinfoPagamentos().setIntInfoChequeTEF(this);
		
		try {getinfoPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));} catch (ExcecaoObjetoInexistente e) {}
		// Loaded rows and montaDado compare cancelled and percentual cells with these strings, and
		// the items bean gets the same values.
		try {setMsgSim(getConstantes().busca("MSG_BT_04"));} catch (ExcecaoObjetoInexistente e) {}		
		try {setMsgNao(getConstantes().busca("MSG_BT_05"));} catch (ExcecaoObjetoInexistente e) {}
		getbeanInfoItensVendidos().setMsgSim(getMsgSim());
		getbeanInfoItensVendidos().setMsgNao(getMsgNao());
		
		try {getlbStatus().setText(getConstantes().busca("TRANS_VENDA_LB_STATUS"));} catch (ExcecaoObjetoInexistente e) {}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> FIM");

	}

/* Carrega a tela InfoCheque com os dados de formatação, internacionalização e validação das parcelas. */
private void inicializaTelaInfoCheque()	{
	// Copies the client number format, separators, currency symbol and message sink to the cheque
	// dialog. It then localizes the dialog and sets its date field to today as value and default.
	telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero() );
	telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
	telaInfoCheque.setSeparadorGrupo( getParamClient().getSeparadorGrupo() );
	telaInfoCheque.setSimboloMoeda( getParamClient().getSimboloMoeda() );
	telaInfoCheque.setMsg( getMsg() );
	internacionalizaTelaInfoCheque();
		
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data());
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}

/* Carrega a tela InfoTEF com os dados de formatação e internacionalização das parcelas.
 *@param credito não é usado aqui.
 */
private void inicializaTelaInfoTEF(boolean credito)	{
	// Same setup for the TEF dialog, without a date default.
	telaInfoTEF.setFormatoNumero( getParamClient().getFormatoNumero() );
	telaInfoTEF.setSeparadorDecimal( getParamClient().getSeparadorDecimal());
	telaInfoTEF.setSeparadorGrupo( getParamClient().getSeparadorGrupo() );
	telaInfoTEF.setSimboloMoeda( getParamClient().getSimboloMoeda() );
	telaInfoTEF.setMsg( getMsg() );
	internacionalizaTelaInfoTEF();	
}	

/* Registra o tratador de eventos nos componentes da tela. */
private void initConnections() throws Exception {
	// Registers the shared handler with the payments bean, the frame, the cupom combo, the loja
	// picker and the items bean. Each getter creates its component if needed.
	getinfoPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	getcmbTipoCupom().addItemListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
	getbeanInfoItensVendidos().addBeanInformacoesItensVendidosListener( ivjEventHandler );
}

// Initializes the application.
private void initialize()	{
	// Any exception from wiring goes to handleException, so construction continues.
	try	{
		initConnections();
	}
	catch (Throwable ivjExc)	{
		handleException(ivjExc);
	}
}

/* carrega as informacoes de internacionalizacao
 * */
private void internacionalizaTelaInfoCheque()	{
	// Localizes the cheque dialog and defines its two parcel columns, valor with width 60 and data
	// with width 40. If a ParametrosFormatacao setter throws, the remaining column setup is
	// skipped, but inicializaTabela still runs with what was already queued.
	try	{telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));}catch (ExcecaoObjetoInexistente e){};
	telaInfoCheque.internacionaliza();
	try{telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));}catch(ExcecaoObjetoInexistente e){}
	try{telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));}catch(ExcecaoObjetoInexistente e){}
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));}catch (ExcecaoObjetoInexistente e){};

	String t1 = "";
	String t2 = "";
	
	Vector v = new Vector();
																														
	try	{t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");}catch (ExcecaoObjetoInexistente e){};
	try	{t2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");}catch (ExcecaoObjetoInexistente e){};	
		
	v.add(t1);
	v.add(t2);

	telaInfoCheque.getinfoRecCheque().setTitulosColunas(v);
				
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	ParametrosFormatacao paramColuna1;
	ParametrosFormatacao paramColuna2;
	try {
		paramColuna1 = new ParametrosFormatacao();
		paramColuna1.setLarguraColuna(60);
		paramColuna1.setTituloColuna(t1);	
	
		paramColuna2 = new ParametrosFormatacao();
		paramColuna2.setLarguraColuna(40);
		paramColuna2.setTituloColuna(t2);
	
		fila.incluiParametros(paramColuna1);
		fila.incluiParametros(paramColuna2);
	} catch (ExcecaoDadoInvalido e1) {
		e1.printStackTrace();
	}
	telaInfoCheque.inicializaTabela(fila);
			
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao( getParamClient() );
	
	try	{telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));}catch (ExcecaoObjetoInexistente e){};
	// tituloJanelaMsgErro and laBoOk are inherited, the same title and button text used by this
	// screen's own error messages.
	telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
	telaInfoCheque.setLbBtOk(laBoOk);
	try	{telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));}catch (ExcecaoObjetoInexistente e){};
}

/* carrega as informacoes de internacionalizacao
 * */
private void internacionalizaTelaInfoTEF()	{
	
	// Localizes the TEF dialog in order: the title, the columns valor (width 60) and card number
	// (width 40), labels and buttons, internacionaliza, and finally the error texts.
	try	{telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));}catch (ExcecaoObjetoInexistente e){};

	String t1 = "";
	String t2 = "";

	Vector v = new Vector();

	try	{t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");}catch (ExcecaoObjetoInexistente e){};
	try	{t2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");} catch (ExcecaoObjetoInexistente e){};	
		
	v.add(t1);
	v.add(t2);
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(v);
				
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	ParametrosFormatacao paramColuna1 = new ParametrosFormatacao();
	try {
		paramColuna1.setLarguraColuna(60);
		paramColuna1.setTituloColuna(t1);	
	
		ParametrosFormatacao paramColuna2 = new ParametrosFormatacao();
		paramColuna2.setLarguraColuna(40);
		paramColuna2.setTituloColuna(t2);
		
		fila.incluiParametros(paramColuna1);
		fila.incluiParametros(paramColuna2);
	} catch (ExcecaoDadoInvalido e1) {
		e1.printStackTrace();
	}
	telaInfoTEF.inicializaTabela(fila);
			
	try	{telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));}catch (ExcecaoObjetoInexistente e){};
	
	try	{telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));}catch (ExcecaoObjetoInexistente e){};
	try	{telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));}catch (ExcecaoObjetoInexistente e){};

	telaInfoTEF.internacionaliza();
	
	try	{telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));} catch (ExcecaoObjetoInexistente e1) {}
	telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
	telaInfoTEF.setLbBtOk(laBoOk);
	try	{telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));}catch (ExcecaoObjetoInexistente e){};
}

/**
 * Only constructs an instance with the no-argument constructor and opens no window.
 */
public static void main(java.lang.String[] args)	{
	try	{
		TelaTransacaoVendaR aTelaTransacaoVendaR;
		aTelaTransacaoVendaR = new TelaTransacaoVendaR();
	} catch (Throwable exception)	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}

}

	/**
	 * Monta o dado da transacao de venda a partir da tela: loja, data e hora,
	 * totais, troco, operador e autorizador, depois os itens vendidos e os
	 * pagamentos.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
        // Builds a DadosTransVendaComPedido from the screen for the given operation. Header fields
        // come first, then one event per items row and one per payments row, in table order. A
        // getDado failure leaves that field unset, a missing date falls back to today, and the
        // version number is added last.
        DadoData dadoData;
    	CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");
        
        DadosTransVendaComPedido dadosTrans = new DadosTransVendaComPedido();
        try{
            dadosTrans.setCodigoLoja(getbiLoja().getDado(tipoOperacao));
        }catch(ExcecaoDadoInvalido edi){}
        
        // Starts as today so an untyped date still yields a date, and the hora field's time is
        // then merged into it.
        Data dataTrans = new Data();
        try{
            dataTrans = getdtData().getDataEditada();
        }catch(ExcecaoDataNaoDigitada edi){}
        try{
            Hora hora = gettmHora().getHora();
            dataTrans.setHora(hora);
        }catch (Exception e) {
            e.printStackTrace();
        }
        dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        dadosTrans.setData(dadoData);
        
        try{
            dadosTrans.setNumeroPDV(getbiComponente().getDado(tipoOperacao));
        }catch(ExcecaoDadoInvalido edi){}

        DadoTroco dadoTroco = new DadoTroco();
        Troco troco = new Troco();
        
        // The troco text is normalized by formataTexto before being parsed into a CSIBigDecimal,
        // and the total cupom value below is read the same way.
        String valTroco = getbeanTotalPagoSaldo().gettroco().getText();
        
        troco.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco)));
        dadoTroco.setValor(troco);
        dadosTrans.setTroco(dadoTroco);
        
        // Cupom type, NSU and cupom number come from each control's getDado for the same
        // operation.
        dadosTrans.setTipoCupom(getcmbTipoCupom().getDado(tipoOperacao));
        dadosTrans.setNumeroTransacao(getnmNSU().getDado(tipoOperacao));
        dadosTrans.setNumeroCupom(getnmNumeroCupom().getDado(tipoOperacao));
        
        // Operator and autorizador codes are wrapped even when empty.
        DadoChaveString op = new DadoChaveString();
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
        dadosTrans.setChaveOperador(op);
        DadoCSIBigDecimal totalCupom = new DadoCSIBigDecimal();
        totalCupom.setValor(new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(getbeanValorTotal().getvalorTotal().getText())));
        dadosTrans.setValorTotalCupom(totalCupom);
        
        DadoChaveString auto = new DadoChaveString();
        auto.setValor(new ChaveString(getbiAutorizador().getCodigo()));
        dadosTrans.setUsuarioAutorizacao(auto);
        
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 6");
        DadoVetor dadoVetEv = new DadoVetor();
        Vector vetEv = new Vector();
        Vector linhasTabela = getrelNNCompleto().getLinhasTabela();
        DadoOpcaoVetorGenerico dovg = null;
        Vector linha = null;
        
        Vector linhasTabelaPag = getrelNNPagamentos().getLinhasTabela();
        
        int linhasAlteradasItens = 0;
        int linhasExcluidasItens = 0;
        int linhasAlteradasPag = 0;
        int linhasExcluidasPag = 0;
    
        for (int i = 0; i < linhasTabelaPag.size(); i++){
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            if (dovg.getTipoOperacao().equals("exclusao")){
                linhasExcluidasPag++;
            }
        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");
        // A row whose column 0 is missing, not a DadoString or blank has no product and becomes a
        // DadoItemNaoCadastrado built from its mercadologico. Any other row becomes a
        // DadoItemRegistrado.
        for (int i = 0; i < linhasTabela.size(); i++){
            dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            DadoItemLido itemLido = null;
            linha = dovg.getDadosLinha();
            if (linha == null || linha.size() <= 0 || linha.elementAt(0) == null || !(linha.elementAt(0) instanceof DadoString)
            	|| ((DadoString)linha.elementAt(0)).getValor() == null
            	|| ((DadoString)linha.elementAt(0)).getValor().trim().length() <= 0){
                itemLido = new DadoItemNaoCadastrado();
                DadoItemNaoCadastrado itemNaoCad = (DadoItemNaoCadastrado) itemLido;

                // Quantity is read from column 2 as a DadoInt and price from column 3.
                DadoInt qt = (DadoInt) linha.elementAt(2);
                itemNaoCad.setQuantidade(qt);
                
                itemNaoCad.setPrecoPraticado((DadoCSIBigDecimal) linha.elementAt(3));
                DadoMercadologicoTransacao mercTrans = new DadoMercadologicoTransacao();
                MercadologicoTransacao merc = null;
                
                // Quantidade de pontos do codigo mercadologico; ainda nao usada
                DadoString dadoCodigoMerc = (DadoString) linha.elementAt(1);
                String codigoMerc = dadoCodigoMerc.getValor();
                int qtdePontinhos = StringUtil.count('.', codigoMerc);
                ChaveInteira ind = new ChaveInteira(qtdePontinhos);
                
                try{
                	// The section comes from the server for this code and uf, and its tax
                	// percentage is replaced by column 12. On a server failure the section is not
                	// set.
                	merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(), codigoMerc, uf);
                	CSIBigDecimal imposto = ((DadoCSIBigDecimal)linha.elementAt(12)).getValor();
                	merc.getTributacaoTransacao().setPercentual(imposto);
                    mercTrans.setValor(merc);
                    itemNaoCad.setSecao(mercTrans);    
                }catch (ExcecaoObjetoInexistente eoie) {
                }
                catch (ExcecaoComunicacaoComServidor ecs) {
                }
                catch (ExcecaoErroCAD ecad) {
                }
                catch (ExcecaoEventoNaoAutorizado eea) {
                }
                // For unregistered items the item code is the mercadologico code.
                DadoString codItem = new DadoString();
                codItem.setValor(codigoMerc);
                itemNaoCad.setCodigoItem(codItem);
                
                DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal) linha.elementAt(13);
                itemNaoCad.setValorTributado(valTrib);
                
                
                DadoString fonteQuant = new DadoString();
                // Fixed values for unregistered items: quantity source "teclado", reading form a
                // single space and zero points.
                fonteQuant.setValor("teclado");
                itemNaoCad.setFonteQuantidade(fonteQuant);

                DadoString leitura = new DadoString();
                leitura.setValor(" ");
                itemNaoCad.setFormaLeitura(leitura);
                
                DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
                pontos.setValor(CSIBigDecimal.getZero());
                itemNaoCad.setTotalPontos(pontos);
                
            }else{
                itemLido = new DadoItemRegistrado();
                
                DadoItemRegistrado itemReg = (DadoItemRegistrado) itemLido;
                DadoItemTransacao itemTrans = new DadoItemTransacao();
                
                //Quant
                DadoInt qt = (DadoInt) linha.elementAt(2);
                DadoCSIBigDecimal quant = new DadoCSIBigDecimal();
                // The integer quantity is turned into a CSIBigDecimal through its string form.
                CSIBigDecimal qtde = new CSIBigDecimal(qt.getValor()+"");
                quant.setValor(qtde);
                itemTrans.setQuantidade(quant);
                
                //Preco
                itemTrans.setPrecoPraticado((DadoCSIBigDecimal) linha.elementAt(3));
                //Desc
                itemTrans.setDesconto((DadoCSIBigDecimal) linha.elementAt(5));
                
                //Valor Total
                CSIBigDecimal prc = ((DadoCSIBigDecimal) linha.elementAt(3)).getValor();
                // The total is quantity times price, before discount: 3 units at 2.50 give 7.50
                // whatever column 5 holds.
                CSIBigDecimal tot = qtde.multiply(prc);
                DadoCSIBigDecimal dadoTot = new DadoCSIBigDecimal();
                dadoTot.setValor(tot);
                itemTrans.setValorTotal(dadoTot);
                //Percentual
                DadoString percent = (DadoString) linha.elementAt(6);
                DadoString perc = new DadoString();
                // A percentual cell equal to the localized yes text means "PERCENTUAL", and
                // anything else means "ABSOLUTO".
                if (percent.getValor().equals(getMsgSim())){
                    perc.setValor("PERCENTUAL");
                }else{
                    perc.setValor("ABSOLUTO");
                }
                itemTrans.setIndicadorDesconto(perc);
                
                //Nº Serial
                CSIDebug.println("TelaTransacaoVenda -> montaDado - Antes de num. serial...");
                // An empty or invalid serial in column 11 raises ExcecaoCodigoInvalido, and the
                // item is then sent without a serial.
                try{
                    DadoNumeroSerial dadoNumSerial = new DadoNumeroSerial();
                    NumeroSerial numSerial = new NumeroSerial(((DadoString)linha.elementAt(11)).getValor());
                    dadoNumSerial.setValor(numSerial);
                    itemTrans.setNumeroSerial(dadoNumSerial);
                }catch(ExcecaoCodigoInvalido edi){
                	//em caso de produto sem serial, n setado no dadoItemRegistrado
                }
                CSIDebug.println("TelaTransacaoVenda -> montaDado - Depois de num. serial...");
                
                //Produto
                DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
                
                //Mercadológico
                if (linha.elementAt(1) != null){
                    // A product built locally with only the mercadologico. The lookup below
                    // replaces it whenever the server answers.
                    if (((DadoString) linha.elementAt(1)).getValor()!= null){
                        DadoChaveString dadoCodMerc = new DadoChaveString();
                        ChaveString codMerc = new ChaveString(((DadoString) linha.elementAt(1)).getValor());
                        dadoCodMerc.setValor(codMerc);
                        dadoProdTrans.setMercadologico(dadoCodMerc);
                    }
                }
                //dados p/ buscar referente a produto, cadastrado no sistema atraves do idProduto
                //item registrado
                
                String codigoProd = ((DadoString) linha.elementAt(0)).getValor();
                // Splits "1234-5" into code "1234" and digit "5", and only the code is sent to the
                // lookup.
                int indice = codigoProd.indexOf("-");
                String codigo = codigoProd.substring(0, indice);
                String digito = codigoProd.charAt(codigoProd.length()-1) + "";

                try{
                    CSIDebug.println("TelaTransacaoVenda -> montaDado - Loja : " + dadosTrans.getCodigoLoja().toString());
                    // On success, the server's DadoProdutoTransacao for this loja replaces the
                    // local one. Any of the listed failures keeps the local one.
                    dadoProdTrans = getClienteCadastroProduto().buscaDadoProdutoTransacao(codigo, getParamClient().getIdSessao(), dadosTrans.getCodigoLoja().toString());
                }catch (ExcecaoObjetoInexistente eoie) {
                }
                catch (ExcecaoComunicacaoComServidor ecs) {
                }
                catch (ExcecaoErroCAD ecad) {
                }
                catch (ExcecaoEventoNaoAutorizado eea) {
                }catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
                }
                catch (ExcecaoDigitoInvalido e) {                
                }
                // The column 12 tax percentage overrides whatever the product carried.
                DadoCSIBigDecimal percImposto = (DadoCSIBigDecimal) linha.elementAt(12);
                dadoProdTrans.setPercentualTributacao(percImposto);
                itemTrans.setProduto(dadoProdTrans);                
                itemReg.setItem(itemTrans);
                
                //Valor Tributado
                DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal) linha.elementAt(13);
                itemReg.setValorTributado(valTrib);
                
                //Fonte Quant
                DadoString fonteQuant = new DadoString();
                // Registered items use an empty quantity source, a single-space reading form, zero
                // points, zero percentage used and no price rewrite.
                fonteQuant.setValor("");
                itemReg.setFonteQuantidade(fonteQuant);

                DadoString leitura = new DadoString();
                leitura.setValor(" ");
                itemReg.setFormaLeitura(leitura);
                
                DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
                pontos.setValor(CSIBigDecimal.getZero());
                itemReg.setTotalPontos(pontos);
                
                DadoCSIBigDecimal percen = new DadoCSIBigDecimal();
                percen.setValor(CSIBigDecimal.getZero());
                itemReg.setPercentualUtilizado(percen);
                
                DadoBoolean reesc = new DadoBoolean();
                reesc.setValor(false);
                itemReg.setIndReescritaPreco(reesc);
            }

            // Column 4 equal to the localized yes text gives status "cancelada", otherwise
            // "processada".
            DadoString canc = (DadoString) linha.elementAt(4);
            DadoString status = new DadoString();
            if (canc.getValor().equals(getMsgSim())){
                status.setValor("cancelada");
            }else{
                status.setValor("processada");
            }
            itemLido.setStatus(status);
            
            // Delivery form, commission, vendor and NSU come from complete-row columns 9, 8, 7 and
            // 10.
            itemLido.setFormaEntrega((DadoString) linha.elementAt(9));
            itemLido.setValorComissao((DadoCSIBigDecimal) linha.elementAt(8));
            
            DadoChaveString chaveVend = new DadoChaveString();
            ChaveString vend = new ChaveString(((DadoString)linha.elementAt(7)).getValor());
            chaveVend.setValor(vend);
            itemLido.setVendedor(chaveVend);   
            itemLido.setNsu((DadoString) linha.elementAt(10));
            
            try{
                // Every event gets the header hora rather than an hour of its own. A failure
                // reading it leaves the event without hora.
                Hora h = gettmHora().getHora();
                DadoHora dh = new DadoHora();
                dh.setValor(h);
                itemLido.setHora(dh);
                
            }catch (Exception e) {
                e.printStackTrace();
            }
            
            // The row's operation tag, such as "alteracao" for loaded rows, is copied onto its
            // event.
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            dovet.setValor(itemLido);
            vetEv.add(dovet);
        }
        
        CSIDebug.println("TelaTransacaoVenda -> montaDado - terminou itens vendidos OK");
        //gerando a lista de recebimentos no dadostrans
        
        boolean parcelavel;
        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;
        int indice = 0;
        
        //laco para recebimentos
        for (int i = 0; i < linhasTabelaPag.size(); i++){
            // Each payments row becomes one DadoItemPagamento with the row's operation tag. Rows
            // with fewer than two columns carry no recebimento but still get the hora.
            dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
            DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
            dovet.setTipoOperacao(dovg.getTipoOperacao());
            DadoItemPagamento itemPag = new DadoItemPagamento();
            linha = dovg.getDadosLinha();
            CSIDebug.println("Tipo da operacao:" + dovet.getTipoOperacao());
            if (linha != null && linha.size() > 1){
                 //RECEBIMENTO
                DadoString nsuEv = (DadoString) linha.elementAt(2);
                // Column 2 is the NSU, 0 the value, 1 the form description and 3 the plan, the
                // order carregaDadosTela writes.
                itemPag.setNsu(nsuEv);
                valor = (DadoCSIBigDecimal) linha.elementAt(0);
                descForma = (DadoString) linha.elementAt(1);
                plano = (DadoInt) linha.elementAt(3);
                CSIDebug.println("IdForma:" + descForma.getDescricao() +  "$");
                CSIDebug.println("DescForma:" + descForma.getValor() + "$");
                CSIDebug.println("Plano:" + plano.getValor() + "$");
                parcelavel = false;
                indice = 0;
                
                // Finds the form by description, which gives its id, its position and whether it
                // is parcelable: types 4 and 5 always, type 2 only with code "7". A description
                // not in the list leaves position 0 and not parcelable.
                if (descForma != null){
                    for (int j = 0; j < descricoesFormas.length; j++){
                        if (descricoesFormas[j].equals(descForma.getValor())){
                            identForma = idsFormas[j];
                            indice = j;
                            parcelavel = (tiposFormas[j] == 4 || tiposFormas[j] == 5 
                                          || (tiposFormas[j] == 2 && codigosFormas[j].equals("7")));
                            break;
                        }
                    }
                }
                
                CSIDebug.println("Codigo da forma:" + codigosFormas[indice] + "$");
                CSIDebug.println("Id da forma:" + idsFormas[indice] + "$");
                CSIDebug.println("Desc da Forma:" + descricoesFormas[indice] + "$");
                CSIDebug.println("Parcelavel:" + parcelavel);             
				String codigoPlano = "";
				if (parcelavel){
					// A parcelable cheque row that is not being excluded reuses the receipt stored
					// under its NSU in vetorCheques, cast to DadoRecebimentoAPrazo.
					if (tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals("exclusao")){    
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println("Size de nsusCheques:" + nsusCheques.size());				
						CSIDebug.println("NSUItemPag:" + nsuItemPag);
						int indiceNSU = -1;
						for (int k = 0; k < nsusCheques.size(); k++){
							String temp = (String) nsusCheques.elementAt(k);                            
							CSIDebug.println("NSU:" + temp);                            
							if(nsuItemPag.equals(temp)){
								indiceNSU = k;
								break;
							}    
						}
						CSIDebug.println("IndiceNSU:" + indiceNSU);
						dadoRec = (DadoRecebimentoAPrazo) vetorCheques.elementAt(indiceNSU);
						CSIDebug.println("===========================================");
						CSIDebug.println("============Tam.de rec do dadoRecAPrazo:" + ((DadoRecebimentoAPrazo) dadoRec).getRecebimentos().getValor().size());
					}else if (!dovet.getTipoOperacao().equals("exclusao")){
						// A parcelable TEF row that is not being excluded reuses the receipt
						// stored under its NSU, whether it is a prazo or à vista.
						String nsuItemPag = nsuEv.getValor();
						CSIDebug.println("Size de nsusTEFS:" + nsusTEFS.size());				
						int indiceNSU = -1;
						for (int k = 0; k < nsusTEFS.size(); k++){
							if(nsuItemPag.equals((String)nsusTEFS.elementAt(k))){
								indiceNSU = k;
								break;
							}    
						}
						if (vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo){
							dadoRec = (DadoRecebimentoAPrazo) vetorTEFS.elementAt(indiceNSU);
						}else{
							dadoRec = (DadoRecebimentoAVista) vetorTEFS.elementAt(indiceNSU);
						}
					}
					if (dadoRec != null && dadoRec.getPlanoUtilizado()!= null){
						CSIDebug.println("Plano===>>>" + dadoRec.getPlanoUtilizado().getValor());
					}
	            } else{
						// Non-parcelable rows get a DadoRecebimentoAVista. For a cheque not being
						// excluded, the receipt stored under the NSU is reused, with both NSUs
						// trimmed before comparing. Any other form gets a generic recebimento
						// built from the row.
						dadoRec = new DadoRecebimentoAVista();
	                    DadoDadosRecebimento dadoDadosRec = null;
						if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals("exclusao")){    
					        CSIDebug.println("É Cheque");	
							String nsuItemPag = nsuEv.getValor();
							CSIDebug.println("NSU:" + nsuItemPag + "#");				
							CSIDebug.println("Size de nsusCheques:" + nsusCheques.size());				
							int indiceNSU = -1;
							for (int k = 0; k < nsusCheques.size(); k++){
								CSIDebug.println("NSU Cheque dentro do for");                            
								Object obj = (Object) nsusCheques.elementAt(k);
								CSIDebug.println("NSU Cheque dentro do for:" + obj.getClass().getName());                            
								String temp = (String) obj;
								CSIDebug.println("NSU Cheque:" + temp + "#");                            
								if(nsuItemPag.trim().equals(temp.trim())){
									indiceNSU = k;
									break;
								}    
							}
							CSIDebug.println("Indice do NSU:" + indiceNSU);
							DadoRecebimentoAVista aux = (DadoRecebimentoAVista) vetorCheques.elementAt(indiceNSU);
							dadoRec = aux;
							dadoDadosRec = aux.getRecebimento();
							CSIDebug.println("DadoDadosRecCheque:" + dadoDadosRec);
						}
						else{
							CSIDebug.println("É Generica");	
							// The generic receipt carries the row's value, the form's code and id,
							// currency code "001", the form type, zero discount and charge, the
							// row's plan and status constant "1".
							dadoDadosRec = new DadoRecebimentoGenerico();
							if(dadoDadosRec != null)
								dadoDadosRec.setValor(valor);
							int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
							DadoChaveInteira dadoChave = new DadoChaveInteira();
							dadoChave.setValor(new ChaveInteira(codForma));
                
							DadoString idForma = new DadoString();
							idForma.setValor(identForma);
							dadoRec.setIdForma(idForma);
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
							CSIDebug.println("Plano:" + plano.getValor());
							dadoRec.setPlanoUtilizado(plano);
							DadoConstante status = new DadoConstante();
							try {
								status.setValor(TiposStatusRecebimento.getConstante("1"));
							} catch (ExcecaoObjetoInexistente e) {
							}
							dadoRec.setStatus(status);
						}
			        ((DadoRecebimentoAVista)dadoRec).setRecebimento(dadoDadosRec);
				}
				// The receipt is attached only for rows with at least two columns.
				itemPag.setRecebimento(dadoRec);
            }

            try{
                Hora h = gettmHora().getHora();
                DadoHora dh = new DadoHora();
                dh.setValor(h);
                itemPag.setHora(dh);
            }catch (Exception e) {
                e.printStackTrace();
            }
            dovet.setValor(itemPag);
            vetEv.add(dovet);
        }    
       
        // Item events come first and payment events after them, each group in table order.
        dadoVetEv.setValor(vetEv);
        dadosTrans.setEventos(dadoVetEv);
        
        dadosTrans.setNumeroVersao(getNumeroVersao());
        return dadosTrans;
	}

	//PARTE 2: Metodos 'set' e 'get' dos atributos
	private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido
	{
		// Each client setter refuses null with an ExcecaoDadoInvalido carrying a message code, so
		// the full constructor stops at the first missing client.
		if(cliComp == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroComponente = cliComp;
	}

	private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido
	{
		if (cliForma == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroForma = cliForma;
	}

	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido
	{
		if (cliLoja == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroMerc(IntCadastroMercadologicoGui cliMerc) throws ExcecaoDadoInvalido
	{
		if (cliMerc == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroMerc = cliMerc;
	}

	private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido
	{
		if (cliPlano == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroPlano = cliPlano;
	}

	private void setClienteCadastroProduto(IntCadastroProdutosGui cliProd) throws ExcecaoDadoInvalido
	{
		if (cliProd == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroProduto = cliProd;
	}

	private void setClienteCadastroTransacaoVenda(IntCadastroTransacaoVendaGui cliTrans) throws ExcecaoDadoInvalido
	{
		if (cliTrans == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroTransacaoVenda = cliTrans;
	}

	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido
	{
		if (cliUsu == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroUsuario = cliUsu;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
		{
			throw new ExcecaoDadoInvalido("MR023");
		}
		clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
		{
			throw new ExcecaoDadoInvalido("MR023");
		}
		clienteDataSourcePag = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
		{
			throw new ExcecaoDadoInvalido("MR025");
		}
		clienteDescricoes = cliDesc;
	}

	private void setCodigosFormas(String[] codFormas)
	{
		// The array itself is kept, not a copy.
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(String[] descFormas)
	{
		descricoesFormas = descFormas;
	}

	public void setNumeroVersao(int newNumerVersao) 
	{
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos)
	{
		tiposFormas = tipos;
	}

	/**
	 * Makes sure a key exists before a change, and the loja is required. With no date, a chooser
	 * opens filtered by loja and, when given, by PDV and NSU. With a date but no PDV or NSU, it
	 * opens filtered by loja and date plus whatever PDV or NSU is set. With date, PDV and NSU all
	 * filled, no chooser opens and the typed key is used. Cancelling the chooser throws
	 * ExcecaoDadoInvalido.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		/* 
		 * Para alterar, a loja deve estar preenchida.
		 * Com a data, o PDV e o NSU preenchidos, sera feita uma consulta, que
		 * apresentara uma grid para escolher a transacao
		 */
		String loja = "";
		
		if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0)
		{
			loja = getbiLoja().getCodigo();
		} 
		else
		{
			//erro.
			getbiLoja().requestFocus();
			// "Erro" is shown if the message constant is missing.
			String  msg= "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		
		Data data = null;
		try
		{
			data = getdtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e)
		{
		}
		
		String pdv = getbiComponente().getCodigo();
		
		// Null when the NSU field is empty.
		Integer numero = getnmNSU().getNumeric();
		
		CSIBrowserConsultaTransacoes bTrans=null;
		if(data ==null)
		{
			bTrans = criaBrowserTransVenda();
			bTrans.setCodLoja(loja);
			if (pdv != null && pdv.trim().length()>0)
			{
				bTrans.setPDV(pdv);
			}
			if (numero != null)
			{
				bTrans.setNumeroTrans(numero);
			}
		}
		else
		{
			// With a date, the chooser is needed only when PDV or NSU is missing.
			if((pdv==null) || pdv.trim().length()==0|| (numero==null))
			{
				bTrans = criaBrowserTransVenda();
				bTrans.setCodLoja(loja);
				bTrans.setData(data);
			}

			if (bTrans != null)
			{
				if (pdv != null)
				{
					bTrans.setPDV(pdv);
				}
				if (numero != null)
				{
					bTrans.setNumeroTrans(numero);
				}
			}
		}
	
		if (bTrans != null)
		{
			// The chosen row holds loja in column 0, date in 1, PDV in 3 and NSU in 4, and these
			// are copied into the key fields.
			InterfaceLine v = bTrans.play(getFrame());
			if(v==null)
			{
				getbiLoja().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			try
			{
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(0):" + v.getDado(0).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(1):" + v.getDado(1).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(2):" + v.getDado(2).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(3):" + v.getDado(3).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(4):" + v.getDado(4).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(5):" + v.getDado(5).getClass().getName());
				Data dataTrans = ((DadoData )v.getDado(1)).getValor();
				getdtData().setValor(dataTrans);
				DadoString dadoPDV = (DadoString) v.getDado(3);
				String codPDV = dadoPDV.getValor(); 
				DadoString dadoLoja = (DadoString) v.getDado(0);
				String codLoja = dadoLoja.getValor();
				getbiComponente().setCodigo(codPDV);
				try
				{
					// The PDV description key is loja and PDV joined: loja "01" and PDV "005" give
					// "01005". Lookup failures leave the code without a description.
					String descPDV = 
						getClienteDescricoes().buscaDescricaoConfComponente(codLoja+codPDV,getParamClient().getIdSessao());
					getbiComponente().setDescricao(descPDV);
				} catch (ExcecaoEventoNaoAutorizado e)
				{
					
				} catch (ExcecaoObjetoInexistente e)
				{
					
				} catch (ExcecaoComunicacaoComServidor e)
				{
					
				} catch (ExcecaoErroCAD e)
				{
				
				}				
				int num = ((DadoInt) v.getDado(4)).getValor();
				getnmNSU().setValor(num);
			} catch (ExcecaoInvalidColumn e)
			{
				// A row without the expected columns stops the change with focus back on the loja.
				getbiLoja().requestFocus();
				e.printStackTrace();
				throw new ExcecaoDadoInvalido();
			} catch (Exception e)
			{
				// Any other exception is only printed, leaving the fields set so far.
				e.printStackTrace();
			}
		}
		
		
	}

	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
	{
		/*
		 * Inclusao:
		 * 1) Verificar se loja e PDV estão ok.
		 * 2) Verificar se a data foi preenchida.
		 * 3) Se o NSU não foi preenchido, buscar no servidor o identificador
		 *    da transação para a loja, data e PDV.
		 */
		String loja = getbiLoja().getCodigo();
		// Checks loja, then PDV, then date, stopping at the first missing one with focus on it and
		// a message. If the NSU is empty, the server supplies the next identifier for that loja,
		// date and PDV, and server errors turn into ExcecaoDadoInvalido.
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		if((loja==null)||(loja.trim().length()==0))
		{
			getbiLoja().requestFocus();
			String msg="";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			if((pdv==null)||(pdv.trim().length()==0))
			{
				getbiComponente().requestFocus();
				String msg = "";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					// A null date and an untyped date produce the same message.
					data = getdtData().getDataEditada();
					if(data == null)
					{
						getdtData().requestFocus();
						String msg = "";
						try
						{
							msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				} catch (ExcecaoDataNaoDigitada e)
				{
					getdtData().requestFocus();
					String msg = "";
					try
					{
						msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente ex) {}
					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();					
				}
				
				if(getnmNSU().getNumeric() == null)
				{
					try
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroTransacaoVenda().getIdentificadorTransacaoVendaComPedido(loja, data, pdv, getSessaoComp());
						getnmNSU().setValor(identificador);
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch (ExcecaoErroCAD e)
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					} catch (ExcecaoComunicacaoComServidor e)
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}	
				}
			}
		}
	}

	/**
	 * Checks in order: cupom number filled, at least one item, zero balance, hora readable and
	 * filled, and operator with code and description. The first failure switches to the right tab,
	 * focuses the field, shows the message and returns false.
	 */
	public boolean validaDadosTela()
	{
		/*
		 * 1) Número Cupom 
		 * 2) Itens vendidos
		 * 3) Valor Recebido - Saldo
		 * 4) Hora 
		 * 5) Operador
		 */
		
		//1)
		if(getnmNumeroCupom().getNumeric()==null)
		{
			getnmNumeroCupom().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}

		//2)
		if((getrelNNCompleto().getDadosTabela()==null) || (getrelNNCompleto().getDadosTabela().size() == 0))
		{
			getpastas().setSelectedIndex(0);
			getbeanInfoItensVendidos().getbiProduto().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_ITENS_VENDIDOS");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}
		
		//3)
		/* serão usados dados do detalhe da transacao
		 * pegando uma string:
		 * formatando-a e
		 * transformando num CSIBigDecimal
		 */
		String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
		// The balance text is normalized by formataTexto, and any balance not equal to zero is
		// refused.
		String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
		CSIBigDecimal saldoNum = new CSIBigDecimal(saldoFormat);
		if(!saldoNum.equals(CSIBigDecimal.getZero()))
		{
			getpastas().setSelectedIndex(1);
			getinfoPagamentos().getmnValorForma().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_PAGAMENTO");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}
		
		//4)
		/* só asseguro que a hora foi preenchida;
		 * uma exceção ao ler a hora também a torna inválida
		 */
		try
		{
			// A time that cannot be read counts as missing.
			if(gettmHora().getHora() == null)
			{
				getpastas().setSelectedIndex(2);
				gettmHora().requestFocus();
				String  msg = "Erro";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
				} catch (ExcecaoObjetoInexistente e)
				{
				}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				return false;
			}
		} catch (Exception e)
		{
			getpastas().setSelectedIndex(2);
			gettmHora().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
			} catch (ExcecaoObjetoInexistente ex)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
			
		}
		//5)
		if((getbiOperador().getCodigo()==null) || 
		   (getbiOperador().getCodigo().trim().length()==0) ||
		   (getbiOperador().getDescricao() == null) ||
		   (getbiOperador().getDescricao().trim().length()==0))
		{
			// A code without a description fails too, which is what a failed name lookup in
			// carregaDadosTela leaves.
			getpastas().setSelectedIndex(2);
			getbiOperador().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}		
		
		// 6) se chegou aqui, tudo ok!
		return true;
	}//fim do método validaDados Tela

	/**
	 * After a payments row is removed, drops the stored receipt whose NSU matches the NSU field.
	 * The type of the form selected in the combo chooses between the cheque and TEF vectors, and
	 * both vectors of the pair lose the same index.
	 */
	public void ajustaValoresAposExclusao()
	{
		int indiceTipo = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
		// tipo 2: cheque; tipos 4 e 5: TEF
		if(tiposFormas[indiceTipo] == 2)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indice = -1;
			for(int i=0; i<nsusCheques.size(); i++)
			{
				if(((String) nsusCheques.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}
			// An NSU not found in the vector leaves both vectors untouched.
			if(indice >= 0)
			{
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		}
		else if(tiposFormas[indiceTipo] == 4 ||
				tiposFormas[indiceTipo] == 5)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indice = -1;
			for(int i=0; i<nsusTEFS.size(); i++)
			{
				if(((String) nsusTEFS.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}
			if(indice >= 0)
			{
				vetorTEFS.removeElementAt(indice);
				nsusTEFS.removeElementAt(indice);
			}
		}
	}

	/**
	 * After a payments row is added or changed, stores the last dialog result under the NSU field.
	 * A new NSU is appended to both vectors of the pair, and a known one has its receipt replaced
	 * at its index. Cheque results take precedence when both results are set.
	 */
	public void ajustaValoresAposInclusao() {
		CSIDebug.println("ajustaValoresAposInclusao");
		CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:" + retornoCheque);
		CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
		if (retornoCheque != null) {
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + retornoCheque);

			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;

			for (int i = 0; i < nsusCheques.size(); i++) {
				if (nsu.equals((String) nsusCheques.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1) {
				vetorCheques.add(retornoCheque);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getinfoPagamentos().gettxtNSU().getText());
				nsusCheques.add(nsu);
			} else {
				vetorCheques.setElementAt(retornoCheque, indiceNSU);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:" + getinfoPagamentos().gettxtNSU().getText());
			}
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
		} else if (retornoTEF != null) {
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;

			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (nsu.equals((String) nsusTEFS.elementAt(i))) {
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

	/**
	 * Empty hook, called with null by ajustaControlesAlteracao and ajustaControlesInclusao and
	 * called by connEtoC6.
	 */
	public void beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(
		EventObject newEvent) {

	}

	/**
	 * connEtoC6: forwards the event to
	 * beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject).
	 *
	 * @param arg1 java.util.EventObject
	 */
	private void connEtoC6(EventObject arg1) {
		try {
			this.beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void setCodigosPlanos(String[] codPl) {
		this.codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan) {
		this.descricoesPlanos = descPlan;
	}

	/**
	 * English defaults, replaced by MSG_BT_05 and MSG_BT_04 in inicializaInternacionalizacao when
	 * those constants exist.
	 */
	private String msgNao = "No";

	private String msgSim = "Yes";

	public void focusGained(FocusEvent ev) {

	}

	/**
	 * Only a CSIMoney named mnTroco is handled, and its value becomes the troco in the
	 * paid/balance bean.
	 */
	public void focusLost(FocusEvent ev) {
		if (ev.getSource() instanceof CSIMoney) {
			CSIMoney money = (CSIMoney) ev.getSource();
			if (money.getName().equals("mnTroco")) {
				CSIBigDecimal valor = money.getValor();
				getbeanTotalPagoSaldo().copiaValorTroco(valor);
			}
		}
	}

	/**
	 * Return the beanTotalPagoSaldo property value.
	 * 
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		if (ivjbeanTotalPagoSaldo == null) {
			try {
				ivjbeanTotalPagoSaldo = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName("beanTotalPagoSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalPagoSaldo;
	}

	public String getMsgNao() {
		return this.msgNao;
	}

	public String getMsgSim() {
		return this.msgSim;
	}

	public void mostraMensagemErro(String msgErro) {
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");
		// Concatenating with an empty string shows a null message as "null" instead of failing.
		String mensagem = "" + msgErro;
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
		getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, laBoOk);
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
	}

	private void setIdsFormas(String[] idFormas) {
		this.idsFormas = idFormas;
	}

	public void setMsgNao(String param) {
		msgNao = param;
	}

	public void setMsgSim(String param) {
		msgSim = param;
	}

	/**
	 * Client for the day-closing data, set by the full constructor.
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	private CSIDate ivjdtUltimaAlteracao = null;

	private CSILabel ivjlbDataUltimaAlteracao = null;

	private CSILabel ivjlbHifen2 = null;

	private CSILabel ivjlbStatus = null;

	private CSILabel ivjlbTransacaoAlterada = null;

	private CSITime ivjtmUltimaAlteracao = null;

	private CSILabel ivjvalorStatus = null;

	/**
	 * The R data sources are injected separately, and criaBrowserTransVenda uses the paginated
	 * one.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePagR;

	private InterfaceDataSourceGui clienteDataSourceR;

	/**
	 * Fills in the tax percentage from the selected mercadologic entry when no product is chosen.
	 * 
	 * @param newEvent java.util.EventObject
	 */
	public void beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(
		EventObject newEvent) {
		// Sets the tax percentage from the mercadologico only when it has a description and no
		// product is chosen, using the uf of the selected loja. Server failures leave the
		// percentage unchanged, and anything else is printed.
		try {
			if (getbeanInfoItensVendidos().getbiMercadologico().getDescricao() != null
				&& getbeanInfoItensVendidos().getbiMercadologico().getDescricao().trim().length() > 0
				&& (getbeanInfoItensVendidos().getbiProduto().getDescricao() == null
					|| getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length() == 0)) {
				String codigo = getbeanInfoItensVendidos().getbiMercadologico().getCodigo();
				try {
					MercadologicoTransacao merc =
						getClienteCadastroMerc().buscaMercadologicoTransacao(
							getParamClient().getIdSessao(),
							codigo,
							uf);
					CSIBigDecimal perc = merc.getTributacaoTransacao().getPercentual();

					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				} catch (ExcecaoEventoNaoAutorizado ex) {
		
				} catch (ExcecaoComunicacaoComServidor ex) {
		
				} catch (ExcecaoObjetoInexistente ex) {
		
				} catch (ExcecaoErroCAD ex) {
		
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * connEtoC7: forwards the event to
	 * beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject).
	 *
	 * @param arg1 java.util.EventObject
	 */
	private void connEtoC7(EventObject arg1) {
		try {
			this.beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the beanValorTotal property value.
	 * 
	 * @return com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalDesconto
	 */
	private BeanValorTotalDesconto getbeanValorTotal() {
		if (ivjbeanValorTotal == null) {
			try {
				ivjbeanValorTotal = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalDesconto();
				ivjbeanValorTotal.setName("beanValorTotal");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanValorTotal;
	}

	/**
	 * Accessor for the day-closing client.
	 */
	private com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	/**
	 * Return the dtUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIDate
	 */
	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}

	/**
	 * Return the lbDataUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				// The last-change label starts in this colour, and carregaDadosTela paints it red
				// when the transaction was altered.
				ivjlbDataUltimaAlteracao.setForeground(new Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	/**
	 * Return the lbHifen2 property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbHifen2() {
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

	/**
	 * Return the lbStatus property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbStatus() {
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

	/**
	 * Return the lbTransacaoAlterada property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbTransacaoAlterada() {
		// Hidden until carregaDadosTela finds a non-zero time in the last-change date.
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	/**
	 * Return the tmUltimaAlteracao property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSITime
	 */
	private CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtmUltimaAlteracao.setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}

	/**
	 * Return the valorStatus property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				// Placeholder text, replaced by carregaDadosTela with the localized excluida or
				// cancelada text.
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
		throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	// Only query access stays enabled once the store's day closing is neither failed nor in progress.
	private void verificaAcesso() {
		// The day-closing record is read through FabricaDALEP rather than the injected clients. A
		// missing record, an untyped date or a server error leaves the buttons as they were.
		try {
			TransFechamentoDia fechamentoDia =
				FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(
					getbiLoja().getCodigo(),
					getdtData().getDataEditada());
			if (!"insucesso".equals(fechamentoDia.getStatusExecucao())
				&& !"emAndamento".equals(fechamentoDia.getStatusExecucao()))
				habilitaOperacoes(false, false, false, acessoConsulta);
			else
				habilitaOperacoes(true, true, true, acessoConsulta);
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (ExcecaoErroCAD e) {
		}
	}

	/**
	 * Stores clients and payment-form data, wires listeners and applies access rights. The four
	 * form arrays must have the same length, because one combo index addresses all of them, and
	 * every tipFormas entry must be an integer string.
	 */
	public TelaTransacaoVendaR(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroTransacaoVendaGui cliTrans,
		IntCadastroFormasRecebimentoGui cliForma,
		IntCadastroLojaGui cliLoja,
		IntCadastroMercadologicoGui cliMerc,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroProdutosGui cliProd,
		IntCadastroUsuarioGui cliUsu,
		IntCadastroConfComponenteGui cliComp,
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		InterfaceDataSourceComPaginacaoGui dtSrcPag,
		InterfaceDataSourceGui dtSrcR,
		InterfaceDataSourceComPaginacaoGui dtSrcPagR,
		String[] codFormas,
		String[] idFormas,
		String[] tipFormas,
		String[] descFormas,
		String[] codPlanos,
		String[] descPlanos,
		int[] digPorNivel,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus)
		throws ExcecaoDadoInvalido {
		// Client parameters and the batch-entry client go to CSIManutencaoCadastro.
		super(pCliente, newClienteEntradaLote);
		CSIDebug.println("TelaTransVenda::inicio");

		digitosPorNivel = digPorNivel;
		// Each client setter throws ExcecaoDadoInvalido on null, which ends construction.
		setClienteCadastroTransacaoVenda(cliTrans);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);

		setClienteDataSourceR(dtSrcR);
		setClienteDataSourcePagR(dtSrcPagR);

		setClienteDescricoes(cliDesc);
		setClienteCadastroForma(cliForma);
		setClienteCadastroLoja(cliLoja);
		setClienteCadastroMerc(cliMerc);
		setClienteCadastroPlano(cliPlano);
		setClienteCadastroProduto(cliProd);
		setClienteCadastroUsuario(cliUsu);
		setClienteCadastroComponente(cliComp);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		setCodigosFormas(codFormas);
		setIdsFormas(idFormas);
		setDescricoesFormas(descFormas);
		// Converts type strings to ints, so {"2", "4", "5"} becomes {2, 4, 5}. A non-numeric entry
		// throws NumberFormatException.
		int tipos[] = new int[tipFormas.length];
		for (int i = 0; i < tipFormas.length; i++) {
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();
		}
		setTiposFormas(tipos);
		setCodigosPlanos(codPlanos);
		setDescricoesPlanos(descPlanos);

		// Listeners are registered before the access flags are stored, and habilitaOperacoes then
		// applies the flags to the buttons.
		initialize();

		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
		CSIDebug.println("TelaTransVenda::fim");
	}

	private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePagR() {
		return clienteDataSourcePagR;
	}

	private InterfaceDataSourceGui getClienteDataSourceR() {
		return clienteDataSourceR;
	}

	/**
	 * Same null rule as the other data-source setters.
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
