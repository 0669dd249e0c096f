/*
 * Builds paged result grids of store transactions for several screens, using SQL templates fetched
 * by key from GerenciadorTemplateStatement. The public entry buscaDadosGeraisComFiltro reads the
 * command and transaction type and picks two things: a column-description queue (a criaFila
 * method) and a matching row builder (a criaQueryLine method). It then counts the matching rows,
 * runs one query and cuts pages out of it. Sale rows for the generic listing and for the HTML
 * listing go to two dedicated builders instead. Every row builder must add columns in the same
 * order and number as its queue. Connections come from the caller and are never closed here.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorChaveTransacao;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * The class has no instance fields, so every method depends only on its arguments and the
 * database.
 */
public class BuscadorDadosTransacoes
{
	/**
	 * Created lazily by getInstance; the private constructor keeps other code from creating more
	 * instances.
	 */
	private static BuscadorDadosTransacoes instanciaUnica;

	/**
	 * Result-set column labels read by the row builders. Each must match a column alias produced
	 * by the SQL templates, since JDBC getters by label throw SQLException for an unknown label.
	 */
	private static final String COD_COMPONENTE = "COD_COMPONENTE";
	private static final String DATA_TRANSACAO = "DATA_TRANSACAO";
	private static final String NSU = "NSU";
	private static final String COD_OPERADOR = "COD_OPERADOR";
	private static final String NOME_OPERADOR = "NOME_OPERADOR";
	private static final String COD_USUARIO_AUT = "COD_USUARIO_AUT";
	private static final String NOME_AUTORIZADOR = "NOME_AUTORIZADOR";
	private static final String PROCESSADO_SP = "IND_PROCESSADO_SP";
	private static final String TIPO_TRANSACAO = "TIPO_TRANSACAO";
	private static final String TIPO_PAUSA = "TIPO_PAUSA";
	private static final String GT_DIA = "GT_DIA";
	private static final String STATUS_EXECUCAO = "STATUS_EXECUCAO";
	private static final String VALOR = "VALOR";
	private static final String VALOR_VENDA_BRUTA = "VALOR_VENDA_BRUTA";
	private static final String NUMERO_CUPOM = "NUMERO_CUPOM";
	private static final String ID_FORMA = "ID_FORMA";
	private static final String TIPO_FORMA = "TIPO_FORMA";
	private static final String COD_PLANO_UTILIZADO = "COD_PLANO_UTILIZADO";
	private static final String VALOR_BRUTO = "VALOR_BRUTO";
	private static final String VALOR_TOTAL_CUPOM = "VALOR_TOTAL_CUPOM";
	private static final String VALOR_TROCO = "VALOR_TROCO";
	private static final String STATUS = "STATUS";
	private static final String TIPO_OPERACAO = "TIPO_OPERACAO";
	private static final String NUMERO_CUPOM_CANCELADO = "NUMERO_CUPOM_CANCELADO";
	private static final String NSU_TRANS_CANC = "NSU_TRANS_CANC";
	private static final String COD_COMPONENTE_TRANS_CANC = "COD_COMPONENTE_TRANS_CANC";
	private static final String QUANTIDADE = "QUANTIDADE";
	private static final String VALOR_TRIBUTADO = "VALOR_TRIBUTADO";
	private static final String PERCENTUAL = "PERCENTUAL";
	private static final String PRECO_PRATICADO = "PRECO_PRATICADO";
	private static final String NSU_EVENTO = "NSU_EVENTO";
	private static final String CODIGO_EXTERNO = "COD_EXTERNO";
	private static final String COD_AUTOMACAO = "COD_AUTOMACAO";
	private static final String QTD_ITEM = "QTD_ITEM";
	private static final String NUM_SEQUENCIAL = "NUM_SEQUENCIAL";
	private static final String NUM_PEDIDO = "NUM_PEDIDO";
	private static final String PERCENTUAL_UTILIZADO = "PERCENTUAL_UTILIZADO";
	private static final String VAL_TOT_ITEM = "VAL_TOT_ITEM";
	private static final String DESC_ITEM = "DESC_ITEM";
	private static final String FONTE_QUANTIDADE = "FONTE_QUANTIDADE";

	private static final String VALOR_FUNDO_TROCO = "VALOR_FUNDO_TROCO";

	/**
	 * Columns of the payment-info query used for type 67 rows. TIPO_INF_PAGAMENTO must hold a
	 * decimal integer, because it is parsed with Integer.parseInt.
	 */
	private static final String TIPO_INFO_PAGTO = "TIPO_INF_PAGAMENTO";
	private static final String NUM_DOCUMENTO = "NUMERO_DOCUMENTO";

	/**
	 * Message keys passed to MensagensClient.getDescricao to get localized column headings and the
	 * pause and drawer labels.
	 */
	private static final String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static final String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
	private static final String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static final String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";
	private static final String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";
	private static final String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";
	private static final String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";
	private static final String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
	private static final String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";
	private static final String CONSULTA_LA_PAGAMENTOS = "CONSULTA_LA_PAGAMENTOS";
	private static final String CONSULTA_LA_NUM_CONTA = "CONSULTA_LA_NUM_CONTA";
	private static final String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";
	private static final String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";
	private static final String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";

	private static final String CONSULTA_LA_TIPO_TRANSACAO = "CONSULTA_LA_TIPO_TRANSACAO";
	private static final String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
	private static final String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";
	private static final String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	private static final String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";

	private static final String CONSULTA_LA_COD_OPERADOR = "CONSULTA_LA_COD_OPERADOR";
	private static final String CONSULTA_LA_NOME_OPERADOR = "CONSULTA_LA_NOME_OPERADOR";
	private static final String CONSULTA_LA_COD_AUTORIZADOR = "CONSULTA_LA_COD_AUTORIZADOR";
	private static final String CONSULTA_LA_NOME_AUTORIZADOR = "CONSULTA_LA_NOME_AUTORIZADOR";
	private static final String CONSULTA_LA_NSU = "CONSULTA_LA_NSU";

	private static final String CONSULTA_LA_ENTRADA_PAUSA = "CONSULTA_LA_ENTRADA_PAUSA";
	private static final String CONSULTA_LA_SAIDA_PAUSA = "CONSULTA_LA_SAIDA_PAUSA";
	private static final String CONSULTA_LA_ABERTURA_GAVETA = "CONSULTA_LA_ABERTURA_GAVETA";

	/**
	 * Keys of SQL templates resolved by GerenciadorTemplateStatement. BUSCA_ITENS_PAGTO_VENDA and
	 * BUSCA_ITENS_PAGTO_PAGAMENTO have the same value, BUSCA_ITENS_PAGTO, so the sale builder and
	 * the payment builder run the same statement.
	 */
	private static final String BUSCA_TRANSACOES_GERAL = "BUSCA_TRANSACOES_GERAL";
	private static final String BUSCA_TRANSACOES_GERAL_PDV = "BUSCA_TRANSACOES_GERAL_PDV";
	private static final String BUSCA_TOTAIS_FECHO_Z = "BUSCA_TOTAIS_FECHO_Z";

	private static final String BUSCA_TRANSACOES_FECHO_DIA = "BUSCA_TRANSACOES_FECHO_DIA";
	private static final String BUSCA_TRANSACOES_FECHO_Z = "BUSCA_TRANSACOES_FECHO_Z";
	private static final String BUSCA_TRANS_VENDA_COM_PEDIDO = "BUSCA_TRANS_VENDA_COM_PEDIDO";
	private static final String BUSCA_ITENS_PAGTO_VENDA = "BUSCA_ITENS_PAGTO";

	private static final String BUSCA_ITENS_NAO_CADASTRADOS = "BUSCA_ITENS_NAO_CADASTRADOS";
	private static final String BUSCA_TRANS_SANG_RESS = "BUSCA_TRANS_SANG_RESS";
	private static final String BUSCA_TOTAIS_SANG_RESS = "BUSCA_TOTAIS_SANG_RESS";
	private static final String BUSCA_TRANS_CANC_COM_RECEB = "BUSCA_TRANS_CANC_COM_RECEB";
	private static final String BUSCA_TRANS_ENT_OPERADOR = "BUSCA_TRANS_ENT_OPERADOR";
	private static final String BUSCA_TRANS_PAGAMENTO = "BUSCA_TRANS_PAGAMENTO";
	private static final String BUSCA_INFO_PAGAMENTOS = "BUSCA_INFO_PAGAMENTOS";
	private static final String BUSCA_ITENS_PAGTO_PAGAMENTO = "BUSCA_ITENS_PAGTO";

	/**
	 * Pseudo transaction types a caller may pass. buscaDadosGeraisComFiltro rewrites both to 26
	 * and records "Entrada" or "Saida" as the TIPO_PAUSA value to filter on.
	 */
	private static final int ENTRADA_PAUSA = 261;
	private static final int SAIDA_PAUSA = 262;

	/**
	 * Templates for the sale listing that joins each transaction with its items. The
	 * COLUNAS_COMUNS and ORDENACAO fragments are spliced into the larger templates.
	 */
	private static final String BUSCA_TRANS_VENDA_E_ITENS_REGISTRADOS = "BUSCA_TRANS_VENDA_E_ITENS_REGISTRADOS";
	private static final String BUSCA_TRANSACOES_COLUNAS_COMUNS = "BUSCA_TRANSACOES_COLUNAS_COMUNS";
	private static final String BUSCA_TRANSACOES_COLUNAS_COMUNS_OPER_PDV = "BUSCA_TRANSACOES_COLUNAS_COMUNS_OPER_PDV";
	private static final String BUSCA_TRANSACOES_ORDENACAO = "BUSCA_TRANSACOES_ORDENACAO";
	private static final String CONSULTA_TRANS_LOJA = "CONSULTA_TRANS_LOJA";
	private static final String BUSCA_TRANSACOES_ORDENACAO_ITENS_REGISTRADOS = "BUSCA_TRANSACOES_ORDENACAO_ITENS_REGISTRADOS";
	private static final String BUSCA_VALORES_CHAVE_TRANSACAO = "BUSCA_VALORES_CHAVE_TRANSACAO";
	private static final String STATUS_EVENTO = "STATUS_EVENTO";
	/**
	 * Four variants for the HTML sale listing. montaResultQueryTransVendaHtmlConsGenerica picks
	 * one by whether component and NSU were given, and binds store, component, date and NSU in
	 * that order, skipping the ones that are null.
	 */
	private static final String BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA = "BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA"; //LJ=Loja

	//TRANS DE INVERSAO DE PAGAMENTOS
	private static final String BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP = "BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP";
	private static final String BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP_NSU = "BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP_NSU";
	private static final String BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_NSU = "BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_NSU";

	private BuscadorDadosTransacoes()
	{
	}

	/**
	 * Lazy initialisation without synchronisation. Two threads racing on the first call may each
	 * create an instance; instances hold no state, so any of them behaves the same.
	 */
	public static BuscadorDadosTransacoes getInstance()
	{
		if (instanciaUnica == null)
		{
			instanciaUnica = new BuscadorDadosTransacoes();
		}
		return instanciaUnica;
	}

	/**
	 * Returns one page of transactions for a store, optionally narrowed by date, component and
	 * NSU; browser commands also get the neighbouring pages. tipoTransacao 1 means no type filter.
	 * The command picks the column queue first. Then the call either goes to a sale builder or
	 * runs the generic flow: count the rows, clamp the page, build the SQL from a template, bind
	 * the parameters and read rows into the result's page slots. numElementos must be positive for
	 * the page arithmetic.
	 */
	public ResultQueryComPaginacao buscaDadosGeraisComFiltro(
		Connection con,
		String comando,
		int tipoTransacao,
		String loja,
		Data data,
		String codComponente,
		Integer nsu,
		ParametrosInternacionalizacao paramsInter,
		int numPagina,
		int numElementos)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Fragments spliced into the chosen template. condicoes gains one AND clause per filter
		// given, and its order must match the bind order further down.
		String templateCorrente = "";
		String colunasComuns = "";
		String condicoes = "";
		String ordenacao = "";
		String pausa = "";

		ResultQueryComPaginacao rq = new ResultQueryComPaginacao();

		// Pause entries and pause exits share type 26. The aliases 261 and 262 become 26 plus a
		// TIPO_PAUSA value; when 26 itself is passed, pausa stays the empty string.
		if (tipoTransacao == ENTRADA_PAUSA)
		{
			tipoTransacao = 26;
			pausa = "Entrada";
		} else if (tipoTransacao == SAIDA_PAUSA)
		{
			tipoTransacao = 26;
			pausa = "Saida";
		}

		// Command and type pick the column-description queue. The pause/drawer test must come
		// before the plain BUSCA_TRANSACOES_PAGINADA test, which would otherwise also catch types
		// 26 and 89. criaQueryLine repeats these tests to pick the row builder, so the two chains
		// must change together. An unknown command stops here with ExcecaoDadoInvalido before any
		// SQL runs.
		if (comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")
			|| comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA"))
		{
			rq.setFilaParametrosFormatacao(
				criaFilaParametrosFormatacaoBrowser(tipoTransacao, paramsInter));
		} else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA")
			|| comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA"))
		{
			rq.setFilaParametrosFormatacao(
				criaFilaParametrosFormatacaoBrowserVenda(tipoTransacao, paramsInter));
		}
		else if (comando.equals("BUSCA_TRANSACOES_PAGINADA")
			&& (tipoTransacao == 26 || tipoTransacao == 89))
		{
			rq.setFilaParametrosFormatacao(
				criaFilaParametrosFormatacaoBrowserPausaAbreGaveta(tipoTransacao, paramsInter));
		} else if (comando.equals("BUSCA_TRANSACOES_PAGINADA"))
		{
			rq.setFilaParametrosFormatacao(
				criaFilaParametrosFormatacaoConsultaGenerica(tipoTransacao, paramsInter));
		} else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML"))
		{
			rq.setFilaParametrosFormatacao(
				criaFilaParametrosFormatacaoTransVendaInvPagamento(tipoTransacao, paramsInter));
		} else
		{
			throw new ExcecaoDadoInvalido("Comando: " + comando + " e invalido.");
		}

		// Two cases leave the generic flow after their column queue is set. Type 10 in the generic
		// listing needs its item rows grouped per transaction, and the HTML command needs
		// radio-button rows. Both delegates fill and return the same rq they receive.
		if (comando.equals("BUSCA_TRANSACOES_PAGINADA")
			&& tipoTransacao == 10)
		{
			CSIDebug.println(
				"BuscadorDadosTransacao::buscaDadosGeraisComFiltro::Montando ResultQuery de Transacao de Venda para Consulta Generica");
			return montaResultQueryTransVendaConsGenerica(
				con,
				rq,
				tipoTransacao,
				loja,
				data,
				codComponente,
				numPagina,
				numElementos);
		}
		else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML"))
		{
			CSIDebug.println(
				"BuscadorDadosTransacao::buscaDadosGeraisComFiltro::Montando ResultQuery de Transacao de Venda para Consulta Inversao Pagamentos");
			return montaResultQueryTransVendaHtmlConsGenerica(
				con,
				rq,
				tipoTransacao,
				loja,
				data,
				codComponente,
				nsu,
				numPagina,
				numElementos);
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// The timing values only feed CSIDebug output.
		long tempoConsulta = System.currentTimeMillis();

		// The count uses its own template and the four-argument getCondicoesWhere, with the same
		// filters as the main query, so the page total matches the rows read below.
		int tamanhoResposta = getTamanhoResposta(con, tipoTransacao, loja, data, codComponente, nsu);

		// Worked example: 45 rows at 20 per page give ceil(2.25) = 3 pages, so a request for page
		// 5 becomes 3 and page 0 becomes 1. With 0 rows totalPaginas is 0, and because the upper
		// bound is tested first, numPagina becomes 0.
		int totalPaginas = (int) Math.ceil((float) tamanhoResposta / numElementos);

		if (numPagina > totalPaginas)
		{
			numPagina = totalPaginas;
		} else if (numPagina < 1)
		{
			numPagina = 1;
		}

		rq.setNumPaginaBuscada(numPagina);
		rq.setNumeroDePaginas(totalPaginas);

		// Browser commands fill three slots: the previous, requested and next page.
		// BUSCA_TRANSACOES_PAGINADA fills only the requested page, so both flags start false for
		// it. Page 1 never has a previous page, whatever the command.
		boolean temPaginaPosterior = !(comando.equals("BUSCA_TRANSACOES_PAGINADA"));
		boolean temPagAnterior = !(comando.equals("BUSCA_TRANSACOES_PAGINADA"));

		int posicaoPaginaAnterior;
		if (numPagina == 1)
		{
			posicaoPaginaAnterior = 0;

			temPagAnterior = false;
		} else
		{
			// Row offsets from the start of the result. With 10 per page and page 3, the previous
			// page starts at row 10 and the requested page at row 20.
			posicaoPaginaAnterior = (numPagina - 2) * numElementos;
		}

		int posicaoPaginaMeio = (numPagina - 1) * numElementos;

		CSIDebug.println("Pag = " + numPagina + "\n" + "Tamanho = " + tamanhoResposta);
		try
		{
			int i = 1;

			// Clauses are appended in the order date, component, NSU, and the setters below bind
			// in that same order. The type goes into the SQL text as a literal rather than a
			// placeholder, and type 1 adds no type clause at all.
			if (data != null)
			{
				condicoes += " AND Transacao_p2k.DATA_TRANSACAO = ?";
			}
			if (codComponente != null)
			{
				condicoes += " AND Transacao_p2k.COD_COMPONENTE = ?";
			}

			if (nsu != null)
			{
				condicoes += " AND Transacao_p2k.NSU = ?";
			}
			if (tipoTransacao != 1) //nao generica
			{
				condicoes += " AND Transacao_p2k.TIPO_TRANSACAO = " + tipoTransacao;
			}

			// Pause and drawer rows read operator columns from trans_oper_pdv, so they use the
			// OPER_PDV column list. Only type 26 adds the TIPO_PAUSA filter, which compares
			// against the trimmed column.
			if (tipoTransacao == 26 || tipoTransacao == 89)
			{
				if (tipoTransacao == 26)
				{
					//pausa
					condicoes += " AND " + "TRIM(trans_oper_pdv.TIPO_PAUSA) = ? ";
				}
				//pausa ou abertura de gaveta
				colunasComuns =
					GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_COLUNAS_COMUNS_OPER_PDV);
			} else
			{
				colunasComuns =
					GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_COLUNAS_COMUNS);
			}
			ordenacao = GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_ORDENACAO);

			// Maps each supported type to its template, and every branch gets the same three
			// fragments. Type 10 only reaches this point from the browser commands, because the
			// generic listing returned earlier. Any other type raises ExcecaoErroCAD, which the
			// handlers below catch and wrap once more.
			if (tipoTransacao == 1
				|| tipoTransacao == 21
				|| tipoTransacao == 25
				|| tipoTransacao == 68) //consulta generica
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANSACOES_GERAL,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (
				tipoTransacao == 26
					|| tipoTransacao == 89)
			{ //trasacoes de PDV
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANSACOES_GERAL_PDV,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 24)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANSACOES_FECHO_Z,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (
				tipoTransacao == 66
					|| tipoTransacao == 65)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANSACOES_FECHO_DIA,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 10)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_VENDA_COM_PEDIDO,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 22)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_SANG_RESS,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 12)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_CANC_COM_RECEB,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 20)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_ENT_OPERADOR,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else if (tipoTransacao == 67)
			{
				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_PAGAMENTO,
						"%",
						new String[] { colunasComuns, condicoes, ordenacao });
			} else
			{
				throw new ExcecaoErroCAD(
					new ExcecaoLocal(
						"Tipo Transacao "
							+ tipoTransacao
							+ "nao tem busca por dados especificada."));
			}

			CSIDebug.println("TEMPLATE = " + templateCorrente);
			pstmt = con.prepareStatement(templateCorrente);

			// Placeholder 1 is always the store, and the optional filters follow in the order
			// their clauses were appended. For type 26 the pause text is bound last; it is the
			// empty string when 26 was passed instead of 261 or 262.
			i = 1;
			pstmt.setString(i++, loja);
			if (data != null)
			{
				pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(data));
			}
			if (codComponente != null)
			{
				pstmt.setString(i++, codComponente);
			}
			if (nsu != null)
			{
				pstmt.setInt(i++, nsu.intValue());
			}
			if (tipoTransacao == 26 && pausa != null)
			{
				pstmt.setString(i++, pausa);
			}

			CSIDebug.println("BuscadorDadosTransacao::busca -> Params da consulta:");
			CSIDebug.println("# LOJA = " + loja);

			long tempoExecuteQuery = System.currentTimeMillis();
			rs = pstmt.executeQuery();

			CSIDebug.println(
				"BuscadorDadosTransacao::busca -> tempo Query = "
					+ (System.currentTimeMillis() - tempoExecuteQuery));
			CSIDebug.println("BuscadorDadosTransacao::busca -> Montando ResultQuery");

			// With a previous page, the code skips posicaoPaginaAnterior rows and puts the next
			// numElementos rows into PRIMEIRA_PAGINA. That leaves the cursor at the start of the
			// requested page.
			if (temPagAnterior)
			{
				for (i = 0; i < posicaoPaginaAnterior && rs.next(); i++);

				for (i = 0; i < numElementos && rs.next(); i++)
				{
					QueryLine queryLine = criaQueryLine(comando, rs, tipoTransacao, con);
					rq.adicionaLinha(EstruturaPagina.PRIMEIRA_PAGINA, queryLine);
				}
			}

			// Without a previous page, the cursor skips straight to posicaoPaginaMeio; for page 1
			// that skips nothing.
			if (!temPagAnterior)
			{
				for (i = 0; i < posicaoPaginaMeio && rs.next(); i++);
			}

			// Up to numElementos rows of the requested page go into SEGUNDA_PAGINA, or fewer when
			// the result ends first.
			i = 0;
			while (rs.next() && i < numElementos)
			{
				QueryLine queryLine = criaQueryLine(comando, rs, tipoTransacao, con);
				rq.adicionaLinha(EstruturaPagina.SEGUNDA_PAGINA, queryLine);
				i++;
			}

			// Only browser commands collect the rows after the requested page into
			// TERCEIRA_PAGINA.
			if (temPaginaPosterior)
			{
				i = 0;
				while (rs.next() && i < numElementos)
				{
					QueryLine queryLine = criaQueryLine(comando, rs, tipoTransacao, con);
					rq.adicionaLinha(EstruturaPagina.TERCEIRA_PAGINA, queryLine);
					i++;
				}
			}

			CSIDebug.println("BuscadorDadosTransacao::busca -> Montou ResultQuery");

		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} catch (Throwable t)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", t));
		} finally
		{
			if (pstmt != null) { try { pstmt.close(); } catch (Exception e) {} }
			if (rs != null) { try { rs.close(); } catch (Exception e) {} }
		}

		CSIDebug.println(
			"BuscadorDadosTransacao::busca -> Tempo de toda a Consulta = "
				+ (System.currentTimeMillis() - tempoConsulta)
				+ " ms");

		return rq;
	}

	/**
	 * Column descriptions for the closing-report browsers: store, date in the caller's date
	 * pattern, component and transaction number, in the order criaQueryLineBrowser fills them.
	 * tipoTransacao is not used, and the headings come from MensagensClient in the caller's
	 * locale.
	 */
	private FilaParametrosFormatacao criaFilaParametrosFormatacaoBrowser(
		int tipoTransacao,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido
	{
		//montando as colunas do grid
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao paramLoja =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramLoja);

		ParametrosFormatacao paramData =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"D",
				MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),
				false);

		paramData.setFormatoData(parametrosInt.getPadraoData());

		fila.incluiParametros(paramData);

		ParametrosFormatacao paramNumPdv =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumPdv);

		ParametrosFormatacao paramNumTransacao =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumTransacao);

		return fila;
	}

	/**
	 * Column descriptions for the generic listing: a type-specific leading group, then five shared
	 * columns (store, date, hour, transaction number, processed flag). The leading groups match
	 * criaQueryLineConsultaGenerica branch by branch. Type 10 is the exception: its six columns
	 * match the rows built by montaResultQueryTransVendaConsGenerica. Types without their own
	 * branch get component plus transaction type.
	 */
	private FilaParametrosFormatacao criaFilaParametrosFormatacaoConsultaGenerica(
		int tipoTransacao,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido
	{
		//montando as colunas do grid
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// Types 66 and 65 have separate branches with the same two columns: component and
		// execution status.
		if (tipoTransacao == 66)
		{

			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao paramStatusExecucao =
				new ParametrosFormatacao(
					0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_STATUS_EXECUCAO,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramStatusExecucao);
		}
		else if (tipoTransacao == 24)
		{

			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao valorTotal =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
						CONSULTA_LA_VALOR_TOTAL,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(valorTotal);

			ParametrosFormatacao gt =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao("CONSULTA_LA_GRANDE_TOTAL", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(gt);

			ParametrosFormatacao fundoTroco =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(CONSULTA_LA_TROCO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(fundoTroco);

			ParametrosFormatacao sangrado =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao("FECHAMENTOZ_PANEL_SANGRIAS", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(sangrado);
		}
		else if (tipoTransacao == 65)
		{

			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao paramStatusExecucao =
				new ParametrosFormatacao(
					0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_STATUS_EXECUCAO,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramStatusExecucao);

		}
		else if (tipoTransacao == 22)
		{

			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao tipoSangria =
				new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(tipoSangria);

			ParametrosFormatacao sangrado =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao("FECHAMENTOZ_PANEL_SANGRIAS", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(sangrado);

		}
		else if (tipoTransacao == 10)
		{

			//COMPONENTE
			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			//NUMERO CUPOM
			ParametrosFormatacao paramNumCupom =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramNumCupom);

			ParametrosFormatacao pRecebimentos =
				new ParametrosFormatacao(
					0,
					1,
					90,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_RECEBIMENTOS,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pRecebimentos);

			//VALOR TOTAL
			ParametrosFormatacao pTotal =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
						CONSULTA_LA_VALOR_TOTAL,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pTotal);

			//TROCO
			ParametrosFormatacao pTroco =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(CONSULTA_LA_TROCO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pTroco);

			//STATUS
			ParametrosFormatacao pStatus =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_STATUS, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pStatus);
		}
		else if (tipoTransacao == 12)
		{

			//COMPONENTE
			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			//NUMERO CUPOM
			ParametrosFormatacao pNumCupum =
				new ParametrosFormatacao(
					0,
					1,
					10,
					"",
					",",
					".",
					5,
					6,
					"I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pNumCupum);

			//NUMERO TRANS VENDA
			ParametrosFormatacao pTrasVenda =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"I",
					MensagensClient.getDescricao(
						CONSULTA_LA_NUMTRANS_VENDA,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pTrasVenda);

			//COMPONENTE VENDA
			ParametrosFormatacao paramNumPdv =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramNumPdv);

		}
		else if (tipoTransacao == 20)
		{
			//COMPONENTE
			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			ParametrosFormatacao paramTroco =
				new ParametrosFormatacao(
					2,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(CONSULTA_LA_TROCO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramTroco);
		}
		else if (tipoTransacao == 67)
		{
			//COMPONENTE
			ParametrosFormatacao numeroComponente =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(numeroComponente);

			//INFO PAGAMENTOS
			ParametrosFormatacao pInfoPgtos =
				new ParametrosFormatacao(
					0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_PAGAMENTOS, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pInfoPgtos);

			//RECEBIMENTOS
			ParametrosFormatacao pInfoRecebimentos =
				new ParametrosFormatacao(
					0,
					1,
					90,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_RECEBIMENTOS,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pInfoRecebimentos);

			//TROCO
			ParametrosFormatacao pTroco =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(CONSULTA_LA_TROCO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pTroco);

			//NUMERO DA CONTA
			ParametrosFormatacao pNumConta =
				new ParametrosFormatacao(
					1,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CONTA, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pNumConta);

			//NUMERO DA ORDEM DE VENDA 
			ParametrosFormatacao pNumOV =
				new ParametrosFormatacao(
					1,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_NUM_ORDEM_VENDA,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pNumOV);

			//NUMERO DO CLIENTE
			ParametrosFormatacao pNumCliente =
				new ParametrosFormatacao(
					1,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CLIENTE, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pNumCliente);

			//NUMERO DO DOCUMENTO
			ParametrosFormatacao pNumDocumento =
				new ParametrosFormatacao(
					1,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
						CONSULTA_LA_NUM_DOCUMENTO,
						parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pNumDocumento);

			ParametrosFormatacao pStatus =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_STATUS, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(pStatus);

		} else
		{
			ParametrosFormatacao paramNumPdv =
				new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramNumPdv);

			ParametrosFormatacao paramTipoTransacao =
				new ParametrosFormatacao(
					0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELA_CONS_LOG_LABEL_TRANSACAO", parametrosInt.getLocale()),
					false);

			fila.incluiParametros(paramTipoTransacao);
		}

		// Shared trailing columns for every type, in the order the row builder appends them after
		// its type-specific group.
		ParametrosFormatacao pLoja =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(pLoja);

		ParametrosFormatacao pData =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"D",
				MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),
				false);

		pData.setFormatoData(parametrosInt.getPadraoData());

		fila.incluiParametros(pData);

		ParametrosFormatacao pHora =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"H",
				MensagensClient.getDescricao(CONSULTA_LA_HORA, parametrosInt.getLocale()),
				false);

		pHora.setFormatoHora(parametrosInt.getPadraoHora());

		fila.incluiParametros(pHora);

		ParametrosFormatacao numTransacao =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(numTransacao);

		ParametrosFormatacao pProcessada =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_PROCESSADA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(pProcessada);
		return fila;
	}

	/**
	 * Builds a four-column row only from the transaction key that InstanciadorChaveTransacao reads
	 * from the current row. No other column is read, and tipoTrans and con are not used.
	 */
	private QueryLine criaQueryLineBrowser(ResultSet rs, int tipoTrans, Connection con)
		throws ExcecaoErroCAD
	{
		QueryLine linha = new QueryLine();

		ChaveTransacao chave =
			InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);

		DadoString dLoja = new DadoString();
		dLoja.setValor(chave.getCodigoLoja());
		linha.adicionaColuna(dLoja);

		//DATA
		DadoData dData = new DadoData();
		dData.setValor(chave.getData());
		linha.adicionaColuna(dData);

		//COMPONENTE
		DadoString dCodPdv = new DadoString();
		dCodPdv.setValor(chave.getCodigoPdv());
		dCodPdv.setDescricao("");
		linha.adicionaColuna(dCodPdv);

		//NSU
		DadoInt dNumero = new DadoInt();
		dNumero.setValor(chave.getNumero());
		linha.adicionaColuna(dNumero);

		return linha;
	}

	/**
	 * Builds one generic-listing row from the current result-set row: a type-specific group, then
	 * store, date, hour, NSU and processed flag. Types 24, 22 and 67 run extra queries on con
	 * keyed by the transaction key, so a page of N rows costs N or more further statements.
	 * colCorrente names the column being read, so an SQLException message can report it.
	 */
	private QueryLine criaQueryLineConsultaGenerica(
		ResultSet rs,
		int tipoTrans,
		Connection con)
		throws ExcecaoErroCAD
	{
		QueryLine linha = new QueryLine();
		String colCorrente = "";

		ChaveTransacao chave =
			InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);

		PreparedStatement pstmtAux = null;
		ResultSet rsAux = null;
		String templateCorrente = "";
		BigDecimal temp = null;

		try
		{
			// Types 65 and 66 share this layout.
			if ((tipoTrans == 66)
				|| (tipoTrans == 65))
			{

				DadoString numeroPdv = new DadoString();
				numeroPdv.setValor(chave.getCodigoPdv());
				linha.adicionaColuna(numeroPdv);

				DadoString statusTransacao = new DadoString();
				colCorrente = STATUS_EXECUCAO;
				statusTransacao.setValor(rs.getString(STATUS_EXECUCAO));
				linha.adicionaColuna(statusTransacao);

			}
			else if (tipoTrans == 24)
			{
				DadoString numeroPdv = new DadoString();
				numeroPdv.setValor(chave.getCodigoPdv());
				linha.adicionaColuna(numeroPdv);

				DadoCSIBigDecimal dVendaTotal = new DadoCSIBigDecimal();
				colCorrente = VALOR_VENDA_BRUTA;
				temp = rs.getBigDecimal(VALOR_VENDA_BRUTA);
				if (temp != null)
				{
					dVendaTotal.setValor(new CSIBigDecimal(temp.toString()));
				}
				linha.adicionaColuna(dVendaTotal);

				DadoCSIBigDecimal dGt = new DadoCSIBigDecimal();
				colCorrente = GT_DIA;

				temp = rs.getBigDecimal(GT_DIA);
				if (temp != null)
				{
					dGt.setValor(new CSIBigDecimal(temp.toString()));
				}
				linha.adicionaColuna(dGt);

				DadoCSIBigDecimal dFundoTroco = new DadoCSIBigDecimal();
				colCorrente = VALOR_FUNDO_TROCO;
				temp = rs.getBigDecimal(VALOR_FUNDO_TROCO);
				if (temp != null)
				{
					dFundoTroco.setValor(new CSIBigDecimal(temp.toString()));
				}
				linha.adicionaColuna(dFundoTroco);

				// Sums VALOR over every row BUSCA_TOTAIS_FECHO_Z returns for this key, skipping
				// nulls. Values 10.50, null and 4.25 give 14.75, and no rows give zero.
				// PreeencheValoresChaveTransacaoWrapper binds the key starting at placeholder 1.
				DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
				CSIBigDecimal total = CSIBigDecimal.getZero();
				try
				{
					templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAIS_FECHO_Z);

					pstmtAux = con.prepareStatement(templateCorrente);
					pstmtAux =
						PreeencheValoresChaveTransacaoWrapper
							.getMyInstance()
							.setaValoresChave(pstmtAux, chave, 1);

					rsAux = pstmtAux.executeQuery();
				} catch (SQLException sqle)
				{
					throw new ExcecaoErroCAD(
						new ExcecaoLocal(
							"",
							"",
							"TEMPLATE CORRENTE: " + templateCorrente,
							sqle));
				}

				while (rsAux.next())
				{
					colCorrente = VALOR;
					temp = rsAux.getBigDecimal(VALOR);
					if (temp != null)
					{
						total = total.add(new CSIBigDecimal(temp.toString()));
					}
				}

				dTotal.setValor(total);
				linha.adicionaColuna(dTotal);

			}
			else if (tipoTrans == 22)
			{
				DadoString numeroPdv = new DadoString();
				numeroPdv.setValor(chave.getCodigoPdv());
				linha.adicionaColuna(numeroPdv);

				DadoString dTipo = new DadoString();
				colCorrente = TIPO_OPERACAO;
				dTipo.setValor(rs.getString(TIPO_OPERACAO));
				linha.adicionaColuna(dTipo);

				// Same summing pattern as type 24, over the rows of BUSCA_TOTAIS_SANG_RESS.
				DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();

				CSIBigDecimal total = CSIBigDecimal.getZero();
				try
				{
					templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_TOTAIS_SANG_RESS);

					pstmtAux = con.prepareStatement(templateCorrente);
					pstmtAux =
						PreeencheValoresChaveTransacaoWrapper
							.getMyInstance()
							.setaValoresChave(pstmtAux, chave, 1);

					rsAux = pstmtAux.executeQuery();
				} catch (SQLException sqle)
				{
					throw new ExcecaoErroCAD(
						new ExcecaoLocal(
							"",
							"",
							"TEMPLATE CORRENTE: " + templateCorrente,
							sqle));
				}

				while (rsAux.next())
				{
					colCorrente = VALOR;
					temp = rsAux.getBigDecimal(VALOR);
					if (temp != null)
					{
						total = total.add(new CSIBigDecimal(temp.toString()));
					}
				}

				dTotal.setValor(total);
				linha.adicionaColuna(dTotal);
			} else if (tipoTrans == 12)
			{
				DadoString numeroPdv = new DadoString();
				numeroPdv.setValor(chave.getCodigoPdv());
				linha.adicionaColuna(numeroPdv);

				// getInt returns 0 for SQL NULL, so a missing cancelled coupon or NSU shows as 0.
				DadoInt dNumCupom = new DadoInt();
				colCorrente = NUMERO_CUPOM_CANCELADO;
				dNumCupom.setValor(rs.getInt(NUMERO_CUPOM_CANCELADO));
				linha.adicionaColuna(dNumCupom);

				DadoInt dNumTransVenda = new DadoInt();
				colCorrente = NSU_TRANS_CANC;
				dNumTransVenda.setValor(rs.getInt(NSU_TRANS_CANC));
				linha.adicionaColuna(dNumTransVenda);

				DadoString dcodComponente = new DadoString();
				colCorrente = COD_COMPONENTE_TRANS_CANC;
				dcodComponente.setValor(rs.getString(COD_COMPONENTE_TRANS_CANC));
				linha.adicionaColuna(dcodComponente);

			} else if (tipoTrans != 10) //venda nao tem colunas especificas aqui
			{
				if (tipoTrans == 20)
				{
					DadoString numeroPdv = new DadoString();
					numeroPdv.setValor(chave.getCodigoPdv());
					linha.adicionaColuna(numeroPdv);

					DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
					colCorrente = VALOR_FUNDO_TROCO;
					temp = rs.getBigDecimal(VALOR_FUNDO_TROCO);
					if (temp != null)
					{
						fundoTroco.setValor(new CSIBigDecimal(temp.toString()));
					}
					linha.adicionaColuna(fundoTroco);

				} else if (tipoTrans == 67)
				{
					DadoString numeroPdv = new DadoString();
					numeroPdv.setValor(chave.getCodigoPdv());
					linha.adicionaColuna(numeroPdv);

					//INICIO INFO PAGTOS
					DadoString dInfoPgtos = new DadoString();
					StringBuffer infoPgtoStr = new StringBuffer(2000);
					infoPgtoStr.append("<table> <tr> ");
					infoPgtoStr.append("<td>Tipo Pgto</td>");
					infoPgtoStr.append("</tr>");

					int tipoPagamentoInt;
					String numDocumento;

					try
					{
						templateCorrente =
							GerenciadorTemplateStatement.getTemplate(BUSCA_INFO_PAGAMENTOS);

						pstmtAux = con.prepareStatement(templateCorrente);
						pstmtAux =
							PreeencheValoresChaveTransacaoWrapper
								.getMyInstance()
								.setaValoresChave(pstmtAux, chave, 1);

						rsAux = pstmtAux.executeQuery();
						// Start values for when no record has a type; all four document columns
						// then show '-'.
						tipoPagamentoInt = -1;
						numDocumento = "";
					} catch (SQLException sqle)
					{
						throw new ExcecaoErroCAD(
							new ExcecaoLocal(
								"",
								"",
								"TEMPLATE CORRENTE: " + templateCorrente,
								sqle));
					}

					while (rsAux.next())
					{
						String tipoPagamento = rsAux.getString(TIPO_INFO_PAGTO);
						if (tipoPagamento != null)
						{
							// Each record with a type overwrites tipoPagamentoInt and
							// numDocumento, so the document columns reflect the last such record
							// in query order.
							tipoPagamentoInt = Integer.parseInt(tipoPagamento);
							numDocumento = rsAux.getString(NUM_DOCUMENTO);
							infoPgtoStr.append("<tr>");
							infoPgtoStr.append("<td>");
							CSIDebug.println(" tipoPagamentoInt== " + tipoPagamentoInt);
							String tipoPagtoStr =
								InformacoesPagamento.buscaTipoPagamento(new Integer(tipoPagamentoInt));
							if (tipoPagtoStr == null || tipoPagtoStr.equalsIgnoreCase(""))
							{
								tipoPagtoStr = tipoPagamento;
							}
							infoPgtoStr.append(escapeHtml(tipoPagtoStr));
							infoPgtoStr.append("</td>");
						}
						infoPgtoStr.append("</tr>\n");
					}
					infoPgtoStr.append("</table>\n");

					dInfoPgtos.setValor(infoPgtoStr.toString());
					linha.adicionaColuna(dInfoPgtos);

					//INICIO RECEBIMENTOS
					DadoString dInfoRecebimentos = new DadoString();
					StringBuffer infoRecebStr = new StringBuffer(2000);
					infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");

					// The first auxiliary query is closed before pstmtAux and rsAux are reused for
					// the receipts query; the finally block only sees this last pair.
					closeResultSet(rsAux);
					closeStatement(pstmtAux);

					try
					{
						templateCorrente =
							GerenciadorTemplateStatement.getTemplate(BUSCA_ITENS_PAGTO_PAGAMENTO);

						pstmtAux = con.prepareStatement(templateCorrente);
						pstmtAux =
							PreeencheValoresChaveTransacaoWrapper
								.getMyInstance()
								.setaValoresChave(pstmtAux, chave, 1);

						rsAux = pstmtAux.executeQuery();
					} catch (SQLException sqle)
					{
						throw new ExcecaoErroCAD(
							new ExcecaoLocal(
								"",
								"",
								"TEMPLATE CORRENTE: " + templateCorrente,
								sqle));
					}
					// Each payment item gives one receipt row: 'TIPO_FORMA-ID_FORMA', the plan
					// code (0 for NULL, as getInt returns) and the gross value as text. A null
					// form part prints as the word null, because escapeHtml returns null and
					// string concatenation renders it that way.
					while (rsAux.next())
					{
						infoRecebStr.append("<tr>");
						infoRecebStr.append("<td>");
						colCorrente = ID_FORMA;
						String idForma = rsAux.getString(ID_FORMA);

						colCorrente = TIPO_FORMA;
						String codForma = rsAux.getString(TIPO_FORMA);

						infoRecebStr.append(escapeHtml(codForma) + "-" + escapeHtml(idForma));
						infoRecebStr.append("</td>");
						infoRecebStr.append("<td>");
						colCorrente = COD_PLANO_UTILIZADO;
						infoRecebStr.append(rsAux.getInt(COD_PLANO_UTILIZADO));
						infoRecebStr.append("</td>");
						infoRecebStr.append("<td>");
						colCorrente = VALOR_BRUTO;
						String valor = rsAux.getString(VALOR_BRUTO);
						if (valor != null)
						{
							infoRecebStr.append(escapeHtml(valor));
						} else
						{
							infoRecebStr.append("");
						}
						infoRecebStr.append("</td>");
						infoRecebStr.append("</tr>");
					}
					infoRecebStr.append("</table>");

					dInfoRecebimentos.setValor(infoRecebStr.toString());
					linha.adicionaColuna(dInfoRecebimentos);

					DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
					colCorrente = VALOR_TROCO;
					temp = rs.getBigDecimal(VALOR_TROCO);
					if (temp != null)
					{
						dTroco.setValor(new CSIBigDecimal(temp.toString()));
					}
					linha.adicionaColuna(dTroco);

					// Sends the document number to one column by payment type: 2 to account, 4 to
					// sales order, 1 to customer, 3 or 5 to document; every other column shows
					// '-'. Example: if the last typed record is type 4 with document X, the four
					// columns read '-', X, '-', '-'.
					DadoString dNumConta = new DadoString();
					if (tipoPagamentoInt == 2)
					{
							dNumConta.setValor(numDocumento);
					}else
					{
							dNumConta.setValor("-");
					}
					linha.adicionaColuna(dNumConta);
					
					DadoString dNumOV = new DadoString();
					if (tipoPagamentoInt == 4)
					{
						dNumOV.setValor(numDocumento);
					}else
					{
						dNumOV.setValor("-");
					}
					linha.adicionaColuna(dNumOV);
					
					DadoString dNumCliente = new DadoString();
					if (tipoPagamentoInt == 1)
					{
						dNumCliente.setValor(numDocumento);
					}else
					{
						dNumCliente.setValor("-");
					}
					linha.adicionaColuna(dNumCliente);
					
					DadoString dNumDoc = new DadoString();
					if (tipoPagamentoInt == 3)
					{
						dNumDoc.setValor(numDocumento);
					}else 
					if (tipoPagamentoInt == 5 )
					{
						dNumDoc.setValor(numDocumento);
					}else
					{
						dNumDoc.setValor("-");
					}
					linha.adicionaColuna(dNumDoc);
					
					DadoString dStatus = new DadoString();
					colCorrente = STATUS;
					dStatus.setValor(rs.getString(STATUS));
					linha.adicionaColuna(dStatus);
				} else
				{
					DadoString dcodComponente = new DadoString();
					dcodComponente.setValor(chave.getCodigoPdv());
					linha.adicionaColuna(dcodComponente);
					colCorrente = TIPO_TRANSACAO;
					String tipoTransacaoBuscada = rs.getString(TIPO_TRANSACAO);
					DadoString ddescTransacao = new DadoString();
					CSIDebug.println("TIPO_TRANSACAO " + tipoTransacaoBuscada);
					try
					{
						ddescTransacao
							.setValor(TiposTransacao.getDescricao(tipoTransacaoBuscada).toString());
					} catch (Exception e)
					{
						ddescTransacao.setValor(tipoTransacaoBuscada);
					}
					linha.adicionaColuna(ddescTransacao);
				}
			}

			//LOJA
			DadoString dloja = new DadoString();
			dloja.setValor(chave.getCodigoLoja().toString());
			linha.adicionaColuna(dloja);

			//DATA
			DadoData dData = new DadoData();

			// The date comes from DATA_TRANSACAO and its hour from the time part of DATA_ABERTURA.
			// If setHora throws, for instance on a null date, the error is printed and the row
			// goes on; with a null date the hour column is then left empty.
			colCorrente = DATA_TRANSACAO;
			Data data =
				ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_TRANSACAO));

			colCorrente = "DATA_ABERTURA";
			Hora hora = ConversorTiposBanco.transformaHora(rs.getTime("DATA_ABERTURA"));
			try
			{
				data.setHora(hora);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			dData.setValor(data);
			linha.adicionaColuna(dData);

			//HORA
			DadoHora dHora = new DadoHora();
			if (data != null)
			{
				dHora.setValor(data.getHora());
			}
			linha.adicionaColuna(dHora);

			DadoInt d2 = new DadoInt();
			d2.setValor(chave.getNumero());
			linha.adicionaColuna(d2);

			DadoString dProcessada = new DadoString();
			colCorrente = PROCESSADO_SP;

			String isProcessado = rs.getString(PROCESSADO_SP);
			dProcessada.setValor(isProcessado);
			linha.adicionaColuna(dProcessada);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "COLUNA CORRENTE: " + colCorrente, sqle));
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		} finally
		{
			// Closes the last auxiliary statement and result set; errors while closing are
			// ignored.
			try
			{
				if (pstmtAux != null) { pstmtAux.close(); }
				if (rsAux != null) { rsAux.close(); }
			} catch (Exception e) {}
		}

		return linha;
	}

	/**
	 * Six columns for the sale and payment browsers, matching criaQueryLineBrowserVenda: store,
	 * date, coupon number, component, transaction number and hour.
	 */
	private FilaParametrosFormatacao criaFilaParametrosFormatacaoBrowserVenda(
		int tipoTransacao,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido
	{
		//montando as colunas do grid
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao paramLoja =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramLoja);

		ParametrosFormatacao paramData =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"D",
				MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),
				false);

		paramData.setFormatoData(parametrosInt.getPadraoData());

		fila.incluiParametros(paramData);

		ParametrosFormatacao paramNumCupom =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumCupom);

		ParametrosFormatacao paramNumPdv =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumPdv);

		ParametrosFormatacao paramNumTransacao =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumTransacao);

		ParametrosFormatacao paramHora =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"H",
				MensagensClient.getDescricao(CONSULTA_LA_HORA, parametrosInt.getLocale()),
				false);

		paramHora.setFormatoHora(parametrosInt.getPadraoHora());

		fila.incluiParametros(paramHora);

		return fila;
	}

	/**
	 * Twelve columns for the pause and drawer listing, matching
	 * criaQueryLineBrowserTransacaoPausaAbreGaveta: component, event label, store, date, hour,
	 * coupon, NSU, operator code and name, authoriser code and name, and value.
	 */
	private FilaParametrosFormatacao criaFilaParametrosFormatacaoBrowserPausaAbreGaveta(
		int tipoTransacao,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido
	{
		//montando as colunas do grid
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao paramNumPdv =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumPdv);

		ParametrosFormatacao paramTipoTransacao =
			new ParametrosFormatacao(
				0,
				1,
				60,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(
					CONSULTA_LA_TIPO_TRANSACAO,
					parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramTipoTransacao);

		ParametrosFormatacao paramLoja =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramLoja);

		ParametrosFormatacao paramData =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"D",
				MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),
				false);
		paramData.setFormatoData(parametrosInt.getPadraoData());
		fila.incluiParametros(paramData);

		ParametrosFormatacao paramHora =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"H",
				MensagensClient.getDescricao(CONSULTA_LA_HORA, parametrosInt.getLocale()),
				false);
		paramHora.setFormatoHora(parametrosInt.getPadraoHora());
		fila.incluiParametros(paramHora);
        
        ParametrosFormatacao paramNumCupom =
            new ParametrosFormatacao(
                1,
                1,
                50,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramNumCupom);
        
        ParametrosFormatacao paramNsu =
            new ParametrosFormatacao(
                1,
                1,
                10,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_NSU, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramNsu);
        
        ParametrosFormatacao paramCodOperador =
            new ParametrosFormatacao(
                1,
                1,
                40,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_COD_OPERADOR, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramCodOperador);
        
        ParametrosFormatacao paramNomeOperador =
            new ParametrosFormatacao(
                0,
                1,
                80,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_NOME_OPERADOR, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramNomeOperador);
        
        ParametrosFormatacao paramCodAutorizador =
            new ParametrosFormatacao(
                1,
                1,
                40,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_COD_AUTORIZADOR, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramCodAutorizador);
        
        ParametrosFormatacao paramNomeAutorizador =
            new ParametrosFormatacao(
                0,
                1,
                60,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_NOME_AUTORIZADOR, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramNomeAutorizador);
        
        ParametrosFormatacao paramValorTotal =
            new ParametrosFormatacao(
                2,
                1,
                10,
                "",
                ",",
                ".",
                5,
                6,
                "S",
                MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()),
                false);
        fila.incluiParametros(paramValorTotal);
        
		return fila;
	}

	/**
	 * Reads each column in its own try, so an SQLException names the failing column. Component is
	 * read as an int. Coupon and NSU become text, and SQL NULL shows as '0' because getInt returns
	 * 0. Authoriser code and name fall back to the empty string.
	 */
	private QueryLine criaQueryLineBrowserTransacaoPausaAbreGaveta(
		ResultSet rs,
		int tipoTrans,
		Connection con)
		throws ExcecaoErroCAD
	{
		QueryLine linha = new QueryLine();
		String colCorrente = "";
		ChaveTransacao chave =
			InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);

		DadoInt dComponente = new DadoInt();
		try
		{
			colCorrente = COD_COMPONENTE;
			int numCuponente = rs.getInt(COD_COMPONENTE);
			dComponente.setValor(numCuponente);
			linha.adicionaColuna(dComponente);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}

		DadoString dTipoTransacao = new DadoString();

		String tipoTransacao = "";
		try
		{
			colCorrente = TIPO_PAUSA;
			tipoTransacao = rs.getString(TIPO_PAUSA);
			// For type 26, a TIPO_PAUSA of 'Entrada' (after trim) gets the entry label and any
			// other value gets the exit label. Type 89 always gets the drawer label. A missing
			// message gives an empty label. These lookups call getDescricao without the caller's
			// locale.
			if (tipoTrans == 26)
			{
				if (tipoTransacao.trim().equals("Entrada"))
				{
					try
					{
						tipoTransacao = MensagensClient.getDescricao(CONSULTA_LA_ENTRADA_PAUSA);
					} catch (ExcecaoObjetoInexistente e)
					{
						tipoTransacao = "";
					}
				} else
				{
					try
					{
						tipoTransacao = MensagensClient.getDescricao(CONSULTA_LA_SAIDA_PAUSA);
					} catch (ExcecaoObjetoInexistente e)
					{
						tipoTransacao = "";
					}
				}
			} else if (tipoTrans == 89)
			{
				try
				{
					tipoTransacao = MensagensClient.getDescricao(CONSULTA_LA_ABERTURA_GAVETA);
				} catch (ExcecaoObjetoInexistente e)
				{
					tipoTransacao = "";
				}
			}
			dTipoTransacao.setValor(tipoTransacao);
			linha.adicionaColuna(dTipoTransacao);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}
		DadoString dLoja = new DadoString();
		dLoja.setValor(chave.getCodigoLoja());
		linha.adicionaColuna(dLoja);

		DadoData dData = new DadoData();
		try
		{
			colCorrente = DATA_TRANSACAO;
			dData.setValor(ConversorTiposBanco.transformaData(rs.getDate(DATA_TRANSACAO)));
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}
		linha.adicionaColuna(dData);

		DadoHora dHora = new DadoHora();
		try
		{
			colCorrente = "DATA_ABERTURA";
			Hora hora = ConversorTiposBanco.transformaHora(rs.getTime("DATA_ABERTURA"));
			dHora.setValor(hora);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}
		linha.adicionaColuna(dHora);

		
		try
        {
			DadoString dNumeroCupom = new DadoString();
			colCorrente = NUMERO_CUPOM;
			String numCupom = "" + rs.getInt(NUMERO_CUPOM);
			dNumeroCupom.setValor(numCupom);
			linha.adicionaColuna(dNumeroCupom);
        } catch (SQLException sqle)
        {
            throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
        }
		
		try
		{
			DadoString dNsu = new DadoString();
			colCorrente = NSU;
			String nsu = "" + rs.getInt(NSU);
			dNsu.setValor(nsu);
			linha.adicionaColuna(dNsu);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}
		
		try
        {
            DadoString dChapaOper = new DadoString();
            colCorrente = COD_OPERADOR;
            String chapaOper = rs.getString(COD_OPERADOR);
            dChapaOper.setValor(chapaOper);
            linha.adicionaColuna(dChapaOper);
        } catch (SQLException sqle)
        {
            throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
        }
		
		try
        {
            DadoString dNomeOper = new DadoString();
            colCorrente = NOME_OPERADOR;
            String nomeOper = rs.getString(NOME_OPERADOR);
    		dNomeOper.setValor(nomeOper);
            linha.adicionaColuna(dNomeOper);
        } catch (SQLException sqle)
        {
            throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
        }
        
		try
        {
            DadoString dChapaAdm = new DadoString();
            colCorrente = COD_USUARIO_AUT;
            String chapaAdm = rs.getString(COD_USUARIO_AUT);
            if(chapaAdm == null){
            	chapaAdm = "";
            }
            dChapaAdm.setValor(chapaAdm);
            linha.adicionaColuna(dChapaAdm);
        } catch (SQLException sqle)
        {
            throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
        }
        
		try
        {
            DadoString dNomeAdm = new DadoString();
            colCorrente = NOME_AUTORIZADOR;
            String nomeAdm = rs.getString(NOME_AUTORIZADOR);
            if(nomeAdm == null){
            	nomeAdm = "";
            }
            dNomeAdm.setValor(nomeAdm);
            linha.adicionaColuna(dNomeAdm);
        } catch (SQLException sqle)
        {
            throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
        }
        
		DadoString dValor = new DadoString();
		try
		{
			// The value is passed on as BigDecimal.toString text rather than as a number, with
			// '0.00' for SQL NULL.
			String valor = "0.00";
			colCorrente = VALOR;
			
			BigDecimal valorBigDecimal = rs.getBigDecimal(VALOR);
			if(valorBigDecimal!= null){
				valor = valorBigDecimal.toString();
			}
			dValor.setValor(valor);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}
		linha.adicionaColuna(dValor);

		return linha;
	}

	/**
	 * Six-column row for the sale and payment browsers, mostly built from the transaction key;
	 * only NUMERO_CUPOM and the DATA_ABERTURA time come from the row itself.
	 */
	private QueryLine criaQueryLineBrowserVenda(
		ResultSet rs,
		int tipoTrans,
		Connection con)
		throws ExcecaoErroCAD
	{
		QueryLine linha = new QueryLine();
		String colCorrente = "";
		ChaveTransacao chave =
			InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);

		DadoString dLoja = new DadoString();
		dLoja.setValor(chave.getCodigoLoja());
		linha.adicionaColuna(dLoja);

		DadoData dData = new DadoData();
		dData.setValor(chave.getData());

		linha.adicionaColuna(dData);
		

		//NUMERO DO CUPOM
		try
		{
			DadoInt dNumeroCupom = new DadoInt();
			colCorrente = NUMERO_CUPOM;
			int numCupom = rs.getInt(NUMERO_CUPOM);
			dNumeroCupom.setValor(numCupom);
			linha.adicionaColuna(dNumeroCupom);
		} catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "Coluna = " + colCorrente, sqle));
		}

		//COMPONENTE
		DadoString dCodPdv = new DadoString();
		dCodPdv.setValor(chave.getCodigoPdv());
		dCodPdv.setDescricao("");
		linha.adicionaColuna(dCodPdv);

		//NSU
		DadoInt dNumero = new DadoInt();
		dNumero.setValor(chave.getNumero());
		linha.adicionaColuna(dNumero);

		// If reading or converting DATA_ABERTURA fails, the error is printed and the hour is taken
		// from the key's date instead. If that date is null too, the hour stays empty.
		DadoHora dHora = new DadoHora();
		try
		{
			colCorrente = "DATA_ABERTURA";
			Hora hora = ConversorTiposBanco.transformaHora(rs.getTime("DATA_ABERTURA"));
			dHora.setValor(hora);
		} catch (Exception e)
		{
			e.printStackTrace();
			if (chave.getData() != null)
			{
				dHora.setValor(chave.getData().getHora());
			}
		}		
		linha.adicionaColuna(dHora);

		return linha;
	}

	/**
	 * Picks the row builder that matches the column queue chosen in buscaDadosGeraisComFiltro. Its
	 * tests repeat that chain and must change together with it.
	 */
	private QueryLine criaQueryLine(
		String comando,
		ResultSet rs,
		int tipoTransacao,
		Connection con)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		QueryLine queryLine = null;

		if (comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")
			|| comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA"))
		{
			queryLine = criaQueryLineBrowser(rs, tipoTransacao, con);
		} else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA")
			|| comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA"))
		{
			queryLine = criaQueryLineBrowserVenda(rs, tipoTransacao, con);
		}
		else if (
			(comando.equals("BUSCA_TRANSACOES_PAGINADA"))
				&& (tipoTransacao == 26 || tipoTransacao == 89))
		{
			queryLine = criaQueryLineBrowserTransacaoPausaAbreGaveta(rs, tipoTransacao, con);
		}
		else if (
			comando.equals("BUSCA_TRANSACOES_PAGINADA")
				&& (tipoTransacao != 26 && tipoTransacao != 89))
		{
			queryLine = criaQueryLineConsultaGenerica(rs, tipoTransacao, con);
		}
		else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML"))
		{
			queryLine = criaQueryLineConsultaGenerica(rs, tipoTransacao, con);
		}
		else
		{
			throw new ExcecaoDadoInvalido("Comando: " + comando + " e invalido.");
		}

		return queryLine;
	}

	/**
	 * Counts matching rows with CONSULTA_TRANS_LOJA plus the four-argument WHERE fragment. It
	 * binds store, component, date, NSU and type in the order getCondicoesWhere appends them. A
	 * missing template is wrapped in ExcecaoErroCAD. An SQLException is only printed and leaves
	 * the count at 0, so callers then see an empty result. Only the first column of the first row
	 * is read.
	 */
	private int getTamanhoResposta(
		Connection con,
		int tipoTransacao,
		String loja,
		Data data,
		String codComponente,
		Integer nsu)
		throws ExcecaoErroCAD
	{

		PreparedStatement pstmtCount = null;
		ResultSet rsCount = null;
		int tamanhoResposta = 0;

		StringBuffer templateCorrente = null;
		try
		{
			templateCorrente =
				new StringBuffer(GerenciadorTemplateStatement.getTemplate(CONSULTA_TRANS_LOJA));
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			templateCorrente.append(getCondicoesWhere(codComponente, data, nsu, tipoTransacao));

			pstmtCount = con.prepareStatement(templateCorrente.toString());
			int i = 1;
			pstmtCount.setString(i++, loja);

			if (codComponente != null)
			{
				pstmtCount.setString(i++, codComponente);
			}
			if (data != null)
			{
				pstmtCount.setDate(i++, ConversorTiposBanco.toSqlDate(data));
			}
			if (nsu != null)
			{
				pstmtCount.setInt(i++, nsu.intValue());
			}
			if (tipoTransacao != 1) //nao generica
			{
				pstmtCount.setInt(i++, tipoTransacao);
			}

			long t1 = System.currentTimeMillis();
			rsCount = pstmtCount.executeQuery();

			if (rsCount.next())
			{
				tamanhoResposta = rsCount.getInt(1);
			}

			CSIDebug.println(
				"BuscadorDadosTransacoes::getTamanhoResposta("
					+ tipoTransacao
					+ ","
					+ loja
					+ ","
					+ data
					+ ","
					+ codComponente
					+ ","
					+ nsu
					+ "): "
					+ tamanhoResposta
					+ " TEMPO: "
					+ (System.currentTimeMillis() - t1));

		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			closeResultSet(rsCount);
			closeStatement(pstmtCount);
		}

		return tamanhoResposta;
	}

	/**
	 * Builds one page of the generic sale listing, whose result set joins each transaction with
	 * its item rows. A separate ordered query first finds the keys of the page's first and last
	 * transactions. The joined rows between those keys are then selected, and consecutive rows
	 * with the same key are folded into one output line with HTML item and payment tables. Only
	 * SEGUNDA_PAGINA is filled.
	 */
	private ResultQueryComPaginacao montaResultQueryTransVendaConsGenerica(
		Connection con,
		ResultQueryComPaginacao rq,
		int tipoTransacao,
		String loja,
		Data data,
		String codComponente,
		int numPagina,
		int numElementos)
		throws ExcecaoErroCAD
	{

		// Numbers in the HTML tables are formatted with a default-built
		// ParametrosInternacionalizacao, not the caller's settings.
		ParametrosInternacionalizacao paramsIter = new ParametrosInternacionalizacao();
		long tempoMontaRQ = System.currentTimeMillis();

		PreparedStatement pstmt = null;
		PreparedStatement pstmtAux = null;
		ResultSet rsTrans = null;
		ResultSet rsAux = null;
		String templateCorrente = "";
		String colCorrente = "";

		ChaveTransacao chaveCorrente = null;
		ChaveTransacao chave = null;

		try
		{
			// NSU is not a filter for this listing, so null is passed to the count.
			int tamanhoResposta = getTamanhoResposta(con, tipoTransacao, loja, data, codComponente, null);
			CSIDebug.println(
				"BuscadorDadosTransacao::montaResultQueryTransVendaConsGenerica()::tamanhoResposta: "
					+ tamanhoResposta);

			// With a zero count none of the steps below run, and rq gets neither rows nor page
			// numbers from this method.
			if (tamanhoResposta > 0)
			{
				int totalPaginas = (int) Math.ceil((float) tamanhoResposta / numElementos);
				numPagina = (numPagina > totalPaginas) ? totalPaginas : numPagina;

				String colunasComuns =
					GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_COLUNAS_COMUNS);

				// WHERE fragment without a date clause. The binding below follows it: store,
				// component if given, type if not 1, then the two key bounds.
				String condicoesWhere = getCondicoesWhere(codComponente, null, tipoTransacao);
				String ordenacao =
					GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_ORDENACAO_ITENS_REGISTRADOS);

				templateCorrente =
					GerenciadorTemplateStatement.preencheTemplate(
						BUSCA_TRANS_VENDA_E_ITENS_REGISTRADOS,
						"%",
						new String[] { colunasComuns, condicoesWhere, ordenacao });

				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::TEMPLATE = "
						+ templateCorrente);

				pstmt = con.prepareStatement(templateCorrente);

				int i = 1;
				pstmt.setString(i++, loja);
				if (codComponente != null)
				{
					pstmt.setString(i++, codComponente);
				}
				if (tipoTransacao != 1) //Se nao for generica
				{
					pstmt.setInt(i++, tipoTransacao);
				}

				// The key bounds come from a second ordered query with the same filters plus the
				// date. See buscaChavesInicialFinalDaPagina for the position arithmetic.
				ChaveTransacao[] chavesIniFim =
					buscaChavesInicialFinalDaPagina(
						con,
						tipoTransacao,
						loja,
						data,
						codComponente,
						numPagina,
						numElementos,
						tamanhoResposta);

				ChaveTransacao chaveIni = chavesIniFim[0];
				ChaveTransacao chaveFim = chavesIniFim[1];

				chave = chaveIni;
				chaveCorrente = chaveIni;

				// When the page holds a single transaction, the position search finds only the
				// first key and returns the last as null, so both bounds use the first key.
				if (chaveFim == null)
				{
					chaveFim = chaveIni;
				}

				// Each key becomes one string: the date text, then the component and the NSU
				// padded with spaces by StringUtil.completaString to 5 and 12 characters. For
				// component 7 and NSU 123, that is the date text, '7' padded to five and '123'
				// padded to twelve. The two strings are bound as the last two parameters.
				String chaveTransIniNorm =
					chaveIni.getData().dataToString()
						+ StringUtil.completaString(chaveIni.getCodigoPdv(), 5, ' ', true)
						+ StringUtil.completaString(
							new StringBuffer().append(chaveIni.getNumero()).append("").toString(),
							12,
							' ',
							true);

				String chaveTransFimNorm =
					chaveFim.getData().dataToString()
						+ StringUtil.completaString(chaveFim.getCodigoPdv(), 5, ' ', true)
						+ StringUtil.completaString(
							new StringBuffer().append(chaveFim.getNumero()).append("").toString(),
							12,
							' ',
							true);

				pstmt.setString(i++, chaveTransIniNorm);
				pstmt.setString(i++, chaveTransFimNorm);

				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::LOJA: " + loja);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::COMPONENTE: "
						+ codComponente);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::DATA: " + data);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::TIPO: "
						+ tipoTransacao);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::chaveTransIniNorm: "
						+ chaveTransIniNorm);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::chaveTransFimNorm: "
						+ chaveTransFimNorm);

				long tempoExecuteQuery = System.currentTimeMillis();
				rsTrans = pstmt.executeQuery();

				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::tempo Query = "
						+ (System.currentTimeMillis() - tempoExecuteQuery));

				rq.setNumPaginaBuscada(numPagina);
				rq.setNumeroDePaginas(totalPaginas);

				// acabouResultSet ends the outer loop when the joined rows run out, even if fewer
				// than numElementos lines were produced.
				boolean acabouResultSet = false;

				if (!rsTrans.next())
				{
				} else
				{
					// Each outer pass starts with rsTrans on the first row of a transaction and
					// emits one line. Header values (total, change, status, date, processed flag)
					// are read from that first row before the inner loop moves the cursor.
					for (i = 1; i <= numElementos && !acabouResultSet; i++)
					{
						QueryLine linha = new QueryLine();

						colCorrente = NUMERO_CUPOM;
						int numCupom = rsTrans.getInt(NUMERO_CUPOM);

						String valStr = null;
						CSIBigDecimal total = null;
						colCorrente = VALOR_TOTAL_CUPOM;
						if ((valStr = rsTrans.getString(VALOR_TOTAL_CUPOM)) != null)
						{
							total = new CSIBigDecimal(valStr);
						}

						CSIBigDecimal troco = null;
						colCorrente = VALOR_TROCO;
						if ((valStr = rsTrans.getString(VALOR_TROCO)) != null)
						{
							troco = new CSIBigDecimal(valStr);
						}

						colCorrente = STATUS;
						String status = rsTrans.getString(STATUS);

						colCorrente = DATA_TRANSACAO;
						Data dataTransAtual =
							ConversorTiposBanco.transformaDataComHora(
								rsTrans.getDate(DATA_TRANSACAO));

						colCorrente = "DATA_ABERTURA";
						Hora horaTransacao =
							ConversorTiposBanco.transformaHora(rsTrans.getTime("DATA_ABERTURA"));

						dataTransAtual.setHora(horaTransacao);

						colCorrente = PROCESSADO_SP;
						String isProcessado = rsTrans.getString(PROCESSADO_SP);

						// chave is chaveIni on the first pass, and afterwards the key the inner
						// loop found as new, so it always belongs to the transaction being
						// summarised.
						String lojaTransAtual = chave.getCodigoLoja().toString();
						int nsu = chave.getNumero();

						//PDV e Tipo ou Numero do Cupom
						DadoString numeroPdv = new DadoString();
						numeroPdv.setValor(chave.getCodigoPdv());
						linha.adicionaColuna(numeroPdv);

						// Type 1 shows the transaction type text in the second column; any other
						// type shows the coupon number.
						if (tipoTransacao == 1)
						{ //Consulta generica
							colCorrente = TIPO_TRANSACAO;
							String tipo = rsTrans.getString(TIPO_TRANSACAO);
							DadoString tipoDado = new DadoString();
							tipoDado.setValor(tipo);
							linha.adicionaColuna(tipoDado);
						} else
						{
							DadoInt dNumCupom = new DadoInt();
							dNumCupom.setValor(numCupom);
							linha.adicionaColuna(dNumCupom);
						}

						//Recebimento
						DadoString dRecebimentos = new DadoString();

						StringBuffer dados = new StringBuffer(3000);

						StringBuffer cabecalhoItem = montaCabItem();
						StringBuffer cabecalhoProd = montaCabProd();
						// Payment lines and non-registered items come from separate
						// per-transaction queries. They run once per output line, before the item
						// rows are walked.
						StringBuffer linhasPagto = montaLinhasPagamento(con, chave);

						StringBuffer linhasProd = new StringBuffer(3000);
						Hashtable hashItensNaoCad = montaHashLinhasItemNaoCadastrado(con, chave, paramsIter);

						boolean mudouTransacao = false;
						
						// Consumes every joined row of the current transaction. A row with
						// COD_EXTERNO becomes a registered item line. Otherwise its NSU_EVENTO
						// selects a prebuilt line for a non-registered item, and a null or unknown
						// event adds nothing. Moving past the transaction's last row leaves the
						// cursor on the next transaction's first row, ready for the next pass.
						while (!acabouResultSet && !mudouTransacao )
						{
								String codExternoItem = rsTrans.getString(CODIGO_EXTERNO);
								if (codExternoItem != null)
								{
									linhasProd.append(montaItensRegistrados(con, chave, rsTrans, paramsIter));
								} else
								{
									String nsuEventoItemNc = rsTrans.getString(NSU_EVENTO);
									if (nsuEventoItemNc != null)
									{
										String linhaNaoCadastrado =
											(String) hashItensNaoCad.get(nsuEventoItemNc);
										if (linhaNaoCadastrado != null)
										{
											linhasProd.append(linhaNaoCadastrado);
										}
									}
								}
							
								if (rsTrans.next())
								{
									chave =
										InstanciadorChaveTransacao
											.getMyInstance()
											.getChaveTransacao(rsTrans);
	
									// ChaveTransacao.equals decides where a transaction ends. The
									// ordering must keep each transaction's rows together to get
									// one line per transaction.
									if (!chave.equals(chaveCorrente))
									{
										mudouTransacao = true;
										chaveCorrente = chave;
									}
								} else
								{
									acabouResultSet = true;
								}
						}

						// The header builders open each table, so the closing tags are added here.
						// The receipt cell holds the products table followed by the payments
						// table.
						linhasProd.append("</table>");
						linhasPagto.append("</table>");
						dados.append(cabecalhoProd);
						dados.append(linhasProd);
						dados.append(cabecalhoItem);
						dados.append(linhasPagto);
						dRecebimentos.setValor(dados.toString());
						linha.adicionaColuna(dRecebimentos);

						DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
						if (total != null)
						{
							dTotal.setValor(total);
						}
						linha.adicionaColuna(dTotal);

						DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
						if (troco != null)
						{
							dTroco.setValor(troco);
						}
						linha.adicionaColuna(dTroco);

						DadoString dStatus = new DadoString();
						dStatus.setValor(status);
						linha.adicionaColuna(dStatus);

						DadoString dloja = new DadoString();
						dloja.setValor(lojaTransAtual);
						linha.adicionaColuna(dloja);

						//Data
						DadoData dData = new DadoData();
						dData.setValor(dataTransAtual);
						linha.adicionaColuna(dData);

						DadoHora dHora = new DadoHora();
						if (dataTransAtual != null)
						{
							dHora.setValor(dataTransAtual.getHora());
						}
						linha.adicionaColuna(dHora);

						DadoInt dNsu = new DadoInt();
						dNsu.setValor(nsu);
						linha.adicionaColuna(dNsu);

						DadoString dProcessada = new DadoString();
						dProcessada.setValor(isProcessado);
						linha.adicionaColuna(dProcessada);

						rq.adicionaLinha(EstruturaPagina.SEGUNDA_PAGINA, linha);

					}
				}
			}

		} catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
		} finally
		{
			closeResultSet(rsTrans);
			closeResultSet(rsAux);
			closeStatement(pstmt);
			closeStatement(pstmtAux);
		}

		CSIDebug.println(
			"BuscadorDadosTransacao::busca -> Montou ResultQuery. Tempo = "
				+ (System.currentTimeMillis() - tempoMontaRQ));
		return rq;
	}

	/**
	 * Closes quietly: null is skipped and any exception while closing is dropped, so cleanup in
	 * finally blocks does not replace the error already in flight.
	 */
	private void closeResultSet(ResultSet rs)
	{
		if (rs != null)
		{
			try
			{
				rs.close();
			} catch (Exception e)
			{
			}
		}
	}

	/**
	 * Same quiet close, for statements.
	 */
	private void closeStatement(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
				stmt = null;
			} catch (Exception e)
			{
			}
		}
	}

	/**
	 * Builds the optional AND clauses with placeholders in a fixed order: component, date, NSU,
	 * type. Callers must bind them in that order after the store. Example: component 5 and type
	 * 10, with no date or NSU, give ' And transacao_p2k.COD_COMPONENTE = ? And
	 * transacao_p2k.TIPO_TRANSACAO = ?'.
	 */
	private String getCondicoesWhere(
		String codComponente,
		Data data,
		Integer nsu,
		int tipoTransacao)
	{
		StringBuffer condicoesWhere = new StringBuffer();

		if (codComponente != null)
		{
			condicoesWhere.append(" And transacao_p2k.COD_COMPONENTE = ?");
		}

		if (data != null)
		{
			condicoesWhere.append(" And transacao_p2k.DATA_TRANSACAO = ?");
		}

		if (nsu != null)
		{
			condicoesWhere.append(" And transacao_p2k.NSU = ?");
		}

		if (tipoTransacao != 1) //nao generica
		{
			condicoesWhere.append(" And transacao_p2k.TIPO_TRANSACAO = ?");
		}

		return condicoesWhere.toString();
	}

	/**
	 * Returns the keys of the first and last transactions on the requested page by walking an
	 * ordered key query up to the last position. Example: 45 rows, 20 per page, page 3 give
	 * posicaoIni 40 and posicaoFim min(60, 45) - 1 = 44. With 41 rows both positions are 40; the
	 * first branch wins, so the last key comes back null.
	 */
	private ChaveTransacao[] buscaChavesInicialFinalDaPagina(
		Connection con,
		int tipoTransacao,
		String loja,
		Data data,
		String codComponente,
		int numPagina,
		int numElementos,
		int tamanhoResposta)
		throws ExcecaoErroCAD
	{
		long t1 = System.currentTimeMillis();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String templateCorrente = "";
		ChaveTransacao chaveIni = null;
		ChaveTransacao chaveFim = null;

		try
		{
			// This query includes the date clause. The binding below follows the fragment's order:
			// store, component, date, type.
			String condicoesWhere = getCondicoesWhere(codComponente, data, null, tipoTransacao);

			String ordenacao =
				GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_ORDENACAO);
			String colunasComuns =
				GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACOES_COLUNAS_COMUNS);

			templateCorrente =
				GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_VALORES_CHAVE_TRANSACAO,
					"%",
					new String[] { colunasComuns, condicoesWhere, ordenacao });

			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::TEMPLATE = "
					+ templateCorrente);

			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::LOJA: " + loja);
			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::COMPONENTE: "
					+ codComponente);
			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::DATA: " + data);
			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::TIPO: " + tipoTransacao);

			pstmt = con.prepareStatement(templateCorrente);

			int i = 1;

			pstmt.setString(i++, loja);
			if (codComponente != null)
			{
				pstmt.setString(i++, codComponente);
			}
			if (data != null)
			{
				pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(data));
			}
			if (tipoTransacao != 1) //nao generica
			{
				pstmt.setInt(i++, tipoTransacao);
			}

			long tempoExecuteQuery = System.currentTimeMillis();
			rs = pstmt.executeQuery();

			CSIDebug.println(
				"BuscadorDadosTransacoes::buscaChaveInicialFinalDaPagina()::tempo Query = "
					+ (System.currentTimeMillis() - tempoExecuteQuery));

			// The clamping repeats that of the callers, so both agree on which page is meant even
			// when the request is out of range.
			int totalPaginas = (int) Math.ceil((float) tamanhoResposta / numElementos);
			if (numPagina > totalPaginas)
			{
				numPagina = totalPaginas;
			} else if (numPagina < 1)
			{
				numPagina = 1;
			}

			int posicaoIni = (numPagina - 1) * numElementos;
			int posicaoFim = Math.min(numPagina * numElementos, tamanhoResposta);
			//posicao fim fica sendo numero do registro - 1 para encaixar no laco que vem abaixo.
			posicaoFim--;

			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::numElementos: "
					+ numElementos);
			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::tamanhoResposta: "
					+ tamanhoResposta);
			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::totalPaginas: "
					+ totalPaginas);
			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::numPagina: "
					+ numPagina);
			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::posicaoIni: "
					+ posicaoIni);
			CSIDebug.println(
				"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::posicaoFim: "
					+ posicaoFim);
			int posicaoAtual = 0;

			// Positions count from 0. Reading stops at the last key, so rows after the page are
			// not fetched.
			while (rs.next())
			{
				if (posicaoAtual == posicaoIni)
				{
					chaveIni =
						InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);

				} else if (posicaoAtual == posicaoFim)
				{
					chaveFim =
						InstanciadorChaveTransacao.getMyInstance().getChaveTransacao(rs);
					break;
				}
				posicaoAtual++;
			}

		} catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				} catch (Exception e)
				{
				}
				rs = null;
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				} catch (Exception e)
				{
				}
				pstmt = null;
			}
		}

		CSIDebug.println(
			"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::chaveIni: "
				+ chaveIni);

		CSIDebug.println(
			"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::chaveFim: "
				+ chaveFim);

		CSIDebug.println(
			"BuscadorDadosTransacoes::montaResultQueryTransVendaConsGenerica()::FIM"
				+ ", TEMPO: "
				+ (System.currentTimeMillis() - t1)
				+ " ms");

		return new ChaveTransacao[] { chaveIni, chaveFim };

	}

	/**
	 * Opens the payments table with three headings. Rows from montaLinhasPagamento have three
	 * matching cells, and the caller closes the table.
	 */
	private StringBuffer montaCabItem() throws ExcecaoErroCAD
	{
		StringBuffer cabecalhoItem = new StringBuffer();
		cabecalhoItem.append("<table> <tr> ");
		cabecalhoItem.append("<td>Forma</td>");
		cabecalhoItem.append("<td>Plano</td>");
		cabecalhoItem.append("<td>Valor</td>");
		cabecalhoItem.append("</tr>");
		return cabecalhoItem;
	}

	/**
	 * Opens the products table with thirteen headings. Both item-row builders emit thirteen cells
	 * in this order, so a heading added here needs a cell in each builder.
	 */
	private StringBuffer montaCabProd() throws ExcecaoErroCAD
	{
		StringBuffer cabecalhoProd = new StringBuffer();
		cabecalhoProd.append("<table> <tr> ");
		cabecalhoProd.append("<td>Ordem</td>");
		cabecalhoProd.append("<td>C\u00f3d. Externo</td>");
		cabecalhoProd.append("<td>EAN</td>");
		cabecalhoProd.append("<td>Status</td>");
		cabecalhoProd.append("<td>Qtde</td>");
		cabecalhoProd.append("<td>Seq.</td>");
		cabecalhoProd.append("<td>Pedido</td>");
		cabecalhoProd.append("<td>Imposto</td>");
		cabecalhoProd.append("<td>Al\u00edquota Imposto</td>");
		cabecalhoProd.append("<td>Bruto</td>");
		cabecalhoProd.append("<td>Desconto</td>");
		cabecalhoProd.append("<td>L\u00edquido</td>");
		cabecalhoProd.append("<td>ON/OFF</td></tr>");

		return cabecalhoProd;
	}

	/**
	 * Renders one three-cell row per payment item of the given transaction: form-type, plan code
	 * and gross value. Database text is HTML-escaped; the plan code is an int and needs no
	 * escaping. The table is not closed here.
	 */
	private StringBuffer montaLinhasPagamento(Connection con, ChaveTransacao chave)
		throws ExcecaoErroCAD
	{
		StringBuffer linhasPagto = new StringBuffer();
		String colCorrente = "";
		String templateCorrente = "";
		PreparedStatement pstmtAux = null;
		ResultSet rsAux = null;

		try
		{
			templateCorrente =
				GerenciadorTemplateStatement.getTemplate(BUSCA_ITENS_PAGTO_VENDA);

			pstmtAux = con.prepareStatement(templateCorrente);
			pstmtAux =
				PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
					pstmtAux,
					chave,
					1);

			rsAux = pstmtAux.executeQuery();

			while (rsAux.next())
			{
				linhasPagto.append("<tr>");
				linhasPagto.append("<td>");
				colCorrente = ID_FORMA;
				String idForma = rsAux.getString(ID_FORMA);

				colCorrente = TIPO_FORMA;
				String codForma = rsAux.getString(TIPO_FORMA);

				linhasPagto.append(escapeHtml(codForma) + "-" + escapeHtml(idForma));
				linhasPagto.append("</td>");
				linhasPagto.append("<td>");
				colCorrente = COD_PLANO_UTILIZADO;
				linhasPagto.append(rsAux.getInt(COD_PLANO_UTILIZADO));
				linhasPagto.append("</td>");
				linhasPagto.append("<td>");
				colCorrente = VALOR_BRUTO;
				String valor = rsAux.getString(VALOR_BRUTO);
				if (valor != null)
				{
					linhasPagto.append(escapeHtml(valor));
				} else
				{
					linhasPagto.append("");
				}
				linhasPagto.append("</td>");
				linhasPagto.append("</tr>");
			}

		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "TEMPLATE CORRENTE: " + templateCorrente, sqle));
		} finally
		{
			closeResultSet(rsAux);
			closeStatement(pstmtAux);
		}

		return linhasPagto;

	}

	/**
	 * Prebuilds the HTML row of every non-registered item of a transaction, keyed by NSU_EVENTO,
	 * so the joined walk can insert each row by its event number. Cells with no data show '---'
	 * and the ON/OFF cell shows N/I. A repeated event number keeps the last row. NSU_EVENTO must
	 * not be NULL, because Hashtable rejects null keys.
	 */
	private Hashtable montaHashLinhasItemNaoCadastrado(
		Connection con,
		ChaveTransacao chave,
		ParametrosInternacionalizacao paramsIter)
		throws ExcecaoErroCAD
	{
		PreparedStatement pstmtAux = null;
		ResultSet rsAux = null;
		String colCorrente = "";
		String templateCorrente = "";
		Hashtable hashItemsNaoCad = new Hashtable();

		try
		{
			templateCorrente =
				GerenciadorTemplateStatement.getTemplate(BUSCA_ITENS_NAO_CADASTRADOS);

			pstmtAux = con.prepareStatement(templateCorrente);
			pstmtAux =
				PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
					pstmtAux,
					chave,
					1);

			rsAux = pstmtAux.executeQuery();

			while (rsAux.next())
			{
				StringBuffer linhasNCad = new StringBuffer();
				linhasNCad.append("<tr>");
				linhasNCad.append("<td>");
				colCorrente = NSU_EVENTO;
				String nsuItem = rsAux.getString(NSU_EVENTO);

				linhasNCad.append(escapeHtml(nsuItem));
				linhasNCad.append("</td>");

				linhasNCad.append("<td>"); //cod Externo
				linhasNCad.append("---");
				linhasNCad.append("</td>");
				linhasNCad.append("<td>"); //ean
				linhasNCad.append("---");
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				colCorrente = STATUS;
				linhasNCad.append(escapeHtml(rsAux.getString(STATUS)));
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				colCorrente = QUANTIDADE;
				String temp = rsAux.getString(QUANTIDADE);
				// Quantity defaults to zero when NULL, which also makes the net price below show
				// zero rather than stay empty.
				CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
				if (temp != null)
				{
					quantidade = new CSIBigDecimal(temp, 2);
					linhasNCad.append(paramsIter.numeroToString(quantidade));
				}
				linhasNCad.append("</td>");

				linhasNCad.append("<td>"); //Seq
				linhasNCad.append("---");
				linhasNCad.append("</td>");

				linhasNCad.append("<td>"); //Pedido
				linhasNCad.append("---");
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				colCorrente = VALOR_TRIBUTADO;
				temp = rsAux.getString(VALOR_TRIBUTADO);
				if (temp != null)
				{
					linhasNCad.append(paramsIter.numeroToString(new CSIBigDecimal(temp, 2)));
				}
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				colCorrente = PERCENTUAL;
				temp = rsAux.getString(PERCENTUAL);
				if (temp != null)
				{
					linhasNCad.append(paramsIter.numeroToString(new CSIBigDecimal(temp, 2)));
				}
				linhasNCad.append("</td>");

				linhasNCad.append("<td>"); // Preco Bruto
				linhasNCad.append("---");
				linhasNCad.append("</td>");

				linhasNCad.append("<td>"); //Desconto
				linhasNCad.append("---");
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				// Net price is quantity times PRECO_PRATICADO: quantity 2 and price 3.50 give 7.00
				// before numeroToString formats it.
				colCorrente = PRECO_PRATICADO;
				temp = rsAux.getString(PRECO_PRATICADO);
				if (temp != null)
				{
					CSIBigDecimal precoLiquido =
						quantidade.multiply(new CSIBigDecimal(temp, 2));
					linhasNCad.append(paramsIter.numeroToString(precoLiquido));
				}
				linhasNCad.append("</td>");

				linhasNCad.append("<td>");
				linhasNCad.append("N/I");
				linhasNCad.append("</td>");

				linhasNCad.append("</tr>");
				hashItemsNaoCad.put(nsuItem, linhasNCad.toString());

			}

		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("", "", "TEMPLATE CORRENTE: " + templateCorrente, sqle));
		} finally
		{
			closeStatement(pstmtAux);
			closeResultSet(rsAux);
		}
		return hashItemsNaoCad;
	}

	/**
	 * Turns the current joined row into one thirteen-cell item row without moving the cursor. When
	 * NSU_EVENTO is SQL NULL, which wasNull after getInt detects, an empty buffer is returned.
	 */
	private StringBuffer montaItensRegistrados(
		Connection con,
		ChaveTransacao chave,
		ResultSet rs,
		ParametrosInternacionalizacao paramsIter)
		throws ExcecaoErroCAD
	{
		StringBuffer linhasRegs = new StringBuffer();
		String colCorrente = "";
		try
		{
			colCorrente = NSU_EVENTO;
			int nsuEvento = rs.getInt(NSU_EVENTO);
			if (!rs.wasNull())
			{
				linhasRegs.append("<tr>");
				linhasRegs.append("<td>");
				linhasRegs.append(nsuEvento);
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = CODIGO_EXTERNO;
				linhasRegs.append(escapeHtml(rs.getString(CODIGO_EXTERNO)));
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = COD_AUTOMACAO;
				linhasRegs.append(escapeHtml(rs.getString(COD_AUTOMACAO)));
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = STATUS_EVENTO;
				linhasRegs.append(escapeHtml(rs.getString(STATUS_EVENTO)));
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = QTD_ITEM;
				String temp = rs.getString(QTD_ITEM);
				if (temp != null)
				{
					linhasRegs.append(
						paramsIter.numeroToString(new CSIBigDecimal(temp, 2)));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = NUM_SEQUENCIAL;
				linhasRegs.append(rs.getInt(NUM_SEQUENCIAL));
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = NUM_PEDIDO;
				linhasRegs.append(escapeHtml(rs.getString(NUM_PEDIDO)));
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = VALOR_TRIBUTADO;
				temp = rs.getString(VALOR_TRIBUTADO);
				if (temp != null)
				{
					linhasRegs.append(
						paramsIter.numeroToString(new CSIBigDecimal(temp, 2)));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = PERCENTUAL_UTILIZADO;
				temp = rs.getString(PERCENTUAL_UTILIZADO);
				if (temp != null)
				{
					linhasRegs.append(
						paramsIter.numeroToString(new CSIBigDecimal(temp, 2)));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = VAL_TOT_ITEM;
				temp = rs.getString(VAL_TOT_ITEM);
				CSIBigDecimal total = null;
				if (temp != null)
				{
					total = new CSIBigDecimal(temp, 2);
					linhasRegs.append(paramsIter.numeroToString(total));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = DESC_ITEM;
				String desconto = rs.getString(DESC_ITEM);
				if (desconto != null)
				{
					linhasRegs.append(
						paramsIter.numeroToString(new CSIBigDecimal(desconto, 2)));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				// Net value is VAL_TOT_ITEM minus DESC_ITEM, shown only when both exist: 20.00 and
				// 2.50 give 17.50.
				if (desconto != null && total != null)
				{
					linhasRegs.append(
						paramsIter.numeroToString(total.subtract(new CSIBigDecimal(desconto))));
				}
				linhasRegs.append("</td>");

				linhasRegs.append("<td>");
				colCorrente = FONTE_QUANTIDADE;

				// Only ON or OFF, in any letter case, are shown as read; anything else, NULL
				// included, shows N/I.
				String fonteQuant = rs.getString(FONTE_QUANTIDADE);
				if (fonteQuant != null
					&& (fonteQuant.equalsIgnoreCase("ON")
					|| fonteQuant.equalsIgnoreCase("OFF")))
				{
					linhasRegs.append(fonteQuant);
				} else
				{
					linhasRegs.append("N/I");
				}
				linhasRegs.append("</td>");
				linhasRegs.append("</tr>\n");

			}

			return linhasRegs;

		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("ColCorrente: " + colCorrente, sqle));
		}

	}

	/**
	 * Same as the four-argument form but without a date clause; the order is component, NSU, type.
	 */
	private String getCondicoesWhere(
		String codComponente,
		Integer nsu,
		int tipoTransacao)
	{
		StringBuffer condicoesWhere = new StringBuffer();

		if (codComponente != null)
		{
			condicoesWhere.append(" And transacao_p2k.COD_COMPONENTE = ?");
		}

		if (nsu != null)
		{
			condicoesWhere.append(" And transacao_p2k.NSU = ?");
		}

		if (tipoTransacao != 1) //nao generica
		{
			condicoesWhere.append(" And transacao_p2k.TIPO_TRANSACAO = ?");
		}

		return condicoesWhere.toString();
	}

	/**
	 * Nine columns for the HTML sale listing, matching montaResultQueryTransVendaHtmlConsGenerica:
	 * an unlabelled radio-button column, store, date, coupon, component, transaction number, hour,
	 * customer name and total.
	 */
	private FilaParametrosFormatacao criaFilaParametrosFormatacaoTransVendaInvPagamento(
		int tipoTransacao,
		ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoDadoInvalido
	{
		//montando as colunas do grid
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao pRadio =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"S",
				"",
				false);
		fila.incluiParametros(pRadio);

		ParametrosFormatacao paramLoja =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramLoja);

		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");

		ParametrosFormatacao paramData =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"D",
				MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),
				false);
		paramData.setFormatoData(parametrosInt.getPadraoData());
		fila.incluiParametros(paramData);

		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");

		ParametrosFormatacao paramNumCupom =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumCupom);

		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");

		ParametrosFormatacao paramNumPdv =
			new ParametrosFormatacao(
				0,
				1,
				20,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumPdv);

		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");

		ParametrosFormatacao paramNumTransacao =
			new ParametrosFormatacao(
				0,
				1,
				25,
				"",
				",",
				".",
				5,
				6,
				"I",
				MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNumTransacao);

		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");

		ParametrosFormatacao paramHora =
			new ParametrosFormatacao(
				0,
				1,
				10,
				"",
				",",
				".",
				5,
				6,
				"H",
				MensagensClient.getDescricao(CONSULTA_LA_HORA, parametrosInt.getLocale()),
				false);

		paramHora.setFormatoHora(parametrosInt.getPadraoHora());
		fila.incluiParametros(paramHora);

		ParametrosFormatacao paramNomeCliente =
			new ParametrosFormatacao(
				0,
				1,
				30,
				"",
				",",
				".",
				5,
				6,
				"S",
				MensagensClient.getDescricao("CB_LBL_NOME_CLIENTE", parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramNomeCliente);

		ParametrosFormatacao paramValorTotal =
			new ParametrosFormatacao(
				0,
				1,
				15,
				"",
				",",
				".",
				5,
				6,
				"F",
				MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()),
				false);
		fila.incluiParametros(paramValorTotal);
		return fila;
	}

	/**
	 * Replaces the five HTML-special characters with entities and keeps everything else; null
	 * comes back as null. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 */
	private static String escapeHtml(String texto)
	{
		if (texto == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(texto.length());
		for (int k = 0; k < texto.length(); k++)
		{
			char c = texto.charAt(k);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void main(String[] args)
	{

	}
	/**
	 * Lists sales for the HTML screen in template order, one line per row, reading up to
	 * numElementos rows from the start of the result. The template variant depends on whether
	 * component and NSU were given. Parameters are bound in the order store, component, date, NSU,
	 * each optional one only when present. The count leaves NSU out.
	 */
	private ResultQueryComPaginacao montaResultQueryTransVendaHtmlConsGenerica(
		Connection con,
		ResultQueryComPaginacao rq,
		int tipoTransacao,
		String loja,
		Data data,
		String codComponente,
		Integer nsu,
		int numPagina,
		int numElementos)
		throws ExcecaoErroCAD
	{
		long tempoMontaRQ = System.currentTimeMillis();

		PreparedStatement pstmt = null;
		ResultSet rsTrans = null;

		String templateCorrente = "";

		// Template choice: both given gives _COMP_NSU, only component gives _COMP, only NSU gives
		// _NSU, neither gives the base key.
		if (codComponente != null && nsu != null)
		{
			templateCorrente = BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP_NSU;
		} else if (codComponente != null)
		{
			templateCorrente = BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_COMP;
		}else if (nsu != null )
		{
			templateCorrente = BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA_NSU;
		}
		else
		{
			templateCorrente = BUSCA_TRANS_VENDA_INVERSAO_PAG_LJ_DATA;
		}

		
		try
		{
			int tamanhoResposta = getTamanhoResposta(con, tipoTransacao, loja, data, codComponente, null);
			CSIDebug.println(
				"BuscadorDadosTransacao::montaResultQueryTransVendaHtmlConsGenerica()::tamanhoResposta: "
					+ tamanhoResposta);

			if (tamanhoResposta > 0)
			{

				int totalPaginas = (int) Math.ceil((float) tamanhoResposta / numElementos);
				numPagina = (numPagina > totalPaginas) ? totalPaginas : numPagina;

				// The variant key is resolved to SQL text only after the count shows that rows
				// exist.
				templateCorrente = GerenciadorTemplateStatement.getTemplate(templateCorrente);

				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaHtmlConsGenerica()::TEMPLATE = "
						+ templateCorrente);

				pstmt = con.prepareStatement(templateCorrente);

				int i = 1;
				pstmt.setString(i++, loja);
				if (codComponente != null)
				{
					pstmt.setString(i++, codComponente);
				}
				if (data != null)
				{
					pstmt.setDate(i++, ConversorTiposBanco.toSqlDate(data));
				}
				
				if (nsu != null)
				{
					pstmt.setInt(i++, nsu.intValue());
				}

				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaHtmlConsGenerica()::LOJA: "
						+ loja);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaHtmlConsGenerica()::COMPONENTE: "
						+ codComponente);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaHtmlConsGenerica()::DATA: "
						+ data);
				CSIDebug.println(
					"BuscadorDadosTransacoes::montaResultQueryTransVendaHtmlConsGenerica()::nsu: "
						+ nsu);
				rsTrans = pstmt.executeQuery();

				rq.setNumPaginaBuscada(numPagina);
				rq.setNumeroDePaginas(totalPaginas);

				// The loop ends at numElementos lines or at the end of the result, whichever comes
				// first.
				for (i = 1; i <= numElementos && rsTrans.next(); i++)
				{
					QueryLine linha = new QueryLine();

					Data dataTrans =
						ConversorTiposBanco.transformaData(rsTrans.getDate(DATA_TRANSACAO));
					String codComp = rsTrans.getString(COD_COMPONENTE);
					int nsuTrans = rsTrans.getInt(NSU);
					int numCupom = rsTrans.getInt(NUMERO_CUPOM);

					Hora hora =
						ConversorTiposBanco.transformaHora(rsTrans.getTime("DATA_ABERTURA"));
					String nome = rsTrans.getString("NOME");
					// A NULL coupon total becomes zero rather than an empty cell.
					CSIBigDecimal valTotalCupom = rsTrans.getString(VALOR_TOTAL_CUPOM) == null ? CSIBigDecimal.ZERO : new CSIBigDecimal(rsTrans.getString(VALOR_TOTAL_CUPOM));

					DadoString dRadio = new DadoString();
					// The radio value packs store, date text, component and NSU, separated by '#'
					// and escaped for the attribute. For store L1, component 003 and NSU 57, it
					// reads L1#, then the date text, then #003#57. transSelec receives this value
					// on click.
					String radio =
						"<input name=\""
							+ escapeHtml(loja)
							+ "\" type=radio value=\""
							+ escapeHtml(
								loja
									+ "#"
									+ dataTrans
									+ "#"
									+ codComp
									+ "#"
									+ nsuTrans)
							+ "\" onClick=transSelec(this.value)>";
					dRadio.setValor(radio);
					linha.adicionaColuna(dRadio);

					DadoString dLoja = new DadoString();
					dLoja.setValor(loja);
					linha.adicionaColuna(dLoja);

					DadoData dData = new DadoData();
					dData.setValor(dataTrans);
					linha.adicionaColuna(dData);

					DadoInt dNumeroCupom = new DadoInt();
					dNumeroCupom.setValor(numCupom);
					linha.adicionaColuna(dNumeroCupom);

					DadoString dCodComp = new DadoString();
					dCodComp.setValor(codComp);
					dCodComp.setDescricao("");
					linha.adicionaColuna(dCodComp);

					DadoInt dNsu = new DadoInt();
					dNsu.setValor(nsuTrans);
					linha.adicionaColuna(dNsu);

					DadoHora dHora = new DadoHora();
					if (hora != null)
					{
						dHora.setValor(hora);
					}
					linha.adicionaColuna(dHora);
					
					DadoString dCliente = new DadoString();
					if (nome == null)
					{
						dCliente.setValor("");
					}else
					{
						dCliente.setValor(nome);	
					}
					linha.adicionaColuna(dCliente);
					
					DadoCSIBigDecimal dValor = new DadoCSIBigDecimal();
					dValor.setValor(valTotalCupom);
					linha.adicionaColuna(dValor);
					
					rq.adicionaLinha(EstruturaPagina.SEGUNDA_PAGINA, linha);
				}
			}

		} catch (ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException sqle)
		{
			sqle.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "", sqle));
		} finally
		{
			closeResultSet(rsTrans);
			closeStatement(pstmt);
		}

		CSIDebug.println(
			"BuscadorDadosTransacao::busca -> Montou ResultQuery. Tempo = "
				+ (System.currentTimeMillis() - tempoMontaRQ));
		return rq;

	}

}
