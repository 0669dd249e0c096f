/*
 * Persists an operator exit transaction that also carries a per-authorizer totals set, the
 * operator's initial and final GT, the operator's cancellation value and a coupon number, and
 * converts it into a DadosTransSaidaOperadorAnalitica for transfer. Each getter first calls
 * ObjectStore.fetch when ODIObjectState is negative, and each setter calls ObjectStore.dirty when
 * its 2 bit is set, so reads see loaded contents and writes are recorded by the store.
 * initializeContents, flushContents and clearContents move the five fields to and from a
 * GenericObject by the indices of TransSaidaOperadorAnaliticaClassInfo and then delegate to the
 * parent, while the ClassInfo constructor builds the empty instance the store fills.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class TransSaidaOperadorAnalitica extends TransSaidaOperador {
	/**
	 * Collection of TotalPorAutorizadora entries; getDados enumerates it with elementos() and
	 * wraps each entry as it is, without converting it.
	 */
	private ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora;
	private CSIBigDecimal valCancelamentosOperador;
	private CSIBigDecimal gTFinalOPerador;
  	private CSIBigDecimal gTInicialOPerador;
  	private static final long serialVersionUID = -2999823167805867071L;
  	/**
  	 * Coupon number, persisted as int field 5; clearContents resets it to 0 and getDados exports
  	 * it even when it is 0.
  	 */
  	private int numeroCupom;


	/**
   * @return Returns the conjuntoTotalPorAutorizadora.
   */
  public ConjuntoTotalPorAutorizadora getConjuntoTotalPorAutorizadora() {
    // When ODIObjectState is negative the fetch has the store load the contents before the field
    // is read; every getter in this class starts with the same guard.
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
    return conjuntoTotalPorAutorizadora;
  }
  /**
   * @param newConjuntoTotalPorAutorizadora The conjuntoTotalPorAutorizadora to set.
   */
  public void setConjuntoTotalPorAutorizadora(ConjuntoTotalPorAutorizadora newConjuntoTotalPorAutorizadora) {
    // Marks the object as modified before the assignment when the 2 bit of ODIObjectState is set,
    // so the new value reaches flushContents; every setter here repeats this check.
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);;
    this.conjuntoTotalPorAutorizadora = newConjuntoTotalPorAutorizadora;
  }
	/**
	 * Passes the common transaction data to TransSaidaOperador, which may reject it with the
	 * declared exceptions, and then stores the analytic values.
	 */
	public TransSaidaOperadorAnalitica(int numero, java.lang.String PDV, Data data, Chave operador, int total, TotalOperador totalOperador, java.lang.String loja, ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora, CSIBigDecimal GTInicial, CSIBigDecimal GTFinal, CSIBigDecimal valCancel) throws ExcecaoTotalOperadorInvalido, ExcecaoDataInvalida, ExcecaoStringInvalido {
		super(numero, PDV, data, operador, total, totalOperador, loja);
		// These zeros are replaced just below by the setters, so a null GTInicial, GTFinal or
		// valCancel leaves its field null, and getDados then omits that field.
		valCancelamentosOperador = CSIBigDecimal.getZero();
		gTFinalOPerador = CSIBigDecimal.getZero();
		gTInicialOPerador = CSIBigDecimal.getZero();
		setConjuntoTotalPorAutorizadora(conjuntoTotalPorAutorizadora);
		setGTInicialOperador(GTInicial);
        setGTFinalOperador(GTFinal);
        setValCancelamentosOperador(valCancel);
	}
	/**
   * @return Returns the gTFinalOPerador.
   */
  public CSIBigDecimal getGTFinalOperador() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
    return gTFinalOPerador;
  }
  /**
   * @return Returns the gTInicialOPerador.
   */
  public CSIBigDecimal getGTInicialOperador() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
    return gTInicialOPerador;
  }
  /**
   * @return Returns the valCancelamentosOperador.
   */
  public CSIBigDecimal getValCancelamentosOperador() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
    return valCancelamentosOperador;
  }
  /**
   * @param GTFinalOper The gTFinalOPerador to set.
   */
  public void setGTFinalOperador(CSIBigDecimal GTFinalOper) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);;
    gTFinalOPerador = GTFinalOper;
  }
  /**
   * @param GTIniOper The gTInicialOPerador to set.
   */
  public void setGTInicialOperador(CSIBigDecimal GTIniOper) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);;
    gTInicialOPerador = GTIniOper;
  }
  /**
   * @param valCancel The valCancelamentosOperador to set.
   */
  public void setValCancelamentosOperador(CSIBigDecimal valCancel) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);;
    valCancelamentosOperador = valCancel;
  }
	/**
	 * Builds the transfer object field by field: int and boolean values are always copied, while
	 * nullable values and keys are wrapped only when present, so absent ones stay unset in the
	 * result instead of being wrapped as null.
	 */
	public DadosGerais getDados() {
        //Variáveis utilizadas para evitar chamadas repetidas ao ObjectStore.fetch.
        String[] ultimoArrayDetalheBuscado = null;
        String[] ultimoArrayElementoBuscado = null;
	   	DadosTransSaidaOperadorAnalitica dados = new DadosTransSaidaOperadorAnalitica();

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
		
		// Each InformeExcecao from elementos() becomes a DadoInformeExcecao with name, message
		// code, complement and hour, wrapped in a DadoOpcaoVetorInformeExcecao; these four values
		// are copied without null checks.
		if (this.getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			java.util.Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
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
		
				// A null details array leaves InformacoesDetalhe unset; otherwise null entries are
				// dropped, so a details array of "a", null, "b" exports two elements.
				String[] arrayInfoDetalhe =  informeExcecao.getInformacoesDetalhe();
				if (arrayInfoDetalhe != null) {
					DadoVetor infoDetalhes = new DadoVetor();
					java.util.Vector vetorDetalhes = new java.util.Vector();
                    for (int i =0; i<arrayInfoDetalhe.length; i++) {
                        // For a new array this check fetches it at i = 0; an array that is the
                        // same reference as the previous exception's array is not fetched again.
                        if (arrayInfoDetalhe != ultimoArrayDetalheBuscado) {
                            //Busca a informação do array através do ObjectStore quando for um array diferente do último
                            ObjectStore.fetch(arrayInfoDetalhe);
                            ultimoArrayDetalheBuscado = arrayInfoDetalhe;                            
                        }
                        if (arrayInfoDetalhe[i] != null) {
				            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            // The second check fetches a new array once more, just before its
                            // first non-null element is read, and not again for that array.
                            if (arrayInfoDetalhe != ultimoArrayElementoBuscado) {
                                //Busca a informação do array através do ObjectStore antes de ler o elemento, quando for um array diferente do último
                                ObjectStore.fetch(arrayInfoDetalhe);
                                ultimoArrayElementoBuscado = arrayInfoDetalhe;                                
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
		// instanceof is false for null, so a missing user or event key, or a key of another Chave
		// type, is not exported; the cast relies on DadosTransSaidaOperadorAnalitica being a
		// DadosTransacaoComAutorizacao, otherwise it throws ClassCastException.
		if(this.getUsuarioAutorizacao() instanceof ChaveString){
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
			DadosTransacaoComAutorizacao dadosTransacaoComAutorizacao =
				(DadosTransacaoComAutorizacao)dados;
			dadosTransacaoComAutorizacao.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		if(this.getEventoAutorizacao() instanceof ChaveString){
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
			DadosTransacaoComAutorizacao dadosTransacaoComAutorizacao =
				(DadosTransacaoComAutorizacao)dados;
			dadosTransacaoComAutorizacao.setEventoAutorizacao(dadoEventoAutorizacao);
		}
		// Same rule for the operator key: only a ChaveString is exported, and the cast relies on
		// the result being a DadosTransacaoComOperador.
		if (this.getChaveOperador() instanceof ChaveString) {
		   DadoChaveString dadoChaveOperador = new DadoChaveString();
		   dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
		   DadosTransacaoComOperador dadosTransacaoComOperador = (DadosTransacaoComOperador)dados;
		   dadosTransacaoComOperador.setChaveOperador(dadoChaveOperador);
		}
		// The operator total is converted through its own getDado, while totalClientes is an int
		// and is always exported.
		if (this.getTotalOperador() != null) {
			((DadosTransSaidaOperador) dados).setTotalOperador(this.getTotalOperador().getDado());
		}
		DadoInt dadoTotalClientes = new DadoInt();
		dadoTotalClientes.setValor(this.getTotalClientes());
		((DadosTransSaidaOperador) dados).setTotalClientes(dadoTotalClientes);
		
			
		// Each TotalPorAutorizadora goes into its DadoOpcaoVetorTotalPorAutorizadora as the object
		// itself; an empty set yields an empty vector, while a null set leaves the field unset.
		if (this.getConjuntoTotalPorAutorizadora() != null) {
      		DadoVetor dVetor = new DadoVetor();
      		java.util.Vector v = new java.util.Vector();
      		java.util.Enumeration enumeration = this.getConjuntoTotalPorAutorizadora().elementos();
      		while (enumeration.hasMoreElements()) {
       			TotalPorAutorizadora tpa = (TotalPorAutorizadora) enumeration.nextElement();
       			DadoOpcaoVetorTotalPorAutorizadora dovTotalPorAutor = new DadoOpcaoVetorTotalPorAutorizadora();
       			dovTotalPorAutor.setTotalPorAutorizadora(tpa);
       			v.add(dovTotalPorAutor);
      		}
      		dVetor.setValor(v);
      		dados.setConjuntoTotalPorAutorizadora(dVetor);
   		}
   		if (this.getGTInicialOperador() != null) {
      		DadoCSIBigDecimal gTInicial = new DadoCSIBigDecimal();
        	gTInicial.setValor(this.getGTInicialOperador());
        	dados.setGTInicialOperador(gTInicial);
    	}
    	if (this.getGTFinalOperador() != null) {
        	DadoCSIBigDecimal gTFinal = new DadoCSIBigDecimal();
      		gTFinal.setValor(this.getGTFinalOperador());
        	dados.setGTFinalOperador(gTFinal);
    	}
      	DadoInt cupom = new DadoInt();
        cupom.setValor(this.getNumeroCupom());
        dados.setNumeroCupom(cupom);
        
        // The DadoCSIBigDecimal is created in any case but is attached only when the cancellation
        // value is non-null.
        DadoCSIBigDecimal dadoValCancOperador = new DadoCSIBigDecimal();
        if (this.getValCancelamentosOperador() != null) {
        	dadoValCancOperador.setValor(this.getValCancelamentosOperador());
        	dados.setValCancelamentosOperador(dadoValCancOperador);
        }
      
		return dados; 
	}
	/**
	 * @return Returns the numeroCupom.
	 */
	public int getNumeroCupom() {
	  if (this.ODIObjectState < 0) ObjectStore.fetch(this);;
	  return numeroCupom;
	}
	/**
	 * @param num The numeroCupom to set.
	 */
	public void setNumeroCupom(int num) {
	  if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);;
	  this.numeroCupom = num;
	}
/**
 * Loads this class's fields at indices 1 to 5, in the order of the
 * TransSaidaOperadorAnaliticaClassInfo fields array, before the parent loads its own; a field
 * change must update this method, flushContents and that array together.
 */
public void initializeContents(GenericObject gobj) {
	   final ClassInfo classInfo = TransSaidaOperadorAnalitica.myOdiClassInfoInstance;

		this.conjuntoTotalPorAutorizadora = (ConjuntoTotalPorAutorizadora) gobj.getClassField(1, classInfo);
		this.valCancelamentosOperador = (CSIBigDecimal) gobj.getClassField(2, classInfo);
		this.gTFinalOPerador = (CSIBigDecimal) gobj.getClassField(3, classInfo);
		this.gTInicialOPerador = (CSIBigDecimal) gobj.getClassField(4, classInfo);
		this.numeroCupom = gobj.getIntField(5, classInfo);

		super.initializeContents(gobj);}

	/**
	 * Writes the same five fields at the same indices as initializeContents reads them, then lets
	 * the parent write its fields.
	 */
	public void flushContents(GenericObject gobj) {
	   final ClassInfo classInfo = TransSaidaOperadorAnalitica.myOdiClassInfoInstance;

		gobj.setClassField(1, this.conjuntoTotalPorAutorizadora, classInfo);
		gobj.setClassField(2, this.valCancelamentosOperador, classInfo);
		gobj.setClassField(3, this.gTFinalOPerador, classInfo);
		gobj.setClassField(4, this.gTInicialOPerador, classInfo);
		gobj.setIntField(5, this.numeroCupom, classInfo);

		super.flushContents(gobj);}

/**
 * Resets the fields to null or 0 and then does the same for the parent's fields.
 */
public void clearContents() {
		this.conjuntoTotalPorAutorizadora = null;
		this.valCancelamentosOperador = null;
		this.gTFinalOPerador = null;
		this.gTInicialOPerador = null;
		this.numeroCupom = 0;
		super.clearContents();}

	/**
	 * Used by TransSaidaOperadorAnaliticaClassInfo.create to build an empty instance that the
	 * store then fills through initializeContents; it sets no field itself.
	 */
	public TransSaidaOperadorAnalitica (com.odi.ClassInfo classInfo) {
		super(classInfo);}

/**
 * Class metadata looked up once by fully qualified name and passed to every getClassField and
 * setClassField call to resolve the field indices.
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica");
}
