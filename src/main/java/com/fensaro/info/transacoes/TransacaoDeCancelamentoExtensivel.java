package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Cria um objeto transacao de cancelamento com uma extensao
 */
public class TransacaoDeCancelamentoExtensivel extends TransacaoDeCancelamento {

    private static final long serialVersionUID = 3098781026546341777L;

    public static void main(String[] args) {
    }

    //arrays com os atributos fisicos do objeto transacao (um tipo para cada array)
    private boolean[] atributosBooleanos;
    /**
     * atributosBooleanos and atributosLong are persisted but never allocated here, so they stay
     * null unless they are loaded from the store.
     */
    private long[] atributosLong;
    private Object[] atributosObject;

    /**
     * Posicao do numero do cupom de cancelamento dentro do atributosObject
     */
    private static final int  POS_NUM_CUPOM_CANCELAMENTO = 0;

    /**
     * Posicao dos logins de auditoria validados (usados para evitar revalidacoes)
     * dentro do atributosObject
     */
     final static int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS = 1;

    /**
     ** Cria o array de atributosObject; chamado pelos construtores
     **/
    private void inicializaAtributosFisicos()
    {
       // When the object is already persistent, it is marked dirty before the array reference is
       // replaced so the change is saved.
       if ((ODIObjectState & 2) != 0) {
           ObjectStore.dirty(this);
       }
       // Size 2 covers POS_NUM_CUPOM_CANCELAMENTO (0) and POS_OBJ_LOGINS_AUDITORIA_VALIDADOS (1);
       // slot 1 starts null and is created lazily by the getter.
       this.atributosObject = new Object[2];
       ObjectStore.dirty(this.atributosObject);
       //Inicializa o numero do cupom de cancelamento
       atributosObject[POS_NUM_CUPOM_CANCELAMENTO] = new String();
    }

    /**
     * TransacaoDeCancelamentoExtensivel constructor 
     */
    public TransacaoDeCancelamentoExtensivel() {
        // The parent constructor already sets type 70, and it is assigned again here.
        super();//vai setar o tipo de transacao de cancelamento
        tipoTransacao = 70;
        this.inicializaAtributosFisicos();
    }

    /**
     * TransacaoDeCancelamentoExtensivel constructor
     *
     * @param numero
     * @param pdv
     * @param novaData
     * @param operador
     * @param novaLoja
     * @throws ExcecaoStringInvalido
     * @throws ExcecaoDataInvalida
     */
    public TransacaoDeCancelamentoExtensivel(int numero, String pdv, Data novaData, Chave operador, String novaLoja)
            throws ExcecaoStringInvalido, ExcecaoDataInvalida {
        super(numero, pdv, novaData, operador, novaLoja);
        this.tipoTransacao = 70;
        this.inicializaAtributosFisicos();
    }
	
	/**
	 * Retorna o numero do cupom de cancelamento
	 *
     * @return String numCupomCancelamento
	 */
    public String getNumeroCupomCancelamento() {

            if(ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }

            String resposta;
            // The Object[] array is a separate persistent object and needs its own fetch after the
            // owner has been fetched.
            ObjectStore.fetch(this.atributosObject);
            resposta = (String)this.atributosObject[POS_NUM_CUPOM_CANCELAMENTO];
            return resposta;
    }

	/**
	 * Define o atributo: numeroCupomCancelamento
	 *
     * @param numCupom 
	 */
    public void setNumeroCupomCancelamento(String numCupom) {
            // The owner must be fetched first so that atributosObject refers to the loaded array
            // before that array is dirtied.
            if(ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            //Sempre tenha certeza de usar ObjectStore.dirty se deve atualizar o objeto extendido
            ObjectStore.dirty(this.atributosObject);

            this.atributosObject[POS_NUM_CUPOM_CANCELAMENTO] = numCupom;
    }

    /**
     * Retorna o CSIVector com os objetos LoginAuditoria referentes aos Logins validados
     * nessa transacao. Esta lista eh usada para evitar que a classe LoginAuditoria efetue varias
     * validacoes para a mesma transacao, pois pode ser varios itens que contenham o mesmo LoginAuditoria
     *
     * @return CSIVector com os LoginsAuditoriaValidados, ou null se o array nao tiver a posicao
     */
    public CSIVector getLoginsAuditoriaValidados() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        CSIVector loginsAuditoriaValidados; // Vetor de LoginsAuditoriaValidados

        //o array nao possui a posicao dos logins
        if(atributosObject.length < POS_OBJ_LOGINS_AUDITORIA_VALIDADOS + 1) {
            return null;
        }

        ObjectStore.fetch(this.atributosObject);
        //Se a posicao ainda esta vazia, cria o vetor
        if(this.atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
            // The array is dirtied before the new empty vector is stored, so that the lazily
            // created CSIVector is persisted.
            ObjectStore.dirty(this.atributosObject);
            atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
        }

        ObjectStore.fetch(this.atributosObject);
        loginsAuditoriaValidados = (CSIVector)this.atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
        return loginsAuditoriaValidados;
    }

    /**
     * Define o vetor com os LoginsAuditoriaValidados. Caso a posicao a ser preenchida ainda nao exista
     * nada eh feito.
     *
     * @param loginsAuditoriaValidados  utilizado para armazenar os loginsAuditoriaValidados
     */
    public void setLoginsAuditoriaValidados(CSIVector loginsAuditoriaValidados) {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

        //o array nao possui a posicao dos logins
        if(atributosObject.length < POS_OBJ_LOGINS_AUDITORIA_VALIDADOS + 1) {
            return;
        }

        //Sempre tenha certeza de usar ObjectStore.dirty se deve atualizar o objeto extendido
        ObjectStore.dirty(this.atributosObject);
        this.atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;
    }

 	/////////////////////////////////////////////////////////////////////
	// codigo ObjectDesign //////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel");

	/** Carrega os campos persistentes do ODI */
	public void initializeContents(GenericObject theFileData) {
		// The field indexes 1 to 3 follow the order of the fields in
		// TransacaoDeCancelamentoExtensivelClassInfo.
		this.atributosBooleanos = (boolean[])theFileData.getArrayField(1,myOdiClassInfoInstance);
		this.atributosLong = (long[])theFileData.getArrayField(2,myOdiClassInfoInstance);
		this.atributosObject = (Object[])theFileData.getArrayField(3,myOdiClassInfoInstance);
		super.initializeContents(theFileData);
	}
	/** Metodo de suporte a carga. */
	public void flushContents(GenericObject theFileData) {
		theFileData.setArrayField(1,this.atributosBooleanos,myOdiClassInfoInstance);
		theFileData.setArrayField(2,this.atributosLong,myOdiClassInfoInstance);
		theFileData.setArrayField(3,this.atributosObject,myOdiClassInfoInstance);
		super.flushContents(theFileData);
	}

	/** Limpa o objeto. */
	public void clearContents() {
		this.atributosBooleanos = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}

	/** Construtor de clonagem. */
	public TransacaoDeCancelamentoExtensivel(ClassInfo theClassInfo) {
		super(theClassInfo);
	}


}
