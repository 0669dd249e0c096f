/*
 * Downloads an inventory file over FTP into a local directory after asking the operator to
 * confirm. processa needs seven general parameters to exist: host, port, remote and local paths,
 * file name, login and password. It parses the port, rejects a blank host, name, login or
 * password, and asks for confirmation. It then logs in with ClienteFtpSinc, lists the remote
 * directory, and downloads the file only if an entry matches the name exactly, advancing a wait
 * dialog as it goes. Every path returns 0; problems are shown as screen messages or handed to
 * trataExcecaoMic with MB32.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;

/**
 * Rotina para buscar o arquivo de inventario.
 */

public class MicBuscaArquivoInventario extends MicTelasMB {

	/**
	 * Keys of the general parameters read through ParametrosGeraisPDV. All seven must exist,
	 * otherwise processa only shows MB34.
	 */
	private static String IP_ARQ_INVENTARIO = "IP_ARQ_INVENTARIO";

	private static String LOGIN_FTP_INVENTARIO = "LOGIN_FTP_INVENTARIO";

	private static String NOME_ARQ_INVENTARIO = "NOME_ARQ_INVENTARIO";

	private static String PORTA_ARQ_INVENTARIO = "PORTA_ARQ_INVENTARIO";

	private static String SENHA_FTP_INVENTARIO = "SENHA_FTP_INVENTARIO";

	private static String CAMINHO_ARQ_INV_LOCAL = "CAMINHO_ARQ_INV_LOCAL";

	private static String CAMINHO_ARQ_INV_REMOTO = "CAMINHO_ARQ_INV_REMOTO";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {		
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		MataBurro mataBurro = (MataBurro)componente;		

		if(ParametrosGeraisPDV.existeConstante(IP_ARQ_INVENTARIO) &&
			  ParametrosGeraisPDV.existeConstante(PORTA_ARQ_INVENTARIO) &&
			  ParametrosGeraisPDV.existeConstante(CAMINHO_ARQ_INV_REMOTO) &&
			  ParametrosGeraisPDV.existeConstante(CAMINHO_ARQ_INV_LOCAL) &&
			  ParametrosGeraisPDV.existeConstante(NOME_ARQ_INVENTARIO) && 
			  ParametrosGeraisPDV.existeConstante(LOGIN_FTP_INVENTARIO) &&
			  ParametrosGeraisPDV.existeConstante(SENHA_FTP_INVENTARIO)	) {
			
			String maquina = ParametrosGeraisPDV.getDescricao(IP_ARQ_INVENTARIO).trim();
			String caminho = ParametrosGeraisPDV.getDescricao(CAMINHO_ARQ_INV_REMOTO).trim();
			String caminhoLocal = ParametrosGeraisPDV.getDescricao(CAMINHO_ARQ_INV_LOCAL).trim();
			String nomeArq = ParametrosGeraisPDV.getDescricao(NOME_ARQ_INVENTARIO).trim();
			String login = ParametrosGeraisPDV.getDescricao(LOGIN_FTP_INVENTARIO).trim();
			String senha = ParametrosGeraisPDV.getDescricao(SENHA_FTP_INVENTARIO).trim();
			int porta = 0;
			try{
				// The port text is parsed without trimming, so a value with surrounding spaces or
				// without digits takes the MB35 message path, just like an empty host or login.
				porta = Integer.parseInt(ParametrosGeraisPDV.getDescricao(PORTA_ARQ_INVENTARIO));
			}catch(NumberFormatException nf){
				mataBurro.mostraMensagemTela(2,
					MensagensPDV.getDescricao("MB35"));
				return 0;
			}
			// The remote and local paths are not tested here; an empty one becomes just a
			// separator below.
			if( maquina.equals("") || nomeArq.equals("") || login.equals("") || senha.equals("")){
				mataBurro.mostraMensagemTela(2,
					MensagensPDV.getDescricao("MB35"));
				return 0;		
			}
			CSIDebug.println("MicBuscaArquivoInventario.processa - ip      = " + maquina);
			CSIDebug.println("MicBuscaArquivoInventario.processa - porta   = " + porta);
			CSIDebug.println("MicBuscaArquivoInventario.processa - caminho = " + caminho);
			CSIDebug.println("MicBuscaArquivoInventario.processa - caminhoLocal = " + caminhoLocal);
			CSIDebug.println("MicBuscaArquivoInventario.processa - nomeArq = " + nomeArq);
			CSIDebug.println("MicBuscaArquivoInventario.processa - ftp     = " + login);
			int retornoTela = 0;
			retornoTela = mataBurro.mostraMensagemTela(3,
				MensagensPDV.getDescricao("MB33"));

			// A reply of 1 from the confirmation prompt ends the routine before any connection is
			// made.
			if (retornoTela == 1){
				return 0;
			}
			// inclusao do separador na montagem do caminho
			if (!caminho.endsWith(File.separator)) {
				// With a File.separator of "/", a remote path of /dados/inv becomes /dados/inv/,
				// while /dados/inv/ is left as it is.
				caminho=caminho+File.separator;
			}
			if (!caminhoLocal.endsWith(File.separator)) {
				caminhoLocal=caminhoLocal+File.separator;
			}
			MataBurro burro = (MataBurro)componente;
			DialogoComProgressBarDesacoplada dialogo = 
				MataBurro.getDialogoAguarde(MensagensPDV.getDescricao("MB37")); // aguarde arquivo invent.
			try{
				// The dialog moves to 19 before connecting, to 49 after the listing and to 99
				// after a download; it is not advanced further when the file is missing.
				dialogo.setPosicao(19);
				
				CSIDebug.println(
						"MicSolicitaBaseACarregar.solicitaCargaBase - solicitando carga de base");			
				ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina,porta);
				clienteftpsinc.login(login,senha);				
				String[] dir = clienteftpsinc.list_ok(caminho);

				boolean existeArquivo = false;
				// Faz a verificacao do nome, caso o mesmo exista no servidor sera enviado um true
				for (int i = 0; i < dir.length; i++){		
					// The comparison uses exact, case-sensitive equals and the loop does not stop
					// at the first match, so duplicate entries still give a single true.
					if (dir[i].equals(nomeArq)){
						existeArquivo = true;						
					}					
				}			
				dialogo.setPosicao(49);
				if (existeArquivo){
					clienteftpsinc.download(nomeArq, caminho, caminhoLocal);	
					dialogo.setPosicao(99);				 
				} else{
					// A missing file shows MB36 and no error transaction is raised.
					mataBurro.mostraMensagemTela(1,
					MensagensPDV.getDescricao("MB36"));					 
				}
			}catch( ExcecaoLocal ex ){
				// An ExcecaoLocal or an IOException from the FTP calls is printed and reported
				// with code MB32; neither changes the result.
				ex.printStackTrace();				
				TransacaoErroComunicacao transacaoErro = 
					TransacaoErroComunicacao.getTransacao(
							"Erro de FTP",
							new ExcecaoDadoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, 
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()			
					);
				componente.trataExcecaoMic(transacaoErro,"MB32");
			}catch(IOException ex){
				ex.printStackTrace();
				TransacaoErroComunicacao transacaoErro = 
					TransacaoErroComunicacao.getTransacao(
							"Erro de FTP",
							new ExcecaoDadoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()}, 
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
				componente.trataExcecaoMic(transacaoErro,"MB32");
			}finally{
				// The finally block hides and disposes the wait dialog after a download, a missing
				// file or any exception.
				dialogo.setVisible(false);
				dialogo.dispose();
			}		
		} else {
			mataBurro.mostraMensagemTela(2,
			    MensagensPDV.getDescricao("MB34"));			
		}
		return 0;
	}

}
