/*
 * Talks to a fiscal printer (ECF) over a serial port by sending text frames shaped like
 * {seq;command;length} and turning each reply into a return code or an exception. One shared
 * instance comes from getInstanciaProtocolo, which stores the port settings in static fields.
 * abrirComunicacao and fecharComunicacao count nested opens, so the port is physically opened on
 * the first open and closed on the matching last close. envia frames a command through enviaCmd,
 * then reads and checks the reply in recebeRespostaCmd. testaRetornoIF converts non-zero codes
 * into typed exceptions, and the leVar* methods build read commands, retry them and pull fields
 * out with scanRespVar.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoDocumentoInserido;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Classe de comunicacao com a ECF pela porta serial
 */
final class ProtocoloUranoLogger2 implements ConstantesProtocoloUranoLogger2 {
	/**
	 * Created once by getInstanciaProtocolo; every later call returns this same object.
	 */
	private static ProtocoloUranoLogger2 instancia = null;
	private static final String CLASS_NAME = "ProtocoloUranoLogger2";
	private boolean comunicacaoAberta = false;
	private PortaSerial2 porta = new PortaSerial2();
	/**
	 * Port settings shared by all callers; only the first getInstanciaProtocolo call assigns them,
	 * and abrirComunicacao passes them to the port.
	 */
	private static String serial;
	private static String baudRate;
	private static String dataBits;
	private static String parity;
	private static String stopBits;
	/**
	 * Reused accumulator for incoming bytes; it is reset when a new reply starts and after each
	 * complete frame, so bytes from one reply never prefix the next.
	 */
	private ByteArrayOutputStream bufResp = new ByteArrayOutputStream();
	/**
	 * Nesting count of abrirComunicacao calls not yet matched by fecharComunicacao; it is replaced
	 * by a new Integer on each change rather than mutated.
	 */
	private Integer qtdAberturas = new Integer(0);	
	/**
	 * Sequence number written into the frame only when usaSeqCmd is true; enviaCmd and
	 * decrementaSeqCmd keep it within 1..255.
	 */
	private int seqCmd = 1;
	private boolean ultCmdComErro = false;
	
	//verifica se e' para usar configuracoes de acesso ECF mais rapidas
	//(menor tempo de espera, menos tentativas, etc)
	public static boolean acessoRapido = false;
	
	/**
	 * Steps back one of enviaCmd's increments with the same wrap: if the counter sits at 1 after
	 * sending with 255, this returns it to 255.
	 */
	public void decrementaSeqCmd(){
		seqCmd--;
		if (seqCmd < 1) seqCmd = 255;
	}
	
	protected synchronized void fecharComunicacao(){
		fecharComunicacao(false);
	}
	
	/**
	 * With true the port closes at once and the counter is left untouched. Otherwise a call at
	 * count 0 does nothing, and the port closes only when the count drops to 0. For example, two
	 * opens followed by one close leave the port open with count 1.
	 */
	protected synchronized void fecharComunicacao(boolean ignoraQtdeAberturas){
		//ignora o atributo qtdAberturas e fecha imediatamente a porta de comunicacao
		if (ignoraQtdeAberturas){
			porta.fecharPortaSerial();
			comunicacaoAberta = false;
			return ;
		}
		synchronized(qtdAberturas){
			int qtd = qtdAberturas.intValue();
			if (qtd == 0) return;
			qtd--;
			qtdAberturas = new Integer(qtd);
			if (qtd == 0){
				porta.fecharPortaSerial();
				comunicacaoAberta = false;
			}
		}//sinc.
	}//fecharComunicacao	
	
	/**
	 * Private so that the only way to get an instance is getInstanciaProtocolo.
	 */
	private ProtocoloUranoLogger2() throws ExcecaoLocal{
	}		
	
	/**
	 * Returns normally only for codRet 0; each listed non-zero code throws an exception whose
	 * comandoAceito and podeReenviar flags tell the caller whether the printer took the command
	 * and whether it may be sent again.
	 */
	public void testaRetornoIF(RetornoIF rc) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora e = null;
		switch (rc.codRet){
			case -1:
			case -2:
			case -4: {
				// For -1, -2 and -4 the paper-low sensor is queried to tell a dead link from a
				// paper condition; the probe goes through envia again and also accepts a -5 reply.
				String indPoucoPapel = "0";
				String indPapelAcabou = "0";
				e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(rc.antes);
				e.setPodeReenviar(true);
				try{
					// This is a read command, so envia retries it up to 5 times with a 5000 ms
					// timeout per try.
					RetornoIF rc2 = envia("LeIndicador;NomeIndicador=\"SensorPoucoPapel\"",true,5000);
					//se a leitura do indicador de pouco papel falhar, lança exceção de comunicação,
					//pois ECF deve estar desligada mesmo
					if ((rc2.codRet == 0 || rc2.codRet == -5) && rc2.resposta != null){
						String sResp =  new String(rc2.resposta);
						//indicador de pouco papel
						if (sResp.indexOf("ValorTextoIndicador") != -1)
							indPoucoPapel = scanRespVar(new String(rc2.resposta),"ValorTextoIndicador",'"');
						else
						if (sResp.indexOf("NomeErro") != -1)
							indPapelAcabou = scanRespVar(new String(rc2.resposta),"NomeErro",'"');
						else
							throw new ExcecaoErroImpressoraSemComunicacao();														
					}else{
						throw new ExcecaoErroImpressoraSemComunicacao();
					}//if else rc2
				}catch (ExcecaoErroImpressora ee){
					// Any failure while probing, including the exceptions thrown just above,
					// surfaces as the original no-communication exception, with comandoAceito
					// copied from rc.antes and podeReenviar true.
					throw e;
				}
				// If neither condition matches, e stays the resendable no-communication exception
				// built above.
				if (indPoucoPapel.equals("1")){
					//no caso de pouco papel, o comando foi aceito e nao deve ser reenviado
					e.setComandoAceito(true);
					e.setPodeReenviar(false);
				}
				else
				if (indPapelAcabou.equals("ErroPrintFaltouPapel")){
					//no caso de sem papel, passo a exc. correta
					e = new ExcecaoErroProblemasPapel();
					e.setComandoAceito(true);
					e.setPodeReenviar(false);					
				}
			}
			break;
			// -3 is produced by recebeRespostaCmd for a truncated, malformed or length-mismatched
			// frame, so the command is treated as not accepted.
			case -3:{
				e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
			}
			break;
			// -5 comes from recebeRespostaCmd when the printer's own return code is 7003 or 15011.
			case -5:{
				e = new ExcecaoErroProblemasPapel();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);				
			}
			break;

			//-6 - tampa aberta
			case -6:{
				e = new ExcecaoErroTampaAberta();
				e.setComandoAceito(false);
				e.setPodeReenviar(true);				
			}			
			break;
			case 0:{
				return;	
			}
			case -7:{ //-7 - erro fiscal na ECF
				//converte o cod. de erro fiscal na excecao correta
				String erro =  new String(rc.resposta);			
				// Here resposta holds the decimal text of the printer code that recebeRespostaCmd
				// stored. If that text does not parse, codErro stays 0 and falls into the generic
				// fiscal error.
				int codErro = 0;
				try{
					codErro = Integer.parseInt(erro);
				}catch (Throwable ee){
					CSIDebug.println("ProtocoloUranoLogger2::testaRetornoIF() -> erro obtendo cod erro fiscal:");
					CSIDebug.println(ee);					
				}
				
				// Codes 7000 and 15018 are reported as resendable; every other code becomes an
				// ExcecaoErroFiscal carrying that code and marked not resendable.
				if (codErro == 7000){
					e = new ExcecaoErroImpressora();
					e.setComandoAceito(false);
					e.setPodeReenviar(true);	
				}
				else
				if (codErro == 15018){
					e = new ExcecaoDocumentoInserido();
					e.setComandoAceito(false);
					e.setPodeReenviar(true);	
				}else{
					e = new ExcecaoErroFiscal("PER701",codErro);
					e.setComandoAceito(false);
					e.setPodeReenviar(false);	
				}
			}
			break;

			//-8 - documento nao foi inserido!!!
			case -8: {
				e = new ExcecaoDocumentoNaoInserido();	
				// comandoAceito is the negation of rc.antes here, whereas the -1/-2/-4 branch
				// copies rc.antes directly.
				e.setComandoAceito(!rc.antes);
				e.setPodeReenviar(true);	
			}
			break;
				
		}//switch
		
		throw e;
	}//testaRetornoIF
	
	protected synchronized void abrirComunicacao() throws ExcecaoPortaSerial{
		abrirComunicacao(false);
	}
	
	
	/**
	 * Requires getInstanciaProtocolo to have set the static settings first. Both paths raise RTS
	 * and DTR and set 2048-byte buffers. The counted path increments the count on every call but
	 * opens the port only when it is not already open.
	 */
	protected synchronized void abrirComunicacao(boolean ignoraQtdeAberturas) throws ExcecaoPortaSerial{
		//se nao for para levar em conta atributo qtdAberturas, abrir imediatamente a porta de comunicacao
		if (ignoraQtdeAberturas){
			porta.abrirPortaSerial(serial,baudRate,dataBits,parity,stopBits);
			porta.setRTS(true);
			porta.setDTR(true);	
			porta.setTamanhoBufferEntrada(2048);
			porta.setTamanhoBufferSaida(2048);				
			comunicacaoAberta = true;
			return;
		}

		synchronized(qtdAberturas){
			qtdAberturas = new Integer(qtdAberturas.intValue() + 1);
			if (!comunicacaoAberta){
				porta.abrirPortaSerial(serial,baudRate,dataBits,parity,stopBits);
				porta.setRTS(true);
				porta.setDTR(true);	
				porta.setTamanhoBufferEntrada(2048);
				porta.setTamanhoBufferSaida(2048);				
				comunicacaoAberta = true;
			}
		}
	}//abrirComunicacao
	
	
	
	/**
	 * Arguments passed after the first call are ignored, because the instance and settings already
	 * exist; acessoRapido is reset to false on every call.
	 */
	public static synchronized ProtocoloUranoLogger2 getInstanciaProtocolo(String nSerial, String nBaudRate, String nDataBits, String nParity, String nStopBits) throws ExcecaoLocal{
		if (instancia == null){
			serial = nSerial;
			baudRate = nBaudRate;
			dataBits = nDataBits;
			parity = nParity;
			stopBits = nStopBits;
			instancia = new ProtocoloUranoLogger2();
		}
		//reseta a variav acessoRapido para FALSE (acesso normal ao ECF)
		acessoRapido = false;
		return instancia;
	}//getInstanciaProtocolo	
	
	public boolean isComunicacaoAberta(){
		return comunicacaoAberta;
	}//isComunicacaoAberta
	
	/**
	 * Shorthand that sends the frame with sequence field 0 instead of seqCmd.
	 */
	public RetornoIF envia(String comando, boolean cmdLeitura, int timeOut){
		return envia(comando, cmdLeitura, timeOut, false);
	}	
	
	
	/**
	 * Envia comando a impressora pela porta de comunicacao e recebe a resposta
	 */
	public RetornoIF envia(String comando, boolean cmdLeitura, int timeOut, boolean usaSeqCmd){
		// Kept false, so recebeRespostaCmd skips its verbose trace lines.
		boolean log = false;
		// These defaults are what the caller gets when every send attempt fails before any reply
		// is read.
		RetornoIF rc = new RetornoIF();
		rc.antes = false;
		rc.codRet = -1;
		//limpa o buffer de entrada
		porta.limpaBufferEntrada();		
			//se der timeout ou erro, tenta novamente (somente em comandos de leitura)
			boolean timeout = false;
			int retry = 0;
			int codRet = -1;
			// Write commands make exactly one pass. Read commands repeat, up to 5 passes, while
			// the send fails or the reply is empty, -1 or -3. Replies coded -5 or -7 carry bytes,
			// so they count as answers and are not retried.
			do{
				timeout = false;
				codRet = enviaCmd(comando, timeOut,usaSeqCmd);
				timeout = codRet == -1;
				if (codRet == -1){
					CSIDebug.println("ProtocoloUranoLogger2::envia() -> imp. desligada (2)");
					CSIDebug.println("ProtocoloUranoLogger2::envia() -> ultimo comando enviado ='" + comando + "'");					
				}
				if (!timeout){
					rc = recebeRespostaCmd(true, timeOut, log);
					
					// On an accepted reply, antes records whether the command was a read;
					// testaRetornoIF later uses it for the comandoAceito flag.
					if (!(rc.resposta == null || rc.resposta.length == 0 || rc.codRet == -3 || rc.codRet == -1)){
						rc.antes = cmdLeitura;
						timeout = false;
					}
					else{ 
						// Marks the pass as failed so a read is retried, after a 50 ms pause.
						timeout = true; //forja o timeout...
						rc.antes = false;
						try{ Thread.sleep(50); }catch(Exception e){}
					}
				}
				retry++;
			}while (timeout && cmdLeitura && retry < 5);
			// codRet is the send status of the last pass only, not the printer's reply code.
			if (codRet != 0){
				CSIDebug.println("ProtocoloUranoLogger2::envia() -> erro, retorno=" + codRet);
			}

		// Holds the result of the last pass, so a read that failed five times returns that fifth
		// failure.
		return rc;
	}//envia
	
	/**
	 * Recebe o retorno the comando, desemontando o pacote com a resposta
	 */
	private synchronized RetornoIF recebeRespostaCmd(boolean espera, int timeOut, boolean log){
		// Collects bytes up to the first '}' and then checks the frame: it must start with '{',
		// the second field is the printer's return code, and the digits after the last ';' must
		// equal the frame length excluding that trailer.
		RetornoIF retorno = new RetornoIF();
		if (log) CSIDebug.println("ProtocoloUranoLogger2::em recebeRespostaCmd. Timeout="+timeOut);		
		// CTS is checked before waiting for data; if the line is down, the result is -1 with no
		// read attempted.
		if (!impressoraLigada(timeOut)){
			retorno.codRet = -1;
			return retorno;			
		}	
		if (log) CSIDebug.println("ProtocoloUranoLogger2::sai de impressoraLigada.  Definindo TimeOut="+timeOut);
		int rc = porta.receberByteTimeout(timeOut); //se nao tiver erro vai bloquear...
		//se impressora deu timeout maior que 0 e' erro de comunicacao
		//com timeOut == 0 retorna resposta vazia
		if (rc < 0 && timeOut == 0){
			retorno.codRet = 0;
			retorno.resposta = new byte[0];
			return retorno;
		}
		else
		if (rc < 0){
			CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> timeout de recebimento");
			retorno.codRet = -1;
			return retorno;			
		}
		// Clears any partial bytes left from an earlier aborted read.
		bufResp.reset();
		do{
			bufResp.write(rc);
			if ((char)rc == '}'){
				if (log) CSIDebug.println("ProtocoloUranoLogger2::acabei de receber");
				
				byte[] resposta = bufResp.toByteArray();
				
				try{ 
					CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> resposta='" + new String(resposta)+"'");
				}catch(Throwable t){}
				bufResp.reset();
				// A frame such as "{}" is too short to hold any fields.
				if (resposta.length < 2){
					CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> tam. resposta < 2");
					retorno.codRet = -3;
					return retorno;
				}

				//pos 0 deve ser {, se nao tem bytes estranhos antes de comeco do frame de resposta...
				if (resposta[0] != '{'){
					CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> buffer com dados invalidos ou truncado");
					retorno.codRet = -3;
					return retorno;
				}
				int inicio = 0;
				int fim = 0;
				//procura local do primeiro ";", para achar o cod tbm. de retorno
				//retorno +++> {1;0;....
				int tam_resp = resposta.length;
				int codRetImpInt = 0;
				try{
					// Finds the end of the first field. An index that runs past the array raises
					// an exception, which the catch below turns into -3.
					while (resposta[inicio] != ';' && inicio < tam_resp){
						inicio++; //procura final do 1o campo...
					}
					if (inicio >= tam_resp){
						CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro de parsing (1)");
						retorno.codRet = -3;
						return retorno;
					}
					
					inicio = inicio + 1;
					fim = inicio;
					//achar fim do cod.retorno
					while (resposta[fim] != ';' && fim < tam_resp){
						fim++; //procura final do 2o campo...
					}//while(){
					if (fim >= tam_resp){
						CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro de parsing (2)");
						retorno.codRet = -3;
						return retorno;
					}
					// Builds the code from its digits right to left; for "{1;7003;..." the digits
					// 3, 0, 0 and 7 give 3 + 0 + 0 + 7000 = 7003.
					int pot10 = 1;
					//transformar cod de retorno em int, varrendo
					//do fim do cod ret para o inicio...
					for (int k = fim-1; k > inicio-1; k--){
						int dig = ((int)resposta[k])-48;
						codRetImpInt += dig * pot10;
						pot10 = pot10 * 10;
					}//for(int k = fim-1; k > inicio-1
					//calcula o tamanho do pacote que veio...
					int tam_calc = 0;
					// Starts at the byte just before '}' and reads the trailing length digits back
					// to the last ';'; fim counts those digits.
					inicio = tam_resp - 2;
					fim = 0;
					pot10 = 1;
					while (inicio > 0 && resposta[inicio] != ';'){
						int dig = ((int)resposta[inicio]) - 48;
						tam_calc += dig * pot10;
						inicio--;
						fim++;
						pot10 = pot10 * 10;
					}//while
					// Subtracts the length digits plus the ';' and '}' they need. For "{0;0;ab;7}"
					// (10 bytes) this gives 10 - (1 + 2) = 7, which matches the declared 7, as
					// enviaCmd's framing rule produces.
					tam_resp = tam_resp - (fim+2);
					//testa tamanho calculado x lido...
					if (tam_resp != tam_calc){
						CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro de parsing (3) - tam_resp="+tam_resp + " - Tam calc="+tam_calc);
						//armazena resposta para efeitos de debug...
						retorno.resposta = resposta;					
						retorno.codRet = -3;
						return retorno;
					}
					//fim + 1 ---> { rc1;rc2;....
				}catch(Throwable e){
					CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro de parsing (4)");
					retorno.codRet = -3;
					return retorno;
				}
				//de acordo com o retorno da impressora...
				switch(codRetImpInt){
						//sem erro, todo ok, preenche estado
						case 0:{
							// The whole raw frame is kept so the leVar* methods can search it by
							// field name.
							retorno.codRet = 0;
							retorno.resposta = resposta;
						}
						break;
				
						// The full frame is kept here too, which lets testaRetornoIF's sensor
						// probe read fields from a -5 reply.
						case 7003:
						case 15011:{
							CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> problemas com papel...");
							retorno.codRet = -5;
							retorno.resposta = resposta;				
						}
						break;
						//erro fiscal!!!
						default:{
							CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro fiscal!");
							// The frame is replaced by the code's decimal text, which
							// testaRetornoIF parses back with Integer.parseInt.
							String erro = "" + codRetImpInt; 
							//codigo de retorno da impressora
							retorno.codRet = -7; //erro fiscal
							retorno.resposta = erro.getBytes();
						}
				};
				return retorno;
			}
			// Each further byte is read with the same timeout, and CTS is rechecked after every
			// byte; losing CTS mid-frame returns -1.
			rc = porta.receberByteTimeout(timeOut);//se nao tiver erro vai bloquear...
			if (!impressoraLigada(timeOut)){
				retorno.codRet = -1;
				CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> impressora desligada!!!");
				return retorno;			
			}
			// A read failure mid-frame leaves the loop and is reported below as -3.
			if (rc < 0){
				CSIDebug.println("ProtocoloUranoLogger2::recebeRespostaCmd() -> erro no recebimento!");
				break;
			}
		}while(true);//do  
		retorno.codRet = -3;
		//saiu do loop... logo deu erro no recebimento
		return retorno;
	}//recebeRespostaCmd
	
	/**
	 * Envia comando a impressora, montando o frame {seq;comando;tam}.
	 */	
	private synchronized int enviaCmd(String comando, int timeOut, boolean usaSeqCmd){
		// Builds the frame and counts its length before adding the trailer: "AB" without a
		// sequence becomes "{0;AB" (5 characters), then "{0;AB;5}". CTS is checked before
		// building, before writing and after writing, and any failed check returns -1.
		if (!impressoraLigada(timeOut)){
			return -1;
		}
		
		if (usaSeqCmd)
			comando = "{" + seqCmd + ";" + comando;
		else
			comando = "{0;" + comando;

		int tam = comando.length();
		comando = comando + ";"+ tam + "}";
		
		CSIDebug.println("ProtocoloUranoLogger2::enviaCmd() -> cmd = "+ comando);
		try{		
			byte[] cmd = comando.getBytes();
			if (!impressoraLigada(timeOut)){
				return -1;
			}			
			porta.enviarBytes(cmd);
			
			// The sequence advances only after a completed write, wrapping from 255 to 1.
			if (usaSeqCmd){
				seqCmd++;
				if (seqCmd > 255) seqCmd = 1;
			}
			if (!impressoraLigada(timeOut)){
				return -1;
			}			
		}catch(IOException e){
			CSIDebug.println("ProtocoloUranoLogger2::enviaCmd() -> erro de I/O escrevendo na porta serial!!!");
			return -1;
		}
		return 0;
	}//enviaCmd
	
	/**
	 * Reads the "Indicadores" integer three times and discards each value. Printer exceptions are
	 * rethrown as a new ExcecaoErroImpressora without the original flags; any other exception is
	 * ignored.
	 */
	public void limparLixoImpressora() throws ExcecaoErroImpressora{
		for(int i = 0; i < 3;i++){
			try{
				leVarInteiro("Indicadores");
			}catch(ExcecaoErroImpressora e){
				throw new ExcecaoErroImpressora();
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * verifica pelo sinal CTS se a impressora esta ligada...
	 */	
	private synchronized boolean impressoraLigada(int timeout){
		// If CTS is already high, returns at once without sleeping.
		if (porta.isCTS()){
			return true;
		}
		int timeOut = timeout;
		long marcador = System.currentTimeMillis();
        long decorrido = 0; 
		// Polls every 100 ms until CTS rises or the timeout elapses, so even a timeout of 0 sleeps
		// once before the final check.
		do{
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){}
			decorrido = System.currentTimeMillis() - marcador;
		}while(!porta.isCTS() && decorrido < timeOut); //verifica de tempos em tempos se impressora responde...
		// The result is the CTS state read after the wait ends.
		boolean ret = porta.isCTS();		
		return ret;
	}//impressoraLigada


	
	/*-----------------------------------------------------------------------------------------------------------
	 * ___________________ Metodos de leitura das variaveis de memoria da impressora _______________________
	 *-----------------------------------------------------------------------------------------------------------
	 */
	
	public synchronized CSIBigDecimal leVarAliquota(int ind) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora erro = null;
		String perc = null;
		
		// Fast access shortens each wait from 1500 to 1000 ms and the tries from 3 to 2; the other
		// leVar* methods use the same pair of settings.
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		int nTent = 0;
		do{
			RetornoIF rc = envia("LeAliquota;CodAliquotaProgramavel="+ind, true, timeout);
			// A non-zero reply code throws straight out of the loop, so the retries here only
			// cover replies whose field could not be extracted.
			testaRetornoIF(rc);
			String s = new String(rc.resposta);
			erro = null;
			try{
				perc = scanRespVar(s, "PercentualAliquota", ';');
				// In a do-while loop, continue jumps to the condition, so a missing field still
				// uses up one try.
				if (perc == null) continue;
				perc = perc.replace(',','.');
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarAliquota() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		// erro is cleared on each pass, so only a failure on the last try is rethrown. If no value
		// was found without a parse error, the no-communication exception is thrown instead.
		if (nTent >= maxTent && erro != null) throw(erro);
		else
		if (perc == null)throw new ExcecaoErroImpressoraSemComunicacao();
		return new CSIBigDecimal(perc);		
	}//leVarAliquota
	
	/**
	 * Same pattern as leVarAliquota, but erro is never cleared, so a parse failure from any try
	 * wins over the no-communication exception once all tries are used up.
	 */
	public synchronized String leVarANF(int ind) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora erro = null;
		String anf = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		int nTent = 0;
		do{
			RetornoIF rc = envia("LeNaoFiscal;CodNaoFiscal="+ind, true, timeout);
			testaRetornoIF(rc);
			String s = new String(rc.resposta);
			try{
				anf = scanRespVar(s, "NomeNaoFiscal", '"');
				if (anf == null) continue;
				anf = anf.trim();
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarANF() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		if (nTent >= maxTent && erro != null) throw(erro);
		if (anf != null)
			return anf;
		//impressora nao responde, provavelmente esta desligada
		throw new ExcecaoErroImpressoraSemComunicacao();
	}//leVarANF
	
	/**
	 * The value sits between '#' marks and is read as two-digit day, two-digit month and
	 * four-digit year at offsets 0, 3 and 6. An invalid day, month or year fails immediately with
	 * PER884, without retry. Other parse failures are retried after 50 ms, for maxTent tries in
	 * total, and then PER732 is thrown marked resendable.
	 */
	public synchronized Data leVarData(String var) throws ExcecaoErroImpressora, ExcecaoDataInvalida{
		int retry = 0;
    boolean leituraOk = false;
		String strVar = "";
		Data dataLida = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
    do{
			RetornoIF rc = envia("LeData;NomeData=\"" + var +"\"",true, timeout);
			testaRetornoIF(rc);
			int dia = 0;
			int mes = 0;
			int ano = 0;
			try{
				leituraOk = false;

				strVar = scanRespVar(new String(rc.resposta),"ValorData",'#');
				if (strVar != null){
					dia = Integer.parseInt(strVar.substring(0,2));
					mes = Integer.parseInt(strVar.substring(3,5));
					ano = Integer.parseInt(strVar.substring(6,10));
					dataLida = new Data(dia,mes,ano);
					leituraOk = true;
				}//if
				else dataLida = null;
			}catch(ExcecaoDiaInvalido e){
					throw new ExcecaoDataInvalida("PER884");
			}catch(ExcecaoMesInvalido e){
					throw new ExcecaoDataInvalida("PER884");
			}catch(ExcecaoAnoInvalido e){
					throw new ExcecaoDataInvalida("PER884");
			}
			catch(Throwable e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarData() -> erro");
				CSIDebug.println(e);
			}
			if (!leituraOk && retry < maxTent) {
				try{Thread.sleep(50);}catch(Exception e){}
				retry++;
			}//if
		}while(!leituraOk && retry < maxTent);
		if (!leituraOk && retry >= maxTent){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER732");
			ei.setComandoAceito(false);
	    ei.setPodeReenviar(true);				
			throw ei;
		}
		if (dataLida != null)
			return dataLida;
		else //impressora nao responde, provavelmente esta desligada
		throw new ExcecaoErroImpressoraSemComunicacao();
	}//leVarData
	
	/**
	 * Same try, retry and exception rules as leVarANF, applied to the managerial report name.
	 */
	public synchronized String leVarGerencial(int ind) throws ExcecaoErroImpressora{
		String ger = null;
		ExcecaoErroImpressora erro = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		int nTent = 0;
		do{
			RetornoIF rc = envia("LeGerencial;CodGerencial="+ind, true, timeout);
			testaRetornoIF(rc);
			String s = new String(rc.resposta);
			try{
				ger = scanRespVar(s, "NomeGerencial", '"');
				if (ger == null) continue;
				ger = ger.trim();
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarGerencial() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		if (nTent >= maxTent && erro != null) throw(erro);
		if (ger != null)
			return ger;			
		
		//impressora nao responde, provavelmente esta desligada
		throw new ExcecaoErroImpressoraSemComunicacao();
	}//leVarGerencial
	
	/**
	 * The value sits between '#' marks and is read as hh, mm and ss at offsets 0, 3 and 6. Every
	 * failure, including one from the Hora constructor, is retried after 50 ms, up to maxTent
	 * tries, and then PER732 is thrown.
	 */
	public synchronized Hora leVarHora(String var) throws ExcecaoErroImpressora{
		int retry = 0;
    boolean leituraOk = false;
		String strVar = "";
		Hora horaLida = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
    do{
			RetornoIF rc = envia("LeHora;NomeHora=\"" + var +"\"",true, timeout);
			testaRetornoIF(rc);
			leituraOk = false;
			int hora = 0;
			int min = 0;
			int sec = 0;
			try{
				strVar = scanRespVar(new String(rc.resposta),"ValorHora",'#');
				if (strVar != null){
					hora = Integer.parseInt(strVar.substring(0,2));
					min = Integer.parseInt(strVar.substring(3,5));
					sec = Integer.parseInt(strVar.substring(6,8));
					leituraOk = true;
					horaLida = new Hora(hora,min,sec);
				}else{
					leituraOk = false;
					horaLida = null;
				}
			}catch(Throwable e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarHora() -> erro");
				CSIDebug.println(e);
			}
			if (!leituraOk && retry < maxTent) {
				try{Thread.sleep(50);}catch(Exception e){}
				retry++;
			}//if
		} while(!leituraOk && retry < maxTent);
		if (!leituraOk && retry >= maxTent){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER732");
			ei.setComandoAceito(false);
	    ei.setPodeReenviar(true);				
			throw ei;
		}
		
		if (horaLida != null)
			return horaLida;
		else//impressora nao responde, provavelmente esta desligada		
		throw new ExcecaoErroImpressoraSemComunicacao();		
	}//leVarHora
	
	/**
	 * Same try, retry and exception rules as leVarANF, returning the indicator text without
	 * surrounding spaces.
	 */
	public synchronized String leVarIndicador(String var) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora erro = null;
		String ind = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		int nTent = 0;
		do{
			RetornoIF rc = envia("LeIndicador;NomeIndicador=\"" + var+"\"", true, timeout);
			testaRetornoIF(rc);
			String s = new String(rc.resposta);
			try{
				ind = scanRespVar(s, "ValorTextoIndicador", '"');
				if (ind == null) continue;
				ind = ind.trim();
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarGerencial() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		if (nTent >= maxTent && erro != null) throw(erro);
		if (ind != null)
			return ind;			
		//impressora nao responde, provavelmente esta desligada
		throw new ExcecaoErroImpressoraSemComunicacao();
	}//leVarIndicador	
	
	public synchronized int leVarInteiro(String var) throws ExcecaoErroImpressora{
		int retry = 0;
    boolean leituraOk = false;
		String strVar = "";
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		int valor = 0;
    do{
			RetornoIF rc = envia("LeInteiro;NomeInteiro=\"" + var +"\"",true,timeout);
			testaRetornoIF(rc);
			leituraOk = false;
			String resp = new String(rc.resposta);
			// Replies of 18 characters or fewer are treated as a failed read without being parsed.
			if (resp.length() > 18){
				try{
					strVar = scanRespVar(resp,"ValorInteiro",';');
					if (strVar != null){
						valor = Integer.parseInt(strVar);
						leituraOk = true;
					}
				}catch(Throwable e){
					CSIDebug.println("ProtocoloUranoLogger2::leVarInteiro() -> erro");
					CSIDebug.println(e);
				}
			}//if
			if (!leituraOk && retry < maxTent) {
				try{Thread.sleep(50);}catch(Exception e){}
				retry++;
			}
		} while(!leituraOk && retry < maxTent);
		if (!leituraOk && retry >= maxTent){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER732");
			ei.setComandoAceito(false);
	    ei.setPodeReenviar(true);				
			throw ei;
		}
		return valor;
	}//leVarInteiro

	/**
	 * Converts commas to dots and then removes every dot, leaving only digits: "1.234,5600"
	 * becomes "1.234.5600" and then 12345600. That long is passed to CSIBigDecimal together with
	 * 4.
	 */
	public synchronized CSIBigDecimal leVarMoeda(String var) throws ExcecaoErroImpressora{
		int retry = 0;
    boolean leituraOk = false;
		String strVar = "";
		long moeda = 0;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
    do{
			RetornoIF rc = envia("LeMoeda;NomeDadoMonetario=\"" + var +"\"",true, timeout);
			testaRetornoIF(rc);
			leituraOk = false;
			try{
				strVar = scanRespVar(new String(rc.resposta),"ValorMoeda",';');
				if (strVar != null){
					//remove os separadores decimais/milhar
					strVar = strVar.replace(',','.');
					int idx = 0;
					do{
						idx = strVar.indexOf('.');
						if (idx >= 0){
							strVar = strVar.substring(0, idx) + strVar.substring(idx+1);
						}//if
					}while(idx >= 0);
					
					moeda = Long.parseLong(strVar);
					leituraOk = true;
				}
			}catch(Throwable e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarMoeda() -> erro");
				CSIDebug.println(e);
			}
			if (!leituraOk && retry < maxTent) {
				try{Thread.sleep(50);}catch(Exception e){}
				retry++;
			}
		} while(!leituraOk && retry < maxTent);
		if (!leituraOk && retry >= maxTent){
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER732");
			ei.setComandoAceito(false);
	    ei.setPodeReenviar(true);				
			throw ei;
		}
		return new CSIBigDecimal(moeda,4);
	}//leVarMoeda
	
	/**
	 * Same loop as leVarANF, except that when no name is found and no parse error occurred, it
	 * returns null instead of throwing.
	 */
	public synchronized String leVarPgto(int ind) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora erro = null;
		int nTent = 0;
		String pgt = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		do{
			RetornoIF rc = envia("LeMeioPagamento;CodMeioPagamentoProgram="+ind, true, timeout);
			testaRetornoIF(rc);
			String s = new String(rc.resposta);
			try{
				pgt = scanRespVar(s, "NomeMeioPagamento", '"');
				if (pgt == null) continue;
				pgt = pgt.trim();
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarANF() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		if (nTent >= maxTent && erro != null) throw(erro);
		return pgt;
	}//leVarPgto
		
	/**
	 * Returns the text between quotes as it is, untrimmed; the exception rules are those of
	 * leVarANF.
	 */
	public synchronized String leVarString(String var) throws ExcecaoErroImpressora{
		ExcecaoErroImpressora erro = null;
		int nTent = 0;
		String str = null;
		int timeout = acessoRapido ? 1000 : 1500;
		int maxTent = acessoRapido ? 2 : 3;
		do{
			RetornoIF rc = envia("LeTexto;NomeTexto=\""+var+"\"", true, timeout);
			testaRetornoIF(rc);
			try{
				str = scanRespVar(new String(rc.resposta), "ValorTexto", '"');
				if (str == null) continue;
				break;
			}catch(ExcecaoErroImpressora e){
				CSIDebug.println("ProtocoloUranoLogger2::leVarANF() -> erro "+(nTent+1));
			  erro = e;
			}
		}while(++nTent < maxTent);
		if (nTent >= maxTent && erro != null) throw(erro);
		if (str != null)
			return str;
		//impressora nao responde, provavelmente esta desligada
		throw new ExcecaoErroImpressoraSemComunicacao();
	}//leVarString
	
	
	/**
	 * Skips the field name plus one character after it, and one more for '"' or '#' to pass the
	 * opening mark, then returns the text up to the next delimiter. For 'NomeGerencial="X"' with
	 * '"' the result is "X". It returns null when no delimiter follows, and any index error
	 * becomes PER711.
	 */
	public String scanRespVar(String strOri,String strBusca,char delimitador) throws ExcecaoErroImpressora{
		int idx = 0;
		try{
			idx = strOri.indexOf(strBusca);
			idx = idx + strBusca.length()+1;
			if (delimitador == '"' || delimitador == '#') idx++;
			strOri = strOri.substring(idx);
			
			idx = strOri.indexOf(delimitador);
		}catch(Throwable t){
			CSIDebug.println("ProtocoloUranoLogger2::scanRespVar() ->erro manipulando retorno ECF!");
			CSIDebug.println(t);
			throw new ExcecaoErroImpressora("PER711");				
		}
		if (idx >= 0)
			return strOri.substring(0,idx);
		else return null;
	}//scanRespVar
	
	/*-----------------------------------------------------------------------------------------------------------
	 * ____________________FIM___ Metodos de leitura das variaveis de memoria da impressora __________FIM_____
	 *-----------------------------------------------------------------------------------------------------------
	 */	
}//ProtocoloUranoLogger2
