/*
 * Shows the items of the wedding-list order held in the CMOS and reports whether the operator
 * cancelled. The screen gets its items from one of two sources. If the order is a
 * PedidoListaCasamentoExtensivel, it uses the extensible item list. Otherwise it uses the plain
 * item list. Nothing in the CMOS is changed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaItensPedidoLC;
import com.fensaro.components.pointOfSale.screens.TelaItensPedidoLC;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * Title: MicExibeTelaItensPedidoLC.java <P> Description: Micro que cria, exibe e obtem o retorno
 * da Tela de Itens do Pedido da Venda para a Lista de Casamento.
 */
public class MicExibeTelaItensPedidoLC extends MicroOperacao {


    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao parametrosMacroOperacao) {
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
        TelaItensPedidoLC tela = null;

        // The extensible check comes first so that an extensible order shows its extensible item
        // list; any other non-null order falls to the plain getItensPedido list.
        if ((cmos.getPedidoListaCasamento() != null)
            && (cmos.getPedidoListaCasamento() instanceof PedidoListaCasamentoExtensivel)) {
            tela = new TelaItensPedidoLC(componente.getGerenciadorFrames().getFrame(),
                    ((PedidoListaCasamentoExtensivel) cmos.getPedidoListaCasamento())
                            .getItensPedidoExtensivel().getValor());
        } else if (cmos.getPedidoListaCasamento() != null) {
            tela = new TelaItensPedidoLC(componente.getGerenciadorFrames().getFrame(),
                    cmos.getPedidoListaCasamento().getItensPedido().getValor());
        }

        RetornoTelaItensPedidoLC retorno = tela.play();

        // Retorno 1: cancelado pelo operador
        if (retorno.getTipoRetorno() == 1) {
            // A return type of 1 maps to 1; every other return type of the screen maps to 0.
            return 1;
        }
        return 0;
    }
}
