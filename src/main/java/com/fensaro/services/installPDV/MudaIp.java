/*
 * Rewrites the address held in one component's communication configuration. The component key
 * comes from the first argument, and the address comes from the second argument or, if there is
 * none, from the local host. The lookup, change and save all run inside one write transaction that
 * is committed at the end or rolled back when a caught failure occurs.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class MudaIp {
	public static void main(String[] arg) {
		String componente = null;
		String ip = null;
		ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
		// With no arguments only the usage text is printed, and the method returns before any
		// transaction is opened.
		if (arg.length < 1) {
			System.out.println("Usage:");
			System.out.println("  java com.fensaro.services.installPDV.MudaIp numComponente [ip]");
			System.out.println("where options include:");
			System.out.println("  numComponente = número do componente a ter seu ip alterado.");
			System.out.println("  ip = o novo ip da configuração do componente, caso seja ");
			System.out.println("       suprimido o ip será igual ao atual do micro.");
			return;
		}
		try {
			// The local address is resolved even when an address argument is given. It is replaced
			// only when there are exactly two arguments, so with three or more the local address
			// is kept.
			ip = InetAddress.getLocalHost().getHostAddress();
			if (arg.length == 2)
				ip = arg[1];
			//NumeroComponente
			componente = arg[0];
			System.out.println(new StringBuffer("====> COMP: ").append(componente));
			System.out.println(new StringBuffer("====> IP: ").append(ip));

			//transacao de escrita
			concentrador.getCadastroBancoConfComponente().beginTransaction(7);

			ConfComponente conf = concentrador.getCadastroComponentes().busca(new ChaveString(arg[0]));

			conf.getConfComunicacao().setNomeComponente(ip);

			concentrador.getCadastroComponentes().atualiza(conf); 

			concentrador.getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoLocal e1) {
			e1.printStackTrace();
			// Errors during rollback are swallowed so that the first stack trace stays the
			// reported failure.
			try {
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCAD cad) {}
		} catch (ExcecaoErroCAD e1) {
			e1.printStackTrace();
			try {
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCAD cad) {}
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			try {
				concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCAD cad) {}
		}
		System.exit(0);
	}
}
