/*
 * Extends the generic cancellation data with an external card number, a card type and a wflags
 * value, and keeps them in the com.odi store along with the inherited fields. The constructor
 * passes the shared values to ParamsTransCancelamentoGenerico and then assigns its own three
 * through the setters. getDado repeats the parent's whole conversion into a
 * DadoParamsTransCancelamentoGenerico2 instead of calling it, and then wraps the three new values.
 * Each persistence hook handles indexes 1 to 3 of this class's descriptor and then calls the
 * parent's, which does the same for its own fields up the chain.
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
public class ParamsTransCancelamentoGenerico2 extends ParamsTransCancelamentoGenerico {

	private int wflags;

	/**
	 * Stored as a plain int; getDado wraps it on every call, so zero is sent as well.
	 */
	private int tipoCartao;

	private String numeroCartaoExterno;

	/** Serial da Classe */
	private static final long serialVersionUID = -7866945422426206477L;

	/**
	 * Resolves indexes 1 to 3 against wflags, tipoCartao and numeroCartaoExterno, in the order of
	 * ParamsTransCancelamentoGenerico2ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2");

	/**
	 * Cria um objeto do tipo ParamsTransCancelamentoGenerico2.
	 */
	public ParamsTransCancelamentoGenerico2(int numTransacao, String operacao, String numDocumento, int codigoMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsInternos, String cartao, String vencimentoCartao, String nomeCliente, String ultimos4Digitos,
			boolean solicit4UltimosDigitos, String nsuCancelamento, String numeroCartao, String numeroCartaoExterno, int tipoCartao, 
			int wflags) {

		// The parent stores the nsu and card number, and the eleven shared values go on to
		// ParamsTransCartao.
		super(numTransacao, operacao, numDocumento, codigoMoeda, valor, paramsInternos, cartao, vencimentoCartao, nomeCliente,
			ultimos4Digitos, solicit4UltimosDigitos, nsuCancelamento, numeroCartao);

		// Unlike the parent constructor, this one goes through the setters, so each assignment
		// passes through the ODIObjectState dirty check.
		setNumeroCartaoExterno(numeroCartaoExterno);
		setTipoCartao(tipoCartao);
		setWflags(wflags);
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

		// This builds its own Dado subtype, so the parent's getDado is not reused; a field added
		// to the parent's conversion must be added here as well.
		DadoParamsTransCancelamentoGenerico2 dados = new DadoParamsTransCancelamentoGenerico2();

		// The block up to the card number matches the parent's getDado: primitive values are
		// always wrapped, and object values only when non-null.
		dadoNumTransacao = new DadoInt();
		dadoNumTransacao.setValor(getNumTransacao());
		dados.setNumTransacao(dadoNumTransacao);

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

		dadoSolicit4UltimosDigitos = new DadoBoolean();
		dadoSolicit4UltimosDigitos.setValor(getSolicit4UltimosDigitos());
		dados.setSolicit4UltimosDigitos(dadoSolicit4UltimosDigitos);

		if (getNsuCancelamento() != null) {
			dadoNsuCancelamento = new DadoString();
			dadoNsuCancelamento.setValor(getNsuCancelamento());
			dados.setNsuCancelamento(dadoNsuCancelamento);
		}

		if (getNumCartaoCanc() != null) {
			dadoNumeroCartao = new DadoString();
			dadoNumeroCartao.setValor(getNumCartaoCanc());
			dados.setNumeroCartao(dadoNumeroCartao);
		}

		// Like the other strings, the external card number is skipped when null, so dados keeps
		// whatever it had for that setter.
		if (getNumeroCartaoExterno() != null) {
			DadoString dadoNumeroCartaoExterno = new DadoString();
			dadoNumeroCartaoExterno.setValor(getNumeroCartaoExterno());
			dados.setNumeroCartaoExterno(dadoNumeroCartaoExterno);
		}

		// The two ints are wrapped unconditionally.
		DadoInt dadoTipoCartao = new DadoInt();
		dadoTipoCartao.setValor(getTipoCartao());
		dados.setTipoCartao(dadoTipoCartao);

		DadoInt dadoWflags = new DadoInt();
		dadoWflags.setValor(getWflags());
		dados.setTipoCartao(dadoWflags);

		return dados;
	}

	/**
	 * Each getter here calls ObjectStore.fetch while ODIObjectState is negative, before it returns
	 * the field.
	 */
	public String getNumeroCartaoExterno() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return numeroCartaoExterno;
	}

	public int getTipoCartao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return tipoCartao;
	}

	public int getWflags() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return wflags;
	}

	/**
	 * Each setter calls ObjectStore.dirty when bit 2 of ODIObjectState is set, before it assigns
	 * the field.
	 */
	public void setNumeroCartaoExterno(String numeroCartaoExterno) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		this.numeroCartaoExterno = numeroCartaoExterno;
	}

	public void setTipoCartao(int tipoCartao) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		this.tipoCartao = tipoCartao;
	}

	public void setWflags(int wflags) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
		this.wflags = wflags;
	}

    public void initializeContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // Index 1 is wflags, 2 is tipoCartao and 3 is numeroCartaoExterno, matching array
        // positions 0 to 2 in the descriptor; the int fields use the int accessors.
        wflags = go.getIntField(1, info);
        tipoCartao = go.getIntField(2, info);
        numeroCartaoExterno = go.getStringField(3, info);
    	super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo info = myOdiClassInfoInstance;
        // The indexes and field types must stay in step with initializeContents and with the
        // descriptor's createInt and createString entries.
        go.setIntField(1, wflags
                , info);
        go.setIntField(2, tipoCartao
                , info);
        go.setStringField(3, numeroCartaoExterno
                , info);
    	super.flushContents(go);
    }

    public void clearContents() {
        // The ints go back to zero and the string to null, then the parent clears nsuCancelamento
        // and numeroCartao.
        wflags = 0;
        tipoCartao = 0;
        numeroCartaoExterno = null;
    	super.clearContents();
    }

    /**
     *  This constructor is used by the ClassInfo and by subclasses, which
     *  provide the correct ClassInfo.
     *
     *  @param  info    The ClassInfo describing the persistent class.
     */
    public ParamsTransCancelamentoGenerico2(ClassInfo info) {
	   // Hands the descriptor to ParamsTransCancelamentoGenerico, which passes it on to
	   // ParamsTransCartao.
	   super(info);
    }

}
