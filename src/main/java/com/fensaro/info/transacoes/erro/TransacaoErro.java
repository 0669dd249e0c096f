/*
 * Records an error transaction: a Transacao subtype that keeps a text description of an exception,
 * given either as a string or built from a Throwable's stack trace together with the traces of its
 * chained original exceptions. getDados copies the transaction's fields and its list of exception
 * reports into DadosTransacaoErro wrapper objects, leaving null fields unset. The excecao field is
 * persisted through the com.odi ObjectStore: getExcecao fetches the object before reading it, and
 * initializeContents and flushContents map it to string field 1 before delegating to the
 * superclass. Every constructor except the ClassInfo one sets processadoSP to true.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class TransacaoErro extends Transacao {
	/**
	* Dado que representa a excecao especifica esta sendo notificada no sistema.
	* Representadas por String.
	*/
	private String excecao;

	public static final String OFF_LINE = "Off line";
   
	/**
	 * Builds the trace text recursively. A null Throwable yields "", so a wrapper with no original
	 * adds nothing. For an ExcecaoLocal wrapping another exception, the result is the wrapper's
	 * trace followed directly by the wrapped exception's trace, and so on down the chain.
	 */
	private String geraStackTrace(Throwable excecao){
      if (excecao == null) {
      	return "";
      }

      String resultado = "";
      StringWriter strWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(strWriter);
      excecao.printStackTrace(printWriter);
      resultado += strWriter.toString();
      // Inclui o stack trace da excecao original encadeada
      if (excecao instanceof ExcecaoLocal){
      	ExcecaoLocal excecaoLocal = (ExcecaoLocal)excecao;
      	resultado += geraStackTrace(excecaoLocal.getExcecaoOriginal());
      }
      if (excecao instanceof ExcecaoNaoLocal){
      	ExcecaoNaoLocal excecaoNaoLocal = (ExcecaoNaoLocal)excecao;
	      resultado += geraStackTrace(excecaoNaoLocal.getExcecaoOriginal());
      }

      // Closing only after toString has already captured the text, so the returned string is
      // unaffected.
      printWriter.close();
		return resultado;
   }

	/**
	 * Wraps each transaction value in its Dado type. Status, PDV, store, dates and excecao are set
	 * only when non-null. Type, number, processadoSP and origemTransacao are always set.
	 */
	public DadosGerais getDados(){
	   // These two variables remember the last detail array passed to ObjectStore.fetch, so the
	   // same array is not fetched again for every index. They live across all exception reports,
	   // so each new report's array triggers a fresh fetch.
	   String [] arrayInfoDetalheBuscado = null;
	   String [] elementoDetalheBuscado = null;
		DadosTransacaoErro dados = new DadosTransacaoErro();
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
		if(this.getStatus()!= null){
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		if(this.getNumeroPDV()!= null){
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		if(this.getCodigoLoja()!= null){
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if(this.getData()!= null){
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		if(this.getDataAbertura()!= null){
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao. They are added in the enumeration's order.
		if(this.getInformeExcecao()!= null){
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
			while(enumerationInformeExcecao.hasMoreElements()){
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
				// When a report has no detail array, its informacoesDetalhe is left unset rather
				// than given an empty vector.
				if(arrayInfoDetalhe!= null){
					CSIDebug.println("TransConsultaProduto::getDados - " +
											"arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++) {
						// Carrega o array persistente antes de acessar seus elementos
						if(arrayInfoDetalhe != arrayInfoDetalheBuscado){
	      					ObjectStore.fetch(arrayInfoDetalhe);
							arrayInfoDetalheBuscado = arrayInfoDetalhe;
      					}
						// Null entries are skipped, so the detail vector can be shorter than the
						// array: ["a", null, "b"] yields two elements.
						if(arrayInfoDetalhe[i] != null){
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							// Uses its own tracker, separate from the one above, so one more fetch
							// of the same array happens at the first non-null entry. After that,
							// no further fetch occurs for this array.
							if(arrayInfoDetalhe != elementoDetalheBuscado){
		      					ObjectStore.fetch(arrayInfoDetalhe);
								elementoDetalheBuscado = arrayInfoDetalhe;
	      					}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - " +
											 "dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " +
											 dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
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
		if(this.getDataInicioValidade() != null){
			DadoData DadoDataInicioValidade = new DadoData();
			DadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(DadoDataInicioValidade);
		}
		if(this.getDataUltimaAlteracao() != null){
			DadoData DadoDataUltimaAlteracao = new DadoData();
			DadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(DadoDataUltimaAlteracao);
		}
		if(this.getExcecao() != null){
			DadoString dadoExcecao = new DadoString();
			dadoExcecao.setValor(this.getExcecao());
			dados.setExcecao(dadoExcecao);
		}
		return dados;
	}

	/**
	* Retorna informações atualmente registradas sobre a excecao associada 
	* a esta transação. 
	* 
	* return String - String com informações sobre a excecao 
	* ocorrida.
	*/
	public String getExcecao(){
		// A negative ODIObjectState makes the object load from the store first. Without this,
		// excecao could be read before it is filled in.
		if (ODIObjectState < 0) {
    		ObjectStore.fetch(this);
		}
		return excecao;
	}

	/**
	* Retorna as informações de DEBUG desta transacao.
	*
	* return String - String com informações sobre o objeto.
	*/
	public String getInformacoesDebug(){
		// Requires getInformeExcecao() to be non-null, since elementos() is called on it without a
		// check. Each report contributes its message code, complement and detail lines, and the
		// excecao text comes last.
		String [] detalheBuscado = null;
		StringBuffer retorno = new StringBuffer();
		InformeExcecao info = null;
		String [] detalhe = null;
		Enumeration enumeracao = this.getInformeExcecao().elementos();
		while (enumeracao.hasMoreElements()){
			info = (InformeExcecao) enumeracao.nextElement();
			retorno.append("\ncodigo da Excecao: ");
			retorno.append(info.getCodigoMensagem());
			retorno.append("\ncomplemento: ");
			retorno.append(info.getComplemento());
			retorno.append("\ndetalhe: ");
			detalhe = info.getInformacoesDetalhe();
			// A null detail array skips the loop. Null entries are still appended, and
			// StringBuffer writes them as "null".
			for (int i = 0; detalhe != null && i < detalhe.length; i++) {
				String[] detalheAtual = detalhe;
				// Same fetch-once guard as in getDados: the array is fetched once before its first
				// element is read.
				if(detalheAtual != detalheBuscado ){
					ObjectStore.fetch(detalheAtual);
					detalheBuscado = detalheAtual;
				}
				retorno.append(detalheAtual[i]);
				retorno.append("\n");
			}
		}
		retorno.append("\nexcecao: ");
		// Goes through getExcecao rather than the field, so the persistent object is fetched if
		// needed.
		retorno.append(getExcecao());
		return retorno.toString();
	}

	/**
	*  Cria a transação de erro com a excecao informada.
	*
	*@param numero - Valor do dado numero da super classe.
	*@param componente - valor do dado componente do super classe.
	*@param novaData - valor do dado data do super classe.
	*@param loja - valor do dado codigoLoja do super classe.
	*@param excecaoOriginal - descricao da excecao a ser armazenada.
	*/
	public TransacaoErro(int numero, 
							String componente, 
							Data novaData, 
							String loja, 
							String excecaoOriginal)
								throws 	ExcecaoDataInvalida, 
											ExcecaoStringInvalido
	{
		super ( numero, componente, novaData, loja );
		excecao = "";
		// Error transactions are created with processadoSP already true.
		this.setProcessadoSP( true ) ; 
		// Stores the caller's text as given; a null argument leaves excecao null.
		excecao = excecaoOriginal;
		CSIDebug.println("A excecao armazenada na Transacao é: ");
		CSIDebug.println(excecao);
	}

	public TransacaoErro(
				int numero, String componente, Data novaData, String loja, 
				Throwable excecaoOriginal)
					throws 	ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super ( numero, componente, novaData, loja );

		excecao = "";
		this.setProcessadoSP( true ) ; 

		// Stores the whole chained trace text, so the field can be long. A null Throwable stores
		// "".
		excecao = geraStackTrace(excecaoOriginal);
		CSIDebug.println("A excecao armazenada na Transacao é: ");
		CSIDebug.println(excecao);
	}
	
	/**
	 * The implicit call to Transacao's no-arg constructor leaves the inherited fields at whatever
	 * that constructor sets. Only excecao and processadoSP are set here.
	 */
	protected TransacaoErro(){
		excecao = "";
		this.setProcessadoSP( true ) ; 
	}
	
	/**
	 * Field index 1 must match the index used in flushContents. This class's field is read before
	 * the superclass reads its own.
	 */
	public void initializeContents(GenericObject genericobject)
	{
		excecao = genericobject.getStringField(1, myOdiClassInfoInstance);
		super.initializeContents(genericobject);
	}

	/**
	 * Writes excecao to the same field 1 read by initializeContents, then lets Transacao write its
	 * fields.
	 */
	public void flushContents(GenericObject genericobject)
	{
		genericobject.setStringField(1, excecao, myOdiClassInfoInstance);
		super.flushContents(genericobject);
	}// flushContents

	/**
	 * Nulls the field; a later getExcecao call fetches it again when ODIObjectState is negative.
	 */
	public void clearContents(){
		excecao = null;
		super.clearContents();
	}

	/**
	 * Looked up by fully qualified class name. Renaming or moving the class requires changing this
	 * string.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErro");

	/**
	 * Sets neither excecao nor processadoSP; the field's value comes later from
	 * initializeContents.
	 */
	public TransacaoErro(ClassInfo classinfo)
	{
		super(classinfo);
	}	
}
