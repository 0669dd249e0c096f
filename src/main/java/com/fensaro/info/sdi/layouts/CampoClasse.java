/*
 * Holds one field value of a layout whose contents persist through the ODI object store. Setting a
 * value pads the raw text to the field size, then checks it against a configured neutral element;
 * depending on the chosen action, it swaps in a default or flags the field to be skipped. Each
 * accessor calls ObjectStore.fetch when ODIObjectState is negative before reading, and each
 * mutator calls ObjectStore.dirty when bit 2 of that state is set before writing. The persistent
 * members move to and from a GenericObject by position.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class CampoClasse extends com.fensaro.info.sdi.layouts.CampoArquivo {
  static final long serialVersionUID = -6728173424044104855L;
  /**
   * Attribute mask used for mapping, either given by the caller or a new empty one from the
   * no-argument constructor; clone gives the copy the result of ma.clone().
   */
  private MascaraAtributos ma;
  /**
   * Padded raw value as stored; getValorString wraps it in the delimiters when usarDelimitador is
   * set.
   */
  private String valorString;
	private boolean utilizaElemNeutro;
	/**
	 * Compared with the full visible value from getValorString(), padding and delimiters included,
	 * and only when utilizaElemNeutro is true; a match triggers the action held in acao.
	 */
	private String valorElemNeutro;
  /**
   * Stored as the value, unpadded and possibly null, when the neutral element matches under
   * ACAO_USAR_DEFAULT.
   */
  private String valorDefault;
  private boolean campoProcessamento;
  /**
   * Set on a neutral match under ACAO_IGNORAR; while true, mapearCampo returns false.
   */
  private boolean ignorarMapeamento;
  /**
   * Set on a neutral match under ACAO_SUBSTITUIR_NULL or ACAO_IGNORAR.
   */
  private boolean ignorarProcessamentoValorCampo;
  
  /**
   * The only values setAcao accepts for acao; any other number is rejected.
   */
  public static final int ACAO_USAR_DEFAULT = 0;
  public static final int ACAO_IGNORAR = 1;
  public static final int ACAO_SUBSTITUIR_NULL = 2;
  private int acao;
  
  private boolean agruparPor;

  private String delimitadorDireito;
  
  private String delimitadorEsquerdo;
  
  private boolean usarDelimitador;

  
  private boolean campoRelatorio;
  
  /**
   * Starts with acao set to ACAO_IGNORAR, the neutral-element check off, a neutral value of "" and
   * a new empty mask.
   */
  public CampoClasse() {
    utilizaElemNeutro=false;
    valorElemNeutro="";
    valorDefault=null;
    campoProcessamento=false;
    ignorarMapeamento=false;
    ignorarProcessamentoValorCampo=false;
    acao=ACAO_IGNORAR;        
		this.ma = new MascaraAtributos();
    inicializarCampo();
	}
  public CampoClasse(String nomeExterno , MascaraAtributos ma , ReferenciaExterna pos) {
    super(nomeExterno,pos);
    utilizaElemNeutro=false;
    valorElemNeutro="";
    valorDefault=null;
    campoProcessamento=false;
    ignorarMapeamento=false;
    ignorarProcessamentoValorCampo=false;
    acao=ACAO_IGNORAR;        
		this.ma = ma;
    inicializarCampo();

  }
  


	/**
	 * Writes this field's settings into the object returned by super.clone(), replacing its mask
	 * with ma.clone() only when ma is non-null; each write follows the dirty check, so a
	 * persistent copy records its changes.
	 */
	public Object clone() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		CampoClasse c = (CampoClasse)super.clone();
		if (this.ma != null){
			if ((c.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(c);
			}
			c.ma = (MascaraAtributos)this.ma.clone();
		}
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
		c.valorString = this.valorString;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
		c.utilizaElemNeutro = this.utilizaElemNeutro;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
		c.valorElemNeutro = this.valorElemNeutro;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
		c.valorDefault = this.valorDefault;    
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
		c.campoProcessamento = this.campoProcessamento;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
    c.ignorarMapeamento=this.ignorarMapeamento;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
    c.ignorarProcessamentoValorCampo=this.ignorarProcessamentoValorCampo;
		if ((c.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(c);
		}
    c.acao=this.acao;    
		return c;
	}

  public int getAcao() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return acao;
  }

  public boolean getCampoProcessamento() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return campoProcessamento;
  }

  protected boolean getIgnorarMapeamento(){
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return this.ignorarMapeamento;
  }

  protected boolean getIgnorarProcessamentoValorCampo(){
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return this.ignorarProcessamentoValorCampo;
  }
  
  public MascaraAtributos getMascaraAtributo() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return ma;
  }
  
  public boolean getUtilizaElemNeutro() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return utilizaElemNeutro;
  }
  public String getValorDefault() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return valorDefault;
  }
  public String getValorElemNeutro() { 
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return valorElemNeutro;
  }
  /**
   * With usarDelimitador on, the result is left delimiter, then stored value, then right
   * delimiter; for example "[" + "AB   " + "]" gives "[AB   ]". Otherwise the stored value comes
   * back as is and may be null.
   */
  public String getValorString() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    String retornoValorString = null ;
    if (getUsarDelimitador()) {
      retornoValorString = new StringBuffer(String.valueOf(getDelimitadorEsquerdo())).append(valorString).append(getDelimitadorDireito()).toString() ;
    } else {
      retornoValorString = valorString ;
    }
    return retornoValorString;
  
  }
  /**
   * Clears the value and both ignore flags, so a new value does not carry the outcome of an
   * earlier neutral match; both constructors and setValorString call it.
   */
  protected void inicializarCampo(){
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    this.valorString = null;
    this.setIgnorarMapeamento(false);
    this.setIgnorarProcessamentoValorCampo(false);

  }

	
  /**
   * True only when the neutral check has not asked to skip mapping and the field is not flagged
   * for processing.
   */
  public boolean mapearCampo(){
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
    return !(this.ignorarMapeamento)&&!getCampoProcessamento();
  }
  /**
   * Fetches before validating so the object is loaded; any number other than 0, 1 or 2 throws
   * ExcecaoDadoInvalido and leaves acao unchanged.
   */
  public void setAcao(int newAcao) throws ExcecaoDadoInvalido{
      if (super.ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
      if((newAcao != ACAO_USAR_DEFAULT) && (newAcao != ACAO_IGNORAR) && (newAcao != ACAO_SUBSTITUIR_NULL))
        throw new ExcecaoDadoInvalido();
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      acao = newAcao;
    }  
  public void setCampoProcessamento(boolean newValue) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    campoProcessamento = newValue;
  }

  protected void setIgnorarMapeamento(boolean newValue) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    ignorarMapeamento = newValue;
  }
  protected void setIgnorarProcessamentoValorCampo(boolean newValue) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    ignorarProcessamentoValorCampo = newValue;
  }
  public void setMascaraAtributo(MascaraAtributos novaMascara) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    ma = novaMascara;
  }
  public void setUtilizaElemNeutro(boolean newValue) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    utilizaElemNeutro = newValue;
  }
  public void setValorDefault(String newValor) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    valorDefault = newValor;
  }
  public void setValorElemNeutro(String newValue) {
    if ((super.ODIObjectState & 2) != 0) {
        ObjectStore.dirty(this);
    }
    valorElemNeutro = newValue;
  }
  
  /**
   * Resets state, pads, stores, and only then applies the neutral-element rule. A null argument
   * throws NullPointerException from the StringBuffer constructor.
   */
  public void setValorString(String newValorString) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido {
      if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
      }
    this.inicializarCampo();
    StringBuffer strBuffer = new StringBuffer(newValorString);
    // completa com espaços até o tamanho do campo
    if (strBuffer.length() < this.getTamanho()) {
      // Values longer than getTamanho() are kept whole, not cut; with size 5, "AB" needs 3 spaces
      // and becomes "AB   ".
      int numCasas = this.getTamanho() - strBuffer.length();
      for (int i = 0 ; i < numCasas ; i++) {
        strBuffer.append(" ");
      }   
    }
    if ((super.ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.valorString = strBuffer.toString();
    // Must follow the store, because the check compares against getValorString(), which reads
    // valorString.
    this.verificarElementoNeutro();      
  }

  public String toString(){

     return this.getValorString();
  }

  /**
   * With size 4, input "0000" matches a neutral "0000", but "00" is padded to "00  " and does not.
   * On a match, ACAO_USAR_DEFAULT swaps in valorDefault and ACAO_SUBSTITUIR_NULL flags only value
   * processing as ignored. ACAO_IGNORAR also sets ignorarMapeamento.
   */
  private void verificarElementoNeutro(){
      if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
      }
    if (getUtilizaElemNeutro() &&
          (getValorElemNeutro() != null) && getValorElemNeutro().equals(this.getValorString())) {
      if (getAcao() == ACAO_USAR_DEFAULT) {
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // valorDefault is stored as given, without padding; getValorString still adds delimiters
        // around it when they are on.
        this.valorString = valorDefault;	
      } else if (this.getAcao() == ACAO_SUBSTITUIR_NULL) {
        this.setIgnorarProcessamentoValorCampo(true);
      } else if (this.getAcao() == ACAO_IGNORAR) {
        this.setIgnorarMapeamento(true);
        this.setIgnorarProcessamentoValorCampo(true);
      }
    }     
  }
    public boolean isAgruparPor() {
    if (super.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }
      return this.agruparPor;
    }
  
    public void setAgruparPor(boolean b) {
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      this.agruparPor = b;
    }
  
    /**
     * Returned as stored; getValorString appends it on the right when usarDelimitador is set.
     */
    public String getDelimitadorDireito() {
      if (super.ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
        return delimitadorDireito;
    }

    public String getDelimitadorEsquerdo() {
      if (super.ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
        return delimitadorEsquerdo;
    }

    public boolean getUsarDelimitador() {
      if (super.ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
        return usarDelimitador;
    }

    public void setDelimitadorDireito(String delDir) {
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
        delimitadorDireito = delDir;
    }

    public void setDelimitadorEsquerdo(String delEsq) {
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
        delimitadorEsquerdo = delEsq;
    }

    public void setUsarDelimitador(boolean usar) {
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
        usarDelimitador = usar;
    }

    public boolean isCampoRelatorio() {
      if (super.ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
        return this.campoRelatorio;
    }
  
    public void setCampoRelatorio(boolean newCampoRelatorio) {
      if ((super.ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
      }
      this.campoRelatorio = newCampoRelatorio;
    }

	/**
	 * The store calls this to fill the object: it reads this class's members from the
	 * GenericObject first, then lets the parent read its own.
	 */
	public void initializeContents(GenericObject go)
	{
		lerCampos(go, 1);
		super.initializeContents(go);
	}

	/**
	 * Writes this class's members into the GenericObject before the parent writes its own.
	 */
	public void flushContents(GenericObject go)
	{
		gravarCampos(go, 1);
		super.flushContents(go);
	}

	// lê os campos persistentes na ordem definida em CampoClasseClassInfo
	private void lerCampos(GenericObject go, int i)
	{
		// Each i++ moves to the next slot, so a call with 1 fills slots 1 to 14. Adding or moving
		// a member needs the same change in gravarCampos, clearContents and the fields array.
		ClassInfo classinfo = myOdiClassInfoInstance;
		ma = (MascaraAtributos)go.getClassField(i++, classinfo);
		valorString = go.getStringField(i++, classinfo);
		utilizaElemNeutro = go.getBooleanField(i++, classinfo);
		valorElemNeutro = go.getStringField(i++, classinfo);
		valorDefault = go.getStringField(i++, classinfo);
		campoProcessamento = go.getBooleanField(i++, classinfo);
		ignorarMapeamento = go.getBooleanField(i++, classinfo);
		ignorarProcessamentoValorCampo = go.getBooleanField(i++, classinfo);
		acao = go.getIntField(i++, classinfo);
		agruparPor = go.getBooleanField(i++, classinfo);
		delimitadorDireito = go.getStringField(i++, classinfo);
		delimitadorEsquerdo = go.getStringField(i++, classinfo);
		usarDelimitador = go.getBooleanField(i++, classinfo);
		campoRelatorio = go.getBooleanField(i++, classinfo);
	}

	// grava os campos persistentes na ordem definida em CampoClasseClassInfo
	private void gravarCampos(GenericObject go, int i)
	{
		ClassInfo classinfo = myOdiClassInfoInstance;
		// Must use the same slot order as lerCampos, so a stored object reads back into the same
		// members.
		go.setClassField(i++, ma, classinfo);
		go.setStringField(i++, valorString, classinfo);
		go.setBooleanField(i++, utilizaElemNeutro, classinfo);
		go.setStringField(i++, valorElemNeutro, classinfo);
		go.setStringField(i++, valorDefault, classinfo);
		go.setBooleanField(i++, campoProcessamento, classinfo);
		go.setBooleanField(i++, ignorarMapeamento, classinfo);
		go.setBooleanField(i++, ignorarProcessamentoValorCampo, classinfo);
		go.setIntField(i++, acao, classinfo);
		go.setBooleanField(i++, agruparPor, classinfo);
		go.setStringField(i++, delimitadorDireito, classinfo);
		go.setStringField(i++, delimitadorEsquerdo, classinfo);
		go.setBooleanField(i++, usarDelimitador, classinfo);
		go.setBooleanField(i++, campoRelatorio, classinfo);
	}

	/**
	 * Resets every persistent member to null, false or 0 before the parent clears its part; acao 0
	 * is ACAO_USAR_DEFAULT, while both public constructors set ACAO_IGNORAR.
	 */
	public void clearContents()
	{
		ma = null;
		valorString = null;
		utilizaElemNeutro = false;
		valorElemNeutro = null;
		valorDefault = null;
		campoProcessamento = false;
		ignorarMapeamento = false;
		ignorarProcessamentoValorCampo = false;
		acao = 0;
		agruparPor = false;
		delimitadorDireito = null;
		delimitadorEsquerdo = null;
		usarDelimitador = false;
		campoRelatorio = false;
		super.clearContents();
	}

	/**
	 * Used by CampoClasseClassInfo.create; sets none of the defaults of the other constructors and
	 * leaves values for initializeContents to load.
	 */
	public CampoClasse(ClassInfo classinfo)
	{
		super(classinfo);
	}

	/**
	 * Looked up once by class name in the static block and passed as the ClassInfo to every
	 * GenericObject field access here.
	 */
	static ClassInfo myOdiClassInfoInstance;

	static 
	{
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoClasse");
	}
}
