/*
 * Runs one client request on its own thread against a remote service. It gets a connector for the
 * given access type, opens it with up to 100 tries on refusal, writes the message bytes, then
 * gathers every byte until the stream ends and prints the text. Each printed line starts with a
 * tag such as "REQ3: ", built from the request number, so output from many threads running at once
 * can be told apart.
 */
package com.fensaro.components.tiraTeima.tests;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoRecusada;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ThreadConexaoClienteConsulta extends Thread {

    private String tipoAcesso;

    private InputStream entrada;

    private OutputStream saida;

    private String mensagem;

    private Servico remoto;

    private int idReq;

    private Conector conexao;

    private String id;

    public ThreadConexaoClienteConsulta(int id, String acesso, Servico serv, String msg) {
        mensagem = msg;
        remoto = serv;
        idReq = id;
        tipoAcesso = acesso;
    }

    public void run() {
        try {
            // Built first so that every later message, including those from the error handlers,
            // carries the tag; for idReq 7 it is "REQ7: ".
            id = new StringBuffer("REQ").append(idReq).append(": ").toString();
            //Cria conexao para acessar componente
            conexao = GerenciadorDeAcesso.getInstanciaConector(tipoAcesso, remoto);
            conexao.setTimeout(30000);
            // Counts only refused openings; the hundredth refusal ends the thread without sending
            // anything.
            int tentativas = 0;
            // Enquanto nao conectar
            while (true) {
                try {
                    //Abre conexao
                    conexao.abreConexao();
                } catch (ExcecaoConexaoRecusada recusada) {
                    //Incrementa tentativas
                    tentativas++;
                    // Se chegou a 100 tentativas
                    if (tentativas == 100) {
                        System.out.println(new StringBuffer(String.valueOf(id)).append("maximo de tentativas foi alcancado, abortando...").toString());
                        return;
                    }
                    //Se nao
                    else {
                        // Espera por um tempo aleatorio antes de tentar novamente
                        try {
                            // Waits 100 to 199 ms, because Math.random is below 1 and the cast
                            // yields 0 to 99, which spreads out the retries of threads started
                            // together; an interrupted sleep is ignored.
                            int tempoAleatorio = 100 + (int) (Math.random() * 100);
                            Thread.sleep(tempoAleatorio);
                        } catch (Exception e) {
                        }
                    }
                    continue;
                }
                break;
            }
            //Cria fluxos de leitura e envio
            entrada = conexao.getFluxoEntrada();
            saida = conexao.getFluxoSaida();
            //Envia mensagem para o server
            saida.write(mensagem.getBytes());
            saida.flush();
            //Le resposta
            String resp = "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                // read gives one byte from 0 to 255, or -1 at end of stream, so the reply is
                // complete only when the server closes its side.
                int chrLido = entrada.read();
                if (chrLido == -1) {
                    break;
                }
                baos.write(chrLido);
            }
            baos.flush();
            // Decodes with the platform default charset, the same one getBytes used for sending.
            resp = baos.toString();
            baos.close();
            System.out.println(new StringBuffer(String.valueOf(id)).append("Recebido '").append(resp).append("'").toString());
            //Fecha conexao
            conexao.fechaConexao();
        } catch (IOException e) {
            System.out.println(new StringBuffer(String.valueOf(id)).append("Erro de E/S!").toString());
            e.printStackTrace();
        } catch (ExcecaoLocal e) {
            System.out.println(new StringBuffer(String.valueOf(id)).append("Erro!").toString());
            // Prints the wrapped original exception, not the ExcecaoLocal itself.
            e.getExcecaoOriginal().printStackTrace();
        }
    }
}
