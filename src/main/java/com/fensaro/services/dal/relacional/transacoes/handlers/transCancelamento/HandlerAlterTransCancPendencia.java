/*
 * Updates a stored pending-transaction cancellation through the shared ATUALIZA_TRANS_CANCELAMENTO
 * template. executeObject2DB writes only TransPendencia objects and passes over any other type.
 * After the inherited preencheBasicoCancel, it binds the key of the pending transaction at 5 to 8
 * and the coupon at 9 to 11. It then writes the recovered flag as text at 12, nulls at 13 and 14,
 * and the transaction's own key from 15 onward for the row match. main runs one sample update by
 * hand.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.info.transacoes.venda.TransPendencia;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Responsavel por alterar o cancelamento de uma pendencia no banco relacional.
 */

public class HandlerAlterTransCancPendencia extends
      HandlerAlterTransCancelamento
{

    /**
     * Single handler instance, created lazily by getMyInstance.
     */
    private static HandlerObject2Db handlerInstance;

    /**
     * Altera uma transacao de Cancelamento de Pendencia.
     * 
     * @param transacaoPersistente: Transacao de Pendencia contendo todos os atributos utilizados
     *            para efetivar a alteracao.
     * @param conexaoBanco: Conexao com o banco de dados.
     * @throws ExcecaoErroCAD
     */
    public void executeObject2DB(ObjetoCadastro transacaoPersistente,
            Connection conexaoBanco) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente
    {

        // Objects of other types are left untouched and raise no exception.
        if (transacaoPersistente instanceof TransPendencia)
        {
            PreparedStatement pstmt = null;
            String templateCorrente = "";

            try
            {
                // The cast is safe here because of the instanceof check above.
                TransPendencia transacao = (TransPendencia) transacaoPersistente;

                // 1- Busca comando a ser executado
                templateCorrente = GerenciadorTemplateStatement
                        .getTemplate("ATUALIZA_TRANS_CANCELAMENTO");

                // 2- Cria preparedStatement
                pstmt = conexaoBanco.prepareStatement(templateCorrente);

                // 3 - Preenche valores basicos
                preencheBasicoCancel(transacao,
                        pstmt);

                // 4 - Seta valores da transacao cancelada

                ChaveTransacao chavePend = (ChaveTransacao) ((TransPendencia) transacao)
                        .getTransacaoPendente();

                // The pending transaction's key fills the same four columns that the other
                // handlers fill from a cancelled transaction or note.
                if (chavePend.getCodigoLoja() != null)
                    pstmt.setString(5, chavePend.getCodigoLoja().toString());
                else
                    pstmt.setString(5, null);

                if (chavePend.getCodigoPdv() != null)
                    pstmt.setString(6, chavePend.getCodigoPdv().toString());
                else
                    pstmt.setString(6, null);

                // The date is converted with ConversorTiposBanco.toSqlDateHoraZero, and a null
                // date is bound as SQL NULL.
                if (chavePend.getData() != null)
                {
                    java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chavePend.getData());
                    pstmt.setDate(7, data);
                }
                else
                    pstmt.setDate(7, null);

                // The number is a primitive int, so it is always bound.
                pstmt.setInt(8, chavePend.getNumero());

                // 5 - Seta valores do cupom fiscal (emissao de cupom)
                EmissaoCupom cupom = ((TransCancPend) transacao)
                        .getEmissaoCupom();

                // The coupon parameters 9 to 11 are bound only when a coupon is present.
                if (cupom != null)
                {
                    // The coupon's NSU must not be null, since toString is called on it.
                    pstmt.setString(9, ((EventoTransacao) cupom).getNsu()
                            .toString());

                    // A coupon with no time binds SQL NULL at parameter 10.
                    if (((EventoTransacao) cupom).getHora() != null)
                    {
                        java.sql.Time time = ConversorTiposBanco
                                .toSqlTime(((EventoTransacao) cupom).getHora());
                        pstmt.setTime(10, time);
                    }
                    else
                        pstmt.setDate(10, null);

                    // The coupon number fills parameter 11.
                    pstmt.setInt(11, cupom.getNumeroCupom());
                }

                // 6 - Seta recuperadas.
                String resposta = ConversorTiposBanco
                        .booleanToString(((TransPendencia) transacao)
                                .getRecuperada());
                // ConversorTiposBanco.booleanToString turns the recovered flag into the text value
                // stored in parameter 12, a column the other cancellation types leave null.
                pstmt.setString(12, resposta);

                // 7 - Campos nao aplicaveis a classe
                pstmt.setString(13, null);
                // Parameters 13 and 14 do not apply to a pending transaction and are bound as
                // null.
                pstmt.setBigDecimal(14, null);

                // 6 - Seta chave
                pstmt = PreeencheValoresChaveTransacaoWrapper
                        .getMyInstance().setaValoresChave(pstmt,
                                (ChaveTransacao) ((Transacao) transacao)
                                        .getChave(), 15);

                // Executa a alteracao
                pstmt.executeUpdate();
            }
            catch (SQLException sqle)
            {
                // Only SQLException is wrapped, with the template text attached for diagnosis.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                        templateCorrente, sqle));
            }
            finally
            {
                // Releases the statement whether or not the update succeeded.
                closeStatement(pstmt);
            }
        }
    }

    /**
     * Creates the handler on first use and returns the same instance afterwards.
     */
    public static HandlerObject2Db getMyInstance()
    {
        if (handlerInstance == null)
            handlerInstance = new HandlerAlterTransCancPendencia();

        return handlerInstance;
    }

    /**
     * Construtor
     */
    private HandlerAlterTransCancPendencia()
    {}

    /**
     * Manual run: it opens a connection, builds a sample pending transaction with a coupon, sets
     * authorization keys and runs the update.
     */
    public static void main(String[] args)
    {
        Connection connection = null;

        try
        {

            // Loads the JDBC driver class so that DriverManager can find it.
            Class.forName("oracle.jdbc.driver.OracleDriver");

            String url = "jdbc:oracle:thin:@203.0.113.10:1521:BASE01";
            String username = "usuario_teste";
            String password = "<senha>";
            connection = DriverManager
                    .getConnection(url, username, password);

            Data data = new Data(12, 12, 2002);

            Chave chaveUser1 = new ChaveInteira(1);
            Chave chaveUser2 = new ChaveInteira(6);

            EmissaoCupom emissao = new EmissaoCupom("1", new Hora(10, 8, 12));

            // The sample carries a coupon, so the coupon branch of the update runs.
            TransPendencia transacao = new TransPendencia(8, "PDV1", data,
                    chaveUser1, emissao, "LJ2");
            transacao.setUsuarioAutorizacao(chaveUser1);
            transacao.setEventoAutorizacao(chaveUser2);

            getMyInstance().executeObject2DB(transacao, connection);
        }
        catch (ClassNotFoundException e)
        {
            System.err.println("Could not load database driver!");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (e instanceof ExcecaoErroCAD)
            {
                ExcecaoErroCAD e1 = (ExcecaoErroCAD) e;

                // The chain of errors goes from ExcecaoErroCAD to ExcecaoLocal to SQLException, so
                // two calls to getExcecaoOriginal reach the driver's exception.
                e1.getExcecaoOriginal().getExcecaoOriginal()
                        .printStackTrace();
            }
        }
        finally
        {

            try
            {

                // The connection is closed only if it was opened, and a failure while closing is
                // ignored.
                if (connection != null)
                    connection.close();
            }
            catch (SQLException e1)
            {}
        }
    }
}
