package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.odi.ObjectStore;

/**
 * Este processo notifica os componentes sobre o lote liberado e remove a marca de liberacao de lote.
 */

public class MicroProcNotificaComponentes extends MicroGenericaDeAcesso{
	/**
	 * A static count kept per JVM. It is not a persistent field, so it restarts at 0 on every JVM
	 * start.
	 */
	public static long numNotificacoes=0;
	/**
	 * Contrutor padrao
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido 
	 */
	public MicroProcNotificaComponentes(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Creates the process with its code. Configuration is read at execution time.
		super(newCodigo);
	}
	
	/**
	 * Este metodo notifica os componentes
	 * @param parametrosExecucao parametros de execucao do micro processo.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		SpLibera spLibera;
		System.out.println("\n\n\n\n\n Num de notificacoes="+numNotificacoes);
		
		try {

			spLibera = this.getSPLibera(parametrosExecucao);
			String banco=this.getBanco(parametrosExecucao);
			boolean dataCorrente=this.isDiaCorrente(parametrosExecucao);
			ChaveString[] codigosLojas=this.getCodigosLojas(parametrosExecucao);
			//garante que o vetor persistente esteja carregado
			if(codigosLojas!=null)
				ObjectStore.fetch(codigosLojas);
			// Notifies components first. The release mark is removed only after notification
			// returns.
			spLibera.notificaComponentes(banco,dataCorrente,codigosLojas);
			// removemos a marca de liberacao de lote
			this.getSpSuporteComponentes(parametrosExecucao).removeMarcaLiberacaoDeLote(parametrosExecucao.getIdExecucao());
			// Counts only runs where both notifying and removing the mark succeeded.
			numNotificacoes++;
			System.out.println("\n\n\n\n\n Num de notificacoes atual="+numNotificacoes);
			
		} catch (ExcecaoParametroInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}catch (ExcecaoObjetoInexistente e) {
			// A missing mark is printed and swallowed, so the process still ends normally without
			// incrementing the counter.
			e.printStackTrace();
		} 

		
	}
	

	/**
	 * Metadata handle the ObjectStore uses for this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroProcNotificaComponentes");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroProcNotificaComponentes(com.odi.ClassInfo info)
	{
		super(info);

	}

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
