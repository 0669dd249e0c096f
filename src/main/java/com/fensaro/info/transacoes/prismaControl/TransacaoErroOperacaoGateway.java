package com.fensaro.info.transacoes.prismaControl;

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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao para erros de Operacoes no gateway.
 */
public class TransacaoErroOperacaoGateway extends Transacao {

	private String nomeFuncao;
	private String nomeClasse;
	private String nomeMetodo;

	/**
	 * Construtor da classe Transacao erro Operação de Gateway.
	 *
	 * @param numero - Numero da transação
	 * @param numeroComponente - Número do componente.
	 * @param novaData - Data da Transação.
	 * @param loja - Código da Loja.
	 * @param informesExcecoes - Informes Exceções ocorridas durante a operação.
	 * @param nomeFuncao - Nome da Função.
	 * @param nomeClasse - Nome da Classe.
	 * @param nomeMetodo - Nome do Método.
	 *
	 * @exception  ExcecaoDadoInvalido Exceção Dado Invalido, deve haver pelo menos um informe 
	 * 			   de Exceção e os nomes não podem ser nulos.
	 * 			   
	 * @exception ExcecaoDataInvalida Exceção de Data Invalida.
	 * @exception ExcecaoStringInvalido Exceção de string Invalida.
	 */
	public TransacaoErroOperacaoGateway(int numero, String numeroComponente, Data novaData, String loja, ConjuntoInformeExcecao informesExcecoes, String nomeFuncao, String nomeClasse, String nomeMetodo) throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoDadoInvalido
	{
		// The setters run before the exception reports are checked, so a null name is reported
		// with its own code: method first, then function, then class.
		super(numero, numeroComponente, novaData, loja);
		
		setNomeMetodo(nomeMetodo);
		setNomeFuncao(nomeFuncao);
		setNomeClasse(nomeClasse);
		
		// A null or empty set of reports is rejected. The transaction must carry at least one
		// report.
		if (informesExcecoes != null && informesExcecoes.tamanho() > 0)
		{
			Enumeration enumeration = informesExcecoes.elementos();
			// The loop runs tamanho() times and does not check hasMoreElements. Any failure in the
			// cast or in incluiInformeExcecoes becomes a plain ExcecaoDadoInvalido, and the
			// original cause is dropped.
			for (int i = 0 ; i < informesExcecoes.tamanho(); i++)
			{
				try
				{
					InformeExcecao informeExcecao = (InformeExcecao) enumeration.nextElement();
					this.incluiInformeExcecoes(informeExcecao);
				}
				catch(Exception e)
				{				
					throw new ExcecaoDadoInvalido();
				}			
			}	
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}
	
	/**
	 *  Obtem Dados Web.
	 *
	 *	@return Dados gerais.
	 */
	public DadosGerais getDados()
	{
		// Ultimos vetores de detalhes carregados do banco de objetos
		String[] detalhesCarregados = null;
		// Both caches compare arrays by reference, so ObjectStore.fetch runs once per detail array
		// and not once per element.
		String[] detalhesCarregadosElemento = null;

		DadosTransacaoErroOperacaoGateway dados = new DadosTransacaoErroOperacaoGateway();
		DadoInt dadoNumeroTransacao;
		DadoString dadoNumeroPDV;

		DadoInt dadoTipoTransacao;

		DadoString dadoCodigoLoja;
		DadoString dadoStatus;
		DadoData dadoData;
		DadoData dadoDataAbertura;

		DadoVetor dadoVetorInformeExcecao = null;
		Vector vectorInformeExcecao;
		DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao;
		DadoInformeExcecao dadoInformeExcecao;

		DadoString dadoNomeExcecao;
		DadoString dadoCodigoMensagem;
		DadoString dadoComplemento;
		DadoHora dadoHoraInformeExcecao;
		DadoBoolean dadoProcessadoSP;
		DadoBoolean dadoOrigemTransacao;

		dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		// Optional values that are null are left unset in dados, not stored as empty Dado objects.
		if (this.getStatus() != null)
		{
			dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}

		if (this.getNumeroPDV() != null)
		{
			dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (this.getCodigoLoja() != null)
		{
			dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if (this.getData() != null)
		{
			dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}

		if (this.getDataAbertura() != null)
		{
			dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		// Caso tenha InformeExcecao
		if (getInformeExcecao() != null)
		{
			// Coloca DadoVetor
			dadoVetorInformeExcecao = new DadoVetor();

			vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();

			while (enumerationInformeExcecao.hasMoreElements())
			{
				InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
				String [] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

				dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				dadoInformeExcecao = new DadoInformeExcecao();

				dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				dadoHoraInformeExcecao = new DadoHora();
				dadoHoraInformeExcecao.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHoraInformeExcecao);

				// Null entries in the detail array are skipped, so the resulting vector can be
				// shorter. For example, {"a", null, "b"} yields two elements.
				if (arrayInfoDetalhe != null)
				{
					DadoVetor dadoInfoDetalhes = new DadoVetor();
					Vector vetorDadoInfoDetalhes = new Vector();

					for (int i = 0; i < arrayInfoDetalhe.length; i++)
					{
						//Trecho referente aos objetos persistentes.
						if (arrayInfoDetalhe != detalhesCarregados)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							detalhesCarregados = arrayInfoDetalhe;
						}
						//Termino do Trecho referente aos objetos persistentes.

						if (arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDadoInfo = new DadoOpcaoVetorValorString();

							// Trecho referente aos objetos persistentes.
							if (arrayInfoDetalhe != detalhesCarregadosElemento)
							{
								ObjectStore.fetch(arrayInfoDetalhe);
								detalhesCarregadosElemento = arrayInfoDetalhe;
							}
							// Termino do Trecho referente aos objetos persistentes.

							elementoDadoInfo.setValor(arrayInfoDetalhe[i]);

							vetorDadoInfoDetalhes.add(elementoDadoInfo);
						}
					}

					dadoInfoDetalhes.setValor(vetorDadoInfoDetalhes);

					dadoInformeExcecao.setInformacoesDetalhe(dadoInfoDetalhes);

				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);

				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}

			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);

			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// The boolean flags are always copied, even when no other optional field is set.
		dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		// Preenchendo dados gerais do cadastro básico.
		DadoData dadoDataInicioValidade;
		DadoData dadoDataUltimaAlteracao;

		if (this.getDataInicioValidade() != null)
		{
			dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (this.getDataUltimaAlteracao() != null)
		{
			dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		
		// The names are copied only when set. The constructor rejects null, but objects loaded
		// through initializeContents or emptied by clearContents may still hold null.
		if (this.getNomeFuncao() != null)
		{
			DadoString dadoNomeFuncao = new DadoString();
			dadoNomeFuncao.setValor(this.getNomeFuncao());
			dados.setNomeFuncao(dadoNomeFuncao);
		}
		
		if (this.getNomeClasse() != null)
		{
			DadoString dadoNomeClasse = new DadoString();
			dadoNomeClasse.setValor(this.getNomeClasse());
			dados.setNomeClasse(dadoNomeClasse);
		}
		
		if (this.getNomeMetodo() != null)
		{
			DadoString dadoNomeMetodo = new DadoString();
			dadoNomeMetodo.setValor(this.getNomeMetodo());
			dados.setNomeMetodo(dadoNomeMetodo);
		}

		return dados;
	}

	/**
	 * Altera o nome da classe que gerou a exceção
	 * 
	 * @param value Nome da classe que gerou a exceção
	 * 
	 * @exception ExcecaoDadoInvalido Se o valor for inválido.
	 */
	public void setNomeClasse(String value) throws ExcecaoDadoInvalido
	{
		// ODIObjectState below zero means the persistent fields are not yet loaded, so they are
		// fetched before being read or written.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (value != null)
		{
			// When bit 2 of ODIObjectState is set, the object is marked dirty before assignment so
			// the change is written back. A null value throws GWPR0002 and leaves the field
			// unchanged.
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			nomeClasse = value;
		}
		else throw new ExcecaoDadoInvalido("GWPR0002");
	}
	
	/**
	 * Altera o nome da função que causou a exceção
	 * 
	 * @param value Nome da função que causou a exceção
	 * 
	 * @exception ExcecaoDadoInvalido Se o valor for inválido.
	 */
	public void setNomeFuncao(String value) throws ExcecaoDadoInvalido
	{
		// Same load-then-dirty pattern as setNomeClasse. A null value throws GWPR0003.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (value != null)
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			nomeFuncao = value;
		}
		else throw new ExcecaoDadoInvalido("GWPR0003");
	}	
	
	/**
	 * Altera o nome do método que causou a exceção
	 * 
	 * @param value Método que causou a exceção
	 * 
	 * @exception ExcecaoDadoInvalido Se o valor for inválido.
	 */
	public void setNomeMetodo(String value) throws ExcecaoDadoInvalido
	{
		// Same pattern. A null value throws GWPR0004.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (value != null)
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			nomeMetodo = value;
		}
		else throw new ExcecaoDadoInvalido("GWPR0004");
	}	
	
	/**
	* Retorna o nome da classe que gerou a exceção
	* 
	* @return  Nome da classe que gerou a exceção
	 */
	public String getNomeClasse()
	{
		// Load the persistent state first, otherwise an unloaded object returns null.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.nomeClasse;
	}
	
	/**
	* Retorna o nome da função que gerou a exceção
	* 
	* @return  Nome da função que gerou a exceção
	 */
	public String getNomeFuncao()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.nomeFuncao;
	}	
	
	/**
	* Retorna o nome do método que gerou a exceção
	* 
	* @return  Nome do método que gerou a exceção
	 */
	public String getNomeMetodo()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.nomeMetodo;
	}	

    /**
     * The name must match this class exactly, or the field metadata lookup will not line up.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.prismaControl.TransacaoErroOperacaoGateway" );

    /**
     * Carrega os campos a partir do objeto persistente.
     */
    public void initializeContents( GenericObject object )
    {
        ClassInfo classInfo = myOdiClassInfoInstance;

	    // Indices 1 to 3 follow the order of the fields array in
	    // TransacaoErroOperacaoGatewayClassInfo: nomeFuncao, nomeClasse, nomeMetodo. Reordering
	    // either side swaps stored values.
	    this.nomeFuncao =  object.getStringField( 1, classInfo );
	    this.nomeClasse =  object.getStringField( 2, classInfo );
	    this.nomeMetodo =  object.getStringField( 3, classInfo );

        super.initializeContents( object );
    }


    public void flushContents( GenericObject object )
    {
        ClassInfo classInfo = myOdiClassInfoInstance;

	    // Written with the same indices as initializeContents, so a round trip keeps each name in
	    // place.
	    object.setStringField( 1, this.nomeFuncao, classInfo );
	    object.setStringField( 2, this.nomeClasse, classInfo );
	    object.setStringField( 3, this.nomeMetodo, classInfo );

        super.flushContents( object );
    }




    /**
     * Drops the loaded values, and the superclass clears its own fields after this.
     */
    public void clearContents()
    {
	    this.nomeFuncao =  null;
	    this.nomeClasse =  null;
	    this.nomeMetodo =  null;

        super.clearContents();
    }



    /**
     * Used by TransacaoErroOperacaoGatewayClassInfo.create. It does not validate names or require
     * exception reports.
     */
    public TransacaoErroOperacaoGateway( ClassInfo classInfo )
    {
        super( classInfo );
    }

}
