package com.fensaro.components;

import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRequisicaoAtualizacao;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRespostaAtualizacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Esta classe ira periodicamente consultar o SP nos horarios de atualizacao
 * configurados e, caso o componente precise ser atualizado, efetuar o download
 * dos arquivos da nova versao e criar os arquivos de flag correspondentes.
 * 
 */
public class ThreadAtualizacaoVersao implements Runnable {

	private Componente componente;
	private ControladorDeMensagens controlador;
	private Servico servico;
	
	// Objeto usado para comunicar-se com o servidor FTP
	private ClienteFtpSinc ftp;

	// Endereco do servidor FTP
	private String servidorFTP;

	// Porta em que e' possivel conectar-se ao servidor FTP
	private int portaFTP;

	// Login para autenticacao do cliente pelo servidor FTP
	private String loginFTP;

	// Senha para autenticacao do cliente pelo servidor FTP
	private String senhaFTP;

	// Diretorio onde sera' feito o download do arquivo
	private String diretorioLocal;

	// Diretorio no servidor de onde sera' feito o download do arquivo
	private String diretorioRemoto;

	// Diretorio onde eh criado o arquivo de flag que indica que jah foi efetuado o download da nova versao
	private String diretorioFlags;
	
	// Armazena o id da versao local do PDV.
	private int idVersaoLocal;

	// Armazena o id da versao remota do PDV.
	private int idVersaoRemota;

	// Armazena a versao local do PDV.
	private String versaoLocal;

	// Armazena a versao remota do PDV.
	private String versaoRemota;
	
	private String arquivoAtualizacao;
	
	// Pasta de descompactacao, criada dentro do diretorio local
	private String pastaDescompactacao;
	
	// Nome do arquivo preparado no FTP para descompactacao do pacote de classes do PDV
	private String arquivoBatAtualizacao;

	// Codigo da loja
	private String loja;

	private static final String WINDOWS95 = "Windows 95";
	private static final String WINDOWS98 = "Windows 98";
	private static final String WINDOWSNT = "Windows NT";
	private static final String WINDOWS2000 = "Windows 2000";
	private static final String LINUX = "LINUX";
	
	// Armazena a informacao do sistema operacional
	private String sistemaOperacional;
	
	// Armazena o nome do arquivo Jar para verificacao de sua existencia
	private String arquivoJarTemp;
	
	// Armazena o nome do arquivo Jar para verificacao de sua versao
	private String arquivoJarVersao;
	
	// Nome do diretorio que sera usado quando o arquivo de atualizacao
	// atender a todos os tipos de componentes
	private String geral;
	
	private String tipoComponente;
	
	private String msgDownload;

	/**
	 * Construtor do atualizador de versao.
	 * @param componente
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoTipoInvalido
	 */
	public ThreadAtualizacaoVersao(Componente componente) throws ExcecaoObjetoInexistente, ExcecaoTipoInvalido {

		this.componente = componente;
		this.controlador = componente.getControladorDeMensagens();
		this.servico = componente.getServicoServidor();

		CSIDebug.println("** ThreadAtualizacaoVersao: construtor(): ip do servidor -> " + servico.getHost().getEndereco());
		CSIDebug.println("** ThreadAtualizacaoVersao: construtor(): porta do servidor -> " + servico.getIdentificadorServico());

		this.sistemaOperacional = System.getProperty("os.name");

		tipoComponente = getTipoComponente();

		CSIDebug.println("ThreadAtualizacaoVersao :: Tipo:" + tipoComponente
				+ " Sistema Operacional:" + sistemaOperacional + "\n");

		// Inicializar variaveis
		try {

			//loja
			loja = ConstantesLoja.getDescricao("codigoLoja"); 
			
			//dados para download do pacote de atualizacao das classes (Zip)
			loginFTP = ConstantesAtualizadorVersaoComponente.getDescricao("loginFTP");
			senhaFTP = ConstantesAtualizadorVersaoComponente.getDescricao("senhaFTP");
			portaFTP = Integer.parseInt(ConstantesAtualizadorVersaoComponente.getDescricao("portaFTP"));
			servidorFTP = ConstantesAtualizadorVersaoComponente.getDescricao("servidorFTP");
			diretorioRemoto = ConstantesAtualizadorVersaoComponente.getDescricao("diretorioRemoto");
			int asterisco = diretorioRemoto.indexOf("*");

			// O asterisco no diretorio remoto eh substituido pelo codigo da loja
			if (asterisco != -1) {
				diretorioRemoto = diretorioRemoto.substring(0, asterisco) + loja + diretorioRemoto.substring(asterisco + 1);
			}

			diretorioLocal = 
				ConstantesAtualizadorVersaoComponente.getDescricao("diretorioLocal");
			//apenas uma parte do diretorio geral. Sera usado para verificar se o arquivo pode ser atualizado para todos os PDV

			geral = ConstantesAtualizadorVersaoComponente.getDescricao("diretorioGeral");
			
			//Pasta de descompactacao, dentro do diretorio local
			pastaDescompactacao = 
				ConstantesAtualizadorVersaoComponente.getDescricao("pastaDescompactacao");

			//Nome do arquivo Jar
			arquivoJarVersao = 
				ConstantesAtualizadorVersaoComponente.getDescricao("arquivoJarVersao");
			
			//Nome do arquivo jar temporario
			arquivoJarTemp = 
				ConstantesAtualizadorVersaoComponente.getDescricao("arquivoJarTemp");

			//Diretorio onde sao criados arquivos de Flags
			diretorioFlags = 
				ConstantesAtualizadorVersaoComponente.getDescricao("diretorioFlags");
			
			//Mensagem mostrada ao fazer o download da versao
			msgDownload = MensagensPDV.getDescricao("MSG_DOWNLOAD_VERSAO");
			
		} catch (ExcecaoObjetoInexistente e) {

			CSIDebug.println("O arquivo ConstantesaAtualizadorVersaoComponente estah incompleto");
			throw e;
		}

		//Verifica se existe o diretorio local, e cria o mesmo caso nao exista
		File file = new File(diretorioLocal);

		file.mkdir();

		file = new File(diretorioLocal + pastaDescompactacao);

		file.mkdir();

	}
	
	/**
	 * Envia requisicao de atualizacao de versao ao SP. Esta requisicao uma
	 * resposta que contem os dados da versao mais atualizada do componente.
	 * @return
	 * @throws Exception
	 */
	private MensagemRespostaAtualizacao enviaRequisicaoSP() throws Exception {

		MensagemRespostaAtualizacao resposta = null;

		CSIDebug.println("** ThreadAtualizacaoVersao: enviaRequisicaoSP(): Montando a mensagem de requisicao");

		String loja = componente.getConfiguracao().getCodigoLoja();
		String numeroComponente = componente.getConfiguracao().getNumeroComponente();
		String tipoComponente = getTipoComponente();
		String versaoComponente = getVersaoComponente();
		
		MensagemRequisicaoAtualizacao requisicao = 
			new MensagemRequisicaoAtualizacao(loja, numeroComponente, tipoComponente, versaoComponente);
		
		CSIDebug.println("** ThreadAtualizacaoVersao: enviaRequisicaoSP(): vou enviar a requisicao de atualizacao de versa agora" + requisicao);

		CSIDebug.println("** ThreadAtualizacaoVersao: enviaRequisicaoSP():: verificando se controlador eh nulo");
		
		// Envia mensagem imediata
		if (controlador != null) {
			
			CSIDebug.println("** ThreadAtualizacaoVersao: enviaRequisicaoSP():: controlador nao eh nulo.");
			CSIDebug.println("** ThreadAtualizacaoVersao: enviaRequisicaoSP(): chamando controlador para enviar mensagem...");
			resposta = (MensagemRespostaAtualizacao) controlador.enviaMensagemImediata(requisicao, servico);

		} // fim controlador != null

		return resposta;

	}

	/**
	 * Rotina chamada ao finalizar o Thread.
	 */
	private void finaliza(){

		try{
			//Finaliza o canal para o FTP
			ftp.close();

		}catch (Exception e ){
			CSIDebug.println(e);
		}

	}

	/**
	 * Faz o download do arquivo de instrucoes de atualizacao a partir do
	 * servidor FTP
	 * @param nome nome do arquivo a ser baixado
	 * @return erro 		ao fazer download
	 */
	private boolean getArquivoInstrucoesAtualizacao(String nome) {
		
		boolean erro = true;

		try {
			
			//Obtem o nome do arquivo (a parte antes da extensao eh a versao)
			arquivoBatAtualizacao =	ConstantesAtualizadorVersaoComponente.getDescricao("arquivoBatAtualizacao");
			
			//Obtem a extensao do arquivo e transforma o nome obtido junto ao SP no nome do arquivo de quem deve ser baixado
			arquivoBatAtualizacao = nome + arquivoBatAtualizacao.substring(arquivoBatAtualizacao.lastIndexOf("."));
			
			File f = new File(diretorioLocal + arquivoBatAtualizacao);
			
			//Verifica se ja foi feito download deste arquivo de atualizacao
			if (f.exists()) {
				
				CSIDebug.println("Ja foi efetuado o download do arquivo " + arquivoBatAtualizacao);
				return(false);
				
			} else {
				
				String diretorioPorTipo = tipoComponente; 
				boolean isGeral = nome.indexOf(geral) != -1; 
				
				if (isGeral) {
					
					diretorioPorTipo = geral;		
				}
		
				//Obtem a versao a partir do nome do arquivo
				idVersaoRemota = (Integer.parseInt(
						arquivoBatAtualizacao.substring(
								arquivoBatAtualizacao.indexOf(diretorioPorTipo)
										+ diretorioPorTipo.length(),
								arquivoBatAtualizacao.lastIndexOf("."))));
				
				CSIDebug.println(
						"Buscando as instrucoes de atualizacao:" 
						+ diretorioRemoto + diretorioPorTipo 
						+ getDiretorioPlataforma() + arquivoBatAtualizacao);
				
				for (int i = 0; i < 3 && erro; i++) {
					
					try {
						//Tenta por 3 vezes fazer o download do arquivo desejado
						//Mostra no aviso inferior da tela a versao que sera' baixada
						(componente).setMensagemExtra(msgDownload + " " + idVersaoRemota);
						(componente).ajustaTituloFrame(null);
						ftp.download(arquivoBatAtualizacao,						
								diretorioRemoto + diretorioPorTipo + getDiretorioPlataforma(),
								diretorioLocal);
	
						erro = false;
					} catch (Exception e) {
	
						// tenta reconectar ao servidor FTP
						CSIDebug.println("Tentando reconectar ao servidor FTP...");
						ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
						ftp.login(loginFTP, senhaFTP);
	
					} finally {
						
						//Tira a mensagem auxiliar de tela
						(componente).setMensagemExtra(null);
						(componente).ajustaTituloFrame(null);

					}
				}
			}
 		} catch (Exception e) {
			CSIDebug.println(e);

			CSIDebug.println("Ocorreu um erro na busca das instrucoes de atualizacao.\nSua versão nao pode ser atualizada");
		}

		return erro;
	}

	/**
	 * Obter o nome do diretorio da plataforma a partir do sistema operacional
	 * que eh usado pelo PDV
	 * @return String 	Nome do diretorio por plataforma
	 */
	private String getDiretorioPlataforma() {
		
		String diretorio = "";
		
		if (sistemaOperacional.equalsIgnoreCase(WINDOWS95))
			diretorio = "/WIN95/";
		if (sistemaOperacional.equalsIgnoreCase(WINDOWS98))
			diretorio = "/WIN98/";
		if (sistemaOperacional.equalsIgnoreCase(WINDOWS2000))
			diretorio = "/WIN2000/";
		if (sistemaOperacional.equalsIgnoreCase(WINDOWSNT))
			diretorio = "/WINNT/";		
		if (sistemaOperacional.equalsIgnoreCase(LINUX))
			diretorio = "/LINUX/";
		
		System.out.println("AtualizadorVersaoComponente::getDireotorioPlataforma::" + diretorio + "::");

		return diretorio;

	}

	/**
	 * Obtem os horarios de atualizacao de versao.
	 * @return
	 * @throws Exception
	 */
	private ArrayList getHorariosAtualizacao() throws Exception {

		ArrayList horarios = new ArrayList();
		
		String listaHorarios = ConstantesAtualizadorVersaoComponente.getDescricao("LISTA_HORARIOS_ATUALIZACAO");

		StringTokenizer conjunto = new StringTokenizer(listaHorarios, ",");
		
		while (conjunto.hasMoreTokens()) {
			
			String token = conjunto.nextToken().trim(); 
			
			StringTokenizer conjunto2 = new StringTokenizer(token, ":");
			
			int horas = 0;
			int minutos = 0;
			int segundos = 0;
			
			while (conjunto2.hasMoreTokens()) {
				
				horas = Integer.parseInt(conjunto2.nextToken().trim()); 
				minutos = Integer.parseInt(conjunto2.nextToken().trim()); 
				segundos = Integer.parseInt(conjunto2.nextToken().trim());
			}
			
			Hora hora = new Hora(horas, minutos, segundos);
			Data data = new Data();
			data.setHora(hora);
			horarios.add(data);
		}
		
		return horarios;
	}

	/**
	 * Faz o download do arquivo com versao atualizada do pacote de classes do
	 * componente
	 * @param nome
	 * @return erro 		ao efetuar download
	 */
	private boolean getPacoteAtualizacao(String nome) {

		boolean erro = true;

		try {
			//Obtem o nome do arquivo (a parte antes da extensao eh a versao)
			arquivoAtualizacao = ConstantesAtualizadorVersaoComponente.getDescricao("arquivoAtualizacao");
			//Obtem a extensao do arquivo e transforma o nome obtido junto ao SP no nome do arquivo de quem deve ser baixado
			arquivoAtualizacao = nome + arquivoAtualizacao.substring(arquivoAtualizacao.lastIndexOf("."));
			
		} catch (Exception e) {
			CSIDebug.println(e);

		}
			

		File f = new File(diretorioLocal + arquivoAtualizacao);

		if (f.exists()) {
			//Jah foi feito download deste arquivo de atualizacao
			CSIDebug.println("Ja foi efetuado o download do arquivo " + arquivoAtualizacao);
			return(false);
		}
		
		try {
	
			String diretorioPorTipo = tipoComponente; 
			boolean isGeral = nome.indexOf(geral) != -1; 
			
			if (isGeral) {
				
				//Atualiza arquivo de todos os PDV
				diretorioPorTipo = geral;		
			}
			
			//Obtem a versao a partir do nome do arquivo
			idVersaoRemota = (Integer.parseInt(
					arquivoAtualizacao.substring(
							arquivoAtualizacao.indexOf(diretorioPorTipo)
									+ diretorioPorTipo.length(),
									arquivoAtualizacao.lastIndexOf("."))));
			
			CSIDebug.println("Buscando o pacote de atualizacao:" 
					+ diretorioRemoto + diretorioPorTipo  
					+ "/" + arquivoAtualizacao);
	
			for (int i = 0; i < 3 && erro; i++) {
				try {
					//Tenta por 3 vezes fazer o download do arquivo desejado
					//Mostra no aviso inferior da tela a versao que sera baixada. Esse download pode demorar
					(componente).setMensagemExtra(msgDownload + " " + idVersaoRemota);
					(componente).ajustaTituloFrame(null);
					ftp.download(arquivoAtualizacao, diretorioRemoto + 
							diretorioPorTipo 
							, diretorioLocal);
					erro = false;
				} catch (Exception e) {
	
					// tenta reconectar ao servidor FTP
					CSIDebug.println("Tentando reconectar ao servidor FTP...");
					ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
					ftp.login(loginFTP, senhaFTP);
				} finally {
					//Tira a mensagem auxiliar de download
					(componente).setMensagemExtra(null);
					(componente).ajustaTituloFrame(null);
				}
			}
			
		} catch (Exception e) {

			CSIDebug.println(e);
		}

		return erro;
	}

	/**
	 * Retorna a sigla referente ao componente a partir do seu codigo
	 * @return
	 * @throws ExcecaoTipoInvalido
	 */
	private String getTipoComponente() throws ExcecaoTipoInvalido {
		
		String retorno = "";
		String tipoComponente = this.componente.getConfiguracao().getTipo(); 
			
		CSIDebug.println("ThreadAtualizacaoVersao : getTipoComponente() -> tipoComponente" + tipoComponente);
		
		if (tipoComponente.equals("01")) { 
			retorno = "PDV"; 
			
		} else if (tipoComponente.equals("05")) {

			retorno = "AV";
			
		} else if (tipoComponente.equals("09")) { 
			
			retorno = "GP";
			
		} else if (tipoComponente.equals("10")) { 
			
			retorno = "CF";
			
		} else if (tipoComponente.equals("04")) { 
			
			retorno = "TT";
			
		} else if (tipoComponente.equals("03")) { 
			
			retorno = "MB";
			
		} else {
			throw new ExcecaoTipoInvalido();
		}
		
		CSIDebug.println("ThreadAtualizacaoVersao : getTipoComponente() -> tipoComponente traduzido para " + retorno);
		
		return retorno;
	}

	/**
	 * Obtem a versao do componente lendo a primeira linha do arquivo de versao.
	 * @return
	 * @throws Exception
	 */
	private String getVersaoComponente() throws Exception {

		String arquivoDeVersao = ParametrosGeraisPDV.getDescricao("VERSION_FILE");
		String versao = null;

		BufferedReader reader = null;
		FileReader fileReader = null;

		try {
			
			fileReader = new FileReader(arquivoDeVersao);
			reader = new BufferedReader(fileReader);
			versao = reader.readLine();
		} catch (Exception e) {
			CSIDebug.println(e);
			throw e;
		} finally {
			if (reader != null) {
				reader.close();
			}
			if (fileReader != null) {
				fileReader.close();
			}
		}

		return versao;
	}


	/**
	 * Verifica se o componente aparece na lista
	 * de componentes de >codigosCompatibilidade<
	 * @param codigosCompatibilidade
	 * @param idComponente
	 * @return true se o componente estiver habilitado para atualizacao
	 */
	private boolean habilitadoAtualizacao(String codigosCompatibilidade,
			String idComponente) {
		
		StringTokenizer conjunto = new StringTokenizer(codigosCompatibilidade, ",");
		
		boolean habilitado = false;
		
		while (conjunto.hasMoreTokens()) {
			
			String token = conjunto.nextToken().trim(); 

			//Quando o codigo eh 999, todos os componentes podem ser
			//atualizados
			if ( 
					(token.equalsIgnoreCase("999")) ||
					(token.equalsIgnoreCase(idComponente)) 
			){
				
				habilitado = true;
			}
		}
		
		return habilitado;
	}
	
	/**
	 * Inicializa a conexao com o servidor FTP
	 * @return
	 */
	private boolean inicializa() {

		CSIDebug.println("Servidor FTP:" + servidorFTP + ":" + portaFTP);
		CSIDebug.println("Diretorio Remoto=" + diretorioRemoto);
		CSIDebug.println("Diretorio Local=" + diretorioLocal);

		// inicializa o FTP
		try {
			
			ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
			ftp.login(loginFTP, senhaFTP);

		} catch (Exception e) {

			CSIDebug.println(e);
			return false;
		}

		return true;
	}

	/**
	 * Verifica se e' o horario de atualizar a versao.
	 * @return
	 * @throws Exception
	 */
	private boolean isHoraEnvioRequisicao() throws Exception {
		
		ArrayList horarios = getHorariosAtualizacao();

		Data dataAtual = new Data();
		
		int tempoSleep = Integer.parseInt(ConstantesAtualizadorVersaoComponente.getDescricao("WAIT_HORARIO_ATUALIZACAO")) * 1000;
		
		for (Iterator i = horarios.iterator(); i.hasNext();) {
		
			Data data = (Data) i.next();
			
			//Se a diferenca entre a hora atual e um dos horarios configurados for menor
			//que o tempo de sleep, a requisicao deve ser enviada
			if (Math.abs(data.valorMilissegundos() - dataAtual.valorMilissegundos()) < tempoSleep) 
				{
	
				CSIDebug.println("** ThreadAtualizacaoVersao: isHoraEnvioRequisicao(): E' hora de enviar requisicao!!!");
				return true;
			}
		}
		
		CSIDebug.println("** ThreadAtualizacaoVersao: isHoraEnvioRequisicao(): NAO E' hora de enviar requisicao!!!");
		return false;
	}
	
	public void run() {

		while (true) {

			try {
				if (isHoraEnvioRequisicao()) {

					CSIDebug.println("** ThreadAtualizacaoVersao: run(): vou enviar a requisao de atualizacao");
					
					// Envia requisicao de atualizacao.
					MensagemRespostaAtualizacao resposta = enviaRequisicaoSP();
							
					CSIDebug.println("** ThreadAtualizacaoVersao: run(): enviei a requisicao de atualizacao");
							
					if (resposta != null) {
					
						if (!resposta.isOcorreuErro()) {
		
							if (resposta.isPrecisaAtualizar()) {
								CSIDebug.println("** ThreadAtualizacaoVersao: run(): Efetuando o download dos arquivos");
								boolean ocorreuErro = false;
								
								inicializa();
								String[] nomes = resposta.getNomesArquivos();
								
								for (int i = 0; i < nomes.length; i++){
		
									ocorreuErro = false;
									String nome = nomes[i]; 
		
									// Efetua o download do arquivo
									ocorreuErro = getPacoteAtualizacao(nome);
		
									if (ocorreuErro)CSIDebug.println("** ThreadAtualizacaoVersao: run(): Ocorreu erro no download do pacote de atualizacao " + nome);

									ocorreuErro = getArquivoInstrucoesAtualizacao(nome);
									
									if (ocorreuErro)CSIDebug.println("** ThreadAtualizacaoVersao: run(): Ocorreu erro no download das instrucoes de atualizacao " + nome);
										
									//Criar flag de nova versao disponivel
									if (!ocorreuErro) {
										//Verifica se existe o diretorio local de flags, e cria o mesmo caso nao exista
										File dir = new File(diretorioFlags);
										if (!dir.exists()) dir.mkdir();
										File f = new File(
												diretorioFlags + 
												ConstantesAtualizadorVersaoComponente.getDescricao("arquivoFlagNovaVersao"));
										if (!f.exists()) f.createNewFile();
		
									}
								}
								
								CSIDebug.println("** ThreadAtualizacaoVersao: run(): Tentativa de Download efetuada.");
								
								if (resposta.isAtualizarEmCaixaFechado()) {
									
									//Verifica se existe o diretorio local de flags, e cria o mesmo caso nao exista
									File dir = new File(diretorioFlags);
									if (!dir.exists()) dir.mkdir();
									File f = new File(
											diretorioFlags + 
											ConstantesAtualizadorVersaoComponente.getDescricao("arquivoFlagCaixaFechado"));
									if (!f.exists()) f.createNewFile();
								}
							} else {
	
								CSIDebug.println("** ThreadAtualizacaoVersao: run(): Nao e' necessario atualizar o componente");
							}
		
						} else {	
							
							CSIDebug.println("** ThreadAtualizacaoVersao: run(): Excecao ocorrida " + resposta.getExcecaoOcorrida().getNomeExcecao());
						}
					}
				} // isHoraEnvioRequisicao
			} catch (Exception e) {
					
				CSIDebug.println(e);
				
			} finally {
				
				// Thread e' colocada para dormir pelo tempo configurado antes
				// de verificar novamente o horario de atualizacao.
				try {	
					int tempoSleep = Integer.parseInt(ConstantesAtualizadorVersaoComponente.getDescricao("WAIT_HORARIO_ATUALIZACAO"));
					CSIDebug.println("** ThreadAtualizacaoVersao: run(): Esta Thread ficara inativa por " + tempoSleep + " segundos");
					Thread.sleep(tempoSleep * 1000);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}
	}
}
