/*
 * Represents a transaction with type code 88 that carries the key of an earlier transaction and a
 * string for an external system, and stores itself as a persistent object through the com.odi
 * ObjectStore API. Getters call ObjectStore.fetch while ODIObjectState is negative. Setters call
 * ObjectStore.dirty when bit 2 of that state is set, so reads and writes of the two own fields go
 * through the store. initializeContents, flushContents and clearContents move those fields to and
 * from a GenericObject by index, then hand over to Transacao. getDados turns the inherited
 * transaction state into a DadosTransacao of wrapped values.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoParaSistemaExterno extends Transacao
{
	/**
	 * Key of the transaction this one refers to. It is persisted as class field 1 and is not
	 * copied by getDados.
	 */
	private ChaveTransacao chaveTransacaoOriginal;
	/**
	 * Free string for the external system. It is persisted as string field 2 and is also not
	 * copied by getDados.
	 */
	private String transacaoSistemaExterno;
	
/**
 * Construtor de TransacaoParaSistemaExterno
 */
	public TransacaoParaSistemaExterno()
	{
		super();
		// Assigned after super(), so the type is 88 whatever Transacao's constructor assigned. The
		// ClassInfo constructor at the end of the class does not set it.
		tipoTransacao = 88;
	}
	
/**
 * Construtor de TransacaoParaSistemaExterno
 * @param chaveTransacaoOriginal - Chave da transacao original
 */
	public TransacaoParaSistemaExterno(int numero, String numeroPDV, Data dataDia, String codigoLoja, ChaveTransacao chaveTransacaoOriginal, String transacaoSistemaExterno) throws ExcecaoStringInvalido, ExcecaoDataInvalida
	{
		super(numero, numeroPDV, dataDia, codigoLoja);
		// Goes through the setters, so the dirty check on ODIObjectState applies during
		// construction too. The setters declare no exceptions, so the ExcecaoStringInvalido and
		// ExcecaoDataInvalida in the signature can only come from the Transacao constructor call.
		this.setChaveTransacaoOriginal(chaveTransacaoOriginal);
		this.setTransacaoSistemaExterno(transacaoSistemaExterno);
		tipoTransacao = 88;
	}

	/**
	 * Builds a new DadosTransacao on each call. Type, number, processadoSP and origemTransacao are
	 * always written. Status, PDV, store code and the two dates are written only when non-null, so
	 * an unset value stays at DadosTransacao's own default instead of becoming a wrapper around
	 * null.
	 */
	public DadosGerais getDados()
	{
		// Each of these holds the last detail array passed to ObjectStore.fetch by one of the two
		// checks in the detail loop. They live across all exception reports, so when consecutive
		// reports share the same array it is not fetched again.
		String ultimoArrayInfo[] = null , ultimoArrayElemento[] = null;
		DadosTransacao dados = new DadosTransacao();

		DadoInt dadoTipoTransacao;
		dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao;
		dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (this.getStatus() != null)
		{
			DadoString dadoStatus;
			dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		if (this.getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV;
			dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		if (this.getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja;
			dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if (this.getData() != null)
		{
			DadoData dadoData;
			dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		if (this.getDataAbertura() != null)
		{
			DadoData dadoDataAbertura;
			dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		// Each InformeExcecao from elementos() becomes a DadoInformeExcecao inside a
		// DadoOpcaoVetorInformeExcecao, in enumeration order. A non-null but empty collection
		// still sets an empty vector.
		if (this.getInformeExcecao() != null)
		{
			InformeExcecao informeExcecao;
			DadoVetor dadoVetorInformeExcecao;
			Vector vectorInformeExcecao;
			Enumeration enumerationInformeExcecao;
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao;
			DadoInformeExcecao dadoInformeExcecao;
						
			dadoVetorInformeExcecao = new DadoVetor();
			vectorInformeExcecao = new Vector();
			enumerationInformeExcecao = this.getInformeExcecao().elementos();
			while(enumerationInformeExcecao.hasMoreElements())
			{
				informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
				dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				dadoInformeExcecao = new DadoInformeExcecao();
				
				DadoString dadoNomeExcecao;
				dadoNomeExcecao = new DadoString();
				// Name, message code, complement and hour are wrapped even when they are null,
				// unlike the top-level fields.
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);							

				DadoString dadoCodigoMensagem;
				dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);								

				DadoString dadoComplemento;
				dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);							

				DadoHora dadoHora;
				dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);							

				// A null array leaves informacoesDetalhe unset. Null entries are skipped, so for
				// {"a", null, "b"} the detail vector holds two elements.
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				if (arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for(int i=0;i<arrayInfoDetalhe.length;i++)
					{
                               // True only at the first index of an array not seen before, so the
                               // fetch runs once per array rather than once per element.
                               if (arrayInfoDetalhe != ultimoArrayInfo )
                               {
	                               ObjectStore.fetch((Object)arrayInfoDetalhe);
	                               ultimoArrayInfo = arrayInfoDetalhe;
						   }

						if (arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							
                               // Tracked apart from ultimoArrayInfo, so a second fetch of the same
                               // array happens at its first non-null entry. For {null, "x"} it
                               // runs at i = 1.
                               if (arrayInfoDetalhe != ultimoArrayElemento )
                               {
	                                   ObjectStore.fetch((Object)arrayInfoDetalhe);
	                                   ultimoArrayElemento = arrayInfoDetalhe;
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
		
		// Both flags are written on every call, with whatever isProcessadoSP and
		// getOrigemTransacao return.
		DadoBoolean dadoProcessadoSP, dadoOrigemTransacao;
		dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);							

		dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);							

		return(dados);
	}

	public Chave getChaveTransacaoOriginal()
	{
		// While ODIObjectState is negative, fetch is called before the field is read so the value
		// comes from the store's contents.
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch((Object)this);
		}
		return this.chaveTransacaoOriginal;
	}
	
	public String getTransacaoSistemaExterno()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch((Object)this);
		}
		return this.transacaoSistemaExterno;
	}


    /**
     * Builds one sample transaction whose original key reuses the same PDV and store code, then
     * prints both own fields. Any ExcecaoP2k thrown along the way is printed instead of
     * propagated.
     */
    public static void main(String[] args)
    {
        try
        {
            TransacaoParaSistemaExterno trans = new TransacaoParaSistemaExterno(1,
            																	"02",
            																	new Data(),
            																	"codLoja",
            																	new ChaveTransacao(new Data(),
            																						"02",
            																						10,
																									"codLoja"),
            																	"TransacaoParaSistemaExterno");

            CSIDebug.println("TransacaoparaSistemaExterno::main - chaveTransacaoOriginal = " + trans.getChaveTransacaoOriginal().toString());
            CSIDebug.println("TransacaoparaSistemaExterno::main - transacaoSistemaExterno = " + trans.getTransacaoSistemaExterno());

        }
        catch(ExcecaoP2k exc)
        {
            CSIDebug.println(exc);
        }
    }

	public void setChaveTransacaoOriginal(ChaveTransacao chaveTransacaoOriginal)
	{
		// ObjectStore.dirty marks the object modified before the assignment when bit 2 of
		// ODIObjectState is set. Otherwise the field is simply assigned.
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty((Object)this);
		}
		this.chaveTransacaoOriginal = chaveTransacaoOriginal;
	}
	
	public void setTransacaoSistemaExterno(String transacaoSistemaExterno)
	{
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty((Object)this);
		}
		this.transacaoSistemaExterno = transacaoSistemaExterno;
	}

	/**
	 * Descriptor looked up by this class's qualified name and passed to every GenericObject field
	 * access below. The string must stay equal to the class's own name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno");

	private static final long serialVersionUID = 3618418211482122039L;

	/**
	 * Reads indexes 1 and 2, which pair with entries 0 and 1 of the fields array in
	 * TransacaoParaSistemaExternoClassInfo, then lets Transacao load its part. Reordering either
	 * side breaks the mapping.
	 */
	public void initializeContents(com.odi.GenericObject genericObject)
	{
		chaveTransacaoOriginal =(com.fensaro.info.transacoes.ChaveTransacao)genericObject.getClassField(1, myOdiClassInfoInstance);
		transacaoSistemaExterno =(java.lang.String)genericObject.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(genericObject);
	}
	
	/**
	 * Writes both fields at the same indexes initializeContents reads, before Transacao flushes
	 * its own part.
	 */
	public void flushContents(com.odi.GenericObject genericObject)
	{
		genericObject.setClassField(1, (com.fensaro.info.transacoes.ChaveTransacao)chaveTransacaoOriginal, myOdiClassInfoInstance);
		genericObject.setStringField(2, (java.lang.String)transacaoSistemaExterno, myOdiClassInfoInstance);
		super.flushContents(genericObject);
	}
	
	/**
	 * Drops both references, then lets Transacao clear its fields.
	 */
	public void clearContents()
	{
		chaveTransacaoOriginal = null;
		transacaoSistemaExterno = null;
		super.clearContents();
	}
	
	/**
	 * Called by TransacaoParaSistemaExternoClassInfo.create to build an empty instance for the
	 * store to fill. tipoTransacao is not set here.
	 */
	public TransacaoParaSistemaExterno(ClassInfo classInfo)
	{
		super(classInfo);
	}
	
}
