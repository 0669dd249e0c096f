/*
 * Turns a DadosTransUploadBase field bag into a TransUploadBase transaction and keeps it in the
 * transaction log held in tLog. monta builds a new object and demands a fixed set of fields.
 * altera loads the stored object by the key from getChave and copies over only the fields whose
 * Altera flag is set. inclui and atualiza force processadoSP to false, write through tLog, then
 * pass the key to the SpProcTransacao instance. exclui marks the stored record "excluida" and
 * writes it back. Every data-taking method except getBancosUtilizados rejects null or other
 * DadosGerais types with TG40.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe de manutenção da TransUploadBase.
 */
public class MontaTransUploadBase implements IntManutencaoDados 
{
	/**
	 * Objeto contendo o log de transações.
	 */
	TLog tLog;

	/**
	 * Objeto processador de transações.
	 */
	SpProcTransacao processadorTransacoes;

	/**
	 * Construtor da classe.
	 */
	public MontaTransUploadBase (TLog newTLog)
	{
		// The log is supplied by the caller and shared by every operation of this instance.
		this.tLog = newTLog;
		// The processor is not passed in; it comes from SpProcTransacao.getInstance(), so inclui
		// and atualiza hand their keys to whatever instance that call returns.
		processadorTransacoes = SpProcTransacao.getInstance();
	}

	/**
	 * Método que realiza a alteração de um objeto da classe
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{

		if (dado != null && dado instanceof DadosTransUploadBase)
		{

			//casting do mecanismo genérico, permitindo o acesso aos setXXX em DadosTransUploadBase.
			DadosTransUploadBase dadosTransUploadBase = (DadosTransUploadBase) dado;

			TransUploadBase transUploadBase = null;

			// The start-of-validity date is mandatory for an alteration and is checked before any
			// lookup. If it is absent, or present but not flagged Altera, TR94 is thrown and the
			// log is never read.
			if (dadosTransUploadBase.getDataInicioValidade() == null || !dadosTransUploadBase.getDataInicioValidade().getAltera())
			{
				throw new ExcecaoDadoInvalido("TR94", null, "Data de início de validade não informada.");
			}

			@SuppressWarnings("unused")
			Data dataInicVal = dadosTransUploadBase.getDataInicioValidade().getValor();

			//Buscando o objeto no banco e atualizando seus valores.
			//Só devem ser alterados os atributos que possuírem o 'Altera' setado para 'true' no 'Dado'.
			//i.e: se o 'Dado' possuir o parâmetro 'Altera' no estado 'false', este 'Dado' não estava
			//setado e, conseqüentemente, não deve ser alterado.
			transUploadBase = (TransUploadBase) tLog.busca((ChaveTransacao) getChave(dado));

			// The stored object has just been fetched with the key built by getChave, which reads
			// data, PDV, number and store without checking them. If depoisSemHora reports the
			// incoming start date as after the stored one, TR14 is thrown and nothing is changed.
			if (dadosTransUploadBase.getDataInicioValidade().getValor().depoisSemHora (transUploadBase.getDataInicioValidade()))
			{
				throw new ExcecaoDadoInvalido("TR14");
			}

			//Se a informação de versão for verificada e for idéntica ou
			//Se a informação de versão não for verificada então altera de qualquer jeito
			if ((checaVersao && (transUploadBase.getNumeroVersao() == dadosTransUploadBase.getNumeroVersao())) || 
				(!checaVersao))
			{

				// This branch runs only when checaVersao is false, or when the stored and incoming
				// version numbers are equal. For example, stored 4 and incoming 3 with checaVersao
				// true goes to the ExcecaoVersaoIncorreta branch. Each block below copies one
				// field only when its Dado exists and is flagged Altera.
				if ( dadosTransUploadBase.getBaseEnviada() != null && dadosTransUploadBase.getBaseEnviada().getAltera())
				{
					transUploadBase.setBaseEnviada(dadosTransUploadBase.getBaseEnviada().getValor());
				}

				if ( dadosTransUploadBase.getBaseRemota() != null && dadosTransUploadBase.getBaseRemota().getAltera())
				{
					transUploadBase.setBaseRemota(dadosTransUploadBase.getBaseRemota().getValor());
				}

				// The lookup key was built from these same dado values, so number, PDV, store and
				// date are rewritten with the values that already located the record.
				if (dadosTransUploadBase.getNumeroTransacao() != null && dadosTransUploadBase.getNumeroTransacao().getAltera())
				{
					transUploadBase.setNumero(dadosTransUploadBase.getNumeroTransacao().getValor());
				}

				if (dadosTransUploadBase.getStatus() != null && dadosTransUploadBase.getStatus().getAltera())
				{
					// The status setter can reject the string. ExcecaoStringInvalido is rewrapped
					// so callers only have to handle the declared ExcecaoDadoInvalido.
					try
					{
						transUploadBase.setStatus((dadosTransUploadBase.getStatus().getValor()));
					}
					catch (ExcecaoStringInvalido e)
					{
						throw new ExcecaoDadoInvalido (e);
					}
				}

				if (dadosTransUploadBase.getNumeroPDV() != null && dadosTransUploadBase.getNumeroPDV().getAltera())
				{
					transUploadBase.setNumeroPDV(dadosTransUploadBase.getNumeroPDV().getValor());
				}

				// The store code setter validates its string as well, and its failure is rewrapped
				// in the same way as status.
				if (dadosTransUploadBase.getCodigoLoja() != null && dadosTransUploadBase.getCodigoLoja().getAltera())
				{
					try
					{
						transUploadBase.setCodigoLoja ((dadosTransUploadBase.getCodigoLoja().getValor()));
					}
					catch (ExcecaoStringInvalido e)
					{
						throw new ExcecaoDadoInvalido (e);
					}
				}

				if (dadosTransUploadBase.getData() != null && dadosTransUploadBase.getData().getAltera())
				{
					transUploadBase.setData(dadosTransUploadBase.getData().getValor());
				}

				if (dadosTransUploadBase.getDataAbertura() != null && dadosTransUploadBase.getDataAbertura().getAltera())
				{
					transUploadBase.setDataAbertura ((dadosTransUploadBase.getDataAbertura().getValor()));
				}

				// Each incoming element carries an operation: "inclusao", "exclusao" or
				// "alteracao". Any other operation is skipped. Work starts from the set already
				// held by the stored transaction, so entries not mentioned are kept.
				if (dadosTransUploadBase.getInformeExcecao() != null && dadosTransUploadBase.getInformeExcecao().getAltera())
				{
					ConjuntoInformeExcecao conjuntoInformeExcecao = transUploadBase.getInformeExcecao();

					Enumeration enumInformeExcecao  = dadosTransUploadBase.getInformeExcecao().getValor().elements();

					while (enumInformeExcecao.hasMoreElements())
					{

						DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

						if (elementoInformeExcecao.getTipoOperacao().equals("inclusao"))
						{

							//Montando o informeExcecao.
							DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
							InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
	
							// The stored transaction may hold no set yet. One is created on the
							// first inclusion, and the set is written back at the end of the
							// block.
							if (conjuntoInformeExcecao == null)
							{
								conjuntoInformeExcecao = new ConjuntoInformeExcecao();
							}
	
							//Incluindo o objeto.
							conjuntoInformeExcecao.inclui(informeExcecao);
						}
	
						else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao"))
						{
							// Removal passes in a freshly built InformeExcecao, so the
							// mandatory-field checks in montaInformeExcecao apply to deletions
							// too. A missing name, code or hour fails the whole alteration.
							conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
						}
	
						else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao"))
						{
	
							//Obtendo o conjunto de informeExcecao cadastrados naquele 
							//objeto transacao.
							Enumeration enumeration = conjuntoInformeExcecao.elementos();
	
							if (enumeration != null)
							{
	
								//Percorrendo cada informeExcecao.
								while (enumeration.hasMoreElements())
								{
	
									// The entry's identity is compared as a ChaveString. The name
									// value is concatenated with horaToString of the hour, so name
									// "X" with hour text "10:15" gives "X10:15". Every stored
									// entry whose key matches is updated.
									InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
	
									//Obtendo a chave deste informeExcecao.
									ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
	
									//Gerando uma chave a partir de um dado informeExcecao.
									ChaveString chaveDadoInfo =
										new ChaveString ( (((String) (elementoInformeExcecao.getValor().getNomeExcecao().getValor()))
												+ ((String) elementoInformeExcecao.getValor().getHora().getValor().horaToString())));
	
									//Confirmando que a chaves são iguais
									if (chaveInfo.equals (chaveDadoInfo))
									{
										// Only the complement and detail list of the matched entry
										// change. Its name and hour, which form the key, stay the
										// same.
										alteraInformeExcecao (infoExcecao, elementoInformeExcecao.getValor());
									}
								}
							}
						}
					}

					// The set is reassigned even when it was only changed in place, so a set
					// created above by an inclusion is attached.
					transUploadBase.setInformeExcecao(conjuntoInformeExcecao);
				}

				if (dadosTransUploadBase.getProcessadoSP() != null && dadosTransUploadBase.getProcessadoSP().getAltera() )
				{
					transUploadBase.setProcessadoSP(dadosTransUploadBase.getProcessadoSP().getValor());
				}

				if (dadosTransUploadBase.getOrigemTransacao() != null && dadosTransUploadBase.getOrigemTransacao().getAltera())
				{
					transUploadBase.setOrigemTransacao(dadosTransUploadBase.getOrigemTransacao().getValor());
				}

				// The last-change date setter may reject the date, and its ExcecaoDataInvalida is
				// rewrapped like the other setters.
				if (dadosTransUploadBase.getDataUltimaAlteracao() != null && dadosTransUploadBase.getDataUltimaAlteracao().getAltera())
				{
					try
					{
						transUploadBase.setDataUltimaAlteracao(dadosTransUploadBase.getDataUltimaAlteracao().getValor());
					}
					catch (ExcecaoDataInvalida e)
					{
						throw new ExcecaoDadoInvalido(e);
					}
				}

				// Returns the modified object without persisting it. atualiza performs the write,
				// and other callers of altera get only an in-memory change.
				return transUploadBase;
			}
			else
			{
				// A version mismatch is reported as ExcecaoDadoInvalido wrapping
				// ExcecaoVersaoIncorreta, so callers must unwrap it to tell it apart.
				throw new ExcecaoDadoInvalido (new ExcecaoVersaoIncorreta());
			}
		}
		else
		{
			// Reached for null as well as for any other DadosGerais type, because instanceof is
			// false for null.
			throw new ExcecaoDadoInvalido("TG40", "TransUploadBase", null);
		}
	}

	/**
	 * Método que altera o conteúdo de um informeExcecao.
	 * @param infoExcecao
	 * @param dadoInformeExcecao
	 * @throws ExcecaoDadoInvalido
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao,
			DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido 
	{
		String[] detalhesOriginal = null;
	    String[] newDetalhes = null;

		//Complemento.
		if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
		{
			// A complement is replaced only when a non-null value is flagged Altera, so this path
			// cannot clear it to null.
			if (dadoInformeExcecao.getComplemento().getAltera())
			{
				infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
			}
		}

		//InformacoesDetalhe.
	    if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
	    {
			// Only detail elements with operation "inclusao" take effect. Others are skipped, so
			// this path never removes or edits existing details.
			if (dadoInformeExcecao.getInformacoesDetalhe().getAltera())
			{
		    
				Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();

			    // Growth starts from the entry's current details array. detalhesOriginal always
			    // points at the latest accumulated array, so repeated inclusions stack.
			    detalhesOriginal = (String[]) infoExcecao.getInformacoesDetalhe();
			    newDetalhes = detalhesOriginal;

			    for (int i = 0; i < detalhes.size(); i++)
			    {
				    DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

				    if (detalhe != null && detalhe.getValor() != null)
				    {
					    if (detalhe.getTipoOperacao().equals("inclusao"))
					    {
				
						    //Criando o objeto novo (Vetor com 1 a mais).
							if (newDetalhes.length != 1 || newDetalhes[0] != null)
							{
					    		newDetalhes = new String[newDetalhes.length + 1];
							}

						    //Copiando as informações para ele.
						    for (int j = 0; j < newDetalhes.length - 1; j++)
						    {
							    newDetalhes[j] = detalhesOriginal[j];
						    }

						    //Inserindo a nova informação.
						    newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
				    
						    // Advancing the source lets the next inclusion copy the entries added
						    // so far. Without it, earlier additions in the same call would be
						    // lost.
						    detalhesOriginal = newDetalhes;
					    }
				    }
			    }

				//Atribuindo o objeto novo (após as inclusões).
				infoExcecao.setInformacoesDetalhe (newDetalhes);
			}
		}
	}	

	/**
	 * Método que realiza a atualização de um objeto.
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoInexistente
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransUploadBase)
		{
			//Geração do Objeto.
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);

			// altera does all validation, the version check and the field merge. Any failure there
			// leaves the log untouched.
			TransUploadBase transAlterada = (TransUploadBase) altera(dado, checaVersao);
           	// Overrides any processadoSP value that altera copied from the dado, so an updated
           	// transaction is always stored with it false.
           	transAlterada.setProcessadoSP(false);
           	CSIDebug.println( "MontaTransUploadBase::atualiza->vai atualizar no BD.");
          	// Persisting comes first because the processor is handed only a key, not the object.
          	tLog.atualiza(transAlterada);
           	CSIDebug.println( "MontaTransUploadBase::atualiza->vai chamar o PROC_TRANSACOES.");
            // The key is rebuilt from the dado instead of using the local one above. It is the
            // same value, since both come from getChave on the same input.
            processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao) getChave (dado), false);
    	    CSIDebug.println( "MontaTransUploadBase::atualiza->saiu do PROC_TRANSACOES.");
			return;
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "TransUploadBase", null);
		}
	}


	/**
	 * Método que consulta a existência de um objeto.
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransUploadBase)
		{

			// Existence is decided only by the key fields. No other field of the dado is
			// consulted.
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);
			//Consulta
				if (tLog.consulta(chave))
				{
					return true;
				}
				else
				{
					return false;
				}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "TransUploadBase", null);
		}
	}

	/**
	 * Método que realiza a exclusão de um objeto.
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoObjetoInexistente
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransUploadBase)
		{
			//Exclusão do objeto.
			ChaveTransacao chave = (ChaveTransacao) getChave(dado);

			//Configura a transação para estado excluido
			TransUploadBase transBuscada = (TransUploadBase) tLog.busca(chave);
			// Removal is logical: the record's status is set to "excluida". Any exception from
			// setStatus is discarded, so the record is written back with whatever status it then
			// holds.
			try {

			   CSIDebug.println( "MontaTransUploadBase::exclui->setando o estado para EXCLUIDO.");
			   transBuscada.setStatus("excluida");
			}
			catch (Exception e) {}

			//Comitando a exclusão no BD.
          	CSIDebug.println( "MontaTransUploadBase::exclui->vai atualizar no BD.");
			// The record is updated, not deleted. Unlike inclui and atualiza, the processor is not
			// notified.
			tLog.atualiza(transBuscada);
			
		}
		else
		{
			throw new ExcecaoDadoInvalido ("TG40", "TransUploadBase", null);
		}

	}

	/**
	 * Método que cria uma chave a partir de um 'DadosGerais'.
	 * @throws ExcecaoDadoInvalido
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if (dado != null && dado instanceof DadosTransUploadBase)
		{
			ChaveTransacao chave;
			
			// The key is made of date, PDV number, transaction number cast to int, and store code.
			// Values are read without null or Altera checks, so all four Dados must be present
			// even where other fields are optional.
			chave = new ChaveTransacao ((Data) ((DadosTransUploadBase) dado).getData().getValor(),
										((DadosTransUploadBase) dado).getNumeroPDV().getValor(),
										((int) ((DadosTransUploadBase) dado).getNumeroTransacao().getValor()),
										((DadosTransUploadBase) dado).getCodigoLoja().getValor());

			return chave;
		}
		else
		{
			throw new ExcecaoDadoInvalido ("TG40", "TransUploadBase", null);
		}

	}

	/**
	 * Método que realiza a inclusão de um objeto.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if ((dado != null) && (dado instanceof DadosTransUploadBase))
		{ 

			// monta rejects the dado if any required field is missing, before anything is written.
			TransUploadBase transOriginal = (TransUploadBase) monta (dado);

           	// Whatever processadoSP monta copied from the dado, a new transaction is always stored
           	// with it false.
           	transOriginal.setProcessadoSP(false);
           	CSIDebug.println( "MontaTransUploadBase::inclui->vai incluir no BD.");
			// Inserting an existing key is reported as ExcecaoObjetoJaExistente, and in that case
			// the processor below is not called.
			tLog.inclui(transOriginal);
          	CSIDebug.println( "MontaTransUploadBase::inclui->vai chamar o PROC_TRANSACOES.");
            processadorTransacoes.recebeTransacaoParaProcessamento((ChaveTransacao) getChave (dado), false);
          	CSIDebug.println( "MontaTransUploadBase::inclui->depois da chamada ao PROC_TRANSACOES.");
			return;
		}
		else
		{
			throw new ExcecaoDadoInvalido ("TG40", "TransUploadBase", null);
		}
	}

	/**
	 * Método que monta um objeto da classe a partir de um 'DadosGerais'.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{

		if (dado != null && dado instanceof DadosTransUploadBase)
		{

			//casting do mecanismo genérico, permitindo o acesso aos setXXX em DadosTransUploadBase.
			DadosTransUploadBase dadosTransUploadBase = (DadosTransUploadBase) dado;

			//Obtendo valores.
			TransUploadBase transUploadBase = null;
			
			// These defaults are never used as-is. Each local is either assigned from the dado or
			// an exception is thrown first.
			int numeroTransacao = 0;
			String numeroPDV = null;
			Data data = null;
			int baseEnviada = 0;
			String codigoLoja = null;
			Data dataInicioValidade = null;

			// Required fields are checked in a fixed order, so the first missing one decides the
			// code. The order is start of validity TR93, number TR10, PDV TR09, date TR08, base
			// sent TR95, then store, which also uses TR08.
			if ((dadosTransUploadBase.getDataInicioValidade()) != null && (dadosTransUploadBase.getDataInicioValidade()).getAltera())
			{
				dataInicioValidade = dadosTransUploadBase.getDataInicioValidade().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR93", null, "Data de início de validade não informada.");
			}

			if ((dadosTransUploadBase.getNumeroTransacao()) != null && (dadosTransUploadBase.getNumeroTransacao()).getAltera())
			{
				numeroTransacao = dadosTransUploadBase.getNumeroTransacao().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR10");
			}

			if ((dadosTransUploadBase.getNumeroPDV()) != null && (dadosTransUploadBase.getNumeroPDV()).getAltera())
			{
				numeroPDV = dadosTransUploadBase.getNumeroPDV().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR09");
			}

			if ((dadosTransUploadBase.getData()) != null && (dadosTransUploadBase.getData()).getAltera())
			{
				data = dadosTransUploadBase.getData().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR08");
			}

			if ( (dadosTransUploadBase.getBaseEnviada()) != null && (dadosTransUploadBase.getBaseEnviada()).getAltera())
			{
				baseEnviada = dadosTransUploadBase.getBaseEnviada().getValor();
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR95");
			}

			if ((dadosTransUploadBase.getCodigoLoja()) != null && (dadosTransUploadBase.getCodigoLoja()).getAltera())
			{
				codigoLoja = dadosTransUploadBase.getCodigoLoja().getValor();
			}
			else 
			{
				throw new ExcecaoDadoInvalido("TR08");
			}

			try
			{
				// The constructor can reject the store, a string or the date. All three are
				// rewrapped as ExcecaoDadoInvalido.
				transUploadBase = new TransUploadBase (numeroTransacao, numeroPDV, data, baseEnviada, codigoLoja);
			}
			catch (ExcecaoLojaInvalida e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido (e);
			}

			try
			{
				// The validity date is set after construction because the constructor does not
				// take it, and its setter may reject the date too.
				transUploadBase.setDataInicioValidade((dataInicioValidade));
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido (e);
			}

			// The remote base is also mandatory (TR65), even though it is checked only after the
			// object is built.
			if (dadosTransUploadBase.getBaseRemota() != null && dadosTransUploadBase.getBaseRemota().getAltera())
			{
				transUploadBase.setBaseRemota(dadosTransUploadBase.getBaseRemota().getValor());
			}
			else
			{
				throw new ExcecaoDadoInvalido("TR65");
			}

			// From here on, status, opening date, exceptions, processadoSP, origin and last-change
			// date are optional. Each one is applied only when present and flagged Altera.
			if (((DadosTransacao) dadosTransUploadBase).getStatus() != null && 
				((DadosTransacao) dadosTransUploadBase).getStatus().getAltera())
			{
				try
				{
					((Transacao) transUploadBase).setStatus(((DadosTransacao) dadosTransUploadBase).getStatus().getValor());
				}
				catch (ExcecaoStringInvalido e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}


			if (((DadosTransacao) dadosTransUploadBase).getDataAbertura() != null && 
				((DadosTransacao) dadosTransUploadBase).getDataAbertura().getAltera())
			{
				((Transacao) transUploadBase).setDataAbertura (((DadosTransacao) dadosTransUploadBase).getDataAbertura().getValor());
			}

			if (((DadosTransacao) dadosTransUploadBase).getInformeExcecao() != null && 
				((DadosTransacao) dadosTransUploadBase).getInformeExcecao().getAltera())
			{

				// Unlike altera, a new set is always built here. Every element is included
				// whatever its operation value, since a new transaction has nothing to delete or
				// alter.
				ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();

				Enumeration enumInformeExcecao  = ((DadosTransacao) dadosTransUploadBase).getInformeExcecao().getValor().elements();
				while (enumInformeExcecao.hasMoreElements())
				{

					DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

					InformeExcecao infoExcecao = null;

					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
					infoExcecao = montaInformeExcecao(dadoInformeExcecao);
					informeExcecao.inclui(infoExcecao);
				}

				((Transacao) transUploadBase).setInformeExcecao(informeExcecao);

			}

			// The value copied here is overwritten with false by inclui before it stores the
			// object.
			if (((DadosTransacao) dadosTransUploadBase).getProcessadoSP() != null && 
				((DadosTransacao) dadosTransUploadBase).getProcessadoSP().getAltera() )
			{
				((Transacao) transUploadBase).setProcessadoSP(((DadosTransacao) dadosTransUploadBase).getProcessadoSP().getValor());
			}

			if (((DadosTransacao) dadosTransUploadBase).getOrigemTransacao() != null && 
				((DadosTransacao) dadosTransUploadBase).getOrigemTransacao().getAltera())
			{
				((Transacao) transUploadBase).setOrigemTransacao(((DadosTransacao) dadosTransUploadBase).getOrigemTransacao().getValor());
			}

			if (((DadosGerais) dadosTransUploadBase).getDataUltimaAlteracao() != null && 
				((DadosGerais) dadosTransUploadBase).getDataUltimaAlteracao().getAltera())
			{
				try
				{
					transUploadBase.setDataUltimaAlteracao(dadosTransUploadBase.getDataUltimaAlteracao().getValor());
				}
				catch (ExcecaoDataInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}

			//Retornando o objeto novo.
			return transUploadBase;
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "TransUploadBase", null);
		}

	}

	/**
	 * Método que realiza a montagem de um InformeExcecao.
	 * @param dadoInformeExcecao
	 * @throws ExcecaoDadoInvalido
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		// Builds one InformeExcecao. Name, message code and hour are mandatory; if any is missing,
		// a plain ExcecaoDadoInvalido is thrown with no code.
		Vector vDetalhes = null;

		//Verificando os atributos obrigatórios.
		if (dadoInformeExcecao.getNomeExcecao() != null && dadoInformeExcecao.getNomeExcecao().getValor() != null &&
			dadoInformeExcecao.getCodigoMensagem() != null && dadoInformeExcecao.getCodigoMensagem().getValor() != null &&
			dadoInformeExcecao.getHora() != null && dadoInformeExcecao.getHora().getValor() != null)
		{

			String[] detalhes = null;

			if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The array is sized to the vector and filled in order. Each element's operation
				// type is ignored, so every detail is taken as given.
				detalhes = new String[vDetalhes.size()]; 
		    }

			// An absent complement becomes the empty string. Absent details stay null.
			String complemento = "";


			if (detalhes != null)
			{
				for (int i = 0; i < detalhes.length; i++)
				{
					detalhes[i] = (String)((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
				}
			}

			if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null)
			{
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}

			//Montando o informeExcecao.
			return (new InformeExcecao (dadoInformeExcecao.getNomeExcecao().getValor(), 
										dadoInformeExcecao.getCodigoMensagem().getValor(), 
										detalhes,
										dadoInformeExcecao.getHora().getValor(), 
										complemento));
		}
		else
		{
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Método que retorna os bancos de dados que serão utilizados
	 * para a realização de uma determinada operação.
	 * @param operacao
	 * @param dado
	 * @return Vetor contendo os bd's que serão utilizados.
	 * @throws ExcecaoParametroInvalido
	 */
	public TipoTransacaoBanco[] getBancosUtilizados (int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno;

		// Each call returns a new one-element array and never reads dado. Operations 1, 2 and 3
		// map to (103, 7). Operations 6, 1005, 1006 and 1007 map to (103, 6). Any other code
		// throws ExcecaoParametroInvalido.
		switch (operacao)
		{
	  		case 1:
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco (103, 7);
					break;
	  		case 2:
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco (103, 7);
					break;
	  		case 3:
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco (103, 7);
					break;
			case 6:
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco (103, 6);
					// Returns at once instead of breaking. The result is the same as the other
					// cases, which return the same array below.
					return retorno;
			case 1005:	
					retorno = new TipoTransacaoBanco[1];
					retorno[0] = new TipoTransacaoBanco (103, 6);
					break;
			case 1006:
					retorno = new TipoTransacaoBanco[1];					
					retorno[0] = new TipoTransacaoBanco (103, 6);
					 break;
			case 1007:
					retorno = new TipoTransacaoBanco[1];					
					retorno[0] = new TipoTransacaoBanco (103, 6);
					 break;
			default:
				throw new ExcecaoParametroInvalido();
			}

		return retorno;
	}
}
