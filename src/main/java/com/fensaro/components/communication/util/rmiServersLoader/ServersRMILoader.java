package com.fensaro.components.communication.util.rmiServersLoader;

import com.fensaro.info.datas.Data;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the RMI server list from XML and binds each server once per JVM.
 */
public class ServersRMILoader {

	//VARIAVEIS DE CLASSE
	private static boolean isInicialized = false;                                   //INDICADOR SE SERVIDOR DE RMI JA FOI INICIALIZADO OU NAO
	private static String  FILE_SEP      = System.getProperty("file.separator");    //CARACTER DE SEPARACAO DE DIRETORIOS
	private static String  LINE_SEP      = System.getProperty("line.separator");    //CARACTER DE TROCA DE LINHA

	private static Document docXML                               = null;
	private static final String NOME_ARQ_INIC_SERVIDORES_RMI     = "configInicServersRMI.xml";
	private static final String NOME_DIR_INIC_SERVIDORES_RMI     = "arqInicServersRMI";
	private static final String PREF_LOG_INIC_SERVERS_RMI        = "lgInicServersRMI_";
	private static final String TAG_IDF_SERVIDOR                 = "idf-server-rmi";
	private static final String TAG_NOME_SERVIDOR                = "nome-server-rmi";
	private static final String TAG_IP_SERVIDOR                  = "ip-server-rmi";
	private static final String TAG_PORTA_SERVIDOR               = "porta-server-rmi";
	private static final String TAG_SERVIDOR                     = "server-rmi";

	/**
	 * Parses the file once and caches it; the path is relative to the working directory, e.g.
	 * ./arqInicServersRMI/configInicServersRMI.xml on Unix.
	 */
	private static Document getDocXML() throws Exception {

		if (docXML == null) {
			SAXBuilder sb = new SAXBuilder();
			String nomeArq = new StringBuffer(String.valueOf(FILE_SEP)).append(NOME_DIR_INIC_SERVIDORES_RMI).append(FILE_SEP).append(NOME_ARQ_INIC_SERVIDORES_RMI).toString();
			System.out.println(new StringBuffer("XML: ").append(nomeArq).toString());
			docXML = sb.build(new File(new StringBuffer(".").append(nomeArq).toString()));
		}

		return docXML;

	}

	/**
	 * Prints the message and appends it to a daily log file, e.g.
	 * arqInicServersRMI/lgInicServersRMI_<date>.log; logging errors are printed and never thrown.
	 */
	private static void logaErro(String mensagem, Exception excecao) {

		String mensDef = mensagem;

		if (excecao != null)
			mensDef = new StringBuffer(String.valueOf(mensDef)).append(", ATTACHED EXCEPTION: ").append(excecao).toString();

		System.out.println(mensDef);

		try {

			//VERIFICANDO SE DIRETORIO EXISTE, CASO CONTRARIO CRIAR O DIRETORIO
			File dir = new File(NOME_DIR_INIC_SERVIDORES_RMI);

			// mkdir creates only the last level; its result is not checked, and a failure surfaces
			// as the FileWriter exception caught below.
			if (!dir.exists())
				dir.mkdir();

			//DEFININDO A VARIAVEL QUE CONTERA O OBJETO DE GRAVACAO DO LOG
			PrintWriter out = null;

			//DEFININDO O NOME DO ARQUIVO A SER GRAVADO UTILIZANDO O NOME DEFINIDO PARA O PACOTE E SUFIXO FIXOS
			String fileLabel = new StringBuffer(NOME_DIR_INIC_SERVIDORES_RMI).append(FILE_SEP).append(PREF_LOG_INIC_SERVERS_RMI).append(new Data().dataToString()).append(".log").toString();

			//GRAVANDO O LOG DE OCORRENCIA
			out = new PrintWriter(new FileWriter(fileLabel, true));
			out.println(mensDef);
			out.flush();

			//FECHANDO ARQUIVO DE LOG
			out.close();

		} catch (Throwable e) {

			System.out.println("ServersRMILoader : logaOcorrencia() : ERROR LOGGING INITIALIZATION MESSAGE HANDLERS, SEE TRACE BELOW");
			e.printStackTrace();

		}

	} // logaErro

	/**
	 * Returns null when there are no server elements; a missing child tag throws
	 * NullPointerException and a bad port NumberFormatException, which the caller logs.
	 */
	private static ServerRMI[] getListaServersRMI() throws Exception {

		//CARREGANDO O ARQUIVO XML
		Document doc        = getDocXML();
		Element  root       = doc.getRootElement();
		List     listaServidores = root.getChildren(TAG_SERVIDOR);

		if (listaServidores != null && !listaServidores.isEmpty()) {
			ServerRMI[] listaServer = new ServerRMI[listaServidores.size()];
			int i = 0;

			for (Iterator it = listaServidores.iterator(); it.hasNext(); ){

				Element servidor = (Element) it.next();
				listaServer[i++] = new ServerRMI(servidor.getChild(TAG_IP_SERVIDOR).getTextTrim(),
												 Integer.parseInt(servidor.getChild(TAG_PORTA_SERVIDOR).getTextTrim()),
												 servidor.getChild(TAG_NOME_SERVIDOR).getTextTrim(),
												 servidor.getChild(TAG_IDF_SERVIDOR).getTextTrim());

			} //for

			return listaServer;

		} else
			return null;

	} // getListaServersRMI

	/**
	 * Synchronized with a once-only flag check, so repeated calls only log that servers were
	 * already initialized.
	 */
	public static synchronized void inicializaServidoresRMI() {

		//VERIFICANDO SE SERVIDORES RMI JA FORAM INICIALIZADOS
		if (!isInicialized) {


			String dataHoraAtu = new Data().toString();
      logaErro(new StringBuffer("********* INITIALIZING RMI SERVERS, AT ").append(dataHoraAtu).append(" *********").toString(), null);
			ServerRMI[] servers = null;

			try {

				servers = getListaServersRMI();

			} catch (Exception e) {

				logaErro("EXCEPTION THROWN WHILE READING RMI SERVER LIST", e);

			}

			// One failing server is logged and skipped so the rest are still bound.
			if (servers != null && servers.length != 0) {

				//CICLO PERCORRENDO OS SERVERS A SEREM INICIALIZADOS
				for (int i = 0; i < servers.length; i++) {

					//RECUPERANDO SERVIDOR DA ESTRUTURA AUXILIAR
					ServerRMI server = servers[i];
					logaErro(new StringBuffer("SERVER = ").append(server).toString(), null);

					//DECLARANDO O OBJETO PARA RECEBER O SERVIDOR
					UnicastRemoteObject instServer = null;

					//CRIANDO ENDERECO DO SERVIDOR
					String strCon = new StringBuffer("rmi://").append(server.getIp()).append(":").append(server.getPorta()).append("/").append(server.getNomeServerRegistry()).toString();

					//COLOCANDO SERVER NO REGISTRY
					try {

						//INSTANCIANDO  SERVIDOR
						instServer = (UnicastRemoteObject) Class.forName(server.getNomeClasse()).newInstance();
						// rebind replaces any object already bound under the same name instead of
						// failing.
						Naming.rebind(strCon, instServer);
						logaErro(new StringBuffer("RMI SERVER WAS INSTANCIATED AND BINDED SUCCESSFULLY, RMI SERVER IDENTIFIER = ").append(server.getNomeClasse()).append(" --> ").append(strCon).toString(), null);

					} catch (Exception e) {

						logaErro(new StringBuffer("EXCEPTION THROWN WHILE CREATING AND BINDING RMI SERVER, IDENTIFIER = ").append(strCon).toString(), e);

					}

				} //for

			} else
				logaErro("RMI SERVER LIST IS EMPTY OR WAS NOT WELL FORMED / VALID", null);

			dataHoraAtu = new Data().toString();
      logaErro(new StringBuffer("********* RMI SERVERS INITIALIZED, AT ").append(dataHoraAtu).append(" *********").toString(), null);

		} else
			logaErro(new StringBuffer("********* RMI SERVERS WERE ALREADY INITIALIZED *********").append(LINE_SEP).toString(), null);

		// Writes a blank separator line in every case.
		logaErro(LINE_SEP, null);

	}

} // ServersRMILoader
