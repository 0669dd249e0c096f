/*
 * Takes the "IMPORT" resource lock, then reads the database, the current-day flag and the
 * comma-separated store codes through the base-class helpers. It records a batch-release mark
 * keyed by the execution id and then has SpLibera process every entry. If a mark for that id
 * already exists, the old mark is removed and the marking is done again. Parameter, duplicate and
 * lock failures are wrapped in ExcecaoNaoLocal, and the lock is released in the finally block
 * whatever the outcome.
 */
package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sync.MultipleLockException;
import com.fensaro.sync.ResourceId;
import com.fensaro.sync.Synchronizer;
import com.fensaro.sync.SynchronizerNotAvailableException;
import com.odi.ObjectStore;

public class MicroProcProcessaEntradas extends MicroGenericaDeAcesso{

	/**
	 * Contrutor padrao
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido 
	 */
	public MicroProcProcessaEntradas(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		super(newCodigo);
	}
	
	/**
	 * Este metodo marca a liberacao de lote e processa todas as entradas
	 * @param parametrosExecucao parametros de execucao do micro processo.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		
		// The same ResourceId is kept for the finally block, so the release targets the resource
		// locked here.
		ResourceId res=Synchronizer.getResourceId("IMPORT");
		try {
			Synchronizer.getLockImmediately(res);
			
			String banco=this.getBanco(parametrosExecucao);

			boolean dataCorrente=this.isDiaCorrente(parametrosExecucao);
			ChaveString[] codigosLojas=this.getCodigosLojas(parametrosExecucao);
			// This inner try catches ExcecaoObjetoJaExistente from the first marking only; a
			// duplicate on the retry reaches the outer catch and aborts the run.
			try{
				SpSuporteComponentes spSuporteComps=this.getSpSuporteComponentes(parametrosExecucao);
				String idMicro=parametrosExecucao.getIdExecucao();
				if(codigosLojas!=null)
					ObjectStore.fetch(codigosLojas);
				spSuporteComps.marcaLiberacaoDeLote(idMicro,codigosLojas,dataCorrente,banco,parametrosExecucao.getSessao());
			}
			catch(ExcecaoObjetoJaExistente eojx){
				// remove a marca existente e marca novamente
				try {
					// A missing mark is ignored here, because all that matters is that no mark is
					// left before marking again.
					this.getSpSuporteComponentes(parametrosExecucao).removeMarcaLiberacaoDeLote(parametrosExecucao.getIdExecucao());
				} catch (ExcecaoObjetoInexistente eoinx2) {
					
				}
				SpSuporteComponentes spSuporteComps=this.getSpSuporteComponentes(parametrosExecucao);
				String idMicro=parametrosExecucao.getIdExecucao();
				
				if(codigosLojas!=null)
					ObjectStore.fetch(codigosLojas);
				spSuporteComps.marcaLiberacaoDeLote(idMicro,codigosLojas,dataCorrente,banco,parametrosExecucao.getSessao());

			}

			SpLibera spLibera = this.getSPLibera(parametrosExecucao);
			
			//garante que o vetor persistente esteja carregado
			if(codigosLojas!=null)
				ObjectStore.fetch(codigosLojas);
			// Runs only after the mark has been recorded; the entry cap comes from
			// parametrosExecucao.
			spLibera.processaTodasEntradas(banco,dataCorrente,codigosLojas,parametrosExecucao.getNumMaxEntradaAProcessar(),0);
		} catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
		catch (MultipleLockException e) {
			e.printStackTrace();
			// Lock failures get their own codes, LOCK001 and LOCK002, so callers can tell them
			// apart from parameter errors.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK001",e));
		}
		catch (SynchronizerNotAvailableException e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK002",e));
		}
		finally{
			// Runs on success and on every exception path, releasing the lock requested above.
			Synchronizer.releaseLock(res);
		}
		
		
	}
	

	/**
	 * Metadata is looked up by the fully qualified name, so a class or package rename must update
	 * this string.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroProcProcessaEntradas");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroProcProcessaEntradas(com.odi.ClassInfo info)
	{
		super(info);

	}

	/**
	 * Only delegates to the superclass, since the matching ClassInfo declares no fields.
	 */
	public void initializeContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		super.initializeContents(odiHelper);

	}

	public void flushContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		super.flushContents(odiHelper);

	}

	public void clearContents() {
		super.clearContents();

	}

}
