/*
 * Reads one drive letter from standard input and moves the template, report, root, upload base and
 * copy base directories of the server configuration onto that drive, then saves the configuration.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;

public class UpdateConfSPServer {


	/**
	 * Replaces whatever comes before the first colon with the letter: with "D", "C:\ep\rel"
	 * becomes "D:\ep\rel" and "ep\rel" becomes "D:ep\rel".
	 */
	private static String formataDriver(String caminho, String strDriver){
		String saida =
			(caminho.indexOf(":")> -1) ?
			strDriver + caminho.substring(caminho.indexOf(":")) :
			strDriver + ":" + caminho;

		return saida;
	}
	
	public static void main(String args[]) {
		try {
			// Only one byte is read, so typing "DE" keeps "D". A bare Enter gives a line break
			// that trims to length 0 and is rejected, while non-digit symbols such as '-' pass.
			byte[] paramDirver = new byte[1];
			System.out.print("==> DIGITE O DRIVER NO QUAL O EP ESTA INSTALADO: ");
			System.in.read(paramDirver);
			String strDriver = new String(paramDirver);

			if (strDriver == null || strDriver.trim().length() != 1) {
				System.out.print("==> VALOR INVALIDO PARA O CODIGO DO DRIVER, O DRIVER DEVE SER APENAS UMA LETRA");
				System.exit(1);
			}
			if (strDriver.charAt(0) >= '0' && strDriver.charAt(0) <= '9') {
				System.out.print("==> VALOR DE DRIVER NAO PODE SER NUMERICO");
				System.exit(1);
			}

			System.out.println("==> DRIVER ESCOLHIDO: " + strDriver);

			ConfSpServers confSpServer = TemplateConfSpServersLocal.getMyInstance().readConfSpServers();
			String dirTemplate = confSpServer.getDiretorioTemplate();
			String dirReport = confSpServer.getDiretorioReport();
			String dirRaiz = confSpServer.getDiretorioRaiz();
			String dirUp = confSpServer.getDiretorioUploadBase();
			String dirCopBase = confSpServer.getDiretorioCopiaBase();

			dirTemplate = formataDriver(dirTemplate, strDriver);
			dirReport = formataDriver(dirReport, strDriver);
			dirRaiz = formataDriver(dirRaiz, strDriver);
			dirCopBase = formataDriver(dirCopBase, strDriver);
			dirUp = formataDriver(dirUp, strDriver);

			confSpServer.setDiretorioTemplate(dirTemplate);
			confSpServer.setDiretorioReport(dirReport);
			confSpServer.setDiretorioRaiz(dirRaiz);
			confSpServer.setDiretorioUploadBase(dirUp);
			confSpServer.setDiretorioCopiaBase(dirCopBase);

			TemplateConfSpServersLocal.getMyInstance().writeConfSpServers(confSpServer);
			System.out.println("==> ConfSpServers.xml ATUALIZADO COM SUCESSO");

			// Exits with status 1 after success too; exceptions are swallowed, so a failure ends
			// with no message.
			System.exit(1);
		} catch (Exception e) {
			//nao trata
		}
	}
}
