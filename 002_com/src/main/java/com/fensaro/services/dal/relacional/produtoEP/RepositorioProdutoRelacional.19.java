/*
 * Reads DAV headers and DAV item lines from a relational database, opens a product cursor for one
 * store, and starts a base-load procedure on the database. Each operation gets a connection from
 * getAcopladorAPIRel().getMyConnection(6, ...) and prepares SQL looked up by template name through
 * getTemplate. The two DAV methods copy every row into DadosDAV or DadosDAVDetalhe holders made of
 * Dado* wrappers, then close their result set and statement in finally. buscaRegistrosPorLoja
 * leaves its statement and result set open and hands them to an
 * IteratorRegistroConsultaRelacional. The cacheHabilitada flag is the only instance state declared
 * here.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.fiscal.DadosDAV;
import com.fensaro.info.fiscal.DadosDAVDetalhe;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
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
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Besides the repository interface, the class implements the three result-set mapper interfaces,
 * and buscaRegistrosPorLoja passes this instance to the iterator it builds.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto,
	IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais,
	IntMapeadorResultSetRegistro {

    /** Define se a cache está habilitada */
    private boolean cacheHabilitada;

    /**
     * Both dates must be at least 8 characters laid out as YYYYMMDD, because fixed substrings are
     * cut from them. A shorter string throws StringIndexOutOfBoundsException, which no catch here
     * handles. The method returns whatever rows were collected before any caught failure, so
     * callers can receive an empty or partial list instead of an exception.
     */
    public Collection buscaDAV(String loja, String dataInicio, String dataFinal, String numeroComponente)
	    throws ExcecaoErroCAD {
	Collection linhas = new ArrayList();

	PreparedStatement psBuscaDAV = null;
	ResultSet resBuscaDAV = null;
	String dia = "";
	String mes = "";
	String ano = "";
	Data dataIni = null;
	Data dataFim = null;

	// DATA INICIAL
	dia = dataInicio.substring(6, 8);
	mes = dataInicio.substring(4, 6);
	ano = dataInicio.substring(0, 4);

	try {
	    // If the digits do not parse or Data rejects the day, month or year, the failure is only
	    // logged and dataIni stays null when it is bound below.
	    dataIni = new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano));
	} catch (ExcecaoDiaInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoMesInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoAnoInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	} catch (NumberFormatException e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataInicio ")
		    .append(e.getStackTrace()).toString());
	}
	// DATA FINAL
	dia = dataFinal.substring(6, 8);
	mes = dataFinal.substring(4, 6);
	ano = dataFinal.substring(0, 4);

	try {
	    // The end date follows the same rules as the start date; on failure dataFim stays null.
	    dataFim = new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano));
	} catch (ExcecaoDiaInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoMesInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (ExcecaoAnoInvalido e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	} catch (NumberFormatException e) {
	    CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional::buscaDAV():: erro dataFim ")
		    .append(e.getStackTrace()).toString());
	}

	try {
	    // The finally block closes only the result set and the statement; the connection is not
	    // closed by this method.
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    psBuscaDAV = con.prepareStatement(getTemplate("TEMP_BUSCA_POR_DAV"), ResultSet.TYPE_FORWARD_ONLY,
		    ResultSet.CONCUR_READ_ONLY);
	    // The template's parameters are bound in this order: store, component number, start date,
	    // end date. A non-numeric loja or numeroComponente throws NumberFormatException, which
	    // propagates because only the CAD exceptions and SQLException are caught.
	    psBuscaDAV.setInt(1, Integer.parseInt(loja));
	    psBuscaDAV.setInt(2, Integer.parseInt(numeroComponente));
	    psBuscaDAV.setDate(3, ConversorTiposBanco.toSqlDate(dataIni));
	    psBuscaDAV.setDate(4, ConversorTiposBanco.toSqlDate(dataFim));
	    // The driver is asked to fetch 1000 rows per round trip on the forward-only, read-only
	    // cursor.
	    psBuscaDAV.setFetchSize(1000);

	    resBuscaDAV = psBuscaDAV.executeQuery();
	    while (resBuscaDAV.next()) {
		DadoInt dadoDataPedido = null;
		DadoInt dadoNumeroPedido = null;
		DadoInt dadoNumeroCupom = null;
		DadoString dadoTituloPedido = null;
		DadoCSIBigDecimal dadoValorTotal = null;
		DadoInt dadoNumeroCupomVinculado = null;
		DadoInt dadoNumeroSequencial = null;
		DadoString dadoNomeCliente = null;
		DadoLong dadoCpfCnpjCliente = null;

		// Only the first 8 characters of Data.toString() are kept, and they are parsed as an int.
		// If those characters are not all digits, parseInt throws NumberFormatException, which
		// this method does not catch.
		Data dataPedido = ConversorTiposBanco.transformaData(resBuscaDAV.getDate(1));
		String dataString = dataPedido.toString();
		if (dataString != null && dataString.length() > 8) {
		    dataString = dataString.substring(0, 8);
		}
		dadoDataPedido = new DadoInt();
		dadoDataPedido.setValor(Integer.parseInt(dataString));
		int numeroPedido = resBuscaDAV.getInt(2);
		dadoNumeroPedido = new DadoInt();
		dadoNumeroPedido.setValor(numeroPedido);
		int numeroCupom = resBuscaDAV.getInt(3);
		dadoNumeroCupom = new DadoInt();
		dadoNumeroCupom.setValor(numeroCupom);
		String tituloPedido = resBuscaDAV.getString(4);
		dadoTituloPedido = new DadoString();
		dadoTituloPedido.setValor(tituloPedido);
		// Column 5 is read as text through csiBigDecimal, so a SQL NULL becomes CSIBigDecimal.ZERO
		// rather than null.
		CSIBigDecimal valorTotal = csiBigDecimal(resBuscaDAV, 5);
		dadoValorTotal = new DadoCSIBigDecimal();
		dadoValorTotal.setValor(valorTotal);
		int numeroCupomVinculado = resBuscaDAV.getInt(6);
		dadoNumeroCupomVinculado = new DadoInt();
		dadoNumeroCupomVinculado.setValor(numeroCupomVinculado);
		dadoNumeroSequencial = new DadoInt();
		// The sequential number is not read from a column: every row carries the numeroComponente
		// argument, parsed again on each iteration.
		dadoNumeroSequencial.setValor(Integer.parseInt(numeroComponente));
		String nomeCliente = resBuscaDAV.getString(7);
		dadoNomeCliente = new DadoString();
		dadoNomeCliente.setValor(nomeCliente);
		long cpfCnpjCliente = resBuscaDAV.getLong(8);
		dadoCpfCnpjCliente = new DadoLong();
		dadoCpfCnpjCliente.setValor(cpfCnpjCliente);

		DadosDAV dados = new DadosDAV();
		dados.setNumeroCupom(dadoNumeroCupom);
		dados.setDataPedido(dadoDataPedido);
		dados.setNumeroPedido(dadoNumeroPedido);
		dados.setTituloPedido(dadoTituloPedido);
		dados.setValorTotal(dadoValorTotal);
		dados.setNumeroCupomVinculado(dadoNumeroCupomVinculado);
		dados.setNumeroSequencial(dadoNumeroSequencial);
		dados.setNomeCliente(dadoNomeCliente);
		dados.setCpfCnpjCliente(dadoCpfCnpjCliente);

		linhas.add(dados);
	    }

	} catch (ExcecaoCADFatal e) {
	    e.printStackTrace();
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    e.printStackTrace();
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
	    e.printStackTrace();
	} catch (ExcecaoCADOpcaoInvalida e) {
	    e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	} finally {
	    closeResultSet(resBuscaDAV);
	    closeStatement(psBuscaDAV);
	}
	return linhas;
    }

    /**
     * The method follows the same connection, template and cleanup pattern as buscaDAV, with the
     * order number as the template's only parameter. Columns 1-18 are mapped by position into one
     * DadosDAVDetalhe per row. Caught failures are printed, and the rows already collected are
     * returned.
     */
    public Collection buscaDAVDetalhe(int numeroPedido) throws ExcecaoErroCAD {
	Collection detalhes = new ArrayList();

	PreparedStatement psBuscaDetalhe = null;
	ResultSet resBuscaDetalhe = null;

	try {
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    psBuscaDetalhe = con.prepareStatement(getTemplate("TEMP_BUSCA_POR_DAV_DETALHE"), ResultSet.TYPE_FORWARD_ONLY,
		    ResultSet.CONCUR_READ_ONLY);
	    psBuscaDetalhe.setInt(1, numeroPedido);
	    psBuscaDetalhe.setFetchSize(1000);

	    resBuscaDetalhe = psBuscaDetalhe.executeQuery();
	    // A single DadoInt for the order number is created before the loop, so every detail object
	    // in the result shares the same instance.
	    DadoInt dadoNumeroPedido = new DadoInt();
	    dadoNumeroPedido.setValor(numeroPedido);
	    while (resBuscaDetalhe.next()) {
		DadoData dadoDataItem = null;
		DadoInt dadoNumeroItem = null;
		DadoString dadoCodigoProduto = null;
		DadoString dadoDescricao = null;
		DadoInt dadoQuantidade = null;
		DadoString dadoUnidade = null;
		DadoInt dadoValorUnitario = null;
		DadoCSIBigDecimal dadoValorDescontoItem = null;
		DadoCSIBigDecimal dadoValorAcrescimoItem = null;
		DadoCSIBigDecimal dadoValorTotalLiquido = null;
		DadoString dadoSituacaoTributaria = null;
		DadoString dadoAliquotaProduto = null;
		DadoString dadoIndicadorCancelamento = null;
		DadoInt dadoNumeroDecimaisQuantidade = null;
		DadoInt dadoNumeroDecimaisValorUnitario = null;
		DadoInt dadoCodigoLoja = null;
		DadoCSIBigDecimal dadoPercentualICMS = null;
		DadoCSIBigDecimal dadoValorSubstituicaoTributaria = null;

		// A NULL inclusion date leaves dataInclusao null, so the DadoData wrapper holds null.
		// Otherwise the epoch milliseconds are converted into a Data.
		Date dataInclusaoDate = resBuscaDetalhe.getDate(1);
		Data dataInclusao = null;
		if (dataInclusaoDate != null) {
		    long dataInclusaoLong = dataInclusaoDate.getTime();
		    dataInclusao = new Data(dataInclusaoLong);
		}
		dadoDataItem = new DadoData();
		dadoDataItem.setValor(dataInclusao);
		int numeroItem = resBuscaDetalhe.getInt(2);
		dadoNumeroItem = new DadoInt();
		dadoNumeroItem.setValor(numeroItem);
		String codigoProduto = resBuscaDetalhe.getString(3);
		dadoCodigoProduto = new DadoString();
		dadoCodigoProduto.setValor(codigoProduto);
		String descricao = resBuscaDetalhe.getString(4);
		dadoDescricao = new DadoString();
		dadoDescricao.setValor(descricao);
		int quantidade = resBuscaDetalhe.getInt(5);
		dadoQuantidade = new DadoInt();
		dadoQuantidade.setValor(quantidade);
		String unidade = resBuscaDetalhe.getString(6);
		dadoUnidade = new DadoString();
		dadoUnidade.setValor(unidade);
		int valorUnitario = resBuscaDetalhe.getInt(7);
		dadoValorUnitario = new DadoInt();
		dadoValorUnitario.setValor(valorUnitario);

		// Columns 8, 9, 10, 17 and 18 go through csiBigDecimal, so NULLs in those monetary or
		// percentage columns come back as ZERO.
		CSIBigDecimal valorDescontoItem = csiBigDecimal(resBuscaDetalhe, 8);
		dadoValorDescontoItem = new DadoCSIBigDecimal();
		dadoValorDescontoItem.setValor(valorDescontoItem);

		CSIBigDecimal valorAcrescimoItem = csiBigDecimal(resBuscaDetalhe, 9);
		dadoValorAcrescimoItem = new DadoCSIBigDecimal();
		dadoValorAcrescimoItem.setValor(valorAcrescimoItem);

		CSIBigDecimal valorTotalLiquido = csiBigDecimal(resBuscaDetalhe, 10);
		dadoValorTotalLiquido = new DadoCSIBigDecimal();
		dadoValorTotalLiquido.setValor(valorTotalLiquido);

		String situacaoTributaria = resBuscaDetalhe.getString(11);
		dadoSituacaoTributaria = new DadoString();
		dadoSituacaoTributaria.setValor(situacaoTributaria);
		String aliquotaProduto = resBuscaDetalhe.getString(12);
		dadoAliquotaProduto = new DadoString();
		dadoAliquotaProduto.setValor(aliquotaProduto);
		String indicadorCancelamento = resBuscaDetalhe.getString(13);
		dadoIndicadorCancelamento = new DadoString();
		dadoIndicadorCancelamento.setValor(indicadorCancelamento);
		int numeroDecimaisQuantidade = resBuscaDetalhe.getInt(14);
		dadoNumeroDecimaisQuantidade = new DadoInt();
		dadoNumeroDecimaisQuantidade.setValor(numeroDecimaisQuantidade);
		int numeroDecimaisValorUnitario = resBuscaDetalhe.getInt(15);
		dadoNumeroDecimaisValorUnitario = new DadoInt();
		dadoNumeroDecimaisValorUnitario.setValor(numeroDecimaisValorUnitario);
		int codigoLoja = resBuscaDetalhe.getInt(16);
		dadoCodigoLoja = new DadoInt();
		dadoCodigoLoja.setValor(codigoLoja);
		CSIBigDecimal percentualICMS = csiBigDecimal(resBuscaDetalhe, 17);
		dadoPercentualICMS = new DadoCSIBigDecimal();
		dadoPercentualICMS.setValor(percentualICMS);
		CSIBigDecimal valorSubstituicaoTributaria = csiBigDecimal(resBuscaDetalhe, 18);
		dadoValorSubstituicaoTributaria = new DadoCSIBigDecimal();
		dadoValorSubstituicaoTributaria.setValor(valorSubstituicaoTributaria);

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
	    e.printStackTrace();
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
	    e.printStackTrace();
	} catch (ExcecaoCADSemPermissaoDeEscrita e) {
	    e.printStackTrace();
	} catch (ExcecaoCADOpcaoInvalida e) {
	    e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	} finally {
	    closeResultSet(resBuscaDetalhe);
	    closeStatement(psBuscaDetalhe);
	}
	return detalhes;
    }

    /**
     * The column is read as a string and turned into a CSIBigDecimal from that text. For example,
     * a column holding 12.50 becomes a CSIBigDecimal built from "12.50", and NULL becomes
     * CSIBigDecimal.ZERO. Text that cannot be parsed throws NumberFormatException, which both
     * callers let propagate.
     */
    private static CSIBigDecimal csiBigDecimal(ResultSet rsCampanha, int campo) throws NumberFormatException,
	    SQLException {
	CSIBigDecimal resultado;
	String valorString = rsCampanha.getString(campo);
	if (valorString == null) {
	    resultado = CSIBigDecimal.ZERO;
	} else {
	    resultado = new CSIBigDecimal(valorString);
	}
	return resultado;
    }

    /**
     * The query is executed, but its statement and result set are not closed here; both are passed
     * to the iterator together with this mapper instance and the flag true. If the iterator
     * constructor throws, the exception is swallowed and null is returned, so callers must handle
     * a null result.
     */
    public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja) throws ExcecaoErroCAD {

	PreparedStatement psBusca = null;
	String template = null;
	ResultSet rs = null;
	try {
	    // Busca uma conexão correspondente a escrita
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());

	    template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT");

	    psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	    // Unlike buscaDAV, the store code is bound as a string, so no numeric parsing happens
	    // here.
	    psBusca.setString(1, codLoja);
	    // The fetch size of 2000 is only a hint to the driver for how many rows to pull per round
	    // trip while the iterator advances.
	    psBusca.setFetchSize(2000);
	    rs = psBusca.executeQuery();

	} catch (SQLException e) {
	    // Trata as SQLExceptions para enviar excecoes mais amigaveis para as
	    // camadas superiores
	    getTratadorErrosSql().levantaExcecaoMapeada(template, e);

	} catch (ExcecaoErroCAD e) {
	    // Repassa a excecao para a camada superior
	    throw e;
	} catch (ExcecaoLocal e) {
	    // Se acontecer uma ExcecaoLocal seu tratamento nao sera diferente do
	    // tratamento normal
	    throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
	    // Captura possiveis excecoes inesperadas que podem acontecer no
	    // getAcopladorAPIRel(). Trafega a excecao para a camada superior
	    // embrulhada em uma ExcecaoLocal
	    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
	// If levantaExcecaoMapeada returns without throwing, rs is still null at this point and is
	// handed to the iterator as is.
	IteratorRegistroConsultaRelacional iterator = null;
	try {
	    iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
        } catch (Exception e) {
        }

	return iterator;
    }

    /**
     * Two integer settings are read from the "CargaBase" configuration group before the load
     * procedure is executed. If either is missing or not numeric, the exception is only printed. A
     * count that was not assigned keeps its initial 0, so if only the second parse fails, qtdDias
     * keeps its parsed value and qtdProdutos stays 0.
     */
    public void iniciaCargaBase() throws ExcecaoErroCAD {
	int qtdDias = 0;
	int qtdProdutos = 0;
	ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("CargaBase");
	try {
	    qtdDias = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_DIAS_RESUMO_CARGA"));
	    qtdProdutos = Integer.parseInt(constConfigParamsP2k.getDescricao("QTD_PRODUTOS_CARGA"));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    // Obtem uma conexao do tipo escrita
	    Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
	    // The template name given to preparaStmtInicioCargar is the same one passed to the SQL
	    // error mapper below, so mapped errors are reported against this template. The callable
	    // statement is executed but not closed in this method.
	    CallableStatement cs = preparaStmtInicioCargar("TEMP_INICIA_CARGA_BASE", qtdDias, qtdProdutos, con);
	    cs.execute();
	} catch (SQLException e) {
	    // Trata as SQLExceptions para enviar excecoes mais amigaveis para as
	    // camadas superiores
	    getTratadorErrosSql().levantaExcecaoMapeada("TEMP_INICIA_CARGA_BASE", e);

	} catch (ExcecaoErroCAD e) {
	    // Repassa para a camada superior
	    throw e;
	} catch (ExcecaoLocal e) {
	    // Se acontecer uma ExcecaoLocal seu tratamento nao sera diferente do
	    // tratamento normal
	    throw new ExcecaoErroCAD(e);
	} catch (Exception e) {
	    // Captura possiveis excecoes inesperadas que podem acontecer no
	    // getAcopladorAPIRel(). Trafega a excecao para a camada superior
	    // embrulhada em uma ExcecaoLocal
	    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
	}
    }

    /**
     * This only stores the new state; nothing else is done when the flag changes.
     */
    public void habilitarCacheCategoriasFiscais(boolean novoEstado) {
	cacheHabilitada = novoEstado;
    }

    public boolean isCacheHabilitada() {
	return cacheHabilitada;
    }

    /**
     * The code is wrapped in a ChaveString and looked up through the category repository that
     * FabricaDALEP supplies on each call. ExcecaoErroCAD and ExcecaoObjetoInexistente from busca
     * propagate unchanged.
     */
    private CategoriaFiscal buscarCategoriaFiscal(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

	CategoriaFiscal categoriaFiscal = null;
	IntRepositorioCategoriaFiscal repositorioCategoriasFiscais = FabricaDALEP.getCadastroCategoriaFiscal();

	Chave chave = new ChaveString(codigo);

	categoriaFiscal = repositorioCategoriasFiscais.busca(chave);

	return categoriaFiscal;
    }
}
