/*
 * Persisted transaction that holds fiscal data (DadosFiscais), a TotalDia, a fundoTroco amount and
 * a customer count, and derives money totals from them. Field access goes through ObjectStore:
 * getters fetch the persistent contents when the object state is negative, and setters mark the
 * object dirty before assigning. initializeContents, flushContents and clearContents move the four
 * own fields between the object and the store, in the field order that TransFechamentoZClassInfo
 * declares. getDados copies inherited and own state into a DadosTransFechamentoZ transfer object.
 * The calcula methods walk TotalDia's operation, tax and sangria sets, and the per-form maps feed
 * the matching single-value totals.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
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
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The main constructor fixes the type code; the ClassInfo constructor leaves fields unset until
 * the store calls initializeContents.
 */
public class TransFechamentoZ extends TransacaoComAutorizacao
{
    /**
     * Fiscal accumulators; setDadosFiscais accepts null, while setTotalDadosFiscais rejects null
     * with MENSAGEM5.
     */
    private DadosFiscais dadosFiscais;

    /**
     * Source of every calcula method, which dereference it through getTotalDia and so need it set.
     */
    private TotalDia totalDia;

    /**
     * Amount that calculaTotalRecebimentos subtracts from the summed total of forma 1.
     */
    private CSIBigDecimal fundoTroco;

    /**
     * Copied into getDados as a DadoInt even when zero, unlike the null-guarded object fields.
     */
    private int totalClientes;

    //mensagens referentes as Exceções que ocorrem pelo DadosFiscais inválidos
    private final static String MENSAGEM1 = "TROP17";

    private final static String MENSAGEM2 = "TROP21";

    private final static String MENSAGEM3 = "TROP22";

    private final static String MENSAGEM4 = "TROP23";

    private final static String MENSAGEM5 = "TROP20";

    /**
     * Store metadata looked up once by class name and shared by initializeContents and
     * flushContents to resolve field numbers.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransFechamentoZ");
    

    /**
     * Passes number, PDV, date and store code to the parent, then assigns the own fields directly
     * without ObjectStore dirty checks and sets tipoTransacao to 24, the value getDados later
     * reports as the transaction type.
     */
    public TransFechamentoZ(int numero, String numPDV, Data dataTrans,
            int numTotalClientes, TotalDia tDia, DadosFiscais tFiscais,
            CSIBigDecimal fpTroco, String codigoLoja)
			throws ExcecaoStringInvalido,
			ExcecaoDataInvalida,
			ExcecaoUsuarioInvalido
    {
        super(numero, numPDV, dataTrans, codigoLoja);
        totalClientes = numTotalClientes;
        totalDia = tDia;
        dadosFiscais = tFiscais;
        fundoTroco = fpTroco;
        tipoTransacao = 24;
    }

	/**
	 * Equal only to another TransFechamentoZ whose inherited state passes super.equals and whose
	 * four own fields all match through Procedimentos.compara; the getters used here fetch the
	 * persistent contents of both objects first.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof TransFechamentoZ))
			return false;

		TransFechamentoZ tr = (TransFechamentoZ)obj;
		if (!super.equals(obj) ||            
			!Procedimentos.compara(this.getTotalClientes(),tr.getTotalClientes()) ||
			!Procedimentos.compara(this.getDadosFiscais(),tr.getDadosFiscais()) ||
			!Procedimentos.compara(this.getTotalDia(),tr.getTotalDia()) ||
			!Procedimentos.compara(this.getFundoTroco(),tr.getFundoTroco())
		   )
		   return false;

		return true;

	}

	/**
	 * Type, number, processadoSP, origem and totalClientes are always set; every other field is
	 * set only when its source is non-null, so an absent value leaves that field of the transfer
	 * object unset rather than holding an empty wrapper.
	 */
	public DadosGerais getDados()
	{
		// Remember the last detail array fetched, so ObjectStore.fetch runs on the first element
		// of each array rather than once per element.
		String[] ultimoArrayDetalhe = null;
		String[] ultimoArrayElemento = null;

		DadosTransFechamentoZ dados = new DadosTransFechamentoZ();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(super.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(super.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if(super.getStatus()!=null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(super.getStatus());
			dados.setStatus(dadoStatus);
		}

		if(super.getNumeroPDV()!=null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(super.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if(super.getCodigoLoja()!=null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(super.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if(super.getData()!=null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(super.getData());
			dados.setData(dadoData);
		}

		if(super.getDataAbertura()!=null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(super.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao, kept in the enumeration order of the inherited collection.
		if(super.getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = super.getInformeExcecao().elementos();
			while(enumerationInformeExcecao.hasMoreElements())
			{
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

				// Detail strings are optional; when the array is null, the DadoInformeExcecao gets
				// no detail vector at all.
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				if (arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = "+arrayInfoDetalhe.length);

					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i=0; i<arrayInfoDetalhe.length; i++)
					{
						// Loads the array's contents from the store before its elements are read;
						// the identity check limits this to the first index.
						if (arrayInfoDetalhe != ultimoArrayDetalhe)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoArrayDetalhe = arrayInfoDetalhe;
						}

						// Null entries are dropped, so the detail vector can be shorter than the
						// array: for {"a", null, "b"} it holds two elements.
						if (arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();

							if (arrayInfoDetalhe != ultimoArrayElemento)
							{
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoArrayElemento = arrayInfoDetalhe;
							}

							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);

					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "+dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// processadoSP and origem are copied without a null check, as are type and number above.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(super.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(super.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if(super.getDataInicioValidade()!=null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(super.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if(super.getDataUltimaAlteracao()!=null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(super.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

        // The authorising user and event are copied only when they are ChaveString keys; any other
        // key type, or null, is left out of the transfer object.
        if (super.getUsuarioAutorizacao() instanceof ChaveString)
        {
            DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor((ChaveString)super.getUsuarioAutorizacao());
            dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }

        if (super.getEventoAutorizacao() instanceof ChaveString)
        {
            DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor((ChaveString)super.getEventoAutorizacao());
            dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }

		if (this.getDadosFiscais() != null)
		{
			DadoDadosFiscais dadoDadosFiscais = new DadoDadosFiscais();
			dadoDadosFiscais.setValor (this.getDadosFiscais());
			dados.setDadosFiscais(dadoDadosFiscais);
		}

		if(this.getTotalDia()!= null)
		{
			// TotalDia supplies its own transfer form through getDado instead of a wrapper built
			// here.
			dados.setTotalDia(this.getTotalDia().getDado());
		}
		
		if (!(this.getFundoTroco() == null))
		{
			DadoCSIBigDecimal dadoFundoTroco = new DadoCSIBigDecimal();
			dadoFundoTroco.setValor(this.getFundoTroco());
			dados.setFundoTroco(dadoFundoTroco);
		}
		
		DadoInt dadoTotalClientes = new DadoInt();
		dadoTotalClientes.setValor(this.getTotalClientes());
		dados.setTotalClientes(dadoTotalClientes);

		return dados;
	}

    /**
     * Each getter calls ObjectStore.fetch when the state is negative, so the field is loaded from
     * the store before it is returned.
     */
    public DadosFiscais getDadosFiscais()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        
        return dadosFiscais;
    }

    public CSIBigDecimal getFundoTroco()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return fundoTroco;
    }

    public int getTotalClientes()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return totalClientes;
    }

    public TotalDia getTotalDia()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return totalDia;
    }

    public void incluiTransFechamentoZBanco()
    {
    }

    public static void main(String[] args)
    {

    }

    /**
     * Each setter calls ObjectStore.dirty when the state has its 2 bit set, so the store writes
     * the change back; no fetch is done first.
     */
    public void setDadosFiscais(DadosFiscais dados)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        
        dadosFiscais = dados;
    }

    /**
     * novoFundoTroco must be non-null, because setScale is called on it before the assignment.
     */
    public void setFundoTroco(CSIBigDecimal novoFundoTroco)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        novoFundoTroco.setScale(2,4);
        fundoTroco = novoFundoTroco;
    }

    public void setTotalClientes(int numTotalClientes)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        
        totalClientes = numTotalClientes;
    }

    /**
     * Atribui os dados fiscais do fechamento Z.
     *
     * @param totaisFiscais Acumuladores fiscais
     * @throws ExcecaoConjuntoDadosFiscaisInvalido Se o conjunto for nulo
     */

    public void setTotalDadosFiscais(DadosFiscais totaisFiscais) throws ExcecaoConjuntoDadosFiscaisInvalido
    {
        // Fetches before validating and calls dirty only after the null check passes, so a
        // rejected call leaves the object unmarked and the old value in place.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
            
        if (totaisFiscais == null)
        {
            throw new ExcecaoConjuntoDadosFiscaisInvalido
                (MENSAGEM5);
        }
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        
        dadosFiscais = totaisFiscais;
    }

    public void setTotalDia(TotalDia newTotalDia)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        
        totalDia = newTotalDia;
    }

    /**
     * Sums getValorDescontos over every TotalOperacao, starting from zero; with no operations the
     * result is zero. Example: discounts of 1.50 and 2.00 give 3.50. The operation set must be
     * non-null.
     */
    public CSIBigDecimal calculaTotalDesconto()
    {
        CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
        
        Enumeration operacoes = this.getTotalDia().getTotaisOperacoes().elementos();
        
        while(operacoes.hasMoreElements())
        {
            TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
            totalRetorno = totalRetorno.add(operacao.getValorDescontos());
        }        

        return totalRetorno;
    }

    /**
     * Same walk as calculaTotalDesconto, adding getValorEncargos of each operation instead; zero
     * when there are no operations.
     */
    public CSIBigDecimal calculaTotalEncargo()
    {
        CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();
        
        Enumeration operacoes = this.getTotalDia().getTotaisOperacoes().elementos();
        
        while(operacoes.hasMoreElements())
        {
            TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
            totalRetorno = totalRetorno.add(operacao.getValorEncargos());
        }        

        return totalRetorno;
    }

    /**
     * Adds getValorBruto of each TotalImposto in TotalDia's tax set, so with no entries the result
     * is zero.
     */
    public CSIBigDecimal calculaTotalImposto()
    {
        CSIBigDecimal totalRetorno = CSIBigDecimal.getZero();

        Enumeration impostos = this.getTotalDia().getTotaisImposto().elementos();

        while(impostos.hasMoreElements())
        {
            TotalImposto imposto = (TotalImposto)impostos.nextElement();
            totalRetorno = totalRetorno.add(imposto.getValorBruto());
        }

        return totalRetorno;
    }
    /**
     * Adds every value in the calculaTotalRecebimentos map, so the result already has fundoTroco
     * taken off forma 1. Example: {1: 110, 2: 50} yields 160.
     */
    public CSIBigDecimal calculaValorTotalRecebimentos(){
    	CSIHashMap totalRecebimentos	= this.calculaTotalRecebimentos(); 	
    	CSIBigDecimal totalRecebimento	= CSIBigDecimal.getZero(); 	    	
    	
    	Enumeration formasRecebimentos = totalRecebimentos.keys();    		        

		while (formasRecebimentos.hasMoreElements())
		{
			ChaveInteira forma = (ChaveInteira)formasRecebimentos.nextElement();
			CSIBigDecimal valor = (CSIBigDecimal)totalRecebimentos.get(forma);
			totalRecebimento = totalRecebimento.add(valor);
		}		
    	return totalRecebimento;
    }
    /**
     * Groups the receipts of all operations by getFormaAssociada and sums getValorMoedaUtilizada
     * per form; the first value for a form is stored as is and later ones are added to it.
     * Example: operation A has forma 1 at 100 and forma 2 at 50, operation B has forma 1 at 30,
     * and fundoTroco is 20, so the map ends as {1: 110, 2: 50}. Returns an empty map when TotalDia
     * has no operation set.
     */
    public CSIHashMap calculaTotalRecebimentos()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

    	CSIHashMap totalRecebimentos	= new CSIHashMap();
    	ConjuntoTotalOperacao conjOperações 	= this.getTotalDia().getTotaisOperacoes();
    	    	
		if (conjOperações != null)	
		{
			Enumeration operacoes = conjOperações.elementos();
	
			while(operacoes.hasMoreElements())
			{
				TotalOperacao totalOperacao = (TotalOperacao)operacoes.nextElement();
				ConjuntoTotalRecebimento conjTotalRecebimento = totalOperacao.getTotaisRecebimentos();
				// Operations without a receipt set add nothing to the map.
				if (conjTotalRecebimento != null)
				{
					Enumeration totaisRecebimento = conjTotalRecebimento.elementos();
					while(totaisRecebimento.hasMoreElements())
					{
						TotalRecebimento totalRecebimento = (TotalRecebimento)totaisRecebimento.nextElement();
																		
						CSIBigDecimal valorTotal = totalRecebimento.getValorMoedaUtilizada();
						if (totalRecebimentos.get(totalRecebimento.getFormaAssociada()) == null)
									totalRecebimentos.put(totalRecebimento.getFormaAssociada(),valorTotal);							
						else
						{
						
							CSIBigDecimal valor = (CSIBigDecimal)totalRecebimentos.get(totalRecebimento.getFormaAssociada());
										
							valor = valor.add(valorTotal);
						    totalRecebimentos.put(totalRecebimento.getFormaAssociada(),valor);										
						}			
					}
				}
			}
			
			// o fundo de troco e descontado do total recebido em dinheiro (forma 1)
			ChaveInteira chDinheiro	= new ChaveInteira(1);
			CSIBigDecimal totalDinheiro	= (CSIBigDecimal)totalRecebimentos.get(chDinheiro); 
			// The subtraction happens only when forma 1 has receipts, and it reads the field
			// directly, relying on the fetch at the top of the method.
			if (totalDinheiro != null)
			{
				totalDinheiro	= totalDinheiro.subtract(this.fundoTroco);
				totalRecebimentos.put(chDinheiro,totalDinheiro);
		    }    
		    
			return totalRecebimentos;
		}
		else
			return totalRecebimentos;
		    
    }
    /**
     * Same grouping as calculaTotalRecebimentos, but over TotalDia's getTotaisSangria set and with
     * no fundoTroco adjustment; returns an empty map when that set is null.
     */
    public CSIHashMap calculaTotalSangrado(){

		CSIHashMap totalSangria = new CSIHashMap();
		
		ConjuntoTotalRecebimento conjTotalRecebimento = getTotalDia().getTotaisSangria();
		if (conjTotalRecebimento != null)
		{
			Enumeration totaisRecebimento = conjTotalRecebimento.elementos();
			while(totaisRecebimento.hasMoreElements())
			{
				TotalRecebimento totalRecebimento = (TotalRecebimento)totaisRecebimento.nextElement();
				CSIBigDecimal valorTotal = totalRecebimento.getValorMoedaUtilizada();
											
				if (totalSangria.get(totalRecebimento.getFormaAssociada()) == null)					
							totalSangria.put(totalRecebimento.getFormaAssociada(),valorTotal);
												
				else
				{
					
					CSIBigDecimal valor = (CSIBigDecimal)totalSangria.get(totalRecebimento.getFormaAssociada());
								
					valor = valor.add(valorTotal);
					totalSangria.put(totalRecebimento.getFormaAssociada(),valor);
				}			
			}
			return totalSangria;
		}
		else
			return totalSangria;
    }
    
    /**
     * Sum of all per-form amounts from calculaTotalSangrado; zero when the map is empty.
     */
    public CSIBigDecimal calculaValorTotalSangrado(){
    	CSIHashMap totalSangrado	= this.calculaTotalSangrado(); 	    	
    	CSIBigDecimal total	= CSIBigDecimal.getZero();
    	
    	Enumeration formasRecebimentos = totalSangrado.keys();    		        

		while (formasRecebimentos.hasMoreElements())
		{
			ChaveInteira forma = (ChaveInteira)formasRecebimentos.nextElement();
			CSIBigDecimal valor = (CSIBigDecimal)totalSangrado.get(forma);
			total = total.add(valor);
		}		
    	return total;
    }
    
    /**
     * Called by the store to fill a fetched object. Field numbers 1 to 4 follow the order of the
     * fields array in TransFechamentoZClassInfo, so reordering either side breaks the mapping; the
     * parent then loads its inherited fields.
     */
    public void initializeContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = (ClassInfo)TransFechamentoZ.myOdiClassInfoInstance;
        this.dadosFiscais = (DadosFiscais)object.getClassField(1, myOdiClassInfoInstance);
        this.totalDia = (TotalDia)object.getClassField(2, myOdiClassInfoInstance);
        this.fundoTroco = (CSIBigDecimal)object.getClassField(3, myOdiClassInfoInstance);
        this.totalClientes = object.getIntField(4, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * Mirror of initializeContents: writes the four fields back to the store object with the same
     * numbering, then lets the parent write its own.
     */
    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = (ClassInfo)TransFechamentoZ.myOdiClassInfoInstance;
        object.setClassField(1, this.dadosFiscais, myOdiClassInfoInstance);
        object.setClassField(2, this.totalDia, myOdiClassInfoInstance);
        object.setClassField(3, this.fundoTroco, myOdiClassInfoInstance);
        object.setIntField(4, this.totalClientes, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /**
     * Resets the own fields to null and zero before the parent clears its state.
     */
    public void clearContents()
    {
        this.dadosFiscais = null;
        this.totalDia = null;
        this.fundoTroco = null;
        this.totalClientes = 0;
        super.clearContents();
    }

    /**
     * Used by TransFechamentoZClassInfo.create to build an empty instance that initializeContents
     * fills later.
     */
    public TransFechamentoZ(ClassInfo info)
    {
        super(info);
    }
}
