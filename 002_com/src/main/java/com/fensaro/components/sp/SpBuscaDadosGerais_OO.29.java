/*
 * Routes a query command string to one search routine and returns that routine's ResultQuery.
 * executeQuery compares the command against a fixed set of literal names with String.equals, one
 * independent if per name, and stores the matching routine's result in a single local that it
 * returns at the end. The parameter Vector and the ParametrosInternacionalizacao object are passed
 * through unchanged. Some commands forward both, others forward only the internationalization
 * object, and several add a fixed number or text so that one routine serves more than one command.
 * The class declares no fields of its own.
 */
package com.fensaro.components.sp;

import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Despacha cada comando de consulta para o metodo de busca que o atende.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Executa a query solicitada
	 */
	public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Logs entry at level 1. The matching end message near the return is written only when no
		// search routine throws, because nothing here catches exceptions.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##INICIO##", 1);

		// Starts as null and is returned unchanged when the command matches none of the names
		// below, so an unknown command yields null rather than an exception. The tests are
		// separate ifs, not an else-if chain, so every comparison runs on each call. If two tests
		// matched the same command, the later assignment would replace the earlier result. A null
		// comando fails at the first equals call with a NullPointerException.
		ResultQuery resposta = null;
		CSIDebug.println("Vou executar query com comando: " + comando);
		CSIDebug.println("SPConsultaDados :: executeQuery -> INICIO", 2);
		// USUARIOS
		if (comando.equals("BUSCA_USUARIOS_POR_NOME")){
			resposta = buscaUsuariosPorNome(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_LOGIN_ALFA")){
			resposta = buscaUsuariosPorLoginAlfa(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_LOGIN_NUMERICO")){
			resposta = buscaUsuariosPorLoginNumerico(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")){
			resposta = buscaUsuariosPorFuncao(parametros,parametrosInt);
		}
		// This is placed among the user commands but calls buscaTodasFormas with the full
		// parameter Vector. The form commands further down pass only the internationalization
		// object.
		if (comando.equals("BUSCA_IDS_FORMAS_RECEBIMENTOS")){
			resposta = buscaTodasFormas(parametros,parametrosInt);
		}
		// FUNCOES
		if (comando.equals("BUSCA_FUNCOES_USUARIOS")){
			resposta = buscaFuncoesPorDescricao(parametros,parametrosInt);
		}
		// VENDEDORES
		if (comando.equals("BUSCA_VENDEDORES")){
			CSIDebug.println("chegueinmnsd");
			// Only the internationalization object is forwarded, so whatever the caller put in
			// parametros is not used for this command.
			resposta = buscaVendedores(parametrosInt);
		}
		// PRODUTOS
		if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")){
			resposta = buscaProdutosNormaisPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_POR_CA")) {
			resposta = buscaProdutoPorCA(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")){
			resposta = buscaProdutosNormaisPorCA(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TIPO_PRECO_POR_DESC")){
			resposta = buscaTipoPrecoPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")) {
			resposta = buscaTipoProdutoPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_ITEM_GRUPO_POR_DESC")){
			resposta = buscaItemGrupoPorDesc(parametros, parametrosInt);
		}

		// PLANOS DE PAGAMENTO
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_POR_NOME")){
			resposta = buscaPlanoPagamentoPorNome(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO")) {
			resposta = buscaPlanoPagamentoPorForma(parametros, parametrosInt);
		}
		
		//MERCADOLOGICOS
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_COD")) {
			// This command calls buscaMercPorCodigoPaginada even though its name has no _PAGINADA
			// suffix. The paginated description search is the separate
			// BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA command further down.
			resposta = buscaMercPorCodigoPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")) {
			resposta = buscaMercPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL")) {
			// This message goes straight to standard output through System.out rather than through
			// CSIDebug, so it carries no CSIDebug level.
			System.out.println("SPConsultaDados :: query -> estou em IntComandos.BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL");
			resposta = buscaMercPorDescPaginadaUltimoNivel(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_NIVEL_MERCADOLOGICO_POR_DESC")) {
			resposta = buscaNivelMercPorDesc(parametros,parametrosInt);
		}
		// CATEGORIAS FISCAIS
		if (comando.equals("BUSCA_CATEGORIA_FISCAIS_ICMS_PDV")) {
			resposta = buscaTodasCategoriasFiscaisFrenteLoja(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_FISCAL_POR_DESC")) {
			resposta = buscaTodasCategoriasFiscaisOutras(parametros,parametrosInt);
		}
		// FORMAS DE RECEBIMENTO E CHEQUES
		if (comando.equals("BUSCA_FORMA_CHEQUE")) {
			// From here through BUSCA_RESTRICOES_CHEQUES, each routine receives only
			// parametrosInt, so none of these searches takes filter values from the Vector.
			resposta = buscaFormaCheque(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_GENERICA")) {
			resposta = buscaFormaGenerica(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMAS_RECEBIMENTOS")) {
			resposta = buscaFormas(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_PARCELAVEL")) {
			resposta = buscaFormasParcelaveis(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_NAO_PARCELAVEL")) {
			resposta = buscaFormasNaoParcelaveis(parametrosInt);
		}
		if (comando.equals("BUSCA_HISTORICO_CHEQUES")) {
			resposta = buscaHistoricoCheques(parametrosInt);
		}
		if (comando.equals("BUSCA_RESTRICOES_CHEQUES")) {
			resposta = buscaRestricoesCheque(parametrosInt);
		}
		//Busca eventos po tipo
		if (comando.equals("BUSCA_EVENTOS_POR_TIPO")){
			// This command uses the two-argument buscaEventoPorTipo overload, so this dispatcher
			// fixes no type code for it. The event commands further down use the overload with a
			// leading int.
			resposta = buscaEventoPorTipo(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_STATUS")){
			CSIDebug.println("SPConsultaDados: execute() -> eventosStatus");
			resposta = buscaEventoDeStatus(parametrosInt);
		}
		if (comando.equals("BUSCA_UNIDADE_EMBALAGEM")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaUnidadeEmbalagemPorDescricao");
			resposta = buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_UNIDADE_QUANTIDADE")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaUnidadeQuantidadePorDescricao");
			resposta = buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_MOEDAS")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaMoedas");
			resposta = buscaMoedas(parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_A_VISTA")){
			// The four plan-type commands share buscaPlanoPorTipo and differ only in the leading
			// integer: A_VISTA passes 1, PARC_FIXAS passes 3, PARC_VAR passes 4 and
			// PARC_FIXAS_FAIXA passes 5. Changing a number here changes what the routine is asked
			// for under that command name.
			resposta = buscaPlanoPorTipo( 1, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_VAR")){
			resposta = buscaPlanoPorTipo( 4, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS")){
			resposta = buscaPlanoPorTipo( 3, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS_FAIXA")){
			resposta = buscaPlanoPorTipo( 5, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_FAIXA_POR_NOME")){
			// The by-name variants reuse the same integers with buscaPlanoPorTipoNome.
			// FAIXA_POR_NOME matches PARC_FIXAS_FAIXA on 5, FIXAS_POR_NOME matches PARC_FIXAS on
			// 3, VARIAVEIS_POR_NOME matches PARC_VAR on 4, and AVISTA_POR_NOME matches A_VISTA on
			// 1. Each by-name command therefore uses the same number as its unfiltered
			// counterpart.
			resposta = buscaPlanoPorTipoNome( 5,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_FIXAS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 3,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_VARIAVEIS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 4,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_AVISTA_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 1,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_LAYOUT_POR_DESC")) {
			resposta = buscaLayoutPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TELAPDV_POR_DESC")) {
			resposta = buscaTelaPDVPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_A_VISTA")) {
			// These event commands pass fixed codes to the int overload of buscaEventoPorTipo. In
			// order, the codes are 7, 10, 9, 11, 14 and 12, running from
			// BUSCA_EVENTOS_PLANO_A_VISTA to BUSCA_EVENTOS_FORMA_GENERICA.
			resposta = buscaEventoPorTipo(7,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_VAR")) {
			resposta = buscaEventoPorTipo(10,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS")) {
			resposta = buscaEventoPorTipo(9,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA")) {
			resposta = buscaEventoPorTipo(11,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_FORMA_CHEQUE")) {
			resposta = buscaEventoPorTipo(14,parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_EVENTOS_FORMA_GENERICA")) {
			resposta = buscaEventoPorTipo(12,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_ESTADO_MACRO")){
			resposta = buscaEstadoMacroPorDescricaoMacro(parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL")){
			resposta = buscaEstadoMacroPorEstadoInicial(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TELAPDV_POR_DESC")) {
			resposta = buscaTelaPDVPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_GRUPO_COMPONENTES")) {
			resposta = buscaGruposPorDescricao(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MONTADORA_POR_NOME")) {
			resposta = buscaMontadoraPorDescricao(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_COMPONENTES")) {
			resposta = buscaComponentePorNome(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_AV")) {
			// The component type is passed as a two-character string. It is "05" here, and "01"
			// for BUSCA_CONF_PDV and BUSCA_CONF_PDV_POR_LOJA_NOME. The leading zero is part of the
			// value, and an int would not carry it.
			resposta = buscaConfComponentePorTipo("05",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_PDV")) {
			resposta = buscaConfComponentePorTipo("01",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONSULTA_PEDIDO")) {
			resposta = buscaConsultaPedido(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MOEDA_POR_NOME")) {
			// These two log lines pass no level argument, unlike the level 1 and level 2 calls
			// elsewhere in this method.
			CSIDebug.println(" spConsultaDados. executeQuery busca de moeda por nome 1");
			resposta = buscaMoedasPorNome(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de moeda por nome ok");
		}

		// aqui pega qualquer percentual(IPI,ISS, etc)
		if (comando.equals("BUSCA_PERCENTUAL_POR_TIPO")){
			CSIDebug.println(" spConsultaDados. executeQuery busca de percentuais por tipo.");
			resposta = buscaPercentuaisPorTipo(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de percentuais por tipo ok");
		}
		if (comando.equals("BUSCA_NATUREZA_OPERACAO_POR_DESC")){
			CSIDebug.println(" spConsultaDados. executeQuery busca de natureza");
			resposta = buscaNaturezaOperacaoPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de natureza ... OK");
		}
		if (comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de fechamentoX");
			resposta = buscaTransacoesFechamentoXPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de fechamentoX ... OK");
		}
		if (comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de FechamentoZ");
			resposta = buscaTransacoesFechamentoZPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de FechamentoZ ... OK");
		}
		if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de venda");
			resposta = buscaTransacoesVendaPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de venda ... OK");
		}
		if (comando.equals("BUSCA_LOCAL_FISCAL_POR_DESC")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de local fiscal");
			resposta = buscaLocalFiscalPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de local fiscal ... OK");
		}

		if (comando.equals("BUSCA_REGIAO_FISCAL_POR_DESC")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de regiao fiscal");
			resposta = buscaRegiaoFiscalPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de regiao fiscal ... OK");
		}

		if (comando.equals("BUSCA_PERCENTUAL_ISS")) {
			resposta = buscaPercentuaisPorTipo("ISS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PERCENTUAL_ICMS")) {
			resposta = buscaPercentuaisPorTipo("ICMS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ISS")) {
			// The plain figure searches forward only the tax type and parametrosInt, while the
			// _PAGINADA commands below also pass the parameter Vector. ISS, IPI and ICMS each have
			// both a plain and a paginated command.
			resposta = buscaFigurasFiscaisPorTipo("ISS",parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_IPI")) {
			resposta = buscaFigurasFiscaisPorTipo("IPI",parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ICMS")) {
			resposta = buscaFigurasFiscaisPorTipo("ICMS",parametrosInt);
		}
		// Each paginated figure command logs the same level 2 message, so the log does not show
		// which tax type was requested. The command name logged at entry identifies it.
		if (comando.equals("BUSCA_FIGURA_ICMS_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ICMS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_IPI_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("IPI",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ISS_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ISS",parametros,parametrosInt);
		}

		// Six tax-type strings map to buscaCategoriasFiscaisPorTipo: ISS, ICMS, IPI, IPMF, PIS and
		// COFINS. None of these commands forwards parametros.
		if (comando.equals("BUSCA_CATEGORIA_ISS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("ISS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_ICMS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("ICMS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_IPI")) {
			  resposta = buscaCategoriasFiscaisPorTipo("IPI",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_IPMF")) {
			  resposta = buscaCategoriasFiscaisPorTipo("IPMF",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_PIS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("PIS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_COFINS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("COFINS",parametrosInt);
		}
		// BUSCA_TODAS_CATEGORIAS and BUSCA_TODAS_FIGURAS pass neither a type nor the parameter
		// Vector, only parametrosInt.
		if (comando.equals("BUSCA_TODAS_CATEGORIAS")) {
			resposta = buscaTodasCategoriasFiscais(parametrosInt);
		}
		if (comando.equals("BUSCA_TODAS_FIGURAS")) {
			  resposta = buscaTodasFigurasFiscais(parametrosInt);
		}

		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA")) {
			resposta = buscaMercPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")) {
			resposta = buscaProdutoPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_LOJAS")) {
			resposta = buscaLojas(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_OPCAOMENU_POR_DESC")){
			resposta = buscaOpcaoMenuPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_OPCAOMENU_NAO_FINAL_POR_DESC")){
			resposta = buscaOpcaoMenuNaoFinalPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_LOJA_POR_NOME")) {
			resposta = buscaLojaPorNome(parametros,parametrosInt);
		}
		// The store-scoped commands from here through BUSCA_VENDEDORES_POR_NOME log the command
		// name at level 1 both before and after the call. Since nothing catches exceptions, a
		// missing second line in the log marks a call that threw.
		if (comando.equals("BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaGrupoComponentePorNomeLoja(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_CONF_COMPONENTES_POR_LOJA")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaComponentePorNomeLoja(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_CONF_PDV_POR_LOJA_NOME")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaConfComponentePorTipoNomeLoja("01", parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_VENDEDORES_POR_NOME")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaVendedoresPorNome(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}

		if (comando.equals("BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA")) {
			resposta = buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_TRANS_CANC_VENDA_PAGINADA")) {
			resposta = buscaTransacoesCancelamentoVendaPaginada(parametros, parametrosInt);
		}

		// BUSCA_TRANSACOES_PAGINADA is handled by buscaTransacoesGerais, whose name does not
		// contain Paginada. When tracing this command, look for that routine name.
		if (comando.equals("BUSCA_TRANSACOES_PAGINADA")) {

			resposta = buscaTransacoesGerais(parametros, parametrosInt);

		}
		if (comando.equals("BUSCA_TRANSACOES_FECHAMENTO_DIA")) {

			resposta = buscaTransacoesFechamentoDia(parametros, parametrosInt);

		}
		if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS")){
			resposta = buscaSituacaoFechamentoLojas(parametros, parametrosInt);
		}		
		if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS_R")){
			resposta = buscaSituacaoFechamentoLojasR(parametros, parametrosInt);
		}
		
		// Not every command name begins with BUSCA_. MONITOR_INTEGRACAO and
		// RELATORIO_BYPASS_INTEGRACAO_SAP are matched and dispatched the same way as the rest.
		if (comando.equals("MONITOR_INTEGRACAO")) {
		    resposta = monitoraIntegracao(parametros, parametrosInt);
		}

		if (comando.equals("RELATORIO_BYPASS_INTEGRACAO_SAP")) {
			 resposta = buscaTransacoesNaoEnviadas(parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")){
			resposta = buscaProdutoSerialNumberPorDescPaginada(parametros,parametrosInt);
		}

		if (comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA")) {
			resposta = buscaTransacoesPagamentoPaginada(parametros, parametrosInt);
		}
		// The HTML variant is a separate command from BUSCA_TRANS_VENDA_PAGINADA and calls its own
		// routine, so editing one branch here does not affect the other.
		if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML")) {
			CSIDebug.println("SpBuscaDadosGerais -> executeQuery -> vai buscar trans de venda paginada HTML");
			resposta = buscaTransacoesVendaPaginadaVersaoHTML(parametros, parametrosInt);
			CSIDebug.println("SpBuscaDadosGerais -> executeQuery -> vai buscar trans de venda paginada HTML...OK");
		}

		// Reached only after all comparisons have run. An exception from any routine leaves the
		// method before this log line and before the return.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##FIM##", 1);
		// Returns the last assigned result, or null when nothing matched. A routine that itself
		// returns null cannot be told apart here from an unknown command.
		return resposta;
	}

}
