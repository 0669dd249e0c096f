/*
 * Holds the parameters of a payment transaction as a persistent object of the com.odi ObjectStore
 * library, layered on the base transaction data kept by ParamsTransCTF. Getters call
 * ObjectStore.fetch when ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2
 * of that state is set, so field reads and writes go through the store's loading and change
 * tracking. Payment amounts build up per payment code in a map whose count of distinct codes is
 * capped. initializeContents, flushContents and clearContents move the fields to and from the
 * store by numbered slot. getDado copies the non-null values into a DadoParamsTransPagamento.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

	/**
	 * Code inside this class that reads or writes the persistent fields directly, instead of
	 * through the accessors, must repeat the same fetch or dirty check, as incluiFormaPagamento
	 * does.
	 */
	public class ParamsTransPagamento extends ParamsTransCTF{

		/**
		 * Read and written as a byte slot by the store, but exported by getDado inside a DadoInt;
		 * becomes 0 after clearContents.
		 */
		private byte tipoCpf_Cgc;
		private String cpf_cgc;
		private CSIBigDecimal encargos;
		private String numeroTitulo;
		private String baixaForcada;
		private String idFiscal;
		/**
		 * Maps each payment code passed to incluiFormaPagamento to the running CSIBigDecimal total
		 * for that code.
		 */
		private CSIHashMap pagamentos;
		/**
		 * Number of distinct codes in pagamentos. It is kept beside the map rather than read from
		 * it, and the code shown changes it only in incluiFormaPagamento and initializeContents.
		 */
		private int quantFormasPagamento;
		private String nomeCliente;
		private String acao;
		
		private CSIBigDecimal  creditoHaverUtilizado;
		private CSIBigDecimal  creditoJurosUtilizado;
		private CSIBigDecimal  creditoHaverGerado;
		private CSIBigDecimal  creditoJurosGerado;
		
		private CSIBigDecimal descontoEncargos;
		private String descricaoPagamento;
		
		private CSIBigDecimal encargosRestantesTitulo;
		/**
		 * Checked with >= before a new code is added, so at most 12 distinct payment codes fit;
		 * repeated codes do not count against it.
		 */
		public static int MAXIMO_FORMAS_PAGAMENTO=12;
		private CSIBigDecimal saldoRestanteTitulo;
		
		

	
		private static final long serialVersionUID = -4274714000791320298L;
		
		
		private String tipoOrigem;
		

		/**
		 * Starts with an empty map and a count of 0, so incluiFormaPagamento can be used at once
		 * without a null check.
		 */
		protected ParamsTransPagamento() {
		
			pagamentos = new CSIHashMap();
			
		}

		/**
		 * @return o valor do atributo acao
		 */
		public String getAcao() {
			// A negative ODIObjectState means the persistent contents are not loaded yet; fetch
			// fills the fields before the return reads them, otherwise a stale or null value could
			// be returned.
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return acao;
		}


		/**
		 * @return o valor do atributo baixaForcada
		 */
		public String getBaixaForcada() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return baixaForcada;
		}


		/**
		 * @return o valor do atributo cpf cgc
		 */
		public String getCpfCgc() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return cpf_cgc;
		}


		/**
		 * @return o credito haver gerado
		 */
		public CSIBigDecimal getCreditoHaverGerado() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return creditoHaverGerado;
		}


		/**
		 * @return o credito haver utilizado
		 */
		public CSIBigDecimal getCreditoHaverUtilizado() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return creditoHaverUtilizado;
		}


		/**
		 * @return o credito juros gerado
		 */
		public CSIBigDecimal getCreditoJurosGerado() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return creditoJurosGerado;
		}


		/**
		 * @return o credito juros utilizado
		 */
		public CSIBigDecimal getCreditoJurosUtilizado() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return creditoJurosUtilizado;
		}


		/**
		 * @return o valor do atributo id fiscal
		 */
		public String getIdFiscal() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return idFiscal;
		}


		/**
		 * @return o valor do atributo nome cliente
		 */
		public String getNomeCliente() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return nomeCliente;
		}


		/**
		 * @return o valor do atributo numero titulo
		 */
		public String getNumerotTitulo() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return numeroTitulo;
		}

		/**
		 * Returns the raw byte; 0 both when never set and after clearContents.
		 */
		public byte getTipoCpfCgc() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return tipoCpf_Cgc;
		}

		/**
		 * seta o valor do atributo acao
		 */
		public void setAcao(String acao) {
			// When bit 2 of ODIObjectState is set, dirty must be called before the assignment so
			// the store records the change and writes it back; skipping it would lose the new
			// value on commit.
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.acao = acao;
		}


		/**
		 * seta o valor do atributo baixaForcada
		 */
		public void setBaixaForcada(String baixaForcada) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.baixaForcada = baixaForcada;
		}


		/**
		 * seta o valor do atributo cpf cgc
		 */
		public void setCpfCgc(String cpf_cgc) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.cpf_cgc = cpf_cgc;
		}


		/**
		 * @param creditoHaverGerado o credito haver gerado
		 */
		public void setCreditoHaverGerado(CSIBigDecimal creditoHaverGerado) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.creditoHaverGerado = creditoHaverGerado;
		}


		/**
		 * @param creditoHaverUtilizado o credito haver utilizado
		 */
		public void setCreditoHaverUtilizado(CSIBigDecimal creditoHaverUtilizado) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.creditoHaverUtilizado = creditoHaverUtilizado;
		}


		/**
		 * @param creditoJurosGerado o credito juros gerado
		 */
		public void setCreditoJurosGerado(CSIBigDecimal creditoJurosGerado) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.creditoJurosGerado = creditoJurosGerado;
		}


		/**
		 * @param creditoJurosUtilizado o credito juros utilizado
		 */
		public void setCreditoJurosUtilizado(CSIBigDecimal creditoJurosUtilizado) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.creditoJurosUtilizado = creditoJurosUtilizado;
		}


		/**
		 * seta o valor do atributo idFiscal
		 */
		public void setIdFiscal(String idFiscal) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.idFiscal = idFiscal;
		}


		/**
		 * seta o valor do atributo nome Cliente
		 */
		public void setNomeCliente(String nomeCliente) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.nomeCliente = nomeCliente;
		}


		/**
		 * seta o valor do atributo numero Titulo
		 */
		public void setNumerotTitulo(String numeroTitulo) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.numeroTitulo = numeroTitulo;
		}
		
		public void setTipoCpfCgc(byte tipo) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.tipoCpf_Cgc=tipo;
		}


		
		/**
		 * Builds a new payment transaction. The base fields go to ParamsTransCTF, and the payment
		 * fields come from the arguments. Credits, client name, action, description, remaining
		 * balances and charges stay null, and the payment count stays 0, until their setters or
		 * incluiFormaPagamento fill them.
		 */
		public ParamsTransPagamento(int numTrans
				,String oper
				,String numDoc
				,int codMoeda
				,CSIBigDecimal valor
				,ParametrosInternosCTF paramsCTF
				,byte tipoCpf_Cgc
				,String cpfCgc
				,CSIBigDecimal encargos
				,CSIBigDecimal descontoEncargos
				,String numeroTitulo
				,String baixaForcada
				,String idFiscal
				,String tipoOrigem) {
				// The superclass call must come first, so the fields that this class initializes
				// are set only after the base transaction data is in place.
				super(numTrans,oper,numDoc,codMoeda,valor,paramsCTF);
				// This constructor does not chain to the no-argument one, so it creates the map
				// itself; without this line incluiFormaPagamento would fail on a null map.
				pagamentos = new CSIHashMap();				
				this.tipoCpf_Cgc=tipoCpf_Cgc;
				this.cpf_cgc=cpfCgc;
				this.encargos=encargos;
				this.descontoEncargos=descontoEncargos;
				this.numeroTitulo=numeroTitulo;
				this.baixaForcada=baixaForcada;
				this.idFiscal=idFiscal;
				this.tipoOrigem=tipoOrigem;
				
			
		}
		
		/**
		 * @return o desconto dos encargos
		 */
		public CSIBigDecimal getDescontoEncargos() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return descontoEncargos;
		}
		
		
		/**
		 * @return a descricao do pagamento
		 */
		public String getDescricaoPagamento() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return descricaoPagamento;
		}
		
		

		public CSIBigDecimal getEncargos() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return encargos;
		}
		
		
		public CSIBigDecimal getEncargosRestantesTitulo() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return encargosRestantesTitulo;		
		}
		
		
		public CSIHashMap getPagamentos() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return pagamentos;
		}
		
		
		public int getQuantFormasPagamento() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return quantFormasPagamento;
		}
		
		
		public CSIBigDecimal getSaldoRestanteTitulo() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			
			return saldoRestanteTitulo;
		}
		
		
		
		public String getTipoOrigem() {
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			return tipoOrigem;
		}
		
		
		/**
		 * Adds an amount under a payment code. A code already present has its amount added to the
		 * stored total, without touching the count or the limit. A new code is stored as given and
		 * the count goes up. Example: including "A" 10, then "A" 5, gives A=15 with count 1. With
		 * 12 distinct codes already present, a new code throws ExcecaoLimiteExcedido, but an
		 * existing code still adds.
		 */
		public void incluiFormaPagamento(String codigo, CSIBigDecimal total) throws ExcecaoLimiteExcedido{
			
			// Needed because this method reads pagamentos and quantFormasPagamento directly
			// instead of through their getters.
			if (super.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			// The existing total is replaced by a new CSIBigDecimal from add, rather than changed
			// in place.
			if (pagamentos.containsKey(codigo)) {
				CSIBigDecimal antigoTotal = (CSIBigDecimal)pagamentos.get(codigo);
				
				CSIBigDecimal novoTotal = antigoTotal.add( total );
				pagamentos.put(codigo,novoTotal);
			} else {
				
				// This check happens before put, so when the limit is reached the map and the
				// count are left unchanged by the exception.
				if (quantFormasPagamento >= MAXIMO_FORMAS_PAGAMENTO)
					throw new ExcecaoLimiteExcedido();
				
				pagamentos.put(codigo,total);
				// The object is marked dirty before quantFormasPagamento changes, so the new count
				// is part of what the store writes back.
				if ((super.ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
				quantFormasPagamento++;
			}
			
		}
		
		/**
		 * @param descontoEncargos o desconto dos encargos
		 */
		public void setDescontoEncargos(CSIBigDecimal descontoEncargos) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.descontoEncargos = descontoEncargos;
		}
		
		
		/**
		 * @param descricaoPagamento a descricao do pagamento
		 */
		public void setDescricaoPagamento(String descricaoPagamento) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			this.descricaoPagamento = descricaoPagamento;
		}
		
		
		public void setEncargosRestantesTitulo(
				CSIBigDecimal newEncargosRestantesTitulo) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			encargosRestantesTitulo = newEncargosRestantesTitulo;
		}
		
		
		public void setSaldoRestanteTitulo(
				CSIBigDecimal newSaldoRestanteTitulo) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			
			saldoRestanteTitulo = newSaldoRestanteTitulo;
		}
		
		
		public void setTipoOrigem(String newTipoOrigem) {
			if ((super.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			
			tipoOrigem = newTipoOrigem;
		}
		
		

		/* (non-Javadoc)
		 * @see
		 * com.fensaro.info.paramsCTF.ParamsTransCTF#getDado()
		 */
		public DadoParamsTransCTF getDado() {
				// Builds the data object through the getters, so a not-yet-loaded object is
				// fetched first. Each reference field is wrapped and set only when non-null, which
				// leaves that slot of the result unset otherwise. The int and byte values are
				// always written.
				DadoParamsTransPagamento dadoParamsTransPag= new DadoParamsTransPagamento();
				DadoInt dadoTipoCpf_Cgc = new DadoInt();
				// The byte is widened to int for DadoInt, so a value of 0 is exported the same
				// whether it was set to 0 or never set.
				dadoTipoCpf_Cgc.setValor(this.getTipoCpfCgc());
				dadoParamsTransPag.setTipoCpf_Cgc(dadoTipoCpf_Cgc);
				if(this.getCpfCgc()!= null){
					DadoString dadoCpfCgc = new DadoString();
					dadoCpfCgc.setValor(this.getCpfCgc());
					dadoParamsTransPag.setCpf_cgc(dadoCpfCgc);
				}
				if(this.getEncargos()!= null){
					DadoCSIBigDecimal dadoEncargos = new DadoCSIBigDecimal();
					dadoEncargos.setValor(this.getEncargos());
					dadoParamsTransPag.setEncargos(dadoEncargos);
				}
				
				if(this.getNumerotTitulo()!= null){
					DadoString dadoNumeroTitulo = new DadoString();
					dadoNumeroTitulo.setValor(this.getNumerotTitulo());
					dadoParamsTransPag.setNumeroTitulo(dadoNumeroTitulo);
				}
				
				if(this.getBaixaForcada()!= null){
					DadoString dadoBaixaForcada = new DadoString();
					dadoBaixaForcada.setValor(this.getBaixaForcada());
					dadoParamsTransPag.setBaixaForcada(dadoBaixaForcada);
				}
				
				if(this.getIdFiscal()!= null){
					DadoString dadoIdFiscal = new DadoString();
					dadoIdFiscal.setValor(this.getIdFiscal());
					dadoParamsTransPag.setIdFiscal(dadoIdFiscal);
				}
			
				// Always exported, so a transaction with no payment codes yields 0 here rather
				// than an empty slot.
				DadoInt dadoQuantFormasPagamento = new DadoInt();
				dadoQuantFormasPagamento.setValor(this.getQuantFormasPagamento());
				dadoParamsTransPag.setQuantFormasPagamento(dadoQuantFormasPagamento);
				
				if(this.getNomeCliente()!= null){
					DadoString dadoNomeCliente = new DadoString();
					dadoNomeCliente.setValor(this.getNomeCliente());
					dadoParamsTransPag.setNomeCliente(dadoNomeCliente);
				}
				
				if(this.getAcao()!= null){
					DadoString dadoAcao = new DadoString();
					dadoAcao.setValor(this.getAcao());
					dadoParamsTransPag.setAcao(dadoAcao);
				}
				
				if(this.getCreditoHaverUtilizado()!= null){
					DadoCSIBigDecimal dadoCreditoHaverUtilizado = new DadoCSIBigDecimal();
					dadoCreditoHaverUtilizado.setValor(this.getCreditoHaverUtilizado());
					dadoParamsTransPag.setCreditoHaverUtilizado(dadoCreditoHaverUtilizado);
				}
				
				if(this.getCreditoJurosUtilizado()!= null){
					DadoCSIBigDecimal dadoCreditoJurosUtilizado = new DadoCSIBigDecimal();
					dadoCreditoJurosUtilizado.setValor(this.getCreditoJurosUtilizado());
					dadoParamsTransPag.setCreditoJurosUtilizado(dadoCreditoJurosUtilizado);
				}
				
				
				if(this.getCreditoHaverGerado()!= null){
					DadoCSIBigDecimal dadoCreditoHaverGerado = new DadoCSIBigDecimal();
					dadoCreditoHaverGerado.setValor(this.getCreditoHaverGerado());
					dadoParamsTransPag.setCreditoHaverGerado(dadoCreditoHaverGerado);
				}
				
				if(this.getCreditoJurosGerado()!= null){
					DadoCSIBigDecimal dadoCreditoJurosGerado = new DadoCSIBigDecimal();
					dadoCreditoJurosGerado.setValor(this.getCreditoJurosGerado());
					dadoParamsTransPag.setCreditoJurosGerado(dadoCreditoJurosGerado);
					
				}
				if(this.getDescontoEncargos()!= null){
					
					DadoCSIBigDecimal dadoDescontoEncargos = new DadoCSIBigDecimal();
					dadoDescontoEncargos.setValor(this.getDescontoEncargos());
					dadoParamsTransPag.setDescontoEncargos(dadoDescontoEncargos);
				}
				
				if(this.getDescricaoPagamento()!= null){
					DadoString dadoDescricaoPagamento = new DadoString();
					dadoDescricaoPagamento.setValor(this.getDescricaoPagamento());
					dadoParamsTransPag.setDescricaoPagamento(dadoDescricaoPagamento);
				}
				
				
					
				if(this.getEncargosRestantesTitulo()!= null){
					
					DadoCSIBigDecimal dadoEncargosRestantesTitulo = new DadoCSIBigDecimal();
					dadoEncargosRestantesTitulo.setValor(this.getEncargosRestantesTitulo());
					dadoParamsTransPag.setEncargosRestantesTitulo(dadoEncargosRestantesTitulo);
				}
				if(this.getSaldoRestanteTitulo()!= null){
					
					DadoCSIBigDecimal dadoSaldoRestanteTitulo = new DadoCSIBigDecimal();
					dadoSaldoRestanteTitulo.setValor(this.getSaldoRestanteTitulo());
					dadoParamsTransPag.setSaldoRestanteTitulo(dadoSaldoRestanteTitulo);
				}
				if(this.getTipoOrigem()!= null){
					DadoString dadoTipoOrigem= new DadoString();
					dadoTipoOrigem.setValor(this.getTipoOrigem());
					dadoParamsTransPag.setTipoOrigem(dadoTipoOrigem);
				}
				
				// end fields
				
				
				
				
				DadoInt dadoNumTransacao = new DadoInt();
				// From here on the inherited ParamsTransCTF values are copied with the same rule:
				// numbers always, references only when non-null.
				dadoNumTransacao.setValor(this.getNumTransacao());
				dadoParamsTransPag.setNumTransacao(dadoNumTransacao);

				if( this.getOperacao() != null){
					DadoString dadoOperacao = new DadoString();
					dadoOperacao.setValor(this.getOperacao());
					dadoParamsTransPag.setOperacao(dadoOperacao);
				}

				if( this.getNumDocumento() != null){
					DadoString dadoNumDocumento = new DadoString();
					dadoNumDocumento.setValor(this.getNumDocumento());
					dadoParamsTransPag.setNumDocumento(dadoNumDocumento);
				}

				DadoInt dadoCodigoMoeda = new DadoInt();
				dadoCodigoMoeda.setValor(this.getCodigoMoeda());
				dadoParamsTransPag.setCodigoMoeda(dadoCodigoMoeda);

				if( this.getValor() != null){
					DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
					dadoValor.setValor(this.getValor());
					dadoParamsTransPag.setValor(dadoValor);
				}
				if( this.getParamsInternos() != null){
					DadoParametrosInternosCTF dadoParamsInternos = new DadoParametrosInternosCTF();
					dadoParamsInternos.setValor(this.getParamsInternos());
					dadoParamsTransPag.setParamsInternos(dadoParamsInternos);
				}
				if( this.getBit62() != null){
					DadoString dadoBit62 = new DadoString();
					dadoBit62.setValor(this.getBit62());
					dadoParamsTransPag.setBit62(dadoBit62);
				}
				// The declared return type is the base DadoParamsTransCTF, so callers that need
				// the payment fields must cast to DadoParamsTransPagamento.
				return dadoParamsTransPag;
		}
		
	 /**
	  * Used by ParamsTransPagamentoClassInfo.create when the store builds an instance; all fields
	  * here, including pagamentos, stay at Java defaults until initializeContents runs.
	  */
	 public ParamsTransPagamento(ClassInfo ODIClassInfo)
    {
        super(ODIClassInfo);
    }

	  /**
	   * Loads slots 1 to 19 in the same order as the fields array of
	   * ParamsTransPagamentoClassInfo. A field added, removed or moved must change here, in
	   * flushContents and in that array together, or values land in the wrong field.
	   */
	  public void initializeContents(GenericObject genericobject)
	    {
	        ClassInfo classinfo = myOdiClassInfoInstance;
	        // Slot 1 holds the first entry of the fields array, the byte tipoCpf_Cgc.
	        tipoCpf_Cgc = genericobject.getByteField(1, classinfo);
	        cpf_cgc = genericobject.getStringField(2, classinfo);
	        encargos = (CSIBigDecimal)genericobject.getClassField(3, classinfo);
	        numeroTitulo = genericobject.getStringField(4, classinfo);
	        baixaForcada = genericobject.getStringField(5, classinfo);
	        idFiscal = genericobject.getStringField(6, classinfo);
	        // The map made by a constructor is replaced by the stored map, so any entries added
	        // before loading are not kept.
	        pagamentos = (CSIHashMap)genericobject.getClassField(7, classinfo);
	        quantFormasPagamento = genericobject.getIntField(8, classinfo);
	        nomeCliente = genericobject.getStringField(9, classinfo);
	        acao = genericobject.getStringField(10, classinfo);
	        creditoHaverUtilizado = (CSIBigDecimal)genericobject.getClassField(11, classinfo);
	        creditoJurosUtilizado = (CSIBigDecimal)genericobject.getClassField(12, classinfo);
	        creditoHaverGerado = (CSIBigDecimal)genericobject.getClassField(13, classinfo);
	        creditoJurosGerado = (CSIBigDecimal)genericobject.getClassField(14, classinfo);
	        descontoEncargos = (CSIBigDecimal)genericobject.getClassField(15, classinfo);
	        descricaoPagamento = genericobject.getStringField(16, classinfo);
	        encargosRestantesTitulo = (CSIBigDecimal)genericobject.getClassField(17, classinfo);
	        saldoRestanteTitulo = (CSIBigDecimal)genericobject.getClassField(18, classinfo);
	        tipoOrigem = genericobject.getStringField(19, classinfo);
	        // The inherited fields are loaded last, after the slots of this class.
	        super.initializeContents(genericobject);
	    }

	    /**
	     * Writes the fields back to the same slot numbers that initializeContents reads, with
	     * matching types (byte, String, int or class), so a store-then-load round trip keeps every
	     * value.
	     */
	    public void flushContents(GenericObject genericobject)
	    {
	        ClassInfo classinfo = myOdiClassInfoInstance;
	        genericobject.setByteField(1, tipoCpf_Cgc, classinfo);
	        genericobject.setStringField(2, cpf_cgc, classinfo);
	        genericobject.setClassField(3, encargos, classinfo);
	        genericobject.setStringField(4, numeroTitulo, classinfo);
	        genericobject.setStringField(5, baixaForcada, classinfo);
	        genericobject.setStringField(6, idFiscal, classinfo);
	        genericobject.setClassField(7, pagamentos, classinfo);
	        genericobject.setIntField(8, quantFormasPagamento, classinfo);
	        genericobject.setStringField(9, nomeCliente, classinfo);
	        genericobject.setStringField(10, acao, classinfo);
	        genericobject.setClassField(11, creditoHaverUtilizado, classinfo);
	        genericobject.setClassField(12, creditoJurosUtilizado, classinfo);
	        genericobject.setClassField(13, creditoHaverGerado, classinfo);
	        genericobject.setClassField(14, creditoJurosGerado, classinfo);
	        genericobject.setClassField(15, descontoEncargos, classinfo);
	        genericobject.setStringField(16, descricaoPagamento, classinfo);
	        genericobject.setClassField(17, encargosRestantesTitulo, classinfo);
	        genericobject.setClassField(18, saldoRestanteTitulo, classinfo);
	        genericobject.setStringField(19, tipoOrigem, classinfo);
	        // The inherited fields are written after this class's slots, in the same order that
	        // initializeContents reads them.
	        super.flushContents(genericobject);
	    }

	    /**
	     * Resets every field to its Java default. pagamentos becomes null here, so the map is
	     * usable again only after initializeContents restores it.
	     */
	    public void clearContents()
	    {
	        tipoCpf_Cgc = 0;
	        cpf_cgc = null;
	        encargos = null;
	        numeroTitulo = null;
	        baixaForcada = null;
	        idFiscal = null;
	        pagamentos = null;
	        quantFormasPagamento = 0;
	        nomeCliente = null;
	        acao = null;
	        creditoHaverUtilizado = null;
	        creditoJurosUtilizado = null;
	        creditoHaverGerado = null;
	        creditoJurosGerado = null;
	        descontoEncargos = null;
	        descricaoPagamento = null;
	        encargosRestantesTitulo = null;
	        saldoRestanteTitulo = null;
	        tipoOrigem = null;
	        // The superclass is cleared last, the same order as in the load and flush methods.
	        super.clearContents();
	    }

	    /**
	     * Looked up by the fully qualified class name; initializeContents and flushContents pass
	     * it to each slot call, so the string must match this class's real name.
	     */
	    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransPagamento");
}
