/*
 * Writes the CMOS order to its own local file and then updates the two pending files in that
 * order: first the list of file names, then the info collection. Each pending file is read whole,
 * changed and written back whole. A read that fails with ExcecaoNaoLocal starts an empty
 * collection instead. There is no rollback, so files written before a failing step stay on disk.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.constantes.ConstantesAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
 * Grava o pedido corrente do CMOS no diretorio de pedidos locais (PATH_PEDIDOS_LOCAIS), no arquivo
 * loja (4 posicoes) + numero do pedido (8 posicoes) + ".csi" que MicBuscaPedido e MicExcluiPedido
 * procuram, e o deixa pendente de envio: o nome do arquivo na lista PedidosPendentes.dat e a sua
 * informacao em InfoPedidosPendentes.dat, que MicEnviaPedidos envia ao servidor.
 * Retorna 0 com o pedido gravado e 1 sem pedido ou quando a gravacao falha.
 */
public class MicSalvaPedido extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        AV av = (AV) componente;
        PedidoVenda pedido = ((GerenciadorCMOSAv) componente.getPerifericos().getCmos()).getPedido();
        if (pedido == null) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }

        // The store code is left-padded to 4 and the order number to 8. For example, store "12"
        // and order 345 give "001200000345.csi".
        String loja = StringUtil.completaString(componente.getConfiguracao().getLoja().getCodigo(), 4, '0', true);
        String numeroPedido = String.valueOf(pedido.getNumeroPedido());
        String nomeArquivo = new StringBuffer(loja)
            .append(StringUtil.completaString(numeroPedido, 8, '0', true)).append(".csi").toString();
        // A trailing separator is added when it is missing, so both spellings of the configured
        // directory name the same file.
        String pathLocal = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_LOCAIS");
        if (!pathLocal.endsWith(File.separator))
            pathLocal = new StringBuffer(pathLocal).append(File.separator).toString();

        try {
            // The order file is written first. If a later step fails, the order stays saved
            // locally but is not queued for sending.
            GerenciadorServicosComponente.escreveObjetoNoArquivo(pathLocal, nomeArquivo, pedido);

            CSIVector pendentes;
            try {
                // Only ExcecaoNaoLocal is treated as an empty list here. An ExcecaoLocal from this
                // read skips to the outer handler and returns 1.
                pendentes = (CSIVector) GerenciadorServicosComponente.leObjetoDoArquivo("", ConstantesAV.PEDIDOS_PENDENTES);
            } catch (ExcecaoNaoLocal e) {
                pendentes = new CSIVector();
            }
            // Saving the same order again leaves a single entry for its file name.
            if (!pendentes.contains(nomeArquivo))
                pendentes.addElement(nomeArquivo);
            GerenciadorServicosComponente.escreveObjetoNoArquivo("", ConstantesAV.PEDIDOS_PENDENTES, pendentes);

            Colecao infos;
            try {
                infos = (Colecao) GerenciadorServicosComponente.leObjetoDoArquivo("", ConstantesAV.INFO_PEDIDOS_PENDENTES);
            } catch (ExcecaoNaoLocal e) {
                infos = new Colecao();
            }
            ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
            // The date and total are formatted with the component's internationalization
            // parameters before they are stored in the pending info.
            InfoPedido info = new InfoPedido(pedido.getNomeCliente(), pedido.getStatus(), nomeArquivo, numeroPedido,
                pedido.getOperador().getValor(), inter.dataToString(pedido.getData()),
                inter.numeroToString(pedido.getTotalPedido()));
            // a second save of the same order replaces its pending information
            if (infos.consulta(info.getChave()))
                infos.deleta(info.getChave());
            infos.inclui(info);
            GerenciadorServicosComponente.escreveObjetoNoArquivo("", ConstantesAV.INFO_PEDIDOS_PENDENTES, infos);
        } catch (ExcecaoLocal e) {
            // Both exception types end the same way: the same message is shown and 1 is returned.
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        } catch (ExcecaoNaoLocal e) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }
        return 0;
    }
}
