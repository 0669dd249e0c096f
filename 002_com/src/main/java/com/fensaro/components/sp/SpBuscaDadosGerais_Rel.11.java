package com.fensaro.components.sp;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {
	
	public SpControleEventos controleEventos;
	

	/**
	 * Dispatches a query command name to the search method that handles it and returns that
	 * method's result. Names are compared with equals, so matching is exact and case-sensitive,
	 * and a null comando throws NullPointerException before any branch runs. The branches are
	 * tested in order and only the first match runs.
	 */
	public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##INICIO##", 1);
		// Stays null when no branch matches, so an unknown command name returns null rather than
		// throwing. Callers must check for null before reading the result.
		ResultQuery resposta = null;

		// inicio da buscas de usuarios
		if(comando.equals("BUSCA_USUARIOS_POR_NOME")){
			// Most branches hand the raw parametros Vector to the search method unchanged. The
			// number, order and types of its elements are whatever that method reads, and nothing
			// here checks them.
			resposta = buscaUsuariosPorNome(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_LOGIN_ALFA")){
			resposta = buscaUsuariosPorLoginAlfa(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_LOGIN_NUMERICO")){
			resposta = buscaUsuariosPorLoginNumerico(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_USUARIOS_POR_FUNCAO")){
			resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_IDS_FORMAS_RECEBIMENTOS")){
			resposta = buscaTodasFormas(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_FUNCOES_USUARIOS")){
			resposta = buscaFuncoesPorDescricao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_VENDEDORES")){
			CSIDebug.println("chegueinmnsd");
			resposta = buscaVendedores(parametrosInt);
		}
		//fim da busca de usuarios
		
		//Inicio da busca de produtos e categorias
		else if(comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")){
			resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_POR_CA")){
			resposta = buscaProdutoPorCA(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")){
			resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);
		}

		else if(comando.equals("BUSCA_TIPO_PRECO_POR_DESC")){
			resposta = buscaTipoPrecoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")){
			resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ITEM_GRUPO_POR_DESC")){
			resposta = buscaItemGrupoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_POR_NOME")){
			resposta = buscaPlanoPagamentoPorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_COD")){
			resposta = buscaMercPorCodigoPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")){
			resposta = buscaMercPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL")){
			resposta = buscaMercPorDescPaginadaUltimoNivel(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_NIVEL_MERCADOLOGICO_POR_DESC")){
			resposta = buscaNivelMercPorDesc(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_CATEGORIA_FISCAIS_ICMS_PDV")){
			resposta = buscaTodasCategoriasFiscaisFrenteLoja(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_CATEGORIA_FISCAL_POR_DESC")){
			resposta = buscaTodasCategoriasFiscaisOutras(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_CHEQUE")){
			resposta = buscaFormaCheque(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_GENERICA")){
			resposta = buscaFormaGenerica(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMAS_RECEBIMENTOS")){
			resposta = buscaFormas(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_PARCELAVEL")){
			resposta = buscaFormasParcelaveis(parametrosInt);
		}
		else if(comando.equals("BUSCA_FORMA_NAO_PARCELAVEL")){
			resposta = buscaFormasNaoParcelaveis(parametrosInt);
		}
		else if(comando.equals("BUSCA_HISTORICO_CHEQUES")){
			resposta = buscaHistoricoCheques(parametrosInt);
		}
		else if(comando.equals("BUSCA_RESTRICOES_CHEQUES")){
			resposta = buscaRestricoesCheque(parametrosInt);
		}
		//Fim da busca de produtos e categorias
		else if(comando.equals("BUSCA_EVENTOS_POR_TIPO")){
			resposta = buscaEventoPorTipo(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_STATUS")){
			resposta = buscaEventoDeStatus(parametrosInt);
		}
		else if(comando.equals("BUSCA_UNIDADE_EMBALAGEM")){
			resposta = buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_UNIDADE_QUANTIDADE")){
			resposta = buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MOEDAS")){
			resposta = buscaMoedas(parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_A_VISTA")){
			// The plan commands share one search method and differ only in the integer type code
			// passed first. The code for a given command name must stay the same here as in its
			// by-name variant further down (1, 4, 3 and 5 are used in both groups).
			resposta = buscaPlanoPorTipo(1, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_VAR")){
			resposta = buscaPlanoPorTipo(4, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS")){
			resposta = buscaPlanoPorTipo(3, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS_FAIXA")){
			resposta = buscaPlanoPorTipo(5, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_FAIXA_POR_NOME")){
			// The by-name plan searches reuse the same type codes as the plain plan searches
			// above, paired by command name.
			resposta = buscaPlanoPorTipoNome(5, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_FIXAS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(3, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_VARIAVEIS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(4, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PLANO_AVISTA_POR_NOME")){
			resposta = buscaPlanoPorTipoNome(1, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LAYOUT_POR_DESC")){
			resposta = buscaLayoutPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TELAPDV_POR_DESC")){
			resposta = buscaTelaPDVPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_A_VISTA")){
			// The event commands for plans and forms share buscaEventoPorTipo with a fixed type
			// code. This overload takes an int code in addition to the parameters, unlike the one
			// called for BUSCA_EVENTOS_POR_TIPO.
			resposta = buscaEventoPorTipo(7, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_VAR")){
			resposta = buscaEventoPorTipo(10, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS")){
			resposta = buscaEventoPorTipo(9, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA")){
			resposta = buscaEventoPorTipo(11, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_FORMA_CHEQUE")){
			resposta = buscaEventoPorTipo(14, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_EVENTOS_FORMA_GENERICA")){
			resposta = buscaEventoPorTipo(12, parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ESTADO_MACRO")){
			resposta = buscaEstadoMacroPorDescricaoMacro(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL")){
			resposta = buscaEstadoMacroPorEstadoInicial(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_TELAPDV_POR_DESC")){
			resposta = buscaTelaPDVPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_GRUPO_COMPONENTES")){
			resposta = buscaGruposPorDescricao(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MONTADORA_POR_NOME")){
			resposta = buscaMontadoraPorDescricao(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_CONF_COMPONENTES")){
			resposta = buscaComponentePorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_AV")){
			// The component type is passed as a two-character string with a leading zero, such as
			// "05" or "01", not as an int. The same "01" literal is used again for
			// BUSCA_CONF_PDV_POR_LOJA_NOME.
			resposta = buscaConfComponentePorTipo("05", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_PDV")){
			resposta = buscaConfComponentePorTipo("01", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONSULTA_PEDIDO")){
			resposta = buscaConsultaPedido(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_MOEDA_POR_NOME")){
			resposta = buscaMoedasPorNome(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_PERCENTUAL_POR_TIPO")){
			resposta = buscaPercentuaisPorTipo(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_NATUREZA_OPERACAO_POR_DESC")){
			resposta = buscaNaturezaOperacaoPorDesc(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA")){
			resposta = buscaTransacoesFechamentoXPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")){
			resposta = buscaTransacoesFechamentoZPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA")){
			resposta = buscaTransacoesVendaPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOCAL_FISCAL_POR_DESC")){
			resposta = buscaLocalFiscalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_REGIAO_FISCAL_POR_DESC")){
			resposta = buscaRegiaoFiscalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PERCENTUAL_ISS")){
			// BUSCA_PERCENTUAL_POR_TIPO calls the two-argument overload, while these commands call
			// the overload that takes the tax type name as a fixed string.
			resposta = buscaPercentuaisPorTipo("ISS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PERCENTUAL_ICMS")){
			resposta = buscaPercentuaisPorTipo("ICMS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ISS")){
			// The figure and category commands pass the tax type as an uppercase name string. Only
			// the paginated figure variants also receive parametros.
			resposta = buscaFigurasFiscaisPorTipo("ISS", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_IPI")){
			resposta = buscaFigurasFiscaisPorTipo("IPI", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ICMS")){
			resposta = buscaFigurasFiscaisPorTipo("ICMS", parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ICMS_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ICMS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_IPI_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("IPI", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_FIGURA_ISS_PAGINADA")){
			CSIDebug.println("\tbusca paginada de figura fiscal", 2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ISS", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_ISS")){
			resposta = buscaCategoriasFiscaisPorTipo("ISS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_ICMS")){
			resposta = buscaCategoriasFiscaisPorTipo("ICMS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_IPI")){
			resposta = buscaCategoriasFiscaisPorTipo("IPI", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_IPMF")){
			resposta = buscaCategoriasFiscaisPorTipo("IPMF", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_PIS")){
			resposta = buscaCategoriasFiscaisPorTipo("PIS", parametrosInt);
		}
		else if(comando.equals("BUSCA_CATEGORIA_COFINS")){
			resposta = buscaCategoriasFiscaisPorTipo("COFINS", parametrosInt);
		}
		else if(comando.equals("BUSCA_TODAS_CATEGORIAS")){
			resposta = buscaTodasCategoriasFiscais(parametrosInt);
		}
		else if(comando.equals("BUSCA_TODAS_FIGURAS")){
			resposta = buscaTodasFigurasFiscais(parametrosInt);
		}
		else if(comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA")){
			resposta = buscaMercPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")){
			resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOJAS")){
			resposta = buscaLojas(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_OPCAOMENU_POR_DESC")){
			resposta = buscaOpcaoMenuPorDesc(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_OPCAOMENU_NAO_FINAL_POR_DESC")){
			resposta = buscaOpcaoMenuNaoFinalPorDesc(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_LOJA_POR_NOME")){
			resposta = buscaLojaPorNome(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA")){
			resposta = buscaGrupoComponentePorNomeLoja(parametros, parametrosInt);
		}	
		else if(comando.equals("BUSCA_CONF_COMPONENTES_POR_LOJA")){
			resposta = buscaComponentePorNomeLoja(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_CONF_PDV_POR_LOJA_NOME")){
			resposta = buscaConfComponentePorTipoNomeLoja("01", parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_VENDEDORES_POR_NOME")){
			resposta = buscaVendedoresPorNome(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA")){
			resposta = buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_CANC_VENDA_PAGINADA")){
			resposta = buscaTransacoesCancelamentoVendaPaginada(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANSACOES_PAGINADA")){
			resposta = buscaTransacoesGerais(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANSACOES_FECHAMENTO_DIA")){
			resposta = buscaTransacoesFechamentoDia(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS")){
			resposta = buscaSituacaoFechamentoLojas(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS_R")){
			resposta = buscaSituacaoFechamentoLojasR(parametros,parametrosInt);
		}
		else if(comando.equals("MONITOR_INTEGRACAO")){
			resposta = monitoraIntegracao(parametros,parametrosInt);
		}
		else if(comando.equals("RELATORIO_BYPASS_INTEGRACAO_SAP")){
			resposta = buscaTransacoesNaoEnviadas(parametros,parametrosInt);
		}
		else if(comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")){
			resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);
		}
		else if(comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA")){
			resposta = buscaTransacoesPagamentoPaginada(parametros,parametrosInt);
		}	
		else if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML")){
			resposta = buscaTransacoesVendaPaginadaVersaoHTML(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_EVENTO_RECEBIMENTO_POR_NOME")){
			resposta = buscaEventoRecebimentoPorNome(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_EVENTO_RECEBIMENTO_POR_CODIGO_MANUAL")){
			resposta = buscaEventoRecebimentoPorCodigoManual(parametros, parametrosInt);
		} 
		else if(comando.equals("BUSCA_PLANO_EVREC_POR_NOME")){
			resposta = buscaPlanoPagamentoEvRecPorNome(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_INTERNO")) {
			resposta = buscaProdutoCodigoInterno(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO")) {
			resposta = buscaProdutoCodigoExterno(parametros, parametrosInt);
		} 
		else if (comando.equals("BUSCA_PRODUTO_POR_COD_AUTOMACAO")) {
			resposta = buscaProdutoCodigoAutomacao(parametros, parametrosInt);
		} 		
		
		// Logged even when no command matched, so the INICIO and FIM pair alone does not show
		// whether a search ran.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##FIM##", 1);
		return resposta;
	}


	/**
	 * Returns the public field as it is. It is null unless some other code has assigned it.
	 */
	public SpControleEventos getControleEventos() {
        return controleEventos;
    }

    public static void main(String[] args) {
	}

    /**
     * Metodo que concatena no formato correto o evento gerado a partir de
     * componente, operacao e cadastro
     */
    public String montaEvento(int tipoOperacao, int tipoCadastro) throws ExcecaoNaoLocal{
        String evento = null;
        Vector op = IntConstantesLote.getTiposOperacao();
        Vector cad = IntConstantesLote.getTiposCadastro();

        // The int is boxed to an Integer so that contains can match it by equals against the
        // Vector of allowed values. The operation is checked before the registry type, so when
        // both are invalid the operation exception is the one thrown.
        if( !op.contains(new Integer(tipoOperacao)) )
            throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());

        if( !cad.contains(new Integer(tipoCadastro)) )
            throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());


        // Each part is padded with '0' up to four characters by StringUtil.completaString. Padding
        // runs only when a part is shorter than four. A longer part is kept whole, not cut, so the
        // total length of the result grows with it.
        final int maxComp = 4;
        final int maxOp = 4;
        final int maxCad = 4;

        // getTipoComponente must not return null here, because length() is called on its result
        // directly.
        String componente = getTipoComponente();
        if( componente.length() < maxComp )
            componente = StringUtil.completaString(componente,maxComp,'0',true);

        // Negative values are accepted if they are in the allowed list. Their minus sign counts
        // toward the four characters and is kept in the output.
        String operacao = new Integer(tipoOperacao).toString();
        if( operacao.length() < maxOp )
            operacao = StringUtil.completaString(operacao,maxOp,'0',true);

        String cadastro = new Integer(tipoCadastro).toString();
        if( cadastro.length() < maxCad )
            cadastro = StringUtil.completaString(cadastro,maxCad,'0',true);

		// The layout is component, the fixed literal "01", operation, the fixed literal "000",
		// then registry type. With parts already four characters long, for example component
		// "ABCD", operation 1234 and registry 5678, the result is "ABCD0112340005678", which is
		// 4+2+4+3+4 = 17 characters. Because the separators are fixed and the parts are not cut to
		// length, the code can be split back into its fields by position only when every part is
		// at most four characters.
		evento =
        new StringBuffer().append(componente).append("01").append(operacao).append("000").append(cadastro).toString();

        return evento;
    }
}
