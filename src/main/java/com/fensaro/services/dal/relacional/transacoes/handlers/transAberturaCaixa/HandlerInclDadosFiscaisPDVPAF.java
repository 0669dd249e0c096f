/*
 * Saves the fiscal printer (ECF) data carried by an extensible cash-opening transaction, keyed by
 * the printer's serial number. executeObject2DB acts only when the transaction asks for fiscal
 * data to be recorded. It first counts existing rows for the serial number and then either updates
 * that row or inserts a new one. Each step prepares, runs and closes its own statement, and any
 * SQL failure becomes ExcecaoErroCAD with the failing template text. The insert and the update
 * bind the same fields in different orders and share the IE truncation and the timestamp handling.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class HandlerInclDadosFiscaisPDVPAF extends HandlerObject2Db {
    
    /**
     * Created on the first getMyInstance call and returned by all later calls.
     */
    private static HandlerObject2Db handlerInstance = null;

    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null)
            handlerInstance = new HandlerInclDadosFiscaisPDVPAF();
        return handlerInstance;
    }

    public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        boolean existeDadosFiscaisPDVPAF = false;
        if (transacaoPersistente instanceof TransAberturaCaixaExtensivel) {
            TransAberturaCaixaExtensivel transacao = (TransAberturaCaixaExtensivel) transacaoPersistente;
            if (transacao.getGravaDadosFiscais()) {
                // pstmt and templateCorrente are passed by value, so each helper works on its own
                // copies; these locals stay null and empty here.
                existeDadosFiscaisPDVPAF = this.existeDadosFiscaisPDVPAF(conexaoBanco, pstmt, templateCorrente, transacao);
                // A count above zero means a row for this serial number already exists, so that
                // row is updated instead of a duplicate being inserted.
                if (existeDadosFiscaisPDVPAF) {
                    this.atualizarDadosECFPDV(conexaoBanco, pstmt, templateCorrente, transacao);
                } else {
                    this.inserirDadosECFPDV(conexaoBanco, pstmt, templateCorrente, transacao);
                }
            }
        }
        
    }

    private boolean existeDadosFiscaisPDVPAF(Connection conexaoBanco, PreparedStatement pstmt, String templateCorrente, TransAberturaCaixaExtensivel transacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        int qtdNumeroSerieECF = 0;
        boolean existeDadosECFPDV = false;
        try {
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("CONSULTA_DADOS_FISCAIS_PDV_PAF"));
            pstmt.setString(1, transacao.getNumeroSerieECF());
            ResultSet resBusca = pstmt.executeQuery();
            // The query is read as a single count in its first column; when no row comes back, the
            // count stays 0 and the method returns false.
            if (resBusca.next()) {
                qtdNumeroSerieECF = resBusca.getInt(1);
            }
            if (qtdNumeroSerieECF > 0) 
                existeDadosECFPDV = true;
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            this.closeStatement(pstmt);
        }
        return existeDadosECFPDV;
    }

    private void inserirDadosECFPDV(Connection conexaoBanco, PreparedStatement pstmt, String templateCorrente, TransAberturaCaixaExtensivel transacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERE_DADOS_FISCAIS_PDV_PAF"));
            pstmt.setString(1,transacao.getNumeroSerieECF());
            pstmt.setString(2,transacao.getCodigoLoja());
            pstmt.setString(3,transacao.getNumeroPDV());
            pstmt.setString(4,transacao.getMemoriaFiscalAdicional());
            pstmt.setString(5,transacao.getTipoECF());
            pstmt.setString(6,transacao.getModeloECF());
            pstmt.setString(7,transacao.getMarcaECF());
            pstmt.setString(8,transacao.getVersaoFirmwareECF());
            // The firmware date goes through setDataStatement, so a missing date is stored as SQL
            // NULL instead of causing a failure.
            this.setDataStatement(transacao.getDataHoraFirmwareECF(), 9, pstmt);
            pstmt.setString(10,transacao.getCNPJUsuario());
            String ieUsuario = transacao.getIEUsuario();
            // The user's IE value is cut to its first 14 characters, so a 16-character value keeps
            // characters 0 to 13. Null values and values of 14 characters or fewer pass unchanged.
            if (ieUsuario != null && ieUsuario.length() > 14) {
                ieUsuario = ieUsuario.substring(0, 14);
                pstmt.setString(11, ieUsuario);
            } else {
                pstmt.setString(11, transacao.getIEUsuario());
            }
            pstmt.setString(12,transacao.getCodigoNacionalECF());
            pstmt.setString(13,transacao.getVersaoComponente()); 
            pstmt.setLong(14, transacao.getNumeroOrdemUsuario());
            pstmt.executeUpdate();
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            this.closeStatement(pstmt);
        }
    }
    
    private void atualizarDadosECFPDV(Connection conexaoBanco, PreparedStatement pstmt, String templateCorrente, TransAberturaCaixaExtensivel transacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        try {
            // Fields are bound in the same sequence as in the insert, minus the serial number. The
            // serial number, the value the lookup counted by, is bound last at position 14.
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ATUALIZA_DADOS_FISCAIS_PDV_PAF"));
            pstmt.setString(1,transacao.getCodigoLoja());
            pstmt.setString(2,transacao.getNumeroPDV());
            pstmt.setString(3,transacao.getMemoriaFiscalAdicional());
            pstmt.setString(4,transacao.getTipoECF());
            pstmt.setString(5,transacao.getModeloECF());
            pstmt.setString(6,transacao.getMarcaECF());
            pstmt.setString(7,transacao.getVersaoFirmwareECF());
            this.setDataStatement(transacao.getDataHoraFirmwareECF(), 8, pstmt);
            pstmt.setString(9,transacao.getCNPJUsuario());
            String ieUsuario = transacao.getIEUsuario();
            if (ieUsuario != null && ieUsuario.length() > 14) {
                ieUsuario = ieUsuario.substring(0, 14);
                pstmt.setString(10, ieUsuario);
            } else {
                pstmt.setString(10, transacao.getIEUsuario());
            }
            pstmt.setString(11,transacao.getCodigoNacionalECF());
            pstmt.setString(12,transacao.getVersaoComponente()); 
            pstmt.setLong(13, transacao.getNumeroOrdemUsuario());
            pstmt.setString(14,transacao.getNumeroSerieECF());
            pstmt.executeUpdate();
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            this.closeStatement(pstmt);
        }
    }
    
    /**
     * Binds dataHora as a timestamp with the fractional second removed, so 10:15:30.750 is stored
     * as 10:15:30.000. A null date binds SQL NULL of type TIMESTAMP. The same statement is
     * returned for chaining.
     */
    private PreparedStatement setDataStatement(Data dataHora,int indice,PreparedStatement pstmt) throws SQLException{
       if (dataHora != null) {
         Timestamp tmsStp = new Timestamp(dataHora.valorMilissegundos());
         tmsStp.setNanos(0);
         pstmt.setTimestamp(indice, tmsStp);
       }  else {
         pstmt.setNull(indice, java.sql.Types.TIMESTAMP);
       }
      return pstmt;
    }
}
