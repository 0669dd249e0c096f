package com.fensaro.components.av;

import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.mensagens.av.MensagemRequisicaoInfoPedidos;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe que executa uma Thread de consulta de pedidos
 */
public class ThreadConsultaPedido extends Thread{

    /**
     * Objeto Conector encapsulando a conexão com o client
     */
	private Conector conexao;
    /**
     * Objeto para controlar operações envolvendo consulta de pedidos
     */
    private TratadorConsultaPedido controlador;

	/**
	 * Método executado pela Thread
	 */
	public void run()
	{
		System.out.println("ThreadConsultaPedido.run() - INICIO");
		InputStream entrada = null;
		OutputStream saida = null;
        MensagemRequisicaoInfoPedidos msg;

		try
		{
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
			conexao.setTimeout(0);
            msg = null;
		}
		catch (ExcecaoLocal eo)
		{
            eo.printStackTrace();
			return;
		}

		//recebe a mensagem vinda do concentrador
        try{
            // Only one message is read per connection.
            msg = controlador.recebeMensagem(entrada);
        }
        catch (IOException e){
            //TODO encaminhar exceção para o centralizador
            e.printStackTrace();
            return;
        }

		// Nothing is processed if the connection is no longer established after the read.
		if (!conexao.estabelecida()) return;

		//Deixa correndo apenas uma thread controla pedido de cada vez
        synchronized(controlador)
        {
            // Message types: "n" requests the sequence number, "c" is a query, and "a" is an
            // update. Any other type only reloads the order file before the connection closes.
            if ( (msg.getTipoMensagem()).equals("n") )
            {
                System.out.println("ThreadConsultaPedido.run() - MENSAGEM GET NUM_SEQUENCIAL ");
                try
                {
                    controlador.leNumeroSequencial();
                    controlador.enviaNumeroSequencial(saida);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                //recupera as informações relacionadas aos pedidos de todos os assistentes de vendas
                Colecao infoPedidos = null;
                try {
                    // The file is reread on every request, so each thread sees what earlier
                    // updates wrote. If the read fails, an empty collection is created and
                    // persisted, and any write failure is ignored.
                    infoPedidos = (Colecao)GerenciadorServicosComponente.leObjetoDoArquivo("","InformacoesPedidos.dat");
                } catch (ExcecaoNaoLocal enl) {
                    enl.printStackTrace();
                    infoPedidos = new Colecao();
                    try
                    {
                        GerenciadorServicosComponente.escreveObjetoNoArquivo("","InformacoesPedidos.dat", infoPedidos);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                // The data is set on the shared controller before the query or update, so both
                // work on the current file contents.
                controlador.setInformacoesPedido(infoPedidos);

                if ( (msg.getTipoMensagem()).equals("c") )
                {
                    System.out.println("ThreadConsultaPedido.run() - MENSAGEM CONSULTA ");
                    try
                    {
                        controlador.processaConsulta((MensagemConsultaInfoPedido)msg);
                        System.out.println("ThreadConsultaPedido.run() - vai enviar ");
                        controlador.enviaMensagem(saida);
                    }
                    catch (IOException e)
                    {
                        //TODO encaminhar a exceção ao centralizador
                        e.printStackTrace();
                    }
                }
                else if ( (msg.getTipoMensagem()).equals("a") )
                {
                    //recebe a mensagem de atualiza. de info pedidos vinda do assistete de vendas
                    System.out.println("ThreadConsultaPedido.run() - MENSAGEM ATUALIZACAO ");
                    // The updated collection is written back to InformacoesPedidos.dat. A write
                    // failure is silently ignored, and the update then lives only in the returned
                    // collection.
                    infoPedidos = controlador.atualizaInfoPedidos((MensagemAtualizacaoInfoPedidos)msg);
                    try
                    {
                        GerenciadorServicosComponente.escreveObjetoNoArquivo("","InformacoesPedidos.dat", infoPedidos);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
		try
		{
			// The connection is closed after every handled message, including after failures
			// inside the synchronized block.
			conexao.fechaConexao();
		}
		catch (ExcecaoConexaoNaoEstabelecida eo)
		{
		}
	}

	/**
	 * Construtor da classe
	 *
	 * @param conexao Objeto Conector encapsulando a conexão com o client
     * @param controlador Objeto para controlar operações envolvendo consulta de pedidos
	 */
	public ThreadConsultaPedido (Conector conexao, TratadorConsultaPedido controlador)
	{
		this.conexao  = conexao;
        this.controlador = controlador;
	}
}
