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
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
Esta classe é responsável por armazenar e manipular informações sobre a Figura Fiscal de uma operação.<br>
<b>Portanto</b>, esta classe está intimamente associada à manipulação de informações sobre:
<br>*Tipos de tributos<br>*Situação tributária<br>
*/
public abstract class FiguraFiscal extends ObjetoCadastro implements IntConstantesFiguraFiscal,IntDados 
{
	private java.lang.String codigo = null;
	private LocalFiscal localFiscal = null;
	//<br>*Existem Tipos (ou entidades) de Tributos: 
	//"ICMS", "ISS" e "IPI".
	private java.lang.String tipo = null;
	private java.lang.String situacaoTributaria = null;//só pode ser um das opções na array SITUACOES_IMPRESSORA ou "T";
	public static final String MSG_SIT_TRIB_INV = "TB25";
	private ConjuntoCategoriaFiscal linkCategoriaFiscal = null;
	protected static final String MENSAGEM = "TB19";
	
	//responsavel por fazer o link com o objeto Chave
    private ChaveString chave = null;
    
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscal");

	/**
	Construtor por cópia.
	@param figura a ter sua cópia retornada.
	*/
	public FiguraFiscal(FiguraFiscal figura)
	{
		linkCategoriaFiscal = new ConjuntoCategoriaFiscal();
		codigo						= figura.getCodigo();
		localFiscal 				= figura.getLocalFiscal();
		situacaoTributaria			= figura.getSituacaoTributaria();
		// A negative ODIObjectState means the source is not fetched, so its category set must be
		// loaded before it is copied.
		int testeBackup = figura.ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(figura);
		// This replaces the empty set built above with a copy of the source's set, so the two
		// figures never share one set.
		linkCategoriaFiscal			= new ConjuntoCategoriaFiscal(figura.linkCategoriaFiscal);
		//copia o tipo sem validação
		tipo						= figura.getTipo();
		
		// The key is rebuilt from the copied code so that it matches codigo.
		chave = new ChaveString(this.codigo);
	}
	
	/**
	Construtor a partir do código.
	@param cod chave do objeto a ser criado
	@throws ExcecaoStringInvalido se o código for nulo.
	*/
	protected FiguraFiscal(String cod) throws ExcecaoStringInvalido
	{
		linkCategoriaFiscal = new ConjuntoCategoriaFiscal();
		
		// The code is the identity of the figure and feeds the key, so null is refused before
		// anything is stored.
		if(cod == null)
			throw new ExcecaoStringInvalido(FiguraFiscal.MENSAGEM);

		codigo=cod;
		chave = new ChaveString(cod);
	}
	
	/**
	 * The local and the situation go through their setters so that they are validated and the
	 * local gets a back-link to this figure.
	 */
	public FiguraFiscal(String cod, LocalFiscal localFiscal, String situacao) throws ExcecaoStringInvalido, ExcecaoLocalFiscalInvalido
	{
		linkCategoriaFiscal = new ConjuntoCategoriaFiscal();
        
        if(cod == null)
            throw new ExcecaoStringInvalido(FiguraFiscal.MENSAGEM);
        
        codigo=cod;
        setLocalFiscal(localFiscal);
        setSituacaoTributaria(situacao);
        // This replaces the set built on entry, so anything added to it during the setters would
        // be lost.
        linkCategoriaFiscal = new ConjuntoCategoriaFiscal();
		chave = new ChaveString(cod);
	}
	
	
	/**
	Retorna um novo objeto equivalente a instância.
	@return novo objeto contendo uma cópia do registro original,
	de tipo FiguraFiscal.
	*/
	public abstract FiguraFiscal backup();

	/**
	Compara o objeto corrente com um objeto passado como referância.<br>
	Dois objetos são iguais se possuem o mesmo código e o mesmo local fiscal.
	@param obj Objeto que está sendo comparado com o registro corrente.
	@return Verdadeiro: Objetos contêm valores idênticos?<br>
	@return Falso: Objetos não são idênticos?
	*/
	public boolean equals(Object obj)
	{
		// Equality uses only the code and the local fiscal; the type, the situation and the
		// categories are ignored.
		if(!(obj instanceof FiguraFiscal))
			return false;
		FiguraFiscal ff = (FiguraFiscal) obj;
		if(Procedimentos.compara(this.getCodigo(),ff.getCodigo())
		   && Procedimentos.compara(this.getLocalFiscal(),ff.getLocalFiscal()))
		    return true;
		return false;
	}

	//Sumário
 	//Este método exclui um Link de CategoriaFiscal do ConjuntoCategoriaFiscal
/**
Método = excluiLinkCategoriaFiscal<br>
@param chave Objeto que implemente o mecanismo de identificação de CategoriaFiscal através do método getChaveString().
@throws ExcecaoObjetoInexistente o objeto aguardado não existe.
*/
	public void excluiLinkCategoriaFiscal(ChaveString chave) throws ExcecaoObjetoInexistente
	{
		// Each accessor fetches the object first when ODIObjectState is negative, so the
		// persistent fields are loaded before they are read or changed.
		int testeBackup = ODIObjectState;
		if (testeBackup < 0) ObjectStore.fetch(this);
		linkCategoriaFiscal.deleta(chave);
	}
 	//Sumário
 	//Este método reconstrói e retorna o valor da chave da figura fiscal. 
	public Chave getChave() 
	{
        int testeBackup = ODIObjectState;
        if (testeBackup < 0) ObjectStore.fetch(this);
        // A new key is built on every call from codigo rather than the stored chave field.
        return new ChaveString(codigo);
	}
 	//Sumário
 	//Este método reconstrói e retorna o valor da chave da figura fiscal em formato de String, ou seja: o codigo
/**
Método = getChaveString<br>
@return a chave-identidade de <i>FiguraFiscal</i> em formato de String.<br>
*/
	public String getChaveString()
	{
		return this.getChave().toString();
	}
 	//Sumário
 	//Este método retorna o código da Figura Fiscal
/**
Método = getCodigo<br>
@return o código da figura fiscal em formato de String..<br>
*/
	public java.lang.String getCodigo()
	{		
		int testeBackup = ODIObjectState;
		if (testeBackup < 0) ObjectStore.fetch(this);
		return codigo;
	}
	
	public DadosGerais getDados()
	{
		//colocando informacoes na classe Dados
		DadosFiguraFiscal dados = new DadosFiguraFiscal();
		// getDadosComuns returns the same instance it receives, so this cast is always valid.
		dados = (DadosFiguraFiscal)getDadosComuns(dados);
		return dados;
	}
	
	public FiguraFiscalTransacao getFiguraFiscalTransacao()
	{
		return null;
	}
	/**
	 * Null source values are skipped, so those fields stay unset on dados; a null dados is
	 * returned as it is.
	 */
	protected DadosFiguraFiscal getDadosComuns(DadosFiguraFiscal dados)
	{
		if(dados != null)
		{
			if(this.getCodigo() != null)
			{
				DadoString codigo = new DadoString();
				codigo.setValor(this.getCodigo());
				dados.setCodigo(codigo);
			}
			
			if(this.getLocalFiscal() != null)
			{
				DadoString local = new DadoString();
				// Only the local's key and description are exported, not the object.
				local.setValor(this.getLocalFiscal().getChaveString());
				local.setDescricao(this.getLocalFiscal().getDescricao());
				dados.setLocalFiscal(local);	
			}
            
			if(this.getSituacaoTributaria() != null)
			{
				DadoString situacaoTrib = new DadoString();
				situacaoTrib.setValor(this.getSituacaoTributaria());
				dados.setSituacaoTributaria(situacaoTrib);
			}
			
			if(this.getDataInicioValidade() != null)
			{
				DadoData dataIniVal = new DadoData();
				dataIniVal.setValor(this.getDataInicioValidade());
				dados.setDataInicioValidade(dataIniVal);
			}
			
			if(this.getDataUltimaAlteracao() != null)
			{
				DadoData dataUltAlt = new DadoData();
				dataUltAlt.setValor(this.getDataUltimaAlteracao());
				dados.setDataUltimaAlteracao(dataUltAlt);
			}
			// The version number is copied even when it is unset, unlike the fields above.
			dados.setNumeroVersao(this.getNumeroVersao());
 		}
		return dados;		
	}
 	//Sumário
 	//Este método retorna o conjunto de categorias que fazem parte da Figura Fiscal
/**
Método = getLinkCategoriaFiscal<br>
@return o ConjuntoCategoriaFiscal associado a esta figura fiscal.<br>
*/
	public ConjuntoCategoriaFiscal getLinkCategoriaFiscal()
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		return linkCategoriaFiscal;
	}
 	//Sumário
 	//Este método retorna o Local Fiscal lincado aquela figura fiscal
/**
Método = getLocalFiscal<br>
@return o LocalFiscal ao qual esta figura fiscal está associada..<br>
*/
	public LocalFiscal getLocalFiscal()
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		return this.localFiscal;
	}
 	//Sumário
 	//Este método retorna a Situação Tributária daquela figura fiscal.
/**
Método = getSituacaoTributaria<br>
@return Retorna um String que representa a situação tributária..<br>
*/
	public String getSituacaoTributaria()
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		return this.situacaoTributaria;
	}
 	//Sumário
 	//Este método retorna o tipo Tributário daquele objeto.
/**
Método = getTipo<br>
@return tipo ( ICMS, IPI, ISS ) ao qual esta figura fiscal está associada.<br>
*/
	public java.lang.String getTipo()
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		return tipo;
	}
 	//Sumário 	
 	//Este método inclui um Link de CategoriaFiscal no ConjuntoCategoriaFiscal
/**
Método = incluiLinkCategoriaFiscal<br>
@param categoria Objeto que implemente o mecanismo de identificação de CategoriaFiscal através do método getChaveString().
@throws ExcecaoObjetoJaExistente o objeto que se deseja incluir como link já existe e, portanto, não será re-incluído.
*/
	public void incluiLinkCategoriaFiscal(CategoriaFiscal categoria)throws ExcecaoObjetoJaExistente
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		linkCategoriaFiscal.inclui(categoria);
	}
 	//Sumário
 	//Este método register um novo local Fiscal lincado aquela figura fiscal.
 	//O Local Fiscal só deve ser estabelecido através desta função. 
/**
Método = setLocalFiscal<br>
@param novoLocalFiscal recebe um novo LocalFiscal a ser atribuído como parent dessa figura fiscal.
@throws ExcecaoLocalFiscalInvalido o novo LocalFiscal é nulo ou o link com o LocalFiscal anterior não pôde ser excluído.
*/
	public void setLocalFiscal(LocalFiscal novoLocalFiscal) throws ExcecaoLocalFiscalInvalido
	{
		int testeBackup = ODIObjectState;        
	    if (testeBackup < 0) ObjectStore.fetch(this);
		  
        // A figure must always have a local, so null is rejected before the old link is touched.
        if(novoLocalFiscal == null)
            throw new ExcecaoLocalFiscalInvalido("TB34");
        
        // The old local's back-link is removed first; if it is missing, the change is aborted
        // before any field changes.
        if(this.localFiscal != null)
        {
            try
            {
                localFiscal.excluiLinkFigura((ChaveString)this.getChave());
            }
            catch(ExcecaoObjetoInexistente oie)
            {
                throw new ExcecaoLocalFiscalInvalido("TB41");
            }
        }
        
        // Bit 2 of ODIObjectState marks a persistent object, which has to be flagged dirty before
        // its fields change so that the change is written.
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.localFiscal = novoLocalFiscal;
        // The back-link to the new local is added after the field is set, and an existing link is
        // accepted as success.
        try
        {
            localFiscal.incluiLinkFigura(this);
        }
        catch(ExcecaoObjetoJaExistente oje)
        {
            //o link já existe, não há necessidade de tratamento dessa excecao
        }
	}
	/**
	Muda a situação fiscal do objeto.
	@param situacao Deve ser um dos valores válidos do array SITUACOES_IMPRESSORA ou "T".
	@throws ExcecaoStringInvalido o valor novo está fora dos valores aceitáveis pelo array de validação.
	*/
	public void setSituacaoTributaria(String situacao) throws ExcecaoStringInvalido
	{
		int testeBackup = ODIObjectState;  
		
		if (testeBackup < 0) ObjectStore.fetch(this);
		
		// The loop does not stop at the first match; it only records whether the value appears in
		// SITUACOES_IMPRESSORA.
		boolean achou = false;
    	for(int i = 0; i < IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length; i++)
    	{
    	    if((IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i]).equals(situacao))
    	    {
    	        achou = true;
    	    }
    	}
    	// A null situation that is not in the array throws NullPointerException here instead of
    	// ExcecaoStringInvalido.
    	if(achou || (situacao.equals("T")))
    	{
    		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    		this.situacaoTributaria = situacao;
    	}
    	else throw new ExcecaoStringInvalido(MSG_SIT_TRIB_INV);
	}
	protected void setTipo(String tipo)throws ExcecaoStringInvalido
	{
		int testeBackup = ODIObjectState;
		  if (testeBackup < 0) ObjectStore.fetch(this);
		  // Only "ICMS", "ISS" and "IPI" are accepted; null or any other value throws with code
		  // "TB23".
		  if(tipo != null && (tipo.equals("ICMS") || tipo.equals("ISS") || tipo.equals("IPI")))
		  {
		      if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		      this.tipo = tipo;
		  }
		  else
		      throw new ExcecaoStringInvalido("TB23");		  
	}   	

	/**
	 * This calls every getter so that the fields, the local and the dates are fetched while the
	 * store is open.
	 */
	public void touch(){
     	getSituacaoTributaria();
     	if (getLocalFiscal() != null) {getLocalFiscal().getLocal();getLocalFiscal().getChave();getLocalFiscal().getChaveString();};
     	getCodigo();
     	getTipo();
 	
		if (getLinkCategoriaFiscal() != null)getLinkCategoriaFiscal().touch();
		
     	if (getDataInicioValidade() != null)getDataInicioValidade().touch();
     	if (getDataUltimaAlteracao() != null)getDataUltimaAlteracao().touch();
	}

    /**
     * @param Profundidade
     */
    public void touch(int Profundidade){
        // Only depth 1 does anything; any other depth is ignored.
        switch(Profundidade){
            case 1: touch();
                 break;
        }
    }

  // Odi Related Defines And Methods
  ////////////////////////////////////////////////////////////////////////////////
  
  public void initializeContents(GenericObject odiView) {
    java.lang.String codigo;
    com.fensaro.info.tributos.LocalFiscal localFiscal;
    java.lang.String tipo;
    java.lang.String situacaoTributaria;
    com.fensaro.info.tributos.ConjuntoCategoriaFiscal linkCategoriaFiscal;
		com.fensaro.info.tiposGerais.ChaveString chave;
  
    // The field indexes 1 to 6 must match the order of the fields array in FiguraFiscalClassInfo.
    codigo = (java.lang.String) (odiView.getStringField(1, myOdiClassInfoInstance));
    localFiscal = (com.fensaro.info.tributos.LocalFiscal) (odiView.getClassField(2, myOdiClassInfoInstance));
    tipo = (java.lang.String) (odiView.getStringField(3, myOdiClassInfoInstance));
    situacaoTributaria = (java.lang.String) (odiView.getStringField(4, myOdiClassInfoInstance));
    linkCategoriaFiscal = (com.fensaro.info.tributos.ConjuntoCategoriaFiscal) (odiView.getClassField(5, myOdiClassInfoInstance));
    chave = (com.fensaro.info.tiposGerais.ChaveString) (odiView.getClassField(6, myOdiClassInfoInstance));
    this.codigo = codigo ;
    this.localFiscal = localFiscal ;
    this.tipo = tipo ;
    this.situacaoTributaria = situacaoTributaria ;
    this.linkCategoriaFiscal = linkCategoriaFiscal ;
    this.chave = chave ;
    // The superclass loads its own fields after these, the same order flushContents writes them.
    super.initializeContents(odiView);
    
  }
  
  public void flushContents(GenericObject odiView) {
    odiView.setStringField(1, codigo, myOdiClassInfoInstance);
    odiView.setClassField(2, localFiscal, myOdiClassInfoInstance);
    odiView.setStringField(3, tipo, myOdiClassInfoInstance);
    odiView.setStringField(4, situacaoTributaria, myOdiClassInfoInstance);
    odiView.setClassField(5, linkCategoriaFiscal, myOdiClassInfoInstance);
    odiView.setClassField(6, chave, myOdiClassInfoInstance);
    super.flushContents(odiView);
  }
  
	/**
	 * Every persistent field is nulled, so the object has to be fetched again before use.
	 */
	public void clearContents() {
		codigo = null;
		localFiscal = null;
		tipo = null;
		situacaoTributaria = null;
		linkCategoriaFiscal = null;
		chave = null;
    super.clearContents();
	}
	
	/**
	 * Constructor used by the object store when it loads an instance; it sets no fields of its
	 * own.
	 */
	public FiguraFiscal(ClassInfo odiClassInfo) {
	  super(odiClassInfo);
	}

}
