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
import java.sql.Types;
import java.util.Hashtable;

/**
 * Product repository over a relational database: each operation loads a named SQL template and
 * runs it with a prepared or callable statement. SQL errors are translated into mapped exceptions,
 * and failures from the connection or template layer are wrapped in ExcecaoErroCAD.
 */
public class RepositorioProdutoRelacional
		extends RepositorioRelacionalGenerico
		implements IntRepositorioProduto,
		IntMapeadorResultSetObjeto,IntMapeadorResultSetDadosGerais,IntMapeadorResultSetRegistro

{

	//Constantes referentes aos códigos das informações dos produtos
	public static final int SEM_INF_ESP = 0;
	public static final int INF_ESP_ALIMENTO = 1;
	public static final int INF_ESP_MEDICAMENTO = 2;
	public static final int INF_ESP_MODA = 3;
	public static final int INF_ESP_TEXTIL = 4;
	public static final int INF_ESP_INFOMATICA = 5;	
	
	private static final String TEMP_VAL_PROD = "TEMP_VAL_PROD";
	//Constantes referentes aos nomes dos templates a serem utilizados
	private static final String
	TEMP_VAL_PROD_LOJA = "TEMP_VAL_PROD_LOJA",
	TEMP_INC_PROD_LOJA = "TEMP_INC_PROD_LOJA",
	TEMP_ALT_PROD_LOJA = "TEMP_ALT_PROD_LOJA",
	TEMP_EXC_PROD_LOJA = "TEMP_EXC_PROD_LOJA";
	private static final String 
	TEMP_INC_PROD = "TEMP_INC_PROD",
	TEMP_ALT_PROD = "TEMP_ALT_PROD",
	TEMP_EXC_PROD = "TEMP_EXC_PROD";
	private static final String 
	TEMP_INC_PROD_CAT_FISC = "TEMP_INC_PROD_CAT_FISC",
	TEMP_EXC_PROD_CAT_FISC = "TEMP_EXC_PROD_CAT_FISC";

	private static final String
	TEMP_INC_MULT_EMBL = "TEMP_INC_MULT_EMBL",
	TEMP_ALT_MULT_EMBL = "TEMP_ALT_MULT_EMBL",
	TEMP_EXC_MULT_EMBL = "TEMP_EXC_MULT_EMBL";

	private static final String
	TEMP_INC_PROD_TP_ENT = "TEMP_INC_PROD_TP_ENT";
	
	private static final String
	TEMP_CONS_QTD_PROD = "TEMP_CONS_QTD_PROD",
	TEMP_CONS_PROD = "TEMP_CONS_PROD",
	TEMP_CONS_PROD_POR_COD_AUT = "TEMP_CONS_PROD_POR_COD_AUT";

	private static final String
	TEMP_BUSCA_PROD = "TEMP_BUSCA_PROD", TEMP_BUSCA_PROD_CAT_FISC = "TEMP_BUSCA_PROD_CAT_FISC", TEMP_BUSCA_PROD_PRECO_ALTR = "TEMP_BUSCA_PROD_PRECO_ALTR";

	private static final String
	BUSCA_PROD_PESO_VAR_LOJA = "BUSCA_PROD_PESO_VAR_LOJA";
	private static final String
	BUSCA_PROD_PESO_VAR_LOJA_MERCS = "BUSCA_PROD_PESO_VAR_LOJA_MERCS";

	private static final String
	TEMP_BUSCA_COD_AUT_LOJA = "TEMP_BUSCA_COD_AUT_LOJA";

	private static final String
	TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA = "TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA";


	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_ESTOQUE";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE = "TEMP_BUSCA_TODOS_PROD_LOJA_COD_ESTOQUE";

	private static final String
	TEMP_BUSCA_POR_DAV = "TEMP_BUSCA_POR_DAV";

	private static final String
	TEMP_BUSCA_POR_DAV_DETALHE = "TEMP_BUSCA_POR_DAV_DETALHE";

	private static final String
	QTD_DIAS_RESUMO_CARGA = "QTD_DIAS_RESUMO_CARGA";	
	
	private static final String
	QTD_PRODUTOS_CARGA = "QTD_PRODUTOS_CARGA";	

	private static final String
	TEMP_INICIA_CARGA_BASE = "TEMP_INICIA_CARGA_BASE";

	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_INTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_INTERNO";
	
	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO = "BUSCA_POPUP_PRODUTO_CODIGO_EXTERNO";
	
	private static final String
	BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO = "BUSCA_POPUP_PRODUTO_CODIGO_AUTOMACAO";


	private static final String COD_SIT_PROD_DEF = "N";
	private static final String COD_TP_ETIQ_PROD_PADRAO = "0";
	private static final String COD_TP_ETIQ_GOND_PADRAO = "0";
	private static final String COD_EMPRESA = "00001";
	private static final String ORI_PRECO_DEF = "LJ";

	private static final String COD_TIPO_EMB_DEF = "UN";
	
	

	//	Armazena Nomes das Foreig-Keys na tabela PRODUTO e os respectivos códigos de erro
	//	A chave da Hashtable abaixo é a string com o nome da FK
	//	O conteúdo é uma String com o código de erro relativo a cada FK
	//	(caso ocorra, seja gerada pela aplicação, uma exception comum, sem os parêmetros internos de
	//	código de erro etc) na inclusão de um produto
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

	private static final String
	TEMP_BUSCA_POR_DESC = "TEMP_BUSCA_POR_DESC";

	private static final String
	TEMP_BUSCA_PROD_COD_AUT = "TEMP_BUSCA_PROD_COD_AUT";

	private static final String
	TEMP_BUSCA_PROD_COD_EXTERNO = "TEMP_BUSCA_PROD_COD_EXTERNO";

	private static final String
	TEMP_BUSCA_TIPOS_ENTREGA_PROD = "TEMP_BUSCA_TIPOS_ENTREGA_PROD";

	private static final String
	TEMP_BUSCA_TODOS_PROD = "TEMP_BUSCA_TODOS_PROD";

	private static final String
	TEMP_CONS_PROD_COD_EXT = "TEMP_CONS_PROD_COD_EXT";

	private static final String
	TEMP_CONS_PROD_POR_COD_AUT_EAN = "TEMP_CONS_PROD_POR_COD_AUT_EAN";

	private static final String
	TEMP_EXCLUI_TIPOS_ENTREGA_PROD = "TEMP_EXCLUI_TIPOS_ENTREGA_PROD";

	private static final String TEMP_GERA_NSCU = "TEMP_GERA_NSCU";

	private static final String TEMP_EXC_MONTADORA_PROD_POR_REG = "TEMP_EXC_MONTADORA_PROD_POR_REG";

	private static final String TEMP_INC_MONTADORA_PROD = "TEMP_INC_MONTADORA_PROD";
	
	private static final String TEMP_AUTALIZA_DATA_ULTATL_PROD = "TEMP_AUTALIZA_DATA_ULTATL_PROD";
	
	private static final String TEMP_BUSCA_CODINTERNO_PROD = "TEMP_BUSCA_CODINTERNO_PROD";


	private static final String
	TEMP_BUSCA_LOJAS_PROD = "TEMP_BUSCA_LOJAS_PROD";

	private static final String
	TEMP_CONS_QTD_PROD_POR_DESC = "TEMP_CONS_QTD_PROD_POR_DESC";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA = "TEMP_BUSCA_TODOS_PROD_LOJA";

	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT = "TEMP_BUSCA_TODOS_PROD_LOJA_CONCAT";
	private static final String
	TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO = "TEMP_BUSCA_TODOS_PROD_LOJA_ARQUIVO";

	//	 Possíveis Tipos de Preços de Produtos
	public static final int TIPO_PRECO_PADRAO = 1;
	public static final int TIPO_PRECO_TEMPORARIO = 2;
	public static final int TIPO_PRECO_VENDA = 3;


	//	------------------------------------------------------

	private ErrorCodHolder possuidorCodigosErros;

	private boolean cacheHabilitada;
	
	private static final String BUSCA_PROD_PESO_VAR_EM_LOJAS = "BUSCA_PROD_PESO_VAR_EM_LOJAS";
	
	private static final String TEMP_CONSULTA_PRODUTO_LOJA = "TEMP_CONSULTA_PRODUTO_LOJA";

	private static final String TEMP_MULTEMBALAG = "TEMP_MULTEMBALAG";
	

	public RepositorioProdutoRelacional(String idfBancoLogico,String idfBancoFisico)
	throws ExcecaoErroCAD
	{
		super(idfBancoLogico,idfBancoFisico);
		try
		{
			// The error-code holder is tied to the physical database, since constraint names and
			// codes differ per database.
			this.possuidorCodigosErros = new ErrorCodHolder(idfBancoFisico);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		// The FK-to-error-code table must be filled before any insert or update can map constraint
		// violations.
		inicializaHashCodErrros();
	}

	public void atualiza(DadosProdutoEP dadoProd)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		if(dadoProd != null)
		{
			// Pega uma conexão do AcopladorAPIRelacional com tratamento de exceptions
			Connection con = null;
			try
			{
				con = this.getAcopladorAPIRel().getMyConnection(7,this.getIdfBancoFisico(),this.getIdfBancoLogico());
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoErroCAD(e);
			}

			// Valida o dado para alteração
			DadosProdutoEP dadoProdVal = this.validaProduto(dadoProd,false,con);


			CallableStatement csInc  = null; // CallableStatement para alterar no banco
			String
			retorno   = "",
			msgRet	  = "";
			int	linhasAfetadas = 0,
			codErro   = 0;


			try
			{
				// prepara o CallableStatement para alteração
				csInc = preparaStmtProduto(dadoProdVal,RepositorioProdutoRelacional.TEMP_ALT_PROD,true,con);
				//executa a consulta
				csInc.execute();
				// Transfere da CallableStatement as varáveis de resposta
				retorno  = (String) csInc.getString(37);//37
				msgRet	 = (String) csInc.getString(38);//38
				codErro  = csInc.getInt(39);//39
				linhasAfetadas = csInc.getInt(40);//40

				// caso algum rowCount seja alterado, deve-se avaliar as finalidades das sp's relativas
				// código de erro e, dessa foram, manter os cases do método trataExcecaoAltExc
				if((retorno != null) && !(retorno.trim().equals("")))
					// se houve exceção, trata-se de acordo com o código
					this.trataExcecaoAltExc(codErro,retorno,msgRet);

				// Em sendo false o retorno da sp, verifica se a atualização foi bem sucedida ou não
				else
				{
					// Atualização válida
					if(linhasAfetadas > 0)
					{
						//Mantém as informações das lojas do produto
						try
						{
							// Instancia o código do produto para a tabela relacionada
							String codProd = dadoProd.getNscu().getValor().getCodigo();

							CSIDebug.println(new StringBuffer("RepositorioProdutoRelacional.atualiza(").append(codProd).append(")").toString());

							// Manutenção das categorias fiscais associadas ao produto

							this.mantemCategoriasFiscais(codProd,dadoProd.getCategoriasFiscais(),con);



							// Manutenção dos produtos de loja
							this.mantemProdutoLoja(codProd,dadoProd.getConjuntoInfProdDepLoja(),con);

							this.mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(),con);

							this.mantemTipoEntrega(codProd,dadoProd.getTiposEntrega(),con);

							// Manutenção das montadoras disponíveis para o produto
							this.mantemMontadoras(codProd,dadoProd.getMontadoras(),con);


						}
						catch(ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoErroCAD(e);
						}

					}
					// Alteração inválida
					else
						throw new ExcecaoObjetoInexistente();

				}

			}
			catch (ExcecaoErroCAD e)
			{
				throw e;
			}

			catch (SQLException e)
			{
				// The FK-to-error-code map is passed here so that a foreign-key violation comes
				// out as the application's error code and not as a bare SQLException.
				this.getTratadorErrosSql().levantaExcecaoMapeada("",e,this.mapNomesFksIncl_CodErro);
			}
			finally
			{
				this.closeStatement(csInc);
			}

		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for dadoProd"));

	}

	/**
	 * Atualiza o objeto do tipo DadoProdutoLoja com a informação da margem teórica
	 * @param dadoProd O objeto DadoProdutoLoja a ser atualizado
	 * @param cs CallableStatement
	 * @return O objeto DadoProdutoLoja com a margem teórica atualizada
	 */
	private DadosInfProdDepLoja atualizaDadoProdLoja(DadosInfProdDepLoja dadoProd,CallableStatement cs)
	throws SQLException
	{
		// Output parameter 7 of cs is the theoretical margin. A SQL NULL here gives a null
		// BigDecimal, and toString() then fails.
		BigDecimal margemTeoricaBd = cs.getBigDecimal(7);
		// The value goes through its string form, so scale is preserved; for example 12.50 stays
		// 12.50.
		CSIBigDecimal margemTeorica = new CSIBigDecimal(margemTeoricaBd.toString());
		DadoCSIBigDecimal dadoMt = new DadoCSIBigDecimal();
		dadoMt.setValor(margemTeorica);
		dadoProd.setMargemTeorica(dadoMt);
		return dadoProd;
	}

	public ProdutoEP busca(CodGeral chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		if(chave != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			// Queries run through the auto-begin wrapper. procAutoBeginBusca in finally is told
			// whether the query completed, so it can close out any transaction it opened itself.
			// That is why consOK has to be set before every normal exit.
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			ProdutoEP prod = null;
			try
			{
				con = stmtAutoBegin.getConnection();
				comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_BUSCA_PROD);
				ps = con.prepareStatement(comando);
				ps.setString(1,chave.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					prod = new ProdutoEP();
					// Only the first row is used. The lookup is by product code, which is expected
					// to be unique.
					prod = montaDadosBasicos(prod,rs,con);
					consOK = true;
				}
				else
					consOK = false;
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}

			catch (SQLException e)
			{
				this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			}
			catch(ExcecaoErroCAD e)
			{
				throw e;
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}

			// The "not found" exception is thrown only after finally has released resources.
			// Inside the try it would be caught by the ExcecaoObjetoInexistente handler and become
			// ExcecaoErroCAD.
			if(consOK)
				return prod;
			else
				throw new ExcecaoObjetoInexistente();
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave"));
	}

	public boolean consulta(CodGeral chave)
	throws ExcecaoErroCAD
	{

		if(chave != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			try
			{
				con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_PROD);
				ps = con.prepareStatement(comando);
				ps.setString(1,chave.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					// The template returns a count in column 1, and any value above zero means the
					// product exists. No row at all is also treated as "does not exist".
					int res = rs.getInt(1);
					consOK = true;
					return (res > 0);
				}
				else
				{
					consOK = true;
					return false;
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch(SQLException e)
			{
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
				// This return only runs if levantaExcecaoMapeada does not throw. It keeps the
				// compiler satisfied that the method returns a value.
				return(false);
			}
			catch(Exception e)
			{
			    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for chave"));
	}

	/**
	 * Checks whether a product exists with this automation code together with this NSCU. Both must
	 * be non-null, otherwise ExcecaoParametroInvalido is raised inside ExcecaoErroCAD.
	 */
	public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao,CodGeral nscu)
	throws ExcecaoErroCAD
	{
		if(codigoAutomacao != null && nscu != null)
		{
			PreparedStatement ps = null;
			String comando = null;
			ResultSet rs = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;
			Connection con = null;
			try
			{
				con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_PROD_POR_COD_AUT_EAN);
				ps = con.prepareStatement(comando);
				ps.setString(1,codigoAutomacao.getCodigo());
				ps.setString(2,nscu.getCodigo());
				rs = ps.executeQuery();
				if(rs.next())
				{
					int res = rs.getInt(1);
					consOK = true;
					return (res > 0);
				}
				else
				{
					consOK = true;
					return false;
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch(SQLException e)
			{
				this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
				return(false);
			}
			catch(Exception e)
			{
			    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				this.closeResultSet(rs);
				this.closeStatement(ps);
				this.procAutoBeginBusca(autoBegin,consOK);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for codigoAutomacao or nscu"));

	}

	public void exclui(CodGeral chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		if(chave != null)
		{
			Connection con = null;
			// Writes take their own connection from the coupler rather than the auto-begin wrapper
			// used by the queries.
			try { con = this.getAcopladorAPIRel().getMyConnection(7,this.getIdfBancoFisico(),this.getIdfBancoLogico()); }
			catch (ExcecaoLocal e) { throw new ExcecaoErroCAD(e); }

			CallableStatement csExc = null; // CallableStatement para excluir no banco
			String
			retorno  ="",
			msgRet = "";
			int	linhasAfetadas = 0,
			codErro  = 0;

			String comando = null;
			try
			{
				comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_EXC_PROD);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}

			try
			{
				csExc = con.prepareCall(comando);

				csExc.registerOutParameter(2,Types.VARCHAR);//2
				csExc.registerOutParameter(3,Types.VARCHAR); //3;
				csExc.registerOutParameter(4,Types.INTEGER); //4;
				csExc.registerOutParameter(5,Types.INTEGER); //5;


				csExc.setString(1,chave.getCodigo());
				csExc.execute();

	            // Output parameters 2 to 5 must be read in the same order they were registered
	            // above: return text, message, error code, affected rows. A non-empty return text
	            // is handled before the row count is looked at.
	            retorno = (String) csExc.getString(2); //2
	            msgRet = (String) csExc.getString(3);//3
	            codErro = csExc.getInt(4); //4
	            linhasAfetadas = csExc.getInt(5); //5

	            // This calls trim() on the return text without a null check, unlike atualiza, so
	            // the stored procedure must always fill parameter 2 for this line to run.
	            if(!retorno.trim().equals(""))
					this.trataExcecaoAltExc(codErro,retorno,msgRet);
	            else if(linhasAfetadas <= 0)
	            	throw new ExcecaoObjetoInexistente();
			}
			catch (SQLException e)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
			finally
			{
				// Close errors are swallowed so they cannot hide the exception already raised in
				// the try block.
				if(csExc != null)
				{
					try { csExc.close(); }
					catch(Exception e) { }
				}
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in exclui() produto"));
	}

	/**
	 * Returns the total number of products. An empty result gives 0. The count is read with
	 * getInt, so it is limited to the int range even though the method returns long.
	 */
	public long getTamanho()
	throws ExcecaoErroCAD
	{
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		int res = 0;
		try
		{
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate(RepositorioProdutoRelacional.TEMP_CONS_QTD_PROD);
			ps = con.prepareStatement(comando);
			rs = ps.executeQuery();
			if(rs.next())
			{
				// If the SQL error mapper returns instead of throwing, res stays 0 and 0 is
				// returned.
				res = rs.getInt(1);
				consOK = true;
			}
			else
			{
				consOK = true;
				res = 0;
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
		}
		catch(Exception e)
		{
		    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.procAutoBeginBusca(autoBegin,consOK);
		}
		return res;
	}

}
