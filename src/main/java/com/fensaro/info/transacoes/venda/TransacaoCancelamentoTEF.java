/*
 * Models a cancellation transaction that extends the operator transaction with two persistent
 * references, the cancellation parameters and a RespostaCTF reply, stored through ObjectStore.
 * Their getters call ObjectStore.fetch when ODIObjectState is negative, and their setters call
 * ObjectStore.dirty when bit 2 of that state is set. getDados copies the inherited fields and both
 * references into a DadosTransacaoCancelamentoTEF made of wrapper values. The initializeContents,
 * flushContents and clearContents hooks move the two fields by the field numbers that the
 * companion ClassInfo lists.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoCancelamentoTEF extends TransacaoComOperador {
	private static final long serialVersionUID = 6902351445880255896L;

	/**
	 * Looked up once by class name; the persistence hooks pass it to getClassField and
	 * setClassField so that field numbers 1 and 2 are resolved against this class's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF");

	// Atributos
	ParamsTransCancelamentoGenerico parametrosCancelamento;
	RespostaCTF retornoCTF;

	// Construtor com todos os parâmetros
	public TransacaoCancelamentoTEF(int numero, String pdv, Data data,Chave operador,String loja, ParamsTransCancelamentoGenerico parametros, RespostaCTF retorno) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero,pdv,data,operador,loja);
		this.setParametrosCancelamento(parametros);
		this.setRetornoCancelamento(retorno);
		// Fixed type code for this constructor; only the constructor that takes tipoCancelamento
		// can set 80 instead.
		tipoTransacao = 69;
	}

	// Implementação da Comparação
	public boolean equals(Object obj){ 
		// Accepts any TransacaoComOperador, not only this class, and needs both super.equals and
		// Procedimentos.compara on the operator keys to hold; the cancellation parameters and the
		// reply are not compared.
		if(!(obj instanceof TransacaoComOperador))
			return false; 
		TransacaoComOperador tr = (TransacaoComOperador)obj; 
		if(super.equals(obj) && 
				Procedimentos.compara(this.getChaveOperador(), tr.getChaveOperador())) { 
			return true; 
		} else { 
			return false; 
		} 
	}



	public String getChaveString() {
		return getChave().toString();
	}

	/*
	 * Método para recuperação dos dados
	 */
	public DadosGerais getDados() {
		// These hold the last detail array passed to ObjectStore.fetch, so each array is fetched
		// once, before its first element is read, rather than at every index.
		String[] arrayFetchAnterior = null;
		String[] arrayFetchDetalhe = null;
		DadosTransacaoCancelamentoTEF dados = new DadosTransacaoCancelamentoTEF();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		// Nullable values are wrapped only when present; a null leaves the matching field of dados
		// unset rather than holding an empty wrapper.
		if(getStatus() != null){
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if(getNumeroPDV() != null){
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if(getCodigoLoja() != null){
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if(getData() != null){
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}

		if(getDataAbertura() != null){
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		if(getInformeExcecao() != null){
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			// Each exception report becomes one DadoOpcaoVetorInformeExcecao, added in the order
			// the enumeration yields them.
			for (Enumeration enumerationInformeExcecao = getInformeExcecao().elementos(); enumerationInformeExcecao.hasMoreElements();){
				InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				// Dados de InformeExcecao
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
				// dados de DetalhesExcecao
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				// A report with no detail array gets no informacoesDetalhe entry at all.
				if(arrayInfoDetalhe != null){
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for(int i=0;i<arrayInfoDetalhe.length;i++)
					{
						if(arrayInfoDetalhe != arrayFetchAnterior)
						{   
							ObjectStore.fetch(arrayInfoDetalhe);
							arrayFetchAnterior = arrayInfoDetalhe;
						}	
						// Null slots are skipped, so the result can be shorter than the array:
						// {"a", null, "b"} gives a vector of two values, "a" then "b".
						if (arrayInfoDetalhe[i] != null)
						{         
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if(arrayInfoDetalhe != arrayFetchDetalhe)
							{   
								ObjectStore.fetch(arrayInfoDetalhe);
								arrayFetchDetalhe = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}

			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}


		// Both boolean flags are set on every call, unlike the nullable fields above.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);
		if(getDataInicioValidade() != null){
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if(getDataUltimaAlteracao() != null){
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		// instanceof is false for null, so a missing key or a Chave that is not a ChaveString is
		// left out of dados.
		if(getUsuarioAutorizacao() instanceof ChaveString){
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		if(getEventoAutorizacao() instanceof ChaveString){
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}
		if(getChaveOperador() instanceof ChaveString){
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		//Parâmetros Cancelamento
		if(getParametrosCancelamento() != null)
		{
			if (getParametrosCancelamento()!= null){
				ParamsTransCancelamentoGenerico paramsCanc = getParametrosCancelamento();
				// The casts require getDado to return the matching Dado type; any other type
				// throws ClassCastException here.
				dados.setParametrosCancelamento((DadoParamsTransCancelamentoGenerico)paramsCanc.getDado());
			}
		}

		if (	getRetornoCancelamento() != null)
		{
			RespostaCTF respostaCTF = getRetornoCancelamento();
			dados.setRetornoCTF((DadoRespostaCTF)respostaCTF.getDado()); 	
		}

		return dados;
	}

	public ParamsTransCancelamentoGenerico getParametrosCancelamento(){
		// When ODIObjectState is negative, ObjectStore.fetch runs before the field is read, so the
		// value returned comes from the stored object.
		if(ODIObjectState < 0){
			ObjectStore.fetch(this);
		}

		return parametrosCancelamento;
	}

	public RespostaCTF getRetornoCancelamento(){
		if(ODIObjectState < 0){
			ObjectStore.fetch(this);
		}

		return retornoCTF;
	}


	public void setParametrosCancelamento(ParamsTransCancelamentoGenerico parametros){
		// When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment
		// so that the store records the change to this object.
		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		parametrosCancelamento = parametros;
	}

	public void setRetornoCancelamento(RespostaCTF retorno) {

		if((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		retornoCTF = retorno;

	}
	public void touchBrowsers(){

		super.touchBrowsers();
		// Called for its side effect alone; the returned key is discarded.
		getChaveOperador();

	}

	// Construtor default
	private TransacaoCancelamentoTEF() {
		// Private, so code outside this class must use the public constructors.
		tipoTransacao = 69;
	}  

	// Construtor com todos os parâmetros e o tipo de cancelamento
	public TransacaoCancelamentoTEF(int numero, String pdv, Data data,Chave operador,String loja, ParamsTransCancelamentoGenerico parametros, RespostaCTF retorno, int tipoCancelamento) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido {
		// The superclass constructor and both setters run before the type check, so a value such
		// as 70 throws ExcecaoTipoInvalido only after they have run, and no instance is returned;
		// 80 sets tipoTransacao to 80.
		super(numero,pdv,data,operador,loja);
		this.setParametrosCancelamento(parametros);
		this.setRetornoCancelamento(retorno);
		// Apenas os tipos de cancelamento 69 e 80 são aceitos
		if (( tipoCancelamento == 69 ) || ( tipoCancelamento == 80) )
			tipoTransacao = tipoCancelamento;
		else
			throw new ExcecaoTipoInvalido();
	}



	public void initializeContents(GenericObject database) {
		ClassInfo currentClassInfo = myOdiClassInfoInstance;
		// Numbers 1 and 2 match the first and second entries of
		// TransacaoCancelamentoTEFClassInfo.fields; reordering that array without changing these
		// numbers would load each value into the wrong field.
		parametrosCancelamento = (ParamsTransCancelamentoGenerico) database.getClassField(1,currentClassInfo);
		retornoCTF = (RespostaCTF) database.getClassField(2,currentClassInfo);
		super.initializeContents(database);
	}

	public void flushContents(GenericObject database) {
		ClassInfo currentClassInfo = myOdiClassInfoInstance;
		// Uses the same numbers as initializeContents, so a flushed object reloads with each value
		// in its own field.
		database.setClassField(1,parametrosCancelamento, currentClassInfo);
		database.setClassField(2,retornoCTF, currentClassInfo);
		super.flushContents(database);
	}

	public void clearContents() {
		// This class's fields are cleared before the superclass clears its own.
		parametrosCancelamento = null;
		retornoCTF = null;
		super.clearContents();
	}

	/**
	 * Called by TransacaoCancelamentoTEFClassInfo.create; it sets neither the two fields nor the
	 * type code.
	 */
	public TransacaoCancelamentoTEF(ClassInfo info) {
		super(info);
	} 

}
