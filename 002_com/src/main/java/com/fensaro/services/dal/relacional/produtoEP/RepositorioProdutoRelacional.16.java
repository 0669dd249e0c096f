/*
 * Builds product objects from relational query rows and runs a search for variable-weight
 * products. montaDadosBasicos reads every consecutive row of one product from a joined ResultSet
 * into a ProdutoExtensivel held by a ProdutoEP. It then loads that product's delivery types with a
 * second query on the same connection. montaPreco builds a price object from a numeric type code.
 * buscaProdPesoVariavelPorMercadologicos gets its connection from the inherited auto-begin helper,
 * picks a statement template by whether a merchandise range was given, and returns three-column
 * lines.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico
		implements
			IntRepositorioProduto,
			IntMapeadorResultSetObjeto,
			IntMapeadorResultSetDadosGerais,
			IntMapeadorResultSetRegistro {

	/**
	 * Monta os dados basicos de produto, tanto os nao existentes por loja
	 * quanto os das linhas que contem os dados que variam por loja, e os
	 * coloca no produtoEP. Avanca o ResultSet ate a primeira linha de outro
	 * produto.
	 * 
	 * @param produtoEP
	 *      produto a ser preenchido
	 * @param rs
	 *      ResultSet posicionado na primeira linha do produto
	 * @param con
	 *      conexao usada para buscar os tipos de entrega
	 * @return o produtoEP preenchido
	 * @throws SQLException
	 * @throws ExcecaoErroCAD
	 */
	private ProdutoEP montaDadosBasicos(ProdutoEP produtoEP, ResultSet rs, Connection con) throws SQLException, ExcecaoErroCAD {
		CodGeral nscu = null;
		try {
			// The product code is kept so the row loops below can tell, by a case-insensitive
			// comparison, when the cursor has moved on to another product.
			String codProd = rs.getString("Cod_Prod");
			nscu = new CodGeral(codProd);
			ProdutoExtensivel produtoExtensivel = new ProdutoExtensivel(nscu);
			produtoExtensivel.setCodigoExterno(rs.getString("Codigo_Externo"));
			setDadosMercadologico(produtoExtensivel, rs);

			CSIDebug.println("repProduto::montaDadosBasicos()::1");

			produtoExtensivel.setDescricaoCompleta(rs.getString("Descricao_Completa"));
			produtoExtensivel.setDescricaoCompacta(rs.getString("Descricao_Compacta"));
			produtoExtensivel.setQtdeUnitariaLiquida(new CSIBigDecimal(rs.getString("Qtd_Unit_Liquida")));
			produtoExtensivel.setCustoUnitario(new CSIBigDecimal(rs.getString("Valor_Custo_Unit")));
			// charAt(0) needs a non-null, non-empty value; otherwise the exception reaches the
			// generic catch at the end and is wrapped in ExcecaoErroCAD.
			produtoExtensivel.setIndicadorIsencaoPisCofins(ConversorTiposBanco.charToBoolean(rs.getString("Ind_Marca_Propria").charAt(0)));

			CSIDebug.println("repProduto::montaDadosBasicos()::1.1");

			produtoExtensivel.setPesoBruto(new CSIBigDecimal(rs.getString("Peso_Bruto")));
			produtoExtensivel.setPesoLiquido(new CSIBigDecimal(rs.getString("Peso_Liquido")));
			produtoExtensivel.setPaisFabricacao(rs.getString("Pais_Fabricacao"));

			CSIDebug.println("repProduto::montaDadosBasicos()::rs.getString(\"Origem_Produto\"): " + rs.getString("Origem_Produto"));

			// Read once and reused later, both for the ProdutoEP origin constant and for the
			// product's origin type.
			String origemProd = rs.getString("Origem_Produto");
			if (origemProd != null)
				produtoEP.setOrigemProduto(new Constante(origemProd, ""));

			CSIDebug.println("repProduto::montaDadosBasicos()::1.2");

			produtoEP.setReferenciaImagem(rs.getString("Path_Arquivo_Img"));

			// The quantity is always parsed, but an embalagem is set only when a package type code
			// is present.
			CSIBigDecimal qtdEmbCompra = new CSIBigDecimal(rs.getString("Qtd_Prd_Emb_Compra"));
			String codTipoEmb = rs.getString("Codigo_Tipo_Emb");
			if (codTipoEmb != null) {
				Constante codUnidEmbCompra = new Constante(codTipoEmb, "");
				EmbalagemQuantidade embCompra = new EmbalagemQuantidade(codUnidEmbCompra, qtdEmbCompra);
				produtoExtensivel.setEmbalagemCompra(embCompra);
			}

			// getInt returns 0 for SQL NULL, so a missing type falls to the default branch and
			// null is stored as the additional information.
			int tipoInfEspec = rs.getInt("Tipo_Inf_Espec");
			InformacoesEspecificasProduto infEsp = null;

			CSIDebug.println("repProduto::montaDadosBasicos()::2");

			// Each code selects one subclass and reads only its own columns: 1 food, 2 medicine, 3
			// fashion, 4 textile, 5 computing.
			switch (tipoInfEspec) {
				case (1) :
					Alimento alim = new Alimento(TiposPreparo.getConstante(rs.getString("Tipo_Prep_Alimento")));
					alim.setInfoNutricionais(rs.getString("Info_Nutricionais"));
					infEsp = alim;
					break;
				case (2) :
					infEsp = new Medicamento(rs.getString("Lote_Medicamento"));
					break;
				case (3) :
					Moda moda = new Moda();
					moda.setTamanho(rs.getString("Tamanho_Roupa"));
					moda.setCor(rs.getString("Cor_Roupa"));
					infEsp = moda;
					break;
				case (4) :
					Textil textil = new Textil();
					textil.setComposicao(rs.getString("Composicao_Roupa"));
					infEsp = textil;
					break;
				case (5) :
					Informatica informatica = new Informatica();
					informatica.setinfoEspecifica(rs.getString("INFORMACOES_PRODUTO"));
					infEsp = informatica;
					break;
				default :
					break;
			}
			produtoExtensivel.setInformacoesAdicionais(infEsp);

			TipoProduto tipoProd = new TipoProduto(rs.getString("Cod_Tipo_Produto"));
			tipoProd.setDescricao(rs.getString("desc_tipo_Prod"));
			produtoExtensivel.setTipoProduto(tipoProd);

			String codTipoEtProd = rs.getString("Cod_Tp_Etq_Produto");
			if (codTipoEtProd != null)
				produtoExtensivel.setTipoEtiquetasProduto(new Constante(codTipoEtProd, ""));

			String codTipoEtGond = rs.getString("Cod_Tp_Etq_Gondola");
			if (codTipoEtGond != null)
				produtoExtensivel.setTipoEtiquetaGondola(new Constante(codTipoEtGond, ""));

			String codUndMed = rs.getString("Codigo_Unid_Med");
			if (codUndMed != null)
				produtoExtensivel.setUnidadeQtde(new Constante(codUndMed, ""));

			produtoExtensivel.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate("Data_Inic_Validade")));
			produtoExtensivel.setDataValidade(ConversorTiposBanco.transformaData(rs.getDate("Data_Val_Prod")));

			String codigoCategoriaFiscal = rs.getString("Cod_Categoria_Fiscal");
			CategoriaFiscal catFisc = buscarCategoriaFiscal(codigoCategoriaFiscal);
			// instanceof is also false for null, so a category that is not found is reported as
			// invalid as well.
			if (!(catFisc instanceof CategoriaFiscalFrenteLoja))

				throw new ExcecaoErroCAD(new ExcecaoLocal("Categoria Fiscal invalida"));
			produtoExtensivel.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja) catFisc);

			produtoExtensivel.setNumeroVersao(rs.getInt("Numero_Versao"));
			produtoExtensivel.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_Altr")));
			produtoExtensivel.setDataCadastro(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_INCL")));

			String situacao = rs.getString("Codigo_Situacao");
			if (situacao != null)
				produtoExtensivel.setSituacao(new Constante(situacao, ""));

			// A null column gives 0; a non-numeric value makes parseLong throw, and the outer
			// catch wraps it in ExcecaoErroCAD.
			produtoExtensivel.setNCM(rs.getString("CODIGO_NCM") != null ? Long.parseLong(rs.getString("CODIGO_NCM")) : 0L);
			produtoExtensivel.setCST(rs.getString("CST") != null ? Long.parseLong(rs.getString("CST")) : 0L);
			// A failure to set the origin type is only logged, so it does not abort loading the
			// product; a null origin is stored as "0".
			try {
				if (origemProd != null)
					produtoExtensivel.setTipoOrigem(origemProd);
				else {
					CSIDebug.println("origemProd NULO. Vou setar 0.");
					produtoExtensivel.setTipoOrigem("0");
				}
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			// Each null percentage becomes ZERO instead of failing in the CSIBigDecimal
			// constructor.
			produtoExtensivel.setPercentualImpostoMedioFederal(rs.getString("PERCENTUAL_IMPOSTO_FEDERAL") != null ? new CSIBigDecimal(rs.getString("PERCENTUAL_IMPOSTO_FEDERAL")) : CSIBigDecimal.ZERO);
			produtoExtensivel.setPercentualImpostoMedioEstadual(rs.getString("PERCENTUAL_IMPOSTO_ESTADUAL") != null ? new CSIBigDecimal(rs.getString("PERCENTUAL_IMPOSTO_ESTADUAL")) : CSIBigDecimal.ZERO);
			produtoExtensivel.setPercentualImpostoMedioMunicipal(rs.getString("PERCENTUAL_IMPOSTO_MUNICIPAL") != null ? new CSIBigDecimal(rs.getString("PERCENTUAL_IMPOSTO_MUNICIPAL")) : CSIBigDecimal.ZERO);

			produtoExtensivel.setCfop(rs.getString("Codigo_Cfop_Produto"));
			produtoExtensivel.setCstPis(rs.getString("CST_PIS"));
			produtoExtensivel.setCstCofins(rs.getString("CST_COFINS"));
			produtoExtensivel.setFlagKit(rs.getString("SN_FLG_KIT"));
			produtoExtensivel.setCodCest(rs.getString("COD_CEST"));
			produtoExtensivel.setSolicitaIMEI(rs.getString("IND_CONTROLADO_VIA_IDENT"));

			produtoEP.setProduto(produtoExtensivel);
			produtoEP.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_Altr")));

			String codLoja = rs.getString("Numero_Loja");
			// Tracks the stores already read, because the join repeats each store's row once for
			// every EAN.
			Hashtable codsLojasLidas = new Hashtable();

			if (codLoja != null) {
				montaRelProdInfProdDepLoja(produtoEP, rs);
				codsLojasLidas.put(codLoja, codLoja);
			}

			// Percorre as linhas do mesmo produto lendo os EANs e depois as lojas ainda nao lidas
			String codAutomacao = rs.getString("Codigo_Automacao");
			boolean terminou = false;
			if (codAutomacao != null) {
				Hashtable codsAutLidos = new Hashtable();

				// Phase one walks rows until the cursor passes the end, the product changes, or an
				// EAN repeats. A repeated EAN means the join has cycled into the next store. For
				// example, with rows (A, store 1), (B, store 1), (A, store 2), it reads A and B
				// and stops on the third row.
				while (!terminou && !codsAutLidos.containsKey(codAutomacao)) {
					montaRelProdutoMultEan(produtoEP, rs);
					codsAutLidos.put(codAutomacao, codAutomacao);

					// If next() fails or the product code differs, the cursor is left on the next
					// product's first row or past the end, so callers must not advance it again
					// before the next call.
					terminou = !rs.next();
					if (!terminou)
						terminou = !rs.getString("Cod_Prod").equalsIgnoreCase(codProd);
					if (!terminou)
						codAutomacao = rs.getString("Codigo_Automacao");
				}
			}
			// Phase two starts on the row where phase one stopped, such as (A, store 2) in the
			// example, and builds the store data for each store not yet recorded. With no EAN it
			// starts on the first row, whose store was already recorded.
			while (!terminou) {
				codLoja = rs.getString("Numero_Loja");
				if (!codsLojasLidas.containsKey(codLoja)) {
					montaRelProdInfProdDepLoja(produtoEP, rs);
					codsLojasLidas.put(codLoja, codLoja);
				}

				terminou = !rs.next();
				if (!terminou)
					terminou = !rs.getString("Cod_Prod").equalsIgnoreCase(codProd);
			}

			// Runs only after all of this product's rows are consumed, on the caller's connection,
			// which must still be open.
			montaRelProdutoTipoEntrega(produtoEP, con);

			return produtoEP;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	/**
	 * Cria o preco conforme o tipo: 1 padrao, 2 temporario, demais preco de
	 * venda.
	 */
	private Preco montaPreco(int tipoPreco, CSIBigDecimal valPreco, String origemPreco, Data dataIni, Data dataIniPer, Data dataFimPer) throws ExcecaoLocal {
		// Any code other than 1 or 2, for instance 0 or 3, produces a PrecoVenda.
		Preco preco = null;
		if (tipoPreco == 1)
			preco = new PrecoPadrao();
		else if (tipoPreco == 2)
			preco = new PrecoTemporario();
		else
			preco = new PrecoVenda();
		preco.setValor(valPreco);

		// The check is on the created instance, not on tipoPreco, and origemPreco is wrapped even
		// when it is null.
		if (preco instanceof PrecoVenda)
			((PrecoVenda) preco).setOrigemPreco(new Constante(origemPreco, ""));

		// A null start date leaves the price's own default untouched.
		if (dataIni != null)
			preco.setDataInicio(dataIni);

		// The cast holds because type 2 always created a PrecoTemporario above; if either period
		// date is null, no period is set.
		if (tipoPreco == 2 && dataIniPer != null && dataFimPer != null) {
			Periodo periodoPreco = new Periodo(dataIniPer, dataFimPer);
			((PrecoTemporario) preco).setPeriodo(periodoPreco);
		}
		return preco;
	}

	private void montaRelProdutoTipoEntrega(ProdutoEP produto, Connection con) throws SQLException, ExcecaoErroCAD {
		// The ProdutoEP key is expected to be a CodGeral; its code is the single statement
		// parameter.
		CodGeral codInternoProd = (CodGeral) produto.getChave();
		PreparedStatement pstmtTipoEnt = null;
		ResultSet rsTiposEntrega = null;
		String comando = "";
		try {
			comando = getTemplate("TEMP_BUSCA_TIPOS_ENTREGA_PROD");
			pstmtTipoEnt = con.prepareStatement(comando);
			pstmtTipoEnt.setString(1, codInternoProd.getCodigo());
			rsTiposEntrega = pstmtTipoEnt.executeQuery();

			// A product without delivery types gets an empty collection, not null.
			ColecaoConstante colTiposEnt = new ColecaoConstante();
			while (rsTiposEntrega.next()) {
				String codTipoEnt = rsTiposEntrega.getString("Cod_Tipo_Entrega");
				String descTipoEnt = rsTiposEntrega.getString("Desc_Tipo_Entrega");
				Constante consTipoEnt = new Constante(codTipoEnt, descTipoEnt);
				colTiposEnt.inclui(consTipoEnt);
			}

			produto.setTiposEntrega(colTiposEnt);

		} catch (SQLException e) {
			throw e;
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} finally {
			// Only the result set and statement are closed; the connection belongs to the caller.
			closeResultSet(rsTiposEntrega);
			closeStatement(pstmtTipoEnt);

		}
	}

	/**
	 * Every value comes from the current row of the product query, so it must be called before the
	 * cursor moves.
	 */
	private void setDadosMercadologico(Produto produto, ResultSet rs) throws Exception {
		NivelMercadologico nivelMercad = new NivelMercadologico(rs.getInt("nivel"));
		nivelMercad.setNome(rs.getString("nome_nivel"));
		nivelMercad.setIdentificaMercadologico(ConversorTiposBanco.stringToBoolean(rs.getString("Identifica_Mercadologico")));
		nivelMercad.setQtdeDigitosCodigo(rs.getInt("qtd_digitos_nivel"));

		Mercadologico mercProd = new Mercadologico(rs.getString("descCompletaMerc"), rs.getString("cod_merc"), null, nivelMercad);
		mercProd.setDescricaoCompacta(rs.getString("descSimplesMerc"));
		produto.setMercadologico(mercProd);
	}

	public ResultQueryLight buscaProdPesoVariavelPorMercadologicos(String mercInicio, String mercFim, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ResultQueryLight retorno = new ResultQueryLight();
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		// autoBegin is read before the try so the finally block can hand it back to
		// procAutoBeginBusca.
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;

		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA_MERCS");
			// A blank start code, after trimming, switches to the template filtered by store only,
			// which has a single parameter. A null start code throws here and is wrapped by the
			// generic catch.
			if (mercInicio.trim().equals("")) {
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_PROD_PESO_VAR_LOJA");
			}
			ps = con.prepareStatement(comando);

			if (mercInicio.trim().equals("")) {
				ps.setString(1, loja);
			} else {
				// The range uses four parameters in order: start code, end code, end code with the
				// SQL wildcard appended (e.g. "0102" becomes "0102%"), and store.
				ps.setString(1, mercInicio);
				ps.setString(2, mercFim);
				ps.setString(3, mercFim + "%");
				ps.setString(4, loja);
			}

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			// Only the first three columns are copied, as strings; consOK records that at least
			// one row came back.
			while (rs.next()) {
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				linhaRetorno.adicionaColuna(rs.getString(3));
				retorno.adicionaLinha(linhaRetorno);
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente e) {
			// Covers an inexistent-object exception raised inside the try; the one for an empty
			// result is thrown after the finally block and is not wrapped.
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			// The mapped-exception handler is expected to throw; the null return is reached only
			// if it does not.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			// Runs on every path, telling the auto-begin handling whether the search returned
			// rows.
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK) {
			return retorno;
		} else {
			// An empty result is reported as an exception, never as an empty ResultQueryLight.
			throw new ExcecaoObjetoInexistente();

		}
	}

}
