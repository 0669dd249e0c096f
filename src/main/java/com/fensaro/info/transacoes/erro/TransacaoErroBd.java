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
 * Objeto transação referente a erros de acesso a banco de dados.
 */
public class TransacaoErroBd extends TransacaoErro
{

	/*
	 * Constantes publicas para informar em qual banco ocorreu o problema
	 */

	/**
	 * Local do erro: Banco de Produtos.
	 */
	public static final String ERRO_ACESSO_BD_PRODUTOS			= "Erro no acesso ao banco de produtos";
	
	/**
	 * Local do erro: Banco de Pedidos.
	 */
	public static final String ERRO_ACESSO_BD_PEDIDOS			= "Erro no acesso ao banco de pedidos";

	    /**
     *  Local do erro: Banco de Bancos.
     */
    public static final String ERRO_ACESSO_BD_BANCOS            = "Erro no acesso ao banco de bancos";
    
    /**
     *  Local do erro: Banco de Operacoes.
     */
    public static final String ERRO_ACESSO_BD_OPERACOES            = "Erro no acesso ao banco de operacoes";    

	/**
	 * Local do erro: Banco de Configurações.
	 */
	public static final String ERRO_ACESSO_BD_CONF_COMPONENTE	= "Erro no acesso ao banco de configurações";
	
	/**
	 * Local do erro: Banco de Transaçoes.
	 */
	public static final String ERRO_ACESSO_BD_TRANSACOES		= "Erro no acesso ao banco de transações";
	
	/**
	 * Local do erro: Banco(s) de dados (generico).
	 */
	public static final String ERRO_ACESSO_BD					= "Erro no acesso ao banco de dados";

	/**
	 * Local do erro: Banco(s) de informações de crédito.
	 */
	public static final String ERRO_ACESSO_BD_INFO_CREDITO		= "Erro no acesso ao banco de Informações de Crédito";



	/**
	 * Local do erro: Bancos de Filas.
	 */
	public static final String ERRO_ACESSO_BD_FILAS				= "Erro no acesso ao banco de Filas";	

	/**
	 * Local do erro: Controlador do banco de produtos.
	 */
	public static final String ERRO_CONTROLADOR_BD_PROD			= "Erro no cotrolador do banco de produtos";

    /**
	 * Cria um novo dado Transação de exceção completo, a partir deste objeto.
	 * 
	 * @return
	 * O novo objeto DadosTransacaoErroBd.
	 */
	public DadosGerais getDados()
	{
		// Identity of the last detail array fetched, so ObjectStore.fetch runs once per array
		// instead of once per element.
		String[] ultimaBusca = null;
		// Same once-per-array guard, for the fetch made right before an element value is read.
		String[] ultimaMarca = null;
	
		/* Obtem dados do objeto */
		DadosTransacaoErroBd dados = new DadosTransacaoErroBd();



	/* Obtem dados das Classes Mãe */

		/* Transacao */
		DadoInt dadoTipoTransacao = new DadoInt();
		// Transaction type and number are always copied; the other parent fields below are copied
		// only when not null, so absent values leave the data field unset.
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);


		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);


		if (getStatus() != null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if (getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}


		if (getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}


		if (getData() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}


		if (getDataAbertura() != null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}


		if (getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			// Each exception report becomes one DadoInformeExcecao, in the order the report set
			// enumerates them.
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
			while(enumerationInformeExcecao.hasMoreElements())
			{
				InformeExcecao informeExcecao =
							(InformeExcecao)enumerationInformeExcecao.nextElement();
					// Read before the loop below touches the array; a null detail array leaves the
					// detail vector unset instead of empty.
					String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
						new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
	
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
	
				DadoString dadoCodigoMensagem =  new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
	
				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
	
				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);
	
				
				if(arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length );
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
		
					// Null detail entries are skipped, so the resulting vector can be shorter than
					// the array.
					for(int i=0 ; i<arrayInfoDetalhe.length ; i++)
					{
						// The array is fetched from the object store before its elements are read;
						// the identity check keeps it to one fetch per report.
						if (arrayInfoDetalhe != ultimaBusca)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimaBusca = arrayInfoDetalhe;
						}
						if(arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							// This second guard uses its own tracker, so it fetches once more per
							// array; removing the first guard would not drop this fetch.
							if (arrayInfoDetalhe != ultimaMarca)
							{
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimaMarca = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size() );
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
	
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}


		// Boolean flags are always copied, with no null check.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);


		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		/* ObjetoCadastro */
		/* DadosGerais */


		if (getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}


		if (getDataUltimaAlteracao() != null)
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}


		/* TransacaoErro */
		if (getExcecao() != null)
		{
			// Only the exception text is specific to the error transaction; this class adds no
			// fields of its own.
			DadoString dadoExcecao = new DadoString();
			dadoExcecao.setValor(getExcecao());
			dados.setExcecao(dadoExcecao);
		}



		return dados;
	}

	/**
	 * Construtor publico.
	 * @param numero Número da transação.
	 * @param componente Componente de origem.
	 * @param novaData Data da transação.
	 * @param loja Código da loja.
	 * @param excecaoOriginal	Exceção original.
	 * @throws com.fensaro.info.datas.ExcecaoDataInvalida
	 * @throws com.fensaro.services.exceptions.ExcecaoStringInvalido
	 */
	public TransacaoErroBd(int numero, String componente, Data novaData, String loja, String excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		// Public path taking the exception as text; getTransacao uses the private Throwable
		// overload instead.
		super(numero, componente, novaData, loja, excecaoOriginal);
	}

	/**
	 * Contrutor adicional, que recebe a exceção original como Throwable.
	 * @param numero
	 * @param componente
	 * @param novaData
	 * @param loja
	 * @param excecaoOriginal
	 * @throws com.fensaro.info.datas.ExcecaoDataInvalida
	 * @throws com.fensaro.services.exceptions.ExcecaoStringInvalido
	 */
	private TransacaoErroBd(int numero, String componente, Data novaData, String loja, Throwable excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(numero, componente, novaData, loja, excecaoOriginal);
	}

	/**
	 * Cria uma transação de erro de banco de dados com um informe de exceção,
	 * acrescentando aos detalhes a descrição da macro operação e seu estado.
	 * @param complemento
	 * @param excecao
	 * @param estMacroOp
	 * @param detalhe
	 * @param numero
	 * @param componente
	 * @param loja
	 * @return A transação criada, ou null se não pôde ser criada.
	 */
	public static final TransacaoErroBd getTransacao(String complemento, ExcecaoP2k excecao,
		EstadoMacroOperacao estMacroOp, String[] detalhe,
		int numero, String componente, String loja)
	{
		// Identity trackers so fetch and dirty run once per array in the copy loop.
		String[] ultimaBusca = null;
		String[] ultimaEscrita = null;
		// Defaults used when no macro operation state is given: empty description and "Off line".
		String nomeMacroOperacao = "";
		String nomeEstadoMacroOp = "Off line";
		if(estMacroOp != null)
		{
			// Assumes the macro operation is an Eventos; any other type throws ClassCastException
			// here.
			nomeMacroOperacao = ((Eventos)estMacroOp.getMacroOperacao()).getDescricao();
			nomeEstadoMacroOp = estMacroOp.getEstadoAtual().getEstado();
		}
		// Two extra slots for the macro operation description and state, e.g. 3 details give an
		// array of 5. A null detail throws NullPointerException.
		String[] novosDetalhes = new String[detalhe.length+2];

		int i;
		for(i=0;i<detalhe.length;i++)
		{
			int indiceSource = i;
			// The source array is fetched before reading and the new one marked dirty before
			// writing, as the object store needs for persistent arrays.
			if (detalhe != ultimaBusca)
			{
				ObjectStore.fetch(detalhe);
				ultimaBusca = detalhe;
			}
			String src = detalhe[i];
			int indiceTarget = indiceSource;
			if (novosDetalhes != ultimaEscrita)
			{
				ObjectStore.dirty(novosDetalhes);
				ultimaEscrita = novosDetalhes;
			}
			novosDetalhes[indiceTarget] = src;
		}
		// After the loop i equals detail.length, so the two extra values go into the last two
		// slots.
		ObjectStore.dirty(novosDetalhes);
		novosDetalhes[i++] = nomeMacroOperacao;
		ObjectStore.dirty(novosDetalhes);
		novosDetalhes[i++] = nomeEstadoMacroOp;

		TransacaoErroBd transacao = null;
		// Built before the try, so an exception thrown here is not caught and reaches the caller.
		InformeExcecao info = new InformeExcecao(excecao.getClass().getName(),
			excecao.getCodigo(), novosDetalhes, new Hora(), complemento);// informacoes de detalhe
		try
		{
			// Creation failures caught below make this method return null instead of throwing.
			transacao = new TransacaoErroBd(numero, componente, new Data(), loja,
				excecao);
			transacao.incluiInformeExcecoes(info);
		}
		catch(ExcecaoLocal exc)
		{
		}

		return transacao;
	}
	
	/**
	 * Construtor interno, p/ uso do ODI
     */
    private TransacaoErroBd()
    {
    }
/**
 * Store type info looked up by the fully qualified class name; renaming or moving the class must
 * keep this string in step.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroBd");
/**
 * No persistent fields of its own; all state is loaded by the superclass.
 */
public void initializeContents(GenericObject gen) {
    ClassInfo aClassInfo = myOdiClassInfoInstance;
    super.initializeContents(gen);
    // no initialization
  }

/**
 * Writes back only the superclass state, as this class declares no fields.
 */
public void flushContents(GenericObject gen) {
    ClassInfo aClassInfo = myOdiClassInfoInstance;
    super.flushContents(gen);
    // no flush
  }

/**
 * Delegates entirely, as there are no fields of its own to clear.
 */
public void clearContents() {
    // no clear
    super.clearContents();
  }

  /**
   * Used by the ClassInfo factory when materialising stored objects.
   */
  public TransacaoErroBd(ClassInfo ci) {
    super(ci);
  }
}
