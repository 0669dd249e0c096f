/*
 * Stores and reads lot-numbering rows in a relational database, keyed by a string code, each
 * holding four integer counters and a version number. Every SQL statement is fetched by key from
 * GerenciadorTemplateStatement. Reads go through StatementAutoBegin and call procAutoBeginBusca in
 * finally, passing whether data was found. Writes prepare statements on a connection taken from
 * getAcopladorAPIRel. The row with code EP gets special treatment: counter getters read it, and
 * counter setters insert it when an update touches nothing. getIdentificadorEntrada draws
 * identifiers from a procedure-backed sequence.
 */
package com.fensaro.services.dal.relacional.numeracaoLote;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioNumeracaoLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements IntRepositorioNumeracaoLote on top of RepositorioRelacionalGenerico, which supplies
 * connections, statement closing and SQL error mapping.
 */
public class RepositorioNumeracaoLote extends RepositorioRelacionalGenerico implements IntRepositorioNumeracaoLote {

    /**
     * Template keys passed to GerenciadorTemplateStatement.getTemplate to obtain SQL text; each
     * key string equals its constant name.
     */
    private static final String BUSCA_TUDO_NUMERACAO_LOTE = "BUSCA_TUDO_NUMERACAO_LOTE";

    private static final String BUSCA_NUMERACAO_LOTE = "BUSCA_NUMERACAO_LOTE";

    private static final String CONSULTA_NUMERACAO_LOTE = "CONSULTA_NUMERACAO_LOTE";

    private static final String INCLUI_NUMERACAO_LOTE = "INCLUI_NUMERACAO_LOTE";

    private static final String EXCLUI_NUMERACAO_LOTE = "EXCLUI_NUMERACAO_LOTE";

    private static final String UPDATE_ULG_HOJE = "UPDATE_ULG_HOJE";

    private static final String UPDATE_ULG_AMANHA = "UPDATE_ULG_AMANHA";

    private static final String UPDATE_NUMERACAO_LOTE = "UPDATE_NUMERACAO_LOTE";

    private static final String UPDATE_ULA_HOJE = "UPDATE_ULA_HOJE";

    /**
     * Column labels; buscaContadorEP reads the counter named by one of these through
     * ResultSet.getLong by column name.
     */
    private static final String Ule_Hoje = "Ule_Hoje";

    private static final String Ule_Amanha = "Ule_Amanha";

    private static final String Ula_Hoje = "Ula_Hoje";

    private static final String Ula_Amanha = "Ula_Amanha";

    /**
     * Sequence number handed to getProximoSequencial_ViaProcedure by getIdentificadorEntrada.
     */
    private static final int VAL_SEQ_IDEF_ENTRADA = 1031;

    /**
     * Both identifiers go to the superclass; each write later reads them back through
     * getIdfBancoFisico and getIdfBancoLogico to obtain its connection.
     */
    public RepositorioNumeracaoLote(String idfBancoLogico,
            String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
    }

    /**
     * Overwrites the four counters and the version of the row whose code equals getChaveString,
     * stamping the current date; zero affected rows becomes ExcecaoObjetoInexistente.
     */
    public void atualiza(NumerosLoteComponente numeroLoteComponente)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement psAltr = null;
        // template is assigned inside the prepareStatement call so the SQL catch can pass the
        // failing text to the error mapper; if the lookup itself fails it is still empty.
        String template = "";
        int qtd = 0; // Variavel de teste para objeto não atualizado

        try {
            // Writes take the connection straight from the coupler instead of going through
            // StatementAutoBegin, so they do no auto-begin bookkeeping.
            Connection con = this.getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());
            psAltr = con
                    .prepareStatement(template = GerenciadorTemplateStatement
                            .getTemplate(UPDATE_NUMERACAO_LOTE));
            // Binding order must match the UPDATE_NUMERACAO_LOTE template: counters at 1 to 4,
            // version at 5, date at 6, and the key last at 7.
            psAltr.setInt(1, numeroLoteComponente.getULEHoje());
            psAltr.setInt(2, numeroLoteComponente.getULEAmanha());
            psAltr.setInt(3, numeroLoteComponente.getULAHoje());
            psAltr.setInt(4, numeroLoteComponente.getULAAmanha());
            psAltr.setInt(5, numeroLoteComponente.getNumeroVersao());
            psAltr.setDate(6, ConversorTiposBanco.toSqlDate(new Data()));
            psAltr.setString(7, numeroLoteComponente.getChaveString());
            qtd = psAltr.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            // Any non-SQL failure, such as a NullPointerException from a null argument, is wrapped
            // in ExcecaoErroCAD.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            // Closing in finally releases the statement on every path; the connection itself is
            // left open here.
            closeStatement(psAltr);
        } // END: try/finally
        // Checked after finally, so the statement is already closed; qtd also stays 0 if the SQL
        // handler returns without throwing.
        if (qtd == 0) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Loads every row with BUSCA_TUDO_NUMERACAO_LOTE and maps each with montaNumeracaoLote; an
     * empty table ends in ExcecaoObjetoInexistente rather than an empty collection.
     */
    public Collection busca() throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        Collection colecao = new ArrayList();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        // The auto-begin flag is read before the query so that finally can hand it back to
        // procAutoBeginBusca.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        String template = "";

        try {
            psBusca = stmtAutoBegin
                    .getPreparedStatement(template = GerenciadorTemplateStatement
                            .getTemplate(BUSCA_TUDO_NUMERACAO_LOTE));
            resBusca = psBusca.executeQuery();
            while (resBusca.next()) {
                colecao.add(this.montaNumeracaoLote(resBusca));
            }// END: while
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            // Runs after the result set and statement are closed; the second argument is true
            // whenever at least one row was mapped.
            procAutoBeginBusca(autoBegin, !colecao.isEmpty());
        } // END: try/finally
        if (colecao.isEmpty()) {
            throw new ExcecaoObjetoInexistente();
        }// END: if
        return colecao;
    }

    /**
     * Reads only the first matching row; any further match is ignored. A missing row ends in
     * ExcecaoObjetoInexistente after cleanup.
     */
    public NumerosLoteComponente busca(ChaveString chave)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        NumerosLoteComponente numLoteCom = null;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        String template = "";

        try {
            psBusca = stmtAutoBegin
                    .getPreparedStatement(template = GerenciadorTemplateStatement
                            .getTemplate(BUSCA_NUMERACAO_LOTE));
            // A null chave throws NullPointerException here, which the generic catch wraps in
            // ExcecaoErroCAD.
            psBusca.setString(1, chave.toString());
            resBusca = psBusca.executeQuery();
            if (resBusca.next()) {
                numLoteCom = this.montaNumeracaoLote(resBusca);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            // Reports found only when a row was actually mapped, so a query with no match passes
            // false.
            procAutoBeginBusca(autoBegin, numLoteCom != null);
        } // END:try/catch/finally

        if (numLoteCom == null) {
            throw new ExcecaoObjetoInexistente();
        } // END: if
        return numLoteCom;
    }

    /**
     * Reads one counter column, named by idf_contador, from the row with code EP using the same
     * template as busca(chave). If that row is absent it returns 0 instead of throwing; getULGHoje
     * on a table without EP yields 0.
     */
    private long buscaContadorEP(String idf_contador) throws ExcecaoErroCAD {
        long valContador = 0;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        String template = "";

        try {
            psBusca = stmtAutoBegin
                    .getPreparedStatement(template = GerenciadorTemplateStatement
                            .getTemplate(BUSCA_NUMERACAO_LOTE));
            psBusca.setString(1, "EP");
            resBusca = psBusca.executeQuery();
            if (resBusca.next()) {
                valContador = resBusca.getLong(idf_contador);
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            // Passes true whether or not the EP row was found.
            procAutoBeginBusca(autoBegin, true);
        } // END:try/catch/finally
        return valContador;
    }

    /**
     * Existence check by key: true only when the count in the first column is above zero, and
     * false when no row comes back. Unlike busca, it never throws ExcecaoObjetoInexistente.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
        boolean achou = false;
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        String template = "";

        try {
            psBusca = stmtAutoBegin
                    .getPreparedStatement(template = GerenciadorTemplateStatement
                            .getTemplate(CONSULTA_NUMERACAO_LOTE));
            psBusca.setString(1, chave.toString());
            resBusca = psBusca.executeQuery();
            // a consulta retorna uma contagem de registros
            if (resBusca.next()) {
                achou = resBusca.getInt(1) > 0;
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeResultSet(resBusca);
            closeStatement(psBusca);
            // achou doubles as the found flag for auto-begin processing, so a count of 0 is passed
            // as not found.
            procAutoBeginBusca(autoBegin, achou);
        } // END: try/finally
        return achou;
    }

    /**
     * Deletes by code. If no row is affected, ExcecaoObjetoInexistente is thrown once the
     * statement has been closed.
     */
    public void exclui(ChaveString chave) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        PreparedStatement psBusca = null;
        int qtd = 0; // Variavel de teste para objeto não excluido
        String template = "";

        try {
            Connection con = this.getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());
            // Although named psBusca, this statement carries the EXCLUI template and runs
            // executeUpdate.
            psBusca = con.prepareStatement(template = GerenciadorTemplateStatement
                    .getTemplate(EXCLUI_NUMERACAO_LOTE));
            psBusca.setString(1, chave.toString());
            qtd = psBusca.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));

        } // END: try/catch
        finally {
            closeStatement(psBusca);
        } // END: try/finally
        if (qtd == 0) {
            throw new ExcecaoObjetoInexistente();
        }
    }

    /**
     * Returns the Ule_Amanha column of the EP row, or 0 when that row does not exist.
     */
    public long getULGAmanha() throws ExcecaoErroCAD {
        return buscaContadorEP(Ule_Amanha);
    }// END: getULGAmanha

    /**
     * Returns the Ule_Hoje column of the EP row, or 0 when that row does not exist.
     */
    public long getULGHoje() throws ExcecaoErroCAD {
        return buscaContadorEP(Ule_Hoje);
    }

    /**
     * Inserts a row with the key at 1, the four counters at 2 to 5, the version at 6 and the
     * current date at 7 and 8. SQL errors go to levantaExcecaoEmInclusao rather than
     * levantaExcecaoMapeada, the handler the other methods use.
     */
    public void inclui(NumerosLoteComponente numeroLoteComponente)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        PreparedStatement psIncl = null;
        String template = "";
        int qtd = 0; // Variavel de teste para objeto não criado

        try {
            Connection con = this.getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());
            psIncl = con
                    .prepareStatement(template = GerenciadorTemplateStatement
                            .getTemplate(INCLUI_NUMERACAO_LOTE));
            psIncl.setString(1, numeroLoteComponente.getChaveString());
            psIncl.setInt(2, numeroLoteComponente.getULEHoje());
            psIncl.setInt(3, numeroLoteComponente.getULEAmanha());
            psIncl.setInt(4, numeroLoteComponente.getULAHoje());
            psIncl.setInt(5, numeroLoteComponente.getULAAmanha());
            psIncl.setInt(6, numeroLoteComponente.getNumeroVersao());
            // Each of the two date parameters receives its own newly built current Data.
            psIncl.setDate(7, ConversorTiposBanco.toSqlDate(new Data()));
            psIncl.setDate(8, ConversorTiposBanco.toSqlDate(new Data()));
            qtd = psIncl.executeUpdate();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoEmInclusao(template, e); // joga
            // exceção
            // relativa
            // ao
            // SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } // END: try/catch
        finally {
            closeStatement(psIncl);
        } // END: try/finally
    }

    /**
     * Manual run: begins a transaction through FabricaDALEP, fetches one entry identifier, prints
     * it and commits. On any exception it prints the trace and attempts a rollback, and prints a
     * failed rollback as well.
     */
    public static void main(String[] args) {
        try {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            long seq = FabricaDALEP.getCadastroNumeracaoLote()
                    .getIdentificadorEntrada();
            System.out.println("Sequencial: " + seq);
            FabricaDALEP.getBancoEP().commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Builds a NumerosLoteComponente from the current row, so the caller must already have
     * advanced the cursor with next(). Every select feeding it must expose Codigo, Ule_Hoje,
     * Ule_Amanha, Ula_Hoje, Ula_Amanha and Numero_Versao.
     */
    private NumerosLoteComponente montaNumeracaoLote(ResultSet rsNumComp)
            throws ExcecaoErroCAD {
        NumerosLoteComponente numLoteComp = null;

        try {
            ChaveString chave = new ChaveString(rsNumComp
                    .getString("Codigo"));
            numLoteComp = new NumerosLoteComponente(chave);
            numLoteComp.setULEHoje(rsNumComp.getInt("Ule_Hoje"));
            numLoteComp.setULEAmanha(rsNumComp.getInt("Ule_Amanha"));
            numLoteComp.setULAHoje(rsNumComp.getInt("Ula_Hoje"));
            numLoteComp.setULAAmanha(rsNumComp.getInt("Ula_Amanha"));
            numLoteComp.setNumeroVersao(rsNumComp.getInt("Numero_Versao"));

        } catch (SQLException sqle) {
            // An empty template is passed because the SQL text is unknown here; if the handler
            // returns, whatever was built so far is returned, which is null when reading Codigo
            // failed.
            getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
        }
        return numLoteComp;
    }// END: montaNumeracaoLote

    /**
     * Updates one component's row by key, binding the value, the current date and the key in that
     * order.
     */
    public void setULAHoje(ChaveString chaveComp, long uLa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement psUpdate = null;
        String template = "";
        int qtd = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());

            psUpdate = con
                    .prepareStatement(template = GerenciadorTemplateStatement
                            .getTemplate(UPDATE_ULA_HOJE));

            psUpdate.setLong(1, uLa);
            psUpdate.setDate(2, ConversorTiposBanco.toSqlDate(new Data()));
            psUpdate.setString(3, chaveComp.toString());

            qtd = psUpdate.executeUpdate();

            // When nothing was updated, only the key EP, compared case-insensitively, leads to an
            // insert through inclui; any other key raises ExcecaoObjetoInexistente carrying the
            // key in its message.
            if (qtd == 0) {
                if (chaveComp.toString().equalsIgnoreCase("EP")) {
                    NumerosLoteComponente numLoteCom = new NumerosLoteComponente(
                            chaveComp);
                    // The long is narrowed to int, so a value above Integer.MAX_VALUE wraps; for
                    // example, 2147483648 becomes -2147483648.
                    numLoteCom.setULEHoje((int) uLa);
                    numLoteCom.setDataUltimaAlteracao(new Data());
                    this.inclui(numLoteCom);
                } else {
                    throw new ExcecaoObjetoInexistente("comp: " + chaveComp);
                }
            } // end if

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch

        catch (ExcecaoObjetoInexistente e) {
            // Rethrown unchanged so the caller sees the missing-key case instead of a wrapped
            // ExcecaoErroCAD; this catch must stay ahead of the generic Exception catch.
            throw e;
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeStatement(psUpdate);
        } // END: try/finally
    }

    /**
     * Always targets the EP row. When the update touches nothing, a new EP row is inserted with
     * Ule_Amanha set, so this method never reports a missing row.
     */
    public void setULGAmanha(long uLG) throws ExcecaoErroCAD {
        PreparedStatement psUpdate = null;
        String template = "";
        int qtd = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());

            psUpdate = con
                    .prepareStatement(template = GerenciadorTemplateStatement
                            .getTemplate(UPDATE_ULG_AMANHA));

            psUpdate.setLong(1, uLG);
            psUpdate.setDate(2, ConversorTiposBanco.toSqlDate(new Data()));
            // The key is fixed at EP instead of coming from a parameter.
            psUpdate.setString(3, "EP"); // esse será o valor padrão para
            // UPDATE
            // lógico.
            qtd = psUpdate.executeUpdate();

            if (qtd == 0) {
                // registro "EP" ainda não existe: inclui
                NumerosLoteComponente numLoteCom = new NumerosLoteComponente(
                        new ChaveString("EP")); // valor é padrão.
                // Narrowing to int keeps only the low 32 bits of uLG; a value within int range
                // passes unchanged.
                numLoteCom.setULEAmanha((int) uLG);
                numLoteCom.setDataUltimaAlteracao(new Data());
                this.inclui(numLoteCom);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeStatement(psUpdate);
        } // END: try/finally
    }

    /**
     * Delegates with key EP. ExcecaoObjetoInexistente is caught and only printed, because for EP
     * the overload inserts the row instead of throwing.
     */
    public void setULGHoje(long uLG) throws ExcecaoErroCAD {

        try {
            setULGHoje(new ChaveString("EP"), uLG);
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();// não deve ser jogada para a chave EP
        }

    }

    /**
     * Same flow as setULAHoje but with the UPDATE_ULG_HOJE template; parameters are the value, the
     * current date and the key.
     */
    public void setULGHoje(ChaveString chaveComp, long uLG)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement psUpdate = null;
        String template = "";
        int qtd = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());

            psUpdate = con
                    .prepareStatement(template = GerenciadorTemplateStatement
                            .getTemplate(UPDATE_ULG_HOJE));

            psUpdate.setLong(1, uLG);
            psUpdate.setDate(2, ConversorTiposBanco.toSqlDate(new Data()));
            psUpdate.setString(3, chaveComp.toString());
            qtd = psUpdate.executeUpdate();
            // nenhum registro atualizado: só a chave EP é incluída
            if (qtd == 0) {
                if (chaveComp.toString().equalsIgnoreCase("EP")) {
                    NumerosLoteComponente numLoteCom = new NumerosLoteComponente(
                            chaveComp);
                    // The long is narrowed to int for the new row's Ule_Hoje field.
                    numLoteCom.setULEHoje((int) uLG);
                    numLoteCom.setDataUltimaAlteracao(new Data());
                    this.inclui(numLoteCom);
                } else {
                    throw new ExcecaoObjetoInexistente("chave: " + chaveComp);
                }

            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e); // joga
            // exceção
            // relativa
            // ao SQL!
        } // END: try/catch
        catch (ExcecaoObjetoInexistente e) {
            // Placed before the generic catch so that the missing-key case keeps its own type for
            // callers.
            throw e;// relança exceção
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }// END: try/catch
        finally {
            closeStatement(psUpdate);
        } // END: try/finally
    }

    /**
     * Draws the next value of sequence VAL_SEQ_IDEF_ENTRADA on the coupler's connection; a
     * returned 0 counts as failure, and only a nonzero value is returned.
     */
    public long getIdentificadorEntrada() throws ExcecaoErroCAD {
        long identificador = 0;
        try {
            Connection con = getAcopladorAPIRel().getMyConnection(
                    7, getIdfBancoFisico(), getIdfBancoLogico());
            identificador = getProximoSequencial_ViaProcedure(
                    VAL_SEQ_IDEF_ENTRADA, con);
            if (identificador != 0) {
                return identificador;
            }
            // This ExcecaoLocal is caught by the catch below and wrapped again, so a zero ends as
            // ExcecaoErroCAD whose cause is an ExcecaoLocal holding this one.
            throw new ExcecaoLocal("Identificador retornado igual a ZERO.");
        } // END: try/catch
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } // END: try/catch
    } // END: getIdentificadorEntrada

}
