/*
 * Cleans up the transaction database and old error files, and delegates lot and base cleanup to
 * ScLibera. limpaBancoTransacoes shuts the transaction base down, zips it to a backup path and
 * reopens it. It then deletes transactions dated up to a cutoff inside one database transaction,
 * shuts down again and runs garbage collection. If collection throws, the base is unzipped from
 * the backup and reopened, and the zip is deleted in the finally block. The concentrator and
 * ScLibera are injected through setters and must be set before the methods that use them run.
 */
package com.fensaro.components.sc;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.basicServices.SCConcentradoresCadastros;
import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.components.sc.lotes.ScLibera;
import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.ParametrosLimpeza;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * getConcentrador, and limpaBases and limpaLotes through getScLibera, dereference the two fields
 * with no null check, so callers must set them first, as main does.
 */
public class ScGerenciadorLimpeza extends ServicosSCAdapter {
	private ScLibera scLibera;
	private ConcentradorCadastrosComponente concentrador;

	private void deleteArquivosNoDiretorioAntesData(String dir, Data data) {
		// A path that is not a directory, such as a file inside the wanted folder, is replaced by
		// its parent directory.
		File fDir = new File(dir);
		fDir = (!fDir.isDirectory() ? fDir.getParentFile() : fDir);
		File[] files = fDir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// File.lastModified gives 0 when the time cannot be read, so such a file counts as
				// older than any cutoff.
				Date dateFile = new Date(files[i].lastModified());
				Date date;
				try {
					// The cutoff date is converted again for each file; any exception skips only
					// that file, and the boolean result of delete is ignored.
					date = data.toDate();
					if (dateFile.before(date)) {
						files[i].delete();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	private void descompactaBase(BancoDAL bd, String arquivo) throws ExcecaoLocal {
		// The archive is extracted into the folder that holds the base file, as found by dirBase,
		// so restored files land where the base is opened from.
		FormatoCompressao zip = FachadaCompressao.getFormatoCompressao(arquivo);
		String dir = dirBase(bd);
		zip.setDiretorioDescompactacao(dir);
		zip.descompacta();
	}
	private String dirBase(BancoDAL bd) {
		String base = bd.getBase();
		File file = new File(base);
		return file.getParent();
	}

	public ConcentradorCadastrosComponente getConcentrador() {
		return concentrador;
	}

	private Data getDataCorte(Data data) {
		// The cutoff defaults to 30 days when DIAS_TRANSACOES is not configured. For example,
		// movement date 15/03 with a value of 10 gives 05/03. A non-numeric value raises
		// NumberFormatException, which limpaLixoTransacoes catches and answers with a rollback.
		int iDias = 30;
		try {
			String dias = ParametrosLimpeza.getDescricao("DIAS_TRANSACOES");
			iDias = Integer.parseInt(dias.trim());
		} catch (ExcecaoObjetoInexistente e) {
		}
		return data.subtraiDias(iDias);
	}

	private String getDirBackupTransacoes() {
		try {
			return ParametrosLimpeza.getDescricao("DIR_BACKUP_TRANSACOES");
		} catch (ExcecaoObjetoInexistente e) {
			return "";
		}
	}

	private String getDirXmlErro() {
		try {
			return CADConfigBdEntradaProcessamento.getDescricao("diretorioPadrao");
		} catch (Exception e) {
			return "";
		}
	}

	private String getNomeArquivoCompactadoTransacoes() {
		return "TransacoesBd";
	}

	private String getPathBackupTransacoes() {
		// The result has no extension and embeds today's Data, so each call can differ;
		// limpaBancoTransacoes builds it once and reads the backup back as this path plus ".zip".
		return new StringBuffer().append(getDirBackupTransacoes()).append(File.separator).append("Transacoes-")
				.append(new Data()).toString();
	}

	private ScLibera getScLibera() {
		return scLibera;
	}

	/**
	 * Does no startup work; the concentrator and ScLibera arrive through setters.
	 */
	public void inicializaServico(ScStartUp startUpSc) throws Exception {
	}

	private boolean isDeleteTransaction(Transacao transacao) {
		// Starts true and is cleared only for type 24, so every other transaction type inside the
		// date range is deleted.
		boolean deleta = true;
		// transactions of type 24 are kept
		deleta &= transacao.getTipoTransacao() != 24;
		return deleta;
	}

	public void limpaBancoTransacoes(Data dataMovimento) throws ExcecaoCADFatal, ExcecaoLocal {
		BancoDAL bd = null;
		// bancoFechado records whether the base is currently shut down, so the finally block knows
		// whether it still has to reopen it.
		boolean bancoFechado = false;
		// The tempo pairs only time each phase for the debug log.
		long tempo1 = System.currentTimeMillis();
		long tempo2 = System.currentTimeMillis();
		// Computed once so that compaction, restore and the final delete all use the same backup
		// name.
		String arquivo = getPathBackupTransacoes();
		boolean restore = false;
		try {
			bd = getConcentrador().getCadastroBancoTransacoes();
			CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - shutdown ");
			tempo1 = System.currentTimeMillis();
			// The backup is taken while the base is shut down; if shutdown or compaction throws,
			// the finally block reopens it and deletes the zip.
			bd.shutdown();
			tempo2 = System.currentTimeMillis();
			bancoFechado = true;
			CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- compactando ").toString());
			tempo1 = System.currentTimeMillis();
			bd.compactaBase(arquivo, getNomeArquivoCompactadoTransacoes());
			tempo2 = System.currentTimeMillis();
			CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- reopen  ").toString());
			tempo1 = System.currentTimeMillis();
			bd.reopen();
			tempo2 = System.currentTimeMillis();
			// Cleared once the base is open again, so a failure inside limpaLixoTransacoes does
			// not make the finally block reopen it a second time.
			bancoFechado = false;
			CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- limpando  tr  ").toString());
			tempo1 = System.currentTimeMillis();
			limpaLixoTransacoes(dataMovimento);
			tempo2 = System.currentTimeMillis();
			CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- shutdown denovo  ").toString());
			tempo1 = System.currentTimeMillis();
			bd.shutdown();
			// if garbage collection fails, the base is restored from the backup
			restore = true;
			tempo2 = System.currentTimeMillis();
			bancoFechado = true;
			CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- gc  ").toString());
			tempo1 = System.currentTimeMillis();
			bd.garbageCollection();
			// Reached only if garbage collection returns normally; otherwise restore stays true
			// and the finally block restores from the zip.
			restore = false;
			tempo2 = System.currentTimeMillis();
		} finally {
			// Runs on the normal path after garbage collection, and after failures that happen
			// while the base is still shut down but before restore is set.
			if (bancoFechado && !restore) {
				CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- reopen  ").toString());
				tempo1 = System.currentTimeMillis();
				restore = true;
				bd.reopen();				
				restore = false;
				tempo2 = System.currentTimeMillis();
				CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- reopen").toString());
			}
			// True only when garbage collection threw after the second shutdown; the backup is
			// unzipped over the base, which is then reopened.
			if (restore) {
				try {
					CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- restaurando..... ").toString());
					tempo1 = System.currentTimeMillis();
					descompactaBase(bd, new StringBuffer().append(arquivo).append(".zip").toString());
					tempo2 = System.currentTimeMillis();
					CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append((tempo2 - tempo1)).append("]- restaurado").toString());
					tempo1 = System.currentTimeMillis();
					bd.reopen();
					tempo2 = System.currentTimeMillis();
					CSIDebug.println(new StringBuffer().append("SPGerenciadorLimpeza:limpaBancoTransacoes [").append(
							(tempo2 - tempo1)).append("]- reopen2 fim").toString());
				} catch (ExcecaoLocal e) {
					e.printStackTrace();
				}
			}
			// The backup zip is deleted on every path that reaches here, including success, so no
			// backup is kept after the method returns.
			File file = new File(new StringBuffer().append(arquivo).append(".zip").toString());
			file.delete();
		}
	}

	private void limpaLixoTransacoes(Data dataMovimento) throws ExcecaoCADFatal {
		CADBancoTransacoes bd = getConcentrador().getCadastroBancoTransacoes();
		TLog cad = getConcentrador().getCadastroTransacoes();
		try {
			CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- inicio");
			bd.beginTransaction(7);
			CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- begin");
			// The range starts at 01/01/1900 and ends at the cutoff from getDataCorte, so every
			// stored transaction up to that date is examined.
			Collection col = cad.buscaTransacoesEntreDatas(new Data(1, 1, 1900), getDataCorte(dataMovimento));
			CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- busca");
			Iterator ite = col.iterator();
			while (ite.hasNext()) {
				Transacao transacao = (Transacao) ite.next();
				if (isDeleteTransaction(transacao)) {
					cad.exclui((ChaveTransacao) transacao.getChave());
				}
			}
			// The deletions are committed together; any exception before this point leads to a
			// rollback in one of the catch blocks below.
			bd.commitTransaction();
			CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- commit");
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			// The only rethrow. The base has already been reopened at this point, so
			// limpaBancoTransacoes deletes the zip and passes the error on without a restore.
			throw e;
		} catch (ExcecaoErroCAD e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoDiaInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoMesInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoAnoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (Exception e) { 
			// Only this catch-all prints its exception; the specific handlers above stay silent.
			e.printStackTrace();
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
	}

	public void limpaXmlErro(Data data) {
		// The folder comes from the diretorioPadrao setting; files modified before the given date
		// are deleted.
		deleteArquivosNoDiretorioAntesData(getDirXmlErro(), data);
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *           an array of command-line arguments
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Utilit\u00e1rio de limpeza dos bancos de dados do SP V1.0");
			// Usage text is printed when no argument is given, and execution continues either way.
			if (args.length < 1) {
				System.out.println("Erro: N\u00famero de argumentos inv\u00e1lido");
				System.out.println("Modo de uso:");
				System.out.println("java com.fensaro.components.sp.SPGerenciadorLimpeza <data>");
				System.out
						.println("O parametro <data>: data de movimento do SP no formato dd/mm/yyyy");				
			}
			ScGerenciadorLimpeza limpeza = new ScGerenciadorLimpeza();
			limpeza.setConcentrador(new ConcentradorCadastrosComponente());
            new MapeamentoBancoCadastro();
            SCConcentradoresCadastros scConcCad = SCConcentradoresCadastros.getMyInstance();
            // The shared registry singleton is initialised with a null startup object before
            // ScLibera and its collaborators are built.
            scConcCad.inicializaServico(null);

    		ParametrosSC parametrosSC = GerenciadorParametrosSC.getParametrosSC();
    		ControladorNumeroLoteSC controladorNumeroLoteSC = new ControladorNumeroLoteSC(new ConcentradorCadastrosNumeracaoLote());
    		ManutencaoDeComponentesSC manutencaoDeComponentesSC = new ManutencaoDeComponentesSC(parametrosSC);
    		// ScLibera receives null as its third collaborator.
    		ScLibera scLibera = new ScLibera(parametrosSC, controladorNumeroLoteSC, null, manutencaoDeComponentesSC);                                                              
			
			limpeza.setScLibera(scLibera);
			
			// Each cleanup is guarded separately, so missing components for lots do not stop the
			// base cleanup that follows.
			try {
				limpeza.limpaLotes();
			} catch (ExcecaoObjetoInexistente e) {
				System.out.println("N\u00e0o foi executado a limpeza de lotes porque nao h\u00e1 componentes cadastrados");
			}

			try {
				limpeza.limpaBases();
			} catch (ExcecaoObjetoInexistente e) {
				System.out.println("N\u00e0o foi executado a limpeza das bases porque nao h\u00e1 componentes cadastrados");
			}
			
			// Reached only when both steps complete or raise ExcecaoObjetoInexistente; any other
			// exception is printed and main returns without calling exit.
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setConcentrador(ConcentradorCadastrosComponente newConcentrador) {
		concentrador = newConcentrador;
	}

	private void setScLibera(ScLibera newScLibera) {
		scLibera = newScLibera;
	}
	
	public void limpaBases() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Delegates entirely to ScLibera; the catch of ExcecaoObjetoInexistente in main treats it
		// as meaning no components are registered.
		getScLibera().limpaBases();
	}

	public void limpaLotes() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Delegates to ScLibera; main runs this before limpaBases.
		getScLibera().limpaLotes();
	}
}
