/*
 * Builds and shows the order summary screen when an order is recalled at the point of sale, then
 * runs the steps that decide whether the sale may go on. processa takes the order held in the CMOS
 * state and asks exibeTela to fill the dictionary fields (order number, customer, payment rows,
 * item rows and totals) and display the layout. It then optionally runs the protected-purchase
 * confirmation and redraws, waits for an ENTRA/VOLTA key when configured, clears CMOS totals
 * outside the VENDA state and checks the per-UF fiscal coupon limit. exibeTela stores the amount
 * to receive or give as change in the CMOS temporary value, and processa later compares that value
 * with the limit. The store UF, product, multiple-EAN and remote product lookups run inside
 * database transactions, and some failures pass a prepared error back through two shared fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Micro-operation that needs a PDV component. The two protected error fields carry a prepared
 * error transaction and message code from buscaUF or buscaProduto back to the caller, and processa
 * reads them only after buscaUF fails.
 */
public class MicExibePedidoAV extends MicroOperacao{
	
	/**
	 * Parameter name. When its trimmed value equals "true" (ignoring case), exibeTela adds the
	 * CEST/NCM prefix to item descriptions.
	 */
	private static final String ATIVACAO_CONVENIO_25_ECF = "ATIVACAO_CONVENIO_25_ECF";
	/**
	 * Names of dictionary fields filled by exibeTela. Fields are looked up and compared by these
	 * exact strings, so the screen layout must use the same names.
	 */
	private static final String NUM_PEDIDO = "NUMERO_PEDIDO";
	private static final String NOME_CLIENTE = "NOME_DO_CLIENTE";
    private static final String ITENS_PEDIDOS = "ITENS_PEDIDOS";
    private static final String DESCR_ITEM = "DESCR_ITEM";
    /**
     * Message key for the text placed in front of a serial number in the item list.
     */
    protected static final String LABEL_SERIAL_NUMBER = "LABEL_SERIAL_NUMBER"; 
	private static final String PAGAMENTOS = "PAGAMENTOS";
	private static final String FORMA_PAGTO = "FORMA_PAGTO";
	private static final String VALOR_PAGTO = "VALOR_PAGTO";
	private static final String A_RECEBER_OU_TROCO = "A_RECEBER_OU_TROCO";	
	/**
	 * Screen name passed to the frame manager and stored in the CMOS as the last screen shown.
	 */
	private static final String TELA = "pedido";
	
	/**
	 * Message keys whose texts are joined into the operator display prompt when
	 * SOLICITA_CONFIRMACAO is on.
	 */
	private static final String ENTRA_CONF = "ENVRP22" ;
	private static final String VOLTA_CANC = "ENVRP23" ;

	
	/**
	 * Set by buscaUF and buscaProduto just before they rethrow, so a caller can report the failure
	 * with the matching error transaction. This class never resets them.
	 */
	protected TransacaoErro transacaoErroGenerico;
	protected String codigoMensagemGenerico;
	
	/**
	 * Returns 0 to let the sale continue. It returns 1 when the operator presses VOLTA, when the
	 * UF lookup fails, when the coupon limit blocks the sale, when the order has no items, or when
	 * the component is not a PDV. It returns -1 when building the screen threw.
	 */
	public final int processa(Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao paramsOperacao)
		{
		if (c instanceof PDV)
		{
			PDV pdv = (PDV) c;
			ControladorPerifericos control=pdv.getPerifericos();
			// The cast assumes the component's CMOS is the POS implementation, and the order shown
			// is the one already stored there.
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			PedidoVenda pedidoVenda = cmos.getPedidoVenda(); 
			ParametrosInternacionalizacao inter=c.getConfiguracao().getParametroInternacionalizacao();
			
			// -1 stays as the result when exibeTela throws, so once the error is reported the
			// operation returns -1 without doing the later steps.
			int resultado = -1;			
			try{
			    resultado = exibeTela (pdv.getDicionario(),pedidoVenda,pdv.getGerenciadorFrames(),pdv.getConfiguracao().getParametroInternacionalizacao(),c, cmos);
			}catch(ExcecaoCampoNaoEncontrado e){
				TransacaoErroDadoInvalido te=TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
				c.trataExcecaoMic(te,"ERRO18");
			}catch(ExcecaoLocal e){
				TransacaoErroDadoInvalido te=TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
				c.trataExcecaoMic(te,"ERRO18");
			}
			
			// Any non-zero result ends the operation here: 1 from exibeTela for an empty order, or
			// -1 after an error while building the screen.
			if (resultado != 0){
				return resultado;
			}
			
			//Novo fluxo de venda de produto financeiro.
			boolean exibeCompraProtegida = new Boolean(ParametrosGeraisPDV.getDescricao("SOLICITA_COMPRA_PROTEGIDA_EM_PEDIDO").trim()).booleanValue();
			
			// Boolean(String) is true only for "true" ignoring case, so any other parameter value
			// turns the step off. The protected-purchase step is also skipped while cancelling an
			// order, when ehParaMostrarNovoRotativoCP says no, and when
			// retornaTipoPedidoBandeirado finds a payment with the configured own-card form that
			// requests a card.
			if(!cmos.getEmCancPedido() && exibeCompraProtegida  && ehParaMostrarNovoRotativoCP(pedidoVenda) && !retornaTipoPedidoBandeirado(cmos)) {
				MicConfirmaCompraProtegida mic = new MicConfirmaCompraProtegida();
				int retorno = 0;
				try {
					// A return of 0 from the confirmation means the order data in the CMOS were
					// updated, so the screen is built again from them and both frame refreshes
					// repaint it. Any exception, including one from the rebuild, is swallowed.
					retorno = mic.processa(c, evento, paramsOperacao);
					if(retorno == 0) { //compra protegida confirmada
						//se a compra protegida foi confirmada, os dados do pedido ja estao dentro da cmos.
						resultado = exibeTela (pdv.getDicionario(),pedidoVenda,pdv.getGerenciadorFrames(),pdv.getConfiguracao().getParametroInternacionalizacao(),c, cmos);
						pdv.getGerenciadorFrames().refresh();
						pdv.getGerenciadorFrames().refreshTextos();
					}
				}catch(Exception e) {
					//nesse caso, permite seguir com a venda normalmente, atua como se o parametro estivesse desativado.
				}	
			}
			
			// Optional confirmation step: the display shows the two prompt texts, and the code
			// waits for a key whose finalizing label is ENTRA or VOLTA.
			if (new Boolean(ParametrosGeraisPDV.getDescricao("SOLICITA_CONFIRMACAO")).booleanValue()){
				
				EventoTeclado ev = null;
				try{	    			
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ENTRA_CONF) + MensagensPDV.getDescricao(VOLTA_CANC),"" ,new String[] {"ENTRA" ,"VOLTA"});
					ev = (EventoTeclado)control.leDados(new long[] {1});
				} catch (ExcecaoNaoLocal ee){
					TransacaoErroPerifericos te=TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ee,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
					c.trataExcecaoMic(te,"ERRO9");
				}
	    		
				// The finalizing key label decides the path: VOLTA leaves the order screen, and
				// any other key accepts it.
				String tecla = ev.getTeclaFinalizadora();
				
				if (tecla.equals("VOLTA")){
					// Going back redraws the "operacao" screen and records it as the last screen
					// in the CMOS, then returns 1 so the caller stops.
					try{
						pdv.getGerenciadorFrames().exibeTela("operacao",pdv.getDicionario());
						cmos.setUltimaTela("operacao",pdv.getGerenciadorFrames().getCodigoCamposUsados(),pdv.getDicionario().getConjuntoCampos());
					}catch(ExcecaoLocal ex){
						TransacaoErroDadoInvalido te=TransacaoErroDadoInvalido.getTransacao("Dado inválido",ex,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
						c.trataExcecaoMic(te,"ERRO18");
					}catch(ExcecaoNaoLocal f){
						TransacaoErroDadoInvalido te=TransacaoErroDadoInvalido.getTransacao("Dado inválido",f,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
						c.trataExcecaoMic(te,"ERRO18");					
					}
					return 1;			
				}else if(cmos.getEmCancPedido()){
					
					try{
						// While an order is being cancelled, each item becomes a "code#quantity"
						// string, e.g. product 789 with quantity 2 gives "789#2" (the quantity in
						// its toString form). The list is stored in the CMOS only when it has
						// entries, and CMOS errors here are ignored.
						Enumeration enumeration = cmos.getPedidoVenda().getItens().elementos();
						ArrayList itensCancelamentoPedido = new ArrayList();
						
						while(enumeration.hasMoreElements()){
							ItemPedido itemPedido =(ItemPedido) enumeration.nextElement();
							String codigoProduto = itemPedido.getItem().getProduto().getCodigo();
							String quantidade = itemPedido.getItem().getQuantidade().toString();
							itensCancelamentoPedido.add(new StringBuffer().append(codigoProduto).append("#").append(quantidade).toString());				
						}
						
						if((itensCancelamentoPedido != null) && (itensCancelamentoPedido.size() > 0)){
							cmos.setItensCancelamentoPedido(itensCancelamentoPedido);
						}			
					}catch(ExcecaoNaoLocal f){}			
				}
				
				// After any key other than VOLTA, the result is set to 0 whatever the
				// protected-purchase rebuild returned.
				resultado = 0;
			}			
			
			// Outside the VENDA state, the CMOS running totals, last sale transaction and stored
			// orders are cleared, so the recall starts from zero. A CMOS failure is reported as
			// ERRO3.
			if(resultado == 0 && !cmos.getEstado().getEstado().equals("VENDA"))
			{
				try
				{
					CSIDebug.println ("MicExibePedidoAV.processa - vai limpar valores da cmos");
					cmos.setValorTotal(CSIBigDecimal.getZero());
					cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
					cmos.setTotalDivida(CSIBigDecimal.getZero());
					cmos.setUltimaTransVenda(-1);
					cmos.setVendaPedido(false);
					cmos.removePedidosVenda();
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos te=TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
					c.trataExcecaoMic(te,"ERRO3");
				}
			}

			// Limit check only for a fiscal coupon sale in the RESGATE_PEDIDO state. The store's
			// UF selects the parameter name, e.g. UF "SP" reads VALOR_MAX_CF_SP.
			if ( cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") && cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") ) {
				String uf="";
				
				try {
					uf= buscaUF(c);
				} catch (ExcecaoP2k e) {
					// When buscaUF fails in a way it did not report itself, its prepared error is
					// reported here. The operation returns 1 for every UF lookup failure.
					if(transacaoErroGenerico!=null && codigoMensagemGenerico!=null)
					{
					    c.trataExcecaoMic(transacaoErroGenerico,codigoMensagemGenerico);
					}
					  CSIDebug.println ("MicExibePedidoAV - Exception ERRO NA BUSCA DA UF"+e);
					  return 1;
				}	

				// verifica o valor maximo possivel para uma venda de cupom por VENDA_CUPOM_FISCAL 
				try {
					// The sale is blocked when the store may not exceed the limit
					// (validaValorMaxCupom is false) and the temporary value that exibeTela stored
					// is above the limit. In that case a message screen is played, the operation
					// screen is restored and 1 is returned. Example: with a limit of 1000,00, a
					// value of 1200,00 blocks and 900,00 passes.
					CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_"+uf));
					if ( !validaValorMaxCupom(c, cmos) ) {
						if ( cmos.getValorTemporario().greater(valorMaxCupom)) {
							TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(c
											.getGerenciadorFrames()
											.getFrame(),
									true, inter.numeroToString(valorMaxCupom), c
											.getPerifericos()
											.getGerenciadorImpressora()
											.isModoFiscalEmulada());			
							CSIDebug.println ("MicExibePedidoAV - Tela de Mensagem ValorMaximo");
							confirmacao.play();
							pdv.getGerenciadorFrames().exibeTela("operacao",pdv.getDicionario());
							cmos.setUltimaTela("operacao",pdv.getGerenciadorFrames().getCodigoCamposUsados(),pdv.getDicionario().getConjuntoCampos());
							return 1;
						}
					}
				} catch (Exception e) {
					// A missing or unparseable limit parameter, or any other failure in this
					// block, is only logged, and the operation still returns 0.
					CSIDebug.println ("MicExibePedidoAV - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]"+e);
				}
				
			}	
			
		return 0;
	}
	else{
		// Cast invalido
			TransacaoErroDadoInvalido te=TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),c.getEstadoMacroOperacao(),new String[] {getClass().getName()},c.getNumeroTransacao(),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(te,"ERRO18");
			return 1;
		}

	}
	/**
	 * Indica se a loja permite venda acima do valor maximo do cupom quando a impressora esta em modo fiscal emulado.
	 */
	private boolean validaValorMaxCupom(Componente componente, GerenciadorCMOS cmos) {
		
		// True only when the printer is in emulated fiscal mode and the store flag
		// PermiteVendaAcimaParametro is exactly "S". A null flags object, a null flag or any other
		// text gives false, and so does non-emulated mode.
		if (componente.getPerifericos().getGerenciadorImpressora()
				.isModoFiscalEmulada()) {
			if (cmos.getLojasFlags() != null
					&& cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null
					&& cmos.getLojasFlags().getPermiteVendaAcimaParametro()
							.equals("S")) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Metodo que valida se o novo fluxo de venda financeiro devera ser executado conforme o tipo de venda do pedido.
	 * A confirmacao de compra protegida nao podera ser exibida para pedidos com item financeiros
	 */	
	private boolean ehParaMostrarNovoRotativoCP(PedidoVenda pedidoVenda) {
		// Defaults to true. An order without payments, a first payment that is not a deferred
		// receipt, missing receipt data or any exception all leave the confirmation allowed. Only
		// the first payment and its first receipt entry are checked. Plan type "3" makes the
		// result follow the NOVO_ROTATIVO_COM_CP parameter ("true" ignoring case), and any other
		// type keeps true.
		boolean ehParaMostrarNovoRotativo = true;
		try {
			ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();
			if (conjuntoPagamentoPedido != null) {
				PagamentoPedido pagamentoPedido = (PagamentoPedido) conjuntoPagamentoPedido.elementos().nextElement();
				if (pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo){
					RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();
					ConjuntoDadosRecebimento conjuntoDadosRecebimento = recebimentoAPrazo.getRecebimentos();
					if (conjuntoDadosRecebimento != null) {
						RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) conjuntoDadosRecebimento.elementos().nextElement();
						// If TIPO_PLANO cannot be read, the resulting exception is caught below
						// and the default is kept.
						String tipoVenda = recebimentoGenerico.getDadosGenericos().busca(new ChaveString("TIPO_PLANO")).getDescricao();
						if(tipoVenda.equals("3")) {
							ehParaMostrarNovoRotativo = new Boolean(ParametrosGeraisPDV.getDescricao("NOVO_ROTATIVO_COM_CP").trim()).booleanValue();//valida o parametro p/ verificar se script faz a confirmacao de compra protegida por rotativo
						}else {
							CSIDebug.println("MicExibePedidoAV :: ehParaMostrarNovoRotativoCP :: nao eh tipo 3, eh :: " + tipoVenda);
						}
					}
				}
			}
		}catch (Exception e) {
			CSIDebug.println("MicExibePedidoAV :: ehParaMostrarNovoRotativoCP :: ERRO :: "+ e);
		}
		return ehParaMostrarNovoRotativo;
	}	
	
	
/**
 * Fills the order screen's dictionary fields from the order and displays TELA. When the order has
 * no items, only the header fields have been set, nothing is displayed and 1 is returned.
 * Otherwise it sets A_RECEBER_OU_TROCO and the CMOS temporary value, shows the screen, saves it as
 * the last screen and returns 0. The payment, item and result fields are cast without null checks,
 * so they must exist with the array and composite structure used here.
 */
public final int exibeTela(Dicionario dic, PedidoVenda pedido,GerenciadorFramesCSI frames,ParametrosInternacionalizacao inter, Componente componente, GerenciadorCMOS cmos)throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido{
	
	frames.refresh ();
	frames.refreshTextos ();
	
	//Prepara o campo da entidade
	CampoCompleto cNumPedido=(CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PEDIDO);
	
	CampoCompleto cNumPedido1=(CampoCompleto)dic.getConjuntoCampos().getCampo("DETALHE_PEDIDO");
	
	// The detail label is chosen by the CMOS flags, checked in this order: the ResgateVendaCelular
	// flag gives ENOP81, the DevolucaoVendaCelular flag gives ENOP82, and anything else gives
	// IMP71.
	if(cmos.getEhResgateVendaCelular()) {
		cNumPedido1.setValorAtual(MensagensPDV.getDescricao("ENOP81"));
	} else if (cmos.getEhDevolucaoVendaCelular()) {
		cNumPedido1.setValorAtual(MensagensPDV.getDescricao("ENOP82"));		
	} else {
		cNumPedido1.setValorAtual(MensagensPDV.getDescricao("IMP71"));
	}
	
	String chavePedido ="";
	
	if (cNumPedido!=null)
	{
		// The order number's last digit is dropped and the rest is left-padded with zeros to 10
		// characters, e.g. 123456 shows as 0000012345. A one-digit number is shown unchanged.
		chavePedido = String.valueOf(pedido.getNumeroPedido()); 
	    if(chavePedido != null && chavePedido.length() > 1){
	    	chavePedido = StringUtil.completaString(""+chavePedido.substring(0,chavePedido.length() - 1), 10, '0', true);
	    }
	    cNumPedido.setValorAtual(chavePedido);
	}
	    
	//Prepara o campo da entidade
	CampoCompleto cNomeCliente=(CampoCompleto)dic.getConjuntoCampos().getCampo(NOME_CLIENTE);

	if (cNomeCliente!=null){

		cNomeCliente.setValorAtual(pedido.getNomeCliente());		

	}
	
	// Items are taken in the collection's sorted order. The same vector and indexes feed both item
	// loops below.
	Vector itens=pedido.getItens().elementosOrdenados();
	CSIVector itensProdFinanc = null;
	// Only extensible orders carry financial products. Otherwise the financial total below stays
	// zero.
	if(pedido instanceof PedidoExtensivel) {
		itensProdFinanc =  ((PedidoExtensivel)pedido).getProdutosFinanceiros();
	}
	CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
	Produto prod= null;
	// prod and isNaoCadastrado hold the lookup result for one item and are reset at the end of
	// each item iteration.
	boolean isNaoCadastrado = false;
	
	String mascaraDefault = "";
	
	// All remaining work, including the payment rows and totals, happens only for orders with at
	// least one item.
	if(itens.size()>0){
		CampoArray arrayPagamentos=(CampoArray)dic.getConjuntoCampos().getCampo(PAGAMENTOS);
		Campo estrutura=arrayPagamentos.getEstrutura();
		//Cria um conjunto de campos que conterão as informações relativas aos pagamentos efetuados
		ConjuntoCampo valores=new ConjuntoCampo();
		
		//Prepara formatos dos dados relativos aos pagamento para serem exibidos na tela de finalização da venda
		int resgateMSG = 0;
		try {
			// Only the value 3 changes the behaviour below, where it enables adding up discounts
			// and complementary guarantees. A blank or non-numeric parameter leaves 0.
			resgateMSG = Integer.parseInt(ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG"));
		} catch (NumberFormatException e1) {
			//caso o parametro for vazio ou diferente de um número, continua com valor zero
		}
		
		// Sum of the rounded gross values of all payments. It drives the summary rows, the
		// protected-purchase row and the final difference.
		CSIBigDecimal totalPagto = CSIBigDecimal.getZero();
		
		
		// Payment rows are built only when the PAGAMENTOS array has a composite structure.
		// Otherwise the array keeps what it already held and totalPagto stays zero.
		if (estrutura!=null && estrutura instanceof CampoComposto)
		{	
            
            //Prepara um composto do array de pagamentos com os dados do layout
            CampoUnitario cpUnitario=null;
            CampoCompleto cpCompleto=null;
            
            ConjuntoCampoUnitario composto=((CampoComposto)estrutura).getConjuntoCamposUnitarios();

			Vector pagamentos= pedido.getPagamentos();
			
			CSIDebug.println (">> FORMAS "+pagamentos.size());
			if(pagamentos != null && pagamentos.size() > 0 ){
				 // One row per payment, in vector order. FORMA_PAGTO gets the receipt's printer
				 // form id and VALOR_PAGTO its gross value right-aligned to 12 characters; other
				 // unit fields of the structure are copied without a value.
				 for(int nroPagto = 0; nroPagto < pagamentos.size(); nroPagto++) {
					
					PagamentoPedido pagto= (PagamentoPedido)pagamentos.elementAt(nroPagto);
					CampoComposto dadosPagamento=null;
					
					//Cria um conjunto de campos unitarios que vai conter os dados unitarios de cada linha de itens vendidos
					ConjuntoCampoUnitario valoresUnitarios=new ConjuntoCampoUnitario();
					
					Enumeration campos=composto.elementos();
					cpUnitario=null;
					cpCompleto=null;
					while(campos.hasMoreElements()){	
						Campo campo=(Campo)campos.nextElement();
		                if (campo instanceof CampoUnitario) {
			                cpUnitario=(CampoUnitario)campo;
			                cpCompleto = new CampoCompleto();
			                cpCompleto.setNome(cpUnitario.getNome());
			                cpCompleto.setDescricao(cpUnitario.getDescricao());
			                cpCompleto.setCategoria(cpUnitario.getCategoria());
			                if(cpCompleto.getNome().equals(FORMA_PAGTO))
			            		cpCompleto.setValorAtual( pagto.getRecebimento().getIdFormaImpressora() ); 	
			                else if(cpCompleto.getNome().equals(VALOR_PAGTO) )
			            		cpCompleto.setValorAtual( StringUtil.completaString(inter.numeroToString (pagto.getRecebimento().getValorBruto()), 12, ' ', true));
			            }
		                if(cpCompleto != null)
		                	valoresUnitarios.inclui( cpCompleto );              
					}
					
					
					// Each payment is rounded on its own before it is added to the total.
					totalPagto = totalPagto.add(inter.arredonda(pagto.getRecebimento().getValorBruto()));
	            	
		            // Adiciona a linha de composto sendo que cada linha tem unitario instanciados para cada chave 
		            dadosPagamento=new CampoComposto();
		            dadosPagamento.setNome(estrutura.getNome());
		            dadosPagamento.setDescricao(estrutura.getDescricao());
		            dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
		            if (dadosPagamento!=null)
		    			{
		                    valores.inclui(dadosPagamento);
		    			}
				 }
            }	
				// Summary row after the payments. When totalPagto is above zero, it shows the
				// PDV281 label and the total. With nothing paid, the row is still added with its
				// fields left without a value.
				CampoComposto dadosPagamento=null;
				//Cria um conjunto de campos unitarios que vai conter os dados unitarios de cada linha de itens vendidos
				ConjuntoCampoUnitario valoresUnitarios=new ConjuntoCampoUnitario();
				
				Enumeration campos=composto.elementos();
				while(campos.hasMoreElements()){	
					Campo campo=(Campo)campos.nextElement();
	                if (campo instanceof CampoUnitario) {
		                cpUnitario=(CampoUnitario)campo;
		                cpCompleto = new CampoCompleto();
		                cpCompleto.setNome(cpUnitario.getNome());
		                cpCompleto.setDescricao(cpUnitario.getDescricao());
		                cpCompleto.setCategoria(cpUnitario.getCategoria());		                
		                if (totalPagto != null && totalPagto.greater(CSIBigDecimal.getZero())) {
		                	// caso totalPagto seja maior que 0, significa que pagamento ja foi feito, e so entra para confirmar lancamento
			                if(cpCompleto.getNome().equals(FORMA_PAGTO))
			            		cpCompleto.setValorAtual( MensagensPDV.getDescricao("PDV281") ); 	
			                else if(cpCompleto.getNome().equals(VALOR_PAGTO) )
			            		cpCompleto.setValorAtual( StringUtil.completaString(inter.numeroToString (totalPagto), 12, ' ', true));		                	
		                }
		            }
	                if(cpCompleto != null)
	                	valoresUnitarios.inclui( cpCompleto );              
				}
				
            	
	            // Adiciona a linha de composto sendo que cada linha tem unitario instanciados para cada chave 
	            dadosPagamento=new CampoComposto();
	            dadosPagamento.setNome(estrutura.getNome());
	            dadosPagamento.setDescricao(estrutura.getDescricao());
	            dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
	            if (dadosPagamento!=null)
	    			{
	                    valores.inclui(dadosPagamento);
	    			}
	            
	            /**
		         * Para o caso de rotativo com tipo de compra protegida. Isto eh, para os casos em que
		         * eh necessario mostrar os dados de compromisso de pagamento. E necessario mostrar tambem o
		         * valor do seguro por item. Dessa forma, deve ser incluido a linha referente ao valor do
		         * seguro. Por exemplo:
		         * 
		         * FORMA PAGTO  VALOR 
		         * 1920022                 0,00 
		         * 1502000                 75,00 
		         * 
		         * TOTAL A RECEBER OU TROCO :
		         * 00,00
		         */
	            CSIBigDecimal valorTotalComprasProtegida = CSIBigDecimal.ZERO;
	            // Sums the insurance value of every protected-purchase contract held in the CMOS
	            // table, skipping null entries.
	            if (cmos.getHashContratosDadosSeguro() != null && !cmos.getHashContratosDadosSeguro().isEmpty()) {
	            	Enumeration enumDadosSeguro = cmos.getHashContratosDadosSeguro().elements();
	            	while (enumDadosSeguro.hasMoreElements()) {
						DadosSeguro dadoSeguro = (DadosSeguro) enumDadosSeguro.nextElement();
						if (dadoSeguro != null) {
							valorTotalComprasProtegida = valorTotalComprasProtegida.add(dadoSeguro.getValorSeguro());
						}
					}
				}
	    		
    			// Third row, filled only when both the payments and the insurance sum are above
    			// zero. It shows the LB_COMPRA_PROTEGIDA_2 label with payments plus insurance,
    			// e.g. 75,00 + 12,00 shows 87,00. Otherwise it is added without values. The
    			// PAGAMENTOS array is replaced with all rows only after this row.
    			valoresUnitarios=new ConjuntoCampoUnitario();
				
				campos=composto.elementos();
				while(campos.hasMoreElements()){	
					Campo campo=(Campo)campos.nextElement();
	                if (campo instanceof CampoUnitario) {
		                cpUnitario=(CampoUnitario)campo;
		                cpCompleto = new CampoCompleto();
		                cpCompleto.setNome(cpUnitario.getNome());
		                cpCompleto.setDescricao(cpUnitario.getDescricao());
		                cpCompleto.setCategoria(cpUnitario.getCategoria());		                
		                if (totalPagto != null && totalPagto.greater(CSIBigDecimal.getZero()) && valorTotalComprasProtegida != null && valorTotalComprasProtegida.greater(CSIBigDecimal.getZero())) {
			                if(cpCompleto.getNome().equals(FORMA_PAGTO))
			            		cpCompleto.setValorAtual( MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA_2") ); 	
			                else if(cpCompleto.getNome().equals(VALOR_PAGTO) )
			            		cpCompleto.setValorAtual( StringUtil.completaString(inter.numeroToString (totalPagto.add(valorTotalComprasProtegida)), 12, ' ', true));		                	
		                }
		            }
	                if(cpCompleto != null)
	                	valoresUnitarios.inclui( cpCompleto );              
				}
				
	            // Adiciona a linha de composto sendo que cada linha tem unitario instanciados para cada chave 
	            dadosPagamento=new CampoComposto();
	            dadosPagamento.setNome(estrutura.getNome());
	            dadosPagamento.setDescricao(estrutura.getDescricao());
	            dadosPagamento.setConjuntoCamposUnitarios(valoresUnitarios);
	            if (dadosPagamento!=null)
	    			{
	                    valores.inclui(dadosPagamento);
	    			}	
	            
	            //Insere a montagem deste objeto no campo pagamentos do dicionario
	            arrayPagamentos.setConjuntoDeCampos(valores);
		}
		
		//Prepara o array de itens do pedido
		CampoArray arrayItensPedidos=(CampoArray)dic.getConjuntoCampos().getCampo(ITENS_PEDIDOS);
		// Item list: each entry of ITENS_PEDIDOS is a single-text row built by
		// incluiLinhaListaProdutos, in the order the calls are made.
		estrutura=arrayItensPedidos.getEstrutura();
		
		//Cria um conjunto de campos que conterão as informações relativas aos itens vendidos
		valores=new ConjuntoCampo();
		if (estrutura!=null && estrutura instanceof CampoComposto)
		{				
            //Pega o composto do array
            ConjuntoCampoUnitario composto=((CampoComposto)estrutura).getConjuntoCamposUnitarios();
			int nroItens = 0;
			
			CSIBigDecimal totalDescontos = CSIBigDecimal.ZERO;
			CSIBigDecimal totalGarantias = CSIBigDecimal.ZERO;
			CSIBigDecimal totalProdutoFinanceiro = CSIBigDecimal.ZERO;
			CSIBigDecimal totalFrete = CSIBigDecimal.ZERO;
			
			// Freight exists only on extensible orders, and a null freight counts as zero.
			if(pedido instanceof PedidoExtensivel && pedido != null && ((PedidoExtensivel)pedido).getTotalFrete() != null)
				totalFrete = ((PedidoExtensivel)pedido).getTotalFrete();
			
			CSIDebug.println (">> ITENS "+itens.size());
			while( nroItens < itens.size() )
			{
			    CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
			    CSIBigDecimal preco = CSIBigDecimal.ZERO;
			    CSIBigDecimal desconto = CSIBigDecimal.ZERO;
			    CSIBigDecimal garantia = CSIBigDecimal.ZERO;
			    
				ItemPedido itemPedido = (ItemPedido) itens.elementAt(nroItens);
				ItemTransacao item = itemPedido.getItem();
				// The order's own description is used first. The product lookup result is used
				// only when that description is empty.
				String descricao = item.getProduto().getDescricaoCompleta();			
				try	{
				    //Adiciona retorno do método que faz a busca local e remota
				    CSIDebug.println("MicExibePedidoAV:: Inicio da Busca do Codigo"+ item.getProduto().getCodigo());
				    CodAutomacao codigoAutomacao = new CodAutomacao(item.getProduto().getCodigo());
				    // Any lookup failure is logged and ignored, leaving prod null for this item.
				    prod = buscaProduto( codigoAutomacao, componente );
				    CSIDebug.println("MicExibePedidoAV:: realizou a busca do produtoLocalOuRemota OK");
				}catch(Exception e){
				    CSIDebug.println ("MicExibePedidoAV:: processa() :: Exception erro na busca do produto Local ou Remota "+e);
				}
				// With no stored description and no product found, the CONSIT02 text is shown, and
				// the item is flagged so its value is not added to totalVenda.
				if(descricao==null || descricao.length()==0){
					if(prod !=null){
				    	descricao = prod.getDescricaoCompleta();
					}else{
					   descricao = MensagensPDV.getDescricao("CONSIT02");
					   isNaoCadastrado = true;
					}
				}
	
				String cest="";
				String ncm="";
				String convenioAtivo = ParametrosGeraisPDV.getDescricao(ATIVACAO_CONVENIO_25_ECF);
				
				// The fiscal prefix is added only with a real (not emulated) fiscal printer,
				// ATIVACAO_CONVENIO_25_ECF on, no order being cancelled, an extensible product and
				// delivery form code "RL". NCM is added first and CEST goes in front of it.
				// Example: CEST 0100100, NCM 22021000 and "SODA" give "#0100100#22021000#SODA",
				// which the 20-character cut below turns into "#0100100#22021000#SO".
				if (prod!=null && prod instanceof ProdutoExtensivel && !componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && convenioAtivo.trim().equalsIgnoreCase("true") && !cmos.getEmCancPedido() && itemPedido.getFormaEntrega().getCodForma().equals("RL")) {
		    		cest = ((ProdutoExtensivel) prod).getCodCest();
					ncm = ((ProdutoExtensivel) prod).getNCM()+"";
					if(ncm !=null && !ncm.equals("")){
						descricao = "#"+ncm+"#"+descricao;
					}
					if(cest!=null && !cest.equals("")){
						descricao = "#"+cest+""+descricao;
					}
				}
				
				// The description is cut, or space-padded on the right, to exactly 20 characters
				// so the quantity and price columns line up.
				if(descricao.length() > 20) 
				    descricao = descricao.substring(0,20);
				
				descricao = StringUtil.completaString(descricao, 20, ' ', false);
	
				//guarda a máscara de exibição configurada e usa temporariamente a máscara Z.ZZ9,999 para a quantidade
				mascaraDefault = inter.getPadraoNumero();
				// The number mask belongs to the shared formatter, so it is switched and restored
				// around each quantity. mascaraDefault keeps the configured mask and is reused by
				// the cancelled-items loop.
				inter.setPadraoNumero("Z.ZZ9,999");
				
			    String quant = inter.numeroToString(item.getQuantidade());
			    
			    /*retorna o padrão de exibição configurável para continuar a exibir as demais mensagens
			     e demais valores conforme configuração atual no sistema*/
			    inter.setPadraoNumero(mascaraDefault);
			    
			    // Row layout: 20-character description, space, quantity right-aligned to 10,
			    // space, price right-aligned to 12, for 44 characters in all.
			    quant = StringUtil.completaString(quant,10, ' ', true);
			    String strPreco = StringUtil.completaString(inter.numeroToString(item.getPrecoPraticado()), 12, ' ', true);
			    // The item row comes first. A serial number on the item adds a second row;
			    // otherwise a deferred-delivery item shows the first entry of its serial
			    // collection when there is one.
			    incluiLinhaListaProdutos(composto, estrutura, valores, descricao + " " + quant + " " + strPreco);
			    
			    //Adiciona a linha do serial number se existir serial a ser exibido
			    if(item.getNumeroSerial()!=null && item.getNumeroSerial().getNumeroSerial()!=null && item.getNumeroSerial().getNumeroSerial().length()>0){
			    	incluiLinhaListaProdutos(composto, estrutura, valores, MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER) + item.getNumeroSerial().getNumeroSerial());
			    }
			    /**
			     * Para o caso de rotativo em que existam itens selecionados para "retirada em estoque".
			     */
			    else if(item instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){
			    	ItemPedidoTransacaoEntregaFuturaExtensivel itemPedidoExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel) item;
			    	if(itemPedidoExtensivel.getColecaoNumeroSerie()!=null && !itemPedidoExtensivel.getColecaoNumeroSerie().isEmpty() && ((ItemPedidoTransacaoEntregaFuturaExtensivel) item).getColecaoNumeroSerie().get(0)!=null) {
					    incluiLinhaListaProdutos(composto, estrutura, valores, MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER) + ((ItemPedidoTransacaoEntregaFuturaExtensivel) item).getColecaoNumeroSerie().get(0));
			    	}
			    }
			    
			    // With RESGATEPED_MSG equal to 3, discounts are added for items with no situation
			    // and for deferred-delivery items whose situation is not "CA". For those deferred
			    // items, the guarantee value times its quantity, e.g. 15,00 × 2 = 30,00, goes into
			    // totalGarantias and into this item's total.
			    if((resgateMSG == 3 && itemPedido.getSituacao() == null) || (resgateMSG == 3 && itemPedido.getItem() != null && itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel && itemPedido.getSituacao()!=null && !itemPedido.getSituacao().equals("CA"))){
			    	if(itemPedido.getDescontoItem() != null){
			    		totalDescontos = totalDescontos.add(itemPedido.getDescontoItem());
			    	}
			    	
			    	if(itemPedido.getItem() != null && itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
			    		ItemPedidoTransacaoEntregaFuturaExtensivel itemTransacao = (ItemPedidoTransacaoEntregaFuturaExtensivel) itemPedido.getItem();
			    		if(itemTransacao.getValorGarantiaComplementar() != null){
			    			 CSIBigDecimal qtdGarantias = new CSIBigDecimal(itemTransacao.getQtdeGarantiaComplementar(),0);
			    			 garantia = itemTransacao.getValorGarantiaComplementar().multiply(qtdGarantias);
			    			 totalGarantias = totalGarantias.add(garantia);
			    		}
					}
			    }
			    nroItens++;
			    
			    // Cancelled items ("CA") and items flagged as not registered add nothing, and so
			    // does an item with a null quantity, total or discount. Any other item adds its
			    // total value minus the rounded discount plus the guarantee, e.g. 200,00 − 10,00 +
			    // 30,00 = 220,00.
			    quantidade = item.getQuantidade();
			    preco = item.getValorTotal();
			    desconto = item.getDesconto();
			    
			    if (quantidade != null && preco != null && desconto != null && !isNaoCadastrado )
			    	if(itemPedido.getSituacao() == null || !itemPedido.getSituacao().equals("CA"))
			    		totalVenda = totalVenda.add(preco.subtract(inter.arredonda(desconto)).add(garantia));
			    // Reset so the next item does not reuse this product or flag.
			    prod = null;
			    isNaoCadastrado = false;
			}
			
			// A second pass lists the cancelled items (situation "CA") after the others, numbered
			// by their position in the full list. For example, the fifth item shows "item
			// cancelado:005" with its price prefixed by "- ".
			for(nroItens = 0; nroItens < itens.size(); nroItens++ ) {
			    
				ItemPedido itemPedido = (ItemPedido) itens.elementAt(nroItens);
				ItemTransacao item = itemPedido.getItem();
				String strPreco = StringUtil.completaString("- "+inter.numeroToString(item.getPrecoPraticado()), 13, ' ', true);
				String numeroItem = StringUtil.completaString(String.valueOf(nroItens+1),3,'0', true);
				String descricao = StringUtil.completaString("item cancelado:"+numeroItem, 20, ' ', false);
				//usa temporariamente a máscara Z.ZZ9,999 para a quantidade
				inter.setPadraoNumero("Z.ZZ9,999");
				
			    String quant = inter.numeroToString(item.getQuantidade());
			    
			    /*retorna o padrão de exibição configurável para continuar a exibir as demais mensagens
			     e demais valores conforme configuração atual no sistema*/
			    inter.setPadraoNumero(mascaraDefault);
			    
			    // A quantity width of 11 and a price width of 13 keep the cancelled-item row at 44
			    // characters.
			    quant = StringUtil.completaString(quant,11, ' ', true);
			    
			    if(itemPedido.getSituacao() != null && itemPedido.getSituacao().equals("CA"))
					incluiLinhaListaProdutos(composto, estrutura, valores, descricao + quant + strPreco);
			}
			
			/*
			 * Totalizar produtos financeiros
			 */
			if(itensProdFinanc != null){
				// Financial products add their guarantee values, and the sum goes into the sale
				// total only when it is positive.
				for(int i=0; i< itensProdFinanc.size(); i++){
					ItemGarantiaComplementarExtensivel prodFinanc = (ItemGarantiaComplementarExtensivel) itensProdFinanc.elementAt(i);
					totalProdutoFinanceiro = totalProdutoFinanceiro.add(prodFinanc.getValorGarantia());
				}
				if(totalProdutoFinanceiro != null && totalProdutoFinanceiro.greater(CSIBigDecimal.ZERO)) {
					totalVenda = totalVenda.add(totalProdutoFinanceiro);
				}
			}
			
			if(totalFrete != null && totalFrete.greater(CSIBigDecimal.ZERO)) {
				totalVenda = totalVenda.add(totalFrete);
			}
			
			// The dashed separator and the subtotal lines are added only when at least one
			// subtotal is positive. Each line is a 29-character label, a 3-character sign marker
			// and a 12-character value, for 44 characters. Guarantees are already in totalVenda
			// through each item, while financial products and freight were added just above.
			if(totalDescontos.greater(CSIBigDecimal.ZERO) || totalGarantias.greater(CSIBigDecimal.ZERO) || totalProdutoFinanceiro.greater(CSIBigDecimal.ZERO) || totalFrete.greater(CSIBigDecimal.ZERO)) {
				incluiLinhaListaProdutos(composto, estrutura, valores, StringUtil.completaString("", 44, '-', false));
				if(totalGarantias.greater(CSIBigDecimal.ZERO)) {
					String descricao = StringUtil.completaString("TOTAL DE GARANTIAS", 29, ' ', false)+"(+)";
					String valor = StringUtil.completaString(inter.numeroToString(totalGarantias), 12, ' ', true);
					incluiLinhaListaProdutos(composto, estrutura, valores, descricao + valor);
				}
				
				if(totalProdutoFinanceiro.greater(CSIBigDecimal.ZERO) ) {
					String descricao = StringUtil.completaString("TOTAL DE PROD. FINANC.", 29, ' ', false)+"(+)";
					String valor = StringUtil.completaString(inter.numeroToString(totalProdutoFinanceiro), 12, ' ', true);
					incluiLinhaListaProdutos(composto, estrutura, valores, descricao + valor);
				}
				if(totalFrete.greater(CSIBigDecimal.ZERO) ) {
					String descricao = StringUtil.completaString("TOTAL FRETE", 29, ' ', false)+"(+)";
					String valor = StringUtil.completaString(inter.numeroToString(totalFrete), 12, ' ', true);
					incluiLinhaListaProdutos(composto, estrutura, valores, descricao + valor);
				}
				if(totalDescontos.greater(CSIBigDecimal.ZERO) ) {
					String descricao = StringUtil.completaString("TOTAL DE DESCONTOS", 29, ' ', false)+"(-)";
					String valor = StringUtil.completaString(inter.numeroToString(totalDescontos), 12, ' ', true);
					incluiLinhaListaProdutos(composto, estrutura, valores, descricao + valor);
				}
			}	
			
			// The list ends with 12 dashes and then the sale total, both right-aligned in 44
			// characters.
			String linhaTotal = StringUtil.completaString(StringUtil.completaString("", 12, '-', false), 44, ' ', true);
			String valorTotal = StringUtil.completaString(inter.numeroToString	(totalVenda),44, ' ', true);
		
			incluiLinhaListaProdutos(composto, estrutura, valores, linhaTotal);
			incluiLinhaListaProdutos(composto, estrutura, valores, valorTotal);
			
			arrayItensPedidos.setConjuntoDeCampos(valores);
		}
	
		// The result is the absolute difference between payments and sale total: 150,00 paid for
		// 120,00 gives 30,00, and 100,00 paid for 120,00 gives 20,00. The field shows it, and the
		// CMOS keeps it as the temporary value that processa checks against the coupon limit.
		CSIBigDecimal totalAReceberOuTroco = CSIBigDecimal.ZERO;
		//Resgate pedido
		if(totalPagto.greater(totalVenda))
		    totalAReceberOuTroco = totalPagto.subtract(totalVenda);
		else 
		    totalAReceberOuTroco = totalVenda.subtract(totalPagto);
		
		((CampoCompleto)dic.getConjuntoCampos().getCampo(A_RECEBER_OU_TROCO)).setValorAtual(inter.numeroToString(totalAReceberOuTroco));
	    cmos.setValorTemporario( totalAReceberOuTroco );
		
		//Exibe o layout
		frames.exibeTela(TELA,dic);
		// The last-screen record comes after the display because it uses the field codes the frame
		// manager has just used. A CMOS failure is reported as ERRO3, and 0 is still returned.
		try{
			cmos.setUltimaTela(TELA,frames.getCodigoCamposUsados(),dic.getConjuntoCampos());
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos te=TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(te,"ERRO3");
		}
		

		return 0;
	}
	
		
	else
		return 1;
}


/**
 * Metodo interno para incluir uma linha de texto na lista de produtos do pedido
 */
private void incluiLinhaListaProdutos(ConjuntoCampoUnitario conjuntoCampoUnitario, Campo estrutura, ConjuntoCampo valores, String linha) {
	
    // Builds one row from the array's composite structure in which only DESCR_ITEM unit fields get
    // the text. Other unit fields are left out of the row, which is then appended to valores.
    ConjuntoCampoUnitario valoresUnitarios=new ConjuntoCampoUnitario();
	CampoCompleto cpCompleto=null;
    
    Enumeration campos= conjuntoCampoUnitario.elementos();
	while(campos.hasMoreElements()) {	
		Campo campo=(Campo)campos.nextElement();
		cpCompleto = null;
        if (campo instanceof CampoUnitario) {
            CampoUnitario cpUnitario=(CampoUnitario)campo;

            if(cpUnitario.getNome().equals(DESCR_ITEM)) {
                cpCompleto = new CampoCompleto();
                 cpCompleto.setNome(cpUnitario.getNome());
                 cpCompleto.setDescricao(cpUnitario.getDescricao());
                 cpCompleto.setCategoria(cpUnitario.getCategoria());
                 cpCompleto.setValorAtual(linha);
            }
        }
        if(cpCompleto != null)
           	valoresUnitarios.inclui( cpCompleto );              
	}
	
	CampoComposto dadosItens=new CampoComposto();
	dadosItens.setNome(estrutura.getNome());
	dadosItens.setDescricao(estrutura.getDescricao());
	dadosItens.setConjuntoCamposUnitarios(valoresUnitarios);
	if (dadosItens!= null)
	{
	    valores.inclui(dadosItens);
	}
}

	/**
	 * Recupera a UF da loja, da CMOS ou, se nao estiver nela, do banco de dados.
	 * @throws ExcecaoP2k
	 */
	protected final String buscaUF(Componente c) throws ExcecaoP2k
	{
		// Uses the UF stored in the CMOS when it is non-empty. Otherwise it reads the store by its
		// configured code inside a database transaction and stores the UF in the CMOS.
		String codigoLoja=c.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos=c.getPerifericos().getCmos();
		String uf=cmos.getUF();
		CADBancoLojas banco;
		if ((uf==null) || ((uf!=null) && (uf.length()==0)))
		{	
			CadastroLoja cadastro;
			Loja loja=null;

			try{
				banco=c.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro=c.getConcentradorCadastros().getCadastroLoja();
			}catch(ExcecaoP2k e){
				TransacaoErro te = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(c),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
				c.trataExcecaoMic(te,"ERRO20");
				throw e;
			}

			try
			{
				// On a failed store read, the rollback is attempted with its own errors ignored,
				// and an ERRO20 database error is left in the shared fields before the exception
				// is rethrown.
				banco.beginTransaction(6);
				loja = cadastro.busca(new ChaveString (codigoLoja));
				banco.commitTransaction();
			}
			catch(ExcecaoP2k e)
			{
				try {banco.rollbackTransaction();}catch(Exception el){}
					transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(c),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO20";
					throw e;
			}

			uf=loja.getEndereco().getUF();

			CSIDebug.println("MicExibePedidoAV :: buscaUF() :: Pegou o uf do banco!!!",3);

			// Once the UF is stored in the CMOS, later calls skip the database. A CMOS write
			// failure leaves an ERRO3 error in the shared fields and is rethrown.
			try{cmos.setUF(uf);}
			catch(ExcecaoNaoLocal e){
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,c.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(c),c.getConfiguracao().getNumeroComponente(),c.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}


		CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = "+uf,3);

		return uf;
	}
	
	/**
	 * Returns true when a deferred-receipt payment uses the form code set in
	 * FORMA_RECEBIMENTO_CARTAO_PROPRIO and the receipt data give "S" for the CRED_SOLICITA_CARTAO
	 * entry. Any exception, such as that entry being absent, gives false.
	 */
	private boolean retornaTipoPedidoBandeirado(GerenciadorCMOS cmos) {
		try{
			
			PedidoVenda pedidoVenda =cmos.getPedidoVenda();
			Vector recebimentos = null;
			
				
			if(pedidoVenda != null && pedidoVenda.getPagamentos() != null){
				Vector pagamentosPedido = pedidoVenda.getPagamentos();
				for (int i = 0; i < pagamentosPedido.size(); i++) {
					PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);			
					if (pagamentoPedido != null && pagamentoPedido.getRecebimento() != null) {    
						if (pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo) {
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();
							// An unparseable parameter leaves -1, and a form key that is not a
							// ChaveInteira leaves code 0, so these defaults match only when the
							// other side holds the same value.
							String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
							int formaParametrizada = -1;
							try{
								formaParametrizada = Integer.parseInt(formaCartaoProprio);
							}catch(Exception e){
								CSIDebug.println(e);
							}
							int codFormaRecebimento = 0;
							if(recebimento != null){
								Chave chave = recebimento.getFormaRecebimentoAssociada();
								if(chave instanceof ChaveInteira){
									codFormaRecebimento = ((ChaveInteira) chave).getValor();
								}
							}
							if(formaParametrizada == codFormaRecebimento){
								// Matching receipts build up across payments, and the list is
								// scanned after each payment. The first "S" found returns true at
								// once.
								if(recebimentos == null){
									recebimentos = new Vector();
								}
								recebimentos.add(recebimento);
							}
							if(recebimentos != null){
								for (int n = 0; n < recebimentos.size(); n++) {
									String solicitaCartao = null;
									Recebimento recebimento2 = (Recebimento) recebimentos.get(n);
									if (recebimento2 instanceof RecebimentoAPrazo) {
										DadosRecebimento dados =  recebimento.getRecebimentos().busca(new ChaveInteira(0));
										// The generic data of receipt entry 0 are turned into a
										// table with at most one key, and the value is read back
										// using the CRED_SOLICITA_CARTAO parameter text as the
										// key.
										Hashtable hash = buscaDadoGenerico((RecebimentoGenerico) dados);
										String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO");
										solicitaCartao = (String) hash.get(CRED_SOLICITA_CARTAO);
										if (solicitaCartao.equals("S")) {
											CSIDebug.println("MicExibePedidoAV.retornaTipoPedidoBandeirado :: return = true");
											return true;
										}
									}
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			CSIDebug.println("MicExibePedidoAV.retornaTipoPedidoBandeirado :: Exception :"+e);
			CSIDebug.println("MicExibePedidoAV.retornaTipoPedidoBandeirado :: return = false");
			return false;
		}
		CSIDebug.println("MicExibePedidoAV.retornaTipoPedidoBandeirado :: return = false");
		return false;
	}
	
	
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente
	{
		//Constantes
		String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO").trim();
		
		// Keeps the first generic data entry whose key equals the trimmed CRED_SOLICITA_CARTAO
		// parameter, compared ignoring case. Later duplicates are ignored, and the table is empty
		// when nothing matches.
		Hashtable retorno = new Hashtable();

		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();
		while (enumerarionRecebimento.hasMoreElements())
		{
			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento.nextElement();
			if (dadosGenerico!=null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_SOLICITA_CARTAO) )
			{
				if (!retorno.containsKey(CRED_SOLICITA_CARTAO))
					retorno.put(CRED_SOLICITA_CARTAO,dadosGenerico.getDescricao());
			}
		}
		return retorno;
	}
	
	/**
     * Recupera e verifica se existe um produto com o código de automacao informado,
     * consulta na base local. 
     * Se o produto não existir envia uma consulta ao serviço de integrador do EP responsável por enviar a consulta aos dados da Central.
     * As consultas podem ser parametrizadas conforme a situação.
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoLocal
     */
    public Produto buscaProduto( final CodAutomacao codAutomacao, Componente componente ) throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        // deuRollBack records that the not-found path has already rolled back, so the commit is
        // skipped and the remote lookup runs outside the local transaction.
        Produto prod = null;
        boolean deuRollBack = false;
        
        //Recupera o cadastro produto do Concentrador de Cadastro
        CADBancoProdutos cadBanco= componente.getConcentradorCadastros().getCadastroBancoProdutos();
    	CadastroProduto cad=componente.getConcentradorCadastros().getCadastroProduto();
    	CSIDebug.println("MicExibePedidoAV:: buscaProduto() INICIO");
        try
        {
            cadBanco.beginTransaction(6);
            //Tenta recuperar o produto no cadastro pelo código de automacao(PLU)
            try
            {
                prod = cad.buscaPorCodAutomacaoPDV(codAutomacao);
                CSIDebug.println("MicExibePedidoAV:: pesquisou na base oo");
                // With both APENAS_PRODUTOS_COM_EAN and BUSCAR_MULTIPLO_EAN set to "true", a
                // product found locally also needs a multiple-EAN entry for this store; without
                // one it is treated as not found.
                boolean apenasProdEAN = ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim().equals("true");
                boolean buscaEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
                if(buscaEAN && apenasProdEAN) {
                	//busco na tabela de relacionamentos por EAN caso parametrizado
	                boolean multipleEAN = buscaMultiploEANPorLoja(codAutomacao, componente);
	                if(!multipleEAN) {
	                	CSIDebug.println("MicExibePedidoAV::produto não existe na base buscaMultiploEANPorLoja");
	                	throw new ExcecaoObjetoInexistente();
	                }
                }
            }
            
            //Desde que não ocorra falhas de comunicação com o banco e o produto não exista no cadastro.
            catch(ExcecaoObjetoInexistente e)
            {
            	CSIDebug.println("MicExibePedidoAV:: ExcecaoObjetoInexistente ::"+e);
                //desfaz a transacao aberta
                try 
                {
                    // Not found locally: the transaction is rolled back, and the remote lookup
                    // runs only when CONSULTA_PRODUTO_EP is "true" ignoring case. Otherwise
                    // not-found is thrown again.
                    deuRollBack = true;
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {}
                                
                //Verifica se está habilitado para realizar a consulta ao serviço de integração do EP
                if(!(new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue()))
                { 	CSIDebug.println("MicExibePedidoAV:: ExcecaoObjetoInexistente");
                	throw new ExcecaoObjetoInexistente();
                }
                //realiza a consulta ao serviço do EP
                else
                {	CSIDebug.println("MicExibePedidoAV:: buscaProdutoRemoto()");
                	prod = buscaProdutoRemoto(componente, codAutomacao);
                }
            }

            //Confirma a transacao caso nao tenha ocorrido rollback
            if(!deuRollBack){
                cadBanco.commitTransaction();
            }
        }
        catch(ExcecaoObjetoInexistente e)
        {
            // Not-found passes through unchanged. Other local errors roll back and rethrow without
            // touching the shared error fields.
            throw e;
        }
        catch(ExcecaoLocal e)
        {
            //desfaz a transacao aberta
            try 
        	{
        		componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();;
        	} catch(Exception ex){}
            throw e;
        }
        catch(ExcecaoNaoLocal e)
        {
            //desfaz a transacao aberta
        		try 
        		{
        		    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();;
        		} catch(Exception ex){}
        		// Non-local errors roll back, leave an ERRO12 products database error in the
        		// shared fields and rethrow.
        		transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
        	    codigoMensagemGenerico = "ERRO12";
                throw e;
        }
        CSIDebug.println("MicExibePedidoAV:: buscaProduto() FIM");
        return prod;
    }
    
    /*
     * Verifica se existe multiplo EAN cadastrado para o codigo de automacao na loja
     */
    private boolean buscaMultiploEANPorLoja(final CodAutomacao codAut, Componente componente) {
    	// The key combines the automation code and the store code. Any failure, including a
    	// missing cadastre, rolls back when possible and gives false.
    	String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        CADBancoRelacionamentosProduto cadBanco = null;
        boolean resposta = false;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cad=componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
	        cadBanco.beginTransaction(6);
			Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
			CSIDebug.println("MicExibePedidoAV.buscaMultiploEANPorLoja -> chaveMult="+chaveMult.toString());
			resposta = cad.consulta(chaveMult);
	        cadBanco.commitTransaction();
		      
		} catch (Exception e) {
			resposta = false;
		    try {cadBanco.rollbackTransaction();}catch(Exception ex){}
			CSIDebug.println("MicExibePedidoAV.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
		}
		return resposta;
    	
    }
    /**
     * Recupera o produto atraves da comunicacao com a Central
     * @param componente
     * @param codigo
     * @return prod
     * @throws ExcecaoObjetoInexistente
     */

    private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente{
        Produto prod = null;
        CSIDebug.println("MicExibePedidoAV:: buscaProdutoRemoto() INICIO");
        try{
            //Exibe mensagem esperando a Central
            componente.getPerifericos().limpaDisplay("Operador");
            componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
            //Realiza a consulta ao contato do EP da Central
            
            String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
            String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
            // Host, port and timeout come from parameters. A non-numeric TIMEOUT throws and is
            // caught below like a communication failure.
            long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
            // A CONSULTA_CHEIA request for this code and store is sent with enviaMensagemImediata,
            // and the reply comes back from the same call.
            MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto( codigo, componente.getConfiguracao().getCodigoLoja(), MensagemSolicitacaoProduto.CONSULTA_CHEIA );
            RespostaSolicitacaoProduto respostaSolicitacaoProduto = null;
            respostaSolicitacaoProduto = (RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata( mensagemSolicitacao, new Servico( new Host( ip ), porta ), timeout );
            // recupera o produto da mensagem de resposta ao pedido
            prod = respostaSolicitacaoProduto.getProduto();
        }
        catch(Exception ex){
            // Every failure, including a reply of another type that fails the cast, is turned into
            // ExcecaoObjetoInexistente. A reply with no product gets the same result below.
            CSIDebug.println("MicExibePedidoAV:: Exception() "+ex);
            throw new ExcecaoObjetoInexistente();
        }
        
        //Verifica o retorno do serviço remoto
        //caso retorne produto nulo informa que o produto não existe no cadastro
        if(prod == null)
        {
            CSIDebug.println("MicExibePedidoAV:: prod = null");
            throw new ExcecaoObjetoInexistente();
        }
        CSIDebug.println("MicExibePedidoAV:: buscaProdutoRemoto() FIM");
        return prod;
    }
}
