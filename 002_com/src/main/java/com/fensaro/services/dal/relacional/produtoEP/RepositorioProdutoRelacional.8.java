/*
 * Builds JDBC CallableStatement objects for stored procedures that validate, insert or alter a
 * product, and that validate or write its per-store data and prices. Each value in the incoming
 * data objects sits in a wrapper with an altera flag, and a value is bound only when its wrapper
 * is non-null and flagged; otherwise the slot gets SQL NULL, 0.00 or a fixed default. The template
 * code picks both the SQL text, through GerenciadorTemplateStatement, and which parameter
 * positions are registered as outputs. setDadosPreco fills one block of consecutive slots per
 * price for the store statement. Statements are returned prepared and bound but not executed.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Only the private statement builders are here; each works on the Connection it is given and
 * returns the statement open, so closing it falls to the caller.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto,
		IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

	// -----------------------------------------
	// Metodos auxiliadores
	// -----------------------------------------
	
	private CallableStatement preparaStmtProduto(DadosProdutoEP dadoProd, String codTemplate, boolean eInclusao, Connection con) throws SQLException, ExcecaoErroCAD {
		// Every local starts as null, 0 or false, so a field that is absent or not flagged for
		// change goes out as NULL (strings and dates), 0.00 (numeric slots) or "N"-style defaults
		// rather than a leftover value.
		String codCatFiscal = null;
		String codExterno = null;
		CSIBigDecimal custoUnitario = null;
		Data dataCadastro = null;
		Data dataInicValidade = null;
		Data dataValidade = null;
		String descCompacta = null;
		String descCompleta = null;
		CSIBigDecimal qtdEmbCompra = null;
		String codEmbUnid = null;
		int tipoInfEspec = 0;
		String tipoPreparo = null;
		String lote = null;
		String tamanho = null;
		String cor = null;
		String composicao = null;
		boolean marcaPropria = false;
		String codMercad = null;
		String codProdStr = null;
		String dvProdStr = null;
		String origemProduto = null;
		String paisFabricacao = null;
		CSIBigDecimal pesoBruto = null;
		CSIBigDecimal pesoLiquido = null;
		CSIBigDecimal qtdUnitaria = null;
		String refImagem = null;
		String tipoProduto = null;
		String unidQtde = null;
		// The insert and alter user slots get this fixed string; nothing in dadoProd sets them.
		String usuarioIncl = "P2K";
		String usuarioAltr = "P2K";
		Data dataIncl = new Data();
		Data dataAltr = null;
		// operacao is bound only for TEMP_VAL_PROD (slot 36), telling the validation procedure
		// whether the product is being included or altered.
		String operacao = eInclusao ? "I" : "A";
		String infoNutri = null;

		// Every read below follows the same rule: the wrapper must be non-null and getAltera()
		// must be true, or the local keeps its default.
		if (dadoProd.getCategoriaFrenteLoja() != null && dadoProd.getCategoriaFrenteLoja().getAltera()) {
			codCatFiscal = dadoProd.getCategoriaFrenteLoja().getValor();
		}
		if (dadoProd.getCodigoExterno() != null && dadoProd.getCodigoExterno().getAltera()) {
			codExterno = dadoProd.getCodigoExterno().getValor();
		}
		if (dadoProd.getCustoUnitario() != null && dadoProd.getCustoUnitario().getAltera()) {
			custoUnitario = dadoProd.getCustoUnitario().getValor();
			// Two decimals, half up, e.g. 10.005 becomes 10.01; slot 8 is registered as NUMERIC
			// scale 2 for validation.
			custoUnitario = custoUnitario.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		if (dadoProd.getDataCadastro() != null && dadoProd.getDataCadastro().getAltera()) {
			dataCadastro = dadoProd.getDataCadastro().getValor();
		}
		if (dadoProd.getDataInicioValidade() != null && dadoProd.getDataInicioValidade().getAltera()) {
			dataInicValidade = dadoProd.getDataInicioValidade().getValor();
		}
		if (dadoProd.getDataValidade() != null && dadoProd.getDataValidade().getAltera()) {
			dataValidade = dadoProd.getDataValidade().getValor();
		}
		if (dadoProd.getDescricaoCompacta() != null && dadoProd.getDescricaoCompacta().getAltera()) {
			descCompacta = dadoProd.getDescricaoCompacta().getValor();
		}
		if (dadoProd.getDescricaoCompleta() != null && dadoProd.getDescricaoCompleta().getAltera()) {
			descCompleta = dadoProd.getDescricaoCompleta().getValor();
		}
		if (dadoProd.getEmbalagemCompra() != null && dadoProd.getEmbalagemCompra().getAltera()) {
			// The purchase packaging wrapper is cast to DadosEmbalagemQuantidade, so its quantity
			// and unit are each checked for their own altera flag as well.
			DadosEmbalagemQuantidade dadoEmbQtd = (DadosEmbalagemQuantidade) dadoProd.getEmbalagemCompra();
			if (dadoEmbQtd.getQuantidade() != null && dadoEmbQtd.getQuantidade().getAltera()) {
				qtdEmbCompra = dadoEmbQtd.getQuantidade().getValor();
				// Three decimals, half up, e.g. 1.2345 becomes 1.235, matching the NUMERIC scale 3
				// registered for slot 15.
				qtdEmbCompra = qtdEmbCompra.setScale(3, BigDecimal.ROUND_HALF_UP);
			}
			if (dadoEmbQtd.getUnidade() != null && dadoEmbQtd.getUnidade().getAltera()) {
				codEmbUnid = dadoEmbQtd.getUnidade().getValor();
			}
		}
		if (dadoProd.getInformacoesAdicionais() != null && dadoProd.getInformacoesAdicionais().getAltera()) {
			InformacoesEspecificasProduto infEspecProd = dadoProd.getInformacoesAdicionais().getInformacoes();

			// tipoInfEspec encodes the subtype for slot 17: 1 Alimento, 2 Medicamento, 3 Moda, 4
			// Textil; it stays 0 when there is no specific information or another subtype, and
			// only the matched subtype's fields become non-null.
			if (infEspecProd != null) {
				if (infEspecProd instanceof Alimento) {
					tipoInfEspec = 1;
					tipoPreparo = ((Alimento) infEspecProd).getTipoPreparo().getCodigo();
					infoNutri = ((Alimento) infEspecProd).getInfoNutricionais();

				} else if (infEspecProd instanceof Medicamento) {
					tipoInfEspec = 2;
					lote = ((Medicamento) infEspecProd).getLote();

				} else if (infEspecProd instanceof Moda) {
					tipoInfEspec = 3;
					tamanho = ((Moda) infEspecProd).getTamanho();
					cor = ((Moda) infEspecProd).getCor();

				} else if (infEspecProd instanceof Textil) {
					tipoInfEspec = 4;
					composicao = ((Textil) infEspecProd).getComposicao();
				}
			}
		}
		if (dadoProd.getIndicadorIsencaoPISCOFINS() != null && dadoProd.getIndicadorIsencaoPISCOFINS().getAltera()) {
			// The PIS/COFINS exemption indicator is what fills marcaPropria, later sent as a
			// string in slot 9.
			marcaPropria = dadoProd.getIndicadorIsencaoPISCOFINS().getValor();
		}
		if (dadoProd.getMercadologico() != null && dadoProd.getMercadologico().getAltera()) {
			codMercad = dadoProd.getMercadologico().getValor();
		}
		if (dadoProd.getNscu() != null && dadoProd.getNscu().getAltera()) {
			// The Nscu code supplies both the product code (slot 1) and its check digit (slot 2);
			// a null CodGeral leaves both NULL.
			CodGeral codProd = dadoProd.getNscu().getValor();
			if (codProd != null) {
				codProdStr = codProd.getCodigo();
				dvProdStr = codProd.getDigitoVerificador();
			}
		}
		if (dadoProd.getOrigemProduto() != null && dadoProd.getOrigemProduto().getAltera()) {
			origemProduto = dadoProd.getOrigemProduto().getValor();
		}
		if (dadoProd.getPaisFabricacao() != null && dadoProd.getPaisFabricacao().getAltera()) {
			paisFabricacao = dadoProd.getPaisFabricacao().getValor();
		}
		if (dadoProd.getPesoBruto() != null && dadoProd.getPesoBruto().getAltera()) {
			pesoBruto = dadoProd.getPesoBruto().getValor();
			// Weights and unit quantity use four decimals, half up, e.g. 0.12345 becomes 0.1235,
			// matching the scale 4 outputs at slots 10 and 11.
			pesoBruto = pesoBruto.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		if (dadoProd.getPesoLiquido() != null && dadoProd.getPesoLiquido().getAltera()) {
			pesoLiquido = dadoProd.getPesoLiquido().getValor();
			pesoLiquido = pesoLiquido.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		if (dadoProd.getQtdeUnitariaLiquida() != null && dadoProd.getQtdeUnitariaLiquida().getAltera()) {
			qtdUnitaria = dadoProd.getQtdeUnitariaLiquida().getValor();
			qtdUnitaria = qtdUnitaria.setScale(4, BigDecimal.ROUND_HALF_UP);
		}

		if (dadoProd.getReferenciaImagem() != null && dadoProd.getReferenciaImagem().getAltera()) {
			refImagem = dadoProd.getReferenciaImagem().getValor();
		}
		if (dadoProd.getTipoProduto() != null && dadoProd.getTipoProduto().getAltera()) {
			tipoProduto = dadoProd.getTipoProduto().getValor();
		}
		if (dadoProd.getUnidadeQtde() != null && dadoProd.getUnidadeQtde().getAltera()) {
			unidQtde = dadoProd.getUnidadeQtde().getValor();
		}
		dataAltr = new Data();
		String comando = "";

		try {
			// A template code with no registered SQL raises ExcecaoObjetoInexistente, rewrapped as
			// ExcecaoErroCAD before any statement is prepared.
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
		} catch (ExcecaoObjetoInexistente e1) {
			throw new ExcecaoErroCAD(e1);
		}
		CallableStatement cs = (CallableStatement) con.prepareCall(comando);

		// Define os parâmetros de saida de acordo com o procedimento
		// solicitado.
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			// Validation slots registered here are also set as inputs below, so the procedure can
			// read and return them; the other two templates only register trailing slots after
			// their last input.
			cs.registerOutParameter(1, java.sql.Types.VARCHAR);
			cs.registerOutParameter(7, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(8, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(10, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(11, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(15, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(25, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
		} else if (codTemplate.equals("TEMP_INC_PROD")) {
			// Insert binds inputs up to slot 37, so its four outputs start at 38.
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.VARCHAR);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
			cs.registerOutParameter(41, java.sql.Types.INTEGER);
		} else {// Altera
			// Alter has one input fewer than insert (no inclusion user or date), so its outputs
			// start at 37.
			cs.registerOutParameter(37, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.INTEGER);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
		}
		// Slots 1 to 31 hold the same fields in the same order for all three templates; only the
		// tail from 32 differs.
		cs.setString(1, codProdStr);
		cs.setString(2, dvProdStr);
		cs.setString(3, codExterno);
		cs.setString(4, codMercad);
		cs.setString(5, descCompleta);
		cs.setString(6, descCompacta);
		// new BigDecimal(toString()) turns the CSIBigDecimal into a plain BigDecimal for JDBC,
		// keeping its scale; an unflagged value is sent as 0.00.
		if (qtdUnitaria != null) {
			cs.setBigDecimal(7, new BigDecimal(qtdUnitaria.toString()));
		} else {
			cs.setBigDecimal(7, new BigDecimal("0.00"));
		}
		if (custoUnitario != null) {
			cs.setBigDecimal(8, new BigDecimal(custoUnitario.toString()));
		} else {
			cs.setBigDecimal(8, new BigDecimal("0.00"));
		}
		// The boolean goes through ConversorTiposBanco.booleanToString because slot 9 is bound as
		// a string.
		cs.setString(9, ConversorTiposBanco.booleanToString(marcaPropria));
		if (pesoBruto != null) {
			cs.setBigDecimal(10, new BigDecimal(pesoBruto.toString()));
		} else {
			cs.setBigDecimal(10, new BigDecimal("0.00"));
		}
		if (pesoLiquido != null) {
			cs.setBigDecimal(11, new BigDecimal(pesoLiquido.toString()));
		} else {
			cs.setBigDecimal(11, new BigDecimal("0.00"));
		}
		cs.setString(12, paisFabricacao);
		cs.setString(13, origemProduto);
		cs.setString(14, refImagem);
		if (qtdEmbCompra != null) {
			BigDecimal bDec = new BigDecimal(qtdEmbCompra.toString());
			cs.setBigDecimal(15, bDec);
		} else {
			cs.setBigDecimal(15, new BigDecimal("0.00"));
		}
		cs.setString(16, codEmbUnid);

		cs.setInt(17, tipoInfEspec);
		cs.setString(18, tipoPreparo);
		cs.setString(19, lote);
		cs.setString(20, tamanho);
		cs.setString(21, cor);
		cs.setString(22, composicao);

		cs.setString(23, unidQtde);
		cs.setString(24, tipoProduto);
		// Slot 25 is always sent as "0"; in validation it is also an output.
		cs.setString(25, "0");
		if (dataCadastro != null) {
			// Dates are bound through toSqlDateHoraZero; an unflagged registration date is sent as
			// NULL.
			cs.setDate(26, ConversorTiposBanco.toSqlDateHoraZero(dataCadastro));
		} else {
			cs.setDate(26, null);
		}
		if (dataValidade != null) {
			cs.setDate(27, ConversorTiposBanco.toSqlDateHoraZero(dataValidade));
		} else {
			cs.setDate(27, null);
		}
		cs.setString(28, codCatFiscal);

		// Mensagem de validacao.
		cs.setString(29, null);

		// The version number is bound with no altera check and always comes from dadoProd.
		cs.setInt(30, dadoProd.getNumeroVersao());
		if (dataInicValidade != null) {
			cs.setDate(31, ConversorTiposBanco.toSqlDateHoraZero(dataInicValidade));
		} else {
			cs.setDate(31, null);
		}
		// Validation tail, slots 32 to 37: inclusion user and date, alteration user and date,
		// operation flag and nutritional info.
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}
			cs.setString(36, operacao);
			cs.setString(37, infoNutri);
		} else if (codTemplate.equals("TEMP_INC_PROD")) {
			// Insert tail matches validation except slot 36, which gets the constant "0" instead
			// of operacao.
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}
			cs.setString(36, "0");
			cs.setString(37, infoNutri);
		} else {// Altera
			// Alter tail is shifted down one: alteration user and date at 32 and 33, constants "N"
			// and "0" at 34 and 35, nutritional info at 36.
			cs.setString(32, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(33, null);
			}
			cs.setString(34, "N");
			cs.setString(35, "0");
			cs.setString(36, infoNutri);
		}
		return cs;
	}

	/**
	 * Builds the per-store statement for product codProd in store codLoja. Slots 1 to 8 hold
	 * identifiers, label types, margin and situation date; four price blocks follow from slot 9.
	 */
	private CallableStatement preparaStmtProdutoLoja(String codProd, String codLoja, DadosInfProdDepLoja dadoProd, String codTemplate,
			Connection con) throws SQLException, ExcecaoErroCAD {
		String comando = null;
		try {
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		CallableStatement cs = (CallableStatement) con.prepareCall(comando);

		// Define os parâmetros de saida de acordo com o procedimento
		// solicitado.
		if (codTemplate.equals("TEMP_VAL_PROD_LOJA")) {
			cs.registerOutParameter(7, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(9, java.sql.Types.INTEGER);
			cs.registerOutParameter(10, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(11, java.sql.Types.DATE);
			cs.registerOutParameter(12, java.sql.Types.VARCHAR);
			cs.registerOutParameter(13, java.sql.Types.DATE);
			cs.registerOutParameter(14, java.sql.Types.DATE);
			cs.registerOutParameter(15, java.sql.Types.INTEGER);
			cs.registerOutParameter(16, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(17, java.sql.Types.DATE);
			cs.registerOutParameter(18, java.sql.Types.VARCHAR);
			cs.registerOutParameter(19, java.sql.Types.INTEGER);
			cs.registerOutParameter(20, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(21, java.sql.Types.DATE);
			cs.registerOutParameter(22, java.sql.Types.VARCHAR);
			cs.registerOutParameter(23, java.sql.Types.DATE);
			cs.registerOutParameter(24, java.sql.Types.DATE);
			cs.registerOutParameter(25, java.sql.Types.INTEGER);
			cs.registerOutParameter(26, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(27, java.sql.Types.DATE);
			cs.registerOutParameter(28, java.sql.Types.VARCHAR);
			cs.registerOutParameter(29, java.sql.Types.DATE);
			cs.registerOutParameter(30, java.sql.Types.DATE);
			cs.registerOutParameter(31, java.sql.Types.VARCHAR);
		} else {
			// Non-validation templates bind inputs up to 30 and use 31 to 34 only as outputs.
			cs.registerOutParameter(31, java.sql.Types.VARCHAR);
			cs.registerOutParameter(32, java.sql.Types.VARCHAR);
			cs.registerOutParameter(33, java.sql.Types.INTEGER);
			cs.registerOutParameter(34, java.sql.Types.INTEGER);
		}
		cs.setString(1, codProd);
		// Slots 2 and 4 always get these constants, whatever dadoProd holds.
		cs.setString(2, "00001");
		cs.setString(3, codLoja);
		cs.setString(4, "N");

		if (dadoProd.getTipoEtiquetaProduto() != null && dadoProd.getTipoEtiquetaProduto().getAltera()) {
			cs.setString(5, dadoProd.getTipoEtiquetaProduto().getValor());
		} else {
			cs.setString(5, null);
		}
		if (dadoProd.getTipoEtiquetaGondola() != null && dadoProd.getTipoEtiquetaGondola().getAltera()) {
			cs.setString(6, dadoProd.getTipoEtiquetaGondola().getValor());
		} else {
			cs.setString(6, null);
		}
		if (dadoProd.getMargemTeorica() != null && dadoProd.getMargemTeorica().getAltera()) {
			CSIBigDecimal margemTeorica = dadoProd.getMargemTeorica().getValor();
			// Margin uses two decimals, half up, e.g. 12.345 becomes 12.35; unflagged it goes out
			// as 0.00.
			margemTeorica = margemTeorica.setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal bdMt = new BigDecimal(margemTeorica.toString());
			cs.setBigDecimal(7, bdMt);
		} else {
			cs.setBigDecimal(7, new BigDecimal("0.00"));
		}

		// Na situação do produto, tem uma data de atualização que é mapeada no
		// BD
		// Se receber a situação, tem que receber a data e seta no campo
		// correspondente
		Data datAtuSit = null;
		// Slot 8 is never NULL: the situation's own update date is used only when the situation
		// and that date are both flagged, otherwise a new Data is sent.
		if (dadoProd.getSituacaoProduto() != null && dadoProd.getSituacaoProduto().getAltera()) {
			if (dadoProd.getSituacaoProduto().getDataAtualizacao() != null && dadoProd.getSituacaoProduto().getDataAtualizacao().getAltera()) {
				datAtuSit = dadoProd.getSituacaoProduto().getDataAtualizacao().getValor();
			} else {
				datAtuSit = new Data();
			}
		} else {
			datAtuSit = new Data();
		}
		cs.setDate(8, ConversorTiposBanco.toSqlDateHoraZero(datAtuSit));

		Preco precoCusto = null;
		if (dadoProd.getPrecoCusto() != null && dadoProd.getPrecoCusto().getAltera()) {
			DadoPreco dpCusto = (DadoPreco) dadoProd.getPrecoCusto();
			if (dpCusto != null && dpCusto.getAltera()) {
				precoCusto = (Preco) dpCusto.getValor();
			}
		}
		try {
			// Any failure while binding a price block is wrapped as ExcecaoErroCAD around an
			// ExcecaoLocal with an empty message; a null price still fills its slots through
			// setDadosPreco.
			setDadosPreco(precoCusto, cs, 9, true);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		Preco precoPadrao = null;
		if (dadoProd.getPrecoPadrao() != null && dadoProd.getPrecoPadrao().getAltera()) {
			DadoPrecoPadrao dpPadrao = (DadoPrecoPadrao) dadoProd.getPrecoPadrao();
			if (dpPadrao != null && dpPadrao.getAltera()) {
				precoPadrao = (Preco) dpPadrao.getValor();
			}
		}
		try {
			// The standard price block has no start and end dates, so it takes only four slots, 15
			// to 18, which is why the transfer block begins at 19.
			setDadosPreco(precoPadrao, cs, 15, false);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		Preco precoTrans = null;
		if (dadoProd.getPrecoTransferencia() != null && dadoProd.getPrecoTransferencia().getAltera()) {
			DadoPreco dpTrans = (DadoPreco) dadoProd.getPrecoTransferencia();
			if (dpTrans != null && dpTrans.getAltera()) {
				precoTrans = (Preco) dpTrans.getValor();
			}
		}
		try {
			setDadosPreco(precoTrans, cs, 19, true);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		Preco precoVenda = null;
		if (dadoProd.getPrecoVenda() != null && dadoProd.getPrecoVenda().getAltera()) {
			DadoPrecoVenda dpVenda = (DadoPrecoVenda) dadoProd.getPrecoVenda();
			if (dpVenda != null && dpVenda.getAltera()) {
				precoVenda = (Preco) dpVenda.getValor();
			}
		}
		try {
			setDadosPreco(precoVenda, cs, 25, true);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		return cs;
	}

	/**
	 * Binds one price into consecutive slots from indice: type code, value, start date, origin,
	 * and when temDataIniFim is true, two more period dates, six slots in all. Every slot is bound
	 * even for a null price, since the procedure expects each position filled.
	 */
	private void setDadosPreco(Preco preco, CallableStatement ps, int indice, boolean temDataIniFim) throws Exception {
		if (preco != null) {
			int tipoPreco = 0;
			// Type code is 1 for PrecoPadrao, 2 for PrecoTemporario, and 3 for any other Preco.
			if (preco instanceof PrecoPadrao) {
				tipoPreco = 1;
			} else if (preco instanceof PrecoTemporario) {
				tipoPreco = 2;
			} else {
				tipoPreco = 3;
			}
			ps.setInt(indice, tipoPreco);
			CSIBigDecimal valor = preco.getValor();
			// Value goes out with two decimals, half up, e.g. 4.995 becomes 5.00.
			valor = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal vlBd = new BigDecimal(valor.toString());
			ps.setBigDecimal(indice + 1, vlBd);
			ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(preco.getDataInicio()));
			// Origin defaults to "LJ" and is replaced by the origin code only for a PrecoVenda.
			String origemPreco = "LJ";
			if (preco instanceof PrecoVenda) {
				origemPreco = ((PrecoVenda) preco).getOrigemPreco().getCodigo();
			}
			ps.setString(indice + 3, origemPreco);

			if (temDataIniFim) {
				// Non-temporary prices send two freshly built Data objects as the period dates.
				Data dataInicial = new Data();
				Data dataFinal = new Data();

				if (preco instanceof PrecoTemporario) {
					Periodo per = ((PrecoTemporario) preco).getPeriodo();
					dataInicial = per.getInicio();
					dataFinal = per.getFim();
					// Whenever the start is before the end, ignoring time, the start is replaced
					// by the end, so both slots carry the end date; e.g. a period from day 3 to
					// day 9 sends day 9 twice, and only a start on or after the end goes out
					// unchanged.
					if (dataInicial.antesSemHora(dataFinal))
						dataInicial = dataFinal;
				}

				ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
				ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
			}
		} else {

			// A null price binds type 3, value 0.00, a new Data as start, origin "LJ" and, if
			// requested, two new Data period dates.
			ps.setInt(indice, 3);
			BigDecimal vlBd = new BigDecimal("0.00");
			ps.setBigDecimal(indice + 1, vlBd);
			ps.setDate(indice + 2, ConversorTiposBanco.toSqlDateHoraZero(new Data()));
			ps.setString(indice + 3, "LJ");

			if (temDataIniFim) {
				Data dataInicial = new Data();
				Data dataFinal = new Data();
				ps.setDate(indice + 4, ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
				ps.setDate(indice + 5, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

			}

		}

	}
}
