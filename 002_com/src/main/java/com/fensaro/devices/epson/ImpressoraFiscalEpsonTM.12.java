/*
 * Drives a fiscal printer through two channels: a vendor-library wrapper that opens and closes the
 * serial port, and a protocol object that sends commands and holds a connection. The two file
 * generators close that connection, hand the work to an external command-line program, and then
 * reopen the connection. Both generators build one command string, run it with Runtime.exec and
 * log each line the program prints. They try to reopen the connection on every exit, and rethrow
 * any failure other than an IOException. The wrapper is obtained only when the port is opened, so
 * closing and releasing depend on that call having run first. Small query helpers send single
 * commands and turn the first byte of the reply into a flag.
 */
package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {
	
	/**
	 * Assigned only in abrirComunicacaoBibliotecaFabricante; until then it is null, and the close
	 * and release methods would throw NullPointerException on it.
	 */
	private WrapperBibInterfaceEpson wrapper = null;
	
	/**
	 * Shared by all instances and filled once by getDiretorioGeracaoArquivos; later calls return
	 * the same directory whatever file they pass.
	 */
	private static File diretorioGeracaoArquivos;

	private ProtocoloEpsonTM protocolo;
	
	/**
	 * Passed as the parameter array for commands sent without parameters.
	 */
	private static final String[] SEM_PARAMETROS = null;
	
	/**
	 * Starts at -1; habilitarTravaLMF treats only the value 1 as one of its enabling conditions.
	 */
	private long estadoImpressora = -1;
	
	/**
	 * Starts false, which on its own keeps habilitarTravaLMF returning false.
	 */
	private boolean isUltimoDiaMes = false;
	
	
	
	/**
	 * Puts the prefix from getSeparadorParaInicializacao directly before the program name, then
	 * adds the operation keyword and the eight values, each after a single space.
	 * Runtime.exec(String) later splits this string on whitespace, so a path or file name
	 * containing a space reaches the program as several arguments.
	 */
	private final String getComandoMFDBinarioPorIntervalo(
			String paramI,
			String paramF,
			int tipoEntrada,
			int espelho,
			int atoCotepe,
			int sintegra,
			String path,
			String fileName)
	{
		  StringBuffer sb = new StringBuffer();
		  sb.append( getSeparadorParaInicializacao() );
		  sb.append( "geraRFDEpson" );
		  sb.append( " " );
		  sb.append( "OBTER_MFD_BINARIO_POR_INTERVALO" );
		  sb.append( " " );
		  sb.append( paramI );
		  sb.append( " " );
		  sb.append( paramF );
		  sb.append( " " );
		  sb.append( tipoEntrada );
		  sb.append( " " );
		  sb.append( espelho );
		  sb.append( " " );
		  sb.append( atoCotepe );
		  sb.append( " " );
		  sb.append( sintegra );
		  sb.append( " " );
		  sb.append( path );
		  sb.append( " " );
		  sb.append( fileName );
		  return( sb.toString() );
	}

	
	/**
	 * Returns false whenever it finishes without an exception. The parent directory and the full
	 * name of arquivo are passed to the program as its last two arguments.
	 */
	public boolean gerarArquivoMFDBinarioIntervaloCOO(
			int cupomInicial, 
			int cupomFinal, 
			File arquivo)
	throws ExcecaoErroImpressora 
	{
		final String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFDBinarioIntervaloCOO() -> ";
		CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
		CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			// The connection is closed here and reopened on every exit path below, so the external
			// program runs while this object holds no open connection.
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			try {
				// A one-second pause between closing and launching; an interruption is swallowed.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			
			// Both numbers go through completeNumberZERO with width 6 before being placed in the
			// command.
			String cooInicial = StringUtil.completeNumberZERO(cupomInicial, 6);
			String cooFinal   = StringUtil.completeNumberZERO(cupomFinal, 6);
			
			// These values differ from gerarArquivoMFDBinarioPorData only in dwTipoEntrada, 2 here
			// against 0 there.
			int dwTipoEntrada = 2;
			int dwEspelho     = 0;
			int dwAtoCotepe   = 0x02;
			int dwSintegra    = 0;
			
			String comando = getComandoMFDBinarioPorIntervalo(
					cooInicial, cooFinal, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, 
					arquivo.getParent(),
					arquivo.getName());
			
			CSIDebug.println(msgDbg + comando);
			
			Process processo = null;
			try
			{
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				// Only standard output is read, line by line until the process closes it, and each
				// line goes to the debug log.
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
			}
			catch(IOException e)
			{
				// An IOException from starting or reading the process is logged and swallowed, so
				// control falls through to the normal reopen and the false result.
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}

			
		} catch (Throwable e) {
			// Any other failure reopens the connection before it is rethrown.
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e2) {
				// If the first reopen throws ExcecaoLocal, the loop repeats the call with no pause
				// until one succeeds, printing the first exception's stack trace after each failed
				// attempt.
				boolean tentar2a = true;
				while (tentar2a) {	
					try {
						tentar2a = false;
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					} catch (ExcecaoLocal e3) {
						tentar2a = true;
						e2.printStackTrace();
					}	
				}
			}
			// Rethrows the original Throwable, not any error from the reopen.
			throw e;
		}
		
		// Normal-path reopen, with the same repeat-until-success loop as the failure path.
		try {
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		} catch (ExcecaoLocal e) {
			boolean tentar2a = true;
			while (tentar2a) {	
				try {
					tentar2a = false;
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
				} catch (ExcecaoLocal e2) {
					tentar2a = true;
					e.printStackTrace();
				}	
			}
		}
		return false;
	}
	
	
	/**
	 * Same flow as gerarArquivoMFDBinarioIntervaloCOO, but the range is given by two dates and the
	 * file name loses its extension before being passed on.
	 */
	public boolean gerarArquivoMFDBinarioPorData(
			Data dataInicio,
			Data dataFim, 
			File arquivo)
	throws ExcecaoErroImpressora 
	{
		final String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFDBinarioPorData(Data) -> ";
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			
			// Each date becomes day, month and year padded to 2, 2 and 4 characters and
			// concatenated in that order.
			String dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
			String mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
			String ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
			String dataFormatadaIni =  dia + mes + ano;
			
			dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
			mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
			ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
			String dataFormatadaFim =  dia + mes + ano;
			
			int dwTipoEntrada = 0;
			int dwEspelho     = 0;
			int dwAtoCotepe   = 0x02;
			int dwSintegra    = 0;
			

			String nomeArquivoSemExtensao = "";
			// The search runs on the upper-cased name, so ".txt" and ".TXT" both match, and it
			// cuts at the first occurrence. For example, "relatorio.txt" gives "relatorio",
			// "a.txt.bak" gives "a", and a name without the extension is passed unchanged.
			int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");
			if(indiceExtensao != -1)
				nomeArquivoSemExtensao = arquivo.getName().substring(0, indiceExtensao);
			else
				nomeArquivoSemExtensao = arquivo.getName();
			
			String comando = getComandoMFDBinarioPorIntervalo(
					dataFormatadaIni, dataFormatadaFim, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, 
					arquivo.getParent(),
					nomeArquivoSemExtensao);
			
			CSIDebug.println(msgDbg + comando);
			
			Process processo = null;
			try	{
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				while((line = input.readLine()) != null) {
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
			}
			catch(IOException e) {
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}
		} catch (Throwable e) {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e2) {
				boolean tentar2a = true;
				while (tentar2a) {	
					try {
						tentar2a = false;
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					} catch (ExcecaoLocal e3) {
						tentar2a = true;
						e2.printStackTrace();
					}	
				}
			}
			throw e;
		}
		
		try {
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		} catch (ExcecaoLocal e) {
			boolean tentar2a = true;
			while (tentar2a) {	
				try {
					tentar2a = false;
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
				} catch (ExcecaoLocal e2) {
					tentar2a = true;
					e.printStackTrace();
				}	
			}
		}
		return false;
	}
	
	
	/**
	 * Makes up to three attempts to open port 0 at 115200 baud. Any nonzero return code counts as
	 * a failure and becomes ExcecaoErroImpressora "PER105". Fail, fail, succeed leaves ee null and
	 * exits after two 300 ms pauses. Three failures exit with retry at 3, with no pause after the
	 * last attempt, and throw the last exception.
	 */
	protected void abrirComunicacaoBibliotecaFabricante() throws ExcecaoErroImpressora {
		
		int retry = 0;
		int nTent = 3; 
		final String msgDbg = "ImpressoraFiscalEpsonTM:: -> abrirComunicacaoBibliotecaFabricante() ";
		CSIDebug.println(msgDbg);
		 
		// The instance is stored in the field here so the close and release methods can use it.
		wrapper = WrapperBibInterfaceEpson.getInstancia();
		int porta = 0;
		ExcecaoErroImpressora ee;
		do  {
			ee = null;
			try {
				int retornoComando = wrapper.EPSON_Serial_Abrir_Porta(115200, porta); 
				CSIDebug.println(msgDbg + " EPSON_Serial_Abrir_Porta(115200, " + porta + ") :: retornoComando =  " + retornoComando);
				if(retornoComando != 0)
		            throw new ExcecaoErroImpressora("PER105" );
			} catch (ExcecaoErroImpressora e2) {
				retry++;
				ee = e2;
				CSIDebug.println(msgDbg + " EPSON_Serial_Abrir_Porta(115200, " + porta + ") :: erro abrindo porta serial, tentativa " + retry);
				if(retry < nTent) {
					try {
						Thread.sleep(300);
					} catch (Exception et) {
					}
				}
			}
		} while (retry < nTent && ee != null);
		if(ee != null) {
			throw ee;
		} else {
	        CSIDebug.println(msgDbg + "comunicacao aberta com sucesso");
		}
	}

	/**
	 * The first call fixes the directory from arquivo's parent; later calls ignore their argument.
	 * If that first file has no parent, getParent returns null, new File(null) throws
	 * NullPointerException, and the cache stays empty.
	 */
	public static File getDiretorioGeracaoArquivos(File arquivo) {
		String logMsg = "ImpressoraFiscalEpsonTM::getDiretorioGeracaoArquivos() -> ";
		CSIDebug.println(logMsg);
		if ( diretorioGeracaoArquivos == null ) {
			String path = arquivo.getParent();
			CSIDebug.println(logMsg + "path = '" + path + "'");
			diretorioGeracaoArquivos = new File(path);
		}
		return diretorioGeracaoArquivos;
	}
	
	
	/**
	 * Closes the port with the same three-attempt, 300 ms retry pattern as the open method, using
	 * the wrapper that method stored.
	 */
	protected void fecharComunicacaoBibliotecaFabricante() throws ExcecaoErroImpressora {

		int retry = 0;
		int nTent = 3; 
		final String msgDbg = "ImpressoraFiscalEpsonTM :: fecharComunicacaoBibliotecaFabricante() -> ";
		CSIDebug.println(msgDbg);
		ExcecaoErroImpressora ee;
		do {
			ee = null;
			try {
				int retornoComando = wrapper.EPSON_Serial_Fechar_Porta(); 
				CSIDebug.println(msgDbg + " EPSON_Serial_Fechar_Porta() ->  :: retornoComando =  " + retornoComando);
				if(retornoComando != 0)
		            throw new ExcecaoErroImpressora("PER105");
			} catch (ExcecaoErroImpressora e2) {
				retry++;
				ee = e2;
				CSIDebug.println(msgDbg + " EPSON_Serial_Fechar_Porta() :: erro ao fechar a porta serial, tentativa " + retry);
				if(retry < nTent) {
					try {
						Thread.sleep(300);
					} catch (Exception et) {
					}
				}
			}
		} while (retry < nTent && ee != null);
		if(ee != null) {
			throw ee;
		} else {
	        CSIDebug.println(msgDbg + "comunicacao fechada com sucesso");
		}
	}
	
	/**
	 * Uses the wrapper set by abrirComunicacaoBibliotecaFabricante; called before that method,
	 * this throws NullPointerException.
	 */
	protected void liberarRecursosBibliotecaFabricante() {
		wrapper.liberarRecursos();
	}
	
	/**
	 * True only when all three conditions hold: the flag from getHorarioVeraoAtivo,
	 * isUltimoDiaMes, and estadoImpressora equal to 1. With the fields' initial values of false
	 * and -1, the result is false. Both branches log the result, and the true branch also logs
	 * each condition.
	 */
	private boolean habilitarTravaLMF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::habilitarTravaLMF() -> ";

		boolean isHabilitarTravaLMF = getHorarioVeraoAtivo() && isUltimoDiaMes && (estadoImpressora == 1);
		
		if(isHabilitarTravaLMF){
			CSIDebug.println(msgDbg + " Horario Verao = " 
					+ getHorarioVeraoAtivo() 
					+ " - Ultimo dia do Mes = "
					+ isUltimoDiaMes
					+ " - Realizou reducao Z =  " 
					+ (estadoImpressora == 1));
			
			CSIDebug.println(msgDbg + isHabilitarTravaLMF );
		}
		else
			CSIDebug.println(msgDbg + isHabilitarTravaLMF );	
		
		return isHabilitarTravaLMF;
	}
	
	/**
	 * Sends nothing when the flag is false. Any exception from either command is logged and
	 * swallowed, so the caller never sees a failure, and the second command is skipped if the
	 * first one throws.
	 */
	private void enviarCmdHabilitarTravaLMF(boolean enviarCmdProtecao) {
		String msgDbg = "ImpressoraFiscalEpsonTM::enviarCmdHabilitarTravaLMF() -> ";
		try {
			if (enviarCmdProtecao){
				CSIDebug.println(msgDbg);
				// dois comandos de leitura, uma tentativa cada, sem o comando de protecao
				enviarCmd(151912450, new String[] { "" }, true, 0, -1, 5000, 1, false);
				enviarCmd(151912448, new String[] { "" }, true, 0, -1, 5000, 1, false);
			}
		} catch (Exception ed) {
			CSIDebug.println(ed);
		}
		
	}
	
	/**
	 * Compares today's day with the month length from Data.diasMes: day 30 of a 30-day month gives
	 * true, and day 29 gives false. A printer error while reading the date, or an invalid month or
	 * year, is logged and yields false.
	 */
	private boolean isUltimoDiaDoMes() {
		String msgDbg = "ImpressoraFiscalEpsonTM::isUltimoDiaDoMes() -> ";
		boolean isUltimoDia = false;
		try {
			Data data = getLeituraDataAtual();
			int qtdDias = Data.diasMes(data.getMes(),data.getAno());
			isUltimoDia = (qtdDias == data.getDia());
		} catch (ExcecaoErroImpressora e1) {
			CSIDebug.println(e1);
		} catch (ExcecaoMesInvalido e) {
			CSIDebug.println(e);
		} catch (ExcecaoAnoInvalido e) {
			CSIDebug.println(e);
		}
		CSIDebug.println(msgDbg + isUltimoDia);
		return isUltimoDia;
	}
	
	/**
	 * Sends one command and takes the first reply byte as the answer. A printer error closes the
	 * protocol connection and is rethrown as an initialization exception carrying the same code.
	 */
	private boolean verificaSuporteAutenticacao() throws ExcecaoErroInicializacaoPeriferico {
		String msgDbg = "ImpressoraFiscalEpsonTM::verificaSuporteAutenticacao() -> ";
		boolean suportaAutencicacao = false;
		try {
			byte[] resp = enviarCmd(151650304, SEM_PARAMETROS, true, 4, 16, 3000);
			// 83 = 'S'
			suportaAutencicacao = resp[0]==83;
		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		CSIDebug.println(msgDbg + suportaAutencicacao);
		return suportaAutencicacao;
	}
			
	/**
	 * Same pattern as verificaSuporteAutenticacao, but the flag is stored with
	 * setHorarioVeraoAtivo instead of being returned. When the command fails, no flag is set and
	 * the connection is closed.
	 */
	private void verificaHorarioVeraoAtivo() throws ExcecaoErroInicializacaoPeriferico {
		String msgDbg = "ImpressoraFiscalEpsonTM::verificaHorarioVeraoAtivo() -> ";
		boolean hv = false;
		try {
			byte[] resp = enviarCmd(85000192, SEM_PARAMETROS, true, 1, 1, 3000);
			// 83 = 'S'
			hv = resp[0]==83;
			setHorarioVeraoAtivo(hv);
		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
		CSIDebug.println(msgDbg + hv);
	}
}
