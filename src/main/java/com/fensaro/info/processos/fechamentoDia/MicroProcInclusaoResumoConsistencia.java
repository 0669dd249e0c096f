/*
 * Ensures that each component of type "01" or "06" in a store has a consistency summary and a
 * situation record for the closing date, and sets each such summary's situation from the
 * component's situation. processa validates the execution parameters, reads the store code and
 * closing date stored under the running process's name, parses the date with the user's pattern or
 * dd/mm/yyyy, and calls verificaResumosPorComponente. That method reads the store's components in
 * one database transaction, then creates missing records and sets summary situations in a second
 * transaction on the store's summary database, committed after the loop. Parameter problems
 * surface as FEC008, and an ExcecaoObjetoInexistente escaping the component work as FEC001.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent micro-process step; the static ClassInfo and the ClassInfo constructor at the end let
 * the persistence layer build instances of it.
 */
public class MicroProcInclusaoResumoConsistencia extends MicroProcesso{


public MicroProcInclusaoResumoConsistencia(String newCodigo) throws ExcecaoNaoLocal {
super(newCodigo);
}

    public static void main(String[] args) {
    }


/**
 * A null argument is rejected with FEC008 before any lookup; otherwise the parsed store and date
 * are handed to verificaResumosPorComponente.
 */
public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
	CSIDebug.println("MicroProcInclusaoResumoConcistencia :: processa -> INICIO da "+(parametrosExecucao != null ? parametrosExecucao.getIdExecucao() : null));
	//Verifica se o parametro não é nulo e o verfica.
	if (parametrosExecucao != null){
		try{
			ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
			// Parameters are searched under the name of whichever process is running this step, so
			// any process that stores dataFechamento and codLoja under its own name can use it.
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			Data dataFechamento = null;
			String codigoLoja = "";
			ElementoParametrosProcesso elementoDataFechamento = null;
			ElementoParametrosProcesso elementoCodigoLoja = null;
			try{
				elementoDataFechamento = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"dataFechamento");
				elementoCodigoLoja = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"codLoja");
			}
			catch(ExcecaoObjetoInexistente eobji){
				// Missing parameters here and unparsable dates below are both turned into
				// ExcecaoParametroInvalido, so the outer catch reports them with the single code
				// FEC008.
				throw new ExcecaoParametroInvalido(eobji);
			}
			SessaoComponente sessao = parametrosExecucao.getSessao();
			Usuario adm = sessao.getUsuario();
			ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
			// Padrão de data usado quando o usuário não possui parâmetros de internacionalização
			if (inter == null){
				inter = new ParametrosInternacionalizacao();
				inter.setPadraoData("dd/mm/yyyy");
			}
			try{
				String padraoData = inter.getPadraoData();
				dataFechamento = Data.recuperaData((String)elementoDataFechamento.getValor(), padraoData);
				codigoLoja = (String)elementoCodigoLoja.getValor();
			}
			catch(ExcecaoDataInvalida edi){
				throw new ExcecaoParametroInvalido(edi);
			}
			CSIDebug.println("MicroProcCheckPreCondicoesFD :: processa -> verificaResumosPorComponente");
			verificaResumosPorComponente(parametrosExecucao, codigoLoja,dataFechamento);
		}
		catch(ExcecaoParametroInvalido epi){
			// Only the code FEC008 is passed upward; the nested cause is not attached to the new
			// exception.
			throw new ExcecaoNaoLocal(new ExcecaoParametroInvalido("FEC008"));
		}
		catch(ExcecaoNaoLocal enl){
			// ExcecaoNaoLocal from verificaResumosPorComponente passes through unchanged.
			throw enl;
		}
	}
	else{
		ExcecaoNaoLocal enl = new ExcecaoNaoLocal(new ExcecaoParametroInvalido("FEC008"));	
		throw enl;
	}
	CSIDebug.println("MicroProcInclusaoResumoConcistencia :: processa -> FIM");
}


/**
 * Order of work: the three store registers are fetched, the component search runs in its own
 * transaction that is committed before the summary transaction opens, and every insert and
 * situation change of the loop is committed together at the end.
 */
public void verificaResumosPorComponente(ParametrosExecucao parametrosExecucao, String codigoLoja,Data dataFechamento) throws ExcecaoErroCAD, ExcecaoNaoLocal {
	CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->instanciando os cadastros...");
	ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
	CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Incializando os cadastros...");
	CadastroConfComponentes cadastroComponente = null;
	CadastroSituacaoComponente cadastroSituacao = null;
	CadastroResumo cadastroResumo = null;
	try{
		// All three registers are scoped to codigoLoja; a data-access failure while getting them
		// is rewrapped as ExcecaoErroCAD before any transaction is opened.
		cadastroComponente = concentrador.getCadastroComponentes(codigoLoja);
		cadastroSituacao = concentrador.getCadastroSituacaoComponentePorLoja(codigoLoja);
		cadastroResumo = concentrador.getCadastroResumosPorLoja(codigoLoja);
	}

	catch (ExcecaoCADFatal e){
		throw new ExcecaoErroCAD(e);
	}

	CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Inicializa a transação de leitura do banco de componentes ...");
	try{
		// The component-configuration database is taken without a store code, unlike the summary
		// database used later.
		concentrador.getCadastroBancoConfComponente().beginTransaction(6);
	}
	catch (ExcecaoCADFatal e){
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADTransacaoEmAndamento e){
		throw new ExcecaoErroCAD(e);
	}
	catch (ExcecaoCADOpcaoInvalida e){
		throw new ExcecaoErroCAD(e);
	}
	
	CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Vai iniciar a busca dos componentes");
	try{
		CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Buscando os componentes para loja: "+codigoLoja);
		// The store code is wrapped in ChaveString as the search key; an ExcecaoObjetoInexistente
		// here jumps to the catch that reports FEC001.
		Collection componentes = cadastroComponente.buscaPorLoja(new ChaveString(codigoLoja));
		CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Busca dos componentes realizada");
		ResumoConsistencia resumoConsistencia = null;
		ConfComponente confComp = null;
		SituacaoComponente sitComp = null;
		Iterator it = componentes.iterator();
		try{
			// The component transaction is committed right after the search, before the loop walks
			// the collection.
			concentrador.getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}		

		CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Inicializa a transação de leitura do banco de resumos ...");
		try{
			// Opens the store's summary transaction; every busca, inclui and setSituacao in the
			// loop below runs inside it.
			concentrador.getCadastroBancoResumoPorLoja(codigoLoja).beginTransaction(7);
		}
		catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e){
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Inciciando o Iterador");
		while(it.hasNext()){
			confComp = (ConfComponente)it.next();
			CSIDebug.println("*******************************");
			CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Componente => "+confComp.getNumeroComponente());
			CSIDebug.println("*******************************");
			// Only components of type "01" or "06" get records and a situation; for other types
			// the body is skipped.
			if(confComp.getTipo().equals("01") || confComp.getTipo().equals("06")){
				try{	
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Buscando o resumoConsistencia...");
					// Summaries are keyed by a fixed kind value, the daily validity of the closing
					// date, the store and the component number; when none exists one is created
					// and included, so a later run for the same day finds it instead of adding
					// another.
					resumoConsistencia = (ResumoConsistencia)cadastroResumo.busca(new ChaveResumo(7,new VigenciaDiaria(dataFechamento),codigoLoja,confComp.getNumeroComponente()));
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente -> Busca do resumoConsistencia realizada");
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente -> Situacao do Resumo => "+resumoConsistencia.getSituacao());
				}
				catch (ExcecaoObjetoInexistente eoi){
					resumoConsistencia = new ResumoConsistencia(confComp.getNumeroComponente(),confComp.getTipo(),codigoLoja,new VigenciaDiaria(dataFechamento));
					cadastroResumo.inclui(resumoConsistencia);
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente -> Nao existe ResumoConsistencia. Criou!!!");
				}
				try{
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Buscando a situacao do componente...");
					sitComp = cadastroSituacao.busca(new ChaveSituacaoComponente(confComp.getNumeroComponente(),codigoLoja,dataFechamento));
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Busca da situacao realizada");
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente -> "+sitComp.getCodigoComponente()+" - "+sitComp.getCodigoLoja()+" - "+sitComp.getData()+" - "+"Situacao => "+sitComp.getSituacao());
				}
				catch(ExcecaoObjetoInexistente eoi){
					// A missing situation is created as VENDA for this component, store and date,
					// which by the rule below makes the summary CAIXA_ABERTO.
					sitComp = new SituacaoComponente(confComp.getNumeroComponente(),codigoLoja,confComp.getTipo(),dataFechamento);
					sitComp.setSituacao("VENDA");
					cadastroSituacao.inclui(sitComp);
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente -> Nao existe situacao. Criou!!!");
				}
				CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Setando situacao do resumo...");
				// Example: a stored situation "intervencao_tecnica" matches because case is
				// ignored and is copied as stored; "VENDA" or any other value sets CAIXA_ABERTO.
				if (sitComp.getSituacao().equalsIgnoreCase("INTERVENCAO_TECNICA")){
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Componente em INTERVENCAO_TECNICA. Seta para: "+sitComp.getSituacao());
					resumoConsistencia.setSituacao(sitComp.getSituacao());
				}
				else{
					CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->Componente nao está em INTERVENCAO_TECNICA. Seta para: CAIXA_ABERTO");
					resumoConsistencia.setSituacao("CAIXA_ABERTO");
				}
				
			}
			resumoConsistencia.isConsistido();
		}
		try{
			// Makes the created summaries, created situations and new summary situations durable
			// in one commit.
			concentrador.getCadastroBancoResumoPorLoja(codigoLoja).commitTransaction();
		}
		catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
	}

	catch (ExcecaoObjetoInexistente eoi){
		try{
			// Rolls back the summary transaction, then the component transaction, before reporting
			// FEC001; a rollback failure is reported as ExcecaoErroCAD instead.
			concentrador.getCadastroBancoResumoPorLoja(codigoLoja).rollbackTransaction();
			concentrador.getCadastroBancoConfComponente().rollbackTransaction();
			CSIDebug.println("MicroProcInclusaoResumoConsistencia::verificaResumosPorComponente ->NAO RETORNOU NENHUM COMPONENTE");
		}
		catch(ExcecaoCADFatal ecf){
				throw new ExcecaoErroCAD(ecf);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento cnh){
			throw new ExcecaoErroCAD(cnh);
		}
		throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC001",eoi));
	}
	catch(Exception e){
		// Any other exception from the block is printed and not rethrown, so the method then
		// returns normally.
		e.printStackTrace();
	}
}

/**
 * Persistence hooks only delegate to MicroProcesso; this class adds no persistent fields, matching
 * the empty field list in its ClassInfo.
 */
public void initializeContents (GenericObject go) {
ClassInfo myOdiClassInfoInstance = MicroProcInclusaoResumoConsistencia.myOdiClassInfoInstance;
super.initializeContents (go);
}

public void flushContents (GenericObject go) {
ClassInfo myOdiClassInfoInstance = MicroProcInclusaoResumoConsistencia.myOdiClassInfoInstance;
super.flushContents (go);
}

public void clearContents () {
super.clearContents ();
}

  /**
   * Class metadata looked up by fully qualified name when the class is loaded.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcInclusaoResumoConsistencia");
	/**
	* Odi Default Constructor Parameters
	*/
	  public MicroProcInclusaoResumoConsistencia(ClassInfo aClassInfo) {
		  // Called by MicroProcInclusaoResumoConsistenciaClassInfo.create to build an instance
		  // from class metadata rather than from a step code.
		  super(aClassInfo);
		}
}
