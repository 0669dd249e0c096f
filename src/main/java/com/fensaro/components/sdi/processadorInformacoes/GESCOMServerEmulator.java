package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.sockets.CSIServerSocket;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class GESCOMServerEmulator implements InterpretadorMensagens {

	private String codResp = "000";
	private String fileSep = System.getProperty("file.separator");
	
	private static final String NOME_DIR_LOG = "transGESCOM";
	
	public GESCOMServerEmulator(String codResp) {
		this.codResp = codResp;
	}

	public String interpretaMensagem(String mensagem) {
		System.out.println("CHEQUEI NO IM");
		// Verificando se a reposta deve ser lida como uma reposta boa ou uma
		// reposta ruim
		String codSt = "99";
		// Response code "000" keeps status "99"; any other code gives "01".
		if (!codResp.equals("000"))
			codSt = "01";

		// Montando mensagem de envio
		String msgStatus = "GESCOM SERVER EMULATOR";
		// The reply is built in this order: header "*$&00001", status, a blank field sized 154,
		// "P2K_ITGE", the response code, the status text sized 37, then "9999", "87" and "001".
		String ret = new StringBuffer("*$&00001").append(codSt).append(
				StringUtil.completaString("", 154, ' ', false)).append(
				"P2K_ITGE").append(codResp).append(
				StringUtil.completaString(msgStatus, 37, ' ', false)).append(
				"9999").append("87").append("001").toString();
		// The whole reply is then completed with '0' to size 2047.
		ret = StringUtil.completaString(ret, 2047, '0', false);
		
		// The message is logged after the reply is built. A logging error is only printed, so the
		// reply is still returned.
		loga(mensagem);
		
		System.out.println("MENSAGEM RECEBIDA E TRATADA, VOU RETORNAR");
		return ret;

	}

	private void loga(String mensagem) {
		PrintWriter out = null;
		// The log directory is relative to the process working directory.
		String dirLog = new StringBuffer(".").append(fileSep).append(NOME_DIR_LOG).toString();

		File dirLogFile = new File(dirLog);
		if (!dirLogFile.exists()) {
			dirLogFile.mkdir();
		}
		try {
			// The file name ends with the current Data string. FileWriter opens it with append set
			// to true, so repeated messages accumulate in one file.
			out = new PrintWriter(new FileWriter(new StringBuffer(dirLog).append(fileSep).
					append("TRANSGESCOM_").
					append(new Data().dataToString()).toString(), true));
			out.print(mensagem);
			out.println();
			out.flush();
		} catch (Exception e) {
			System.out.println("GESCOMServerEmulator : loga() : Error writing transaction to GESCOM file " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		}
		
	}
	
	public static void main(String[] args) {

		// Exactly one argument is required, and it becomes the response code echoed in every
		// reply.
		if (args != null && args.length == 1) {
			GESCOMServerEmulator gs = new GESCOMServerEmulator(args[0]); 
			CSIServerSocket ss = new CSIServerSocket(4040,gs,3600000,true,true);
			ss.inicializaServidor();
			System.out.println("SERVIDOR INICIALIZADO");
		} else {
			System.out.println("Parametros invalidos");
			// Invalid arguments end the process with exit status 0.
			System.exit(0);
		}

	}

}
