/*
 * Holds the data for cancelling a card transaction: the NSU being cancelled and a card number, on
 * top of the values inherited from ParamsTransCartao, all kept in the com.odi store. getDado
 * converts the object into a DadoParamsTransCancelamentoGenerico, wrapping each value in its
 * matching Dado type. The accessors fetch or dirty the object around each access.
 * initializeContents, flushContents and clearContents handle this class's two fields and then
 * delegate to ParamsTransCartao. ParamsTransCancelamentoConvenio and
 * ParamsTransCancelamentoGenerico2 extend this class and follow the same pattern for their own
 * fields.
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

/**
 * Móduo Info do CSI.
 * Descrição: Dados para o cancelamento de uma transação no Gateway da CTF.
 */
public class ParamsTransCancelamentoGenerico extends ParamsTransCartao {
    /**
     * Resolves indexes 1 and 2 in the persistence hooks against nsuCancelamento and numeroCartao,
     * in the order of ParamsTransCancelamentoGenericoClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico");
    private String nsuCancelamento;

	private String numeroCartao;

	/** Serial da Classe */
	static final long serialVersionUID = -1952403067280726491L;

	/**
	 * Cria com construtor default um objeto do tipo ParamsTransCancelamentoGenerico.
	 */
	public ParamsTransCancelamentoGenerico() {
		super();
	}

	/**
	 * Cria um objeto do tipo ParamsTransCancelamentoGenerico.
	 */
	public ParamsTransCancelamentoGenerico(int numTransacao, String operacao, String numDocumento, int codigoMoeda, 
		CSIBigDecimal valor, ParametrosInternosCTF paramsInternos, String cartao, String vencimentoCartao, String nomeCliente,
		String ultimos4Digitos, boolean solicit4UltimosDigitos, String nsuCancelamento, String numeroCartao) {

		// The superclass stores the eleven shared card-transaction values; this constructor adds
		// only the two cancellation fields.
		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos, cartao, vencimentoCartao,
			nomeCliente, ultimos4Digitos, solicit4UltimosDigitos);

		this.nsuCancelamento = nsuCancelamento;
		this.numeroCartao = numeroCartao;
	}

	/**
	 * Monta o objeto de dados correspondente a esta transação.
	 * @return Dados da transação de cancelamento.
	 */
	public DadoParamsTransCTF getDado() {
		DadoInt dadoNumTransacao;
		DadoString dadoOperacao;
		DadoString dadoNumDocumento;
		DadoInt dadoCodigoMoeda;
		DadoCSIBigDecimal dadoValor;
		DadoParametrosInternosCTF dadoParamsInternos;
		DadoString dadoBit62;
		DadoString dadoCartao;
		DadoString dadoVencimentoCartao;
		DadoString dadoNomeCliente;
		DadoString dadoUltimos4Digitos;
		DadoBoolean dadoSolicit4UltimosDigitos;
		DadoString dadoNsuCancelamento;
		DadoString dadoNumeroCartao;

		// The concrete type returned behind the DadoParamsTransCTF result; its setters receive the
		// wrapped values below.
		DadoParamsTransCancelamentoGenerico dados = new DadoParamsTransCancelamentoGenerico();

		// Primitive values such as the transaction number are always wrapped, so a zero is still
		// sent.
		dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);

		// Object values are wrapped only when non-null. A null value leaves the matching setter on
		// dados uncalled instead of wrapping a null.
		if (getOperacao() != null) {
			dadoOperacao = new DadoString();
			dadoOperacao.setValor(getOperacao());
			dados.setOperacao(dadoOperacao);
		}

		if (getNumDocumento() != null) {
			dadoNumDocumento = new DadoString();
			dadoNumDocumento.setValor(getNumDocumento());
			dados.setNumDocumento(dadoNumDocumento);
		}

		dadoCodigoMoeda = new DadoInt();
		dadoCodigoMoeda.setValor(getCodigoMoeda());
		dados.setCodigoMoeda(dadoCodigoMoeda);

		if (getValor() != null) {
			dadoValor = new DadoCSIBigDecimal();
			dadoValor.setValor(getValor());
			dados.setValor(dadoValor);
		}

		if (getParamsInternos() != null) {
			dadoParamsInternos = new DadoParametrosInternosCTF();
			dadoParamsInternos.setValor(getParamsInternos());
			dados.setParamsInternos(dadoParamsInternos);
		}

		if (getBit62() != null) {
			dadoBit62 = new DadoString();
			dadoBit62.setValor(getBit62());
			dados.setBit62(dadoBit62);
		}

		if (getCartao() != null) {
			dadoCartao = new DadoString();
			dadoCartao.setValor(getCartao());
			dados.setCartao(dadoCartao);
		}

		if (getVencimentoCartao() != null) {
			dadoVencimentoCartao = new DadoString();
			dadoVencimentoCartao.setValor(getVencimentoCartao());
			dados.setVencimentoCartao(dadoVencimentoCartao);
		}

		if (getNomeCliente() != null) {
			dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(getNomeCliente());
			dados.setNomeCliente(dadoNomeCliente);
		}

		if (getUltimos4Digitos() != null) {
			dadoUltimos4Digitos = new DadoString();
			dadoUltimos4Digitos.setValor(getUltimos4Digitos());
			dados.setUltimos4Digitos(dadoUltimos4Digitos);
		}

		// A boolean cannot be null, so the request flag is always wrapped, false included.
		dadoSolicit4UltimosDigitos = new DadoBoolean();
		dadoSolicit4UltimosDigitos.setValor(getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);

		if (getNsuCancelamento() != null) {
			dadoNsuCancelamento = new DadoString();
			dadoNsuCancelamento.setValor(getNsuCancelamento());
			dados.setNsuCancelamento(dadoNsuCancelamento);
		}

		// numeroCartao is read through getNumCartaoCanc, so the fetch check runs before this value
		// is copied.
		if (getNumCartaoCanc() != null) {
			dadoNumeroCartao = new DadoString();
			dadoNumeroCartao.setValor(getNumCartaoCanc());
			dados.setNumeroCartao(dadoNumeroCartao);
		}

		return dados;
	}

	/**
	 * This and the other getters call ObjectStore.fetch while ODIObjectState is negative, so the
	 * field is loaded before it is returned.
	 */
	public String getNsuCancelamento() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return nsuCancelamento;
	}

	public String getNumCartaoCanc() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return numeroCartao;
	}

	/**
	 * Calls ObjectStore.dirty when bit 2 of ODIObjectState is set. The constructor assigns the
	 * fields directly and skips this check.
	 */
	public void setNsuCancelamento(String nsuCancelamento) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		this.nsuCancelamento = nsuCancelamento;
	}

    public void initializeContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // Indexes 1 and 2 follow positions 0 and 1 of the descriptor's field array:
        // nsuCancelamento, then numeroCartao.
        nsuCancelamento = go.getStringField(1, info);
        numeroCartao = go.getStringField(2, info);
    	super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // These must use the same indexes as initializeContents, or a stored value would come back
        // in the other field.
        go.setStringField(1, nsuCancelamento
                , info);
        go.setStringField(2, numeroCartao
                , info);
    	super.flushContents(go);
    }

    public void clearContents() {
        // Clears this class's fields before the parent clears its own, mirroring the order of the
        // other two hooks.
        nsuCancelamento = null;
        numeroCartao = null;
    	super.clearContents();
    }

    /**
     *  This constructor is used by the ClassInfo and by subclasses, which
     *  provide the correct ClassInfo.
     *
     *  @param  info    The ClassInfo describing the persistent class.
     */
    public ParamsTransCancelamentoGenerico(ClassInfo info) {
	   // The descriptor passes on to ParamsTransCartao unchanged.
	   super(info);
    }

}
