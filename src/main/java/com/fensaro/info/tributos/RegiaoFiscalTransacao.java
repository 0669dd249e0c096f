/*
 * Transaction-side counterpart of a fiscal region, which keeps member LocalFiscalTransacao entries
 * in a ConjuntoLocalFiscalTransacao field persisted through the com.odi store. Query and change
 * methods first call ObjectStore.fetch when ODIObjectState is negative. Unlike RegiaoFiscal, it
 * keeps no back-links, so adding or removing a member only changes this set.
 * RegiaoFiscal.getRegiaoFiscalTransacao builds instances of it from converted members.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class RegiaoFiscalTransacao extends LocalFiscalTransacao {

	private ConjuntoLocalFiscalTransacao locais;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.RegiaoFiscalTransacao");
	
	/**
	 * Both regions end up sharing the source's member set; the fresh set is discarded at once.
	 */
	public RegiaoFiscalTransacao(RegiaoFiscalTransacao regiao) throws
		ExcecaoLocalFiscalInvalido,
		ExcecaoObjetoJaExistente {

		super (((LocalFiscalTransacao)regiao).getLocal());
		this.locais = new ConjuntoLocalFiscalTransacao();
		this.locais = regiao.getLocaisFiscais();
	}

	/**
	 * Empty member set with no non-empty check; only backup uses it.
	 */
	private RegiaoFiscalTransacao(String localizacao) {
		super(localizacao);
		this.locais = new ConjuntoLocalFiscalTransacao();
	}

	/**
	 * A null or empty set raises ExcecaoLocalFiscalInvalido, so on success the region has at least
	 * one member.
	 */
	public RegiaoFiscalTransacao(
					String localizacao, 
					ConjuntoLocalFiscalTransacao local) 
		throws ExcecaoLocalFiscalInvalido {


		super(localizacao);

		this.locais = new ConjuntoLocalFiscalTransacao();

		this.setLocaisFiscais(local);
	}

	public RegiaoFiscalTransacao(String localizacao, LocalFiscalTransacao local) 
	  throws ExcecaoLocalFiscalInvalido, ExcecaoObjetoJaExistente {
		super(localizacao);

		this.locais = new ConjuntoLocalFiscalTransacao();

		if (local != null)
		  this.incluiLocal(local);
		else
		  throw new ExcecaoLocalFiscalInvalido();
	}

	/**
	 * The copy shares this region's member set.
	 */
	public LocalFiscalTransacao backup() {
			RegiaoFiscalTransacao reg = new RegiaoFiscalTransacao(((LocalFiscalTransacao)this).getLocal());

			if ((((LocalFiscalTransacao)reg).ODIObjectState & 2) != 0) ObjectStore.dirty(reg);

			reg.locais = this.getLocaisFiscais();

			return(reg);
	}

	public Enumeration buscaLocal() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.locais.elementos());
	}

	public LocalFiscalTransacao buscaLocal(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return(this.locais.busca(chave));
	}

	public boolean consultaLocal(ChaveString chave) 
  { if (super.ODIObjectState < 0) ObjectStore.fetch(this);
    return (this.locais.consulta(chave));
  }
  	
	/**
	 * buscaLocal is called only so that an unknown key stops the method before the set is changed.
	 */
	public void excluiLocal(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);

		this.buscaLocal(chave);

		this.locais.deleta(chave);
	}

	public ConjuntoLocalFiscalTransacao getLocaisFiscais() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.locais);
	}

	public int getTipo() {
		return LocalFiscalTransacao.REGIAO_FISCAL;
	}

	/**
	 * Adds to the set only; no link is set on the member.
	 */
	public void incluiLocal(LocalFiscalTransacao local)
			throws ExcecaoObjetoJaExistente {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);

		this.locais.inclui(local);
	}

	/**
	 * A duplicate becomes ExcecaoLocalFiscalInvalido; members added before it remain.
	 */
	public void setLocaisFiscais(	ConjuntoLocalFiscalTransacao conj)
			throws ExcecaoLocalFiscalInvalido {
		if ((conj == null) || (conj.tamanho() == 0))
			throw new ExcecaoLocalFiscalInvalido();

		for (Enumeration enumeration = conj.elementos(); enumeration
				.hasMoreElements();) {
			LocalFiscalTransacao loc = (LocalFiscalTransacao) enumeration.nextElement();

			try {
				this.incluiLocal(loc);
			} catch (ExcecaoObjetoJaExistente e) {
				throw new ExcecaoLocalFiscalInvalido();
			}
		}
	}
	
	public void touch() {
		// Acessa os campos e a colecao de locais para que sejam carregados.
		super.touch();
		if (this.getLocaisFiscais() != null) {
			ConjuntoLocalFiscalTransacao conj = this.getLocaisFiscais();
			conj.touch();

			// The lookups and getters run only to load data; their results are discarded.
			for(Enumeration enumeration = conj.elementos(); enumeration.hasMoreElements();){
				LocalFiscalTransacao loc = (LocalFiscalTransacao) enumeration.nextElement();
				conj.consulta((ChaveString)loc.getChave());

				loc.getChaveString();
				loc.getLocal();

			}
		}
	}

	/**
	 * Only map code 1 triggers touch.
	 */
	public void touch(int pMap) {
		switch (pMap){
			case 1:
				this.touch();
				break;
			default:
				break;
		}
	}

	/**
	 * Reads locais from slot 1 before the superclass fields are read; flushContents writes the
	 * same slot and clearContents nulls it.
	 */
	public void initializeContents(GenericObject thisObj) {
		locais = (ConjuntoLocalFiscalTransacao) thisObj.getClassField(1, myOdiClassInfoInstance);

		super.initializeContents(thisObj);
	}

	public void flushContents(GenericObject thisObj) {
		thisObj.setClassField(1, locais, myOdiClassInfoInstance);

		super.flushContents(thisObj);
	}

	public void clearContents() {
		locais = null;

		super.clearContents();
	}

	/**
	 * Store constructor used by RegiaoFiscalTransacaoClassInfo.create; locais stays null until
	 * initializeContents runs.
	 */
	public RegiaoFiscalTransacao(	com.odi.ClassInfo myClassInfo) {
		super(myClassInfo);
	}

}
