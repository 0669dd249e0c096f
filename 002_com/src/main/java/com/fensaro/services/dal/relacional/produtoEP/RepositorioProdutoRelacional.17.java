package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.fiscal.DadosProdutoArquivoEstoque;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto,
		IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

	private long getQtdElementosPorDesc(final String descricao) throws ExcecaoErroCAD {
		PreparedStatement ps = null; // prepara o comando SQL para consulta
		String comando = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		int res = 0;
		try { // tenta ...
			con = stmtAutoBegin.getConnection();
			// captura o comando SQL
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_QTD_PROD_POR_DESC");
			// prepara o comando
			ps = con.prepareStatement(comando);
			// The description is used as a prefix match: "ABC" becomes "ABC%". A null description
			// becomes the string "null%" through String.valueOf.
			ps.setString( 1, new StringBuffer( String.valueOf(descricao) ).append("%").toString() );
			// executa o comando
			rs = ps.executeQuery();
			// An empty result is still counted as a successful query (result 0), so the auto-begin
			// handling in finally treats it as a completed read.
			if ( rs.next() ) {
				res = rs.getInt(1);
				consOK = true;
			} else {
				consOK = true;
				res = 0;
			} // fim se
		} catch ( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		} catch ( SQLException e ) {
			// realiza o tratamento de erros generalizado para erros de SQL
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch( Exception e ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		} finally { // por fim ...
            closeResultSet(rs);
            closeStatement(ps);
			// The auto-begin handling runs after the result set and statement are closed, and it
			// receives consOK. consOK stays false when an exception interrupts the query.
			procAutoBeginBusca(autoBegin, consOK);
		} // fim tente
		return res;
	}

	/**
	 * Metodo que incorpora ao <i>ProdutoEP</i> as informacoes provenientes do resultset que diz respeito aos dados especificos dele na loja.
	 * 
	 * @param produtoEP ProdutoEP que tera as informacoes do produto nessa loja incluidos
	 * @param rs ResultSet que contem os dados 
	 */
	private void montaRelProdInfProdDepLoja( ProdutoEP produtoEP, ResultSet rs ) throws SQLException, ExcecaoErroCAD{
		try {
			String codLoja = rs.getString("Numero_Loja");
			String codEtqGondola = rs.getString("Cod_Tp_Etq_Gondola_Loja");
			String descEtqGondola = rs.getString("Des_Tp_Etq_Gondola");
			Constante constTpEtGong;
			// Both the code and the description must be present. Otherwise the gondola label type
			// "1" is used.
			if(codEtqGondola != null && !codEtqGondola.equals("") && descEtqGondola != null){
				constTpEtGong = new Constante(codEtqGondola, descEtqGondola);
			} else {
				constTpEtGong = TiposEtiquetasGondola.getConstante("1");
			}
			
			String codEtqProd = rs.getString("Cod_Tp_Etq_Produto_Loja");
			String descEtqProd = rs.getString("Des_Tp_Etq_Produto");
			Constante constTpEtProd;
			// Both the code and the description must be present. Otherwise the product label type
			// "1" is used.
			if(codEtqProd != null && !codEtqProd.equals("") && descEtqProd != null){
				constTpEtProd = new Constante(codEtqProd, descEtqProd);
			} else {
				constTpEtProd = TiposEtiquetasProduto.getConstante("1");
			}
			
			CSIBigDecimal margemTeorica;
			// A missing theoretical margin becomes zero instead of null.
			if(rs.getString("Margem_Teorica") == null){
				margemTeorica = CSIBigDecimal.ZERO;
			} else {
				margemTeorica = new CSIBigDecimal(rs.getString("Margem_Teorica"));
			}
			
			// The situation is built with an empty description; only the code and the date come
			// from the row.
			SituacaoProduto sitProd = new SituacaoProduto(new Constante(rs.getString("Codigo_Situacao"), ""),
															ConversorTiposBanco.transformaDataComHora(rs.getDate("Data_Ult_Situacao")));
			// indica com categoria de preco de custo esta cadastrado
			Preco precoCusto = montaPreco(rs.getInt( "Tipo_Preco_Custo" ),
					(rs.getString("val_preco_custo") == null)?null:new CSIBigDecimal( rs.getString("val_preco_custo") ),
					rs.getString("Origem_Preco_Custo"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Custo")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Custo")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Custo")));
			// dados do Preco Padrao do produto
			PrecoPadrao precoPadrao = (PrecoPadrao)montaPreco( rs.getInt( "Tipo_Preco_Padr" ),
					(rs.getString("val_preco_Padr") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Padr") ),
					rs.getString("Origem_Preco_Padr"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Padr")),
					null,null);
			// indica com categoria de Preco de Transferencia esta cadastrado
			Preco precoTransfer = montaPreco( rs.getInt("Tipo_Preco_Trans"),
					(rs.getString("val_preco_Trans") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Trans") ),
					rs.getString("Origem_Preco_Trans"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Trans")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Trans")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Trans")));
			// indica com categoria de Preco de Venda esta cadastrado
			PrecoVenda precoVenda = (PrecoVenda)montaPreco( rs.getInt("Tipo_Preco_Venda" ),
					(rs.getString("val_preco_Venda") == null)?null:new CSIBigDecimal( rs.getString("val_preco_Venda") ),
					rs.getString("Origem_Preco_Venda"),
					ConversorTiposBanco.transformaData( rs.getDate("Dt_Preco_Venda")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Ini_Preco_Venda")),
					ConversorTiposBanco.transformaData( rs.getDate( "Dt_Fim_Preco_Venda")));
			Precos precosProd = new Precos( precoCusto, precoTransfer, precoVenda, precoPadrao);
			
			InfProdDepLoja infProdDepLoja = new InfProdDepLoja( codLoja, precosProd, sitProd, constTpEtProd, constTpEtGong, margemTeorica );
			produtoEP.incluiInfProdDepLoja(infProdDepLoja);
		} catch ( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		} catch ( SQLException e ) {
			// SQL errors are rethrown unchanged so the caller can map them. Any other failure is
			// wrapped in ExcecaoErroCAD.
			throw e;
		} catch ( Exception e ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("", e) );
		} 
	} // fim montaRelProdInfProdDepLoja

	/**
	 * Metodo que inclui nas multiplas embalagens de <I>produto</I> a embalagem 
	 * lida do <I>rsProd</I>, caso haja codigo de automacao.
	 * @param produto (ProdutoEP)
	 * @param rsProd (ResultSet)
	 */
	private void montaRelProdutoMultEan(final ProdutoEP produto, final ResultSet rsProd) throws SQLException, ExcecaoErroCAD {
		//Dados para o codigo geral
		CodGeral codInternoProd = (CodGeral)produto.getChave();
		String tipoCodAut = null;
		String codAut = null;
		String codTipoEmb = null;
		CodAutomacao codAutomacao = null;
		String qtd = null;
		CSIBigDecimal qtdProdEmb;
		MultiplaEmbalagem multEmp;
		EmbalagemQuantidade embQtd;
		ConstanteBDUnidadeEmbalagem consUndEmb;

		// The package set is created lazily, so repeated rows for the same product add to one set.
		if(produto.getMultiplasEmbalagens() == null) {
			produto.setMultiplasEmbalagens(new ConjuntoMultiplaEmbalagem());
		}

		try {
			codAut = rsProd.getString("Codigo_automacao");
			// Rows with no automation code add nothing, because a product can come back from an
			// outer join without any EAN.
			if(codAut != null) {
				tipoCodAut = rsProd.getString("Tp_Pdr_Calc_Dg_Ver");
				CSIDebug.println(new StringBuffer("getMultiplasEmbalagens(").append(codInternoProd).append("):new CodAutomacao(").append(codAut).append(",").append(tipoCodAut).append(") ").toString());
				codAutomacao = new CodAutomacao(codAut);
				if(tipoCodAut != null)
					codAutomacao.setTipo(tipoCodAut);

				qtd = rsProd.getString("Qtd_Prod_Emb_Vda");
				qtdProdEmb = qtd == null ? null : new CSIBigDecimal(qtd);
				codTipoEmb = rsProd.getString("Codigo_Tipo_Embalagem");

				CSIDebug.println(new StringBuffer("getMultiplasEmbalagens(").append(codInternoProd).append("):CadastroUnidadeEmbalagem().busca(new ChaveString(").append(codTipoEmb).append(")").toString());

				// The package unit is looked up by the type code in this row. A null code is
				// passed on as it is.
				consUndEmb = FabricaDALEP.getCadastroUnidadeEmbalagem().busca(new ChaveConstante(ConstanteBD.UNIDADE_EMBALAGEM, codTipoEmb));

				embQtd = new EmbalagemQuantidade(consUndEmb, qtdProdEmb);

				multEmp = new MultiplaEmbalagem(codAutomacao, embQtd);
				// Duplicate packages from repeated join rows are expected, and later copies are
				// dropped.
				try{
					produto.getMultiplasEmbalagens().inclui(multEmp);
				} catch (ExcecaoObjetoJaExistente eObjExist) {
					// embalagem ja incluida: ignora
				}
			}
		} catch(SQLException se) {
			throw se;
		} catch( ExcecaoErroCAD e ) {
			throw e;
		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}//fim montaRelProdutoMultEan(produto, rsProd)

	public IteratorConsultaPaginada buscaPaginada(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			// The connection comes straight from the coupler and does not use the auto-begin
			// statement. The same literal 6 is passed in all three store queries.
			Connection con = getAcopladorAPIRel().getMyConnection(6, getIdfBancoFisico(), getIdfBancoLogico());
			template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, codLoja);
			// A fetch size of 1000 makes the forward-only, read-only cursor stream large store
			// result sets in batches instead of loading them all at once.
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch(SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch(ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		// The result set and statement are handed to the paging structure, which then owns them,
		// so they are not closed here. If the query failed and the error mapper returned instead
		// of throwing, rs is still null at this point.
		return getNewEstruturaPaginacao(rs, psBusca, this, true );
	}

	/**
	 * Método que retorna todos os produtos associados a loja informada.
	 * 
	 * @param codLoja Código Logico da Loja(Referente ao Codigo_Deposito).</br>
	 * 
	 * @return Iterator Consulta com os produtos no arquivo de estoque.</br>
	 * 
	 * @throws ExcecaoErroCAD Em caso haja algum problema em recuperar os produtos.</br>
	 */
	public IteratorConsultaRelacional buscaPorLoja(String codLoja) throws ExcecaoErroCAD{
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		// Criando a conexão relacional.
		try {
			Connection con = 
				getAcopladorAPIRel().getMyConnection(
						6, 
						getIdfBancoFisico(), 
						getIdfBancoLogico());
			// Recuperando o template para a busca.
			template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO");
			// Preparando o statement com o template acima.
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			// Setando os parametros para o template.
			psBusca.setString(1, codLoja);
			// Define o tamanho do fetch.
			psBusca.setFetchSize(1000);
			// Executando a consulta.
			rs = psBusca.executeQuery();
		} catch(SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch(ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		// Cria o iterator sobre o resultado da consulta.
		IteratorConsultaRelacional iterator = null;
		// Errors while building the iterator are swallowed, so callers must handle a null return
		// value.
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch(Exception ex) {
			// Retorna null em caso de erro.
			iterator = null;
		}
		return iterator;
	}
	
	/**
	 * Método que retorna os dados de estoque dos produtos associados a loja informada.</br>
	 * <ul>
	 * 	<li>
	 *		<b>codigosProdutos</b> preenchido: busca somente os produtos com os códigos informados.
	 * 	</li>
	 * 	<li>
	 *		<b>descricoesProdutos</b> preenchido: busca os produtos cuja descrição começa
	 *		com alguma das descrições informadas.
	 * 	</li>
	 * 	<li>
	 *		<b>null e null</b>: todos os produtos da loja são obtidos.
	 * 	</li>
	 * </ul>
	 * Em caso de erro, o erro é impresso e são retornadas as linhas lidas até então.
	 * 
	 * @param codLoja Código Logico da Loja(Referente ao Codigo_Deposito).</br>
	 * @param codigosProdutos Lista que poderá conter todos os códigos dos produtos desejados.</br>
	 * @param descricoesProdutos Lista que poderá conter o início das descrições dos produtos desejados.</br>
	 * 
	 * @return Collection Com os produtos no arquivo de estoque.
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaPorLojaArquivoEstoque(String codLoja, List codigosProdutos, List descricoesProdutos) throws ExcecaoErroCAD{
        Collection linhas = new ArrayList();
		final char PORCENTO = '%';

		PreparedStatement psBuscaProduto = null;
		ResultSet resBuscaProduto = null;
		try {
			// Criando a conexão relacional.
			Connection con = getAcopladorAPIRel().getMyConnection(
					6,
					getIdfBancoFisico(), 
					getIdfBancoLogico());
			
			String parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";
			
			
			String template = getTemplate(parametro);
			
			// The code list takes precedence: when both lists are given, the descriptions are
			// ignored, both for the SQL and for the parameter binding below.
			if (codigosProdutos != null) {
				parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";
				template = getTemplate(parametro);

				String clausulaIN = preparaClausulaIN(codigosProdutos);
				template = GerenciadorTemplateStatement.preencheString(template,
						"#CODIGOS#", clausulaIN);
			} else if (descricoesProdutos != null){
				
				// An empty description list would produce " AND () ORDER BY ...", because one LIKE
				// term is always appended. The caller is expected to pass null instead of an empty
				// list.
				template = new StringBuffer(String.valueOf( template ))
				.append(" AND (").toString();
				String likeDescricao = "UPPER(est.descricao) like UPPER(?) ";
 
				template = new StringBuffer(String.valueOf( template )).append(
						likeDescricao).toString();

				// Starts at 1 because the first LIKE was already appended above. With three
				// descriptions the clause becomes "AND (like ? OR like ? OR like ?)", one
				// placeholder per list element.
				for (int i = 1; i < descricoesProdutos.size(); i++) {
					
					
					template = new StringBuffer(String.valueOf( template )).append(
							"OR ").append(likeDescricao).toString();
				}
				
				template = new StringBuffer(String.valueOf( template )).
				append(") ORDER BY est.codigo_produto").toString();
				
			} else {
				
				template = new StringBuffer(String.valueOf( template ))
				.append(" ORDER BY est.codigo_produto").toString();
				
			}

			
			
						
			// Preparando o statement com o template acima.
			psBuscaProduto = con.prepareStatement(template,
					ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Setando os parametros para o template.
			psBuscaProduto.setString(1, codLoja);
			// Placeholder 1 is the store code, so the description parameters start at 2 and must
			// follow the same order as the LIKE terms built above. Each value gets a trailing '%'
			// so it matches descriptions that begin with that text.
			if (descricoesProdutos != null) {
				int counter = 2;

				for (int i = 0; i < descricoesProdutos.size(); i++) {
					psBuscaProduto.setString(counter++, new StringBuffer().append(
							descricoesProdutos.get(i))
							.append(PORCENTO).toString());
				}
			}

			// Define o tamanho do fetch.
			psBuscaProduto.setFetchSize(1000);
			// Executando a consulta.
			resBuscaProduto = psBuscaProduto.executeQuery();

			while (resBuscaProduto.next()) {
				String codigoProduto = resBuscaProduto.getString(1);
				DadoString dadoCodigo = new DadoString();
				dadoCodigo.setValor(codigoProduto);
				
				String descricao = resBuscaProduto.getString(2);
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor(descricao);
				
				
				String unid = resBuscaProduto.getString(3);
				DadoString dadoUnid = new DadoString();
				dadoUnid.setValor(unid);
				
				CSIBigDecimal qtdEstoque = csiBigDecimal(resBuscaProduto, 4);
				DadoCSIBigDecimal dadoQtdEstoque = new DadoCSIBigDecimal();
				dadoQtdEstoque.setValor(qtdEstoque);
				
				String data = resBuscaProduto.getString(5);
				DadoString dadoData = new DadoString();
				dadoData.setValor(data);
				
				String flagAlteradoEstoque = resBuscaProduto.getString(6);
				DadoBoolean dadoFlagAlteradoEstoque = new DadoBoolean();
				// Only a non-null value other than "N" counts as changed, so null and "N" both map
				// to false.
				dadoFlagAlteradoEstoque.setValor(flagAlteradoEstoque != null && !"N".equals(flagAlteradoEstoque));
				
				DadosProdutoArquivoEstoque dados = new DadosProdutoArquivoEstoque();
				dados.setCodigo(dadoCodigo);
				dados.setDescricao(dadoDescricao);
				dados.setQtdEstoque(dadoQtdEstoque);
				dados.setUnid(dadoUnid);
				dados.setData(dadoData);
				dados.setFlagAlteradoEstoque(dadoFlagAlteradoEstoque);
				
				linhas.add(dados);
			}
		} catch(ExcecaoCADFatal e) {
			e.printStackTrace();
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch(ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
		} catch(ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            closeResultSet(resBuscaProduto);
            closeStatement(psBuscaProduto);
		}
		
		return linhas;
	}
	
	/**
	 * Método responsável por preparar a clausula IN que busca os produtos com base na coleção de
	 * chaves utilizada. Somente os objetos do tipo String são considerados.
	 * 
	 * @param objetos, coleção de objetos que se deseja buscar.
	 * @return clausula IN já preenchida com seus respectivos códigos 
	 */
	private String preparaClausulaIN(Collection objetos) {
		StringBuffer codigos = new StringBuffer();
		
		for (Iterator iterator = objetos.iterator(); iterator.hasNext();) {
			Object objeto = iterator.next();
			
			String str = null;
			
			// Elements that are not Strings are skipped silently, so they never reach the IN list.
			if (objeto instanceof String) {
				str = (String) objeto;
				
				// aspas simples duplicadas para manter o literal SQL valido
				codigos.append(
						new StringBuffer("'").append(str.replace("'", "''")).append("',").toString());
			}
		}
		// Removes the trailing comma after the last quoted code, so "'A','B'," becomes "'A','B'".
		// If no element is a String (or the collection is empty), the buffer is empty and the
		// length becomes -1, which makes setLength throw.
		codigos.setLength(codigos.length() - 1);
		
		return  codigos.toString();
	}
}
