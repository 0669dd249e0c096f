/*
 * Feeds parsed SDI records into a ProcessamentoDados engine and drives its batch processing. Each
 * atualizaInformacoesCadastro call resolves a mapper for the target class name and has it build a
 * data object from the record. The object is tagged with the current error complement, given a
 * numeric operation code and queued through insereEntrada under a session built once in the
 * constructor. Lower-level exceptions are translated into the SDI exception family with a code
 * string. After entries are queued, callers use finalizaInsersaoEntradas and processaLote, which
 * delegate to the same engine.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sdi.mapeamento.MapeadorObjetoExistente;
import com.fensaro.components.sdi.mapeamento.RepositorioMapeadorImplArquivo;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.sdi.SDIAuthorizationException;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.services.exceptions.sdi.SDIExceptionNotFoundException;
import com.fensaro.services.exceptions.sdi.SDIFormatException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;

public class MapeadorDadosEntrada
{

	/**
	 * Both steps log and swallow their failures, so a problem building the session leaves sessao
	 * null instead of failing construction.
	 */
	public MapeadorDadosEntrada(ProcessamentoDados procDados)
	{
		CSIDebug.println(
			"MapeadorDadosEntrada::construtor()::procDados: "
				+ procDados);

		try
		{
			engineAtualizacao = procDados;
		} catch (Exception e)
		{
			CSIDebug.println(
				"Erro na criacao do SpManutencaoDados: "
					+ e.getMessage());
		}

		try
		{
			// Every entry queued by this instance is attributed to this one fixed administrator
			// user and session id "1".
			UsuarioFuncionario usuario =
				new UsuarioFuncionario(
					"Administrator",
					"PASSWORD_PLACEHOLDER",
					"csi",
					new ParametrosInternacionalizacao());
			int identificador = 1;
			String idSessao = new Integer(identificador).toString();
			sessao = new SessaoComponente(idSessao, usuario, new Data(), "02");
		} catch (Exception e)
		{
			CSIDebug.println(
				"Erro na criacao da sessao: " + e.getMessage());
		}
	}

	/**
	 * Maps one record's fields to a data object and queues it on the engine, translating any
	 * failure into an SDI exception.
	 */
	public void atualizaInformacoesCadastro(
		String className,
		CampoArquivo[] camposArquivo,
		Integer identMCB,
		OperacaoCadastroSDI oper)
		throws
			SDIAuthorizationException,
			SDIConsistencyException,
			SDIExceptionNotFoundException,
			SDIFormatException,
			SDIIOException
	{
		 CSIDebug.println("#### MapeadorDadosEntrada.atualizaInformacoesCadastro(CampoArquivo[], Integer, OperacaoCadastroSDI) ##INICIO##");
		try
		{
 	 		CSIDebug.println("#### MapeadorDadosEntrada.atualizaInformacoesCadastro(CampoArquivo[], Integer, OperacaoCadastroSDI) =====> nome da classe = " + className);


			// Goes through the per-instance cache, so repeated calls for the same class name reuse
			// one mapper; a lookup failure arrives as SDIIOException, which is logged and rethrown
			// unchanged.
			MapeadorObjeto map = buscaMapeador(className);

			// Clears every field's mapped flag before mapping, so flags left from an earlier call
			// on the same field objects do not carry into this one.
			for (int i = 0; i < camposArquivo.length; i++)
			{
				CampoArquivo campo = camposArquivo[i];
				campo.setFoiMapeado(false);
			}

			Object dnm = null;
			// Mappers of the MapeadorObjetoExistente kind are called through entrada; all others
			// through entradaPrincipal.
			if (map instanceof MapeadorObjetoExistente)
			{
				MapeadorObjetoExistente mapExistente =
					(MapeadorObjetoExistente) map;
				dnm = mapExistente.entrada(camposArquivo);
			} else
			{
				dnm = map.entradaPrincipal(camposArquivo);
			}

			// Only DadosGerais results carry the error complement; results of other types are
			// queued without it.
			if (dnm instanceof DadosGerais)
			{
				((DadosGerais) dnm).setComplementoErros(getComplementoErros());
			}

			// Inclusion and any unlisted operation type stay at 1, exclusion becomes 2, alteration
			// 3 and inclusion-alteration 5; for example an OperacaoAlteracaoSDI yields 3.
			int operacao = 1;
			if (oper instanceof OperacaoExclusaoSDI)
				operacao = 2;
			else if (oper instanceof OperacaoAlteracaoSDI)
				operacao = 3;
			else if (oper instanceof OperacaoInclusaoAlteracaoSDI)
				operacao = 5;

			// Entries are queued with automatic processing and version checking both off.
			boolean indProcAuto = false;
			boolean verificaVersao = false;

			// The cast selects the DadosGerais overload of insereEntrada at compile time. identMCB
			// must be non-null, or intValue throws NullPointerException.
			if (dnm instanceof DadosGerais)
				engineAtualizacao.insereEntrada(
					(DadosGerais) dnm,
					operacao,
					identMCB.intValue(),
					sessao,
					this.getHoje(),
					indProcAuto,
					verificaVersao);

			else
				engineAtualizacao.insereEntrada(
					dnm,
					operacao,
					identMCB.intValue(),
					sessao,
					this.getHoje(),
					indProcAuto,
					verificaVersao);

		} catch (SDIIOException ex)
		{
			CSIDebug.println("");
			CSIDebug.println("####################################");
			CSIDebug.println("EXCECAO: ARQUIVO MAPEADOR NAO ENCONTRADO!");
			CSIDebug.println(ex.getExcecaoOriginal());
			CSIDebug.println("####################################");
			CSIDebug.println("");

			throw ex;
		} catch (ExcecaoDadoInvalido ex)
		{
			// The invalid-data code is passed through as the SDIConsistencyException code,
			// together with the original exception's class name.
			CSIDebug.println("	CODIGO DO ERRO DADO INVALIDO: " + ex.getCodigo());

			throw new SDIConsistencyException(ex.getCodigo(), ex.getClass().getName());
		} catch (ExcecaoErroCAD cad)
		{
			// The ExcecaoErroCAD detail is dropped; only the fixed code SDIPIE06 reaches the
			// caller.
			throw new SDIIOException("SDIPIE06");
		} catch (ExcecaoNaoLocal ex)
		{
			// ExcecaoNaoLocal wraps a local exception, and the wrapped type chooses the SDI
			// exception and code. For example, an ExcecaoIntegridadeReferencial becomes
			// SDIIOException "SDIPIE10" carrying that class name. Both existence errors share
			// SDIPIE05, and both event errors share SDIPIE07.
			ExcecaoLocal el = ex.getExcecaoOriginal();
			if (el instanceof ExcecaoObjetoJaExistente)
			{
				throw new SDIConsistencyException("SDIPIE05", el.getClass().getName());
			} else if (el instanceof ExcecaoObjetoInexistente)
			{
				throw new SDIConsistencyException("SDIPIE05", el.getClass().getName());
			} else if (el instanceof ExcecaoIntegridadeReferencial)
			{
				throw new SDIIOException("SDIPIE10", el.getClass().getName());
			} else if (el instanceof ExcecaoCADFatal)
			{
				throw new SDIIOException("SDIPIE06", el.getClass().getName());
			} else if (el instanceof ExcecaoTipoCadastroInvalido)
			{
				throw new SDIIOException("SDIPIE09", el.getClass().getName());
			} else if (el instanceof ExcecaoEventoNaoAutorizado)
			{
				throw new SDIAuthorizationException("SDIPIE07", el.getClass().getName());
			} else if (el instanceof ExcecaoEventoInexistente)
			{
				throw new SDIAuthorizationException("SDIPIE07", el.getClass().getName());
			} else
			{
				// Any other wrapped type is logged in full and reported as
				// SDIExceptionNotFoundException with SDIPIE08.
				CSIDebug.println(ex);
				throw new SDIExceptionNotFoundException("SDIPIE08", el.getClass().getName());
			}
		}
		CSIDebug.println("#### MapeadorDadosEntrada.atualizaInformacoesCadastro(CampoArquivo[], Integer, OperacaoCadastroSDI) ##FIM##");
	}

	public void finalizaInsersaoEntradas(boolean diaCorrente)
		throws ExcecaoErroCAD
	{
		// ExcecaoErroCAD from the engine reaches the caller untranslated here, unlike in
		// atualizaInformacoesCadastro.
		engineAtualizacao.finalizaInsersaoEntradas(diaCorrente);
	}

	public String getComplementoErros()
	{
		return complementoErros;
	}

	public ProcessamentoDados getEngineAtualizacao()
	{
		return engineAtualizacao;
	}

	public boolean getHoje()
	{
		return hoje;
	}

	public InfoLote[] processaLote(
		boolean diaCorrente,
		boolean processaEspelhos,
		boolean sincrono)
	{
		InfoLote[] infoProcLote = null;

		try
		{
			// Any exception from the engine is logged and swallowed, so a null return signals
			// failure and callers must check for it.
			infoProcLote =
				engineAtualizacao.processaLote(
					diaCorrente,
					processaEspelhos,
					sincrono);
		} catch (Exception e)
		{
			CSIDebug.println("MapeadorDadosEntrada -> liberaLote -> ERRO");
			CSIDebug.println(e);
		}

		return infoProcLote;
	}

	public void setCamposProcCabecalho(ArrayList campos)
	{
		this.camposProcCabecalho = campos;
	}

	public void setComplementoErros(String newComplementoErros)
	{
		complementoErros = newComplementoErros;
	}

	public void setHoje(boolean newHoje)
	{
		hoje = newHoje;
	}

	/**
	 * Holds one mapper per class name for the life of this instance; buscaMapeador fills it on
	 * first use of each name.
	 */
	private HashMap cacheMapeadores =
		new HashMap();

	/**
	 * Together with nomeClasseMapeadaAtual, remembers the last lookup so consecutive calls for the
	 * same class skip the map.
	 */
	private MapeadorObjeto mapAtual;

	private String nomeClasseMapeadaAtual;

	// Mappers are cached by class name; the most recently used one is kept at hand.
	public MapeadorObjeto buscaMapeador(String nomeClasse) throws SDIIOException
	{
		MapeadorObjeto map = null;

		// nomeClasse must not be null, since equals is called on it. For names A, A, B the first
		// call loads A into the cache, the second returns mapAtual directly, and the third loads B
		// and makes it current.
		if(nomeClasse.equals(nomeClasseMapeadaAtual))
			map = mapAtual;
		else
		{
			map = (MapeadorObjeto)cacheMapeadores.get(nomeClasse);

			if(map == null)
			{
				map = RepositorioMapeadorImplArquivo.busca(nomeClasse);
				cacheMapeadores.put(nomeClasse, map);
			}

			mapAtual = map;
			nomeClasseMapeadaAtual = nomeClasse;
		}

		return map;
	}

	/**
	 * Unlike the CampoArquivo overload, this one loads the mapper from the repository on every
	 * call without the cache. It passes DetalheSDI records to entrada and resets no mapped flags.
	 * The operation coding and exception translation are the same.
	 */
	public void atualizaInformacoesCadastro(
		String className,
		DetalheSDI[] detalhe,
		Integer identMCB,
		OperacaoCadastroSDI oper)
		throws
			SDIAuthorizationException,
			SDIConsistencyException,
			SDIExceptionNotFoundException,
			SDIFormatException,
			SDIIOException
	{
		CSIDebug.println("MapeadorDadosEntrada -> atualizaInformacoesCadastro -> inicio",3);

		try
		{
			CSIDebug.println(
				"MapeadorDadosEntrada -> atualizaInformacoesCadastro -> nome da classe: "
					+ className,
				3);

			MapeadorObjeto map =
				RepositorioMapeadorImplArquivo.busca(className);

			Object dnm = null;
			if (map instanceof MapeadorObjetoExistente)
			{
				MapeadorObjetoExistente mapExistente =
					(MapeadorObjetoExistente) map;
				dnm = mapExistente.entrada(detalhe);
			} else
			{
				dnm = map.entrada(detalhe);
			}

			if (dnm instanceof DadosGerais)
				((DadosGerais) dnm).setComplementoErros(getComplementoErros());

			int operacao = 1;
			if (oper instanceof OperacaoExclusaoSDI)
				operacao = 2;
			else if (oper instanceof OperacaoAlteracaoSDI)
				operacao = 3;
			else if (oper instanceof OperacaoInclusaoAlteracaoSDI)
				operacao = 5;

			boolean indProcAuto = false;
			boolean verificaVersao = false;
			if (dnm instanceof DadosGerais)
				engineAtualizacao.insereEntrada(
					(DadosGerais) dnm,
					operacao,
					identMCB.intValue(),
					sessao,
					this.getHoje(),
					indProcAuto,
					verificaVersao);
			else
				engineAtualizacao.insereEntrada(
					dnm,
					operacao,
					identMCB.intValue(),
					sessao,
					this.getHoje(),
					indProcAuto,
					verificaVersao);
		} catch (SDIIOException e)
		{
			CSIDebug.println(
				"MapeadorDadosEntrada -> atualizaInformacoesCadastro -> EXCECAO ARQUIVO MAPEADOR NAO ENCONTRADO",
				3);
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(
				"MapeadorDadosEntrada -> atualizaInformacoesCadastro -> CODIGO DE ERRO DO DADO: " + e.getCodigo(),
				3);
			throw new SDIConsistencyException(
				e.getCodigo(),
				e.getClass().getName());
		} catch (ExcecaoErroCAD cad)
		{
			throw new SDIIOException("SDIPIE06");
		} catch (ExcecaoNaoLocal e)
		{
			ExcecaoLocal el = e.getExcecaoOriginal();
			if (el instanceof ExcecaoObjetoJaExistente)
			{
				throw new SDIConsistencyException(
					"SDIPIE05",
					el.getClass().getName());
			} else if (el instanceof ExcecaoObjetoInexistente)
			{
				throw new SDIConsistencyException(
					"SDIPIE05",
					el.getClass().getName());
			} else if (el instanceof ExcecaoIntegridadeReferencial)
			{
				throw new SDIIOException("SDIPIE10", el.getClass().getName());
			} else if (el instanceof ExcecaoCADFatal)
			{
				throw new SDIIOException("SDIPIE06", el.getClass().getName());
			} else if (el instanceof ExcecaoTipoCadastroInvalido)
			{
				throw new SDIIOException("SDIPIE09", el.getClass().getName());
			} else if (el instanceof ExcecaoEventoNaoAutorizado)
			{
				throw new SDIAuthorizationException(
					"SDIPIE07",
					el.getClass().getName());
			} else if (el instanceof ExcecaoEventoInexistente)
			{
				throw new SDIAuthorizationException(
					"SDIPIE07",
					el.getClass().getName());
			} else
			{
				CSIDebug.println(e);
				throw new SDIExceptionNotFoundException("SDIPIE08", el.getClass().getName());
			}
		}
		CSIDebug.println("MapeadorDadosEntrada -> atualizaInformacoesCadastro -> fim",3);
	}

	/**
	 * Attached to each DadosGerais result; stays empty until setComplementoErros is called.
	 */
	private String complementoErros = "";

	private ProcessamentoDados engineAtualizacao;

	private SessaoComponente sessao;

	private ArrayList camposProcCabecalho = null;

	/**
	 * Passed through getHoje to every insereEntrada call and stays true unless setHoje changes it.
	 */
	private boolean hoje = true;
}
