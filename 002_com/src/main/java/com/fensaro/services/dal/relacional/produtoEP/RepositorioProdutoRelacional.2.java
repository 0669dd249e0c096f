/*
 * Reads, checks for and updates EP product records in a relational database, using SQL text
 * fetched by template name from GerenciadorTemplateStatement. The update path gets one connection
 * and passes the product through validaProduto. It then runs the prepared update call and reads
 * its output parameters. On success it maintains the dependent collections on that same
 * connection. The read methods take their connection from a StatementAutoBegin, and each ends in a
 * finally block that closes the result set and statement and calls procAutoBeginBusca with a
 * success flag. SQL failures are turned into the repository's exceptions by the SQL error handler.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.ErrorCodHolder;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Classe que realiza o acesso a dados de produtos relacional
 * 
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais,
		IntMapeadorResultSetRegistro {

	/**
	 * Names of SQL templates and procedures; the ones used below are resolved through
	 * GerenciadorTemplateStatement.getTemplate before preparing a statement.
	 */
	private static final String FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI = "FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI";

	private static final String BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO = "BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO";

	private static final String PROC_SP_GERA_TMP_E3 = "SP_GERA_TMP_ECF_E3";

	private static final String TEMPLATE_BUSCA_TMP_ECF_E3 = "BUSCA_TMP_ECF_E3";

	private static final String FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE = "FUNC_GERAR_ARQUIVO_PAC_CARREGANDO_ESTOQUE";

	/**
	 * Public codes for the kind of extra product information, running from 0 for none to 5.
	 */
	public static final int SEM_INF_ESP = 0;
	public static final int INF_ESP_ALIMENTO = 1;
	public static final int INF_ESP_MEDICAMENTO = 2;
	public static final int INF_ESP_MODA = 3;
	public static final int INF_ESP_TEXTIL = 4;
	public static final int INF_ESP_INFOMATICA = 5;

	private static final String TEMP_VAL_PROD = "TEMP_VAL_PROD";

	private static final String TEMP_VAL_PROD_LOJA = "TEMP_VAL_PROD_LOJA";

	private static final String TEMP_INC_PROD_LOJA = "TEMP_INC_PROD_LOJA";

	private static final String TEMP_ALT_PROD_LOJA = "TEMP_ALT_PROD_LOJA";

	private static final String TEMP_EXC_PROD_LOJA = "TEMP_EXC_PROD_LOJA";

	private static final String TEMP_INC_PROD = "TEMP_INC_PROD";

	private static final String TEMP_ALT_PROD = "TEMP_ALT_PROD";

	private static final String TEMP_EXC_PROD = "TEMP_EXC_PROD";

	private static final String TEMP_INC_PROD_CAT_FISC = "TEMP_INC_PROD_CAT_FISC";

	private static final String TEMP_EXC_PROD_CAT_FISC = "TEMP_EXC_PROD_CAT_FISC";

	private static final String TEMP_INC_MULT_EMBL = "TEMP_INC_MULT_EMBL";

	private static final String TEMP_ALT_MULT_EMBL = "TEMP_ALT_MULT_EMBL";

	private static final String TEMP_EXC_MULT_EMBL = "TEMP_EXC_MULT_EMBL";

	private static final String TEMP_INC_PROD_TP_ENT = "TEMP_INC_PROD_TP_ENT";

	private static final String TEMP_CONS_QTD_PROD = "TEMP_CONS_QTD_PROD";

	private static final String TEMP_CONS_PROD = "TEMP_CONS_PROD";

	private static final String TEMP_CONS_PROD_POR_COD_AUT = "TEMP_CONS_PROD_POR_COD_AUT";

	private static final String TEMP_BUSCA_PROD = "TEMP_BUSCA_PROD";

	private static final String TEMP_BUSCA_PROD_CAT_FISC = "TEMP_BUSCA_PROD_CAT_FISC";

	private static final String TEMP_BUSCA_PROD_PRECO_ALTR = "TEMP_BUSCA_PROD_PRECO_ALTR";

	private static final String BUSCA_PROD_PESO_VAR_LOJA = "BUSCA_PROD_PESO_VAR_LOJA";

	private static final String BUSCA_PROD_PESO_VAR_LOJA_MERCS = "BUSCA_PROD_PESO_VAR_LOJA_MERCS";
	
	private static final String TEMP_BUSCA_COD_AUT_LOJA = "TEMP_BUSCA_COD_AUT_LOJA";
	
	private static final String TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA = "TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA";
	
	private static final String TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";

	private static final String TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";

	private static final String TEMP_BUSCA_POR_DAV = "TEMP_BUSCA_POR_DAV";

	private static final String TEMP_BUSCA_POR_DAV_DETALHE = "TEMP_BUSCA_POR_DAV_DETALHE";

	private static final String TEMP_BUSCA_POR_DAV_DETALHE_LOG = "TEMP_BUSCA_POR_DAV_DETALHE_LOG";

	private static final String QTD_DIAS_RESUMO_CARGA = "QTD_DIAS_RESUMO_CARGA"; 

	private static final String QTD_PRODUTOS_CARGA = "QTD_PRODUTOS_CARGA";  

	private static final String TEMP_INICIA_CARGA_BASE= "TEMP_INICIA_CARGA_BASE";  

	private static final String BUSCA_POPUP_PRODUTO_CODIGO_INTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_INTERNO";
	
	private static final String BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO";
	
	private static final String BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO = "BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO";

	/**
	 * Fixed default codes kept as constants so the same values are used wherever a product field
	 * is left unset.
	 */
	private static final String COD_SIT_PROD_DEF = "N";

	private static final String COD_TP_ETIQ_PROD_PADRAO = "0";

	private static final String COD_TP_ETIQ_GOND_PADRAO = "0";

	private static final String COD_EMPRESA = "00001";

	private static final String ORI_PRECO_DEF = "LJ";

	private static final String COD_TIPO_EMB_DEF = "UN";

	/**
	 * Raw table filled by inicializaHashCodErrros in the constructor and handed to
	 * levantaExcecaoMapeada in atualiza, so SQL errors raised while updating can be mapped to
	 * specific error codes.
	 */
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable<>();

	private static final String TEMP_BUSCA_POR_DESC = "TEMP_BUSCA_POR_DESC";

	private static final String TEMP_BUSCA_PROD_COD_AUT = "TEMP_BUSCA_PROD_COD_AUT";

	private static final String TEMP_BUSCA_PROD_COD_EXTERNO = "TEMP_BUSCA_PROD_COD_EXTERNO";

	private static final String TEMP_BUSCA_TIPOS_ENTREGA_PROD = "TEMP_BUSCA_TIPOS_ENTREGA_PROD";

	private static final String TEMP_BUSCA_TODOS_PROD = "TEMP_BUSCA_TODOS_PROD";

	private static final String TEMP_CONS_PROD_COD_EXT = "TEMP_CONS_PROD_COD_EXT";

	private static final String TEMP_CONS_PROD_POR_COD_AUT_EAN = "TEMP_CONS_PROD_POR_COD_AUT_EAN";

	private static final String TEMP_EXCLUI_TIPOS_ENTREGA_PROD = "TEMP_EXCLUI_TIPOS_ENTREGA_PROD";

	private static final String TEMP_GERA_NSCU = "TEMP_GERA_NSCU";

	private static final String TEMP_EXC_MONTADORA_PROD_POR_REG = "TEMP_EXC_MONTADORA_PROD_POR_REG";

	private static final String TEMP_INC_MONTADORA_PROD = "TEMP_INC_MONTADORA_PROD";

	private static final String TEMP_AUTALIZA_DATA_ULTATL_PROD = "TEMP_AUTALIZA_DATA_ULTATL_PROD";

	private static final String TEMP_BUSCA_CODINTERNO_PROD = "TEMP_BUSCA_CODINTERNO_PROD";

	private static final String TEMP_BUSCA_LOJAS_PROD = "TEMP_BUSCA_LOJAS_PROD";

	private static final String TEMP_CONS_QTD_PROD_POR_DESC = "TEMP_CONS_QTD_PROD_POR_DESC";

	private static final String TEMP_BUSCA_TODOS_PROD_LOJA = "TEMP_BUSCA_TODOS_PROD_LOJA";

	private static final String TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT = "TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT";

	private static final String TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO = "TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO";

	private final String CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO = "CONSULTA_PRODUTOS_ESTOQUE_DESCRICAO";

	private final int FETCH_SIZE = 1000;

	private static final String PERCENTUAL_IMPOSTO_FEDERAL = "PERCENTUAL_IMPOSTO_FEDERAL";

	private static final String PERCENTUAL_IMPOSTO_ESTADUAL = "PERCENTUAL_IMPOSTO_ESTADUAL";

	private static final String PERCENTUAL_IMPOSTO_MUNICIPAL = "PERCENTUAL_IMPOSTO_MUNICIPAL";

	private static final String CFOP = "Codigo_Cfop_Produto";

	private static final String CST_PIS = "CST_PIS";

	private static final String CST_COFINS = "CST_COFINS";

	private static final String FLAG_KIT = "SN_FLG_KIT";

	private static final String COD_CEST = "COD_CEST";

	private static final String IND_CONTROLADO_VIA_IDENT = "IND_CONTROLADO_VIA_IDENT";

	// Tipos de preco.
	public static final int TIPO_PRECO_PADRAO = 1;
	public static final int TIPO_PRECO_TEMPORARIO = 2;
	public static final int TIPO_PRECO_VENDA = 3;

	/**
	 * Built in the constructor from the physical database identifier, because the error codes
	 * depend on which physical database is used.
	 */
	private ErrorCodHolder possuidorCodigosErros;

	private boolean cacheHabilitada;

	private static final String BUSCA_PROD_PESO_VAR_EM_LOJAS = "BUSCA_PROD_PESO_VAR_EM_LOJAS";

	private static final String TEMP_CONSULTA_PRODUTO_LOJA = "TEMP_CONSULTA_PRODUTO_LOJA";

	private static final String TEMP_MULTEMBALAG = "TEMP_MULTEMBALAG";
		
	
	
	
	
	/**
	 * Parent state is set up first, then the error-code holder, then the error-code table. The
	 * table init runs only if the holder was created, since a failure there leaves the constructor
	 * by exception.
	 */
	public RepositorioProdutoRelacional(
		String idfBancoLogico, 
		String idfBancoFisico)
		throws ExcecaoErroCAD {
		
		
		// Inicializacao dos atributos do pai.
		super(idfBancoLogico, idfBancoFisico);

		// An ExcecaoLocal from the holder is wrapped in ExcecaoErroCAD, so callers see only the
		// repository's declared exception type.
		try {
			// O possuidor de codigos de erro depende da base fisica usada.
			possuidorCodigosErros = new ErrorCodHolder(idfBancoFisico);
		} catch (ExcecaoLocal exLoc) {
			throw new ExcecaoErroCAD(exLoc);
		}
		
		// Inicializacao da hashtable de codigos de erro.
		inicializaHashCodErrros();
		
	}

	
	
	
	
	/**
	 * Atualiza os dados de um produto EP existente.
	 * 
	 * @param dadoProd			produto EP a ser atualizado.
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
  public void atualiza(DadosProdutoEP dadoProd)
		throws 
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		
		// A null product is rejected up front with ExcecaoErroCAD wrapping an ExcecaoLocal, before
		// any connection is requested.
		if (dadoProd != null) {
			
			Connection con = null;

			try {
				// One connection is obtained here and reused for validation, the update call and
				// every maintenance step below. All of them run against the same session.
				con = 
					getAcopladorAPIRel().getMyConnection(
						7,
						this.getIdfBancoFisico(),
						this.getIdfBancoLogico());

			} catch (ExcecaoLocal eL) {
				throw new ExcecaoErroCAD(eL);
			}
			
			// The validated copy is what gets written by the update call. The dependent
			// collections further down are read from the original dadoProd argument.
			DadosProdutoEP dadoProdVal = validaProduto(dadoProd, false, con);

			CallableStatement csInc = null;
			String retorno = "";
			String msgRet = "";
			int linhasAfetadas = 0;
			int codErro = 0;
			
									
			
			// Tratamento de erros.
			try {

				// The literal has the same value as the TEMP_ALT_PROD constant; the true flag is
				// passed to preparaStmtProduto for this update path.
				csInc = preparaStmtProduto(dadoProdVal, "TEMP_ALT_PROD", true, con);

				
				// *********** Execucao *************************************************

				csInc.execute();
				// After execute, output parameters 37 to 40 are read in order: a return code
				// string, a message, a numeric error code and the count of affected rows.
				retorno = csInc.getString(37);
				msgRet = csInc.getString(38);
				codErro = csInc.getInt(39);
				linhasAfetadas = csInc.getInt(40);

				// A non-blank return code means the database reported a failure, and
				// trataExcecaoAltExc raises the mapped exception. A return code of "   " trims to
				// empty and is treated as success, so control moves on to the row count.
				if ((retorno != null) && 
						(!retorno.trim().equals(""))) {
					
					// Levanta a excecao mapeada 
					// pelo possuidor de codigos de erro.
					trataExcecaoAltExc(
						codErro,
						retorno,
						msgRet);
					
				} else { // if ((retorno != null) 
					
					// With no error reported, zero affected rows means no product matched the key,
					// and the method throws ExcecaoObjetoInexistente. For example, linhasAfetadas
					// 0 throws, and 1 runs the maintenance steps.
					if (linhasAfetadas > 0) {
						// Atualiza categorias fiscais, dados por loja, multiplas
						// embalagens, tipos de entrega e montadoras.
						try {
							// The product code from the NSCU is the key passed to every
							// maintenance step below.
							String codProd = dadoProd.getNscu().getValor().getCodigo();
							
							CSIDebug.println(
								"RepositorioProdutoRelacional.atualiza(" + codProd + ")");
							
							// Dependent data is maintained in this fixed order: fiscal categories,
							// per-store data, multiple packaging, delivery types and then
							// assemblers. A failure in one step stops the remaining ones.
							mantemCategoriasFiscais(codProd, dadoProd.getCategoriasFiscais(), con);
							
							mantemProdutoLoja(codProd, dadoProd.getConjuntoInfProdDepLoja(), con);
		
							mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(), con);
							
							mantemTipoEntrega(codProd, dadoProd.getTiposEntrega(), con);
							
							
							mantemMontadoras(codProd, dadoProd.getMontadoras(), con);
							
							
						} catch (ExcecaoObjetoJaExistente exObjJaExist) {
							// atualiza does not declare ExcecaoObjetoJaExistente, so a duplicate
							// reported by a maintenance step is rethrown as ExcecaoErroCAD.
							throw new ExcecaoErroCAD(exObjJaExist);
						}
						
					} else { // if (linhasAfetadas > 0)
						
						throw new ExcecaoObjetoInexistente();
					}
	
				} // if ((retorno != null)... else
				
		  } catch (ExcecaoErroCAD excecao) {
		  	
		  	// Rethrown unchanged so it reaches the caller as is, while the finally block still
		  	// closes the statement.
		  	throw excecao;
		  	
		  } catch (SQLException excecaoSql) {
		  		
	  		// SQL errors are mapped with the foreign-key table built in the constructor, so
	  		// constraint violations can become specific exceptions.
	  		getTratadorErrosSql().levantaExcecaoMapeada(
	  			"",
	  			excecaoSql, mapNomesFksIncl_CodErro);
	  		
		  } finally {
		  	// The statement is closed on every path, including failures. The connection obtained
		  	// above is not closed in this method.
		  	closeStatement(csInc);
		  }
			
		} else { // if (dadoProd != null) {
			
			// Same null-argument rule as above: the missing product is reported as ExcecaoErroCAD
			// wrapping an ExcecaoLocal.
			ExcecaoLocal exLoc = 
				new ExcecaoLocal("Null value for dadoProd");
			
			throw new ExcecaoErroCAD(exLoc);
		}
		
	}

	
	
	
	
	
	/**
	 * Atualiza a margem teorica do produto no depto. da loja a partir do
	 * parametro 7 do statement.
	 * 
	 * @param dadoProd
	 * @param cs
	 * @return DadosInfProdDepLoja
	 * @throws SQLException
	 * 
	 */
	private DadosInfProdDepLoja atualizaDadoProdLoja(
		DadosInfProdDepLoja dadoProd, 
		CallableStatement cs)
		throws SQLException {
		
		// Output parameter 7 must hold a value, since toString is called on it. The value is
		// copied by its string form into a CSIBigDecimal, so 12.50 becomes "12.50" and keeps its
		// scale.
		BigDecimal margemTeoricaBd = cs.getBigDecimal(7);
		CSIBigDecimal margemTeorica = new CSIBigDecimal(margemTeoricaBd.toString());
		DadoCSIBigDecimal dadoMt = new DadoCSIBigDecimal();
		dadoMt.setValor(margemTeorica);
		// The passed object is modified in place and is also returned, so the caller may use
		// either reference.
		dadoProd.setMargemTeorica(dadoMt);		

		return dadoProd;	
	}
	
	
	
	
	
	
	/**
	 * Busca o produto identificado pela chave.
	 * 
	 * @param chave			A identificacao do produto buscado.
	 * @return			O produto montado.
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD 
	 */
	public ProdutoEP busca(CodGeral chave)
		throws 
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		
		
		// A null key is rejected with ExcecaoErroCAD before any connection is taken.
		if (chave != null) {
			
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			
			// Parte de autobegin...
		  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		  // The auto-begin flag is captured before the query. It is handed, with consOK, to
		  // procAutoBeginBusca in the finally block.
		  boolean autoBegin = stmtAutoBegin.getAutoBegin();

			boolean consOK = false;
			
			
			// Parte de montagem
			Connection con = null;

			// Objetos sendo montados...
			ProdutoEP prod = null;
				
			
			try {
				
	    	con = stmtAutoBegin.getConnection();
	    	
				comando = GerenciadorTemplateStatement.getTemplate(TEMP_BUSCA_PROD);

				ps = con.prepareStatement(comando);
				
				ps.setString(1, chave.getCodigo());
				
				rs = ps.executeQuery();

				// Only the first row is used. consOK stays false when no row comes back, which
				// leads to ExcecaoObjetoInexistente after the finally block.
				if (rs.next()) {
					
					prod = new ProdutoEP();
					// The basic data is assembled from the current row, and montaDadosBasicos gets
					// the same connection in case it needs further queries.
					prod = this.montaDadosBasicos(prod, rs, con);
					
					consOK = true;
							
				} else {
					consOK = false;
				}
						
			} catch (ExcecaoObjetoInexistente excecaoInexistente) {
				
				// An ExcecaoObjetoInexistente raised while assembling the row becomes
				// ExcecaoErroCAD. That way the caller sees ExcecaoObjetoInexistente only when the
				// product row itself is missing.
				throw new ExcecaoErroCAD(excecaoInexistente);
				
			} catch (SQLException excecaoSql) {
				
				// If the mapped handler returns without throwing, consOK is still false, and the
				// method ends by throwing ExcecaoObjetoInexistente.
				getTratadorErrosSql().levantaExcecaoMapeada(
					"",
					excecaoSql);

			} catch (ExcecaoErroCAD excecaoPilha) {

				throw excecaoPilha;
				
			} finally {
				// Result set first, then statement, then the auto-begin handling with the outcome
				// flag. This order runs whether the query succeeded or failed.
				closeResultSet(rs);
				closeStatement(ps);

			  procAutoBeginBusca(autoBegin, consOK);
			}
				

			if (consOK) {

				return prod;
				
			} else {
				
				throw new ExcecaoObjetoInexistente();
			}

		} else { // if (chave != null)
			
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Null value for chave"));
			
		} // if (chave != null) ... else			
		
		
	}
	
	
	
	
	
	/**
	 * Verifica se existe ou nao o produto identificado pela chave.
	 * 
	 * @param  chave		A identificacao do objeto buscado.
	 * @return					boolean dizendo se o object existe ou nao.
	 * @throws ExcecaoErroCAD 
	 */
	public boolean consulta(CodGeral chave)
		throws  ExcecaoErroCAD {
		
		
		// A null key is rejected here with an ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
		if (chave != null) {
			
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			
			// Parte de autobegin...
		  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		  boolean autoBegin = stmtAutoBegin.getAutoBegin();

			boolean consOK = false;
			boolean existe = false;
			
			
			// Parte de montagem
			Connection con = null;

			
			try {
				
	    	con = stmtAutoBegin.getConnection();
	    	
				comando = GerenciadorTemplateStatement.getTemplate(TEMP_CONS_PROD);

				ps = con.prepareStatement(comando);
				
				ps.setString(1, chave.getCodigo());
				
				rs = ps.executeQuery();

				if (rs.next()) {
					
					// The first column is read as a count, and any positive value means the
					// product exists. For example, 3 gives true and 0 gives false.
					int res = rs.getInt(1);
					consOK = true;
					existe = (res > 0);
										
				} else {
					// No row at all still counts as a successful query (consOK true), with the
					// product reported as absent.
					consOK = true;
					existe = false;
				}
						
			} catch (ExcecaoObjetoInexistente excecaoInexistente) {
				
				throw new ExcecaoErroCAD(excecaoInexistente);
				
			} catch (SQLException e) {
				
				getTratadorErrosSql().
					levantaExcecaoMapeada(comando, e);
	  		// Reached only if the mapped handler returns instead of throwing, and then the product
	  		// is reported as absent. The finally block still runs with consOK false.
	  		return false;
			} catch (Exception e) {
				// Qualquer outra excecao eh encapsulada.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeResultSet(rs);
				closeStatement(ps);

			  procAutoBeginBusca(autoBegin, consOK);
			}

			return existe;
				
		} else { // if (chave != null)
			
			// The null rule is the same as in busca, but the wrapped cause here is
			// ExcecaoParametroInvalido rather than ExcecaoLocal.
			throw new ExcecaoErroCAD(
				new ExcecaoParametroInvalido("Null value for chave"));
			
		} // if (chave != null) ... else	
	}
	
	
	
	
	
	/**
	 * Verifica se existe NSCU para o código de automacao informado.
	 * 
	 * @param  codigoAutomacao	O codigo de automacao.
	 * @param  nscu				O NSCU do produto.
	 * @return					boolean dizendo se o object existe ou nao.
	 * @throws ExcecaoErroCAD 
	 */
	public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao, CodGeral nscu)
		throws  ExcecaoErroCAD {
		
		
		// Both arguments are required, and either one being null fails the same way.
		if (codigoAutomacao != null && nscu != null) {
			
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			
			// Parte de autobegin...
		  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		  boolean autoBegin = stmtAutoBegin.getAutoBegin();

			boolean consOK = false;
			boolean existe = false;
			
			
			// Parte de montagem
			Connection con = null;

			
			try {
				
	    	con = stmtAutoBegin.getConnection();
	    	
				comando = GerenciadorTemplateStatement.getTemplate(TEMP_CONS_PROD_POR_COD_AUT_EAN);

				ps = con.prepareStatement(comando);
				
				// Bind order matters for the template: the automation code goes into the first
				// placeholder and the NSCU into the second.
				ps.setString(1, codigoAutomacao.getCodigo());
				ps.setString(2, nscu.getCodigo());
				
				rs = ps.executeQuery();

				if (rs.next()) {
					
					// As in consulta, a positive count in the first column means the pair exists,
					// and a missing row means it does not. Both cases mark the query as
					// successful.
					int res = rs.getInt(1);
					consOK = true;
					existe = (res > 0);
										
				} else {
					consOK = true;
					existe = false;
				}
						
			} catch (ExcecaoObjetoInexistente excecaoInexistente) {
				
				throw new ExcecaoErroCAD(excecaoInexistente);
				
			} catch (SQLException e) {
				
				getTratadorErrosSql().
					levantaExcecaoMapeada(comando, e);
	  		// Returns false only when the mapped handler does not throw, and the finally block
	  		// passes consOK false to the auto-begin step.
	  		return false;
			} catch (Exception e) {
				// Qualquer outra excecao eh encapsulada.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				closeResultSet(rs);
				closeStatement(ps);

			  procAutoBeginBusca(autoBegin, consOK);
			}

			// Reached after the finally block has closed resources and finished the auto-begin
			// handling, so the result is returned with nothing left open by this method.
			return existe;
				
		} else { // if (codigoAutomacao != null && nscu != null)
			
			throw new ExcecaoErroCAD(
				new ExcecaoParametroInvalido(
					"Null value for codigoAutomacao or nscu"));
			
		} // if (codigoAutomacao != null && nscu != null) ... else	
	}
		
}
