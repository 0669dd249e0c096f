/*
 * Holds one row of the kit-by-NCM table as fifteen persisted columns, each wrapped in a Dado type,
 * for an ObjectStore-based persistence layer. Getters call ObjectStore.fetch when ODIObjectState
 * is negative, and setters call ObjectStore.dirty when bit 2 of that state is set, so reads and
 * writes always go through the store's state checks first. initializeContents and flushContents
 * copy the fields from and to a GenericObject by index 1 to 15, in the same order as the field
 * list in DadosItemKitNCMClassInfo. clearContents nulls them all, and resetAtualizaCampos uses
 * reflection to call resetAltera on every non-null Dado field.
 */
package com.fensaro.info.kit;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Dados das colunas da tabela de itens de kit por NCM.
 *
 */
public class DadosItemKitNCM extends DadosGerais
{
	
	/**
	 * The serialVersionUID is read by resetAtualizaCampos as a boxed Long, which is not a Dado, so
	 * that method skips it.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * The fifteen column fields below are the only ones mapped by initializeContents,
     * flushContents and clearContents; a new column needs matching entries in all three and in
     * DadosItemKitNCMClassInfo.
     */
    private DadoLong codigoKit;
    private DadoLong codigoNCM;
    private DadoString descricaoKit;
	private DadoCSIBigDecimal valorReferencia;
	private DadoCSIBigDecimal aliquotaPIS;
	private DadoString cstPIS;
	private DadoCSIBigDecimal aliquotaCOFINS;
	private DadoString cstCOFINS;
	private DadoString codigoOrigemProduto;
	private DadoLong codigoReceita;
	private DadoLong codigoPortaria;
	private DadoString flagMensagemPortariaPPB;
	private DadoString flagMensagemCodigoPortaria;
	private DadoString mensagemCodigoPortaria;
	private DadoString mensagemPortariaPPB;


    /**
     * Construtor por omissao.
     *
     */
    public DadosItemKitNCM() {
        // No field is assigned here, so every getter returns null until a setter or
        // initializeContents fills the column.
        super();
    }

    /**
     * Inicializador dos campos da classe.
     *
     */
    private void inicializa() {
        // Marks the object dirty before the fields are replaced, the same check every setter
        // makes, so the store records the change.
        if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        // Each column gets its own fresh, empty wrapper, so no two columns share a Dado instance.
        codigoKit = new DadoLong();
        codigoNCM = new DadoLong();
        descricaoKit = new DadoString();
        aliquotaPIS = new DadoCSIBigDecimal();
        cstPIS = new DadoString();
        aliquotaCOFINS = new DadoCSIBigDecimal();
        cstCOFINS = new DadoString();
        valorReferencia = new DadoCSIBigDecimal();
        codigoOrigemProduto = new DadoString();
        codigoReceita = new DadoLong();
        codigoPortaria = new DadoLong();
        flagMensagemCodigoPortaria = new DadoString();
        flagMensagemPortariaPPB = new DadoString();
        mensagemCodigoPortaria = new DadoString();
        mensagemPortariaPPB = new DadoString();
    }

    /**
     * Seta o campo alterado como false,para manter o valor associado sem alteralo.
     *
     */
    public void resetAtualizaCampos() {
        /*  Declarando para utilizar para nao fracionar cada ObjectStore.fetch(somente uma vez e dado um catch)*/
        Field[] camposBuscados=null;
        // Each of these three holders remembers which array its guard has already fetched; because
        // campos never changes inside the loop, each guard fetches at most once.
        Field[] camposBuscadosAltera=null;
        Field[] camposBuscadosReset=null;
    	// Any exception, for example from Field.get, is caught below and ignored, which ends the
    	// loop, so the fields that come after the failing one keep their altered flag.
    	try {
            /* Obtendo os campos dessa classe*/
    		
        	Field[] campos = this.getClass().getDeclaredFields();
            /* Percorrendo os campos dessa classe*/
            for (int i = 0; i < campos.length; i++) {
            	// On the first iteration camposBuscados is null, so the array is fetched once; on
            	// later iterations the references are equal and the fetch is skipped.
            	if( campos != camposBuscados ){
            		// The fetch is passed the Field array, not this object; the getters are the
            		// place where this object is fetched.
            		ObjectStore.fetch(campos);
            		camposBuscados = campos;  // SETANDO campos para buscar somente uma vez
            	}
            	// so faz ObjectStore se o campo for Dado
            	if( campos[i].get(this) instanceof Dado ){
            		// Runs only for Dado values. Static fields such as myOdiClassInfoInstance, or
            		// a boxed serialVersionUID, fail the instanceof test and are skipped.
            		if( campos != camposBuscadosAltera ){
                		ObjectStore.fetch(campos);
                		camposBuscadosAltera = campos;  // SETANDO campos para buscar somente uma vez
                	}
            		// A null field is not an instance of Dado, so the instanceof test above
            		// already keeps nulls from reaching resetAltera.
            		if (campos[i].get(this) != null) {
            			if( campos != camposBuscadosReset ){
                    		ObjectStore.fetch(campos);
                    		// With three guards, the first Dado field found causes up to three
                    		// fetches of the same array in one iteration, and none after that.
                    		camposBuscadosReset = campos;  // SETANDO campos para buscar somente uma vez
                    	}
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
            	}
                    
            }
        } catch (Exception e) {
        }
    }

 	/**
	 * @return Returns the codigoKit.
	 */
	public DadoLong getCodigoKit()
	{
		// The store is asked to fetch this object before any column is read whenever
		// ODIObjectState is negative; every getter below repeats this check.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// The wrapper itself is returned, not a copy, so a caller that changes it changes this
		// record's value directly.
		return codigoKit;
	}

	/**
	 * @param codigoKit The codigoKit to set.
	 */
	public void setCodigoKit(DadoLong codigoKit)
	{
		// Every setter marks the object dirty before assigning whenever bit 2 of ODIObjectState is
		// set; without this the store would not see the new value.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// The reference is stored as given. Null is accepted, and resetAtualizaCampos then skips
		// this column.
		this.codigoKit = codigoKit;
	}	

	/**
	 * @return Returns the codigoNCM.
	 */
	public DadoLong getCodigoNCM()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoNCM;
	}

	/**
	 * @param codigoNCM The codigoNCM to set.
	 */
	public void setCodigoNCM(DadoLong codigoNCM)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoNCM = codigoNCM;
	}
		

	/**
	 * @return Returns the descricaoKit.
	 */
	public DadoString getDescricaoKit()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricaoKit;
	}

	/**
	 * @param descricaoKit The descricaoKit to set.
	 */
	public void setDescricaoKit(DadoString descricaoKit)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricaoKit = descricaoKit;
	}

	/**
	 * @return Returns the valorReferencia.
	 */
	public DadoCSIBigDecimal getValorReferencia()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorReferencia;
	}

	/**
	 * @param valorReferencia The valorReferencia to set.
	 */
	public void setValorReferencia(DadoCSIBigDecimal valorReferencia)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		// As with the other setters, the wrapper is shared with the caller rather than copied.
		this.valorReferencia = valorReferencia;
	}
	
	/**
	 * @return Returns the aliquotaPIS.
	 */
	public DadoCSIBigDecimal getAliquotaPIS()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return aliquotaPIS;
	}

	/**
	 * @param aliquotaPIS The aliquotaPIS to set.
	 */
	public void setAliquotaPIS(DadoCSIBigDecimal aliquotaPIS)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.aliquotaPIS = aliquotaPIS;
	}
	
	/**
	 * @return Returns the cstPIS.
	 */
	public DadoString getCstPIS()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cstPIS;
	}

	/**
	 * @param cstPIS The cstPIS to set.
	 */

	public void setCstPIS(DadoString cstPIS)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cstPIS = cstPIS;
	}
	
	/**
	 * @return Returns the aliquotaCOFINS.
	 */
	public DadoCSIBigDecimal getAliquotaCOFINS()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return aliquotaCOFINS;
	}

	/**
	 * @param aliquotaCOFINS The aliquotaCOFINS to set.
	 */
	public void setAliquotaCOFINS(DadoCSIBigDecimal aliquotaCOFINS)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.aliquotaCOFINS = aliquotaCOFINS;
	}
	
	/**
	 * @return Returns the cstCOFINS.
	 */
	public DadoString getCstCOFINS()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cstCOFINS;
	}

	/**
	 * @param cstCOFINS The cstCOFINS to set.
	 */

	public void setCstCOFINS(DadoString cstCOFINS)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cstCOFINS = cstCOFINS;
	}
	
	
	/**
	 * @return Returns the codigoOrigemProduto.
	 */
	public DadoString getCodigoOrigemProduto()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoOrigemProduto;
	}

	/**
	 * @param codigoOrigemProduto The codigoOrigemProduto to set.
	 */

	public void setCodigoOrigemProduto(DadoString codigoOrigemProduto)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoOrigemProduto = codigoOrigemProduto;
	}
	
	/**
	 * @return Returns the codigoReceita.
	 */
	public DadoLong getCodigoReceita()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoReceita;
	}

	/**
	 * @param codigoReceita The codigoReceita to set.
	 */

	public void setCodigoReceita(DadoLong codigoReceita)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoReceita = codigoReceita;
	}
	
	/**
	 * @return Returns the codigoPortaria.
	 */
	public DadoLong getCodigoPortaria()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoPortaria;
	}

	/**
	 * @param codigoPortaria The codigoPortaria to set.
	 */

	public void setCodigoPortaria(DadoLong codigoPortaria)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoPortaria = codigoPortaria;
	}
	
	/**
	 * @return Returns the flagMensagemPortariaPPB.
	 */
	public DadoString getFlagMensagemPortariaPPB()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return flagMensagemPortariaPPB;
	}

	/**
	 * @param flagMensagemPortariaPPB The flagMensagemPortariaPPB to set.
	 */

	public void setFlagMensagemPortariaPPB(DadoString flagMensagemPortariaPPB)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.flagMensagemPortariaPPB = flagMensagemPortariaPPB;
	}
	
	/**
	 * @return Returns the flagMensagemCodigoPortaria.
	 */
	public DadoString getFlagMensagemCodigoPortaria()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return flagMensagemCodigoPortaria;
	}

	/**
	 * @param flagMensagemCodigoPortaria The flagMensagemCodigoPortaria to set.
	 */

	public void setFlagMensagemCodigoPortaria(DadoString flagMensagemCodigoPortaria)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.flagMensagemCodigoPortaria = flagMensagemCodigoPortaria;
	}
	
	/**
	 * @return Returns the mensagemCodigoPortaria.
	 */
	public DadoString getMensagemCodigoPortaria()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mensagemCodigoPortaria;
	}

	/**
	 * @param mensagemCodigoPortaria The mensagemCodigoPortaria to set.
	 */

	public void setMensagemCodigoPortaria(DadoString mensagemCodigoPortaria)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mensagemCodigoPortaria = mensagemCodigoPortaria;
	}
	
	/**
	 * @return Returns the mensagemPortariaPPB.
	 */
	public DadoString getMensagemPortariaPPB()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return mensagemPortariaPPB;
	}

	/**
	 * @param mensagemPortariaPPB The mensagemPortariaPPB to set.
	 */

	public void setMensagemPortariaPPB(DadoString mensagemPortariaPPB)
	{
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.mensagemPortariaPPB = mensagemPortariaPPB;
	}
	
    /**
     * Looked up by the fully qualified class name string, so moving or renaming the class requires
     * changing this string and the one in DadosItemKitNCMClassInfo.getClassDescriptor.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.kit.DadosItemKitNCM");

    /**
     * initialize contents
     */
    public void initializeContents(GenericObject thisObject)  {
        // Index n here reads the column at the same index that flushContents writes, for example 4
        // for valorReferencia in both; changing one order without the other would swap columns on
        // load.
        codigoKit = (DadoLong)thisObject.getClassField(1,myOdiClassInfoInstance);
        codigoNCM = (DadoLong)thisObject.getClassField(2,myOdiClassInfoInstance);
        descricaoKit = (DadoString)thisObject.getClassField(3,myOdiClassInfoInstance);
        valorReferencia = (DadoCSIBigDecimal)thisObject.getClassField(4,myOdiClassInfoInstance);
        aliquotaPIS = (DadoCSIBigDecimal)thisObject.getClassField(5,myOdiClassInfoInstance);
        cstPIS = (DadoString)thisObject.getClassField(6,myOdiClassInfoInstance);
        aliquotaCOFINS = (DadoCSIBigDecimal)thisObject.getClassField(7,myOdiClassInfoInstance);
        cstCOFINS = (DadoString)thisObject.getClassField(8,myOdiClassInfoInstance);
        codigoOrigemProduto = (DadoString)thisObject.getClassField(9,myOdiClassInfoInstance);
        codigoReceita = (DadoLong)thisObject.getClassField(10,myOdiClassInfoInstance);
        codigoPortaria = (DadoLong)thisObject.getClassField(11,myOdiClassInfoInstance);
        flagMensagemPortariaPPB = (DadoString)thisObject.getClassField(12,myOdiClassInfoInstance);
        flagMensagemCodigoPortaria = (DadoString)thisObject.getClassField(13,myOdiClassInfoInstance);
        mensagemCodigoPortaria = (DadoString)thisObject.getClassField(14,myOdiClassInfoInstance);
        mensagemPortariaPPB = (DadoString)thisObject.getClassField(15,myOdiClassInfoInstance);
        // The superclass loads its own fields only after this class's fifteen columns are set.
        super.initializeContents(thisObject);
    }
    /**
     * flush contents
     * @param thisObject
     */
    public void flushContents(GenericObject thisObject)  {
        // Writes the fifteen columns in the same index order that initializeContents reads them.
        thisObject.setClassField(1,codigoKit,myOdiClassInfoInstance);
        thisObject.setClassField(2,codigoNCM,myOdiClassInfoInstance);
        thisObject.setClassField(3,descricaoKit,myOdiClassInfoInstance);
        thisObject.setClassField(4,valorReferencia,myOdiClassInfoInstance);
        thisObject.setClassField(5,aliquotaPIS,myOdiClassInfoInstance);
        thisObject.setClassField(6,cstPIS,myOdiClassInfoInstance);
        thisObject.setClassField(7,aliquotaCOFINS,myOdiClassInfoInstance);
        thisObject.setClassField(8,cstCOFINS,myOdiClassInfoInstance);
        thisObject.setClassField(9,codigoOrigemProduto,myOdiClassInfoInstance);
        thisObject.setClassField(10,codigoReceita,myOdiClassInfoInstance);
        thisObject.setClassField(11,codigoPortaria,myOdiClassInfoInstance);
        thisObject.setClassField(12,flagMensagemPortariaPPB,myOdiClassInfoInstance);
        thisObject.setClassField(13,flagMensagemCodigoPortaria,myOdiClassInfoInstance);
        thisObject.setClassField(14,mensagemCodigoPortaria,myOdiClassInfoInstance);
        thisObject.setClassField(15,mensagemPortariaPPB,myOdiClassInfoInstance);
        // The superclass's fields are written after this class's own fields, the same order used
        // in initializeContents.
        super.flushContents(thisObject);
    }
    /**
     * zero out contents.
     */
    public void clearContents() {
        // Dropping the wrappers leaves every getter returning null until initializeContents runs
        // again.
        codigoKit = null;
        codigoNCM = null;
        descricaoKit = null;
        valorReferencia = null;
        aliquotaPIS = null;
        cstPIS = null;
        aliquotaCOFINS = null;
        cstCOFINS = null;
        codigoOrigemProduto = null;
        codigoReceita = null;
        codigoPortaria = null;
        flagMensagemPortariaPPB = null;
        flagMensagemCodigoPortaria = null;
        mensagemCodigoPortaria = null;
        mensagemPortariaPPB = null;
        // The superclass clears its own fields last, the same order used in initializeContents and
        // flushContents.
        super.clearContents();
    }


    /**
     * DadosItemKitNCMClassInfo.create uses this constructor to build instances for the store.
     */
    public DadosItemKitNCM(ClassInfo odiClassInfo) {
        // Passes the class descriptor up to DadosGerais; none of this class's fields is set here.
        super(odiClassInfo);
    }
}
