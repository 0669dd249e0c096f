/*
 * Reads DAV detail and product data from a relational database through SQL templates looked up by
 * name, and starts a base load through a callable statement. Each query method gets a connection
 * from the inherited coupler using the physical and logical database ids, prepares the named
 * template, binds its parameters and runs it. The two DAV detail methods turn each result row into
 * a DadosDAVDetalhe built from typed Dado wrappers, using csiBigDecimal for the money and
 * percentage columns. When one of their caught database errors occurs, they return the rows
 * collected so far. The store query instead hands its open statement and result set to an
 * IteratorRegistroConsultaRelacional, with this repository as the row mapper.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.fiscal.DadosDAVDetalhe;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements the product repository and the three result-set mapper interfaces, which lets
 * buscaRegistrosPorLoja pass this same instance to the iterator it builds.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro
{

	/**
	 * Fiscal category cache switch, false until habilitarCacheCategoriasFiscais sets it; in this
	 * class only that setter writes it and only isCacheHabilitada reads it.
	 */
	private boolean cacheHabilitada;

	/**
	 * Returns one DadosDAVDetalhe per row of the TEMP_BUSCA_POR_DAV_DETALHE query for the given
	 * order number and order date, reading fixed column positions 1 to 18; the collection is empty
	 * when no row matches.
	 */
	public Collection buscaDAVDetalhe(int numeroPedido, int dataPedido) throws ExcecaoErroCAD
	{
		Collection detalhes = new ArrayList();
		PreparedStatement psBuscaDetalhe = null;
		ResultSet resBuscaDetalhe = null;
		try {
			/*
			 * Obtem uma conexão com a api relacional
			 */
			Connection con= getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			// Forward-only, read-only cursor: rows are read once, in order, and never updated
			// through it.
			psBuscaDetalhe = con.prepareStatement(this.getTemplate("TEMP_BUSCA_POR_DAV_DETALHE"), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBuscaDetalhe.setInt(1, numeroPedido);
			// dataPedido is an int but is bound with setLong, so its value is widened to long
			// without change.
			psBuscaDetalhe.setLong(2, dataPedido);
			// Asks the driver to fetch up to 1000 rows per round trip; this is a hint and does not
			// cap how many rows come back.
			psBuscaDetalhe.setFetchSize(1000);
			resBuscaDetalhe = psBuscaDetalhe.executeQuery();
			// Built once before the loop, so the same DadoInt object for the order number is set
			// on every row's DadosDAVDetalhe.
			DadoInt dadoNumeroPedido = new DadoInt();
			dadoNumeroPedido.setValor(numeroPedido);
			while (resBuscaDetalhe.next()) {
				// data no formato AAAAMMDD
				long dataInt = resBuscaDetalhe.getLong(1);
				// The date column holds a number in AAAAMMDD form; characters 0-3 of its text are
				// the year, 4-5 the month and 6-7 the day.
				String dataString = "" + dataInt + "";
				int dia = Integer.parseInt(dataString.substring(6, 8));
				int mes = Integer.parseInt(dataString.substring(4, 6));
				int ano = Integer.parseInt(dataString.substring(0, 4));
				Data dataInclusao = null;
				try {
					// If Data rejects the day, month and year, the error is only printed and
					// dataInclusao stays null, so the row is still added with a null date value.
					dataInclusao = new Data(dia, mes, ano);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
				DadoData dadoDataItem = new DadoData();
				dadoDataItem.setValor(dataInclusao);
				int numeroItem = resBuscaDetalhe.getInt(2);
				DadoInt dadoNumeroItem = new DadoInt();
				dadoNumeroItem.setValor(numeroItem);
				String codigoProduto = resBuscaDetalhe.getString(3);
				DadoString dadoCodigoProduto = new DadoString();
				dadoCodigoProduto.setValor(codigoProduto);
				String descricao = resBuscaDetalhe.getString(4);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				int quantidade = resBuscaDetalhe.getInt(5);
				DadoInt dadoQuantidade = new DadoInt();
				dadoQuantidade.setValor(quantidade);
				String unidade = resBuscaDetalhe.getString(6);
				DadoString dadoUnidade = new DadoString();
				dadoUnidade.setValor(unidade);
				// Columns 7 to 10 are unit price, item discount, item surcharge and net total;
				// csiBigDecimal turns a SQL NULL into zero, so none of these values is null.
				CSIBigDecimal valorUnitario = csiBigDecimal(resBuscaDetalhe, 7);
				DadoCSIBigDecimal dadoValorUnitario = new DadoCSIBigDecimal();
				dadoValorUnitario.setValor(valorUnitario);
				CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, 8);
				DadoCSIBigDecimal dadoValorDescontoItem = new DadoCSIBigDecimal();
				dadoValorDescontoItem.setValor(valorDescontoItem);
				CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, 9);
				DadoCSIBigDecimal dadoValorAcrescimoItem = new DadoCSIBigDecimal();
				dadoValorAcrescimoItem.setValor(valorAcrescimoItem);
				CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, 10);
				DadoCSIBigDecimal dadoValorTotalLiquido = new DadoCSIBigDecimal();
				dadoValorTotalLiquido.setValor(valorTotalLiquido);
				String situacaoTributaria = resBuscaDetalhe.getString(11);
				DadoString dadoSituacaoTributaria = new DadoString();
				dadoSituacaoTributaria.setValor(situacaoTributaria);
				String aliquotaProduto = resBuscaDetalhe.getString(12);
				DadoString dadoAliquotaProduto = new DadoString();
				dadoAliquotaProduto.setValor(aliquotaProduto);
				String indicadorCancelamento = resBuscaDetalhe.getString(13);
				DadoString dadoIndicadorCancelamento = new DadoString();
				dadoIndicadorCancelamento.setValor(indicadorCancelamento);
				int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(14);
				DadoInt dadoNumeroDecimaisQuantidade = new DadoInt();
				dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
				int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(15);
				DadoInt dadoNumeroDecimaisValorUnitario = new DadoInt();
				dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
				int codigoLoja = resBuscaDetalhe.getInt(16);
				DadoInt dadoCodigoLoja = new DadoInt();
				dadoCodigoLoja.setValor(codigoLoja);
				CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, 17);
				DadoCSIBigDecimal dadoPercentualICMS = new DadoCSIBigDecimal();
				dadoPercentualICMS.setValor(percentualICMS);
				CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, 18);
				DadoCSIBigDecimal dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
				dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);
				// The 18 wrapped values go into a new DadosDAVDetalhe for each row, set in the
				// same order as the columns they came from.
				DadosDAVDetalhe dados = new DadosDAVDetalhe();
				dados.setNumeroPedido(dadoNumeroPedido);
				dados.setDataItem(dadoDataItem);
				dados.setNumeroItem(dadoNumeroItem);
				dados.setCodigoProduto(dadoCodigoProduto);
				dados.setDescricao(dadoDescricao);
				dados.setQuantidade(dadoQuantidade);
				dados.setUnidade(dadoUnidade);
				dados.setValorUnitario(dadoValorUnitario);
				dados.setValorDescontoItem(dadoValorDescontoItem);
				dados.setValorAcrescimoItem(dadoValorAcrescimoItem);
				dados.setValorTotalLiquido(dadoValorTotalLiquido);
				dados.setSituacaoTributaria(dadoSituacaoTributaria);
				dados.setAliquotaProduto(dadoAliquotaProduto);
				dados.setIndicadorCancelamento(dadoIndicadorCancelamento);
				dados.setNumeroDecimaisQuantidade(dadoNumeroDecimaisQuantidade);
				dados.setNumeroDecimaisValorUnitario(dadoNumeroDecimaisValorUnitario);
				dados.setCodigoLoja(dadoCodigoLoja);
				dados.setPercentualICMS(dadoPercentualICMS);
				dados.setValorSubstituicaoTributaria(dadoValorSubstituicaoTributaria);
				detalhes.add(dados);
			}
		} catch (ExcecaoCADFatal e) {
			// Each of the five caught exception types is printed and the rows gathered so far are
			// returned, so a failure mid-loop yields a partial list; exceptions not caught here,
			// such as a NumberFormatException from csiBigDecimal, reach the caller.
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			return detalhes;
		} catch (SQLException e) {
			e.printStackTrace();
			return detalhes;
		} finally {
			// Runs on both the normal and the early-return paths, closing the result set before
			// the statement that produced it.
			closeResultSet(resBuscaDetalhe);
			closeStatement(psBuscaDetalhe);
		} //fim try & finally

		// Reached after the loop ends normally, holding every row read.
		return detalhes;
	}

	/**
	 * Works like buscaDAVDetalhe but runs TEMP_BUSCA_POR_DAV_DETALHE_LOG, whose rows carry a time
	 * column right after the date and a change type at the end, 20 columns in all, and it also
	 * sets tipoAlteracao on each result.
	 */
	public Collection buscaDAVDetalheLog(int numeroPedido, int dataPedido) throws ExcecaoErroCAD
	{
		Collection detalhes = new ArrayList();
		PreparedStatement psBuscaDetalhe = null;
		ResultSet resBuscaDetalhe = null;
		try {
			/*
			 * Obtem uma conexão com a api relacional
			 */
			Connection con= getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			psBuscaDetalhe = con.prepareStatement(this.getTemplate("TEMP_BUSCA_POR_DAV_DETALHE_LOG"), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBuscaDetalhe.setInt(1, numeroPedido);
			psBuscaDetalhe.setLong(2, dataPedido);
			psBuscaDetalhe.setFetchSize(1000);
			resBuscaDetalhe = psBuscaDetalhe.executeQuery();
			DadoInt dadoNumeroPedido = new DadoInt();
			dadoNumeroPedido.setValor(numeroPedido);
			while (resBuscaDetalhe.next()) {
				// Reset to 0 for each row and incremented before every read, so reads land on 1,
				// 2, 3 and onward; with the time at column 2, the item number moves to 3 and the
				// change type ends at 20.
				int coluna = 0;
				coluna++;
				// data no formato AAAAMMDD
				BigDecimal dataInclusaoDate = resBuscaDetalhe.getBigDecimal(coluna);
				Data dataInclusao = null;
				// A NULL date column leaves dataInclusao null and skips parsing; otherwise the
				// year, month and day come from characters 0-3, 4-5 and 6-7 of the number's text.
				if (dataInclusaoDate != null) {
					String dataString = dataInclusaoDate.toString();
					int ano = Integer.parseInt(dataString.substring(0, 4));
					int mes = Integer.parseInt(dataString.substring(4, 6));
					int dia = Integer.parseInt(dataString.substring(6, 8));
					try {
						// A rejected date is dropped without a message and dataInclusao stays
						// null.
						dataInclusao = new Data(dia, mes, ano);
					} catch (Exception e) {
					}
				}
				// hora no formato HHMMSS
				coluna++;
				BigDecimal timeInclusaoDate = resBuscaDetalhe.getBigDecimal(coluna);
				// The time is applied only when a date was built, because it is stored into that
				// Data object; the time column is read either way, so the column counter stays in
				// step.
				if (dataInclusao != null && timeInclusaoDate != null) {
					try {
						// Reads HHMMSS from characters 0-1, 2-3 and 4-5 of the number's text; any
						// parse or Hora failure is caught and the date keeps no time.
						String horaString = timeInclusaoDate.toString();
						int hora = Integer.parseInt(horaString.substring(0, 2));
						int min = Integer.parseInt(horaString.substring(2, 4));
						int seg = Integer.parseInt(horaString.substring(4, 6));
						Hora horaBanco = new Hora(hora, min, seg);
						dataInclusao.setHora(horaBanco);
					} catch (Exception e) {
					}
				}
				DadoData dadoDataItem = new DadoData();
				dadoDataItem.setValor(dataInclusao);
				coluna++;
				int numeroItem = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroItem = new DadoInt();
				dadoNumeroItem.setValor(numeroItem);
				coluna++;
				String codigoProduto = resBuscaDetalhe.getString(coluna);
				DadoString dadoCodigoProduto = new DadoString();
				dadoCodigoProduto.setValor(codigoProduto);
				coluna++;
				String descricao = resBuscaDetalhe.getString(coluna);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				coluna++;
				int quantidade = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoQuantidade = new DadoInt();
				dadoQuantidade.setValor(quantidade);
				coluna++;
				String unidade = resBuscaDetalhe.getString(coluna);
				DadoString dadoUnidade = new DadoString();
				dadoUnidade.setValor(unidade);
				coluna++;
				// Columns 8 to 11 hold the same four amounts as columns 7 to 10 of the plain
				// query, one position later because of the time column; a SQL NULL becomes zero.
				CSIBigDecimal valorUnitario = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorUnitario = new DadoCSIBigDecimal();
				dadoValorUnitario.setValor(valorUnitario);
				coluna++;
				CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorDescontoItem = new DadoCSIBigDecimal();
				dadoValorDescontoItem.setValor(valorDescontoItem);
				coluna++;
				CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorAcrescimoItem = new DadoCSIBigDecimal();
				dadoValorAcrescimoItem.setValor(valorAcrescimoItem);
				coluna++;
				CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorTotalLiquido = new DadoCSIBigDecimal();
				dadoValorTotalLiquido.setValor(valorTotalLiquido);
				coluna++;
				String situacaoTributaria = resBuscaDetalhe.getString(coluna);
				DadoString dadoSituacaoTributaria = new DadoString();
				dadoSituacaoTributaria.setValor(situacaoTributaria);
				coluna++;
				String aliquotaProduto = resBuscaDetalhe.getString(coluna);
				DadoString dadoAliquotaProduto = new DadoString();
				dadoAliquotaProduto.setValor(aliquotaProduto);
				coluna++;
				String indicadorCancelamento = resBuscaDetalhe.getString(coluna);
				DadoString dadoIndicadorCancelamento = new DadoString();
				dadoIndicadorCancelamento.setValor(indicadorCancelamento);
				coluna++;
				int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroDecimaisQuantidade = new DadoInt();
				dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
				coluna++;
				int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoNumeroDecimaisValorUnitario = new DadoInt();
				dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
				coluna++;
				int codigoLoja = resBuscaDetalhe.getInt(coluna);
				DadoInt dadoCodigoLoja = new DadoInt();
				dadoCodigoLoja.setValor(codigoLoja);
				coluna++;
				CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoPercentualICMS = new DadoCSIBigDecimal();
				dadoPercentualICMS.setValor(percentualICMS);
				coluna++;
				CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, coluna);
				DadoCSIBigDecimal dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
				dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);
				// Column 20, the change type, exists only in the log query and is the one field
				// set here that buscaDAVDetalhe does not set.
				coluna++;
				String tipoAlteracao = resBuscaDetalhe.getString(coluna);
				DadoString dadoTipoAlteracao = new DadoString();
				dadoTipoAlteracao.setValor(tipoAlteracao);
				DadosDAVDetalhe dados = new DadosDAVDetalhe();
				dados.setNumeroPedido(dadoNumeroPedido);
				dados.setDataItem(dadoDataItem);
				dados.setNumeroItem(dadoNumeroItem);
				dados.setCodigoProduto(dadoCodigoProduto);
				dados.setDescricao(dadoDescricao);
				dados.setQuantidade(dadoQuantidade);
				dados.setUnidade(dadoUnidade);
				dados.setValorUnitario(dadoValorUnitario);
				dados.setValorDescontoItem(dadoValorDescontoItem);
				dados.setValorAcrescimoItem(dadoValorAcrescimoItem);
				dados.setValorTotalLiquido(dadoValorTotalLiquido);
				dados.setSituacaoTributaria(dadoSituacaoTributaria);
				dados.setAliquotaProduto(dadoAliquotaProduto);
				dados.setIndicadorCancelamento(dadoIndicadorCancelamento);
				dados.setNumeroDecimaisQuantidade(dadoNumeroDecimaisQuantidade);
				dados.setNumeroDecimaisValorUnitario(dadoNumeroDecimaisValorUnitario);
				dados.setCodigoLoja(dadoCodigoLoja);
				dados.setPercentualICMS(dadoPercentualICMS);
				dados.setValorSubstituicaoTributaria(dadoValorSubstituicaoTributaria);
				dados.setTipoAlteracao(dadoTipoAlteracao);
				detalhes.add(dados);
			}
		} catch (ExcecaoCADFatal e) {
			// Same handling as in buscaDAVDetalhe: the error is printed and the partial list is
			// returned.
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
			return detalhes;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			return detalhes;
		} catch (SQLException e) {
			e.printStackTrace();
			return detalhes;
		} finally {
			closeResultSet(resBuscaDetalhe);
			closeStatement(psBuscaDetalhe);
		} //fim try & finally

		return detalhes;
	}

	/**
	 * Reads the column as text and builds a CSIBigDecimal from it, returning CSIBigDecimal.ZERO
	 * when the column is SQL NULL; text that is not a number raises NumberFormatException, which
	 * neither DAV method catches.
	 */
	private static CSIBigDecimal csiBigDecimal(ResultSet rsCampanha, int campo) throws NumberFormatException, SQLException
	{
		String valorString = rsCampanha.getString(campo);
		CSIBigDecimal resultado = null;
		if (valorString == null) {
			resultado = CSIBigDecimal.ZERO;
		} else {
			resultado = new CSIBigDecimal(valorString);
		}
		return resultado;
	}

	/**
	 * Runs TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT for one store code and returns an iterator over its
	 * rows instead of a filled collection.
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja) throws ExcecaoErroCAD
	{
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		try {
			/*
			 * Obtem uma conexão com a api relacional
			 */
			Connection con= getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			// Assigned before prepareStatement so that levantaExcecaoMapeada gets the template
			// text if preparing or executing fails; it is still null if getMyConnection itself
			// fails.
			template = this.getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, codLoja);
			// A larger fetch hint than the DAV queries, 2000 rows per round trip.
			psBusca.setFetchSize(2000);
			rs = psBusca.executeQuery();
		} catch (SQLException e) {
			// Database errors go to the inherited SQL error handler together with the template
			// text.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			// An ExcecaoErroCAD passes through unchanged, another ExcecaoLocal is wrapped once,
			// and any other exception is wrapped in an ExcecaoLocal and then in an ExcecaoErroCAD.
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		// No finally closes psBusca or rs here, because in JDBC closing the statement also closes
		// its result set, which the iterator is built on; both go to the iterator along with this
		// repository as mapper.
		IteratorRegistroConsultaRelacional iterator = null;
		try {
			iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
		}
		return iterator;
	}

	/**
	 * Reads the day count and product count for the base load from the CargaBase configuration
	 * group, then runs TEMP_INICIA_CARGA_BASE with them through a callable statement built by
	 * preparaStmtInicioCargar.
	 */
	public void iniciaCargaBase() throws ExcecaoErroCAD
	{
		int qtdDias = 0;
		int qtdProdutos = 0;
		ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("CargaBase");
		// Both counts start at 0; if the first parse fails, both stay 0, and if only the second
		// fails, qtdDias keeps its parsed value and qtdProdutos stays 0; in either case the error
		// is printed and the load still runs.
		try {
			qtdDias = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_DIAS_RESUMO_CARGA"));
			qtdProdutos = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_PRODUTOS_CARGA"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		CallableStatement cs;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(),
					getIdfBancoLogico());
			cs = preparaStmtInicioCargar("TEMP_INICIA_CARGA_BASE", qtdDias, qtdProdutos, con);
			cs.execute();
		} catch (SQLException e) {
			// Same error mapping as buscaRegistrosPorLoja, except the mapper receives the template
			// name rather than the SQL text.
			getTratadorErrosSql().levantaExcecaoMapeada("TEMP_INICIA_CARGA_BASE", e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	/** 
	 * Permite que a cahce seja HABILITADA ou DESABILITADA.
	 * 
	 * @param novoEstado 
	 * 		Caso <code>true</code> é para ativar a cache. Em outro caso, a mesma é desativada.
	 */
	public void habilitarCacheCategoriasFiscais(boolean novoEstado)
	{
		// Only stores the flag; nothing else in this class changes when it is switched.
		this.cacheHabilitada = novoEstado;
	}

	/**
	 * Informa se a Cahce para Categorias Fiscais está habilitada ou não.
	 * 
	 * @return
	 * 		<code>true</code> : caso a mesma esteja habilitada. Em outro caso: <code>false</code>
	 */
	public boolean isCacheHabilitada()
	{
		return this.cacheHabilitada;
	}

	/**
	 * Recupera a categoria fiscal através do porta EP para CADCategoriasFiscais.
	 */
	private CategoriaFiscal buscarCategoriaFiscal(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Gets the fiscal category repository from FabricaDALEP on each call, wraps the code in a
		// ChaveString key and returns what its busca finds; the declared throws let an
		// ExcecaoObjetoInexistente from busca reach the caller.
		CategoriaFiscal categoriaFiscal = null;
		/* Recuperando o porta EP de CADCategoriaFiscal através da FabricaDal. */
		IntRepositorioCategoriaFiscal repositorioCategoriasFiscais = FabricaDALEP.getCadastroCategoriaFiscal();
		/* Criando a chave para recuperar o objeto correto!!! */
		Chave chave = new ChaveString(codigo);
		categoriaFiscal = repositorioCategoriasFiscais.busca(chave);
		/* Retornando a categoria fiscal para a aplicação. */
		return categoriaFiscal;
	}
}
