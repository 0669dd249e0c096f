/*
 * Loads a store's product data from relational tables through named SQL templates and turns the
 * rows into domain objects. Two private builders each read the current row of a joined result. One
 * attaches a per-store record to a ProdutoEP, holding label types, status, margin and four prices.
 * The other adds one packaging barcode to the product's multi-pack set. The store queries open a
 * forward-only, read-only statement on a connection from the relational coupler, then either pass
 * the open result set to an iterator or read every row into small data holders and close it.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.fiscal.DadosDAV;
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
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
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

/**
 * Besides acting as the product repository, the class implements the result-set mapper interfaces,
 * so the methods that open queries pass the instance itself to the iterators they create.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico
        implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {
    
    /**
     * Reads the store-dependent columns of the row the caller has positioned, without moving the
     * cursor, and adds one InfProdDepLoja to the given product. A column missing from the query
     * makes getString throw SQLException, which is passed out unchanged.
     */
    private void montaRelProdInfProdDepLoja(
    		ProdutoEP produtoEP, ResultSet rs) throws SQLException, ExcecaoErroCAD {
        try{ 
            String codLoja = rs.getString("Numero_Loja");
            String codEtqGondola = rs.getString("Cod_Tp_Etq_Gondola_Loja");
            String descEtqGondola = rs.getString("Des_Tp_Etq_Gondola");
            
            // The gondola label type comes from the row only when the code is non-empty and a
            // description is present. Otherwise the type registered under code "1" is used, so a
            // row with code "3" but a null description still gets type "1".
            Constante constTpEtGong = ((codEtqGondola != null && !codEtqGondola.equals(""))
            		&& descEtqGondola != null) ? new Constante(codEtqGondola, descEtqGondola)
            		: TiposEtiquetasGondola.getConstante("1");

            String codEtqProd = rs.getString("Cod_Tp_Etq_Produto_Loja");
            String descEtqProd = rs.getString("Des_Tp_Etq_Produto");
            // Same fallback rule for the product label type: both code and description are needed,
            // or the constant registered as "1" is taken.
            Constante constTpEtProd = ((codEtqProd != null && !codEtqProd.equals(""))
            		&& descEtqProd != null ? new Constante(codEtqProd,descEtqProd) 
            		: TiposEtiquetasProduto.getConstante("1"));

            // A null theoretical margin becomes zero rather than null, so the store record always
            // carries a number. The column is read as text and its characters go straight to
            // CSIBigDecimal.
            CSIBigDecimal margemTeorica=rs.getString("Margem_Teorica")==null?
            		CSIBigDecimal.ZERO:new CSIBigDecimal(rs.getString("Margem_Teorica"));
            
            // Only the status code is known here, so the constant gets an empty description. The
            // status date keeps its time part through transformaDataComHora, unlike the price
            // dates below.
            SituacaoProduto sitProd = new SituacaoProduto(
                    new Constante(rs.getString("Codigo_Situacao"),""), 
                    ConversorTiposBanco.transformaDataComHora(rs.getDate("Data_Ult_Situacao")));

            // Each price is rebuilt by montaPreco from the columns sharing one prefix. getInt
            // yields 0 for a SQL NULL type, and a null amount is passed on as null rather than
            // zero.
            Preco precoCusto =
                this.montaPreco(
                    rs.getInt("Tipo_Preco_Custo"),
                    rs.getString("val_preco_custo") == null? null : new CSIBigDecimal(rs.getString("val_preco_custo")),
                    rs.getString("Origem_Preco_Custo"),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Custo")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Custo")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Custo")));
            
            // The standard price has no validity window, so its start and end dates are null. The
            // cast holds only if montaPreco builds a PrecoPadrao for the type in the row;
            // otherwise the ClassCastException reaches the generic catch and is wrapped.
            PrecoPadrao precoPadrao =
                (PrecoPadrao) this.montaPreco(
                    rs.getInt("Tipo_Preco_Padr"),
                    rs.getString("val_preco_Padr") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Padr")),
                    rs.getString("Origem_Preco_Padr"),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Padr")),
                    null, null);
            
            Preco precoTransfer =
                this.montaPreco(
                    rs.getInt("Tipo_Preco_Trans"),
                    rs.getString("val_preco_Trans") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Trans")),
                    rs.getString("Origem_Preco_Trans"),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Trans")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Trans")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Trans")));

            // Same cast requirement as the standard price, here for PrecoVenda.
            PrecoVenda precoVenda =
                (PrecoVenda) this.montaPreco(
                    rs.getInt("Tipo_Preco_Venda"),
                    rs.getString("val_preco_Venda") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Venda")),
                    rs.getString("Origem_Preco_Venda"),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Venda")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Venda")),
                    ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Venda")));

            // The argument order is cost, transfer, sale, standard, which differs from the order
            // the prices are read above.
            Precos precosProd=new Precos(precoCusto,precoTransfer,precoVenda,precoPadrao);
            
            InfProdDepLoja infProdDepLoja=new InfProdDepLoja(codLoja,precosProd,sitProd,constTpEtProd,constTpEtGong,margemTeorica);
            produtoEP.incluiInfProdDepLoja(infProdDepLoja);
            
        } catch (ExcecaoObjetoInexistente e) {
            // A failed lookup inside the building steps is reported to the caller as a data-layer
            // error, not as a missing object.
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, a failed cast included, is wrapped in an ExcecaoLocal with an
            // empty message.
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } 
    }

    /**
     * Turns the packaging columns of the current row into one MultiplaEmbalagem, made of the
     * barcode with its check-digit type plus the packaging unit and quantity, and adds it to the
     * product's set.
     */
    private void montaRelProdutoMultEan(
        ProdutoEP produto,
        ResultSet rsProd)
        throws SQLException, ExcecaoErroCAD {

    	// The product key is cast to CodGeral and used only in the debug messages; a product with
    	// another key type fails here with ClassCastException, outside the try block.
    	CodGeral codInternoProd=(CodGeral)produto.getChave();
    	
        // The set is created even when the row has no barcode, so after any call the product has a
        // non-null set, possibly empty.
        if (produto.getMultiplasEmbalagens() == null) {
            produto.setMultiplasEmbalagens(new ConjuntoMultiplaEmbalagem());
        }

        try {

            String codAut = rsProd.getString("Codigo_automacao");
            // A row with no automation code adds nothing; returning here also skips the unit
            // lookup.
            if (codAut == null)
                return;

            String tipoCodAut = rsProd.getString("Tp_Pdr_Calc_Dg_Ver");
            CSIDebug.println("getMultiplasEmbalagens("+codInternoProd+"):new CodAutomacao("+codAut+","+tipoCodAut+") ");
            CodAutomacao codAutomacao = new CodAutomacao(codAut);
            // Without a check-digit type column, the CodAutomacao keeps whatever type its
            // constructor sets.
            if(tipoCodAut!=null)
            	codAutomacao.setTipo(tipoCodAut);

            String qtd = rsProd.getString("Qtd_Prod_Emb_Vda");
            // A null quantity stays null instead of becoming zero.
            CSIBigDecimal qtdProdEmb = (qtd == null) ? null : new CSIBigDecimal(qtd);

            String codTipoEmb = rsProd.getString("Codigo_Tipo_Embalagem");
            CSIDebug.println("getMultiplasEmbalagens("+codInternoProd+"):CadastroUnidadeEmbalagem().busca(new ChaveString("+codTipoEmb+")");
            // The packaging unit is resolved by its code through the unit repository, one lookup
            // per row. Its failures arrive as ExcecaoErroCAD or ExcecaoLocal and are handled
            // below.
            ConstanteBDUnidadeEmbalagem consUndEmb =
                FabricaDALEP.getCadastroUnidadeEmbalagem().busca(
                    new ChaveConstante(ConstanteBD.UNIDADE_EMBALAGEM, codTipoEmb));

            EmbalagemQuantidade embQtd = new EmbalagemQuantidade(consUndEmb, qtdProdEmb);
            MultiplaEmbalagem multEmp = new MultiplaEmbalagem(codAutomacao, embQtd);

            // Including a pack the set already holds raises ExcecaoObjetoJaExistente, which is
            // ignored. Reading the same pack in two rows therefore leaves the set as it was after
            // the first.
            try {
                produto.getMultiplasEmbalagens().inclui(multEmp);
            } catch (ExcecaoObjetoJaExistente e) {
                // Não faz nada, apenas ignora a existência do objeto
            }

        } catch (SQLException e) {
            throw e;
        } catch (ExcecaoErroCAD e) {
            // Data-layer errors pass out unchanged; only other ExcecaoLocal failures are wrapped.
            throw e;
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

	/**
	 * Opens a query of all products of the store and returns it as a paging structure; no row is
	 * read here.
	 */
	public IteratorConsultaPaginada buscaPaginada(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        try {
            // The connection comes from the coupler for this repository's physical and logical
            // database; only the statement and result set built on it are handed on.
            Connection con =
                getAcopladorAPIRel().getMyConnection(
                    6,
                    getIdfBancoFisico(),
                    getIdfBancoLogico());

            template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA");
            psBusca = con.prepareStatement(template,
            					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            
            psBusca.setString(1,codLoja);
            // Rows are fetched from the driver 1000 at a time, which keeps memory bounded for a
            // store with many products while keeping round trips few.
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
        } catch (SQLException e) {
        	// SQL errors go to the shared error handler together with the template text that
        	// failed.
        	getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
        
		// The still-open statement and result set are handed to the paging structure with this
		// repository as row mapper, so they are not closed in this method.
		return getNewEstruturaPaginacao(rs, psBusca, this, true);
	}

	/**
	 * Busca todos os produtos da loja.
	 *
	 * @param codLoja codLoja
	 * @return IteratorConsultaRelacional
	 * @throws ExcecaoErroCAD excecao
	 */
	public IteratorConsultaRelacional buscaPorLoja(String codLoja) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
        ResultSet rs = null;
        try {
            Connection con =
                getAcopladorAPIRel().getMyConnection(
                    6,
                    getIdfBancoFisico(),
                    getIdfBancoLogico());

            template = getTemplate("TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO");
            psBusca = con.prepareStatement(template,
            					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            psBusca.setString(1,codLoja);
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
        } catch (SQLException e) {
        	getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
        IteratorConsultaRelacional iterator = null;
        try {
            // If building the iterator fails, the exception is dropped and null is returned, so
            // callers must check the result for null.
            iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
        } catch (Exception e) {
        	// Do nothing
        }
        
		return iterator;
	}
	
	/**
	 * Reads a store's stock-file rows into DadosProdutoArquivoEstoque holders. The query is
	 * filtered by product codes, or else by description prefixes, or not at all; codes take
	 * precedence when the query text is chosen.
	 */
	public Collection buscaPorLojaArquivoEstoque(String codLoja, List codigosProdutos, List descricoesProdutos) throws ExcecaoErroCAD {
		Collection linhas = new ArrayList();
	    PreparedStatement psBuscaProduto = null;
	    ResultSet resBuscaProduto = null;
	    try {
	        Connection con =
	            getAcopladorAPIRel().getMyConnection(
	                    6,
	                    getIdfBancoFisico(),
	                    getIdfBancoLogico());
    		// The plain stock template is loaded first and is replaced only when codes are given.
    		String parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";
		    String template = getTemplate(parametro);
    		// Codes are written into the #CODIGOS# marker as a quoted literal list, not as bind
    		// parameters. No ORDER BY is appended in this branch, so the order comes from that
    		// template.
    		if(codigosProdutos != null){
    			parametro = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";
    		    template = getTemplate(parametro);
		    	String clausulaIN = preparaClausulaIN(codigosProdutos);
		    	template = GerenciadorTemplateStatement.preencheString(template, "#CODIGOS#", clausulaIN);
    		} else if(descricoesProdutos != null){
    			template =  template + " AND (";
    			String likeDescricao = "UPPER(est.descricao) like UPPER(?) ";
    			template = template + likeDescricao;
    			for(int i=1; i < descricoesProdutos.size(); i++){
        			template = template + "OR " + likeDescricao;
    			}
    			template = template + ") ORDER BY est.codigo_produto";
    		} else {
    			template = template + " ORDER BY est.codigo_produto";
    		}
		    psBuscaProduto = con.prepareStatement(template,
		    		ResultSet.TYPE_FORWARD_ONLY,
				    ResultSet.CONCUR_READ_ONLY);
		    psBuscaProduto.setString(1, codLoja);
	        // Descriptions bind from parameter 2 on, after the store code, in list order, each
	        // with a trailing % so it matches as a prefix. With UPPER on both sides, "caf" matches
	        // "CAFE" but not "DESCAF".
	        if (descricoesProdutos != null){
	        	int counter = 2;
	        	for(int i = 0; i < descricoesProdutos.size(); i++){
	        		psBuscaProduto.setString(counter++, descricoesProdutos.get(i)+"%");
	        	}
	        }
		    psBuscaProduto.setFetchSize(1000);
		    resBuscaProduto = psBuscaProduto.executeQuery();
		    while (resBuscaProduto.next()) {
		    	// codigo
		    	String codigoProduto = resBuscaProduto.getString(1);
		    	DadoString dadoCodigo = new DadoString();
		    	dadoCodigo.setValor(codigoProduto);
		    	// descricao
		    	String descricao = resBuscaProduto.getString(2);
		    	DadoString dadoDescricao = new DadoString();
		    	dadoDescricao.setValor(descricao);
		    	// unidade
		    	String unid = resBuscaProduto.getString(3);
		    	DadoString dadoUnid = new DadoString();
		    	dadoUnid.setValor(unid);
		    	// quant estoque
		    	CSIBigDecimal qtdEstoque = RepositorioProdutoRelacional.csiBigDecimal(resBuscaProduto, 4);
		    	DadoCSIBigDecimal dadoQtdEstoque = new DadoCSIBigDecimal();
		    	dadoQtdEstoque.setValor(qtdEstoque);
		    	// data
		    	String data = resBuscaProduto.getString(5);
		    	DadoString dadoData = new DadoString();
		    	dadoData.setValor(data);
		    	// Flag Alterado Estoque
		    	String flagAlteradoEstoque = resBuscaProduto.getString(6);
		    	DadoBoolean dadoFlagAlteradoEstoque = new DadoBoolean();
		    	// Any non-null value other than exactly "N" counts as changed, so "S", "n" and an
		    	// empty string all give true; only NULL and "N" give false.
		    	dadoFlagAlteradoEstoque.setValor(flagAlteradoEstoque != null && !flagAlteradoEstoque.equals("N") ? true : false);
		    		    	
		    	DadosProdutoArquivoEstoque dados = new DadosProdutoArquivoEstoque();
		    	dados.setCodigo(dadoCodigo);
		    	dados.setDescricao(dadoDescricao);
		    	dados.setQtdEstoque(dadoQtdEstoque);
		    	dados.setUnid(dadoUnid);
		    	dados.setData(dadoData);
		    	dados.setFlagAlteradoEstoque(dadoFlagAlteradoEstoque);
		    	
		        linhas.add(dados);
		    }
		} catch (ExcecaoCADFatal e) {
			// These catches print the failure and fall through. A failure midway returns the rows
			// read before it, an early failure returns an empty list, and the caller gets no
			// signal to tell either from a query with no rows.
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Both are closed on every path out of the method; either may still be null if the
			// failure came before it was created.
			closeResultSet(resBuscaProduto);
			closeStatement(psBuscaProduto);
		}
		return linhas;
	}

	/**
	 * Builds the text of an SQL IN list from the String elements of the collection, quoting each
	 * one and doubling embedded single quotes: A1 and O'B give 'A1','O''B'. Elements of other
	 * types are skipped.
	 */
	private String preparaClausulaIN(Collection objetos) {
	    Object objeto=null;
	    StringBuffer codigos = new StringBuffer();
	    for (Iterator iterator = objetos.iterator(); iterator.hasNext();) {
	        objeto = iterator.next();
	    	String str = null;
	    	if(objeto instanceof String){
	    		str = (String) objeto;
	    		// aspas simples duplicadas para não quebrar o literal SQL
	    		codigos.append("'"+str.replace("'", "''")+"',");
	        }
		}
		// Drops the trailing comma. With no String element the buffer is empty and setLength(-1)
		// throws, so the caller must pass at least one String code.
		codigos.setLength(codigos.length() - 1);
		return codigos.toString();
	}

	/**
	 * Reads a store's DAV rows between two dates into DadosDAV holders; numeroComponente is copied
	 * into every row as its sequence number.
	 */
	public Collection buscaDAV(String loja, String dataInicio, String dataFinal, String numeroComponente) throws ExcecaoErroCAD {
		Collection linhas = new ArrayList();
	    PreparedStatement psBuscaDAV = null;
	    ResultSet resBuscaDAV = null;
	    try {
	    	String dia = "";
	    	String mes = "";
	    	String ano = "";
	    	// Only the first eight characters are kept. They are split into year, month and day
	    	// and rejoined in the same order, so "1234567890" becomes "12345678". A shorter value
	    	// throws StringIndexOutOfBoundsException, which none of the catches below handles.
	    	dia = dataInicio.substring(6,8);
	    	mes = dataInicio.substring(4,6);
	    	ano = dataInicio.substring(0,4);
	    	dataInicio = ano + mes + dia;
	    	dia = dataFinal.substring(6,8);
	    	mes = dataFinal.substring(4,6);
	    	ano = dataFinal.substring(0,4);
	    	dataFinal = ano + mes + dia;
	        Connection con =
	            getAcopladorAPIRel().getMyConnection(
	                    6,
	                    getIdfBancoFisico(),
	                    getIdfBancoLogico());
		    psBuscaDAV = con.prepareStatement(getTemplate("TEMP_BUSCA_POR_DAV"),
				    ResultSet.TYPE_FORWARD_ONLY,
				    ResultSet.CONCUR_READ_ONLY);
		    // The store code and both dates are bound as numbers, so each must hold only digits. A
		    // NumberFormatException from parsing is not caught and propagates to the caller.
		    psBuscaDAV.setInt(1, Integer.parseInt(loja));
		    psBuscaDAV.setLong(2, Long.parseLong(dataInicio));
		    psBuscaDAV.setLong(3, Long.parseLong(dataFinal));
		    psBuscaDAV.setFetchSize(1000);
		    resBuscaDAV = psBuscaDAV.executeQuery();
		    while (resBuscaDAV.next()) {
		    	// data pedido
		    	long dataInt = resBuscaDAV.getLong(1);
		    	// The order date is read as a number and cut back to its first eight digits the
		    	// same way: a 10-digit value keeps its first 8, and one with fewer than 8 digits
		    	// throws.
		    	String dataString = dataInt + "";
		    	dia = dataString.substring(6,8);
		    	mes = dataString.substring(4,6);
		    	ano = dataString.substring(0,4);
		    	dataString = ano + mes + dia;
		    	if(dataString != null && dataString.length() > 8){
		    		dataString = dataString.substring(0, 8);
		    	}
		    	DadoInt dadoDataPedido = new DadoInt();
		    	dadoDataPedido.setValor(Integer.parseInt(dataString));
		    	// Número do pedido
		    	int numeroPedido = resBuscaDAV.getInt(2);
		    	DadoInt dadoNumeroPedido = new DadoInt();
		    	dadoNumeroPedido.setValor(numeroPedido);
		    	// Cupom do pedido
		    	int numeroCupom = resBuscaDAV.getInt(3);
		    	DadoInt dadoNumeroCupom = new DadoInt();
		    	dadoNumeroCupom.setValor(numeroCupom);
		    	// Título do pedido
		    	String tituloPedido = resBuscaDAV.getString(4);
		    	DadoString dadoTituloPedido = new DadoString();
		    	dadoTituloPedido.setValor(tituloPedido);
		        // Valor total do pedido
		    	CSIBigDecimal valorTotal = RepositorioProdutoRelacional.csiBigDecimal(resBuscaDAV, 5);
		    	DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
		    	dadoValorTotal.setValor(valorTotal);
		    	// Cupom vinculado
		    	int numeroCupomVinculado = resBuscaDAV.getInt(6);
		    	DadoInt dadoNumeroCupomVinculado = new DadoInt();
		    	dadoNumeroCupomVinculado.setValor(numeroCupomVinculado);
		    	// Número sequencial
		    	DadoInt dadoNumeroSequencial = new DadoInt();
		    	// Parsed again on every row although it never changes. A non-numeric value fails
		    	// on the first row, and with no rows it is never checked.
		    	dadoNumeroSequencial.setValor(Integer.parseInt(numeroComponente));
		    	// Cliente
		    	String nomeCliente = resBuscaDAV.getString(7);
		    	DadoString dadoNomeCliente = new DadoString();
		    	dadoNomeCliente.setValor(nomeCliente);
		    	// CPF/CNPJ do cliente
		    	String cpfCnpjClienteString = resBuscaDAV.getString(8);
		    	// The document number is parsed to long; a NULL or a value that is not all digits
		    	// throws NumberFormatException, which is not among the catches and ends the
		    	// method.
		    	long cpfCnpjCliente = Long.parseLong(cpfCnpjClienteString);
		    	DadoLong dadoCpfCnpjCliente = new DadoLong();
		    	dadoCpfCnpjCliente.setValor(cpfCnpjCliente);
		    	// Tipo ECF
		    	String tipoECF = resBuscaDAV.getString(9);
		    	DadoString dadoTipoECF = new DadoString();
		    	dadoTipoECF.setValor(tipoECF);
		    	// Marca ECF
				String marcaECF = resBuscaDAV.getString(10);
				DadoString dadoMarcaECF = new DadoString();
				dadoMarcaECF.setValor(marcaECF);
				// Modelo ECF
				String modeloECF = resBuscaDAV.getString(11);
				DadoString dadoModeloECF = new DadoString();
				dadoModeloECF.setValor(modeloECF);
				// montando os dados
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
		    	dados.setTipoECF(dadoTipoECF);
		    	dados.setMarcaECF(dadoMarcaECF);
		    	dados.setModeloECF(dadoModeloECF);
		        linhas.add(dados);
		    }
		} catch (ExcecaoCADFatal e) {
			// As in the stock query, the listed failures are printed and the rows read so far are
			// returned; unlike there, runtime errors such as parse failures are not caught.
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			e.printStackTrace();
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			// This closing also runs when an uncaught runtime exception leaves the method.
			closeResultSet(resBuscaDAV);
			closeStatement(psBuscaDAV);
		}
		return linhas;
	}
}
