/*
 * Stores and reads SDI processing results in a relational database, fetching each SQL text through
 * getTemplate by a key name and turning each result row into a ResultadoSDI with getResultadoSDI.
 * Read methods take their statement from getStatementAutoBegin and, in finally, pass
 * closeConnectionAutoBegin the auto-begin flag read at the start. Write methods take a connection
 * from getAcopladorAPIRel and close only their statement. Insert and update share one helper that
 * binds nine positional parameters, so both templates must expect them in the same order. Empty
 * searches and updates or deletes that touch no row raise ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.relacional.layoutSDI;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.layoutSDI.IntRepositorioResultadoSDI;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Relational implementation of IntRepositorioResultadoSDI; the base class supplies templates,
 * connections, statement closing and the SQL error mapper.
 */
public class RepositorioResultadoSDIRelacional extends
RepositorioRelacionalGenerico implements IntRepositorioResultadoSDI {
	
	/**
	 * These constants are lookup keys passed to getTemplate, not SQL text, so each one needs a
	 * matching template for this repository.
	 */
	private final static String ALTER_RESULTADO_SDI			  		= "ALTER_RESULTADO_SDI";
	private final static String BUSCA_RESULTADO_SDI_POR_CHAVE 		= "BUSCA_RESULTADO_SDI_POR_CHAVE";
	private final static String BUSCA_TODOS_RESULTADOS_SDI	  		= "BUSCA_TODOS_RESULTADOS_SDI";
	private final static String BUSCA_TODOS_RESULTADOS_SDI_POR_DATA	  		= "BUSCA_TODOS_RESULTADOS_SDI_POR_DATA";
	private final static String BUSCA_TODOS_RESULTADOS_SDI_POR_DATA_LAYOUT	  	= "BUSCA_TODOS_RESULTADOS_SDI_POR_DATA_LAYOUT";
	private final static String DELETE_RESULTADO_SDI		  		= "DELETE_RESULTADO_SDI";
	private final static String INSERT_RESULTADO_SDI		  		= "INSERT_RESULTADO_SDI";
	private final static String BUSCA_ULT_IDENTIFICADOR_RESULTADO_SDI  	= "BUSCA_ULT_IDENTIFICADOR_RESULTADO_SDI";
	private final static String BUSCA_ULTIMO_RESULTADOS_SDI			    = "BUSCA_ULTIMO_RESULTADOS_SDI";
	private final static String BUSCA_ATRIBUTOS_ES			    		= "BUSCA_ATRIBUTOS_ES";

    /**
     * Both database ids are kept by the base class and later passed to getMyConnection by the
     * write methods and by getUltChaveResultado.
     */
    public RepositorioResultadoSDIRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD{
		super(idfBancoLogico, idfBancoFisico);
	}
    
	/**
	 * Manual check that lists every stored result through the factory repository and prints key,
	 * layout, processing date and the name from getDado().getNomeMovHost(); an empty table ends in
	 * the caught ExcecaoObjetoInexistente.
	 */
	public static void main(String[] args) {
		
    try {
        Collection consulta = FabricaDALEP.getCadastroResultadoSDI().busca();

        Iterator itConsulta = consulta.iterator();
        while (itConsulta.hasNext()) {
            ResultadoSDI resSdi = (ResultadoSDI) itConsulta.next();
            System.out.println("Resultado SDI: " + resSdi.getChaveString() + " - " + resSdi.getNomeDoLayout() + " - " + resSdi.getDataProcessamento() + " - Nome Arq:" + resSdi.getDado().getNomeMovHost());
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
	}
	

	public void exclui(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement pstmtDelResultSdi = null;
        String comando = "";

        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

            // prepara o pstmt com o comando a ser executado
            pstmtDelResultSdi = con.prepareStatement(
                                  comando = getTemplate(DELETE_RESULTADO_SDI));
			// The key is bound as its string form, while busca(Chave) binds it as a long.
			pstmtDelResultSdi.setString(1, chave.toString());

            // Executa o comando DELETE
            int qtdAlt = pstmtDelResultSdi.executeUpdate();

            // No deleted row means no record had this key, and the caller gets
            // ExcecaoObjetoInexistente instead of a silent success.
            if (qtdAlt == 0)
                throw new ExcecaoObjetoInexistente();

        } catch (ExcecaoObjetoInexistente e) {
            // Rethrown here so the generic Exception catch below cannot wrap it into
            // ExcecaoErroCAD.
            throw e;
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // Unlike the other methods, the command text is passed to the mapper, so mapped errors
            // can carry the SQL that failed.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Only the statement is closed; the connection from getMyConnection is left open here.
            closeStatement(pstmtDelResultSdi);
        }
    }


	/**
	 * Returns every stored result, and never an empty collection: no rows raises
	 * ExcecaoObjetoInexistente.
	 */
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement pstmtBuscaResultSdi = null;
        ResultSet rsBusca = null;
        ArrayList listaResultSdi = new ArrayList();
        ResultadoSDI resSdi;
        // The flag is read before a statement is requested, so finally passes
        // closeConnectionAutoBegin the state from before this call.
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();

        try {

			pstmtBuscaResultSdi = getStatementAutoBegin().getPreparedStatement(
					getTemplate(BUSCA_TODOS_RESULTADOS_SDI));
			
			rsBusca = pstmtBuscaResultSdi.executeQuery();

            while (rsBusca.next()) {
                resSdi = getResultadoSDI(rsBusca);
                listaResultSdi.add(resSdi);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBusca);
            closeStatement(pstmtBuscaResultSdi);
            closeConnectionAutoBegin(autoBegin);
        }

        // Checked after finally so the result set, statement and connection are handled before the
        // exception leaves.
        if (listaResultSdi.isEmpty())
            throw new ExcecaoObjetoInexistente();

        return listaResultSdi;
	}


	public void atualiza(ResultadoSDI resultadoSDI) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement pstmtUpdateResultSdi = null;
		String chave = resultadoSDI.getChaveString();
        
        try {
			Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());

            // prepara o pstmt com o comando a ser executado
            pstmtUpdateResultSdi = con.prepareStatement(
                                  getTemplate(ALTER_RESULTADO_SDI));
            
            // seta os parâmetros
			pstmtUpdateResultSdi = preenchePstmtInclUpdateLayoutSDI(resultadoSDI, pstmtUpdateResultSdi);
            
            // Executa o comando UPDATE
            int qtdAlt = pstmtUpdateResultSdi.executeUpdate();

            // Zero updated rows means the key in parameter 9 matched nothing.
            if (qtdAlt == 0)
                throw new ExcecaoObjetoInexistente();

        } catch (ExcecaoObjetoInexistente e) {
            throw e;
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(pstmtUpdateResultSdi);
        }
	}


	/**
	 * Looks up one result by its numeric key; the key text is parsed as a long, so "42" binds 42,
	 * while text such as "A1" throws NumberFormatException, which the generic catch wraps as
	 * ExcecaoErroCAD.
	 */
	public ResultadoSDI busca(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement pstmtBuscaResultSdi = null;
        ResultSet rsBusca = null;
        ResultadoSDI resSdi = null;
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();
        
        
        try {
			pstmtBuscaResultSdi = getStatementAutoBegin().getPreparedStatement(
					getTemplate(BUSCA_RESULTADO_SDI_POR_CHAVE));
			pstmtBuscaResultSdi.setLong(1, Long.parseLong(chave.toString()));
			rsBusca = pstmtBuscaResultSdi.executeQuery();

            // Only the first row is mapped; any further rows are ignored.
            if (rsBusca.next()) {
                resSdi = getResultadoSDI(rsBusca);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBusca);
            closeStatement(pstmtBuscaResultSdi);
            closeConnectionAutoBegin(autoBegin);
        }

        // resSdi stays null when the query returned no row, which becomes
        // ExcecaoObjetoInexistente.
        if (resSdi == null) {
            throw new ExcecaoObjetoInexistente();
        }

		return resSdi;
	}


	/**
	 * Lists the results for one date, converted with ConversorTiposBanco.toSqlDate as the only
	 * parameter.
	 */
	public Collection buscaPorData(Data dataResultado)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement pstmtBuscaResultSdi = null;
        ResultSet rsBusca = null;
        ArrayList listaResultSdi = new ArrayList();
        ResultadoSDI resSdi;
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();

        try {

			pstmtBuscaResultSdi = getStatementAutoBegin().getPreparedStatement(
					getTemplate(BUSCA_TODOS_RESULTADOS_SDI_POR_DATA));
            pstmtBuscaResultSdi.setDate(1, ConversorTiposBanco.toSqlDate(dataResultado));
            rsBusca = pstmtBuscaResultSdi.executeQuery();

            while (rsBusca.next()) {
                resSdi = getResultadoSDI(rsBusca);
                listaResultSdi.add(resSdi);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBusca);
            closeStatement(pstmtBuscaResultSdi);
            closeConnectionAutoBegin(autoBegin);
        }

        // An empty day raises ExcecaoObjetoInexistente rather than returning an empty list.
        if (listaResultSdi.isEmpty())
            throw new ExcecaoObjetoInexistente();

        return listaResultSdi;
	}


	/**
	 * Same as buscaPorData, narrowed by layout name.
	 */
	public Collection buscaPorDataLayout(Data dataResultado, String nomeLayout)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement pstmtBuscaResultSdi = null;
        ResultSet rsBusca = null;
        ArrayList listaResultSdi = new ArrayList();
        ResultadoSDI resSdi;
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();

        try {

			pstmtBuscaResultSdi = getStatementAutoBegin().getPreparedStatement(
					getTemplate(BUSCA_TODOS_RESULTADOS_SDI_POR_DATA_LAYOUT));
            // The layout name is parameter 1 and the date parameter 2, matching the order in the
            // BY_DATA_LAYOUT template.
            pstmtBuscaResultSdi.setString(1, nomeLayout);
			pstmtBuscaResultSdi.setDate(2, ConversorTiposBanco.toSqlDate(dataResultado));
            rsBusca = pstmtBuscaResultSdi.executeQuery();

            while (rsBusca.next()) {
                resSdi = getResultadoSDI(rsBusca);
                listaResultSdi.add(resSdi);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBusca);
            closeStatement(pstmtBuscaResultSdi);
            closeConnectionAutoBegin(autoBegin);
        }

        if (listaResultSdi.isEmpty())
            throw new ExcecaoObjetoInexistente();

        return listaResultSdi;
	}


	/**
	 * Maps the current row, without advancing it, into a ResultadoSDI; every query template must
	 * select all columns named here and those read by getAtributoES.
	 */
	private ResultadoSDI getResultadoSDI(ResultSet rsResultadoSdi) throws SQLException, ExcecaoErroCAD {

		String numLojaChTrans = rsResultadoSdi.getString("Num_Loja_CHTrans");
		String codCompChTrans = rsResultadoSdi.getString("Cod_Comp_CHTrans");
		Data dataChTrans = ConversorTiposBanco.transformaData(rsResultadoSdi.getDate("data_CHTrans"));
		// getInt gives 0 when the column is SQL NULL, so a missing NSU is read as 0.
		int nsuChTrans = rsResultadoSdi.getInt("NSU_CHTrans");

        ChaveTransacao chTrans = null;

        // A transaction key is built only when store, component code and date are all present; a
        // row whose columns 5 to 7 were written as null gets a null key back.
        if (!(numLojaChTrans == null || codCompChTrans == null || dataChTrans == null)) {
            // The constructor takes date, component code, NSU and store, an order that differs
            // from the column reads above.
            chTrans = new ChaveTransacao(dataChTrans, codCompChTrans,
                    nsuChTrans, numLojaChTrans);
        }

        long chRes = rsResultadoSdi.getLong("Chave_Resultado");
        
		ResultadoSDI resultadoSDI = new ResultadoSDI(chRes, chTrans);

        resultadoSDI.setNomeDoLayout(rsResultadoSdi.getString("Nome_Layout"));
        resultadoSDI.setDataProcessamento(ConversorTiposBanco.transformaData(rsResultadoSdi.getDate("Data")));
        resultadoSDI.setNumErros(rsResultadoSdi.getInt("Num_Erros"));
        
        // The factory result is cast to the relational class, so another implementation would
        // throw ClassCastException; the attributes come from the same row.
        RepositorioLayoutSDIRelacional dalLayout = (RepositorioLayoutSDIRelacional) FabricaDALEP.getCadastroLayoutSDI();
        AtributosEntradaSaida atribs = dalLayout.getAtributoES(rsResultadoSdi);
		
		resultadoSDI.setAtributosMovHost(atribs);
        return resultadoSDI;
    }


	/**
	 * Inserts a result, giving it the next key first when it has none.
	 */
	public void inclui(ResultadoSDI resultadoSDI) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		PreparedStatement pstmtInclResultSdi = null;
        String comando = "";

        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
            
            // A null key becomes the highest stored key plus one, e.g. a maximum of 41 gives 42;
            // an empty table gives 1.
            if (resultadoSDI.getChave()== null){
            	resultadoSDI.setId(getUltChaveResultado()+1);
            }
            
            // prepara o pstmt com o comando a ser executado
            pstmtInclResultSdi = con.prepareStatement(
								  comando = getTemplate(INSERT_RESULTADO_SDI));
 
	        // Parameter 9 carries the key set above, so the INSERT template must take the key last
	        // as well.
	        pstmtInclResultSdi = preenchePstmtInclUpdateLayoutSDI(resultadoSDI, pstmtInclResultSdi);    
									
            // Executa o comando insert
            pstmtInclResultSdi.executeUpdate();

        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
        	// Insert failures use the insertion-specific mapper, with the command text.
        	getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(pstmtInclResultSdi);
        }
    }
				
	/**Preenche os parâmetros de inclusão/atualização do resultado SDI
	 * @param resultadoSDI resultado cujos dados são gravados
	 * @param pstmtUpdateResultSdi comando a preencher
	 * @return o próprio comando preenchido
	 * @throws SQLException
	 */
	private PreparedStatement preenchePstmtInclUpdateLayoutSDI(
			ResultadoSDI resultadoSDI,
			PreparedStatement pstmtUpdateResultSdi) throws SQLException, ExcecaoErroCAD {
		
		// seta os parâmetros
        pstmtUpdateResultSdi.setString(1, resultadoSDI.getNomeDoLayout());
        // The processing date uses toSqlDate, while the transaction date at parameter 7 uses
        // toSqlDateHoraZero.
        pstmtUpdateResultSdi.setDate(2, ConversorTiposBanco.toSqlDate(
                                         resultadoSDI.getDataProcessamento()));
        // Parameters 1 to 3 are layout name, processing date and error count.
        pstmtUpdateResultSdi.setInt(3, resultadoSDI.getNumErros());
        
        // -1 is stored as the attribute type when the result has no host-movement attributes.
        pstmtUpdateResultSdi.setInt(4, resultadoSDI.getAtributosMovHost() == null ? -1 : resultadoSDI.getAtributosMovHost().getTipo());

        // The transaction key from getProcessamentoArquivo fills parameters 5 to 8 as store code,
        // PDV code, date and number.
        ChaveTransacao chaveTrans = resultadoSDI.getProcessamentoArquivo();
        
        if (chaveTrans != null){
            pstmtUpdateResultSdi.setString(5, chaveTrans.getCodigoLoja());
            pstmtUpdateResultSdi.setString(6, chaveTrans.getCodigoPdv());
            pstmtUpdateResultSdi.setDate(7, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
            pstmtUpdateResultSdi.setInt(8, chaveTrans.getNumero());
        }else{
            // Typed nulls keep all four transaction columns null together, which getResultadoSDI
            // reads back as a null transaction key.
            pstmtUpdateResultSdi.setNull(5, Types.VARCHAR);
            pstmtUpdateResultSdi.setNull(6, Types.VARCHAR);
            pstmtUpdateResultSdi.setNull(7, Types.DATE);
            pstmtUpdateResultSdi.setNull(8, Types.NUMERIC);
        }
        
		
		// getChaveString must hold digits; otherwise NumberFormatException reaches the caller's
		// generic catch and becomes ExcecaoErroCAD.
		pstmtUpdateResultSdi.setLong(9, Long.parseLong(resultadoSDI.getChaveString()));
		
		return pstmtUpdateResultSdi;
	}

	/**
	 * Returns the single row chosen by the BUSCA_ULTIMO template, or raises
	 * ExcecaoObjetoInexistente when it returns none.
	 */
	public ResultadoSDI buscaUltimoResultadoSDI() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement pstmtBuscaResultSdi = null;
        ResultSet rsBusca = null;
        ArrayList listaResultSdi = new ArrayList();
        ResultadoSDI resultSdi;
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();
		
		resultSdi = null;

        try {
			pstmtBuscaResultSdi = getStatementAutoBegin().getPreparedStatement(
					getTemplate(BUSCA_ULTIMO_RESULTADOS_SDI));

			rsBusca = pstmtBuscaResultSdi.executeQuery();

			// Only the first row is used, so which result counts as last depends on the template's
			// ordering.
			if (rsBusca.next()) {
                resultSdi = getResultadoSDI(rsBusca);
            } else {
                resultSdi = null;
			}

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBusca);
            closeStatement(pstmtBuscaResultSdi);
            closeConnectionAutoBegin(autoBegin);
        }
        
        // Raised after finally so resources are handled before the exception leaves.
        if (resultSdi == null) {
            throw new ExcecaoObjetoInexistente();
        }
        
		return resultSdi;

	}
		
        
    /**
     * Reads the first column of the first row of the BUSCA_ULT_IDENTIFICADOR template as the
     * highest key; inclui adds one to it.
     */
    private long getUltChaveResultado() throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		
		ResultSet    rsBuscaUltChave   = null;
		PreparedStatement pstmtBuscaUltChave= null;
		long maxId = 0;
        String comando = "";
        boolean autoBegin =  getStatementAutoBegin().getAutoBegin();

        try {		
            // The query runs on a connection from getMyConnection, yet finally still passes the
            // auto-begin flag to closeConnectionAutoBegin.
            Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(),getIdfBancoLogico());
			
            // prepara o pstmt com o comando a ser executado
            pstmtBuscaUltChave = con.prepareStatement(comando = getTemplate(BUSCA_ULT_IDENTIFICADOR_RESULTADO_SDI));
            rsBuscaUltChave = pstmtBuscaUltChave.executeQuery();
			
            if (rsBuscaUltChave.next()){
                // JDBC getLong returns 0 for SQL NULL, so a NULL maximum also yields 0 and the
                // next key becomes 1.
                maxId = rsBuscaUltChave.getLong(1);
            }else
            {   maxId = 0;
            }

        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
        	// Errors are mapped with the insertion mapper because this runs as part of inclui.
        	getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsBuscaUltChave);
            closeStatement(pstmtBuscaUltChave);
            closeConnectionAutoBegin(autoBegin);

        }
         
        return maxId;
	}

}
