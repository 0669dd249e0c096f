package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Transacao de abertura de caixa extensivel.
 * <p>
 * Esta classe acrescenta a classe TransAberturaCaixa, as informações MEMORIA
 * FISCAL ADICIONAL do ECF.
 * </p>
 * 
 */
public class TransAberturaCaixaExtensivel extends TransAberturaCaixa {

	/**
	 * Only this subclass's three arrays are added here; the parent class's persistent state is
	 * left as it is.
	 */
	private static final long serialVersionUID = -1099598911452644685L;
	private static final int TAMANHO_ARRAY_BOOLEAN = 1;
	private static final int TAMANHO_ARRAY_LONG = 1;
	/**
	 * The object array has 12 slots, numbered 0 to 11 by the OBJECT_POS_ and POS_OBJ_ constants
	 * below. Adding a field means raising this size and adding a new index. Accessors that check
	 * the array length return a default when a stored array is shorter than the index.
	 */
	private static final int TAMANHO_ARRAY_OBJECT = 12;
    private boolean[] atributosBoolean; 
    private long[] atributosLong;
	private static final int POS_BOOL_GRAVA_DADOS_FISCAIS = 0;
	private static final int POS_LONG_NUMERO_ORDEM_USUARIO = 0;
	private Object[] atributosObject;
	private static final int OBJECT_POS_NUM_SERIE_ECF = 0;
	private static final int OBJECT_POS_MF_ADICIONAL = 1;
	private static final int OBJECT_POS_TIPO_ECF = 2;
	private static final int OBJECT_POS_MARCA_ECF = 3;
	private static final int OBJECT_POS_ID_MODELO_ECF = 4;
	private static final int POS_OBJ_VERSAO_FIRMWARE = 5;
	private static final int POS_OBJ_DATA_HORA_FIRMWARE = 6;
	private static final int POS_OBJ_CNPJ_USUARIO = 7;
	private static final int POS_OBJ_IE_USUARIO = 8;
	private static final int POS_OBJ_COD_NACIONAL_ECF = 9;
	private static final int POS_OBJ_VERSAO_COMPONENTE = 10;
	private static final int POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM = 11;    
    /**
     * This is the metadata used by initializeContents and flushContents. The lookup is by class
     * name string, so it must be kept in step if the class is renamed or moved.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel");

	/**
	 * Cria uma instancia da TransAberturaCaixaExtensivel e inicializa os
	 * atributos extensiveis.
	 * 
	 * @param numeroCaixa
	 * @param numeroPDV
	 * @param dataOperacional
	 * @param nomeOperador
	 * 
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoDataInvalida
	 */
    
	public TransAberturaCaixaExtensivel(int numeroCaixa, String numeroPDV,
			Data dataOperacional, String nomeOperador)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numeroCaixa, numeroPDV, dataOperacional, nomeOperador);
		// This runs after super(...), so the parent state is already set up before the extension
		// arrays are created.
		inicializaAtributos();
	
    
	}
    
    
    private void inicializaAtributos() {
        // If the object is already persistent, it is marked dirty before its array references are
        // replaced, so that the new arrays are written on flush.
        if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        atributosBoolean = new boolean[TAMANHO_ARRAY_BOOLEAN];
        atributosLong = new long[TAMANHO_ARRAY_LONG];
		// Slots 5 to 11 stay null here; only slots 0 to 4 get "". Their getters can therefore
		// return null rather than "" for a newly created instance.
		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
        // Each write into the array is preceded by a dirty call on the array itself. Marking only
        // the owning object does not record changes to the array's elements.
        ObjectStore.dirty(atributosObject);
        this.atributosObject[OBJECT_POS_NUM_SERIE_ECF]="";
       
        ObjectStore.dirty(atributosObject);
        this.atributosObject[OBJECT_POS_MF_ADICIONAL]="";
        
        ObjectStore.dirty(atributosObject);
        this.atributosObject[OBJECT_POS_TIPO_ECF]="";
        
        ObjectStore.dirty(atributosObject);
        this.atributosObject[OBJECT_POS_MARCA_ECF]="";
        
        ObjectStore.dirty(atributosObject);
        this.atributosObject[OBJECT_POS_ID_MODELO_ECF]="";
        
        ObjectStore.dirty(atributosBoolean);
        this.atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS] = false;
     
    }
    
	public void setGravaDadosFiscais(boolean value) {
		// A negative ODIObjectState means the fields have not been loaded yet, so fetch is called
		// before the array field is read. The same pattern is used by every accessor below.
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		ObjectStore.dirty(this.atributosBoolean);
		this.atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS] = value;
	}
	public boolean getGravaDadosFiscais() {
		if ((this.ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		// A null boolean array is reported as false instead of throwing.
		if(this.atributosBoolean!=null) {
			ObjectStore.fetch(this.atributosBoolean);
			return this.atributosBoolean[POS_BOOL_GRAVA_DADOS_FISCAIS];
		}
		return false;
	}
/**
 * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
 * Esta nova mensagem serve para informar o número de série deste ECF.
 * 
 * @return numero de série do ECF
 */	
    public String getNumeroSerieECF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The length check, written as length-1 >= index, returns "" when a stored array has fewer
        // slots than this index. It is equivalent to length > index.
        if (atributosObject != null && atributosObject.length-1 >= OBJECT_POS_NUM_SERIE_ECF ) {
                ObjectStore.fetch(atributosObject);
                // This cast will fail if a non-String value was stored in the slot. The slot can
                // also hold null if the setter was given null.
                return (String)atributosObject[OBJECT_POS_NUM_SERIE_ECF];
        }
        return "";               
    }
    
    /**
     * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
	 * Esta nova mensagem serve para informar o número de série deste ECF.
     * 
     * @param numeroSerieECF - numero de série do ECF
     */	    
    public void setNumeroSerieECF(String numeroSerieECF) {        
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Unlike the getter, this setter has no null or length check on atributosObject.
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_NUM_SERIE_ECF] = numeroSerieECF;
        
    }       
    
    /**
     * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
	 * Esta nova mensagem serve para informar o MF ADICIONAL deste ECF.
     * 
      */	    
    public String getMemoriaFiscalAdicional() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (atributosObject != null && atributosObject.length-1 >= OBJECT_POS_MF_ADICIONAL ) {
                ObjectStore.fetch(atributosObject);
                return (String)atributosObject[OBJECT_POS_MF_ADICIONAL];
        }
        return "";        
    }
    
    /**
     * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
	 * Esta nova mensagem serve para informar o MF ADICIONAL deste ECF.
     * 
      */	    
    public void setMemoriaFiscalAdicional(String mf) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_MF_ADICIONAL] = mf;
    }
    
       
/**
 * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
 * Esta nova mensagem serve para informar o TIPO de ECF.
 * 
 */
    public String getTipoECF() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (atributosObject != null && atributosObject.length-1 >= OBJECT_POS_TIPO_ECF ) {
                ObjectStore.fetch(atributosObject);
                return (String)atributosObject[OBJECT_POS_TIPO_ECF];
        }
        return "";                
    }
    
    /**
     * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
	 * Esta nova mensagem serve para informar o TIPO de ECF.
     * 
      */    
    public void setTipoECF(String tipo) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_TIPO_ECF] = tipo;        
    }
/**
 * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada.
 * Esta nova mensagem serve para informar a MARCA deste ECF.
 *  
  */    
        public String getMarcaECF() {
            if (this.ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            if (atributosObject != null && atributosObject.length-1 >= OBJECT_POS_MARCA_ECF ) {
                    ObjectStore.fetch(atributosObject);
                    return (String)atributosObject[OBJECT_POS_MARCA_ECF];
            }
            return "";                   
        }
        
        /**
         * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
    	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
    	 * Esta nova mensagem serve para informar a MARCA deste ECF.
         * 
          */    
        public void setMarcaECF(String marca) {
            if (this.ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            ObjectStore.dirty(atributosObject);
            atributosObject[OBJECT_POS_MARCA_ECF] = marca;
        }        
        /**
         * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
		 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
		 * Esta nova mensagem serve para informar o MODELO deste ECF.
         * 
          */    
        public String getModeloECF() {
            if (this.ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            if (atributosObject != null && atributosObject.length-1 >= OBJECT_POS_ID_MODELO_ECF ) {
                    ObjectStore.fetch(atributosObject);
                    return (String)atributosObject[OBJECT_POS_ID_MODELO_ECF];
            }
            return "";            
        }
        
        /**
         * Expande a interface da classe TransAberturaCaixa, acrescentando-se 
    	 * os dados da MEMORIA FISCAL do ECF, em relação a classe herdada. 
    	 * Esta nova mensagem serve para informar o MODELO deste ECF.
         * 
          */    
        public void setModeloECF(String modelo) {
            if (this.ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            ObjectStore.dirty(atributosObject);
            atributosObject[OBJECT_POS_ID_MODELO_ECF] = modelo;                        
        }        
        
        // Os acessos abaixo verificam o tamanho do array antes de ler ou gravar a posicao.
        
        /**
         * Atualiza informacao de data/hora do firmware do ECF desta abertura de caixa
         * 
         * @param dataHoraFirmware
         */
        
        public void setDataHoraFirmwareECF(Data dataHoraFirmware) {
            
            if (this.ODIObjectState < 0)
                ObjectStore.fetch(this);
            
            // Slot 6 exists only when length is at least 7. With a shorter array the new value is
            // discarded and nothing is marked dirty.
            if (atributosObject.length > POS_OBJ_DATA_HORA_FIRMWARE) {
                ObjectStore.dirty(atributosObject);
                atributosObject[POS_OBJ_DATA_HORA_FIRMWARE] = dataHoraFirmware;
            }            
        }
        
        /**
         * Atualiza informacao de versao do firmware do ECF desta abertura de caixa
         * 
         * @param versaoFirmware
         */
        
        public void setVersaoFirmwareECF(String versaoFirmware) {
            
            if (this.ODIObjectState < 0)
                ObjectStore.fetch(this);
            
            if (atributosObject.length > POS_OBJ_VERSAO_FIRMWARE) {
                ObjectStore.dirty(atributosObject);
                atributosObject[POS_OBJ_VERSAO_FIRMWARE] = versaoFirmware;
            }            
        }        
        
        /**
         * Recupera a versao do firmware do ECF desta determinada abertura de caixa
         */
        
        public String getVersaoFirmwareECF() {
            
            if (this.ODIObjectState < 0)
                ObjectStore.fetch(this);
            
            if (atributosObject.length > POS_OBJ_VERSAO_FIRMWARE) {
                ObjectStore.fetch(atributosObject);
                return (String) atributosObject[POS_OBJ_VERSAO_FIRMWARE];
            }
            else
                return "";
        }        
        
        /**
         * Recupera data/hora do firmware do ECF desta abertura de caixa
         */
        
        public Data getDataHoraFirmwareECF() {
            
            if (this.ODIObjectState < 0)
                ObjectStore.fetch(this);
            
            // Returns null for both a missing slot and an unset slot. Callers must therefore
            // handle null.
            if (atributosObject.length > POS_OBJ_DATA_HORA_FIRMWARE) {
                ObjectStore.fetch(atributosObject);
                return (Data) atributosObject[POS_OBJ_DATA_HORA_FIRMWARE];
            }
            else
                return null;
        }

		/**
		 * Seta no objeto o CNPJ do usuario da rede
		 * 
		 * @param cnpjUsuario
		 */
		public void setCNPJUsuario(String cnpjUsuario) {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_CNPJ_USUARIO) {
				ObjectStore.dirty(atributosObject);
				this.atributosObject[POS_OBJ_CNPJ_USUARIO] = cnpjUsuario;
			}
		}
		
		/**
		 * Retorna o CNPJ do usuario da rede
		 */
		public String getCNPJUsuario() {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_CNPJ_USUARIO) { 
					ObjectStore.fetch(atributosObject);
					return (String) atributosObject[POS_OBJ_CNPJ_USUARIO];
			}
			else
				return "";
		}

		/**
		 * Seta no objeto o IE do usuario da rede
		 * 
		 * @param ieUsuario Inscricao Estadual
		 */
		public void setIEUsuario(String ieUsuario) {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_IE_USUARIO) {
				ObjectStore.dirty(atributosObject);
				this.atributosObject[POS_OBJ_IE_USUARIO] = ieUsuario;
			}
		}
		
		/**
		 * Retorna a IE do usuario da rede
		 */
		public String getIEUsuario() {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_IE_USUARIO) { 
					ObjectStore.fetch(atributosObject);
					return (String) atributosObject[POS_OBJ_IE_USUARIO];
			}
			else
				return "";
		}
        
		/**
		 * Seta o codigo nacional do ECF que realiza a Gravacao de Dados Fiscais
		 * 
		 * @param codigoNacional
		 */
		public void setCodigoNacionalECF(String codigoNacional) {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_COD_NACIONAL_ECF) {
				ObjectStore.dirty(atributosObject);
				this.atributosObject[POS_OBJ_COD_NACIONAL_ECF] = codigoNacional;
			}
		}
		
		/**
		 * Retorna o codigo nacional do ECF que realizou a Gravação Dados Fiscais.
		 */
		public String getCodigoNacionalECF() {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_COD_NACIONAL_ECF) { 
					ObjectStore.fetch(atributosObject);
					return (String) atributosObject[POS_OBJ_COD_NACIONAL_ECF];
			}
			else
				return "";
		}		
        
		/**
		 * Seta a versao do componente do ECF em que realizou o GDF
		 * 
		 * @param versaoComponente
		 */
		public void setVersaoComponente(String versaoComponente) {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_VERSAO_COMPONENTE) {
				ObjectStore.dirty(atributosObject);
				this.atributosObject[POS_OBJ_VERSAO_COMPONENTE] = versaoComponente;
			}
		}
		
		/**
		 * Retorna a versao do componente do ECF que realizou a Gravação Dados Fiscais.
		 */
		public String getVersaoComponente() {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length > POS_OBJ_VERSAO_COMPONENTE) { 
					ObjectStore.fetch(atributosObject);
					return (String) atributosObject[POS_OBJ_VERSAO_COMPONENTE];
			}
			else
				return "";
		}
      
		public void setNumeroOrdemUsuario(long num) {
	        if ((this.ODIObjectState < 0))
	            ObjectStore.fetch(this);
	        
	        // Writes to slot 0 of atributosLong. If the stored long array is empty, the value is
	        // silently ignored.
	        if (atributosLong.length > POS_LONG_NUMERO_ORDEM_USUARIO) {
	        	ObjectStore.dirty(this.atributosLong);
	        	this.atributosLong[POS_LONG_NUMERO_ORDEM_USUARIO] = num;
	        }	
		}
		
		public long getNumeroOrdemUsuario() {
			if ((this.ODIObjectState < 0))
				ObjectStore.fetch(this);
			
			if (atributosLong.length > POS_LONG_NUMERO_ORDEM_USUARIO) {
				ObjectStore.fetch(atributosLong);
				return this.atributosLong[POS_LONG_NUMERO_ORDEM_USUARIO];
			}else{
				// Returns 0 when the long array is empty, which is the same as the array's default
				// value.
				return 0;
			}
	     }
		
		public Data getDataHoraImpressoraAberturaCupom() {
			if ((this.ODIObjectState < 0)) {
				ObjectStore.fetch(this);
			}
			Data data = null;
			// The getter returns null when the slot is missing, since data starts as null.
			if (atributosObject.length - 1 >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM) {
				ObjectStore.fetch(atributosObject);
				data = (Data) this.atributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM];
			}
			return data;
		}

		public void setDataHoraImpressoraAberturaCupom(Data data) {
			if ((this.ODIObjectState < 0)) {
				ObjectStore.fetch(this);
			}
			if (atributosObject.length - 1 >= POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM) {
				ObjectStore.dirty(atributosObject);
				this.atributosObject[POS_OBJ_DATA_IMPRESSORA_ABERTURA_CUPOM] = data;
			}
		}	
		
    /**
     * Array fields are read by position: 1 is boolean, 2 is long, 3 is object. These positions
     * must match the order of fields in TransAberturaCaixaExtensivelClassInfo and the order used
     * in flushContents.
     */
    public void initializeContents(GenericObject jo) {
        ClassInfo ci = myOdiClassInfoInstance;
        atributosBoolean = (boolean[])jo.getArrayField(1, ci);
        atributosLong = (long[])jo.getArrayField(2, ci);
		atributosObject = (Object[])jo.getArrayField(3, ci);
        super.initializeContents(jo);
    }
    
    /**
     * This must write to the same positions read by initializeContents. Otherwise the arrays are
     * swapped or lost on reload.
     */
    public void flushContents(GenericObject jo) {
        ClassInfo ci = myOdiClassInfoInstance;
        jo.setArrayField(1, atributosBoolean, ci);
        jo.setArrayField(2, atributosLong, ci);
		jo.setArrayField(3, atributosObject, ci);
        super.flushContents(jo);
    }
    
    /**
     * Drops the array references, which leaves the object in the unloaded state that the
     * ODIObjectState checks rely on.
     */
    public void clearContents() {
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;
        super.clearContents();
    }
    
    /**
     * This constructor is used by the ClassInfo create() method when loading. It skips
     * inicializaAtributos, so the arrays come only from initializeContents.
     */
    public TransAberturaCaixaExtensivel(ClassInfo ci) {
        super(ci);
    }          
       
}
