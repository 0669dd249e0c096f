package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Esta transacao indica que houve uma excecao 
 */
public class TransacaoErro extends Transacao {
	private String    excecao;

    /** 
     * Creates a new instance of TransacaoErro 
     */
    public TransacaoErro() {
		super();
		// The field starts as an empty string, so getExcecao never returns null for a newly built
		// instance.
		this.excecao = "";
    }

	/**
	 * Gera o String com todo o stack da excecao.
	 */
	private String geraStackTrace(Throwable excecao) {
		// A null cause ends the recursion and contributes nothing to the trace.
		if (excecao==null) {
			return "";
		}
		String resultado = "";
		StringWriter strWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(strWriter);
		excecao.printStackTrace(printWriter);
		resultado = resultado + strWriter.toString();
		// The wrapped original exception is appended after the wrapper's own trace, recursively,
		// so nested wrappers produce a concatenated chain of traces.
		if (excecao instanceof ExcecaoLocal) {
			ExcecaoLocal excecaoLocal = (ExcecaoLocal)excecao;
			resultado = resultado + geraStackTrace(excecaoLocal.getExcecaoOriginal());
		}
		if (excecao instanceof ExcecaoNaoLocal) {
			ExcecaoNaoLocal excecaoNaoLocal = (ExcecaoNaoLocal)excecao;
			resultado = resultado + geraStackTrace(excecaoNaoLocal.getExcecaoOriginal());
		}
		printWriter.close();
		return resultado;
	}




	/**
	 * Retorna o stack da excecao armazenada.
	 */

	public String getExcecao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return excecao;
	}


	/**
	 * TransacaoErro constructor comment.
	 * @param codigoTransacao
	 * @param componente
	 * @param novaData
	 * @param novaLoja
	 * @param excecaoOriginal
	 * @throws ExcecaoDataInvalida
	 * @throws ExcecaoStringInvalido
	 */
	public TransacaoErro(	int codigoTransacao, 
                          	String componente, 
                          	Data novaData,
						  	String novaLoja,
						  	Throwable excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
		super(codigoTransacao, componente, novaData, novaLoja);
		this.excecao = "";
		// Only the trace text is stored, not the Throwable itself, so the persisted field is a
		// plain string.
		excecao = geraStackTrace(excecaoOriginal);
		CSIDebug.println("A excecao armazenada na Transacao \u00e9: ");
		CSIDebug.println(excecao);
	}


	////////////////////////////////////////////////////////////////////////
	// codigo ObjectDesign /////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.TransacaoErro");

	/** Carrega os campos persistentes. */
	public void initializeContents(GenericObject theFileData) {
		this.excecao = theFileData.getStringField(1,myOdiClassInfoInstance);
		super.initializeContents(theFileData);
	}
	/** Método de suporte a carga. */
	public void flushContents(GenericObject theFileData) {
		theFileData.setStringField(1,this.excecao,myOdiClassInfoInstance);
		super.flushContents(theFileData);
	}

	/** Limpa o objeto. */
	public void clearContents() {
		this.excecao = null;
		super.clearContents();
	}

	/** Construtor de clonagem. */
	public TransacaoErro(ClassInfo theClassInfo) {
		super(theClassInfo);
	}

}
