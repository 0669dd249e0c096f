/*
 * Stores and reads fiscal receipt printer (ECF) records in a relational database for the cash
 * register services, with each SQL text fetched by key through getTemplate. Reads open their own
 * statement through getStatementAutoBegin and close it in finally. Writes run on the connection
 * from getMyConnection and leave it open. atualiza replaces every ECF of one store: it validates
 * the new list, reads the current rows, deletes each one and then inserts the new ones on that
 * single connection. Store existence is checked through a store repository built on the same
 * database identifiers.
 */
package com.fensaro.services.dal.relacional.ecf;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.ecf.IntRepositorioEmissorCupomFiscal;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.relacional.lojas.RepositorioLojasRelacional;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class RepositorioEmissorCupomFiscalRelacional extends
        RepositorioRelacionalGenerico implements
        IntRepositorioEmissorCupomFiscal {

    /**
     * Prefix for every debug line so the output can be traced back to this repository.
     */
    private final static String DEBUG_TEXT =
        "RepositorioEmissorCupomFiscalRelacional :: ";

    /**
     * Keys passed to getTemplate to look up SQL text, not SQL themselves; the bind order each
     * query expects is set where it is used below.
     */
    private final static String BUSCA_ECFS_LOJA =
        "SELECT_ECFS_CADASTRADOS_POR_LOJA";
    private final static String BUSCA_EXISTE_ECF = "SELECT_ECF_OUTRAS_LOJAS";
    private final static String BUSCA_ECF_NRO_FAB =
        "SELECT_ECF_NUMERO_FABRICACAO";

    private final static String INCLUI_ECF = "INSERT_ECF";
    private final static String EXCLUI_ECF = "DELETE_ECF";
    private final static String BUSCA_ECFS_AUTORIZAVEIS =
        "SELECT_ECFS_AUTORIZAVEIS";
    private final static String AUTORIZA_ECF =
        "UPDATE_ECF_STATUS_LIBERADO_USO";

    /**
     * Used only by buscaPorLoja, to reject an unknown store before querying its ECFs.
     */
    private IntRepositorioLojas repLojas;

    /**
     * The store repository gets the same logical and physical database identifiers, so both read
     * from one database.
     */
    public RepositorioEmissorCupomFiscalRelacional(
        String idfBancoLogico,
        String idfBancoFisico)
            throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        repLojas = new RepositorioLojasRelacional(
            idfBancoLogico, idfBancoFisico);
    }

    /**
     * Returns every ECF of the store, one object per row built by montaDadoECF, in the order the
     * query yields them. A null store, null value or blank value throws "LOJA NAO INFORMADA". A
     * store that repLojas does not find throws "LOJA NAO EXISTE" before any ECF query runs. A
     * known store with no ECFs returns an empty collection.
     */
    public Collection buscaPorLoja(ChaveString numeroLoja)
            throws ExcecaoErroCAD, ExcecaoLojaInvalida {
        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: INICIO");
        if (numeroLoja != null
                && numeroLoja.getValor() != null
                && numeroLoja.getValor().trim().length() != 0) {
            Collection ecfs = new ArrayList();
            StatementAutoBegin sab = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String comando = "";
            try {
                sab = super.getStatementAutoBegin();
                // The store check runs after the statement holder is taken, so the finally block
                // releases it on this path too.
                if (!repLojas.existeLoja(numeroLoja.getValor())) {
                    throw new ExcecaoLojaInvalida("LOJA NAO EXISTE");
                } else {
                    comando = super.getTemplate(BUSCA_ECFS_LOJA);
                    stmt = sab.getPreparedStatement(comando);
                    // The untrimmed store value is bound to the single query parameter, although
                    // only its trimmed length was checked.
                    stmt.setString(1, numeroLoja.getValor());
                    rs = stmt.executeQuery();
                    DadosEmissorCupomFiscal ecf = null;
                    while (rs.next()) {
                        ecf = montaDadoECF(rs);
                        ecfs.add(ecf);
                    }
                }
            } catch (SQLException erro) {
                CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: "
                        + "ERRO SQL :: " + erro);
                // The command text goes with the SQL error so the mapped exception can name the
                // failing query.
                super.getTratadorErrosSql().levantaExcecaoMapeada(
                    comando, erro);
            } finally {
                super.closeResultSet(rs);
                super.closeStatement(stmt);
                super.closeConnectionAutoBegin(sab.getAutoBegin());
            }
            CSIDebug.println(DEBUG_TEXT + "buscaPorLoja() :: FIM");
            return (ecfs);
        } else {
            throw new ExcecaoLojaInvalida("LOJA NAO INFORMADA");
        }
    }

    /**
     * Replaces the whole ECF list of one store. Validation runs first and can throw before any row
     * is touched. Old rows are read through buscaPorLoja and deleted one by one on the shared
     * connection, then each new ECF is inserted on it. For example, with B and C sent for a store
     * that holds A and B, A and B are deleted and B and C are inserted.
     */
    public void atualiza(DadosEmissorCupomFiscal dados)
            throws ExcecaoErroCAD,
                ExcecaoLojaInvalida,
                ExcecaoObjetoJaExistente {
        CSIDebug.println(DEBUG_TEXT + "atualiza() :: INICIO");
        Connection con = null;
        Vector ecfs = (Vector) dados.getEcfs().getValor();
        // Validation sees every ECF in the new list, so one ECF of another store or one already
        // registered stops the update with no writes.
        String numeroLoja = validaRegrasNegocio(ecfs, false);
        // An empty list makes validaRegrasNegocio return "", so the store comes from the data
        // object instead; sending no ECFs deletes every ECF of that store.
        if (numeroLoja == null || numeroLoja.trim().length() == 0) {
            numeroLoja = dados.getLoja().getValor();
        }

        ChaveString loja = new ChaveString(numeroLoja);
        DadosEmissorCupomFiscal ecfAntigo = null;
        // The current rows are read before the write connection is taken and before anything is
        // deleted, so the loop below works on a fixed snapshot.
        Iterator ecfsAntigos = buscaPorLoja(loja).iterator();
        try {
            // Same connection argument as every other write in this class; all deletes and inserts
            // below share this connection.
            con = super.getAcopladorAPIRel().getMyConnection(
                7,
                super.getIdfBancoFisico(),
                super.getIdfBancoLogico());

            while (ecfsAntigos.hasNext()) {
                ecfAntigo = (DadosEmissorCupomFiscal) ecfsAntigos.next();
                try {
                    // Deletes by manufacture number and by the store stored on the old row.
                    excluiECF(
                        ecfAntigo.getNroFabricacao().getValor(),
                            ecfAntigo.getLoja().getValor(), con);
                } catch (ExcecaoObjetoInexistente erro) {
                    // A row already gone counts as deleted: it is logged and the loop moves on, so
                    // a concurrent delete does not block the replacement.
                    CSIDebug.println(DEBUG_TEXT + "atualiza() :: "
                            + "ERRO :: " + erro);
                    CSIDebug.println(erro);
                }
            }
            CSIDebug.println(DEBUG_TEXT + "atualiza() :: ECFs ANTIGOS "
                    + "EXCLUIDOS");

            DadosEmissorCupomFiscal ecf = null;
            Iterator ecfsNovos = ecfs.iterator();
            // Inserted in the order of the Vector; an insert failure stops the loop and leaves the
            // rest out.
            while (ecfsNovos.hasNext()) {
                ecf = (DadosEmissorCupomFiscal) ecfsNovos.next();
                incluiECF(ecf, con);
            }

        } catch (ExcecaoCAD erro) {
            // Any data access exception from the deletes or inserts is rethrown as ExcecaoErroCAD,
            // keeping the message and cause.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                erro.getMessage(),
                erro));
        } finally {
            // The connection is the caller's transaction's (getMyConnection), which commits it: closing
            // it here made that commit fail, so nothing was kept.
        }
        CSIDebug.println(DEBUG_TEXT + "atualiza() :: FIM");
    }

    /**
     * Deletes each listed ECF by manufacture number and store. In delete mode the validation only
     * checks that every ECF names the same store. A missing ECF raises ExcecaoObjetoInexistente
     * from excluiECF and stops the loop; rows deleted before it stay on the shared connection.
     */
    public void exclui(DadosEmissorCupomFiscal dados)
            throws ExcecaoErroCAD,
                ExcecaoLojaInvalida,
                ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "exclui() :: INICIO");
        Connection con = null;
        Vector ecfs = (Vector) dados.getEcfs().getValor();
        try {
            con = super.getAcopladorAPIRel().getMyConnection(
                7,
                super.getIdfBancoFisico(),
                super.getIdfBancoLogico());
            // Validation runs after the connection is taken, unlike in atualiza, but before any
            // delete.
            validaRegrasNegocio(ecfs, true);
            Iterator itECFs = ecfs.iterator();
            DadosEmissorCupomFiscal ecfAntigo = null;
            while (itECFs.hasNext()) {
                ecfAntigo = (DadosEmissorCupomFiscal) itECFs.next();
                excluiECF(ecfAntigo.getNroFabricacao().getValor(),
                    ecfAntigo.getLoja().getValor(),
                    con);
            }
        } catch (ExcecaoObjetoJaExistente erro) {
            CSIDebug.println(DEBUG_TEXT + "exclui() :: "
                    + "ERRO :: " + erro);
            CSIDebug.println(erro);
        } catch (ExcecaoCAD erro) {
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                erro.getMessage(),
                erro));
        } finally {
            // The connection is the caller's transaction's (getMyConnection), which commits it: closing
            // it here made that commit fail, so nothing was kept.
        }
        CSIDebug.println(DEBUG_TEXT + "exclui() :: FIM");
    }

    /**
     * Marks ECFs as released for use, one update per entry, each entry being a numeric identifier
     * as text. A null or empty array throws at once with ExcecaoNaoHaItemSelecionado wrapped in
     * ExcecaoErroCAD.
     */
    public void autoriza(String[] autorizados)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "autoriza() :: INICIO");
        long id = 0;
        Connection con = null;
        if (autorizados != null && autorizados.length > 0) {
            try {
                con = super.getAcopladorAPIRel().getMyConnection(
                    7,
                    super.getIdfBancoFisico(),
                    super.getIdfBancoLogico());

                // Entries are handled in array order on one connection; with {"5", "x", "9"} the
                // update for 5 runs, then "x" fails to parse and 9 is never reached.
                for (int i = 0; i < autorizados.length; i++) {
                    try {
                        // Long.parseLong takes no spaces, so " 5" fails the same way as "x".
                        id = Long.parseLong(autorizados[i]);
                    } catch (NumberFormatException erro) {
                        CSIDebug.println(DEBUG_TEXT + "autoriza() :: "
                            + "ERRO :: " + erro);
                        throw new ExcecaoErroCAD(
                            new ExcecaoLocal(erro.getMessage(), erro));
                    }
                    // Throws ExcecaoObjetoInexistente when no row has this identifier, which also
                    // ends the loop.
                    autorizaECF(id, con);
                }
            } catch (ExcecaoCAD erro) {
                throw new ExcecaoErroCAD(new ExcecaoLocal(
                    erro.getMessage(),
                    erro));
            } finally {
                // The connection is the caller's transaction's (getMyConnection), which commits it: closing
                // it here made that commit fail, so nothing was kept.
            }

            CSIDebug.println(DEBUG_TEXT + "autoriza() :: FIM");
        } else {
            CSIDebug.println(DEBUG_TEXT + "autoriza() :: AUTORIZADOS "
                    + "NULO OU VAZIO");
            throw new ExcecaoErroCAD(new ExcecaoNaoHaItemSelecionado());
        }
    }

    /**
     * Lists the ECFs chosen by the BUSCA_ECFS_AUTORIZAVEIS template, which takes no parameters;
     * the list is empty when no row matches.
     */
    public Collection buscaAutorizaveis()
            throws ExcecaoErroCAD, ExcecaoLojaInvalida {
        CSIDebug.println(DEBUG_TEXT + "buscaAutorizaveis() :: INICIO");
        ArrayList ecfs = new ArrayList();
        StatementAutoBegin sab = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String comando = null;
        try {
            comando = super.getTemplate(BUSCA_ECFS_AUTORIZAVEIS);
            sab = super.getStatementAutoBegin();
            stmt = sab.getPreparedStatement(comando);
            rs = stmt.executeQuery();
            DadosEmissorCupomFiscal ecf = null;
            while (rs.next()) {
                ecf = montaDadoECF(rs);
                ecfs.add(ecf);
            }
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + "buscaAutorizaveis() :: "
                    + "ERRO :: " + erro);
            // An empty command text is passed, unlike buscaPorLoja, so the mapped exception
            // carries no query text.
            super.getTratadorErrosSql().levantaExcecaoMapeada("", erro);
        } finally {
            super.closeResultSet(rs);
            super.closeStatement(stmt);
            super.closeConnectionAutoBegin(sab.getAutoBegin());
        }
        CSIDebug.println(DEBUG_TEXT + "buscaAutorizaveis() :: FIM");
        return (ecfs);
    }

    /**
     * Returns the ECF with the given manufacture number, or throws ExcecaoObjetoInexistente when
     * no row matches. A null or blank number throws ExcecaoParametroInvalido wrapped in
     * ExcecaoErroCAD without querying.
     */
    public DadosEmissorCupomFiscal buscaPorNumeroFabricacao(String nroFabECF)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "buscaPorNumeroFabricacao() :: INICIO");
        DadosEmissorCupomFiscal ecf = null;
        if (nroFabECF != null && nroFabECF.trim().length() > 0) {
            StatementAutoBegin sab = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String comando = null;
            try {
                sab = super.getStatementAutoBegin();
                comando = super.getTemplate(BUSCA_ECF_NRO_FAB);
                stmt = sab.getPreparedStatement(comando);
                stmt.setString(1, nroFabECF);
                rs = stmt.executeQuery();
                // Only the first row is read; further matches are ignored.
                if (rs.next()) {
                    ecf = montaDadoECF(rs);
                } else {
                    // Raised inside try, so the finally block still closes the result set,
                    // statement and connection holder.
                    throw new ExcecaoObjetoInexistente();
                }
            } catch (SQLException erro) {
                CSIDebug.println(DEBUG_TEXT + "buscaPorNumeroFabricacao() :: "
                    + "ERRO :: " + erro);
                super.getTratadorErrosSql().levantaExcecaoMapeada("", erro);
            } finally {
                super.closeResultSet(rs);
                super.closeStatement(stmt);
                super.closeConnectionAutoBegin(sab.getAutoBegin());
            }
            CSIDebug.println(DEBUG_TEXT + "buscaPorNumeroFabricacao() :: FIM");
            return (ecf);
        } else {
            throw new ExcecaoErroCAD(
                new ExcecaoParametroInvalido("NRO FAB ECF"));
        }
    }

    /**
     * Inserts one ECF on the shared connection. The catch takes every exception, including
     * ExcecaoObjetoJaExistente from the mapped insert error, and rethrows it as ExcecaoErroCAD
     * with an empty message.
     */
    public void inclui(DadosEmissorCupomFiscal ecf)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        CSIDebug.println(DEBUG_TEXT + "incluiECF() :: INICIO");
        Connection con = null;
        try {
            con = super.getAcopladorAPIRel().getMyConnection(
                7,
                super.getIdfBancoFisico(),
                super.getIdfBancoLogico());

            incluiECF(ecf, con);
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXT + "incluiECF() :: ERRO ::" + e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // The connection is the caller's transaction's (getMyConnection), which commits it: closing
            // it here made that commit fail, so nothing was kept.
        }
        CSIDebug.println(DEBUG_TEXT + "incluiECF() :: FIM");
    }

    /**
     * Builds one ECF from the current row, so the caller must have moved the cursor with next().
     * Columns are read by position: 1 identifier, 2 store, 3 manufacture number, 4 status, 5
     * comment, 6 last change date, 7 version number. Each query that feeds this method must return
     * that order. A null result set gives null.
     */
    private DadosEmissorCupomFiscal
            montaDadoECF(ResultSet rs) throws SQLException, ExcecaoErroCAD {
        CSIDebug.println(DEBUG_TEXT + "montaDadoECF() :: INICIO");
        DadosEmissorCupomFiscal ecf = null;
        if (rs != null) {
            ecf = new DadosEmissorCupomFiscal();
            DadoLong identificador = new DadoLong();
            // getLong returns 0 for SQL NULL, so a missing identifier reads as 0.
            identificador.setValor(rs.getLong(1));
            ecf.setIdentificador(identificador);

            DadoString loja = new DadoString();
            loja.setValor(rs.getString(2));
            ecf.setLoja(loja);

            DadoString nroFabECF = new DadoString();
            nroFabECF.setValor(rs.getString(3));
            ecf.setNroFabricacao(nroFabECF);

            DadoString status = new DadoString();
            status.setValor(rs.getString(4));
            ecf.setStatus(status);

            DadoString comentario = new DadoString();
            String coment = rs.getString(5);
            // A NULL comment becomes "", so readers of the comment never see null.
            if (coment != null) {
                comentario.setValor(coment);
            } else {
                comentario.setValor("");
            }
            ecf.setComentario(comentario);

            DadoData data = new DadoData();
            // The java.sql.Date is turned into the application date type by the shared converter.
            data.setValor(ConversorTiposBanco.transformaData(rs.getDate(6)));
            ecf.setDataUltimaAlteracao(data);

            ecf.setNumeroVersao(rs.getInt(7));
        }
        CSIDebug.println(DEBUG_TEXT + "montaDadoECF() :: FIM");
        return (ecf);
    }

    /**
     * Runs the status update for one identifier on the given connection and closes only the
     * statement. Zero affected rows means no ECF had that identifier and raises
     * ExcecaoObjetoInexistente.
     */
    private void autorizaECF(long id, Connection con)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "autorizaECF() :: INICIO");
        PreparedStatement stmt = null;
        int rows = 0;
        try {
            String template = super.getTemplate(AUTORIZA_ECF);
            stmt = con.prepareStatement(template);
            stmt.setLong(1, id);
            rows = stmt.executeUpdate();
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + "autorizaECF() :: "
                    + "ERRO :: " + erro);
            super.getTratadorErrosSql().levantaExcecaoMapeada("", erro);
        } finally {
            super.closeStatement(stmt);
        }

        // rows starts at 0 and is set only by a successful executeUpdate, so the check runs after
        // the statement is closed.
        if (rows == 0) {
            CSIDebug.println(DEBUG_TEXT + "autorizaECF() :: ECF INEXISTENTE");
            throw new ExcecaoObjetoInexistente();
        } else {
            CSIDebug.println(DEBUG_TEXT + "autorizaECF() :: FIM");
        }

    }

    /**
     * Deletes one ECF on the caller's connection, binding manufacture number first and store
     * second. Zero affected rows raises ExcecaoObjetoInexistente, which atualiza ignores and
     * exclui lets through. Errors that are not SQL errors are wrapped in ExcecaoErroCAD with an
     * empty message.
     */
    private void excluiECF(String nroFabECF, String numeroLoja, Connection con)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println(DEBUG_TEXT + "excluiECF() :: INICIO");

        PreparedStatement stmt = null;
        int rows = 0;

        try {
            String template = super.getTemplate(EXCLUI_ECF);
            stmt = con.prepareStatement(template);
            stmt.setString(1, nroFabECF);
            stmt.setString(2, numeroLoja);
            rows = stmt.executeUpdate();
        } catch (SQLException e) {
            CSIDebug.println(DEBUG_TEXT + "excluiECF() :: ERRO :: " + e);
            super.getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXT + "excluiECF():: ERRO :: " + e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            super.closeStatement(stmt);
        }

        if (rows == 0) {
            CSIDebug.println(DEBUG_TEXT
                    + "excluiECF() :: ECF INEXISTENTE");
            throw new ExcecaoObjetoInexistente();
        }

        CSIDebug.println(DEBUG_TEXT + "excluiECF() :: FIM");
    }

    /**
     * Runs the BUSCA_EXISTE_ECF count query and returns true when the first column of its first
     * row is above zero. No row or a count of 0 gives false.
     */
    private boolean existeECF(String nroFabECF, String nroLoja)
            throws ExcecaoErroCAD {
        CSIDebug.println(DEBUG_TEXT + "existeECF() :: INICIO");
        boolean existe = false;
        StatementAutoBegin sab = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String comando = "";

        try {
            sab = super.getStatementAutoBegin();
            comando = super.getTemplate(BUSCA_EXISTE_ECF);
            stmt = sab.getPreparedStatement(comando);
            // The bind order is the reverse of excluiECF: store first, manufacture number second.
            stmt.setString(1, nroLoja);
            stmt.setString(2, nroFabECF);
            rs = stmt.executeQuery();
            if (rs.next()) {
                if (rs.getInt(1) > 0) {
                    existe = true;
                }
            }
            CSIDebug.println(DEBUG_TEXT + "existeECF() :: EXISTE = " + existe);
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + "existeECF() :: "
                + "ERRO SQL :: " + erro);
            super.getTratadorErrosSql().levantaExcecaoMapeada(comando, erro);
        } finally {
            super.closeResultSet(rs);
            super.closeStatement(stmt);
            super.closeConnectionAutoBegin(sab.getAutoBegin());
        }

        CSIDebug.println(DEBUG_TEXT + "existeECF() :: FIM");
        return (existe);
    }

    /**
     * Walks the ECFs and returns the store of the last one, or "" for an empty collection. Stores
     * are compared case-insensitively with the one before; with "01", "01", "02" the third raises
     * ExcecaoLojaInvalida. When ehExclusao is false, each ECF is also checked with existeECF and
     * any hit raises ExcecaoObjetoJaExistente.
     */
    private String validaRegrasNegocio(Collection ecfs, boolean ehExclusao)
            throws ExcecaoErroCAD,
                ExcecaoLojaInvalida,
                ExcecaoObjetoJaExistente {
        CSIDebug.println(DEBUG_TEXT + "validaRegrasNegocio() :: INICIO");
        String numeroLoja = "";
        Iterator itECFs = ecfs.iterator();
        DadosEmissorCupomFiscal ecf = null;
        while (itECFs.hasNext()) {
            ecf = (DadosEmissorCupomFiscal) itECFs.next();
            // The first ECF is never compared, because numeroLoja is still empty until it is set
            // below.
            if (numeroLoja.trim().length() > 0
                    && !numeroLoja.equalsIgnoreCase(ecf.getLoja().getValor())) {
                CSIDebug.println(DEBUG_TEXT
                    + "validaRegrasNegocio() :: LOJAS DIFERENTES");
                throw new ExcecaoLojaInvalida();
            }
            numeroLoja = ecf.getLoja().getValor();
            if (!ehExclusao) {
                String nroFabECF = ecf.getNroFabricacao().getValor();
                // One count query runs per ECF, each on its own statement holder.
                if (existeECF(nroFabECF, numeroLoja)) {
                    CSIDebug.println(DEBUG_TEXT
                        + "validaRegrasNegocio() :: ECF CADASTRADO "
                        + "OUTRA LOJA");
                    throw new ExcecaoObjetoJaExistente();
                }
            }
        }
        CSIDebug.println(DEBUG_TEXT + "validaRegrasNegocio() :: FIM");
        return (numeroLoja);
    }

    /**
     * Returns false for every version and key, so no record is ever reported as changed since it
     * was read.
     */
    public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave)
            throws ExcecaoCADFatal, ExcecaoObjetoInexistente {
        return false;
    }


    /**
     * Inserts one ECF on the caller's connection, binding store, manufacture number, status,
     * comment and last change date in that order. The identifier and version number are not bound.
     * SQL errors go to the insert-specific mapper, other errors are wrapped in ExcecaoErroCAD, and
     * zero affected rows also throws ExcecaoErroCAD.
     */
    private void incluiECF(
        DadosEmissorCupomFiscal ecf,
            Connection con)
            throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        CSIDebug.println(DEBUG_TEXT + "incluiECF() :: INICIO");
        PreparedStatement stmt = null;
        int rows = 0;
        try {
            String template = super.getTemplate(INCLUI_ECF);
            stmt = con.prepareStatement(template);
            stmt.setString(1, ecf.getLoja().getValor());
            stmt.setString(2, ecf.getNroFabricacao().getValor());
            stmt.setString(3, ecf.getStatus().getValor());
            stmt.setString(4, ecf.getComentario().getValor());
            // The application date is turned into a java.sql.Date so it can be bound with setDate.
            stmt.setDate(5, ConversorTiposBanco.toSqlDate(ecf
                    .getDataUltimaAlteracao().getValor()));
            rows = stmt.executeUpdate();
        } catch (SQLException e) {
            CSIDebug.println(DEBUG_TEXT + "incluiECF() :: ERRO :: " + e);
            // The insert mapper is used here, unlike the other writes; inclui and atualiza rely on
            // it to produce ExcecaoObjetoJaExistente, which this method declares.
            super.getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
        } catch (Exception e) {
            CSIDebug.println(DEBUG_TEXT + "incluiECF() :: ERRO ::" + e);
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            super.closeStatement(stmt);
        }
        if (rows == 0) {
            CSIDebug.println(DEBUG_TEXT + "incluiECF() :: ECF NAO INCLUIDO");
            throw new ExcecaoErroCAD(new ExcecaoLocal(""));
        }
        CSIDebug.println(DEBUG_TEXT + "incluiECF() :: FIM");
    }

}
