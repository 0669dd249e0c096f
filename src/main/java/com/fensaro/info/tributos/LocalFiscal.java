/*
 * Models a fiscal location identified by a location code, with a description and two sets of links
 * to fiscal figures and fiscal regions, stored through the ODI persistence API. Each getter
 * fetches the object first when ODIObjectState is negative, and each public or private setter
 * calls ObjectStore.dirty when the 2 bit of that state is set, so fields are meant to be reached
 * through these methods. initializeContents, flushContents and clearContents move the five fields
 * to and from a GenericObject in the order declared by LocalFiscalClassInfo, then hand over to
 * ObjetoCadastro for the inherited fields. getDados and getLocalFiscalTransacao turn the current
 * state into a data holder or into a lighter LocalFiscalTransacao.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
*
* Esta classe define um objeto tipo Local Fiscal
*
*/

public class LocalFiscal extends ObjetoCadastro implements IntDados
{
	private String local;
	private String descricao;
	private      static String MENSAGEM = "TB05";
	/**
	 * Code given by the no-argument constructor, and by the String constructor in place of a null
	 * or empty code.
	 */
	public static String LOCAL_DEFAULT = "PE";
	/**
	 * Copies made through the copy constructor or backup hold these same set objects, so an
	 * inclusion or deletion through one object shows in the other.
	 */
	private ConjuntoFiguraFiscal linkFigura;
	private ConjuntoRegiaoFiscal linkRegiao;
	/**
	 * Persisted key built from local at construction; getChave does not return it but builds a new
	 * key from local.
	 */
	private ChaveString chave;

	//EXTERNO
	public static int LOCAL_FISCAL  = 1;
	public static int REGIAO_FISCAL = 2;

	/**
	 * Layout looked up by class name; initializeContents and flushContents pass it so that field
	 * numbers 1 to 5 resolve against it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.LocalFiscal");

	public LocalFiscal() 
	{
		super();
		linkFigura = new ConjuntoFiguraFiscal ();
		linkRegiao = new ConjuntoRegiaoFiscal ();

		local = LOCAL_DEFAULT;
		// The key is set from local here, so a LocalFiscal built with no argument has local and
		// key "PE".
		this.chave = new ChaveString(local);
	}        

	/**
	 * Takes origem's code and origem's two link sets themselves, so the sets built just above are
	 * replaced; descricao is left null.
	 */
	public LocalFiscal(LocalFiscal origem) 
	{
		super();
		linkFigura = new ConjuntoFiguraFiscal ();
		linkRegiao = new ConjuntoRegiaoFiscal ();
		this.local = new String(origem.getLocal());
		this.linkFigura = origem.getLinkFigura();
		this.linkRegiao = origem.getLinkRegiao();
		this.chave=new ChaveString(local);
		
	}

	/**
	 * Local vazio ou nulo assume LOCAL_DEFAULT.
	 */
	public LocalFiscal(String par_local) 
	{
		super();
		linkFigura = new ConjuntoFiguraFiscal ();
		linkRegiao = new ConjuntoRegiaoFiscal ();

		// Example: new LocalFiscal("") and new LocalFiscal(null) both end with local "PE" and key
		// "PE", while "Olinda" is kept as given.
		if (par_local != null && !par_local.equals(""))
			local = par_local;
		else
			local = LOCAL_DEFAULT;
		this.chave=new ChaveString(local);
	}	

	/**
	 *
	 * Este metodo retorna uma copia desta Local Fiscal
	 *
	 * @return LocalFiscal
	 */
	public LocalFiscal backup ()
	{
		// Rebuilt through the String constructor, so the copy's key comes from local; the link
		// sets are handed over by reference and descricao stays null.
		LocalFiscal resposta = new LocalFiscal(getLocal());

		resposta.setLinkFigura (getLinkFigura ());
		resposta.setLinkRegiao (getLinkRegiao ());

		return resposta;
	}

	/**
	 * Dois locais fiscais sao iguais se tiverem o mesmo local.
	 */
	public boolean equals(Object par_local)
	{
		// Null and objects of any other class are unequal; otherwise the two location codes are
		// compared by Procedimentos.compara.
		if (!(par_local instanceof LocalFiscal))
			return false;

		LocalFiscal comparado  = (LocalFiscal) par_local;

		return (Procedimentos.compara (getLocal(), comparado.getLocal()));
	}    

	public void excluiLinkFigura(ChaveString chaveFigura) 
		throws ExcecaoObjetoInexistente 
	{
	// A hollow object is fetched first so linkFigura is loaded before the deletion;
	// ExcecaoObjetoInexistente from deleta reaches the caller.
	if (ODIObjectState < 0)	ObjectStore.fetch(this);
		linkFigura.deleta (chaveFigura);
	}
	
	public void excluiLinkRegiao(ChaveString chaveRegiao) 
		throws ExcecaoObjetoInexistente 
	{
		// Same fetch-before-use step as for the figure links, here so linkRegiao is loaded.
		if (ODIObjectState < 0)	ObjectStore.fetch(this);

	linkRegiao.deleta(chaveRegiao);
	}
	
	public Chave getChave() 
	{
	if (ODIObjectState < 0)	ObjectStore.fetch(this);
		// Builds a new ChaveString from local on every call instead of returning the stored chave.
		return new ChaveString(local);
	}

    public String getChaveString() 
	{

        // The text comes from the key built by getChave, which goes through the fetching path.
        return getChave().toString();
    }
    
	/**
	 *
	 * Este metodo retorna um objeto com os dados atuais deste objeto de
	 * dominio
	 *
	 * @return DadosGerais
	 */
	public DadosGerais getDados()
	{
		// A fresh holder is passed in, so getDadosComuns never gets null from here.
		DadosLocalFiscal dados = new DadosLocalFiscal();
		
		return getDadosComuns(dados);
		
	}	
	
	/**
	 *
	 * Este metodo retorna um objeto com os dados atuais deste objeto de
	 * dominio
	 *
	 * @return DadosLocalFiscal
	 */
	protected DadosLocalFiscal getDadosComuns (DadosLocalFiscal par_dados)
	{
		// A null par_dados comes back as null; otherwise each non-null value is wrapped in a
		// DadoString or DadoData and set, and null values are simply not set.
		DadosLocalFiscal dados = par_dados;
		  
		if (dados != null) {
			
			if(getLocal() != null) {
				DadoString localDado = new DadoString();
				localDado.setValor(getLocal());
				dados.setLocal(localDado);  
			}    
  
			if(getDescricao() != null) {
				DadoString descricaoDado = new DadoString();
				descricaoDado.setValor(getDescricao());
				dados.setDescricao(descricaoDado);  
			}
			// Copied unconditionally, unlike the other values.
			dados.setNumeroVersao(getNumeroVersao());

			if (getDataInicioValidade() != null) {
				DadoData dataInicioDado = new DadoData();
				dataInicioDado.setValor(getDataInicioValidade());
				dados.setDataInicioValidade(dataInicioDado);
			}
			if(getDataUltimaAlteracao() != null) {
				DadoData dataDado = new DadoData();
				dataDado.setValor(getDataUltimaAlteracao());
				dados.setDataUltimaAlteracao(dataDado);
			}
		}
	
		return dados;
	}
	
	public String getDescricao() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);
		
		return descricao;
	}

	public ConjuntoFiguraFiscal getLinkFigura() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);

		return linkFigura;
	}

	public ConjuntoRegiaoFiscal getLinkRegiao() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);

		return linkRegiao;
	}

	public java.lang.String getLocal() 
	{
		if (ODIObjectState < 0)	ObjectStore.fetch(this);
		return local;
	}

	/**
	 * Retorna um objeto LocalFiscalTransacao a partir
	 * deste Local Fiscal.
	 */
	public LocalFiscalTransacao getLocalFiscalTransacao(){
		LocalFiscalTransacao resposta = null;
		// Carries only local and descricao; the link sets and validity dates stay with this
		// object.
		resposta = new LocalFiscalTransacao (this.getLocal());
		resposta.setDescricao(getDescricao());

		return (resposta);
	}
	
    public int getTipo()
    {
        // Always 1 for this class.
        return LOCAL_FISCAL;
    }

	public void incluiLinkFigura(FiguraFiscal novoLinkFigura) 
		throws ExcecaoObjetoJaExistente 
	{
	if (ODIObjectState < 0)	ObjectStore.fetch(this);

	// A duplicate surfaces as ExcecaoObjetoJaExistente from inclui.
	linkFigura.inclui (novoLinkFigura);
	}

	public void incluiLinkRegiao(RegiaoFiscal novoLinkRegiao) 
		throws ExcecaoObjetoJaExistente 
    {
	if (ODIObjectState < 0)	ObjectStore.fetch(this);

	linkRegiao.inclui (novoLinkRegiao);
	}

	/**
	 * Manual check: lf1 and lf5 built from "" get "PE", lf4 copies lf1, so lf1 differs from lf2
	 * ("Jaboatao") and equals lf4; the RegiaoFiscal objects built over lf1, lf2 and lf5 are then
	 * compared, and any exception is printed with its stack trace.
	 */
	public static void main (String[] args)
	{
		LocalFiscal lf1 = null;
		LocalFiscal lf2 = null;
		LocalFiscal lf3 = null;
		LocalFiscal lf4 = null;
		LocalFiscal lf5 = null;

		try {
			lf1 = new LocalFiscal(""); // PE
			System.out.println("Local de lf1: " + lf1.getLocal());
			lf2 = new LocalFiscal("Jaboatao");
			System.out.println("Local de lf2: " + lf2.getLocal());
			lf3 = new LocalFiscal("Olinda");
			System.out.println("Local de lf3: " + lf3.getLocal());
			lf4 = new LocalFiscal(lf1); // PE
			System.out.println("Local de lf4: " + lf4.getLocal());
			lf5 = new LocalFiscal(""); // PE

			if (!lf1.equals(lf2))
				System.out.println ("Eh diferente!!");
			
			if (lf1.equals(lf4))
				System.out.println ("Eh igual!!");

			System.out.println ("Chave de lf1: " + ((Chave)lf1.getChave()).toString());
			System.out.println ("ChaveString de lf2: " + lf2.getChaveString());

			RegiaoFiscal rf1 = new RegiaoFiscal ("PE", lf1);
			RegiaoFiscal rf2 = new RegiaoFiscal ("PE", lf2);
			RegiaoFiscal rf4 = new RegiaoFiscal ("PE", lf5);

			if (!rf1.equals(rf2))
				System.out.println ("Eh diferente!!");
			
			if (rf1.equals(rf4))
				System.out.println ("Eh igual!!");

		} catch (Exception e) {
			System.out.println("Excecao:" + e.getClass() +
							",msg=" + e.getMessage() + 
							",e=" + e);
			e.printStackTrace();
		}
	}

	public void setDescricao(String novaDesc)
	{
	// dirty runs before the assignment, so the store is told of the change before the field holds
	// the new value; the two private setters follow the same order.
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.descricao = novaDesc;
	}

	/**
	 * Its only caller in this class is backup, which hands over the link set this way.
	 */
	private void setLinkFigura (ConjuntoFiguraFiscal novoLinkFigura)
	{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.linkFigura = novoLinkFigura;
	}

	private void setLinkRegiao(ConjuntoRegiaoFiscal novoLinkRegiao)
	{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.linkRegiao = novoLinkRegiao;
	}

	public void touch()
	{
	  // Calls each getter so a hollow object is fetched, then touches the link sets and validity
	  // dates that are present, loading those nested objects too.
	  getChaveString ();
	  getLocal ();
		if (getDescricao () != null) { 
			getDescricao ();
		}
		if (getLinkFigura () != null) { 
			getLinkFigura ().touch ();
		}
		if (getLinkRegiao () != null) { 
			getLinkRegiao ().touch ();
		}

		if (getDataInicioValidade () != null) { 
			getDataInicioValidade ().touch ();
		}
		if (getDataUltimaAlteracao () != null) { 
			getDataUltimaAlteracao ().touch ();
		}
	}
	
	public void touch(int depth)
	{
		   // Depth 0 and any depth other than 1 do nothing; only 1 runs the full touch.
		   switch(depth)
		   {
			    case 0:  break;
			    case 1:  touch();
				      break;
		   }
	}	    

  /****************
   * Metodos desenv para lidarcom odi *
   *****************/
  public void initializeContents(GenericObject ODIpobj)
  {
    ClassInfo myOdiClassInfoInstance = (ClassInfo) LocalFiscal.myOdiClassInfoInstance;
    // Field numbers 1 to 5 follow the order of the fields array in LocalFiscalClassInfo;
    // reordering either side puts values in the wrong field, and flushContents uses the same
    // numbering.
    local = ODIpobj.getStringField(1, myOdiClassInfoInstance);
    descricao = ODIpobj.getStringField(2, myOdiClassInfoInstance);
    linkFigura = (ConjuntoFiguraFiscal)ODIpobj.getClassField(3, myOdiClassInfoInstance);
    linkRegiao = (ConjuntoRegiaoFiscal)ODIpobj.getClassField(4, myOdiClassInfoInstance);
    chave = (ChaveString)ODIpobj.getClassField(5, myOdiClassInfoInstance);
    super.initializeContents(ODIpobj);  // Initialize base implementation
  }

  public void  flushContents(GenericObject ODIpobj)
  {
    ClassInfo myOdiClassInfoInstance = (ClassInfo) LocalFiscal.myOdiClassInfoInstance;
    ODIpobj.setStringField(1, local, myOdiClassInfoInstance);
    ODIpobj.setStringField(2, descricao, myOdiClassInfoInstance);
    ODIpobj.setClassField(3, linkFigura, myOdiClassInfoInstance);
    ODIpobj.setClassField(4, linkRegiao, myOdiClassInfoInstance);
    ODIpobj.setClassField(5, chave, myOdiClassInfoInstance);
    super.flushContents(ODIpobj); //Instruct base implementation to flush base
  }
  public void clearContents()
  {
  	  // Drops the references held by this object's own fields before the base class clears its
  	  // inherited ones.
  	  local = null;
	  descricao = null;
	  linkFigura = null;
	  linkRegiao = null;
	  chave = null;
    
      super.clearContents();
  }

  public LocalFiscal(ClassInfo info)
  {
    // Used by LocalFiscalClassInfo.create; unlike the other constructors it builds no link sets
    // and no key, leaving them null until initializeContents fills them.
    super(info);
  }

}
