/*
 * Answers point-of-sale query messages from dated .properties files kept in the working directory,
 * fetching missing data from a remote EP service first when needed. A MensagemConsulta reaching
 * trataMensagem stores the sender's host and its requested query keys in mapaHosts.
 * processaMensagemConsulta then checks which of today's files exist and either replies at once or
 * forwards a new MensagemConsulta to the EP listing only the missing keys. When the EP's
 * MensagemRespostaConsulta arrives, processaMensagemRespostaEP writes each returned array to its
 * file, and enviaRespostaPDV reads the files for every key the host asked for, sends the reply and
 * drops the host's entry. File names join a fixed prefix to the current date, so the cached data
 * is kept per day.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.info.constantes.MessagingConstants;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.consultaSP.MensagemConsulta;
import com.fensaro.info.mensagens.consultaSP.MensagemRespostaConsulta;
import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.info.tiposGerais.AutorizadoraCartao;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TratadorMensagemConsultaSP extends TratadorMensagensAssincronasSC {


	/**
	 * Maps a host string from Servico.toString(), expected as "host:port", to the list of query
	 * keys it asked for. The entry lives from receipt of the query until enviaRespostaPDV sends
	 * the reply; a second query from the same host before then replaces the earlier list.
	 */
	private Map mapaHosts = new HashMap();

	/**
	 * Supplies the eight-digit year-month-day part of every file name; getNomeSemData relies on
	 * that fixed length of eight when it strips the date back off.
	 */
	private static final SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Local IP, a colon and the local service identifier, copied into every query message as the
	 * SP host. It is static, so each constructor call overwrites it; if the IP lookup failed, it
	 * starts with the colon.
	 */
	private static String HOST_SP;
	
	// alias para as classes 
	static Class classeMensagemConsulta; 
	/**
	 * Filled lazily by the constructor so Class.forName runs only while the field is still null.
	 */
	static Class classeMensagemRespostaConsulta;
	
	/**
	 * Returns the local host's address as text, or the empty string if the lookup throws; the
	 * error is only logged.
	 */
	private static String carregaIPServidorSP(){

		String  retorno = "";
		try{
			InetAddress addr = InetAddress.getLocalHost();
			retorno = addr.getHostAddress();
			CSIDebug.println("IP de origem: " + retorno);
		}catch(Exception e){
			CSIDebug.println("Erro ao pegar IP do SPServer");
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Registers the two message classes this handler accepts, then builds HOST_SP. An Exception
	 * during registration is logged and construction continues, but the NoClassDefFoundError
	 * raised by carregaClasse is an Error and is not caught here.
	 */
	public TratadorMensagemConsultaSP() throws ExcecaoTipoMensagemInvalido {
		super();
		CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "trataMensagem()" + "::" + "INICIANDO O TRATADOR ");
		try {
			// Registra os tipos de mensagem tratados por este handler
			incluiTipoDeMensagem(classeMensagemConsulta == null ? classeMensagemConsulta = carregaClasse("com.fensaro.info.mensagens.consultaSP.MensagemConsulta") : classeMensagemConsulta);
			incluiTipoDeMensagem(classeMensagemRespostaConsulta == null ? classeMensagemRespostaConsulta = carregaClasse("com.fensaro.info.mensagens.consultaSP.MensagemRespostaConsulta") : classeMensagemRespostaConsulta);
		} catch (Exception e) {
			CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "trataMensagem()" + "::" + "ERRO AO INCLUIR TIPO DE MENSAGEM");
		}

		try{
			HOST_SP = carregaIPServidorSP() + ":" + MessagingConstants.getIdentServicoLocal() ;

			CSIDebug.println("HOST_SP envio de arquivos --> " + HOST_SP);
		}catch (Exception e){
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "TratadorMensagemConsultaSP:" + ": --> erro ao carregar HOST");
			CSIDebug.println(e);
		}
	}

	/**
	 * Dispatches on the runtime type. A query with a null or empty key list is stamped but gets no
	 * reply at all; a response goes to processaMensagemRespostaEP; any other type is only logged.
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {

		CSIDebug.println("TratadorMensagemConsultaSP :: INICIO - host = " + origem.toString());		
		if ( msg instanceof MensagemConsulta){
			
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "trataMensagem:" + ": --> EH MENSAGEM CONSULTA");

			MensagemConsulta msgConsulta = (MensagemConsulta) msg;
			// The reply path looks up mapaHosts by the response's getHostPDV() and splits it into
			// host and port, so this origin string must come back unchanged.
			msgConsulta.setHostPDV(origem.toString());
			msgConsulta.setHostSP(HOST_SP);
			
			List consultas = msgConsulta.getConsultas();
			
			// adicionaHost has to run before processaMensagemConsulta, because enviaRespostaPDV
			// sends nothing for a host that has no map entry.
			if (consultas != null && consultas.size() > 0){
				adicionaHost(origem.toString(), consultas);
				processaMensagemConsulta(msgConsulta);
			}

		}else if ( msg instanceof MensagemRespostaConsulta){
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "trataMensagem:" + ": --> EH MENSAGEM RESPOSTA");
			processaMensagemRespostaEP((MensagemRespostaConsulta)msg);
		} else{
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + ": instancia da mesnagem incorrreta");
		}
		
	}

	/**
	 * For each recognised key, casts the value to the matching array and rewrites today's file for
	 * it. A failure on one key is logged and the remaining keys are still written; unknown keys
	 * are ignored. The PDV reply is then sent whatever the write results, from whatever files
	 * exist.
	 */
	private synchronized void processaMensagemRespostaEP(MensagemRespostaConsulta msg) {

		// grava arquivos
		Map respostas = msg.getRespostaConsultas();
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": respostas = --> " + respostas);
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": respostas.size() = --> " + respostas.size());
		
		if (respostas != null && respostas.size() > 0){
			
			Iterator itRes = respostas.keySet().iterator();
			
			while (itRes.hasNext()){
				String key = (String)itRes.next();
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": " + " key" + "--> " + key);
				try {

					if ("CONSULTA_BIN_CARTAO".equals(key)){
						CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": --> " + "gravando array " + key);
						// A value of the wrong type under this key throws ClassCastException,
						// which the catch below logs before the loop moves on to the next key.
						BinCartao[] arr = (BinCartao[])respostas.get(key);
						// grava arquivo
						gravaArquivoBinCartao(arr);

					}else if ("CONSULTA_VENCIMENTOS_OFF".equals(key)){
						CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": --> " + "gravando array " + key);
						VencimentoOff[] arr = (VencimentoOff[])respostas.get(key);
						// grava arquivo
						gravaArquivoVencimentosOff(arr);

					}else if ("CONSULTA_VENCIMENTOS_PULA_CICLO".equals(key)){
						CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": --> " + "gravando array " + key);
						VencimentoPulaCiclo[] arr = (VencimentoPulaCiclo[])respostas.get(key);
						// grava arquivo
						gravaArquivoVencimentosPulaCiclo(arr);

					}else if ("CONSULTA_AUTORIZADORA_CARTAO".equals(key)){
						CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": --> " + "gravando array " + key);
						AutorizadoraCartao[] arr = (AutorizadoraCartao[])respostas.get(key);
						// grava arquivo
						gravaArquivoAutorizadoraCartao(arr);
					}

				} catch (Exception e) {
					CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemRespostaEP:" + ": --> " + "erro ao gerar vencimentos off" + " --> " + e);
					CSIDebug.println(e);
				}
				
			}
		}
		// grava resposta ao pdv
		enviaRespostaPDV(msg.getHostPDV());
	}

	/**
	 * Builds a fresh query holding only the keys whose file for today is missing. Example: the PDV
	 * asks for CONSULTA_BIN_CARTAO and CONSULTA_VENCIMENTOS_OFF, and only the binCartaoAltsa file
	 * exists; the EP query lists just CONSULTA_VENCIMENTOS_OFF, yet the final reply carries both,
	 * because enviaRespostaPDV works from the full list in mapaHosts.
	 */
	private synchronized void processaMensagemConsulta(Mensagem msg)  {

		if ( msg instanceof MensagemConsulta){
	
			MensagemConsulta msgConsultaEP = new MensagemConsulta();
			msgConsultaEP.setHostPDV(((MensagemConsulta)msg).getHostPDV());
			msgConsultaEP.setHostSP(HOST_SP);

			List consultas = ((MensagemConsulta)msg).getConsultas();
			for (int i = 0 ; consultas != null && i < consultas.size() ; ++i){

				String consulta = (String)consultas.get(i);
				String nomeArq = null;
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemConsulta:" + ": --> " + "processando mensagem consulta" + ":  " + consulta);
				// These prefixes must match the ones hard-coded in the matching write and read
				// methods, or existeArquivo checks a file that nothing writes.
				if ("CONSULTA_BIN_CARTAO".equals(consulta))
					nomeArq = montaNomeArquivo("binCartaoAltsa");
				else if ("CONSULTA_VENCIMENTOS_OFF".equals(consulta))
					nomeArq = montaNomeArquivo("vencimentosOff");
				else if ("CONSULTA_VENCIMENTOS_PULA_CICLO".equals(consulta))
					nomeArq = montaNomeArquivo("vencimentoPulaCiclo");
				else if ("CONSULTA_AUTORIZADORA_CARTAO".equals(consulta))
					nomeArq = montaNomeArquivo("autorizadoraCartaoAltsa");
				
				// An unrecognised key leaves nomeArq null, so it is neither checked nor forwarded;
				// if every key is unknown, the PDV gets an immediate reply with no data in it.
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemConsulta:" + ": --> " + "nomearq" + " = " + nomeArq);
				// verifica cada informacao se existe, se existe nao falta nada
				if (nomeArq != null){
					// Besides testing for today's file, existeArquivo deletes older files with the
					// same prefix when today's is absent.
					if (! existeArquivo(nomeArq)){
						msgConsultaEP.adicionarConsulta(consulta);
					}
					nomeArq = null;
				}
				
			}
			// Se foram encontradas consultas faltantes realiza consulta ao ep
			if (msgConsultaEP.getConsultas() != null && msgConsultaEP.getConsultas().size() > 0){
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemConsulta:" + ": --> " + "realiza consulta EP");
				// The PDV reply is sent later, when the EP response arrives; if this send fails,
				// the failure is only logged and the host's entry stays in mapaHosts.
				realizaConsultaEP(msgConsultaEP);
				
			}else{
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "processaMensagemConsulta:" + ": --> " + "ja temos as informacoes, enviando resposta ao pdv");
				// Every known file for today already exists, so the reply is built from disk
				// without contacting the EP.
				enviaRespostaPDV(((MensagemConsulta)msg).getHostPDV());
			}
				
		}
	}

	/**
	 * Resolves the name against the working directory. When the file is absent, strips the date,
	 * lists the working directory, deletes each regular file whose name contains that stem
	 * anywhere, and returns false. Example: for "vencimentosOff" plus eight digits plus
	 * ".properties", the stem is "vencimentosOff", and a copy from an earlier day is removed.
	 */
	private boolean existeArquivo(String fileName){

		CSIDebug.println("TratadorMensagemConsultaSP :: verifica existencia do arquivo " + fileName);
		boolean resultado = false;
		File file = new File(fileName);
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "existeArquivo:" + ": --> " + "PATH" + " = " + file.getAbsolutePath());
		if (file.exists()) {
			resultado = true;
			
		} else{
			// verifica se existe algum arquivo nao excluido da mesma informacao
			// obtem o path para o diretorio
			
			// retira data para nao dar erro na comparacao
			String nomeSemData = getNomeSemData(fileName);
			// An empty path made absolute gives the working directory, the same base the relative
			// data file names resolve against.
			File folder = new File(new File("").getAbsolutePath());
			File[] listOfFiles = folder.listFiles();
				
			for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
				File f = listOfFiles[i]; 
				if (f.isFile()){
					if (f.getName().indexOf(nomeSemData) != -1){
						CSIDebug.println("File " + listOfFiles[i].getName() + " foi apagado = " + f.delete());
					}
				}
			}
			
			resultado = false;
		}

		CSIDebug.println("TratadorMensagemConsultaSP :: arquivo existe = " + resultado);
		return resultado;
	}
	
	/**
	 * Appends today's date and ".properties"; "vencimentosOff" becomes "vencimentosOff", eight
	 * digits, ".properties". The caller gets the undated name back only if formatting throws.
	 */
	private String montaNomeArquivo(String nome){

		CSIDebug.println("TratadorMensagemConsultaSP :: montaNomeArquivo :: nome ANTES = " +  nome);
		try{
			nome += df.format(new Date()) + ".properties";
		}catch (Exception e){
			e.printStackTrace();
		}
		
		CSIDebug.println("TratadorMensagemConsultaSP :: montaNomeArquivo :: nome DEPOIS = " +  nome);
		return nome;
	}
	
	/**
	 * Reads the EP address and port from ParametrosGerais under CONS_IP_EP and CONS_EP_PORTA and
	 * sends the message through the shared ControladorDeMensagens. Any exception, including a
	 * missing parameter, is logged and swallowed.
	 */
	private synchronized void realizaConsultaEP(Mensagem msg) {

		try {
			String ipEp = ParametrosGerais.getDescricao("CONS_IP_EP");
			String portaEp = ParametrosGerais.getDescricao("CONS_EP_PORTA");

			CSIDebug.println("TratadorMensagemConsultaSP :: realizando consulta ao EP: host|porta = " + ipEp + "|" + portaEp);

			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp, portaEp);

			ControladorDeMensagens.getInstanciaControladorDeMensagens().enviaMensagem(msg, servico);

		} catch (Exception e) {
			CSIDebug.println("TratadorMensagemConsultaSP :: carregaVencimentosOff -> Não foi possível carregar vencimentos off." + e.getMessage());
			e.printStackTrace();
		}

	}
	
	private synchronized void adicionaHost(String host, List consultas){
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + ": adicionando host :: " + host);
		mapaHosts.put(host, consultas);
	}
	
	private synchronized void removeHost(String host){
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + ": removendo host :: " + host);
		mapaHosts.remove(host);
	}

	/**
	 * Does nothing unless the host has a map entry. For each requested key, reads today's file
	 * into an array, with a missing file giving an empty array. A read or parse error on one key
	 * is caught as Throwable, logged, and that key is left out of the reply.
	 */
	private synchronized void enviaRespostaPDV(String host){

		try{
			
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "enviaRespostaPDV:" + ": --> " + "enviando resposta ao PDV" + ": " + host);

			if (mapaHosts != null && mapaHosts.size() > 0  && mapaHosts.get(host) != null){
				
				MensagemRespostaConsulta resposta = new MensagemRespostaConsulta();
				List consultas = null;
				consultas = (List)mapaHosts.get(host);

				for (int i = 0 ; consultas != null && i < consultas.size() ; ++i){
					
					String consulta = (String)consultas.get(i);

					try{
						if ("CONSULTA_BIN_CARTAO".equals(consulta)){
							CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "enviaRespostaPDV:" + ": --> " + consulta);
							BinCartao[] arr = leArquivoBinCartao();
							resposta.adicionaRespostaConsulta(consulta, arr);

						}else if ("CONSULTA_VENCIMENTOS_OFF".equals(consulta)){
							CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "enviaRespostaPDV:" + ": --> " + consulta);
							VencimentoOff[] arr = leArquivoVencimentosOff();
							resposta.adicionaRespostaConsulta(consulta, arr);
	
						}else if ("CONSULTA_VENCIMENTOS_PULA_CICLO".equals(consulta)){
							CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "enviaRespostaPDV:" + ": --> " + consulta);
							VencimentoPulaCiclo[] arr = leArquivoVencimentosPulaCiclo();
							resposta.adicionaRespostaConsulta(consulta, arr);
	
						}else if ("CONSULTA_AUTORIZADORA_CARTAO".equals(consulta)){
							CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "enviaRespostaPDV:" + ": --> " + consulta);
							AutorizadoraCartao[] arr = leArquivoAutorizadoraCartao();
							resposta.adicionaRespostaConsulta(consulta, arr);
						}

					}catch(Throwable t){
						CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "enviaRespostaPDV" + ":: --> " + "ERRO ADICIONANDO RESPOSTA À MENSAGEM" + " " +t);
					}

				}
		
				// The reply goes out only when the host string holds a colon; otherwise nothing is
				// sent and the entry stays in mapaHosts.
				if (host != null && host.indexOf(":") != -1){
					// "host:7000" splits into ["host", "7000"]; any text after a second colon is
					// ignored.
					String hostPorta[] = host.split(":");
					Servico s = new Servico(new Host(hostPorta[0]),hostPorta[1]);
					ControladorDeMensagens.getInstanciaControladorDeMensagens().enviaMensagem(resposta, s);
					// The entry is removed only after enviaMensagem returns; if it throws, the
					// catch below runs and the entry remains.
					removeHost(host);
				}
			}

		}catch (Exception e){
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + ": erro ao enviar resposta :: " + e);
			e.printStackTrace();
		}

	}

	/**
	 * Cuts the name at the first dot, then drops the last eight characters if more than eight
	 * remain. "binCartaoAltsa" plus eight digits plus ".properties" gives "binCartaoAltsa"; a part
	 * of eight characters or fewer before the dot is kept whole.
	 */
	private static String getNomeSemData(String filename){

		int posicaoPonto = filename.indexOf(".");
		if (posicaoPonto != -1){
			filename = filename.substring(0,posicaoPonto);
		}
		if (filename.length() > 8){
			filename = filename.substring(0,filename.length() -8);
		}
		return filename;
	}

	/**
	 * Writes one "BANDEIRA_VARIANTE = inicio,fim,tipo" line per entry, putting the words BANDEIRA
	 * or VARIANTE in place of a null description. A null or empty array returns before the file is
	 * opened, so an existing file is left as it was. On a write error the partial file is closed
	 * and deleted, and the exception is not rethrown.
	 */
	private synchronized void gravaArquivoBinCartao(BinCartao[] arr) throws ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoBinCartao");
		String nomeArquivo = "binCartaoAltsa";

		nomeArquivo += df.format(new Date()) + ".properties";

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoBinCartao:" + ": nomeArquivo--> " + nomeArquivo);
		
		File arquivo = new File(nomeArquivo);
		FileWriter fileWriter = null;

		try {

			if (arr == null || arr.length == 0){
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoBinCartao" + ":: --> " + "arr == null || vazio");
				return;
			}

			BinCartao[] arrOrdenado = (BinCartao[]) arr.clone();

			// Opening with append false truncates any earlier content of today's file.
			fileWriter = new FileWriter(arquivo, false);
			for (int i = 0; i < arrOrdenado.length; i++) {
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoBinCartao" + ":: " + "arrOrdenado[i]" + "--> " + arrOrdenado[i]);
				BinCartao obj = (BinCartao)arrOrdenado[i];
				
				fileWriter.write((obj.getDescricaoBandeira() == null ? "BANDEIRA" : obj.getDescricaoBandeira()) + "_" + (obj.getDescricaoVariante() == null ? "VARIANTE" : obj.getDescricaoVariante()));
				fileWriter.write(" = " 	+ obj.getInicioRange() + "," + obj.getFimRange() + "," + obj.getCodigoTipoCartao());

				// A newline is written only between entries, so the file has no trailing newline.
				if (i+1 < arrOrdenado.length)
					fileWriter.write("\n");
			}
			
			fileWriter.flush();

		} catch (Exception e) {
			CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoBinCartao" + ":: --> " + "ERRO AO GRAVAR ARQUIVO BIN_CARTAO" + " --> " + e);
			e.printStackTrace();
			if (fileWriter != null){
				fileWriter.close();
				fileWriter = null;
			}
			if (arquivo.exists())
				arquivo.delete();
		}finally{
			if (fileWriter != null)
				fileWriter.close();
		}
	}

	/**
	 * Returns an empty array when today's file is absent. Each line goes whole to BinCartao.parse;
	 * a line that fails is logged and skipped, so the result may be shorter than the file.
	 */
	private synchronized BinCartao[] leArquivoBinCartao() throws ParseException, ExcecaoLocal, IOException {
		
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoBinCartao");

		String nomeArquivo = "binCartaoAltsa";
		nomeArquivo += df.format(new Date()) + ".properties";
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoBinCartao:" + ": nomeArquivo--> " + nomeArquivo);

		File arquivo = new File(nomeArquivo);

		if (!arquivo.exists()){
			CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "leArquivoBinCartao:" + ":" + " ARQUIVO NAO EXISTE ");
			return new BinCartao[0];
		}

		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader(fileReader);

		String line;
		List lista = new ArrayList();

		while((line = bReader.readLine()) != null) {
			try{
				lista.add(BinCartao.parse(line));
			}catch (Exception e) {
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoBinCartao" + ":: " 
						+ "Erro ao fazer parse BinCartao --> info = " + line);
				e.printStackTrace();
			}
		}
		bReader.close();
		
		return (BinCartao[])lista.toArray(new BinCartao[lista.size()]);
	}

	/**
	 * Sorts a copy with Arrays.sort, which needs VencimentoOff to be Comparable; otherwise the
	 * ClassCastException lands in the catch and the file is deleted. Each line is
	 * "DIA_VCTO_CARTAO_" plus the two-digit day, " = " and the object's toString().
	 */
	private synchronized void gravaArquivoVencimentosOff(VencimentoOff[] vencimentosOff) throws ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoVencimentosOff");
		String nomeArquivo = "vencimentosOff";

		nomeArquivo += df.format(new Date()) + ".properties";
		File arquivo = new File(nomeArquivo);
		FileWriter fileWriter = null;

		try {

			if (vencimentosOff == null || vencimentosOff.length == 0)
				return;

			// Ordena todos os vencimentos
			VencimentoOff[] vencimentosOffOrdenado = (VencimentoOff[]) vencimentosOff.clone();
			Arrays.sort(vencimentosOffOrdenado);

			fileWriter = new FileWriter(arquivo, false);

			String prefixo = "DIA_VCTO_CARTAO_";
			NumberFormat nf = NumberFormat.getIntegerInstance();
			// With both limits at two digits, day 5 formats as "05"; a value with more digits
			// keeps only its last two.
			nf.setMaximumIntegerDigits(2);
			nf.setMinimumIntegerDigits(2);

			for (int i = 0; i < vencimentosOffOrdenado.length; i++) {

				VencimentoOff vencimentoOffAtual = vencimentosOffOrdenado[i];
				fileWriter.write(prefixo + nf.format(vencimentoOffAtual.getDiaVencimento()));
				fileWriter.write(" = " + vencimentoOffAtual.toString() + "\n");
			}
			
			fileWriter.flush();

		} catch (Exception e) {
			CSIDebug.println("gravaArquivoVencimentosOff" + ":: --> " + "ERRO AO GRAVAR ARQUIVO VENCIMENTOS_OFF" + e);
			e.printStackTrace();
			if (fileWriter != null){
				fileWriter.close();
				fileWriter = null;
			}
			if (arquivo.exists())
				arquivo.delete();
			
		}finally {
			if (fileWriter != null)
				fileWriter.close();
		}
	}

	/**
	 * Takes the text between the first and second "=" of each line, trimmed, and parses it. A line
	 * with no "=" throws out of the method, so enviaRespostaPDV drops the whole key. The full line
	 * is also stored on each parsed object.
	 */
	private synchronized VencimentoOff[] leArquivoVencimentosOff() throws ParseException, ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoVencimentosOff");

		String nomeArquivo = "vencimentosOff";
		nomeArquivo += df.format(new Date()) + ".properties";

		File arquivo = new File(nomeArquivo);

		if (!arquivo.exists()){
			CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "leArquivoVencimentosOff:" + ":" + " ARQUIVO NAO EXISTE ");
			return new VencimentoOff[0];
		}

		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader(fileReader);

		String line;
		List listVencimentos = new ArrayList();

		while((line = bReader.readLine()) != null) {
			String stringVencimento = line.split("=")[1].trim();
			VencimentoOff vencimentoOff = VencimentoOff.parse(stringVencimento);
			vencimentoOff.setLinhaVencimentoOffProperties(line);
			listVencimentos.add(vencimentoOff);
		}
		bReader.close();
		return (VencimentoOff[])listVencimentos.toArray(new VencimentoOff[listVencimentos.size()]);
	}

	/**
	 * Writes, unsorted, "DIA_VCTO_CARTAO_dd = dd,mm,cc" for day, best day and cut day, each as two
	 * digits; day 10, best day 1 and cut day 28 give "DIA_VCTO_CARTAO_10 = 10,01,28". Empty input
	 * and errors are handled as in gravaArquivoBinCartao.
	 */
	private synchronized void gravaArquivoVencimentosPulaCiclo(VencimentoPulaCiclo [] arr) throws ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoVencimentosPulaCiclo");
		String nomeArquivo = "vencimentoPulaCiclo";

		nomeArquivo += df.format(new Date()) + ".properties";
		File arquivo = new File(nomeArquivo);
		FileWriter fileWriter = null;

		try {

			if (arr == null || arr.length == 0)
				return;

			VencimentoPulaCiclo [] venctos = (VencimentoPulaCiclo[]) arr.clone(); 

			fileWriter = new FileWriter(arquivo, false);

			String prefixo = "DIA_VCTO_CARTAO_";
			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setMaximumIntegerDigits(2);
			nf.setMinimumIntegerDigits(2);

			for (int i = 0; i < venctos.length; i++) {
				VencimentoPulaCiclo obj = (VencimentoPulaCiclo)venctos[i];
				fileWriter.write(prefixo + nf.format(obj.getDiaVencimento()) + " = " + nf.format(obj.getDiaVencimento()) + "," + nf.format(obj.getMelhorDia()) + "," + nf.format(obj.getDiaCorte()) + "\n");
			}
			
			fileWriter.flush();

		} catch (Exception e) {
			CSIDebug.println("gravaArquivoVencimentosPulaCiclo" + ":: --> " + "ERRO AO GRAVAR ARQUIVO VENCIMENTOS_PULA_CICLO" + e);
			e.printStackTrace();
			if (fileWriter != null){
				fileWriter.close();
				fileWriter = null;
			}
			if (arquivo.exists())
				arquivo.delete();
		}finally {
			if (fileWriter != null)
				fileWriter.close();
		}
	}

	/**
	 * Same line parsing as leArquivoVencimentosOff, without storing the original line; a malformed
	 * line aborts the whole read.
	 */
	private synchronized VencimentoPulaCiclo[] leArquivoVencimentosPulaCiclo() throws ParseException, ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoVencimentoPulaCiclo");

		String nomeArquivo = "vencimentoPulaCiclo";
		nomeArquivo += df.format(new Date()) + ".properties";

		File arquivo = new File(nomeArquivo);

		if (!arquivo.exists()){
			CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "leArquivoVencimentosPulaCiclo:" + ":" + " ARQUIVO NAO EXISTE ");
			return new VencimentoPulaCiclo[0];
		}

		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader(fileReader);

		String line;
		List listVencimentos = new ArrayList();

		while((line = bReader.readLine()) != null) {
			String stringVencimento = line.split("=")[1].trim();
			VencimentoPulaCiclo obj = VencimentoPulaCiclo.parse(stringVencimento);
			listVencimentos.add(obj);
		}
		bReader.close();
		return (VencimentoPulaCiclo[])listVencimentos.toArray(new VencimentoPulaCiclo[listVencimentos.size()]);
	}

	/**
	 * Each line has the authorizer code as its key and again as the first value, followed by name,
	 * flag code and CNPJ separated by commas. Empty input and errors are handled as in
	 * gravaArquivoBinCartao.
	 */
	private synchronized void gravaArquivoAutorizadoraCartao(AutorizadoraCartao[] arr) throws ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "gravaArquivoAutorizadoraCartao");
		String nomeArquivo = "autorizadoraCartaoAltsa";

		nomeArquivo += df.format(new Date()) + ".properties";
		File arquivo = new File(nomeArquivo);
		FileWriter fileWriter = null;

		try {

			if (arr == null || arr.length == 0)
				return;

			AutorizadoraCartao [] autorizadoras = (AutorizadoraCartao[]) arr.clone(); 

			fileWriter = new FileWriter(arquivo, false);

			for (int i = 0; i < autorizadoras.length; i++) {
				AutorizadoraCartao obj = (AutorizadoraCartao)autorizadoras[i];
				fileWriter.write(obj.getCodAutorizadora() + " = " + obj.getCodAutorizadora() + "," + obj.getNome() + "," + obj.getCodBandeira() + "," + obj.getCnpj() + "\n");
			}
			
			fileWriter.flush();

		} catch (Exception e) {
			CSIDebug.println("gravaArquivoAutorizadoraCartao" + ":: --> " + "ERRO AO GRAVAR ARQUIVO AUTORIZADORA_CARTAO_ALTSA" + e);
			e.printStackTrace();
			if (fileWriter != null){
				fileWriter.close();
				fileWriter = null;
			}
			if (arquivo.exists())
				arquivo.delete();
		}finally {
			if (fileWriter != null)
				fileWriter.close();
		}
	}

	/**
	 * Passes each whole line to AutorizadoraCartao.parse; lines that fail are logged and skipped
	 * instead of aborting the read.
	 */
	private synchronized AutorizadoraCartao[] leArquivoAutorizadoraCartao() throws ParseException, ExcecaoLocal, IOException {

		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoAutorizadoraCartao");

		String nomeArquivo = "autorizadoraCartaoAltsa";
		nomeArquivo += df.format(new Date()) + ".properties";
		CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoAutorizadoraCartao:" + ": nomeArquivo--> " + nomeArquivo);

		File arquivo = new File(nomeArquivo);

		if (!arquivo.exists()){
			CSIDebug.println("TratadorMensagemConsultaSP" + "::" + "leArquivoAutorizadoraCartao:" + ":" + " ARQUIVO NAO EXISTE ");
			return new AutorizadoraCartao[0];
		}

		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader(fileReader);

		String line;
		List lista = new ArrayList();

		while((line = bReader.readLine()) != null) {
			try{
				lista.add(AutorizadoraCartao.parse(line));
			}catch (Exception e) {
				CSIDebug.println("TratadorMensagemConsultaSP" + ":" + "leArquivoAutorizadoraCartao" + ":: " 
						+ "Erro ao fazer parse Autorizadora Cartao --> info = " + line);
				e.printStackTrace();
			}
		}
		bReader.close();
		return (AutorizadoraCartao[])lista.toArray(new AutorizadoraCartao[lista.size()]);
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the constructor's
	 * catch of Exception does not intercept.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
	
}
