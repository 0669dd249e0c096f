/*
 * Turns a data-validation error into a persistent error transaction, and turns that transaction
 * back into a transport structure. getTransacao copies the caller's details and appends the macro
 * operation description and current state. It wraps the result in an InformeExcecao and attaches
 * it to a new transaction. getDados walks the transaction's fields and each attached
 * InformeExcecao, wrapping each non-null value in the matching Dado holder. ObjectStore arrays are
 * fetched before their elements are read and marked dirty before they are written, and the ODI
 * hooks and ClassInfo constructor let the store rebuild instances.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Error transaction for invalid data; it declares no persistent fields beyond TransacaoErro, so
 * its storage hooks only delegate.
 */
public class TransacaoErroDadoInvalido extends TransacaoErro {
	/**
	 * Message texts offered as public constants; none of them is read inside this class.
	 */
	public static final String CAST_INVALIDO				= "Cast inválido";
	public static final String OBJETO_INEXISTENTE			= "Objeto inexistente";
	public static final String OBJETO_JA_EXISTENTE			= "Objeto já existente";
	public static final String DADO_INVALIDO				= "Dado inválido";
	public static final String CODIGO_INVALIDO				= "Código inválido";
	public static final String CAMPO_NAO_ENCONTRADO			= "Campo do dicionário não encontrado";
	public static final String ERRO_PRODUTO_INCONSISTENTE	= "Produto inconsistente";
	public static final String ERRO_CLASSE_INEXISTENTE		= "Classe não encontrada";
	public static final String NUMERO_INVALIDO				= "Número em formato inválido";
	public static final String ERRO_ZIP						= "";

/**
 * Copies the transaction into a DadosTransacaoErroDadoInvalido. Type, number, processadoSP and
 * origin are set unconditionally. Status, PDV, store, the dates and the exception text are set
 * only when non-null, so absent values stay unset instead of becoming wrapped nulls.
 */
public DadosGerais getDados() {
	// Guardam o último array carregado do ObjectStore, para não repetir o fetch
	String[] ultimoFetch = null;
	String[] ultimoDirty = null;
	
	DadosTransacaoErroDadoInvalido dados = new DadosTransacaoErroDadoInvalido();
	
	DadoInt dadoTipoTransacao = new DadoInt();
	dadoTipoTransacao.setValor(this.getTipoTransacao());
	dados.setTipoTransacao(dadoTipoTransacao);
	
	DadoInt dadoNumeroTransacao = new DadoInt();
	dadoNumeroTransacao.setValor(this.getNumero());
	dados.setNumeroTransacao(dadoNumeroTransacao);
	
	if (this.getStatus() != null) {
		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor(this.getStatus());
		dados.setStatus(dadoStatus);
	}
	
	if (this.getNumeroPDV() != null) {
		DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor(this.getNumeroPDV());
		dados.setNumeroPDV(dadoNumeroPDV);
	}

	if (this.getCodigoLoja() != null) {
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor(this.getCodigoLoja());
		dados.setCodigoLoja(dadoCodigoLoja);
	}

	if (this.getData() != null) {
		DadoData dadoData = new DadoData();
		dadoData.setValor(this.getData());
		dados.setData(dadoData);
	}

	if (this.getDataAbertura() != null) {
		DadoData dadoDataAbertura = new DadoData();
		dadoDataAbertura.setValor(this.getDataAbertura());
		dados.setDataAbertura(dadoDataAbertura);
	}
	
	// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a DadoOpcaoVetorInformeExcecao,
	// added in the enumeration's order.
	if (this.getInformeExcecao() != null) {
		DadoVetor dadoVetorInformeExcecao = new DadoVetor();
		Vector vectorInformeExcecao = new Vector();
		Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
		
		while (enumerationInformeExcecao.hasMoreElements()) {
			InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
			String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
			
			DadoString dadoNomeExcecao = new DadoString();
			dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
			dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
			
			DadoString dadoCodigoMensagem = new DadoString();
			dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
			dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
			
			DadoString dadoComplemento = new DadoString();
			dadoComplemento.setValor(informeExcecao.getComplemento());
			dadoInformeExcecao.setComplemento(dadoComplemento);
			
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(informeExcecao.getHora());
			dadoInformeExcecao.setHora(dadoHora);
			
			// Without a detail array the detail vector stays unset, while name, message code,
			// complement and time are still copied.
			if (arrayInfoDetalhe != null) {
				CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
	            
	            DadoVetor infoDetalhes = new DadoVetor();
	            Vector vetorDetalhes = new Vector();
	            
	            for (int i=0; i<arrayInfoDetalhe.length; i++) {
	            	// ultimoFetch lives outside the while loop, so this identity check fetches
	            	// each array once rather than once per element; the next InformeExcecao's
	            	// array triggers a fresh fetch.
	            	if (arrayInfoDetalhe != ultimoFetch) {
	            		ObjectStore.fetch(arrayInfoDetalhe);
	            		ultimoFetch = arrayInfoDetalhe;
	            	}
	            	// Null entries are skipped, so the vector can be shorter than the array: {"a",
	            	// null, "b"} yields two elements.
	            	if (arrayInfoDetalhe[i] != null) {
						DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
						
						// A second guard, tracked separately in ultimoDirty, repeats the fetch
						// once per array before its first non-null element is stored.
						if (arrayInfoDetalhe != ultimoDirty) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoDirty = arrayInfoDetalhe;
						}
						elementoDetalhe.setValor(arrayInfoDetalhe[i]);
		
						vetorDetalhes.add(elementoDetalhe);
	            	}
	            }
	            
	            infoDetalhes.setValor(vetorDetalhes);
	            dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
	            
	            CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
	        }
			
	        dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
	        vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
		}
		
		dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
		dados.setInformeExcecao(dadoVetorInformeExcecao);
	}

	DadoBoolean dadoProcessadoSP = new DadoBoolean();
	dadoProcessadoSP.setValor(this.isProcessadoSP());
	dados.setProcessadoSP(dadoProcessadoSP);

	DadoBoolean dadoOrigemTransacao = new DadoBoolean();
	dadoOrigemTransacao.setValor(this.getOrigemTransacao());
	dados.setOrigemTransacao(dadoOrigemTransacao);

	if (this.getDataInicioValidade() != null) {
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(this.getDataInicioValidade());
		dados.setDataInicioValidade(dadoDataInicioValidade);
	}

	if (this.getDataUltimaAlteracao() != null) {
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
	}
	
	if (this.getExcecao() != null) {
		DadoString dadoExcecao = new DadoString();
		dadoExcecao.setValor(this.getExcecao());
		dados.setExcecao(dadoExcecao);
	}
	
	return dados;

}
/**
 * TransacaoErroDadoInvalido constructor comment.
 * @param numero int número da transação
 * @param componente java.lang.String componente que originou o erro
 * @param novaData com.fensaro.info.datas.Data data da transação
 * @param loja java.lang.String código da loja
 * @param excecaoOriginal exceção original que deu origem a transação de erro
 */
private TransacaoErroDadoInvalido(int numero, String componente, Data novaData, String loja, ExcecaoP2k excecaoOriginal)
					throws ExcecaoDataInvalida, ExcecaoStringInvalido {
    // Private, so in this class it is reached only from getTransacao, which passes the ExcecaoP2k
    // object itself.
    super(numero, componente, novaData, loja, excecaoOriginal);
}
/**
 * TransacaoErroDadoInvalido constructor comment.
 * @param numero int número da transação
 * @param componente java.lang.String componente que originou o erro
 * @param novaData com.fensaro.info.datas.Data data da transação
 * @param loja java.lang.String código da loja
 * @param excecaoOriginal string representando a exceção original que deu origem a transação de erro
 */
public TransacaoErroDadoInvalido(int numero, String componente, Data novaData, String loja, String excecaoOriginal)
					throws ExcecaoDataInvalida, ExcecaoStringInvalido {
    super(numero, componente, novaData, loja, excecaoOriginal);
}
/**
 * Cria a transação de erro com o informe da exceção, acrescentando aos detalhes
 * a descrição da macro operação e o estado atual.
 */
public static final TransacaoErroDadoInvalido getTransacao(String complemento, ExcecaoP2k excecao, EstadoMacroOperacao estMacroOp, String[] detalhe, int numero, String componente, String loja) {
	// Guardam o último array tratado no ObjectStore, para não repetir fetch/dirty
	String[] ultimoFetch = null;
	String[] ultimoDirty = null;
	
	// Without a macro operation state, the appended entries keep this default description and the
	// "Off line" state.
	String descricaoMacro = "";
	String estado = "Off line";
	
	// getMacroOperacao must return an Eventos, or the cast throws ClassCastException.
	if (estMacroOp != null) {
		descricaoMacro =((Eventos)estMacroOp.getMacroOperacao()).getDescricao();
		estado =estMacroOp.getEstadoAtual().getEstado(); 
	}
	
	// Two slots beyond the caller's details hold the macro description and the state, and detalhe
	// must be non-null. Example: three details give length five, with indices 0 to 2 copied, 3 the
	// description and 4 the state.
	String []detalheLocal = new String[detalhe.length+2];
	int i;
	for (i=0; i< detalhe.length; i++) {
		int indice = i;
		// fetch and dirty are each guarded by identity, so each runs once for its array across the
		// loop: detalhe is fetched before reading and detalheLocal is marked dirty before writing.
		if (detalhe != ultimoFetch) {
			ObjectStore.fetch(detalhe);
			ultimoFetch = detalhe;
		}
		String elemento = detalhe[i];
		
		int indiceLocal = indice;
		if (detalheLocal != ultimoDirty) {
			ObjectStore.dirty(detalheLocal);
			ultimoDirty = detalheLocal;
		}
		detalheLocal[indiceLocal] = elemento;
	}
	// After the loop i equals detalhe.length, so the post-increments put the description there and
	// the state in the last slot.
	ObjectStore.dirty(detalheLocal);
	detalheLocal[i++] = descricaoMacro;
	
	ObjectStore.dirty(detalheLocal);
	detalheLocal[i++] = estado;
	
	TransacaoErroDadoInvalido transacao = null;
	InformeExcecao informe = null;
	// excecao must be non-null: its class name and code become the informe's exception name and
	// message code, stamped with the current time.
	informe = new InformeExcecao(excecao.getClass().getName(),excecao.getCodigo(),detalheLocal,new Hora(),complemento);
	// If ExcecaoLocal is raised while building or attaching, the method returns null, so callers
	// must check the result.
	try {
		// The transaction date is the moment of creation; callers cannot supply it.
		transacao = new TransacaoErroDadoInvalido(numero, componente, new Data(), loja, excecao);
		transacao.incluiInformeExcecoes(informe);
	} catch (ExcecaoLocal e) {
	}  		
	return transacao;
}
	/**
	 * ObjectStore metadata for this class, looked up once by its fully qualified name.
	 */
	static ClassInfo myOdiClassInfoInstance = (ClassInfo) ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido");

	/**
	 * Having no fields of its own to load or flush, each hook just lets TransacaoErro handle the
	 * inherited state.
	 */
	public void initializeContents(GenericObject odi_gcontext) {
		ClassInfo myci = myOdiClassInfoInstance;

		super.initializeContents(odi_gcontext);
	}

	public void flushContents(GenericObject odi_gcontext) {
		ClassInfo myci = myOdiClassInfoInstance;

		super.flushContents(odi_gcontext);
	}

	public void clearContents() {
		super.clearContents();
	}

	private TransacaoErroDadoInvalido() {
	}

	/**
	 * Called by TransacaoErroDadoInvalidoClassInfo.create when the store materializes an instance.
	 */
	public TransacaoErroDadoInvalido(ClassInfo odi_cinfo) {
		super(odi_cinfo);
	}
}
