/*
 * Holds one record's settings as twenty-six Dado wrapper fields: flags, amounts, codes, a period
 * and several DadoVetor lists, which callers read and replace through getters and setters. The ODI
 * hooks copy those same fields to and from a GenericObject by numbered slot, and each hook hands
 * off to the superclass after the local fields, so slot numbers must agree across
 * initializeContents, flushContents and clearContents. equals adds a comparison of some of the
 * fields to the superclass comparison. The lojas list can also be read and written as an array,
 * and resetAtualizaCampos resets the change state of each Dado field through reflection.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Extends DadosGerais and calls its equals and its ODI hooks, so the superclass state always
 * travels with these fields.
 */
public class DadosEventoRecebimento extends DadosGerais{
	/**
	 * Fields are declared in the same order as their persistence slots, habilitado as slot 1
	 * through planosDesc as slot 26, with serialVersionUID sitting between planos (22) and
	 * valorMinimoParcela (23) without taking a slot.
	 */
	private DadoBoolean habilitado;
	private DadoBoolean oculto;
	private DadoCSIBigDecimal valorMinimoUtilizacao;
	private DadoCSIBigDecimal valorMaximoUtilizacao;
	private DadoString nome;
	private DadoInt peso;
	private DadoInt codigo;
	private DadoInt codigoManual;
	private DadoPeriodo validade;
	private DadoVetor diasValidos;
	private DadoVetor intervalosDiasMesValido;
	private DadoAcessibilidadeEventoRecebimento acessibilidade;
	private DadoVetor  lojas;
	private DadoInt tipoEvento;
	private DadoInt tipoPessoa;
	private DadoInt tipoLimite;
	private DadoInt tipoCorte;
	private DadoInt produtoCredito;
	private DadoString validaLimite;
	private DadoVetor formasAutorizadora;
	private DadoString tipoCartao;
	private DadoVetor planos;
	private static final long serialVersionUID = -4565212712173362831L;
	private DadoCSIBigDecimal valorMinimoParcela;
    private DadoVetor operacoesPDV;
    private DadoVetor bins;
	private DadoVetor planosDesc;
	
	public boolean equals (Object o) {
		// The superclass result is computed first but only combined at the end, so a false from
		// super still lets the local comparisons run.
		boolean acima = super.equals(o);
		boolean retorno = true;
		
		// Any non-DadosEventoRecebimento argument, including null, falls to the else branch and
		// yields false.
		if ((o != null)&& (o instanceof DadosEventoRecebimento )){
			DadosEventoRecebimento dados = (DadosEventoRecebimento)o;
			// Each field check treats two nulls as equal and otherwise calls the field's own
			// equals, so a null field on this side never throws.
			retorno &= (habilitado != null) ? (habilitado.equals(dados.habilitado)) : (dados.habilitado == null);
			retorno &= (oculto != null) ? (oculto.equals(dados.oculto)) : (dados.oculto == null);
			// The extra "retorno &&" short-circuits, so once a mismatch is found the later equals
			// calls in this chain are skipped, while habilitado, oculto, operacoesPDV and bins are
			// always evaluated.
			retorno &= retorno && ((valorMinimoUtilizacao != null) ? (valorMinimoUtilizacao.equals(dados.valorMinimoUtilizacao)) : (dados.valorMinimoUtilizacao == null));
			retorno &= retorno && ((valorMaximoUtilizacao != null) ? (valorMaximoUtilizacao.equals(dados.valorMaximoUtilizacao)) : (dados.valorMaximoUtilizacao == null));
			retorno &= retorno && ((nome != null) ? (nome.equals(dados.nome)) : (dados.nome == null)) ;
			retorno &= retorno && ((peso != null) ? (peso.equals(dados.peso)) : (dados.peso == null));
			retorno &= retorno && ((codigo != null) ? (codigo.equals(dados.codigo)) : (dados.codigo == null));
			retorno &= retorno && ((codigoManual != null) ? (codigoManual.equals(dados.codigoManual)) : (dados.codigoManual == null));
			retorno &= retorno && ((validade != null) ? (validade.equals(dados.validade)) : (dados.validade == null));
			retorno &= retorno && ((diasValidos != null) ? (diasValidos.equals(dados.diasValidos)) : (dados.diasValidos == null));
			retorno &= retorno && ((intervalosDiasMesValido != null) ? (intervalosDiasMesValido.equals(dados.intervalosDiasMesValido)) : (dados.intervalosDiasMesValido == null));
			retorno &= retorno && ((acessibilidade != null) ? (acessibilidade.equals(dados.acessibilidade)) : (dados.acessibilidade == null));
			retorno &= retorno && ((tipoEvento != null) ? (tipoEvento.equals(dados.tipoEvento)) : (dados.tipoEvento == null));
			retorno &= retorno && ((tipoPessoa != null) ? (tipoPessoa.equals(dados.tipoPessoa)) : (dados.tipoPessoa == null));
			// Only the fields compared above plus operacoesPDV and bins decide the result, so two
			// objects that differ only in lojas, planos, planosDesc, formasAutorizadora,
			// tipoLimite, tipoCorte, produtoCredito, validaLimite, tipoCartao or
			// valorMinimoParcela compare equal.
			retorno &= (operacoesPDV != null) ? (operacoesPDV.equals(dados.operacoesPDV)) : (dados.operacoesPDV == null);
			retorno &= (bins != null) ? (bins.equals(dados.bins)) : (dados.bins == null);
		} else {
			retorno = false;
		}
		
		return acima && retorno;
	}



	public DadoInt getCodigo() {
		return codigo;
	}



	public DadoInt getCodigoManual() {
		return codigoManual;
	}



	public DadoVetor getDiasValidos() {
		return diasValidos;
	}



	public DadoBoolean getHabilitado() {
		return habilitado;
	}
	
	public DadoBoolean getOculto() {
		return oculto;
	}



	public DadoVetor getIntervalosDiasMesValido() {
		return intervalosDiasMesValido;
	}



	public DadoString getNome() {
		return nome;
	}



	public DadoInt getPeso() {
		return peso;
	}



	public DadoPeriodo getValidade() {
		return validade;
	}



	public DadoCSIBigDecimal getValorMaximoUtilizacao() {
		return valorMaximoUtilizacao;
	}



	public DadoCSIBigDecimal getValorMinimoUtilizacao() {
		return valorMinimoUtilizacao;
	}



	/**
	 * Setters store the given wrapper reference itself, so later changes the caller makes to that
	 * wrapper show up in this object.
	 */
	public void setCodigo(DadoInt novoValor) {
		this.codigo = novoValor;
	}



	public void setCodigoManual(DadoInt novoValor) {
		this.codigoManual = novoValor;
	}



	public void setDiasValidos(DadoVetor novoValor) {
		this.diasValidos = novoValor;
	}



	public void setHabilitado(DadoBoolean novoValor) {
		this.habilitado = novoValor;
	}
	
	public void setOculto(DadoBoolean novoValor) {
		this.oculto = novoValor;
	}



	public void setIntervalosDiasMesValido(DadoVetor novoValor) {
		this.intervalosDiasMesValido = novoValor;
	}



	public void setNome(DadoString novoValor) {
		this.nome = novoValor;
	}



	public void setPeso(DadoInt novoValor) {
		this.peso = novoValor;
	}



	public void setValidade(DadoPeriodo novoValor) {
		this.validade = novoValor;
	}



	public void setValorMaximoUtilizacao(DadoCSIBigDecimal novoValor) {
		this.valorMaximoUtilizacao = novoValor;
	}



	public void setValorMinimoUtilizacao(DadoCSIBigDecimal novoValor) {
		this.valorMinimoUtilizacao = novoValor;
	}
	
	public DadoVetor getLojas() {
		return lojas;
	}



	/**
	 * Returns null, not an empty array, when lojas or its inner vector is null, so callers must
	 * check before using the length.
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes() {
		DadoOpcaoVetorGeral[] lojasOperacao = null;
		
		if (getLojas() != null && getLojas().getValor()!=null){
			// The array is created as DadoOpcaoVetor[] even though it is typed as the general
			// array, so storing into it any element that is not a DadoOpcaoVetor throws
			// ArrayStoreException.
			lojasOperacao = new DadoOpcaoVetor[getLojas().getValor().size()];
			
			for (int i=0; i<getLojas().getValor().size();i++){
				// Each element of lojas must be a DadoOpcaoVetor, otherwise the cast throws
				// ClassCastException; with three elements the result is a length-3 array in the
				// same order.
				DadoOpcaoVetor vetor = (DadoOpcaoVetor) getLojas().getValor().get(i);
				lojasOperacao[i] = vetor;
			}
		}
		
		return lojasOperacao;
	}



	public void setLojas(DadoVetor newLojas) {
		this.lojas = newLojas;
	}
	
	/**
	 * Appends to the existing inner vector in place, keeping the array order and adding duplicates
	 * again, so the same objects become shared with lojas.
	 */
	public void incluiLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacoes){		
		// getLojas() is dereferenced before any check, so lojas must already be set; the default
		// constructor leaves it null, and calling this first throws NullPointerException.
		Vector vetor = getLojas().getValor();
		// A null array or a null inner vector makes the call a no-op rather than creating a new
		// list.
		if (lojasOperacoes != null && vetor != null){
			for (int i=0;i<lojasOperacoes.length;i++) {
				vetor.add(lojasOperacoes[i]);
				
			}
		}
	}
	
	/**
	 * @param lojasOperacao The lojasOperacao to set.
	 */
	public void setLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacao) {		
		// Unlike incluiLojaOperacao, this replaces lojas with a fresh DadoVetor holding only the
		// given elements; a null argument leaves the current lojas untouched.
		if (lojasOperacao != null ) {
			DadoVetor dado = new DadoVetor();
			// The vector is sized to the array length up front, and an empty array produces an
			// empty list rather than null.
			Vector vetor = new Vector( lojasOperacao.length);
			for (int i=0;i<lojasOperacao.length;i++){
				vetor.add(  lojasOperacao[i]);
			}
			dado.setValor(vetor );
			lojas = dado;
		}
		
	}



	public DadoAcessibilidadeEventoRecebimento getAcessibilidade() {
		return acessibilidade;
	}
	
	/**
	 * Walks the fields declared directly on the runtime class, not on superclasses, and calls
	 * resetAltera on each one holding a Dado, so superclass fields keep their change state.
	 */
	public void resetAtualizaCampos(){	
		try {
			Class aCS = this.getClass();
			Field[] camposCS = aCS.getDeclaredFields();
			for (int i = 0; i < camposCS.length; i++) {
				// instanceof is false for null fields and for non-Dado values such as the static
				// ClassInfo or the boxed serialVersionUID, so those are skipped.
				if (camposCS[i].get(this) instanceof Dado) {
					if (camposCS[i].get(this) != null){
						((Dado)(camposCS[i].get(this))).resetAltera();
					}
				}
			}
		}
		catch (Exception e) {
			// Any reflection failure stops the loop at that field and is only logged, so fields
			// after it keep their change state and the caller gets no signal.
			CSIDebug.println(e);
		}
		
		
	}	

	public void setAcessibilidade(
			DadoAcessibilidadeEventoRecebimento newAcessibilidade) {
		this.acessibilidade = newAcessibilidade;
	}

	public void setFormasAutorizadora(DadoVetor novoValor) {
		this.formasAutorizadora = novoValor;
	}

	public void setPlanos(DadoVetor novoValor) {
		this.planos = novoValor;
	}
	
	public void setValorMinimoParcela(DadoCSIBigDecimal novoValor) {
		this.valorMinimoParcela = novoValor;
	}	

	public DadoVetor getFormasAutorizadora() {
		return formasAutorizadora;
	}
	
	
	
	public DadoVetor getPlanosDesc() {
		return planosDesc;
	}



	public void setPlanosDesc(DadoVetor newPlanosDesc) {
		this.planosDesc = newPlanosDesc;
	}



	public DadoInt getTipoEvento() {
		return tipoEvento;
	}



	public void setTipoEvento(DadoInt tipoEvento) {
		this.tipoEvento = tipoEvento;
	}



	public DadoInt getTipoPessoa() {
		return tipoPessoa;
	}



	public void setTipoPessoa(DadoInt tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}



	public DadoVetor getPlanos() {
		return planos;
	}

	public DadoCSIBigDecimal getValorMinimoParcela() {
		return valorMinimoParcela;
	}

	public void setOperacoesPDV(DadoVetor operacoes) {
		operacoesPDV = operacoes;		
	}

	public DadoVetor getOperacoesPDV() {
		return operacoesPDV;
	}



	public void setBins(DadoVetor bins) {
		this.bins = bins;
	}



	public DadoVetor getBins() {
		return bins;
	}



	

	public DadoInt getTipoLimite() {
		return tipoLimite;
	}



	public void setTipoLimite(DadoInt tipoLimite) {
		this.tipoLimite = tipoLimite;
	}



	public DadoInt getTipoCorte() {
		return tipoCorte;
	}



	public void setTipoCorte(DadoInt tipoCorte) {
		this.tipoCorte = tipoCorte;
	}



	public DadoString getValidaLimite() {
		return validaLimite;
	}



	public void setValidaLimite(DadoString validaLimite) {
		this.validaLimite = validaLimite;
	}



	public DadoString getTipoCartao() {
		return tipoCartao;
	}



	public void setTipoCartao(DadoString tipoCartao) {
		this.tipoCartao = tipoCartao;
	}



	public DadoInt getProdutoCredito() {
		return produtoCredito;
	}



	public void setProdutoCredito(DadoInt produtoCredito) {
		this.produtoCredito = produtoCredito;
	}


	// <editor-fold defaultstate="collapsed" desc=" ODI start ">
	//ODI
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadosEventoRecebimento");


        // Initialize this object's contents from the record.
        public void initializeContents(GenericObject srcObj) {
            // Slot numbers here must match flushContents exactly; slot 13 holds lojas in both, and
            // shifting one index would load values into the wrong field or fail the cast.
            habilitado = (DadoBoolean)(srcObj.getClassField(1, myOdiClassInfoInstance));
            oculto = (DadoBoolean)(srcObj.getClassField(2, myOdiClassInfoInstance));
            valorMinimoUtilizacao = (DadoCSIBigDecimal)(srcObj.getClassField(3, myOdiClassInfoInstance));
            valorMaximoUtilizacao = (DadoCSIBigDecimal)(srcObj.getClassField(4, myOdiClassInfoInstance));
            nome = (DadoString)(srcObj.getClassField(5, myOdiClassInfoInstance));
            peso = (DadoInt)(srcObj.getClassField(6, myOdiClassInfoInstance));
            codigo = (DadoInt)(srcObj.getClassField(7, myOdiClassInfoInstance));
            codigoManual = (DadoInt)(srcObj.getClassField(8, myOdiClassInfoInstance));
            validade = (DadoPeriodo)(srcObj.getClassField(9, myOdiClassInfoInstance));
            diasValidos = (DadoVetor)(srcObj.getClassField(10, myOdiClassInfoInstance));
            intervalosDiasMesValido = (DadoVetor)(srcObj.getClassField(11, myOdiClassInfoInstance));
            acessibilidade = (DadoAcessibilidadeEventoRecebimento)(srcObj.getClassField(12, myOdiClassInfoInstance));
            lojas = (DadoVetor)(srcObj.getClassField(13, myOdiClassInfoInstance));
            tipoEvento = (DadoInt)(srcObj.getClassField(14, myOdiClassInfoInstance));
            tipoPessoa = (DadoInt)(srcObj.getClassField(15, myOdiClassInfoInstance));
            tipoLimite = (DadoInt)(srcObj.getClassField(16, myOdiClassInfoInstance));
            tipoCorte = (DadoInt)(srcObj.getClassField(17, myOdiClassInfoInstance));
            produtoCredito = (DadoInt)(srcObj.getClassField(18, myOdiClassInfoInstance));
            validaLimite = (DadoString)(srcObj.getClassField(19, myOdiClassInfoInstance));
            formasAutorizadora = (DadoVetor)(srcObj.getClassField(20, myOdiClassInfoInstance));
            tipoCartao = (DadoString)(srcObj.getClassField(21, myOdiClassInfoInstance));
            planos = (DadoVetor)(srcObj.getClassField(22, myOdiClassInfoInstance));
            valorMinimoParcela = (DadoCSIBigDecimal)(srcObj.getClassField(23, myOdiClassInfoInstance));
            operacoesPDV = (DadoVetor)(srcObj.getClassField(24, myOdiClassInfoInstance));
            bins = (DadoVetor)(srcObj.getClassField(25, myOdiClassInfoInstance));
            planosDesc = (DadoVetor)(srcObj.getClassField(26, myOdiClassInfoInstance));            
            // Local slots are read before the superclass reads its own fields, and the same
            // local-then-super order is used in flushContents and clearContents.
            super.initializeContents(srcObj);
        }

        // Flush this object's contents to the record.
        public void flushContents(GenericObject destObj) {
            // Writes every field, nulls included, so a field left null by the default constructor
            // is stored as null in its slot.
            destObj.setClassField(1, habilitado, myOdiClassInfoInstance);
            destObj.setClassField(2, oculto, myOdiClassInfoInstance);
            destObj.setClassField(3, valorMinimoUtilizacao, myOdiClassInfoInstance);
            destObj.setClassField(4, valorMaximoUtilizacao, myOdiClassInfoInstance);
            destObj.setClassField(5, nome, myOdiClassInfoInstance);
            destObj.setClassField(6, peso, myOdiClassInfoInstance);
            destObj.setClassField(7, codigo, myOdiClassInfoInstance);
            destObj.setClassField(8, codigoManual, myOdiClassInfoInstance);
            destObj.setClassField(9, validade, myOdiClassInfoInstance);
            destObj.setClassField(10, diasValidos, myOdiClassInfoInstance);
            destObj.setClassField(11, intervalosDiasMesValido, myOdiClassInfoInstance);
            destObj.setClassField(12, acessibilidade, myOdiClassInfoInstance);
            destObj.setClassField(13, lojas, myOdiClassInfoInstance);
            destObj.setClassField(14, tipoEvento, myOdiClassInfoInstance);
            destObj.setClassField(15, tipoPessoa, myOdiClassInfoInstance);
            destObj.setClassField(16, tipoLimite, myOdiClassInfoInstance);
            destObj.setClassField(17, tipoCorte, myOdiClassInfoInstance);
            destObj.setClassField(18, produtoCredito, myOdiClassInfoInstance);
            destObj.setClassField(19, validaLimite, myOdiClassInfoInstance);
            destObj.setClassField(20, formasAutorizadora, myOdiClassInfoInstance);
            destObj.setClassField(21, tipoCartao, myOdiClassInfoInstance);
            destObj.setClassField(22, planos, myOdiClassInfoInstance);
            destObj.setClassField(23, valorMinimoParcela, myOdiClassInfoInstance);
            destObj.setClassField(24, operacoesPDV, myOdiClassInfoInstance);
            destObj.setClassField(25, bins, myOdiClassInfoInstance);
            destObj.setClassField(26, planosDesc, myOdiClassInfoInstance);
            // A new field needs a new slot number here, in initializeContents and in
            // clearContents, or it will not be saved, loaded or cleared.
            super.flushContents(destObj);
        }

        // Clear this object's field variables.
        public void clearContents() {
            // Drops references to all twenty-six wrappers before the superclass clears its own,
            // leaving the object empty until the next initializeContents.
            habilitado = null;
            oculto = null;
            valorMinimoUtilizacao = null;
            valorMaximoUtilizacao = null;
            nome = null;
            peso = null;
            codigo = null;
            codigoManual = null;
            validade = null;
            diasValidos = null;
            intervalosDiasMesValido = null;
            acessibilidade = null;
            lojas = null;
            tipoEvento = null;
            tipoPessoa = null;
            tipoLimite = null;
            tipoCorte = null;
            produtoCredito = null;
            validaLimite = null;
            formasAutorizadora = null;
            tipoCartao = null;
            planos = null;
            valorMinimoParcela = null;
            operacoesPDV = null;
            bins = null;
            planosDesc = null;
            super.clearContents();
        }


        // This constructor is necessary for ODI to create instances of this object.
        public DadosEventoRecebimento(ClassInfo cinfo)
        {
            // Leaves every local field null; they are only filled when initializeContents runs on
            // this instance.
            super(cinfo);
        }

        // Construct a new instance and initialize it.
        public DadosEventoRecebimento()
        {
            // acessibilidade, lojas, formasAutorizadora, planos, valorMinimoParcela and planosDesc
            // are not created here and stay null, so their getters return null and
            // getLojasOperacoes returns null until a setter is called.
            habilitado = new DadoBoolean();
            oculto = new DadoBoolean();
            valorMinimoUtilizacao = new DadoCSIBigDecimal();
            valorMaximoUtilizacao = new DadoCSIBigDecimal();
            nome = new DadoString();
            peso 	= new DadoInt();
            codigo = new DadoInt();
            codigoManual = new DadoInt();
            validade = new DadoPeriodo();
            diasValidos = new DadoVetor();
            intervalosDiasMesValido = new DadoVetor();            
            tipoEvento = new DadoInt();
            tipoPessoa = new DadoInt();
            tipoLimite = new DadoInt();
            tipoCorte = new DadoInt();
            produtoCredito = new DadoInt();
            validaLimite = new DadoString();
            operacoesPDV = new DadoVetor();
            bins = new DadoVetor();
            tipoCartao = new DadoString();         
        }    
    
    // </editor-fold>

}
