package com.fensaro.components.tiraTeima.tests;

import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public final class TesteConsultaTT {

    private String endServidor;

    private String tipoAcesso = "TCP/IP";

    private String mensagem;

    private String idServico;

    private int numRequisicoes;

    private void executaCliente() {
        //Cria o servico remoto do componente
        Servico remoto;
        try {
            remoto = new Servico(new Host(endServidor), idServico);
        } catch (ExcecaoParametroInvalido e) {
            System.out.println("Erro criando servico remoto...");
            e.printStackTrace();
            return;
        }
        System.out.println("Teste de requisicoes simultaneas.");
        System.out.println(new StringBuffer("Mensagem=").append(mensagem).toString());
        // Envia string para o server e recebe respostas em threads:
        int nReqSim = numRequisicoes;
        for (int i = 0; i < nReqSim; i++) {
            ThreadConexaoClienteConsulta req = new ThreadConexaoClienteConsulta(i + 1, tipoAcesso, remoto, mensagem);
            req.start();
        }
        System.out.println("Fim do teste!");
    }

    /**
	 * MAIN
	 */
    public static void main(String[] args) {
        long t1 = 0;
        long t2 = 0;
        TesteConsultaTT testador = new TesteConsultaTT(new StringBuffer("\u00020069\u0003").append(args[0]).toString(), args[1], args[2], Integer.parseInt(args[3]));
        t1 = System.currentTimeMillis();
        testador.executaCliente();
        t2 = System.currentTimeMillis();
        System.out.println(new StringBuffer("Tempo gasto na consulta = ").append(t2 - t1).toString());
    }

    public TesteConsultaTT(String msg, String endServidor, String porta, int numReq) {
        mensagem = msg;
        this.endServidor = endServidor;
        idServico = porta;
        numRequisicoes = numReq;
    }
}
