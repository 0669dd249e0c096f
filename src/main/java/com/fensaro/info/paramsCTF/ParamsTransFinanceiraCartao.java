/*
 * Holds card-payment parameters as a persistent object, adding PIN data, a service fee, a payment
 * form and a PIN-reading algorithm code to the card transaction parameters. Getters fetch state
 * when ODIObjectState is negative, and setters mark the object dirty when bit 2 is set. getDado
 * copies both inherited and own values into a DadoParamsTransFinanceiraCartao, one Dado wrapper
 * per value. initializeContents, flushContents and clearContents handle six numbered fields of
 * this class and then pass on to the superclass.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransFinanceiraCartao extends ParamsTransCartao {

	private String senha;

	/**
	 * Written by both setPrecisaSenha and setSolicitaSenha.
	 */
	private boolean precisaSenha;

	private int tamanhoSenha;

    private CSIBigDecimal taxaServico;

    private String formaPagamento;
    
    private int algorLeituraSenhaPin;

    private static final long serialVersionUID = 5263548452234943379L;

	/**
	 * Descriptor passed to each numbered field access in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
	        .get("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao");

	/**
	 * 
	 * @param numTrans
	 * @param oper
	 * @param numDoc
	 * @param codMoeda
	 * @param valor
	 * @param paramsCTF
	 * @param trilhaCartao
	 * @param vencCartao
	 * @param nomeCli
	 * @param ult4Dig
	 * @param solDig
	 * @param senha
	 * @param tamSenha
	 * @param precSenha
	 * @param txServico
	 */
	public ParamsTransFinanceiraCartao(int numTrans, String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
	        ParametrosInternosCTF paramsCTF, String trilhaCartao, String vencCartao, String nomeCli, String ult4Dig,
	        boolean solDig, String senha, int tamSenha, boolean precSenha, CSIBigDecimal txServico) {

		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, trilhaCartao, vencCartao, nomeCli, ult4Dig, solDig);
		// This zero is replaced by txServico four lines below, so a null txServico leaves
		// taxaServico null. formaPagamento and algorLeituraSenhaPin are not set here and keep null
		// and 0.
		taxaServico = CSIBigDecimal.getZero();
		this.senha = senha;
		tamanhoSenha = tamSenha;
		precisaSenha = precSenha;
        taxaServico = txServico;
	}

	// Accessors
	
    public int getAlgorLeituraSenhaPin()
    {
        if ( ODIObjectState < 0 )
            ObjectStore.fetch( this );
        return algorLeituraSenhaPin;
    }
    
	/**
	 * Builds the transfer object field by field through the getters, so each read fetches state
	 * first when needed. Object values are wrapped only when non-null, and otherwise the matching
	 * setter on dados is never called; int and boolean values are always wrapped. For example,
	 * with operacao null and codigoMoeda 0, dados gets no operacao wrapper but does get a DadoInt
	 * holding 0.
	 */
	public DadoParamsTransCTF getDado() {

		DadoParamsTransFinanceiraCartao dados = new DadoParamsTransFinanceiraCartao();

		// The variable di is reused for numTransacao, codigoMoeda, tamanhoSenha and
		// algorLeituraSenhaPin, but each time with a fresh DadoInt, so no wrapper is shared
		// between two setters.
		DadoInt di = new DadoInt();
		di.setValor(this.getNumTransacao());
		dados.setNumTransacao(di);

		if (this.getOperacao() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getOperacao());
			dados.setOperacao(ds);
		}

		if (this.getNumDocumento() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getNumDocumento());
			dados.setNumDocumento(ds);
		}

		di = new DadoInt();
		di.setValor(this.getCodigoMoeda());
		dados.setCodigoMoeda(di);

		if (this.getValor() != null) {
			DadoCSIBigDecimal dc = new DadoCSIBigDecimal();
			dc.setValor(this.getValor());
			dados.setValor(dc);
		}

		if (this.getParamsInternos() != null) {
			DadoParametrosInternosCTF dp = new DadoParametrosInternosCTF();
			dp.setValor(this.getParamsInternos());
			dados.setParamsInternos(dp);
		}

		if (this.getBit62() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getBit62());
			dados.setBit62(ds);
		}

		if (this.getCartao() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getCartao());
			dados.setCartao(ds);
		}

		if (this.getVencimentoCartao() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getVencimentoCartao());
			dados.setVencimentoCartao(ds);
		}

		if (this.getNomeCliente() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getNomeCliente());
			dados.setNomeCliente(ds);
		}

		if (this.getUltimos4Digitos() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getUltimos4Digitos());
			dados.setUltimos4Digitos(ds);
		}

		DadoBoolean db = new DadoBoolean();
		db.setValor(this.getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(db);

		// The PIN is passed into the transfer object as a plain string whenever it is present.
		if (this.getSenha() != null) {
			DadoString ds = new DadoString();
			ds.setValor(this.getSenha());
			dados.setSenha(ds);
		}

		db = new DadoBoolean();
		db.setValor(this.getPrecisaSenha());
		dados.setPrecisaSenha(db);

		di = new DadoInt();
		di.setValor(this.getTamanhoSenha());
		dados.setTamanhoSenha(di);

        // The constructor can store a null fee, so this check can leave taxaServico unset on
        // dados.
        if ( this.getTaxaServico() != null ) {
            DadoCSIBigDecimal dc = new DadoCSIBigDecimal();
            dc.setValor( this.getTaxaServico() );
            dados.setTaxaServico( dc );
        }

        if ( this.getFormaPagamento() != null ) {
            DadoString ds = new DadoString();
            ds.setValor( this.getFormaPagamento() );
            dados.setFormaPagamento( ds );
        }
        
        di = new DadoInt();
        di.setValor( this.getAlgorLeituraSenhaPin() );
        dados.setAlgorLeituraSenhaPin(di);
        
		return dados;

	}

    /**
     * @return Returns the formaPagamento.
     */
    public String getFormaPagamento() {
        if ( ODIObjectState < 0 )
            ObjectStore.fetch( this );
        return formaPagamento;
    }
	public boolean getPrecisaSenha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return precisaSenha;
	}

	public String getSenha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return senha;
	}

	public int getTamanhoSenha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tamanhoSenha;
	}

    public CSIBigDecimal getTaxaServico()
    {
        if ( ODIObjectState < 0 )
            ObjectStore.fetch( this );
        return taxaServico;
    }

    public void setAlgorLeituraSenhaPin(int algoritmo)
    {
        if ( ( ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        algorLeituraSenhaPin = algoritmo;
    }
    
    /**
     * @param newFormaPagamento The formaPagamento to set.
     */
    public void setFormaPagamento( String newFormaPagamento ) {
        if ( ( ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        formaPagamento = newFormaPagamento;
    }
	public void setPrecisaSenha(boolean precisa) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		precisaSenha = precisa;
	}

	public void setSenha(String newSenha) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		senha = newSenha;
	}

	/**
	 * Writes the same field as setPrecisaSenha.
	 */
	public void setSolicitaSenha(boolean solicitaSenha) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		precisaSenha = solicitaSenha;
	}

	public void setTamanhoSenha(int newTamanhoSenha) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tamanhoSenha = newTamanhoSenha;
	}

    public void setTaxaServico( CSIBigDecimal newTaxaServico )
    {
        if ( ( ODIObjectState & 2 ) != 0 )
            ObjectStore.dirty( this );
        taxaServico = newTaxaServico;
    }

    //IPersistent methods
    public void initializeContents(GenericObject o) {

        // Slots 1 to 6 hold senha, precisaSenha, tamanhoSenha, taxaServico, formaPagamento and
        // algorLeituraSenhaPin in that order, and flushContents writes the same slots. Slot 4 goes
        // through getClassField because taxaServico is an object value, not a primitive.
        ClassInfo ci = myOdiClassInfoInstance;

        senha = (String) o.getStringField(1, ci);
        precisaSenha = o.getBooleanField(2, ci);
        tamanhoSenha = o.getIntField(3, ci);
        taxaServico = (CSIBigDecimal) o.getClassField( 4, ci );
        formaPagamento = (String) o.getStringField(5, ci);
        algorLeituraSenhaPin = o.getIntField(6, ci);
        
        super.initializeContents(o);
    }

    public void flushContents(GenericObject o) {

        ClassInfo ci = myOdiClassInfoInstance;

        // Uses the same slot order as initializeContents; the superclass writes its own fields
        // afterward.
        o.setStringField(1, senha, ci);
        o.setBooleanField(2, precisaSenha, ci);
        o.setIntField(3, tamanhoSenha, ci);
        o.setClassField( 4, taxaServico, ci );
        o.setStringField(5, formaPagamento, ci);
        o.setIntField(6, algorLeituraSenhaPin, ci);
        super.flushContents(o);
    }

    public void clearContents() {

        // Resets each field of this class to its Java default before the superclass clears its own
        // part.
        senha = null;
        precisaSenha = false;
        tamanhoSenha = 0;
        taxaServico = null;
        formaPagamento = null;
        algorLeituraSenhaPin = 0;

        super.clearContents();
    }

	/**
	 * Factory constructor; fields keep their defaults until initializeContents runs.
	 */
	public ParamsTransFinanceiraCartao(ClassInfo p)
	{
	    super(p);
	}
}
