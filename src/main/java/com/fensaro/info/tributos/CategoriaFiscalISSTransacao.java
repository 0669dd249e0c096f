/*
 * Keeps an ISS transaction tax category as a set of ISS fiscal figures, each tied to a fiscal
 * location. Per-location questions are answered by scanning that set for the first figure whose
 * location key equals the given string. Every accessor first loads the object from the ObjectStore
 * when its state byte is negative, and each field change is preceded by ObjectStore.dirty when
 * state bit 2 is set. backup and getCategoriaFiscalTransacao build new categories from the current
 * figures, and getDado turns the figures into transfer data. initializeContents, flushContents and
 * clearContents move the one persistent field to and from the store.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class CategoriaFiscalISSTransacao extends CategoriaFiscalFrenteLojaTransacao {
	/**
	 * Figures keyed by their ChaveString; the whole set is replaced by setFigurasFiscais and is
	 * read or changed only after a fetch.
	 */
	private ConjuntoFiguraFiscalISSTransacao	figurasFiscais;
	private final static String			MENSAGEM					= "TB01";

/**
 * Builds a category with no figure set and skips the non-empty check; only backup uses it, and
 * backup fills figurasFiscais itself.
 */
private	CategoriaFiscalISSTransacao(String novoCodigo) throws ExcecaoStringInvalido {
	super(novoCodigo, "ISS");
}

public	CategoriaFiscalISSTransacao(String novoCodigo,ConjuntoFiguraFiscalISSTransacao figuras) throws ExcecaoStringInvalido, ExcecaoFiguraFiscalInvalida {
	super(novoCodigo, "ISS");
	setFigurasFiscais(figuras);
}

public CategoriaFiscalTransacao backup() {
	CategoriaFiscalISSTransacao	c=null;
	try {
		// If this constructor threw, c would stay null and backup would return null.
		c=	new CategoriaFiscalISSTransacao(getCodigo());

		if (getFigurasFiscais() != null)
		{
			if ((c.ODIObjectState & 2) != 0)
				ObjectStore.dirty(c);

			// Each figure is copied through its own backup, so the copy shares no figure objects
			// with this category.
			c.figurasFiscais=	new ConjuntoFiguraFiscalISSTransacao();

			// copia cada uma
			Enumeration	en=getFigurasFiscais().elementos();

			while (en.hasMoreElements())
			{
				FiguraFiscalISSTransacao	fig=(FiguraFiscalISSTransacao) en.nextElement();
				FiguraFiscalISSTransacao	figBkp=(FiguraFiscalISSTransacao) fig.backup();

				try {
					c.incluiFigura(figBkp);
				}
				catch (ExcecaoObjetoJaExistente e)
				{/*Nunca vai ocorrer... pois objeto recem criado*/}
			}
		}

	}
	catch (ExcecaoStringInvalido e)
	{/* nunca vai ocorrer, pois ja esta correta*/
	}
return c;
}

public FiguraFiscalTransacao buscaFigura(String codigo) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// Looks up by figure key, not by location; a missing key throws ExcecaoObjetoInexistente from
	// busca.
	return figurasFiscais.busca(new ChaveString(codigo));
}

public FiguraFiscalISSTransacao buscaFiguraFiscal(String local) throws ExcecaoFiguraFiscalInexistente {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// percorre todas as figuras
	Enumeration	e=figurasFiscais.elementos();
	while (e.hasMoreElements())
	{
		FiguraFiscalISSTransacao	fig=(FiguraFiscalISSTransacao) e.nextElement();
		// Only the first figure whose location key matches is returned; with no match,
		// ExcecaoFiguraFiscalInexistente is thrown after the scan.
		if (fig.getLocalFiscal().getChaveString().equals(local))
			// achou
			return fig;
	}
		throw new ExcecaoFiguraFiscalInexistente();
}

public Enumeration buscaFiguras() {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// Returns the elements of the live set after the fetch.
	return figurasFiscais.elementos();
}

public com.fensaro.util.CSIBigDecimal calculaTributos(com.fensaro.util.CSIBigDecimal valor, String local) throws ExcecaoFiguraFiscalInexistente{
// Descricao:
// Obtem a figura correspondente ao local e calcula o tributo
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	
	FiguraFiscalISSTransacao	fig;
	
	// percorre todas as figuras
	Enumeration	e=figurasFiscais.elementos();
	while (e.hasMoreElements())
	{
		fig=(FiguraFiscalISSTransacao) e.nextElement();
		// For example, a matching figure whose situacao is anything but "T" yields zero without
		// calling fig.calculaTributos.
		if (fig.getLocalFiscal().getChaveString().equals(local))
		{
			// achou
			if (!fig.getSituacaoTributaria().equals("T"))
				return com.fensaro.util.CSIBigDecimal.getZero();
			else
				return fig.calculaTributos(valor);
		}
	}
		throw new ExcecaoFiguraFiscalInexistente();
}

public void excluiFigura(ChaveString chave) throws ExcecaoObjetoInexistente{
	// localiza a figura
	try
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// busca runs before deleta so that an absent key raises ExcecaoObjetoInexistente, which
		// becomes ErroP2k before anything is deleted.
		figurasFiscais.busca(chave);
		figurasFiscais.deleta(chave);
	}
	catch (ExcecaoObjetoInexistente e)
	{
		throw new ErroP2k("Figura Fiscal inexistente!");
	}

}

public CategoriaFiscalTransacao getCategoriaFiscalTransacao() {
	CategoriaFiscalTransacao	categoriaFiscalTransacao=null;
	try {
		// The public constructor goes through setFigurasFiscais, so the new category holds a new
		// set with the same figure objects; an empty set or a bad code raises an ExcecaoLocal
		// subtype and null is returned.
		categoriaFiscalTransacao = new CategoriaFiscalISSTransacao(getCodigo(), getFigurasFiscais());
	}
	catch (ExcecaoLocal e)
	{
	}
	return categoriaFiscalTransacao;
}

public String getCodigoPercentualImposto(String local) throws ExcecaoFiguraFiscalInexistente{
	// Descricao:
	// Obtem o codigo do percentual da figura correspondente ao local
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		FiguraFiscalISSTransacao	fig;
		
		// percorre todas as figuras
		Enumeration	e=figurasFiscais.elementos();
		while (e.hasMoreElements())
		{
			fig=(FiguraFiscalISSTransacao) e.nextElement();
			// When the matching figure is not "T", its situacao string itself is returned instead
			// of a percentual code.
			if (fig.getLocalFiscal().getChaveString().equals(local))
			{
				// achou
				if (!fig.getSituacaoTributaria().equals("T"))
					return fig.getSituacaoTributaria();
				else
					return fig.getPercentualImposto().getCodigo();
			}
		}
			throw new ExcecaoFiguraFiscalInexistente();
}

public DadoCategoriaFiscalTransacao getDado() {
	// Only the figure list is filled here; when figurasFiscais is null the result carries no
	// figures.
	DadoCategoriaFiscalISSTransacao dados = new DadoCategoriaFiscalISSTransacao();
	if (this.getFigurasFiscais() != null) {
		DadoVetor dadoVetorFigurasFiscais = new DadoVetor();
		Vector vectorFigurasFiscais = new Vector();
		Enumeration enumerationFigurasFiscais = this.getFigurasFiscais().elementos();
		while (enumerationFigurasFiscais.hasMoreElements()) {
			Object obj = enumerationFigurasFiscais.nextElement();
			// Each figure is wrapped in the option type of its class, ICMS or ISS; elements of any
			// other class are skipped.
			if (obj instanceof com.fensaro.info.tributos.FiguraFiscalICMSTransacao ) {
				DadoOpcaoVetorFiguraFiscalICMSTransacao dadoOpcaoVetorFigurasFiscais = new DadoOpcaoVetorFiguraFiscalICMSTransacao();
				try {
					dadoOpcaoVetorFigurasFiscais.setValor(((com.fensaro.info.tributos.FiguraFiscalICMSTransacao)obj).getDado());
				}
				catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido ed) {}
				// An option is added even when setValor raised ExcecaoDadoInvalido, leaving that
				// option without a value.
				vectorFigurasFiscais.add(dadoOpcaoVetorFigurasFiscais);				
			}
			else if(obj instanceof com.fensaro.info.tributos.FiguraFiscalISSTransacao) {
				DadoOpcaoVetorFiguraFiscalISSTransacao dadoOpcaoVetorFigurasFiscais = new DadoOpcaoVetorFiguraFiscalISSTransacao();
				try {
					dadoOpcaoVetorFigurasFiscais.setValor(((com.fensaro.info.tributos.FiguraFiscalISSTransacao)obj).getDado());
				}
				catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido ed) {}
				vectorFigurasFiscais.add(dadoOpcaoVetorFigurasFiscais);
			}
		}
		dadoVetorFigurasFiscais.setValor(vectorFigurasFiscais);
		dados.setFigurasFiscais(dadoVetorFigurasFiscais);
	}
	
	return dados;
}

public ConjuntoFiguraFiscalISSTransacao getFigurasFiscais() {
	// Unlike the lookups, this getter can hand back null, which backup, getDado and touch test
	// for.
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return figurasFiscais;
}

public PercentualImpostoComCodigoTransacao getPercentualImposto(String local) throws ExcecaoFiguraFiscalInexistente {
	// Uses the same first-match-by-location search, so a missing location gives the same
	// ExcecaoFiguraFiscalInexistente.
	FiguraFiscalISSTransacao fig = buscaFiguraFiscal(local);
	return fig.getPercentualImposto();
}

public void incluiFigura(FiguraFiscalISSTransacao figura) throws ExcecaoObjetoJaExistente {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// Duplicates are left to inclui, which reports them as ExcecaoObjetoJaExistente.
	figurasFiscais.inclui(figura );
}

public static void main(String[] args) {
	
}

public void setFigurasFiscais(ConjuntoFiguraFiscalISSTransacao figuras) throws ExcecaoFiguraFiscalInvalida {
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// An empty set is rejected before the dirty mark, leaving the current figures unchanged.
	if (figuras.tamanho() ==0)
		throw new ExcecaoFiguraFiscalInvalida(MSG_FIG_FISC_INV);

	if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);

	// change the collection
	figurasFiscais=new ConjuntoFiguraFiscalISSTransacao();

	// inclui, uma a uma, cada figura recebida
	Enumeration	en=figuras.elementos();
	while (en.hasMoreElements())
	{
		try
		{
			// ExcecaoObjetoJaExistente from inclui is ignored, so the loop goes on with the next
			// figure.
			incluiFigura((FiguraFiscalISSTransacao) en.nextElement());
		}
		catch (ExcecaoObjetoJaExistente e)
		{/*Nunca vai ocorrer... pois objeto recem criado*/}
	}
}

public void touch( ) {
  super.touch( );
  // Touches the inherited fields, then every figure, looking each one up by key in the set before
  // touching it.
  if ( getFigurasFiscais( ) != null ) {
   ConjuntoFiguraFiscalISSTransacao conj = getFigurasFiscais( );
   Enumeration elem2 = conj.elementos();
   while ( elem2.hasMoreElements() ) {
    FiguraFiscalISSTransacao elem = (FiguraFiscalISSTransacao)
        elem2.nextElement();
    conj.consulta((ChaveString)elem.getChave());
    elem.touch( );
   }
  }
 }

public void initializeContents(GenericObject obj) { 
   final ClassInfo cid = myOdiClassInfoInstance;            
   // Index 1 matches the single field declared by CategoriaFiscalISSTransacaoClassInfo; the
   // superclass then reads its own fields.
   figurasFiscais = (ConjuntoFiguraFiscalISSTransacao) obj.getClassField(1, cid);
   super.initializeContents(obj);  
}  
 public void flushContents(GenericObject obj) {            
   final ClassInfo cid = myOdiClassInfoInstance;            
   // Writes the figure set under the same index before the superclass writes its fields.
   obj.setClassField(1, figurasFiscais, cid);               
   super.flushContents(obj); 
}  

public void clearContents() { 
   // Chained to super so that every level of the hierarchy clears its fields.
   figurasFiscais = null;                              
   super.clearContents(); 
}      
/**
 * Class metadata looked up by name and used as the field-index context in the persistence methods.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalISSTransacao");

/**
 * Used by CategoriaFiscalISSTransacaoClassInfo.create to make an empty instance that
 * initializeContents then fills.
 */
public CategoriaFiscalISSTransacao(final ClassInfo cid) { 
   super(cid);                            
}       
}
