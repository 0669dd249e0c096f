/*
 * Updates the stored fiscal data of a Z closing with the ALTER_DADOS_FISCAIS template.
 * executeObject2DB reads the transaction's DadosFiscais and the day's invoice data and binds them
 * to parameters 1 to 16. It then binds the transaction key from 17 and runs one update. Objects
 * that are not TransFechamentoZ are ignored, and the private constructor leaves getMyInstance as
 * the only way to obtain the shared handler.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerAlterDadosFiscais extends HandlerObject2Db {

    /**
     * Single instance created lazily by getMyInstance and returned on every later call.
     */
    private static HandlerObject2Db handlerInstance;


    private HandlerAlterDadosFiscais() {
    }


    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        if (transacaoPersistente instanceof TransFechamentoZ) {
            PreparedStatement pstmt = null;
            String templateCorrente = "";
            try {
                TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_DADOS_FISCAIS"));
                DadosFiscais dados = transacao.getDadosFiscais();
                // Each amount passes through toString into a new BigDecimal, so its text must
                // parse as a decimal; a value printing as 150.00, for example, is bound as 150.00
                // with scale 2. A null amount, or null DadosFiscais or invoice data, raises
                // NullPointerException, which the SQLException catch does not wrap.
                pstmt.setBigDecimal(1, new BigDecimal(transacao.getFundoTroco().toString()));
                pstmt.setString(2, dados.getCupomInicioDia());
                pstmt.setString(3, dados.getCupomFinalDia());
                pstmt.setInt(4, dados.getQtdeReducoesDia());
                pstmt.setBigDecimal(5, new BigDecimal(dados.getTotalValorCancelado().toString()));
                pstmt.setBigDecimal(6, new BigDecimal(dados.getTotalValorDescontoDia().toString()));
                pstmt.setInt(7, dados.getCancelamentosDia());
                pstmt.setBigDecimal(8, new BigDecimal(dados.getGtDia().toString()));
                pstmt.setInt(9, dados.getEstouroGtDia());
                pstmt.setBigDecimal(10, new BigDecimal(dados.getGtDiaAnterior().toString()));
                pstmt.setBigDecimal(11, new BigDecimal(dados.getVendaBruta().toString()));
                // Parameters 12 to 15 come from the day's invoice range: first number, last
                // number, series and total value.
                pstmt.setString(12, dados.getDadosNotasFiscaisDia().getNotaInicial());
                pstmt.setString(13, dados.getDadosNotasFiscaisDia().getNotaFinal());
                pstmt.setString(14, dados.getDadosNotasFiscaisDia().getSerie());
                pstmt.setBigDecimal(15, new BigDecimal(dados.getDadosNotasFiscaisDia().getTotalValorNotas().toString()));
                // Only the subtype carrying an ECF serial number supplies parameter 16; for plain
                // DadosFiscais an empty string is bound, not SQL null.
                if (dados instanceof DadosFiscaisComNumeroSerieECF) {
                    DadosFiscaisComNumeroSerieECF dadosNumSerie = (DadosFiscaisComNumeroSerieECF) dados;
                    pstmt.setString(16, dadosNumSerie.getNumeroSerieECF());
                } else {
                    pstmt.setString(16, "");
                }
                // The key starts at 17 because the sixteen data parameters precede it in the
                // template's order.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
                        setaValoresChave(pstmt, (ChaveTransacao) ((Transacao) transacao).getChave(), 17);
                pstmt.executeUpdate();
            } catch (SQLException sqle) {
                // Any SQLException from preparing, binding or executing is rethrown as
                // ExcecaoErroCAD with the template text; the statement is closed in finally either
                // way.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
            } finally {
                closeStatement(pstmt);
            }
        }
    }


    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerAlterDadosFiscais();
        }
        return handlerInstance;
    }


}
