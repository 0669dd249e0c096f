/*
 * Manages the data bases behind the processing system: it packs bank files into zip archives and
 * unpacks them, backs them up and restores them by renaming with a suffix, copies them and shuts
 * them down, and forwards entry storage and processing. Bank-level work goes through
 * IntInstanciadorMontas, which yields an IntBanco per numeric id, while a bank's physical path
 * comes from its "url" constant in BancoDAL. Entry-bank work is delegated to an
 * IntManipuladorEntradas, whose default directory also serves as the unpack target. Entry
 * processing runs on a ProcessadorEntradas built lazily from the two instantiators. The validated
 * single-archive load backs up the current files, checks the archive's names against the requested
 * banks, restores the backups on mismatch, and only then moves the extracted files onto each
 * bank's url.
 */
package com.fensaro.services.manutencaoDados.impl;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.IntInstanciadorBancoRelacional;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.VetorResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public class GerenciadorDados implements IntGerenciadorDados {
	
	/**
	 * Resolves numeric bank ids to IntBanco instances and physical file names to ids; the same
	 * instance is handed to the lazily built ProcessadorEntradas.
	 */
	private IntInstanciadorMontas	instanciadorMontas;
	/**
	 * Null until the first call to getProcessadorEntradas, which creates it once and reuses it for
	 * every later processing call.
	 */
	private ProcessadorEntradas		processadorEntradas;
	private IntManipuladorEntradas	manipuladorEntradas;
	private boolean					processaBackup;
	/**
	 * Set only by the four-argument constructor; with the three-argument constructor it stays null
	 * and reaches ProcessadorEntradas as null.
	 */
	private IntInstanciadorBancoRelacional				instanciadorBancoRelacional;
    /**
     * Orders bank file names alphabetically with String.compareTo; any throwable in the cast or
     * comparison, such as a null or non-String element, makes it answer 1 instead of failing the
     * sort.
     */
    private static class CompNomesBancos implements Comparator{
        
        public int compare (Object o1, Object o2) {
            try {
                String o1Str = (String) o1;
                String o2Str = (String) o2;
                return o1Str.compareTo(o2Str);
            }catch (Throwable e) {
                return 1;
            }
        }
    }

    /**
     * Single stateless instance shared by every sort in bancoDescompactadoOK.
     */
    private final static CompNomesBancos compNomeBanco = new CompNomesBancos();    
	/**
	 * Leaves instanciadorBancoRelacional null, so a ProcessadorEntradas created later by this
	 * object receives no relational instantiator.
	 */
	public GerenciadorDados(IntInstanciadorMontas instanciador, boolean backup, IntManipuladorEntradas intManipuladorEntradas) {
		this.instanciadorMontas = instanciador;
		this.processaBackup = backup;
		this.manipuladorEntradas = intManipuladorEntradas;
	}

	public void apagaBase(String banco)	throws ExcecaoDAL {
		this.getManipuladorEntradas().apagaBase(banco);
	}

	/**
	 * Checks that the entry bank exists before delegating, so a missing bank surfaces as
	 * ExcecaoBancoEntradasInvalido rather than as whatever the manipulator would do with it.
	 */
	public void compactaBase(String banco, String zip, String novoNome)	throws ExcecaoDAL, ExcecaoBancoEntradasInvalido {		
		if (!this.getManipuladorEntradas().getExisteBanco(banco)) {
			throw new ExcecaoBancoEntradasInvalido();
		}
		this.getManipuladorEntradas().compactaBase(banco, zip, novoNome);
	}

	/**
	 * Builds one archive per bank next to pathZip, bundles them all into pathZip, then deletes the
	 * per-bank archives. For example, pathZip "/tmp/out/pacote.zip" with banks {3, 7} produces
	 * "/tmp/out/3" and "/tmp/out/7" as per-bank targets, and these are bundled as "/tmp/out/3.zip"
	 * and "/tmp/out/7.zip". A fatal DAL error on any bank stops the loop and leaves earlier
	 * per-bank archives on disk.
	 */
	public void compactaBasesDados(String pathZip, int[] bancos) throws	ExcecaoBancoInvalido, ExcecaoDAL, ExcecaoCompressao {
		System.out.println("GerenciadorDados::compactaBasesDados()::INICIO");
		long t1 = System.currentTimeMillis();
		try {
			File file = new File(pathZip);
			String diretorioZip = file.getParent();
			String[] zips = new String[bancos.length];
			for (int i=0; i < bancos.length; i++) {
				try {
					IntBanco intBanco = this.getInstanciadorMontas().getIntBanco(bancos[i], null);
					String novoNomeBase = "" + bancos[i];
					// Keeps only the last path segment of the id text; for a plain numeric id such
					// as 3 the name is "3" itself.
					File arquivo = new File(novoNomeBase );
					novoNomeBase = arquivo.getName();
					zips[i] = diretorioZip + File.separator + novoNomeBase;
					intBanco.compactaBase(zips[i], novoNomeBase);
					// The bundling call and the cleanup loop below address each per-bank archive
					// by this suffixed name, so the suffix must be added after compactaBase
					// returns.
					zips[i] = zips[i] + ".zip";
				}
				catch (ExcecaoCADFatal e) {
					// The context string has the form "<bank id>-<index>", e.g. bank 7 at position
					// 1 gives "7-1".
					throw new ExcecaoDAL(pathZip, "" + bancos[i] + "-" + i, e);
				}
			}
			try {
				FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
				formato.compacta(zips, pathZip);
				// The per-bank archives are deleted only after the bundle is written; if
				// compression fails they stay in the directory.
				for (int i=0; i < bancos.length; i++) {
					File zip = new File(zips[i]);
					zip.delete();
				}
			} catch (ExcecaoLocal e) {
				throw new ExcecaoCompressao(e.getCodigoMensagem(), e);
			}
		} finally {
			System.out.println("GerenciadorDados::compactaBasesDados()::FIM, TEMPO TOTAL = " + (System.currentTimeMillis() - t1 ));
		}
		
	}
	

	/**
	 * Copies each listed bank from this manager into the base path that the destination manager's
	 * instantiator reports for the same id. Banks are copied in array order; a fatal error stops
	 * the loop, and banks already copied keep their new contents.
	 */
	public void copiaBase(IntGerenciadorDados destino, int[] bancos) throws ExcecaoDAL, ExcecaoBancoInvalido {
		for (int i=0; i < bancos.length; i++) {
			try {
				IntBanco bancoOrigem = this.getInstanciadorMontas().getIntBanco(bancos[i], null);
				IntBanco bancoDestino = destino.getInstanciadorMontas().getIntBanco(bancos[i], null);
				bancoOrigem.copiaBase(bancoDestino.getBase());
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoDAL("", "", e);
			}
		}
	}

	/**
	 * Unpacks an archive into the entry manipulator's default directory, or into "." when that
	 * directory is null or empty, and returns a name derived from the first extracted entry. Any
	 * ExcecaoLocal is printed and rewrapped as ExcecaoFalhaDescompactacao carrying the zip name
	 * and the default directory.
	 */
	public String descompactaBase(String zip) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido {
		try {
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
			String destino = this.getManipuladorEntradas().getDiretorioPadrao();
			if (destino == null || destino.equals("")) {
				destino = ".";
			}

			formato.setDiretorioDescompactacao(destino);			
			formato.setNomeArquivo(zip);
			String res = formato.descompacta().buscaEm(0);
			
			// The returned text is cut between the last backslash and the last dot of the entry
			// name; when either character is absent its index falls back to 0.
			int inicio = res.lastIndexOf('\\');
			int fim = res.lastIndexOf('.');
			
			if(inicio == -1) inicio = 0;
			if(fim == -1) fim = 0;
			
			res = res.substring(inicio, fim);			
			return res;
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		}
	}
	
	/**
	 * Loads banks from a nested archive: the outer zip holds one inner archive per bank, named
	 * with the bank id. Each bank's current base is deleted, its inner archive is unpacked into
	 * the base's parent directory, and each extracted file is renamed to the base path plus the
	 * file's own extension. The banks are processed in archive order, so a failure part way leaves
	 * earlier banks replaced and the failing one already deleted.
	 */
	public void descompactaBaseDados(String zip) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido {
		System.out.println("GerenciadorDados::descompactaBaseDados()::INICIO");
		long t1 = System.currentTimeMillis();
		try {
			String diretorioDescompactacao = this.getManipuladorEntradas().getDiretorioPadrao();
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
			String destino = this.getManipuladorEntradas().getDiretorioPadrao();
			if (destino == null || destino.equals("")) {
				destino = ".";
			}				
			formato.setDiretorioDescompactacao(destino);
			formato.setNomeArquivo(zip);
			CSIDebug.println("GerenciadorDados::descompactaBaseDados - vai descompactar arquivo");
			VetorString res = formato.descompacta();
			CSIDebug.println("GerenciadorDados::descompactaBaseDados - descompactou arquivo");
			for (int i=0; i < res.tamanho(); i++) {
				String banco = res.buscaEm(i);
				// The id is the text before the last dot of the entry name, e.g. "12.zip" gives
				// bank 12; an entry whose prefix is not an integer throws NumberFormatException,
				// which the ExcecaoLocal handler below does not catch.
				int idBanco = Integer.parseInt(banco.substring(0, banco.lastIndexOf('.')));
				CSIDebug.println("GerenciadorDados::descompactaBaseDados - idBanco = " + idBanco);
				String nomeBase;
                try {
					nomeBase = this.getInstanciadorMontas().getIntBanco(idBanco, null).getBase();
	                CSIDebug.println("GerenciadorDados::descompactaBaseDados - nomeBase = " + nomeBase);
	                CSIDebug.println("GerenciadorDados::descompactaBaseDados - vai apagar base");
	                // The old base is deleted before unpacking so that the renames below do not
	                // collide with existing files.
	                this.getInstanciadorMontas().getIntBanco(idBanco, null).apagaBase();
	                CSIDebug.println("GerenciadorDados::descompactaBaseDados - apagou base");
				} catch (ExcecaoCADFatal e) {
					throw new ExcecaoDAL(banco, "" + i, e);
				}
				FormatoCompressao formatoBase = FachadaCompressao.getFormatoCompressao();
				// Inner files are extracted beside the base, so the rename that follows stays
				// within one directory.
				formatoBase.setDiretorioDescompactacao(new File(nomeBase).getParent());
				formatoBase.setNomeArquivo(destino + File.separator + banco);
                CSIDebug.println("GerenciadorDados::descompactaBaseDados - vai descompactar base");
				VetorString arquivosBd = formatoBase.descompacta();
                CSIDebug.println("GerenciadorDados::descompactaBaseDados - descompactou base");
				for (int j=0; j < arquivosBd.tamanho(); j++) {
					String origem = new File(nomeBase).getParent() + File.separator + arquivosBd.buscaEm(j);					
					// Target is the base path plus the extension of the extracted file, e.g. base
					// "/dados/clientes" with extracted "x.odb" gives origin "/dados/x.odb" and
					// target "/dados/clientes.odb".
					String arquivoDestino = nomeBase + origem.substring(origem.lastIndexOf('.'));
	                CSIDebug.println("GerenciadorDados::descompactaBaseDados - arquivoDestino = " + arquivoDestino);
	                CSIDebug.println("GerenciadorDados::descompactaBaseDados - vai renomear arquivoDestino");
	                boolean conseguiuRenomear = new File(origem).renameTo(new File(arquivoDestino));
	                if (conseguiuRenomear) {
		                CSIDebug.println("GerenciadorDados::descompactaBaseDados - renomeou arquivoDestino");
	                } else {
	            		CSIDebug.println("GerenciadorDados::descompactaBaseDados - nao conseguiu renomear, j=" + j);
		                // A failed rename aborts the whole load with ExcecaoArquivoInvalido as the
		                // cause; files renamed earlier are left in place.
		                throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), new ExcecaoArquivoInvalido());
	                }
				}
			}
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		} finally {
			System.out.println("GerenciadorDados::descompactaBaseDados()::FIM, TEMPO TOTAL = " + (System.currentTimeMillis() - t1 ));	
		}
	}

	public String[] getBancoEntradas() throws ExcecaoDAL {
		return this.getManipuladorEntradas().getBancoEntradas();					
	}

	public IntInstanciadorMontas getInstanciadorMontas() {
		return instanciadorMontas;
	}
	
	private IntManipuladorEntradas getManipuladorEntradas() {
		return manipuladorEntradas;
	}

	/**
	 * Returns 0 for a bank that does not exist instead of raising an error, so callers cannot tell
	 * a missing bank from an empty one.
	 */
	public int getNumeroEntradas(String banco) throws ExcecaoDAL {
		if (!this.getManipuladorEntradas().getExisteBanco(banco)) {
			return 0;
		} else {
			int numeroEntradas = this.getManipuladorEntradas().getNumeroEntradas(banco);
			return numeroEntradas;
		}
	}

	/**
	 * Creates the processor on first use from the instantiators held at that moment; later changes
	 * to those fields would not reach it.
	 */
	private ProcessadorEntradas getProcessadorEntradas() {
		if (processadorEntradas == null) {
			processadorEntradas = new ProcessadorEntradas(this.instanciadorMontas, this.instanciadorBancoRelacional);
		}
		return processadorEntradas;
	}

	/**
	 * Stores the whole block in one manipulator call; on a duplicate, the ExcecaoDAL reports the
	 * entry number of the block's first element.
	 */
	public void insereBlocoEntradas(String banco, EntradaProcessamento[] entradas) throws ExcecaoDAL {
		int i=0;
		try {
			this.getManipuladorEntradas().incluiEntradas(banco, entradas);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoDAL(banco, entradas[i].getNumeroEntrada(), e);
		}
	}

	public void insereEntrada(String banco, EntradaProcessamento entrada) throws ExcecaoDAL {
		try {
			this.getManipuladorEntradas().incluiEntrada(banco, entrada);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoDAL(banco, entrada.getNumeroEntrada(), e);
		}
		
	}
	
	public ResultadoProcessamento[] processaBlocoEntradas(EntradaProcessamento[] entradas) throws ExcecaoDAL {
		return this.getProcessadorEntradas().processaBlocoEntradas(entradas);
	}

	public void processaEntrada(EntradaProcessamento entrada) throws ExcecaoBancoInvalido, ExcecaoCadastroInvalido, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoIntegridadeReferencial, ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente, ExcecaoOperacaoInvalida, ExcecaoParametroInvalido, ExcecaoRuntimeMonta, ExcecaoEntradaInvalida {
		this.getProcessadorEntradas().processaEntrada(entrada);
	}

	/**
	 * Processes in place, passing null for both the success and the error destination banks.
	 */
	public ResultadoProcessamento[] processaTodasEntradas(String banco) throws ExcecaoDAL, ExcecaoCADObjetoInexistente {
		return processaTodasEntradas(banco, null, null);
	}

	/**
	 * The manipulator drives the iteration over the original bank and hands each entry to the
	 * shared ProcessadorEntradas; the collected vector is then copied into an array of the same
	 * size and order.
	 */
	public ResultadoProcessamento[] processaTodasEntradas(String bancoOriginal, String bancoSucesso, String bancoErro) throws ExcecaoDAL, ExcecaoCADObjetoInexistente {
		CSIDebug.println("GerenciadorDados::processaTodasEntradas:" + bancoOriginal + "-" + bancoSucesso + "-" + bancoErro);
		VetorResultadoProcessamento vetorRes = this.getManipuladorEntradas().processarBloco(this.getProcessadorEntradas(), bancoOriginal, bancoSucesso, bancoErro);
		CSIDebug.println("GerenciadorDados::processaTodasEntradas-processou entradas");
		ResultadoProcessamento[] res = new ResultadoProcessamento[vetorRes.tamanho()];
		for (int i=0; i < vetorRes.tamanho(); i++) {
			res[i] = vetorRes.buscaEm(i);
		}
		CSIDebug.println("GerenciadorDados::processaTodasEntradas-retornando");
		return res;
	}

	/**
	 * Reopens each listed bank through its IntBanco, logging its base and open state first.
	 */
	public void reopenBasesDados(int[] bancos) throws ExcecaoBancoInvalido, ExcecaoDAL {
		try {
			for (int i=0; i < bancos.length; i++) {
				CSIDebug.println("GerenciadorDados :: reopenBasesDados :: banco :: " + bancos[i]);
				try{
					IntBanco intBanco = this.getInstanciadorMontas().getIntBanco(bancos[i], null);
					CSIDebug.println("inicio :: intBanco.reopen()");
					CSIDebug.println("inicio :: intBanco.reopen() : intBanco.getBase() :: " + intBanco);
					CSIDebug.println("inicio :: intBanco.reopen() : intBanco.getBase() :: " + intBanco.getBase());
					CSIDebug.println("inicio :: intBanco.reopen() : intBanco.isOpened() :: " + intBanco.isOpened());
					intBanco.reopen();
					CSIDebug.println("fim :: intBanco.reopen()");
				} catch (ExcecaoCADFatal e) {
					CSIDebug.println("GerenciadorDados :: reopenBasesDados :: ExcecaoCADFatal :: " + e);
					throw new ExcecaoDAL("", "", e);
				}
			}
		} catch (Throwable t) {
			CSIDebug.println("GerenciadorDados :: reopenBasesDados :: Throwable :: " + t);
		}
	}

	
	public void shutdownBase(String banco) throws ExcecaoBancoEntradasInvalido, ExcecaoDAL {

		this.getManipuladorEntradas().shutdownBase(banco);
	}

	/**
	 * A fatal DAL error is printed and swallowed, so the call returns normally even when the bank
	 * could not be shut down.
	 */
	public void shutdownBaseDados(int idBanco) throws ExcecaoBancoInvalido, ExcecaoDAL {
		try {
			IntBanco intBanco = this.getInstanciadorMontas().getIntBanco(idBanco, null);
			intBanco.shutdown();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Since each single shutdown swallows fatal errors, every listed bank is attempted in order.
	 */
	public void shutdownBasesDados(int[] bancos) throws ExcecaoBancoInvalido, ExcecaoDAL {
		for (int i=0; i < bancos.length; i++) {
			this.shutdownBaseDados(bancos[i]);
		}
	}
	public void criaRepositorioEntradasVazio(String nomeBanco) throws ExcecaoDAL {
		this.getManipuladorEntradas().criaRepositorioEntradasVazio(nomeBanco);
	}

	
	/**
	 * Same as the three-argument constructor, plus the relational-bank instantiator that the
	 * lazily created ProcessadorEntradas receives.
	 */
	public GerenciadorDados(IntInstanciadorMontas instanciador, boolean backup, IntManipuladorEntradas intManipuladorEntradas, IntInstanciadorBancoRelacional instanciadorBanco) {
		this.instanciadorMontas = instanciador;
		this.processaBackup = backup;
		this.manipuladorEntradas = intManipuladorEntradas;
		this.instanciadorBancoRelacional = instanciadorBanco;		
	}
	

	/**
	 * Backs up each listed bank by renaming its .odb, .odt and .odf files to url + sufixo +
	 * extension, deleting any older backup first. For example, url "/dados/vendas" with sufixo
	 * "_bkp" turns "/dados/vendas.odb" into "/dados/vendas_bkp.odb". Banks with no url are
	 * skipped, and files that do not exist are left alone. Rename results are not checked.
	 */
	public void criaBackupBases(int[] bancos, String sufixo) throws ExcecaoDAL {
		boolean fazBakup = true;
		
		String[] extensoes = new String[3];
		extensoes[0] = ".odb";
		extensoes[1] = ".odt";
		extensoes[2] = ".odf";

		for (int i=0; i < bancos.length; i++) {
			try {
				String url = BancoDAL.getConstanteBanco(bancos[i], "url", null);
				if (url != null && (!url.equals(""))) {
					
					CSIDebug.println("Vou fazer backup do banco: " + url);
					int idBanco = bancos[i];
					String nomeBase = this.mapNumeroBancoNomeBanco(idBanco);
					
					
					if(nomeBase != null && !nomeBase.equals("")){											
						// A bank whose file name, without directories, is operacoesBd or
						// confComponenteBd with any of the three extensions is excluded from
						// backup, in any letter case.
						for (int k=0; k<extensoes.length; k++) {
							String nomeArq = tiraUrlNomeBanco(nomeBase+extensoes[k]);
							
							if (nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
								nomeArq.equalsIgnoreCase("operacoesBd.odf")	||
									nomeArq.equalsIgnoreCase("operacoesBd.odt")	||
										nomeArq.equalsIgnoreCase("confComponenteBd.odb") ||
											nomeArq.equalsIgnoreCase("confComponenteBd.odf") ||
												nomeArq.equalsIgnoreCase("confComponenteBd.odt") ){
									fazBakup = false;
							}
						}
					}
					
					if(fazBakup){						
						File odb = new File(url+".odb");
						File odt = new File(url+".odt");
						File odf = new File(url+".odf");
						File bkpOdb = new File(url+sufixo+".odb");
						File bkpOdt = new File(url+sufixo+".odt");
						File bkpOdf = new File(url+sufixo+".odf");
						if (odb.exists()) {
							if (bkpOdb.exists()) {
								bkpOdb.delete();
							}
							odb.renameTo(bkpOdb);
						}
						if (odt.exists()) {
							if (bkpOdt.exists()) {
								bkpOdt.delete();
							}
							odt.renameTo(bkpOdt);
						}
						if (odf.exists()) {
							if (bkpOdf.exists()) {
								bkpOdf.delete();
							}
							odf.renameTo(bkpOdf);
						}
					}
					// Reset per bank so that an excluded bank does not suppress the backup of the
					// banks after it.
					fazBakup = true;
				}
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reverses criaBackupBases for the listed banks, moving url + sufixo + extension back onto url
	 * + extension, with the same url lookup and the same reserved-name exclusion.
	 */
	public void voltaBackupBases(int[] bancos, String sufixo) throws ExcecaoDAL {
		
		boolean voltaBakup = true;
		
		String[] extensoes = new String[3];
		extensoes[0] = ".odb";
		extensoes[1] = ".odt";
		extensoes[2] = ".odf";
		
		for (int i=0; i < bancos.length; i++) {
			try {
				String url = BancoDAL.getConstanteBanco(bancos[i], "url", null);
				if (url != null && (!url.equals(""))) {
					
					CSIDebug.println("GerenciadorDados::voltaBackupBases()::Vou voltar backup do banco: " + url);
					int idBanco = bancos[i];
					String nomeBase = this.mapNumeroBancoNomeBanco(idBanco);
					
					
					if(nomeBase != null && !nomeBase.equals("")){											
						for (int k=0; k<extensoes.length; k++) {
							String nomeArq = tiraUrlNomeBanco(nomeBase+extensoes[k]);
							
							if (nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
								nomeArq.equalsIgnoreCase("operacoesBd.odf")	||
									nomeArq.equalsIgnoreCase("operacoesBd.odt")	||
										nomeArq.equalsIgnoreCase("confComponenteBd.odb") ||
											nomeArq.equalsIgnoreCase("confComponenteBd.odf") ||
												nomeArq.equalsIgnoreCase("confComponenteBd.odt") ){
									voltaBakup = false;
							}
						}
					}
					
					if(voltaBakup){
						String odb = url+".odb";
						String odt = url+".odt";
						String odf = url+".odf";
						String bkpOdb = url+sufixo+".odb";
						String bkpOdt = url+sufixo+".odt";
						String bkpOdf = url+sufixo+".odf";
						// Restores in .odb, .odt, .odf order; the first backup file that is
						// missing or cannot be moved throws ExcecaoDAL, leaving later extensions
						// and later banks untouched.
						this.voltaBackupArqsBanco(bkpOdb,odb);						
						this.voltaBackupArqsBanco(bkpOdt,odt);
						this.voltaBackupArqsBanco(bkpOdf,odf);						
					}
					voltaBakup = true;
				}
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
		}

	}

	public void apagaBases() throws ExcecaoDAL {
		this.getManipuladorEntradas().apagaBases();
	}

	/**
	 * Copies each bank's base into dirDestino through IntBanco; either failure type stops the loop
	 * with the context "<id>-<index>", and copies already made remain.
	 */
	public void criaBackupBasesDiretorio(int[] bancos, String dirDestino) throws ExcecaoDAL {
		for (int i=0; i < bancos.length; i++) {
			try {
				IntBanco intBanco = this.getInstanciadorMontas().getIntBanco(bancos[i], null);
				intBanco.copiaBase(dirDestino);
			} catch (ExcecaoBancoInvalido e) {
				throw new ExcecaoDAL("", "" + bancos[i] + "-" + i, e);
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoDAL("", "" + bancos[i] + "-" + i, e);
			}
		}

	}

	public void apagaArquivosLotes(String arqDir, boolean isArquivo) {
		this.getManipuladorEntradas().apagaArquivosLotes(arqDir, isArquivo);
	}
	
	/**
	 * Deletes the base of the bank with the given id through the IntBanco returned by the
	 * instantiator.
	 */
	private void apagaBanco(int idfBanco) throws ExcecaoCADFatal, ExcecaoBancoInvalido {
		this.getInstanciadorMontas().getIntBanco(idfBanco, null).apagaBase();
	}

	
	/**
	 * Packs the three files of every listed bank directly into a single archive at pathZip,
	 * without per-bank archives. The source paths are each bank's base path plus .odb, .odt and
	 * .odf; the files are not deleted afterwards.
	 */
	public void compactaBasesDadosZipUnico(String pathZip, int[] bancos) throws ExcecaoBancoInvalido, ExcecaoDAL, ExcecaoCompressao {
		System.out.println("GerenciadorDados::compactaBasesDadosZipUnico()::INICIO");
		long t1 = System.currentTimeMillis();
		try {
			String fileSep = File.separator;
			
			File file = new File(pathZip);
			String diretorioZip = file.getParent();
			
			int idfBanco, k;
			
			String EXT_ODB = ".odb";
			String EXT_ODT = ".odt";
			String EXT_ODF = ".odf";
			int nroMontas = 3;
			String[] arqsOrigem = new String[bancos.length * nroMontas];
			
			// k starts at -1 and is pre-incremented, so bank i fills slots 3i to 3i+2; for banks
			// {4, 9}, slots 0 to 2 belong to bank 4 and slots 3 to 5 to bank 9.
			k = -1;
			for (int i=0; i < bancos.length; i++) {
				try {
					idfBanco = bancos[i];
					String urlBanco = this.getUrlBanco(idfBanco);
					
					
					k++;
					arqsOrigem[k] = urlBanco+EXT_ODB;
					k++;
					arqsOrigem[k] = urlBanco+EXT_ODT;					
					k++;
					arqsOrigem[k] = urlBanco+EXT_ODF;					
				} catch (ExcecaoCADFatal e) {
					throw new ExcecaoDAL(pathZip, "" + bancos[i] + "-" + i, e);
				}
			}
			
			try {
				FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
				formato.compacta(arqsOrigem, pathZip);				
				
			} catch (ExcecaoLocal e) {
				throw new ExcecaoCompressao(e.getCodigoMensagem(), e);
			}
		} finally {
			System.out.println("GerenciadorDados::compactaBasesDadosZipUnico()::FIM, TEMPO TOTAL: " + (System.currentTimeMillis() - t1 ));
		}
	}
	
	/**
	 * Unpacks a single archive produced by compactaBasesDadosZipUnico into the default directory
	 * and moves each extracted file onto the path of the bank that owns it. The owning bank is
	 * found from the file name without its extension, and the target is that bank's url plus the
	 * extension. A failure thrown inside the try, including the one raised on a failed rename, is
	 * caught below and rewrapped in a new ExcecaoFalhaDescompactacao.
	 */
	public void descompactaBaseDadosZipUnico(String zip) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido {
		System.out.println("GerenciadorDados::descompactaBaseDadosZipUnico()::INICIO");
		long t1 = System.currentTimeMillis();
		try {
			String diretorioDescompactacao = this.getDiretorioDescompactacaoBase();
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - dir descompactacao " + diretorioDescompactacao);
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
			String destino = this.getDiretorioDestinoCargaBase();
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - destino antes " + destino);
			if (destino == null || destino.equals("")) {
				destino = ".";
			}
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - destino depois " + destino);
			formato.setDiretorioDescompactacao(destino);
			formato.setNomeArquivo(zip);
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - vai descompactar arquivo");
			VetorString res = formato.descompacta();
			
			for (int i=0; i < res.tamanho(); i++) {
				String nomeArq = res.buscaEm(i);
				// The name is split at its first dot, e.g. "vendas.odb" gives "vendas" and ".odb";
				// a name without a dot makes indexOf return -1 and substring throw.
				String nomeArqSemExt = nomeArq.substring(0, nomeArq.indexOf("."));
				String extensao = nomeArq.substring(nomeArq.indexOf("."), nomeArq.length());
				String fileOri = null;
				String fileDest = this.getUrlBanco(nomeArqSemExt) + extensao;
				// Avoids a doubled separator: destino "/tmp/" with "vendas.odb" gives
				// "/tmp/vendas.odb", while "." gives "./vendas.odb".
				if ((destino.substring(destino.length()-1, destino.length())).equals(File.separator)) {
					fileOri = destino + nomeArq; 
				} else {
					fileOri = destino + File.separator + nomeArq; 
				}
				
				CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - vou renomear de " + fileOri + " para " + fileDest);

                boolean conseguiuRenomear = new File(fileOri).renameTo(new File(fileDest));
                if (conseguiuRenomear) {
	                CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - conseguiu renomear " + fileOri + " para " + fileDest);
                } else {
            		CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - nao conseguiu renomear " + fileOri + " para " + fileDest);
	                throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), new ExcecaoArquivoInvalido());
                }
			}
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		} catch (Throwable e) {
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		} finally {
			System.out.println("GerenciadorDados::descompactaBaseDadosZipUnico()::FIM, TEMPO TOTAL = " + (System.currentTimeMillis() - t1 ));	
		}
	}
	
	/**
	 * These three helpers return the entry manipulator's default directory and ignore their
	 * arguments.
	 */
	private String getDiretorioBanco(int idfBanco) throws ExcecaoDAL {
		return this.getManipuladorEntradas().getDiretorioPadrao();
	}
	
	private String getDiretorioDescompactacaoBase() throws ExcecaoDAL {
		return this.getManipuladorEntradas().getDiretorioPadrao();
	}
	
	private String getDiretorioDestinoCargaBase() throws ExcecaoDAL {
		return this.getManipuladorEntradas().getDiretorioPadrao();
	}
	
	/**
	 * Any exception from the lookup, including an invalid bank id, is wrapped into
	 * ExcecaoCADFatal, so callers handle a single exception type.
	 */
	private String getUrlBanco(int idfBanco) throws ExcecaoCADFatal {
		try {
			IntBanco intBanco = this.getInstanciadorMontas().getIntBanco(idfBanco, null);
			return intBanco.getBase();
		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}
	
	/**
	 * Maps a physical file name to its bank id and returns that bank's url constant; an unknown
	 * object is printed and yields null.
	 */
	private String getUrlBanco(String nomeArqFisico) {
		try {
			int idfBanco = this.getInstanciadorMontas().getBanco(nomeArqFisico);
			String url = BancoDAL.getConstanteBanco(idfBanco, "url", null);
			
			return url;
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the bank's url constant, or "" when the bank is unknown; a null url stored for a
	 * known bank comes back as null.
	 */
	private String mapNumeroBancoNomeBanco(int idBanco) {
		String nomeBase = "";
		try {
			String url = BancoDAL.getConstanteBanco(idBanco, "url", null);
			nomeBase = url;
			CSIDebug.println("GerenciadorDados::mapNumeroBancoNomeBanco - nomeBase = " + nomeBase);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}

		return nomeBase;
	}
	
	/**
	 * Moves the backup file onto its original name. If the original exists it is deleted first; an
	 * ExcecaoDAL is thrown when the backup is missing, the delete fails, or the rename fails, each
	 * case logged with its own message.
	 */
	private void voltaBackupArqsBanco(String bkpNomeStr, String nomeStr) throws ExcecaoDAL{
		
		File nome = new File(nomeStr);
		File bkpNome = new File(bkpNomeStr);
		
		if (bkpNome.exists()) {
			if(nome.exists()){
				if(!nome.delete()){
					String msg = "GerenciadorDados::voltaBackupArqsBanco()::Nao consegui apagar " + nomeStr; 
					CSIDebug.println(msg);
					throw new ExcecaoDAL(msg, "", new ExcecaoLocal(""));
				}else{
					if(!bkpNome.renameTo(nome)){
						String msg = "GerenciadorDados::voltaBackupArqsBanco()::Rename nao OK de " + bkpNomeStr + " para " + nomeStr;
						CSIDebug.println(msg);
						throw new ExcecaoDAL(msg, "", new ExcecaoLocal(""));
					}else{
						String msg = "GerenciadorDados::voltaBackupArqsBanco()::Rename OK de " + bkpNomeStr + " para " + nomeStr;
						CSIDebug.println(msg);
					}
				}
			}else{
				if(!bkpNome.renameTo(nome)){
					String msg = "GerenciadorDados::voltaBackupArqsBanco()::Rename nao OK de " + bkpNomeStr + " para " + nomeStr; 
					CSIDebug.println(msg);
					throw new ExcecaoDAL(msg, "", new ExcecaoLocal(""));
				}else{
					String msg = "GerenciadorDados::voltaBackupArqsBanco()::Rename OK de " + bkpNomeStr + " para " + nomeStr;
					CSIDebug.println(msg);
				}
			}
		}else{
			String msg = "GerenciadorDados::voltaBackupArqsBanco()::Nao existe backup " + bkpNomeStr; 
			CSIDebug.println(msg);
			throw new ExcecaoDAL(msg, "", new ExcecaoLocal(""));
		}
	}


	/**
	 * Checks that an unpacked archive contains every file expected for the given banks. Both
	 * arguments null, or both empty, count as a match; exactly one null does not. Expected names
	 * are the last path segment of each bank's url plus .odb, .odt and .odf, leaving out the
	 * reserved operacoesBd and confComponenteBd files. The check passes when the archive has at
	 * least as many names as expected and contains each expected name; extra archive entries are
	 * allowed.
	 */
	public boolean bancoDescompactadoOK(Vector listaArqsZip, int[] bancos) throws ExcecaoDAL {
		if(listaArqsZip == null && bancos == null){
			return true;			
		}
		if(listaArqsZip == null || bancos == null){
			return false;			
		}		
		if(listaArqsZip.size() == 0 && bancos.length == 0){
			return true;
		}
		
		String extensoes[] = new String[3];
		extensoes[0] = ".odb";
		extensoes[1] = ".odt";
		extensoes[2] = ".odf";
		
		Vector listaArqBancos = new Vector();
		boolean ret = false;				
		// Sorts the caller's vector in place, so its order after the call differs from the order
		// passed in.
		Collections.sort(listaArqsZip,compNomeBanco);						
		for (int i = 0; i < bancos.length; i++) {
			int idBanco = bancos[i];
			String nomeBase = this.mapNumeroBancoNomeBanco(idBanco);
			
			if(nomeBase != null && !nomeBase.equals("")){											
				for (int k = 0, j = extensoes.length; k < j; k++) {
					String nomeArq = tiraUrlNomeBanco(nomeBase+extensoes[k]);
					// Reserved names are matched ignoring case, while the containment check below
					// is case-sensitive.
					if (nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
						nomeArq.equalsIgnoreCase("operacoesBd.odf")	||
							nomeArq.equalsIgnoreCase("operacoesBd.odt")	||
								nomeArq.equalsIgnoreCase("confComponenteBd.odb") ||
									nomeArq.equalsIgnoreCase("confComponenteBd.odf") ||
										nomeArq.equalsIgnoreCase("confComponenteBd.odt") ){
					}
					else{
						listaArqBancos.addElement(nomeArq);
					}
				}
			}
		}
		Collections.sort(listaArqBancos,compNomeBanco);				
		// A bank list expecting more files than the archive holds fails at once; for example, two
		// banks expect six names, so an archive of five entries is rejected without looking at the
		// names.
		if(listaArqBancos.size() <= listaArqsZip.size()){
			ret = true;
			for (int i=0; i < listaArqBancos.size(); i++){
				String nomeArqBanco = (String)listaArqBancos.elementAt(i);
				CSIDebug.println("** GerenciadorDados: bancoDescompactadoOK(): arquivoB: #" + nomeArqBanco + "#");
				if (!listaArqsZip.contains(nomeArqBanco)){
					CSIDebug.println("** GerenciadorDados: bancoDescompactadoOK(): " +  nomeArqBanco + "nao enocntrado na base vinda do SP");
					ret = false;
					break;
				}
			}			
		}
		else{
			ret = false;
		}
		CSIDebug.println("** GerenciadorDados: bancoDescompactadoOK(): ret - " +  ret);
		return ret;
	}
	
	

	/**
	 * Validated variant of the single-archive load. It unpacks the archive, backs up the current
	 * files of the listed banks with suffix "_bkp", and checks the extracted names against those
	 * banks. On a mismatch it restores the backups and fails; otherwise it moves each non-reserved
	 * extracted file onto its bank's url. The backups are not removed on success.
	 */
	public void descompactaBaseDadosZipUnico(String zip, int[] bancos) throws ExcecaoArquivoNaoExiste, ExcecaoDAL, ExcecaoBancoInvalido, ExcecaoFalhaDescompactacao, ExcecaoNomeArquivoInvalido {
		System.out.println("GerenciadorDados::descompactaBaseDadosZipUnico()::INICIO");
		long t1 = System.currentTimeMillis();
		try {
			String diretorioDescompactacao = this.getDiretorioDescompactacaoBase();
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - dir descompactacao " + diretorioDescompactacao);
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
			String destino = this.getDiretorioDestinoCargaBase();
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - destino antes " + destino);
			if (destino == null || destino.equals("")) {
				destino = ".";
			}
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - destino depois " + destino);
			formato.setDiretorioDescompactacao(destino);
			formato.setNomeArquivo(zip);
			CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - vai descompactar arquivo");
			VetorString res = formato.descompacta();
			// A null listing is treated as a failed unpack before any bank file is touched.
			if (res == null) {
				throw new ExcecaoFalhaDescompactacao("Lista de arquivos descompactados nula", "", null);		        
			}
	        // Backups are made before validation so that a mismatch can be undone by
	        // voltaBackupBases; a failure here aborts before anything is moved.
	        try{
	            this.criaBackupBases(bancos,"_bkp");	                
	        }catch (Exception e) {
	            e.printStackTrace();
	            throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
	        }

			Vector vec = new Vector();
			for (int k=0; k < res.tamanho(); k++) {
				// Copies the listing into a Vector because bancoDescompactadoOK sorts and searches
				// it with java.util operations.
				vec.addElement(res.buscaPelaPosicao(k));
			}
			if(!this.bancoDescompactadoOK(vec,bancos)){
                this.voltaBackupBases(bancos,"_bkp");
                throw new ExcecaoFalhaDescompactacao("Pacote de arquivos compactados nao corresponde aos bancos a serem carrgeados", "", null);
			}
			for (int i=0; i < res.tamanho(); i++) {				
				String nomeArq = res.buscaEm(i);
				// Reserved files are left in the unpack directory and never moved onto a bank
				// path.
				if (nomeArq.equalsIgnoreCase("operacoesBd.odb") || 
						nomeArq.equalsIgnoreCase("operacoesBd.odf")	||
							nomeArq.equalsIgnoreCase("operacoesBd.odt")	||
								nomeArq.equalsIgnoreCase("confComponenteBd.odb") ||
									nomeArq.equalsIgnoreCase("confComponenteBd.odf") ||
										nomeArq.equalsIgnoreCase("confComponenteBd.odt")){										
				}else{
					String nomeArqSemExt = nomeArq.substring(0, nomeArq.indexOf("."));
					String extensao = nomeArq.substring(nomeArq.indexOf("."), nomeArq.length());
					String fileOri = null;
					
					String temp = null;
					String fileDest = this.getUrlBanco(nomeArqSemExt);
					temp = fileDest;
					// An entry whose bank cannot be resolved, giving a null or empty url, is
					// skipped instead of aborting the load.
					if(fileDest != null && !fileDest.equals("")){
						fileDest = fileDest + extensao;
						if ((destino.substring(destino.length()-1, destino.length())).equals(File.separator)) {
							fileOri = destino + nomeArq; 
						} else {
							fileOri = destino + File.separator + nomeArq; 
						}
						if(temp != null){
							CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - vou renomear de " + fileOri + " para " + fileDest);
							boolean conseguiuRenomear = new File(fileOri).renameTo(new File(fileDest));
							if (conseguiuRenomear) {
								CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - conseguiu renomear " + fileOri + " para " + fileDest);
							} else {
								CSIDebug.println("GerenciadorDados::descompactaBaseDadosZipUnico - nao conseguiu renomear " + fileOri + " para " + fileDest);
								throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), new ExcecaoArquivoInvalido());
							}
						}
		            }
				}
			}
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		} catch (Throwable e) {
			throw new ExcecaoFalhaDescompactacao(zip, this.getManipuladorEntradas().getDiretorioPadrao(), e);
		} finally {
			System.out.println("GerenciadorDados::descompactaBaseDadosZipUnico()::FIM, TEMPO TOTAL = " + (System.currentTimeMillis() - t1 ));	
		}
	}
    
    /**
     * Returns the last segment of a path split on the platform separator, e.g. "/dados/vendas.odb"
     * on a system using "/" gives "vendas.odb". Null or blank input is returned unchanged, as is a
     * string made only of separators, since it yields no tokens. Empty segments are skipped, so a
     * trailing separator returns the segment before it.
     */
    static private String tiraUrlNomeBanco(String nomeBancoCompleto){      
    	if(nomeBancoCompleto == null || nomeBancoCompleto.trim().equals("")){
    		return nomeBancoCompleto;
    	}else{
	        StringTokenizer st = new StringTokenizer (nomeBancoCompleto, File.separator); 
	        String nomeArq = nomeBancoCompleto;
	        while (st.hasMoreTokens()){
	            nomeArq = st.nextToken();
	        }
	        return nomeArq;
    	}
    } 
}
