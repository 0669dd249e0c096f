package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe define os dados que compõem uma sequência de processos. 
 * Para além da lista de eventos que a compõem, ela associa esta sequência de 
 * processos com uma indicação de log ou não. 
 */
public class DadosOperacaoSP extends com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos {
	/**
	 * Log indicator for this process sequence; persisted as class field 1, the only entry in
	 * DadosOperacaoSPClassInfo.fields.
	 */
	private DadoBoolean controleLog;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	/** 
	 * Constrói um esboço da classe DadosOperacaoSP.
	 */
	public DadosOperacaoSP() {
		super();
	}




	/* Método de Acesso */
/** 
 *	Compara os dados desta sequência de processos de operação
 *	com os dados da sequência de processos de operação passada como
 *	parâmetro. Retorna true, caso sejam iguais, e false, caso contrario. 
 */
	public boolean equals(Object obj) {
		boolean resultado;
		// A null or any other type gives false before any field is read.
		if (!(obj instanceof DadosOperacaoSP)) {
			resultado = false;
		} else {
			DadosOperacaoSP dados = (DadosOperacaoSP) obj;
			// The inherited event data must match first; controleLog is compared only after that.
			if (!super.equals(obj)) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getControleLog(), this.getControleLog())) {
				resultado = false;
			} else {
				resultado = true;
			}//fim do if
		}//fim do if
		return resultado;
	}



	/* Método de Acesso */
/** 
 *	Retorna um objeto DadoBoolean que indica se a sequência
 *	de processos associada a esta operação gera log de informações
 *	sobre a operação. true -> log; false -> Não log.
 */
	public DadoBoolean getControleLog() {
		// Contents are fetched from the store first when the state is negative, so the field is
		// never read unloaded.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return this.controleLog;
	}




	/* Método de Alteração de Dados */
/** 
 *	Altera o campo controleLog para indicar se a sequência
 *	de processos associada a esta operação gera log de informações
 *	sobre a operação ou não. É utilizado o parâmetro novoValor que
 *	representa a existência de log a true e a não existencia de log
 *	a false.
 */
	public void setControleLog(DadoBoolean novoValor) {
		// Bit 0x2 set means the object must be marked dirty before it changes. Unlike the
		// parameter classes, no setAltera flag is raised here.
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		this.controleLog = novoValor;
	}

	public DadosOperacaoSP(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Field 1 of this class is read before the superclass reads its own fields; the index follows
	 * the ClassInfo list.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		controleLog = (DadoBoolean) genericobject.getClassField(1, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Mirrors initializeContents: the same index, with the superclass written after this class.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, controleLog, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Clears only this class's reference, then delegates the rest to the superclass.
	 */
	public void clearContents() {
		controleLog = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// Looked up once at class load; the name must equal this class's full name.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP");
	}

}
