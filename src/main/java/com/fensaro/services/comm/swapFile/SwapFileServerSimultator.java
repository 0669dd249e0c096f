package com.fensaro.services.comm.swapFile;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/** Classe que simula uma aplicação servidora na comunicação por troca de
	arquivos. A comunicação é realizada através de diretórios, previamente
	definidos, onde são gravadas as mensagens a serem simuladas. A simulação
	da resposta depende do tipo de simulação. 
	A comunicação é um arquivo sendo lido por duas aplicações em um mesmo 
	diretório: enquanto uma escreve (grava a mensagem) a outra está lendo
	(o arquivo). A aplicação servidora, após ler o arquivo, apaga-o.
	O arquivo de requisição pode ser gravado sempre com o mesmo nome ou
	ser procurado dentro de um diretório; o simulador atende as duas formas.
*/
public class SwapFileServerSimultator extends Thread
{
	// Paraetros parametrizáveis na inicialização
	private String writePath     = "c:\\";
	private String writeFileName = "resp";	
	private String readPath      = "c:\\";
	private String readFileName  = "perg";	
	private long checkTime       = 1000;	
	private String tipoSimulacao = SIM_NORMAL;
	private String limiteLoja    = LIM_LOJA;
	private String limiteCliente = LIM_CLIENTE;
	private Vector arqLidos   = null;
	private String nomeArqLido    = null;

	// Parametros para DIRECTORY_MODE
	private int operationMode    = FILE_MODE;	
	private int readMode         = FILE_MODE;	

	// Tipos de Simulacao
	public static final String SIM_NORMAL      = "SIM_NORMAL";
	public static final String SIM_TIMEOUT     = "SIM_TIMEOUT";
	public static final String SIM_ERRO_COM    = "SIM_ERRO_COM";
	public static final String SIM_ACAT_INVAL  = "SIM_ACAT_INVAL";
	
	// Limite loja/cliente default
	public static final String LIM_LOJA    = "00000300000";
	public static final String LIM_CLIENTE = "00000200000";
	
	// Modos de execucao
	public static final int FILE_MODE = 0; // Modo de opercao com UM ARQUIVO
	public static final int DIR_MODE  = 1; // Modo de operacao com DIRETORIO

	// Para o modo de operacao com EXTENSOES
	private String extPerg   = "P";
	private String extResp   = "R";
		 

	public SwapFileServerSimultator() { super(); }

	public SwapFileServerSimultator( String writePath,
                                     String writeFileName, 
                                     String readPath,
                                     String readFileName,
                                     long   checkTime,
                                     int modeExec,
                                     String extPerg, 
                                     String extResp,
                                     int readMode ) throws ExcecaoDadoInvalido
	{ 
		super(); 
			
		// Each setter checks the whole configuration against the current mode and rolls its own
		// field back if the check fails. The order matters: operationMode is set last, so these
		// checks run against FILE_MODE, which accepts everything.
		setWritePath(writePath);
		setWriteFileName(writeFileName);
		setReadPath(readPath);
		setReadFileName(readFileName);
		setExtPerg(extPerg);
		setExtResp(extResp);
		setReadMode(readMode);
		// The mode is set after all paths, names and extensions, and its setter does not call
		// modoOperacaoOk, so an inconsistent combination for DIR_MODE or mode 2 is not rejected
		// here.
		setOperationMode(modeExec);
		this.checkTime = checkTime;
	}

	private synchronized void deleteReadFile(String msg)
	{
		String sep     = System.getProperty("file.separator");
		
		// LOG so sera escrio na operacao em um arquivo com READFILE_MODE = FILE_MODE
		// Usando DIRECTORY MODE nao teremos log.		
		if (this.getReadMode() == FILE_MODE)
		{
			String fileOut = writePath + sep + "LOGSIM.TXT";
			String lineSep      = System.getProperty("line.separator");
			// Escreve o arquivo de saida informando a mensagem
			try 
			{
				// Opened in append mode, so LOGSIM.TXT builds up one line per request across runs.
				FileOutputStream fos = new FileOutputStream(fileOut, true);
				Data d = new Data();
				String dataStp = d.dataToString() + d.getHora().horaToString() ; 
				String logMsg = lineSep + dataStp + " = " + msg;
				fos.write(logMsg.getBytes());
				fos.flush();
				fos.close();
			}
			catch (IOException e)
			{
				CSIDebug.println("SIM: ERRO DE ESCRITA NO LOG: " + e );	
			}
			try 
			{
				// This deletes readPath/readFileName without the extension, while readMsg in mode
				// 2 reads readFileName + "." + extPerg.
				File f = new File(this.readPath, this.readFileName);
				boolean del = f.delete();				
				CSIDebug.println("SIM: DELETEREADFILE, del = " + del );
			}
			catch (Exception e)
			{
				CSIDebug.println("SIM: ERRO DE DELECAO DO ARQ PERGUNTA: " + e );	
			}
		}
	}

	public String getExtPerg() { return extPerg; }

	public String getExtResp() { return extResp; }
	/** Retorna um arquivo ainda nao lido no diretorio da pergunta.
	    No modo com extensoes, somente arquivos com a extensao de pergunta
	    sao aceitos. Caso nao exista arquivo valido, retorna null.
	*/
	private File getFileFromDir()
	{
		// Le os arquivo lidos ate o memento
		this.arqLidos = readArqLidos();

		// (1) Cria um objeto File
		File fDir = new File(this.getReadPath());

		// (2) Pega a lista de arquivos existentes no diretorio
		String[] arqs = fDir.list();
			
		// Verifica se existe arquivo
		if ((arqs != null) && (arqs.length != 0))
		{
			// (3) Procura o primeiro candidato
			for (int i = 0; i < arqs.length; i++)
			{					
				// Takes only the last character as the "extension", so the comparison with extPerg
				// matches only when extPerg is a single character, such as the default "P".
				String extensao = arqs[i].substring(arqs[i].length()-1, arqs[i].length());
		
				// OBS: para sistemas que utilizam extensoes diferentes para pergunta e resposta
				if (this.arqLidos != null )
				{
					// A file already listed in LIDOS.DAT is skipped, so each request file is
					// answered once even though the simulator never deletes it in directory read
					// mode.
					if (this.arqLidos.indexOf(arqs[i]) < 0)
					{
						// Se nao for modo com extensoes
						if (getOperationMode() != 2 )
							return new File(this.getReadPath(), arqs[i]);
						else // Usa extensao pergunta/resposta
						if( extensao.equals(this.getExtPerg()) )
						{
							this.nomeArqLido = arqs[i];
							return new File(this.getReadPath(), arqs[i]);
						}
					}			
				}
				else
				{
					// Sem lista de arquivos lidos, usa o primeiro arquivo
					if( getOperationMode() == 2 &&			
						extensao.equals(this.getExtPerg()) )
					{
						this.nomeArqLido = arqs[i]; 
						return new File(this.getReadPath(), arqs[i]); 
					}
					// With no read list, the first directory entry is returned whatever its
					// extension.
					return new File(this.getReadPath(), arqs[i]); 
				}
			}
			return null;
		}
		else
			return null;
	}
	/** Retorna o modo de operacao do cliente */
	public int getOperationMode() { return operationMode; }

	public String getReadFileName() { return readFileName; }

	public int getReadMode() { return readMode; }

	public String getReadPath() { return readPath; }

	private String getRetMsg(String msg)
	{
		// Requests shorter than 62 characters are ignored, since the header fields read below
		// reach up to index 61.
		if ( msg.length() < 62) 
			return null; 
			
		String versaoHeader = msg.substring(0,1);
		String sistOri = msg.substring(1,4);
		String idfMsg  = msg.substring(4,8);
		String tpSinc  = msg.substring(61,62);

		CSIDebug.println("V HEADER: " + versaoHeader);
		CSIDebug.println("SIS ORI : " + sistOri );
		CSIDebug.println("IDF MSG : " + idfMsg );
		CSIDebug.println("TP SINC : " + tpSinc );
				
		// Only synchronous requests, with "S" at position 61, get a reply; anything else returns
		// null and nothing is written.
		if (!tpSinc.equals("S"))
			return null;
	
		// Se for pergunta acatamento cheque envia respota acatamento cheque	
		if ( idfMsg.equals("0011"))
				return montaRespAcatCheque(msg);				
		else
			return null;
	}

	public String getWriteFileName() { return writeFileName; }

	public String getWritePath() { return writePath; }
	/** <write_dir> <write_filename> <read_dir> <read_filename> <checktime> <operation_mode> <ext_perg> <ext_resp> <read_mode> <tipoSimulacao> <limitecliente> <limiteloja>*/
	public static void main(String[] args)
	{
		if ( (args != null) && args.length == 12 )
		{
			try
			{
				SwapFileServerSimultator sim = 
				   new SwapFileServerSimultator( args[0], 
                                                 args[1],
                                                 args[2],
                                                 args[3],
                                              	 Long.parseLong(args[4]),
                                              	 Integer.parseInt(args[5]),
                                                 args[6],
										  	  	 args[7],
										  	  	 Integer.parseInt(args[8]) );
				CSIDebug.println("TIPO SIMULACAO : " + args[9]);									  	  	 
				sim.setTipoSimulacao(args[9]);
				sim.setLimiteCliente(args[10]);
				sim.setLimiteLoja(args[11]);
				sim.start();										  	
				CSIDebug.println("SIMULADOR NO AR");									  						
			}
			catch (Exception e )
			{
				CSIDebug.println("ERRO DE INICIALIZACAO " +
				                 "DO SIMULADOR, PARAMETROS INVALIDOS: " + e );
				System.exit(0);	 					                 
			}
		}
		else
		{
			CSIDebug.println("ERRO DE PARAMETROS NA INICIALIZACAO " +
				                 "DO SIMULADOR...EXECUCAO CANCELADA!!!");
			System.exit(0);	 					                 
		}
	}

	private boolean modoOperacaoOk(int value)
	{
		// Mode 2 is the extension mode; it has no named constant but is accepted alongside
		// FILE_MODE and DIR_MODE.
		if (( value == SwapFileServerSimultator.DIR_MODE)  ||
		    ( value == SwapFileServerSimultator.FILE_MODE) ||
		    ( value == 2) )
	   {
			if (value == SwapFileServerSimultator.DIR_MODE)
			{
				// DIR_MODE needs different read and write directories and the same read and write
				// file name; otherwise the check fails.
				if ( (getReadPath().equals(getWritePath())) || !getReadFileName().equals(getWriteFileName()))
					return false;
				else
					return true;
			}
			else
			if (value == 2)		
				if ((!getExtPerg().equals(getExtResp()) ) && 
			       (getWriteFileName().equals(getReadFileName())) )
					return true;
				else
					return false;
			else
				return true;	
	   }
		else
			return false;				
	}

	/**
	 * The result is a fixed-layout header. For example, "00138" gives the declared length of the
	 * reply body that montaRespAcatCheque appends after it.
	 */
	private String montaHeader(String msg, String tamMens)
	{
		// VERIFICAR SE NESSA PARTE SEMPRE SERAO UTILIZADOS OS MESMOS VALORES
		// ou montar os valores a partir da mensagem de perogunta vidna do ATM
		String verHeader = "1";
		String sistOri   = "CLI";
		String idfMsgOri = msg.substring(4,8); 
		String endOri    = "CICSPRD     ";  
		String sistDes   = "SAL";
		String idfMsgDes = msg.substring(4,8);   

		// The reply's destination address, timestamp and transaction id are copied from fixed
		// offsets in the request, so the offsets are tied to the request layout.
		String endDest = msg.substring(27,39); // substituir por constante da classe                
		String tamMsg  = tamMens; // tamanho total	
		String timeSt  = msg.substring(44,53);    
		String idfTr   = msg.substring(53,61);                  
		String tpSinc  = "S";
		String retCode = "";

		if (tipoSimulacao.equals(SIM_ERRO_COM ) ) // erro de comunicao - "01" 
			retCode = "01";			
		else
			retCode = "00"; // demais tipos de simulação

		String msgErro = "               ";  

		String retHeader = verHeader + sistOri + idfMsgOri + endOri + 
		                   sistDes + idfMsgDes + endDest + tamMsg +  
		                   timeSt  + idfTr + tpSinc + retCode + msgErro;       

		return retHeader;                 
	}
	/** Monta a resposta de acatamento de cheque a partir da pergunta recebida. 
	*/
	private String montaRespAcatCheque(String perg)
	{
		String ret = null;
		String aprovado = null;
		String limiteCliente = null;
		String limiteLoja = null;
		String erros = null;

		CSIDebug.println("MSG  : " + perg);			
		CSIDebug.println("TAM MSG  : " + perg.length());			
				
		// Verifica se pergunta possui tamanho coerente
		if (   (perg != null)  && ( perg.length() == 228 )  )
		{
			// Monta a mensagem de resposta no formato definido
	
			// Monta header			 
			ret = montaHeader(perg, "00138");	
			
			// Recupera valor do cheque	
			String valorCheque = perg.substring(217, 228);
				
			CSIDebug.println("VALOR CHEQUE: " + valorCheque);			
	
			String numPedido = perg.substring(79, 85);
			
			CSIDebug.println("TAM MSG  : " + perg.length());			
			
			if (tipoSimulacao.equals(SIM_ERRO_COM))
			{
				aprovado = " ";
				limiteCliente = StringUtil.copia("0", 11);
				limiteLoja    = StringUtil.copia("0", 11);
				erros         = StringUtil.copia("0", 30);
			}				
			else
			if (tipoSimulacao.equals(SIM_ACAT_INVAL))
			{
				aprovado = "N";
				limiteCliente = StringUtil.copia("0", 11);
				limiteLoja    = StringUtil.copia("0", 11);				
				erros = "10" + StringUtil.copia("0", 28);				
			}	
			else		 // SIM_NORMAL, usa valor real de limite de loja e cliente
			if ( valorCheque.compareTo(this.limiteCliente) > 0 )	
			{
				aprovado = "N";
				limiteCliente = this.limiteCliente;
				limiteLoja = "00000000000";
				erros = erros = "11" + StringUtil.copia("0", 28);
			} 
			else				
			if ( valorCheque.compareTo(this.limiteLoja) > 0 )	
			{
				aprovado = "N";
				limiteCliente = "00000000000";
				limiteLoja = this.limiteLoja;
				erros = erros = "12" + StringUtil.copia("0", 28);
			}
			else
			{
				aprovado = "S";
				limiteCliente = "00000000000";
				limiteLoja = "00000000000";
				erros = erros = StringUtil.copia("0", 30);
			}
			if (ret != null)
				ret = ret + numPedido + aprovado + limiteCliente + limiteLoja +
			 		  erros;	 		 
		}		
		return ret;
	}

	/**
	 * Any failure, including a missing LIDOS.DAT on the first run, gives an empty list, which then
	 * means every file counts as unread.
	 */
	private Vector readArqLidos()
	{
		try
		{
			String sep = System.getProperty("file.separator");
			String lidos   = writePath + sep + "LIDOS.DAT";
			FileInputStream fis = new FileInputStream(lidos);
			ObjectInputStream ois = new ObjectInputStream(fis);
			Vector v = (Vector)ois.readObject();
			ois.close();
			fis.close();
			return v;
		}
		catch (Exception e)
		{
			return new Vector();
		}						
	}
	/** Le o arquivo de pergunta especificado e retorna a mensagem lida
	    no arquivo. Não devem ser lidos arquivos muito extensos.
	    Se houver problema com o arquivo, retorna nulo.
	*/
	private String readMsg()
	{
		File file = null;
		String fileName = null;

		//Se nao for modo com extensoes, usa o nome do arquivo
		if (getOperationMode() != 2 )
			fileName = getReadFileName();
		else // Se for COM extensoes, concatena extensao
			fileName = getReadFileName() + "." + getExtPerg();
		
		if (getReadMode() == SwapFileServerSimultator.FILE_MODE )
			file = new File(readPath, fileName);
		else
			file = getFileFromDir();

		// Se achou arquivo de pergunta, continua
		if (file != null)
		{
			String resp = null;
		
			try 
			{
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				// Only the first line of the request file is read.
				resp = br.readLine();
				br.close();
				fr.close();	
				// The read file is also recorded here, and run records it again after replying, so
				// LIDOS.DAT can hold the same name twice.
				updateArqLidos();
				return resp;	
			}
			catch (FileNotFoundException e)
			{
				return null;
			}
			catch (IOException e)
			{
				return null;
			}
	
		}
		else
			return null;
	}

	public void resetArqLidos()
	{
		this.arqLidos = new Vector();
		updateArqLidos();
	}

	public void run()
	{
		while (true)
		{
			String ret;
				
			String msg = readMsg();
			
			if (msg != null)
			{			
				// In SIM_TIMEOUT the message is read but never deleted or answered, so the client
				// waits with no reply. In FILE_MODE the same file is read again on every poll.
				if ( ! tipoSimulacao.equals(this.SIM_TIMEOUT) )
				{	
					try 
					{
						// The request is deleted before the reply is written, so a client that
						// polls for the reply never sees its own request file still present.
						deleteReadFile(msg);
						ret = getRetMsg(msg);
						if (ret != null)
							writeMsg(ret);
						updateArqLidos();
					} catch (Exception e)
				    {
				    	CSIDebug.println("ERRO DE ESCRITA NA THREAD DO SIMULADOR: " + e );	
					}
                }
            }        
			// Dorme X segudos
			try 
			{
			 	sleep(checkTime);
			}		
			catch (Exception e)
			{
				CSIDebug.println("ERRO DE SLEEP NA THREAD DO SIMULADOR: " + e );	
			}	                 			
		}
	}

	public void setExtPerg(String value) throws ExcecaoDadoInvalido
	{
		if ( (value != null) && !value.trim().equals("") )
		{
			String oldValue = this.getExtPerg();
			this.extPerg = value;
			if (!modoOperacaoOk(getOperationMode()))
			{
				this.extPerg = oldValue;
				throw new ExcecaoDadoInvalido("MSGSTRCOM013");
			}
		}
		else
			throw new ExcecaoDadoInvalido("MSGSTRCOM013");
	}

	public void setExtResp(String value) throws ExcecaoDadoInvalido
	{
		if ( (value != null) && !value.trim().equals("") )
		{
			String oldValue = this.getExtResp();
			this.extResp = value;
			if (!modoOperacaoOk(getOperationMode()))
			{
				this.extResp = oldValue;
				throw new ExcecaoDadoInvalido("MSGSTRCOM014");
			}
		}
		else
			throw new ExcecaoDadoInvalido("MSGSTRCOM014");
	}

	public void setLimiteCliente(String value)
	{
		limiteCliente = value;	
	}

	public void setLimiteLoja(String value)
	{
		limiteLoja = value;	
	}
	/** Define o modo de operacao do cliente.
	*/
	public void setOperationMode(int value)
	{
	// DIR_MODE is never stored, because the last clause rejects only 1. Every other int, including
	// unknown values, is accepted.
	if( (value==2) || (value == SwapFileServerSimultator.FILE_MODE) ||
		(value != SwapFileServerSimultator.DIR_MODE ))
			this.operationMode = value;	
	}

	/** Define novo nome de arquivo a ser lido.
	*/
	public void setReadFileName(String newReadFileName) throws ExcecaoDadoInvalido
	{
		if ( (newReadFileName != null) && !newReadFileName.trim().equals("") )
		{
			String oldValue = getReadFileName();	
			readFileName = newReadFileName;
			if (!modoOperacaoOk(getOperationMode()))
			{
				readFileName = oldValue;
				throw new ExcecaoDadoInvalido("MSGSTRCOM005");
			}
		}
		else
			throw new ExcecaoDadoInvalido("MSGSTRCOM005");
	}

	public void setReadMode(int value)
	{
		// Values other than FILE_MODE and DIR_MODE are ignored without an error, and the previous
		// read mode is kept.
		if ((value == FILE_MODE) || (value ==  DIR_MODE ) )
			this.readMode = value;	
	}
	/** Define novo diretorio de leitura.
	*/
	public void setReadPath(String newReadPath) throws ExcecaoDadoInvalido
	{
		if ( (newReadPath != null) && !newReadPath.trim().equals("") )
		{
			String oldValue = getReadPath();	
			readPath = newReadPath;
			if (!modoOperacaoOk(getOperationMode()))
			{
				readPath = oldValue;			
				throw new ExcecaoDadoInvalido("MSGSTRCOM003");
			}
		}
		else	
			throw new ExcecaoDadoInvalido("MSGSTRCOM003");
	}

	public void setTipoSimulacao(String value)
	{
		// A null value throws NullPointerException. An unknown type is ignored, and the current
		// simulation type is kept.
		if ( value.equals(SIM_ACAT_INVAL ) || value.equals(SIM_ERRO_COM) ||
		     value.equals(SIM_NORMAL ) || value.equals(SIM_TIMEOUT) )
		     tipoSimulacao = value;
	}
	/** Define novo nome de arquivo no qual serão gravadas as mensagens de saída.
	*/
	public void setWriteFileName(String newWriteFileName) throws ExcecaoDadoInvalido
	{
		if ( (newWriteFileName != null) && !newWriteFileName.trim().equals("") )
		{
			String oldValue = getWriteFileName();	
			writeFileName = newWriteFileName;
			if (!modoOperacaoOk(getOperationMode()))
			{				
				writeFileName = oldValue;
				throw new ExcecaoDadoInvalido("MSGSTRCOM004");
			}
		}
		else	
			throw new ExcecaoDadoInvalido("MSGSTRCOM004");
	}
	/** Define novo diretorio de gravacao de arquivos.
	*/
	public void setWritePath(String newWritePath) throws ExcecaoDadoInvalido
	{
		if ( (newWritePath != null) && !newWritePath.trim().equals("") )
		{
			String oldValue = getWritePath();	
			writePath = newWritePath;
			if (!modoOperacaoOk(getOperationMode()))
			{
				writePath = oldValue;
				throw new ExcecaoDadoInvalido("MSGSTRCOM002");
			}
		}
		else	
			throw new ExcecaoDadoInvalido("MSGSTRCOM002");
	}

	private void updateArqLidos()
	{
		String sep = System.getProperty("file.separator");
		try
		{
			if (arqLidos != null)
			{
				String fileName = getReadFileName();
				if ( getOperationMode() == 2 )
					fileName = this.nomeArqLido;
					
				// In mode 2 the recorded name is nomeArqLido, which is set only when the directory
				// scan finds a file with the request extension.
				arqLidos.addElement(fileName);
				String lidos   = writePath + sep + "LIDOS.DAT";
				FileOutputStream fos = new FileOutputStream(lidos, false);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(this.arqLidos);
				oos.close();
				fos.close();
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("SIM: ERRO DE ESCRITA DOS ARQ LIDOS: " + e );	
		}
	}
	/** Grava a mensagem de resposta no arquivo de saida.
	*/
	private void writeMsg(String msg) throws ExcecaoDiretorioInvalido
	{
		String fileName = getWriteFileName();
		
		// Para o modo com extensoes, prepara nome do arquivo de saida
		if ( getOperationMode() == 2 )
			fileName = this.nomeArqLido.substring(0, this.nomeArqLido.length()-1) + this.getExtResp();

		File file = new File(writePath, fileName);

		try
		{
			// Each reply overwrites the previous one in the same output file.
			FileOutputStream fos = new FileOutputStream(file);
			String msgWrite = "";
			
			if (msg != null)
				msgWrite = msg;
					
			fos.write(msgWrite.getBytes());
			fos.flush();
			fos.close();
		}				    
		catch (IOException e)
		{
			throw new ExcecaoDiretorioInvalido("MSGSTRCOM008");
		}
		
	}
}
