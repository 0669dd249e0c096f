/*
 * Holds the IPI tax figures of a fiscal category and keeps a two-way link with them. Adding a
 * figure also registers this category in that figure, and removing one first unregisters it.
 * Lookups by operation nature and fiscal location return the first figure in enumeration order
 * whose nature and location both match, and throw ExcecaoFiguraFiscalInexistente when none does.
 * Reads of the set follow an ObjectStore fetch when the state is negative, and the set is
 * persisted in slot 1 as declared by the companion ClassInfo.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class CategoriaFiscalIPI extends CategoriaFiscal {

	/**
	 * Keyed set of IPI figures. It stays null after the code-only and ClassInfo constructors until
	 * backup or initializeContents sets it.
	 */
	private ConjuntoFiguraFiscalIPI figurasFiscais;
	private static final long serialVersionUID = 2224279423784525454L;
	
	public CategoriaFiscalIPI(String novoCodigo) throws ExcecaoStringInvalido {
		super(novoCodigo,"IPI");
	}

	public CategoriaFiscalIPI(String novoCodigo, ConjuntoFiguraFiscalIPI figuras) throws ExcecaoStringInvalido,
		ExcecaoFiguraFiscalInvalida {
		super(novoCodigo,"IPI");
		// Empty input is rejected with code TB24. Each figure is then added and linked back to
		// this category, and duplicates are skipped.
		if (figuras.tamanho()==0) {
			throw (new ExcecaoFiguraFiscalInvalida("TB24"));
         	}
		figurasFiscais = new ConjuntoFiguraFiscalIPI();
		Enumeration en = figuras.elementos();
		while (en.hasMoreElements()) {
			try {
				this.incluiFiguraFiscal((FiguraFiscalIPI) en.nextElement());
			} catch (ExcecaoObjetoJaExistente e) {}
		}
	}

	/**
	 * Returns a copy with the same code whose set holds a backup of each figure. Because
	 * incluiFiguraFiscal also links each backup figure to the copy, the original figures keep
	 * their links to this category only. If the code is rejected, null is returned.
	 */
	public CategoriaFiscal backup() {
		CategoriaFiscalIPI c = null;
		try {
			c = new CategoriaFiscalIPI(this.getCodigo());
			
			if( this.getFigurasFiscais() != null ){
				if( ( c.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty(c); 
				c.figurasFiscais = new ConjuntoFiguraFiscalIPI();
				
				Enumeration enumeration = this.getFigurasFiscais().elementos();
				
				while( enumeration.hasMoreElements() ){
					FiguraFiscalIPI fig    = (FiguraFiscalIPI) enumeration.nextElement();
					FiguraFiscalIPI figBkp = (FiguraFiscalIPI) fig.backup();
					
					try {
						c.incluiFiguraFiscal( figBkp );
					} catch ( ExcecaoObjetoJaExistente e ){} 
				}
			}
		} catch (ExcecaoStringInvalido e) {}
		return c;
	}
	
	public FiguraFiscalIPI buscaFiguraFiscal(ChaveString codigo) throws ExcecaoObjetoInexistente {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		return figurasFiscais.busca(codigo);
	}

	/**
	 * First-match scan on the nature key string and the location key string; each candidate
	 * examined is logged through CSIDebug.
	 */
	public FiguraFiscalIPI buscaFiguraFiscal(String natureza, String local) throws ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		CSIDebug.println("FiguraFiscalIPI buscaFiguraFiscal : ENTREI NO BUSCA");
		Enumeration e = figurasFiscais.elementos();
		CSIDebug.println("FiguraFiscalIPI buscaFiguraFiscal : PEGUEI ENUMERATION");
		FiguraFiscalIPI fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalIPI) e.nextElement();
				CSIDebug.println("FiguraFiscalICMS buscaFiguraFiscal : FIGURA FISCAL: " + fig);
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChaveString().equals(local));
		return fig;
	}

	public Enumeration buscaFiguras() {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		return figurasFiscais.elementos();
	}

	/**
	 * Scans for the first figure whose nature key string equals natureza and whose location
	 * getChave() equals local. The matched figure computes tax from valor alone, with no
	 * tax-situation check.
	 */
	public CSIBigDecimal calculaTributos(CSIBigDecimal valor, String natureza, String local) throws
										ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		Enumeration e = figurasFiscais.elementos();
		FiguraFiscalIPI fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalIPI) e.nextElement();
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChave().equals(local));
		return fig.calculaTributos(valor);
	}

	/**
	 * The figure is looked up first, so its back-link to this category is removed before its entry
	 * is deleted. A missing key is rethrown as ErroP2k.
	 */
	public void excluiFiguraFiscal(ChaveString chave) throws ExcecaoObjetoInexistente {
		try {
			if( ODIObjectState < 0) ObjectStore.fetch(this);
			FiguraFiscalIPI figura = figurasFiscais.busca(chave);
			figura.excluiLinkCategoriaFiscalIPI((ChaveString) this.getChave());
			figurasFiscais.deleta(chave);
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ErroP2k("Figura inexistente!"));
		}
	}

	/**
	 * Common fields come from getDadosComuns. Each figure becomes an option entry with its key
	 * string as code, its location name as description and operation type "inclusao". The vector
	 * is set even when no figures exist.
	 */
	public DadosGerais getDados() {
		DadosCategoriaFiscalIPI dados = new DadosCategoriaFiscalIPI();
		dados = (DadosCategoriaFiscalIPI) this.getDadosComuns(dados);

		DadoVetor dadoVetor = new DadoVetor();
		java.util.Vector vetor = new java.util.Vector();
		
		Enumeration figuras = this.buscaFiguras();
		
		if(figuras!=null)
		{
			while (figuras.hasMoreElements())
			{
				FiguraFiscalIPI figuraFiscal = (FiguraFiscalIPI) figuras.nextElement();

				DadoOpcaoVetor dadoOpcaoVetor = new DadoOpcaoVetor();
				dadoOpcaoVetor.setCodigo(figuraFiscal.getChaveString());
				dadoOpcaoVetor.setDescricao(figuraFiscal.getLocalFiscal().getLocal()); 
				dadoOpcaoVetor.setTipoOperacao("inclusao");

				vetor.addElement(dadoOpcaoVetor);
			}
		}
		dadoVetor.setValor(vetor);
		dados.setFigurasFiscais(dadoVetor);
		return dados;
	}

	public ConjuntoFiguraFiscalIPI getFigurasFiscais() {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		return this.figurasFiscais;
	}

	/**
	 * Uses the same scan as calculaTributos and returns the matched figure's tax percentage.
	 */
	public PercentualImposto getPercentual(String natureza, String local) throws ExcecaoFiguraFiscalInexistente {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		Enumeration e = figurasFiscais.elementos();
		FiguraFiscalIPI fig;
		do {
			if (e.hasMoreElements() == true) {
				fig = (FiguraFiscalIPI) e.nextElement();
			} else {
				throw (new ExcecaoFiguraFiscalInexistente());
			}
		} while (!fig.getNaturezaOperacao().getChaveString().equals(natureza)
			|| !fig.getLocalFiscal().getChave().equals(local));
		return fig.getPercentualImposto();
	}

	/**
	 * The back-link is made only after inclui succeeds, so a duplicate throws before the figure
	 * records this category.
	 */
	public void incluiFiguraFiscal(FiguraFiscalIPI figura) throws ExcecaoObjetoJaExistente {
		if( ODIObjectState < 0) ObjectStore.fetch(this);
		figurasFiscais.inclui(figura);
		figura.incluiLinkCategoriaFiscalIPI(this);
	}


    /**
     * Descriptor used to address persistent slot 1 in initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance =
           ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalIPI");

    /**
     * Touches the superclass fields, then looks up each figure by its own key and touches it.
     */
    public void touch() {
       super.touch();
       if( getFigurasFiscais() != null ){
          ConjuntoFiguraFiscalIPI   conj = getFigurasFiscais();

          Enumeration enumeration = conj.elementos();

          while( enumeration.hasMoreElements() ){
              FiguraFiscalIPI fig = (FiguraFiscalIPI) enumeration.nextElement();
              conj.consulta((ChaveString) fig.getChave());

              fig.touch();
          }
      }
   }



    /**
     * Reads slot 1 into the figure set before the superclass reads its own fields.
     */
    public void initializeContents(GenericObject odiPersistent) {
       this.figurasFiscais =
          (ConjuntoFiguraFiscalIPI)odiPersistent.getClassField(1, this.myOdiClassInfoInstance);
       super.initializeContents(odiPersistent);
    }


    /**
     * Writes the set to slot 1, mirroring initializeContents.
     */
    public void flushContents(GenericObject odiPersistent) {
       ClassInfo cgoci = this.myOdiClassInfoInstance;
       odiPersistent.setClassField(1, this.figurasFiscais, cgoci);
	super.flushContents(odiPersistent);
    }


    /**
     * Drops the set reference, then clears the superclass fields.
     */
    public void clearContents()
   {
       this.figurasFiscais = null;
       super.clearContents();
   }

    /**
     * Called by the ClassInfo factory to create an empty instance for initializeContents to fill.
     */
    public CategoriaFiscalIPI(ClassInfo info)
  {
     super(info);
  }

}
