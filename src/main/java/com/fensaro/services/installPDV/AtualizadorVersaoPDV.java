package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.ConstantesAtualizadorPDV;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.MonitorDownloadFtpSwing;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
* Essa classe eh responsavel pelo download e aplicacao de uma nova versao dos arquivos no PDV.
*/
public class AtualizadorVersaoPDV {
	private ClienteFtpSinc ftp;
	//DADOS DO FTP do servidor
	private String servidorFTP, loginFTP, senhaFTP, diretorioLocal, diretorioRemoto;
	private int portaFTP, idVersaoLocal, idVersaoRemota;
	private String versaoLocal, versaoRemota;
	private String arqVersaoLocal, arqVersaoRemota;	
	private LeitorArquivo leitorArquivo;
	private String arquivoAtualizacao;
	private String pastaDescompactacao, arquivoBatAtualizacao, loja;
	private String sistemaOperacional = System.getProperty("os.name");
	private static final String FRAME_PROGRESSO_MENSAGEM = "FRAME_PROGRESSO_MENSAGEM";

	public AtualizadorVersaoPDV() {
		System.out.println("AtualizadorVersaoPDV :: "+">>>>>>>>>>>>"+"Sistema Operacional: " + sistemaOperacional+"\n");		
		try { 
			loja = ConstantesLoja.getDescricao("codigoLoja");
			loginFTP = ConstantesAtualizadorPDV.getDescricao("loginFTP");
			senhaFTP = ConstantesAtualizadorPDV.getDescricao("senhaFTP");         
			portaFTP = Integer.parseInt(ConstantesAtualizadorPDV.getDescricao("portaFTP"));
			servidorFTP = ConstantesAtualizadorPDV.getDescricao("servidorFTP");
			diretorioRemoto = ConstantesAtualizadorPDV.getDescricao("diretorioRemoto");	
			int asterisco = diretorioRemoto.indexOf("*");
			if (asterisco!=-1) diretorioRemoto = diretorioRemoto.substring(0,asterisco)+loja+diretorioRemoto.substring(asterisco+1);
			System.out.println("Diretorio Remoto="+diretorioRemoto);
			diretorioLocal = ConstantesAtualizadorPDV.getDescricao("diretorioLocal");			
			pastaDescompactacao = ConstantesAtualizadorPDV.getDescricao("pastaDescompactacao");
			arqVersaoLocal = ConstantesAtualizadorPDV.getDescricao("arqVersaoLocal");
			arqVersaoRemota = ConstantesAtualizadorPDV.getDescricao("arqVersaoRemota");
			
		} catch (ExcecaoObjetoInexistente e) {
			System.out.println("O arquivo ConstantesaAtualizadorPDV está incompleto.\nSua versao nao pode ser atualizada");
			System.exit(0);
		}
		
		File file = new File(diretorioLocal);
		file.mkdir();
		
		file = new File(diretorioLocal+pastaDescompactacao);
		file.mkdir();
	}//fim do construtor 
	
	private boolean executaAtualizacao(){
		String comando = this.diretorioLocal+this.arquivoBatAtualizacao;
		System.out.println("Aplicando instrucoes em="+comando);

		try {
			// Executa comando
			Process pro = Runtime.getRuntime().exec(comando);
			// Input stream and buffered reader
			BufferedReader input = new BufferedReader(new InputStreamReader(pro.getInputStream()));
			// Exibe linhas
			String linha;
			while((linha = input.readLine()) != null) System.out.println(linha);
			// Fecha buffers
			input.close();
			return true;
		} catch (Throwable t) {
			System.out.println("O arquivo "+ comando+" nao existe.");
			return false;
		}
	}
	
	/**
	* Caso nao exista pdv no ar, baixa um novo pacote de instalacao do PDV para a 
	* versao imediatamente posterior a versao local do PDV.
	*/
	public static void main(String[] args) {
		AtualizadorVersaoPDV atualizador = new AtualizadorVersaoPDV();
		if (atualizador.existePDV()) {
			CSIDebug.println("AtualizadorVersaoPDV:: existe um PDV no ar. Não é possivel atualizar a versão.");
		}
		else atualizador.processa();
		
		System.exit(0);
	}

	public void processa(){
		System.out.println("Inicio do atualizadorPDV");
		
		/*
		* Baixa o arquivo com as versoes atualizadas
		*/	
		try{
			ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
			ftp.login(loginFTP, senhaFTP);
			
			ftp.download(arqVersaoRemota, diretorioRemoto, diretorioLocal);
			System.out.println("Uma versao foi encontrada no servidor. Vamos checar se eh mais atual");
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Ocorreu um erro na busca de uma nova versão do PDV.\n"+
			"Diretorio Local="+diretorioLocal+"\n"+
			"Diretorio Remoto="+diretorioRemoto+"\n"+
			"Sua versao nao pode ser atualizada");
			return;
		}//catch a
		
		while (temNovaVersao()){
			buscaInstrucoesAtualizacao(); //baixa o arquivo com as instrucoes de atualizacao
			temPacoteAtualizacao();      //baixa o pacote de atualizacao da versao remota
			if (executaAtualizacao()){
				try{
					System.out.println("A nova versao foi estabelecida. Vamos escreve-la no arquivo de versoes local");
					if (idVersaoLocal<idVersaoRemota){
						//fazer BKP do arqVersao
						FileWriter fw = new FileWriter(diretorioLocal+arqVersaoLocal+".bkp");
						fw.write(versaoLocal);
						fw.close();						
					}
					//atualiza o arquivo de versao local
					FileWriter fw = new FileWriter(diretorioLocal+arqVersaoLocal);
					fw.write(versaoRemota);
					fw.close();

					/*
					* Agora vamos verificar se existe outra versao acima
					*/
				}catch (IOException e){
					e.printStackTrace();
				}//catch a

				//excluir o arquivo de instrucoes
				try{
					File arqDel = new File(diretorioLocal+arquivoBatAtualizacao);
					arqDel.delete();

					//excluir o pacote de atualizacao
					arqDel = new File(diretorioLocal+arquivoAtualizacao);
					arqDel.delete();
				}catch(Exception e){
					e.printStackTrace();
				}//catch a
				
			}//if
			else{
				System.out.println("O bat não pode ser executado.\nSua versao nao foi atualizada com sucesso");
				break;
			}
		}//while
		
		try{
			ftp.close();
		}catch (IOException e){
			System.out.println("Excecao ao encerrar sessao FTP");
		}//catch a
		
		System.out.println("Fim do atualizadorPDV");
	}

	/**
	* Verifica se existe no servidor uma versao mais nova que a versao local.
	*/
	private boolean temNovaVersao(){				
		//le a versao local
		try{
			System.out.println("Versao local em:"+diretorioLocal+arqVersaoLocal);
			leitorArquivo = new LeitorArquivo(diretorioLocal+arqVersaoLocal);
			versaoLocal = leitorArquivo.getProximaLinha();
		}catch (Exception e){			
			System.out.println("O arquivo de versao local nao existe.");
		}//fim try..catch
		try{
			//pega o numero depois do ultimo _
			idVersaoLocal = Integer.parseInt(versaoLocal.substring(versaoLocal.lastIndexOf("_")+1));
		}catch (NumberFormatException e){
			System.out.println("O formato da versao local("+versaoLocal+") no arquivo de versao nao e um numero valido\n"+
			" Depois do _ deve vim um numero.");
			idVersaoLocal = 0;
		}catch (StringIndexOutOfBoundsException e){
			System.out.println("O formato da versao local("+versaoLocal+") no arquivo de versao nao e valido\n"+
			"Depois do _ deve vim um numero.");
			idVersaoLocal = 0;		
		}
		System.out.println("ID da Versao LOCAL="+idVersaoLocal);
		
		//Instancia um leitorArquivo do arquivo baixado do ftp com as versoes remotas		
		try{
			System.out.println("Versao remota foi baixada em :"+diretorioLocal+arqVersaoRemota);
			leitorArquivo = new LeitorArquivo(diretorioLocal+arqVersaoRemota);
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Ocorreu um erro na leitura do numero da nova versao do PDV.\n"
			+"Sua versão nao pode ser atualizada");
			return false;
		}//fim do try..catch
		idVersaoRemota = 0;
		//recebe cada linha remota ao mesmo tempo em que 
		//verifica se a linha a ser lida eh EOF
		//verfica se a versao remota eh maior do que a local
		String versaoRemotaTemp = "";
		while ((idVersaoLocal>=idVersaoRemota)&&!(versaoRemotaTemp.equals("EOF"))){
			try{
				versaoRemotaTemp = leitorArquivo.getProximaLinha();
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}
			if (!versaoRemotaTemp.equals("EOF")){
				versaoRemota = versaoRemotaTemp;
				try{
					idVersaoRemota = Integer.parseInt(versaoRemota.substring(versaoRemota.lastIndexOf("_")+1));
				}catch (NumberFormatException e){
					System.out.println("O formato da versao remota("+versaoRemota+") no arquivo de versao nao e um numero valido\n"+
					"Depois do _ deve vim um numero.");
					return false;
				}catch (StringIndexOutOfBoundsException e){
					System.out.println("O formato da versao local("+versaoRemota+") no arquivo de versao nao e valido\n"+
					" Depois do _ deve vim um numero.");
					return false;
				}
			}//fim do if
		}//fim do while
		System.out.println("ID da Versao Remota="+idVersaoRemota);
		
		//verificar se existe baixa de versao para ser feita
		if (versaoRemotaTemp.equals("EOF")){				
			System.out.println("A sua versao jah foi atualizada com a versao do servidor");			
			return false;							
		}else{
			//Organiza as informacoes obtidas para a checagem
			System.out.println("Versao Remota="+versaoRemota+". Versao Local ="+versaoLocal);								
			return true;
		}
	}//fim do temNovaVersao

	//Baixa o arquivo de instrucoes de atualizacao da versao remota,
	//buscando-o no subdiretorio remoto da plataforma local
	private void buscaInstrucoesAtualizacao(){					
		try{
			//pega os nomes do pacote e do arquivo de instrucoes de atualizacao
			arquivoAtualizacao = ConstantesAtualizadorPDV.getDescricao("arquivoAtualizacao");
			arquivoBatAtualizacao = ConstantesAtualizadorPDV.getDescricao("arquivoBatAtualizacao");
			/**
			* Abre o arquivo com as instrucoes de atualizacao para a versao a ser baixada
			* O nome deste arquivo de instrucoes se dah concatenando-se o indice da versao da atualizacao
			* antes da extensao
			*/
			arquivoBatAtualizacao = arquivoBatAtualizacao.substring(0,arquivoBatAtualizacao.lastIndexOf("."))+
			idVersaoRemota+arquivoBatAtualizacao.substring(arquivoBatAtualizacao.lastIndexOf("."));
			System.out.println("Buscando as instrucoes de atualizacao:"+diretorioRemoto+getDiretorioPlataforma()+arquivoBatAtualizacao);
			ftp.download(arquivoBatAtualizacao,diretorioRemoto+getDiretorioPlataforma(),diretorioLocal);
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Ocorreu um erro na busca das instrucoes de atualizacao.\n"+
			"Sua versão nao pode ser atualizada");
			System.exit(0);
		}//catch a		
	}//fim do buscaInstrucoesAtualizacao

	private String getDiretorioPlataforma(){
		String diretorio = "";
		if (sistemaOperacional.equals("Windows 95"))
		diretorio = "WIN95/";
		if (sistemaOperacional.equals("Windows 98"))
		diretorio = "WIN98/";
		if (sistemaOperacional.equals("Windows 2000"))
		diretorio = "WIN2000/";
		if (sistemaOperacional.equals("Windows NT"))
		diretorio = "WINNT/";
		if (sistemaOperacional.equals("LINUX"))
		diretorio = "LINUX/";				
		return diretorio;
	}//fim do getDiretorioPlataforma

	private boolean existePDV(){
		boolean existePDV = false;
		
		try {
			File file = new File("pdvLocker.dat");
			if (file.exists()) {
				if (file.delete()){
					 new RandomAccessFile(file, "rw");
				}else {
					 existePDV = true;
				}
			}else {
				 new RandomAccessFile(file, "rw");
			}
		}catch (java.io.IOException e) {
			System.out.println("-----------------------------------------------------------------------------");
			System.out.println("          Erro na verificao da existência de outro PDV nesta máquina");
			System.out.println("-----------------------------------------------------------------------------");		
		}//catch a
		CSIDebug.println("Existe PDV = "+existePDV);
		return existePDV;
	}
	
	private void recuperaPDV_JAR(){
		
		try{
			File pdvJar = new File(diretorioLocal+pastaDescompactacao+"\\bin\\pdv.jar");
			if (pdvJar.exists()){
				System.out.println("Um novo pdv.jar foi descompactado");
			}else{
				System.out.println("Nao existe um novo pdv.jar no diretorio de descompactacao. "
				+"Vamos recuperar o pdv.tmp");
				File pdvJarTmp = new File(diretorioLocal+pastaDescompactacao+"\\bin\\pdv.tmp");
				if (pdvJarTmp.exists()){
					System.out.println("Existe pdv.tmp na pasta de descompactacao");
					if (pdvJarTmp.renameTo(pdvJar)){
						System.out.println("OK: O pdv.tmp foi renomeado para pdv.jar na pasta de descompactacao");
					}else{
						System.out.println("ERRO: pdv.tmp nao pode ser renomeado");
					}
				}
			}
		}catch (Throwable t){
			t.printStackTrace();
		}
		
	}

	private void renomeiaPDV_JAR(){

		try{
			File pdvJar = new File(diretorioLocal+pastaDescompactacao+"\\bin\\pdv.jar");
			if (pdvJar.exists()){
				System.out.println("Renomeando pdv.jar na pasta de descompactacao para pdv.tmp");				
				File pdvJarTmp = new File(diretorioLocal+pastaDescompactacao+"\\bin\\pdv.tmp");
					if (pdvJarTmp.exists()) {
						System.out.println("Apagando pdv.tmp na pasta de descompactacao");
						if (pdvJarTmp.delete()){
							System.out.println("O pdv.tmp foi apagado");
						}else{
							System.out.println("ERRO:O pdv.tmp nao foi apagado");
						}
					}
					if (pdvJar.renameTo(pdvJarTmp)){
						System.out.println("OK: O pdv.jar foi renomeado para pdv.tmp na pasta de descompactacao");
					}else{
						System.out.println("ERRO: pdv.jar nao pode ser renomeado");
					}
			}else{
				System.out.println("Nao existe pdv.jar no diretorio de descompactacao:"+diretorioLocal+pastaDescompactacao+"\\bin\\pdv.jar");
			}
		}catch (Throwable t){
			t.printStackTrace();
		}
	}

	/**
	* Baixa e descompacta o pacote de atualizacao da versao remota.
	* Encerra o programa se o pacote nao puder ser baixado ou descompactado.
	*/
	private void temPacoteAtualizacao(){			
		boolean temPacote = false;
		//o nome do pacote recebe o id da versao remota antes da extensao
		try{
			arquivoAtualizacao = arquivoAtualizacao.substring(0,arquivoAtualizacao.lastIndexOf("."))+
			idVersaoRemota+arquivoAtualizacao.substring(arquivoAtualizacao.lastIndexOf("."));
		}catch(StringIndexOutOfBoundsException e){
			System.out.println("Erro criando nome do Pacote de atualizacao.");
			System.exit(0);
		}
		try{
			System.out.println("Buscando o pacote de atualizacao:"+diretorioRemoto+arquivoAtualizacao);
			
			MonitorDownloadFtpSwing monitor = null;
			try{
				String mensagemFrameProgresso = MensagensPDV.getConstante(FRAME_PROGRESSO_MENSAGEM).getDescricao();
				monitor = new MonitorDownloadFtpSwing();
				monitor.setMensagem(mensagemFrameProgresso+" "+arquivoAtualizacao+"...");
			}catch(Exception ex){
				System.out.println("Erro exibindo tela de progresso.");
			}
			
			//tenta o download ate 3 vezes, reconectando ao servidor a cada falha
			boolean erro = true;   
			for (int i=0;(i<3)&&erro;i++){
				try{
					ftp.download(arquivoAtualizacao,diretorioRemoto,diretorioLocal, monitor);
					erro = false;
				}catch(Exception e){
					System.out.println("Tentando reconectar ao servidor FTP...");
					this.ftp = new ClienteFtpSinc(this.servidorFTP, this.portaFTP);
					this.ftp.login(this.loginFTP, this.senhaFTP);
				}
			}
			temPacote = !erro;
		}catch (Exception e){				
			System.out.println("Erro no download do pacote de atualizacao\n"+
						"Sua versao nao pode ser atualizada\n"+
						"**************************************************************\n"+
						"Atencao: O pacote de atualizacao pode estar sem permissao de leitura para o FTP."+
						"Confira no seu servidor FTP("+this.servidorFTP+") os atributos do arquivo "+
						this.diretorioRemoto+arquivoAtualizacao);
			System.exit(0);
		}
		if (temPacote){
			renomeiaPDV_JAR();
			System.out.println("Um pacote de atualizacao foi encontrado e sera descompactado");
			try{
				FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(diretorioLocal+arquivoAtualizacao);
				formato.setDiretorioDescompactacao(diretorioLocal+pastaDescompactacao);
				formato.descompacta();					
				System.out.println("Descompactacao realizada com sucesso em:"+diretorioLocal+pastaDescompactacao);
			}catch (ExcecaoLocal e){
				e.printStackTrace();
				System.out.println("Erro na descompactacao\nSua versao nao pode ser atualizada");
				recuperaPDV_JAR();
				System.exit(0);
			}
			recuperaPDV_JAR();
		}else{
			System.out.println("Erro no download do pacote de atualizacao\n"+
						"Sua versao nao pode ser atualizada\n"+
						"**************************************************************\n"+
						"Atencao: O pacote de atualizacao pode estar sem permissao de leitura para o FTP."+
						"Confira no seu servidor FTP("+this.servidorFTP+") os atributos do arquivo "+
						this.diretorioRemoto+arquivoAtualizacao);
			System.exit(0);
		}
	}//fim do temPacoteAtualizacao

}//fim da classe
