package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * PDV performance summary; the update methods and setPdv do nothing, and the key is null.
 */
public class ResumoPerformancePDV extends ResumoPerformance {
	private String pdv;

	/**
	 * This ClassInfo resolves field number 1 (pdv); inherited fields use the superclass's own
	 * ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance =  ClassInfo.get("com.fensaro.info.consultas.ResumoPerformancePDV");
	
	/**
	 * Construtor padr o
	 * 
	 * @param nLoja
	 * @param nVigencia
	 */
	public ResumoPerformancePDV(String nLoja, Vigencia nVigencia)
			throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida {
		super(nLoja, nVigencia);
	}

	/**
	 * Sem efeito: o resumo não é atualizado
	 */
	public void atualizaResumo(Transacao trans, Transacao novaTrans) {
	}

	/**
	 * Sem efeito: o resumo não é atualizado
	 */
	public void atualizaResumo(Transacao trans) {

	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.consultas.Resumo#compareTo(com.fensaro.info.consultas.Resumo, int)
	 */
	public int compareTo(Resumo obj, int tipoDados) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.transacoes.Info#getChave()
	 */
	public Chave getChave() {
		// Returns no key; callers that index summaries by key get null for this type.
		return null;
	}

	/**
	 * Retorna o pdv
	 * 
	 * @return
	 */
	public String getPdv() {
		// Fetch before reading when the contents are not loaded.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return pdv;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.consultas.Resumo#getTipo()
	 */
	public int getTipo() {
		// Type code 6 distinguishes this summary from the operator one (5).
		return 6;
	}

	/**
	 * Sem efeito: o valor do pdv não é alterado
	 * 
	 * @param nPdv
	 */
	public void setPdv(String nPdv) {
	}

	/* (non-Javadoc)
	 * @see com.odi.IPersistent#initializeContents(com.odi.GenericObject)
	 */
	public void initializeContents(GenericObject go) {
		this.pdv = go.getStringField(1, myOdiClassInfoInstance);
		super.initializeContents(go);
	}

	/* (non-Javadoc)
	 * @see com.odi.IPersistent#flushContents(com.odi.GenericObject)
	 */
	public void flushContents(GenericObject go) {
		go.setStringField(1, this.pdv, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	/* (non-Javadoc)
	 * @see com.odi.IPersistent#clearContents()
	 */
	public void clearContents() {
		// Clears the local field, then lets the superclass clear the inherited ones.
		this.pdv = null;
		super.clearContents();
	}
  /**
   * Construtor usado pela persistência
   */
  public ResumoPerformancePDV(ClassInfo classInfo)
  {
    super(classInfo);
  }

}
