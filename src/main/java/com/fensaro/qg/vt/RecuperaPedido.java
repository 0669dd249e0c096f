/*
 * Recovers a saved sales order: it reads the order from a file in the given directory, gets a new
 * order number from the order info server, marks the order released to the cashier, saves it under
 * a new file name and sends the updated summary to the server. The steps run in that order inside
 * one try block, so any failure prints its stack trace and leaves the later steps undone.
 */
package com.fensaro.qg.vt;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.util.StringUtil;

public class RecuperaPedido {

    /**
     * <p>
     *  recuperapedido [endereco_servidor_info_pedido] [porta_servidor_info_pedido] [caminho] [nome_do_pedido_a_ser_recuperado]
     * </p>
     * <p>
     *  Ex:
     *  recuperapedido 192.168.1.237 6002 c:\p2k\ftp\pedidos\ 000100000001.csi
     * </p>
     * @param args Parametros de linha de commando.
     */
    public static void main(String[] args) {
        // Exactly four arguments are required; with any other count the usage text is printed and
        // the process exits with status 0.
        if(args.length != 4) {
            System.out.println("Uso:");
            System.out.println("recuperapedido [endereco_servidor_info_pedido] [porta_servidor_info_pedido] [caminho] [nome_do_pedido_a_ser_recuperado]");
            System.out.println("Ex:");
            System.out.println("recuperapedido 192.168.1.237 6002 c:\\p2k\\ftp\\pedidos\\ 000100000001.csi");
            System.exit(0);
        }

        String endereco = args[0];
        String porta = args[1];
        String diretorio = args[2];
        String nomePedido = args[3];

        try {
            // Inicializando as conexoes com os servidores:
            // GSC:
            GerenciadorServicosComponente gsc = new GerenciadorServicosComponente();
            // Gerenciador de consultas:
            GerenciadorConsultasInfoPedidos infoPedidos = new GerenciadorConsultasInfoPedidos(endereco, porta);

            // The cast assumes the file holds a PedidoVenda; any other object throws
            // ClassCastException, which the catch below handles.
            PedidoVenda pedido = (PedidoVenda)gsc.leObjetoDoArquivo(diretorio, nomePedido);

            // The number comes from the server, so the recovered order gets a new number instead
            // of keeping the old one.
            long novoNumero = infoPedidos.getProximoNumeroPedido();
            pedido.setNumeroPedido(novoNumero);
            pedido.setStatus("LIBERADO_CAIXA");

            // Cria um novo nome para o pedido:
            String loja =  nomePedido.substring(0, 4);
            // The new name keeps the first four characters of the old name, so a name shorter than
            // four characters makes substring throw before anything is written.
            String numeroPedido = new StringBuffer("")
                .append(novoNumero)
                .toString();
            // The number is padded with '0' to a width of 8, so four store characters plus eight
            // digits plus ".csi" give a 16-character name, the same length as the sample
            // 000100000001.csi.
            numeroPedido = StringUtil.completaString(numeroPedido, 8, '0', true);
            String nomeArquivo = new StringBuffer(String.valueOf(loja))
                .append(numeroPedido)
                .append(".csi")
                .toString();
            // Atualiza o objeto InfoPedido
            InfoPedido infoAtualizacao =
                new InfoPedido(pedido.getNomeCliente(),
                               pedido.getStatus(),
                               nomeArquivo,
                               String.valueOf(pedido.getNumeroPedido()),
                               pedido.getOperador().getValor());
            // Cria a mensagem de atualizacao de pedidos e salva as informacoes em arquivo:
            MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(infoAtualizacao);
            // The file is written under the new name before the server is updated; the old file is
            // not touched here.
            gsc.escreveObjetoNoArquivo(diretorio, nomeArquivo, pedido);
            // Atualiza o servidor de pedidos:
            infoPedidos.atualizaInfoPedidos(msgAtualizacao);
            System.out.println(new StringBuffer("\n\n\n Pedido ")
                .append(novoNumero)
                .append(" criado com sucesso!!!\n\n\n")
                .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The process exits with status 0 whether recovery succeeded or failed.
        System.exit(0);
    }
}
