package com.fensaro.services.dal.contingenciaBCP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.FileOutputStream;

/**
 * Writes one text line per transaction key to a per-store, per-PDV file, appending so earlier
 * lines are kept across calls.
 */
public class ASCLoggerUpload{


	/**
	* Grava ASCII chave transacao
	*
	* @param pmsgTR mensagem que contem a transacao
	*
	*/
	public static void gravaASCChaveTr(MensagemTransacaoOperacional pmsgTR, boolean isComponentePDV){
		try{
			//pega a chave da transacao
			Transacao tr = pmsgTR.getTransacaoOperacional();
			//monta o nome do arquivo ASCCII para guardar a chave e outras informacoes da transacao
  			String loja =
				StringUtil.completaString(
					tr.getCodigoLoja(),
					4,
					'0',
					true);
			// File suffix is store and PDV each left-padded with '0' to 4 characters, e.g. store
			// 12 and PDV 3 give "lgv0012.0003".
			loja += "."
			+ StringUtil.completaString(
					tr.getNumeroPDV(),
					4,
					'0',
					true);
			// Opened in append mode; the directory is chosen by isComponentePDV and is not created
			// here, so a missing directory makes this throw and the line is lost.
			FileOutputStream fOut = new FileOutputStream("c:\\"
				 + (isComponentePDV ? "INP" : "OUT")
				 + "logsPDV\\"
				 + "lgv"
				 + loja, true);
			//formata a linha de log
			Data dat = new Data();
			String linhaLog;
			// The first overload labels the PDV-to-SP hop when isComponentePDV is false and the
			// SP-to-EP hop when true.
			linhaLog =  (isComponentePDV ? "De SP para EP.TratadorTransacaoOperacional : " : "De PDV.Componente " + tr.getNumeroPDV() + " para SP : ");
			// Date and time parts are not zero-padded, so 5 past 9 shows as "9:5:...".
			linhaLog += dat.getDia() + "." + dat.getMes() + "." +  dat.getAno() + " " +
				dat.getHora().getHoras() + ":" + dat.getHora().getMinutos() + ":" + dat.getHora().getSegundos();
			linhaLog += " --> CHAVE TRANS = " + tr.getCodigoLoja() + "-" + tr.getNumeroPDV() + "-" +  tr.getData().dataToString() +
				"-" + tr.getNumero();
			linhaLog += " --> TIPO TRANS = " + tr.getClass().getName() + " --> IDF TRANS =  " +tr.getTipoTransacao();
			linhaLog += System.getProperty("line.separator");
			// Uses the platform default charset, so non-ASCII characters depend on the machine's
			// encoding.
			fOut.write(linhaLog.getBytes());
			fOut.flush();
			// Only reached on success; if write fails, the stream is left open until garbage
			// collection.
			fOut.close();
		} catch(Exception e){
			// All failures, including a null transaction, are swallowed so that logging never
			// interrupts the caller.
			CSIDebug.println("ASCLoggerUpload : gravaASCChaveTr : erro de gravacao do log ASCII");
			e.printStackTrace();
		}
	}

	/**
	* Grava ASCII chave transacao
	*
	* @param pmsgTR mensagem que contem a transacao
	*
	*/
	public static void gravaASCChaveTr(MensagemTransacaoOperacional pmsgTR, boolean isComponentePDV, boolean logOriginSP){
		try{
			//pega a chave da transacao
			Transacao tr = pmsgTR.getTransacaoOperacional();
			//monta o nome do arquivo ASCCII para guardar a chave e outras informacoes da transacao
  			String loja =
				StringUtil.completaString(
					tr.getCodigoLoja(),
					4,
					'0',
					true);
			loja += "."
			+ StringUtil.completaString(
					tr.getNumeroPDV(),
					4,
					'0',
					true);
			// Same as the first overload but writes under the SP-prefixed directories; logOriginSP
			// is not read.
			FileOutputStream fOut = new FileOutputStream("c:\\"
				 + (isComponentePDV ? "SPINP" : "SPOUT")
				 + "logsPDV\\"
				 + "lgv"
				 + loja, true);
			//formata a linha de log
			Data dat = new Data();
			String linhaLog;
			// Here isComponentePDV true means the PDV-to-SP direction, the reverse of the first
			// overload's labels.
			linhaLog =  (isComponentePDV ? "De PDV " + tr.getNumeroPDV() + " para SP.TratadorUploadTransacao : " : "De SP.TratadorUploadTransacao para EP :");
			linhaLog += dat.getDia() + "." + dat.getMes() + "." +  dat.getAno() + " " +
				dat.getHora().getHoras() + ":" + dat.getHora().getMinutos() + ":" + dat.getHora().getSegundos();
			linhaLog += " --> CHAVE TRANS = " + tr.getCodigoLoja() + "-" + tr.getNumeroPDV() + "-" +  tr.getData().dataToString() +
				"-" + tr.getNumero();
			linhaLog += " --> TIPO TRANS = " + tr.getClass().getName() + " --> IDF TRANS =  " +tr.getTipoTransacao();
			linhaLog += System.getProperty("line.separator");
			fOut.write(linhaLog.getBytes());
			fOut.flush();
			fOut.close();
		} catch(Exception e){
			CSIDebug.println("ASCLoggerUpload : gravaASCChaveTr : erro de gravacao do log ASCII");
			e.printStackTrace();
		}
	}
}
