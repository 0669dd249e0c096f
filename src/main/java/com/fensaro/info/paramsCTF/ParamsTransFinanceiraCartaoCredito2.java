/*
 * Adds a flags word, a card type, an external card number, CVV2, a boarding fee amount and a
 * first-track string to the credit-card parameters. Its accessors use the same ObjectStore pattern
 * as its superclass: fetch before read, dirty before write. The constructor hands the common and
 * installment arguments to the superclass and then stores its own values through the setters.
 * getDado rebuilds the full mapping into a DadoParamsTransFinanceiraCartaoCredito2, inherited
 * properties first and then the six own ones. initializeContents, flushContents and clearContents
 * handle the six own fields at indexes 1 to 6 of this class's ClassInfo, then call the superclass,
 * which handles its two fields and the rest up the chain.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransFinanceiraCartaoCredito2 extends ParamsTransFinanceiraCartaoCredito {
	
	private static final long serialVersionUID = -6782323580149204064L;
	private int wflags;
	private int tipoCartao;
	private String numeroCartaoExterno;
	private String cvv2;
	private CSIBigDecimal taxaEmbarque;
	private String trilhaUm;
	/**
	 * Metadata for this class alone; its indexes 1 to 6 are separate from the superclass's indexes
	 * 1 and 2, which resolve against the superclass's own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2");
	
	
	public ParamsTransFinanceiraCartaoCredito2(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String trilhaCartao,
			String vencCartao, String nomeCli, String ult4Dig,
			boolean solDig, String senha, int tamSenha,
			boolean precSenha, CSIBigDecimal txServico, Data dataRef,
			int nParc, int wflags, int tipoCartao, 
			String numeroCartaoExterno, CSIBigDecimal taxaEmbarque, String cvv2, String trilhaUm) {
		// The first seventeen arguments go to the superclass unchanged, in the same order its
		// constructor takes them.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, trilhaCartao,
				vencCartao, nomeCli, ult4Dig, solDig, senha, tamSenha,
				precSenha, txServico, dataRef, nParc);
		 
		this.taxaEmbarque = CSIBigDecimal.getZero();
		// Own fields are assigned through the setters, so each write passes the dirty check on bit
		// 0x02. taxaEmbarque ends up holding the argument, null included, because setTaxaEmbarque
		// replaces the zero assigned just above.
		this.setWflags(wflags);
		this.setTipoCartao(tipoCartao);
		this.setNumeroCartaoExterno(numeroCartaoExterno);
		this.setTaxaEmbarque(taxaEmbarque);
		this.setCvv2(cvv2);
		this.setTrilhaUm(trilhaUm);
		}


	/**
	 * Like every getter here, this fetches the object from the store first when bit 0x80000000 of
	 * ODIObjectState is set.
	 */
	public String getCvv2() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return cvv2;
	}

	/**
	 * Creates a DadoParamsTransFinanceiraCartaoCredito2 and copies the inherited properties itself
	 * rather than calling super.getDado, whose result has the superclass's Dado type. Any property
	 * added to the superclass mapping must therefore be added here too. As there, null object
	 * values are skipped, while ints and booleans are always wrapped.
	 */
	public DadoParamsTransCTF getDado(){
		
		DadoParamsTransFinanceiraCartaoCredito2 dados= new DadoParamsTransFinanceiraCartaoCredito2();

		DadoInt dadoNumTransacao=new DadoInt();
		dadoNumTransacao.setValor(this.getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);


		if(this.getOperacao()!=null){
			DadoString dadoOperacao=new DadoString();
			dadoOperacao.setValor(this.getOperacao());
			dados.setOperacao(dadoOperacao);
		}
		if(this.getNumDocumento()!=null){
			DadoString dadoNumDocumento=new DadoString();
			dadoNumDocumento.setValor(this.getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}
		DadoInt dadoCodigoMoeda=new DadoInt();
		dadoCodigoMoeda.setValor(this.getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);
		
		if(this.getValor()!=null){
			DadoCSIBigDecimal dadoValor=new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			dados.setValor(dadoValor);
		}
		
		if(this.getParamsInternos()!=null){
			DadoParametrosInternosCTF dadoParamsInternos=new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(this.getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}
		
		if(this.getBit62()!=null){
			DadoString dadoBit62=new DadoString();
			dadoBit62.setValor(this.getBit62());
			dados.setBit62(dadoBit62);
		}
		
		if(this.getCartao()!=null){
			DadoString dadoCartao=new DadoString();
			dadoCartao.setValor(this.getCartao());
			dados.setCartao(dadoCartao);
		}
		
		if(this.getVencimentoCartao()!=null){
			DadoString dadoVencimentoCartao=new DadoString();
			dadoVencimentoCartao.setValor(this.getVencimentoCartao());
			dados.setVencimentoCartao(dadoVencimentoCartao);
		}
		
		if(this.getNomeCliente()!=null){
			DadoString dadoNomeCliente=new DadoString();
			dadoNomeCliente.setValor(this.getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}
		
		if(this.getUltimos4Digitos()!=null){
	        DadoString dadoUltimos4Digitos=new DadoString();
			dadoUltimos4Digitos.setValor(this.getUltimos4Digitos());
			dados.setUltimos4Digitos(dadoUltimos4Digitos);
		}
		
		DadoBoolean dadoSolicit4UltimosDigitos=new DadoBoolean();
		dadoSolicit4UltimosDigitos.setValor(this.getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);
		
		if(this.getSenha()!=null){
			DadoString dadoSenha=new DadoString();
			dadoSenha.setValor(this.getSenha());
			dados.setSenha(dadoSenha);
		}
		
		DadoBoolean dadoPrecisaSenha=new DadoBoolean();
		dadoPrecisaSenha.setValor(this.getPrecisaSenha());
		dados.setPrecisaSenha(dadoPrecisaSenha);
		
		DadoInt dadoTamanhoSenha=new DadoInt();
		dadoTamanhoSenha.setValor(this.getTamanhoSenha());
		dados.setTamanhoSenha(dadoTamanhoSenha);
		
		if(this.getTaxaServico()!=null){
			DadoCSIBigDecimal dadoTaxaServico=new DadoCSIBigDecimal();
			dadoTaxaServico.setValor(this.getTaxaServico());
			dados.setTaxaServico(dadoTaxaServico);
		}
		
		if(this.getFormaPagamento()!=null){
			DadoString dadoFormaPagamento=new DadoString();
			dadoFormaPagamento.setValor(this.getFormaPagamento());
			dados.setFormaPagamento(dadoFormaPagamento);
		}
		
		DadoInt dadoAlgorLeituraSenhaPin=new DadoInt();
		dadoAlgorLeituraSenhaPin.setValor(this.getAlgorLeituraSenhaPin());
		dados.setAlgorLeituraSenhaPin(dadoAlgorLeituraSenhaPin);
		
		DadoInt dadoNumParcelas=new DadoInt();
		dadoNumParcelas.setValor(this.getNumparcelas());
		dados.setNumParcelas(dadoNumParcelas);
		
		if(this.getDataReferencia()!=null){
			DadoData dadoDataReferencia=new DadoData();
			dadoDataReferencia.setValor(this.getDataReferencia());
			dados.setDataReferencia(dadoDataReferencia);
		}
		
		
		// The six own properties start here. wflags and tipoCartao are always set, so a value of 0
		// is sent as a DadoInt holding 0; the strings and the amount are attached only when
		// non-null.
		DadoInt dadoWflags=new DadoInt();
		dadoWflags.setValor( this.getWflags() );
		dados.setWflags(dadoWflags);
		
		DadoInt dadoTipoCartao=new DadoInt();
		dadoTipoCartao.setValor( this.getTipoCartao() );
		dados.setTipoCartao(dadoTipoCartao);
		
		if(this.getNumeroCartaoExterno()!=null){
			DadoString dadoNumeroCartaoExterno=new DadoString();
			dadoNumeroCartaoExterno.setValor(this.getNumeroCartaoExterno());
			dados.setNumeroCartaoExterno(dadoNumeroCartaoExterno);
		}
		// taxaEmbarque is null after clearContents, after the ClassInfo constructor, or when null
		// was passed to the constructor or setter; in those cases no DadoCSIBigDecimal is
		// attached.
		if(this.getTaxaEmbarque()!=null){
			DadoCSIBigDecimal dadoTaxaEmbarque=new DadoCSIBigDecimal();
			dadoTaxaEmbarque.setValor( this.getTaxaEmbarque() );
			dados.setTaxaEmbarque(dadoTaxaEmbarque);
		}
		if(this.getCvv2()!=null){
			DadoString dadoCvv2=new DadoString();
			dadoCvv2.setValor(this.getCvv2());
			dados.setCvv2(dadoCvv2);
		}
		if(this.getTrilhaUm()!=null){
			DadoString dadoTrilhaUm=new DadoString();
			dadoTrilhaUm.setValor(this.getTrilhaUm());
			dados.setTrilhaUm(dadoTrilhaUm);
		}
		
		return dados;
	}


	public String getNumeroCartaoExterno() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return numeroCartaoExterno;
	}


	public CSIBigDecimal getTaxaEmbarque() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return taxaEmbarque;
	}


	public int getTipoCartao() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return tipoCartao;
	}


	public String getTrilhaUm() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return trilhaUm;
	}


	public int getWflags() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return wflags;
	}


	public void setCvv2(String cvv2) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.cvv2 = cvv2;
	}


	public void setNumeroCartaoExterno(String numeroCartaoExterno) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.numeroCartaoExterno = numeroCartaoExterno;
	}


	public void setTaxaEmbarque(CSIBigDecimal taxaEmbarque) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.taxaEmbarque = taxaEmbarque;
	}


	public void setTipoCartao(int tipoCartao) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.tipoCartao = tipoCartao;
	}


	public void setTrilhaUm(String trilhaUm) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.trilhaUm = trilhaUm;
	}


	/**
	 * Like the other setters here, this marks the object dirty first when bit 0x02 is set and
	 * stores any int given.
	 */
	public void setWflags(int wflags) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.wflags = wflags;
	}


	public void initializeContents(GenericObject generic) {
		// Reads the own fields at indexes 1 to 6 with the same getter kind flushContents uses for
		// each. Index 5 is read as a class field and cast to CSIBigDecimal, so changing that
		// field's type means changing both methods. The superclass call then loads numParcelas,
		// dataReferencia and the inherited fields.
		wflags = generic.getIntField (1, myOdiClassInfoInstance);
		tipoCartao = generic.getIntField (2, myOdiClassInfoInstance);
		numeroCartaoExterno = generic.getStringField (3, myOdiClassInfoInstance);
		cvv2 = generic.getStringField (4, myOdiClassInfoInstance);
		taxaEmbarque = (CSIBigDecimal) generic.getClassField (5, myOdiClassInfoInstance);
		trilhaUm = generic.getStringField (6, myOdiClassInfoInstance);
		super.initializeContents(generic);
	}


	public void flushContents(GenericObject generic) {
		// Writes the same six indexes initializeContents reads: ints through setIntField, strings
		// through setStringField and the amount through setClassField. The superclass then flushes
		// its own fields.
		generic.setIntField (1, wflags, myOdiClassInfoInstance);
		generic.setIntField (2, tipoCartao, myOdiClassInfoInstance);
		generic.setStringField (3, numeroCartaoExterno, myOdiClassInfoInstance);
		generic.setStringField (4, cvv2, myOdiClassInfoInstance);
		generic.setClassField (5, taxaEmbarque, myOdiClassInfoInstance);
		generic.setStringField (6, trilhaUm, myOdiClassInfoInstance);
		super.flushContents(generic);
	}
	
	public void clearContents () {
		// Clears the own fields to 0 or null, leaving taxaEmbarque null rather than the zero the
		// main constructor starts from, then clears the superclass fields.
		wflags = 0;
		tipoCartao = 0;
		numeroCartaoExterno = null;
		cvv2 = null;
		taxaEmbarque = null;
		trilhaUm = null;
		super.clearContents();
	}
	
	/**
	 * Forwards the class info up the chain without running the main constructor, so every own
	 * field starts at 0 or null, taxaEmbarque included.
	 */
	public ParamsTransFinanceiraCartaoCredito2 (ClassInfo myclass) {
		super (myclass);
	}
	
	
	

}
