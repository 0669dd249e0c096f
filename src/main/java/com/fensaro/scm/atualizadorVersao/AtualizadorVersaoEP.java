package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAplicacaoPatch;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAtualizacaoBaseOperacoes;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAtualizacaoEP;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoCodigoAlvoComponente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoConstanteInexistente;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRemocaoArquivo;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoRestauracaoBackup;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoVersaoInvalida;
import com.fensaro.scm.atualizadorVersao.util.MensagensAtualizadorVersao;
import com.fensaro.scm.atualizadorVersao.util.UtilitarioDiretorios;
import com.fensaro.scm.util.LogMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Classe que realiza as atualizacoes do EP e suas dependencias.
 * 
 */
public class AtualizadorVersaoEP extends AtualizadorVersao {

	/** Nome do arquivo de versao do EP local. */
	private String arqVersaoLocalEP;

	/** Descritor do EP. */
	private String descritorEP;

	/** Diretorio local do EP. */
	private String diretorioLocalEP;
	
	/** Diretorio local do EP referente ao SO especifico */
	private String diretorioLocalEPOS;

	/** Diretorio raiz do EP. */
	private String diretorioRaizEP;

	/** Diretorio usado pelo EP como area de trabalho para manipulacao dos patches. */
	private String diretorioTrabalhoEP;

	/** Versao do EP local. */
	private String versaoLocalEP; 

	/** Sufixo do arquivo de atualizacao do EP. */

	private static final String SUFIXO_ATUALIZACAO_EP = "AtualizacaoEP";
	
	/**
	 * Carrega os dados dos diretorios locais de download, de trabalho e de execucao do EP.
	 * 
	 * @throws ExcecaoObjetoInexistente Caso o identificador do diretorio nao exista.
	 * @throws ExcecaoDiretorioInvalido Caso algum diretorio nao possa ser criado.
	 */
	private void carregarDadosDiretoriosLocais() throws ExcecaoObjetoInexistente, ExcecaoDiretorioInvalido {

		// Resolves the root, execution, work and download directories. A relative path is taken as
		// relative to the EP root. The root is resolved first because the other three can be built
		// from it.
		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): inicio");
 
		String nomeDirLocal = null;
		String nomeDirTrabalhoEP = null;
		String nomeDirDownload = null;
		File dirLocal = null;
		File dirTrabalho = null;
		File dirDownload = null;
		File dirRaiz = null;

		diretorioRaizEP = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirRaizEP());
		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): diretorioRaizEP -> " + diretorioRaizEP);
		
		dirRaiz = new File(diretorioRaizEP);
		
		// The root must exist or be creatable. Otherwise an EXC039 exception is raised, carrying
		// the root path.
		if(!dirRaiz.exists() && !dirRaiz.mkdirs()) {
			throw new ExcecaoObjetoInexistente( "EXC039;" + diretorioRaizEP); 
		} // if(!dirRaiz.exists() && !dirRaiz.mkdirs())
		
		nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalExecucao());
		dirLocal = new File(nomeDirLocal);

		if (!UtilitarioDiretorios.eAbsoluto(dirLocal)) {
			// The two strings are joined without a separator, so the root as returned by
			// padronizarDiretorioLocal must end in the separator for this path to land inside it.
			diretorioLocalEP = diretorioRaizEP + nomeDirLocal;
			dirLocal = new File(diretorioLocalEP);
		} else {
			diretorioLocalEP = nomeDirLocal;
		}
		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): diretorioLocalEP -> " + diretorioLocalEP);

		if ( !dirLocal.exists() && !dirLocal.mkdirs())
			throw new ExcecaoObjetoInexistente( "EXC039;" + nomeDirLocal); 

		nomeDirTrabalhoEP = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirTrabalhoEP());
		
		dirTrabalho = new File(nomeDirTrabalhoEP);

		if (!UtilitarioDiretorios.eAbsoluto(dirTrabalho)) {
			diretorioTrabalhoEP = diretorioRaizEP + nomeDirTrabalhoEP;
			dirTrabalho = new File(diretorioTrabalhoEP);
		} else {
			diretorioTrabalhoEP = nomeDirTrabalhoEP;
		}

		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): diretorioTrabalhoEP -> " + diretorioTrabalhoEP);

		// Unlike the other directories, the work directory's mkdirs result is not checked, so an
		// uncreatable work directory does not stop construction.
		if ( !dirTrabalho.exists()) {
			dirTrabalho.mkdirs();
		}

		nomeDirDownload = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirDownload());
		dirDownload = new File(nomeDirDownload);

		if (!UtilitarioDiretorios.eAbsoluto(dirDownload)) {
			diretorioDownload = diretorioRaizEP + nomeDirDownload;
			dirDownload = new File(diretorioDownload);
		} else {
			diretorioDownload = nomeDirDownload;
		}

		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): diretorioDownloadEP -> " + diretorioDownload);

		if ( !dirDownload.exists() && !dirDownload.mkdirs())
			throw new ExcecaoObjetoInexistente( "EXC039;" + diretorioDownload); 
		
		// The OS-specific directory is only normalised; it is neither resolved against the root
		// nor created.
		diretorioLocalEPOS = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalSO());
		CSIDebug.println("** AtualizadorVersaoEP: carregarDadosDiretoriosLocais(): diretorioLocalEPOS -> " + diretorioLocalEPOS);

	} // private void carregarDadosDiretoriosLocais()

	/**
	 * Construtor.
	 * 
	 * @throws ExcecaoConstanteInexistente Caso alguma propriedade necessaria nao exista.
	 * @throws ExcecaoLocal Caso o identificador do diretorio local nao exista.
	 */
	public AtualizadorVersaoEP() throws	 ExcecaoConstanteInexistente, ExcecaoLocal {

		CSIDebug.println("** AtualizadorVersaoEP: construtor(): inicio");

		// The FTP data is loaded before the directories. carregarDadosDiretoriosLocais assigns
		// diretorioDownload, which is declared outside this class.
		super.carregarDadosFTP();
		carregarDadosDiretoriosLocais();
		
		arqVersaoLocalEP = constantes.getArqVersaoLocalEP();
		descritorEP = constantes.getDescritorEP();
		
		// descritorEP is only read after the directories load, so the operations base updater is
		// built with its final value.
		abo = new AtualizadorBaseOperacoes(false, descritorEP);
		
		// versaoLocalEP is only assigned in atualizar, so at this point it is still null.
		CSIDebug.println("** AtualizadorVersaoEP: construtor(): versaoLocalEP -> " + versaoLocalEP);
		CSIDebug.println("** AtualizadorVersaoEP: construtor(): fim");

	}

	/**
	 * Atualiza a versao do EP. O arquivo de mapa de atualizacoes sera atualizado por este metodo, 
	 * deletando as atualizacoes que forem realizadas com sucesso no processo. Caso o arquivo sofra 
	 * alguma modificacao, o antigo sera apagado e um novo sera criado. Ou seja, ao final da atualizacao, 
	 * sera gerado um novo mapa de atualizacoes, que sera usado nas proximas atualizacoes.
	 * 
	 * @param atualizacaoCompleta Flag que indica se a atualizacao devera ser completa 
	 * (download e aplicacao dos patches). Esta flag nao pode ser usada em conjunto com o
	 * parametro descrito a seguir downloadApenas.
	 * @param downloadApenas Flag que indica se sera realizado o download dos patches. Nao 
	 * pode ser usada em conjunto com o parametro atualizacaoCompleta. Caso essa flag e a
	 * atualizacaoCompleta estejam desmarcadas, apenas a aplicacao sera executada.
	 * 
	 * @return boolean <b>true</b> se a atualizacao tenha sido realizada com sucesso e <b>false</b> caso contrario.
	 */
	public boolean atualizar(boolean atualizacaoCompleta, boolean downloadApenas) 
	throws	ExcecaoRestauracaoBackup, ExcecaoRemocaoArquivo, ExcecaoVersaoInvalida {

		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): inicio");
		
		hashResultados = new CSIHashMap();
		
		// inicia o tratamento de resultados de atualizacao para o EP
		criaResultadoAtualizacao("inicio_000", descritorEP);
		
		try {
			LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG033"), false);
		} catch (ExcecaoObjetoInexistente e) {} 

		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): buscando mapa de atualizacoes...");
		MapaAtualizacoes mapaEP = null;
		
		// flag para download
		boolean flagDownload = atualizacaoCompleta || downloadApenas;
		// flag para aplicacao
		boolean flagAplicacao = atualizacaoCompleta || !downloadApenas;

		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): flagDownload-> " + flagDownload);
		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): flagAplicacao-> " + flagAplicacao);
		
		try {
			LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG034"), false);
		} catch (ExcecaoObjetoInexistente e) {}

		//localiza arquivo da versao local
		versaoLocalEP = pegaVersaoLocal(diretorioLocalEP, arqVersaoLocalEP);
		
		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): versaoLocalEP -> " + versaoLocalEP);
		
		try {
			
			try
			{
			   LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG035"), false);
			} catch (ExcecaoObjetoInexistente e) {}
			
			mapaEP = super.pegarListaAtualizacoesDisponiveis(descritorEP,versaoLocalEP, diretorioLocalEP,flagDownload);
			
			// se nao tem atualizacoes disponiveis para este modulo
		    if (mapaEP.size() == 0) {
		        // diz que nao houve atualizacoes
		        setAtualizacaoNecessaria("inicio_000", false);
		        // retorna true pois nao ocorreram erros
				return true;
		    } // if
			
			try
			{
			   LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG036"), false);
			} catch (ExcecaoObjetoInexistente e) {}
	   		
			CSIDebug.println("** AtualizadorVersaoEP: atualizar(): fazendo download dos arquivos");
			// Any ExcecaoDeDownload raised while fetching the map or its files returns false
			// before any patch is applied.
			realizarDownloadArquivosMapa(mapaEP,flagDownload);
		} catch (ExcecaoDeDownload edd) {
			CSIDebug.println("** AtualizadorVersaoEP: atualizar(): erro no download da versoes disponiveis");			
			edd.printStackTrace();
			return false;
		} // catch (ExcecaoDeDownload edd)

		// se a flag de aplicacao estiver configurada
		if (flagAplicacao) {

			Iterator chavesEP = mapaEP.getChaves();
			IdentificadorAtualizacao idEP = null;
	
			// Patches are applied in the map's key order. Each one starts only after the previous
			// one has succeeded.
			if (chavesEP.hasNext()) {
				idEP = (IdentificadorAtualizacao)chavesEP.next();
			}
			else
				setAtualizacaoNecessaria("inicio_000", false);	
			
			while (idEP != null) {

				@SuppressWarnings("unused")
				String moduloTemp = idEP.getModuloAlvo();
	
				String nomePatchEP = idEP.getNomePatch();
				int versaoTempEP = idEP.getVersao();
				
				// This name, for example patch name plus "_" plus the formatted version, is the
				// key for the result, the step and the uploaded result file.
				String versaoCompleta = nomePatchEP + "_" + IdentificadorAtualizacao.formataVersao( versaoTempEP + "" );
				
				try {
					LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG033") + versaoCompleta, false);
				} catch (ExcecaoObjetoInexistente e) {}
				
				// cria um novo resultado para a versao de atualizacao
				criaResultadoAtualizacao(versaoCompleta, descritorEP);
				// informa que esta na etapa de aplicar o patch
				setEtapaAtualizacao(versaoCompleta, 2);
				
				CSIDebug.println("** AtualizadorVersaoEP: atualizar(): idEp.versao -> " + idEP.getVersao());
				CSIDebug.println("** AtualizadorVersaoEP: atualizar(): idEp.alvo -> " + idEP.getModuloAlvo());
				
				try {
					// as atualizacoes sao feitas em um IdentificadorAtualizacao
					atualizarEP(idEP,mapaEP,versaoCompleta);
	
					// remove esse Id do mapa para ser uma atualizacao validas
					removeIdentificadorAtualizacao(idEP.getModuloAlvo() + idEP.getVersao()); // chave
	
					//pega a chave seguinte
					if (chavesEP.hasNext()) 
						idEP = (IdentificadorAtualizacao)chavesEP.next();
					else 
						idEP = null;
	
				} catch (ExcecaoAtualizacaoEP eae) {
					
					CSIDebug.println("** AtualizadorVersaoEP: atualizar(): erro na atualizacao do EP");

					// realiza a restauracao de backup
					restauraBackup(versaoTempEP);
					
					setExcecaoFinal(versaoCompleta, eae);
					
					return false;
	
				} finally {
					
					// This runs for both success and failure, so the applier entry for the version
					// is updated and the result is uploaded even when the patch failed.
					atualizaHashAplicadores(versaoTempEP, null, 1);
					
					try {
						realizarUploadResultado(diretorioRemotoUpload, diretorioLocalEP, versaoCompleta, new String[] {SUFIXO_ATUALIZACAO_EP}); // enviando os arquivos de resultado para o servidor de ftp
					} catch (ExcecaoDeUpload e) {
						// An upload failure is only printed. It does not change the outcome of the
						// patch.
						e.printStackTrace();
					} // try_catch (ExcecaoDeUpload e)
				    
				} // finally
				
			} // while (idEP != null)
	
			// The map is removed and the download directory cleared only after every patch has
			// been applied without an ExcecaoAtualizacaoEP.
			removeMapaAtualizacao(descritorEP);
			
			CSIDebug.println("** AtualizadorVersaoEP: atualizar(): limpando diretório ->" + diretorioDownload);
			UtilitarioDiretorios.limparDiretorio(new File(diretorioDownload));
		} // if (flagAplicacao)
		
		CSIDebug.println("** AtualizadorVersaoEP: atualizar(): fim");
		return true;
	} // public boolean atualizar(boolean atualizacaoCompleta, boolean downloadApenas)

	/**
	 * Realiza as atualizacoes dos patches do EP.
	 * Este mecanismo instancia o AplicadorPatches que vai controlar a aplicacao
	 * dos patches para aquele modulo alvo, a partir da ordem contida na lista de 
	 * patches (arquivo obtido via download). Ao terminar o update, ele limpa o
	 * diretorio de trabalho. 
	 * 
	 * 
	 * @param id IdentificadorAtualizacao referente ao EP que sera atualizado.
	 * @param mapa com todos patches para realizar a atualizacao.
	 * @param versao da atualizacao que sera feita.
	 * 
	 * @throws ExcecaoAtualizacaoEP Caso ocorra algum problema na atualizacao do EP.
	 * @throws ExcecaoVersaoInvalida Caso a versao do EP seja invalida.
	 */
	private void atualizarEP(IdentificadorAtualizacao id, MapaAtualizacoes mapa, String versao) throws ExcecaoAtualizacaoEP, ExcecaoVersaoInvalida { 

		CSIDebug.println("** AtualizadorSP: atualizarEP(): inicio");

		// se o identificador de atualizacao for invalido
		if (id == null) {
			throw new ExcecaoAtualizacaoEP("EXC111");
		} 

		// se o mapa de atualizacoes for invalido
		if (mapa == null) {
			throw new ExcecaoAtualizacaoEP( "EXC110;" + id.getModuloAlvo() + ";" + id.getVersao());
		}
		
		AplicadorPatches ap;
		
		// The root, work and download directories are passed both as separate arguments and inside
		// this array to the patch applier.
		String[] args = new String[3];
		args[0] = diretorioRaizEP;
		args[1] = diretorioTrabalhoEP;
		args[2] = diretorioDownload;

		CSIDebug.println("** AtualizadorSP: atualizarEP(): dados para atualizacao:");
		CSIDebug.println("** \tdiretorioRaizEP -> " + args[0]);
		CSIDebug.println("** \tdiretorioTrabalhoEP -> " + args[1]);
		CSIDebug.println("** \tdiretorioDownloadEP -> " + args[2]);

		try {
		  // The applier gets the file names associated with this identifier in the map, in the
		  // order the map yields them.
		  Iterator nomesArquivos = mapa.get( id );
		  
		  ap = new AplicadorPatchesPadrao(nomesArquivos, diretorioDownload, diretorioTrabalhoEP, diretorioRaizEP, args, MensagensAtualizadorVersao.getDescricaoMensagem("MSG019"), SUFIXO_ATUALIZACAO_EP + "_" + versao, true);
		  
		  atualizaHashAplicadores(id.getVersao(), ap, 0);
		}	catch (Exception e)	{
			CSIDebug.println("** AtualizadorVersaoEP: atualizarEP(): erro na instanciacao do aplicador de patches:");
			throw new ExcecaoAtualizacaoEP( e.getMessage());
		}

		CSIDebug.println("** AtualizadorSP: atualizarEP(): iniciando a aplicacao do patch");
		
		// inicializa a aplicacao dos Patches
		try {
			ap.aplicarPatch();
		} catch (ExcecaoAplicacaoPatch eap)	{
			eap.printStackTrace();
			throw new ExcecaoAtualizacaoEP( eap.getMessage());
		} // try_catch

		// The operations base is updated only if the applied patch left this file in the work
		// directory. The work directory is checked before it is cleared further down.
		File f = new File(diretorioTrabalhoEP + constantes.getNomeArqGeraBaseOp());
		
		CSIDebug.println("** AtualizadorEP: atualizarEP(): arquivo de baseOP -> " + f.getName());
		
        if ( f.exists() ) {
        	CSIDebug.println("** AtualizadorEP: atualizarEP(): arquivo existe");
    		try {
    			// informa que esta na etapa de atualizar base de operacoes
    			setEtapaAtualizacao(versao, 3);
    			
			// Failures in the operations base update are turned into ExcecaoAtualizacaoEP.
			// atualizar then restores the backup and stops.
			abo.atualizarBase(diretorioRaizEP, versao);
    			
    			// copia a lista de atualizacoes realizadas
    			setAtualizacoesBaseOpRealizadas(versao, abo.getAtualizacoesRealizadas());
                
    		} catch (ExcecaoAtualizacaoBaseOperacoes e) {
    			throw new ExcecaoAtualizacaoEP(e.getMessage());
    		} catch (ExcecaoCodigoAlvoComponente e) {
    			throw new ExcecaoAtualizacaoEP(e.getMessage());
    		} // try_catch (ExcecaoAtualizacaoBaseOperacoes e)    		
        } // if ( f.exists() )
        
        CSIDebug.println("** AtualizadorEP: atualizarEP(): passou da busca de arquivo de base de operacoes");


		//aponta o EP para a nova versao apos ter a mesma atualizada
		try {

			// The new local version is written only after the patch and any base update have
			// succeeded. A failure in either leaves the previous version recorded.
			escreveNovaVersaoLocal( id.getNomePatch() + "_" + IdentificadorAtualizacao.formataVersao( id.getVersao() + "" ) , diretorioLocalEP, arqVersaoLocalEP);
			
			Calendar data = Calendar.getInstance();  //data para marcacao de quando a atualizacao foi realizada para este modulo
			
			String str = MensagensAtualizadorVersao.getDescricaoMensagem("MSG019") + " " + 
			MensagensAtualizadorVersao.getDescricaoMensagem("MSG020") + " " + id.getVersao() + " " +
			MensagensAtualizadorVersao.getDescricaoMensagem("MSG021") + " " + data.get(Calendar.HOUR_OF_DAY) + "h" + data.get(Calendar.MINUTE) + "m" + data.get(Calendar.SECOND) + "s\n";

			setAtualizacoesRealizadas(versao, str);
			System.out.println(str);
			
		} catch (ExcecaoVersaoInvalida evi) {
			throw new ExcecaoAtualizacaoEP( evi.getMessage());
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoAtualizacaoEP( eoi.getMessage());
		} // try_catch (ExcecaoObjetoInexistente eoi)

		CSIDebug.println("** AtualizadorEP: atualizarEP(): vai limpar diretorio");
		try {
			// The work directory is cleared after each successful patch, so files from one patch
			// never reach the next. A clearing failure counts as a failed update, even though the
			// version has already been written.
			UtilitarioDiretorios.limparDiretorio(new File(diretorioTrabalhoEP));
		} catch (ExcecaoRemocaoArquivo e) {
			throw new ExcecaoAtualizacaoEP(e.getMessage());
		} // try_catch (ExcecaoRemocaoArquivo e)
		
		CSIDebug.println("** AtualizadorEP: atualizarEP(): vai limpar dados da cache");
	}// private void atualizarEP(IdentificadorAtualizacao id, MapaAtualizacoes mapa, String versao)
}
