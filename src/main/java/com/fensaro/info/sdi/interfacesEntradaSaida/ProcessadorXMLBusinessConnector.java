/*
 * Sends buffered XML to a remote service through a client Context and reads the reply. Calls go in
 * order: writeLine appends text to dadosAEnviar, conecta obtains a Context through a
 * SynchronizerEmulator when the conecta flag is set, and readLine invokes the configured interface
 * and service with the buffer. The reply's type, code and message are pulled out by tag path and
 * stored; any type other than "S" raises an error. The buffer is reset after each readLine
 * outcome, and the stored reply fields are cleared at the start of conecta, writeLine and
 * desconecta.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.components.sdi.util.SDISAXHandler;
import com.fensaro.info.datas.Data;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;
import com.wm.app.b2b.client.BaseContext;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.util.HashMap;

public class ProcessadorXMLBusinessConnector extends ProcessadorXML implements InterfaceEntradaSaida {
	private String ip;
	private int porta;
	private String interfaceBC;
	private String servico;
	private Context con;
	private String userName;
	private String password;

	private static String CODIGO_ERRO_CONEXAO = "SDIPE11";
	private static String CODIGO_ERRO_SEM_CONEXAO = "SDIPE12";
	private static String CODIGO_ERRO_ESCRITA = "SDIPE13";
	private static String CODIGO_ERRO_LEITURA = "SDIPE14";
	private static String CODIGO_ERRO_NAO_HA_DADOS = "SDIPE15";
	private static String CODIGO_ERRO_PROCESSAMENTO_BC = "SDIPE17";
	private static String CODIGO_ERRO_SEM_TIPO_RETORNO = "SDIPE16";

	/**
	 * Defaults to false, so conecta does nothing and leaves con unchanged until setConecta(true)
	 * is called.
	 */
	private boolean conecta = false;
	/**
	 * Starts as an empty buffer, not null; an empty buffer is still sent by readLine, and only a
	 * null one leads to the no-data error.
	 */
	private StringBuffer dadosAEnviar = new StringBuffer();
	public static String ERRO = "E";
	private String ITEM_CODIGO_RETORNO = "RETURN/CODE";
	private String ITEM_DESCRICAO_RETORNO = "RETURN/MESSAGE";
	private String ITEM_ENVIO = "~xmlDocument";
	private String ITEM_RETORNO = "xmlData";
	private String ITEM_TIPO_RETORNO = "RETURN/TYPE";
	private SDISAXHandler saxUtil;
	public static String SUCESSO = "S";
	private int TIMEOUT_CONEXAO = 5000;
	private BCSAPConnectionOpener connectionOpener;
	private SynchronizerEmulator syncEmulator;
	private String ultimaResposta;
	private String codigoUltimoRetorno;
	private String descricaoUltimoRetorno;
	private String tipoUltimoRetorno;
	
	/**
	 * Being private, it leaves the two public constructors, which take the connection settings, as
	 * the only way to build instances from outside.
	 */
	private ProcessadorXMLBusinessConnector(){
		super();
	}
	
	public ProcessadorXMLBusinessConnector(String ip, int porta, String ifc, String svc, String usr, String pwd){
		super();
		setIp(ip);
		setPorta(porta);
		setInterfaceBC(ifc);
		setServico(svc);
		setUserName(usr);
		setPassword(pwd);
		// Called for its side effect of creating the opener and emulator now; if creation fails
		// the field stays null and conecta later reports the connection error.
		getSyncEmulator();
	}
	
	public ProcessadorXMLBusinessConnector(String ip, int porta, String ifc, String svc, String usr, String pwd, String version, String encoding){
		super(version, encoding);
		setIp(ip);
		setPorta(porta);
		setInterfaceBC(ifc);
		setServico(svc);
		setUserName(usr);
		setPassword(pwd);
		getSyncEmulator();
	}
	
	public void conecta() throws ExcecaoErroConexao {
		// This local shadows the field; the field is only updated through setCon after a non-null
		// result.
		Context con = null;
		limpaResultadoUltimaConsulta();

		if (isConecta()) {
			long tIni = System.currentTimeMillis();
			long tTotal = 0;
			
			try{
				tIni = System.currentTimeMillis();
				System.out.println(new StringBuffer("ProcessadorXMLBusinessConnector - Time init: ").append(tIni).append(" ms").toString());
				if (getSyncEmulator() == null){
					setDadosAEnviar(new StringBuffer());
					throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);

				}
				// The emulator's result is cast to the Context used by readLine.
				con = (Context) getSyncEmulator().executeSyncOperation(null);
			}catch (InvalidExecutorException e) {
				setDadosAEnviar(new StringBuffer());
				e.printStackTrace();
				throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
			} catch (ProcessException e) {
				setDadosAEnviar(new StringBuffer());
				e.printStackTrace();
				throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
			} catch (BusyThreadException e) {
				setDadosAEnviar(new StringBuffer());
				e.printStackTrace();
				throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
			} catch (TimeoutException e) {
				setDadosAEnviar(new StringBuffer());
				e.printStackTrace();
				getConnectionOpener().setFechaConexao(true);
				throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
			}finally{
				// The finally block logs the elapsed time on every path, so a null result below
				// logs it twice.
				tTotal = System.currentTimeMillis() - tIni;
				System.out.println(new StringBuffer("ProcessadorXMLBusinessConnector - Timeout: ").append(tTotal).append(" ms").toString());
			}
			
			// A null Context is also a connection failure, and the previously stored con is left
			// as it was.
			if (con == null) {
				tTotal = System.currentTimeMillis() - tIni;
				System.out.println(new StringBuffer("ProcessadorXMLBusinessConnector - Timeout: ").append(tTotal).append(" ms").toString());
				setDadosAEnviar(new StringBuffer());
				throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
			} else
				setCon(con);
		}
	}
	public void desconecta() throws ExcecaoErroDesconexao {
		limpaResultadoUltimaConsulta();
		// The cast to BaseContext gives access to isConnected; con itself is not reset to null
		// afterwards.
		if ((getCon() != null) && (((BaseContext) getCon()).isConnected())) {
			getCon().disconnect();
		}
	}
	
	/**
	 * @return con
	 */
	private Context getCon() {
		return con;
	}
	/**
	 * @return interfaceBC
	 */
	private String getInterfaceBC() {
		return interfaceBC;
	}
	/**
	 * @return ip
	 */
	private String getIp() {
		return ip;
	}
	/**
	 * @return password
	 */
	private String getPassword() {
		return password;
	}
	/**
	 * @return porta
	 */
	private int getPorta() {
		return porta;
	}
	/**
	 * @return servico
	 */
	private String getServico() {
		return servico;
	}
	/**
	 * @return userName
	 */
	private String getUserName() {
		return userName;
	}
	
	public String readLine() throws ExcecaoErroLeitura {
		Context c = getCon();
		String resposta = null;

		if (getDadosAEnviar() != null) {
					
			Values input = new Values();
			// The whole buffer goes out as one string under the "~xmlDocument" key.
			input.put(this.ITEM_ENVIO, getDadosAEnviar().toString());
			try {
				Values output = c.invoke(getInterfaceBC(), getServico(), input);
				// A null output sets no reply fields and makes readLine return null, with the
				// buffer still reset below.
				if (output != null) {
					resposta = (String) output.get(ITEM_RETORNO);
					setUltimaResposta(resposta);
					Data dataProc = new Data();
					// The returned map is keyed by the same tag paths that are passed in.
					HashMap dadosRetorno = getSaxUtil().buscaConteudoDiversasTags(resposta, new String[] { ITEM_TIPO_RETORNO, ITEM_CODIGO_RETORNO, ITEM_DESCRICAO_RETORNO });

					String processamento = (String) dadosRetorno.get(ITEM_TIPO_RETORNO);
					String codigoErroSAP = (String) dadosRetorno.get(ITEM_CODIGO_RETORNO);
					String descricaoErroSAP = (String) dadosRetorno.get(ITEM_DESCRICAO_RETORNO);

					// These are stored before the checks, so callers can still read the type, code
					// and message after readLine throws.
					setTipoUltimoRetorno(processamento);
					setCodigoUltimoRetorno(codigoErroSAP);
					setDescricaoUltimoRetorno(descricaoErroSAP);
					
					if (processamento == null){
						setDadosAEnviar(new StringBuffer());
						throw new ExcecaoErroLeitura(CODIGO_ERRO_SEM_TIPO_RETORNO);
					}
					// The comparison ignores case: type "s" passes, while type "E" with code "01"
					// throws SDIPE17 carrying "01" and the message.
					if ((processamento != null) && (!processamento.equalsIgnoreCase(SUCESSO))){
						String codigoErro = (String) dadosRetorno.get(ITEM_CODIGO_RETORNO);
						String descricaoErro = (String) dadosRetorno.get(ITEM_DESCRICAO_RETORNO);
						setDadosAEnviar(new StringBuffer());
						throw new ExcecaoErroLeitura(CODIGO_ERRO_PROCESSAMENTO_BC, codigoErro, descricaoErro);
					}
				}					
			} catch (ServiceException e) {
				e.printStackTrace();
				setDadosAEnviar(new StringBuffer());
				throw new ExcecaoErroLeitura(CODIGO_ERRO_LEITURA, e.getErrorType(), e.getLocalizedMessage(), e);
			}
			// Replacing the buffer means each readLine sends only what writeLine appended since
			// the previous read.
			setDadosAEnviar(new StringBuffer());
			return resposta;
		} else {
			setDadosAEnviar(new StringBuffer());
			throw new ExcecaoErroLeitura(CODIGO_ERRO_NAO_HA_DADOS);
		}
	}

	
	/**
	 * @param newCon
	 */
	private void setCon(Context newCon) {
		con = newCon;
	}
	/**
	 * @param newInterfaceBC
	 */
	private void setInterfaceBC(String newInterfaceBC) {
		interfaceBC = newInterfaceBC;
	}
	/**
	 * @param newIp
	 */
	private void setIp(String newIp) {
		ip = newIp;
	}
	/**
	 * @param newPassword
	 */
	private void setPassword(String newPassword) {
		password = newPassword;
	}
	/**
	 * @param newPorta
	 */
	private void setPorta(int newPorta) {
		porta = newPorta;
	}
	/**
	 * @param newServico
	 */
	private void setServico(String newServico) {
		servico = newServico;
	}
	/**
	 * @param newUserName
	 */
	private void setUserName(String newUserName) {
		userName = newUserName;
	}

	public void writeLine(String conteudoXML) throws ExcecaoErroEscrita {
		// Clearing here keeps reply data from an earlier exchange from being read as if it
		// belonged to the new message.
		limpaResultadoUltimaConsulta();

		// Recreates the buffer when setDadosAEnviar(null) left it null.
		if (getDadosAEnviar() == null)
			setDadosAEnviar(new StringBuffer());
		getDadosAEnviar().append(conteudoXML);
	}
	
	private SDISAXHandler getSaxUtil() {
		if (saxUtil == null){
			setSaxUtil(new SDISAXHandler());
		}
		return saxUtil;
	}

	public boolean isConecta() {
		return conecta;
	}

	/**
	 * @param b
	 */
	public void setConecta(boolean b) {
		conecta = b;
	}

	/**
	 * @return buffer - dados da mensagem de interface que está sendo transmitida para o SAP 
	 */
	public StringBuffer getDadosAEnviar() {
		return dadosAEnviar;
	}

	/**
	 * @param buffer - mensagem de interface que será enviada para o SAP
	 */
	public void setDadosAEnviar(StringBuffer buffer) {
		dadosAEnviar = buffer;
	}

	/**
	 * @param handler
	 */
	private void setSaxUtil(SDISAXHandler handler) {
		saxUtil = handler;
	}

	private BCSAPConnectionOpener getConnectionOpener() {
		if (connectionOpener == null){
			// Built from ip, port, user and password, so these must be set before the first call;
			// both constructors set them before calling getSyncEmulator.
			setConnectionOpener(new BCSAPConnectionOpener(getIp(), getPorta(), getUserName(), getPassword()));
		}
		return connectionOpener;
	}

	private SynchronizerEmulator getSyncEmulator() {
		if (syncEmulator == null){
			try {
				// The exception is swallowed and null is returned; the field stays null, so each
				// later call tries to create the emulator again.
				setSyncEmulator(new SynchronizerEmulator(getConnectionOpener(), TIMEOUT_CONEXAO, 100));
			} catch (InvalidExecutorException e) {
				// syncEmulator stays null; conecta reports the connection error
			}
		}
		return syncEmulator;
	}

	public String getUltimaResposta() {
		return ultimaResposta;
	}

	/**
	 * @param opener
	 */
	private void setConnectionOpener(BCSAPConnectionOpener opener) {
		connectionOpener = opener;
	}

	/**
	 * @param emulator
	 */
	private void setSyncEmulator(SynchronizerEmulator emulator) {
		syncEmulator = emulator;
	}

	/**
	 * @param string
	 */
	private void setUltimaResposta(String string) {
		ultimaResposta = string;
	}

	public String getCodigoUltimoRetorno() {
		return codigoUltimoRetorno;
	}

	public String getDescricaoUltimoRetorno() {
		return descricaoUltimoRetorno;
	}

	public String getTipoUltimoRetorno() {
		return tipoUltimoRetorno;
	}

	private void limpaResultadoUltimaConsulta() {
		// The null checks only skip redundant assignments; the end result is all four fields set
		// to null.
		if (getUltimaResposta() != null){
			setUltimaResposta(null);
		}
		if (getTipoUltimoRetorno() != null){
			setTipoUltimoRetorno(null);
		}
		if (getCodigoUltimoRetorno() != null){
			setCodigoUltimoRetorno(null);
		}
		if (getDescricaoUltimoRetorno() != null){
			setDescricaoUltimoRetorno(null);
		}	}

	/**
	 * @param string
	 */
	private void setCodigoUltimoRetorno(String string) {
		codigoUltimoRetorno = string;
	}

	/**
	 * @param string
	 */
	private void setDescricaoUltimoRetorno(String string) {
		descricaoUltimoRetorno = string;
	}

	/**
	 * @param string
	 */
	private void setTipoUltimoRetorno(String string) {
		tipoUltimoRetorno = string;
	}
	
	public static String REPROCESSAR = "R";

}
