/*
 * Persistent record of a payment received by cheque, extending DadosRecebimento with cheque,
 * account and customer fields that are stored through the com.odi ObjectStore API. Every getter
 * calls ObjectStore.fetch when the inherited ODIObjectState is negative. Every setter calls
 * ObjectStore.dirty when bit 2 of that state is set, so all field access goes through the store's
 * state checks. initializeContents and flushContents copy the fields to and from a GenericObject
 * by position, following the layout declared in RecebimentoChequeClassInfo, and clearContents
 * blanks them. getDado turns the record into a DadoRecebimentoCheque transfer object, and
 * getDadosTituloCredito flattens selected fields into a six-element string array.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.identificacoes.DadoCPF;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class RecebimentoCheque extends DadosRecebimento {
private String fone;
private String numeroIdentidade;
private String numCheque;
private String conta;
private String agencia;
private String banco;
private String compensacao;
private com.fensaro.info.datas.Data data;
private String ddd;
/**
 * Set to true by the value constructor and reset to false by clearContents; getDado always copies
 * it, with no null check like the reference fields have.
 */
private boolean confirmacaoTelefone;
private String tipoCartao;
private com.fensaro.info.datas.Data dataNascimentoCliente;
private String nomeCliente;
private String codigoCliente;
private String origemDocumento;
/**
 * getDado converts only a CGC or a CPF here; any other CodigoPessoa subtype, or null, is left out
 * of the transfer object.
 */
public CodigoPessoa identificacaoPessoa;
/**
 * Persisted as string array field 17; getDado skips null entries when it builds its option vector
 * from this array.
 */
private String[] autenticacao;
/**
 * Kept exactly as setDadosTitulo receives it; getDadosTituloCredito builds its own array and never
 * reads or writes this field.
 */
private String[] dadosTitulo;

private static final long serialVersionUID = -2159431461257850809L;
/**
 * Class metadata looked up by name once, when the class loads; initializeContents and
 * flushContents pass it with each positional field access.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoCheque");

	public String getAgencia() {
		// A negative state makes the getter fetch this object from the store before it reads the
		// field; each getter below repeats this check.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.agencia;
	}
	
	public String [] getAutenticacao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.autenticacao;
	}
	
	public String getBanco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.banco;
	}
	
	public String getCodigoCliente() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoCliente;
	}
	
	public String getCompensacao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.compensacao;
	}
	
	public boolean getConfirmacaoTelefone() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.confirmacaoTelefone;
	}
	
	public String getConta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.conta;
	}
	
	/**
	 * Wraps each field in its matching Dado holder on a new DadoRecebimentoCheque. Reference
	 * fields that are null are left unset on the result, while the code, the acatado flag and
	 * confirmacaoTelefone are always set. Every value is read through the getters, so each read
	 * passes the same fetch check as an outside caller.
	 */
	public DadoDadosRecebimento getDado() {	    
	    // Both start as null, so in the authentication loop the first iteration fetches the array
	    // and records it here; later iterations see the same reference and skip the fetch.
	    String [] ultimoArray   = null;
	    String [] ultimoOpArray = null;
	    
		DadoDadosRecebimento retorno = new DadoRecebimentoCheque();						
								
		// Carga Variáveis de super
		if(this.getValor() != null){
			DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(this.getValor());
			retorno.setValor(dadoValor);
		}
		
		if(this.getAutorizacaoRecebimento() !=null){
			DadoVetor dadoAutorizacaoRecebimento = new DadoVetor();
			Vector vAutorizacaoRecebimento = new Vector();
			// Each element of the enumeration is cast to Autorizacao and wrapped in its own
			// DadoOpcaoVetorAutorizacao, keeping the enumeration order; an element of another type
			// would throw ClassCastException.
			for(Enumeration e = this.getAutorizacaoRecebimento().elementos(); e.hasMoreElements();){
				DadoOpcaoVetorAutorizacao dadoAuthRecebimento = new DadoOpcaoVetorAutorizacao();
				dadoAuthRecebimento.setValor((Autorizacao)e.nextElement());
				vAutorizacaoRecebimento.add(dadoAuthRecebimento);
			}
			dadoAutorizacaoRecebimento.setValor(vAutorizacaoRecebimento);
			retorno.setAutorizacaoRecebimento(dadoAutorizacaoRecebimento);
		}
		
		// Copied with no null check, unlike the optional fields around it.
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(this.getCodigo());
		retorno.setCodigo(dadoCodigo);
						
		if(this.getData()!=null){
			DadoData dadoData = new DadoData();               
		    dadoData.setValor(this.getData());
		    retorno.setData(dadoData);		    
		}
		
		DadoBoolean dadoFlagAcatado = new DadoBoolean();
		// The flag comes from estaAcatado, so the result always carries it, whether it is true or
		// false.
		dadoFlagAcatado.setValor(this.estaAcatado());
		retorno.setFlagAcatado(dadoFlagAcatado);		
		
						
		// Carga dos Dados de Cheque						
		if(this.getFone()!=null){
			DadoString dadoFone = new DadoString();
			dadoFone.setValor(this.getFone());
			((DadoRecebimentoCheque)retorno).setFone(dadoFone);
		}
		
		if(this.getNumeroIdentidade()!=null){
		    DadoString dadoNumIdentidade = new DadoString();
		    dadoNumIdentidade.setValor(this.getNumeroIdentidade());
		    ((DadoRecebimentoCheque)retorno).setNumeroIdentidade(dadoNumIdentidade);
		}				
		if(this.getNumCheque()!=null){
			DadoString dadoNumCheque = new DadoString();
			dadoNumCheque.setValor(this.getNumCheque());
			((DadoRecebimentoCheque)retorno).setNumCheque(dadoNumCheque);
		}
		if(this.getConta()!=null){
			DadoString dadoConta = new DadoString();
			dadoConta.setValor(this.getConta());
			((DadoRecebimentoCheque)retorno).setConta(dadoConta);
		}
		if(this.getAgencia()!=null){
		    DadoString dadoAgencia = new DadoString();
		    dadoAgencia.setValor(this.getAgencia());
		    ((DadoRecebimentoCheque)retorno).setAgencia(dadoAgencia);
		}
		if(this.getBanco()!=null){
		    DadoString dadoBanco = new DadoString();
		    dadoBanco.setValor(this.getBanco());
		    ((DadoRecebimentoCheque)retorno).setBanco(dadoBanco);
		}
		if(this.getCompensacao()!=null){
			DadoString dadoCompensacao = new DadoString();
			dadoCompensacao.setValor(this.getCompensacao());
			((DadoRecebimentoCheque)retorno).setCompensacao(dadoCompensacao);
		}
		if(this.getData()!=null){
		    DadoData dadoData = new DadoData();               
		    dadoData.setValor(this.getData());
		    ((DadoRecebimentoCheque)retorno).setData(dadoData);	    
		}		    
		if(this.getDdd()!=null){
		    DadoString dadoDdd = new DadoString();
		    dadoDdd.setValor(this.getDdd());
		    ((DadoRecebimentoCheque)retorno).setDdd(dadoDdd);
		}
		
		// A primitive boolean cannot be null, so this holder is always created, even when the
		// value is false.
		DadoBoolean dadoConfirmacaoTelefone = new DadoBoolean();
		dadoConfirmacaoTelefone.setValor(this.getConfirmacaoTelefone());
		((DadoRecebimentoCheque)retorno).setConfirmacaoTelefone(dadoConfirmacaoTelefone);					
		
		if(this.getTipoCartao()!=null){
		    DadoString dadoTipoCartao = new DadoString();
		    dadoTipoCartao.setValor(this.getTipoCartao());
		    ((DadoRecebimentoCheque)retorno).setTipoCartao(dadoTipoCartao);
		}
		if(this.getDataNascimentoCliente()!=null){
		    DadoData dadoDataNascimentoCliente = new DadoData();               
		    dadoDataNascimentoCliente.setValor(this.getDataNascimentoCliente());
		    ((DadoRecebimentoCheque)retorno).setDataNascimentoCliente(dadoDataNascimentoCliente);
		}			
		if(this.getNomeCliente()!=null){
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(this.getNomeCliente());
			((DadoRecebimentoCheque)retorno).setNomeCliente(dadoNomeCliente);
		}
		if(this.getCodigoCliente()!=null){
		    DadoString dadoCodigoCliente = new DadoString();
		    dadoCodigoCliente.setValor(this.getCodigoCliente());
		    ((DadoRecebimentoCheque)retorno).setCodigoCliente(dadoCodigoCliente);
		}
		if(this.getOrigemDocumento()!=null){
		    DadoString origemDocumento = new DadoString();
		    origemDocumento.setValor(this.getOrigemDocumento());
		    ((DadoRecebimentoCheque)retorno).setOrigemDocumento(origemDocumento);
		}		
		
		// The runtime type picks the holder, DadoCGC or DadoCPF. When the identification is null,
		// neither instanceof test matches and the field stays unset.
		if(this.getIdentificacaoPessoa() instanceof CGC){
		    DadoCGC dadoIdentificacaoPessoa = new DadoCGC();
		    dadoIdentificacaoPessoa.setValor((CGC)this.getIdentificacaoPessoa());
		    ((DadoRecebimentoCheque)retorno).setIdentificacaoPessoa(dadoIdentificacaoPessoa);
		}else if(this.getIdentificacaoPessoa() instanceof CPF){
		    DadoCPF dadoIdentificacaoPessoa = new DadoCPF();
		    dadoIdentificacaoPessoa.setValor((CPF)this.getIdentificacaoPessoa());
		    ((DadoRecebimentoCheque)retorno).setIdentificacaoPessoa(dadoIdentificacaoPessoa);
		}
		
		// Autenticacao
		if ( this.getAutenticacao() != null) {
		    String [] arrayAutenticacao = this.getAutenticacao();
		    DadoVetor dadoAutenticacao = new DadoVetor();
		    
		    Vector vAutenticacao = new Vector();
		    // Walks the whole array but keeps only the entries that are not null, so the vector
		    // can be shorter than the array: for example, {"A", null, "B"} gives two options, "A"
		    // and "B".
		    for ( int i=0; i<arrayAutenticacao.length; i++ ) {
		        if(arrayAutenticacao != ultimoArray){
		            ObjectStore.fetch(arrayAutenticacao);
		            ultimoArray = arrayAutenticacao;
		        }
		        if(arrayAutenticacao[i]!=null){
		            DadoOpcaoVetorValorString opAutenticacao = new DadoOpcaoVetorValorString();		             
		            if(arrayAutenticacao != ultimoOpArray){		                	            
		                ObjectStore.fetch(arrayAutenticacao);
		                ultimoOpArray = arrayAutenticacao;
	                }		                
		                // Each kept line goes into the option's codigo, and the vector keeps the
		                // order of the array.
		                opAutenticacao.setCodigo(arrayAutenticacao[i]);
		                vAutenticacao.add(opAutenticacao);
		        }
		    }
	        dadoAutenticacao.setValor(vAutenticacao);
	        
		    ((DadoRecebimentoCheque)retorno).setAutenticacao(dadoAutenticacao);		    		    
		}
		
		// The result is typed as DadoDadosRecebimento, but it is always a DadoRecebimentoCheque,
		// which is what the casts above rely on.
		return retorno;
    }

	/**
	 * @return Returns the data.
	 */
	public com.fensaro.info.datas.Data getData() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.data;
	}
	
	public com.fensaro.info.datas.Data getDataNascimentoCliente() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.dataNascimentoCliente;
	}
	
	public String getDdd() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ddd;
	}
	
	/**
	 * Returns the last character of the cheque number as its check digit: "0012345" gives "5". A
	 * null number, or one that is empty or only whitespace, gives "". The trim is used only for
	 * that emptiness test, so "123 " gives a single space.
	 */
	public String getDVNumCheque() {
	    String digitoVerificador;
	    String numCheque = this.getNumCheque();
	    
	    if ((numCheque == null) || (numCheque.trim().equals(""))) {
	        digitoVerificador = "";
	    }	    
	    else {        
	        digitoVerificador = numCheque.substring((numCheque.length() - 1), numCheque.length());	        
	    }
	    	                
	    return digitoVerificador;
	}
	
	public String getFone() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.fone;
	}
	
	public CodigoPessoa getIdentificacaoPessoa() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.identificacaoPessoa;
	}
	
	public String getNomeCliente() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nomeCliente;
	}
	
	public String getNumCheque() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numCheque;
	}
	
	public String getNumeroIdentidade() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numeroIdentidade;
	}
	
	public String getOrigemDocumento() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.origemDocumento;
	}
	
	public String getTipoCartao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.tipoCartao;
	}
	
	public void setAgencia(String newAgencia) {
		// When bit 2 of the state is set, the object is marked dirty before the assignment, so the
		// store records the change; each setter below follows the same pattern.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.agencia = newAgencia;	
	}
	
	public void setAutenticacao(String [] autenticacao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.autenticacao = autenticacao;
	}	
	
	public void setBanco(String newBanco) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.banco = newBanco;
	}
	
	
	public void setCodigoCliente(String newCodigoCliente) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoCliente = newCodigoCliente;
	}
	
	public void setCompensacao(String numComp) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.compensacao = numComp;
	}
		
	public void setConfirmacaoTelefone(boolean newConfirmacaoTelefone) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.confirmacaoTelefone = newConfirmacaoTelefone;
	}
	
	public void setConta(String newConta) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.conta = newConta;
	}
	
	/**
	 * @param newData The data to set.
	 */
	public void setData(com.fensaro.info.datas.Data newData) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.data = newData;
	}	
	
	
	public void setDataNascimentoCliente(com.fensaro.info.datas.Data newDataNascimentoCliente) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataNascimentoCliente = newDataNascimentoCliente;
	}
	
	
	public void setDdd(String newDdd) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.ddd = newDdd;
	}
	
	public void setFone(String newFone) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fone = newFone;
	}
	
	public void setIdentificacaoPessoa(CodigoPessoa newIdentificacaoPessoa) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.identificacaoPessoa = newIdentificacaoPessoa;
	}
	
	public void setNomeCliente(String newNomeCliente) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nomeCliente = newNomeCliente;
	}
	
	public void setNumCheque(String newNumCheque) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numCheque = newNumCheque;
	}
	
	public void setNumeroIdentidade(String newNumeroIdentidade) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroIdentidade = newNumeroIdentidade;
	}
	
	public void setOrigemDocumento(String newOrigemDocumento) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.origemDocumento = newOrigemDocumento;
	}
	
	public void setTipoCartao(String newTipoCartao) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoCartao = newTipoCartao;
	}

	public RecebimentoCheque(
		com.fensaro.util.CSIBigDecimal nValor) {
		super(nValor);
		// Only the value constructor sets this default; the ClassInfo constructor leaves the field
		// for initializeContents to fill.
		confirmacaoTelefone = true;
		
		String [] linhas = new String[2];
		ObjectStore.dirty(linhas);
		linhas[0] = "Linha1 de testes da autenticacao";
		ObjectStore.dirty(linhas);
		linhas[1] = "Linha1 de testes da autenticacao";
		this.autenticacao = linhas; 
	}
	
	/**
	 * Builds a new six-slot array on each call: [0] the cupom fiscal number, [1] banco, [2]
	 * agencia, [3] conta, [4] numCheque, [5] nomeCliente. A null field becomes "", so no slot is
	 * null. Nothing is stored on this object, so two calls return different arrays.
	 */
	public String [] getDadosTituloCredito(){
	    String [] titulo = new String[6];
	    
	    // Coupon numbers of zero or below count as absent: 0 or -1 give "", while 1520 gives
	    // "1520" through Long.toString.
	    if(this.getNumCupomFiscal() <= 0) {
	    	ObjectStore.dirty(titulo);
	    	titulo[0] = "";
	    }
	    else {
	    	ObjectStore.dirty(titulo);
	    	titulo[0] = Long.toString(this.getNumCupomFiscal());
	    }
	    if(this.getBanco() == null){
	    	ObjectStore.dirty(titulo);
	    	titulo[1] = "";
	    }else{
	    	ObjectStore.dirty(titulo);
	    	titulo[1] = this.getBanco();
	    }
	    if(this.getAgencia() == null){
	    	ObjectStore.dirty(titulo);
	    	titulo[2] = "";
	    }else{
	    	ObjectStore.dirty(titulo);
	    	titulo[2] = this.getAgencia();
	    }
	    if(this.getConta() == null){
	    	ObjectStore.dirty(titulo);
	    	titulo[3] = "";
	    }else{
	    	ObjectStore.dirty(titulo);
	    	titulo[3] = this.getConta();
	    }
	    if(this.getNumCheque() == null){
	    	ObjectStore.dirty(titulo);
	    	titulo[4] = "";
	    }else{
	    	ObjectStore.dirty(titulo);
	    	titulo[4] = this.getNumCheque();
	    }
	    if(this.getNomeCliente() == null){
	    	ObjectStore.dirty(titulo);
	    	titulo[5] = "";
	    }else{
	    	ObjectStore.dirty(titulo);
	    	titulo[5] = this.getNomeCliente();
	    }
	    
	    return titulo;
	}
	
	public String [] getDadosTitulo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.dadosTitulo;
	}
	
	public void setDadosTitulo (String [] ndadosTitulo) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadosTitulo = ndadosTitulo;
	}

	// Loads the persistent fields from the ObjectStore representation.
	public void initializeContents(GenericObject object) {
		// Field numbers 1 to 18 follow the order of the entries in RecebimentoChequeClassInfo's
		// fields array, where number n is entry n-1. Adding, removing or reordering a field means
		// changing both places, and flushContents, in step.
		ClassInfo myOdiClassInfoInstance = RecebimentoCheque.myOdiClassInfoInstance;
		fone = object.getStringField(1, myOdiClassInfoInstance);
		numeroIdentidade = object.getStringField(2, myOdiClassInfoInstance);
		numCheque = object.getStringField(3, myOdiClassInfoInstance);
		conta = object.getStringField(4, myOdiClassInfoInstance);
		agencia = object.getStringField(5, myOdiClassInfoInstance);
		banco = object.getStringField(6, myOdiClassInfoInstance);
		compensacao = object.getStringField(7, myOdiClassInfoInstance);
		data = (Data) object.getClassField(8, myOdiClassInfoInstance);
		ddd = object.getStringField(9, myOdiClassInfoInstance);
		// A boolean field needs its own typed accessor; reading it with getStringField or
		// getClassField would not match the Field.createBoolean declaration.
		confirmacaoTelefone = object.getBooleanField(10, myOdiClassInfoInstance);
		tipoCartao = object.getStringField(11, myOdiClassInfoInstance);
		dataNascimentoCliente = (Data) object.getClassField(12, myOdiClassInfoInstance);
		nomeCliente = object.getStringField(13, myOdiClassInfoInstance);
		codigoCliente = object.getStringField(14, myOdiClassInfoInstance);
		origemDocumento = object.getStringField(15, myOdiClassInfoInstance);
		identificacaoPessoa = (CodigoPessoa) object.getClassField(16, myOdiClassInfoInstance);
		// Array fields come back as Object and are cast to String[], matching the
		// createStringArray entries in the class info.
		autenticacao = (String[]) object.getArrayField(17, myOdiClassInfoInstance);
		dadosTitulo = (String[]) object.getArrayField(18, myOdiClassInfoInstance);
		// The superclass loads its own fields after this class has filled its own.
		super.initializeContents(object);
	}

	// Writes the persistent fields back to the ObjectStore representation.
	public void flushContents(GenericObject object) {
		// Writes the same 18 positions, in the same order and with the same types, that
		// initializeContents reads, so a record written here reads back field for field.
		ClassInfo myOdiClassInfoInstance = RecebimentoCheque.myOdiClassInfoInstance;
		object.setStringField(1, fone, myOdiClassInfoInstance);
		object.setStringField(2, numeroIdentidade, myOdiClassInfoInstance);
		object.setStringField(3, numCheque, myOdiClassInfoInstance);
		object.setStringField(4, conta, myOdiClassInfoInstance);
		object.setStringField(5, agencia, myOdiClassInfoInstance);
		object.setStringField(6, banco, myOdiClassInfoInstance);
		object.setStringField(7, compensacao, myOdiClassInfoInstance);
		object.setClassField(8, data, myOdiClassInfoInstance);
		object.setStringField(9, ddd, myOdiClassInfoInstance);
		object.setBooleanField(10, confirmacaoTelefone, myOdiClassInfoInstance);
		object.setStringField(11, tipoCartao, myOdiClassInfoInstance);
		object.setClassField(12, dataNascimentoCliente, myOdiClassInfoInstance);
		object.setStringField(13, nomeCliente, myOdiClassInfoInstance);
		object.setStringField(14, codigoCliente, myOdiClassInfoInstance);
		object.setStringField(15, origemDocumento, myOdiClassInfoInstance);
		object.setClassField(16, identificacaoPessoa, myOdiClassInfoInstance);
		object.setArrayField(17, autenticacao, myOdiClassInfoInstance);
		object.setArrayField(18, dadosTitulo, myOdiClassInfoInstance);
		// The superclass writes its own fields last, which mirrors the order in
		// initializeContents.
		super.flushContents(object);
	}

	/**
	 * Resets each field of this class to its Java default, null or false, then lets
	 * DadosRecebimento clear its own fields.
	 */
	public void clearContents() {
		fone = null;
		numeroIdentidade = null;
		numCheque = null;
		conta = null;
		agencia = null;
		banco = null;
		compensacao = null;
		data = null;
		ddd = null;
		confirmacaoTelefone = false;
		tipoCartao = null;
		dataNascimentoCliente = null;
		nomeCliente = null;
		codigoCliente = null;
		origemDocumento = null;
		identificacaoPessoa = null;
		autenticacao = null;
		dadosTitulo = null;
		super.clearContents();
	}

	/**
	 * Used by RecebimentoChequeClassInfo.create; it sets no fields of its own, so they stay at
	 * their defaults until initializeContents fills them.
	 */
	public RecebimentoCheque(ClassInfo info) {
		super(info);
	}

}
