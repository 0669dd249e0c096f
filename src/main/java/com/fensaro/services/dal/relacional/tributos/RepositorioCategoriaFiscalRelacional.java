/*
 * Stores and loads fiscal categories in a relational database, together with the table that links
 * each category code to fiscal figure keys. The SQL comes from templates looked up by the string
 * keys declared in the class. Read methods run on the auto-begin statement connection and report
 * success or failure to procAutoBeginBusca. Write methods use the connection from getMyConnection.
 * A static map shared by all instances caches categories by key: every database read, insert and
 * update puts into it, exclui removes from it, and buscaDaCache reads it before querying. Full
 * updates rewrite the main row and then replace the category's whole set of figure links, deleting
 * the old links before inserting the current ones.
 */
package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalFundoLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalIPMF;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.CategoriaFiscalPIS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

  /**
   * Implementação da interface RepositorioCategoriaFiscal
   */

public class RepositorioCategoriaFiscalRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioCategoriaFiscal {

	/**
	 * Keys passed to getTemplate to fetch the SQL text for each statement, not SQL themselves; the
	 * bind order in the methods below must match the templates stored under these keys.
	 */
	private static final String BUSCA_CATEGORIA_FISCAL = "BUSCA_CATEGORIA_FISCAL";
	private static final String BUSCA_REL_CATEGORIA_FIGURA = "BUSCA_REL_CATEGORIA_FIGURA";
	private static final String BUSCA_TODOS_CATEGORIA_FISCAL = "BUSCA_TODOS_CATEGORIA_FISCAL";
	private static final String CONSULTA_CATEGORIA_FISCAL = "CONSULTA_CATEGORIA_FISCAL";
	private static final String DELETE_CATEGORIA_FISCAL = "DELETE_CATEGORIA_FISCAL";
	private static final String INSERT_CATEGORIA_FISCAL = "INSERT_CATEGORIA_FISCAL";
	private static final String INSERT_REL_CATEGORIA_FIGURA = "INSERT_REL_CATEGORIA_FIGURA";
	private static final String UPDATE_CATEGORIA_FISCAL = "UPDATE_CATEGORIA_FISCAL";
	private static final String DELETE_REL_CATEGORIA_FIGURA = "DELETE_REL_CATEGORIA_FIGURA";

	/**
	 * The constructor fills the static maps from constraint names to message codes, so those maps
	 * are populated before any insert, update or delete passes them to the SQL error handler.
	 */
	public RepositorioCategoriaFiscalRelacional(
                                      String idfBancoLogico, String idfBancoFisico)
	throws ExcecaoErroCAD {
    	super(idfBancoLogico,idfBancoFisico);
    	this.inicializaHashCodsErro();
	}

    /**
     * Loads every category, builds each one through getObjeto and caches it, and returns them in a
     * Vector. An empty table throws ExcecaoObjetoInexistente once the finally block has closed the
     * resources, and consOK is then false.
     */
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new Vector();
		CategoriaFiscal catFiscal = null;

		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
		    Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(BUSCA_TODOS_CATEGORIA_FISCAL);
			psBusca = con.prepareStatement(template);
			resBusca = psBusca.executeQuery();

			while(resBusca.next()) {
				catFiscal = getObjeto(resBusca);
				retorno.add(catFiscal);
				// Inclui no cache
				cacheCategoriasFiscais.put(catFiscal.getChave(), catFiscal);
				existe = true;
			}
			// consOK goes false when no row came back, so procAutoBeginBusca is told the read
			// produced nothing, just as it is told when an error occurs.
			if (!existe) {
				consOK = false;
			}

		} catch (SQLException e) {
			// The mapped SQL error is raised by the handler; if that call returns, the method
			// returns null, and the not-found check below is skipped.
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
            
		} catch (Exception e) {
			e.printStackTrace();
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally  {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		// This check runs after the finally block, so the result set, the statement and the
		// auto-begin handling are finished before the exception leaves.
		if (!existe) {
		    throw new ExcecaoObjetoInexistente();
		}

     	return retorno;
	}

    /**
     * Returns whether a category with this key exists, by reading a count from the first column. A
     * null key is an error, while a key of any type other than ChaveString simply answers false
     * without a query.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CategoriaFiscal "
											  + "ChaveString in EXISTS operation"));
		}
		if (!(chave instanceof ChaveString)) {
            return false;
		}
		ChaveString chaveString = (ChaveString)chave;

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
		    Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(CONSULTA_CATEGORIA_FISCAL);
			psConsulta = con.prepareStatement(template);
            psConsulta.setString(1, chaveString.getValor());
			resConsulta = psConsulta.executeQuery();

            // No row at all is treated as not existing. Otherwise a count of 1 or more gives true
            // and 0 gives false. The finally block still closes the resources after these returns.
            if (!resConsulta.next()) return false;
            return (resConsulta.getInt(1) > 0);

		} catch(SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return false;
            
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally  {
			this.closeResultSet(resConsulta);
			this.closeStatement(psConsulta);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

	}

    /**
     * Deletes a category and all its figure links, then removes it from the cache. Zero deleted
     * rows throws ExcecaoObjetoInexistente, and so does a key that is not a ChaveString.
     */
    public void exclui(Chave chave) throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		if (chave == null) {
		    throw new ExcecaoErroCAD(
            new ExcecaoLocal("Null value for CategoriaFiscal "
											  + "ChaveString in DELETE operation"));
		}
		if (!(chave instanceof ChaveString)) {
            throw new ExcecaoObjetoInexistente();
		}
		ChaveString chaveString = (ChaveString)chave;

		PreparedStatement psDelete = null;
		int rows = 0;
		try
		{
			// Writes use the connection from the API coupler rather than the auto-begin statement
			// used by reads.
			Connection con = this.getAcopladorAPIRel().getMyConnection(7,this.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(DELETE_CATEGORIA_FISCAL);
			psDelete = con.prepareStatement(template);
            psDelete.setString(1, chaveString.getValor());
            
            // The link rows are deleted before the category row, so no link still names the
            // category when its own row is deleted. A failure here is wrapped by the catch
            // (Exception) below.
            this.excluiConjuntoFigurasFiscais(((ChaveString) chave).getValor());
			rows = psDelete.executeUpdate();
			// Exclui do cache
			cacheCategoriasFiscais.remove(chave);

		} catch(SQLException e) {
			// The exclusion map turns the product and merchandise constraint names into message
			// codes when a reference still blocks the delete. If the handler returns, rows stays 0
			// and the not-found exception follows.
			this.getTratadorErrosSql().levantaExcecaoEmExclusao("",e, map_fk_codMens_exclusao);
            
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally  {
			this.closeStatement(psDelete);
		}

		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
		}

	}

	/**
	 * Manual check that reads category "10" twice through the DAL factory and prints both results.
	 */
	public static void main(String[] args) {
		try {
			CategoriaFiscal cat = FabricaDALEP.getCadastroCategoriaFiscal().busca(new ChaveString("10"));
			System.out.println("Buscando: " + cat);
			cat = FabricaDALEP.getCadastroCategoriaFiscal().busca(new ChaveString("10"));
			System.out.println("Buscando: " + cat);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

  /**
   * Binds a CSIBigDecimal as a double, or as a SQL NULL of type DOUBLE when it is null. It returns
   * the same statement.
   */
  private PreparedStatement setCSIBigDecimal(int indice, PreparedStatement pstmt, CSIBigDecimal valor) throws SQLException {
    if(valor != null) {
      pstmt.setDouble(indice, valor.doubleValue());
    } else {
      pstmt.setNull(indice, Types.DOUBLE);
    }
    return pstmt;
  }

    /**
     * Full update in three steps: atualizaFlat rewrites the main row and throws if it is missing,
     * then the old link set is deleted and the current figures are inserted. The cache is
     * refreshed only after all three steps succeed.
     */
    public void atualiza(CategoriaFiscal objeto)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		this.atualizaFlat(objeto);
		try {
			// Deleting before inserting makes the stored links match the object exactly. For
			// example, links {A, B} updated to figures {B, C} become {B, C}, not {A, B, C}.
			this.excluiConjuntoFigurasFiscais(objeto.getChaveString());
			this.incluiConjuntoFigurasFiscais(objeto);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		// Atualiza o Cache
		cacheCategoriasFiscais.put(objeto.getChave(), objeto);
	}

    /**
     * Always queries the database and never reads the cache first, although the loaded object is
     * still put into the cache. Use buscaDaCache for cached reads.
     */
    public CategoriaFiscal busca(Chave chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	    CategoriaFiscal objRet = null;
        
        objRet = buscaDoBanco(chave);

		return objRet;
	}
    
    /**
     * Returns the fiscal figures linked to a category. Column 2 of each link row holds a figure
     * key, and each figure is loaded one by one through the figure repository. No links gives an
     * empty Colecao, not null.
     */
    private Conjunto buscaConjuntoFigurasFiscais(String chaveStringCategoria)
			throws ExcecaoErroCAD {
		Conjunto retorno = new Colecao();
		FiguraFiscal figuraFiscal = null;
		ChaveString chaveFiguraFiscal = null;
		
		boolean existe = false;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try
		{
		    Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(BUSCA_REL_CATEGORIA_FIGURA);
			psBusca = con.prepareStatement(template);
			psBusca.setString(1, chaveStringCategoria);
			resBusca = psBusca.executeQuery();

			while(resBusca.next()) {
				// Each row causes a separate lookup, so n linked figures cost n extra queries. A
				// failure in one lookup is caught by catch (Exception) and wrapped as
				// ExcecaoErroCAD.
				chaveFiguraFiscal = new ChaveString(resBusca.getString(2));
				figuraFiscal = FabricaDALGeral.getCadastroFiguraFiscal().busca(chaveFiguraFiscal);
				retorno.inclui(figuraFiscal);
				existe = true;
			}
			if (!existe) {
				consOK = false;
			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;
            
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally  {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		// The empty case returns a new empty collection, so callers such as getObjeto can test its
		// size instead of null. Null comes back only on the SQL-error path.
		if (!existe) {
		    return new Colecao();
		}
		return retorno;
	}
    
    /**
     * Deletes every link row of the category. Deleting zero rows is not an error, so a category
     * without figures passes through. The row count is only printed for debugging.
     */
    private void excluiConjuntoFigurasFiscais(String chaveStringCategoria)
			throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		PreparedStatement psDelete = null;
		int rows = 0;
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(
					7,this.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(DELETE_REL_CATEGORIA_FIGURA);
			psDelete = con.prepareStatement(template);
			psDelete.setString(1, chaveStringCategoria);

			rows = psDelete.executeUpdate();
			CSIDebug.println("rows = " + rows);

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoEmExclusao("",e);
            return;
            
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			this.closeStatement(psDelete);
		}
	}

    /**
     * Builds the concrete CategoriaFiscal subclass for the current row, chosen by its type column.
     * Percentage types get the percentage, which may be null. Figure types load their linked
     * figures first, and then the common validity, change-date and version fields are filled in.
     */
    private CategoriaFiscal getObjeto(ResultSet rs) throws Exception {
		final String NUMERO_VERSAO 	 			= "NUMERO_VERSAO";
		final String DATA_INICIO_VALIDADE 		= "DATA_INIC_VALIDADE";
        final String DATA_HORA_ALT 				= "DATA_HORA_ALTR";
      	final String CODIGO_CATEGORIA_FISCAL 	= "COD_CATEGORIA_FISCAL";
      	final String TIPO_CATEGORIA_FISCAL 		= "TIPO_CATEGORIA_FISCAL";
      	final String VALOR_PERCENT_IMPOSTO 		= "VALOR_PERCENT_IMPOSTO";

      	CategoriaFiscal objRet = null;
      	
      	String codigo = rs.getString(CODIGO_CATEGORIA_FISCAL);
      	String tipo = rs.getString(TIPO_CATEGORIA_FISCAL);
      	BigDecimal aux = rs.getBigDecimal(VALOR_PERCENT_IMPOSTO);
      	
      	CSIBigDecimal percentual = null;
      	if (aux != null) {
      	    percentual = new CSIBigDecimal(aux.toString());
      	}
      	 	
      	
      	System.out.println("Codigo " + codigo);
      	Conjunto conjFigFisc;
      	// The type names are matched exactly. An unknown type leaves objRet null, so the setter
      	// call below throws NullPointerException, and callers wrap that in ExcecaoErroCAD. A null
      	// type fails in the same way at equals.
      	if (tipo.equals("COFINS")) {
      	    objRet = new CategoriaFiscalCofins(codigo, new PercentualImposto(percentual));
      	} else 
      	    if (tipo.equals("ICMS")) {
      	        // For ICMS, a null or empty figure set selects the constructor without figures.
      	        // For example, a category with 0 links is built as new
      	        // CategoriaFiscalICMS(codigo).
      	        conjFigFisc = buscaConjuntoFigurasFiscais(codigo);
      	        if (conjFigFisc == null || conjFigFisc.tamanho() == 0) {
      	            objRet = new CategoriaFiscalICMS(codigo);
      	        } else {
      	            objRet = new CategoriaFiscalICMS(codigo, new ConjuntoFiguraFiscalICMS(conjFigFisc));
      	        }
      	    }
      	else if (tipo.equals("IPI")) {
      	        // IPI and ISS pass the figure set straight to their set wrappers, with no check
      	        // for empty or null.
      	        objRet = new CategoriaFiscalIPI(codigo,
      	        		new ConjuntoFiguraFiscalIPI(buscaConjuntoFigurasFiscais(codigo)));
      	    } else if (tipo.equals("IPMF")) {
      	        objRet = new CategoriaFiscalIPMF(codigo, new PercentualImposto(percentual));
      	    } else if (tipo.equals("ISS")) {
                objRet = new CategoriaFiscalISS(codigo, new ConjuntoFiguraFiscalISS(buscaConjuntoFigurasFiscais(codigo)));
      	    } else if (tipo.equals("PIS")) {
      	        objRet = new CategoriaFiscalPIS(codigo, new PercentualImposto(percentual));
      	    } 
      	
    	// The date and version columns are read only after the figure lookup has run its own query
    	// on a separate statement, while this row's result set is still open.
    	objRet.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INICIO_VALIDADE)));
		objRet.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
        objRet.setNumeroVersao(rs.getInt(NUMERO_VERSAO));

		return objRet;
	}

	/**
	 * Inserts the main row, putting today's date where dates are missing, and caches the object.
	 * It then inserts its figure links outside the try block, so link errors propagate as they
	 * are, without further wrapping.
	 */
	public void inclui(CategoriaFiscal objeto)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if (objeto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CategoriaFiscal "
											  + "in INSERT operation"));
		}

		PreparedStatement psInsert = null;
		int rows = 0;
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(
					7, this
							.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(INSERT_CATEGORIA_FISCAL);
			psInsert = con.prepareStatement(template);
			// Passing true makes setCampos bind the start-of-validity column, which the update
			// statement does not have.
			this.setCampos(objeto, psInsert, true);

			rows = psInsert.executeUpdate();
			CSIDebug.println("rows = "+rows);
			// Inclui no cache
			cacheCategoriasFiscais.put(objeto.getChave(), objeto);

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("",e, map_fk_codMens_inclAltr);
            
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			this.closeStatement(psInsert);
		}
		
		// The links are inserted only after the category row exists and its statement is closed.
		this.incluiConjuntoFigurasFiscais(objeto);

	}
	
	/**
	 * Only ICMS, ISS and IPI categories carry figures. Any other type, a null figure set or an
	 * empty one returns without opening a connection.
	 */
	private void incluiConjuntoFigurasFiscais(CategoriaFiscal categoria)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		
		PreparedStatement psInsert = null;
		int rows = 0;
		Enumeration figuras = null;
		
		if (categoria instanceof CategoriaFiscalICMS) {
			if (((CategoriaFiscalICMS)categoria).getFigurasFiscais() != null) {
				figuras = ((CategoriaFiscalICMS)categoria).getFigurasFiscais().elementos();
			}
		} else if (categoria instanceof CategoriaFiscalISS) {
			if (((CategoriaFiscalISS)categoria).getFigurasFiscais() != null) {
				figuras = ((CategoriaFiscalISS)categoria).getFigurasFiscais().elementos();
			}
		} else if (categoria instanceof CategoriaFiscalIPI) {
			if (((CategoriaFiscalIPI)categoria).getFigurasFiscais() != null) {
				figuras = ((CategoriaFiscalIPI)categoria).getFigurasFiscais().elementos();
			}
		}
		// Checking hasMoreElements here avoids preparing a statement when nothing would be
		// inserted.
		if (figuras == null || !figuras.hasMoreElements()) {
			return;
		}
		
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(
					7, this
							.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(INSERT_REL_CATEGORIA_FIGURA);
			psInsert = con.prepareStatement(template);
			// The category code is bound once to parameter 1, and parameter 2 is rebound for each
			// figure. So one prepared statement inserts all the links, for example three figures
			// give three executeUpdate calls.
			psInsert.setString(1, categoria.getChaveString());
			while (figuras.hasMoreElements()) {
				// If one insert fails, the loop stops at that figure. The links inserted before it
				// are not removed here.
				psInsert.setString(2, ((FiguraFiscal)figuras.nextElement()).getChaveString());
				rows = psInsert.executeUpdate();
				CSIDebug.println("rows = "+rows);
			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("",e, map_fk_codMens_inclAltr);
            
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			this.closeStatement(psInsert);
		}
	}

	/**
	 * Binds the category fields in a fixed order shared by the insert and update templates: type,
	 * percentage, version, then the dates, with the key last. An insert binds 7 parameters (type,
	 * percentage, version, start of validity, today, last change, key) and an update binds 6,
	 * because it has no start-of-validity slot.
	 */
	private void setCampos(CategoriaFiscal objeto,PreparedStatement ps, boolean inclusao)
    throws Exception {
	    int i = 1;
	    Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
        // The date slots below that have no value use today's date, taken once from new Data(), so
        // all of them hold the same day.
        ps.setString(i++, objeto.getTipo());
        
        CSIBigDecimal percentual = null;
        // Only CategoriaFiscalFundoLoja instances that hold a percentage bind a value. Every other
        // category binds SQL NULL in slot 2.
        if (objeto instanceof CategoriaFiscalFundoLoja && 
        	(((CategoriaFiscalFundoLoja)objeto).getPercentual() != null)) {
        	
        	percentual = ((CategoriaFiscalFundoLoja)objeto).getPercentual().getPercentual();	
        }
        this.setCSIBigDecimal(i++, ps, percentual);
        ps.setInt(i++, objeto.getNumeroVersao());

        Data inicioValidade = objeto.getDataInicioValidade();
        // On insert, a missing start of validity falls back to today's date. On update, this slot
        // is skipped, so the indexes after it shift down by one.
        if (inclusao && inicioValidade != null) {
        	ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataInicioValidade()));
        } else if (inclusao && (inicioValidade == null)) {
        	ps.setDate(i++, dataInclusao);
		}
        // This slot always receives today's date, on both insert and update.
        ps.setDate(i++, dataInclusao);
        Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
		if (ultimaAlteracao != null) {
			ps.setDate(i++, ConversorTiposBanco.toSqlDate(objeto.getDataUltimaAlteracao()));
        } else {
        	ps.setDate(i++, dataInclusao);
        }
        // The key is bound last, so it fills the final placeholder of both templates.
        ps.setString(i++, objeto.getChaveString());
	}

	/**
	 * Static maps from constraint names to message codes, shared by all instances. They are filled
	 * by inicializaHashCodsErro and given to the SQL error handler on delete, and on insert or
	 * update.
	 */
	private static final Hashtable map_fk_codMens_exclusao = new Hashtable();
	private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();
	private static final String BUSCA_CATEGORIA_FISCAL_TIPO = "BUSCA_CATEGORIA_FISCAL_TIPO";
	private static final String BUSCA_VERSAO_REG_CAT_FISCAL = "BUSCA_VERSAO_REG_CAT_FISCAL";
	/**
	 * Passed to getProximoSequencial in getIdentificador to pick the sequence counter.
	 */
	private static final int IDF_TB_CATEGORIA_FISCAL = 1018; 
	private static final String EXCLUI_REL_CATEGORIA_FIGURA = "EXCLUI_REL_CATEGORIA_FIGURA";
	private static final String BUSCA_COD_TIPO_CATEGORIA_FISCAL = "BUSCA_COD_TIPO_CATEGORIA_FISCAL";
	
	/**
	 * Puts the same three entries on every construction, so building more instances leaves the
	 * maps unchanged.
	 */
	private void inicializaHashCodsErro() {
		map_fk_codMens_exclusao.put("FK_PROD_CAT_FISCAL", "INTREF011");
		map_fk_codMens_exclusao.put("FK_MERCAD_CATFISC", "INTREF020");
		map_fk_codMens_inclAltr.put("FK_CAT_FG_CAT_FISC", "TB21");
	}

	/**
	 * Finds categories whose type matches the given text. A null text is an error, and no match
	 * throws ExcecaoObjetoInexistente.
	 */
	public Collection buscaPorTipo(String nome) throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD {
		if (nome == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Figuras Fiscais "
			+ "nome in SEARCH BY NAME operation"));
		}

		// A trailing "%" is appended for a pattern match, for example "IC" is bound as "IC%".
		return wrapppedBusca(BUSCA_CATEGORIA_FISCAL_TIPO, new String[]{nome + "%"});
	}

	/**
	 * Supplies the base class with the template key for the version check.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return BUSCA_VERSAO_REG_CAT_FISCAL;
	}

	/**
	 * Takes the next value of this table's sequence counter and returns it as a decimal string.
	 * Any failure is wrapped in ExcecaoErroCAD.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
        try {
            Connection con = this.getAcopladorAPIRel().getMyConnection(
                    7,
                    this.getIdfBancoFisico(),
                    this.getIdfBancoLogico());
            long idf = getProximoSequencial(IDF_TB_CATEGORIA_FISCAL, con);
            return String.valueOf(idf);
        } catch(Exception e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
	}

	/**
	 * Binds a ChaveString value to parameter 1 for templates used by the base class. Any other key
	 * type is rejected with ExcecaoErroCAD.
	 */
	protected void preencheValoresChave(Chave chave, PreparedStatement ps)
	throws ExcecaoErroCAD {
		if (chave instanceof ChaveString) {
			ChaveString cs = (ChaveString)chave;
			try {
				ps.setString(1, cs.getValor());
			} catch(SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
			}
		} else {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid key for moeda "
			+ "in Preenche Valores Chave"));
		}
	}

	/**
	 * Runs any category query given by its template key. The string parameters are bound in array
	 * order from index 1, and each row is built, cached and collected. An empty result throws
	 * ExcecaoObjetoInexistente after cleanup.
	 */
	private Collection wrapppedBusca(String codComando, String [] parametros) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CategoriaFiscal categoria = null;
		Collection colecao = new Vector();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin(); 
		boolean consOK = true;   
		boolean existe = false;

		try {
			String template = getTemplate(codComando);
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(template);
			
			// A null or empty parameter array binds nothing, for templates without placeholders.
			if (parametros != null && parametros.length != 0) {
				for (int i = 0; i < parametros.length; i++) {
					psBusca.setString (i+1, parametros[i]);
				}
			}
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				categoria = getObjeto(resBusca);
				// Inclui no cache
                cacheCategoriasFiscais.put(categoria.getChave(), categoria);
				existe = true;
				colecao.add(categoria);
			}
			if (!existe) {
				consOK = false;
				existe = false;
			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return null;

		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));

		} finally  {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existe) {
			throw new ExcecaoObjetoInexistente();
		}
		return colecao;
	}
	
	/**
	 * Updates only the main category row, using the 6-parameter binding, and leaves the figure
	 * links as they are. Zero updated rows throws ExcecaoObjetoInexistente, and the cache is
	 * refreshed only on success.
	 */
	public void atualizaFlat(CategoriaFiscal objeto)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (objeto == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for CategoriaFiscal " + "in UPDATE operation"));
		}

		PreparedStatement psUpdate = null;
		int rows = 0;
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(UPDATE_CATEGORIA_FISCAL);
			psUpdate = con.prepareStatement(template);
			this.setCampos(objeto, psUpdate, false);

			rows = psUpdate.executeUpdate();

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e, map_fk_codMens_inclAltr);
            
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			this.closeStatement(psUpdate);
		}

		// If the SQL handler returns instead of throwing, rows is still 0, so the failure ends up
		// here as a not-found exception.
		if (rows == 0) {
			throw new ExcecaoObjetoInexistente();
		}
		// Inclui no cache
		cacheCategoriasFiscais.put(objeto.getChave(), objeto);
		
	}

    /**
     * Deletes one category-figure link. Zero affected rows throws ExcecaoObjetoInexistente, and so
     * does an SQL error that the handler does not throw.
     */
    public void excluiRelacionamentoFiguraFiscal(ChaveString chaveCategoria, ChaveString chaveFigura)
    		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	int qtd = 0;
		try {
			qtd = this.executeIncExcRelacionamentoFiguraFiscal(
					chaveCategoria, chaveFigura, EXCLUI_REL_CATEGORIA_FIGURA);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(EXCLUI_REL_CATEGORIA_FIGURA,e);
		}
		if (qtd == 0)
			throw new ExcecaoObjetoInexistente();
    }

	/**
	 * Inserts one category-figure link. The affected-row count is ignored, and SQL errors are
	 * mapped with the insert/update constraint map.
	 */
	public void incluiRelacionamentoFiguraFiscal(ChaveString chaveCategoria,
			ChaveString chaveFigura) 
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			this.executeIncExcRelacionamentoFiguraFiscal(chaveCategoria,
					chaveFigura, INSERT_REL_CATEGORIA_FIGURA);
		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoEmInclusao("",e, map_fk_codMens_inclAltr);
		}
	}
	
	/**
	 * Shared by the single-link insert and delete: the template key chooses the statement, the
	 * category goes in parameter 1 and the figure in parameter 2. It returns the affected-row
	 * count. SQLException is passed up so that each caller maps it in its own way.
	 */
	private int executeIncExcRelacionamentoFiguraFiscal(ChaveString chaveCategoria,
            ChaveString chaveFigura, String codTemplate)
    		throws SQLException, ExcecaoErroCAD {
	
		PreparedStatement pstmt = null;
        int qtd = 0;
		try {
			Connection con = this.getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),this.getIdfBancoLogico());
			String template = getTemplate(codTemplate);
			pstmt = con.prepareStatement(template);
			pstmt.setString(1, chaveCategoria.toString());
			pstmt.setString(2, chaveFigura.toString());

			qtd = pstmt.executeUpdate();

		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        } finally {
			this.closeStatement(pstmt);
		}
		return qtd;
	}
	
	/**
	 * Returns one two-element array per category, holding the code and the type, without building
	 * objects or touching the cache. An empty table gives an empty list, not an exception.
	 */
	public List buscaListaCodsTipos() throws ExcecaoErroCAD {
		CSIDebug.println("RepositorioCategoriaFiscalRelacional::buscaListaCodsTipos()::INICIO");
	   
	    List retorno = new Vector();
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin(); 
		boolean consOK = true;	
		try {
		    Connection con = stmtAutoBegin.getConnection();
			String template = getTemplate(BUSCA_COD_TIPO_CATEGORIA_FISCAL);
			psBusca = con.prepareStatement(template);
			resBusca = psBusca.executeQuery();

			while(resBusca.next()) {
			    // The columns are read by name, so the template must select COD_CATEGORIA_FISCAL
			    // and TIPO_CATEGORIA_FISCAL.
			    retorno.add(new String[] {
			    		resBusca.getString("COD_CATEGORIA_FISCAL"),
			    		resBusca.getString("TIPO_CATEGORIA_FISCAL")});
			}

		} catch (SQLException e) {
		    consOK = false;
			this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
			
		} catch (Exception e) {
		    consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally  {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		CSIDebug.println("RepositorioCategoriaFiscal::buscaListaCodsTipos()::QTD: "+retorno.size());
		return retorno;
	}
	
	// Mantem CategoriasFiscais em cache

	private static Map cacheCategoriasFiscais = new HashMap();

	/**
	 * Reads from the static cache and queries the database only on a miss. A key that is not found
	 * throws ExcecaoObjetoInexistente and nothing is cached for it.
	 */
	public CategoriaFiscal buscaDaCache(Chave chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		CategoriaFiscal categRetorno = (CategoriaFiscal) cacheCategoriasFiscais
				.get(chave);
		if (categRetorno == null) {
			categRetorno = buscaDoBanco(chave);
			// buscaDoBanco has already cached the object under its own key. This second put also
			// stores it under the key that was passed in.
			cacheCategoriasFiscais.put(chave, categRetorno);
		}
		return categRetorno;
	}
	
    /**
     * Loads one category by key. A null key is an error, and a key that is not a ChaveString
     * counts as not found. Only the first row is used, and the object is cached.
     */
    private CategoriaFiscal buscaDoBanco(Chave chave)
    		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    
        CategoriaFiscal objRet = null;

        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for CategoriaFiscal "
                                        + "ChaveString in SEARCH operation"));
        }
        if (!(chave instanceof ChaveString)) {
            throw new ExcecaoObjetoInexistente();
        }
        ChaveString chaveString = (ChaveString)chave;

        boolean existe = false;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;

        try
        {
            Connection con = stmtAutoBegin.getConnection();
            String template = getTemplate(BUSCA_CATEGORIA_FISCAL);
            psBusca = con.prepareStatement(template);
            psBusca.setString(1, chaveString.getValor());
            resBusca = psBusca.executeQuery();

            if(resBusca.next()) {
                objRet = this.getObjeto(resBusca);
                existe = true;
                // Inclui no cache
                cacheCategoriasFiscais.put(objRet.getChave(), objRet);
            } else {
                consOK = false;
                existe = false;
            }

        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null;
            
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
            
        } finally  {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            this.procAutoBeginBusca(autoBegin, consOK);
        }

        if (!existe)
            throw new ExcecaoObjetoInexistente();
        
        return objRet;
    
    }

	/**
	 * Empties the cache. Later reads from the database still put objects back into it, so this
	 * only discards the current contents.
	 */
	public void desabilitaUtilizacaoCache() {
		cacheCategoriasFiscais.clear();
	}

	/**
	 * Fills the cache by loading every category. An empty table and database errors are both
	 * swallowed, so the method never fails and simply leaves the cache as it is.
	 */
	public void habilitaUtilizacaoCache() {
		try {
			this.busca();
		} catch (ExcecaoObjetoInexistente e) {
		} catch (ExcecaoErroCAD e) {
		}
	}
	// Fim: Manter CategoriasFiscais em cache
}
