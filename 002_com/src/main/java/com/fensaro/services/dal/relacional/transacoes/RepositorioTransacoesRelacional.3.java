package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.info.transacoes.comunicacao.TransCargaLote;
import com.fensaro.info.transacoes.comunicacao.TransEnvioBackupLog;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.devolucao.TransacaoAlteracaoDevolucao;
import com.fensaro.info.transacoes.devolucao.TransacaoInclusaoDevolucao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoAberturaGaveta;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
import com.fensaro.info.transacoes.operacional.TransacaoDadosFiscaisEmulados;
import com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso;
import com.fensaro.info.transacoes.operacional.TransacaoLeitura;
import com.fensaro.info.transacoes.operacional.TransacaoPausa;
import com.fensaro.info.transacoes.operacional.TransacaoReimpressao;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.info.transacoes.sp.TransacaoBordero;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancNotaFiscal;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerAltrTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerDelTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerInclTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso.HandlerAlterTransChequeAvulso;
import com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso.HandlerInclTransChequeAvulso;
import com.fensaro.services.dal.relacional.transacoes.handlers.transDadosE16.HandlerInclTransDadosE16;
import com.fensaro.services.dal.relacional.transacoes.handlers.transDadosFiscaisEmulados.HandlerInclTransDadosFiscaisEmulados;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerInclTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerDelTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerInclTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerDelTotalRecebimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerDelTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transacaoLogAuditoria.HandlerInclTransLogAuditoria;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import java.util.Hashtable;

/**
 * Maps each transaction class to the ordered handler chains that include, change or delete it in
 * the relational store. Inclusion chains are built once per concrete class name and then cached.
 */
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

	/**
	 * Raw Hashtable keyed by transaction class name (String) with values of HandlerObject2Db[].
	 * Hashtable methods are synchronized, but the containsKey/get/put sequence in getChainIncl is
	 * not atomic. Two threads may both build a chain for the same class, and the later put
	 * replaces the earlier one.
	 */
	private Hashtable hashCadeiasResponsabilidadesInclusao = new Hashtable();

	/**
	 * Obtem a cadeia de handlers de inclusao para uma determinada classe de transacao.
	 * @param transacaoIncl A transacao a ser incluida
	 * @return A cadeia de responsabilidades para a transacao
	 * @exception ExcecaoErroCAD Caso a transacao de inclusao nao tenha uma cadeia correspondente
	 */
	private HandlerObject2Db[] getChainIncl( Transacao transacaoIncl ) throws ExcecaoErroCAD{
		// The cache key is the runtime class name, not the declared type. Two subclasses that
		// resolve to the same branch are cached as separate keys holding equal chains.
		String nomeClassTransacao = transacaoIncl.getClass().getName();
		CSIDebug.println("RepositorioTransacoesRelacional::getChainIncl("+nomeClassTransacao+")");
		HandlerObject2Db[] listaDeResponsabilidades = null;
		// The first lookup for a class runs the instanceof cascade. Later lookups return the same
		// array instance, so callers must not modify the returned array or every later inclusion
		// of that class is affected.
		if( hashCadeiasResponsabilidadesInclusao != null && hashCadeiasResponsabilidadesInclusao.containsKey(nomeClassTransacao)) 
			listaDeResponsabilidades = (HandlerObject2Db[])hashCadeiasResponsabilidadesInclusao.get(nomeClassTransacao);
		else{
			// Order matters: instanceof also matches subclasses, so a specific class must be
			// tested before any supertype it extends. TransCancComReceb, TransCancPend and
			// TransacaoCancNotaFiscal come before TransacaoDeCancelamento so that a subclass of
			// the generic cancellation gets its own chain. A new type placed after a branch for
			// its parent would silently get the parent's chain.
			if( transacaoIncl instanceof TransacaoSangriaRessuprimento)
				listaDeResponsabilidades = getHandlersInclusaoTransSangRess();
			else if( transacaoIncl instanceof TransEntradaOperador)
				listaDeResponsabilidades = getHandlersInclusaoTransEntradaOperador();
			else if( transacaoIncl instanceof TransCancComReceb)
				listaDeResponsabilidades = getHandlersInclusaoTransCancComReceb();
			else if( transacaoIncl instanceof TransCancPend)
				listaDeResponsabilidades = getHandlersInclusaoTransCancPendencia();
			else if( transacaoIncl instanceof TransacaoCancNotaFiscal)
				listaDeResponsabilidades = getHandlersInclusaoTransCancNotaFiscal(); 
			else if( transacaoIncl instanceof TransacaoDeCancelamento)
				listaDeResponsabilidades = getHandlersInclusaoTransDeCancelamento();
			else if( transacaoIncl instanceof TransAberturaCaixa)
				listaDeResponsabilidades = getHandlersInclusaoTransAberturaCaixa();
			else if( transacaoIncl instanceof TransacaoLeitura || 
					 transacaoIncl instanceof TransacaoPausa ||
					 transacaoIncl instanceof TransConsultaProduto)
				listaDeResponsabilidades = getHandlersInclusaoTransOperPDV(transacaoIncl);
			else if( transacaoIncl instanceof TransCargaBase ||
					 transacaoIncl instanceof TransCargaLote ||
					 transacaoIncl instanceof TransUploadBase ||
					 transacaoIncl instanceof TransEnvioBackupLog )
				 		listaDeResponsabilidades = getHandlersInclusaoTransCargaPDV();
			else if( transacaoIncl instanceof TransAberturaDia)
				listaDeResponsabilidades = getHandlersInclusaoTransAberturaDia();
			else if( transacaoIncl instanceof TransFechamentoDia)
				listaDeResponsabilidades = getHandlersInclusaoTransFechamentoDia();
			else if( transacaoIncl instanceof TransProcessamentoLote)
				listaDeResponsabilidades = getHandlersInclusaoTransProcLote();
			else if( transacaoIncl instanceof TransacaoErro)
				listaDeResponsabilidades = getHandlersInclusaoTransErro();
			else if( transacaoIncl instanceof TransacaoPedido)
				listaDeResponsabilidades = getHandlersInclusaoTransPedido();
			else if( transacaoIncl instanceof TransFechamentoZ )
				listaDeResponsabilidades = getHandlersInclusaoTransFechamentoZ();
			else if( transacaoIncl instanceof TransSaidaOperador )
				listaDeResponsabilidades = getHandlersInclusaoTransSaidaOperador();
			else if( transacaoIncl instanceof TransacaoBordero)
				listaDeResponsabilidades = getHandlersInclusaoTransBordero();
			else if( transacaoIncl instanceof TransLogFechamento)
				listaDeResponsabilidades = getHandlersInclusaoTransLogFechamento();
			else if( transacaoIncl instanceof TransacaoPagamento)
				listaDeResponsabilidades = getHandlersInclusaoTransPagto();
			else if( transacaoIncl instanceof TransacaoVenda)
				listaDeResponsabilidades = getHandlersInclusaoTransVenda();
			else if( transacaoIncl instanceof TransacaoColetaOperador)
				listaDeResponsabilidades = getHandlersInclusaoTransColetaOperador();
			else if( transacaoIncl instanceof TransacaoTrocaImpressora)
				listaDeResponsabilidades = getHandlersInclusaoTransTrocaImpressora();
			else if( transacaoIncl instanceof TransacaoCancelamentoTEF)
				listaDeResponsabilidades = getHandlersInclusaoTransCancTEF();
			else if( transacaoIncl instanceof TransacaoInclusaoDevolucao || transacaoIncl instanceof TransacaoAlteracaoDevolucao)
				listaDeResponsabilidades = getHandlersInclusaoTransIncAltDevMercadoria();
			else if( transacaoIncl instanceof TransProcessamentoLayoutEntrada || transacaoIncl instanceof TransLogErrosGeracaoSaida) 
				listaDeResponsabilidades = getHandlersInclusaoTransLogErrosSDI();
			else if( transacaoIncl instanceof TransacaoParaSistemaExterno )
				listaDeResponsabilidades = getHandlersInclusaoTransParaSistemaExterno();
			else if (transacaoIncl instanceof TransacaoCancAnulaDevTroca)
				listaDeResponsabilidades = getHandlersInclusaoTransCancAnulaDevTroca();	
			else if (transacaoIncl instanceof TransacaoCancAnulaDevTrocaExtensivel)
				listaDeResponsabilidades = getHandlersInclusaoTransCancAnulaDevTroca();	
			else if (transacaoIncl instanceof TransacaoAberturaGaveta)
				listaDeResponsabilidades = getHandlersInclusaoTransacaoAberturaGaveta();
			else if (transacaoIncl instanceof TransacaoReimpressao)
				listaDeResponsabilidades = getHandlersInclusaoTransacaoReimpressao();
			else if (transacaoIncl instanceof TransExtrCartaoProprio)
				listaDeResponsabilidades = getHandlersInclusaoTransExtratoCrediario();
			else if (transacaoIncl instanceof TransacaoImpressaoChequeAvulso)
				listaDeResponsabilidades = getHandlersInclusaoTransChequeAvulso();
			else if( transacaoIncl instanceof TransacaoSeguroPerdaRoubo )
				listaDeResponsabilidades = getHandlersInclusaoTransacaoSeguroPerdaRoubo();
			else if( transacaoIncl instanceof TransacaoJornalLote )
				listaDeResponsabilidades = getHandlersInclusaoTransJornalLote();
			else if( transacaoIncl instanceof TransacaoDadosE16Extensivel )
				listaDeResponsabilidades = getHandlersInclusaoTransDadosE16();
			else if ( transacaoIncl instanceof TransLogAuditoria )
				listaDeResponsabilidades = getHandlersInclusaoTransLogAuditoria();
			else if( transacaoIncl instanceof TransacaoDadosFiscaisEmulados ) 
				listaDeResponsabilidades = getHandlersInclusaoTransDadosFiscaisEmulados();
			else if( transacaoIncl instanceof TransacaoLogEnvelopeWebService ) 
				listaDeResponsabilidades = getHandlersInclusaoTransacaoLogEnvelopeWebService();
			else
				throw new ExcecaoErroCAD( new ExcecaoLocal("Cadeia de responsabilidades para a classe: "+nomeClassTransacao+" ainda nao foi criada pelo cadastro de transacoes do DAL"));			
			
			// Only successful resolutions are stored. An unknown class throws before this point,
			// so it is never cached and is re-tested, and throws again, on every call.
			hashCadeiasResponsabilidadesInclusao.put(nomeClassTransacao, listaDeResponsabilidades);
		}
			
		
		// The result is never null. Every branch assigns a chain, and the final else throws
		// ExcecaoErroCAD.
		return listaDeResponsabilidades;
	}
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a inclusao de uma Carga
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransCargaPDV(){
		// Inclusion order: first the common transaction record, then the exception/detail
		// information, then the type-specific data. The specific handler comes last, presumably
		// because it depends on rows written by the first two. The same three-step pattern repeats
		// in every inclusion chain below.
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransCargaPDV.getMyInstance();
		return chain;
	}
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de dados E16
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de dados E16
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransDadosE16() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransDadosE16.getMyInstance();
		return chain;		
	}
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de dados fiscais emulados
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de dados fiscais emulados
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransDadosFiscaisEmulados() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransDadosFiscaisEmulados.getMyInstance();
		return chain;			
	}
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Log de Auditoria
	 * @return A cadeia de responsabilidades para a inclusao de uma Log de Auditoria
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransLogAuditoria() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransLogAuditoria.getMyInstance();
		return chain;		
	}
	
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Cheque Avulso
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de Cheque Avulso
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransChequeAvulso(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransChequeAvulso.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para alterar uma transacao de Cheque Avulso.
	 * @return A cadeia de responsabilidades para a alteracao de uma transacao de Cheque Avulso
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransChequeAvulso(){
		// Unlike getHandlersAlteracaoTransCargaPDV, this chain does not start with
		// HandlerAlterTransacao. The type-specific alteration handler runs first, and it has three
		// steps instead of four.
		HandlerChangeDBState[] chain = new HandlerChangeDBState[3]; //esta ROTINA E QUASE identica a da transacao de carga PDV		
		chain[0] = HandlerAlterTransChequeAvulso.getMyInstance();
		// Exception/detail information is replaced rather than updated: existing rows are deleted,
		// then re-inserted. Swapping these two steps would delete the newly inserted rows.
		chain[1] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		return chain;
	}
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Log de Erro
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de erro
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransErro(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransErro.getMyInstance();
		return chain;
	}
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Pedido
	 * @return A cadeia de responsabilidades para a inclusao de uma Transacao de Pedido
	 */	
	private HandlerObject2Db[] getHandlersInclusaoTransPedido(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransPedido.getMyInstance();
		return chain;		
	}
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a exclusao de uma transacao de Pedido
	 * @return A cadeia de responsabilidades para a exclusao de uma Transacao de Pedido
	 */	
	private HandlerDeleteFromDb[] getHandlersDeleteTransPedido(){
		// Deletion runs in the reverse order of inclusion: detail information first, then the
		// type-specific rows, and the common transaction record last, so that dependent rows go
		// before the row they refer to.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[1] = HandlerDelTransPedido.getMyInstance();
		chain[2] = HandlerDelTransacao.getMyInstance();
		return chain;
		
	}
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Operador no PDV
	 * @return A cadeia de responsabilidades para a inclusao de uma Transacao de Operador no PDV
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransOperPDV(Transacao transacaoIncl){
		// The chain reuses the generic inclusion pattern, and only the last, type-specific handler
		// depends on the concrete transaction.
		CSIDebug.println("RepostorioRelacionalTransacoes::getHandlersInclusaoTransOperPDV("+transacaoIncl+")::INICIO");
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		// Any transaction that is neither TransacaoLeitura nor TransacaoPausa gets the
		// product-query handler. The only caller reaches here just for TransConsultaProduto in
		// that fallback case.
		if( transacaoIncl instanceof TransacaoLeitura )
			chain[2] = HandlerInclTransLeitura.getMyInstance();
		else if( transacaoIncl instanceof TransacaoPausa )
			chain[2] = HandlerInclTransPausa.getMyInstance();
		else
			chain[2] = HandlerInclTransConsultaProduto.getMyInstance();
		CSIDebug.println("RepostorioRelacionalTransacoes::getHandlersInclusaoTransOperPDV("+transacaoIncl+")::chain[2]: "+chain[2].getClass().getName());
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para a alteracao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a alteracao de uma de uma Carga de PDV
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransCargaPDV(){
		// Alteration updates the common transaction record, then the carga-specific data, then
		// replaces exception/detail information through a delete followed by an insert.
		HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
		chain[0] = HandlerAlterTransacao.getMyInstance();
		chain[1] = HandlerAltrTransCargaPDV.getMyInstance();		
		chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();		
		return chain;
	}
	
	
	/**
	 * Obtem a cadeia de handlers para alterar uma transacao de Operador no PDV
	 * @param tipoTrans O tipo da transacao (64 = leitura, 26 = pausa, demais = consulta de produto)
	 * @return A cadeia de responsabilidades para a alteracao de uma de uma Transacao de Operador no PDV
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransOperPDV(int tipoTrans){
		HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
		chain[0] = HandlerAlterTransacao.getMyInstance();
		// The tipoTrans codes 64 and 26 select the reading and pause handlers. Any other value,
		// including unexpected ones, falls through to the product-query handler with no error.
		if( tipoTrans == 64 )
			chain[1] = HandlerAltrTransLeitura.getMyInstance();
		else if( tipoTrans == 26 )
			chain[1] = HandlerAltrTransPausa.getMyInstance();
		else
			chain[1] = HandlerAltrTransConsultaProduto.getMyInstance();
		// The detail information is rebuilt through a delete and then an insert, the same as for
		// carga alteration. This order must be kept.
		chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		return chain;
	}
		
	/**
	 * Obtem a cadeia de handlers para a exclusao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a exclusao de uma de uma Carga de PDV
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransCargaPDV(){
		// The order is the reverse of inclusion: details, then the carga-specific rows, then the
		// common transaction record last.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[1] = HandlerDelTransCargaPDV.getMyInstance();
		chain[2] = HandlerDelTransacao.getMyInstance();
		return chain;
	}
	
	
	/**
	 * Obtem a cadeia de handlers para a exclusao de uma transacao de Operador no PDV
	 * @param tipoTrans O tipo da transacao (64 = leitura, 26 = pausa, demais = consulta de produto)
	 * @return A cadeia de responsabilidades para a exclusao de uma de uma Transacao de Operador no PDV
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransOperPDV(int tipoTrans){
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		// Uses the same tipoTrans mapping as getHandlersAlteracaoTransOperPDV (64 reading, 26
		// pause, otherwise product query). The two methods must be changed together.
		if( tipoTrans == 64 )
			chain[1] = HandlerDelTransLeitura.getMyInstance();
		else if( tipoTrans == 26 )
			chain[1] = HandlerDelTransPausa.getMyInstance();	
		else
			chain[1] = HandlerDelTransConsultaProduto.getMyInstance();
		// The common transaction record is always deleted last, after the type-specific row
		// selected above.
		chain[2] = HandlerDelTransacao.getMyInstance();		
		return chain;
	}
	
	
	
	/**
	 * Obtem a cadeia de handlers necessarios para a exclusao de uma transacao de Sangria/Ressuprimento
	 * @return A cadeia de responsabilidades para a exclusao de uma Sangria/Ressuprimento
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransSangRess(){
		// Four steps: details, then the receipt totals, then the sangria/ressuprimento rows, and
		// the transaction record last. Receipt totals are removed before the sangria rows they
		// belong to.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[4];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();		
		chain[1] = HandlerDelTotalRecebimento.getMyInstance();
		chain[2] = HandlerDelTransSangRess.getMyInstance();
		chain[3] = HandlerDelTransacao.getMyInstance();
		return chain;
	}

}
