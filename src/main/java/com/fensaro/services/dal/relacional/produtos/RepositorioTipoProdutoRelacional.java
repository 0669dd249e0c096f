/*
 * Stores product types (TipoProduto) in a relational database using SQL text looked up by key from
 * GerenciadorTemplateStatement. The write operations inclui, atualiza and exclui, and
 * getIdentificador, take their connection from getAcopladorAPIRel. The read operations busca,
 * consulta and buscaPorDescricao take their connection from a StatementAutoBegin and report each
 * outcome to procAutoBeginBusca in their finally blocks. getObjeto turns a result row into a
 * TipoProduto, and setCampos binds an object's fields to the positional parameters of the insert
 * or update template. SQL errors go to the inherited error handler, which uses two static tables
 * to map foreign key names to message codes.
 */
package com.fensaro.services.dal.relacional.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Repository for product types built on RepositorioRelacionalGenerico. Each single-key operation
 * accepts only ChaveString keys and rejects a null key with ExcecaoErroCAD before it touches the
 * database.
 */
public class RepositorioTipoProdutoRelacional extends RepositorioRelacionalGenerico implements
        IntRepositorioTipoProduto
{

    /**
     * Template keys, not SQL. The statement text is fetched by key on every call, so the
     * placeholder order in the INSERT and UPDATE templates must match the order in which setCampos
     * binds values.
     */
    private static final String INSERT_TIPO_PRODUTO = "INSERT_TIPO_PRODUTO";

    private static final String UPDATE_TIPO_PRODUTO = "UPDATE_TIPO_PRODUTO";

    private static final String CONSULTA_TIPO_PRODUTO = "CONSULTA_TIPO_PRODUTO";

    private static final String BUSCA_TIPO_PRODUTO = "BUSCA_TIPO_PRODUTO";

    private static final String BUSCA_TODOS_TIPO_PRODUTO = "BUSCA_TODOS_TIPO_PRODUTO";

    private static final String DELETE_TIPO_PRODUTO = "DELETE_TIPO_PRODUTO";

    private static final String BUSCA_TIPO_PRODUTO_DESC = "BUSCA_TIPO_PRODUTO_DESC";

    /**
     * Number passed to getProximoSequencial by getIdentificador to pick the sequence the next
     * identifier is drawn from.
     */
    static final int IDF_TB_TIPO_PRODUTO = 1013;

    public RepositorioTipoProdutoRelacional(String idfBancoLogico, String idfBancoFisico)
            throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);

        // Fills the static foreign-key message tables. They are shared by every instance, so each
        // construction puts the same two entries again, and Hashtable.put overwrites rather than
        // duplicates.
        this.inicializaHashCodsErro();
    }

    /**
     * Updates the row matching the object's key. setCampos is called with inclusao false, so the
     * key is bound last and the object's last-change date may be filled in on the way.
     * ExcecaoObjetoInexistente is raised when no row changed.
     */
    public void atualiza(TipoProduto objeto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        if (objeto == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Tipo Produto in UPDATE operation"));
        }

        PreparedStatement psUpdate = null;
        int rows = 0;
        try
        {
            // The connection comes from the coupler rather than StatementAutoBegin, so this write
            // makes no procAutoBeginBusca call.
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
            String template = GerenciadorTemplateStatement
                    .getTemplate(UPDATE_TIPO_PRODUTO);
            psUpdate = con.prepareStatement(template);

            setCampos(objeto, psUpdate, false);

            System.out.println("RepositorioTipoProdutoRelacional.atualiza:: Vai atualizar ");
            rows = psUpdate.executeUpdate();
            System.out
                    .println("RepositorioTipoProdutoRelacional.atualiza:: Atualizou ");

        } catch (SQLException e)
        {
            System.out
                    .println("RepositorioTipoProdutoRelacional.atualiza:: Erro 1 N::"
                            + map_fk_codMens_inclAltr.size());

            e.printStackTrace();
            // The insert/update table is passed so that a failure on fk_TipoProd_ModVda is
            // reported with message code PR02.
            getTratadorErrosSql().levantaExcecaoMapeada("", e, map_fk_codMens_inclAltr);
        }

        catch (Exception e)
        {
            System.out.println("RepositorioTipoProdutoRelacional.atualiza:: Erro 2 ");
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            // Only the statement is closed here; the connection obtained above is left as it is.
            closeStatement(psUpdate);
        }

        // Checked after the finally block, so the statement is already closed. Zero affected rows
        // means no row carried this key.
        if (rows == 0)
            throw new ExcecaoObjetoInexistente();
    }

    /**
     * Returns every product type in a Vector. An empty table is reported as
     * ExcecaoObjetoInexistente rather than as an empty collection.
     */
    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        Collection retorno = new Vector();
        boolean existe = false;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        try
        {
            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(GerenciadorTemplateStatement
                    .getTemplate(BUSCA_TODOS_TIPO_PRODUTO));

            resBusca = psBusca.executeQuery();

            while (resBusca.next())
            {
                retorno.add(this.getObjeto(resBusca));
                existe = true;
            }
        } catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            // Receives existe, so procAutoBeginBusca sees false both for an empty result and for a
            // failure raised before the first row.
            this.procAutoBeginBusca(autoBegin, existe);
        }
        if (existe == false)
        {
            throw new ExcecaoObjetoInexistente();
        }
        return retorno;

    }

    /**
     * Looks up one product type by key. A key that is not a ChaveString is treated as not found
     * and no query is run.
     */
    public TipoProduto busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        if (chave == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    "Null value for TipoProduto ChaveString in SEARCH operation"));
        }

        if (!(chave instanceof ChaveString))
            throw new ExcecaoObjetoInexistente();

        ChaveString chaveString = (ChaveString) chave;

        TipoProduto tipoProd = null;
        boolean existe = false;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;

        try
        {
            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(GerenciadorTemplateStatement
                    .getTemplate(BUSCA_TIPO_PRODUTO));
            psBusca.setString(1, chaveString.getValor());

            resBusca = psBusca.executeQuery();

            // Only the first row is read. On a miss both consOK and existe become false, so
            // procAutoBeginBusca treats an empty lookup the same way as a failed one.
            if (resBusca.next())
            {
                tipoProd = this.getObjeto(resBusca);
                existe = true;

            } else
                consOK = existe = false;

        } catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
            // Runs only if levantaExcecaoMapeada returns instead of throwing. The finally block
            // still executes first, with consOK still true.
            return null;
        } catch (Exception e)
        {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            this.procAutoBeginBusca(autoBegin, consOK);
        }
        if (existe == false)
        {
            throw new ExcecaoObjetoInexistente();
        }
        return tipoProd;
    }

    /**
     * Answers whether a key exists by reading the first column of the first row as an int. For
     * example, 1 gives true and 0 gives false; a missing row also gives false. A key that is not a
     * ChaveString gives false without querying.
     */
    public boolean consulta(Chave chave) throws ExcecaoErroCAD
    {

        if (chave == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    "Null value for TipoProduto ChaveString in EXISTS operation"));
        }
        if (!(chave instanceof ChaveString))
            return false;

        ChaveString chaveString = (ChaveString) chave;

        PreparedStatement psConsulta = null;
        ResultSet resConsulta = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        boolean consOK = true;
        try
        {
            Connection con = stmtAutoBegin.getConnection();

            psConsulta = con.prepareStatement(GerenciadorTemplateStatement
                    .getTemplate(CONSULTA_TIPO_PRODUTO));
            psConsulta.setString(1, chaveString.getValor());

            resConsulta = psConsulta.executeQuery();

            // getInt is evaluated before the finally block closes the result set, so the returned
            // value is already in hand when cleanup runs.
            if (resConsulta.next())
                return resConsulta.getInt(1) > 0 ? true : false;
            else
                return false;

        } catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e)
        {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            this.closeResultSet(resConsulta);
            this.closeStatement(psConsulta);
            this.procAutoBeginBusca(autoBegin, consOK);
        }
        // Reached only when the SQLException handler returns without throwing.
        return false;

    }

    /**
     * Deletes the row with the given key. ExcecaoObjetoInexistente is raised when nothing was
     * deleted.
     */
    public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoIntegridadeReferencial
    {

        if (chave == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    "Null value for TipoProduto ChaveString in DELETE operation"));
        }
        if (!(chave instanceof ChaveString))
            throw new ExcecaoObjetoInexistente();

        ChaveString chaveString = (ChaveString) chave;

        PreparedStatement psDelete = null;
        int rows = 0;
        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());

            psDelete = con.prepareStatement(GerenciadorTemplateStatement
                    .getTemplate(DELETE_TIPO_PRODUTO));
            psDelete.setString(1, chaveString.getValor());
            rows = psDelete.executeUpdate();

        } catch (SQLException e)
        {
            // Uses the deletion table, so a failure on fk_Prod_TipoProd is reported with message
            // code INTREF004.
            getTratadorErrosSql().levantaExcecaoEmExclusao("", e, map_fk_codMens_exclusao);
        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            this.closeStatement(psDelete);
        }
        if (rows == 0)
            throw new ExcecaoObjetoInexistente();
    }

    /**
     * Builds a TipoProduto from the current row by column name. Numeric columns are read with
     * getInt, so an SQL NULL arrives as 0. Val_Ult_Cod_Gerado is stored through setValorCodigo.
     */
    private TipoProduto getObjeto(ResultSet rs) throws Exception
    {

        String codigo = rs.getString("Cod_Tipo_Produto");
        String descricao = rs.getString("Descricao");
        String modalidade = rs.getString("Cod_Modal_Venda");
        TipoProduto objRet = new TipoProduto(codigo, descricao, modalidade);

        objRet.setQtdeMaxDigitoCodAutomacao(rs.getInt("Qtd_Mx_Dig_Cod_Aut"));
        objRet.setValorMaximoNscu(rs.getInt("Val_Mx_Cod_Int_Prd"));
        objRet.setValorMinimoNscu(rs.getInt("Val_Mn_Cod_Int_Prd"));
        objRet.setValorCodigo(rs.getInt("Val_Ult_Cod_Gerado"));

        ((ObjetoCadastro) objRet).setNumeroVersao(rs.getInt("Numero_Versao"));
        ((ObjetoCadastro) objRet).setDataInicioValidade(ConversorTiposBanco
                .transformaData(rs.getDate("Data_Inicio_Validade")));
        ((ObjetoCadastro) objRet).setDataUltimaAlteracao(ConversorTiposBanco
                .transformaDataComHora(rs.getDate("Data_Hora_Altr")));

        return objRet;

    }

    /**
     * Inserts a new row. setCampos is called with inclusao true, so the key is bound first and the
     * current date is added. The affected-row count is not checked.
     */
    public void inclui(TipoProduto objeto) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
    {

        if (objeto == null)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for TipoProduto in INSERT operation"));
        }
        PreparedStatement psInsert = null;
        try
        {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());
            String template = GerenciadorTemplateStatement
                    .getTemplate(INSERT_TIPO_PRODUTO);
            psInsert = con.prepareStatement(template);
            this.setCampos(objeto, psInsert, true);

            psInsert.executeUpdate();

        } catch (SQLException e)
        {
            // Inclusion errors, including key collisions, are translated with the same
            // insert/update table that atualiza uses.
            getTratadorErrosSql().levantaExcecaoEmInclusao("", e, map_fk_codMens_inclAltr);

        } catch (Exception e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));

        } finally
        {
            this.closeStatement(psInsert);
        }
    }

    /**
     * Manual check: fetches key "1014" through FabricaDALGeral's product-type store, not through
     * this instance, and prints the result or the stack trace.
     */
    public static void main(String args[])
    {
        try
        {
            TipoProduto tipoProd = null;
            tipoProd = FabricaDALGeral.getCadastroTipoProduto().busca(
                    new ChaveString("1014"));

            System.out.println("tipoProd: " + tipoProd);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * DESCRIÇÃO: Este método preenche os campos a serem incluídos ou alterados
     * 
     * PARAMETROS: TipoProduto objeto <br>
     * PreparedStatement ps <br>
     * boolean inclusao
     * 
     * RETORNO: void
     */
    private void setCampos(TipoProduto objeto, PreparedStatement ps, boolean inclusao)
            throws Exception
    {

        // Parameter counter. On insert 13 values are bound: key, modalidade, descricao, digit
        // count, max, min, min, version, validity start, "P2K", today, "P2K", last change. On
        // update 12 are bound: the same values without the key and today, then the key last.
        int pos = 1;

        if (inclusao)
            ps.setString(pos++, objeto.getChaveString());
        System.out
                .println("RepositorioTipoProdutoRelacional.setCampos:: objeto.getModalidade() = "
                        + objeto.getModalidade());

        // The modalidade is bound before the description, so the templates must list those two
        // columns in this order.
        ps.setString(pos++, objeto.getModalidade());
        ps.setString(pos++, objeto.getDescricao());
        ps.setInt(pos++, objeto.getQtdeMaximoDigitoCodAutomacao());
        ps.setInt(pos++, objeto.getValorMaximoNscu());
        ps.setInt(pos++, objeto.getValorMinimoNscu());
        ps.setInt(pos++, objeto.getValorMinimoNscu()); // usar qdo gerar o código como int

        ps.setInt(pos++, ((ObjetoCadastro) objeto).getNumeroVersao());
        ps.setDate(pos++, ConversorTiposBanco.toSqlDate(((ObjetoCadastro) objeto)
                .getDataInicioValidade()));
        ps.setString(pos++, new String("P2K"));

        // Only an insert binds the current date, which sits between the two "P2K" strings.
        if (inclusao)
            ps.setDate(pos++, ConversorTiposBanco.toSqlDate(new Data()));

        ps.setString(pos++, new String("P2K"));

        // On update, a missing last-change date is set to now on the caller's object itself, not
        // just in the statement. On insert the stored value is used as it is.
        if (!inclusao)
        {
            if (((ObjetoCadastro) objeto).getDataUltimaAlteracao() == null)
                ((ObjetoCadastro) objeto).setDataUltimaAlteracao(new Data());
        }

        // Debug output only; it shows the last-change date as held, as a java.sql.Date, and as a
        // Time.
        CSIDebug.println("Data = " + ((ObjetoCadastro) objeto).getDataUltimaAlteracao());
        CSIDebug.println("Date = "
                + ConversorTiposBanco.toSqlDate(((ObjetoCadastro) objeto)
                        .getDataUltimaAlteracao()));
        CSIDebug.println("Time = "
                + new Time(ConversorTiposBanco.toSqlDate(
                        ((ObjetoCadastro) objeto).getDataUltimaAlteracao()).getTime()));

        ps.setDate(pos++, ConversorTiposBanco.toSqlDate(((ObjetoCadastro) objeto)
                .getDataUltimaAlteracao()));

        // On update the key is the final parameter, after all the SET values.
        if (!inclusao)
        {
            ps.setString(pos++, objeto.getChaveString());

        }

    }

    /**
     * Finds product types whose description starts with desc and returns all matches. A null desc
     * raises ExcecaoErroCAD, and no match raises ExcecaoObjetoInexistente.
     */
    public Collection buscaPorDescricao(String desc, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        Collection colecao = new Vector();

        TipoProduto tipoProd = null;

        if (desc == null)
        {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal(
                            "RepositorioTipoProdutoRelacional.buscaPorDescricao::Null value for TipoProduto String in SEARCH operation"));
        }

        boolean existe = false;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        boolean consOK = true;

        try
        {

            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(GerenciadorTemplateStatement
                    .getTemplate(BUSCA_TIPO_PRODUTO_DESC));
            // A "%" is appended to the value, so "Ca" is bound as "Ca%", giving the template a
            // trailing wildcard.
            psBusca.setString(1, desc + "%");

            resBusca = psBusca.executeQuery();

            while (resBusca.next())
            {
                tipoProd = this.getObjeto(resBusca);
                colecao.add(tipoProd);
                existe = true;
            }

            // An empty result is flagged as not OK for procAutoBeginBusca, as in the single-key
            // busca. The reassignment of existe leaves its value unchanged.
            if (existe == false)
            {
                consOK = false;
                existe = false;
            }

        } catch (SQLException e)
        {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
            // Runs only if the SQL handler does not throw; the caller then receives null instead
            // of a collection.
            return null;
        } catch (Exception e)
        {
            e.printStackTrace();
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally
        {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            this.procAutoBeginBusca(autoBegin, consOK);
        }
        if (existe == false)
        {
            throw new ExcecaoObjetoInexistente();
        }
        return colecao;

    }

    /**
     * Draws the next sequential value for IDF_TB_TIPO_PRODUTO on a coupler connection and returns
     * it as a decimal string, for example 42 becomes "42". Any failure is wrapped in
     * ExcecaoErroCAD.
     */
    public String getIdentificador() throws ExcecaoErroCAD
    {
        try
        {

            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(),
                    getIdfBancoLogico());

            long idf = getProximoSequencial(IDF_TB_TIPO_PRODUTO, con);

            return String.valueOf(idf);

        } catch (Exception e)
        {

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));

        }

    }

    // HASHTABLE para tratamento de erro relacional (apenas para COD_MENS)
    private static final Hashtable map_fk_codMens_exclusao = new Hashtable();

    /**
     * Maps foreign key names to message codes for inclui and atualiza. The table above it serves
     * exclui.
     */
    private static final Hashtable map_fk_codMens_inclAltr = new Hashtable();

    /**
     * Registers the one foreign key known to each table. The values are constant, so repeated
     * calls from new instances leave both tables unchanged.
     */
    private void inicializaHashCodsErro()
    {

        map_fk_codMens_exclusao.put("fk_Prod_TipoProd", "INTREF004");
        map_fk_codMens_inclAltr.put("fk_TipoProd_ModVda", "PR02");

    }

}
