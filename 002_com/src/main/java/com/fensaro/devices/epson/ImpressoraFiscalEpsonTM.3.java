/*
 * Drives an Epson TM fiscal printer through ProtocoloEpsonTM. It reads fiscal and physical state,
 * counters, dates and accumulator totals by sending numeric commands through enviarCmd and
 * decoding fields of the reply bytes. It also produces the RFD file by running an external
 * command. getEstadoFiscal records the kind of open document in tipoCupomAberto, and the cash
 * register number is cached in leituraNumeroCaixa after the first successful read. gerarArquivoRFD
 * closes the printer communication before launching the external process and reopens it
 * afterwards.
 */
package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
Classe que implementa a impressora fiscal Epson TM
 */
public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {

	/**
	 * Link to the printer: used to open and close communication, read the fiscal and physical
	 * state words, and clear the last response.
	 */
	private ProtocoloEpsonTM protocolo;

	/**
	 * Passed to enviarCmd by every command here that takes no parameters.
	 */
	private static final String[] SEM_PARAMETROS = null;

	/**
	 * Fallback source for the last opening date when the printer command keeps failing.
	 */
	private CMOSEpsonTM cmosImp;

	/**
	 * Set by getEstadoFiscal. It is 0 when no document is open or the day is reduced; otherwise it
	 * holds the same flag that was added to the fiscal state for the open document. An
	 * unrecognised state leaves it unchanged.
	 */
	private long tipoCupomAberto = 0;
	/**
	 * Cache for getLeituraNumeroCaixa; -1 means it has not been read yet.
	 */
	private int leituraNumeroCaixa = -1;
	
	
	/**
	 * Returns "FILE:" plus the absolute path on success, or "ERROR:" plus the exception text. The
	 * PER999 thrown on a failed rename is caught by the outer handler, so it overwrites the
	 * "FILE:" value with "ERROR:" instead of leaving the method. Communication is always reopened
	 * in the finally block.
	 */
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoRFD() -> ";
		
		boolean ret = false;
		String e = "";
		String comandoRFD = GeraRFD.getDescricao("COMANDO_EXEC_RFD_EPSON_0");
		String[] parametros = comandoRFD.split(",");

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");
		CSIDebug.println(msgDbg + "arquivo      = '" + arquivo.getName() + "'.");

		try {
			//Fecha comunicacao do parametro
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			// Waits two seconds after closing before the process is started.
			try { Thread.sleep(2000); }
			catch (InterruptedException ie){}
			CSIDebug.println(msgDbg + "Fechou comunicacao!");

			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			String nomeArquivoOriginal = arquivo.getName();
			String nomeArquivoSemExtensao = "";
			// The upper-cased search is case-insensitive and cuts at the first ".TXT" anywhere in
			// the name, so "rfd.txt" gives "rfd" and "a.txt.bak" gives "a".
			int indiceExtensao = nomeArquivoOriginal.toUpperCase().indexOf(".TXT");
			if (indiceExtensao != -1){
				nomeArquivoSemExtensao = nomeArquivoOriginal.substring(0,indiceExtensao);
			}
			else{
				nomeArquivoSemExtensao = nomeArquivoOriginal;
			}
			String strDir = arquivo.getParent();
			if (strDir == null)
				strDir = ".";

			String comando = "";
			// The first comma-separated item of the configured command gets the arguments; later
			// items follow after them. For example, "prog,-x" with file /tmp/rfd.TXT gives "prog
			// data <inicio> <fim> /tmp rfd -x".
			for (int i = 0; i < parametros.length; i++) {
				if(i==0){
					comando = parametros[i] +" data "+dataInicio+" "+dataFim+" "+strDir+" "+nomeArquivoSemExtensao;
				}else{
					comando = comando + " " + parametros[i];
				}
			}

			CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

			try {
				Process processo = Runtime.getRuntime().exec(comando);
				// The process output is read and logged only after the process has ended.
				processo.waitFor();
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while ((line = input.readLine()) != null)
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				input.close();

				// The process is expected to write <name>_CTP.txt in the same directory. Any
				// existing file with the requested name is deleted so the rename can take its
				// place.
				File espelho = new File(strDir, nomeArquivoSemExtensao+"_CTP.txt");
				File arquivoRenomeado = new File(strDir, nomeArquivoOriginal);
				e = arquivoRenomeado.getAbsolutePath(); //Caminho absoluto completo do arquivo
				e= "FILE:"+e;
				
				arquivoRenomeado.delete();
				boolean renameOk = espelho.renameTo(arquivoRenomeado);

				if (!renameOk)
					throw new ExcecaoErroImpressora("PER999");
				else
					ret = true;
							

			} catch (IOException io) {
				e = "ERROR:"+io;
				CSIDebug.println(io);
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
			CSIDebug.println(msgDbg + "Erro = '" + ex + "'");
			e = "ERROR:"+ex;
		} finally {
			//Reabre a comunicacao, tentando novamente ate conseguir
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				try { Thread.sleep(2000); }
				catch (InterruptedException ie){}
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal ef) {
				// Retries without limit until the port opens, so the method does not return while
				// communication stays unavailable.
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						try { Thread.sleep(2000); } catch (InterruptedException ie){}
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					} catch (ExcecaoLocal efi) {
						ef.printStackTrace();
					}
				}
			}
		}
		CSIDebug.println("retorno metodo RFD--> "+ ret);
		return e;
	}
	
	
	/**
	 * Compares field 2 of the reply with a limit of 3000 and returns true when 50 or fewer remain.
	 * For example, 2950 gives true and 2949 gives false.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstaProximoLimiteReducao() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 2, 14, 5000, 3);
		int usadas = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		return (3000 - usadas <= 50);
	}
	
	
	/**
	 * Checks are ordered. "Printing" (low nibble 9) returns 16 at once, and a reduced day returns
	 * 1 with no other bits. Otherwise the critical-period bit, the document bit and, during a
	 * sale, a section bit are combined. For example, nibble 1, critical, section 2 gives
	 * 0x100|4|0x40000 = 0x40104.
	 */
	public long getEstadoFiscal() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstadoFiscal() -> ";
		CSIDebug.println(msgDbg);

		long estadoFiscal = 0;

		//Le o estado atual da impressora
		int estadoImp = protocolo.getEstadoFiscal();

		//Verifica se esta imprimindo
		if ((estadoImp & 15) == 9) {
			CSIDebug.println(msgDbg + 16L + " IMPRIMINDO_DOCUMENTOS ");
			return 16L;
		}

		//Verifica se esta em periodo critico, ou seja, se a data da ultima abertura difere da data atual
		Data dataAtual = getLeituraDataAtual();
		// May come from the CMOS or be yesterday's date, as described in
		// getLeituraDataUltimaAbertura. A date differing from the printer's current date marks the
		// critical period even when the printer flag is not set.
		Data dataMvto = getLeituraDataUltimaAbertura();
		boolean critico = false;
		if (dataMvto != null)
			critico = !dataMvto.equalsSemHora(dataAtual);

		//Verifica se as vendas do dia foram reduzidas
		byte[] resp = enviarCmd(134873088, SEM_PARAMETROS, true, 11, 13, 5000, 3);
		// The character 'N' in field 11 means the day's sales were reduced.
		if (resp[0] == 0x4e) {
			tipoCupomAberto = 0;
			CSIDebug.println(msgDbg + 1L + " FECHADO_REDUZIDO ");
			return 1L;
		}

		//Verifica o indicador de periodo critico da impressora
		resp = enviarCmd(134873088, SEM_PARAMETROS, true, 12, 13, 5000, 3);
		if (resp[0] == 0x53 || critico) {
			estadoFiscal |= 0x100L;
			CSIDebug.println(msgDbg + estadoFiscal + " PERIODO_CRITICO ");
		}

		//Verifica o estado do cupom fiscal
		switch (estadoImp & 15) {
		case 0:
			tipoCupomAberto = 0;
			estadoFiscal |= 2L;
			CSIDebug.println(msgDbg + estadoFiscal + " ABERTO_DISPONIVEL ");
			break;
		case 1:
			tipoCupomAberto = 4;
			estadoFiscal |= 4L;
			CSIDebug.println(msgDbg + estadoFiscal + " EM_VENDA ");
			break;
		case 2:
		case 3:
			tipoCupomAberto = 128;
			estadoFiscal |= 0x80L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_VINCULADO ");
			break;
		case 4:
			tipoCupomAberto = 8;
			estadoFiscal |= 8L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_NAO_FISCAL ");
			break;
		case 8:
			tipoCupomAberto = 64;
			estadoFiscal |= 0x40L;
			CSIDebug.println(msgDbg + estadoFiscal + " CUPOM_NAO_VINCULADO ");
			break;
		// Nibbles 5, 6, 7 and 10 to 15 fall here.
		default:
			estadoFiscal |= 0x80000000L;
			CSIDebug.println(msgDbg + estadoFiscal + " INVALIDO ");
		}

		//Adiciona os estados misturados
		if ((estadoFiscal & 4L) == 4L) {
			resp = enviarCmd(168427520, SEM_PARAMETROS, true, 11, 11, 5000, 3);
			// The field is parsed as decimal text. Non-numeric bytes raise NumberFormatException,
			// which is not caught here. Section values outside 0 to 5 add no bit.
			int secao = Integer.parseInt(new String(resp));

			switch (secao) {
			case 0:
				estadoFiscal |= 0x10000L;
				break;
			case 1:
				estadoFiscal |= 0x20000L;
				break;
			case 2:
			case 4:
				estadoFiscal |= 0x40000L;
				break;
			case 3:
				estadoFiscal |= 0x80000L;
				break;
			case 5:
				estadoFiscal |= 0x100000L;
				break;
			}
		}

		return estadoFiscal;
	}
	
	
	public long getEstadoImpressora() {
		return getEstadoImpressora(true);
	}

	/**
	 * The low two bits give paper state: 1 means low, 2 means a problem, and 3 maps to neither.
	 * Any of bits 0x100, 0x40 or 0x20 adds the flag group 0xF8. For example, 0x2041 gives
	 * 0x20000|1|0xF8 = 0x200F9. On any exception, the bits gathered so far are returned (0 if the
	 * read itself failed).
	 */
	private long getEstadoImpressora(boolean ultimoEstado) {
		String msgDbg = "ImpressoraFiscalEpsonTM::getEstadoImpressora() -> ";
		CSIDebug.println(msgDbg);
		long status = 0;
		try {
			int estado = protocolo.getEstadoFisico();

			if ((estado & 0x03) == 0x01) {
				status |= 0x20000L;
				CSIDebug.println(msgDbg + (status) + " POUCO_PAPEL");
			}
			if ((estado & 0x03) == 0x02) {
				status |= 4L;
				CSIDebug.println(msgDbg + (status) + " PROBLEMAS_PAPEL");
			}
			if ((estado & 0x2000) != 0) {
				status |= 1L;
				CSIDebug.println(msgDbg + (status) + " TAMPA_ABERTA");
			}
			if ((estado & 0x100) == 0x100 || (estado & 0x40) == 0x40 || (estado & 0x20) == 0x20) {
				status |= 8L;
				status |= 0x10L;
				status |= 0x20L;
				status |= 0x80L;
				status |= 0x40L;
			}
		} catch (Exception e) {
			CSIDebug.println(msgDbg + " -> erro lendo estado imp");
			CSIDebug.println(e);
		}			
		return status;
	}
	
	
	/**
	 * The reply is decimal text in cents, so "12345" becomes 123.45. A non-numeric reply fails in
	 * the CSIBigDecimal constructor.
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getInformacaoANF() -> ";
		CSIDebug.println(msgDbg);

		String[] parametros = { codAcumulador };
		byte[] resp = enviarCmd(151126017, parametros, true, 2, 3, 5000, 3);

		return new CSIBigDecimal(new String(resp)).movePointLeft(2);
	}
	
	
	/**
	 * Same decoding as getInformacaoANF, applied to a payment-method total from field 4.
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getInformacaoFormaPagamento() -> ";
		CSIDebug.println(msgDbg);

		String[] parametros = { codPagamento };
		byte[] resp = enviarCmd(151126016, parametros, true, 2, 4, 5000, 3);

		return new CSIBigDecimal(new String(resp)).movePointLeft(2);
	}
	
	
	/**
	 * Field 8 of the same reply that getEstaProximoLimiteReducao and getLeituraNumeroCupom read.
	 */
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraContadorCupomFiscal() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 8, 14, 5000, 3);

		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}
	

	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
		String gnf = getGNF();
		// Throws NumberFormatException if the value from getGNF is not a plain decimal integer.
		return Integer.parseInt(gnf);
	}
	
	
	/**
	 * Reads the date and then the time of the same command, with up to three attempts each. A
	 * missing date throws PER727 when the last failure was a lost connection and PER784 otherwise.
	 * Both exceptions are marked as not accepted and resendable.
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraDataAtual() -> ";
		CSIDebug.println(msgDbg);

		protocolo.limpaRespostaUltimoComando();

		byte[] rdata = null;
		Data data = null;
		Exception exception = null;

		for (int i = 1; data == null && i <= 3; i++) {
			try {
				// Reset on each attempt so that an early communication failure followed by a
				// successful read does not trigger PER727.
				exception = null; //Reseta o atributo de controle
				rdata = enviarCmd(84017152, SEM_PARAMETROS, true, 1, 2, 5000, 3);
				data = ByteUtil.byteArrayToData(rdata);
			} catch (Exception e) {
				exception = e;
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Data inválida! Tentando ler novamente...");
			}
		}
		
		//Se a ultima falha foi uma ExcecaoErroImpressoraSemComunicacao, lanca a PER727 em vez da PER784
		if (exception instanceof ExcecaoErroImpressoraSemComunicacao) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressoraSemComunicacao("PER727");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}
		else if(data==null){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}

		byte rhora[] = null;
		int hr, min, seg;
		boolean isHoraValida = false;
		// A hora e lida no campo 2 do mesmo comando, em decimal (hh, mm, ss)
		for (int i = 1; !isHoraValida && i <= 3; i++) {
			try {
				rhora = enviarCmd(84017152, SEM_PARAMETROS, true, 2, 2, 5000, 3);
				// Two bytes each from offsets 0, 2 and 4 give hour, minute and second, for example
				// "143005" gives 14:30:05.
				hr = ByteUtil.byteArrayToInt(rhora, 0, 2);
				min = ByteUtil.byteArrayToInt(rhora, 2, 2);
				seg = ByteUtil.byteArrayToInt(rhora, 4, 2);

				data.setHora(new Hora(hr, min, seg));
				isHoraValida = true;
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Hora inválida! Tentando ler novamente...");
				isHoraValida = false;
			}
		}
		if (!isHoraValida) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}

		return data;
	}
	
	
	/**
	 * Tries the printer three times, then the CMOS. A CMOS error becomes PER730, which cannot be
	 * resent. If the CMOS also has no date, the method returns one day before the date from new
	 * Data().
	 */
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraDataUltimaAbertura() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = null;
		Data data = null;

		for (int i = 1; data == null && i <= 3; i++) {
			try {
				resp = enviarCmd(134873088, SEM_PARAMETROS, true, 1, 13, 5000, 3);
				data = ByteUtil.byteArrayToData(resp);
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug.println(msgDbg + " :: Data inválida! Tentando ler novamente...");
			}
		}

		if(data == null){
			
			CSIDebug.println(msgDbg + " data nula 1!");
			
			//Pega a data de abertura pela CMOS
			try{
				CSIDebug.println(msgDbg + " Vai buscar data na CMOS da impressora!");
				data = cmosImp.getDataUltimaAbertura();
			}catch (ExcecaoLocal el) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			if(data == null){
				CSIDebug.println(msgDbg + " data nula 2!");
				
				//Se nem pela CMOS foi possivel obter a data, retorna D - 1 Dia
				return (new Data().subtraiDias(1));
			
			}		
		}
		return data;
	}
	
	
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraMFDUtilizada() -> ";
		CSIDebug.println(msgDbg);

		byte[] resp = enviarCmd(151715840, SEM_PARAMETROS, true, 14, 18, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);
		resp = enviarCmd(151715840, SEM_PARAMETROS, true, 15, 18, 5000, 3);
		int usado = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		// Integer percentage with truncation. For example, usado 337 of tamanho 1000 gives 33.
		return (new CSIBigDecimal(usado * 100 / tamanho + ""));
	}
	

	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraNumeroCaixa() -> ";
		CSIDebug.println(msgDbg);
		// Only a successful read fills the cache; a failure leaves -1, so the next call tries
		// again. Three bytes of field 9 form the number.
		if (leituraNumeroCaixa < 0) {
			byte[] resp = enviarCmd(84344832, SEM_PARAMETROS, true, 9, 12, 5000, 3);
			leituraNumeroCaixa = ByteUtil.byteArrayToInt(resp, 0, 3);
		}

		return leituraNumeroCaixa;
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraNumeroCupom() -> ";

		CSIDebug.println(msgDbg);
		// Field 1 of the same command used for the reduction limit and the fiscal receipt counter.
		byte[] resp = enviarCmd(151453696, SEM_PARAMETROS, true, 1, 14, 5000, 3);

		return ByteUtil.byteArrayToInt(resp, 0, resp.length);
	}	
}
