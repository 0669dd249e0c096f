/*
 * Inserts, updates, reads, checks and deletes relation rows keyed by three codes (promotion,
 * store, product), each holding a points value, an optional validity period and audit data. SQL
 * text is fetched by ID from GerenciadorTemplateStatement, and parameters are bound by position,
 * so bind order here must match each template's placeholders. Insert and update share
 * setCamposRelPromProd and run on a connection taken from getMyConnection, closing only the
 * statement. Read, check and delete use the auto-begin statement and report success to
 * closeConnectionAutoBegin. SQL errors go to the inherited error handler; insert and update also
 * pass it the constraint-name-to-message map.
 */
package com.fensaro.services.dal.relacional.promocoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.promocoes.IntRepositorioRelPromocaoFornecedorProduto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

/**
 * The generic base class supplies the connection coupler, the auto-begin statement, the close
 * helpers and the SQL error handler that every method here relies on.
 */
public class RepositorioRelacionalRelPromocaoFornecedorProduto
        extends RepositorioRelacionalGenerico
        implements IntRepositorioRelPromocaoFornecedorProduto {

    //Map que mapeia o nome de uma FK violada na inclusão ou alteração para o código de uma mensagem legível
    private Hashtable map_fk_codMens_inclAltr;

    //Declaração das STRINGS ID de comandos SQL DML
    private static final String INSERT_REL_PROMOCAO_FORNECEDOR_PROD = "INSERT_REL_PROMOCAO_FORNECEDOR_PROD";
    /**
     * Each constant is only an ID given to GerenciadorTemplateStatement.getTemplate; the SQL text
     * itself lives in the template store, whose placeholder order must match the binding code in
     * this class.
     */
    private static final String UPDATE_REL_PROMOCAO_FORNECEDOR_PROD = "UPDATE_REL_PROMOCAO_FORNECEDOR_PROD";
    private static final String BUSCA_REL_PROMOCAO_FORNECEDOR_PROD = "BUSCA_REL_PROMOCAO_FORNECEDOR_PROD";
    private static final String CONSULTA_REL_PROMOCAO_FORNECEDOR_PROD = "CONSULTA_REL_PROMOCAO_FORNECEDOR_PROD";
    private static final String DELETE_REL_PROMOCAO_FORNECEDOR_PROD = "DELETE_REL_PROMOCAO_FORNECEDOR_PROD";


    //Construtor para operações gerais
    public RepositorioRelacionalRelPromocaoFornecedorProduto(String idfBancoLogico,
                                                             String idfBancoFisico)
            throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        // The map is built here because atualiza and inclui hand it to the error handler on every
        // SQL failure; skipping this step would leave it null at that point.
        inicializaHashCodsErro();
    }

    //Método para atualização
    public void atualiza(RelPromocaoFornecedorProduto relPromProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The parameter error is wrapped in ExcecaoErroCAD so callers only ever see the exception
        // types the method declares.
        if (relPromProd == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for RelPromocaoFornecedorProduto in UPDATE operation"));
        }
        ChaveRelPromocaoFornecedorProduto chave = (ChaveRelPromocaoFornecedorProduto) relPromProd.getChave();
        PreparedStatement psUpdateRelPromProd = null;
        String comando = "";
        int rows = 0;
        try {
            // The connection is taken directly from the coupler and never closed in this method,
            // only the statement in finally, so the connection stays with whatever transaction
            // holds it (main begins one with the same 7).
            Connection con = getAcopladorAPIRel().getMyConnection(7,
                    getIdfBancoFisico(),
                    getIdfBancoLogico());
            // Assigning comando inside the call lets the catch block report the exact SQL that
            // failed; if getTemplate itself throws, comando is still empty.
            psUpdateRelPromProd = con.prepareStatement(comando = GerenciadorTemplateStatement.getTemplate(UPDATE_REL_PROMOCAO_FORNECEDOR_PROD));
            // Passing false binds the data and audit columns first and the three key codes last,
            // matching an UPDATE whose WHERE clause comes at the end.
            setCamposRelPromProd(relPromProd, psUpdateRelPromProd, false);
            rows = psUpdateRelPromProd.executeUpdate();
        } catch (SQLException e) {
            // The map lets a violation of a named foreign key become a readable message code; if
            // the handler returns instead of throwing, rows stays 0 and the check below reports
            // the row as missing.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e, map_fk_codMens_inclAltr);
        } catch (ExcecaoLocal e) {
            // ExcecaoLocal is caught before the general Exception so it is wrapped once, not
            // nested inside another ExcecaoLocal.
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(psUpdateRelPromProd);
        }
        // This runs after finally, so the statement is already closed; zero rows means no row
        // matched the three key codes.
        if (rows == 0)
            throw new ExcecaoObjetoInexistente();
    }

    public RelPromocaoFornecedorProduto busca(ChaveRelPromocaoFornecedorProduto chave)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveRelPromocaoFornecedorProduto in SEARCH operation"));
        }
        RelPromocaoFornecedorProduto relPromProd = null;
        PreparedStatement psBuscaRelPromProd = null;
        ResultSet rsPromProd = null;
        boolean consOK = true;
        String comando = "";
        try {
            // The auto-begin statement is paired with closeConnectionAutoBegin(consOK) in finally;
            // every failure path, including a missing row, sets consOK to false first.
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                    getStatementAutoBegin();
            psBuscaRelPromProd = stmtAutoBegin.getPreparedStatement(
                    comando = GerenciadorTemplateStatement.getTemplate(BUSCA_REL_PROMOCAO_FORNECEDOR_PROD));
            // Positions 1 to 3 are promotion, store and product, the order the BUSCA template's
            // placeholders must follow.
            psBuscaRelPromProd.setString(1, chave.getCodPromocao());
            psBuscaRelPromProd.setString(2, chave.getCodLoja());
            psBuscaRelPromProd.setString(3, chave.getCodProduto());
            rsPromProd = psBuscaRelPromProd.executeQuery();
            // An empty result becomes ExcecaoObjetoInexistente, which the first catch rethrows
            // after marking the connection as failed.
            if (!rsPromProd.next()) {
                throw new ExcecaoObjetoInexistente();
            }
            // Num_Pontos is read as text and parsed into CSIBigDecimal; a NULL column yields ZERO,
            // so a row stored with null points reads back as 0, not null.
            CSIBigDecimal numPontos = CSIBigDecimal.ZERO;
            String numPontosStr;
            if ((numPontosStr = rsPromProd.getString("Num_Pontos")) != null) {
                numPontos = new CSIBigDecimal(numPontosStr);
            }
            Periodo vigencia = null;
            // The period is built only when both dates are present: Data_Ini set with Data_Fim
            // NULL gives a null vigencia.
            Data dataIni = ConversorTiposBanco.transformaDataComHora(rsPromProd.getDate("Data_Ini"));
            Data dataFim = ConversorTiposBanco.transformaDataComHora(rsPromProd.getDate("Data_Fim"));
            if (dataIni != null && dataFim != null) {
                vigencia = new Periodo(dataIni, dataFim);
            }
            // The key fields come from the argument, not the result set; version and last-change
            // date are copied in afterwards so a later atualiza writes the same version back
            // through setCamposRelPromProd.
            relPromProd = new RelPromocaoFornecedorProduto(chave.getCodPromocao(), chave.getCodLoja(), chave.getCodProduto(), numPontos, vigencia);
            //AUDITORIA
            ((ObjetoCadastro) relPromProd).setNumeroVersao(rsPromProd.getInt("Numero_Versao"));
            ((ObjetoCadastro) relPromProd).setDataUltimaAlteracao(ConversorTiposBanco.transformaDataComHora(rsPromProd.getDate("Data_Hora_Altr")));
        } catch (ExcecaoObjetoInexistente e) {
            consOK = false;
            throw e;
        } catch (SQLException e) {
            consOK = false;
            // Reads pass no constraint map, so SQL errors here get only the handler's default
            // mapping.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsPromProd);
            closeStatement(psBuscaRelPromProd);
            closeConnectionAutoBegin(consOK);
        }
        // Stays null only if the SQL handler returns without throwing.
        return relPromProd;
    }


    /**
     * Runs the same BUSCA template as busca and reads the first column as an int: no row gives
     * false, a first column of 0 gives false, and any value above 0 gives true. A missing row is
     * not a failure here, so consOK stays true.
     */
    public boolean consulta(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoErroCAD {
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveRelPromocaoFornecedorProduto in SEARCH operation"));
        }
        PreparedStatement psConsultaRelPromProd = null;
        ResultSet rsPromProd = null;
        boolean consOK = true;
        String comando = "";
        boolean achou = false;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                    getStatementAutoBegin();
            psConsultaRelPromProd = stmtAutoBegin.getPreparedStatement(
                    comando = GerenciadorTemplateStatement.getTemplate(BUSCA_REL_PROMOCAO_FORNECEDOR_PROD));
            psConsultaRelPromProd.setString(1, chave.getCodPromocao());
            psConsultaRelPromProd.setString(2, chave.getCodLoja());
            psConsultaRelPromProd.setString(3, chave.getCodProduto());
            rsPromProd = psConsultaRelPromProd.executeQuery();
            if (rsPromProd.next()) {
                achou = rsPromProd.getInt(1) > 0;
            }
        } catch (SQLException e) {
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsPromProd);
            closeStatement(psConsultaRelPromProd);
            closeConnectionAutoBegin(consOK);
        }
        return achou;
    }


    public void exclui(ChaveRelPromocaoFornecedorProduto chave)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
        if (chave == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChavePromocaoFornecedor in DELETE operation"));
        }
        PreparedStatement psDeleteRelPromProd = null;
        ResultSet rsDeletePromocaoFornec = null;
        boolean consOK = true;
        int rows = 0;
        String comando = "";
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                    getStatementAutoBegin();
            psDeleteRelPromProd = stmtAutoBegin.getPreparedStatement(
                    comando = GerenciadorTemplateStatement.getTemplate(DELETE_REL_PROMOCAO_FORNECEDOR_PROD));
            psDeleteRelPromProd.setString(1, chave.getCodPromocao());
            psDeleteRelPromProd.setString(2, chave.getCodLoja());
            psDeleteRelPromProd.setString(3, chave.getCodProduto());
            // rows is the number of deleted rows; the zero check waits until after finally so
            // resources are released before the exception.
            rows = psDeleteRelPromProd.executeUpdate();
        } catch (SQLException e) {
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } catch (Exception e) {
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsDeletePromocaoFornec);
            closeStatement(psDeleteRelPromProd);
            closeConnectionAutoBegin(consOK);
        }
        if (rows == 0) {
            throw new ExcecaoObjetoInexistente();
        }
    }


    /**
     * Insert checks no row count; SQL failures go to the inclusion-specific handler with the same
     * constraint map used by atualiza.
     */
    public void inclui(RelPromocaoFornecedorProduto relPromProd)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if (relPromProd == null) {
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("Null value for RelPromocaoFornecedorProduto in UPDATE operation"));
        }
        PreparedStatement psInclRelPromProd = null;
        String comando = "";
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(7,
                    getIdfBancoFisico(),
                    getIdfBancoLogico());

            psInclRelPromProd = con.prepareStatement(
                    comando = GerenciadorTemplateStatement.getTemplate(INSERT_REL_PROMOCAO_FORNECEDOR_PROD));
            // Passing true binds the three key codes first, ahead of the data columns, for the
            // INSERT's column order.
            setCamposRelPromProd(relPromProd, psInclRelPromProd, true);
            psInclRelPromProd.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e, map_fk_codMens_inclAltr);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeStatement(psInclRelPromProd);
        }
    }

    //Método de inicialização do Mapa de erros
    private void inicializaHashCodsErro() {
        //Correspondentes de CODIGOS FK's para MENSAGENS de ERRO
        map_fk_codMens_inclAltr = new Hashtable();
        // Keys are constraint names as the database reports them and values are message codes,
        // matched when an insert or update breaks one of those foreign keys.
        map_fk_codMens_inclAltr.put("FK_Rpp_PromF", "RPROMPROD01");
        map_fk_codMens_inclAltr.put("fk_RPrmPrd_Prod", "RPROMPROD02");
    }

    /**
     * Manual run inside one transaction: check, read, delete, then check and read again. Any
     * exception, such as ExcecaoObjetoInexistente from busca or exclui when the row is absent,
     * skips the commit and triggers rollback.
     */
    public static void main(String[] args) {
        //MÉTODO SOMENTE PARA TESTE
        IntBancoEP banco = null;
        try {
            IntRepositorioRelPromocaoFornecedorProduto intRep = FabricaDALGeral.getCadastroRelPromocaoFornecedorProduto();
            banco = FabricaDALEP.getBancoEP();
            banco.beginTransaction(7);
            RelPromocaoFornecedorProduto relPromProd = new RelPromocaoFornecedorProduto("123", "9999", "123456",
                    CSIBigDecimal.DEZ,
                    new Periodo(new Data(1, 1, 2001), new Data()));
            System.out.println(new StringBuffer("Consulta: ").append(relPromProd.getChaveString()).append(": ").
                    append(intRep.consulta((ChaveRelPromocaoFornecedorProduto) relPromProd.getChave())).toString());
            System.out.println(new StringBuffer("Busca: ").append(relPromProd.getChaveString()).append(": ").
                    append(intRep.busca((ChaveRelPromocaoFornecedorProduto) relPromProd.getChave())).toString());
            System.out.println(new StringBuffer("Exclui: ").append(relPromProd.getChaveString()).append(":").toString());
            intRep.exclui((ChaveRelPromocaoFornecedorProduto) relPromProd.getChave());
            System.out.println(new StringBuffer("Consulta: ").append(relPromProd.getChaveString()).append(": ").
                    append(intRep.consulta((ChaveRelPromocaoFornecedorProduto) relPromProd.getChave())).toString());
            System.out.println(new StringBuffer("Busca: ").append(relPromProd.getChaveString()).append(": ").
                    append(intRep.busca((ChaveRelPromocaoFornecedorProduto) relPromProd.getChave())).toString());
            banco.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                banco.rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    //Preenche um statement com os campos vindos de um RelPromocaoFornecedorProduto e retorna o statement pronto para ser usado
    private PreparedStatement setCamposRelPromProd(RelPromocaoFornecedorProduto relPromProd, PreparedStatement pstmt, boolean ehIncl)
            throws SQLException, ExcecaoErroCAD {
        // pos tracks the next placeholder. Insert example: keys 1 to 3, dates 4 and 5, points 6,
        // version 7, inclusion date 8, change date 9. Update: dates 1 and 2, points 3, version 4,
        // change date 5, keys 6 to 8.
        int pos = 1;
        //Setar as chaves APENAS PARA INCLUSÃO
        if (ehIncl) {
            pstmt.setString(pos++, relPromProd.getPromocao());
            pstmt.setString(pos++, relPromProd.getLoja());
            pstmt.setString(pos++, relPromProd.getProduto());
        }
        Periodo vigencia = relPromProd.getVigencia();
        // A null period still uses two positions via setNull, so every later parameter keeps its
        // index.
        if (vigencia != null) {
            pstmt.setDate(pos++, ConversorTiposBanco.toSqlDate(vigencia.getInicio()));
            pstmt.setDate(pos++, ConversorTiposBanco.toSqlDate(vigencia.getFim()));
        } else {
            pstmt.setNull(pos++, Types.DATE);
            pstmt.setNull(pos++, Types.DATE);
        }
        if (relPromProd.getNumeroPontos() != null) {
            // Points are bound as double, while busca reads them back through their text form into
            // CSIBigDecimal.
            pstmt.setDouble(pos++, relPromProd.getNumeroPontos().doubleValue());
        } else {
            pstmt.setNull(pos++, Types.DOUBLE);
        }
        //AUDITORIA
        pstmt.setInt(pos++, ((ObjetoCadastro) relPromProd).getNumeroVersao());
        //inclusão
        if (ehIncl) {
            // The inclusion date is bound only on insert; both it and the change date below take
            // the current date at bind time, not a value from the object.
            pstmt.setDate(pos++, ConversorTiposBanco.toSqlDate(new Data()));
        }
        //alteração
        pstmt.setDate(pos++, ConversorTiposBanco.toSqlDate(new Data()));
        //Setar as chaves no caso TAMBÉM DE ATUALIZAÇÃO
        if (!ehIncl) {
            pstmt.setString(pos++, relPromProd.getPromocao());
            pstmt.setString(pos++, relPromProd.getLoja());
            pstmt.setString(pos++, relPromProd.getProduto());
        }
        // Returns the same statement it was given; both callers ignore the result and use their
        // own reference.
        return pstmt;
    }


}
