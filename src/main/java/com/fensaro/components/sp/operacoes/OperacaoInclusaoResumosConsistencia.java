/*
 * Builds or refreshes the daily consistency summaries for components of type "06" or "01", and
 * unpacks each such component's uploaded database zip. processa stores the SpRotinasOperacionais
 * in a field and calls verificaResumosPorComponentes, which reads the registries through that
 * field. That method opens read transactions on the component and summary stores, queues each
 * summary as an insert or an update, and calls descompactBancoTransacoes for each component. After
 * committing the reads, it writes the queued summaries in a second transaction on the summary
 * store alone. Failures roll back both stores and are rethrown, except a missing object, which
 * ends the run quietly.
 */
package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoResumoInvalido;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class OperacaoInclusaoResumosConsistencia extends OperacaoParametrizacaoSP
{
	/**
	 * These registries are fetched again from the component at the start of each
	 * verificaResumosPorComponentes call and kept in these fields.
	 */
	private CadastroConfComponentes componentes;
	private CadastroResumo resumos;
	private CadastroSituacaoComponente situacoes;
	/**
	 * Set by processa before any other method runs; both private methods read the configuration
	 * and registries through it, so calling them first would dereference a null field.
	 */
	private SpRotinasOperacionais componente;
	/**
	 * *****************************************************************************************
	 * private void descompactBancoTransacoes(String codComp, Data data) throws ExcecaoErroCAD,
	 * ExcecaoResumoInvalido Descompacta o banco que veio junto com a transacao base.
	 * 
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoResumoInvalido ****************************************************************
	 *                             **************************
	 */
	private void descompactBancoTransacoes(String codComp, Data data) throws ExcecaoErroCAD,
			ExcecaoResumoInvalido
	{
		CSIDebug.println("OperacaoInclusaoResumosConsistencia:descompactBancoTransacoes() Componente: "
				+ codComp);
		FormatoCompressao formato;
		String nomeZIP;
		String pathZIP;
		String pathDestino;
		// The component code is passed through StringUtil.completaString with width 3 and fill
		// '0', and the result names the per-component folder in both the upload path and the
		// destination path.
		String comp = StringUtil.completaString(codComp, 3, '0', true);
		// Upload location: the upload base directory, then a folder of "comp" followed by the date
		// string, then the component folder, ending in a separator so the zip name can be appended
		// directly.
		pathZIP = ((ConfSpServers) componente.getConfiguracao()).getDiretorioUploadBase()
				+ File.separator + "comp" + data.dataToString() + File.separator + comp
				+ File.separator;
		// O nome do arquivo ZIP eh o nome configurado para a transacao 103 + ".zip"
		nomeZIP = "";
		// The zip name is the name configured for transaction 103 plus ".zip"; an
		// ExcecaoObjetoInexistente from the lookup is swallowed, and nomeZIP keeps its initial
		// value.
		try
		{
			componente.getConfComunicacao();
			nomeZIP = ConfComunicacao.getNomeArquivo(103) + ".zip";
		} catch (ExcecaoObjetoInexistente ex)
		{}
		CSIDebug.println("SpProcTransacao -> processaTransacaoUploadBase() Arquivo enviado: "
				+ pathZIP + File.separator + nomeZIP);
		// Destination: the same comp-plus-date and component folders under the root directory
		// instead of the upload directory, followed by database and main.
		pathDestino = ((ConfSpServers) componente.getConfiguracao()).getDiretorioRaiz()
				+ File.separator + "comp" + data.dataToString() + File.separator + comp
				+ File.separator + "database" + File.separator + "main" + File.separator;
		// Creates the destination, with any missing parent folders, before the extractor is
		// pointed at it.
		verificaDiretorio(pathDestino);
		CSIDebug.println("SpProcTransacao -> processaTransacaoUploadBase() Diretorio de destino: "
				+ pathDestino);
		// An ExcecaoLocal from the extractor is only logged, so a missing or unreadable zip for
		// one component neither stops the loop in verificaResumosPorComponentes nor rolls back its
		// transactions.
		try
		{
			CSIDebug.println("SpProcTransacao -> processaTransacaoUploadBase() Descompactando arquivo...");
			// Descompacta o arquivo
			formato = FachadaCompressao.getFormatoCompressao();
			formato.setNomeArquivo(pathZIP + nomeZIP);
			formato.setDiretorioDescompactacao(pathDestino);
			formato.descompacta();
			CSIDebug.println("SpProcTransacao -> processaTransacaoUploadBase() Arquivo descompactado OK.");
		} catch (ExcecaoLocal ex)
		{
			// Erro na descompactacao: apenas registra e segue
			CSIDebug.println("SpProcTransacao -> processaTransacaoUploadBase() Erro descompactando o zip");
		}
	}// finaliza descompactBancoTransacoes()
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.components.sp.operacoes.OperacaoParametrizacaoSP#processa(Data, SpRotinasOperacionais)
	 */
	public boolean processa(Data data, SpRotinasOperacionais componente) throws ExcecaoErroCAD,
			ExcecaoNaoLocal
	{
		// Must be stored before verificaResumosPorComponentes runs, because every registry and the
		// store code are reached through this field.
		this.componente = componente;
		try
		{
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaConsistenciaVendas() Vou incluir os resumos.");
			// ExcecaoErroCAD and ExcecaoNaoLocal from below pass through unchanged. A normal
			// return always yields true, even when the inner method stopped early on a missing
			// object.
			verificaResumosPorComponentes(data);
		} catch (ExcecaoResumoInvalido ex)
		{
			CSIDebug.println(ex);
			// An invalid-summary failure is reported to the caller as ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(ex);
		}
		return true;
	}// finaliza processa()
	/**
	 * *******************************************************************************************
	 * private final void verificaDiretorio(String diretorio) Verifica se um diretorio existe, e,
	 * se nao existir, o cria.
	 * 
	 * @param diretorio :
	 *            diretorio a ser verificado ************************************************
	 *            *************************************
	 */
	private final void verificaDiretorio(String diretorio)
	{
		// Creates the folder one path prefix at a time: for "a/b/c/" with separator "/", dir grows
		// to "a", then "a/b", then "a/b/c", each passed to mkdir, and finally the full path is
		// passed once more.
		File f;
		int indice = 0, inicio = 0;
		String dir;
		f = new File(diretorio);
		// Nothing is done when the full path already exists.
		if (!f.exists())
		{
			indice = 0;
			inicio = 0;
			indice = diretorio.indexOf(File.separator);
			dir = "";
			while (indice >= 0)
			{
				// Each substring starts at the previous separator, so that separator is carried
				// into dir along with the next folder name.
				dir += diretorio.substring(inicio, indice);
				f = new File(dir);
				// The mkdir result is not checked, so a folder that already exists is left as it
				// is.
				f.mkdir();
				inicio = indice;
				indice = diretorio.indexOf(File.separator, indice + 1);
			}
			f = new File(diretorio);
			f.mkdir();
		}// if dir nao existe...
	}// finaliza verificaDiretorio()
	/**
	 * *******************************************************************************************
	 * private void verificaResumosPorComponentes(Data data) throws ExcecaoErroCAD,
	 * ExcecaoResumoInvalido, ExcecaoNaoLocal Inclui ou atualiza os resumos de consistencia
	 * para os caixas dos componentes ***************************************************
	 * ***********************************
	 */
	private void verificaResumosPorComponentes(Data data) throws ExcecaoErroCAD,
			ExcecaoResumoInvalido, ExcecaoNaoLocal
	{
		// Summaries are collected during the read pass and written only after it commits, all
		// inserts first and then all updates.
		Vector resumosInclusao = new Vector();
		Vector resumosAtualizar = new Vector();
		ResumoConsistencia resumo;
		SituacaoComponente situacao;
		Collection comps;
		Iterator iterComps;
		ConfComponente comp;
		Enumeration enunInclusao, enunAtualizacao;
		// These start as null so the catch blocks can reference them.
		CADBancoConfComponente bdComponentes = null;
		CADBancoResumo bdResumos = null;
		try
		{
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Vou iniciar os cadastros");
			componentes = componente.getConcentradorCadastros().getCadastroComponentes();
			resumos = componente.getConcentradorCadastrosP2K().getCadastroResumos();
			situacoes = componente.getConcentradorCadastrosP2K()
					.getCadastroSituacaoComponente();
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Vou iniciar os bancos");
			bdComponentes = componente.getConcentradorCadastrosP2K()
					.getCadastroBancoConfComponente();
			bdResumos = componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal ex)
		{
			// No transaction is open yet, so a fatal error while fetching registries is converted
			// to ExcecaoErroCAD without any rollback.
			CSIDebug.println(ex);
			throw new ExcecaoErroCAD(ex);
		}
		try
		{
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Vou iniciar as transacoes");
			// Both stores get argument 6 for the read pass; only the summary store later opens a
			// transaction with argument 7 for the writes.
			bdComponentes.beginTransaction(6);
			bdResumos.beginTransaction(6);
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Vou buscar os componentes");
			// If this lookup throws ExcecaoObjetoInexistente, the outer catch rolls back both
			// stores and the method returns normally without writing any summary.
			comps = componentes.busca();
			iterComps = comps.iterator();
			resumo = null;
			situacao = null;
			CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Vou inciar o while");
			while (iterComps.hasNext())
			{
				comp = (ConfComponente) iterComps.next();
				/* Apenas componentes dos tipos "06" e "01" */
				if (comp.getTipo().equals("06")
						|| comp.getTipo().equals("01"))
				{
					CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Componente: "
							+ comp.getNumeroComponente());
					// Busca o resumo para a loja/componente/data
					try
					{
						// Key 7 looks up the summary by daily validity for this date, the store
						// code from the configuration and the component number. The object
						// returned by ObjetoClonavel.clone is queued for update, and that object
						// is the one modified and later written.
						resumo = (ResumoConsistencia) ObjetoClonavel.clone(resumos
								.busca(new ChaveResumo(7,
										new VigenciaDiaria(data), componente.getConfiguracao()
												.getCodigoLoja(), comp.getNumeroComponente())));
						resumosAtualizar.add(resumo);
					} catch (ExcecaoObjetoInexistente ex)
					{
						// Se o resumo nao existe, incluir
						resumo = new ResumoConsistencia(comp.getNumeroComponente(), comp.getTipo(),
								componente.getConfiguracao().getCodigoLoja(), new VigenciaDiaria(
										data));
						resumosInclusao.add(resumo);
					}
					// Tenta buscar a situacao, se nao encontrar, eh porque nunca foi o um caixa
					// aberto para o componente
					try
					{
						// A situation found for the component and date is used as found. Otherwise
						// a new SituacaoComponente is built from the component's own store code,
						// not the configured one.
						situacao = situacoes.busca(new ChaveSituacaoComponente(comp
								.getNumeroComponente(), data));
					} catch (ExcecaoObjetoInexistente ex)
					{
						situacao = new SituacaoComponente(comp.getNumeroComponente(), comp
								.getCodigoLoja(), comp.getTipo(), data);
					}
					// Atualiza o resumo com a situacao do emulador
					if (situacao.getSituacao().equals("INTERVENCAO_TECNICA"))
					{
						resumo.setSituacao(situacao.getSituacao());
					} else
					{ // Senao, abriu o caixa
						resumo.setSituacao("CAIXA_ABERTO");
					}
					// The zip is unpacked inside the read loop, once for each qualifying
					// component, while both read transactions are still open.
					descompactBancoTransacoes(comp.getNumeroComponente(), data);
					resumo.isConsistido();
				}
			}// while
			// The read transactions are committed before the write transaction starts, so the
			// writes run in a transaction of their own on the summary store only.
			bdComponentes.commitTransaction();
			bdResumos.commitTransaction();
			bdResumos.beginTransaction(7);
			enunInclusao = resumosInclusao.elements();
			enunAtualizacao = resumosAtualizar.elements();
			while (enunInclusao.hasMoreElements())
			{
				resumo = (ResumoConsistencia) enunInclusao.nextElement();
				try
				{
					// A summary that already exists at insert time is logged and skipped, and the
					// remaining inserts and updates still run.
					resumos.inclui(resumo);
				} catch (ExcecaoObjetoJaExistente ex)
				{
					CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Erro incluindo o resumo");
					CSIDebug.println(ex);
				}
			}
			while (enunAtualizacao.hasMoreElements())
			{
				resumo = (ResumoConsistencia) enunAtualizacao.nextElement();
				try
				{
					// An update whose summary no longer exists is logged and skipped in the same
					// way.
					resumos.atualiza(resumo);
				} catch (ExcecaoObjetoInexistente ex)
				{
					CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() Erro atualizando o resumo");
					CSIDebug.println(ex);
				}
			}
			bdResumos.commitTransaction();
		} catch (ExcecaoObjetoInexistente ex)
		{
			try
			{
				// Both rollbacks share one try, so if the first throws, the second is skipped; any
				// error from them is swallowed.
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
		} catch (ExcecaoStringInvalido ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			// String, date, component type, situation and validity errors all roll back and become
			// ExcecaoResumoInvalido, which processa turns into ExcecaoNaoLocal.
			throw new ExcecaoResumoInvalido(ex);
		} catch (ExcecaoDataInvalida ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			throw new ExcecaoResumoInvalido(ex);
		} catch (ExcecaoTipoComponenteInvalido ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			throw new ExcecaoResumoInvalido(ex);
		} catch (ExcecaoSituacaoInvalida ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			throw new ExcecaoResumoInvalido(ex);
		} catch (ExcecaoVigenciaInvalida ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			throw new ExcecaoResumoInvalido(ex);
		} catch (ExcecaoCADFatal ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			// Storage-layer failures, including transaction-state and option errors, roll back and
			// become ExcecaoErroCAD.
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADTransacaoEmAndamento ex2)
		{
			CSIDebug.println(ex2);
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex3)
			{}
			throw new ExcecaoErroCAD(ex2);
		} catch (ExcecaoCADOpcaoInvalida ex2)
		{
			CSIDebug.println(ex2);
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex3)
			{}
			throw new ExcecaoErroCAD(ex2);
		} catch (ExcecaoErroCAD ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			// An ExcecaoErroCAD raised below, including from descompactBancoTransacoes, is
			// rethrown unchanged after the rollback.
			throw ex;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex2)
			{}
			CSIDebug.println(ex);
			throw new ExcecaoErroCAD(ex);
		} catch (RuntimeException e)
		{
			try
			{
				bdComponentes.rollbackTransaction();
				bdResumos.rollbackTransaction();
			} catch (Exception ex)
			{}
			// Any unchecked exception is rolled back and reported as ExcecaoNaoLocal wrapping an
			// ExcecaoLocal with the shared ERRO_FECHAMENTO code.
			throw new ExcecaoNaoLocal(new ExcecaoLocal(ERRO_FECHAMENTO, "",
					"RuntimeException, inclusao resumo", e));
		}
		CSIDebug.println("OperacaoConsistenciaVendas --> verificaResumosPorComponentes() OK");
	}// finaliza verificaResumosPorComponentes()
}// Finaliza a classe OperacaoInclusaoResumosConsistencia
