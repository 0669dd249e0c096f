/*
 * Stores, reads and deletes LocalFiscal records in a relational database, plus a description
 * search, by running SQL templates that getTemplate looks up from the string keys declared here.
 * The query methods take their connection from a StatementAutoBegin and report the outcome to
 * procAutoBeginBusca or closeConnectionAutoBegin. The write methods and getIdentificador instead
 * ask the relational coupler for a connection with code 7. Inserts and updates share setCampos, so
 * the parameter order it binds must match both templates. A static map of foreign-key names to
 * message codes is filled when an instance is built and is used when deleting; inserts first check
 * a lazily obtained RegiaoFiscal repository.
 */
package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioLocalFiscal
    extends RepositorioRelacionalGenerico
    implements IntRepositorioLocalFiscal{

    /**
     * Template keys, resolved to SQL text through getTemplate; the version-check key is handed
     * back by getCodigoTemplateChecaVersao.
     */
    static final String BUSCA_LOCAL_FISCAL = "BUSCA_LOCAL_FISCAL";
    static final String BUSCA_LOCAL_FISCAL_TODOS = "BUSCA_LOCAL_FISCAL_TODOS";
    static final String CONSULTA_LOCAL_FISCAL = "CONSULTA_LOCAL_FISCAL";
    static final String DELETE_LOCAL_FISCAL = "DELETE_LOCAL_FISCAL";
    static final String INSERT_LOCAL_FISCAL = "INSERT_LOCAL_FISCAL";
    static final String UPDATE_LOCAL_FISCAL = "UPDATE_LOCAL_FISCAL";
    static final String BUSCA_LOCAL_FISCAL_POR_DESCRICAO = "BUSCA_LOCAL_FISCAL_POR_DESCRICAO";
    static final String BUSCA_VERSAO_LOCAL_FISCAL = "BUSCA_VERSAO_LOCAL_FISCAL";

    /**
     * Every construction calls inicializaHashCodsErro, which fills the static map with the same
     * two entries, so repeated puts simply overwrite them.
     */
    public RepositorioLocalFiscal( String idfBancoLogico, String idfBancoFisico )
        throws ExcecaoErroCAD {

        super( idfBancoLogico, idfBancoFisico );

        inicializaHashCodsErro();
    }

    /**
     * Returns true only when the first column of the first row is a count greater than zero. A key
     * that is not a ChaveString yields false instead of an error.
     */
    public boolean consulta (Chave chave)
        throws ExcecaoErroCAD{

        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for LocalFiscal ChaveRelProdCodAutomacao in EXISTS operation"));
        }
        if(!(chave instanceof ChaveString)){
            return false;
        }
        ChaveString chaveLocal = (ChaveString)chave;

        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin    = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try{
            Connection con = stmtAutoBegin.getConnection();

            psConsulta = con.prepareStatement(getTemplate(CONSULTA_LOCAL_FISCAL));
            psConsulta.setString(1, chaveLocal.getValor());
            resConsulta = psConsulta.executeQuery();
            if(!resConsulta.next())
                return false;
            // For example, a count of 1 returns true, while 0 or an empty result set returns
            // false.
            return resConsulta.getInt(1)>0;
        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return false; //não atinge está linha.
        }catch(Exception e){
            // Only non-SQL failures mark the read as unsuccessful before the finally block reports
            // the outcome to procAutoBeginBusca.
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            procAutoBeginBusca( autoBegin, consOK );
        }
    }

    /**
     * A key that is not a ChaveString is reported as a missing object, matching the result of a
     * delete that touches no rows.
     */
    public void exclui (Chave chave)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial{

        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for MultiploEANPorLoja ChaveRelProdCodAutomacao in DELETE operation"));
        }
        if(!(chave instanceof ChaveString)){
            throw new ExcecaoObjetoInexistente();
        }
        ChaveString chaveLocal = (ChaveString)chave;

        PreparedStatement psDelete = null;
        int rows = 0;
        Connection con;
        try{
            con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psDelete = con.prepareStatement(getTemplate(DELETE_LOCAL_FISCAL));

            psDelete.setString(1, chaveLocal.getValor());

            rows = psDelete.executeUpdate();

        }catch(SQLException e){
            e.printStackTrace();
            // The exclusion handler gets the foreign-key map so that a constraint violation such
            // as fk_FigFisc_LocFisc can be raised with its message code.
            getTratadorErrosSql().levantaExcecaoEmExclusao("",e, map_fk_codMens_exclusao);
        }catch(Exception e){
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeStatement(psDelete);
        }

        // The row check runs after the finally block has closed the statement, so a zero-row
        // delete still releases it before throwing.
        if(rows==0){
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Binds parameters through setCampos in update mode, which omits the start-of-validity date;
     * zero affected rows means no record had the element's code.
     */
    public void atualiza (LocalFiscal elemento)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente{

        if (elemento == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for LocalFiscal in UPDATE operation"));
        }
        PreparedStatement psUpdate = null;
        int rows = 0;
        Connection con;
        try{
            con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psUpdate = con.prepareStatement(getTemplate(UPDATE_LOCAL_FISCAL));
            setCampos(elemento, psUpdate, false);
            rows = psUpdate.executeUpdate();

        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        }catch(Exception e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeStatement(psUpdate);
        }

        if(rows==0){
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Every row becomes a LocalFiscal in a Vector. An empty table is not returned as an empty
     * collection: it raises ExcecaoObjetoInexistente once the resources are closed.
     */
    public Collection busca ()
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
        LocalFiscal localFiscal = null;
        Collection resposta = new Vector();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin    = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;
        try{

            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(getTemplate(BUSCA_LOCAL_FISCAL_TODOS));
            resBusca = psBusca.executeQuery();
            while(resBusca.next()){
                localFiscal = getObjeto(resBusca);
                resposta.add(localFiscal);
                existe = true;
            }
            if(!existe){
                // Marking consOK false here means an empty result is reported to
                // procAutoBeginBusca as unsuccessful, the same as a failed query.
                consOK = existe = false;
            }
        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null; //Não atinge esta linha...
        }catch(Exception e){
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca( autoBegin, consOK );
        }
        if(!existe){
            throw new ExcecaoObjetoInexistente();
        }
        return resposta;
    }

    /**
     * The key is cast to ChaveString before the try block, so a key of another type fails here
     * rather than being wrapped as ExcecaoErroCAD.
     */
    public LocalFiscal busca (Chave chave)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for LocalFiscal ChaveRelProdCodAutomacao in SEARCH operation"));
        }
        LocalFiscal localFiscal = null;
        ChaveString chaveLocal = (ChaveString)chave;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin    = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;
        try{
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(BUSCA_LOCAL_FISCAL));
            psBusca.setString(1, chaveLocal.getValor());
            resBusca = psBusca.executeQuery();
            if(resBusca.next()){
                localFiscal = getObjeto(resBusca);
                existe = true;
            }else{
                // A missing row reports the read as unsuccessful and leaves existe false, so the
                // exception is thrown only after cleanup.
                consOK = existe = false;
            }
        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return null; //Não atinge está linha...
        }catch(Exception e){
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca( autoBegin, consOK );
        }
        if(!existe){
            throw new ExcecaoObjetoInexistente();
        }
        return localFiscal;
    }

    /**
     * Reads columns by name, so column order in the template does not matter, but these names must
     * appear in its select list. Both dates pass through ConversorTiposBanco.transformaData.
     */
    private LocalFiscal getObjeto(ResultSet rs) throws Exception{
        final String DESCRICAO = "DESCRICAO";
        final String NUMERO_VERSAO = "NUMERO_VERSAO";
        final String DATA_INIC_VALIDADE = "DATA_INIC_VALIDADE";
        // The column name ends in ALTR even though the constant is named DATA_HORA_ALT.
        final String DATA_HORA_ALT = "DATA_HORA_ALTR";
        final String COD_LOCAL_FISCAL = "COD_LOCAL_FISCAL";

        String local = rs.getString(COD_LOCAL_FISCAL);
        LocalFiscal localFiscal = new LocalFiscal(local);
        localFiscal.setDescricao(rs.getString(DESCRICAO));
        localFiscal.setDataInicioValidade(ConversorTiposBanco.transformaData(rs.getDate(DATA_INIC_VALIDADE)));
        localFiscal.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(rs.getDate(DATA_HORA_ALT)));
        localFiscal.setNumeroVersao(rs.getInt(NUMERO_VERSAO));
        return localFiscal;
    }

    /**
     * Before inserting, the element's key is looked up in the RegiaoFiscal repository; if a region
     * with that key exists, the insert is refused with the referential-integrity code
     * LOCFIS_REGFIS_001.
     */
    public void inclui (LocalFiscal elemento)
        throws ExcecaoErroCAD, ExcecaoObjetoJaExistente{

        if (elemento == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for LocalFiscal in INSERT operation"));
        }
        if(getRepRegFisc().consulta((ChaveString)elemento.getChave())){
            throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial("LOCFIS_REGFIS_001"));
        }
        PreparedStatement psInsert = null;
        int rows = 0;
        Connection con;
        try{
            con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
            psInsert = con.prepareStatement(getTemplate(INSERT_LOCAL_FISCAL));

            setCampos(elemento, psInsert, true);

            // The affected-row count is only printed for debugging and is not checked, unlike in
            // atualiza and exclui.
            rows = psInsert.executeUpdate();
            CSIDebug.println("rows = "+rows);

        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoEmInclusao("",e);
        }catch(Exception e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }finally{
            closeStatement(psInsert);
        }
    }

    /**
     * Parameter positions depend on inclusao. On insert: 1 description, 2 version, 3 start of
     * validity (or dataInclusao when null), 4 dataInclusao, 5 last change (or dataInclusao), 6
     * local code. On update the start-of-validity slot is skipped, so the local code lands at 5.
     */
    private void setCampos(LocalFiscal elemento, PreparedStatement ps, boolean inclusao) throws Exception{
        int i = 1;
        // Built once per call from a new Data, this value fills every date slot whose element
        // value is null.
        java.sql.Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data());
        ps.setString(i++, elemento.getDescricao());
        ps.setInt(i++, elemento.getNumeroVersao());
        Data inicioValidade = elemento.getDataInicioValidade();
        if(inclusao && inicioValidade != null)
            ps.setDate(i++,ConversorTiposBanco.toSqlDate(elemento.getDataInicioValidade()));
        else if(inclusao && inicioValidade == null)
            ps.setDate(i++,dataInclusao);
        // Always bound, on insert and update alike, at position 4 or 3 respectively.
        ps.setDate(i++,dataInclusao);
        Data ultimaAlteracao = elemento.getDataUltimaAlteracao();
        if(ultimaAlteracao != null)
            ps.setDate(i++,ConversorTiposBanco.toSqlDate(elemento.getDataUltimaAlteracao()));
        else
            ps.setDate(i++, dataInclusao);
        // The local code goes last, so the templates must place it last as well; for an update it
        // presumably sits in the WHERE clause.
        ps.setString(i++, elemento.getLocal());
    }

    /**
     * Maps foreign-key constraint names to message codes for exclusion errors. It is static, so
     * every instance shares it.
     */
    static final Hashtable map_fk_codMens_exclusao = new Hashtable();

    /**
     * Table identifier passed to getProximoSequencial when drawing the next code.
     */
    static final int IDF_TB_LOCAL_FISCAL = 1012;

    /**
     * Cached after the first call to getRepRegFisc.
     */
    private IntRepositorioRegiaoFiscal repRegFisc;

    /**
     * Returns one QueryLine per matching row, holding two DadoString columns in a fixed order:
     * code, then description. No match raises ExcecaoObjetoInexistente.
     */
    public ResultQuery buscaLocaisPorDescricao( String descricao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
        if(descricao == null){
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for LocalFiscal description in SEARCH operation"));
        }
        ResultQuery retorno = new ResultQuery();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin    = stmtAutoBegin.getAutoBegin();
        try{
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement( getTemplate( BUSCA_LOCAL_FISCAL_POR_DESCRICAO ) );
            // The appended % acts as a trailing wildcard, so "Sul" is sent as "Sul%".
            psBusca.setString( 1, descricao + "%" );
            resBusca = psBusca.executeQuery();
            while(resBusca.next()){
                QueryLine linhaQuery = new QueryLine();
                DadoString dadoStrTemp = new DadoString();
                dadoStrTemp.setValor(resBusca.getString("COD_LOCAL_FISCAL"));
                linhaQuery.adicionaColuna(dadoStrTemp);
                dadoStrTemp = new DadoString();
                dadoStrTemp.setValor(resBusca.getString("DESCRICAO"));
                linhaQuery.adicionaColuna(dadoStrTemp);
                retorno.adicionaLinha(linhaQuery);
            }
            if(retorno.getQtdeLines() == 0)
                throw new ExcecaoObjetoInexistente();
        }catch(SQLException e){
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
            return retorno;
        }catch(ExcecaoObjetoInexistente e){
            throw e;
        }catch(Exception e){
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }finally{
            closeResultSet( resBusca );
            closeStatement( psBusca );
            // Unlike the other queries, this one closes the auto-begin connection directly and
            // does not report a success flag.
            closeConnectionAutoBegin( autoBegin );
        }
        return retorno;
    }

    /**
     * Gives the inherited version-check logic the key of its template.
     */
    protected String getCodigoTemplateChecaVersao()
    {
        return BUSCA_VERSAO_LOCAL_FISCAL;
    }

    private void inicializaHashCodsErro(){
        map_fk_codMens_exclusao.put( "fk_RelRegFis_LcFis", "INTREF_LOCAL_002" );
        map_fk_codMens_exclusao.put( "fk_FigFisc_LocFisc", "INTREF_LOCAL_001" );
    }

    /**
     * Binds the key's toString as the only parameter, so the template used with it must take
     * exactly one key placeholder.
     */
    protected void preencheValoresChave( Chave chave, PreparedStatement ps )
        throws ExcecaoErroCAD {
        try{
            ps.setString(1, chave.toString());
        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        }
    }

    /**
     * Draws the next number in the sequence for table 1012 and returns it as a decimal string, for
     * example 57 becomes "57".
     */
    public String getIdentificador() throws ExcecaoErroCAD
    {
        try {
            Connection con = getAcopladorAPIRel().getMyConnection( 7, getIdfBancoFisico(), getIdfBancoLogico() );
            long idf = getProximoSequencial( IDF_TB_LOCAL_FISCAL, con );
            return String.valueOf( idf );
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
    }

    /**
     * Obtained from FabricaDALEP on first use and reused afterward, so the factory is not called
     * on every insert.
     */
    private IntRepositorioRegiaoFiscal getRepRegFisc() throws ExcecaoErroCAD {
        if(repRegFisc == null)
            repRegFisc = FabricaDALEP.getCadastroRegiaoFiscal();
        return repRegFisc;
    }
}//fim da classe
