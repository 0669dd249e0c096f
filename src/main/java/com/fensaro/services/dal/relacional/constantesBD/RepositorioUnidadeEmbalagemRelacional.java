package com.fensaro.services.dal.relacional.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * DECLARAÇÃO DA CLASSE:
 * RepositorioUnidadeEmbalagemRelacional classe que faz o acesso ao banco de dados para operações de
 * inserção, exclusão, atualização.
 */
public class RepositorioUnidadeEmbalagemRelacional extends RepositorioRelacionalGenerico
        implements IntRepositorioUnidadeEmbalagem {

    /**
     * CONSTRUTOR DA CLASSE: RepositorioUnidadeEmbalagemRelacional(String, String)
     *
     * @throws ExcecaoErroCAD
     */
    public RepositorioUnidadeEmbalagemRelacional(String idfBancoLogico, String idfBancoFisico)
    throws ExcecaoErroCAD {

        super(idfBancoLogico, idfBancoFisico);

        // This must run before any exclusion, because levantaExcecaoEmExclusao uses the map to
        // turn a violated foreign key into an INTREF message code.
        inicializaHashCodsErro();
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DO MÉTODO:
     * consulta(Chave)
     *
     * A pesquisa apenas verifica se existe ou não uma determinada unidade de embalagem
     *
     * @param chave Chave da instância de UnidadeEmbalagem a ser pesquisada.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {

        if ( chave == null ) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for ConstanteBDUnidadeEmbalagem Chave in EXISTS operation" )
            );
        }

        // Only ChaveConstante and ChaveString keys can name a unit here. Any other key type is
        // answered as "does not exist" without touching the database.
        if ( !( chave instanceof ChaveConstante ) && !(chave instanceof ChaveString)) {
            return false;
        }

        String codigo = "";
        // A ChaveConstante supplies its code through getCodigo. A ChaveString is turned into text
        // with toString, and that text is bound as the code.
        if ( chave instanceof ChaveConstante ) {
            codigo = ((ChaveConstante)chave).getCodigo();
        }
        else {
            codigo = chave.toString();
        }

        PreparedStatement  psConsulta  = null;
        ResultSet          resConsulta = null;

        // define o valor do AutoBegin deste método
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)

        try {

            Connection con = stmtAutoBegin.getConnection();

            psConsulta = con.prepareStatement( getTemplate( CONSULTA_UNID_EMB ) );
            psConsulta.setString(1, codigo); //codigo

            resConsulta =  psConsulta.executeQuery();

            if ( resConsulta.next() ) {
                // CONSULTA_UNID_EMB is read as a count in its first column. Any value above zero
                // means the unit exists, and an empty result also counts as absent.
                return resConsulta.getInt(1) > 0;
            }
            else {
                return false;
            }

        }
        catch ( SQLException e ) {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoMapeada( "" , e );

            return false;
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e ) );
        }
        finally
        {
            closeResultSet( resConsulta );
            closeStatement( psConsulta );

            // The auto-begin handling runs in every outcome, receiving whether the query failed
            // with an unexpected exception.
            procAutoBeginBusca( autoBegin , consOK ) ;
        }
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DO MÉTODO:
     * exclui(Chave)
     *
     * Exclui um elemento através da chave
     *
     * @param chave Chave da instância de UnidadeEmbalagem a ser pesquisada.
     */
    public void exclui(Chave chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {

        if ( chave == null ) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for ConstanteBDUnidadeEmbalagem Chave in DELETE operation" )
            );
        }

        // Unlike consulta, which answers false, an unsupported key type here is treated as a unit
        // that does not exist.
        if ( !( chave instanceof ChaveConstante ) && !(chave instanceof ChaveString)) {
            throw new ExcecaoObjetoInexistente();
        }

        String codigo = "";
        if ( chave instanceof ChaveConstante ) {
            codigo = ((ChaveConstante)chave).getCodigo();
        }
        else {
            codigo = chave.toString();
        }

        PreparedStatement psDelete  = null;
        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)
        int rows = 0;

        try {
            // Writes take connection 7 straight from the coupler rather than the auto-begin
            // statement connection, so they do not go through procAutoBeginBusca.
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico() );

            psDelete = con.prepareStatement( getTemplate( DELETE_UNID_EMB ) );
            // as fks vão mapear erros de chaves estrangeiras deste table para códigos
            // de mensagens de iirs, no método levantaExcecaoEmExclusao

            psDelete.setString(1, codigo); //codigo

            // The unit is dropped from the cache once executeUpdate returns, even when no row
            // matched. A key that was never in the database leaves the cache unchanged.
            rows = psDelete.executeUpdate();

            // excluiu tudo ok do BD, remove do cache

            cacheUnidadeEmbalagem.remove( chave );

        }
        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql.
            // como as fks vão mapear erros de chaves estrangeiras deste table
            // para códigos de mensagens de iirs, o levantaExcecaoEmExclusao()
            // que vai levantar as excecoes com os códigos de iirs
            getTratadorErrosSql().levantaExcecaoEmExclusao(
                    "" , e , map_fk_codMens_exclusao ) ;
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal( "" , e ) ) ;
        }
        finally
        {
            closeStatement( psDelete );
        }

        // This check runs only after the finally block has closed the statement. It also covers
        // the case where the SQL handler returns without throwing: rows is then still 0, so the
        // caller gets ExcecaoObjetoInexistente.
        if ( rows == 0 ) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DO MÉTODO:
     * busca()
     *
     * Retorna todos os ConstanteBDUnidadeEmbalagems
     *
     * @return retorna todos os ConstanteBDUnidadeEmbalagems
     * @throws ExcecaoErroCAD
     */
    public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        ConstanteBDUnidadeEmbalagem constante  = null;
        Collection resposta = new Vector();

        boolean     existe  = false;

        PreparedStatement  psBusca  = null;
        ResultSet          resBusca = null;

        // define o valor do AutoBegin deste método
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)

        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement( getTemplate( BUSCA_UNID_EMB_TODOS ) );

            resBusca =  psBusca.executeQuery();

            // Every row read is also stored in the cache, keyed by its own chave. A full read
            // therefore refreshes every cached unit that is still in the table.
            while ( resBusca.next() )               {

                constante = getObjeto(resBusca);
                resposta.add( constante );

                // se existia no bd, então também existirá no cache
                cacheUnidadeEmbalagem.put( constante.getChave() , constante );

                existe = true;
            }
            // An empty table is reported as an error, not as an empty collection. consOK is set to
            // false so that procAutoBeginBusca sees the empty read, and ExcecaoObjetoInexistente
            // is thrown after the cleanup.
            if(!existe) {
                consOK = false;
                existe = false;
            }

        }

        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoMapeada( "" , e );
            return null;
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal( "" , e ) );
        }
        finally
        {
            closeResultSet( resBusca );
            closeStatement( psBusca );

            procAutoBeginBusca( autoBegin , consOK ) ;
        }

        if ( !existe )
        {
            throw new ExcecaoObjetoInexistente();
        }

        return resposta;
    }


    /**
     * DESCRICAO DESTE MÉTODO:
     * método main
     *
     * @param args parametros de entrada
     */
    public static void main(String args[]) {
        try {

            IntRepositorioUnidadeEmbalagem repositorioUnidadeEmbalagem =
                    FabricaDALEP.getCadastroUnidadeEmbalagem();

            ConstanteBDUnidadeEmbalagem cons =
                    repositorioUnidadeEmbalagem.busca(new ChaveString("PC"));

            System.out.println(" codigo constante: " + cons.getCodigo());
            System.out.println(" descricao constante: " + cons.getDescricao());
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * These tables are static and shared by every instance. Each constructor puts the same keys
     * and values again, so repeated construction leaves them unchanged.
     */
    final static Hashtable map_fk_codMens_exclusao = new Hashtable();
    /**
     * No entries are ever added to this table in this class, so inclui passes an empty mapping to
     * levantaExcecaoEmInclusao.
     */
    final static Hashtable map_fk_codMens_inclusao = new Hashtable();


    /**
     * template para busca de registro por chave
     */
    private static final String BUSCA_UNID_EMB =
            "BUSCA_UNID_EMB";

    /**
     * template para busca de registros por descricao
     */
    private static final String BUSCA_UNID_EMB_DESC =
            "BUSCA_UNID_EMB_DESC";

    /**
     * template para busca de todos ConstanteBDUnidadeEmbalagems
     */
    private static final String BUSCA_UNID_EMB_TODOS =
            "BUSCA_UNID_EMB_TODOS";

    /**
     * template para busca da versao dos registros
     */
    private static final String BUSCA_VERSAO_REG_UNID_EMB =
            "BUSCA_VERSAO_REG_UNID_EMB";

    /**
     * template para pesquisa da existencia ou não de um ConstanteBDUnidadeEmbalagem
     */
    private static final String CONSULTA_UNID_EMB =
            "CONSULTA_UNID_EMB";

    /**
     * template para exclusão de um ConstanteBDUnidadeEmbalagem
     */
    private static final String DELETE_UNID_EMB =
            "DELETE_UNID_EMB";

    /**
     * código identificador da tabela de ConstanteBDUnidadeEmbalagem para seq.
     */
    private static final int IDF_TB_UNID_EMB = 1026;

    /**
     * template para insercao de um ConstanteBDUnidadeEmbalagem
     */
    private static final String INSERT_UNID_EMB =
            "INSERT_UNID_EMB";

    /**
     * template para atualizacao de um ConstanteBDUnidadeEmbalagem
     */
    private static final String UPDATE_UNID_EMB =
            "UPDATE_UNID_EMB";
    /**
     * inicializa hashtables de codigos de erro de exclusao
     */
    private void inicializaHashCodsErro()   {

        // fk's para map_fk_codMens_exclusao

        map_fk_codMens_exclusao.put("fk_Prod_Tipo_Emb", "INTREF019");
        // Unidade de Embalagens

        map_fk_codMens_exclusao.put("fk_Multi_Emblg_Tipo_Emblg", "INTREF019");
        // MultiEmbalgm
    }

    /**
     * cache de elementos lidos do bd
     */
    private  Map cacheUnidadeEmbalagem = new HashMap();

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DESTE MÉTODO:
     * atualiza(ConstanteBDUnidadeEmbalagem)
     *
     * Realiza um UPDATE no banco de dados com o objetos que foi passado
     *
     * @param elemento objeto ConstanteBDUnidadeEmbalagem a ser atualizado
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public void atualiza(ConstanteBDUnidadeEmbalagem elemento )
    throws ExcecaoErroCAD,
    ExcecaoObjetoInexistente
    {
        if ( elemento == null )
        {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal(
                            "Null value for ConstanteBDUnidadeEmbalagem in UPDATE operation"
                    )
            );
        }

        PreparedStatement psUpdate = null;

        int     rows       = 0;

        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)

        try
        {
            Connection con =getAcopladorAPIRel().getMyConnection(
                    7 , getIdfBancoFisico() , getIdfBancoLogico() );

            psUpdate = con.prepareStatement( getTemplate( UPDATE_UNID_EMB ) );

            setCampos(elemento, psUpdate);

            rows = psUpdate.executeUpdate();

            // atualizou tudo ok no bd, atualiza cache

            cacheUnidadeEmbalagem.put(elemento.getChave() , elemento );
        }
        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoMapeada( "" , e );
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e ) );
        }
        finally
        {
            closeStatement( psUpdate );
        }

        // se nenhum registro foi atualizado, entao ConstanteBDUnidadeEmbalagem não existe
        if ( rows == 0 )
        {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DESTE MÉTODO:
     * busca(Chave)
     *
     * Busca um ConstanteBDUnidadeEmbalagem pela sua chave
     *
     * @param chave
     * @return devolve um objeto ConstanteBDUnidadeEmbalagem
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public ConstanteBDUnidadeEmbalagem busca(Chave chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        if ( chave == null ) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for ConstanteBDUnidadeEmbalagem Chave in SEARCH operation" )
            );
        }

        // As in exclui, a key that is neither ChaveConstante nor ChaveString is treated as not
        // found before any connection is used.
        if ( !( chave instanceof ChaveConstante ) && !(chave instanceof ChaveString) ) {
            throw new ExcecaoObjetoInexistente();
        }

        ConstanteBDUnidadeEmbalagem unidadeEmbalagem  = null;
        String codigo = "";

        if ( chave instanceof ChaveConstante ) {
            codigo = ((ChaveConstante)chave).getCodigo();
        }
        else {
            codigo = chave.toString();
        }

        boolean     existe  = false;

        PreparedStatement  psBusca  = null;
        ResultSet          resBusca = null;

        // define o valor do AutoBegin deste método
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)

        try
        {
            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement( getTemplate( BUSCA_UNID_EMB ) );
            psBusca.setString(1, codigo); //codigo

            resBusca =  psBusca.executeQuery();

            if ( resBusca.next() )
            {
                unidadeEmbalagem = getObjeto(resBusca);

                // se existia no bd, entao tambem existe no cache
                cacheUnidadeEmbalagem.put(unidadeEmbalagem.getChave() , unidadeEmbalagem);

                existe = true;
            }
            else {
                // A missing row marks the query as not OK for the auto-begin handling, and the
                // exception is raised after the finally block.
                consOK = false;
                existe = false;
            }
        }
        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoMapeada( "" , e );
            return null;
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e ) );
        }
        finally
        {
            closeResultSet( resBusca );
            closeStatement( psBusca );

            procAutoBeginBusca( autoBegin , consOK ) ;
        }

        if ( !existe )
        {
            throw new ExcecaoObjetoInexistente();
        }

        return unidadeEmbalagem;
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DESTE MÉTODO:
     * buscaPorDesc(String)
     *
     * Busca um ConstanteBDUnidadeEmbalagem pela descrição dele
     *
     * @param desc String com o início da descricao da ConstanteBDUnidadeEmbalagem
     * @return Collection de uma ou mais unidades cuja descricao começa com desc
     * @throws ExcecaoErroCAD, ExcecaoObjetoInexistente
     */
    public Collection buscaPorDesc(String desc)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        if ( desc == null ) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for codigo do ConstanteBDUnidadeEmbalagem in SEARCH BY DESC operation LAYOUT" ) );
        }

        // The description is matched as a prefix: "CA" becomes "CA%". An empty desc becomes "%"
        // and matches every unit, and no match at all ends in ExcecaoObjetoInexistente.
        return wrapppedBusca ( BUSCA_UNID_EMB_DESC,
                new String[]{desc + "%"} );
    }
    /**
     * DESCRICAO DO MÉTODO:
     * getCodigoTemplateChecaVersao()
     *
     * método para retornar o código do template que deve ser utilizado para testar a versão
     *
     * @return String
     */
    protected String getCodigoTemplateChecaVersao(){
        // The base class uses this template to read a row's version when checking versions.
        return BUSCA_VERSAO_REG_UNID_EMB;
    }

    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DESTE MÉTODO:
     * getIdentificador()
     *
     * Devolve um identificador para um objeto ConstanteBDUnidadeEmbalagem
     *
     * @throws ExcecaoErroCAD
     */
    public String getIdentificador() throws ExcecaoErroCAD {
        try{
            Connection con =
                    getAcopladorAPIRel().getMyConnection(
                            7, getIdfBancoFisico(), getIdfBancoLogico() );

            // The identifier is the next value of the sequence kept for table 1026, returned as
            // decimal text. For example, 42 becomes "42".
            long idf = getProximoSequencial( IDF_TB_UNID_EMB, con );
            return String.valueOf( idf );

        } catch ( Exception e ){
            throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
        }
    }
    /**
     * Builds one unit from the current row of a result set. Columns are read by name, so the
     * column order in the query templates does not matter, but every template fed here must return
     * CODIGO_TIPO_EMB, DESCRICAO_TIPO_EMB and NUMERO_VERSAO.
     */
    private ConstanteBDUnidadeEmbalagem getObjeto(ResultSet rs) throws Exception {

        // identificação das colunas existentes na tabela
        final String CODIGO_TIPO_EMB    = "CODIGO_TIPO_EMB";
        final String DESCRICAO_TIPO_EMB = "DESCRICAO_TIPO_EMB";
        final String NUMERO_VERSAO      = "NUMERO_VERSAO";


        String codigo       = rs.getString(CODIGO_TIPO_EMB);
        String desUnidade   = rs.getString(DESCRICAO_TIPO_EMB);

        ConstanteBDUnidadeEmbalagem unidade =
                new ConstanteBDUnidadeEmbalagem(codigo, desUnidade);

        // The version number is copied onto the object so that a later atualiza sends back the
        // same version it read.
        unidade.setNumeroVersao(rs.getInt(NUMERO_VERSAO));

        return unidade;
    }



    /**
     * IMPLEMENTAÇÃO DA INTERFACE: IntRepositorioUnidadeEmbalagem
     *
     * DESCRICAO DESTE MÉTODO:
     * inclui(ConstanteBDUnidadeEmbalagem)
     *
     * Realiza um INSERT no banco de dados do objeto que foi passado
     *
     * @param elemento objeto ConstanteBDUnidadeEmbalagem a ser inserido
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoJaExistente
     */
    public void inclui(ConstanteBDUnidadeEmbalagem elemento ) throws ExcecaoErroCAD,
    ExcecaoObjetoJaExistente {

        if ( elemento == null )
        {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Null value for ConstanteBDUnidadeEmbalagem in INSERT operation" )
            );
        }

        PreparedStatement  psInsert  = null;
        int     rows = 0;

        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7 , getIdfBancoFisico() , getIdfBancoLogico() );

            psInsert = con.prepareStatement( getTemplate( INSERT_UNID_EMB ) );

            setCampos(elemento, psInsert);

            rows = psInsert.executeUpdate();

            // inseriu tudo ok no bd, insere no cache

            cacheUnidadeEmbalagem.put(elemento.getChave() , elemento );

        }
        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoEmInclusao(
                    "" , e , map_fk_codMens_inclusao );
        }
        catch ( Exception e )
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal( "" , e ) );
        }
        finally
        {
            closeStatement( psInsert );
        }
    }

    /**
     * DESCRICAO DO MÉTODO:
     * preencheValoresChave(Chave, PreparedStatement)
     *
     * preenche a chave no template
     * @param chave
     * @param ps
     * @throws ExcecaoErroCAD
     */
    protected void preencheValoresChave( Chave chave , PreparedStatement ps )
    throws ExcecaoErroCAD
    {

        // Only ChaveString keys are accepted here, although the other methods also accept
        // ChaveConstante. The key value fills the single placeholder at index 1.
        if (!(chave instanceof ChaveString)) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("Invalid key for moeda in Preenche Valores Chave")
            );
        }

        ChaveString cs = (ChaveString) chave;
        try
        {
            ps.setString(1, cs.getValor());
        } catch (SQLException e)
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal("", e ) );
        }
    }

    /**
     * DESCRICAO DO MÉTODO:
     * setCampos(ConstanteBDUnidadeEmbalagem, PreparedStatement)
     *
     * Preenche o um objeto precompiledStatement
     *
     * @param elemento objeto que vai ser utilizado para o preenchimento
     * @param ps PreparedStatement que vai ser utilizado
     * @throws Exception
     */
    private void setCampos(ConstanteBDUnidadeEmbalagem elemento, PreparedStatement ps) throws Exception {

        // The binding order is descricao, then versao, then codigo. Both INSERT_UNID_EMB and
        // UPDATE_UNID_EMB are filled by this one method, so the placeholders in both templates
        // must appear in this same order. Reordering these lines changes which value lands in
        // which column for inserts and updates alike.
        int i = 1; //indice de colunas

        ps.setString( i++ , elemento.getDescricao() );
        ps.setInt   ( i++ , elemento.getNumeroVersao() );
        ps.setString( i++ , elemento.getCodigo() );
    }

    // método de encapsulamento, utilizado por outros métodos de
    // busca que tenham os mesmo parâmetros (codigo da consulta +
    // parametros + objetos de retorno.
    private Collection wrapppedBusca(
            String codComando , String[] parametros )
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {

        ConstanteBDUnidadeEmbalagem unidade = null;
        Collection colecao = new Vector();

        PreparedStatement  psBusca      = null;
        ResultSet          resBusca     = null;

        // define o valor do AutoBegin deste método
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK     = true; // indica se a consulta ran "ok" (sem throw exception)
        boolean existe     = false;

        try
        {
            Connection con = stmtAutoBegin.getConnection();

            String template;
            psBusca = con.prepareStatement(
                    template = getTemplate( codComando ) );

            // Each parameter is bound in array order to positions starting at 1, so parametros[0]
            // fills the first placeholder. A null or empty array binds nothing.
            if ( parametros != null && parametros.length != 0 ) {
                for(int i = 0; i < parametros.length; i++) {
                    psBusca.setString( i+1 , parametros[i] );
                }
            }

            resBusca =  psBusca.executeQuery();

            while ( resBusca.next() ) {

                unidade = getObjeto ( resBusca );
                colecao.add( unidade );

                // se existia no bd, então também existirá no cache
                cacheUnidadeEmbalagem.put(unidade.getChave() , unidade);

                existe = true;
            }

            // When no rows are found, consOK is false for the auto-begin handling and
            // ExcecaoObjetoInexistente is raised after cleanup. Callers never receive an empty
            // collection from this path.
            if ( !existe ) {
                consOK = false;
                existe = false;
            }
        }
        catch ( SQLException e )
        {
            // levanta excecoes mais especificas de acordo com o erro de sql
            getTratadorErrosSql().levantaExcecaoMapeada( "" , e );
            return null;
        }
        catch ( Exception e )
        {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal( "" , e ) );
        }
        finally
        {
            closeResultSet( resBusca );
            closeStatement( psBusca );

            procAutoBeginBusca( autoBegin , consOK ) ;
        }

        if ( !existe )
        {
            throw new ExcecaoObjetoInexistente() ;
        }

        return colecao;
    }
}
