/*
 * Requests reports from a remote IntGeradorConsulta server over Java RMI. They can be sent by
 * e-mail or returned as raw bytes, an inetsoft PDFPrinter or an inetsoft StyleSheet. Each method
 * tries the current remote reference and, after a RemoteException, retries once on a reference
 * refreshed by refazReferenciaRemota. If the retry also fails, it throws
 * ExcecaoComunicacaoComServidor wrapping the first RemoteException.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;

import java.rmi.RemoteException;

public class ClienteGeradorConsulta extends ClienteRMI {

	public ClienteGeradorConsulta(String host, int porta, String nomeExterno) {
		super(host,porta, nomeExterno);
	}

	/**
	 * Returns the server's boolean. Here parmConsulta is a String, unlike the ParametrosConsultas
	 * of the geraConsulta methods, and the recipients array is forwarded as given.
	 */
	public boolean enviaRelatEmail(int tipoRelat, String from, String[] to,
			String assurito, String mensagem, String parmConsulta)
			throws ExcecaoLocal, ExcecaoComunicacaoComServidor {

		try {
			return getInterfaceServidor().enviaRelatEmail(tipoRelat, from, to,
					assurito, mensagem, parmConsulta);
		} catch (RemoteException remoteException) {
			// The retry sends the e-mail request a second time with the same recipients and
			// message.
			try {
				return reconectaServidorRMI().enviaRelatEmail(tipoRelat, from,
						to, assurito, mensagem, parmConsulta);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * The three geraConsulta methods take the same three arguments and differ only in the form of
	 * the report they return.
	 */
	public byte[] geraConsultaByte(int tipoRelat,
			ParametrosConsultas parmConsulta, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoNaoLocal {

		try {
			return getInterfaceServidor().geraConsultaByte(tipoRelat,
					parmConsulta, sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().geraConsultaByte(tipoRelat,
						parmConsulta, sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * The PDFPrinter, like the StyleSheet below, is a return value that RMI must carry back, so
	 * the remote implementation has to return an instance RMI can transfer.
	 */
	public PDFPrinter geraConsultaPDF(int tipoRelat,
			ParametrosConsultas parmConsulta, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoNaoLocal {

		try {
			return getInterfaceServidor().geraConsultaPDF(tipoRelat,
					parmConsulta, sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().geraConsultaPDF(tipoRelat,
						parmConsulta, sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	public StyleSheet geraConsultaStyleReport(int tipoRelat,
			ParametrosConsultas parmConsulta, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
			ExcecaoNaoLocal {

		try {
			return getInterfaceServidor().geraConsultaStyleReport(tipoRelat,
					parmConsulta, sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().geraConsultaStyleReport(tipoRelat,
						parmConsulta, sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * The remote object must implement IntGeradorConsulta, or this cast throws ClassCastException.
	 */
	private IntGeradorConsulta getInterfaceServidor()
			throws ExcecaoComunicacaoComServidor {
		return (IntGeradorConsulta) getIntServidor();
	}

	/**
	 * Reached only after a RemoteException, to get a new reference with the same cast.
	 */
	private IntGeradorConsulta reconectaServidorRMI()
			throws ExcecaoComunicacaoComServidor {
		return (IntGeradorConsulta) refazReferenciaRemota();
	}
}
