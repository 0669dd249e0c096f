/*
 * Brings a general module and the SP directories found under one root up to date by downloading
 * patches and applying them, interleaving the two patch streams by version number. The constructor
 * resolves every local directory from the inherited constants before any update can run. atualizar
 * lists and downloads the available patches for both modules. It then repeatedly picks the lower
 * pending version, applies it through AplicadorPatchesPadrao, writes the new local version files
 * and uploads a result. versoesCompletas carries state from the merge setup into
 * ehAtualizacaoCompleta, so carregaVersoesCompletas must run first.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAplicacaoPatch;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAtualizacaoGeral;
import com.fensaro.scm.atualizadorVersao.excecoes.ExcecaoAtualizacaoSP;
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
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;

import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class AtualizadorVersaoSP extends AtualizadorVersao
{
	/**
	 * Suffixes passed to realizarUploadResultado: a general patch uploads with the general suffix
	 * only, an SP patch with both. The same words, followed by an underscore and the version, name
	 * the patch runs built in atualizarGeral and atualizarSPs.
	 */
	public static final String SUFIXO_ATUALIZACAO_SP_GERAL = "AtualizacaoGeral";
	public static final String SUFIXO_ATUALIZACAO_SPS      = "AtualizacaoSPs";

	/**
	 * The general version file is read from and written to diretorioLocalSP; the SP version file
	 * is read inside each SP directory.
	 */
	private String arqVersaoLocalGeral;
	private String arqVersaoLocalSP;
	/**
	 * Each patch's getModuloAlvo() is compared with these to route it to atualizarGeral or
	 * atualizarSPs; they also name the update lists requested and the cached maps removed at the
	 * end.
	 */
	private String descritorGeral;
	private String descritorSP;
	private String versaoLocalGeral;
	private String versaoLocalSP;
	/**
	 * Standardized root holding the SP directories; relative settings for the other local
	 * directories are resolved against it.
	 */
	private String diretorioRaizSP;
	/**
	 * Name template given to FiltroNomeArquivoDiretorioSP to decide which entries of the root
	 * count as SP directories.
	 */
	private String nomePadraoDiretorioSP;
	/**
	 * Version number to flag: true when a version appears in both the general and the SP list,
	 * false when in only one. Filled by carregaHashAtualizacoes; this class reads it only to print
	 * its entries.
	 */
	private CSIHashMap hashAtualizacoes = new CSIHashMap();
	private String batchCopiaAtualizacoesComponentes;
	/**
	 * Holds the general version file and is the local directory handed to every result upload.
	 */
	private String diretorioLocalSP;
	private String diretorioLocalSPOS;
	/**
	 * Set to true when escolherAtualizacao meets equal versions; it is never reset in this class
	 * and is only printed.
	 */
	private boolean atualizacaoCompletaVersao;
	/**
	 * Scratch directories for applying general and SP patches; each is emptied after every patch
	 * attempt.
	 */
	private String diretorioTrabalhoGeral;
	private String diretorioTrabalhoSP;
	/**
	 * A relative setting is resolved against diretorioTrabalhoSP, not against the root like the
	 * other directories.
	 */
	private String dirTemporarioComponentes;
	/**
	 * Versions present in both update lists, rebuilt on each call to carregaVersoesCompletas; it
	 * is null until that first call, so ehAtualizacaoCompleta must not run earlier.
	 */
	private Collection versoesCompletas;

	/**
	 * General versions go in as false, then each SP version either flips an existing key to true
	 * or is added as false. Example: general 5 and 7 with SP 5 and 6 give 5 -> true, 6 -> false, 7
	 * -> false. A null iterator is skipped, and the field is not cleared, so entries from an
	 * earlier call stay.
	 */
	private void carregaHashAtualizacoes(Iterator itGeral, Iterator itSP)
	{
		IdentificadorAtualizacao idGeral;
		IdentificadorAtualizacao idSP = null;
		int versao;

		CSIDebug.println("** AtualizadorVersaoSP: carregaHashAtualizacoes(): inicio");

		if (itGeral != null)
		{
			while (itGeral.hasNext())
			{
				idGeral = (IdentificadorAtualizacao) itGeral.next();
				versao = idGeral.getVersao();
				hashAtualizacoes.put(new Integer(versao), new Boolean(false));
			}
		}

		if (itSP != null)
		{
			while (itSP.hasNext())
			{
				idSP = (IdentificadorAtualizacao) itSP.next();
				versao = idSP.getVersao();
				Integer versaoInt = new Integer(versao);

				if (hashAtualizacoes.containsKey(versaoInt))
				{
					hashAtualizacoes.remove(versaoInt);
					hashAtualizacoes.put(versaoInt, new Boolean(true));
				}
				else
				{
				    hashAtualizacoes.put(versaoInt, new Boolean(false));
				}
			}
		}
		hashAtualizacoes.size();
		// Dumps every entry to the debug output in the order the keys enumeration yields them.
		Enumeration chaves = hashAtualizacoes.keys();
		while (chaves.hasMoreElements())
		{
			Integer chave = (Integer) chaves.nextElement();
			Boolean valor = (Boolean) hashAtualizacoes.get(chave);
			CSIDebug.println("Elemento: chave -> " + chave.intValue() + ", valor -> " + valor.booleanValue());
	    }
		CSIDebug.println("** AtualizadorVersaoSP: carregaHashAtualizacoes(): fim");
	}

	/**
	 * The root must already exist, otherwise ExcecaoObjetoInexistente is thrown. Each other
	 * setting that is not absolute is joined to the root by plain string concatenation. Missing
	 * directories are created with mkdirs, but only a failed creation of the SP work directory
	 * raises an error; the others go on silently. Must run before obterNomesDiretoriosSPs and the
	 * constructor's component step, which read diretorioRaizSP and diretorioTrabalhoSP.
	 */
	private void carregarDadosDiretoriosLocais()
	throws 	ExcecaoObjetoInexistente,
			ExcecaoDiretorioInvalido
	{
	    // arruma o caminho da raiz dos SPs
		diretorioRaizSP = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirRaizSP());
		File dirRaiz = new File(diretorioRaizSP);
		if (!dirRaiz.exists())
		{
            throw new ExcecaoObjetoInexistente("EXC039;" + diretorioRaizSP);
		}

		// arruma o caminho dos diretorios de usados para atualizacao
		String nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalExecucao());
		File dirLocal = new File(nomeDirLocal);
		if (!UtilitarioDiretorios.eAbsoluto(dirLocal))
		{
		    // No separator is inserted here: with root "/sp/" and relative "exec/" the result is
		    // "/sp/exec/".
		    diretorioLocalSP = diretorioRaizSP + nomeDirLocal;
		    dirLocal = new File(diretorioLocalSP);
		}
		else
		{
		    diretorioLocalSP = nomeDirLocal;
		}
		if (!dirLocal.exists())
		{
			dirLocal.mkdirs();
		}

		nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirTrabalhoGeral());
		File dirTrabalhoGeral = new File(nomeDirLocal);
		if (!UtilitarioDiretorios.eAbsoluto(dirTrabalhoGeral))
		{
			diretorioTrabalhoGeral = diretorioRaizSP + nomeDirLocal;
			dirTrabalhoGeral = new File(diretorioTrabalhoGeral);
		}
		else
		{
			diretorioTrabalhoGeral = nomeDirLocal;
		}
	    if (!dirTrabalhoGeral.exists())
	    {
	    	dirTrabalhoGeral.mkdirs();
	    }

	    nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirTrabalhoSP());
	    File dirTrabalhoSP = new File(nomeDirLocal);
		if (!UtilitarioDiretorios.eAbsoluto(dirTrabalhoSP))
		{
			diretorioTrabalhoSP = diretorioRaizSP + nomeDirLocal;
			dirTrabalhoSP = new File(diretorioTrabalhoSP);
		}
		else
		{
			diretorioTrabalhoSP = nomeDirLocal;
		}
	    if (!dirTrabalhoSP.exists())
	    {
            // This is the only directory whose failed creation stops construction, reusing the
            // same exception as a missing root.
            if (!dirTrabalhoSP.mkdirs())
            {
                throw new ExcecaoObjetoInexistente("EXC039;" + diretorioTrabalhoSP);
            }
	    }

	    nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirDownload());
	    File dirDownload = new File(nomeDirLocal);
		if (!UtilitarioDiretorios.eAbsoluto(dirDownload))
		{
			// diretorioDownload is inherited; it is resolved the same way, passed to every patch
			// applier and emptied at the end of an applying run.
			diretorioDownload = diretorioRaizSP + nomeDirLocal;
			dirDownload = new File(diretorioDownload);
		}
		else
		{
			diretorioDownload = nomeDirLocal;
		}
	    if (!dirDownload.exists())
	    {
	    	dirDownload.mkdirs();
	    }

	    nomeDirLocal = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirTempAtualizacaoComponente());

		nomePadraoDiretorioSP = constantes.getTemplateDirSP();
		diretorioLocalSPOS = UtilitarioDiretorios.padronizarDiretorioLocal(constantes.getDirLocalSO());
	}

	/**
	 * Gathers the versions of both iterators and keeps in versoesCompletas the general versions
	 * that also occur in the SP list, in general-list order. Unlike carregaHashAtualizacoes, both
	 * iterators must be non-null. Example: general 5, 7 and SP 5, 6 leave [5].
	 */
	private void carregaVersoesCompletas(Iterator mapaGeral, Iterator mapaSP)
	{
		CSIDebug.println("** AtualizadorVersaoSP: carregaVersoesCompletas(): inicio");
		versoesCompletas = new CSIVector();
		Iterator it;
		Collection idsGeral = new CSIVector();
		Collection idsSP = new CSIVector();

		while (mapaGeral.hasNext())
		{
			IdentificadorAtualizacao id = (IdentificadorAtualizacao) mapaGeral.next();
			CSIDebug.println("** AtualizadorVersaoSP: carregaVersoesCompletas(): versao SP -> " + id.getVersao());
			idsGeral.add(new Integer(id.getVersao()));
	    }
		while (mapaSP.hasNext())
		{
			IdentificadorAtualizacao id = (IdentificadorAtualizacao) mapaSP.next();
			CSIDebug.println("** AtualizadorVersaoSP: carregaVersoesCompletas(): versao SP -> " + id.getVersao());
			idsSP.add(new Integer(id.getVersao()));
	    }
		if (!idsGeral.isEmpty())
		{
			it = idsGeral.iterator();
			while (it.hasNext())
			{
				Integer versao = (Integer) it.next();
				if (idsSP.contains(versao))
				{
			        CSIDebug.println("** AtualizadorVersaoSP: carregaVersoesCompletas(): versaoCompleta -> " +
			        		versao.intValue());
					versoesCompletas.add(versao);
				}
		    }
		}
		CSIDebug.println("** AtualizadorVersaoSP: carregaVersoesCompletas(): fim");
	}

	/**
	 * True when the same version has both a general and an SP patch; for such a version the
	 * general version file is written only after its SP patch succeeds.
	 */
	private boolean ehAtualizacaoCompleta(int versao)
	{
		Integer key = new Integer(versao);
		return (versoesCompletas.contains(key));
	}

	/**
	 * Returns the pending patch with the lower version; on a tie the general one wins and
	 * atualizacaoCompletaVersao is set. Example: general 7 and SP 5 return the SP patch; general 5
	 * and SP 5 return the general patch, leaving SP 5 for the next round. Returns null only when
	 * both are null, which the caller's loop condition excludes.
	 */
	private IdentificadorAtualizacao escolherAtualizacao(
										IdentificadorAtualizacao idGeral,
										IdentificadorAtualizacao idSPs)
	{
		CSIDebug.println("** AtualizadorVersaoSP: escolherAtualizacao(): inicio");
		IdentificadorAtualizacao retorno = null;

		if ((idSPs != null) && (idGeral != null))
		{
			if (idGeral.getVersao() <= idSPs.getVersao())
			{
				retorno = idGeral;
				if (idGeral.getVersao() == idSPs.getVersao())
				{
					atualizacaoCompletaVersao = true;
				}
			}
			else
			{
				retorno = idSPs;
			}
		}
		else if ((idSPs == null) && (idGeral != null))
		{
			retorno = idGeral;
		}
		else if (idSPs != null)
		{
			retorno = idSPs;
		}
		CSIDebug.println("** AtualizadorVersaoSP: escolherAtualizacao(): fim");
		return retorno;
	}

	/**
	 * Returns the accepted entries of the root as standardized full paths. File.list gives no
	 * ordering guarantee, so SPs are visited in whatever order the file system returns. If the
	 * root cannot be listed, list returns null and reading its length throws, which atualizar
	 * turns into ExcecaoVersaoInvalida.
	 */
	private String[] obterNomesDiretoriosSPs()
	throws ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido
	{
		File raizSP = new File(diretorioRaizSP);
		String[] nomesDirsSPTemp = raizSP.list(new FiltroNomeArquivoDiretorioSP(nomePadraoDiretorioSP));
	//    3) montar vetor com nomes de diretorios dos SPs, padronizando os nomes
		int max = nomesDirsSPTemp.length;
		String[] dirsSPs = new String[max];
		for (int i = 0; i < max; i++)
		{
			dirsSPs[i] = UtilitarioDiretorios.padronizarDiretorioLocal(diretorioRaizSP + nomesDirsSPTemp[i]);
		}
		return dirsSPs;
	}

    /**
     * FTP data and local directories are loaded first, because the component directory below is
     * resolved against diretorioTrabalhoSP set there. Version file names, descriptors and the
     * batch setting follow, and last the inherited abo is created with the SP descriptor.
     */
    public AtualizadorVersaoSP()
    throws ExcecaoConstanteInexistente, ExcecaoLocal
    {
        super();
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): inicio");

		/*
		 * 1) carrega constantes
		 */
		super.carregarDadosFTP();
		carregarDadosDiretoriosLocais();

		arqVersaoLocalGeral = constantes.getArqVersaoLocalGeral();
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): arqVersaoLocalGeral -> " + arqVersaoLocalGeral);
		arqVersaoLocalSP = constantes.getArqVersaoLocalSP();
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): arqVersaoLocalSP -> " + arqVersaoLocalSP);
		descritorGeral = constantes.getDescritorSPGeral();
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): descritorGeral -> " + descritorGeral);
		descritorSP = constantes.getDescritorSPEsp();
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): descritorSP -> " + descritorSP);

		// define o diretorio local usado para atualizacao dos componentes
		String dirTemp = UtilitarioDiretorios.padronizarDiretorioLocal(
											constantes.getDirAtualizacaoComponentes());
		// Drops the final character of the standardized path, so a value such as "comp/" becomes
		// "comp"; the path needs at least one character or substring throws.
		int ldt = dirTemp.length();
		dirTemp = dirTemp.substring(0, ldt - 1);
		File fDirTemp = new File(dirTemp);
		// se for relativo ao diretorioTrabalhoSP
		if (!UtilitarioDiretorios.eAbsoluto(fDirTemp))
		{
			dirTemporarioComponentes = diretorioTrabalhoSP + dirTemp;
		}
		else
		{
			dirTemporarioComponentes = dirTemp;
		}
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): dirTemporarioComponentes -> " + dirTemporarioComponentes);
		// pega o diretorio onde estao os scripts batch de copia dos arquivos de atualizacao dos componentes
		batchCopiaAtualizacoesComponentes = constantes.getBatchCopiaAtualizacaoComponentes();
		// instancia o atualizador de bases de operacoes com os parametros vindo das constantes
		CSIDebug.println("** AtualizadorVersaoSP: construtor(): isBaseOptransmitida -> " +
				constantes.isBaseOpTransmitida());
		// atualizarSPs calls abo only when a patch leaves the file named by getNomeArqGeraBaseOp
		// in the SP work directory.
		abo = new AtualizadorBaseOperacoes(constantes.isBaseOpTransmitida(),descritorSP);
	}

	/**
	 * Returns true on success or when nothing is pending, false when a download or a patch fails.
	 * atualizacaoCompleta forces both download and application; otherwise downloadApenas chooses
	 * download only (true) or application only (false). Results are tracked per version key in
	 * hashResultados, and each patch applied uploads its result whether it succeeded or not.
	 */
	public boolean atualizar(boolean atualizacaoCompleta, boolean downloadApenas)
	throws ExcecaoVersaoInvalida, ExcecaoRemocaoArquivo, ExcecaoRestauracaoBackup
	{
		CSIDebug.println("** AtualizadorSP: atualizar(): inicio");
		// A fresh results map per call, so results from an earlier run are not mixed in.
		hashResultados = new CSIHashMap();

		// A missing message text only skips the log line and the update carries on; the other
		// empty catches below follow the same rule.
		try
		{
		    LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG033"), false);
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
		}

		String versaoDefault = "inicio_000";
		CSIDebug.println("** AtualizadorSP: atualizar(): versaoDefault -> " + versaoDefault);
		// Registers a result under versaoDefault so that the no-patch exits below have an entry to
		// mark with setAtualizacaoNecessaria.
		criaResultadoAtualizacao(versaoDefault, descritorSP);
		/*
		 * 1) pegar as listas de arquivos de patch disponiveis no FTP (conforme versoes locais)
		 */
		/*
		 * 2) montar vetor com nomes de diretorios dos SPs, padronizando os nomes
		 */
	    String[] dirsSPs = null;
	    // Any failure while listing the SP directories, checked or not, is reported as
	    // ExcecaoVersaoInvalida.
	    try
	    {
	    	dirsSPs = obterNomesDiretoriosSPs();
	    }
		catch (Exception e)
		{
			throw new ExcecaoVersaoInvalida(e.getMessage());
		}

	    /*
	     * 4) pegar o menor dos SPs
	     */
	    // pegando a versao local
		versaoLocalGeral = pegaVersaoLocal(diretorioLocalSP,arqVersaoLocalGeral);
	    // The SP list is requested against the oldest SP version found, while atualizarSPs later
	    // compares each patch with every SP's own version and skips SPs already at or past it.
	    String versaoMaisAntigaSPs = "";
	    versaoMaisAntigaSPs = pegarVersaoMaisAntigaSP(dirsSPs);
	    CSIDebug.println("** AtualizadorSP: atualizar():versao antiga -> " + versaoMaisAntigaSPs);

		String moduloAlvo;		// modulo em questao
	    MapaAtualizacoes mapaGeral = null;
	    MapaAtualizacoes mapaSPs = null;
	    boolean flagDownload;
	    boolean flagAplicacao;

	    // Truth table: (false, false) applies patches already downloaded, (false, true) only
	    // downloads, and a true atualizacaoCompleta does both.
	    flagDownload  = atualizacaoCompleta || downloadApenas;
	    flagAplicacao = atualizacaoCompleta || ! downloadApenas;
	    try
	    {
		    LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG034"), false);
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
		}

		try
		{
	        moduloAlvo = descritorGeral;
			mapaGeral = pegarListaAtualizacoesDisponiveis(moduloAlvo, versaoLocalGeral, diretorioLocalSP, flagDownload);
			CSIDebug.println("** AtualizadorSP: atualizar(): pegando lista de atualizacoes");
	        moduloAlvo = descritorSP;
			mapaSPs = pegarListaAtualizacoesDisponiveis(moduloAlvo, versaoMaisAntigaSPs, diretorioLocalSP, flagDownload);
            // With both lists empty the run ends here with true, before any download or
            // application.
            if ((mapaGeral.size() == 0) && (mapaSPs.size() == 0))
	        {
			    setAtualizacaoNecessaria(versaoDefault, false);
				return true;
	        }
		    try
		    {
			    LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG035"), false);
			}
			catch (ExcecaoObjetoInexistente eoi)
			{
			}
			CSIDebug.println("** AtualizadorSP: atualizar(): fazendo download dos arquivos Geral");
			// Both downloads finish before any application, so a download failure returns false
			// with no patch applied.
			realizarDownloadArquivosMapa(mapaGeral, flagDownload);
			CSIDebug.println("** AtualizadorSP: atualizar(): fazendo download dos arquivos SP");
			realizarDownloadArquivosMapa(mapaSPs, flagDownload);
		}
        catch (ExcecaoDeDownload edd)
        {
			CSIDebug.println("** AtualizadorSP: atualizar(): erro no download");
            return false;
        }
		/*
		 * 6) Aplicar atualizacoes e repetir ate acabarem
		 */
		if (flagAplicacao)
		{
			// These two iterators drive the merge loop; the helpers below get separate getChaves()
			// calls instead, since the loop still needs these from their first key.
			Iterator chavesGeral = mapaGeral.getChaves();
			Iterator chavesSPs = mapaSPs.getChaves();
			IdentificadorAtualizacao idSPs = null;
			IdentificadorAtualizacao idGeral = null;
			IdentificadorAtualizacao idAtual;
			boolean flagGeral;
			boolean flagSPs;

		    carregaHashAtualizacoes(mapaGeral.getChaves(), mapaSPs.getChaves());
		    carregaVersoesCompletas(mapaGeral.getChaves(), mapaSPs.getChaves());

			// Primes the merge with the first key of each list; a list with no keys leaves its
			// head null, and with both empty the loop below is skipped.
			flagGeral = chavesGeral.hasNext();
			flagSPs = chavesSPs.hasNext();
			if ((!flagGeral) & (!flagSPs))
			{
			    setAtualizacaoNecessaria(versaoDefault, false);
			}
			else
			{
				if (flagGeral)
				{
					idGeral = (IdentificadorAtualizacao) chavesGeral.next();
				}
				if (flagSPs)
				{
					idSPs = (IdentificadorAtualizacao) chavesSPs.next();
				}
			}
			int versaoTemp = 0;
			String nomePatch = "";
			// Each round applies one patch and advances only the iterator it came from, until both
			// heads are null. Example with general 5, 7 and SP 5, 6: general 5 (tie), SP 5, SP 6,
			// general 7.
			while ((idGeral != null) || (idSPs != null))
			{
				// escolhe entre os patches do modulo Geral e da Base de SPs
				idAtual = escolherAtualizacao(idGeral, idSPs);
				// versaoCompleta, the patch name plus the formatted version, keys this patch's
				// result, messages, uploads and version file content.
				versaoTemp = idAtual.getVersao();
				nomePatch = idAtual.getNomePatch();
				String versaoCompleta = nomePatch + "_" + IdentificadorAtualizacao.formataVersao(versaoTemp + "");
			    try
			    {
				    LogMensagem.setMensagem(MensagensAtualizadorVersao.getDescricaoMensagem("MSG033")+ versaoCompleta, false);
				}
				catch (ExcecaoObjetoInexistente eoi)
				{
				}
				criaResultadoAtualizacao(versaoCompleta, idAtual.getModuloAlvo());
				setEtapaAtualizacao(versaoCompleta, 2);
				CSIDebug.println("** AtualizadorSP: atualizar(): atualizacao completa ? -> " +
										atualizacaoCompletaVersao);
				String[] tipoSufixo = null;
				/* atualiza primeiro o modulo geral */
				if (idAtual.getModuloAlvo().equals(descritorGeral))
				{
				    CSIDebug.println("** AtualizadorSP: atualizar(): vai atualizar geral");
				    try
					{
                        // A general patch that shares its version with an SP patch writes no
                        // general version file and keeps its identifier and applier entry here;
                        // the SP branch handles them after the SP patch succeeds.
                        atualizarGeral(idAtual, mapaGeral, versaoCompleta);
                        // pega proximo patch para o modulo geral ou null se acabou
                        if (chavesGeral.hasNext())
                        {
                            idGeral = (IdentificadorAtualizacao) chavesGeral.next();
                        }
                        else
                        {
                            idGeral = null;
                        }
                        // caso nao seja atualizacao completa, este patch nao atualizou a versao global
                        if (!ehAtualizacaoCompleta(versaoTemp))
                        {
    					    CSIDebug.println("** AtualizadorSP: atualizar(): atualizacao geral ok");
    						//	escrever nova versao geral no local correspondente
                            escreveNovaVersaoLocal(
                                                versaoCompleta,
                                                diretorioLocalSP,
                                                arqVersaoLocalGeral);
                            // The identifier key is the module descriptor followed by the version
                            // number.
                            removeIdentificadorAtualizacao(
                                                         idAtual.getModuloAlvo() +
                                                         idAtual.getVersao());

                            // retira o aplicador de patch da hash
                            atualizaHashAplicadores(idAtual.getVersao(), null, 1);

                        }
                    }
                    catch (ExcecaoAtualizacaoGeral eag)
					{
					    CSIDebug.println("** AtualizadorSP: atualizar(): erro na atualizacao geral");
					    // On failure the backup for this version is restored and the exception
					    // recorded; the finally block still uploads the result before the method
					    // returns false.
					    restauraBackup(versaoTemp);
					    setExcecaoFinal(versaoCompleta, eag);

					    // retira o aplicador de patch da hash
			            atualizaHashAplicadores(idAtual.getVersao(), null, 1);
                        return false;
					}
                    finally
                    {
                    	// notifica o resultado no ftp
                    	tipoSufixo = new String[] { SUFIXO_ATUALIZACAO_SP_GERAL };
                    	// Upload errors are only printed, so a failed notification never changes
                    	// the outcome of the patch.
                    	try
                    	{
                            realizarUploadResultado(diretorioRemotoUpload, diretorioLocalSP, versaoCompleta, tipoSufixo);
                    	}
                    	catch (ExcecaoDeUpload edu)
                    	{
                    		edu.printStackTrace();
                    	}
                    }
				}
				/* atualiza os sps */
				else if (idAtual.getModuloAlvo().equals(descritorSP))
				{
				    CSIDebug.println("** AtualizadorSP: atualizar(): vai atualizar Sp");
					try
					{
                    	// Patches every SP directory below the patch version, one after another.
                    	atualizarSPs(idAtual, mapaSPs, dirsSPs, versaoCompleta);
                        // pega proximo patch para a base de SPs ou null se acabou
                        if (chavesSPs.hasNext())
                        {
                            idSPs = (IdentificadorAtualizacao) chavesSPs.next();
                        }
                        else
                        {
                            idSPs = null;
                        }
                        // caso seja atualizacao completa, atualiza a versao geral
                        CSIDebug.println("** AtualizadorSP: atualizar(): vai atualizar versao geral");
                        // For a complete version this is where the general version file is written
                        // and the general identifier (general descriptor plus version) removed,
                        // since the general branch skipped both.
                        if (ehAtualizacaoCompleta(versaoTemp))
                        {
        					//	escrever nova versao geral no local correspondente
                            escreveNovaVersaoLocal(
                                                versaoCompleta,
                                                diretorioLocalSP,
                                                arqVersaoLocalGeral);
                            removeIdentificadorAtualizacao(
                                                         descritorGeral +
                                                         idAtual.getVersao());
                        }
                        removeIdentificadorAtualizacao(
                                                     idAtual.getModuloAlvo()
                                                     + idAtual.getVersao());

                        CSIDebug.println("** AtualizadorSP: atualizar(): vai atualizar versao SP");
                        // The array overload receives all SP directories, including those
                        // atualizarSPs skipped.
                        escreveNovaVersaoLocal(
                                            versaoCompleta,
                                            dirsSPs,
                                            arqVersaoLocalSP);
					}
                    catch (ExcecaoAtualizacaoSP eas)
					{
					    CSIDebug.println("** AtualizadorSP: atualizar(): erro na atualizacao dos SPs");
					    restauraBackup(versaoTemp);
					    setExcecaoFinal(versaoCompleta, eas);
					    return false;
					}
                    finally
                    {
                        // retira o aplicador de patch da hash
			            CSIDebug.println("** AtualizadorSP: atualizar(): vai retirar o aplicador de patch da hash");
			            // Unlike the general branch, the applier entry is removed here on success
			            // and on failure alike, which also clears the entry a complete version's
			            // general patch left behind.
			            atualizaHashAplicadores(idAtual.getVersao(), null, 1);
                        // notifica o resultado no ftp
			            CSIDebug.println("** AtualizadorSP: atualizar(): vai notificar o resultado da atualizacao");
                        tipoSufixo = new String[] { SUFIXO_ATUALIZACAO_SPS, SUFIXO_ATUALIZACAO_SP_GERAL };
                        try
                        {
                            realizarUploadResultado(diretorioRemotoUpload, diretorioLocalSP, versaoCompleta, tipoSufixo);
                        }
                        catch (ExcecaoDeUpload edu)
                        {
                        	edu.printStackTrace();
                        }

                    }
				}
			}
			// remove os mapas da cache
	        CSIDebug.println("** AtualizadorSP: atualizar(): vai remover os mapas da cache");
			// Reached only when every patch succeeded; a false return above leaves the cached maps
			// and downloaded files in place.
			removeMapaAtualizacao(descritorGeral);
			removeMapaAtualizacao(descritorSP);

			// limpa os diretorios temporarios de atualizacao
	        CSIDebug.println("** AtualizadorSP: atualizar(): vai limpar os diretorios");
			// A download-only run never reaches this line, so its files stay in diretorioDownload
			// for a later applying run; a failure to clear surfaces as ExcecaoRemocaoArquivo.
			UtilitarioDiretorios.limparDiretorio(new File(diretorioDownload));
		}
		return true;
	}

	/**
	 * The files listed for id in mapa are handed to a new AplicadorPatchesPadrao together with the
	 * download, general work and root directories. Any failure to build, apply or clean up becomes
	 * ExcecaoAtualizacaoGeral. The applier is registered under the patch version before applying
	 * and stays registered when this method returns; atualizar removes it.
	 */
	private void atualizarGeral(IdentificadorAtualizacao id, MapaAtualizacoes mapa, String versao)
	throws ExcecaoAtualizacaoGeral
	{
		CSIDebug.println("** AtualizadorSP: atualizarGeral(): inicio");
		// A null id or map is rejected before any file is touched.
		if (id == null)
		{
		    throw new ExcecaoAtualizacaoGeral("EXC111");
		}
		if (mapa == null)
		{
			throw new ExcecaoAtualizacaoGeral("EXC110;" + id.getModuloAlvo() + ";" + id.getVersao());
		}
		AplicadorPatches ap;

    	// args carries the root, the general work directory and the download directory, in that
    	// order.
    	String[] args = new String[3];

    	args[0] = diretorioRaizSP;
    	args[1] = diretorioTrabalhoGeral;
    	args[2] = diretorioDownload;

		CSIDebug.println("** AtualizadorSP: atualizarGeral(): dados para atualizacao:");
		CSIDebug.println("** \tdiretorioRaizSP: " + args[0]);
		CSIDebug.println("** \tdiretorioTrabalho: " + args[1]);
		CSIDebug.println("** \tdiretorioDownload: " + args[2]);
		try
		{
		    Iterator nomesArquivos = mapa.get(id);
		    // Message lookup failures and constructor errors alike are caught by the broad catch
		    // below and wrapped.
		    ap = new AplicadorPatchesPadrao(nomesArquivos, diretorioDownload,
                                         diretorioTrabalhoGeral, diretorioRaizSP, args, MensagensAtualizadorVersao
                                                 .getDescricaoMensagem("MSG017"),
                                         "AtualizacaoGeral_" + versao, true);
		}
		catch (Exception e)
		{
			throw new ExcecaoAtualizacaoGeral(e.getMessage());
		}
		// coloca o aplicador do patch em um hashMap para chamada externa durante execucao
		atualizaHashAplicadores(id.getVersao(), ap, 0);
		CSIDebug.println("** AtualizadorSP: atualizarGeral(): iniciando a aplicacao do patch");
		try
		{
	        // faz a atualizacao do modulo em questao para a proxima versao
			ap.aplicarPatch();
			String mensagem;
			Calendar data = Calendar.getInstance();
			// Time parts are not zero-padded: at 9:05:03 the text ends in "9h5m3s".
			mensagem = MensagensAtualizadorVersao.getDescricaoMensagem("MSG017")
			+ " " + MensagensAtualizadorVersao.getDescricaoMensagem("MSG020") + " "
			+ id.getVersao() + " " + MensagensAtualizadorVersao.getDescricaoMensagem("MSG021") + " "
			+ data.get(Calendar.HOUR_OF_DAY) + "h" + data.get(Calendar.MINUTE) + "m"
			+ data.get(Calendar.SECOND) + "s" + "\n";
			// The message is stored under the version key and echoed to standard output.
			setAtualizacoesRealizadas(versao,mensagem);
			System.out.println(mensagem);
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
            throw new ExcecaoAtualizacaoGeral(eoi.getMessage());
		}
		catch (ExcecaoAplicacaoPatch eap)
		{
			eap.printStackTrace();
            throw new ExcecaoAtualizacaoGeral(eap.getMessage());
		}
		finally
		{
			// The work directory is emptied after every attempt; if that fails, the exception
			// thrown here replaces any patch exception already on its way out.
			try
		    {
				// limpa o diretorio temporario de atualizacao
				UtilitarioDiretorios.limparDiretorio(new File(diretorioTrabalhoGeral));
		    }
		    catch(ExcecaoRemocaoArquivo era)
		    {
		        throw new ExcecaoAtualizacaoGeral(era.getMessage());
		    }
		}
	}

	/**
	 * Applies one SP patch to each SP directory whose local version is lower than the patch
	 * version, in dirsSPs order, and may also run abo.atualizarBase for it. The SP work directory
	 * is emptied after each attempt. The first failure stops the loop, so later directories stay
	 * unpatched, and the error is rethrown as ExcecaoAtualizacaoSP.
	 */
	private void atualizarSPs(IdentificadorAtualizacao id, MapaAtualizacoes mapa, String[] dirsSPs, String versao)
	throws ExcecaoAtualizacaoSP
	{
		CSIDebug.println("** AtualizadorVersaoSP: atualizarSPs(): inicio");
		// A null array, id or map is rejected before any SP is read.
		if (dirsSPs == null)
        {
            throw new ExcecaoAtualizacaoSP("EXC059");
        }
        if (id == null)
        {
            throw new ExcecaoAtualizacaoSP("EXC109");
        }
        if (mapa == null)
        {
            throw new ExcecaoAtualizacaoSP("EXC110;" + id.getModuloAlvo() + ";" + id.getVersao());
        }

        int max = dirsSPs.length;
		for (int i = 0; i < max; i++)
        {
            String versaoSP = "";
            String[] versaoPatch = null;
            try
    		{

                // Reads this SP's own version; the numeric part at index 1 is compared with the
                // patch version.
                versaoSP = pegaVersaoLocal(dirsSPs[i], arqVersaoLocalSP);
        	    versaoPatch = separaPatchVersao(versaoSP);
    		}
            catch (Exception e)
    		{
    			throw new ExcecaoAtualizacaoSP(e.getMessage());
    		}
            // Example: patch 6 skips an SP at 6 or above and patches an SP at 5. A non-numeric
            // version part throws NumberFormatException here, outside the wrapping try blocks.
            if (id.getVersao() > Integer.parseInt(versaoPatch[1]))
            {
                AplicadorPatchesPadrao ap;
                String[] args = new String[4];
                String dir = constantes.getDirRaizSP();
                // dir is the part of the SP path after the root, e.g. root "/sp/" and SP
                // "/sp/loja1/" give "loja1/"; it is passed as the applier's last argument.
                dir = dirsSPs[i].substring(dirsSPs[i].indexOf(diretorioRaizSP) + diretorioRaizSP.length());
                // Here args holds the SP directory, the SP work directory, the root and the
                // download directory, in that order.
                args[0] = dirsSPs[i];
                args[1] = diretorioTrabalhoSP;
                args[2] = diretorioRaizSP;
                args[3] = diretorioDownload;

                CSIDebug.println("** AtualizadorSP: atualizarSP(): dados para atualizacao:");
                CSIDebug.println("** \tloja             : " + dir);
                CSIDebug.println("** \tdiretorioSP      : " + args[0]);
                CSIDebug.println("** \tdiretorioTrabalho: " + args[1]);
                CSIDebug.println("** \tdiretorioRaizSp  : " + args[2]);
                CSIDebug.println("** \tdiretorioDownload: " + args[3]);
                try
                {
                    Iterator nomesArquivos = mapa.get(id);
                    ap = new AplicadorPatchesPadrao(nomesArquivos, diretorioDownload,
                                                 diretorioTrabalhoSP, dirsSPs[i], args,
                                                 MensagensAtualizadorVersao.getDescricaoMensagem("MSG018") + " - " +
                                                 MensagensAtualizadorVersao.getDescricaoMensagem("MSG022") + dirsSPs[i],
                                                 "AtualizacaoSPs_" + versao, true, dir);
                }
                catch (Exception e)
                {
                    throw new ExcecaoAtualizacaoSP(e.getMessage());
                }
                // coloca o aplicador do patch em um hashMap para chamada
				// externa durante execucao
                atualizaHashAplicadores(id.getVersao(), ap, 0);
                try
                {
                    String mensagem;
                    // faz a atualizacao do modulo em questao para a proxima
					// versao
                    ap.aplicarPatch();
                    // verifica se existe a atualizacao da base de operacoes
					// deste patch
                    File f = new File(diretorioTrabalhoSP + constantes.getNomeArqGeraBaseOp());
                    // The generator file is checked after the patch and before the finally empties
                    // the work directory; in the other order it would never be found.
                    CSIDebug.println("** AtualizadorSP: atualizarSP(): arquivo de baseOP -> " + f.getName());
                    if (f.exists())
                    {
                        // Stage 3 marks the base update for this version, after the stage 2 set by
                        // atualizar.
                        setEtapaAtualizacao(versao, 3);
                        abo.atualizarBase(UtilitarioDiretorios.padronizarDiretorioLocal(dirsSPs[i]), versao);
                        CSIDebug.println("** AtualizadorSP: atualizarSP(): atualizou base de operacoes");

						// salva o resto das atualizacoes da base de operacoes
                        this.setAtualizacoesBaseOpRealizadas(versao, abo.getAtualizacoesRealizadas());
                    }

                    Calendar data = Calendar.getInstance();
                    mensagem = MensagensAtualizadorVersao.getDescricaoMensagem("MSG018") + " - " +
                    MensagensAtualizadorVersao.getDescricaoMensagem("MSG022") + " " + dirsSPs[i] + " " +
                    MensagensAtualizadorVersao.getDescricaoMensagem("MSG020") + " " +
                    id.getVersao() + " " + MensagensAtualizadorVersao.getDescricaoMensagem("MSG021") + " " +
                    data.get(Calendar.HOUR_OF_DAY) + "h" + data.get(Calendar.MINUTE) + "m" +
                    data.get(Calendar.SECOND) + "s" + "\n";

                    setAtualizacoesRealizadas(versao, mensagem);
                    System.out.println(mensagem);
                }
                catch (Exception e)
                {
                    // The broad catch also wraps failures from abo.atualizarBase and from message
                    // lookups.
                    throw new ExcecaoAtualizacaoSP(e.getMessage());
                }
                finally
                {
					// limpa o diretorio temporario de atualizacao
                    try
                    {
                        // As in atualizarGeral, a cleanup failure here replaces any exception
                        // raised above.
                        UtilitarioDiretorios.limparDiretorio(new File(diretorioTrabalhoSP));
                        CSIDebug.println("** AtualizadorSP: atualizarSP(): limpou diretorio");
                    }
                    catch (ExcecaoRemocaoArquivo era)
                    {
                        throw new ExcecaoAtualizacaoSP(era.getMessage());
                    }
                }
            }
        }
		CSIDebug.println("** AtualizadorVersaoSP: atualizarSPs(): fim");
	}

	/**
	 * Returns the full version string of the SP whose numeric version is lowest, read from each
	 * directory's version file. Ties keep the first directory met, and an empty array returns the
	 * inherited versaoInicial unchanged. Example: numbers 12, 9, 9 return the string from the
	 * second directory.
	 */
	private String pegarVersaoMaisAntigaSP(String[] dirsSPs)
	throws ExcecaoVersaoInvalida
	{
		if (dirsSPs == null)
        {
            throw new ExcecaoVersaoInvalida("EXC058");
        }
		int versaoMaisAntiga = Integer.MAX_VALUE;
		String versaoAntiga = versaoInicial;
		String tempVer;
		String[] res;
		int verInt;

		int i = 0;
		int max = dirsSPs.length;

		try
		{
			for (; i < max; i++)
			{
				tempVer = pegaVersaoLocal(dirsSPs[i], arqVersaoLocalSP);
				res = separaPatchVersao(tempVer);
				// Only ExcecaoNomeArquivoInvalido is converted below; a non-numeric part escapes
				// as NumberFormatException.
				verInt = Integer.parseInt(res[1]);
				if (versaoMaisAntiga > verInt)
				{
					versaoMaisAntiga = verInt;
					versaoAntiga = tempVer;
				}
			}
		}
		catch (ExcecaoNomeArquivoInvalido enai)
		{
			throw new ExcecaoVersaoInvalida(enai.getMessage());
		}
		return versaoAntiga;
	}
}
