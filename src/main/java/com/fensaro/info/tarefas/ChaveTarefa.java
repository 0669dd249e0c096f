package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;

/**
 * <b>Descri&ccedil;&atilde;o:</b><br>
 * Classe do pacote InfoTarefas que implementa uma das
 * subclasses da classe Chave do pacote TiposGerais.
 * Esta classe possui a chave de acesso
 * aos elementos colocados em Conjuntos. Permite a oragnizacao dos elementos pela
 * data e hora da proxima execucao das tarefas.
 */
 
public class ChaveTarefa extends Chave {


	private String codigo;
	private Data dataProximaExecucao;
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tarefas.ChaveTarefa"); 


////////////////////////////////////////////////////////////////////////////////
// Construtores  
////////////////////////////////////////////////////////////////////////////////

	/** 
	 * Construtor padrao.
	 * 
	 * @param cod  Codigo da chave de acesso
	 * @param data  Data da próxima execução da tarefa 
	 *
	 * @exception ExcecaoCodigoTarefaInvalido
	 * @exception ExcecaoDataHoraInvalida
	 */     
	public ChaveTarefa(String cod, Data data) throws ExcecaoCodigoTarefaInvalido, ExcecaoDataHoraInvalida {
	    setCodigo(cod);    
	    setDataProximaExecucao(data);
	}

	////////////////////////////////////////////////////////////////////////////////
	// Interfaces exportadas  
	////////////////////////////////////////////////////////////////////////////////

	/** Implementa equals().
	 *  
	 *
	 * @param objeto  Elemento em comparacao ao corrente
	 *
	 * @return booleano indicando se os elementos s~o iguais
	 */    
	public boolean equals (Object objeto) {

	    // The stored fields may not be loaded yet; a negative state means the object must be
	    // fetched from the store before codigo or dataProximaExecucao are read.
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    if (objeto == null)  return false;
	    if (!(objeto instanceof ChaveTarefa)) return false;
	    String codigoObj = ((ChaveTarefa)objeto).getCodigo();
	    // Two null codes count as equal, though the setter never stores null; a key built through
	    // the store constructor can still hold null.
	    if (codigo == null ? codigoObj == null : codigo.equals(codigoObj)) {
	        Data dataObj = ((ChaveTarefa)objeto).getDataProximaExecucao();
	        // Dates match field by field down to the second, so two keys that differ only below
	        // one second are equal.
	        if (dataProximaExecucao.getAno() == dataObj.getAno() && 
	            dataProximaExecucao.getMes() == dataObj.getMes() &&
	            dataProximaExecucao.getDia() == dataObj.getDia() &&
	            dataProximaExecucao.getHora().getHoras() == dataObj.getHora().getHoras() &&
	            dataProximaExecucao.getHora().getMinutos() == dataObj.getHora().getMinutos() &&
	            dataProximaExecucao.getHora().getSegundos() == dataObj.getHora().getSegundos()) {
	            return true;
	        }
	        else return false;
	    }
	    else return false;
	}

	/** 
	 * Retorna o codigo da tarefa.
	 *
	 * @return codigo da tarefa
	 */    
	public String getCodigo() {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return codigo;
	}

	/** Retorna a data da próxima execucao da tarefa
	 */
	public Data getDataProximaExecucao() {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return dataProximaExecucao;
	}

	/** 
	 * Atualiza o c&oacute;digo da tarefa
	 *
	 * @param cod  novo c&oacute;digo da tarefa
	 *
	 * @exception ExcecaoCodigoTarefaInvalido
	 */    
	public void setCodigo(String cod) throws ExcecaoCodigoTarefaInvalido {

	    // Fetch before writing so that a later flush does not overwrite this change with stale
	    // contents.
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // An empty or null code is rejected and the current code stays unchanged.
	    if (cod == null || cod.length() == 0)
	        throw new ExcecaoCodigoTarefaInvalido();
	    else {
	        // Bit 2 of the state marks a persistent object; it must be flagged dirty before the
	        // write, or the change is not saved.
	        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	    codigo = cod;
	    }
	}

	/** 
	 * Atualiza a data/hora da próxima execuçãp
	 *
	 * @param dataExec  Nova data/hora da próxima execução da tarefa
	 *
	 * @exception ExcecaoDataHoraInvalida
	 */    
	public void setDataProximaExecucao(Data dataExec) throws ExcecaoDataHoraInvalida {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // A null date is rejected before the dirty flag is set, so a failed call leaves the object
	    // untouched.
	    if (dataExec == null) throw new ExcecaoDataHoraInvalida();
	    if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	    dataProximaExecucao = dataExec;
	}

	/** Forma uma string unica para o elemento.
	 *  <br> 
	 * <i>string</i>=codigo+Data da proxima execucao
	 *
	 * @return String que identifica o elemento
	 */    
	public String toString() {
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // The parts are joined without separators, so different keys can give the same text; for
	    // example code "A" with month 1 and day 11 matches code "A" with month 11 and day 1.
	    return new StringBuffer(String.valueOf(codigo)).append(dataProximaExecucao.getAno()).
	                append(dataProximaExecucao.getMes()).append(dataProximaExecucao.getDia()).
	                append(dataProximaExecucao.getHora().getHoras()).append(dataProximaExecucao.getHora().getMinutos()).
	                append(dataProximaExecucao.getHora().getSegundos()).toString();
	}

	/**
	 * Reading both fields through their getters forces the object to be loaded.
	 */
	public void touch() {
	    getCodigo();
	    getDataProximaExecucao();
	}

	/**
	 * Field numbers 1 and 2 follow the order in ChaveTarefaClassInfo.fields; the superclass fields
	 * are loaded after these.
	 */
	public void initializeContents(com.odi.GenericObject odi$target) {
	    codigo = odi$target.getStringField(1,myOdiClassInfoInstance);
	    dataProximaExecucao = (com.fensaro.info.datas.Data)odi$target.getClassField(2,myOdiClassInfoInstance);
	    super.initializeContents(odi$target);
	}

	/**
	 * Writes the fields with the same numbers as initializeContents, so the two lists must stay in
	 * step.
	 */
	public void flushContents(com.odi.GenericObject odi$target) {
	    odi$target.setStringField(1,codigo,myOdiClassInfoInstance);
	    odi$target.setClassField(2,dataProximaExecucao,myOdiClassInfoInstance);
	    super.flushContents(odi$target);
	}

	/**
	 * Drops the references so that the loaded contents can be released.
	 */
	public void clearContents() {
	    codigo=null;
	    dataProximaExecucao=null;
	    super.clearContents();
	}

	/**
	 * Used by the class info to create an empty instance whose contents are filled later by
	 * initializeContents.
	 */
	public ChaveTarefa(com.odi.ClassInfo ODIclassInfo) {
		super(ODIclassInfo);
	}
}
