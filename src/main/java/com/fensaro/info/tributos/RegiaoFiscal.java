/*
 * Models a fiscal region, which is a LocalFiscal whose locais set holds member locations and is
 * persisted through the com.odi store. Most methods first call ObjectStore.fetch when
 * ODIObjectState is negative, so locais is loaded before use. Adding a member also gives that
 * member a link back to this region, and removing one drops that link first. getDados exports the
 * region as form data, and getRegiaoFiscalTransacao exports it as a transaction-side copy.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public 	class RegiaoFiscal extends	LocalFiscal {

	private ConjuntoLocalFiscal locais;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.RegiaoFiscal");
	
	/**
	 * The fresh set is replaced at once by the source's set, so both regions share one
	 * ConjuntoLocalFiscal and no back-links are added.
	 */
	public RegiaoFiscal(RegiaoFiscal regiao) throws
		ExcecaoLocalFiscalInvalido,
		ExcecaoObjetoJaExistente {

		super (((LocalFiscal)regiao).getLocal());
		this.locais = new ConjuntoLocalFiscal();
		this.locais = regiao.getLocaisFiscais();
	}

	/**
	 * Skips the non-empty check; only backup uses it.
	 */
	private RegiaoFiscal(String localizacao) {
		super(localizacao);
		this.locais = new ConjuntoLocalFiscal();
	}

	/**
	 * setLocaisFiscais rejects a null or empty set.
	 */
	public RegiaoFiscal(
					String localizacao, 
					ConjuntoLocalFiscal local) 
		throws ExcecaoLocalFiscalInvalido {


		super(localizacao);

		this.locais = new ConjuntoLocalFiscal();

		this.setLocaisFiscais(local);
	}

	/**
	 * A null local raises ExcecaoLocalFiscalInvalido.
	 */
	public RegiaoFiscal(String localizacao, LocalFiscal local) 
	  throws ExcecaoLocalFiscalInvalido, ExcecaoObjetoJaExistente {
		super(localizacao);

		this.locais = new ConjuntoLocalFiscal();

		if (local != null)
		  this.incluiLocal(local);
		else
		  throw new ExcecaoLocalFiscalInvalido();
	}

	/**
	 * The copy shares this region's member set rather than duplicating it.
	 */
	public LocalFiscal backup() {
			RegiaoFiscal reg = new RegiaoFiscal(((LocalFiscal)this).getLocal());

			if ((((ObjetoCadastro)reg).ODIObjectState & 2) != 0) ObjectStore.dirty(reg);

			reg.locais = this.getLocaisFiscais();

			return(reg);
	}

	public Enumeration buscaLocal() {
		if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);
		return (this.locais.elementos());
	}

	public LocalFiscal buscaLocal(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);
		return(this.locais.busca(chave));
	}

	public boolean consultaLocal(ChaveString chave) 
  { if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);
    return (this.locais.consulta(chave));
  }
  	
	/**
	 * An unknown key stops the method before anything changes, and the member's link to this
	 * region is removed before its set entry.
	 */
	public void excluiLocal(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);

		LocalFiscal local=null;

		local=buscaLocal(chave);

		local.excluiLinkRegiao((ChaveString)((LocalFiscal)this).getChave());

		this.locais.deleta(chave);
	}

	/**
	 * Each member becomes an inclusao option with its key as code and its description, so two
	 * members give a two-entry vector. If buscaLocal returns null, locais stays unset.
	 */
	public DadosGerais getDados() {

		DadosRegiaoFiscal dados = new DadosRegiaoFiscal();

		dados = (DadosRegiaoFiscal) ((LocalFiscal) this).getDadosComuns(dados);

		DadoVetor dadoVetor = new DadoVetor();

		Enumeration enumeration = this.buscaLocal();
		if (enumeration != null) {
		    Vector vetor = new Vector();
		    while (enumeration.hasMoreElements()) {
			LocalFiscal loc = (LocalFiscal)enumeration
				.nextElement();

			DadoOpcaoVetor dado = new DadoOpcaoVetor();
			dado.setCodigo(loc.getChaveString());
			dado.setDescricao(loc.getDescricao());
			
			((DadoOpcaoVetorGeral)dado).setTipoOperacao("inclusao");

			vetor.addElement(dado);
		    }

		    dadoVetor.setValor(vetor);
		    dados.setLocais(dadoVetor);
		    return dados;
		} 

		
		return dados;
 
	
	}

	public ConjuntoLocalFiscal getLocaisFiscais() {
		if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);
		return(this.locais);
	}
    /**
     * Null members, and members whose conversion throws ExcecaoLocal, are skipped; the result is
     * never null.
     */
    public ConjuntoLocalFiscalTransacao getLocaisFiscaisTransacao() {
    	ConjuntoLocalFiscalTransacao conjunto = new ConjuntoLocalFiscalTransacao();
    	LocalFiscal local = null;
    	if(this.getLocaisFiscais() != null){
    		Enumeration enumeration = this.getLocaisFiscais().elementos();
    	    if (enumeration != null) {
    	    	while (enumeration.hasMoreElements()) {
    	    		local = (LocalFiscal)enumeration.nextElement();
    	    		if(local != null){
    	    			try {
    	    				conjunto.inclui(local.getLocalFiscalTransacao());
    	    			} catch (ExcecaoLocal e) {
    	    			}
    	    		}
    	    	}
    	    		
    	    	return conjunto;
    	    } 
    	}
    	
		return conjunto;
 
	
	}
	/**
	 * Returns null when the constructor throws ExcecaoLocal.
	 */
	public RegiaoFiscalTransacao getRegiaoFiscalTransacao(){
		RegiaoFiscalTransacao regiaoFiscal = null;
			try {
				regiaoFiscal = new RegiaoFiscalTransacao(this.getLocal(),this.getLocaisFiscaisTransacao());
			} catch (ExcecaoLocal e) {
				}
				
		return regiaoFiscal;
	}
	public int getTipo() {
		return LocalFiscal.REGIAO_FISCAL;
	}

	/**
	 * The set entry comes before the back-link, so a duplicate that makes inclui throw leaves the
	 * member's links untouched.
	 */
	public void incluiLocal(LocalFiscal local)
			throws ExcecaoObjetoJaExistente {
		if (((ObjetoCadastro)this).ODIObjectState < 0) ObjectStore.fetch(this);

		this.locais.inclui(local);
		local.incluiLinkRegiao(this);
	}

	/**
	 * A duplicate is reported as ExcecaoLocalFiscalInvalido, but members added before it stay in
	 * the region.
	 */
	public void setLocaisFiscais(	ConjuntoLocalFiscal conj)
			throws ExcecaoLocalFiscalInvalido {
		if ((conj == null) || (conj.tamanho() == 0))
			throw new ExcecaoLocalFiscalInvalido();

		for (Enumeration enumeration = conj.elementos(); enumeration
				.hasMoreElements();) {
			LocalFiscal loc = (LocalFiscal) enumeration.nextElement();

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
			ConjuntoLocalFiscal conj = this.getLocaisFiscais();
			conj.touch();

			// The key lookup and the getters run only to load data; their results are discarded.
			for(Enumeration enumeration = conj.elementos(); enumeration.hasMoreElements();){
				LocalFiscal loc = (LocalFiscal) enumeration.nextElement();
				conj.consulta((ChaveString)loc.getChave());
				loc.getChaveString();
				loc.getLocal();

			}
		}
	}

	/**
	 * Only map code 1 triggers touch; other codes do nothing.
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
	 * Reads locais from slot 1 before the superclass reads its own fields; flushContents writes
	 * the same slot.
	 */
	public void initializeContents(GenericObject thisObj) {
		locais = (ConjuntoLocalFiscal) thisObj.getClassField(1, myOdiClassInfoInstance);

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
	 * Store constructor used by RegiaoFiscalClassInfo.create; locais stays null until
	 * initializeContents runs.
	 */
	public RegiaoFiscal(	com.odi.ClassInfo myClassInfo) {
		super(myClassInfo);
	}

}
