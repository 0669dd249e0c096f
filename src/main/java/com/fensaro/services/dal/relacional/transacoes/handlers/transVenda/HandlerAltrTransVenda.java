package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Updates an existing sale transaction row through the ALTER_TRANS_VENDA template, binding
 * parameters 1 to 13 here and leaving the key columns to the key wrapper.
 */
public class HandlerAltrTransVenda extends HandlerObject2Db {

    private static HandlerObject2Db handlerInstance;

    /**
     * Descricao:
     *      Método que sobrescreve o método base da classe pai e, quando o
     *      objeto passado é uma TransacaoVenda, atualiza seus dados no banco.
     * @param transacaoPersistente o resource persistente, pode ser pessistente como cliente ou qualquer outro
     * @param conexaoBanco o conexão com o banco onde esas instruções serão executadas.
     * @throws ExcecaoErroCAD houve erro ao se alterar o resource
     * @throws ExcecaoDadoInvalido houve problemas com alguns dos dados.
     * @throws ExcecaoObjetoInexistente Entidades dependentes não existem
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente,
                                       Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        // Any other kind of object passes through without touching the database, so this handler
        // can sit in a chain with handlers for other types.
        if (transacaoPersistente instanceof TransacaoVenda) {
            PreparedStatement pstmt = null;
            // Kept outside the try so the catch can report which template was being executed when
            // the SQL error happened.
            String templateCorrente = "";

            try {
                final TransacaoVenda transVenda = (TransacaoVenda) transacaoPersistente;
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement
                                .getTemplate("ALTER_TRANS_VENDA"));

                // usuarioAutorizacao
                if (transVenda.getUsuarioAutorizacao() != null) {
                    pstmt.setString(1, transVenda.getUsuarioAutorizacao().toString());
                }
                else {
                    // Null fields are still bound, because every placeholder must receive a value
                    // before executeUpdate or the driver rejects the statement.
                    pstmt.setString(1, null);
                }

                // eventoAutorizacao
                if (transVenda.getEventoAutorizacao() != null) {
                    pstmt.setString(2, transVenda.getEventoAutorizacao().toString().toString());
                }
                else {
                    pstmt.setString(2, null);
                }

                // chaveOperador
                if (transVenda.getChaveOperador() != null) {
                    pstmt.setString(3, transVenda.getChaveOperador().toString());
                }
                else {
                    pstmt.setString(3, null);
                }

                // horaFinal
                pstmt.setTime(4, ConversorTiposBanco.toSqlTime(transVenda.getHoraFinal()));

                // formaTroco
                if (transVenda.getTroco() != null) {
                    pstmt.setInt(5, transVenda.getTroco().getFormaTroco());
                }
                else {
                    // setInt cannot take null, so a missing change record is written as SQL NULL
                    // of type INTEGER.
                    pstmt.setNull(5, java.sql.Types.INTEGER);
                }

                // valor troco
                if ((transVenda.getTroco() != null) && (transVenda.getTroco().getValor() != null)) {
                    // The value is rebuilt from its text form, so the bound BigDecimal keeps
                    // exactly the digits the value prints.
                    pstmt.setBigDecimal(6, new java.math.BigDecimal(transVenda.getTroco().getValor().toString()));
                }
                else {
                    pstmt.setBigDecimal(6, null);
                }

                // numeroCupom
                pstmt.setInt(7, transVenda.getNumeroCupom());

                // tipoCupom
                pstmt.setString(8, transVenda.getTipoCupom());
                // valorTotalCupom
                pstmt.setBigDecimal(9, new java.math.BigDecimal(transVenda.getValorTotalCupom().toString()));
                // Both branches bind the same positions 10 to 13, so the placeholder count of the
                // template stays the same whatever the subtype.
                if (transVenda instanceof TransVendaComPedidoExtensivel) {

                    // Codigo do funcionario que atendeu o cliente
                    if (((TransVendaComPedidoExtensivel) transVenda).getcodigoFuncionario() != null) {
                        pstmt.setString(10, ((TransVendaComPedidoExtensivel) transVenda).getcodigoFuncionario());
                    }
                    else {
                        pstmt.setString(10, null);
                    }

                    // Valor total de desconto na compra
                    if (((TransVendaComPedidoExtensivel) transVenda).getValorDescontoCupom() != null) {
                        pstmt = setCSIBigDecimal(11, pstmt, ((TransVendaComPedidoExtensivel) transVenda).getValorDescontoCupom());
                    }
                    else {
                        // A missing discount is stored as zero rather than NULL, in both the
                        // subtype branch and the fallback branch.
                        pstmt = setCSIBigDecimal(11, pstmt, CSIBigDecimal.ZERO);
                    }

                    // Tipo do desconto do cupom
                    if (((TransVendaComPedidoExtensivel) transVenda).getTipoDescontoCupom() != null) {
                        pstmt.setString(12, ((TransVendaComPedidoExtensivel) transVenda).getTipoDescontoCupom());
                    }
                    else {
                        pstmt.setString(12, null);
                    }

                    // Açao que será tomada referente ao pedido do cliente
                    if (((TransVendaComPedidoExtensivel) transVenda).getAcaoPedido() != null) {
                        pstmt.setString(13, ((TransVendaComPedidoExtensivel) transVenda).getAcaoPedido());
                    }
                    else {
                        pstmt.setString(13, null);
                    }

                }
                else {
                    // Plain sales have no employee, discount type or order action, so these are
                    // NULL and the discount is zero.
                    pstmt.setString(10, null);
                    pstmt = setCSIBigDecimal(11, pstmt, CSIBigDecimal.ZERO);
                    pstmt.setString(12, null);
                    pstmt.setString(13, null);
                }

                // valores da chave da transação, a partir do parâmetro 14
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
                                (ChaveTransacao) transVenda.getChave(), 14);

                // The update count is not checked, so a key that matches no row ends without any
                // error.
                pstmt.executeUpdate();
            }
            catch (SQLException sqle) {
                // Every SQL failure, including a failed prepare, is reported as ExcecaoErroCAD
                // carrying the template text.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
            }
            finally {
                // Runs on both success and failure, so the statement is released even when binding
                // throws.
                closeStatement(pstmt);
            }
        }
    }

    /**
     * Descricao:
     *      Método que permite que se acesse a instancia do handler,
     *      pois trata-se de um singleton.
     * @return a referência para a instância da classe HandlerAltrTransVenda
     */
    public static HandlerObject2Db getMyInstance() {
        // Lazy creation without synchronization; two threads calling at the same moment may each
        // build an instance.
        if (handlerInstance == null) {
            handlerInstance = new HandlerAltrTransVenda();
        }

        return handlerInstance;
    }

    /**
     * Constructor for the HandlerAltrTransVenda object
     */
    private HandlerAltrTransVenda() {
    }
}
