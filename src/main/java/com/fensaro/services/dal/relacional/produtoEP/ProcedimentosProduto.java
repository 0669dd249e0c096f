package com.fensaro.services.dal.relacional.produtoEP;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

import com.fensaro.info.identificacoes.CodGeral;

/**
 * The product procedures that RepositorioProdutoRelacional calls (TEMP_VAL_PROD, TEMP_INC_PROD,
 * TEMP_ALT_PROD, TEMP_EXC_PROD, the store's TEMP_VAL/INC/ALT/EXC_PROD_LOJA and the EAN's
 * TEMP_INC/ALT/EXC_MULT_EMBL), for H2 in its Oracle mode, which has no stored procedures:
 * schemaRelacional.sql declares each method as a function alias (CREATE ALIAS ... FOR), run on the
 * caller's connection, inside its transaction. Each takes the repository's parameters in its
 * order, the OUT ones too, and answers one row with a column per parameter, which H2's
 * CallableStatement reads OUT parameter n from (column n): the validations give the values back
 * and a blank message, the writes a blank return code and the rows they changed (blank, not
 * empty: in the Oracle mode an empty text is null, which the repository does not take). A failed
 * statement raises its SQLException, which the repository maps by its constraint's name.
 */
public class ProcedimentosProduto {

	private static final String URL_LISTA_COLUNAS = "jdbc:columnlist:connection";

	private static final String INCLUI_PRODUTO = "INSERT INTO PRODUTO (COD_PROD, DIGITO_VERIFICADOR, CODIGO_EXTERNO, "
			+ "COD_MERCADOLOGICO, DESCRICAO_COMPLETA, DESCRICAO_COMPACTA, QTD_UNIT_LIQUIDA, VALOR_CUSTO_UNIT, "
			+ "IND_MARCA_PROPRIA, PESO_BRUTO, PESO_LIQUIDO, PAIS_FABRICACAO, ORIGEM_PRODUTO, PATH_ARQUIVO_IMG, "
			+ "QTD_PRD_EMB_COMPRA, CODIGO_TIPO_EMB, TIPO_INF_ESPEC, TIPO_PREP_ALIMENTO, LOTE_MEDICAMENTO, TAMANHO_ROUPA, "
			+ "COR_ROUPA, COMPOSICAO_ROUPA, CODIGO_UNID_MED, COD_TIPO_PRODUTO, DATA_CADASTRO, DATA_VAL_PROD, "
			+ "COD_CATEGORIA_FISCAL, NUMERO_VERSAO, DATA_INIC_VALIDADE, USUARIO_INCL, DATA_HORA_INCL, USUARIO_ALTR, "
			+ "DATA_HORA_ALTR, INFO_NUTRICIONAIS) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
			+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String ALTERA_PRODUTO = "UPDATE PRODUTO SET CODIGO_EXTERNO = NVL(?, CODIGO_EXTERNO), COD_MERCADOLOGICO = ?, "
			+ "DESCRICAO_COMPLETA = ?, DESCRICAO_COMPACTA = ?, QTD_UNIT_LIQUIDA = ?, VALOR_CUSTO_UNIT = ?, "
			+ "IND_MARCA_PROPRIA = ?, PESO_BRUTO = ?, PESO_LIQUIDO = ?, PAIS_FABRICACAO = ?, ORIGEM_PRODUTO = ?, "
			+ "PATH_ARQUIVO_IMG = ?, QTD_PRD_EMB_COMPRA = ?, CODIGO_TIPO_EMB = ?, TIPO_INF_ESPEC = ?, "
			+ "TIPO_PREP_ALIMENTO = ?, LOTE_MEDICAMENTO = ?, TAMANHO_ROUPA = ?, COR_ROUPA = ?, COMPOSICAO_ROUPA = ?, "
			+ "CODIGO_UNID_MED = ?, COD_TIPO_PRODUTO = ?, DATA_CADASTRO = NVL(?, DATA_CADASTRO), DATA_VAL_PROD = ?, "
			+ "COD_CATEGORIA_FISCAL = ?, NUMERO_VERSAO = ?, DATA_INIC_VALIDADE = ?, USUARIO_ALTR = ?, "
			+ "DATA_HORA_ALTR = ?, INFO_NUTRICIONAIS = ? WHERE COD_PROD = ?";

	private static final String[] EXCLUI_PRODUTO = { "DELETE FROM PRODUTO_LOJA WHERE COD_PROD = ?",
			"DELETE FROM MULTIPLA_EMBALAGEM WHERE COD_PROD = ?", "DELETE FROM REL_PROD_TIPO_ENTREGA WHERE COD_PROD = ?",
			"DELETE FROM PRODUTO WHERE COD_PROD = ?" };

	private static final String COLUNAS_PRECOS = "TIPO_PRECO_CUSTO, VAL_PRECO_CUSTO, DT_PRECO_CUSTO, ORIGEM_PRECO_CUSTO, "
			+ "DT_INI_PRECO_CUSTO, DT_FIM_PRECO_CUSTO, TIPO_PRECO_PADR, VAL_PRECO_PADR, DT_PRECO_PADR, ORIGEM_PRECO_PADR, "
			+ "TIPO_PRECO_TRANS, VAL_PRECO_TRANS, DT_PRECO_TRANS, ORIGEM_PRECO_TRANS, DT_INI_PRECO_TRANS, "
			+ "DT_FIM_PRECO_TRANS, TIPO_PRECO_VENDA, VAL_PRECO_VENDA, DT_PRECO_VENDA, ORIGEM_PRECO_VENDA, "
			+ "DT_INI_PRECO_VENDA, DT_FIM_PRECO_VENDA";

	private static final String INCLUI_PRODUTO_LOJA = "INSERT INTO PRODUTO_LOJA (COD_PROD, COD_EMPRESA, NUMERO_LOJA, "
			+ "CODIGO_SITUACAO, COD_TP_ETQ_PRODUTO, COD_TP_ETQ_GONDOLA, MARGEM_TEORICA, DATA_ULT_SITUACAO, "
			+ COLUNAS_PRECOS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
			+ "?, ?, ?, ?)";

	private static final String ALTERA_PRODUTO_LOJA = "UPDATE PRODUTO_LOJA SET CODIGO_SITUACAO = ?, "
			+ "COD_TP_ETQ_PRODUTO = ?, COD_TP_ETQ_GONDOLA = ?, MARGEM_TEORICA = ?, DATA_ULT_SITUACAO = ?, "
			+ COLUNAS_PRECOS.replaceAll(",", " = ?,") + " = ? WHERE COD_PROD = ? AND COD_EMPRESA = ? AND NUMERO_LOJA = ?";

	private static final String EXCLUI_PRODUTO_LOJA = "DELETE FROM PRODUTO_LOJA WHERE COD_PROD = ? AND COD_EMPRESA = ? "
			+ "AND NUMERO_LOJA = ?";

	private static final String INCLUI_EMBALAGEM = "INSERT INTO MULTIPLA_EMBALAGEM (TP_PDR_CALC_DG_VER, QTD_PROD_EMB_VDA, "
			+ "CODIGO_TIPO_EMBALAGEM, COD_PROD, CODIGO_AUTOMACAO) VALUES (?, ?, ?, ?, ?)";

	private static final String ALTERA_EMBALAGEM = "UPDATE MULTIPLA_EMBALAGEM SET TP_PDR_CALC_DG_VER = ?, "
			+ "QTD_PROD_EMB_VDA = ?, CODIGO_TIPO_EMBALAGEM = ? WHERE COD_PROD = ? AND CODIGO_AUTOMACAO = ?";

	private static final String CODIGO_POR_EXTERNO = "SELECT COD_PROD FROM PRODUTO WHERE CODIGO_EXTERNO = ?";

	private static final String EXCLUI_EMBALAGEM = "DELETE FROM MULTIPLA_EMBALAGEM WHERE COD_PROD = ? AND CODIGO_AUTOMACAO = ?";

	/**
	 * TEMP_VAL_PROD: the product's code (1), quantities, cost and weights (7, 8, 10, 11, 15) and the
	 * validation message (38, blank: valid). A product given by its external code alone (the host's
	 * import) has the code of the product with that external code, or, new, the external code.
	 */
	public static ResultSet validaProduto(Connection con, String codProd, String digito, String codExterno,
			String codMerc, String descCompleta, String descCompacta, BigDecimal qtdUnitaria, BigDecimal custo,
			String marcaPropria, BigDecimal pesoBruto, BigDecimal pesoLiquido, String pais, String origem,
			String refImagem, BigDecimal qtdEmbCompra, String codEmbUnid, Integer tipoInfEspec, String tipoPreparo,
			String lote, String tamanho, String cor, String composicao, String unidQtde, String tipoProduto,
			String p25, Date dataCadastro, Date dataValidade, String codCatFiscal, String p29, Integer versao,
			Date dataInicValidade, String usuarioIncl, Date dataIncl, String usuarioAltr, Date dataAltr,
			String operacao, String infoNutri, String msgSaida) throws SQLException {
		Object[] saida = new Object[38];
		if (!listaColunas(con)) {
			saida[0] = (codProd == null && codExterno != null) ? codigoPorExterno(con, codExterno) : codProd;
			saida[6] = qtdUnitaria;
			saida[7] = custo;
			saida[9] = pesoBruto;
			saida[10] = pesoLiquido;
			saida[14] = qtdEmbCompra;
			saida[24] = p25;
			saida[37] = " ";
		}
		return resultado(saida);
	}

	/**
	 * TEMP_INC_PROD: the product's row; the check digit, when not given, is the code's own (CodGeral),
	 * and the external code, which a product always has, is its code.
	 */
	public static ResultSet incluiProduto(Connection con, String codProd, String digito, String codExterno,
			String codMerc, String descCompleta, String descCompacta, BigDecimal qtdUnitaria, BigDecimal custo,
			String marcaPropria, BigDecimal pesoBruto, BigDecimal pesoLiquido, String pais, String origem,
			String refImagem, BigDecimal qtdEmbCompra, String codEmbUnid, Integer tipoInfEspec, String tipoPreparo,
			String lote, String tamanho, String cor, String composicao, String unidQtde, String tipoProduto,
			String p25, Date dataCadastro, Date dataValidade, String codCatFiscal, String p29, Integer versao,
			Date dataInicValidade, String usuarioIncl, Date dataIncl, String usuarioAltr, Date dataAltr, String p36,
			String infoNutri, String codRet, String msgRet, Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[41]);
		if (digito == null && codProd != null)
			digito = digitoCodigo(codProd);
		if (codExterno == null)
			codExterno = codProd;
		int n = executa(con, INCLUI_PRODUTO, new Object[] { codProd, digito, codExterno, codMerc, descCompleta,
				descCompacta, qtdUnitaria, custo, marcaPropria, pesoBruto, pesoLiquido, pais, origem, refImagem,
				qtdEmbCompra, codEmbUnid, tipoInfEspec, tipoPreparo, lote, tamanho, cor, composicao, unidQtde,
				tipoProduto, dataCadastro, dataValidade, codCatFiscal, versao, dataInicValidade, usuarioIncl, dataIncl,
				usuarioAltr, dataAltr, infoNutri });
		return status(41, n);
	}

	/**
	 * TEMP_ALT_PROD: the product's row by its code (the inclusion's user and date stay, and the
	 * external code and register date when not given).
	 */
	public static ResultSet alteraProduto(Connection con, String codProd, String digito, String codExterno,
			String codMerc, String descCompleta, String descCompacta, BigDecimal qtdUnitaria, BigDecimal custo,
			String marcaPropria, BigDecimal pesoBruto, BigDecimal pesoLiquido, String pais, String origem,
			String refImagem, BigDecimal qtdEmbCompra, String codEmbUnid, Integer tipoInfEspec, String tipoPreparo,
			String lote, String tamanho, String cor, String composicao, String unidQtde, String tipoProduto,
			String p25, Date dataCadastro, Date dataValidade, String codCatFiscal, String p29, Integer versao,
			Date dataInicValidade, String usuarioAltr, Date dataAltr, String p34, String p35, String infoNutri,
			String codRet, String msgRet, Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[40]);
		int n = executa(con, ALTERA_PRODUTO, new Object[] { codExterno, codMerc, descCompleta, descCompacta,
				qtdUnitaria, custo, marcaPropria, pesoBruto, pesoLiquido, pais, origem, refImagem, qtdEmbCompra,
				codEmbUnid, tipoInfEspec, tipoPreparo, lote, tamanho, cor, composicao, unidQtde, tipoProduto,
				dataCadastro, dataValidade, codCatFiscal, versao, dataInicValidade, usuarioAltr, dataAltr, infoNutri,
				codProd });
		return status(40, n);
	}

	/**
	 * TEMP_EXC_PROD: the product with its stores, EANs and delivery types.
	 */
	public static ResultSet excluiProduto(Connection con, String codProd, String codRet, String msgRet,
			Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[5]);
		int n = 0;
		for (int i = 0; i < EXCLUI_PRODUTO.length; i++)
			n = executa(con, EXCLUI_PRODUTO[i], new Object[] { codProd });
		return status(5, n);
	}

	/**
	 * TEMP_VAL_PROD_LOJA: the store's margin (7), its prices (9 to 30) and a blank return code (31).
	 */
	public static ResultSet validaProdutoLoja(Connection con, String codProd, String codEmpresa, String codLoja,
			String situacao, String tipoEtqProd, String tipoEtqGond, BigDecimal margem, Date dataSituacao,
			Integer tipoCusto, BigDecimal valCusto, Date dtCusto, String origCusto, Date iniCusto, Date fimCusto,
			Integer tipoPadr, BigDecimal valPadr, Date dtPadr, String origPadr, Integer tipoTrans, BigDecimal valTrans,
			Date dtTrans, String origTrans, Date iniTrans, Date fimTrans, Integer tipoVenda, BigDecimal valVenda,
			Date dtVenda, String origVenda, Date iniVenda, Date fimVenda, String codRet) throws SQLException {
		Object[] saida = new Object[31];
		if (!listaColunas(con)) {
			Object[] precos = { tipoCusto, valCusto, dtCusto, origCusto, iniCusto, fimCusto, tipoPadr, valPadr, dtPadr,
					origPadr, tipoTrans, valTrans, dtTrans, origTrans, iniTrans, fimTrans, tipoVenda, valVenda, dtVenda,
					origVenda, iniVenda, fimVenda };
			saida[6] = margem;
			System.arraycopy(precos, 0, saida, 8, precos.length);
			saida[30] = " ";
		}
		return resultado(saida);
	}

	/**
	 * TEMP_INC_PROD_LOJA: the product's situation, labels, margin and prices in a store.
	 */
	public static ResultSet incluiProdutoLoja(Connection con, String codProd, String codEmpresa, String codLoja,
			String situacao, String tipoEtqProd, String tipoEtqGond, BigDecimal margem, Date dataSituacao,
			Integer tipoCusto, BigDecimal valCusto, Date dtCusto, String origCusto, Date iniCusto, Date fimCusto,
			Integer tipoPadr, BigDecimal valPadr, Date dtPadr, String origPadr, Integer tipoTrans, BigDecimal valTrans,
			Date dtTrans, String origTrans, Date iniTrans, Date fimTrans, Integer tipoVenda, BigDecimal valVenda,
			Date dtVenda, String origVenda, Date iniVenda, Date fimVenda, String codRet, String msgRet,
			Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[34]);
		int n = executa(con, INCLUI_PRODUTO_LOJA, new Object[] { codProd, codEmpresa, codLoja, situacao, tipoEtqProd,
				tipoEtqGond, margem, dataSituacao, tipoCusto, valCusto, dtCusto, origCusto, iniCusto, fimCusto,
				tipoPadr, valPadr, dtPadr, origPadr, tipoTrans, valTrans, dtTrans, origTrans, iniTrans, fimTrans,
				tipoVenda, valVenda, dtVenda, origVenda, iniVenda, fimVenda });
		return status(34, n);
	}

	/**
	 * TEMP_ALT_PROD_LOJA: the same data of a product already in the store.
	 */
	public static ResultSet alteraProdutoLoja(Connection con, String codProd, String codEmpresa, String codLoja,
			String situacao, String tipoEtqProd, String tipoEtqGond, BigDecimal margem, Date dataSituacao,
			Integer tipoCusto, BigDecimal valCusto, Date dtCusto, String origCusto, Date iniCusto, Date fimCusto,
			Integer tipoPadr, BigDecimal valPadr, Date dtPadr, String origPadr, Integer tipoTrans, BigDecimal valTrans,
			Date dtTrans, String origTrans, Date iniTrans, Date fimTrans, Integer tipoVenda, BigDecimal valVenda,
			Date dtVenda, String origVenda, Date iniVenda, Date fimVenda, String codRet, String msgRet,
			Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[34]);
		int n = executa(con, ALTERA_PRODUTO_LOJA, new Object[] { situacao, tipoEtqProd, tipoEtqGond, margem,
				dataSituacao, tipoCusto, valCusto, dtCusto, origCusto, iniCusto, fimCusto, tipoPadr, valPadr, dtPadr,
				origPadr, tipoTrans, valTrans, dtTrans, origTrans, iniTrans, fimTrans, tipoVenda, valVenda, dtVenda,
				origVenda, iniVenda, fimVenda, codProd, codEmpresa, codLoja });
		return status(34, n);
	}

	/**
	 * TEMP_EXC_PROD_LOJA: the product's data in a store.
	 */
	public static ResultSet excluiProdutoLoja(Connection con, String codProd, String codEmpresa, String codLoja,
			String codRet, String msgRet, Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[7]);
		return status(7, executa(con, EXCLUI_PRODUTO_LOJA, new Object[] { codProd, codEmpresa, codLoja }));
	}

	/**
	 * TEMP_INC_MULT_EMBL: an EAN of the product (without its check digit) with its sales package.
	 */
	public static ResultSet incluiEmbalagem(Connection con, String codProd, String codAut, String tipo,
			BigDecimal qtd, String unidade, String codRet, String msgRet, Integer codErro, Integer linhas)
			throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[9]);
		return status(9, executa(con, INCLUI_EMBALAGEM, new Object[] { tipo, qtd, unidade, codProd, codAut }));
	}

	/**
	 * TEMP_ALT_MULT_EMBL: the sales package of an EAN of the product.
	 */
	public static ResultSet alteraEmbalagem(Connection con, String codProd, String codAut, String tipo,
			BigDecimal qtd, String unidade, String codRet, String msgRet, Integer codErro, Integer linhas)
			throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[9]);
		return status(9, executa(con, ALTERA_EMBALAGEM, new Object[] { tipo, qtd, unidade, codProd, codAut }));
	}

	/**
	 * TEMP_EXC_MULT_EMBL: an EAN of the product.
	 */
	public static ResultSet excluiEmbalagem(Connection con, String codProd, String codAut, String codRet,
			String msgRet, Integer codErro, Integer linhas) throws SQLException {
		if (listaColunas(con))
			return resultado(new Object[6]);
		return status(6, executa(con, EXCLUI_EMBALAGEM, new Object[] { codProd, codAut }));
	}

	private static String codigoPorExterno(Connection con, String codExterno) throws SQLException {
		PreparedStatement ps = con.prepareStatement(CODIGO_POR_EXTERNO);
		try {
			ps.setString(1, codExterno);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : codExterno;
		} finally {
			ps.close();
		}
	}

	private static String digitoCodigo(String codProd) {
		try {
			return new CodGeral(codProd).calculaDigito(codProd);
		} catch (Exception e) {
			return null;
		}
	}

	private static int executa(Connection con, String sql, Object[] valores) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < valores.length; i++)
				ps.setObject(i + 1, valores[i]);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	// The last four parameters of a write: return code and message (blank), error code and rows.
	private static ResultSet status(int qtdParametros, int linhas) {
		Object[] saida = new Object[qtdParametros];
		saida[qtdParametros - 4] = " ";
		saida[qtdParametros - 3] = " ";
		saida[qtdParametros - 2] = "0";
		saida[qtdParametros - 1] = String.valueOf(linhas);
		return resultado(saida);
	}

	// H2 first calls a function that returns a result set only to learn its columns.
	private static boolean listaColunas(Connection con) throws SQLException {
		return URL_LISTA_COLUNAS.equals(con.getMetaData().getURL());
	}

	// One column per parameter of the call, each holding its OUT value as text (or null).
	private static ResultSet resultado(Object[] saida) {
		SimpleResultSet rs = new SimpleResultSet();
		Object[] linha = new Object[saida.length];
		for (int i = 0; i < saida.length; i++) {
			rs.addColumn("PARAMETRO_" + (i + 1), Types.VARCHAR, 400, 0);
			linha[i] = (saida[i] == null) ? null : saida[i].toString();
		}
		rs.addRow(linha);
		return rs;
	}
}
