/*
 * Serves report-side lookups: a paged search of sale transactions for one store, turned into
 * six-column rows with matching display formats, and a vendor list with code and name formats. The
 * paged search checks a positional Vector of filters and opens a transaction on the store's
 * transaction bank. It then runs the filtered page query, commits, and copies each transaction of
 * the pages between PRIMEIRA_PAGINA and TERCEIRA_PAGINA into QueryLine rows. The other lookups log
 * a trace line and hand their Vector and internationalization parameters straight to finder
 * singletons held in fields. The ParametrosFormatacao entries are queued in the same order as the
 * row columns (store, date, coupon, PDV, transaction, time), so keep the two orders in step when
 * changing either.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends SP to reach getConcentradorCadastros(), which supplies the per-store cadastros used by
 * the paged search.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

    /**
     * Finder singletons fetched through getMyInstance() when the instance is built; the delegating
     * methods below only forward to them, so their query and formatting logic lives in those
     * classes.
     */
    private BuscadorDadosUsuario            buscUsuario         	= BuscadorDadosUsuario.getMyInstance();
    private BuscadorDadosUnidadeEmbalagem   buscUnidadeEmb      	= BuscadorDadosUnidadeEmbalagem.getMyInstance();
    private BuscadorDadosUnidadeQtdProduto  buscUnidadeQtdProduto   = BuscadorDadosUnidadeQtdProduto.getMyInstance();

    /**
     * Message keys passed with the caller's locale to MensagensClient.getDescricao to get column
     * titles; the store and time titles use the literal keys CONSULTA_LA_LOJA and CONSULTA_LA_HORA
     * instead of fields.
     */
    private static String CONSULTA_LA_CODIGO      = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME        = "CONSULTA_LA_NOME";
    private static String CONSULTA_LA_DATA        = "CONSULTA_LA_DATA";
    private static String CONSULTA_LA_NUMPDV      = "CONSULTA_LA_NUMPDV";
    private static String CONSULTA_LA_NUMTRANS    = "CONSULTA_LA_NUMTRANS";
    private static String CONSULTA_LA_NUM_CUPOM   = "CONSULTA_LA_NUM_CUPOM";

    /**
     * Consulta paginada das transações de venda.
     *
     * Os parâmetros para a busca devem ser enviados em Vector nessa ordem :
     * 1 - Data de Realização da Transação (Data)
     * 2 - Número do PDV (String)
     * 3 - Numero Transação (Integer)
     * 4 - Código da Loja (String)
     * Último - Vector (Parâmetros de paginação)
     *          posição 1 - Número da página (Integer)
     *          posição 2 - Número de elementos por página (Integer)
     */
    public ResultQueryComPaginacao buscaTransacoesVendaPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
        ResultQueryComPaginacao respostaBusca = null;
        TLogVenda cadTransacoes = null;
        Data data = null;
        String codPDV = null;
        Integer numTransacao = null;
        // Starts as "" rather than null and is passed as-is to both cadastro lookups and to the
        // search when slot 3 is null or absent.
        String loja = "";
        Vector paramsBusca = parametros;

        // An empty Vector yields an empty paged result without reading pagination or touching the
        // database.
        if (paramsBusca.size() == 0)
            return new ResultQueryComPaginacao();

        // The pagination Vector is always the last element, and its values are read from indexes 1
        // and 2 (page number, then elements per page); index 0 is not read here. With five
        // elements, the filters sit at 0 to 3 and pagination at 4. A shorter Vector leaves the
        // pagination Vector in a filter slot, where it fails that slot's Data, String or Integer
        // check and the call throws. Callers therefore send all four filter slots, using null for
        // unused ones.
        Vector paramPaginacao = (Vector)parametros.lastElement();
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        FilaParametrosFormatacao fila = null;

        // Each filter slot is optional: null leaves that filter unset, while a value of the wrong
        // type aborts with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before any database
        // work starts.
        if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
            if (paramsBusca.elementAt(0) instanceof Data) {
                data = (Data)paramsBusca.elementAt(0);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
            if (paramsBusca.elementAt(1) instanceof String) {
                codPDV = (String)paramsBusca.elementAt(1);
                // A blank or whitespace-only PDV such as "  " becomes null, so the search receives
                // no PDV rather than a blank code.
                if (codPDV.trim().length() == 0) {
                    codPDV = null;
                }
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
            if (paramsBusca.elementAt(2) instanceof Integer) {
                numTransacao = (Integer)paramsBusca.elementAt(2);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
            if (paramsBusca.elementAt(3) instanceof String) {
                loja = (String)paramsBusca.elementAt(3);
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }

        // Declared outside the try so the handlers can roll back. If a cadastro lookup throws
        // before bd is assigned, the handler's rollback call hits null and its inner catch logs
        // that failure before the original exception is handled.
        CADBancoTransacoes bd = null;
        try {
            cadTransacoes  = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            respostaBusca = new ResultQueryComPaginacao();

            // The transaction is opened with argument 6 and committed right after
            // buscaPaginadaFiltro returns, before any row is built, so row building and formatting
            // run outside it.
            bd.beginTransaction(6);
            EstruturaPagina estruturaPagina = null;
            // The leading 10 is passed through unchanged; then come the store, date, PDV and
            // transaction filters, followed by page size and requested page, in that order.
            estruturaPagina = cadTransacoes.buscaPaginadaFiltro(10, loja,
                    data, codPDV, numTransacao, numElementos, numPagina);
            bd.commitTransaction();
            // Page count, page number and element position all come from the returned structure.
            // The page number is read from the SEGUNDA_PAGINA slot, while rows are taken from
            // every slot between PRIMEIRA_PAGINA and TERCEIRA_PAGINA.
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

            // Each slot's collection is added under its own page index via adicionaLinha(i,
            // linha); a slot whose collection is null adds no rows.
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++ ) {
                Collection collection = estruturaPagina.getPagina(i);
                if (collection != null) {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext()) {

						// Each row gets six columns in fixed order: store code, date, coupon
						// number, PDV, transaction number and time. The store column repeats the
						// loja filter for every row rather than reading a value from the
						// transaction.
						QueryLine linha = new QueryLine();
						// Every page element is cast to TransVendaComPedido; an element of another
						// type raises ClassCastException, which none of the handlers below catch.
						TransVendaComPedido trans = (TransVendaComPedido)iterator.next();
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);
						
						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

                        DadoInt dNumeroCupom = new DadoInt();
                        dNumeroCupom.setValor(trans.getNumeroCupom());
                        linha.adicionaColuna(dNumeroCupom);

						DadoString dPdv = new DadoString();
						dPdv.setValor(trans.getNumeroPDV());
						dPdv.setDescricao("");
						linha.adicionaColuna(dPdv);

						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna(dNumero);

						DadoHora dHora = new DadoHora();
						// The time column is added even when the transaction has no date, so every
						// row keeps six columns; in that case the DadoHora is left without a
						// value.
						if (trans.getData() != null)
							 dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora);						

						respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }
            // Entries follow the column order: store "S", date "D" with the caller's date pattern,
            // coupon "I", PDV "S", transaction "I" and time "H" with the caller's time pattern.
            // Their third arguments are 10, 15, 30, 30, 30 and 10. The same queue is set through
            // both setters on the result.
            fila = new FilaParametrosFormatacao();
            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
            fila.incluiParametros(pLoja);
            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
            pData.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(pData);
            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumCupom);
            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumPdv);
            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNumTrans);
            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
                    ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
            pHora.setFormatoHora(parametrosInt.getPadraoHora());
            fila.incluiParametros(pHora);
            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
            
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }

            respostaBusca = new ResultQueryComPaginacao();
            fila = new FilaParametrosFormatacao();
            // If building the formats fails here, the failure is only logged and the empty result
            // is returned without a formatting queue.
            try {
	            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
	            fila.incluiParametros(pLoja);
	            ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
	            pData.setFormatoData(parametrosInt.getPadraoData());
	            fila.incluiParametros(pData);
	            ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumCupom);
	            ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumPdv);
	            ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
	                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
	            fila.incluiParametros(pNumTrans);
	            ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
	                    ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
	            pHora.setFormatoHora(parametrosInt.getPadraoHora());
	            fila.incluiParametros(pHora);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
                CSIDebug.println(f);
            }
            respostaBusca = new ResultQueryComPaginacao();
            fila = new FilaParametrosFormatacao();
            try {
	            ParametrosFormatacao pLoja = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
	                    ("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
		        fila.incluiParametros(pLoja);
			    ParametrosFormatacao pData = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				pData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(pData);
			    ParametrosFormatacao pNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumCupom);
			    ParametrosFormatacao pNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumPdv);
			    ParametrosFormatacao pNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao
			            (SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(pNumTrans);
			    ParametrosFormatacao pHora = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao
			            ("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			    pHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(pHora);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        }

        // Reached after success or after either empty-result handler; the other four handlers
        // leave by throwing.
        return respostaBusca;
    }

	/**
	 * Busca lista de unidades de embalagem por descrição
	 *
	 * @return ResultQuery
     */
	public ResultQuery buscaUnidadeEmbalagemPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD {
	    // Only logs a trace line and forwards both arguments; validation, query and formatting
	    // happen in BuscadorDadosUnidadeEmbalagem.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaUnidadeEmbalagemPorDesc");
	    return buscUnidadeEmb.buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
	}

	/**
	 * Método para consulta por unidades de quantidade produtos.
	 *
     * @return ResultQuery resultados da consulta.
	 */
	public ResultQuery  buscaUnidadeQuantidadeProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD {
	    // Same forwarding pattern, here to BuscadorDadosUnidadeQtdProduto.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaUnidadeQuantidadeProdutoPorDesc");
	    return buscUnidadeQtdProduto.buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
	}

    /**
	 * Busca lista de usuários pela função
	 *
	 * @return ResultQuery lista de usuários
	 */
	public ResultQuery  buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
	    // Forwards to the shared BuscadorDadosUsuario singleton, as buscaUsuariosPorNome does with
	    // the name search.
	    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorFuncao");
		return buscUsuario.buscaUsuariosPorFuncao(parametros, parametrosInt);
	}

	/**
	 * Busca lista de usuário por nome
	 *
	 * @return ResultQuery lista de usuários
	 */
	public ResultQuery  buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
	    CSIDebug.println("SPBuscaDadosGerais_Rel :::: buscaUsuariosPorNome");
	    return buscUsuario.buscaUsuariosPorNome(parametros, parametrosInt);
	}

    /**
	 * Busca lista de vendedores cadastrados
	 *
	 * @return ResultQuery lista dos vendedores.
	 */
	public ResultQuery  buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        ResultQuery resposta = new ResultQuery();
		try {
			// Users come from the cadastro supplied by FabricaDALEP, queried with an empty name,
			// and no transaction is opened here, unlike in the paged search. Two columns are then
			// formatted, both "S": code with third argument 20 and name with 80.
			resposta =  FabricaDALEP.getCadastroUsuario().buscaPorNome("");
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(pCodigo);
            ParametrosFormatacao pNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                    (SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(pNome);
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoObjetoInexistente e) {
        	resposta = new ResultQuery();
        } catch (ExcecaoDadoInvalido e) {
        	resposta = new ResultQuery();
            // A failure while building these formats is logged and the empty result is returned
            // without a queue.
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                        (SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(pCodigo);
                ParametrosFormatacao pNome = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao
                        (SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(pNome);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
                CSIDebug.println(f);
            }
        }
      return resposta;
	}
}
