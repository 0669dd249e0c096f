/*
 * Stores and loads tax figures (FiguraFiscal and its IPI, ICMS, ICMS with PIS/COFINS and ISS
 * subtypes) in a relational database, using SQL text fetched by name through getTemplate. Read
 * methods take their connection from getStatementAutoBegin and turn each row into an object with
 * getObjeto. getObjeto picks the subtype from the TIPO_FIGURA_FISCAL column and loads related
 * records through the FabricaDALGeral repositories. After cleanup, read methods call
 * procAutoBeginBusca with an outcome flag that is false when nothing was found or an unexpected
 * error occurred. Write methods take connection 7 from the relational coupler and bind parameters
 * by position in setCampos. SQL errors go to the SQL error handler, along with static tables that
 * map foreign-key names to message codes.
 */
package com.fensaro.services.dal.relacional.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalICMSPisCofins;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.produtos.IntBancoProdutos;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class RepositorioFiguraFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiguraFiscal {

    /**
     * Keys passed to getTemplate to get the SQL text for each operation; renaming one changes
     * which statement every method using it runs.
     */
    private static final String BUSCA_FIGURA_FISCAL = "BUSCA_FIGURA_FISCAL";
    private static final String BUSCA_TODOS_FIGURA_FISCAL = "BUSCA_TODOS_FIGURA_FISCAL";
    private static final String BUSCA_UF_FIGURA_FISCAL = "BUSCA_UF_FIGURA_FISCAL";
    private static final String CONSULTA_FIGURA_FISCAL = "CONSULTA_FIGURA_FISCAL";
    private static final String CONSULTA_FIGURA_CATEGORIA_FISCAL = "CONSULTA_FIGURA_CATEGORIA_FISCAL";
    private static final String DELETE_FIGURA_FISCAL = "DELETE_FIGURA_FISCAL";
    private static final String INSERT_FIGURA_FISCAL = "INSERT_FIGURA_FISCAL";
    private static final String UPDATE_FIGURA_FISCAL = "UPDATE_FIGURA_FISCAL";

    /**
     * Marker values written to the TIPO_FIGURA_FISCAL column by setCampos and compared by
     * getObjeto, so both sides must use the same strings; the ICMS with PIS/COFINS subtype is
     * stored under "COFINS", not under a name containing ICMS.
     */
    private static final String FIGURA_FISCAL_ICMS = "ICMS";
    private static final String FIGURA_FISCAL_ICMS_PIS_COFINS = "COFINS";
    private static final String FIGURA_FISCAL_IPI = "IPI";
    private static final String FIGURA_FISCAL_ISS = "ISS";

    /**
     * Passes the logical and physical database identifiers to the generic repository, then fills
     * the foreign-key message tables; because those tables are static, each new instance puts the
     * same keys again, overwriting the earlier values rather than adding entries.
     */
    public RepositorioFiguraFiscalRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        inicializaHashCodsErro();
    }

    @Override
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        Collection retorno = new Vector();
        boolean existe = false;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_FIGURA_FISCAL), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                retorno.add(getObjeto(resBusca));
                existe = true;
            }//while
            if (existe == false) {
                consOK = false;
            }
        } catch (java.sql.SQLException e) {
            // The SQL error handler raises the mapped exception; if it returns without throwing,
            // this method returns null instead of a collection.
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
            return null;
        } catch (Exception e) {
            consOK = false;
            // Any other failure, including one thrown while getObjeto builds a figure or loads its
            // related records, is wrapped in ExcecaoErroCAD; consOK is cleared first so the
            // finally block reports the failure.
            throw new ExcecaoErroCAD( new ExcecaoLocal("" ,e ));
        } finally {
            // Cleanup order is result set, then statement, then procAutoBeginBusca, which gets the
            // auto-begin flag captured before the try together with the outcome flag.
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (existe == false) {
            throw new ExcecaoObjetoInexistente();
        }

        return retorno;
    }

    @Override
    public Collection buscaUf() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return null;
    }

    public Collection buscaUfOperacao() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return null;
    }

    @Override
    public Collection buscaUfOperacao(String uf, String natureza) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        Collection retorno = new Vector();
        boolean existe = false;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(getTemplate(BUSCA_UF_FIGURA_FISCAL), ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            psBusca.setString(1, uf);
            psBusca.setInt(2, Integer.parseInt(natureza));
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                retorno.add(getObjeto(resBusca));
                existe = true;
            }//while
            if (existe == false) {
                consOK = false;
            }
        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
            return null;
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e) );
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        // The not-found exception is thrown only after the finally block has released the
        // statement and reported consOK false.
        if (existe == false) {
            throw new ExcecaoObjetoInexistente();
        }
        return retorno;
    }

     /**
     * Verifica se existem ocorrências de Figura Fiscal associadas a Categoria
     * Fiscal.
     */
    @Override
    public boolean buscaFiguraCategoria( Chave chave ) throws ExcecaoErroCAD {

        if ( chave == null ){
            throw new ExcecaoErroCAD( new ExcecaoLocal(
                "Null value for FiguraFiscal ChaveString in EXISTS operation" ) );
        }

        if ( !(chave instanceof ChaveString) ){
            return false;
        }

        ChaveString chaveString = ( ChaveString ) chave;

        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psConsulta = con.prepareStatement( getTemplate( CONSULTA_FIGURA_CATEGORIA_FISCAL ) );

            psConsulta.setString( 1, chaveString.getValor() );

            resConsulta = psConsulta.executeQuery();
            // No row counts as no link; otherwise the first column decides, so a count of 0 gives
            // false and 3 gives true. Returning from inside the try still runs the finally block,
            // so cleanup and procAutoBeginBusca happen with consOK still true.
            if (resConsulta.next() == false) {
                return false;
            } else {
                return ( resConsulta.getInt( 1 ) > 0 );
            }
        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
            return false;
        }catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e) );
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            procAutoBeginBusca(autoBegin, consOK);
        }
    }

    @Override
    public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
        if (chave == null) {
            throw new ExcecaoErroCAD( new ExcecaoLocal(
                "Null value for FiguraFiscal ChaveString in DELETE operation" ) );
        }

        if( !( chave instanceof ChaveString ) ) {
          throw new ExcecaoObjetoInexistente();
        }

        ChaveString chaveString = (ChaveString) chave;

        PreparedStatement psDelete = null;
        boolean consOK = true;
        int rows = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico() );

            // Checks category links before the DELETE is even prepared. A figure that is still
            // linked is refused with ExcecaoIntegridadeReferencial, so the DELETE statement never
            // runs for it.
            consOK = buscaFiguraCategoria( chaveString );
            if ( consOK == true ){
                rows = 1;
                throw new ExcecaoIntegridadeReferencial(
                    "Não foi possível excluir a Figura Fiscal, pois a mesma encontra-se associada a Categorias Fiscais." );
            }

            psDelete = con.prepareStatement(getTemplate(DELETE_FIGURA_FISCAL));

            psDelete.setString(1, chaveString.getValor());
            rows = psDelete.executeUpdate();

        } catch (ExcecaoIntegridadeReferencial e) {

            e.printStackTrace();
            throw new ExcecaoIntegridadeReferencial(
                    "Não foi possível excluir a Figura Fiscal, pois a mesma encontra-se associada a Categorias Fiscais.");

        } catch (java.sql.SQLException e) {
            // SQL errors during deletion go to the handler with the exclusion table, so a
            // violation of fk_Cat_Fg_Fig_Fisc can be reported with message code INTREF_FIGURA_001.
            getTratadorErrosSql().levantaExcecaoEmExclusao("" ,e , map_fk_codMens_exclusao);
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" , e ));
        } finally {
            closeStatement(psDelete);
        }

        // executeUpdate returns the number of deleted rows; 0 means no row had the key, for
        // example deleting "999" when it was never inserted, and is reported as
        // ExcecaoObjetoInexistente.
        if (rows == 0) {
            throw new ExcecaoObjetoInexistente();
        }

    }

    @Override
    public boolean consulta(Chave chave) throws ExcecaoErroCAD {
        if (chave == null) {
            throw new ExcecaoErroCAD( new ExcecaoLocal(
                "Null value for FiguraFiscal ChaveString in EXISTS operation" ) );
        }

        if( !( chave instanceof ChaveString ) ) {
          return false;
        }

        ChaveString chaveString = (ChaveString) chave;

        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            psConsulta = con.prepareStatement(getTemplate(CONSULTA_FIGURA_FISCAL));

            psConsulta.setString(1, chaveString.getValor());

            resConsulta = psConsulta.executeQuery();
            if (resConsulta.next() == false) {
                return false;
            } else {
                return (resConsulta.getInt(1) > 0);
            }
        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" ,e ));
        } finally {
            closeResultSet(resConsulta);
            closeStatement(psConsulta);
            procAutoBeginBusca(autoBegin, consOK);
        }
        // Reached only when the SQL error handler returns without throwing.
        return false;
    }

    /**
     * Manual run that copies every figure from the object-side store reached through
     * ConcentradorCadastrosP2K into this repository. It forces each figure's local fiscal to "PE",
     * waits for console input, reads all relational rows back and deletes key "101". The
     * object-side read runs in transaction 6, and each insert runs in its own beginTransaction(7)
     * and commitTransaction pair.
     */
    public static void main(String[] args) {

        String CHAVE_OK = "101";
        try {
            IntBancoProdutos bdRel = FabricaDALGeral.getBancoProdutos();
            IntRepositorioFiguraFiscal repRel = FabricaDALGeral.getCadastroFiguraFiscal();

            ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
            CadastroFigurasFiscais cadOO = concP2k.getCadastroFigurasFiscais();

            CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");

            concP2k.getCadastroBancoProdutos().beginTransaction(6);
            Collection buscaOO = cadOO.busca();
            Iterator tiposIterator = buscaOO.iterator();
            concP2k.getCadastroBancoProdutos().commitTransaction();

            CSIDebug.println("=>> Buscou " + buscaOO.size() + " elementos do OO");

            CSIDebug.println("=>> Incluindo todos no Relacional");
            while (tiposIterator.hasNext()) {
                bdRel.beginTransaction(7);
                FiguraFiscal ex = (FiguraFiscal) tiposIterator.next();
                // Replaces the local fiscal before insertion, so each copied row refers to the
                // "PE" local fiscal whatever the source figure had.
                ex.setLocalFiscal(new LocalFiscal("PE"));
                CSIDebug.println("=>> Incluindo " + ex);
                repRel.inclui(ex);
                bdRel.commitTransaction();
            }
            CSIDebug.println("=>> Inseriu todos no Relacional");
            System.out.println("\n\n=>> Testou inclusao.. Pressione tecla pra continuar teste....\n");
            // Blocks on standard input twice before the read-back and delete steps continue.
            System.in.read();
            System.in.read();

            CSIDebug.println("=>> Buscando no Relacional");
            Collection c = repRel.busca();
            CSIDebug.println("=>> Buscou " + c.size() + " elementos");
            CSIDebug.println("=>> Excluindo ...");
            bdRel.beginTransaction(7);
            repRel.exclui(new ChaveString("101"));
            bdRel.commitTransaction();

            CSIDebug.println("\n\n=>> Fim do teste");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void atualiza(FiguraFiscal objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        if (objeto == null) {
            throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for FiguraFiscal in UPDATE operation") );
        }

        PreparedStatement psUpdate = null;
        int rows = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7,
                                                                  getIdfBancoFisico(),
                                                                  getIdfBancoLogico());
            String template = getTemplate(UPDATE_FIGURA_FISCAL);
            psUpdate = con.prepareStatement( template );
            setCampos( objeto, psUpdate, false );

            rows = psUpdate.executeUpdate();

        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e , map_fk_codMens_inclAltr );
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(psUpdate);
        }
        if (rows == 0) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    @Override
    public FiguraFiscal busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        FiguraFiscal objRet = null;
        if ( chave == null ) {
           throw new ExcecaoErroCAD( new ExcecaoLocal(
               "Null value for FiguraFiscal ChaveString in SEARCH operation" ) );
        }

        if ( !(chave instanceof ChaveString) ) {
          throw new ExcecaoObjetoInexistente();
        }

        ChaveString chaveString = ( ChaveString ) chave;

        boolean existe = false;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();
            String sqlTemp = getTemplate(BUSCA_FIGURA_FISCAL);
            psBusca = con.prepareStatement(sqlTemp);
            psBusca.setString( 1, chaveString.getValor() );
            resBusca = psBusca.executeQuery();
            if (resBusca.next()) {
                objRet = getObjeto( resBusca );
                existe = true;
            } else {
                consOK = false;
                existe = false;
            }
        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" , e);
            return null;
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        if (existe == false) {
            throw new ExcecaoObjetoInexistente();
        }
        return objRet;
    }

    /**
     * @param rs ResultSet com o registro a ser retornado
     *
     */
    private FiguraFiscal getObjeto( ResultSet rs ) throws Exception {

        final String NUMERO_VERSAO        = "NUMERO_VERSAO";
        final String DATA_INICIO_VALIDADE = "Data_Inic_Validade";
        final String DATA_HORA_ALT        = "DATA_HORA_ALTR";
        final String CODIGO_FIGURA_FISCAL = "COD_FIGURA_FISCAL";
        final String TIPO_FIGURA_FISCAL   = "TIPO_FIGURA_FISCAL";
        final String COD_SITUACAO_TRIBUTARIA = "Cod_Sit_Tributaria";
        final String CODIGO_LOCAL_FISCAL  = "Cod_Local_Fiscal";
        final String CODIGO_FISCAL_OPERACAO =  "Cod_Fiscal_Oper";
        final String COD_PERCENT_IMPOSTO  = "Cod_Perc_Imposto";

        final String IND_TIPOS_SUBSTITUICAO    = "Ind_Tipo_Subst";
        final String IND_QUEBRA_NF   = "IND_QUEBRA_NF";
        final String VALOR_PERCENT_REDUCAO = "Valor_Perc_Reducao";
        final String VALOR_PERC_SUBSTITUICAO   = "Valor_Perc_Subst";
        final String VALOR_PERC_IMPOSTO   = "VALOR_PERC_IMPOSTO";
        final String ALIQUOTA_COFINS   = "ALIQUOTA_COFINS";
        final String ALIQUOTA_PIS   = "ALIQUOTA_PIS";
        final String COD_MSG_COFINS   = "COD_MSG_COFINS";
        final String COD_MSG_PIS   = "COD_MSG_PIS";

        String tipoFiguraFiscal = rs.getString(TIPO_FIGURA_FISCAL);
        String codigo = rs.getString(CODIGO_FIGURA_FISCAL);
        String codLocalFiscal = rs.getString(CODIGO_LOCAL_FISCAL);
        String codNaturezaOper = rs.getString(CODIGO_FISCAL_OPERACAO);
        String codPercentImposto = rs.getString(COD_PERCENT_IMPOSTO);

        LocalFiscal localFiscal =
            FabricaDALGeral.getCadastroLocalFiscal().busca( new ChaveString( codLocalFiscal ) );

        // Trailing and leading blanks are removed, so "00 " becomes "00"; a NULL in this column
        // makes trim() throw, and the callers wrap that in ExcecaoErroCAD.
        String sitTributaria = rs.getString(COD_SITUACAO_TRIBUTARIA).trim();

        String tipoSubstituicao = rs.getString(IND_TIPOS_SUBSTITUICAO);
        // Converts the stored flag text with ConversorTiposBanco; setCampos writes it back with
        // booleanToString, so the two conversions must stay paired.
        boolean quebraNF = ConversorTiposBanco.stringToBoolean( rs.getString( IND_QUEBRA_NF ) );

        // Reducao  é atributo de FiguraFiscalICMS.
        // Valores nulos no banco sao mapeados para zero.
        CSIBigDecimal reducao = null;
        CSIBigDecimal substituicao = null;
        CSIBigDecimal imposto = null;
        BigDecimal aux = null;

        // Each numeric column is copied through its text form, so a database value of 12.50
        // becomes a CSIBigDecimal of "12.50", while a NULL becomes zero.
        aux = rs.getBigDecimal(VALOR_PERCENT_REDUCAO);
        if ( aux != null ) {
          reducao = new CSIBigDecimal(aux.toString());
        } else {
          reducao = CSIBigDecimal.getZero();
        }
        aux = rs.getBigDecimal(VALOR_PERC_SUBSTITUICAO);
        if ( aux != null ) {
          substituicao = new CSIBigDecimal(aux.toString());
        } else {
          substituicao = CSIBigDecimal.getZero();
        }
        aux = rs.getBigDecimal(VALOR_PERC_IMPOSTO);
        if ( aux != null ) {
          imposto = new CSIBigDecimal(aux.toString());
        } else {
          imposto = CSIBigDecimal.getZero();
        }
        // Percentual de imposto é atributo de FiguraFiscalIPI.

        FiguraFiscal objRet = null; // a ser retornado pelo metodo

        // The IPI figure takes its operation nature by code and its rate from VALOR_PERC_IMPOSTO
        // wrapped in PercentualImposto; the reduction and substitution columns read above are not
        // used for it.
        if (tipoFiguraFiscal.equals(FIGURA_FISCAL_IPI)) {

            NaturezaOperacao naturezaOper =
                FabricaDALGeral.getCadastroNaturezaOperacao().busca( new ChaveString( codNaturezaOper ) );

            PercentualImposto percentual = new PercentualImposto( imposto );

            objRet =
                new FiguraFiscalIPI(
                    codigo,
                    naturezaOper,
                    localFiscal,
                    percentual,
                    sitTributaria);

        } else if (tipoFiguraFiscal.equals(FIGURA_FISCAL_ICMS) ||
                   tipoFiguraFiscal.equals(FIGURA_FISCAL_ICMS_PIS_COFINS )) {

            NaturezaOperacao naturezaOper =
                FabricaDALGeral.getCadastroNaturezaOperacao().busca( new ChaveString( codNaturezaOper ) );

            CSIBigDecimal substFornec = CSIBigDecimal.getZero();
            CSIBigDecimal substFabric = CSIBigDecimal.getZero();

            // The row holds one substitution percentage, and Ind_Tipo_Subst decides which slot
            // gets it. For example, "Fornecedor" with Valor_Perc_Subst 30 gives
            // ReducaoSubstituicao(reducao, 0, 30), while "Fabricante" would give (reducao, 30, 0).
            if( tipoSubstituicao != null ) {

                if( tipoSubstituicao.equals( "Fabricante" ) ) {
                    substFabric = substituicao;
                } else if( tipoSubstituicao.equals( "Fornecedor" ) ) {
                    substFornec = substituicao;
                } // se não tem nada para substituicao deixa CSIBigDecimal.getZero();
            }

            ReducaoSubstituicao redSubst =
                new ReducaoSubstituicao(reducao, substFabric, substFornec);

            PerfilFiscal perfil = new PerfilFiscal();
            perfil.setQuebraNF( quebraNF );

            // Perfil Fiscal é atributo de FiguraFiscalICMS.
            // Entretanto os seus dados estão todos na tabela da figura fiscal de ICMS.
            if( tipoSubstituicao != null ) {
                perfil.setUsaSubstituicao( true );
                perfil.setTipoSubstituicao( tipoSubstituicao );
            } else {
                perfil.setUsaSubstituicao( false );
            }

            PercentualImpostoComCodigo percentual = null;
            // ICMS takes its percentage from a separate percent record looked up by code, not from
            // VALOR_PERC_IMPOSTO; a NULL code leaves the percentage null.
            if( codPercentImposto != null ) {
                percentual = FabricaDALGeral.getCadastroPercentualImposto().busca( new ChaveString( codPercentImposto ) );
            }
            FiguraFiscalICMS figuraICMS =
                new FiguraFiscalICMS(
                    codigo,
                    redSubst,
                    naturezaOper,
                    localFiscal,
                    perfil,
                    percentual,
                    sitTributaria );

            // The "COFINS" type wraps the ICMS figure just built and adds the PIS and COFINS rates
            // and message codes; unlike the percentages above, NULL rates stay null instead of
            // becoming zero.
            if (tipoFiguraFiscal.equals(FIGURA_FISCAL_ICMS)) {

                objRet = figuraICMS;

            } else if (tipoFiguraFiscal.equals(FIGURA_FISCAL_ICMS_PIS_COFINS)) {

                CSIBigDecimal aliquotaPis = null;
                CSIBigDecimal aliquotaCofins = null;

                aux = rs.getBigDecimal(ALIQUOTA_PIS);
                if ( aux != null ) {
                    aliquotaPis = new CSIBigDecimal(aux.toString());
                }

                aux = rs.getBigDecimal(ALIQUOTA_COFINS);
                if ( aux != null ) {
                    aliquotaCofins = new CSIBigDecimal(aux.toString());
                }

                objRet = new FiguraFiscalICMSPisCofins(
                    figuraICMS,
                    aliquotaPis,
                    aliquotaCofins,
                    rs.getString(COD_MSG_PIS ),
                    rs.getString(COD_MSG_COFINS ) );
            }
        } else if (tipoFiguraFiscal.equals(FIGURA_FISCAL_ISS)) {

            // The ISS figure has no operation nature; only the percent record is looked up, and a
            // NULL code leaves it null.
            PercentualImpostoComCodigo percentual = null;
            if( codPercentImposto != null ) {
              percentual =
                  FabricaDALGeral.getCadastroPercentualImposto().
                      busca( new ChaveString( codPercentImposto ) );
            }

            objRet =
                new FiguraFiscalISS( codigo, localFiscal, percentual, sitTributaria );
              }

        // Validity start, last change and version are set on whichever subtype was built; per
        // JDBC, getInt returns 0 when NUMERO_VERSAO is NULL.
        objRet.setDataInicioValidade( ConversorTiposBanco.transformaData( rs.getDate(DATA_INICIO_VALIDADE) ) );
        objRet.setDataUltimaAlteracao( ConversorTiposBanco.transformaData( rs.getDate(DATA_HORA_ALT) ) );
        objRet.setNumeroVersao( rs.getInt(NUMERO_VERSAO) );
        return objRet;
    }

    @Override
    public void inclui(FiguraFiscal objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        if (objeto == null) {
            throw new ExcecaoErroCAD( new ExcecaoLocal("Null value for FiguraFiscal in INSERT operation") );
        }
        PreparedStatement psInsert = null;
        int rows = 0;
        try {

            Connection con = getAcopladorAPIRel().getMyConnection(7,
                                                                  getIdfBancoFisico(),
                                                                  getIdfBancoLogico());

            String template = getTemplate(INSERT_FIGURA_FISCAL);

            psInsert = con.prepareStatement( template );
            setCampos( objeto, psInsert, true );

            rows = psInsert.executeUpdate();
            CSIDebug.println("rows = " + rows);

        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao("" , e, map_fk_codMens_inclAltr);
        }catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(psInsert);
        }
    }

    /**
     *
     * @param objeto figura fiscal
     * @param ps PreparedStatement
     * @param inclusao true para insert, false para update
     */
    private void setCampos(FiguraFiscal objeto, PreparedStatement ps, boolean inclusao)
        throws Exception {

            int i = 1;
            // Today's date is computed once and reused for every slot that falls back to it, so
            // those slots get the same value within one call.
            Date dataInclusao = ConversorTiposBanco.toSqlDate(new Data()); // dataHoje

            //1 o tipo..
            if (objeto instanceof FiguraFiscalIPI){
                ps.setString(i++, FIGURA_FISCAL_IPI);
            } else if (objeto instanceof FiguraFiscalICMSPisCofins){
              // Antes vamos testar ICMS PIS-COFINS porque é uma subclasse de ICMS.
              ps.setString( i++, FIGURA_FISCAL_ICMS_PIS_COFINS );
            } else if (objeto instanceof FiguraFiscalICMS){
              ps.setString( i++, FIGURA_FISCAL_ICMS );
            } else if (objeto instanceof FiguraFiscalISS){
                ps.setString(i++, FIGURA_FISCAL_ISS );
            }

            //2 codigo PercentualImpostoComCodigo da Figura Fiscal de ISS
            if (objeto instanceof FiguraFiscalIPI){
                // This slot holds the ISS percent record code; IPI writes NULL, and ISS writes
                // NULL when it has no percent record.
                ps.setString(i++, null);
            } else if (objeto instanceof FiguraFiscalISS){
                if( ((FiguraFiscalISS)objeto).getPercentualImposto() != null ) {
                    ps.setString(i++,
                        ((FiguraFiscalISS)objeto).getPercentualImposto().getChaveString() );
                } else {
                        ps.setString(i++, null);
                }
            }

            //3 codigo da situacao tributaria. Nome de campo diferente do tipo.
            ps.setString(i++, objeto.getSituacaoTributaria() );

            //4 Local Fiscal
            if (objeto.getLocalFiscal() != null) {
                ps.setString(i++, objeto.getLocalFiscal().getChaveString() );
            } else {
                ps.setString(i++, null);
            }

            //5 tipo da figura fiscal
            ps.setString(i++, objeto.getTipo());

            //6 natureza de operacao
            if (objeto instanceof FiguraFiscalIPI){
                NaturezaOperacao natOperacao = ((FiguraFiscalIPI)objeto).getNaturezaOperacao();
                if( natOperacao != null ) {
                  ps.setString( i++, natOperacao.getChaveString() );
                } else {
                  ps.setString(i++, null);
                }
            } else if (objeto instanceof FiguraFiscalICMS){
                NaturezaOperacao natOperacao = ((FiguraFiscalICMS)objeto).getNaturezaOperacao();
                 if( natOperacao != null ) {
                   ps.setString( i++, natOperacao.getChaveString() );
                 } else {
                   ps.setString(i++, null);
                 }
            } else {
                ps.setString(i++, null);
            }

            //7 e 8 - tipo substituicao e quebra de nota - dados ICMS
            if (objeto instanceof FiguraFiscalICMS){

                // When a profile exists, the substitution type and the invoice-break flag fill the
                // next two slots. The single substitution column gets the manufacturer value for
                // "Fabricante" and the supplier value for any other non-null type. For example,
                // "Fornecedor" with a supplier value of 30 writes 30. A null type writes NULL
                // there.
                PerfilFiscal perfil = ((FiguraFiscalICMS)objeto).getPerfilFiscal();
                ReducaoSubstituicao reducaoSubst = ((FiguraFiscalICMS)objeto).getReducaoSubst();

                if (perfil != null){
                    ps.setString(i++, perfil.getTipoSubstituicao());
                    ps.setString(i++, ConversorTiposBanco.booleanToString(perfil.getQuebraNF()));
                } else {
                    ps.setString(i++, null);
                    ps.setString(i++, null);
                }

                if (perfil != null && reducaoSubst != null){

                    // Reducao
                    setCSIBigDecimal(i++, ps, reducaoSubst.getReducao());
                    
                    if (perfil.getTipoSubstituicao() != null){

                        if (perfil.getTipoSubstituicao().equals("Fabricante"))
                            // Fabricante
                            setCSIBigDecimal(i++, ps, reducaoSubst.getSubstFabr());
                        else
                            // Fornecedor
                            setCSIBigDecimal(i++, ps, reducaoSubst.getSubstFornec());
                    } else {
                        ps.setNull(i++, Types.NUMERIC);
                    }
                } else {
                        ps.setNull(i++, Types.NUMERIC);
                        ps.setNull(i++, Types.NUMERIC);
                }
            } else {
                ps.setString(i++, null);
                ps.setString(i++, null);
                ps.setNull(i++, Types.NUMERIC);
                ps.setNull(i++, Types.NUMERIC);
            }

            //11 percentual
            // IPI
            if (objeto instanceof FiguraFiscalIPI){
                if( ((FiguraFiscalIPI)objeto).getPercentualImposto() != null ) {
                  setCSIBigDecimal( i++, ps,
                      ((FiguraFiscalIPI)objeto).getPercentualImposto().getPercentual() );
                } else {
                  ps.setNull(i++, Types.NUMERIC);
                }
            } else if (objeto instanceof FiguraFiscalISS){
                ps.setNull(i++, Types.NUMERIC);
            } else {
                ps.setNull(i++, Types.NUMERIC);
            }

            //12 13 14 15 - dados de Pis Cofins
            if (objeto instanceof FiguraFiscalICMSPisCofins){

                FiguraFiscalICMSPisCofins fig = (FiguraFiscalICMSPisCofins)objeto;

                setCSIBigDecimal(i++, ps, fig.getAliquotaCofins());
                setCSIBigDecimal(i++, ps, fig.getAliquotaPis());
                ps.setString(i++, fig.getCodigoMensagemCofins());
                ps.setString(i++, fig.getCodigoMensagemPis());
            } else {
                ps.setNull(i++, Types.NUMERIC);
                ps.setNull(i++, Types.NUMERIC);
                ps.setString(i++, null);
                ps.setString(i++, null);
            }

            //versao, inicio de validadde e data hora alt.
            ps.setInt(i++, objeto.getNumeroVersao());

            // No insert pode ter uma data de inicio de vigencia, no update nao.
            Data inicioValidade = objeto.getDataInicioValidade();
            // On insert, the validity start is the figure's own date or today when it has none; on
            // update nothing is bound here, which shifts every later position down by one.
            if (inclusao && inicioValidade != null) {
                ps.setDate( i++, ConversorTiposBanco.toSqlDate( objeto.getDataInicioValidade()));

            } else if (inclusao && inicioValidade == null){

                ps.setDate(i++, dataInclusao);
            }

            // This slot gets today's date whatever the figure holds.
            ps.setDate(i++, dataInclusao);

            Data ultimaAlteracao = objeto.getDataUltimaAlteracao();
            // The last-change slot uses the figure's own date when present, and today's date
            // otherwise.
            if (ultimaAlteracao !=  null) {

                ps.setDate( i++,
                            ConversorTiposBanco.toSqlDate(
                                objeto.getDataUltimaAlteracao() ));

            } else {

                ps.setDate(i++, dataInclusao);
            }

            //Identificador
            ps.setString( i++, objeto.getChaveString() );

        }



    /**
     * Sends the value as a double, so its decimal text becomes a binary double, and a null becomes
     * a NULL typed DOUBLE. It returns the same statement it was given.
     */
    private PreparedStatement setCSIBigDecimal
        (int indice, PreparedStatement pstmt, CSIBigDecimal valor)
        throws SQLException {

        if(valor != null){
            pstmt.setDouble(indice, valor.doubleValue());
        } else {
            pstmt.setNull(indice, Types.DOUBLE);
        }
        return pstmt;
    }

    /**
     * Maps foreign-key constraint names to message codes for the SQL error handler; this one is
     * used by exclui, and the insert/update table by inclui and atualiza. Both are static, so
     * every instance shares them.
     */
    private static final Hashtable map_fk_codMens_exclusao = new Hashtable();
    private void inicializaHashCodsErro() {

        map_fk_codMens_exclusao.put( "fk_Cat_Fg_Fig_Fisc",  "INTREF_FIGURA_001" );

            map_fk_codMens_inclAltr.put( "fk_fig_fisc_pc_imp", "TB39" );
            map_fk_codMens_inclAltr.put( "fk_fig_fisc_nat_op", "TB38" );
            map_fk_codMens_inclAltr.put( "fk_FigFisc_LocFisc", "TB35" );
    }

    /**
     * Although declared after the method that fills it, this static field is set when the class is
     * initialised, before any constructor runs, so inicializaHashCodsErro never finds it null.
     */
    private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();

    private static final String BUSCA_FIGURA_FISCAL_TIPO =
        "BUSCA_FIGURA_FISCAL_TIPO";
    private static final String BUSCA_VERSAO_REG_FIG_FISCAL =
        "BUSCA_VERSAO_REG_FIG_FISCAL";
    /**
     * Table identifier passed to getProximoSequencial when a new figure code is requested.
     */
    private static final int  IDF_TB_FIGURA_FISCAL = 1016;

    @Override
    public Collection buscaPorTipo( String nome )
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        if ( nome == null ){
            throw new ExcecaoErroCAD(
                new ExcecaoLocal(
                    "Null value for Figuras Fiscais nome in SEARCH BY NAME " +
                    "operation"));
        }
        return this.wrapppedBusca(
          BUSCA_FIGURA_FISCAL_TIPO, new String[]{nome + "%"} );
    }

    @Override
    public EstruturaPagina buscaPorTipoPaginada( String nome ,
                                                 int numPagina,
                                                 int qtdPorPagina )
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;

        EstruturaPagina estrutura = null;

        try {
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(
                getTemplate( BUSCA_FIGURA_FISCAL_TIPO ) );

            psBusca.setString( 1, nome );
            resBusca = psBusca.executeQuery();

            // Indo para o registro onde inicia a pagina de interesse.
            int limiteInferior = ( numPagina - 2 )*qtdPorPagina;
            for ( int i = 0; i < limiteInferior ; i++ ){
                // The result of next() is ignored while skipping. Once the cursor is past the end,
                // the loops below add nothing, which leaves those pages empty.
                resBusca.next();
            }

            // Construindo pagina anterior ou vazia.
            Collection pagAnterior = new Vector();
            for ( int i = 0; i < qtdPorPagina; i++ ){
                if ( resBusca.next() ){
                    pagAnterior.add( this.getObjeto( resBusca ) );
                }
            }

            // Construindo pagina de interesse
            Collection pagAtual = new Vector();
            // Only rows on the requested page set existe. If the previous page has rows but the
            // requested one is empty, the method still throws ExcecaoObjetoInexistente.
            for ( int i = 0; i < qtdPorPagina; i++ ){
                if ( resBusca.next() ){
                    pagAtual.add( this.getObjeto( resBusca ) );
                    existe = true;
                }
            }

            // Construindo pagina posterior também.
            Collection pagPosterior = new Vector();
            for ( int i = 0; i < qtdPorPagina; i++ ){
                if ( resBusca.next() ){
                    pagPosterior.add( this.getObjeto( resBusca ) );
                }
            }

            // The page structure is built with zero for each count and total argument; only the
            // three collections carry data.
            estrutura = new EstruturaPagina(
                pagAnterior, 0 ,
                pagAtual, 0 ,
                pagPosterior, 0,
                0 ,
                0 );

        } catch (java.sql.SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
            return null;
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" ,e ));
        }finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);

            procAutoBeginBusca(autoBegin, consOK);
        }

        if (existe == false) {
            throw new ExcecaoObjetoInexistente();
        }
        return estrutura;
    }

    @Override
    protected String getCodigoTemplateChecaVersao(){
          return BUSCA_VERSAO_REG_FIG_FISCAL;
    }

    @Override
    public String getIdentificador() throws ExcecaoErroCAD {

        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                7,
                getIdfBancoFisico(),
                getIdfBancoLogico());

            long idf = getProximoSequencial( IDF_TB_FIGURA_FISCAL, con );
            return String.valueOf( idf );

        } catch (Exception e) {
            throw new ExcecaoErroCAD( new ExcecaoLocal("" ,e ));
        }
    }

    /**
     * Preenche a chave primaria no comando.
     */
    @Override
    protected void preencheValoresChave( Chave chave ,
                                         PreparedStatement ps )
        throws ExcecaoErroCAD {

        if ( chave instanceof ChaveString ){

            ChaveString cs = (ChaveString)chave;
            try {
                ps.setString( 1, cs.getValor() );
            } catch (SQLException e) {
               throw new ExcecaoErroCAD( new ExcecaoLocal("" , e));
            }
        } else {
            throw new ExcecaoErroCAD(
                new ExcecaoLocal(
                    "Invalid key for moeda in "+ "Preenche Valores Chave"));
        }
    }

    /**
     * Runs any named template, binding each string in parametros at positions 1, 2 and so on in
     * array order; a null or empty array binds nothing. Every row becomes a figure through
     * getObjeto. An empty result clears consOK and throws ExcecaoObjetoInexistente after cleanup.
     */
    private Collection wrapppedBusca( String codComando ,
                                      String [] parametros )
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

        FiguraFiscal figura = null;
        Collection colecao = new Vector();

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        boolean existe = false;

        try {
            String template = this.getTemplate( codComando ) ;
            Connection con = stmtAutoBegin.getConnection();
            psBusca = con.prepareStatement(template);

            if ( parametros != null && parametros.length != 0 ){
                for ( int i = 0; i < parametros.length; i++ ){
                    psBusca.setString( i + 1, parametros[i] );
                }//for
            }

            resBusca = psBusca.executeQuery();

            while (resBusca.next()) {
                    figura = this.getObjeto( resBusca );
                    colecao.add( figura );
                    existe = true;
            }//while

            if (existe == false) {
                consOK = false;
                existe = false;
            }
        } catch (java.sql.SQLException e) {
            // If the SQL error handler returns without throwing, null is returned instead of a
            // collection.
            getTratadorErrosSql().levantaExcecaoMapeada("" ,e );
            return null;
        }catch (Exception e) {

            consOK = false;
            throw new ExcecaoErroCAD( new ExcecaoLocal("" ,e ));
        } finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);

            procAutoBeginBusca(autoBegin, consOK);
        }

        if (existe == false) {
            throw new ExcecaoObjetoInexistente();
        }

        return colecao;
    }

} //class
