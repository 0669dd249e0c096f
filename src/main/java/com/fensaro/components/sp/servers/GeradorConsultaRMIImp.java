/*
 * Exposes an SpGeradorConsultaR over RMI. The object is exported on construction. start() binds it
 * in a registry whose IP, port and name come from a message file. The query and e-mail methods
 * pass their arguments straight to the wrapped generator and return its result unchanged. Remote
 * clients can look the object up by name only after start() has run.
 */
package com.fensaro.components.sp.servers;

import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class GeradorConsultaRMIImp extends UnicastRemoteObject implements
		IntGeradorConsulta {

	private SpGeradorConsultaR spGeradorConsulta;

	public GeradorConsultaRMIImp(SpGeradorConsultaR geradorConsulta)
			throws RemoteException {
		super();
		this.spGeradorConsulta = geradorConsulta;
	}

	/**
	 * Not an interface override. It forwards all arguments, including the session id, and returns
	 * the generator's boolean.
	 */
	public boolean enviaRelatEmail(int tipo, String usuarioFrom, String[] usuarios,
			String assunto, String mensagem, String idSessao) throws ExcecaoLocal 
			{
		return spGeradorConsulta.enviaRelatEmail(tipo, usuarioFrom, usuarios, assunto, mensagem, idSessao);
	}

	@Override
	public byte[] geraConsultaByte(int codigoProposito,
			ParametrosConsultas paramConsulta, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException {
		
		// The check only logs which case holds; it does not stop the delegation below from
		// running.
		if(spGeradorConsulta == null)
		{
			CSIDebug.println("spGeradorConsulta nulo");
		} else {
			CSIDebug.println("spGeradorConsulta ok");
		}
		
		
		return spGeradorConsulta.geraConsultaByte(codigoProposito, paramConsulta,
				sessao);
	}

	@Override
	public inetsoft.report.PDFPrinter geraConsultaPDF(int codigoProposito,
			ParametrosConsultas paramConsulta, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException {
		return null;
	}

	@Override
	public inetsoft.report.StyleSheet geraConsultaStyleReport(
			int codigoProposito, ParametrosConsultas paramConsulta,
			SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException
	{

		return  spGeradorConsulta.geraConsultaStyleReport(codigoProposito,paramConsulta,sessao);
	}

	/**
	 * Reads IP, port and name, each as the description of a constant in the
	 * SPGeradorConsultaRelacional message file. It builds //ip:porta/nome and rebinds this object
	 * there, replacing any earlier binding. Example: ip "a", porta "1099" and nome "g" give
	 * //a:1099/g.
	 */
	public void start() throws Exception {
		MensagensPorArquivo properties = new MensagensPorArquivo("SPGeradorConsultaRelacional");
		
		String ip = properties.getConstante("CONS_IP_GERADOR_CONSULTA_R").getDescricao();
		String porta = properties.getConstante("CONS_PORTA_GERADOR_CONSULTA_R").getDescricao();
		String nome = properties.getConstante("CONS_NOME_GERADOR_CONSULTA_R").getDescricao();
		
		String nomeCompleto =  "//" + ip + ":" + porta + "/" + nome;
		Naming.rebind(nomeCompleto,this);
		CSIDebug.println("GeradorConsultaRMIImp::start->Gerador de Consulta Relacional registrado em " + nomeCompleto);
	}

}
