package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;

import java.util.StringTokenizer;

/**
 * Abstract base for the batch-release micro processes. It reads this process's parameters by
 * process name and turns a missing parameter into ExcecaoParametroInvalido, so subclasses only
 * deal with that one checked exception.
 */
abstract class MicroGenericaDeAcesso extends MicroProcesso{

	/**
	 * Construtor da classse.
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido
	 */
	public MicroGenericaDeAcesso(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		super(newCodigo);
	}
	
	
	
	/**
	 * Este metodo retorna o banco de data a ser liberado
	 * @param parametrosExecucao parametros de execucao do micro processo
	 * @return banco de data
	 */
	String getBanco(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		// The lookup key is this process's own name plus the parameter constant. Each process
		// instance therefore only sees its own configuration.
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		
		try {
			// If the parameter is absent, ExcecaoObjetoInexistente is rethrown as
			// ExcecaoParametroInvalido with the same code. The value is cast to String, so it must
			// be stored as one.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,ProcessoLiberacaoLote.PARAM_BANCO);
			String banco=(String)elementoSuporte.getValor();
			return banco;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
			
			
		}
		
	}
	
	/**
	 * Este metodo retorna a lista de codigos de lojas a serem notificadas
	 * @param parametrosExecucao parametros de execucao do micro processo
	 * @return um chave string array contendo em cada elemento um codigo de loja
	 */
	ChaveString[] getCodigosLojas(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		// Splits the comma-separated store list into one ChaveString per token.
		ChaveString[] codigosLojas = null;
		CSIDebug.println("MicroProcAtualizaDataMovSP :: alteraDataMovimentoMemoria -> " + parametrosExecucao.getIdExecucao() + " INICIO");
		
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		
		try {
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,ProcessoLiberacaoLote.PARAM_LOJAS);
			String lojas=(String)elementoSuporte.getValor();
			// Commas are the only delimiter and tokens are not trimmed. For example, "01,02" gives
			// ["01","02"], while "01, 02" gives ["01"," 02"]. Empty tokens from ",," are skipped,
			// and an empty string gives a zero-length array, not null.
			StringTokenizer st=new StringTokenizer(lojas,",",false);
			// The size comes from countTokens() before iterating, so the array is filled exactly
			// with no unused slots.
			codigosLojas=new ChaveString[st.countTokens()];
			int cont=0;
			while(st.hasMoreElements()){
				String cod=(String)st.nextElement();
				
				CSIDebug.println("MicroGenericaDeAcesso :: getCodigosLojas->" +cod);
				// Marks the array as modified in the ObjectStore before each element is written.
				ObjectStore.dirty(codigosLojas);
				codigosLojas[cont++]=new ChaveString(cod);
			}
			return codigosLojas;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
			
			
		}

		
	}

	
	/**
	 * Retorna o objeto SpLibera
	 * @param parametrosExecucao parametros de execucao do micro processo
	 * @return objeto SpLibera do suporte de componentes do processo.
	 * @throws ExcecaoParametroInvalido Quando o parametro do suporte de componentes nao existe.
	 */
	SpLibera getSPLibera(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido
	{
		CSIDebug.println("MicroGenericaDeACesso:: getSPLibera-> " + parametrosExecucao.getIdExecucao() + " INICIO");
		
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		
		try {
			// Uses the same support-components parameter as getSpSuporteComponentes and returns
			// its SpLibera.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
			SpSuporteComponentes spSuporteComponentes=(SpSuporteComponentes)elementoSuporte.getValor();
			SpLibera spLibera=spSuporteComponentes.getSpLibera();
			return spLibera;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
			
		}
	}

	/**
	 * Verifica se a liberacao sera realizada no dia em curso.
	 * @param parametrosExecucao parametros de execucao do micro processo
	 * @return true caso seja o dia corrente, false caso contrario
	 */
	boolean isDiaCorrente(ParametrosExecucao parametrosExecucao)throws ExcecaoParametroInvalido{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		
		try {
			// Boolean parsing is true only for "true", ignoring case. Any other text, including
			// "1" or "sim", gives false.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,ProcessoLiberacaoLote.PARAM_HOJE);
			boolean hoje=new Boolean((String)elementoSuporte.getValor()).booleanValue();
			return hoje;
			
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
			
		}
	}
	/**
	 * Returns the support-components object configured for this process. A missing parameter
	 * raises ExcecaoParametroInvalido.
	 */
	SpSuporteComponentes getSpSuporteComponentes(ParametrosExecucao parametrosExecucao) throws ExcecaoParametroInvalido {
		CSIDebug.println("MicroGenericaDeACesso:: SpSuporteComponentes-> " + parametrosExecucao.getIdExecucao() + " INICIO");
		
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		
		try {
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
			SpSuporteComponentes spSuporteComponentes=(SpSuporteComponentes)elementoSuporte.getValor();
			
			return spSuporteComponentes;
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoParametroInvalido(eoi.getCodigo());
			
		}

	}

	/**
	 * Metadata handle used by the ObjectStore to persist and restore this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroGenericaDeAcesso");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroGenericaDeAcesso(com.odi.ClassInfo info)
	{
		super(info);

	}

	/**
	 * This class has no persistent fields of its own, so loading only delegates to the superclass.
	 */
	public void initializeContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		super.initializeContents(odiHelper);

	}

	/**
	 * Like loading, storing only delegates, since there are no fields of its own.
	 */
	public void flushContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		super.flushContents(odiHelper);

	}

	public void clearContents() {
		super.clearContents();

	}

}
