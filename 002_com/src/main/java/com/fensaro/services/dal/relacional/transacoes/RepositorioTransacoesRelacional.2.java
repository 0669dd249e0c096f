package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.Hashtable;

/**
 * Relational repository for transactions. It keeps one cache of change chains and one of delete
 * chains, both keyed by transaction type, so each chain is built at most once per instance.
 */
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {
	
	/**
	 * Cache de cadeias de responsabilidades para exclusao de transacoes de acordo com o seu tipo
	 */
	private Hashtable hashCadeiasResponsabilidadesDelecao = new Hashtable();
	/**
	 * Cache de cadeias de responsabilidades para alteracao de transacoes de acordo com o seu tipo
	 */
	private Hashtable hashCadeiasResponsabilidadesAlteracao = new Hashtable();
	
	/**
	 * Chave para a busca do SQL que coleta os valores registrados (entradas operador, saída ressuprimento e SDI).
	 */
	public static final String BUSCA_VALORES_REGINDEVIDOS = "BUSCA_VALORES_REGINDEVIDOS";
	
	/**
	 * Chave para a busca do SQL que coleta os valores registrados (entradas operador, saída ressuprimento e SDI)
	 * por componente.
	 */
	public static final String BUSCA_VALORES_REGINDEVIDOS_COMPONENTE = "BUSCA_VALORES_REGINDEVIDOS_COMPONENTE";
	
	/**
	 * Chave para a busca do SQL que coleta os valores registrados por saida de operador.
	 */
	public static final String BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER = "BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER";
	
	/**
	 * Chave para a busca do SQL que coleta os valores registrados por saida de operador, por componente.
	 */
	public static final String BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE = "BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE";
	
	public static final String BUSCA_ULT_NSU_TRANS_POR_LOJA_DATA = "BUSCA_ULT_NSU_TRANS_POR_LOJA_DATA";
		
	public static final String BUSCA_ULT_NSU_TRANSACOES = "BUSCA_ULT_NSU_TRANSACOES";

	public static final int IDF_TB_TRANS_LOG_SDI=1032; //idf da tabela TB_TRANS_LOG_SDI
		
	public static final String CONSULTA_OPERADOR_ATIVO = "CONSULTA_OPERADOR_ATIVO";
	
	public static final String TEMP_BUSCA_NET_LOCK = "TEMP_BUSCA_NET_LOCK";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY";

	private static final String BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL";

	private static final String BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL";

	private static final String BUSCA_MONITORAMENTO_TP_OCORR = "BUSCA_MONITORAMENTO_TP_OCORR";

	private static final String BUSCA_MONITORAMENTO_TPS_OCORR = "BUSCA_MONITORAMENTO_TPS_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA = "BUSCA_MONITORAMENTO_MONITOR_LOJA";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE = "BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO = "BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO";
	
	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR = "BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR";

	private static final String BUSCA_CREDITO_LISTA_CASAMENTO = "BUSCA_CREDITO_LISTA_CASAMENTO";
	
	/*  ###  CONSTANTES UTILIZADAS NA GERACAO DA CHAVE DE TRANSACAO  ###  */
	
	/**
	 * Separador de atributos da chave de uma transacao
	 */
	private static final String SEPARADOR_ATRIBUTOS_CHAVE_TRANSACAO = ",";
	/**
	 * Numero de atributos da chave de uma transacao
	 */
	private static final int NUMERO_CAMPOS_CHAVE_TRANSACAO_ORIGINAL = 4;
	/**
	 * Posicao inicial em que se encontra o dia dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_DIA = 6;
	/**
	 * Posicao final em que se encontra o dia dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_DIA = 8;
	/**
	 * Posicao inicial em que se encontra o mes dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_MES = 4;
	/**
	 * Posicao final em que se encontra o mes dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_MES = 6;
	/**
	 * Posicao inicial em que se encontra o ano dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_ANO = 0;
	/**
	 * Posicao final em que se encontra o ano dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_ANO = 4;
	/**
	 * Constante que representa o nome do caompo numero de loja no SQL
	 */
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	/**
	 * Constante que representa o nome do caompo codigo da compoennte no SQL
	 */
	private static final String COL_COD_COMPONENTE = "COD_COMPONENTE";
	/**
	 * Constante que representa o nome do caompo data da transacao no SQL
	 */
	private static final String COL_DATA_TRANSACAO = "DATA_TRANSACAO";
	/**
	 * Constante que representa o nome do caompo nsu no SQL
	 */
	private static final String COL_NSU = "NSU";
	/**
	 * Constante que representa o nome do caompo nome da transacao na loja no SQL
	 */
	private static final String COL_TRANS_ORIG = "TRANS_ORIG";
	/**
	 * Constante que representa o nome do caompo nome da transacao no sistema origem no SQL
	 */
	private static final String COL_TRANS_SIS_EXT = "TRANS_SIS_EXT";
	

	/**
	 * Devolve uma cadeia de responsabilidades para realizar a alteracao generica de
	 * uma transacao, de acordo com o tipo da mesma.
	 * A cadeia eh cacheada, de modo que depois de criada uma vez, eh reutilizada.
	 * 
	 * @param tipoTrans Tipo da transacao
	 * @return Array de handlers com as responsabilidades generericas para se alterar a transacao
	 * @throws ExcecaoErroCAD Em caso de erro durante a execucao
	 */
	private HandlerChangeDBState[] getChainAlteracao(int tipoTrans) throws ExcecaoErroCAD {
		CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")");
		// The type is turned into a String because the cache is keyed by its decimal text. A
		// lookup with an Integer key would never match.
		String tipoTransStr = String.valueOf(tipoTrans);		
		HandlerChangeDBState[] listaDeResponsabilidades = null;
		// A cached array is returned as the same instance on every call. Callers share it, so a
		// chain changed by one caller is seen by all later callers of that type.
		if ((hashCadeiasResponsabilidadesAlteracao != null) && (hashCadeiasResponsabilidadesAlteracao.containsKey(tipoTransStr))) {
			CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")::pega cadeia da hash");
			listaDeResponsabilidades = (HandlerChangeDBState[])hashCadeiasResponsabilidadesAlteracao.get(tipoTransStr);
		}
		else {
			CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")::cria nova cadeia");
									
			// The branches are tested in order and the first match decides the chain. Moving a
			// type from one branch to another changes which chain it gets.
			if (tipoTrans == 22) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSangRess(); 
			}
			else if (tipoTrans == 20) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransEntradaOperador();
			}
			else if (tipoTrans == 12) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCancComReceb();
			}
			else if (tipoTrans == 11) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCancPendencia();
			}
			else if (tipoTrans == 15) {
					listaDeResponsabilidades = this.getHandlersAlteracaoTransCancNotaFiscal();
			}
			else if (tipoTrans == 70) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransDeCancelamento();
			}				
			else if ((tipoTrans == 64) ||
					 (tipoTrans == 26) ||
					 (tipoTrans == 17) ||
					 (tipoTrans == 93)) {
				// These four types share one builder, which gets the type so it can tell them
				// apart.
				listaDeResponsabilidades = this.getHandlersAlteracaoTransOperPDV(tipoTrans);
			}	
			else if ((tipoTrans == 45) ||
					 (tipoTrans == 44) ||
					 (tipoTrans == 49) || 
					 (tipoTrans == 47) ) {
				// These four types share one chain with no type passed in, so they are handled the
				// same way.
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCargaPDV();
			}		
			else if (tipoTrans == 65) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransAberturaDia();
			}
			else if (tipoTrans == 66) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransFechamentoDia();				
			}
			else if (tipoTrans == 63) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransProcLote();				
			}				
			else if (tipoTrans == 21) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransAberturaCaixa();
			}
			else if (tipoTrans == 71) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransErro();
			}
			else if (tipoTrans == 52) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransPedido();
			}
			else if (tipoTrans == 68) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransBordero();	
			}
			else if (tipoTrans == 24) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransFechamentoZ();
			}
			else if (tipoTrans == 25) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSaidaOperador();
			}		
			else if (tipoTrans == 999) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransLogFechamento();
			}				
			else if (tipoTrans == 79) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransColetaOperador();
			}				
			else if (tipoTrans == 78) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransTrocaImpressora();
			}
			else if (tipoTrans == 67) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransPagto();
			}				
			else if ((tipoTrans == 9) ||
					 (tipoTrans == 10) ||
					 (tipoTrans == 71) ){
				listaDeResponsabilidades = this.getHandlersAlteracaoTransVenda();
			}
			else if( tipoTrans == 82 || tipoTrans == 83 ) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransIncAltDevMercadoria();
			}
			else if(tipoTrans == 88) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransParaSistemaExterno();
			}
			else if(tipoTrans == 18) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransExtratoCrediario();
			}
			//CHEQUE AVULSO
			else if(tipoTrans == 96) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransChequeAvulso();
			}
			else if(tipoTrans == 95) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSeguroPerdaRoubo();
			}
			else {
				// An unknown type is never cached. Every later call with that type rebuilds
				// nothing and throws again.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Cadeia de responsabilidades para a classe: "+tipoTransStr+" ainda nao foi " +
					"criada pelo cadastro de transacoes do DAL"));
			}
			// This is reached only when a branch matched, so only chains that were actually built
			// are stored.
			hashCadeiasResponsabilidadesAlteracao.put(tipoTransStr, listaDeResponsabilidades);		
		}					
		return listaDeResponsabilidades;
	}
	
	/**
	 * Devolve uma cadeia de responsabilidades para realizar a exclusao generica de uma transacao, de acordo com o tipo da mesma.
	 * A cadeia eh cacheada, de modo que depois de criada uma vez, eh reutilizada.
	 * 
	 * @param tipoTrans Tipo da transacao cuja cadeia de responsabilidades para exclusao eh retornada
	 * @return Array de handlers com as responsabilidades generericas para se excluir a transacao
	 * @throws ExcecaoErroCAD Em caso de erro durante a execucao
	 */
	private HandlerDeleteFromDb[] getChainExclusao(int tipoTrans) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("RepositorioTransacoesRelacional::getChainExclusao(" + tipoTrans + ")");
		HandlerDeleteFromDb[] listaDeResponsabilidades = null;
		
		// This uses the same String key rule as the change cache. The two caches are separate, so
		// one type can have a change chain without a delete chain, and the other way round.
		String tipoTransStr = String.valueOf(tipoTrans);
				
		if ((hashCadeiasResponsabilidadesDelecao != null) && (hashCadeiasResponsabilidadesDelecao.containsKey(tipoTransStr))) {
			listaDeResponsabilidades = (HandlerDeleteFromDb[])hashCadeiasResponsabilidadesDelecao.get(tipoTransStr);
		}
		else {
			// This mapping differs from the change mapping. Types 11, 12, 15 and 70 each have
			// their own change chain but share a single delete chain. Keep both methods in step
			// when adding a type.
			if (tipoTrans == 22) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSangRess(); 
			}
			else if (tipoTrans == 20) {
				listaDeResponsabilidades = this.getHandlersDeleteTransEntradaOperador();
			}
			else if ( (tipoTrans == 15) ||
					  (tipoTrans == 12) ||
					  (tipoTrans == 11) ||
					  (tipoTrans == 70)) {
				// All four cancellation types share one delete chain built without the type.
				listaDeResponsabilidades = this.getHandlersDeleteTransCancelamento();
			}				
			else if ((tipoTrans == 64) ||
					 (tipoTrans == 26) ||
					 (tipoTrans == 17) ||
					 (tipoTrans == 93)) {
				// The type is passed through, as in the change chain for the same four types.
				listaDeResponsabilidades = this.getHandlersDeleteTransOperPDV(tipoTrans);
			}	
			else if ((tipoTrans == 45) ||
					 (tipoTrans == 44) ||
					 (tipoTrans == 49) || 
					 (tipoTrans == 47) ) {
				listaDeResponsabilidades = this.getHandlersDeleteTransCargaPDV();
			}				
			else if (tipoTrans == 63) {
				listaDeResponsabilidades = this.getHandlersDeleteTransProcLote();
			}
			else if (tipoTrans == 21) {
				listaDeResponsabilidades = this.getHandlersDeleteTransAberturaCaixa();
			}
			else if (tipoTrans == 71) {
				listaDeResponsabilidades = this.getHandlersDeleteTransErro();
			}
			else if (tipoTrans == 52) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPedido();
			}
			else if (tipoTrans == 24) {
				listaDeResponsabilidades = this.getHandlersDeleteTransFechamentoZ();
			}
			else if (tipoTrans == 25) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSaidaOperador();
			}
			else if (tipoTrans == 68) {
				listaDeResponsabilidades = this.getHandlersDeleteTransBordero();	
			}
			else if (tipoTrans == 999) { 
				listaDeResponsabilidades = this.getHandlersDeleteTransLogFechamento();
			}
			else if (tipoTrans == 79) {
				listaDeResponsabilidades = this.getHandlersDeleteTransColetaOperador();
			}
			else if (tipoTrans == 78) {
				listaDeResponsabilidades = this.getHandlersDeleteTransTrocaImpressora();
			}
			else if (tipoTrans == 67) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPagto();
			}		
			else if ((tipoTrans == 9) ||
					 (tipoTrans == 10) ||
					 (tipoTrans == 71) ){
				listaDeResponsabilidades = this.getHandlersDeleteTransVenda();
			}			
			else if (tipoTrans == 66) {
				listaDeResponsabilidades = this.getHandlersDeleteTransFechamentoDia();
			}
			else if (tipoTrans == 65) {
				listaDeResponsabilidades = this.getHandlersDeleteTransAberturaDia();
			}
			else if( tipoTrans == 82 || tipoTrans == 83 ) {
				listaDeResponsabilidades = this.getHandlersDeleteTransIncAltDevolucao();
			}
			else if(tipoTrans == 88) {
				listaDeResponsabilidades = this.getHandlersDeleteTransParaSistemaExterno();
			}
			else if(tipoTrans == 18) {
				listaDeResponsabilidades = this.getHandlersDeleteTransExtratoCrediario();
			}
			else if(tipoTrans == 96) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPedido();
			}
			else if(tipoTrans == 95) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSeguroPerdaRoubo();
			}
			else {
				// An unsupported type throws before the put below, so the cache never holds null
				// for it.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Cadeia de responsabilidades para a transacao do tipo: "+tipoTrans +" ainda nao foi " +
					"criada pelo cadastro de transacoes do DAL"));
			}
			// Whichever chain is stored here is returned for the rest of this instance's life. A
			// builder whose result depends on outside state is read only once per type.
			hashCadeiasResponsabilidadesDelecao.put(tipoTransStr, listaDeResponsabilidades);		
		}
		return listaDeResponsabilidades;
	}	

}
