/*
 * Walks the sale transactions that the CMOS keeps under the fiscal-coupon sale operation. For each
 * sold item that has a serial number, it asks the operator for the item's IMEI and builds a
 * reversal request for it. processa gets the CMOS and printer from the peripheral controller,
 * loads each sale transaction from local or remote storage, and passes it to
 * buscaItensAnuladosDevolvidos. That method orders the non-cancelled items by nsu and calls
 * incluirImeiParaEstorno for each item with a serial number. incluirImeiParaEstorno keeps
 * prompting until a valid IMEI is entered or the operator backs out, then appends the request to
 * the CMOS list of exchanged products. Errors become a TransacaoErroDadoInvalido passed to
 * componente.trataExcecaoMic with a return code of 2, and a normal finish returns 0.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;
import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Step built on MicResgataCupom. Its instance fields hold state that processa sets and the helper
 * methods read, so overlapping calls on one instance would share them.
 */
public class MicSolicitaIMEICupomAnulacaoPendente extends MicResgataCupom {
	protected static final String LABEL_SERIAL_NUMBER = "LABEL_SERIAL_NUMBER";
	/** Prefixo das mensagens de debug */
	private static final String DEBUG_TEXTO 				= "MicImprimeCupomAnulacaoPendente :: ";


	/**
	 * Internationalization parameters, taken from the component configuration at the start of
	 * processa. In this class they are only reported in a debug line.
	 */
	private ParametrosInternacionalizacao inter;


	/**
	 * CMOS manager, assigned in processa and read and written by incluirImeiParaEstorno. It is
	 * null until processa assigns it, so the IMEI helpers depend on processa running first.
	 */
	private GerenciadorCMOS                     cmos = null;
	
	public static final int CUPOM_ANULACAO_CUPOM_VENDA		= 4;
	public static final int CUPOM_DEVOLUCAO_CUPOM_VENDA		= 5;

	public static final int POSICAO_ABAIXO_CABECALHO 		= 1;
	public static final int POSICAO_ACIMA_RODAPE 			= 2;
	public static final int POSICAO_ANTES_REGIME_ESPECIAL	= 3;
	/**
	 * Returns 0 when every matching sale entry was handled, or when the CMOS map is null, empty or
	 * has no matching key. Returns 2 at the first cast, dictionary, P2k or IMEI failure.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - INICIO");
		GerenciadorImpressoraPDV 					imp = null;
		ControladorPerifericos 						control = componente.getPerifericos();
		Transacao 									transVenda		= null;
		this.inter = componente.getConfiguracao().getParametroInternacionalizacao();

		boolean ehanula = false;


  
		// Both lookups share one try. A ClassCastException means the controller's CMOS is not a
		// GerenciadorCMOS; the step then reports ERRO18 and returns 2 before any prompt is shown.
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
			imp = control.getGerenciadorImpressora();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}


		// The coupon number is read only for the debug log. Any failure while reading it is logged
		// and ignored, so a printer fault at this point does not stop the step.
		try{
			String numCupom = "";
			numCupom = Integer.toString(imp.getLeituraNumeroCupom());
 			
              CSIDebug.println("MicImprimeCupomAnulacaoPendente::Numero cupom - "+numCupom);
		}catch(Exception e){
			CSIDebug.println("MicImprimeCupomAnulacaoPendente:: Exception" + e);
		}
		Transacao trans = null;


		// When the transaction under the CMOS key is a payment transaction, the loop below totals
		// the insurance values of its extensible payment items, skipping null and non-positive
		// ones. For example, values 10, null, 0 and 5 give 15.
		trans = buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());
		CSIBigDecimal valorSeguroAcumulado = CSIBigDecimal.ZERO;
		if (trans != null && trans instanceof TransacaoPagamento){
			TransacaoPagamento transPagto = (TransacaoPagamento) trans;
			if ( transPagto.getConjuntoEventoTransacoes() != null ){
				Enumeration conjuntoEventoTransacao = transPagto.getConjuntoEventoTransacoes().elementos();
				while (conjuntoEventoTransacao.hasMoreElements()){
					EventoTransacao eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement();
					if (eventoTransacao instanceof ItemPagamentoExtensivel && ((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro()!=null &&
						((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro().greater(CSIBigDecimal.ZERO)){
						valorSeguroAcumulado = valorSeguroAcumulado.add(((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro() );
					}
				}
			}
		}

	
		// Only keys equal to the description of VENDA_CUPOM_FISCAL, ignoring case, are processed.
		// Each value is a Vector of ObjetoChaveValorTrans whose keys point to sale transactions.
		if( cmos.getMapOperacaoValor()!=null && !cmos.getMapOperacaoValor().isEmpty()){
			Enumeration enumHash = cmos.getMapOperacaoValor().keys();
			while( enumHash.hasMoreElements() )
			{
				String chave = (String)enumHash.nextElement();
				if (chave.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))){
					Vector vetor = (Vector) cmos.getMapOperacaoValor().get(chave);
					Enumeration enumVetor = vetor.elements();
					while(enumVetor.hasMoreElements()){
						ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) enumVetor.nextElement();
						CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - obj.getChaveTransacao() = "+obj.getChaveTransacao());
						// transVenda is null when neither storage finds the key.
						// buscaItensAnuladosDevolvidos then finds no serial items and returns
						// true, so the entry passes without a prompt.
						transVenda =  buscaTransacaoLocalRemota(componente, obj.getChaveTransacao());
						// The transaction number is read for each entry and is 0 when the read
						// fails. It is copied into the CMOS only when the fiscal printer is
						// emulated, and an ExcecaoNaoLocal from that write is only logged.
						int numTransacao = buscaNumeroTransacao(componente);
						try {

							// Passa o número da transação caso for emulada
							if(imp.isModoFiscalEmulada()){
								cmos.setNumeroTransacao(numTransacao);
							}
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println(e);
						}

         try {
							boolean retorno2=buscaItensAnuladosDevolvidos(transVenda, ehanula, componente, control);
           
							// A false result means serial items existed and every prompt was
							// backed out. The step then returns 2 at once, and any later entries
							// in the vector or map are not processed.
							if(retorno2){
								CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - atualizaCamposClienteTransacao() = ");
							}else{
								return 2;
							}
						} catch (ExcecaoCampoNaoEncontrado e) {
							// Dictionary failures report the caught exception. The P2k case below
							// reports a new ExcecaoObjetoInvalido instead; both use error code
							// ERRO18.
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
										componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");
							return 2;
						} catch (ExcecaoP2k e) {
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(),
										componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");
							return 2;
						}
					}
				}					
			}
		}
		return 0;
	}
	// -------------- FIM - MÉTODOS IMPLEMENTADOS DE MIC------------------------------------------------------------------------
/**
 * Solicita o IMEI de um item registrado e monta a requisição de estorno do IMEI.
 * @param control
 * @param componente
 * @param itemRegistrado
 * @param transacao
 * @return RequestAtualizarVendaIMEI, ou null se a operação for cancelada
 */
private RequestAtualizarVendaIMEI incluirImeiParaEstorno(ControladorPerifericos control, Componente componente,
		ItemRegistrado itemRegistrado, Transacao transacao) {
		Usuario usuario = null;
		String codigoChapa = "";
		// Pending IMEI requests are kept in the CMOS. A null list is replaced by an empty one, and
		// this method appends its request and writes the whole list back at the end.
		CSIVector produtosTrocadosComIMEI = cmos.getProdutosTrocadosComIMEI();
		String nsuItem = "";
		boolean isEmulada = false;
		Hashtable hashtableItensRegistradosOrdenados = new Hashtable<>();
		if (produtosTrocadosComIMEI == null) {
			produtosTrocadosComIMEI = new CSIVector();
		}
		
		// This initial value is overwritten by the first prompt inside the loop, which always runs
		// at least once because pedeImei starts true.
		String serialNumber = cmos.getSerialNumber();
		NumeroSerial numeroSerial = null;
		
		RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI();
		HistoricoTrocaDevolucao historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
		historicoTrocaDevolucao.setCodigoArtigo(itemRegistrado.getItem().getProduto().getCodigo());

		// The salesperson lookup is best effort. A blank salesperson, or any exception from
		// consultarUsuario, leaves usuario null, and the history record then has no collaborator
		// code or name.
		if (itemRegistrado.getVendedor() != null && !itemRegistrado.getVendedor().toString().trim().equals("")) {
			codigoChapa = itemRegistrado.getVendedor().toString();
			try {
				usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codigoChapa, (PDV) componente);
			} catch (Exception e1) {}
		}
		if (usuario != null && usuario.getCodigo() != null && usuario.getNome() != null) {
			historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
			historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
		}
		//Valores para enviar para o Web Service
		requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
		// Both dates take the current time. The item nsu is parsed into three BigInteger fields,
		// so a non-numeric nsu throws NumberFormatException out of this method before any prompt.
		requestAtualizarVendaIMEI.setDataTransacao(new Date());
		requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
		requestAtualizarVendaIMEI.setNsu(new BigInteger(itemRegistrado.getNsu()));
		requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(itemRegistrado.getNsu()));
		requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
		requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(itemRegistrado.getNsu()));
		requestAtualizarVendaIMEI.setCodigoEmpresa("00001");

		//Envelope
		historicoTrocaDevolucao.setTransmissao("ON");
		historicoTrocaDevolucao.setTipoProcesso(AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos));
		historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
		historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
		boolean pedeImei = true;
		boolean imeiValido = false;
		ResponseBuscarEanPorArtigo retornoBuscaEan = null;
		String mensagemRetornoWSIMEI = "";
		String mensagem = ""; 

		// The prompt text comes from MensagensPDV with every #1 placeholder replaced by the
		// product's automation code. The same text is reused in each error dialog below.
		mensagem =  com.fensaro.info.constantes.MensagensPDV.getDescricao("IMEI_DO_PRODUTO");
		mensagem = mensagem.replaceAll("#1", itemRegistrado.getItem().getProduto().getCodigoAutomacao());
		//Pede até o código do produto ser vendido ou CANCEL ser precionado
		while (pedeImei) {
			// Each pass checks again whether the emitter is emulated and rebuilds the position
			// table from a clone of the transaction's events, so the original set is not
			// reordered. The casts expect a TransVendaComPedidoExtensivel.
			isEmulada = AnalisadorIdentificacaoIMEI.validarImpressoraPorTipoEmissor((TransVendaComPedidoExtensivel) transacao, componente);
			ConjuntoEventoTransacao conjunto = (ConjuntoEventoTransacao) ObjetoClonavel.clone(((TransVendaComPedido) transacao).getConjuntoEventoTransacoes());
			hashtableItensRegistradosOrdenados = obterNsuItem(conjunto, isEmulada);
			// When the nsu is not in the table, nsuItem keeps its value from the previous pass, or
			// the empty string on the first pass. It is passed through completeStringZERO with
			// width 3 for display.
			if (hashtableItensRegistradosOrdenados != null && hashtableItensRegistradosOrdenados.containsKey(itemRegistrado.getNsu())) {
				nsuItem = (String)hashtableItensRegistradosOrdenados.get(itemRegistrado.getNsu());
			}
			serialNumber = AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(cmos, componente, false, true, itemRegistrado.getItem().getProduto().getCodigoAutomacao(), StringUtil.completeStringZERO(nsuItem, 3));
			// The sentinel returned by the prompt ends the method with null before anything is
			// added to the CMOS list, and the item's serial number is left unchanged.
			if (serialNumber.equals("VOLTA")) {
				return null;
			}
			// With a web-service answer, the IMEI must pass isImeiValido. Otherwise the operator
			// sees the service message, replaced by IMEI_NAO_VENDIDO when the article's situation
			// is set and differs from the checked value, and the prompt repeats.
			try {
				retornoBuscaEan = AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, serialNumber, itemRegistrado.getItem().getProduto().getCodigo());
				if (retornoBuscaEan != null) {
					imeiValido = AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan, control, serialNumber, itemRegistrado.getItem().getProduto().getCodigo(), "VE", mensagem, componente.getConfiguracao().getCodigoLoja());
					if (imeiValido) {
						pedeImei = false;
					} else {
						pedeImei = true;
					    mensagemRetornoWSIMEI = AnalisadorIdentificacaoIMEI.obterMensagemRetornoEAN(retornoBuscaEan, componente.getConfiguracao().getCodigoLoja()) ;
						if (retornoBuscaEan.getEanArtigoDTO().getSituacao() != null && !retornoBuscaEan.getEanArtigoDTO().getSituacao().equals("VE")) {
							mensagemRetornoWSIMEI =  com.fensaro.info.constantes.MensagensPDV.getDescricao("IMEI_NAO_VENDIDO");
						}
						control.esperaVolta(mensagemRetornoWSIMEI, mensagem, "ZZZZZZZZZZZZZZZ");
						CSIDebug.println("MicExibeTelaItensvendidos::  - IMEI: " + mensagem + " - " + mensagemRetornoWSIMEI);
					}
				} else {
					// Without an answer, only the local check in validarIMEIDigitado decides. An
					// invalid entry shows IMEI_INVALIDO and repeats the prompt.
					imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
					if(!imeiValido){
                		try {
                			control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
                		} catch(ExcecaoNaoLocal e) {
                			CSIDebug.println(e); 
                		}
                		pedeImei = true;
                	}else{
                		pedeImei = false;
                	}
				}
			} catch (Exception e) {
				// Any exception from the lookup block, including one from esperaVolta above, falls
				// back to the local IMEI check, and an invalid entry shows IMEI_INVALIDO.
				imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
				if(!imeiValido){
            		try {
            			control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
            		} catch(ExcecaoNaoLocal e2) {
            			CSIDebug.println(e2); 
            		}
            		pedeImei = true;
            	}
			}
			// A valid IMEI is still refused when the CMOS keeps a list of consulted IMEIs and the
			// item's recorded serial key is not in that list. In that case IMEI_VENDIDO is shown
			// and the prompt repeats.
			if (imeiValido) {
				if (cmos.getIMEIsConsultados() != null && itemRegistrado.getItem() != null
						&& itemRegistrado.getItem().getNumeroSerial() != null
						&& itemRegistrado.getItem().getNumeroSerial().getChaveString() != null
						&& !cmos.getIMEIsConsultados().contains(itemRegistrado.getItem().getNumeroSerial().getChaveString())) {
					try {
						pedeImei = true;
						control.esperaVolta( com.fensaro.info.constantes.MensagensPDV.getDescricao("IMEI_VENDIDO"), mensagem, "ZZZZZZZZZZZZZZZ");
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
				}
			}
		}
		try {
			// A non-empty serial number becomes the item's NumeroSerial and a one-entry IMEI list
			// in the history envelope. An empty one gives an empty NumeroSerial and no IMEI list.
			if( serialNumber != null && serialNumber.length() > 0 ) 
			{
				CSIDebug.println(DEBUG_TEXTO + "Incluindo o serial number "+ serialNumber+" no item transacao...");
				numeroSerial = new NumeroSerial( serialNumber );
				numeroSerial.setNumeroSerialSAP( cmos.getSerialNumberSAP() );
				//Envelope 
				List imeis = new ArrayList();
				String tipoEntradaEscaneado = "N";
				// The entry type is looked up in the CMOS map by serial key. A stored value of S
				// gives type 1; any other value, or no entry, gives type 2.
				if (cmos.getHashCodigoImeiDigitacao() != null && cmos.getHashCodigoImeiDigitacao().containsKey(numeroSerial.getChaveString())) {
					tipoEntradaEscaneado = (String) cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString());
				}
				IMEI imei = new IMEI();
				if (tipoEntradaEscaneado.equals("S")) {
					imei.setTipoEntrada("1");
				} else {
					imei.setTipoEntrada("2");
				}
				imei.setNumero(serialNumber);
				imeis.add(imei);
				historicoTrocaDevolucao.setImeis(imeis);
				
				requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
			    // The CMOS serial-number flag is only read and logged here; nothing in this method
			    // changes it.
			    int quantidadeSerialNumber = cmos.getFlagSerialNumber();
			    CSIDebug.println( "MicImprimeCupomAnulacaoPendente :: Atualizada a flag serialNumber na CMOS para " + quantidadeSerialNumber , 3);
			} else {
				numeroSerial = new NumeroSerial("");
			}
		} catch(ExcecaoCodigoInvalido e) {
			// If the NumeroSerial constructor throws, numeroSerial stays null, and that null is
			// what the next statement sets on the item.
			CSIDebug.println(e);
		}
		// The item object is updated in place, so the caller's transaction now carries the serial
		// number that was entered.
		itemRegistrado.getItem().setNumeroSerial( numeroSerial );
		//Atualiza Cmos  para fazer a substituicao
    	requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
		// The envelope is set again above so the request carries it even when no serial number was
		// entered. A failed write of the list to the CMOS is only logged, and the request is still
		// returned.
		produtosTrocadosComIMEI.add(requestAtualizarVendaIMEI);
		try {
			cmos.setProdutosTrocadosComIMEI(produtosTrocadosComIMEI);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		return requestAtualizarVendaIMEI;
	}
//Comparador para ordenação dos itens registrados sempre por seu nsu 
public class Comparador implements Comparator {
/**
 * Método responsável por comparar dois itens
 *
 * @param Object first 
 * @param Object second
 *
 * @return int - v1 < v2 : -1; v1 > v2 : 1; Senão 0
 *
 */
public int compare(Object first, Object second) {
	// Orders ItemRegistrado objects by nsu parsed as int, so nsu 9 sorts before 10, where string
	// order would put 10 first. A non-numeric nsu, or an argument that is not an ItemRegistrado,
	// throws.
	int v1 = Integer.parseInt(((ItemRegistrado)first).getNsu());
	int v2 = Integer.parseInt(((ItemRegistrado)second).getNsu());
	if (v1 < v2) {
		return -1;
	} else if (v1 > v2) {
		return 1;
	} else {
		return 0;
	}
}
}
	
	  

	/**
	 * Método responsável por buscar a transação no armazenamento remoto e
	 * localmente, já que se a solicitação dela na primeira busca der uma
	 * exceção, uma nova tentativa é feita para buscá-la no outro local de
	 * armazenamento..
	 *
	 * @param componente
	 * @param chave
	 *
	 * @return Transacao
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente, ChaveTransacao chave){
		// Local storage is tried first. ExcecaoObjetoInexistente or ExcecaoNaoLocal from it
		// triggers the remote lookup, and any failure there leaves null, so callers must handle a
		// null transaction.
		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, chave);
			
		}catch(ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, chave);
			}catch (ExcecaoObjetoInexistente e) {
			}catch(ExcecaoNaoLocal e) {
				// Only this path prints a stack trace; the other swallowed remote failures are
				// silent.
				e.printStackTrace();
			}
		}catch(ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, chave);
			}catch (ExcecaoObjetoInexistente e) {
			}catch(ExcecaoNaoLocal encl) {
			}
		}
		return transacao;
	}
	/**
	 * Método responsavel por connectar o banco de dados para consulta do número da transação
	 * (indentificador de loja (int))
	 * @param componente
	 * @return int
	 */
		private int buscaNumeroTransacao(Componente componente)
		{
			CADBancoTransacoes cadBanco = null;
			int numeroTransacao = 0;

			try
			{
				// The store identifier is read and parsed inside a database transaction that is
				// committed afterwards. Any exception, including a non-numeric identifier, rolls
				// back, is logged and gives 0.
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(7);				
				String loja = componente.getConfiguracao().getCodigoLoja();
				numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));				 
				cadBanco.commitTransaction();							
			}
			catch (Exception e)
			{
				// Rollback failures are ignored, including the case where cadBanco was never
				// assigned because getting the register failed.
				try {cadBanco.rollbackTransaction();} catch (Exception e1){}
				CSIDebug.println(e);
			}
				return numeroTransacao;		
		}
	
	
		/**
		 * Percorre os itens registrados não cancelados da transação, em ordem de nsu,
		 * e solicita o IMEI dos itens que possuem número de série.
		 *
		 * @param transacao 	- Transação de venda.
		 * @param ehanula       - Indica se é transação de anulação (cancelamento).
		 * @param componente
		 * @param control
		 *
		 * @throws ExcecaoCampoNaoEncontrado
		 * @throws ExcecaoDadoInvalido
		 * @return boolean - true se nenhum item exigiu IMEI ou se algum IMEI foi informado
		 *
		 */
		protected boolean buscaItensAnuladosDevolvidos(Transacao transacao, boolean ehanula, Componente componente
				, ControladorPerifericos control)
				throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
			// Returns true when no item with a non-empty serial exists. Otherwise it returns true
			// only if at least one IMEI prompt completed; for example, two serial items where the
			// first is backed out and the second entered give true.
			CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - INICIO");
			boolean retornoIMEI = false;
			boolean achou=false;
			
			if ((transacao != null) && (transacao instanceof TransVendaComPedido) ||
					(transacao instanceof TransacaoCancAnulaDevTroca))
			{
				Enumeration eventos = null;
				// Only a TransVendaComPedido supplies events. Other accepted types leave eventos
				// null, prompt nothing and return true.
				if ((transacao instanceof TransVendaComPedido))
				{
					TransVendaComPedido trans = (TransVendaComPedido)transacao;
						ConjuntoEventoTransacao conjunto;
						if (trans.getConjuntoEventoTransacoes() != null)
						{
							conjunto = trans.getConjuntoEventoTransacoes();
							eventos = conjunto.elementos();
						}
				}

				if (eventos != null){
					Vector v1 = new Vector();
					Enumeration enumsort = (Enumeration) eventos;
					Object[] arraysort;
					while(enumsort.hasMoreElements()) {
						EventoTransacao evto =(EventoTransacao)enumsort.nextElement();
						if (( evto instanceof ItemRegistrado) && (evto != null)) {
							ItemRegistrado item =(ItemRegistrado) evto;
							try {
								// Items whose status is cancelada, ignoring case, are left out. If
								// reading the status throws, the exception is logged and the item
								// is skipped.
								if ((item != null) && (!item.getStatus().equalsIgnoreCase("cancelada"))){
									v1.add(item);
								}
							}catch (Exception e) {
								CSIDebug.println(DEBUG_TEXTO + e);
							}
						}
					}
					arraysort = v1.toArray();
					// Sorting by numeric nsu makes the operator prompts follow the order in which
					// the items were sold.
					Arrays.sort(arraysort, new Comparador());
						ItemRegistrado      item    = null;
						ItemTransacao 		itemTr 	= null;
						int tamanho = arraysort.length;
						
						for (int i=0;i< tamanho;i++) {
							if (arraysort[i] instanceof ItemRegistrado) {
								item = (ItemRegistrado)arraysort[i];
								itemTr = item.getItem();
								if ((ehanula) && (item.getStatus().equalsIgnoreCase("cancelada"))) {
									continue;
								}
								if (itemTr != null){
									CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - itemTr != null");
									CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - inter" + ((inter==null)?"=null":"!=null"));
										// Only items with a product and a non-empty serial string
										// need an IMEI, and achou records that one was seen. Each
										// such item is prompted, even after an earlier prompt was
										// backed out.
										if ((itemTr.getProduto() != null) && (itemTr != null) && (itemTr.getNumeroSerial() != null) &&
												(itemTr.getNumeroSerial().getNumeroSerial() != null) &&	(itemTr.getNumeroSerial().getNumeroSerial().length() > 0)){
											achou=true;
											RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = incluirImeiParaEstorno(control, componente, item, transacao);
											if (requestAtualizarVendaIMEI != null) {
												retornoIMEI = true;
											}
										}
								}
							}
						}
				}
			}
			if(!achou){
				retornoIMEI=true;
			}
			CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - FIM");
			return retornoIMEI;
		}
	
		/**
		 * Método que retorna uma tabela hash com o nsu e numero do item de uma venda
		 *
		 * @param ConjuntoEventoTransacao conjunto
		 * @param isEmulada - se verdadeiro, itens cancelados não são numerados
		 *
		 * @return Hashtable hashtableItensRegistradosOrdenados
		 */
		public Hashtable obterNsuItem(ConjuntoEventoTransacao conjunto, boolean isEmulada) {
			// Maps each item nsu to its position string, counting from 1 in numeric nsu order. For
			// example, nsus 3, 1 and 2 with nsu 2 cancelled give {1=1, 2=2, 3=3} when not emulated
			// and {1=1, 3=2} when emulated.
			ArrayList itensRegistradosOrdenados = new ArrayList();
			Object object = null;
			Hashtable hashtableItensRegistradosOrdenados = new Hashtable();
			int contador = 1;
			Enumeration enumeration2 = conjunto.elementos();
			Object[] itensOrdenados = Procedimentos.toArray(enumeration2, conjunto.tamanho());
			for (int i = 0; i < itensOrdenados.length; i++) {
				if (itensOrdenados[i] instanceof ItemRegistrado) {
						itensRegistradosOrdenados.add(itensOrdenados[i]);
				}
			}
			Collections.sort(itensRegistradosOrdenados, new Comparador());
			for (int n = 0; n < itensRegistradosOrdenados.size(); n++) {
				object = itensRegistradosOrdenados.get(n);
				if (object instanceof ItemRegistrado) {
					ItemRegistrado itemRegistrado = (ItemRegistrado) object;
					if (!isEmulada) {
						hashtableItensRegistradosOrdenados.put(itemRegistrado.getNsu(), String.valueOf(contador++));
					} else if(itemRegistrado != null && !itemRegistrado.getStatus().equals("cancelada")){
						hashtableItensRegistradosOrdenados.put(itemRegistrado.getNsu(), String.valueOf(contador++));
					}
				}
			}
			return hashtableItensRegistradosOrdenados;
		}
	
	
}
