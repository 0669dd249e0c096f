/*
 * Stores and reads per-store, per-campaign, per-day prize records through SQL templates named by
 * the identifier constants below, using the connections of the inherited relational repository
 * base. The write methods inclui, alteraStatusParaZerado and incrementaQdtPremiacao open a
 * connection with getAcopladorAPIRel().getMyConnection(7, ...). The read methods
 * buscaDadosPremiosDia, buscaFaixasNaoPremiadas and todasFaixasPremiadas use the base class's
 * StatementAutoBegin and report success or failure to procAutoBeginBusca in their finally blocks.
 * Every public data method first rejects null key arguments and wraps any failure in
 * ExcecaoErroCAD. Dates reach SQL either as java.sql.Date parameters or as zero-padded
 * day/month/year text placed into a template.
 */
package com.fensaro.services.dal.relacional.totaisCampanha;

import com.fensaro.info.campanhasEP.FaixaCampanha;
import com.fensaro.info.campanhasEP.PremiosCampanha;
import com.fensaro.info.campanhasEP.RegistroPremiacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

public class RepositorioPremioCampanhaRelacional extends  RepositorioRelacionalGenerico implements IntRepositorioPremioCampanha
{
	/**
	 * Hands both database identifiers to the base class; the write methods later read them back
	 * through getIdfBancoFisico and getIdfBancoLogico when they open a connection.
	 */
	public RepositorioPremioCampanhaRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}
	
	private String codEstabelecimento = "1" ;
    /**
     * Maps a store code to the object used as that store's lock in incrementaQdtPremiacao; entries
     * are added on first use and never removed.
     */
    private Hashtable monitoresLojas = new Hashtable();

	//Identificadores dos templates de SQL
	private static final String INSERT_PREMIO_CAMPANHA="INSERT_PREMIO_CAMPANHA" ;	
	/**
	 * Templates from here on are used either through
	 * GerenciadorTemplateStatement.preencheTemplate, which places text values at the "?" markers
	 * in order, or through getTemplate with JDBC parameters; the value arrays below must match
	 * each template's marker count and order.
	 */
	private static final String INSERT_PREMIO_ZERADO="INSERT_PREMIO_ZERADO" ;
	private static final String DELETE_PREMIO_STATUS = "DELETE_PREMIO_STATUS" ;
	private static final String SELECT_FAIXAS_NAO_PREMIADAS = "SELECT_FAIXAS_NAO_PREMIADAS";
	private static final String SELECT_COUNT_PREMIACAO = "SELECT_COUNT_PREMIACAO" ;
	
	/**
	 * UPDATE_QTD_PREMIO and INSERT_QTD_PREMIO form a pair: the insert runs only when the update
	 * touches no row.
	 */
	private static final String INSERT_QTD_PREMIO = "INSERT_QTD_PREMIO" ;
	private static final String UPDATE_QTD_PREMIO = "UPDATE_QTD_PREMIO" ;
	private static final String SELECT_MAX_FAIXAS = "SELECT_MAX_FAIXAS" ;
	private static final String UPDATE_CICLO = "UPDATE_CICLO" ;

	private static final String SELECT_COUNT_FAIXAS_PREMIADAS = "SELECT_COUNT_FAIXAS_PREMIADAS";
	private static final String SELECT_COUNT_FAIXAS = "SELECT_COUNT_FAIXAS";


	/**
	 * @param regPrem
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void inclui(RegistroPremiacao regPrem) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {	
    	// A null record is reported as ExcecaoErroCAD instead of failing later with a
    	// NullPointerException.
    	if (regPrem != null)
    	{
    		PreparedStatement psInsert = null;
			try
			{
                // Only the statement is closed in the finally block below; the connection obtained
                // here is not closed by this method.
                Connection con = getAcopladorAPIRel().getMyConnection(
                    7, 
                    getIdfBancoFisico(), getIdfBancoLogico());
                psInsert = con.prepareStatement (getTemplate ( INSERT_PREMIO_CAMPANHA ));
	            psInsert.setString(1, regPrem.getCodigoLoja() );
				psInsert.setString(2, regPrem.getCodigoCampanha() );
				psInsert.setDate(3, ConversorTiposBanco.toSqlDate(regPrem.getDataMovimento()) );
				psInsert.setInt(4, regPrem.getSeqFaixa() );
				// The status is turned into text by concatenation, so a value such as 'P' is bound
				// as the string "P".
				psInsert.setString(5, "" + regPrem.getStatusPremiacao() );
				psInsert.executeUpdate();
			}
			catch(SQLException erro)
			{
				// Both catch blocks wrap the cause the same way, so callers only ever see
				// ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			catch(Exception erro)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			finally
			{
				closeStatement(psInsert);
			}                
        }
        else
        	throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for regPremio INSERT operation"));
    }


	/**
	 * @see com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha#buscaDadosPremiosDia(String codLoja, String codCampanha, Data dataMovto)
	 * Recupera a quantidade de premios e o ciclo do dia, junto com a faixa maxima da campanha.
	 */	
	public PremiosCampanha buscaDadosPremiosDia(String codLoja, String codCampanha, Data dataMovto) throws ExcecaoErroCAD 
	{
		if (codLoja != null && dataMovto != null && codCampanha != null ) 
		{
			Statement stmt = null;
	    	PreparedStatement psMaxFaixa = null;
			ResultSet rsBusca = null, rsBuscaMax = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean 
                autoBegin = stmtAutoBegin.getAutoBegin(), 
                consOK = true;
			try 
			{
                Connection con = stmtAutoBegin.getConnection();
                // Values fill the markers in order: campaign, store, then the date as text, with
                // day and month padded to two digits, e.g. day 7 and month 11 give "07/11/"
                // followed by getAno() unchanged.
                String comando = GerenciadorTemplateStatement.preencheTemplate(SELECT_COUNT_PREMIACAO, "?", 
                    new String[] {
                        codCampanha,
                        codLoja,
                        ((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno()
                });
			    stmt = con.createStatement();
			    rsBusca = stmt.executeQuery(comando);
			    int qtdPremios = 0, ciclo = 0;
			    CSIBigDecimal faixaMaxima = null;
			    // Only the first row is read; with no row both the prize count and the cycle stay
			    // 0.
			    if(rsBusca.next()) 
			    {
			    	qtdPremios = rsBusca.getInt(1);
			    	ciclo = rsBusca.getInt(2);
			    }
			    psMaxFaixa = con.prepareStatement(getTemplate(SELECT_MAX_FAIXAS));
			    psMaxFaixa.setString(1, codCampanha);
			    rsBuscaMax = psMaxFaixa.executeQuery();
			    
			    // The maximum band arrives as text and is parsed into CSIBigDecimal; with no row
			    // the result is CSIBigDecimal.getZero().
			    if(rsBuscaMax.next()) faixaMaxima = new CSIBigDecimal(rsBuscaMax.getString(1));
			    else faixaMaxima = CSIBigDecimal.getZero();
				return new PremiosCampanha(qtdPremios, ciclo, faixaMaxima);
			}
			catch (Exception erro) 
			{
				// Marked before rethrowing so the finally block tells procAutoBeginBusca that the
				// query failed.
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			finally 
			{
				closeResultSet(rsBusca);
				closeResultSet(rsBuscaMax);
				closeStatement(psMaxFaixa);
				if(stmt != null) try { stmt.close(); } catch (Exception erro2) {}
				// Runs last, after every result set and statement has been closed.
				procAutoBeginBusca(autoBegin, consOK);
			}
		} 
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any parameter of method: int buscaQtdPremiosDia()"));
	}
	
	
	
	/**
	 * Altera o status de premiacao para Zerado de todas as premiacoes
	 * com Status P, para uma data, e incrementa o ciclo.
	 * @see com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha#alteraStatusParaZerado(String codLoja, Data dataMovto, String codCampanha, int incrementoCiclo)
	 */
	public int alteraStatusParaZerado(String codLoja, Data dataMovto, String codCampanha, int incrementoCiclo) throws ExcecaoErroCAD 
	{
		if (codLoja != null && dataMovto != null && codCampanha != null ) 
		{
			Statement stmtInsert = null;
			Statement stmtDeleteZerado = null;
			Statement stmtDeleteOk = null;
			Statement stmtCiclo = null;
			try 
			{
                // The four statements below run on this one connection in a fixed order; each step
                // depends on the one before it.
                Connection con = getAcopladorAPIRel().getMyConnection(
                    7, 
                    getIdfBancoFisico(), getIdfBancoLogico());

                //Removendo as premiacoes que ja estao com status Z
			    String comando = GerenciadorTemplateStatement.preencheTemplate(DELETE_PREMIO_STATUS, "?", 
                    new String[] {
			    	codLoja,
					codCampanha,
					((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno() ,
					"Z"
                });
			   
				// Old rows already in status Z for this store, campaign and date are removed
				// first, so the insert below does not add to or collide with them.
				stmtDeleteZerado = con.createStatement();
			    stmtDeleteZerado.executeUpdate(comando);
                // Filled with "Z" as the new status and "P" as the status to read, which is how
                // the method's documented change from P to Z is made.
                comando = GerenciadorTemplateStatement.preencheTemplate(INSERT_PREMIO_ZERADO, "?", 
                    new String []{
			    	"Z" ,
			    	codLoja,
					codCampanha,
					((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno() ,
					"P"
				}) ;
                stmtInsert = con.createStatement();
                // The number of rows this insert writes is what the method returns, e.g. three P
                // rows give 3.
                int rowsInserted = stmtInsert.executeUpdate(comando);
                comando = GerenciadorTemplateStatement.preencheTemplate(DELETE_PREMIO_STATUS, "?", 
                    new String[] {
                    codLoja,
                    codCampanha,
                    ((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno() ,
                    "P"
                });
                // The P rows are deleted only after the insert, so the rows the insert reads still
                // exist when it runs.
                stmtDeleteOk = con.createStatement();
                stmtDeleteOk.executeUpdate(comando);                
                
                // The increment is placed into the template as text, e.g. incrementoCiclo 1
                // becomes "1".
                comando = GerenciadorTemplateStatement.preencheTemplate(UPDATE_CICLO, "?", 
                    new String[] {
                	incrementoCiclo + "",
                	codLoja,
                	codCampanha,
                	((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno()
                });
                stmtCiclo = con.createStatement();
                stmtCiclo.executeUpdate(comando);
				return rowsInserted;
			}
			catch (Exception erro) 
			{				
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			finally 
			{
				// Each statement is closed on its own and close errors are ignored, so one failure
				// does not keep the others open.
				if(stmtDeleteOk != null) try {stmtDeleteOk.close();} catch (Exception erro2) {}
				if(stmtDeleteZerado != null) try {stmtDeleteZerado.close();} catch (Exception erro2) {}
				if(stmtInsert != null) try {stmtInsert.close();} catch (Exception erro2) {}
				if(stmtCiclo != null) try {stmtCiclo.close();} catch (Exception erro2) {}
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any parameter of method public int alteraStatusParaZerado()"));
	}
	
	
	/**
	 * @param codLoja
	 * @param dataMovto
	 * @param codCampanha
	 * @return ArrayList 
	 * @throws ExcecaoErroCAD
	 * Recupera as faixas da campanha que ainda nao foram premiadas no dia
	 */
	public ArrayList buscaFaixasNaoPremiadas(String codLoja, Data dataMovto, String codCampanha) throws ExcecaoErroCAD 
	{
		if (codLoja != null && dataMovto != null && codCampanha != null ) 
		{
			Statement stmt = null;
			ResultSet rsBusca = null;
			ArrayList ret = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean 
                autoBegin = stmtAutoBegin.getAutoBegin(), 
                consOK = true;
			try 
			{                
                Connection con = stmtAutoBegin.getConnection();
                // The campaign code is passed twice because the template has two campaign markers;
                // values are consumed strictly in order, ending with status "P".
                String comando = GerenciadorTemplateStatement.preencheTemplate(SELECT_FAIXAS_NAO_PREMIADAS, "?", 
                    new String[] {
                	codCampanha,
					codLoja ,
					((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno(),
					codCampanha,
					"P"
				});
			    stmt = con.createStatement();
			    rsBusca = stmt.executeQuery(comando);
			    // The list is created only after the query succeeds, so a campaign with no
			    // unawarded bands yields an empty list, never null.
			    ret = new ArrayList();
			    	
			    while(rsBusca.next())
				{
					// Column 1 is trimmed to drop padding around the code; column 3 is read as
					// text and parsed into CSIBigDecimal.
					FaixaCampanha faixa = new FaixaCampanha(rsBusca.getString(1).trim(),rsBusca.getInt(2), new CSIBigDecimal(rsBusca.getString(3)));
					ret.add(faixa);
				}
			}
			catch (Exception erro) 
			{
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			finally 
			{
				closeResultSet(rsBusca);
				try { stmt.close(); } catch (Exception erro2) {}
				procAutoBeginBusca(autoBegin, consOK);
			}
            // Reached only when no exception was thrown, after the finally block has released the
            // result set and reported success.
            return ret;
		} 
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any parameter of method: public ArrayList buscaFaixasNaoPremiadasMaiorQueFatorPremiacao()"));

	}


	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getFullClassNameObjetoCadastro()
	 * Nao utilizado por esta classe.
	 */
	protected String getFullClassNameObjetoCadastro() {
		return null;
	}


	/*
	 * (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getMapChavesValores(Chave chave)
	 * Nao utilizado por esta classe.
	 */
	protected Hashtable[] getMapChavesValores(Chave chave) {
		return null;
	}


	/*
	 * (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getNomeLayout()
	 * Nao utilizado por esta classe.
	 */
	protected String getNomeLayout() {
		return "";
	}


	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha#incrementaQdtPremiacao(String, Data, String, int)
	 */
	public void incrementaQdtPremiacao(String codLoja, Data dataMovto, String codCampanha, int valorIncremento) throws ExcecaoErroCAD
	{
		if(codLoja != null && dataMovto != null && codCampanha != null) 
		{
        	// Each store code gets one lock object here, so increments for the same store are
        	// serialized while different stores proceed in parallel within this repository
        	// instance.
        	String monLoja = (String)monitoresLojas.get(codLoja);
        	if(monLoja == null)
            {
	        	// A new String instance is used so the lock is not a shared interned string that
	        	// unrelated code might also synchronize on.
	        	monitoresLojas.put(codLoja, monLoja = new String(codLoja));
            }
			// Holding the store lock across update and insert keeps two callers from both seeing
			// zero updated rows and both inserting.
			synchronized(monLoja)
			{
				PreparedStatement psInsert = null;
				Statement stmt = null;
				try 
				{
					Connection con = getAcopladorAPIRel().getMyConnection(
		                7, getIdfBancoFisico(), getIdfBancoLogico());
					String comando = GerenciadorTemplateStatement.preencheTemplate(UPDATE_QTD_PREMIO , "?", 
	                    new String[] {
						valorIncremento + "",
						codLoja,
						codCampanha,
						((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno()
					});
					stmt = con.createStatement();
					int rows = stmt.executeUpdate(comando);
					// Upsert: the first call for a store, campaign and date with increment 1
					// updates no row and inserts a row holding 1; a second call with 1 updates
					// that row and skips the insert.
					if(rows == 0)
					{
						psInsert = con.prepareStatement (getTemplate ( INSERT_QTD_PREMIO ));
			            psInsert.setString(1, codLoja );
						psInsert.setString(2, codCampanha );
						psInsert.setDate(3, ConversorTiposBanco.toSqlDate(dataMovto) );
						psInsert.setInt(4, valorIncremento );
						// A new row starts with 0 in the fifth parameter and the increment as its
						// quantity.
						psInsert.setInt(5, 0);
						psInsert.executeUpdate();
					}
				}
				catch (Exception erro) 
				{
					throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
				}
				finally 
				{
					closeStatement(psInsert);
					if(stmt != null) try { stmt.close(); } catch (Exception erro2) {}
				}
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null parameter for public void incrementaQdtPremiacao()"));
	}


	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha#todasFaixasPremiadas(java.lang.String, java.lang.String, com.fensaro.info.datas.Data)
	 * Verifica se todas as faixas para uma determinada campanha foram premiadas
	 */
	public boolean todasFaixasPremiadas(String codLoja, String codCampanha, Data dataMovto) throws ExcecaoErroCAD 
	{
		if(codLoja != null && dataMovto != null && codCampanha != null) 
		{
			Statement stmtFaixasPrem = null;
			ResultSet rsFaixasPrem = null;
			PreparedStatement stmtFaixas = null;
			ResultSet rsFaixas = null;
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean 
                autoBegin = stmtAutoBegin.getAutoBegin(), 
                consOK = true;
			try 
			{
                Connection con = stmtAutoBegin.getConnection();
                // This template takes store, date, campaign in that order, unlike the
                // campaign-first order of the other count query.
                String comando = GerenciadorTemplateStatement.preencheTemplate(SELECT_COUNT_FAIXAS_PREMIADAS, "?", 
                    new String[] {
					codLoja ,
					((dataMovto.getDia() < 10)?("0" + dataMovto.getDia()):(dataMovto.getDia() + "")) +"/"+ ((dataMovto.getMes() < 10)?("0" + dataMovto.getMes()):(dataMovto.getMes() + "")) +"/"+ dataMovto.getAno(),
					codCampanha,
				});
			    stmtFaixasPrem = con.createStatement();
			    rsFaixasPrem = stmtFaixasPrem.executeQuery(comando);
			    int qtdFaixasPrem = 0;
			    // A missing row counts as zero awarded bands.
			    if(rsFaixasPrem.next())
			    	qtdFaixasPrem = rsFaixasPrem.getInt(1); 
			    	
			    stmtFaixas = con.prepareStatement(getTemplate(SELECT_COUNT_FAIXAS));
			    stmtFaixas.setString(1, codCampanha);
			    rsFaixas = stmtFaixas.executeQuery();
			    int qtdFaixas = 0;
			    if(rsFaixas.next())
			    	qtdFaixas = rsFaixas.getInt(1);
			    // True when both counts match, e.g. 4 bands and 4 awarded; a campaign with no
			    // bands and no awards also gives 0 == 0, hence true.
			    return qtdFaixas == qtdFaixasPrem;
			}
			catch (Exception erro) 
			{
				consOK = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
			}
			finally 
			{
				closeResultSet(rsFaixasPrem);
				closeResultSet(rsFaixas);
				try { stmtFaixasPrem.close(); } catch (Exception erro2) {}
				closeStatement(stmtFaixas);
				// Reports success or failure after all statements and result sets are closed.
				procAutoBeginBusca(autoBegin, consOK);
			}
		} 
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any parameter of method: public ArrayList buscaFaixasNaoPremiadasMaiorQueFatorPremiacao()"));
	}
}
