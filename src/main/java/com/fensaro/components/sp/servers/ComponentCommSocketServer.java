/*
 * Serves the same component requests as the RMI server, but over a socket. switchOperacao, an
 * override from AbstractSocketServer, takes an operation code and an object stream. It reads that
 * operation's arguments in a fixed order and calls a private handler. The handlers send
 * transaction keys to the shared SpProcTransacao, status to SpServicosParaComponentes, and
 * database-copy requests to the SpServicosGerais given at construction. Only the database-copy
 * operation produces a return value.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpServicosParaComponentes;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.interfacesMainServer.ClienteRotinasOperacionais;
import com.fensaro.services.comm.servicosGeraisSp.IntConstantesOperacoes;
import com.fensaro.services.comm.sockets.AbstractSocketServer;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;

public class ComponentCommSocketServer extends AbstractSocketServer
		implements IntConstantesOperacoes {

	private int porta;

	private ServerSocket listener;

	private SpServicosParaComponentes servicoParaComponente;
	private SpProcTransacao procTransacao;
	private SpServicosGerais spServicosGerais = null;

	/**
	 * Uses the same ChaveString cast and one-element array as the RMI version. Here any
	 * ExcecaoLocal is wrapped whole in ExcecaoNaoLocal. On success it returns a fixed confirmation
	 * string, which becomes switchOperacao's result.
	 */
	private final String geraBaseParaCopia(Chave componente, int tipoBanco, boolean hojeAmanha)
			throws ExcecaoNaoLocal {
		String retorno;
		ChaveString[] chaves = new ChaveString[1];
		chaves[0] = (ChaveString) componente;
		CSIDebug.println("Recebi solicitacao de base", 3);
		try {
			spServicosGerais.liberaBaseDados(chaves, tipoBanco, hojeAmanha);
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e);
		}
		retorno = "RETORNO DA GERACAO DA BASE OK";
		CSIDebug.println("Recebi solicitacao de base OK", 3);
		return retorno;
	}

	/**
	 * Passes null services, so, unless the super constructor fails first, construction ends in
	 * ExcecaoDadoInvalido. Either exception is printed.
	 */
	public static void main(String[] args) {
		try {
			new ComponentCommSocketServer(
					null, 9000, "localhost", 5000, 100, 120000, "localost");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private final void recebeStatus(Chave chaveComponente, Status status)
			throws ExcecaoNaoLocal {
		CSIDebug.println("Recebi um status", 3);
		servicoParaComponente.recebeStatus(chaveComponente, status);
		CSIDebug.println("Recebi um status OK", 3);

	}

	/**
	 * Uses false as the second argument, like recebeTransacaoVenda. recebeTransacaoPedido differs
	 * by passing true.
	 */
	private final void recebeTransacaoOperacional(Transacao transacao)
			throws ExcecaoNaoLocal {
		CSIDebug.println("Chegou uma transacao Operacional ", 3);
		procTransacao.recebeTransacaoParaProcessamento(
				(ChaveTransacao) transacao.getChave(), false);
		CSIDebug.println(
				"Vou sair  de recebimento de transaco operacional OK", 3);

	}

	/**
	 * Casts through Transacao to reach getChave, then hands the key on with true.
	 */
	private final void recebeTransacaoPedido(
			TransacaoPedido transacao) throws ExcecaoNaoLocal {

			CSIDebug.println("Processando transacao de pedido ", 3);
			procTransacao.recebeTransacaoParaProcessamento(
					(ChaveTransacao) ((Transacao) transacao).getChave(), true);
			CSIDebug.println("Processando transacao de pedido OK", 3);
		}

	private final void recebeTransacaoVenda(
			TransacaoVenda transacaoVenda) throws ExcecaoNaoLocal {
		CSIDebug.println("Recebendo transacao de venda", 3);
		procTransacao.recebeTransacaoParaProcessamento(
				(ChaveTransacao) transacaoVenda.getChave(), false);
		CSIDebug.println("Conclui recebimento da transacao de venda", 3);
	}

	/**
	 * Each case must read its arguments in the exact order the client wrote them. Case 1 reads an
	 * object, an int and a boolean; case 2 reads two objects; cases 3, 8 and 9 read one object.
	 * Cases 4 to 7 and unknown codes read nothing. Every case except 1 returns null.
	 */
	@Override
	public Object switchOperacao(int operacao, ObjectInputStream objInputStream)
			throws ExcecaoNaoLocal, IOException, ClassNotFoundException {
		Object retorno = null;
		switch (operacao) {
		case 1:
			CSIDebug.println("Gera Base");
			// readInt and readBoolean are primitive reads, so the sender must use writeInt and
			// writeBoolean after writing the Chave object.
			retorno = geraBaseParaCopia((Chave) (objInputStream.readObject()),
					((Integer) objInputStream.readInt()).intValue(),
					objInputStream.readBoolean());
			break;
		case 2:
			CSIDebug.println("Recebe Status");
			recebeStatus((Chave) (objInputStream.readObject()),
					(Status) objInputStream.readObject());
			break;
		case 3:
			CSIDebug.println("Recebe Transacao Operacional");
			recebeTransacaoOperacional((Transacao) objInputStream
					.readObject());
			break;
		case 4:
			CSIDebug.println("Envia Entrada Vasilhame");
			break;
		case 5:
			CSIDebug.println("Envia Pedido");
			break;
		case 6:
			CSIDebug.println("Envia Venda Virtual");
			break;
		case 7:
			CSIDebug.println("Recebe Devolucao Vasilhame");
			break;
		case 8:
			CSIDebug.println("Recebe Transacao de Venda");
			recebeTransacaoVenda((TransacaoVenda) objInputStream.readObject());
			break;
		case 9:
			CSIDebug.println("Recebe Transacao Pedido");
			recebeTransacaoPedido((TransacaoPedido) objInputStream
					.readObject());
			break;

		default:
			break;
		}
		return retorno;

	}

	/**
	 * super receives porta, numeroMaximoClientesEsperando and timeOutMiliSeg. The other three
	 * arguments go only to ClienteRotinasOperacionais. As in the RMI server, a null servicos makes
	 * the try block fail and print, and the check below then throws ExcecaoDadoInvalido.
	 */
	public ComponentCommSocketServer(SpServicosGerais servicos, int porta,
			String hostMainServer, int portaMainServer,
			int numeroMaximoClientesEsperando, long timeOutMiliSeg,
			String nomeExterno) throws IOException, ExcecaoDadoInvalido {
		super(porta, numeroMaximoClientesEsperando, timeOutMiliSeg);
		try {
			new ClienteRotinasOperacionais(
					hostMainServer, portaMainServer, nomeExterno);

			procTransacao = SpProcTransacao.getInstance();
			servicoParaComponente = new SpServicosParaComponentes("00",
					servicos.getServidor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (servicos == null) {
			throw new ExcecaoDadoInvalido();
		} else {
			spServicosGerais = servicos;
		}


	}

}
