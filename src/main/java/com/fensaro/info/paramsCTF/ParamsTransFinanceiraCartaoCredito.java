/*
 * Extends the card transaction parameters with an installment count and a reference date, and
 * keeps both in the state persisted through the com.odi ObjectStore hooks. getDado copies every
 * inherited and own property into a new DadoParamsTransFinanceiraCartaoCredito, wrapping each
 * value in a typed Dado holder. Each getter asks ObjectStore to fetch the object when bit
 * 0x80000000 of ODIObjectState is set, and each setter calls ObjectStore.dirty when bit 0x02 is
 * set. initializeContents, flushContents and clearContents move the two fields to and from a
 * GenericObject and then delegate to the superclass for the inherited fields.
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

public class ParamsTransFinanceiraCartaoCredito extends ParamsTransFinanceiraCartao {
	
	private static final long serialVersionUID = -3581959785621292977L;
	private int numParcelas;
	private Data dataReferencia;
	/**
	 * Class metadata looked up by fully qualified name; the field indexes in initializeContents
	 * and flushContents are resolved against it, so the string must stay equal to this class's
	 * name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito");
	
	public ParamsTransFinanceiraCartaoCredito(int numTrans, String oper,
			String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String trilhaCartao,
			String vencCartao, String nomeCli, String ult4Dig,
			boolean solDig, String senha, int tamSenha,
			boolean precSenha, CSIBigDecimal txServico, 
			Data dataRef, int nParc) {
		// All arguments except dataRef and nParc go to the superclass; the two assignments below
		// write the fields directly, bypassing the dirty check the setters perform.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, trilhaCartao,
				vencCartao, nomeCli, ult4Dig, solDig,	senha, tamSenha, precSenha, txServico);
		
		this.dataReferencia 	= dataRef;
		this.numParcelas		= nParc;		
	}
	
	
	/**
	 * Builds the transport object one property at a time. Object-valued properties are set only
	 * when non-null, so a null property leaves its setter on dados uncalled. Int and boolean
	 * properties are always wrapped, so an installment count of 0 still appears as a DadoInt
	 * holding 0.
	 */
	public DadoParamsTransCTF getDado(){
		
		DadoParamsTransFinanceiraCartaoCredito dados= new DadoParamsTransFinanceiraCartaoCredito();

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
        
        // getBit62, getFormaPagamento and getAlgorLeituraSenhaPin come from the superclass and are
        // not filled by this class's constructor.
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
		// getNumparcelas, with a lower-case p, is the getter this class defines, so the fetch
		// check runs before the value is read.
		dadoNumParcelas.setValor(this.getNumparcelas());
		dados.setNumParcelas(dadoNumParcelas);
		
		
		if(this.getDataReferencia()!=null)
		{
		    DadoData dadoDataReferencia = new DadoData();
		    dadoDataReferencia.setValor(this.getDataReferencia());
		    dados.setDataReferencia(dadoDataReferencia);
		}
		
		
		return dados;
	}


	public Data getDataReferencia() {
		// The fetch runs before the return, so the value comes from the stored object whenever bit
		// 0x80000000 is set; every getter of this class uses the same guard.
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return dataReferencia;
       
	}


	public int getNumparcelas() {
		if ((ODIObjectState & 0x80000000) != 0) {
            ObjectStore.fetch (this);
		} 
		return numParcelas;
	}


	public void setNumParcelas(int numParcelas) {
		// The object is marked dirty before the assignment, and only when bit 0x02 is set, so the
		// store is told this object changed.
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.numParcelas = numParcelas;
	}


	public void setDataReferencia(Data dataReferencia) {
		if ((ODIObjectState & 0x02) != 0) ObjectStore.dirty (this);
		this.dataReferencia = dataReferencia;
	}


	public void initializeContents(GenericObject generic) {
		// Indexes 1 and 2 refer to this class's own fields in myOdiClassInfoInstance and must
		// match what flushContents writes; the superclass call then loads the inherited fields.
		numParcelas = generic.getIntField (1, myOdiClassInfoInstance);
		dataReferencia = (Data) generic.getClassField (2, myOdiClassInfoInstance);
		super.initializeContents(generic);
		
	}


	public void flushContents(GenericObject generic) {
		// Writes the same indexes initializeContents reads, so a new field has to be added at the
		// same index in both methods and also reset in clearContents.
		generic.setIntField (1, numParcelas, myOdiClassInfoInstance);
		generic.setClassField (2, dataReferencia, myOdiClassInfoInstance);
		super.flushContents(generic);
	}
	
	public void clearContents () {
		// Resets the two fields to the Java defaults, then lets the superclass clear its fields.
		numParcelas = 0;
		dataReferencia = null;
		super.clearContents();
	}
	
	/**
	 * Only forwards the class info to the superclass and leaves numParcelas at 0 and
	 * dataReferencia at null.
	 */
	public ParamsTransFinanceiraCartaoCredito (ClassInfo myclass) {
		super (myclass);
	}

	
	

}
