/*
 * Builds the day and operator totals from five JDBC result sets, one per kind of total, reading
 * every column by name. criaTotalDia hands each result set to its own builder and passes the five
 * sets to TotalDia. Each builder reads its result set to the end with next(), so every set must be
 * fresh and cannot be read again; closing is left to the caller. Money columns go through valor,
 * where SQL null becomes zero. Any SQLException or ExcecaoLocal becomes ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalSecao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalVendedor;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImpostoExtensivel;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalSecao;
import com.fensaro.info.transacoes.operacional.TotalVendedor;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/** Classe responsável em instanciar os totais do dia (FZ) e do operador (saída de operador) a
 * partir dos resultSets das buscas de totais (templates BUSCA_TOTAL_*), na ordem inversa dos
 * handlers de inclusão (HandlerInclTotalOperacao, HandlerInclTotalOpRecebto,
 * HandlerInclTotalFideliz, HandlerInclTotalImposto, HandlerInclTotalSecao, HandlerInclTotalRecebto).
 * As colunas são lidas pelo nome.
 *
 * Classe de Serviço.
 */
public class InstanciadorTotalDias
{
	/**
	 * Created on the first getMyInstance call and reused after that.
	 */
	private static InstanciadorTotalDias instanciaUnica;

	/**
	 * Private so that getMyInstance is the only way to get an instance.
	 */
	private InstanciadorTotalDias()
	{
	}

	/**
	 * Fábrica do total do dia de uma FZ a partir das buscas de totais de operação (com seus
	 * recebimentos), fidelização, impostos, seções por vendedor e sangrias.
	 */
	public TotalDia criaTotalDia(ResultSet resTotaisOperacao, ResultSet resTotaisFidel, ResultSet resTotalImposto,
			ResultSet resTotalSecao, ResultSet resTotalRecebto) throws ExcecaoErroCAD
	{
		// The builders run in argument order, so the section results are read first; if one
		// throws, the result sets after it are never read. This order differs from the parameter
		// order of this method.
		return new TotalDia(
			criaConjTotalVendedor(resTotalSecao),
			criaConjTotalImposto(resTotalImposto),
			criaConjTotalRecbto(resTotalRecebto),
			criaConjTotalOperacao(resTotaisOperacao),
			criaConjTotalFidelizacao(resTotaisFidel));
	}

	/**
	 * Totais por operação; cada linha traz a operação e, quando houver, um de seus recebimentos
	 * (FORMA_ASSOCIADA nula: operação sem recebimento).
	 */
	public ConjuntoTotalOperacao criaConjTotalOperacao(ResultSet res) throws ExcecaoErroCAD
	{
		ConjuntoTotalOperacao conjunto = new ConjuntoTotalOperacao();
		// Groups rows by TIPO_OPERACAO. The first row of a type sets the counters and values, and
		// later rows of that type only add receipts. For example, rows (VENDA, form 1), (VENDA,
		// form 2) and (TROCA, null) give two operations: VENDA with two receipts and TROCA with
		// none. Counters on the later rows are ignored.
		Hashtable operacoes = new Hashtable();
		try
		{
			while (res.next())
			{
				String tipo = res.getString("TIPO_OPERACAO");
				TotalOperacao operacao = (TotalOperacao) operacoes.get(tipo);
				if (operacao == null)
				{
					operacao = new TotalOperacao(tipo);
					operacao.setNumeroCupons(res.getInt("NUM_CUPONS"));
					operacao.setNumeroCuponsCancelados(res.getInt("NUM_CUPONS_CANCELADOS"));
					operacao.setNumeroItens(res.getInt("NUM_ITENS"));
					operacao.setNumeroItensCancelados(res.getInt("NUM_ITENS_CANCELADOS"));
					operacao.setValorItensCancelados(valor(res, "VALOR_ITENS_CANCELADOS"));
					operacao.setValorDescontos(valor(res, "VALOR_DESCONTOS"));
					operacao.setValorEncargos(valor(res, "VALOR_ENCARGOS"));
					operacoes.put(tipo, operacao);
					// The operation joins the set in first-seen order. Receipts from later rows
					// still reach it, because the map holds the same reference.
					conjunto.inclui(operacao);
				}
				// A null FORMA_ASSOCIADA means the operation row carries no receipt, so no
				// TotalRecebimento is built for it.
				if (res.getString("FORMA_ASSOCIADA") != null)
					operacao.incluiTotalRecebimento(criaTotalRecebimento(res));
			}
			return conjunto;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos totais de operacao", sqle));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Totais de recebimento (sangrias), um por linha.
	 */
	public ConjuntoTotalRecebimento criaConjTotalRecbto(ResultSet res) throws ExcecaoErroCAD
	{
		ConjuntoTotalRecebimento conjunto = new ConjuntoTotalRecebimento();
		try
		{
			// Each row becomes one receipt. An empty result set gives an empty set, not an
			// exception.
			while (res.next())
				conjunto.inclui(criaTotalRecebimento(res));
			return conjunto;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos totais de recebimento", sqle));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Totais de fidelização (tipo e total), um por linha.
	 */
	public ConjuntoTotalFidelizacao criaConjTotalFidelizacao(ResultSet res) throws ExcecaoErroCAD
	{
		ConjuntoTotalFidelizacao conjunto = new ConjuntoTotalFidelizacao();
		try
		{
			while (res.next())
				conjunto.inclui(new TotalFidelizacao(res.getString("TIPO_FIDELIZACAO"), res.getLong("TOTAL_FIDELIZACAO")));
			return conjunto;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos totais de fidelizacao", sqle));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Totais de imposto; TIPO_TOTAL_IMPOSTO "2" é o analítico, com o valor de imposto calculado.
	 */
	private ConjuntoTotalImposto criaConjTotalImposto(ResultSet res) throws ExcecaoErroCAD
	{
		ConjuntoTotalImposto conjunto = new ConjuntoTotalImposto();
		try
		{
			while (res.next())
			{
				TotalImposto imposto;
				String tipoImposto = res.getString("TIPO_IMPOSTO");
				// Comparing the literal with equals lets a null TIPO_TOTAL_IMPOSTO fall into the
				// plain branch without an exception. Only the analytic total reads
				// VAL_IMP_CALCULADO.
				if ("2".equals(res.getString("TIPO_TOTAL_IMPOSTO")))
				{
					TotalImpostoExtensivel analitico = new TotalImpostoExtensivel(tipoImposto, valor(res, "VALOR_BRUTO"),
						valor(res, "VALOR_LIQUIDO"), valor(res, "VALOR_BRUTO_ENCARGO"),
						valor(res, "VALOR_LIQUIDO_ENCARGO"), valor(res, "VALOR_PERCENTUAL"));
					analitico.setValImpCalculado(valor(res, "VAL_IMP_CALCULADO"));
					imposto = analitico;
				}
				else
				{
					imposto = new TotalImposto(tipoImposto, valor(res, "VALOR_BRUTO"), valor(res, "VALOR_LIQUIDO"),
						valor(res, "VALOR_BRUTO_ENCARGO"), valor(res, "VALOR_LIQUIDO_ENCARGO"),
						valor(res, "VALOR_PERCENTUAL"));
				}
				conjunto.inclui(imposto);
			}
			return conjunto;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos totais de imposto", sqle));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Totais por seção de cada vendedor (COD_USUARIO), com o mercadológico e sua tributação.
	 */
	private ConjuntoTotalVendedor criaConjTotalVendedor(ResultSet res) throws ExcecaoErroCAD
	{
		ConjuntoTotalVendedor conjunto = new ConjuntoTotalVendedor();
		// Groups rows by COD_USUARIO in the same way as the operations: the first row of a user
		// creates that user's total, and every row adds one section total to it.
		Hashtable vendedores = new Hashtable();
		try
		{
			while (res.next())
			{
				String codUsuario = res.getString("COD_USUARIO");
				TotalVendedor vendedor = (TotalVendedor) vendedores.get(codUsuario);
				if (vendedor == null)
				{
					vendedor = new TotalVendedor(codUsuario, new ConjuntoTotalSecao());
					vendedores.put(codUsuario, vendedor);
					conjunto.inclui(vendedor);
				}
				TributacaoTransacao tributacao = null;
				String tipoTributacao = res.getString("TIPO_TRIBUTACAO");
				// The tax type is matched without case. NATUREZA is read only for ICMS. Any other
				// value, null included, leaves the section without a tax, and LOCAL_FISCAL and
				// PERCENTUAL are then not read.
				if ("ICMS".equalsIgnoreCase(tipoTributacao))
				{
					TributacaoICMSTransacao icms = new TributacaoICMSTransacao();
					icms.setNaturezaOperacao(res.getString("NATUREZA"));
					tributacao = icms;
				}
				else if ("ISS".equalsIgnoreCase(tipoTributacao))
				{
					tributacao = new TributacaoISSTransacao();
				}
				if (tributacao != null)
				{
					tributacao.setLocalFiscal(res.getString("LOCAL_FISCAL"));
					tributacao.setPercentual(valor(res, "PERCENTUAL"));
				}
				// The nivel text is wrapped as a ChaveString for the mercadológico key.
				MercadologicoTransacao secao = new MercadologicoTransacao(res.getString("DESC_COMPLETA_MERC"),
					res.getString("COD_MERCADOLOGICO"), new ChaveString(res.getString("NIVEL")));
				secao.setMargemTeorica(valor(res, "MARGEM_TEORICA"));
				secao.setTributacaoTransacao(tributacao);
				vendedor.incluiTotalSecao(new TotalSecao(secao, valor(res, "VALOR_TOTAL")));
			}
			return conjunto;
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos totais por secao", sqle));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	private TotalRecebimento criaTotalRecebimento(ResultSet res) throws SQLException, ExcecaoLocal
	{
		// Shared by the operation and receipt builders, so both queries must return these column
		// names. getInt turns a null FORMA_ASSOCIADA into 0; only the operation builder filters
		// that case out first.
		return new TotalRecebimento(res.getString("ID_FORMA"), res.getString("MOEDA_UTILIZADA"),
			res.getInt("QUANTIDADE"), valor(res, "VALOR_RECEBIMENTO"), valor(res, "VALOR_MOEDA_UTILIZADA"),
			new ChaveInteira(res.getInt("FORMA_ASSOCIADA")));
	}

	/** Coluna monetária; nula vale zero. */
	private static CSIBigDecimal valor(ResultSet res, String coluna) throws SQLException
	{
		String valor = res.getString(coluna);
		// An SQL null is parsed as "0". Any other text is passed to CSIBigDecimal as it is.
		return new CSIBigDecimal(valor == null ? "0" : valor);
	}

	/** Fábrica singleton desta classe.
	 *
	 * @return <i>InstanciadorTotalDias</i> com a instancia única deste objeto.
	 */
	public static InstanciadorTotalDias getMyInstance()
	{
		// The instance is built lazily on the first call, and every later call returns it.
		if (instanciaUnica == null)
			instanciaUnica = new InstanciadorTotalDias();
		return instanciaUnica;
	}
}
