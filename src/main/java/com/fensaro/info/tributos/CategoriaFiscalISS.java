/*
 * Models the ISS tax category as a CategoriaFiscalFrenteLoja that holds a set of FiguraFiscalISS
 * entries in figurasFiscais, each tied to a LocalFiscal. Location-based queries scan that set for
 * the first entry whose location key string equals the given local, throwing
 * ExcecaoFiguraFiscalInexistente when none matches. Apart from the persistence hooks, each method
 * that reads this object's figurasFiscais first calls ObjectStore.fetch when ODIObjectState is
 * negative. Adding a figure also links it back to this category, and removing one unlinks it.
 * backup and getCategoriaFiscalTransacao build copies of the whole set.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CategoriaFiscalISS extends CategoriaFiscalFrenteLoja
	{    
	    private static final long serialVersionUID = 4975427231337986492L;
	
	    private static final String MENSAGEM = "TB01";

	/**
	 * Leaves figurasFiscais null; a set must be assigned before incluiFigura or any lookup, since
	 * those use the set without creating it.
	 */
	public CategoriaFiscalISS(String novoCodigo) throws ExcecaoStringInvalido
	    {
	    super(novoCodigo, "ISS");
	    }

	/**
	 * Goes through setFigurasFiscais, so an empty set is rejected with code TB24 and every figure
	 * is linked to this category.
	 */
	public CategoriaFiscalISS(String novoCodigo, ConjuntoFiguraFiscalISS figuras)
	        throws ExcecaoStringInvalido, ExcecaoFiguraFiscalInvalida
	    {
	    super(novoCodigo, "ISS");
	    setFigurasFiscais(figuras);
	    }

	/**
	 * Rebuilds the category from its code, then adds a backup of each figure to the copy through
	 * incluiFigura, which also links each copied figure to the copy. Duplicates are skipped
	 * silently, and if the code is rejected the method returns null.
	 */
	public CategoriaFiscal backup()
	    {
	    CategoriaFiscalISS c = null;
	
	    try
	        {
	        c = new CategoriaFiscalISS(this.getCodigo());
	
	        if (this.getFigurasFiscais() != null)
	            {
	            // Assigned directly because the one-argument constructor leaves the set null, and
	            // incluiFigura adds to the set without creating it.
	            c.figurasFiscais = new ConjuntoFiguraFiscalISS();
	
	            Enumeration enumeration = getFigurasFiscais().elementos();
	
	            while (enumeration.hasMoreElements())
	                {
	                FiguraFiscalISS fig = (FiguraFiscalISS) enumeration.nextElement();
	                FiguraFiscalISS figBkp = (FiguraFiscalISS) fig.backup();
	                try
	                    {
	                    c.incluiFigura(figBkp);
	                    }
	                catch (ExcecaoObjetoJaExistente e)
	                    {
	                    }
	                }
	            }
	        }
	    catch (ExcecaoStringInvalido e)
	        {
	        }
	    return c;
	    }

	/**
	 * Matches on the figure's own key, a ChaveString built from codigo, unlike buscaFiguraFiscal,
	 * which matches on the location; an unknown key raises ExcecaoObjetoInexistente, as the
	 * self-test expects for "asd".
	 */
	public FiguraFiscal buscaFigura(String codigo) throws ExcecaoObjetoInexistente
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    return figurasFiscais.busca(new ChaveString(codigo));
	    }

	/**
	 * Linear scan that returns the first figure whose LocalFiscal key string equals local. In
	 * main, passing local.getChaveString() for the Recife figure returns it, and any other string
	 * ends the loop and throws.
	 */
	public FiguraFiscalISS buscaFiguraFiscal(String local) throws ExcecaoFiguraFiscalInexistente
	    {
	
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	
	    Enumeration e = figurasFiscais.elementos();
	    FiguraFiscalISS fig;
	
	    fig = null;
	    while (e.hasMoreElements())
	        {
	        fig = (FiguraFiscalISS) e.nextElement();
	        if (fig.getLocalFiscal().getChaveString().equals(local))
	            return fig;
	        }
	    throw new ExcecaoFiguraFiscalInexistente();
	    }

	public Enumeration buscaFiguras()
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    return figurasFiscais.elementos();
	    }

	/**
	 * Selects the figure as buscaFiguraFiscal does. Only situation "T" is taxed, through the
	 * figure's own calculaTributos; any other situation code yields CSIBigDecimal.getZero()
	 * instead of an exception.
	 */
	public CSIBigDecimal calculaTributos(CSIBigDecimal valor, String local) throws ExcecaoFiguraFiscalInexistente
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	
	    Enumeration e = figurasFiscais.elementos();
	    FiguraFiscalISS fig;
	
	    fig = null;
	    while (e.hasMoreElements())
	        {
	        fig = (FiguraFiscalISS) e.nextElement();
	        if (fig.getLocalFiscal().getChaveString().equals(local))
	            {
	            if (!fig.getSituacaoTributaria().equals("T"))
	                return CSIBigDecimal.getZero();
	            else
	                return fig.calculaTributos(valor);
	            }
	        }
	    throw new ExcecaoFiguraFiscalInexistente();
	    }

	/**
	 * The figure is looked up before deleta so it is still reachable to drop its link to this
	 * category's key. A missing key is rethrown as ErroP2k with a fixed message.
	 */
	public void excluiFigura(ChaveString chave) throws ExcecaoObjetoInexistente
	    {
	    try
	        {
	        if (this.ODIObjectState < 0)
	            ObjectStore.fetch(this);
	        FiguraFiscal figura = figurasFiscais.busca(chave);
	        figura.excluiLinkCategoriaFiscal((ChaveString) getChave());
	        figurasFiscais.deleta(chave);
	        }
	    catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e)
	        {
	        throw new ErroP2k("Figura Fiscal inexistente!");
	        }
	    }

	/**
	 * Builds a transaction copy from the code and getFigurasFiscaisTransacao; if the constructor
	 * throws ExcecaoLocal, null is returned.
	 */
	public CategoriaFiscalTransacao getCategoriaFiscalTransacao()
	    {
	    CategoriaFiscalISSTransacao categoriaFiscal = null;
	
	    try
	        {
	        categoriaFiscal = new CategoriaFiscalISSTransacao(this.getCodigo(), getFigurasFiscaisTransacao());
	        }
	    catch (ExcecaoLocal e)
	        {
	        }
	    return categoriaFiscal;
	    }

	/**
	 * Uses the same location match: for situation "T" it returns the code of the figure's
	 * PercentualImpostoComCodigo, and otherwise it returns the situation code itself.
	 */
	public String getCodigoPercentualImposto(String local) throws ExcecaoFiguraFiscalInexistente
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	
	    Enumeration e = figurasFiscais.elementos();
	    FiguraFiscalISS fig;
	    fig = null;
	    while (e.hasMoreElements())
	        {
	        fig = (FiguraFiscalISS) e.nextElement();
	        if (fig.getLocalFiscal().getChaveString().equals(local))
	            {
	            if (!fig.getSituacaoTributaria().equals("T"))
	                return fig.getSituacaoTributaria();
	            else
	                return fig.getPercentualImposto().getCodigo();
	            }
	        }
	    throw new ExcecaoFiguraFiscalInexistente();
	    }

	/**
	 * Fills the common fields through getDadosComuns, then lists each figure as a DadoOpcaoVetor.
	 * Each entry uses the figure key as its code, the location name as its description and
	 * "inclusao" as its operation; an empty set yields an empty vector, not null.
	 */
	public DadosGerais getDados()
	    {
	    DadosCategoriaFiscalISS dados = new DadosCategoriaFiscalISS();
	    dados = (DadosCategoriaFiscalISS) getDadosComuns(dados);
	
	    DadoVetor dadoVetor = new DadoVetor();
	    Vector vetor = new Vector();
	    Enumeration enumeration = this.buscaFiguras();
	    if (enumeration != null)
	        {
	        while (enumeration.hasMoreElements())
	            {
	            FiguraFiscal fig = (FiguraFiscal) enumeration.nextElement();
	            DadoOpcaoVetor dado = new DadoOpcaoVetor();
	            dado.setCodigo(fig.getChaveString());
	            dado.setDescricao(fig.getLocalFiscal().getLocal());
	            dado.setTipoOperacao("inclusao");
	            vetor.addElement(dado);
	            }
	        }
	    dadoVetor.setValor(vetor);
	    dados.setFigurasFiscais(dadoVetor);
	    return dados;
	    }

	public ConjuntoFiguraFiscalISS getFigurasFiscais()
	{
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    return (figurasFiscais);
	}
      
      /**
       * Converts each figure with getFiguraFiscalTransacao into a new
       * ConjuntoFiguraFiscalISSTransacao. A figure whose conversion or insertion throws
       * ExcecaoLocal is left out, and a null set gives an empty result.
       */
      public ConjuntoFiguraFiscalISSTransacao getFigurasFiscaisTransacao() 
      {
	ConjuntoFiguraFiscalISSTransacao conjunto = new ConjuntoFiguraFiscalISSTransacao();
	FiguraFiscalISS figura = null;

	if (getFigurasFiscais() != null) {
	  Enumeration enumeration = getFigurasFiscais().elementos();

	  if (enumeration != null) {

	    while (enumeration.hasMoreElements()) {
	      figura = (FiguraFiscalISS) enumeration.nextElement();
	      if (figura != null) {
		try {
		  conjunto.inclui((FiguraFiscalISSTransacao) figura.getFiguraFiscalTransacao());
		} catch (ExcecaoLocal e) {
		}
	      }
	    }
	  }
	}
	return conjunto;
      }

	/**
	 * Relies on buscaFiguraFiscal for the match, so an unknown local throws rather than returning
	 * null.
	 */
	public PercentualImpostoComCodigo getPercentualImposto(String local) throws ExcecaoFiguraFiscalInexistente
	    {
	    return (buscaFiguraFiscal(local).getPercentualImposto());
	    }

	/**
	 * The figure is added to the set before linking. When the set already holds it, as the
	 * self-test checks, ExcecaoObjetoJaExistente is thrown and the figure is not linked again.
	 */
	public void incluiFigura(FiguraFiscalISS figura) throws ExcecaoObjetoJaExistente
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    figurasFiscais.inclui(figura);
	    figura.incluiLinkCategoriaFiscalISS(this);
	    }

	public static void main(String[] args)
	    {
	    try
	        {
	        Testador test;
	        test = new Testador("CategoriaFiscalISS");
	        try
	            {
	            PercentualImpostoComCodigo perc;
	            CategoriaFiscalISS cat;
	            ConjuntoFiguraFiscalISS cfig;
	            FiguraFiscalISS pi;
	            LocalFiscal local;
	
	            // Builds one Recife figure at rate 14.0 with situation "T" and passes it in a
	            // one-figure set to the constructor, which copies it into a fresh set.
	            local = new LocalFiscal("Recife");
	
	            perc = new PercentualImpostoComCodigo("perc1", "ISS", new CSIBigDecimal("14.0"));
	
	            pi = new FiguraFiscalISS("fig1", local, perc, "T");
	
	            cfig = new ConjuntoFiguraFiscalISS();
	            cfig.inclui(pi);
	
	            cat = new CategoriaFiscalISS("cod", cfig);
	
	            try
	                {
	                // pi is already in the category's set, so adding it again is expected to throw
	                // ExcecaoObjetoJaExistente.
	                cat.incluiFigura(pi);
	                test.imprime("Exce\u00e7\u00e3o proposital n\u00e3o foi gerada=", "ERRO", "OK");
	                }
	            catch (ExcecaoObjetoJaExistente f)
	                {
	                test.imprime("Exce\u00e7\u00e3o proposital gerada=", "OK", "OK");
	                }
	            try
	                {
	                cat.buscaFigura("asd");
	                test.imprime("Exce\u00e7\u00e3o proposital n\u00e3o foi gerada=", "ERRO", "OK");
	                }
	            catch (ExcecaoObjetoInexistente f)
	                {
	                test.imprime("Exce\u00e7\u00e3o proposital gerada=", "OK", "OK");
	                }
	            test.imprime("cat.perc=", pi, cat.buscaFigura("fig1"));
	            test.imprime("trib. onde valor=10 ->", new CSIBigDecimal("2"), cat.calculaTributos(CSIBigDecimal
	                    .getDez(), local.getChaveString()));
	            try
	                {
	                cat.calculaTributos(CSIBigDecimal.getDez(), local.getChaveString());
	                test.imprime("Exce\u00e7\u00e3o proposital n\u00e3o foi gerada=", "ERRO", "OK");
	                }
	            catch (ExcecaoFiguraFiscalInexistente f)
	                {
	                test.imprime("Exce\u00e7\u00e3o proposital gerada=", "OK", "OK");
	                }
	            test.finaliza();
	            }
	        catch (ExcecaoLocal e)
	            {
	            test.imprime("Exce\u00e7\u00e3o gerada! ", "ERRO", "Excecao:" + e.getClass()
	                    + ",cod=" + e.getCodigo() + ",msg=" + e.getMessage() + ",e=" + e);
	            test.finaliza();
	            e.printStackTrace();
	            }
	        }
	    catch (IOException e)
	        {
	        System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage() + ",e=" + e);
	        e.printStackTrace();
	        }
	    }

	/**
	 * An empty source is rejected with code TB24 before any state changes, so a failed call leaves
	 * the old set in place. When bit 2 of ODIObjectState is set, the object is marked dirty before
	 * the set is replaced. Each figure then goes through incluiFigura and is linked back;
	 * duplicates in the source are dropped.
	 */
	public void setFigurasFiscais(ConjuntoFiguraFiscalISS figuras) throws ExcecaoFiguraFiscalInvalida
	    {
	    if (this.ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    if (figuras.tamanho() == 0)
	        throw new ExcecaoFiguraFiscalInvalida("TB24");
	    if ((this.ODIObjectState & 2) != 0)
	        ObjectStore.dirty(this);
	    figurasFiscais = new ConjuntoFiguraFiscalISS();
	    Enumeration en = figuras.elementos();
	    while (en.hasMoreElements())
	        try
	            {
	            incluiFigura((FiguraFiscalISS) en.nextElement());
	            }
	        catch (ExcecaoObjetoJaExistente e)
	            {
	            }
	    
	    }

	/**
	 * Extends the inherited touch to each figure: each is looked up again by key through consulta
	 * and then touched itself.
	 */
	public void touch()
	    {
	    super.touch();
	    if (this.getFigurasFiscais() != null)
	        {
	        ConjuntoFiguraFiscalISS conj = getFigurasFiscais();
	
	        Enumeration enumeration = conj.elementos();
	
	        while (enumeration.hasMoreElements())
	            {
	            FiguraFiscalISS fig = (FiguraFiscalISS)enumeration.nextElement();
	            conj.consulta((ChaveString)fig.getChave());
	            fig.touch();
	            }
	        }
	    }


	/**
	 * Persistent set of figures, exchanged with the com.odi layer as class field 1 in the hooks
	 * below.
	 */
	private ConjuntoFiguraFiscalISS figurasFiscais;
	
	/**
	 * Reads the set from field 1 of this class's ClassInfo before the parent loads its own fields;
	 * CategoriaFiscalISSClassInfo declares figurasFiscais as this class's only field.
	 */
	public void initializeContents(GenericObject obj)
	    {
	    figurasFiscais = (ConjuntoFiguraFiscalISS) obj.getClassField(1, myOdiClassInfoInstance);
	    super.initializeContents(obj);
	    }
	
	/**
	 * Writes the set back under the same field number that initializeContents reads, so the two
	 * stay symmetric.
	 */
	public void flushContents(GenericObject obj)
	    {
	    ClassInfo ci = myOdiClassInfoInstance;
	    obj.setClassField(1, figurasFiscais, myOdiClassInfoInstance);
	    super.flushContents(obj);
	    }
	
	/**
	 * Drops the reference to the set before the parent clears its own fields.
	 */
	public void clearContents()
	    {
	    figurasFiscais = null;
	    super.clearContents();
	    }
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalISS");
	
	/**
	 * Used by CategoriaFiscalISSClassInfo.create; figurasFiscais starts null here.
	 */
	public CategoriaFiscalISS(com.odi.ClassInfo init)
	    {
	        super(init);
	    }
	}
