package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoArquivoAtualizacaoInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoIdentificadorInvalido;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoPropriedadeArquivoInvalida;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRemocaoArquivo;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRestauracaoBackup;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoVersaoInvalida;
import com.fensaro.scm.atualizadorVersao.util.ConstantesAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.MapeadorDeExcecoes;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.UtilitarioDiretorios;
import com.fensaro.scm.util.LogMensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.services.sendMail.CSIMail;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

 /** 
 * Framework de atualizacao de versao.
 * Esta classe deve ser estendida pelas classes que definem a forma de 
 * atualizacao de cada alvo, implementando o metodo atualizar.
 */

public abstract class AtualizadorVersao {

	/**
	 * Cliente FTP usado nos downloads.
	 */
	private ClienteFtpSinc ftp;
	
	// Variaveis para controle dos dados FTP.
	protected String diretorioRemoto;
	protected String diretorioRemotoOS;
	protected String diretorioDownload;
	protected String arqVersoesDisponiveis;
	protected ConstantesAtualizadorVersao constantes;
	protected String versaoInicial;

	private String nomeArqResultado; 

	protected AtualizadorBaseOperacoes abo;
	//Objeto que ira armazenar os dados de atualizacao em memoria
	protected CacheInfoAtualizacao cacheInfoAtualizacao;
	
	/**
	 * Cliente FTP usado no upload do resultado.
	 */
	private ClienteFtpSinc ftpUpload;
	
	protected String diretorioRemotoUpload;

	/**
	 * Carrega os dados relacionados ao FTP.
	 * @throws ExcecaoDiretorioInvalido
	 */
	protected void carregarDadosFTP() throws ExcecaoDiretorioInvalido {
		
		//Dados do lado de Download do FTP
		loginDownloadFTP = constantes.getLoginFTP();
		senhaDownloadFTP = constantes.getSenhaFTP();
		ipServidorDownloadFTP = constantes.getIpServidorFTP();
		portaDownloadFTP = constantes.getPortaFTP();
		
		//Dados do lado de Upload do FTP
		loginUploadFTP = constantes.getLoginUploadFTP();
		senhaUploadFTP = constantes.getSenhaUploadFTP();
		ipServidorUploadFTP = constantes.getIpServidorUploadFTP();
		portaUploadFTP = constantes.getPortaUploadFTP();

		//Diretorios Remotos
		diretorioRemoto = constantes.getDirRemoto();
		diretorioRemoto = UtilitarioDiretorios.padronizarDiretorioFTP(diretorioRemoto);
		
		diretorioRemotoUpload = constantes.getDirRemotoUpload();
		diretorioRemotoUpload = UtilitarioDiretorios.padronizarDiretorioFTP(diretorioRemotoUpload);

		CSIDebug.println("** AtualizadorVersao: carregarDadosFTP(): dados");
		CSIDebug.println("** loginFTP -> "+loginDownloadFTP);
		CSIDebug.println("** senhaFTP -> ****");
		CSIDebug.println("** servidorFTP -> "+ipServidorDownloadFTP);
		CSIDebug.println("** diretorioRemoto -> "+diretorioRemoto);

		String nomeDirRemotoOS = constantes.getDirRemotoSO();
		diretorioRemotoOS = UtilitarioDiretorios.padronizarDiretorioFTP(nomeDirRemotoOS);
		CSIDebug.println("** diretorioRemotoOS -> "+diretorioRemotoOS);

	}
	
	 /** 
	 * Cria um novo arquivo de versoes.
	 * @param nomeArqVer O nome do arquivo.
	 * @param arqVer O arquivo.
	 * @throws IOException Caso nao seja possivel criar o arquivo ou algum dos parametros seja nulo.
	 */
	protected void criarNovoArquivoVersao(String nomeArqVer, File arqVer) throws IOException {

		if((nomeArqVer == null) || (nomeArqVer.trim().equals(""))){
			throw new IOException("EXC056");	
		} else {
			if(arqVer == null)
				throw new IOException("EXC057");
		}

		//Cria o diretorio onde deve existir o arquivo de versao, se preciso.
		String nomeDirArqVer = nomeArqVer.substring(0, nomeArqVer.lastIndexOf(File.separator));
		File dirArqVer = new File(nomeDirArqVer);
		if(!dirArqVer.exists())
			dirArqVer.mkdirs();

		//Cria o arquivo de versao e coloca dentro dele a versao inicial.
		try{
			arqVer.createNewFile();
			FileWriter verWriter = new FileWriter(arqVer);
			verWriter.write(versaoInicial);
			verWriter.flush();
			verWriter.close();
		}catch (IOException e) {
			throw new IOException("EXC038");
		}
	}

	/**
	 * Realiza download de um arquivo.
	 * Neste metodo, o download e realizado atraves da classe ClienteFtpSinc.
	 * @param nomeArquivo Nome do arquivo.
	 * @param dirRemoto Nome do diretorio remoto.
	 * @param dirLocal Nome do diretorio local.
	 * @throws ExcecaoDeDownload Caso ocorra algum erro no processo de FTP.
	 */
	private void realizarDownload(String nomeArquivo, String dirRemoto, String dirLocal) throws ExcecaoDeDownload {
		if((nomeArquivo == null) || (nomeArquivo.trim().equals("")))
			throw new ExcecaoDeDownload("EXC053");

		if((dirRemoto == null) || (dirRemoto.trim().equals("")))
			throw new ExcecaoDeDownload("EXC023");

		if((dirLocal == null) || (dirLocal.trim().equals("")))
			throw new ExcecaoDeDownload("EXC055");

		try{
			CSIDebug.println("** AtualizadorVersao: realizarDownload(): inicio");
			CSIDebug.println("** AtualizadorVersao: realizarDownload(): nomeArquivo -> "+nomeArquivo);
			CSIDebug.println("** AtualizadorVersao: realizarDownload(): dirRemoto -> "+dirRemoto);
			CSIDebug.println("** AtualizadorVersao: realizarDownload(): dirLocal -> "+dirLocal);
			ftp = new ClienteFtpSinc(ipServidorDownloadFTP, portaDownloadFTP);
			ftp.login(loginDownloadFTP, senhaDownloadFTP);

			String msg = "";
			try {
				msg = MensagensAtualizadorVersao.getDescricaoMensagem("MSG032")+nomeArquivo;
				LogMensagem.setMensagem(msg,false);
			} catch(ExcecaoObjetoInexistente eoi) {
			}
			ftp.download(nomeArquivo, dirRemoto, dirLocal);
			ftp.close();

			CSIDebug.println("** AtualizadorVersao: realizarDownload(): fim");

		}catch(ExcecaoDiretorioInvalido edi) {
			edi.printStackTrace();
			throw new ExcecaoDeDownload("EXC023");
		}catch (ExcecaoNomeArquivoInvalido enai) {
			enai.printStackTrace();
			throw new ExcecaoDeDownload("EXC024");
		}catch (ExcecaoSemRotaParaHost esrph) {
			esrph.printStackTrace();
			throw new ExcecaoDeDownload("EXC025");
		}catch (ExcecaoDeConexao edc) {
			edc.printStackTrace();
			throw new ExcecaoDeDownload("EXC026");
		}catch (SocketException se) {
			se.printStackTrace();
			throw new ExcecaoDeDownload("EXC017;"+portaDownloadFTP+";"+ipServidorDownloadFTP);
		}catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ExcecaoDeDownload("EXC027");
		}catch (ExcecaoHostInvalido ehi) {
			ehi.printStackTrace();
			throw new ExcecaoDeDownload("EXC017;"+portaDownloadFTP+";"+ipServidorDownloadFTP);
		}catch (ExcecaoNomeUsuarioInvalido enui) {
			enui.printStackTrace();
			throw new ExcecaoDeDownload("EXC021;"+loginDownloadFTP);
		}catch (ExcecaoSenhaInvalida esi) {
			esi.printStackTrace();
			throw new ExcecaoDeDownload("EXC020;"+senhaDownloadFTP);
		}catch (ExcecaoPortaInvalida epi) {
			epi.printStackTrace();
			throw new ExcecaoDeDownload("EXC017;"+portaDownloadFTP+";"+ipServidorDownloadFTP);
		}catch(ExcecaoDeLigacao el){
			el.printStackTrace();
			throw new ExcecaoDeDownload("EXC108");
		}
	}

	/**
	 * Armazena os aplicadores que realmente foram utilizados
	 * na aplicacao da atualizacao. Esta informacao sera utilizada
	 * para a restauracao do backup, quando necessaria.
	 */
	protected CSIHashMap hashAplicadores;

	/**
	 * Armazena os resultados de cada atualizacao.
	 * O acesso a cada resultado e feito pela identificacao do patch relacionado ao seu resultado.
	 */
	protected CSIHashMap hashResultados;
	
	private String ipServidorDownloadFTP;
	private String ipServidorUploadFTP;
	private String loginDownloadFTP;
	private String loginUploadFTP;
	private boolean notificaAtualizacao;
	private int portaDownloadFTP;
	private int portaUploadFTP;
	private String senhaDownloadFTP;	
	private String senhaUploadFTP;
	private static final String ZIP = ".zip";

	/**
	 * Constroi um novo objeto.
	 */
	public AtualizadorVersao() throws ExcecaoConstanteInexistente, ExcecaoLocal{

		hashAplicadores = new CSIHashMap();
		constantes = ConstantesAtualizadorVersao.obterInstancia();
			
		arqVersoesDisponiveis = constantes.getArqVersoesDisponiveis();
		CSIDebug.println("** AtualizadorVersao: construtor(): arqVersoesDisponiveis -> "+arqVersoesDisponiveis);
		
		carregarDadosFTP();

		//Le o nome do arquivo final e a flag para ser ligado ou desligado o log dele
		nomeArqResultado = constantes.getNomeArqResAtualizacao();
		notificaAtualizacao= constantes.isNotificaResAtualizacao();

		//Coloca a extensao .log se ela nao foi colocada
		if(!nomeArqResultado.endsWith(".log"))
			nomeArqResultado += ".log";

		versaoInicial = constantes.getVersaoInicialAtualizacao();
		cacheInfoAtualizacao=new CacheInfoAtualizacao();
		hashResultados = new CSIHashMap();

	}

	/**
	 * Guarda quais aplicadores foram usados sobre cada versao, para permitir
	 * a restauracao do backup.
	 * 
	 * @param versao Versao em que o aplicador deve entrar ou sair.
	 * @param aplicador Aplicador relacionado a versao.
	 * @param opcao 0 para incluir o aplicador, 1 para excluir a versao.
	 */
	protected void atualizaHashAplicadores(int versao, AplicadorPatches aplicador, int opcao) {

		Integer key = new Integer(versao);
		switch(opcao) {
			case 0:
				{
					CSIDebug.println("** AtualizadorVersao: atualizaHashAplicadores(): VOU INCLUIR -> "+versao);				
					Enumeration en = hashAplicadores.keys();
					while(en.hasMoreElements()) {
						Integer cd = (Integer)en.nextElement();
					}
					
					{
						if(hashAplicadores != null) {
							
							Collection col;
							if(hashAplicadores.containsKey (key)) {
								col = (Collection)hashAplicadores.get(key);
							} else {
								col = new CSIVector();
							}
							col.add(aplicador);
							hashAplicadores.put(key,col);
						}
					}
					break;
				}
			case 1:
				CSIDebug.println("** AtualizadorVersao: atualizaHashAplicadores(): VOU EXCLUIR -> "+versao);
				//Exclui os aplicadores da versao
				if(hashAplicadores != null)
					hashAplicadores.remove(key);
				break;
			}
	}
	
    /**
     * Executa o atualizador de versao.
     * Este metodo deve ser sobrescrito nas subclasses, pois cada tipo de atualizacao possui passos diferentes.
     * @param downloadListaAtualizacao Indica se eh para download a lista do arquivo das atualizacoes ou usar a cache
     * @param aplicarBackup Informa se a aplicacao do backup deve ocorrer caso a atualizacao nao seja completa. 
	 * @throws ExcecaoRemocaoArquivo Excecao que trata erros na remocao de arquivos
	 * @throws ExcecaoVersaoInvalida Excecao relacionada ao nivel de versoes
	 * @throws ExcecaoRestauracaoBackup Excecao gerada caso haja falha na restauracao do backup.
     */
    public abstract boolean atualizar(boolean downloadListaAtualizacao, boolean aplicarBackup) 
			throws ExcecaoRemocaoArquivo, 
				ExcecaoVersaoInvalida, 
				ExcecaoRestauracaoBackup;

    /*
     * Cria novo resultado de atualizacao e o coloca na hash de resultados.
     */
    protected void criaResultadoAtualizacao(String versao, String descritor) {
    	ResultadoAtualizacao res = null;
    	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		CSIDebug.println("** AtualizadorVersao: criaResultado(): criando resultado do descritor #"+
							descritor+"# da versao #"+versao+"#");
    	res.setModuloAlvo(descritor);
    	hashResultados.put(versao, res);
    }
    
    /** 
     * Escreve a nova versao corrente no arquivo local de cada diretorio
     * @param versao Versao para ser escrita
     * @param diretorio Diretorios onde o arquivo sera escrito.
     * @param arquivo O nome do arquivo de versao.
     * @throws ExcecaoVersaoInvalida Caso ocorra alguma falha ao tentar escrever no arquivo
     */
    protected void escreveNovaVersaoLocal(String versao, String[] diretorio, String arquivo) 
    														throws ExcecaoVersaoInvalida {

    	for(int i=0; i<diretorio.length; i++){
    		escreveNovaVersaoLocal(versao, diretorio[i], arquivo);	
    	}
    }
    /** 
     * Escreve a nova versao corrente no arquivo local
     * @param ver Versao para ser escrita
     * @param diretorio Diretorio onde o arquivo sera escrito.
     * @param arquivo O nome do arquivo de versao.
     * @throws ExcecaoVersaoInvalida Caso ocorra alguma falha ao tentar escrever no arquivo
     */
    protected void escreveNovaVersaoLocal(String ver, String diretorio, String arquivo) 
			throws ExcecaoVersaoInvalida{
    	
		if((ver == null) || (ver == ""))
			throw new ExcecaoVersaoInvalida("EXC030;"+ver);
		
		if (diretorio == null)
			throw new ExcecaoVersaoInvalida("EXC051");
		
		if (arquivo == null)
			throw new ExcecaoVersaoInvalida("EXC056");
		
		// Tenta fazer a escrita da versão corrente no arquivo.
		try {
			FileWriter writer = new FileWriter(diretorio+arquivo);
			writer.write(ver);
			writer.flush();
			writer.close();
		} catch(IOException e) {
			throw new ExcecaoVersaoInvalida("EXC056");	
		}
    }
	
    /** 
     * Retorna a lista de atualizacoes realizadas.
     */
    public Vector getAtualizacoesRealizadas(){
    	
    	Enumeration e = hashResultados.elements();
    	Vector v = new Vector();
    	
    	while(e.hasMoreElements()) {
    		ResultadoAtualizacao r = (ResultadoAtualizacao) e.nextElement();
    		v.addAll(r.getAtualizacoesRealizadas());
    	}
    	
    	return v;
    }

    
    /** 
     * Retorna a excecao ocorrida durante a atualizacao.
     */
    public Exception getExcecaoFinal() {
    	Enumeration e = hashResultados.elements();
    	Vector v = new Vector();
    	
    	Exception excecao = null;
    	while(e.hasMoreElements()) {
    		ResultadoAtualizacao r = (ResultadoAtualizacao) e.nextElement();
    		if(r.getExcecaoResultado() != null) {
    			excecao = r.getExcecaoResultado();
    			break;
    		}
    	}
    	return excecao;
    }
    
    /** 
     * Retorna o nome do arquivo de resultado.
     */
    public String getNomeArqResultado() {
    	return nomeArqResultado;
    }

    /**
     * Retorna os resultados da atualizacao ordenados pela versao do patch.
     */
    public String getResFimAtualizacao() throws ExcecaoObjetoInexistente {
    	String resultado = "";
    	if(hashResultados.isEmpty())
    		throw new ExcecaoObjetoInexistente("");
    	
    	String resFim[] = new String[hashResultados.size()]; 
    	if((hashResultados.size()==1)&(hashResultados.containsKey("inicio_000"))) {
    			ResultadoAtualizacao resultadoAtualizacao = (ResultadoAtualizacao) hashResultados.get("inicio_000");
    	        switch(resultadoAtualizacao.getEtapaAtualizacao()) {

            	case 0: //Lugar para colocar o resultado relacionado ao download do arquivo de configuracoes do SGV  
            		if(resultadoAtualizacao.isAtualizacaoNecessaria()) {
            			if(resultadoAtualizacao.getExcecaoResultado()==null) {
            		        //download realizado com sucesso			
            				resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG009");
            			} else {
            				//Erro no download
            				resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG010") +
            								"\n" + MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());
            			}
            		} else {
            			//download ignorado
            			resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG011");
            		}
  		        	break;
    	        	
            	case 1: //Lugar para colocar o resultado relacionado ao download do arquivo de configuracoes do patch
            		if(resultadoAtualizacao.isAtualizacaoNecessaria()) {
            			if(resultadoAtualizacao.getExcecaoResultado()==null) {
                	        //download das atualizacoes realizado com sucesso			
            				resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG004");
            			} else {
            				//Erro no download
            				resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG005")+
            											"\n"+ MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());
            			}
            		} else {
            			//download ignorado
            			resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG012");
            		}
            		break;

	            }    	        	
	            resFim[0] = resultado;
    	} else if (hashResultados.size()>1){
	    	Enumeration chaves = hashResultados.keys();
	    	String[] retChaves = ordenaHashResultados(chaves, hashResultados.size());	
	    	for(int i=0; i<retChaves.length;i++) {
	    		String chaveTemp=retChaves[i];
	    		
		        //Trecho que pula o identificador referencia
		    	if(!chaveTemp.equalsIgnoreCase("inicio_000")) {
	            	ResultadoAtualizacao resultadoAtualizacao = (ResultadoAtualizacao) hashResultados.get(chaveTemp);
	            	
	                switch(resultadoAtualizacao.getEtapaAtualizacao()) {
	                case 0: //Lugar para colocar o resultado relacionado ao download do arquivo de configuracoes do SGV  
	                	if(resultadoAtualizacao.isAtualizacaoNecessaria()) {
	                		if(resultadoAtualizacao.getExcecaoResultado()==null) {
	                			//download do arquivo de configuracoes do SGV realizado com sucesso			
	                			resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG009");
	                		} else {
	                				//Erro no download do arquivo de configuracoes do SGV
	                				resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG010")+
								"\n"+ MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());	
	                		}
	                	} else {
	                			//download ignorado
	                			resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG011");
	                	}
	    		        break;
	    	        	
	                case 1://Lugar para colocar o resultado relacionado ao download do patch 
	                	if(resultadoAtualizacao.isAtualizacaoNecessaria()) {
	                		if(resultadoAtualizacao.getExcecaoResultado()==null) {
	                			//download do arquivo de configuracoes do patch realizado com sucesso
	                			resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
	                								resultadoAtualizacao.getVersao()+"\n" +
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
					                				resultadoAtualizacao.getModuloAlvo()+"\n"+
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG004"); 
	                		} else {
	                				//Erro no download do arquivo de configuracoes do patch;
	                				resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
	                								resultadoAtualizacao.getVersao()+"\n" +
						                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
						                			resultadoAtualizacao.getModuloAlvo()+"\n"+
						                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG005")+
													"\n"+ MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());	
	                		}
	                	} else {
	                			//download ignorado
	                			resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
	                							resultadoAtualizacao.getVersao()+"\n" +
	                							MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
	                							resultadoAtualizacao.getModuloAlvo()+"\n"+
	                							MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
					                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG012");
	                	}
	                	break;

	                case 2://Lugar para colocar o resultado relacionado ao download dos arquivos 
	                	if(resultadoAtualizacao.isAtualizacaoNecessaria()) {
		                	if(resultadoAtualizacao.getExcecaoResultado()==null) {		            			
		    	                //download dos arquivos realizado com sucesso			
		                		resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
		                				resultadoAtualizacao.getVersao()+"\n" +
		                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
		                				resultadoAtualizacao.getModuloAlvo()+"\n"+
		                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
		                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG001");	            		
		                	} else {
		            				//Erro no download dos arquivos;
		                		resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
		                				resultadoAtualizacao.getVersao()+"\n" +
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
						                			resultadoAtualizacao.getModuloAlvo()+"\n"+
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
					                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG002")+
		            								MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());		            				
		                	}
	                	} else {
	            			//download ignorado
	                		resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
											resultadoAtualizacao.getVersao()+"\n" +
											MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
											resultadoAtualizacao.getModuloAlvo()+"\n"+
						                	MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
						                	MensagensAtualizadorVersao.getDescricaoMensagem("MSG003");
	                	}
	                	break;    	        			                	

	                case 3://Lugar para colocar o resultado relacionado as atualizacoes em si
	            		if(resultadoAtualizacao.getAtualizacoesBaseOpRealizadas().size()>0) {	                			            		
	                		resultado = MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
													resultadoAtualizacao.getVersao()+"\n" +
							                				MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
							                				resultadoAtualizacao.getModuloAlvo()+"\n"+
						                					MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
						                					MensagensAtualizadorVersao.getDescricaoMensagem("MSG001");	                		
	                			} else {
	            				//nenhuma atualizacao realizada: erro na atualizacao
	                		resultado=MensagensAtualizadorVersao.getDescricaoMensagem("MSG006")+
						                			resultadoAtualizacao.getVersao()+"\n" +
						                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG007")+
						                			resultadoAtualizacao.getModuloAlvo()+"\n"+
						                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG029")+
						                			MensagensAtualizadorVersao.getDescricaoMensagem("MSG027")+
						                			"\n"+ MapeadorDeExcecoes.gerarMensagem(resultadoAtualizacao.getExcecaoResultado());
	                	}		            			            		
	            		break;
	                }
	                resFim[i] = resultado;
		    	}
	    	}    		
    	}
    	String resFim2 = MensagensAtualizadorVersao.getDescricaoMensagem("MSG028")+"\n";
    	for(int i=0;i<resFim.length;i++){
    		if((resFim[i]!=null)&&(resFim[i].trim()!="")) {
    			resFim2 = resFim2+resFim[i]+"\n";
    		}
    	}
    	
    	return resFim2;
    }
    
    /**
     * Envia por e-mail o resultado da atualizacao, quando a notificacao esta habilitada.
     */
    public void notificaAtualizacao() {
    	if(notificaAtualizacao) {
	    	try{
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): " +
	    				"vou notificar o usuario do resultado da atualizacao");
	    		String mensagem = "";
	    		String corpoMensagem = MensagensAtualizadorVersao.getDescricaoMensagem("MSG008");
	    		mensagem = getResFimAtualizacao()+"\n"+corpoMensagem;
	    		CSIMail mailSender = new CSIMail(
	    				constantes.getEmailRemetenteNotificacao(),
	    				constantes.getEmailDestinoNotificacao(),
	    				constantes.getIpServidorSMTP(),
	    				constantes.getAssuntoNotificacao(),
	    				mensagem,
	    				false);
	    		mailSender.addAttachment(CSIDebug.nomeArquivo, new File(CSIDebug.nomeArquivo));
	    		
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): e-mail do remetente -> "+constantes.getEmailRemetenteNotificacao());
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): e-mail do destinatario -> "+constantes.getEmailDestinoNotificacao());
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): servidor smtp -> "+constantes.getIpServidorSMTP());
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): assunto da notifica\u00e7\u00e3o -> "+constantes.getAssuntoNotificacao());
	                            
	    		mailSender.send();
	    		
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): atualizacao ok -> fim da notificacao");
	    	}catch(Throwable t) {
	    		CSIDebug.println("** AtualizadorVersao: notificaAtualizacao(): erro no envio do e-mail...");
	    		t.printStackTrace();
	    	}
    	}
    }

	/**
	 * Compara chaves pelo numero que segue o ultimo "_".
	 */
	class Comparador implements Comparator {

		public int compare(Object objeto1, Object objeto2) {
			String str1 = (String) objeto1;
			String str2 = (String) objeto2;
			
			int intTemp1 = str1.lastIndexOf("_");
			int intTemp2 = str2.lastIndexOf("_");
			
			if((intTemp1 == -1) && (intTemp2 == -1))
				return 0;
			else if((intTemp1 == -1) | (intTemp2 == -1))
				return 0;
			
			String temp1 = str1.substring(intTemp1+1);
			String temp2 = str2.substring(intTemp2+1);
			
			intTemp1 = Integer.parseInt(temp1);
			intTemp2 = Integer.parseInt(temp2);
			
			if(intTemp1 < intTemp2)
				return -1;
			else if(intTemp1 == intTemp2)
				return 0;
			else
				return 1;
		}   
		
	}
    
    
    
    
    
    /** 
     * Retorna uma lista ordenada com base em um enumeration, no qual estao as chaves desordenadas da hashResultados.
     */
    private String[] ordenaHashResultados(Enumeration enumeration, int tamanho) {
    	String[] retorno = new String[tamanho];

    	for(int i=0; enumeration.hasMoreElements()&&(i<tamanho);i++) {
    		retorno[i]=(String)enumeration.nextElement();
    	}
    	
		Arrays.sort(retorno, new Comparador());

		return retorno;
    	
    }
    
    /** 
     * Pega a lista de atualizacoes disponiveis. Realiza o download do arquivo que contem a lista de atualizacoes disponiveis 
     * ou recupera da cache, de acordo com os parametros.
     * @param descritor O descritor do SGV.
     * @param versao A versao atual do SGV.
     * @param diretorioLocal O local de armazenamento do arquivo de configuracoes das atualizacoes.
     * @param downloadListaAtualizacao indica se eh para realizar o download da lista de atualizacoes ou se pode usar a cache
     * @throws ExcecaoDeDownload Excecao gerada em caso de erro no processo de download de atualizacoes.
     * @return O mapa de atualizacoes disponiveis.
     */
    protected MapaAtualizacoes pegarListaAtualizacoesDisponiveis(String descritor, String versao, 
    						String diretorioLocal, boolean downloadListaAtualizacao)
    						throws ExcecaoDeDownload {
    	MapaAtualizacoes retorno = null;
    	setEtapaAtualizacao("inicio_000",0);

    	try{
    		//Verifica o descritor
    		if((descritor == null) || (descritor.trim().equals("")))
    			throw new ExcecaoDeDownload("EXC045");
    		
			retorno = new MapaAtualizacoes();
			//Forma a versao atual do SGV
			IdentificadorAtualizacao versaoAtual = new IdentificadorAtualizacao(versao,descritor);
			CSIDebug.println("** AtualizadorVersao: pegarListaAtualizacoesDisponiveis: fazer download do mapa? -> " + 
												downloadListaAtualizacao);
			//se tiver que fazer o download do mapa, faz.
			if(downloadListaAtualizacao) {
				CSIDebug.println("** AtualizadorVersao: pegarListaAtualizacoesDisponiveis: fazendo download do mapa...");
				//Faz o download do arquivo de configuracoes.
				realizarDownload(arqVersoesDisponiveis, diretorioRemoto, diretorioLocal);
				//Instancia o leitor de configuracoes
				LeitorConfiguracoesAtualizacao leitor = new LeitorConfiguracoesAtualizacao(
						diretorioLocal+arqVersoesDisponiveis);
				retorno= leitor.pegarDadosNovasAtualizacoes(versaoAtual);
	
				CSIDebug.println("** AtualizadorVersao: pegarListaAtualizacoesDisponiveis: incluindo mapa na cache...");
				//Grava esse resultado na cache
				cacheInfoAtualizacao.incluiMapaAtualizacao(descritor, retorno);
			
			//se nao tiver que ir atras do mapa, vai na cache.
			} else {
				CSIDebug.println("** AtualizadorVersao: pegarListaAtualizacoesDisponiveis: recuperando mapa da cache...");

				//recupera o objeto da cache
				retorno = cacheInfoAtualizacao.getMapaAtualizacoes(descritor);
				//atualiza-o de acordo com a versao informada
				retorno = LeitorConfiguracoesAtualizacao.atualizarMapaAtualizacao(retorno,versao);
				
			}
			return retorno;
    		
		}catch (IOException ioe) {
			ioe.printStackTrace();
			setExcecaoFinal("inicio_000",ioe);
			throw new ExcecaoDeDownload(ioe.getMessage());
		}catch (ExcecaoEntradaInvalida eei) {
			setExcecaoFinal("inicio_000",eei);
			eei.printStackTrace();
			throw new ExcecaoDeDownload(eei.getMessage());
		}catch(ExcecaoIdentificadorInvalido eii){
			eii.printStackTrace();
			setExcecaoFinal("inicio_000",eii);
			throw new ExcecaoDeDownload(eii.getMessage());
		}catch (ExcecaoLocal eoi) {
			eoi.printStackTrace();
			setExcecaoFinal("inicio_000",eoi);
			throw new ExcecaoDeDownload(eoi.getMessage());
		}

    }
	/** 
	 * Pega a versao local do arquivo de versao, criando-o caso nao exista.
	 * @param dir O diretorio local onde se trabalha
	 * @param arq O arquivo local.
	 * @throws ExcecaoVersaoInvalida 
	 */
	protected String pegaVersaoLocal(String dir, String arq) throws ExcecaoVersaoInvalida{
    	
		if(dir == null)
			throw new ExcecaoVersaoInvalida("EXC049");

		if(arq == null)
			throw new ExcecaoVersaoInvalida("EXC050");
		
		String retorno = "";
		String nomeArqVer = "";
		try {
			nomeArqVer = dir+arq;
			File arqVer = new File(nomeArqVer);

			if(arqVer.exists()) {
				LineNumberReader reader = new LineNumberReader(new FileReader(arqVer));
				String linha = "";

				while((linha != null) && (linha.trim().length() == 0))
					linha = reader.readLine();
				
				if (linha == null) {
					throw new ExcecaoVersaoInvalida("EXC028;"+arq);
				} 
				retorno = linha.trim();
			} else {
				retorno = "inicio_000";//Quando o arquivo nao existe, deve ser porque o sistema
				//nao teve nenhuma atualizacoes ainda... 
				criarNovoArquivoVersao(nomeArqVer, arqVer);
			}
			
		} catch (IOException e) {	
			throw new ExcecaoVersaoInvalida("EXC028;"+nomeArqVer);	
		} 

		return retorno;
	}

	/** 
	 * Realiza download dos arquivos.
	 * @param iter Iterador dos arquivos de atualizacao.
	 * @throws ExcecaoArquivoAtualizacaoInvalido 
	 */
	private void realizarDownloadArquivos(Iterator iter) throws ExcecaoDeDownload,
																	ExcecaoArquivoAtualizacaoInvalido {
		
		CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): inicio");
		
		try{		
			if (iter != null){
				while(iter.hasNext()){
					String nomeArq = "";
					Object obj = iter.next();
					if(!(obj instanceof ArquivoAtualizacao))
						throw new ExcecaoArquivoAtualizacaoInvalido("EXC031");
					
					ArquivoAtualizacao arqAtualizacao = (ArquivoAtualizacao)obj;
					nomeArq = arqAtualizacao.get(0);
					CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): nomeArquivo -> "+nomeArq);
					
					String dirRemotoPadrao=UtilitarioDiretorios.gerarDiretorioRemotoDownload(nomeArq, diretorioRemoto);
					CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): dirRemotoPadrao -> "+dirRemotoPadrao);
					
					String dirRemotoOS = "";
					if(arqAtualizacao.get(1)!=null){
						CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): arquivo dependo do SO");
						//recebe um nome de diretorio relativo a diretorioRemoto ou absoluto
						File f = new File(diretorioRemotoOS);
						if(f.isDirectory()&&UtilitarioDiretorios.eAbsoluto(f)){
							dirRemotoOS = diretorioRemotoOS;
						}else{
							dirRemotoOS = dirRemotoPadrao+diretorioRemotoOS;
						}												
					}
					CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): dirRemotoOS -> "+dirRemotoOS);					
				
					//Tira o caminho inteiro e fica apenas com o nome do arquivo
					int i = nomeArq.lastIndexOf("/");
					nomeArq = nomeArq.substring(i+1, nomeArq.length());
					CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): nomeArq -> "+nomeArq);
					
					if(arqAtualizacao.get(1)!=null){
						CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): vou realizar download pelo dir remoto OS");
						//Faz o download do arquivo.
						realizarDownload(nomeArq, dirRemotoOS, diretorioDownload);
						
					}else{
						CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): vou realizar download pelo dir remoto padrao");
						//Faz o download do arquivo.
						realizarDownload(nomeArq, dirRemotoPadrao, diretorioDownload);
					}
			    	setDownloadsRealizados("inicio_000", nomeArq);
				}
			}
		}catch (ExcecaoPropriedadeArquivoInvalida epai){
			throw new ExcecaoArquivoAtualizacaoInvalido(epai.getMessage());
		}catch (ExcecaoDiretorioInvalido edi){
			throw new ExcecaoArquivoAtualizacaoInvalido(edi.getMessage());
		}	
		CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivos(): download efetuado com sucesso!");	
	}

	/** 
	 * Realiza o download dos arquivos de cada atualizacao do mapa, ou usa a cache de atualizacoes,
	 * de acordo com o parametro.
	 * @param mapa O mapa de atualizacoes.
	 * @param downloadListaAtualizacao Indica se o download deve ser feito mesmo que a atualizacao esteja na cache.
	 * @throws ExcecaoDeDownload 
	 */
	protected void realizarDownloadArquivosMapa(MapaAtualizacoes mapa, boolean downloadListaAtualizacao) 
																				throws ExcecaoDeDownload {
		CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivosMapa(): downloadListaAtualizacao -> "+
																		downloadListaAtualizacao);
		
    	setEtapaAtualizacao("inicio_000",1);

		Iterator ids = mapa.getChaves();
		while(ids.hasNext()){
			
			IdentificadorAtualizacao id=(IdentificadorAtualizacao)ids.next();
			String chave = new StringBuffer(String.valueOf(id.getModuloAlvo())).append(id.getVersao()).toString();

	    	String versaoCompleta = ""+id.getNomePatch()+"_"+IdentificadorAtualizacao.formataVersao(id.getVersao()+"");
	    	criaResultadoAtualizacao(versaoCompleta, id.getModuloAlvo());
	    	
	    	setEtapaAtualizacao(versaoCompleta,1);

			try{
				CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivosMapa(): chave --> " + chave);
				CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivosMapa(): existeIdentificadorAtualizacao(chave) --> " + 
						cacheInfoAtualizacao.existeIdentificadorAtualizacao(chave));
				CSIDebug.println("** AtualizadorVersao: realizarDownloadArquivosMapa(): downloadListaAtualizacao --> " + 
						downloadListaAtualizacao);
				
				if((downloadListaAtualizacao)||
				   (!downloadListaAtualizacao &&
				   !cacheInfoAtualizacao.existeIdentificadorAtualizacao(chave))) {
					Iterator iter=mapa.get(id);
					if(iter==null){
						throw new ExcecaoDeDownload("EXC031");
					}	
					realizarDownloadArquivos(iter);
				}
				cacheInfoAtualizacao.incluiIdentificadorAtualizacao(chave,id);
			}catch(ExcecaoArquivoAtualizacaoInvalido eaai){
				setExcecaoFinal(versaoCompleta,eaai);
				throw new ExcecaoDeDownload(eaai.getMessage());
			}catch (ExcecaoEntradaInvalida eei){
				setExcecaoFinal(versaoCompleta,eei);
				throw new ExcecaoDeDownload(eei.getMessage());
			}catch(ExcecaoLocal el){
				setExcecaoFinal(versaoCompleta,el);
				throw new ExcecaoDeDownload(el.getMessage());
			}
		}
	}

	/**
	 * Metodo utilizado para realizar o upload do arquivo de resultado.
	 * Os arquivos de resultado da versao sao compactados e enviados atraves da classe ClienteFtpSinc.
	 * @param dirRemoto Nome do diretorio remoto.
	 * @param dirLocal Nome do diretorio local.
	 * @param versao Versao cujos arquivos de resultado serao enviados.
	 * @param sufixoAtualizacao Nao utilizado.
	 * @throws ExcecaoDeUpload Caso ocorra algum erro no processo de FTP.
	 */
	protected void realizarUploadResultado(String dirRemoto, String dirLocal, String versao, String[] sufixoAtualizacao) throws ExcecaoDeUpload {
		if((dirRemoto == null) || (dirRemoto.trim().equals("")))
			throw new ExcecaoDeUpload("EXC023");

		Calendar dateTime = Calendar.getInstance();
		
	    String nomeArqSaida = constantes.getTemplateNomeArqSaidaPadrao();         
        String nomeArquivo  = nomeArqSaida.substring(nomeArqSaida.lastIndexOf(File.separator)+1);
        String dirResultado = nomeArqSaida.substring(0, nomeArqSaida.lastIndexOf(File.separator)+1);    		
		
		CSIDebug.println("** AtualizadorVersao: realizarUpload(): dirResutlado -> "+dirResultado);
		
		Vector v=new Vector();
		File f = new File(dirResultado);
		String arquivos2[] = new String[1];
		
		if(f.isDirectory()) {
	        File[] arquivos = f.listFiles();		
	     	for(int j=0;j<arquivos.length ; j++) {
	     		//Procura nome da versao no nome do arquivo de resultado
	     		if(arquivos[j].getPath().indexOf(versao) != -1 )  {
	     			v.add(arquivos[j].getPath());
	     		}
	     	}
	     	
	     	arquivos2 = new String[v.size()];
	     	v.copyInto(arquivos2);		
		}		
		
		FormatoCompressao fz=null;
		File f2;
		try{
			String nomeArqResultado = constantes.getNomeArqResultadoFinal()+versao;
			f2=new File(nomeArqResultado+ZIP);	
			// Compacta os arquivos de resultado antes do upload.
			fz = FachadaCompressao.getFormatoCompressao();
			fz.compacta(arquivos2,f2.getName());
			ftpUpload = new ClienteFtpSinc(ipServidorUploadFTP, portaUploadFTP);
			ftpUpload.login(loginUploadFTP, senhaUploadFTP);
			ftpUpload.cd(dirRemoto);
			ftpUpload.upload(dirLocal+fz.getNomeFinalArquivo(),false);
			ftpUpload.close();
			f2.delete();
			File f3=new File(fz.getNomeFinalArquivo());
			if(f3.exists()){
				f3.delete();
			}		
			CSIDebug.println("** AtualizadorVersao: realizarUpload(): fim");

		}catch(ExcecaoDiretorioInvalido edi) {
			edi.printStackTrace();
			throw new ExcecaoDeUpload("EXC023");
		}catch (ExcecaoNomeArquivoInvalido enai) {
			enai.printStackTrace();				
			throw new ExcecaoDeUpload("EXC024");
		}catch (ExcecaoSemRotaParaHost esrph) {
			esrph.printStackTrace();
			throw new ExcecaoDeUpload("EXC025");
		}catch (ExcecaoDeConexao edc) {
			edc.printStackTrace();
			throw new ExcecaoDeUpload("EXC026");
		}catch (SocketException se) {
			se.printStackTrace();
			throw new ExcecaoDeUpload("EXC108");
		}catch (IOException ioe) {
			ioe.printStackTrace();
			throw new ExcecaoDeUpload("EXC027");
		}catch (ExcecaoHostInvalido ehi) {
			ehi.printStackTrace();
			throw new ExcecaoDeUpload("EXC017;"+portaUploadFTP+";"+ipServidorUploadFTP);
		}catch (ExcecaoNomeUsuarioInvalido enui) {
			enui.printStackTrace();
			throw new ExcecaoDeUpload("EXC021;"+loginUploadFTP);
		}catch (ExcecaoSenhaInvalida esi) {
			esi.printStackTrace();
			throw new ExcecaoDeUpload("EXC020;"+senhaUploadFTP);
		}catch (ExcecaoPortaInvalida epi) {
			epi.printStackTrace();
			throw new ExcecaoDeUpload("EXC017;"+portaUploadFTP+";"+ipServidorUploadFTP);
		}catch(ExcecaoDeLigacao el){
			el.printStackTrace();
			throw new ExcecaoDeUpload("EXC054");
		}catch(ExcecaoArquivoNaoExiste eane){
			eane.printStackTrace();
			throw new ExcecaoDeUpload("EXC018");
		}catch(ExcecaoLocal el){
			el.printStackTrace();
			throw new ExcecaoDeUpload("EXC097");
		}

	}

	/** 
	 * Remove o identificador de atualizacao da cache de atualizacoes
	 * @param chave O identificador composto para o arquivo de atualizacoes.
	 */
	protected void removeIdentificadorAtualizacao(String chave){
		cacheInfoAtualizacao.removeIdentificadorAtualizacao(chave);
	}

	/** 
	 * Remove o mapa de atualizacao da cache de atualizacoes
	 * @param descritor O descritor do objeto.
	 */
	protected void removeMapaAtualizacao(String descritor){
		cacheInfoAtualizacao.removeMapaAtualizacao(descritor);
	}

    /**
     * Restaura o estado original atraves dos aplicadores usados na versao informada.
     * Nao faz nada se nao houver aplicadores registrados para a versao.
     * 
     * @param versao A versao cujo backup deve ser restaurado.
	 * @throws ExcecaoRestauracaoBackup Excecao gerada caso haja falha na restauracao do backup.
     */
	protected void restauraBackup(int versao)
			throws ExcecaoRestauracaoBackup {
		Integer key = new Integer(versao);		
		if(hashAplicadores != null) {
			if(hashAplicadores.containsKey (key)) {
				Collection col = (Collection)hashAplicadores.get(key);
				
				Iterator i = col.iterator();
				
				while (i.hasNext()) {
					try {
						AplicadorPatches ap = (AplicadorPatches) i.next();
						CSIDebug.println("** AtualizadorVersao: restauraBackup(): aplicadorEncontrado");
						ap.restaurarEstadoOriginal();
					} catch (IOException ioe) {
						throw new ExcecaoRestauracaoBackup(ioe.getMessage());
					}
				}
			}
		}
	}
	
	/**
	 * Separa o patch versao no ultimo "_": o nome do patch e a versao.
	 * 
	 */
	protected String[] separaPatchVersao (String patchVersao) throws ExcecaoNomeArquivoInvalido{
		
		int pos = patchVersao.lastIndexOf("_");
		if(pos < 0 || pos >= patchVersao.length())
			throw new ExcecaoNomeArquivoInvalido("EXC120");
		String[] res = new String[2];
		res[0] = patchVersao.substring(0, pos);
		res[1] = patchVersao.substring(pos+1);
		
		return res;
	}
	
	/** 
	 * Seta se a atualizacao da versao e necessaria
	 * @param valor O valor booleano desejado.
	 */
    protected void setAtualizacaoNecessaria(String versao, boolean valor) {
    	
    	ResultadoAtualizacao res = null;
    	CSIDebug.println("** AtualizadorVersao: setAtualizacaoNecessaria(): versao -> "+versao);

    	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.setAtualizacaoNecessaria(valor);
    	
    	hashResultados.put(versao, res);
	}

	/** 
	 * Seta as atualizacoes da base de operacoes realizadas
	 * @param valor O vetor de atualizacoes realizadas.
	 */
	protected void setAtualizacoesBaseOpRealizadas(String versao, Vector valor) {
		
    	ResultadoAtualizacao res = null;
    	CSIDebug.println("** AtualizadorVersao: setAtualizacoesBaseOpRealizadas(): versao -> "+versao);

       	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.setAtualizacoesBaseOpRealizadas(valor);
    	
    	hashResultados.put(versao, res);
    }
	

	/** 
	 * Inclui uma atualizacao realizada
	 * @param valor A atualizacao realizada.
	 */
	protected void setAtualizacoesRealizadas(String versao, String valor) {
		
    	ResultadoAtualizacao res = null;
    	CSIDebug.println("** AtualizadorVersao: setAtualizacoesRealizadas(): versao -> "+versao);

       	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.getAtualizacoesRealizadas().add(valor);
    	
    	hashResultados.put(versao, res);
    }
	
	/** 
	 * Inclui um download realizado
	 * @param valor O nome do arquivo baixado.
	 */
	protected void setDownloadsRealizados(String versao, String valor) {
		
    	ResultadoAtualizacao res = null;
    	CSIDebug.println("** AtualizadorVersao: setDownloadsRealizados(): versao -> "+versao);

       	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.getDownloadsRealizados().add(valor);
    	
    	hashResultados.put(versao, res);
    }
	
	/** 
	 * Seta o valor da variavel etapaAtualizacao
	 * @param etapa A etapa da atualizacao.
	 */
    protected void setEtapaAtualizacao(String versao, int etapa) {
    	
    	ResultadoAtualizacao res = null;
    	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.setEtapaAtualizacao(etapa);
    	
    	hashResultados.put(versao, res);
	}

	/** 
	 * Seta o valor da variavel excecaoFinal
	 * @param excecao A excecao ocorrida.
	 */
	protected void setExcecaoFinal(String versao, Exception excecao) {
		
    	ResultadoAtualizacao res = null;
    	if(!hashResultados.containsKey(versao))
    		res = new ResultadoAtualizacao();
    	else
    		res = (ResultadoAtualizacao) hashResultados.get(versao);
    	
		res.setExcecaoResultado(excecao);
    	
    	hashResultados.put(versao, res);
    }
}
