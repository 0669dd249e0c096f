/*
 * Builds authorised-transaction objects (TransacaoComAutorizacao) from incoming field bundles
 * (DadosTransacaoComAutorizacao) and passes them to the store held in tLog for insert, update,
 * lookup and delete. Each field is copied only when its wrapper is non-null and its getAltera()
 * flag is set. monta creates a new object from the required key fields, while altera fetches the
 * stored object by the key from getChave and overwrites the flagged fields after date and version
 * checks. inclui and atualiza run monta or altera, force processadoSP to true and then persist the
 * result; consulta and exclui need only the key.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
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
 * Every public method except getBancosUtilizados first rejects a null dado, or one that is not a
 * DadosTransacaoComAutorizacao, with ExcecaoDadoInvalido "TG40".
 */
public class MontaTransacaoComAutorizacao implements IntManutencaoDados
{
	/**
	 * Every lookup, insert, update and delete goes through this store. It is set once by the
	 * constructor and never checked for null, so a null store fails only when a method first uses
	 * it.
	 */
	TLog											  tLog;

	public MontaTransacaoComAutorizacao(TLog newTLog)
	{
		tLog = newTLog;
	}

    /**
     * Returns the stored object with the flagged fields overwritten but does not save it; atualiza
     * does the saving. The start-of-validity date must be present and flagged, and getChave needs
     * the date, PDV, number and store-code wrappers.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
        // Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.
	    
		DadosTransacaoComAutorizacao dadosTransacaoComAutorizacao = (DadosTransacaoComAutorizacao) dado;
		TransacaoComAutorizacao transacaoComAutorizacao = null;
		
		// Validação do dado obrigatório para construção da chave
		if ((((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade() != null) && (((Dado)((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade()).getAltera()))
		{
			((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade().getValor();
		}
		else
		{
			// This check runs before the store lookup, so a missing or unflagged start date fails
			// with TR13 without touching tLog.
			throw new ExcecaoDadoInvalido("TR13", null, "Data de início de validade não informada."); //TR13
		}
		//Fim Validação do dado obrigatório para construção da chave
		
		transacaoComAutorizacao = (TransacaoComAutorizacao)tLog.busca((ChaveTransacao)getChave(dado));
		// Validação de consistência da alteração de DataInicioValidade.
		if (((Data)((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade().getValor()).depoisSemHora(((ObjetoCadastro)transacaoComAutorizacao).getDataInicioValidade()))
		{
			// Rejects an incoming start date that depoisSemHora reports as after the stored one.
			// For example, stored 10th and incoming 12th gives TR14, while incoming 10th or 8th
			// passes.
			throw new ExcecaoDadoInvalido("TR14"); // TR14
		}
		//Fim Validação de consistência da alteração de DataInicioValidade.

		// Validação da versão do objeto.
		if ((checaVersao == true) && (((ObjetoCadastro)transacaoComAutorizacao).getNumeroVersao() == ((DadosGerais)dadosTransacaoComAutorizacao).getNumeroVersao()) ||
			(checaVersao == false))
		{
		    // Alteração de dados
			if ((dadosTransacaoComAutorizacao.getUsuarioAutorizacao() != null) && (dadosTransacaoComAutorizacao.getUsuarioAutorizacao().getAltera()))
			{
			    // This branch runs when checaVersao is false, or when it is true and the two
			    // version numbers are equal; && binds tighter than ||. For example, stored version
			    // 4, incoming 3 and checaVersao true goes to the else branch. No setter runs
			    // before this decision.
			    transacaoComAutorizacao.setUsuarioAutorizacao(dadosTransacaoComAutorizacao.getUsuarioAutorizacao().getValor());
			}
			
			if ((dadosTransacaoComAutorizacao.getEventoAutorizacao() != null) && (dadosTransacaoComAutorizacao.getEventoAutorizacao().getAltera()))
			{
				// The authorisation user and event are independent; each is set only when its own
				// flag is on.
				transacaoComAutorizacao.setEventoAutorizacao(dadosTransacaoComAutorizacao.getEventoAutorizacao().getValor());
			}
		
			// getChave already read these same incoming values to find the object, so number, PDV,
			// store code and date are rewritten with the values the lookup used.
			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setNumero(((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao().getValor());
			}

			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getStatus() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getStatus()).getAltera()))
			{
			    // setStatus can throw ExcecaoStringInvalido, which is rewrapped so callers see
			    // only the declared ExcecaoDadoInvalido; the same wrapping is used for the store
			    // code and the last-change date.
			    try{((Transacao)transacaoComAutorizacao).setStatus(((DadosTransacao)dadosTransacaoComAutorizacao).getStatus().getValor());} catch (ExcecaoStringInvalido e) {throw new ExcecaoDadoInvalido(e);}
			}

			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setNumeroPDV(((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV().getValor());
			}

			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja()).getAltera()))
			{
			    try{((Transacao)transacaoComAutorizacao).setCodigoLoja(((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja().getValor());} catch (ExcecaoStringInvalido e) {throw new ExcecaoDadoInvalido(e);}
			}

			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getData() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getData()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setData(((DadosTransacao)dadosTransacaoComAutorizacao).getData().getValor());
			}

			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setDataAbertura(((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura().getValor());
			}

			// Each element of the exception-report list names its operation as "inclusao",
			// "exclusao" or "alteracao". An element with any other operation string is skipped
			// without error.
			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao() != null) && (((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao().getAltera()) )
			{
			    // Starts from the object's current set, which may be null; a new set is created on
			    // the first inclusion.
			    ConjuntoInformeExcecao conjuntoInformeExcecao = ((Transacao)transacaoComAutorizacao).getInformeExcecao();

			    Enumeration enumInformeExcecao = (((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao()).getValor().elements();

				while (enumInformeExcecao.hasMoreElements())
				{
				    DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();

					if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("inclusao") )
					{
					    // montaInformeExcecao validates the element, so a missing name, message
					    // code or hour throws before anything is added.
					    DadoInformeExcecao dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
					    CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
					    InformeExcecao informeExcecao = this.montaInformeExcecao(dadoInformeExcecao);
					    CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
					    if (conjuntoInformeExcecao == null)
					    {
					    	conjuntoInformeExcecao = new ConjuntoInformeExcecao();
					    }
					    conjuntoInformeExcecao.inclui(informeExcecao);
					}
					else if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("exclusao") )
					{
						// Builds an InformeExcecao from the incoming element and hands it to
						// deleta, so the same required-field checks as inclusion apply.
						conjuntoInformeExcecao.deleta(montaInformeExcecao((DadoInformeExcecao)elementoInformeExcecao.getValor()));
					}
					else if ( ((DadoOpcaoVetorGeral) elementoInformeExcecao).getTipoOperacao().equals("alteracao") )
					{
					    // Walks every stored report and compares its key with a key built from the
					    // incoming name followed by the hour string. Every match is updated,
					    // because the loop does not stop at the first one.
					    Enumeration enumeration = conjuntoInformeExcecao.elementos();
					    if (enumeration != null)
					    {
					        CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
					        while(enumeration.hasMoreElements() == true)
					        {
					            InformeExcecao infoExcecao = (InformeExcecao) enumeration.nextElement();
						        ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
						        // chave do dado recebido: nome da exceção seguido da hora
						        ChaveString chaveDadoInfo = new ChaveString(
										        			elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
										            		elementoInformeExcecao.getValor().getHora().getValor().horaToString());
						        CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
						        CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
						        CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
						        // Only a stored report whose key equals the built key is changed;
						        // a report with no match leaves the set untouched.
						        if (chaveInfo.equals(chaveDadoInfo))
						        {
						            CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
						            CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
						            this.alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
						            CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
						        }
						        CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
					        }//end while
					    }//end if
					}
				} //end while 

                ((Transacao)transacaoComAutorizacao).setInformeExcecao(conjuntoInformeExcecao);
			} //end if
			
			// Any processadoSP copied here is overwritten with true when atualiza is the caller.
			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setProcessadoSP(((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP().getValor());
			}
			
			if ((((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao()).getAltera()))
			{
			    ((Transacao)transacaoComAutorizacao).setOrigemTransacao(((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao().getValor());
			}

			if ((((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao() != null) && (((Dado)((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao()).getAltera()))
			{
				// The last-change date goes through the same
				// ExcecaoDataInvalida-to-ExcecaoDadoInvalido wrapping used in monta.
				try{((ObjetoCadastro)transacaoComAutorizacao).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao().getValor());} catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}
			}
		}
		else //VersaoIncorreta
		{
		    // The version mismatch is wrapped in ExcecaoErroCAD. Because the check comes before
		    // all setters, the stored object is left unchanged.
		    throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
		}
		// Fim da validação da versão do objeto.
		
		return transacaoComAutorizacao;
	}

	/**
	 * Altera dados no detalhamento da exceção de um objeto transação.
	 * Método de apoio ao altera().
	 * @param infoExcecao
	 * @param dadoInformeExcecao
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
	    //Complemento from Info. Exc.
	    if ( (dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) &&
	         (dadoInformeExcecao.getComplemento().getAltera()) )
	    {
	        // The complement is replaced only when the wrapper, its value and its flag are all
	        // present; a null value cannot clear it.
	        infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	    }
	    
        //Detalhes from Info. Exc.
        if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null
                && dadoInformeExcecao.getInformacoesDetalhe().getAltera() == true)
        {
            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
	        // Each entry is a DadoOpcaoVetorValorString carrying its own operation. Only
	        // "inclusao" entries with a non-null value are applied; all other entries are skipped.
	        Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the very same array as the original, not a copy, so the
			// no-grow case below writes straight into it.
			String[] newDetalhes = detalhesOriginal;
			
			for (int i = 0; i < detalhes.size(); i++)
			{
			    DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
                
			    if (detalhe != null && detalhe.getValor() != null)
		        {
		            if ( ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao") )
		            {
                        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

		                // A one-slot array holding null counts as empty, so the first value goes
		                // into slot 0 without growing the array. Any other array is replaced by
		                // one that is one slot longer.
		                if (newDetalhes.length == 1 && newDetalhes[0] == null)
		                {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
   		                }
		                else
		                {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
           		            newDetalhes = new String[newDetalhes.length + 1]; // redimensiona o array
		                }

			            // Copies length-1 elements from the previous array, and then the last slot
			            // takes the new value. For example, ["a"] with inclusions "b" and "c"
			            // becomes ["a","b"] and then ["a","b","c"]. In the one-null-slot case the
			            // loop runs zero times.
			            for(int j = 0; j < newDetalhes.length - 1; j++) // copia os elementos do array original
			            {
	                        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
			                newDetalhes[j] = detalhesOriginal[j]; 
			            }
			            newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
			            // Moves the source forward so the next inclusion copies from the array
			            // just grown, not from the stored one.
			            detalhesOriginal = newDetalhes;
                    }
		        }
			}
			
			// When nothing was included, the original array object is written back unchanged.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
	}

    /**
     * Runs altera, forces processadoSP to true whatever the input said, and only then saves
     * through tLog.atualiza. Errors from altera, such as TR13, TR14 or a wrong version, stop the
     * method before anything is saved.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
        // Validação do tipo do objeto.
	    if ((dado != null) && (dado instanceof DadosTransacaoComAutorizacao))
	    {
			TransacaoComAutorizacao transacaoComAutorizacao = (TransacaoComAutorizacao)altera(dado, checaVersao);
			
			((Transacao)transacaoComAutorizacao).setProcessadoSP(true);
			
			tLog.atualiza(transacaoComAutorizacao);
	    }
		else
		{
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
		}
		// Fim da validação do tipo do objeto.
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
        // Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.
	    
		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		// Only the four key fields matter here; dates, version and the other fields in dado are
		// not checked.
		return tLog.consulta(chave);
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
        // Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.
	    
		ChaveTransacao chave = (ChaveTransacao)getChave(dado);
		// Deletes by key alone; the other fields in dado are ignored.
		tLog.exclui(chave);
	}

	/**
	 * Builds the key from the incoming date, PDV, transaction number and store code. Unlike monta,
	 * it ignores the getAltera flags, and each of the four wrappers must be non-null.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("#### MontaTransacaoComAutorizacao.getChave() ##INICIO##", 1);

    	// Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.

		CSIDebug.println(((DadosTransacaoComAutorizacao)dado).getData());
		CSIDebug.println(((DadosTransacaoComAutorizacao)dado).getNumeroPDV());
		CSIDebug.println(((DadosTransacaoComAutorizacao)dado).getNumeroTransacao());
		CSIDebug.println(((DadosTransacaoComAutorizacao)dado).getCodigoLoja());

	    // The order of the ChaveTransacao arguments is date, PDV, number, store code; it differs
	    // from the order of the TransacaoComAutorizacao constructor in monta.
	    ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoComAutorizacao)dado).getData().getValor(), ((DadosTransacaoComAutorizacao)dado).getNumeroPDV().getValor(), ((DadosTransacaoComAutorizacao)dado).getNumeroTransacao().getValor(), ((DadosTransacaoComAutorizacao)dado).getCodigoLoja().getValor());
	    
		CSIDebug.println("#### MontaTransacaoComAutorizacao.getChave() ##FIM##", 1);
		return chave;
	}

	/**
	 * monta builds a new object, processadoSP is forced to true, and tLog.inclui stores it; an
	 * existing key is reported by the store as ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
        // Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.
	    
	    TransacaoComAutorizacao transacaoComAutorizacao = (TransacaoComAutorizacao)monta(dado);
	    ((Transacao)transacaoComAutorizacao).setProcessadoSP(true);
		tLog.inclui(transacaoComAutorizacao);
	}
	
    /**
     * Returns a new, unsaved object. The required fields are checked in this order: start date
     * (TR12), number (TR10), PDV (TR09), date (TR08) and store code (TR08), and the first one
     * missing or unflagged decides the error.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
        // Validação do tipo do objeto.
	    if ((dado == null) || !(dado instanceof DadosTransacaoComAutorizacao))
	    {
	        throw new ExcecaoDadoInvalido("TG40", "TransacaoComAutorizacao", null);
	    }
	    // Fim da validação do tipo do objeto.
	    
		DadosTransacaoComAutorizacao dadosTransacaoComAutorizacao = (DadosTransacaoComAutorizacao)dado;
		TransacaoComAutorizacao transacaoComAutorizacao = null;

		// These defaults never reach the constructor: each is either replaced by its incoming
		// value or the method throws.
		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;

		// Validação dos dados obrigatórios para construção da chave
		if ((((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade() != null) && (((Dado)((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade()).getAltera()))
		{
		    dataInicioValidade = ((DadosGerais)dadosTransacaoComAutorizacao).getDataInicioValidade().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR12", null, "Data de início de validade não informada."); //TR12
		}

		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao()).getAltera()))
		{
			numeroTransacao = ((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroTransacao().getValor();	
		}
		else
		{
		    throw new ExcecaoDadoInvalido("TR10"); //TR10
		}

		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV()).getAltera()))
		{
		    numeroPDV = ((DadosTransacao)dadosTransacaoComAutorizacao).getNumeroPDV().getValor();
		}
		else
		{
		    throw new ExcecaoDadoInvalido("TR09"); //TR09
		}
		
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getData() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getData()).getAltera()))
		{
		    data = ((DadosTransacao)dadosTransacaoComAutorizacao).getData().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR08"); //TR08
		}
		
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja()).getAltera()))
		{
		    codigoLoja = ((DadosTransacao)dadosTransacaoComAutorizacao).getCodigoLoja().getValor();
		}
		else
		{
			throw new ExcecaoDadoInvalido("TR08"); // TR08
		}
		//Fim Validação dos dados obrigatórios para construção da chave
		
		try {transacaoComAutorizacao = new TransacaoComAutorizacao(numeroTransacao, numeroPDV, data, codigoLoja);} catch (ExcecaoStringInvalido e) {throw new ExcecaoDadoInvalido(e);} catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}

		// Dados
		try{((ObjetoCadastro)transacaoComAutorizacao).setDataInicioValidade(dataInicioValidade);} catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}

		// The key fields were already passed to the constructor, so only the optional fields
		// follow, each applied only when flagged.
		if ((dadosTransacaoComAutorizacao.getUsuarioAutorizacao() != null) && (dadosTransacaoComAutorizacao.getUsuarioAutorizacao().getAltera()))
		{
		    transacaoComAutorizacao.setUsuarioAutorizacao(dadosTransacaoComAutorizacao.getUsuarioAutorizacao().getValor());
		}

		if ((dadosTransacaoComAutorizacao.getEventoAutorizacao() != null) && (dadosTransacaoComAutorizacao.getEventoAutorizacao().getAltera()))
		{
			transacaoComAutorizacao.setEventoAutorizacao(dadosTransacaoComAutorizacao.getEventoAutorizacao().getValor());
		}
		
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getStatus() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getStatus()).getAltera()))
		{
		    try{((Transacao)transacaoComAutorizacao).setStatus(((DadosTransacao)dadosTransacaoComAutorizacao).getStatus().getValor());} catch (ExcecaoStringInvalido e) {throw new ExcecaoDadoInvalido(e);}
		}
		
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura()).getAltera()))
		{
		    ((Transacao)transacaoComAutorizacao).setDataAbertura(((DadosTransacao)dadosTransacaoComAutorizacao).getDataAbertura().getValor());
		}

		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao() != null) && (((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao().getAltera()))
		{
			// A new set is always created here. Unlike altera, every element is included whatever
			// its operation string says.
			ConjuntoInformeExcecao conjInformeExcecao = new ConjuntoInformeExcecao();

			Enumeration enumInformeExcecao = (((DadosTransacao)dadosTransacaoComAutorizacao).getInformeExcecao()).getValor().elements();

			while (enumInformeExcecao.hasMoreElements())
			{
			    DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
			    DadoInformeExcecao dadoInformeExcecao = null;
			    dadoInformeExcecao = (DadoInformeExcecao)elementoInformeExcecao.getValor();
			    conjInformeExcecao.inclui(montaInformeExcecao(dadoInformeExcecao));
			}

			((Transacao)transacaoComAutorizacao).setInformeExcecao(conjInformeExcecao);
		}
	
		// inclui overwrites this value with true after monta returns.
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP()).getAltera()))
		{
			((Transacao)transacaoComAutorizacao).setProcessadoSP(((DadosTransacao)dadosTransacaoComAutorizacao).getProcessadoSP().getValor());
		}
		
		if ((((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao() != null) && (((Dado)((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao()).getAltera()))
		{
			((Transacao)transacaoComAutorizacao).setOrigemTransacao(((DadosTransacao)dadosTransacaoComAutorizacao).getOrigemTransacao().getValor());
		}

		if ((((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao() != null) && (((Dado)((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao()).getAltera()))
		{
			try{((ObjetoCadastro)transacaoComAutorizacao).setDataUltimaAlteracao(((DadosGerais)dadosTransacaoComAutorizacao).getDataUltimaAlteracao().getValor());} catch (ExcecaoDataInvalida e) {throw new ExcecaoDadoInvalido(e);}
		}
		
		return transacaoComAutorizacao;
	}

	/**
	 * Turns one incoming exception report into an InformeExcecao. The name, message code and hour
	 * must each have a non-null wrapper and value; otherwise it throws ExcecaoDadoInvalido without
	 * a code.
	 */
	private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido
	{
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		
		if ((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
			(dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
			(dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null))
		{
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
		    throw new ExcecaoDadoInvalido();
		}

		InformeExcecao infoExcecao = null;
		Vector vDetalhes = null;
		String[] detalhes = null;
		
		// Without a detail vector, detalhes stays null and is passed on as null. Otherwise every
		// entry's value is copied in order, whatever its operation string, and null values are
		// copied too.
		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)
		{
		    vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
		    detalhes = new String[vDetalhes.size()];
		}
		
		// The complement defaults to the empty string, so the constructor never receives null for
		// it.
		String complemento = "";
		
		if (detalhes != null)
		{
			for(int i = 0; i < detalhes.length; i++)
		    {
				detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
		    }
		}
		
		if ( (dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) )
		{
		    complemento = dadoInformeExcecao.getComplemento().getValor();
		}
		
		infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(),
										 dadoInformeExcecao.getCodigoMensagem().getValor(),
										 detalhes,
										 dadoInformeExcecao.getHora().getValor(),
										 complemento);
		
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		
		return infoExcecao;
	}

 	/**
 	 * Maps an operation code to a one-element array; dado is not read. Codes 1, 2 and 3 give
 	 * TipoTransacaoBanco(103, 7), codes 6, 1005, 1006 and 1007 give (103, 6), and any other code
 	 * throws ExcecaoParametroInvalido.
 	 */
 	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
 		TipoTransacaoBanco[] retorno = null;
 		
		switch(operacao)
		{
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
	 	}

		return retorno;
	}
}
