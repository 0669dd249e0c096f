/*
 * Holds the ICMS tax figures of a transaction fiscal category and answers lookups by operation
 * nature and fiscal location. A lookup picks the first figure, in enumeration order, whose nature
 * key string and location key string both equal the given strings. Each read of the figure set
 * first calls ObjectStore.fetch when the object state is negative. Writes to the field first call
 * ObjectStore.dirty when bit 2 of the state is set. initializeContents, flushContents and
 * clearContents move the set to and from persistent slot 1, as declared by the companion
 * ClassInfo, before handing over to the superclass.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class CategoriaFiscalICMSTransacao extends CategoriaFiscalFrenteLojaTransacao  {

	/**
	 * Set of ICMS figures keyed by ChaveString. The code-only and ClassInfo constructors leave it
	 * null until backup, the setter or initializeContents fills it, and the lookups dereference it
	 * directly.
	 */
	private ConjuntoFiguraFiscalICMSTransacao figuraFiscal;
	
	/**
	 * Sets only the code and the type "ICMS", with no figure set; backup uses it and then builds
	 * the set itself.
	 */
	private CategoriaFiscalICMSTransacao(String novoCodigo) throws ExcecaoStringInvalido {
		super(novoCodigo,"ICMS");
	}

	public CategoriaFiscalICMSTransacao(String novoCodigo, ConjuntoFiguraFiscalICMSTransacao figuras) throws ExcecaoStringInvalido, ExcecaoFiguraFiscalInvalida {
		super(novoCodigo,"ICMS");
		// An empty input set is rejected with code TB24 before any set is built. Figures are then
		// copied one by one into a fresh set, and a duplicate key is silently skipped, so only the
		// first figure with that key is kept.
		if (figuras.tamanho()==0) {
			throw (new ExcecaoFiguraFiscalInvalida("TB24"));
		}
		figuraFiscal = new ConjuntoFiguraFiscalICMSTransacao();
		Enumeration en = figuras.elementos();
		while (en.hasMoreElements()) {
			try {
				this.incluiFigura((FiguraFiscalICMSTransacao) en.nextElement());
			} catch (ExcecaoObjetoJaExistente e) {}
		}
	}

	/**
	 * Returns a copy with the same code whose set holds a backup of each figure, not the figures
	 * themselves. The set is copied only when this one is non-null. If the constructor rejects the
	 * code, the exception is swallowed and null is returned.
	 */
	public CategoriaFiscalTransacao backup() {
		CategoriaFiscalICMSTransacao c = null;
		try {
			c = new CategoriaFiscalICMSTransacao(this.getCodigo());
			
			if( this.getFigurasFiscais() != null ){
				if( ( c.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty(c); 
				c.figuraFiscal = new ConjuntoFiguraFiscalICMSTransacao();
				
				Enumeration enumeration = this.getFigurasFiscais().elementos();
				
				while( enumeration.hasMoreElements() ){
					FiguraFiscalICMSTransacao fig    = (FiguraFiscalICMSTransacao) enumeration.nextElement();
					FiguraFiscalICMSTransacao figBkp = (FiguraFiscalICMSTransacao) fig.backup();
					
					try {
						c.incluiFigura( figBkp );
					} catch ( ExcecaoObjetoJaExistente e ){} 
				}
			}
		} catch (ExcecaoStringInvalido e) {}
		return c;
	}
	
	public FiguraFiscalICMSTransacao buscaFigura(ChaveString codigo) throws ExcecaoObjetoInexistente {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return figuraFiscal.busca(codigo);
	}

	/**
	 * Linear first-match scan: the do-while keeps pulling figures until both nature and location
	 * match, and throws when the enumeration runs out, so an empty set always throws. Example:
	 * with figures (N1,L1) then (N1,L2), asking for (N1,L2) skips the first on its location and
	 * returns the second.
	 */
	public FiguraFiscalICMSTransacao buscaFiguraFiscal(String natureza, String local) throws ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		Enumeration e = figuraFiscal.elementos();
		FiguraFiscalICMSTransacao fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalICMSTransacao) e.nextElement();
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChaveString().equals(local));
		return fig;
	}

	public Enumeration buscaFiguras() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return figuraFiscal.elementos();
	}

	/**
	 * Uses the same first-match scan as buscaFiguraFiscal. Only a figure whose tax situation is
	 * "T" computes tax; note the figure receives pauta before icmsFonte. Any other situation
	 * yields zero.
	 */
	public CSIBigDecimal calculaTributos(CSIBigDecimal valor, String natureza, String local, 
    									CSIBigDecimal icmsFonte, CSIBigDecimal pauta) throws
    									ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		Enumeration e = figuraFiscal.elementos();
		FiguraFiscalICMSTransacao fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalICMSTransacao) e.nextElement();
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChaveString().equals(local));
		if (fig.getSituacaoTributaria().equals("T"))
			return fig.calculaTributos(valor, pauta, icmsFonte);
		return CSIBigDecimal.getZero();
	}

	/**
	 * busca runs before deleta, so a missing key raises ExcecaoObjetoInexistente, which is
	 * rethrown as ErroP2k with a fixed message rather than the declared exception.
	 */
	public void excluiFigura(ChaveString chave) throws ExcecaoObjetoInexistente {
		try {
			if( ODIObjectState < 0 ) ObjectStore.fetch(this);
			figuraFiscal.busca(chave);
			figuraFiscal.deleta(chave);
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ErroP2k("Figura inexistente!"));
		}
	}

	/**
	 * After the same scan, a figure whose situation is "T" yields the code of its tax percentage;
	 * any other figure yields its situation string as the code.
	 */
	public String getCodigoPercentual(String natureza, String local) throws ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		Enumeration e = figuraFiscal.elementos();
		FiguraFiscalICMSTransacao fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalICMSTransacao) e.nextElement();
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChaveString().equals(local));
		if (fig.getSituacaoTributaria().equals("T"))
			return ((FiguraFiscalISSTransacao)fig).getPercentualImposto().getCodigo();
		return fig.getSituacaoTributaria();
	}

	/**
	 * Code and type are copied only when non-null. Each figure becomes one option entry holding
	 * that figure's data. If getDado throws ExcecaoDadoInvalido, an entry without a value is still
	 * added, so the vector has one entry per figure.
	 */
	public DadoCategoriaFiscalTransacao getDado() {

		DadoCategoriaFiscalICMSTransacao dados = new DadoCategoriaFiscalICMSTransacao();
		DadoString dadoCodigo;
		DadoString dadoTipo;
		if (this.getCodigo() != null) {
			dadoCodigo = new DadoString();
			dadoCodigo.setValor(this.getCodigo());
			dados.setCodigo(dadoCodigo);
		}
		if (this.getTipo() != null) {
			dadoTipo = new DadoString();
			dadoTipo.setValor(this.getTipo());
			dados.setTipo(dadoTipo);
		}

		if( this.getFigurasFiscais() != null ){
			DadoVetor dadoVetorFiguraFiscal = new DadoVetor();
			java.util.Vector vectorFiguraFiscal = new java.util.Vector();
			
			Enumeration enumerationFiguraFiscal = this.getFigurasFiscais().elementos();
			
			DadoOpcaoVetorFiguraFiscalICMSTransacao dadoOpcaoVetorFiguraFiscal;
			FiguraFiscalICMSTransacao figuraFiscal;
			
			while (enumerationFiguraFiscal.hasMoreElements()){
				dadoOpcaoVetorFiguraFiscal = new DadoOpcaoVetorFiguraFiscalICMSTransacao();
				try {
					figuraFiscal = (FiguraFiscalICMSTransacao) enumerationFiguraFiscal.nextElement();
					dadoOpcaoVetorFiguraFiscal.setValor(figuraFiscal.getDado());
				} catch (ExcecaoDadoInvalido e) {}
				vectorFiguraFiscal.add(dadoOpcaoVetorFiguraFiscal);
			}
			dadoVetorFiguraFiscal.setValor(vectorFiguraFiscal);
			dados.setFiguraFiscal(dadoVetorFiguraFiscal);
		}
		return dados;
	}

	public ConjuntoFiguraFiscalICMSTransacao getFigurasFiscais() {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return this.figuraFiscal;
	}

	/**
	 * Delegates to the nature/location scan, so a missing match throws from there.
	 */
	public PercentualImpostoComCodigoTransacao getPercentual(String natureza, String local) throws ExcecaoFiguraFiscalInexistente {
		return ((FiguraFiscalISSTransacao)this.buscaFiguraFiscal(natureza,local)).getPercentualImposto();
	}

	/**
	 * ExcecaoObjetoJaExistente from inclui passes straight to the caller; the constructor and
	 * backup catch and ignore it.
	 */
	public void incluiFigura(FiguraFiscalICMSTransacao figura) throws ExcecaoObjetoJaExistente {
		if( ODIObjectState < 0 ) ObjectStore.fetch(this);
		figuraFiscal.inclui(figura);
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Replaces the whole set by reference, after dirtying the object when state bit 2 is set.
	 */
	public void setFigurasFiscais(ConjuntoFiguraFiscalICMSTransacao param) {
		if( ( ODIObjectState & 2 ) != 0 ) ObjectStore.dirty(this);
		this.figuraFiscal = param;
	}


  /**
   * Descriptor used to address persistent slot 1 in initializeContents and flushContents.
   */
  static ClassInfo myOdiClassInfoInstance =
	 ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalICMSTransacao");


  /**
   * Visits the superclass fields and the figure set. It then looks up each figure by its own key
   * and touches that figure.
   */
  public void touch() {
     if( ODIObjectState < 0 ) ObjectStore.fetch(this);
	 super.touch();
     if( getFigurasFiscais() != null ){
        figuraFiscal.touch();
        ConjuntoFiguraFiscalICMSTransacao   conj = getFigurasFiscais();
		conj.touch();

        Enumeration enumeration = conj.elementos();

        while( enumeration.hasMoreElements() ){
           FiguraFiscalICMSTransacao fig = (FiguraFiscalICMSTransacao) enumeration.nextElement();
           conj.consulta((ChaveString) fig.getChave());

		fig.touch();
        }
     }
  }



	/**
	 * Reads slot 1 into the figure set before the superclass reads its own fields. Slot 1
	 * corresponds to the single field declared in CategoriaFiscalICMSTransacaoClassInfo.
	 */
	public void initializeContents(GenericObject odiPersistent) {
		figuraFiscal = (ConjuntoFiguraFiscalICMSTransacao) odiPersistent.getClassField(1, this.myOdiClassInfoInstance);
		super.initializeContents(odiPersistent);
	}



   /**
    * Writes the set to slot 1, mirroring initializeContents, then lets the superclass write its
    * fields.
    */
   public void flushContents(GenericObject odiPersistent) {
	  ClassInfo cgoci = this.myOdiClassInfoInstance;
	  odiPersistent.setClassField(1, this.figuraFiscal, cgoci);
		super.flushContents(odiPersistent);
	}



		/**
		 * Drops the set reference, then lets the superclass clear its fields.
		 */
		public void clearContents()
		{
			this.figuraFiscal = null;
			super.clearContents();
		}



		/**
		 * Called by the ClassInfo create method to build an empty instance that initializeContents
		 * later fills.
		 */
		public CategoriaFiscalICMSTransacao(ClassInfo info)
		{
			super(info);
		}

}
