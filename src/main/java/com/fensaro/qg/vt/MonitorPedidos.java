package com.fensaro.qg.vt;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Colecao;

import java.io.File;
import java.util.Enumeration;

/**
 * Polls the order server forever and cancels orders whose file is too old or whose quote due date
 * has passed, writing the file before notifying the server.
 */
public class MonitorPedidos {

    /**
     * <p>
     *  monitorpedidos [endereco_servidor_info_pedido] [porta_servidor_info_pedido] [diretorio_pedidos] [tempo_espera_em_segundos] [tempo_expiracao_em_segundos]
     * </p>
     * <p>
     *  Ex:
     *  monitorpedidos 192.168.1.237 6002 c:\p2k\ftp\pedidos\ 30 3600
     * </p>
     * @param args Parametros de linha de commando.
     */
    public static void main(String[] args) {

        ////// Inico - Processamento de parametros:
        if(args.length != 5) {
            System.out.println("Uso:");
            System.out.println("monitorpedidos [endereco_servidor_info_pedido] [porta_servidor_info_pedido] [diretorio_pedidos] [tempo_espera_em_segundos] [tempo_expiracao_em_segundos]");
            System.out.println("Ex:");
            System.out.println("monitorpedidos 192.168.1.237 6002 c:\\p2k\\ftp\\pedidos\\ 30 3600");
            // Exit status is 0 even on bad usage, so callers cannot tell failure from success by
            // the status.
            System.exit(0);
        }

        String endereco = args[0];
        String porta = args[1];
        String diretorio = args[2];
        String tempoEsperaStr = args[3];
        String tempoExpiracaoStr = args[4];

        File repositorioPedidos = new File(diretorio);
        if (!repositorioPedidos.isDirectory()) {
            System.out.println(new StringBuffer("Diretorio invalido ")
                .append(diretorio)
                .toString());
            System.exit(0);
        }

        long tempoEspera = 0L;
        long tempoExpiracao = 0L;

        // Ensures the later plain concatenation with the order file name forms a valid path, e.g.
        // "c:\pedidos" becomes "c:\pedidos\".
        if (!diretorio.endsWith(File.separator)) {
            diretorio = new StringBuffer(String.valueOf(diretorio)).append(File.separator).toString();
        }

        try {
            tempoEspera = Long.parseLong(tempoEsperaStr);
        } catch (NumberFormatException e) {
            System.out.println(new StringBuffer("Numero invalido ")
                .append(tempoEsperaStr)
                .toString());
            System.exit(0);
        }

        try {
            tempoExpiracao = Long.parseLong(tempoExpiracaoStr);
        } catch (NumberFormatException e) {
            System.out.println(new StringBuffer("Numero invalido ")
                .append(tempoExpiracaoStr)
                .toString());
            System.exit(0);
        }
        ////// Fim - Processamento de parametros:

        try {
            // Inicializando as conexoes com os servidores:
            // GSC:
            GerenciadorServicosComponente gsc = new GerenciadorServicosComponente();
            // Gerenciador de consultas:
            GerenciadorConsultasInfoPedidos infoPedidos = new GerenciadorConsultasInfoPedidos(endereco, porta);

            // Inicia um loop infinito verificando a data de expiracao dos pedidos.
            MensagemConsultaInfoPedido mensagem = new MensagemConsultaInfoPedido("");

            while (true) {
                System.out.println(new StringBuffer("Dormindo por ")
                    .append(tempoEspera)
                    .append(" segs")
                    .toString());

                // Seconds to milliseconds: 30 gives a 30000 ms sleep before each check, including
                // the first one.
                Thread.sleep(tempoEspera * 1000);
                System.out.println("Verificando a data de expiracao dos pedidos...");

                // Consulta a lista de pedidos existentes no servidor:
                Colecao colecao = infoPedidos.consultaInfoPedidos(mensagem, false);

                // Each pass re-queries the full list, so an order cancelled on the previous pass
                // is skipped by the status check, not by local state.
                Enumeration enumeration = colecao.elementos();
                // O numero de pedidos eh o numero de objetos InfoPedido:
                while(enumeration.hasMoreElements()) {
                    // A failure on one order is printed and the loop moves on, so one bad file
                    // does not stop the other orders.
                    try {
		        InfoPedido infoPedido = (InfoPedido)enumeration.nextElement();
		        // Pedidos em elaboracao ou na fila de liberacao para o CAIXA expiram pelo tempo de modificacao do arquivo:
		        if(infoPedido.getStatus().equals("EM_ELABORACAO") || infoPedido.getStatus().equals("LIBERADO_CAIXA")) {
		            // Pega a data modificacao do arquivo do pedido:
		            File arquivo = new File(new StringBuffer(String.valueOf(diretorio))
		                .append(infoPedido.getNomeArquivo())
		                .toString());
		            // If the file does not exist lastModified returns 0, so the difference is the
		            // whole epoch time and the order is treated as expired.
		            long dataModificacao = arquivo.lastModified();

		            // Pega a hora atual do computador do monitor de pedidos:
		            long dataAtual = System.currentTimeMillis();

		            // Compared against tempoExpiracao * 1000; with 3600 an order untouched for
		            // more than 3600000 ms (one hour) is cancelled.
		            long diferenca = dataAtual - dataModificacao;
		            // Verifica a data modificacao para ver se expirou:
		            if (diferenca > (tempoExpiracao * 1000)) {
		                // Se for o caso, cancela o pedido (muda o status e atualiza as informacoes no InfoPedido):
		                System.out.println(new StringBuffer("Cancelando o pedido ")
		                    .append(infoPedido.getNumeroPedido())
		                    .append(" que foi criado ha ")
		                    .append(diferenca / 1000)
		                    .append(" segs...")
		                    .toString());

		                // The order is re-read from disk so the cancellation keeps every other
		                // field as stored in the file.
		                PedidoVenda pedido = (PedidoVenda) gsc.leObjetoDoArquivo(diretorio, infoPedido.getNomeArquivo());
		                pedido.setStatus("CANCELADO");
		                // Atualiza o objeto InfoPedido
		                InfoPedido infoAtualizacao =
		                    new InfoPedido(pedido.getNomeCliente(),
		                                   pedido.getStatus(),
		                                   infoPedido.getNomeArquivo(),
		                                   String.valueOf(pedido.getNumeroPedido()),
		                                   pedido.getOperador().getValor(),
		                                   infoPedido.getDataEmissao(),
		                                   infoPedido.getValor());
					// Cria a mensagem de atualizacao de pedidos e salva as informacoes em arquivo:
		                MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(infoAtualizacao);
		                // The file is written before the server is told, so if the server update
		                // fails the file already says CANCELADO while the server keeps the old
		                // status.
		                gsc.escreveObjetoNoArquivo(diretorio, infoPedido.getNomeArquivo(), pedido);
		                // Atualiza o servidor de pedidos:
		                infoPedidos.atualizaInfoPedidos(msgAtualizacao);
		            }
		        } else if (infoPedido.getStatus().equals("COTACAO")) {
		            // Quotes expire by their due date in the file, not by file age, so their file
		            // is always read on each pass.
		            PedidoVenda pedido = (PedidoVenda) gsc.leObjetoDoArquivo(diretorio, infoPedido.getNomeArquivo());
		            // Nao importa a hora da data de vencimento de uma cotacao. Apenas importa a data:
		            Data dataAtual = new Data();
		            // Only the calendar day is compared, so a quote is cancelled from the day
		            // after its due date onward.
		            if (dataAtual.antesSemHora(pedido.getDataVencimento())) {
		                System.out.println(new StringBuffer("Cancelando a cotacao ")
		                    .append(infoPedido.getNumeroPedido())
		                    .append(" que expirou em ")
		                    .append(pedido.getDataVencimento())
		                    .toString());

		                pedido.setStatus("CANCELADO");
		                // Atualiza o objeto InfoPedido:
		                InfoPedido infoAtualizacao =
		                    new InfoPedido(pedido.getNomeCliente(),
		                                   pedido.getStatus(),
		                                   infoPedido.getNomeArquivo(),
		                                   String.valueOf(pedido.getNumeroPedido()),
		                                   pedido.getOperador().getValor(),
		                                   infoPedido.getDataEmissao(),
		                                   infoPedido.getValor());
		                // Cria a mensagem de atualizacao de pedidos e salva as informacoes em arquivo:
		                MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(infoAtualizacao);
		                gsc.escreveObjetoNoArquivo(diretorio, infoPedido.getNomeArquivo(), pedido);
		                // Atualiza o servidor de pedidos:
		                infoPedidos.atualizaInfoPedidos(msgAtualizacao);
		            }
		        }
                    } catch (Exception e) {
                        // Only the per-order error is printed; the outer catch exits the program
                        // on failures outside the order loop, such as the server query.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }
}
