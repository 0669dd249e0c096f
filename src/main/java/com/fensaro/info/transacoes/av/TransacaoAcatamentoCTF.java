/*
 * Represents a stored CTF acceptance transaction that adds a message and a success flag to an
 * operator transaction. getDados turns the object's state into a DadosTransacaoAcatamentoCTF
 * transfer object. It copies only non-null fields and converts each exception report, with its
 * detail strings, into nested vector entries. Getters fetch the object from the store when
 * ODIObjectState is negative, and setters mark it dirty before writing. initializeContents,
 * flushContents and clearContents handle the two own fields by the indices declared in
 * TransacaoAcatamentoCTFClassInfo, then delegate to the superclass.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
*  Transação de Negócio.
*
*  <p>Transação de acatamento CTF, com a mensagem retornada e o indicador de sucesso<br>
*  <b>Sistema de Informações Comerciais</b></p>
*/
public class TransacaoAcatamentoCTF extends com.fensaro.info.transacoes.TransacaoComOperador
{
// Atributos

	String mensagem;							// A mensagem do acatamento
	/**
	 * Success flag of the acceptance, stored as persistent field 2.
	 */
	boolean sucesso;								// sucesso ou não do acatamento

// Construtores públicos

	public TransacaoAcatamentoCTF()
	{
		// Starts with an empty message rather than null, so getMensagem returns a string on an
		// object built without arguments.
		mensagem = "";
	}

	/**
	 * Builds a transaction with all fields set; a null mensagem makes setMensagem throw
	 * ExcecaoStringInvalido, so no instance is returned with a null message.
	 */
	public TransacaoAcatamentoCTF(int numero, String componente, Data data, Chave operador, String loja , String mensagem, boolean sucesso)
	throws ExcecaoDataInvalida, ExcecaoStringInvalido
	{
		super(numero, componente, data, operador, loja );
		this.mensagem = "";
		this.setMensagem(mensagem);
		this.sucesso = sucesso;
		// Sets the type code for this transaction class; the no-argument constructor does not set
		// it.
		tipoTransacao = 62;
	}

// Métodos de objeto

	public DadosGerais getDados()
	{
		// ultimos arrays de detalhes ja buscados no ObjectStore
		String[] infoDetalheBuscado = null;
		String[] infoDetalheLido = null;

		// Result fields stay unset only where the matching getter returned null or the key is not
		// a ChaveString; the type code, number and the three boolean flags are always set.
		DadosTransacaoAcatamentoCTF dadosTransacaoAcatamentoCTF = new DadosTransacaoAcatamentoCTF();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		
		dadosTransacaoAcatamentoCTF.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		
		dadosTransacaoAcatamentoCTF.setNumeroTransacao(dadoNumeroTransacao);
		
		if (getStatus() != null) 
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			
			dadosTransacaoAcatamentoCTF.setStatus(dadoStatus);
		}
		if (getNumeroPDV() != null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			
			dadosTransacaoAcatamentoCTF.setNumeroPDV(dadoNumeroPDV);
		}		 

		if (getCodigoLoja() != null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			
			dadosTransacaoAcatamentoCTF.setCodigoLoja(dadoCodigoLoja);
		}		 

		if (getData() != null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			
			dadosTransacaoAcatamentoCTF.setData(dadoData);
		}

		if (getDataAbertura() != null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			
			dadosTransacaoAcatamentoCTF.setDataAbertura(dadoDataAbertura);
		}

		// Each InformeExcecao becomes a DadoOpcaoVetorInformeExcecao wrapping a DadoInformeExcecao
		// with name, message code, complement, time and, when present, the detail strings, in the
		// order elementos() yields them.
		if (getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
			
			while (enumerationInformeExcecao.hasMoreElements())
			{
				InformeExcecao ie = (InformeExcecao) enumerationInformeExcecao.nextElement();
				
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
				
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(ie.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
				
				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(ie.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
				
				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(ie.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
				
				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(ie.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				
				String[] arrayInfoDetalhe = ie.getInformacoesDetalhe();
				// A null detail array leaves the report's detail vector unset, while null entries
				// are skipped; for example ["x", null, "y"] gives a vector of two entries.
				if (arrayInfoDetalhe != null)
				{
					CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					
					DadoVetor infoDetalhes = new DadoVetor();
					
					Vector vetorDetalhes = new Vector();
					
					for (int i=0; i < arrayInfoDetalhe.length; i++)
					{
						// Fetches the detail array only when it differs from the one last fetched,
						// so one array is fetched once per loop; the check before reading an
						// element repeats this with its own marker.
						if (arrayInfoDetalhe != infoDetalheBuscado) {ObjectStore.fetch(arrayInfoDetalhe); infoDetalheBuscado = arrayInfoDetalhe;}
						if (arrayInfoDetalhe[i] != null)
						{ 
							
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != infoDetalheLido) {ObjectStore.fetch(arrayInfoDetalhe); infoDetalheLido = arrayInfoDetalhe;}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
	
							vetorDetalhes.add (elementoDetalhe);
						}
					}	
					infoDetalhes.setValor(vetorDetalhes);
					
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}
				
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				
				vectorInformeExcecao.add (dadoOpcaoVetorInformeExcecao);
			}
			
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
		
			dadosTransacaoAcatamentoCTF.setInformeExcecao(dadoVetorInformeExcecao);
		}		
		
		// Set unconditionally, unlike the nullable fields above.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		
		dadosTransacaoAcatamentoCTF.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		
		dadosTransacaoAcatamentoCTF.setOrigemTransacao(dadoOrigemTransacao);

		if (getDataInicioValidade() != null)
		{
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			
			dadosTransacaoAcatamentoCTF.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (getDataUltimaAlteracao() != null) 
		{
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			
			dadosTransacaoAcatamentoCTF.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// Keys are copied only when they are ChaveString instances; any other Chave type, or null,
		// leaves the field unset because instanceof is false for null.
		if (getUsuarioAutorizacao() instanceof ChaveString )
		{
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString) getUsuarioAutorizacao());
			
			dadosTransacaoAcatamentoCTF.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}

		if (getEventoAutorizacao() instanceof ChaveString )
		{
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString) getEventoAutorizacao());
			
			dadosTransacaoAcatamentoCTF.setEventoAutorizacao(dadoEventoAutorizacao);
		}

		if (getChaveOperador() instanceof ChaveString )
		{
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString) getChaveOperador());
			
			dadosTransacaoAcatamentoCTF.setChaveOperador(dadoChaveOperador);
		}
		
		if(getMensagem() != null)
		{
			DadoString dadoMensagem = new DadoString();
			dadoMensagem.setValor(getMensagem());
			
			dadosTransacaoAcatamentoCTF.setMensagem(dadoMensagem);
		}
		
		DadoBoolean dadoSucesso = new DadoBoolean();
		dadoSucesso.setValor(isSucesso());
		
		dadosTransacaoAcatamentoCTF.setSucesso(dadoSucesso);		
		return dadosTransacaoAcatamentoCTF;		
	}
	
// set's

	/**
	*	@param mensagem a mensagem
	*/
	public void setMensagem(String mensagem) throws ExcecaoStringInvalido
	{
		// Loads the persistent fields when ODIObjectState is negative, before the null check and
		// the write.
		if (ODIObjectState < 0) {ObjectStore.fetch(this);}
		// A null message is rejected with ExcecaoStringInvalido code TR135, and in that case the
		// object is not marked dirty.
		if (mensagem != null) 
		{
			// Marks the object dirty in the store before the write when bit 2 of ODIObjectState is
			// set.
			if ((ODIObjectState & 2) != 0) {ObjectStore.dirty(this);}
			this.mensagem = mensagem;
		}
		else
		{throw new ExcecaoStringInvalido("TR135");}
	}

// get's
	public String getMensagem()
	{
		// Same fetch-before-read guard as in setMensagem, so the value is read after the store has
		// loaded the fields.
		if (ODIObjectState < 0) {ObjectStore.fetch(this);}
		return this.mensagem;
	}
	
	public boolean isSucesso()
	{
		if (ODIObjectState < 0) {ObjectStore.fetch(this);}
		return this.sucesso;
	}

// Rotinas auxiliares

	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{		
		// Replaces the complement on the existing report only when a value is present and its
		// altera flag is set; otherwise the stored complement is kept.
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
		{
			if (((com.fensaro.info.tiposGerais.Dado)(dadoInformeExcecao.getComplemento())).getAltera())
				infoExcecao.setComplemento(dadoInformeExcecao.getComplemento ().getValor());
		}									
		
		// Details are merged only when the vector exists and is flagged for change; each entry
		// whose operation is "inclusao" is appended, while other operations and null entries are
		// ignored.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
		{
			if (dadoInformeExcecao.getInformacoesDetalhe().getAltera())
			{
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
				
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			
				String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
				// newDetalhes starts as the stored array and is replaced by a grown copy on each
				// inclusion, and detalhesOriginal follows it so the next inclusion copies the
				// latest contents.
				String[] newDetalhes = detalhesOriginal;
			
				Object subNewDetalhes[] = null;
				Object subDetalhesOriginal[] = null;

				// ultimos arrays ja buscados/marcados como alterados no ObjectStore
				Object newDetalhesBuscado[] = null;
				Object detalhesOriginalBuscado[] = null;
				Object newDetalhesAlterado[] = null;
				Object ultimoDetalheAlterado[] = null;
	
				// Example: stored ["a"] with inclusions "b" and "c" gives ["a","b"], then
				// ["a","b","c"], written back once after the loop.
				for (int i=0; i < detalhes.size(); i++)
				{
					DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
					if (detalhe != null && detalhe.getValor() != null)
					{
						if (  ( ( com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral ) detalhe).getTipoOperacao().equals ( "inclusao" ) )
						{
							CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
							
							// A one-element array whose only slot is null is reused, so the first
							// inclusion fills slot 0 without growing; the copy loop then runs zero
							// times because length-1 is 0.
							if (newDetalhes.length == 1)
							{
								subNewDetalhes = newDetalhes;
								if (subNewDetalhes != newDetalhesBuscado) {ObjectStore.fetch(subNewDetalhes); newDetalhesBuscado = subNewDetalhes;}
									if (subNewDetalhes[0] == null)
									{
										CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
									}
									else
									{
										CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
										newDetalhes = new String[newDetalhes.length + 1];
									}
								
							}
							else
							{
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
								newDetalhes = new String[newDetalhes.length + 1];
							}
							
							// Copies every slot of the previous array into the new one, leaving
							// the last slot for the included value.
							for (int j=0; j < newDetalhes.length-1; j++)
							{
								CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
								
								subNewDetalhes = newDetalhes;
								
								int subj = j;
								
								subDetalhesOriginal = detalhesOriginal;
								// Fetch and dirty calls are skipped when the array is the one last
								// fetched or dirtied, so each array is handled once.
								if (subDetalhesOriginal != detalhesOriginalBuscado) {ObjectStore.fetch(subDetalhesOriginal); detalhesOriginalBuscado = subDetalhesOriginal;}
								String temp = ((String[])subDetalhesOriginal)[j];
								
								if (subNewDetalhes != newDetalhesAlterado) {ObjectStore.dirty(subNewDetalhes); newDetalhesAlterado = subNewDetalhes;}
								((String[])subNewDetalhes)[subj] = temp;
							}
							
							subNewDetalhes = newDetalhes;
							// The included value goes in the last slot, whether the array was
							// grown or reused.
							if (subNewDetalhes != ultimoDetalheAlterado) {ObjectStore.dirty(subNewDetalhes); ultimoDetalheAlterado = subNewDetalhes;}
							((String[])subNewDetalhes)[newDetalhes.length-1] = detalhe.getValor();
							
							detalhesOriginal = newDetalhes;
						}
					}
				}
				
				// Written back once after all entries; if none is an inclusion, the same array is
				// set back.
				infoExcecao.setInformacoesDetalhe(newDetalhes);			
			}		
		}		
		return;
	}

	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		InformeExcecao excecao = null;
		
		// Name, message code and time are required; a missing wrapper or value throws
		// ExcecaoDadoInvalido before any report is built.
		if (dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null ||
			dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null ||
			dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null)
		{
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			Vector vDetalhes = null;
			String[] detalhes = null;
			
			// Without a detail vector the report gets a null detail array; otherwise the array
			// matches the vector size, so two entries give a length-2 array.
			if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			
			Object subDetalhes[] = null;
			// ultimo array ja marcado como alterado no ObjectStore
			Object detalhesAlterado[] = null;

			// The complement defaults to the empty string, so the report never receives null for
			// it.
			String complemento = "";
			
			if (detalhes != null)
			{
				for (int i=0; i < detalhes.length; i++)
				{
					subDetalhes = detalhes;
					// The new array is marked dirty once, when the first element is written.
					if (subDetalhes != detalhesAlterado) {ObjectStore.dirty(subDetalhes); detalhesAlterado = subDetalhes;}
					((String[])subDetalhes)[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
				}
			}
			
			if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
				complemento = dadoInformeExcecao.getComplemento ().getValor();
			
			 excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
																	  dadoInformeExcecao.getCodigoMensagem().getValor(),
																	  detalhes,
																	  dadoInformeExcecao.getHora().getValor(),
																	  complemento);
		}		
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		return excecao;
	}

	// Carrega os campos persistentes do objeto
	public void initializeContents(GenericObject dbExtGO) {
		// Indices 1 and 2 follow the order mensagem, sucesso declared in
		// TransacaoAcatamentoCTFClassInfo; flushContents uses the same indices.
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		mensagem = (String)dbExtGO.getStringField(1, ci);
		sucesso = dbExtGO.getBooleanField(2, ci);
		super.initializeContents(dbExtGO);
	}

	// Grava os campos persistentes do objeto
	public void flushContents(GenericObject dbExtGO) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;		
		dbExtGO.setStringField(1, mensagem, ci);
		dbExtGO.setBooleanField(2, sucesso, ci);
		super.flushContents(dbExtGO);
	}

	// Limpa os campos persistentes do objeto
	public void clearContents() {
		// Resets the message to null, unlike the no-argument constructor's empty string.
		mensagem = null;
		sucesso = false;
		super.clearContents();
	}

	// Construtor usado pelo ObjectStore
	public TransacaoAcatamentoCTF(com.odi.ClassInfo info) {
		// Used by TransacaoAcatamentoCTFClassInfo.create; no field is set here, leaving that to
		// initializeContents.
		super(info);
	}

	/**
	 * Class metadata looked up once by fully qualified name and passed to each field access in
	 * initializeContents and flushContents.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.transacoes.av.TransacaoAcatamentoCTF");	
	
}
