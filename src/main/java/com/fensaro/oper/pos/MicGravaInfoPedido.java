/*
 * Writes the external code of the current sale order's customer to pedido.dat, replacing any
 * earlier content. With no order or no customer in the CMOS, the file is still rewritten and left
 * empty. Write errors are only printed, and the method returns 0 either way. A failed CMOS cast
 * returns 1 after reporting ERRO18.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.RandomAccessFile;

public class MicGravaInfoPedido extends MicroOperacao {


    /**
     * This is a relative name, so the file is resolved against the process working directory.
     */
    private static final String NOME_ARQUIVO = "pedido.dat";

    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

        String codExtCliente = "";

        GerenciadorCMOS cmos = null;
        try {
            cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{ getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        // Both checks are needed because either the order or its customer may be null.
        if ((cmos.getPedidoVenda() != null) && (cmos.getPedidoVenda().getClientePedido() != null)) {
            codExtCliente = cmos.getPedidoVenda().getClientePedido().getCodigoExterno();
            CSIDebug.println(new StringBuffer("MicGravaInfoPedido::processa -> codExtCliente =").append(codExtCliente).toString());
        }
        RandomAccessFile arq = null;
        try {
            arq = new RandomAccessFile(NOME_ARQUIVO, "rw");
            // Truncating first keeps no tail of a longer previous code. For example, old content
            // "12345" followed by new content "99" leaves "99", not "99345".
            arq.setLength(0);
            // getBytes uses the platform default charset.
            arq.write(codExtCliente.getBytes());
            arq.close();
        } catch (Exception ex) {
            try {
                arq.close();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            ex.printStackTrace();
        }

        return 0;
    }
}
