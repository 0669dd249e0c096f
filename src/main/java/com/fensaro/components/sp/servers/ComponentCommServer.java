/*
 * Exposes one RMI remote object that components call into. Transaction-receiving methods pass only
 * the transaction's key to the shared SpProcTransacao instance. recebeStatus forwards to an
 * SpServicosParaComponentes. geraBaseParaCopia asks the SpServicosGerais given at construction to
 * release a database for one component. Other methods upload a screen file over FTP, or save and
 * load arrays of AWT components as serialized objects in local files. The constructor sets
 * procTransacao, servicoParaComponente and spServicosGerais, and every delegating method reads
 * these fields.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpServicosGerais;
import com.fensaro.components.sp.SpServicosParaComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.interfacesMainServer.ClienteRotinasOperacionais;
import com.fensaro.services.comm.servicosGeraisSp.IntAssistenteVendas;
import com.fensaro.services.comm.servicosGeraisSp.IntClientes;
import com.fensaro.services.comm.servicosGeraisSp.IntComumComponentes;
import com.fensaro.services.comm.servicosGeraisSp.IntNotasFiscais;
import com.fensaro.services.comm.servicosGeraisSp.IntPDV;
import com.fensaro.services.comm.servicosGeraisSp.IntRDM;
import com.fensaro.services.comm.servicosGeraisSp.IntSAC;
import com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes;
import com.fensaro.services.comm.servicosGeraisSp.IntVasilhame;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * Extending UnicastRemoteObject exports each instance for RMI as soon as it is constructed, so
 * remote calls can arrive once the constructor returns.
 */
public final class ComponentCommServer extends UnicastRemoteObject implements
		IntVasilhame,

		IntSAC,

		IntPDV,

		IntRDM,

		IntNotasFiscais,

		IntComumComponentes,

		IntClientes,

		IntAssistenteVendas,

		IntServicosSPComponentes {

	private static String HOST = "192.168.1.225";
	private static int PORTA = 1099;
	private static String NOME = "ServidorComponentesSP";
	private static final int DGC_LEASE_VALUE = 86400000;
	// componentes
	private SpProcTransacao procTransacao;
	/**
	 * Built in the constructor with the code "00" and the server configuration taken from
	 * servicos; recebeStatus is its only user here.
	 */
	private SpServicosParaComponentes servicoParaComponente;
	private SpServicosGerais spServicosGerais = null;

	/**
	 * servicos is used inside the try block before the null check, so a null value makes that
	 * block fail and print its exception, and the check below then throws ExcecaoDadoInvalido.
	 */
	public ComponentCommServer(SpServicosGerais servicos, String host, int porta,
			String nomeExterno) throws RemoteException, ExcecaoDadoInvalido {

		try {
			((ConfComponente) servicos.getServidor()).getStatus()
					.getEstadoAtual();
			// The ClienteRotinasOperacionais instance is not kept, so only the work done by its
			// constructor counts.
			new ClienteRotinasOperacionais(host, porta, nomeExterno);

			// These two fields are set only if every earlier statement in the block succeeds;
			// otherwise they stay null.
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

	@Override
	public void enviaDevolucaoVasilhame() throws RemoteException {

	}

	@Override
	public void enviaEntradaVasilhame() throws RemoteException {

	}

	@Override
	public void enviaPedido() throws RemoteException {

	}

	@Override
	public void enviaRDM() throws RemoteException {

	}

	/**
	 * Connects, logs in, changes to the telas directory, uploads the named file and closes, in
	 * that order. Any exception from these steps is caught and dropped, so the caller returns
	 * normally either way.
	 */
	@Override
	public void enviaTela(String nomeArquivo) throws RemoteException,
			IOException {
		ClienteFtpSinc ftp = null;
		try {
			ftp = new ClienteFtpSinc("192.168.1.111", 21);
			ftp.login("USUARIO_FTP", "SENHA_FTP");
			ftp.cd("telas\\");
			ftp.upload(nomeArquivo, false);
			ftp.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void enviaVendaVirtual() throws RemoteException {

	}

	/**
	 * componente must be a ChaveString, or the cast throws ClassCastException. It goes to
	 * liberaBaseDados in a one-element array. Each checked failure is rethrown as an
	 * ExcecaoNaoLocal around a new ExcecaoLocal that carries only the message, so the remote
	 * caller sees neither the original type nor its stack trace.
	 */
	@Override
	public void geraBaseParaCopia(Chave componente, int tipoBanco, boolean hojeAmanha)
			throws RemoteException, ExcecaoNaoLocal {
		CSIDebug.println("ComponentCommServer.geraBaseParaCopia: Foi solicitada uma copia de base por um componente!!");
		ChaveString[] chaves = new ChaveString[1];
		chaves[0] = (ChaveString) componente;
		try {
			spServicosGerais.liberaBaseDados(chaves, tipoBanco, hojeAmanha);
		} catch (ExcecaoDadoInvalido e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		} catch (ExcecaoNomeArquivoInvalido e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		} catch (ExcecaoArquivoNaoExiste e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()));
		}
		CSIDebug.println("ComponentCommServer.geraBaseParaCopia: Foi realizada uma cópia de base para o comp:"
				+ componente.getClass());
	}

	public TransacaoInclusaoPedido getTransacaoAV(long seqTransacao) {
		return null;
	}

	/**
	 * Puts the local host address into a Properties object whose defaults are the system
	 * properties. It then binds this object at the URL //host:porta/nomeExterno.
	 */
	private void inicializa(String host, int porta, String nomeExterno)
			throws RemoteException, MalformedURLException, Exception {
		java.net.InetAddress myAddr;
		String ipAddress = null;
		Properties systemProps = new Properties(System.getProperties());
		try {
			myAddr = java.net.InetAddress.getLocalHost();
			ipAddress = myAddr.getHostAddress();
		} catch (java.net.UnknownHostException e) {

		}
		systemProps.put("java.rmi.server.hostname", ipAddress);
		systemProps.put("java.server.hostname", ipAddress);

		// Naming.rebind replaces any object already bound under this name in the registry instead
		// of failing.
		Naming.rebind("//" + host + ":" + porta + "/" + nomeExterno, this);
	}

	public static void main(String[] args) {
	}

	@Override
	public void recebeDadosRDM() throws RemoteException {

	}

	@Override
	public void recebeDevolucaoVasilhame() throws RemoteException {

	}

	@Override
	public void recebeEntradaVasilhame() throws RemoteException {

	}

	/**
	 * ExcecaoErroCAD and ExcecaoNaoLocal from the forwarded call are printed and not rethrown, so
	 * the remote caller gets a normal return in every case.
	 */
	@Override
	public void recebeStatus(Chave chaveComponente, Status status)
			throws RemoteException {
		CSIDebug
				.println("ComponentCommServer::recebeStatus->inicio", 3);
		try {
			servicoParaComponente.recebeStatus(chaveComponente, status);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recebeTransacaoClienteCadastrado() throws RemoteException {

	}

	@Override
	public void recebeTransacaoFidelizacaoSAC() throws RemoteException {

	}

	@Override
	public void recebeTransacaoNotasFiscais() throws RemoteException {

	}

	/**
	 * The transaction must carry a ChaveTransacao key, which goes on with false as the second
	 * argument. Returns true when that call completes and false when it throws ExcecaoErroCAD.
	 */
	@Override
	public boolean recebeTransacaoOperacional(Transacao transacao)
			throws RemoteException {
		CSIDebug.println("Chegou uma transacao Operacional");
		try {
			procTransacao.recebeTransacaoParaProcessamento(
					(ChaveTransacao) transacao.getChave(), false);
			CSIDebug.println("Vou sair  de recebimento de transaco operacional");
			return true;
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The only differences from recebeTransacaoOperacional are that this passes true and lets
	 * ExcecaoErroCAD reach the caller instead of returning false.
	 */
	public boolean recebeTransacaoOperacionalSincrono(Transacao transacao)
			throws RemoteException, ExcecaoErroCAD {
		CSIDebug.println("Chegou uma transacao Operacional para tratamento sincrono");
		procTransacao.recebeTransacaoParaProcessamento(
				(ChaveTransacao) transacao.getChave(), true);
		CSIDebug.println("Vou sair  de recebimento de transaco operacional para tratamento sincrono");
		return true;
	}

	/**
	 * Passes true, like the synchronous variant, but catches ExcecaoErroCAD, logs it with its
	 * wrapped original exception, and reports failure as false.
	 */
	public boolean recebeTransacaoPedido(TransacaoPedido transacao)
			throws RemoteException {
		try {
			CSIDebug.println("Processando transacao de pedido " + transacao);
			procTransacao.recebeTransacaoParaProcessamento(
					(ChaveTransacao) transacao.getChave(), true);
			return true;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("ERRO CAD DE PROC DE TR PEDIDO");
			CSIDebug.println("ERRO DENTRO DE ERRO CAD "
					+ e.getExcecaoOriginal());
			CSIDebug.println(e);
			return false;
		}
	}

	@Override
	public void recebeTransacaoRDM() throws RemoteException {

	}

	@Override
	public void recebeTransacaoVasilhame() throws RemoteException {

	}

	/**
	 * Passes false, as the operational method does, and lets ExcecaoErroCAD propagate to the
	 * remote caller.
	 */
	@Override
	public void recebeTransacaoVenda(TransacaoVenda transacaoVenda)
			throws RemoteException, ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		CSIDebug.println("Recebendo transacao de venda");
		procTransacao.recebeTransacaoParaProcessamento(
				(ChaveTransacao) transacaoVenda.getChave(), false);
		CSIDebug.println("Conclui recebimento da transacao de venda");
	}

	/**
	 * Reads objects until end of stream and returns the last one read, so each earlier array is
	 * overwritten. Example: for a file written by salva, the first readObject returns the array
	 * and the second hits EOFException, which closes the stream and ends the loop. On
	 * ClassNotFoundException the loop simply reads again.
	 */
	@Override
	public Component[] retornaListaComponentes(String nomeArquivo)
			throws RemoteException, IOException {
		Component[] componentes = null;
		boolean crtEOF = true;
		ObjectInputStream in = new ObjectInputStream((new FileInputStream(
				nomeArquivo)));
		while (crtEOF) {
			try {
				componentes = (Component[]) in.readObject();
			} catch (EOFException e) {
				in.close();
				crtEOF = false;
			} catch (ClassNotFoundException e) {
			}
		}
		return componentes;
	}

	/**
	 * Writes the whole array as a single serialized object, replacing any earlier contents of the
	 * file. This is the format retornaListaComponentes reads back.
	 */
	@Override
	public void salva(String nomeArquivo, Component[] componentes)
			throws RemoteException, IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
				nomeArquivo));
		out.writeObject(componentes);
		out.close();
	}

	private void testaTransacoesAV(long seqTransacao) {
	}

}
