/*
 * Stores and reads special regimes for stores through JDBC prepared statements whose SQL is
 * fetched by key with getTemplate, so the SQL text never appears in this class. The update and
 * insert paths take a plain Connection from getAcopladorAPIRel, fill it through the shared
 * setCampos binder and run executeUpdate. The three queries instead borrow a StatementAutoBegin
 * and release it with closeConnectionAutoBegin. Every public method rejects blank input up front,
 * sends SQLException to getTratadorErrosSql and wraps any other exception in ExcecaoErroCAD. Each
 * method frees its result set, statement and connection in finally before it checks any outcome.
 */
package com.fensaro.services.dal.relacional.regimeEspecial;

import com.fensaro.info.datas.Data;
import com.fensaro.info.regimeEspecial.DadosRegimeEspecial;
import com.fensaro.info.regimeEspecial.RegimeEspecial;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.regimeEspecial.IntRepositorioRegimeEspecial;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Repository for RegimeEspecial rows; the database it reaches is chosen by the logical and
 * physical identifiers passed to the constructor and kept by RepositorioRelacionalGenerico.
 */
public class RepositorioRegimeEspecialRelacional extends RepositorioRelacionalGenerico
        implements IntRepositorioRegimeEspecial {

    /**
     * Keys handed to getTemplate, one per SQL statement; the values are lookup names, not SQL, so
     * renaming one breaks the lookup of its template.
     */
    private static final String UPDATE_REGIME_ESPECIAL = "UPDATE_REGIME_ESPECIAL";
    private static final String SELECT_REGIME_ESPECIAL_SOBREPOSICAO =
            "SELECT_REGIME_ESPECIAL_SOBREPOSICAO";
    private static final String INSERT_REGIME_ESPECIAL = "INSERT_REGIME_ESPECIAL";
    private static final String SELECT_REGIME_ESPECIAL_ALTERACAO =
            "SELECT_REGIME_ESPECIAL_ALTERACAO";
    private static final String SELECT_REGIME_ESPECIAL_ATIVO_LOJA =
            "SELECT_REGIME_ESPECIAL_ATIVO_LOJA";

    /**
     * Prefix on every CSIDebug line, so that trace output from this repository can be told apart
     * from other repositories.
     */
    private static final String DEBUG_TEXT = "RepositorioRegimeEspecialRelacional :: ";

    /**
     * Construtor.
     *  
     * @param idfBancoLogico
     * @param idfBancoFisico
     * 
     * @exception ExcecaoErroCAD
     */
    public RepositorioRegimeEspecialRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
    }

    /**
     * Atualiza um regime.
     * 
     * @param regime Um regime pré-existente.
     * 
     * @exception ExcecaoObjetoInexistente Caso a requisição se refira a um regime que não existe.
     * @exception ExcecaoErroCAD Exceção provocada à camada superior em caso de erro de banco não recuperável.
     */
    public void atualiza(RegimeEspecial regime) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        
        // Checks for a null regime before any connection is opened, so a bad call never takes a
        // connection it would then have to release.
        CSIDebug.println(DEBUG_TEXT + "inicio atualiza()");
        if (regime == null) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() regime nulo");
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RegimeEspecial in UPDATE operation"));
        }
        Connection con = null;
        PreparedStatement psUpdate = null;
        // Starts at zero and is set only by a completed executeUpdate, so the check after finally
        // sees zero for a statement that changed no row.
        int rows = 0;        
        String template;        
        try {     
            con = getAcopladorAPIRel().getMyConnection(
                7,
                this.getIdfBancoFisico(),
                this.getIdfBancoLogico());

            template = getTemplate(UPDATE_REGIME_ESPECIAL);            
            psUpdate = con.prepareStatement(template);            
            // Binds the update layout of setCampos, which also sets parameter 8 to the regime's
            // identifier and changes the caller's regime through incrementaVersao before the
            // statement runs.
            setCampos(regime, psUpdate, false);
            rows = psUpdate.executeUpdate();
        } catch (SQLException e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() erro sql :: " + e);
            // Update errors go to levantaExcecaoMapeada, while inclui uses
            // levantaExcecaoEmInclusao for insert errors.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() erro :: " + e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Closes the statement before the connection, on success and on failure alike.
            super.closeStatement(psUpdate);
            super.closeConnection(con);
        }
        // Zero affected rows means no stored row matched the update, and that is reported to the
        // caller as ExcecaoObjetoInexistente rather than as a database error.
        if (rows == 0) {
            CSIDebug.println(DEBUG_TEXT + "atualiza() inexistente");
            throw new ExcecaoObjetoInexistente();
        }
        CSIDebug.println(DEBUG_TEXT + "fim atualiza()");
    }
    
    
    /**
     * Verifica se o regime especial informado se sobrepõe com algum 
     * outro já existente.
     * 
     * @param regime o regime especial a ser verificado 
     * @return true se houver sobreposição e false caso contrário.
     * 
     * @throws ExcecaoErroCAD Caso ocorra problema de banco não recuperável na execução.
     */
    public boolean existeSobreposicaoRegimeEspecial(RegimeEspecial regime) 
            throws ExcecaoErroCAD {
        
        CSIDebug.println(DEBUG_TEXT + "inicio existeSobreposicaoRegimeEspecial()");
        
        // Stays false when the query returns no row at all, so an empty result set counts as no
        // overlap.
        boolean haSobreposicao = false; 
        
        if (regime == null) {
            CSIDebug.println(DEBUG_TEXT + 
                             "existeSobreposicaoRegimeEspecial() regime nulo");
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for Regime Especial in SELECT operation"));
        }
                
        StatementAutoBegin sab = null;
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;     
        try {      
            sab = getStatementAutoBegin();
            psConsulta = sab.getPreparedStatement(
                         getTemplate(SELECT_REGIME_ESPECIAL_SOBREPOSICAO));
            // Parameter 1 holds the regime's own identifier, passed with the store and the dates
            // so the template can compare this regime against the others stored for that store.
            psConsulta.setLong(1, regime.getIdentificador());
            psConsulta.setString(2, regime.getLoja());
            // The start of validity is bound twice, at positions 3 and 4, because the template
            // expects that date at both places.
            psConsulta.setDate(3, 
                    ConversorTiposBanco.toSqlDate(regime.getInicioValidade()));
            psConsulta.setDate(4, 
                    ConversorTiposBanco.toSqlDate(regime.getInicioValidade()));

            // A regime with no end date binds SQL NULL of type DATE at positions 5 and 6. For
            // example, a regime starting on some date with getFimValidade() null sends the start
            // date at 3 and 4 and NULL at 5 and 6, leaving the template to decide how an open end
            // is compared.
            if (regime.getFimValidade() != null) {
                psConsulta.setDate(5, 
                        ConversorTiposBanco.toSqlDate(regime.getFimValidade()));
                psConsulta.setDate(6, 
                        ConversorTiposBanco.toSqlDate(regime.getFimValidade()));
            } else {
                psConsulta.setNull(5, java.sql.Types.DATE);
                psConsulta.setNull(6, java.sql.Types.DATE);
            }

            resConsulta = psConsulta.executeQuery();
            if (resConsulta.next()) {
                // Only the first column of the first row is read, as a count; any value above
                // zero, such as 2, gives true.
                haSobreposicao = resConsulta.getInt(1) > 0;
            }
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro sql existeSobreposicaoRegimeEspecial() :: " + erro);
            getTratadorErrosSql().levantaExcecaoMapeada("", erro);
        } catch (Exception erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro existeSobreposicaoRegimeEspecial() :: " + erro);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
        } finally {
            // Releases in reverse order of use: result set, then statement, then the auto-begin
            // connection taken from sab.
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            closeConnectionAutoBegin(sab.getAutoBegin());
        }        
        CSIDebug.println(DEBUG_TEXT + "fim existeSobreposicaoRegimeEspecial()");
        return haSobreposicao;
    }
    
    /**
     * Insere um novo RegimeEspecial.
     * 
     * @param regime Um novo regime.
     * 
     * @exception ExcecaoObjetoJaExistente Caso o regime já exista.
     * @exception ExcecaoErroCAD Exceção provocada à camada superior em caso de erro de banco não recuperável.
     */
    public void inclui(RegimeEspecial regime) 
        throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        
        CSIDebug.println(DEBUG_TEXT + "inicio inclui()");
        if (regime == null) {
            CSIDebug.println(DEBUG_TEXT + "erro inclui() :: regime nulo");
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for RegimeEspecial in INSERT operation"));
        }
        Connection con = null;
        PreparedStatement psInsert = null;
        int rows = 0;
        String template;
        try {      
            con = getAcopladorAPIRel().getMyConnection(
                7,
                this.getIdfBancoFisico(),
                this.getIdfBancoLogico()); 

            template = getTemplate(INSERT_REGIME_ESPECIAL);
            psInsert = con.prepareStatement(template);

            // Binds the insert layout of setCampos: version 0, the current date at position 6 and
            // no identifier parameter.
            setCampos(regime, psInsert, true);

            rows = psInsert.executeUpdate();
        } catch (SQLException e) {
            CSIDebug.println(DEBUG_TEXT + "erro sql inclui() :: " + e);
            // Insert failures go through levantaExcecaoEmInclusao, a different handler from the
            // one the update and query paths use.
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXT + "erro inclui() :: " + e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            super.closeStatement(psInsert);
            super.closeConnection(con);
        }
        // An insert that reports zero rows is treated as an unrecoverable failure and raised with
        // the message key REGESP06.
        if (rows == 0) {
            CSIDebug.println(DEBUG_TEXT + "erro inclui() :: regime nao incluido");
            throw new ExcecaoErroCAD(new ExcecaoLocal("REGESP06"));
        }
        CSIDebug.println(DEBUG_TEXT + "fim inclui()");
    }

    /**
     * Obtem historico Regime Especial para alteração. 
     * 
     * @param codigo Um código de regime especial.
     * @param loja Uma loja.
     * 
     * @throws ExcecaoErroCAD Caso ocorra problema de banco não recuperável na execução.
     */
    public ArrayList listaRegimeEspecialCodigoLoja(String codigo, 
                String loja) throws ExcecaoErroCAD {

        CSIDebug.println(DEBUG_TEXT + "inicio listaRegimeEspecialCodigoLoja()");
        
        ArrayList regimes = null;      
        
        // The call is rejected only when both criteria are null or blank; one usable criterion is
        // enough to run the query.
        if ((codigo == null || codigo.trim().length() == 0) && 
            (loja == null || loja.trim().length() == 0)) {
            CSIDebug.println(DEBUG_TEXT + "erro listaRegimeEspecialCodigoLoja() :: " +
                             "criterios nulos");
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for CODIGO and LOJA in SELECT operation"));
        }
                
        StatementAutoBegin sab = null;
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;     
        try {      
            sab = getStatementAutoBegin();           
            psConsulta = sab.getPreparedStatement(
                         getTemplate(SELECT_REGIME_ESPECIAL_ALTERACAO));            
            // A null or blank criterion is bound as a VARCHAR NULL, and a non-blank one is bound
            // untrimmed. For example, codigo "  " and loja "12" send NULL at position 1 and "12"
            // at position 2.
            if (codigo != null && codigo.trim().length() != 0) {
                psConsulta.setString(1, codigo);
            } else {
                psConsulta.setNull(1, java.sql.Types.VARCHAR);
            }
            if (loja != null && loja.trim().length() != 0) {
                psConsulta.setString(2, loja);
            } else {
                psConsulta.setNull(2, java.sql.Types.VARCHAR);
            }
            resConsulta = psConsulta.executeQuery();
            RegimeEspecial regimeTemp = null;
            // The list is created only after the query succeeds, so a query that finds nothing
            // returns an empty list and not null.
            regimes = new ArrayList();
            while (resConsulta.next()) {
                // Result columns are read by position: 1 identifier, 2 code, 3 store, 4 and 5
                // validity start and end converted through transformaData, 6 the disabled flag.
                regimeTemp = new RegimeEspecial(
                        resConsulta.getLong(1), 
                        resConsulta.getString(2), 
                        resConsulta.getString(3),
                        ConversorTiposBanco.transformaData(resConsulta.getDate(4)), 
                        ConversorTiposBanco.transformaData(resConsulta.getDate(5)), 
                        resConsulta.getString(6));
                regimes.add(regimeTemp);
            }            
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro sql listaRegimeEspecialCodigoLoja() :: " + erro);
            getTratadorErrosSql().levantaExcecaoMapeada("", erro);
        } catch (Exception erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro listaRegimeEspecialCodigoLoja() :: " + erro);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            closeConnectionAutoBegin(sab.getAutoBegin());
        }
        CSIDebug.println(DEBUG_TEXT + "fim listaRegimeEspecialCodigoLoja()");
        return regimes;
    }
    
    

    /**
     * Método para preencher os campos para a query de inclusão e alteração.
     * 
     * @param regime Regime Especial a ser preenchido no dao para inclusão e alteração.
     * @param ps PreparedStatement correspondente criado local.
     * @param inclusao Se 'true' indica que o setCampos está sendo utilizado na inclusão, se 'false' indica uma alteração.
     *
     * @exception Exception Erro avaliado superiormente.
     */
    private void setCampos(RegimeEspecial regime, PreparedStatement ps, boolean inclusao)
        throws Exception {
        // Positions 1 to 7 are shared by the insert and update templates, and position 8 exists
        // only in the update template; a change to either template must keep this order.
        ps.setString(1, regime.getCodigo());
        ps.setString(2, regime.getLoja());
        ps.setDate(3, ConversorTiposBanco.toSqlDate(regime.getInicioValidade()));
        // A missing end of validity is written as SQL NULL of type DATE.
        if (regime.getFimValidade() == null) {
            ps.setNull(4, java.sql.Types.DATE);
        } else {
            ps.setDate(4, ConversorTiposBanco.toSqlDate(regime.getFimValidade()));
        }
        // An insert always starts the stored version at 0. An update first calls incrementaVersao
        // on the caller's object and then binds whatever getNumeroVersao returns, so that object
        // keeps the new value whether or not executeUpdate succeeds afterwards.
        if (inclusao) {
            ps.setInt(5, 0);
        } else {
            regime.incrementaVersao();
            ps.setInt(5, regime.getNumeroVersao());
            ps.setLong(8, regime.getIdentificador());
        }
        // Position 6 always receives a new Data() at the moment of binding, never a value taken
        // from the regime.
        ps.setDate(6, ConversorTiposBanco.toSqlDate(new Data()));
        ps.setString(7, regime.getDesabilitado());
    }
    
    
    /**
     * Obtem o regime especial ativo da loja informada.
     * 
     * @param numeroLoja numero da loja a se consultar se esta em regime especial.
     * @return o regime especial ativo tratado em uma estrutura de dados generica.
     *         Caso o retorno seja nullo, a loja nao esta em regime especial. 
     * 
     * @throws ExcecaoErroCAD Caso ocorra problema de banco não recuperável na execução.
     */
    public DadosRegimeEspecial consultaRegimeEspecialAtivoLoja(String numeroLoja) 
                throws ExcecaoErroCAD {

        CSIDebug.println(DEBUG_TEXT + "inicio consultaRegimeEspecialAtivoLoja()");
        
        DadosRegimeEspecial dados = null;      
        
        // Rejects a null or blank store number before a connection is borrowed.
        if (numeroLoja == null || numeroLoja.trim().length() == 0) {
            CSIDebug.println(DEBUG_TEXT + "erro consultaRegimeEspecialAtivoLoja() :: " +
                             "numero loja nulo");
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for NUMEROLOJA in SELECT operation"));
        }
                
        StatementAutoBegin sab = null;
        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;     
        try {      
            sab = getStatementAutoBegin();           
            psConsulta = sab.getPreparedStatement(
                         getTemplate(SELECT_REGIME_ESPECIAL_ATIVO_LOJA));            
            psConsulta.setString(1, numeroLoja);
            
            resConsulta = psConsulta.executeQuery();
            // Only the first row is read, and any further rows are ignored; when there is no row,
            // dados stays null, which is how callers learn that the store has no active regime.
            if (resConsulta.next()) {
                dados = new DadosRegimeEspecial();
                
                // Each column is wrapped in its own typed holder (DadoLong, DadoString, DadoData)
                // before it is stored in DadosRegimeEspecial.
                DadoLong identificador = new DadoLong();
                identificador.setValor(resConsulta.getLong(1));
                dados.setIdentificador(identificador);
                
                DadoString codigo = new DadoString();
                codigo.setValor(resConsulta.getString(2));
                dados.setCodigo(codigo);
                
                DadoString loja = new DadoString();
                loja.setValor(resConsulta.getString(3));
                dados.setLoja(loja);
                
                DadoData dtInicio = new DadoData();
                dtInicio.setValor(ConversorTiposBanco.transformaData(resConsulta.getDate(4)));
                dados.setInicioValidade(dtInicio);
                
                // A NULL end date in the result leaves the end-validity holder itself null, not an
                // empty DadoData, so callers must test setFimValidade's value for null.
                DadoData dtFim = null;
                Date dataFimValidade = resConsulta.getDate(5);
                if (dataFimValidade != null) {
                    dtFim = new DadoData();
                    dtFim.setValor(ConversorTiposBanco.transformaData(dataFimValidade));    
                }
                dados.setFimValidade(dtFim);
                
                DadoString desabilitado = new DadoString();
                desabilitado.setValor(resConsulta.getString(6));
                dados.setDesabilitado(desabilitado);                                
            }            
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro sql consultaRegimeEspecialAtivoLoja() :: " + erro);
            getTratadorErrosSql().levantaExcecaoMapeada("", erro);
        } catch (Exception erro) {
            CSIDebug.println(DEBUG_TEXT + 
                    "erro consultaRegimeEspecialAtivoLoja() :: " + erro);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            // Releases the auto-begin connection last, after the result set and statement built on
            // it are closed.
            closeConnectionAutoBegin(sab.getAutoBegin());
        }
        CSIDebug.println(DEBUG_TEXT + "fim consultaRegimeEspecialAtivoLoja()");
        return dados;
    }
}
