/*
 * Uploads a component's backup database archive to the FTP server set in its communication
 * settings. The archive path is built from the backup directory, a database file name looked up
 * from the CMOS target, the store code, the padded component number and the movement date. The
 * CMOS target name, upload date and target directory are cleared first. The local file is renamed
 * to the send name before the upload. The method returns 0 once the upload returns, and 1 on any
 * CMOS, lookup, FTP or I/O failure.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * Keeps no state between calls; both constants only build the archive name.
 */
public class MicUploadBase extends MicroOperacao{

	private static final String SEPARADOR = "-";
	private static final String ZIP = ".zip";
	
	/** 
	 * Realiza o upload da base de backup por FTP.
	 * 
	 * @param componente Componente que estah disparando a operacao.
	 * @return codigo Resultado da operacao.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ConfComunicacao confcom = componente.getConfComunicacao();
		ControladorPerifericos control = componente.getPerifericos();
		String numComponente = componente.getConfiguracao().getNumeroComponente();
		String numLoja = componente.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = control.getCmos();
		// The CMOS target is read here and selects the database file name returned by
		// getNomeArquivo further down.
		int banco = cmos.getTarget();
		String maquina = confcom.getHostFTP();
		int porta = confcom.getPortaFTP();
		// Each of the three CMOS clears fails the same way: the exception goes into a peripherals
		// error transaction, which is handed to trataExcecaoMic, and 1 is returned before any FTP
		// work.
		try{
			cmos.setNomeTarget(null);
		}catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		String caminhoBackup = confcom.getBaseArquivosBackup();
		// Adds a trailing separator so the file name can be appended directly, e.g. /bkp becomes
		// /bkp/ where the separator is a slash.
		if(!caminhoBackup.endsWith(File.separator))
			caminhoBackup = new StringBuffer(caminhoBackup).append(File.separator).toString();
		Data data = componente.getDataMovimento();
		try{
			cmos.setDataUploadBase(null);
		}catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		String pathDestino = confcom.getDiretorioUpload();
		try{
			cmos.setDiretorioTarget(null);
		}catch (ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1;
		}
		if(!pathDestino.endsWith(File.separator))
			pathDestino = new StringBuffer(pathDestino).
				append(File.separator).toString();
		// completaString gives the component number a width of 3 with '0' fill before it goes into
		// the name.
		String comp = StringUtil.completaString(numComponente,3,'0',true);
		CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: numLoja = ").append(numLoja).toString(),3);
		String loja = numLoja;
		String nomeBanco;
		try {
			nomeBanco = ConfComunicacao.getNomeArquivo(banco);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// A target with no known file name returns 1 without reporting through
			// trataExcecaoMic.
			return 1;
		}
		// Example: with directory /bkp/, file name N, store 12 and component 007, the path is
		// /bkp/N-12-007- followed by the dataToString text and .zip.
		String arquivoBackup = new StringBuffer(caminhoBackup).
			append(nomeBanco).append(SEPARADOR).append(loja).append(SEPARADOR).
			append(comp).append(SEPARADOR).append(data.dataToString()).append(ZIP).toString();
		String nomeEnvio = cmos.getNomeTarget();
		// With no CMOS name, the send name is the same as the archive path; otherwise the CMOS
		// name is placed in the backup directory.
		if (nomeEnvio == null) {
			nomeEnvio = new StringBuffer(caminhoBackup).
			append(nomeBanco).append(SEPARADOR).append(loja).append(SEPARADOR).
			append(comp).append(SEPARADOR).append(data.dataToString()).append(ZIP).toString();
		} else
			nomeEnvio = new StringBuffer(caminhoBackup).append(nomeEnvio).toString(); 
		
		File fileAux1 = new File(arquivoBackup);
		try{
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: maquina = ").append(maquina).toString(),3);
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: porta = ").append(porta).toString(),3);
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: confcom.getLoginFTP() = ").append(confcom.getLoginFTP()).toString(),3);
			// The password is masked in the log, and all these values print at debug level 3.
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: confcom.getSenhaFTP() = ").append("****").toString(),3);
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: arquivoBackup = ").append(arquivoBackup).toString(),3);
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: nomeEnvio = ").append(nomeEnvio).toString(),3);
			CSIDebug.println(new StringBuffer("MicUploadBase :: processa() :: pathDestino = ").append(pathDestino).toString(),3);
			// Login must come before cd and upload. An ExcecaoLocal or IOException from any FTP
			// step is caught below, printed and turned into 1.
			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina,porta);
			clienteftpsinc.login(confcom.getLoginFTP(),confcom.getSenhaFTP());
			clienteftpsinc.cd(pathDestino);
			File fileAux2;
			fileAux1 = new File(arquivoBackup);
			fileAux2 = new File(nomeEnvio);
			// The archive is renamed to the send name so the upload finds it under that path.
			fileAux1.renameTo(fileAux2);
			clienteftpsinc.upload(nomeEnvio,false);
			fileAux2 = new File(arquivoBackup);
			fileAux1.renameTo(fileAux2);
		}catch(ExcecaoLocal ex){
			ex.printStackTrace();
			return 1;
		}catch(IOException ex){
			ex.printStackTrace();
			return 1;
		}
		return 0;
	}//fim do processa

}
