/*
 * Swing maintenance screen for sale transactions with orders. The user keys in store, date, PDV
 * and NSU; the matching transaction is fetched through the sale-transaction client and spread over
 * header fields and two editable tables, one for sold items and one for payments. montaDado then
 * turns the screen back into a DadosTransVendaComPedido for saving. Widgets are built lazily by
 * their get methods, and a single inner IvjEventHandler routes bean, combo, store-lookup and
 * window events through connEtoC wrappers to the handler methods. Table rows are vectors with
 * fixed column positions that carregaDadosTela writes and montaDado reads back. Cheque and
 * card/TEF receipts are cached in parallel vectors keyed by event NSU, and the payment-form arrays
 * are indexed by the form combo's selected index.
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
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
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
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.Color;
import java.util.Vector;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import java.awt.Dimension;
import java.lang.reflect.Field;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import java.util.Enumeration;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.components.gui.telaComponente.ComponentePDVIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.components.gui.telaUsuarios.VendedorIntegrator;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Hora;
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
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.gui.dataInput.CSIMoney;

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements
		InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro,FocusListener {

	/**
	 * Permission flags, all true until the full constructor copies its arguments in.
	 * ajustaFocoBotoesControle reapplies them to the buttons, and verificaAcesso keeps only
	 * acessoConsulta when the store's day is closed.
	 */
	private boolean acessoAltera		= true;	//Alteração
 	private boolean acessoConsulta		= true;	//Conuslta e etc..
 	private boolean acessoExclui		= true;	//Exclusao
 	private boolean acessoInclui		= true; // Inclusão
 	
 	/**
 	 * State (UF) of the selected store, filled by biLoja_CsilbDescPropertyChange_propertyChange
 	 * and passed to every buscaMercadologicoTransacao call. It stays "" until a store lookup
 	 * succeeds, and it keeps its last value when a later lookup fails.
 	 */
 	private String uf = "";
  
	/**
	 * Each ivj field below is created on the first call to its get method and reused afterwards.
	 * Code goes through the getter rather than the field, so the widget exists before use.
	 */
	private JPanel ivjCSIFrameContentPane = null;
 	private CSIFrame ivjframePrincipal = null;
 	private CSIControlButtons ivjctButtons = null;
 	private CSIFrameStatusBar ivjstatusBar = null;
 	private JTabbedPane ivjpastas = null;
 	private CSIAccessButtons ivjaccessButtons = null;
 	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLoja = null;
 	private CSIDate ivjdtData = null;
 	private CSILabel ivjlbData = null;
 	private CSILabel ivjlbPDV = null;
 	private CSILabel ivjlbNSU = null;
 	private JPanel ivjinformacoes = null;
 	private JPanel ivjitensVendidos = null;
 	private JPanel ivjpagamentos = null;
 	private CSILabel ivjlbHora = null;
 	private CSITime ivjtmHora = null;
 	private CSICombo ivjcmbTipoCupom = null;
 	private CSILabel ivjlbNumeroCupom = null;
 	private CSILabel ivjlbTipoCupom = null;
 	private CSINumeric ivjnmNumeroCupom = null;
 	private CSIBrowserIntegrator ivjbiAutorizador = null;
 	private CSIBrowserIntegrator ivjbiOperador = null;
 	private JPanel ivjJPanel1 = null;
 	private CSILabel ivjlbAutorizador = null;
 	private CSILabel ivjlbOperador = null;
 	/**
 	 * beanValorTotal sums the items table and feeds beanTotalPagoSaldo; the two relNN tables hold
 	 * the item rows and payment rows. The links between these beans and tables are set at the end
 	 * of inicializaInternacionalizacao.
 	 */
 	private BeanValorTotalDesconto ivjbeanValorTotal = null;
 	private CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
 	private BeanInformacoesItensVendidos ivjbeanInfoItensVendidos = null;
 	private BeanInformacoesPagamentos ivjinfoPagamentos = null;
 	private CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
 	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;
 	/**
 	 * Detail dialogs. inicializaControlesGraficos creates a first pair, and the details-button
 	 * handler replaces the relevant one with a new modal dialog on every click.
 	 */
 	private TelaInformacoesCheque telaInfoCheque = null;
 	private TelaInformacoesTEF telaInfoTEF = null;
 		
 	/**
 	 * Service clients. The full constructor sets each one through a setter that throws
 	 * ExcecaoDadoInvalido on null; the no-argument constructor leaves them all null.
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
 	 * Payment forms as parallel arrays: index i in codigosFormas, descricoesFormas, tiposFormas
 	 * and idsFormas describes one form. The combo is filled with atualizaLista (not the Ordenado
 	 * variant used for the other combos), and the handlers index tiposFormas and idsFormas by the
 	 * combo's selected index, so they rely on that order.
 	 */
 	private String codigosFormas[] = null;
 	private String descricoesFormas[] = null;
 	private int tiposFormas[] = null;
 	/**
 	 * Type of the form last chosen in the payment combo (2 cheque, 4 card, 5 TEF, as the code's
 	 * own comments label them). It is -1 until a choice is made; the details-button handler
 	 * branches on it.
 	 */
 	private int tipo_recebimento = -1;
 	
 	/**
 	 * Delivery-form codes and texts filled by inicializaComboTiposEntrega, with the same length
 	 * and order.
 	 */
 	private String codigosTiposEntrega[] = null;
 	private String descricoesTiposEntrega[] = null;

 	/**
 	 * One handler instance serves every listener registration in initConnections; each callback
 	 * checks the event source before dispatching.
 	 */
 	IvjEventHandler ivjEventHandler = new IvjEventHandler();
 	private CSIBrowserIntegrator ivjbiLoja = null;
 	private CSINumeric ivjnmNSU = null;
 	private CSIBrowserIntegrator ivjbiComponente = null;

/**
 * Receives events from the item bean, payment bean, store lookup, coupon-type combo and main
 * frame. Each event is forwarded to its connEtoC wrapper only when the source is the component
 * expected for that callback.
 */
class IvjEventHandler implements BeanInformacoesItensVendidosListener,BeanInformacoesPagamentosListener,CSIBrowserIntegratorListener,ItemListener, WindowListener {
    public void biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbeanInfoItensVendidos()) 
            connEtoC7(newEvent);
    };
    public void biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbeanInfoItensVendidos()) 
            connEtoC6(newEvent);
    };
    public void btDetalhesFormaAction_actionPerformed(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getinfoPagamentos()) 
            connEtoC1(newEvent);
    };
    public void cmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getinfoPagamentos()) 
            connEtoC2(newEvent);
    };
    /**
     * Only the store lookup is registered for this callback, but the source check still limits it
     * to biLoja. connEtoC5 then updates the PDV filter and the UF.
     */
    public void csilbDescPropertyChange_propertyChange(EventObject newEvent) {
        if (newEvent.getSource() == TelaTransacaoVenda.this.getbiLoja()) 
            connEtoC5(newEvent);
    };
    /**
     * Any item event from the coupon combo is forwarded. The handler reads the current selection
     * rather than the event state, so repeated events give the same result.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == TelaTransacaoVenda.this.getcmbTipoCupom()) 
            connEtoC4(e);
    };
    public void windowActivated(WindowEvent e) {};
    public void windowClosed(WindowEvent e) {};
    public void windowClosing(WindowEvent e) {};
    public void windowDeactivated(WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowIconified(WindowEvent e) {};
    /**
     * The window-opened event is the only window event that does work: it puts focus on the store
     * lookup.
     */
    public void windowOpened(WindowEvent e) {
        if (e.getSource() == TelaTransacaoVenda.this.getframePrincipal()) 
            connEtoC3(e);
    };
}
    /**
     * Builds the screen with no clients, form arrays or access arguments. Only the listeners are
     * wired, and the access flags keep their true defaults.
     */
    public TelaTransacaoVenda(){
    	super();
    	initialize();
	}
	/**
	 * Prepares the screen for editing a loaded transaction. It shows the items tab, focuses the
	 * product lookup, locks the delivery form for a "fiscal" coupon and unlocks it otherwise,
	 * resyncs the item fields, and then applies the store-closing check. If the coupon combo has
	 * no codes or no selection, the delivery controls are left as they were.
	 */
	public void ajustaControlesAlteracao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if(getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();			
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		// Called with null because the product handler never reads its event. It enables or clears
		// the price, tax and discount fields to match whatever product is shown.
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		// Runs last. If the store's day is closed, it disables include, alter and delete.
		verificaAcesso();
	}
	/**
	 * Same preparation as ajustaControlesAlteracao, for a new transaction. In addition, the
	 * last-change time field is made read-only and disabled.
	 */
	public void ajustaControlesInclusao() {
		getpastas().setSelectedIndex(0);
		getbeanInfoItensVendidos().getbiProduto().requestFocus();
		try {
			if(getcmbTipoCupom().getCodigoSelecionado().equals("fiscal")) {
				getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
			} else {
				getbeanInfoItensVendidos().getlbFormaEntrega().habilita();
				getbeanInfoItensVendidos().getcmbFormaEntrega().habilita();			
			}
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		}
		beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(null);
		verificaAcesso();
		gettmUltimaAlteracao().setEditable(false);
		gettmUltimaAlteracao().setEnabled(false);	}
	/**
	 * Resets the header between operations. Focus goes to the store field; the item and payment
	 * NSU fields and the delivery form are disabled; the date is set to today; the buttons are
	 * restored from the access flags, undoing a status- or closing-based lock; the last-change
	 * date is cleared; and the status and altered labels are hidden.
	 */
	public void ajustaFocoBotoesControle() {
		getbiLoja().requestFocus();
		getbeanInfoItensVendidos().getlbNSU().desabilita();
		getbeanInfoItensVendidos().gettxtNSU().desabilita();
		getinfoPagamentos().getlbNSU().desabilita();
		getinfoPagamentos().gettxtNSU().desabilita();
		getbeanInfoItensVendidos().getlbFormaEntrega().desabilita();
		getbeanInfoItensVendidos().getcmbFormaEntrega().desabilita();
		getdtData().setValor(new Data());
	
		this.habilitaOperacoes(acessoInclui, acessoAltera, acessoExclui,acessoConsulta);
		// The date field is unlocked only for limpa and locked again, so it stays read-only for
		// the user.
		getdtUltimaAlteracao().setEditable(true);
		getdtUltimaAlteracao().limpa();
		getdtUltimaAlteracao().setEditable(false);
		this.getlbTransacaoAlterada().setVisible(false);
		getvalorStatus().setVisible(false);
		getlbStatus().setVisible(false);	}
	public void ajustaFocoEmCriticas(String codMsg) {
	}
	public void ajustaFocoErroBotoesAcesso() {
	}
	/**
	 * When a store code is present, it restricts the PDV lookup to that store, becomes the store
	 * field's default, and triggers a fetch of the store's address to fill uf. A blank code
	 * changes nothing.
	 */
	public void biLoja_CsilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if(getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0) {
			String codLoja = getbiLoja().getCodigo();
			
			getbiComponente().setLoja(codLoja);
			getbiLoja().setValorDefault(codLoja);
   			// Any of the four lookup exceptions leaves uf with its previous value.
   			try {
   				// UF of the selected store's address
   				uf = this.getClienteCadastroLoja().buscaDadosLoja(this.getParamClient().getIdSessao(),codLoja).getEndereco().getValor().getUF();
			} catch (ExcecaoComunicacaoComServidor e) {
			} catch (ExcecaoErroCAD e) {
			} catch (ExcecaoEventoNaoAutorizado e) {
			} catch (ExcecaoObjetoInexistente e) {
			}
			
		}
	}


  /**
   * Cached receipts per payment NSU: vetorCheques[i] belongs to nsusCheques[i], and vetorTEFS[i]
   * to nsusTEFS[i]. Elements are added, replaced and removed in pairs so the indexes stay aligned.
   * Card and TEF receipts share the second pair.
   */
  private Vector nsusCheques = new Vector();

  private Vector nsusTEFS = new Vector();

  private Vector vetorCheques = new Vector();

  private Vector vetorTEFS = new Vector();

  /**
   * Fetches the transaction for the key on screen (date, PDV, NSU, store) and fills status, last
   * change, coupon, change, time, operator, authorizer, both tables and the version. Failed name
   * and description lookups leave those parts blank. A blank date ends the method after printing
   * the stack trace, with only the receipt caches cleared.
   */
  public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    CSIDebug.println("TelaTransVenda::carregaDadosTela->inicio");
    String numPDV = "";
    DadosTransVendaComPedido dadosTrans = null;
    Data data;

    // New vectors on each load, so receipts of the previously shown transaction cannot be matched
    // by NSU.
    vetorCheques = new Vector();
    nsusCheques = new Vector();

    vetorTEFS = new Vector();
    nsusTEFS = new Vector();
    
    try {
      data = getdtData().getDataEditada();
      numPDV = getbiComponente().getCodigo();
      int nsu = getnmNSU().getNumeric();
      String tipoCupom = "";
      dadosTrans = getClienteCadastroTransacaoVenda().buscaDadosTransacaoVendaComPedido(data, numPDV, nsu, getbiLoja().getCodigo(), getParamClient().getIdSessao());
      // Deleted ("excluida") and cancelled ("cancelada") transactions get alter and delete turned
      // off and a visible status label. Any other status restores those two buttons from the
      // access flags.
      if (dadosTrans.getStatus().getValor().equals("excluida")) {
        getctButtons().sethabilitaFuncaoAltera(false);
        getctButtons().sethabilitaFuncaoExclui(false);
        getlbStatus().setVisible(true);
        getvalorStatus().setVisible(true);
        try {
          getvalorStatus().setText(getConstantes().busca("TRANS_VENDA_LB_EXCLUIDA"));
        } catch (ExcecaoObjetoInexistente e) {
        }
      } else if (dadosTrans.getStatus().getValor().equals("cancelada")) {
        getctButtons().sethabilitaFuncaoAltera(false);
        getctButtons().sethabilitaFuncaoExclui(false);
        getlbStatus().setVisible(true);
        getvalorStatus().setVisible(true);
        try {
          getvalorStatus().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADA"));
        } catch (ExcecaoObjetoInexistente e) {
        }
      } else {
        getlbStatus().setVisible(false);
        getvalorStatus().setVisible(false);
        getctButtons().sethabilitaFuncaoAltera(acessoAltera);
        getctButtons().sethabilitaFuncaoExclui(acessoExclui);
      }

      // The last-change stamp is shown read-only. If it is not equal to the transaction's own
      // date, the altered label, the date label and the hyphen turn red; equal values hide the
      // altered label.
      Data dataAlteracao = dadosTrans.getDataUltimaAlteracao().getValor();
      CSIDebug.println("Data de Ultima alteracao:"+dataAlteracao);
      CSIDebug.println("Data da transacao:"+data);

      getdtUltimaAlteracao().setEditable(true);
      getdtUltimaAlteracao().setValor(dataAlteracao);
      getdtUltimaAlteracao().setEditable(false);
      gettmUltimaAlteracao().setValor(dataAlteracao.getHora());
      gettmUltimaAlteracao().setEditable(false);
      gettmUltimaAlteracao().setEnabled(false);
      if (dadosTrans.getData().getValor().equals(dataAlteracao)) {
        getlbTransacaoAlterada().setVisible(false);
      } else {
        getlbTransacaoAlterada().setVisible(true);
        getlbTransacaoAlterada().setForeground(new Color(255, 0, 0));
        getlbDataUltimaAlteracao().setForeground(new Color(255, 0, 0));
        getlbHifen2().setForeground(new Color(255, 0, 0));
      }

      // A coupon code the combo does not know leaves the combo as it was.
      if (dadosTrans.getTipoCupom() != null) {
        tipoCupom = dadosTrans.getTipoCupom().getValor();
        try {
          getcmbTipoCupom().localizaCodigo(tipoCupom, true);
        } catch (ExcecaoCodigoNaoEncontrado e) {
        } catch (ExcecaoComboNaoInicializadoComCodigos e) {
        }
      }
      // Change defaults to zero when the record has none. The value is copied to the totals bean
      // here and again after the tables are filled.
      CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
      if ((dadosTrans.getTroco() != null) && (dadosTrans.getTroco().getValor() != null)) {
        valorTroco = dadosTrans.getTroco().getValor().getValor();
        getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);
      }

      if (dadosTrans.getNumeroCupom() != null) {
        try {
          getnmNumeroCupom().setValor(dadosTrans.getNumeroCupom().getValor());
        } catch (ExcecaoDadoInvalido e) {
        }
      }

      // The sale time comes from the hour part of the transaction date, and only when the date,
      // its value and its hour are all present.
      if ( (dadosTrans.getData() != null) && (dadosTrans.getData().getValor() != null) && (dadosTrans.getData().getValor().getHora() != null)) {
        gettmHora().setValor(dadosTrans.getData().getValor().getHora());
      }

      // Operator and authorizer codes are shown even when the name lookup fails; the description
      // then stays empty.
      if (dadosTrans.getChaveOperador() != null) {
        String codOp = dadosTrans.getChaveOperador().getValor().toString();
        getbiOperador().setCodigo(codOp);
        try {
          String nomeOp = getClienteDescricoes().buscaNomeUsuario(codOp, getParamClient().getIdSessao());
          getbiOperador().setDescricao(nomeOp);
        } catch (ExcecaoEventoNaoAutorizado e) {
        } catch (ExcecaoObjetoInexistente e) {
        } catch (ExcecaoComunicacaoComServidor e) {
        } catch (ExcecaoErroCAD e) {
        }
      }

      if (dadosTrans.getUsuarioAutorizacao() != null) {
        String codAuto = dadosTrans.getUsuarioAutorizacao().getValor().toString();
        getbiAutorizador().setCodigo(codAuto);
        try {
          String nomeAuto = getClienteDescricoes().buscaNomeUsuario(codAuto, getParamClient().getIdSessao());
          getbiAutorizador().setDescricao(nomeAuto);
        } catch (ExcecaoEventoNaoAutorizado e) {
        } catch (ExcecaoObjetoInexistente e) {
        } catch (ExcecaoComunicacaoComServidor e) {
        } catch (ExcecaoErroCAD e) {
        }
      }
      CSIDebug.println("TelaTransVenda::carregaDadosTela -> autorizador OK");
      // Each event becomes one table row. Item events (DadoItemLido) yield a 14-column full row
      // and a 7-column display row; payment events (DadoItemPagamento) yield a 4-column full row.
      // Every row is wrapped in a DadoOpcaoVetorGenerico marked "alteracao", and montaDado copies
      // each row's operation type into its event.
      if (dadosTrans.getEventos() != null) {
        Vector vetorEventos = dadosTrans.getEventos().getValor();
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
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> qtde de eventos:"+vetorEventos.size());
        for (int i = 0; i < vetorEventos.size(); i++) {
          vetorItensLinha = new Vector();
          vetorItensVendidosCompletoLinha = new Vector();
          vetorItensVendidosLinha = new Vector();
          vetorPagCompletoLinha = new Vector();
          vetorPagLinha = new Vector();
          dovgItens = new DadoOpcaoVetorGenerico();
          dovgPag = new DadoOpcaoVetorGenerico();
          // Null entries and entries with a null value are skipped without producing a row.
          opcaoEv = (DadoOpcaoVetorEventoTransacao)vetorEventos.elementAt(i);

          if ( (opcaoEv != null) && (opcaoEv.getValor() != null)) {
            evento = opcaoEv.getValor();
            dadoNSUEv = evento.getNsu();
            // Item events start from empty strings, zero tax and a zero taxed value, which are
            // overwritten by whatever the event carries.
            if (evento instanceof DadoItemLido) {
              itemLido = (DadoItemLido)evento;
              String status = null;
              String vendedor = "";
              String nomeVendedor = "";
              CSIBigDecimal quant = null;
              String codProduto = "";
              String codMerc = "";
              String descProduto = "";
              String descMerc = "";
              String percentual = "";
              String numeroSerial = "";
              CSIBigDecimal imposto = CSIBigDecimal.getZero();
              DadoString prod = new DadoString();
              DadoString merc = new DadoString();
              DadoInt qtde = new DadoInt();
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
              // The seller name is looked up only for a non-blank code; a failed lookup keeps the
              // code with an empty name.
              if ( (itemLido.getVendedor() != null) && (itemLido.getVendedor().getValor() != null)) {
                vendedor = itemLido.getVendedor().getValor().toString();
                if (vendedor.trim().length() > 0) {
                  try {
                    nomeVendedor = getClienteDescricoes().buscaNomeUsuarioVendedor(vendedor, getParamClient().getIdSessao());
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
              // Items without a product record: the int quantity is turned into CSIBigDecimal
              // through its decimal text (3 becomes "3"). Price and section come from the event,
              // tax comes from the section's taxation, and the discount is always zero.
              if (itemLido instanceof DadoItemNaoCadastrado) {
                itemNaoCad = (DadoItemNaoCadastrado)itemLido;
                if (((DadoItemLido)itemNaoCad).getQuantidade() != null) {
                  String stVal = Integer.toString( ( (DadoItemLido)itemNaoCad).getQuantidade().getValor());
                  quant = new CSIBigDecimal(stVal);
                }
                if (itemNaoCad.getPrecoPraticado() != null) {
                  prc = itemNaoCad.getPrecoPraticado();
                }
                if (itemNaoCad.getSecao() != null) {
                  mercTrans = itemNaoCad.getSecao().getValor();
                  codMerc = mercTrans.getCodMercadologico();
                  descMerc = mercTrans.getDescricaoCompleta();
                  if ( (mercTrans.getTributacaoTransacao() != null) && (mercTrans.getTributacaoTransacao().getPercentual() != null)) {
                    imposto = mercTrans.getTributacaoTransacao().getPercentual();
                  }
                }
                if ( (itemNaoCad.getValorTributado() != null) && (itemNaoCad.getValorTributado().getValor() != null)) {
                  valorTrib = itemNaoCad.getValorTributado();
                }
                desc.setValor(CSIBigDecimal.getZero());
              } else if (itemLido instanceof DadoItemRegistrado) {
                itemReg = (DadoItemRegistrado)itemLido;
                if ( (itemReg.getValorTributado() != null) && (itemReg.getValorTributado().getValor() != null)) {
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
                  }
                  if (itemTrans.getPrecoPraticado() != null) {
                    prc = itemTrans.getPrecoPraticado();
                  }
                  if ( (itemTrans.getNumeroSerial() != null) && (itemTrans.getNumeroSerial().getValor() != null)) {
                    numeroSerial = itemTrans.getNumeroSerial().getValor().getChaveString();
                  }
                  prodTrans = itemTrans.getProduto();
                  if (prodTrans != null) {
                    if ( (prodTrans.getNscu() != null) && (prodTrans.getNscu().getValor() != null)) {
                      codProduto = prodTrans.getNscu().getValor().getCodigo() + "-" + prodTrans.getNscu().getValor().getDigitoVerificador();
                    }
                    if (prodTrans.getDescricaoCompleta() != null) {
                      descProduto = prodTrans.getDescricaoCompleta().getValor();
                    }
                    if ( (prodTrans.getMercadologico() != null) && (prodTrans.getMercadologico().getValor() != null)) {
                      // The merchandise description is fetched separately because the product only
                      // holds the key; a failure leaves it blank.
                      codMerc = prodTrans.getMercadologico().getValor().toString();
                      try {
                        descMerc = getClienteDescricoes().buscaDescricaoMercadologico(codMerc, getParamClient().getIdSessao());
                      } catch (ExcecaoObjetoInexistente ex) {
                      } catch (ExcecaoErroCAD ex) {
                      } catch (ExcecaoEventoNaoAutorizado ex) {
                      } catch (ExcecaoComunicacaoComServidor ex) {
                      }
                    }
                    if ( (prodTrans.getPercentualTributacao() != null) && (prodTrans.getPercentualTributacao().getValor() != null)) {
                      imposto = prodTrans.getPercentualTributacao().getValor();
                    }
                  }
                }
              }
              // From here on, both item kinds share the same column layout.
              percImposto.setValor(imposto);
              prod.setValor(codProduto);
              prod.setDescricao(descProduto);
              merc.setValor(codMerc);
              merc.setDescricao(descMerc);

              qtde.setValor(quant.intValue());
              String valor = "";
              // Status "cancelada" is shown as the localized yes text and anything else as no.
              // montaDado maps yes back to "cancelada" and no to "processada", so msgSim must not
              // change between load and save.
              if ("cancelada".equals(status)) {
                valor = getMsgSim();
              } else {
                valor = getMsgNao();
              }
              cancel.setValor(valor);

              String valorPerc = "";
              // Indicator "PERCENTUAL" shows as yes and anything else as no; montaDado writes back
              // "PERCENTUAL" or "ABSOLUTO".
              if (percentual.equals("PERCENTUAL")) {
                valorPerc = getMsgSim();
              } else {
                valorPerc = getMsgNao();
              }
              percent.setValor(valorPerc);

              vend.setValor(vendedor);
              vend.setDescricao(nomeVendedor);
              dadoNumSerial.setValor(numeroSerial);
              // Full-row layout, read by index in montaDado: 0 product, 1 merchandise, 2 quantity,
              // 3 price, 4 cancelled, 5 discount, 6 percent flag, 7 seller, 8 commission, 9
              // delivery form, 10 NSU, 11 serial, 12 tax percent, 13 taxed value. Columns 7 to 11
              // are hidden.
              vetorItensVendidosCompletoLinha.add(prod);
              vetorItensVendidosCompletoLinha.add(merc);
              vetorItensVendidosCompletoLinha.add(qtde);
              vetorItensVendidosCompletoLinha.add(prc);
              vetorItensVendidosCompletoLinha.add(cancel);
              vetorItensVendidosCompletoLinha.add(desc);
              vetorItensVendidosCompletoLinha.add(percent);
              vetorItensVendidosCompletoLinha.add(vend); //campo oculto
              vetorItensVendidosCompletoLinha.add(comiss); //campo oculto
              vetorItensVendidosCompletoLinha.add(ent); //campo oculto
              vetorItensVendidosCompletoLinha.add(dadoNSUEv); //campo oculto
              vetorItensVendidosCompletoLinha.add(dadoNumSerial); //campo oculto
              vetorItensVendidosCompletoLinha.add(percImposto);
              vetorItensVendidosCompletoLinha.add(valorTrib);
              
              // Display row in the column-title order set in inicializaInternacionalizacao:
              // product, merchandise, quantity, price, discount, percent, cancelled. Cancelled
              // moves from position 4 in the full row to the last position here.
              vetorItensLinha.add(prod);
              vetorItensLinha.add(merc);
              vetorItensLinha.add(qtde);
              vetorItensLinha.add(prc);
              vetorItensLinha.add(desc);
              vetorItensLinha.add(percent);
              vetorItensLinha.add(cancel);
              vetorItensVendidosLinha = getrelNNCompleto().criaLinha(vetorItensLinha);
              vetorItensVendidosCompleto.add(vetorItensVendidosCompletoLinha);
              vetorItensVendidos.add(vetorItensVendidosLinha);
    		
              dovgItens.setDadosLinha(vetorItensVendidosCompletoLinha);
    		
              DadoOpcaoVetorGenerico generico = dovgItens;
              
              dovgItens.setTipoOperacao("alteracao");
              outroVetorItens.add(dovgItens);
               
            } else if (evento instanceof DadoItemPagamento) {
              // Payment events build a full row of 0 gross value, 1 form description, 2 NSU
              // (hidden) and 3 plan, which is the layout montaDado reads back.
              itemPag = (DadoItemPagamento)evento;
              rec = itemPag.getRecebimento();
              if (rec != null) {
                vetorPagCompletoLinha.add(rec.getValorBruto());
                // The form description is found by a linear search of codigosFormas; an unknown
                // code yields "". montaDado finds the form again by this description, so
                // descriptions must be distinct.
                String codTemp = ((rec.getFormaRecebimentoAssociada().getValor().toString()));
                String descTemp = "";
                for (int d = 0; d < this.codigosFormas.length; d++) {
                  if (codigosFormas[d].equals(codTemp)) {
                    descTemp = descricoesFormas[d];
                    break;
                  }
                }
                DadoString forma = new DadoString();
                forma.setValor(descTemp);
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> forma:"+forma.getValor());
                vetorPagCompletoLinha.add(forma);
                vetorPagCompletoLinha.add(dadoNSUEv); //CAMPO OCULTO
                vetorPagCompletoLinha.add(rec.getPlanoUtilizado());
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...");
                vetorPagLinha = getrelNNPagamentos().criaLinha(vetorPagCompletoLinha);
                CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai criar linha de pags...OK");
                // Only cheques (type 2) and card/TEF payments (types 4 and 5) are cached with
                // their NSU, for the details dialog and for montaDado. Other form types carry
                // everything they need in the row.
                int tipoForma = rec.getTipoForma().getValor();
                CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - tipo da forma:"+tipoForma);
                // 2 = cheque; 4 e 5 = cartao ou TEF
                if (tipoForma == 2) {
                   vetorCheques.add(rec);
                   nsusCheques.add(evento.getNsu().getValor());
                }
                else {
                  if ((tipoForma == 4) ||
                     (tipoForma == 5)) {
                    CSIDebug.println("===========>>>>>>>TelaTransVenda::carregaDadosTela -> vai criar linha de pags - CARTAO OU TEF");
                    vetorTEFS.add(rec);
                    nsusTEFS.add(evento.getNsu().getValor());
                  }
                }
              }
              // When rec is null, the empty row vectors created at the top of the iteration are
              // still added.
              vetorPagCompleto.add(vetorPagCompletoLinha);
              vetorPag.add(vetorPagLinha);
              dovgPag.setDadosLinha(vetorPagCompletoLinha);
              DadoOpcaoVetorGenerico generico = dovgItens;
              
              dovgPag.setTipoOperacao("alteracao");
              outroVetorPag.add(dovgPag);
              
            }
          }
        }
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 1");
        // Full rows, display rows and operation wrappers are handed to each table in that order,
        // once all events are processed.
        getrelNNCompleto().setLinhasCompletasTabela(vetorItensVendidosCompleto);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar linhas completas 2");
        getrelNNPagamentos().setLinhasCompletasTabela(vetorPagCompleto);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 1");
        getrelNNCompleto().setDadosTabela(vetorItensVendidos);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> vai setar dados tabelas 2");
        getrelNNPagamentos().setDadosTabela(vetorPag);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou dados tabelas OK");
        
        getrelNNCompleto().setLinhasTabela(outroVetorItens); 
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 1 OK");
        getrelNNPagamentos().setLinhasTabela(outroVetorPag);
        CSIDebug.println("TelaTransVenda::carregaDadosTela -> setou linhas 2 OK");
        
      }

      // The version read here is sent back by montaDado through getNumeroVersao.
      setNumeroVersao(dadosTrans.getNumeroVersao());
      getbeanTotalPagoSaldo().copiaValorTroco(valorTroco);

    } catch (ExcecaoDataNaoDigitada e) {
      e.printStackTrace();
    }
    CSIDebug.println("TelaTransVenda::carregaDadosTela->FIM");

  }

/**
 * Captura do Evento
 * @param itemEvent java.awt.event.ItemEvent
 */
public void cmbTipoCupom_ItemStateChanged(ItemEvent itemEvent)
{
    // Fiscal coupons force the delivery form to code "RL" and lock it; any other coupon type
    // unlocks it. If "RL" is missing, the lock still applies to the current choice. A combo
    // without codes or without a selection is left alone.
    CSICombo combo = (CSICombo) itemEvent.getSource();

    // Se for cupom fiscal deixa o tipo de entrega = RETIRA_LOJA e desabilita
    try
    {
        if (combo.getCodigoSelecionado().equals("fiscal"))
        {
            try
            {
                getbeanInfoItensVendidos()
                .getcmbFormaEntrega()
                .localizaCodigo("RL", 
                    true);
            }
            catch (ExcecaoCodigoNaoEncontrado e)
            {
                // não faz nada
            }
            getbeanInfoItensVendidos()
            .getlbFormaEntrega()
            .desabilita();
            getbeanInfoItensVendidos()
            .getcmbFormaEntrega()
            .desabilita();
        }
        else
        {
            getbeanInfoItensVendidos()
            .getlbFormaEntrega()
            .habilita();
            getbeanInfoItensVendidos()
            .getcmbFormaEntrega()
            .habilita();
        }
    }
    catch (ExcecaoComboNaoInicializadoComCodigos e)
    {
        // nao faz nada
    }
    catch (ExcecaoNaoHaItemSelecionado e)
    {
        // nao faz nada
    }

}

/**
 * Each connEtoC wrapper calls one handler and passes any Throwable to handleException, whose body
 * is empty.
 */
private void connEtoC1(EventObject newEvent) {
	try {
		infoPagamentos_BtDetalhesFormaAction_actionPerformed(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(EventObject newEvent) {
	try {
		infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC3(WindowEvent newEvent) {
	try {
		framePrincipal_WindowOpened(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC4(ItemEvent newEvent) {
	try {
		cmbTipoCupom_ItemStateChanged(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(EventObject newEvent) {
	try {
		biLoja_CsilbDescPropertyChange_propertyChange(newEvent);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
    * Método criaBrowserComponente
    */
private CSIBrowserConsulta criaBrowserComponente()
{
    // Lookup browser for PDV configurations by name; option label i pairs with query code i. Any
    // failure, including a missing label key, prints the trace and returns null.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_COMPONENTE")
         };
        String[] listaCod =
            {"BUSCA_CONF_PDV_POR_LOJA_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_COMPONENTE"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Store lookup, built the same way as the PDV browser.
 */
private CSIBrowserConsulta criaBrowserLoja()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_LOJA")
         };
        String[] listaCod =
            {"BUSCA_LOJA_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_LOJA"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserMerc
 */



private CSIBrowserConsulta criaBrowserMerc()
{
    // Merchandise lookup on the paginated data source with filtered search enabled. Failures are
    // logged through CSIDebug and give null.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_BUSCA_MERC_POR_DESC")
         };
        String[] listaCod =
            {"BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_MERC"));
        aCSIBrowserConsulta.setBuscaFiltrada(true);
    }
    catch (Throwable exception)
    {
        CSIDebug.println("Exception occurred in main() of java.lang.Object");
        CSIDebug.println(exception);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserPlano
 */

private CSIBrowserConsulta criaBrowserPlano()
{
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_PLANO")
         };
        String[] listaCod =
            {"BUSCA_PLANO_PAGAMENTO_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_PLANO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserProduto
 */

private CSIBrowserConsulta criaBrowserProduto()
{
    // Product lookup offers two searches, by description and by automation code, each paired by
    // position with its query code.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_COMP_PROD"),
                getConstantes().busca("LA_COD_AUTOMACAO")
         };
        String[] listaCod =
            {
                "BUSCA_PRODUTO_POR_DESC_PAGINADA",
                "BUSCA_PRODUTO_POR_CA"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_PRODUTO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
     * Método criaBrowserTransVenda
     */
private CSIBrowserConsultaTransacoes criaBrowserTransVenda()
{
    // Transaction browser. The four labels are fetched one by one, so a missing key blanks only
    // that label. Store is the only search option, and the date, PDV and NSU labels go to
    // internacionalizaLabels. Any failure returns null.
    CSIBrowserConsultaTransacoes aCSIBrowserConsulta = null;

    String labelLoja = "";
    String labelPDV = "";
    String labelData = "";
    String labelNSU = "";

    try
    {
        labelLoja = getConstantes().busca("TRANS_VENDA_LB_LOJA");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelData = getConstantes().busca("TRANS_VENDA_LB_DATA");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelPDV = getConstantes().busca("TRANS_VENDA_LB_PDV");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        labelNSU = getConstantes().busca("TRANS_VENDA_LB_NSU");
    }
    catch (ExcecaoObjetoInexistente e)
    {}

    try
    {
        InterfaceDataSourceComPaginacaoGui cli =
            getClienteDataSourcePag();

        String[] listaOpcoes =
            {
                labelLoja
            };

        String[] listaCod =
            {"BUSCA_TRANS_VENDA_PAGINADA"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsultaTransacoes(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_TRANS_VENDA"));
        aCSIBrowserConsulta.setBuscaFiltrada(true);
        aCSIBrowserConsulta.internacionalizaLabels(labelData,
            labelPDV,
            labelNSU);
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserUsuario
 */

private CSIBrowserConsulta criaBrowserUsuario()
{
    // User lookup for the operator and authorizer fields. Each call makes a new browser, so the
    // two fields get separate instances.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_USUARIO")
         };
        String[] listaCod =
            {"BUSCA_USUARIOS_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método criaBrowserVendedores
 */

private CSIBrowserConsulta criaBrowserVendedores()
{
    // Seller lookup; it uses the same label and title keys as the user lookup with a different
    // query code.
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try
    {
        InterfaceDataSourceGui cli =
            getClienteDataSource();

        String[] listaOpcoes =
            {
                getConstantes().busca("LA_DESC_USUARIO")
         };
        String[] listaCod =
            {"BUSCA_VENDEDORES_POR_NOME"
    };

        aCSIBrowserConsulta =
            new CSIBrowserConsulta(
                cli,
                listaOpcoes,
                listaCod,
                getParamClient()
                );

        aCSIBrowserConsulta.settitulo(getConstantes()
            .busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
        exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
}

/**
 * Método existeChave
 */

public boolean existeChave()
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
{
    // True when the server has a transaction for this key; the PDV code is trimmed here. A blank
    // date prints its trace and gives false.
    try
    {
        return getClienteCadastroTransacaoVenda()
            .consultaTransacaoVendaComPedido(getdtData().getDataEditada(),
                getbiComponente().getCodigo().trim(),
                getnmNSU().getNumeric(),
                getbiLoja().getCodigo(),
                getParamClient().getIdSessao());
    }
    catch (ExcecaoDataNaoDigitada e)
    {
        e.printStackTrace();
    }
    return false;
}

/**
 * @param windowEvent java.awt.event.WindowEvent
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
    getbiLoja().requestFocus();
}

/**
 * Return the accessButtons property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private com.fensaro.services.gui.dataInput.CSIAccessButtons getaccessButtons() {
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

public boolean getAtualizaDia() {
    return true;
}

/**
 * Return the beanInfoItensVendidos property value.
 * @return beanInfoItensVendidos
 */
private BeanInformacoesItensVendidos getbeanInfoItensVendidos() {
    // Fixed 720x200 size for the item entry bean.
    if (ivjbeanInfoItensVendidos == null) {
        try {
            ivjbeanInfoItensVendidos = new BeanInformacoesItensVendidos();
            ivjbeanInfoItensVendidos.setName("beanInfoItensVendidos");
            ivjbeanInfoItensVendidos.setPreferredSize(new  Dimension(720,200));
            ivjbeanInfoItensVendidos.setMinimumSize(new  Dimension(720,200));
            ivjbeanInfoItensVendidos.setMaximumSize(new  Dimension(720,200));	
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbeanInfoItensVendidos;
}

/**
 * Return the biAutorizador property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiAutorizador() {
    if (ivjbiAutorizador == null) {
        try {
            ivjbiAutorizador =
                new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiAutorizador.setName("biAutorizador");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiAutorizador;
}

/**
 * Return the biComponente property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private CSIBrowserIntegrator getbiComponente() {
	// sitCadastro(0) is applied to the store and PDV lookups, the date, NSU and last-change date
	// fields, and their labels.
	if (ivjbiComponente == null) {
		try {
			ivjbiComponente = new CSIBrowserIntegrator();
			ivjbiComponente.setName("biComponente");
			ivjbiComponente.setsitCadastro(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbiComponente;
}

/**
 * Return the biLoja property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private CSIBrowserIntegrator getbiLoja() {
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
 * Return the biOperador property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */

private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiOperador() {
    if (ivjbiOperador == null) {
        try {
            ivjbiOperador =
                new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
            ivjbiOperador.setName("biOperador");
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjbiOperador;
}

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

private InterfaceDataSourceGui getClienteDataSource() {
    return clienteDataSource;
}

private InterfaceDataSourceComPaginacaoGui getClienteDataSourcePag() {
    return clienteDataSourcePag;
}

private IntDescricoesGui getClienteDescricoes() {
    return clienteDescricoes;
}

/**
 * Return the cmbTipoCupom property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private com.fensaro.services.gui.dataInput.CSICombo getcmbTipoCupom() {
	// Width 20. The codes "fiscal" and "não-fiscal" are loaded in inicializaInternacionalizacao.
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

	public String[] getConstantesEspecificas() {
		// Text keys specific to this screen, looked up through getConstantes().busca. A key with
		// no text makes the caller keep its default.
		String[] constantes = {"TITULO_BROWSER_LOJA",
							   "TITULO_BROWSER_MERC",
							   "TITULO_BROWSER_PRODUTO",
							   "TITULO_BROWSER_PLANO",
							   "TITULO_BROWSER_TRANS_VENDA",
							   "TITULO_BROWSER_USUARIO",
							   "TRANS_VENDA_LB_LOJA",
							   "TRANS_VENDA_LB_NSU",
							   "TRANS_VENDA_LB_DATA",
							   "TRANS_VENDA_LB_PDV",
							   "TRANS_VENDA_BOTAO_NOVO",
							   "TRANS_VENDA_BOTAO_BUSCA",
							   "TRANS_VENDA_TAB_ITENS",
							   "TRANS_VENDA_TAB_PAGAMENTOS",
							   "TRANS_VENDA_TAB_INFO",
							   "TRANS_VENDA_LB_PRODUTO",
							   "TRANS_VENDA_LB_QUANT",
							   "TRANS_VENDA_LB_PRECO",
							   "TRANS_VENDA_LB_CANCELADO",
							   "TRANS_VENDA_LB_MERC",
							   "TRANS_VENDA_LB_DESCONTO",
							   "TRANS_VENDA_LB_PERCENTUAL",
							   "TRANS_VENDA_LB_VENDEDOR",
							   "TRANS_VENDA_LB_COMISSAO",
							   "TRANS_VENDA_LB_FORMA_ENTREGA",
							   "TRANS_VENDA_LB_VALOR_TOTAL",
							   "TRANS_VENDA_LB__PROD",
							   "TRANS_VENDA_LB__MERC",
							   "TRANS_VENDA_LB__QTDE",
							   "TRANS_VENDA_LB__PRECO",
							   "TRANS_VENDA_LB__CANC",
							   "TRANS_VENDA_LB_VALOR",
							   "TRANS_VENDA_LB_FORMA_REC",
							   "TRANS_VENDA_LB_DETALHES",
							   "TRANS_VENDA_LB_TOTAL_PAGO",
							   "TRANS_VENDA_LB_SALDO",
							   "TRANS_VENDA_LB_HORA",
							   "TRANS_VENDA_LB_OPERADOR",
							   "TRANS_VENDA_LB_AUTORIZADOR",
							   "TRANS_VENDA_LB_TIPO_CUPOM",
							   "TRANS_VENDA_LB_NUM_CUPOM",
							   "TRANS_VENDA_CUPOM_FISCAL",
							   "TRANS_VENDA_CUPOM_NAO_FISCAL",
							   "TRANS_VENDA_TIT_INFO_CHEQUE",
							   "TRANS_VENDA_LB_PLANO",
							   "TRANS_VENDA_LB_ENCARGOS",
							   "TRANS_VENDA_LB_IDENTIDADE",
							   "TRANS_VENDA_LB_CPF_CGC",
							   "TRANS_VENDA_LB_BANCO",
							   "TRANS_VENDA_LB_AGENCIA",
							   "TRANS_VENDA_LB_CONTA",
							   "TRANS_VENDA_LB_NUM_CHEQUE",
							   "TRANS_VENDA_LB_TELEFONE",
							   "TRANS_VENDA_TIT_DATA",
							   "TRANS_VENDA_TIT_VALOR",
							   "TRANS_VENDA_TIT_INFO_TEF",
							   "TRANS_VENDA_LB_CREDITO",
							   "TRANS_VENDA_LB_DEBITO",
							   "TRANS_VENDA_LB_TIPO_TEF",
							   "TRANS_VENDA_LB_NUM_PARCELAS",
							   "TRANS_VENDA_LB_TAXA_SERVICO",
							   "TRANS_VENDA_LB_NUM_CARTAO",
							   "TRANS_VENDA_LB_VENCIMENTO",
							   "TRANS_VENDA_LB_CUPOM_CLIENTE",
							   "TRANS_VENDA_LB_CUPOM_LOJA",
							   "TRANS_VENDA_LB_COD_APROVACAO",
							   "TRANS_VENDA_LB_NSU_CTF",
							   "TRANS_VENDA_LB_COD_AUTORIZADORA",
							   "TRANS_VENDA_JA_EXISTENTE",
							   "TRANS_VENDA_INEXISTENTE",
							   "TRANS_VENDA_TIT_JANELA",
							   "LA_DESC_LOJA",
							   "LA_BUSCA_MERC_POR_DESC",
							   "LA_DESC_PLANO",
							   "LA_DESC_COMP_PROD",
							   "LA_COD_AUTOMACAO",
							   "LA_DESC_USUARIO",
							   "TRANS_VENDA_ERRO_LOJA",
							   "TRANS_VENDA_ERRO_DATA",
							   "TRANS_VENDA_ERRO_PDV",
							   "LA_DESC_COMPONENTE",
							   "TITULO_BROWSER_COMPONENTE",
							   "TRANS_VENDA_LB_TIT_PROD",
							   "TRANS_VENDA_LB_TIT_MERC",
							   "TRANS_VENDA_LB_TIT_QUANT",
							   "TRANS_VENDA_LB_TIT_PRECO",
							   "TRANS_VENDA_LB_TIT_CANC",
							   "TRANS_VENDA_LB_TIT_VALOR_TOTAL",
							   "TRANS_VENDA_LB_TIT_FORMA_REC",
							   "COMPONENTE_INEXISTENTE",
							   "TRANS_VENDA_ERRO_FALTA_PARCELA",
							   "TRANS_VENDA_LB_CODIGO",
							   "TRANS_VENDA_ERRO_NUMERO_CUPOM",
							   "TRANS_VENDA_ERRO_ITENS_VENDIDOS",
							   "TRANS_VENDA_ERRO_PAGAMENTO",
							   "TRANS_VENDA_ERRO_HORA",
							   "TRANS_VENDA_ERRO_OPERADOR",
							   "TRANS_VENDA_LB_TIT_NUM_CARTAO",
							   "TRANS_VENDA_LB_NUMERO_SERIAL",
							   "TRANS_VENDA_LB_TROCO",
							   "TRANS_VENDA_LB_TIT_DESCONTO",
							   "TRANS_VENDA_LB_TOTAL_ITENS",
							   "TRANS_VENDA_LB_TOTAL_DESCONTOS",
							   "TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO",
							   "TRANS_VENDA_LB_VALOR_TRIBUTADO",
							   "TRANS_VENDA_LB_STATUS",
							   "TRANS_VENDA_LB_CANCELADA",
							   "TRANS_VENDA_LB_TOTAL_ITEM",
							   "TRANS_VENDA_ERRO_DETALHES",
							   "TRANS_ALTERADA_RETAGUARDA",
   							   "LB_ULTIMA_ALTERACAO",
		
		};
		return constantes;
	}

	private JPanel getCSIFrameContentPane() {
		// Grid plan over 8 columns: row 0 holds store, date and access buttons (spanning rows 0-1
		// in column 7); row 1 PDV and NSU; row 2 status; row 3 last-change date, hyphen, time and
		// altered label; row 4 coupon type and number; row 5 tabs; row 6 control buttons; row 7
		// status bar.
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(810,720));
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(810,720));
				ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(810,720));
				java.awt.GridBagConstraints constraintsctButtons = new java.awt.GridBagConstraints();
				constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
				constraintsctButtons.gridwidth = 8;
				constraintsctButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsctButtons.weightx = 1.0;
				constraintsctButtons.insets = new java.awt.Insets(12, 12, 0, 12);
				// The inner getCSIFrameContentPane calls return the field already assigned above,
				// so they do not recurse.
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
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIControlButtons getctButtons() {
		if (ivjctButtons == null) {
			try {
				ivjctButtons = new CSIControlButtons();
				ivjctButtons.setName("ctButtons");

			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjctButtons;
	}

	/**
	 * Sale date; together with store, PDV and NSU it forms the transaction key.
	 */
	private CSIDate getdtData() {
		if (ivjdtData == null) {
			try {
				ivjdtData = new CSIDate();
				ivjdtData.setName("dtData");
				ivjdtData.setsitCadastro(0);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjdtData;
	}

	public Object[] getFieldsSub() {
		try {
			// Reads the declared fields of the runtime class in reflection order. Any exception,
			// such as a field that cannot be read, returns null instead of a partial array.
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for(int i = 0 ; i < o.length; i++) {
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
				// 810x720 frame that disposes on close, matching the content pane's fixed size.
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjframePrincipal;
	}

	/**
	 * Payment entry bean with a fixed 560x110 size.
	 */
	private BeanInformacoesPagamentos getinfoPagamentos() {
		if (ivjinfoPagamentos == null) {
			try {
				ivjinfoPagamentos = new BeanInformacoesPagamentos();
				ivjinfoPagamentos.setName("infoPagamentos");

				ivjinfoPagamentos.setPreferredSize(new java.awt.Dimension(560, 110));
				ivjinfoPagamentos.setMaximumSize(new java.awt.Dimension(560, 110));
				ivjinfoPagamentos.setMinimumSize(new java.awt.Dimension(560, 110));
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return ivjinfoPagamentos;
	}

/**
 * Return the informacoes property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getinformacoes() {
	// Info tab: time, operator and authorizer rows, then an empty absolute-layout panel that fills
	// the rest.
	if (ivjinformacoes == null) {
		try {
			ivjinformacoes = new javax.swing.JPanel();
			ivjinformacoes.setName("informacoes");
			ivjinformacoes.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintslbHora = new java.awt.GridBagConstraints();
			constraintslbHora.gridx = 0;  constraintslbHora.gridy = 0;
			constraintslbHora.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbHora.insets = new java.awt.Insets(12, 12, 0, 12);
			getinformacoes().add(getlbHora(), constraintslbHora);
			java.awt.GridBagConstraints constraintstmHora = new java.awt.GridBagConstraints();
			constraintstmHora.gridx = 1;  constraintstmHora.gridy = 0;
			constraintstmHora.anchor = java.awt.GridBagConstraints.WEST;
			constraintstmHora.weightx = 1.0;
			constraintstmHora.insets = new java.awt.Insets(12, 0, 0, 12);
			getinformacoes().add(gettmHora(), constraintstmHora);
			java.awt.GridBagConstraints constraintslbOperador = new java.awt.GridBagConstraints();
			constraintslbOperador.gridx = 0;  constraintslbOperador.gridy = 1;
			constraintslbOperador.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbOperador.insets = new java.awt.Insets(6, 12, 0, 12);
			getinformacoes().add(getlbOperador(), constraintslbOperador);
			java.awt.GridBagConstraints constraintsbiOperador = new java.awt.GridBagConstraints();
			constraintsbiOperador.gridx = 1;  constraintsbiOperador.gridy = 1;
			constraintsbiOperador.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiOperador.weightx = 1.0;
			constraintsbiOperador.insets = new java.awt.Insets(6, 0, 0, 12);
			getinformacoes().add(getbiOperador(), constraintsbiOperador);
			java.awt.GridBagConstraints constraintslbAutorizador = new java.awt.GridBagConstraints();
			constraintslbAutorizador.gridx = 0;  constraintslbAutorizador.gridy = 2;
			constraintslbAutorizador.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbAutorizador.insets = new java.awt.Insets(6, 12, 0, 12);
			getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);
			java.awt.GridBagConstraints constraintsbiAutorizador = new java.awt.GridBagConstraints();
			constraintsbiAutorizador.gridx = 1;  constraintsbiAutorizador.gridy = 2;
			constraintsbiAutorizador.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiAutorizador.weightx = 1.0;
			constraintsbiAutorizador.insets = new java.awt.Insets(6, 0, 0, 12);
			getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(12, 4, 4, 4);
			getinformacoes().add(getJPanel1(), constraintsJPanel1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjinformacoes;
}

/**
 * Return the itensVendidos property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getitensVendidos() {
	// Items tab: entry bean on top, the table stretching in the middle, and the totals bean below.
	if (ivjitensVendidos == null) {
		try {
			ivjitensVendidos = new javax.swing.JPanel();
			ivjitensVendidos.setName("itensVendidos");
			ivjitensVendidos.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsbeanInfoItensVendidos = new java.awt.GridBagConstraints();
			constraintsbeanInfoItensVendidos.gridx = 0; constraintsbeanInfoItensVendidos.gridy = 0;
			constraintsbeanInfoItensVendidos.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbeanInfoItensVendidos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanInfoItensVendidos.insets = new java.awt.Insets(12, 12, 0, 12);
			getitensVendidos().add(getbeanInfoItensVendidos(), constraintsbeanInfoItensVendidos);
			java.awt.GridBagConstraints constraintsrelNNCompleto = new java.awt.GridBagConstraints();
			constraintsrelNNCompleto.gridx = 0; constraintsrelNNCompleto.gridy = 1;
			constraintsrelNNCompleto.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNCompleto.weightx = 1.0;
			constraintsrelNNCompleto.weighty = 1.0;
			constraintsrelNNCompleto.insets = new java.awt.Insets(12, 12, 0, 12);
			getitensVendidos().add(getrelNNCompleto(), constraintsrelNNCompleto);
			java.awt.GridBagConstraints constraintsbeanValorTotal = new java.awt.GridBagConstraints();
			constraintsbeanValorTotal.gridx = 0; constraintsbeanValorTotal.gridy = 2;
			constraintsbeanValorTotal.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanValorTotal.insets = new java.awt.Insets(12, 12, 12, 12);
			getitensVendidos().add(getbeanValorTotal(), constraintsbeanValorTotal);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjitensVendidos;
}

/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

/**
 * Return the lbAutorizador property value.
 * @return CSILabel
 */
private CSILabel getlbAutorizador() {
	if (ivjlbAutorizador == null) {
		try {
			ivjlbAutorizador = new CSILabel();
			ivjlbAutorizador.setName("lbAutorizador");
			ivjlbAutorizador.setText("lbAutorizador");
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbAutorizador;
}

/**
 * Return the lbData property value.
 * @return CSILabel
 */
private CSILabel getlbData() {
	if (ivjlbData == null) {
		try {
			ivjlbData = new CSILabel();
			ivjlbData.setName("lbData");
			ivjlbData.setsitCadastro(0);
			ivjlbData.setText("lbData");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbData;
}

/**
 * Return the lbHora property value.
 * @return CSILabel
 */
private CSILabel getlbHora() {
	if (ivjlbHora == null) {
		try {
			ivjlbHora = new CSILabel();
			ivjlbHora.setName("lbHora");
			ivjlbHora.setText("lbHora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbHora;
}

/**
 * Return the lbLoja property value.
 * @return CSILabel
 */
private CSILabel getlbLoja() {
	if (ivjlbLoja == null) {
		try {
			ivjlbLoja = new CSILabel();
			ivjlbLoja.setName("lbLoja");
			ivjlbLoja.setsitCadastro(0);
			ivjlbLoja.setText("lbLoja");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLoja;
}

/**
 * Return the lbNSU property value.
 * @return CSILabel
 */
private CSILabel getlbNSU() {
	if (ivjlbNSU == null) {
		try {
			ivjlbNSU = new CSILabel();
			ivjlbNSU.setName("lbNSU");
			ivjlbNSU.setsitCadastro(0);
			ivjlbNSU.setText("lbNSU");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNSU;
}

/**
 * Return the lbNumeroCupom property value.
 * @return CSILabel
 */
private CSILabel getlbNumeroCupom() {
	if (ivjlbNumeroCupom == null) {
		try {
			ivjlbNumeroCupom = new CSILabel();
			ivjlbNumeroCupom.setName("lbNumeroCupom");
			ivjlbNumeroCupom.setText("Numero_do_Cupom:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumeroCupom;
}

/**
 * Return the lbOperador property value.
 * @return CSILabel
 */
private CSILabel getlbOperador() {
	if (ivjlbOperador == null) {
		try {
			ivjlbOperador = new CSILabel();
			ivjlbOperador.setName("lbOperador");
			ivjlbOperador.setText("lbOperador");
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbOperador;
}

/**
 * Return the lbPDV property value.
 * @return CSILabel
 */
private CSILabel getlbPDV() {
	if (ivjlbPDV == null) {
		try {
			ivjlbPDV = new CSILabel();
			ivjlbPDV.setName("lbPDV");
			ivjlbPDV.setsitCadastro(0);
			ivjlbPDV.setText("lbPDV");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPDV;
}

/**
 * Return the lbTipoCupom property value.
 * @return CSILabel
 */
private CSILabel getlbTipoCupom() {
	if (ivjlbTipoCupom == null) {
		try {
			ivjlbTipoCupom = new CSILabel();
			ivjlbTipoCupom.setName("lbTipoCupom");
			ivjlbTipoCupom.setText("lbTipoCupom");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoCupom;
}

/**
 * Returns the message for a sale transaction that does not exist, or null if it is not found.
 */
public String getMsgChaveInexistente() {
	
	try {
		return getConstantes().busca("TRANS_VENDA_INEXISTENTE");	
	}
	catch( ExcecaoObjetoInexistente e ) {
		return null;	
	}
}

/**
 * Returns the message for a sale transaction that already exists, or null if it is not found.
 */
public String getMsgChaveJaExistente() {
	
	try {
		return getConstantes().busca("TRANS_VENDA_JA_EXISTENTE");	
	}
	catch( ExcecaoObjetoInexistente e ) {
		return null;	
	}
}

/**
 * Return the nmNSU property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private com.fensaro.services.gui.dataInput.CSINumeric getnmNSU() {
	// NSU field, 6 wide. When it is blank, validaChaveParaInclusao fetches a new identifier into
	// it.
	if (ivjnmNSU == null) {
		try {
			ivjnmNSU = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNSU.setName("nmNSU");
			ivjnmNSU.setsitCadastro(0);
			ivjnmNSU.setTamanho(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNSU;
}

/**
 * Return the nmNumeroCupom property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
  private com.fensaro.services.gui.dataInput.CSINumeric getnmNumeroCupom() {
	// Coupon number field, 10 wide; validaDadosTela requires a value.
	if (ivjnmNumeroCupom == null) {
		try {
			ivjnmNumeroCupom = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNumeroCupom.setName("nmNumeroCupom");
			ivjnmNumeroCupom.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNumeroCupom;
}

/**
 * Returns the version number of the object.
 */
public int getNumeroVersao() {
	return this.getNumVersaoObj();
}

/**
 * Return the pagamentos property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getpagamentos() {
	// Payments tab, laid out like the items tab: entry bean, table, then totals with paid, balance
	// and change.
	if (ivjpagamentos == null) {
		try {
			ivjpagamentos = new javax.swing.JPanel();
			ivjpagamentos.setName("pagamentos");
			ivjpagamentos.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsinfoPagamentos = new java.awt.GridBagConstraints();
			constraintsinfoPagamentos.gridx = 0; constraintsinfoPagamentos.gridy = 0;
			constraintsinfoPagamentos.gridwidth = 2;
			constraintsinfoPagamentos.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsinfoPagamentos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsinfoPagamentos.insets = new java.awt.Insets(10, 10, 0, 12);
			getpagamentos().add(getinfoPagamentos(), constraintsinfoPagamentos);
			java.awt.GridBagConstraints constraintsrelNNPagamentos = new java.awt.GridBagConstraints();
			constraintsrelNNPagamentos.gridx = 0; constraintsrelNNPagamentos.gridy = 1;
			constraintsrelNNPagamentos.gridwidth = 2;
			constraintsrelNNPagamentos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNPagamentos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsrelNNPagamentos.weightx = 1.0;
			constraintsrelNNPagamentos.weighty = 1.0;
			constraintsrelNNPagamentos.insets = new java.awt.Insets(12, 12, 0, 12);
			getpagamentos().add(getrelNNPagamentos(), constraintsrelNNPagamentos);
			java.awt.GridBagConstraints constraintsbeanTotalPagoSaldo = new java.awt.GridBagConstraints();
			constraintsbeanTotalPagoSaldo.gridx = 0; constraintsbeanTotalPagoSaldo.gridy = 2;
			constraintsbeanTotalPagoSaldo.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanTotalPagoSaldo.weightx = 1.0;
			constraintsbeanTotalPagoSaldo.insets = new java.awt.Insets(12, 12, 12, 12);
			getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpagamentos;
}

/**
 * Return the pastas property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getpastas() {
	// Tab index 0 is items, 1 payments and 2 info. validaDadosTela and the adjust methods select
	// tabs by these indexes, and inicializaInternacionalizacao replaces the placeholder titles by
	// index.
	if (ivjpastas == null) {
		try {
			ivjpastas = new javax.swing.JTabbedPane();
			ivjpastas.setName("pastas");
			ivjpastas.setPreferredSize(new java.awt.Dimension(760, 480));
			ivjpastas.setMinimumSize(new java.awt.Dimension(760, 480));
			ivjpastas.setMaximumSize(new java.awt.Dimension(760, 480));
			ivjpastas.insertTab("Itens_Vendidos_", null, getitensVendidos(), null, 0);
			ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
			ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpastas;
}

/**
 * Return the relNNCompleto property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getrelNNCompleto() {
	// Items table; carregaDadosTela sets its rows, and montaDado and validaDadosTela read them.
	if (ivjrelNNCompleto == null) {
		try {
			ivjrelNNCompleto = new CSIGenericRelacionamentoNNCompleto();
			ivjrelNNCompleto.setName("relNNCompleto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNCompleto;
}

/**
 * Return the relNNPagamentos property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getrelNNPagamentos() {
	// Payments table; its selected row drives the details dialog and the form-combo check.
	if (ivjrelNNPagamentos == null) {
		try {
			ivjrelNNPagamentos = new CSIGenericRelacionamentoNNCompleto();
			ivjrelNNPagamentos.setName("relNNPagamentos");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNPagamentos;
}

/**
 * Return the statusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}

/**
 * Returns the code of the sale transaction register.
 */
public int getTipoCadastro() {
	return 88;
}

/**
 * Return the tmHora property value.
 * @return com.fensaro.services.gui.dataInput.CSITime
 */
private com.fensaro.services.gui.dataInput.CSITime gettmHora() {
	if (ivjtmHora == null) {
		try {
			ivjtmHora = new com.fensaro.services.gui.dataInput.CSITime();
			ivjtmHora.setName("tmHora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtmHora;
}

/**
 * Enables the control and access buttons according to the given permissions.
 * @return boolean
 * @param acessoInc boolean
 * @param acessoAlt boolean
 * @param acessoExc boolean
 * @param acessoBus boolean
 */
private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	
	// Always returns true. The new button follows the inclusion right, and the access button
	// follows the search right.
	getctButtons().sethabilitaFuncaoInclui(acessoInc);
	getctButtons().sethabilitaFuncaoAltera(acessoAlt);
	getctButtons().sethabilitaFuncaoExclui(acessoExc);
	
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);

	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);					

	return true;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

	/**
	 * Receipt returned by the last cheque or TEF dialog. The handler sets the other one to null,
	 * so ajustaValoresAposInclusao knows which cache to update.
	 */
	private DadoRecebimento retornoCheque = null;

	private DadoRecebimento retornoTEF = null;

	/**
	 * Plan codes and texts in matching order; the form-combo handler picks from them the plans a
	 * form allows.
	 */
	private String[] codigosPlanos = null;

	private String[] descricoesPlanos = null;

    /**
     * Form ids, index-aligned with codigosFormas.
     */
    private String[] idsFormas = null;

	/**
	 * Opens the details dialog for the current payment form. Type 2 opens the cheque dialog, 5 the
	 * TEF dialog and 4 the card dialog with a single parcel. With a payment row selected, it
	 * reopens the cached receipt whose NSU matches the NSU field; otherwise it starts a new one
	 * from the form and plan codes. The result goes to retornoCheque or retornoTEF and sets the
	 * bean's details flag.
	 */
	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {
		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
		try {
	    	final String codForma = getinfoPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
	    	final int indiceForma = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
	    	// The selected index of the form combo indexes tiposFormas and idsFormas directly.
	    	final int tipoForma = tiposFormas[indiceForma];
	    	final String codPlano = getinfoPagamentos().getcmbPlano().getCodigoSelecionado();
	    	final String idForma = idsFormas[indiceForma];
	    	final String loja = getbiLoja().getCodigo();
	    	final String pdv = getbiComponente().getCodigo();
	    	final Data dtTrans = getdtData().getDataEditada();
	    	
			// Branches on tipo_recebimento, set when the form combo changed, not on the tipoForma
			// read above.
			if(tipo_recebimento == 2) {

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");

				// A new modal dialog is created on each click, so nothing typed in an earlier one
				// carries over.
				telaInfoCheque = new TelaInformacoesCheque(getFrame(), true);

				inicializaTelaInfoCheque();

				//Obtendo o item selecionado do combo das formas...
				final String item = (String)getinfoPagamentos().getcmbFormaRecebimento().getSelectedItem();
	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:"+item);
				
				//Verificando se é parcelado...
				final boolean parcelavel = codForma.equals("7");

				// Only form code "7" lets a cheque be split into parcels. The if governs just the
				// try block, and the lone semicolon after it is an empty statement.
				if (parcelavel)

					//Obtendo o numMaxParcelas
					try {

						//PEGANDO NUM MAX DE PARCELAS...
						int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano).intValue(),getParamClient().getIdSessao());

						// A failed lookup leaves the dialog's own maximum in place.
						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:" + numParcelas);
			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:" + telaInfoCheque.getinfoRecCheque().getNumMaxParcelas());

					}
					catch (ExcecaoComunicacaoComServidor e) {
					}
					catch (ExcecaoEventoNaoAutorizado e) {
					}
					catch (ExcecaoObjetoInexistente e) {
					}
					catch (ExcecaoErroCAD e) {
					}
				;



	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - parcelavel:"+parcelavel);

				// An existing row edits its cached cheque, found by comparing the NSU text with
				// nsusCheques. If no match is found, no dialog opens and retornoCheque keeps its
				// earlier value.
				if (getrelNNPagamentos().getLinhaSelecionada()) {

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");

					final String nsu = getinfoPagamentos().gettxtNSU().getText();

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:"+nsu);

					int indiceNSU = -1;

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:"+nsusCheques.size());

					for(int i=0; i < nsusCheques.size(); i++) {
						final Object obj = nsusCheques.elementAt(i);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - obj:"+obj.getClass().getName());

						final String temp = (String)obj;

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - temp:"+temp);

						if (nsu.equals(temp)) {
							indiceNSU = i;
							break;
						}
					}
					if (indiceNSU >= 0) {
						final DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..."+dadoRecCheques);

						retornoCheque = telaInfoCheque.play(dadoRecCheques, getinfoPagamentos().getmnValorForma().getValor(), parcelavel);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:"+vetorCheques);
					}
				}
				else {

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:"+codPlano);

					// New cheque: the dialog gets the value typed in the bean, the parcel flag,
					// and the form code, type, id and plan code.
					retornoCheque = telaInfoCheque.play(getinfoPagamentos().getmnValorForma().getValor(), parcelavel,new Integer(codForma).intValue(), tipoForma, idForma,
							                            new Integer(codPlano).intValue());

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:"+retornoCheque);

				}

				// Clearing the TEF result makes ajustaValoresAposInclusao store this cheque
				// result.
				retornoTEF = null;

				getinfoPagamentos().setClicouDetalhes(retornoCheque != null);

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"+retornoCheque);

			}
			else {
				if(tipo_recebimento == 5) {



		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");

			    		int numParcelas = 0;

					    telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);

					    inicializaTelaInfoTEF(false);

					    try {

					    	//PEGANDO NUM MAX DE PARCELAS...
					    	numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano).intValue(),getParamClient().getIdSessao());

					    	// A plan whose maximum is zero still allows one parcel: 0 becomes 1.
					    	if(numParcelas == 0) {
					    		numParcelas = 1;
					    	}

					    	telaInfoTEF.setNumeroMaximoParcelas(numParcelas);

				    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - numParcelas:" + numParcelas);

					    }
					    catch (ExcecaoComunicacaoComServidor e) {
					    }
					    catch (ExcecaoEventoNaoAutorizado e) {
					    }
					    catch (ExcecaoObjetoInexistente e) {
					    }
					    catch (ExcecaoErroCAD e) {
					    }
					;


					if (getrelNNPagamentos().getLinhaSelecionada()) {

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - linha sel");

						final String nsu = getinfoPagamentos().gettxtNSU().getText();

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - nsu:"+nsu);

						int indiceNSU = -1;
						for(int i=0; i < nsusTEFS.size(); i++) {
							if(nsu.equals((String)nsusTEFS.elementAt(i))) {
								indiceNSU = i;
								break;
							}
						}

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - indice nsu:"+indiceNSU);

						if (indiceNSU >= 0) {

							final DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - dadoRecTefs:"+dadoRecTEFS);

							// The TEF branch passes true as the third argument, and the card
							// branch passes false. Store, date and PDV are passed to the dialog as
							// well.
							retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), true, loja, dtTrans, pdv);

						}

					}
					else {
						retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), true, new Integer(codForma).intValue(), tipoForma, idForma,
								      new Integer(codPlano).intValue(), loja, dtTrans, pdv);

					}

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
					// Clearing the cheque result makes ajustaValoresAposInclusao store the TEF
					// result.
					retornoCheque = null;

					getinfoPagamentos().setClicouDetalhes(retornoTEF != null);

				}
				else {
					if(tipo_recebimento == 4) {


			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");

				    		int numParcelas = 0;

						    telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);

						    inicializaTelaInfoTEF(true);

				    	// Card payments are fixed at one parcel, and no plan lookup is made.
				    	numParcelas = 1;

				    	telaInfoTEF.setNumeroMaximoParcelas(numParcelas);


						if (getrelNNPagamentos().getLinhaSelecionada()) {

							final String nsu = getinfoPagamentos().gettxtNSU().getText();

				    		CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> nsu:"+nsu);

							int indiceNSU = -1;
							CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de nsusTefs:"+nsusTEFS.size());
							CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de vetorTefs:"+vetorTEFS.size());


							for(int i=0; i < nsusTEFS.size(); i++) {
								CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+nsusTEFS.elementAt(i));
								CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+nsusTEFS.elementAt(i).toString());
								if(nsu.equals((String)nsusTEFS.elementAt(i))) {
									indiceNSU = i;
									break;
								}
							}

				    		CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:"+indiceNSU);
							if (indiceNSU >= 0) {

								final DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);

								retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), false, loja, dtTrans, pdv);

							}

						}
						else {
							retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), false, new Integer(codForma).intValue(), tipoForma, idForma,
									      new Integer(codPlano).intValue(), loja, dtTrans, pdv);

						}

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
						retornoCheque = null;

						getinfoPagamentos().setClicouDetalhes(retornoTEF != null);

					}

				}
			}


	    	CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:"+ retornoCheque);
	    	CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:"+retornoTEF);

		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		} catch (ExcecaoDataNaoDigitada e) {
		}
	}

	/**
	 * Runs when the payment form changes. It records the form's type from tiposFormas and enables
	 * the details button only for types 2, 4 and 5. It then refills the plan combo with the form's
	 * plans and, when the row selected in the table has another form, clears that selection.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {

		if (newEvent.getSource() instanceof BeanInformacoesPagamentos) {

			final BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();

			final CSICombo combo = ((CSICombo) bean.getcmbFormaRecebimento());
			final int indiceSelecionado = combo.getSelectedIndex();
    		CSIDebug.println("Indice Selecionado:"+indiceSelecionado);


    		// Same index rule as in the details handler: combo position i maps to tiposFormas[i].
    		tipo_recebimento = tiposFormas[indiceSelecionado];

    		getinfoPagamentos().setTipoRec(tipo_recebimento);


    		CSIDebug.println("tipoRecebimento:"+tipo_recebimento);

    		CSIDebug.println("CARTAO:4");
    		CSIDebug.println("TEF:5");
    		CSIDebug.println("CHEQUE:2");


			// 4 = cartao, 5 = TEF, 2 = cheque
			if(tipo_recebimento == 4 ||
			   tipo_recebimento == 5 ||
			   tipo_recebimento == 2) {

				getinfoPagamentos().getbtDetalhesForma().habilita();

			}
 			else {
				getinfoPagamentos().getbtDetalhesForma().desabilita();
	    	}

			String[] opcoesPlanos = null;
			String[] codPlanos = null;
			int codPlano;
			int k;
    		
        	try
			{
				final int codigoForma =  new Integer(combo.getCodigoSelecionado()).intValue();
				Vector forma;
				// Only the first element of the returned vector is used.
				forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma, getParamClient().getIdSessao());

				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);

				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				String codigoPlano;
				String descPlano;


				int tamArrayPlanos = arrayPlanos.length;
				opcoesPlanos = new String[tamArrayPlanos];
				codPlanos = new String[tamArrayPlanos];


				// Plans are placed in the order the form lists them, not the order of
				// codigosPlanos. Example: form plans {30, 10} and known codes {"10","20","30"}
				// give codes {"30","10"} with their texts. A form plan missing from codigosPlanos
				// leaves a null slot in both arrays.
				int qtdePlanos = codigosPlanos.length;
				for(int i=0; i < qtdePlanos; i++) {
					codigoPlano = codigosPlanos[i];
					descPlano = descricoesPlanos[i];

					codPlano = Integer.parseInt(codigoPlano);

					for(k=0; k < tamArrayPlanos; k++) {
						if(arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
					}
				}

				getinfoPagamentos().getcmbPlano().atualizaLista(opcoesPlanos,codPlanos);

			}
			catch (ExcecaoNaoHaItemSelecionado e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoComboNaoInicializadoComCodigos e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoComunicacaoComServidor e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoErroCAD e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoEventoNaoAutorizado e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoListasInconsistentes e)
			{
				e.printStackTrace();
			}

 			//se tiver um plano selecionado no relacionamento, e modificar o combo de formas de recebimento
 			//para uma outra forma de rec. então, limpe o relacionamento, <<Dados do plano não conferem mais>>>
 			try
			{
				// Column 1 of the selected full row is the form description. The selection is
				// cleared only when a row is selected, the bean's getComboFormaDados is false, and
				// the new combo text differs.
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)getrelNNPagamentos().getLinhasTabela().elementAt(getrelNNPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				final String forma = ((DadoString)linha.elementAt(1)).getValor();
				final String selecionada = (String)combo.getSelectedItem();

				if ((getrelNNPagamentos().getLinhaSelecionada()) && (!bean.getComboFormaDados()) && (!selecionada.equals(forma)) ) {
					getrelNNPagamentos().limpaSelecaoTabela();
		        }

			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the constants of type 9 for this session into the delivery code and text arrays, in
	 * the collection's enumeration order. The arrays are sized by tamanho, which must match the
	 * number of enumerated elements.
	 */
	private void inicializaComboTiposEntrega() {
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...");

		ColecaoConstante colecao = getParamClient().getTiposConstante(9,getSessaoComp());

		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...OK");

		Enumeration elementos = colecao.elementos();
		int tamanho = colecao.tamanho();
		descricoesTiposEntrega = new String[tamanho];
		codigosTiposEntrega = new String[tamanho];
		Constante constante;
		int i=0;
		while (elementos.hasMoreElements()) {
			constante = (Constante)elementos.nextElement();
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

			// Sets number formats on the payment side, configures each lookup field with its
			// browser and integrator, and creates default detail dialogs. It then disables the NSU
			// fields and sets today's date, zero quantity and the current time as starting values.
			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> INICIO");
						
			// The payment table and beans get their number formatting here; the items side gets it
			// in inicializaInternacionalizacao.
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
			// Each lookup field is set up the same way: a browser for searches, an integrator
			// built from the client parameters, the description client, the message handler and
			// the field itself, then inicializaParametrosOperacao.
			LojaIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(), getbiLoja()); 
			
			try {
				// The arguments 0, 1, true, false are the same for every lookup field set up in
				// this method. An invalid-parameter exception leaves that field unconfigured and
				// is ignored.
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
			// The last-change date and the sale time are display-only.
			getdtUltimaAlteracao().setEditable(false);
			gettmHora().setEditable(false);			
			
			CSIBrowserConsulta bMerc = criaBrowserMerc();
			MercadologicoIntegrator intBiMerc = new MercadologicoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getbeanInfoItensVendidos().getbiMercadologico()); 
			// digitosPorNivel must be set before this point. Otherwise the merchandise lookup
			// receives null.
			intBiMerc.setDigitosPorNivelMercadologico(digitosPorNivel);
			
			try {
				getbeanInfoItensVendidos().getbiMercadologico().inicializaParametrosOperacao(getFrame(), intBiMerc, bMerc, 0, 1, true, false);
			} catch ( ExcecaoDadoInvalido e ) {
			}													
					
			// Creates default non-modal detail screens at startup. The action handler replaces
			// them with new modal instances each time the details button is used.
			telaInfoCheque = new TelaInformacoesCheque(getframePrincipal());
			// The cheque dialog is prepared right after creation; the details handler repeats this
			// for every new dialog it makes.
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
			
			getbeanInfoItensVendidos().getlbNSU().desabilita();
			getbeanInfoItensVendidos().gettxtNSU().desabilita();
			getinfoPagamentos().getlbNSU().desabilita();
			getinfoPagamentos().gettxtNSU().desabilita();

			// Both today's date and the current time are taken when the screen is initialized, not
			// when the sale is saved.
			getdtData().setValorDefault(new Data());
			getdtData().setValor(new Data());
			// Quantity starts at zero, and zero is also its reset default.
			getbeanInfoItensVendidos().getnmQuantidade().setValor(CSIBigDecimal.ZERO);
			getbeanInfoItensVendidos().getnmQuantidade().setValorDefault(CSIBigDecimal.ZERO);
			gettmHora().setValor(new Hora());
			getinfoPagamentos().setInternacionalizacao(getParamClient());
					
			// Routes error messages from both tables back through this screen, which implements
			// InterfaceMostraMensagemErro.
			getrelNNCompleto().setMsgErro(this);
			getrelNNPagamentos().setMsgErro(this);

			CSIDebug.println("TelaTransacaoVenda -> inicializaControlesGraficos -> FIM");
	}	

	/**
	 * Inicializa os textos internacionalizados da tela 
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada{
		// Applies translated texts to labels, tabs, combos and table columns, fills the
		// coupon-type, delivery and payment-form combos, sets number formatting, and links the
		// tables and beans together. Each text lookup is wrapped on its own, so a missing key
		// leaves only that control with its placeholder.
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");
		//Titulo
		try{this.getFrame().setTitle(getConstantes().busca("TRANS_VENDA_TIT_JANELA"));
		}catch(ExcecaoObjetoInexistente c){}
		//Labels
		try{this.getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getinfoPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getbeanInfoItensVendidos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbNumeroSerial().setText(getConstantes().busca("TRANS_VENDA_LB_NUMERO_SERIAL"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbValorTributado().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TRIBUTADO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_VENDA_BOTAO_NOVO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_VENDA_BOTAO_BUSCA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			getpastas().setTitleAt(0, getConstantes().busca("TRANS_VENDA_TAB_ITENS"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			getpastas().setTitleAt(1, getConstantes().busca("TRANS_VENDA_TAB_PAGAMENTOS"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			getpastas().setTitleAt(2, getConstantes().busca("TRANS_VENDA_TAB_INFO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getlbTipoCupom().setText(getConstantes().busca("TRANS_VENDA_LB_TIPO_CUPOM"));
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			this.getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
		} catch (ExcecaoObjetoInexistente eoie){}
		
		
		// Fallback texts used when the keys are missing.
		String fiscal = "FISCAL";
		String nao_fiscal = "NAO_FISCAL";
		String fiscal_e_nao_fiscal = "FISCAL_E_NAO_FISCAL";
		try{
			fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_NAO_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			fiscal_e_nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL_E_NAO_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		
		// Code "fiscal" is what the delivery-form checks compare against; only the display texts
		// are translated.
		String[] codigosCupom = {"fiscal","não-fiscal"};
		String[] opcoesCupom = {fiscal,nao_fiscal};
		try{
			this.getcmbTipoCupom().atualizaListaOrdenado(opcoesCupom, codigosCupom);
		} catch (ExcecaoListasInconsistentes eoie){}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 20");

		// The delivery arrays are filled just before the combo reads them.
		inicializaComboTiposEntrega();
		try{
			getbeanInfoItensVendidos().getcmbFormaEntrega().atualizaListaOrdenado(this.descricoesTiposEntrega ,this.codigosTiposEntrega);
		}catch(ExcecaoListasInconsistentes e){}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 21");
		try{
			// localizaCodigo returns the position of "RL", which is stored as the combo's default
			// value.
			Integer val = new Integer(getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL",true));
			getbeanInfoItensVendidos().getcmbFormaEntrega().setValorDefault(val);
		}catch(ExcecaoCodigoNaoEncontrado e){}
		catch(ExcecaoComboNaoInicializadoComCodigos ec){}
		
		
		/*
		 * Internacionalização do bean de tabela de itens
		 */
		try{
			this.getbeanInfoItensVendidos().getlbProduto().setText(getConstantes().busca("TRANS_VENDA_LB_PRODUTO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbQuantidade().setText(getConstantes().busca("TRANS_VENDA_LB_QUANT"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbPreco().setText(getConstantes().busca("TRANS_VENDA_LB_PRECO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbTotalItem().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITEM"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getchkCancelado().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbMercadologico().setText(getConstantes().busca("TRANS_VENDA_LB_MERC"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getchkPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_VENDEDOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbComissaoVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_COMISSAO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbFormaEntrega().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_ENTREGA"));
		}catch(ExcecaoObjetoInexistente e){}
		
		/*
		 * Internacionalização do bean de totalizacao
		 */
		try{
			this.getbeanValorTotal().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanValorTotal().getlbTotalItens().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITENS"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanValorTotal().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_DESCONTOS"));
		}catch(ExcecaoObjetoInexistente e){}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> DEPOIS DO DESCONTO...");
		// The client's currency symbol prefixes the three item totals.
		this.getbeanValorTotal().getlbPrefixoDesconto().setText(getParamClient().getSimboloMoeda());
		this.getbeanValorTotal().getlbPrefixoItens().setText(getParamClient().getSimboloMoeda());
		this.getbeanValorTotal().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		
		//Inicializa titulos das colunas
		Vector<String> titulos = new Vector<String>();
		// Placeholder titles "1" to "7" remain for any key that is missing.
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		String tit4 = "4";
		String tit5 = "5";
		String tit6 = "6";
		String tit7 = "7";
		
		try{
			tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_PROD");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_MERC");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit3 = getConstantes().busca("TRANS_VENDA_LB_TIT_QUANT");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit4 = getConstantes().busca("TRANS_VENDA_LB_TIT_PRECO");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit5 = getConstantes().busca("TRANS_VENDA_LB_TIT_DESCONTO");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit6 = getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit7 = getConstantes().busca("TRANS_VENDA_LB_CANCELADO");
		}catch(ExcecaoObjetoInexistente e){}
	
		// Seven titles in the display-row order carregaDadosTela builds: product, merchandise,
		// quantity, price, discount, percent, cancelled.
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		titulos.add(tit4);
		titulos.add(tit5);
		titulos.add(tit6);
		titulos.add(tit7);
		this.getbeanInfoItensVendidos().setTitulosColunas(titulos);
		
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		ParametrosFormatacao p7 = new ParametrosFormatacao();
		
		// Widths of 25, 25 and five times 10 add up to 100. Quantity, price and discount use
		// alignment 2; the other columns use 1.
		try{
			p1.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setTituloColuna(tit1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p2.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setTituloColuna(tit2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p3.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p3.setTituloColuna(tit3);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p3.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p4.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p4.setTituloColuna(tit4);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p4.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p5.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p5.setTituloColuna(tit5);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p5.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p6.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p6.setTituloColuna(tit6);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p6.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p7.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p7.setTituloColuna(tit7);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p7.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		try{
			fila.incluiParametros(p1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p3);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p4);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p5);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p6);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p7);
		}catch(ExcecaoDadoInvalido e){}
		
		this.getrelNNCompleto().setParametrosColunas(fila);
		

		
		
		/*
		 * Internacionalização do bean de pagamentos
		 */
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 38");
		// The form combo is filled from the descriptions and codes as given, and the handlers
		// index tiposFormas and idsFormas by its positions.
		try{
			this.getinfoPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);
		}catch(ExcecaoListasInconsistentes e){
			e.printStackTrace();
		}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 39");
		
		try{
			this.getinfoPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getinfoPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getinfoPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));
		}catch(ExcecaoObjetoInexistente e){}
		
		
		//Pagamentos
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");
				
		// The payment columns reuse tit1 and tit2 for value and form; widths 25 and 75 add up to
		// 100.
		try{
			tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
		}catch(ExcecaoObjetoInexistente e){}
		titulos = new Vector<String>();
		titulos.add(tit1);
		titulos.add(tit2);
		this.getinfoPagamentos().setTitulosColunas(titulos);
		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		try{
			p1.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setTituloColuna(tit1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p2.setLarguraColuna(75);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setTituloColuna(tit2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		fila = new FilaParametrosFormatacao();
		try{
			fila.incluiParametros(p1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p2);
		}catch(ExcecaoDadoInvalido e){}
		this.getrelNNPagamentos().setParametrosColunas(fila);

		/*
		 * Internacionalização do bean de totalização/saldo
		 */
		try{
			this.getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		}catch(ExcecaoObjetoInexistente e){}
		// The currency symbol prefixes paid, total, balance and change.
		this.getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

		
		
		
		/*
		 * Outros
		 */
		
		try{
			this.getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
		}catch(ExcecaoObjetoInexistente e){}
		
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> formato numero:" + this.getParamClient().getFormatoNumero());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep decimal:" + this.getParamClient().getSeparadorDecimal());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep grupo:" + this.getParamClient().getSeparadorGrupo());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> simbolo moeda:" + this.getParamClient().getSimboloMoeda());
		
		// Number format for the items table and beans; the payment side got its formats in
		// inicializaControlesGraficos.
		getrelNNCompleto().setFormatoNumero(this.getParamClient().getFormatoNumero());
		getrelNNCompleto().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		
		getbeanInfoItensVendidos().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanInfoItensVendidos().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		
		getbeanValorTotal().setFormatoNumero(this.getParamClient().getFormatoNumero());
		getbeanValorTotal().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanValorTotal().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getbeanValorTotal().setSimboloMoeda(this.getParamClient().getSimboloMoeda());
		
		//Liga a tabela de itens ao bean de detalhamento de itens
		getrelNNCompleto().setIntGeneric(getbeanInfoItensVendidos());
		getbeanInfoItensVendidos().setGenericRNNCompleto(getrelNNCompleto());
		//liga a tabela de detalhamento de itens ao componente de totalização
		getrelNNCompleto().setIntValorTotal(getbeanValorTotal());
		getbeanValorTotal().setBeanRNN(getrelNNCompleto());
		getbeanValorTotal().setIntBeanValorTotal(getbeanTotalPagoSaldo());
		getrelNNCompleto().inicializaTabela();
		
		
		//Liga a tabela de pagamentos ao bean de infos de pagamento
		getrelNNPagamentos().setIntGeneric(getinfoPagamentos());
		getinfoPagamentos().setGenericRNNCompleto(getrelNNPagamentos());
		//Liga a tabela de detalhamento de pagamentos a tabela de totalização e saldo
		getrelNNPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
		getbeanTotalPagoSaldo().setBeanRNN(getrelNNPagamentos());
		getrelNNPagamentos().inicializaTabela();
		//Liga a tabela de pagamentos ao bean de infos de itens
		getbeanInfoItensVendidos().setGenericRNNCompletoPagamento(getrelNNPagamentos());
		
		//Liga a tabela de itens ao bean de infos de pagamento
		getinfoPagamentos().setGenericRNNCompletoItens(getrelNNCompleto());
		
		// The payment bean calls back into this screen through InterfaceInformacoesChequeTEF.
		getinfoPagamentos().setIntInfoChequeTEF(this);
		try{
			this.getinfoPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));
		}catch(ExcecaoObjetoInexistente e){}
		// The yes/no texts fill the cancelled and percent columns. carregaDadosTela writes them
		// and montaDado compares against them, so they must be set before a transaction is loaded.
		try{
			this.setMsgSim(getConstantes().busca("MSG_BT_04"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.setMsgNao(getConstantes().busca("MSG_BT_05"));
		}catch(ExcecaoObjetoInexistente e){}
		this.getbeanInfoItensVendidos().setMsgSim(getMsgSim());
		this.getbeanInfoItensVendidos().setMsgNao(getMsgNao());
		try{
			this.getlbStatus().setText(getConstantes().busca("TRANS_VENDA_LB_STATUS"));
		}catch(ExcecaoObjetoInexistente e){}
						
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> FIM");
	}

/**
 * Sets formats, messages and translated labels for the cheque dialog, and today's date as its date
 * value and default.
 */
private void inicializaTelaInfoCheque() {
    //formatacao numero
    telaInfoCheque.setFormatoNumero(getParamClient().getFormatoNumero());
    telaInfoCheque.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
    telaInfoCheque.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
    telaInfoCheque.setSimboloMoeda(getParamClient().getSimboloMoeda());

    telaInfoCheque.setMsg(this.getMsg());
	// internacionalizacao
	internacionalizaTelaInfoCheque();
	
	//Inicializacao do beanrecCheque - data atual
	telaInfoCheque.getinfoRecCheque().getdtData().setValor(new Data()); // data atual como default
	
	telaInfoCheque.getinfoRecCheque().getdtData().setValorDefault(new Data());
}

/**
 * Same preparation for the TEF/card dialog, without a date default.
 */
private void inicializaTelaInfoTEF(boolean credito) {
    //formatacao numero
    telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
    telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
    telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
    telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());	
    telaInfoTEF.setMsg(this.getMsg());
    internacionalizaTelaInfoTEF();
}

/**
 * Registers the shared handler on the payment bean, frame, coupon combo, store lookup and item
 * bean. Each getter creates its widget here if it does not yet exist.
 */
private void initConnections() throws java.lang.Exception {
	getinfoPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
	getframePrincipal().addWindowListener(ivjEventHandler);
	getcmbTipoCupom().addItemListener(ivjEventHandler);
	getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);

	getbeanInfoItensVendidos().addBeanInformacoesItensVendidosListener(ivjEventHandler);	
}

/**
 * Any failure while wiring is passed to handleException.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Labels and table setup for the cheque dialog. Its table has value and date columns with widths
 * 60 and 40. A failed format step prints its trace, and the table is still initialized with
 * whatever parameters were added.
 */
private void internacionalizaTelaInfoCheque() {
	try {
		telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	telaInfoCheque.internacionaliza();
	try {
		telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	//Monta os titulos das colunas de valor e data da tabela de cheques
	String t1 = "";
	String t2 = "";
	Vector v = new Vector();
	try {
		t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	try {
		t2 = getConstantes().busca("TRANS_VENDA_TIT_DATA");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	v.add(t1);
	v.add(t2);	
	telaInfoCheque.getinfoRecCheque().setTitulosColunas(v);
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();	
	try
		{
		ParametrosFormatacao paramValor = new ParametrosFormatacao();
		paramValor.setLarguraColuna(60);
		paramValor.setTituloColuna(t1);
		ParametrosFormatacao paramData = new ParametrosFormatacao();
		paramData.setLarguraColuna(40);
		paramData.setTituloColuna(t2);
		
		fila.incluiParametros(paramValor);
		fila.incluiParametros(paramData);
		}
	catch(ExcecaoDadoInvalido e)
		{
		e.printStackTrace();
		}
	telaInfoCheque.inicializaTabela(fila);
	telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());	
	try {
		telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	
	//transferencia para a Tela de infoCheque das constantes de msgErro
	telaInfoCheque.setTitJanelaErro(this.tituloJanelaMsgErro);
	// The error title and OK text are the inherited fields this screen uses for its own messages.
	telaInfoCheque.setLbBtOk(this.laBoOk);
	try {
		telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	

}

/**
 * TEF dialog counterpart: value and card-number columns with widths 60 and 40, then labels for
 * parcels, service fee, card, expiry, approval code, NSU and authorizer.
 */
private void internacionalizaTelaInfoTEF() {
	try {
		telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	String t1 = "";
	String t2 = "";
	Vector v = new Vector();
	try {
		t1 = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	try {
		t2 = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum titulo preenchido
	}
	v.add(t1);
	v.add(t2);
	
	telaInfoTEF.getinfoRecTEF().setTitulosColunas(v);
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	ParametrosFormatacao paramValor = new ParametrosFormatacao();
	try
    	{
		paramValor.setLarguraColuna(60);
		paramValor.setTituloColuna(t1);
		ParametrosFormatacao paramNumCartao = new ParametrosFormatacao();
		paramNumCartao.setLarguraColuna(40);
		paramNumCartao.setTituloColuna(t2);
    		
		fila.incluiParametros(paramValor);
		fila.incluiParametros(paramNumCartao);
	    }
	catch(ExcecaoDadoInvalido e)
		{
		e.printStackTrace();
		}
	telaInfoTEF.inicializaTabela(fila);
	try {
		telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}		
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	
	try {
		telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
	}	
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}	
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
	}
	catch(ExcecaoObjetoInexistente e){
			//nenhum rotulo preenchido
	}		
	try {
		telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	try {
		telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}
	
	telaInfoTEF.internacionaliza();

	try {
		telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
	}
		catch(ExcecaoObjetoInexistente e){
			//nenhum titulo preenchido
		}
	//transferencia para a Tela de infoTEF das constantes de msgErro
	telaInfoTEF.setTitJanelaErro(this.tituloJanelaMsgErro);
	telaInfoTEF.setLbBtOk(this.laBoOk);	
	try {
		telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
	}
	catch(ExcecaoObjetoInexistente e){
		//nenhum rotulo preenchido
	}	
						
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Creates the screen with the no-argument constructor only; no frame is shown here.
	try {
		new TelaTransacaoVenda();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro");
		exception.printStackTrace(System.out);
	}
}

    /**
     * extrai dados da tela (protegida) para dado.
     * @param tipoOperacao int
     * @return DadosGerais
     */
    public DadosGerais montaDado(int tipoOperacao) {
        // Builds the record to save from the screen: header fields, then one event per item row,
        // then one per payment row, each tagged with its row's operation type, plus the version
        // number. Failed lookups and conversions are skipped field by field, so parts of the
        // record may be missing.
        CSIDebug.println("TelaTransacaoVenda -> montaDado - 1");

        DadosTransVendaComPedido dadosTrans = new DadosTransVendaComPedido();

        // The store key comes from the store lookup; a rejected value leaves it unset.
        try {
            // Setando a loja
            dadosTrans.setCodigoLoja( getbiLoja().getDado(tipoOperacao)  );
        } catch (ExcecaoDadoInvalido ex) {
        }

        // Setando a data e a hora da trasacao
        Data dataTrans = new Data();
        // The date falls back to a new Data when the field is blank; the time field's hour is then
        // attached to it.
        try{
        	dataTrans = getdtData().getDataEditada();
        }catch(ExcecaoDataNaoDigitada ex){}

        try{
        	Hora hora = gettmHora().getHora();
        	dataTrans.setHora(hora);
        }catch(Exception e){
        	e.printStackTrace();
        }
        DadoData dadoData = new DadoData();
        dadoData.setValor(dataTrans);
        dadosTrans.setData(dadoData);

        try {
            dadosTrans.setNumeroPDV( getbiComponente().getDado(tipoOperacao)  );
        } catch (ExcecaoDadoInvalido ex) {
        }

        DadoTroco dadoTroco = new DadoTroco();
        Troco troco = new Troco();

        String valTroco =
           getbeanTotalPagoSaldo().gettroco().getText();

	// The displayed change text passes through formataTexto before it is parsed as CSIBigDecimal;
	// the coupon total below is parsed the same way.
	troco.setValor( new CSIBigDecimal(getbeanTotalPagoSaldo().formataTexto(valTroco) ));
        dadoTroco.setValor( troco );
        dadosTrans.setTroco( dadoTroco );

        dadosTrans.setTipoCupom( getcmbTipoCupom().getDado(tipoOperacao) );
        dadosTrans.setNumeroTransacao( getnmNSU().getDado(tipoOperacao) );
        dadosTrans.setNumeroCupom( getnmNumeroCupom().getDado(tipoOperacao) );

        //Povoando o operador...
        DadoChaveString op = new DadoChaveString();
        // Operator and authorizer keys are built from the lookup codes as shown, whether or not a
        // description was found.
        op.setValor(new ChaveString(getbiOperador().getCodigo()));
	dadosTrans.setChaveOperador(op);

        DadoCSIBigDecimal totalCupom = new DadoCSIBigDecimal();
        totalCupom.setValor(
	new CSIBigDecimal( getbeanTotalPagoSaldo().formataTexto(
                        getbeanValorTotal().getvalorTotal().getText() ) ) );

        dadosTrans.setValorTotalCupom( totalCupom );

        //POVOANDO O AUTORIZADOR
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

        for (int i = 0; i < linhasTabelaPag.size(); i++) {
          dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
          String tipoOperacao1 = dovg.getTipoOperacao();

          if (tipoOperacao1.equals("exclusao")) {
            linhasExcluidasPag++;
          }
        }

        CSIDebug.println("TelaTransacaoVenda -> montaDado - 7");

        for (int i = 0; i < linhasTabela.size(); i++) {

          dovg = (DadoOpcaoVetorGenerico) linhasTabela.elementAt(i);
          DadoOpcaoVetorEventoTransacao dovet = new DadoOpcaoVetorEventoTransacao();
          DadoItemLido itemLido = null;

          linha = dovg.getDadosLinha();
          // A row whose column 0 holds a non-blank product code becomes a registered item; any
          // other row becomes an item without a product record.
          if( linha != null && linha.size() > 0
          		&& linha.elementAt(0) != null && linha.elementAt(0) instanceof DadoString
          		&& ((DadoString)linha.elementAt(0)).getValor() != null
          		&& ((DadoString)linha.elementAt(0)).getValor().trim().length() > 0 ){

          			itemLido = new DadoItemRegistrado();
          			DadoItemRegistrado itemReg = (DadoItemRegistrado) itemLido;
          			DadoItemTransacao itemTrans = new DadoItemTransacao();

          			// Quantity column 2 is a DadoInt; its int is turned into CSIBigDecimal through
          			// text, so 3 becomes "3".
          			DadoInt qt = (DadoInt) linha.elementAt(2);
		          	DadoCSIBigDecimal quant = new DadoCSIBigDecimal();
		          	CSIBigDecimal qtde = new CSIBigDecimal(qt.getValor() + "");



		          	quant.setValor(qtde);
		          	itemTrans.setQuantidade(quant);
		          	itemTrans.setPrecoPraticado((DadoCSIBigDecimal)linha.elementAt(3));

		          	itemTrans.setDesconto((DadoCSIBigDecimal)linha.elementAt(5));
		          	CSIBigDecimal prc = ((DadoCSIBigDecimal)linha.elementAt(3)).getValor();

		          	// The item total is quantity times price, without the discount: 3 × 2.50 gives
		          	// 7.50 whatever column 5 holds.
		          	CSIBigDecimal tot = qtde.multiply(prc);
		          	DadoCSIBigDecimal dadoTot = new DadoCSIBigDecimal();
		          	dadoTot.setValor(tot);

		          	itemTrans.setValorTotal(dadoTot);

		          	// Percent column 6 shows yes or no; yes becomes "PERCENTUAL" and no becomes
		          	// "ABSOLUTO".
		          	DadoString percent = (DadoString)linha.elementAt(6);
		          	DadoString perc = new DadoString();
		          	if(percent.getValor().equals(getMsgSim())){
		          		perc.setValor("PERCENTUAL");
		          	}else{
		          		perc.setValor("ABSOLUTO");
		          	}
		          	itemTrans.setIndicadorDesconto(perc);

		          	CSIDebug.println("TelaTransacaoVenda -> montaDado - Antes de num. serial...");

		          	// Serial number from hidden column 11; a value NumeroSerial rejects leaves the
		          	// item without a serial.
		          	try{
	          			DadoNumeroSerial dadoNumSerial = new DadoNumeroSerial();
		          		NumeroSerial numSerial = new NumeroSerial(((DadoString)linha.elementAt(11)).getValor());
		          		dadoNumSerial.setValor(numSerial);
		          		itemTrans.setNumeroSerial(dadoNumSerial);
          			}catch(ExcecaoCodigoInvalido ex){
          			}


		          	CSIDebug.println("TelaTransacaoVenda -> montaDado - Depois de num. serial...");


          			// The merchandise key from column 1 is put on a local product first. If the
          			// product lookup below succeeds, its result replaces this object and the key
          			// set here is discarded.
          			DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
		          	//Setando o codigo do mercadologico
		          	if( linha.elementAt(1) != null && ((DadoString)linha.elementAt(1)).getValor() != null ){
		          		DadoChaveString dadoCodMerc = new DadoChaveString();
		          		ChaveString codMerc = new ChaveString(((DadoString)linha.elementAt(1)).getValor());
		          		dadoCodMerc.setValor(codMerc);
		          		dadoProdTrans.setMercadologico(dadoCodMerc);
		          	}

		          	// Product text "1234-5" yields code "1234". The last character is read as
		          	// well, but only the code is sent to the lookup.
		          	String codigoProd = ((DadoString)linha.elementAt(0)).getValor();
		          	int indice = codigoProd.indexOf("-");
		          	String codigo = codigoProd.substring(0,indice);
		          	String dig = codigoProd.charAt(codigoProd.length()-1)+"";

			        try {
		          		CSIDebug.println("TelaTransacaoVenda -> montaDado - Loja : " + dadosTrans.getCodigoLoja().toString() );
		          		dadoProdTrans =
	    		        	getClienteCadastroProduto().buscaDadoProdutoTransacao(
	    		        	  codigo, getParamClient().getIdSessao(), dadosTrans.getCodigoLoja().toString() );
					} catch (ExcecaoObjetoInexistente ex) {
					} catch (ExcecaoComunicacaoComServidor ex) {
					} catch (ExcecaoErroCAD ex) {
					} catch (ExcecaoEventoNaoAutorizado ex) {
					} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido ex) {
					} catch (ExcecaoDigitoInvalido ex) {
					}

		          	// The tax percent (column 12) overrides the product's own, and the taxed value
		          	// (column 13) is stored on the item.
		          	DadoCSIBigDecimal percImposto = (DadoCSIBigDecimal)linha.elementAt(12);
					dadoProdTrans.setPercentualTributacao( percImposto );

		          	itemTrans.setProduto(dadoProdTrans);

		          	itemReg.setItem(itemTrans);

		          	DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal)linha.elementAt(13);
					itemReg.setValorTributado(valTrib);

					// Fixed values for registered items: empty quantity source, single-space read
					// mode, zero points and percentage, and no price rewrite.
					DadoString fonteQuant = new DadoString();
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
          }else{
          			// Non-registered item: quantity and price are passed as they are. The section
          			// is looked up by merchandise code and store UF, with the row's tax percent
          			// written over its taxation, and the merchandise code doubles as the item
          			// code. A failed section lookup leaves the item without a section.
          			itemLido = new DadoItemNaoCadastrado();
          			DadoItemNaoCadastrado itemNaoCad = (DadoItemNaoCadastrado) itemLido;

          			DadoInt qt = (DadoInt)linha.elementAt(2);
          			itemNaoCad.setQuantidade(qt);

          			itemNaoCad.setPrecoPraticado((DadoCSIBigDecimal)linha.elementAt(3));

					DadoMercadologicoTransacao mercTrans = new DadoMercadologicoTransacao();

					MercadologicoTransacao merc = null;

					DadoString dadoCodigoMerc = (DadoString)linha.elementAt(1);
					String codigoMerc = dadoCodigoMerc.getValor();

		          	int qtdePontinhos = StringUtil.count('.', codigoMerc);

		          	ChaveInteira cH = new ChaveInteira(qtdePontinhos);

			        try {
		          		merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(),  codigoMerc, uf);
		          		CSIBigDecimal imposto = ((DadoCSIBigDecimal)linha.elementAt(12)).getValor();
		          		merc.getTributacaoTransacao().setPercentual(imposto);
		          		mercTrans.setValor(merc);
		          		itemNaoCad.setSecao(mercTrans);

					}catch (ExcecaoObjetoInexistente ex) {
					}catch (ExcecaoComunicacaoComServidor ex) {
					}catch (ExcecaoErroCAD ex) {
					}catch (ExcecaoEventoNaoAutorizado ex) {
					}

					DadoString codItem = new DadoString();
					codItem.setValor(codigoMerc);
					itemNaoCad.setCodigoItem(codItem);


		          	DadoCSIBigDecimal valTrib = (DadoCSIBigDecimal)linha.elementAt(13);
					itemNaoCad.setValorTributado(valTrib);

					DadoString fonteQuant = new DadoString();
					// Quantity source "teclado" for these items, where registered items get an
					// empty source.
					fonteQuant.setValor("teclado");
					itemNaoCad.setFonteQuantidade(fonteQuant);

					DadoString leitura = new DadoString();
					leitura.setValor(" ");
					itemNaoCad.setFormaLeitura(leitura);

					DadoCSIBigDecimal pontos = new DadoCSIBigDecimal();
					pontos.setValor(CSIBigDecimal.getZero());
					itemNaoCad.setTotalPontos(pontos);
          }
          // Fields common to both kinds: cancelled (4) mapped to status, delivery (9), commission
          // (8), seller (7) and NSU (10).
          DadoString canc = (DadoString)linha.elementAt(4);
          DadoString status = new DadoString();
          if(canc.getValor().equals(getMsgSim())){
          	status.setValor("cancelada");
          }else{
          	status.setValor("processada");
          }
          itemLido.setStatus(status);
          itemLido.setFormaEntrega((DadoString)linha.elementAt(9));
          itemLido.setValorComissao((DadoCSIBigDecimal)linha.elementAt(8));
          DadoChaveString chaveVend = new DadoChaveString();
          ChaveString vend = new ChaveString(((DadoString)linha.elementAt(7)).getValor());
          chaveVend.setValor(vend);
          itemLido.setVendedor(chaveVend);

          DadoString nsuEv = (DadoString)linha.elementAt(10);
          itemLido.setNsu(nsuEv);
          // Each item is stamped with the info tab's sale time; a failing getHora leaves it
          // unstamped after printing the trace.
          try{
          	Hora h = gettmHora().getHora();
          	DadoHora dh = new DadoHora();
          	dh.setValor(h);
          	itemLido.setHora(dh);
          }catch(Exception e){
          	e.printStackTrace();
          }
          // The row's operation type, such as "alteracao" after a load, travels with the event.
          dovet.setTipoOperacao( dovg.getTipoOperacao() );
          dovet.setValor( itemLido );
          vetEv.add(dovet);

        }
        CSIDebug.println("TelaTransacaoVenda -> montaDado - terminou itens vendidos OK");

        DadoRecebimento dadoRec = new DadoRecebimento();
        DadoCSIBigDecimal valor = null;
        DadoString descForma = null;
        String identForma = null;
        DadoInt plano = null;

        // Rows with more than one column become full payment events; shorter rows give an event
        // with no receipt and no NSU.
        for( int i = 0; i < linhasTabelaPag.size(); i++ ){
        	dovg = (DadoOpcaoVetorGenerico) linhasTabelaPag.elementAt(i);
        	DadoOpcaoVetorEventoTransacao dovet = new
        	    DadoOpcaoVetorEventoTransacao();

        	dovet.setTipoOperacao( dovg.getTipoOperacao() );
        	DadoItemPagamento itemPag = new DadoItemPagamento();

        	linha = dovg.getDadosLinha();
        	CSIDebug.println("Tipo da operacao:" + dovet.getTipoOperacao() );

        	if(linha != null && linha.size() > 1){
        		// Payment columns: 0 value, 1 form description, 2 NSU, 3 plan.
        		DadoString nsuEv = (DadoString)linha.elementAt(2);

	        		itemPag.setNsu(nsuEv);
	        		valor = (DadoCSIBigDecimal)linha.elementAt(0);
	        		descForma = (DadoString)linha.elementAt(1);
	        		plano = (DadoInt)linha.elementAt(3);

	        		CSIDebug.println( "IdForma:" + descForma.getDescricao() + "$");
	        		CSIDebug.println( "DescForma:" + descForma.getValor() + "$");
	        		CSIDebug.println( "Plano:" + plano.getValor() + "$" );

	        		//acha o indice da forma de pagamento
	        		boolean parcelavel = false;
	        		// The form is found by description. With no match, indice stays 0 and
	        		// identForma keeps the value from an earlier row, since it is declared outside
	        		// the loop.
	        		int indice = 0;
	        		if( descForma != null ){
	        			for( int j = 0; j < descricoesFormas.length; j++ ){
	        				if( descricoesFormas[j].equals( descForma.getValor() ) ){
	        					identForma = idsFormas[j];
	        					indice = j;
	        					// && binds before ||, so this means type 4, or type 5, or type 2
	        					// with code "7". Example: type 2 with code "3" is not parcelable;
	        					// type 5 always is.
	        					parcelavel = tiposFormas[j] == 4 || tiposFormas[j] == 5 || tiposFormas[j] == 2 && codigosFormas[j].equals("7");
	        					break;
	        				}
	        			}
	        		}
	        		CSIDebug.println( "Codigo da forma:" + codigosFormas[indice] + "$");
	        		CSIDebug.println( "Id da forma:" + idsFormas[indice] + "$");
	        		CSIDebug.println( "Desc da Forma:" + descricoesFormas[indice] + "$");
	        		CSIDebug.println( "Parcelavel:" + parcelavel);

	        		if( parcelavel ){
	        			// For an exclusion row of a parcelable form neither branch below runs, so
	        			// dadoRec keeps the receipt of the previous row, or the empty one created
	        			// before the loop.
	        			String codigoPlano = "";
	        			// Parcelable cheque: the cached receipt for this NSU is used as a
	        			// DadoRecebimentoAPrazo.
	        			if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals( "exclusao" ) ){
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println( "Size de nsusCheques:" + nsusCheques.size() );
	        				CSIDebug.println("NSUItemPag:" + nsuItemPag );
	        				int indiceNSU = -1;
	        				for( int k = 0; k < nsusCheques.size(); k++ ){
	        					String temp = (String)nsusCheques.elementAt(k);
	        					CSIDebug.println( "NSU:" +temp );
	        					if( nsuItemPag.equals(temp) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				CSIDebug.println( "IndiceNSU:" + indiceNSU );

	        				dadoRec = (DadoRecebimentoAPrazo)vetorCheques.elementAt(indiceNSU);

	        				CSIDebug.println("===========================================");
	        				CSIDebug.println("============Tam.de rec do dadoRecAPrazo:" + ((DadoRecebimentoAPrazo)dadoRec).getRecebimentos().getValor().size() );

	        			}else if(!dovet.getTipoOperacao().equals("exclusao")){
	        				// Card/TEF: the cached receipt for this NSU is used as stored, either
	        				// on account or cash.
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println( "Size de nsusTEFS:" + nsusTEFS.size() );
	        				int indiceNSU = -1;
	        				for( int k = 0; k < nsusTEFS.size(); k++ ){
	        					if( nsuItemPag.equals((String)nsusTEFS.elementAt(k)) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				if(vetorTEFS.elementAt(indiceNSU) instanceof DadoRecebimentoAPrazo){
		        				dadoRec = (DadoRecebimentoAPrazo)vetorTEFS.elementAt(indiceNSU);
	        				}else{
	        					dadoRec = (DadoRecebimentoAVista)vetorTEFS.elementAt(indiceNSU);
	        				}
	        			}
	        			if( dadoRec != null && dadoRec.getPlanoUtilizado() != null){
		        			CSIDebug.println("Plano===>>>" + dadoRec.getPlanoUtilizado().getValor());
		        		}
	        		}else{
	        			// Non-parcelable payments get a cash receipt. For a cheque, the cached
	        			// cash receipt for the NSU is reused with its own data. Any other form,
	        			// including an excluded cheque, gets a generic receipt filled from the
	        			// row.
	        			dadoRec = new DadoRecebimentoAVista();
	        			DadoDadosRecebimento dadoDadosRec = null;
	        			if(tiposFormas[indice] == 2 && !dovet.getTipoOperacao().equals( "exclusao" ) ){
	        				CSIDebug.println("\u00c9 Cheque");
	        				String nsuItemPag = nsuEv.getValor();
	        				CSIDebug.println("NSU:" + nsuItemPag + "#");
	        				CSIDebug.println( "Size de nsusCheques:" + nsusCheques.size() );
	        				int indiceNSU = -1;
	        				for( int k = 0; k < nsusCheques.size(); k++ ){
	        					CSIDebug.println("NSU Cheque dentro do for");
	        					Object obj = nsusCheques.elementAt(k);
	        					CSIDebug.println("NSU Cheque dentro do for:" + obj.getClass().getName());
	        					String temp = (String)obj;
	        					CSIDebug.println( "NSU Cheque:" + temp + "#" );
	        					if( nsuItemPag.trim().equals(temp.trim()) ){
	        						indiceNSU = k;
	        						break;
	        					}
	        				}
	        				CSIDebug.println("Indice do NSU:" + indiceNSU);
	        				DadoRecebimentoAVista aux = (DadoRecebimentoAVista)vetorCheques.elementAt(indiceNSU);
	        				dadoRec = aux;
	        				dadoDadosRec = aux.getRecebimento();
	        				CSIDebug.println("DadoDadosRecCheque:" + dadoDadosRec);
	        			}else{
	        				CSIDebug.println("\u00c9 Generica");
	        				dadoDadosRec = new DadoRecebimentoGenerico();

	        				if( dadoDadosRec != null ){
		        				dadoDadosRec.setValor(valor);
		        			}

		        			// Generic receipt: form id and code, the gross value in both gross
		        			// fields, currency code "001", form type, zero discount and charge,
		        			// the row's plan, and status constant "1".
		        			DadoString idForma = new DadoString();
		        			idForma.setValor(identForma);
		        			dadoRec.setIdForma(idForma);
		        			// Integer.valueOf throws NumberFormatException if this form code is
		        			// not numeric.
		        			int codForma = Integer.valueOf(codigosFormas[indice]).intValue();
		        			DadoChaveInteira dadoChave = new DadoChaveInteira();
		        			dadoChave.setValor(new ChaveInteira(codForma));
		        			dadoRec.setFormaRecebimentoAssociada(dadoChave);
		        			dadoRec.setValorBruto(valor);
		        			dadoRec.setValorBrutoMoedaUtilizada(valor);
		        			DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();
		        			MoedaTransacao moedaTrans = new MoedaTransacao();
		        			try{
		        				moedaTrans.setCodigo("001");
		        			}catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido ex){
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

		        			CSIDebug.println("Plano:" + plano.getValor() );
		        			dadoRec.setPlanoUtilizado(plano);
		        			DadoConstante status = new DadoConstante();

		        			try{
		        				status.setValor(TiposStatusRecebimento.getConstante("1"));
		        			}catch(ExcecaoObjetoInexistente ex){
		        			}
		        			dadoRec.setStatus(status);
	        			}
	        			((DadoRecebimentoAVista)dadoRec).setRecebimento(dadoDadosRec);
	        		}
	        		itemPag.setRecebimento(dadoRec);
        	}
        	// Each payment is also stamped with the sale time.
        	try{
        		Hora h = gettmHora().getHora();
				DadoHora dh = new DadoHora();
				dh.setValor(h);
				itemPag.setHora(dh);
			}catch(Exception e){
				e.printStackTrace();
			}
        	dovet.setValor(itemPag);
        	vetEv.add(dovet);
        }

        dadoVetEv.setValor(vetEv);

        dadosTrans.setEventos( dadoVetEv );

        // The version last stored through setNumeroVersao, which carregaDadosTela sets on load.
        dadosTrans.setNumeroVersao( getNumeroVersao() );

        return dadosTrans;
    }

	/**
	 * Client setters reject null with ExcecaoDadoInvalido; the full constructor calls them, so a
	 * missing client stops construction.
	 */
	private void setClienteCadastroComponente (IntCadastroConfComponenteGui cliComp)
		throws ExcecaoDadoInvalido
	{
		if (cliComp == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroComponente = cliComp;
	}

	private void setClienteCadastroForma (IntCadastroFormasRecebimentoGui cliForma)
		throws ExcecaoDadoInvalido
	{
		if (cliForma == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroForma = cliForma;
	}

	private void setClienteCadastroLoja (IntCadastroLojaGui cliLoja)
		throws ExcecaoDadoInvalido
	{
		if (cliLoja == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroMerc (IntCadastroMercadologicoGui cliMerc)
		throws ExcecaoDadoInvalido
	{
		if (cliMerc == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroMerc = cliMerc;
	}

	private void setClienteCadastroPlano (IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido
	{
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroPlano = cliPlano;
	}

	private void setClienteCadastroProduto (IntCadastroProdutosGui cliProd)
		throws ExcecaoDadoInvalido
	{
		if (cliProd == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroProduto = cliProd;
	}

	private void setClienteCadastroTransacaoVenda (IntCadastroTransacaoVendaGui cliTrans)
		throws ExcecaoDadoInvalido
	{
		if (cliTrans == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroTransacaoVenda = cliTrans;
	}

	private void setClienteCadastroUsuario (IntCadastroUsuarioGui cliUsu)
		throws ExcecaoDadoInvalido
	{
		if (cliUsu == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroUsuario = cliUsu;
	}

	private void setClienteDataSource (InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido ("MR023");
		clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag (InterfaceDataSourceComPaginacaoGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido ("MR023");
		clienteDataSourcePag = cliDtSrc;
	}

	private void setClienteDescricoes (IntDescricoesGui cliDesc)
		throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido ("MR025");
		clienteDescricoes = cliDesc;
	}

	private void setCodigosFormas (String[] codFormas)
	{
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(String[] descFormas)
	{
		descricoesFormas = descFormas;
	}

	public void setNumeroVersao (int newNumerVersao)
	{
		setNumVersaoObj (newNumerVersao);
	}

	private void setTiposFormas (int[] tipos)
	{
		tiposFormas = tipos;
	}

	/**
	 * Completes the key before an edit. With no store, it shows the store error and throws. With
	 * no date, or a date but no PDV or NSU, it opens the transaction browser filtered by what is
	 * known and copies the chosen row's date, PDV and NSU to the screen. With store, date, PDV and
	 * NSU all filled, no browser opens and the key is accepted.
	 */
	public void validaChaveParaAlteracao()
		throws ExcecaoDadoInvalido
	{
		String loja = "";

		if ((getbiLoja().getCodigo()!=null) && (getbiLoja().getCodigo().trim().length()>0))
		{
			loja = getbiLoja().getCodigo();
			Data data = null;
			try
			{
				data = getdtData().getDataEditada();
			}
			catch (ExcecaoDataNaoDigitada e) {}
			String pdv = getbiComponente().getCodigo();
			Integer numero = getnmNSU().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			// Blank date: the browser filters by store, plus PDV and NSU when present.
			if (data == null)
			{
				bTrans = criaBrowserTransVenda ();
				bTrans.setCodLoja (loja);
				if ((pdv!=null)&&(pdv.trim().length()>0))
					bTrans.setPDV (pdv);
				if (numero != null)
					bTrans.setNumeroTrans (numero);
			}
			else
			{
				// Date present: the browser opens only when PDV or NSU is missing, filtered by
				// store and date. The checks below add PDV and NSU when known.
				if ((pdv==null)||(pdv.trim().length()==0)||(numero==null))
				{
					bTrans = criaBrowserTransVenda ();
					bTrans.setCodLoja (loja);
					bTrans.setData (data);
				}

				if (bTrans!=null)
				{
					if (pdv != null)
						bTrans.setPDV (pdv);
					if (numero!=null)
						bTrans.setNumeroTrans (numero);
				}
			}

			if (bTrans != null)
			{
				// Closing the browser without a choice refocuses the store field and rejects the
				// key.
				InterfaceLine v = bTrans.play(getFrame());
				if (v == null)
				{
					getbiLoja().requestFocus ();
					throw new ExcecaoDadoInvalido();
				}
				else
				{
					try
					{
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(0):"+v.getDado(0).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(1):"+v.getDado(1).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(2):"+v.getDado(2).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(3):"+v.getDado(3).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(4):"+v.getDado(4).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(5):"+v.getDado(5).getClass().getName());
						// Browser row columns are 0 store, 1 date, 3 PDV and 4 NSU. The store
						// column only builds the PDV description key, store code followed by PDV
						// code: "01" and "003" give "01003". The store field itself is not
						// changed.
						Data dataTrans = ((DadoData)v.getDado(1)).getValor();
						getdtData().setValor(dataTrans);
						DadoString dadoPDV = (DadoString)v.getDado(3);
						String codPDV = dadoPDV.getValor();
						DadoString dadoLoja = (DadoString)v.getDado(0);
						String codLoja = dadoLoja.getValor();
						getbiComponente().setCodigo(codPDV);
						try
						{
							String descPDV = getClienteDescricoes().buscaDescricaoConfComponente (codLoja + codPDV, getParamClient().getIdSessao());
							getbiComponente().setDescricao(descPDV);
						}
						catch (ExcecaoEventoNaoAutorizado e1) {
						}
						catch (ExcecaoObjetoInexistente e1) {
						}
						catch (ExcecaoComunicacaoComServidor e1) {
						}
						catch (ExcecaoErroCAD e1) {
						}
						int num = ((DadoInt)v.getDado(4)).getValor();
						getnmNSU().setValor(num);
					}
					catch (ExcecaoInvalidColumn e) {
						getbiLoja().requestFocus ();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
					catch (Exception e) {
						// Any other failure is printed, and the key is still accepted.
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			getbiLoja().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_LOJA"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Checks store, PDV and date in that order, showing the matching error and throwing at the
	 * first one missing. With those present and the NSU blank, the server supplies the next
	 * identifier for store, date and PDV, which is written into the NSU field. Server errors
	 * reject the key without a message.
	 */
	public void validaChaveParaInclusao()
		throws ExcecaoDadoInvalido
	{
		String loja = getbiLoja().getCodigo();
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		if ((loja == null) || (loja.trim().length() == 0))
		{
			getbiLoja().requestFocus();
			String msg = "";
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_LOJA"); //nao mudar msgs MR
			} catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			if ((pdv==null)||(pdv.trim().length()==0))
			{
				getbiComponente().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca ("TRANS_VENDA_ERRO_PDV"); //nao mudar msgs MR
				} catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					data = getdtData().getDataEditada();
					if (data == null)
					{
						getdtData().requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca ("TRANS_VENDA_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				}
				catch (ExcecaoDataNaoDigitada e)
				{
					getdtData().requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca ("TRANS_VENDA_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente e1) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}

				if (getnmNSU().getNumeric() == null)
				{
					try
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroTransacaoVenda().getIdentificadorTransacaoVendaComPedido(loja,data,pdv,getSessaoComp());
						getnmNSU().setValor(identificador);
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> TUDO OK");
					}
					catch (ExcecaoErroCAD e)
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					}
					catch (ExcecaoComunicacaoComServidor e)
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			}
		}
	}

	/**
	 * Checks, in order: coupon number, at least one item, zero balance, a readable sale time, and
	 * an operator with both code and name. The first failure shows its message, selects the tab
	 * holding the field, focuses the field and returns false.
	 */
	public boolean validaDadosTela ()
	{
    	//Verifica numero de cupom
    	if (getnmNumeroCupom().getNumeric() == null)
    	{
			getnmNumeroCupom().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_NUMERO_CUPOM"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica itens vendidos
    	if (getrelNNCompleto().getDadosTabela() == null || getrelNNCompleto().getDadosTabela().size() == 0)
    	{
    		getpastas().setSelectedIndex(0);
			getbeanInfoItensVendidos().getbiProduto().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_ITENS_VENDIDOS"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica pagamentos
    	String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
    	String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
    	CSIBigDecimal saldoNum = new CSIBigDecimal (saldoFormat);
    	if (!(saldoNum.equals(CSIBigDecimal.getZero())))
    	{
    		getpastas().setSelectedIndex(1);
			getinfoPagamentos().getmnValorForma().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_PAGAMENTO"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica hora
    	try
    	{
    		// A null time and a failing getHora lead to the same error.
    		if (gettmHora().getHora() == null)
    		{
    			getpastas().setSelectedIndex(2);
    			gettmHora().requestFocus();
    			String msg = "Erro"; //nao mudar msgs MR
    			try {
    				msg = getConstantes().busca ("TRANS_VENDA_ERRO_HORA"); //nao mudar msgs MR
    			}
    			catch (ExcecaoObjetoInexistente e) {}

    			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    			return false;
    		}
    	}
    	catch (Exception e)
    	{
    		getpastas().setSelectedIndex(2);
    		gettmHora().requestFocus();
    		String msg = "Erro"; //nao mudar msgs MR
    		try {
    			msg = getConstantes().busca ("TRANS_VENDA_ERRO_HORA"); //nao mudar msgs MR
    		}
    		catch (ExcecaoObjetoInexistente e1) {}

    		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica operador
    	if (getbiOperador().getCodigo() == null || getbiOperador().getCodigo().trim().length() == 0 ||
    			getbiOperador().getDescricao() == null || getbiOperador().getDescricao().trim().length() == 0)
    	{
    		// The operator needs both a code and a resolved name, so an unknown code fails too.
    		getpastas().setSelectedIndex(2);
    		getbiOperador().requestFocus();
    		String msg = "Erro"; //nao mudar msgs MR
    		try {
    			msg = getConstantes().busca ("TRANS_VENDA_ERRO_OPERADOR"); //nao mudar msgs MR
    		}
    		catch (ExcecaoObjetoInexistente e) {}

    		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	return true;
	}

	/**
	 * Drops the cached receipt whose NSU matches the payment NSU field: from the cheque cache for
	 * type 2, or from the card/TEF cache for types 4 and 5, based on the form selected in the
	 * combo. Other types and unknown NSUs change nothing.
	 */
	public void ajustaValoresAposExclusao()
	{
		int indiceTipo = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();

		// 2: cheque
		if (tiposFormas[indiceTipo] == 2)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();

			int indice = -1;
			for (int i = 0; i < nsusCheques.size(); i++)
			{
				if (((String)nsusCheques.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}

			if (indice >= 0)
			{
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		}
		// 4 e 5: TEF
		else if (tiposFormas[indiceTipo] == 4 || tiposFormas[indiceTipo] == 5)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();

			int indice = -1;
			for (int i = 0; i < nsusTEFS.size(); i++)
			{
				if (((String)nsusTEFS.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}

			if (indice >= 0)
			{
				vetorTEFS.removeElementAt(indice);
				nsusTEFS.removeElementAt(indice);
			}
		}
	}

	/**
	 * Stores the last dialog result under the NSU in the payment field. A cheque result goes to
	 * the cheque cache; otherwise a TEF result goes to the card/TEF cache. A new NSU is appended
	 * with its receipt, and a known NSU has its receipt replaced. With both results null, nothing
	 * changes.
	 */
	public void ajustaValoresAposInclusao()
	{
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao");
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:"+retornoCheque);
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:"+retornoTEF);

		if (retornoCheque != null)
		{
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+retornoCheque);

			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusCheques.size(); i++)
			{
				if (nsu.equals((String)nsusCheques.elementAt(i)))
				{
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1)
			{
				vetorCheques.add(retornoCheque);

				com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+getinfoPagamentos().gettxtNSU().getText());

				nsusCheques.add(nsu);
			}
			else
			{
				vetorCheques.setElementAt(retornoCheque,indiceNSU);

				com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+getinfoPagamentos().gettxtNSU().getText());

			}

			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
		}
		else
		if (retornoTEF != null)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusTEFS.size(); i++)
			{
				if (nsu.equals((String)nsusTEFS.elementAt(i)))
				{
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1)
			{
				vetorTEFS.add(retornoTEF);
				nsusTEFS.add(nsu);
			}
			else
			{
				vetorTEFS.setElementAt(retornoTEF,indiceNSU);
			}
		}
	}

	/**
	 * With a product shown, it enables the discount controls, splits the code at the hyphen, and
	 * fetches the product to fill merchandise, the price for the current store and the tax
	 * percent. Without a product, it clears merchandise, tax, price and discount and turns the
	 * percent check off.
	 */
	public void beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		try
		{
			if ((getbeanInfoItensVendidos().getbiProduto().getDescricao()!=null) &&
				(getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length()>0) )
			{
			
				getbeanInfoItensVendidos().getlbDesconto().habilita();	
				getbeanInfoItensVendidos().getmnDesconto().habilita();	
				getbeanInfoItensVendidos().getchkPercentual().habilita();
			
				String codigoCompleto = getbeanInfoItensVendidos().getbiProduto().getCodigo();

				// the product code is the part before the '-'
				int i = codigoCompleto.indexOf('-');
		
				// "1234-5" gives "1234". A code without a hyphen makes substring throw, and the
				// outer catch prints the trace.
				String codigo = codigoCompleto.substring(0, i);

			
				
				try
				{
					
					
					DadosProdutoEP prod = getClienteCadastroProduto().buscaDadosProduto(codigo,getParamClient().getIdSessao()); 					
							
			
					getbeanInfoItensVendidos().getbiMercadologico().setCodigo(prod.getMercadologico().getValor());
					getbeanInfoItensVendidos().getbiMercadologico().setDescricao(prod.getMercadologico().getDescricao());
		
					DadoVetor conjInfProdLoja = prod.getConjuntoInfProdDepLoja();
                    
                    CSIBigDecimal preco = CSIBigDecimal.getZero();
					
                    String loja = getbiLoja().getCodigo();
                    if ( (conjInfProdLoja!=null) && (conjInfProdLoja.getValor() != null) )
                    {   
                        
                    	Vector vetorInfProdLoja = conjInfProdLoja.getValor();
                    	
						DadoOpcaoVetorInfProdDepLoja dovInfProd = null;

                    	DadosInfProdDepLoja dadosInfProd = null;
                    	DadoString dadoCodLoja = null;
						  
                        
						// The price is the sale price of the first entry whose store code equals
						// the selected store; if no entry matches, it stays at zero.
						for (int j=0; j < vetorInfProdLoja.size(); j ++)
						{
                    
							dovInfProd = (DadoOpcaoVetorInfProdDepLoja)vetorInfProdLoja.elementAt(j);
						
							if ((dovInfProd!=null) && (dovInfProd.getInfProdDepLoja()!=null))
							{
								dadosInfProd = dovInfProd.getInfProdDepLoja();
								
								dadoCodLoja = dadosInfProd.getCodigoLoja();
								                            
                            	if ( (dadoCodLoja!=null) && (dadosInfProd.getPrecoVenda() != null) && 
                            		(dadosInfProd.getPrecoVenda().getValor()!=null) &&
                            		(dadoCodLoja.getValor().equals(loja)) )
                            	{
	                               	preco = dadosInfProd.getPrecoVenda().getValor().getValor();
	                                CSIDebug.println("===>>buscou produto e tem conj. de inf. prod. loja -> ACHOU LOJA!!" + preco);
									break;
                            	}
							}
						}
                    }
                    
                    getbeanInfoItensVendidos().getmnPreco().setValor(preco);
					

					
					// The tax percent comes from a second, store-aware product query.
					CSIBigDecimal perc = getClienteCadastroProduto().buscaDadoProdutoTransacao(codigo,getParamClient().getIdSessao(), loja).getPercentualTributacao().getValor();
									
					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				
				}
				catch (ExcecaoEventoNaoAutorizado eena){}
				catch (ExcecaoComunicacaoComServidor ecomvd){} 
				catch(ExcecaoObjetoInexistente eoie){}
				catch (ExcecaoErroCAD eerrcad){ }
				catch(com.fensaro.info.identificacoes.ExcecaoCodigoInvalido excinv){}
				catch(ExcecaoDigitoInvalido exced) {}
			}
			else
			{

				getbeanInfoItensVendidos().getbiMercadologico().limpa();
				getbeanInfoItensVendidos().getpcPercentualImposto().limpa();
				getbeanInfoItensVendidos().getmnPreco().limpa();
				
				
				getbeanInfoItensVendidos().getlbDesconto().desabilita();			
				getbeanInfoItensVendidos().getmnDesconto().limpa();			
				getbeanInfoItensVendidos().getmnDesconto().desabilita();			
				getbeanInfoItensVendidos().getchkPercentual().setSelected(false);
				getbeanInfoItensVendidos().getchkPercentual().desabilita();
			}
		}
		catch (java.lang.Exception ivjExc)
		{
			ivjExc.printStackTrace();
		}
		}

	private void connEtoC6(java.util.EventObject arg1) {
		try
		{
			beanInfoItensVendidos_BiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void setCodigosPlanos(String[] codPl)
	{
		codigosPlanos = codPl;
	}

	private void setDescricoesPlanos(String[] descPlan)
	{
		descricoesPlanos = descPlan;
	}

	public void focusGained(java.awt.event.FocusEvent ev)
	{
		
	}

	/**
	 * Only the money field named "mnTroco" is handled; its value is copied to the totals bean as
	 * change.
	 */
	public void focusLost(java.awt.event.FocusEvent ev)
	{		
		if (ev.getSource() instanceof CSIMoney)
		{
			CSIMoney money = (CSIMoney)ev.getSource();
				
			if (money.getName().equals("mnTroco"))
			{
				CSIBigDecimal valor = money.getValor();
	            getbeanTotalPagoSaldo().copiaValorTroco(valor);
				

			}


		} 
	}

	/**
	 * Totals bean for payments: total, paid, balance and change. carregaDadosTela and focusLost
	 * copy change into it, and montaDado and validaDadosTela read its text.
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

	public String getMsgNao() {
		return this.msgNao;
	}

	public String getMsgSim() {
		return this.msgSim;
	}

	/**
	 * Shows the message with this screen's error title and OK label; the concatenation turns a
	 * null message into "null".
	 */
	public void mostraMensagemErro(String msgErro)
	{
        CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");

		String mensagem = "" + msgErro;
        
        CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");

        getMsg().mostraMensagemErro(mensagem,tituloJanelaMsgErro,laBoOk);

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

	/**
	 * Yes/no display texts, "No" and "Yes" until inicializaInternacionalizacao loads MSG_BT_05 and
	 * MSG_BT_04.
	 */
	private String msgNao = "No";

	private String msgSim = "Yes";

	/**
	 * Client used only by verificaAcesso to check the store's day closing.
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	/**
	 * Digits per merchandise level, handed to the merchandise integrator in
	 * inicializaControlesGraficos.
	 */
	private int[] digitosPorNivel = null; 

	private CSIDate ivjdtUltimaAlteracao = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen2 = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTransacaoAlterada = null;

	private com.fensaro.services.gui.dataInput.CSITime ivjtmUltimaAlteracao = null;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjvalorStatus = null;

/**
 * Full constructor. It passes the client parameters and batch client to the base class, then
 * stores every service client (each must be non-null), the payment-form and plan arrays and the
 * digits per level. Form types arrive as text and are parsed, so {"2","5"} gives {2, 5}; a
 * non-numeric entry throws NumberFormatException. Finally it wires listeners and applies the
 * access rights.
 */
public TelaTransacaoVenda(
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
    boolean acessoBus
)
throws ExcecaoDadoInvalido
{
    super(pCliente,newClienteEntradaLote);
    CSIDebug.println("TelaTransVenda::inicio");	
	digitosPorNivel = digPorNivel;
    setClienteCadastroTransacaoVenda(cliTrans);
    setClienteDataSource(dtSrc);
    setClienteDataSourcePag(dtSrcPag);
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
    int[] tipos = new int[tipFormas.length];
    for(int i=0; i< tipFormas.length; i++)
    {
        tipos[i] = Integer.valueOf(tipFormas[i]);
    }
    setTiposFormas(tipos);
	setCodigosPlanos(codPlanos);
	setDescricoesPlanos(descPlanos);
	// Listeners are wired only after the clients and arrays are set.
	initialize();
    
	acessoAltera = acessoAlt;
	acessoExclui = acessoExc; 
	acessoConsulta = acessoBus;
	acessoInclui = acessoInc;
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);	
    CSIDebug.println("TelaTransVenda::fim");	    
}

/**
 * When a merchandise is chosen and no product is shown, the tax percent comes from that
 * merchandise's taxation for the store's UF. Lookup failures leave the field as it was.
 */
public void beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
	try
	{
		if ((getbeanInfoItensVendidos().getbiMercadologico().getDescricao()!=null) && 
		(getbeanInfoItensVendidos().getbiMercadologico().getDescricao().trim().length()>0) && 
		((getbeanInfoItensVendidos().getbiProduto().getDescricao() == null) ||
		(getbeanInfoItensVendidos().getbiProduto().getDescricao().trim().length()==0)))
			{	
			
				
				String codigo = getbeanInfoItensVendidos().getbiMercadologico().getCodigo();
							
				try
				{
					
					MercadologicoTransacao merc = getClienteCadastroMerc().buscaMercadologicoTransacao(getParamClient().getIdSessao(), codigo, uf);
					CSIBigDecimal perc = merc.getTributacaoTransacao().getPercentual();	
					getbeanInfoItensVendidos().getpcPercentualImposto().setValor(perc);
				}
				catch (ExcecaoEventoNaoAutorizado eena){}
				catch (ExcecaoComunicacaoComServidor ecomvd){} 
				catch(ExcecaoObjetoInexistente eoie){}
				catch (ExcecaoErroCAD eerrcad){ }
			}

	}
	catch (java.lang.Exception ivjExc)
	{
		ivjExc.printStackTrace();
	}
}

private void connEtoC7(java.util.EventObject arg1) {
	try
	{
		beanInfoItensVendidos_BiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(arg1);
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

private BeanValorTotalDesconto getbeanValorTotal() {
	if (ivjbeanValorTotal == null) {
		try {
			ivjbeanValorTotal = new BeanValorTotalDesconto();
			ivjbeanValorTotal.setName("beanValorTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbeanValorTotal;
}

private static void getBuilderData() {
}

	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}

	/**
	 * Last-change date, always read-only for the user; carregaDadosTela unlocks it briefly to set
	 * the value.
	 */
	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102,102,153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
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

	private com.fensaro.services.gui.basicComponents.CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				// Placeholder text, replaced by the TRANS_ALTERADA_RETAGUARDA text when that key
				// exists.
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	private com.fensaro.services.gui.dataInput.CSITime gettmUltimaAlteracao() {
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

	private com.fensaro.services.gui.basicComponents.CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				// Placeholder; carregaDadosTela sets the deleted or cancelled text before showing
				// it.
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
       throws ExcecaoDadoInvalido
	{
	   if (cliTrans == null)
	   {
		   throw new ExcecaoDadoInvalido("MR022");
	   }
	   this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}

	/**
	 * If the store's day for the screen date is closed, include, alter and delete are disabled and
	 * only search keeps its right. A blank date or a server error leaves the buttons as they are.
	 */
	private void verificaAcesso()
    {
	    try
	    {
	        //Verifica se a loja está com o fechamento encerrado 
            if(getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia(getdtData().getDataEditada(), getbiLoja().getCodigo(), 
                    getParamClient().getIdSessao()))
            {
                            	    
                habilitaOperacoes(false, false, false,acessoConsulta);
            }
            
        }
        catch (ExcecaoComunicacaoComServidor e)
        {
        }
        catch (ExcecaoDataNaoDigitada e)
        {
        }
        catch (ExcecaoErroCAD e)
        {
        }

    }
}
